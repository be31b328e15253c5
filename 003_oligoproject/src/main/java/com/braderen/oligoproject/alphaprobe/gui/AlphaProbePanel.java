/*
 * Shows a probe table model in a scrolling table that allows one selected row at a time, with a
 * taller header, a copy-probe popup item (Ctrl+Alt+R) and per-row text colors. setForegroundColor
 * colors every cell of a row by the strand mark in column 12, and setColumnSize fits most columns
 * to their header text and gives the Bases column the leftover width.
 */
package com.braderen.oligoproject.alphaprobe.gui;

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
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public class AlphaProbePanel extends ViewPanel {
	
	private String itsFirstRowColor;
    private String itsSecondRowColor = "";
	
	public AlphaProbePanel(PDefaultTableModel aTableModel) {
		super(aTableModel);
		
		addProbePopupMenu();
		
		JTableHeader aTableHeader = itsTable.getTableHeader();
		// Only the height is forced to 40 pixels; the width is kept at the header's current width.
		Dimension aNewD = new Dimension(aTableHeader.getWidth(), 40);
		aTableHeader.setPreferredSize(aNewD);
		init();
	}//cons 
	
	private void init() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); // vertical
		add(new JScrollPane(itsTable));
		itsPopupMenu.add(new PMenuItem(MenuBundle.getValue("POPUP_PROBE_COPY"))).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setColumnSize();
	}//init
	
	//overriding this method in Alpha Probe Panel
	protected void setForegroundColor(final Component aComp, final int aRow, final int aColumn) {
		// The colour depends on the strand mark of the row passed in, whatever the column.
		itsFirstRowColor = (String)itsTableModel.getValueAt(0,0);
    	//red for the antisense (strand mark kept in column 12)
    	if (((Integer)itsTable.getModel().getValueAt(aRow, 12)).intValue() == 1) {
    		aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
    	}//templete
        else {        
        	// Any value other than 1 gives blue; column 12 must hold an Integer, or the cast
        	// throws.
        	aComp.setForeground(Color.blue);
        }//target
	}//helper
	
	/**
	 * Column 0 is sized to the width of the antisense label, and each later column except Bases to
	 * its header text. Bases then gets the table's preferred width minus the total of those header
	 * widths, for example 600 - 350 = 250. Column 0's width is not part of that total, and if no
	 * header matches, column 2 takes the leftover.
	 */
	protected void setColumnSize() {
		String   aHeader;
		int      aColWidth, aTotalOtherColWidth = 0, aBaseColPos = 2;				
		FontMetrics fontMetrics = itsTable.getFontMetrics(itsTable.getFont());
		aColWidth = fontMetrics.stringWidth(MenuBundle.getValue("ANTISENSE"));
		itsTable.getColumnModel().getColumn(0).setPreferredWidth(aColWidth);
		for (int i = 1; i < itsTableModel.getColumnCount(); i++) {
			aHeader = ((HeaderUnitModel)(((PDefaultTableModel)itsTable.getModel()).getColVector().get(i))).getHeader();
			if (aHeader.equals(MenuBundle.getValue("BASES"))) {
				aBaseColPos = i;
				continue;
			}//if		                      
			aColWidth =  fontMetrics.stringWidth(aHeader);
			aTotalOtherColWidth += aColWidth;
			itsTable.getColumnModel().getColumn(i).setPreferredWidth(aColWidth);
		}//for							
		Dimension aD = itsTable.getPreferredSize();			
		itsTable.getColumnModel().getColumn(aBaseColPos).setPreferredWidth(aD.width - aTotalOtherColWidth);
	}//setColumnSize
	
}//class
