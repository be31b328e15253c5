/*
 * Shows a primer table beneath a status panel, with popup items for copying the sense or antisense
 * primer and with rows 0 and 1 drawn in colors that set them apart from the rest.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;

public class PrimerPanel extends OligoPanel {

    public PrimerPanel(PDefaultTableModel aModel){
        super(aModel);
        init();
    }    

    private void init() {
        itsTable.setRowSelectionAllowed(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                
        // createErrorPanel can be overridden, and it runs here from the constructor, before any
        // subclass field initializers have executed.
        add(createErrorPanel());
        add(new JScrollPane(itsTable));        

        //Add a popup menu
        itsPopupMenu.add(new PMenuItem(MenuBundle.getValue(
                        "POPUP_COPY_SENSE_PRIMER")));
        itsPopupMenu.add(new PMenuItem(MenuBundle.getValue(
                        "POPUP_COPY_ANTISENSE_PRIMER")));

        //Set the table font and the column width
        setColumnSize();
        // A fixed-width face gives every character the same width in each row.
        itsTable.setFont(new Font("Courier", Font.PLAIN, 12));
    }

	/**
	 * Row 0 is drawn blue, row 1 in the toolkit antisense color and every later row black; the
	 * column is not used.
	 */
	protected void setForegroundColor(Component aConp, int aRow, int aColumn){
	    switch(aRow){
            case 0:
                aConp.setForeground(Color.blue);
                break;
            case 1:
                aConp.setForeground(
                        IToolkitConstants.ANTISENSE_COLOR);
                break;
            default:
                aConp.setForeground(Color.black);
                break;
        }	    
    }
}
