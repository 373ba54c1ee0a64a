/*
 * Shows a two-level picker in one six-column grid: a header and every course set first, then, once
 * a set is picked, a second header and that set's courses, or its majors when it has no courses.
 * The shared items list keeps this order, and the two selected-index fields hold adapter positions
 * into it, with -1 meaning nothing chosen. Picking a course set resets the lower level and reports
 * its prefix to the host activity; picking a course or major reports the item itself. The course
 * sets arrive through the argument bundle built by newInstance and are read back in onCreate.
 */
package com.vallenix.android.module.yiliao.app.targetexam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.yiliao.app.R;
import com.vallenix.android.module.yiliao.app.targetexam.data.Course;
import com.vallenix.android.module.yiliao.app.targetexam.data.CourseSet;
import com.vallenix.android.module.yiliao.app.targetexam.data.Major;
import com.vallenix.android.module.yiliao.app.targetexam.list.BaseSelect;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.SelectAdapter;
import unnamed.SelectItemDecoration;
import unnamed.SelectSpanSizeLookup;

public class CourseSubjectFragment extends Fragment {
    /**
     * Backing list handed to the adapter: index 0 is a header, 1..n are the course sets, n+1 is
     * the second header, and children follow.
     */
    public List<Object> items = new ArrayList<>();
    public ArrayList<CourseSet> selectExamList;
    public SelectAdapter adapter;
    /**
     * Adapter position of the chosen course set, or -1.
     */
    public int selectedCourseIndex = -1;
    /**
     * Adapter position of the chosen course or major; reset to -1 whenever the children are
     * rebuilt.
     */
    public int selectedMajorIndex = -1;

    public CourseSubjectFragment() {
    }

    public static CourseSubjectFragment newInstance(@NonNull ArrayList<CourseSet> selectExamList) {
        CourseSubjectFragment fragment = new CourseSubjectFragment();
        Bundle args = new Bundle();
        args.putSerializable("select_exam", selectExamList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the top level only, dropping any shown children; adapter must already exist. With a
     * null list the adapter receives an empty list.
     */
    public final void refreshCourseSets() {
        items.clear();
        if (selectExamList != null) {
            items.add("请选择报考方向");
            items.addAll(selectExamList);
        }
        adapter.setItems(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments selectExamList stays null and the grid stays empty.
        if (getArguments() != null) {
            selectExamList = (ArrayList<CourseSet>) getArguments().getSerializable("select_exam");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.yiliao_course_subject_fragment, container, false);
        adapter = new SelectAdapter();
        adapter.setOnSelectListener((index, selectItem) -> {
            // A course set is the upper level; clicking the one already chosen changes nothing.
            if (selectItem instanceof CourseSet) {
                if (selectItem.isSelected()) {
                    return;
                }
                CourseSet courseSet = (CourseSet) selectItem;
                // 课程没发生变化
                if (selectedCourseIndex == index) {
                    return;
                }
                // 大类
                if (selectedCourseIndex >= 0) {
                    adapter.setSelected(selectedCourseIndex, false);
                }
                adapter.setSelected(index, true);
                selectedCourseIndex = index;
                // The old child selection is replaced by showChildren, so its position is
                // forgotten.
                selectedMajorIndex = -1;
                showChildren(courseSet);

                FragmentActivity activity = requireActivity();
                if (activity instanceof TargetExamSelectActivity) {
                    ((TargetExamSelectActivity) activity).onPrefixSelected(selectItem.getPrefix());
                }
            } else if (selectItem instanceof Major || selectItem instanceof Course) {
                // The highlight moves only when a different item is clicked, but the host is
                // notified on every click, including repeats.
                if (!selectItem.isSelected()) {
                    if (selectedMajorIndex != index) {
                        if (selectedMajorIndex >= 0) {
                            adapter.setSelected(selectedMajorIndex, false);
                        }
                        adapter.setSelected(index, true);
                        selectedMajorIndex = index;
                    }
                }
                FragmentActivity activity = requireActivity();
                if (activity instanceof TargetExamSelectActivity) {
                    ((TargetExamSelectActivity) activity).onSelect(selectItem);
                }
            }
        });
        rv.setAdapter(adapter);
        rv.addItemDecoration(new SelectItemDecoration());
        // Six columns; the span lookup built on the adapter sets how many columns each item takes.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 6, RecyclerView.VERTICAL, false);
        manager.setSpanSizeLookup(new SelectSpanSizeLookup(adapter));
        rv.setLayoutManager(manager);
        // Called only after the adapter is created, since refreshCourseSets uses it.
        if (selectExamList != null) {
            refreshCourseSets();
        }
        return rv;
    }

    /**
     * Keeps positions 0..n (header plus n course sets) and removes everything after; with 3 sets,
     * positions 4 onwards go, the new header lands at 4 and the children start at 5.
     */
    public final void showChildren(@NonNull CourseSet courseSet) {
        if (selectExamList != null) {
            int size = selectExamList.size();
            for (int i = items.size() - 1; i > size; i--) {
                items.remove(i);
            }
            items.add("请选择报考专业");
            // Courses take priority: majors appear only when the course list is empty, and when
            // both are empty only the header is added.
            boolean hasCourse = CollectionUtils.isNotEmpty(courseSet.getCourseList());
            if (hasCourse) {
                for (BaseSelect course : courseSet.getCourseList()) {
                    // Clears flags left from an earlier visit so no child starts out selected.
                    course.setSelected(false);
                    items.add(course);
                }
            } else {
                if (CollectionUtils.isNotEmpty(courseSet.getMajorList())) {
                    for (BaseSelect major : courseSet.getMajorList()) {
                        major.setSelected(false);
                        items.add(major);
                    }
                }
            }
            adapter.setItems(items);
        }
    }
}
