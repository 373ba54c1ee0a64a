// Stand-in for the Sensors Analytics SDK's click auto-tracking (SensorsAnalyticsSDK is not served):
// each $AppClick is kept in memory with the element id and text, and logged; nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SensorsDataAutoTrackHelper {
    /** "$AppClick element_id element_content", oldest first. */
    public static final List<String> clicks = Collections.synchronizedList(new ArrayList<>());

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        track(elementId(view), view instanceof TextView ? ((TextView) view).getText() : null);
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
        if (tab instanceof TabLayout.Tab) {
            TabLayout.Tab t = (TabLayout.Tab) tab;
            track(t.getCustomView() == null ? "" : elementId(t.getCustomView()), t.getText());
        }
    }

    private static String elementId(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private static void track(String elementId, CharSequence content) {
        // Only the element id and text are recorded; the SDK's $AppClick also carries properties
        // such as the screen and element type.
        String click = "$AppClick " + elementId + " " + (content == null ? "" : content);
        clicks.add(click);
        Log.d("SensorsData", click);
    }
}
