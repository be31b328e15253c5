/*
 * Window listener that passes the advanced dialog's window-closing event to the dialog's own
 * closeDialog method.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GenomeProbeTypePanelClosure5 extends WindowAdapter

{
    private final GenomeProbeTypePanel.AdvanceDlg dialog;

    GenomeProbeTypePanelClosure5(GenomeProbeTypePanel.AdvanceDlg advancedlg)
    {
        dialog = advancedlg;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        dialog.closeDialog();
    }
}
