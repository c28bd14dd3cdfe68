// Stand-in for the ad SDK helper: no ads are served here. Interstitials call their callback at once,
// the banner shows nothing, and the exit dialog is a plain yes/no question.
package com.ads.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One lazily created instance is shared by all callers, and each callback runs through call, which
 * logs any exception instead of throwing it; the exit callback runs only when the positive button
 * is pressed.
 */
public class AdHelpMain {

    private static final String TAG = "AdHelpMain";

    public static List<String> ordering = new ArrayList<>();

    private static AdHelpMain instance;

    private Activity currentActivity;

    public static AdHelpMain getInstance() {
        if (instance == null) {
            instance = new AdHelpMain();
        }
        return instance;
    }

    public void init(Context context, boolean debug) {
        Log.d(TAG, "init, ordering = " + ordering);
    }

    public void setBrandingInfo(String appName, Drawable icon, int color) {
        Log.d(TAG, "branding " + appName);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void renderPreloadedBanner(int index, Activity activity, View adContainer) {
        Log.d(TAG, "no banner to show");
    }

    public void showInterstitial(Callable<Void> callback, boolean force, String placement) {
        Log.d(TAG, "no interstitial for " + placement);
        call(callback);
    }

    public void showExitDialog(Activity activity, Callable<Void> onExit) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> call(onExit))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    private static void call(Callable<Void> callback) {
        try {
            callback.call();
        } catch (Exception e) {
            Log.e(TAG, "callback failed", e);
        }
    }
}
