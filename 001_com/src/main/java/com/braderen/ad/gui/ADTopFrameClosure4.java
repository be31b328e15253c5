/*
 * Swing action that calls redoAnalysis on the frame's genome primer manager each time it fires,
 * labelled with text and icon.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure4 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure4(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsGenomePrimerManager.redoAnalysis();
    }
}
