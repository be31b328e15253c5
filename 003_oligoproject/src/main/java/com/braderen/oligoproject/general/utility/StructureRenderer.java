package com.braderen.oligoproject.general.utility;

import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.gui.StructurePanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the structure into a JPanel.
 *
 */
public class StructureRenderer extends JPanel implements TableCellRenderer 
{
    
    /**
     * render struture to a panel.
     * @param table The JTable.
     * @param value The value of StructureOligoData.
     * @param isSelected selected. 
     * @param hasFocus focused.
     * @param row The rown number.
     * @param column The cull number. 
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A new panel is made on every paint call, and the value argument is ignored in favour of
        // a fresh read of the cell.
        StructurePanel structPanel = new StructurePanel();
        StructureOligoData sod = (StructureOligoData)table.getValueAt(row, column);
        structPanel.setUpperLabelText(sod.getUpperVal(), sod.getUpperType());
        structPanel.setMidLabelText(sod.getMidVal(), sod.getMidType());
        structPanel.setMidLabel2Text(sod.getMidVal2(), sod.getMidType1());
        structPanel.setLowerLabelText(sod.getLowerVal(), sod.getLowerType());

        // The first column shows the row number, counted from 1, in place of its middle value.
        if (column == 0 )
            structPanel.setMidLabelText(Integer.toString(row+1), sod.getMidType());

        if (sod.getChecked() == 1) {
            // Set the color of the table based on the check box's value.
                structPanel.setBackground(Color.lightGray);
                structPanel.setLabelForeground(table.getSelectionForeground());

        }
        // The selection colour is applied after the checked colour, so a selected checked row
        // shows the selection colour.
        if (isSelected && table.getRowSelectionAllowed()) {
            structPanel.setBackground(table.getSelectionBackground());
            
            structPanel.setLabelForeground(table.getSelectionForeground());
        }



        return structPanel;
    }
    
}
