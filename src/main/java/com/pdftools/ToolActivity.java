/*
 * A base screen for the tools: each subclass fixes the title, the results folder, the picker's
 * MIME types and whether several files may be picked, and implements process. The select button
 * opens the system document picker. The chosen URIs go to process on a new thread, together with a
 * folder under the app's external Documents dir. The saved path, or a failure message, comes back
 * to the UI thread through showMessage.
 */
package com.pdftools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The common part of the tools: a toolbar, a button that asks the document picker for the input,
 * the tool's work off the main thread, the result saved in the tool's folder under the app's
 * external Documents dir, and a message that says where it is.
 */
public abstract class ToolActivity extends AppCompatActivity {

    /**
     * Request code that tells this picker's result apart from any other result in
     * onActivityResult.
     */
    private static final int REQUEST_PICK = 4201;

    protected TextView tvResult;
    protected String title;
    protected String folderName;
    protected String[] mimeTypes;
    private final boolean allowsMultiple;

    /**
     * title: the toolbar's; folderName: the results folder under the external Documents dir;
     * mimeTypes: what the picker offers.
     */
    protected ToolActivity(String title, String folderName, boolean allowsMultiple, String... mimeTypes) {
        this.title = title;
        this.folderName = folderName;
        this.allowsMultiple = allowsMultiple;
        this.mimeTypes = mimeTypes;
    }

    /**
     * Does the tool's work on the picked inputs, writing into outDir. Returns the file or the
     * folder written.
     */
    protected abstract File process(List<Uri> inputs, File outDir) throws Exception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PDFBox on Android needs its resources loaded before any font or document work in
        // process.
        PDFBoxResourceLoader.init(getApplicationContext());
        // The theme comes from an "isDark" extra, false when absent, and is applied before
        // setContentView.
        boolean isDark = getIntent().getBooleanExtra("isDark", false);
        setTheme(isDark ? R.style.DarkTheme : R.style.LightTheme);
        setContentView(R.layout.activity_pdf_tool);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setBackgroundColor(getResources().getColor(isDark ? R.color.window_background_dark : R.color.window_background));
        toolbar.setTitleTextColor(getResources().getColor(isDark ? R.color.colorWhite : R.color.black));

        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.btn_select).setOnClickListener(v -> onSelect());
    }

    protected void onSelect() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowsMultiple);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> inputs = new ArrayList<>();
        // With several picks the URIs arrive as ClipData; a single pick may arrive only as data.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                inputs.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            inputs.add(data.getData());
        }
        if (inputs.isEmpty()) {
            return;
        }
        File outDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), folderName);
        outDir.mkdirs();
        tvResult.setText("Working…");
        // process runs off the main thread so that large files do not freeze the screen. Any
        // exception it throws becomes the generic failure message, with the details only in the
        // log.
        new Thread(() -> {
            String message;
            try {
                message = "Saved to " + process(inputs, outDir).getAbsolutePath();
            } catch (Exception e) {
                Log.e(title, "failed", e);
                message = "Could not read the chosen file(s)";
            }
            // message is assigned in two branches and so cannot be captured by the lambda; this
            // final copy can.
            String result = message;
            // Views may only be changed on the main thread, so the message is posted back there.
            runOnUiThread(() -> showMessage(result));
        }).start();
    }

    protected void showMessage(String message) {
        tvResult.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected InputStream open(Uri uri) throws IOException {
        // A null stream becomes an exception, so it takes the same failure path in process as any
        // other read error.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    protected PDDocument loadPdf(Uri uri) throws IOException {
        // PDDocument.load reads the stream through, so closing the stream here leaves the returned
        // document usable; the caller must close the document.
        try (InputStream in = open(uri)) {
            return PDDocument.load(in);
        }
    }

    protected static File newFile(File dir, String prefix, String extension) {
        return new File(dir, prefix + "_" + System.currentTimeMillis() + extension);
    }

    /**
     * Writes the lines as text pages, wrapping long lines and starting new pages as needed.
     */
    protected static void writeTextPdf(List<String> lines, File out) throws IOException {
        PDFont font = PDType1Font.HELVETICA;
        float size = 11;
        float leading = 14;
        float margin = 50;
        // A4 is about 595 points wide, so lines wrap at about 495 points.
        float width = PDRectangle.A4.getWidth() - 2 * margin;
        try (PDDocument doc = new PDDocument()) {
            PDPageContentStream stream = null;
            float y = 0;
            for (String line : lines) {
                for (String part : wrap(line, font, size, width)) {
                    // A new page starts on the first part and whenever y drops below the bottom
                    // margin. With y going from about 792 down in steps of 14, 53 lines fit on a
                    // page.
                    if (stream == null || y < margin) {
                        if (stream != null) {
                            // The open page's text object and stream must be closed before the
                            // next page's stream starts.
                            stream.endText();
                            stream.close();
                        }
                        PDPage page = new PDPage(PDRectangle.A4);
                        doc.addPage(page);
                        y = PDRectangle.A4.getHeight() - margin;
                        stream = new PDPageContentStream(doc, page);
                        stream.beginText();
                        stream.setFont(font, size);
                        stream.newLineAtOffset(margin, y);
                    }
                    stream.showText(part);
                    stream.newLineAtOffset(0, -leading);
                    y -= leading;
                }
            }
            if (stream == null) {
                // With no lines at all, one blank page is added so that the saved PDF still has a
                // page.
                doc.addPage(new PDPage(PDRectangle.A4));
            } else {
                stream.endText();
                stream.close();
            }
            doc.save(out);
        }
    }

    private static List<String> wrap(String line, PDFont font, float size, float width) throws IOException {
        List<String> parts = new ArrayList<>();
        String current = "";
        // An empty or blank line splits into one empty word, so it yields one empty part and keeps
        // a blank line in the PDF.
        for (String word : line.trim().split("\\s+")) {
            String candidate = current.isEmpty() ? word : current + " " + word;
            // Glyph widths are in thousandths of the font size, so this test is in points. A
            // single word wider than the line is kept whole on a line of its own.
            if (!current.isEmpty() && font.getStringWidth(candidate) / 1000 * size > width) {
                parts.add(current);
                current = word;
            } else {
                current = candidate;
            }
        }
        parts.add(current);
        return parts;
    }
}
