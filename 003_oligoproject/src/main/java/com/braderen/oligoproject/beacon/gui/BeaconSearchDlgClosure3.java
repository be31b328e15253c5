/*
 * Window listener for a BeaconSearchDlg.AdvanceDlg: closing calls that dialog's closeDialog, and
 * when it first opens, focus goes to itsAlternateHPTxtFld, reached through the dialog's owner
 * field.
 */
package com.braderen.oligoproject.beacon.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BeaconSearchDlgClosure3 extends WindowAdapter {

    private final BeaconSearchDlg.AdvanceDlg advanceDlg;

    BeaconSearchDlgClosure3(BeaconSearchDlg.AdvanceDlg ad) {
        advanceDlg = ad;
    }

    public void windowClosing(WindowEvent windowevent) {
        advanceDlg.closeDialog();
    }

    public void windowOpened(WindowEvent windowevent) {
        advanceDlg.owner.itsAlternateHPTxtFld.requestFocus();
    }
}
