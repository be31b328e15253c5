/*
 * On resize, hides the scroll pane when no bases are loaded and shows it otherwise. It then reruns
 * updateView so grouping and scroll position suit the new size.
 */
package com.braderen.oligoproject.seqview;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ViewOligoPanelClosure
        extends ComponentAdapter {
    private final ViewOligoPanel itsPanel;

    ViewOligoPanelClosure(ViewOligoPanel panel) {
        this.itsPanel = panel;
    }

    public void componentResized(ComponentEvent event) {
        if (this.itsPanel.itsSeqPanel.getBases().length() == 0)
            this.itsPanel.itsScBar.setVisible(false);
        else {
            this.itsPanel.itsScBar.setVisible(true);
        }
        this.itsPanel.updateView();
    }
}
