/*
 * Key listener that, on Escape, detaches the given focus listener from the dialog's itsMaxFragLen
 * field. After that, focus leaving the field no longer runs that listener's handling, including
 * after a canceled edit.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GenomeProbeSearchDlgClosure2 extends KeyAdapter

{
    private final GenomeProbeSearchDlg dlg;
    private final GenomeProbeSearchDlg.MaxFragmentLengthFocusListener listener;

    GenomeProbeSearchDlgClosure2(GenomeProbeSearchDlg genomeprobesearchdlg, GenomeProbeSearchDlg.MaxFragmentLengthFocusListener focusListener)
    {
        dlg = genomeprobesearchdlg;
        listener = focusListener;
    }

    public void keyPressed(KeyEvent keyevent)
    {
        // Escape key
        if(keyevent.getKeyCode() == 27)
            dlg.itsMaxFragLen.removeFocusListener(listener);
    }
}
