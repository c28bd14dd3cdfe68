// Stand-in for the consent (GDPR) helper: logs the call, asks nothing.
package com.gdpr;

import android.content.Context;
import android.util.Log;

public class GDPRHelp {

    private static GDPRHelp instance;

    public static GDPRHelp getInstance() {
        if (instance == null) {
            instance = new GDPRHelp();
        }
        return instance;
    }

    public void init(Context context, boolean debug) {
        Log.d("GDPRHelp", "init, debug = " + debug);
    }
}
