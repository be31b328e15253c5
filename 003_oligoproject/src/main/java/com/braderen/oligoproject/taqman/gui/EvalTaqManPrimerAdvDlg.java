/*
 * Edits the advanced TaqMan primer limits. The constructor copies each setting's current value,
 * lower bound, upper bound and default out of TaqManPrimerParams into range-checked FloatField and
 * IntegerField inputs; the multiplex limit comes from TaqManParameters instead. setLayout then
 * arranges the inputs in a primer panel, a primer-pair panel and a button row. The action handler
 * sends OK through checkBounds and then setValues, which writes the edited numbers back into the
 * two parameter objects the caller passed in, so the caller sees changes only after OK. Default
 * refills every field from its own default without touching the parameter objects, and Help opens
 * the file given to setHelpFileInfo.
 */
package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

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

public class EvalTaqManPrimerAdvDlg extends AbstractAdvDlg 
{
	private JLabel itsGCClampLbl;
	private JLabel itsKCalLbl;
	private JButton itsDefaultBtn;
	/**
	 * Unlike the other inputs it has package visibility, and it is the field that receives focus
	 * when the window opens.
	 */
	FloatField itsHairpinMaxDGlimTextFld;
	private FloatField itsSelfDimer3EndDGlimTextFld;
	private FloatField itsMaxTmMismatchTextFld;
	private FloatField itsCrossDimerInternalTextFld;
	private FloatField itsMultiplexingMaxDGLimTextFld;
	private FloatField itsMax3EndDGLimTextFld;	
	private IntegerField itsMaxRunLenTextFld;
	private IntegerField itsMinGCClampTextFld;
	private IntegerField itsMaxAmpliconNTextFld;
	/**
	 * Serves both as the digit limit passed to each FloatField and as the visible column count of
	 * every input, including the integer fields.
	 */
	private final int MAX_DIGITES = 6;
	/**
	 * Supplies the initial values, ranges and defaults in init, and is written only by setValues
	 * after a successful OK.
	 */
	private TaqManPrimerParams itsTaqManPrimerParameters;
	/**
	 * Stays empty until setHelpFileInfo is called; the Help action passes both strings to
	 * HelpDialog as they stand.
	 */
	private String itsHelpFileName = "";
	private String itsHelpFileIndex = "";
	/**
	 * The dialog reads and writes only the multiplex limit of this object.
	 */
	private TaqManParameters itsTaqManParameters;

	
	/**
	 * The strings are read each time Help is pressed, so this can be called any time before then,
	 * including after construction.
	 */
	public void setHelpFileInfo(String anHelpFileName, String anHelpFileIndex) 
	{
		itsHelpFileName = anHelpFileName;		
		itsHelpFileIndex = anHelpFileIndex;
	}

/**
 * EvalTaqManPrimerAdvDlg constructor.
 * @param parent com.braderen.toolkit300.utility.AbstractDlg
 * @param primerParams TaqManPrimerParams
 * @param taqmanParams TaqManParameters
 */
public EvalTaqManPrimerAdvDlg(
AbstractDlg parent, 
TaqManPrimerParams primerParams, 
TaqManParameters taqmanParams) 
{	
	super(parent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
	// The Help action later uses this frame as the owner of each HelpDialog.
	itsParentFrame = parent.getParentFrame();
	itsTaqManParameters = taqmanParams;
	itsTaqManPrimerParameters = primerParams;
	// Must come before setLayout, because the layout methods add the fields created here and read
	// the preferred size of itsGCClampLbl.
	initializeComponents();
	addWindowListener
		(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window goes to closeDialog rather than to actions, so setValues is
				// not called on this path.
				closeDialog();
			}
			
			public void windowOpened(WindowEvent e) 
			{				
				// Gives the same starting focus as getIntiatorComponent.
				itsHairpinMaxDGlimTextFld.grabFocus();
			}
		}
	);	
	setLayout();	
	pack();
}

/**
 * Redefining
 */
 protected void initializeComponents() 
{
	// Runs the base setup before the inherited OK, Cancel and Help buttons, focus manager and
	// button listener are used below.
	super.initializeComponents();
	itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
	// Because Default can never become the default button, pressing Enter always fires OK, even
	// while Default has focus.
	itsDefaultBtn.setDefaultCapable(false);
	itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
	getRootPane().setDefaultButton(itsOkBtn);
	// 'D' matches the Default button mnemonic set above; these characters and Escape are passed to
	// the field focus manager.
	char[] ignoreChars = {'H', 'D'};
	int[] ignoreKeys = {KeyEvent.VK_ESCAPE};
	itsTKFldFocusManager.setIgnoreChars(ignoreChars);
	itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeys);
	// Default shares the listener with the other buttons, so actions tells them apart only by
	// action command.
	itsDefaultBtn.addActionListener(itsBtnListener);
	
	// A single listener instance is shared by Help, Default and Cancel; OK does not get one.
	TKFldMouseListener mLstnr = new TKFldMouseListener();
	itsHelpBtn.addMouseListener(mLstnr);
	itsDefaultBtn.addMouseListener(mLstnr);
	itsCancelBtn.addMouseListener(mLstnr);	
	try 
	{
		// A BadRangeException is only printed, and construction carries on.
		init();		
	}
	catch(BadRangeException bre) 
	{
		bre.printStackTrace();
	}
}

/**
 * Init data.
 */
private void init() throws BadRangeException {
	try {
		// Each input receives its current value, lower and upper limits and a default; the field
		// keeps the default for defaultValues to reuse. Float inputs also receive the digit limit.
		itsHairpinMaxDGlimTextFld = 
		new FloatField(
		itsTaqManPrimerParameters.getHairpinInternalDG(), 
		itsTaqManPrimerParameters.getHPDGIntrLR(),		
		itsTaqManPrimerParameters.getHPDGIntrUR(),
		itsTaqManPrimerParameters.getHPDGIntrDefault(),
		MAX_DIGITES);
		itsHairpinMaxDGlimTextFld.setColumns(MAX_DIGITES);
		// Every input is set to validate when it loses focus; checkBounds itself examines only the
		// field that still has focus when OK fires.
		itsHairpinMaxDGlimTextFld.validateOnFocusLost(true);
		
		itsSelfDimer3EndDGlimTextFld = 
		new FloatField(
		itsTaqManPrimerParameters.getSelfDimerInternalDG(), 
		itsTaqManPrimerParameters.getDimerDGIntrLR(),		
		itsTaqManPrimerParameters.getDimerDGIntrUR(), 
		itsTaqManPrimerParameters.getDimerDGIntrDefault(), 
		MAX_DIGITES);
		itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);
		itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
		
		itsMaxRunLenTextFld = 
		new IntegerField(
		itsTaqManPrimerParameters.getMaxRunLen(),
		itsTaqManPrimerParameters.getMaxRunLenLR(),		
		itsTaqManPrimerParameters.getMaxRunLenUR(),  		
		itsTaqManPrimerParameters.getMaxRunLenDefault());
		itsMaxRunLenTextFld.setColumns(MAX_DIGITES);
		itsMaxRunLenTextFld.validateOnFocusLost(true);
		
		itsMax3EndDGLimTextFld = 
		new FloatField(
		itsTaqManPrimerParameters.get3EndDGlimit(), 
		itsTaqManPrimerParameters.get3EndDGlimitLR(),		
		itsTaqManPrimerParameters.get3EndDGlimitUR(),
		itsTaqManPrimerParameters.get3EndDGlimitDefault(),
		MAX_DIGITES);
		itsMax3EndDGLimTextFld.setColumns(MAX_DIGITES);
		itsMax3EndDGLimTextFld.validateOnFocusLost(true);
		
		itsMinGCClampTextFld = 
		new IntegerField(
		itsTaqManPrimerParameters.getMinGCClamp(),
		itsTaqManPrimerParameters.getMinGCClampLR(),		
		itsTaqManPrimerParameters.getMinGCClampUR(),
		itsTaqManPrimerParameters.getMinGCClampDefault());
		itsMinGCClampTextFld.setColumns(MAX_DIGITES);
		itsMinGCClampTextFld.validateOnFocusLost(true);
		
		itsMaxAmpliconNTextFld = 
		new IntegerField(
		itsTaqManPrimerParameters.getMaxAmpliconN(), 
		itsTaqManPrimerParameters.getMaxAmpliconNLR(),		
		itsTaqManPrimerParameters.getMaxAmpliconNUR(),
		itsTaqManPrimerParameters.getMaxAmpliconNDefault());
		itsMaxAmpliconNTextFld.setColumns(MAX_DIGITES);
		itsMaxAmpliconNTextFld.validateOnFocusLost(true);
		
		itsMaxTmMismatchTextFld = 
		new FloatField(
		itsTaqManPrimerParameters.getMaxTmMismatch(), 
		itsTaqManPrimerParameters.getMaxTmMismatchLR(),		
		itsTaqManPrimerParameters.getMaxTmMismatchUR(),
		itsTaqManPrimerParameters.getMaxTmMismatchDefault(),
		MAX_DIGITES);
		itsMaxTmMismatchTextFld.setColumns(MAX_DIGITES);
		itsMaxTmMismatchTextFld.validateOnFocusLost(true);
		
		itsCrossDimerInternalTextFld = 
		new FloatField(
		itsTaqManPrimerParameters.getCrossDimerInternalDG(), 
		itsTaqManPrimerParameters.getCrossDimerInternalDGLR(),		
		itsTaqManPrimerParameters.getCrossDimerInternalDGUR(),
		itsTaqManPrimerParameters.getCrossDimerInternalDGDefault(),
		MAX_DIGITES);
		itsCrossDimerInternalTextFld.setColumns(MAX_DIGITES);
		itsCrossDimerInternalTextFld.validateOnFocusLost(true);
		// This label is kept as a field because both panels copy its preferred size to line up
		// their label columns. The mnemonic G moves focus to the minimum GC clamp input.
		itsGCClampLbl	= 
		new JLabel(MenuBundle.getValue("MIN_GCCLAMP_LBL")+" ");
		itsGCClampLbl.setDisplayedMnemonic(KeyEvent.VK_G);		
		itsGCClampLbl.setLabelFor(itsMinGCClampTextFld);
		itsKCalLbl		= new JLabel(MenuBundle.getValue("KCAL_LBL"));	
	// Of all the inputs, only this one is built from TaqManParameters rather than from the primer
	// parameters.
	itsMultiplexingMaxDGLimTextFld = 
	new FloatField(
itsTaqManParameters.getMultiplexDGlimit(), 
itsTaqManParameters.getMultiplexDgLR(),
itsTaqManParameters.getMultiplexDgUR(),
itsTaqManParameters.getMultiplexDgDefault(), 
MAX_DIGITES);
		itsMultiplexingMaxDGLimTextFld.setColumns(MAX_DIGITES);
		itsMultiplexingMaxDGLimTextFld.validateOnFocusLost(true);								
	}
	catch(TKOutOfRangeException toore) 
	{
		// An out-of-range exception ends creation at the failing field, so every field after it
		// stays null; the exception is only printed.
		toore.printStackTrace();
	}
}
/**
 * Set layout for the dialog.
 */
protected void setLayout() 
{
	// Stacks the primer panel, the pair panel and the button row from top to bottom, in that
	// order.
	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
	getContentPane().add(advancePanel());	
	getContentPane().add(advancePairPanel());	
	getContentPane().add(btnPanel());
}

/**
 * Return Option Panel For Advance  pair Dialog.
 * @return JPanel
 */
private JPanel advancePairPanel() {
	JLabel maxAmpliconNLbl = new JLabel(MenuBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
	// A single-column GridLayout makes every cell as wide as its widest child. Copying the GC
	// clamp label's size therefore makes this label column at least as wide as the one in
	// advancePanel, so the inputs of both panels line up.
	maxAmpliconNLbl.setPreferredSize(itsGCClampLbl.getPreferredSize());
	maxAmpliconNLbl.setDisplayedMnemonic(KeyEvent.VK_A);
	maxAmpliconNLbl.setLabelFor(itsMaxAmpliconNTextFld);
	
	JLabel maxTmMismatchLbl = new JLabel(MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"));
	maxTmMismatchLbl.setDisplayedMnemonic(KeyEvent.VK_P);
	maxTmMismatchLbl.setLabelFor(itsMaxTmMismatchTextFld);
	
	JLabel crossDimerInternalLbl = new JLabel(MenuBundle.getValue("CROSS_DIMER_LBL"));
	crossDimerInternalLbl.setDisplayedMnemonic(KeyEvent.VK_C);
	crossDimerInternalLbl.setLabelFor(itsCrossDimerInternalTextFld);	
	//multiplex
	JLabel multiplexLbl = new JLabel(MenuBundle.getValue("MULTIPLEXING_LBL"));
	multiplexLbl.setDisplayedMnemonic(KeyEvent.VK_X);
	multiplexLbl.setLabelFor(itsMultiplexingMaxDGLimTextFld);	
	//labels
	JPanel labelPanel = new JPanel(new GridLayout(0, 1));
	labelPanel.add(maxAmpliconNLbl);	
	labelPanel.add(maxTmMismatchLbl);
	labelPanel.add(crossDimerInternalLbl);
	labelPanel.add(multiplexLbl);
	//textFields	
	JPanel ambigiousBasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	ambigiousBasePanel.add(itsMaxAmpliconNTextFld);	
	
	JPanel tmMismatchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	tmMismatchPanel.add(itsMaxTmMismatchTextFld);
	tmMismatchPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
	
	JPanel crossDimerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	crossDimerPanel.add(itsCrossDimerInternalTextFld);
	crossDimerPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
	
	//multiplex panel
	JPanel multiplexPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	multiplexPanel.add(itsMultiplexingMaxDGLimTextFld);
	multiplexPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
	
	
	
	JPanel txtFieldPanel = new JPanel(new GridLayout(0, 1));
	txtFieldPanel.add(ambigiousBasePanel);
	txtFieldPanel.add(tmMismatchPanel);
	txtFieldPanel.add(crossDimerPanel);
	txtFieldPanel.add(multiplexPanel);
	//outer panel
	JPanel parentPanel = new JPanel();
	// The X axis puts the label column on the left and the input column on the right.
	parentPanel.setLayout(new BoxLayout(parentPanel, BoxLayout.X_AXIS));
	parentPanel.add(labelPanel);
	parentPanel.add(txtFieldPanel);
	
	parentPanel.setBorder(
	BorderFactory.createTitledBorder(
	MenuBundle.getValue("ADV_PRIMERPAIR_PARAM_BORDER")));
	return parentPanel;
}

/**
 * Return Option Panel For Advance Dialog.
 * @return JPanel
 */
private JPanel advancePanel() {
	JLabel hairpinInternalLbl = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
	hairpinInternalLbl.setDisplayedMnemonic(KeyEvent.VK_N);
	hairpinInternalLbl.setLabelFor(itsHairpinMaxDGlimTextFld);
	
	JLabel selfDimerInternalLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
	selfDimerInternalLbl.setDisplayedMnemonic(KeyEvent.VK_S);
	selfDimerInternalLbl.setLabelFor(itsSelfDimer3EndDGlimTextFld);
		
	JLabel maxRunLenLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
	// Does the same alignment as in advancePairPanel; here the GC clamp label is itself in the
	// column.
	maxRunLenLbl.setPreferredSize(itsGCClampLbl.getPreferredSize());
	maxRunLenLbl.setDisplayedMnemonic(KeyEvent.VK_R);
	maxRunLenLbl.setLabelFor(itsMaxRunLenTextFld);
	
	JLabel max3EndDGLimLbl = new JLabel(MenuBundle.getValue("3END_LBL"));
	max3EndDGLimLbl.setDisplayedMnemonic(KeyEvent.VK_E);
	max3EndDGLimLbl.setLabelFor(itsMax3EndDGLimTextFld);
	//labels
	JPanel labelPanel = new JPanel(new GridLayout(0, 1));
	labelPanel.add(hairpinInternalLbl);
	labelPanel.add(selfDimerInternalLbl);
	labelPanel.add(maxRunLenLbl);
	labelPanel.add(max3EndDGLimLbl);
	labelPanel.add(itsGCClampLbl);
	//textFields	
	JPanel hpTmLimPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	hpTmLimPanel.add(itsHairpinMaxDGlimTextFld);
	hpTmLimPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
	
	JPanel sdm3EndDGLimPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	sdm3EndDGLimPanel.add(itsSelfDimer3EndDGlimTextFld);
	sdm3EndDGLimPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
	
	JPanel maxNoRunLenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	maxNoRunLenPanel.add(itsMaxRunLenTextFld);
	maxNoRunLenPanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));
	
	JPanel max3EndDGLimPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	max3EndDGLimPanel.add(itsMax3EndDGLimTextFld);
	max3EndDGLimPanel.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
	
	JPanel minGCPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	// The GC clamp row is the only one in this panel without a unit label.
	minGCPanel.add(itsMinGCClampTextFld);
	
	JPanel txtFieldPanel = new JPanel(new GridLayout(0, 1));
	txtFieldPanel.add(hpTmLimPanel);
	txtFieldPanel.add(sdm3EndDGLimPanel);
	txtFieldPanel.add(maxNoRunLenPanel);
	txtFieldPanel.add(max3EndDGLimPanel);
	txtFieldPanel.add(minGCPanel);
	//outer panel
	JPanel parentPanel = new JPanel();
	parentPanel.setLayout(new BoxLayout(parentPanel, BoxLayout.X_AXIS));
	parentPanel.add(labelPanel);
	parentPanel.add(txtFieldPanel);
	
	parentPanel.setBorder(
	BorderFactory.createTitledBorder(
	MenuBundle.getValue("ADV_PRIMER_PARAM_BORDER")));
	return parentPanel;
}

/**
 * Return Button Panel for the dialog.
 * @return JPanel
 */
private JPanel btnPanel() 
{
	JPanel btnRightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	btnRightPanel.add(itsOkBtn);
	btnRightPanel.add(itsCancelBtn);	
	btnRightPanel.add(itsHelpBtn);
	// Default sits on the left, apart from OK, Cancel and Help on the right.
	JPanel btnLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	btnLeftPanel.add(itsDefaultBtn);
	JPanel parentPanel = new JPanel();
	parentPanel.setLayout
	(new BoxLayout(parentPanel, BoxLayout.X_AXIS));
	parentPanel.add(btnLeftPanel);
	parentPanel.add(btnRightPanel);
	return parentPanel;	
}

/**
 * Redefining.
 * @param ae data type <code>java.awt.event.ActionEvent</code>
 */
protected void actions(ActionEvent ae) 
{
	// When no command is set, a Swing button's action command is its text, so buttons are matched
	// by their visible labels. Cancel is not handled in this method.
	if(ae.getActionCommand().equals(itsOkBtn.getText()))
	{
		// On false the dialog stays open and no value is written.
		if (checkBounds()) 
		{			
			setValues();		
			// Records 0 in itsOption before the window is disposed.
			itsOption = 0;
			dispose();
		}
	}
	else if(ae.getActionCommand().equals(itsHelpBtn.getText()))
	{
		try 
		{
			// A new HelpDialog is built on each press; if that fails, the exception is printed and
			// this dialog stays open.
			itsHelpDialog = 
			new HelpDialog(
			itsParentFrame, 
			itsHelpFileName, 
			itsHelpFileIndex);
			itsHelpDialog.showHelp();
		}
		catch(Exception e) 
		{
			e.printStackTrace();	
		}
	}	
	else if (ae.getActionCommand().equals(itsDefaultBtn.getText())) 
	{
		defaultValues();
	}
}

/**
 * Restores the default parameters.
 */
private void defaultValues() 
{
	try 
	{
		// Only the fields change; the parameter objects keep their old values until OK. An
		// exception stops the reset at the failing field and leaves the later fields as they were.
		itsHairpinMaxDGlimTextFld.setValue(
		itsHairpinMaxDGlimTextFld.getDefaultValue());
		itsSelfDimer3EndDGlimTextFld.setValue(
		itsSelfDimer3EndDGlimTextFld.getDefaultValue());
		itsMaxRunLenTextFld.setValue(
		itsMaxRunLenTextFld.getDefaultValue());
		itsMax3EndDGLimTextFld.setValue(
		itsMax3EndDGLimTextFld.getDefaultValue());
		itsMinGCClampTextFld.setValue(
		itsMinGCClampTextFld.getDefaultValue());
		itsMaxAmpliconNTextFld.setValue(
		itsMaxAmpliconNTextFld.getDefaultValue());
		itsMaxTmMismatchTextFld.setValue(
		itsMaxTmMismatchTextFld.getDefaultValue());
		itsCrossDimerInternalTextFld.setValue(itsCrossDimerInternalTextFld.getDefaultValue());
		itsMultiplexingMaxDGLimTextFld.setValue(itsMultiplexingMaxDGLimTextFld.getDefaultValue());
		
	}
	catch(TKOutOfRangeException toore) 
	{
		toore.printStackTrace();
	}
}

/**
 * Returns true if the value of the focused field is within its limits
 * otherwise return false.
 * @return <code>boolean</code> data type
 */
private boolean checkBounds() 
{	
	boolean isOutOfBounds;
	try 
	{
		// Only the focus owner is checked. Example: if OK is clicked with the mouse, the button
		// takes focus, this is not a PJTextField, and the method returns true. If Enter triggers
		// OK, focus stays in the field and its text is validated.
		Component comp = getFocusOwner();
		if (!(comp instanceof PJTextField)) return true;
		isOutOfBounds = !((PJTextField)comp).validateText();
		if (!isOutOfBounds) return true;
		// The text failed validation here; getValue is called only for its exception, which is
		// caught and returns false. If it does not throw, the final return still yields false.
		if(comp instanceof IntegerField)
		((IntegerField)comp).getValue();
		if(comp instanceof FloatField)
		((FloatField)comp).getValue();
	}
	catch(TKOutOfRangeException toore) 
	{
		toore.printStackTrace();
		return false;
	}
	return !isOutOfBounds;
}

/**
 * Save all the parameter values.
 */
private void setValues() {
	try {
		// The hairpin input feeds both the internal and the 3' end hairpin DG. The self-dimer and
		// cross-dimer inputs are each written to two setters in the same way. If a getValue fails,
		// the earlier setters stay applied, the rest are skipped, and actions still disposes the
		// dialog.
		itsTaqManPrimerParameters.setHairpinInternalDG(
		itsHairpinMaxDGlimTextFld.getValue());
		itsTaqManPrimerParameters.setHairpin3EndDG(
		itsHairpinMaxDGlimTextFld.getValue());
		
		itsTaqManPrimerParameters.setSelfDimerInternalDG(
		itsSelfDimer3EndDGlimTextFld.getValue());
		itsTaqManPrimerParameters.setSelfDimerDG3EndDG(
		itsSelfDimer3EndDGlimTextFld.getValue());
		
		itsTaqManPrimerParameters.setMaxRunLen(
		itsMaxRunLenTextFld.getValue());
		itsTaqManPrimerParameters.set3EndDGlimit(
		itsMax3EndDGLimTextFld.getValue());
		
		itsTaqManPrimerParameters.setMinGCClamp(
		itsMinGCClampTextFld.getValue());
		itsTaqManPrimerParameters.setMaxAmpliconN(
		itsMaxAmpliconNTextFld.getValue());
		itsTaqManPrimerParameters.setMaxTmMismatch(
		itsMaxTmMismatchTextFld.getValue());
		
		itsTaqManPrimerParameters.setCrossDimer3EndDG(
		itsCrossDimerInternalTextFld.getValue());
		itsTaqManPrimerParameters.setCrossDimerInternalDG(
		itsCrossDimerInternalTextFld.getValue());
		
		// The multiplex limit is the one value written to TaqManParameters rather than to the
		// primer parameters.
		itsTaqManParameters.setMultiplexDGlimit(itsMultiplexingMaxDGLimTextFld.getValue());
		
	}
	catch(Exception e) {e.printStackTrace();}
}

	/**
	 * Returns the component that gets the focus back.
	 * @return the hairpin text field
	 */
	protected Component getIntiatorComponent() {return itsHairpinMaxDGlimTextFld;}
	
}
