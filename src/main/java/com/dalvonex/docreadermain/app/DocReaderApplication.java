/*
 * Process-wide setup and shared state. A static initializer points POI's StAX factory properties
 * at the Aalto implementations. onCreate loads the dark-mode and notification flags from default
 * preferences, publishes the singleton, starts or stops FileSystemObserverService to match, then
 * initializes tracking, consent, analytics, ads, notifications and theming. Per-type file lists
 * are public fields filled elsewhere; getAllFiles merges four of them and getFolders groups that
 * merge by parent directory. The setters change each static flag and its preference together.
 */
package com.dalvonex.docreadermain.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.ads.control.AdHelpMain;
import com.analytics.AnalyticsHelp;
import com.gdpr.GDPRHelp;
import com.jaredrummler.cyanea.Cyanea;
import com.kochava.base.Tracker;
import com.notifications.NotificationChannel;
import com.notifications.NotificationHelp;
import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.SplashActivity;
import com.dalvonex.docreadermain.app.adapters.FolderInstance;
import com.dalvonex.docreadermain.app.adapters.FoldersAdapter;
import com.dalvonex.docreadermain.app.services.FileSystemObserverService;
import com.dalvonex.docreadermain.app.services.ServiceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocReaderApplication extends MultiDexApplication {

    public static String TAG = "DocReaderApplication";

    public static String EVENT_DOC_UNSUPPORTED = "unsupported_doc_opened";
    /**
     * Assigned in onCreate, so it is null for any code that runs before the application's
     * onCreate.
     */
    public static DocReaderApplication docReaderApplicationInstance;

    /**
     * Public lists that stay null until assigned elsewhere. getAllFiles merges only the docx, pdf,
     * txt and xls lists and skips any that are null; the jpg, ppt, html and epub lists are never
     * merged.
     */
    public ArrayList<FileInstanceContent.FileInstance> pdfFiles;
    public ArrayList<FileInstanceContent.FileInstance> jpgFiles;
    public ArrayList<FileInstanceContent.FileInstance> docxFiles;
    public ArrayList<FileInstanceContent.FileInstance> pptFiles;
    public ArrayList<FileInstanceContent.FileInstance> xlsFiles;
    public ArrayList<FileInstanceContent.FileInstance> txtFiles;
    public ArrayList<FileInstanceContent.FileInstance> htmlFiles;
    public ArrayList<FileInstanceContent.FileInstance> epubFiles;
    public ArrayList<String> fileNames;

    /**
     * Static copies of the "darkMode" and "noti" preferences, which activities read before
     * inflating their layouts; change them through the setters so the preference is saved too.
     */
    public static boolean isDark = false;
    public static boolean isNoty = true;

    public static String CHANNEL_NOTIFY_NEW_FILE = "New File Notification Channel";

    public static final String FOLDERS_ALL = "all folders";
    public static final String FOLDERS_MAIN = "main folders";

    public final static String SECTION_STORAGE_USED = "section_storage_used";
    public final static String SECTION_RECENT_FILES = "section_recent_files";
    public final static String SECTION_TOP_FOLDERS = "section_top_folders";
    public final static String SECTION_DRIVE_FILES = "section_drive_files";
    public final static String SECTION_CYDARA = "section_cydara";
    public final static String SECTION_NATIVE_BANNER_AD = "native_banner_ad";
    public final static String SECTION_ALL_FORMATS = "section_all_formats";
    public final static String SECTION_CHOOSE_FROM_STORAGE_CARD = "choose_from_storage";

    static {
        // Runs when the class loads, before onCreate, so POI's lookups of these property names
        // find the Aalto StAX factories.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory",
                "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory",
                "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory",
                "com.fasterxml.aalto.stax.EventFactoryImpl");
    }

    public static DocReaderApplication getInstance() {
        return docReaderApplicationInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        isDark = sharedPreferences.getBoolean("darkMode", false);
        isNoty = sharedPreferences.getBoolean("noti", true);

        // Published after the preferences are read but before the service and library setup below.
        docReaderApplicationInstance = this;

        // With notifications on, the observer service starts; with them off, it is sent
        // ACTION_STOP through startService. A RuntimeException from that call, such as a refused
        // background start, is printed and ignored.
        if (isNoty) {
            ServiceUtils.startService(getApplicationContext(), FileSystemObserverService.class);
        } else {
            Intent intentStop = new Intent(getApplicationContext(), FileSystemObserverService.class);
            intentStop.setAction(FileSystemObserverService.ACTION_STOP);
            try {
                startService(intentStop);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        setupKochava();

        GDPRHelp.getInstance().init(getApplicationContext(), false);
        AnalyticsHelp.getInstance().init(getApplicationContext(), SplashActivity.class, false);
        AdHelpMain.getInstance().init(getApplicationContext(), false);
        AdHelpMain.getInstance().setBrandingInfo(getResources().getString(R.string.app_name),
                getResources().getDrawable(R.drawable.icon),
                getResources().getColor(R.color.colorPrimary));

        NotificationHelp.getInstance().addNotificationChannel(new NotificationChannel(
                "CHANNEL_NOTIFIY_NEW_FILE", CHANNEL_NOTIFY_NEW_FILE));
        NotificationHelp.getInstance().init(getApplicationContext(), R.drawable.icon, false);

        Cyanea.init(this, getResources());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files in attachBaseContext, the earliest hook, before
        // onCreate loads classes from them.
        MultiDex.install(this);
    }

    private void setupKochava() {
        Log.d(TAG, "setup kochava");
        String kochavaID = getResources().getString(R.string.kochava_id);
        Log.d(TAG, "kochavaID = " + kochavaID);
        // A kochava_id resource of "NA" (in any case) skips tracker configuration; any other value
        // becomes the app GUID.
        if (!kochavaID.equalsIgnoreCase("NA")) {
            Tracker.configure(new Tracker.Configuration(getApplicationContext())
                    .setAppGuid(kochavaID)
            );
        }
    }

    void setAdOrdering() {
    }

    /**
     * Groups getAllFiles() by parent path. The folder path is file.path with every occurrence of
     * separator+title removed, so "/sdcard/Docs/a.pdf" with title "a.pdf" gives "/sdcard/Docs",
     * named "Docs". Each count starts at 1 and grows by one per further file. With FOLDERS_MAIN,
     * only folders whose lower-cased name is in FoldersAdapter.mainFolders are kept; any other
     * type string, FOLDERS_ALL included, keeps every folder.
     */
    public Map<String, FolderInstance> getFolders(String type) {
        Map<String, FolderInstance> mapF = new HashMap<>();

        List<FileInstanceContent.FileInstance> filesL = getAllFiles();

        for (FileInstanceContent.FileInstance file : filesL) {
            String folderPath = file.path.replace(File.separator + file.title, "");
            String[] parts = folderPath.split("/");
            String folderName = parts[parts.length - 1];

            // Every folder gets date 0, because no file timestamp is read.
            long dateMills = 0;

            FolderInstance folderInstance = null;

            if (mapF.containsKey(folderPath)) {
                folderInstance = mapF.get(folderPath);
                // The map holds this same object, so the increment updates the stored count in
                // place and the put below just stores it again.
                folderInstance.count = folderInstance.count + 1;
            } else {
                folderInstance = new FolderInstance(folderName, folderPath, 1, dateMills);
            }

            boolean needAdd = false;

            // A switch on a String throws NullPointerException when type is null.
            switch (type) {
                case FOLDERS_MAIN:
                    if (FoldersAdapter.mainFolders.contains(folderName.toLowerCase())) {
                        needAdd = true;
                    }
                    break;
                case FOLDERS_ALL:
                    needAdd = true;
                    break;
                default:
                    needAdd = true;
                    break;
            }

            if (needAdd) {
                mapF.put(folderPath, folderInstance);
            }
        }

        return mapF;
    }

    /**
     * Builds a fresh list on each call, in the order docx, pdf, txt, xls; a file present in
     * several lists appears once per list.
     */
    public ArrayList<FileInstanceContent.FileInstance> getAllFiles() {
        ArrayList<FileInstanceContent.FileInstance> fInstance = new ArrayList<>();

        if (docxFiles != null) {
            fInstance.addAll(docxFiles);
        }
        if (pdfFiles != null) {
            fInstance.addAll(pdfFiles);
        }
        if (txtFiles != null) {
            fInstance.addAll(txtFiles);
        }
        if (xlsFiles != null) {
            fInstance.addAll(xlsFiles);
        }

        return fInstance;
    }

    @Override
    public void onLowMemory() {
        Log.w(TAG, "Low memory!");

        try {
            // A failure in analytics is swallowed so that super.onLowMemory still runs.
            AnalyticsHelp.getInstance().logEvent(AnalyticsHelp.EVENT_LOW_MEMORY, null);
        } catch (Exception ex) {

        }

        super.onLowMemory();
    }

    public boolean isDarkModeEnabled() {
        return isDark;
    }

    /**
     * The static flag changes at once while apply saves the preference asynchronously. The
     * activities shown here read isDark only in onCreate, so open screens keep their theme until
     * they are recreated.
     */
    public void setIsDarkModeEnabled(boolean isDarkModeEnabled) {
        DocReaderApplication.isDark = isDarkModeEnabled;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("darkMode", isDarkModeEnabled);
        editor.apply();
    }

    public boolean isNotify() {
        return isNoty;
    }

    /**
     * Only stores the flag; it does not start or stop FileSystemObserverService. onCreate does
     * that when the process next starts.
     */
    public void setIsNotify(boolean isNotify) {
        DocReaderApplication.isNoty = isNotify;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("noti", isNotify);
        editor.apply();
    }
}
