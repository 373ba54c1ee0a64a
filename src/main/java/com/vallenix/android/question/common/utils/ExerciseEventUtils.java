/*
 * Builds and sends analytics events for an exercise session: its start, leave and finish, time
 * spent per question, collecting a question, analysis views and report screens. initExercisePager
 * or initExerciseState stores an ExerciseState ViewModel in the activity. Later question-level
 * calls read it back through getExerciseState, and buildQuestionEvent turns it into shared event
 * parameters. Time per question is tracked from ViewPager page changes and flushed on ON_DESTROY,
 * where the leave event is also logged. The state must be stored before anything calls
 * getExerciseState, because the provider keeps whichever instance it creates first.
 */
package com.vallenix.android.question.common.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.question.data.BaseQuestion;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.theme.ThemePlugin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ActivityUtils;
import unnamed.CollectionUtils;
import unnamed.EventParams;
import unnamed.ExerciseProvider;
import unnamed.Lookup;
import unnamed.ThemeManager;
import unnamed.UserMemberApi;

/**
 * Every member is static, so callers share no instance; per-screen data lives only in the
 * activity's ViewModelStore.
 */
public class ExerciseEventUtils {

    /**
     * Shared sentinel that buildQuestionEvent compares by identity, not by content, to detect an
     * activity that was never initialised.
     */
    public static final ExerciseState EMPTY_STATE = new ExerciseState(false, null, null);

    /**
     * Holds an immutable snapshot of one exercise screen; questionLookup resolves a question id to
     * its question so events can read its type and correctness.
     */
    public static class ExerciseState extends ViewModel {
        public final boolean analysisMode;
        public final Exercise exercise;
        public final Lookup<Long, BaseQuestion> questionLookup;

        private ExerciseState(boolean analysisMode, Exercise exercise,
                              Lookup<Long, BaseQuestion> questionLookup) {
            this.analysisMode = analysisMode;
            this.exercise = exercise;
            this.questionLookup = questionLookup;
        }
    }

    /**
     * ViewModelProvider calls the factory only when no ExerciseState is stored yet, so a second
     * call, or a call after getExerciseState has already cached EMPTY_STATE, leaves the earlier
     * state in place.
     */
    public static void initExerciseState(final FragmentActivity activity,
                                         final Exercise exercise,
                                         final boolean analysisMode,
                                         final Lookup<Long, BaseQuestion> questionLookup) {
        ViewModelProviders.of(activity, new ViewModelProvider.Factory() {
            @Override
            @NonNull
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                //noinspection unchecked
                return (T) new ExerciseState(analysisMode, exercise, questionLookup);
            }
        }).get(ExerciseState.class);
    }

    /**
     * ViewModelProvider uses this factory only if no state was stored first; then EMPTY_STATE is
     * cached for the activity and returned on later calls too.
     */
    public static ExerciseState getExerciseState(final FragmentActivity activity) {
        // Falls back to the shared empty state when the activity has not been initialised
        return ViewModelProviders.of(activity, new ViewModelProvider.Factory() {
            @Override
            @NonNull
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                //noinspection unchecked
                return (T) ExerciseEventUtils.getEmptyState();
            }
        }).get(ExerciseState.class);
    }

    /**
     * Null activity or provider makes this a no-op, so no state is stored and no events are sent
     * or tracked.
     */
    public static void initExercisePager(FragmentActivity activity, ViewPager viewPager, ExerciseProvider provider, int pagerIndex) {
        if (null == activity || null == provider) {
            return;
        }
        // Pager screens always start in non-analysis mode, and question lookups go straight to the
        // provider.
        initExerciseState(activity, provider.getExercise(), false, provider::getQuestion);
        // Maps a pager position to a question id; a missing id list or an index past its end
        // yields 0, which trackPageQuestionTime treats as no question.
        Lookup<Integer, Long> pagerIndexLookup = index -> {
            if (provider.getQuestionIdList() != null && provider.getQuestionIdList().size() > index) {
                return provider.getQuestionIdList().getQuestionId(index);
            }
            return 0L;
        };

        // Intent extras and the holder's answers may both be null; with null answers the leave
        // event later falls back to the exercise's own answers.
        logStartExercise(activity, provider.getExercise(), activity.getIntent() != null ? activity.getIntent().getExtras() : null, provider.getUserAnswerHolder() != null ? provider.getUserAnswerHolder().getUserAnswers() : null);
        // The starting page's id seeds the timer, so time on the first page counts from this call.
        trackPageQuestionTime(activity, viewPager, pagerIndexLookup.apply(pagerIndex), pagerIndexLookup);
    }

    /**
     * Returns false unless the question is a Question with a correct answer and the exercise has a
     * matching user answer that is judged correct.
     */
    public static boolean isAnswerCorrect(Exercise exercise, BaseQuestion question) {
        if (null == exercise || !(question instanceof Question) || ((Question) question).getCorrectAnswer() == null) {
            return false;
        }
        Question q = (Question) question;
        final long questionId = q.getId();
        if (CollectionUtils.isEmpty(exercise.getUserAnswers())) {
            return false;
        }
        // Scans values instead of looking up by key, so the first answer whose questionId matches
        // decides the result.
        for (UserAnswer userAnswer : exercise.getUserAnswers().values()) {
            if (userAnswer != null && userAnswer.getQuestionId() == questionId) {
                return userAnswer.getAnswer() != null && userAnswer.getAnswer().isCorrect(q.getCorrectAnswer());
            }
        }
        return false;
    }

    /**
     * Report fields go in before the common params and the button name.
     */
    public static void logReportButtonClick(ExerciseReport report, String buttonName) {
        EventParams params = EventParams.create();
        fillReportParams(report, params);
        params.addCommonParams();
        params.addParam("button_name", buttonName);
        params.log("fb_exercise_report_click");
    }

    /**
     * The view's context must resolve to a FragmentActivity, since the exercise state lives in its
     * ViewModelStore.
     */
    public static void logCollectQuestion(View view, long questionId) {
        Activity activity = ActivityUtils.getActivity(view.getContext());
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        EventParams params = buildQuestionEvent((FragmentActivity) activity, questionId);
        if (params == null) {
            return;
        }

        params.log("fb_collect_question");
    }

    /**
     * A null report leaves params untouched, so the caller's event is still sent with only its
     * other params.
     */
    public static void fillReportParams(ExerciseReport report, EventParams params) {
        if (null == report) {
            return;
        }
        params.addParam("exercise_id", String.valueOf(report.getId()));
        params.addParam("knowledge_type", report.getName());
        params.addParam("sheet_type", report.getType());
        params.addParam("finish_question_amount", report.getAnswerCount());
        params.addParam("question_total_number", report.getQuestionCount());
        params.addParam("correct_question_number", report.getCorrectCount());
        params.addParam("exercise_score", report.getScore());
        params.addParam("exercise_total_score", report.getFullMark());
        params.addParam("correct_rate", report.getCorrectRate());
        params.addParam("question_difficulty", report.getDifficulty());
        params.addParam("do_exercise_time", report.getElapsedTime());
    }

    /**
     * exercise must be non-null because its id is read straight away, unlike the leave and finish
     * methods, which return early on null.
     */
    public static void logStartExercise(LifecycleOwner lifecycleOwner, final Exercise exercise, Bundle extras, Map<Long, UserAnswer> copiedUserAnswers) {
        final EventParams params = EventParams.create();
        params.addExtras(extras);
        params.addParam("exercise_id", String.valueOf(exercise.getId()));
        Sheet sheet = exercise.getSheet();
        if (null != sheet) {
            params.addParam("knowledge_type", sheet.getName());
            params.addParam("sheet_type", String.valueOf(sheet.getType()));
            if (sheet.getQuestionIds() != null) {
                params.addParam("question_total_number", sheet.getQuestionIds().length);
            }
        }
        params.addCommonParams();
        params.log("fb_start_exercise");
        // The observer keeps the exercise and answer map from this call, so the leave event at
        // ON_DESTROY reports whatever that map holds by then.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                logLeaveExercise(exercise, copiedUserAnswers);
            }
        });
    }

    /**
     * Counts every map entry as a finished question and sums their time fields; for example, two
     * answers with times 3000 and 5000 give finish_question_amount 2 and do_exercise_time 8000.
     */
    public static void logLeaveExercise(Exercise exercise, Map<Long, UserAnswer> copiedUserAnswers) {
        if (null == exercise) {
            return;
        }
        Sheet sheet = exercise.getSheet();
        EventParams params = EventParams.create();
        params.addParam("exercise_id", String.valueOf(exercise.getId()));
        if (null != sheet) {
            params.addParam("knowledge_type", sheet.getName());
            params.addParam("sheet_type", String.valueOf(sheet.getType()));
            if (sheet.getQuestionIds() != null) {
                params.addParam("question_total_number", sheet.getQuestionIds().length);
            }
        }
        if (copiedUserAnswers == null) {
            copiedUserAnswers = exercise.getUserAnswers();
        }
        if (copiedUserAnswers != null) {
            long time = 0;
            for (UserAnswer ua : copiedUserAnswers.values()) {
                time += ua.time;
            }
            params.addParam("finish_question_amount", copiedUserAnswers.size());
            params.addParam("do_exercise_time", time);
        }
        params.addCommonParams();
        params.log("fb_leave_exercise");
    }

    /**
     * Uses the exercise's own answer map as the answer source.
     */
    public static void logFinishExercise(Exercise exercise) {
        if (null == exercise) {
            return;
        }
        logFinishExerciseWithAnswers(exercise, exercise.getUserAnswers());
    }

    /**
     * Same totals as the leave event, plus a reading_mode label picked by whether the night theme
     * is active and the sheet difficulty.
     */
    public static void logFinishExerciseWithAnswers(Exercise exercise, Map<Long, UserAnswer> copiedUserAnswers) {
        if (null == exercise) {
            return;
        }
        Sheet sheet = exercise.getSheet();
        EventParams params = EventParams.create();
        params.addParam("exercise_id", String.valueOf(exercise.getId()));
        params.addParam("reading_mode", ThemeManager.getInstance().getTheme() == ThemePlugin.THEME.NIGHT ? "夜间" : "日间");
        if (null != sheet) {
            params.addParam("knowledge_type", sheet.getName());
            params.addParam("sheet_type", String.valueOf(sheet.getType()));
            params.addParam("question_difficulty", sheet.getDifficulty());
            if (sheet.getQuestionIds() != null) {
                params.addParam("question_total_number", sheet.getQuestionIds().length);
            }
        }
        if (copiedUserAnswers == null) {
            copiedUserAnswers = exercise.getUserAnswers();
        }
        if (copiedUserAnswers != null) {
            long time = 0;
            for (UserAnswer ua : copiedUserAnswers.values()) {
                time += ua.time;
            }
            params.addParam("finish_question_amount", copiedUserAnswers.size());
            params.addParam("do_exercise_time", time);
        }
        params.addCommonParams();
        params.log("fb_finish_exercise");
    }

    /**
     * Nothing is sent when buildQuestionEvent returns null, that is, when there is no state, no
     * exercise or no matching question.
     */
    public static void logAnswerQuestion(FragmentActivity activity, long questionId, long timeMillis) {
        EventParams params = buildQuestionEvent(activity, questionId);
        if (params == null) {
            return;
        }
        // Integer division drops the remainder, so 2500 ms is logged as 2 seconds.
        params.addParam("do_question_time", timeMillis / 1000L);

        params.log("fb_answer_question");
    }

    /**
     * The AtomicLongs act as mutable holders shared by the page listener and the lifecycle
     * observer, both of which run on the main thread.
     */
    public static void trackPageQuestionTime(FragmentActivity activity, ViewPager viewPager, long currentQuestionId, Lookup<Integer, Long> indexToQuestionId) {
        final AtomicLong lastQuestionId = new AtomicLong(currentQuestionId);
        final AtomicLong enterTimeStamp = new AtomicLong(SystemClock.elapsedRealtime());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page that maps to the current question, for example after a settle
                // back onto the same page, neither logs nor restarts the clock.
                long questionId = indexToQuestionId.apply(position);
                if (lastQuestionId.get() == questionId) {
                    return;
                }

                long now = SystemClock.elapsedRealtime();
                // An id of 0 means no question was being timed, such as an out-of-range page, so
                // nothing is logged for it.
                if (lastQuestionId.get() > 0L) {
                    // For example, entering question 11 at 1000 ms and moving to 12 at 7500 ms
                    // logs question 11 with 6500 ms, which is sent as 6 seconds.
                    logAnswerQuestion(activity, lastQuestionId.get(), now - enterTimeStamp.get());
                }
                lastQuestionId.set(questionId);
                enterTimeStamp.set(now);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // On destroy the question still on screen is flushed; the reset to 0 stops the same visit
        // from being logged a second time.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (lastQuestionId.get() > 0L) {
                    long now = SystemClock.elapsedRealtime();
                    logAnswerQuestion(activity, lastQuestionId.get(), now - enterTimeStamp.get());
                    lastQuestionId.set(0L);
                    enterTimeStamp.set(now);
                }
            }
        });
    }

    /**
     * Correctness comes from the stored exercise's answers, while the membership label comes from
     * isVip as passed in.
     */
    public static void logVideoAnalysisClick(FragmentActivity activity, long questionId, boolean isVip, boolean isTestWatch) {
        EventParams params = buildQuestionEvent(activity, questionId);
        if (params == null) {
            return;
        }
        ExerciseState exerciseState = getExerciseState(activity);
        BaseQuestion question = exerciseState.questionLookup.apply(questionId);
        Exercise exercise = exerciseState.exercise;
        if (null == exercise) {
            return;
        }
        params.addParam("is_correct", String.valueOf(isAnswerCorrect(exercise, question)));
        params.addParam("vip_status", isVip ? "会员" : "非会员");
        params.addParam("is_test_watch", String.valueOf(isTestWatch));

        params.log("fb_question_videoanalysis_click");
    }

    public static void logQuestionAnalysisPage(FragmentActivity activity, long questionId, final String syncId) {
        final EventParams params = buildQuestionEvent(activity, questionId);
        if (params == null) {
            return;
        }
        ExerciseState exerciseState = getExerciseState(activity);
        BaseQuestion question = exerciseState.questionLookup.apply(questionId);
        Exercise exercise = exerciseState.exercise;
        if (null == exercise) {
            return;
        }
        // Uses the time of the first answer whose questionId matches; it stays 0 when the question
        // has no answer.
        long timeCost = 0L;
        if (CollectionUtils.isNotEmpty(exercise.getUserAnswers())) {
            for (UserAnswer userAnswer : exercise.getUserAnswers().values()) {
                if (userAnswer != null && userAnswer.questionId == questionId) {
                    timeCost = userAnswer.getTime();
                    break;
                }
            }
        }
        params.addParam("is_correct", String.valueOf(isAnswerCorrect(exercise, question)));
        params.addParam("do_question_time", timeCost);

        // The event is sent only once the membership state is known
        UserMemberApi.getInstance().getMemberState(syncId).subscribe(new ApiObserver<UserMemberState>() {
            @Override
            public void onSuccess(UserMemberState state) {
                params.addParam("vip_status", state != null && state.isMember() ? "会员" : "非会员");
                params.log("fb_question_analysis_page");
            }
        });
    }

    /**
     * For example, with an offscreen limit of 1, positions 0 and 2 and later are logged, position
     * 1 is skipped, and any position past the id list is ignored.
     */
    public static void logAnalysisPageByIndex(FragmentActivity activity, ViewPager viewPager, String syncId, int currentPosition, List<Long> questionIds) {
        // Skip positions inside the offscreen limit, except the first page
        if ((currentPosition == 0 || currentPosition > viewPager.getOffscreenPageLimit()) && CollectionUtils.isNotEmpty(questionIds) && currentPosition < questionIds.size()) {
            logQuestionAnalysisPage(activity, questionIds.get(currentPosition), syncId);
        }
    }

    /**
     * A null report still sends the page view, with only the common params.
     */
    public static void logReportPageView(ExerciseReport exerciseReport) {
        final EventParams params = EventParams.create();
        fillReportParams(exerciseReport, params);
        params.addCommonParams();
        params.log("fb_exercise_report_pageview");
    }

    public static ExerciseState getEmptyState() {
        return EMPTY_STATE;
    }

    /**
     * Returns null, so callers skip the event, when the state is the sentinel, has no exercise, or
     * the lookup finds no question for the id.
     */
    public static EventParams buildQuestionEvent(FragmentActivity activity, long questionId) {
        ExerciseState exerciseState = getExerciseState(activity);
        if (exerciseState == EMPTY_STATE || exerciseState.exercise == null) {
            return null;
        }
        BaseQuestion question = exerciseState.questionLookup.apply(questionId);
        if (question == null) {
            return null;
        }
        EventParams params = EventParams.create();
        // Common params are added before the question fields, unlike the exercise events, which
        // add them last.
        params.addCommonParams();
        Sheet sheet = exerciseState.exercise.sheet;
        if (sheet != null) {
            params.addParam("sheet_type", sheet.getType());
            params.addParam("knowledge_type", sheet.getName());
            params.addParam("question_total_number", sheet.questionCount);
        }
        params.addParam("question_id", question.getId());
        params.addParam("exercise_id", exerciseState.exercise.getId());
        params.addParam("question_type", question.getType());
        // The collect_type label follows analysisMode, which pager screens set up by
        // initExercisePager always store as false.
        params.addParam("collect_type", exerciseState.analysisMode ? "问题解析" : "做题过程");
        return params;
    }
}
