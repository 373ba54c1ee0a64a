/*
 * Helpers for building question pages. render gets a holder from the supplier, adds its root to
 * the container and only then lets the caller fill the holder's content layout, so content is
 * built inside a view already placed on the page. ScrollContent offers the same root, scroll view
 * and content layout that ViewHolder describes, made from a scroll view around a vertical layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.vallenix.android.question.common.data.Solution;
import com.vallenix.android.ui.FbScrollView;
import com.vallenix.android.yixue.R;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Lays out a question page: the holder's root fills the container and the content goes into its
 * scrolling layout. The flag asks for the material beside the question in landscape, which these
 * pages leave off.
 */
public class QuestionViewHelper {

    public static void render(Fragment fragment, LinearLayout container, Solution solution, boolean landscape,
                              Consumer<LinearLayout> renderContent, Supplier<ViewHolder> holderSupplier) {
        ViewHolder holder = holderSupplier.get();
        LayoutUtils.addMatchParent(container, holder.getRootView());
        renderContent.accept(holder.getContentLayout());
    }

    /**
     * Walks up the parents to the nearest ScrollView and returns null when there is none, for
     * example while the view is not yet attached.
     */
    public static ScrollView findScrollView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return (ScrollView) parent;
    }

    public static TextView createAnswerTextView(Context context) {
        TextView view = new TextView(context);
        // The single-argument setTextSize takes scaled pixels, so the text follows the user's font
        // size.
        view.setTextSize(15);
        view.setLineSpacing(0, 1.3f);
        view.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        return view;
    }

    public interface ViewHolder {
        ViewGroup getRootView();

        FbScrollView getScrollView();

        LinearLayout getContentLayout();
    }

    /**
     * A scroll view around a vertical layout.
     */
    public static class ScrollContent {
        private final FbScrollView scrollView;
        private final LinearLayout contentLayout;

        public ScrollContent(Context context) {
            scrollView = new FbScrollView(context);
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            // Leaves 30dp of space below the last content when scrolled to the end.
            contentLayout.setPadding(0, 0, 0, DisplayUtils.dp2px(30));
            // A ScrollView takes a single child, so everything goes into contentLayout.
            scrollView.addView(contentLayout);
        }

        public View getRootView() {
            return scrollView;
        }

        public FbScrollView getScrollView() {
            return scrollView;
        }

        public LinearLayout getContentLayout() {
            return contentLayout;
        }
    }
}
