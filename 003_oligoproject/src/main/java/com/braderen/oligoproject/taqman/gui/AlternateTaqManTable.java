/*
 * Lets the owning dialog colour cells: getCellRenderer asks the column's default renderer for an
 * unselected, unfocused component with a null value and hands it to the dialog.
 */
package com.braderen.oligoproject.taqman.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * JTable whose cell foreground colours are set by the owning
 * <code>AlternateTaqManDlg</code>.
 * 
 */
class AlternateTaqManTable extends JTable {

	private final AlternateTaqManDlg itsDialog;

	AlternateTaqManTable(final AlternateTaqManDlg aDialog) {
		itsDialog = aDialog;
	}

	public TableCellRenderer getCellRenderer(final int rowNum, final int colNum) {
		TableCellRenderer cellRenderer = getDefaultRenderer(getColumnClass(colNum));
		boolean isSelected = false;
		boolean hasFocus = false;

		Object cellValue = null;

		Component comp = cellRenderer.getTableCellRendererComponent(this,
				cellValue, isSelected, hasFocus, rowNum, colNum);
		// The dialog sets the colour on the renderer's component before the renderer is returned
		// for painting.
		itsDialog.setForegroundColor(comp, rowNum, colNum);
		return cellRenderer;
	}
}
