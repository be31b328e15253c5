/*
 * Same window handling as the first closure class: closing the window is routed to closeDialog,
 * and when the window opens, focus goes to the minimum primer length field.
 */
package com.braderen.oligoproject.fret.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FRETProbeSearchDlgClosure2 extends WindowAdapter {
	private final FRETProbeSearchDlg dialog;

	FRETProbeSearchDlgClosure2(FRETProbeSearchDlg dlg) {
		this.dialog = dlg;
	}

	public void windowClosing(WindowEvent event) {
		this.dialog.closeDialog();
	}

	public void windowOpened(WindowEvent event) {
		this.dialog.itsMinPrimerLenTxtFld.requestFocus();
	}
}
