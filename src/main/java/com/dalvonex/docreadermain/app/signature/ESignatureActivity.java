/*
 * Adds a signature pad and a clear button to the tool screen and relabels the pick button "Done";
 * that button will not open the picker while the pad is empty. Once a PDF is picked, process draws
 * the pad's strokes onto its last page, a third of the page wide and 36 points in from the right
 * and bottom edges. The result is saved as a new "signed" PDF in the tool folder.
 */
package com.dalvonex.docreadermain.app.signature;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvonex.docreadermain.R;
import com.pdftools.ToolActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.util.List;

/**
 * The user signs on the pad, presses done and picks a PDF; the signature is stamped at the bottom
 * right of its last page.
 */
public class ESignatureActivity extends ToolActivity {

    private SignaturePadView signaturePad;

    public ESignatureActivity() {
        super("E-Signature", "E Signature Pdf", false, "application/pdf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signaturePad = new SignaturePadView(this);
        Button clear = new Button(this);
        clear.setText("Clear");
        clear.setOnClickListener(v -> signaturePad.clear());
        LinearLayout extra = findViewById(R.id.tool_extra);
        // The pad's height is 200 dp, converted to pixels with the screen density.
        extra.addView(signaturePad, LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density));
        extra.addView(clear);
        ((Button) findViewById(R.id.btn_select)).setText("Done");
    }

    @Override
    protected void onSelect() {
        if (signaturePad.isEmpty()) {
            showMessage("Draw your signature first");
        } else {
            super.onSelect();
        }
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        try (PDDocument doc = loadPdf(inputs.get(0))) {
            // A PDF with no pages gives an index of -1 here and the call throws, which
            // ToolActivity reports as a file it could not read.
            PDPage page = doc.getPage(doc.getNumberOfPages() - 1);
            PDImageXObject signature = LosslessFactory.createFromImage(doc, signaturePad.getSignatureBitmap());
            PDRectangle box = page.getCropBox();
            float width = box.getWidth() / 3;
            // The height keeps the bitmap's aspect ratio. For example, a crop box 600 wide gives a
            // width of 200, and a 400 by 100 bitmap then gives a height of 50.
            float height = width * signature.getHeight() / signature.getWidth();
            // Append mode keeps the page's existing content, and the last true resets the graphics
            // state so earlier transforms on the page do not move the image.
            try (PDPageContentStream stream = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
                stream.drawImage(signature, box.getUpperRightX() - width - 36, box.getLowerLeftY() + 36, width, height);
            }
            File out = newFile(outDir, "signed", ".pdf");
            doc.save(out);
            return out;
        }
    }
}
