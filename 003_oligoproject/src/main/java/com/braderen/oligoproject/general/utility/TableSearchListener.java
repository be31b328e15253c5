package com.braderen.oligoproject.general.utility;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * An implemenetation of a table search list.
 * You can register this into the JTable.
 *
 */
public class TableSearchListener extends KeyAdapter
{
    /**
     * Constructor.
     * @param table The JTable.
     */
    public TableSearchListener(JTable table)
    {
        itsTable = table;
    }
    
    /**
     * Handle the key typed event from the table.
     * @param e The key event.
     */
    public void keyTyped(KeyEvent e)
    {
        // Obtain the table model.
        TableModel tableModel = itsTable.getModel();
        // Keys typed within CHAR_DELAY of each other add to one search prefix; a longer pause
        // starts a new prefix.
        char key = e.getKeyChar();
        
        // If time between when last key was pressed and current time is longer
        // then clear the key buffer. Time is defined by CHAR_DELAY constant.
        if (itsTime + CHAR_DELAY < System.currentTimeMillis())
            itsKey = "";
        
        // Take time stamp.
        itsTime = System.currentTimeMillis();
        
        // Append the recent character.
        itsKey += Character.toLowerCase(key);
        try
        {
            // Loop through the rows starting at the current.
            int startRow = itsTable.getSelectedRow();
            // The search starts at the row after the selection, wraps around and visits each row
            // once; with no selection (-1) it starts at row 0.
            for (int i=startRow; i<startRow + tableModel.getRowCount(); i++)
            {
                // If at end of list wrap around.
                int row = (i + 1) % tableModel.getRowCount();
                
                    // Check if the next row in the table starts with the search parameter.
                int col = itsTable.getSelectedColumn();
                // Cells that are not Strings, or a missing selected column, throw here, which ends
                // the search silently.
                if (((String) tableModel.getValueAt(row, col)).toLowerCase().trim().startsWith(itsKey.trim()))
                {
                    // Update selection and focus the user to the slected row.
                    itsTable.getSelectionModel().setSelectionInterval(row, row);
                    // Selects and scrolls to the first matching row; the selected column is kept
                    // as it was.
                    itsTable.scrollRectToVisible(itsTable.getCellRect(row, col, true));
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            /* We can ignore this error. */
        }
        
    }
    
    /** Reference to JTable. */
    private JTable itsTable = null;
    /** The key value. */
    private String itsKey = "";
    /** The time. */
    private long itsTime = 0;
    /** Constant, how many millis to delay before clearing buffer when new key entered. */
    private final int CHAR_DELAY = 250;
}
