package com.dalvonex.docreadermain.app.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ServiceUtils {

    /**
     * Starts the service. Android refuses with IllegalStateException while the app is in the
     * background; that is logged and the service stays stopped.
     */
    public static void startService(Context context, Class<?> serviceClass) {
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (IllegalStateException e) {
            Log.e("ServiceUtils", "could not start " + serviceClass.getSimpleName(), e);
        }
    }
}
