/*
 * Swing action that switches the owning frame to IAppParameters.GENOME_MODE through switchToMode,
 * like its sibling mode actions.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure38 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure38(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.switchToMode(IAppParameters.GENOME_MODE);
    }
}
