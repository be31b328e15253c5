/*
 * Window listener that passes the dialog's window-closing event to that dialog's closeDialog
 * method instead of letting the window close directly.
 */
package com.braderen.oligoproject.genomeprimer.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GenomePrimerSearchDlgClosure extends WindowAdapter

{
    private final GenomePrimerSearchDlg dlg;

    GenomePrimerSearchDlgClosure(GenomePrimerSearchDlg dialog)
    {
        dlg = dialog;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        dlg.closeDialog();
    }
}
