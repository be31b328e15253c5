/*
 * Swing action that sends a delete to a manager chosen by the application mode, which is read from
 * PApplication.itsSeqModule at firing time. In resequencing mode the resequencing manager deletes,
 * in tiling mode the choice depends on the tab, and every other mode uses the sequence manager.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure42 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure42(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        switch(PApplication.itsSeqModule.getAppMode()) {
            case IAppParameters.TILING_MODE :
                // Only the tiling probe search tab sends the delete to the tiling probe manager;
                // any other tab in tiling mode uses the sequence manager.
                if(this.frame.itsSeqInfoTabPane.getSelectedIndex() 
                        == GUIConstants.TILING_PROBE_SEARCH_TAB) {
					this.frame.itsTilingProbeManager.delete();
                }else {
					this.frame.itsSeqManager.delete();
                }
                
                break; 
                
            case IAppParameters.RESEQUENCING_MODE :
				this.frame.itsResequencingManager.delete();
                break;   
                
            default :
				this.frame.itsSeqManager.delete();
        }
    }
}
