/*
 * Tracks which activity shows the live-class reminder, checks whether a timetable still has
 * episodes to remind of, and loads the reminder setting. RemindDialog stores its activity in the
 * shared weak reference when shown and clears it on dismiss. isRemindShowing compares an activity
 * against that reference. RemindViewModel fetches the setting once and holds it in LiveData.
 */
package com.vallenix.android.module.home.profile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.yixue.R;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import unnamed.ApiClient;
import unnamed.BaseDialog;
import unnamed.HttpSettings;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;

/**
 * 上课提醒: the dialog that reminds of live classes, its setting from the server, and whether one
 * shows now.
 */
public class ProfileEpisodeRemindManager {

    /**
     * Held weakly, so a destroyed activity is not kept alive. Once that activity is collected, get
     * returns null and isRemindShowing gives false.
     */
    private static WeakReference<Activity> showingIn = new WeakReference<>(null);

    public static boolean isRemindShowing(Activity activity) {
        // Compares identity: only the exact activity that showed the dialog counts, and null never
        // does.
        return activity != null && showingIn.get() == activity;
    }

    /**
     * Whether any episode of the timetable has not ended yet.
     */
    public static boolean hasEpisodesToRemind(List<Episode> episodes) {
        // A null or empty list gives false. The first episode whose endTime is later than now ends
        // the loop, so an episode ending one minute from now returns true.
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (episode.endTime > System.currentTimeMillis()) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface Api {
        @GET("/android/ke/episode_remind")
        Observable<BaseRsp<LiveRemindBean>> getRemind();
    }

    public static class LiveRemindBean extends BaseData {
        public String episodeAppPushSwitch;

        public String getEpisodeAppPushSwitch() {
            return episodeAppPushSwitch;
        }
    }

    /**
     * Loads the remind setting once per activity; a failed load leaves it unset.
     */
    public static class RemindViewModel extends ViewModel {
        private MutableLiveData<LiveRemindBean> remindLiveData;

        public LiveData<LiveRemindBean> getRemindLiveData() {
            // The first call creates the LiveData and starts the request, and later calls return
            // the same object. Because the ViewModel outlives configuration changes, a rotated
            // activity does not fetch again.
            if (remindLiveData == null) {
                remindLiveData = new MutableLiveData<>();
                ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Api.class).getRemind()
                        .subscribeOn(IoScheduler.io())
                        .observeOn(MainThreadScheduler.mainThread())
                        .subscribe(new ApiObserver<BaseRsp<LiveRemindBean>>() {
                            @Override
                            public void onSuccess(BaseRsp<LiveRemindBean> rsp) {
                                // setValue must run on the main thread, which the observeOn above
                                // ensures.
                                remindLiveData.setValue(rsp.getData());
                            }
                        });
            }
            return remindLiveData;
        }
    }

    public interface RemindListener {
        void onAlwaysIgnored();

        void onIgnoredOnce();
    }

    public static class RemindDialog extends BaseDialog {
        private final FragmentActivity activity;
        private final RemindListener listener;

        public RemindDialog(FragmentActivity activity, DialogManager dialogManager, RemindListener listener) {
            // The Listener passed to BaseDialog clears the shared reference on dismiss, whichever
            // button closed the dialog.
            super(activity, dialogManager, new Listener() {
                @Override
                public void onDismiss() {
                    showingIn.clear();
                }
            });
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.alert_dialog);
            ((TextView) findViewById(R.id.alert_title)).setText("上课提醒");
            ((TextView) findViewById(R.id.alert_message)).setText("直播课开始前，我们会提醒你准时上课");
            TextView always = findViewById(R.id.alert_negative);
            always.setText("不再提醒");
            // The negative button, 不再提醒, dismisses first and then reports that the user wants no
            // more reminders.
            always.setOnClickListener(v -> {
                dismiss();
                listener.onAlwaysIgnored();
            });
            TextView once = findViewById(R.id.alert_positive);
            once.setText("知道了");
            once.setOnClickListener(v -> {
                dismiss();
                listener.onIgnoredOnce();
            });
        }

        @Override
        public void show() {
            super.show();
            // Recorded only after super.show returns, so the reference is set once the dialog is
            // up.
            showingIn = new WeakReference<>(activity);
        }
    }
}
