/*
 * Reads the JSON stored under KEY_ADS in the shared preferences and parses it into an ApiResult,
 * returning its ad list.
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.sundries.welcome.AdLauncherApi;

import java.util.List;

/**
 * The launch ads cached from the last fetch, kept as JSON in the preferences.
 */
public class LaunchAdStore {

    public static final String KEY_ADS = "launch_ads";

    private static final LaunchAdStore instance = new LaunchAdStore();

    public static LaunchAdStore getInstance() {
        return instance;
    }

    public List<AdLauncherApi.ApiResult.DatasEntity> getAds(Context context) {
        String json = PreferenceManager.getInstance().getPreferences().getString(KEY_ADS, null);
        // Null means nothing was ever stored; a stored value that Gson cannot parse throws from
        // fromJson instead.
        if (json == null) {
            return null;
        }
        return JsonMapper.getInstance().<AdLauncherApi.ApiResult>fromJson(json, AdLauncherApi.ApiResult.class).getDatas();
    }
}
