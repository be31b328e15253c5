/*
 * Customizes a search status table for tiling probe searches on sequences: column 1 carries the
 * tiling probe search status and column 2 the special blast status, as given by the two constants.
 * It sets header images and tooltips by those indices: column 0 gets sort arrows and a base
 * position tooltip, and columns past 2 get arrows and no tooltip. It colors status cells by their
 * position in IAppParameters.SEARCH_STATUS and lets the view hide or re-add columns. Every cell is
 * rendered with the default renderer bound to this panel.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;
import com.braderen.oligoproject.sequence.gui.ADDefaultTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ADTilingProbeSearchStatusPanel extends SearchStatusPanel {

    /**
     * Header indices shared by the image and tooltip switches, so each column's icon and tooltip
     * stay paired.
     */
    public final static int TILING_PROBE_SEARCH_COL_INDEX = 1;
    public final static int SPECIAL_BLAST_COLUMN_INDEX = 2;

    /**
     * Builds the panel on the given table models.
     */
    public ADTilingProbeSearchStatusPanel(PDefaultTableModel aSequenceTableModel, TableModel a5PSeqTableModel,
        boolean aIsClustal, TopFrame aTopFrame) {
        super(aSequenceTableModel, a5PSeqTableModel, aIsClustal);
        getTable().setOpaque(true);
    }

    /**
     * Sets images for search column headers
     */
    protected void setHeaderImages() {
        SortButtonRenderer btnRend = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
        for (int colIndex = 0; colIndex < itsTable.getModel().getColumnCount(); colIndex++) {

            itsTable.getColumnModel().getColumn(colIndex).setHeaderRenderer(btnRend);

            // Column 1 reuses the resequencing probe images and column 2 the probe blast images;
            // column 0 and every index above 2 get sort arrows with an empty third image name.
            switch (colIndex) {

            case TILING_PROBE_SEARCH_COL_INDEX:
                btnRend.setImages(colIndex, "ResequencingProbeUp.gif", "ResequencingProbeDown.gif",
                    "ReSequencingProbeSearch.gif");
                break;

            case SPECIAL_BLAST_COLUMN_INDEX:
                btnRend.setImages(colIndex, "ProbeBlastUp.gif", "ProbeBlastDown.gif", "ProbeBlast.gif");

                break;

            default:
                btnRend.setImages(colIndex, "ArrowUp.gif", "ArrowDown.gif", "");
                break;
            }
        }
    }

    /**
     * Sets tool tips for search column headers
     */
    protected void setHeaderToolTips(MouseEvent aEvt) {
        try {
            SortButtonRenderer btnRend = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
            // A -1 from columnAtPoint, when the pointer is over no column, falls to the default
            // case and clears the tooltip.
            int iColumnIndex = itsTable.columnAtPoint(aEvt.getPoint());
            JButton tempButton =
                (JButton) btnRend.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumnIndex);
            switch (iColumnIndex) {
            case 0:
                tempButton.setToolTipText(ADMenuBundle.getValue("BASE_POSITION_TOOLTIP"));
                break;
            case TILING_PROBE_SEARCH_COL_INDEX:
                tempButton.setToolTipText(ADMenuBundle.getValue("RESEQUENCING_PROBE_SEARCH_TOOLTIP"));
                break;
            case SPECIAL_BLAST_COLUMN_INDEX:
                tempButton.setToolTipText(ADMenuBundle.getValue("PROBEBLAST_SEARCH_TOOLTIP"));
                break;
            default:
                tempButton.setToolTipText(null);
            }

        } catch (Exception anExe) {
            // Failures such as a renderer component that is not a JButton are printed and
            // swallowed, so the mouse event handling carries on.
            anExe.printStackTrace();
        }
    }

    /**
     * Sets foreground color of the search column values according to their status
     */
    protected void setForegroundColor(Component aRenderedComp, int aRow, int aColumn) {

        // Only columns from 1 up to SNPSTATUS_COLUMN_INDEX are colored by status; all others are
        // black.
        if ((aColumn > 0) && (aColumn < GUIConstants.SNPSTATUS_COLUMN_INDEX)) { // except sequence views, for others
            // Arrays.binarySearch needs the SEARCH_STATUS array sorted; a text that is not found
            // returns a negative index and paints blue.
            int index =
                Arrays.binarySearch(IAppParameters.SEARCH_STATUS, (String) itsTableModel.getValueAt(aRow, aColumn));

            // Index 0 is black, 1 and 2 green, 3 maroon and 4 orange; a status at index 5, for
            // example, falls through to blue here.
            switch (index) {
            case 0:
                aRenderedComp.setForeground(Color.black);
                break;
            case 1:
                aRenderedComp.setForeground(itsGreenColor);
                break;
            case 2:
                aRenderedComp.setForeground(itsGreenColor);
                break;
            case 3:
                aRenderedComp.setForeground(itsMaroonColor);
                break;
            case 4:
                aRenderedComp.setForeground(itsOrangeColor);
                break;
            default:
                aRenderedComp.setForeground(Color.blue);
            }
        } else {
            aRenderedComp.setForeground(Color.black);
        }
    }

    /**
     * To remove a particular column from the tab.
     */
    public void removeColumn(int colIndex) {
        // Only the view column is dropped; the model data stays.
        if (itsTable.getColumnCount() > colIndex) {

            TableColumn column = itsTable.getColumnModel().getColumn(colIndex);
            itsTable.removeColumn(column);
        }

    }

    /**
     * To add a particular column from the tab.
     */
    public void addColumn(int colIndex) {
        // Appends a column showing model column colIndex only when the view has fewer than
        // colIndex columns. For example, with 3 view columns, colIndex 5 adds one and colIndex 3
        // adds none. No header renderer is set on the new column here.
        if (itsTable.getColumnCount() < colIndex) {
            TableColumn column = new TableColumn(colIndex);
            itsTable.addColumn(column);
        }
    }

    /**
     * Measures the base position header text; no column width is changed
     */
    protected void setColumnSize() {
        Font font = itsTable.getFont();
        FontMetrics fontMetrics = itsTable.getFontMetrics(font);
        fontMetrics.stringWidth(ADMenuBundle.getValue("BASE_POSITION_HEADER_LBL") + "XXXXXX");
    }

    /**
     * A new default renderer is built for each cell regardless of row or column.
     */
    protected TableCellRenderer drawCell(int itsRow, int itsColumn) {

        return new ADDefaultTableCellRenderer(this);
    }
}
