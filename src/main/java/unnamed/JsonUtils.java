/*
 * Parses JSON through the shared JsonMapper, turning any runtime failure of the parse into a
 * checked JsonException that carries only its message.
 */
package unnamed;

import com.vallenix.android.network.exception.JsonException;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) throws JsonException {
        try {
            return JsonMapper.getInstance().fromJson(json, type);
        } catch (RuntimeException e) {
            throw new JsonException(e.getMessage());
        }
    }
}
