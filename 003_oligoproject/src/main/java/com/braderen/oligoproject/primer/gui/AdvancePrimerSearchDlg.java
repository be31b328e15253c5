/*
 * Builds eleven range-checked number fields from a PrimerParameters object and shows them on two
 * CardLayout pages. The same object feeds the fields at creation, refills them when the dialog is
 * closed without OK, and receives their values only when the search dialog calls setAdvanceValues.
 * Each field gets its current value, its lower and upper bound and its default from the
 * parameters. Each field checks itself when it loses focus, so OK checks only the field that has
 * focus. The Default button resets the fields only and leaves the parameters unchanged.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerParameters;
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
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Advanced primer parameters of the primer, tiling primer and genome primer search dialogs. Page 0
 * holds the primer parameters, page 1 the primer pair parameters. OK and Cancel only close the
 * dialog; the search dialog writes the field values into its parameters with setAdvanceValues().
 */
public class AdvancePrimerSearchDlg extends AbstractAdvDlg
{
	/**
	 * Used as the column width of every field, and passed as the last argument of the FloatField
	 * constructor.
	 */
	private final int MAX_DIGITES = 6;

	/** Page shown: 0 = primer parameters, 1 = primer pair parameters. */
	int itsParamOption;

	/**
	 * Fields of page 0 in display order. This first one is the field that page 0 starts with in
	 * getIntiatorComponent.
	 */
	FloatField itsHairpin3EndDGlimTextFld;
	private FloatField itsHairpinInternalDGlimTextFld;
	private FloatField itsSelfDimer3EndDGlimTextFld;
	private FloatField itsSelfDimerInternalDGlimTextFld;
	private FloatField itsMax3EndDGLimTextFld;
	private IntegerField itsMaxRunLenTextFld;
	private IntegerField itsMinGCClampTextFld;

	/**
	 * Fields of page 1 in display order. This first one is the field that page 1 starts with in
	 * getIntiatorComponent.
	 */
	IntegerField itsMaxAmpliconNTextFld;
	private FloatField itsMaxTmMismatchTextFld;
	private FloatField itsCrossDimer3EndTextFld;
	private FloatField itsCrossDimerInternalTextFld;

	private JButton itsDefaultBtn;
	private JPanel itsCardPanel;
	private PrimerParameters itsPrimerParams;
	private String itsHelpFile;
	private String itsHelpAdvIndex;

	/**
	 * @param primerParams parameters the fields are read from and written to
	 * @param parent the search dialog
	 * @param helpFile help file
	 * @param helpAdvIndex help index of this dialog
	 */
	public AdvancePrimerSearchDlg(PrimerParameters primerParams, JDialog parent, String helpFile, String helpAdvIndex)
	{
		// The parent is the search dialog, and the title comes from the message bundle.
		super(parent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		itsPrimerParams = primerParams;
		itsHelpFile = helpFile;
		itsHelpAdvIndex = helpAdvIndex;
		// Components must exist before setLayout places them, and pack must come last so the size
		// fits the finished pages.
		initializeComponents();
		setLayout();
		// Handles the window-close button. closeDialog describes what closing does.
		addWindowListener(new AdvancePrimerSearchDlgClosure(this));
		pack();
	}

	protected void initializeComponents()
	{
		super.initializeComponents();
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		// Not default-capable, so Enter never resets the fields to their defaults.
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.addActionListener(itsBtnListener);
		// 'D' is the mnemonic given to the Default button just above. Together with Escape, these
		// are the keys that the field focus manager is told to ignore.
		char[] ignoreChars = {'H', 'D'};
		int[] ignoreKeys = {KeyEvent.VK_ESCAPE};
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeys);
		TKFldMouseListener mLstnr = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(mLstnr);
		itsDefaultBtn.addMouseListener(mLstnr);
		itsCancelBtn.addMouseListener(mLstnr);
		// Every field takes the arguments in the order value, lower bound, upper bound, default.
		// An out-of-range exception from any constructor is only printed.
		try
		{
			itsHairpin3EndDGlimTextFld = floatField(itsPrimerParams.getHairpin3EndDG(), itsPrimerParams.getHPDG3EndLR(),
				itsPrimerParams.getHPDG3EndUR(), itsPrimerParams.getHPDG3EndDefault());
			itsHairpinInternalDGlimTextFld = floatField(itsPrimerParams.getHairpinInternalDG(), itsPrimerParams.getHPDGIntrLR(),
				itsPrimerParams.getHPDGIntrUR(), itsPrimerParams.getHPDGIntrDefault());
			itsSelfDimer3EndDGlimTextFld = floatField(itsPrimerParams.getSelfDimer3EndDG(), itsPrimerParams.getDimerDG3EndLR(),
				itsPrimerParams.getDimerDG3EndUR(), itsPrimerParams.getDimerDG3EndDefault());
			itsSelfDimerInternalDGlimTextFld = floatField(itsPrimerParams.getSelfDimerInternalDG(), itsPrimerParams.getDimerDGIntrLR(),
				itsPrimerParams.getDimerDGIntrUR(), itsPrimerParams.getDimerDGIntrDefault());
			itsMax3EndDGLimTextFld = floatField(itsPrimerParams.get3EndDGlimit(), itsPrimerParams.get3EndDGlimitLR(),
				itsPrimerParams.get3EndDGlimitUR(), itsPrimerParams.get3EndDGlimitDefault());
			itsMaxRunLenTextFld = integerField(itsPrimerParams.getMaxRunLen(), itsPrimerParams.getMaxRunLenLR(),
				itsPrimerParams.getMaxRunLenUR(), itsPrimerParams.getMaxRunLenDefault());
			itsMinGCClampTextFld = integerField(itsPrimerParams.getMinGCClamp(), itsPrimerParams.getMinGCClampLR(),
				itsPrimerParams.getMinGCClampUR(), itsPrimerParams.getMinGCClampDefault());
			itsMaxAmpliconNTextFld = integerField(itsPrimerParams.getMaxAmpliconN(), itsPrimerParams.getMaxAmpliconNLR(),
				itsPrimerParams.getMaxAmpliconNUR(), itsPrimerParams.getMaxAmpliconNDefault());
			itsMaxTmMismatchTextFld = floatField(itsPrimerParams.getMaxTmMismatch(), itsPrimerParams.getMaxTmMismatchLR(),
				itsPrimerParams.getMaxTmMismatchUR(), itsPrimerParams.getMaxTmMismatchDefault());
			itsCrossDimer3EndTextFld = floatField(itsPrimerParams.getCrossDimer3EndDG(), itsPrimerParams.getCrossDimer3EndDGLR(),
				itsPrimerParams.getCrossDimer3EndDGUR(), itsPrimerParams.getCrossDimer3EndDGDefault());
			itsCrossDimerInternalTextFld = floatField(itsPrimerParams.getCrossDimerInternalDG(), itsPrimerParams.getCrossDimerInternalDGLR(),
				itsPrimerParams.getCrossDimerInternalDGUR(), itsPrimerParams.getCrossDimerInternalDGDefault());
		}
		catch (TKOutOfRangeException toore)
		{
			toore.printStackTrace();
		}
	}

	/**
	 * Validation on focus loss makes each field check its range when the user leaves it. That is
	 * why checkBounds only needs to look at the focused field.
	 */
	private FloatField floatField(float value, float lower, float upper, float def) throws TKOutOfRangeException
	{
		FloatField field = new FloatField(value, lower, upper, def, MAX_DIGITES);
		field.setColumns(MAX_DIGITES);
		field.validateOnFocusLost(true);
		return field;
	}

	/**
	 * Same as floatField, but IntegerField gets no digit argument; MAX_DIGITES only sets its
	 * width.
	 */
	private IntegerField integerField(int value, int lower, int upper, int def) throws TKOutOfRangeException
	{
		IntegerField field = new IntegerField(value, lower, upper, def);
		field.setColumns(MAX_DIGITES);
		field.validateOnFocusLost(true);
		return field;
	}

	protected void setLayout()
	{
		// Cards are named "0" and "1" so that String.valueOf(option) in showAdvanceParamDlg
		// selects them directly.
		itsCardPanel = new JPanel(new CardLayout());
		// Labels, fields and unit keys are parallel arrays of the same length. A null unit key, as
		// for the GC clamp, means that row shows no unit label.
		itsCardPanel.add(paramPanel("ADV_PRIMER_PARAM_BORDER",
			new String[] {"MAX_HAIRPIN_LBL", "INTERNAL_HAIRPIN_LBL", "SELF_DIMER_LBL", "INT_SELF_DIMER_LBL", "3END_LBL",
				"RUNREPEAT_LBL", "MIN_GCCLAMP_LBL"},
			new Component[] {itsHairpin3EndDGlimTextFld, itsHairpinInternalDGlimTextFld, itsSelfDimer3EndDGlimTextFld,
				itsSelfDimerInternalDGlimTextFld, itsMax3EndDGLimTextFld, itsMaxRunLenTextFld, itsMinGCClampTextFld},
			new String[] {"KCAL_LBL", "KCAL_LBL", "KCAL_LBL", "KCAL_LBL", "KCAL_LBL", "BP_LBL", null}), "0");
		// The ambiguous-bases count has no unit, the Tm mismatch is in degrees, and both cross
		// dimer fields are in kcal.
		itsCardPanel.add(paramPanel("ADV_PRIMERPAIR_PARAM_BORDER",
			new String[] {"MAX_AMBIGUOUSBASES_LBL", "MAX_PRIMERMISMATCH_LBL", "CDIMER_3END_LBL", "CDIMER_INTERNAL_LBL"},
			new Component[] {itsMaxAmpliconNTextFld, itsMaxTmMismatchTextFld, itsCrossDimer3EndTextFld, itsCrossDimerInternalTextFld},
			new String[] {null, "C_DEGREE_LBL", "KCAL_LBL", "KCAL_LBL"}), "1");
		getContentPane().add(itsCardPanel, BorderLayout.CENTER);

		// One row of three cells gives OK, Cancel and Help equal widths. Default sits apart on the
		// left.
		JPanel rightButton = new JPanel(new GridLayout(1, 3, 5, 5));
		rightButton.add(itsOkBtn);
		rightButton.add(itsCancelBtn);
		rightButton.add(itsHelpBtn);
		JPanel btnPanel = new JPanel(new BorderLayout());
		btnPanel.add(itsDefaultBtn, BorderLayout.WEST);
		btnPanel.add(rightButton, BorderLayout.EAST);
		btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	/**
	 * One page: a column of labels beside a column of fields with their units.
	 */
	private JPanel paramPanel(String borderKey, String[] labelKeys, Component[] fields, String[] unitKeys)
	{
		// Zero rows and one column lets any number of rows stack. Both columns get one row per
		// field, so each label lines up with its field.
		JPanel labelPanel = new JPanel(new GridLayout(0, 1));
		JPanel txtFieldPanel = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < fields.length; i++)
		{
			// The trailing space separates the label from its field.
			JLabel label = new JLabel(MenuBundle.getValue(labelKeys[i]) + " ");
			label.setLabelFor(fields[i]);
			labelPanel.add(label);
			JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			fieldPanel.add(fields[i]);
			// A row with no unit key shows only the field.
			if (unitKeys[i] != null)
				fieldPanel.add(new JLabel(MenuBundle.getValue(unitKeys[i])));
			txtFieldPanel.add(fieldPanel);
		}
		JPanel parentPanel = new JPanel();
		parentPanel.setLayout(new BoxLayout(parentPanel, BoxLayout.X_AXIS));
		parentPanel.add(labelPanel);
		parentPanel.add(txtFieldPanel);
		parentPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue(borderKey)));
		return parentPanel;
	}

	/**
	 * Shows the page of the given option (0 = primer, 1 = primer pair parameters).
	 */
	public void showAdvanceParamDlg(int option)
	{
		// The option is stored before the dialog is shown, so getIntiatorComponent picks the first
		// field of that page.
		itsParamOption = option;
		((CardLayout) itsCardPanel.getLayout()).show(itsCardPanel, String.valueOf(option));
		showDlg();
	}

	protected void actions(ActionEvent ae)
	{
		if (ae.getSource().equals(itsOkBtn))
		{
			// If the focused field fails its range check, the dialog stays open and itsOption is
			// not set to 0.
			if (checkBounds())
			{
				itsOption = 0;
				dispose();
			}
		}
		else if (ae.getSource().equals(itsDefaultBtn))
		{
			// Resets only the fields. The parameters change later, through setAdvanceValues.
			defaultAllAdvValues();
		}
		else if (ae.getSource().equals(itsHelpBtn))
		{
			// Opens the help file at this dialog's own index.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, itsHelpAdvIndex);
			itsHelpDialog.showHelp();
		}
	}

	/**
	 * Cancel and window closing put the stored parameter values back into the fields.
	 */
	public void closeDialog()
	{
		try
		{
			// Puts the last stored values back, so edits that were never written through
			// setAdvanceValues are dropped and do not show the next time the dialog opens.
			itsHairpin3EndDGlimTextFld.setValue(itsPrimerParams.getHairpin3EndDG());
			itsHairpinInternalDGlimTextFld.setValue(itsPrimerParams.getHairpinInternalDG());
			itsSelfDimer3EndDGlimTextFld.setValue(itsPrimerParams.getSelfDimer3EndDG());
			itsSelfDimerInternalDGlimTextFld.setValue(itsPrimerParams.getSelfDimerInternalDG());
			itsMax3EndDGLimTextFld.setValue(itsPrimerParams.get3EndDGlimit());
			itsMaxRunLenTextFld.setValue(itsPrimerParams.getMaxRunLen());
			itsMinGCClampTextFld.setValue(itsPrimerParams.getMinGCClamp());
			itsMaxAmpliconNTextFld.setValue(itsPrimerParams.getMaxAmpliconN());
			itsMaxTmMismatchTextFld.setValue(itsPrimerParams.getMaxTmMismatch());
			itsCrossDimer3EndTextFld.setValue(itsPrimerParams.getCrossDimer3EndDG());
			itsCrossDimerInternalTextFld.setValue(itsPrimerParams.getCrossDimerInternalDG());
		}
		catch (TKOutOfRangeException toore)
		{
			toore.printStackTrace();
		}
		// The inherited close runs only after the fields have been restored.
		super.closeDialog();
	}

	/**
	 * Only the focused field is checked; the others are checked when they lose the focus.
	 */
	private boolean checkBounds()
	{
		// Returns true when focus is not on a PJTextField, or when that field's text is valid.
		Component comp = getFocusOwner();
		if (!(comp instanceof PJTextField) || ((PJTextField) comp).validateText())
			return true;
		try
		{
			// The value is read only for its range check and then discarded. An out-of-range
			// exception is printed, and false is returned whenever the focused field's text is
			// invalid.
			if (comp instanceof IntegerField)
				((IntegerField) comp).getValue();
			if (comp instanceof FloatField)
				((FloatField) comp).getValue();
		}
		catch (TKOutOfRangeException toore)
		{
			toore.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes the field values into the primer parameters.
	 */
	public void setAdvanceValues() throws TKOutOfRangeException
	{
		// Each getValue can throw TKOutOfRangeException to the caller. Fields written before the
		// one that throws stay written in the parameters.
		itsPrimerParams.setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());
		itsPrimerParams.setHairpinInternalDG(itsHairpinInternalDGlimTextFld.getValue());
		itsPrimerParams.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
		itsPrimerParams.setSelfDimerInternalDG(itsSelfDimerInternalDGlimTextFld.getValue());
		itsPrimerParams.set3EndDGlimit(itsMax3EndDGLimTextFld.getValue());
		itsPrimerParams.setMaxRunLen(itsMaxRunLenTextFld.getValue());
		itsPrimerParams.setMinGCClamp(itsMinGCClampTextFld.getValue());
		itsPrimerParams.setMaxAmpliconN(itsMaxAmpliconNTextFld.getValue());
		itsPrimerParams.setMaxTmMismatch(itsMaxTmMismatchTextFld.getValue());
		itsPrimerParams.setCrossDimer3EndDG(itsCrossDimer3EndTextFld.getValue());
		itsPrimerParams.setCrossDimerInternalDG(itsCrossDimerInternalTextFld.getValue());
	}

	/**
	 * Puts the default values into the fields; the parameters change with setAdvanceValues().
	 */
	public void defaultAllAdvValues()
	{
		try
		{
			// Each default is the one passed to the field's constructor from the parameters'
			// default getters.
			itsHairpin3EndDGlimTextFld.setValue(itsHairpin3EndDGlimTextFld.getDefaultValue());
			itsHairpinInternalDGlimTextFld.setValue(itsHairpinInternalDGlimTextFld.getDefaultValue());
			itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
			itsSelfDimerInternalDGlimTextFld.setValue(itsSelfDimerInternalDGlimTextFld.getDefaultValue());
			itsMax3EndDGLimTextFld.setValue(itsMax3EndDGLimTextFld.getDefaultValue());
			itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
			itsMinGCClampTextFld.setValue(itsMinGCClampTextFld.getDefaultValue());
			itsMaxAmpliconNTextFld.setValue(itsMaxAmpliconNTextFld.getDefaultValue());
			itsMaxTmMismatchTextFld.setValue(itsMaxTmMismatchTextFld.getDefaultValue());
			itsCrossDimer3EndTextFld.setValue(itsCrossDimer3EndTextFld.getDefaultValue());
			itsCrossDimerInternalTextFld.setValue(itsCrossDimerInternalTextFld.getDefaultValue());
		}
		catch (TKOutOfRangeException toore)
		{
			toore.printStackTrace();
		}
	}

	/**
	 * Sets the maximum ambiguous bases field (tiling primer search).
	 */
	public void setMaxAmpliconN(int n)
	{
		try
		{
			// A value outside the field's range throws, and the exception is only printed.
			itsMaxAmpliconNTextFld.setValue(n);
		}
		catch (TKOutOfRangeException toore)
		{
			toore.printStackTrace();
		}
	}

	protected Component getIntiatorComponent()
	{
		// Page 0 starts at the hairpin 3' end field, and any other option starts at the
		// ambiguous-bases field.
		return itsParamOption == 0 ? itsHairpin3EndDGlimTextFld : itsMaxAmpliconNTextFld;
	}
}
