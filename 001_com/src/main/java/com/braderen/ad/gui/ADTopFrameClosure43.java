/*
 * Swing action that selects every row of the active results table, but only while
 * Database.IS_OPEN_PROJECT is set. The frame's isResequencingTab flag picks the resequencing
 * results table over the search status table.
 */
package com.braderen.ad.gui;

import com.braderen.common.database.Database;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure43 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure43(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        if(Database.IS_OPEN_PROJECT) {
			if(this.frame.isResequencingTab) {
				if(this.frame.itsReseqSearchResultsTbl.getRowCount() != 0) {
					this.frame.itsReseqSearchResultsTbl.selectAll();
					// This call runs after selectAll for its effect on the frame, and its return
					// value is not used. An empty table is left untouched.
					this.frame.getSelectedSeqInfo();
				}
            }else {
				if(this.frame.itsSearchStatusTbl.getRowCount() != 0) {
					this.frame.itsSearchStatusTbl.selectAll();
					this.frame.getSelectedSeqInfo();
				}
            }
            
        }
    }
}
