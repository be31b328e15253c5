/*
 * Text-only Swing action that calls the single-argument export(100) on the frame's blast manager
 * each time it fires.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ADTopFrameClosure30 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure30(ADTopFrame frame, String text) {
        super(text);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsBlastManager.export(100);
    }
}
