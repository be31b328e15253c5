/*
 * Builds a Swing dialog that takes a TaqMan probe, a primer pair, or both, and checks them against
 * the sequence selected in the parent frame, along with the search parameters used around them.
 * Saved parameters are read from a serialized data file first. The fields are then built from
 * those parameter objects and the panels are laid out. Only after that are the saved combo
 * selections applied, because selecting an oligo type fires the shared listener, which enables
 * fields and swaps panels that must already exist. On OK, several checks run in sequence; then the
 * parameter objects are written back to the same file and the dialog closes, leaving the result in
 * getParameters().
 */
package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.EvaluateTaqManSearchParameters;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.taqman.TaqManBundle;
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
import java.awt.Container;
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

/**
 * Uses inherited members it does not create here: itsOkBtn, itsCancelBtn, itsHelpBtn,
 * itsBtnListener, itsParentFrame, itsOption and itsTKFldFocusManager. actions receives the button
 * events, and getIntiatorComponent is an override hook.
 */
public class EvaluateTaqManDlg extends AbstractAdvDlg {

    /**
     * The three EVAL_ values are the indices of the evaluate combo, whose items are added in this
     * same order in initializeComponents. getPersistedValues, setValues, finalValCheck,
     * updateSearchPanel and the listener all switch on these indices.
     */
    private final int EVAL_TAQMAN = 0;
    private final int EVAL_PRIMER = 1;
    private final int EVAL_BOTH = 2;
    /**
     * In the pair array, index 0 holds the sense primer and index 1 the antisense primer, the same
     * order as itsImportedPrimers.
     */
    private final int PPAIR_SEQ_ARR_SIZE = 2;  // SENSE & ANTISENSE
    private final int SEQ_FLD_SIZE = 22;
    /**
     * Nucleotide letters the three sequence fields accept, in either case; the fields are also set
     * to show capitals.
     */
    private final char[] ALLOWED_CHARS = {'a', 't', 'g', 'c', 'A', 'T', 'G', 'C'};
    /**
     * Serves both as the column width of every numeric field and as the digit limit handed to each
     * FloatField.
     */
    private final int MAX_DIGITES = 8;
    /**
     * Lowest accepted location. Locations are one-based, which is why setValues subtracts 1 before
     * calling substring.
     */
    private final int MIN_SEQ_LENGTH = 1;
    /**
     * Bounds of the three length fields in length-and-location mode. The minimum is also quoted in
     * the tooltips of the sequence fields.
     */
    private final int MIN_PRIMER_LENGTH = 10;
    private final int MAX_PRIMER_LENGTH = 99;
    /**
     * finalValCheck rejects a min-to-max length spread of this value or more. With 10, a range of
     * 18 to 27 passes and 18 to 28 fails.
     */
    private final int LENGTH_RANGE_DIFF = 10;
    /**
     * Length bounds for the three sequence fields, parsed from MenuBundle in initTxtFlds.
     */
    private int itsMinValue;
    private int itsMaxValue;
    private int itsSnpCount;
    /**
     * Length of the selected sequence. It is the upper bound of the three location fields.
     */
    private int itsSeqLength;
    /**
     * When true, the import checkbox is kept disabled both by enablePrimerInput and by the
     * listener.
     */
    private boolean isSelectedSNP = false;
    /**
     * Gates whether ticking the import checkbox copies itsImportedPrimers into the sense and
     * antisense fields.
     */
    private boolean isPrimerImported = false;
    /**
     * Set to true only at the end of a setValues call with no exception. actions tests it before
     * finalValCheck, so a failed copy is never saved.
     */
    private boolean isValuesSet = false;

    /**
     * Help file name and help indices. The first goes to HelpDialog; the rest go to the two
     * advanced dialogs.
     */
    private String itsHelpFileName;
    private String itsAdvPrimerSearchHelpIndex;
    private String itsAdvTaqManSearchHelpIndex;
    private String itsSearchTaqManHelpIndex;

    private JComboBox itsInputTypeCmbBox;
    private JComboBox itsOligoTypeCmbBox;
    StringField itsTaqManTxtFld;
    StringField itsSenseTxtFld;
    private StringField itsAntiSenseTxtFld;
    private IntegerField itsSPrimerLenTxtFld;
    private IntegerField itsSPrimerLocTxtFld;
    private IntegerField itsASPrimerLenTxtFld;
    private IntegerField itsASPrimerLocTxtFld;
    private IntegerField itsTaqManLenTxtFld;
    private IntegerField itsTaqManLocTxtFld;
    private IntegerField itsMinProductTxtFld;
    private IntegerField itsMaxProductTxtFld;
    private IntegerField itsPrimerMinLenTxtFld;
    private IntegerField itsPrimerMaxLenTxtFld;
    private IntegerField itsTaqManMinLenTxtFld;
    private IntegerField itsTaqManMaxLenTxtFld;
    private IntegerField itsTaqManNoTxtFld;
    private FloatField itsPrimerTmDIffTxtFld;
    private FloatField itsPrimerTmTolDiffTxtFld;
    private FloatField itsTaqManTmDiffTxtFld;
    private FloatField itsTaqManTmTolDiffTxtFld;
    /**
     * Imported primer pair from the constructor's IOligoImport, with index 0 sense and index 1
     * antisense. An empty sense entry keeps the import checkbox disabled.
     */
    private String[] itsImportedPrimers;
    private StringField itsAccNoFld;
    private JButton itsDefaultBtn;
    private JButton itsPrimerAdvBtn;
    private JButton itsTaqManAdvBtn;
    private JLabel itsPrimerTmLbl;
    private JLabel itsTaqManTmLbl;
    private JLabel itsAmpliconLbl;
    private JLabel itsAltTaqMansLbl;
    private JLabel itsSPrimerLbl;
    private JLabel itsAPrimerLbl;
    private JLabel itsTaqManLbl;
    private JLabel itsAdditonalTMLbl;
    private JLabel itsAmpToLbl;
    private JLabel itsPrimerTMCRangeLbl;
    private JLabel itsTqTmCRangeLbl;
    private JLabel itsSPrimerLenLbl;
    private JLabel itsSPrimerLocLbl;
    private JLabel itsASPrimerLenLbl;
    private JLabel itsASPrimerLocLbl;
    private JLabel itsTaqmanLenLbl;
    private JLabel itsTaqmanLocLbl;
    private JLabel itsPrimerLenRangeLbl;
    private JLabel its5EndSPrimerLbl;
    private JLabel its5EndASPrimerLbl;
    private JLabel its5EndTaqManLbl;
    private JLabel its3EndSPrimerLbl;
    private JLabel its3EndASPrimerLbl;
    private JLabel its3EndTaqManLbl;
    private JLabel itsTaqManLenRangeLbl;
    private JLabel itsPrimerLenRangeToLbl;
    private JLabel itsTaqManLenRangeToLbl;
    private JLabel itsReductionalTMLbl;
    private JLabel itsPrimerLenUnitLbl;
    private JLabel itsPrimerTmUnitLbl;
    private JLabel itsAmpLenUnitLbl;
    private JLabel itsTaqManLenUnitLbl;
    private JLabel itsTaqManTmUnitLbl;
    /**
     * Each of these panels holds exactly one child. The listener removes and replaces that child
     * when the input type or the evaluate choice changes.
     */
    private JPanel itsInputParamPanel;
    private JPanel itsSearchParamPanel;
    private JCheckBox itsImportPrimersChkBox;
    /**
     * References cached from itsTaqManSearchParameters by readTaqManParam. initTxtFlds seeds its
     * fields from them, setValues writes the user's values back into them, and
     * writeTaqManSearchParam stores them again before saving.
     */
    private TaqManParameters itsTaqManParameters;
    private TaqManPrimerParams itsTaqManPrimerParameters;
    EvaluateTaqManSearchParameters itsTaqManSearchParameters;

    public EvaluateTaqManDlg(TopFrame parent, IOligoImport impOli, int seqLength, String helpFileName, String advSrchPrmHelp,
                             String advSrchTqHelp, String TaqManSrchHelp, boolean selectedSNP) {

        super(parent, TaqManBundle.getValue("EVAL_TAQ_TITLE"));
        itsImportedPrimers = impOli.getOligoSeq();
        isPrimerImported = impOli.isImported();
        isSelectedSNP = selectedSNP;
        itsSeqLength = seqLength;
        itsHelpFileName = helpFileName;
        itsAdvPrimerSearchHelpIndex = advSrchPrmHelp;
        itsAdvTaqManSearchHelpIndex = advSrchTqHelp;
        itsSearchTaqManHelpIndex = TaqManSrchHelp;

        // The order of these calls matters. readTaqManParam must run first, since initTxtFlds
        // reads the cached parameter objects. setLayout must precede getPersistedValues, because
        // selecting a combo item fires the listener, which rebuilds itsInputParamPanel and
        // itsSearchParamPanel.
        readTaqManParam();
        initializeComponents();
        setLayout();
        getPersistedValues();

        addWindowListener(new EvaluateTaqManDlgClosure(this));
        pack();
        this.setSize(getWidth(), getHeight());
    }

    protected void initializeComponents() {

        // Text fields are created before labels because each setLabelFor call binds the field
        // reference held at that moment. If the labels were built first, they would bind to null.
        super.initializeComponents();
        initTxtFlds();
        initLabels();

        TypeSelectionListener actionLnr = new TypeSelectionListener();

        itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
        itsDefaultBtn.setDefaultCapable(false);
        itsDefaultBtn.addActionListener(itsBtnListener);

        // The constructor takes a TopFrame, so this cast holds for every dialog built through it.
        TopFrame parent = (TopFrame) itsParentFrame;
        JTable selectionTable = parent.getSearchStatusTable();

        String primers = (String) selectionTable.getModel().getValueAt(selectionTable.getSelectedRow(),
                GUIConstants.PRIMER_COLUMN_INDEX);
        itsPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
        itsPrimerAdvBtn.setDefaultCapable(false);
        itsPrimerAdvBtn.setMnemonic(KeyEvent.VK_V);
        itsPrimerAdvBtn.addActionListener(itsBtnListener);

        itsTaqManAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
        itsTaqManAdvBtn.setDefaultCapable(false);
        itsTaqManAdvBtn.setMnemonic(KeyEvent.VK_V);
        itsTaqManAdvBtn.addActionListener(itsBtnListener);

        itsImportPrimersChkBox = new JCheckBox("Import SYBR Green Primers");
        itsImportPrimersChkBox.setMnemonic(KeyEvent.VK_I);

        // 'D' is the Default button's mnemonic key. These characters and the Escape key go to the
        // inherited focus manager's ignore lists.
        char ignore_chars[] = {
                'H', 'D'};
        int ignore_keyevents[] = {
                KeyEvent.VK_ESCAPE};

        itsTKFldFocusManager.setIgnoreChars(ignore_chars);
        itsTKFldFocusManager.setIgnoreKeyEvents(ignore_keyevents);

        TKFldMouseListener listner = new TKFldMouseListener();
        itsPrimerAdvBtn.addMouseListener(listner);
        itsTaqManAdvBtn.addMouseListener(listner);
        itsHelpBtn.addMouseListener(listner);
        itsDefaultBtn.addMouseListener(listner);

        // Index 0 of the input type combo means typed sequences and index 1 means length and
        // location. setLayout, setValues, checkInputValues and the listener all test these
        // indices.
        String input[] = {TaqManBundle.getValue("SEQ_LBL"),
                TaqManBundle.getValue("LEN_LOC_LBL")};
        itsInputTypeCmbBox = new JComboBox(input);
        // The input combo reports item events, which come only when the selection really changes.
        // The oligo combo reports action events, which JComboBox fires from setSelectedIndex even
        // when the index is unchanged, so getPersistedValues always triggers the enable pass for
        // the saved oligo type.
        itsInputTypeCmbBox.addItemListener(actionLnr);

        String oligotype[] = {TaqManBundle.getValue("EVAL_TAQMAN_LBL"),
                TaqManBundle.getValue("EVAL_PRIMER_LBL"),
                TaqManBundle.getValue("EVAL_BOTH_LBL")};
        itsOligoTypeCmbBox = new JComboBox(oligotype);
        itsOligoTypeCmbBox.addActionListener(actionLnr);
        itsImportPrimersChkBox.addItemListener(actionLnr);

        // Only the first selected sequence is used. Its accession number appears in a read-only
        // field that is disabled but keeps black text so it stays legible, and it is sized like
        // the oligo combo so the rows line up.
        SelectedSeqInfo selectedSeq = (SelectedSeqInfo) parent.getSelectedSeqInfo().get(0);
        String accessionNumber = selectedSeq.getAccNo();
        itsAccNoFld = new StringField(accessionNumber);
        itsAccNoFld.setColumns(8);
        itsAccNoFld.setPreferredSize(itsOligoTypeCmbBox.getPreferredSize());
        itsAccNoFld.setEditable(false);
        itsAccNoFld.setEnabled(false);
        itsAccNoFld.setDisabledTextColor(Color.black);
        itsAccNoFld.setBackground(this.getBackground());
        itsAccNoFld.setText(accessionNumber);
    }

    private void getPersistedValues() {

        // Any saved input type other than 0 selects the length-and-location layout. Changing away
        // from index 0 fires the item listener, which rebuilds the input panel.
        if (itsTaqManSearchParameters.getInputType() == 0) {
            itsInputTypeCmbBox.setSelectedIndex(0);
        } else {
            itsInputTypeCmbBox.setSelectedIndex(1);
        }
        // The oligo type is rebuilt from two saved flags. Both set gives EVAL_BOTH, the TaqMan
        // flag alone gives EVAL_TAQMAN, and any other case, including both flags clear, gives
        // EVAL_PRIMER.
        if (itsTaqManSearchParameters.isEvalTaqMan() && itsTaqManSearchParameters.isEvalPPair()) {
            itsOligoTypeCmbBox.setSelectedIndex(EVAL_BOTH);
        } else if (itsTaqManSearchParameters.isEvalTaqMan()) {
            itsOligoTypeCmbBox.setSelectedIndex(EVAL_TAQMAN);
        } else {
            itsOligoTypeCmbBox.setSelectedIndex(EVAL_PRIMER);
        }

    }

    private void initLabels() {

        itsSPrimerLenLbl = new JLabel(TaqManBundle.getValue("SPRIMER_LENGTH"));
        itsSPrimerLenLbl.setLabelFor(itsSPrimerLenTxtFld);
        itsSPrimerLenLbl.setDisplayedMnemonic(KeyEvent.VK_S);

        itsSPrimerLocLbl = new JLabel(TaqManBundle.getValue("SPRIMER_LOC"));
        itsSPrimerLocLbl.setLabelFor(itsSPrimerLocTxtFld);
        itsSPrimerLocLbl.setDisplayedMnemonic(KeyEvent.VK_N);

        itsASPrimerLenLbl = new JLabel(TaqManBundle.getValue("ASPRIMER_LENGTH"));
        itsASPrimerLenLbl.setLabelFor(itsASPrimerLenTxtFld);
        itsASPrimerLenLbl.setDisplayedMnemonic(KeyEvent.VK_I);

        itsASPrimerLocLbl = new JLabel(TaqManBundle.getValue("ASPRIMER_LOC"));
        itsASPrimerLocLbl.setLabelFor(itsASPrimerLocTxtFld);
        itsASPrimerLocLbl.setDisplayedMnemonic(KeyEvent.VK_O);

        itsTaqmanLenLbl = new JLabel(TaqManBundle.getValue("TAQMAN_LENGTH"));
        itsTaqmanLenLbl.setLabelFor(itsTaqManLenTxtFld);
        itsTaqmanLenLbl.setDisplayedMnemonic(KeyEvent.VK_G);

        itsTaqmanLocLbl = new JLabel(TaqManBundle.getValue("TAQMAN_LOC"));
        itsTaqmanLocLbl.setLabelFor(itsTaqManLocTxtFld);
        itsTaqmanLocLbl.setDisplayedMnemonic(KeyEvent.VK_Q);

        // The two Tm labels share mnemonic T, and the two length range labels share L. Each pair
        // is split across the primer and TaqMan parameter panels, and only one of those panels is
        // in the dialog at a time.
        itsPrimerTmLbl = new JLabel(TaqManBundle.getValue("TARGET_TM_LBL"));
        itsPrimerTmLbl.setLabelFor(itsPrimerTmDIffTxtFld);
        itsPrimerTmLbl.setDisplayedMnemonic(KeyEvent.VK_T);

        itsTaqManTmLbl = new JLabel(TaqManBundle.getValue("TARGET_TM_LBL"));
        itsTaqManTmLbl.setLabelFor(itsTaqManTmDiffTxtFld);
        itsTaqManTmLbl.setDisplayedMnemonic(KeyEvent.VK_T);

        itsAdditonalTMLbl = new JLabel(TaqManBundle.getValue("TAQMAN_TM_ADDITIONAL_VAL_LBL"));
        // this is just to get the label aligned with the reductional label 

        itsReductionalTMLbl = new JLabel(TaqManBundle.getValue("PRIMER_TM_REDUCTIONAL_VAL_LBL"));

        // Done only after both labels exist, since the preferred size is read from the reductional
        // label.
        itsAdditonalTMLbl.setPreferredSize(itsReductionalTMLbl.getPreferredSize());
        itsAmpliconLbl = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
        itsAmpliconLbl.setDisplayedMnemonic(KeyEvent.VK_G);
        itsAmpliconLbl.setLabelFor(itsMinProductTxtFld);

        itsAltTaqMansLbl = new JLabel(TaqManBundle.getValue("NO_OF_TAQMANS"));
        itsAltTaqMansLbl.setDisplayedMnemonic(KeyEvent.VK_N);
        itsAltTaqMansLbl.setLabelFor(itsTaqManNoTxtFld);

        // The leading space keeps the connector text apart from the field placed to its left.
        itsAmpToLbl = new JLabel(" " + MenuBundle.getValue("TO_LBL"));
        itsAmpToLbl.setLabelFor(itsMaxProductTxtFld);

        itsPrimerTMCRangeLbl = new JLabel(" " + MenuBundle.getValue("C_RANGE_LBL"));
        itsPrimerTMCRangeLbl.setLabelFor(itsPrimerTmTolDiffTxtFld);

        itsTqTmCRangeLbl = new JLabel(" " + MenuBundle.getValue("C_RANGE_LBL"));
        itsTqTmCRangeLbl.setLabelFor(itsTaqManTmTolDiffTxtFld);

        itsSPrimerLbl = new JLabel(MenuBundle.getValue("SENSE_PRIMER_LBL"));
        itsSPrimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
        itsSPrimerLbl.setLabelFor(itsSenseTxtFld);

        itsAPrimerLbl = new JLabel(MenuBundle.getValue("ANTISENSE_PRIMER_LBL"));
        itsAPrimerLbl.setDisplayedMnemonic(KeyEvent.VK_A);
        itsAPrimerLbl.setLabelFor(itsAntiSenseTxtFld);

        itsTaqManLbl = new JLabel(TaqManBundle.getValue("TAQMAN_SEQ_LBL"));
        itsTaqManLbl.setDisplayedMnemonic(KeyEvent.VK_M);
        itsTaqManLbl.setLabelFor(itsTaqManTxtFld);

        itsPrimerLenRangeLbl = new JLabel(TaqManBundle.getValue("LENGTH_RANGE_LBL"));
        itsPrimerLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_L);
        itsPrimerLenRangeLbl.setLabelFor(itsPrimerMinLenTxtFld);

        itsTaqManLenRangeLbl = new JLabel(TaqManBundle.getValue("LENGTH_RANGE_LBL"));
        itsTaqManLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_L);
        itsTaqManLenRangeLbl.setLabelFor(itsTaqManMinLenTxtFld);

        itsPrimerLenRangeToLbl = new JLabel(" " + MenuBundle.getValue("TO_LBL"));
        itsPrimerLenRangeToLbl.setLabelFor(itsPrimerMaxLenTxtFld);

        itsTaqManLenRangeToLbl = new JLabel(" " + MenuBundle.getValue("TO_LBL"));
        itsTaqManLenRangeToLbl.setLabelFor(itsTaqManMaxLenTxtFld);

        its5EndSPrimerLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
        its5EndASPrimerLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
        its5EndTaqManLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
        its3EndSPrimerLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
        its3EndASPrimerLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
        its3EndTaqManLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));

        itsPrimerLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
        itsPrimerTmUnitLbl = new JLabel(" " + MenuBundle.getValue("C_DEGREE_LBL"));
        itsAmpLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
        itsTaqManLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
        itsTaqManTmUnitLbl = new JLabel(" " + MenuBundle.getValue("C_DEGREE_LBL"));
    }

    private void initTxtFlds() {

        try {
            // If a bundle value here is not an integer, NumberFormatException is thrown. The catch
            // at the end of the method only prints it, so none of the fields in this method get
            // created.
            itsMinValue = Integer.valueOf(MenuBundle.getValue("MIN_RANGE")).intValue();
            itsMaxValue = Integer.valueOf(MenuBundle.getValue("MAX_RANGE")).intValue();

            String senseTxtFldToolTip = MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " " + MSGBundle.getValue("SENSE_MIN_BASES2");
            String antiSenseTxtFldToolTip = MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " " + MSGBundle.getValue("ANTISENSE_MIN_BASES2");
            String taqManSeqFldToolTip = MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " " + TaqManBundle.getValue("ADD_TAQ_BASES2");

            // Each sequence field accepts only ALLOWED_CHARS and a length from itsMinValue to
            // itsMaxValue characters. setMessage gives it the minimum-bases text built above.
            itsTaqManTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
            itsTaqManTxtFld.setColumns(SEQ_FLD_SIZE);
            itsTaqManTxtFld.setShowCaps(true);
            itsTaqManTxtFld.setMessage(taqManSeqFldToolTip);

            itsSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
            itsSenseTxtFld.setColumns(SEQ_FLD_SIZE);
            itsSenseTxtFld.setShowCaps(true);
            itsSenseTxtFld.setMessage(senseTxtFldToolTip);

            itsAntiSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
            itsAntiSenseTxtFld.setColumns(SEQ_FLD_SIZE);
            itsAntiSenseTxtFld.setShowCaps(true);
            itsAntiSenseTxtFld.setMessage(antiSenseTxtFldToolTip);

            // The length and location fields start empty and carry only bounds: lengths run from
            // 10 to 99, and locations from 1 to the sequence length. For a 500-base sequence, a
            // location of 501 falls outside the range.
            itsSPrimerLenTxtFld = new IntegerField();
            itsSPrimerLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
            itsSPrimerLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
            itsSPrimerLenTxtFld.setColumns(MAX_DIGITES);

            itsSPrimerLocTxtFld = new IntegerField();
            itsSPrimerLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
            itsSPrimerLocTxtFld.setMaximumValue(itsSeqLength);
            itsSPrimerLocTxtFld.setColumns(MAX_DIGITES);

            itsASPrimerLenTxtFld = new IntegerField();
            itsASPrimerLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
            itsASPrimerLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
            itsASPrimerLenTxtFld.setColumns(MAX_DIGITES);

            itsASPrimerLocTxtFld = new IntegerField();
            itsASPrimerLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
            itsASPrimerLocTxtFld.setMaximumValue(itsSeqLength);
            itsASPrimerLocTxtFld.setColumns(MAX_DIGITES);

            itsTaqManLenTxtFld = new IntegerField();
            itsTaqManLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
            itsTaqManLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
            itsTaqManLenTxtFld.setColumns(MAX_DIGITES);

            itsTaqManLocTxtFld = new IntegerField();
            itsTaqManLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
            itsTaqManLocTxtFld.setMaximumValue(itsSeqLength);
            itsTaqManLocTxtFld.setColumns(MAX_DIGITES);

            // Each parameter field takes its current value, lower bound, upper bound and default
            // from the parameter object's getters, in that order. validateOnFocusLost(true) makes
            // it check the value when focus leaves.
            itsMinProductTxtFld = new IntegerField(itsTaqManPrimerParameters.getMinProductLen(),
                    itsTaqManPrimerParameters.getMinProductLenLR(),
                    itsTaqManPrimerParameters.getMinProductLenUR(),
                    itsTaqManPrimerParameters.getMinProductLenDefault()
            );
            itsMinProductTxtFld.setColumns(MAX_DIGITES);
            itsMinProductTxtFld.validateOnFocusLost(true);
            itsMaxProductTxtFld = new IntegerField(itsTaqManPrimerParameters.getMaxProductLen(),
                    itsTaqManPrimerParameters.getMaxProductLenLR(),
                    itsTaqManPrimerParameters.getMaxProductLenUR(),
                    itsTaqManPrimerParameters.getMaxProductLenDefault()
            );
            itsMaxProductTxtFld.setColumns(MAX_DIGITES);
            itsMaxProductTxtFld.validateOnFocusLost(true);
            itsTaqManNoTxtFld = new IntegerField(itsTaqManParameters.getAlternateOligoCount(),
                    itsTaqManParameters.getAltOligoCountLR(),
                    itsTaqManParameters.getAltOligoCountUR(),
                    itsTaqManParameters.getAltOligoCountDefault()
            );
            itsTaqManNoTxtFld.setColumns(MAX_DIGITES);
            itsTaqManNoTxtFld.validateOnFocusLost(true);
            // The primer Tm fields and the TaqMan Tm fields below are seeded from the same
            // TqPrmTmDiff pair. setValues writes back from only one pair, depending on which is
            // enabled.
            itsPrimerTmDIffTxtFld = new FloatField(itsTaqManParameters.getTqPrmTmDiff(),
                    itsTaqManParameters.getTqPrmTmDiffLR(),
                    itsTaqManParameters.getTqPrmTmDiffUR(),
                    itsTaqManParameters.getTqPrmTmDiffDefault(), MAX_DIGITES);
            itsPrimerTmDIffTxtFld.setColumns(MAX_DIGITES);
            itsPrimerTmDIffTxtFld.validateOnFocusLost(true);
            itsPrimerTmTolDiffTxtFld = new FloatField(itsTaqManParameters.getTqPrmTmDiffTol(),
                    itsTaqManParameters.getTqPrmTmDiffTolLR(),
                    itsTaqManParameters.getTqPrmTmDiffTolUR(),
                    itsTaqManParameters.getTqPrmTmDiffTolDefault(),
                    MAX_DIGITES);
            itsPrimerTmTolDiffTxtFld.setColumns(MAX_DIGITES);
            itsPrimerTmTolDiffTxtFld.validateOnFocusLost(true);

            itsTaqManTmDiffTxtFld = new FloatField(itsTaqManParameters.getTqPrmTmDiff(),
                    itsTaqManParameters.getTqPrmTmDiffLR(),
                    itsTaqManParameters.getTqPrmTmDiffUR(),
                    itsTaqManParameters.getTqPrmTmDiffDefault(), MAX_DIGITES);
            itsTaqManTmDiffTxtFld.setColumns(MAX_DIGITES);
            itsTaqManTmDiffTxtFld.validateOnFocusLost(true);
            itsTaqManTmTolDiffTxtFld = new FloatField(itsTaqManParameters.getTqPrmTmDiffTol(),
                    itsTaqManParameters.getTqPrmTmDiffTolLR(),
                    itsTaqManParameters.getTqPrmTmDiffTolUR(),
                    itsTaqManParameters.getTqPrmTmDiffTolDefault(), MAX_DIGITES);
            itsTaqManTmTolDiffTxtFld.setColumns(MAX_DIGITES);
            itsTaqManTmTolDiffTxtFld.validateOnFocusLost(true);
            itsPrimerMinLenTxtFld = new IntegerField(itsTaqManPrimerParameters.getMinLength(),
                    itsTaqManPrimerParameters.getMinLengthLR(),
                    itsTaqManPrimerParameters.getMinLengthUR(),
                    itsTaqManPrimerParameters.getMinLengthDefault()
            );
            itsPrimerMinLenTxtFld.setColumns(MAX_DIGITES);
            itsPrimerMinLenTxtFld.validateOnFocusLost(true);
            itsPrimerMaxLenTxtFld = new IntegerField(itsTaqManPrimerParameters.getMaxLength(),
                    itsTaqManPrimerParameters.getMaxLengthLR(),
                    itsTaqManPrimerParameters.getMaxLengthUR(),
                    itsTaqManPrimerParameters.getMaxLengthDefault()
            );
            itsPrimerMaxLenTxtFld.setColumns(MAX_DIGITES);
            itsPrimerMaxLenTxtFld.validateOnFocusLost(true);

            itsTaqManMinLenTxtFld = new IntegerField(itsTaqManParameters.getMinLength(),
                    itsTaqManParameters.getMinLengthLR(),
                    itsTaqManParameters.getMinLengthUR(),
                    itsTaqManParameters.getMinLengthDefault()
            );
            itsTaqManMinLenTxtFld.setColumns(MAX_DIGITES);
            itsTaqManMinLenTxtFld.validateOnFocusLost(true);
            itsTaqManMaxLenTxtFld = new IntegerField(itsTaqManParameters.getMaxLength(),
                    itsTaqManParameters.getMaxLengthLR(),
                    itsTaqManParameters.getMaxLengthUR(),
                    itsTaqManParameters.getMaxLengthDefault()
            );
            itsTaqManMaxLenTxtFld.setColumns(MAX_DIGITES);
            itsTaqManMaxLenTxtFld.validateOnFocusLost(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void setLayout() {

        boolean flgSeq = false;
        // At construction the input combo still shows its first item, so the sequence layout is
        // built first. getPersistedValues may then switch it.
        if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
            flgSeq = true;
        }
        JPanel searchTypePanel = getSearchTypePanel(flgSeq);
        JPanel searchParamPanel = getSearchParamPanel();

        Container contentPane = getContentPane();
        contentPane.add(searchTypePanel, BorderLayout.NORTH);
        contentPane.add(searchParamPanel, BorderLayout.CENTER);
        contentPane.add(getBtnPanel(), BorderLayout.SOUTH);
    }

    //****************Actions********************//
    protected void actions(ActionEvent ae) {

        // Each stage gates the next. checkBounds checks the focused field, checkInputValues checks
        // the input fields and swaps reversed ranges, setValues copies everything into the
        // parameter objects, and finalValCheck reads back from those objects. If finalValCheck
        // fails, the objects already hold the new values, but nothing is saved and the dialog
        // stays open.
        if (ae.getSource().equals(itsOkBtn)) {
            if (checkBounds() && checkInputValues()) {
                setValues();
                if (isValuesSet && finalValCheck()) {
                    writeTaqManSearchParam();
                    // itsOption is set to 0 only on this successful OK path, just before the
                    // dialog is disposed.
                    itsOption = 0;
                    dispose();
                }
            }
        } else if (ae.getSource().equals(itsDefaultBtn)) {
            defaultValues();
        } else if (ae.getSource().equals(itsTaqManAdvBtn)) {
            // The TaqMan advanced dialog gets only the TaqMan parameters. The primer advanced
            // dialog below gets both parameter objects.
            EvalTaqManAdvDlg dlg = new EvalTaqManAdvDlg(this,
                    itsTaqManSearchParameters.getTaqManParameters());
            dlg.setHelpFileInfo(itsSearchTaqManHelpIndex, itsAdvTaqManSearchHelpIndex);
            dlg.showDlg();
        } else if (ae.getSource().equals(itsPrimerAdvBtn)) {

            EvalTaqManPrimerAdvDlg dlg = new EvalTaqManPrimerAdvDlg(this,
                    itsTaqManSearchParameters.getTaqManPrimerParameters(),
                    itsTaqManSearchParameters.getTaqManParameters());
            dlg.setHelpFileInfo(itsSearchTaqManHelpIndex, itsAdvPrimerSearchHelpIndex);
            dlg.showDlg();

        } else if (ae.getSource().equals(itsHelpBtn)) {
            new HelpDialog(itsParentFrame, itsHelpFileName).showHelp();
        }
    }

    private boolean finalValCheck() {
        int pDop = itsOligoTypeCmbBox.getSelectedIndex();
        if (pDop == EVAL_TAQMAN) {
            // With only a probe to evaluate, the product length spread may not exceed 500. For
            // example, min 100 and max 700 gives 600, so focus moves to the min field and a
            // message is shown. Math.abs judges a reversed pair the same way.
            if (Math.abs(itsTaqManPrimerParameters.getMaxProductLen() -
                    itsTaqManPrimerParameters.getMinProductLen()) > 500) {
                itsMinProductTxtFld.grabFocus();
                JOptionPane.showMessageDialog(this.getParent(),
                        MSGBundle.getValue("OUT_OF_PROD_RANGE_DIFF")
                                + " 500",
                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            // Primer lengths 18 and 28 differ by 10, which reaches LENGTH_RANGE_DIFF and is
            // rejected. Lengths 18 and 27 pass.
            if (Math.abs(itsTaqManPrimerParameters.getMaxLength() -
                    itsTaqManPrimerParameters.getMinLength()) >= LENGTH_RANGE_DIFF) {
                itsPrimerMinLenTxtFld.grabFocus();
                JOptionPane.showMessageDialog(this.getParent(),
                        TaqManBundle.getValue("PRIMER_OUT_OF_LENGTH_RANGE_DIFF") + " " + LENGTH_RANGE_DIFF,
                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            // The smaller product length must exceed twice the shorter primer length. With primers
            // of 18 to 25 and a product minimum of 36, 36 ≤ 36 is rejected, while 37 passes.
            // Math.min makes the field order irrelevant.
            int smallerlen = Math.min(itsTaqManPrimerParameters.getMinLength(),
                    itsTaqManPrimerParameters.getMaxLength());
            int smallerMinToFindProduct = Math.min(itsTaqManPrimerParameters.getMinProductLen(),
                    itsTaqManPrimerParameters.getMaxProductLen());
            if (smallerMinToFindProduct <= 2 * smallerlen) {
                itsMinProductTxtFld.grabFocus();
                JOptionPane.showMessageDialog(this.getParent(),
                        MSGBundle.getValue("SMALL_PROD_LEN"),
                        MSGBundle.getValue("INVALID_LENGTH"), JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        } else if (pDop == EVAL_PRIMER) {
            // With only a primer pair, just the TaqMan length spread is checked. For EVAL_BOTH no
            // range check runs, since the listener disables both parameter groups in that mode.
            if (Math.abs(itsTaqManParameters.getMaxLength() -
                    itsTaqManParameters.getMinLength()) >= LENGTH_RANGE_DIFF) {
                itsTaqManMinLenTxtFld.grabFocus();
                JOptionPane.showMessageDialog(this.getParent(),
                        TaqManBundle.getValue("TAQMAN_OUT_OF_LENGTH_RANGE_DIFF") + " " + LENGTH_RANGE_DIFF,
                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }
        return true;
    }

    private void defaultValues() {

        try {

            // Each group is reset when its representative field reports isVisible. Values come
            // from the default getters, not from the saved file, and the sequence, length and
            // location fields are left alone.
            if (itsMinProductTxtFld.isVisible()) {
                itsMinProductTxtFld.setValue(itsTaqManPrimerParameters.getMinProductLenDefault());
                itsMaxProductTxtFld.setValue(itsTaqManPrimerParameters.getMaxProductLenDefault());
                // The primer Tm fields take their defaults from TaqManParameters, the same source
                // as the TaqMan Tm fields below.
                itsPrimerTmDIffTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiffDefault());
                itsPrimerTmTolDiffTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiffTolDefault());
                itsPrimerMaxLenTxtFld.setValue(itsTaqManPrimerParameters.getMaxLengthDefault());
                itsPrimerMinLenTxtFld.setValue(itsTaqManPrimerParameters.getMinLengthDefault());
            }
            if (itsTaqManMaxLenTxtFld.isVisible()) {
                itsTaqManTmDiffTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiffDefault());
                itsTaqManTmTolDiffTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiffTolDefault());
                itsTaqManNoTxtFld.setValue(itsTaqManParameters.getAltOligoCountDefault());
                itsTaqManMaxLenTxtFld.setValue(itsTaqManParameters.getMaxLengthDefault());
                itsTaqManMinLenTxtFld.setValue(itsTaqManParameters.getMinLengthDefault());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setValues() {

        // Cleared first so that any exception further down leaves it false and stops actions from
        // saving.
        isValuesSet = false;
        try {
            String pPairSeqArr[] = new String[PPAIR_SEQ_ARR_SIZE];
            String senseSeq = "", antiSenseSeq = "", taqManSeq = "";
            if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
                // Sequence mode takes the text as typed and ignores the length and location
                // fields.
                senseSeq = itsSenseTxtFld.getText();
                antiSenseSeq = itsAntiSenseTxtFld.getText();
                taqManSeq = itsTaqManTxtFld.getText();
            } else {

                // checkBounds relies on getValue throwing for an out-of-range value; any such
                // throw here lands in the catch below, which shows the INVALID_LENGTH message.
                int sPrimerLen = itsSPrimerLenTxtFld.getValue();
                int sPrimerLoc = itsSPrimerLocTxtFld.getValue();
                int asPrimerLen = itsASPrimerLenTxtFld.getValue();
                int asPrimerLoc = itsASPrimerLocTxtFld.getValue();
                int taqManLen = itsTaqManLenTxtFld.getValue();
                int taqManLoc = itsTaqManLocTxtFld.getValue();
                TopFrame topFrame = (TopFrame) itsParentFrame;
                SelectedSeqInfo selectedSeq = (SelectedSeqInfo) topFrame.getSelectedSeqInfo().get(0);
                int seqNo = selectedSeq.getSeqNo();
                // Bases of the first selected sequence, fetched from the application's sequence
                // module by sequence number.
                String bases = topFrame.getApp().itsSeqModule.getBases(seqNo);
                // The sense and probe substrings start at the one-based location and run forward
                // by length. With location 100 and length 20, bases 100 to 119 are used. Going
                // past the end of the bases throws StringIndexOutOfBoundsException.
                senseSeq = bases.substring(sPrimerLoc - 1, sPrimerLoc - 1 + sPrimerLen);
                // The antisense substring ends at its location and starts length-1 bases earlier,
                // so it holds length bases. With location 200 and length 20, bases 181 to 200
                // are used. A length larger than location gives a negative start and throws.
                antiSenseSeq = bases.substring(asPrimerLoc - asPrimerLen, asPrimerLoc);
                // The probe is cut out like the sense primer. Location 50 with length 25 gives
                // bases 50 to 74, which are indices 49 to 73.
                taqManSeq = bases.substring(taqManLoc - 1, taqManLoc - 1 + taqManLen);
            }
            // Each case stores only the sequences it evaluates. The others keep the empty strings
            // that readTaqManParam placed in the parameter object.
            switch (itsOligoTypeCmbBox.getSelectedIndex()) {

                case EVAL_TAQMAN:
                    itsTaqManSearchParameters.setTaqManSeq(taqManSeq);
                    itsTaqManSearchParameters.setEvalTaqMan(true);
                    itsTaqManSearchParameters.setEvalPPair(false);
                    break;

                case EVAL_PRIMER:
                    pPairSeqArr[0] = senseSeq;
                    pPairSeqArr[1] = antiSenseSeq;
                    itsTaqManSearchParameters.setPPairSeq(pPairSeqArr);
                    itsTaqManSearchParameters.setEvalTaqMan(false);
                    itsTaqManSearchParameters.setEvalPPair(true);
                    break;

                case EVAL_BOTH:
                    pPairSeqArr[0] = senseSeq;
                    pPairSeqArr[1] = antiSenseSeq;
                    itsTaqManSearchParameters.setPPairSeq(pPairSeqArr);
                    itsTaqManSearchParameters.setTaqManSeq(taqManSeq);
                    itsTaqManSearchParameters.setEvalTaqMan(true);
                    itsTaqManSearchParameters.setEvalPPair(true);
                    break;
            }
            // Every parameter field is copied whether or not it is enabled, so a disabled group
            // stores whatever it currently shows.
            itsTaqManPrimerParameters.setMinProductLen(itsMinProductTxtFld.getValue());
            itsTaqManPrimerParameters.setMaxProductLen(itsMaxProductTxtFld.getValue());
            itsTaqManPrimerParameters.setMinLength(itsPrimerMinLenTxtFld.getValue());
            itsTaqManPrimerParameters.setMaxLength(itsPrimerMaxLenTxtFld.getValue());
            // EVAL_PRIMER enables the TaqMan Tm fields, so their values are stored. EVAL_TAQMAN
            // and EVAL_BOTH leave them disabled, so the primer Tm fields are stored instead.
            if (itsTaqManTmDiffTxtFld.isEnabled() && itsTaqManTmTolDiffTxtFld.isEnabled()) {
                itsTaqManParameters.setTqPrmTmDiff(itsTaqManTmDiffTxtFld.getValue());
                itsTaqManParameters.setTqPrmTmDiffTol(itsTaqManTmTolDiffTxtFld.getValue());
            } else {
                itsTaqManParameters.setTqPrmTmDiff(itsPrimerTmDIffTxtFld.getValue());
                itsTaqManParameters.setTqPrmTmDiffTol(itsPrimerTmTolDiffTxtFld.getValue());
            }

            itsTaqManParameters.setAlternateOligoCount(itsTaqManNoTxtFld.getValue());
            itsTaqManParameters.setMinLength(itsTaqManMinLenTxtFld.getValue());
            itsTaqManParameters.setMaxLength(itsTaqManMaxLenTxtFld.getValue());
            itsTaqManSearchParameters.setInputType(itsInputTypeCmbBox.getSelectedIndex());
            isValuesSet = true;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this.getParent(), MSGBundle.getValue("INVALID_LENGTH"),
                    PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void enablePrimerInput(boolean enablePrimerInput) {
        // Toggles the sense and antisense controls of both input layouts, whether or not they are
        // currently shown.
        itsSenseTxtFld.setEnabled(enablePrimerInput);
        itsAntiSenseTxtFld.setEnabled(enablePrimerInput);
        itsSPrimerLbl.setEnabled(enablePrimerInput);
        itsAPrimerLbl.setEnabled(enablePrimerInput);
        its5EndSPrimerLbl.setEnabled(enablePrimerInput);
        its5EndASPrimerLbl.setEnabled(enablePrimerInput);
        its3EndSPrimerLbl.setEnabled(enablePrimerInput);
        its3EndASPrimerLbl.setEnabled(enablePrimerInput);
        itsSPrimerLocLbl.setEnabled(enablePrimerInput);
        itsASPrimerLenLbl.setEnabled(enablePrimerInput);
        itsASPrimerLocLbl.setEnabled(enablePrimerInput);
        itsSPrimerLenLbl.setEnabled(enablePrimerInput);
        itsSPrimerLenTxtFld.setEnabled(enablePrimerInput);
        itsSPrimerLocTxtFld.setEnabled(enablePrimerInput);
        itsASPrimerLenTxtFld.setEnabled(enablePrimerInput);
        itsASPrimerLocTxtFld.setEnabled(enablePrimerInput);

        // The checkbox stays disabled when there is no imported sense primer or when an SNP is
        // selected. Otherwise it follows the primer input state.
        if (itsImportedPrimers[0].length() == 0) {
            itsImportPrimersChkBox.setEnabled(false);
        } else {
            if (isSelectedSNP) {
                itsImportPrimersChkBox.setEnabled(false);
            } else {
                itsImportPrimersChkBox.setEnabled(enablePrimerInput);
            }
        }
        // Always unticked here. If it was ticked, the item event makes the listener empty the
        // sense and antisense fields whenever isPrimerImported is true.
        itsImportPrimersChkBox.setSelected(false);
        // Disabled fields take the dialog background and lose their sequences, and setValue
        // failures are ignored. Enabling them turns them white but does not bring the text back.
        if (!enablePrimerInput) {
            itsSPrimerLenTxtFld.setBackground(this.getBackground());
            itsSPrimerLocTxtFld.setBackground(this.getBackground());
            itsASPrimerLenTxtFld.setBackground(this.getBackground());
            itsASPrimerLocTxtFld.setBackground(this.getBackground());
            itsSenseTxtFld.setBackground(this.getBackground());
            itsAntiSenseTxtFld.setBackground(this.getBackground());
            try {
                itsSenseTxtFld.setValue("");
                itsAntiSenseTxtFld.setValue("");
            } catch (Exception invalidData) {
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

    private void enableTaqManInput(boolean enableTaqManInput) {

        // Mirrors enablePrimerInput for the probe's sequence, length and location controls.
        // Disabling also clears the probe sequence.
        itsTaqManTxtFld.setEnabled(enableTaqManInput);
        itsTaqManLbl.setEnabled(enableTaqManInput);
        itsTaqmanLenLbl.setEnabled(enableTaqManInput);
        itsTaqmanLocLbl.setEnabled(enableTaqManInput);
        itsTaqManLenTxtFld.setEnabled(enableTaqManInput);
        itsTaqManLocTxtFld.setEnabled(enableTaqManInput);
        its5EndTaqManLbl.setEnabled(enableTaqManInput);
        its3EndTaqManLbl.setEnabled(enableTaqManInput);
        if (!enableTaqManInput) {
            itsTaqManLenTxtFld.setBackground(this.getBackground());
            itsTaqManLocTxtFld.setBackground(this.getBackground());
            itsTaqManTxtFld.setBackground(this.getBackground());
            try {
                itsTaqManTxtFld.setValue("");
            } catch (Exception invalidData) {
            }
        } else {
            itsTaqManLocTxtFld.setBackground(Color.white);
            itsTaqManLenTxtFld.setBackground(Color.white);
            itsTaqManTxtFld.setBackground(Color.white);
        }
    }

    private void enablePrimerParams(boolean enablePrimerParams) {
        // The primer parameter group. The listener enables it only for EVAL_TAQMAN, the one mode
        // where the primer search panel is shown.
        itsMaxProductTxtFld.setEnabled(enablePrimerParams);
        itsMinProductTxtFld.setEnabled(enablePrimerParams);
        itsPrimerTmDIffTxtFld.setEnabled(enablePrimerParams);
        itsPrimerTmTolDiffTxtFld.setEnabled(enablePrimerParams);
        itsAmpliconLbl.setEnabled(enablePrimerParams);
        itsPrimerTmLbl.setEnabled(enablePrimerParams);
        itsAmpToLbl.setEnabled(enablePrimerParams);
        itsPrimerTMCRangeLbl.setEnabled(enablePrimerParams);
        itsPrimerLenRangeLbl.setEnabled(enablePrimerParams);
        itsPrimerLenRangeToLbl.setEnabled(enablePrimerParams);
        itsPrimerMinLenTxtFld.setEnabled(enablePrimerParams);
        itsPrimerMaxLenTxtFld.setEnabled(enablePrimerParams);
        itsPrimerAdvBtn.setEnabled(enablePrimerParams);
        itsReductionalTMLbl.setEnabled(enablePrimerParams);
        itsPrimerLenUnitLbl.setEnabled(enablePrimerParams);
        itsPrimerTmUnitLbl.setEnabled(enablePrimerParams);
        itsAmpLenUnitLbl.setEnabled(enablePrimerParams);

        if (enablePrimerParams) {
            itsMaxProductTxtFld.setBackground(Color.white);
            itsMinProductTxtFld.setBackground(Color.white);
            itsPrimerTmDIffTxtFld.setBackground(Color.white);
            itsPrimerTmTolDiffTxtFld.setBackground(Color.white);
            itsPrimerMinLenTxtFld.setBackground(Color.white);
            itsPrimerMaxLenTxtFld.setBackground(Color.white);
        } else {
            itsMaxProductTxtFld.setBackground(this.getBackground());
            itsMinProductTxtFld.setBackground(this.getBackground());
            itsPrimerTmDIffTxtFld.setBackground(this.getBackground());
            itsPrimerTmTolDiffTxtFld.setBackground(this.getBackground());
            itsPrimerMinLenTxtFld.setBackground(this.getBackground());
            itsPrimerMaxLenTxtFld.setBackground(this.getBackground());
        }
    }

    private void enableTaqManParams(boolean enableTaqManParams) {
        // The TaqMan parameter group. The listener enables it only for EVAL_PRIMER, and setValues
        // uses its enabled state to choose which Tm fields to store.
        itsTaqManTmDiffTxtFld.setEnabled(enableTaqManParams);
        itsTaqManTmTolDiffTxtFld.setEnabled(enableTaqManParams);
        itsTaqManTmLbl.setEnabled(enableTaqManParams);
        itsAdditonalTMLbl.setEnabled(enableTaqManParams);
        itsTqTmCRangeLbl.setEnabled(enableTaqManParams);
        itsTaqManNoTxtFld.setEnabled(enableTaqManParams);
        itsAltTaqMansLbl.setEnabled(enableTaqManParams);
        itsTaqManLenRangeLbl.setEnabled(enableTaqManParams);
        itsTaqManLenRangeToLbl.setEnabled(enableTaqManParams);
        itsTaqManMinLenTxtFld.setEnabled(enableTaqManParams);
        itsTaqManMaxLenTxtFld.setEnabled(enableTaqManParams);
        itsTaqManAdvBtn.setEnabled(enableTaqManParams);

        itsTaqManLenUnitLbl.setEnabled(enableTaqManParams);
        itsTaqManTmUnitLbl.setEnabled(enableTaqManParams);

        if (enableTaqManParams) {
            itsTaqManTmDiffTxtFld.setBackground(Color.white);
            itsTaqManTmTolDiffTxtFld.setBackground(Color.white);
            itsTaqManNoTxtFld.setBackground(Color.white);
            itsTaqManMaxLenTxtFld.setBackground(Color.white);
            itsTaqManMinLenTxtFld.setBackground(Color.white);
        } else {
            itsTaqManTmDiffTxtFld.setBackground(this.getBackground());
            itsTaqManTmTolDiffTxtFld.setBackground(this.getBackground());
            itsTaqManNoTxtFld.setBackground(this.getBackground());
            itsTaqManMaxLenTxtFld.setBackground(this.getBackground());
            itsTaqManMinLenTxtFld.setBackground(this.getBackground());
        }
    }

    private JPanel getBtnPanel() {
        // OK, Cancel and Help are right-aligned, Default is left-aligned, and the two groups sit
        // side by side in a horizontal box.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.add(itsOkBtn);
        panel.add(itsCancelBtn);
        panel.add(itsHelpBtn);

        JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        defaultPanel.add(itsDefaultBtn);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
        btnPanel.add(defaultPanel);
        btnPanel.add(panel);

        return btnPanel;
    }

    private JPanel getSearchTypePanel(boolean flg) {
        // The titled border stays on this container, while child 0, built by updateInputParams, is
        // swapped by the listener.
        itsInputParamPanel = new JPanel();
        itsInputParamPanel.setLayout(new BoxLayout(itsInputParamPanel, BoxLayout.Y_AXIS));
        itsInputParamPanel.add(updateInputParams(flg));
        itsInputParamPanel.setBorder(BorderFactory.createTitledBorder(TaqManBundle.getValue("PREDESIGNED_BDR_TITLE")));


        return itsInputParamPanel;
    }

    private JPanel updateInputParams(boolean flg) {

        // Both layouts use parallel GridLayout(0, 1) columns, so rows match by index: accession,
        // import checkbox, evaluate, then sense, antisense and probe. The same field objects are
        // reused, and Swing's add moves a component out of its old parent, so typed values survive
        // a layout switch.
        JLabel acc = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
        JLabel evalLbl = new JLabel(TaqManBundle.getValue("EVALUATE_LBL").trim());
        // The evaluate label and the sense label below get the antisense length label's preferred
        // size, so the label column keeps one width in both layouts.
        evalLbl.setPreferredSize(itsASPrimerLenLbl.getPreferredSize());
        evalLbl.setLabelFor(itsOligoTypeCmbBox);
        evalLbl.setDisplayedMnemonic(KeyEvent.VK_E);

        JLabel inputTypeLbl = new JLabel(TaqManBundle.getValue("INPUT_TYPE_LBL"));
        inputTypeLbl.setPreferredSize(itsASPrimerLenLbl.getPreferredSize());

        JPanel inputTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        inputTypePanel.add(itsInputTypeCmbBox);

        JPanel comboPanel = new JPanel();

        // The length-and-location layout has four columns: label, length field, location label and
        // location field. Blank labels fill the first rows of the location columns.
        if (!flg) {

            JPanel labelPanel = new JPanel(new GridLayout(0, 1));
            labelPanel.add(acc);
            labelPanel.add(itsImportPrimersChkBox);
            labelPanel.add(evalLbl);
            labelPanel.add(itsSPrimerLenLbl);
            labelPanel.add(itsASPrimerLenLbl);
            labelPanel.add(itsTaqmanLenLbl);

            JPanel compPanel = new JPanel(new GridLayout(0, 1));

            compPanel.add(getPanelFor(itsAccNoFld));
            // The empty panel fills the checkbox row of the field column.
            compPanel.add(getPanelFor(new JPanel()));
            compPanel.add(getPanelFor(itsOligoTypeCmbBox));
            compPanel.add(getPanelFor(itsSPrimerLenTxtFld));
            compPanel.add(getPanelFor(itsASPrimerLenTxtFld));
            compPanel.add(getPanelFor(itsTaqManLenTxtFld));

            JPanel tmpPanel = new JPanel(new GridLayout(0, 1));
            tmpPanel.add(new JLabel(""));
            tmpPanel.add(new JLabel(""));
            tmpPanel.add(itsSPrimerLocLbl);
            tmpPanel.add(itsASPrimerLocLbl);
            tmpPanel.add(itsTaqmanLocLbl);

            JPanel locPanel = new JPanel(new GridLayout(0, 1));
            locPanel.add(new JLabel(""));
            locPanel.add(new JLabel(""));
            locPanel.add(getPanelFor(itsSPrimerLocTxtFld));
            locPanel.add(getPanelFor(itsASPrimerLocTxtFld));
            locPanel.add(getPanelFor(itsTaqManLocTxtFld));

            comboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            comboPanel.add(labelPanel);
            comboPanel.add(compPanel);
            comboPanel.add(tmpPanel);
            comboPanel.add(locPanel);
        } else {

            itsSPrimerLbl.setPreferredSize(itsASPrimerLenLbl.getPreferredSize());

            JPanel labelPanel = new JPanel(new GridLayout(0, 1));
            labelPanel.add(acc);
            labelPanel.add(itsImportPrimersChkBox);
            labelPanel.add(evalLbl);
            labelPanel.add(itsSPrimerLbl);
            labelPanel.add(itsAPrimerLbl);
            labelPanel.add(itsTaqManLbl);

            JPanel tmpPanel = new JPanel(new GridLayout(0, 1));
            tmpPanel.add(new JLabel(""));
            tmpPanel.add(new JLabel(""));
            tmpPanel.add(new JLabel(""));
            tmpPanel.add(its3EndSPrimerLbl);
            tmpPanel.add(its3EndASPrimerLbl);
            tmpPanel.add(its3EndTaqManLbl);

            JPanel compPanel = new JPanel(new GridLayout(0, 1));
            compPanel.add(getPanelFor(itsAccNoFld));
            compPanel.add(getPanelFor(new JPanel()));
            compPanel.add(getPanelFor(itsOligoTypeCmbBox));
            compPanel.add(getPanelFor(itsSenseTxtFld));
            compPanel.add(getPanelFor(itsAntiSenseTxtFld));
            compPanel.add(getPanelFor(itsTaqManTxtFld));

            JPanel locPanel = new JPanel(new GridLayout(0, 1));
            locPanel.add(new JLabel(""));
            locPanel.add(new JLabel(""));
            locPanel.add(new JLabel(""));
            locPanel.add(its5EndSPrimerLbl);
            locPanel.add(its5EndASPrimerLbl);
            locPanel.add(its5EndTaqManLbl);

            comboPanel.setLayout(new BoxLayout(comboPanel, BoxLayout.X_AXIS));
            comboPanel.add(labelPanel);
            comboPanel.add(locPanel);
            comboPanel.add(compPanel);
            comboPanel.add(tmpPanel);
        }

        return comboPanel;

    }

    private JPanel getPanelFor(JComponent comp) {
        // A left-aligned FlowLayout keeps the component at its preferred size instead of letting
        // the grid cell stretch it.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(comp);
        return panel;

    }

    private JPanel getSearchParamPanel() {
        itsSearchParamPanel = new JPanel();
        itsSearchParamPanel.setLayout(new BoxLayout(itsSearchParamPanel, BoxLayout.Y_AXIS));
        // Child 0 is the panel chosen by updateSearchPanel. The listener replaces it whenever the
        // evaluate choice changes.
        itsSearchParamPanel.add(updateSearchPanel());
        return itsSearchParamPanel;
    }

    private JPanel updateSearchPanel() {
        // Evaluating a probe alone shows the primer search parameters; any other choice shows the
        // TaqMan panel. For EVAL_BOTH that panel is shown, but the listener leaves it disabled.
        if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN) {
            return getPrimerSearchPanel();
        } else {
            return getTaqManSearchPanel();
        }
    }

    private JPanel getPrimerSearchPanel() {

        // Sized like the alternate TaqMans label so the first column keeps its width when the two
        // panels are swapped.
        itsPrimerLenRangeLbl.setPreferredSize(itsAltTaqMansLbl.getPreferredSize());

        // Six GridLayout columns with three rows each and a 10-pixel vertical gap: label, note,
        // lower field, connector, upper field and unit. The rows are length range, Tm difference
        // with tolerance, and amplicon length from min to max.
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 10));
        panel.add(itsPrimerLenRangeLbl);
        panel.add(itsPrimerTmLbl);
        panel.add(itsAmpliconLbl);

        JPanel compPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        compPanel.add(new JLabel());
        compPanel.add(itsReductionalTMLbl);
        compPanel.add(new JLabel());

        JPanel numbPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        numbPanel.add(itsPrimerMinLenTxtFld);
        numbPanel.add(itsPrimerTmDIffTxtFld);
        numbPanel.add(itsMinProductTxtFld);

        JPanel range = new JPanel(new GridLayout(0, 1, 0, 10));
        range.add(itsPrimerLenRangeToLbl);
        range.add(itsPrimerTMCRangeLbl);
        range.add(itsAmpToLbl);

        JPanel upTo = new JPanel(new GridLayout(0, 1, 0, 10));
        upTo.add(itsPrimerMaxLenTxtFld);
        upTo.add(itsPrimerTmTolDiffTxtFld);
        upTo.add(itsMaxProductTxtFld);

        JPanel unitPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        unitPanel.add(itsPrimerLenUnitLbl);
        unitPanel.add(itsPrimerTmUnitLbl);
        unitPanel.add(itsAmpLenUnitLbl);

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(itsPrimerAdvBtn);

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
        topPanel.add(panel);
        topPanel.add(compPanel);
        topPanel.add(numbPanel);
        topPanel.add(range);
        topPanel.add(upTo);
        topPanel.add(unitPanel);

        JPanel borderPanel = new JPanel();
        borderPanel.setLayout(new BoxLayout(borderPanel, BoxLayout.Y_AXIS));
        borderPanel.setBorder(BorderFactory.createTitledBorder(TaqManBundle.getValue("PRIMER_SRCH_PARAM_BDR_TITLE")));
        borderPanel.add(topPanel);
        borderPanel.add(btnPanel);

        return borderPanel;
    }

    private JPanel getTaqManSearchPanel() {
        // Same six-column grid as the primer panel. The third row holds only the alternate TaqMan
        // count field, and blank labels keep the other columns at three rows.
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 10));
        panel.add(itsTaqManLenRangeLbl);
        panel.add(itsTaqManTmLbl);
        panel.add(itsAltTaqMansLbl);

        JPanel compPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        compPanel.add(new JLabel());
        compPanel.add(itsAdditonalTMLbl);
        compPanel.add(new JLabel());

        JPanel numbPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        numbPanel.add(itsTaqManMinLenTxtFld);
        numbPanel.add(itsTaqManTmDiffTxtFld);
        numbPanel.add(itsTaqManNoTxtFld);

        JPanel range = new JPanel(new GridLayout(0, 1, 0, 10));
        range.add(itsTaqManLenRangeToLbl);
        range.add(itsTqTmCRangeLbl);
        range.add(new JLabel(" "));

        JPanel upTo = new JPanel(new GridLayout(0, 1, 0, 10));
        upTo.add(itsTaqManMaxLenTxtFld);
        upTo.add(itsTaqManTmTolDiffTxtFld);
        upTo.add(new JLabel(" "));

        JPanel unitPanel = new JPanel(new GridLayout(0, 1, 0, 10));
        unitPanel.add(itsTaqManLenUnitLbl);
        unitPanel.add(itsTaqManTmUnitLbl);

        unitPanel.add(new JLabel(" "));

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(itsTaqManAdvBtn);


        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
        topPanel.add(panel);
        topPanel.add(compPanel);
        topPanel.add(numbPanel);
        topPanel.add(range);
        topPanel.add(upTo);
        topPanel.add(unitPanel);

        JPanel borderPanel = new JPanel();
        borderPanel.setLayout(new BoxLayout(borderPanel, BoxLayout.Y_AXIS));
        borderPanel.setBorder(BorderFactory.createTitledBorder(TaqManBundle.getValue("TAQMAN_SRCH_PARAM_BDR_TITLE")));
        borderPanel.add(topPanel);
        borderPanel.add(btnPanel);

        return borderPanel;
    }

    private void readTaqManParam() {
        String paramFi;
        try {
            paramFi = TaqManBundle.getValue("EVAL_TAQ_PRIMER_FILE");
            // The file is looked for under the working directory, in the data folder named by
            // FileBundle, using the name from TaqManBundle. writeTaqManSearchParam builds the same
            // path.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") +
                    System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
                    System.getProperty("file.separator") + paramFi));
            itsTaqManSearchParameters = (EvaluateTaqManSearchParameters) (in.readObject());
            in.close();
        } catch (Exception e) {
        }

        // Any exception above, such as a missing file or an object of another class, is swallowed
        // and leaves the field null. A fresh parameter object is then used instead.
        if (itsTaqManSearchParameters == null) { // Default Value
            itsTaqManSearchParameters = new EvaluateTaqManSearchParameters();
        }
        // Forced off on every open, whatever value was saved.
        itsTaqManSearchParameters.getTaqManParameters().setAvoidCHomology(false);
        // Saved sequences are blanked, so a run stores only the sequences that setValues sets for
        // the chosen oligo type.
        String pPairSeqArr[] = new String[PPAIR_SEQ_ARR_SIZE];

        for (int pPairCounter = 0; pPairCounter < pPairSeqArr.length; pPairCounter++) {
            pPairSeqArr[pPairCounter] = "";
        }

        itsTaqManSearchParameters.setPPairSeq(pPairSeqArr);
        itsTaqManSearchParameters.setTaqManSeq("");
        // Cached after the null check, so initTxtFlds always finds parameter objects to seed its
        // fields from.
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();
        itsTaqManPrimerParameters = itsTaqManSearchParameters.getTaqManPrimerParameters();

    }

    private void writeTaqManSearchParam() {

        String paramFi = TaqManBundle.getValue("EVAL_TAQ_PRIMER_FILE");
        try {
            // The cached objects are put back into the search parameters before serializing. An
            // IOException is only printed, and actions still closes the dialog.
            itsTaqManSearchParameters.setTaqManParameters(itsTaqManParameters);
            itsTaqManSearchParameters.setTaqManPrimerParameters(itsTaqManPrimerParameters);
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") +
                    System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
                    System.getProperty("file.separator") + paramFi));
            try {
                out.writeObject(itsTaqManSearchParameters);
            } finally {
                out.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    private boolean checkInputValues() {
        boolean isSuccess = true;
        // In sequence mode, a range whose min exceeds its max is swapped for the group the
        // listener enabled. TaqMan-only swaps the primer length and product ranges, and
        // primer-only swaps the TaqMan length range, so min 30 and max 20 become 20 and 30.
        // Length-and-location mode and EVAL_BOTH skip the swaps, and finalValCheck uses abs and
        // min so reversed values are judged alike.
        if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
            switch (itsOligoTypeCmbBox.getSelectedIndex()) {
                case 0:
                    isSuccess = validateTaqManSeqFlds();
                    if (!isSuccess) {
                        return isSuccess;
                    }
                    swapFldVal(itsPrimerMinLenTxtFld, itsPrimerMaxLenTxtFld);
                    swapFldVal(itsMinProductTxtFld, itsMaxProductTxtFld);
                    break;
                case 1:
                    isSuccess = validatePPairSeqFlds();
                    if (!isSuccess) {
                        return isSuccess;
                    }
                    swapFldVal(itsTaqManMinLenTxtFld, itsTaqManMaxLenTxtFld);
                    break;
                case 2:
                    isSuccess = validatePPairSeqFlds();
                    if (isSuccess) {
                        isSuccess = validateTaqManSeqFlds();
                        if (!isSuccess) {
                            return isSuccess;
                        }
                    } else {
                        return isSuccess;
                    }
                    break;
            }
        } else if (itsInputTypeCmbBox.getSelectedIndex() == 1) {
            switch (itsOligoTypeCmbBox.getSelectedIndex()) {
                case 0:
                    isSuccess = validateTaqManLenLocFlds();
                    if (!isSuccess) {
                        return isSuccess;
                    }
                    break;
                case 1:
                    isSuccess = validatePPairLenLocFlds();
                    if (!isSuccess) {
                        return isSuccess;
                    }
                    break;
                case 2:
                    isSuccess = validatePPairLenLocFlds();
                    if (isSuccess) {
                        isSuccess = validateTaqManLenLocFlds();
                        if (!isSuccess) {
                            return isSuccess;
                        }
                    } else {
                        return isSuccess;
                    }
                    break;
            }
        }

        return isSuccess;
    }

    /**
     * Any exception, such as a field value that cannot be read, is swallowed and leaves both
     * fields unchanged.
     */
    private void swapFldVal(IntegerField min, IntegerField max) {
        try {
            int minLen = min.getValue();
            int maxLen = max.getValue();
            if (minLen > maxLen) {
                min.setValue(maxLen);
                max.setValue(minLen);
            }
        } catch (Exception e) {
        }
    }

    private boolean validatePPairSeqFlds() {
        boolean isSuccess = true;
        // A field passes only if its text validates and it is enabled, so a disabled field fails.
        // The antisense field is checked only after the sense field passes.
        if (itsSenseTxtFld.validateText() && itsSenseTxtFld.isEnabled()) {
            if (!(itsAntiSenseTxtFld.validateText() && itsAntiSenseTxtFld.isEnabled())) {
                return false;
            }
        } else {
            return false;
        }
        return isSuccess;
    }

    private boolean validatePPairLenLocFlds() {
        boolean isSuccess = true;
        // Checked in order: sense length, antisense length, sense location, antisense location.
        // The first failure stops the chain.
        if (itsSPrimerLenTxtFld.validateText() && itsSPrimerLenTxtFld.isEnabled()) {
            if (itsASPrimerLenTxtFld.validateText() && itsASPrimerLenTxtFld.isEnabled()) {
                if (itsSPrimerLocTxtFld.validateText() && itsSPrimerLocTxtFld.isEnabled()) {
                    if (!(itsASPrimerLocTxtFld.validateText() && itsASPrimerLocTxtFld.isEnabled())) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return isSuccess;
    }

    private boolean validateTaqManSeqFlds() {
        boolean isSuccess = true;
        if (!(itsTaqManTxtFld.validateText() && itsTaqManTxtFld.isEnabled())) {
            return false;
        }
        return isSuccess;
    }

    private boolean validateTaqManLenLocFlds() {
        boolean isSuccess = true;
        if (itsTaqManLenTxtFld.validateText() && itsTaqManLenTxtFld.isEnabled()) {
            if (!(itsTaqManLocTxtFld.validateText() && itsTaqManLocTxtFld.isEnabled())) {
                return false;
            }
        } else {
            return false;
        }
        return isSuccess;
    }

    private boolean checkBounds() {

        // Only the focused component is checked, and only if it is a PJTextField. When focus is
        // elsewhere, such as on a button, this returns true and the field checks fall to
        // checkInputValues.
        Component comp = getFocusOwner();
        try {
            if (comp instanceof PJTextField) {
                boolean isCorrect = ((PJTextField) comp).validateText();

                if (isCorrect) {
                    return true;
                } else {
                    // reading the value throws when it is out of range
                    if (comp instanceof IntegerField) {
                        if (comp.isEnabled()) {
                            int value = ((IntegerField) comp).getValue();
                        }
                    }
                    if (comp instanceof FloatField) {
                        if (comp.isEnabled()) {
                            float value = ((FloatField) comp).getValue();
                        }
                    }
                }
                return isCorrect;
            }
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns the same object that was serialized, holding the values from the last successful
     * setValues.
     */
    public EvaluateTaqManSearchParameters getParameters() {
        return itsTaqManSearchParameters;
    }

    public static void main(String[] args) {
    }

    /**
     * A single listener handles item events from the input combo and the checkbox and action
     * events from the oligo combo. Each source is tested separately in setComponentState.
     */
    private class TypeSelectionListener implements ItemListener, ActionListener {

        public void actionPerformed(ActionEvent ae) {
            setComponentState(ae);
        }

        public void itemStateChanged(ItemEvent ie) {
            setComponentState(ie);
        }

        private void setComponentState(AWTEvent event) {
            if (event.getSource().equals(itsInputTypeCmbBox)) {

                // Item events fire for both deselection and selection, so one change rebuilds the
                // input panel twice, each time from the new index.
                if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
                    if (itsInputParamPanel.getComponentCount() > 0)
                        itsInputParamPanel.remove(0);
                    itsInputParamPanel.add(updateInputParams(true));
                    itsInputParamPanel.updateUI();
                } else {
                    itsInputParamPanel.remove(0);
                    itsInputParamPanel.add(updateInputParams(false));
                    itsInputParamPanel.updateUI();
                }
            }
            // Ticking the checkbox copies the imported pair into the sense and antisense fields,
            // and unticking empties them. Without imported primers, the checkbox is disabled
            // instead.
            if (event.getSource().equals(itsImportPrimersChkBox)) {
                if (isSelectedSNP) {
                    itsImportPrimersChkBox.setEnabled(false);
                }
                if (!isPrimerImported) {
                    itsImportPrimersChkBox.setEnabled(false);
                } else {
                    if (itsImportPrimersChkBox.isSelected()) {
                        itsSenseTxtFld.setText(itsImportedPrimers[0]);
                        itsAntiSenseTxtFld.setText(itsImportedPrimers[1]);
                    } else {
                        itsSenseTxtFld.setText("");
                        itsAntiSenseTxtFld.setText("");
                    }
                }
            }
            if (event.getSource().equals(itsOligoTypeCmbBox)) {
                // Each case sets all four groups. TaqMan-only enables the probe input and primer
                // parameters, primer-only enables the pair input and TaqMan parameters, and both
                // enables both inputs with neither parameter group.
                switch (itsOligoTypeCmbBox.getSelectedIndex()) {

                    case EVAL_TAQMAN:
                        enablePrimerParams(true);
                        enableTaqManParams(false);
                        enablePrimerInput(false);
                        enableTaqManInput(true);
                        break;

                    case EVAL_PRIMER:
                        enablePrimerParams(false);
                        enableTaqManParams(true);
                        enablePrimerInput(true);
                        enableTaqManInput(false);
                        break;

                    case EVAL_BOTH:
                        enableTaqManParams(false);
                        enablePrimerParams(false);
                        enablePrimerInput(true);
                        enableTaqManInput(true);
                        break;
                }
                // The parameter panel is rebuilt after the enable pass, and updateUI refreshes the
                // swapped child.
                if (itsSearchParamPanel.getComponentCount() > 0)
                    itsSearchParamPanel.remove(0);
                itsSearchParamPanel.add(updateSearchPanel());
                itsSearchParamPanel.updateUI();

                removeMnemonics();
            }
        }
    }

    protected Component getIntiatorComponent() {
        Component comp = null;
        // Picks the sequence field to start on from the saved or last-set flag: the sense field
        // when a pair is evaluated, otherwise the probe field.
        if (itsTaqManSearchParameters.isEvalPPair()) {
            comp = itsSenseTxtFld;
        } else {
            comp = itsTaqManTxtFld;
        }
        return comp;
    }

    private void removeMnemonics() {

        // Called after each parameter panel rebuild. When PApplication.itsOS is 2, the dialog is
        // handed to SequenceUtils.setMnemonicsForDialog.
        if (PApplication.itsOS == 2) {
            SequenceUtils.setMnemonicsForDialog(this);
        }
    }
}
