/*
 * Drives MainActivity through Robolectric under each intent action it accepts, and checks what its
 * list shows and which intents or services it starts. Before each test, the FileProvider root
 * cache is cleared and a small tree is built on emulated external storage: Download holds a.pdf,
 * b.docx and notes.tmp, and Other holds d.pdf. The static helpers open, rows and tapRow do three
 * jobs: they build a resumed activity from an action plus one optional extra, read the file_name
 * text of the list's attached rows, and click one row. ToolsScreenTest reuses them. Several
 * assertions read the shared lists and static flags on DocReaderApplication that the activity
 * fills.
 */
package com.dalvonex.docreadermain.app;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.app.adapters.FolderInstance;
import com.dalvonex.docreadermain.app.services.FileSystemObserverService;
import com.dalvonex.docreadermain.app.ui.main.ToolsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt before every test; tests compare its absolute path with the folder extra and view
     * URIs the activity produces.
     */
    private File download;
    private File other;

    @Before
    public void makeFiles() throws Exception {
        // Must run before any URI is built here, because each Robolectric test gets its own
        // storage folders and FileProvider would otherwise keep the previous test's roots.
        TestSupport.resetFileProvider();
        File storage = Environment.getExternalStorageDirectory();
        download = new File(storage, "Download");
        other = new File(storage, "Other");
        download.mkdirs();
        other.mkdirs();
        // The files are empty, so only names and extensions matter. The tests expect notes.tmp to
        // be left out: Download counts 2 files, and listing all types gives 3 rows.
        for (File file : new File[]{new File(download, "a.pdf"), new File(download, "b.docx"),
                new File(download, "notes.tmp"), new File(other, "d.pdf")}) {
            file.createNewFile();
        }
    }

    /**
     * Extras come as one key/value pair. Any other count, such as none or three, adds nothing. A
     * null action, as in open(null), leaves the intent with no action. setup() runs the lifecycle
     * through resume so the list is laid out.
     */
    static MainActivity open(String action, String... extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(action);
        if (extra.length == 2) {
            intent.putExtra(extra[0], extra[1]);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The first line of each row the list shows. */
    static List<String> rows(android.app.Activity activity) {
        // Reads only the children the RecyclerView has attached, that is laid-out rows, not the
        // adapter's full item count. That is enough for the few files created here.
        RecyclerView list = activity.findViewById(R.id.rv_folder_files);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return rows;
    }

    /**
     * The row index is a child index among attached views, so it addresses visible rows only;
     * performClick fires the row's own click listener.
     */
    static void tapRow(android.app.Activity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.rv_folder_files)).getChildAt(row).performClick();
    }

    @Test
    public void homeShowsTheMainFoldersOfTheScannedFiles() {
        // With no action the home list is expected to show only Download. Other, with its single
        // d.pdf, is not shown.
        MainActivity home = open(null);
        assertEquals(Arrays.asList("Download"), rows(home));
        RecyclerView list = home.findViewById(R.id.rv_folder_files);
        // "2 file(s)" counts a.pdf and b.docx; notes.tmp is not counted.
        assertEquals("2 file(s)", ((TextView) list.getChildAt(0).findViewById(R.id.file_info)).getText().toString());
        tapRow(home, 0);
        // getNextStartedActivity pops the most recent intent Robolectric recorded, so each call
        // consumes one start.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DefaultToolFoldersActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(download.getAbsolutePath(), started.getStringExtra("folder"));
    }

    @Test
    public void getFoldersCountsPerFolderAndKeepsOnlyMainOnes() {
        DocReaderApplication app = DocReaderApplication.getInstance();
        // The application's per-format lists are replaced directly, so getFolders groups these
        // paths without any scan and the paths need not exist.
        app.pdfFiles = new ArrayList<>(Arrays.asList(
                new FileInstanceContent.FileInstance("/s/Download/a.pdf", "a.pdf"),
                new FileInstanceContent.FileInstance("/s/Other/b.pdf", "b.pdf")));
        app.docxFiles = new ArrayList<>(Arrays.asList(new FileInstanceContent.FileInstance("/s/Download/c.docx", "c.docx")));
        app.pptFiles = new ArrayList<>(Arrays.asList(new FileInstanceContent.FileInstance("/s/Download/p.ppt", "p.ppt")));
        Map<String, FolderInstance> all = app.getFolders(DocReaderApplication.FOLDERS_ALL);
        assertEquals(2, all.size());
        // Three listed files sit in /s/Download (a.pdf, c.docx, p.ppt), yet the expected count is
        // 2, so the ppt list does not add to this count.
        assertEquals(2, all.get("/s/Download").count);
        assertEquals("Other", all.get("/s/Other").name);
        Map<String, FolderInstance> main = app.getFolders(DocReaderApplication.FOLDERS_MAIN);
        // Of /s/Download and /s/Other, only /s/Download is expected to stay in the FOLDERS_MAIN
        // map.
        assertEquals(Arrays.asList("/s/Download"), new ArrayList<>(main.keySet()));
    }

    @Test
    public void formatsListEachFormatAndOpenItsFiles() {
        MainActivity formats = open(Consts.ACTION_SHOW_FORMAT_FILES);
        // The list has one row more than EXT_ARR has entries, and the tap on row 0 is expected to
        // open the PDF files.
        assertEquals(Consts.EXT_ARR.size() + 1, ((RecyclerView) formats.findViewById(R.id.rv_folder_files)).getAdapter().getItemCount());
        tapRow(formats, 0);
        Intent started = shadowOf(formats).getNextStartedActivity();
        assertEquals(Consts.ACTION_SHOW_FILES, started.getAction());
        assertEquals(Consts.EXT_PDF, started.getStringExtra("type"));
    }

    @Test
    public void filesOfAFormatAreScannedListedAndOpened() {
        MainActivity pdfs = open(Consts.ACTION_SHOW_FILES, "type", Consts.EXT_PDF);
        assertEquals(2, rows(pdfs).size());
        assertTrue(rows(pdfs).containsAll(Arrays.asList("a.pdf", "d.pdf")));
        DocReaderApplication app = DocReaderApplication.getInstance();
        // Opening the file list scans storage as a side effect: pdfFiles ends with a.pdf and d.pdf
        // from both folders, and docxFiles with b.docx.
        assertEquals(2, app.pdfFiles.size());
        assertEquals(1, app.docxFiles.size());
        tapRow(pdfs, 0);
        Intent view = shadowOf(pdfs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // All types gives 3 rows (a.pdf, b.docx, d.pdf); no .pptx file exists, so that list is
        // empty.
        assertEquals(3, rows(open(Consts.ACTION_SHOW_FILES, "type", Consts.EXT_ALL)).size());
        assertEquals(0, rows(open(Consts.ACTION_SHOW_FILES, "type", Consts.EXT_PPTX)).size());
    }

    @Test
    public void recentsListOpenedFilesNewestFirstWhileTheyExist() {
        MainActivity pdfs = open(Consts.ACTION_SHOW_FILES, "type", Consts.EXT_ALL);
        // Each handleFile call records an opening; the recents list then shows the later one,
        // d.pdf, first.
        ActivityFileList.handleFile(pdfs, download.getAbsolutePath(), "a.pdf");
        ActivityFileList.handleFile(pdfs, other.getAbsolutePath(), "d.pdf");
        assertEquals(Arrays.asList("d.pdf", "a.pdf"), rows(open(Consts.ACTION_SHOW_RECENTS)));
        // Recents are rebuilt on each open, and the deleted d.pdf is expected to drop out.
        new File(other, "d.pdf").delete();
        MainActivity recents = open(Consts.ACTION_SHOW_RECENTS);
        assertEquals(Arrays.asList("a.pdf"), rows(recents));
        tapRow(recents, 0);
        assertTrue(shadowOf(recents).getNextStartedActivity().getData().toString().endsWith("a.pdf"));
    }

    @Test
    public void toolsHostsTheToolsFragment() {
        MainActivity tools = open(Consts.ACTION_SHOW_TOOLS);
        assertTrue(tools.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ToolsFragment);
    }

    @Test
    public void settingsSwitchDarkModeAndNotifications() {
        MainActivity settings = open(Consts.ACTION_SHOW_SETTINGS);
        // Depends on layout order: the settings panel is the second child of main_container, and
        // its first two children are the dark-mode and notification switches.
        ViewGroup panel = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.main_container)).getChildAt(1);
        SwitchCompat dark = (SwitchCompat) panel.getChildAt(0);
        SwitchCompat notify = (SwitchCompat) panel.getChildAt(1);
        // Defaults are dark mode off and notifications on, and opening settings starts
        // FileSystemObserverService.
        assertFalse(dark.isChecked());
        assertTrue(notify.isChecked());
        Intent atStart = shadowOf(settings).getNextStartedService();
        assertEquals(FileSystemObserverService.class.getName(), atStart.getComponent().getClassName());
        // One click sets both the static isDark flag and the "darkMode" default preference.
        dark.performClick();
        assertTrue(DocReaderApplication.isDark);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("darkMode", false));
        // Turning notifications off sends ACTION_STOP to the service; turning them back on starts
        // it again with no action.
        notify.performClick();
        assertFalse(DocReaderApplication.isNoty);
        assertEquals(FileSystemObserverService.ACTION_STOP, shadowOf(settings).getNextStartedService().getAction());
        notify.performClick();
        Intent started = shadowOf(settings).getNextStartedService();
        assertEquals(FileSystemObserverService.class.getName(), started.getComponent().getClassName());
        assertNull(started.getAction());
    }

    @Test
    public void openFileViewsThatFile() {
        // ACTION_OPEN_FILE with a path extra is expected to start a view of that file through the
        // PACKAGE_DOCUMENT_VIEWER + ".provider" content URI, and then finish the activity.
        MainActivity opener = open(Consts.ACTION_OPEN_FILE, Consts.KEY_VIEW_FILE_PATH, new File(download, "b.docx").getAbsolutePath());
        Intent view = shadowOf(opener).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("content://" + Consts.PACKAGE_DOCUMENT_VIEWER + ".provider/"));
        assertTrue(opener.isFinishing());
    }
}
