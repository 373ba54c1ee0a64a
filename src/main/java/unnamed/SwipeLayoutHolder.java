package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public class SwipeLayoutHolder extends zv {

    public SwipeLayoutHolder(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    /**
     * Stores both listeners in the layout's tag under the same id, so updateSwipeLayout can move
     * them to a new position. Throws if the view lacks the layout.
     */
    public void bindSwipeLayout(View view, int position) {
        int swipeLayoutId = d(position);
        zv.a layoutListener = new zv.a(position);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(swipeLayoutId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        zv.b swipeListener = new zv.b(position);
        swipeLayout.n(swipeListener);
        swipeLayout.m(layoutListener);
        swipeLayout.setTag(swipeLayoutId, new zv.c(position, swipeListener, layoutListener));
        this.d.add(swipeLayout);
    }

    /**
     * bindSwipeLayout must have run on this view first. Otherwise getTag returns null and this
     * throws NullPointerException.
     */
    public void updateSwipeLayout(View view, int position) {
        int swipeLayoutId = d(position);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(swipeLayoutId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        zv.c tag = (zv.c) swipeLayout.getTag(swipeLayoutId);
        tag.b.g(position);
        tag.a.b(position);
        tag.c = position;
    }

}
