/*
 * Attaches position-aware listeners to the SwipeLayout inside a list row and keeps them in step
 * when the row is reused. bindSwipeLayout is meant for a new row view: it adds the listeners and
 * stores them in a ValueBox tag keyed by the layout id. updateSwipeLayout must only run on a view
 * that has already been bound, because it reads that tag back and moves each listener to the new
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;

public class SwipeLayoutHolder extends SwipeItemMangerImpl {

    public SwipeLayoutHolder(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    public void bindSwipeLayout(View view, int position) {
        int swipeLayoutId = getSwipeLayoutId(position);
        OnLayoutListener layoutListener = new OnLayoutListener(position);
        // A row without the expected SwipeLayout id fails at once with IllegalStateException
        // instead of binding nothing.
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(swipeLayoutId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        SwipeMemory swipeListener = new SwipeMemory(position);
        swipeLayout.addSwipeListener(swipeListener);
        swipeLayout.addOnLayoutListener(layoutListener);
        // The tag lets updateSwipeLayout reach these same listeners later, so reused rows get a
        // new position without a second set of listeners being added.
        swipeLayout.setTag(swipeLayoutId, new ValueBox(position, swipeListener, layoutListener));
        this.mShownLayouts.add(swipeLayout);
    }

    public void updateSwipeLayout(View view, int position) {
        int swipeLayoutId = getSwipeLayoutId(position);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(swipeLayoutId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        ValueBox tag = (ValueBox) swipeLayout.getTag(swipeLayoutId);
        tag.swipeMemory.setPosition(position);
        tag.onLayoutListener.setPosition(position);
        tag.position = position;
    }

}
