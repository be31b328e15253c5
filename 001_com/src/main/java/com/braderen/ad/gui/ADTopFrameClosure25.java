/*
 * Swing action that casts the frame's blast manager to ADBlastManager and calls showCHomology on
 * it. A manager of any other type makes the cast throw ClassCastException.
 */
package com.braderen.ad.gui;

import com.braderen.ad.manager.ADBlastManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure25 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure25(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
		((ADBlastManager)this.frame.itsBlastManager)
            .showCHomology();
    }
}
