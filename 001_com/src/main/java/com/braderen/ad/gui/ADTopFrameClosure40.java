/*
 * Swing action that opens a fixed web page through SiteLauncher.displaySite. Any exception from
 * launching is caught and its stack trace is printed, so launch failures do not propagate out of
 * actionPerformed.
 */
package com.braderen.ad.gui;

import com.braderen.toolkit300.SiteLauncher;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ADTopFrameClosure40 extends AbstractAction {

	private ADTopFrame frame;

	ADTopFrameClosure40(ADTopFrame frame, String text, Icon icon) {
        super(text, icon);
		this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            SiteLauncher.displaySite(
                "http://www.repeatmasker.org/cgi-bin/WEBRepeatMasker");
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
