/*
 * Window listener that calls the AmpliconPPairBlastSearchDlg's closeDialog when its window is
 * closing, and does nothing when the window opens.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AmpliconPPairBlastSearchDlgClosure extends WindowAdapter
{
	private final AmpliconPPairBlastSearchDlg ampliconDlg;

	AmpliconPPairBlastSearchDlgClosure(AmpliconPPairBlastSearchDlg
                                              ampliconDlg)
	{
		this.ampliconDlg = ampliconDlg;
	}
	public void windowClosing(WindowEvent e)
	{
		ampliconDlg.closeDialog();
	}
	public void windowOpened(WindowEvent e)
	{
	}
}
