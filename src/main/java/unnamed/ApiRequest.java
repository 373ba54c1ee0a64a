package unnamed;

/**
 * A request of the app's own request classes, handed to the HTTP listener with its response.
 */
public class ApiRequest {
}
