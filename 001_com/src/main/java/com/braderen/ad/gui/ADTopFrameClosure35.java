/*
 * Swing action that duplicates a sequence through the duplicateSeq method of the frame's sequence
 * manager each time it fires.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure35 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure35(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		this.frame.itsSeqManager.duplicateSeq();
    }
}
