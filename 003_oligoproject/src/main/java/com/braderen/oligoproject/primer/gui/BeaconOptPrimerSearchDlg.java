/*
 * Collects and stores settings for a beacon-optimised primer search in a two-tab dialog. The
 * constructor first loads a serialized BeaconPrimerParams from the working directory's data
 * folder, or creates a fresh one, because every field is initialised from that object. The range
 * tab holds the avoid and multiplex checkboxes, a location choice and per-sequence from/to fields;
 * the primer tab holds Ta/Tm targets, length and product bounds. Item listeners keep radios, combo
 * box and fields consistent, and a tab switch only goes through once the values have been saved
 * into the shared parameter object. On Search the values are checked, written back to the file and
 * the dialog is disposed; callers then read getParameters and the range lists.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The buttons, button listener, focus manager, option code and parent frame used here are not
 * declared in this class and come from PAbstractDlg. Button clicks are handled in actions by their
 * action-command strings.
 */
public class BeaconOptPrimerSearchDlg extends PAbstractDlg {

    /**
     * Index of the range tab, which searchParamPanel adds first.
     */
    public static final int SEARCH_PARAM_TAB = 0;

    /**
     * Index of the primer tab, which searchParamPanel adds second.
     */
    public static final int PRIMER_PARAM_TAB = 1;

    // Width of parameter fields
    public static final int COL_WIDTH = 6;

    // Maximum digites
    private final int MAX_DIGITES = COL_WIDTH;

    /**
     * Passed to showAdvanceParamDlg when the primer-section Advance button is pressed.
     */
    public static final int PRIMER_PARAM = 0;

    /**
     * Passed to showAdvanceParamDlg when the pair-section Advance button is pressed.
     */
    public static final int PRIMER_PAIR_PARAM = 1;

    // Maximum difference between min and max primer length
    private final int LENGTH_RANGE = 25;

    /**
     * Set in readPrimerParam from the loaded parameters' getPrimerSearchFor.
     */
    private int itsSearchFor;

    private int itsSeqLength = 0;

    private JButton itsDefaultButton;

    private JButton itsPrimerAdvBtn;

    private JButton itsPairAdvBtn;

    private JRadioButton itsOptTARadioBtn;

    private JRadioButton itsOptTMRadioBtn;

    /**
     * Package-visible "anywhere" radio. Selecting it switches the range fields off through
     * BeaconOptPrimerItemListener.
     */
    JRadioButton itsPrimerLocationRBtn;

    /**
     * Package-visible range radio. Selecting it switches the per-sequence range fields on, and any
     * save while it is selected records location code 5.
     */
    JRadioButton itsSeqLengthRBtn;

    // Text fields for Ta and Tm
    private FloatField itsTargetTATextFld;

    private FloatField itsTargetTMTextFld;

    private FloatField itsTaToleranceTextFld;

    private FloatField itsTmToleranceTextFld;

    // Text Fields for Primer tab
    private IntegerField itsMinPrimerLenTextFld;

    private IntegerField itsMaxPrimerLenTextFld;

    private IntegerField itsMinProductTextFld;

    private IntegerField itsMaxProductTextFld;

    private IntegerField itsPrimerNoTxtFld;

    // Primer parameter object
    private PrimerParameters itsPrimerSearchParams;

    // Advance dialog
    private AdvancePrimerSearchDlg itsAdvanceDlg;

    /**
     * This label and the three below are enabled in pairs with the Tm or Ta fields by
     * setPrimerTMTextFldEnabled.
     */
    private JLabel itsTmPlusMinusLbl;

    private JLabel itsTaPlusMinusLbl;

    private JLabel itsTmDgrLbl;

    private JLabel itsTaDgrLbl;

    /**
     * Only gets BeaconOptPrimerItemListener when template search is possible. Ticking it then
     * locks the dialog into range mode with preset positions.
     */
    private JCheckBox itsAvoidTempStructChkBox;

    private JCheckBox itsAvoidCHomologyChkBox;

    private JCheckBox itsAutoMultiplexingChkBox;

    // Can template structure be searched on the sequences entered by the user
    private boolean isTemplateSearchedOnSeq;

    // Can cross homology be checked on the sequences entered by the user
    private boolean isCHomologySearchedOnSeq;

    // Can multiplexing be performed on the entered sequences
    private boolean isMuxOnSeq;

    /**
     * Caller-supplied SNP status. Any non-zero value disables both avoid options and multiplexing.
     * A value of exactly 1 makes saveValues record location code 4 instead of the user's choice.
     */
    private int itsSNPStatus;

    // Accession number text fields
    private JTextField itsAccnNumTxtFldArr[];

    // Start position range of accession nos.
    IntegerField itsSeqLenFromFldArr[];

    // End position range of accession nos.
    private IntegerField itsSeqLenToFldArr[];

    // List of accession nos.
    private String itsAccnNumArr[];

    // List of start position range
    private int itsSeqLenFromArr[];

    // List of end position range
    private int itsSeqLenToArr[];

    // No of sequences selected
    private int itsSelSeqCount;

    private JComboBox itsPrimerLocCmbBox;

    private JLabel itsAccnNoLbl;

    private JLabel itsFromLbl;

    private JLabel itsToLbl;

    /**
     * Replaced with a new list on each save made in range mode, one Integer per selected sequence
     * in table order. It is read through getRangeStartPosList.
     */
    private List itsRangeStartPosList = new ArrayList();

    /**
     * The end-position counterpart of itsRangeStartPosList, filled in the same loop.
     */
    private List itsRangeEndPosList = new ArrayList();

    // Sequence nos. on which template search not performed.
    private List itsAccNoListNoTemplate = new ArrayList();

    // Sequence nos. on which cross-homology search not performed.
    private List itsAccNoListNoCHomology = new ArrayList();

    /**
     * Passed to AdvancePrimerSearchDlg when it is created in initPrimerParamTab.
     */
    private String itsAdvPrimerSearchHelpFile = "";

    private String itsAdvPrimerSearchHelpIndex = "";

    /**
     * Opened by the Help button through HelpDialog.
     */
    private String itsHelpFile = "";

    // Item Listener
    private BeaconOptPrimerItemListener itsItemListener = new BeaconOptPrimerItemListener();

    /**
     * Taken from the parent TopFrame in init. Its size fixes itsSelSeqCount and the length of
     * every per-sequence field array.
     */
    private List itsSelectedSeqList = new ArrayList();

    // Tabbed Pane
    private JTabbedPane itsParamTabPane;

    /**
     * Index of the tab last accepted by TabChangeListener. A rejected tab switch goes back to this
     * index.
     */
    private int itsLastSelectedTab = 1;

    /**
     * constructor
     * 
     * @param callingFrame
     *            <code>TopFrame</code>
     * @param snpStatus
     *            <code>int</code> SNPs exist or not with sequences
     * @param accnNoListWithoutTemplate
     *            <code>java.util.List</code> List of accession nos of
     *            sequences on which template not be searched
     * @param accnNoListWithoutCHomology
     *            <code>java.util.List</code> List of accession nos of
     *            sequences on which cross homology cannot be done
     * @param seqStartPos
     *            <code>int</code> array of start position of all sequences
     * @param seqEndPos
     *            <code>int</code> array of end position of all sequences
     * @param advHelpFileName
     *            <code>String</code> Advance dialog help file
     * @param advHelpIndex
     *            <code>String</code> Advance dialog help file index
     * @param helpFile
     *            <code>String</code> Primer search param dialog help file
     */
    public BeaconOptPrimerSearchDlg(TopFrame callingFrame, int snpStatus,
            List accnNoListWithoutTemplate, List accnNoListWithoutCHomology,
            int seqStartPos[], int seqEndPos[], String advHelpFileName,
            String advHelpIndex, String helpFile) {
        // The title comes from the message bundle. The parent frame is kept for the help dialog.
        super(callingFrame, MSGBundle.getValue("PRIMER_PARAM_DLG_TITLE"));
        itsParentFrame = callingFrame;
        itsSNPStatus = snpStatus;
        itsAccNoListNoTemplate = accnNoListWithoutTemplate;
        itsAccNoListNoCHomology = accnNoListWithoutCHomology;
        // Must run before setDialogProperties, since every field is built from this object's
        // values, ranges and defaults.
        itsPrimerSearchParams = readPrimerParam();
        // Multiplexing is offered only for more than one sequence with SNP status 0. Three
        // sequences without SNPs give true; a single sequence gives false.
        isMuxOnSeq = ((seqStartPos.length > 1) && (itsSNPStatus == 0))? true : false;
        // When multiplexing is not offered, the stored flag is cleared so a previously saved true
        // does not carry into this search.
        if (!isMuxOnSeq) {
            itsPrimerSearchParams.setMultiplex(isMuxOnSeq);
        }
        isTemplateSearchedOnSeq = true;
        isCHomologySearchedOnSeq = true;
        // With SNPs present, both avoid options are turned off in the flags and in the parameter
        // object; both setters receive false here.
        if (itsSNPStatus != 0) {
            isTemplateSearchedOnSeq = false;
            isCHomologySearchedOnSeq = false;
            itsPrimerSearchParams.setAvoidCHomology(isCHomologySearchedOnSeq);
            itsPrimerSearchParams.setAvoidTemplateStruct(isCHomologySearchedOnSeq);
        }
        // Kept by reference. setSearchLocations reads them by selected-sequence index, and a -1 in
        // either array means no preset range.
        itsSeqLenFromArr = seqStartPos;
        itsSeqLenToArr = seqEndPos;
        itsAdvPrimerSearchHelpFile = advHelpFileName;
        itsAdvPrimerSearchHelpIndex = advHelpIndex;
        itsHelpFile = helpFile;
        // Called after the help names and position arrays are assigned, because init passes the
        // advanced help file and index to AdvancePrimerSearchDlg.
        setDialogProperties();
        // Runs last because it needs the checkboxes that init creates.
        setOnSNPStatus();
    }

    /**
     * Set the dialog properties
     */
    private void setDialogProperties() {
        // A BadRangeException from init is only printed. Layout and packing still go ahead with
        // whatever components were created.
        try {
            init();
        } catch (BadRangeException e) {
            e.printStackTrace();
        }
        setLayout();
        pack();
        // The closure listener receives this dialog.
        this.addWindowListener(new BeaconOptPrimerSearchDlgClosure(this));
    }

    /**
     * Enable and disable component on the basis of SNPs
     */
    private void setOnSNPStatus() {
        // Status 0 leaves the checkboxes as initSearchParamTab set them; otherwise both are
        // disabled regardless of their saved state.
        if (itsSNPStatus != 0) {
            try {
                itsAvoidCHomologyChkBox.setEnabled(false);
                itsAvoidTempStructChkBox.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * enable and disable range accession nos. text fields
     * 
     * @param isOn
     *            <code>boolean</code> enable if true and disable if false
     */
    private void setRangeTextFldEnabled(boolean isOn) {
        // The location combo is usable only outside range mode. Entering range mode also resets it
        // to the anywhere entry.
        itsPrimerLocCmbBox.setEnabled(!isOn);
        if (isOn) {
            itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
        }
        // For each row, the accession field follows isOn. The from/to fields are set to !isOn
        // while template avoidance is enabled and ticked, since its preset positions must stay
        // fixed, and to isOn otherwise. For example, isOn true with template ticked leaves them
        // disabled. With zero selected sequences, nothing happens.
        for (int i = 0; i < itsSelSeqCount; i++) {
            itsAccnNumTxtFldArr[i].setEnabled(isOn);
            if (itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected()) {
                setRangeTextFldsEditable(!isOn);
            } else {
                setRangeTextFldsEditable(isOn);
            }
        }
        // The three column headers dim and light up together with the table.
        itsAccnNoLbl.setEnabled(isOn);
        itsToLbl.setEnabled(isOn);
        itsFromLbl.setEnabled(isOn);
    }

    /**
     * Set range text fields editable or not
     * 
     * @param isEditable
     *            <code>boolean</code> editable if true otherwise non-editable
     */
    private void setRangeTextFldsEditable(boolean isEditable) {
        // Uses setEnabled, despite the name, on both range fields of every selected sequence.
        for (int i = 0; i < itsSelSeqCount; i++) {
            itsSeqLenFromFldArr[i].setEnabled(isEditable);
            itsSeqLenToFldArr[i].setEnabled(isEditable);
        }
    }

    /**
     * Set seq. range text fields with the values passed from start and end
     * position of given sequence
     */
    private void setSearchLocations() {
        // Copies the caller's start/end positions into each row's fields. A row is left untouched
        // when either value is -1. The iterator is advanced in step with i. Any exception, such as
        // a value outside a field's bounds, is printed and stops the remaining rows.
        try {
            int rangeLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));
            Iterator it = itsSelectedSeqList.iterator();
            for (int i = 0; i < itsSelSeqCount; i++) {
                SelectedSeqInfo selSeqInfo = (SelectedSeqInfo)it.next();
                if ((itsSeqLenFromArr[i] != -1) && (itsSeqLenToArr[i] != -1)) {
                    itsSeqLenFromFldArr[i].setValue(itsSeqLenFromArr[i]);
                    itsSeqLenToFldArr[i].setValue(itsSeqLenToArr[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset search locations
     */
    private void resetSearchLocations() {
        // Returns each row to its construction default: DEF_BEACON_START_POS for from fields, and
        // the smaller of sequence length and TAQMAN_MAX_LENGTH_RANGE for to fields.
        try {
            for (int i = 0; i < itsSelSeqCount; i++) {
                itsSeqLenFromFldArr[i].setValue(itsSeqLenFromFldArr[i].getDefaultValue());
                itsSeqLenToFldArr[i].setValue(itsSeqLenToFldArr[i].getDefaultValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enable target Tm's and Tm tolerance fields and disable target Ta's and Ta
     * tolerance's fields when optimize Tm radio button is selected and vice
     * versa
     * 
     * @param enabled
     *            <code>boolean</code> enable Tm's fields if true otherwise Ta's
     *            fields
     */
    private void setPrimerTMTextFldEnabled(boolean enabled) {
        // Exactly one of the Tm and Ta groups is active: the Tm controls get enabled, and the Ta
        // controls get its negation.
        itsTmPlusMinusLbl.setEnabled(enabled);
        itsTmDgrLbl.setEnabled(enabled);
        itsTargetTMTextFld.setEnabled(enabled);
        itsTmToleranceTextFld.setEnabled(enabled);

        itsTargetTATextFld.setEnabled(!enabled);
        itsTaToleranceTextFld.setEnabled(!enabled);
        itsTaPlusMinusLbl.setEnabled(!enabled);
        itsTaDgrLbl.setEnabled(!enabled);

        // The active pair gets a white background and the inactive pair the dialog's own, so the
        // editable fields stand out.
        if (enabled) {
            itsTargetTMTextFld.setBackground(Color.white);
            itsTmToleranceTextFld.setBackground(Color.white);
            itsTargetTATextFld.setBackground(getBackground());
            itsTaToleranceTextFld.setBackground(getBackground());
        } else {
            itsTargetTMTextFld.setBackground(getBackground());
            itsTmToleranceTextFld.setBackground(getBackground());
            itsTargetTATextFld.setBackground(Color.white);
            itsTaToleranceTextFld.setBackground(Color.white);
        }
    }

    // --------------------------------------------------------------------------
    // Initialize Components
    // --------------------------------------------------------------------------

    /**
     * Initialize components
     * 
     * @throws BadRangeException
     */
    protected void init() throws BadRangeException {
        // The base class components, such as OK, Cancel and Help, must exist before they are
        // relabelled and resized below.
        super.initializeComponents();
        itsParamTabPane = new JTabbedPane();
        // The listener is registered before setLayout adds the tabs, so tab changes made while
        // building the dialog also pass through it.
        itsParamTabPane.addChangeListener(new TabChangeListener());
        // The parent must be a TopFrame. The number of selected sequences sizes every per-sequence
        // array built in initSearchParamTab.
        itsSelectedSeqList = ((TopFrame)getParent()).getSelectedSeqInfo();
        itsSelSeqCount = itsSelectedSeqList.size();
        // Order matters: initPrimerParamTab creates the two Advance buttons that get listeners
        // below.
        initSearchParamTab();
        initPrimerParamTab();
        itsDefaultButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        // The OK button is relabelled so its action command matches DIALOG_BUTTON_SEARCH in
        // actions.
        itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
        itsPairAdvBtn.addActionListener(itsBtnListener);
        itsPrimerAdvBtn.addActionListener(itsBtnListener);
        itsDefaultButton.addActionListener(itsBtnListener);
        // These three buttons cannot become the default button, so Enter does not trigger them.
        itsDefaultButton.setDefaultCapable(false);
        itsPrimerAdvBtn.setDefaultCapable(false);
        itsPairAdvBtn.setDefaultCapable(false);
        // All four buttons are capped at the Default button's preferred size so the row lines up.
        itsOkBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
        itsCancelBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
        itsDefaultButton.setMaximumSize(itsDefaultButton.getPreferredSize());
        itsHelpBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
    }

    /**
     * Initialize the components in search parameter tab
     */
    protected void initSearchParamTab() {
        itsPrimerLocationRBtn = new JRadioButton(MenuBundle.getValue("ANYWHERE_RBTN"));
        itsPrimerLocationRBtn.setMnemonic(KeyEvent.VK_S);
        itsSeqLengthRBtn = new JRadioButton(MenuBundle.getValue("SEQ_RANGE"));
        itsSeqLengthRBtn.setMnemonic(KeyEvent.VK_R);
        // The group makes the anywhere and range radios mutually exclusive.
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(itsPrimerLocationRBtn);
        btnGroup.add(itsSeqLengthRBtn);
        itsPrimerLocCmbBox = new JComboBox();
        itsPrimerLocCmbBox.setMaximumRowCount(3);
        itsPrimerLocCmbBox.addItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
        itsPrimerLocCmbBox.addItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
        itsPrimerLocCmbBox.addItem(MenuBundle.getValue("ANYWHERE_BIAS_COMBOBOX_ITEM"));
        boolean isSeqRangeSelected = false;
        // Maps the stored location code onto the controls: 7 and 8 pick the 3' and 5' bias
        // entries, 5 selects range mode, and 2 or any other code picks the entry named by
        // ANYWHERE_COMBOBOX_ITEM. For example, a stored 8 opens with the 5' bias entry shown.
        switch (itsPrimerSearchParams.getSearchLocation()) {
            case 2:
                itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                break;
            case 7:
                itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
                break;
            case 8:
                itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
                break;
            case 5:
                isSeqRangeSelected = true;
                break;
            default:
                itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                break;
        }
        itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
        itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_O);
        itsAvoidTempStructChkBox = new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
        itsAvoidTempStructChkBox.setMnemonic(KeyEvent.VK_A);
        // Without this listener, ticking the box would not switch to range mode. It is only
        // attached when no SNPs are present.
        if (isTemplateSearchedOnSeq) {
            itsAvoidTempStructChkBox.addItemListener(itsItemListener);
        }
        itsAccnNoLbl = new JLabel(MenuBundle.getValue("ACCESSION_LBL"));
        itsFromLbl = new JLabel(MenuBundle.getValue("FROM_COL"));
        itsToLbl = new JLabel(MenuBundle.getValue("TO_COL"));
        itsAccnNumTxtFldArr = new JTextField[itsSelSeqCount];
        // Per-row flags computed once and used by the field loop below.
        boolean[] isFolder = new boolean[itsSelSeqCount];
        for (int i = 0; i < itsSelSeqCount; i++) {
            // Entries flagged by isSelected get read-only range and accession fields further down.
            isFolder[i] = SequenceUtils.isSelected((SelectedSeqInfo)itsSelectedSeqList.get(i));
            String accNo = ((SelectedSeqInfo)itsSelectedSeqList.get(i)).getAccNo();
            itsAccnNumTxtFldArr[i] = new JTextField(accNo);
            itsAccnNumTxtFldArr[i].setColumns(MAX_DIGITES);
        }
        itsSeqLenFromFldArr = new IntegerField[itsSelSeqCount];
        itsSeqLenToFldArr = new IntegerField[itsSelSeqCount];
        itsAccnNumArr = new String[itsSelSeqCount];
        // j indexes the field arrays in step with the iterator over the same selected-sequence
        // list.
        int j = 0;
        int to = 1;
        int from = 1;
        Iterator it = itsSelectedSeqList.iterator();
        while (it.hasNext()) {
            SelectedSeqInfo selSeqInfo = (SelectedSeqInfo)it.next();
            boolean isSNPSelected = selSeqInfo.getSnpStatus().equals("Selected") ? true : false;
            int seqLen = selSeqInfo.getSeqLength();
            // The upper default is the smaller of the sequence length and TAQMAN_MAX_LENGTH_RANGE.
            // For example, with a limit of 500, a 800-base sequence defaults to 500 and a 300-base
            // one to 300.
            int maxLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));
            if (seqLen < maxLen) {
                maxLen = seqLen;
            }
            try {
                // Arguments are value, lower bound, upper bound and default. The from field starts
                // at and defaults to DEF_BEACON_START_POS and may go up to the sequence length.
                itsSeqLenFromFldArr[j] = new IntegerField(Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), seqLen, Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")));
                itsSeqLenFromFldArr[j].validateOnFocusLost(true);
                itsSeqLenFromFldArr[j].setColumns(MAX_DIGITES);
                // The to field starts at and defaults to the clamped length, within
                // DEF_BEACON_START_POS to the sequence length.
                itsSeqLenToFldArr[j] = new IntegerField(maxLen, Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), seqLen, maxLen);
                itsSeqLenToFldArr[j].validateOnFocusLost(true);
                itsSeqLenToFldArr[j].setColumns(MAX_DIGITES);
            } catch (TKOutOfRangeException e) {
                e.printStackTrace();
            }
            // j is advanced before the flag check, so the row just built is j - 1.
            j++;
            // All three fields of such a row are made non-editable, disabled and given the dialog
            // background.
            if (isFolder[j - 1]) {
                itsSeqLenFromFldArr[j - 1].setEditable(false);
                itsSeqLenFromFldArr[j - 1].setEnabled(false);
                itsSeqLenFromFldArr[j - 1].setBackground(getBackground());
                itsSeqLenToFldArr[j - 1].setEditable(false);
                itsSeqLenToFldArr[j - 1].setEnabled(false);
                itsSeqLenToFldArr[j - 1].setBackground(getBackground());
                itsAccnNumTxtFldArr[j - 1].setEditable(false);
                itsAccnNumTxtFldArr[j - 1].setEnabled(false);
                itsAccnNumTxtFldArr[j - 1].setBackground(getBackground());
            }
        }
        itsAutoMultiplexingChkBox = new JCheckBox(MenuBundle.getValue("MULTIPLEXING_CHKBOX_LBL"));
        itsAutoMultiplexingChkBox.setMnemonic(KeyEvent.VK_U);
        // Enabled only when the constructor allowed multiplexing; the stored flag was already
        // cleared otherwise.
        itsAutoMultiplexingChkBox.setEnabled(isMuxOnSeq);
        itsAutoMultiplexingChkBox.setSelected(itsPrimerSearchParams.isMultiplexing());
        itsSeqLengthRBtn.addItemListener(itsItemListener);
        itsPrimerLocationRBtn.addItemListener(itsItemListener);
        if (!isSeqRangeSelected && itsAvoidTempStructChkBox.isSelected()) {
            isSeqRangeSelected = true;
        }
        itsPrimerLocCmbBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                JComboBox cb = (JComboBox)e.getSource();
                String selItem = (String)cb.getSelectedItem();
            }
        });
        itsAvoidCHomologyChkBox.setEnabled(isCHomologySearchedOnSeq);
        itsAvoidCHomologyChkBox.setSelected(itsPrimerSearchParams.isAvoidCHomology());
        // Each setSelected that selects a radio fires BeaconOptPrimerItemListener, which calls
        // setRangeTextFldEnabled to match.
        itsSeqLengthRBtn.setSelected(isSeqRangeSelected);
        itsPrimerLocationRBtn.setSelected(!isSeqRangeSelected);
        // This comes after the radios on purpose. A stored true fires the template listener, which
        // forces range mode, disables the anywhere radio and loads the preset positions.
        itsAvoidTempStructChkBox.setSelected(itsPrimerSearchParams.isAvoidTemplateStruct());
        itsAvoidTempStructChkBox.setEnabled(isTemplateSearchedOnSeq);
        // When getSelectionState reports 1 for the selection, only the range option is offered and the
        // "anywhere" button is disabled.
        if (SequenceUtils.getSelectionState(itsSelectedSeqList) == 1) {
            // Puts the table into range mode before the anywhere radio is disabled.
            setRangeTextFldEnabled(true);
            itsPrimerLocationRBtn.setEnabled(false);
            itsSeqLengthRBtn.setSelected(true);
        }
        // Whenever range mode has disabled the combo, it shows the anywhere entry.
        if (!itsPrimerLocCmbBox.isEnabled())
            itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
    }

    /**
     * Initialize the Primer parameter tab
     */
    protected void initPrimerParamTab() {
        try {
            itsTmPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
            itsTaPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
            itsTmDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
            itsTaDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
            // The advanced dialog shares the same parameter object; saveValues later asks it to
            // write its own values into it.
            itsAdvanceDlg = new AdvancePrimerSearchDlg(itsPrimerSearchParams, this, itsAdvPrimerSearchHelpFile, itsAdvPrimerSearchHelpIndex);
            itsPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            itsPairAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            itsPrimerAdvBtn.setMnemonic(KeyEvent.VK_N);
            itsPairAdvBtn.setMnemonic(KeyEvent.VK_V);
            // These command strings are what actions matches to tell the two Advance buttons
            // apart.
            itsPrimerAdvBtn.setActionCommand("Primer");
            itsPairAdvBtn.setActionCommand("Primer Pair");
            // Each numeric field is built from the current value, lower and upper range, and
            // default held by the parameter object. With validateOnFocusLost, a value is
            // range-checked when focus leaves the field.
            itsMinPrimerLenTextFld = new IntegerField(itsPrimerSearchParams.getMinLength(), itsPrimerSearchParams.getMinLengthLR(), itsPrimerSearchParams.getMinLengthUR(), itsPrimerSearchParams.getMinLengthDefault());
            itsMinPrimerLenTextFld.setColumns(MAX_DIGITES);
            itsMinPrimerLenTextFld.validateOnFocusLost(true);
            itsMaxPrimerLenTextFld = new IntegerField(itsPrimerSearchParams.getMaxLength(), itsPrimerSearchParams.getMaxLengthLR(), itsPrimerSearchParams.getMaxLengthUR(), itsPrimerSearchParams.getMaxLengthDefault());
            itsMaxPrimerLenTextFld.setColumns(MAX_DIGITES);
            itsMaxPrimerLenTextFld.validateOnFocusLost(true);
            // FloatField takes the same four values plus a maximum digit count.
            itsTargetTATextFld = new FloatField(itsPrimerSearchParams.getIdealTa(), itsPrimerSearchParams.getIdealTaLR(), itsPrimerSearchParams.getIdealTaUR(), itsPrimerSearchParams.getIdealTaDefault(), MAX_DIGITES);
            itsTargetTATextFld.setColumns(MAX_DIGITES);
            itsTargetTATextFld.validateOnFocusLost(true);
            itsTargetTMTextFld = new FloatField(itsPrimerSearchParams.getIdealTm(), itsPrimerSearchParams.getIdealTmLR(), itsPrimerSearchParams.getIdealTmUR(), itsPrimerSearchParams.getIdealTmDefault(), MAX_DIGITES);
            itsTargetTMTextFld.setColumns(MAX_DIGITES);
            itsTargetTMTextFld.validateOnFocusLost(true);
            itsTaToleranceTextFld = new FloatField(itsPrimerSearchParams.getTaTolrence(), itsPrimerSearchParams.getTaTolrenceLR(), itsPrimerSearchParams.getTaTolrenceUR(), itsPrimerSearchParams.getDefaultTaTolrence(), MAX_DIGITES);
            itsTaToleranceTextFld.setColumns(MAX_DIGITES);
            itsTaToleranceTextFld.validateOnFocusLost(true);
            itsTmToleranceTextFld = new FloatField(itsPrimerSearchParams.getTmTolerance(), itsPrimerSearchParams.getTmToleranceLR(), itsPrimerSearchParams.getTmToleranceUR(), itsPrimerSearchParams.getTmToleranceDefault(), MAX_DIGITES);
            itsTmToleranceTextFld.setColumns(MAX_DIGITES);
            itsTmToleranceTextFld.validateOnFocusLost(true);
            itsOptTARadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
            itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);
            itsOptTMRadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
            itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_T);
            ButtonGroup bg = new ButtonGroup();
            bg.add(itsOptTARadioBtn);
            bg.add(itsOptTMRadioBtn);
            // One listener serves both radios and tells them apart by their text.
            TATMRBListener TATMListener = new TATMRBListener();
            itsOptTARadioBtn.addItemListener(TATMListener);
            itsOptTMRadioBtn.addItemListener(TATMListener);
            // Selecting the stored choice fires the listener. The direct call below still sets the
            // field states when no SELECTED event results.
            itsOptTARadioBtn.setSelected(!itsPrimerSearchParams.getOptimizeTm());
            itsOptTMRadioBtn.setSelected(itsPrimerSearchParams.getOptimizeTm());
            setPrimerTMTextFldEnabled(itsPrimerSearchParams.getOptimizeTm());
            itsMinProductTextFld = new IntegerField(itsPrimerSearchParams.getMinProductLen(), itsPrimerSearchParams.getMinProductLenLR(), itsPrimerSearchParams.getMinProductLenUR(), itsPrimerSearchParams.getMinProductLenDefault());
            itsMinProductTextFld.setColumns(MAX_DIGITES);
            itsMinProductTextFld.validateOnFocusLost(true);
            itsMaxProductTextFld = new IntegerField(itsPrimerSearchParams.getMaxProductLen(), itsPrimerSearchParams.getMaxProductLenLR(), itsPrimerSearchParams.getMaxProductLenUR(), itsPrimerSearchParams.getMaxProductLenDefault());
            itsMaxProductTextFld.setColumns(MAX_DIGITES);
            itsMaxProductTextFld.validateOnFocusLost(true);
            itsPrimerNoTxtFld = new IntegerField(itsPrimerSearchParams.getAlternateOligoCount(), itsPrimerSearchParams.getAltOligoCountLR(), itsPrimerSearchParams.getAltOligoCountUR(), itsPrimerSearchParams.getAltOligoCountDefault());
            itsPrimerNoTxtFld.setColumns(MAX_DIGITES);
            itsPrimerNoTxtFld.validateOnFocusLost(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the layout of dialog
     */
    protected void setLayout() {
        // Tabs fill the centre and the button row sits at the bottom.
        getContentPane().add(searchParamPanel(), BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    /**
     * Check whether can search for template structure or cross homology after
     * the button click of dialog
     * 
     * @return boolean <code>true</code> if template and homology search can be
     *         performed otherwise <code>false</code>
     */
    private boolean checkForTemplateAndCrossHomology() {
        // Builds a note when an enabled, ticked avoid option would apply to sequences that cannot
        // support it, and returns false if one was shown.
        StringBuffer notecb = new StringBuffer("");
        // List.toString gives "[A1, B2]". Deleting the last and first characters leaves "A1, B2"
        // for the message, and an empty list "[]" becomes "".
        String strCB = itsAccNoListNoCHomology.toString();
        StringBuffer sbBits = new StringBuffer(strCB);
        sbBits.deleteCharAt(sbBits.length() - 1);
        sbBits.deleteCharAt(0);
        String accnNosCB = sbBits.toString();
        strCB = itsAccNoListNoTemplate.toString();
        sbBits = new StringBuffer(strCB);
        sbBits.deleteCharAt(sbBits.length() - 1);
        sbBits.deleteCharAt(0);
        String accnNosTemp = sbBits.toString();
        // An option only counts when its box is enabled and ticked and its exclusion list is
        // non-empty.
        boolean isCrossHomApplied = itsAvoidCHomologyChkBox.isEnabled() && itsAvoidCHomologyChkBox.isSelected();
        isCrossHomApplied = isCrossHomApplied && (itsAccNoListNoCHomology.size() != 0);
        boolean isTemplateApplied = itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected();
        isTemplateApplied = isTemplateApplied && (itsAccNoListNoTemplate.size() != 0);
        String serverCheckBox = new String("checkbox");
        // With both options affected, one combined message names both lists.
        if (isCrossHomApplied && isTemplateApplied) {
            notecb.append(MSGBundle.getValue("BEFORAVOIDCROSSHOMOLOGY"));
            notecb.append(MSGBundle.getValue("AND"));
            notecb.append(MSGBundle.getValue("TEMPLATESTRUCTURE_N"));
            notecb.append(MSGBundle.getValue("PERFORMBLASTON") + accnNosCB + MSGBundle.getValue("SEQUENCE_N"));
            notecb.append(MSGBundle.getValue("ANDTEMPLATESEARCHON") + accnNosTemp + MSGBundle.getValue("SEQUENCE"));
            serverCheckBox = new String("checkbox(s)");
        } else {
            // Otherwise each affected option gets its own sentence, ending with the "checkbox"
            // word.
            if (isCrossHomApplied) {
                notecb.append(MSGBundle.getValue("PERFORM_BLAST_ON") + accnNosCB + MSGBundle.getValue("SEQUENCE_NOS"));
                notecb.append(MSGBundle.getValue("UNCHECK"));
                notecb.append(MSGBundle.getValue("AVOID_CROSS_HOMOLOGY"));
                notecb.append(" " + serverCheckBox + ".");
            }
            if (isTemplateApplied) {
                notecb.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON") + accnNosTemp + MSGBundle.getValue("SEQUENCE_NOS"));
                notecb.append(MSGBundle.getValue("UNCHECK"));
                notecb.append(MSGBundle.getValue("AVOID_TEMPLATE_SEARCH"));
                notecb.append(" " + serverCheckBox + ".");
            }
        }
        // For example, homology ticked with exclusion list [X1] and template unticked produces one
        // message naming X1. The search then stops until the user unticks the box.
        if (notecb.length() > 0) {
            // Open Parameter Tab and then show the note
            this.itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);
            JOptionPane.showMessageDialog((Component)getParent(), notecb, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Check the out of range token fields
     * 
     * @return boolean <code>true</code> if all values passed otherwise
     *         <code>false</code>
     */
    private boolean checkBounds() {
        // Only the field holding focus is validated here, and only if it is a PJTextField. Other
        // fields rely on their focus-lost validation, so with focus elsewhere this returns true.
        boolean boundsOk = true;
        Component focusOwner = this.getFocusOwner();
        if (focusOwner instanceof PJTextField) {
            boundsOk = ((PJTextField)focusOwner).validateText();
            try {
                if (!boundsOk) {
                    // On failure, getValue is called on the failing field; a resulting
                    // TKOutOfRangeException is printed and the result stays false.
                    if (focusOwner instanceof IntegerField) {
                        ((IntegerField)focusOwner).getValue();
                    }
                    if (focusOwner instanceof FloatField) {
                        ((FloatField)focusOwner).getValue();
                    }
                }
            } catch (TKOutOfRangeException e) {
                e.printStackTrace();
            }
        }
        return boundsOk;
    }

    /**
     * Search parameter panel
     * 
     * @return JPanel
     */
    private JPanel searchParamPanel() {
        // Tab order fixes the indices: the range tab is 0 (SEARCH_PARAM_TAB) and the primer tab is
        // 1 (PRIMER_PARAM_TAB).
        itsParamTabPane.addTab(MenuBundle.getValue("RANGE_PARAM_TAB_TITLE"), rangeParamPanel());
        itsParamTabPane.addTab(MenuBundle.getValue("PRIMER_PARAM_TAB_TITLE"), basicParamPanel());
        itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);
        JPanel centerPanel = new JPanel();
        centerPanel.add(itsParamTabPane);
        return centerPanel;
    }

    // ----------------------------------------------------------------------
    // SEARCH PARAMETER TAB
    // ----------------------------------------------------------------------

    /**
     * Range Parameter Panel
     * 
     * @return JPanel
     */
    private JPanel rangeParamPanel() {
        JPanel rangePanel = new JPanel();
        rangePanel.setLayout(new BorderLayout());
        // The checkbox row sits above the location radios and the sequence table.
        rangePanel.add(aAvoidAndMuxingPanel(), BorderLayout.NORTH);
        rangePanel.add(aRangePanel());
        return rangePanel;
    }

    /**
     * Avoid and multiplexing panel
     * 
     * @return JPanel
     */
    private JPanel aAvoidAndMuxingPanel() {
        JPanel avoidAndMuxingParamPanel = new JPanel();
        avoidAndMuxingParamPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        avoidAndMuxingParamPanel.add(itsAvoidTempStructChkBox);
        avoidAndMuxingParamPanel.add(itsAvoidCHomologyChkBox);
        avoidAndMuxingParamPanel.add(itsAutoMultiplexingChkBox);
        return avoidAndMuxingParamPanel;
    }

    /**
     * Range Panel
     * 
     * @return JPanbel
     */
    private JPanel aRangePanel() {
        JPanel rangeParamPanel = new JPanel();
        rangeParamPanel.setLayout(new BorderLayout());
        // The location radios run across the top, with the per-sequence table in the centre.
        rangeParamPanel.add(aRBPanel(), BorderLayout.NORTH);
        JPanel tblPanel = new JPanel();
        tblPanel.setLayout(new VerticalFlowLayout());
        tblPanel.add(aTblPanel());
        rangeParamPanel.add(tblPanel, BorderLayout.CENTER);
        rangeParamPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("RANGE_PARAM_LBL")));
        return rangeParamPanel;
    }

    /**
     * Radio Button Panel for range
     * 
     * @return JPanel
     */
    private JPanel aRBPanel() {
        JPanel rbBtnPanel = new JPanel();
        // Zero rows with one column stacks the two radio rows vertically.
        rbBtnPanel.setLayout(new GridLayout(0, 1));
        JPanel panelPrimer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panelSeqRg = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelPrimer.add(itsPrimerLocationRBtn);
        panelSeqRg.add(itsSeqLengthRBtn);
        rbBtnPanel.add(panelPrimer);
        rbBtnPanel.add(panelSeqRg);
        JPanel panel = new JPanel();
        panel.add(itsPrimerLocCmbBox);
        JPanel locPanel = new JPanel();
        locPanel.setLayout(new GridLayout(0, 1));
        locPanel.add(panel);
        // The empty label fills the second grid row so the combo lines up with the anywhere radio.
        locPanel.add(new JLabel(""));
        JPanel searchPanel = new JPanel();
        searchPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        searchPanel.add(rbBtnPanel);
        searchPanel.add(new JPanel());
        searchPanel.add(new JPanel());
        searchPanel.add(locPanel);
        return searchPanel;
    }

    /**
     * Accession Number and range panel
     * 
     * @return JPanel
     */
    private JPanel aTblPanel() {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
        // Each column grid has a header row plus one row per sequence; three sequences give four
        // rows.
        JPanel accnPanel = new JPanel(new GridLayout(itsSelSeqCount + 1, 1));
        JPanel frmPanel = new JPanel(new GridLayout(itsSelSeqCount + 1, 1));
        JPanel toPanel = new JPanel(new GridLayout(itsSelSeqCount + 1, 1));
        itsAccnNoLbl.setBorder(BorderFactory.createRaisedBevelBorder());
        itsAccnNoLbl.setHorizontalAlignment(SwingConstants.CENTER);
        // Every header and cell takes the To label's preferred size, so the three columns are the
        // same width.
        itsAccnNoLbl.setPreferredSize(itsToLbl.getPreferredSize());
        itsFromLbl.setHorizontalAlignment(SwingConstants.CENTER);
        itsFromLbl.setBorder(BorderFactory.createRaisedBevelBorder());
        itsFromLbl.setPreferredSize(itsToLbl.getPreferredSize());
        itsToLbl.setHorizontalAlignment(SwingConstants.CENTER);
        itsToLbl.setBorder(BorderFactory.createRaisedBevelBorder());
        itsToLbl.setPreferredSize(itsToLbl.getPreferredSize());
        for (int i = 0; i < itsSelSeqCount; i++) {
            // Accession numbers are display-only in this table.
            itsAccnNumTxtFldArr[i].setEditable(false);
            itsAccnNumTxtFldArr[i].setPreferredSize(itsToLbl.getPreferredSize());
            // Only the accession column gets a left edge. The others draw bottom and right lines,
            // so together they form one grid.
            itsAccnNumTxtFldArr[i].setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 1 , 1, 1, Color.black), 
            BorderFactory.createEmptyBorder(0, 0, 0, 0)));
            itsSeqLenFromFldArr[i].setPreferredSize(itsToLbl.getPreferredSize());
            itsSeqLenFromFldArr[i].setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0 , 1, 1, Color.black), 
            BorderFactory.createEmptyBorder(0, 0, 0, 0)));
            itsSeqLenToFldArr[i].setPreferredSize(itsToLbl.getPreferredSize());
            itsSeqLenToFldArr[i].setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0 , 1, 1, Color.black), 
            BorderFactory.createEmptyBorder(0, 0, 0, 0)));
            // Tab order runs from to to within a row, then to the next row's from field. The last
            // row's to field keeps default traversal.
            itsSeqLenFromFldArr[i].setNextFocusableComponent(itsSeqLenToFldArr[i]);
            if ((i + 1) < itsSelSeqCount)
                itsSeqLenToFldArr[i].setNextFocusableComponent(itsSeqLenFromFldArr[i + 1]);
        }
        accnPanel.add(itsAccnNoLbl);
        frmPanel.add(itsFromLbl);
        toPanel.add(itsToLbl);
        for (int i = 0; i < itsSelSeqCount; i++) {
            accnPanel.add(itsAccnNumTxtFldArr[i]);
            frmPanel.add(itsSeqLenFromFldArr[i]);
            toPanel.add(itsSeqLenToFldArr[i]);
        }
        accnPanel.setPreferredSize(toPanel.getPreferredSize());
        frmPanel.setPreferredSize(toPanel.getPreferredSize());
        toPanel.setPreferredSize(toPanel.getPreferredSize());
        topPanel.add(accnPanel);
        topPanel.add(frmPanel);
        topPanel.add(toPanel);
        topPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SEQ_RANGE_BORDER_TITLE")));
        JPanel rangePanel = new JPanel();
        rangePanel.setLayout(new BorderLayout());
        rangePanel.add(Box.createHorizontalStrut(LENGTH_RANGE), BorderLayout.WEST);
        rangePanel.add(topPanel, BorderLayout.CENTER);
        return topPanel;
    }

    // -------------------------------------------------------------------------
    // PRIMER PARAMETER TAB
    // -------------------------------------------------------------------------

    /**
     * Basic parameter panel
     * 
     * @return JPanel
     */
    private JPanel basicParamPanel() {
        // Stacks the primer section above the pair section.
        JPanel basicParamPanel = new JPanel();
        basicParamPanel.setLayout(new BoxLayout(basicParamPanel, BoxLayout.Y_AXIS));
        basicParamPanel.setAlignmentX(0.0f);
        basicParamPanel.add(primerPanel());
        basicParamPanel.add(primerPairPanel());
        return basicParamPanel;
    }

    /**
     * Primer parameter panel
     * 
     * @return JPanel
     */
    private JPanel primerPanel() {
        JLabel primerSizeLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
        primerSizeLbl.setDisplayedMnemonic(KeyEvent.VK_L);
        primerSizeLbl.setLabelFor(itsMinPrimerLenTextFld);
        JLabel toLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
        toLbl.setLabelFor(itsMaxPrimerLenTextFld);
        // Four rows: Tm radio, Ta radio, length label and an empty filler.
        JPanel panel1 = new JPanel(new GridLayout(4, 1));
        panel1.add(itsOptTMRadioBtn);
        panel1.add(itsOptTARadioBtn);
        panel1.add(primerSizeLbl);
        panel1.add(new JLabel());
        JPanel panel2 = new JPanel(new GridLayout(4, 1));
        JPanel panel21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel21.add(itsTargetTMTextFld);
        panel21.add(itsTmPlusMinusLbl);
        JPanel panel22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel22.add(itsTargetTATextFld);
        panel22.add(itsTaPlusMinusLbl);
        JPanel panel23 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel23.add(itsMinPrimerLenTextFld);
        panel23.add(toLbl);
        panel2.add(panel21);
        panel2.add(panel22);
        panel2.add(panel23);
        panel2.add(new JLabel());
        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel3.add(itsPrimerAdvBtn);
        JPanel panel4 = new JPanel(new GridLayout(4, 1));
        JPanel panel41 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel41.add(itsTmToleranceTextFld);
        panel41.add(itsTmDgrLbl);
        JPanel panel42 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel42.add(itsTaToleranceTextFld);
        panel42.add(itsTaDgrLbl);
        JPanel panel43 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel43.add(itsMaxPrimerLenTextFld);
        panel43.add(new JLabel(MenuBundle.getValue("BP_LBL")));
        panel4.add(panel41);
        panel4.add(panel42);
        panel4.add(panel43);
        panel4.add(panel3);
        JPanel primerPanel = new JPanel();
        // With a fixed row count, GridLayout derives the column count from the children, so the
        // four panels added below form four equal columns.
        primerPanel.setLayout(new GridLayout(1, 3));
        primerPanel.add(panel1);
        primerPanel.add(new JPanel());
        primerPanel.add(panel2);
        primerPanel.add(panel4);
        primerPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE")));
        return primerPanel;
    }

    /**
     * Primer pair panel
     * 
     * @return JPanel
     */
    private JPanel primerPairPanel() {
        JLabel toProdLbl = new JLabel(MenuBundle.getValue("TO_LBL") + " ");
        toProdLbl.setLabelFor(itsMaxProductTextFld);
        JLabel primerNLbl = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
        primerNLbl.setDisplayedMnemonic(KeyEvent.VK_P);
        primerNLbl.setLabelFor(itsPrimerNoTxtFld);
        JPanel ampliconPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ampliconPanel.add(itsMinProductTextFld);
        ampliconPanel.add(toProdLbl);
        // A fixed 17-pixel gap between the "to" label and the max product field.
        ampliconPanel.add(Box.createHorizontalStrut(17));
        ampliconPanel.add(itsMaxProductTextFld);
        ampliconPanel.add(new JLabel(MenuBundle.getValue("BP_LBL") + " "));
        JPanel primerNPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        primerNPanel.add(itsPrimerNoTxtFld);
        JLabel ampliconLbl = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
        ampliconLbl.setDisplayedMnemonic(KeyEvent.VK_M);
        ampliconLbl.setLabelFor(itsMinProductTextFld);
        JPanel lblPanel = new JPanel(new GridLayout(0, 1));
        lblPanel.add(ampliconLbl);
        lblPanel.add(primerNLbl);
        // The blank third row lines the labels up with the Advance button row on the right.
        lblPanel.add(new JLabel(" "));
        JPanel advBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        advBtnPanel.add(itsPairAdvBtn);
        JPanel pairRightPanel = new JPanel(new GridLayout(0, 1));
        pairRightPanel.add(ampliconPanel);
        pairRightPanel.add(primerNPanel);
        pairRightPanel.add(advBtnPanel);
        JPanel primerPairPanel = new JPanel();
        primerPairPanel.setLayout(new GridLayout(1, 2));
        primerPairPanel.add(lblPanel);
        primerPairPanel.add(pairRightPanel);
        primerPairPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PPAIR_BORDER_TITLE")));
        return primerPairPanel;
    }

    /**
     * Buttons panel
     * 
     * @return JPanel
     */
    private JPanel btnPanel() {
        // Default goes at the left; Search, Cancel and Help go at the right.
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        JPanel rightButtons = new JPanel();
        rightButtons.setLayout(new BoxLayout(rightButtons, BoxLayout.X_AXIS));
        JPanel defaultPanel = new JPanel();
        defaultPanel.add(itsDefaultButton);
        rightButtons.add(itsOkBtn);
        rightButtons.add(Box.createRigidArea(new Dimension(5, 5)));
        rightButtons.add(itsCancelBtn);
        rightButtons.add(Box.createRigidArea(new Dimension(5, 5)));
        rightButtons.add(itsHelpBtn);
        rightButtons.add(Box.createRigidArea(new Dimension(5, 5)));
        itsDefaultButton.setMnemonic(KeyEvent.VK_D);
        // These characters and the Escape key are handed to the inherited field focus manager's
        // ignore lists.
        char[] ignoreChars = {'H', 'D'};
        int[] ignoreKeys = {KeyEvent.VK_ESCAPE};
        itsTKFldFocusManager.setIgnoreChars(ignoreChars);
        itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeys);
        // The same mouse listener is shared by Help and Default.
        TKFldMouseListener mouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(mouseListener);
        itsDefaultButton.addMouseListener(mouseListener);
        mainPanel.add(defaultPanel, BorderLayout.WEST);
        mainPanel.add(rightButtons, BorderLayout.EAST);
        return mainPanel;
    }

    /**
     * Set default values
     */
    public void defaultValues() {
        // Resets only the tab currently showing.
        try {
            if (itsParamTabPane.getSelectedIndex() == PRIMER_PARAM_TAB) {
                // On the primer tab, the Ta/Tm choice and every numeric field go back to their
                // defaults; the radio selection fires TATMRBListener to switch fields.
                itsOptTARadioBtn.setSelected(!itsPrimerSearchParams.getDefaultOptimizeTm());
                itsOptTMRadioBtn.setSelected(itsPrimerSearchParams.getDefaultOptimizeTm());
                itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
                itsTargetTATextFld.setValue(itsTargetTATextFld.getDefaultValue());
                itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
                itsTaToleranceTextFld.setValue(itsTaToleranceTextFld.getDefaultValue());
                itsMinPrimerLenTextFld.setValue(itsMinPrimerLenTextFld.getDefaultValue());
                itsMaxPrimerLenTextFld.setValue(itsMaxPrimerLenTextFld.getDefaultValue());
                itsPrimerNoTxtFld.setValue(itsPrimerNoTxtFld.getDefaultValue());
                itsMinProductTextFld.setValue(itsMinProductTextFld.getDefaultValue());
                itsMaxProductTextFld.setValue(itsMaxProductTextFld.getDefaultValue());
            } else {
                // On the range tab, anywhere mode is restored only when its radio is enabled.
                // Otherwise the table stays in range mode.
                if (itsPrimerLocationRBtn.isEnabled()) {
                    itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                    itsPrimerLocationRBtn.setSelected(true);
                    itsSeqLengthRBtn.setSelected(false);
                    setRangeTextFldEnabled(false);
                }
                itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                // Each avoid or multiplex option is ticked by default, but only if its box is
                // enabled.
                if (itsAvoidTempStructChkBox.isEnabled())
                    itsAvoidTempStructChkBox.setSelected(true);
                if (itsAvoidCHomologyChkBox.isEnabled())
                    itsAvoidCHomologyChkBox.setSelected(true);
                if (itsAutoMultiplexingChkBox.isEnabled())
                    itsAutoMultiplexingChkBox.setSelected(true);
            }
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read values from the dialog and store these values in dialog centralized
     * parameter object
     * 
     * @return boolean <code>true</code> if all values passed otherwise
     *         <code>false</code>
     */
    private boolean saveValues() {
        try {
            // The same TAQMAN_MAX_LENGTH_RANGE limit is used for the range width check.
            int maxLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));
            for (int i = 0; i < itsSelSeqCount; i++) {
                // Reversed ranges are swapped in the fields. For example, from 400 to 100 becomes
                // from 100 to 400.
                if ((itsSeqLenToFldArr[i].getValue()) < (itsSeqLenFromFldArr[i].getValue())) {
                    int temp = itsSeqLenToFldArr[i].getValue();
                    itsSeqLenToFldArr[i].setValue(itsSeqLenFromFldArr[i].getValue());
                    itsSeqLenFromFldArr[i].setValue(temp);
                }
                if (itsSeqLengthRBtn.isSelected()) {
                    // In range mode, a width of maxLen or more is refused. With maxLen 500,
                    // 100..600 (difference 500) fails and 100..599 passes. The to field gets focus
                    // and false returns before any parameter is written, but earlier swaps stay.
                    if (itsSeqLenToFldArr[i].getValue() - itsSeqLenFromFldArr[i].getValue() >= maxLen) {
                        StringBuffer errResult = new StringBuffer(MSGBundle.getValue("SEQ_LENGTH_RANGE_DIFF"));
                        errResult.append(" ").append(maxLen).append(".");
                        JOptionPane.showMessageDialog((Component)getParent(), errResult.toString(), MSGBundle.getValue("INVALID_RANGE"), JOptionPane.ERROR_MESSAGE);
                        itsSeqLenToFldArr[i].grabFocus();
                        return false;
                    }
                }
            }
            if (!checkBounds()) {
                return false;
            }
            // From here on, every field value is copied into the shared parameter object.
            itsPrimerSearchParams.setOptimizeTm(itsOptTMRadioBtn.isSelected());
            itsPrimerSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
            itsPrimerSearchParams.setIdealTa(itsTargetTATextFld.getValue());
            itsPrimerSearchParams.setTmTolerance(itsTmToleranceTextFld.getValue());
            itsPrimerSearchParams.setTaTolrence(itsTaToleranceTextFld.getValue());
            itsPrimerSearchParams.setMinLength(itsMinPrimerLenTextFld.getValue());
            itsPrimerSearchParams.setMaxLength(itsMaxPrimerLenTextFld.getValue());
            // Lengths entered in reverse are stored in order, for example min 30 and max 20 are
            // saved as 20 and 30. The fields keep what was typed.
            if (itsPrimerSearchParams.getMinLength() > itsPrimerSearchParams.getMaxLength()) {
                itsPrimerSearchParams.setMinLength(itsMaxPrimerLenTextFld.getValue());
                itsPrimerSearchParams.setMaxLength(itsMinPrimerLenTextFld.getValue());
            }
            itsPrimerSearchParams.setAlternateOligoCount(itsPrimerNoTxtFld.getValue());
            itsPrimerSearchParams.setMinProductLen(itsMinProductTextFld.getValue());
            itsPrimerSearchParams.setMaxProductLen(itsMaxProductTextFld.getValue());
            // Product bounds are put in order the same way.
            if (itsPrimerSearchParams.getMinProductLen() > itsPrimerSearchParams.getMaxProductLen()) {
                itsPrimerSearchParams.setMinProductLen(itsMaxProductTextFld.getValue());
                itsPrimerSearchParams.setMaxProductLen(itsMinProductTextFld.getValue());
            }
            // Cleared on every save made here.
            itsPrimerSearchParams.setEntireSeq(false);
            // SNP status 1 always records location code 4, whatever the radios show. Other
            // statuses use range code 5 or the combo mapping.
            if (itsSNPStatus == 1) {
                itsPrimerSearchParams.setSearchLocation(4);
                itsSeqLengthRBtn.setSelected(false);
                itsPrimerLocationRBtn.setSelected(false);
            } else {
                if (itsSeqLengthRBtn.isSelected()) {
                    itsPrimerSearchParams.setSearchLocation(5);
                    itsRangeStartPosList = new ArrayList();
                    itsRangeEndPosList = new ArrayList();
                    // Both lists are rebuilt in table order, one Integer per row.
                    for (int i = 0; i < itsSeqLenFromFldArr.length; i++) {
                        itsRangeStartPosList.add(new Integer(itsSeqLenFromFldArr[i].getValue()));
                        itsRangeEndPosList.add(new Integer(itsSeqLenToFldArr[i].getValue()));
                    }
                } else {
                    String location = (String)itsPrimerLocCmbBox.getSelectedItem();
                    // The combo maps back to codes: 3' bias to 7, 5' bias to 8, anything else to
                    // 2.
                    if (location.equals(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"))) {
                        itsPrimerSearchParams.setSearchLocation(7);
                    } else if (location.equals(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"))) {
                        itsPrimerSearchParams.setSearchLocation(8);
                    } else {
                        itsPrimerSearchParams.setSearchLocation(2);
                    }
                }
                // The options are copied only when they were allowed. Otherwise the values set in
                // the constructor stay in place.
                if (isMuxOnSeq) {
                    itsPrimerSearchParams.setMultiplex(itsAutoMultiplexingChkBox.isSelected());
                }
                if (isTemplateSearchedOnSeq) {
                    itsPrimerSearchParams.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isSelected());
                }
                if (isCHomologySearchedOnSeq) {
                    itsPrimerSearchParams.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
                }
            }
            // Lets the advanced dialog write its own settings into the same shared object.
            itsAdvanceDlg.setAdvanceValues();
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Set the values of dialog
     * 
     * @return boolean <code>true</code> if all values passed otherwise
     *         <code>false</code>
     */
    public boolean setValues() {
        // Checks the focused field first, then saves. Any exception other than a range error is
        // printed, and the method still returns true.
        boolean check = checkBounds();
        if (!check)
            return check;
        try {
            return saveValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Perform actions after button clicks of dialog
     * 
     * @param actionEvent
     *            <code>ActionEvent</code>
     */
    protected void actions(ActionEvent actionEvent) {
        // The Primer Advance button opens the primer section once the focused field is valid, then
        // returns focus to the active target field.
        if (actionEvent.getActionCommand().equals("Primer")) {
            if (checkBounds()) {
                itsAdvanceDlg.showAdvanceParamDlg(PRIMER_PARAM);
                if (itsOptTMRadioBtn.isSelected())
                    itsTargetTMTextFld.grabFocus();
                else
                    itsTargetTATextFld.grabFocus();
            }
        } else if (actionEvent.getActionCommand().equals("Primer Pair")) {
            if (checkBounds()) {
                itsAdvanceDlg.showAdvanceParamDlg(PRIMER_PAIR_PARAM);
                itsMinProductTextFld.grabFocus();
            }
        } else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {
            // Check for template avoid and cross homology
            if (checkForTemplateAndCrossHomology()) {
                if (setValues()) {
                    if (Math.abs(itsPrimerSearchParams.getMaxLength() - itsPrimerSearchParams.getMinLength()) < LENGTH_RANGE) {
                        int minPrimerLength = Math.min(itsPrimerSearchParams.getMinLength(), itsPrimerSearchParams.getMaxLength());
                        int minProductLength = Math.min(itsPrimerSearchParams.getMinProductLen(), itsPrimerSearchParams.getMaxProductLen());
                        if (!itsPrimerSearchParams.getEntireSeq()) {
                            // The smaller product length must exceed twice the smaller primer
                            // length. Primers 18–25 with a minimum product of 40 pass (40 > 36);
                            // 30 shows the small-product message.
                            if (minProductLength > (2 * minPrimerLength)) {
                                // On success the option code is 0, the parameters are written to
                                // the data file, and the dialog closes.
                                itsOption = 0;
                                writePrimerParam();
                                this.dispose();
                            } else {
                                itsParamTabPane.setSelectedIndex(PRIMER_PARAM_TAB);
                                JOptionPane.showMessageDialog((Component)getParent(), MSGBundle.getValue("SMALL_PROD_LEN"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                itsMinProductTextFld.grabFocus();
                            }
                        } else {
                            // When the whole sequence is searched, values are saved again and
                            // written without the product check.
                            if (setValues()) {
                                writePrimerParam();
                                itsOption = 0;
                                this.dispose();
                            }
                        }
                    } else {
                        // A primer length spread of LENGTH_RANGE or more switches to the primer
                        // tab and focuses the max length field.
                        itsParamTabPane.setSelectedIndex(PRIMER_PARAM_TAB);
                        StringBuffer errResult = new StringBuffer(MSGBundle.getValue("OUT_OF_RANGE_DIFF"));
                        errResult.append(" ").append(LENGTH_RANGE).append(".");
                        JOptionPane.showMessageDialog((Component)getParent(), errResult.toString(), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        itsMaxPrimerLenTextFld.grabFocus();
                    }
                }
            }
        } else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
            defaultValues();
        } else if (actionEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                // Help opens only when the focused field is valid.
                if (checkBounds()) {
                    itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
                    itsHelpDialog.showHelp();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the parameter object of dialog
     * 
     * @return Object <code>PrimerParameters</code> containing parameters
     * @see com.braderen.common.primer.data.PrimerParameters
     */
    public Object getParameters() {
        // Returns the same object that setValues changes. Every accepted tab switch also saves
        // into it, although only Search writes it to disk.
        return itsPrimerSearchParams;
    }

    /**
     * Writes the parameter object to some binary file
     */
    private void writePrimerParam() {
        try {
            // Path is the working directory, then the DATA_FILES_FOLDER name, then the
            // PRIMER_PARAM file name, joined with the platform separator. The object is written
            // with Java serialization.
            FileOutputStream fos = new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("PRIMER_PARAM"));
            ObjectOutputStream os = new ObjectOutputStream(fos);
            try {
                os.writeObject(itsPrimerSearchParams);
            } finally {
                // The stream is closed even when writing fails. IO errors are only printed.
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read parameter object from some binary file
     * 
     * @return PrimerParameters <code>PrimerParameters</code> containing
     *         parameters
     * @see com.braderen.common.primer.data.PrimerParameters
     */
    private PrimerParameters readPrimerParam() {
        // Any failure while reading, such as a missing file or a stored object of another class,
        // is swallowed and replaced by a fresh BeaconPrimerParams.
        BeaconPrimerParams primerParameters = null;
        try {
            // Stream on the stored parameter file
            FileInputStream fis = new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("PRIMER_PARAM"));
            // OBJECT INPUT STREAM CONNECT TO THE FILE INPUT STREAM.
            ObjectInputStream ois = new ObjectInputStream(fis);
            primerParameters = (BeaconPrimerParams)ois.readObject();
            // CLOSE THE STREAM.
            ois.close();
        } catch (Exception e) {
        }
        if (primerParameters == null) {
            primerParameters = new BeaconPrimerParams();
        }
        // Records the search target of whichever object was loaded or created.
        itsSearchFor = primerParameters.getPrimerSearchFor();
        return (PrimerParameters)primerParameters;
    }

    /**
     * Filled by saveValues only in range mode; otherwise it holds the previous or initial empty
     * list.
     */
    public List getRangeStartPosList() {
        return itsRangeStartPosList;
    }

    public List getRangeEndPosList() {
        return itsRangeEndPosList;
    }

    /**
     * The first range field in range mode, which needs at least one selected sequence, or else the
     * anywhere radio.
     */
    public Component getIntiatorComponent() {
        if (itsSeqLengthRBtn.isSelected())
            return itsSeqLenFromFldArr[0];
        return itsPrimerLocationRBtn;
    }

    /**
     * Accepts a tab switch only when the index changed and the values validate and save. Otherwise
     * it restores the last tab. That restore fires this listener again with an unchanged index,
     * which sets the same index and fires nothing further.
     */
    protected class TabChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (itsParamTabPane.getSelectedIndex() != itsLastSelectedTab && checkBounds() && setValues()) {
                itsLastSelectedTab = itsParamTabPane.getSelectedIndex();
                // After a switch, focus goes to the active target field on the primer tab. On the
                // range tab it goes to the enabled, selected anywhere radio, or else to the first
                // from field.
                if (itsParamTabPane.getSelectedIndex() == PRIMER_PARAM_TAB) {
                    if (itsOptTARadioBtn.isSelected()) {
                        itsTargetTATextFld.requestFocus();
                    } else {
                        itsTargetTMTextFld.requestFocus();
                    }
                } else {
                    if (itsPrimerLocationRBtn.isEnabled() && itsPrimerLocationRBtn.isSelected()) {
                        itsPrimerLocationRBtn.requestFocus();
                    } else {
                        itsSeqLenFromFldArr[0].requestFocus();
                    }
                }
            } else {
                itsParamTabPane.setSelectedIndex(itsLastSelectedTab);
            }
        }
    }

    // --------------------------------------
    // TATMRBListener
    // --------------------------------------

    /**
     * <code>TATMRBListener</code> class provide the action when radio buttons
     * target Ta and target Tm selected
     */
    private class TATMRBListener implements ItemListener {
        /**
         * Reacts only to selection, because the group also fires a DESELECTED event on the other
         * button. The button is identified by its label text.
         */
        public void itemStateChanged(ItemEvent ie) {
            if (ie.getStateChange() == ItemEvent.SELECTED && ie.getSource() instanceof JRadioButton) {
                JRadioButton source = (JRadioButton)ie.getSource();
                if (source.getText().equals(MenuBundle.getValue("TARGET_TA_RADIOBTN"))) {
                    setPrimerTMTextFldEnabled(false);
                } else if (source.getText().equals(MenuBundle.getValue("TARGET_TM_RADIOBTN"))) {
                    setPrimerTMTextFldEnabled(true);
                }
            }
        }
    }

    /**
     * Handles the template checkbox and both location radios, all registered in
     * initSearchParamTab.
     */
    private class BeaconOptPrimerItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent ie) {
            if (ie.getSource() instanceof JCheckBox) {
                JCheckBox source = (JCheckBox)ie.getSource();
                if (source.getText().equals(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"))) {
                    // Ticking an enabled box locks the dialog into range mode: the anywhere radio
                    // and combo are disabled, range is selected, its fields are locked and filled
                    // with the caller's preset positions.
                    if (ie.getStateChange() == ItemEvent.SELECTED && source.isEnabled()) {
                        itsPrimerLocationRBtn.setEnabled(false);
                        itsPrimerLocCmbBox.setEnabled(false);
                        itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                        itsSeqLengthRBtn.setSelected(true);
                        setRangeTextFldsEditable(false);
                        setSearchLocations();
                    } else {
                        if (itsSeqLengthRBtn.isSelected()) {
                            setRangeTextFldsEditable(true);
                        }
                        itsPrimerLocationRBtn.setEnabled(true);
                        itsSeqLengthRBtn.setEnabled(true);
                        if (!source.isSelected()) {
                            resetSearchLocations();
                        }
                    }
                }
            } else if (ie.getStateChange() == ItemEvent.SELECTED) {
                JRadioButton source = (JRadioButton)ie.getSource();
                // The anywhere radio switches the table off and the range radio switches it on,
                // both through setRangeTextFldEnabled.
                if (source.getText().equals(MenuBundle.getValue("ANYWHERE_RBTN"))) {
                    setRangeTextFldEnabled(false);
                } else if (source.getText().equals(MenuBundle.getValue("SEQ_RANGE"))) {
                    setRangeTextFldEnabled(true);
                }
            }
        }
    }
}
