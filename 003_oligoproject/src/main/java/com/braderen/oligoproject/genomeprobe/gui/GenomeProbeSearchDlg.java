/*
 * Collects genome probe search settings for the first selected sequence in a Swing dialog: a
 * fragment mode (By Length, By Position or By Annotation), a probe length class, and a maximum
 * fragment length. The constructor loads a GenomeProbeParameterFactory through DBModuleFactory,
 * fits the fragment-length defaults to half the sequence length, then calls initializeComponents
 * and setLayout in that order, because setLayout reads the buttons, the length field and the
 * GenomeProbeTypePanel that initializeComponents creates. Each pairing of mode and length class
 * maps to an integer probe type, which is used to fetch and store parameters in the factory.
 * ProbeTypeListener and MaxFragmentLengthFocusListener keep the length field's minimum in step
 * with the chosen class. On Search, actions checks the inputs and stores the factory; analysis
 * type 1 locks most controls and skips the store.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.genomeprobe.data.GenomeProbeParameterFactory;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class GenomeProbeSearchDlg extends PAbstractDlg {

	/**
	 * Supplies the fragment length value, lower and upper bounds and default that seed
	 * itsMaxFragLen; the constructor shrinks them for short sequences before initializeComponents
	 * reads them.
	 */
	private GenomeProbeParameters itsGenomeProbeSearchParams = new GenomeProbeParameters();

	private int itsNumSelectedSeqs = 1;

	private TopFrame itsTopFrame;

	private String itsParamFileName = FileBundle.getValue("GENOME_PROBE_PARAM");

	/**
	 * Zero. It is the starting mode and type in actions and the value passed to getFinalPanel.
	 */
	private static final int BASE = 0;

	/**
	 * actions assigns these to the inherited itsOption: SEARCH_OPTION after an accepted search,
	 * DEFAULT_OPTION after Default.
	 */
	public static final int SEARCH_OPTION = 0;

	public static final int CANCEL_OPTION = 1;

	public static final int DEFAULT_OPTION = 3;

	private final int MAX_DIGITES = 6;

	private final int MAX_SIZE_TEXTFIEDLD = 6;

	/**
	 * Search proceeds only when the gap between maximum and minimum probe length is strictly below
	 * this. For example, min 18 and max 42 gives 24 and passes, while max 43 gives 25 and is
	 * rejected.
	 */
	private final int LENGTH_RANGE = 25;

	private final int LENGTHRANGEDIFF18MER = 25;

	private final int LENGTHRANGEDIFF40MER = 10;

	private final int LENGTHRANGEDIFF70MER = 10;

	/**
	 * focusGained enforces this 200-base floor while By Length is chosen with a length class other
	 * than 18-24 or 25-34.
	 */
	private final int MIN_FRAG_LEN_35MER_AND_65MER = 200;

	public JRadioButton its18MerRbtn;

	public JRadioButton its25MerRbtn;

	public JRadioButton its35MerRbtn;

	public JRadioButton its45MerRbtn;

	public JRadioButton its55MerRbtn;

	public JRadioButton its65MerRbtn;

	public JRadioButton itsStandardRbtn;

	public JRadioButton itsCustomizedRbtn;

	public JRadioButton itsAnnotationRbtn;

	private String its18MerStr = new String("18-24");

	private String its25MerStr = new String("25-34");

	private String its35MerStr = new String("35-44");

	private String its45MerStr = new String("45-54");

	private String its55MerStr = new String("55-64");

	private String its65MerStr = new String("65-74");

	/**
	 * ProbeTypeListener tells mode buttons from length buttons by comparing button text to these
	 * String objects with ==, so the mode buttons must be built from these exact objects, as
	 * initializeComponents does.
	 */
	private String itsStandard = new String("By Length");

	private String itsCustomized = new String("By Position");

	private String itsAnnotation = new String("By Annotation");

	/**
	 * Label of the active mode. initializeComponents sets it from the stored mode type and
	 * ProbeTypeListener updates it on a mode change. It decides which mode row is enabled.
	 */
	private String itsModeName = itsStandard;

	private JPanel aPrFinalPanel;

	private JButton itsDefaultBtn;

	/**
	 * A value of 1 or 2 limits the dialog to the 18-24 and 25-34 classes, and focusLost then
	 * resets fragment lengths above 100.
	 */
	private int itsSnpCount;

	/**
	 * Current parameter of the factory loaded in readParamsMap. Under analysis type 1 it supplies
	 * the fragment length shown in itsMaxFragLen.
	 */
	private GenomeProbeParameters itsProbeSearchParams;

	/**
	 * Holds the parameters for each probe type together with the current mode and type.
	 * getParameters returns its current parameter, and actions and writeProbeParam update and
	 * store it.
	 */
	public GenomeProbeParameterFactory itsGenomeProbeParameterFactory;

	/**
	 * Copy-constructed from the loaded factory in readParamsMap before the dialog changes
	 * anything, and returned by getPrevSearchParameters.
	 */
	public GenomeProbeParameterFactory itsPrevGenomeProbeParameterFactory;

	private boolean hasBlastResult;

	private boolean hasSNPResult;

	private int SNPCOUNT;

	private boolean isMultiplexEnabled = false;

	private JComboBox itsProbeTypeCmbBx;

	/* MERpanel */

	GenomeProbeTypePanel itsMERPanel;

	/* End of MERpanel */

	private JPanel itsTmCardPanel = new JPanel();

	private JPanel itsTabCardPanel = new JPanel();

	private JPanel itsFinalPanel = new JPanel();

	private JPanel itsFinalStandardPanel = new JPanel();

	private JPanel itsFinalAnnotationPanel = new JPanel();

	private JPanel itsFinalCustomizedPanel = new JPanel();

	private JPanel itsFinalTopPanel = new JPanel();

	private JPanel itsFinalStandardTopPanel = new JPanel();

	private JPanel itsFinalCustomizedTopPanel = new JPanel();

	private JPanel itsFinalAnnTopPanel = new JPanel();

	private JPanel itsTopPanel = new JPanel();

	private JPanel itsAnalyseCardPanel = new JPanel();

	private String itsHelpIndex = "";
	
	private String itsAdvHelpIndex = "";

	/**
	 * Maximum fragment length field. Its minimum follows the length class: 100 for 18-24 and
	 * 25-34, 150 for 35-44, 45-54 and 55-64, and 200 for 65-74. Under analysis type 0 its value is
	 * capped at half the sequence length.
	 */
	IntegerField itsMaxFragLen;

	/**
	 * Length of the first selected sequence. Half of it is the fragment-length ceiling and the
	 * threshold for short-sequence restrictions.
	 */
	private int itsSequenceLength = 0;

	/**
	 * The code branches on 0 and 1. Value 1 retitles the dialog, reads parameters under the MSeqNo
	 * key, disables mode, length and Default controls, and skips writeProbeParam.
	 */
	private int itsAnalysisType;

	JComboBox itsAnnCombo = new JComboBox();

	/**
	 * One instance is attached to all nine radio buttons. A mode button records the new mode and
	 * reselects a length button, which refires this listener. A length button computes the probe
	 * type, refreshes itsMERPanel with the factory's parameters for it, and adjusts the
	 * fragment-length minimum. Both paths finish by enabling only the active mode's row.
	 */
	private class ProbeTypeListener implements ItemListener {
		HashMap aMap = new HashMap();

		public void itemStateChanged(ItemEvent e) {

			String aProbeLengthVal = "";

			int aModeVal = 1;

			int aProbeTypeVal = 1;

			// A button group reports both the button losing selection and the one gaining it. Only
			// the gaining event is processed, so each click does its work once.
			if (((JRadioButton) e.getItem()).isSelected()) {

				if (((JRadioButton) e.getItem()).getText() == itsStandard) {
					itsModeName = ((JRadioButton) e.getItem()).getText();
					aProbeTypeVal = getSelectedProbeType();
				} else if (((JRadioButton) e.getItem()).getText() == itsAnnotation) {
					itsModeName = ((JRadioButton) e.getItem()).getText();
					aProbeTypeVal = getSelectedProbeType();
				} else if (((JRadioButton) e.getItem()).getText() == itsCustomized) {
					itsModeName = ((JRadioButton) e.getItem()).getText();
					aProbeTypeVal = getSelectedProbeType();
				} else {

					// Length button chosen: the type comes from the same mode-by-length table as
					// getSelectedProbeType. For example, By Annotation with 45-54 gives 22. The
					// panel's setValues runs before it is reinitialized with that type's stored
					// parameters.
					if (itsStandardRbtn.isSelected()) {
						aModeVal = 0;
						if (its18MerRbtn.isSelected()) {
							aProbeTypeVal = 0;
						}
						if (its25MerRbtn.isSelected()) {
							aProbeTypeVal = 3;
						}
						if (its35MerRbtn.isSelected()) {
							aProbeTypeVal = 4;
						}
						if (its45MerRbtn.isSelected()) {
							aProbeTypeVal = 18;
						}
						if (its55MerRbtn.isSelected()) {
							aProbeTypeVal = 19;
						}
						if (its65MerRbtn.isSelected()) {
							aProbeTypeVal = 5;
						}

					} else if (itsAnnotationRbtn.isSelected()) {
						aModeVal = 2;
						if (its18MerRbtn.isSelected()) {
							aProbeTypeVal = 12;
						}
						if (its25MerRbtn.isSelected()) {
							aProbeTypeVal = 15;
						}
						if (its35MerRbtn.isSelected()) {
							aProbeTypeVal = 16;
						}
						if (its45MerRbtn.isSelected()) {
							aProbeTypeVal = 22;
						}
						if (its55MerRbtn.isSelected()) {
							aProbeTypeVal = 23;
						}

						if (its65MerRbtn.isSelected()) {
							aProbeTypeVal = 17;
						}

					} else {
						aModeVal = 1;
						if (its18MerRbtn.isSelected()) {
							aProbeTypeVal = 6;
						}
						if (its25MerRbtn.isSelected()) {
							aProbeTypeVal = 9;
						}
						if (its35MerRbtn.isSelected()) {
							aProbeTypeVal = 10;
						}
						if (its45MerRbtn.isSelected()) {
							aProbeTypeVal = 20;
						}
						if (its55MerRbtn.isSelected()) {
							aProbeTypeVal = 21;
						}
						if (its65MerRbtn.isSelected()) {
							aProbeTypeVal = 11;
						}
					}
					itsMERPanel.setValues();
					itsMERPanel.reInitializeComponents(itsGenomeProbeParameterFactory
							.getProbeParametere(aProbeTypeVal),
							((JRadioButton) e.getItem()).getText());

				}

				// disableContainer with true enables, so the active mode's row is switched on and
				// the other two rows are switched off, down to their nested components.
				if (itsModeName.equals(itsStandard)) {
					disableContainer(itsFinalCustomizedTopPanel, false);
					disableContainer(itsFinalAnnTopPanel, false);
					disableContainer(itsFinalStandardTopPanel, true);

				}

				else if (itsModeName.equals(itsAnnotation)) {
					disableContainer(itsFinalAnnTopPanel, true);
					disableContainer(itsFinalCustomizedTopPanel, false);
					disableContainer(itsFinalStandardTopPanel, false);
				}

				else if (itsModeName.equals(itsCustomized)) {
					disableContainer(itsFinalCustomizedTopPanel, true);
					disableContainer(itsFinalStandardTopPanel, false);
					disableContainer(itsFinalAnnTopPanel, false);
				}

				// Half the sequence length. At 200 or below, only 18-24 and 25-34 can be chosen
				// here, which matches the buttons initializeComponents disables for short
				// sequences. For example, a 380-base sequence gives 190, and any type other than
				// 3, 9 or 15 selects 18-24.
				int aSeqLengthDiv2 = ((SelectedSeqInfo) itsTopFrame
						.getSelectedSeqInfo().get(0)).getSeqLength() / 2;

				// After a mode change the length button is re-selected from the new mode's type, and
				// that selection fires this listener again for the length branch.
				if (((JRadioButton) e.getItem()).getText() == itsStandard
						|| ((JRadioButton) e.getItem()).getText() == itsCustomized
						|| ((JRadioButton) e.getItem()).getText() == itsAnnotation) {
					if (aSeqLengthDiv2 <= 200) {
						switch (aProbeTypeVal) {
						case 0:
						case 6:
						case 12: {
							its18MerRbtn.setSelected(true);
							aProbeLengthVal = its18MerStr;

						}
							break;

						case 3:
						case 9:
						case 15: {
							its25MerRbtn.setSelected(true);
							aProbeLengthVal = its25MerStr;

						}
							break;
						default: {
							its18MerRbtn.setSelected(true);
							aProbeLengthVal = its18MerStr;
							break;
						}
						}
					}

					else {
						// Long enough sequence: each type selects its own length button whatever
						// the mode, for example 16 selects 35-44 and 21 selects 55-64. An
						// unmatched type leaves the selection unchanged and the label empty.
						switch (aProbeTypeVal) {
						case 0:
						case 6:
						case 12: {
							its18MerRbtn.setSelected(true);
							aProbeLengthVal = its18MerStr;

						}
							break;

						case 3:
						case 9:
						case 15: {
							its25MerRbtn.setSelected(true);
							aProbeLengthVal = its25MerStr;

						}
							break;

						case 4:
						case 10:
						case 16: {
							its35MerRbtn.setSelected(true);
							aProbeLengthVal = its35MerStr;

						}
							break;
						case 5:
						case 11:
						case 17:

						{
							its65MerRbtn.setSelected(true);
							aProbeLengthVal = its65MerStr;
						}
							break;

						case 18:
						case 20:
						case 22: {
							its45MerRbtn.setSelected(true);
							aProbeLengthVal = its45MerStr;
						}
							break;

						case 19:
						case 21:
						case 23: {
							its55MerRbtn.setSelected(true);
							aProbeLengthVal = its55MerStr;
						}
							break;

						default:
						}

					}
					itsMERPanel.setValues();
					itsMERPanel.reInitializeComponents(itsGenomeProbeParameterFactory
							.getProbeParametere(aProbeTypeVal),
							aProbeLengthVal);

				} else {
					// Length-button path: By Length types get a fragment floor (100 for types 0
					// and 3, 150 for 4, 18 and 19, 200 for 5). A value below the floor triggers a
					// message and is raised to it. For example, choosing 65-74 with 120 entered
					// shows the message and sets 200. Types 6, 9 and all other types leave the
					// field untouched.
					try {

						switch (aProbeTypeVal) {

						case 0:
						case 3: {

							if (itsMaxFragLen.getValue() < 100) {
								JOptionPane
										.showMessageDialog(
												itsTopFrame,
												MSGBundle
														.getValue("PRE_MIN_FRAG")
														+ 100
														+ MSGBundle
																.getValue("BASES"),
												MSGBundle
														.getValue("RANGE_TITLE"),
												JOptionPane.OK_OPTION);
								itsMaxFragLen.setValue(100);

							}

							itsMaxFragLen.setMinimumValue(100);
							itsMaxFragLen.grabFocus();
						}
							break;

						case 6:

						case 9:
							break;
						case 4: {

							if (itsMaxFragLen.getValue() < 150) {
								JOptionPane
										.showMessageDialog(
												itsTopFrame,
												MSGBundle
														.getValue("PRE_MIN_FRAG")
														+ 150
														+ MSGBundle
																.getValue("BASES"),
												MSGBundle
														.getValue("RANGE_TITLE"),
												JOptionPane.OK_OPTION);
								itsMaxFragLen.setValue(150);

							}

							itsMaxFragLen.setMinimumValue(150);
							itsMaxFragLen.grabFocus();

						}
							break;

						case 5: {

							if (itsMaxFragLen.getValue() < 200) {
								JOptionPane
										.showMessageDialog(
												itsTopFrame,
												MSGBundle
														.getValue("PRE_MIN_FRAG")
														+ 200
														+ MSGBundle
																.getValue("BASES"),
												MSGBundle
														.getValue("RANGE_TITLE"),
												JOptionPane.OK_OPTION);
								itsMaxFragLen.setValue(200);

							}

							itsMaxFragLen.setMinimumValue(200);
							itsMaxFragLen.grabFocus();
						}
							break;

						case 18: {

							if (itsMaxFragLen.getValue() < 150) {
								JOptionPane
										.showMessageDialog(
												itsTopFrame,
												MSGBundle
														.getValue("PRE_MIN_FRAG")
														+ 150
														+ MSGBundle
																.getValue("BASES"),
												MSGBundle
														.getValue("RANGE_TITLE"),
												JOptionPane.OK_OPTION);
								itsMaxFragLen.setValue(150);

							}

							itsMaxFragLen.setMinimumValue(150);
							itsMaxFragLen.grabFocus();
						}
							break;

						case 19: {

							if (itsMaxFragLen.getValue() < 150) {
								JOptionPane
										.showMessageDialog(
												itsTopFrame,
												MSGBundle
														.getValue("PRE_MIN_FRAG")
														+ 150
														+ MSGBundle
																.getValue("BASES"),
												MSGBundle
														.getValue("RANGE_TITLE"),
												JOptionPane.OK_OPTION);
								itsMaxFragLen.setValue(150);

							}

							itsMaxFragLen.setMinimumValue(150);
							itsMaxFragLen.grabFocus();
						}
							break;

						default:

						}

					} catch (TKOutOfRangeException ex) {
						ex.printStackTrace();

					} catch (TKBadRangeException e1) {
						e1.printStackTrace();
					}

				}

			}

			aProbeLengthVal = new StringBuffer().append(
					ProbeBundle.getValue("SEARCH_PARAMETERS")).append(" (")
					.append(aProbeLengthVal).append(" mer)").toString();

		}
	}

	public String getSearchType() {
		return "A";
	}

	/**
	 * Looks up the selected length button's position (18-24 first) in the active mode's row of
	 * codes; neither By Length nor By Annotation selected means the By Position row. For example,
	 * By Position with 55-64 gives 21. With no length button selected it returns the row's first
	 * entry.
	 */
	private int getSelectedProbeType() {
		int[] aTypes;
		if (itsStandardRbtn.isSelected()) {
			aTypes = new int[] { 0, 3, 4, 18, 19, 5 };
		} else if (itsAnnotationRbtn.isSelected()) {
			aTypes = new int[] { 12, 15, 16, 22, 23, 17 };
		} else {
			aTypes = new int[] { 6, 9, 10, 20, 21, 11 };
		}
		JRadioButton[] aButtons = { its18MerRbtn, its25MerRbtn, its35MerRbtn,
				its45MerRbtn, its55MerRbtn, its65MerRbtn };
		for (int i = 0; i < aButtons.length; i++) {
			if (aButtons[i].isSelected()) {
				return aTypes[i];
			}
		}
		return aTypes[0];
	}

	/**
	 * Reads the first entry of the frame's selected-sequence list, then tunes the fragment-length
	 * parameters before any component exists, because initializeComponents builds itsMaxFragLen
	 * from them.
	 */
	public GenomeProbeSearchDlg(TopFrame aTopFrame, int aSeqCount,
			int aSnpCount, boolean isBlastResult, boolean isSNPResult,
			String aHelpIndex,String aAdvHelpIndex, int aAnalysisType) {

		super(aTopFrame, MSGBundle.getValue("GENOME_PROBE_DLG_TITLE"));
		itsAnalysisType = aAnalysisType;
		itsTopFrame = aTopFrame;

		final SelectedSeqInfo aSelectedSeqInfoVector = (SelectedSeqInfo) itsTopFrame
				.getSelectedSeqInfo().get(0);

		itsSequenceLength = aSelectedSeqInfoVector.getSeqLength();
		itsSnpCount = aSnpCount;

		hasBlastResult = isBlastResult;
		hasSNPResult = isSNPResult;
		itsNumSelectedSeqs = aSeqCount;

		itsHelpIndex = aHelpIndex;
		itsAdvHelpIndex = aAdvHelpIndex;

		if (itsAnalysisType == 1) {
			setTitle(MSGBundle.getValue("FRAGMENT_GENOME_PROBE_DLG_TITLE"));

		}

		// For analysis type 0, a half length at or below the default becomes both default and
		// value. For example, a 600-base sequence gives 300, which replaces any default of 300 or
		// more. Otherwise a half length above 500, for either type, sets the default to 500.
		if (((aSelectedSeqInfoVector.getSeqLength()) / 2) <= itsGenomeProbeSearchParams
				.getFragLenDefault()) {

			if (itsAnalysisType == 0) {
				itsGenomeProbeSearchParams
						.setFragLenDefault((aSelectedSeqInfoVector
								.getSeqLength()) / 2);
				itsGenomeProbeSearchParams
						.setFragLen((aSelectedSeqInfoVector.getSeqLength()) / 2);
			}

		} else if (((aSelectedSeqInfoVector.getSeqLength()) / 2) > 500) {
			itsGenomeProbeSearchParams.setFragLenDefault(500);

		}

		// For analysis type 0 and a half length under 10000, the upper bound becomes half the
		// length. For example, 8000 bases give an upper bound of 4000.
		if (((aSelectedSeqInfoVector.getSeqLength()) / 2) < 10000) {

			if (itsAnalysisType == 0) {

				itsGenomeProbeSearchParams
						.setFragLenUR((aSelectedSeqInfoVector.getSeqLength()) / 2);
			}
		}

		// Must precede initializeComponents, which reads the factory's mode and type and
		// itsProbeSearchParams.
		itsGenomeProbeParameterFactory = readParamsMap();

		if (itsAnalysisType == 0) {
			itsGenomeProbeParameterFactory
					.initializeFragParameters((aSelectedSeqInfoVector
							.getSeqLength()) / 2);

		}

		// setLayout needs the buttons, itsMaxFragLen and itsMERPanel that initializeComponents
		// creates, so this order cannot be swapped.
		initializeComponents();

		setLayout();

		if (PApplication.itsOS == 2) {
			SequenceUtils.setMnemonicsForDialog(this);
		}

		this.addWindowListener(new GenomeProbeSearchDlgClosure(this));
		pack();
	}

	/**
	 * Arranges three mode rows, each a radio button next to its own controls, above the length
	 * buttons and the GenomeProbeTypePanel, with the button bar at the bottom. It then enables
	 * only the selected mode's row. Under analysis type 1 every row, every mode button and every
	 * length button is disabled.
	 */
	public void setLayout() {

		// Standard Radio button
		itsFinalStandardTopPanel = analyseParamPanel();

		// Customized Radio button
		itsFinalCustomizedTopPanel = itsMERPanel.getBrowsePanel(itsAnalysisType);

		// Annoation Radio button
		itsFinalAnnTopPanel = getAnnPanel();

		// Radio buttons detail panel
		itsTopPanel.setLayout(new GridLayout(3, 0));

		itsTopPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Fragment specification")

		);

		// Label of the selected length class handed to getFinalPanel. It stays empty if no length
		// button is selected.
		String aProbeLengthVal = "";
		if (its18MerRbtn.isSelected()) {
			aProbeLengthVal = its18MerStr;
		}
		if (its25MerRbtn.isSelected()) {
			aProbeLengthVal = its25MerStr;
		}

		if (its35MerRbtn.isSelected()) {
			aProbeLengthVal = its35MerStr;
		}

		if (its45MerRbtn.isSelected()) {
			aProbeLengthVal = its45MerStr;
		}

		if (its55MerRbtn.isSelected()) {
			aProbeLengthVal = its55MerStr;
		}

		if (its65MerRbtn.isSelected()) {
			aProbeLengthVal = its65MerStr;
		}

		final JPanel aStandandTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aStandandTopPanel.add(itsStandardRbtn);
		aStandandTopPanel.add(itsFinalStandardTopPanel);
		aStandandTopPanel.setPreferredSize(new Dimension(400, 40));

		final JPanel aTopAnnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTopAnnPanel.add(itsAnnotationRbtn);
		aTopAnnPanel.add(itsFinalAnnTopPanel);
		aTopAnnPanel.setPreferredSize(new Dimension(400, 40));

		itsFinalTopPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		itsFinalTopPanel.add(itsCustomizedRbtn);

		itsFinalTopPanel.add(itsFinalCustomizedTopPanel);
		itsFinalTopPanel.setPreferredSize(new Dimension(400, 40));

		itsTopPanel.add(aStandandTopPanel);
		itsTopPanel.add(itsFinalTopPanel);
		itsTopPanel.add(aTopAnnPanel);

		if (itsStandardRbtn.isSelected()) {

			disableContainer(itsFinalCustomizedTopPanel, false);
			disableContainer(itsFinalAnnTopPanel, false);
			if(itsAnalysisType == 1)
			disableContainer(itsFinalStandardTopPanel, false);

			itsMaxFragLen.grabFocus();

		}

		else if (itsCustomizedRbtn.isSelected()) {
			disableContainer(itsFinalStandardTopPanel, false);
			disableContainer(itsFinalAnnTopPanel, false);
			if(itsAnalysisType == 1)
			disableContainer(itsFinalCustomizedTopPanel, false);

		}

		else if (itsAnnotationRbtn.isSelected()) {
			disableContainer(itsFinalCustomizedTopPanel, false);
			disableContainer(itsFinalStandardTopPanel, false);
			if(itsAnalysisType == 1)
			disableContainer(itsFinalAnnTopPanel, false);

		}
		if(itsAnalysisType == 1){
		itsStandardRbtn.setEnabled(false);
		itsCustomizedRbtn.setEnabled(false);
		itsAnnotationRbtn.setEnabled(false);
		}

		final JPanel itsCombo = ComboBoxPanel();

		itsCombo.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Design probes of length (in bp)"));

		new StringBuffer().append(
				ProbeBundle.getValue("SEARCH_PARAMETERS")).append(" (").append(
				aProbeLengthVal).append(" mer)").toString();

		final JPanel itsAnalysePanel = new JPanel();
		itsAnalysePanel.setLayout(new BoxLayout(itsAnalysePanel,
				BoxLayout.Y_AXIS));

		itsAnalysePanel.add(itsCombo);

		itsAnalysePanel.add(itsMERPanel.getFinalPanel(1, aProbeLengthVal,
				BASE, itsTopFrame,itsAnalysisType));

		if(itsAnalysisType == 1){
		its18MerRbtn.setEnabled(false);
		its25MerRbtn.setEnabled(false);
		its35MerRbtn.setEnabled(false);
		its45MerRbtn.setEnabled(false);
		its55MerRbtn.setEnabled(false);
		its65MerRbtn.setEnabled(false);
		}

		getContentPane().add(itsTopPanel, BorderLayout.NORTH);

		getContentPane().add(itsAnalysePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);

	}

	/**
	 * Returns what the factory reports as current. Before a search closes the dialog, actions
	 * updates the factory's mode, type and parameters.
	 */
	public Object getParameters() {

		return itsGenomeProbeParameterFactory.getCurrParameter();
	}

	/**
	 * super.initializeComponents runs first because it supplies the inherited Search, Cancel and
	 * Help buttons, button listener and focus manager used below. Length buttons and mode buttons
	 * form two separate groups, so one of each can be selected.
	 */
	protected void initializeComponents() {

		super.initializeComponents();

		its18MerRbtn = new JRadioButton(its18MerStr);
		its25MerRbtn = new JRadioButton(its25MerStr);
		its35MerRbtn = new JRadioButton(its35MerStr);
		its45MerRbtn = new JRadioButton(its45MerStr);
		its55MerRbtn = new JRadioButton(its55MerStr);
		its65MerRbtn = new JRadioButton(its65MerStr);
		itsStandardRbtn = new JRadioButton(itsStandard);
		itsCustomizedRbtn = new JRadioButton(itsCustomized);
		itsAnnotationRbtn = new JRadioButton(itsAnnotation);

		itsStandardRbtn.setMnemonic(KeyEvent.VK_B);
		itsCustomizedRbtn.setMnemonic(KeyEvent.VK_Y);
		itsAnnotationRbtn.setMnemonic(KeyEvent.VK_A);

		its18MerRbtn.setMnemonic(KeyEvent.VK_1);
		its25MerRbtn.setMnemonic(KeyEvent.VK_2);
		its35MerRbtn.setMnemonic(KeyEvent.VK_3);
		its45MerRbtn.setMnemonic(KeyEvent.VK_4);
		its55MerRbtn.setMnemonic(KeyEvent.VK_5);
		its65MerRbtn.setMnemonic(KeyEvent.VK_6);

		ButtonGroup aGroupProbeType = new ButtonGroup();
		aGroupProbeType.add(its18MerRbtn);
		aGroupProbeType.add(its25MerRbtn);
		aGroupProbeType.add(its35MerRbtn);
		aGroupProbeType.add(its45MerRbtn);
		aGroupProbeType.add(its55MerRbtn);
		aGroupProbeType.add(its65MerRbtn);

		ButtonGroup aGroupStandardGrp = new ButtonGroup();
		aGroupStandardGrp.add(itsStandardRbtn);
		aGroupStandardGrp.add(itsAnnotationRbtn);
		aGroupStandardGrp.add(itsCustomizedRbtn);

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));

		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));

		boolean aConfiguration = true;

		// Cap for the field's value and default. Type 0 uses min(10000, half length) and type 1
		// uses max(10000, half length). For example, 30000 bases give 10000 under type 0 and 15000
		// under type 1, and 4000 bases give 2000 and 10000.
		int mLen;
		if (itsAnalysisType == 0) {
			mLen = Math.min(10000, itsSequenceLength/2);
		}
		else {
			mLen = Math.max(10000, itsSequenceLength/2);
		}
		
		try {
			itsMaxFragLen = new IntegerField(Math.min(itsGenomeProbeSearchParams
					.getFragLen(),mLen), itsGenomeProbeSearchParams
					.getFragLenLR(), itsGenomeProbeSearchParams.getFragLenUR(),
					Math.min(itsGenomeProbeSearchParams
							.getFragLenDefault(),mLen));

			// Type 1 shows the fragment length stored in the loaded parameters in place of the
			// computed one.
			if (itsAnalysisType == 1) {
				itsMaxFragLen.setValue(itsProbeSearchParams.getFragLen());
			}

		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}

		itsMaxFragLen.validateOnFocusLost(true);
		// These selections happen before ProbeTypeListener is attached, so they do not trigger
		// panel refreshes or range messages. An unrecognised mode falls back to By Length and
		// writes 0 back; itsModeName already starts as the By Length label.
		switch (itsGenomeProbeParameterFactory.getModeType()) {
		case 0: // Standard
			itsModeName = itsStandard;
			itsStandardRbtn.setSelected(true);

			itsGenomeProbeParameterFactory.setModeType(0);
			break;

		case 1: // Customized
			itsModeName = itsCustomized;
			itsCustomizedRbtn.setSelected(true);

			itsGenomeProbeParameterFactory.setModeType(1);
			break;
		case 2: // Annotation
			itsModeName = itsAnnotation;
			itsAnnotationRbtn.setSelected(true);

			break;

		default:
			itsStandardRbtn.setSelected(true);

			itsGenomeProbeParameterFactory.setModeType(0);
			break;
		}

		// With an SNP count of 1 or 2, only 18-24 and 25-34 stay enabled. A stored type 0 or 3
		// keeps its button. Any other type, including 9 or 15, selects 18-24 and stores the code
		// for that button under the current mode.
		if (itsSnpCount == 2 || itsSnpCount == 1) {

			its35MerRbtn.setEnabled(false);
			its45MerRbtn.setEnabled(false);
			its55MerRbtn.setEnabled(false);
			its65MerRbtn.setEnabled(false);

			switch (itsGenomeProbeParameterFactory.getParameterType()) {
			case 0:
				its18MerRbtn.setSelected(true);
				break;

			case 3:
				its25MerRbtn.setSelected(true);
				break;

			default:
				its18MerRbtn.setSelected(true);
				itsGenomeProbeParameterFactory.setParameterType(getSelectedProbeType());
				break;
			}
		} else {

			// Under analysis type 0, a half length of 200 or less gets the same restriction,
			// mapping stored types from all three modes onto the two short classes.
			if (((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0))
					.getSeqLength() / 2 <= 200
					&& itsAnalysisType == 0) {
				its35MerRbtn.setEnabled(false);
				its45MerRbtn.setEnabled(false);
				its55MerRbtn.setEnabled(false);
				its65MerRbtn.setEnabled(false);
				switch (itsGenomeProbeParameterFactory.getParameterType()) {

				case 0:
				case 6:
				case 12:
					its18MerRbtn.setSelected(true);
					break;

				case 3:
				case 9:
				case 15:
					its25MerRbtn.setSelected(true);
					break;

				default:
					its18MerRbtn.setSelected(true);
					itsGenomeProbeParameterFactory.setParameterType(getSelectedProbeType());
					break;
				}

			} else {

				switch (itsGenomeProbeParameterFactory.getParameterType()) {

				case 0:
				case 6:
				case 12:
					its18MerRbtn.setSelected(true);
					break;

				case 3:
				case 9:
				case 15:
					its25MerRbtn.setSelected(true);
					break;

				case 4:
				case 10:
				case 16:
					its35MerRbtn.setSelected(true);
					break;

				case 5:
				case 11:
				case 17: {
					its65MerRbtn.setSelected(true);
				}
					break;

				case 18:
				case 20:
				case 22: {
					its45MerRbtn.setSelected(true);
				}
					break;

				case 19:
				case 21:
				case 23: {
					its55MerRbtn.setSelected(true);
				}
					break;

				default:
				}
			}

			// The longer classes raise the field's minimum: 150 for 35-44, 45-54 and 55-64, and
			// 200 for 65-74. 18-24 and 25-34 keep the lower bound from the field's construction.
			try {

				if (its35MerRbtn.isSelected()) {

					itsMaxFragLen
							.setMinimumValue(150);
				} else if (its45MerRbtn.isSelected()) {

					itsMaxFragLen
							.setMinimumValue(150);

				} else if (its55MerRbtn.isSelected()) {

					itsMaxFragLen
							.setMinimumValue(150);

				}

				else if (its65MerRbtn.isSelected()) {

					itsMaxFragLen.setMinimumValue(200);

				}

			}

			catch (TKBadRangeException e) {
				e.printStackTrace();
			}

		}

		// Created after the length checks, which may reset the type, so it takes the parameters of
		// the length class selected.
		itsMERPanel = new GenomeProbeTypePanel(itsGenomeProbeParameterFactory
				.getCurrParameter(), this, itsBtnListener,
				itsTKFldFocusManager, getFocusOwner(), hasBlastResult,
				hasSNPResult, itsSnpCount, aConfiguration, itsHelpIndex,itsAdvHelpIndex,this);

		// The same listener instance serves all nine buttons, since its handling depends only on
		// the event's button and the current selections.
		ProbeTypeListener aProbeTypeListener = new ProbeTypeListener();
		its18MerRbtn.addItemListener(aProbeTypeListener);
		its25MerRbtn.addItemListener(aProbeTypeListener);
		its35MerRbtn.addItemListener(aProbeTypeListener);
		its45MerRbtn.addItemListener(aProbeTypeListener);
		its55MerRbtn.addItemListener(aProbeTypeListener);
		its65MerRbtn.addItemListener(aProbeTypeListener);
		itsStandardRbtn.addItemListener(aProbeTypeListener);
		itsCustomizedRbtn.addItemListener(aProbeTypeListener);
		itsAnnotationRbtn.addItemListener(aProbeTypeListener);

		// The focus listener is also handed to the key listener, so both act on the same instance.
		MaxFragmentLengthFocusListener aMaxFragmentLengthFocusListener = new MaxFragmentLengthFocusListener();

		itsMaxFragLen.addFocusListener(aMaxFragmentLengthFocusListener);

		itsMaxFragLen.addKeyListener(new GenomeProbeSearchDlgClosure2(this, aMaxFragmentLengthFocusListener));

	}

	/**
	 * Method for the panel containing the buttons: HELP, DEFAULT, SEARCH,
	 * CANCEL.
	 */
	protected JPanel btnPanel() {

		// Default sits on the left, and Search, Cancel and Help sit on the right, with Help sized
		// to match Search. Search is the root pane's default button, while Default is marked not
		// default-capable.
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());

		JPanel pt = new JPanel();
		pt.setLayout(new BoxLayout(pt, BoxLayout.X_AXIS));

		JPanel controlPanel = new JPanel();
		controlPanel.add(itsDefaultBtn);
		if (itsAnalysisType == 1) {
			itsDefaultBtn.setEnabled(false);
		}
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		pt.add(itsOkBtn);
		pt.add(Box.createRigidArea(new Dimension(5, 5)));

		pt.add(itsCancelBtn);
		pt.add(Box.createRigidArea(new Dimension(5, 5)));

		pt.add(itsHelpBtn);
		pt.add(Box.createRigidArea(new Dimension(5, 5)));

		itsHelpBtn.setMaximumSize(itsOkBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());

		getRootPane().setDefaultButton(itsOkBtn);

		itsDefaultBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.setDefaultCapable(false);

		topPanel.add(controlPanel, BorderLayout.WEST);
		topPanel.add(pt, BorderLayout.EAST);

		final char[] ignoreChars = { 'H', 'D' };
		final int ignoreKeyEvents[] = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);
			
			TKFldMouseListener aFldMouseLsnr = new TKFldMouseListener();
			itsCancelBtn.addMouseListener(aFldMouseLsnr);
			itsHelpBtn.addMouseListener(aFldMouseLsnr);
			itsDefaultBtn.addMouseListener(aFldMouseLsnr);

		return topPanel;
	}

	/**
	 * Buttons are told apart by comparing the action command with their bundle labels. For Search,
	 * a false result from the panel's setValues keeps the dialog open. The mode-by-length table is
	 * then applied once more, By Position requires a file name, and the probe length range is
	 * checked before the factory is updated.
	 */
	public void actions(ActionEvent e) {

		if (e.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {

			if (itsMERPanel.setValues() == false) {
				return;
			}

			int aModeVal = BASE;

			int aProbeTypeVal = BASE;

			if (itsStandardRbtn.isSelected()) {
				aModeVal = 0;
				if (its18MerRbtn.isSelected()) {
					aProbeTypeVal = 0;
				}
				if (its25MerRbtn.isSelected()) {
					aProbeTypeVal = 3;
				}
				if (its35MerRbtn.isSelected()) {
					aProbeTypeVal = 4;
				}
				if (its45MerRbtn.isSelected()) {
					aProbeTypeVal = 18;
				}
				if (its55MerRbtn.isSelected()) {
					aProbeTypeVal = 19;
				}
				if (its65MerRbtn.isSelected()) {
					aProbeTypeVal = 5;
				}

			} else if (itsAnnotationRbtn.isSelected()) {
				aModeVal = 2;

				if (its18MerRbtn.isSelected()) {
					aProbeTypeVal = 12;
				}
				if (its25MerRbtn.isSelected()) {
					aProbeTypeVal = 15;
				}
				if (its35MerRbtn.isSelected()) {
					aProbeTypeVal = 16;
				}
				if (its45MerRbtn.isSelected()) {
					aProbeTypeVal = 22;
				}
				if (its55MerRbtn.isSelected()) {
					aProbeTypeVal = 23;
				}
				if (its65MerRbtn.isSelected()) {
					aProbeTypeVal = 17;
				}

			} else {
				aModeVal = 1;
				if (its18MerRbtn.isSelected()) {
					aProbeTypeVal = 6;
				}
				if (its25MerRbtn.isSelected()) {
					aProbeTypeVal = 9;
				}
				if (its35MerRbtn.isSelected()) {
					aProbeTypeVal = 10;
				}
				if (its45MerRbtn.isSelected()) {
					aProbeTypeVal = 20;
				}
				if (its55MerRbtn.isSelected()) {
					aProbeTypeVal = 21;
				}
				if (its65MerRbtn.isSelected()) {
					aProbeTypeVal = 11;
				}

				// By Position needs a file from the browse field. A null or empty name shows a
				// message, moves focus to that field and leaves the dialog open.
				if ((itsMERPanel.getParameters().getFileName() == null)
						|| (itsMERPanel.getParameters().getFileName().length() == 0)) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
							.getValue("CHOOSE_A_FILE"), PApplication.APP_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
					itsMERPanel.setFocusOnBrowseTxtField();

					return;
				}

			}

			// Math.abs means reversed minimum and maximum values are measured the same way. For
			// example, min 40 and max 18 gives 22 and passes.
			if (Math.abs(itsMERPanel.getParameters().getMaxLength()
					- itsMERPanel.getParameters().getMinLength()) < LENGTH_RANGE) {

				setVisible(false);
				itsOption = SEARCH_OPTION;
				itsGenomeProbeParameterFactory.setModeType(aModeVal);
				itsGenomeProbeParameterFactory
						.setParameterType(aProbeTypeVal);

				itsGenomeProbeParameterFactory.setProbeParametere(itsMERPanel
						.getParameters(), aProbeTypeVal);

				// Only analysis type 0 stores the factory, under the same sequence-number key that
				// readParamsMap uses for that type.
				if (itsAnalysisType == 0) {
					writeProbeParam();

				}
			}

			else {
				JOptionPane.showMessageDialog(getParent(), MSGBundle
						.getValue("OUT_OF_RANGE_DIFF_PROBE")
						+ " " + itsMERPanel.getLengthRangeDiff(),
						PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);

				itsMERPanel.setFocusOnLengthRangeField();
			}

		}

		// Default resets the fragment field to its own default, rebuilds the panel's fields for
		// that length, then restores the panel's defaults. The dialog stays open.
		if (e.getActionCommand()
				.equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
			try {
				itsMaxFragLen.setValue(itsMaxFragLen.getDefaultValue());
				itsMERPanel.initFieldsOnFragLength(itsMaxFragLen.getValue());

			} catch (TKOutOfRangeException e1) {
				e1.printStackTrace();
			}
			itsMERPanel.defaultValues();

			itsOption = DEFAULT_OPTION;
		}

		if (e.getActionCommand()
				.equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {

			try {

				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

	}

	/**
	 * Stores the whole factory, with every type's parameters and the current mode and type, under
	 * the first sequence's number and slot 0. Exceptions are printed and dropped; the dialog is
	 * already hidden by then.
	 */
	protected void writeProbeParam() {
		try {
			
			final SelectedSeqInfo aSelectedSeqInfoVector = (SelectedSeqInfo) itsTopFrame
			.getSelectedSeqInfo().get(0);
			
			DBModuleFactory.getSearchParamsModule().add(aSelectedSeqInfoVector.getSeqNo(),
					0, 
					itsGenomeProbeParameterFactory);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the sequence number as the key, or the MSeqNo under analysis type 1. A thrown exception
	 * or a null result yields a fresh factory. Before returning, it sets
	 * itsPrevGenomeProbeParameterFactory to a copy and itsProbeSearchParams to the current
	 * parameter.
	 */
	protected GenomeProbeParameterFactory readParamsMap() {

		GenomeProbeParameterFactory aGenomeProbeParameterFactory;
		
		SelectedSeqInfo aSelectedSeqInfoVector = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		
		int aKey = aSelectedSeqInfoVector.getSeqNo();

		if (itsAnalysisType == 1) {
			aKey = aSelectedSeqInfoVector.getMSeqNo();
		}

		try {

			aGenomeProbeParameterFactory = (GenomeProbeParameterFactory) DBModuleFactory.getSearchParamsModule()
				.getParam(aKey, 0); 

		} catch (Exception e) {
			aGenomeProbeParameterFactory = new GenomeProbeParameterFactory();
		}
		
		if (aGenomeProbeParameterFactory == null) {
			aGenomeProbeParameterFactory = new GenomeProbeParameterFactory();
		}
		
		itsPrevGenomeProbeParameterFactory = new GenomeProbeParameterFactory(
				aGenomeProbeParameterFactory);
		
		itsProbeSearchParams = aGenomeProbeParameterFactory.getCurrParameter();


		return aGenomeProbeParameterFactory;
	}

	public GenomeProbeParameterFactory getPrevSearchParameters() {

		return itsPrevGenomeProbeParameterFactory;
	}

	/**
	 * Creates the panel holding the probe length radio buttons.
	 *
	 * @return A panel with the probe length options.
	 */

	public JPanel ComboBoxPanel() {

		JPanel itsComboBox = new JPanel();
		itsComboBox.setLayout(new GridLayout(1, 0));

		itsComboBox.add(its18MerRbtn);

		itsComboBox.add(its25MerRbtn);

		itsComboBox.add(its35MerRbtn);

		itsComboBox.add(its45MerRbtn);

		itsComboBox.add(its55MerRbtn);

		itsComboBox.add(its65MerRbtn);

		return itsComboBox;
	}

	/**
	 * Returns the selected mode button, and the By Annotation button when neither of the other two
	 * is selected.
	 */
	public Component getIntiatorComponent() {
		if (itsStandardRbtn.isSelected()) {

			return itsStandardRbtn;
		}

		else if (itsCustomizedRbtn.isSelected()) {

			return itsCustomizedRbtn;
		} else {

			return itsAnnotationRbtn;
		}

	}

	/**
	 * Both methods check the fragment length against the sequence and the length class. Where the
	 * field still holds focus, they show a message and change the value and bound. Otherwise they
	 * only show a message that names the value and the sequence's accession number.
	 */
	class MaxFragmentLengthFocusListener implements FocusListener {

		/**
		 * Runs only in By Length with a class above 25-34. Any value under 200 is raised to 200
		 * and the minimum set to 200. For example, 160 entered with 45-54 becomes 200.
		 */
		public void focusGained(FocusEvent e) {
			if (itsStandardRbtn.isSelected()
					&& !(its18MerRbtn.isSelected() || its25MerRbtn
							.isSelected())) {

				try {

					if (((IntegerField) e.getSource()).getValue() < (MIN_FRAG_LEN_35MER_AND_65MER)) {
						if (itsMaxFragLen.hasFocus()) {
							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle
													.getValue("PRE_MIN_FRAG")
													+ " "
													+ MIN_FRAG_LEN_35MER_AND_65MER
													+ " "
													+ MSGBundle
															.getValue("BASES"),
											MSGBundle.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);

							itsMaxFragLen
									.setValue(MIN_FRAG_LEN_35MER_AND_65MER);
							itsMaxFragLen
									.setMinimumValue(MIN_FRAG_LEN_35MER_AND_65MER);
						}

						else {

							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle
													.getValue("MIN_FRAG_FRAG")
													+ " "
													+ itsMaxFragLen.getValue()
													+ " "
													+ MSGBundle
															.getValue("BASES")
													+ " \n "
													+ ((SelectedSeqInfo) itsTopFrame
															.getSelectedSeqInfo()
															.get(0))
															.getAccNo()
													+ " "
													+ MSGBundle
															.getValue("USED_DEGGENERA_PR"),
											MSGBundle.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);
						}

					}
				} catch (TKOutOfRangeException e1) {

					e1.printStackTrace();
				} catch (TKBadRangeException e1) {

					e1.printStackTrace();
				}

			}
		}

		/**
		 * Applies the ceilings first: half the length under type 0; under type 1 in By Position,
		 * the sequence length times FragPropertiesTab.UNMODIFIED_FRAGMENT_LIMIT cut to an int;
		 * with an SNP count of 1 or 2, values over 100 are reset to 30. The class floors follow.
		 */
		public void focusLost(FocusEvent e) {

			try {

				if(itsAnalysisType == 0) {
					if (itsMaxFragLen.getValue() > (itsSequenceLength / 2)) {

						if (itsMaxFragLen.hasFocus()) {
							JOptionPane.showMessageDialog(itsTopFrame,
									MSGBundle.getValue("MAX_FRAG") + "\n   "
											+ (itsSequenceLength / 2), MSGBundle
											.getValue("SPEC_ERROR"),
									JOptionPane.OK_OPTION);

							itsMaxFragLen.setValue(itsSequenceLength / 2);
							itsMaxFragLen.setMaximumValue(itsSequenceLength / 2);

						} else {

							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle
													.getValue("MIN_FRAG_FRAG")
													+ " "
													+ itsMaxFragLen.getValue()
													+ " "
													+ MSGBundle
															.getValue("BASES")
													+ " \n "
													+ ((SelectedSeqInfo) itsTopFrame
															.getSelectedSeqInfo()
															.get(0))
															.getAccNo()
													+ " "
													+ MSGBundle
															.getValue("USED_DEGGENERA_PR"),
											MSGBundle.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);
						}
					}
				}

				if (itsCustomizedRbtn.isSelected() && itsAnalysisType == 1 ) {
					if (itsMaxFragLen.getValue() > (itsSequenceLength * FragPropertiesTab.UNMODIFIED_FRAGMENT_LIMIT)) {

						if (itsMaxFragLen.hasFocus()) {
							JOptionPane.showMessageDialog(itsTopFrame,
									MSGBundle.getValue("MAXIMUM_UNMODIFIED_FRAG")
											+ "\n   "
											+ (int) (itsSequenceLength * FragPropertiesTab.UNMODIFIED_FRAGMENT_LIMIT),
									MSGBundle
											.getValue("SPEC_ERROR"),
									JOptionPane.OK_OPTION);

							itsMaxFragLen.setValue((int) (itsSequenceLength * FragPropertiesTab.UNMODIFIED_FRAGMENT_LIMIT));
							itsMaxFragLen
									.setMaximumValue((int) (itsSequenceLength * FragPropertiesTab.UNMODIFIED_FRAGMENT_LIMIT));

						} else {

							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle
													.getValue("MIN_FRAG_FRAG")
													+ " "
													+ itsMaxFragLen.getValue()
													+ " "
													+ MSGBundle
															.getValue("BASES")
													+ " \n "
													+ ((SelectedSeqInfo) itsTopFrame
															.getSelectedSeqInfo()
															.get(0))
															.getAccNo()
													+ " "
													+ MSGBundle
															.getValue("USED_DEGGENERA_PR"),
											MSGBundle.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);
						}
					}

				}

				if ((itsSnpCount == 2 || itsSnpCount == 1)
						&& itsMaxFragLen.getValue() > 100) {

					JOptionPane
							.showMessageDialog(
									itsTopFrame,
									MSGBundle.getValue("MAX_FRAG_LIMIT"),
									MSGBundle.getValue("RANGE_TITLE"),
									JOptionPane.OK_OPTION);
					itsMaxFragLen.setValue(30);

				}

			} catch (TKOutOfRangeException ex) {

				ex.printStackTrace();
			}

			catch (TKBadRangeException e2) {
				e2.printStackTrace();
			}

			// Skipped for By Length with a class above 25-34, which focusGained covers. The floor
			// follows the factory's stored parameter type, not the buttons directly. Types 3, 9
			// and 15 are left alone while 18-24 is selected.
			if (!itsStandardRbtn.isSelected() || its18MerRbtn.isSelected()
					|| its25MerRbtn.isSelected()) {

				try {

					switch (itsGenomeProbeParameterFactory.getParameterType()) {

					case 0:
					case 6:
					case 12:
						if (itsMaxFragLen.getValue() < 100) {
							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle.getValue("PRE_MIN_FRAG")
													+ " " + 100 + " "
													+ MSGBundle.getValue("BASES"),
											MSGBundle.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);
							itsMaxFragLen.setValue(100);

						}

						itsMaxFragLen.setMinimumValue(100);
						break;

					case 3:
					case 9:
					case 15:
						if (!its18MerRbtn.isSelected()) {
							if (itsMaxFragLen.getValue() < 100) {
								JOptionPane
										.showMessageDialog(
												itsTopFrame,
												MSGBundle
														.getValue("PRE_MIN_FRAG")
														+ " "
														+ 100
														+ " "
														+ MSGBundle
																.getValue("BASES"),
												MSGBundle
														.getValue("RANGE_TITLE"),
												JOptionPane.OK_OPTION);
								itsMaxFragLen.setValue(100);

							}

							itsMaxFragLen.setMinimumValue(100);
						}
						break;

					case 4:
					case 10:
					case 16: {

						if (itsMaxFragLen.getValue() < 150) {
							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle
													.getValue("PRE_MIN_FRAG")
													+ " "
													+ 150
													+ " "
													+ MSGBundle
															.getValue("BASES"),
											MSGBundle
													.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);
							itsMaxFragLen.setValue(150);

						}

						itsMaxFragLen.setMinimumValue(150);
					}
						break;

					case 5:
					case 11:
					case 17: {

						if (itsMaxFragLen.getValue() < 200) {
							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle
													.getValue("PRE_MIN_FRAG")
													+ " "
													+ 200
													+ " "
													+ MSGBundle
															.getValue("BASES"),
											MSGBundle
													.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);
							itsMaxFragLen.setValue(200);

						}

						itsMaxFragLen.setMinimumValue(200);
					}
						break;

					case 18: {

						if (itsMaxFragLen.getValue() < 150) {
							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle
													.getValue("PRE_MIN_FRAG")
													+ " "
													+ 150
													+ " "
													+ MSGBundle
															.getValue("BASES"),
											MSGBundle
													.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);
							itsMaxFragLen.setValue(150);

						}

						itsMaxFragLen.setMinimumValue(150);
					}
						break;

					case 19: {

						if (itsMaxFragLen.getValue() < 150) {
							JOptionPane
									.showMessageDialog(
											itsTopFrame,
											MSGBundle
													.getValue("PRE_MIN_FRAG")
													+ " "
													+ 150
													+ " "
													+ MSGBundle
															.getValue("BASES"),
											MSGBundle
													.getValue("RANGE_TITLE"),
											JOptionPane.OK_OPTION);
							itsMaxFragLen.setValue(150);

						}

						itsMaxFragLen.setMinimumValue(150);
					}
						break;

					default:

					}

				} catch (TKOutOfRangeException ex) {
					ex.printStackTrace();
				} catch (TKBadRangeException ex) {
					ex.printStackTrace();
				}

			}

		}
	}

	/**
	 * Sets every descendant's enabled state to the flag, so true enables. It recurses because
	 * nested panels hold the labels and fields that must follow their row.
	 */
	private void disableContainer(Container c, boolean disable) {
		Component list[] = c.getComponents();

		for (int i = 0; i < list.length; i++) {
			list[i].setEnabled(disable);

			if (list[i] instanceof Container)
				disableContainer((Container) list[i], disable);
		}
	}

	/**
	 * Builds the By Length row: a "Fragment Length:" label whose mnemonic F focuses itsMaxFragLen,
	 * the field six columns wide, and a bp label after it.
	 */
	public JPanel analyseParamPanel() {

		JPanel lengthPanel = new JPanel();
		lengthPanel.setBorder(BorderFactory.createEmptyBorder());

		itsMaxFragLen.setColumns(MAX_SIZE_TEXTFIEDLD);

		JLabel itsMaxFLengthLbl = new JLabel("Fragment Length:");
		itsMaxFLengthLbl.setDisplayedMnemonic(KeyEvent.VK_F);
		itsMaxFLengthLbl.setLabelFor(itsMaxFragLen);
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsMaxFLengthLbl);

		JLabel itsMaxFLengthLblPlus = new JLabel(MenuBundle.getValue("BP_LBL"));

		JPanel mVal = new JPanel();
		mVal.setLayout(new BoxLayout(mVal, BoxLayout.X_AXIS));
		mVal.add(itsMaxFragLen);
		JLabel blank = new JLabel(" ");
		blank.setMaximumSize(new Dimension(5, 5));
		blank.setPreferredSize(new Dimension(5, 5));
		mVal.add(blank);
		mVal.add(itsMaxFLengthLblPlus);

		JPanel restPanel = new JPanel(new GridLayout(1, 0));
		restPanel.add(mVal);

		lengthPanel.add(aPanel);
		lengthPanel.add(restPanel);

		return lengthPanel;
	}

	/**
	 * Appends gene, exon and both each time it runs, so calling it twice would duplicate the
	 * entries; setLayout calls it once. The blank label carries mnemonic O for the combo box.
	 */
	public JPanel getAnnPanel() {
		itsAnnCombo.addItem(new String("gene"));
		itsAnnCombo.addItem(new String("exon"));
		itsAnnCombo.addItem(new String("both"));

		JPanel annPanel = new JPanel();
		annPanel.setBorder(BorderFactory.createEmptyBorder());

		JLabel itsAnnLength = new JLabel("                       ");
		itsAnnLength.setDisplayedMnemonic(KeyEvent.VK_O);
		itsAnnLength.setLabelFor(itsAnnCombo);
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsAnnLength);

		JPanel mVal = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mVal.add(itsAnnCombo);

		annPanel.setLayout(new GridLayout(1, 0));
		annPanel.add(aPanel);
		annPanel.add(mVal);

		return annPanel;
	}

	public IntegerField getMaxFragLengthTxtF() {
		return itsMaxFragLen;
	}

	public String getAnnotationVal() {

		return ((String) itsAnnCombo.getSelectedItem());

	}

	/**
	 * Returns 3 for By Length, 2 for By Position, and 4 when neither is selected, which means By
	 * Annotation.
	 */
	public int getFragMode() {
		if (itsStandardRbtn.isSelected()) {
			return 3;

		} else {
			if (itsCustomizedRbtn.isSelected()) {
				return 2;
			} else {
				return 4;
			}

		}
	}

	public boolean getFragSpec() {

		if (itsStandardRbtn.isSelected()) {
			return true;
		}

		else
			return false;

	}
}
