/*
 * Text-only Swing action that opens blast results of search type 103 for the first selected
 * sequence. The row to check comes from the resequencing results table when that tab is showing,
 * and from the frame's table 0 otherwise. The oligo numbers handed to the viewer come from the
 * probe manager for that sequence number and search type.
 */
package com.braderen.ad.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ADTopFrameClosure28 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure28(ADTopFrame frame, String text) {
        super(text);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        int blastSearchType = 103;
        int startRow = 0;

        int seqNo = ((SelectedSeqInfo) (this.frame.getSelectedSeqInfo().get(0))).getSeqNo();
        int selectedRow = 0;
        int stausColIndex = 0;

        if(this.frame.itsSeqInfoTabPane.getSelectedIndex() 
                == GUIConstants.RESEQUENCING_RESULTS_TAB) {
			selectedRow = this.frame.itsReseqSearchResultsTbl.getSelectedRow();
            stausColIndex = 2;
        }else {
			selectedRow = this.frame.getTable(0)
                    .getSelectedRow();
            
            stausColIndex = GUIConstants.PROBEBLAST_COLUMN_INDEX;
        }

		// The status is always read from itsSearchStatusTbl, even on the resequencing tab. A value
		// of length 0 or 1 skips the viewer, and a value that is not a String fails the cast.
		if( ((String) this.frame.itsSearchStatusTbl.getValueAt(selectedRow, stausColIndex))
               .length() > 1) {
			this.frame.itsBlastManager.viewBlastResult(blastSearchType, 
                    this.frame.itsProbeManager
                    .getOligoNums(seqNo, blastSearchType), 103);
		}
    }
}
