/*
 * Converts in one direction chosen by the KEY_TOOL_TYPE extra: TOOL_DOCX_TO_PDF means DOCX to PDF,
 * and anything else means PDF to DOCX. Only text crosses over. DOCX paragraphs become PDF lines
 * through writeTextPdf, and text extracted from a PDF becomes one DOCX paragraph per line.
 */
package com.dalvonex.docreadermain.app.tools.conversion;

import android.net.Uri;
import android.os.Bundle;

import com.dalvonex.docreadermain.app.adapters.ToolInstance;
import com.pdftools.ToolActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * DOCX to PDF or PDF to DOCX, as the KEY_TOOL_TYPE extra says.
 */
public class Convert_DocxPDFActivity extends ToolActivity {

    public static final String KEY_TOOL_TYPE = "tool_type";

    private boolean isDocxToPdf() {
        return ToolInstance.TOOL_DOCX_TO_PDF.equals(getIntent().getStringExtra(KEY_TOOL_TYPE));
    }

    public Convert_DocxPDFActivity() {
        // The constructor's settings describe PDF to DOCX, since the intent cannot be read before
        // onCreate.
        super("PDF to DOCX", "Pdf To Docx", false, "application/pdf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are swapped before super.onCreate because ToolActivity sets the toolbar title
        // there; mimeTypes and folderName are read later, at pick time and save time.
        if (isDocxToPdf()) {
            title = "DOCX to PDF";
            folderName = "Docx To Pdf";
            mimeTypes = new String[]{"application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        if (isDocxToPdf()) {
            List<String> lines = new ArrayList<>();
            try (InputStream in = open(inputs.get(0)); XWPFDocument docx = new XWPFDocument(in)) {
                for (XWPFParagraph paragraph : docx.getParagraphs()) {
                    // Only body paragraph text is carried over, one line per paragraph;
                    // formatting, tables and images are not.
                    lines.add(paragraph.getText());
                }
            }
            File out = newFile(outDir, "docx", ".pdf");
            writeTextPdf(lines, out);
            return out;
        }
        String text;
        try (PDDocument pdf = loadPdf(inputs.get(0))) {
            text = new PDFTextStripper().getText(pdf);
        }
        File out = newFile(outDir, "pdf", ".docx");
        try (XWPFDocument docx = new XWPFDocument(); OutputStream os = new FileOutputStream(out)) {
            // Both Windows and Unix line ends split the text, so each line becomes its own
            // single-run paragraph.
            for (String line : text.split("\\r?\\n")) {
                docx.createParagraph().createRun().setText(line);
            }
            docx.write(os);
        }
        return out;
    }
}
