package com.braderen.oligoproject.probe.gui;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Focuses the advanced dialog's initiating component once its window has opened, when there is
 * one.
 */
class ProbeTypePanelClosure3 extends WindowAdapter {
    /**
     * The field <code>dlgAdvance</code> holds the dialog class instance
     * whose initiating component gets the focus when it opens
     *
     */
    private final ProbeTypePanel.AdvanceDlg dlgAdvance;

    ProbeTypePanelClosure3(ProbeTypePanel.AdvanceDlg advDlg) {
        dlgAdvance = advDlg;
    }

    public void windowOpened(WindowEvent e) {
        Component c = dlgAdvance.getIntiatorComponent();
        if (c != null) c.requestFocus();
    }
}
