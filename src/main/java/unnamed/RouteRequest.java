/*
 * Mutable holder that the Builder fills in place and that the Router reads to build an intent.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to open a route: its path (with an optional query), parameters, intent flags and a
 * request code for a result (0: none).
 */
public class RouteRequest {

    public String path;
    /**
     * Insertion-ordered, so params become extras in the order they were added. Putting a key twice
     * keeps the last value.
     */
    public final Map<String, Object> params = new LinkedHashMap<>();
    public int flags;
    public int requestCode;

    public static class Builder {
        private final RouteRequest request = new RouteRequest();

        public Builder path(String path) {
            request.path = path;
            return this;
        }

        public Builder param(String key, Object value) {
            request.params.put(key, value);
            return this;
        }

        /**
         * Flags accumulate by OR, so repeated calls add to the earlier flags instead of replacing
         * them.
         */
        public Builder addFlags(int flags) {
            request.flags |= flags;
            return this;
        }

        public Builder requestCode(int requestCode) {
            request.requestCode = requestCode;
            return this;
        }

        /**
         * Returns the same instance the builder keeps editing, so builder calls made after build
         * still change it.
         */
        public RouteRequest build() {
            return request;
        }
    }
}
