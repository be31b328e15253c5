/*
 * Swing action that calls export with the arguments 100 and 1 on the frame's blast manager;
 * ADTopFrameClosure16 makes the identical call.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure11 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure11(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsBlastManager.export(100,
			1);
    }
}
