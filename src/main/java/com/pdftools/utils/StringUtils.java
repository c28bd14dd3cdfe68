package com.pdftools.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows short messages. Material's Snackbar is not available to this build, so a Toast shows them.
 */
public class StringUtils {

    private static StringUtils instance;

    public static StringUtils getInstance() {
        if (instance == null) {
            instance = new StringUtils();
        }
        return instance;
    }

    public void showSnackbar(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
    }
}
