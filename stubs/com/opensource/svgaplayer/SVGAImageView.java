// Stand-in for SVGAPlayer's SVGAImageView (not served; the renderer is out of reach here): an
// ImageView that keeps its loop count and whether its SVGADrawable was started.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean isAnimating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void startAnimation() {
        // Only sets the flag from the drawable's type; nothing plays, unlike the library.
        isAnimating = getDrawable() instanceof SVGADrawable;
    }
}
