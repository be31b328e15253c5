/*
 * Text-only Swing action that calls export with the arguments 100 and 0 on the frame's blast
 * manager when fired.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ADTopFrameClosure29 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure29(ADTopFrame frame, String text) {
        super(text);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsBlastManager.export(100,
			0);
    }
}
