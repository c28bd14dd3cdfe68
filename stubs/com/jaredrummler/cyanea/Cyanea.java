// Stand-in for the Cyanea theming library (not served by any registry here): keeps what init is
// given; the app's own themes do the styling.
package com.jaredrummler.cyanea;

import android.app.Application;
import android.content.res.Resources;

public class Cyanea {

    public static Application application;
    public static Resources resources;

    public static void init(Application application, Resources resources) {
        Cyanea.application = application;
        Cyanea.resources = resources;
    }
}
