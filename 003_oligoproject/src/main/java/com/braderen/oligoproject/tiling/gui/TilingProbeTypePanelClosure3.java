package com.braderen.oligoproject.tiling.gui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Gives the focus to the initiator component when the dialog opens.
*/
class TilingProbeTypePanelClosure3 extends WindowAdapter {

	/**
	 * Held so the dialog can be asked for its initiator component once it opens.
	 */
	private final TilingProbeTypePanel.AdvanceDlg dialog;
	
	TilingProbeTypePanelClosure3(TilingProbeTypePanel.AdvanceDlg dialog) {
		
		this.dialog = dialog;
	}
	
	public void windowOpened(WindowEvent e) {
		Component itsTmpFrame = dialog.getIntiatorComponent();
		// A null initiator means no component takes focus.
		if(itsTmpFrame != null){
			itsTmpFrame.requestFocus();
		}
	}
}
