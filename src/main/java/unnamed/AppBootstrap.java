/*
 * init currently does one thing: it starts SessionManager.
 */
package unnamed;

/**
 * Starts what needs the privacy consent; this build starts the session.
 */
public class AppBootstrap {

    public static void init() {
        SessionManager.init();
    }
}
