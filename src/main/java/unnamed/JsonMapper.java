/*
 * Builds one shared Gson from the type-hierarchy adapters registered so far and hands it out
 * through getInstance. Registering another adapter drops the built instance, so the next
 * getInstance call rebuilds Gson with every adapter. Callers that kept an older JsonMapper keep
 * the Gson it was built with.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's Gson, with the type adapters registered before its first use.
 */
public class JsonMapper {

    /**
     * Keyed by type in registration order; registering the same type again replaces its adapter
     * but keeps its first position.
     */
    private static final Map<Class<?>, Object> adapters = new LinkedHashMap<>();
    private static JsonMapper instance;

    private final Gson gson;

    private JsonMapper(Gson gson) {
        this.gson = gson;
    }

    public static synchronized void registerTypeAdapter(Class<?> type, Object adapter) {
        adapters.put(type, adapter);
        instance = null;
    }

    public static synchronized JsonMapper getInstance() {
        if (instance == null) {
            GsonBuilder builder = new GsonBuilder();
            for (Map.Entry<Class<?>, Object> entry : adapters.entrySet()) {
                builder.registerTypeHierarchyAdapter(entry.getKey(), entry.getValue());
            }
            instance = new JsonMapper(builder.create());
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
