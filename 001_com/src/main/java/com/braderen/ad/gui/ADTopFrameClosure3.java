/*
 * Swing action that loads a masked sequence through the frame's sequence manager only when the
 * application is activated; otherwise it shows the frame's demo message instead.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure3 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure3(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        if(this.frame
				.itsApp.isActivated()) {
			this.frame.itsSeqManager.loadMaskedSeq();
        }else {
			this.frame.displayDemoMessage();
        }
    }
}
