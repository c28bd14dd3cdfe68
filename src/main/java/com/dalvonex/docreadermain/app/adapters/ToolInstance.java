/*
 * Holds one entry in the tool list as a string key plus a timestamp. The string constants are the
 * keys that ToolsAdapter switches on: TOOL_ keys launch a tool screen and FOLDER_ keys open that
 * tool's output folder. toString returns the raw key, so a list that shows these objects directly
 * shows keys such as "pdf_merge", not the labels the adapter picks.
 */
package com.dalvonex.docreadermain.app.adapters;

public class ToolInstance {

    public static final String TOOL_PDF_MERGE = "pdf_merge";
    /**
     * Merge and split each have two spellings (pdf_merge/merge_PDF, pdf_split/split_pdf). The
     * adapter gives each pair the same label and icon but starts a different activity for each, so
     * they are not interchangeable.
     */
    public static final String TOOL_MERGE_PDF = "merge_PDF";
    public static final String TOOL_PDF_SPLIT = "pdf_split";
    public static final String TOOL_SPLIT_PDF = "split_pdf";
    public static final String TOOL_DOCX_TO_PDF = "docx_to_pdf";
    public static final String TOOL_EXCEL_TO_PDF = "excel_to_pdf";
    public static final String TOOL_IMAGE_TO_PDF = "image_to_pdf";
    public static final String TOOL_COMPRESS_PDF = "compress_pdf";
    public static final String TOOL_E_SIGNATURE = "e_signature";
    public static final String TOOL_PDF_TO_DOCX = "pdf_to_docx";
    public static final String TOOL_PDF_TO_IMAGE = "pdf_to_image";
    public static final String TOOL_INVERT_PDF = "invert_pdf";
    public static final String FOLDER_MERGE_PDF = "folder_merge_PDF";
    public static final String FOLDER_SPLIT_PDF = "folder_split_pdf";
    public static final String FOLDER_DOCX_TO_PDF = "folder_docx_to_pdf";
    public static final String FOLDER_EXCEL_TO_PDF = "folder_excel_to_pdf";
    public static final String FOLDER_IMAGE_TO_PDF = "folder_image_to_pdf";
    public static final String FOLDER_COMPRESS_PDF = "folder_compress_pdf";
    public static final String FOLDER_ESIGNATURE_PDF = "folder_esignature_pdf";
    public static final String FOLDER_PDF_TO_DOCX = "folder_pdf_to_docx";
    public static final String FOLDER_PDF_TO_IMAGE = "folder_pdf_to_image";
    public static final String FOLDER_INVERT_PDF = "folder_invert_pdf";


    public String name;
    public long dateModified;


    public ToolInstance(String name) {
        this.name = name;
    }

    public String getName(){
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

}
