/*
 * Text-only Swing action that calls export with the arguments 102 and 102 on the frame's blast
 * manager when fired.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ADTopFrameClosure27 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure27(ADTopFrame frame, String text) {
        super(text);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsBlastManager.export(102,
            102);
    }
}
