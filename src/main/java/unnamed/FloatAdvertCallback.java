/*
 * Receives the SVGA parser's result for the home screen's float advert. On success it puts the
 * animation into the fragment's advert view and starts it looping; on failure it hides the advert
 * panel.
 */
package unnamed;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.vallenix.android.yiliao.home.YiliaoTikuHomeFragment;

/**
 * Loops the parsed float-advert animation on the home screen, or hides the panel when it cannot
 * be parsed.
 */
public class FloatAdvertCallback implements SVGAParser.ParseCompletion {

    private final YiliaoTikuHomeFragment fragment;

    public FloatAdvertCallback(YiliaoTikuHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        fragment.floatAdvertView.setImageDrawable(new SVGADrawable(videoItem));
        // A large fixed loop count keeps the animation repeating.
        fragment.floatAdvertView.setLoops(999999);
        fragment.floatAdvertView.startAnimation();
    }

    @Override
    public void onError() {
        // Only the panel is hidden; the advert view itself is left as it was.
        fragment.floatAdvertPanelView.setVisibility(View.GONE);
    }
}
