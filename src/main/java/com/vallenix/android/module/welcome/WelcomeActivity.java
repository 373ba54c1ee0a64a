/*
 * Decides the first screen after launch: it records the screen size, then asks for privacy consent
 * when none is stored, and otherwise shows a cached launch ad with a three-second countdown or
 * moves straight on. Every path that continues ends in navigateNext, which sends logged-in users
 * home and everyone else to the login route. When going to login, the activity stays alive until a
 * local broadcast says the login page has started, and only then finishes itself. The countdown
 * subscription is the only shared mutable state; it is disposed on skip, on expiry and in
 * onDestroy.
 */
package com.vallenix.android.module.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.account.privacy.UserPrivacyDialog;
import com.vallenix.android.sundries.welcome.AdLauncherApi;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.yixue.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import unnamed.AppRuntime;
import unnamed.BaseDialog;
import unnamed.BitmapCache;
import unnamed.DeviceProperties;
import unnamed.HomeNavigator;
import unnamed.IoScheduler;
import unnamed.LaunchAdStore;
import unnamed.MainThreadScheduler;
import unnamed.Router;
import unnamed.WindowUtils;

public class WelcomeActivity
        extends BaseActivity {
    /**
     * Local broadcast action that goToLogin listens for; receiving it means the login screen is
     * up.
     */
    private static final String LOGIN_PAGE_START = "login.page.started";

    @BindView(R.id.vallenix_logo_group)
    public Group defaultGroupView;
    @BindView(R.id.ad_group)
    public Group adGroupView;
    @BindView(R.id.ad_view)
    public ImageView adView;
    @BindView(R.id.count_down_bg)
    public View countdownBgView;
    @BindView(R.id.count_down_time)
    public TextView countDownTimeView;

    /**
     * Live countdown subscription, or null when no ad was shown; disposing it in onDestroy stops a
     * pending tick from calling navigateNext on a destroyed activity.
     */
    public Disposable countDownDisposable;

    /**
     * The receiver is registered before the route is opened so the started broadcast cannot arrive
     * unheard; until then the welcome screen stays behind the login page.
     */
    public final void goToLogin() {
        final BroadcastReceiver loginBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LOGIN_PAGE_START.equals(intent.getAction())) {
                    // The login page is up, so the welcome page can close
                    getActivity().finish();
                    // Unregistering inside onReceive makes the receiver fire at most once.
                    LocalBroadcastManager.getInstance(WelcomeActivity.this)
                            .unregisterReceiver(this);
                }
            }
        };
        final IntentFilter intentFilter = new IntentFilter(LOGIN_PAGE_START);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(loginBroadcastReceiver, intentFilter);

        Router.getInstance().open(getActivity(), "/login/router?fromWelcomePage=true");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the privacy check, so it happens on every launch, including launches that
        // end in the consent dialog.
        reportScreenSize(getWindowManager(), getResources().getDisplayMetrics());
        // On Android 9 and later the window may draw into a short-edge display cutout so the
        // splash can fill the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        WindowUtils.setupWindow(getWindow());
        // Without stored consent nothing else runs here: the dialog's dismissal decides whether
        // the app initialises and navigates or the activity finishes.
        if (!PrivacyManager.isAgreed()) {
            showPrivacyDialog();
            return;
        }

        Bitmap bitmap = null;
        // Only the first stored ad is used, and its image must already be in BitmapCache, looked
        // up with the display height in pixels.
        List<AdLauncherApi.ApiResult.DatasEntity> list = LaunchAdStore.getInstance().getAds(this);
        if (list != null && list.size() > 0) {
            String url = list.get(0)
                    .getImageUrl();
            Point point = new Point();
            getWindowManager().getDefaultDisplay()
                    .getSize(point);
            bitmap = BitmapCache.getInstance()
                    .getBitmap(url, point.y);
        }
        // A null bitmap covers both no stored ads and an image that is not cached; either way the
        // user moves on without waiting.
        if (bitmap != null) {
            showAd(bitmap);
        } else {
            navigateNext();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public boolean requireLogin() {
        // Returns false since this screen itself chooses between home and login.
        return false;
    }

    public final void showPrivacyDialog() {
        new UserPrivacyDialog(this, getDialogManager(), new BaseDialog.Listener() {
            @Override
            public void onCancel() {
                BaseDialog.Listener.super.onCancel();
            }

            @Override
            public void onDismiss() {
                // Consent is read again from PrivacyManager instead of trusting how the dialog
                // closed.
                boolean ok = PrivacyManager.isAgreed();
                if (ok) {
                    getDialogManager()
                            .showProgress(getActivity(), "");
                    // Deferred app initialisation runs only once consent exists, and before
                    // navigation starts.
                    UniApplication.initAfterPrivacy(getApplication());
                    navigateNext();
                } else {
                    // Declined consent closes the welcome screen without navigating anywhere.
                    finish();
                }
            }
        }).show();
    }

    public final void navigateNext() {
        // Marks the end of the welcome stage before either navigation branch.
        AppRuntime.getInstance()
                .markStage("page.welcome.load.end");
        if (AppRuntime.getInstance()
                .isLoggedIn()) {
            HomeNavigator.toHome(this);
        } else {
            goToLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
    }

    public final void showAd(Bitmap bitmap) {
        adView.setImageBitmap(bitmap);
        adView.setVisibility(View.VISIBLE);
        defaultGroupView.setVisibility(View.GONE);
        adGroupView.setVisibility(View.VISIBLE);
        // Tapping the countdown area skips the rest of the wait; the timer is disposed first so it
        // cannot navigate a second time.
        countdownBgView.setOnClickListener(v -> {
            if (countDownDisposable != null) {
                countDownDisposable.dispose();
            }
            navigateNext();
        });
        // Shown at once; the first interval tick arrives one second later.
        countDownTimeView.setText("03");

        // Ticks are scheduled on the I/O scheduler and delivered on the main thread, where the
        // label can be changed.
        countDownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(s -> {
                    // Tick s counts 0, 1, 2, so the label reads 03, 02, 01, 00 at 0, 1, 2 and 3
                    // seconds, and navigation happens on the third tick.
                    int sCount = (int) (2 - s);
                    countDownTimeView.setText("0" + sCount);
                    if (sCount == 0) {
                        if (countDownDisposable != null) {
                            countDownDisposable.dispose();
                        }
                        navigateNext();
                    }
                });
    }

    /**
     * Stores the real display size as short side x long side, so rotation does not change it, plus
     * the diagonal in inches from per-axis dpi; for example 1080x2340 at 400 dpi on both axes
     * gives 2.7 and 5.85 inches, a diagonal of about 6.44, stored as 6.4.
     */
    public static void reportScreenSize(WindowManager windowManager, DisplayMetrics metrics) {
        Point point = new Point();
        windowManager.getDefaultDisplay()
                .getRealSize(point);
        int width = Math.min(point.x, point.y);
        int height = Math.max(point.x, point.y);
        DeviceProperties.put("screen_px", String.format("%sx%s", width, height));
        double sizeInInches = Math.sqrt(Math.pow(width / metrics.xdpi, 2) + Math.pow(height / metrics.ydpi, 2));
        DeviceProperties.put("screen_inch", String.format("%.1f", sizeInInches));
    }
}
