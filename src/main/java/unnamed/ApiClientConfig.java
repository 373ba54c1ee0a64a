/*
 * A static holder for one JsonMapper; it is null until setJsonMapper runs, and a later call
 * replaces the earlier mapper.
 */
package unnamed;

/**
 * The JSON mapper the API layer reads and writes with.
 */
public class ApiClientConfig {

    private static JsonMapper jsonMapper;

    public static void setJsonMapper(JsonMapper mapper) {
        jsonMapper = mapper;
    }

    public static JsonMapper getJsonMapper() {
        return jsonMapper;
    }
}
