// Stand-in for the Kochava attribution SDK (not served by any registry here): keeps the
// configuration it is given and sends nothing.
package com.kochava.base;

import android.content.Context;

public class Tracker {

    public static Configuration configuration;

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

    public static class Configuration {

        public final Context context;
        public String appGuid;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }
}
