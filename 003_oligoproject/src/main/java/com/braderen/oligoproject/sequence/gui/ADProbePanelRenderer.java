/*
 * Renders the BLAST status cell of a view panel's table as a centered icon, and every other cell
 * as plain text. In an 11-column table the status column is index 10. In a 12-column table the
 * icon is drawn in column 11 but its status is read from column 10, one to the left. The view
 * panel's custom foreground color is applied first on every call.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.ViewPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class ADProbePanelRenderer extends DefaultTableCellRenderer {
    private TableModel itsTableModel = null;
    private ViewPanel itsViewPanel = null;
    private int itsAppMode = 0;
    /**
     * Base index of the status column. The column actually drawn as an icon shifts by one when the
     * table has 12 columns.
     */
    private int BLAST_STATUS_COLUMN = 10;

    public ADProbePanelRenderer(ViewPanel itsViewPanel) {
        this.itsViewPanel = itsViewPanel;
        itsTableModel = itsViewPanel.getModel();
        itsAppMode = PApplication.itsSeqModule.getAppMode();
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        itsViewPanel.setCustomForegroundColor(this, row, column);

        int[] selectedRows = table.getSelectedRows();

        TableModel tableModel = table.getModel();
        String aTableValue = "";

        // For example, with 12 columns, column 11 reads its value from column 10, and with 11
        // columns, column 10 reads itself. Tables of any other width never take the icon path.
        if ((table.getColumnCount() == 12 && column == (BLAST_STATUS_COLUMN + 1)) || (table.getColumnCount() == 11 && column == BLAST_STATUS_COLUMN)) {
            if (table.getColumnCount() == 12) {
                if (tableModel.getValueAt(row, column - 1) instanceof String)
                    aTableValue = (String) tableModel.getValueAt(row, column - 1);
            } else if (tableModel.getValueAt(row, column) instanceof String)
                aTableValue = (String) tableModel.getValueAt(row, column);

            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            JLabel label = new JLabel("", JLabel.CENTER);
            label.setMaximumSize(new Dimension(16, 16));
            label.setPreferredSize(new Dimension(16, 16));
            label.setAlignmentX(Component.CENTER_ALIGNMENT);
            // Any String status other than SEARCH_STATUS[0] and SEARCH_STATUS[3] shows the green
            // arrow. SEARCH_STATUS[0] leaves the label without an icon.
            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && !aTableValue.equals(IAppParameters.SEARCH_STATUS[3])) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }
            // SEARCH_STATUS[3] shows the red arrow with a single-space label text.
            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && aTableValue.equals(IAppParameters.SEARCH_STATUS[3])) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right_red.gif"));
                label.setText(" ");
                label.setIcon(ic);
            }
            panel.add(label);

            // White is the default background, and rows listed by getSelectedRows then switch to
            // the selection color.
            panel.setBackground(Color.white);
            for (int i = 0; i < selectedRows.length; i++) {
                if (row == selectedRows[i]) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }
            return panel;
        } else {
            for (int i = 0; i < selectedRows.length; i++) {
                if (row == selectedRows[i]) {
                    this.setBackground(table.getSelectionBackground());
                }
            }
            // Setting white stores it as the unselected background, so the base renderer uses
            // white for unselected cells and the selection color when isSelected is true.
            this.setBackground(Color.white);
            // A null value is passed through, and the base renderer then shows empty text.
            if (value == null) return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            return super.getTableCellRendererComponent(table, value.toString(), isSelected, hasFocus, row, column);
        }
    }
}
