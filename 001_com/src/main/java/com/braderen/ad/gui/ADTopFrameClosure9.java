/*
 * Swing action that exports through the manager matching the application mode and current view:
 * resequencing mode uses the resequencing manager, tiling mode picks tiling or plain probe export,
 * and other modes use the probe manager.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure9 extends AbstractAction{
    private final ADTopFrame topFrame;

	ADTopFrameClosure9(ADTopFrame topFrame, String str,Icon ic){
		super(str,ic);
        this.topFrame=topFrame;
	}

	public void actionPerformed(ActionEvent ev){
		// mode 10: resequencing, mode 9: tiling probe
		if(topFrame.itsApp.getAppMode() == IAppParameters.RESEQUENCING_MODE)
	 		topFrame.itsResequencingManager.export();
		else if(topFrame.itsApp.getAppMode() == IAppParameters.TILING_MODE){
			if(topFrame.itsSeqInfoTabPane.getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB)
				topFrame.itsTilingProbeManager.export();
			else {
				// Outside the tiling search tab, only the first selected sequence decides the
				// exporter.
				SelectedSeqInfo seqInfo = (SelectedSeqInfo)topFrame.getSelectedSeqInfo().get(0);
				// Matching MSeqNo and SeqNo routes to tiling export; any mismatch uses the probe
				// manager.
				if(seqInfo.getMSeqNo() == seqInfo.getSeqNo())
					topFrame.itsTilingProbeManager.export();
				else
					topFrame.itsProbeManager.export();
			}
		}else
			topFrame.itsProbeManager.export();
	}

}
