/*
 * Builds the Swing input panel for a tiling probe search and keeps it in step with a
 * TilingProbeParameters object. The constructor creates each input field from the parameter
 * object's current value, its lower and upper range and its default. The caller then lays the
 * fields out through getTilingProbePanel and getFinalPanel. Picking distinct or overlapping probes
 * flips a card layout between a gap field and a step-size field. A focus listener holds the
 * step-size upper bound at one below the minimum probe length. setValues copies the fields back
 * into the parameter object, and the nested AdvanceDlg edits the hairpin, self-dimer and
 * run-length fields in a modal dialog, restoring a snapshot on Cancel.
 */
package com.braderen.oligoproject.tiling.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.tiling.data.TilingProbeParameterFactory;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldFocusManager;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class TilingProbeTypePanel extends JPanel {
    /**
     * Rebuilt by every pairGapParamPanel call; this is the card that the mode listener shows under
     * the key GAP_PARAM.
     */
    JPanel itsGapPairParamPanel;
    JPanel itsOverlapPairParamPanel;
    /**
     * Read-only path display filled by the browse chooser. setValues stores its trimmed text as
     * the file name, and a non-empty path switches position mode on.
     */
    public JTextField itsBrowseText = new JTextField(10);
    public String itsBrowseTxtFld = "";

    /**
     * Set only by getFinalPanel. The browse button uses it to create and parent its file chooser,
     * so getFinalPanel has to run before the button is pressed.
     */
    private TopFrame itsTopFrame;
    protected TKFldFocusManager itsTKFldFocusManager;

    /**
     * Created empty in initializeComponents. probeParamPanel copies its preferred size onto the
     * probe-type label row, so it must exist before that call.
     */
    JPanel aMinProbeDistLblPnl;
    private int itsNumSelectedSeqs = 1;
    /**
     * Used in distinct-probe mode (fragment mode 0). setValues writes it only while the distinct
     * button is selected.
     */
    private IntegerField itsProdGap;
    /**
     * Used in overlapping mode (fragment mode 1). Its upper bound is not a stored range: it is the
     * minimum probe length minus one, and it is reset whenever that length field loses focus.
     */
    private IntegerField itsProdOverlap;

    private String itsParamFileName = FileBundle.getValue("PROBE_PARAM");
    private static final int BASE = 0;
    /**
     * Panel-level option codes 0, 1 and 3, matching the OK, Cancel and Default codes that
     * AdvanceDlg declares.
     */
    public static final int SEARCH_OPTION = BASE + 0;
    public static final int CANCEL_OPTION = BASE + 1;
    public static final int DEFAULT_OPTION = BASE + 3;
    /**
     * Digit limit handed to every FloatField constructor; the text-field column count below is
     * also 6.
     */
    private final int MAX_DIGITES = 6;
    private final int MAX_SIZE_TEXTFIEDLD = 6;
    private final int LENGTH_RANGE = 25;
    /**
     * Created once in initializeComponents, then replaced by a fresh dialog each time Advance is
     * pressed. setValues forwards to whichever instance is current.
     */
    private AdvanceDlg itsAdvanceDlg;
    private boolean isRedrawn = false;
    JPanel itsOptionalPanel;
    JPanel itsOptionalParamPanel;
    private JButton itsSearchBtn;
    private JButton itsDefaultBtn;
    private JButton itsAdvanceBtn;
    /**
     * Besides its own range, this value bounds the overlap field: ProbeFocusListener and
     * reInitializeComponents both set the overlap maximum to this value minus one.
     */
    IntegerField itsMinProbeLenTextFld;
    private IntegerField itsMaxProbeLenTextFld;
    /**
     * The four free-energy fields and the run-length field are laid out only inside AdvanceDlg.
     * They are still owned here, so setValues on this panel also copies them.
     */
    private FloatField itsSelfDimer3EndDGlimTextFld;
    private FloatField itsInternalSelfDimerDGlimTextFld;
    private FloatField
            itsHairpin3EndDGlimTextFld,
            itsInternalHairpinDGlimTextFld,
            itsTargetTMTextFld,
            itsTmToleranceTextFld;
    private IntegerField itsMaxRunLenTextFld;
    private JRadioButton itsOutputSensePRBtn;
    private JRadioButton itsOutputAntisensePRBtn;
    private JLabel itsLenRangeLbl;
    private JLabel itsNoOfProbesLbl;
    private JLabel itsBpUnitLbl;
    /**
     * The single parameter object the fields are read from and written to. AdvanceDlg writes
     * through this same reference, and reInitializeComponents may swap it for another.
     */
    private TilingProbeParameters itsTilingProbeParameters;
    TilingProbeParameterFactory itsProbeParameterFactory;
    private JLabel itsCDimerUnitLbl;
    /**
     * Dialog whose focus owner setValues validates; it is also the parent of every AdvanceDlg.
     */
    private JDialog itsParent;
    private ActionListener itsBtnListener;
    /**
     * Captured once at construction. AdvanceBtnListener validates this component, not the current
     * focus owner, before it opens the advanced dialog.
     */
    private Component itsFocusOwner;
    private String itsHelpIndex;
    private String itsAdvHelpIndex;
    private boolean isMultiple = false;
    /**
     * Fixed at 25; it is only read through getLengthRangeDiff.
     */
    private int itsLengthRangeDiff = 25;
    /**
     * Starts at the default folder under the working directory and moves to the chooser's
     * directory after each accepted pick, so the next browse opens where the last one ended.
     */
    private String itsLastOpenedDir = "";
    private JLabel itsBrowseLbl;
    private JButton itsBrowseBtn;
    JPanel itsProbeParamPanel;
    private JCheckBox itsAvoidRepeatChkBox;

    /**
     * Set by getFinalPanel. A value of 0 makes gap and overlap editable and lets
     * AdvanceDlg.setValues write the repeat flags. Any other value shows gap and overlap as fixed
     * labels.
     */
    private int itsAnalysisType;
    private boolean isRepeatMayAvoid;

    /**
     * Mode 1 means overlapping probes (fragment mode 1) and mode 2 means distinct probes (fragment
     * mode 0). RBtnItemListener tells them apart by the text that getTilingProbePanel gives them.
     */
    private JRadioButton itsMode1RadioBtn;
    private JRadioButton itsMode2RadioBtn;
    private TilingProbeSearchDlg itsTilingProbeSearchDlg;
    /**
     * Attached to the minimum-length field at the end of initializeComponents; it recomputes the
     * overlap upper bound each time that field loses focus.
     */
    final ProbeFocusListener itsPrbListener = new ProbeFocusListener(this);
    /**
     * Last overlap upper bound written by ProbeFocusListener, equal to the minimum length minus
     * one.
     */
    private int itsProdOverlapUR;

    /**
     * Stores the collaborators and makes sure the default folder exists. It then builds the fields
     * and finally applies the avoid-repeat state through setDisable.
     */
    public TilingProbeTypePanel(TilingProbeParameters par, JDialog sParent,
	    ActionListener btnListener, TKFldFocusManager fldMgr,
	    Component focusOwner, String help, String advHelp,
	    boolean repeatMayAvoid) {
        this.itsHelpIndex = help;
        this.itsAdvHelpIndex = advHelp;
        itsTilingProbeParameters = par;
        itsParent = sParent;
        itsBtnListener = btnListener;
        itsTKFldFocusManager = fldMgr;
        itsFocusOwner = focusOwner;
        this.isRepeatMayAvoid = repeatMayAvoid;
        // The path is the working directory plus the separator plus DEFAULT_PATH. mkdir creates
        // only that last level, and the absolute path becomes the chooser start directory whether
        // or not creation succeeded.
        File f = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + PApplication.DEFAULT_PATH);
        if (!f.exists()) {
            f.mkdir();
        }
        itsLastOpenedDir = f.getAbsolutePath();
        // Order matters here. initializeComponents enables and selects the checkbox from the flag,
        // then setDisable either overrides the selection with the stored avoid-repeat value or
        // disables and clears the box.
        initializeComponents(itsTilingProbeParameters, this.isRepeatMayAvoid);
        setDisable(isRepeatMayAvoid);
    }

    /**
     * Builds every field from the parameter object, groups the output buttons, creates the buttons
     * and the advanced dialog, and selects the mode from the stored fragment mode. A
     * TKOutOfRangeException from any field constructor sends control to the catch, which resets
     * the values and rebuilds.
     */
    protected void initializeComponents(TilingProbeParameters par,
	    boolean isAvoidRepeat) {
        aMinProbeDistLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsTilingProbeParameters = par;
        try {
            itsMode1RadioBtn = new JRadioButton();
            itsMode2RadioBtn = new JRadioButton();
            itsCDimerUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
            itsBpUnitLbl = new JLabel(MenuBundle.getValue("BP_LBL"));

            // Each FloatField takes the current value, the lower range, the upper range, the
            // default and the digit limit. A current value outside its range raises
            // TKOutOfRangeException here.
            itsTargetTMTextFld = new FloatField(
		    itsTilingProbeParameters.getIdealTm(),
		    itsTilingProbeParameters.getIdealTmLR(),
		    itsTilingProbeParameters.getIdealTmUR(),
		    itsTilingProbeParameters.getIdealTmDefault(),
		    MAX_DIGITES);
            itsTargetTMTextFld.validateOnFocusLost(true);

            itsTmToleranceTextFld = new FloatField(
		    itsTilingProbeParameters.getTmTolerance(),
		    itsTilingProbeParameters.getTmToleranceLR(),
		    itsTilingProbeParameters.getTmToleranceUR(),
		    itsTilingProbeParameters.getTmToleranceDefault(),
		    MAX_DIGITES);
            itsTmToleranceTextFld.validateOnFocusLost(true);

            itsMinProbeLenTextFld = new IntegerField(
		    itsTilingProbeParameters.getMinLength(),
		    itsTilingProbeParameters.getMinLengthLR(),
		    itsTilingProbeParameters.getMinLengthUR(),
		    itsTilingProbeParameters.getMinLengthDefault());
            itsMinProbeLenTextFld.validateOnFocusLost(true);

            itsMaxProbeLenTextFld = new IntegerField(
		    itsTilingProbeParameters.getMaxLength(),
		    itsTilingProbeParameters.getMaxLengthLR(),
		    itsTilingProbeParameters.getMaxLengthUR(),
		    itsTilingProbeParameters.getMaxLengthDefault());
            itsMaxProbeLenTextFld.validateOnFocusLost(true);

            itsHairpin3EndDGlimTextFld = new FloatField(
		    itsTilingProbeParameters.getHairpin3EndDG(),
		    itsTilingProbeParameters.getHPDG3EndLR(),
		    itsTilingProbeParameters.getHPDG3EndUR(),
		    itsTilingProbeParameters.getHPDG3EndDefault(),
		    MAX_DIGITES);
            itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);

            itsInternalHairpinDGlimTextFld = new FloatField(
		    itsTilingProbeParameters.getHairpinInternalDG(),
		    itsTilingProbeParameters.getHPDGIntrLR(),
		    itsTilingProbeParameters.getHPDGIntrUR(),
		    itsTilingProbeParameters.getHPDGIntrDefault(),
		    MAX_DIGITES);
            itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);

            itsSelfDimer3EndDGlimTextFld = new FloatField(
		    itsTilingProbeParameters.getSelfDimer3EndDG(),
		    itsTilingProbeParameters.getDimerDG3EndLR(),
		    itsTilingProbeParameters.getDimerDG3EndUR(),
		    itsTilingProbeParameters.getDimerDG3EndDefault(),
		    MAX_DIGITES);
            itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);

            itsInternalSelfDimerDGlimTextFld = new FloatField(
		    itsTilingProbeParameters.getSelfDimerInternalDG(),
		    itsTilingProbeParameters.getDimerDGIntrLR(),
		    itsTilingProbeParameters.getDimerDGIntrUR(),
		    itsTilingProbeParameters.getDimerDGIntrDefault(),
		    MAX_DIGITES);
            itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);

            itsMaxRunLenTextFld = new IntegerField(
		    itsTilingProbeParameters.getMaxRunLen(),
		    itsTilingProbeParameters.getMaxRunLenLR(),
		    itsTilingProbeParameters.getMaxRunLenUR(),
		    itsTilingProbeParameters.getMaxRunLenDefault());
            itsMaxRunLenTextFld.validateOnFocusLost(true);

            // The sense and antisense buttons share one ButtonGroup, so at most one stays
            // selected. If both stored flags are true, the antisense button ends up selected,
            // because selecting it deselects the earlier one.
            itsOutputSensePRBtn = new JRadioButton(MenuBundle
		    .getValue("OUTPUTSENSE_PROBELBL"));
            itsOutputSensePRBtn.setMnemonic('S');
	    itsOutputAntisensePRBtn = new JRadioButton(MenuBundle
		    .getValue("OUTPUTANTISENSE_PROBELBL"));
            itsOutputAntisensePRBtn.setMnemonic('I');

	    itsOutputSensePRBtn.setSelected(itsTilingProbeParameters
		    .isOutputSenseProbe());
	    itsOutputAntisensePRBtn
		    .setSelected(itsTilingProbeParameters
			    .isOutputAntiSenseProbe());

	    ButtonGroup outputOptionsGroup = new ButtonGroup();
	    outputOptionsGroup.add(itsOutputSensePRBtn);
	    outputOptionsGroup.add(itsOutputAntisensePRBtn);

            itsProdGap = new IntegerField(itsTilingProbeParameters.getProdGap(),
		    itsTilingProbeParameters.getProdGapLR(),
		    itsTilingProbeParameters.getProdGapUR(),
		    itsTilingProbeParameters.getProdGapDefault());
            itsProdGap.validateOnFocusLost(true);
            itsProdGap.setColumns(MAX_SIZE_TEXTFIEDLD);

            // The overlap maximum comes from the minimum length rather than a stored upper range.
            // With a minimum length of 25 the largest accepted step size is 24, so a step can
            // never reach the shortest probe length.
            itsProdOverlap = new IntegerField(
		    itsTilingProbeParameters.getProdOverlap(),
		    itsTilingProbeParameters.getProdOverlapLR(),
		    itsTilingProbeParameters.getMinLength() - 1,
		    itsTilingProbeParameters.getProdOverlapDefault());
            itsProdOverlap.validateOnFocusLost(true);
            itsProdOverlap.setColumns(MAX_SIZE_TEXTFIEDLD);

            // The listener is attached before the mode buttons are selected below, so those
            // selections already fire it. The buttons have no text until getTilingProbePanel runs,
            // so these early events match neither branch and no card is switched.
            RBtnItemListener rbtnItemListener = new RBtnItemListener();
            itsMode1RadioBtn.addItemListener(rbtnItemListener);
            itsMode2RadioBtn.addItemListener(rbtnItemListener);
            itsDefaultBtn = new JButton(MenuBundle
		    .getValue("DIALOG_BUTTON_DEFAULT"));
            itsSearchBtn = new JButton(MenuBundle
		    .getValue("DIALOG_BUTTON_SEARCH"));
            itsAdvanceBtn = new JButton(MenuBundle
		    .getValue("ADVANCE_BTN"));
            itsAdvanceBtn.setDefaultCapable(false);
            itsAdvanceBtn.setMnemonic('A');
            itsAdvanceBtn.addActionListener(new AdvanceBtnListener());
            // Built only after the fields exist, because its constructor snapshots the stored
            // advanced values and lays out the shared fields.
            itsAdvanceDlg = new AdvanceDlg(this, itsParent, itsHelpIndex,
		    itsAdvHelpIndex);
            // On the constructor path both flags carry the same value. The box is therefore either
            // enabled and selected, or disabled and cleared, before setDisable refines it.
            itsAvoidRepeatChkBox = new JCheckBox("Avoid Repetitive Sequence ");
            itsAvoidRepeatChkBox.setMnemonic('C');
            itsAvoidRepeatChkBox.setEnabled(isAvoidRepeat);
            if (isRepeatMayAvoid) {
                itsAvoidRepeatChkBox.setSelected(isAvoidRepeat);
            } else {
                itsAvoidRepeatChkBox.setSelected(false);
            }
            // Fragment mode 0 selects Distinct Probes and mode 1 selects Overlapping Probes. Any
            // other value leaves both mode buttons unselected.
            if (itsTilingProbeParameters.getFragementMode() == 0) {
                itsMode2RadioBtn.setSelected(true);
                itsMode1RadioBtn.setSelected(false);
            }
            if (itsTilingProbeParameters.getFragementMode() == 1) {
                itsMode2RadioBtn.setSelected(false);
                itsMode1RadioBtn.setSelected(true);
            }
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
            // A stored value outside its range: the fields are built again from the defaults, as
            // the Default button sets them.
            par.setIdealTm(par.getIdealTmDefault());
            par.setTmTolerance(par.getTmToleranceDefault());
            par.setMinLength(par.getMinLengthDefault());
            par.setMaxLength(par.getMaxLengthDefault());
            par.setHairpin3EndDG(par.getHPDG3EndDefault());
            par.setHairpinInternalDG(par.getHPDGIntrDefault());
            par.setSelfDimerDG3EndDG(par.getDimerDG3EndDefault());
            par.setSelfDimerInternalDG(par.getDimerDGIntrDefault());
            par.setMaxRunLen(par.getMaxRunLenDefault());
            par.setProdGap(par.getProdGapDefault());
            par.setProdOverlap(par.getProdOverlapDefault());
            // The recursive call replaces every field object and does its own focus wiring. The
            // return keeps the focus order and listeners below from being attached twice.
            initializeComponents(par, isAvoidRepeat);
            return;
        }

        // Reached only after a build in which every field accepted its value. The minimum-length
        // field gets both the focus listener that bounds the overlap field and a key listener.
        setFocusOrder();
        itsMinProbeLenTextFld.addFocusListener(itsPrbListener);
        itsMinProbeLenTextFld.addKeyListener(new TilingProbeTypePanelClosure(this));
    }

    /**
     * Gives the mode buttons their text, margins and mnemonics and puts them in one group, with
     * Distinct first. RBtnItemListener compares these exact texts, so the card only follows the
     * buttons after this has run.
     */
    public JPanel getTilingProbePanel() {
	itsMode1RadioBtn.setMargin(new Insets(0, 2, 0, 2));
	itsMode1RadioBtn.setText("Overlapping Probes");
	itsMode1RadioBtn.setMnemonic('V');

	itsMode2RadioBtn.setMargin(new Insets(0, 2, 0, 2));
	itsMode2RadioBtn.setText("Distinct Probes");
	itsMode2RadioBtn.setMnemonic('N');
	ButtonGroup bgroup = new ButtonGroup();
	bgroup.add(itsMode1RadioBtn);
	bgroup.add(itsMode2RadioBtn);
	JPanel p = new JPanel();
	p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
	p.add(getPanel(itsMode2RadioBtn));
	p.add(getPanel(itsMode1RadioBtn));
	p.setBorder(BorderFactory.createTitledBorder(BorderFactory
		.createEtchedBorder(), "Probe selection type"));
	return p;
    }

    /**
     * Stores the frame and the analysis type before building the parameter panel, because
     * pairGapParamPanel and pairOverlapParamPanel read itsAnalysisType while they build.
     */
    public JPanel getFinalPanel(int highVal, String compVal, int lowVal,
	    TopFrame topFrame, int anyType) {
	itsTopFrame = topFrame;
	itsAnalysisType = anyType;
	JPanel finalPnl = new JPanel();
	finalPnl.setLayout(new BorderLayout());
	// Kept in a field so that reInitializeComponents can retitle its border later.
	itsProbeParamPanel = probeParamPanel(highVal, compVal, anyType);
	finalPnl.add(itsProbeParamPanel, BorderLayout.NORTH);
	finalPnl.add(outputOptionsPanel(), BorderLayout.SOUTH);
	return finalPnl;
    }

    /**
     * Copies the panel into the parameter object and returns whether that worked. If the focused
     * field fails validateText, its getValue is called (a TKOutOfRangeException there lands in the
     * catch), and the method returns without copying. A failing getValue later on returns false,
     * but setters already called keep their new values.
     */
    public boolean setValues() {
	try {
	    Component currentFocusedCmp = itsParent.getFocusOwner();
	    if (currentFocusedCmp instanceof PJTextField) {
		boolean boo = ((PJTextField) currentFocusedCmp).validateText();
		if (!boo) {
		    if (currentFocusedCmp instanceof IntegerField) {
			((IntegerField) currentFocusedCmp).getValue();
		    }
		    if (currentFocusedCmp instanceof FloatField) {
			((FloatField) currentFocusedCmp).getValue();
		    }
		    return boo;
		}
	    }
	    itsTilingProbeParameters.setOutputSenseProbe(itsOutputSensePRBtn
		    .isSelected());
	    itsTilingProbeParameters.setOutputAntiSenseProbe(itsOutputAntisensePRBtn
		    .isSelected());
	    itsTilingProbeParameters.setHairpin3EndDG(itsHairpin3EndDGlimTextFld
		    .getValue());
	    itsTilingProbeParameters.setHairpinInternalDG(itsInternalHairpinDGlimTextFld
		    .getValue());
	    itsTilingProbeParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld
		    .getValue());
	    itsTilingProbeParameters
		    .setSelfDimerInternalDG(itsInternalSelfDimerDGlimTextFld
			    .getValue());

	    itsTilingProbeParameters.setMinLength(itsMinProbeLenTextFld.getValue());
	    itsTilingProbeParameters.setMaxLength(itsMaxProbeLenTextFld.getValue());
	    itsTilingProbeParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
	    itsTilingProbeParameters.setIdealTm(itsTargetTMTextFld.getValue());
	    itsTilingProbeParameters.setTmTolerance(itsTmToleranceTextFld.getValue());
	    // Only the selected mode's distance and fragment mode are written. The other mode's stored
	    // gap or overlap keeps its earlier value.
	    if (itsMode2RadioBtn.isSelected()) {
		itsTilingProbeParameters.setProdGap(itsProdGap.getValue());
		itsTilingProbeParameters.setFragmentMode(0);
	    }
	    if (itsMode1RadioBtn.isSelected()) {
		itsTilingProbeParameters.setProdOverlap(itsProdOverlap.getValue());
		itsTilingProbeParameters.setFragmentMode(1);
	    }
	    // The path is trimmed before storing. A name of only spaces becomes "", which has length
	    // 0, so position mode is set to false.
	    itsTilingProbeParameters.setFileName(itsBrowseText.getText().trim());
	    if ((itsTilingProbeParameters.getFileName()).length() >= 1) {
		itsTilingProbeParameters.setPosMode(true);
	    } else {
		itsTilingProbeParameters.setPosMode(false);
	    }
	    // Writes the advanced values and repeat flags a second time, through the dialog. Its
	    // boolean result does not change the true returned here.
	    itsAdvanceDlg.setValues();
	    return true;
	} catch (TKOutOfRangeException e) {
	    e.printStackTrace();
	    return false;
	}
    }
    public TilingProbeParameters getParameters() {
        return itsTilingProbeParameters;
    }

    /**
     * Resets the main-panel fields to each field's own default. A radio button or the checkbox is
     * changed only while enabled. The advanced fields keep their values, and the first setValue
     * that throws skips the fields after it.
     */
    public void defaultValues() {
	try {
	    if (itsOutputSensePRBtn.isEnabled()) {
		itsOutputSensePRBtn.setSelected(true);
	    }
	    if (itsOutputAntisensePRBtn.isEnabled()) {
		itsOutputAntisensePRBtn.setSelected(false);
	    }
	    itsMinProbeLenTextFld.setValue(itsMinProbeLenTextFld
		    .getDefaultValue());
	    itsMaxProbeLenTextFld.setValue(itsMaxProbeLenTextFld
		    .getDefaultValue());
	    itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
	    itsTmToleranceTextFld.setValue(itsTmToleranceTextFld
		    .getDefaultValue());
	    itsProdGap.setValue(itsProdGap.getDefaultValue());
	    itsProdOverlap.setValue(itsProdOverlap.getDefaultValue());
	    if (itsAvoidRepeatChkBox.isEnabled()) {
		itsAvoidRepeatChkBox.setSelected(true);
	    }
	} catch (TKOutOfRangeException e) {
	    e.printStackTrace();
	}
    }

    public int getLengthRangeDiff() {
        return itsLengthRangeDiff;
    }

    public void setFocusOnLengthRangeField() {
        // grabFocus moves focus to the field even if the window is not focused, so the maximum
        // length can be corrected directly.
        itsMaxProbeLenTextFld.grabFocus();
    }

    /*
     * Builds the search parameter panel; for value type 1 the avoid-repeat
     * option is disabled.
     */
    public JPanel probeParamPanel(int highVal, String compVal, int valueType) {
	if (valueType == 1) {
	    itsAvoidRepeatChkBox.setEnabled(false);
	}
	itsOptionalParamPanel = new JPanel();
	itsOptionalParamPanel.setLayout(new CardLayout());
	// CardLayout shows the first card added, so the stored fragment mode picks the starting card.
	// With mode 0 the gap card is added first and shows; otherwise the overlap card shows.
	if (itsTilingProbeParameters.getFragementMode() == 0) {
	    itsOptionalParamPanel.add(pairGapParamPanel(), "GAP_PARAM");
	    itsOptionalParamPanel.add(pairOverlapParamPanel(), "OVERLAP_PARAM");
	} else {
	    itsOptionalParamPanel.add(pairOverlapParamPanel(), "OVERLAP_PARAM");
	    itsOptionalParamPanel.add(pairGapParamPanel(), "GAP_PARAM");
	}
	itsOptionalPanel = itsOptionalParamPanel;
	itsTargetTMTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
	itsTmToleranceTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
	JLabel toLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
	toLbl.setDisplayedMnemonic('O');
	toLbl.setLabelFor(itsMaxProbeLenTextFld);
	JLabel bpUnitLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
	itsMinProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
	itsMaxProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
	JPanel fPnl = new JPanel();
	JPanel browsePnl = this.getBrowsePanel();
	JPanel allCbPnl = new JPanel();
	allCbPnl.setLayout(new GridLayout(0, 2));
	JPanel chkPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	chkPnl.add(itsAvoidRepeatChkBox);
	JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	btnPnl.add(itsAdvanceBtn);
	allCbPnl.add(chkPnl);
	allCbPnl.add(btnPnl);
	JLabel pTypeLbl = new JLabel("Probe Type");
	JPanel pnl1 = new JPanel();
	pnl1.setLayout(new GridLayout(3, 0));
	pnl1.add(pTypeLbl);
	JPanel rowPnl1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	rowPnl1.add(itsTargetTMTextFld);
	rowPnl1.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
	rowPnl1.add(itsTmToleranceTextFld);
	rowPnl1.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
	JPanel rowPnl2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	rowPnl2.add(itsMinProbeLenTextFld);
	rowPnl2.add(toLbl);
	rowPnl2.add(Box.createHorizontalStrut(15));
	rowPnl2.add(itsMaxProbeLenTextFld);
	rowPnl2.add(bpUnitLbl);
	JPanel lblCol2 = new JPanel();
	JPanel allRowPnl = new JPanel();
	allRowPnl.setLayout(new BoxLayout(allRowPnl, BoxLayout.Y_AXIS));
	allRowPnl.add(rowPnl1);
	allRowPnl.add(rowPnl2);
	JPanel pnl2 = new JPanel();
	pnl2.setLayout(new BoxLayout(pnl2, BoxLayout.X_AXIS));
	pnl2.add(pnl1);
	pnl2.add(allRowPnl);

	JLabel targLbl = new JLabel(MenuBundle.getValue("TARGET_TM_LBL"));
	targLbl.setDisplayedMnemonic('T');
	targLbl.setLabelFor(itsTargetTMTextFld);
	JLabel pairLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
	pairLbl.setDisplayedMnemonic('L');
	pairLbl.setLabelFor(itsMinProbeLenTextFld);
	// Gives the target-Tm label the width of the longest label text, so both label rows line up
	// with the field columns.
	targLbl.setPreferredSize(getMaxLblSize());
	JPanel targLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	targLblPnl.add(targLbl);
	JPanel pairLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	pairLblPnl.add(pairLbl);
	JPanel typeLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	typeLblPnl.add(pTypeLbl);
	pTypeLbl.setPreferredSize((new JLabel(
		"Minimum Distance between probes")).getPreferredSize());
	typeLblPnl.setPreferredSize(aMinProbeDistLblPnl.getPreferredSize());
	JPanel lblCol1 = new JPanel();
	lblCol1.setLayout(new GridLayout(2, 0));
	lblCol1.add(targLblPnl);
	lblCol1.add(pairLblPnl);

	// A Swing component has only one parent, so adding the Tm and length fields to these column
	// panels moves them there. That is where they appear in the returned panel.
	JPanel pnl3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	pnl3.add(itsTargetTMTextFld);
	pnl3.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
	JPanel pnl4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	pnl4.add(itsMinProbeLenTextFld);
	pnl4.add(toLbl);
	JPanel fldCol1 = new JPanel();
	fldCol1.setLayout(new GridLayout(2, 0));
	fldCol1.add(pnl3);
	fldCol1.add(pnl4);
	JLabel emptyTxt = new JLabel("");
	Dimension tolFldSize = itsTmToleranceTextFld.getPreferredSize();
	emptyTxt.setPreferredSize(tolFldSize);
	JPanel pnl5 = new JPanel();
	pnl5.add(itsTmToleranceTextFld);
	pnl5.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
	JPanel pnl6 = new JPanel();
	pnl6.add(itsMaxProbeLenTextFld);
	pnl6.add(bpUnitLbl);
	JPanel fldCol2 = new JPanel();
	fldCol2.setLayout(new GridLayout(2, 0));
	fldCol2.add(pnl5);
	fldCol2.add(pnl6);
	JPanel searchParamCenterPnl2 = new JPanel();
	searchParamCenterPnl2.setLayout(new BoxLayout(searchParamCenterPnl2,
		BoxLayout.X_AXIS));
	searchParamCenterPnl2.add(lblCol1);
	searchParamCenterPnl2.add(fldCol1);
	searchParamCenterPnl2.add(fldCol2);
	JPanel searchParamPnl = new JPanel();
	// The title adds the compared length, so a compVal of "25" gives "... (25 mer)".
	// reInitializeComponents builds the same title when the length changes.
	searchParamPnl.setBorder(BorderFactory.createTitledBorder(
		BorderFactory.createEtchedBorder(), (ProbeBundle
			.getValue("SEARCH_PARAMETERS")) + " (" + compVal
				+ " mer)"));
	// Stacked top to bottom: Tm and length grid, specification file row, mode card, then the
	// checkbox and Advance button row.
	searchParamPnl.setLayout(new BoxLayout(searchParamPnl, BoxLayout.Y_AXIS));
	searchParamPnl.add(searchParamCenterPnl2);
	searchParamPnl.add(browsePnl);
	searchParamPnl.add(itsOptionalPanel);
	searchParamPnl.add(allCbPnl);
	return searchParamPnl;
    }

    /**
     * With analysis type 0 the gap is an editable field with a mnemonic. Otherwise it is a label
     * showing the field's current value, sized like the field so the row keeps its width. If that
     * value is out of range, the value label is left out.
     */
    private JPanel pairGapParamPanel() {
	JLabel pairGapUnitLbl1 = new JLabel(MenuBundle.getValue("BP_LBL"));
	JLabel pairGapUnitLbl2 = new JLabel(MenuBundle.getValue("BP_LBL"));

	JPanel pGapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	if (itsAnalysisType == 0) {
	    pGapPnl.add(itsProdGap);
	} else {
	    try {
		Integer pairGapVal = new Integer(itsProdGap.getValue());
		JLabel pairGapLbl = new JLabel(pairGapVal.toString());
		pairGapLbl.setPreferredSize(itsProdGap.getPreferredSize());
		pGapPnl.add(pairGapLbl);
	    } catch (TKOutOfRangeException e) {
		e.printStackTrace();
	    }
	}
	pGapPnl.add(pairGapUnitLbl1);

	// Overwritten by each pair panel build, so after probeParamPanel this refers to whichever
	// label was built second, which depends on the fragment mode.
	itsLenRangeLbl = new JLabel("Gap Between the Probes:");
	if (itsAnalysisType == 0) {
	    itsLenRangeLbl.setDisplayedMnemonic('G');
	}
	itsLenRangeLbl.setLabelFor(itsProdGap);
	JPanel lenGapLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	lenGapLblPnl.add(itsLenRangeLbl);

	itsGapPairParamPanel = new JPanel();
	itsGapPairParamPanel.setLayout(new GridLayout(1, 0));
	itsGapPairParamPanel.add(lenGapLblPnl);
	itsGapPairParamPanel.add(pGapPnl);
	return itsGapPairParamPanel;
    }

    /**
     * Works like the gap panel but wraps the field or value label through getPanel. In the
     * fixed-label case the panel exists only when the overlap value reads without an exception.
     */
    private JPanel pairOverlapParamPanel() {
	JLabel pairOverlapUnitLbl1 = new JLabel(MenuBundle.getValue("BP_LBL"));
	JLabel pairOverlapUnitLbl2 = new JLabel(MenuBundle.getValue("BP_LBL"));

	JPanel pGapPnl = null;
	if (itsAnalysisType == 0) {
	    pGapPnl = getPanel(itsProdOverlap);
	} else {
	    try {
		Integer pairOverlapVal = new Integer(itsProdOverlap.getValue());
		JLabel pairOverlapLbl = new JLabel(pairOverlapVal.toString());
		pairOverlapLbl.setPreferredSize(itsProdOverlap
			.getPreferredSize());
		pGapPnl = getPanel(pairOverlapLbl);
	    } catch (TKOutOfRangeException e) {
		e.printStackTrace();
	    }
	}
	pGapPnl.add(pairOverlapUnitLbl1);

	itsLenRangeLbl = new JLabel("Step size/Tile Phase :");
	if (itsAnalysisType == 0) {
	    itsLenRangeLbl.setDisplayedMnemonic('P');
	}
	itsLenRangeLbl.setLabelFor(itsProdOverlap);
	JPanel lenGapLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	lenGapLblPnl.add(itsLenRangeLbl);

	itsOverlapPairParamPanel = new JPanel();
	itsOverlapPairParamPanel.setLayout(new GridLayout(1, 0));
	itsOverlapPairParamPanel.add(lenGapLblPnl);
	itsOverlapPairParamPanel.add(pGapPnl);
	return itsOverlapPairParamPanel;
    }

    /**
     * Puts each output button in its own left-aligned row and stacks sense above antisense inside
     * a titled border.
     */
    public JPanel outputOptionsPanel() {
	JPanel sp = new JPanel(new FlowLayout(FlowLayout.LEFT));
	sp.add(itsOutputSensePRBtn);
	JPanel asp = new JPanel(new FlowLayout(FlowLayout.LEFT));
	asp.add(itsOutputAntisensePRBtn);
	JPanel bothspaspPnl = new JPanel();
	bothspaspPnl.setLayout(new BoxLayout(bothspaspPnl, BoxLayout.Y_AXIS));
	bothspaspPnl.add(sp);
	bothspaspPnl.add(asp);
	JPanel outputOptionsPanel = new JPanel();
	outputOptionsPanel.setLayout(new BoxLayout(outputOptionsPanel,
		BoxLayout.Y_AXIS));
	outputOptionsPanel.add(bothspaspPnl);
	outputOptionsPanel.setBorder(BorderFactory.createTitledBorder(
		BorderFactory.createEtchedBorder(), "Output option"));
	return outputOptionsPanel;
    }

    /**
     * Measures a label holding the longest label text and returns its preferred size, which is
     * used as the width of the label column.
     */
    public Dimension getMaxLblSize() {
	JLabel l = new JLabel("Minimum Distance Between Probes:");
	return l.getPreferredSize();
    }

    /**
     * Sets the Tab order target Tm, tolerance, minimum length, maximum length. It runs at build
     * time and again on every mode switch.
     */
    private void setFocusOrder() {
	itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
	itsTmToleranceTextFld.setNextFocusableComponent(itsMinProbeLenTextFld);
	itsMinProbeLenTextFld.setNextFocusableComponent(itsMaxProbeLenTextFld);
    }

    /**
     * Each call creates a new browse button and listener. The path can come only from the chooser,
     * because the text field is made read-only below.
     */
    public JPanel getBrowsePanel() {
	JPanel browseCenterPanel = new JPanel();
	browseCenterPanel.setLayout(new GridLayout(0, 2));
	itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
	itsBrowseBtn.setMnemonic('W');
	itsBrowseBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {

		PFileChooser f = itsTopFrame.createFileChooser(
			1004, itsLastOpenedDir);
		int j = 0;

		j = f.showOpenDialog(itsTopFrame);

		// A return of 0 is taken as a confirmed choice. Only then are the start directory and the
		// displayed path, plus its tooltip, updated; any other result leaves the previous path in
		// place.
		if (j == 0) {
		    itsLastOpenedDir = f.getCurrentDirectory()
			    .getAbsolutePath();
		    itsBrowseText.setText(f.getSelectedFile().getAbsoluteFile()
			    .toString());
		    itsBrowseText.setToolTipText(f.getSelectedFile()
			    .getAbsoluteFile().toString());
		}
	    }
	});

	JPanel browseLongTxtPnl = new JPanel();
	browseLongTxtPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
	browseLongTxtPnl.add(itsBrowseText);
	itsBrowseText.setEditable(false);
	browseLongTxtPnl.add(itsBrowseBtn);
	JLabel defTxt = new JLabel("Region to be Tiled:");
	JPanel defTxtPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

	itsBrowseLbl = new JLabel("Specification File:");
	JPanel browseTxtPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
	defTxtPnl.add(defTxt);
	defTxtPnl.add(itsBrowseLbl);

	browseCenterPanel.add(defTxtPnl);
	browseCenterPanel.add(browseLongTxtPnl);
	return browseCenterPanel;

    }

    /**
     * Swaps in another parameter object and reapplies each field's bounds, default and value.
     * setValue can raise TKOutOfRangeException, so the limits are set before the value. The first
     * failure skips the fields after it, and the gap, overlap and mode buttons are not reloaded
     * from the new object.
     */
    public void reInitializeComponents(TilingProbeParameters par,
	    String compVal) {
	itsTilingProbeParameters = par;
	itsProbeParamPanel.setBorder(BorderFactory.createTitledBorder(
		BorderFactory.createEtchedBorder(), (ProbeBundle
			.getValue("SEARCH_PARAMETERS")) + " (" + compVal
				+ " mer)"));
	try {
	    itsTargetTMTextFld
		    .setMaximumValue(itsTilingProbeParameters.getIdealTmUR());
	    itsTargetTMTextFld.setMinimumValue(itsTilingProbeParameters
		    .getIdealTmLR());
	    itsTargetTMTextFld.setDefaultValue(itsTilingProbeParameters
		    .getIdealTmDefault());
	    itsTargetTMTextFld.setValue(itsTilingProbeParameters.getIdealTm());
	    itsTargetTMTextFld.validateOnFocusLost(true);
	    itsTargetTMTextFld.repaint();

	    itsTmToleranceTextFld.setMaximumValue(itsTilingProbeParameters
		    .getTmToleranceUR());
	    itsTmToleranceTextFld.setMinimumValue(itsTilingProbeParameters
		    .getTmToleranceLR());
	    itsTmToleranceTextFld.setDefaultValue(itsTilingProbeParameters
		    .getTmToleranceDefault());
	    itsTmToleranceTextFld.setValue(itsTilingProbeParameters
		    .getTmTolerance());
	    itsTmToleranceTextFld.validateOnFocusLost(true);
	    itsTmToleranceTextFld.repaint();

	    itsMinProbeLenTextFld.setMaximumValue(itsTilingProbeParameters
		    .getMinLengthUR());
	    itsMinProbeLenTextFld.setMinimumValue(itsTilingProbeParameters
		    .getMinLengthLR());
	    itsMinProbeLenTextFld.setDefaultValue(itsTilingProbeParameters
		    .getMinLengthDefault());
	    itsMinProbeLenTextFld.setValue(itsTilingProbeParameters
		    .getMinLength());
	    itsMinProbeLenTextFld.validateOnFocusLost(true);
	    itsMinProbeLenTextFld.repaint();

	    itsMaxProbeLenTextFld.setMaximumValue(itsTilingProbeParameters
		    .getMaxLengthUR());
	    itsMaxProbeLenTextFld.setMinimumValue(itsTilingProbeParameters
		    .getMaxLengthLR());
	    itsMaxProbeLenTextFld.setDefaultValue(itsTilingProbeParameters
		    .getMaxLengthDefault());
	    itsMaxProbeLenTextFld.setValue(itsTilingProbeParameters
		    .getMaxLength());
	    itsMaxProbeLenTextFld.validateOnFocusLost(true);
	    itsMaxProbeLenTextFld.repaint();

	    itsHairpin3EndDGlimTextFld.setMaximumValue(itsTilingProbeParameters
		    .getHPDG3EndUR());
	    itsHairpin3EndDGlimTextFld.setMinimumValue(itsTilingProbeParameters
		    .getHPDG3EndLR());
	    itsHairpin3EndDGlimTextFld.setDefaultValue(itsTilingProbeParameters
		    .getHPDG3EndDefault());
	    itsHairpin3EndDGlimTextFld.setValue(itsTilingProbeParameters
		    .getHairpin3EndDG());
	    itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
	    itsHairpin3EndDGlimTextFld.repaint();

	    itsInternalHairpinDGlimTextFld
		    .setMaximumValue(itsTilingProbeParameters.getHPDGIntrUR());
	    itsInternalHairpinDGlimTextFld
		    .setMinimumValue(itsTilingProbeParameters.getHPDGIntrLR());
	    itsInternalHairpinDGlimTextFld
		    .setDefaultValue(itsTilingProbeParameters
			    .getHPDGIntrDefault());
	    itsInternalHairpinDGlimTextFld.setValue(itsTilingProbeParameters
		    .getHairpinInternalDG());
	    itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
	    itsInternalHairpinDGlimTextFld.repaint();

	    itsSelfDimer3EndDGlimTextFld
		    .setMaximumValue(itsTilingProbeParameters.getDimerDG3EndUR());
	    itsSelfDimer3EndDGlimTextFld
		    .setMinimumValue(itsTilingProbeParameters.getDimerDG3EndLR());
	    itsSelfDimer3EndDGlimTextFld
		    .setDefaultValue(itsTilingProbeParameters
			    .getDimerDG3EndDefault());
	    itsSelfDimer3EndDGlimTextFld.setValue(itsTilingProbeParameters
		    .getSelfDimer3EndDG());
	    itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
	    itsSelfDimer3EndDGlimTextFld.repaint();

	    itsInternalSelfDimerDGlimTextFld
		    .setMaximumValue(itsTilingProbeParameters.getDimerDGIntrUR());
	    itsInternalSelfDimerDGlimTextFld
		    .setMinimumValue(itsTilingProbeParameters.getDimerDGIntrLR());
	    itsInternalSelfDimerDGlimTextFld
		    .setDefaultValue(itsTilingProbeParameters
			    .getDimerDGIntrDefault());
	    itsInternalSelfDimerDGlimTextFld.setValue(itsTilingProbeParameters
		    .getSelfDimerInternalDG());
	    itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
	    itsInternalSelfDimerDGlimTextFld.repaint();

	    itsMaxRunLenTextFld.setMaximumValue(itsTilingProbeParameters
		    .getMaxRunLenUR());
	    itsMaxRunLenTextFld.setMinimumValue(itsTilingProbeParameters
		    .getMaxRunLenLR());
	    itsMaxRunLenTextFld.setDefaultValue(itsTilingProbeParameters
		    .getMaxRunLenDefault());
	    itsMaxRunLenTextFld.setValue(itsTilingProbeParameters
		    .getMaxRunLen());
	    itsMaxRunLenTextFld.validateOnFocusLost(true);
	    itsMaxRunLenTextFld.repaint();

	    // The overlap bound follows the freshly set minimum length; a minimum of 20 allows an
	    // overlap of at most 19.
	    itsProdOverlap.setMaximumValue(itsMinProbeLenTextFld.getValue() - 1);

	    itsOutputSensePRBtn.setSelected(itsTilingProbeParameters
		    .isOutputSenseProbe());
	    itsOutputAntisensePRBtn
		    .setSelected(itsTilingProbeParameters
			    .isOutputAntiSenseProbe());
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Static, so it reaches the panel's fields through the reference it is given. The overlap
     * bound changes but the overlap value does not. If the minimum length is out of range,
     * getValue throws and the old bound stays.
     */
    static class ProbeFocusListener extends FocusAdapter {
	private final TilingProbeTypePanel itsPnl;

	public ProbeFocusListener(TilingProbeTypePanel tilingProbeTypePanel) {
	    this.itsPnl = tilingProbeTypePanel;
	}

	public void focusLost(FocusEvent e) {
	    try {
		int ur = itsPnl.itsMinProbeLenTextFld.getValue();
		// For example, a minimum length of 30 sets the overlap maximum to 29.
		itsPnl.itsProdOverlapUR = ur - 1;
		itsPnl.itsProdOverlap.setMaximumValue(itsPnl.itsProdOverlapUR);
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
    }

    /**
     * Wraps one component in a left-aligned FlowLayout panel, so it sits at the left of a grid
     * cell instead of being stretched.
     */
    private JPanel getPanel(Component c) {
	JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
	p.add(c);
	return p;
    }

    /**
     * Reacts only to selection events, not deselection. It flips the parameter card to match the
     * chosen mode and reapplies the focus order. The catch also absorbs events that arrive before
     * the card panel exists.
     */
    private class RBtnItemListener implements ItemListener {
	public void itemStateChanged(ItemEvent e) {
	    try {
		JRadioButton rd = ((JRadioButton) e.getSource());
		if ((rd.getText()).equals("Distinct Probes")) {
		    if (rd.isSelected()) {
			((CardLayout) itsOptionalParamPanel.getLayout()).show(
				itsOptionalParamPanel, "GAP_PARAM");
			setFocusOrder();
		    }
		}
		if ((rd.getText()).equals("Overlapping Probes")) {
		    if (rd.isSelected()) {
			((CardLayout) itsOptionalParamPanel.getLayout()).show(
				itsOptionalParamPanel, "OVERLAP_PARAM");
			setFocusOrder();
		    }
		}
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
    }

    /**
     * With true the enabled state is left alone and the box shows the stored avoid-repeat flag.
     * With false the box is disabled and cleared, so AdvanceDlg.setValues then writes both repeat
     * flags as false.
     */
    public void setDisable(boolean tf) {
	if (tf) {
	    itsAvoidRepeatChkBox.setSelected(itsTilingProbeParameters
		    .isAvoidRepeatRegions());
	} else {
	    itsAvoidRepeatChkBox.setEnabled(false);
	    itsAvoidRepeatChkBox.setSelected(false);
	}
    }

    /**
     * Modal dialog that edits the panel's own advanced fields in place. At construction and after
     * each successful OK it snapshots the stored hairpin, self-dimer and run-length values. Cancel
     * puts the snapshot back into the fields and saves it through setValues.
     */
    protected static class AdvanceDlg extends PAbstractDlg {

	private final TilingProbeTypePanel itsPnl;

	private float[] previousParamFloat;// stores previous parameters
	private int previousParamInt;
	private final int LENGTH_RANGE;
	private static final int BASE = 0;
	public static final int OK_OPTION = BASE + 0;
	public static final int CANCEL_OPTION = BASE + 1;
	public static final int DEFAULT_OPTION = BASE + 3;
	/**
	 * Starts as CANCEL_OPTION and is changed by the button handlers. showDlg returns it once the
	 * modal dialog stops blocking.
	 */
	int option;
	private HelpFrame itsHFrame;
	private JButton itsHelpBtn;
	private String itsHelpIndex;
	private String itsAdvHelpIndex;

	/**
	 * The snapshot is taken before the components are built. setModal(true) makes setVisible block
	 * until the dialog is hidden or disposed.
	 */
	public AdvanceDlg(TilingProbeTypePanel tilingProbeTypePanel,
		JDialog parent, String helpIndex, String advHelp) {
	    super(parent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
	    itsPnl = tilingProbeTypePanel;
	    previousParamFloat = new float[5];
	    LENGTH_RANGE = 25;
	    option = CANCEL_OPTION;
	    itsHFrame = null;
	    itsHelpIndex = helpIndex;
	    itsAdvHelpIndex = advHelp;
	    updatePreviousValues();
	    setModal(true);
	    initializeComponent();
	    setLayout();
	    addWindowListener(new TilingProbeTypePanelClosure3(this));
	    setResizable(true);
	    pack();
	    addWindowListener(new TilingProbeTypePanelClosure4(this));
	}

	/**
	 * Must run before setLayout, because btnPanel reads the inherited itsOkBtn and itsCancelBtn.
	 */
	public void initializeComponent() {
	    super.initializeComponents();
	}

	/**
	 * A no-argument method, separate from Container.setLayout(LayoutManager). It puts the field
	 * grid to the north and the button row to the south.
	 */
	public void setLayout() {
	    getContentPane().add(createPanel(), BorderLayout.NORTH);
	    getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Clears and rebuilds the content, then centers the dialog. On a 1280x1024 screen a 400x300
	 * dialog goes to (440, 362). The option is read after setVisible returns, once the modal
	 * dialog closes.
	 */
	public int showAdvDlg() {
	    getContentPane().removeAll();
	    int advOption = 0;
	    getContentPane().add(createPanel(), BorderLayout.NORTH);
	    getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	    pack();
	    setResizable(false);
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension dlgSize = getSize();
	    setLocation(screenSize.width / 2 - dlgSize.width / 2,
		    screenSize.height / 2 - dlgSize.height / 2);
	    setVisible(true);
	    advOption = option;
	    return advOption;
	}

	/**
	 * Validates the dialog's own focus owner as the panel does, then stores the four free-energy
	 * limits and the run length. The repeat flags are written only for analysis type 0: checked
	 * gives avoid true and ambiguous false, unchecked gives ambiguous true, and disabled gives
	 * both false.
	 */
	public boolean setValues() {
	    try {
		Component currentFocusedCmp = getFocusOwner();
		if (currentFocusedCmp instanceof PJTextField) {
		    boolean boo = ((PJTextField) currentFocusedCmp)
			    .validateText();
		    if (!boo) {
			if (currentFocusedCmp instanceof IntegerField) {
			    ((IntegerField) currentFocusedCmp).getValue();
			}
			if (currentFocusedCmp instanceof FloatField) {
			    ((FloatField) currentFocusedCmp).getValue();
			}
			return boo;
		    }
		}
		itsPnl.itsTilingProbeParameters.setHairpin3EndDG(itsPnl.itsHairpin3EndDGlimTextFld
			.getValue());
		itsPnl.itsTilingProbeParameters
			.setHairpinInternalDG(itsPnl.itsInternalHairpinDGlimTextFld
				.getValue());
		itsPnl.itsTilingProbeParameters
			.setSelfDimerDG3EndDG(itsPnl.itsSelfDimer3EndDGlimTextFld
				.getValue());
		itsPnl.itsTilingProbeParameters
			.setSelfDimerInternalDG(itsPnl.itsInternalSelfDimerDGlimTextFld
				.getValue());
		itsPnl.itsTilingProbeParameters.setMaxRunLen(itsPnl.itsMaxRunLenTextFld
			.getValue());
		if (itsPnl.itsAnalysisType == 0) {
		    if (itsPnl.itsAvoidRepeatChkBox.isEnabled()) {
			itsPnl.itsTilingProbeParameters
				.setAvoidRepeatRegions(itsPnl.itsAvoidRepeatChkBox
					.isSelected());
			if (itsPnl.itsAvoidRepeatChkBox.isSelected())
			{
			    itsPnl.itsTilingProbeParameters
				    .setAmbiguousBaseRegions(false);
			} else {
			    itsPnl.itsTilingProbeParameters
				    .setAmbiguousBaseRegions(true);
			}
		    } else {
			itsPnl.itsTilingProbeParameters
				.setAvoidRepeatRegions(false);
			itsPnl.itsTilingProbeParameters
				.setAmbiguousBaseRegions(false);
		    }
		}
		return true;
	    } catch (TKOutOfRangeException e) {
		e.printStackTrace();
		return false;
	    }
	}

	/**
	 * Makes OK the root pane default, so Enter presses it. Cancel, Default and Help share one
	 * AdvBtnListener, and Escape is bound for the whole focused window. The panel's Default button
	 * is placed in this row; a component has one parent, so each newly built dialog takes it over.
	 */
	private JPanel btnPanel() {
	    itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
	    itsHelpBtn.setMnemonic('H');

	    itsPnl.itsDefaultBtn.setMnemonic('D');
	    getRootPane().setDefaultButton(itsOkBtn);

	    AdvBtnListener listener = new AdvBtnListener();
	    itsCancelBtn.addActionListener(listener);
	    itsPnl.itsDefaultBtn.addActionListener(listener);
	    itsHelpBtn.addActionListener(listener);
	    itsHelpBtn.setDefaultCapable(false);
	    itsPnl.itsDefaultBtn.setDefaultCapable(false);
	    itsCancelBtn.setDefaultCapable(false);

	    char[] mnemonics = { 'H', 'D' };
	    int[] keyEvents = { KeyEvent.VK_ESCAPE };
	    TKFldMouseListener listener2 = new TKFldMouseListener();
	    itsCancelBtn.addMouseListener(listener2);
	    itsHelpBtn.addMouseListener(listener2);
	    itsPnl.itsDefaultBtn.addMouseListener(listener2);

	    TilingProbeTypePanelClosure5 escapeKeyListener = new TilingProbeTypePanelClosure5(
		    this);
	    setRootPaneCheckingEnabled(false);
	    // Key code 27 is KeyEvent.VK_ESCAPE, so Escape runs the escape listener whenever the
	    // dialog window has focus.
	    getRootPane().registerKeyboardAction(escapeKeyListener,
		    KeyStroke.getKeyStroke(27, 0),
		    JComponent.WHEN_IN_FOCUSED_WINDOW);
	    JPanel btnPanel = new JPanel();
	    // A single row with 5-pixel gaps; the empty label holds a blank cell between Default and
	    // OK.
	    btnPanel.setLayout(new GridLayout(1, 6, 5, 0));

	    btnPanel.add(itsPnl.itsDefaultBtn);
	    btnPanel.add(new JLabel());
	    btnPanel.add(itsOkBtn);
	    btnPanel.add(itsCancelBtn);
	    btnPanel.add(itsHelpBtn);
	    btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));

	    return btnPanel;
	}

	/**
	 * Three parallel five-row grids hold labels, fields and units. Row order is internal hairpin,
	 * 3' hairpin, internal self-dimer, 3' self-dimer, run length. The label and unit grids use a
	 * 14-pixel gap against the fields' 10, so text lines up with the taller fields.
	 */
	private JPanel createPanel() {
	    final int rowsCount = 5;
	    JPanel selfDimerCompPnl = new JPanel();
	    selfDimerCompPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
	    JLabel maxHairpinLbl = new JLabel(MenuBundle
		    .getValue("MAX_HAIRPIN_LBL"));

	    maxHairpinLbl.setDisplayedMnemonic('A');
	    maxHairpinLbl.setLabelFor(itsPnl.itsHairpin3EndDGlimTextFld);

	    JLabel hairpinUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
	    JLabel hairpinUnitLbl2 = new JLabel(MenuBundle.getValue("KCAL_LBL"));
	    JLabel selfDimer3EndDGUnitLbl = new JLabel(MenuBundle
		    .getValue("KCAL_LBL"));
	    itsPnl.itsHairpin3EndDGlimTextFld.setColumns(itsPnl.MAX_SIZE_TEXTFIEDLD);

	    JLabel internalHairpinLbl = new JLabel(MenuBundle
		    .getValue("INT_HAIRPIN_LBL"));

	    internalHairpinLbl.setDisplayedMnemonic('I');
	    internalHairpinLbl
		    .setLabelFor(itsPnl.itsInternalHairpinDGlimTextFld);

	    JLabel selfDimerInternalDGUnitLbl = new JLabel(MenuBundle
		    .getValue("KCAL_LBL"));
	    itsPnl.itsInternalHairpinDGlimTextFld.setColumns(itsPnl.MAX_SIZE_TEXTFIEDLD);

	    JLabel selfDimerLbl = new JLabel(MenuBundle
		    .getValue("SELF_DIMER_LBL"));

	    selfDimerLbl.setDisplayedMnemonic('S');
	    selfDimerLbl.setLabelFor(itsPnl.itsSelfDimer3EndDGlimTextFld);
	    itsPnl.itsSelfDimer3EndDGlimTextFld.setColumns(itsPnl.MAX_SIZE_TEXTFIEDLD);

	    JLabel internalSelfDimerLbl = new JLabel(MenuBundle
		    .getValue("INTERNAL_SELF_DIMER_LBL"));
	    internalSelfDimerLbl.setDisplayedMnemonic('E');
	    internalSelfDimerLbl
		    .setLabelFor(itsPnl.itsInternalSelfDimerDGlimTextFld);
	    itsPnl.itsInternalSelfDimerDGlimTextFld
		    .setColumns(itsPnl.MAX_SIZE_TEXTFIEDLD);

	    JLabel runRepeatLbl = new JLabel(MenuBundle
		    .getValue("RUNREPEAT_LBL"));
	    runRepeatLbl.setDisplayedMnemonic('R');
	    runRepeatLbl.setLabelFor(itsPnl.itsMaxRunLenTextFld);

	    JLabel runBPUnitLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
	    itsPnl.itsMaxRunLenTextFld.setColumns(itsPnl.MAX_SIZE_TEXTFIEDLD);

	    JPanel lblPnl = new JPanel(new GridLayout(rowsCount, 1, 0, 14));
	    JPanel fldPnl = new JPanel(new GridLayout(rowsCount, 1, 0, 10));
	    JPanel unitPnl = new JPanel(new GridLayout(rowsCount, 1, 0, 14));
	    lblPnl.add(internalHairpinLbl);
	    lblPnl.add(maxHairpinLbl);

	    lblPnl.add(internalSelfDimerLbl);
	    lblPnl.add(selfDimerLbl);
	    lblPnl.add(runRepeatLbl);

	    // The two 3'-end rows are greyed out. Their labels are disabled, and the fields are made
	    // non-editable while still showing their values.
	    maxHairpinLbl.setEnabled(false);
	    hairpinUnitLbl2.setEnabled(false);
	    selfDimerLbl.setEnabled(false);
	    hairpinUnitLbl.setEnabled(false);

	    fldPnl.add(itsPnl.itsInternalHairpinDGlimTextFld);
	    fldPnl.add(itsPnl.itsHairpin3EndDGlimTextFld);

	    fldPnl.add(itsPnl.itsInternalSelfDimerDGlimTextFld);
	    fldPnl.add(itsPnl.itsSelfDimer3EndDGlimTextFld);
	    fldPnl.add(itsPnl.itsMaxRunLenTextFld);
	    itsPnl.itsHairpin3EndDGlimTextFld.setEnabled(false);
	    itsPnl.itsSelfDimer3EndDGlimTextFld.setEnabled(false);

	    itsPnl.itsHairpin3EndDGlimTextFld.setEditable(false);
	    itsPnl.itsSelfDimer3EndDGlimTextFld.setEditable(false);

	    itsPnl.itsHairpin3EndDGlimTextFld.setBackground(unitPnl
		    .getBackground());
	    itsPnl.itsHairpin3EndDGlimTextFld.setEnabled(false);

	    itsPnl.itsSelfDimer3EndDGlimTextFld.setBackground(unitPnl
		    .getBackground());
	    itsPnl.itsSelfDimer3EndDGlimTextFld.setEnabled(false);
	    // Unit order mirrors the label rows. The disabled hairpin unit labels land in rows 2 and
	    // 4, the two 3'-end rows, and the bp label lands in row 5.
	    unitPnl.add(selfDimerInternalDGUnitLbl);

	    unitPnl.add(hairpinUnitLbl2);
	    unitPnl.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
	    unitPnl.add(hairpinUnitLbl);

	    unitPnl.add(runBPUnitLbl);
	    // The end state of the 3'-end fields is enabled but non-editable, with the dialog's
	    // background, so values are readable but cannot be typed.
	    itsPnl.itsHairpin3EndDGlimTextFld.setBackground(this.getBackground());
	    itsPnl.itsSelfDimer3EndDGlimTextFld
		    .setBackground(this.getBackground());
	    itsPnl.itsHairpin3EndDGlimTextFld.setEnabled(true);
	    itsPnl.itsSelfDimer3EndDGlimTextFld.setEnabled(true);
	    JPanel advProbeFldPnl = new JPanel();
	    advProbeFldPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
	    advProbeFldPnl.add(lblPnl);
	    advProbeFldPnl.add(fldPnl);
	    advProbeFldPnl.add(unitPnl);
	    advProbeFldPnl.setBorder(BorderFactory.createTitledBorder(
		    BorderFactory.createEtchedBorder(),
		    ProbeBundle.getValue("ADV_PROBE_BORDER")));
	    return advProbeFldPnl;
	}

	/**
	 * Reads the stored parameters, not the fields. Slots 0 to 3 hold hairpin 3', hairpin internal,
	 * self-dimer 3' and self-dimer internal; the run length is kept separately.
	 */
	private void updatePreviousValues() {
	    try {
		previousParamFloat[0] = itsPnl.itsTilingProbeParameters
			.getHairpin3EndDG();
		previousParamFloat[1] = itsPnl.itsTilingProbeParameters
			.getHairpinInternalDG();
		previousParamFloat[2] = itsPnl.itsTilingProbeParameters
			.getSelfDimer3EndDG();
		previousParamFloat[3] = itsPnl.itsTilingProbeParameters
			.getSelfDimerInternalDG();
		previousParamInt = itsPnl.itsTilingProbeParameters
			.getMaxRunLen();
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}

	/**
	 * Writes the snapshot back as text through SequenceUtils.formatFloat, bypassing the range
	 * check. The setValues call that follows on Cancel then checks and stores it.
	 */
	final void setPreviousValues() {
	    itsPnl.itsHairpin3EndDGlimTextFld
		    .setText(SequenceUtils.formatFloat(previousParamFloat[0]));
	    itsPnl.itsInternalHairpinDGlimTextFld
		    .setText(SequenceUtils.formatFloat(previousParamFloat[1]));
	    itsPnl.itsSelfDimer3EndDGlimTextFld.setText(SequenceUtils
		    .formatFloat(previousParamFloat[2]));
	    itsPnl.itsInternalSelfDimerDGlimTextFld
		    .setText(SequenceUtils.formatFloat(previousParamFloat[3]));
	    itsPnl.itsMaxRunLenTextFld.setText(Integer.toString(previousParamInt));
	}

	/**
	 * Resets only the five advanced fields to their defaults. An out-of-range default stops the
	 * sequence at that field.
	 */
	private void defaultValues() {
	    try {
		itsPnl.itsHairpin3EndDGlimTextFld
			.setValue(itsPnl.itsHairpin3EndDGlimTextFld
				.getDefaultValue());
		itsPnl.itsInternalHairpinDGlimTextFld
			.setValue(itsPnl.itsInternalHairpinDGlimTextFld
				.getDefaultValue());
		itsPnl.itsSelfDimer3EndDGlimTextFld
			.setValue(itsPnl.itsSelfDimer3EndDGlimTextFld
				.getDefaultValue());
		itsPnl.itsInternalSelfDimerDGlimTextFld
			.setValue(itsPnl.itsInternalSelfDimerDGlimTextFld
				.getDefaultValue());
		itsPnl.itsMaxRunLenTextFld.setValue(itsPnl.itsMaxRunLenTextFld
			.getDefaultValue());
	    } catch (TKOutOfRangeException e) {
		e.printStackTrace();
	    }
	}

	/**
	 * Same flow as AdvBtnListener, except that Help opens the PROBE_HELP_INDEX page with the
	 * Advance_Probe topic. Commands are matched against the bundle labels, because a JButton's
	 * action command defaults to its text.
	 */
	public void actions(ActionEvent ae) {
	    if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
		// If saving fails the dialog stays open and option keeps its previous value. On success
		// the snapshot is refreshed before hiding.
		if (setValues()) {
		    updatePreviousValues();
		    setVisible(false);
		    option = OK_OPTION;
		}
	    }
	    if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
		defaultValues();
		option = DEFAULT_OPTION;
	    }
	    if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"))) {
		// Cancel first restores the snapshot and saves it. The dialog is disposed only when that
		// save succeeds.
		setPreviousValues();
		if (setValues()) {
		    option = CANCEL_OPTION;
		    dispose();
		}
	    }
	    if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
		try {
		    itsHelpDialog = new HelpDialog(itsParentFrame,
			    FileBundle.getValue("PROBE_HELP_INDEX")
			    + ".htm", "Advance_Probe");
		    itsHelpDialog.showHelp();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}

	/**
	 * Returns after the modal dialog closes, giving the option set by the last button handled.
	 */
	public int showDlg() {
	    // On OS code 2 the dialog is first passed to setMnemonicsForDialog before showing.
	    if (PApplication.itsOS == 2) {
		SequenceUtils.setMnemonicsForDialog(this);
		setVisible(true);
	    } else {
		setVisible(true);
	    }
	    return option;
	}

	/**
	 * Handles Cancel, Default and Help for the buttons wired in btnPanel. Help here uses the help
	 * index and topic passed in from the panel.
	 */
	private class AdvBtnListener implements ActionListener {
	    public void actionPerformed(ActionEvent ae) {
		if (ae.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
		    if (setValues()) {
			updatePreviousValues();
			setVisible(false);
			option = OK_OPTION;
		    }
		}
		if (ae.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
		    defaultValues();
		    option = DEFAULT_OPTION;
		}
		if (ae.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_CANCEL"))) {
		    setPreviousValues();
		    if (setValues()) {
			option = CANCEL_OPTION;
			dispose();
		    }
		}
		if (ae.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
		    try {
			itsHelpDialog = new HelpDialog(itsParentFrame,
				itsHelpIndex, itsAdvHelpIndex);
			itsHelpDialog.showHelp();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }

	}

    }

    /**
     * Validates the focus owner captured at construction; if its text is invalid, the dialog is
     * not opened. Each press builds a new AdvanceDlg, so its Cancel snapshot holds the stored
     * parameters, not any unsaved field edits.
     */
    private class AdvanceBtnListener implements ActionListener {
	public void actionPerformed(ActionEvent ae) {
	    // The button's action command defaults to its text, which comes from the same ADVANCE_BTN
	    // bundle key, so this test matches presses of that button.
	    if (ae.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN"))) {
		boolean itsIOModified = true;
		Component currentFocusedCmp = itsFocusOwner;
		if (currentFocusedCmp instanceof PJTextField) {
		    itsIOModified = ((PJTextField) currentFocusedCmp)
			    .validateText();
		    try {
			if (!itsIOModified) {
			    if (currentFocusedCmp instanceof IntegerField) {
				((IntegerField) currentFocusedCmp).getValue();
			    }
			    if (currentFocusedCmp instanceof FloatField) {
				((FloatField) currentFocusedCmp).getValue();
			    }
			}
		    } catch (TKOutOfRangeException e) {
			e.printStackTrace();
		    }
		}
		if (itsIOModified) {
		    itsAdvanceDlg = new AdvanceDlg(TilingProbeTypePanel.this,
			    itsParent, itsHelpIndex, itsAdvHelpIndex);
		    itsAdvanceDlg.showDlg();
		}
	    }
	}

    }

}
