/*
 * Window listener that, when the dialog opens, moves keyboard focus to the component returned by
 * getIntiatorComponent; if that is null, focus is left where the window put it.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GenomeProbeSearchDlgClosure extends WindowAdapter

{
    private final GenomeProbeSearchDlg dlg;

    GenomeProbeSearchDlgClosure(GenomeProbeSearchDlg genomeprobesearchdlg)
    {
        dlg = genomeprobesearchdlg;
    }

    public void windowOpened(WindowEvent windowevent)
    {
        Component component = dlg.getIntiatorComponent();
        if(component != null)
            component.requestFocus();
    }
}
