/*
 * Builds one page part and optionally adjusts its view later. Callers call createView and skip a
 * null result.
 */
package unnamed;

import android.view.View;

/**
 * Makes one part of a page; a null view adds nothing. The decorator, if any, runs once the view is
 * in its parent (margins, sizes).
 */
public interface ViewRender {

    View createView();

    /**
     * By default a part needs no adjustment after it is added.
     */
    default Decorator getDecorator() {
        return null;
    }

    interface Decorator {
        void decorate(View view);
    }
}
