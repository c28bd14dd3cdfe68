/*
 * Turns the first input's spreadsheet into plain text lines with Apache POI, whose WorkbookFactory
 * opens both .xls and .xlsx, and hands the lines to writeTextPdf. Each sheet gives a line with its
 * name, one line per row and a blank line after it.
 */
package com.pdftools.activities;

import android.net.Uri;

import com.pdftools.ToolActivity;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One .xls or .xlsx into a PDF with each sheet's name and its cells' text, row by row.
 */
public class ExcelToPdfActivity extends ToolActivity {

    public ExcelToPdfActivity() {
        super("Excel To PDF", "Excel To Pdf", false, "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    }

    @Override
    protected File process(List<Uri> inputs, File outDir) throws Exception {
        List<String> lines = new ArrayList<>();
        // DataFormatter returns each cell's value as the sheet displays it, so a date or a
        // percentage keeps its display format instead of showing a raw number.
        DataFormatter formatter = new DataFormatter();
        try (InputStream in = open(inputs.get(0)); Workbook workbook = WorkbookFactory.create(in)) {
            for (Sheet sheet : workbook) {
                lines.add(sheet.getSheetName());
                for (Row row : sheet) {
                    StringBuilder text = new StringBuilder();
                    // Each cell's text is followed by three spaces, so a row with cells A and B
                    // becomes "A   B   ".
                    for (Cell cell : row) {
                        text.append(formatter.formatCellValue(cell)).append("   ");
                    }
                    lines.add(text.toString());
                }
                lines.add("");
            }
        }
        File out = newFile(outDir, "excel", ".pdf");
        writeTextPdf(lines, out);
        return out;
    }
}
