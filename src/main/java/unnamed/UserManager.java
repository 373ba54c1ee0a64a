/*
 * Keeps the signed-in User in memory, backed by JSON under the "user" key of the preferences that
 * PreferenceManager currently supplies. Every login query goes through getCurrentUser, so the
 * cache and the stored copy stay in step. Signed-in means a user with a nonzero id. Logout clears
 * the user first, then cookies, then broadcasts.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.business.common.exception.NotLoginException;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.tiku.common.logic.CourseManager;
import com.vallenix.android.business.tiku.common.model.Course;

/**
 * The signed-in account, kept in the preferences; logout clears it and its cookies and tells the
 * app with the "user.logout" broadcast.
 */
public class UserManager {

    /**
     * Created eagerly, shared by the whole process.
     */
    private static final UserManager instance = new UserManager();

    /**
     * This cache is valid only while loadedFrom is the same SharedPreferences object
     * PreferenceManager returns.
     */
    private User user;
    /**
     * If PreferenceManager hands out a different preferences object, the next read sees the
     * mismatch and reloads from it.
     */
    private SharedPreferences loadedFrom;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Synchronized, so a reload and a setUser on another thread cannot interleave. Both methods
     * change the pair user and loadedFrom together.
     */
    public synchronized User getCurrentUser() {
        SharedPreferences preferences = PreferenceManager.getInstance().getPreferences();
        if (loadedFrom != preferences) {
            loadedFrom = preferences;
            String json = preferences.getString("user", null);
            // A missing key gives null, which means signed out.
            user = json == null ? null : JsonMapper.getInstance().fromJson(json, User.class);
        }
        return user;
    }

    public synchronized void setUser(User user) {
        // The cache is set first, so readers see the new user at once, even though apply writes to
        // disk in the background.
        this.user = user;
        loadedFrom = PreferenceManager.getInstance().getPreferences();
        loadedFrom.edit()
                .putString("user", user == null ? null : JsonMapper.getInstance().toJson(user)).apply();
    }

    public int getUserId() {
        User current = getCurrentUser();
        // 0 stands for no user. A stored user whose id is 0 is also treated as signed out by
        // isLogin.
        return current == null ? 0 : current.getId();
    }

    public boolean isLogin() {
        return getUserId() != 0;
    }

    public boolean isGuest() {
        return !isLogin();
    }

    /**
     * The name shown for an account without a nickname.
     */
    public String getDefaultName() {
        // User 42 gets the fixed prefix followed by "42". Signed out gives the fixed signed-out
        // label.
        return isLogin() ? "用户" + getUserId() : "未登录";
    }

    public boolean hasLoginSession() {
        return isLogin();
    }

    public boolean isCurrentUser(long uid) {
        // The int id widens to long for the comparison. When signed out the answer is always
        // false, even for uid 0.
        return isLogin() && getUserId() == uid;
    }

    public String getUserName() {
        User current = getCurrentUser();
        return current == null ? null : current.getName();
    }

    public int getLoginUserId() throws NotLoginException {
        // Callers that require a user catch NotLoginException instead of checking for 0.
        if (!isLogin()) {
            throw new NotLoginException();
        }
        return getUserId();
    }

    /**
     * The id of the course the user studies now, or 0.
     */
    public int getCurrentCourseId() {
        Course course = CourseManager.getInstance().getCurrentCourse();
        // Comes from CourseManager, not from the stored user.
        return course == null ? 0 : course.getId();
    }

    public void logout() {
        // The user is cleared before the broadcast, so receivers of "user.logout" already see
        // isLogin false.
        setUser(null);
        CookieStore.getInstance().clear();
        // A local broadcast, delivered only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).sendBroadcast(new Intent("user.logout"));
    }
}
