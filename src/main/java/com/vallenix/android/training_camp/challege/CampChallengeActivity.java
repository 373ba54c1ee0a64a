/*
 * Challenge screen for one product of a training camp. It loads the product's challenge list and
 * shows one challenge at a time. From there the user can switch challenges, read the rules, start
 * or resume an exercise, open a rank page, or share for lottery tickets or prizes. One
 * ChallengeData object holds the list and the selected index and is shared by every method. Each
 * change to a challenge goes through refreshChallenge, which fetches it from the server, writes it
 * into ChallengeData and redraws through showChallenge with fresh=false. Requests run on the IO
 * scheduler, and their results are handled on the main thread, where the views are updated.
 */
package com.vallenix.android.training_camp.challege;

import android.graphics.Color;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.module.training_camp.databinding.CampChallengeActivityBinding;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.challege.data.Challenge;
import com.vallenix.android.training_camp.challege.data.ChallengeData;
import com.vallenix.android.training_camp.challege.data.ChallengeItem;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ChallengeActions;
import unnamed.ChallengeApi;
import unnamed.ChallengeRuleDialog;
import unnamed.ChallengeSelectDialog;
import unnamed.ChallengeStats;
import unnamed.CollectionHelper;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.RouteRequest;
import unnamed.Router;
import androidx.core.util.Consumer;
import unnamed.ViewUtils;
import unnamed.WindowUtils;

@Route("/{tiCourse}/challenge/{productId}")
public class CampChallengeActivity extends BaseActivity {

    /**
     * tiCourse and productId are filled from the route path. tiCourse goes into every ChallengeApi
     * call and most built routes; productId goes into the list fetch and the single-challenge
     * fetch.
     */
    @PathVariable
    public String tiCourse;
    @PathVariable
    public int productId;
    @ViewBinding
    public CampChallengeActivityBinding binding;

    /**
     * Optional query parameter, used here only to tag statistics through ChallengeStats.bindCamp.
     */
    @RequestParam
    public String campName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the window and status bar transparent, content can draw under the status bar. The
        // two fitStatusBar calls below then adjust the content and the title bar for that.
        WindowUtils.makeTransparent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        ChallengeStats.bindCamp(this, campName);

        ViewUtils.fitStatusBar(binding.content);
        ViewUtils.fitStatusBar(binding.titleBar);

        binding.back.setOnClickListener(clicked -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
        });

        // The progress dialog stays up until the list request's onFinish. A failed load closes the
        // screen, because nothing can be shown without the list.
        getDialogManager().showProgress(this, "");
        ChallengeApi.getInstance()
                .getChallengeData(tiCourse, productId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new BaseRspObserver<ChallengeData>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onFailed(int code, Throwable error) {
                        super.onFailed(code, error);
                        finish();
                    }

                    @Override
                    public void onSuccess(ChallengeData challengeData) {
                        // An index past the end falls back to the first challenge; for example,
                        // currentIndex 5 with 3 challenges becomes 0. An empty list also yields 0,
                        // and bindChallengeSelector then skips the display.
                        if (challengeData.currentIndex >= challengeData.challenges.size()) {
                            challengeData.currentIndex = 0;
                        }
                        challengeData.setCurrentSelectedIndex(challengeData.currentIndex);
                        initChallengeView(CampChallengeActivity.this, challengeData);
                    }
                });
    }

    /**
     * Static helper that only forwards to bindChallengeSelector on the given activity.
     */
    public static void initChallengeView(CampChallengeActivity activity, ChallengeData challengeData) {
        activity.bindChallengeSelector(challengeData);
    }

    public final void bindChallengeSelector(ChallengeData challengeData) {
        // The title doubles as the challenge switcher. Picking the index that is already selected
        // does nothing. Any other index updates the selection and redraws with fresh=true, so that
        // challenge is reloaded from the server.
        binding.title.setOnClickListener(clicked -> {
            ChallengeSelectDialog dialog = new ChallengeSelectDialog(this, getDialogManager(),
                    challengeData, i -> {
                if (i != challengeData.getCurrentSelectedIndex()) {
                    challengeData.setCurrentSelectedIndex(i);
                    showChallenge(challengeData, i, true);
                }
            });
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
        });
        // The first display passes fresh=true, so the selected challenge is also fetched from the
        // server. A product without challenges shows none.
        if (CollectionHelper.isNotEmpty(challengeData.challenges)) {
            showChallenge(challengeData, challengeData.getCurrentSelectedIndex(), true);
            Challenge selected = challengeData.challenges.get(challengeData.getCurrentSelectedIndex());
            ChallengeStats.event(this)
                    .putString("challenge_name", selected.name)
                    .report("camp_challenge_show");
        }
    }

    /**
     * Renders the challenge at challengeIndex and rebinds the rule button and the action handlers
     * on each call, so the listeners close over the Challenge held at that moment. With fresh=true
     * it also starts refreshChallenge. That refresh redraws with fresh=false, which keeps it from
     * fetching again and again.
     */
    public final void showChallenge(ChallengeData challengeData, int challengeIndex, boolean fresh) {
        Challenge challenge = challengeData.challenges.get(challengeIndex);
        binding.title.setText(challenge.name);
        binding.rule.setOnClickListener(clicked -> {
            ChallengeRuleDialog dialog = new ChallengeRuleDialog(this, getDialogManager(), challenge.ruleMsg);
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
        });
        // 设置challenge的ti
        challenge.setTiCourse(tiCourse);
        // ChallengeActions takes four handlers in argument order: start an item, open that item's
        // rank page, share for a lottery ticket, and share for a prize. After a finished share the
        // challenge is refetched, so the ticket count on screen follows the server.
        ChallengeActions challengeActions = new ChallengeActions(challenge, challengeItem -> {
            startChallenge(challengeData, challengeItem, challengeIndex);
            ChallengeStats.event(this)
                    .putString("challenge_name", challenge.name)
                    .report("start_challenge_click");
        }, challengeItem -> {
            // Rank route is /{tiCourse}/challenge/rank/{challengeId}/{itemId}; for example,
            // tiCourse kaoyan, challenge 7 and item 12 give /kaoyan/challenge/rank/7/12.
            Router.getInstance().open(this, String.format("/%s/challenge/rank/%s/%s", tiCourse, challenge.id, challengeItem.id));
        }, luckyChallenge -> {
            ChallengeShareUtils.shareForLottery(this, luckyChallenge, tiCourse, (updatedLucky, channel) -> {
                // The refetch runs with no follow-up, and the finished event is reported at once
                // rather than after the new data arrives.
                refreshChallenge(challengeData, challengeIndex, updatedLucky, null);
                ChallengeStats.event(this)
                        .putString("challenge_name", updatedLucky.name)
                        .putNumber("count", CollectionHelper.isNotEmpty(luckyChallenge.lotteryTickets) ? luckyChallenge.lotteryTickets.size() : 0)
                        .putString("channel", ShareHelper.channelNames.get(channel))
                        .report("share_get_lottery_finished");
            });
            ChallengeStats.event(this)
                    .putString("challenge_name", luckyChallenge.name)
                    .putNumber("count", CollectionHelper.isNotEmpty(luckyChallenge.lotteryTickets) ? luckyChallenge.lotteryTickets.size() : 0)
                    .report("share_get_lottery_entry_click");
        }, prizeChallenge -> {
            // Same pattern as the lottery share: refetch on completion, then report right away,
            // and report the entry click when the share starts.
            ChallengeShareUtils.shareForPrize(this, prizeChallenge, tiCourse, (updatedPrize, channel) -> {
                refreshChallenge(challengeData, challengeIndex, updatedPrize, null);
                // 领奖打点
                ChallengeStats.event(this)
                        .putString("challenge_name", updatedPrize.name)
                        .putNumber("count", CollectionHelper.isNotEmpty(updatedPrize.lotteryTickets) ? updatedPrize.lotteryTickets.size() : 0)
                        .putString("channel", ShareHelper.channelNames.get(channel))
                        .report("share_get_prize_finished");
            });
            ChallengeStats.event(this)
                    .putString("challenge_name", prizeChallenge.name)
                    .putNumber("count", CollectionHelper.isNotEmpty(prizeChallenge.lotteryTickets) ? prizeChallenge.lotteryTickets.size() : 0)
                    .report("share_get_prize_entry_click");
        });
        challengeActions.bindTo(binding.content);

        // Only the first display or a switch of challenge passes true; redraws that come back from
        // refreshChallenge pass false.
        if (fresh) {
            refreshChallenge(challengeData, challengeIndex, challenge, null);
        }
    }

    /**
     * Static forwarder to showChallenge, used by refreshChallenge to redraw once new data arrives.
     */
    public static void refreshChallengeView(CampChallengeActivity activity, ChallengeData challengeData, int challengeIndex, boolean fresh) {
        activity.showChallenge(challengeData, challengeIndex, fresh);
    }

    /**
     * Starts or resumes the exercise for one item. When the exercise ends with RESULT_OK, it
     * refreshes the challenge and reports completion with the correct rate and the number of
     * tickets gained.
     */
    public final void startChallenge(ChallengeData challengeData, ChallengeItem challengeItem, int challengeIndex) {
        Challenge challenge = challengeData.challenges.get(challengeIndex);
        Consumer<ChallengeItem> startExercise = item -> {
            RouteRequest exerciseRoute;
            // challengeType 1 opens the math camp exercise, keyed only by exercise id. Other types
            // open the course exercise under tiCourse with pause disabled and a forced countdown.
            // Both routes forbid quitting.
            if (challengeItem.challengeType == 1) {
                exerciseRoute = new RouteRequest.Builder()
                        .path(String.format("/exercise/camp/math/%s", item.exerciseId))
                        .param("forbiddenQuit", true)
                        .build();
            } else {
                exerciseRoute = new RouteRequest.Builder()
                        .path(String.format("/%s/exercise/%s", tiCourse, item.exerciseId))
                        .param("enablePause", false)
                        .param("forbiddenQuit", true)
                        .param("forceCountDown", 1)
                        .build();
            }
            // Only RESULT_OK triggers the refresh; any other result leaves the screen as it was.
            // The count is the refreshed ticket count minus that of the challenge captured before
            // the exercise; for example, 5 after and 3 before reports 2.
            getActivityResultHelper().startForResult(this, exerciseRoute, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    refreshChallenge(challengeData, challengeIndex, challenge, updatedChallenge -> {
                        ChallengeStats.event(this)
                                .putString("challenge_name", challenge.name)
                                .putNumber("correct_rate", ChallengeStats.correctRate(challenge, updatedChallenge, challengeItem))
                                .putNumber("count", updatedChallenge.getTicketCount() - challenge.getTicketCount())
                                .report("challenge_completed");
                    });
                }
            });
        };
        // A positive exerciseId with exerciseStatus 0 reuses the existing exercise. Otherwise a
        // new one is created first, and its id is stored on the item with status 0 before the item
        // is started.
        if (challengeItem.exerciseId > 0 && challengeItem.exerciseStatus == 0) {
            // 已经有一个练习
            startExercise.accept(challengeItem);
        } else {
            getDialogManager().showProgress(this, "创建练习...");
            ChallengeApi.getInstance()
                    .createExercise(tiCourse, challenge.id, challengeItem.id)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new BaseRspObserver<Long>() {
                        @Override
                        public void onFinish() {
                            getDialogManager().dismissProgress();
                        }

                        @Override
                        public void onSuccess(Long exerciseId) {
                            challengeItem.resetExercise(exerciseId, 0);
                            startExercise.accept(challengeItem);
                        }
                    });
        }
    }

    /**
     * Refetches one challenge by id, stores it at challengeIndex in challengeData and redraws with
     * fresh=false; next, when not null, then receives the new Challenge. Only the success path is
     * handled here.
     */
    public final void refreshChallenge(ChallengeData challengeData, int challengeIndex, Challenge challenge, Consumer<Challenge> next) {
        ChallengeApi.getInstance()
                .getChallenge(tiCourse, productId, challenge.id)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new BaseRspObserver<Challenge>() {
                    @Override
                    public void onSuccess(Challenge updatedChallenge) {
                        challengeData.updateChallenge(challengeIndex, updatedChallenge);
                        refreshChallengeView(CampChallengeActivity.this, challengeData, challengeIndex, false);
                        if (next != null) {
                            next.accept(updatedChallenge);
                        }
                    }
                });
    }
}
