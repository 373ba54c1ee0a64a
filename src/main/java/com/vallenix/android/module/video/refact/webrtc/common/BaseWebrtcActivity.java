/*
 * Base screen for a WebRTC class session. It keeps the window fullscreen with the screen on and
 * requests landscape. It builds the floating, bottom, brightness and volume controls over the
 * bound root container. Each orientation change goes through onOrientationChanged, which first
 * resizes the video area and the player view to fit the keynote size from the subclass's
 * PlayerPresenter, then tells every registered OrientationAware presenter. In landscape the right
 * area takes a share of the screen width chosen from aspectRatios by the nearest height/width
 * ratio. In portrait the bottom area shows and the video area is held at 4:3.
 */
package com.vallenix.android.module.video.refact.webrtc.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.module.video.refact.common.BrightnessPresenter;
import com.vallenix.android.module.video.refact.common.VolumePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.BottomControlPresenter;
import unnamed.BrightnessView;
import unnamed.DebugFormat;
import unnamed.Dimension;
import unnamed.FloatControlPresenter;
import unnamed.OrientationAware;
import unnamed.R;
import unnamed.ViewUtils;
import unnamed.VolumeView;

public abstract class BaseWebrtcActivity extends BaseActivity implements PlayerPresenter.Callback {
    /**
     * Read on every landscape layout pass: when true the right area is GONE and its width becomes
     * 0, so the video area reaches the right edge.
     */
    protected boolean rightAreaHidden;
    /**
     * Notified in insertion order on each orientation change; here only floatPresenter is added,
     * so the bottom, brightness and volume presenters get no orientation callbacks from this
     * class.
     */
    protected List<OrientationAware> presenters = new ArrayList();
    @BindView(R.id.video_message_input_container)
    protected ViewGroup inputContainer;
    protected BottomControlPresenter bottomPresenter;
    protected VolumePresenter volumePresenter;
    protected BrightnessPresenter brightnessPresenter;
    public BrightnessView brightnessView;
    public VolumeView volumeView;
    protected FloatControlPresenter floatPresenter;
    @BindView(R.id.video_question_container)
    protected LinearLayout questionContainer;
    protected ViewGroup videoContainer;
    @BindView(R.id.root_container)
    public ConstraintLayout rootContainer;
    @BindView(R.id.port_bottom_area)
    protected ViewGroup portBottomArea;
    @BindView(R.id.land_right_area)
    protected ViewGroup landRightArea;
    @BindView(R.id.land_chat_area)
    protected ViewGroup landChatArea;
    @BindView(R.id.video_area)
    protected ConstraintLayout videoArea;
    // Screen height/width ratio -> share of the screen width given to the right area in landscape
    static Map<Float, Float> aspectRatios = new HashMap<Float, Float>() {
        {
            put(0.65f, 0.3f);
            put(0.56f, 0.26f);
            put(0.5f, 0.3f);
        }
    };

    /**
     * May return null, in which case resizing runs without a keynote size and the player view
     * keeps its current size.
     */
    protected abstract PlayerPresenter getPlayerPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.video_webrtc_activity;
    }

    @Override
    public void onEnterClassFailed() {
        // Controls are hidden first so they are not left over the failure dialog; both dialog
        // buttons close the activity.
        this.floatPresenter.hide();
        this.bottomPresenter.hide();
        new AlertDialog.Builder(this).dialogManager(getDialogManager()).message("进入教室失败，请稍后重试").listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                BaseWebrtcActivity.this.finish();
            }

            @Override
            public void onNegativeClick() {
                BaseWebrtcActivity.this.finish();
            }
        }).create().show();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        logDebug("onCreate");
        // The status bar is hidden and the screen stays on during class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // These constructors take rootContainer, so the view binding must already be done by the
        // time super.onCreate returns.
        this.floatPresenter = new FloatControlPresenter(this.rootContainer, this.rootContainer);
        this.presenters.add(this.floatPresenter);
        this.bottomPresenter = new BottomControlPresenter(this.rootContainer);
        this.brightnessView = new BrightnessView(this.rootContainer);
        this.brightnessPresenter = new BrightnessPresenter(this, this.brightnessView);
        // The view is created first, then its presenter with the view, then the view is given the
        // presenter; the volume pair below is wired the same way.
        this.brightnessView.setPresenter(this.brightnessPresenter);
        this.volumeView = new VolumeView(this.rootContainer);
        this.volumePresenter = new VolumePresenter(this, this.volumeView);
        this.volumeView.setPresenter(this.volumePresenter);
        // layoutInDisplayCutoutMode exists from API 28. NEVER keeps the window out of the cutout
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Runs only when the activity handles the configuration change itself instead of being
     * recreated; the new orientation comes from the passed configuration.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        logDebug("onConfigurationChanged:" + ViewUtils.isLandscape(configuration.orientation));
        onOrientationChanged(configuration.orientation);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Relies on onCreate having created brightnessPresenter before any focus event arrives.
        this.brightnessPresenter.onWindowFocusChanged(hasFocus);
    }

    protected void onOrientationChanged(int orientation) {
        // Sizes are set before the presenters are told, so they see the layout for the new
        // orientation.
        adjustVideoContainerSize();
        for (OrientationAware presenter : this.presenters) {
            presenter.onOrientationChanged(orientation);
        }
    }

    @Override
    public void showControls() {
        this.floatPresenter.show();
        this.bottomPresenter.show();
    }

    @Override
    public void hideControls() {
        this.floatPresenter.hide();
        this.bottomPresenter.hide();
    }

    public void adjustVideoContainerSize() {
        logDebug("adjustVideoContainerSize");
        PointF pointF = null;
        // getPlayerPresenter is called twice, so a subclass should return the same instance each
        // time.
        if (getPlayerPresenter() != null) {
            pointF = getPlayerPresenter().getKeynoteSize();
        }
        // Uses the orientation in the current resources rather than a passed value, so it can be
        // called at any time to reflow the layout.
        adjustVideoContainer(getResources().getConfiguration().orientation, this.videoContainer, pointF);
    }

    private void adjustVideoContainer(int orientation, View view, PointF pointF) {
        // Display metrics can report either side as the width, so the branches below take max and
        // min instead of trusting width and height.
        Dimension screenSize = getScreenSize(getWindowManager());
        int width = screenSize.getWidth();
        int height = screenSize.getHeight();
        if (ViewUtils.isLandscape(orientation)) {
            // Visibility is set before the width is worked out, because isVisible below decides
            // whether the right area gets any width.
            this.landRightArea.setVisibility(!this.rightAreaHidden ? View.VISIBLE : View.GONE);
            int rightAreaWidth = 0;
            if (ViewUtils.isVisible(this.landRightArea)) {
                rightAreaWidth = calculateRightAreaWidth(screenSize);
            }
            this.portBottomArea.setVisibility(View.GONE);
            ViewUtils.setSize(this.landRightArea, rightAreaWidth, -1);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.videoArea.getLayoutParams();
            // A width of 0 with a MATCH_PARENT height lets the constraints set the width while the
            // video area fills the height. The empty ratio drops portrait's 4:3.
            layoutParams.width = 0;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Ties the video area's right edge to the right area's left edge, so a zero-width
            // right area lets the video run to the edge.
            layoutParams.rightToLeft = R.id.land_right_area;
            layoutParams.dimensionRatio = "";
            this.videoArea.setLayoutParams(layoutParams);
            logDebug("adjustVideoContainerSize:" + DebugFormat.format(pointF));
            // Keynote fitting is skipped when there is no presenter, no size or a non-positive
            // width; the layout params above still apply.
            if (pointF != null && pointF.x > 0.0f) {
                int max = Math.max(width, height);
                int min = Math.min(width, height);
                // The space left for the video is the long side minus the right area by the short
                // side, e.g. 2340x1080 with ratio 0.46, nearest key 0.5 and fraction 0.3 gives
                // 702, so (1638, 1080).
                Point point = new Point(max - rightAreaWidth, min);
                Point dest = ImageUtils.scaleToFit(point, new Point((int) pointF.x, (int) pointF.y));
                ViewUtils.setSize(view, dest.x, dest.y);
                logDebug(String.format("adjustVideoContainerSize, leftAreaSize:%s, keynote:%s, dest:%s", point, pointF, dest));
                return;
            }
            return;
        }
        // Portrait shows the bottom area, hides the right area and drops the right-area constraint
        // that landscape set.
        this.portBottomArea.setVisibility(View.VISIBLE);
        this.landRightArea.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.videoArea.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // A height of 0 with the 4:3 ratio lets the constraints derive the height from the full
        // width.
        layoutParams.height = 0;
        layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.dimensionRatio = "4:3";
        if (pointF != null && pointF.x > 0.0f) {
            int min = Math.min(width, height);
            // The target box is the short side by three quarters of it in integer math, e.g. 1080
            // gives 1080x810.
            Point fitted = ImageUtils.scaleToFit(new Point(min, min * 3 / 4), new Point((int) pointF.x, (int) pointF.y));
            ViewUtils.setSize(view, fitted.x, fitted.y);
        }
    }

    /**
     * Picks the fraction whose key is closest to height/width, using a strict < so the first key
     * met wins a tie in HashMap order. If no key is within 1.0, the fraction stays 1.0 and the
     * whole width is returned. Example: 1920x1080 gives 0.5625, nearest 0.56, so 1920*0.26 =
     * 499.2, truncated to 499.
     */
    private int calculateRightAreaWidth(Dimension dimension) {
        float ratio = (float) dimension.getHeight() / dimension.getWidth();
        float minDiff = 1.0f;
        float fraction = 1.0f;
        for (Float key : aspectRatios.keySet()) {
            float diff = ratio - key;
            if (Math.abs(diff) < minDiff) {
                fraction = aspectRatios.get(key);
                minDiff = Math.abs(diff);
            }
        }
        return (int) (dimension.getWidth() * fraction);
    }

    private Dimension getScreenSize(WindowManager windowManager) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Sizes come from the default display's metrics, not from the root view's measured size.
        return new Dimension(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private void logDebug(String str) {
        // The tag is the runtime subclass's simple name, so log lines show which concrete activity
        // wrote them.
        AppLogger.log(getClass().getSimpleName(), str);
    }
}
