/*
 * Window listener for TaqManSearchDlg.AdvanceDlg: closing the window calls that dialog's
 * closeDialog, and opening it requests keyboard focus on itsHairpinMaxDGlimTextFld.
 */
package com.braderen.oligoproject.taqman.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TaqManSearchDlgClosure3 extends WindowAdapter {
    private final TaqManSearchDlg.AdvanceDlg advanceDlg;

    TaqManSearchDlgClosure3(TaqManSearchDlg.AdvanceDlg dlg) {
        advanceDlg = dlg;
    }

    public void windowClosing(WindowEvent event) {
        advanceDlg.closeDialog();
    }

    public void windowOpened(WindowEvent event) {
        advanceDlg.itsHairpinMaxDGlimTextFld.requestFocus();
    }
}
