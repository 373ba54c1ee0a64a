/*
 * Screen for one study-room lesson, opened by route with zixiId and lessonId path segments and a
 * bizId parameter. onCreate builds a RoomPresenter and watches its room state to show a recite
 * prompt. It then sets up a two-page pager with the main room view and a tab view, adds a title
 * bar, and asks the presenter to enter the room. The presenter reports back through the render
 * methods for loading, success, failure and finish. Leaving the room goes through confirmation
 * dialogs.
 */
package com.vallenix.android.zixi.bszx.room;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;
import com.vallenix.android.zixi.bszx.R;
import com.vallenix.android.zixi.common.data.ZixiLesson;
import com.vallenix.android.zixi.common.data.ZixiStudyRoom;

import unnamed.LoggableView;
import unnamed.ReciteConfirmListener;
import unnamed.RoomPagerAdapter;
import unnamed.RoomView;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TabComponent;
import unnamed.ToastHelper;
import unnamed.WindowUtils;

@Route("/bszx/room/{zixiId}/{lessonId}")
public class BszxRoomActivity extends BaseActivity implements RoomView, LoggableView {
    /**
     * Injected from the route's {zixiId} segment; lessonId comes from the next segment and bizId
     * from a request parameter.
     */
    @PathVariable
    public long zixiId;
    @PathVariable
    public long lessonId;
    @RequestParam
    public long bizId;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.indicator)
    public ViewPagerIndicator indicator;
    @BindView(R.id.title_container)
    public ViewGroup titleContainer;

    public RoomPresenter presenter;
    public TitleComponent titleComponent;
    public RoomMainView mainView;
    public TabComponent pagerComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before mainView, pagerComponent and titleComponent, which all
        // take it or its lesson.
        presenter = new RoomPresenter(this, zixiId, lessonId, bizId);
        presenter.attachView(this);
        presenter.roomState.observe(this, state-> {
            if (RoomPresenter.RoomState.RECITE == state) {
                // The dialog cannot be cancelled and has no negative button, so the only way out
                // is the acknowledge button handled by ReciteConfirmListener.
                new AlertDialog.Builder(this)
                        .dialogManager(getDialogManager())
                        .message("开始背诵啦，请认真完成老师布置的背诵任务，倒计时结束后老师会检查你的背诵成果哦")
                        .negativeButton(null)
                        .cancelable(false)
                        .positiveButton(R.string.btn_know)
                        .listener(new ReciteConfirmListener(this))
                        .create()
                        .show();
            }
        });
        mainView = new RoomMainView(this, this, presenter);
        pagerComponent = new TabComponent(this, this, presenter.lesson);
        // Page 0 is the main room view and page 1 the tab view; the title colours in the page
        // listener depend on this order.
        viewPager.setAdapter(new RoomPagerAdapter(mainView.getView(), pagerComponent.getView()));
        indicator.setViewPager(viewPager);
        this.titleComponent = new TitleComponent(this, titleContainer, presenter, this::openStudyRoom, this::onBackPressed);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // These are ARGB values with alpha 0x4D (77/255, about 30%): translucent black
                    // on page 0 and a translucent dark purple on any other page.
                    titleComponent.setBackgroundColor(0x4D000000);
                } else {
                    titleComponent.setBackgroundColor(0x4D444067);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Called after all views and listeners are in place, so the presenter's callbacks find
        // them ready.
        presenter.enterRoom();
    }

    @Override
    public void renderEnterRoomSuccess() {
        d("renderEnterRoomSucc");
        // Closes the progress dialog opened in renderEnterRoomLoading.
        getDialogManager().dismissProgress();
    }

    @Override
    public void renderEnterRoomLoading() {
        d("renderEnterRoomLoading");
        getDialogManager().showProgress(this, "");
    }

    @Override
    public void renderEnterRoomFail(Throwable throwable) {
        d("renderEnterRoomFail");
        ToastHelper.show("renderEnterRoomFail");
        // Also closes the progress dialog, so a failed entry does not leave the spinner showing.
        getDialogManager().dismissProgress();
    }

    @Override
    public void renderRoomFinished() {
        // Non-cancelable dialog; the positive button opens the playback route for the same zixiId
        // and lessonId.
        AlertDialog.Helper.create(this, getDialogManager(), "", "本次自习已结束", "查看回放", "退出", false, new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                Router.getInstance().open(BszxRoomActivity.this, new RouteRequest.Builder().path(String.format("/recite/studyroom/playback/%s/%s",
                        zixiId, lessonId)).build());
            }

            @Override
            public void onDismiss() {
                // Finishes the activity 300 ms after the dialog is dismissed, posted through a
                // view onto the main thread.
                titleContainer.postDelayed(()->finish(), 300L);
            }
        }).show();
    }

    @Override
    public void renderRoomFail(int errCode) {
        // Only logs; the screen does not change here.
        d("renderRoomFail");
    }

    @Override
    public int getLayoutId() {
        return R.layout.bszx_room_activity;
    }

    @Override
    public void initStatusBar() {
        // Lets the layout draw under a transparent status bar.
        WindowUtils.makeTransparent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
    }

    @Override
    public void onBackPressed() {
        // Leaving happens only in onNegativeClick, which calls the base onBackPressed; this
        // override never closes the screen directly.
        AlertDialog.Helper.create(this, getDialogManager(), "", "确定退出自习室吗？", "继续自习", "退出", true, new AlertDialog.Listener() {
            @Override
            public void onNegativeClick() {
                BszxRoomActivity.super.onBackPressed();
            }
        }).show();
    }

    public final void openStudyRoom() {
        // Returns early if the lesson has not loaded or has no study-room sheet. Otherwise it
        // opens the study route with the sheet id and the presenter's start time, using request
        // code 2001.
        ZixiLesson lesson = presenter.lesson.getValue();
        if (lesson == null) {
            return;
        }
        ZixiStudyRoom.RoomSheet sheet = lesson.getStudyRoom().getStudyRoomSheet();
        if (sheet == null) {
            return;
        }
        Router.getInstance().open(this, new RouteRequest.Builder()
                .path(String.format("/recite/study/room/%s?startTime=%s", sheet.getTikuSheetId(), presenter.startTime))
                .requestCode(2001)
                .build());
    }
}
