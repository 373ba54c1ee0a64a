/*
 * Opens a share dialog for a challenge with a title made from its name. Each channel's share
 * delegate is wrapped so that, after sharing, it posts the share type to the server. The challenge
 * the server returns is passed to done together with the channel used. A failed post toasts
 * through BaseRspObserver, and done is then not called.
 */
package com.vallenix.android.training_camp.challege;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.training_camp.challege.data.Challenge;

import java.util.function.BiConsumer;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiClient;
import unnamed.HttpSettings;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.ShareContract;
import unnamed.ShareDelegateWrapper;
import unnamed.ShareRequests;

/**
 * Shares a challenge for a lottery ticket or for its prize. Once shared to a channel, the server
 * records the share and answers the challenge as it now stands, handed on with the channel.
 */
public class ChallengeShareUtils {

    interface ShareApi {
        /**
         * Both path parts come from the arguments: ti for tiCourse and the challenge's id for
         * challengeId.
         */
        @POST("/android/{tiCourse}/challenge/{challengeId}/share")
        Observable<BaseRsp<Challenge>> shared(@Path("tiCourse") String tiCourse, @Path("challengeId") long challengeId,
                                              @Query("type") String type);
    }

    public static void shareForLottery(FbActivity activity, Challenge challenge, String ti, BiConsumer<Challenge, Integer> done) {
        // The type "lottery" or "prize" is sent as the type query parameter; only it and the title
        // differ between the two entry points.
        share(activity, challenge, ti, "lottery", String.format("我在「%s」挑战，来一起赢抽奖券", challenge.name), done);
    }

    public static void shareForPrize(FbActivity activity, Challenge challenge, String ti, BiConsumer<Challenge, Integer> done) {
        share(activity, challenge, ti, "prize", String.format("我在「%s」挑战中获奖了", challenge.name), done);
    }

    private static void share(FbActivity activity, Challenge challenge, String ti, String type, String title,
                              BiConsumer<Challenge, Integer> done) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        // The same text serves as both title and body.
        shareInfo.setText(title);
        // The dialog offers only the channels in this array, and the lambda builds each channel's
        // share request from the same ShareInfo.
        new ShareDialog(activity, activity.getDialogManager(), channel -> ShareRequests.create(shareInfo, channel), new int[]{0, 1, 2, 4}) {
            @Override
            public ShareContract.Delegate createDelegate(int channel) {
                return new ShareDelegateWrapper(super.createDelegate(channel)) {
                    @Override
                    public void share(ShareInfo info) {
                        // The server is told right after the wrapped delegate's share returns, so
                        // every share through the dialog is recorded once per tap.
                        super.share(info);
                        ApiClient.getInstance().create(HttpSettings.getBaseUrl(), ShareApi.class)
                                .shared(ti, challenge.id, type)
                                .subscribeOn(IoScheduler.io())
                                .observeOn(MainThreadScheduler.mainThread())
                                .subscribe(new BaseRspObserver<Challenge>(activity) {
                                    @Override
                                    public void onSuccess(Challenge updated) {
                                        // The channel is the one this delegate was created for,
                                        // captured from createDelegate.
                                        done.accept(updated, channel);
                                    }
                                });
                    }
                };
            }
        }.show();
    }
}
