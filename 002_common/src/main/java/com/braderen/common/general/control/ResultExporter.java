package com.braderen.common.general.control;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.LaunchApp;

import java.io.File;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.NumberFormat;
import java.util.List;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *
 * Source : ResultExporter.java
 * Purpose : Exports Recordset and Lists
 */
public class ResultExporter {
    
    public final static String TAB_DELIMITER = "\t";
    
    /**
     * Locale-dependent; numbers may get grouping separators and rounding in the output.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();
    private File outputFile;
    private String programName = "";
    private JFrame parentFrame;
    private ProgressBarModel progressModel;
    
    public ResultExporter(JFrame parentFrame, File exportFile, String excelProgram,
    ProgressBarModel theModel) {
        this.parentFrame = parentFrame;
        this.outputFile = exportFile;
        this.programName = excelProgram;
        this.progressModel = theModel;
    }//end of constructor.
    
    /**
     * Opens the exported file in the excel
     */
    public void openInSpreadsheet() {
        // Returns without launching unless the program name equals the bundle's Excel label; a
        // null programName throws NullPointerException here.
        if (!programName.equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL")))return;
        LaunchApp launchApp = new LaunchApp();
        String status = launchApp.launchApplication(outputFile.getPath());
        if (status.equals("ERROR_IN_ASSOCIATION")){
            progressModel.setDone();
            JOptionPane.showMessageDialog(parentFrame,
                Application.PROD_INFO_HASHMAP.get("appTitle") + " " +
                GeneralBundle.getValue("EXCEL_NOT_FOUND"),
                GeneralBundle.getValue("EXCEL_ERROR_TITLE"),
            JOptionPane.ERROR_MESSAGE);
        }
    }//end of openInSpreadsheet().
    
    
    /**
     * Writes the rows of the result set as tab delimited lines
     *
     * @param printWriter writer to export to
     * @param resultSet ResultSet to export
     */
    public void writeResultSet(
    PrintWriter printWriter,
    ResultSet resultSet) {
        try {
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();
            Object object = new Object();
            String resultString = "";
            while (resultSet.next()) {
                for (int i=1; i <= columnCount; i++) { // start from 1
                    object = resultSet.getObject(i);
                    if (object instanceof Number) {
                        resultString = numberFormat.format(object);
                    }
                    else {
                        // A SQL NULL gives a null object, which is written as an empty field.
                        resultString = Objects.toString(object, "");
                    }
                    // Every field, including the last, is followed by a tab, so each line ends
                    // with a trailing tab.
                    printWriter.print(resultString + ResultExporter.TAB_DELIMITER);
                }
                printWriter.println();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }// end of writeResultSet().


    /**
     * Writes the rows of the result set as tab delimited lines, updating the progress per row
     *
     * @param printWriter writer to export to
     * @param resultSet ResultSet to export
     */
    public void writeResultSetWithProgress(
    PrintWriter printWriter,
    ResultSet resultSet) {
        try {
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();
            while (resultSet.next()) {
                for (int i=1; i <= columnCount; i++) { // start from 1
                    // Numbers are written with toString here, unformatted, unlike in
                    // writeResultSet. A null column is written as an empty field.
                    printWriter.print(Objects.toString(resultSet.getObject(i), "") + ResultExporter.TAB_DELIMITER);
                }
                printWriter.println();
                // Advances the progress bar by one per row, so its total should equal the row
                // count.
                progressModel.updateCurrentValue(1);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }// end of writeResultSetWithProgress().

    /**
     * Writes each row list as a tab delimited line, updating the progress per row
     *
     * @param printWriter writer to export to
     * @param listRows List of row lists to export
     */
    public void writeListRows(
    PrintWriter printWriter,
    List listRows) {
        try {
            int rowSize = listRows.size();
            for (int i=0; i < rowSize; i++) {
                List eachRow = (List)listRows.get(i);
                int colSize = eachRow.size();
                for(int j=0; j < colSize; j++) {
                    // A null cell is written as the text "null".
                    printWriter.print(eachRow.get(j) + ResultExporter.TAB_DELIMITER);
                }
                printWriter.println();
                progressModel.updateCurrentValue(1);
            }// outer for loop ends
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }// end of writeListRows().



} // end of ResultExporter.
