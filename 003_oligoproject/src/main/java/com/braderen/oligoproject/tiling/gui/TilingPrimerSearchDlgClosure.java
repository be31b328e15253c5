/*
 * Window listener that calls closeDialog on the TilingPrimerSearchDlg it was built with whenever
 * that dialog's window is closing.
 */
package com.braderen.oligoproject.tiling.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Closes the dialog when its window is closing.
*/
class TilingPrimerSearchDlgClosure extends WindowAdapter {

	private final TilingPrimerSearchDlg dialog;
	
	TilingPrimerSearchDlgClosure(TilingPrimerSearchDlg dialog) {
		
		this.dialog = dialog;
	}
	
	public void windowClosing(WindowEvent e){
		
		dialog.closeDialog();
	}
}
