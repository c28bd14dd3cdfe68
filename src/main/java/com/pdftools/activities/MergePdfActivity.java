/*
 * Loads each input in list order and appends its pages to a new document with PDFMergerUtility,
 * then saves the merged result.
 */
package com.pdftools.activities;

import android.net.Uri;

import com.pdftools.ToolActivity;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Two or more PDFs into one, with all their pages in the chosen order.
 */
public class MergePdfActivity extends ToolActivity {

    public MergePdfActivity() {
        super("Merge PDF", "Merge Pdf", true, "application/pdf");
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        File out = newFile(outDir, "merged", ".pdf");
        // The sources stay open until after save, because the appended pages may still read their
        // data from them. The finally block closes every source that was loaded, even when loading
        // or saving fails.
        List<PDDocument> sources = new ArrayList<>();
        try (PDDocument merged = new PDDocument()) {
            PDFMergerUtility merger = new PDFMergerUtility();
            for (Uri uri : inputs) {
                PDDocument source = loadPdf(uri);
                sources.add(source);
                merger.appendDocument(merged, source);
            }
            merged.save(out);
        } finally {
            for (PDDocument source : sources) {
                source.close();
            }
        }
        return out;
    }
}
