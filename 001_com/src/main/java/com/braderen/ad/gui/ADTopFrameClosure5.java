/*
 * Swing action that, when fired, asks the genome probe manager held by the given top frame to redo
 * its analysis.
 */
package com.braderen.ad.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure5 extends AbstractAction{
    private final ADTopFrame topFrame;
	ADTopFrameClosure5(ADTopFrame topFrame,String str,Icon ic){
		super(str,ic);
        this.topFrame=topFrame;
	}

	public void actionPerformed(ActionEvent ev){
	 	topFrame.itsGenomeProbeManager.redoAnalysis();
	}
}
