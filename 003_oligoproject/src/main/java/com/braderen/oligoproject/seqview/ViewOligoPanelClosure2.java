/*
 * Hidden text area whose row height is the sequence panel's char height plus 3. Its scroll range
 * therefore follows the sequence line spacing.
 */
package com.braderen.oligoproject.seqview;

import javax.swing.JTextArea;

class ViewOligoPanelClosure2
        extends JTextArea {
    private final ViewOligoPanel itsPanel;

    ViewOligoPanelClosure2(ViewOligoPanel panel) {
        this.itsPanel = panel;
    }

    protected int getRowHeight() {
        return this.itsPanel.itsSeqPanel.getCharHeight() + 3;
    }
}
