/*
 * An immutable event carrying one user id.
 */
package unnamed;

/**
 * Whose user info the profile is to show. current stands for nobody signed in, so an event of a
 * signed-in user differs from it.
 */
public class UserInfoEvent {

    /**
     * Id 0 matches what UserManager.getUserId returns when nobody is signed in.
     */
    public static final UserInfoEvent current = new UserInfoEvent(0);

    private final int userId;

    /**
     * Any nonzero id is a signed-in user.
     */
    public UserInfoEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
