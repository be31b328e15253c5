/*
 * Text-only Swing action that calls overLookSnp on the frame's feature manager each time it fires.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ADTopFrameClosure31 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure31(ADTopFrame frame, String text) {
        super(text);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsFeatureManager.overLookSnp();
    }
}
