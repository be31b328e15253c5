package com.braderen.oligoproject.taqman.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens to the window closing and opening events of an
 * <code>AlternateTaqManDlg</code> and passes control to it through
 * <code>closeDialog()</code> and <code>scrollRectVisible()</code>.
 * 
 */

class AlternateTaqManDlgWindowListener extends WindowAdapter {

	/**
	 * Reference to the dialog being listened to.
	 */
	private final AlternateTaqManDlg itsDialog;

	/**
	 * Constructor assigning <code>aDialog</code> to instance local variable.
	 * 
	 * @param aDialog
	 *            <code>AlternateTaqManDlg</code>.
	 */

	AlternateTaqManDlgWindowListener(final AlternateTaqManDlg aDialog) {
		// The listener forwards events to this dialog and never replaces it.
		itsDialog = aDialog;
	}

	/**
	 * Method to handle the window's close button.
	 * 
	 * @param aWE
	 */
	public void windowClosing(final WindowEvent aWE) {
		itsDialog.closeDialog();
	}

	public void windowOpened(final WindowEvent aWE) {
		// Scrolling waits for the open event, presumably so the table has been laid out and sized
		// first.
		itsDialog.scrollRectVisible();
	}
}
