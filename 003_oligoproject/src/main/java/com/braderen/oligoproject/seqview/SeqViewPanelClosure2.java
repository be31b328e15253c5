/*
 * Swing action that runs the SeqViewPanel's copy operation when fired.
 */
package com.braderen.oligoproject.seqview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SeqViewPanelClosure2
        extends AbstractAction {
    private final SeqViewPanel itsPanel;

    SeqViewPanelClosure2(SeqViewPanel panel, String name)
    {
        super(name);
        this.itsPanel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        this.itsPanel.copy();
    }
}
