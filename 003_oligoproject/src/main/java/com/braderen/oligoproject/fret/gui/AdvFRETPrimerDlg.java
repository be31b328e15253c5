/*
 * Edits eleven primer and primer-pair search limits held in a shared FRETOptPrimerParameters
 * object. The constructor builds range-checked float and integer fields from the object's current
 * values, bounds and defaults, lays them out in two titled panels above a button row, and focuses
 * the hairpin 3'-end field when the window opens. On OK, only the focused field is checked before
 * every field is copied back into the object and OK_OPTION is recorded. Default refills the fields
 * from the object's defaults without writing to the object, and Help opens a help dialog for the
 * stored file name.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.fret.FRETMenuBundle;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AdvFRETPrimerDlg extends AbstractAdvDlg
{

	/**
	 * Serves as the column width of every field and as the digit limit passed to each FloatField
	 * constructor. IntegerField constructors take no digit limit.
	 */
	private final int MAX_DIGITES = 6;
	private FloatField itsHairpinMaxDGIntlimTextFld;
	/**
	 * Gets keyboard focus when the window opens and is returned by getIntiatorComponent.
	 */
	FloatField itsHairpinMaxDG3EndlimTextFld;
	private FloatField itsSelfDimer3EndDGlimTextFld;
	private FloatField itsSelfDimerIntEndDGlimTextFld;
	private IntegerField itsMaxRunLenTextFld;
	private FloatField itsMax3EndDGLimTextFld;
	private IntegerField itsMinGCClampTextFld;
	private IntegerField itsMaxAmpliconNTextFld;
	private FloatField itsMaxTmMismatchTextFld;
	private FloatField itsCrossDimer3EndTextFld;
	private FloatField itsCrossDimerInternalTextFld;
	private JButton itsDefaultBtn;
	/**
	 * Shared with the caller and changed in place. It supplies each field's value, low and high
	 * limits and default. It is written by setValues on OK, and by the recovery path in
	 * initializeComponents.
	 */
	private FRETOptPrimerParameters itsFRETPrimerParams;
	/**
	 * Passed to HelpDialog on each Help press. setHelpFileInfo can replace the name given to the
	 * constructor.
	 */
	private String itsHelpFileName = "";
	private String itsHelpFileIndex = "";


	
	
	/**
	 * The order of steps matters. The parameters object and help name must be stored before
	 * initializeComponents reads them. setLayout adds the field objects that initializeComponents
	 * created, and pack sizes the dialog only after the panels are in place.
	 */
	public AdvFRETPrimerDlg(JDialog frame, FRETOptPrimerParameters aFRETPrimerParams, String aHelpFileName)
	{
		super(frame, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		
		// The owner dialog's own parent must be a JFrame, or this cast throws ClassCastException.
		// The frame is later used as the parent of the help dialog.
		itsParentFrame = (JFrame)frame.getParent();
		itsFRETPrimerParams = aFRETPrimerParams;
		itsHelpFileName = aHelpFileName;
		initializeComponents();
		setLayout();
		pack();
		
		// The close box goes through closeDialog, not through actions, so setValues is never
		// reached from here.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				closeDialog();
			}
			
			public void windowOpened(WindowEvent e)
			{
				itsHairpinMaxDG3EndlimTextFld.requestFocus();
			}
		});
	}


	/**
	 * The base call comes first because this method uses itsHelpBtn, itsBtnListener and
	 * itsTKFldFocusManager, none of which is assigned in this class.
	 */
	protected void initializeComponents()
	{
		super.initializeComponents();
		
		// Fields are built in order inside one try block. If a stored value is outside its range,
		// construction stops at that field, and the fields are built again from the defaults.
		try
		{
			// A single listener instance is shared by the Default and Help buttons.
			TKFldMouseListener mouseAdapter = new TKFldMouseListener();
			itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
			itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
			// Keeps the Default button from becoming the root pane's default button, so pressing
			// Enter cannot trigger a reset.
			itsDefaultBtn.setDefaultCapable(false);
			itsDefaultBtn.addActionListener(itsBtnListener);
			itsDefaultBtn.addMouseListener(mouseAdapter);
			itsHelpBtn.addMouseListener(mouseAdapter);
			
			// 'D' matches the Default button's mnemonic set above. These characters and the Escape
			// key go into the shared focus manager's ignore lists.
			char[] validChars = { 'D', 'H' };
			int[] validKeys = { KeyEvent.VK_ESCAPE };
			itsTKFldFocusManager.setIgnoreChars(validChars);
			itsTKFldFocusManager.setIgnoreKeyEvents(validKeys);
			
			// Arguments are the current value, the low and high limits, the default and the digit
			// limit. Each float field repeats this pattern, and the integer fields take the first
			// four.
			itsHairpinMaxDGIntlimTextFld = new FloatField(itsFRETPrimerParams.getHairpinInternalDG(), itsFRETPrimerParams.getHPDGIntrLR(),
				itsFRETPrimerParams.getHPDGIntrUR(), itsFRETPrimerParams.getHPDGIntrDefault(), MAX_DIGITES);
			itsHairpinMaxDGIntlimTextFld.setColumns(MAX_DIGITES);
			// checkBounds only checks the field that holds focus when OK is pressed. Every other
			// field therefore relies on this focus-lost check to reject bad text.
			itsHairpinMaxDGIntlimTextFld.validateOnFocusLost(true);
	
			itsHairpinMaxDG3EndlimTextFld = new FloatField(itsFRETPrimerParams.getHairpin3EndDG(), itsFRETPrimerParams.getHPDG3EndLR(),
				itsFRETPrimerParams.getHPDG3EndUR(), itsFRETPrimerParams.getHPDG3EndDefault(), MAX_DIGITES);
			itsHairpinMaxDG3EndlimTextFld.setColumns(MAX_DIGITES);
			itsHairpinMaxDG3EndlimTextFld.validateOnFocusLost(true);
	
			itsSelfDimer3EndDGlimTextFld = new FloatField(itsFRETPrimerParams.getSelfDimer3EndDG(), itsFRETPrimerParams.getDimerDG3EndLR(),
				itsFRETPrimerParams.getDimerDG3EndUR(), itsFRETPrimerParams.getDimerDG3EndDefault(), MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
	
			itsSelfDimerIntEndDGlimTextFld = new FloatField(itsFRETPrimerParams.getSelfDimerInternalDG(), itsFRETPrimerParams.getDimerDGIntrLR(),
				itsFRETPrimerParams.getDimerDGIntrUR(), itsFRETPrimerParams.getDimerDGIntrDefault(), MAX_DIGITES);
			itsSelfDimerIntEndDGlimTextFld.setColumns(MAX_DIGITES);
			itsSelfDimerIntEndDGlimTextFld.validateOnFocusLost(true);
	
			// Integer fields get the same column width but no digit limit in their constructor.
			itsMaxRunLenTextFld = new IntegerField(itsFRETPrimerParams.getMaxRunLen(), itsFRETPrimerParams.getMaxRunLenLR(),
				itsFRETPrimerParams.getMaxRunLenUR(), itsFRETPrimerParams.getMaxRunLenDefault());
			itsMaxRunLenTextFld.setColumns(MAX_DIGITES);
			itsMaxRunLenTextFld.validateOnFocusLost(true);
	
			itsMax3EndDGLimTextFld = new FloatField(itsFRETPrimerParams.get3EndDGlimit(), itsFRETPrimerParams.get3EndDGlimitLR(),
				itsFRETPrimerParams.get3EndDGlimitUR(), itsFRETPrimerParams.get3EndDGlimitDefault(), MAX_DIGITES);
			itsMax3EndDGLimTextFld.setColumns(MAX_DIGITES);
			itsMax3EndDGLimTextFld.validateOnFocusLost(true);
	
			itsMinGCClampTextFld = new IntegerField(itsFRETPrimerParams.getMinGCClamp(), itsFRETPrimerParams.getMinGCClampLR(),
				itsFRETPrimerParams.getMinGCClampUR(), itsFRETPrimerParams.getMinGCClampDefault());
			itsMinGCClampTextFld.setColumns(MAX_DIGITES);
			itsMinGCClampTextFld.validateOnFocusLost(true);
	
			itsMaxAmpliconNTextFld = new IntegerField(itsFRETPrimerParams.getMaxAmpliconN(), itsFRETPrimerParams.getMaxAmpliconNLR(),
				itsFRETPrimerParams.getMaxAmpliconNUR(), itsFRETPrimerParams.getMaxAmpliconNDefault());
			itsMaxAmpliconNTextFld.setColumns(MAX_DIGITES);
			itsMaxAmpliconNTextFld.validateOnFocusLost(true);
		
			itsMaxTmMismatchTextFld = new FloatField(itsFRETPrimerParams.getMaxTmMismatch(), itsFRETPrimerParams.getMaxTmMismatchLR(),
				itsFRETPrimerParams.getMaxTmMismatchUR(), itsFRETPrimerParams.getMaxTmMismatchDefault(), MAX_DIGITES);
			itsMaxTmMismatchTextFld.setColumns(MAX_DIGITES);
			itsMaxTmMismatchTextFld.validateOnFocusLost(true);
		
			itsCrossDimerInternalTextFld = new FloatField(itsFRETPrimerParams.getCrossDimerInternalDG(), itsFRETPrimerParams.getCrossDimerInternalDGLR(),
				itsFRETPrimerParams.getCrossDimerInternalDGUR(), itsFRETPrimerParams.getCrossDimerInternalDGDefault(), MAX_DIGITES);
			itsCrossDimerInternalTextFld.setColumns(MAX_DIGITES);
			itsCrossDimerInternalTextFld.validateOnFocusLost(true);
			
			itsCrossDimer3EndTextFld = new FloatField(itsFRETPrimerParams.getCrossDimer3EndDG(), itsFRETPrimerParams.getCrossDimer3EndDGLR(),
				itsFRETPrimerParams.getCrossDimer3EndDGUR(), itsFRETPrimerParams.getCrossDimer3EndDGDefault(), MAX_DIGITES);
			itsCrossDimer3EndTextFld.setColumns(MAX_DIGITES);
			itsCrossDimer3EndTextFld.validateOnFocusLost(true);
	
		}
		catch (TKOutOfRangeException range)
		{
			// The trace is printed and construction then recovers instead of failing.
			range.printStackTrace();
			// A stored value outside its range: the fields are built again from the defaults, as
			// the Default button sets them.
			itsFRETPrimerParams.setHairpinInternalDG(itsFRETPrimerParams.getHPDGIntrDefault());
			itsFRETPrimerParams.setHairpin3EndDG(itsFRETPrimerParams.getHPDG3EndDefault());
			itsFRETPrimerParams.setSelfDimerDG3EndDG(itsFRETPrimerParams.getDimerDG3EndDefault());
			itsFRETPrimerParams.setSelfDimerInternalDG(itsFRETPrimerParams.getDimerDGIntrDefault());
			itsFRETPrimerParams.set3EndDGlimit(itsFRETPrimerParams.get3EndDGlimitDefault());
			itsFRETPrimerParams.setCrossDimerInternalDG(itsFRETPrimerParams.getCrossDimerInternalDGDefault());
			itsFRETPrimerParams.setCrossDimer3EndDG(itsFRETPrimerParams.getCrossDimer3EndDGDefault());
			itsFRETPrimerParams.setMinGCClamp(itsFRETPrimerParams.getMinGCClampDefault());
			itsFRETPrimerParams.setMaxRunLen(itsFRETPrimerParams.getMaxRunLenDefault());
			itsFRETPrimerParams.setMaxTmMismatch(itsFRETPrimerParams.getMaxTmMismatchDefault());
			itsFRETPrimerParams.setMaxAmpliconN(itsFRETPrimerParams.getMaxAmpliconNDefault());
			// The recursive call reruns the base initialisation and recreates the Default button
			// and every field, now from the stored defaults. Fields built before the failure are
			// replaced. Example: if the stored run length is above its upper bound, the four float
			// fields before it are built, then IntegerField throws, all eleven values are reset,
			// and the second pass builds all eleven fields. These defaults stay in the shared
			// object even if the user later cancels.
			initializeComponents();
		}
	}


	/**
	 * Must run after initializeComponents, because both field panels add the field objects it
	 * creates.
	 */
	protected void setLayout()
	{
		getContentPane().add(primerPanel(), BorderLayout.NORTH);
		getContentPane().add(primerPairPanel(), BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
	}


	/**
	 * Dispatches on the event source. Sources other than OK, Default and Help pass through this
	 * method with no effect.
	 */
	protected void actions(ActionEvent ae)
	{
		
		if (ae.getSource().equals(itsOkBtn))
		{
			// When the check fails, the dialog stays open, nothing is written, and itsOption is
			// left as it was.
			if (checkBounds())
			{
				setValues();
				// This is the only place in the class that sets OK_OPTION, and it happens only
				// after the values have been copied.
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		}
		else if (ae.getSource().equals(itsDefaultBtn))
		{
			defaultValues();
		}
		else if (ae.getSource().equals(itsHelpBtn))
		{
			// A new help dialog is built on each press. It uses the JFrame taken in the
			// constructor and the current help file name.
			HelpDialog helpDlg = new HelpDialog(itsParentFrame, itsHelpFileName);
			helpDlg.showHelp();
		}
	}


	/**
	 * Only the focus owner is validated. If OK is activated from the keyboard while a field has
	 * focus, that field has not yet had its focus-lost check, so it is checked here. If focus is
	 * elsewhere, or getFocusOwner returns null, no field is checked and the result is true.
	 */
	private boolean checkBounds()
	{
		boolean isValid = true;
		
		Component focusOwner = getFocusOwner();

		if (focusOwner instanceof PJTextField)
		{
			// validateText tests the field's current text against its limits and returns whether
			// it passed.
			isValid = ((PJTextField)focusOwner).validateText();

			try
			{
				if (!isValid)
				{
					// Reading the value reports the out-of-range entry
					if (focusOwner instanceof IntegerField)
					{
						((IntegerField)focusOwner).getValue();
					}
					if (focusOwner instanceof FloatField)
					{
						((FloatField)focusOwner).getValue();
					}
				}
			}
			catch (TKOutOfRangeException range)
			{
				// The exception is printed and swallowed. isValid stays false, so OK is still
				// refused.
				range.printStackTrace();
			}
		}

		// Returns true when the focus owner is not a PJTextField or when its text passed
		// validation.
		return isValid;
	}


	/**
	 * Copies all eleven fields into the shared object in a fixed order. If any getValue throws,
	 * the setters before it have already run and those after it are skipped. The exception is only
	 * printed, and actions still records OK and disposes the dialog.
	 */
	private void setValues()
	{
		
		try
		{
			itsFRETPrimerParams.setHairpinInternalDG(itsHairpinMaxDGIntlimTextFld.getValue());
			itsFRETPrimerParams.setHairpin3EndDG(itsHairpinMaxDG3EndlimTextFld.getValue());
	
			itsFRETPrimerParams.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
	
			itsFRETPrimerParams.setSelfDimerInternalDG(itsSelfDimerIntEndDGlimTextFld.getValue());
	
			itsFRETPrimerParams.set3EndDGlimit(itsMax3EndDGLimTextFld.getValue());
	
			itsFRETPrimerParams.setCrossDimerInternalDG(itsCrossDimerInternalTextFld.getValue());
	
			itsFRETPrimerParams.setCrossDimer3EndDG(itsCrossDimer3EndTextFld.getValue());
	
			itsFRETPrimerParams.setMinGCClamp(itsMinGCClampTextFld.getValue());
	
			itsFRETPrimerParams.setMaxRunLen(itsMaxRunLenTextFld.getValue());
			itsFRETPrimerParams.setMaxTmMismatch(itsMaxTmMismatchTextFld.getValue());
	
			itsFRETPrimerParams.setMaxAmpliconN(itsMaxAmpliconNTextFld.getValue());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Changes only what the fields display. The shared object keeps its values until OK runs
	 * setValues, so choosing Default and then Cancel does not change the parameters through this
	 * class.
	 */
	private void defaultValues()
	{
		
		try
		{
			itsHairpinMaxDGIntlimTextFld.setValue(itsFRETPrimerParams.getHPDGIntrDefault());
			itsHairpinMaxDG3EndlimTextFld.setValue(itsFRETPrimerParams.getHPDG3EndDefault());
	
			itsSelfDimer3EndDGlimTextFld.setValue(itsFRETPrimerParams.getDimerDG3EndDefault());
	
			itsSelfDimerIntEndDGlimTextFld.setValue(itsFRETPrimerParams.getDimerDGIntrDefault());
	
			itsMax3EndDGLimTextFld.setValue(itsFRETPrimerParams.get3EndDGlimitDefault());
	
			itsCrossDimerInternalTextFld.setValue(itsFRETPrimerParams.getCrossDimerInternalDGDefault());
	
			itsCrossDimer3EndTextFld.setValue(itsFRETPrimerParams.getCrossDimer3EndDGDefault());
	
			itsMinGCClampTextFld.setValue(itsFRETPrimerParams.getMinGCClampDefault());
	
			itsMaxRunLenTextFld.setValue(itsFRETPrimerParams.getMaxRunLenDefault());
			itsMaxTmMismatchTextFld.setValue(itsFRETPrimerParams.getMaxTmMismatchDefault());
	
			itsMaxAmpliconNTextFld.setValue(itsFRETPrimerParams.getMaxAmpliconNDefault());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Labels and fields sit in two one-column grids placed side by side, so rows pair up by
	 * insertion index. Here the labels go run-length, Tm, cross-dimer 3', cross-dimer internal,
	 * and the field rows follow the same order. Reordering one list without the other puts labels
	 * beside the wrong fields.
	 */
	private JPanel primerPairPanel()
	{
		
		// The FILLER text is added to the first label only. In a one-column GridLayout every cell
		// takes the widest child's width, so this one label sets the width of the whole label
		// column.
		String spaces = FRETMenuBundle.getValue("FILLER");
		
		JLabel maxNLabel			= new JLabel(MenuBundle.getValue("MAX_AMBIGUOUSBASES_LBL") + spaces);
		maxNLabel.setDisplayedMnemonic(KeyEvent.VK_A);
		// With setLabelFor, pressing Alt plus the label's mnemonic moves focus into the paired
		// field. Mnemonics across both panels and the Default button are all different letters.
		maxNLabel.setLabelFor(itsMaxAmpliconNTextFld);
		JLabel maxTmMismatchLabel	= new JLabel(MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"));
		maxTmMismatchLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		maxTmMismatchLabel.setLabelFor(itsMaxTmMismatchTextFld);
		JLabel crossDimerInternalLabel = new JLabel(FRETMenuBundle.getValue("CROSS_DIMER_LBL_Internal"));
		crossDimerInternalLabel.setDisplayedMnemonic(KeyEvent.VK_I);
		crossDimerInternalLabel.setLabelFor(itsCrossDimerInternalTextFld);
		JLabel crossDimer3EndLabel = new JLabel(FRETMenuBundle.getValue("CROSS_DIMER_LBL_3End"));
		crossDimer3EndLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		crossDimer3EndLabel.setLabelFor(itsCrossDimer3EndTextFld);
		
		JPanel labelPanel = new JPanel(new GridLayout(0, 1));
		labelPanel.add(maxNLabel);
		labelPanel.add(maxTmMismatchLabel);
		labelPanel.add(crossDimer3EndLabel);
		labelPanel.add(crossDimerInternalLabel);
		
		JPanel activityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		activityPanel.add(itsMaxAmpliconNTextFld);
		
		JPanel seqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		seqPanel.add(itsMaxTmMismatchTextFld);
		// The degree unit label sits beside the Tm field inside the same row panel.
		seqPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		
		JPanel actionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		actionPanel.add(itsCrossDimerInternalTextFld);
		actionPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		
		JPanel anotherPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		anotherPanel.add(itsCrossDimer3EndTextFld);
		anotherPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		
		JPanel fieldPanel = new JPanel(new GridLayout(0, 1));
		fieldPanel.add(activityPanel);
		fieldPanel.add(seqPanel);
		fieldPanel.add(anotherPanel);
		// The internal cross-dimer row is added last, after the 3'-end row, to match the label
		// order above.
		fieldPanel.add(actionPanel);
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(labelPanel);
		panel.add(fieldPanel);

		panel.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("ADV_PRIMERPAIR_PARAM_BORDER")));
		
		return panel;
	}


	/**
	 * Builds seven label and field rows using the same index-paired grid layout as
	 * primerPairPanel. The order is hairpin 3', hairpin internal, self-dimer 3', self-dimer
	 * internal, run length, 3'-end limit and GC clamp.
	 */
	private JPanel primerPanel()
	{
		JLabel hairpin5EndLabel				= new JLabel(FRETMenuBundle.getValue("HAIRPIN_INT__LBL"));
		hairpin5EndLabel.setDisplayedMnemonic(KeyEvent.VK_N);
		hairpin5EndLabel.setLabelFor(itsHairpinMaxDGIntlimTextFld);
		JLabel hairpin3EndLabel				= new JLabel(FRETMenuBundle.getValue("HAIRPIN_3End__LBL"));
		hairpin3EndLabel.setDisplayedMnemonic(KeyEvent.VK_M);
		hairpin3EndLabel.setLabelFor(itsHairpinMaxDG3EndlimTextFld);
		JLabel selfDimer3EndLabel			= new JLabel(FRETMenuBundle.getValue("SELF_DIMER_LBL_3End"));
		selfDimer3EndLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		selfDimer3EndLabel.setLabelFor(itsSelfDimer3EndDGlimTextFld);
		JLabel selfDimerInternalLabel		= new JLabel(FRETMenuBundle.getValue("SELF_DIMER_LBL_INTERNAL"));
		selfDimerInternalLabel.setDisplayedMnemonic(KeyEvent.VK_E);
		selfDimerInternalLabel.setLabelFor(itsSelfDimerIntEndDGlimTextFld);
		// The trailing space widens this label slightly within the shared column.
		JLabel minGCClampLabel				= new JLabel(MenuBundle.getValue("MIN_GCCLAMP_LBL") + " ");
		minGCClampLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		minGCClampLabel.setLabelFor(itsMinGCClampTextFld);
		JLabel maxRunLenLabel				= new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
		maxRunLenLabel.setDisplayedMnemonic(KeyEvent.VK_R);
		maxRunLenLabel.setLabelFor(itsMaxRunLenTextFld);
		
		JPanel hairpin3EndPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		hairpin3EndPanel.add(itsHairpinMaxDG3EndlimTextFld);
		hairpin3EndPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		JPanel hairpin5EndPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		hairpin5EndPanel.add(itsHairpinMaxDGIntlimTextFld);
		hairpin5EndPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		JPanel selfDimer3EndPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		selfDimer3EndPanel.add(itsSelfDimer3EndDGlimTextFld);
		selfDimer3EndPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		JPanel selfDimerInternalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		selfDimerInternalPanel.add(itsSelfDimerIntEndDGlimTextFld);
		selfDimerInternalPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		JPanel repeatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		repeatPanel.add(itsMaxRunLenTextFld);
		repeatPanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		
		JLabel orderLimitLabel = new JLabel(MenuBundle.getValue("3END_LBL"));
		orderLimitLabel.setDisplayedMnemonic(KeyEvent.VK_3);
		orderLimitLabel.setLabelFor(itsMax3EndDGLimTextFld);
	
		// This label order must match the fieldPanel order below row for row.
		JPanel labelPanel = new JPanel(new GridLayout(0, 1));
		labelPanel.add(hairpin3EndLabel);
		labelPanel.add(hairpin5EndLabel);
		labelPanel.add(selfDimer3EndLabel);
		labelPanel.add(selfDimerInternalLabel);
		labelPanel.add(maxRunLenLabel);
		labelPanel.add(orderLimitLabel);
		labelPanel.add(minGCClampLabel);
		
		JPanel orderLimitPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		orderLimitPanel.add(itsMax3EndDGLimTextFld);
		orderLimitPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
		JPanel minCGLPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The GC clamp row is the only row in this panel without a unit label.
		minCGLPanel.add(itsMinGCClampTextFld);
		
		JPanel fieldPanel = new JPanel(new GridLayout(0, 1));
		fieldPanel.add(hairpin3EndPanel);
		fieldPanel.add(hairpin5EndPanel);
		fieldPanel.add(selfDimer3EndPanel);
		fieldPanel.add(selfDimerInternalPanel);
		fieldPanel.add(repeatPanel);
		fieldPanel.add(orderLimitPanel);
		fieldPanel.add(minCGLPanel);
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(labelPanel);
		panel.add(fieldPanel);

		panel.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("ADV_PRIMER_PARAM_BORDER")));

		return panel;
	}


	/**
	 * The Default button is pinned to the west edge. OK, Cancel and Help sit on the east side in a
	 * one-row grid with 5-pixel gaps, which gives the three buttons equal widths.
	 */
	private JPanel getBtnPanel()
	{
		JPanel panel = new JPanel();
		
		panel.setLayout(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		
		buttonPanel.setLayout(new GridLayout(1, 3, 5, 5));
		buttonPanel.add(itsOkBtn);
		buttonPanel.add(itsCancelBtn);
		buttonPanel.add(itsHelpBtn);
	
		panel.add(itsDefaultBtn, BorderLayout.WEST);
		panel.add(buttonPanel, BorderLayout.EAST);
		
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		return panel;
	}


	/**
	 * Returns the hairpin 3'-end field, the same field that windowOpened focuses.
	 */
	protected Component getIntiatorComponent()
	{
		return itsHairpinMaxDG3EndlimTextFld;
	}


	
	/**
	 * Replaces the help file name set by the constructor, and the next Help press uses the new
	 * name. The index is stored alongside it.
	 */
	public void setHelpFileInfo(String aFileName, String anIndex)
	{
		itsHelpFileName = aFileName;
		itsHelpFileIndex = anIndex;
	}
	
	
}
