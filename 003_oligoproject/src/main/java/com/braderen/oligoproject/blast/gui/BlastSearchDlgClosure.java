/*
 * Routes a BlastSearchDlg's window-close event to its closeDialog method, so the title-bar close
 * control runs the dialog's own closing steps.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 * Handle window events for the dialog
 */
class BlastSearchDlgClosure extends WindowAdapter {

	private final BlastSearchDlg dialog;

	BlastSearchDlgClosure(BlastSearchDlg blastSearchDlg) {
		dialog = blastSearchDlg;
	}

	public void windowClosing(final WindowEvent evt) {
		dialog.closeDialog();
	}

	/**
	 * Opening the window needs no action.
	 */
	public void windowOpened(final WindowEvent evt) {
	}
}
