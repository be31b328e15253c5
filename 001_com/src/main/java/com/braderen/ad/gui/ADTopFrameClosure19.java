/*
 * Swing action that calls showAlternetResults on the frame's probe manager each time it fires,
 * labelled with the given text and icon.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure19 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure19(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsProbeManager.showAlternetResults();
    }
}
