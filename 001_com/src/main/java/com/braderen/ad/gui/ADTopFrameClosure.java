/*
 * Swing action that asks the owning frame's primer manager to export each time it fires; the text
 * and icon only label the action.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsPrimerManager.export();
    }
}
