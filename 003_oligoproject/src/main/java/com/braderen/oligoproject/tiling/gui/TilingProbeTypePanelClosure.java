package com.braderen.oligoproject.tiling.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
* Removes the probe length focus listener when Escape is pressed.
*/
class TilingProbeTypePanelClosure extends KeyAdapter {

	/**
	 * The panel is kept so its fields can be reached when a key is pressed.
	 */
	private final TilingProbeTypePanel panel;
	
	TilingProbeTypePanelClosure(TilingProbeTypePanel panel) {
		
		this.panel = panel;
	}

	public void keyPressed(KeyEvent e){
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
			// Escape drops the probe length focus listener, so leaving the field no longer
			// triggers its check while the dialog is cancelled.
			panel.itsMinProbeLenTextFld.removeFocusListener(panel.itsPrbListener);
		}
	}
}
