/*
 * Thin helpers over LayoutInflater and ViewGroup.addView; with attach true, inflate returns the
 * parent rather than the new view, as LayoutInflater does, and addMatchParent sizes the child to
 * fill its parent.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    public static View inflate(Context context, int layout, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(layout, parent, attach);
    }

    public static void addMatchParent(ViewGroup parent, View child) {
        parent.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
