package com.braderen.oligoproject.primer.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that routes closing through the dialog's own close logic and sets the initial
 * focus.
 */
class SYBRPrimerSearchDlgClosure extends WindowAdapter
{
	private final SYBRPrimerSearchDlg itsDialog;
	
	/**
	 * Stores the dialog 
	 * 
	 * @param aDialog dialog box.
	 */
	SYBRPrimerSearchDlgClosure(SYBRPrimerSearchDlg aDialog)
	{
		itsDialog = aDialog;
	}
	
	/**
	 * Invoked when a window is in the process of being closed.
	 */
	public void windowClosing(WindowEvent e) 
	{
		// Closing is delegated so the window-close button follows the same path as the dialog's
		// close action.
		itsDialog.closeDialog();
	}
	
	/**
	 * Invoked the first time a window is made visible.
	 * Moves the focus to the sequence length field or the primer location button.
	 */
	public void windowOpened(WindowEvent e) 
	{
		if (itsDialog.itsSeqLengthRBtn.isSelected())
		{
			// Focus goes to the first "from" length field, so the field array must hold at least
			// one element.
			itsDialog.itsSeqLenFromFldArr[0].requestFocus();
		}
		else
		{
			itsDialog.itsPrimerLocationRBtn.requestFocus();
		}
	}
}
