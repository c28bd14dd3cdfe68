/*
 * Shared constants for the app: intent extra keys, intent actions, request codes, file extension
 * strings and one mutable bitmap slot. ControlsActivity reads the actions and
 * PACKAGE_DOCUMENT_VIEWER to route its tiles to MainActivity, and DefaultToolFoldersActivity uses
 * TAG_INTENT_FILE_OPEN_NATIVE as its log tag.
 */
package com.dalvonex.docreadermain.app;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

public class Consts {

    /**
     * Process-wide slot for one bitmap; it starts null and holds whatever was last assigned for as
     * long as the class stays loaded, so any reader has to handle null.
     */
    public static Bitmap drawBitmap = null;

    public static String drawResult = "drawResult";

    public static String TAG_INTENT_FILE_OPEN = "intent_based_file_open";
    /**
     * Also used as a log tag in DefaultToolFoldersActivity.getPosition, not only as a key.
     */
    public static String TAG_INTENT_FILE_OPEN_NATIVE = "intent_based_file_open_native";

    /**
     * ControlsActivity compares this with the file provider authority minus ".provider" to pick
     * its "show all" flow and tile label.
     */
    public static final String PACKAGE_DOCUMENT_VIEWER = "com.dalvonex.document.manager.reader.allfiles";

    public static final int INTENT_FILE_SELECTION_REQUESTED = 1000;
    public static final int INTENT_FILE_SELECTED = 1001;

    public static String KEY_VIEW_FILE_PATH = "view_file_path";
    public static String KEY_ORIGINAL_FILE_PATH = "original_file_path";

    public static String KEY_SELECTED_FILES = "selected_files";

    public static String KEY_BUNDLE = "bundle";

    public static String KEY_FORMAT = "format";
    public static String KEY_ALLOW_MULTI_SELECTION = "allow_multiselect";

    public static final String ACTION_OPEN_FILE = "open_file";

    public static final String ACTION_SHOW_HOME = "show_home";
    public static final String ACTION_SHOW_FORMAT_FILES = "show_format_files";
    public static final String ACTION_SHOW_FILES = "show_files";

    public static final String ACTION_SHOW_TOOLS = "show_tools";
    public static final String ACTION_SHOW_SETTINGS = "show_settings";
    public static final String ACTION_SHOW_RECENTS = "show_recents";

    /**
     * Fixed-size list from Arrays.asList, so add or remove throws UnsupportedOperationException.
     * It holds 17 entries, a subset of the EXT_ constants below: .docm, .dot, .dotm, .dotx, .txt,
     * .potm, .png and .epub are not in it.
     */
    public static final List<String> EXT_ARR = Arrays.asList(
            ".pdf",
            ".doc",
            ".docx",
            ".xls",
            ".xlsx",
            ".xlam",
            ".xlsb",
            ".xlsm",
            ".xltx",
            ".xltm",
            ".csv",
            ".ppt",
            ".pptx",
            ".pot",
            ".pps",
            ".ppa",
            ".html"
              );

    public static final String EXT_PDF = ".pdf";
    public static final String EXT_DOC = ".doc";
    public static final String EXT_DOCX = ".docx";
    public static final String EXT_DOCM = ".docm";
    public static final String EXT_DOT = ".dot";
    public static final String EXT_DOTM = ".dotm";
    public static final String EXT_DOTX = ".dotx";
    public static final String EXT_XLS = ".xls";
    public static final String EXT_XLSX = ".xlsx";
    public static final String EXT_XLSM = ".xlsm";

    public static final String EXT_TXT = ".txt";
    public static final String EXT_CSV = ".csv";

    public static final String EXT_XLAM = ".xlam";
    public static final String EXT_XLSB = ".xlsb";

    public static final String EXT_XLTX = ".xltx";
    public static final String EXT_XLTM = ".xltm";
    public static final String EXT_PPT = ".ppt";
    public static final String EXT_PPTX = ".pptx";
    public static final String EXT_POT = ".pot";
    public static final String EXT_POTM = ".potm";
    public static final String EXT_PPA = ".ppa";
    public static final String EXT_PPS = ".pps";

    public static final String EXT_PNG = ".png";
    public static final String EXT_HTML = ".html";
    public static final String EXT_EPUB = ".epub";

    /**
     * Not an extension: ControlsActivity sends it as the "type" extra for the show-all flow.
     */
    public static final String EXT_ALL = "all";
}
