/*
 * Runs each PDF and document tool end to end under Robolectric and checks the files it writes.
 * setUp prepares PDFBox and points inputs at the cache dir. pdf, text and pages build text PDFs
 * and read them back. start always passes isDark false. pick presses btn_select, answers the
 * ACTION_OPEN_DOCUMENT request with the given files, and keeps draining the main looper until
 * tv_result shows a final message. outputs and single then read the tool's named subfolder under
 * the app's Documents dir, so each check ties the message to the file it names.
 */
package com.pdftools;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvonex.docreadermain.app.adapters.ToolInstance;
import com.dalvonex.docreadermain.app.signature.ESignatureActivity;
import com.dalvonex.docreadermain.app.tools.conversion.Convert_DocxPDFActivity;
import com.pdftools.activities.CompressPdfActivity;
import com.pdftools.activities.ExcelToPdfActivity;
import com.pdftools.activities.ImagesToPdfActivity;
import com.pdftools.activities.InvertPdfActivity;
import com.pdftools.activities.MergePdfActivity;
import com.pdftools.activities.PdfToJpegActivity;
import com.pdftools.activities.SplitPdfActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics gives real Bitmap pixels, PNG and JPEG encoding and decoding, and PDF page
 * rendering, which the pixel checks below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolActivityTest {

    /**
     * Inputs live in the cache dir, apart from the Documents subfolders the tools write, so
     * outputs() never counts an input file.
     */
    private File dir;

    @Before
    public void setUp() {
        // PDFBox on Android has to be given a context before it loads fonts and resources;
        // Robolectric builds a fresh application per test, so this repeats each time.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    /**
     * One page per text argument: pdf("a.pdf", "Alpha one", "Alpha two") gives two pages, each
     * with its line in 24 pt Helvetica at (72, 700). With no texts, the document has zero pages.
     */
    private File pdf(String name, String... pageTexts) throws Exception {
        File file = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            for (String text : pageTexts) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(doc, page)) {
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA, 24);
                    stream.newLineAtOffset(72, 700);
                    stream.showText(text);
                    stream.endText();
                }
            }
            doc.save(file);
        }
        return file;
    }

    private static String text(File pdf) throws Exception {
        try (PDDocument doc = PDDocument.load(pdf)) {
            // Text comes out in page order, so the indexOf comparisons in the tests check page
            // order.
            return new PDFTextStripper().getText(doc);
        }
    }

    private static int pages(File pdf) throws Exception {
        try (PDDocument doc = PDDocument.load(pdf)) {
            return doc.getNumberOfPages();
        }
    }

    private static <T extends ToolActivity> T start(Class<T> tool, Intent intent) {
        // setup() takes the tool through resume, so btn_select and tv_result exist when pick runs.
        return Robolectric.buildActivity(tool, intent.putExtra("isDark", false)).setup().get();
    }

    /** Presses the tool's button, answers its pick with the files, and waits for the message. */
    private static String pick(ToolActivity activity, int resultCode, File... inputs) throws Exception {
        activity.findViewById(R.id.btn_select).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        Intent data = new Intent();
        // One file goes in the data URI. Several go in ClipData, the first as its initial item and
        // the rest appended in order, so the tool sees them in argument order, as the merge test
        // needs. At least one file is required, since inputs[0] is always read.
        if (inputs.length == 1) {
            data.setData(Uri.fromFile(inputs[0]));
        } else {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(inputs[0]));
            for (int i = 1; i < inputs.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(inputs[i])));
            }
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        TextView result = activity.findViewById(R.id.tv_result);
        // Polls at most 600 times at 50 ms, about 30 s, while the text is empty or starts with
        // "Working". The sleep lets the tool's work finish, and idle() delivers whatever it
        // posted. After the limit, the current text is returned, so a stuck tool fails an
        // assertion instead of hanging.
        for (int i = 0; i < 600 && (result.getText().length() == 0 || result.getText().toString().startsWith("Working")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getText().toString();
    }

    private static List<File> outputs(Activity activity, String folder) {
        // listFiles gives null when the folder was never made, which becomes an empty list.
        File[] files = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), folder).listFiles();
        List<File> list = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        // Natural File order sorts by path, so split parts come in name order;
        // splitWritesOnePdfPerPage relies on that matching page order.
        list.sort(null);
        return list;
    }

    /**
     * Requires exactly one output, and the message must be "Saved to " followed by that file's
     * absolute path.
     */
    private static File single(Activity activity, String folder, String message) {
        List<File> files = outputs(activity, folder);
        assertEquals(1, files.size());
        assertEquals("Saved to " + files.get(0).getAbsolutePath(), message);
        return files.get(0);
    }

    @Test
    public void mergeJoinsAllPagesInTheChosenOrder() throws Exception {
        MergePdfActivity merge = start(MergePdfActivity.class, new Intent());
        // Picked as b.pdf then a.pdf, so the expected result is Beta, Alpha one, Alpha two over 3
        // pages: pick order, not name order.
        String message = pick(merge, Activity.RESULT_OK, pdf("b.pdf", "Beta"), pdf("a.pdf", "Alpha one", "Alpha two"));
        File merged = single(merge, "Merge Pdf", message);
        assertEquals(3, pages(merged));
        String text = text(merged);
        assertTrue(text.indexOf("Beta") < text.indexOf("Alpha one"));
        assertTrue(text.indexOf("Alpha one") < text.indexOf("Alpha two"));
    }

    @Test
    public void splitWritesOnePdfPerPage() throws Exception {
        SplitPdfActivity split = start(SplitPdfActivity.class, new Intent());
        // A two-page input is expected to give two files of one page each.
        pick(split, Activity.RESULT_OK, pdf("s.pdf", "First", "Second"));
        List<File> parts = outputs(split, "Split Pdf");
        assertEquals(2, parts.size());
        assertEquals(1, pages(parts.get(0)));
        assertTrue(text(parts.get(0)).contains("First"));
        assertTrue(text(parts.get(1)).contains("Second"));
    }

    @Test
    public void compressWritesASmallerCopy() throws Exception {
        // A 400x400 image whose colour changes at nearly every pixel, stored losslessly, makes the
        // input large enough for a compressed copy to come out smaller.
        File input = new File(dir, "photo.pdf");
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                photo.setPixel(x, y, Color.rgb(x % 256, y % 256, (x * y) % 256));
            }
        }
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            // OVERWRITE with compression false replaces the page's content stream with an
            // unfiltered one that only draws the image.
            try (PDPageContentStream stream = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.OVERWRITE, false)) {
                stream.drawImage(LosslessFactory.createFromImage(doc, photo), 0, 0);
            }
            doc.save(input);
        }
        CompressPdfActivity compress = start(CompressPdfActivity.class, new Intent().putExtra("bundle_data", "Compress PDF"));
        File out = single(compress, "Compress Pdf", pick(compress, Activity.RESULT_OK, input));
        assertEquals(1, pages(out));
        assertTrue(out.length() < input.length());
    }

    @Test
    public void invertInvertsThePagePixels() throws Exception {
        // The page is black text on white, so the blank corner at (5, 5) should turn black once
        // the page is inverted.
        InvertPdfActivity invert = start(InvertPdfActivity.class, new Intent());
        File out = single(invert, "Invert Pdf", pick(invert, Activity.RESULT_OK, pdf("i.pdf", "Dark")));
        try (PDDocument doc = PDDocument.load(out)) {
            Bitmap page = new PDFRenderer(doc).renderImage(0);
            assertEquals(Color.BLACK, page.getPixel(5, 5));
        }
    }

    @Test
    public void pdfToImageWritesAJpegPerPage() throws Exception {
        // The first page's JPEG should keep a white corner at (5, 5), since that spot holds no
        // text.
        PdfToJpegActivity toImage = start(PdfToJpegActivity.class, new Intent().putExtra("bundle_data", "pdf_to_images"));
        pick(toImage, Activity.RESULT_OK, pdf("j.pdf", "One", "Two"));
        List<File> images = outputs(toImage, "Pdf To Image");
        assertEquals(2, images.size());
        try (FileInputStream in = new FileInputStream(images.get(0))) {
            assertEquals(Color.WHITE, BitmapFactory.decodeStream(in).getPixel(5, 5));
        }
    }

    @Test
    public void imagesBecomeOnePdfPagePerImage() throws Exception {
        // Sizes 300x100 and 100x200: page 0 should be 300 wide and page 1 should be 200 tall, so
        // each page takes its image's size.
        File[] images = {new File(dir, "wide.png"), new File(dir, "tall.png")};
        int[][] sizes = {{300, 100}, {100, 200}};
        for (int i = 0; i < 2; i++) {
            try (OutputStream out = new FileOutputStream(images[i])) {
                Bitmap.createBitmap(sizes[i][0], sizes[i][1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ImagesToPdfActivity toPdf = start(ImagesToPdfActivity.class, new Intent());
        File out = single(toPdf, "Images To Pdf", pick(toPdf, Activity.RESULT_OK, images));
        try (PDDocument doc = PDDocument.load(out)) {
            assertEquals(2, doc.getNumberOfPages());
            assertEquals(300, (int) doc.getPage(0).getMediaBox().getWidth());
            assertEquals(200, (int) doc.getPage(1).getMediaBox().getHeight());
        }
    }

    @Test
    public void excelBecomesAPdfOfItsCells() throws Exception {
        // Sheet "Prices" with "Apples" in A1 and 42 in B2; the output must contain the sheet name
        // and list the rows in order.
        File xlsx = new File(dir, "book.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(xlsx)) {
            XSSFSheet sheet = workbook.createSheet("Prices");
            sheet.createRow(0).createCell(0).setCellValue("Apples");
            sheet.createRow(1).createCell(1).setCellValue(42);
            workbook.write(out);
        }
        ExcelToPdfActivity excel = start(ExcelToPdfActivity.class, new Intent());
        String text = text(single(excel, "Excel To Pdf", pick(excel, Activity.RESULT_OK, xlsx)));
        assertTrue(text.contains("Prices"));
        assertTrue(text.indexOf("Apples") < text.indexOf("42"));
    }

    @Test
    public void wrongOrCancelledInputWritesNothing() throws Exception {
        // Named .pdf but holding plain text, so the split should report a read error and write
        // nothing.
        File notPdf = new File(dir, "fake.pdf");
        try (OutputStream out = new FileOutputStream(notPdf)) {
            out.write("plain text".getBytes());
        }
        SplitPdfActivity split = start(SplitPdfActivity.class, new Intent());
        assertEquals("Could not read the chosen file(s)", pick(split, Activity.RESULT_OK, notPdf));
        assertTrue(outputs(split, "Split Pdf").isEmpty());

        // The cancel case skips pick(), which would wait its full 30 s for a message that never
        // comes. With RESULT_CANCELED and null data, tv_result stays empty.
        SplitPdfActivity cancelled = start(SplitPdfActivity.class, new Intent());
        cancelled.findViewById(R.id.btn_select).performClick();
        Intent request = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        shadowOf(cancelled).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("", ((TextView) cancelled.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void docxAndPdfConvertBothWays() throws Exception {
        // Two paragraphs, whose order must survive the conversion to PDF.
        File docx = new File(dir, "letter.docx");
        try (XWPFDocument doc = new XWPFDocument(); OutputStream out = new FileOutputStream(docx)) {
            doc.createParagraph().createRun().setText("Dear reader");
            doc.createParagraph().createRun().setText("Kind regards");
            doc.write(out);
        }
        Convert_DocxPDFActivity toPdf = start(Convert_DocxPDFActivity.class,
                new Intent().putExtra(Convert_DocxPDFActivity.KEY_TOOL_TYPE, ToolInstance.TOOL_DOCX_TO_PDF));
        String text = text(single(toPdf, "Docx To Pdf", pick(toPdf, Activity.RESULT_OK, docx)));
        assertTrue(text.indexOf("Dear reader") < text.indexOf("Kind regards"));

        // KEY_TOOL_TYPE picks the direction within the same activity; here a PDF is turned into a
        // Word document.
        Convert_DocxPDFActivity toDocx = start(Convert_DocxPDFActivity.class,
                new Intent().putExtra(Convert_DocxPDFActivity.KEY_TOOL_TYPE, ToolInstance.TOOL_PDF_TO_DOCX));
        File out = single(toDocx, "Pdf To Docx", pick(toDocx, Activity.RESULT_OK, pdf("lines.pdf", "Hello there", "Page two")));
        List<String> paragraphs = new ArrayList<>();
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(out))) {
            for (XWPFParagraph paragraph : doc.getParagraphs()) {
                // Trimmed because extracted lines may carry extra spacing; each page's line should
                // become its own paragraph.
                paragraphs.add(paragraph.getText().trim());
            }
        }
        assertTrue(paragraphs.containsAll(Arrays.asList("Hello there", "Page two")));
    }

    @Test
    public void signatureIsStampedOnTheLastPage() throws Exception {
        ESignatureActivity sign = start(ESignatureActivity.class, new Intent());
        sign.findViewById(R.id.btn_select).performClick();
        // Pressing select before anything is drawn shows this message and starts no picker.
        assertEquals("Draw your signature first", ((TextView) sign.findViewById(R.id.tv_result)).getText().toString());
        assertNull(shadowOf(sign).getNextStartedActivityForResult());

        // The first child of tool_extra is the drawing pad, and one down, move, up stroke from
        // (20, 20) to (120, 60) gives it a signature.
        View pad = ((LinearLayout) sign.findViewById(R.id.tool_extra)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 120, 60, 0));
        // The first page is expected to have no XObjects while the last page holds one, the
        // stamped signature image.
        File out = single(sign, "E Signature Pdf", pick(sign, Activity.RESULT_OK, pdf("contract.pdf", "Terms", "Sign here")));
        try (PDDocument doc = PDDocument.load(out)) {
            assertEquals(2, doc.getNumberOfPages());
            assertFalse(doc.getPage(0).getResources().getXObjectNames().iterator().hasNext());
            COSName image = doc.getPage(1).getResources().getXObjectNames().iterator().next();
            assertNotNull(doc.getPage(1).getResources().getXObject(image));
        }
    }
}
