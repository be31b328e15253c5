/*
 * Builds a Swing dialog that edits a BeaconParameters object, plus a nested advanced dialog that
 * edits four more of its values through text fields owned by the outer dialog. Each constructor
 * runs readBeaconParam, then initializeComponents, then setLayout, so every field is seeded from
 * the loaded parameters before any panel is built. Button clicks reach actions, which matches each
 * action command against a MenuBundle label. Search validates the focused field, copies every
 * field into the parameters, and checks the probe-length spread and the e-mail. Only then does it
 * hide the dialog and serialize the parameters and e-mail into the data folder. The caller reads
 * the result through getParameters and itsOption, which Search sets to 0 and Default sets to
 * DEFAULT_OPTION.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/********************************************************************************
 * Purpose:	Class for Beacon Search Parameters on GUI.
 * 
 * Description:	Contains various methods for search parameters.
 * 
 *******************************************************************************/
public class BeaconSearchDlg extends PAbstractDlg {

	// set of allowed characters for StringField-s
	private final char[] ALLOWED_CHARS = { 'a', 't', 'g', 'c', 'A', 'T', 'G',
			'C' };

	// maximum number of digit for various IntegerField
	private final int MAX_DIGITES = 6;

	// instance of AdvanceDlg object
	private AdvanceDlg itsAdvanceDlg;
	
	/**
	 * Loaded by readBeaconParam in each constructor. setValue and AdvanceDlg.setValues write into
	 * it in place, getParameters returns this same object, and writeBeaconParam serializes it.
	 */
	private BeaconParameters itsBeaconParam;

	//max value difference between the probe length
	private final int LENGTH_RANGE = 25; 

	// constant to represent the default option selected
	public static final int DEFAULT_OPTION = 2;

	// instance variables for various textfields

	//associated with minimum probe length textfield
	IntegerField itsMinProbeLenTF;

	//associated with maximum probe length textfield
	private IntegerField itsMaxProbeLenTF; 

	//associated with checkbox
	private JCheckBox itsImportPrimerChkBox;
	
	//assciated only with checkbox
	private JLabel itsImportChkBoxLbl;

	/**
	 * Copied from IOligoImport.isImported() by the second constructor; when false the SYBR Green
	 * checkbox is disabled. The first constructor leaves it false.
	 */
	private boolean isImportedChk;

	/**
	 * Taken from the primer map entry at key 2 by the second constructor; when false the checkbox
	 * is disabled and forced to selected. The first constructor leaves it false.
	 */
	private boolean isPrimerExist;

	//associated with stem
	private StringField itsStem5SeqTxtFld;
	/**
	 * The 6- and 7-base stem fields share the fourth row of the second field column, while the
	 * 5-base field sits in the first column.
	 */
	private StringField itsStem6SeqTxtFld;
	private StringField itsStem7SeqTxtFld;

	//associated with Hairpin internal dG in advance setting
	FloatField itsAlternateHPTxtFld;
	//associated with self dimer internal dG FLTF
	private FloatField itsSelfDimerTxtFld;
	//associated with cross dimer dG limit FLTF
	private FloatField itsCrossDimerTxtFld;
	//associated with target beacon Tm FLTF
	private FloatField itsBeaconTargetTmTxtFld;
	//associated with target beacon Tm tolerance FLTF
	private FloatField itsBeaconTmToleranceTxtFld;
	//associated with target probe Tm FLTF
	private FloatField itsTargetTmTxtFld;
	//associated with target probe Tm tolerance FLTF
	private FloatField itsTmToleranceTxtFld;
	//associated with runs and repeats field
	private IntegerField itsRunsRepeatsTxtFld;

	//associated with email field
	private EmailIDField itsEmailTxtFld;

	//associated with alternative beacons count field
	private IntegerField itsAltBeaconTxtFld;

	/**
	 * The sense and antisense buttons are joined in a ButtonGroup, so selecting one clears the
	 * other. setValue stores only the sense button's state, so a disabled pair still passes on its
	 * initial selection.
	 */
	private JRadioButton itsOutputSensePRBtn;

	private JRadioButton itsOutputAntisensePRBtn;

	/**
	 * Its mnemonic N moves focus to itsAltBeaconTxtFld through setLabelFor.
	 */
	private JLabel itsAltBeaconLbl;

	/**
	 * Only zero versus nonzero matters here: zero disables both output radio buttons in
	 * initializeComponents.
	 */
	private int itsSnpCount;

	//Advance & Default BUTTON
	private JButton itsAdvanceBtn;
	/**
	 * Restores the main-dialog fields. It is marked not default-capable so Enter keeps triggering
	 * Search.
	 */
	private JButton itsDefaultBtn;
	
	/**
	 * Set only by the second constructor; true disables the SYBR Green checkbox.
	 */
	private boolean isSelectedSNP = false;
	
	/**
	 * The main dialog's Help opens this file. The advanced dialog passes both this name and
	 * itsHelpFileAdvIndex.
	 */
	private String itsHelpFileName = "";
	private String itsHelpFileAdvIndex = "";
	
	/***************************************************************************
	 * Purpose: Creates BeaconSearchDlg dlg.
	 * @param TopFrame
	 * @param int
	 **************************************************************************/
	public BeaconSearchDlg(TopFrame parentFrame,int snpCnt,String helpFileName,String helpFileAident) {
		super(parentFrame, MSGBundle.getValue("BEACON_DLG_TITLE"));
		itsParentFrame = parentFrame;
		itsHelpFileName = helpFileName;
		itsHelpFileAdvIndex = helpFileAident;
		itsSnpCount = snpCnt;
		// Must run before initializeComponents, which reads every saved value and its bounds from
		// itsBeaconParam. setLayout needs the finished components, and pack then sizes the
		// assembled panels.
		itsBeaconParam = readBeaconParam();
		initializeComponents();
		setLayout();
		pack();
		// The window listener is attached last, after the dialog is fully built and packed.
		BeaconSearchDlgClosure swListener = new BeaconSearchDlgClosure(this);
		addWindowListener(swListener);
	}

	
	/***************************************************************************
	 * Purpose: Creates BeaconSearchDlg dlg based on isImported
	 * @param TopFrame
	 * @param int
	 **************************************************************************/
	public BeaconSearchDlg(TopFrame parentFrame,int snpCnt,IOligoImport oligoImport,Map primer,String helpFileName,String helpFileAident,boolean isSelectedSNP) {
		super(parentFrame, MSGBundle.getValue("BEACON_DLG_TITLE"));
		itsParentFrame = parentFrame;
		itsHelpFileName = helpFileName;
		itsHelpFileAdvIndex = helpFileAident;
		itsSnpCount = snpCnt;
		itsBeaconParam = readBeaconParam();
		// The flags below must be set before initializeComponents, because it reads them to enable
		// or select the import checkbox.
		this.isSelectedSNP = isSelectedSNP;
		isImportedChk = oligoImport.isImported();
		// The value stored at key 2 is cast to Boolean and unboxed into isPrimerExist.
		isPrimerExist = (Boolean) primer.get(new Integer(2));
		initializeComponents();
		setLayout();
		pack();
		// This constructor uses a different closure class from the first constructor.
		BeaconSearchDlgClosure2 swiListener = new BeaconSearchDlgClosure2(
				this);
		addWindowListener(swiListener);
	}
	

	/***************************************************************************
	 * Purpose: Returns a BeaconParameters.
	 * @param none
	 * @return BeaconParameters
	 **************************************************************************/
	public Object getParameters() {
		// Returns the live parameter object, not a copy. Values from a Search that the length
		// check rejected are already in it, though they were not written to disk.
		return itsBeaconParam;
	}

	/***************************************************************************
	 * Purpose: Initializes the all Components.
	 * @param none
	 * @return void
	 **************************************************************************/
	protected void initializeComponents() {
		// The superclass runs first. itsCancelBtn and itsHelpBtn, later placed by
		// createOKCancelPanel, are not created in this method, and itsOkBtn is replaced below.
		super.initializeComponents();

		// A TKOutOfRangeException from any field constructor or setValue call is printed, and
		// every step after it in this block is skipped.
		try {
			itsImportChkBoxLbl = new JLabel("Use Primers designed in SYBR Green Mode");
			itsImportPrimerChkBox = new JCheckBox();
			// The three checks run in order and can only disable, never re-enable. With imported
			// data, primers present and no selected SNP, the box stays enabled and unchecked. With
			// no primers it ends disabled and checked whatever the other flags are. The first
			// constructor leaves both flags false, so there the box always ends disabled and
			// checked.
			itsImportPrimerChkBox.setSelected(false);
			if(isSelectedSNP){
				itsImportPrimerChkBox.setEnabled(false);
			}
			if(!isImportedChk){
				itsImportPrimerChkBox.setEnabled(false);
			}
			if(!isPrimerExist){
				itsImportPrimerChkBox.setEnabled(false);
				itsImportPrimerChkBox.setSelected(true);
			}
			
			// Each numeric field is built from the saved value and the parameter object's LR, UR
			// and Default getters. getDefaultValue later feeds both defaultValues methods.
			itsMaxProbeLenTF = new IntegerField(itsBeaconParam.getMaxLength(),itsBeaconParam.getMaxLengthLR(), 
					itsBeaconParam.getMaxLengthUR(), itsBeaconParam.getMaxLengthDefault());
			itsMaxProbeLenTF.setColumns(MAX_DIGITES);
			itsMaxProbeLenTF.validateOnFocusLost(true);
			
			itsMinProbeLenTF = new IntegerField(itsBeaconParam.getMinLength(),itsBeaconParam.getMinLengthLR(), 
					itsBeaconParam.getMinLengthUR(), itsBeaconParam.getMinLengthDefault());
			itsMinProbeLenTF.setColumns(MAX_DIGITES);
			itsMinProbeLenTF.validateOnFocusLost(true);
			
			itsTargetTmTxtFld = new FloatField(itsBeaconParam.getIdealProbeTm(),itsBeaconParam.getIdealTmBeaconProbeLR(), 
					itsBeaconParam.getIdealTmBeaconProbeUR(), itsBeaconParam.getIdealTmBeaconProbeDefault(),MAX_DIGITES);
			itsTargetTmTxtFld.setColumns(MAX_DIGITES);
			itsTargetTmTxtFld.validateOnFocusLost(true);
			
			itsTmToleranceTxtFld = new FloatField(itsBeaconParam.getProbeTmTolerance(),itsBeaconParam.getProbeTmTolrenceLR(), 
					itsBeaconParam.getProbeTmTolrenceUR(), itsBeaconParam.getProbeTmTolrenceDefault(),MAX_DIGITES);
			itsTmToleranceTxtFld.setColumns(MAX_DIGITES);
			itsTmToleranceTxtFld.validateOnFocusLost(true);
			
			itsBeaconTargetTmTxtFld = new FloatField(itsBeaconParam.getIdealBeaconTm(),itsBeaconParam.getIdealTmLR(), 
					itsBeaconParam.getIdealTmUR(), itsBeaconParam.getIdealTmDefault(),MAX_DIGITES);
			itsBeaconTargetTmTxtFld.setColumns(MAX_DIGITES);
			itsBeaconTargetTmTxtFld.validateOnFocusLost(true);
			
			itsBeaconTmToleranceTxtFld = new FloatField(itsBeaconParam.getBeaconTmTolerance(),itsBeaconParam.getTmTolrenceLR(), 
					itsBeaconParam.getTmTolrenceUR(), itsBeaconParam.getTmTolrenceDefault(),MAX_DIGITES);
			itsBeaconTmToleranceTxtFld.setColumns(MAX_DIGITES);
			itsBeaconTmToleranceTxtFld.validateOnFocusLost(true);			

			// Stem fields accept only the eight upper- and lower-case base letters and get equal
			// bounds (5,5 / 6,6 / 7,7). checkBounds compares text length with
			// getMinimumCharacters.
			itsStem5SeqTxtFld = new StringField(ALLOWED_CHARS, 5, 5);
			itsStem5SeqTxtFld.setColumns(MAX_DIGITES);
			itsStem5SeqTxtFld.setShowCaps(true);
			itsStem5SeqTxtFld.setValue(itsBeaconParam.getStemSeq5());
			itsStem5SeqTxtFld.validateOnFocusLost(true);

			itsStem6SeqTxtFld = new StringField(ALLOWED_CHARS, 6, 6);
			itsStem6SeqTxtFld.setColumns(MAX_DIGITES);
			itsStem6SeqTxtFld.setShowCaps(true);
			itsStem6SeqTxtFld.setValue(itsBeaconParam.getStemSeq6());
			itsStem6SeqTxtFld.validateOnFocusLost(true);

			itsStem7SeqTxtFld = new StringField(ALLOWED_CHARS, 7, 7);
			// The 7-base field gets one column more than MAX_DIGITES so all seven characters fit.
			itsStem7SeqTxtFld.setColumns(MAX_DIGITES + 1);
			itsStem7SeqTxtFld.setShowCaps(true);
			itsStem7SeqTxtFld.setValue(itsBeaconParam.getStemSeq7());
			itsStem7SeqTxtFld.validateOnFocusLost(true);

			// The four advanced fields are created here but placed only in AdvanceDlg panels.
			// setValue still reads them on every Search.
			itsAlternateHPTxtFld = new FloatField(itsBeaconParam.getHairpinInternalDG(),itsBeaconParam.getHPDGIntrLR(), 
					itsBeaconParam.getHPDGIntrUR(), itsBeaconParam.getHPDGIntrDefault(),MAX_DIGITES);
			itsAlternateHPTxtFld.setColumns(MAX_DIGITES);
			itsAlternateHPTxtFld.validateOnFocusLost(true);

			itsSelfDimerTxtFld = new FloatField(itsBeaconParam.getSelfDimerInternalDG(),itsBeaconParam.getDimerDGIntrLR(), 
					itsBeaconParam.getDimerDGIntrUR(), itsBeaconParam.getDimerDGIntrDefault(),MAX_DIGITES);
			itsSelfDimerTxtFld.setColumns(MAX_DIGITES);
			itsSelfDimerTxtFld.validateOnFocusLost(true);

			itsRunsRepeatsTxtFld = new IntegerField(itsBeaconParam.getMaxRunLen(),itsBeaconParam.getMaxRunLenLR(), 
					itsBeaconParam.getMaxRunLenUR(), itsBeaconParam.getMaxRunLenDefault());
			itsRunsRepeatsTxtFld.setColumns(MAX_DIGITES);
			itsRunsRepeatsTxtFld.validateOnFocusLost(true);
			
			itsCrossDimerTxtFld = new FloatField(itsBeaconParam.getCrossDimerDGlimit(),itsBeaconParam.getCrossDimerDgLR(), 
					itsBeaconParam.getCrossDimerDgUR(), itsBeaconParam.getCrossDimerDgDefault(),MAX_DIGITES);
			itsCrossDimerTxtFld.setColumns(MAX_DIGITES);
			itsCrossDimerTxtFld.validateOnFocusLost(true);

			// Seeded with the saved address; readBeaconParam has already filled it from the misc
			// file when the parameter file held none.
			itsEmailTxtFld = new EmailIDField();
			itsEmailTxtFld.setColumns(28);
			itsEmailTxtFld.setText(itsBeaconParam.getEMailAdd());

			// Alternate beacon count, bounded by the parameter object's AltOligoCount LR and UR
			// values.
			itsAltBeaconTxtFld = new IntegerField(itsBeaconParam.getAlternateOligoCount(),itsBeaconParam.getAltOligoCountLR(), 
					itsBeaconParam.getAltOligoCountUR(), itsBeaconParam.getAltOligoCountDefault());
			itsAltBeaconTxtFld.setColumns(MAX_DIGITES);
			itsAltBeaconTxtFld.validateOnFocusLost(true);

			itsAltBeaconLbl = new JLabel(MenuBundle.getValue("ALT_BEACON_LBL"));
			itsAltBeaconLbl.setDisplayedMnemonic(KeyEvent.VK_N);
			itsAltBeaconLbl.setLabelFor(itsAltBeaconTxtFld);

			itsOutputSensePRBtn = new JRadioButton(MenuBundle.getValue("DESIGN_SENSE_BEACONRBTN"));
			itsOutputAntisensePRBtn = new JRadioButton(MenuBundle.getValue("DESIGN_ANTI_BEACONRBTN"));

			itsOutputSensePRBtn.setMnemonic(KeyEvent.VK_S);
			itsOutputAntisensePRBtn.setMnemonic(KeyEvent.VK_I);

			// Both selections derive from isOutputSenseBeacon, so exactly one starts selected.
			itsOutputSensePRBtn.setSelected(itsBeaconParam.isOutputSenseBeacon());
			itsOutputAntisensePRBtn.setSelected(!itsBeaconParam.isOutputSenseBeacon());
			
			ButtonGroup bgp = new ButtonGroup();
			bgp.add(itsOutputSensePRBtn);
			bgp.add(itsOutputAntisensePRBtn);

			// sense/antisense choice is only enabled when there are SNPs
			switch (itsSnpCount) {
			// Any nonzero count, negative ones included, falls to default and enables both
			// buttons. For example, 3 SNPs enable them, and 0 greys them out.
			case 0:
				itsOutputSensePRBtn.setEnabled(false);
				itsOutputAntisensePRBtn.setEnabled(false);
				break;
			default:
				itsOutputSensePRBtn.setEnabled(true);
				itsOutputAntisensePRBtn.setEnabled(true);
			}

			// Search replaces the inherited OK button. A JButton's action command defaults to its
			// text, which is what actions compares with DIALOG_BUTTON_SEARCH.
			itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
			itsOkBtn.addActionListener(itsBtnListener);

			itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
			itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
			itsDefaultBtn.addActionListener(itsBtnListener);

			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);
			itsAdvanceBtn.addActionListener(itsBtnListener);
			
			// Neither button may become the root pane default, so Enter stays bound to Search.
			itsAdvanceBtn.setDefaultCapable(false);
			itsDefaultBtn.setDefaultCapable(false);
			
			// Must be built after the four advanced fields exist, because AdvanceDlg's constructor
			// adds them to its panels immediately.
			itsAdvanceDlg = new AdvanceDlg(this, this);
			
			// Requests focus for Search before the dialog is shown.
			itsOkBtn.grabFocus();

		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}

	}

	/***************************************************************************
	 * Purpose: Sets up the GUI, adds panels.
	 * @param none
	 * @return void
	 **************************************************************************/
	protected void setLayout() {
		// North holds the parameters, center the output options, south the buttons.
		// createOKCancelPanel also makes Search the root pane's default button.
		getContentPane().add(createBeaconParamPanel(), BorderLayout.NORTH);
		getContentPane().add(createOutputPanel(), BorderLayout.CENTER);
		getContentPane().add(createOKCancelPanel(), BorderLayout.SOUTH);
	}

	/***************************************************************************
	 * Purpose: Returns Panel having output options for Beacon.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createOutputPanel() {
		JPanel pnl = new JPanel();
		// Stacks three left-aligned rows vertically: alternate count, sense, antisense.
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));

		JPanel tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmpPanel.add(itsAltBeaconLbl);
		tmpPanel.add(itsAltBeaconTxtFld);

		pnl.add(tmpPanel);

		tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmpPanel.add(itsOutputSensePRBtn);
		pnl.add(tmpPanel);

		tmpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmpPanel.add(itsOutputAntisensePRBtn);
		pnl.add(tmpPanel);

		// The titled border frames the output options.
		pnl.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PROBE_OUTPUT_BORDER")));

		return pnl;
	}

	/***************************************************************************
	 * Purpose: Returns Panel having search parameters for Beacon.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createBeaconParamPanel() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
		// The 8-pixel empty border is set first, then wrapped with getBorder inside a titled
		// border, so the padding sits within the title frame.
		pnl.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		pnl.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory
						.createTitledBorder(MenuBundle.getValue("BEACON_BORDER_TITLE")),pnl.getBorder()));
		
		JPanel namPnl = new JPanel();
		namPnl.setLayout(new BoxLayout(namPnl, BoxLayout.X_AXIS));
		
		// The label column and the field column sit side by side with a 10-pixel gap. Their rows
		// line up only through matching row counts and heights.
		namPnl.add(createLabelsPanel());
		namPnl.add(Box.createHorizontalStrut(10));
		namPnl.add(createTextFldPanel());
		pnl.add(namPnl);

		JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// The Advance button sits alone, right-aligned, under the parameter grid.
		btnPnl.add(itsAdvanceBtn);
		pnl.add(btnPnl);
		return pnl;
	}

	/***************************************************************************
	 * Purpose: Returns Panel having the SYBR Green primer import checkbox.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createSYBRGreenChkBoxPanel() {
		// The checkbox comes first, then its separate label.
		JPanel pnl = new JPanel();

		pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
		pnl.add(itsImportPrimerChkBox);
		pnl.add(itsImportChkBoxLbl);
		return pnl;
	}
	
	/***************************************************************************
	 * Purpose: Returns Panel having the labels of the search parameters.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createLabelsPanel() {
		// A single-column grid gives six rows of equal height: probe length, probe Tm, beacon Tm,
		// stem, SYBR checkbox and e-mail.
		JPanel pnl = new JPanel(new GridLayout(0,1));
		
		JLabel lbl = new JLabel(MenuBundle.getValue("PROBE_LEN_LABEL"));
		lbl.setDisplayedMnemonic(KeyEvent.VK_P);
		// Mnemonic P focuses the minimum length field, the first of the length pair.
		lbl.setLabelFor(itsMinProbeLenTF);
		pnl.add(lbl);

		JPanel dummyPanel;
		dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setLayout(new BoxLayout(dummyPanel,BoxLayout.X_AXIS));
		JLabel lblTargetTM = new JLabel(MenuBundle.getValue("TARGET_PRB_TM_LBL"));
		lblTargetTM.setDisplayedMnemonic(KeyEvent.VK_T);
		lblTargetTM.setLabelFor(itsTargetTmTxtFld);
		dummyPanel.add(lblTargetTM);
		// A 120-pixel strut pushes the TAOPT text right; the beacon Tm row below uses 110 pixels.
		dummyPanel.add(Box.createHorizontalStrut(120));
		JLabel otionalLbl1 = new JLabel(MenuBundle.getValue("TAOPT_LBL"));
		dummyPanel.add(otionalLbl1);
		pnl.add(dummyPanel);

		JPanel bcnPanel = new JPanel();
		bcnPanel.setLayout(new BoxLayout(bcnPanel, BoxLayout.X_AXIS));
		JLabel lblTargetBeaconTM = new JLabel(MenuBundle
				.getValue("TARGET_BEACON_TM_LBL"));
		lblTargetBeaconTM.setDisplayedMnemonic(KeyEvent.VK_M);
		lblTargetBeaconTM.setLabelFor(itsBeaconTargetTmTxtFld);
		bcnPanel.add(lblTargetBeaconTM);

		bcnPanel.add(Box.createHorizontalStrut(110));
		JLabel otionalLbl2 = new JLabel(MenuBundle.getValue("TAOPT_LBL"));
		bcnPanel.add(otionalLbl2);
		pnl.add(bcnPanel);
		
		JLabel stemLbl = new JLabel(MenuBundle.getValue("BEACON_STEMSEQ_LBL"));
		stemLbl.setDisplayedMnemonic(KeyEvent.VK_B);
		// Mnemonic B focuses the 5-base stem field, the first of the three stem fields.
		stemLbl.setLabelFor(itsStem5SeqTxtFld);
		pnl.add(stemLbl);

		// The SYBR Green checkbox row lives in the label column, so the field column needs a
		// spacer row opposite it.
		pnl.add(createSYBRGreenChkBoxPanel());
		
		JLabel emailLbl = new JLabel(MenuBundle.getValue("EMAIL_ADD_LBL"));
		emailLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		// Mnemonic E targets the e-mail field; setLabelFor after add has the same effect.
		pnl.add(emailLbl);
		emailLbl.setLabelFor(itsEmailTxtFld);

		return pnl;
	}

	
	/***************************************************************************
	 * Purpose: Returns Panel having the text fields of the search parameters.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createTextFldPanel() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));

		// Upper field rows, then a blank spacer row facing the checkbox, then the e-mail row.
		pnl.add(upTxtFldPanel());
		pnl.add(createSpacePanel());
		pnl.add(emailAddPanel());
		return pnl;
	}

	/***************************************************************************
	 * Purpose: Returns Panel having the upper text fields.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel upTxtFldPanel() {

		JPanel upperPanel = new JPanel();
		upperPanel.setLayout(new BoxLayout(upperPanel, BoxLayout.X_AXIS));

		JPanel dummyPanel = new JPanel();
		// First field column of four rows: minimum length, probe Tm, beacon Tm and 5-base stem.
		// createSecTextFldPanel supplies the matching second column.
		dummyPanel.setLayout(new GridLayout(0, 1));
		dummyPanel.add(createProbePanel());
		dummyPanel.add(createTargetTmPanel());
		dummyPanel.add(createBeaconTargetTmPanel());
		dummyPanel.add(createBeaconPanel());

		upperPanel.add(dummyPanel);
		upperPanel.add(createSecTextFldPanel());

		return upperPanel;
	}

	
	/***************************************************************************
	 * Purpose: Returns a spacer Panel.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	public JPanel createSpacePanel(){
		// Three space-only labels make a blank row of roughly one text line.
		JPanel thePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		thePanel.add(new JLabel("                "));
		thePanel.add(new JLabel("                "));
		thePanel.add(new JLabel("                "));
		return thePanel;
	}
	
	/***************************************************************************
	 * Purpose: Returns Panel having the minimum probe length field.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createProbePanel() {

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// The TO label is tied to the maximum field, which sits in the second column's first row.
		JLabel lblTo = new JLabel(MenuBundle.getValue("TO_LBL"));

		// Pairs the TO label with the maximum length field.
		lblTo.setLabelFor(itsMaxProbeLenTF);
		pnl.add(new JLabel("   "));
		pnl.add(itsMinProbeLenTF);
		pnl.add(lblTo);

		return pnl;
	}

	/***************************************************************************
	 * Purpose: Returns Panel having the target probe Tm field.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createTargetTmPanel() {
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl.add(new JLabel("   "));
		pnl.add(itsTargetTmTxtFld);

		// Degree label followed by the PLUS_MINUS text, leading into the tolerance field in the
		// second column.
		pnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")
				+ System.getProperty("space") + System.getProperty("space")
				+ System.getProperty("space")
				+ MenuBundle.getValue("PLUS_MINUS")));

		return pnl;
	}

	/***************************************************************************
	 * Purpose: Returns Panel having the second column of text fields.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createSecTextFldPanel() {
		// Second column rows: maximum length, probe Tm tolerance, beacon Tm tolerance, and the 6-
		// and 7-base stems.
		JPanel pnl = new JPanel(new GridLayout(0, 1));
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		dummyPanel.add(itsMaxProbeLenTF);
		dummyPanel.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		pnl.add(dummyPanel);

		dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.add(itsTmToleranceTxtFld);
		dummyPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		pnl.add(dummyPanel);

		dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.add(itsBeaconTmToleranceTxtFld);
		dummyPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		pnl.add(dummyPanel);

		dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Each stem field is framed by end labels, and the 5' label before the 6-base field comes
		// from createBeaconPanel.
		dummyPanel.add(itsStem6SeqTxtFld);
		dummyPanel.add(new JLabel(MenuBundle.getValue("3END_LABEL")));
		dummyPanel.add(new JLabel("  "));
		dummyPanel.add(new JLabel(MenuBundle.getValue("5END_LBL")));
		dummyPanel.add(itsStem7SeqTxtFld);
		dummyPanel.add(new JLabel(MenuBundle.getValue("3END_LABEL")));

		pnl.add(dummyPanel);

		return pnl;
	}

	/***************************************************************************
	 * Purpose: Returns Panel having the target beacon Tm field.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createBeaconTargetTmPanel() {
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl.add(new JLabel("   "));
		pnl.add(itsBeaconTargetTmTxtFld);

		pnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")
				+ System.getProperty("space") + System.getProperty("space")
				+ System.getProperty("space")
				+ MenuBundle.getValue("PLUS_MINUS")));

		return pnl;
	}

	/***************************************************************************
	 * Purpose: Returns Panel having the 5-base stem sequence field.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createBeaconPanel() {
		// The row ends with a 5' label that visually precedes the 6-base field in the next column.
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lbl1, lbl2, lbl3;
		lbl1 = new JLabel(MenuBundle.getValue("5END_LBL"));
		lbl2 = new JLabel(MenuBundle.getValue("5END_LBL"));
		lbl3 = new JLabel(MenuBundle.getValue("5END_LBL"));

		lbl1 = new JLabel(MenuBundle.getValue("5END_LBL"));
		pnl.add(lbl1);

		pnl.add(itsStem5SeqTxtFld);

		lbl2 = new JLabel(MenuBundle.getValue("3END_LABEL"));
		pnl.add(lbl2);

		pnl.add(new JLabel("   "));

		lbl3 = new JLabel(MenuBundle.getValue("5END_LBL"));
		pnl.add(lbl3);

		return pnl;
	}

	/***************************************************************************
	 * Purpose: Returns Panel having the email address field.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel emailAddPanel() {
		JPanel pnl;
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// A BoxLayout replaces the FlowLayout, so the indent label and the e-mail field sit on one
		// horizontal line.
		dummyPanel.setLayout(new BoxLayout(dummyPanel,BoxLayout.X_AXIS));
		
		dummyPanel.add(new JLabel("    "));
		dummyPanel.add(itsEmailTxtFld);
		
		pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl.add(dummyPanel);
		return pnl;
	}

	/***************************************************************************
	 * Purpose: Creates panel for ok and cancel buttons.
	 * @param none
	 * @return JPanel
	 **************************************************************************/
	private JPanel createOKCancelPanel() {
		JPanel pnl = new JPanel();
		// Freezing Default's preferred size and using it as the maximum for OK, Cancel and Default
		// stops BoxLayout from stretching them. Help has no cap.
		itsDefaultBtn.setPreferredSize(itsDefaultBtn.getPreferredSize());
		itsOkBtn.setMaximumSize(itsDefaultBtn.getPreferredSize());
		itsCancelBtn.setMaximumSize(itsDefaultBtn.getPreferredSize());
		itsDefaultBtn.setMaximumSize(itsDefaultBtn.getPreferredSize());
		// Enter anywhere in the dialog triggers Search.
		getRootPane().setDefaultButton(itsOkBtn);
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
		pnl.add(itsDefaultBtn);
		// The glue pushes Default to the left edge and the other buttons to the right, with
		// 5-pixel gaps between them.
		pnl.add(Box.createHorizontalGlue());
		pnl.add(itsOkBtn);
		pnl.add(Box.createRigidArea(new Dimension(5, 0)));
		pnl.add(itsCancelBtn);
		pnl.add(Box.createRigidArea(new Dimension(5, 0)));
		pnl.add(itsHelpBtn);

		pnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// 'D' matches the Default button's mnemonic set in initializeComponents. These and Escape
		// go to the inherited focus manager's ignore lists.
		char[] ch = { 'H', 'D' };
		int[] ka = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ch);
		itsTKFldFocusManager.setIgnoreKeyEvents(ka);

		// One shared listener is added to Help and Default.
		TKFldMouseListener tkFldMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(tkFldMouseListener);
		itsDefaultBtn.addMouseListener(tkFldMouseListener);

		return pnl;
	}

	/***************************************************************************
	 * Purpose: Brings the default values.
	 * @param none
	 * @return void
	 **************************************************************************/
	protected void defaultValues() {
		// Resets only main-dialog fields; the advanced fields, e-mail and checkbox are untouched.
		// itsBeaconParam changes only on a later Search.
		try {
			itsMaxProbeLenTF.setValue(itsMaxProbeLenTF.getDefaultValue());
			itsMinProbeLenTF.setValue(itsMinProbeLenTF.getDefaultValue());
			itsTargetTmTxtFld.setValue(itsTargetTmTxtFld.getDefaultValue());
			itsTmToleranceTxtFld
					.setValue(itsTmToleranceTxtFld.getDefaultValue());
			itsBeaconTargetTmTxtFld.setValue(itsBeaconTargetTmTxtFld.getDefaultValue());
			itsBeaconTmToleranceTxtFld.setValue(itsBeaconTmToleranceTxtFld.getDefaultValue());
			// Literal stem defaults whose lengths 5, 6 and 7 match each field's bounds.
			itsStem5SeqTxtFld.setValue("CGCGA");
			itsStem6SeqTxtFld.setValue("CGCGAT");
			itsStem7SeqTxtFld.setValue("CGCGATC");

			itsAltBeaconTxtFld.setValue(itsAltBeaconTxtFld.getDefaultValue());

			// Only when SNPs enabled the buttons; the ButtonGroup then clears antisense.
			if (itsOutputSensePRBtn.isEnabled()) {
				itsOutputSensePRBtn.setSelected(true);
			}

		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}

	}

	/***************************************************************************
	 * Purpose: Validated the bounds
	 * @param none
	 * @return boolean
	 **************************************************************************/
	private boolean checkBounds() {
		// Only the component that owns focus is checked here; other fields rely on
		// validateOnFocusLost.
		boolean setOk = true;
		Component focussedComponent = getFocusOwner();

		if (focussedComponent instanceof PJTextField) {
			
			// A StringField shorter than its minimum fails before validateText runs. For example,
			// "CGC" in the 5-base stem gives 3 < 5, so focus moves to Search and false is
			// returned.
			if(focussedComponent instanceof StringField){
				int minLength = ((StringField) focussedComponent)
						.getMinimumCharacters();
				if (((StringField) focussedComponent).getText().length() < minLength) {				
					itsOkBtn.requestFocus();
					return false;
				}
			}

			// The focused field's own validateText result becomes the return value.
			setOk = ((PJTextField) focussedComponent).validateText();

			try {
				// On failure getValue is called and its result discarded. A TKOutOfRangeException
				// it throws is printed, and false is still returned.
				if (!setOk) {
					if (focussedComponent instanceof IntegerField) {
						((IntegerField) focussedComponent).getValue();
					}

					if (focussedComponent instanceof FloatField) {
						((FloatField) focussedComponent).getValue();
					}

				}
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}

		}
		return setOk;

	}

	/***************************************************************************
	 * Purpose: Sets the values, When OK is clicked.
	 * @param none
	 * @return true / false on boolean
	 **************************************************************************/
	private boolean setValue() {

		try {
			// A failed focused field stops here before anything is written to itsBeaconParam.
			boolean setOk = checkBounds();
			if (!setOk) {
				return setOk;
			}
			// Each getValue may throw. Setters that ran before the throwing one have already
			// updated itsBeaconParam.
			itsBeaconParam.setMaxLength(itsMaxProbeLenTF.getValue());
			itsBeaconParam.setMinLength(itsMinProbeLenTF.getValue());
			itsBeaconParam.setIdealProbeTm(itsTargetTmTxtFld.getValue());
			itsBeaconParam
					.setProbeTmTolerance(itsTmToleranceTxtFld.getValue());
			itsBeaconParam.setIdealBeaconTm(itsBeaconTargetTmTxtFld.getValue());
			itsBeaconParam.setBeaconTmTolerance(itsBeaconTmToleranceTxtFld.getValue());
			
			// The advanced values are read from the same shared fields, so every Search stores
			// them too.
			itsBeaconParam.setHairpinInternalDG(itsAlternateHPTxtFld.getValue());
			itsBeaconParam.setSelfDimerInternalDG(itsSelfDimerTxtFld.getValue());
			itsBeaconParam.setMaxRunLen(itsRunsRepeatsTxtFld.getValue());
			itsBeaconParam.setCrossDimerDGlimit(itsCrossDimerTxtFld.getValue());
			
			itsBeaconParam.setImportPrimers(itsImportPrimerChkBox.isSelected());

			// A blank or space-only e-mail shows an error, focuses the field and returns false.
			// Values copied above stay in itsBeaconParam.
			if (itsEmailTxtFld.getText().trim().length() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("MAIL_ADD"), MSGBundle
								.getValue("INVALID_MAILADD"),
						JOptionPane.ERROR_MESSAGE);
				itsEmailTxtFld.grabFocus();
				return false;
			} else {
				itsBeaconParam.setEMailAdd(itsEmailTxtFld.getText());
			}

			// Stems are stored as the raw field text.
			itsBeaconParam.setStemSeq5(itsStem5SeqTxtFld.getText());
			itsBeaconParam.setStemSeq6(itsStem6SeqTxtFld.getText());
			itsBeaconParam.setStemSeq7(itsStem7SeqTxtFld.getText());

			itsBeaconParam.setAlternateOligoCount(itsAltBeaconTxtFld.getValue());
			itsBeaconParam.setOutputSenseBeacon(itsOutputSensePRBtn.isSelected());
			// Every Search stores best-probe search off and zero non-overlapping probes, whatever
			// the object held before.
			itsBeaconParam.setBestProbeSearch(false);
			itsBeaconParam.setNumNonOverlapProbes(0);

		} catch (TKOutOfRangeException e) {
			// The exception is printed and control continues to the final return.
			e.printStackTrace();
		}
		return true;

	}

	/***************************************************************************
	 * Purpose: Actions associated with the controls
	 *@param ActionEvent
	 * @return void
	 **************************************************************************/
	protected void actions(ActionEvent e) {

		// Each branch compares the action command, which for these buttons is their text, with a
		// MenuBundle label, so button text and label key must stay in step.
		if (e.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN"))) {
			// The advanced dialog opens only if the currently focused field passes checkBounds.
			if (checkBounds()) {
				itsAdvanceDlg.showDlg();
			}
		}

		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {
			boolean setOk = false;
			setOk = setValue();
			if (setOk) {
				// A length spread of 25 or more is rejected. Min 18 and max 43 gives 25 and shows
				// the message; max 42 gives 24 and continues. The values are already in
				// itsBeaconParam but nothing is written.
				if((Math.abs(itsBeaconParam.getMaxLength() - itsBeaconParam.getMinLength()) >= LENGTH_RANGE)) {
					JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("OUT_OF_RANGE_DIFF_PROBE") + " "+ LENGTH_RANGE+".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				// The e-mail must also pass its own validateText. Only then is the dialog hidden,
				// the files written and itsOption set to 0.
				if (itsEmailTxtFld.validateText()) {
					setVisible(false);
					writeBeaconParam();
					itsOption = 0;
				}
			}
		}

		if (e.getActionCommand().equals(MenuBundle
				.getValue("DIALOG_BUTTON_DEFAULT"))) {
			// The dialog stays open; itsOption records that defaults were applied.
			defaultValues();
			itsOption = DEFAULT_OPTION;
		}

		if (e.getActionCommand().equals(MenuBundle
				.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				// Help opens only if the focused field validates.
				if (checkBounds()) {
					itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
					itsHelpDialog.showHelp();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/***************************************************************************
	 * Purpose: Write Beacon parameters on disk
	 * @param none
	 * @return void
	 **************************************************************************/
	private void writeBeaconParam() {
		try {
			// The path is user.dir, the DATA_FILES_FOLDER name and the BEACON_PARAM name, joined
			// with the platform separator, written with Java object serialization.
			ObjectOutputStream bnp = new ObjectOutputStream(
					new FileOutputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("BEACON_PARAM")));
			bnp.writeObject(itsBeaconParam);
			bnp.close();
			// The e-mail is also saved separately, and only after the parameter file was written
			// without an exception.
			writeEmail(itsBeaconParam.getEMailAdd());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/***************************************************************************
	 * Purpose: read the parameters from disk
	 * @param none
	 * @return BeaconParameters
	 **************************************************************************/
	private BeaconParameters readBeaconParam() {
		// Any exception from opening, reading or casting the file is swallowed, leaving null,
		// which is then replaced by a fresh BeaconParameters.
		ObjectInputStream bnpParam;
		BeaconParameters bnpParameter = null;
		try {
			bnpParam = new ObjectInputStream(
					new FileInputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("BEACON_PARAM")));
			bnpParameter = (BeaconParameters) bnpParam.readObject();
			bnpParam.close();
		} catch (Exception e) {
		}
		if (bnpParameter == null) {
			bnpParameter = new BeaconParameters();
		}

		// A null or blank saved address is filled from the misc file, so an address survives even
		// when the parameter file does not.
		if (bnpParameter.getEMailAdd() == null
				|| bnpParameter.getEMailAdd().trim().equals("")) {
			bnpParameter.setEMailAdd(readEMail());
		}

		return bnpParameter;
	}

	/**
	 * Reads a serialized HashMap from MISC_FILE and returns its EMAIL entry. Any failure or a
	 * missing entry yields an empty string, never null.
	 */
	private String readEMail() {
		HashMap emailMap = null;
		String email = null;
		ObjectInputStream oip = null;
		try {
			oip = new ObjectInputStream(
					new FileInputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("MISC_FILE")));
			emailMap = (HashMap) oip.readObject();
			email = (String) emailMap.get("EMAIL");
			oip.close();
		} catch (Exception e) {
		}
		if (email == null) {
			email = "";
		}
		return email;
	}

	/**
	 * Overwrites MISC_FILE with a new map holding only the EMAIL entry, so no other entries are
	 * kept. Failures are printed.
	 */
	private void writeEmail(String email) {
		ObjectOutputStream oop;
		HashMap emailMap;
		try {
			emailMap = new HashMap();
			oop = new ObjectOutputStream(
					new FileOutputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("MISC_FILE")));
			emailMap.put("EMAIL", email);
			oop.writeObject(emailMap);
			oop.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***************************************************************************
	 * Purpose: Set the initial focus to the first text field of main dialog
	 * 
	 * @param none
	 * @return Component
	 **************************************************************************/
	public Component getIntiatorComponent() {
		// The minimum length field is given initial focus.
		return itsMinProbeLenTF;
	}

	/***************************************************************************
	 * Purpose: Advance Dialog for Beacon Search(GUI)
	 **************************************************************************/
	static class AdvanceDlg extends AbstractAdvDlg {
		// param values as a float array
		
		private float[] previousParamFloat;

		// it will store the previous int values of the entries
		private int previousParamInt;

		// declare reference to class BeaconSearchDialog
		final BeaconSearchDlg owner;

		/***************************************************************************
		 * Purpose: Calls when this is created. Creates an instance of advance
		 * dialog, centered on the screen.
		 * 
		 * @param BeaconSearchDialog
		 *            the search dialog owning the parameter fields
		 * @param AbstractDlg
		 *            is the parent top level of this dialog
		 **************************************************************************/
		public AdvanceDlg(BeaconSearchDlg caller, AbstractDlg parentTopLevel) {
			super(parentTopLevel, MSGBundle.getValue("ADV_SEARCH_TITLE"));
			// The nested dialog reads and writes the owner's text fields and itsBeaconParam
			// directly through this reference.
			owner = caller;
			previousParamFloat = new float[3];
			// parentTopLevel is the outer dialog; its parent frame is reused for help dialogs.
			itsParentFrame = parentTopLevel.getParentFrame();

			// The superclass setup provides itsOkBtn, itsCancelBtn, itsHelpBtn and itsBtnListener,
			// which btnPanel uses below.
			super.initializeComponents();

			// Modal, so showDlg blocks the outer dialog until this one closes.
			setModal(true);
			setResizable(false);

			// Both panels are added here directly; the setLayout override is empty.
			getContentPane().add(createPanel(), BorderLayout.NORTH);
			getContentPane().add(btnPanel(), BorderLayout.SOUTH);

			BeaconSearchDlgClosure3 awListener = new BeaconSearchDlgClosure3(this);
			addWindowListener(awListener);
			pack();

			// Centers the dialog on screen. A 1920x1080 screen and a 400x200 dialog give (960-200,
			// 540-100) = (760, 440).
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = getSize();

			setLocation((screenSize.width / 2) - (frameSize.width / 2),
					(screenSize.height / 2) - (frameSize.height / 2));
		}

		/***************************************************************************
		 * Purpose: Called by the owner of this instance. Shows this instance.
		 * 
		 * @param none
		 * @return int
		 **************************************************************************/
		public int showDlg() {

			// fetchValues runs first, so the fields show the stored values rather than any
			// unconfirmed edits.
			setDlgProperties();
			return super.showDlg();
		}

		/***************************************************************************
		 * Purpose: This method is called from the showDlg().
		 * 
		 * @param none
		 * @return void
		 **************************************************************************/
		private void setDlgProperties() {

			fetchValues();
			getRootPane().setDefaultButton(itsOkBtn);
			// Requests focus on the hairpin field before the dialog appears, and centers again
			// because the size may have changed.
			owner.itsAlternateHPTxtFld.requestFocus();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = getSize();
			setLocation((screenSize.width / 2) - (frameSize.width / 2),
					(screenSize.height / 2) - (frameSize.height / 2));

		}

		/***************************************************************************
		 * Purpose: Restores the stored values and closes the dialog
		 * 
		 * @param none
		 * @return void
		 **************************************************************************/
		public void closeDialog() {
			
			// Reloading the stored values on close discards unconfirmed edits, because the text
			// fields are shared with the outer dialog.
			fetchValues();

			super.closeDialog();
		}

		/***************************************************************************
		 * Purpose: Creates the Main Panel. Calls the sub panel creators
		 * 
		 * @param none
		 * @return JPanel
		 **************************************************************************/
		private JPanel createPanel() {
			JPanel pnl = new JPanel();
		
			pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
			pnl.add(createLabelsPanel());
			pnl.add(createTextFldPanel());
			pnl.setBorder(BorderFactory.createTitledBorder(MenuBundle
					.getValue("ADV_BCN_BORDER_TITLE")));
			return pnl;
		}

		/***************************************************************************
		 * 
		 * Purpose: Creates the JPanel for labels
		 * 
		 * @param none
		 * @return JPanel
		 **************************************************************************/
		private JPanel createLabelsPanel() {
			// Four equal rows whose order matches createTextFldPanel: hairpin, self dimer, runs
			// and repeats, cross dimer. Each has a mnemonic that focuses its field.
			JPanel pnl = new JPanel(new GridLayout(0, 1));

			JLabel lbl = new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL"));
			lbl.setDisplayedMnemonic(KeyEvent.VK_G);
			lbl.setLabelFor(owner.itsAlternateHPTxtFld);
			pnl.add(lbl);

			lbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1"));
			lbl.setDisplayedMnemonic(KeyEvent.VK_S);
			lbl.setLabelFor(owner.itsSelfDimerTxtFld);
			pnl.add(lbl);

			lbl = new JLabel(MenuBundle.getValue("RUNSANDREPEAT_LBL"));
			lbl.setDisplayedMnemonic(KeyEvent.VK_R);
			lbl.setLabelFor(owner.itsRunsRepeatsTxtFld);
			pnl.add(lbl);

			lbl = new JLabel(MenuBundle.getValue("CROSS_DIMER_LBL"));
			lbl.setDisplayedMnemonic(KeyEvent.VK_C);
			lbl.setLabelFor(owner.itsCrossDimerTxtFld);
			pnl.add(lbl);

			return pnl;
		}

		/***************************************************************************
		 * Purpose: Creates Panel which hold the decimal and integer fields
		 * 
		 * @param none
		 * @return JPanel
		 **************************************************************************/
		private JPanel createTextFldPanel() {
			// Field rows in the same order as the labels, so each label lines up with its field.
			JPanel pnl = new JPanel(new GridLayout(0, 1));

			pnl.add(createAlternateHairpinPanel());

			pnl.add(createSelfDimerPanel());

			pnl.add(createRunsRepeatsPanel());

			pnl.add(createCrossDimerPanel());

			return pnl;
		}

		/***************************************************************************
		 * Purpose: Creates Panel for alternate hairpin internal dG
		 * 
		 * @param none
		 * @return JPanel
		 **************************************************************************/
		private JPanel createAlternateHairpinPanel() {
			JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

			// A kcal unit label follows the field; runs and repeats uses BP_LBL instead.
			JLabel lbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			pnl.add(new JLabel("   "));
			pnl.add(owner.itsAlternateHPTxtFld);
			pnl.add(lbl);

			return pnl;
		}

		/***************************************************************************
		 * Purpose: Creates Panel for self dimer internal dG
		 * 
		 * @param none
		 * @return JPanel
		 **************************************************************************/
		private JPanel createSelfDimerPanel() {
			JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

			JLabel lbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			pnl.add(new JLabel("   "));
			pnl.add(owner.itsSelfDimerTxtFld);
			pnl.add(lbl);

			return pnl;
		}

		/***************************************************************************
		 * Purpose: Creates Panel for runs and repeats
		 * 
		 * @param none
		 * @return JPanel
		 **************************************************************************/
		private JPanel createRunsRepeatsPanel() {
			JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

			JLabel lbl = new JLabel(MenuBundle.getValue("BP_LBL"));
			pnl.add(new JLabel("   "));
			pnl.add(owner.itsRunsRepeatsTxtFld);
			pnl.add(lbl);

			return pnl;
		}

		/***************************************************************************
		 * Purpose: Creates Panel for cross dimer dG limit
		 * 
		 * @param none
		 * @return JPanel
		 **************************************************************************/
		private JPanel createCrossDimerPanel() {
			JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

			JLabel lbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			pnl.add(new JLabel("   "));
			pnl.add(owner.itsCrossDimerTxtFld);
			pnl.add(lbl);

			return pnl;
		}

		/***************************************************************************
		 * Purpose: Brings the default values in the text fields
		 * 
		 * @param none
		 * @return void
		 **************************************************************************/
		private void defaultValues() {
			// Resets only the four fields; itsBeaconParam changes only when OK succeeds.
			try {
				owner.itsAlternateHPTxtFld
						.setValue(owner.itsAlternateHPTxtFld.getDefaultValue());
				owner.itsSelfDimerTxtFld
						.setValue(owner.itsSelfDimerTxtFld.getDefaultValue());
				owner.itsRunsRepeatsTxtFld
						.setValue(owner.itsRunsRepeatsTxtFld.getDefaultValue());
				owner.itsCrossDimerTxtFld
						.setValue(owner.itsCrossDimerTxtFld.getDefaultValue());
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}
		}

		/***************************************************************************
		 * Purpose: Sets the value in when OK is cliced
		 * 
		 * @param none
		 * @return true / false on boolean
		 **************************************************************************/
		public boolean setValues() {
			// Writes into the owner's in-memory parameters only. They reach disk only when the
			// outer Search later runs writeBeaconParam.
			boolean setOk = checkBounds();
			if (!setOk) {
				return setOk;
			}
			try {
				owner.itsBeaconParam
						.setHairpinInternalDG(owner.itsAlternateHPTxtFld
								.getValue());
				owner.itsBeaconParam
						.setSelfDimerInternalDG(owner.itsSelfDimerTxtFld
								.getValue());
				owner.itsBeaconParam.setMaxRunLen(owner.itsRunsRepeatsTxtFld
						.getValue());
				owner.itsBeaconParam
						.setCrossDimerDGlimit(owner.itsCrossDimerTxtFld
								.getValue());
				return true;
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
				return false;
			}

		}

		/***************************************************************************
		 * Purpose: Creates btnPanel
		 * 
		 * @param none
		 * @return JPanel
		 **************************************************************************/
		private JPanel btnPanel() {
			JButton bttn;
			JPanel pnl = new JPanel();

			// The Default button's text doubles as its action command for actions.
			bttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
			bttn.setMnemonic(KeyEvent.VK_D);
			bttn.addActionListener(itsBtnListener);

			new BeaconSearchDlgClosure4(this);
			// With one fixed row GridLayout ignores the column count, so the five added components
			// get five equal cells: Default, an empty spacer, OK, Cancel and Help.
			pnl.setLayout(new GridLayout(1, 6, 5, 0));

			pnl.add(bttn);
			pnl.add(new JLabel());
			pnl.add(itsOkBtn);
			pnl.add(itsCancelBtn);
			pnl.add(itsHelpBtn);

			TKFldMouseListener tkFldMouseListener = new TKFldMouseListener();
			bttn.setDefaultCapable(false);
			bttn.addMouseListener(tkFldMouseListener);
			itsHelpBtn.addMouseListener(tkFldMouseListener);

			// 'D' matches the Default button's mnemonic. These and Escape are passed to the focus
			// manager's ignore lists.
			char[] ch = { 'D', 'H' };
			int[] ka = { KeyEvent.VK_ESCAPE };
			itsTKFldFocusManager.setIgnoreChars(ch);
			itsTKFldFocusManager.setIgnoreKeyEvents(ka);
			pnl.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));

			return pnl;

		}

		/***************************************************************************
		 * Purpose: Validates the focused field
		 **************************************************************************/
		private boolean checkBounds() {
			// Same check as the outer dialog's, minus the StringField length test; only numeric
			// fields are placed here.
			boolean setOk = true;
			Component focussedComponent = getFocusOwner();

			if (focussedComponent instanceof PJTextField) {
				setOk = ((PJTextField) focussedComponent).validateText();

				try {
					if (!setOk) {
						if (focussedComponent instanceof IntegerField) {
							((IntegerField) focussedComponent).getValue();
						}

						if (focussedComponent instanceof FloatField) {
							((FloatField) focussedComponent).getValue();
						}

					}
				} catch (TKOutOfRangeException e) {
					e.printStackTrace();
				}

			}
			return setOk;

		}

		/**
		 * The layout is built in the constructor, so this override adds nothing.
		 */
		public void setLayout() {
		}

		/**
		 * Copies the four stored values into the shared fields. An exception is printed, and the
		 * fields after the failing one keep their current text.
		 */
		private void fetchValues() {
			try {
				owner.itsAlternateHPTxtFld.setValue(owner.itsBeaconParam
						.getHairpinInternalDG());
				owner.itsSelfDimerTxtFld.setValue(owner.itsBeaconParam
						.getSelfDimerInternalDG());
				owner.itsCrossDimerTxtFld.setValue(owner.itsBeaconParam
						.getCrossDimerDGlimit());
				owner.itsRunsRepeatsTxtFld.setValue(owner.itsBeaconParam
						.getMaxRunLen());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected Component getIntiatorComponent() {
			// The hairpin field gets initial focus.
			return owner.itsAlternateHPTxtFld;
		}

		/**
		 * OK closes only when setValues succeeds, leaving itsOption at 0; otherwise the dialog
		 * stays open.
		 */
		public void actions(ActionEvent e) {
			if (e.getActionCommand().equals(MenuBundle.getValue(
					"DIALOG_BUTTON_OK"))) {
				boolean setOk = setValues();
				if (!setOk) {
					return;
				}
				itsOption = 0;
				dispose();
			}

			if (e.getActionCommand().equals(MenuBundle.getValue(
					"DIALOG_BUTTON_DEFAULT"))) {
				defaultValues();
				// The dialog stays open and records that defaults were applied, as in the outer
				// dialog.
				itsOption = BeaconSearchDlg.DEFAULT_OPTION;
			}

			if (e.getActionCommand().equals(MenuBundle.getValue(
					"DIALOG_BUTTON_HELP"))) {
				try {
					// Unlike the outer Help, this opens without checkBounds and passes the
					// advanced help index.
					itsHelpDialog = new HelpDialog(itsParentFrame, owner.itsHelpFileName,owner.itsHelpFileAdvIndex);
					itsHelpDialog.showHelp();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}
	

}
