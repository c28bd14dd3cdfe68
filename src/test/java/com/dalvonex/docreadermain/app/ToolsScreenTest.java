/*
 * Checks the tools screen grids, the folder screen that lists tool output, handleFile with no
 * viewer, and the promo grids that CydaraHelper renders. labels and tap both inflate a fresh cell
 * through the adapter's getView with no convert view. labels reads the cell's tool_name; tap
 * clicks the cell and pops the activity start it caused. The activity builder and the row helpers
 * come from MainActivityTest. The FileProvider cache is reset first because the folder screen
 * hands out content URIs for files in this test's storage.
 */
package com.dalvonex.docreadermain.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cydara.CydaraHelper;
import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.app.adapters.ToolInstance;
import com.dalvonex.docreadermain.app.adapters.ToolsAdapter;
import com.dalvonex.docreadermain.app.tools.pdf.PDF_MergeActivity;
import com.dalvonex.docreadermain.app.tools.pdf.PDF_SplitActivity;
import com.pdftools.activities.MergePdfActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetFileProvider();
    }

    /**
     * Covers the adapter's full count, not just the cells the grid has laid out, because every
     * position is inflated on demand.
     */
    private static List<String> labels(GridView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tool_name)).getText().toString());
        }
        return labels;
    }

    /**
     * The cell from getView(position, null, grid) is never attached to the grid, so the click
     * works only because the adapter puts the listener on the cell view itself.
     */
    private static Intent tap(Activity activity, GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void toolsGridsShowEveryToolAndOpenIt() throws ClassNotFoundException {
        MainActivity main = MainActivityTest.open(Consts.ACTION_SHOW_TOOLS);
        GridView tools = main.findViewById(R.id.pdf_tools_grid);
        GridView folders = main.findViewById(R.id.pdf_tools_folders_grid);
        GridView conversions = main.findViewById(R.id.conversion_tools_grid);
        // The order matters below: index 0 is PDF To Image and index 2 is Merge PDF.
        assertEquals(Arrays.asList("PDF To Image", "Excel To PDF", "Merge PDF", "Invert PDF", "Split PDF",
                "Compress PDF", "Images To PDF", "E-Signature"), labels(tools));
        assertEquals(Arrays.asList("PDF To Image", "Excel To PDFs", "Merge PDFs", "Invert PDFs", "Split PDFs",
                "Compress PDFs", "Images To PDF", "PDF To Docx", "Docx To PDFs", "E-Signature PDFs"), labels(folders));
        assertEquals(Arrays.asList("DOCX to PDF", "PDF to DOCX"), labels(conversions));
        // The promo container is expected to hold exactly one child view.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.rl_tools_promo)).getChildCount());

        // Merge PDF opens MergePdfActivity and passes isDark false, which the default light theme
        // gives.
        Intent merge = tap(main, tools, 2);
        assertEquals(MergePdfActivity.class.getName(), merge.getComponent().getClassName());
        assertFalse(merge.getBooleanExtra("isDark", true));
        // PDF To Image passes bundle_data "pdf_to_images", the same value ToolActivityTest gives
        // PdfToJpegActivity.
        assertEquals("pdf_to_images", tap(main, tools, 0).getStringExtra("bundle_data"));
        // Merge PDFs in the folders grid opens the folder screen with action show_files on the
        // "Merge Pdf" folder under the app's Documents dir, where the merge tool saves its output.
        Intent folder = tap(main, folders, 2);
        assertEquals(DefaultToolFoldersActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("show_files", folder.getAction());
        assertEquals(new File(main.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Merge Pdf").getAbsolutePath(),
                folder.getStringExtra("folder"));

        // A ToolsAdapter fed raw ToolInstance keys, not the screen's list: TOOL_PDF_MERGE and
        // TOOL_PDF_SPLIT open PDF_MergeActivity and PDF_SplitActivity, not the com.pdftools
        // activities the screen grid opens.
        ToolsAdapter keys = new ToolsAdapter(main);
        keys.setData(new ArrayList<>(Arrays.asList(new ToolInstance(ToolInstance.TOOL_PDF_MERGE), new ToolInstance(ToolInstance.TOOL_PDF_SPLIT))));
        GridView grid = new GridView(main);
        grid.setAdapter(keys);
        assertEquals(PDF_MergeActivity.class.getName(), tap(main, grid, 0).getComponent().getClassName());
        assertEquals(PDF_SplitActivity.class.getName(), tap(main, grid, 1).getComponent().getClassName());

        // Every tool screen opens with its own title.
        for (GridView toolGrid : new GridView[]{tools, conversions}) {
            // Covers the tools and conversions grids; the folders grid opens the folder screen
            // rather than a tool screen.
            for (int i = 0; i < toolGrid.getAdapter().getCount(); i++) {
                Intent started = tap(main, toolGrid, i);
                // The class comes from the started intent's component name, and that same intent
                // is used so its extras reach the tool. asSubclass fails at once if the class is
                // not an Activity.
                Activity tool = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                assertFalse(((Toolbar) tool.findViewById(R.id.toolbar)).getTitle().toString().isEmpty());
            }
        }
    }

    @Test
    public void folderScreenListsTheFolderAndOpensItsFiles() throws Exception {
        // Of x.pdf and y.png in a folder with this name, only x.pdf is expected to be listed.
        File folder = new File(Environment.getExternalStorageDirectory(), "E Signature Pdf");
        folder.mkdirs();
        new File(folder, "x.pdf").createNewFile();
        new File(folder, "y.png").createNewFile();
        Activity signed = Robolectric.buildActivity(DefaultToolFoldersActivity.class,
                new Intent().putExtra("folder", folder.getAbsolutePath())).setup().get();
        assertEquals(Arrays.asList("x.pdf"), MainActivityTest.rows(signed));

        File merged = new File(Environment.getExternalStorageDirectory(), "Merge Pdf");
        // After the same folder is renamed to "Merge Pdf", both files are expected to show, so
        // which files are listed depends on the folder's name.
        assertTrue(folder.renameTo(merged));
        Activity screen = Robolectric.buildActivity(DefaultToolFoldersActivity.class,
                new Intent().putExtra("folder", merged.getAbsolutePath())).setup().get();
        List<String> rows = MainActivityTest.rows(screen);
        assertEquals(new HashSet<>(Arrays.asList("x.pdf", "y.png")), new HashSet<>(rows));

        // Rows are looked up by name because the listing order is not fixed; the comparison above
        // uses sets for the same reason.
        MainActivityTest.tapRow(screen, rows.indexOf("y.png"));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals("content", image.getData().getScheme());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A PDF opens directly with ACTION_VIEW; the space in "Merge Pdf" appears as %20 in the
        // URI.
        MainActivityTest.tapRow(screen, rows.indexOf("x.pdf"));
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getData().toString().endsWith("/Merge%20Pdf/x.pdf"));
    }

    @Test
    public void handleFileWithNoViewerShowsTheMessage() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
        // can handle a start, which here stands for no viewer being installed.
        shadowOf(activity.getApplication()).checkActivities(true);
        ActivityFileList.handleFile(activity, Environment.getExternalStorageDirectory().getAbsolutePath(), "none.pdf");
        assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoGridShowsTheAppsOfItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        // Three renders add three promo views to the parent, one for each type, including an
        // unknown type string.
        CydaraHelper.getInstance().renderCydaraView(activity, parent, CydaraHelper.TYPE_DOCUMENT_CONTROL);
        CydaraHelper.getInstance().renderCydaraView(activity, parent, CydaraHelper.TYPE_EMAIL);
        CydaraHelper.getInstance().renderCydaraView(activity, parent, "unknown");
        assertEquals(3, parent.getChildCount());
        // Expected per render, in order: document control gets "More Apps" and 3 apps, email gets
        // "Try Our Apps" and 4, and the unknown type gets the "Try Our Apps" title with an empty
        // grid.
        String[] titles = {"More Apps", "Try Our Apps", "Try Our Apps"};
        int[] counts = {3, 4, 0};
        for (int i = 0; i < 3; i++) {
            LinearLayout promo = (LinearLayout) parent.getChildAt(i);
            assertEquals(titles[i], ((TextView) promo.getChildAt(0)).getText().toString());
            assertEquals(counts[i], ((GridView) promo.findViewById(com.ads.control.R.id.appsGridView)).getAdapter().getCount());
        }
        GridView control = parent.getChildAt(0).findViewById(com.ads.control.R.id.appsGridView);
        android.view.View cell = control.getAdapter().getView(1, null, control);
        assertEquals("PDF Reader", ((TextView) cell.findViewById(com.ads.control.R.id.app_name)).getText().toString());
        cell.performClick();
        assertEquals("market://details?id=com.abdev.pdfviewer.pdfeditor.pdfreader",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
