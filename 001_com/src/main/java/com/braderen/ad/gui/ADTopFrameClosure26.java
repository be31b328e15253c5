/*
 * Text-only Swing action that calls export with the arguments 101 and 101 on the frame's blast
 * manager when fired.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ADTopFrameClosure26 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure26(ADTopFrame frame, String text) {
        super(text);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsBlastManager.export(101,
			101);
    }
}
