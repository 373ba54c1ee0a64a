package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.business.common.exception.NotLoginException;
import com.vallenix.android.business.common.model.User;

/**
 * The signed-in account, kept in the preferences; logout clears it and its cookies and tells the
 * app with the "user.logout" broadcast.
 */
public class LiveRoomManager {

    private static final LiveRoomManager instance = new LiveRoomManager();

    private User user;
    private boolean loaded;

    public static LiveRoomManager getInstance() {
        return instance;
    }

    public synchronized User getCurrentUser() {
        if (!loaded) {
            loaded = true;
            String json = PreferenceManager.getInstance().getPreferences().getString("user", null);
            user = json == null ? null : JsonMapper.getInstance().fromJson(json, User.class);
        }
        return user;
    }

    public synchronized void setUser(User user) {
        this.user = user;
        loaded = true;
        PreferenceManager.getInstance().getPreferences().edit()
                .putString("user", user == null ? null : JsonMapper.getInstance().toJson(user)).apply();
    }

    public int getUserId() {
        User current = getCurrentUser();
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
        return isLogin() ? "用户" + getUserId() : "未登录";
    }

    public boolean hasLoginSession() {
        return isLogin();
    }

    public boolean isCurrentUser(long uid) {
        return isLogin() && getUserId() == uid;
    }

    public String getUserName() {
        User current = getCurrentUser();
        return current == null ? null : current.getName();
    }

    public int getLoginUserId() throws NotLoginException {
        if (!isLogin()) {
            throw new NotLoginException();
        }
        return getUserId();
    }

    public void logout() {
        setUser(null);
        CookieStore.getInstance().clear();
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).sendBroadcast(new Intent("user.logout"));
    }
}
