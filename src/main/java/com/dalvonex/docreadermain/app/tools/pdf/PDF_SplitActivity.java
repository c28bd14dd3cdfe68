package com.dalvonex.docreadermain.app.tools.pdf;

import com.pdftools.activities.SplitPdfActivity;

/**
 * The split tool under the app's pdf_split key.
 */
public class PDF_SplitActivity extends SplitPdfActivity {
}
