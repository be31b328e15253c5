/*
 * Swing action, shown with the given label and icon, that starts a search on the top frame's
 * resequencing manager when fired.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure7 extends AbstractAction{
    private final ADTopFrame topFrame;
	ADTopFrameClosure7(ADTopFrame topFrame,String str,Icon ic){
		super(str,ic);
        this.topFrame=topFrame;
	}

	public void actionPerformed(ActionEvent ev){
	 	topFrame.itsResequencingManager.search();
	}

}
