// Stand-in for the analytics helper: logs what it is given, sends nothing.
package com.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * One lazily created instance is shared, and init dereferences splashClass, so null throws.
 */
public class AnalyticsHelp {

    public static final String EVENT_LOW_MEMORY = "low_memory";

    private static final String TAG = "AnalyticsHelp";

    private static AnalyticsHelp instance;

    public static AnalyticsHelp getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelp();
        }
        return instance;
    }

    public void init(Context context, Class<?> splashClass, boolean debug) {
        Log.d(TAG, "init, splash = " + splashClass.getName());
    }

    public void logEvent(String event, Bundle params) {
        Log.d(TAG, "event " + event + " " + params);
    }
}
