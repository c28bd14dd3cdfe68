/*
 * Splits the first input with Splitter's default of one page per document and saves each page as
 * its own file in outDir. It returns the directory.
 */
package com.pdftools.activities;

import android.net.Uri;

import com.pdftools.ToolActivity;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.util.List;

/**
 * One PDF into one PDF per page.
 */
public class SplitPdfActivity extends ToolActivity {

    public SplitPdfActivity() {
        super("Split PDF", "Split Pdf", false, "application/pdf");
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        String prefix = "split_" + System.currentTimeMillis();
        try (PDDocument doc = loadPdf(inputs.get(0))) {
            List<PDDocument> pages = new Splitter().split(doc);
            for (int i = 0; i < pages.size(); i++) {
                // Each single-page document is closed right after it is saved, and files are
                // numbered from 1, as in split_<millis>_page_1.pdf.
                try (PDDocument page = pages.get(i)) {
                    page.save(new File(outDir, prefix + "_page_" + (i + 1) + ".pdf"));
                }
            }
        }
        return outDir;
    }
}
