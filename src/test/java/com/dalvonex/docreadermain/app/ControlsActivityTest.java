/*
 * Robolectric tests that go from SplashActivity to ControlsActivity and check what the hub shows
 * and starts. They cover its tiles, promo and label, the forwarding of non-main launches to
 * MainActivity, the exit dialog, the rating card and the dark-mode colours. Every test enters the
 * hub through launch, which asserts that the splash finishes and hands on to the hub.
 */
package com.dalvonex.docreadermain.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ads.control.AdHelpMain;
import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.SplashActivity;
import com.dalvonex.documentviewer.DocumentViewerApplication;
import com.pdftools.activities.ImagesToPdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlsActivityTest {

    /** Starts the launcher with the intent and the hub it hands on to. */
    static ControlsActivity launch(Intent intent) {
        // setup drives the splash through create, start and resume, so it has already started its
        // next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is seen only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ControlsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ControlsActivity.class, next).setup().get();
    }

    static ControlsActivity launch() {
        // A plain ACTION_MAIN launch is the ordinary start, and the first test checks that the hub
        // then starts nothing further.
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void appStartsIntoTheHubWithItsTilesPromoAndLabel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DocumentViewerApplication);
        // The ad-network ordering is fixed by the time the application has started.
        assertEquals(Arrays.asList("MOPUB", "FAN", "ADMANAGER"), AdHelpMain.ordering);
        ControlsActivity hub = launch();
        assertEquals("Show All Format File(s)", ((TextView) hub.findViewById(R.id.show_all_desc)).getText().toString());
        assertEquals(1, ((ViewGroup) hub.findViewById(R.id.rl_control_promo)).getChildCount());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void eachTileOpensItsDestination() {
        ControlsActivity hub = launch();
        // Each row gives the tile's view id, the activity it must start and the action it must
        // carry, where null means no action.
        Object[][] tiles = {
                {R.id.control_show_all, MainActivity.class, Consts.ACTION_SHOW_FILES},
                {R.id.control_home, MainActivity.class, null},
                {R.id.control_create_pdf, ImagesToPdfActivity.class, null},
                {R.id.control_tools, MainActivity.class, Consts.ACTION_SHOW_TOOLS},
                {R.id.control_settings, MainActivity.class, Consts.ACTION_SHOW_SETTINGS},
                {R.id.control_recents, MainActivity.class, Consts.ACTION_SHOW_RECENTS},
        };
        for (Object[] tile : tiles) {
            hub.findViewById((Integer) tile[0]).performClick();
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            assertEquals(tile[2], started.getAction());
            // The destination is also built from the started intent, to check that it accepts the
            // intent and does not finish at once.
            Activity destination = Robolectric.buildActivity(((Class<?>) tile[1]).asSubclass(Activity.class), started).setup().get();
            assertFalse(destination.isFinishing());
        }
        // The loop has emptied the started-activity queue, so this click's intent is the next one
        // read, and its extras can be checked.
        hub.findViewById(R.id.control_show_all).performClick();
        Intent showAll = shadowOf(hub).getNextStartedActivity();
        assertEquals(Consts.EXT_ALL, showAll.getStringExtra("type"));
        // assertEquals on the whole flags value requires FLAG_ACTIVITY_NEW_TASK to be the only
        // flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, showAll.getFlags());
    }

    @Test
    public void nonMainLaunchIsForwardedToMainActivity() {
        Uri data = Uri.parse("file:///sdcard/Download/a.pdf");
        // An ACTION_OPEN_FILE launch carrying both data and a path extra, the same form as the
        // new-file notification's intent.
        ControlsActivity hub = launch(new Intent(Consts.ACTION_OPEN_FILE, data)
                .putExtra(Consts.KEY_VIEW_FILE_PATH, "/sdcard/Download/a.pdf"));
        Intent forwarded = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(Consts.ACTION_OPEN_FILE, forwarded.getAction());
        assertEquals("/sdcard/Download/a.pdf", forwarded.getStringExtra(Consts.KEY_VIEW_FILE_PATH));
        assertEquals(data, forwarded.getData());
    }

    @Test
    public void backAsksBeforeExiting() {
        ControlsActivity hub = launch();
        hub.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work posted by the click before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hub.isFinishing());
        hub.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void ratingCardShowsFromTheThirdLaunchUntilRated() {
        // The launch count carries over between launch calls within one test, so the first two
        // launches show no card and the third shows it. Tapping rate removes the card at once, and
        // later launches keep it hidden.
        assertEquals(0, ((ViewGroup) launch().findViewById(R.id.cv_rating)).getChildCount());
        assertEquals(0, ((ViewGroup) launch().findViewById(R.id.cv_rating)).getChildCount());
        ControlsActivity hub = launch();
        ViewGroup rating = hub.findViewById(R.id.cv_rating);
        assertEquals(1, rating.getChildCount());
        assertTrue(((TextView) rating.findViewById(R.id.rating_text)).getText().toString().contains("Document Manager"));
        rating.findViewById(R.id.rating_rate).performClick();
        assertEquals(0, rating.getChildCount());
        // Rating opens the store page for PACKAGE_DOCUMENT_VIEWER.
        assertEquals(Uri.parse("market://details?id=" + Consts.PACKAGE_DOCUMENT_VIEWER), shadowOf(hub).getNextStartedActivity().getData());
        assertEquals(0, ((ViewGroup) launch().findViewById(R.id.cv_rating)).getChildCount());
    }

    @Test
    public void darkModeRecoloursTheBranding() {
        ControlsActivity light = launch();
        assertEquals(light.getResources().getColor(R.color.colorPrimary), brandingColour(light));
        // The dark-mode flag is read when a hub is created, so only the second launch picks up the
        // dark colour.
        DocReaderApplication.getInstance().setIsDarkModeEnabled(true);
        ControlsActivity dark = launch();
        assertEquals(dark.getResources().getColor(R.color.window_background_dark), brandingColour(dark));
    }

    private static int brandingColour(ControlsActivity hub) {
        // The branding background is expected to be a ColorDrawable, and a different drawable
        // would fail this cast.
        return ((ColorDrawable) hub.findViewById(R.id.home_branding).getBackground()).getColor();
    }
}
