package unnamed;

/**
 * The scheme put before every API host.
 */
public class ApiScheme {

    public static String prefix() {
        return "https://";
    }
}
