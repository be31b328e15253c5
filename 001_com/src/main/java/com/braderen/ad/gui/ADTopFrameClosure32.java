/*
 * Swing action that starts a search on the frame's genome probe manager when fired, labelled with
 * text and icon.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure32 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure32(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsGenomeProbeManager.search();
    }
}
