package com.braderen.oligoproject.tiling.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Restores the previous values and closes the dialog when they are valid.
*/
class TilingProbeTypePanelClosure5 implements ActionListener {

	private final TilingProbeTypePanel.AdvanceDlg dialog;
	
	TilingProbeTypePanelClosure5(TilingProbeTypePanel.AdvanceDlg dialog) {
		
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent e){
		// Previous values are restored before validation, so the values checked are the restored
		// ones.
		dialog.setPreviousValues();
		if(dialog.setValues()){
			// Option 1 is set only when validation passes. Otherwise the dialog stays open.
			dialog.option = 1;
			dialog.dispose();
		}
	}
}
