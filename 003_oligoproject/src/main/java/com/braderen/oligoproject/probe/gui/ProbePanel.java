package com.braderen.oligoproject.probe.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Base probe panel. Places the status panel built by createErrorPanel above the table, and colors
 * rows from column 0 and model column 12.
 */
public class ProbePanel extends OligoPanel
{


    /**
     * the following variables holds the strings for checking the color
     * of the first two rows of the table data
     */

    private String itsFirstRowColor;
    /**
     * Holds the last column 0 value read from row 1. It stays "" until a table with two or more
     * rows has been rendered.
     */
    private String itsSecondRowColor = "";


    /** <p>Constructor</p>
     *  @param		tableModel		PDefaultTableModel			  The table model
     */
    public ProbePanel(PDefaultTableModel tableModel)
    {
        super(tableModel);
        // init calls createErrorPanel, which subclasses override. The override therefore runs
        // before the subclass's field initializers.
        init();

    }

    /**
     * <p>This method allows to build the structure of the panel.</p>
     *
     *
     */

    private void init()
    {
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

        add(createErrorPanel());
        add(new JScrollPane(itsTable));

        //add popup menu item in the pop-up menu of spreadSheet
        JMenuItem mi = itsPopupMenu.add(new PMenuItem(MenuBundle.getValue("POPUP_PROBE_COPY")));
        // Ctrl+Alt+R triggers the probe copy menu item.
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

        //Set the selection mode for the table
        //sets the table to single selection mode
        itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        setColumnSize();

        // Uses a monospaced font, so equal-length sequences line up in their column.
        itsTable.setFont(new Font ("Courier", Font.PLAIN, 12));



    }

    /**
     *  Sets the foreground color of the cell
     */

     protected void setForegroundColor(Component rendComp, int row, int col)
     {

         // Row 0 is read for every cell, so the model needs at least one row while rendering.
         itsFirstRowColor = (String) itsTableModel.getValueAt(0,0);

         /* When the table contains only one value, check to see
          * if the value is anti-sense then draw that row pink
          */
         if (itsTableModel.getRowCount() <= 1)
         {
             // check to see if the value is anti-sense, if true, draw the entire row pink
         if (itsFirstRowColor.equals(SequenceUtils.getSnpStatusLabel(1)))
         {
                 rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
         }
             else
             rendComp.setForeground(Color.blue);

     return;
         }

        itsSecondRowColor = (String) itsTableModel.getValueAt(1,0);

        // When the first two rows have equal column 0 values, every row gets the color based on
        // row 0.
        if ( itsFirstRowColor.equals(itsSecondRowColor) )
        {
            if (itsFirstRowColor.equals(SequenceUtils.getSnpStatusLabel(1)))
                rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
            else
                rendComp.setForeground(Color.blue);
        }

        else
        {
            switch (row)
            {
                case 0:
                    // Row 0's column 12 is parsed from its string form. Row 1's column 12 below is
                    // cast directly, so that cell must hold an Integer.
                    int currentPos = Integer.parseInt( (itsTable.getModel().getValueAt(0,12) ).toString());
                    if (currentPos == 4)
                        rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                    else
                        rendComp.setForeground(Color.blue);
                    break;
                case 1:
                    int newPos = ( ( Integer) itsTable.getModel().getValueAt(1, 12) ).intValue();
                    if (newPos == 5 || newPos==1 )
                        rendComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                    else
                        rendComp.setForeground(Color.blue);
                    break;

            }
        }
     }


}
