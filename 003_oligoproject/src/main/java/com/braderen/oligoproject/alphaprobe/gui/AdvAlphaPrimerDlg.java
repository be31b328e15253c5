/*
 * Shows a modal-style dialog for editing advanced primer design limits held in an
 * AlphaPrimerParameters object. The constructor builds eight numeric fields seeded from that
 * object, then arranges them into a primer panel, a primer-pair panel and a button row. Edits stay
 * in the fields until OK passes checkBounds; setValues then copies them back into the shared
 * parameter object and itsOption is set to 0 before the dialog is disposed. Default only refills
 * the fields, and Help opens a help dialog for the stored index.
 */
package com.braderen.oligoproject.alphaprobe.gui;

import com.braderen.common.primer.data.AlphaPrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Advanced dialog of Primer design
 */

public class AdvAlphaPrimerDlg extends AbstractAdvDlg
{
	//MAX_DIGITS to select
	private final int 			MAX_DIGITES = 6;

	private FloatField   itsHairpinMaxDGlimTextFld;
	private FloatField        itsSelfDimer3EndDGlimTextFld;
	private IntegerField          itsMaxRunLenTextFld;

	private FloatField 	itsMax3EndDGLimTextFld;

	private IntegerField          itsMinGCClampTextFld;

	///- JTextFields in the PRIMER PAIR PANEL
	private  IntegerField             itsMaxAmpliconNTextFld;
	private FloatField   itsMaxTmMismatchTextFld;
	private FloatField   itsCrossDimerInternalTextFld;

	///- reset button
	private JButton itsDefaultBtn;

	///- primer param
	private AlphaPrimerParameters itsPrimerParams;

	//Holds the help index to invoke
	private String itsHelpIndex ="";

	/**
	 * Constructor
	 * @param JFrame Parent Frame
	 * @param AlphaPrimerParameters Parmaeter object to be bound
	 * @param String Help Index
	 */
	public AdvAlphaPrimerDlg (JFrame parentFrame,
							  AlphaPrimerParameters pprmrs,
							  String hlpIndx)
	{
		// The order matters: setLayout adds the fields created by initializeComponents, so
		// swapping these calls would add unbuilt (null) fields to the panels, and pack sizes the
		// dialog only after everything is placed.
		super(parentFrame,
			  MSGBundle.getValue(
			  	"ADV_SEARCH_TITLE"));
		itsPrimerParams = pprmrs;
		itsHelpIndex = hlpIndx;
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Initialize components of the dialog box.
	 */
	protected void initializeComponents()
	{
		// The inherited setup runs first; itsBtnListener and itsTKFldFocusManager used below are
		// superclass fields.
		super.initializeComponents();
		try
		{
			///- create mousing listener
			TKFldMouseListener itsTKFldMouseListener = new TKFldMouseListener();

			///- reset button
			itsDefaultBtn= new
				JButton(MenuBundle.getValue(
					"DIALOG_BUTTON_DEFAULT"));
			// Alt+D presses Default; the same character is listed in the ignore set below so the
			// focus manager skips it.
			itsDefaultBtn.setMnemonic('D');
			itsDefaultBtn.addActionListener(itsBtnListener);
			itsDefaultBtn.addMouseListener(itsTKFldMouseListener);

	        //- determine what key events should be skipped
	        char[] chars = { 'D','H'};
	        int [] int_array = { KeyEvent.VK_ESCAPE};
	        // Keys in these lists, here D, H and Escape, are passed to setIgnoreChars and
	        // setIgnoreKeyEvents so they are not treated as field input.
	        itsTKFldFocusManager.setIgnoreChars(chars);
	        itsTKFldFocusManager.setIgnoreKeyEvents(int_array );

			///- textfield of advanced search panel
			itsHairpinMaxDGlimTextFld = new FloatField(
				itsPrimerParams.getHairpinInternalDG(),
				itsPrimerParams.getHPDGIntrLR(),
				itsPrimerParams.getHPDGIntrUR(),
				itsPrimerParams.getHPDGIntrDefault(),
				MAX_DIGITES);
			// Each field is built from the parameter object's current value, the values of its LR
			// and UR getters, and its default; validateOnFocusLost checks the text whenever focus
			// leaves the field.
			itsHairpinMaxDGlimTextFld.setColumns(MAX_DIGITES);
			itsHairpinMaxDGlimTextFld.validateOnFocusLost(true);

			///- PRIMER PANEL
			itsSelfDimer3EndDGlimTextFld = new FloatField(
				itsPrimerParams.getSelfDimerInternalDG(),
				itsPrimerParams.getDimerDGIntrLR(),
				itsPrimerParams.getDimerDGIntrUR(),
				itsPrimerParams.getDimerDGIntrDefault(),
				MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);

			// IntegerField takes no digit-count argument, so only the column width bounds its
			// display.
			itsMaxRunLenTextFld = new IntegerField(
				itsPrimerParams.getMaxRunLen(),
				itsPrimerParams.getMaxRunLenLR(),
				itsPrimerParams.getMaxRunLenUR(),
				itsPrimerParams.getMaxRunLenDefault());
			itsMaxRunLenTextFld.setColumns(MAX_DIGITES);
			itsMaxRunLenTextFld.validateOnFocusLost(true);

			itsMax3EndDGLimTextFld = new FloatField(
				itsPrimerParams.get3EndDGlimit(),
				itsPrimerParams.get3EndDGlimitLR(),
				itsPrimerParams.get3EndDGlimitUR(),
				itsPrimerParams.get3EndDGlimitDefault(),
				MAX_DIGITES);
			itsMax3EndDGLimTextFld.setColumns(MAX_DIGITES);
			itsMax3EndDGLimTextFld.validateOnFocusLost(true);

			itsMinGCClampTextFld = new IntegerField(
				itsPrimerParams.getMinGCClamp(),
				itsPrimerParams.getMinGCClampLR(),
				itsPrimerParams.getMinGCClampUR(),
				itsPrimerParams.getMinGCClampDefault());
			itsMinGCClampTextFld.setColumns(MAX_DIGITES);
			itsMinGCClampTextFld.validateOnFocusLost(true);

			///- PRIMER PAIR PANEL
			///- JTextFields
			itsMaxAmpliconNTextFld = new IntegerField(
				itsPrimerParams.getMaxAmpliconN(),
				itsPrimerParams.getMaxAmpliconNLR(),
				itsPrimerParams.getMaxAmpliconNUR(),
				itsPrimerParams.getMaxAmpliconNDefault());
			itsMaxAmpliconNTextFld.setColumns(MAX_DIGITES);
			itsMaxAmpliconNTextFld.validateOnFocusLost(true);

			itsMaxTmMismatchTextFld = new FloatField(
				itsPrimerParams.getMaxTmMismatch(),
				itsPrimerParams.getMaxTmMismatchLR(),
				itsPrimerParams.getMaxTmMismatchUR(),
				itsPrimerParams.getMaxTmMismatchDefault(),
				MAX_DIGITES);
			itsMaxTmMismatchTextFld.setColumns(MAX_DIGITES);
			itsMaxTmMismatchTextFld.validateOnFocusLost(true);

			itsCrossDimerInternalTextFld = new FloatField(
				itsPrimerParams.getCrossDimerInternalDG(),
				itsPrimerParams.getCrossDimerInternalDGLR(),
				itsPrimerParams.getCrossDimerInternalDGUR(),
				itsPrimerParams.getCrossDimerInternalDGDefault(),
				MAX_DIGITES);
			itsCrossDimerInternalTextFld.setColumns(MAX_DIGITES);
			itsCrossDimerInternalTextFld.validateOnFocusLost(true);

			///- Uncheck all default capabale buttons to account for enter
			itsDefaultBtn.setDefaultCapable(false);
		}
		catch (TKOutOfRangeException exception)
		{
			// If any constructor above throws, every field after it in this block is left unbuilt,
			// and the dialog is still constructed.
			exception.printStackTrace();
		}
	}

	/**
	 * Set layout of controls.
	 */
	protected void setLayout()
	{
		getContentPane().add(primerPanel(), BorderLayout.NORTH);
		getContentPane().add(primerPairPanel(), BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Implemented method for action processing.
	 * @param ActionEvent Event Object
	 */
	protected void actions(ActionEvent event)
	{
		// Only OK, Default and Help are handled here; a failed bounds check leaves the dialog open
		// with the user's text intact.
		if (event.getSource().equals(itsOkBtn))
		{
			if (checkBounds())
			{
				setValues();
				// Set to 0 only on a successful OK, so the caller can tell an accepted edit from
				// any other close.
				itsOption= 0;
				dispose();
			}
		}
		else if (event.getSource().equals(itsDefaultBtn))
		{
			defaultValues();
		}
		else if (event.getSource().equals(itsHelpBtn))
		{
			new HelpDialog(
				itsParentFrame,
				itsHelpIndex).showHelp();
		}
	}

	/**
	 * Bounds checking before parameters can be saved..
	 * @return boolean True if parameters are within
	 * specified bounds, false otherwise.
	 */
	private boolean checkBounds()
	{
		boolean isOK = true;
		// Only the field that currently has focus is checked here; fields that already lost focus
		// were validated then. If focus is on a button or nothing, the result stays true.
		Component compWithFocus = getFocusOwner();

		if (compWithFocus instanceof PJTextField)
		{
			// Example: focus is in the run-length field with text above its allowed range,
			// validateText returns false, the method returns false and OK does nothing.
			isOK = ((PJTextField) compWithFocus).validateText();
			try
			{
				if (!isOK)
				{
					// The value read here is discarded; the call is made only for its effect on
					// the invalid field, and a TKOutOfRangeException it raises is printed while
					// false is still returned.
					if (compWithFocus instanceof IntegerField)
						((IntegerField) compWithFocus).getValue();
					if (compWithFocus instanceof FloatField)
						((FloatField) compWithFocus).getValue();
				}
			}
			catch (TKOutOfRangeException exception)
			{
				exception.printStackTrace();
			}
		}
		return isOK;
	}

	/**
	 * Set relvant default values in the Primer Parameters
	 */
	private void setValues()
	{
		try
		{
			// One field feeds two parameters: the hairpin field sets both the internal and the 3'
			// end hairpin values; the self-dimer and cross-dimer fields likewise each set two.
			itsPrimerParams.setHairpinInternalDG(
				itsHairpinMaxDGlimTextFld.getValue());
			itsPrimerParams.setHairpin3EndDG(
				itsHairpinMaxDGlimTextFld.getValue());
			itsPrimerParams.setMaxAmpliconN(
				itsMaxAmpliconNTextFld.getValue());
			itsPrimerParams.setMaxTmMismatch(
				itsMaxTmMismatchTextFld.getValue());
			itsPrimerParams.setMinGCClamp(
				itsMinGCClampTextFld.getValue());
			itsPrimerParams.setSelfDimerDG3EndDG(
				itsSelfDimer3EndDGlimTextFld.getValue());
			itsPrimerParams.setSelfDimerInternalDG(
				itsSelfDimer3EndDGlimTextFld.getValue());
			itsPrimerParams.setMaxRunLen(
				itsMaxRunLenTextFld.getValue());
			itsPrimerParams.setCrossDimerInternalDG(
				itsCrossDimerInternalTextFld.getValue());
			itsPrimerParams.setCrossDimer3EndDG(
				itsCrossDimerInternalTextFld.getValue());
			itsPrimerParams.set3EndDGlimit(
				itsMax3EndDGLimTextFld.getValue());
		}
		catch (Exception exception)
		{
			// Setters already run before a failing getValue keep their new values; the rest keep
			// their old ones, and the dialog still closes.
			exception.printStackTrace();
		}
	}

	/**
	 * Display default values on this panel
	 */
	private void defaultValues()
	{
		try
		{
			// Only the displayed fields change here; the parameter object is untouched until OK
			// runs setValues, so Cancel after Default keeps the old settings.
			itsHairpinMaxDGlimTextFld.setValue(
				itsPrimerParams.getHPDG3EndDefault());
			itsSelfDimer3EndDGlimTextFld.setValue(
				itsPrimerParams.getDimerDG3EndDefault());
			itsMax3EndDGLimTextFld.setValue(
				itsPrimerParams.get3EndDGlimitDefault());
			itsCrossDimerInternalTextFld.setValue(
				itsPrimerParams.getCrossDimerInternalDGDefault());
			itsMinGCClampTextFld.setValue(
				itsPrimerParams.getMinGCClampDefault());
			itsMaxRunLenTextFld.setValue(
				itsPrimerParams.getMaxRunLenDefault());
			itsMaxTmMismatchTextFld.setValue(
				itsPrimerParams.getMaxTmMismatchDefault());
			itsMaxAmpliconNTextFld.setValue(
				itsPrimerParams.getMaxAmpliconNDefault());
		}
		catch (Exception exception)
		{
			// A failing setValue stops the remaining resets, leaving later fields with their
			// current text.
			exception.printStackTrace();
		}
	}

	/**
	 * TitledBorder for Primer Pair Settings on the
	 * advanced search dialog.
	 * @return JPanel Primer Pair Panel
	 */
	private JPanel primerPairPanel()
	{
		///- labels: PrimerPair
		JLabel lblMaxAmbiguousBases = new JLabel(
			MenuBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
		// setLabelFor makes Alt+A move focus to the bound field, so each mnemonic letter must stay
		// unique across both panels and the buttons.
		lblMaxAmbiguousBases.setDisplayedMnemonic( KeyEvent.VK_A);
		lblMaxAmbiguousBases.setLabelFor(itsMaxAmpliconNTextFld);
		JLabel lblMaxPrimerMismatch = new JLabel(
			MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"));
		lblMaxPrimerMismatch.setDisplayedMnemonic( KeyEvent.VK_P);
		lblMaxPrimerMismatch.setLabelFor(itsMaxTmMismatchTextFld);
		JLabel lblMaxPrmrPrmrDmrDdg = new JLabel(
			MenuBundle.getValue("CROSS_DIMER_LBL"));
		lblMaxPrmrPrmrDmrDdg.setDisplayedMnemonic( KeyEvent.VK_C);
		lblMaxPrmrPrmrDmrDdg.setLabelFor(itsCrossDimerInternalTextFld);

		///- set label layout
		JPanel primerPairLabelPanel = new JPanel(new GridLayout(0,1));
		primerPairLabelPanel.add(lblMaxAmbiguousBases);
		primerPairLabelPanel.add(lblMaxPrimerMismatch);
		primerPairLabelPanel.add(lblMaxPrmrPrmrDmrDdg);

		///- set textfield layout
		JPanel maxAmbiguousBasesPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT));
		maxAmbiguousBasesPanel.add(itsMaxAmpliconNTextFld);
		JPanel maxPrimerMismatchPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT));
		maxPrimerMismatchPanel.add(itsMaxTmMismatchTextFld);
		// Unit labels sit in the same FlowLayout row as their field, to its right.
		maxPrimerMismatchPanel.add(new JLabel(
			MenuBundle.getValue("C_DEGREE_LBL")));
		JPanel crossDimerInternalPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT));
		crossDimerInternalPanel.add(itsCrossDimerInternalTextFld);
		crossDimerInternalPanel.add(new JLabel(
			MenuBundle.getValue("KCAL_LBL")));

		JPanel primerPairTextFieldPanel = new JPanel(
			new GridLayout(0,1));
		primerPairTextFieldPanel.add(maxAmbiguousBasesPanel);
		primerPairTextFieldPanel.add(maxPrimerMismatchPanel);
		primerPairTextFieldPanel.add(crossDimerInternalPanel);

		// X_AXIS BoxLayout places the label column on the left and the field column on the right.
		JPanel primerPairPanel = new JPanel();
		primerPairPanel.setLayout(
			new BoxLayout(primerPairPanel, BoxLayout.X_AXIS));
		primerPairPanel.add(primerPairLabelPanel);
		primerPairPanel.add(primerPairTextFieldPanel);
		primerPairPanel.setBorder(
			BorderFactory.createTitledBorder(
				MenuBundle.getValue(
					"ADV_PRIMERPAIR_PARAM_BORDER")));

		return primerPairPanel;
	}

	/**
	 * TitledBorder for Primer Settings on the
	 * advanced search dialog.
	 * @return JPanel Primer Panel
	 */
	private JPanel primerPanel()
	{
		///- labels: Primer
		JLabel lblIntHairpin = new JLabel(
			MenuBundle.getValue("INT_HAIRPIN_LBL"));
		lblIntHairpin.setDisplayedMnemonic( KeyEvent.VK_N);
		lblIntHairpin.setLabelFor(itsHairpinMaxDGlimTextFld);

		JLabel lblInternalSelfDimerDDg = new JLabel(
			MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
		lblInternalSelfDimerDDg.setDisplayedMnemonic( KeyEvent.VK_S);
		lblInternalSelfDimerDDg.setLabelFor(itsSelfDimer3EndDGlimTextFld);

		// The trailing space is appended to the clamp label text before it is shown.
		JLabel lblMinGCClamp = new JLabel(
			new StringBuffer().append(
				MenuBundle.getValue(
					"MIN_GCCLAMP_LBL")).append(" ").toString());
		lblMinGCClamp.setDisplayedMnemonic( KeyEvent.VK_G);
		lblMinGCClamp.setLabelFor(itsMinGCClampTextFld);

		JLabel lblMaxRunLen = new JLabel(
			MenuBundle.getValue("RUNREPEAT_LBL"));
		lblMaxRunLen.setDisplayedMnemonic( KeyEvent.VK_R);
		lblMaxRunLen.setLabelFor(itsMaxRunLenTextFld);

		///- set textfield layout
		JPanel hairpinPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT));
		hairpinPanel.add(itsHairpinMaxDGlimTextFld);
		hairpinPanel.add(new JLabel(
			MenuBundle.getValue("KCAL_LBL")));

		JPanel selfDimer3EndPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT));
		selfDimer3EndPanel.add(itsSelfDimer3EndDGlimTextFld);
		selfDimer3EndPanel.add(new JLabel(
			MenuBundle.getValue("KCAL_LBL")));

		JPanel maxRunLenTextFldPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT));
		maxRunLenTextFldPanel.add(itsMaxRunLenTextFld);
		maxRunLenTextFldPanel.add(new JLabel(
			MenuBundle.getValue("BP_LBL")));

		// This label is built after the field rows above but is added fourth, matching
		// max3EndDGFieldPanel's position in primerTextFldPanel.
		JLabel lbl3EndDGlim = new JLabel(
			MenuBundle.getValue("3END_LBL"));
		lbl3EndDGlim.setDisplayedMnemonic( KeyEvent.VK_E);
		lbl3EndDGlim.setLabelFor(itsMax3EndDGLimTextFld);

		// Row order here (hairpin, self-dimer, run length, 3' end, GC clamp) must match the order
		// used for primerTextFldPanel below.
		JPanel primerLabelPanel = new JPanel(new GridLayout(0,1));
		primerLabelPanel.add(lblIntHairpin);
		primerLabelPanel.add(lblInternalSelfDimerDDg);
		primerLabelPanel.add(lblMaxRunLen);
		primerLabelPanel.add(lbl3EndDGlim);
		primerLabelPanel.add(lblMinGCClamp);

		JPanel primerTextFldPanel   = new JPanel(new GridLayout(0,1));
		JPanel max3EndDGFieldPanel  = new JPanel(
			new FlowLayout(FlowLayout.LEFT));
		max3EndDGFieldPanel.add(itsMax3EndDGLimTextFld);
		max3EndDGFieldPanel.add(new JLabel(
			MenuBundle.getValue("KCAL_LBL")));

		JPanel minGCClampFieldPanel = new JPanel(
			new FlowLayout(FlowLayout.LEFT));
		// Unlike the other rows, the GC clamp field has no unit label.
		minGCClampFieldPanel.add(itsMinGCClampTextFld);

		primerTextFldPanel.add(hairpinPanel);
		primerTextFldPanel.add(selfDimer3EndPanel);
		primerTextFldPanel.add(maxRunLenTextFldPanel);
		primerTextFldPanel.add(max3EndDGFieldPanel);
		primerTextFldPanel.add(minGCClampFieldPanel);

		///- Primer Picking
		JPanel primerPickPanel = new JPanel();
		primerPickPanel.setLayout(
			new BoxLayout(primerPickPanel, BoxLayout.X_AXIS ));
		primerPickPanel.add(primerLabelPanel);
		primerPickPanel.add(primerTextFldPanel);
		primerPickPanel.setBorder(
			BorderFactory.createTitledBorder(
				MenuBundle.getValue(
					"ADV_PRIMER_PARAM_BORDER")));

		return primerPickPanel ;
	}

	/**
	 * Panel containing the buttons for the dialog.
	 * @return JPanel Button panel.
	 */
	private JPanel getBtnPanel()
	{
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BorderLayout());
		JPanel rightButton = new JPanel();
		// One row of three equal cells with 5-pixel gaps between them, so OK, Cancel and Help all
		// take the width of the widest button.
		rightButton.setLayout(new GridLayout(1, 3, 5, 5));

		rightButton.add(itsOkBtn);
		rightButton.add(itsCancelBtn);
		rightButton.add(itsHelpBtn);
		// Default sits alone at the left edge, apart from the OK, Cancel and Help group on the
		// right.
		btnPanel.add(itsDefaultBtn, BorderLayout.WEST);
		btnPanel.add(rightButton, BorderLayout.EAST);

		btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return btnPanel;
	}

	/**
	 * Returns the initiator GUI component.
	 * @return Component
	 */
	protected Component getIntiatorComponent()
	{
		// This field is assigned in initializeComponents, so it is null if that method has not run
		// or if a field built before it threw.
		return itsMax3EndDGLimTextFld;
	}
}
