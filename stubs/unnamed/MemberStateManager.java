// Stand-in for the membership service (purchases cannot be made here): nobody is a member of any
// course unless a test's own call sets a state.
package unnamed;

import com.vallenix.android.business.vip.data.UserMemberState;

import java.util.HashMap;
import java.util.Map;

public class MemberStateManager {
    private static final MemberStateManager instance = new MemberStateManager();

    private final Map<String, UserMemberState> states = new HashMap<>();

    public static MemberStateManager getInstance() {
        return instance;
    }

    public UserMemberState getMemberState(String course) {
        return states.get(course);
    }

    public void setMemberState(String course, UserMemberState state) {
        states.put(course, state);
    }
}
