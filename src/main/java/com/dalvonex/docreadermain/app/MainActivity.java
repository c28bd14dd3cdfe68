/*
 * Shows one screen chosen by the launching intent's action; a missing action means home. Folder
 * and format screens list FolderInstance rows, and file screens list files, where a tap hands the
 * file to ActivityFileList.handleFile. scanFiles walks all of external storage on each call,
 * returns the documents it finds and replaces the per-format lists on DocReaderApplication. A
 * format row starts a new MainActivity with ACTION_SHOW_FILES and the format in the "type" extra,
 * so the format hub and each file list run as separate instances of this activity.
 */
package com.dalvonex.docreadermain.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.app.adapters.DefaultFileListAdapter;
import com.dalvonex.docreadermain.app.adapters.FolderInstance;
import com.dalvonex.docreadermain.app.adapters.FoldersAdapter;
import com.dalvonex.docreadermain.app.services.FileSystemObserverService;
import com.dalvonex.docreadermain.app.services.ServiceUtils;
import com.dalvonex.docreadermain.app.ui.main.ToolsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One destination per action that the home hub sends: home folders, formats, files of a format,
 * tools, settings, recents, and opening one file.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView rvFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views pick it up.
        setTheme(DocReaderApplication.isDark ? R.style.DarkTheme : R.style.LightTheme);
        setContentView(R.layout.activity_default_tool_folders);
        rvFiles = findViewById(R.id.rv_folder_files);
        Toolbar toolbar = findViewById(R.id.toolbar);

        String action = getIntent().getAction() == null ? Consts.ACTION_SHOW_HOME : getIntent().getAction();
        switch (action) {
            case Consts.ACTION_SHOW_FORMAT_FILES:
                toolbar.setTitle("Formats");
                showFormats();
                break;
            case Consts.ACTION_SHOW_FILES:
                String type = getIntent().getStringExtra("type");
                toolbar.setTitle(Consts.EXT_ALL.equals(type) ? "All Files" : type);
                // A fresh scan runs here, so the list shows storage as it is when the screen
                // opens.
                showFiles(filesOfType(scanFiles(), type));
                break;
            case Consts.ACTION_SHOW_RECENTS:
                toolbar.setTitle("Recents");
                showFiles(ActivityFileList.getRecentFiles(this));
                break;
            case Consts.ACTION_SHOW_TOOLS:
                toolbar.setTitle("PDF Tools");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, ToolsFragment.newInstance()).commit();
                break;
            case Consts.ACTION_SHOW_SETTINGS:
                toolbar.setTitle("Settings");
                showSettings();
                break;
            case Consts.ACTION_OPEN_FILE:
                // Opens the file named by the path extra in a viewer and finishes at once, so this
                // action shows no screen of its own.
                File file = new File(getIntent().getStringExtra(Consts.KEY_VIEW_FILE_PATH));
                ActivityFileList.handleFile(this, file.getParent(), file.getName());
                finish();
                break;
            default:
                toolbar.setTitle("Home");
                showHome();
                break;
        }
    }

    private void showHome() {
        // The scan runs to refresh the application's per-format lists before the main folders are
        // read; its returned list is not used.
        scanFiles();
        List<FolderInstance> folders = new ArrayList<>(DocReaderApplication.getInstance()
                .getFolders(DocReaderApplication.FOLDERS_MAIN).values());
        rvFiles.setAdapter(new FoldersAdapter(folders, folder -> startActivity(
                new Intent(this, DefaultToolFoldersActivity.class).putExtra("folder", folder.path))));
    }

    private void showFormats() {
        List<File> files = scanFiles();
        List<FolderInstance> formats = new ArrayList<>();
        for (String format : Consts.EXT_ARR) {
            // Each format row carries the format string as both name and path. The tap sends the
            // path as the "type" extra, and the count comes from this same scan.
            formats.add(new FolderInstance(format, format, filesOfType(files, format).size(), 0));
        }
        // The EXT_ALL row counts every file found, and filesOfType matches every file for that
        // type.
        formats.add(new FolderInstance(Consts.EXT_ALL, Consts.EXT_ALL, files.size(), 0));
        rvFiles.setAdapter(new FoldersAdapter(formats, format -> startActivity(
                new Intent(this, MainActivity.class).setAction(Consts.ACTION_SHOW_FILES).putExtra("type", format.path))));
    }

    private void showFiles(ArrayList<File> files) {
        // The clicked file is split back into its parent folder and name because handleFile takes
        // them separately.
        rvFiles.setAdapter(new DefaultFileListAdapter(this, files,
                (pos, file) -> ActivityFileList.handleFile(this, file.getParent(), file.getName())));
    }

    private void showSettings() {
        DocReaderApplication app = DocReaderApplication.getInstance();
        SwitchCompat dark = new SwitchCompat(this);
        dark.setText("Dark mode");
        dark.setChecked(app.isDarkModeEnabled());
        dark.setOnCheckedChangeListener((button, checked) -> app.setIsDarkModeEnabled(checked));
        SwitchCompat notify = new SwitchCompat(this);
        notify.setText("New file notifications");
        notify.setChecked(app.isNotify());
        notify.setOnCheckedChangeListener((button, checked) -> {
            app.setIsNotify(checked);
            if (checked) {
                // ServiceUtils logs and gives up when Android refuses a start from the background,
                // so watching can stay off even though the setting was already saved as on.
                ServiceUtils.startService(getApplicationContext(), FileSystemObserverService.class);
            } else {
                // Stopping goes through a start with ACTION_STOP: the service drops its observers
                // and stops itself. If it was not running, it is created just to handle that
                // request.
                startService(new Intent(this, FileSystemObserverService.class)
                        .setAction(FileSystemObserverService.ACTION_STOP));
            }
        });
        LinearLayout settings = new LinearLayout(this);
        settings.setOrientation(LinearLayout.VERTICAL);
        settings.setPadding(32, 32, 32, 32);
        settings.addView(dark);
        settings.addView(notify);
        ((ViewGroup) findViewById(R.id.main_container)).addView(settings);
    }

    private static ArrayList<File> filesOfType(List<File> files, String type) {
        ArrayList<File> matching = new ArrayList<>();
        for (File file : files) {
            // Only the file name is lower-cased, not type, so only a lower-case type matches; for
            // example ".pdf" matches "Report.PDF".
            if (Consts.EXT_ALL.equals(type) || file.getName().toLowerCase(Locale.ROOT).endsWith(type)) {
                matching.add(file);
            }
        }
        return matching;
    }

    /**
     * Finds the documents under external storage and fills the application's per-format lists.
     */
    private List<File> scanFiles() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), found);
        DocReaderApplication app = DocReaderApplication.getInstance();
        // The lists are replaced rather than cleared, so results from earlier scans are dropped
        // wholesale.
        app.pdfFiles = new ArrayList<>();
        app.docxFiles = new ArrayList<>();
        app.xlsFiles = new ArrayList<>();
        app.pptFiles = new ArrayList<>();
        app.txtFiles = new ArrayList<>();
        app.htmlFiles = new ArrayList<>();
        app.epubFiles = new ArrayList<>();
        app.fileNames = new ArrayList<>();
        for (File file : found) {
            String name = file.getName();
            // collect keeps only names that contain a dot, so lastIndexOf never returns -1 here.
            // The extension keeps its dot, as in ".docx".
            String ext = name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT);
            ArrayList<FileInstanceContent.FileInstance> list;
            // Order matters here: EXT_PDF is tested before the ".p" prefix so that a match never
            // lands in pptFiles. Any extension not matched by the tests above ends up in
            // epubFiles.
            if (ext.equals(Consts.EXT_PDF)) {
                list = app.pdfFiles;
            } else if (ext.startsWith(".do")) {
                list = app.docxFiles;
            } else if (ext.startsWith(".xl") || ext.equals(Consts.EXT_CSV)) {
                list = app.xlsFiles;
            } else if (ext.startsWith(".p")) {
                list = app.pptFiles;
            } else if (ext.equals(Consts.EXT_TXT)) {
                list = app.txtFiles;
            } else if (ext.equals(Consts.EXT_HTML)) {
                list = app.htmlFiles;
            } else {
                list = app.epubFiles;
            }
            list.add(new FileInstanceContent.FileInstance(file.getAbsolutePath(), name));
            app.fileNames.add(name);
        }
        return found;
    }

    private static void collect(File dir, List<File> found) {
        // listFiles returns null for unreadable entries, and the walk skips them silently.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Names are lower-cased first, so EXT_ARR entries must be lower-case with a leading
            // dot to match.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file, found);
            } else if (name.contains(".") && (Consts.EXT_ARR.contains(name.substring(name.lastIndexOf('.')))
                    || name.endsWith(Consts.EXT_TXT) || name.endsWith(Consts.EXT_EPUB))) {
                found.add(file);
            }
        }
    }
}
