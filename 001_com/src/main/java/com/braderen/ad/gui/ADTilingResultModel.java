package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Vector;

/**
 * Model whose shown columns 1 and 2 read from the probe and probe blast columns of the shared data
 * rows.
 */
public class ADTilingResultModel extends PDefaultTableModel {

    /**
     * Constructor receiving data and header vector as arguments
     */
    public ADTilingResultModel(Vector aDataVec, Vector aHeaderVec) {
        super(aDataVec, aHeaderVec);
    }

    /**
     * Column 1 shows the probe column and column 2 the probe blast column;
     * other columns are returned unchanged
     */
    public Object getValueAt(int row, int col) {

        // Only reads are remapped; other calls that take a column index get it unchanged.
        if (col == 1) {

            return super.getValueAt(row, GUIConstants.PROBE_COLUMN_INDEX);

        } else if (col == 2) {
            return super.getValueAt(row, GUIConstants.PROBEBLAST_COLUMN_INDEX);
        } else {
            return super.getValueAt(row, col);
        }
    }

    /**
     * Sorts on the underlying column that the shown column maps to
     */
    public int sortColumn(int aCol) {
        int col = aCol;
        if (col == 1) {
            sort(GUIConstants.PROBE_COLUMN_INDEX);
        } else if (col == 2) {
            sort(GUIConstants.PROBEBLAST_COLUMN_INDEX);
        } else {
            // Other columns sort through the tiling sort, unlike ADTilingProbeResultsModel.
            sortOnTilingSeqs(col);
        }
        // The header marks the shown index, not the remapped one.
        itsHeaderRenderer.setPressedColumn(col);
        itsHeaderRenderer.setSelectedColumn(col);
        itsTableHeader.repaint();
        selectLastSelRow();
        return col;
    }


}
