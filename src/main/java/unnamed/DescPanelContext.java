/*
 * Pairs the activity a description panel is shown in with a Config that holds its key. Both are
 * public final fields, set once in the constructor.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * What a question's description panel is shown in, and its key (one per question page).
 */
public class DescPanelContext {

    public final FragmentActivity activity;
    public final Config config;

    public DescPanelContext(FragmentActivity activity, Config config) {
        this.activity = activity;
        this.config = config;
    }

    public static class Config {
        public final String key;

        public Config(String key) {
            this.key = key;
        }
    }
}
