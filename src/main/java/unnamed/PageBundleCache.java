/*
 * Keeps Entry objects in memory by int key, and save copies an entry's JSON values into a
 * preference named after that key. getEntry prefers the in-memory entry and falls back to the
 * saved preference.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Values a screen keeps across its recreation that are too big for its saved state, under a key
 * the saved state holds. save() writes an entry to the preferences, so it also outlives the
 * process.
 */
public class PageBundleCache {

    private static final PageBundleCache instance = new PageBundleCache();

    private final Map<Integer, Entry> entries = new HashMap<>();

    public static PageBundleCache getInstance() {
        return instance;
    }

    /**
     * Replaces any entry already under the key; nothing is written to the preferences until save.
     */
    public synchronized Entry createEntry(int key) {
        Entry entry = new Entry();
        entries.put(key, entry);
        return entry;
    }

    public synchronized void save(int key) {
        Entry entry = entries.get(key);
        if (entry != null) {
            // Values are already JSON strings, so the map is stored as JSON of strings, e.g.
            // put("ids", [1,2]) and then save give {"ids":"[1,2]"}.
            preferences().edit().putString(name(key), JsonMapper.getInstance().toJson(entry.values)).apply();
        }
    }

    /**
     * The entry under the key, read back from the preferences if need be; remove takes it out.
     */
    public synchronized Entry getEntry(int key, boolean remove) {
        Entry entry = entries.get(key);
        // The preference is read even when memory holds the entry; an unknown key with nothing
        // saved returns null.
        String json = preferences().getString(name(key), null);
        if (entry == null && json != null) {
            entry = new Entry();
            entry.values.putAll(JsonMapper.getInstance().<Map<String, String>>fromJson(json,
                    new TypeToken<Map<String, String>>() { }.getType()));
        }
        // Removing clears both the memory and the saved preference, while the returned entry keeps
        // its values.
        if (remove) {
            entries.remove(key);
            preferences().edit().remove(name(key)).apply();
        }
        return entry;
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getInstance().getPreferences();
    }

    private static String name(int key) {
        return "page.bundle." + key;
    }

    public static class Entry {
        /**
         * Each value as JSON.
         */
        final Map<String, String> values = new HashMap<>();

        public <T> T get(String name, Class<T> type) {
            // A name that was never put gives null, as Gson returns null for null JSON.
            return JsonMapper.getInstance().fromJson(values.get(name), type);
        }

        public void put(String name, Object value) {
            values.put(name, JsonMapper.getInstance().toJson(value));
        }
    }
}
