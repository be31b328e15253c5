package com.braderen.oligoproject.primer.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Calls closeDialog() so the non modal dialog is closed properly.
class PrimerSearchDlgClosure extends WindowAdapter {
    private final PrimerSearchDlg dialog;

    PrimerSearchDlgClosure(PrimerSearchDlg dialog) {
        this.dialog = dialog;
    }
        
    public void windowClosing(WindowEvent we) {
        dialog.closeDialog();
    }
}
