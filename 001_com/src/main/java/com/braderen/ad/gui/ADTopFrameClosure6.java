/*
 * Swing action, shown with the given label and icon, that starts a search on the top frame's probe
 * manager when fired.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure6 extends AbstractAction{
    private final ADTopFrame topFrame;
	ADTopFrameClosure6(ADTopFrame topFrame,String str,Icon ic){
		super(str,ic);
        this.topFrame=topFrame;
	}

	public void actionPerformed(ActionEvent ev){
	 	topFrame.itsProbeManager.search();
	}
}
