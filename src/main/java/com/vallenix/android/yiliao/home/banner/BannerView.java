/*
 * Shows an auto-scrolling image carousel: a ViewPager2 backed by BannerAdapter, with a
 * BannerDotsIndicator under it. setup hands over the images and jumps to the adapter's start
 * position. Given a Lifecycle, it also lets resume and pause start and stop the timer.
 * autoScrollTask advances one page per interval by faking a drag. The page callback keeps
 * currentPage in step with manual swipes, so the timer continues from the page shown. Touching
 * stops the timer, and lifting the finger restarts the full wait.
 */
package com.vallenix.android.yiliao.home.banner;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.yixue.R;

import java.util.List;

import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;

public class BannerView extends LinearLayout
        implements LifecycleObserver {

    @BindView(R.id.view_pager)
    public ViewPager2 viewPager2;

    @BindView(R.id.banner_indicator)
    public BannerDotsIndicator dotsIndicator;

    public BannerAdapter adapter;

    /**
     * Last selected pager position. The page callback writes it and autoScrollTask advances it.
     */
    public int currentPage = 0;

    /**
     * Delay between automatic page turns, in milliseconds.
     */
    public int interval = 5 * 1000;

    /**
     * lastScrollX is the animated value already applied as drag. animDuration is the length of
     * each automatic turn, in milliseconds.
     */
    public int lastScrollX, animDuration = 300;
    public BannerView(Context context) {
        super(context);
        initView(context, LayoutInflater.from(context), null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, LayoutInflater.from(context), attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, LayoutInflater.from(context), attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger down cancels the pending turn so it cannot move the page under the
                // user.
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // Each restart waits a full interval from the release.
                startAutoScroll();
                break;
            default:
        }
        // Touches still reach the pager, so manual swiping keeps working.
        return super.dispatchTouchEvent(ev);
    }

    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.yiliao_tiku_home_banner, this);
        // Must run before the adapter setup, because it fills viewPager2 and dotsIndicator from
        // the inflated layout.
        ButterKnife.bind(this);
        adapter = new BannerAdapter();
        viewPager2.setAdapter(adapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });
        // Attaching must follow setAdapter, since the indicator refuses a pager without an
        // adapter.
        dotsIndicator.attachToViewPager(viewPager2);
    }

    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int pageItemCount = adapter.getItemCount();
            // getItemCount is either 0 or Integer.MAX_VALUE, so this only stops on empty data.
            // Returning without reposting ends the loop until startAutoScroll runs again.
            if (pageItemCount <= 1) {
                return;
            }
            // Wraps back to page 0 once the page count is reached.
            if (++currentPage == pageItemCount) {
                currentPage = 0;
            }
            animateToPage(currentPage, animDuration);
            // Reposts itself, so one start gives a repeating timer.
            postDelayed(this, interval);
        }
    };

    public void animateToPage(int position, long duration) {
        lastScrollX = 0;
        final int oldPosition = viewPager2.getCurrentItem();
        // Pixel distance to the target page: with a width of 1080 and a one-page step, the drag
        // covers 1080 px.
        final int offset = viewPager2.getWidth() * (position - oldPosition);
        final ValueAnimator animator = ValueAnimator.ofInt(0, offset);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int currentValue = (int) animation.getAnimatedValue();
                final float currentPxToDrag = currentValue - lastScrollX;
                // Drags by the growth since the last frame, and a negative drag moves toward later
                // pages. Frames at 0, 300 and 700 give drags of -300, then -400.
                viewPager2.fakeDragBy(-currentPxToDrag);
                lastScrollX = currentValue;
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The fake drag must begin before the first drag step and end after the last.
                // After it ends, the pager settles on the nearest page.
                viewPager2.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewPager2.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    public final void startAutoScroll() {
        // Removing first leaves only one pending task, so repeated starts do not speed up
        // scrolling.
        stopAutoScroll();
        postDelayed(autoScrollTask, interval);
    }

    public final void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        stopAutoScroll();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        startAutoScroll();
    }

    public void setup(Lifecycle lifecycle, List<String> images, BannerAdapter.OnBannerClickListener clickListener) {
        if (lifecycle != null) {
            // Observing the lifecycle ties the timer to the host: resume starts it and pause stops
            // it.
            lifecycle.addObserver(this);
        }
        adapter.setData(images, clickListener);
        int startPosition = adapter.getStartPosition();
        // Must follow setData, because before data arrives the item count is 0 and this position
        // could not apply. No animation is used, so the long jump is instant.
        viewPager2.setCurrentItem(startPosition, false);
    }

}
