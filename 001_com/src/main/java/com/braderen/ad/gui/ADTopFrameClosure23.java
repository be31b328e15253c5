/*
 * Swing action that calls blastSearch on the frame's blast manager with the fixed argument 101
 * each time it fires.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure23 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure23(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsBlastManager.blastSearch(101);
    }
}
