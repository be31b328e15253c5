/*
 * Customizes a search status table for tiling probe results built around three columns: column 0
 * for probe positions, column 1 for tiling probe search status and column 2 for probe blast
 * status, matching the two index constants. Header images, tooltips and status colors are chosen
 * from those indices. Columns can be hidden or re-added in the view, and the first column is
 * widened to fit a label. Every cell uses the default renderer bound to this panel.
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

/*
 * Search status panel for tiling probe search results
 */
public class ADTilingProbeResultPanel extends SearchStatusPanel {

    /**
     * Column indices shared by the header image and tooltip code, so they must match the order in
     * which the model presents its columns.
     */
    public final static int TILING_PROBE_SEARCH_STATUS_COL_INDEX = 1;
    public final static int PROBE_BLAST_SEARCH_STATUS_COL_INDEX = 2;


    /**
     * Builds the panel on the given table models.
     */
    public ADTilingProbeResultPanel(PDefaultTableModel aSequenceTableModel, TableModel a5PSeqTableModel, boolean aIsClustal,
        TopFrame aTopFrame) {
        super(aSequenceTableModel, a5PSeqTableModel, aIsClustal);
        getTable().setOpaque(true);
    }

    /**
     * Sets images for search column headers
     */
    protected void setHeaderImages() {
        SortButtonRenderer btnRend = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
        // Each model column gets the shared header renderer; any column past index 1 gets the
        // probe blast images, not only index 2.
        for (int colIndex = 0; colIndex < itsTable.getModel().getColumnCount(); colIndex++) {
            itsTable.getColumnModel().getColumn(colIndex).setHeaderRenderer(btnRend);
            if (colIndex == 0) {
                btnRend.setImages(colIndex, "ArrowUp.gif", "ArrowDown.gif", "");
            } else if (colIndex == TILING_PROBE_SEARCH_STATUS_COL_INDEX) {
                btnRend.setImages(colIndex, "Tiling-Probe-Search-Up.gif", "Tiling-Probe-Search-Down.gif",
                    "Tiling-Probe-Search.gif");
            } else {
                btnRend.setImages(colIndex, "ProbeBlastUp.gif", "ProbeBlastDown.gif", "ProbeBlast.gif");
            }
        }
    }

    /**
     * Sets tool tips for search column headers
     */
    protected void setHeaderToolTips(MouseEvent aEvt) {
        try {
            SortButtonRenderer btnRend = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
            int iColumnIndex = itsTable.columnAtPoint(aEvt.getPoint());
            JButton tempButton =
                (JButton) btnRend.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumnIndex);
            // Columns other than 0, 1 and 2, and -1 when the pointer is over no column, clear the
            // tooltip.
            switch (iColumnIndex) {
            case 0:
                tempButton.setToolTipText(ADMenuBundle.getValue("PROBE_POSITION"));
                break;
            case ADTilingProbeResultPanel.TILING_PROBE_SEARCH_STATUS_COL_INDEX:

                tempButton.setToolTipText(ADMenuBundle.getValue("TILING PROBE SEARCH STATUS"));
                break;
            case ADTilingProbeResultPanel.PROBE_BLAST_SEARCH_STATUS_COL_INDEX:

                tempButton.setToolTipText(ADMenuBundle.getValue("PROBE_BLAST_SEARCH_STATUS"));
                break;

            default:
                tempButton.setToolTipText(null);
            }

        } catch (Exception anExe) {
            // Failures such as a renderer component that is not a JButton are printed and
            // swallowed.
            anExe.printStackTrace();
        }
    }

    /**
     * Sets foreground color of the search column values according to their status
     */
    protected void setForegroundColor(Component aRenderedComp, int aRow, int aColumn) {

        // Coloring applies only from column 1 up to SNPSTATUS_COLUMN_INDEX; column 0 is always
        // black.
        if ((aColumn > 0) && (aColumn < GUIConstants.SNPSTATUS_COLUMN_INDEX)) { // except sequence views, for others
            // A status text missing from the sorted SEARCH_STATUS array gives a negative index and
            // paints blue; a non-string cell value fails the cast.
            int index =
                Arrays.binarySearch(IAppParameters.SEARCH_STATUS, (String) itsTableModel.getValueAt(aRow, aColumn));

            // A status at index 5 renders orange, the same as index 4; the other status panels
            // send index 5 to blue.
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
            case 5:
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
        // Only the view column is removed; the model keeps its data.
        if (itsTable.getColumnCount() > colIndex) {

            TableColumn column = itsTable.getColumnModel().getColumn(colIndex);
            itsTable.removeColumn(column);
        }

    }

    /**
     * To add a particular column from the tab.
     */
    public void addColumn(int colIndex) {
        // Appends only when the view has fewer columns than colIndex. The new column shows model
        // column colIndex and gets the shared sort header renderer, so its header looks like the
        // others.
        if (itsTable.getColumnCount() < colIndex) {
            TableColumn column = new TableColumn(colIndex);
            column.setHeaderRenderer(((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer());
            itsTable.addColumn(column);
        }
    }

    /**
     * Sets column size of the first column of table depending on length of the
     * string
     */
    protected void setColumnSize() {
        Font font = itsTable.getFont();
        FontMetrics fontMetrics = itsTable.getFontMetrics(font);
        // The width is the base position header label plus six 'X' characters, measured in the
        // table font.
        int iColumnSize = fontMetrics.stringWidth(ADMenuBundle.getValue("BASE_POSITION_HEADER_LBL") + "XXXXXX");
        // The width goes to the column whose identifier is the probe position label; getColumn
        // throws IllegalArgumentException if no column has that identifier.
        itsTable.getColumn(ADMenuBundle.getValue("PROBE_POSITION")).setPreferredWidth(iColumnSize);
    }

    /**
     * Decides the renderer to be used for rendering a particular cell
     */
    protected TableCellRenderer drawCell(int itsRow, int itsColumn) {

        // A new default renderer is built for every cell, whatever its row or column.
        return new ADDefaultTableCellRenderer(this);
    }
}
