/*
 * Decodes each input with BitmapFactory and adds one page per image, in list order. Each page is
 * exactly the bitmap's pixel size, and the image is drawn on it as a JPEG from the origin. The
 * document is saved once, after all of its pages have been added.
 */
package com.pdftools.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pdftools.ToolActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One or more images into one PDF, a page per image in the chosen order.
 */
public class ImagesToPdfActivity extends ToolActivity {

    public ImagesToPdfActivity() {
        super("Images To PDF", "Images To Pdf", true, "image/*");
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (Uri uri : inputs) {
                Bitmap image;
                try (InputStream in = open(uri)) {
                    image = BitmapFactory.decodeStream(in);
                }
                // decodeStream returns null for data it cannot decode, and throwing here ends the
                // run before save, so no output file is written.
                if (image == null) {
                    throw new IOException("not an image: " + uri);
                }
                // Pixel counts become PDF points, so a 1200×800 image gives a 1200×800 point page,
                // about 16.7×11.1 inches at 72 points per inch.
                PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                doc.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(doc, page)) {
                    // Drawn at 0,0 at its own size, the image fills the page exactly.
                    stream.drawImage(JPEGFactory.createFromImage(doc, image), 0, 0);
                }
            }
            File out = newFile(outDir, "images", ".pdf");
            doc.save(out);
            return out;
        }
    }
}
