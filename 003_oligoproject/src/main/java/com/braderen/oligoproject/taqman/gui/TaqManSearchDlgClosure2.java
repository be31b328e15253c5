/*
 * Window listener for TaqManSearchDlg: closing the window calls the dialog's closeDialog, and
 * opening it requests keyboard focus on itsMinPrimerLenTxtFld.
 */
package com.braderen.oligoproject.taqman.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TaqManSearchDlgClosure2 extends WindowAdapter {
    private final TaqManSearchDlg dialog;

    TaqManSearchDlgClosure2(TaqManSearchDlg dlg) {
        dialog = dlg;
    }

    public void windowClosing(WindowEvent event) {
        dialog.closeDialog();
    }

    public void windowOpened(WindowEvent event) {
        dialog.itsMinPrimerLenTxtFld.requestFocus();
    }
}
