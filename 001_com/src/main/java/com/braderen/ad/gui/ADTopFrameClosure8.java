/*
 * Swing action that shows the CH threshold of the top frame's blast manager, which must be an
 * ADBlastManager or the cast throws ClassCastException.
 */
package com.braderen.ad.gui;

import com.braderen.ad.manager.ADBlastManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure8 extends AbstractAction {
    private final ADTopFrame topFrame;
	ADTopFrameClosure8(ADTopFrame topFrame, String str, Icon ic) {
		super(str, ic);
        this.topFrame=topFrame;
	}

	public void actionPerformed(ActionEvent ev) {
		((ADBlastManager)topFrame.itsBlastManager).showCHThreshold();
	}
}
