package com.braderen.oligoproject.tiling.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Closes the dialog when its window is closing.
*/
class TilingProbeTypePanelClosure4 extends WindowAdapter {

	/**
	 * Held so a title-bar close goes through the dialog's own close routine.
	 */
	private final TilingProbeTypePanel.AdvanceDlg dialog;
	
	TilingProbeTypePanelClosure4(TilingProbeTypePanel.AdvanceDlg dialog) {
		
		this.dialog = dialog;
	}
	
	//when close button is clicked on Dialog
	public void windowClosing(WindowEvent e){
		// Routes the title-bar close button through closeDialog, so it follows the dialog's own
		// close handling.
		dialog.closeDialog();
	}
}
