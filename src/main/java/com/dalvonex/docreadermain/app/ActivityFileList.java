/*
 * Keeps a recents list as newline-joined absolute paths in the "recents" preferences, and opens
 * files in another app through a FileProvider URI. handleFile updates the list and launches a
 * viewer. getRecentFiles reads the list back and drops paths whose files are gone.
 */
package com.dalvonex.docreadermain.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.dalvonex.docreadermain.R;
import com.pdftools.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Opens documents in a viewer app and remembers them for the recents list.
 */
public class ActivityFileList {

    private static final String PREFS_RECENTS = "recents";
    private static final String KEY_PATHS = "paths";

    /**
     * Remembers folderPath + fileName as the newest recent file and asks Android to view it.
     */
    public static void handleFile(Activity activity, String folderPath, String fileName) {
        File file = new File(folderPath, fileName);
        List<String> paths = recentPaths(activity);
        // Removing the path and then inserting it at index 0 moves a reopened file to the front
        // instead of storing it twice.
        paths.remove(file.getAbsolutePath());
        paths.add(0, file.getAbsolutePath());
        activity.getSharedPreferences(PREFS_RECENTS, Context.MODE_PRIVATE).edit()
                .putString(KEY_PATHS, String.join("\n", paths)).apply();

        // The extension is the text after the last dot, lower-cased; a name without a dot is
        // looked up whole.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_package), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        // The viewer gets read access to the content URI only through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            StringUtils.getInstance().showSnackbar(activity, com.pdftools.R.string.snackbar_no_pdf_app);
        }
    }

    /**
     * The files opened through handleFile, newest first, that still exist.
     */
    public static ArrayList<File> getRecentFiles(Context context) {
        ArrayList<File> files = new ArrayList<>();
        // Missing files are left out of the result but stay in the saved preferences.
        for (String path : recentPaths(context)) {
            File file = new File(path);
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    private static List<String> recentPaths(Context context) {
        String saved = context.getSharedPreferences(PREFS_RECENTS, Context.MODE_PRIVATE).getString(KEY_PATHS, "");
        // An empty saved string means there are no recents. The list is copied into an ArrayList
        // because Arrays.asList is fixed-size, and handleFile removes and inserts entries.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }
}
