/*
 * Action listener that closes the given BeaconSearchDlg.AdvanceDlg through its closeDialog each
 * time the component it is attached to fires an action.
 */
package com.braderen.oligoproject.beacon.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BeaconSearchDlgClosure4 implements ActionListener {

    private final BeaconSearchDlg.AdvanceDlg advanceDlg;

    BeaconSearchDlgClosure4(BeaconSearchDlg.AdvanceDlg ad) {
        advanceDlg = ad;
    }

    public void actionPerformed(ActionEvent actionevent) {
        advanceDlg.closeDialog();
    }
}
