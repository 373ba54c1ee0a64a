// Stand-in for the app's event-id statistics helper over its outside analytics service: each event
// goes to Analytics.events and the log.
package unnamed;

public class StatHelper {

    public static void logEvent(long eventId) {
        Analytics.logEvent(eventId);
    }
}
