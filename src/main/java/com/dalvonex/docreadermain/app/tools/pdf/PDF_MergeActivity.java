package com.dalvonex.docreadermain.app.tools.pdf;

import com.pdftools.activities.MergePdfActivity;

/**
 * The merge tool under the app's pdf_merge key.
 */
public class PDF_MergeActivity extends MergePdfActivity {
}
