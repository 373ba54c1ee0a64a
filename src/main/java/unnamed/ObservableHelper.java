/*
 * Holds whichever mapper was set last, null until then; it is not updated when JsonMapper rebuilds
 * its instance.
 */
package unnamed;

/**
 * The JSON mapper used where observable results are read from JSON.
 */
public class ObservableHelper {

    private static JsonMapper jsonMapper;

    public static void setJsonMapper(JsonMapper mapper) {
        jsonMapper = mapper;
    }

    public static JsonMapper getJsonMapper() {
        return jsonMapper;
    }
}
