/*
 * Window listener that forwards a window-closing request to the given AdvanceDlg's closeDialog
 * method.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdvanceDlgClosure extends WindowAdapter
{
	private final AdvanceDlg advanceDlg;

	AdvanceDlgClosure(AdvanceDlg advanceDlg)
	{
		this.advanceDlg = advanceDlg;
	}
	public void windowClosing(WindowEvent e)
	  {
			advanceDlg.closeDialog();
	  }
}
