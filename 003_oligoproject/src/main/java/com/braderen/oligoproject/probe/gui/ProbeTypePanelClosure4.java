package com.braderen.oligoproject.probe.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Routes the window close box through closeDialog so closing follows the same path as the dialog's
 * own close.
 */
class ProbeTypePanelClosure4 extends WindowAdapter {

	/**
	 * The field <code>dlgAdvance</code> holds the dialog class instance we use
	 * this reference for closing the Dialog
	 * 
	 */
	private final ProbeTypePanel.AdvanceDlg dlgAdvance;

	ProbeTypePanelClosure4(ProbeTypePanel.AdvanceDlg advDlg) {
		dlgAdvance = advDlg;
	}

	public void windowClosing(WindowEvent e) {
		dlgAdvance.closeDialog();
	}

}
