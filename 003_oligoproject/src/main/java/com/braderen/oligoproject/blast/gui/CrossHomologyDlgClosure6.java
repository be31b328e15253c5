package com.braderen.oligoproject.blast.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellRenderer;

/**
 * Class handling mouse activity on the cross homology result table
 * 
 */ 
class CrossHomologyDlgClosure6 extends MouseInputAdapter {
    private final CrossHomologyDlg dialog; // CrossHomologyDlg

    /**
     * Constructor for the CrossHomologyDlgClosure6 object
     *
     * @param apCrossHomologyDlg  dialog owning the table
     */
    CrossHomologyDlgClosure6(CrossHomologyDlg apCrossHomologyDlg) {
        dialog = apCrossHomologyDlg;
    }

    /**
     * This function takes the Mouse Event as parameter, changes the cursor to hand cursor
     * over the link column and sets the tool tip of the hovered cell otherwise
     *
     * @param	aeMouseEv MouseEvent
     */
    public void mouseMoved(MouseEvent aeMouseEv) {
        String lsToolTipString = "";

        // Column 1 is the link column and only gets a hand cursor; every other column resets to
        // the default cursor and may get a tooltip.
        int liIntColumn = dialog.itsCrossHomologyTbl.columnAtPoint(aeMouseEv.getPoint());

        if (liIntColumn == 1) {
            dialog.itsCrossHomologyTbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else {

            int liIntRow = dialog.itsCrossHomologyTbl.rowAtPoint(aeMouseEv.getPoint());

            // The renderer is asked for its component with a null value, so only the tooltip is
            // set here; the cell text is read from the table model.
            TableCellRenderer loTableCellRenderer = dialog.itsCrossHomologyTbl.getCellRenderer(liIntRow, liIntColumn);
            Component loCptComp = loTableCellRenderer.getTableCellRendererComponent(dialog.itsCrossHomologyTbl, null, false, false, liIntRow, liIntColumn);

            try {
                if ((loCptComp instanceof JLabel) || (loCptComp instanceof JTextField)) {
                    // Column 4 holds a comma-separated list; each item is shown on its own line in
                    // an HTML tooltip, e.g. "a,b" becomes "<HTML>a<BR>b".
                    if (liIntColumn == 4) {
                        String lsTooltipTxt = (String) dialog.itsCrossHomologyTbl.getValueAt(liIntRow, liIntColumn);
                        StringTokenizer loSTok = new StringTokenizer(lsTooltipTxt, ",");

                        lsToolTipString = "<HTML>";

                        while (loSTok.hasMoreTokens()) {
                            lsToolTipString = lsToolTipString + loSTok.nextToken() + "<BR>";
                        }

                        // Drops the trailing break. If the value has no tokens, lastIndexOf
                        // returns -1, substring throws, and the catch below leaves the tooltip
                        // unchanged.
                        lsToolTipString = lsToolTipString.substring(0, lsToolTipString.lastIndexOf("<BR>"));
                        ((JComponent) loCptComp).setToolTipText(lsToolTipString);
                    } else {
                        ((JComponent) loCptComp).setToolTipText(null);
                    }
                }
            } catch (Exception loEx) {
            }
            // Reached for every column except 1, including when the tooltip step threw.
            dialog.itsCrossHomologyTbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
