/*
 * Opens a banner by passing its link and the fragment's activity to LinkManager's shared instance.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.vallenix.android.home.banner.BannerData;

/**
 * Opens what a tapped banner links to.
 */
public class BannerNavigator {

    public static void navigateTo(Fragment fragment, BannerData.Banner banner, String coursePrefix, boolean fromSplash) {
        LinkManager.getInstance().openLink(fragment.getActivity(), banner.getLink());
    }
}
