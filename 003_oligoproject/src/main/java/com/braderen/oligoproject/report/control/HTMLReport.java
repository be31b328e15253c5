/*
 * Builds the shared HTML parts of a report: a header holding the date, project name, accession
 * number, author and definition laid out in nested tables, and a fixed footer. The constructor
 * reads all of these values once from the main frame and the Report. Because generateReport and
 * createBody from IReport are not implemented here, every subclass must supply them. Cells and
 * tables are assembled as strings by createCell, addRow, initializeTable and closeTable, and each
 * header section reuses them.
 */
package com.braderen.oligoproject.report.control;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.report.data.Report;

public abstract class HTMLReport implements IReport {
    
    /**
     * Quoted so it can go straight into a face attribute, since the name contains a space.
     */
    public static final String FONT_TYPE = "'Courier New'";
    
    protected TopFrame itsTopFrame;
    /**
     * Captured in the constructor, so later changes to the frame's selection do not reach an
     * existing report.
     */
    protected String itsProjectName,itsAccessionNumber,itsDefination,itsAuthor;
    protected String itsDate;
    protected Report itsReport;
    
    public HTMLReport(TopFrame frame, Report report) {
        super();
        itsTopFrame = frame;
        itsReport = report;
        itsProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
        // Only the first selected sequence supplies the accession number, so the selection list
        // must not be empty.
        itsAccessionNumber = ((SelectedSeqInfo) frame.getSelectedSeqInfo().get(0)).getAccNo();
        // The definition is read from the status table's selected row rather than from the
        // selected sequence info.
        itsDefination = (String) itsTopFrame.getSearchStatusTable().getModel()
            .getValueAt(itsTopFrame.getSearchStatusTable().getSelectedRow(),GUIConstants.DEFINITION_COLUMN_INDEX);
        itsAuthor = report.getAuthorName();
        itsDate = itsReport.getSystemDate();
    }

    public String createHeader() {
        String temp = "<html>" + "<head>" + "<meta http-equiv='Content-Type'" + 

            "content='text/html; charset=iso-8859-1'>" + "<meta name='GENERATOR' content='Microsoft FrontPage Express 2.0'>"

            + "<title>Beacon Designer Report</title>" + "</head>" + "<body bgcolor='#FFFFFF'" +

            "<pre><font  size='3'  face='Courier New'></font></pre>"

            + "<h2 align='center'><img src='dbimage.gif' width='434' height='65'></h2>" + "<h2 align='center'"

            + "><strong><img src='BeaconDesignerIcon.gif'" + 

            "align='left' hspace='0' width='32' height='32'></strong><strong>Beacon Designer Report </strong></h2>"

            + "<p align='right'><strong>Date:" + itsDate + "</strong></p>";

        // The top block is one outer table with three cells: a project name box, a narrow blank
        // spacer and an accession number box. Each box is a grey label table stacked over a white
        // value table.
        temp = temp + initializeTable(0, 0, 0, 100) + "<td>"

            + initializeTable(0, 0, 0, 100) + "<tr>" + "<td>"

            + initializeTable(2, 0, 0, 50)
            + createCell("Project Name ", "#C0C0C0", true, 50, 1, 4) + closeTable() + "</td>" + "</tr>" + "<tr>" + "<td>"

            + initializeTable(2, 0, 0, 100) + createCell(itsProjectName, "white", false, 100, 1, 2)
            + closeTable() + "</td>" + "</tr>"

            + closeTable() + "</td>" + "<td>" + initializeTable(0, 0, 0, 20)
            + createCell("&nbsp&nbsp&nbsp", "white", true, 100, 1, 2) + closeTable() + "</td>" + "<td>" +

            initializeTable(0, 0, 0, 100) + "<tr>" + "<td>" + initializeTable(2, 0, 0, 40)
            + createCell("Accession Number ", "#C0C0C0", true, 50, 1, 4) + closeTable() + "</td>" + "</tr>" + "<tr>"
            + "<td>" + initializeTable(2, 0, 0, 100)
            + createCell(itsAccessionNumber, "white", false, 100, 1, 2) + closeTable() + "</td>" + "</tr>"

            + closeTable() + "</td>"

            + closeTable();

        // Author and definition each get their own full-width block below, separated by a line
        // break, with the same grey label over white value layout.
        temp = temp + "<br>" + initializeTable(0, 0, 0, 100) + "<tr>" + "<td>" + initializeTable(2, 0, 0, 20)
            + createCell("Author ", "#C0C0C0", true, 50, 1, 4) + closeTable() + "</td>" + "</tr>" + "<tr>" + "<td>"

            + initializeTable(2, 0, 0, 40) + createCell(itsAuthor, "white", false, 100, 1, 2) + closeTable()
            + "</td>" + "</tr>"

            + closeTable();

        temp = temp + "<br>" + initializeTable(0, 0, 0, 100) + "<tr>" + "<td>" + initializeTable(2, 0, 0, 20)
            + createCell("Definition ", "#C0C0C0", true, 50, 1, 4) + closeTable() + "</td>" + "</tr>" + "<tr>" + "<td>"

            + initializeTable(2, 0, 0, 100) + createCell(itsDefination, "white", false, 100, 1, 2)
            + closeTable() + "</td>" + "</tr>"

            + closeTable();

        closeTable();

        return temp;
    }

    public String createFooter() {
        String temp = new String("<p>&nbsp;</p><hr><p align='center'>"

            + "<font size='1'face='Times New Roman, Times, serif'>Copyright © 2002 "
            + "Braderen Software. All rights reserved</font></p>" + "</body>"

            + "</html>");

        return temp;
    }

    /**
     * Produces one row with a cell for each name, all sharing colour, header style, width and
     * border, and each spanning one column; an empty array gives an empty row.
     */
    protected String addRow(String[]columnName, String color, boolean headerCell, int width, int border) {
        String body = new String("<TR>");

        for (int cnt = 0; cnt < columnName.length; cnt++) {
            body = body + createCell(columnName[cnt], color, headerCell, width, 1,border);
        }

        body = body + "</TR>";

        return body;
    }

    /**
     * Header cells are bolded and the width is a percentage; for example, createCell("Author ",
     * "#C0C0C0", true, 50, 1, 4) yields a cell with colspan 1, Border 4, width 50% and bold text
     * in a size 2 Courier New font.
     */
    protected String createCell(String name, String color, boolean headerCell, int width, int colSpan,int border) {
        String temp = name;

        if (headerCell) {
            temp = "<B>" + temp + "</B>";
        }

        String cellString = "  <td colspan='" + colSpan + 


        "' "+"Border="+"'"+border + "' "+"width=" + "'" + width + "%" + "' " +"bgcolor="
            + color + "><font" +"  size="+"'"+ "2" +"'"+" face="+ FONT_TYPE + 
"" + ">" + temp+ "</font></td>";

        return cellString;
    }

    /**
     * The four leading spaces only indent the HTML source; the width is a percentage, and every
     * table gets the same #008080 border colour.
     */
    protected String initializeTable(int border, int cellpadding, int cellspacing, int width) {
        String tableString = insertSpaces(4) + "<table border='" + border + 

            "' cellpadding='" + cellpadding + "' cellspacing='" + cellspacing + "' width='" + width
            + "%' bordercolor=" + "'#008080'" + ">";

        return tableString;
    }

    protected String closeTable() {
        String temp = "</table>" + insertSpaces(4);

        return temp;
    }

    /**
     * Returns numOfSpaces spaces, or an empty string for zero or a negative count.
     */
    protected String insertSpaces(int numOfSpaces) {
        String temp = "";

        for (int cnt = 0; cnt < numOfSpaces; cnt++) {
            temp = temp + " ";
        }

        return temp;
    }
}
