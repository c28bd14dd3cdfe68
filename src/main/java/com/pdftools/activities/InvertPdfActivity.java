/*
 * Renders each page of the first input at 100 DPI, inverts the colour of every pixel and places
 * the result as a lossless image over a page with the same crop box in a second document, which is
 * then saved. The output pages hold only pictures, so the source's text and vector drawing become
 * pixels.
 */
package com.pdftools.activities;

import android.graphics.Bitmap;
import android.net.Uri;

import com.pdftools.ToolActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.util.List;

/**
 * One PDF into a copy whose pages show inverted colours: each page rendered, its pixels inverted,
 * and drawn as the whole of a new page.
 */
public class InvertPdfActivity extends ToolActivity {

    public InvertPdfActivity() {
        super("Invert PDF", "Invert Pdf", false, "application/pdf");
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        try (PDDocument doc = loadPdf(inputs.get(0)); PDDocument inverted = new PDDocument()) {
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                // At 100 DPI, a 612×792 point Letter page becomes about 850×1100 pixels.
                Bitmap page = renderer.renderImageWithDPI(i, 100);
                int width = page.getWidth();
                int height = page.getHeight();
                int[] pixels = new int[width * height];
                page.getPixels(pixels, 0, width, 0, 0, width, height);
                for (int p = 0; p < pixels.length; p++) {
                    // XOR with 0x00FFFFFF flips the red, green and blue bytes and keeps alpha, so
                    // opaque white 0xFFFFFFFF becomes opaque black 0xFF000000.
                    pixels[p] ^= 0x00FFFFFF;
                }
                // The crop box gives the new page the same visible size and offset, and the bitmap
                // is stretched over exactly that rectangle from its lower-left corner.
                PDRectangle box = doc.getPage(i).getCropBox();
                PDPage invertedPage = new PDPage(box);
                inverted.addPage(invertedPage);
                try (PDPageContentStream stream = new PDPageContentStream(inverted, invertedPage)) {
                    // LosslessFactory keeps the inverted pixels exact, so no JPEG artefacts are
                    // added.
                    stream.drawImage(LosslessFactory.createFromImage(inverted,
                                    Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)),
                            box.getLowerLeftX(), box.getLowerLeftY(), box.getWidth(), box.getHeight());
                }
            }
            File out = newFile(outDir, "inverted", ".pdf");
            inverted.save(out);
            return out;
        }
    }
}
