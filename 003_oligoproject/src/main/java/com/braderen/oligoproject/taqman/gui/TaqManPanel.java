/*
 * Shows TaqMan results in a single-selection table inside a scroll pane. The panel adds a probe
 * popup menu and a copy item bound to Ctrl+Alt+T, sets a 40-pixel header height, and sizes the
 * columns from font widths. setForegroundColor colors cells blue or ANTISENSE_COLOR, based on the
 * first-column labels of rows 0 and 1 and, when those differ, on the integer in column 12.
 */
package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public class TaqManPanel extends ViewPanel {
	/**
	 * Holds the first-column text of row 0, which is a label and not a color; it is read again on
	 * every call to setForegroundColor.
	 */
	private String itsFirstRowColor;
	private String itsSecondRowColor = "";
	/**
	 * TaqManPanel constructor.
	 * @param aModel PDefaultTableModel
	 */
	public TaqManPanel(PDefaultTableModel aModel) 
	{
		super(aModel);
		addProbePopupMenu();
		JTableHeader header = itsTable.getTableHeader();		
		// Only the height is fixed at 40 pixels; the width is the header's current width.
		header.setPreferredSize(new Dimension(header.getWidth(), 40));
		init();
	}	
	
	private void init() 
	{

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(new JScrollPane(itsTable));
		JMenuItem copyItem = itsPopupMenu.add(
		new JMenuItem(MenuBundle.getValue("POPUP_TAQMAN_COPY")));
		copyItem.setAccelerator(
		KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));	
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		// Must run after the table exists, since it reads the table's font and needs at least
		// eleven columns.
		setColumnSize();
		
			
	}	


	/**
	 * Sets the foreground color of a cell according to the row type.
	 */
	protected void setForegroundColor(Component comp, int aRow, int aColumn) 
	{
		itsFirstRowColor = (String)itsTableModel.getValueAt(0, 0);
		// With a single row, every cell is colored by that row's label alone.
		if(itsTableModel.getRowCount() <= 1)
		{
			if(itsFirstRowColor.equals(SequenceUtils.getSnpStatusLabel(1)))
			comp.setForeground(
			IToolkitConstants.ANTISENSE_COLOR); 
			else
			comp.setForeground(Color.blue);
			return;
		}				
		itsSecondRowColor = (String)itsTableModel.getValueAt(1, 0);
		// When both rows carry the same label, every cell gets one color from that label, whatever
		// aRow is.
		if(itsFirstRowColor.equals(itsSecondRowColor))
		{
			if(itsFirstRowColor.equals(SequenceUtils.getSnpStatusLabel(1)))
			comp.setForeground(
			IToolkitConstants.ANTISENSE_COLOR);
			else
			comp.setForeground(Color.blue);
		}
		else
		{
			// The labels differ, so each row is colored by its own column 12 value; rows past 1
			// are left unchanged.
			switch(aRow) 
			{
				case 0:
					int blastStatus = ((Integer)itsTable.getModel().
					getValueAt(0, 12)).intValue();
					// Example: status 4 in row 0 gives ANTISENSE_COLOR and any other value gives
					// blue. Row 1 gives ANTISENSE_COLOR for 5 or 1.
					if(blastStatus == 4)
					comp.setForeground(
					IToolkitConstants.ANTISENSE_COLOR);
					else	
					comp.setForeground(Color.blue);				
					break;

				case 1:
					blastStatus = ((Integer)itsTable.getModel().
					getValueAt(1, 12)).intValue();
					if(blastStatus == 5 || blastStatus == 1)
					comp.setForeground(
					IToolkitConstants.ANTISENSE_COLOR);
					else
					comp.setForeground(Color.blue);
					break;
			}		
		}
	}
	
	/**
	 * Sets the column size based on fontMetrices.
	 */
	protected void setColumnSize()
	{
		// Column i gets the pixel width of sample string i in the table's font; trailing spaces
		// widen a column.
		String[] comparisonStrings =
		{"123456", "Rating ", "sequences Bases        ",
		"Position", "Length", "TM ",
		"GC % ", "Hairpin DG", "Self Dimer DG",
		"Run Length", "Blast Status"};
		FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
		for(int i = 0; i < comparisonStrings.length; i++)
		{
			int width = fm.stringWidth(comparisonStrings[i]);
			// Columns past index 10 keep their existing width.
			itsTable.getColumnModel().getColumn(i).setPreferredWidth(width);
		}			
	}	
}
