package unnamed;

/**
 * Subscribes to the app's lifecycle events; this build has none to follow.
 */
public class AppLifecycleListener {
}
