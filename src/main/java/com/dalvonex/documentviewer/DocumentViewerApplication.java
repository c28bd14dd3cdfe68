/*
 * Starts the application with a fixed ad network ordering, then the base application's startup.
 */
package com.dalvonex.documentviewer;

import android.util.Log;

import com.ads.control.AdHelpMain;
import com.dalvonex.docreadermain.app.DocReaderApplication;

import java.util.Arrays;

public class DocumentViewerApplication extends DocReaderApplication {
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate DocumentViewerApplication");
        // Assigned before super.onCreate(), so the list is already set while the base class's
        // onCreate runs.
        AdHelpMain.ordering = Arrays.asList("MOPUB", "FAN", "ADMANAGER");
        super.onCreate();
    }
}
