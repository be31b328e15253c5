/*
 * Builds and manages the Swing controls for a probe search: a parameters box with target Tm,
 * tolerance, length range, a cross homology or multiplex checkbox and an Advanced button, plus two
 * tabs for SNP or expression probe location and for output options. One ProbeParameters object
 * supplies each numeric field's value, lower and upper limit and default when the fields are
 * built. reInitializeComponents can reload a new object into the same fields, and setValues writes
 * the fields back into it. The nested AdvanceDlg is a modal dialog that holds five of the panel's
 * own fields, so both share their text and state. Listeners enable and disable controls by SNP
 * count, design mode and selected location, and getFinalPanel must run before
 * reInitializeComponents, which retitles the panel it creates.
 */
package com.braderen.oligoproject.probe.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.probe.data.ProbeParameterFactory;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldFocusManager;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * The panel adds no children to itself; callers place the panels returned by getFinalPanel,
 * getTabPanel or probeParamPanel, and getPanel hands back this instance.
 */
public class ProbeTypePanel extends JPanel {

    /**
     * Set from the constructor argument; reInitializeComponents replaces only
     * itsProbeSearchParams, so after a reload the two fields can refer to different objects.
     */
    private ProbeParameters itsProbeParameters;

    protected TKFldFocusManager itsTKFldFocusManager;

    /**
     * Number of selected sequences; with its initial value of 1, initializeComponents builds the
     * multiplex checkbox disabled.
     */
    private int itsNumSelectedSeqs = 1;
    private JCheckBox itsMultiplexChkBox;
    private JPanel itsProbeParamPanel;

    private static final int BASE = 0;
    /**
     * Resource key lookup made once per instance when the panel is created.
     */
    private String itsParamFileName = FileBundle.getValue("PROBE_PARAM");
   
    /**
     * Option codes 0, 1 and 3 for search, cancel and default; nothing in this class returns them.
     */
    public static final int SEARCH_OPTION = BASE;
    public static final int CANCEL_OPTION = BASE + 1;

    public static final int DEFAULT_OPTION = BASE + 3;

    /**
     * Passed as the last argument of every FloatField constructor in initializeComponents.
     */
    private final int MAX_DIGITES = 6;
    /**
     * Column count given to every numeric field, so each one lays out at the same width of 6
     * columns.
     */
    private final int MAX_SIZE_TEXTFIEDLD = 6;
    private final int LENGTH_RANGE = 25;
    /**
     * Modal dialog for the advanced limits; one is built in initializeComponents and each Advanced
     * click replaces it with a new one, and setValues delegates to whichever is current.
     */
    private AdvanceDlg itsAdvanceDlg;

    private boolean isRedrawn = false;

    //Buttons
    private JButton itsSearchBtn;
    private JButton itsDefaultBtn;
    private JButton itsAdvanceBtn;

    //TextFields
    private IntegerField itsMinProbeLenTextFld;
    private IntegerField itsMaxProbeLenTextFld;
    private FloatField itsSelfDimer3EndDGlimTextFld;
    private FloatField itsInternalSelfDimerDGlimTextFld;
    private FloatField itsHairpin3EndDGlimTextFld;
    private FloatField itsInternalHairpinDGlimTextFld;
    private FloatField itsTargetTMTextFld;

    private FloatField itsTmToleranceTextFld;
    private IntegerField itsMaxRunLenTextFld;
    private IntegerField itsProbeNoTxtFld;

    private JRadioButton itsOutputSensePRBtn;
    private JRadioButton itsOutputAntisensePRBtn;
    private JCheckBox itsCrossHomologyChkBox;
    private JLabel itsNoOfProbesLbl;
    private JLabel itsBpUnitLbl;

    /**
     * SNP count from the constructor; 0, 1 and any other value pick one of three enable states in
     * initializeComponents, and the listeners also test it for 1 and 2.
     */
    private int itsSnpCount;
    /**
     * The parameter object that every field reads from and that setValues writes into;
     * reInitializeComponents swaps it for a new one.
     */
    private ProbeParameters itsProbeSearchParams;
    ProbeParameterFactory itsProbeParameterFactory;

    private boolean hasBlastResult;
    private boolean hasSNPResult;
    private int SNPCOUNT;
    private boolean isMultiplexEnabled = false;
    private JLabel itsCDimerUnitLbl;
    private IntegerField itsMaxBasesFromEndTextFld;
    private JLabel itsSnpLbl;
    private JLabel itsExpressionLbl;
    private JLabel itsMinProbeDistLbl;
    private IntegerField itsMultProbeTxtFld;
    private IntegerField itsMinProbeDistField;
    private JRadioButton itsCentreRBtn;
    private JRadioButton itsUpStreamRBtn;
    private JRadioButton itsDesignBestRBtn;
    private JRadioButton itsDesignMultipleRBtn;
    private JComboBox itsExpressionCmbBox;
    private JCheckBox itsMaxBpCheckBox;
    /**
     * Row holding the minimum-distance label; created in initializeComponents and filled in
     * outputOptionsPanel.
     */
    JPanel aMinProbeDistLblPnl;
    private JComboBox itsProbeTypeCmbBx;

    private JDialog itsParent;
    private ActionListener itsBtnListener;
    /**
     * Component given at construction; the Advanced button validates its text first and does not
     * open the dialog while that text is invalid.
     */
    private Component itsFocusOwner;

    private String itsHelpIndex;
    private String itsAdvHelpIndex;
    /**
     * Whether multiple designs are allowed; the Multiple design radio button is enabled only when
     * this is true.
     */
    private boolean isMultiple = false;
    /**
     * Starts at 25; changed and read only through its setter and getter.
     */
    private int itsLengthRangeDiff = 25;

    /**
     * Every argument is stored before initializeComponents runs, because building the controls
     * reads the SNP count, the BLAST and SNP flags, the help indexes, the parent dialog and the
     * button listener.
     */
    public ProbeTypePanel(ProbeParameters fcpParameters, JDialog parent, ActionListener listener,
            TKFldFocusManager focusMgr, Component component, boolean aHasBlastResult,
            boolean aHasSNPResult, int snpCount,
            boolean aIsMultiple, String aHelpIndex,
            String aAdvHelpIndex) {
        itsHelpIndex = aHelpIndex;
        itsAdvHelpIndex = aAdvHelpIndex;
        isMultiple = aIsMultiple;
        hasBlastResult = aHasBlastResult;
        hasSNPResult = aHasSNPResult;
        itsSnpCount = snpCount;
        itsProbeParameters = fcpParameters;
        itsParent = parent;
        itsBtnListener = listener;
        itsTKFldFocusManager = focusMgr;
        itsFocusOwner = component;
        initializeComponents(itsProbeParameters);
    }

    /**
     * Each call creates new wrapper panels and tabs; because a Swing component can have only one
     * parent, the shared controls move into the tabs from the latest call.
     */
    public JPanel getTabPanel() {
        JPanel aPanel = new JPanel();
        JTabbedPane aTabbedPane = new JTabbedPane();
        aTabbedPane.addTab(MenuBundle.getValue("PROBELOC_BORDER_TITLE"), locationPanel());
        aTabbedPane.addTab(MenuBundle.getValue("PROBE_OUTPUT_BORDER"), outputOptionsPanel());
        aPanel.add(aTabbedPane);
        return aPanel;
    }

    /**
     * Creates every control once from probeParam and sets its initial enabled state from the SNP
     * count, the result flags and the stored design mode; the layout methods later only arrange
     * these same instances.
     */
    protected void initializeComponents(ProbeParameters probeParam) {
        aMinProbeDistLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        this.itsProbeSearchParams = probeParam;
        // A TKOutOfRangeException from any field constructor ends the build at that point, so the
        // controls after the failing one stay null.
        try {

            itsCDimerUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
            itsBpUnitLbl = new JLabel(MenuBundle.getValue("BP_LBL"));

            itsMultiplexChkBox = new JCheckBox(MenuBundle.getValue("MULTIPLEX_TAQMAN"));
            itsMultiplexChkBox.setMnemonic(KeyEvent.VK_M);
            itsMultiplexChkBox.setSelected(itsProbeSearchParams.isMultiplexing());
            // Multiplexing needs more than one selected sequence and at most one SNP; for example
            // 3 sequences with 0 or 1 SNP enables the checkbox, while 3 sequences with 2 SNPs or
            // any single sequence disables it.
            if (itsNumSelectedSeqs > 1) {
                if (itsSnpCount == 1 || itsSnpCount == 0) {
                    isMultiplexEnabled = true;
                } else {
                    isMultiplexEnabled = false;
                }
            } else {
                isMultiplexEnabled = false;
            }
            itsMultiplexChkBox.setEnabled(isMultiplexEnabled);

            // The kcal unit label follows the same enabled state as the multiplex checkbox.
            itsCDimerUnitLbl.setEnabled(isMultiplexEnabled);

            // Each numeric field gets the current value, then the lower limit, upper limit and
            // default from the parameters, and validateOnFocusLost makes it check its text
            // whenever focus leaves it.
            itsTargetTMTextFld = new FloatField(itsProbeSearchParams.getIdealTm(),
                    itsProbeSearchParams.getIdealTmLR(),
                    itsProbeSearchParams.getIdealTmUR(),
                    itsProbeSearchParams.getIdealTmDefault(), MAX_DIGITES);
            itsTargetTMTextFld.validateOnFocusLost(true);

            itsTmToleranceTextFld = new FloatField(itsProbeSearchParams.getTmTolerance(),
                    itsProbeSearchParams.getTmToleranceLR(),
                    itsProbeSearchParams.getTmToleranceUR(),
                    itsProbeSearchParams.getTmToleranceDefault(), MAX_DIGITES);

            itsTmToleranceTextFld.validateOnFocusLost(true);

            itsMinProbeLenTextFld = new IntegerField(itsProbeSearchParams.getMinLength(),
                    itsProbeSearchParams.getMinLengthLR(),
                    itsProbeSearchParams.getMinLengthUR(),
                    itsProbeSearchParams.getMinLengthDefault());

            itsMinProbeLenTextFld.validateOnFocusLost(true);

            itsMaxProbeLenTextFld = new IntegerField(itsProbeSearchParams.getMaxLength(),
                    itsProbeSearchParams.getMaxLengthLR(),
                    itsProbeSearchParams.getMaxLengthUR(),
                    itsProbeSearchParams.getMaxLengthDefault());

            itsMaxProbeLenTextFld.validateOnFocusLost(true);

            itsHairpin3EndDGlimTextFld = new FloatField(itsProbeSearchParams.getHairpin3EndDG(),
                    itsProbeSearchParams.getHPDG3EndLR(),
                    itsProbeSearchParams.getHPDG3EndUR(),
                    itsProbeSearchParams.getHPDG3EndDefault(), MAX_DIGITES);
            itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);

            itsInternalHairpinDGlimTextFld = new FloatField(itsProbeSearchParams.getHairpinInternalDG(),
                    itsProbeSearchParams.getHPDGIntrLR(),
                    itsProbeSearchParams.getHPDGIntrUR(),
                    itsProbeSearchParams.getHPDGIntrDefault(), MAX_DIGITES);
            itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);

            itsSelfDimer3EndDGlimTextFld = new FloatField(itsProbeSearchParams.getSelfDimer3EndDG(),
                    itsProbeSearchParams.getDimerDG3EndLR(),
                    itsProbeSearchParams.getDimerDG3EndUR(),
                    itsProbeSearchParams.getDimerDG3EndDefault(), MAX_DIGITES);
            itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);

            itsInternalSelfDimerDGlimTextFld = new FloatField(itsProbeSearchParams.getSelfDimerInternalDG(),
                    itsProbeSearchParams.getDimerDGIntrLR(),
                    itsProbeSearchParams.getDimerDGIntrUR(),
                    itsProbeSearchParams.getDimerDGIntrDefault(), MAX_DIGITES);
            itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);

            itsMaxRunLenTextFld = new IntegerField(itsProbeSearchParams.getMaxRunLen(),
                    itsProbeSearchParams.getMaxRunLenLR(),
                    itsProbeSearchParams.getMaxRunLenUR(),
                    itsProbeSearchParams.getMaxRunLenDefault());

            itsMaxRunLenTextFld.validateOnFocusLost(true);

            itsCrossHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX"));
            itsCrossHomologyChkBox.setMnemonic(KeyEvent.VK_C);
            itsCrossHomologyChkBox.setSelected(itsProbeSearchParams.isCHomologyChBxSelected());

            // The result is enabled only with a BLAST result and no SNP result; for example BLAST
            // true with SNP true gives disabled, and BLAST false gives disabled whatever the SNP
            // flag is.
            if (hasBlastResult == false) {
                itsCrossHomologyChkBox.setEnabled(false);
            } else if (hasSNPResult == true) {
                itsCrossHomologyChkBox.setEnabled(false);
            } else if (hasSNPResult == false) {
                itsCrossHomologyChkBox.setEnabled(true);
            }

            itsOutputSensePRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTSENSE_PROBELBL"));
            itsOutputSensePRBtn.setMnemonic(KeyEvent.VK_S);

            itsOutputAntisensePRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTANTISENSE_PROBELBL"));
            itsOutputAntisensePRBtn.setMnemonic(KeyEvent.VK_I);

            // The selection is set before grouping; ButtonGroup.add clears a newly added selected
            // button when the group already has one, so if both flags are true only Sense stays
            // selected.
            itsOutputSensePRBtn.setSelected(itsProbeSearchParams.isOutputSenseProbe());
            itsOutputAntisensePRBtn.setSelected(itsProbeSearchParams.isOutputAntiSenseProbe());
            ButtonGroup outputsenseant = new ButtonGroup();
            outputsenseant.add(itsOutputSensePRBtn);
            outputsenseant.add(itsOutputAntisensePRBtn);

            // The alternate oligo count field sits in the output tab and is disabled for a single
            // SNP.
            itsProbeNoTxtFld = new IntegerField(itsProbeSearchParams.getAlternateOligoCount(),
                    itsProbeSearchParams.getAltOligoCountLR(),
                    itsProbeSearchParams.getAltOligoCountUR(),
                    itsProbeSearchParams.getAltOligoCountDefault());

            itsProbeNoTxtFld.validateOnFocusLost(true);

            itsProbeNoTxtFld.setColumns(MAX_SIZE_TEXTFIEDLD);

            itsNoOfProbesLbl = new JLabel(MenuBundle.getValue("NO_OF_PROBES"));
            itsNoOfProbesLbl.setDisplayedMnemonic(KeyEvent.VK_N);
            itsNoOfProbesLbl.setLabelFor(itsProbeNoTxtFld);

            itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
            itsSearchBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
            itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            // Not default-capable, so pressing Enter in the dialog never triggers Advanced.
            itsAdvanceBtn.setDefaultCapable(false);
            itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);
            // AdvanceBtnListener matches the action command, which for a JButton defaults to its
            // label, so the ADVANCE_BTN text selects the open-dialog branch.
            itsAdvanceBtn.addActionListener(new AdvanceBtnListener());

            itsSnpLbl = new JLabel(MenuBundle.getValue("SNP_PROBE_LBL"));
            itsExpressionLbl = new JLabel(MenuBundle.getValue("EXPRESSION_LBL"));

            itsMaxBpCheckBox = new JCheckBox(MenuBundle.getValue("MAX_BP_LBL"));
            // Enables the distance field only while the checkbox is ticked; the combo listener can
            // also disable both.
            itsMaxBpCheckBox.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());
                }
            });
            itsMaxBpCheckBox.setSelected(itsProbeSearchParams.isMaxBasesFromEndCheck());
            itsMaxBasesFromEndTextFld = new IntegerField(itsProbeSearchParams.getMaxBasesFromEnd(),
                    itsProbeSearchParams.getMaxBasesFromEndLR(),
                    itsProbeSearchParams.getMaxBasesFromEndUR(),
                    itsProbeSearchParams.getMaxBasesFromEndDefault());

            itsMaxBasesFromEndTextFld.validateOnFocusLost(true);

            // The initial enabled state copies the checkbox state, just as the listener does for
            // later clicks.
            itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());

            // The order of the items fixes the index stored in the parameters: 0 for the 3' end
            // item, 1 for the 5' end item and 2 for the anywhere item.
            itsExpressionCmbBox = new JComboBox();
            itsExpressionCmbBox.addItem(MenuBundle.getValue("3END_COMBOBOX_ITEM"));
            itsExpressionCmbBox.addItem(MenuBundle.getValue("5END_COMBOBOX_ITEM"));
            itsExpressionCmbBox.addItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
            itsExpressionCmbBox.setSelectedIndex(itsProbeSearchParams.getExpProbeSearchLocation());

            itsCentreRBtn = new JRadioButton(MenuBundle.getValue("CENTRE_SNP_RBTN"));
            itsUpStreamRBtn = new JRadioButton(MenuBundle.getValue("UPSTREAM_SNP_RBTN"));
            itsCentreRBtn.setMnemonic(KeyEvent.VK_S);
            itsUpStreamRBtn.setMnemonic(KeyEvent.VK_U);
            // Upstream also gets AdvanceBtnListener below, so one click runs both listeners and
            // each sets the sense/antisense enabled state.
            itsUpStreamRBtn.addActionListener(new OutputListener());

            // Centre and Upstream labels match none of AdvanceBtnListener's commands, so for them
            // it only runs the closing sense/antisense rule.
            itsCentreRBtn.addActionListener(new AdvanceBtnListener());
            itsUpStreamRBtn.addActionListener(new AdvanceBtnListener());
            // The two radio buttons are set as opposites, so exactly one starts selected.
            itsCentreRBtn.setSelected(itsProbeSearchParams.isSnpCentreLocation());
            itsUpStreamRBtn.setSelected(!itsProbeSearchParams.isSnpCentreLocation());
            ButtonGroup SNPLocationGroup = new ButtonGroup();
            SNPLocationGroup.add(itsCentreRBtn);
            SNPLocationGroup.add(itsUpStreamRBtn);

            // Built here so that setValues has a dialog to delegate to even when Advanced is never
            // pressed; the dialog snapshots the current advanced values on creation.
            itsAdvanceDlg = new AdvanceDlg(this, itsParent, itsHelpIndex, itsAdvHelpIndex);
            // Choosing the anywhere item disables both max-bases controls; any other item
            // re-enables the checkbox and lets the field follow the checkbox state.
            itsExpressionCmbBox.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent anEvt) {
                    String selectedItem = (String) ((JComboBox) anEvt.getSource()).getSelectedItem();
                    if (selectedItem.equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))) {
                        itsMaxBpCheckBox.setEnabled(false);
                        itsMaxBasesFromEndTextFld.setEnabled(false);
                    } else {
                        itsMaxBpCheckBox.setEnabled(true);
                        itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());

                    }
                }
            });


            // Minimum probe distance and multiple oligo count apply only to the multiple design
            // mode and are enabled together with it below.
            itsMinProbeDistField = new IntegerField(itsProbeSearchParams.getMinProbesDist(),
                    itsProbeSearchParams.getMinProbeDistLR(),
                    itsProbeSearchParams.getMinProbeDistUR(),
                    itsProbeSearchParams.getMinProbeDistDefault());
            itsMinProbeDistField.validateOnFocusLost(true);

            itsMultProbeTxtFld = new IntegerField(itsProbeSearchParams.getMultipleOligoCount(),
                    itsProbeSearchParams.getMultipleOligoCountLR(),
                    itsProbeSearchParams.getMultipleOligoCountUR(),
                    itsProbeSearchParams.getMultipleOligoCountDefault());
            itsMultProbeTxtFld.validateOnFocusLost(true);

            itsMinProbeDistField.setColumns(MAX_SIZE_TEXTFIEDLD);

            itsMultProbeTxtFld.setColumns(MAX_SIZE_TEXTFIEDLD);

            itsMinProbeDistLbl = new JLabel(MenuBundle.getValue("MIN_OVERLAPPING_DIST"));
            itsMinProbeDistLbl.setDisplayedMnemonic(KeyEvent.VK_B);
            itsMinProbeDistLbl.setLabelFor(itsMinProbeDistField);

            itsDesignBestRBtn = new JRadioButton(MenuBundle.getValue("PROBE_BESTDESIGN_OPT"));
            itsDesignBestRBtn.setMnemonic(KeyEvent.VK_E);
            itsDesignBestRBtn.addActionListener(new AdvanceBtnListener());

            itsDesignMultipleRBtn = new JRadioButton(MenuBundle.getValue("PROBE_MULT_DESIGN_OPT"));
            itsDesignMultipleRBtn.addActionListener(new AdvanceBtnListener());
            itsDesignMultipleRBtn.setMnemonic(KeyEvent.VK_M);
            itsDesignMultipleRBtn.setEnabled(isMultiple);
            ButtonGroup desighBestGrp = new ButtonGroup();

            desighBestGrp.add(itsDesignBestRBtn);
            desighBestGrp.add(itsDesignMultipleRBtn);
            // Besides the local listener, both design buttons also notify the listener passed in
            // by the caller.
            itsDesignBestRBtn.addActionListener(itsBtnListener);
            itsDesignMultipleRBtn.addActionListener(itsBtnListener);
            // Best search disables the multiple-design count, distance field and their labels;
            // multiple search enables them and selects the other radio button.
            if (itsProbeSearchParams.isBestProbeSearch()) {
                itsDesignBestRBtn.setSelected(true);
                itsDesignMultipleRBtn.setSelected(false);
                itsMultProbeTxtFld.setEnabled(false);

                itsMinProbeDistField.setEnabled(false);
                itsMinProbeDistLbl.setEnabled(false);
                itsBpUnitLbl.setEnabled(false);
            } else {
                itsDesignMultipleRBtn.setSelected(true);
                itsDesignBestRBtn.setSelected(false);
                itsMultProbeTxtFld.setEnabled(true);

                itsMinProbeDistField.setEnabled(true);
                itsMinProbeDistLbl.setEnabled(true);
                itsBpUnitLbl.setEnabled(true);
            }
            // The combo listener was added after the initial selection was made, so the anywhere
            // case is applied here by hand.
            String selected = (String) itsExpressionCmbBox.getSelectedItem();
            if (selected.equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))) {
                itsMaxBasesFromEndTextFld.setEnabled(false);
                itsMaxBpCheckBox.setEnabled(false);
            }
            // Three SNP cases: 0 turns off the SNP location controls and keeps expression
            // location, 1 keeps only SNP location and output orientation, and any other count
            // enables both location groups.
            switch (itsSnpCount) {
                case 0:
                    itsCentreRBtn.setEnabled(false);
                    itsUpStreamRBtn.setEnabled(false);

                    itsSnpLbl.setEnabled(false);
                    itsExpressionCmbBox.setEnabled(true);
                    itsExpressionLbl.setEnabled(true);
                    break;
                // With one SNP, the design mode, probe counts, distance and max-bases controls are
                // disabled whatever the parameters held.
                case 1:
                    //update preferences for single SNP

                    itsCentreRBtn.setEnabled(true);
                    itsUpStreamRBtn.setEnabled(true);

                    itsSnpLbl.setEnabled(true);
                    itsExpressionCmbBox.setEnabled(false);
                    itsExpressionLbl.setEnabled(false);
                    itsDesignBestRBtn.setEnabled(false);
                    itsDesignMultipleRBtn.setEnabled(false);
                    itsMultProbeTxtFld.setEnabled(false);

                    itsMinProbeDistField.setEnabled(false);
                    itsMinProbeDistLbl.setEnabled(false);
                    itsBpUnitLbl.setEnabled(false);
                    itsProbeNoTxtFld.setEnabled(false);
                    itsNoOfProbesLbl.setEnabled(false);
                    itsMaxBpCheckBox.setEnabled(false);
                    itsMaxBasesFromEndTextFld.setEnabled(false);
                    // With Upstream chosen for a single SNP, both output orientation buttons are
                    // disabled, matching the rule in AdvanceBtnListener.
                    if (itsUpStreamRBtn.isSelected()) {
                        itsOutputAntisensePRBtn.setEnabled(false);
                        itsOutputSensePRBtn.setEnabled(false);
                    }
                    break;
                // Two or more SNPs, or any other count, enable SNP and expression location
                // together and both output orientations.
                default:
                    //update preferences for two or more SNPs

                    itsCentreRBtn.setEnabled(true);
                    itsUpStreamRBtn.setEnabled(true);
                    itsExpressionCmbBox.setEnabled(true);
                    itsSnpLbl.setEnabled(true);
                    itsExpressionLbl.setEnabled(true);
                    itsOutputAntisensePRBtn.setEnabled(true);
                    itsOutputSensePRBtn.setEnabled(true);
                    break;
            }
        } catch (TKOutOfRangeException tke) {
            tke.printStackTrace();
        }
        // Runs even after a caught exception, and then relies on the Target Tm, tolerance and both
        // length fields existing.
        setFocusOrder();
    }

    /**
     * Stores the value as given; no range check is made.
     */
    public void setLengthRangeDiff(int aDiff) {
        itsLengthRangeDiff = aDiff;
    }

    public int getLengthRangeDiff() {
        return itsLengthRangeDiff;
    }

    /**
     * grabFocus moves focus to the maximum length field directly, without requesting it through
     * the window.
     */
    public void setFocusOnLengthRangeField() {
        itsMaxProbeLenTextFld.grabFocus();
    }

    public JPanel getPanel() {
        return this;
    }

    /**
     * Lays out the output tab: a row of four columns (design labels, their fields, two blank
     * spacers) above the stacked Sense and Antisense radio buttons.
     */
    public JPanel outputOptionsPanel() {

        int rows = 6;
        int outerRows = 0;
        int outerCols = 0;
        // With six rows set, GridLayout ignores the zero column count and works out the columns
        // from the number of children.
        JPanel blankLbls = new JPanel(new GridLayout(rows, outerRows, outerCols, outerCols));

        blankLbls.add(new JLabel());
        blankLbls.add(new JLabel());
        // itsBpUnitLbl is added here and then moved into aPanelMinStg below, since a component
        // keeps only its last parent.
        blankLbls.add(itsBpUnitLbl);
        blankLbls.add(new JLabel());
        blankLbls.add(new JLabel());
        blankLbls.add(new JLabel());
        // Field column in four rows: blank, multiple count, minimum distance with its bp unit, and
        // probe count, matching the label column row by row.
        JPanel blankLblMultiple = new JPanel(new GridLayout(4, 0, 0, 0));
        blankLblMultiple.add(new JLabel(""));
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanel.add(itsMultProbeTxtFld);
        blankLblMultiple.add(aPanel);
        JPanel aPanelMinStg = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanelMinStg.add(itsMinProbeDistField);
        aPanelMinStg.add(itsBpUnitLbl);
        blankLblMultiple.add(aPanelMinStg);

        JPanel aPanelNo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanelNo.add(itsProbeNoTxtFld);

        blankLblMultiple.add(aPanelNo);
        int rowg = 4;
        // Label column in four rows: Best design, Multiple design, minimum distance label and
        // number of probes label.
        JPanel bestTypeBtnPnl = new JPanel();

        bestTypeBtnPnl.setLayout(new GridLayout(rowg, 0, 0, 0));
        JPanel aBtnPnl1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aBtnPnl1.add(this.itsDesignBestRBtn);
        bestTypeBtnPnl.add(aBtnPnl1);
        JPanel aBtnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aBtnPnl.add(itsDesignMultipleRBtn);
        bestTypeBtnPnl.add(aBtnPnl);
        aMinProbeDistLblPnl.add(itsMinProbeDistLbl);
        bestTypeBtnPnl.add(aMinProbeDistLblPnl);
        JPanel aNoPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNoPnl.add(itsNoOfProbesLbl);

        bestTypeBtnPnl.add(aNoPnl);

        // Blank columns sized like the text fields to pad the layout
        JPanel radiobtnpanel = new JPanel(new GridLayout(4, 0, 0, 0));
        // Spacer labels sized like the probe count field widen the row without adding visible
        // content.
        JLabel senseBlank = new JLabel("");
        senseBlank.setPreferredSize(itsProbeNoTxtFld.getPreferredSize());
        radiobtnpanel.add(senseBlank);
        radiobtnpanel.add(new JLabel(""));
        radiobtnpanel.add(new JLabel(""));
        radiobtnpanel.add(new JLabel(""));
        JPanel radiobtnpanelMinStg = new JPanel(new GridLayout(4, 0, 0, 0));
        JLabel minSenseStg = new JLabel("");
        minSenseStg.setPreferredSize(itsProbeNoTxtFld.getPreferredSize());
        radiobtnpanelMinStg.add(minSenseStg);
        radiobtnpanelMinStg.add(new JLabel(""));
        radiobtnpanelMinStg.add(new JLabel(""));
        radiobtnpanelMinStg.add(new JLabel(""));

        // A horizontal BoxLayout places the four columns side by side in the order they are added.
        JPanel btnLabelPnl = new JPanel();
        btnLabelPnl.setLayout(new BoxLayout(btnLabelPnl, BoxLayout.X_AXIS));

        btnLabelPnl.add(bestTypeBtnPnl);
        btnLabelPnl.add(blankLblMultiple);
        btnLabelPnl.add(radiobtnpanel);
        btnLabelPnl.add(radiobtnpanelMinStg);

        JPanel senseHiddenBtn = new JPanel(new FlowLayout(FlowLayout.LEFT));
        senseHiddenBtn.add(itsOutputSensePRBtn);
        JPanel antisenseHiddenBtn = new JPanel(new FlowLayout(FlowLayout.LEFT));
        antisenseHiddenBtn.add(itsOutputAntisensePRBtn);

        // Sense above Antisense, each in its own left-aligned row.
        JPanel jPocS2 = new JPanel();
        jPocS2.setLayout(new BoxLayout(jPocS2, BoxLayout.Y_AXIS));
        jPocS2.add(senseHiddenBtn);
        jPocS2.add(antisenseHiddenBtn);

        JPanel jPocS3 = new JPanel();
        jPocS3.setLayout(new BoxLayout(jPocS3, BoxLayout.Y_AXIS));
        jPocS3.add(btnLabelPnl);
        jPocS3.add(jPocS2);
        return jPocS3;
    }

    /**
     * Lays out the location tab: a titled box with the Centre and Upstream radio buttons above a
     * grid of expression location and max-bases controls.
     */
    public JPanel locationPanel() {


        // The mnemonic moves focus to the expression combo box through setLabelFor.
        itsExpressionLbl.setDisplayedMnemonic(KeyEvent.VK_E);
        itsExpressionLbl.setLabelFor(itsExpressionCmbBox);

        itsMaxBpCheckBox.setMnemonic(KeyEvent.VK_M);

        itsMaxBasesFromEndTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

        // These panels get the combo, distance field, label and checkbox first, but the later
        // grids take the same components, so only the grid arrangement is shown.
        JPanel bothSNPExprPanel = new JPanel();
        bothSNPExprPanel.setLayout(new BoxLayout(bothSNPExprPanel, BoxLayout.Y_AXIS));

        JPanel aCombPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aCombPnl.add(itsExpressionCmbBox);

        bothSNPExprPanel.add(aCombPnl);


        JPanel maxDistPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        maxDistPanel.add(itsMaxBasesFromEndTextFld);

        bothSNPExprPanel.add(maxDistPanel);

        JPanel bothSNPExprLblPanel = new JPanel();
        JPanel probNoEle1 = new JPanel();
        probNoEle1.add(itsExpressionLbl);

        bothSNPExprLblPanel.add(probNoEle1);

        JPanel checkBoxHost = new JPanel();

        checkBoxHost.add(itsMaxBpCheckBox);
        bothSNPExprLblPanel.add(checkBoxHost);


        JPanel aprobeLocPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JPanel singleSNPLabel = new JPanel();
        singleSNPLabel.setLayout(new BoxLayout(singleSNPLabel, BoxLayout.Y_AXIS));

        singleSNPLabel.add(itsSnpLbl);
        singleSNPLabel.add(new JLabel(""));




        JPanel singleSNPRBtnPanel = new JPanel();
        singleSNPRBtnPanel.setLayout(new VerticalFlowLayout());
        singleSNPRBtnPanel.add(itsCentreRBtn);
        singleSNPRBtnPanel.add(itsUpStreamRBtn);

        JPanel labelPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        labelPnl.add(itsExpressionLbl);

        // The label is never shown; its preferred size fixes the expression label width so that
        // column lines up.
        JLabel aBlankPref = new JLabel("Minimum distance between probes");


        // Width set from the sample text keeps the label column at a fixed size whatever the
        // localized expression text is.
        itsExpressionLbl.setPreferredSize(aBlankPref.getPreferredSize());

        JPanel checkBoxPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        checkBoxPnl.add(itsMaxBpCheckBox);

        // Two columns per row: expression label with combo box, then the max-bases checkbox with
        // its distance field.
        JPanel leftBothSNPExprPanel = new JPanel(new GridLayout(0, 2));
        leftBothSNPExprPanel.add(labelPnl);
        leftBothSNPExprPanel.add(aCombPnl);

        JPanel rightBothSNPExprPanel = new JPanel(new GridLayout(0, 2));
        rightBothSNPExprPanel.add(checkBoxPnl);
        rightBothSNPExprPanel.add(maxDistPanel);

        // Spacers sized like the distance field; leftCollPnl and RightCollPnl are built but not
        // added to the returned panel.
        JLabel aBtnBlankLbl = new JLabel();
        aBtnBlankLbl.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
        JPanel leftCollPnl = new JPanel(new GridLayout(2, 0));
        leftCollPnl.add(aBtnBlankLbl);
        leftCollPnl.add(new JLabel(""));

        JLabel aBtnBlankLbl2 = new JLabel();
        aBtnBlankLbl2.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
        JPanel RightCollPnl = new JPanel(new GridLayout(2, 0));
        RightCollPnl.add(aBtnBlankLbl2);
        RightCollPnl.add(new JLabel(""));
        JPanel bothSNPExpLblGrdPnl = new JPanel();
        bothSNPExpLblGrdPnl.setLayout(new BoxLayout(bothSNPExpLblGrdPnl, BoxLayout.Y_AXIS));
        bothSNPExpLblGrdPnl.add(leftBothSNPExprPanel);
        bothSNPExpLblGrdPnl.add(rightBothSNPExprPanel);

        // base panel for the Centre/Upstream radio buttons
        JPanel centreStream = new JPanel(new FlowLayout(FlowLayout.LEFT));

        centreStream.add(singleSNPRBtnPanel);
        centreStream.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "SNP probe location"));


        // Stacks the SNP location box above the expression grid with the custom vertical flow
        // layout.
        JPanel aCoverPnl = new JPanel();
        aCoverPnl.setLayout(new VerticalFlowLayout());
        aCoverPnl.add(centreStream);
        aCoverPnl.add(bothSNPExpLblGrdPnl);

        return aCoverPnl;
    }

    /**
     * Preferred size of a fixed sample label, used to give the Target Tm label the same width as
     * the widest label so columns align.
     */
    public Dimension getMaxLblSize() {
        JLabel aTstVal = new JLabel("Minimum Distance Between Probes:");
        return aTstVal.getPreferredSize();
    }

    /**
     * Stacks the search parameters box at the top and the two tabs at the bottom, and keeps the
     * parameters box in itsProbeParamPanel for later retitling.
     */
    public JPanel getFinalPanel(int mode, String seq) {
        JPanel itsFinalPanel = new JPanel();
        itsFinalPanel.setLayout(new BorderLayout());
        itsProbeParamPanel = probeParamPanel(mode, seq);
        itsFinalPanel.add(itsProbeParamPanel, BorderLayout.NORTH);
        JPanel locationPanel = getTabPanel();
        // Fixes the tab area height at 233 pixels; the width is read from the parameters panel
        // before any layout has been done on it.
        locationPanel.setPreferredSize(new Dimension(itsProbeParamPanel.getWidth(), 233));
        itsFinalPanel.add(locationPanel, BorderLayout.SOUTH);

        itsFinalPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        return itsFinalPanel;

    }

    /**
     * Reloads every field from probeParam; requires getFinalPanel to have run first, because the
     * border title is set on itsProbeParamPanel.
     */
    public void reInitializeComponents(ProbeParameters probeParam, String seq) {
        this.itsProbeSearchParams = probeParam;
        // Title is the SEARCH_PARAMETERS text followed by the oligo size; for seq "20" it ends in
        // " (20 mer)".
        itsProbeParamPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                new StringBuffer().append(ProbeBundle.getValue("SEARCH_PARAMETERS")).append(" (").append(seq).append(" mer)").toString()));
        try {
            // For each field the upper limit, lower limit and default are replaced before the
            // value, so the new value is checked against the new range.
            itsTargetTMTextFld.setMaximumValue(itsProbeSearchParams.getIdealTmUR());
            itsTargetTMTextFld.setMinimumValue(itsProbeSearchParams.getIdealTmLR());
            itsTargetTMTextFld.setDefaultValue(itsProbeSearchParams.getIdealTmDefault());
            itsTargetTMTextFld.setValue(itsProbeSearchParams.getIdealTm());
            itsTargetTMTextFld.validateOnFocusLost(true);
            itsTargetTMTextFld.repaint();

            itsTmToleranceTextFld.setMaximumValue(itsProbeSearchParams.getTmToleranceUR());
            itsTmToleranceTextFld.setMinimumValue(itsProbeSearchParams.getTmToleranceLR());
            itsTmToleranceTextFld.setDefaultValue(itsProbeSearchParams.getTmToleranceDefault());
            itsTmToleranceTextFld.setValue(itsProbeSearchParams.getTmTolerance());
            itsTmToleranceTextFld.validateOnFocusLost(true);
            itsTmToleranceTextFld.repaint();


            itsMinProbeLenTextFld.setMaximumValue(itsProbeSearchParams.getMinLengthUR());
            itsMinProbeLenTextFld.setMinimumValue(itsProbeSearchParams.getMinLengthLR());
            itsMinProbeLenTextFld.setDefaultValue(itsProbeSearchParams.getMinLengthDefault());
            itsMinProbeLenTextFld.setValue(itsProbeSearchParams.getMinLength());
            itsMinProbeLenTextFld.validateOnFocusLost(true);


            itsMinProbeLenTextFld.repaint();
            itsMaxProbeLenTextFld.setMaximumValue(itsProbeSearchParams.getMaxLengthUR());
            itsMaxProbeLenTextFld.setMinimumValue(itsProbeSearchParams.getMaxLengthLR());
            itsMaxProbeLenTextFld.setDefaultValue(itsProbeSearchParams.getMaxLengthDefault());
            itsMaxProbeLenTextFld.setValue(itsProbeSearchParams.getMaxLength());
            itsMaxProbeLenTextFld.validateOnFocusLost(true);
            itsMaxProbeLenTextFld.repaint();

            itsHairpin3EndDGlimTextFld.setMaximumValue(itsProbeSearchParams.getHPDG3EndUR());
            itsHairpin3EndDGlimTextFld.setMinimumValue(itsProbeSearchParams.getHPDG3EndLR());
            itsHairpin3EndDGlimTextFld.setDefaultValue(itsProbeSearchParams.getHPDG3EndDefault());
            itsHairpin3EndDGlimTextFld.setValue(itsProbeSearchParams.getHairpin3EndDG());
            itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);

            itsHairpin3EndDGlimTextFld.repaint();

            itsInternalHairpinDGlimTextFld.setMaximumValue(itsProbeSearchParams.getHPDGIntrUR());
            itsInternalHairpinDGlimTextFld.setMinimumValue(itsProbeSearchParams.getHPDGIntrLR());
            itsInternalHairpinDGlimTextFld.setDefaultValue(itsProbeSearchParams.getHPDGIntrDefault());
            itsInternalHairpinDGlimTextFld.setValue(itsProbeSearchParams.getHairpinInternalDG());
            itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
            itsInternalHairpinDGlimTextFld.repaint();

            itsSelfDimer3EndDGlimTextFld.setMaximumValue(itsProbeSearchParams.getDimerDG3EndUR());
            itsSelfDimer3EndDGlimTextFld.setMinimumValue(itsProbeSearchParams.getDimerDG3EndLR());
            itsSelfDimer3EndDGlimTextFld.setDefaultValue(itsProbeSearchParams.getDimerDG3EndDefault());
            itsSelfDimer3EndDGlimTextFld.setValue(itsProbeSearchParams.getSelfDimer3EndDG());

            itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
            itsSelfDimer3EndDGlimTextFld.repaint();

            itsInternalSelfDimerDGlimTextFld.setMaximumValue(itsProbeSearchParams.getDimerDGIntrUR());
            itsInternalSelfDimerDGlimTextFld.setMinimumValue(itsProbeSearchParams.getDimerDGIntrLR());
            itsInternalSelfDimerDGlimTextFld.setDefaultValue(itsProbeSearchParams.getDimerDGIntrDefault());
            itsInternalSelfDimerDGlimTextFld.setValue(itsProbeSearchParams.getSelfDimerInternalDG());

            itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
            itsInternalSelfDimerDGlimTextFld.repaint();

            itsMaxRunLenTextFld.setMaximumValue(itsProbeSearchParams.getMaxRunLenUR());
            itsMaxRunLenTextFld.setMinimumValue(itsProbeSearchParams.getMaxRunLenLR());
            itsMaxRunLenTextFld.setDefaultValue(itsProbeSearchParams.getMaxRunLenDefault());
            itsMaxRunLenTextFld.setValue(itsProbeSearchParams.getMaxRunLen());

            itsMaxRunLenTextFld.validateOnFocusLost(true);
            itsMaxRunLenTextFld.repaint();
            // Orientation and checkbox states are copied straight from the parameters with no
            // check against the current SNP enable state.
            itsOutputSensePRBtn.setSelected(itsProbeSearchParams.isOutputSenseProbe());
            itsOutputAntisensePRBtn.setSelected(itsProbeSearchParams.isOutputAntiSenseProbe());
            itsMaxBpCheckBox.setSelected(itsProbeSearchParams.isMaxBasesFromEndCheck());

            itsMaxBasesFromEndTextFld.setMaximumValue(itsProbeSearchParams.getMaxBasesFromEndUR());
            itsMaxBasesFromEndTextFld.setMinimumValue(itsProbeSearchParams.getMaxBasesFromEndLR());
            itsMaxBasesFromEndTextFld.setDefaultValue(itsProbeSearchParams.getMaxBasesFromEndDefault());
            itsMaxBasesFromEndTextFld.setValue(itsProbeSearchParams.getMaxBasesFromEnd());
            itsMaxBasesFromEndTextFld.validateOnFocusLost(true);
            itsMaxBasesFromEndTextFld.repaint();
            // Setting the index fires the combo listener, and the explicit anywhere check below
            // then disables both max-bases controls again.
            itsExpressionCmbBox.setSelectedIndex(itsProbeSearchParams.getExpProbeSearchLocation());
            String selected = (String) itsExpressionCmbBox.getSelectedItem();
            if (selected.equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))) {
                itsMaxBasesFromEndTextFld.setEnabled(false);
                itsMaxBpCheckBox.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the search parameters box; mode 1 shows the cross homology checkbox beside Advanced,
     * and any other mode shows the multiplex checkbox instead.
     */
    public JPanel probeParamPanel(int mode, String seq) {

        itsTargetTMTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

        itsTmToleranceTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

        // The to label and bp label are created here and later moved into aMinLenFldPnl and
        // aMaxLenFldPnl.
        JLabel aToLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
        aToLbl.setLabelFor(itsMaxProbeLenTextFld);

        JLabel aBpUnitLbl = new JLabel(MenuBundle.getValue("BP_LBL"));

        itsMinProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
        itsMaxProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

        JPanel mulChAdvPnl = new JPanel();
        mulChAdvPnl.setLayout(new BoxLayout(mulChAdvPnl, BoxLayout.X_AXIS));
        JPanel checkBoxPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        checkBoxPnl.add(itsCrossHomologyChkBox);


        // Only one of the two checkboxes is placed, so the other stays outside this panel.
        if (mode == 1) {
            mulChAdvPnl.add(checkBoxPnl);
        } else {
            mulChAdvPnl.add(itsMultiplexChkBox);
        }
        mulChAdvPnl.add(itsAdvanceBtn);


        // aTypeLabel ends up in aTypeLblPnl, which is not part of the returned panel.
        JLabel aTypeLabel = new JLabel("Probe Type");
        JPanel typeLabelColl = new JPanel();
        typeLabelColl.setLayout(new GridLayout(3, 0));
        typeLabelColl.add(aTypeLabel);

        // These first panels are emptied again when the fields move into the grid columns further
        // down.
        JPanel aTMPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTMPanel.add(itsTargetTMTextFld);
        aTMPanel.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
        aTMPanel.add(itsTmToleranceTextFld);
        aTMPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

        JPanel aLengPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLengPanel.add(itsMinProbeLenTextFld);
        aLengPanel.add(aToLbl);
        aLengPanel.add(Box.createHorizontalStrut(15));
        aLengPanel.add(itsMaxProbeLenTextFld);
        aLengPanel.add(aBpUnitLbl);

        JPanel minMaxPairCollOne = new JPanel();
        minMaxPairCollOne.setLayout(new BoxLayout(minMaxPairCollOne, BoxLayout.Y_AXIS));
        minMaxPairCollOne.add(aTMPanel);

        minMaxPairCollOne.add(aLengPanel);

        JPanel minMaxGridPnl = new JPanel();
        minMaxGridPnl.setLayout(new BoxLayout(minMaxGridPnl, BoxLayout.X_AXIS));
        minMaxGridPnl.add(typeLabelColl);
        minMaxGridPnl.add(minMaxPairCollOne);

        JLabel aTargetTMLabel = new JLabel(MenuBundle.getValue("TARGET_TM_LBL"));
        aTargetTMLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        aTargetTMLabel.setLabelFor(itsTargetTMTextFld);

        JLabel aLengthRangeLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
        aLengthRangeLbl.setDisplayedMnemonic(KeyEvent.VK_L);
        aLengthRangeLbl.setLabelFor(itsMinProbeLenTextFld);
        // Gives the Target Tm label the width of the sample label, so the field columns start at
        // the same offset in every row.
        aTargetTMLabel.setPreferredSize(getMaxLblSize());

        JPanel minMaxLblColll = new JPanel();
        minMaxLblColll.setLayout(new GridLayout(2, 0));
        JPanel aTMLabelPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTMLabelPnl.add(aTargetTMLabel);
        minMaxLblColll.add(aTMLabelPnl);

        JPanel aLengLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aLengLblPnl.add(aLengthRangeLbl);
        minMaxLblColll.add(aLengLblPnl);

        JPanel aTypeLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTypeLblPnl.add(aTypeLabel);
        aTypeLabel.setPreferredSize(new JLabel("Minimum Distance between probes").getPreferredSize());
        aTypeLblPnl.setPreferredSize(aMinProbeDistLblPnl.getPreferredSize());

        // The fields are moved from the panels above into the final grid columns
        JPanel aTMFldPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTMFldPnl.add(itsTargetTMTextFld);
        aTMFldPnl.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));

        JPanel aMinLenFldPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aMinLenFldPnl.add(itsMinProbeLenTextFld);
        aMinLenFldPnl.add(aToLbl);

        JPanel minFldColl = new JPanel();
        minFldColl.setLayout(new GridLayout(2, 0));
        minFldColl.add(aTMFldPnl);
        minFldColl.add(aMinLenFldPnl);

        JPanel aTolerFldPnl = new JPanel();
        aTolerFldPnl.add(itsTmToleranceTextFld);
        aTolerFldPnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

        JPanel aMaxLenFldPnl = new JPanel();
        aMaxLenFldPnl.add(itsMaxProbeLenTextFld);
        aMaxLenFldPnl.add(aBpUnitLbl);

        JPanel maxFldColl = new JPanel();
        maxFldColl.setLayout(new GridLayout(2, 0));
        maxFldColl.add(aTolerFldPnl);
        maxFldColl.add(aMaxLenFldPnl);

        // Three columns side by side: labels, Target Tm and minimum length fields, then tolerance
        // and maximum length fields.
        JPanel paramRowPnl = new JPanel();
        paramRowPnl.setLayout(new BoxLayout(paramRowPnl, BoxLayout.X_AXIS));
        paramRowPnl.add(minMaxLblColll);
        paramRowPnl.add(minFldColl);
        paramRowPnl.add(maxFldColl);

        JPanel jPocP = new JPanel();
        // Same title format as reInitializeComponents, for example " (25 mer)" after the localized
        // text for seq "25".
        jPocP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(ProbeBundle.getValue("SEARCH_PARAMETERS")).append(" (").append(seq).append(" mer)").toString()));
        jPocP.setLayout(new BoxLayout(jPocP, BoxLayout.Y_AXIS));
        jPocP.add(paramRowPnl);
        jPocP.add(mulChAdvPnl);

        return jPocP;
    }

    /**
     * Copies every control into itsProbeSearchParams and returns true, or returns false when the
     * focused field is invalid or a value is out of range.
     */
    public boolean setValues() {

        try {
            // Uses the parent dialog's current focus owner, because a field being edited has not
            // yet been checked on focus loss.
            Component aFocusOwner = itsParent.getFocusOwner();
            if (aFocusOwner instanceof PJTextField) {
                boolean isValid = ((PJTextField) aFocusOwner).validateText();
                if (!isValid) {
                    if (aFocusOwner instanceof IntegerField) {
                        ((IntegerField) aFocusOwner).getValue();
                    }
                    if (aFocusOwner instanceof FloatField) {
                        ((FloatField) aFocusOwner).getValue();
                    }

                    // Returns false before any parameter is written, so the parameters keep their
                    // earlier values.
                    return isValid;
                }
            }

            if (itsDesignBestRBtn.isSelected()) {
                itsProbeSearchParams.setBestProbeSearch(true);
            } else {
                itsProbeSearchParams.setBestProbeSearch(false);
            }
            // Centre stores 4 as the SNP search location and Upstream stores 3.
            itsProbeSearchParams.setSnpCentreLocation(itsCentreRBtn.isSelected());
            // The index follows the combo item order: 0 for the 3' end item, 1 for the 5' end item
            // and 2 for the anywhere item.
            int expSearchLocation = itsExpressionCmbBox.getSelectedIndex();
            itsProbeSearchParams.setExpProbeSearchLocation(expSearchLocation);

            if (itsCentreRBtn.isSelected()) {
                itsProbeSearchParams.setSNPProbeSearchLocation(4);
            } else {
                itsProbeSearchParams.setSNPProbeSearchLocation(3);
            }


            // Cross homology is avoided only when the checkbox is both enabled and ticked; a
            // disabled checkbox always stores false.
            if (itsCrossHomologyChkBox.isEnabled()) {
                itsProbeSearchParams.setAvoidCHomology(itsCrossHomologyChkBox.isSelected());
            } else {
                itsProbeSearchParams.setAvoidCHomology(false);
            }

            // Remember the checkbox state even when the checkbox is disabled
            itsProbeSearchParams.setAvoidChBxSelected(itsCrossHomologyChkBox.isSelected());

            itsProbeSearchParams.setOutputSenseProbe(itsOutputSensePRBtn.isSelected());
            itsProbeSearchParams.setOutputAntiSenseProbe(itsOutputAntisensePRBtn.isSelected());

            // Each getValue can throw TKOutOfRangeException; values written before the failing
            // field stay in the parameters.
            itsProbeSearchParams.setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());
            itsProbeSearchParams.setHairpinInternalDG(itsInternalHairpinDGlimTextFld.getValue());
            itsProbeSearchParams.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
            itsProbeSearchParams.setSelfDimerInternalDG(itsInternalSelfDimerDGlimTextFld.getValue());
            itsProbeSearchParams.setMaxBasesFromEnd(itsMaxBasesFromEndTextFld.getValue());
            itsProbeSearchParams.setMaxBasesFromEndCheck(itsMaxBpCheckBox.isSelected());

            itsProbeSearchParams.setMinLength(itsMinProbeLenTextFld.getValue());
            itsProbeSearchParams.setMaxLength(itsMaxProbeLenTextFld.getValue());
            itsProbeSearchParams.setMaxRunLen(itsMaxRunLenTextFld.getValue());
            itsProbeSearchParams.setAlternateOligoCount(itsProbeNoTxtFld.getValue());
            itsProbeSearchParams.setMinProbesDist(itsMinProbeDistField.getValue());
            itsProbeSearchParams.setMultipleOligoCount(itsMultProbeTxtFld.getValue());
            itsProbeSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
            itsProbeSearchParams.setTmTolerance(itsTmToleranceTextFld.getValue());

            // The current advanced dialog checks its own focus owner and writes the five advanced
            // fields again.
            itsAdvanceDlg.setValues();
            return true;
        } catch (TKOutOfRangeException tke) {
            tke.printStackTrace();
            return (false);
        }
    }

    /**
     * Returns the current parameter object, which setValues fills and reInitializeComponents may
     * replace.
     */
    public ProbeParameters getParameters() {
        return itsProbeSearchParams;
    }

    /**
     * Resets the main panel controls to their field defaults; the five advanced limits are reset
     * only by the advanced dialog's Default button.
     */
    public void defaultValues() {
        try {
            // Radio buttons and the checkbox are changed only when enabled, so choices locked by
            // the SNP state keep their current selection.
            if (itsOutputSensePRBtn.isEnabled()) {
                itsOutputSensePRBtn.setSelected(true);
            }
            if (itsOutputAntisensePRBtn.isEnabled()) {
                itsOutputAntisensePRBtn.setSelected(false);
            }
            if (itsCrossHomologyChkBox.isEnabled()) {
                itsCrossHomologyChkBox.setSelected(true);
            }
            // Index 2 is the anywhere item, and selecting it fires the combo listener, which
            // disables both max-bases controls.
            itsExpressionCmbBox.setSelectedIndex(2);

            // Each field is set back to the default it was built or reloaded with; setValue can
            // throw TKOutOfRangeException, which stops the reset at that field.
            itsMaxBasesFromEndTextFld.setValue(itsMaxBasesFromEndTextFld.getDefaultValue());
            itsMinProbeLenTextFld.setValue(itsMinProbeLenTextFld.getDefaultValue());
            itsMaxProbeLenTextFld.setValue(itsMaxProbeLenTextFld.getDefaultValue());
            itsProbeNoTxtFld.setValue(itsProbeNoTxtFld.getDefaultValue());

            itsMinProbeDistField.setValue(itsMinProbeDistField.getDefaultValue());
            itsMultProbeTxtFld.setValue(itsMultProbeTxtFld.getDefaultValue());
            itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
            itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());

            if (itsCentreRBtn.isEnabled()) {
                itsCentreRBtn.setSelected(true);
            }
            if (itsUpStreamRBtn.isEnabled()) {
                itsUpStreamRBtn.setSelected(false);
            }

            // With a single SNP both design buttons are disabled, so the design mode selection is
            // left as it was.
            if (itsDesignBestRBtn.isEnabled()) {
                itsDesignBestRBtn.setSelected(true);
            }
            if (itsDesignMultipleRBtn.isEnabled()) {
                itsDesignMultipleRBtn.setSelected(false);
            }
            // Disable the multiple probe design fields when default values are set
            itsMultProbeTxtFld.setEnabled(false);

            itsMinProbeDistField.setEnabled(false);
            itsMinProbeDistLbl.setEnabled(false);
            itsBpUnitLbl.setEnabled(false);

        } catch (TKOutOfRangeException tke) {
            tke.printStackTrace();
        }
    }

    /**
     * Tab order runs from Target Tm to tolerance, then minimum length and maximum length.
     */
    private void setFocusOrder() {
        itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
        itsTmToleranceTextFld.setNextFocusableComponent(itsMinProbeLenTextFld);
        itsMinProbeLenTextFld.setNextFocusableComponent(itsMaxProbeLenTextFld);
    }

    /**
     * The Target Tm field is the first control and is the one callers give initial focus.
     */
    public Component getFirstComponent() {
        return itsTargetTMTextFld;
    }

    /**
     * Colors of the Target Tm field, which serve as a sample of the numeric field styling.
     */
    public Color getTextFieldForGroundColor() {
        return (itsTargetTMTextFld.getForeground());
    }

    public Color getTextFieldBakGroundColor() {

        return (itsTargetTMTextFld.getBackground());
    }

    /**
     * Modal dialog for hairpin, self-dimer and run length limits; it shows the parent panel's own
     * field instances, writes them into the parent's parameters, and restores a snapshot on
     * Cancel.
     */
    protected static class AdvanceDlg extends PAbstractDlg {

        /**
         * Snapshot of the four energy limits at indexes 0 to 3; the run length snapshot is kept
         * separately in previousParamInt.
         */
        private float[] previousParamFloat;
        private int previousParamInt;
        private final int LENGTH_RANGE = 25;
        private final ProbeTypePanel parentPanel;
        private static final int BASE = 0;
        public static final int OK_OPTION = BASE;
        public static final int CANCEL_OPTION = BASE + 1;
        public static final int DEFAULT_OPTION = BASE + 3;

        /**
         * Stays at CANCEL_OPTION unless a button handler sets it; showDlg and showAdvDlg return
         * it.
         */
        int option = CANCEL_OPTION;

        private JButton itsHelpBtn;
        private String itsHelpIndex;
        private String itsAdvHelpIndex;

        /**
         * The snapshot is taken before the layout is built, so Cancel can restore the values that
         * held when the dialog was created.
         */
        public AdvanceDlg(ProbeTypePanel parentPanel,
                JDialog parent, String aHelpIndex, String aAdvHelpIndex) {
            super(parent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
            this.parentPanel = parentPanel;
            this.previousParamFloat = new float[5];
            this.itsHelpIndex = aHelpIndex;
            this.itsAdvHelpIndex = aAdvHelpIndex;
            updatePreviousValues();
            // Modal, so setVisible(true) in showDlg blocks until the dialog is hidden or disposed.
            setModal(true);
            initializeComponent();
            setLayout();
            this.addWindowListener(new ProbeTypePanelClosure3(this));
            setResizable(true);
            pack();
            this.addWindowListener(new ProbeTypePanelClosure4(this));
        }

        public void initializeComponent() {
            super.initializeComponents();
        }

        /**
         * Overload with no arguments that builds the content, separate from Container.setLayout;
         * the 3' end fields are editable only with SNPs present and Upstream selected.
         */
        public void setLayout() {
            int LenUnits = 0;


            boolean nt3prime = false;

            // For example, SNP count 1 with Upstream selected gives true, while a count of 0 gives
            // false whatever button is selected.
            if ((parentPanel.itsSnpCount != 0) && (parentPanel.itsUpStreamRBtn.isSelected())) {
                nt3prime = true;
            }

            JPanel jPocP = createPanel(nt3prime);
            getContentPane().add(jPocP, BorderLayout.NORTH);
            getContentPane().add(btnPanel(), BorderLayout.SOUTH);

        }

        /**
         * Rebuilds the content from scratch, fixes the size, centers the dialog and blocks until
         * it closes, then returns the option set by the buttons.
         */
        public int showAdvDlg() {
            // Removing everything first stops a second call from stacking another copy of the
            // panels.
            this.getContentPane().removeAll();
            int LenUnits = 0;


            boolean nt3prime = false;

            if ((parentPanel.itsSnpCount != 0) && (parentPanel.itsUpStreamRBtn.isSelected())) {
                nt3prime = true;
            }

            JPanel jPocP = createPanel(nt3prime);
            getContentPane().add(jPocP, BorderLayout.NORTH);
            getContentPane().add(btnPanel(), BorderLayout.SOUTH);

            this.pack();
            this.setResizable(false);
            Toolkit tk = Toolkit.getDefaultToolkit();
            Dimension screenDim = tk.getScreenSize();
            // Centering subtracts half the window from half the screen; for a 1920 by 1080 screen
            // and a 400 by 300 dialog the location is (760, 390).
            Dimension windowDim = this.getSize();
            // centre the dialog on the screen
            this.setLocation(screenDim.width/2-windowDim.width/2, screenDim.height/2-windowDim.height/2);
            setVisible(true);
            return option;
        }

        /**
         * Writes the five shared advanced fields into the parent's parameters; returns false
         * without writing when the focused field is invalid.
         */
        public boolean setValues() {

            try {

                // Uses this dialog's focus owner, so a field in the main panel is not rechecked
                // here.
                Component aFocusOwner = this.getFocusOwner();
                if (aFocusOwner instanceof PJTextField) {
                    boolean isValid = ((PJTextField) aFocusOwner).validateText();
                    if (!isValid) {
                        if (aFocusOwner instanceof IntegerField) {
                            ((IntegerField) aFocusOwner).getValue();
                        }
                        if (aFocusOwner instanceof FloatField) {
                            ((FloatField) aFocusOwner).getValue();
                        }

                        return isValid;
                    }
                }

                // Values are read through the parent panel's fields and written to its current
                // parameters, so a reload in the parent changes what this writes to.
                parentPanel.itsProbeSearchParams.setHairpin3EndDG(parentPanel.itsHairpin3EndDGlimTextFld.getValue());
                parentPanel.itsProbeSearchParams.setHairpinInternalDG(parentPanel.itsInternalHairpinDGlimTextFld.getValue());
                parentPanel.itsProbeSearchParams.setSelfDimerDG3EndDG(parentPanel.itsSelfDimer3EndDGlimTextFld.getValue());
                parentPanel.itsProbeSearchParams.setSelfDimerInternalDG(parentPanel.itsInternalSelfDimerDGlimTextFld.getValue());
                parentPanel.itsProbeSearchParams.setMaxRunLen(parentPanel.itsMaxRunLenTextFld.getValue());


            } catch (TKOutOfRangeException tke) {
                tke.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Builds the button row Default, blank, OK, Cancel, Help; OK and Cancel are inherited from
         * the base dialog, while Default belongs to the parent panel.
         */
        private JPanel btnPanel() {

            itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
            itsHelpBtn.setMnemonic(KeyEvent.VK_H);
            parentPanel.itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
            // OK becomes the root pane default button, so Enter triggers it; the others are marked
            // not default-capable below.
            this.getRootPane().setDefaultButton(itsOkBtn);
            AdvBtnListener aActionListener = new AdvBtnListener();
            itsCancelBtn.addActionListener(aActionListener);
            // Placing the parent's Default button in this row moves it here, because a component
            // keeps only its last parent.
            parentPanel.itsDefaultBtn.addActionListener(aActionListener);
            itsHelpBtn.addActionListener(aActionListener);
            itsHelpBtn.setDefaultCapable(false);
            parentPanel.itsDefaultBtn.setDefaultCapable(false);
            itsCancelBtn.setDefaultCapable(false);
            char[] accessChars = new char[]{'H', 'D'};
            int[] metaKeys = new int[]{KeyEvent.VK_ESCAPE};
            TKFldMouseListener aMouseListener = new TKFldMouseListener();
            itsCancelBtn.addMouseListener(aMouseListener);
            itsHelpBtn.addMouseListener(aMouseListener);
            parentPanel.itsDefaultBtn.addMouseListener(aMouseListener);


            ProbeTypePanelClosure5 escAction = new ProbeTypePanelClosure5(this);

            this.setRootPaneCheckingEnabled(false);
            // Escape is bound for the whole focused window to the action object built from this
            // dialog.
            this.getRootPane().registerKeyboardAction(escAction,
                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            JPanel JPnlBtn = new JPanel();

            // With one row set, GridLayout ignores the 6 and makes one equal cell for each of the
            // five children, with 5 pixels between them.
            JPnlBtn.setLayout(new GridLayout(1, 6, 5, 0));
            JPnlBtn.add(parentPanel.itsDefaultBtn);
            JLabel lbl = new JLabel();
            JPnlBtn.add(lbl);
            JPnlBtn.add(this.itsOkBtn);
            JPnlBtn.add(this.itsCancelBtn);
            JPnlBtn.add(itsHelpBtn);
            JPnlBtn.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));
            return JPnlBtn;
        }

        /**
         * Three five-row columns list labels, fields and units in the same order: internal
         * hairpin, hairpin 3' end, internal self-dimer, self-dimer 3' end and run length.
         */
        private JPanel createPanel(boolean oppositeStrand) {
            JPanel jPocP = new JPanel();
            jPocP.setLayout(new FlowLayout(FlowLayout.LEFT));

            JLabel aMaxlbl = new JLabel(MenuBundle.getValue("MAX_HAIRPIN_LBL"));
            aMaxlbl.setDisplayedMnemonic(KeyEvent.VK_A);
            aMaxlbl.setLabelFor(parentPanel.itsHairpin3EndDGlimTextFld);


            JLabel aKCal1Units = new JLabel(MenuBundle.getValue("KCAL_LBL"));
            JLabel aKCal2Units = new JLabel(MenuBundle.getValue("KCAL_LBL"));
            JLabel aKCal3Units = new JLabel(MenuBundle.getValue("KCAL_LBL"));

            // Sizes the shared field here too, since this dialog can be built before the parent's
            // layout methods run.
            parentPanel.itsHairpin3EndDGlimTextFld.setColumns(parentPanel.MAX_SIZE_TEXTFIEDLD);


            JLabel aInternalHairLbl = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
            aInternalHairLbl.setDisplayedMnemonic(KeyEvent.VK_I);
            aInternalHairLbl.setLabelFor(parentPanel.itsInternalHairpinDGlimTextFld);


            JLabel aInternalHairKCal4Units = new JLabel(MenuBundle.getValue("KCAL_LBL"));
            parentPanel.itsInternalHairpinDGlimTextFld.setColumns(parentPanel.MAX_SIZE_TEXTFIEDLD);


            JLabel aSelfDimer3EndLbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL"));
            aSelfDimer3EndLbl.setDisplayedMnemonic(KeyEvent.VK_S);
            aSelfDimer3EndLbl.setLabelFor(parentPanel.itsSelfDimer3EndDGlimTextFld);

            parentPanel.itsSelfDimer3EndDGlimTextFld.setColumns(parentPanel.MAX_SIZE_TEXTFIEDLD);

            JLabel aInternalSelfDimerLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
            aInternalSelfDimerLbl.setDisplayedMnemonic(KeyEvent.VK_E);
            aInternalSelfDimerLbl.setLabelFor(parentPanel.itsInternalSelfDimerDGlimTextFld);
            parentPanel.itsInternalSelfDimerDGlimTextFld.setColumns(parentPanel.MAX_SIZE_TEXTFIEDLD);

            JLabel aRepeatLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
            aRepeatLbl.setDisplayedMnemonic(KeyEvent.VK_R);
            aRepeatLbl.setLabelFor(parentPanel.itsMaxRunLenTextFld);

            JLabel aRepeatKCalLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
            parentPanel.itsMaxRunLenTextFld.setColumns(parentPanel.MAX_SIZE_TEXTFIEDLD);

            int rowLbl = 5;
            // The label and unit columns use a 14 pixel row gap against 10 for the fields, so the
            // taller fields and shorter labels share the same row pitch.
            JPanel lblPnl = new JPanel(new GridLayout(rowLbl, 1, 0, 14));
            lblPnl.add(aInternalHairLbl);
            lblPnl.add(aMaxlbl);
            lblPnl.add(aInternalSelfDimerLbl);
            lblPnl.add(aSelfDimer3EndLbl);
            lblPnl.add(aRepeatLbl);

            int rowTFLbl = 5;
            JPanel changeFldPnl = new JPanel(new GridLayout(rowTFLbl, 1, 0, 10));

            changeFldPnl.add(parentPanel.itsInternalHairpinDGlimTextFld);
            changeFldPnl.add(parentPanel.itsHairpin3EndDGlimTextFld);
            changeFldPnl.add(parentPanel.itsInternalSelfDimerDGlimTextFld);
            changeFldPnl.add(parentPanel.itsSelfDimer3EndDGlimTextFld);
            changeFldPnl.add(parentPanel.itsMaxRunLenTextFld);

            int rowLbls = 5;
            JPanel ChangeLabelCal = new JPanel(new GridLayout(rowLbls, 1, 0, 14));
            ChangeLabelCal.add(aInternalHairKCal4Units);
            ChangeLabelCal.add(aKCal2Units);
            ChangeLabelCal.add(aKCal3Units);
            ChangeLabelCal.add(aKCal1Units);
            ChangeLabelCal.add(aRepeatKCalLbl);


            // The 3' end limits only apply to the opposite strand
            if (oppositeStrand == false) {
                // The 3' end fields take the panel background and are disabled; the state stays on
                // the shared fields after the dialog closes.
                aKCal2Units.setEnabled(false);
                aKCal1Units.setEnabled(false);
                aMaxlbl.setEnabled(false);
                aSelfDimer3EndLbl.setEnabled(false);
                parentPanel.itsHairpin3EndDGlimTextFld.setBackground(ChangeLabelCal.getBackground());
                parentPanel.itsHairpin3EndDGlimTextFld.setEnabled(false);
                parentPanel.itsSelfDimer3EndDGlimTextFld.setBackground(ChangeLabelCal.getBackground());
                parentPanel.itsSelfDimer3EndDGlimTextFld.setEnabled(false);
            } else {
                // When enabled, they take the internal self-dimer field's background so all
                // editable fields look the same.
                parentPanel.itsHairpin3EndDGlimTextFld.setBackground(parentPanel.itsInternalSelfDimerDGlimTextFld.getBackground());
                parentPanel.itsSelfDimer3EndDGlimTextFld.setBackground(parentPanel.itsInternalSelfDimerDGlimTextFld.getBackground());
                parentPanel.itsHairpin3EndDGlimTextFld.setEnabled(true);
                parentPanel.itsSelfDimer3EndDGlimTextFld.setEnabled(true);
            }

            jPocP.add(lblPnl);
            jPocP.add(changeFldPnl);
            jPocP.add(ChangeLabelCal);

            jPocP.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                    ProbeBundle.getValue("ADV_PROBE_BORDER")));

            return jPocP;

        }

        /**
         * Copies the current advanced parameter values into the snapshot; any exception is printed
         * and the snapshot keeps its earlier values.
         */
        private void updatePreviousValues() {
            try {
                previousParamFloat[0] = parentPanel.itsProbeSearchParams.getHairpin3EndDG();
                previousParamFloat[1] = parentPanel.itsProbeSearchParams.getHairpinInternalDG();
                previousParamFloat[2] = parentPanel.itsProbeSearchParams.getSelfDimer3EndDG();
                previousParamFloat[3] = parentPanel.itsProbeSearchParams.getSelfDimerInternalDG();
                previousParamInt = parentPanel.itsProbeSearchParams.getMaxRunLen();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Writes the snapshot back as text using SequenceUtils.formatFloat, so the fields show it
         * without touching the parameters until setValues runs.
         */
        final void setPreviousValues() {
            parentPanel.itsHairpin3EndDGlimTextFld.setText(SequenceUtils.formatFloat(this.previousParamFloat[0]));
            parentPanel.itsInternalHairpinDGlimTextFld.setText(SequenceUtils.formatFloat(this.previousParamFloat[1]));
            parentPanel.itsSelfDimer3EndDGlimTextFld.setText(SequenceUtils.formatFloat(this.previousParamFloat[2]));
            parentPanel.itsInternalSelfDimerDGlimTextFld.setText(SequenceUtils.formatFloat(this.previousParamFloat[3]));

            parentPanel.itsMaxRunLenTextFld.setText(Integer.toString(previousParamInt));
        }

        /**
         * Sets each advanced field to its own default; an out-of-range exception stops the reset
         * at the failing field.
         */
        private void defaultValues() {
            try {
                parentPanel.itsHairpin3EndDGlimTextFld.setValue(parentPanel.itsHairpin3EndDGlimTextFld.getDefaultValue());
                parentPanel.itsInternalHairpinDGlimTextFld.setValue(parentPanel.itsInternalHairpinDGlimTextFld.getDefaultValue());
                parentPanel.itsSelfDimer3EndDGlimTextFld.setValue(parentPanel.itsSelfDimer3EndDGlimTextFld.getDefaultValue());
                parentPanel.itsInternalSelfDimerDGlimTextFld.setValue(parentPanel.itsInternalSelfDimerDGlimTextFld.getDefaultValue());

                parentPanel.itsMaxRunLenTextFld.setValue(parentPanel.itsMaxRunLenTextFld.getDefaultValue());

            } catch (TKOutOfRangeException tke) {
                tke.printStackTrace();
            }
        }

        /**
         * Handles OK, Default and Cancel by matching the action command, the button text by
         * default, against the localized labels in the same way as AdvBtnListener.
         */
        public void actions(ActionEvent anEvt) {

            // OK writes the values, takes a new snapshot for the next Cancel, hides the dialog and
            // records OK_OPTION; failed validation keeps the dialog open.
            if (anEvt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
                if (setValues()) {
                    updatePreviousValues();
                    setVisible(false);
                    option = OK_OPTION;
                }
            }
            if (anEvt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
                defaultValues();
                option = DEFAULT_OPTION;
            }
            // Cancel restores the snapshot text and writes it back, so the parameters match the
            // last accepted values before the dialog is disposed.
            if (anEvt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"))) {
                setPreviousValues();
                if (setValues()) {
                    option = CANCEL_OPTION;
                    this.dispose();
                }
            }
            if (anEvt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            }
        }

        /**
         * Listener on Cancel, Help and the parent's Default button; compares action commands with
         * the localized button labels.
         */
        private class AdvBtnListener implements ActionListener {

            public void actionPerformed(ActionEvent anEvt) {

                // A successful OK hides the dialog rather than disposing it, which ends the modal
                // wait in showDlg.
                if (anEvt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
                    if (setValues()) {
                        updatePreviousValues();
                        setVisible(false);
                        option = OK_OPTION;
                    }
                }
                // Default changes only the field values and records DEFAULT_OPTION; the dialog
                // stays open until OK or Cancel.
                if (anEvt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
                    defaultValues();
                    option = DEFAULT_OPTION;
                }
                // If the restored text fails setValues, the dialog is not disposed and option is
                // left as it was.
                if (anEvt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"))) {
                    setPreviousValues();
                    if (setValues()) {
                        option = CANCEL_OPTION;
                        dispose();
                    }
                }
                // Opens help with the inherited parent frame and both help indexes; exceptions are
                // printed.
                if (anEvt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
                    try {
                        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex, itsAdvHelpIndex);
                        itsHelpDialog.showHelp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Returns the option field that the button handlers set.
         */
        public int showDlg() {
            // When PApplication.itsOS equals 2, dialog mnemonics are set through SequenceUtils
            // before the modal show; otherwise the dialog is shown directly.
            if (PApplication.itsOS == 2) {
                SequenceUtils.setMnemonicsForDialog(this);
                setVisible(true);
            } else {
                setVisible(true);
            }

            return option;
        }
    }

    /**
     * Shared by the Advanced button, the design radio buttons and the SNP location radio buttons;
     * it picks an action from the command text, then reapplies the output orientation rule.
     */
    private class AdvanceBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent anEvt) {

            if (anEvt.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN"))) {

                boolean isValid = true;


                // Validates the component stored at construction, not the current focus owner; a
                // TKOutOfRangeException from reading it is printed.
                if (itsFocusOwner instanceof PJTextField) {
                    isValid = ((PJTextField) itsFocusOwner).validateText();
                    try {
                        if (!isValid) {
                            if (itsFocusOwner instanceof IntegerField) {
                                ((IntegerField) itsFocusOwner).getValue();
                            }
                            if (itsFocusOwner instanceof FloatField) {
                                ((FloatField) itsFocusOwner).getValue();
                            }
                        }
                    } catch (TKOutOfRangeException tke) {
                        tke.printStackTrace();
                    }
                }
                // Each click builds a new dialog, so it snapshots the current parameters, and then
                // shows it modally.
                if (isValid) {
                    itsAdvanceDlg = new AdvanceDlg(ProbeTypePanel.this, itsParent, itsHelpIndex, itsAdvHelpIndex);
                    itsAdvanceDlg.showDlg();
                }


            }
            // Multiple design enables the count field, the distance field and the distance and bp
            // labels; Best disables all four.
            if (anEvt.getActionCommand().equals(MenuBundle.getValue("PROBE_MULT_DESIGN_OPT"))) {
                itsMinProbeDistField.setEnabled(true);
                itsMinProbeDistLbl.setEnabled(true);
                itsBpUnitLbl.setEnabled(true);
                itsMultProbeTxtFld.setEnabled(true);
            }
            if (anEvt.getActionCommand().equals(MenuBundle.getValue("PROBE_BESTDESIGN_OPT"))) {

                itsMinProbeDistField.setEnabled(false);
                itsMinProbeDistLbl.setEnabled(false);
                itsBpUnitLbl.setEnabled(false);
                itsMultProbeTxtFld.setEnabled(false);

            }

            // Runs for every event handled here: a single SNP with Upstream disables both
            // orientation buttons, and any other case enables them.
            if (itsSnpCount == 1 && itsUpStreamRBtn.isSelected()) {
                itsOutputAntisensePRBtn.setEnabled(false);
                itsOutputSensePRBtn.setEnabled(false);
            } else {
                itsOutputAntisensePRBtn.setEnabled(true);
                itsOutputSensePRBtn.setEnabled(true);
            }
        }
    }

    /**
     * Listener on the Upstream radio button; it enables or disables the orientation buttons from
     * the clicked button's label and the SNP count.
     */
    private class OutputListener implements ActionListener {

        public void actionPerformed(ActionEvent anEvt) {
            String itsOutputAntisenseLbl = ((JRadioButton) anEvt.getSource()).getText();
            if (itsOutputAntisenseLbl.equals(MenuBundle.getValue("UPSTREAM_SNP_RBTN"))) {
                // With Upstream and exactly 2 SNPs both orientations stay enabled; any other
                // count, such as 1 or 3, disables them.
                if (itsSnpCount == 2) {
                    itsOutputAntisensePRBtn.setEnabled(true);
                    itsOutputSensePRBtn.setEnabled(true);
                } else {
                    itsOutputAntisensePRBtn.setEnabled(false);
                    itsOutputSensePRBtn.setEnabled(false);
                }

            } else {
                // Any other label enables both orientation buttons.
                itsOutputAntisensePRBtn.setEnabled(true);
                itsOutputSensePRBtn.setEnabled(true);
            }
        }
    }
}
