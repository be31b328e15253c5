/*
 * Renders each cell of a view panel's table in one of two forms: as text with row-status colors,
 * or as a fresh panel holding a centered 16x16 status icon. The choice depends on the column
 * index, the column count, the heading of the probe column, the cell's String value, and the
 * application mode read once at construction. On every call the view panel first applies its
 * custom foreground color. The model captured from the view panel then supplies the sequence
 * status column, where a value of 1 greys out the row. Rows returned by getSelectedRows get the
 * table's selection background in both forms.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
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

public class ADDefaultTableCellRenderer extends DefaultTableCellRenderer {
    /**
     * Model captured from the view panel at construction. Sequence status is read from this model,
     * while cell values are read from the table's current model.
     */
    private TableModel itsTableModel = null;
    private ViewPanel itsViewPanel = null;
    /**
     * Cached once in the constructor, so a later change of application mode does not reach an
     * existing renderer.
     */
    private int itsAppMode = 0;

    /**
     * Requires PApplication.itsSeqModule to be set before any renderer is built.
     */
    public ADDefaultTableCellRenderer(ViewPanel itsViewPanel) {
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
        // Runs first so that the disabled-row foreground set further down can override the custom
        // color.
        itsViewPanel.setCustomForegroundColor(this, row, column);

        int[] selectedRows = table.getSelectedRows();
        boolean isBLAST = false;
        boolean isPPBLAST = false;
        boolean isProbeFound = false;
        boolean isCorner = false;

        // Probe cells show icons only in mode 10, and only while the probe column's heading is not
        // "Length".
        boolean isProbe = (column == GUIConstants.PROBE_COLUMN_INDEX) && !table.getColumnName(GUIConstants.PROBE_COLUMN_INDEX).equals("Length") && (itsAppMode == 10);

        boolean isBlast = (column == GUIConstants.SNPSTATUS_COLUMN_INDEX) && (itsAppMode == 10);
        // Column 3 is named by its literal index here, not by a constant.
        boolean isProbeBlast = (column == 3) && (itsAppMode == 10);
        boolean isTableBorder = false;
        int colCount = table.getColumnCount();

        // Matches column 2 only in mode 9, in a table of exactly three columns, when the probe
        // column is not headed "Length". Such a cell goes to the icon branch even though it is not
        // a status column.
        boolean isIncrement = (column == 2) && (itsAppMode == 9) && (colCount == 3) && !table.getColumnName(GUIConstants.PROBE_COLUMN_INDEX).equals("Length");

        boolean isTPrbFound = (column == GUIConstants.PROBE_COLUMN_INDEX) && !table.getColumnName(GUIConstants.PROBE_COLUMN_INDEX).equals("Length") && (itsAppMode == 9);

        TableModel tableModel = table.getModel();
        String aTableValue = "";
        // Non-String model values are compared as an empty string in the checks below.
        if (tableModel.getValueAt(row, column) instanceof String) aTableValue = (String) tableModel.getValueAt(row, column);


        // Text rendering is used only when no icon condition holds. For example, in mode 9 with
        // three columns and column 2 not headed "Length", isIncrement is true, so this test fails
        // and the cell becomes an icon panel.
        if (!(column == GUIConstants.BLAST_COLUMN_INDEX || column == GUIConstants.PPBLAST_COLUMN_INDEX || column == GUIConstants.AMPBLAST_COLUMN_INDEX || column == GUIConstants.PROBEBLAST_COLUMN_INDEX) && !isProbe && !(isTPrbFound && aTableValue.equals("TPrbFound")) && !(isBlast && column == GUIConstants.SNPSTATUS_COLUMN_INDEX) && !isProbeBlast && !isIncrement) {
            // The sequence status column must hold an Integer, or the cast fails; the value 1
            // marks a disabled row.
            int seqStatus = ((Integer) itsTableModel.getValueAt(row, GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue();

            if (seqStatus == 1) {
                setBackground(GUIConstants.DISABLED_BGCOLOR);
                setForeground(GUIConstants.DISABLED_FONTCOLOR);
            } else setBackground(Color.white);
            // DefaultTableCellRenderer.setBackground stores the unselected background. The super
            // call below then uses the selection color when isSelected is true and this stored
            // color otherwise.
            for (int i = 0; i < selectedRows.length; i++) {
                if (row == selectedRows[i]) setBackground(table.getSelectionBackground());
            }

            // In the mode-9 probe column, any value other than "TPrbFound" is drawn as text.
            if (isTPrbFound && value != null && !value.toString().equals("TPrbFound")) {
                return super.getTableCellRendererComponent(table, value.toString(), isSelected, hasFocus, row, column);
            }
            // A null value returns this renderer with its text cleared.
            if (value == null) {
                setText("");
                return this;
            }
            // Passes the value's string form to the base renderer, which also applies font, border
            // and selection colors.
            return super.getTableCellRendererComponent(table, value.toString(), isSelected, hasFocus, row, column);
        } else {
            // A new panel and label are built on every call, so nothing here is shared between
            // cells.
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            JLabel label = new JLabel("", JLabel.CENTER);
            label.setMaximumSize(new Dimension(16, 16));
            label.setPreferredSize(new Dimension(16, 16));
            label.setAlignmentX(Component.CENTER_ALIGNMENT);

            // In the probe, SNP-status and TPrbFound columns, any status other than
            // SEARCH_STATUS[0] and SEARCH_STATUS[3] shows Right.gif. The four BLAST columns
            // further down show it only for exactly SEARCH_STATUS[2].
            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && !aTableValue.equals(IAppParameters.SEARCH_STATUS[3]) && isProbe) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }

            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && !aTableValue.equals(IAppParameters.SEARCH_STATUS[3]) && isBlast) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }
            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && !aTableValue.equals(IAppParameters.SEARCH_STATUS[3]) && isTPrbFound) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }

            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && aTableValue.equals(IAppParameters.SEARCH_STATUS[2]) && column == GUIConstants.PROBEBLAST_COLUMN_INDEX) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }

            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && aTableValue.equals(IAppParameters.SEARCH_STATUS[2]) && column == GUIConstants.BLAST_COLUMN_INDEX) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }

            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && aTableValue.equals(IAppParameters.SEARCH_STATUS[2]) && column == GUIConstants.AMPBLAST_COLUMN_INDEX) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }

            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && aTableValue.equals(IAppParameters.SEARCH_STATUS[2]) && column == GUIConstants.PPBLAST_COLUMN_INDEX) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }

            // In any icon column, SEARCH_STATUS[3] replaces an icon set above with the red arrow
            // and gives the label a single-space text.
            if (!aTableValue.equals(IAppParameters.SEARCH_STATUS[0]) && aTableValue.equals(IAppParameters.SEARCH_STATUS[3])) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Right_red.gif"));
                label.setText(" ");
                label.setIcon(ic);
            }

            // SEARCH_STATUS[0] shows the close icon in every icon column.
            if (aTableValue.equals(IAppParameters.SEARCH_STATUS[0])) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Close.gif"));
                label.setText(" ");
                label.setIcon(ic);
            }
            // Comes last among the icon checks, so the tiling-probe icon replaces the arrow that
            // the earlier TPrbFound check may have set.
            if (isTPrbFound && aTableValue.equals("TPrbFound")) {
                ClassLoader cl = this.getClass().getClassLoader();
                ImageIcon ic = new ImageIcon(cl.getResource("images/Tiling-Probes-new.gif"));
                label.setIcon(ic);
                if (row == table.getSelectedRow()) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }
            panel.add(label);

            int seqStatus = 0;
            // The background is decided here, after the icon checks, so it overrides any selection
            // color set inside them. A status of 1 greys the panel, and any other status turns it
            // white.
            seqStatus = ((Integer) itsTableModel.getValueAt(row, GUIConstants.SEQSTATUS_COLUMN_INDEX)).intValue();
            if (seqStatus == 1) {
                panel.setBackground(GUIConstants.DISABLED_BGCOLOR);
                panel.setForeground(GUIConstants.DISABLED_FONTCOLOR);
            } else {
                panel.setBackground(Color.white);
            }
            // Selected rows end with the selection background, even when the row is disabled.
            for (int i = 0; i < selectedRows.length; i++) {
                if (row == selectedRows[i]) {
                    panel.setBackground(table.getSelectionBackground());
                }
            }
            return panel;
        }
    }
}
