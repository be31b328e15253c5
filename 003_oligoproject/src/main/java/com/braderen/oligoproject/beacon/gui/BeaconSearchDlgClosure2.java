/*
 * Window listener for a BeaconSearchDlg: closing the window hands off to the dialog's closeDialog,
 * and the first time it opens, keyboard focus moves to its itsMinProbeLenTF field.
 */
package com.braderen.oligoproject.beacon.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BeaconSearchDlgClosure2 extends WindowAdapter {

    private final BeaconSearchDlg owner;

    BeaconSearchDlgClosure2(BeaconSearchDlg bsd) {
        owner = bsd;
    }

    public void windowClosing(WindowEvent windowevent) {
        owner.closeDialog();
    }

    public void windowOpened(WindowEvent windowevent) {
        owner.itsMinProbeLenTF.requestFocus();
    }
}
