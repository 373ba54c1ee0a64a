/*
 * Keeps three LiveData streams for the profile screen. The member entry and assistant status are
 * handed out as MutableLiveData so that other code sets them. User info changes only through
 * refresh, which reads the current user id from UserManager.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.module.vip.rights.MemberEntryBanner;

/**
 * The profile's state: the signed-in user it shows, the member entry and the assistant status.
 */
public class ProfileViewModel extends ViewModel {

    private final MutableLiveData<UserInfoEvent> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<MemberEntryBanner.UserMemberEntry> memberEntryData = new MutableLiveData<>();
    private final MutableLiveData<UserAssistStatus> assistStatusData = new MutableLiveData<>();

    public LiveData<UserInfoEvent> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public MutableLiveData<MemberEntryBanner.UserMemberEntry> getMemberEntryData() {
        return memberEntryData;
    }

    public MutableLiveData<UserAssistStatus> getAssistStatusData() {
        return assistStatusData;
    }

    /**
     * Hands out the signed-in user (id 0 for nobody).
     */
    public void refresh() {
        // setValue must run on the main thread. A new event is sent each time, so observers fire
        // even when the id has not changed.
        userInfoLiveData.setValue(new UserInfoEvent(UserManager.getInstance().getUserId()));
    }
}
