/*
 * Runs a callback when a tracked view goes from hidden to visible on screen, checking on the main
 * thread after a delay. Callers register a view through track or trackWithDelay, which store an
 * entry keyed by the view's hashCode and hold the view only through a weak reference.
 * scheduleCheck cancels any pending check before posting a new one, so a burst of requests becomes
 * a single pass. checkVisibility walks the map, drops entries whose view was collected, and fires
 * callbacks. Inside a FragmentActivity one instance is shared through a ViewModel, and its map is
 * emptied when that ViewModel is cleared.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExposureTracker extends ViewModel {
    /**
     * Shared by every instance; removeCallbacks matches by Runnable identity, so each tracker
     * cancels only its own pending check.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class ExposureEntry {
        public boolean visible;
        public Consumer<View> callback;
        public WeakReference<View> viewRef;
    }

    public static ExposureTracker get(View anchor) {
        Activity activity = ActivityUtils.getActivityFromView(anchor);
        if (activity instanceof FragmentActivity) {
            return getForActivity((FragmentActivity) activity);
        }
        // Outside a FragmentActivity each call returns a new, unshared tracker with its own empty
        // map.
        return new ExposureTracker();
    }

    public static ExposureTracker getForActivity(FragmentActivity activity) {
        ViewModelProvider provider = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ExposureTracker();
            }
        });
        return provider.get(ExposureTracker.class);
    }

    public final Map<Integer, ExposureEntry> targets = new HashMap<>();
    /**
     * Kept in a field so removeCallbacks sees the same object each time; a fresh method reference
     * would not match, and checks would pile up.
     */
    public final Runnable checkRunnable = this::checkVisibility;
    public final Rect visibleRect = new Rect();

    @Override
    public void onCleared() {
        super.onCleared();
        targets.clear();
    }

    public void requestCheck() {
        this.scheduleCheck(100);
    }

    public void scheduleCheck(long delay) {
        mainHandler.removeCallbacks(checkRunnable);
        mainHandler.postDelayed(checkRunnable, delay);
    }

    public final void checkVisibility() {
        Set<Integer> removed = new HashSet<>();
        for (Map.Entry<Integer, ExposureEntry> entry : targets.entrySet()) {
            ExposureEntry exposureEntry = entry.getValue();
            View view = exposureEntry.viewRef.get();
            if (view == null) {
                removed.add(entry.getKey());
                continue;
            }
            // getGlobalVisibleRect is false when no part of the view is on screen; visibleRect is
            // only scratch space reused across entries.
            boolean visible = view.isAttachedToWindow()
                    && view.isShown()
                    && view.getGlobalVisibleRect(this.visibleRect);
            if (!visible) {
                exposureEntry.visible = false;
                continue;
            }
            // when an entry become visible, call callback once.
            if (!exposureEntry.visible) {
                exposureEntry.visible = true;
                exposureEntry.callback.accept(view);
            }
        }
        // Removal waits until after the loop, because removing from the map while iterating its
        // entrySet would throw ConcurrentModificationException.
        for (Integer key : removed) {
            targets.remove(key);
        }
        removed.clear();
    }

    public void track(View target, ExposureEntry entry, long delay) {
        if (target == null) {
            return;
        }
        entry.viewRef = new WeakReference<>(target);
        // Tracking the same view again replaces its entry; the new entry starts with visible
        // false, so the callback fires again on the next visible check.
        targets.put(target.hashCode(), entry);
        // A negative delay only registers the view; it is checked at the next scheduled pass. For
        // example, track(view, cb) passes -1.
        if (delay >= 0) {
            scheduleCheck(delay);
        }
    }

    public void track(View target, Consumer<View> callback) {
        trackWithDelay(target, callback, -1);
    }

    public void trackWithDelay(View target, Consumer<View> callback, long delay) {
        ExposureEntry entry = new ExposureEntry();
        entry.callback = callback;
        track(target, entry, delay);
    }

}
