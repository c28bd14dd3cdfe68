/*
 * Counts app launches in private preferences and, once the count reaches LAUNCHES_UNTIL_PROMPT,
 * inflates a rating card into the given container on each later launch until the user taps rate.
 * The "rated" flag ends both the counting and the prompt. The "later" button only removes the card
 * from the current screen, so the card comes back on the next launch.
 */
package com.apprating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvonex.docreadermain.R;

/**
 * Counts launches and, from LAUNCHES_UNTIL_PROMPT on, shows a card asking to rate the app until
 * the user has rated it.
 */
public class AppRatingHelper {

    public static final int LAUNCHES_UNTIL_PROMPT = 3;

    private static final String PREFS = "apprating";

    public static void app_launched(Activity activity, ViewGroup container, String appName, String packageName) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("rated", false)) {
            return;
        }
        // The count is saved before the threshold test, so with 3 the first two calls return early
        // and the third and every later call show the card.
        int launches = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launches).apply();
        if (launches < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        View card = activity.getLayoutInflater().inflate(R.layout.layout_rating, container, false);
        ((TextView) card.findViewById(R.id.rating_text)).setText("Enjoying " + appName + "? Please rate it.");
        card.findViewById(R.id.rating_rate).setOnClickListener(v -> {
            prefs.edit().putBoolean("rated", true).apply();
            container.removeView(card);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        });
        card.findViewById(R.id.rating_later).setOnClickListener(v -> container.removeView(card));
        container.addView(card);
    }
}
