/*
 * Text-only Swing action that calls exportBlastXMLResutls on the frame's blast manager with the
 * fixed argument 101 when fired.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ADTopFrameClosure14 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure14(ADTopFrame frame, String text) {
        super(text);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsBlastManager.exportBlastXMLResutls(101);
    }
}
