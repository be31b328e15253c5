/*
 * Swing action for finding that chooses a dialog from the application mode and the selected tab of
 * the frame's info tab pane, both read at firing time. Resequencing mode on the resequencing
 * results tab opens a base-position dialog. Tiling mode on the tiling probe search tab opens a
 * probe-position dialog. Every other combination falls back to the frame's findSequence.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.FindBasePositionDlg;
import com.braderen.oligoproject.general.gui.FindProbePositionDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure41 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure41(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // The mode comes from the static PApplication.itsSeqModule, not from the frame's itsApp. A
        // matching mode on a different tab also takes the fallback.
        if( (PApplication.itsSeqModule.getAppMode()
				== IAppParameters.RESEQUENCING_MODE)
                && (this.frame.itsSeqInfoTabPane.getSelectedIndex()
                    == GUIConstants.RESEQUENCING_RESULTS_TAB) ) {
			new FindBasePositionDlg(
                    this.frame).showDlg();
        }else if( (PApplication.itsSeqModule.getAppMode()
				== IAppParameters.TILING_MODE)
                && (this.frame.itsSeqInfoTabPane.getSelectedIndex()
                    == GUIConstants.TILING_PROBE_SEARCH_TAB)) {

			new FindProbePositionDlg(this.frame).showDlg();
        }else {
			this.frame.findSequence();
        }
    }
}
