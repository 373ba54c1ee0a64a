/*
 * Callbacks for the create, change and remove events of IM group tips, each given the tip element.
 */
package unnamed;

import com.tencent.imsdk.TIMGroupTipsElem;

/**
 * Told when IM group tips are created, changed or removed.
 */
public interface GroupTipsListener {
    void onGroupTipsCreated(TIMGroupTipsElem elem);

    void onGroupTipsChanged(TIMGroupTipsElem elem);

    void onGroupTipsRemoved(TIMGroupTipsElem elem);
}
