/*
 * Makes a smaller copy of the first input PDF by rewriting every image XObject on each page as a
 * JPEG at quality 0.5 and re-encoding each page's content stream with Flate. The same loaded
 * document is changed in place and saved to a new file in outDir.
 */
package com.pdftools.activities;

import android.net.Uri;

import com.pdftools.ToolActivity;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDStream;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.util.List;

/**
 * One PDF into a smaller copy: images again as JPEG of lower quality, page contents with Flate.
 */
public class CompressPdfActivity extends ToolActivity {

    /**
     * Passed to JPEGFactory as compression quality on its 0 to 1 scale, so lower values give
     * smaller, coarser images.
     */
    private static final float JPEG_QUALITY = 0.5f;

    public CompressPdfActivity() {
        super("Compress PDF", "Compress Pdf", false, "application/pdf");
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        try (PDDocument doc = loadPdf(inputs.get(0))) {
            for (PDPage page : doc.getPages()) {
                PDResources resources = page.getResources();
                for (COSName name : resources.getXObjectNames()) {
                    PDXObject xObject = resources.getXObject(name);
                    // Form XObjects fail this check, so they keep their content, including any
                    // images nested inside them.
                    if (xObject instanceof PDImageXObject) {
                        // The new image goes in under the same resource name, so the page's
                        // drawing operators that name it now paint the JPEG.
                        resources.put(name, JPEGFactory.createFromImage(doc, ((PDImageXObject) xObject).getImage(), JPEG_QUALITY));
                    }
                }
                // The existing content bytes are read and written into a new stream with the
                // FlateDecode filter.
                page.setContents(new PDStream(doc, page.getContents(), COSName.FLATE_DECODE));
            }
            File out = newFile(outDir, "compressed", ".pdf");
            doc.save(out);
            return out;
        }
    }
}
