/*
 * Shows a modal dialog that collects tiling primer search settings and lets the user switch
 * between distinct and overlapping amplicon layouts. The settings are loaded from, and saved back
 * to, a serialized GenomePrimerParameters file. The constructor reads the saved parameters and
 * builds range-checked fields from their values and bounds. It then lays out a mode row, a primer
 * panel and two pair panels, of which only the one for the chosen mode is visible. Search copies
 * every field into the shared parameter object through setValues, checks primer and product
 * lengths, writes the file and closes. Listeners keep the Ta or Tm fields enabled, swap pair
 * panels and focus order on a mode change, and cap overlap lengths at half the smaller overlap
 * product length.
 */
package com.braderen.oligoproject.genomeprimer.gui;

import com.braderen.common.genomeprimer.data.GenomePrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.PrimerBundle;
import com.braderen.oligoproject.primer.gui.AdvancePrimerSearchDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * itsOption, itsOkBtn, itsCancelBtn, itsHelpBtn, itsHelpDialog, itsParentFrame, itsBtnListener and
 * itsTKFldFocusManager are used here without being declared in this class, so they come from
 * PAbstractDlg.
 */
public class GenomePrimerSearchDlg extends PAbstractDlg {
	/**
	 * Controls whether the complementary homology check box can be used; when false the box is
	 * disabled and setValues stores avoid-homology as false whatever the box shows.
	 */
	private boolean isHomologyMayAvoid;
	/**
	 * Column width given to every numeric field.
	 */
	private final int COL_SIZE = 6;
	private final int MAX_DIGITES = 6;
	/**
	 * Preferred size of the amplicon label text; it is applied to the primer length label and both
	 * range labels so the left-hand label column lines up across the panels.
	 */
	Dimension itsMaxLblSize = (new JLabel(MenuBundle
			.getValue("AMPLICON_RADIOBTN"))).getPreferredSize();
	/**
	 * Preferred size of the range label text, given to the 'to' label after the minimum product
	 * field in each pair panel.
	 */
	Dimension itsCRangeSize = (new JLabel(MenuBundle.getValue("C_RANGE_LBL")))
			.getPreferredSize();
	public static final int PRIMER_PARAM = 0;
	public static final int PRIMER_PAIR_PARAM = 1;
	/**
	 * Largest allowed spread between the minimum and maximum primer length. actions refuses a
	 * search when the spread reaches this value, and appends this number to the warning.
	 */
	private final int LENGTH_RANGE = 25;
	/**
	 * Same value that actions stores in itsOption after the Default button.
	 */
	public static final int DEFAULT_OPTION = 2;
	private JButton itsDefaultButton;
	private JRadioButton itsOptTARadioBtn;
	private JRadioButton itsOptTMRadioBtn;
	private JCheckBox itsAvoidCHomologyChkBox;
	private JRadioButton itsMode1RadioBtn;
	private JRadioButton itsMode2RadioBtn;
	private JLabel itsLenRangeLbl;
	private FloatField itsTargetTATextFld;
	private FloatField itsTargetTMTextFld;
	private FloatField itsTaToleranceTextFld;
	private FloatField itsTmToleranceTextFld;
	private IntegerField itsMinPrimerLenTextFld;
	private IntegerField itsMaxPrimerLenTextFld;
	private IntegerField itsMinGap;
	private IntegerField itsMaxGap;
	private IntegerField itsMinOverlap;
	private IntegerField itsMaxOverlap;
	private IntegerField itsMinProductTextFld;
	private IntegerField itsMaxProductTextFld;
	private IntegerField itsMaxBasesFromEndTextFld;
	private IntegerField itsMinProductTextFldOverlap;
	private IntegerField itsMaxProductTextFldOverlap;
	private IntegerField itsPrimerNoTxtFld;
	/**
	 * The one parameter object the dialog works on: read at construction, shared with the advance
	 * dialog, and filled by setValues. It is replaced by a fresh default object if building a
	 * field from the saved values throws TKOutOfRangeException.
	 */
	private GenomePrimerParameters itsGenomeSearchParams;
	/**
	 * Advanced-settings dialog built on the same parameter object; Default resets it and setValues
	 * asks it to copy its own values in.
	 */
	private AdvancePrimerSearchDlg itsAdvanceDlg;
	private javax.swing.JButton itsAdvanceBtn;
	private javax.swing.JButton itsPrimerAdvanceBtn;
	private javax.swing.JButton itsPrimerAdvanceBtnOverlap;
	/**
	 * Help page opened by the Help button; actions recomputes it from the selected mode each time
	 * Help is pressed.
	 */
	private String itsHelpIndex = "";
	private String itsHelpAdvIndex = "";
	/**
	 * Pair panels for distinct (gap) and overlapping amplicons; the mode listener shows one and
	 * hides the other.
	 */
	javax.swing.JPanel aGapPairParamPanel;
	javax.swing.JPanel aOverlapPairParamPanel;
	int aPairParamPanel = 0;

	/**
	 * Returns the live parameter object rather than a copy, so callers see whatever setValues last
	 * wrote into it.
	 */
	public Object getParameters() {
		return itsGenomeSearchParams;
	}

	/**
	 * The order of steps matters: parameters must be loaded before initializeComponents reads
	 * their values and bounds, and components must exist before setLayout places them. Fragment
	 * mode 0 is the distinct mode, so the caller's help index is kept for it; any other mode uses
	 * the overlap help page.
	 */
	public GenomePrimerSearchDlg(TopFrame parent, boolean isHomologyMayAvoid,
			String helpIndex, String helpAdvIndex) {
		super(parent, "Tiling Primer Search");
		itsGenomeSearchParams = readPrimerParam();
		// Multiplex is switched off both for loaded parameters and, in initializeComponents, for
		// the fallback defaults.
		itsGenomeSearchParams.setMultiplex(false);
		if (itsGenomeSearchParams.getFragementMode() == 0)
			itsHelpIndex = helpIndex;
		else
			itsHelpIndex = (new StringBuffer()).append(
					FileBundle.getValue("GENOME_PRIMER_OVERLAP_HELP_INDEX"))
					.append(".htm").toString();
		itsHelpAdvIndex = helpAdvIndex;
		this.isHomologyMayAvoid = isHomologyMayAvoid;
		initializeComponents();
		setLayout();
		pack();
		addWindowListener(new GenomePrimerSearchDlgClosure(this));
	}

	/**
	 * Also makes the dialog modal and fixed-size, then centres it. For a 1920x1080 screen and a
	 * 600x500 dialog, the top-left corner lands at (660, 290).
	 */
	public void pack() {
		super.pack();
		setModal(true);
		setResizable(false);
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimension1 = getSize();
		setLocation(dimension.width / 2 - dimension1.width / 2,
				dimension.height / 2 - dimension1.height / 2);
	}

	protected void setLayout() {
		// modePanel selects the saved mode only after both pair panels exist, which fires the mode
		// listener that shows the right pair panel.
		getContentPane().add(modePanel(), "Center");
		getContentPane().add(btnPanel(), "South");
	}

	/**
	 * Builds each numeric field from four values in the parameter object: current value, lower
	 * bound, upper bound and default. If a TKOutOfRangeException occurs anywhere in the try, the
	 * rebuild also calls super.initializeComponents again and creates a new advance dialog on the
	 * fresh parameter object.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		try {
			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsPrimerAdvanceBtn = new JButton(MenuBundle
					.getValue("ADVANCE_BTN"));
			itsPrimerAdvanceBtnOverlap = new JButton(MenuBundle
					.getValue("ADVANCE_BTN"));
			itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle
					.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
			itsAvoidCHomologyChkBox.setMnemonic('C');
			itsAvoidCHomologyChkBox.setEnabled(isHomologyMayAvoid);
			itsAvoidCHomologyChkBox.setSelected(itsGenomeSearchParams
					.isCHomologyChBxSelected());
			// Created before the fields and handed the same parameter object, so main and advanced
			// settings end up in one object.
			itsAdvanceDlg = new AdvancePrimerSearchDlg(itsGenomeSearchParams,
					this, itsHelpIndex, itsHelpAdvIndex);
			itsMinPrimerLenTextFld = new IntegerField(itsGenomeSearchParams
					.getMinLength(), itsGenomeSearchParams.getMinLengthLR(),
					itsGenomeSearchParams.getMinLengthUR(),
					itsGenomeSearchParams.getMinLengthDefault());
			itsMinPrimerLenTextFld.validateOnFocusLost(true);
			itsMinPrimerLenTextFld.setColumns(COL_SIZE);
			itsMaxPrimerLenTextFld = new IntegerField(itsGenomeSearchParams
					.getMaxLength(), itsGenomeSearchParams.getMaxLengthLR(),
					itsGenomeSearchParams.getMaxLengthUR(), itsGenomeSearchParams
					.getMaxLengthDefault());
			itsMaxPrimerLenTextFld.validateOnFocusLost(true);
			itsMaxPrimerLenTextFld.setColumns(COL_SIZE);
			itsMinGap = new IntegerField(itsGenomeSearchParams
					.getMinGapLength(), itsGenomeSearchParams
					.getMinGapLengthLR(), itsGenomeSearchParams
					.getMinGapLengthUR(), itsGenomeSearchParams
					.getMinGapLengthDefault());
			itsMinGap.validateOnFocusLost(true);
			itsMinGap.setColumns(COL_SIZE);
			itsMaxGap = new IntegerField(itsGenomeSearchParams
					.getMaxGapLength(), itsGenomeSearchParams
					.getMaxGapLengthLR(), itsGenomeSearchParams
					.getMaxGapLengthUR(), itsGenomeSearchParams
					.getMaxGapLengthDefault());
			itsMaxGap.validateOnFocusLost(true);
			itsMaxGap.setColumns(COL_SIZE);
			// Both overlap fields get an upper bound of half the smaller overlap product length.
			// Products of 400 and 600 give 200; Math.min makes the result the same whichever field
			// holds the larger value.
			final int v = Math.min(
					itsGenomeSearchParams.getMinProductLenOverlap(),
					itsGenomeSearchParams.getMaxProductLenOverlap()) / 2;
			// The lower bound comes from the parameter object, but the upper bound is the derived
			// v rather than a stored bound.
			itsMinOverlap = new IntegerField(itsGenomeSearchParams
					.getMinOverlapLength(), itsGenomeSearchParams
					.getMinOverlapLengthLR(), v, itsGenomeSearchParams
					.getMinOverlapLengthDefault());
			itsMinOverlap.validateOnFocusLost(true);
			itsMinOverlap.setColumns(COL_SIZE);
			itsMaxOverlap = new IntegerField(itsGenomeSearchParams
					.getMaxOverlapLength(), itsGenomeSearchParams
					.getMaxOverlapLengthLR(), v, itsGenomeSearchParams
					.getMaxOverlapLengthDefault());
			itsMaxOverlap.validateOnFocusLost(true);
			itsMaxOverlap.setColumns(COL_SIZE);
			itsOptTARadioBtn = new JRadioButton();
			itsOptTMRadioBtn = new JRadioButton();
			itsMode1RadioBtn = new JRadioButton();
			itsMode2RadioBtn = new JRadioButton();
			itsTargetTATextFld = new FloatField(itsGenomeSearchParams
					.getIdealTa(), itsGenomeSearchParams.getIdealTaLR(),
					itsGenomeSearchParams.getIdealTaUR(), itsGenomeSearchParams
							.getIdealTaDefault(), 6);
			itsTargetTATextFld.validateOnFocusLost(true);
			itsTargetTATextFld.setColumns(COL_SIZE);
			itsTargetTMTextFld = new FloatField(itsGenomeSearchParams
					.getIdealTm(), itsGenomeSearchParams.getIdealTmLR(),
					itsGenomeSearchParams.getIdealTmUR(), itsGenomeSearchParams
							.getIdealTmDefault(), 6);
			itsTargetTMTextFld.validateOnFocusLost(true);
			itsTargetTMTextFld.setColumns(COL_SIZE);
			itsTaToleranceTextFld = new FloatField(itsGenomeSearchParams
					.getTaTolrence(), itsGenomeSearchParams.getTaTolrenceLR(),
					itsGenomeSearchParams.getTaTolrenceUR(),
					itsGenomeSearchParams.getDefaultTaTolrence(), 6);
			itsTaToleranceTextFld.validateOnFocusLost(true);
			itsTaToleranceTextFld.setColumns(COL_SIZE);
			itsTmToleranceTextFld = new FloatField(itsGenomeSearchParams
					.getTmTolerance(), itsGenomeSearchParams.getTmToleranceLR(),
					itsGenomeSearchParams.getTmToleranceUR(),
					itsGenomeSearchParams.getTmToleranceDefault(), 6);
			itsTmToleranceTextFld.validateOnFocusLost(true);
			itsTmToleranceTextFld.setColumns(COL_SIZE);
			// The Ta fields are enabled only when Tm is not optimised, and the Tm fields only when
			// it is. This is set directly because the item listener is attached later, and the
			// buttons have no text yet for it to match.
			itsOptTARadioBtn.setSelected(!itsGenomeSearchParams.getOptimizeTm());
			itsTargetTATextFld.setEnabled(!itsGenomeSearchParams.getOptimizeTm());
			itsTaToleranceTextFld.setEnabled(!itsGenomeSearchParams
					.getOptimizeTm());
			itsOptTMRadioBtn.setSelected(itsGenomeSearchParams.getOptimizeTm());
			itsTargetTMTextFld.setEnabled(itsGenomeSearchParams.getOptimizeTm());
			itsTmToleranceTextFld.setEnabled(itsGenomeSearchParams
					.getOptimizeTm());
			itsMinProductTextFld = new IntegerField(itsGenomeSearchParams
					.getMinProductLenGap(), itsGenomeSearchParams
					.getMinProductLenGapLR(), itsGenomeSearchParams
					.getMinProductLenGapUR(), itsGenomeSearchParams
					.getMinProductLenGapDefault());
			itsMinProductTextFld.validateOnFocusLost(true);
			itsMinProductTextFld.setColumns(COL_SIZE);
			itsMaxProductTextFld = new IntegerField(itsGenomeSearchParams
					.getMaxProductLenGap(), itsGenomeSearchParams
					.getMaxProductLenGapLR(), itsGenomeSearchParams
					.getMaxProductLenGapUR(), itsGenomeSearchParams
					.getMaxProductLenGapDefault());
			itsMaxProductTextFld.validateOnFocusLost(true);
			itsMaxProductTextFld.setColumns(COL_SIZE);
			itsMinProductTextFldOverlap = new IntegerField(itsGenomeSearchParams
					.getMinProductLenOverlap(), itsGenomeSearchParams
					.getMinProductLenOverlapLR(), itsGenomeSearchParams
					.getMinProductLenOverlapUR(), itsGenomeSearchParams
					.getMinProductLenOverlapDefault());
			itsMinProductTextFldOverlap.validateOnFocusLost(true);
			itsMinProductTextFldOverlap.setColumns(COL_SIZE);
			itsMaxProductTextFldOverlap = new IntegerField(itsGenomeSearchParams
					.getMaxProductLenOverlap(), itsGenomeSearchParams
					.getMaxProductLenOverlapLR(), itsGenomeSearchParams
					.getMaxProductLenOverlapUR(), itsGenomeSearchParams
					.getMaxProductLenOverlapDefault());
			itsMaxProductTextFldOverlap.validateOnFocusLost(true);
			itsMaxProductTextFldOverlap.setColumns(COL_SIZE);
			itsPrimerNoTxtFld = new IntegerField(itsGenomeSearchParams
					.getAlternateOligoCount(), itsGenomeSearchParams
					.getAltOligoCountLR(), itsGenomeSearchParams
					.getAltOligoCountUR(), itsGenomeSearchParams
					.getAltOligoCountDefault());
			itsPrimerNoTxtFld.validateOnFocusLost(true);
			itsPrimerNoTxtFld.setColumns(COL_SIZE);
			// One listener serves all four radio buttons and tells them apart by their text. The
			// texts set in modePanel and basicParamPanel must therefore match the strings it
			// compares.
			RBtnItemListener rbtnListener = new RBtnItemListener();
			itsOptTARadioBtn.addItemListener(rbtnListener);
			itsOptTMRadioBtn.addItemListener(rbtnListener);
			itsMode1RadioBtn.addItemListener(rbtnListener);
			itsMode2RadioBtn.addItemListener(rbtnListener);
			// Re-caps the overlap fields whenever either overlap product field loses focus.
			RBtnFocusListener rbtnFocusListener = new RBtnFocusListener();
			itsMinProductTextFldOverlap.addFocusListener(rbtnFocusListener);
			itsMaxProductTextFldOverlap.addFocusListener(rbtnFocusListener);
			itsDefaultButton = new JButton(MenuBundle
					.getValue("DIALOG_BUTTON_DEFAULT"));
			itsDefaultButton.setMnemonic('D');
			// A Search button replaces the inherited OK button; actions recognises it by the
			// DIALOG_BUTTON_SEARCH text.
			itsOkBtn = new JButton(MenuBundle
					.getValue("DIALOG_BUTTON_SEARCH"));
			// Help and Search take Cancel's preferred size so the three buttons share one width.
			itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
			itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
			itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
			itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
			// Only Search stays default-capable and becomes the root pane default button, so Enter
			// triggers a search.
			itsCancelBtn.setDefaultCapable(false);
			itsHelpBtn.setDefaultCapable(false);
			itsDefaultButton.setDefaultCapable(false);
			getRootPane().setDefaultButton(itsOkBtn);
			itsOkBtn.grabFocus();
		} catch (TKOutOfRangeException tkoe) {
			tkoe.printStackTrace();
			// The saved values are out of range, so the components are built again from the
			// built-in defaults of GenomePrimerParameters.
			itsGenomeSearchParams = new GenomePrimerParameters();
			itsGenomeSearchParams.setMultiplex(false);
			initializeComponents();
			return;
		}
		// Reached only when every field was built; after an out-of-range exception the rebuild
		// above sets the focus chain instead.
		setFocusOrder();
	}

	/**
	 * Default sits alone at the left, while Search, Cancel and Help are packed at the right with
	 * 5-pixel gaps.
	 */
	private JPanel btnPanel() {
		// Makes the dialog's field focus manager current before its ignore lists are set below;
		// 'D' is the Default button's mnemonic.
		FocusManager.setCurrentManager(itsTKFldFocusManager);
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JPanel panel1 = new JPanel();
		panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
		JPanel panel2 = new JPanel();
		panel2.add(itsDefaultButton);
		panel1.add(itsOkBtn);
		panel1.add(Box.createRigidArea(new Dimension(5, 5)));
		panel1.add(itsCancelBtn);
		panel1.add(Box.createRigidArea(new Dimension(5, 5)));
		panel1.add(itsHelpBtn);
		panel1.add(Box.createRigidArea(new Dimension(5, 5)));
		// Default and Search are wired to the inherited button listener here.
		itsDefaultButton.addActionListener(itsBtnListener);
		itsOkBtn.addActionListener(itsBtnListener);
		panel.add(panel2, BorderLayout.WEST);
		panel.add(panel1, BorderLayout.EAST);
		char ac[] = { 'H', 'D' };
		int ai[] = { 27 };
		itsTKFldFocusManager.setIgnoreChars(ac);
		itsTKFldFocusManager.setIgnoreKeyEvents(ai);
		TKFldMouseListener mouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(mouseListener);
		itsDefaultButton.addMouseListener(mouseListener);
		return panel;
	}

	/**
	 * Handles three commands by their button text. Search goes ahead only if setValues succeeds,
	 * and the length checks then read the values it just stored. The else branch further down
	 * belongs to the primer length spread check, not to the command test.
	 */
	protected void actions(ActionEvent event) {
		if (event.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))
				&& setValues()) {
			// Primer lengths 18 and 30 differ by 12, under 25, so the checks continue. Lengths 18
			// and 45 differ by 27 and show the spread warning instead.
			if (Math.abs(itsGenomeSearchParams.getMaxLength() - itsGenomeSearchParams.getMinLength()) < LENGTH_RANGE) {
			int minLength = Math.min(itsGenomeSearchParams.getMinLength(),itsGenomeSearchParams.getMaxLength());
			// The product lengths are the mode-specific pair that setValues copied into the
			// generic product length, and the smaller one is used.
			int dlgProdLen = Math.min(itsGenomeSearchParams.getMinProductLen(),
					itsGenomeSearchParams.getMaxProductLen());

			if (!itsGenomeSearchParams.getEntireSeq()) {
					// Each amplicon must be longer than two primers. With a shortest primer of 18
					// and a shortest product of 100, 100 > 36 passes. A product of 36 or less
					// shows the small-product message and keeps the dialog open.
					if (dlgProdLen> 2 * minLength) 
					{
						itsOption = 0;
						writePrimerParam();
						dispose();
					} else
						JOptionPane.showMessageDialog(getParent(),
								MSGBundle.getValue("SMALL_PROD_LEN"),
								PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				}
			else {
				// When getEntireSeq is true, the product-versus-primer check is skipped and the
				// settings are saved directly.
				writePrimerParam();
				itsOption = 0;
				dispose();
			}

		} else {
			// Message type 1 is JOptionPane.INFORMATION_MESSAGE; focus returns to the minimum
			// primer length field for correction.
			JOptionPane.showMessageDialog(this.getParent(), MSGBundle
					.getValue("OUT_OF_RANGE_DIFF")
					+ " " + LENGTH_RANGE, PApplication.APP_TITLE, 1);
			itsMinPrimerLenTextFld.grabFocus();
		}
	}
	if (event.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
		// defaultValues only resets fields; nothing is written to the file until a later
		// successful Search.
		itsAdvanceDlg.defaultAllAdvValues();
		defaultValues();
		itsOption = 2;
	}
	if (event.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
		// The help page follows the current radio selection, not the mode the dialog opened with.
		if (itsMode2RadioBtn.isSelected())
			itsHelpIndex = (new StringBuffer()).append(
					FileBundle.getValue("GENOME_PRIMER_DISTINCT_HELP_INDEX"))
					.append(".htm").toString();
		else
			itsHelpIndex = (new StringBuffer()).append(
					FileBundle.getValue("GENOME_PRIMER_OVERLAP_HELP_INDEX"))
					.append(".htm").toString();
		// Any failure to build or show the help dialog is printed and otherwise ignored.
		try {
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
			itsHelpDialog.showHelp();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
}

/**
 * Resets the optimisation choice and every field to the default it was built with. The overlap
 * caps are recomputed from the default minimum overlap product field alone, not the smaller of the
 * two; a default of 300 gives 150. The first TKOutOfRangeException stops the remaining resets.
 */
public void defaultValues() {
	try {
		itsOptTARadioBtn.setSelected(!itsGenomeSearchParams
				.getDefaultOptimizeTm());
		itsOptTMRadioBtn.setSelected(itsGenomeSearchParams
				.getDefaultOptimizeTm());
		itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
		itsTargetTATextFld.setValue(itsTargetTATextFld.getDefaultValue());
		itsTmToleranceTextFld.setValue(itsTmToleranceTextFld
				.getDefaultValue());
		itsTaToleranceTextFld.setValue(itsTaToleranceTextFld
				.getDefaultValue());
		itsMinPrimerLenTextFld.setValue(itsMinPrimerLenTextFld
				.getDefaultValue());
		itsMaxPrimerLenTextFld.setValue(itsMaxPrimerLenTextFld
				.getDefaultValue());
		itsMinGap.setValue(itsMinGap.getDefaultValue());
		itsMaxGap.setValue(itsMaxGap.getDefaultValue());
		itsPrimerNoTxtFld.setValue(itsPrimerNoTxtFld.getDefaultValue());
		itsMinProductTextFld
				.setValue(itsMinProductTextFld.getDefaultValue());
		itsMaxProductTextFld
				.setValue(itsMaxProductTextFld.getDefaultValue());
		itsMinProductTextFldOverlap.setValue(itsMinProductTextFldOverlap
				.getDefaultValue());
		itsMaxProductTextFldOverlap.setValue(itsMaxProductTextFldOverlap
				.getDefaultValue());
		try {
			itsMinOverlap.setMaximumValue(itsMinProductTextFldOverlap
					.getValue() / 2);
			itsMaxOverlap.setMaximumValue(itsMinProductTextFldOverlap
					.getValue() / 2);
		} catch (TKBadRangeException bare) {
			bare.printStackTrace();
		}
		// The overlap defaults are applied after the caps change, so the following setValue calls
		// see the new upper bound.
		itsMinOverlap.setValue(itsMinOverlap.getDefaultValue());
		itsMaxOverlap.setValue(itsMaxOverlap.getDefaultValue());
		// Avoid homology is re-selected only when the box is usable.
		if (itsAvoidCHomologyChkBox.isEnabled())
			itsAvoidCHomologyChkBox.setSelected(true);
	} catch (TKOutOfRangeException tkoore) {
		tkoore.printStackTrace();
	}
}

/**
 * Copies every field into the parameter object and returns true. It returns false when the focused
 * field holds invalid text or a read throws TKOutOfRangeException. A field that still owns focus
 * has not been through its focus-lost validation, so it is validated here first.
 */
public boolean setValues() {
	try {
		Component component = getFocusOwner();
		if (component instanceof PJTextField) {
			boolean flag = ((PJTextField) component).validateText();
			if (!flag) {
				// getValue is called only for its effect: if it throws, the outer catch returns
				// false; otherwise false is returned directly. For the minimum overlap product
				// field, focus is moved on so its focus-lost handlers run.
				if (component instanceof IntegerField) {
					((IntegerField) component).getValue();
					if (component == itsMinProductTextFldOverlap)
						transferFocus();
				}
				if (component instanceof FloatField)
					((FloatField) component).getValue();
				return flag;
			}
		}
		// Every field is copied first, regardless of mode; the mode blocks below then choose which
		// pair feeds the generic product length and the bases-from-end value.
		itsGenomeSearchParams.setOptimizeTm(itsOptTMRadioBtn.isSelected());
		itsGenomeSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
		itsGenomeSearchParams.setIdealTa(itsTargetTATextFld.getValue());
		itsGenomeSearchParams.setTmTolerance(itsTmToleranceTextFld
				.getValue());
		itsGenomeSearchParams.setTaTolrence(itsTaToleranceTextFld.getValue());
		itsGenomeSearchParams.setMinLength(itsMinPrimerLenTextFld.getValue());
		itsGenomeSearchParams.setMaxLength(itsMaxPrimerLenTextFld.getValue());
		itsGenomeSearchParams.setMaxGapLength(itsMaxGap.getValue());
		itsGenomeSearchParams.setMinGapLength(itsMinGap.getValue());
		itsGenomeSearchParams.setAlternateOligoCount(itsPrimerNoTxtFld
				.getValue());
		itsGenomeSearchParams.setMinProductLenGap(itsMinProductTextFld
				.getValue());
		itsGenomeSearchParams.setMaxProductLenGap(itsMaxProductTextFld
				.getValue());
		itsGenomeSearchParams.setMinProductLenOverlap(itsMinProductTextFldOverlap
				.getValue());
		itsGenomeSearchParams.setMaxProductLenOverlap(itsMaxProductTextFldOverlap
				.getValue());
		// This applies the same cap as the focus listener, so it also holds when Search is pressed
		// while an overlap product field still has focus. Products of 300 and 500 give 150, so an
		// overlap of 200 becomes 150. Any failure is printed and the current overlap values are
		// kept.
		try {
			int minProdOverlap = Math.min(itsMaxProductTextFldOverlap
					.getValue(), itsMinProductTextFldOverlap.getValue());
			if (itsMaxOverlap.getValue() > minProdOverlap / 2)
				itsMaxOverlap.setValue(minProdOverlap / 2);
			if (itsMinOverlap.getValue() > minProdOverlap / 2)
				itsMinOverlap.setValue(minProdOverlap / 2);
			itsMinOverlap.setMaximumValue(minProdOverlap / 2);
			itsMaxOverlap.setMaximumValue(minProdOverlap / 2);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Overlap lengths are read after the cap so the stored values respect it.
		itsGenomeSearchParams.setMaxOverlapLength(itsMaxOverlap.getValue());
		itsGenomeSearchParams.setMinOverlapLength(itsMinOverlap.getValue());
		// The effective flag is forced to false when the box is disabled. The box's own checked
		// state is still saved separately through setAvoidChBxSelected.
		if (itsAvoidCHomologyChkBox.isEnabled())
			itsGenomeSearchParams.setAvoidCHomology(itsAvoidCHomologyChkBox
					.isSelected());
		else
			itsGenomeSearchParams.setAvoidCHomology(false);
		itsGenomeSearchParams.setAvoidChBxSelected(itsAvoidCHomologyChkBox
				.isSelected());
		// Distinct mode stores fragment mode 0 and takes its product lengths from the gap fields.
		// maxBasesFromEnd is the gap spread: gaps of 10 and 50 give 40.
		if (itsMode2RadioBtn.isSelected()) {
			itsGenomeSearchParams.setFragmentMode(0);
			itsGenomeSearchParams.setMinGapLength(itsMinGap.getValue());
			itsGenomeSearchParams.setMaxGapLength(itsMaxGap.getValue());
			itsGenomeSearchParams.setMinProductLen(itsGenomeSearchParams
					.getMinProductLenGap());
			itsGenomeSearchParams.setMaxProductLen(itsGenomeSearchParams
					.getMaxProductLenGap());
			itsGenomeSearchParams.setMaxBasesFromEnd(itsMaxGap.getValue()
					- itsMinGap.getValue());
		}
		// Overlapping mode stores fragment mode 1 and uses the overlap fields the same way:
		// overlaps of 20 and 60 give 40.
		if (itsMode1RadioBtn.isSelected()) {
			itsGenomeSearchParams.setFragmentMode(1);
			itsGenomeSearchParams.setMinOverlapLength(itsMinOverlap.getValue());
			itsGenomeSearchParams.setMaxOverlapLength(itsMaxOverlap.getValue());
			itsGenomeSearchParams.setMinProductLen(itsGenomeSearchParams
					.getMinProductLenOverlap());
			itsGenomeSearchParams.setMaxProductLen(itsGenomeSearchParams
					.getMaxProductLenOverlap());
			itsGenomeSearchParams.setMaxBasesFromEnd(itsMaxOverlap.getValue()
					- itsMinOverlap.getValue());
		}
		// The search location is set to 2 on every successful call, and the advance dialog copies
		// its own values in last.
		itsGenomeSearchParams.setSearchLocation(2);
		itsAdvanceDlg.setAdvanceValues();
	} catch (TKOutOfRangeException _ex) {
		_ex.printStackTrace();
		return false;
	}
	// A TKOutOfRangeException caught partway returns false above, so no search runs on partly
	// updated parameters.
	return true;
}

/**
 * Places Distinct left of Overlapping in a titled row, then stacks the primer, gap and overlap
 * panels below it. The saved mode is selected only after both pair panels exist, because selecting
 * fires the item listener that toggles their visibility and rebuilds the focus order.
 */
private JPanel modePanel() {
	itsMode1RadioBtn.setMargin(new Insets(0, 2, 0, 2));
	// These literal texts are what RBtnItemListener compares against, so changing one here
	// requires changing it there.
	itsMode1RadioBtn.setText("Overlapping Amplicon");
	itsMode1RadioBtn.setMnemonic('I');
	itsMode2RadioBtn.setMargin(new Insets(0, 2, 0, 2));
	itsMode2RadioBtn.setText("Distinct Amplicon");
	itsMode2RadioBtn.setMnemonic('S');
	ButtonGroup buttongroup = new ButtonGroup();
	buttongroup.add(itsMode1RadioBtn);
	buttongroup.add(itsMode2RadioBtn);
	JPanel panel = new JPanel();
	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
	panel.add(getPanel(itsMode2RadioBtn));
	panel.add(getPanel(itsMode1RadioBtn));
	JPanel panel1 = new JPanel();
	panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
	panel1.setAlignmentX(0.0F);
	panel.setBorder(BorderFactory.createTitledBorder(BorderFactory
			.createEtchedBorder(), "Amplicon type selection"));
	panel1.add(panel);
	panel1.add(basicParamPanel());
	JPanel panel2 = pairGapParamPanel();
	panel1.add(panel2);
	panel1.add(pairOverlapParamPanel());
	if (itsGenomeSearchParams.getFragementMode() == 0) {
		itsMode2RadioBtn.setSelected(true);
		itsMode1RadioBtn.setSelected(false);
	} else {
		itsMode2RadioBtn.setSelected(false);
		itsMode1RadioBtn.setSelected(true);
	}
	return panel1;
}

/**
 * Lays out three columns and puts the homology box and Advance button underneath. The columns are
 * the radio buttons and length label; the target fields with a range label; and the tolerance
 * fields with a degree label.
 */
private JPanel basicParamPanel() {
	itsAdvanceBtn.setMnemonic('V');
	itsAdvanceBtn.setDefaultCapable(false);
	// Opens the advanced dialog in mode 0 only when no text field has focus or the focused one
	// holds valid text. For an invalid field, flagAdvance stays false and getValue is called for
	// its effect, with any range error printed.
	itsAdvanceBtn.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			boolean flagAdvance = true;
			Component component = getFocusOwner();
			if (component instanceof PJTextField) {
				flagAdvance = ((PJTextField) component).validateText();
				try {
					if (!flagAdvance) {
						if (component instanceof IntegerField)
							((IntegerField) component).getValue();
						if (component instanceof FloatField)
							((FloatField) component).getValue();
					}
				} catch (TKOutOfRangeException oorE) {
					oorE.printStackTrace();
				}
			}
			if (flagAdvance)
				itsAdvanceDlg.showAdvanceParamDlg(0);
		}
	});
	itsOptTARadioBtn.setMargin(new Insets(0, 2, 0, 2));
	itsOptTARadioBtn.setText(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
	itsOptTARadioBtn.setMnemonic('A');
	itsOptTMRadioBtn.setMargin(new Insets(0, 2, 0, 2));
	itsOptTMRadioBtn.setText(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
	itsOptTMRadioBtn.setMnemonic('M');
	ButtonGroup buttongroup = new ButtonGroup();
	buttongroup.add(itsOptTARadioBtn);
	buttongroup.add(itsOptTMRadioBtn);
	itsTargetTATextFld.setColumns(COL_SIZE);
	JLabel jlabel4 = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
	JLabel jlabel5 = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
	itsTaToleranceTextFld.setColumns(COL_SIZE);
	itsTargetTMTextFld.setColumns(COL_SIZE);
	itsTmToleranceTextFld.setColumns(COL_SIZE);
	JLabel jlabel6 = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
	jlabel6.setDisplayedMnemonic('L');
	jlabel6.setLabelFor(itsMinPrimerLenTextFld);
	jlabel6.setPreferredSize(itsMaxLblSize);
	JLabel jlabel7 = new JLabel(MenuBundle.getValue("TO_LBL"));
	jlabel7.setDisplayedMnemonic('O');
	jlabel7.setLabelFor(itsMaxPrimerLenTextFld);
	JLabel jlabel8 = new JLabel(MenuBundle.getValue("BP_LBL"));
	itsMinPrimerLenTextFld.setColumns(COL_SIZE);
	itsMaxPrimerLenTextFld.setColumns(COL_SIZE);
	// Each GridLayout(0, 1) column holds one row per line in the same order (Tm, Ta, primer
	// length), so the three columns line up row by row.
	JPanel panel = new JPanel(new GridLayout(0, 1));
	panel.add(getPanel(itsOptTMRadioBtn));
	panel.add(getPanel(itsOptTARadioBtn));
	panel.add(getPanel(jlabel6));
	JPanel panel1 = getPanel(itsTargetTMTextFld);
	panel1.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
	JPanel panel2 = getPanel(itsTmToleranceTextFld);
	panel2.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
	JPanel panel3 = getPanel(itsTargetTATextFld);
	panel3.add(jlabel4);
	JPanel panel4 = getPanel(itsTaToleranceTextFld);
	panel4.add(jlabel5);
	JPanel panel5 = getPanel(itsMinPrimerLenTextFld);
	panel5.add(jlabel7);
	JPanel panel6 = getPanel(itsMaxPrimerLenTextFld);
	panel6.add(jlabel8);
	JPanel panel7 = new JPanel(new GridLayout(0, 1));
	panel7.add(panel1);
	panel7.add(panel3);
	panel7.add(panel5);
	JPanel panel8 = new JPanel(new GridLayout(0, 1));
	panel8.add(panel2);
	panel8.add(panel4);
	panel8.add(panel6);
	JPanel panel9 = new JPanel();
	panel9.setLayout(new BoxLayout(panel9, BoxLayout.X_AXIS));
	panel9.add(panel);
	panel9.add(panel7);
	panel9.add(panel8);
	JPanel panel10 = new JPanel(new FlowLayout(2));
	panel10.add(itsAdvanceBtn);
	JPanel panel11 = getPanel(itsAvoidCHomologyChkBox);
	JPanel panel12 = new JPanel();
	panel12.setLayout(new BoxLayout(panel12, BoxLayout.X_AXIS));
	panel12.add(panel11);
	panel12.add(itsAdvanceBtn);
	JPanel panel13 = new JPanel();
	panel13.setLayout(new BoxLayout(panel13, BoxLayout.Y_AXIS));
	panel13.add(panel9);
	panel13.add(panel12);
	panel13.setBorder(BorderFactory.createTitledBorder(BorderFactory
			.createEtchedBorder(), "Primer parameters"));
	return panel13;
}

/**
 * Builds the distinct-amplicon pair panel with three columns: labels; minimum product and minimum
 * gap, each followed by 'to'; maximum product and maximum gap, each followed by 'bp'. It is kept
 * in aGapPairParamPanel and starts visible.
 */
private JPanel pairGapParamPanel() {
	itsPrimerAdvanceBtn.setMnemonic('N');
	itsPrimerAdvanceBtn.setDefaultCapable(false);
	// Uses the same focused-field validation as the primer Advance button, but opens the advanced
	// dialog in mode 1.
	itsPrimerAdvanceBtn.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			boolean flagAdvance = true;
			Component component = getFocusOwner();
			if (component instanceof PJTextField) {
				flagAdvance = ((PJTextField) component).validateText();
				try {
					if (!flagAdvance) {
						if (component instanceof IntegerField)
							((IntegerField) component).getValue();
						if (component instanceof FloatField)
							((FloatField) component).getValue();
					}
				} catch (TKOutOfRangeException oorE) {
					oorE.printStackTrace();
				}
			}
			if (flagAdvance)
				itsAdvanceDlg.showAdvanceParamDlg(1);
		}
	});
	JLabel jlabel4 = new JLabel(MenuBundle.getValue("TO_LBL"));
	jlabel4.setDisplayedMnemonic('T');
	jlabel4.setLabelFor(itsMaxGap);
	JLabel jlabel3 = new JLabel(MenuBundle.getValue("TO_LBL"));
	jlabel4.setDisplayedMnemonic(513);
	jlabel3.setLabelFor(itsMaxProductTextFld);
	jlabel3.setPreferredSize(itsCRangeSize);
	JLabel jlabel5 = new JLabel(MenuBundle.getValue("BP_LBL"));
	JLabel jlabel6 = new JLabel(MenuBundle.getValue("BP_LBL"));
	JPanel panel = getPanel(itsMinGap);
	panel.add(jlabel4);
	JPanel panel1 = getPanel(itsMaxGap);
	panel1.add(jlabel5);
	JPanel panel8 = getPanel(itsMinProductTextFld);
	panel8.add(jlabel3);
	JPanel panel2 = getPanel(itsMaxProductTextFld);
	panel2.add(jlabel6);
	// itsLenRangeLbl is assigned again by pairOverlapParamPanel, so after layout the field refers
	// to the overlap label.
	itsLenRangeLbl = new JLabel("Adjacent Amplicon Gap Range:");
	itsLenRangeLbl.setDisplayedMnemonic('G');
	itsLenRangeLbl.setLabelFor(itsMinGap);
	itsLenRangeLbl.setPreferredSize(itsMaxLblSize);
	javax.swing.JLabel jlabel7 = new JLabel(PrimerBundle
			.getValue("AMPLICON_RADIOBTN"));
	jlabel7.setDisplayedMnemonic('P');
	jlabel7.setLabelFor(itsMinProductTextFld);
	JLabel jlabel1 = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
	jlabel1.setDisplayedMnemonic('P');
	jlabel1.setLabelFor(itsPrimerNoTxtFld);
	JLabel jlabel11 = new JLabel(PrimerBundle.getValue("SEARCH_LOCATION"));
	jlabel11.setDisplayedMnemonic('E');
	JPanel panel6 = new JPanel(new GridLayout(0, 1));
	panel6.add(getPanel(jlabel7));
	panel6.add(getPanel(itsLenRangeLbl));
	JPanel panel3 = new JPanel(new GridLayout(0, 1));
	panel3.add(panel8);
	panel3.add(panel);
	JPanel panel4 = new JPanel(new GridLayout(0, 1));
	panel4.add(panel2);
	panel4.add(panel1);
	JPanel panel5 = new JPanel();
	panel5.setLayout(new BoxLayout(panel5, BoxLayout.X_AXIS));
	panel5.add(panel6);
	panel5.add(panel3);
	panel5.add(panel4);
	// FlowLayout(2) is FlowLayout.RIGHT, which right-aligns the Advance button under the pair
	// fields.
	JPanel panel7 = new JPanel(new FlowLayout(2));
	panel7.add(itsPrimerAdvanceBtn);
	aGapPairParamPanel = new JPanel();
	aGapPairParamPanel.setLayout(new BoxLayout(aGapPairParamPanel,
			BoxLayout.Y_AXIS));
	aGapPairParamPanel.add(panel5);
	aGapPairParamPanel.add(panel7);
	aGapPairParamPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
			.createEtchedBorder(), "Primer pair parameters"));

	return aGapPairParamPanel;
}

/**
 * Mirrors the gap panel using the overlap fields and the overlap product fields. It starts hidden,
 * so only the gap panel shows until Overlapping is selected.
 */
private JPanel pairOverlapParamPanel() {
	itsPrimerAdvanceBtnOverlap.setMnemonic('N');
	itsPrimerAdvanceBtnOverlap.setDefaultCapable(false);
	itsPrimerAdvanceBtnOverlap.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			boolean flagAdvance = true;
			Component component = getFocusOwner();
			if (component instanceof PJTextField) {
				flagAdvance = ((PJTextField) component).validateText();
				try {
					if (!flagAdvance) {
						if (component instanceof IntegerField)
							((IntegerField) component).getValue();
						if (component instanceof FloatField)
							((FloatField) component).getValue();
					}
				} catch (TKOutOfRangeException oorE) {
					oorE.printStackTrace();
				}
			}
			if (flagAdvance)
				itsAdvanceDlg.showAdvanceParamDlg(1);
		}
	});
	JLabel jlabel4 = new JLabel(MenuBundle.getValue("TO_LBL"));
	jlabel4.setDisplayedMnemonic('T');
	jlabel4.setLabelFor(itsMaxOverlap);
	JLabel jlabel3 = new JLabel(MenuBundle.getValue("TO_LBL"));
	jlabel4.setDisplayedMnemonic(513);
	jlabel3.setLabelFor(itsMaxProductTextFld);
	jlabel3.setPreferredSize(itsCRangeSize);
	JLabel jlabel5 = new JLabel(MenuBundle.getValue("BP_LBL"));
	JLabel jlabel6 = new JLabel(MenuBundle.getValue("BP_LBL"));
	JPanel panel = getPanel(itsMinOverlap);
	panel.add(jlabel4);
	JPanel panel1 = getPanel(itsMaxOverlap);
	panel1.add(jlabel5);
	JPanel panel8 = getPanel(itsMinProductTextFldOverlap);
	panel8.add(jlabel3);
	JPanel panel2 = getPanel(itsMaxProductTextFldOverlap);
	panel2.add(jlabel6);
	// Uses mnemonic J while the gap range label uses G; both labels are in the dialog at the same
	// time.
	itsLenRangeLbl = new JLabel("Adjacent Amplicon Overlap Range:");
	itsLenRangeLbl.setDisplayedMnemonic('J');
	itsLenRangeLbl.setLabelFor(itsMinOverlap);
	itsLenRangeLbl.setPreferredSize(itsMaxLblSize);
	javax.swing.JLabel jlabel7 = new JLabel(PrimerBundle
			.getValue("AMPLICON_RADIOBTN"));
	jlabel7.setDisplayedMnemonic('P');
	jlabel7.setLabelFor(itsMinProductTextFldOverlap);
	JLabel jlabel1 = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
	jlabel1.setDisplayedMnemonic('P');
	jlabel1.setLabelFor(itsPrimerNoTxtFld);
	JLabel jlabel11 = new JLabel(PrimerBundle.getValue("SEARCH_LOCATION"));
	jlabel11.setDisplayedMnemonic('E');
	JPanel panel6 = new JPanel(new GridLayout(0, 1));
	panel6.add(getPanel(jlabel7));
	panel6.add(getPanel(itsLenRangeLbl));
	JPanel panel3 = new JPanel(new GridLayout(0, 1));
	panel3.add(panel8);
	panel3.add(panel);
	JPanel panel4 = new JPanel(new GridLayout(0, 1));
	panel4.add(panel2);
	panel4.add(panel1);
	JPanel panel5 = new JPanel();
	panel5.setLayout(new BoxLayout(panel5, BoxLayout.X_AXIS));
	panel5.add(panel6);
	panel5.add(panel3);
	panel5.add(panel4);
	
	JPanel panel7 = new JPanel(new FlowLayout(2));
	panel7.add(itsPrimerAdvanceBtnOverlap);
	aOverlapPairParamPanel = new JPanel();
	aOverlapPairParamPanel.setLayout(new BoxLayout(aOverlapPairParamPanel,
			BoxLayout.Y_AXIS));
	aOverlapPairParamPanel.add(panel5);
	aOverlapPairParamPanel.add(panel7);
	aOverlapPairParamPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
			.createEtchedBorder(), "Primer pair parameters"));
	aOverlapPairParamPanel.setVisible(false);
	return aOverlapPairParamPanel;
}

public static void main(String args[]) {
}

/**
 * Serialises the whole parameter object to the data folder under the working directory, the same
 * path readPrimerParam loads from. Write errors are printed, and actions still closes the dialog
 * afterwards.
 */
private void writePrimerParam() {
	try {
		ObjectOutputStream out = new ObjectOutputStream(
								new FileOutputStream((new StringBuffer())
								.append(System.getProperty("user.dir"))
								.append(System.getProperty("file.separator"))
								.append(FileBundle.getValue("DATA_FILES_FOLDER"))
								.append(System.getProperty("file.separator"))
								.append(FileBundle.getValue("GENOME_PRIMER_PARAM"))
								.toString()));

		out.writeObject(itsGenomeSearchParams);
		out.close();
	} catch (IOException ioe) {
		ioe.printStackTrace();
	}
}

/**
 * Any exception, such as a missing file, unreadable data or a class mismatch, leaves params null
 * and yields new default GenomePrimerParameters, so first use needs no file.
 */
private GenomePrimerParameters readPrimerParam() 
{
	ObjectInputStream in;
	GenomePrimerParameters params = null;
	try {
		in = new ObjectInputStream(new FileInputStream(
									(new StringBuffer()).append(System.getProperty("user.dir")).append(
									System.getProperty("file.separator")).append(
									FileBundle.getValue("DATA_FILES_FOLDER")).append(
									System.getProperty("file.separator")).append(
									FileBundle.getValue("GENOME_PRIMER_PARAM")).toString()));

		params = (GenomePrimerParameters) in.readObject();
		in.close();

	} catch (Exception e) {
	}
	if (params == null)
		params = new GenomePrimerParameters();
	return params;
}

/**
 * FlowLayout(0) is FlowLayout.LEFT, so each wrapped component sits at the left edge of its grid
 * cell.
 */
private JPanel getPanel(Component component) {
	JPanel panel = new JPanel(new FlowLayout(0));
	panel.add(component);
	return panel;
}

/**
 * Returns the target field of the selected optimisation, the one of the two that
 * initializeComponents and the item listener keep enabled.
 */
public Component getIntiatorComponent() {
	if (itsOptTMRadioBtn.isSelected())
		return itsTargetTMTextFld;
	else
		return itsTargetTATextFld;
}

/**
 * The chain through the primer fields never changes; after Advance it continues into the pair
 * panel of the selected mode. On its first run inside initializeComponents no mode button is
 * selected yet, so the overlap branch is taken. It runs again whenever the mode listener switches
 * panels.
 */
private void setFocusOrder() {
	itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
	itsTmToleranceTextFld.setNextFocusableComponent(itsTargetTATextFld);
	itsTargetTATextFld.setNextFocusableComponent(itsTaToleranceTextFld);
	itsTaToleranceTextFld.setNextFocusableComponent(itsMinPrimerLenTextFld);
	itsMinPrimerLenTextFld.setNextFocusableComponent(itsMaxPrimerLenTextFld);
	itsMaxPrimerLenTextFld.setNextFocusableComponent(itsAvoidCHomologyChkBox);
	itsAvoidCHomologyChkBox.setNextFocusableComponent(itsAdvanceBtn);
	
	if (itsMode2RadioBtn.isSelected()) 
	{
	itsAdvanceBtn.setNextFocusableComponent(itsMinProductTextFld);
	itsMinProductTextFld.setNextFocusableComponent(itsMaxProductTextFld);
	itsMaxProductTextFld.setNextFocusableComponent(itsMinGap);
	itsMinGap.setNextFocusableComponent(itsMaxGap);
	itsMaxGap.setNextFocusableComponent(itsPrimerAdvanceBtn);
	} else {
		itsAdvanceBtn.setNextFocusableComponent(itsMinProductTextFldOverlap);
		itsMinProductTextFldOverlap.setNextFocusableComponent(itsMaxProductTextFldOverlap);
		itsMaxProductTextFldOverlap.setNextFocusableComponent(itsMinOverlap);
		itsMinOverlap.setNextFocusableComponent(itsMaxOverlap);
		
		itsMaxOverlap.setNextFocusableComponent(itsPrimerAdvanceBtnOverlap);
	}
}

/**
 * Identifies the source button by its text. The Ta and Tm branches run on both selection and
 * deselection events without checking isSelected, while the mode branches act only for the button
 * being selected. Any exception is printed.
 */
private class RBtnItemListener implements ItemListener {
	public void itemStateChanged(ItemEvent e) {
		try {
			JRadioButton radioButton = (JRadioButton) e.getSource();
			if (radioButton.getText().equals(
					MenuBundle.getValue("TARGET_TA_RADIOBTN"))) 
			{
				itsTargetTATextFld.setEnabled(true);
				itsTaToleranceTextFld.setEnabled(true);
				itsTmToleranceTextFld.setEnabled(false);
				itsTargetTMTextFld.setEnabled(false);
			}
			if (radioButton.getText().equals(
					MenuBundle.getValue("TARGET_TM_RADIOBTN"))) 
			{
				itsTmToleranceTextFld.setEnabled(true);
				itsTargetTMTextFld.setEnabled(true);
				itsTargetTATextFld.setEnabled(false);
				itsTaToleranceTextFld.setEnabled(false);
			}
			// Showing the gap panel and rebuilding the focus chain makes Tab after Advance go into
			// the visible panel's fields.
			if (radioButton.getText().equals("Distinct Amplicon") && radioButton.isSelected())
				{
				aOverlapPairParamPanel.setVisible(false);
				aGapPairParamPanel.setVisible(true);
				
				setFocusOrder();
				}
			
			if (radioButton.getText().equals("Overlapping Amplicon") && radioButton.isSelected())
			{
				aGapPairParamPanel.setVisible(false);	
			
				aOverlapPairParamPanel.setVisible(true);
			setFocusOrder();
			}
			
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
	/**
	 * Runs when either overlap product field loses focus, applying the same cap that setValues
	 * applies before a search.
	 */
	private class RBtnFocusListener extends FocusAdapter {
		public void focusLost(FocusEvent e) {

		try {	
			// overlap lengths may not exceed half of the smaller product length
			final int v = Math.min(itsMaxProductTextFldOverlap.getValue(),
					itsMinProductTextFldOverlap.getValue()) / 2;

			// With products of 300 and 500, v is 150: an overlap of 200 is cut to 150, then both
			// overlap fields get 150 as their new maximum. The values are lowered before the
			// bounds, in the same order setValues uses.
			if (itsMaxOverlap.getValue() > v)
				itsMaxOverlap.setValue(v);
			if (itsMinOverlap.getValue() > v)
				itsMinOverlap.setValue(v);

			itsMinOverlap.setMaximumValue(v);
			itsMaxOverlap.setMaximumValue(v);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
	}
}
