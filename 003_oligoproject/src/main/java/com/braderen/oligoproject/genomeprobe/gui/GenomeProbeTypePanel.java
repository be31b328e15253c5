/*
 * Builds and manages the Swing controls for genome probe search settings: target melting
 * temperature, probe length, search location, design mode and output strand, plus a modal advanced
 * dialog for hairpin, self-dimer and run-length limits. The constructor creates every field from a
 * GenomeProbeParameters object. getFinalPanel and getBrowsePanel then lay the fields out, and
 * reInitializeComponents can later reload ranges and values from another parameter set. setValues
 * copies the controls back into the shared parameter object, clamping the bases-from-end limit to
 * half the fragment length read from the owning GenomeProbeSearchDlg. The SNP count passed in
 * decides which location, design and output controls start enabled.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.genomeprobe.data.GenomeProbeParameterFactory;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKFldFocusManager;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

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
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class GenomeProbeTypePanel extends JPanel {

	/**
	 * Holds the chosen specification file path. setValues reads this field only when the fragment
	 * mode is 2.
	 */
	public JTextField itsBrowseText = new JTextField(10);

	public String itsBrowseTxtFld = "";

	private TopFrame itsTopFrame;

	/**
	 * The parameter object given to the constructor. reInitializeComponents replaces only
	 * itsProbeSearchParams, so after a reload this field still refers to the original object.
	 */
	private GenomeProbeParameters itsProbeParameters;

	protected TKFldFocusManager itsTKFldFocusManager;

	/**
	 * Counts selected sequences for the multiplex rule in initializeComponents. With its initial
	 * value of 1, that rule comes out false.
	 */
	private int itsNumSelectedSeqs = 1;

	private JCheckBox itsMultiplexChkBox;

	private String itsParamFileName = FileBundle.getValue("PROBE_PARAM");

	private static final int BASE = 0;

	public static final int SEARCH_OPTION = 0;

	public static final int CANCEL_OPTION = 1;

	public static final int DEFAULT_OPTION = 3;

	/**
	 * Digit count passed to every float field built in initializeComponents.
	 */
	private final int MAX_DIGITES = 6;

	/**
	 * Column width applied to most number fields when their panels are built.
	 */
	private final int MAX_SIZE_TEXTFIEDLD = 6;

	private final int LENGTH_RANGE = 25;

	private AdvanceDlg itsAdvanceDlg;

	private boolean isRedrawn = false;

	private JButton itsSearchBtn;

	private JButton itsDefaultBtn;

	private JButton itsAdvanceBtn;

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

	private JCheckBox itsPerformBlastChkBox;

	private JLabel itsNoOfProbesLbl;

	private JLabel itsBpUnitLbl;

	/**
	 * Number of SNPs in the target sequence. A count of 0 leaves the SNP options disabled. A count
	 * of 1 locks the panel to SNP-position settings. Any other value enables both the SNP and the
	 * expression controls. The advanced dialog and OutputListener also branch on this count.
	 */
	private int itsSnpCount;

	/**
	 * The parameter object read throughout this class and written by setValues.
	 * initializeComponents may adjust its adjacent-probe distance and bases-from-end value before
	 * the fields are built from it.
	 */
	private GenomeProbeParameters itsProbeSearchParams;

	GenomeProbeParameterFactory itsProbeParameterFactory;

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

	JPanel aMinProbeDistLblPnl;

	private JComboBox itsProbeTypeCmbBx;

	private JDialog itsParent;

	private ActionListener itsBtnListener;

	/**
	 * Component whose text is validated before the advanced dialog opens. It is fixed at
	 * construction and is not looked up again as focus moves.
	 */
	private Component itsFocusOwner;

	// for multiple sequences
	private boolean isMultiple = false;

	private String itsHelpIndex;

	private String itsAdvHelpIndex;

	private int itsLengthRangeDiff = LENGTH_RANGE;

	/**
	 * Directory the file chooser opens in. It starts at the application default folder and
	 * afterwards follows the last directory the user approved.
	 */
	private String itsLastOpenedDir = "";

	private JLabel itsBrowseLbl;

	private JButton itsBrowseBtn;

	/**
	 * Titled parameter box built by getFinalPanel. reInitializeComponents retitles it, so that
	 * method must not run before getFinalPanel.
	 */
	JPanel itsProbeParamPanel;

	/**
	 * Owning search dialog. Its maximum fragment length field bounds the bases-from-end value to
	 * half that length, using integer division.
	 */
	private GenomeProbeSearchDlg itsGenomeProbeSearchDlg;

	public GenomeProbeTypePanel(GenomeProbeParameters params,
			JDialog parentFrame, ActionListener listner,
			TKFldFocusManager focusManager, Component focusOwner,
			boolean isBlastResultPresent, boolean hasSNPResult, int snpCount,
			boolean isMultiple, String helpIndex, String advHelpIndex,
			GenomeProbeSearchDlg searchDlg) {
		super();
		// searchDlg and parentFrame are stored before initializeComponents runs. That method reads
		// the fragment length from the search dialog and the background colour of the parent.
		itsGenomeProbeSearchDlg = searchDlg;
		itsHelpIndex = helpIndex;
		itsAdvHelpIndex = advHelpIndex;
		this.isMultiple = isMultiple;
		hasBlastResult = isBlastResultPresent;
		this.hasSNPResult = hasSNPResult;
		itsSnpCount = snpCount;
		itsProbeParameters = params;
		itsParent = parentFrame;
		itsBtnListener = listner;
		itsTKFldFocusManager = focusManager;
		itsFocusOwner = focusOwner;
		// mkdir creates only the last level of this path. Whether or not the folder already
		// existed, its absolute path becomes the starting directory of the Browse chooser.
		File dir = new File(System.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ PApplication.DEFAULT_PATH);
		if (!dir.exists()) {
			dir.mkdir();
		}
		itsLastOpenedDir = dir.getAbsolutePath();
		initializeComponents(itsProbeParameters);
	}

	/**
	 * Builds the two tabs, search location and output options. mode is passed to locationPanel,
	 * where a value of 1 shows the location settings read-only.
	 */
	public JPanel getTabPanel(int mode) {
		JPanel tabPanel = new JPanel();
		JTabbedPane tabbedPane = new JTabbedPane();

		tabbedPane.addTab(MenuBundle.getValue("PROBELOC_BORDER_TITLE"),
				locationPanel(mode));
		tabbedPane.addTab(MenuBundle.getValue("PROBE_OUTPUT_BORDER"),
				outputOptionsPanel());

		tabPanel.add(tabbedPane);

		return tabPanel;
	}

	/**
	 * Creates every control from oligoSetupParams and sets its first enabled state. Each number
	 * field takes a value, a lower bound, an upper bound and a default (float fields also a digit
	 * count) and validates when focus leaves it. If a TKOutOfRangeException is thrown, the rest of
	 * the block is skipped and the later fields stay null. setFocusOrder still runs afterwards.
	 */
	protected void initializeComponents(
			GenomeProbeParameters oligoSetupParams) {
		aMinProbeDistLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsProbeSearchParams = oligoSetupParams;
		try {

			itsCDimerUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			itsBpUnitLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
			itsMultiplexChkBox = new JCheckBox(MenuBundle
					.getValue("MULTIPLEX_TAQMAN"));
			itsMultiplexChkBox.setMnemonic(KeyEvent.VK_M);
			itsMultiplexChkBox.setSelected(itsProbeSearchParams
					.isMultiplexing());
			// Multiplexing is offered only for more than one sequence with zero or one SNP. With
			// itsNumSelectedSeqs at 1, the checkbox and its kcal label start disabled.
			if (itsNumSelectedSeqs > 1 && (itsSnpCount == 1 || itsSnpCount == 0))
				isMultiplexEnabled = true;
			else
				isMultiplexEnabled = false;

			itsMultiplexChkBox.setEnabled(isMultiplexEnabled);
			itsCDimerUnitLbl.setEnabled(isMultiplexEnabled);
			// Each range comes from the parameter object's LR and UR getters. A stored value is
			// therefore checked against the bounds of the same parameter set it came from.
			itsTargetTMTextFld = new FloatField(itsProbeSearchParams
					.getIdealTm(), itsProbeSearchParams.getIdealTmLR(),
					itsProbeSearchParams.getIdealTmUR(),
					itsProbeSearchParams.getIdealTmDefault(), MAX_DIGITES);
			itsTargetTMTextFld.validateOnFocusLost(true);
			itsTmToleranceTextFld = new FloatField(itsProbeSearchParams
					.getTmTolerance(), itsProbeSearchParams.getTmToleranceLR(),
					itsProbeSearchParams.getTmToleranceUR(),
					itsProbeSearchParams.getTmToleranceDefault(), MAX_DIGITES);
			itsTmToleranceTextFld.validateOnFocusLost(true);
			itsMinProbeLenTextFld = new IntegerField(itsProbeSearchParams
					.getMinLength(), itsProbeSearchParams.getMinLengthLR(),
					itsProbeSearchParams.getMinLengthUR(), itsProbeSearchParams
							.getMinLengthDefault());
			itsMinProbeLenTextFld.validateOnFocusLost(true);
			itsMaxProbeLenTextFld = new IntegerField(itsProbeSearchParams
					.getMaxLength(), itsProbeSearchParams.getMaxLengthLR(),
					itsProbeSearchParams.getMaxLengthUR(), itsProbeSearchParams
							.getMaxLengthDefault());
			itsMaxProbeLenTextFld.validateOnFocusLost(true);
			itsHairpin3EndDGlimTextFld = new FloatField(itsProbeSearchParams
					.getHairpin3EndDG(), itsProbeSearchParams.getHPDG3EndLR(),
					itsProbeSearchParams.getHPDG3EndUR(), itsProbeSearchParams
							.getHPDG3EndDefault(), MAX_DIGITES);
			itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
			itsInternalHairpinDGlimTextFld = new FloatField(itsProbeSearchParams
					.getHairpinInternalDG(), itsProbeSearchParams
					.getHPDGIntrLR(), itsProbeSearchParams.getHPDGIntrUR(),
					itsProbeSearchParams.getHPDGIntrDefault(), MAX_DIGITES);
			itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
			itsSelfDimer3EndDGlimTextFld = new FloatField(itsProbeSearchParams
					.getSelfDimer3EndDG(), itsProbeSearchParams.getDimerDG3EndLR(),
					itsProbeSearchParams.getDimerDG3EndUR(), itsProbeSearchParams
							.getDimerDG3EndDefault(), MAX_DIGITES);
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
			itsInternalSelfDimerDGlimTextFld = new FloatField(itsProbeSearchParams
					.getSelfDimerInternalDG(), itsProbeSearchParams
					.getDimerDGIntrLR(), itsProbeSearchParams.getDimerDGIntrUR(),
					itsProbeSearchParams.getDimerDGIntrDefault(), MAX_DIGITES);
			itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
			itsMaxRunLenTextFld = new IntegerField(itsProbeSearchParams
					.getMaxRunLen(), itsProbeSearchParams.getMaxRunLenLR(),
					itsProbeSearchParams.getMaxRunLenUR(), itsProbeSearchParams
							.getMaxRunLenDefault());
			itsMaxRunLenTextFld.validateOnFocusLost(true);

			// The adjacent-probe distance must fit within half the maximum fragment length. For a
			// 301 bp fragment the limit is 301 / 2 = 150, so a stored distance of 200 is replaced
			// by the parameter default.
			if ((itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue() / 2) < itsProbeSearchParams
					.getAdjacentProbeDist()) {
				itsProbeSearchParams
						.setAdjacentProbeDist(itsProbeSearchParams
								.getAdjacentProbeDistDefault());
			}
			// The path field is read-only and painted in the dialog background. Paths therefore
			// arrive only through the Browse chooser or the fixed-mode prefill in getBrowsePanel.
			itsBrowseText.setEditable(false);
			itsBrowseText.setBackground(itsParent.getBackground());

			itsPerformBlastChkBox = new JCheckBox(MenuBundle
					.getValue("PERFORM_BLAST_CHKBOX"));
			itsPerformBlastChkBox.setMnemonic(KeyEvent.VK_C);
			itsPerformBlastChkBox.setSelected(itsProbeSearchParams
					.isPerformBlast());
			itsOutputSensePRBtn = new JRadioButton(MenuBundle
					.getValue("OUTPUTSENSE_PROBELBL"));
			itsOutputSensePRBtn.setMnemonic(KeyEvent.VK_S);
			itsOutputAntisensePRBtn = new JRadioButton(MenuBundle
					.getValue("OUTPUTANTISENSE_PROBELBL"));
			itsOutputAntisensePRBtn.setMnemonic(KeyEvent.VK_I);

			// Both strand buttons join one ButtonGroup just below. If the parameters mark both
			// strands, adding the antisense button to the group clears its selection, leaving only
			// sense selected.
			itsOutputSensePRBtn.setSelected(
				itsProbeSearchParams.isOutputSenseProbe()
			);
			itsOutputAntisensePRBtn.setSelected(
				itsProbeSearchParams.isOutputAntiSenseProbe()
			);

			ButtonGroup rGroup = new ButtonGroup();
			rGroup.add(itsOutputSensePRBtn);
			rGroup.add(itsOutputAntisensePRBtn);
			itsProbeNoTxtFld = new IntegerField(itsProbeSearchParams
					.getAlternateOligoCount(), itsProbeSearchParams
					.getAltOligoCountLR(), itsProbeSearchParams
					.getAltOligoCountUR(), itsProbeSearchParams
					.getAltOligoCountDefault());
			itsProbeNoTxtFld.validateOnFocusLost(true);

			// Alternate-probe count field. The single-SNP case and defaultValues affect its
			// enabled state and value.
			itsProbeNoTxtFld.setColumns(MAX_SIZE_TEXTFIEDLD);
			itsNoOfProbesLbl = new JLabel(MenuBundle.getValue("NO_OF_PROBES"));
			itsNoOfProbesLbl.setDisplayedMnemonic(KeyEvent.VK_N);
			
			// setLabelFor lets the label mnemonic N move focus to the probe count field.
			itsNoOfProbesLbl.setLabelFor(itsProbeNoTxtFld);
			itsDefaultBtn = new JButton(MenuBundle
					.getValue("DIALOG_BUTTON_DEFAULT"));
			itsSearchBtn = new JButton(MenuBundle
					.getValue("DIALOG_BUTTON_SEARCH"));
			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsAdvanceBtn.setDefaultCapable(false);
			itsAdvanceBtn.setMnemonic(KeyEvent.VK_V);
			itsAdvanceBtn.addActionListener(new AdvanceBtnListener());
			itsSnpLbl = new JLabel(MenuBundle.getValue("SNP_PROBE_LBL"));
			itsExpressionLbl = new JLabel(MenuBundle
					.getValue("EXPRESSION_LBL"));
			itsMaxBpCheckBox = new JCheckBox(MenuBundle.getValue("MAX_BP_LBL")
					+ "  ");

			// The bases-from-end field is editable only while this checkbox is ticked. The
			// location combobox listener and the SNP switch below can also disable both controls.
			itsMaxBpCheckBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox
							.isSelected());
				}
			});

			itsMaxBpCheckBox.setSelected(itsProbeSearchParams
					.isMaxBasesFromEndCheck());
			// Here the stored value is reset to its default, held to at most half the fragment
			// length. Further down, the same overflow case in reInitializeComponents clamps the
			// value to half the fragment length directly.
			if ((itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue() / 2) < itsProbeSearchParams
					.getMaxBasesFromEnd()) {
				itsProbeSearchParams
						.setMaxBasesFromEnd(Math.min(itsProbeSearchParams
								.getMaxBasesFromEndDefault(),
								itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue() / 2));
			}
			// The upper bound is half the current maximum fragment length rather than a range from
			// the parameters, so a 400 bp fragment allows at most 200 bases from the end.
			// initFieldsOnFragLength and reInitializeComponents move this bound later.
			itsMaxBasesFromEndTextFld = new IntegerField(itsProbeSearchParams
					.getMaxBasesFromEnd(), itsProbeSearchParams
					.getMaxBasesFromEndLR(), itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue() / 2, itsProbeSearchParams
					.getMaxBasesFromEndDefault());
			itsMaxBasesFromEndTextFld.validateOnFocusLost(true);
			itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());
			// Item order matters: index 0 is the 3' end item, 1 the 5' end item and 2 the anywhere
			// item. The stored search location is applied as an index, and setValues writes the
			// selected index back.
			itsExpressionCmbBox = new JComboBox();
			itsExpressionCmbBox.addItem(MenuBundle
					.getValue("3END_COMBOBOX_ITEM"));
			itsExpressionCmbBox.addItem(MenuBundle
					.getValue("5END_COMBOBOX_ITEM"));
			itsExpressionCmbBox.addItem(MenuBundle
					.getValue("ANYWHERE_COMBOBOX_ITEM"));
			itsExpressionCmbBox.setSelectedIndex(oligoSetupParams
					.getExpProbeSearchLocation());
			itsCentreRBtn = new JRadioButton(MenuBundle
					.getValue("CENTRE_SNP_RBTN"));
			itsUpStreamRBtn = new JRadioButton(MenuBundle
					.getValue("UPSTREAM_SNP_RBTN"));

			itsCentreRBtn.setMnemonic(KeyEvent.VK_S);
			itsUpStreamRBtn.setMnemonic(KeyEvent.VK_U);

			// The upstream button carries both OutputListener, which sets the strand buttons, and
			// AdvanceBtnListener. The centre button carries only AdvanceBtnListener.
			itsUpStreamRBtn.addActionListener(new OutputListener());
			itsCentreRBtn.addActionListener(new AdvanceBtnListener());
			itsUpStreamRBtn.addActionListener(new AdvanceBtnListener());

			// Centre and upstream are two views of one stored boolean. setValues writes that
			// boolean back together with a numeric location code.
			itsCentreRBtn.setSelected(oligoSetupParams.isSnpCentreLocation());
			itsUpStreamRBtn
					.setSelected(!oligoSetupParams.isSnpCentreLocation());
			ButtonGroup snpBtnGrp = new ButtonGroup();
			snpBtnGrp.add(itsCentreRBtn);
			snpBtnGrp.add(itsUpStreamRBtn);

			// A first advanced dialog is created here so that setValues can call it even if
			// Advance is never pressed. Each Advance press replaces it with a new instance.
			itsAdvanceDlg = new AdvanceDlg(this, itsParent, itsHelpIndex,
					itsAdvHelpIndex);
			// Choosing the anywhere item disables the bases-from-end checkbox and field. Any other
			// item re-enables the checkbox, lets the field follow the checkbox and reapplies the
			// focus order. Items are matched by their bundle text, not by index.
			itsExpressionCmbBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String sName;
					sName = (String) ((JComboBox) ae.getSource())
							.getSelectedItem();
					if (sName.equals(MenuBundle
							.getValue("ANYWHERE_COMBOBOX_ITEM"))) {
						itsMaxBpCheckBox.setEnabled(false);
						itsMaxBasesFromEndTextFld.setEnabled(false);

					} else {
						itsMaxBpCheckBox.setEnabled(true);
						itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox
								.isSelected());
						setFocusOrder();
					}
				}
			});
			// Minimum distance between probes and the multiple-probe count are used only by the
			// multiple-design option. Their enabled state follows the design radio buttons.
			itsMinProbeDistField = new IntegerField(itsProbeSearchParams
					.getMinProbesDist(), itsProbeSearchParams
					.getMinProbeDistLR(), itsProbeSearchParams
					.getMinProbeDistUR(), itsProbeSearchParams
					.getMinProbeDistDefault());
			itsMinProbeDistField.validateOnFocusLost(true);
			itsMultProbeTxtFld = new IntegerField(itsProbeSearchParams
					.getMultipleOligoCount(), itsProbeSearchParams
					.getMultipleOligoCountLR(), itsProbeSearchParams
					.getMultipleOligoCountUR(), itsProbeSearchParams
					.getMultipleOligoCountDefault());
			itsMultProbeTxtFld.validateOnFocusLost(true);

			itsMinProbeDistField.setColumns(MAX_SIZE_TEXTFIEDLD);
			itsMultProbeTxtFld.setColumns(MAX_SIZE_TEXTFIEDLD);
			itsMinProbeDistLbl = new JLabel(MenuBundle
					.getValue("MIN_OVERLAPPING_DIST"));
			itsMinProbeDistLbl.setDisplayedMnemonic(KeyEvent.VK_B);
			itsMinProbeDistLbl.setLabelFor(itsMinProbeDistField);

			itsDesignBestRBtn = new JRadioButton(MenuBundle
					.getValue("PROBE_BESTDESIGN_OPT"));
			itsDesignBestRBtn.setMnemonic(KeyEvent.VK_E);
			itsDesignBestRBtn.addActionListener(new AdvanceBtnListener());
			itsDesignMultipleRBtn = new JRadioButton(MenuBundle
					.getValue("PROBE_MULT_DESIGN_OPT"));
			itsDesignMultipleRBtn.addActionListener(new AdvanceBtnListener());
			itsDesignMultipleRBtn.setMnemonic(KeyEvent.VK_M);
			// The multiple-design option is available only when the panel was built for multiple
			// sequences.
			itsDesignMultipleRBtn.setEnabled(isMultiple);
			ButtonGroup designGroup = new ButtonGroup();
			designGroup.add(itsDesignBestRBtn);
			designGroup.add(itsDesignMultipleRBtn);
			// The caller's listener also receives the design button events, in addition to this
			// panel's own AdvanceBtnListener, so the enclosing dialog can react to the choice.
			itsDesignBestRBtn.addActionListener(itsBtnListener);
			itsDesignMultipleRBtn.addActionListener(itsBtnListener);

			// Best design disables the multiple-probe count, the minimum distance field and its
			// label and unit. Multiple design enables them. AdvanceBtnListener repeats this toggle
			// when the user switches options.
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

			// The anywhere rule is applied by hand here because the stored index was selected
			// before the combobox listener was attached, so that listener never saw it.
			String sName = (String) itsExpressionCmbBox.getSelectedItem();
			if (sName.equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))) {
				itsMaxBasesFromEndTextFld.setEnabled(false);
				itsMaxBpCheckBox.setEnabled(false);
			}
			// The SNP count chooses the mode. With 0, the expression location stays active and the
			// SNP choices are off. With 1, the SNP position is enabled and the location, design,
			// probe count and bases-from-end controls are turned off. Any other count enables both
			// groups and the strand buttons.
			switch (itsSnpCount) {

			case 0:

				itsCentreRBtn.setEnabled(false);
				itsUpStreamRBtn.setEnabled(false);
				itsSnpLbl.setEnabled(false);
				itsExpressionCmbBox.setEnabled(true);
				itsExpressionLbl.setEnabled(true);
				break;

			case 1:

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

				// With one SNP and the upstream position selected, both strand buttons are
				// disabled. This matches OutputListener's rule for SNP counts other than 2.
				if (itsUpStreamRBtn.isSelected()) {
					itsOutputAntisensePRBtn.setEnabled(false);
					itsOutputSensePRBtn.setEnabled(false);

				}
				break;
			// The default branch also covers negative counts. It does not touch the design or
			// bases-from-end controls, which keep the state set above.
			default:
				itsCentreRBtn.setEnabled(true);
				itsUpStreamRBtn.setEnabled(true);
				itsExpressionCmbBox.setEnabled(true);
				itsSnpLbl.setEnabled(true);
				itsExpressionLbl.setEnabled(true);
				itsOutputAntisensePRBtn.setEnabled(true);
				itsOutputSensePRBtn.setEnabled(true);

				break;
			}

		}

		catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
		setFocusOrder();
	}

	/**
	 * Rebounds the bases-from-end field for a new fragment length. The value is lowered first so
	 * it already fits when the maximum shrinks: with fragModeVale 200 and a current value of 150,
	 * the value becomes 100 and then the maximum becomes 100. Exceptions are printed, and the
	 * focus order is reapplied either way.
	 */
	public void initFieldsOnFragLength(int fragModeVale) {
		try {
			if (itsMaxBasesFromEndTextFld.getValue() > (fragModeVale / 2)) {
				itsMaxBasesFromEndTextFld.setValue(fragModeVale / 2);
			}
			itsMaxBasesFromEndTextFld.setMaximumValue(fragModeVale / 2);
			itsMaxBasesFromEndTextFld.repaint();

		} catch (Exception e) {
			e.printStackTrace();
		}
		setFocusOrder();
	}

	/**
	 * Re-initialize the text fields with new parameters.
	 */

	public void reInitializeComponents(GenomeProbeParameters pParams,
			String merSelected) {

		// Only itsProbeSearchParams is replaced here, so getParameters returns the new object from
		// now on.
		itsProbeSearchParams = pParams;
		// The title repeats the one built in probeParamPanel with the new mer size.
		// itsProbeParamPanel exists only after getFinalPanel.
		itsProbeParamPanel
				.setBorder(BorderFactory.createTitledBorder(BorderFactory
						.createEtchedBorder(), ProbeBundle
						.getValue("SEARCH_PARAMETERS")
						+ " (" + merSelected + " mer)"));
		// Each number field below is reloaded in the same order: maximum, minimum, default, then
		// value. The value is therefore set once the new set's bounds are in place. Any exception
		// stops the sequence and leaves the remaining fields with their previous settings.
		try {
			// set target TM values
			itsTargetTMTextFld.setMaximumValue(itsProbeSearchParams
					.getIdealTmUR());
			itsTargetTMTextFld.setMinimumValue(itsProbeSearchParams
					.getIdealTmLR());
			itsTargetTMTextFld.setDefaultValue(itsProbeSearchParams.getIdealTmDefault());
			itsTargetTMTextFld
					.setValue(itsProbeSearchParams.getIdealTm());
			itsTargetTMTextFld.validateOnFocusLost(true);
			itsTargetTMTextFld.repaint();

			// set TM tolerance range
			itsTmToleranceTextFld.setMaximumValue(itsProbeSearchParams
					.getTmToleranceUR());
			itsTmToleranceTextFld.setMinimumValue(itsProbeSearchParams
					.getTmToleranceLR());
			itsTmToleranceTextFld.setDefaultValue(itsProbeSearchParams
					.getTmToleranceDefault());
			itsTmToleranceTextFld.setValue(itsProbeSearchParams.getTmTolerance());
			itsTmToleranceTextFld.validateOnFocusLost(true);
			itsTmToleranceTextFld.repaint();

			// set probe length min
			itsMinProbeLenTextFld.setMaximumValue(itsProbeSearchParams
					.getMinLengthUR());
			itsMinProbeLenTextFld.setMinimumValue(itsProbeSearchParams
					.getMinLengthLR());
			itsMinProbeLenTextFld.setDefaultValue(itsProbeSearchParams
					.getMinLengthDefault());
			itsMinProbeLenTextFld
					.setValue(itsProbeSearchParams.getMinLength());
			itsMinProbeLenTextFld.validateOnFocusLost(true);
			itsMinProbeLenTextFld.repaint();

			// set probe length max
			itsMaxProbeLenTextFld.setMaximumValue(itsProbeSearchParams
					.getMaxLengthUR());
			itsMaxProbeLenTextFld.setMinimumValue(itsProbeSearchParams
					.getMaxLengthLR());
			itsMaxProbeLenTextFld.setDefaultValue(itsProbeSearchParams
					.getMaxLengthDefault());
			itsMaxProbeLenTextFld
					.setValue(itsProbeSearchParams.getMaxLength());
			itsMaxProbeLenTextFld.validateOnFocusLost(true);
			itsMaxProbeLenTextFld.repaint();

			// set 3' end hairpin
			itsHairpin3EndDGlimTextFld.setMaximumValue(itsProbeSearchParams
					.getHPDG3EndUR());
			itsHairpin3EndDGlimTextFld.setMinimumValue(itsProbeSearchParams
					.getHPDG3EndLR());
			itsHairpin3EndDGlimTextFld.setDefaultValue(itsProbeSearchParams
					.getHPDG3EndDefault());
			itsHairpin3EndDGlimTextFld.setValue(itsProbeSearchParams
					.getHairpin3EndDG());
			itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
			itsHairpin3EndDGlimTextFld.repaint();

			// set internal hairpin
			itsInternalHairpinDGlimTextFld
					.setMaximumValue(itsProbeSearchParams.getHPDGIntrUR());
			itsInternalHairpinDGlimTextFld
					.setMinimumValue(itsProbeSearchParams.getHPDGIntrLR());
			itsInternalHairpinDGlimTextFld
					.setDefaultValue(itsProbeSearchParams
							.getHPDGIntrDefault());
			itsInternalHairpinDGlimTextFld.setValue(itsProbeSearchParams
					.getHairpinInternalDG());
			itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
			itsInternalHairpinDGlimTextFld.repaint();

			// set 3end self dimer
			itsSelfDimer3EndDGlimTextFld
					.setMaximumValue(itsProbeSearchParams.getDimerDG3EndUR());
			itsSelfDimer3EndDGlimTextFld
					.setMinimumValue(itsProbeSearchParams.getDimerDG3EndLR());
			itsSelfDimer3EndDGlimTextFld
					.setDefaultValue(itsProbeSearchParams
							.getDimerDG3EndDefault());
			itsSelfDimer3EndDGlimTextFld.setValue(itsProbeSearchParams
					.getSelfDimer3EndDG());
			itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
			itsSelfDimer3EndDGlimTextFld.repaint();

			// set internal self dimer
			itsInternalSelfDimerDGlimTextFld
					.setMaximumValue(itsProbeSearchParams.getDimerDGIntrUR());
			itsInternalSelfDimerDGlimTextFld
					.setMinimumValue(itsProbeSearchParams.getDimerDGIntrLR());
			itsInternalSelfDimerDGlimTextFld
					.setDefaultValue(itsProbeSearchParams
							.getDimerDGIntrDefault());
			itsInternalSelfDimerDGlimTextFld.setValue(itsProbeSearchParams
					.getSelfDimerInternalDG());
			itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
			itsInternalSelfDimerDGlimTextFld.repaint();

			// set max run length
			itsMaxRunLenTextFld.setMaximumValue(itsProbeSearchParams
					.getMaxRunLenUR());
			itsMaxRunLenTextFld.setMinimumValue(itsProbeSearchParams
					.getMaxRunLenLR());
			itsMaxRunLenTextFld.setDefaultValue(itsProbeSearchParams
					.getMaxRunLenDefault());
			itsMaxRunLenTextFld.setValue(itsProbeSearchParams.getMaxRunLen());
			itsMaxRunLenTextFld.validateOnFocusLost(true);
			itsMaxRunLenTextFld.repaint();

			// perform blast
			itsPerformBlastChkBox.setSelected(itsProbeSearchParams
					.isPerformBlast());

			// The strand states are copied as stored. The shared ButtonGroup still allows only one
			// strand to be selected.
			itsOutputSensePRBtn.setSelected(
				itsProbeSearchParams.isOutputSenseProbe()
			);
			itsOutputAntisensePRBtn.setSelected(
				itsProbeSearchParams.isOutputAntiSenseProbe()
			);

			itsMaxBpCheckBox.setSelected(itsProbeSearchParams
					.isMaxBasesFromEndCheck());

			if ((itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue() / 2) < itsProbeSearchParams
					.getMaxBasesFromEnd()) {
				itsProbeSearchParams
						.setMaxBasesFromEnd(
							(itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue() / 2)
						);
			}
			// As in initializeComponents, the bound is half the current fragment length, not a
			// range taken from the parameter set.
			itsMaxBasesFromEndTextFld
					.setMaximumValue((itsGenomeProbeSearchDlg.getMaxFragLengthTxtF()
							.getValue() / 2));
			itsMaxBasesFromEndTextFld
					.setMinimumValue(itsProbeSearchParams
							.getMaxBasesFromEndLR());
			itsMaxBasesFromEndTextFld
					.setDefaultValue(itsProbeSearchParams
							.getMaxBasesFromEndDefault());
			itsMaxBasesFromEndTextFld.setValue(itsProbeSearchParams
					.getMaxBasesFromEnd());
			itsMaxBasesFromEndTextFld.validateOnFocusLost(true);
			itsMaxBasesFromEndTextFld.repaint();

			itsExpressionCmbBox.setSelectedIndex(itsProbeSearchParams
					.getExpProbeSearchLocation());
			// The anywhere rule is applied again so the bases-from-end controls match the reloaded
			// location.
			String sName = (String) itsExpressionCmbBox.getSelectedItem();
			if (sName.equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))) {
				itsMaxBasesFromEndTextFld.setEnabled(false);
				itsMaxBpCheckBox.setEnabled(false);
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setLengthRangeDiff(int lengthRangeDiff) {
		itsLengthRangeDiff = lengthRangeDiff;
	}

	public int getLengthRangeDiff() {
		return itsLengthRangeDiff;
	}

	public void setFocusOnLengthRangeField() {
		itsMaxProbeLenTextFld.grabFocus();
	}

	public void setFocusOnBrowseTxtField() {

		itsBrowseText.grabFocus();
	}

	public JPanel getPanel() {
		return this;
	}

	/**
	 * Builds the output-options tab. The returned panel stacks the sense and antisense buttons
	 * vertically.
	 */
	public JPanel outputOptionsPanel() {

		JPanel flpContainer = new JPanel(new GridLayout(6, 0, 0, 0));
		flpContainer.add(new JLabel());
		flpContainer.add(new JLabel());
		flpContainer.add(itsBpUnitLbl);

		flpContainer.add(new JLabel());
		flpContainer.add(new JLabel());
		flpContainer.add(new JLabel());

		JPanel flpSecondPanel = new JPanel(new GridLayout(4, 0, 0, 0));

		JLabel lbl = new JLabel("");
		flpSecondPanel.add(lbl);

		JPanel flp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flp1.add(itsMultProbeTxtFld);
		flpSecondPanel.add(flp1);

		JPanel flp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flp.add(itsMinProbeDistField);
		flp.add(itsBpUnitLbl);

		flpSecondPanel.add(flp);

		JPanel flp2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flp2.add(itsProbeNoTxtFld);

		flpSecondPanel.add(flp2);

		JPanel flpOuterPanel = new JPanel();
		flpOuterPanel.setLayout(new GridLayout(4, 0, 0, 0));
		JPanel flpRBUpstream = new JPanel(new FlowLayout(FlowLayout.LEFT));

		flpRBUpstream.add(itsDesignBestRBtn);
		flpOuterPanel.add(flpRBUpstream);

		JPanel flpRBPNo = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flpRBPNo.add(itsDesignMultipleRBtn);
		flpOuterPanel.add(flpRBPNo);

		JPanel flpDistBetProbeLbl = aMinProbeDistLblPnl;
		flpOuterPanel.add(flpDistBetProbeLbl);

		JPanel flpNumOfProbes = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flpNumOfProbes.add(itsNoOfProbesLbl);
		flpOuterPanel.add(flpNumOfProbes);

		
		JPanel flpRBUpDesign = new JPanel(new FlowLayout(FlowLayout.LEFT));

		flpRBUpDesign.add(itsOutputSensePRBtn);

		JPanel empltyPanel1 = new JPanel(new GridLayout(4, 0, 0, 0));

		JLabel empltyLbl1 = new JLabel("");
		empltyLbl1.setPreferredSize(itsProbeNoTxtFld.getPreferredSize());
		empltyPanel1.add(empltyLbl1);
		empltyPanel1.add(new JLabel(""));
		empltyPanel1.add(new JLabel(""));
		empltyPanel1.add(new JLabel(""));

		JPanel empltyPanel2 = new JPanel(new GridLayout(4, 0, 0, 0));

		JLabel empltyLbl2 = new JLabel("");
		empltyLbl2.setPreferredSize(itsProbeNoTxtFld.getPreferredSize());

		empltyPanel2.add(empltyLbl2);
		empltyPanel2.add(new JLabel(""));
		empltyPanel2.add(new JLabel(""));
		empltyPanel2.add(new JLabel(""));

		JPanel flpRBUpDesign1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flpRBUpDesign1.add(itsOutputAntisensePRBtn);

		JPanel flpSensePanel = new JPanel();

		flpSensePanel.setLayout(new BoxLayout(flpSensePanel, BoxLayout.Y_AXIS));
		flpSensePanel.add(flpRBUpDesign);
		flpSensePanel.add(flpRBUpDesign1);

		JPanel flpContainer2 = new JPanel();
		flpContainer2.setLayout(new BoxLayout(flpContainer2, BoxLayout.Y_AXIS));
		flpContainer2.add(flpSensePanel);

		return flpContainer2;

	}

	/**
	 * Builds the search-location tab. A mode of 1 is the fixed mode: the combobox and the
	 * bases-from-end field are disabled, and a separate disabled checkbox shows the stored check
	 * state in place of the live checkbox.
	 */
	public JPanel locationPanel(int mode) {

		itsExpressionLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		itsExpressionLbl.setLabelFor(itsExpressionCmbBox);
		itsMaxBpCheckBox.setMnemonic(KeyEvent.VK_M);
		itsMaxBasesFromEndTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

		JPanel flowLayout = new JPanel();
		flowLayout.setLayout(new BoxLayout(flowLayout, BoxLayout.Y_AXIS));

		// The first row holds the location combobox and the second the bases-from-end field. Both
		// rows are later moved into panel1 and panel2.
		JPanel flpFirstRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flpFirstRow.add(itsExpressionCmbBox);

		// in fixed mode the search location cannot be changed
		if (mode == 1) {
			itsExpressionCmbBox.setEnabled(false);
		}

		flowLayout.add(flpFirstRow);

		JPanel flpSecondRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flpSecondRow.add(itsMaxBasesFromEndTextFld);
		flowLayout.add(flpSecondRow);

		JPanel flpContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flpContainer.add(itsExpressionLbl);

		JLabel aMaxBpLbl = new JLabel(MenuBundle.getValue("MAX_BP_LBL"));
		JPanel aMaxBpCheckLblPnl = new JPanel(new GridLayout(1, 0));
		aMaxBpCheckLblPnl.add(itsMaxBpCheckBox);

		// The four blank panels are sized like the bases-from-end field and fill the trailing
		// cells of both rows.
		JPanel[] emptyPanel = new JPanel[4];
		JLabel emptyLbl1 = new JLabel();
		emptyLbl1.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
		emptyPanel[0] = new JPanel(new GridLayout(2, 0));
		emptyPanel[0].add(emptyLbl1);
		emptyPanel[0].add(new JLabel(""));
		emptyLbl1 = new JLabel();
		emptyLbl1.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
		emptyPanel[1] = new JPanel(new GridLayout(2, 0));
		emptyPanel[1].add(emptyLbl1);
		emptyPanel[1].add(new JLabel(""));
		emptyLbl1 = new JLabel();
		emptyLbl1.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
		emptyPanel[2] = new JPanel(new GridLayout(2, 0));
		emptyPanel[2].add(emptyLbl1);
		emptyPanel[2].add(new JLabel(""));

		emptyLbl1 = new JLabel();
		emptyLbl1.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
		emptyPanel[3] = new JPanel(new GridLayout(2, 0));
		emptyPanel[3].add(emptyLbl1);
		emptyPanel[3].add(new JLabel(""));

		JPanel panel1 = new JPanel();
		panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
		panel1.add(flpContainer);
		// flpFirstRow was already added to flowLayout above. Adding it here moves it, since a
		// Swing component has only one parent, so it appears inside panel1. flpSecondRow moves
		// into panel2 the same way.
		panel1.add(flpFirstRow);
		panel1.add(emptyPanel[0]);
		panel1.add(emptyPanel[1]);

		JPanel panel2 = new JPanel();
		panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
		// The live itsMaxBpCheckBox is left out in fixed mode, so its stored state cannot be
		// changed here.
		if (mode == 1) {
			JPanel pnl = new JPanel(new BorderLayout());
			JCheckBox aMaxBpCheckBox = new JCheckBox();
			aMaxBpCheckBox.setSelected(itsProbeSearchParams
					.isMaxBasesFromEndCheck());
			aMaxBpCheckBox.setEnabled(false);
			JLabel aMaxBpFixLbl = new JLabel(MenuBundle.getValue("MAX_BP_LBL"));
			pnl.add(aMaxBpCheckBox, BorderLayout.WEST);
			pnl.add(aMaxBpFixLbl, BorderLayout.CENTER);
			panel2.add(pnl);
			itsMaxBasesFromEndTextFld.setEnabled(false);
		}else{
			panel2.add(aMaxBpCheckLblPnl);
		}
		panel2.add(flpSecondRow);
		panel2.add(emptyPanel[2]);
		panel2.add(emptyPanel[3]);


		flowLayout.add(panel1);
		flowLayout.add(panel2);

		JPanel p = new JPanel();
		p.add(flowLayout);
		return p;

	}

	/**
	 * Returns the preferred size of a label holding the minimum-distance text. probeParamPanel
	 * uses it to set the width of the label column.
	 */
	public Dimension getMaxLblSize() {
		JLabel aAdjacentPrCountLbl = new JLabel("Minimum Distance Between Probes:");
		return aAdjacentPrCountLbl.getPreferredSize();
	}

	/**
	 * Builds the titled search-parameter box. A multipleModeChk of 1 shows the BLAST checkbox, and
	 * any other value shows the multiplex checkbox. A fixedMode of 1 shows the target Tm and
	 * length bounds as plain labels with their current values, shows a disabled copy of the BLAST
	 * checkbox and drops the T and L mnemonics. The title includes mersSelected.
	 */
	public JPanel probeParamPanel(int multipleModeChk, String mersSelected, int fixedMode) {

		itsTargetTMTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

		itsTmToleranceTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		JLabel lbl5 = new JLabel(MenuBundle.getValue("TO_LBL"));
		lbl5.setLabelFor(itsMaxProbeLenTextFld);
		JLabel lbl6 = new JLabel(MenuBundle.getValue("BP_LBL"));
		itsMinProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		itsMaxProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

		JPanel flp2 = new JPanel(new GridLayout(0, 2));
		
		// In fixed mode, a new disabled checkbox copies the live checkbox's state so the user sees
		// the setting without changing it. The live checkbox keeps the value that setValues reads.
		if(fixedMode == 1){
			JPanel pnl = new JPanel(new BorderLayout());
			JCheckBox itsperformBlastChkBox = new JCheckBox();
			itsperformBlastChkBox.setSelected((itsPerformBlastChkBox.isSelected()));
			itsperformBlastChkBox.setEnabled(false);
			JLabel performBlastFixLbl = new JLabel(MenuBundle
					.getValue("PERFORM_BLAST_CHKBOX"));
			pnl.add(itsperformBlastChkBox, BorderLayout.WEST);
			pnl.add(performBlastFixLbl, BorderLayout.CENTER);
			flp2.add(pnl);
		} else {
			flp2.add(itsPerformBlastChkBox);
		}
		// Row p holds one checkbox and the Advance button. It is placed beneath the parameter
		// grid.
		if (multipleModeChk == 1) {
			p.add(flp2);
		} else {
			p.add(itsMultiplexChkBox);
		}
		p.add(itsAdvanceBtn);

		JLabel label6 = new JLabel("Probe Type");
		JPanel aParameterLblPanel = new JPanel();
		aParameterLblPanel.setLayout(new GridLayout(3, 0));

		aParameterLblPanel.add(label6);

		JPanel parameterPanel = new JPanel();
		// The fields placed in flp2 and flp3 here are moved again into the rows below when
		// fixedMode is 0, because adding a Swing component to a second container removes it from
		// the first.
		flp2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flp2.add(itsTargetTMTextFld);
		flp2.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		flp2.add(itsTmToleranceTextFld);
		flp2.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

		JPanel flp3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		flp3.add(itsMinProbeLenTextFld);
		flp3.add(lbl5);
		flp3.add(Box.createHorizontalStrut(15));
		flp3.add(itsMaxProbeLenTextFld);
		flp3.add(lbl6);

		JPanel flpSecondPanel = new JPanel();
		flpSecondPanel.setLayout(new BoxLayout(flpSecondPanel, BoxLayout.Y_AXIS));
		flpSecondPanel.add(flp2);
		flpSecondPanel.add(flp3);

		JPanel flpContainer = new JPanel();
		flpContainer.setLayout(new BoxLayout(flpContainer, BoxLayout.X_AXIS));
		flpContainer.add(aParameterLblPanel);
		flpContainer.add(flpSecondPanel);
		JLabel lbl1 = new JLabel(MenuBundle.getValue("TARGET_TM_LBL"));
		
		if(fixedMode == 0)
		lbl1.setDisplayedMnemonic(KeyEvent.VK_T);
		lbl1.setLabelFor(itsTargetTMTextFld);
		JLabel lbl4 = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
		if(fixedMode == 0)
		lbl4.setDisplayedMnemonic(KeyEvent.VK_L);
		lbl4.setLabelFor(itsMinProbeLenTextFld);

		// lbl1 takes the minimum-distance label size, which sets the width of the label column for
		// both rows in temFlowLayout.
		lbl1.setPreferredSize(getMaxLblSize());

		JPanel aFlowLayout1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFlowLayout1.add(lbl1);
		JPanel aFlowLayout4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFlowLayout4.add(lbl4);

		JPanel aParameterLblPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aParameterLblPanel1.add(label6);
		label6.setPreferredSize(new JLabel("Minimum Distance between probes")
				.getPreferredSize());
		aParameterLblPanel1.setPreferredSize(aMinProbeDistLblPnl
				.getPreferredSize());

		JPanel temFlowLayout = new JPanel();
		temFlowLayout.setLayout(new GridLayout(2, 0));
		temFlowLayout.add(aFlowLayout1);
		temFlowLayout.add(aFlowLayout4);

		
		JPanel aFLowLayout2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		if (fixedMode == 0) {
			aFLowLayout2.add(itsTargetTMTextFld);
		} else {
			// Fixed mode shows the current value as text. If getValue throws
			// TKOutOfRangeException, the stack trace is printed and the row shows only its unit
			// label.
			try {
				Float floatFixedVal = new Float(itsTargetTMTextFld.getValue());
				JLabel temlbl = new JLabel(floatFixedVal.toString());
				temlbl.setPreferredSize(itsTargetTMTextFld.getPreferredSize());
				aFLowLayout2.add(temlbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}
		}
		aFLowLayout2.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		JPanel flowLayout3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		if (fixedMode == 0) {
			flowLayout3.add(itsMinProbeLenTextFld);
		} else {
			try {
				Integer floatFixedVal = new Integer(
						itsMinProbeLenTextFld.getValue());
				JLabel temlbl = new JLabel(floatFixedVal.toString());
				temlbl.setPreferredSize(itsMinProbeLenTextFld
						.getPreferredSize());
				flowLayout3.add(temlbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}

		}
		flowLayout3.add(lbl5);
		JPanel flowLayout4C = new JPanel();
		flowLayout4C.setLayout(new GridLayout(2, 0));
		flowLayout4C.add(aFLowLayout2);
		flowLayout4C.add(flowLayout3);
		JLabel emptyLbl = new JLabel("");
		emptyLbl.setPreferredSize(itsTmToleranceTextFld.getPreferredSize());
		JPanel flowLayout5A = new JPanel();
		// The tolerance field is added as an editable field whatever the value of fixedMode.
		flowLayout5A.add(itsTmToleranceTextFld);
		flowLayout5A.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		JPanel flowLayout6 = new JPanel();

		if (fixedMode == 0) {
			flowLayout6.add(itsMaxProbeLenTextFld);
		} else {
			try {
				Integer floatFixedVal = new Integer(
						itsMaxProbeLenTextFld.getValue());
				JLabel temlbl = new JLabel(floatFixedVal.toString());
				temlbl.setPreferredSize(itsMaxProbeLenTextFld
						.getPreferredSize());
				flowLayout6.add(temlbl);
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}

		}

		flowLayout6.add(lbl6);
		JPanel jpanel = new JPanel();
		jpanel.setLayout(new GridLayout(2, 0));
		jpanel.add(flowLayout5A);
		jpanel.add(flowLayout6);

		JPanel superPanel = new JPanel();
		superPanel.setLayout(new BoxLayout(superPanel, BoxLayout.X_AXIS));
		superPanel.add(temFlowLayout);
		superPanel.add(flowLayout4C);
		superPanel.add(jpanel);

		JPanel finalT = new JPanel();
		
		// The title text matches the one reInitializeComponents later sets on itsProbeParamPanel.
		finalT.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), ProbeBundle
				.getValue("SEARCH_PARAMETERS")
				+ " (" + mersSelected + " mer)"));
		finalT.setLayout(new BoxLayout(finalT, BoxLayout.Y_AXIS));
		finalT.add(superPanel);
		finalT.add(p);
		return finalT;
	}

	/**
	 * Main layout entry point. It stores topFrame for the Browse chooser, keeps the parameter box
	 * in itsProbeParamPanel so reInitializeComponents can retitle it, and puts the tabs beneath
	 * it. blastResultMode is passed on as multipleModeChk and fixedFlag as the fixed mode.
	 */
	public JPanel getFinalPanel(int blastResultMode, String mersSelected,
			int SnpResultMode, TopFrame topFrame, int fixedFlag

	) {
		itsTopFrame = topFrame;

		JPanel flp1 = new JPanel();
		flp1.setLayout(new BorderLayout());

		itsProbeParamPanel = probeParamPanel(blastResultMode, mersSelected,
				fixedFlag);
		flp1.add(itsProbeParamPanel, BorderLayout.NORTH);
		flp1.add(getTabPanel(fixedFlag), BorderLayout.SOUTH);

		return flp1;
	}

	/**
	 * Builds the specification-file row. It also creates itsBrowseLbl and itsBrowseBtn, so
	 * setBrowsePanel may only be called after this method. The Browse action relies on
	 * itsTopFrame, which getFinalPanel sets.
	 */
	public JPanel getBrowsePanel(int fixedMode) {

		JPanel browsePanel = new JPanel();
		browsePanel.setBorder(BorderFactory.createEmptyBorder());
		browsePanel.setLayout(new FlowLayout());

		itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		itsBrowseBtn.setMnemonic(KeyEvent.VK_W);
		itsBrowseBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The chooser opens in the last approved directory. On approval, that directory is
				// remembered and the absolute path of the chosen file fills the read-only field.
				// Cancelling changes nothing.
				PFileChooser fc = itsTopFrame.createFileChooser(
						1004,
						itsLastOpenedDir);
				int returnValue = fc.showOpenDialog(itsTopFrame);
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					itsLastOpenedDir = fc.getCurrentDirectory()
							.getAbsolutePath();
					itsBrowseText.setText(fc.getSelectedFile()
							.getAbsoluteFile().toString());
				}
			}
		});

		itsBrowseLbl = new JLabel("Specification File:");

		browsePanel.add(itsBrowseLbl);
		browsePanel.add(new JSeparator());
		browsePanel.add(itsBrowseText);
		browsePanel.add(new JSeparator());
		browsePanel.add(itsBrowseBtn);
		// Fixed mode shows the file name already stored in the parameters. In other modes the
		// field starts as it was.
		if (fixedMode == 1) {
			itsBrowseText.setText(itsProbeSearchParams.getFileName());
		}

		return browsePanel;
	}

	/**
	 * Modal dialog for the advanced limits. It edits the outer panel's own hairpin, self-dimer and
	 * run-length fields, so values typed here remain in those fields for the outer setValues as
	 * well. Construction snapshots the current parameter values for Cancel. option starts as
	 * CANCEL_OPTION, and showDlg and showAdvDlg return it.
	 */
	protected static class AdvanceDlg extends PAbstractDlg {

		/**
		 * Snapshot that Cancel restores. Indexes 0 to 3 hold the 3' end hairpin, internal hairpin,
		 * 3' end self-dimer and internal self-dimer values. previousParamInt holds the maximum run
		 * length.
		 */
		private float previousParamFloat[];

		private int previousParamInt;

		private final int LENGTH_RANGE = 25;

		private static final int BASE = 0;

		public static final int OK_OPTION = BASE;

		public static final int CANCEL_OPTION = BASE + 1;

		public static final int DEFAULT_OPTION = BASE + 3;

		int option;

		private JButton itsHelpBtn;

		private String itsHelpIndex;

		private String itsAdvHelpIndex;

		/**
		 * The panel whose fields and parameters this dialog edits. The class is static, so it
		 * reaches that panel through this reference.
		 */
		private final GenomeProbeTypePanel outer;

		public AdvanceDlg(GenomeProbeTypePanel outer, JDialog parent,
				String helpIndex, String advHelpIndex) {
			super(parent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
			this.outer = outer;
			previousParamFloat = new float[5];
			option = CANCEL_OPTION;
			itsHelpIndex = helpIndex;
			itsAdvHelpIndex = advHelpIndex;
			// The snapshot is taken before the layout so that Cancel can restore the values the
			// parameters held when the dialog was created.
			updatePreviousValues();
			setModal(true);
			initializeComponent();
			setLayout();

			addWindowListener(new GenomeProbeTypePanelClosure4(this));
			setResizable(true);
			pack();
			addWindowListener(new GenomeProbeTypePanelClosure5(this));

		}

		public void initializeComponent() {
			super.initializeComponents();

		}

		/**
		 * The 3' end hairpin and 3' end self-dimer fields are enabled only when there is at least
		 * one SNP and the upstream position is selected. createPanel leaves the other fields'
		 * enabled state as it is.
		 */
		public void setLayout() {

			boolean isEnable = false;
			if (outer.itsSnpCount != 0 && outer.itsUpStreamRBtn.isSelected())
				isEnable = true;
			getContentPane().add(createPanel(isEnable), BorderLayout.NORTH);
			getContentPane().add(btnPanel(), BorderLayout.SOUTH);
		}

		/**
		 * Rebuilds the content so the enable rule reflects the current SNP position, then centres
		 * the dialog using integer halves of the screen and dialog sizes. Because the dialog is
		 * modal, setVisible blocks until it is hidden or disposed, and option then reports which
		 * button was used.
		 */
		public int showAdvDlg() {
			getContentPane().removeAll();
			boolean isEnable = false;
			if (outer.itsSnpCount != 0 && outer.itsUpStreamRBtn.isSelected())
				isEnable = true;
			getContentPane().add(createPanel(isEnable), BorderLayout.NORTH);
			getContentPane().add(btnPanel(), BorderLayout.SOUTH);
			pack();
			setResizable(false);
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frmDim = getSize();
			this.setLocation(dim.width / 2 - frmDim.width / 2,
					(dim.height / 2 - frmDim.height / 2));
			setVisible(true);
			return option;

		}

		/**
		 * Writes the five advanced fields into the outer parameters. If the focused field fails
		 * validateText, getValue is called only for its side effect: if it throws
		 * TKOutOfRangeException the catch returns false, and otherwise false is returned directly.
		 * True means all five values were read without that exception.
		 */
		public boolean setValues() {
			try {
				Component sourceComp = getFocusOwner();

				// Check if on Blur event
				if (sourceComp instanceof PJTextField) {
					boolean isValid = ((PJTextField) sourceComp).validateText();
					if (isValid == false) {
						if (sourceComp instanceof IntegerField) {
							((IntegerField) sourceComp).getValue();
						}
						if (sourceComp instanceof FloatField) {
							((FloatField) sourceComp).getValue();
						}
						return isValid;
					}
				}

				// The values are written one by one. If a later getValue throws, the earlier
				// setters have already changed the parameters.
				outer.itsProbeSearchParams.setHairpin3EndDG(outer.itsHairpin3EndDGlimTextFld
						.getValue());
				outer.itsProbeSearchParams
						.setHairpinInternalDG(outer.itsInternalHairpinDGlimTextFld
								.getValue());
				outer.itsProbeSearchParams
						.setSelfDimerDG3EndDG(outer.itsSelfDimer3EndDGlimTextFld
								.getValue());
				outer.itsProbeSearchParams
						.setSelfDimerInternalDG(outer.itsInternalSelfDimerDGlimTextFld
								.getValue());
				outer.itsProbeSearchParams.setMaxRunLen(outer.itsMaxRunLenTextFld
						.getValue());

				return true;
			} catch (TKOutOfRangeException kmError) {
				kmError.printStackTrace();
			}
			return false;
		}

		/**
		 * Puts the outer panel's Default button together with OK, Cancel and Help. OK is the root
		 * pane's default button for Enter, and Escape is bound for the whole window. The other
		 * three are made not default-capable so that Enter goes to OK.
		 */
		private JPanel btnPanel() {
			itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
			itsHelpBtn.setMnemonic(KeyEvent.VK_H);
			outer.itsDefaultBtn.setMnemonic(KeyEvent.VK_D);

			// itsOkBtn, itsCancelBtn and itsParentFrame come from PAbstractDlg, whose
			// initializeComponents the constructor calls before this method.
			getRootPane().setDefaultButton(itsOkBtn);

			AdvBtnListener listener = new AdvBtnListener();

			itsCancelBtn.addActionListener(listener);
			outer.itsDefaultBtn.addActionListener(listener);
			itsHelpBtn.addActionListener(listener);

			itsHelpBtn.setDefaultCapable(false);
			outer.itsDefaultBtn.setDefaultCapable(false);
			itsCancelBtn.setDefaultCapable(false);

			char[] nameArray = { 'H', 'D' };
			int nextRadioBtn[] = { KeyEvent.VK_ESCAPE };

			TKFldMouseListener mListener = new TKFldMouseListener();
			itsCancelBtn.addMouseListener(mListener);
			itsHelpBtn.addMouseListener(mListener);
			outer.itsDefaultBtn.addMouseListener(mListener);

			GenomeProbeTypePanelClosure6 escapeKeyAction = new GenomeProbeTypePanelClosure6(this);
			setRootPaneCheckingEnabled(false);
			getRootPane().registerKeyboardAction(escapeKeyAction,
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW);

			JPanel flpContainer = new JPanel();
			flpContainer.setLayout(new GridLayout(1, 6, 5, 0));
			flpContainer.add(outer.itsDefaultBtn);
			flpContainer.add(new JLabel());
			flpContainer.add(itsOkBtn);
			flpContainer.add(itsCancelBtn);
			flpContainer.add(itsHelpBtn);
			flpContainer.setBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3));

			return flpContainer;
		}

		/**
		 * Lays out three five-row columns, labels, the outer fields and unit labels, in the order
		 * internal hairpin, 3' end hairpin, internal self-dimer, 3' end self-dimer and run length.
		 */
		private JPanel createPanel(boolean isEnabled) {

			JPanel flowLayoutContainer = new JPanel();
			flowLayoutContainer.setLayout(new FlowLayout(FlowLayout.LEFT));

			JLabel itsHairpin3EndLbl = new JLabel(MenuBundle
					.getValue("MAX_HAIRPIN_LBL"));
			itsHairpin3EndLbl.setDisplayedMnemonic(KeyEvent.VK_A);
			itsHairpin3EndLbl.setLabelFor(outer.itsHairpin3EndDGlimTextFld);

			JLabel itsHairpinUnitLbl = new JLabel(MenuBundle
					.getValue("KCAL_LBL"));
			JLabel itsHairpin3EndUnitLbl = new JLabel(MenuBundle
					.getValue("KCAL_LBL"));
			JLabel itsInternalHairpinUnitLbl = new JLabel(MenuBundle
					.getValue("KCAL_LBL"));
			outer.itsHairpin3EndDGlimTextFld.setColumns(outer.MAX_SIZE_TEXTFIEDLD);

			JLabel itsInternalHairpinLbl = new JLabel(MenuBundle
					.getValue("INT_HAIRPIN_LBL"));
			itsInternalHairpinLbl.setDisplayedMnemonic(KeyEvent.VK_I);
			itsInternalHairpinLbl
					.setLabelFor(outer.itsInternalHairpinDGlimTextFld);
			
			JLabel itsInternalHairpinDGTextFldUnitLbl = new JLabel(MenuBundle
					.getValue("KCAL_LBL"));
			outer.itsInternalHairpinDGlimTextFld.setColumns(outer.MAX_SIZE_TEXTFIEDLD);

			JLabel itsSelfDimerLbl = new JLabel(MenuBundle
					.getValue("SELF_DIMER_LBL"));
			itsSelfDimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
			itsSelfDimerLbl.setLabelFor(outer.itsSelfDimer3EndDGlimTextFld);
			outer.itsSelfDimer3EndDGlimTextFld.setColumns(outer.MAX_SIZE_TEXTFIEDLD);

			JLabel itsInternalSelfDimerLbl = new JLabel(MenuBundle
					.getValue("INTERNAL_SELF_DIMER_LBL"));
			itsInternalSelfDimerLbl.setDisplayedMnemonic(KeyEvent.VK_E);
			itsInternalSelfDimerLbl
					.setLabelFor(outer.itsInternalSelfDimerDGlimTextFld);
			outer.itsInternalSelfDimerDGlimTextFld
					.setColumns(outer.MAX_SIZE_TEXTFIEDLD);

			JLabel itsMaxRunLenLbl = new JLabel(MenuBundle
					.getValue("RUNREPEAT_LBL"));
			itsMaxRunLenLbl.setDisplayedMnemonic(KeyEvent.VK_R);
			itsMaxRunLenLbl.setLabelFor(outer.itsMaxRunLenTextFld);

			JLabel itsMaxRunLenUnitLbl = new JLabel(MenuBundle
					.getValue("BP_LBL"));

			outer.itsMaxRunLenTextFld.setColumns(outer.MAX_SIZE_TEXTFIEDLD);

			JPanel flpSecondContainer = new JPanel(new GridLayout(
					5, 1, 0, 14));

			JPanel flpThirdContainer = new JPanel(new GridLayout(5,
					1, 0, 10));

			JPanel flpFourthContainer = new JPanel(new GridLayout(5,
					1, 0, 14));

			flpSecondContainer.add(itsInternalHairpinLbl);
			flpSecondContainer.add(itsHairpin3EndLbl);
			flpSecondContainer.add(itsInternalSelfDimerLbl);
			flpSecondContainer.add(itsSelfDimerLbl);
			flpSecondContainer.add(itsMaxRunLenLbl);

			flpThirdContainer.add(outer.itsInternalHairpinDGlimTextFld);
			flpThirdContainer.add(outer.itsHairpin3EndDGlimTextFld);
			flpThirdContainer.add(outer.itsInternalSelfDimerDGlimTextFld);
			flpThirdContainer.add(outer.itsSelfDimer3EndDGlimTextFld);
			flpThirdContainer.add(outer.itsMaxRunLenTextFld);

			// itsHairpin3EndUnitLbl sits in row 2 and itsHairpinUnitLbl in row 4, so the two unit
			// labels disabled below are those beside the 3' end hairpin and 3' end self-dimer
			// fields.
			flpFourthContainer.add(itsInternalHairpinDGTextFldUnitLbl);
			flpFourthContainer.add(itsHairpin3EndUnitLbl);
			flpFourthContainer.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
			flpFourthContainer.add(itsHairpinUnitLbl);
			flpFourthContainer.add(itsMaxRunLenUnitLbl);

			if (!isEnabled) {

				itsHairpin3EndUnitLbl.setEnabled(false);
				itsHairpinUnitLbl.setEnabled(false);
				itsHairpin3EndLbl.setEnabled(false);
				itsSelfDimerLbl.setEnabled(false);
				// A disabled field takes the container's background so it looks inactive. When
				// enabled, it copies the internal self-dimer field's background, a field this
				// method never disables.
				outer.itsHairpin3EndDGlimTextFld.setBackground(flpFourthContainer
						.getBackground());
				outer.itsHairpin3EndDGlimTextFld.setEnabled(false);
				outer.itsSelfDimer3EndDGlimTextFld.setBackground(flpFourthContainer
						.getBackground());
				outer.itsSelfDimer3EndDGlimTextFld.setEnabled(false);
			} else {
				outer.itsHairpin3EndDGlimTextFld.setBackground(outer.itsInternalSelfDimerDGlimTextFld
						.getBackground());
				outer.itsSelfDimer3EndDGlimTextFld.setBackground(outer.itsInternalSelfDimerDGlimTextFld
						.getBackground());
				outer.itsHairpin3EndDGlimTextFld.setEnabled(true);
				outer.itsSelfDimer3EndDGlimTextFld.setEnabled(true);
			}

			JPanel flp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			flp1.add(flpSecondContainer);
			flp1.add(flpThirdContainer);
			flp1.add(flpFourthContainer);

			flp1.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(), ProbeBundle
					.getValue("ADV_PROBE_BORDER")));

			return flp1;

		}

		/**
		 * Copies the current parameter values into the snapshot. An exception is printed and
		 * leaves the remaining snapshot entries unchanged.
		 */
		private void updatePreviousValues() {
			try {

				previousParamFloat[0] = outer.itsProbeSearchParams.getHairpin3EndDG();
				previousParamFloat[1] = outer.itsProbeSearchParams.getHairpinInternalDG();
				previousParamFloat[2] = outer.itsProbeSearchParams.getSelfDimer3EndDG();
				previousParamFloat[3] = outer.itsProbeSearchParams.getSelfDimerInternalDG();

				previousParamInt = outer.itsProbeSearchParams.getMaxRunLen();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Puts the snapshot back into the fields as text, formatting the floats with
		 * SequenceUtils.formatFloat. The parameters change only when setValues runs afterwards, as
		 * the Cancel path does.
		 */
		final void setPreviousValues() {
			outer.itsHairpin3EndDGlimTextFld.setText(SequenceUtils
					.formatFloat(previousParamFloat[0]));
			outer.itsInternalHairpinDGlimTextFld.setText(SequenceUtils
					.formatFloat(previousParamFloat[1]));
			outer.itsSelfDimer3EndDGlimTextFld.setText(SequenceUtils.formatFloat(previousParamFloat[2]));
			outer.itsInternalSelfDimerDGlimTextFld.setText(SequenceUtils
					.formatFloat(previousParamFloat[3]));

			outer.itsMaxRunLenTextFld.setText(Integer.toString(previousParamInt));
		}

		/**
		 * Resets each advanced field to that field's current default value. The parameters are
		 * left alone until OK.
		 */
		private void defaultValues() {
			try {
				outer.itsHairpin3EndDGlimTextFld.setValue(outer.itsHairpin3EndDGlimTextFld
						.getDefaultValue());
				outer.itsInternalHairpinDGlimTextFld
						.setValue(outer.itsInternalHairpinDGlimTextFld.getDefaultValue());
				outer.itsSelfDimer3EndDGlimTextFld.setValue(outer.itsSelfDimer3EndDGlimTextFld
						.getDefaultValue());
				outer.itsInternalSelfDimerDGlimTextFld
						.setValue(outer.itsInternalSelfDimerDGlimTextFld
								.getDefaultValue());

				outer.itsMaxRunLenTextFld.setValue(outer.itsMaxRunLenTextFld.getDefaultValue());
			} catch (TKOutOfRangeException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Handles OK, Default and Cancel the same way as AdvBtnListener. OK stores the values,
		 * refreshes the snapshot and hides the dialog, which stays open if validation fails.
		 * Default fills in the defaults and records DEFAULT_OPTION without closing. Cancel
		 * restores the snapshot, writes it back so the parameters match it again, and disposes of
		 * the dialog.
		 */
		public void actions(ActionEvent event) {

			// OK Option.
			if (event.getActionCommand().equals(
					MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
				if (setValues() == true) {
					updatePreviousValues();
					setVisible(false);
					option = OK_OPTION;
				}
			}
			// Default Option.
			if (event.getActionCommand().equals(
					MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
				defaultValues();
				option = DEFAULT_OPTION;
			}
			// Cancel Option.
			if (event.getActionCommand().equals(
					MenuBundle.getValue("DIALOG_BUTTON_CANCEL"))) {
				setPreviousValues();
				if (setValues() == true) {
					option = CANCEL_OPTION;
					dispose();
				}
			}
			// Help Option.
			if (event.getActionCommand().equals(
					MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			}
		}

		/**
		 * Returns the option field that this class sets in its button handlers.
		 */
		public int showDlg() {
			// The path for itsOS value 2 sets mnemonics through SequenceUtils before showing the
			// dialog. Both paths block because the dialog is modal, then return option.
			if (PApplication.itsOS == 2) {
				SequenceUtils.setMnemonicsForDialog(this);
				setVisible(true);
			} else {
				this.setVisible(true);
			}
			return option;
		}

		/**
		 * Listener for the buttons of the advance dialog.
		 */
		private class AdvBtnListener implements ActionListener {

			/**
			 * Same OK, Default and Cancel handling as actions. The Help branch below opens a
			 * HelpDialog with the help indexes given at construction.
			 */
			public void actionPerformed(ActionEvent event) {

				// OK Option.
				if (event.getActionCommand().equals(
						MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
					if (setValues() == true) {
						updatePreviousValues();
						setVisible(false);
						option = OK_OPTION;
					}
				}
				// Default Option.
				if (event.getActionCommand().equals(
						MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
					defaultValues();
					option = DEFAULT_OPTION;
				}
				// Cancel Option.
				if (event.getActionCommand().equals(
						MenuBundle.getValue("DIALOG_BUTTON_CANCEL"))) {
					setPreviousValues();
					if (setValues() == true) {
						option = CANCEL_OPTION;
						dispose();
					}
				}
				// Help Option.
				if (event.getActionCommand().equals(
						MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
					// A failure to open help is printed, and the advanced dialog stays open.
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
	 * Sets the criteria for setting the focus owner on tab-changing in
	 * this panel.
	 *
	 */
	private void setFocusOrder() {
		// Chains the Tab order from target Tm to tolerance to minimum length to maximum length. It
		// runs after construction, after fragment-length changes and when the location combobox
		// moves off the anywhere item.
		itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
		itsTmToleranceTextFld.setNextFocusableComponent(itsMinProbeLenTextFld);
		itsMinProbeLenTextFld.setNextFocusableComponent(itsMaxProbeLenTextFld);
	}

	public Component getFirstComponent() {
		return (itsTargetTMTextFld);
	}

	/**
	 * Colours are read from the target Tm field so callers can match other fields to it.
	 */
	public Color getTextFieldForGroundColor() {
		return itsTargetTMTextFld.getForeground();

	}

	public Color getTextFieldBakGroundColor() {
		return itsTargetTMTextFld.getBackground();
	}

	/**
	 * Returns the current parameter object, which reInitializeComponents may have replaced.
	 */
	public GenomeProbeParameters getParameters() {
		return itsProbeSearchParams;
	}
	
	/**
	 * Resets the main panel to its defaults. Only enabled radio buttons are changed, so with a
	 * single SNP the design and SNP-position choices stay as they were. The location becomes index
	 * 2, the anywhere item.
	 */
	public void defaultValues() {
		try {
			if(itsOutputSensePRBtn.isEnabled()){
				itsOutputSensePRBtn.setSelected(true);
			}
			if(itsOutputAntisensePRBtn.isEnabled()){
				itsOutputAntisensePRBtn.setSelected(false);
			}
			itsPerformBlastChkBox.setSelected(false);
			itsExpressionCmbBox.setSelectedIndex(2);
			// The bases-from-end maximum is raised to half the default fragment length before the
			// default value is set, so the default fits. With a current maximum of 100 and a
			// default fragment of 400, the maximum becomes 200. A TKBadRangeException here is
			// printed and the reset continues.
			if(itsMaxBasesFromEndTextFld.getMaximumValue() < (itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getDefaultValue()/2)){
				try {
					itsMaxBasesFromEndTextFld.setMaximumValue((itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getDefaultValue()/2));
				} catch (TKBadRangeException e) {
					e.printStackTrace();
				}
			}
			itsMaxBasesFromEndTextFld.setValue(itsMaxBasesFromEndTextFld.getDefaultValue());
			itsMinProbeLenTextFld.setValue(itsMinProbeLenTextFld.getDefaultValue());
			itsMaxProbeLenTextFld.setValue(itsMaxProbeLenTextFld.getDefaultValue());
			itsProbeNoTxtFld.setValue(itsProbeNoTxtFld.getDefaultValue());
			itsMinProbeDistField.setValue(itsMinProbeDistField.getDefaultValue());
			itsMultProbeTxtFld.setValue(itsMultProbeTxtFld.getDefaultValue());
			itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
			itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
			if(itsCentreRBtn.isEnabled()){
				itsCentreRBtn.setSelected(true);
			}
			if(itsUpStreamRBtn.isEnabled()){
				itsUpStreamRBtn.setSelected(false);
			}
			if(itsDesignBestRBtn.isEnabled()){
				itsDesignBestRBtn.setSelected(true);
			}
			if(itsDesignMultipleRBtn.isEnabled()){
				itsDesignMultipleRBtn.setSelected(false);
			}
			// The multiple-probe controls are disabled in every case, matching best design even
			// when the design buttons themselves are disabled.
			itsMultProbeTxtFld.setEnabled(false);
			itsMinProbeDistField.setEnabled(false);
			itsMinProbeDistLbl.setEnabled(false);
			itsBpUnitLbl.setEnabled(false);
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the values of this panel in the search parameters.
	 *
	 * @return true, if valid values, else false
	 */

	public boolean setValues() {
		// Copies every control into itsProbeSearchParams, then lets the current advanced dialog
		// write its fields. It returns false if the focused field fails validation or a getValue
		// throws TKOutOfRangeException. In the second case, the parameters written before the
		// failure keep their new values.
		try {
			// The focus owner is read from the parent dialog, so a field still being edited when
			// the search starts is validated before anything is written.
			Component sourceComp = itsParent.getFocusOwner();

			// Check if on Blur event
			if (sourceComp instanceof PJTextField) {
				boolean isValid = ((PJTextField) sourceComp).validateText();

				if (isValid == false) {
					if (sourceComp instanceof IntegerField) {
						((IntegerField) sourceComp).getValue();
					}
					if (sourceComp instanceof FloatField) {
						((FloatField) sourceComp).getValue();
					}
					return isValid;
				}
			}
			if (itsDesignBestRBtn.isSelected()) {
				itsProbeSearchParams.setBestProbeSearch(true);
			} else {
				itsProbeSearchParams.setBestProbeSearch(false);
			}
			itsProbeSearchParams.setSnpCentreLocation(itsCentreRBtn.isSelected());
			int index = itsExpressionCmbBox.getSelectedIndex();
			itsProbeSearchParams.setExpProbeSearchLocation(index);
			// The SNP position is stored twice, as the boolean above and as the code 4 for centre
			// or 3 for upstream.
			if (itsCentreRBtn.isSelected()) {
				itsProbeSearchParams.setSNPProbeSearchLocation(4);
			} else {
				itsProbeSearchParams.setSNPProbeSearchLocation(3);
			}
			itsProbeSearchParams.setPerformBlast(itsPerformBlastChkBox.isSelected());
			// The BLAST checkbox drives both the perform-BLAST setting and the avoid-homology
			// setting.
			itsProbeSearchParams.setAvoidCHomology(itsPerformBlastChkBox.isSelected());
			itsProbeSearchParams.setOutputSenseProbe(itsOutputSensePRBtn.isSelected());
			itsProbeSearchParams.setOutputAntiSenseProbe(itsOutputAntisensePRBtn.isSelected());

			itsProbeSearchParams
					.setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());
			itsProbeSearchParams
					.setHairpinInternalDG(itsInternalHairpinDGlimTextFld.getValue());
			itsProbeSearchParams
					.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
			itsProbeSearchParams
					.setSelfDimerInternalDG(itsInternalSelfDimerDGlimTextFld.getValue());
			// Clamps the field before it is stored. With a 250 bp fragment the limit is 125, so a
			// field showing 180 becomes 125. A failure here is printed and does not end the method
			// by itself.
			try {
				if (itsMaxBasesFromEndTextFld.getValue() > (itsGenomeProbeSearchDlg.getMaxFragLengthTxtF()
						.getValue() / 2)) {
					itsMaxBasesFromEndTextFld
							.setValue((itsGenomeProbeSearchDlg.getMaxFragLengthTxtF()
									.getValue() / 2));
				}
			} catch (TKOutOfRangeException ke) {
				ke.printStackTrace();
			}

			itsProbeSearchParams
					.setAnnotationType(itsGenomeProbeSearchDlg.getAnnotationVal());
			itsProbeSearchParams.setFragementMode(itsGenomeProbeSearchDlg
					.getFragMode());
			itsProbeSearchParams.setFragLen(itsGenomeProbeSearchDlg
					.getMaxFragLengthTxtF().getValue());
			itsProbeSearchParams.setMaxBasesFromEnd(itsMaxBasesFromEndTextFld
					.getValue());
			itsProbeSearchParams.setMaxBasesFromEndCheck(itsMaxBpCheckBox
					.isSelected());
			itsProbeSearchParams.setMinLength(itsMinProbeLenTextFld.getValue());
			itsProbeSearchParams.setMaxLength(itsMaxProbeLenTextFld.getValue());
			itsProbeSearchParams.setMaxRunLen(itsMaxRunLenTextFld.getValue());

			itsProbeSearchParams
					.setAlternateOligoCount(itsProbeNoTxtFld.getValue());
			itsProbeSearchParams.setMinProbesDist(itsMinProbeDistField.getValue());
			itsProbeSearchParams.setMultipleOligoCount(itsMultProbeTxtFld
					.getValue());
			itsProbeSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
			itsProbeSearchParams.setTmTolerance(itsTmToleranceTextFld
					.getValue());

			// Fragment mode 2 takes the file name from the browse field, trimmed. Other modes
			// leave the stored name alone.
			if (itsProbeSearchParams.getFragementMode() == 2) {
				itsProbeSearchParams.setFileName(itsBrowseText.getText().trim());
			}
			// The latest AdvanceDlg writes its five fields into the same parameter object.
			itsAdvanceDlg.setValues();

			return true;
		} catch (TKOutOfRangeException kmError) {
			kmError.printStackTrace();
		}
		return false;
	}

	/**
	 * On the upstream position, the strand buttons are enabled only when itsSnpCount is 2. A
	 * button with any other text enables both strand buttons.
	 */
	private class OutputListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			String text = ((JRadioButton) ae.getSource()).getText();
			if (text.equals(MenuBundle.getValue("UPSTREAM_SNP_RBTN"))) {
				if (itsSnpCount == 2) {
					itsOutputAntisensePRBtn.setEnabled(true);
					itsOutputSensePRBtn.setEnabled(true);
				} else {
					itsOutputAntisensePRBtn.setEnabled(false);
					itsOutputSensePRBtn.setEnabled(false);
				}
			} else {
				itsOutputAntisensePRBtn.setEnabled(true);
				itsOutputSensePRBtn.setEnabled(true);
			}
		}
	}

	/**
	 * Handles the Advance button and the design and SNP-position radio buttons, telling them apart
	 * by action command text.
	 */
	private class AdvanceBtnListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			if (event.getActionCommand().equals(
					MenuBundle.getValue("ADVANCE_BTN"))) {
				// Advance first validates the field held in itsFocusOwner. If validateText fails
				// and getValue does not throw, valid stays false and no dialog opens.
				boolean valid = true;
				Component sourceComp = itsFocusOwner;

				// Check if on Blur event
				if (sourceComp instanceof PJTextField) {
					valid = ((PJTextField) sourceComp).validateText();
					try {
						if (valid == false) {
							if (sourceComp instanceof IntegerField) {
								((IntegerField) sourceComp).getValue();
							}
							if (sourceComp instanceof FloatField) {
								((FloatField) sourceComp).getValue();
							}
						}
					} catch (TKOutOfRangeException kmError) {
						kmError.printStackTrace();
					}
				}

				// A new dialog is built for each press so its layout and snapshot reflect the
				// current state. It replaces the itsAdvanceDlg that setValues uses.
				if (valid == true) {
					itsAdvanceDlg = new AdvanceDlg(GenomeProbeTypePanel.this,
							itsParent, itsHelpIndex, itsAdvHelpIndex);
					itsAdvanceDlg.showDlg();
				}
			}
			// Multiple design enables the count, the distance field, its label and its unit. Best
			// design, handled next, disables them again.
			if (event.getActionCommand().equals(
					MenuBundle.getValue("PROBE_MULT_DESIGN_OPT"))) {
				itsMinProbeDistField.setEnabled(true);
				itsMinProbeDistLbl.setEnabled(true);
				itsBpUnitLbl.setEnabled(true);
				itsMultProbeTxtFld.setEnabled(true);

			}

			if (event.getActionCommand().equals(
					MenuBundle.getValue("PROBE_BESTDESIGN_OPT"))) {
				itsMinProbeDistField.setEnabled(false);
				itsMinProbeDistLbl.setEnabled(false);
				itsBpUnitLbl.setEnabled(false);
				itsMultProbeTxtFld.setEnabled(false);
			}

			if (event.getSource().equals(
					MenuBundle.getValue("UPSTREAM_SNP_RBTN"))) {
				itsOutputAntisensePRBtn.setEnabled(false);
				itsOutputSensePRBtn.setEnabled(false);
			} else {
				itsOutputAntisensePRBtn.setEnabled(true);
				itsOutputSensePRBtn.setEnabled(true);
			}

		}
	}

	/**
	 * Enables or disables the whole file row. It requires getBrowsePanel to have run first, since
	 * the label and button are created there.
	 */
	public void setBrowsePanel(boolean enable) {

		itsBrowseText.setEnabled(enable);
		itsBrowseLbl.setEnabled(enable);
		itsBrowseBtn.setEnabled(enable);
	}
}
