package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * PAbstractDlg class.
 * 
 * Parent class of dialog boxes. Provides the showDlg() method to show the
 * dialog box and the checkValidity() method to check the validity of both
 * IntegerField and FloatField fields. It keeps a reference to its parent frame.
 */

public abstract class PAbstractDlg extends AbstractDlg {
	protected TopFrame itsParentFrame;
	/**
	 * Cleared after the first activation, so the initiator component gets focus once per dialog
	 * instance.
	 */
	protected boolean isFirstTime = true;

	/**
	 * PAbstractDlg Constructor.
	 * 
	 * @param pParent
	 *            TopFrame : Parent frame.
	 */
	public PAbstractDlg(TopFrame pParent) {
		super(pParent);
		itsParentFrame = pParent;
		windListener();
	}

	/**
	 * PAbstractDlg Constructor.
	 * 
	 * @param pParent
	 *            TopFrame : Parent frame
	 * @param pTitle
	 *            : Dialog title
	 */
	public PAbstractDlg(TopFrame pParent, String pTitle) {
		super(pParent, pTitle);
		itsParentFrame = pParent;

		windListener();
	}

	/**
	 * PAbstractDlg Constructor. The parent frame is taken from the parent
	 * dialog.
	 * 
	 * @param pParent
	 *            JDialog : Parent dialog.
	 * @param pTitle
	 *            : Dialog title
	 */
	public PAbstractDlg(JDialog pParent, String pTitle) {
		super(pParent, pTitle);
		// The parent dialog's own parent must be a TopFrame, or this cast throws.
		itsParentFrame = (TopFrame) pParent.getParent();
		setResizable(false);
		windListener();
	}

	// On the first activation, give the focus to the initiator component.
	private void windListener() {
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent pEvent) {
				// The focus handling runs only when PApplication.itsOS is 2.
				if (PApplication.itsOS != 2) {
					return;
				}
				if (isFirstTime) {
					Component lFirstComp = getIntiatorComponent();
					if (lFirstComp != null) {
						lFirstComp.requestFocus();
					}
					isFirstTime = false;
				}
			}
		});
	}

	/**
	 * Subclasses override this to name the component that takes focus first; null skips the focus
	 * request.
	 */
	public Component getIntiatorComponent() {
		return null;
	}

	/**
	 * showDlg() method.
	 * 
	 * Shows the dialog box.
	 * 
	 * @return int : the button pressed by the user.
	 */
	public int showDlg() {
		// When itsOS is 2, frame actions are turned off while the dialog is shown and turned back
		// on afterwards. This relies on setVisible blocking until the dialog closes, as it does
		// for a modal dialog.
		if (PApplication.itsOS == 2) {
			itsParentFrame.setActionStatus(false);

			SequenceUtils.setMnemonicsForDialog(this);
			setVisible(true);

			itsParentFrame.setActionStatus(true);
			itsParentFrame.setAction();
			itsParentFrame.showResultsPerSeq();
		} else {
			setVisible(true);
		}
		// itsOption holds the button the user pressed and is filled in by the base dialog.
		return itsOption;
	}

	/**
	 * checkValidity() method is responsible for checking the validity of
	 * IntegerField & FloatField text fields.
	 * 
	 * @param pComponent
	 *            PJTextField : The text field to be checked.
	 * @exception TKOutOfRangeException :
	 *                declared by getValue; not thrown for invalid text.
	 * @return boolean : Returns true if the input data validates against
	 *         threshold limits.
	 */
	protected boolean checkValidity(PJTextField pComponent)
			throws TKOutOfRangeException {
		// On invalid text, getValue gives the number or the field's default; its result is discarded.
		boolean isValid = pComponent.validateText();

		if (!isValid) {
			if (pComponent instanceof IntegerField) {
				((IntegerField) pComponent).getValue();
			}
			if (pComponent instanceof FloatField) {
				((FloatField) pComponent).getValue();
			}
		}

		return isValid;
	}
}
