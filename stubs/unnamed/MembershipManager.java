// Stand-in for the membership (会员) service, which cannot be had here: it answers as for a
// non-member unless a test sets otherwise, and its prompt is a plain dialog offering membership.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

public class MembershipManager {

    private static final MembershipManager instance = new MembershipManager();

    private boolean member;

    public static MembershipManager getInstance() {
        return instance;
    }

    /**
     * For tests only.
     */
    public void setMember(boolean member) {
        this.member = member;
    }

    /**
     * A non-member is offered membership after using a member feature.
     */
    public boolean needShowPrompt() {
        return !member;
    }

    /**
     * The listener, if any, is told once the prompt is closed.
     */
    public static void showPrompt(Activity activity, ActionCallback.Listener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("开通会员")
                .setMessage("开通会员，享受解析视频、笔记永久保存等特权")
                .setPositiveButton("知道了", null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onFinish();
                    }
                })
                .show();
    }
}
