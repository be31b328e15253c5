/*
 * Table model for the search status table that keeps a list of dependent models in step with
 * itself by registering as its own listener. Each change event is copied into every dependent,
 * either as a full data reload or as a single cell. Sorting applies header settings and the sorted
 * data to every dependent, then reselects the last selected row.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public abstract class SearchStatusModel extends PDefaultTableModel implements
    TableModelListener {

    protected int itsAppMode = 0;
    protected List itsDependantModelList = new ArrayList();

    public SearchStatusModel(Vector rows, Vector columns) {
        super(rows, columns);
        this.addTableModelListener(this);
    }

    public void addDependantModel(PDefaultTableModel model) {
        itsDependantModelList.add(model);
    }

    /**
     * A column of -1 (TableModelEvent.ALL_COLUMNS) means the whole table changed, so dependents
     * reload the full data vector; otherwise one cell is copied. Any exception is printed and ends
     * the loop, so dependents after the failing one are not updated.
     */
    public void tableChanged(TableModelEvent e) {
        try {
            int row = e.getFirstRow();
            int column = e.getColumn();
            PDefaultTableModel dModel;

            Iterator iter = itsDependantModelList.iterator();
            while (iter.hasNext()) {
                dModel = (PDefaultTableModel) iter.next();
                if (e.getColumn() == -1) {
                    dModel.setModel(this.getDataVector());
                } else {
                    dModel.setValueAt(getValueAt(row,
                        getColumnFrmConverter(column)), row, column);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * In app mode 5, columns 3 to 5 shift left by one, so column 4 reads from column 3. Every
     * other column, and every column in other modes, maps to itself.
     */
    public int getColumnFrmConverter(int column) {
        if (itsAppMode == 5) {
            switch (column) {
                case 3:
                case 4:
                case 5:
                    return column - 1;
                default:
                    return column;
            }
        }
        return column;

    }

    public int sortColumn(int column) {
        int retColumn = super.sortColumn(column);
        PDefaultTableModel dModel;
        Iterator iter = itsDependantModelList.iterator();
        while (iter.hasNext()) {
            dModel = (PDefaultTableModel) iter.next();
            // Sorting by the accession column passes that column to each dependent's header setup
            // and calls mouseRelease on it. Any other sort passes column 5.
            if (retColumn == GUIConstants.ACCNNO_COLUMN_INDEX) {
                dModel.setHeaderProperties(retColumn);
                dModel.mouseRelease();
            } else {
                dModel.setHeaderProperties(5);
            }
            dModel.setModel(this.getDataVector());
        }
        this.selectLastSelRow();
        return retColumn;
    }

}
