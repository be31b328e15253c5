package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * Table model backed by a Vector of row Vectors, with header-click sorting, selection restore
 * after a sort, and text search over the rows.
 */
public class PDefaultTableModel extends DefaultTableModel {
    private int[] itsEditableCols = new int[0]; //no editable columns
    public static final int AS_OBJECT = 0;
    public static final int AS_LOCALE_SENSITIVE_STRING = 1;

    protected SortButtonRenderer itsHeaderRenderer; //renderer that paints a button like header
    private int itsLastSortedColIndex = -1;
    private Vector itsRowDataVec; //original data vector
    private Vector itsColVector = null; //header vector
    protected JTableHeader itsTableHeader; //header
    private int itsFlag = 0; //flag that help to decide the sort order
    private RowComparator itsRowComparator = new RowComparator(); //class to compare two rows
    private Vector itsPrevVector; //usefull to set selection
    protected int itsSelIndex = -1;

    public PDefaultTableModel() {
        super();
        itsRowDataVec = dataVector;
    }

    public PDefaultTableModel(Vector vec, Vector vec1) {
        super(vec, vec1);
        itsRowDataVec = vec;
        itsColVector = vec1;
    }

    @SuppressWarnings("unchecked")
    public void setColumnIdentifiers(Vector vec) {
        super.setColumnIdentifiers(vec);
        itsColVector = columnIdentifiers;
    }

    public Vector getRowDataVector() {
        return itsRowDataVec;
    }

    public void setEditingColumns(int[] editableCols) {
        itsEditableCols = editableCols;
    }

    public boolean isCellEditable(int r, int c) {
        for (int i = 0; i < itsEditableCols.length; i++) {
            if (c == itsEditableCols[i]) {
                return true;
            }
        }
        return false;
    }

    public Class getColumnClass(int column) {
        // Uses row 0 to find the type; an empty table, or a null in row 0, gives the default class.
        if (getRowCount() == 0 || getValueAt(0, column) == null) {
            return super.getColumnClass(column);
        }
        return getValueAt(0, column).getClass();
    }

    public void deleteAllRows() {
        if (itsRowDataVec != null) {
            itsRowDataVec.removeAllElements();
            fireTableDataChanged();
        }
    }

    public void addHeaderListener(JTableHeader layTableHeader) {
        //  add mouse listener to table header to sort a column on mouse press and reset the header to original state on mouse release.
        itsHeaderRenderer = new SortButtonRenderer();
        itsTableHeader = layTableHeader;
        // The sort methods work on itsRowDataVec, so it is re-pointed at the live dataVector in
        // case the superclass replaced that vector.
        itsRowDataVec = dataVector;
        layTableHeader.addMouseListener(new HeaderListener(PDefaultTableModel.this));
    }

    public void addHeaderListener(JTableHeader layTableHeader, int parent) {
        itsHeaderRenderer = new HeaderUnitSortButtonRenderer();
        itsTableHeader = layTableHeader;
        itsRowDataVec = dataVector;
        // A parent value of 1 makes the listener call sortColumn(col, 1), and also sets the
        // comparator's parent index to 1.
        layTableHeader.addMouseListener(new PDefaultTableModel.HeaderListener(PDefaultTableModel.this, 1));
    }

    public SortButtonRenderer getHeaderRenderer() {
        return itsHeaderRenderer;
    }

    public JTableHeader getTableHeader() {
        return itsTableHeader;
    }

    public void setModel(ResultSet rs, int conversionType) {
        deleteAllRows(); //delete data from the current model before adding a new model
        addToDataVector(rs, conversionType); //add data..
    }

    public void addRows(ResultSet rs, int conversionType) {
        addToDataVector(rs, conversionType); //add data..
    }

    private void addToDataVector(ResultSet rs, int conversionType) {
        Vector newDataVec = new Vector(); //to hold all the rows to be added
        try {
            ResultSetMetaData rsmd = rs.getMetaData(); //get meta data from result set
            int colCount = rsmd.getColumnCount(); //get column count
            int rowCount = 0;
            Vector rowVec = null; //each row
            // The insert position is counted before any rows are read, while the trailing status-1
            // rows are still in place.
            if (PApplication.APP_INDEX == 0) {
                rowCount = getEnabledRowCount();
            }

            switch (conversionType) {
                case AS_OBJECT:
                    // index is not used afterwards.
                    int index = itsRowDataVec.size(); //get the current row index
                    while (rs.next()) {
                        rowVec = new Vector(); //initialize a row
                        for (int i = 1; i <= colCount; i++) {
                            rowVec.add(rs.getObject(i)); //add data
                        }
                        newDataVec.add(rowVec); //add the above row to newDataVec

                    }
                    if (PApplication.APP_INDEX == 0) {
                        // With APP_INDEX 0 new rows go in before the trailing status-1 rows, so
                        // those rows stay at the end. For example, with 10 rows of which the last
                        // 3 have status 1, the insert is at index 7.
                        itsRowDataVec.addAll(rowCount, newDataVec); //add all rows to the original model
                    } else {
                        itsRowDataVec.addAll(newDataVec); //add all rows to the original model
                    }
                    break;
                case AS_LOCALE_SENSITIVE_STRING:
                default:
                    Object obj = null; //data value
                    while (rs.next()) {
                        rowVec = new Vector(); //initialize the row
                        for (int i = 1; i <= colCount; i++) {
                            obj = rs.getObject(i); //get data
                            if (obj instanceof Number) {
                                if (obj instanceof Double) {
                                    obj = SequenceUtils.formatDouble(((Double) obj).doubleValue());
                                } else if (obj instanceof Float) {
                                    obj = SequenceUtils.formatFloat(((Float) obj).floatValue());
                                } else {
                                    obj = SequenceUtils.formatValue(obj);
                                }
                            }
                            rowVec.add(obj);
                        }
                        newDataVec.add(rowVec);
                    }
                    if (PApplication.APP_INDEX == 0) {
                        itsRowDataVec.addAll(rowCount, newDataVec); //add all rows to the original model
                    } else {
                        itsRowDataVec.addAll(newDataVec); //add all rows to the original model
                    }
                    break;
            }
        } catch (SQLException hexp) {
            hexp.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Fires even after a failed read, so listeners are always told about the deleteAllRows
        // done by setModel.
        fireTableDataChanged(); //repaint the table
    }

    public void setModel(Vector vec) {
        deleteAllRows();
        itsRowDataVec.addAll(vec);
        fireTableDataChanged();
    }

    public void sort(int colIndex) {
        // In app mode 7 the sort is routed to sortOnMainSeqs, which neither reuses itsSelIndex as
        // set by setSelIndex nor calls selectLastSelRow.
        if (PApplication.itsSeqModule.getAppMode() == 7) {
            sortOnMainSeqs(colIndex);
            return;
        }
        if (itsSelIndex >= 0) {
            itsPrevVector = (Vector) dataVector.get(itsSelIndex); // remember the last selection
        }

        itsRowComparator.setNewColIndex(colIndex);
        itsRowComparator.setLastColIndex(itsLastSortedColIndex);
        // A second click on the same column bumps itsFlag; once it reaches 1 it is reset and the
        // last sorted column is forgotten, so a third click sorts as if the column were new.
        if (itsLastSortedColIndex == colIndex) {
            itsFlag++;
        }

        /*
         * Sort method sort the elements in the vector using the compare function in the RowComparator class
         */
        Collections.sort(itsRowDataVec, itsRowComparator);
        itsLastSortedColIndex = colIndex;
        if (itsFlag == 1) {
            itsFlag = 0;
            itsLastSortedColIndex = -1;
        }
        fireTableDataChanged();
        if (itsSelIndex >= 0) {
            // Row vectors move during the sort, so the remembered row object is looked up again to
            // find its new index; indexOf gives -1 if it is no longer there.
            itsSelIndex = dataVector.indexOf(itsPrevVector); //set the selection
        }
        selectLastSelRow(); // select the last selected row 
    }

    public void sort(int colIndex, int unitConversionMode) {
        // take the currently selected row so that it can be selected again after sorting
        itsSelIndex = itsTableHeader.getTable().getSelectedRow();

        if (itsSelIndex >= 0) {
            itsPrevVector = (Vector) dataVector.get(itsSelIndex);
        }

        itsRowComparator.setNewColIndex(colIndex);
        itsRowComparator.setLastColIndex(itsLastSortedColIndex);

        if (itsLastSortedColIndex == colIndex) // if same sort order select the next state to sort 
        {
            itsFlag++;
        }

        /*
         * Sort method sort the elements in the vector using the compare function in the RowComparator class
         */
        Collections.sort(itsRowDataVec, itsRowComparator);
        itsLastSortedColIndex = colIndex;
        if (itsFlag == 1)
        {
            itsFlag = 0;
            itsLastSortedColIndex = -1;
        }
        fireTableDataChanged();
        if (itsSelIndex >= 0) {
            itsSelIndex = dataVector.indexOf(itsPrevVector); // set the selected row
        }
        selectLastSelRow(); //select the last selected row
    }


    public void sortOnMainSeqs(int colIndex) {
        itsSelIndex = itsTableHeader.getTable().getSelectedRow();
        if (itsSelIndex >= 0) {
            itsPrevVector = (Vector) dataVector.get(itsSelIndex);
        }
        itsRowComparator.initComparator(colIndex, itsLastSortedColIndex, itsRowDataVec, 2); //initalize the comparator

        if (itsLastSortedColIndex == colIndex) {
            itsFlag++;
        }
        /*
         * Sort method sort the elements in the vector using the compare function in the RowComparator class
         */
        Collections.sort(itsRowDataVec, itsRowComparator);

        itsLastSortedColIndex = colIndex;
        if (itsFlag == 1) {
            itsFlag = 0;
            itsLastSortedColIndex = -1;
        }
        fireTableDataChanged();
        if (itsSelIndex >= 0) {
            itsSelIndex = dataVector.indexOf(itsPrevVector);
        }
    }

    public void sortOnReseqSeqs(int colIndex) {
        itsSelIndex = itsTableHeader.getTable().getSelectedRow();
        if (itsSelIndex >= 0) {
            itsPrevVector = (Vector) dataVector.get(itsSelIndex);
        }

        itsRowComparator.initComparator(colIndex, itsLastSortedColIndex, itsRowDataVec, 3);
        if (itsLastSortedColIndex == colIndex) {
            itsFlag++;
        }
        /*
         * Sort method sort the elements in the vector using the compare function in the RowComparator class
         */
        Collections.sort(itsRowDataVec, itsRowComparator);

        itsLastSortedColIndex = colIndex;
        if (itsFlag == 1)
        {
            itsFlag = 0;
            itsLastSortedColIndex = -1;
        }
        fireTableDataChanged();
        if (itsSelIndex >= 0) {
            itsSelIndex = dataVector.indexOf(itsPrevVector);
        }
    }

    public void sortOnTilingSeqs(int colIndex) {
        itsSelIndex = itsTableHeader.getTable().getSelectedRow();
        if (itsSelIndex >= 0) {
            itsPrevVector = (Vector) dataVector.get(itsSelIndex);
        }
        itsRowComparator.initComparator(colIndex, itsLastSortedColIndex, itsRowDataVec, 4);

        if (itsLastSortedColIndex == colIndex) {
            itsFlag++;
        }
        /*
         * Sort method sort the elements in the vector using the compare function in the RowComparator class
         */
        Collections.sort(itsRowDataVec, itsRowComparator);

        itsLastSortedColIndex = colIndex;
        if (itsFlag == 1) {
            itsFlag = 0;
            itsLastSortedColIndex = -1;
        }
        fireTableDataChanged();
        if (itsSelIndex >= 0) {
            itsSelIndex = dataVector.indexOf(itsPrevVector);
        }
    }

    public void sortInPrevSortOrder() {
        // Sort method sort the elements in the vector using the compare function in the RowComparator class
        if (itsRowComparator.getNewColIndex() != -1) {
            // Re-applies the last column in mode 2. When no column has been sorted yet (-1), it
            // sorts by the sequence number column instead.
            itsRowComparator.initComparator(itsRowComparator.getNewColIndex(), itsRowComparator.getLastColIndex(), itsRowDataVec, 2);
            /*
             * Sort method sort the elements in the vector using the compare function in the RowComparator class
             */
            Collections.sort(itsRowDataVec, itsRowComparator);
        } else
        {
            itsRowComparator.initComparator(GUIConstants.SEQNO_COLUMN_INDEX, itsRowComparator.getLastColIndex(), itsRowDataVec, 2);
            /*
             * Sort method sort the elements in the vector using the compare function in the RowComparator class
             */
            Collections.sort(itsRowDataVec, itsRowComparator);
        }
        fireTableDataChanged();
    }

    /**
     * In unit-conversion mode the last sorted column is left unchanged, so the next header click
     * keeps its toggle state.
     */
    public void sort(int newSortColIndex, boolean unitConvMode) {
        RowComparator rc = new RowComparator(newSortColIndex, itsLastSortedColIndex);
        Collections.sort(itsRowDataVec, rc);
        if (!unitConvMode) {
            itsLastSortedColIndex = newSortColIndex;
        }
        fireTableDataChanged();
    }

    public void mouseRelease() {
        itsHeaderRenderer.setPressedColumn(-1); // Restore to non-sort
        itsTableHeader.repaint();
    }

    /**
     * select the last selected row
     */
    public void selectLastSelRow() {
        if (itsTableHeader.getTable().getRowCount() > 0) {
            if (itsSelIndex >= 0) {

                // itsSelIndex can be stale or out of range here and is not bounds-checked against
                // the row count.
                itsTableHeader.getTable().setRowSelectionInterval(itsSelIndex, itsSelIndex);
            } else {
                itsTableHeader.getTable().setRowSelectionInterval(0, 0);
            }
        }
    }

    public int sortColumn(int colNo) {
        itsHeaderRenderer.setPressedColumn(colNo);
        itsHeaderRenderer.setSelectedColumn(colNo);
        itsTableHeader.repaint();
        sort(colNo);
        return colNo; //return the sorted column number
    }

    public int sortColumn(int colNo, int unitConvFlag) {
        itsHeaderRenderer.setPressedColumn(colNo);
        itsHeaderRenderer.setSelectedColumn(colNo);
        itsTableHeader.repaint();
        sort(colNo, unitConvFlag);
        return colNo; //return the sorted column number
    }

    public void setHeaderProperties(int colNo) {
        itsHeaderRenderer.setPressedColumn(colNo);
        itsHeaderRenderer.setSelectedColumn(colNo);
        itsTableHeader.repaint();
    }

    public void setComparator(RowComparator comment) {
        itsRowComparator = comment;
    }

    public RowComparator getRowComparator() {
        return itsRowComparator;
    }

    public Object find(String cond, int showColIndex1, boolean matchCase, int startsEndsWith) {
        return findString(cond, showColIndex1, matchCase, startsEndsWith);
    }

    private Vector findString(String cond, int showColIndex1, boolean matchCase, int startsEndsWith) {
        Vector result = new Vector();
        if (!matchCase) {
            cond = cond.toUpperCase();
        }
        // The empty check comes after toUpperCase; an empty condition returns no matches rather
        // than every row.
        if (cond.length() == 0) {
            return result;
        }
        for (int i = 0; i < getRowCount(); i++) {
            String searchString = ((String) getValueAt(i, showColIndex1)).trim();
            if (!matchCase) {
                searchString = searchString.toUpperCase();
            }
            if (searchString(cond, searchString, startsEndsWith)) {
                Vector vec = new Vector();
                String col1 = (String) getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                String col2 = (String) getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX);
                // Each hit holds the 1-based row number as a String, then the accession and
                // definition columns. For example, a match in row 0 gives "1".
                vec.add((i + 1) + "");
                vec.add(col1);
                vec.add(col2);
                result.add(vec);
            }

        }
        return result;
    }

    private Vector findIgnoreCase(String cond, int showColIndex1, int startsEndsWith) {
        Vector result = new Vector();
        String searchStr = null;
        cond = cond.toUpperCase();
        if (cond.length() == 0) {
            return result;
        }
        for (int i = 0; i < getRowCount(); i++) {
            searchStr = ((String) getValueAt(i, showColIndex1)).trim();
            searchStr = searchStr.toUpperCase();
            if (searchString(cond, searchStr, startsEndsWith)) {
                Vector vec = new Vector();
                String col1 = (String) getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                String col2 = (String) getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX);
                vec.add((i + 1) + "");
                vec.add(col1);
                vec.add(col2);
                result.add(vec);
            }

        }
        return result;
    }

    private Vector findCaseSensitive(String cond, int showColIndex1) {
        Vector result = new Vector();
        String searchStr = null;
        if (cond.length() == 0) {
            return result;
        }
        for (int i = 0; i < getRowCount(); i++) {
            searchStr = ((String) getValueAt(i, showColIndex1)).trim();
            if (searchStr.indexOf(cond) > -1) {
                Vector vec = new Vector();
                String col1 = (String) getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                String col2 = (String) getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX);
                vec.add((i + 1) + "");
                vec.add(col1);
                vec.add(col2);
                result.add(vec);
            }
        }
        return result;
    }

    public Vector find(String cond, int[] col) {
        Vector result = new Vector();
        String str1 = null, str2 = null;
        // The condition and the cell text are both upper-cased, so the match ignores case.
        cond = cond.toUpperCase();
        for (int i = 0; i < getRowCount(); i++) {
            str1 = (String) getValueAt(i, col[0]);
            str2 = (String) getValueAt(i, col[1]);
            if ((cond.length() > 0 && str1.toUpperCase().indexOf(cond) > -1) || cond.length() > 0 && str2.toUpperCase().indexOf(cond) > -1) {
                Vector vec = new Vector();
                vec.add(str1);
                vec.add(str2);
                // Unlike findString, the 1-based row number is stored here as an Integer, and it
                // comes last.
                vec.add(new Integer(i + 1));
                result.add(vec);
            }
        }
        return result;
    }

    private boolean searchString(String cond, String dataStr, int paramStartEndWith) {
        final int STARTS_WITH_FIND = 0, ENDS_WITH_FIND = 1, CONTAINS_FIND = 2;
        String token = "";
        int index = -1;
        boolean result = false;
        // The data is split on whitespace, so starts-with and ends-with match against any single
        // word rather than the whole string.
        StringTokenizer st = new StringTokenizer(dataStr);
        try {
            switch (paramStartEndWith) {
                case STARTS_WITH_FIND:
                    while (st.hasMoreElements()) {
                        token = st.nextToken();
                        result = token.startsWith(cond);
                        if (result) {
                            break;
                        }
                    }
                    break;
                case ENDS_WITH_FIND:
                    while (st.hasMoreElements()) {
                        token = st.nextToken();
                        result = token.endsWith(cond);
                        if (result) {
                            break;
                        }
                    }
                    break;
                // Any mode other than 0, 1 or 2 leaves result false.
                case CONTAINS_FIND:
                    index = dataStr.indexOf(cond);
                    if (index > -1) {
                        result = true;
                    }
            }
        } catch (NoSuchElementException nexp) {
            nexp.printStackTrace();
        }
        return result;
    }

    public Vector getColVector() {
        return itsColVector;
    }

    /**
     * With APP_INDEX 0, trailing rows whose status column is 1 are not counted; status-1 rows in
     * the middle still are. For example, statuses [0,1,0,1,1] give 3.
     */
    public int getEnabledRowCount() {
        int rowCount = getRowCount();
        if (PApplication.APP_INDEX != 0) {
            return rowCount;
        }
        // rows with status 1 at the end of the table are not counted
        int deletedRowCount = 0;
        int i;
        for (i = rowCount - 1; i >= 0; i--) {
            if (((Integer) getValueAt(i, GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue() == 1) {
                deletedRowCount++;
            } else {
                return rowCount - deletedRowCount;
            }
        }
        return rowCount - deletedRowCount;
    }

    public int getLastSortedColIndex() {
        return itsLastSortedColIndex;

    }

    public Vector getColumnIdentifiers() {
        return columnIdentifiers;
    }

    public void setSelIndex(int index) {
        itsSelIndex = index;
    }

    public void setLastSortedColIndex(int columnNum) {
        itsLastSortedColIndex = columnNum;
    }

    /*
     * Listener for the column header.
     * It sorts the column when the mouse is pressed
     * and resets the header when the mouse is released.
     */
    private static class HeaderListener extends MouseAdapter {

        private int itsParentIndex; //usefull to group sort function for a specific parent index
        private final PDefaultTableModel owner;

        public void setParentIndex(int sortMode) {
            itsParentIndex = sortMode;
        }

        public int getParentIndex() {
            return itsParentIndex;
        }

        public HeaderListener(PDefaultTableModel theModel) {
            owner = theModel;
            itsParentIndex = 0;
        }

        public HeaderListener(PDefaultTableModel theModel, int parent) {
            owner = theModel;
            itsParentIndex = 0;
            itsParentIndex = parent;
            theModel.itsRowComparator.setParentIndex(1);
        }

        /**
         * Sorts on press; the release handler only resets the pressed look of the header.
         */
        public void mousePressed(MouseEvent e) {
            int colNo = owner.itsTableHeader.columnAtPoint(e.getPoint()); //get the column on which the event has occurred
            if (itsParentIndex == 0) {
                owner.sortColumn(colNo); //sort
            } else {
                owner.sortColumn(colNo, itsParentIndex); // for sorting based on the parent column
            }
        }

        public void mouseReleased(MouseEvent e) {
            owner.mouseRelease(); //reset the header..
        }
    }
}
