/*
 * Swing action that shows secondary structure through the manager matching the application mode,
 * which is read from the frame's itsApp at firing time. Resequencing mode uses the resequencing
 * manager, and every other mode uses the probe manager.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure18 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure18(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        switch(this.frame.itsApp.getAppMode()) {
            case IAppParameters.RESEQUENCING_MODE :
				this.frame.itsResequencingManager.showSecStructure();
                break;   
            default :
				this.frame.itsProbeManager.showSecStructure();
        }
    }
}
