/*
 * Collects the settings for a resequencing probe search on the first selected sequence, loading a
 * saved parameter factory keyed by that sequence number and writing it back when Search succeeds.
 * The constructor loads the factory, builds the numeric fields from its current parameter set,
 * lays out the panels, then sets the check boxes from the stored flags and the repeat-region and
 * project BLAST flags passed in. Probe length picks one of six parameter sets in the factory, in
 * bands of ten from 25 to 64 with open ends below and above, so changing it swaps which set the
 * dialog edits and resets the range and Tm values to that set's defaults. Search copies every
 * field into the current set, checks the region against the probe length, stores the set at its
 * band index, saves and hides the dialog.
 */
package com.braderen.oligoproject.resequencing.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.resequencing.data.ReseqProbeParameterFactory;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.resequencing.ResequencingBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *  resequencing probe dialog.
 *
 */
public class ResequencingDlg extends PAbstractDlg {
    /**
     * Column width shared by every numeric field in the dialog.
     */
    private final int COL_SIZE=6;

    private JButton itsAdvanceBtn;

    private JButton itsDefaultBtn;
    private JCheckBox itsAvdCrsHybChkBox;
    private JCheckBox itsAvdRptRgnChkBox;

    /**
     * Region start and end, both limited to 1 through itsSeqLength when built.
     */
    private IntegerField itsFrmRgnTxtField;
    private IntegerField itsToRgnTxtField;
    /**
     * Package-visible so ProbeFocusListener can read it; its focus loss is what switches parameter
     * sets.
     */
    IntegerField itsPrbLengthTxtField;

    private FloatField itsTgtTMFrmTxtField;
    private FloatField itsTgtTMTolTxtField;

    private ReseqAdvDlg itsAdvanceDlg;
    private Component itsFocusOwner;
    /**
     * Upper limit and default for the region end field, and the value the end is reset to on
     * Default.
     */
    protected int itsSeqLength;

    /**
     * Same value that actions() puts in itsOption when the Default button is pressed.
     */
    public static final int DEFAULT_OPTION = 3;

    private final int MAX_DIGITES=6;
    private boolean itsRptRgnStatus;
    private boolean itsProjectBlastStatus;

    /**
     * The parameter set the dialog edits; updateParamValue replaces it with another set from the
     * factory, so references taken earlier may point to a set no longer edited.
     */
    private ReseqProbeParameters itsResequencingParams;
    public ReseqProbeParameterFactory itsReseqProbeParameterFactory;
    /**
     * Band index 0 to 5 chosen from the probe length; Search stores the current set at this index.
     */
    public int itsSelectedIndx;
    private TopFrame itsTopFrame;
   private SelectedSeqInfo itsSelectedSeqInfo ;
   float itsThresholdValue=70.0F;
   /**
    * Built during field initialization with this dialog; it only keeps the reference, so nothing
    * on the dialog is read until a focus loss.
    */
   final ProbeFocusListener itsPrbListener=new ProbeFocusListener(this);
   private String itsHelpIndex = "";
   private String itsAdvHelpIndex = "";

    /**
     * constructor.
     */
    public ResequencingDlg(TopFrame topFrame, boolean repeatRegionStatus, boolean projectBlastStatus, String helpIndex, String advHelpIndex, int seqLength) {
        super(topFrame, MSGBundle.getValue("RESEQ_PROBE_DLG_TITLE"));
        itsHelpIndex = helpIndex;
        itsAdvHelpIndex = advHelpIndex;
        itsTopFrame=topFrame;
        // Only the first selected sequence is used; its sequence number keys both the database
        // read and the write.
        itsSelectedSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
        // Must come after itsSelectedSeqInfo is set, because readParamsFromDB reads its sequence
        // number.
        itsReseqProbeParameterFactory=readParamsFromDB();
        itsResequencingParams= itsReseqProbeParameterFactory.getCurrParameter();
        // Set before initializeComponents, which uses it as the limit for the region fields.
        itsSeqLength = seqLength;
        itsRptRgnStatus = repeatRegionStatus;
        itsProjectBlastStatus = projectBlastStatus;
        // Fields are created before setLayout places them, and the check boxes only exist after
        // setLayout, so the selection and enabling steps below must follow both calls.
        initializeComponents();
        setLayout();
        if (itsResequencingParams.getAvoidCrsHybrid())
            itsAvdCrsHybChkBox.setSelected(true);
        else itsAvdCrsHybChkBox.setSelected(false);

        if (itsResequencingParams.getAvoidRptRgn())
            itsAvdRptRgnChkBox.setSelected(true);
        else itsAvdRptRgnChkBox.setSelected(false);

        // The project BLAST flag is passed as the search status, so the cross-hybrid box is
        // enabled exactly when that flag is true.
        setDisable(itsProjectBlastStatus,itsRptRgnStatus);

        pack();
    }

    /**
     * initialize components.
     */
    public void initializeComponents() {
        super.initializeComponents();
        // Built here so setValues can read its limit fields when Search is pressed.
        itsAdvanceDlg = new ReseqAdvDlg(this, itsHelpIndex, itsAdvHelpIndex);

        try {
            // Passes the stored lower range, the limits 1 and itsSeqLength, and the stored range
            // default.
            itsFrmRgnTxtField = new IntegerField(itsResequencingParams.getReseqLowerRange(), 1,itsSeqLength , itsResequencingParams.getReseqRangeLRDefault());
            itsFrmRgnTxtField.validateOnFocusLost(true);
            itsFrmRgnTxtField.setColumns(COL_SIZE);


            int val;
            // When the probe status equals the first search status the end is the whole sequence;
            // otherwise the stored end is used, with 0 treated as unset, so a stored 0 on an 800
            // bp sequence shows 800.
            if(itsSelectedSeqInfo.getProbeStatus().equals(IAppParameters.SEARCH_STATUS[0]))
                 val=itsSeqLength;
            else {
                val=itsResequencingParams.getReseqUpperRange();
                if(val==0)
                    val=itsSeqLength;
            }
            itsToRgnTxtField = new IntegerField(val, 1, itsSeqLength , itsSeqLength);
            itsToRgnTxtField.validateOnFocusLost(true);
            itsToRgnTxtField.setColumns(COL_SIZE);


            int prbLength=itsResequencingParams.getProbeLength();

            // Probe length field is limited to 10 through 99 regardless of the sequence length.
            itsPrbLengthTxtField = new IntegerField(prbLength, 10, 99, itsResequencingParams.getProbeLengthDefault());
            itsPrbLengthTxtField.validateOnFocusLost(true);
            itsPrbLengthTxtField.setColumns(COL_SIZE);

            // Tm limits come from the parameter set current at construction and are not rebuilt
            // when the band changes; only the value is reset later through setValue.
            itsTgtTMFrmTxtField = new FloatField(itsResequencingParams.getIdealTm(),  itsResequencingParams.getIdealTmLR(), itsResequencingParams.getIdealTmUR(),itsResequencingParams.getIdealTmDefault(),COL_SIZE);
            itsTgtTMFrmTxtField.validateOnFocusLost(true);
            itsTgtTMFrmTxtField.setColumns(COL_SIZE);

            itsTgtTMTolTxtField = new FloatField( itsResequencingParams.getTmTolerance(), itsResequencingParams.getTmToleranceLR(), itsResequencingParams.getTmToleranceUR(),itsResequencingParams.getTmToleranceDefault() ,COL_SIZE);
            itsTgtTMTolTxtField.validateOnFocusLost(true);
            itsTgtTMTolTxtField.setColumns(COL_SIZE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Losing focus on the probe length field re-selects the parameter band when the value
        // differs from the stored length.
        itsPrbLengthTxtField.addFocusListener(itsPrbListener);
        itsPrbLengthTxtField.addKeyListener(new ResequencingDlgClosure(this));

        itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
        itsAdvanceBtn.setMnemonic(KeyEvent.VK_N);
        // Mnemonic is N, since other letters are taken by the labels and check boxes in setLayout.
        itsAdvanceBtn.addActionListener(new AdvanceBtnListener());

    }

    /**
     * Sets probe parameters based on probe size.
     *@param prbLen int
     */
    public void updateParamValue(int prbLen ){

         // The six ranges are disjoint and cover every int, so exactly one branch runs: 30 gives
         // set 1 and index 1, 24 gives set 0, 70 gives set 5.
         if (prbLen <= 24){
             itsResequencingParams = itsReseqProbeParameterFactory.getProbeParameter(0);
             itsSelectedIndx=0;
         }
         if (prbLen >= 25 && prbLen <= 34){
             itsResequencingParams = itsReseqProbeParameterFactory.getProbeParameter(1);
             itsSelectedIndx=1;
         }
         if (prbLen >= 35 && prbLen <= 44){
             itsResequencingParams = itsReseqProbeParameterFactory.getProbeParameter(2);
             itsSelectedIndx=2;
         }
         if (prbLen >= 45 && prbLen <= 54){
             itsResequencingParams = itsReseqProbeParameterFactory.getProbeParameter(3);
             itsSelectedIndx=3;
        }
         if (prbLen >= 55 && prbLen <= 64){
             itsResequencingParams = itsReseqProbeParameterFactory.getProbeParameter(4);
             itsSelectedIndx=4;
        }
         if (prbLen >= 65 ){
             itsResequencingParams = itsReseqProbeParameterFactory.getProbeParameter(5);
             itsSelectedIndx=5;
         }

        // Carries the dialog's current region, flags and the new length into the newly chosen set;
        // Tm and tolerance are left as that set holds them. An out-of-range field stops the copy
        // at that setter and only prints the trace.
        try {
            itsResequencingParams.setReseqLowerRange(itsFrmRgnTxtField.getValue());
            itsResequencingParams.setReseqUpperRange(itsToRgnTxtField.getValue());
            itsResequencingParams.setAvoidCrsHybrid(itsAvdCrsHybChkBox.isSelected());
            itsResequencingParams.setAvoidRptRgn(itsAvdRptRgnChkBox.isSelected());
            itsResequencingParams.setProbeLength(prbLen);
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }
    }


    /**
     *  Sets the enable disable option to the avoid repeat region
     *   and avoid cross hybrid options
     */
    public void setDisable(boolean searchStatus,boolean rptRgnStatus){

       // With the BLAST flag true the box follows searchStatus; with it false the block below
       // disables and clears it whatever this branch did, and also clears the stored flag.
       if (itsResequencingParams.getAvoidCrsHybrid()|| itsProjectBlastStatus){
            itsAvdCrsHybChkBox.setEnabled(searchStatus);
       }else{
            itsAvdCrsHybChkBox.setEnabled(false);
            itsAvdCrsHybChkBox.setSelected(false);
       }

       if (!itsProjectBlastStatus){

          itsAvdCrsHybChkBox.setEnabled(false);
          itsAvdCrsHybChkBox.setSelected(false);
          itsResequencingParams.setAvoidCrsHybrid(false);
       }


       // With repeat regions available the box mirrors the stored flag and its enabled state is
       // untouched; otherwise it is disabled and cleared, and setValues then stores false.
       if(rptRgnStatus){
        itsAvdRptRgnChkBox.setSelected(itsResequencingParams.getAvoidRptRgn());
       } else{
        itsAvdRptRgnChkBox.setEnabled(false);
        itsAvdRptRgnChkBox.setSelected(false);
       }
   }

    /**
     * Parent method overridden.
     *
     * @return the button panel
     */
    protected JPanel btnPanel() {
        // Installs the dialog's field focus manager as the current one before the buttons that use
        // it are wired.
        FocusManager.setCurrentManager(itsTKFldFocusManager);
        JPanel mainPnl = new JPanel();
        mainPnl.setLayout(new BorderLayout());
        //to create navigation panel
        JPanel navPnl = new JPanel();
        itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        navPnl.setLayout(new BoxLayout(navPnl, BoxLayout.X_AXIS));
         JPanel navBtnPnl = new JPanel();
         navBtnPnl.add(itsDefaultBtn);
         itsDefaultBtn.setMnemonic(KeyEvent.VK_D);

        // the OK button acts as the search button
        itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));

        //adding components to panel
        navPnl.add(itsOkBtn);
        navPnl.add(Box.createRigidArea(new Dimension(5, 5)));
        navPnl.add(itsCancelBtn);
        navPnl.add(Box.createRigidArea(new Dimension(5, 5)));
        navPnl.add(itsHelpBtn);
        navPnl.add(Box.createRigidArea(new Dimension(5, 5)));

        // Help is given the OK button's size so the buttons on the right line up.
        itsHelpBtn.setMaximumSize(itsOkBtn.getPreferredSize());
        itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
        // Default and Search are sent to the shared button listener, which hands them to
        // actions().
        itsDefaultBtn.addActionListener(itsBtnListener);
        itsOkBtn.addActionListener(itsBtnListener);
        itsDefaultBtn.setDefaultCapable(false);
        mainPnl.add(navBtnPnl, BorderLayout.WEST);
        mainPnl.add(navPnl, BorderLayout.EAST);
        //setting key strokes to ignore
        char ca[] = new char[] {'H', 'D'};
        int ka[] = new int[] {KeyEvent.VK_ESCAPE};
        itsTKFldFocusManager.setIgnoreChars(ca);
        itsTKFldFocusManager.setIgnoreKeyEvents(ka);
        // Cancel, Help and Default get the field mouse listener; Search does not.
        TKFldMouseListener tklistener = new TKFldMouseListener();
        itsCancelBtn.addMouseListener(tklistener);
        itsHelpBtn.addMouseListener(tklistener);
        itsDefaultBtn.addMouseListener(tklistener);
        return mainPnl;
    }

    /**
     * Set default values.
     */
    public void setDefaultValues() {
        // Resets only the check boxes and the region and length fields; Tm values are reset by
        // setDefaultValuesForLength, which actions() calls right after this.
        itsAvdRptRgnChkBox.setSelected(false);
        itsAvdCrsHybChkBox.setSelected(false);
        itsPrbLengthTxtField.setText(String.valueOf(itsResequencingParams.getProbeLengthDefault()));
        itsFrmRgnTxtField.setText(String.valueOf(itsResequencingParams.getReseqRangeLRDefault()));
        // Region end goes back to the whole sequence rather than to a stored default.
        itsToRgnTxtField.setText(String.valueOf(itsSeqLength));
    }


     /**
      * Set Default values corrosponding to probe length changed
      */
    private void setDefaultValuesForLength(){
         try {
            // Reads the probe length field, so when run after setDefaultValues it picks the band
            // of the default length.
            updateParamValue(itsPrbLengthTxtField.getValue());
            // Overrides the region values updateParamValue just copied from the fields with the
            // range default and the full sequence length.
            itsResequencingParams.setReseqLowerRange(itsResequencingParams.getReseqRangeLRDefault());
            itsResequencingParams.setReseqUpperRange(itsSeqLength);
            // Tm and tolerance fields take the defaults of the newly selected set.
            itsTgtTMFrmTxtField.setValue(itsResequencingParams.getIdealTmDefault());
            itsTgtTMTolTxtField.setValue(itsResequencingParams.getTmToleranceDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the range Values
     * @return true if the range is at least half the probe length
     */
    public boolean validateValues() {
        // All three stay 0 if a field read throws, and the check below then runs on those zeros.
        int startRange = 0;
        int endRange = 0;
        int temp =0;
        int probeLength=0;
        int startRng2 = 0;
        try {
            startRange = itsFrmRgnTxtField.getValue();
            endRange = itsToRgnTxtField.getValue();
            probeLength=itsPrbLengthTxtField.getValue();
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }

        // Fails when the region, counted inclusively from start to end, is shorter than half the
        // probe length. With a probe length of 25 the threshold is 12.5, so a range of 1 to 12 is
        // refused and a range of 1 to 13 passes. A range entered in reverse counts the same, as
        // the fragmenter orders the bounds. If a field read throws, the value stays 0.
        if ((Math.abs(endRange - startRange) + 1) <  ((double) probeLength)/2) {
            JOptionPane.showMessageDialog(this,
                                          MSGBundle.getValue("RESEQ_ANALYSIS_STREACH_LENGTH_RANGE_DENY_MSG"),
                                          PApplication.APP_TITLE,
                                          JOptionPane.INFORMATION_MESSAGE);
             return false;
        }
        return true;
    }
    /**Get the component to request focus on it
     * @return Component
    */
   public Component getIntiatorComponent() {
       // Region start field receives the initial focus.
       return itsFrmRgnTxtField;
   }

    /**
     * Perfoms actions on user interactions.
     *
     */
    protected void actions(ActionEvent e) {

        // Search first stores the fields; a failure in setValues leaves the dialog open with
        // nothing saved.
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {
            if (setValues()) {
                int prbLen = 0;
                try {
                    prbLen = itsPrbLengthTxtField.getValue();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Same bands as updateParamValue; 45 gives index 3. Only the index is recomputed
                // here, not the set being edited.
                if (prbLen <= 24)
                    itsSelectedIndx = 0;
                if (prbLen >= 25 && prbLen <= 34)
                    itsSelectedIndx = 1;
                if (prbLen >= 35 && prbLen <= 44)
                    itsSelectedIndx = 2;
                if (prbLen >= 45 && prbLen <= 54)
                    itsSelectedIndx = 3;
                if (prbLen >= 55 && prbLen <= 64)
                    itsSelectedIndx = 4;
                if (prbLen >= 65)
                    itsSelectedIndx = 5;

                // On a region shorter than half the probe length focus goes back to the start
                // field and the dialog stays open.
                if (validateValues()) {
                    itsReseqProbeParameterFactory.setParameterType(itsSelectedIndx);
                    // Stores the factory's current parameter set at the chosen index before the
                    // whole factory is written.
                    itsReseqProbeParameterFactory.setProbeParameter(itsReseqProbeParameterFactory.getCurrParameter(), itsSelectedIndx);
                    writeProbeParamToDB();
                    // 0 marks a completed search; Default sets 3.
                    itsOption = 0;
                    this.hide();
                } else {
                    itsFrmRgnTxtField.grabFocus();
                }
            }
        } // end if-search
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
            try {
                setDefaultValues();
                setDefaultValuesForLength();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            itsOption = 3;
        }
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                // Help opens on the main help index; the advanced help index is only passed to
                // ReseqAdvDlg.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
                itsHelpDialog.showHelp();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"))) {
            // Cancel leaves itsOption as it was and saves nothing.
            closeDialog();
        }
    }

    /**
     * Sets the field values.
     *
     * @return true if all values were valid and stored
     */
    public boolean setValues() {
        try {
            // With no focus owner the method fails at once without storing anything.
            Component focusOwner=this.getFocusOwner();
            if(focusOwner==null)
                return false;
                if(focusOwner instanceof PJTextField){
                        // An invalid focused text field makes the method return false: getValue is
                        // called on it and either throws, caught below with false, or returns,
                        // after which valid, being false, is returned.
                        boolean valid=((PJTextField)focusOwner).validateText();
                            if(!valid){
                                if(focusOwner instanceof  IntegerField )
                                    ((IntegerField)focusOwner).getValue();
                                if (focusOwner instanceof  FloatField)
                                     ((FloatField)focusOwner).getValue();
                                return valid;
                           }
                   }


            // Order matters on failure: an out-of-range read returns false, but setters already
            // run before it keep their new values.
            itsResequencingParams.setReseqLowerRange(itsFrmRgnTxtField.getValue());
            itsResequencingParams.setReseqUpperRange(itsToRgnTxtField.getValue());
            itsResequencingParams.setProbeLength(itsPrbLengthTxtField.getValue());
            itsResequencingParams.setIdealTm(itsTgtTMFrmTxtField.getValue());
            itsResequencingParams.setTmTolerance(itsTgtTMTolTxtField.getValue());
            // A disabled repeat-region box always stores false.
            if (itsAvdRptRgnChkBox.isEnabled())
                itsResequencingParams.setAvoidRptRgn(itsAvdRptRgnChkBox.isSelected());
            else itsResequencingParams.setAvoidRptRgn(false);

            // A disabled cross-hybrid box leaves the stored flag as setDisable or the loaded
            // parameters set it.
            if (itsAvdCrsHybChkBox.isEnabled())
                itsResequencingParams.setAvoidCrsHybrid(itsAvdCrsHybChkBox.isSelected());

            // Advanced limits are read straight from ReseqAdvDlg's fields, so they are stored even
            // when that dialog was never shown.
            itsResequencingParams.setHairpin3EndDG((itsAdvanceDlg.itsHairpin3EndDGlimTextFld.getValue()));
            itsResequencingParams.setHairpinInternalDG((itsAdvanceDlg.itsInternalHairpinDGlimTextFld.getValue()));
            itsResequencingParams.setSelfDimerDG3EndDG(itsAdvanceDlg.itsSelfDimer3EndDGlimTextFld.getValue());
            itsResequencingParams.setSelfDimerInternalDG(itsAdvanceDlg.itsInternalSelfDimerDGlimTextFld.getValue());
            itsResequencingParams.setMaxRunLen((itsAdvanceDlg.itsMaxRunLenTextFld.getValue()));
         } catch (TKOutOfRangeException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Parent method overridden.
     *
     * @return the search type
     */
    public String getSearchType() {
        return "A";
    }

    /**
     * Returns resequencing probe parameters.
     *
     * @return the current probe parameters
     */
    public ReseqProbeParameters getReseqProbeParameters() {
        // Returns whichever set the dialog currently edits, which may change after a probe-length
        // change.
        return itsResequencingParams;
    }

    /**
     *  Write reseq probe paramaters to DB component
     */
    protected void writeProbeParamToDB() {
        try {
            // Saves the whole factory, all bands, under the sequence number and 0, the same key
            // readParamsFromDB reads; any failure is only printed.
            DBModuleFactory.getSearchParamsModule().add(itsSelectedSeqInfo.getSeqNo(), 0, itsReseqProbeParameterFactory);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set layout for all the components.
     */
    protected void setLayout() {
        // Each label is tied to its field with setLabelFor, so its mnemonic moves focus to that
        // field: R to the region start, O to the end, L to probe length, T to target Tm.
        JLabel rangeLabel = new JLabel(MenuBundle.getValue("TO_LBL1"));
        JLabel bpLabel = new JLabel(MenuBundle.getValue("BP_LBL"));
        JLabel regionLabel = new JLabel(MenuBundle.getValue("RGN_To_RESEQ_LBL"));

        rangeLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        rangeLabel.setLabelFor(itsToRgnTxtField);
        regionLabel.setDisplayedMnemonic(KeyEvent.VK_R);
        regionLabel.setLabelFor(itsFrmRgnTxtField);


        //Creating Search Region sub panel
        JPanel sublvl1 = new JPanel(new GridLayout(1, 0));
        // The search region row puts the label in one grid cell and both range fields with their
        // unit labels in the other.
        sublvl1.setBorder(BorderFactory.createTitledBorder(ResequencingBundle.getValue("RESEQUENCING_SRCH_RGN")));

        // Creating sub1 sub panel
        JPanel sublvl1_1 = new JPanel(new FlowLayout(FlowLayout.LEFT));

        sublvl1_1.add(regionLabel);

        JPanel sublvl1_2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl1_2.add(itsFrmRgnTxtField);
        sublvl1_2.add(rangeLabel);
        JPanel sublvl1_3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl1_3.add(itsToRgnTxtField);
        sublvl1_3.add(bpLabel);

        JPanel sublvl1_4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl1_4.add(sublvl1_2);
        sublvl1_4.add(sublvl1_3);

        sublvl1.add(sublvl1_1);
        sublvl1.add(sublvl1_4);

        // Vertical stack holding, from top, the search region, probe length and search parameter
        // panels.
        JPanel sublvl2 = new JPanel();
        sublvl2.setLayout(new BoxLayout(sublvl2, BoxLayout.Y_AXIS));
        JPanel sublvl2_1 = new JPanel(new GridLayout(1, 0));
        sublvl2_1.setBorder(BorderFactory.createTitledBorder(ResequencingBundle.getValue("DESIGN_PROBE_LENGTH")));

        JLabel pLengthLabel = new JLabel(MenuBundle.getValue("PROBE_LENGTH_LBL"));
        pLengthLabel.setDisplayedMnemonic(KeyEvent.VK_L);
        pLengthLabel.setLabelFor(itsPrbLengthTxtField);

        JPanel sublvl2_2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl2_2.add(pLengthLabel);
        JPanel sublvl2_3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel ll = new JLabel("");
        sublvl2_3.add(ll);
        sublvl2_3.add(itsPrbLengthTxtField);

        sublvl2_1.add(sublvl2_2);
        sublvl2_1.add(sublvl2_3);

        JPanel sublvl3 = new JPanel();
        sublvl3.setLayout(new BoxLayout(sublvl3, BoxLayout.Y_AXIS));
        sublvl3.setBorder(BorderFactory.createTitledBorder(ResequencingBundle.getValue("SEARCH_PARAMETER")));

        //Creating sub1 of level3
        JPanel sublvl3_1 = new JPanel(new GridLayout(1, 0));

        JLabel targetTMLabel = new JLabel(MenuBundle.getValue("TARGET_TM_LBL"));
        targetTMLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        targetTMLabel.setLabelFor(itsTgtTMFrmTxtField);

        JLabel cRangeLabel = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
        JLabel cDegreeLabel = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
        // sub2 of level 3

        JPanel sublvl3_2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl3_2.add(targetTMLabel);

        JPanel sublvl3_3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl3_3.add(itsTgtTMFrmTxtField);
        sublvl3_3.add(cRangeLabel);

        JPanel sublvl3_4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl3_4.add(itsTgtTMTolTxtField);
        sublvl3_4.add(cDegreeLabel);

        JPanel sublvl3_5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl3_5.add(sublvl3_3);
        sublvl3_5.add(sublvl3_4);

        sublvl3_1.add(sublvl3_2);
        sublvl3_1.add(sublvl3_5);

        // Sub 2 of level 3
        itsAvdCrsHybChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CROSS_HYBRID_CHBOX"));
        itsAvdCrsHybChkBox.setMnemonic(KeyEvent.VK_C);
        JPanel sublvl3_2_2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl3_2_2.add(itsAvdCrsHybChkBox);
        JPanel sublvl3_2_1 = new JPanel(new GridLayout(1, 0));

        // create avoid repeat region check button
        itsAvdRptRgnChkBox = new JCheckBox(MenuBundle.getValue("AVOID_RPT_RGN_CHBOX"));
        itsAvdRptRgnChkBox.setMnemonic(KeyEvent.VK_P);
        JPanel sublvl3_2_3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        sublvl3_2_3.add(itsAvdRptRgnChkBox);

        // Advanced button shares a row with the repeat-region box, aligned right.
        JPanel sublvl3_2_4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        sublvl3_2_4.add(itsAdvanceBtn);


        sublvl3_2_1.add(sublvl3_2_3);
        sublvl3_2_1.add(sublvl3_2_4);

        // add all the sublvls
        sublvl3.add(sublvl3_1);
        sublvl3.add(sublvl3_2_2);
        sublvl3.add(sublvl3_2_1);

        sublvl2.add(sublvl1);
        sublvl2.add(sublvl2_1);
        sublvl2.add(sublvl3);

        //Adding the main panel to the content pane
        getContentPane().add(sublvl2, BorderLayout.CENTER);
        // Button panel is built last, after itsOkBtn and the other inherited buttons can be
        // relabelled and wired.
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
        // Fixed size and fixed screen position.
        this.setResizable(false);
        this.setLocation(250, 130);
    }



    /**
     * Reads resequencig probeparameter from database.
     *
     * @return the stored parameter factory, or a new one if none is stored
     */
    protected ReseqProbeParameterFactory readParamsFromDB() {
         ReseqProbeParameterFactory factory=null;
        int sno=itsSelectedSeqInfo.getSeqNo();
        try {
            // The result is cast to the factory type; a missing entry yields a fresh factory, and
            // if the lookup throws the trace is printed and null is returned.
            factory=(ReseqProbeParameterFactory)DBModuleFactory.getSearchParamsModule().
                        getParam(sno,0);
            if(factory==null)
                factory=new ReseqProbeParameterFactory();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return factory;
    }
      /* inner class AdvanceBtnListener
    * */
   private class AdvanceBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Opens the advanced dialog unless itsFocusOwner is a text field holding invalid text;
            // for such a field getValue is called and a range exception is only printed.
            if (e.getActionCommand().equals((MenuBundle.getValue("ADVANCE_BTN")))) {
                boolean valid=true;

                Component focusOwner=itsFocusOwner;
                        if(focusOwner instanceof PJTextField){
                                  valid=((PJTextField)focusOwner).validateText();
                                  try{
                                      if(!valid){
                                          if(focusOwner instanceof  IntegerField )
                                              ((IntegerField)focusOwner).getValue();
                                          if (focusOwner instanceof  FloatField)
                                               ((FloatField)focusOwner).getValue();
                                     }
                                  }catch(TKOutOfRangeException exc){
                                    exc.printStackTrace();
                                  }
                         }

                 if(valid)
                    itsAdvanceDlg.showDlg();
            }
        }
    }

    /**
     * Static, so it reaches the dialog through the stored reference; being nested, it may still
     * read the dialog's private fields.
     */
    static class ProbeFocusListener extends FocusAdapter{
        private final ResequencingDlg itsDlg;

        public ProbeFocusListener(ResequencingDlg dlg) {
            itsDlg=dlg;
        }

         public void focusLost(FocusEvent e){
                 try{
                        // Acts only on a real change: stored 25 and a typed 40 switch to set 2 and
                        // reset range, Tm and advanced defaults. updateParamValue stores 40 into
                        // that set, so losing focus again with 40 does nothing.
                        if(itsDlg.itsResequencingParams.getProbeLength()!=itsDlg.itsPrbLengthTxtField.getValue()){
                            itsDlg.setDefaultValuesForLength();
                            itsDlg.itsAdvanceDlg.setDefaultValues();
                        }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
         }
    }
}
