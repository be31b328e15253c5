package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog for entering the search parameters of SYBR Green primers.
 */
public class SYBRPrimerSearchDlg extends PAbstractDlg {

    /** This contant defines tab at which Primer Search parameters are dispalyed on dialog*/
    public static final int SEARCH_PARAM_TAB = 0;
    public static final int PRIMER_PARAM_TAB = 1;

    public static final int COL_WIDTH = 6;
    //maximum 6 digits can be displayed in each TextField of the table

    private final int MAX_DIGITES = 6;

    /** These constants define the actions mainly appeared on advance dialogs. Possible
     * actions are either search for primer parameters or primer pair parameters. */
    public static final  int PRIMER_PARAM = 0;
    public static final  int PRIMER_PAIR_PARAM = 1;

    /**This constant is used to perform validation check on distance between maximum and minimim primer length */
    private final int LENGTH_RANGE = 25;

    /** kind of search */
    private int itsSearchFor;

    /** Length of the Sequence*/
    private int itsSeqLength=0;

    /** Default Button */
    private JButton itsDefaultButton;

    /** Button opening the advanced primer parameters */
    private JButton itsPrimerAdvBtn;

    /** Button opening the advanced primer pair parameters */
    private JButton itsPairAdvBtn;

    /** Optimize Ta RadioButton */
    private JRadioButton itsOptTARadioBtn;

    /** Optimize Tm RadioButton*/
    private JRadioButton itsOptTMRadioBtn;

    /** Search throughout the Sequence */
    JRadioButton itsPrimerLocationRBtn;

    /** Search between two Sequence Positions*/
    JRadioButton itsSeqLengthRBtn;

    /**
     * holds values and defines behavior of the text field, to hold target temperature Ta.
     */
    private FloatField itsTargetTATextFld;

    /**
     * holds values and defines behavior of the text field, to hold target temperature Tm.
     */
    private FloatField itsTargetTMTextFld;

    /**
     * holds values and defines behavior of the text field, to hold target temperature Ta tolerance.
     */
    private FloatField itsTaToleranceTextFld;
    /**
     * holds values and defines behavior of the text field, to hold target temperature Tm tolerance.
     */
    private FloatField itsTmToleranceTextFld;

    /**
     * holds values and defines behavior of the text field, to hold minimum primer length.
     */
    private IntegerField itsMinPrimerLenTextFld;

    /**
     * holds values and defines behavior of the text field, to hold maximum primer length.
     */
    private IntegerField itsMaxPrimerLenTextFld;

    /** Defines behavior of the text field, to hold minimum product length.*/
    private IntegerField itsMinProductTextFld;

    /** Defines behavior of the text field, to hold maximum product length.*/
    private IntegerField itsMaxProductTextFld;

    /** Defines behavior of the text field, to hold no of pimers required.*/
    private IntegerField itsPrimerNoTxtFld;

    /** This object stores the primer search parameters. */
    private PrimerParameters itsPrimerSearchParams;

    /** Instance of the <code>AdvancePrimerSearchDlg</code> class is defined here. */
    private AdvancePrimerSearchDlg itsAdvanceDlg;

    // all Labels to display messages

    /** displays Tolarence for melting temperature */
    private JLabel itsTmPlusMinusLbl;
    /** displays Tolarence for annealing temperature */
    private JLabel itsTaPlusMinusLbl;

    /** displays Degree  for target Tm text field for primer */
    private JLabel itsTmDgrLbl;

    /** displays Degree  for target Ta text field for primer*/
    private JLabel itsTaDgrLbl;

    /** Avoid secondary structure check box*/
    private JCheckBox itsAvoidTempStructChkBox;

    /** Avoid cross homology  check box*/
    private JCheckBox itsAvoidCHomologyChkBox;

    /** Automatic Multiplexing check box*/
    private JCheckBox itsAutoMultiplexingChkBox;

    /** true if the template structure check box may be used */
    private boolean isTemplateSearchedOnSeq;

    /** true if the avoid cross homology check box may be used */
    private boolean isCHomologySearchedOnSeq;

    /** true if several sequences without SNP information are selected */
    private boolean isMuxOnSeq;

    /** SNP status of the selected sequences */
    private int itsSNPStatus;

    /** This array holds Accession Numbers of the sequences */
    private JTextField[] itsAccnNumTxtFldArr;

    /** This array holds the starting point of the sequences from where primers
     * are to be searched */
    IntegerField[] itsSeqLenFromFldArr;

    /** This array holds the ending point of the sequences to where primers
     * are to be searched */
    private IntegerField[] itsSeqLenToFldArr;

    /** Accession numbers of the selected sequences */
    private String[] itsAccnNumArr;

    /** This array holds the starting point of the sequences from where primers
     * are to be searched (i.e. passed from topframe) */
    private int[] itsSeqLenFromArr;

    /** This array holds the ending point of the sequences to where primers
     * are to be searched (i.e. passed from topframe)*/
    private int[] itsSeqLenToArr;

    /** This integer variable holds the no of sequences for which the primers
     * are to be searched */
    private int itsSelSeqCount;

    /** This object holds the Primer Location info*/
    private JComboBox itsPrimerLocCmbBox;

    /** label for string "Accession"*/
    private JLabel itsAccnNoLbl;

    /** Lable for String "From"*/
    private JLabel itsFromLbl;

    /** Label for String "To" */
    private JLabel itsToLbl;

    /* This list contains the start positions of the search ranges*/
    private List itsRangeStartPosList = new ArrayList();

    /* This list contains the end positions of the search ranges*/
    private List itsRangeEndPosList = new ArrayList();

    /** This list contains the Accession numbers of those sequence on which
     * template search is to be performed if the template structure
     * check box is checked.*/
    private List itsAccNoListNoTemplate = new ArrayList();

    /** This list contains the Accession numbers of those sequence on which
     * blast search is to be performed if avoid cross homology check box is
     * checked. */
    private List itsAccNoListNoCHomology = new ArrayList();
    /* This string stores the name of the help file for advanced primer
     * search dialog*/
    private String itsAdvPrimerSearchHelpFile="";
    /* This string stores the help index for advanced primer
     * search dialog*/
    private String itsAdvPrimerSearchHelpIndex="";

    /* This string stores the name of the help file*/
    private String itsHelpFile="";
    /**holds all item events expected on this dialog*/
    private SYBRGreenPrimerItemListener itsItemListener = new SYBRGreenPrimerItemListener();

    /**
     * This instance of the List stores the selected sequence information.
     */
    private List itsSelectedSeqList = new ArrayList();

    /**
     * This instance of the JTabbedPane stores two tab panels for displaying Primer Search
     * and Primer Parameters.
     */
    private JTabbedPane itsParamTabPane;

    /**
     * Index of the last tab whose values were accepted.
     */
    private int itsLastSelectedTab = SEARCH_PARAM_TAB;


    /**
     * <p>This is the default constructor for displaying the dialog for entering the primer search
     * parameters like primer length, temperature, ampicon length etc. By default, the Primer Search tab is displayed.</p>
     * @param itsParentFrame The instance of the parent frame object from where the user request comes.
     * @param itsSNPStatus The SNP status of the selected sequences.
     * @param itsAccNoListNoTemplate The Accession numbers of those sequence on which
     *  template search is to be performed if the template structure
     *  check box is checked.
     * @param itsAccNoListNoCHomology The Accession numbers of those sequence on which
     *  blast search is to be performed if avoid cross homology check box is
     *  checked.
     * @param itsSeqLenFromArr This array holds the starting point of the sequences from where primers
     *  are to be searched.
     * @param itsSeqLenToArr This array holds the ending point of the sequences to where primers
     *  are to be searched.
     * @param itsAdvPrimerSearchHelpFile The name of the help file for advanced primer
     *  search dialog.
     * @param itsAdvPrimerSearchHelpIndex The help index for advanced primer
     * search dialog.
     * @param itsHelpFile The name of the help file for this Dialog.
     */
    public SYBRPrimerSearchDlg(TopFrame itsParentFrame, int itsSNPStatus, List itsAccNoListNoTemplate,  List itsAccNoListNoCHomology, int[] itsSeqLenFromArr, int[] itsSeqLenToArr,String itsAdvPrimerSearchHelpFile, String itsAdvPrimerSearchHelpIndex, String itsHelpFile) {
        super(itsParentFrame, MSGBundle.getValue("PRIMER_PARAM_DLG_TITLE"));

        this.itsParentFrame = itsParentFrame;
        this.itsSNPStatus = itsSNPStatus;
        this.itsAccNoListNoTemplate = itsAccNoListNoTemplate;
        this.itsAccNoListNoCHomology = itsAccNoListNoCHomology;

        // The parameters must be read before the components are built, because init fills every
        // field from them.
        itsPrimerSearchParams = readPrimerParam();
        // template structure and avoid cross homology check boxes
        // are enabled by default

        isMuxOnSeq = (itsSeqLenFromArr.length > 1 && this.itsSNPStatus == 0)? true: false;
        isTemplateSearchedOnSeq = true;
        isCHomologySearchedOnSeq = true;

        // with SNP information the user is not
        // allowed to check these check boxes
        if (this.itsSNPStatus != (int)0) {
            isTemplateSearchedOnSeq = false;
            isCHomologySearchedOnSeq = false;

            // this means the check box is not enabled
            // and also is not selected, so set the boolean parameters accordingly
            itsPrimerSearchParams.setAvoidCHomology(isCHomologySearchedOnSeq);
            itsPrimerSearchParams.setAvoidTemplateStruct(isCHomologySearchedOnSeq);
        }

        //Hold the StartPositions from the selected sequences
        this.itsSeqLenFromArr = itsSeqLenFromArr;
        //Hold the EndPositions from the selected sequences
        this.itsSeqLenToArr = itsSeqLenToArr;
        this.itsAdvPrimerSearchHelpFile= itsAdvPrimerSearchHelpFile;
        this.itsAdvPrimerSearchHelpIndex= itsAdvPrimerSearchHelpIndex;
        this.itsHelpFile= itsHelpFile;
        // setDialogProperties builds the checkboxes, and setOnSNPStatus then disables them, so
        // these two calls must stay in this order.
        setDialogProperties();
        setOnSNPStatus();
    }

    /**
     * Sets the properties of the dialog.
     */
    private void setDialogProperties() {
        try {
            //Initialising all Components
            init();
        } catch (BadRangeException badRangeException) {
            badRangeException.printStackTrace();
        }
        setLayout();//Adding the components to the container
        pack();//Applying the layout manager
        addWindowListener(new SYBRPrimerSearchDlgClosure(this));
    }

    /**
     * set the dialog as per the snp status of the sequences.
     * With SNP information it disables the two check boxes,
     * Avoid Cross Homology and Template Structure.
     */
    private void setOnSNPStatus() {

        if (itsSNPStatus != (int)0) {
            try {
                itsAvoidCHomologyChkBox.setEnabled(false);
                itsAvoidTempStructChkBox.setEnabled(false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

     /**
     * This method enables the Range text fields
     * @param enable boolean value to check if the range fields have to be set enable 
     */
     private void setRangeTextFldEnabled(boolean enable) {

         // The location combo box and the sequence-range fields are mutually exclusive. Enabling
         // the ranges disables the combo box and resets it to "anywhere".
         itsPrimerLocCmbBox.setEnabled(!enable);
         // default value has to be set to the combobox
         if(enable) {
             itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
         }

         //Enabling the fields according to the boolean variable
         for ( int workNum = 0 ; workNum < itsSelSeqCount; workNum++ ) {
            itsAccnNumTxtFldArr[workNum].setEnabled(enable);
            // While the template-structure option is active, the range fields are locked against
            // the requested state. Their values then come from setSearchLocations and not from the
            // user.
            if(itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected())this.setRangeTextFldsEditable(!enable );
            else this.setRangeTextFldsEditable(enable );
         }//end for loop

         //Enabling the table labels accordingly
         itsAccnNoLbl.setEnabled(enable);
         itsToLbl.setEnabled(enable);
         itsFromLbl.setEnabled(enable);
     }

     /**
     * This method enables the Range text fields to display either the default primer locations
     * or the end points of the primer locations
     * @param enable boolean value to check if the range fields have to be set enable
     */
     private void setRangeTextFldsEditable(boolean enable) {
         for ( int workNum = 0 ; workNum < itsSelSeqCount; workNum++ ) {
             itsSeqLenFromFldArr[workNum].setEnabled(enable);
             itsSeqLenToFldArr[workNum].setEnabled(enable);
         }
     }

    /**
     * Fills the range fields with the locations passed from the top frame,
     * where both ends are known.
     */
    private void setSearchLocations() {
        try {
            // If this bundle value is not numeric, the NumberFormatException is caught below and
            // no location is filled.
            Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));

            Iterator iterator = itsSelectedSeqList.iterator();
            // The iterator is advanced once per row so that it stays in step with the index, even
            // though the sequence info it returns is not read here.
            for (int index=0; index<itsSelSeqCount; index++) {
            SelectedSeqInfo itsSeqRef = (SelectedSeqInfo)iterator.next();

              // -1 at either end marks an unknown location. Such a row keeps its current field
              // values, and only rows with both ends known are overwritten.
              if(itsSeqLenFromArr[index] !=-1 && itsSeqLenToArr[index]!=-1 ) {

                 itsSeqLenFromFldArr[index].setValue(itsSeqLenFromArr[index]);
                 itsSeqLenToFldArr[index].setValue(itsSeqLenToArr[index]);

              }

          }//end for loop
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void resetSearchLocations() {
        try {

            for (int index=0; index<itsSelSeqCount; index++) {
                // Each field returns to the default it was built with: the DEF_BEACON_START_POS
                // start, and for the end the smaller of the sequence length and
                // TAQMAN_MAX_LENGTH_RANGE.
                itsSeqLenFromFldArr[index].setValue(itsSeqLenFromFldArr[index].getDefaultValue());
                itsSeqLenToFldArr[index].setValue(itsSeqLenToFldArr[index].getDefaultValue());
            }//end for loop

        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * This method enables the PrimerTM text field
     * @param enable a boolean value to check if the params have to be set enable
     */
    private void setPrimerTMTextFldEnabled(boolean enable) {

        itsTmPlusMinusLbl.setEnabled(enable);
        itsTmDgrLbl.setEnabled(enable);
        itsTargetTMTextFld.setEnabled(enable);
        itsTmToleranceTextFld.setEnabled(enable);

        itsTargetTATextFld.setEnabled(!enable);
        itsTaToleranceTextFld.setEnabled(!enable);
        itsTaPlusMinusLbl.setEnabled(!enable);
        itsTaDgrLbl.setEnabled(!enable);
        if(enable) {
            itsTargetTMTextFld.setBackground(Color.white);
            itsTmToleranceTextFld.setBackground(Color.white);
            itsTargetTATextFld.setBackground(getBackground());
            itsTaToleranceTextFld.setBackground(getBackground());

        }
        else {
        itsTargetTMTextFld.setBackground(getBackground());
        itsTmToleranceTextFld.setBackground(getBackground());
        itsTargetTATextFld.setBackground(Color.white);
        itsTaToleranceTextFld.setBackground(Color.white);
        }

    }
    /**
     * Initializes components
     * @exception BadRangeException this excetion can occur if the user has set inappropriate bounds for the
     * primer fields.
     */
    protected void init() throws BadRangeException
    {
        super.initializeComponents();

        itsParamTabPane = new JTabbedPane();
        itsParamTabPane.addChangeListener(new TabChangeListener());

        // The selected sequences come from the parent frame, whose order fixes the row order of
        // every per-sequence array in this dialog.
        itsSelectedSeqList =  ((TopFrame)getParent()).getSelectedSeqInfo();
        itsSelSeqCount=  itsSelectedSeqList.size();

        // The search tab is built before the primer tab because the button wiring below needs the
        // advanced buttons, which initPrimerParamTab creates.
        initSearchParamTab();
        initPrimerParamTab();

        itsDefaultButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));


        itsPairAdvBtn.addActionListener(itsBtnListener);
        itsPrimerAdvBtn.addActionListener(itsBtnListener);
        itsDefaultButton.addActionListener(itsBtnListener);



        // These buttons must not take Enter as the default button, so Enter keeps acting on the
        // search button.
        itsDefaultButton.setDefaultCapable(false);
        itsPrimerAdvBtn.setDefaultCapable(false);
        itsPairAdvBtn.setDefaultCapable(false);

    /*To make equal size of all buttons*/
    itsOkBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
    itsCancelBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
    itsDefaultButton.setMaximumSize(itsDefaultButton.getPreferredSize());
    itsHelpBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
    }

    /**
     * Initilaizes the Search tab: containing the fields to set the option for the primer and location ranges
     */
    protected  void initSearchParamTab() {
            //Labels for Primer Location & Sequence Length
            itsPrimerLocationRBtn = new JRadioButton(MenuBundle.getValue("ANYWHERE_RBTN"));
            itsPrimerLocationRBtn.setMnemonic(KeyEvent.VK_S);
            itsSeqLengthRBtn      = new JRadioButton(MenuBundle.getValue("SEQ_RANGE"));
            itsSeqLengthRBtn.setMnemonic(KeyEvent.VK_R);

            //Creating ButtonGroup
            ButtonGroup  itsPrimerBiasRBtnGrp = new ButtonGroup();

            // set the radio buttons in the command group
            itsPrimerBiasRBtnGrp.add(itsPrimerLocationRBtn);
            itsPrimerBiasRBtnGrp.add(itsSeqLengthRBtn);

            itsPrimerLocCmbBox = new JComboBox();
            itsPrimerLocCmbBox.setMaximumRowCount(3);
            itsPrimerLocCmbBox.addItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
            itsPrimerLocCmbBox.addItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
            itsPrimerLocCmbBox.addItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));

            boolean isSeqRangeSelected = false;

            // search location codes: 2 anywhere, 5 sequence range, 7 3' end bias, 8 5' end bias
            switch (itsPrimerSearchParams.getSearchLocation()) {
                case 2:
                    itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                    break;

                 case 5:
                    isSeqRangeSelected = true;
                    break;

                case 7:
                    itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
                    break;

                case 8:
                    itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
                    break;

                default:
                    itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                    break;
            }

            itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
            itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_O);
            itsAvoidTempStructChkBox = new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
            itsAvoidTempStructChkBox.setMnemonic(KeyEvent.VK_A);
            // The listener is attached only when the template option may be used, so with SNP data
            // toggling the box never locks the range fields.
            if(isTemplateSearchedOnSeq)itsAvoidTempStructChkBox.addItemListener(itsItemListener);


            itsAccnNoLbl = new JLabel(MenuBundle.getValue("ACCESSION_LBL"));
            itsFromLbl = new JLabel(MenuBundle.getValue("FROM_COL"));
            itsToLbl = new JLabel(MenuBundle.getValue("TO_COL"));

            itsAccnNumTxtFldArr = new JTextField[itsSelSeqCount];
            boolean[] itsMarkingArr = new boolean[itsSelSeqCount];

            for (int workNum = 0; workNum < itsSelSeqCount; workNum++) {
              // The per-row flag is computed once here. Flagged rows are later made read-only and
              // disabled with the dialog background.
              itsMarkingArr[workNum] = SequenceUtils.isSelected((SelectedSeqInfo)itsSelectedSeqList.get(workNum));
              String CurrentAccNo = ((SelectedSeqInfo)itsSelectedSeqList.get(workNum)).getAccNo();
              itsAccnNumTxtFldArr[workNum] = new JTextField(CurrentAccNo);
              itsAccnNumTxtFldArr[workNum].setColumns(MAX_DIGITES);
               }
            itsSeqLenFromFldArr = new IntegerField[itsSelSeqCount];
            itsSeqLenToFldArr = new IntegerField[itsSelSeqCount];
            itsAccnNumArr = new String[itsSelSeqCount];

            int count = 0;
            int startpos = 1;
            int workNum =1;

            for (SelectedSeqInfo itsSeqRef : (List<SelectedSeqInfo>)itsSelectedSeqList) {
              startpos=0;
              workNum=0;
              if(itsSeqRef.getSnpStatus().equals("Selected")) {
                  startpos=0;
              }
               else {
                  startpos =0;
              }

              int seqLength =  itsSeqRef.getSeqLength();

              int TaqmaxRange =Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));

              // The default end position is the sequence length, capped at
              // TAQMAN_MAX_LENGTH_RANGE. With a cap of 1000, a 600-base sequence defaults to 600
              // and a 5000-base one to 1000.
              if(seqLength < TaqmaxRange) {
                  workNum= seqLength;
              }
              else {
                  workNum =TaqmaxRange;
              }

                try {
                startpos = Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS"));
                // Both fields are bounded by the DEF_BEACON_START_POS value below and the sequence
                // length above, so no position outside the sequence can be typed.
                itsSeqLenFromFldArr[count] = new IntegerField(startpos,Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")),  seqLength,Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")));
                 itsSeqLenFromFldArr[count].validateOnFocusLost(true);
                 itsSeqLenFromFldArr[count].setColumns(MAX_DIGITES);
                itsSeqLenToFldArr[count] = new IntegerField(workNum, Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), seqLength, workNum);
                itsSeqLenToFldArr[count].validateOnFocusLost(true);
                itsSeqLenToFldArr[count].setColumns(MAX_DIGITES);
             } catch (TKOutOfRangeException e) {
                e.printStackTrace();
             }

             if( itsMarkingArr[count]) {
                 itsSeqLenFromFldArr[count].setEditable(false);
                 itsSeqLenFromFldArr[count].setEnabled(false);
                 itsSeqLenFromFldArr[count].setBackground(this.getBackground());

                 itsSeqLenToFldArr[count].setEditable(false);
                 itsSeqLenToFldArr[count].setEnabled(false);
                 itsSeqLenToFldArr[count].setBackground(this.getBackground());

                 itsAccnNumTxtFldArr[count].setEditable(false);
                 itsAccnNumTxtFldArr[count].setEnabled(false);
                 itsAccnNumTxtFldArr[count].setBackground(this.getBackground());
            }

            //Incrementing the count
            count++;
         }


        // Multiplexing is always switched off here, whatever value was read from the parameter
        // file.
        itsPrimerSearchParams.setMultiplex(false);
        itsSeqLengthRBtn.addItemListener(itsItemListener);
        itsPrimerLocationRBtn.addItemListener(itsItemListener);

          // An active template-structure option implies sequence-range mode, because that option
          // locks location mode off.
          if(isSeqRangeSelected==false && itsAvoidTempStructChkBox.isSelected()==true)
                     isSeqRangeSelected =true;

        itsAvoidCHomologyChkBox.setEnabled(isCHomologySearchedOnSeq);
        itsAvoidCHomologyChkBox.setSelected(itsPrimerSearchParams.isAvoidCHomology());
        itsSeqLengthRBtn.setSelected(isSeqRangeSelected);
        itsPrimerLocationRBtn.setSelected(!isSeqRangeSelected);
        itsAvoidTempStructChkBox.setSelected(itsPrimerSearchParams.isAvoidTemplateStruct());
        itsAvoidTempStructChkBox.setEnabled(isTemplateSearchedOnSeq);


        // With a result of 1, only range mode is allowed: the location radio button is disabled
        // and range mode is selected.
        if(SequenceUtils.getSelectionState(itsSelectedSeqList)==1) {
            setRangeTextFldEnabled(true);
            itsPrimerLocationRBtn.setEnabled(false);
            itsSeqLengthRBtn.setSelected(true);
        }

        // A disabled combo box always shows "anywhere", so a saved bias code cannot linger unseen.
        if(!itsPrimerLocCmbBox.isEnabled()) itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
    }

    /**
     * Initilaizes the "PrimerParam" tab: containing the primer properties.
     */
   protected void initPrimerParamTab() {
        try {
            // Labels
            itsTmPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
            itsTaPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));

            itsTmDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
            itsTaDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));

            // Advance Dialog creation
            itsAdvanceDlg = new AdvancePrimerSearchDlg(itsPrimerSearchParams, this,itsAdvPrimerSearchHelpFile,itsAdvPrimerSearchHelpIndex);
            itsPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            itsPairAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));

            itsPrimerAdvBtn.setMnemonic(KeyEvent.VK_N);
            itsPairAdvBtn.setMnemonic(KeyEvent.VK_V);
            // The action commands are matched exactly in actions(); changing either string breaks
            // that routing.
            itsPrimerAdvBtn.setActionCommand("Primer");
            itsPairAdvBtn.setActionCommand("Primer Pair");

            // Primer Textfields
            itsMinPrimerLenTextFld = new IntegerField(itsPrimerSearchParams.getMinLength(),itsPrimerSearchParams.getMinLengthLR(),itsPrimerSearchParams.getMinLengthUR() ,itsPrimerSearchParams.getMinLengthDefault());
            itsMinPrimerLenTextFld.setColumns(MAX_DIGITES);
            itsMinPrimerLenTextFld.validateOnFocusLost(true);

            itsMaxPrimerLenTextFld = new IntegerField(itsPrimerSearchParams.getMaxLength(),itsPrimerSearchParams.getMaxLengthLR(),itsPrimerSearchParams.getMaxLengthUR(),itsPrimerSearchParams.getMaxLengthDefault());
            itsMaxPrimerLenTextFld.setColumns(MAX_DIGITES);
            itsMaxPrimerLenTextFld.validateOnFocusLost(true);

            itsTargetTATextFld = new FloatField(itsPrimerSearchParams.getIdealTa(),itsPrimerSearchParams.getIdealTaLR(),itsPrimerSearchParams.getIdealTaUR(), itsPrimerSearchParams.getIdealTaDefault(), MAX_DIGITES);
            itsTargetTATextFld.setColumns(MAX_DIGITES);
            itsTargetTATextFld.validateOnFocusLost(true);

            itsTargetTMTextFld = new FloatField(itsPrimerSearchParams.getIdealTm(), itsPrimerSearchParams.getIdealTmLR(),itsPrimerSearchParams.getIdealTmUR(), itsPrimerSearchParams.getIdealTmDefault(), MAX_DIGITES);
            itsTargetTMTextFld.setColumns(MAX_DIGITES);
            itsTargetTMTextFld.validateOnFocusLost(true);

            itsTaToleranceTextFld = new FloatField(itsPrimerSearchParams.getTaTolrence(),itsPrimerSearchParams.getTaTolrenceLR(),
                                                   itsPrimerSearchParams.getTaTolrenceUR(),itsPrimerSearchParams.getDefaultTaTolrence(),MAX_DIGITES);
            itsTaToleranceTextFld.setColumns(MAX_DIGITES);
            itsTaToleranceTextFld.validateOnFocusLost(true);
            itsTmToleranceTextFld = new FloatField(itsPrimerSearchParams.getTmTolerance(), itsPrimerSearchParams.getTmToleranceLR(),itsPrimerSearchParams.getTmToleranceUR(),itsPrimerSearchParams.getTmToleranceDefault(),MAX_DIGITES);
            itsTmToleranceTextFld.setColumns(MAX_DIGITES);
            itsTmToleranceTextFld.validateOnFocusLost(true);

            //Radio buttons
            itsOptTARadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
            itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);
            itsOptTMRadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
            itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_T);

            // add radio buttons into a button group.
            ButtonGroup itsMRadBtnGrp = new ButtonGroup();
            itsMRadBtnGrp.add(itsOptTARadioBtn);
            itsMRadBtnGrp.add(itsOptTMRadioBtn);
            TATMRBListener tATMRBListener = new TATMRBListener();
            itsOptTARadioBtn.addItemListener(tATMRBListener);
            itsOptTMRadioBtn.addItemListener(tATMRBListener);

            // initialises with primeparam object
            itsOptTARadioBtn.setSelected(!itsPrimerSearchParams.getOptimizeTm());
            itsOptTMRadioBtn.setSelected(itsPrimerSearchParams.getOptimizeTm());
            setPrimerTMTextFldEnabled(itsPrimerSearchParams.getOptimizeTm());

            // Primer Pair  Text Fields
            itsMinProductTextFld = new IntegerField(itsPrimerSearchParams.getMinProductLen(), itsPrimerSearchParams.getMinProductLenLR(),itsPrimerSearchParams.getMinProductLenUR(),itsPrimerSearchParams.getMinProductLenDefault());
            itsMinProductTextFld.setColumns(MAX_DIGITES);
            itsMinProductTextFld.validateOnFocusLost(true);

            itsMaxProductTextFld = new IntegerField(itsPrimerSearchParams.getMaxProductLen(),itsPrimerSearchParams.getMaxProductLenLR(), itsPrimerSearchParams.getMaxProductLenUR(),itsPrimerSearchParams.getMaxProductLenDefault());
            itsMaxProductTextFld.setColumns(MAX_DIGITES);
            itsMaxProductTextFld.validateOnFocusLost(true);

            itsPrimerNoTxtFld = new IntegerField(itsPrimerSearchParams.getAlternateOligoCount(),itsPrimerSearchParams.getAltOligoCountLR(), itsPrimerSearchParams.getAltOligoCountUR(),itsPrimerSearchParams.getAltOligoCountDefault());
            itsPrimerNoTxtFld.setColumns(MAX_DIGITES);
            itsPrimerNoTxtFld.validateOnFocusLost(true);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Adds components to Container.
     */
    protected void setLayout() {
        getContentPane().add(searchParamPanel(), BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    /**
     * checks the sequence accession no required for blast search if avoid
     * cross homology is checked or sequence required for template search if
     * the template structure check box is checked, shows a
     * message box and doesn't let the user to perform search operation.
     *
     * @return true if no message had to be shown
     */
private boolean checkForTemplateAndCrossHomology() {
        StringBuffer templateAndCrossHomologyMessage = new StringBuffer("");
        // get the sequence accession no. required for blast search
        String CrossHomologyAccNoStr = itsAccNoListNoCHomology.toString();
        // The brackets from List.toString are stripped to leave a comma-separated list, e.g. "[A1,
        // B2]" becomes "A1, B2". An empty list gives "".
        String CrossHomologyAccNoSubStr = CrossHomologyAccNoStr.substring(1, CrossHomologyAccNoStr.length() -1);

        //get the sequence accession no.required for template search
        String TemplateAccNoStr = itsAccNoListNoTemplate.toString();
        String TemplateAccNoSubStr = TemplateAccNoStr.substring(1, TemplateAccNoStr.length() -1);

          // if both template structure as well
          // as cross homology check boxes are checked
          // then this message will be displayed

        boolean itsAvoidCHomologyIsChkOnly =  ((itsAvoidCHomologyChkBox.isEnabled()) && itsAvoidCHomologyChkBox.isSelected() && itsAccNoListNoCHomology.size()!= 0);
        boolean itsAvoidTemplateIsChkOnly=((itsAvoidTempStructChkBox.isEnabled()) && itsAvoidTempStructChkBox.isSelected() && itsAccNoListNoTemplate.size()!= 0);
        String checkbox = new String("checkbox");

        if(itsAvoidCHomologyIsChkOnly && itsAvoidTemplateIsChkOnly ) {

            templateAndCrossHomologyMessage.append(MSGBundle.getValue("BEFORAVOIDCROSSHOMOLOGY"));
            templateAndCrossHomologyMessage.append(MSGBundle.getValue("AND"));
            templateAndCrossHomologyMessage.append(MSGBundle.getValue("TEMPLATESTRUCTURE_N"));
            templateAndCrossHomologyMessage.append(MSGBundle.getValue("PERFORMBLASTON")+CrossHomologyAccNoSubStr+MSGBundle.getValue("SEQUENCE_N"));
            templateAndCrossHomologyMessage.append(MSGBundle.getValue("ANDTEMPLATESEARCHON")+TemplateAccNoSubStr+MSGBundle.getValue("SEQUENCE"));
            // The combined message is built in its own branch, so the single-option messages are
            // not also appended.
            checkbox = "checkbox(s)";
        }

        else {
            // if user checks avoid cross homology
            if (itsAvoidCHomologyIsChkOnly) {
                templateAndCrossHomologyMessage.append(MSGBundle.getValue("PERFORM_BLAST_ON")+CrossHomologyAccNoSubStr+MSGBundle.getValue("SEQUENCE_NOS"));
                templateAndCrossHomologyMessage.append(MSGBundle.getValue("UNCHECK"));
                templateAndCrossHomologyMessage.append(MSGBundle.getValue("AVOID_CROSS_HOMOLOGY"));
                templateAndCrossHomologyMessage.append(" "+checkbox+".");
            }

            // if user checks template structure
            if(itsAvoidTemplateIsChkOnly) {
                templateAndCrossHomologyMessage.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON")+TemplateAccNoSubStr+MSGBundle.getValue("SEQUENCE_NOS"));
                templateAndCrossHomologyMessage.append(MSGBundle.getValue("UNCHECK"));
                templateAndCrossHomologyMessage.append(MSGBundle.getValue("AVOID_TEMPLATE_SEARCH"));
                templateAndCrossHomologyMessage.append(" "+checkbox+".");
            }
        }

        if (templateAndCrossHomologyMessage.length()>0) {
            // The search tab is shown before the message so the checkboxes it refers to are
            // visible.
            itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);
            JOptionPane.showMessageDialog(getParent(), templateAndCrossHomologyMessage,
                                        PApplication.APP_TITLE,
                                        JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        // no message displays, return true.
        return true;
}

    /**
     * Check if the focused text field is in range.
     * @return true if the focused field holds a valid value
     */
    private boolean checkBounds() {

        boolean validRange = true;

        // check ranges
        Component compt = getFocusOwner();
        // Only toolkit text fields are validated. Any other focus owner, such as a button, counts
        // as valid.
        if(compt instanceof PJTextField) {

            validRange = ((PJTextField)compt).validateText();

            try {
                if(!validRange) {
                    if(compt instanceof IntegerField) {
                        // Reading the value of an invalid field throws TKOutOfRangeException,
                        // which is printed below. The result is still false.
                        int forchecking1 = ((IntegerField)compt).getValue();
                    }

                if(compt instanceof FloatField) {
                    float forchecking2 = ((FloatField)compt).getValue();
                    }
                }
             }//end try block
            catch(TKOutOfRangeException e){
                e.printStackTrace();
            }
        }// end - if(compt instanceof PJTextField)
        return validRange;
    }

    /**
     * Creates the panel which contains "Primer Search" and "Primer Params" panels.
     * @return the created panel which contains Search and Primer Param panels.
     */
    private JPanel  searchParamPanel() {

        itsParamTabPane.addTab(MenuBundle.getValue("RANGE_PARAM_TAB_TITLE"), rangeParamPanel());
        itsParamTabPane.addTab(MenuBundle.getValue("PRIMER_PARAM_TAB_TITLE"), basicParamPanel());
        itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);
        // Panel creation

        JPanel panel = new JPanel();

        //Adding the panels
        panel.add(itsParamTabPane);

        return panel;
    }

    /**
     * Creates the panel which contains "search" panel.
     * @return The created panel which contains Range Param panels.
     */
    private JPanel  rangeParamPanel() {
        JPanel   itsParamPanel;
        // Panel creation
        itsParamPanel = new JPanel();
        itsParamPanel.setLayout(new BorderLayout());

        //Adding the panels
        itsParamPanel.add(aAvoidAndMuxingPanel(), BorderLayout.NORTH);
        itsParamPanel.add(aRangePanel(), BorderLayout.CENTER);

        return itsParamPanel;
    }

    /**
     * Create Panel containing the template structure and cross homology check boxes.
     *
     * @return  Panel with the check boxes
     */
    private JPanel aAvoidAndMuxingPanel() {

        JPanel avoidAndMuxingPanel = new JPanel();
        avoidAndMuxingPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        avoidAndMuxingPanel.add(itsAvoidTempStructChkBox);
        avoidAndMuxingPanel.add(itsAvoidCHomologyChkBox);
        return avoidAndMuxingPanel;
    }

    /**
     * Creates the Range panel
     * @return the created Range panel
     */
    private JPanel aRangePanel() {
        JPanel rangePanel = new JPanel();
        rangePanel.setLayout(new BorderLayout());
        rangePanel.add(aRBPanel(), BorderLayout.NORTH);
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new VerticalFlowLayout());
        centerPanel.add(aTblPanel());
        rangePanel.add(centerPanel, BorderLayout.CENTER);
        rangePanel.setBorder( BorderFactory.createTitledBorder(MenuBundle.getValue("RANGE_PARAM_LBL")));
        return rangePanel;

    }

    /**
     * This method creates Radio button panel
     * @return The created RB Panel
     */
    private JPanel aRBPanel() {
        JPanel rbTempPanel = new JPanel();
        rbTempPanel.setLayout(new GridLayout(0, 1));
        JPanel  aPrimerRBPanel, aSeqLenRBPanel;

        aPrimerRBPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aSeqLenRBPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));


        aPrimerRBPanel.add(itsPrimerLocationRBtn);
        aSeqLenRBPanel.add(itsSeqLengthRBtn);

        rbTempPanel.add(aPrimerRBPanel);
        rbTempPanel.add(aSeqLenRBPanel);

        JPanel cmbBoxGrp = new JPanel();
        cmbBoxGrp.add(itsPrimerLocCmbBox);

        JPanel cmbPanel = new JPanel();
        cmbPanel.setLayout(new GridLayout(0, 1));
        cmbPanel.add(cmbBoxGrp);
        JLabel lbl = new JLabel("");
        cmbPanel.add(lbl);

        JPanel   aRBPanel;
        // Panel creation
        aRBPanel = new JPanel();
        aRBPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        //Adding the panels and components

        aRBPanel.add(rbTempPanel);
        aRBPanel.add(new JPanel());
        aRBPanel.add(new JPanel());
        aRBPanel.add(cmbPanel);
        return aRBPanel;
    }

    /**
     * This method creates Table Panel
     * @return The created Table Panel
     */
    private JPanel aTblPanel() {

        JPanel seqLengthGroupPanel = new JPanel();
        seqLengthGroupPanel.setLayout(new BoxLayout(seqLengthGroupPanel,BoxLayout. X_AXIS));
        JPanel accNoGrp = new JPanel(new GridLayout(itsSelSeqCount, 1));
        JPanel fromGrp = new JPanel(new GridLayout(itsSelSeqCount, 1));
        JPanel toGrp = new JPanel(new GridLayout(itsSelSeqCount, 1));

        itsAccnNoLbl.setBorder(BorderFactory.createRaisedBevelBorder());
        itsAccnNoLbl.setHorizontalAlignment(SwingConstants.CENTER);
        itsAccnNoLbl.setPreferredSize(itsToLbl.getPreferredSize());

        itsFromLbl.setHorizontalAlignment(SwingConstants.CENTER);
        itsFromLbl.setBorder(BorderFactory.createRaisedBevelBorder());
        itsFromLbl.setPreferredSize(itsToLbl.getPreferredSize());

        itsToLbl.setHorizontalAlignment(SwingConstants.CENTER);
        itsToLbl.setBorder(BorderFactory.createRaisedBevelBorder());
        itsToLbl.setPreferredSize(itsToLbl.getPreferredSize());



       for (int workNum = 0; workNum < itsSelSeqCount; workNum++) {

           itsAccnNumTxtFldArr[workNum].setEditable(false);

           itsAccnNumTxtFldArr[workNum].setPreferredSize(itsToLbl.getPreferredSize());
           itsAccnNumTxtFldArr[workNum].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 1, 1, 1, Color.black),
                BorderFactory.createEmptyBorder(0, 0, 0, 0)));
          itsSeqLenFromFldArr[workNum].setPreferredSize(itsToLbl.getPreferredSize());
          itsSeqLenFromFldArr[workNum].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 1, Color.black),
                BorderFactory.createEmptyBorder(0, 0, 0, 0)));

           itsSeqLenToFldArr[workNum].setPreferredSize(itsToLbl.getPreferredSize());
           itsSeqLenToFldArr[workNum].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 1, Color.black),
                BorderFactory.createEmptyBorder(0, 0, 0, 0)));
          itsSeqLenFromFldArr[workNum].setNextFocusableComponent(itsSeqLenToFldArr[workNum]);

           // Focus runs From then To along each row, then continues to the next row's From. The
           // last row's To has no explicit successor.
           if (workNum + 1 < itsSelSeqCount)
               itsSeqLenToFldArr[workNum].setNextFocusableComponent(itsSeqLenFromFldArr[workNum + 1]);
        }

        //Creating Labels
        JPanel aLabelAccnPanel = new JPanel(new GridLayout(1, 1));
        JPanel aLabelFromPanel = new JPanel(new GridLayout(1, 1));
        JPanel aLabelToPanel = new JPanel(new GridLayout(1, 1));
        aLabelAccnPanel.add(itsAccnNoLbl);
        aLabelFromPanel.add(itsFromLbl);
        aLabelToPanel.add(itsToLbl);

        //creating label panel
        JPanel panelLabel = new JPanel(new GridLayout(1,3));// rows ,colms
        panelLabel.add(aLabelAccnPanel);
        panelLabel.add(aLabelFromPanel);
        panelLabel.add(aLabelToPanel);

        //Adding the components on the container/panels
        for (int workNum = 0; workNum < itsSelSeqCount; workNum++) {
            accNoGrp.add(itsAccnNumTxtFldArr[workNum]);
            fromGrp.add(itsSeqLenFromFldArr[workNum]);
            toGrp.add(itsSeqLenToFldArr[workNum]);
        }

        //Setting Preferred Size of the table
        accNoGrp.setPreferredSize(toGrp.getPreferredSize());
        fromGrp.setPreferredSize(toGrp.getPreferredSize());
        toGrp.setPreferredSize(toGrp.getPreferredSize());

        //Sequence Length Table
        seqLengthGroupPanel.add(accNoGrp);
        seqLengthGroupPanel.add(fromGrp);
        seqLengthGroupPanel.add(toGrp);
        JPanel seqLengthPanel = new JPanel(new BorderLayout());
        seqLengthPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SEQ_RANGE_BORDER_TITLE")));

       int nop = 0;
       int noq = 0;
        // The visible table height is capped at five rows. More sequences scroll, and a spacer
        // label is added beside the header to allow for the scrollbar.
        if(itsSelSeqCount<=5){
           // The size uses the first row's field, which assumes at least one selected sequence.
           // With none, this index fails.
           nop = (int)itsSeqLenFromFldArr[0].getPreferredSize().getWidth()  * itsSelSeqCount;
           noq = (int)itsSeqLenFromFldArr[0].getPreferredSize().getHeight()  * itsSelSeqCount;
           panelLabel.getPreferredSize().setSize(nop/itsSelSeqCount,noq/itsSelSeqCount);
        }
        else {
            nop = (int)itsSeqLenFromFldArr[0].getPreferredSize().getWidth() * 5;
            noq = (int)itsSeqLenFromFldArr[0].getPreferredSize().getHeight() * 5;
            panelLabel.getPreferredSize().setSize(nop/5,noq/5);
        }


        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BoxLayout(labelPanel,BoxLayout.X_AXIS));
        labelPanel.add(panelLabel);
        if(itsSelSeqCount>5)labelPanel.add(new JLabel("     "));
        JScrollPane   accnNumsScrlPane = new JScrollPane(seqLengthGroupPanel);
        // The extra 5 pixels leave room for the header borders so the last visible row is not
        // clipped.
        accnNumsScrlPane.setPreferredSize(new Dimension(nop, noq+5));
        //Add panel to container
        seqLengthPanel.add(accnNumsScrlPane,BorderLayout.SOUTH);
        seqLengthPanel.add(labelPanel,BorderLayout.NORTH);
        return seqLengthPanel;
    }

    /**
     * Creates the panel which contains the primer and primer pair panels.
     * @return The created panel which contains the primer parameters.
     */
    private JPanel  basicParamPanel() {
        JPanel   itsParamPanel;
        // Panel creation
        itsParamPanel = new JPanel();
        itsParamPanel.setLayout(new BoxLayout(itsParamPanel, BoxLayout.Y_AXIS));
        itsParamPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        //Adding the panels and components
        itsParamPanel.add(primerPanel());
        itsParamPanel.add(primerPairPanel());


        return itsParamPanel;
    }

    /**
     * Creates a primer panel which contains fields, components, etc. and
     * sets the mnemonics and listeners.
     *
     * @return a JPanel which consist of Primer parameters.
     *
     */
    private JPanel primerPanel()
    {
        // Labels of Primer Parameters
        //  Declaring the labels
        JLabel itsPrimerLenLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
        itsPrimerLenLbl.setDisplayedMnemonic(KeyEvent.VK_L);
        itsPrimerLenLbl.setLabelFor(itsMinPrimerLenTextFld);

        JLabel itsPrimerTo = new JLabel(MenuBundle.getValue("TO_LBL"));
        itsPrimerTo.setLabelFor(itsMaxPrimerLenTextFld);


        // Grid for the groupping of the checkbox/radio buttons.
        JPanel LblGrp = new JPanel(new GridLayout(4, 1));

        // add itsOptTMRadioBtn & itsOptTARadioBtn into the grid
        LblGrp.add(itsOptTMRadioBtn);
        LblGrp.add(itsOptTARadioBtn);

        LblGrp.add(itsPrimerLenLbl);
        JLabel lbl = new JLabel();
        LblGrp.add(lbl);

        // Grid for the groupping of the fields
        JPanel TxtBoxGrp = new JPanel(new GridLayout(4, 1));

        JPanel TaFieldGrp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        TaFieldGrp.add(itsTargetTMTextFld);
        TaFieldGrp.add(itsTmPlusMinusLbl);

        JPanel TmFieldGrp = new JPanel(new FlowLayout(FlowLayout.LEFT));

        TmFieldGrp.add(itsTargetTATextFld);
        TmFieldGrp.add(itsTaPlusMinusLbl);

        JPanel MinFieldGrp = new JPanel(new FlowLayout(FlowLayout.LEFT));
         MinFieldGrp.add(itsMinPrimerLenTextFld);
        MinFieldGrp.add(itsPrimerTo);

        TxtBoxGrp.add(TaFieldGrp);
        TxtBoxGrp.add(TmFieldGrp);

        TxtBoxGrp.add(MinFieldGrp);
        TxtBoxGrp.add(new JLabel());

        // here adding the advance button
        JPanel advBtnGrp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        advBtnGrp.add(itsPrimerAdvBtn);

        // Grid for the groupping of the fields for Tolarence
        JPanel tolBoxGrp = new JPanel(new GridLayout(4, 1));

        JPanel TmTolFieldGrp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        TmTolFieldGrp.add(itsTmToleranceTextFld);
        TmTolFieldGrp.add(itsTmDgrLbl);


        JPanel TaTolFieldGrp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        TaTolFieldGrp.add(itsTaToleranceTextFld);
        TaTolFieldGrp.add(itsTaDgrLbl);


        JPanel MaxLenFieldGrp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        MaxLenFieldGrp.add(itsMaxPrimerLenTextFld);
        MaxLenFieldGrp.add(new JLabel((MenuBundle.getValue("BP_LBL"))));

        tolBoxGrp.add(TmTolFieldGrp);
        tolBoxGrp.add(TaTolFieldGrp);
        tolBoxGrp.add(MaxLenFieldGrp);
        tolBoxGrp.add(advBtnGrp);

        //adding label's panel and text field's paenl in one panel
        JPanel paramGrp = new JPanel();
        paramGrp.setLayout(new GridLayout(1, 3));
        paramGrp.add(LblGrp);
        paramGrp.add(new JPanel());
        paramGrp.add(TxtBoxGrp);
        paramGrp.add(tolBoxGrp);

        paramGrp.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE")));

        return paramGrp;
    }

    /**
     * Creates the Primer Pair panel
     *
     * @return a JPanel which consists primer pair parameters
     */
    private JPanel primerPairPanel()
    {
        //Labels
        JLabel itsMaxLengthLbl = new JLabel(MenuBundle.getValue("TO_LBL") + " ");
        itsMaxLengthLbl.setLabelFor(itsMaxProductTextFld);

        JLabel itsPrimerNoLbl = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
        itsPrimerNoLbl.setDisplayedMnemonic(KeyEvent.VK_P);
        itsPrimerNoLbl.setLabelFor(itsPrimerNoTxtFld);


        // for groupping
        JPanel ampiconGrp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ampiconGrp.add(itsMinProductTextFld);
        ampiconGrp.add(itsMaxLengthLbl);
        ampiconGrp.add(Box.createHorizontalStrut(17));
        ampiconGrp.add(itsMaxProductTextFld);
        ampiconGrp.add(new JLabel(MenuBundle.getValue("BP_LBL") + " "));


        JPanel noGrp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        noGrp.add(itsPrimerNoTxtFld);

        JLabel ampicon = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
        ampicon.setDisplayedMnemonic(KeyEvent.VK_M);
        ampicon.setLabelFor(itsMinProductTextFld);
        JPanel aLabelGrp = new JPanel(new GridLayout(0, 1));
        aLabelGrp.add(ampicon);
        aLabelGrp.add(itsPrimerNoLbl);
        aLabelGrp.add(new JLabel(" "));
        // for advanced button
        JPanel AdvBtnGrp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        AdvBtnGrp.add(itsPairAdvBtn);

        //For the fields and the advanced button
        JPanel aRadioGrp = new JPanel(new GridLayout(0, 1));
        aRadioGrp.add(ampiconGrp);
        aRadioGrp.add(noGrp);
        aRadioGrp.add(AdvBtnGrp);

        //adding the label's panel and text field's panel in one panel
        JPanel aPairPanel = new JPanel();
        aPairPanel.setLayout(new GridLayout(1, 2));
        aPairPanel.add(aLabelGrp);
        aPairPanel.add(aRadioGrp);

        aPairPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PPAIR_BORDER_TITLE")));

        return aPairPanel;
    }

    /**
     * This method creates Buttons panel
     *
     * @return The JPanel which consits Default,Ok, Cancel and Help button.
     */
    private JPanel btnPanel() {
        JPanel   itsButtonsPanel, rblPanel, leftPanel;
        // Panel creation
        itsButtonsPanel = new JPanel();
        itsButtonsPanel.setLayout(new BorderLayout());

        rblPanel = new JPanel();
        rblPanel.setLayout(new BoxLayout(rblPanel,BoxLayout. X_AXIS));

        leftPanel = new JPanel();
        leftPanel.add(itsDefaultButton);
        rblPanel.add(itsOkBtn);
        rblPanel.add(Box.createRigidArea(new Dimension(5,5)));
        rblPanel.add(itsCancelBtn);
        rblPanel.add(Box.createRigidArea(new Dimension(5,5)));
        rblPanel.add(itsHelpBtn);
        rblPanel.add(Box.createRigidArea(new Dimension(5,5)));

        itsDefaultButton.setMnemonic(KeyEvent.VK_D);

        // H and D are the Help and Default mnemonics and Escape is ignored, so the field focus
        // manager does not treat them as input.
        char[] ca = {'H','D'}; //ignore the Help DeFault mnemonics
        //Ignoring the default mnemonics on btnPanel
        int[] ignorKeys ={KeyEvent.VK_ESCAPE};
        itsTKFldFocusManager.setIgnoreChars(ca);
        itsTKFldFocusManager.setIgnoreKeyEvents(ignorKeys);

        TKFldMouseListener tKFldMouseListener= new TKFldMouseListener();

        //Added for handling focus on button clicking
        itsHelpBtn.addMouseListener(tKFldMouseListener);
        itsDefaultButton.addMouseListener(tKFldMouseListener);

        //Adding the panels
        itsButtonsPanel.add(leftPanel, BorderLayout.WEST);
        itsButtonsPanel.add(rblPanel, BorderLayout.EAST);

        return itsButtonsPanel;
    }


    /**
     * Restores the default settings of the selected tab
     */
    public void  defaultValues() {
        try {
            // Defaults are restored only for the visible tab, leaving the other tab untouched.
            if(itsParamTabPane.getSelectedIndex()==  PRIMER_PARAM_TAB) {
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
            }
            else {

                // Location mode is reset only when its radio button is usable. When it is locked,
                // for example by the template option, range mode stays.
                if(itsPrimerLocationRBtn.isEnabled()) {
                    itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                    itsPrimerLocationRBtn.setSelected(true);
                    itsSeqLengthRBtn.setSelected(false);
                    setRangeTextFldEnabled(false);
                }
                itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                // Disabled checkboxes, as with SNP data, are left unchecked.
                if(itsAvoidTempStructChkBox.isEnabled())itsAvoidTempStructChkBox.setSelected(true);
                if(itsAvoidCHomologyChkBox.isEnabled())itsAvoidCHomologyChkBox.setSelected(true);
            }
        } catch (TKOutOfRangeException tKOutOfRangeException) {
           tKOutOfRangeException.printStackTrace();
        }
    }

    /**
     * Saves all values in parameters
     *
     * @return true if all the values are updated otherwise false
     */
    private boolean saveValues() {
        try {
              int TaqmaxRange =Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));

                for (int workNum = 0; workNum < itsSelSeqCount; workNum++) {
                   // A reversed range is repaired by swapping the two field values rather than
                   // being refused. This keeps "To" greater than or equal to "From" for the length
                   // check and for the range lists built later.
                   if (itsSeqLenToFldArr[workNum].getValue() < itsSeqLenFromFldArr[workNum].getValue()) {
                      int temp = itsSeqLenToFldArr[workNum].getValue();
                      itsSeqLenToFldArr[workNum].setValue(itsSeqLenFromFldArr[workNum].getValue());
                      itsSeqLenFromFldArr[workNum].setValue(temp);
                  }

                 // Only in sequence-range mode, a range whose end minus start reaches
                 // TAQMAN_MAX_LENGTH_RANGE is refused. With a limit of 1000, positions 1 to 1000
                 // (difference 999) pass and 1 to 1001 fail, and focus moves to the offending "To"
                 // field.
                 if(itsSeqLengthRBtn.isSelected() && itsSeqLenToFldArr[workNum].getValue() - itsSeqLenFromFldArr[workNum].getValue() >= TaqmaxRange) {
                    String message = MSGBundle.getValue("SEQ_LENGTH_RANGE_DIFF") + " " + TaqmaxRange + ".";
                    JOptionPane.showMessageDialog(getParent(), message,
                                               MSGBundle.getValue("INVALID_RANGE"),JOptionPane.ERROR_MESSAGE);
                    itsSeqLenToFldArr[workNum].grabFocus();
                    return false;
                 }
            }
           if(!checkBounds())  return false;

           itsPrimerSearchParams.setOptimizeTm(itsOptTMRadioBtn.isSelected());
           itsPrimerSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
           itsPrimerSearchParams.setIdealTa( itsTargetTATextFld.getValue());
           itsPrimerSearchParams.setTmTolerance( itsTmToleranceTextFld.getValue());
           itsPrimerSearchParams.setTaTolrence( itsTaToleranceTextFld.getValue());
           itsPrimerSearchParams.setMinLength( itsMinPrimerLenTextFld.getValue());
           itsPrimerSearchParams.setMaxLength( itsMaxPrimerLenTextFld.getValue());
           // Minimum and maximum primer length are swapped when entered the wrong way round. The
           // field values are read again because the parameter object already holds the reversed
           // pair.
           if ( itsPrimerSearchParams.getMinLength() >  itsPrimerSearchParams.getMaxLength()) {
              itsPrimerSearchParams.setMinLength( itsMaxPrimerLenTextFld.getValue());
              itsPrimerSearchParams.setMaxLength( itsMinPrimerLenTextFld.getValue());
          }
           itsPrimerSearchParams.setAlternateOligoCount( itsPrimerNoTxtFld.getValue());
           itsPrimerSearchParams.setMinProductLen( itsMinProductTextFld.getValue());
           itsPrimerSearchParams.setMaxProductLen( itsMaxProductTextFld.getValue());
           // The same swap as for primer length, applied to the product length, so the parameters
           // always end with min less than or equal to max.
           if ( itsPrimerSearchParams.getMinProductLen() >  itsPrimerSearchParams.getMaxProductLen()) {
              itsPrimerSearchParams.setMinProductLen( itsMaxProductTextFld.getValue());
              itsPrimerSearchParams.setMaxProductLen( itsMinProductTextFld.getValue());
           }

           itsPrimerSearchParams.setEntireSeq(false);
           // SNP status 1 forces search location 4 and clears both range radio buttons. In that
           // case no range lists are rebuilt and the checkbox settings are not copied.
           if(itsSNPStatus==1){
            itsPrimerSearchParams.setSearchLocation(4);
            // no ranges are to be set for SNP sequences
            itsSeqLengthRBtn.setSelected(false);
            itsPrimerLocationRBtn.setSelected(false);
        }

        else {
            if(itsSeqLengthRBtn.isSelected()) {
                itsPrimerSearchParams.setSearchLocation(5);
                // New lists are built on each save, so callers of getRangeStartPosList and
                // getRangeEndPosList get only the latest ranges. Entry i in each list belongs to
                // the i-th selected sequence.
                itsRangeStartPosList = new ArrayList();
                itsRangeEndPosList = new ArrayList();
                for(int index=0; index<itsSeqLenFromFldArr.length; index++) {
                    itsRangeStartPosList.add(new Integer(itsSeqLenFromFldArr[index].getValue()));
                    itsRangeEndPosList.add(new Integer(itsSeqLenToFldArr[index].getValue()));
                }
            }
            // default as well as primer location selected

            else {
              String searchLoc = (String)itsPrimerLocCmbBox.getSelectedItem();
              if(searchLoc.equals(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM")))
                 itsPrimerSearchParams.setSearchLocation(7);
              else if(searchLoc.equals(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM")))
                  itsPrimerSearchParams.setSearchLocation(8);
              else itsPrimerSearchParams.setSearchLocation(2);
            }


            // The checkbox state is copied only when the option may be used. Otherwise the value
            // forced to false in the constructor is kept.
            if(isTemplateSearchedOnSeq)itsPrimerSearchParams.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isSelected());
            if(isCHomologySearchedOnSeq)itsPrimerSearchParams.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
        }

        // The advanced dialog copies its own values only after every basic value has been saved,
        // and only on the success path.
        itsAdvanceDlg.setAdvanceValues();
        return true;

        } catch (TKOutOfRangeException tKOutOfRangeException) {
        tKOutOfRangeException.printStackTrace();
          return false;
        }
    }

    /**
     * Save the values and use in other classes.
     *
     * @return true if all the values are updated otherwise false
     */
    public boolean setValues()
    {
        // The focused field is validated before saving. Its pending text may not be committed yet,
        // and saveValues checks it again after the range loop.
        boolean saved = checkBounds();
        if(!saved)return saved;
        else
            try{
                 return saveValues();
            } catch (Exception e){
                e.printStackTrace();
            }

        // Reached only when saveValues threw something other than TKOutOfRangeException. The
        // exception is printed and the method still reports success.
        return true;
    }

    /**
     * Sets the action according to the given command.
     *
     * @param ae The generated ActionEvent.
     */
    protected void actions(ActionEvent ae){
        // Focus moves only when the current field is valid. After the advanced dialog closes,
        // focus returns to the active temperature field.
        if (ae.getActionCommand().equals("Primer")){
            if (checkBounds()) {
                itsAdvanceDlg.showAdvanceParamDlg( PRIMER_PARAM);
                if(itsOptTMRadioBtn.isSelected())itsTargetTMTextFld.grabFocus();
                else itsTargetTATextFld.grabFocus();
            }
        }
        else if (ae.getActionCommand().equals("Primer Pair")){
            if (checkBounds()) {
                itsAdvanceDlg.showAdvanceParamDlg( PRIMER_PAIR_PARAM);
                itsMinProductTextFld.grabFocus();
            }
        }

        else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {

            boolean result = checkForTemplateAndCrossHomology();
            // checkForTemplateAndCrossHomology runs first, so a blocking message about missing
            // accession numbers is shown before any value is written into the parameter object.
            if( result && setValues()) {
                int dif = LENGTH_RANGE;
                // The absolute gap between maximum and minimum primer length must stay below
                // LENGTH_RANGE. With LENGTH_RANGE 25, lengths 18 and 30 (gap 12) pass, while 18
                // and 45 (gap 27) show the OUT_OF_RANGE_DIFF message.
                if(Math.abs(itsPrimerSearchParams.getMaxLength() - itsPrimerSearchParams.getMinLength()) < dif) {
                    // The smaller of the two primer lengths. The same min is taken again on the
                    // next line for the product lengths, so the check uses the shortest product as
                    // well.
                    int minProdLen=  Math.min(itsPrimerSearchParams.getMinLength(), itsPrimerSearchParams.getMaxLength());
                    int maxProdLen = Math.min(itsPrimerSearchParams.getMinProductLen(), itsPrimerSearchParams.getMaxProductLen());
                // saveValues always calls setEntireSeq(false) before this point, so on this path
                // the product-length check is the branch that runs.
                if(!itsPrimerSearchParams.getEntireSeq()) {
                        // The product must be more than twice the shortest primer. With a shortest
                        // primer of 20, a product of 41 passes and 40 is refused with
                        // SMALL_PROD_LEN, which keeps the dialog open on the primer tab.
                        if(maxProdLen > 2 * minProdLen) {
                            // itsOption 0 marks a confirmed search. The file is written before
                            // dispose so the next dialog starts from these values.
                            itsOption = 0;
                            writePrimerParam();
                            dispose();
                        }
                        else {
                                itsParamTabPane.setSelectedIndex(PRIMER_PARAM_TAB);
                                JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("SMALL_PROD_LEN"),
                                                     PApplication.APP_TITLE,
                                                     JOptionPane.INFORMATION_MESSAGE);
                                itsMinProductTextFld.grabFocus();
                        }

                    }
                else{
                    // setValues runs a second time here. If it fails, the dialog stays open
                    // without writing.
                    if(setValues()) {
                            writePrimerParam();
                            itsOption = 0;
                            dispose();
                    }
                }
                }
                else {
                    String message = MSGBundle.getValue("OUT_OF_RANGE_DIFF") + " " + dif + ".";
                    itsParamTabPane.setSelectedIndex(PRIMER_PARAM_TAB);
                    JOptionPane.showMessageDialog(getParent(), message,
                                               PApplication.APP_TITLE,
                                               JOptionPane.INFORMATION_MESSAGE);
                    itsMaxPrimerLenTextFld.grabFocus();
                }
            }
        }

        else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
            defaultValues();
        }
        else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
            if(checkBounds())
            {
                itsHelpDialog =  new HelpDialog(itsParentFrame,itsHelpFile);
                itsHelpDialog.showHelp();
            }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }


    /**
     * This method returns the PrimerSearchParameter  variable
     * @return The <code>PrimerParameters</code> value
     */
    public Object getParameters() {
        return itsPrimerSearchParams;
    }


    /**
     * Saves the Primer Parameters in a file
     */
    private  void  writePrimerParam()
    {
        ObjectOutputStream objOutput;
        try{
           // The file sits under the working directory, in DATA_FILES_FOLDER, named by
           // SYBR_PRIMER_PARAM. readPrimerParam reads the same path.
           objOutput = new ObjectOutputStream(new FileOutputStream( System.getProperty("user.dir")+System.getProperty("file.separator")+
                                                                     FileBundle.getValue("DATA_FILES_FOLDER")+
                                                                     System.getProperty("file.separator")+
                                                                     FileBundle.getValue("SYBR_PRIMER_PARAM")));
           // The stream is closed after writing. An IOException is only printed and the search
           // goes ahead.
           objOutput.writeObject(itsPrimerSearchParams);
           objOutput.close();
        }
        catch(IOException ex) {
          ex.printStackTrace();
        }

    }

 /**
   * Reads the last used Primer Parameters from the parameter file.
   * If they can't be read, it returns the default values.
   *
   * @return SYBRGreenPrimerParams with last used option or default values.
   */

 private PrimerParameters  readPrimerParam()
 {
     ObjectInputStream    objInput;
     SYBRGreenPrimerParams rtn_taqManParam = null;

      try {
         objInput = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")+
                                                              System.getProperty("file.separator") +
                                                              FileBundle.getValue("DATA_FILES_FOLDER") +
                                                              System.getProperty("file.separator") +
                                                              FileBundle.getValue("SYBR_PRIMER_PARAM")));
         // Only an object of this class is accepted. A file holding any other type raises a
         // ClassCastException, which falls back to the defaults.
         rtn_taqManParam =   (SYBRGreenPrimerParams)objInput.readObject();
         objInput.close();

      }
      catch (Exception ex) {
          // a missing or unreadable file falls back to the defaults below
      }

      if (rtn_taqManParam == null) {

          //Creating Default SYBRGreenPrimer Param
          rtn_taqManParam = new SYBRGreenPrimerParams();
      }

      return rtn_taqManParam;
 }

    /**
     * Retruns the StartPositions from the primer location
     *
     * @return itsRangeStartPosList The StartPositions from the primer location
     */

    public List getRangeStartPosList() {

        return itsRangeStartPosList;

    }
    /**
     * Returns the EndPositions from the primer location
     *
     * @return itsRangeEndPosList The EndPositions from the primer location
     */

    public List getRangeEndPosList() {

        return itsRangeEndPosList;

    }

    public Component getIntiatorComponent() {

        // In range mode the first row's From field takes initial focus. This assumes at least one
        // sequence.
        if(itsSeqLengthRBtn.isSelected())
            return itsSeqLenFromFldArr[0];
        else
            return itsPrimerLocationRBtn;

    }

     /**
     * <p>This class implements the <code>ChangeListener</code> for identifying the state
     * change of the tab panel on selecting any one of them. As a result,
     * it handles the acrions that needs to be performed on changing any of the tabs.</p>
     */

    protected class TabChangeListener implements ChangeListener {
        /**
         * This method is called whenever the target tab is changed. It keeps the
         * previous tab selected while its values are not valid.
         */
        public void stateChanged(ChangeEvent ce) {
            // A tab switch is accepted only when the focused field is in range and every value
            // saves. Otherwise the pane snaps back to the last accepted tab, so the user cannot
            // leave a tab while its values are invalid.
            if (itsParamTabPane.getSelectedIndex() != itsLastSelectedTab  && checkBounds() && setValues()) {
                // Record the new tab only after a successful save. A later failed switch then
                // returns to this tab and not to an older one.
                itsLastSelectedTab = itsParamTabPane.getSelectedIndex();
                if(itsParamTabPane.getSelectedIndex()== PRIMER_PARAM_TAB){
                    if(itsOptTARadioBtn.isSelected())itsTargetTATextFld.requestFocus();
                    else itsTargetTMTextFld.requestFocus();
                }
                else {
                    // When location mode is locked or not selected, focus goes to the first range
                    // field instead.
                    if(itsPrimerLocationRBtn.isEnabled() && itsPrimerLocationRBtn.isSelected())itsPrimerLocationRBtn.requestFocus();
                    else itsSeqLenFromFldArr[0].requestFocus();
                }
            } else {
                // Calling setSelectedIndex here fires this listener again. The first condition
                // then sees the index equal to itsLastSelectedTab and only repeats the same reset,
                // so the recursion stops after one extra call.
                itsParamTabPane.setSelectedIndex(itsLastSelectedTab);
            }
        }
    }//end

/**
     * This inner class is used to listen to the state change of
     * JRadioButton. Action is taken on change of any of the JRadioButton
     * Like itsOptTARadioBtn and itsOptTMRadioBtn
     */

    private class TATMRBListener implements ItemListener {

        /**
         * Invoked when JRadioButton is changed
         * take respective action
         *
         */
        public void itemStateChanged(ItemEvent evnt) {

            //proper source must be passed
            if (evnt.getStateChange() == ItemEvent.SELECTED
                              && evnt.getSource() instanceof JRadioButton) {
                JRadioButton rbTA_TM = (JRadioButton)evnt.getSource();
                // The source button is identified by its label text, so these keys must match the
                // ones used to build the radio buttons.
                if(rbTA_TM.getText().equals(MenuBundle.getValue("TARGET_TA_RADIOBTN")))setPrimerTMTextFldEnabled(false);
                else if(rbTA_TM.getText().equals(MenuBundle.getValue("TARGET_TM_RADIOBTN")))setPrimerTMTextFldEnabled(true);
                
            } //end of if.
        }
    }

    private class SYBRGreenPrimerItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent evnt) {

            if(evnt.getSource() instanceof JCheckBox ) {
                JCheckBox chkBox = (JCheckBox)evnt.getSource();

                // The source is matched by label text, so the cross-homology box, which has no
                // listener, could never match here anyway.
                if (chkBox.getText().equals(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"))) {
                    //if user checks template structure

                    if(evnt.getStateChange() == ItemEvent.SELECTED &&
                           chkBox.isEnabled()) {
                        // disable the primer location radio button
                        // and the Primer Location combo box.
                       itsPrimerLocationRBtn.setEnabled(false);
                       // Selecting the template option forces range mode: the combo box shows
                       // "anywhere" and is disabled, and the known locations fill the locked range
                       // fields.
                       itsPrimerLocCmbBox.setEnabled(false);
                       itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
                       //select the sequence range radio button.
                       itsSeqLengthRBtn.setSelected(true);
                       setRangeTextFldsEditable(false);
                       setSearchLocations();
                    }

                    // when user again unchecks it.
                    // enable the originally disabled radio button
                    else {
                       
                        // On deselection the range fields are made editable again only in range
                        // mode. The known locations are replaced by field defaults only when the
                        // box is truly unchecked.
                        if(itsSeqLengthRBtn.isSelected())setRangeTextFldsEditable(true);
                       
                        itsPrimerLocationRBtn.setEnabled(true);
                        itsSeqLengthRBtn.setEnabled(true);
                        if (((JCheckBox)evnt.getSource()).isSelected() == false)
                            resetSearchLocations();
                   }
                }
            }

            else {// then it has to be radio buttons with no source as JCheckBox
            // Only SELECTED events act, so the DESELECTED event fired by the other button in the
            // group is ignored.
            if(evnt.getStateChange() == ItemEvent.SELECTED) {
                JRadioButton rBtn = (JRadioButton)evnt.getSource();
                if(rBtn.getText().equals(MenuBundle.getValue("ANYWHERE_RBTN")))setRangeTextFldEnabled(false);
                else if(rBtn.getText().equals(MenuBundle.getValue("SEQ_RANGE")))setRangeTextFldEnabled(true);


           }
          }
        }
    }

}
