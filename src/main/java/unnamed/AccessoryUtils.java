/*
 * Lookup helpers over accessory arrays. Each returns the first match in array order, or null when
 * the array is null or nothing matches.
 */
package unnamed;

import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;
import com.vallenix.android.business.question.data.accessory.TranslationAccessory;
import com.vallenix.android.question.common.data.Solution;

public class AccessoryUtils {

    public static TranslationAccessory findTranslationAccessory(Solution.Material material) {
        // A null material gives null without searching.
        return material == null ? null : (TranslationAccessory) findAccessory(material.accessories, TranslationAccessory.TYPE);
    }

    public static LabelContentAccessory findLabelContentAccessory(Accessory[] accessories, String label) {
        if (accessories != null) {
            for (Accessory accessory : accessories) {
                // Null entries fail instanceof and are skipped; label must be non-null, since
                // equals is called on it.
                if (accessory instanceof LabelContentAccessory && label.equals(((LabelContentAccessory) accessory).label)) {
                    return (LabelContentAccessory) accessory;
                }
            }
        }
        return null;
    }

    public static Accessory findAccessory(Accessory[] accessories, int type) {
        if (accessories != null) {
            for (Accessory accessory : accessories) {
                // Null entries are skipped before getType is called.
                if (accessory != null && accessory.getType() == type) {
                    return accessory;
                }
            }
        }
        return null;
    }
}
