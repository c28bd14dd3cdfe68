/*
 * Lists the entries of the directory path passed as the "folder" extra and opens the one the user
 * taps. onCreate reads the extra and colors the toolbar, then getAllFiles fills a
 * DefaultFileListAdapter. The adapter calls back getPosition, which sends PNG and JPG files to a
 * system chooser through FileProvider and passes any other path to ActivityFileList.handleFile,
 * split into directory and name.
 */
package com.dalvonex.docreadermain.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pdftools.utils.StringUtils;
import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.app.adapters.DefaultFileListAdapter;
import com.dalvonex.docreadermain.utils.FileListClickInterface;

import java.io.File;
import java.util.ArrayList;

public class DefaultToolFoldersActivity extends AppCompatActivity implements FileListClickInterface {

    private RecyclerView rvFiles;
    private ArrayList<File> fileArrayList;
    private String folder;
    private DefaultFileListAdapter fileListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DocReaderApplication.isDark) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }

        setContentView(R.layout.activity_default_tool_folders);
        // Requires extras: a start without them throws NullPointerException here, and a missing
        // "folder" key leaves folder null, which makes new File(folder) throw in getAllFiles. The
        // string serves as both the toolbar title and the directory path.
        folder = super.getIntent().getExtras().getString("folder");
        rvFiles = findViewById(R.id.rv_folder_files);

        Toolbar toolbar = findViewById(com.pdftools.R.id.toolbar);
        toolbar.setTitle(folder);

        // Toolbar colors follow the "isDark" extra rather than DocReaderApplication.isDark, so the
        // toolbar and the activity theme can differ if the caller passes another value.
        if (getIntent().getBooleanExtra("isDark", false)) {
            toolbar.setBackgroundColor(getResources().getColor(com.pdftools.R.color.window_background_dark));
            toolbar.setTitleTextColor(getResources().getColor(com.pdftools.R.color.colorWhite));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.window_background));
            toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        }

        getAllFiles();

    }

    private void getAllFiles() {
        fileArrayList = new ArrayList<>();

        File filesDir = new File(folder);
        // listFiles returns null when the path is not a readable directory; then no adapter is set
        // and the list shows nothing. Entries keep whatever order listFiles returns.
        File[] files = filesDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only in the "E Signature Pdf" folder are entries limited to names ending in
                // ".pdf". Any other folder lists every entry, including subdirectories.
                if (filesDir.getName().equals("E Signature Pdf")) {
                    if (file.getName().endsWith(".pdf")) {
                        fileArrayList.add(file);
                    }
                } else {
                    fileArrayList.add(file);
                }

            }
            fileListAdapter = new DefaultFileListAdapter(this, fileArrayList, this);
            rvFiles.setAdapter(fileListAdapter);

        }

    }

    @Override
    public void getPosition(int pos, File file) {
        String path = file.getAbsolutePath();
        String filename = file.getName();
        Log.d(Consts.TAG_INTENT_FILE_OPEN_NATIVE, "path = " + path);

        // The suffix check is case-sensitive, so ".PNG" or ".jpeg" fall through to handleFile.
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The authority must match a FileProvider declared for this file's location, or
            // getUriForFile throws IllegalArgumentException.
            Uri uriForFile = FileProvider.getUriForFile(this, getResources().getString(R.string.file_provider_package), file);

            intent.setDataAndType(uriForFile, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            openIntent(Intent.createChooser(intent, getString(com.pdftools.R.string.open_file)));
        } else {
            // Cuts the file name off the end of the absolute path and keeps the trailing
            // separator: "/sdcard/Docs/a.docx" minus "a.docx" gives "/sdcard/Docs/".
            path = path.substring(0, path.length() - filename.length());
            ActivityFileList.handleFile(this, path, filename);
        }
    }

    /**
     * Only ActivityNotFoundException is caught, and it shows a snackbar instead of crashing.
     */
    private void openIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            StringUtils.getInstance().showSnackbar(this, com.pdftools.R.string.snackbar_no_pdf_app);
        }
    }
}
