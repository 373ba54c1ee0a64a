/*
 * Asks AppRuntime to refresh the user info, and does so only when someone is logged in.
 */
package unnamed;

/**
 * Refreshes what is shown first once the app is up: the signed-in user's profile.
 */
public class Prefetcher {

    public static void prefetch() {
        if (AppRuntime.getInstance().isLoggedIn()) {
            AppRuntime.getInstance().refreshUserInfo();
        }
    }
}
