/*
 * Shows one QuestionFragment per entry of the questionIds extra in a ViewPager, each built with
 * the same prefix, source name and correct.remove flag read once in onCreate. Only the current
 * page is resumed, and setPrimaryItem turns page changes into onPageHidden and onPageVisible
 * calls. The single ReciteExerciseData is loaded after the pager is set up and is handed out
 * through getExerciseData. selectQuestion moves the pager to the chosen question.
 */
package com.vallenix.android.gwy.question.exercise.recite;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.yixue.R;

import unnamed.AnswerCardListener;
import unnamed.PageVisibleListener;
import unnamed.ReciteExerciseData;

/**
 * A recite exercise: one QuestionFragment page per question (extras "prefix", "questionIds",
 * "sourceName", "correct.remove"), over the data they share. The page shown is told when it comes
 * and goes.
 */
public class ReciteExerciseActivity extends FbActivity implements AnswerCardListener {

    private final ReciteExerciseData exerciseData = new ReciteExerciseData();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String prefix = getIntent().getStringExtra("prefix");
        long[] questionIds = getIntent().getLongArrayExtra("questionIds");
        String sourceName = getIntent().getStringExtra("sourceName");
        boolean removeCorrect = getIntent().getBooleanExtra("correct.remove", false);
        viewPager = new ViewPager(this);
        // FragmentPagerAdapter adds its pages into the pager by the pager's id and tags them with
        // it. Without an id, the pages could not be attached or found again after the activity is
        // recreated.
        viewPager.setId(R.id.recite_pager);
        setContentView(viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // The page last reported as visible. It is null until the first call, so the first
            // page only receives onPageVisible.
            private Object current;

            @Override
            public Fragment getItem(int position) {
                return QuestionFragment.newInstance(prefix, questionIds[position], sourceName, removeCorrect);
            }

            @Override
            public int getCount() {
                return questionIds.length;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The pager calls setPrimaryItem on every layout pass, often with the same page.
                // Comparing against current means only a real change produces the hidden and
                // visible calls.
                if (object != current) {
                    if (current instanceof PageVisibleListener) {
                        ((PageVisibleListener) current).onPageHidden();
                    }
                    current = object;
                    ((PageVisibleListener) object).onPageVisible();
                }
            }
        });
        exerciseData.load(prefix, questionIds);
    }

    public ReciteExerciseData getExerciseData() {
        return exerciseData;
    }

    @Override
    public void selectQuestion(int index) {
        // ViewPager clamps the index into 0 to count minus 1, so an index out of range lands on
        // the first or last question.
        viewPager.setCurrentItem(index);
    }
}
