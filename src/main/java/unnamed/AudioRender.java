/*
 * Renders a play button for an exercise's audio and drives one lazily created MediaPlayer. The
 * first tap prepares the stream asynchronously and starts it once it is ready, and later taps
 * pause or resume it. onPageHidden pauses playback and resets the label.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.gwy.question.Api;
import com.vallenix.android.yixue.R;

/**
 * The question read aloud: a tap plays or pauses it; leaving the page stops it.
 */
public class AudioRender extends BaseRender implements PageVisibleListener {

    private final FragmentActivity activity;
    private final String url;
    private MediaPlayer player;
    private TextView view;

    public AudioRender(FragmentActivity activity, Fragment fragment, String prefix, long exerciseId) {
        this.activity = activity;
        // The stream URL is the prefix's base URL followed by exercises/, the exercise id and
        // /audio.
        this.url = Api.getBaseUrl(prefix) + "exercises/" + exerciseId + "/audio";
    }

    @Override
    public View createView() {
        view = new TextView(activity);
        view.setTextSize(15);
        view.setTextColor(ContextCompat.getColor(activity, R.color.brand));
        view.setText("▶ 播放");
        view.setOnClickListener(v -> toggle());
        return view;
    }

    private void toggle() {
        if (player != null && player.isPlaying()) {
            onPageHidden();
            return;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(url);
                player.setOnPreparedListener(MediaPlayer::start);
                // Reaching the end restores the play label, and the player is kept for the next
                // tap.
                player.setOnCompletionListener(mp -> view.setText("▶ 播放"));
                player.prepareAsync();
            } else {
                player.start();
            }
            // The pause label is shown right away, even while the stream is still preparing.
            view.setText("❚❚ 暂停");
        } catch (Exception e) {
            ErrorLogger.logException(this, e);
            // Dropping the player makes the next tap build and prepare a new one.
            player = null;
        }
    }

    @Override
    public void onPageHidden() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (view != null) {
            view.setText("▶ 播放");
        }
    }
}
