/*
 * Supplies the rows of the tool list. For each row, the ToolInstance key picks a label and an
 * icon. On tap, the key builds an Intent that starts the matching tool screen or browses a
 * per-tool subfolder of the app's external Documents directory. getCount, getView and the click
 * listener all read the same toolInstances list, which setData replaces.
 * DocReaderApplication.isDark is read twice: when a row is built, to set the text color, and again
 * on tap, to pass an isDark extra to the tool activities.
 */
package com.dalvonex.docreadermain.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pdftools.activities.CompressPdfActivity;
import com.pdftools.activities.ExcelToPdfActivity;
import com.pdftools.activities.ImagesToPdfActivity;
import com.pdftools.activities.InvertPdfActivity;
import com.pdftools.activities.MergePdfActivity;
import com.pdftools.activities.PdfToJpegActivity;
import com.pdftools.activities.SplitPdfActivity;
import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.app.Consts;
import com.dalvonex.docreadermain.app.DefaultToolFoldersActivity;
import com.dalvonex.docreadermain.app.DocReaderApplication;
import com.dalvonex.docreadermain.app.signature.ESignatureActivity;
import com.dalvonex.docreadermain.app.tools.conversion.Convert_DocxPDFActivity;
import com.dalvonex.docreadermain.app.tools.pdf.PDF_MergeActivity;
import com.dalvonex.docreadermain.app.tools.pdf.PDF_SplitActivity;

import java.io.File;
import java.util.ArrayList;

public class ToolsAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 until data arrives. The field is public and setData swaps the
     * reference without copying, so edits to the caller's list are what this adapter shows.
     */
    public ArrayList<ToolInstance>toolInstances=new ArrayList<>();
    /**
     * An Activity rather than a plain Context, because it is used both to start the tool
     * activities and to resolve getExternalFilesDir for the folder entries.
     */
    Activity context;

    public ToolsAdapter(Activity context) {
        this.context=context;
        // Built from the application context, so inflated rows use the application's theme rather
        // than this activity's.
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return toolInstances.size();
    }

    /**
     * Returns null rather than the ToolInstance, so code that needs the entry at a position must
     * read toolInstances itself.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not used, so each
        // call builds fresh views and a fresh click listener. Passing a null parent means layout_
        // attributes on the row's root element are not applied.
        View convertView = inflater.inflate(R.layout.item_tool_layout, null); // inflate the layout
        ImageView toolIcon = convertView.findViewById(R.id.tool_icon);
        TextView toolName = convertView.findViewById(R.id.tool_name);
        ToolInstance toolInstance=toolInstances.get(i);

        // Label and icon are chosen by key. Both merge spellings, and both split spellings, share
        // a label and icon, and every FOLDER_ key uses folder_96 with a plural or folder label.
        // For example, "folder_split_pdf" gives "Split PDFs" with the folder icon. An unknown key
        // reaches default, which sets only the folder icon and leaves tool_name with the text from
        // the layout. A null name throws NullPointerException here, since a String switch calls
        // hashCode.
        switch (toolInstance.name) {
            case ToolInstance.TOOL_COMPRESS_PDF:
                toolName.setText("Compress PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.compress_96));
                break;
            case ToolInstance.TOOL_PDF_MERGE:
                toolName.setText("Merge PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.merge_96));
                break;
            case ToolInstance.TOOL_MERGE_PDF:
                toolName.setText("Merge PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.merge_96));
                break;
            case ToolInstance.TOOL_PDF_SPLIT:
                toolName.setText("Split PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.split_96));
                break;
            case ToolInstance.TOOL_SPLIT_PDF:
                toolName.setText("Split PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.split_96));
                break;
            case ToolInstance.TOOL_DOCX_TO_PDF:
                toolName.setText("DOCX to PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dtop_96));
                break;
            case ToolInstance.TOOL_EXCEL_TO_PDF:
                toolName.setText("Excel To PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.excel_96));
                break;
            case ToolInstance.TOOL_IMAGE_TO_PDF:
                toolName.setText("Images To PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.image_to_pdf_96));
                break;
            case ToolInstance.TOOL_E_SIGNATURE:
                toolName.setText("E-Signature");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.signature_96));
                break;
            case ToolInstance.TOOL_PDF_TO_DOCX:
                toolName.setText("PDF to DOCX");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ptod_96));
                break;
            case ToolInstance.TOOL_PDF_TO_IMAGE:
                toolName.setText("PDF To Image");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.jpeg_96));
                break;
            case ToolInstance.TOOL_INVERT_PDF:
                toolName.setText("Invert PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.invert_96));
                break;
            case ToolInstance.FOLDER_COMPRESS_PDF:
                toolName.setText("Compress PDFs");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_MERGE_PDF:
                toolName.setText("Merge PDFs");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_SPLIT_PDF:
                toolName.setText("Split PDFs");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_DOCX_TO_PDF:
                toolName.setText("Docx To PDFs");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_EXCEL_TO_PDF:
                toolName.setText("Excel To PDFs");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_IMAGE_TO_PDF:
                toolName.setText("Images To PDF");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_ESIGNATURE_PDF:
                toolName.setText("E-Signature PDFs");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_PDF_TO_DOCX:
                toolName.setText("PDF To Docx");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_PDF_TO_IMAGE:
                toolName.setText("PDF To Image");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            case ToolInstance.FOLDER_INVERT_PDF:
                toolName.setText("Invert PDFs");
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
            default:
                toolIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_96));
                break;
        }


        // Only the dark case sets a color; in light mode the text keeps the layout's color. That
        // is enough because rows are never reused, so a white color set for dark mode cannot carry
        // into a later light row.
        if(DocReaderApplication.isDark) {
            toolName.setTextColor(context.getResources().getColor(R.color.white));
        }

        // The listener captures this row's ToolInstance and reads its name when tapped, not when
        // bound. Changing the public name field after the row is drawn therefore changes which
        // screen opens, though the label stays the same.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All 22 constants in ToolInstance have a case below. Only a key outside them
                // leaves this null, which the check before startActivity relies on, so such a tap
                // does nothing.
                Intent intent=null;
                switch (toolInstance.name){
                    // pdf_merge and pdf_split open this app's own PDF activities with no extras.
                    // merge_PDF and split_pdf, further down, open the pdftools activities and pass
                    // isDark.
                    case ToolInstance.TOOL_PDF_MERGE:
                        intent=new Intent(context, PDF_MergeActivity.class);
                        break;
                    case ToolInstance.TOOL_PDF_SPLIT:
                        intent=new Intent(context, PDF_SplitActivity.class);
                        break;
                    case ToolInstance.TOOL_DOCX_TO_PDF:
                        // One activity serves both conversion directions. KEY_TOOL_TYPE carries
                        // the key so the activity receives either "docx_to_pdf" here or
                        // "pdf_to_docx" from the PDF_TO_DOCX case.
                        intent=new Intent(context, Convert_DocxPDFActivity.class).putExtra(Convert_DocxPDFActivity.KEY_TOOL_TYPE,ToolInstance.TOOL_DOCX_TO_PDF);
                        break;
                    case ToolInstance.FOLDER_DOCX_TO_PDF:
                        // Each FOLDER_ case follows this pattern: a subfolder of the app-specific
                        // external Documents directory, named after the tool (here
                        // ".../Documents/Docx To Pdf"). Its absolute path goes in the "folder"
                        // extra of an ACTION_SHOW_FILES intent to DefaultToolFoldersActivity. If
                        // getExternalFilesDir returns null, the File(File, String) constructor
                        // treats the name alone as a relative path, which getAbsolutePath resolves
                        // against the working directory.
                        File docx_to_pdf_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Docx To Pdf");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",docx_to_pdf_folder.getAbsolutePath());
                        // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK. Only
                        // the folder intents carry it; the tool intents are started with no flags.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case ToolInstance.TOOL_PDF_TO_DOCX:
                        intent=new Intent(context, Convert_DocxPDFActivity.class).putExtra(Convert_DocxPDFActivity.KEY_TOOL_TYPE,ToolInstance.TOOL_PDF_TO_DOCX);
                        break;
                    case ToolInstance.TOOL_E_SIGNATURE:
                        intent=new Intent(context, ESignatureActivity.class);
                        // The dark-mode flag is copied into the intent when tapped. A theme change
                        // made after the row was drawn therefore still reaches the opened tool,
                        // even though the row's text color reflects the older value.
                        intent.putExtra("isDark",DocReaderApplication.isDark);
                        break;
                    case ToolInstance.TOOL_EXCEL_TO_PDF:
                        intent=new Intent(context, ExcelToPdfActivity.class);
                        intent.putExtra("isDark",DocReaderApplication.isDark);
                        break;
                    case ToolInstance.TOOL_SPLIT_PDF:
                        intent=new Intent(context, SplitPdfActivity.class);
                        intent.putExtra("isDark",DocReaderApplication.isDark);
                        break;
                    case ToolInstance.TOOL_IMAGE_TO_PDF:
                        intent=new Intent(context, ImagesToPdfActivity.class);
                        intent.putExtra("isDark",DocReaderApplication.isDark);
                        break;
                    case ToolInstance.TOOL_MERGE_PDF:
                        intent=new Intent(context, MergePdfActivity.class);
                        intent.putExtra("isDark",DocReaderApplication.isDark);
                        break;
                    case ToolInstance.FOLDER_MERGE_PDF:

                        // Same folder pattern as the DOCX case. Only the subfolder name differs,
                        // and it must stay spelled exactly as here ("Merge Pdf") for the folder
                        // view to find the same directory.
                        File merge_pdf_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Merge Pdf");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",merge_pdf_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        break;
                    case ToolInstance.FOLDER_SPLIT_PDF:
                        File split_pdf_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Split Pdf");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",split_pdf_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;

                    case ToolInstance.FOLDER_COMPRESS_PDF:
                        File compress_pdf_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Compress Pdf");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",compress_pdf_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case ToolInstance.FOLDER_EXCEL_TO_PDF:
                        File excel_to_pdf_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Excel To Pdf");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",excel_to_pdf_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case ToolInstance.FOLDER_IMAGE_TO_PDF:
                        File image_to_pdf_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Images To Pdf");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",image_to_pdf_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case ToolInstance.FOLDER_ESIGNATURE_PDF:
                        File e_signature_pdf_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "E Signature Pdf");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",e_signature_pdf_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case ToolInstance.FOLDER_PDF_TO_DOCX:
                        File pdf_to_docx_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Pdf To Docx");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",pdf_to_docx_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case ToolInstance.TOOL_PDF_TO_IMAGE:
                        // Besides isDark, the pdf-to-image and compress launches pass a fixed
                        // "bundle_data" string: "pdf_to_images" here and "Compress PDF" in the
                        // compress case.
                        intent=new Intent(context, PdfToJpegActivity.class).putExtra("bundle_data", "pdf_to_images").putExtra("isDark",DocReaderApplication.isDark);
                        break;
                    case ToolInstance.FOLDER_PDF_TO_IMAGE:
                        File pdf_to_image_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Pdf To Image");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",pdf_to_image_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case ToolInstance.TOOL_INVERT_PDF:
                        intent=new Intent(context, InvertPdfActivity.class).putExtra("isDark",DocReaderApplication.isDark);
                        break;
                    case ToolInstance.TOOL_COMPRESS_PDF:
                        intent=new Intent(context, CompressPdfActivity.class).putExtra("bundle_data", "Compress PDF").putExtra("isDark",DocReaderApplication.isDark);
                        break;
                    case ToolInstance.FOLDER_INVERT_PDF:
                        File invert_pdf_folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Invert Pdf");
                        intent=new Intent(context, DefaultToolFoldersActivity.class);
                        intent.setAction(Consts.ACTION_SHOW_FILES);
                        intent.putExtra("folder",invert_pdf_folder.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                }

                // Null only when the key matched none of the cases above.
                if(intent!=null)
                    context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Replaces the list reference and does not call notifyDataSetChanged, so a view already bound
     * to this adapter redraws only when the caller triggers it. Passing null makes the next
     * getCount throw NullPointerException.
     */
    public void setData(ArrayList<ToolInstance>toolInstances) {
        this.toolInstances=toolInstances;
    }
}
