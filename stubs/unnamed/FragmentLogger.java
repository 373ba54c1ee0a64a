// Stand-in for the app's page-extras logger over its outside analytics service: keeps each page's
// extras in memory and logs them.
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FragmentLogger {
    public static final Map<Fragment, Map<String, Object>> extras = new WeakHashMap<>();

    public static synchronized void setExtra(Fragment fragment, String key, Object value) {
        Map<String, Object> pageExtras = extras.get(fragment);
        if (pageExtras == null) {
            pageExtras = new HashMap<>();
            extras.put(fragment, pageExtras);
        }
        pageExtras.put(key, value);
        Log.d("FragmentLogger", fragment.getClass().getSimpleName() + " " + pageExtras);
    }
}
