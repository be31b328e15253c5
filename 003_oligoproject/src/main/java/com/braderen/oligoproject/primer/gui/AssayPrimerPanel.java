/*
 * Shows a sense and an antisense primer as two table rows, colouring the first row blue and the
 * second in the antisense colour. The constructor sets the header height to 40 pixels, adds the
 * probe popup menu from ViewPanel, and then runs init. init puts the table in a scroll pane, adds
 * two copy entries to that popup and sizes the columns. Each column is as wide as its header text,
 * except the bases column, which takes the width that is left.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;

/**
 * This class is responsible to display the sense and antisense primer in table.
 * 
 */
public class AssayPrimerPanel extends ViewPanel
{
    /***************************************************************************
     * The constructor-sets the header height and the popup menu
     */
    public AssayPrimerPanel(PDefaultTableModel model)
    {
        super(model);
        JTableHeader tableHeader = itsTable.getTableHeader();
        // Keeps the header's current width and changes only its height.
        tableHeader.setPreferredSize(new Dimension(tableHeader.getWidth(), 40));
        addProbePopupMenu();
        init();
    }

    /***************************************************************************
     * It initializes the panel
     */
    private void init()
    {
        itsTable.setRowSelectionAllowed(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new JScrollPane(itsTable));

        // add Menu item to popup menu.
        itsPopupMenu.add(new PMenuItem(MenuBundle
                .getValue("POPUP_COPY_SENSE_PRIMER")));
        itsPopupMenu.add(new PMenuItem(MenuBundle
                .getValue("POPUP_COPY_ANTISENSE_PRIMER")));
        setColumnSize();
    }

    /***************************************************************************
     * The method sets Colors to the displayed primer
     * 
     * @param component -
     *            the rendered cell component
     * @param row -
     *            row no
     * @param column -
     *            column no
     */
    protected void setForegroundColor(Component component, int row, int column)
    {
        // Row 0 holds the sense primer and row 1 the antisense primer; any other row falls back to
        // black.
        switch (row)
        {
            case 0:
                component.setForeground(Color.blue);
                break;
            case 1:
                component.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            default:
                component.setForeground(Color.black);
                break;
        }
    }

    /***************************************************************************
     * This method sets Column size
     */
    protected void setColumnSize()
    {
        FontMetrics fontMetrics = itsTable
                .getFontMetrics(itsTable.getFont());
        // Column 0 is sized to the rendered width of the ANTISENSE text plus one pixel.
        int senseWidth = fontMetrics.stringWidth(MenuBundle
                .getValue("ANTISENSE"));
        itsTable.getColumnModel().getColumn(0)
                .setPreferredWidth(senseWidth + 1);
        int totalWd = 0;
        // Falls back to column 2 if no header matches BASES; if several headers match, the last
        // one wins.
        int consensusIdx = 2;
        for (int column = 1; column < itsTableModel
                .getColumnCount(); column++)
        {
            HeaderUnitModel headerUnitModel = (HeaderUnitModel) ((PDefaultTableModel) itsTable
                    .getModel()).getColVector().get(column);
            String header = headerUnitModel.getHeader();
            if (header.equals(MenuBundle.getValue("BASES")))
            {
                consensusIdx = column;                
            }
            else
            {
                // Every column other than the bases column is exactly as wide as its header text,
                // and these widths are summed for the bases column.
                int colWidth = fontMetrics.stringWidth(header);
                totalWd += colWidth;
                itsTable.getColumnModel().getColumn(column)
                        .setPreferredWidth(colWidth);
            }
        }

        // Example: a preferred table width of 800 with other headers totalling 300 gives the bases
        // column 800 - 300 - 50 = 450; column 0's width is not part of the sum.
        int tableWd = itsTable.getPreferredSize().width;
        itsTable.getColumnModel().getColumn(consensusIdx)
                .setPreferredWidth(tableWd - totalWd - 50);
    }
}
