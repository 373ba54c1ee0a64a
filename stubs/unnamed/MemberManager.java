// Stand-in for the membership service: nobody is a member of any course unless a test's own call
// sets it.
package unnamed;

import com.vallenix.android.business.vip.data.UserMemberState;

import java.util.HashMap;
import java.util.Map;

public class MemberManager {

    private static final MemberManager instance = new MemberManager();

    private final Map<String, UserMemberState> states = new HashMap<>();

    public static MemberManager getInstance() {
        return instance;
    }

    public UserMemberState getMemberInfo(String course) {
        UserMemberState state = states.get(course);
        return state == null ? new UserMemberState() : state;
    }

    public boolean isMember(String course) {
        return getMemberInfo(course).isMember();
    }

    public void setMemberInfo(String course, UserMemberState state) {
        states.put(course, state);
    }
}
