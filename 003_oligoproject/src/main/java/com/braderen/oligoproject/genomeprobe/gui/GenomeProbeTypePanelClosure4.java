/*
 * Window listener that, when the advanced dialog opens, moves keyboard focus to the component
 * returned by getIntiatorComponent, and leaves focus alone if that component is null.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GenomeProbeTypePanelClosure4 extends WindowAdapter

{
    private final GenomeProbeTypePanel.AdvanceDlg dialog;

    GenomeProbeTypePanelClosure4(GenomeProbeTypePanel.AdvanceDlg advancedlg)
    {
        dialog = advancedlg;
    }

    public void windowOpened(WindowEvent windowevent)
    {
        Component component = dialog.getIntiatorComponent();
        if(component != null)
            component.requestFocus();
    }
}
