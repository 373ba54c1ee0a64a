// Stand-in for the app's page-view statistics over its outside analytics service: each page view
// goes to Analytics.events and the log as "page_view".
package unnamed;

import java.util.Collections;

public class PageStatistics {

    public static void logPageView(String page) {
        Analytics.record("page_view", Collections.singletonMap("page", page));
    }
}
