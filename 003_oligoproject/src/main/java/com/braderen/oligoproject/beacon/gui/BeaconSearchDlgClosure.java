/*
 * Window listener for a BeaconSearchDlg: closing the window calls the dialog's closeDialog, and
 * the first time it opens, keyboard focus goes to its itsMinProbeLenTF field.
 */
package com.braderen.oligoproject.beacon.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BeaconSearchDlgClosure extends WindowAdapter {

    private final BeaconSearchDlg owner;

    BeaconSearchDlgClosure(BeaconSearchDlg bsd) {
        owner = bsd;
    }

    public void windowClosing(WindowEvent windowevent) {
        owner.closeDialog();
    }

    public void windowOpened(WindowEvent windowevent) {
        owner.itsMinProbeLenTF.requestFocus();
    }
}
