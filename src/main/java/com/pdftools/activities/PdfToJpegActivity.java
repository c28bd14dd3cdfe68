/*
 * Renders each page of the first input at 150 DPI and writes it to outDir as a JPEG at quality 90.
 * It returns the directory rather than a single file.
 */
package com.pdftools.activities;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pdftools.ToolActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * One PDF into one JPEG per page.
 */
public class PdfToJpegActivity extends ToolActivity {

    public PdfToJpegActivity() {
        super("PDF To Image", "Pdf To Image", false, "application/pdf");
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        // The timestamp keeps separate runs from overwriting each other, and pages are numbered
        // from 1, so the third page is written as page_<millis>_3.jpg.
        String prefix = "page_" + System.currentTimeMillis();
        try (PDDocument doc = loadPdf(inputs.get(0))) {
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                try (OutputStream out = new FileOutputStream(new File(outDir, prefix + "_" + (i + 1) + ".jpg"))) {
                    renderer.renderImageWithDPI(i, 150).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        }
        return outDir;
    }
}
