package com.braderen.oligoproject.taqman.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class handles the windowOpen event of the 
 * EvaluateTaqManDlg.
 */
class EvaluateTaqManDlgClosure extends WindowAdapter
{
	/**
	 * Reads package-visible fields of the dialog directly to choose which input gets focus when it
	 * opens.
	 */
	private final EvaluateTaqManDlg dialog;
	
	/**
	 * EvaluateTaqManDlgClosure constructor.
	 */
	EvaluateTaqManDlgClosure(EvaluateTaqManDlg aDialog)
	{
		super();
		dialog = aDialog;
	}

	/**
	 * This method makes a call to requestFocus() when dialog becomes open.
	 * @param event data type <code>java.awt.event.WindowEvent</code>
	 */
	public void windowOpened(WindowEvent event)
	{		
		// When evaluating a primer pair, focus goes to the sense field; otherwise it goes to the
		// TaqMan field.
		if(dialog.itsTaqManSearchParameters.isEvalPPair())
			dialog.itsSenseTxtFld.requestFocus();
		else
			dialog.itsTaqManTxtFld.requestFocus();
	}
}
