/*
 * Cell editor that builds no editing component of its own: it returns the cell's renderer
 * component drawn as selected and focused. It reports as its value the accession column of the
 * search status table at the last edited row.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class SeqTableCellEditor extends AbstractCellEditor implements
    TableCellEditor {

    protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    private static MSeqExpanderPanel itsSeqPanel;
    private int itsAppMode = 0;
    public int itsLastEditRow = 0;
    private TopFrame itsTopFrame;
    private Object itsValue = null;

    public SeqTableCellEditor(TopFrame topFrame) {
        itsTopFrame = topFrame;
        itsAppMode = PApplication.itsSeqModule.getAppMode();
        itsSeqPanel = new MSeqExpanderPanel(topFrame);
    }

    public Component getTableCellEditorComponent(JTable table, Object
        value, boolean isSelected,
        int row, int column) {

        // The row is remembered so getCellEditorValue can look the value up again after editing
        // stops.
        itsLastEditRow = row;
        itsValue = value;
        boolean status = false;
        // Passing true for both isSelected and hasFocus makes the edited cell look like a
        // selected, focused rendered cell.
        Component component = table.getCellRenderer(row, column)
            .getTableCellRendererComponent(table, value, true, true, row,
                                           column);
        return component;
    }

    /**
     * Ignores the edited column and reads the accession column of the search status table at the
     * last edited row.
     */
    public Object getCellEditorValue() {
        itsValue = itsTopFrame.getSearchStatusTable().getModel().getValueAt(
            itsLastEditRow, GUIConstants.ACCNNO_COLUMN_INDEX);

        return itsValue;
    }

    public void fireEditingStopped() {
        super.fireEditingStopped();

    }
}
