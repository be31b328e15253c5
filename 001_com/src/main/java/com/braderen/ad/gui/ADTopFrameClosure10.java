/*
 * Swing action that calls exportBlastXMLResutls on the frame's blast manager with the fixed
 * argument 1 whenever it fires.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure10 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure10(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsBlastManager.exportBlastXMLResutls(1);
    }
}
