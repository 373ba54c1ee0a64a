// Stand-in for the app's event-id logger over its outside analytics service: each event id with its
// key/value pairs goes to Analytics.events and the log.
package unnamed;

public class EventLogger {

    public static void log(long eventId, Object... keyValues) {
        Analytics.logEvent(eventId, keyValues);
    }

    public static void logEvent(long eventId, Object... keyValues) {
        Analytics.logEvent(eventId, keyValues);
    }

    public static void onEvent(long eventId, Object... keyValues) {
        Analytics.logEvent(eventId, keyValues);
    }
}
