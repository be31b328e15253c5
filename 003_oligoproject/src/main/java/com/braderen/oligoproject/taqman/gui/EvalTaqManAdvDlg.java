package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends <code>AbstractAdvDlg</code> to display Taqman Primer Advanced
 * Options dialog. The dialog has "OK", "Cancel", "Help" and "Default"
 * buttons. The "OK" button checks for data range and if the value is within
 * proper range then the values are set to the <code>TaqManParameters</code>
 * object thru dialog's private method <code>setValues()</code>. "Default"
 * resets every field to its default value and leaves the corresponding
 * <code>TaqManParameters</code> object unchanged.
 * 
 */
public class EvalTaqManAdvDlg extends AbstractAdvDlg {

	/**
	 * Package-visible, unlike the other fields, and it receives focus when the window opens.
	 */
	FloatField itsHairpinMaxDGlimTextFld;
	private FloatField itsSelfDimer3EndDGlimTextFld;
	private IntegerField itsMaxRunLenTextFld;
	private FloatField itsMultiplexingMaxDGLimTextFld;
	private JButton itsDefaultBtn;

	/**
	 * Used both as the digit limit for the float fields and as the visible column width of every
	 * field.
	 */
	final private int MAX_DIGITES = 6;

	private TaqManParameters itsTaqManParameters;

	private String itsHelpFileName = "";

	private String itsHelpFileIndex = "";
	
	
	/**
	 * Stored for the Help button; if this is never called, the help dialog gets empty strings.
	 */
	public void setHelpFileInfo(String aHelpFileName , String aHelpFileIndex) {
		itsHelpFileName = aHelpFileName ;
		itsHelpFileIndex = aHelpFileIndex ;
		
	}

	/**
	 * Takes the AbstractDlg and TaqManParameters as input and initializes
	 * AbstractAdvDlg, calls initializeComponents and setLayout methods.
	 * 
	 */
	public EvalTaqManAdvDlg(AbstractDlg aDlg, TaqManParameters aTaqManParameter) {
		super(aDlg, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		itsParentFrame = aDlg.getParentFrame();

		itsTaqManParameters = aTaqManParameter;
		// The fields must exist before setLayout() adds them to panels; init() inside
		// initializeComponents() builds them.
		initializeComponents();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent aWE) {
				closeDialog();
			}

			public void windowOpened(final WindowEvent aWE) {
				// The hairpin field is the first input in the layout, so the dialog opens with it
				// focused.
				itsHairpinMaxDGlimTextFld.grabFocus();
			}
		});
		setLayout();
		pack();
	}

	/**
	 * Creates the Default button, makes it not default-capable and assigns its
	 * mnemonic, sets the keys ignored by the focus manager, assigns listeners
	 * to the mouse and buttons and initializes the FloatFields and
	 * IntegerFields.
	 * 
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		// Enter presses OK; Default is made non-default-capable so it never takes that role.
		getRootPane().setDefaultButton(itsOkBtn);
		// H and D are the Help and Default mnemonics and Escape closes the dialog; the focus
		// manager skips them so they still work inside fields.
		char[] ignoreChars = new char[]{'H', 'D'};
		int[] ignoreKeyEvents = new int[]{KeyEvent.VK_ESCAPE};
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);
		itsDefaultBtn.addActionListener(itsBtnListener);
		TKFldMouseListener mlis = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(mlis);
		itsDefaultBtn.addMouseListener(mlis);
		itsCancelBtn.addMouseListener(mlis);
		try {
			// If a field's constructor throws, that field stays null and the later layout or focus
			// code will fail on it.
			init();
		} catch (BadRangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to Initialize the input fields. (HairPin, SelfDimer
	 * Max Delta G, Max Run Length, Multiplexing) with the current values,
	 * ranges and default values of the parameters.
	 * 
	 * @throws BadRangeException
	 * 
	 * 
	 */
	private void init() throws BadRangeException {

		try {
			itsHairpinMaxDGlimTextFld = new FloatField(itsTaqManParameters
					.getHairpinInternalDG(), itsTaqManParameters.getHPDGIntrLR(),
					itsTaqManParameters.getHPDGIntrUR(), itsTaqManParameters
							.getHPDGIntrDefault(), MAX_DIGITES);
			itsHairpinMaxDGlimTextFld.setColumns(MAX_DIGITES);
			// A field is checked when it loses focus, so only the field holding focus at OK still
			// needs checking in checkBounds().
			itsHairpinMaxDGlimTextFld.validateOnFocusLost(true);

			itsSelfDimer3EndDGlimTextFld = new FloatField(
					itsTaqManParameters.getSelfDimerInternalDG(),
					itsTaqManParameters.getDimerDGIntrLR(),
					itsTaqManParameters.getDimerDGIntrUR(),
					itsTaqManParameters.getDimerDGIntrDefault(), MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);

			itsMaxRunLenTextFld = new IntegerField(itsTaqManParameters
					.getMaxRunLen(), itsTaqManParameters.getMaxRunLenLR(),
					itsTaqManParameters.getMaxRunLenUR(), itsTaqManParameters
							.getMaxRunLenDefault());
			itsMaxRunLenTextFld.setColumns(MAX_DIGITES);
			itsMaxRunLenTextFld.validateOnFocusLost(true);

			itsMultiplexingMaxDGLimTextFld = new FloatField(itsTaqManParameters
					.getMultiplexDGlimit(),
					itsTaqManParameters.getMultiplexDgLR(),
					itsTaqManParameters.getMultiplexDgUR(), itsTaqManParameters
							.getMultiplexDgDefault(), MAX_DIGITES);
			itsMultiplexingMaxDGLimTextFld.setColumns(MAX_DIGITES);
			itsMultiplexingMaxDGLimTextFld.validateOnFocusLost(true);
		} catch (TKOutOfRangeException aE) {
			aE.printStackTrace();
		}
	}

	/**
	 * Adds commonParamPanel and btnPanel to the contentpane of the dialog.
	 * 
	 */
	protected void setLayout() {

		getContentPane().add(commonParamPanel(), BorderLayout.CENTER);

		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Adds the Labels,Integer and Float text fields to the commonParamPanel.
	 * 
	 * @return <code>JPanel</code>
	 */
	private JPanel commonParamPanel() {

		// Interior Hairpin (Internal).

		JLabel lbl1 = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
		lbl1.setDisplayedMnemonic(KeyEvent.VK_N);
		lbl1.setLabelFor(itsHairpinMaxDGlimTextFld);

		// Self Dimer

		JLabel lbl2 = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
		lbl2.setDisplayedMnemonic(KeyEvent.VK_S);
		lbl2.setLabelFor(itsSelfDimer3EndDGlimTextFld);

		// Run Repeats.
		JLabel lbl6 = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
		lbl6.setDisplayedMnemonic(KeyEvent.VK_R);
		lbl6.setLabelFor(itsMaxRunLenTextFld);

		// Multiplexing.
		JLabel lbl8 = new JLabel(MenuBundle.getValue("MULTIPLEXING_LBL"));
		lbl8.setDisplayedMnemonic(KeyEvent.VK_X);
		lbl8.setLabelFor(itsMultiplexingMaxDGLimTextFld);

		JPanel labelsPanel = new JPanel(new GridLayout(0, 1));
		labelsPanel.add(lbl1);
		labelsPanel.add(lbl2);
		labelsPanel.add(lbl6);
		labelsPanel.add(lbl8);

		// INT Hairpin (Internal)
		JPanel pnl1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl1.add(itsHairpinMaxDGlimTextFld);
		JLabel lbl3 = new JLabel(MenuBundle.getValue("KCAL_LBL"));
		pnl1.add(lbl3);

		// self dimer
		JPanel pnl2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl2.add(itsSelfDimer3EndDGlimTextFld);
		JLabel lbl4 = new JLabel(MenuBundle.getValue("KCAL_LBL"));
		pnl2.add(lbl4);

		// Run Repeats.
		JPanel pnl6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl6.add(itsMaxRunLenTextFld);
		JLabel lbl7 = new JLabel(MenuBundle.getValue("BP_LBL"));

		pnl6.add(lbl7);

		// Multiplexing.
		JPanel pnl8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl8.add(itsMultiplexingMaxDGLimTextFld);
		JLabel lbl8Hi = new JLabel(MenuBundle.getValue("KCAL_LBL"));
		pnl8.add(lbl8Hi);

		JPanel textPanel = new JPanel(new GridLayout(0, 1));

		textPanel.add(pnl1);
		textPanel.add(pnl2);
		textPanel.add(pnl6);
		textPanel.add(pnl8);

		JPanel pnlDlgPane = new JPanel();

		pnlDlgPane.setLayout(new BoxLayout(pnlDlgPane, BoxLayout.X_AXIS));
		pnlDlgPane.add(labelsPanel);
		pnlDlgPane.add(textPanel);
		pnlDlgPane.setBorder(BorderFactory
				.createTitledBorder(TaqManBundle.getValue("TAQMAN_PRIMER_SEARCH_BDR_LBL")));

		return pnlDlgPane;
	}

	/**
	 * Lays out the Default button on the left and the OK, Cancel and Help
	 * buttons on the right.
	 * 
	 * @return <code>JPanel</code>
	 */
	private JPanel btnPanel() {

		JPanel pnl1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnl1.add(itsOkBtn);
		pnl1.add(itsCancelBtn);
		pnl1.add(itsHelpBtn);

		JPanel pnl2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl2.add(itsDefaultBtn);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(pnl2);
		panel.add(pnl1);
		return panel;
	}

	/**
	 * Performs "OK", "Help" and "Default" actions based upon the button
	 * pressed. If "OK" is pressed and the focused field is within range, sets
	 * the corresponding <code>TaqManParameters</code> object with the values
	 * of the <code>IntegerField</code>s and <code>FloatField</code>s by
	 * calling the <code>setValues()</code> method and closes the dialog.
	 * 
	 * 
	 * @param aEvt
	 *            <code>ActionEvent</code>.
	 */

	protected void actions(final ActionEvent aEvt) {

		if (aEvt.getActionCommand().equals(itsOkBtn.getText())) {
			if (checkBounds()) {
				setValues();
				// An option of 0 marks OK; it is set only after the values have been copied.
				itsOption = 0;
				dispose();
			}
		} else if (aEvt.getActionCommand().equals(itsHelpBtn.getText())) {

			try {

				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName,
						itsHelpFileIndex);
				itsHelpDialog.showHelp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (aEvt.getActionCommand().equals(itsDefaultBtn.getText())) {
			// Only the fields change; the parameters object stays as it is until OK is pressed.
			defaultValues();
		}
	}

	/**
	 * Sets the values for Hairpin, SelfDimer Max Delta G, Max Run Length and
	 * Multiplexing with their default values.
	 * 
	 */
	private void defaultValues() {
		try {
			itsHairpinMaxDGlimTextFld.setValue(itsHairpinMaxDGlimTextFld
					.getDefaultValue());
			itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld
					.getDefaultValue());
			itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
			itsMultiplexingMaxDGLimTextFld
					.setValue(itsMultiplexingMaxDGLimTextFld.getDefaultValue());
		} catch (TKOutOfRangeException aE) {
			aE.printStackTrace();
		}

	}

	/**
	 * Validates the text field that currently has focus, if any. For an
	 * invalid field its value is read again so that the field reports the
	 * error.
	 * 
	 * @return <code>boolean</code>
	 */
	private boolean checkBounds() {
		try {
			Component focusedComponent = getFocusOwner();
			// If focus is on a button or elsewhere, nothing is checked and OK goes ahead.
			if (focusedComponent instanceof PJTextField) {
				boolean isValid = ((PJTextField) focusedComponent)
						.validateText();
				if (!isValid) {
					// Reading the value of an invalid field raises TKOutOfRangeException; catching
					// it returns false, so OK is refused.
					if (focusedComponent instanceof IntegerField) {
						((IntegerField) focusedComponent).getValue();
					}
					if (focusedComponent instanceof FloatField) {
						((FloatField) focusedComponent).getValue();
					}
				}
				return isValid;
			}
			return true;
		} catch (TKOutOfRangeException aE) {
			aE.printStackTrace();
		}
		return false;
	}

	/**
	 * Sets all values of the FloatField and IntegerField fields in the current
	 * dialog into the corresponding <code>TaqManParameters</code> object.
	 * 
	 * <code>itsTaqManParameters</code> instance variable.
	 * 
	 */

	private void setValues() {

		try {

			// The GC check is always turned off when this dialog's values are accepted.
			itsTaqManParameters.setGCCheck(false);
			itsTaqManParameters.setHairpinInternalDG(itsHairpinMaxDGlimTextFld
					.getValue());
			// A single field holds both hairpin limits, so the internal and 3' end values are
			// always stored equal; the self-dimer field likewise feeds both self-dimer values
			// below.
			itsTaqManParameters.setHairpin3EndDG(itsHairpinMaxDGlimTextFld
					.getValue());
			itsTaqManParameters
					.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld
							.getValue());
			itsTaqManParameters
					.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld
							.getValue());
			itsTaqManParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
			itsTaqManParameters.setMultiplexDGlimit(itsMultiplexingMaxDGLimTextFld
					.getValue());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Returns the Hairpin max delta G text field wrapped in
	 * <code>Component</code> object after its construction.
	 * 
	 * @return <code>Component</code>
	 */
	protected Component getIntiatorComponent() {
		return itsHairpinMaxDGlimTextFld;
	}
}
