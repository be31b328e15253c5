package com.braderen.oligoproject.probe.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProbeTypePanelClosure5 implements ActionListener {

	/**
	 * The field <code>dlgAdvance</code> holds the dialog class instance we use
	 * this reference for closing and validating the Dialog
	 * 
	 * 
	 */
	private final ProbeTypePanel.AdvanceDlg dlgAdvance;

	ProbeTypePanelClosure5(ProbeTypePanel.AdvanceDlg advDlg) {
		dlgAdvance = advDlg;
	}

	/**
	 * Previous values are recorded before validation; the dialog is disposed with option 1 only
	 * when setValues accepts the input, otherwise it stays open.
	 */
	public void actionPerformed(ActionEvent e) {
		dlgAdvance.setPreviousValues();
		if (dlgAdvance.setValues()) {
			dlgAdvance.option = 1;
			dlgAdvance.dispose();
		}
	}

}
