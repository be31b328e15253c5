/*
 * Adds an OligoPanel reference to the shared manager base, and leaves the IOligoManager operations
 * to subclasses.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.gui.TopFrame;

public abstract class OligoManager extends AbstractManager implements
		IOligoManager {

	protected OligoPanel itsOligoPanel;

	public OligoPanel getOligoPanel() {
		return itsOligoPanel;
	}

	public void setOligoPanel(OligoPanel oligoPanel) {
		itsOligoPanel = oligoPanel;
	}

	public OligoManager(TopFrame topFrame) {
		super(topFrame);
	}

}
