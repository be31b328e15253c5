/*
 * Text-only Swing action that saves the project under a new name only when the application is
 * activated; otherwise the frame shows its demo message and nothing is saved.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ADTopFrameClosure2 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure2(ADTopFrame frame, String text) {
        super(text);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        if(this.frame
				.itsApp.isActivated()) {
			this.frame.itsProjectManager.saveAsProject();
        }else {
			this.frame.displayDemoMessage();
        }
    }
}
