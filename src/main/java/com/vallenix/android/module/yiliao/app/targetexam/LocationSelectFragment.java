/*
 * Lists the quizzes of one major for single selection. The "联考" header comes first, followed by
 * that major's getLianKaoQuizList quizzes in their given order; the "非联考" header follows with the
 * remaining quizzes, sorted by first letter under letter-band headers. The major comes in through
 * the argument bundle built by newInstance. Choosing an item moves the single highlighted position
 * and, for quiz items, tells the host activity which quiz was chosen.
 */
package com.vallenix.android.module.yiliao.app.targetexam;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.yiliao.app.R;
import com.vallenix.android.module.yiliao.app.targetexam.data.Major;
import com.vallenix.android.module.yiliao.app.targetexam.data.Quiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SelectAdapter;
import unnamed.SelectItemDecoration;
import unnamed.SelectSpanSizeLookup;

public class LocationSelectFragment extends Fragment {
    public Major major;
    public SelectAdapter adapter;
    /**
     * Adapter position of the chosen item, -1 before any choice.
     */
    public int selectedIndex = -1;

    public LocationSelectFragment() {

    }

    public static LocationSelectFragment newInstance(@NonNull Major major) {
        LocationSelectFragment fragment = new LocationSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable("major", major);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sorts the caller's list in place, clears each selection flag and appends the quizzes, adding
     * a Pair header before the first quiz of each band a–g, h–q and r–z; bands are tested on
     * lowercase letters, and a quiz outside them gets no header. Because of the sort each band is
     * contiguous: letters b, d, k, x give header, b, d, header, k, header, x.
     */
    public final void groupByFirstLetter(@NonNull List<? extends Quiz> quizList, @NonNull List<Object> items) {
        Collections.sort(quizList, (o1, o2) -> {
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return Character.compare(o1.getFirstLetter(), o2.getFirstLetter());
        });
        boolean shouldAdd1 = true;
        boolean shouldAdd2 = true;
        boolean shouldAdd3 = true;
        for (Quiz quiz : quizList) {
            quiz.setSelected(false);
            if (quiz.getFirstLetter() >= 'a' && quiz.getFirstLetter() <= 'g') {
                if (shouldAdd1) {
                    items.add(new Pair<>('A', 'G'));
                    shouldAdd1 = false;
                }
            } else if (quiz.getFirstLetter() >= 'h' && quiz.getFirstLetter() <= 'q') {
                if (shouldAdd2) {
                    items.add(new Pair<>('H', 'Q'));
                    shouldAdd2 = false;
                }
            } else if (quiz.getFirstLetter() >= 'r' && quiz.getFirstLetter() <= 'z') {
                if (shouldAdd3) {
                    items.add(new Pair<>('S', 'Z'));
                    shouldAdd3 = false;
                }
            }
            items.add(quiz);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            major = (Major) getArguments().getSerializable("major");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.yiliao_location_select_fragment, container, false);
        adapter = new SelectAdapter();
        adapter.setOnSelectListener((index, selectItem) -> {
            // Single selection: a click on the already chosen item changes nothing.
            if (selectItem.isSelected()) {
                return;
            }
            if (selectedIndex == index) {
                return;
            }
            if (selectedIndex >= 0) {
                adapter.setSelected(selectedIndex, false);
            }
            adapter.setSelected(index, true);
            selectedIndex = index;
            FragmentActivity activity = requireActivity();
            if (activity instanceof TargetExamSelectActivity) {
                // Only Quiz items reach the host; any other selectable item just moves the
                // highlight.
                if (selectItem instanceof Quiz) {
                    ((TargetExamSelectActivity) activity).onQuizSelected((Quiz) selectItem);
                }
            }
        });
        rv.setAdapter(adapter);
        rv.addItemDecoration(new SelectItemDecoration());
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 6, RecyclerView.VERTICAL, false);
        manager.setSpanSizeLookup(new SelectSpanSizeLookup(adapter));
        rv.setLayoutManager(manager);
        // Without a major the adapter is never given items.
        if (major != null) {
            // 先联考其他地区
            List<Object> dataList = new ArrayList<>();

            dataList.add("联考");
            if (major.getLianKaoQuizList() != null) {
                for (Quiz quiz : major.getLianKaoQuizList()) {
                    // Selection flags are cleared so a reused list shows nothing chosen.
                    quiz.setSelected(false);
                    dataList.add(quiz);
                }
            }
            dataList.add("非联考");
            // Only the non-joint quizzes are sorted and grouped; the first group keeps the order
            // it was given.
            groupByFirstLetter(major.getNotLianKaoQuizList(), dataList);
            adapter.setItems(dataList);
        }
        return rv;
    }
}
