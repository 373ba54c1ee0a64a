/*
 * Holds plain public tracking state in one eager instance. Nothing here reads it, and nothing here
 * links userId to UserManager.
 */
package unnamed;

/**
 * Whose actions are recorded: the signed-in user id (0 when signed out).
 */
public class UserTracker {

    private static final UserTracker instance = new UserTracker();

    /**
     * Written directly by callers. Its only default is 0.
     */
    public long userId;
    /**
     * false until setEnabled(true) is called.
     */
    public boolean enabled;

    public static UserTracker getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
