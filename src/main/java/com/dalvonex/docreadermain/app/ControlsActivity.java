/*
 * Home control screen. It applies the theme from DocReaderApplication.isDark before inflating the
 * layout, and shows the banner and promo view only to non-premium users. It then wires six tiles,
 * each of which routes its navigation through AdHelpMain.showInterstitial, whose callback starts
 * MainActivity with a Consts action, or ImagesToPdfActivity. On a fresh create, any non-MAIN
 * launch intent is forwarded to MainActivity. Back goes through an exit dialog, and every resume
 * requests an interstitial.
 */
package com.dalvonex.docreadermain.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.AdHelpMain;
import com.apprating.AppRatingHelper;
import com.billing.BillingHelp;
import com.pdftools.activities.ImagesToPdfActivity;
import com.dalvonex.docreadermain.R;
import com.cydara.CydaraHelper;

import java.util.concurrent.Callable;

public class ControlsActivity extends AppCompatActivity {

    public static String TAG = "ControlsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        AdHelpMain.getInstance().setCurrentActivity(this);

        // setTheme must run before setContentView, or the inflated views keep the manifest theme.
        if (DocReaderApplication.isDark) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }

        setContentView(R.layout.activity_controls);

        // Premium users get neither the banner in rootAdView nor the promo view, so those
        // containers stay as inflated.
        if (!BillingHelp.getInstance().isPremium()) {
            AdHelpMain.getInstance().renderPreloadedBanner(0, this, findViewById(R.id.rootAdView));
            CydaraHelper.getInstance().renderCydaraView(this, findViewById(R.id.rl_control_promo), CydaraHelper.TYPE_DOCUMENT_CONTROL);
        }

        // An authority of "com.dalvonex.document.manager.reader.allfiles.provider" becomes the
        // PACKAGE_DOCUMENT_VIEWER value. Note that replace strips every ".provider" in the string,
        // not just a trailing one.
        String finalPackageName = getResources().getString(R.string.file_provider_package).replace(".provider", "");

        // The rating prompt gets the authority with ".provider" removed, the same value that is
        // compared with PACKAGE_DOCUMENT_VIEWER below.
        AppRatingHelper.app_launched(this, findViewById(R.id.cv_rating), getResources().getString(R.string.app_name), finalPackageName);

        // Dark mode recolors the branding strip and six tile icon backgrounds after inflation; in
        // light mode the layout's own backgrounds stay.
        if (DocReaderApplication.isDark) {
            findViewById(R.id.home_branding).setBackgroundColor(getResources().getColor(R.color.window_background_dark));
            findViewById(R.id.show_all_icon).setBackground(getResources().getDrawable(R.drawable.icon_back_dark));
            findViewById(R.id.home_icon).setBackground(getResources().getDrawable(R.drawable.icon_back_dark));
            findViewById(R.id.pdf_icon).setBackground(getResources().getDrawable(R.drawable.icon_back_dark));
            findViewById(R.id.tools_icon).setBackground(getResources().getDrawable(R.drawable.icon_back_dark));
            findViewById(R.id.recents_icon).setBackground(getResources().getDrawable(R.drawable.icon_back_dark));
            findViewById(R.id.settings_icon).setBackground(getResources().getDrawable(R.drawable.icon_back_dark));
        }

        // Only the build whose derived name equals PACKAGE_DOCUMENT_VIEWER relabels this tile;
        // other builds keep the layout text.
        if (Consts.PACKAGE_DOCUMENT_VIEWER.equals(finalPackageName)) {
            ((TextView) findViewById(R.id.show_all_desc)).setText("Show All Format File(s)");
        }

        // Each tile passes its navigation to showInterstitial as a Callable, so the screen changes
        // only when AdHelpMain invokes call(). The third argument is a label that differs per
        // tile.
        findViewById(R.id.control_show_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelpMain.getInstance().showInterstitial(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Same check as the label: the matching build opens MainActivity's full
                        // file list with type EXT_ALL in a new task, and any other build opens the
                        // per-format screen through ACTION_SHOW_FORMAT_FILES with no type extra.
                        if (Consts.PACKAGE_DOCUMENT_VIEWER.equals(finalPackageName)) {
                            Intent i = new Intent(ControlsActivity.this, MainActivity.class);
                            i.setAction(Consts.ACTION_SHOW_FILES);
                            i.putExtra("type", Consts.EXT_ALL);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(ControlsActivity.this, MainActivity.class);
                            i.setAction(Consts.ACTION_SHOW_FORMAT_FILES);
                            startActivity(i);
                        }
                        return null;
                    }
                }, true, "control_show_all");
            }
        });

        findViewById(R.id.control_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelpMain.getInstance().showInterstitial(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Unlike the other MainActivity tiles, this one sets no action.
                        Intent i = new Intent(ControlsActivity.this, MainActivity.class);
                        startActivity(i);
                        return null;
                    }
                }, true, "control_home");
            }
        });

        findViewById(R.id.control_create_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelpMain.getInstance().showInterstitial(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The only tile that leaves MainActivity; it opens the images-to-PDF tool
                        // directly.
                        Intent i = new Intent(ControlsActivity.this, ImagesToPdfActivity.class);
                        startActivity(i);
                        return null;
                    }
                }, true, "control_create_pdf");
            }
        });

        findViewById(R.id.control_tools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelpMain.getInstance().showInterstitial(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Intent i = new Intent(ControlsActivity.this, MainActivity.class);
                        i.setAction(Consts.ACTION_SHOW_TOOLS);
                        startActivity(i);
                        return null;
                    }
                }, true, "control_tools");
            }
        });

        findViewById(R.id.control_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelpMain.getInstance().showInterstitial(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Intent i = new Intent(ControlsActivity.this, MainActivity.class);
                        i.setAction(Consts.ACTION_SHOW_SETTINGS);
                        startActivity(i);
                        return null;
                    }
                }, true, "control_settings");
            }
        });

        findViewById(R.id.control_recents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelpMain.getInstance().showInterstitial(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Intent i = new Intent(ControlsActivity.this, MainActivity.class);
                        i.setAction(Consts.ACTION_SHOW_RECENTS);
                        startActivity(i);
                        return null;
                    }
                }, true, "control_recents");
            }
        });

        // Runs after the listeners are wired, so this screen stays beneath MainActivity in the
        // back stack when an intent is forwarded. A recreated screen has forwarded it already.
        if (savedInstanceState == null) {
            checkIntent();
        }
    }

    /**
     * Forwards external launches. Any non-null action other than ACTION_MAIN (compared
     * case-insensitively) starts MainActivity with the same action, data and extras; a launcher
     * start or a null action only logs. For example, a VIEW intent carrying a document URI reaches
     * MainActivity with that URI as its data.
     */
    private void checkIntent() {
        Log.d(TAG, "checkIntent");
        if (getIntent() != null && getIntent().getAction() != null
                && !getIntent().getAction().equalsIgnoreCase(Intent.ACTION_MAIN)) {
            Log.d(TAG, "intent not null");
            Log.d(TAG, "action = " + getIntent().getAction());
            Intent intent = new Intent(ControlsActivity.this, MainActivity.class);

            if (getIntent().getExtras() != null) {
                Log.d(TAG, "intent extras not null");
                // putExtras(Intent) copies all extras of the incoming intent in one step, and it
                // is skipped when there are none.
                intent.putExtras(getIntent());
            }

            intent.setAction(getIntent().getAction());

            if (getIntent().getData() != null) {
                intent.setData(getIntent().getData());
            }

            // The incoming intent's flags are not carried over; only action, data and extras are.
            startActivity(intent);
        } else {
            Log.i(TAG, "intent is null");
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly: finish runs only if AdHelpMain invokes this callback from
        // its exit dialog.
        AdHelpMain.getInstance().showExitDialog(this, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                finish();
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreate and each return from MainActivity,
        // asks for an interstitial. The callback does nothing, so no navigation follows.
        AdHelpMain.getInstance().showInterstitial(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                return null;
            }
        }, true, "ControlsActivity.onResume");
    }
}
