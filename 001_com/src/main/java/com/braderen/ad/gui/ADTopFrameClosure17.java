/*
 * Swing action that asks the frame's probe manager to copy the probe sequence through copyProbeSeq
 * each time it fires.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure17 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure17(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsProbeManager.copyProbeSeq();
    }
}
