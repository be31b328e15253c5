/*
 * Swing action that asks its SeqViewPanel to select every base when fired.
 */
package com.braderen.oligoproject.seqview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SeqViewPanelClosure
        extends AbstractAction {
    private final SeqViewPanel itsPanel;

    SeqViewPanelClosure(SeqViewPanel panel, String name)
    {
        super(name);
        this.itsPanel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        this.itsPanel.selectAllBases();
    }
}
