/*
 * Builds a dialog that collects predesigned primer and FRET probe sequences and search limits for
 * the accession shown, and saves those choices between sessions. The constructor loads serialized
 * search parameters from EvalFRET.dat, builds the fields from them, and lays out three areas:
 * sequence inputs, a parameter panel that depends on the mode, and buttons. It then selects the
 * saved mode in the type combo, and TypeSelectionListener enables the matching inputs and swaps in
 * the primer or probe parameter panel. The selected mode index is the shared key: setValues,
 * checkInputValues, finalValCheck and updateSearchPanel all branch on it. On OK, the focused field
 * and the sequence fields are checked, the fields are copied into the shared parameter objects and
 * a final range check runs; only then is the file rewritten and the dialog disposed, and callers
 * read the result through getParameters.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.EvaluateFRETSearchParameters;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

/**
 * Takes the OK, Cancel and Help buttons, the shared button listener, the field focus manager,
 * itsParentFrame and itsOption from AbstractAdvDlg, and supplies the concrete fields, layout and
 * actions handler.
 */
public class EvaluateFRETProbeDlg extends AbstractAdvDlg {

	/**
	 * Mode indices. They must match the order of the strings put into itsOligoTypeCmbBox (0 probe
	 * pair, 1 primer pair, 2 both, 3 single probe), because every mode switch in the dialog
	 * compares getSelectedIndex against these.
	 */
	private final int EVAL_FRETPROBEPAIR	= 0;
	private final int EVAL_PRIMER			= 1;
	private final int EVAL_BOTH				= 2;
	private final int EVAL_FRETPROBE		= 3;
	/**
	 * Length of the sense/antisense and probe 1/probe 2 arrays; single-probe mode builds its own
	 * one-element array instead.
	 */
	private final int PPAIR_SEQ_ARR_SIZE	= 2;
	/**
	 * Visible width, in columns, of the four sequence fields.
	 */
	private final int SEQ_FLD_SIZE			= 22;
	/**
	 * Passed to each sequence StringField as its allowed characters: the four DNA bases in either
	 * case.
	 */
	private final char[] ALLOWED_CHARS		= { 'a', 't', 'g', 'c', 'A', 'T', 'G', 'C' };

	/**
	 * Column width for the numeric fields, also passed as the digit argument of each FloatField.
	 */
	private final int MAX_DIGITES = 8;

	/**
	 * Lower bound of the three location fields; their upper bound is itsSeqLength.
	 */
	private final int MIN_SEQ_LENGTH = 1;
	/**
	 * Bounds of the primer length fields. The minimum also appears in the prompt messages of all
	 * four sequence fields.
	 */
	private final int MIN_PRIMER_LENGTH = 10;
	private final int MAX_PRIMER_LENGTH = 99;
	/**
	 * Widest gap allowed between maximum and minimum length in finalValCheck; for example 18 to 28
	 * passes (gap 10) while 18 to 29 fails (gap 11).
	 */
	private final int LENGTH_RANGE_DIFF = 10;

	
	/**
	 * Length limits for the sequence StringFields, parsed from the MIN_RANGE and MAX_RANGE bundle
	 * entries in initTxtFlds.
	 */
	private int itsMinValue;
	private int itsMaxValue;
	private int itsSnpCount;
	
	/**
	 * Upper bound given to the location fields when they are built.
	 */
	private int itsSeqLength = 100;
	private String itsHelpFileName;
	private String itsAdvPrimerSearchHelpIndex;
	private String itsAdvFRETProbeSearchHelpIndex;
	private String itsSearchFRETProbeHelpIndex;
	/**
	 * Sequences from the IOligoImport. Index 0 fills the sense field and index 1 the antisense
	 * field, and enablePrimerInput reads index 0, so the array must hold at least one element.
	 */
	private String[] itsImportedPrimers 		= null;
	/**
	 * When set, the import check box is kept disabled in every mode.
	 */
	private boolean isSelectedSNP 				= false;

	private JCheckBox itsImportPrimersChkBox;
	private JComboBox itsInputTypeCmbBox;
	private JComboBox itsOligoTypeCmbBox;
	/**
	 * Package-private, like itsSenseTxtFld and itsFRETSearchParameters, so classes in this package
	 * can read it directly.
	 */
	StringField itsFRETProbe1TxtFld;
	private StringField itsFRETProbe2TxtFld;
	StringField itsSenseTxtFld;
	private StringField itsAntiSenseTxtFld;
	private IntegerField itsSPrimerLenTxtFld;
	private IntegerField itsSPrimerLocTxtFld;
	private IntegerField itsASPrimerLenTxtFld;
	private IntegerField itsASPrimerLocTxtFld;
	private IntegerField itsFRETProbeLenTxtFld;
	private IntegerField itsFRETProbeLocTxtFld;
	private IntegerField itsMinProductTxtFld;
	private IntegerField itsMaxProductTxtFld;
	private IntegerField itsPrimerMinLenTxtFld;
	private IntegerField itsPrimerMaxLenTxtFld;
	private IntegerField itsFRETProbeMinLenTxtFld;
	private IntegerField itsFRETProbeMaxLenTxtFld;
	private IntegerField itsFRETProbeNoTxtFld;
	/**
	 * Despite the primer naming, built from the FRET probe parameters' Tm getters, the same as
	 * itsFRETProbeTmDiffTxtFld; setValues writes back from whichever Tm pair is enabled.
	 */
	private FloatField itsPrimerTmDIffTxtFld;
	private FloatField itsPrimerTmTolDiffTxtFld;
	private FloatField itsFRETProbeTmDiffTxtFld;
	private FloatField itsFRETProbeTmTolDiffTxtFld;

	private StringField itsAccNoFld;

	private JButton itsDefaultBtn;
	private JButton itsPrimerAdvBtn;
	private JButton itsFRETProbeAdvBtn;

	private JLabel itsPrimerTmLbl;
	private JLabel itsFRETProbeTmLbl;
	private JLabel itsAmpliconLbl;
	private JLabel itsAltFRETProbesLbl;
	private JLabel itsSPrimerLbl;
	private JLabel itsAPrimerLbl;
	private JLabel itsFRETProbe1Lbl;
	private JLabel itsFRETProbe2Lbl;
	private JLabel itsAdditonalTMLbl;
	private JLabel itsAmpToLbl;
	private JLabel itsPrimerTMCRangeLbl;
	private JLabel itsTqTmCRangeLbl;
	private JLabel itsSPrimerLenLbl;
	private JLabel itsSPrimerLocLbl;
	private JLabel itsASPrimerLenLbl;
	private JLabel itsASPrimerLocLbl;
	private JLabel itsFRETProbeLenLbl;
	private JLabel itsFRETProbeLocLbl;
	private JLabel itsPrimerLenRangeLbl;
	private JLabel its5EndSPrimerLbl;
	private JLabel its5EndASPrimerLbl;
	private JLabel its5EndFRETProbeLbl;
	private JLabel its5EndFRETProbe2Lbl;
	private JLabel its3EndSPrimerLbl;
	private JLabel its3EndASPrimerLbl;
	private JLabel its3EndFRETProbeLbl;
	private JLabel its3EndFRETProbe2Lbl;
	private JLabel itsFRETProbeLenRangeLbl;
	private JLabel itsPrimerLenRangeToLbl;
	private JLabel itsFRETProbeLenRangeToLbl;
	private JLabel itsReductionalTMLbl;
	private JLabel itsPrimerLenUnitLbl;
	private JLabel itsPrimerTmUnitLbl;
	private JLabel itsAmpLenUnitLbl;
	private JLabel itsFRETProbeLenUnitLbl;
	private JLabel itsFRETProbeTmUnitLbl;

	/**
	 * Holder panels kept so TypeSelectionListener can replace their single child when the layout
	 * or mode changes.
	 */
	private JPanel itsInputParamPanel;
	private JPanel itsSearchParamPanel;

	/**
	 * Sub-objects taken from itsFRETSearchParameters in readFRETProbeParam. The fields and the
	 * advanced dialogs work on these references, and writeFRETProbeSearchParam puts them back
	 * before saving.
	 */
	private FRETProbeParameters itsFRETProbeParameters;
	private FRETOptPrimerParameters itsFRETPrimerParameters;
	EvaluateFRETSearchParameters itsFRETSearchParameters;

	/**
	 * Set from the IOligoImport; when false, the check box listener disables the import check box.
	 */
	private boolean isPrimerImported = false;

	public EvaluateFRETProbeDlg( TopFrame aParent
			                   , IOligoImport ioi
									       , String helpFileName
									       , String advPrimerSearchHelp
									       , String advFRetprobeSearchHelp
									       , String srcFRETProbeSearchHelp
									       , boolean isSNPSelected) {
		super(aParent, "Evaluate FRET ");
		itsImportedPrimers	= ioi.getOligoSeq();
		isPrimerImported	= ioi.isImported();
		isSelectedSNP = isSNPSelected;
		itsHelpFileName	= helpFileName;
		itsAdvPrimerSearchHelpIndex		= advPrimerSearchHelp;
		itsAdvFRETProbeSearchHelpIndex	= advFRetprobeSearchHelp;
		itsSearchFRETProbeHelpIndex		= srcFRETProbeSearchHelp;
		// Must run before initializeComponents, because several fields take their values and
		// ranges from the parameter objects this loads.
		readFRETProbeParam();
		initializeComponents();
		setLayout();
		// Runs after setLayout. setSelectedIndex fires an action event even when index 0 is
		// already selected, and the type listener then enables the right inputs and rebuilds the
		// panel inside itsSearchParamPanel, which setLayout has created.
		getPersistedValues();
		addWindowListener(new EvaluateFRETProbeDlgClosure(this));
		pack();
		setSize(getWidth(), getHeight());
	}

	/**
	 * Builds fields before labels because each label's setLabelFor refers to a field that must
	 * already exist. The superclass runs first; itsBtnListener, itsHelpBtn and
	 * itsTKFldFocusManager used below are not created in this class.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		initTxtFlds();
		initLabels();

		TypeSelectionListener typeListener = new TypeSelectionListener();

		itsDefaultBtn	= new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);

		// Reads the primer column of the currently selected row of the parent frame's
		// search-status table.
		JTable searchStatusTable = ((TopFrame) itsParentFrame).getSearchStatusTable();
		TableModel tableModel = ((JTable) searchStatusTable).getModel();
		String selectedSeq = (String) tableModel.getValueAt(searchStatusTable.getSelectedRow(), GUIConstants.PRIMER_COLUMN_INDEX);

		
		itsPrimerAdvBtn	= new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsPrimerAdvBtn.setDefaultCapable(false);
		itsPrimerAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsPrimerAdvBtn.addActionListener(itsBtnListener);

		itsFRETProbeAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsFRETProbeAdvBtn.setDefaultCapable(false);
		itsFRETProbeAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsFRETProbeAdvBtn.addActionListener(itsBtnListener);

		// The focus manager is told to ignore these characters and the Escape key; 'D' is also the
		// Default button's mnemonic.
		char[] ignoreChars	= new char[] { 'H', 'D',  };
		int[] ignoreKeyEvents = new int[] { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);

		// One toolkit mouse listener instance is attached to all four buttons.
		TKFldMouseListener mListener = new TKFldMouseListener();
		itsPrimerAdvBtn.addMouseListener(mListener);
		itsFRETProbeAdvBtn.addMouseListener(mListener);
		itsHelpBtn.addMouseListener(mListener);
		itsDefaultBtn.addMouseListener(mListener);

		
		// The order of these strings must match EVAL_FRETPROBEPAIR through EVAL_FRETPROBE.
		String [] strOption					= { "FRET Probe Pair", "Primer Pair", "Both", "Single FRET Probe"};
		itsOligoTypeCmbBox					= new JComboBox(strOption);
    itsImportPrimersChkBox 		= new JCheckBox("Import SYBR Green Primers");
    itsImportPrimersChkBox.setHorizontalTextPosition(SwingConstants.RIGHT);
    itsImportPrimersChkBox.setMnemonic(KeyEvent.VK_I);

		// A single listener object serves as the combo's action listener and the check box's item
		// listener; it tells them apart by event source.
		itsOligoTypeCmbBox.addActionListener(typeListener);
		itsImportPrimersChkBox.addItemListener(typeListener);
		
		// With a SNP selected, import is unavailable from the start; the listener and
		// enablePrimerInput keep it disabled later.
		if (isSelectedSNP) {
			itsImportPrimersChkBox.setEnabled(false);
		}

		
		// Accession number of the first entry in the parent frame's selected-sequence list, so
		// that list must not be empty.
		String accNo = ( (SelectedSeqInfo) ((TopFrame) itsParentFrame).getSelectedSeqInfo().get(0) ).getAccNo();

		// Shown disabled and read-only, with black disabled text and the dialog background, sized
		// to match the combo's height.
		itsAccNoFld	= new StringField(accNo);
		itsAccNoFld.setColumns(8);
		itsAccNoFld.setPreferredSize(itsOligoTypeCmbBox.getPreferredSize());
		itsAccNoFld.setEditable(false);
		itsAccNoFld.setEnabled(false);
		itsAccNoFld.setDisabledTextColor(Color.black);
		itsAccNoFld.setBackground(getBackground());
		itsAccNoFld.setText(accNo);
	}

	/**
	 * Maps the three saved flags back to a mode. Probe pair and primer pair together give Both,
	 * probe pair alone gives Probe Pair, the single-probe flag gives Single FRET Probe, and none
	 * of them gives Primer Pair. Earlier tests win, so probe pair plus single probe gives Probe
	 * Pair.
	 */
	private void getPersistedValues() {

		if (itsFRETSearchParameters.isEvalProbePair()
		 && itsFRETSearchParameters.isEvalPPair()) {
			itsOligoTypeCmbBox.setSelectedIndex(EVAL_BOTH);
		} else {
			if (itsFRETSearchParameters.isEvalProbePair()) {
				itsOligoTypeCmbBox.setSelectedIndex(EVAL_FRETPROBEPAIR);
			} else if (itsFRETSearchParameters.isEvalProbe()) {
				itsOligoTypeCmbBox.setSelectedIndex(EVAL_FRETPROBE);
			} else {
				itsOligoTypeCmbBox.setSelectedIndex(EVAL_PRIMER);
			}
		}
	}

	/**
	 * Creates the labels from the menu bundles and ties each to its field for mnemonics. Several
	 * letters repeat (S, N, G, L, T). The Tm labels and the length-range labels each sit in the
	 * primer or the probe parameter panel, and only one of those panels is in the dialog at a
	 * time.
	 */
	private void initLabels() {
		itsSPrimerLenLbl	= new JLabel(FRETMenuBundle.getValue("SPRIMER_LENGTH"));
		itsSPrimerLenLbl.setLabelFor(itsSPrimerLenTxtFld);
		itsSPrimerLenLbl.setDisplayedMnemonic('S');

		itsSPrimerLocLbl	= new JLabel(FRETMenuBundle.getValue("SPRIMER_LOC"));
		itsSPrimerLocLbl.setLabelFor(itsSPrimerLocTxtFld);
		itsSPrimerLocLbl.setDisplayedMnemonic('N');

		itsASPrimerLenLbl	= new JLabel(FRETMenuBundle.getValue("ASPRIMER_LENGTH"));
		itsASPrimerLenLbl.setLabelFor(itsASPrimerLenTxtFld);
		itsASPrimerLenLbl.setDisplayedMnemonic('I');

		itsASPrimerLocLbl	= new JLabel(FRETMenuBundle.getValue("ASPRIMER_LOC"));
		itsASPrimerLocLbl.setLabelFor(itsASPrimerLocTxtFld);
		itsASPrimerLocLbl.setDisplayedMnemonic('O');

		itsFRETProbeLenLbl	= new JLabel(FRETMenuBundle.getValue("FRET_LENGTH"));
		itsFRETProbeLenLbl.setLabelFor(itsFRETProbeLenTxtFld);
		itsFRETProbeLenLbl.setDisplayedMnemonic('G');

		// Bundle texts are joined with fixed runs of spaces, which set the label width;
		// itsFRETProbeTmLbl below uses a longer run.
		itsPrimerTmLbl 		= new JLabel(FRETMenuBundle.getValue("PRIMER_TARGET_TM_LBL") + "               " + FRETMenuBundle.getValue("PRIMER_TM_REDUCTIONAL_VAL_LBL"));
		itsPrimerTmLbl.setLabelFor(itsPrimerTmDIffTxtFld);
		itsPrimerTmLbl.setDisplayedMnemonic('T');

		itsFRETProbeTmLbl	= new JLabel(FRETMenuBundle.getValue("PRIMER_TARGET_TM_LBL") + "                     " + FRETMenuBundle.getValue("FRET_TM_ADDITIONAL_VAL_LBL"));
		itsFRETProbeTmLbl.setLabelFor(itsFRETProbeTmDiffTxtFld);
		itsFRETProbeTmLbl.setDisplayedMnemonic('T');

		// Given itsReductionalTMLbl's preferred size so the two labels occupy the same width.
		itsAdditonalTMLbl	= new JLabel(FRETMenuBundle.getValue("FRET_TM_ADDITIONAL_VAL_LBL"));
		itsReductionalTMLbl	= new JLabel(FRETMenuBundle.getValue("PRIMER_TM_REDUCTIONAL_VAL_LBL"));
		itsAdditonalTMLbl.setPreferredSize(itsReductionalTMLbl.getPreferredSize());

		itsAmpliconLbl	= new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
		itsAmpliconLbl.setDisplayedMnemonic('G');
		itsAmpliconLbl.setLabelFor(itsMinProductTxtFld);

		itsAltFRETProbesLbl	= new JLabel(FRETMenuBundle.getValue("ALT_FRET_PROBE_LBL"));
		itsAltFRETProbesLbl.setDisplayedMnemonic('N');
		itsAltFRETProbesLbl.setLabelFor(itsFRETProbeNoTxtFld);

		itsAmpToLbl	= new JLabel(" " + MenuBundle.getValue("TO_LBL"));
		itsAmpToLbl.setLabelFor(itsMaxProductTxtFld);

		itsPrimerTMCRangeLbl = new JLabel(" " + MenuBundle.getValue("C_RANGE_LBL") + "  ");
		itsPrimerTMCRangeLbl.setLabelFor(itsPrimerTmTolDiffTxtFld);

		itsTqTmCRangeLbl	= new JLabel(" " + MenuBundle.getValue("C_RANGE_LBL") + "  ");
		itsTqTmCRangeLbl.setLabelFor(itsFRETProbeTmTolDiffTxtFld);

		itsSPrimerLbl	= new JLabel(MenuBundle.getValue("SENSE_PRIMER_LBL"));
		itsSPrimerLbl.setDisplayedMnemonic('S');
		itsSPrimerLbl.setLabelFor(itsSenseTxtFld);

		itsAPrimerLbl	= new JLabel(MenuBundle.getValue("ANTISENSE_PRIMER_LBL"));
		itsAPrimerLbl.setDisplayedMnemonic('A');
		itsAPrimerLbl.setLabelFor(itsAntiSenseTxtFld);

		itsFRETProbe1Lbl	= new JLabel(FRETMenuBundle.getValue("PROBE1"));
		itsFRETProbe1Lbl.setDisplayedMnemonic('P');
		itsFRETProbe1Lbl.setLabelFor(itsFRETProbe1TxtFld);

		itsFRETProbe2Lbl	= new JLabel(FRETMenuBundle.getValue("PROBE2"));
		itsFRETProbe2Lbl.setDisplayedMnemonic('R');
		itsFRETProbe2Lbl.setLabelFor(itsFRETProbe2TxtFld);

		itsPrimerLenRangeLbl	= new JLabel(FRETMenuBundle.getValue("PRIMER_LEN_RANGE_LBL"));
		itsPrimerLenRangeLbl.setDisplayedMnemonic('L');
		itsPrimerLenRangeLbl.setLabelFor(itsPrimerMinLenTxtFld);

		itsFRETProbeLenRangeLbl	= new JLabel(FRETMenuBundle.getValue("PRIMER_LEN_RANGE_LBL"));
		itsFRETProbeLenRangeLbl.setDisplayedMnemonic('L');
		itsFRETProbeLenRangeLbl.setLabelFor(itsFRETProbeMinLenTxtFld);

		itsPrimerLenRangeToLbl	= new JLabel( " " + MenuBundle.getValue("TO_LBL"));
		itsPrimerLenRangeToLbl.setLabelFor( itsPrimerMaxLenTxtFld);

		itsFRETProbeLenRangeToLbl	= new JLabel( " " + MenuBundle.getValue("TO_LBL"));
		itsFRETProbeLenRangeToLbl.setLabelFor( itsFRETProbeMaxLenTxtFld);

		its5EndSPrimerLbl	= new JLabel(MenuBundle.getValue("5END_LBL"));
		its5EndASPrimerLbl	= new JLabel(MenuBundle.getValue("5END_LBL"));
		its5EndFRETProbeLbl	= new JLabel(MenuBundle.getValue("5END_LBL"));
		its5EndFRETProbe2Lbl = new JLabel(MenuBundle.getValue("5END_LBL"));

		its3EndSPrimerLbl	= new JLabel(MenuBundle.getValue("3END_LABEL"));
		its3EndASPrimerLbl	= new JLabel(MenuBundle.getValue("3END_LABEL"));
		its3EndFRETProbeLbl	= new JLabel(MenuBundle.getValue("3END_LABEL"));
		its3EndFRETProbe2Lbl = new JLabel(MenuBundle.getValue("3END_LABEL"));

		itsPrimerLenUnitLbl	= new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsPrimerTmUnitLbl	= new JLabel(" " + MenuBundle.getValue("C_DEGREE_LBL") + " ");
		itsAmpLenUnitLbl	= new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsFRETProbeLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsFRETProbeTmUnitLbl	= new JLabel(" " + MenuBundle.getValue("C_DEGREE_LBL"));
	}

	/**
	 * Builds every input field. Any exception, such as a non-numeric MIN_RANGE or MAX_RANGE bundle
	 * value, is printed, and each field after the failing statement stays null.
	 */
	private void initTxtFlds() {
		try {
			// These two values become the length limits of all four sequence StringFields below.
			itsMinValue	= Integer.valueOf(MenuBundle.getValue("MIN_RANGE")).intValue();
			itsMaxValue	= Integer.valueOf(MenuBundle.getValue("MAX_RANGE")).intValue();

			// Prompt messages, each combining the minimum length of 10 with a field-specific
			// suffix, passed to the fields through setMessage.
			String senseMsg 	= MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " "
                          + MSGBundle.getValue("SENSE_MIN_BASES2");
			String antiSenseMsg = MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " "
                          + MSGBundle.getValue("ANTISENSE_MIN_BASES2");
			String fretProbeMsg = MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " "
                          + FRETMenuBundle.getValue("ADD_FRET_BASES2");

			// Each sequence field gets ALLOWED_CHARS, the bundle length limits and
			// setShowCaps(true).
			itsFRETProbe1TxtFld	= new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
			itsFRETProbe1TxtFld.setColumns(SEQ_FLD_SIZE);
			itsFRETProbe1TxtFld.setShowCaps(true);
			itsFRETProbe1TxtFld.setMessage(fretProbeMsg);

			itsFRETProbe2TxtFld	= new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
			itsFRETProbe2TxtFld.setColumns(SEQ_FLD_SIZE);
			itsFRETProbe2TxtFld.setShowCaps(true);
			itsFRETProbe2TxtFld.setMessage(fretProbeMsg);

			itsSenseTxtFld	= new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
			itsSenseTxtFld.setColumns(SEQ_FLD_SIZE);
			itsSenseTxtFld.setShowCaps(true);
			itsSenseTxtFld.setMessage(senseMsg);

			itsAntiSenseTxtFld	= new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
			itsAntiSenseTxtFld.setColumns(SEQ_FLD_SIZE);
			itsAntiSenseTxtFld.setShowCaps(true);
			itsAntiSenseTxtFld.setMessage(antiSenseMsg);

			// Primer length fields accept 10 to 99; location fields accept 1 to itsSeqLength
			// (100).
			itsSPrimerLenTxtFld	= new IntegerField();
			itsSPrimerLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
			itsSPrimerLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
			itsSPrimerLenTxtFld.setColumns(MAX_DIGITES);

			itsSPrimerLocTxtFld	= new IntegerField();
			itsSPrimerLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsSPrimerLocTxtFld.setMaximumValue(itsSeqLength);
			itsSPrimerLocTxtFld.setColumns(MAX_DIGITES);

			itsASPrimerLenTxtFld = new IntegerField();
			itsASPrimerLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
			itsASPrimerLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
			itsASPrimerLenTxtFld.setColumns(MAX_DIGITES);

			itsASPrimerLocTxtFld	= new IntegerField();
			itsASPrimerLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsASPrimerLocTxtFld.setMaximumValue(itsSeqLength);
			itsASPrimerLocTxtFld.setColumns(MAX_DIGITES);

			// Probe length limits come from the saved probe parameters rather than from constants.
			itsFRETProbeLenTxtFld	= new IntegerField();
			itsFRETProbeLenTxtFld.setMinimumValue(itsFRETProbeParameters.getMinLength());
			itsFRETProbeLenTxtFld.setMaximumValue(itsFRETProbeParameters.getMaxLength());
			itsFRETProbeLenTxtFld.setColumns(MAX_DIGITES);

			itsFRETProbeLocTxtFld = new IntegerField();
			itsFRETProbeLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsFRETProbeLocTxtFld.setMaximumValue(itsSeqLength);
			itsFRETProbeLocTxtFld.setColumns(MAX_DIGITES);

			// Each four-argument constructor receives the stored value followed by the LR, UR and
			// Default getters of the same setting; defaultValues later restores the Default value.
			// Every range field also has validateOnFocusLost switched on.
			itsMinProductTxtFld	= new IntegerField( itsFRETPrimerParameters.getMinProductLen()
					                              , itsFRETPrimerParameters.getMinProductLenLR()
					                              , itsFRETPrimerParameters.getMinProductLenUR()
					                              , itsFRETPrimerParameters.getMinProductLenDefault());
			itsMinProductTxtFld.setColumns(MAX_DIGITES);
			itsMinProductTxtFld.validateOnFocusLost(true);

			itsMaxProductTxtFld	= new IntegerField( itsFRETPrimerParameters.getMaxProductLen()
					                              , itsFRETPrimerParameters.getMaxProductLenLR()
					                              , itsFRETPrimerParameters.getMaxProductLenUR()
					                              , itsFRETPrimerParameters.getMaxProductLenDefault());
			itsMaxProductTxtFld.setColumns(MAX_DIGITES);
			itsMaxProductTxtFld.validateOnFocusLost(true);

			itsFRETProbeNoTxtFld = new IntegerField( itsFRETProbeParameters.getAlternateOligoCount()
					                               , itsFRETProbeParameters.getAltOligoCountLR()
					                               , itsFRETProbeParameters.getAltOligoCountUR()
					                               , itsFRETProbeParameters.getAltOligoCountDefault());
			itsFRETProbeNoTxtFld.setColumns(MAX_DIGITES);
			itsFRETProbeNoTxtFld.validateOnFocusLost(true);

			// The primer Tm pair and the probe Tm pair are built from the same probe-parameter
			// values, so both start with the same numbers.
			itsPrimerTmDIffTxtFld = new FloatField( itsFRETProbeParameters.getAddFRETProbeTm()
					                              , itsFRETProbeParameters.getAddFRETProbeTmLR()
					                              , itsFRETProbeParameters.getAddFRETProbeTmUR()
					                              , itsFRETProbeParameters.getAddFRETProbeTmDefault()
					                              , MAX_DIGITES);
			itsPrimerTmDIffTxtFld.setColumns(MAX_DIGITES);
			itsPrimerTmDIffTxtFld.validateOnFocusLost(true);

			itsPrimerTmTolDiffTxtFld = new FloatField( itsFRETProbeParameters.getAddFRETProbeTmTol()
					                                 , itsFRETProbeParameters.getAddFRETProbeTmTolLR()
					                                 , itsFRETProbeParameters.getAddFRETProbeTmTolUR()
					                                 , itsFRETProbeParameters.getAddFRETProbeTmTolDefault()
					                                 , MAX_DIGITES);
			itsPrimerTmTolDiffTxtFld.setColumns(MAX_DIGITES);
			itsPrimerTmTolDiffTxtFld.validateOnFocusLost(true);

			itsFRETProbeTmDiffTxtFld = new FloatField( itsFRETProbeParameters.getAddFRETProbeTm()
					                                 , itsFRETProbeParameters.getAddFRETProbeTmLR()
					                                 , itsFRETProbeParameters.getAddFRETProbeTmUR()
					                                 , itsFRETProbeParameters.getAddFRETProbeTmDefault()
					                                 , MAX_DIGITES);
			itsFRETProbeTmDiffTxtFld.setColumns(MAX_DIGITES);
			itsFRETProbeTmDiffTxtFld.validateOnFocusLost(true);

			itsFRETProbeTmTolDiffTxtFld = new FloatField( itsFRETProbeParameters.getAddFRETProbeTmTol()
					                                    , itsFRETProbeParameters.getAddFRETProbeTmTolLR()
					                                    , itsFRETProbeParameters.getAddFRETProbeTmTolUR()
					                                    , itsFRETProbeParameters.getAddFRETProbeTmTolDefault()
					                                    , MAX_DIGITES);
			itsFRETProbeTmTolDiffTxtFld.setColumns(MAX_DIGITES);
			itsFRETProbeTmTolDiffTxtFld.validateOnFocusLost(true);

			itsPrimerMinLenTxtFld	= new IntegerField( itsFRETPrimerParameters.getMinLength()
					                                  , itsFRETPrimerParameters.getMinLengthLR()
					                                  , itsFRETPrimerParameters.getMinLengthUR()
					                                  , itsFRETPrimerParameters.getMinLengthDefault());
			itsPrimerMinLenTxtFld.setColumns(MAX_DIGITES);
			itsPrimerMinLenTxtFld.validateOnFocusLost(true);

			itsPrimerMaxLenTxtFld	= new IntegerField( itsFRETPrimerParameters.getMaxLength()
					                                  , itsFRETPrimerParameters.getMaxLengthLR()
					                                  , itsFRETPrimerParameters.getMaxLengthUR()
					                                  , itsFRETPrimerParameters.getMaxLengthDefault());
			itsPrimerMaxLenTxtFld.setColumns(MAX_DIGITES);
			itsPrimerMaxLenTxtFld.validateOnFocusLost(true);

			itsFRETProbeMinLenTxtFld = new IntegerField( itsFRETProbeParameters.getMinLength()
					                                   , itsFRETProbeParameters.getMinLengthLR()
					                                   , itsFRETProbeParameters.getMinLengthUR()
					                                   , itsFRETProbeParameters.getMinLengthDefault());
			itsFRETProbeMinLenTxtFld.setColumns(MAX_DIGITES);
			itsFRETProbeMinLenTxtFld.validateOnFocusLost(true);

			itsFRETProbeMaxLenTxtFld	= new IntegerField( itsFRETProbeParameters.getMaxLength()
					                                      , itsFRETProbeParameters.getMaxLengthLR()
					                                      , itsFRETProbeParameters.getMaxLengthUR()
					                                      , itsFRETProbeParameters.getMaxLengthDefault());
			itsFRETProbeMaxLenTxtFld.setColumns(MAX_DIGITES);
			itsFRETProbeMaxLenTxtFld.validateOnFocusLost(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * North holds the sequence inputs, center the mode-dependent parameter panel and south the
	 * buttons; the type listener swaps the center content.
	 */
	protected void setLayout() {
		getContentPane().add(getSearchTypePanel(true), BorderLayout.NORTH);
		getContentPane().add(getSearchParamPanel(),	 BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(),					 BorderLayout.SOUTH);
	}

	/**
	 * Dispatches every button press by its source.
	 */
	protected void actions(ActionEvent evt) {
		if (evt.getSource().equals(itsOkBtn)) {
			// On OK, checkBounds validates the focused field and checkInputValues validates the
			// sequence fields and swaps reversed min/max pairs. setValues must copy the fields
			// into the parameter objects before finalValCheck, which reads the objects and not the
			// fields. If the final check fails, the objects already hold the new values, but
			// nothing is written and the dialog stays open.
			if (checkBounds() && checkInputValues()) {
				setValues();

				if (finalValCheck()) {
					writeFRETProbeSearchParam();
					// itsOption is set to 0 only on this path, just before dispose.
					itsOption = 0;
					dispose();
				}
			}
		} else if (evt.getSource().equals(itsDefaultBtn)) {
			defaultValues();
		} else if (evt.getSource().equals(itsPrimerAdvBtn)) {
			// The advanced dialogs receive the same parameter objects that
			// writeFRETProbeSearchParam later saves.
			AdvFRETPrimerDlg dlg = new AdvFRETPrimerDlg(this, itsFRETPrimerParameters, null);
			dlg.setHelpFileInfo(itsSearchFRETProbeHelpIndex, itsAdvPrimerSearchHelpIndex);
			dlg.showDlg();
		} else if (evt.getSource().equals(itsFRETProbeAdvBtn)) {
			AdvFRETProbeDlg dlg = new AdvFRETProbeDlg(this, itsFRETProbeParameters, null);
			dlg.setHelpFileInfo( itsSearchFRETProbeHelpIndex
					               , itsAdvFRETProbeSearchHelpIndex);
			dlg.showDlg();
		} else if (evt.getSource().equals(itsHelpBtn)) {
			HelpDialog aHelpDlg = new HelpDialog(itsParentFrame, itsHelpFileName);
			aHelpDlg.showHelp();
		}
	}

	/**
	 * Checks ranges only for the parameter panel the mode shows. Probe Pair checks primers: a
	 * length range of 18 to 30 gives 12, more than LENGTH_RANGE_DIFF, and is refused. Otherwise
	 * the smaller product length must exceed twice the shorter primer length, so with primers from
	 * 18 a product of 36 is refused and 37 accepted. Primer Pair checks only the probe length
	 * range. Both and Single FRET Probe pass unchecked.
	 */
	private boolean finalValCheck() {
		if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_FRETPROBEPAIR) {
			if (Math.abs(itsFRETPrimerParameters.getMaxLength() 
					       - itsFRETPrimerParameters.getMinLength()) > LENGTH_RANGE_DIFF) {
				// Focus moves to the offending field before the message appears.
				itsPrimerMinLenTxtFld.grabFocus();
				JOptionPane.showMessageDialog( getParent()
						                         , FRETMenuBundle.getValue("PRIMER_OUT_OF_LENGTH_RANGE_DIFF")
																		 + " " + LENGTH_RANGE_DIFF
                                           , PApplication.APP_TITLE
                                           , JOptionPane.INFORMATION_MESSAGE);
				return false;
			}

			// Math.min tolerates reversed bounds, although checkInputValues has already swapped
			// reversed fields in this mode.
			int temp = Math.min(itsFRETPrimerParameters.getMinLength(), itsFRETPrimerParameters.getMaxLength());

			if (Math.min(itsFRETPrimerParameters.getMinProductLen()
					       , itsFRETPrimerParameters.getMaxProductLen()) <= 2 * temp) {
				itsMinProductTxtFld.grabFocus();
				JOptionPane.showMessageDialog( getParent()
						                         , MSGBundle.getValue("SMALL_PROD_LEN")
                                           , MSGBundle.getValue("INVALID_LENGTH")
                                           , JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		} else if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER) {
			if (Math.abs(itsFRETProbeParameters.getMaxLength() 
					       - itsFRETProbeParameters.getMinLength()) > LENGTH_RANGE_DIFF) {
				itsFRETProbeMinLenTxtFld.grabFocus();
				JOptionPane.showMessageDialog( getParent()
						                         , FRETMenuBundle.getValue("FRET_OUT_OF_LENGTH_RANGE_DIFF")
			                                   + " " + LENGTH_RANGE_DIFF
					                             , PApplication.APP_TITLE
					                             , JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Restores the Default values of both parameter groups. isVisible reports the component's own
	 * visibility flag, which Swing components carry whether or not they are currently added to the
	 * dialog. An exception from setValue is printed and skips the remaining resets.
	 */
	private void defaultValues() {
		try {
			if (itsMinProductTxtFld.isVisible()) {
				itsMinProductTxtFld.setValue(itsFRETPrimerParameters.getMinProductLenDefault());
				itsMaxProductTxtFld.setValue(itsFRETPrimerParameters.getMaxProductLenDefault());
				// The primer Tm fields reset to the probe-parameter defaults, matching how they
				// were built.
				itsPrimerTmDIffTxtFld.setValue(itsFRETProbeParameters.getAddFRETProbeTmDefault());
				itsPrimerTmTolDiffTxtFld.setValue(itsFRETProbeParameters.getAddFRETProbeTmTolDefault());
				itsPrimerMaxLenTxtFld.setValue(itsFRETPrimerParameters.getMaxLengthDefault());
				itsPrimerMinLenTxtFld.setValue(itsFRETPrimerParameters.getMinLengthDefault());
			}

			if (itsFRETProbeMaxLenTxtFld.isVisible()) {
				itsFRETProbeTmDiffTxtFld.setValue(itsFRETProbeParameters.getAddFRETProbeTmDefault());
				itsFRETProbeTmTolDiffTxtFld.setValue(itsFRETProbeParameters.getAddFRETProbeTmTolDefault());
				itsFRETProbeNoTxtFld.setValue(itsFRETProbeParameters.getAltOligoCountDefault());
				itsFRETProbeMaxLenTxtFld.setValue(itsFRETProbeParameters.getMaxLengthDefault());
				itsFRETProbeMinLenTxtFld.setValue(itsFRETProbeParameters.getMinLengthDefault());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Copies the fields into itsFRETSearchParameters and its two parameter objects according to
	 * the mode. An exception, such as an out-of-range getValue, is printed, and the setters after
	 * it are skipped.
	 */
	private void setValues() {
		try {
			String senseSeq = "";
			String antiSenseSeq = "";

			String[] pPairSeq = new String[PPAIR_SEQ_ARR_SIZE];
			String[] fretProbeSeq = new String[PPAIR_SEQ_ARR_SIZE];
			String newFRETProbe1Seq = "";
			String newFRETProbe2Seq = "";

			// Texts are read before the switch, including fields that the current mode has
			// disabled and cleared.
			String existFRETProbe1Seq = itsFRETProbe1TxtFld.getText();
			String existFRETProbe2Seq = itsFRETProbe2TxtFld.getText();

			senseSeq = itsSenseTxtFld.getText();
			antiSenseSeq = itsAntiSenseTxtFld.getText();

			// The flags written as (probe, probe pair, primer pair) are: Probe Pair
			// false/true/false, Primer Pair false/false/true, Both false/true/true, Single
			// true/false/false. getPersistedValues maps each of these combinations back to the
			// same mode.
			switch (itsOligoTypeCmbBox.getSelectedIndex()) {
			case EVAL_FRETPROBEPAIR :
				newFRETProbe1Seq = existFRETProbe1Seq;
				newFRETProbe2Seq = existFRETProbe2Seq;
				fretProbeSeq[0] = newFRETProbe1Seq;
				fretProbeSeq[1] = newFRETProbe2Seq;
				itsFRETSearchParameters.setFRETProbeSeq(fretProbeSeq);
				itsFRETSearchParameters.setEvalProbe(false);
				itsFRETSearchParameters.setEvalProbePair(true);
				itsFRETSearchParameters.setEvalPPair(false);
				break;
				
			// A sequence array not set in a mode keeps its earlier contents, which are two empty
			// strings after readFRETProbeParam.
			case EVAL_PRIMER :
				pPairSeq[0] = itsSenseTxtFld.getText();
				pPairSeq[1] = itsAntiSenseTxtFld.getText();
				itsFRETSearchParameters.setPPairSeq(pPairSeq);
				itsFRETSearchParameters.setEvalProbe(false);
				itsFRETSearchParameters.setEvalProbePair(false);
				itsFRETSearchParameters.setEvalPPair(true);
				break;
				
			case EVAL_BOTH :
				pPairSeq[0] = senseSeq;
				pPairSeq[1] = antiSenseSeq;
				fretProbeSeq[0] = existFRETProbe1Seq;
				fretProbeSeq[1] = existFRETProbe2Seq;
				itsFRETSearchParameters.setPPairSeq(pPairSeq);
				itsFRETSearchParameters.setFRETProbeSeq(fretProbeSeq);
				itsFRETSearchParameters.setEvalProbe(false);
				itsFRETSearchParameters.setEvalProbePair(true);
				itsFRETSearchParameters.setEvalPPair(true);
				break;
				
			case EVAL_FRETPROBE :
				// Single-probe mode stores a one-element array holding only probe 1.
				String[] tmpArr = new String[1];
				tmpArr[0] = existFRETProbe1Seq;
				itsFRETSearchParameters.setFRETProbeSeq(tmpArr);
				itsFRETSearchParameters.setEvalProbePair(false);
				itsFRETSearchParameters.setEvalPPair(false);
				itsFRETSearchParameters.setEvalProbe(true);
				break;
			}

			// Primer length and product limits always come from their fields, even in modes that
			// disable them.
			itsFRETPrimerParameters.setImportPrimers(itsImportPrimersChkBox.isSelected());			
			itsFRETPrimerParameters.setMinProductLen(itsMinProductTxtFld.getValue());
			itsFRETPrimerParameters.setMaxProductLen(itsMaxProductTxtFld.getValue());
			itsFRETPrimerParameters.setMinLength(itsPrimerMinLenTxtFld.getValue());
			itsFRETPrimerParameters.setMaxLength(itsPrimerMaxLenTxtFld.getValue());

			// The probe Tm pair is enabled only in Primer Pair mode; in every other mode,
			// including Both, the Tm values come from the primer Tm pair. Either way the same two
			// probe-parameter settings are written.
			if (itsFRETProbeTmDiffTxtFld.isEnabled()
			 && itsFRETProbeTmTolDiffTxtFld.isEnabled()) {
				itsFRETProbeParameters.setAddFRETProbeTm(itsFRETProbeTmDiffTxtFld.getValue());
				itsFRETProbeParameters.setAddFRETProbeTmTol(itsFRETProbeTmTolDiffTxtFld.getValue());
			} else {
				itsFRETProbeParameters.setAddFRETProbeTm(itsPrimerTmDIffTxtFld.getValue());
				itsFRETProbeParameters.setAddFRETProbeTmTol(itsPrimerTmTolDiffTxtFld.getValue());
			}

			itsFRETProbeParameters.setAlternateOligoCount(itsFRETProbeNoTxtFld.getValue());
			itsFRETProbeParameters.setMinLength(itsFRETProbeMinLenTxtFld.getValue());
			itsFRETProbeParameters.setMaxLength(itsFRETProbeMaxLenTxtFld.getValue());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Toggles the sense/antisense fields, their labels and the primer length/location fields as
	 * one group, and sets the editable fields to white or to the dialog background.
	 */
	private void enablePrimerInput(boolean isEnable) {
		itsSenseTxtFld.setEnabled(isEnable);
		itsAntiSenseTxtFld.setEnabled(isEnable);
		itsSPrimerLbl.setEnabled(isEnable);
		itsAPrimerLbl.setEnabled(isEnable);
		its5EndSPrimerLbl.setEnabled(isEnable);
		its5EndASPrimerLbl.setEnabled(isEnable);
		its3EndSPrimerLbl.setEnabled(isEnable);
		its3EndASPrimerLbl.setEnabled(isEnable);
		itsSPrimerLocLbl.setEnabled(isEnable);
		itsASPrimerLenLbl.setEnabled(isEnable);
		itsASPrimerLocLbl.setEnabled(isEnable);
		itsSPrimerLenLbl.setEnabled(isEnable);
		itsSPrimerLenTxtFld.setEnabled(isEnable);
		itsSPrimerLocTxtFld.setEnabled(isEnable);
		itsASPrimerLenTxtFld.setEnabled(isEnable);
		itsASPrimerLocTxtFld.setEnabled(isEnable);
		
		// The import check box is usable only when the first imported sequence is non-empty and no
		// SNP is selected. It is unchecked every time; if it was checked, that fires the check box
		// listener, which clears the sense and antisense text when primers were imported.
		if (itsImportedPrimers[0].length() != 0) {
			if (!isSelectedSNP)
			itsImportPrimersChkBox.setEnabled(isEnable);
			else
				itsImportPrimersChkBox.setEnabled(false);
		} else {
			itsImportPrimersChkBox.setEnabled(false);
		}
		itsImportPrimersChkBox.setSelected(false);

		if (!isEnable) {
			itsSPrimerLenTxtFld.setBackground(getBackground());
			itsSPrimerLocTxtFld.setBackground(getBackground());
			itsASPrimerLenTxtFld.setBackground(getBackground());
			itsASPrimerLocTxtFld.setBackground(getBackground());
			itsSenseTxtFld.setBackground(getBackground());
			itsAntiSenseTxtFld.setBackground(getBackground());
			
			// Disabling also clears both sequences; exceptions from setValue are discarded.
			try {
				itsSenseTxtFld.setValue("");
				itsAntiSenseTxtFld.setValue("");

			} catch (Exception ex) {
			}
		} else {
			itsSPrimerLenTxtFld.setBackground(Color.white);
			itsSPrimerLocTxtFld.setBackground(Color.white);
			itsASPrimerLenTxtFld.setBackground(Color.white);
			itsASPrimerLocTxtFld.setBackground(Color.white);
			itsSenseTxtFld.setBackground(Color.white);
			itsAntiSenseTxtFld.setBackground(Color.white);
			
		}
	}

	/**
	 * Follows the same pattern for the probe fields, with single-probe mode as a special case:
	 * probe 2 and its label stay disabled and grayed even when the group is enabled.
	 */
	private void enableFRETProbeInput(boolean isEnable) {
		itsFRETProbe1TxtFld.setEnabled(isEnable);
		itsFRETProbe2TxtFld.setEnabled(isEnable);
		itsFRETProbe1Lbl.setEnabled(isEnable);
		itsFRETProbe2Lbl.setEnabled(isEnable);

		// Reads the combo directly, so it must run after the selection has changed. The hard-coded
		// texts replace the bundle texts set in initLabels.
		if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_FRETPROBE) {
			itsFRETProbe1Lbl.setText("Probe:");
			itsFRETProbe2Lbl.setText("Probe:");
			itsFRETProbe2TxtFld.setEnabled(false);
			itsFRETProbe2Lbl.setEnabled(false);
			
		} else {
			itsFRETProbe1Lbl.setText("Probe 1:");
			itsFRETProbe2Lbl.setText("Probe 2:");
		}

		itsFRETProbeLenLbl.setEnabled(isEnable);
		itsFRETProbeLenTxtFld.setEnabled(isEnable);
		itsFRETProbeLocTxtFld.setEnabled(isEnable);
		its5EndFRETProbeLbl.setEnabled(isEnable);
		its3EndFRETProbeLbl.setEnabled(isEnable);

		its5EndFRETProbe2Lbl.setEnabled(isEnable);
		its3EndFRETProbe2Lbl.setEnabled(isEnable);

		if (!isEnable) {
			itsFRETProbeLenTxtFld.setBackground(getBackground());
			itsFRETProbeLocTxtFld.setBackground(getBackground());
			itsFRETProbe1TxtFld.setBackground(getBackground());
			itsFRETProbe2TxtFld.setBackground(getBackground());

			try {
				itsFRETProbe1TxtFld.setValue("");
				itsFRETProbe2TxtFld.setValue("");
			} catch (Exception ex) {
			}
		} else {
			itsFRETProbeLocTxtFld.setBackground(Color.white);
			itsFRETProbeLenTxtFld.setBackground(Color.white);
			itsFRETProbe1TxtFld.setBackground(Color.white);
			if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_FRETPROBE)
			    itsFRETProbe2TxtFld.setBackground(getBackground());
			else
				itsFRETProbe2TxtFld.setBackground(Color.white);
		}
	}

	/**
	 * Toggles every field, label and the Advanced button of the primer parameter panel;
	 * backgrounds become white or the dialog color to show the state.
	 */
	private void enablePrimerParams(boolean isEnable) {
		itsMaxProductTxtFld.setEnabled(isEnable);
		itsMinProductTxtFld.setEnabled(isEnable);
		itsPrimerTmDIffTxtFld.setEnabled(isEnable);

		itsPrimerTmTolDiffTxtFld.setEnabled(isEnable);
		itsAmpliconLbl.setEnabled(isEnable);
		itsPrimerTmLbl.setEnabled(isEnable);
		itsAmpToLbl.setEnabled(isEnable);
		itsPrimerTMCRangeLbl.setEnabled(isEnable);
		itsPrimerLenRangeLbl.setEnabled(isEnable);
		itsPrimerLenRangeToLbl.setEnabled(isEnable);

		itsPrimerMinLenTxtFld.setEnabled(isEnable);
		itsPrimerMaxLenTxtFld.setEnabled(isEnable);
		itsPrimerAdvBtn.setEnabled(isEnable);
		itsReductionalTMLbl.setEnabled(isEnable);
		itsPrimerLenUnitLbl.setEnabled(isEnable);
		itsPrimerTmUnitLbl.setEnabled(isEnable);

		itsAmpLenUnitLbl.setEnabled(isEnable);

		if (isEnable) {
			itsMaxProductTxtFld.setBackground(Color.white);
			itsMinProductTxtFld.setBackground(Color.white);
			itsPrimerTmDIffTxtFld.setBackground(Color.white);
			itsPrimerTmTolDiffTxtFld.setBackground(Color.white);
			itsPrimerMinLenTxtFld.setBackground(Color.white);
			itsPrimerMaxLenTxtFld.setBackground(Color.white);
		} else {
			itsMaxProductTxtFld.setBackground(getBackground());
			itsMinProductTxtFld.setBackground(getBackground());
			itsPrimerTmDIffTxtFld.setBackground(getBackground());
			itsPrimerTmTolDiffTxtFld.setBackground(getBackground());
			itsPrimerMinLenTxtFld.setBackground(getBackground());
			itsPrimerMaxLenTxtFld.setBackground(getBackground());
		}
	}

	/**
	 * Toggles the probe parameter panel the same way. setValues reads the enabled state of the
	 * probe Tm fields to choose its Tm source, so enabling here changes which values are saved.
	 */
	private void enableFRETProbeParams(boolean isEnable) {
		itsFRETProbeTmDiffTxtFld.setEnabled(isEnable);
		itsFRETProbeTmTolDiffTxtFld.setEnabled(isEnable);
		itsFRETProbeTmLbl.setEnabled(isEnable);
		itsAdditonalTMLbl.setEnabled(isEnable);
		itsTqTmCRangeLbl.setEnabled(isEnable);

		itsFRETProbeNoTxtFld.setEnabled(isEnable);
		itsAltFRETProbesLbl.setEnabled(isEnable);
		itsFRETProbeLenRangeLbl.setEnabled(isEnable);
		itsFRETProbeLenRangeToLbl.setEnabled(isEnable);
		itsFRETProbeMinLenTxtFld.setEnabled(isEnable);
		itsFRETProbeMaxLenTxtFld.setEnabled(isEnable);
		itsFRETProbeAdvBtn.setEnabled(isEnable);
		itsFRETProbeLenUnitLbl.setEnabled(isEnable);
		itsFRETProbeTmUnitLbl.setEnabled(isEnable);

		if (isEnable) {
			itsFRETProbeTmDiffTxtFld.setBackground(Color.white);
			itsFRETProbeTmTolDiffTxtFld.setBackground(Color.white);
			itsFRETProbeNoTxtFld.setBackground(Color.white);
			itsFRETProbeMaxLenTxtFld.setBackground(Color.white);
			itsFRETProbeMinLenTxtFld.setBackground(Color.white);
		} else {
			itsFRETProbeTmDiffTxtFld.setBackground(getBackground());
			itsFRETProbeTmTolDiffTxtFld.setBackground(getBackground());
			itsFRETProbeNoTxtFld.setBackground(getBackground());
			itsFRETProbeMaxLenTxtFld.setBackground(getBackground());
			itsFRETProbeMinLenTxtFld.setBackground(getBackground());
		}
	}


	/**
	 * Puts the Default button on the left and OK, Cancel and Help on the right, side by side in a
	 * horizontal box.
	 */
	private JPanel getBtnPanel() {
		JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPnl.add(itsOkBtn);
		btnPnl.add(itsCancelBtn);
		btnPnl.add(itsHelpBtn);

		JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		defaultPanel.add(itsDefaultBtn);

		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
		pnl.add(defaultPanel);
		pnl.add(btnPnl);

		return pnl;
	}

	/**
	 * Keeps the holder in itsInputParamPanel so the listener can replace its child.
	 */
	private JPanel getSearchTypePanel(boolean isEnable) {
		itsInputParamPanel	= new JPanel();
		itsInputParamPanel.setLayout(new BoxLayout(itsInputParamPanel, BoxLayout.Y_AXIS));
		itsInputParamPanel.add(updateInputParams(isEnable));
		itsInputParamPanel.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("PREDESIGNED_BDR_TITLE")));
		return itsInputParamPanel;
	}

	/**
	 * Builds the upper input panel in one of two variants. With isEnable true, the variant
	 * setLayout uses, the columns hold sequence entries; with false they hold primer and probe
	 * length and location fields.
	 */
	private JPanel updateInputParams(boolean isEnable) {

		JLabel accNo = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		JLabel choseIP = new JLabel(FRETMenuBundle.getValue("EVALUATE_LBL").trim());
		// Sized like itsASPrimerLenLbl so the first column keeps its width in both variants.
		choseIP.setPreferredSize(itsASPrimerLenLbl.getPreferredSize());
		choseIP.setLabelFor(itsOligoTypeCmbBox);
		choseIP.setDisplayedMnemonic('E');

		JPanel inputParamPanel = new JPanel();

		if (!isEnable) {
			JPanel leftPanel = new JPanel(new GridLayout(0, 1));
			leftPanel.add(accNo);
			
			// The check box, combo and labels are re-added to new panels on every rebuild; Swing
			// removes a component from its old parent when it is added to another.
			leftPanel.add(itsImportPrimersChkBox);
			leftPanel.add(choseIP);

			leftPanel.add(itsSPrimerLenLbl);
			leftPanel.add(itsASPrimerLenLbl);
			leftPanel.add(itsFRETProbeLenLbl);

			JPanel rightPanel = new JPanel(new GridLayout(0, 1));
			rightPanel.add(getPanelFor(itsAccNoFld));
			
			// An empty panel fills the check box's row in the field column.
			rightPanel.add(getPanelFor( new JPanel() ));
			rightPanel.add(getPanelFor(itsOligoTypeCmbBox));
			rightPanel.add(getPanelFor(itsSPrimerLenTxtFld));
			rightPanel.add(getPanelFor(itsASPrimerLenTxtFld));
			rightPanel.add(getPanelFor(itsFRETProbeLenTxtFld));

			JPanel left2Panel = new JPanel(new GridLayout(0, 1));
			left2Panel.add(new JLabel(""));
			left2Panel.add(new JLabel(""));
			left2Panel.add(itsSPrimerLocLbl);
			left2Panel.add(itsASPrimerLocLbl);

			JPanel right2Panel = new JPanel(new GridLayout(0, 1));
			right2Panel.add(new JLabel(""));
			right2Panel.add(new JLabel(""));
			right2Panel.add(getPanelFor(itsSPrimerLocTxtFld));
			right2Panel.add(getPanelFor(itsASPrimerLocTxtFld));
			right2Panel.add(getPanelFor(itsFRETProbeLocTxtFld));

			inputParamPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			inputParamPanel.add(leftPanel);
			inputParamPanel.add(rightPanel);
			inputParamPanel.add(left2Panel);
			inputParamPanel.add(right2Panel);
		} else {

			itsSPrimerLbl.setPreferredSize(itsASPrimerLenLbl.getPreferredSize());

			// Each column here has seven rows: accession, check box and mode, then sense,
			// antisense, probe 1 and probe 2. The 5' and 3' label columns pad the first three rows
			// with blank labels so their labels line up with the sequence rows.
			JPanel leftPanel = new JPanel(new GridLayout(0, 1));
			leftPanel.add(accNo);
			
			leftPanel.add(itsImportPrimersChkBox);
			leftPanel.add(choseIP);
		
			leftPanel.add(itsSPrimerLbl);
			leftPanel.add(itsAPrimerLbl);
			leftPanel.add(itsFRETProbe1Lbl);
			leftPanel.add(itsFRETProbe2Lbl);

			JPanel left2Panel = new JPanel(new GridLayout(0, 1));
			left2Panel.add(new JLabel(""));
			left2Panel.add(new JLabel(""));
			left2Panel.add(new JLabel(""));
			left2Panel.add(its3EndSPrimerLbl);

			left2Panel.add(its3EndASPrimerLbl);
			left2Panel.add(its3EndFRETProbeLbl);
			left2Panel.add(its3EndFRETProbe2Lbl);

			JPanel rightPanel = new JPanel(new GridLayout(0, 1));
			rightPanel.add(getPanelFor(itsAccNoFld));
			
			rightPanel.add(getPanelFor(new JPanel()));
			rightPanel.add(getPanelFor(itsOligoTypeCmbBox));
			rightPanel.add(getPanelFor(itsSenseTxtFld));
			rightPanel.add(getPanelFor(itsAntiSenseTxtFld));
			rightPanel.add(getPanelFor(itsFRETProbe1TxtFld));
			rightPanel.add(getPanelFor(itsFRETProbe2TxtFld));

			JPanel right2Panel = new JPanel(new GridLayout(0, 1));
			right2Panel.add(new JLabel(""));
			right2Panel.add(new JLabel(""));
			right2Panel.add(new JLabel(""));
			right2Panel.add(its5EndSPrimerLbl);
			right2Panel.add(its5EndASPrimerLbl);

			right2Panel.add(its5EndFRETProbeLbl);
			right2Panel.add(its5EndFRETProbe2Lbl);

			// Left to right: labels, 5' end labels, sequence fields, 3' end labels, whatever the
			// right2/left2 names suggest.
			inputParamPanel.setLayout(new BoxLayout(inputParamPanel, BoxLayout.X_AXIS));
			inputParamPanel.add(leftPanel);
			inputParamPanel.add(right2Panel);
			inputParamPanel.add(rightPanel);
			inputParamPanel.add(left2Panel);
		}
		
		return inputParamPanel;
	}

	/**
	 * Wraps a component in a left-aligned FlowLayout panel so it keeps its preferred size instead
	 * of filling the grid cell.
	 */
	private JPanel getPanelFor(JComponent cmp) {
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnl.add(cmp);
		return pnl;
	}

	/**
	 * Keeps the holder in itsSearchParamPanel; the type listener replaces its single child on
	 * every mode change.
	 */
	private JPanel getSearchParamPanel() {
		itsSearchParamPanel	= new JPanel();
		itsSearchParamPanel.setLayout(new BoxLayout(itsSearchParamPanel, BoxLayout.Y_AXIS));
		itsSearchParamPanel.add(updateSearchPanel());
		return itsSearchParamPanel;
	}

	/**
	 * Probe Pair and Single FRET Probe show the primer parameter panel; Primer Pair and Both show
	 * the probe parameter panel. During setLayout the combo still holds index 0, so the primer
	 * panel is built first and is replaced once getPersistedValues selects the saved mode.
	 */
	private JPanel updateSearchPanel() {

		if (( itsOligoTypeCmbBox.getSelectedIndex() == EVAL_FRETPROBEPAIR)
		 || ( itsOligoTypeCmbBox.getSelectedIndex() == EVAL_FRETPROBE)) {
			return getPrimerSearchPanel();
		} else {
			return getFRETProbeSearchPanel();
		}
	}

	/**
	 * Builds five columns of three rows (length range, Tm, amplicon length). Each column is a
	 * GridLayout with a 10-pixel vertical gap so the rows line up across columns, and the Advanced
	 * button sits below on the right.
	 */
	private JPanel getPrimerSearchPanel() {
		// Gives the range label the preferred size of the alternate-probes label from the probe
		// panel, so this label column is at least as wide as the probe panel's.
		itsPrimerLenRangeLbl.setPreferredSize(itsAltFRETProbesLbl.getPreferredSize());

		JPanel leftPrimerPanel 		= new JPanel(new GridLayout(0, 1, 0, 10));
		leftPrimerPanel.add(itsPrimerLenRangeLbl);
		leftPrimerPanel.add(itsPrimerTmLbl);
		leftPrimerPanel.add(itsAmpliconLbl);

		JPanel labelPrimerPanel	= new JPanel(new GridLayout(0, 1, 0, 10));
		JPanel tfPrimerPanel 	= new JPanel(new GridLayout(0, 1, 0, 10));
		tfPrimerPanel.add(itsPrimerMinLenTxtFld);
		tfPrimerPanel.add(itsPrimerTmDIffTxtFld);
		tfPrimerPanel.add(itsMinProductTxtFld);

		JPanel tfMiddlePrimerPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		tfMiddlePrimerPanel.add(itsPrimerLenRangeToLbl);
		tfMiddlePrimerPanel.add(itsPrimerTMCRangeLbl);
		tfMiddlePrimerPanel.add(itsAmpToLbl);

		JPanel rightPrimerPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		rightPrimerPanel.add(itsPrimerMaxLenTxtFld);
		rightPrimerPanel.add(itsPrimerTmTolDiffTxtFld);
		rightPrimerPanel.add(itsMaxProductTxtFld);

		JPanel unitPrimerPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		unitPrimerPanel.add(itsPrimerLenUnitLbl);
		unitPrimerPanel.add(itsPrimerTmUnitLbl);
		unitPrimerPanel.add(itsAmpLenUnitLbl);

		JPanel btnPrimerPnl	= new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPrimerPnl.add(itsPrimerAdvBtn);

		JPanel radioPrimerPanel = new JPanel();
		radioPrimerPanel.setLayout(new BoxLayout(radioPrimerPanel, BoxLayout.X_AXIS));
		radioPrimerPanel.add(leftPrimerPanel);
		radioPrimerPanel.add(tfPrimerPanel);
		radioPrimerPanel.add(tfMiddlePrimerPanel);
		radioPrimerPanel.add(rightPrimerPanel);
		radioPrimerPanel.add(unitPrimerPanel);

		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
		pnl.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("PRIMER_PARAMETER_TITLE")));
		pnl.add(radioPrimerPanel);
		pnl.add(btnPrimerPnl);
		return pnl;
	}

	/**
	 * Uses the same grid as the primer panel, but the third row holds only the alternate probe
	 * count, so blank labels fill that row in the other columns.
	 */
	private JPanel getFRETProbeSearchPanel() {

		JPanel leftProbePanel = new JPanel(new GridLayout(0, 1, 0, 10));
		leftProbePanel.add(itsFRETProbeLenRangeLbl);
		leftProbePanel.add(itsFRETProbeTmLbl);
		leftProbePanel.add(itsAltFRETProbesLbl);

		JPanel labelProbePanel = new JPanel(new GridLayout(0, 1, 0, 10));

		JPanel tfProbePanel 	= new JPanel(new GridLayout(0, 1, 0, 10));
		tfProbePanel.add(itsFRETProbeMinLenTxtFld);
		tfProbePanel.add(itsFRETProbeTmDiffTxtFld);
		tfProbePanel.add(itsFRETProbeNoTxtFld);

		JPanel tfMiddleProbePanel = new JPanel(new GridLayout(0, 1, 0, 10));
		tfMiddleProbePanel.add(itsFRETProbeLenRangeToLbl);
		tfMiddleProbePanel.add(itsTqTmCRangeLbl);
		tfMiddleProbePanel.add(new JLabel(" "));

		JPanel rightProbePanel = new JPanel(new GridLayout(0, 1, 0, 10));
		rightProbePanel.add(itsFRETProbeMaxLenTxtFld);
		rightProbePanel.add(itsFRETProbeTmTolDiffTxtFld);
		rightProbePanel.add(new JLabel(" "));

		JPanel unitProbePanel = new JPanel(new GridLayout(0, 1, 0, 10));
		unitProbePanel.add(itsFRETProbeLenUnitLbl);
		unitProbePanel.add(itsFRETProbeTmUnitLbl);
		unitProbePanel.add(new JLabel(" "));

		JPanel btnPrimerPnl	= new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPrimerPnl.add(itsFRETProbeAdvBtn);

		JPanel radioProbePanel 	= new JPanel();
		radioProbePanel.setLayout(new BoxLayout(radioProbePanel, BoxLayout.X_AXIS));
		radioProbePanel.add(leftProbePanel);
		radioProbePanel.add(labelProbePanel);
		radioProbePanel.add(tfProbePanel);
		radioProbePanel.add(tfMiddleProbePanel);
		radioProbePanel.add(rightProbePanel);
		radioProbePanel.add(unitProbePanel);

		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
		pnl.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("PROBE_PARMETER_TITLE")));
		pnl.add(radioProbePanel);
		pnl.add(btnPrimerPnl);

		return pnl;
	}

	/**
	 * Loads the saved search parameters from EvalFRET.dat in the data folder under the working
	 * directory. Any failure, including a missing file or an incompatible class, is swallowed and
	 * a new object is used.
	 */
	private void readFRETProbeParam() {
		try {
			ObjectInputStream objInStrm = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
                                          + System.getProperty("file.separator")
                                          + FileBundle.getValue("DATA_FILES_FOLDER")
                                          + System.getProperty("file.separator")
                                          + "EvalFRET.dat"));
			// A file holding another type fails this cast; the exception is swallowed and the
			// field stays null, so the new object below is used.
			itsFRETSearchParameters	= (EvaluateFRETSearchParameters) objInStrm.readObject();
			objInStrm.close();
		} catch (Exception e) {
		}

		if (itsFRETSearchParameters == null) {
			itsFRETSearchParameters	= new EvaluateFRETSearchParameters();
		}

		// Saved sequences are discarded: both sequence slots are reset with the same array of two
		// empty strings, so only the mode flags and parameters carry over between sessions.
		String[] temp = new String[PPAIR_SEQ_ARR_SIZE];

		for (int i = 0; i < temp.length; i++)
			temp[i] = "";

		itsFRETSearchParameters.setPPairSeq(temp);
		itsFRETSearchParameters.setFRETProbeSeq(temp);
		// The fields, the advanced dialogs and setValues all work on these two references.
		itsFRETProbeParameters	= itsFRETSearchParameters.getFRETParameters();
		itsFRETPrimerParameters	= itsFRETSearchParameters.getFRETOptPrimerParameters();
	}

	/**
	 * Puts the parameter objects back into the search parameters and serializes them to the file
	 * readFRETProbeParam reads. An IOException is printed and the dialog still closes; the finally
	 * block closes the stream whenever it was opened.
	 */
	private void writeFRETProbeSearchParam() {
		String fileName 	= "EvalFRET.dat";
		ObjectOutputStream outStrm = null; // for writing objects to a file

		try {
			itsFRETSearchParameters.setFRETParameters(itsFRETProbeParameters);
			itsFRETSearchParameters.setFRETOptPrimerParameters(itsFRETPrimerParameters);

			// The path is built the same way as in readFRETProbeParam; a missing data folder makes
			// FileOutputStream throw FileNotFoundException, an IOException that is printed.
			outStrm = new ObjectOutputStream(new FileOutputStream( System.getProperty("user.dir")
                                       + System.getProperty("file.separator")
                                       + FileBundle.getValue("DATA_FILES_FOLDER")
                                       + System.getProperty("file.separator") + fileName));
			outStrm.writeObject(itsFRETSearchParameters);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (outStrm != null) {
				try {
					outStrm.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Validates the sequence fields the mode needs and swaps reversed min/max pairs on the
	 * parameter panel that mode shows; for example primer lengths 30 to 18 become 18 to 30. Both
	 * validates primers, then probes, and swaps nothing. Single FRET Probe validates only probe 1.
	 * The first failure returns false.
	 */
	private boolean checkInputValues() {
		boolean isCorrect = true;

		switch (itsOligoTypeCmbBox.getSelectedIndex()) {

		case EVAL_FRETPROBEPAIR :
			isCorrect = validateFRETProbePairSeqFlds();

			if (!isCorrect)
				return isCorrect;

			swapFldVal(itsPrimerMinLenTxtFld, itsPrimerMaxLenTxtFld);
			swapFldVal(itsMinProductTxtFld, itsMaxProductTxtFld);
			break;

		case EVAL_PRIMER :
			isCorrect 	= validatePPairSeqFlds();

			if (!isCorrect)
				return isCorrect;

			swapFldVal(itsFRETProbeMinLenTxtFld, itsFRETProbeMaxLenTxtFld);
			break;

		case EVAL_BOTH :
			isCorrect = validatePPairSeqFlds();
			if (isCorrect) {
				isCorrect = validateFRETProbePairSeqFlds();
				if (!isCorrect)
					return isCorrect;
			} else
				return isCorrect;
			break;

		case EVAL_FRETPROBE :
			isCorrect = validateFRETProbeSeqFlds();
			if (!isCorrect)
				return isCorrect;

			swapFldVal(itsPrimerMinLenTxtFld, itsPrimerMaxLenTxtFld);
			swapFldVal(itsMinProductTxtFld, itsMaxProductTxtFld);
			break;
		}

		return isCorrect;
	}

	/**
	 * Orders two integer fields. An exception from getValue or setValue is ignored; the fields
	 * stay as they were, or half-swapped if the second setValue throws.
	 */
	private void swapFldVal(IntegerField minFld, IntegerField maxFld) {
		try {
			int min 	= minFld.getValue();
			int max 	= maxFld.getValue();

			if (min > max) {
				minFld.setValue(max);
				maxFld.setValue(min);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * True only when sense and antisense are both valid and enabled. validateText runs before the
	 * enabled check, and the antisense field is checked only after the sense field passes.
	 */
	private boolean validatePPairSeqFlds() {
		boolean isOK = true;

		if (itsSenseTxtFld.validateText() && itsSenseTxtFld.isEnabled()) {
			if ((itsAntiSenseTxtFld.validateText() && itsAntiSenseTxtFld.isEnabled())) {

			} else
				isOK=false;
		} else
			isOK = false;

		return isOK;
	}

	/**
	 * Applies the same rule to the four primer length and location fields, in the order sense
	 * length, antisense length, sense location, antisense location.
	 */
	private boolean validatePPairLenLocFlds() {
		boolean isOK = true;

		if (itsSPrimerLenTxtFld.validateText() && itsSPrimerLenTxtFld.isEnabled()) {
			if ((itsASPrimerLenTxtFld.validateText() && itsASPrimerLenTxtFld.isEnabled())) {
				if (itsSPrimerLocTxtFld.validateText() && itsSPrimerLocTxtFld.isEnabled()) {
					if (itsASPrimerLocTxtFld.validateText() && itsASPrimerLocTxtFld.isEnabled()) {
					} else
						isOK = false;
				} else
					isOK = false;
			} else
				isOK = false;
		} else
			isOK = false;

		return isOK;
	}

	/**
	 * Applies the same rule to probe 1 and probe 2.
	 */
	private boolean validateFRETProbePairSeqFlds() {
		boolean isOK = true;

		if (itsFRETProbe1TxtFld.validateText() && itsFRETProbe1TxtFld.isEnabled()) {
			if (itsFRETProbe2TxtFld.validateText() && itsFRETProbe2TxtFld.isEnabled()) {
				
			} else
				isOK = false;
		} else
			isOK = false;

		return isOK;
	}

	/**
	 * Single-probe variant: only probe 1 must be valid and enabled.
	 */
	private boolean validateFRETProbeSeqFlds() {
		boolean isOK = true;

		if (itsFRETProbe1TxtFld.validateText() && itsFRETProbe1TxtFld.isEnabled()) {
		} else
			isOK = false;

		return isOK;
	}
	
	/**
	 * Applies the same rule to the probe length field alone.
	 */
	private boolean validateFRETProbeLenLocFlds() {
		boolean isOK = true;

		if (itsFRETProbeLenTxtFld.validateText() && itsFRETProbeLenTxtFld.isEnabled()) {
		} else
			isOK = false;

		return isOK;
	}

	/**
	 * Checks only the component that has focus, alongside validateOnFocusLost on the other fields.
	 * A focus owner that is not a PJTextField passes. When validateText fails on an enabled
	 * IntegerField or FloatField, getValue is called for its TKOutOfRangeException, which returns
	 * false; if nothing is thrown, the failed validateText result is returned.
	 */
	private boolean checkBounds() {
		boolean retVal = true;

		try {
			Component selectedComp = getFocusOwner();
			if (selectedComp instanceof PJTextField) {
				retVal = ((PJTextField) selectedComp).validateText();
				
				if (retVal)
					return retVal;
				
				if (selectedComp instanceof IntegerField)
					if (selectedComp.isEnabled()) {
						IntegerField field = (IntegerField) selectedComp;
						field.getValue();
					}

				if (selectedComp instanceof FloatField)
					if (selectedComp.isEnabled()) {
						FloatField field = (FloatField) selectedComp;
						field.getValue();
					}
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			return false;
		}
		return retVal;
	}

	/**
	 * Returns the object that gets saved: after an accepted OK it holds the last setValues;
	 * otherwise it holds the values loaded at construction, with blank sequences.
	 */
	public EvaluateFRETSearchParameters getParameters() {
		return itsFRETSearchParameters;
	}

	public static void main(String[] args) {
	}

	/**
	 * Picks the sense field when the primer-pair flag is set (Primer Pair or Both) and probe 1
	 * otherwise; the flag keeps its saved value until setValues runs.
	 */
	protected Component getIntiatorComponent() {

		Component initiator = null;

		if (itsFRETSearchParameters.isEvalPPair())
			initiator = itsSenseTxtFld;
		else
			initiator = itsFRETProbe1TxtFld;

		return initiator;
	}

	/**
	 * Calls SequenceUtils.setMnemonicsForDialog on this dialog only when PApplication.itsOS equals
	 * 2; it runs after every parameter-panel swap.
	 */
	private void removeMnemonics() {
		if (PApplication.itsOS == 2) {
			SequenceUtils.setMnemonicsForDialog(this);
		}
	}

	/**
	 * Routes combo and check box events to setComponentState, which compares the source with each
	 * control in turn.
	 */
	private class TypeSelectionListener implements ItemListener, ActionListener {

		public void actionPerformed(ActionEvent evt) {
			setComponentState(evt);
		}

		public void itemStateChanged(ItemEvent evt) {
			setComponentState(evt);
		}

		private void setComponentState(AWTEvent evt) {

			// Input-type branch: index 0 rebuilds the upper panel in the sequence layout and any
			// other index in the length/location layout, replacing child 0 of itsInputParamPanel.
			if (evt.getSource().equals(itsInputTypeCmbBox)) {
				if (itsInputTypeCmbBox.getSelectedIndex() == 0) {

					if (itsInputParamPanel.getComponentCount() > 0) {
						itsInputParamPanel.remove(0);
					}

					itsInputParamPanel.add(updateInputParams(true));
					itsInputParamPanel.updateUI();
				} else {
					itsInputParamPanel.remove(0);
					itsInputParamPanel.add(updateInputParams(false));
					itsInputParamPanel.updateUI();
				}
			}

			// Check box branch: with imported primers, checking fills sense and antisense from
			// indexes 0 and 1 of the imported array, so it needs two elements, and unchecking
			// clears them. Without an import, the box is disabled. The text is set with setText,
			// not setValue.
			if (evt.getSource().equals(itsImportPrimersChkBox)) {
				if (isSelectedSNP)
					itsImportPrimersChkBox.setEnabled(false);
				
				if (! isPrimerImported) {
					itsImportPrimersChkBox.setEnabled(false);
				} else if (itsImportPrimersChkBox.isSelected()) {
					itsSenseTxtFld.setText(itsImportedPrimers[0]);
					itsAntiSenseTxtFld.setText(itsImportedPrimers[1]);
				} else {
					itsSenseTxtFld.setText("");
					itsAntiSenseTxtFld.setText("");
				}
			}

			if (evt.getSource().equals(itsOligoTypeCmbBox)) {
				// Mode table as (primer params, probe params, primer input, probe input): Probe
				// Pair on/off/off/on, Primer Pair off/on/on/off, Both off/off/on/on, and Single
				// FRET Probe the same as Probe Pair except that enableFRETProbeInput keeps probe 2
				// disabled. enablePrimerInput can re-enter this listener through the check box.
				switch (itsOligoTypeCmbBox.getSelectedIndex()) {
				
				case EVAL_FRETPROBEPAIR :
					enablePrimerParams(true);
					enableFRETProbeParams(false);
					enablePrimerInput(false);
					enableFRETProbeInput(true);
					break;
					
				case EVAL_PRIMER :
					enablePrimerParams(false);
					enableFRETProbeParams(true);
					enablePrimerInput(true);
					enableFRETProbeInput(false);
					break;
					
				case EVAL_BOTH :
					enableFRETProbeParams(false);
					enablePrimerParams(false);
					enablePrimerInput(true);
					enableFRETProbeInput(true);
					break;

				case EVAL_FRETPROBE :
					enablePrimerParams(true);
					enableFRETProbeParams(false);
					enablePrimerInput(false);
					enableFRETProbeInput(true);
					break;
				}

				// Replaces the parameter panel; updateUI resets the UI delegate, which revalidates
				// and repaints, so the new panel appears.
				if (itsSearchParamPanel.getComponentCount() > 0) {
					itsSearchParamPanel.remove(0);
				}

				itsSearchParamPanel.add(updateSearchPanel());
				itsSearchParamPanel.updateUI();
				removeMnemonics();
			}
		}
	}

}
