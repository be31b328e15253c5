/*
 * Edits, checks and saves the primer and probe settings for an alpha probe search in a Swing
 * dialog. The constructor loads a serialized AlphaSearchParameters object from a file in the data
 * folder under the working directory, or uses a new one if reading fails. It then takes the primer
 * and probe parameter objects out of it and seeds range-limited numeric fields from their current
 * values, limits and defaults. Button and radio events are handled in actions(). On OK, the
 * focused field is bound-checked and the fields are cross-checked against the first selected
 * sequence's length; the values are then copied back into the shared parameter objects, written to
 * the same file, and the dialog is disposed with option 0. The two Advanced buttons open
 * sub-dialogs that work on the same primer and probe objects.
 */
package com.braderen.oligoproject.alphaprobe.gui;

import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaSearchParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.AlphaPrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.alphaprobe.AlphaProbeBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AlphaSearchDlg extends AbstractAdvDlg {

	/**
	 * This variable is used to set the maximum digits allowed for all numeric
	 * fields.
	 */
	private final int MAX_DIGITES = 6;

	/**
	 * Primer length bounds; the minimum also enters the combined-length and doubled-primer checks
	 * in isValidParams.
	 */
	private IntegerField itsMinPrimerLenTxtFld;

	private IntegerField itsMaxPrimerLenTxtFld;

	private FloatField itsPrimerTargetTmTxtFld;

	private FloatField itsPrimerTargetTaTxtFld;

	private FloatField itsPrimerTmToleranceTxtFld;

	private FloatField itsPrimerTaToleranceTxtFld;

	/**
	 * Amplicon length bounds; every cross-field check in isValidParams compares against the
	 * maximum, except the sequence-length check, which uses the minimum.
	 */
	private IntegerField itsMinProductTxtFld;

	private IntegerField itsMaxProductTxtFld;

	/**
	 * Probe length bounds; the minimum is counted twice in the combined length checked in
	 * isValidParams.
	 */
	private IntegerField itsMinProbeLenTxtFld;

	private IntegerField itsMaxProbeLenTxtFld;

	private FloatField itsDonorTmTxtFld;

	private FloatField itsDonorTmToleranceTxtFld;

	private FloatField itsAcceptorTmTxtFld;

	private FloatField itsAcceptorTmToleranceTxtFld;

	/**
	 * Distance between probes; the lower value is checked against the maximum product length
	 * before saving.
	 */
	private IntegerField itsFromDistBetProbes;

	private IntegerField itsToDistBetProbes;

	private IntegerField itsProbeNoTxtFld;

	/**
	 * Starts as the object read from disk; writeAlphaSearchParam replaces it with a new wrapper on
	 * OK, and getParameters returns whichever is current.
	 */
	private AlphaSearchParameters itsSearchParameters;

	/**
	 * These primer and probe objects are shared with the advanced sub-dialogs, which receive them
	 * by reference.
	 */
	private AlphaPrimerParameters itsPrimerParameters;

	private AlphaProbeParameters itsProbeParameters;

	private JButton itsDefaultBtn;

	private JButton itsAdvPrimerBtn;

	private JButton itsAlphaAdvBtn;

	/**
	 * Ta/Tm choice, made exclusive by the ButtonGroup built in createPrimerPanel; on save, only
	 * the Tm button's state is stored, as optimizeTm.
	 */
	private JRadioButton itsOptTARadioBtn;

	private JRadioButton itsOptTMRadioBtn;

	/**
	 * Sense/antisense choice; both buttons are put in one ButtonGroup in initAlphaProbeParams.
	 */
	private JRadioButton itsSensePrbRBtn;

	private JRadioButton itsAntiSensePrbRBtn;

	/**
	 * Used only to pass on to the advanced probe dialog.
	 */
	private boolean isSNP = false;

	/**
	 * Topic passed to HelpDialog when Help is pressed.
	 */
	private String itsHelpIndex = "";

	/**
	 * Constructor for AlphaSearchDlg.
	 * 
	 * @param parent
	 *            the parent frame.
	 */
	public AlphaSearchDlg(JFrame parent, boolean isSNP, String index) {

		super(parent, AlphaProbeBundle.getValue("ALPHASCREEN_DLG_TITLE"));
		this.isSNP = isSNP;
		itsHelpIndex = index;

		// readAlphaParam never returns null; it falls back to a new AlphaSearchParameters, so the
		// two getters below always have an object to call.
		itsSearchParameters = readAlphaParam();

		// The parameter objects must be extracted before initializeComponents, because every field
		// constructor reads its value, bounds and default from them.
		itsPrimerParameters = itsSearchParameters.getAlphaPrimerParameters();

		itsProbeParameters = itsSearchParameters.getAlphaProbeParameters();

		// call methods to initialize, layOut and other work.

		initializeComponents();

		// Layout adds the components created in initializeComponents, so it has to run after that
		// call.
		setLayout();

		pack();

	}

	/**
	 * This method is used to initialize all the components of the dialog.
	 */
	protected void initializeComponents() {

		// invoke super class's initialize method.
		super.initializeComponents();

		// Any exception here is only printed; fields in the failing group created after the
		// throwing constructor stay unset.
		try {
			// initialize primer component

			initPrimerParams();

			// initialize probe component

			initAlphaProbeParams();
		} catch (Exception ex) {

			ex.printStackTrace();
		}

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));

		// set mnemonic

		itsDefaultBtn.setMnemonic('D');

		// Keeps Default from becoming the root pane's default button, so pressing Enter does not
		// trigger it.
		itsDefaultBtn.setDefaultCapable(false);

		// add listeners

		itsDefaultBtn.addActionListener(itsBtnListener);

		itsDefaultBtn.addMouseListener(new TKFldMouseListener());

		// The mnemonic letters of Default and Help, plus key code 27 (Escape), are registered as
		// ignored input on the inherited focus manager.
		char[] ch = { 'D', 'H' };

		int keyEvent[] = { 27 };
		itsTKFldFocusManager.setIgnoreChars(ch);
		itsTKFldFocusManager.setIgnoreKeyEvents(keyEvent);

		// Both Advanced buttons share a label; they differ only by mnemonic (N for primer, V for
		// probe) and by identity checks in actions().
		itsAdvPrimerBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));

		itsAdvPrimerBtn.setMnemonic('N');

		itsAdvPrimerBtn.setDefaultCapable(false);

		itsAdvPrimerBtn.addActionListener(itsBtnListener);

		itsAlphaAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));

		itsAlphaAdvBtn.setMnemonic('V');

		itsAlphaAdvBtn.setDefaultCapable(false);

		itsAlphaAdvBtn.addActionListener(itsBtnListener);

		/* set the focus order of all the components */
		adjustFoucusOrder();
	}

	private void initPrimerParams() throws TKOutOfRangeException {

		// Each numeric field takes the current value, then the LR and UR bounds, then the default;
		// float fields also get MAX_DIGITES as a fifth argument.
		itsMinPrimerLenTxtFld = new IntegerField(itsPrimerParameters.getMinLength(),
				itsPrimerParameters.getMinLengthLR(), itsPrimerParameters.getMinLengthUR(), itsPrimerParameters.getMinLengthDefault());

		itsMinPrimerLenTxtFld.setColumns(MAX_DIGITES);

		// Fields check their own range on focus loss, which is why checkBounds only has to handle
		// the field still focused at OK time.
		itsMinPrimerLenTxtFld.validateOnFocusLost(true);

		itsMaxPrimerLenTxtFld = new IntegerField(itsPrimerParameters.getMaxLength(),
				itsPrimerParameters.getMaxLengthLR(), itsPrimerParameters.getMaxLengthUR(), itsPrimerParameters.getMaxLengthDefault());

		itsMaxPrimerLenTxtFld.setColumns(MAX_DIGITES);

		itsMaxPrimerLenTxtFld.validateOnFocusLost(true);

		itsPrimerTargetTaTxtFld = new FloatField(itsPrimerParameters.getIdealTa(), itsPrimerParameters.getIdealTaLR(),
				itsPrimerParameters.getIdealTaUR(), itsPrimerParameters.getIdealTaDefault(), MAX_DIGITES);

		itsPrimerTargetTaTxtFld.setColumns(MAX_DIGITES);

		itsPrimerTargetTaTxtFld.validateOnFocusLost(true);

		itsPrimerTargetTmTxtFld = new FloatField(itsPrimerParameters.getIdealTm(), itsPrimerParameters.getIdealTmLR(),
				itsPrimerParameters.getIdealTmUR(), itsPrimerParameters.getIdealTmDefault(), MAX_DIGITES);

		itsPrimerTargetTmTxtFld.setColumns(MAX_DIGITES);

		itsPrimerTargetTmTxtFld.validateOnFocusLost(true);

		itsPrimerTmToleranceTxtFld = new FloatField(itsPrimerParameters.getTmTolerance(),
				itsPrimerParameters.getTmToleranceLR(), itsPrimerParameters.getTmToleranceUR(),
				itsPrimerParameters.getTmToleranceDefault(), MAX_DIGITES);

		itsPrimerTmToleranceTxtFld.setColumns(MAX_DIGITES);

		itsPrimerTmToleranceTxtFld.validateOnFocusLost(true);

		itsPrimerTaToleranceTxtFld = new FloatField(itsPrimerParameters.getTaTolrence(),
				itsPrimerParameters.getTaTolrenceLR(), itsPrimerParameters.getTaTolrenceUR(),
				itsPrimerParameters.getDefaultTaTolrence(), MAX_DIGITES);

		itsPrimerTaToleranceTxtFld.setColumns(MAX_DIGITES);

		itsPrimerTaToleranceTxtFld.validateOnFocusLost(true);

		itsMinProductTxtFld = new IntegerField(itsPrimerParameters.getMinProductLen(), itsPrimerParameters
				.getMinProductLenLR(), itsPrimerParameters.getMinProductLenUR(), itsPrimerParameters.getMinProductLenDefault());

		itsMinProductTxtFld.setColumns(MAX_DIGITES);

		itsMinProductTxtFld.validateOnFocusLost(true);

		itsMaxProductTxtFld = new IntegerField(itsPrimerParameters.getMaxProductLen(), itsPrimerParameters
				.getMaxProductLenLR(), itsPrimerParameters.getMaxProductLenUR(), itsPrimerParameters.getMaxProductLenDefault());

		itsMaxProductTxtFld.setColumns(MAX_DIGITES);

		itsMaxProductTxtFld.validateOnFocusLost(true);

		itsOptTARadioBtn = new JRadioButton();

		itsOptTMRadioBtn = new JRadioButton();

		// optimizeTm true selects Tm and enables its two fields; false selects Ta and enables the
		// Ta fields instead.
		itsOptTARadioBtn.setSelected(!itsPrimerParameters.getOptimizeTm());
		itsPrimerTargetTaTxtFld.setEnabled(!itsPrimerParameters.getOptimizeTm());
		itsPrimerTaToleranceTxtFld.setEnabled(!itsPrimerParameters.getOptimizeTm());

		itsOptTMRadioBtn.setSelected(itsPrimerParameters.getOptimizeTm());
		itsPrimerTargetTmTxtFld.setEnabled(itsPrimerParameters.getOptimizeTm());
		itsPrimerTmToleranceTxtFld.setEnabled(itsPrimerParameters.getOptimizeTm());

		// Both radios report to the shared listener, so clicking one runs the matching
		// enable/background branch in actions().
		itsOptTARadioBtn.addActionListener(itsBtnListener);

		itsOptTMRadioBtn.addActionListener(itsBtnListener);

		// According to the setting of radio button .. initialize text fields

		if (itsOptTARadioBtn.isSelected()) {

			// Ta mode: Ta fields editable with white background; Tm fields disabled and painted
			// with the radio button's background so they look inactive.
			itsPrimerTargetTaTxtFld.setEnabled(true);

			itsPrimerTaToleranceTxtFld.setEnabled(true);

			itsPrimerTargetTaTxtFld.setBackground(Color.white);

			itsPrimerTaToleranceTxtFld.setBackground(Color.white);

			itsPrimerTargetTmTxtFld.setEnabled(false);

			itsPrimerTmToleranceTxtFld.setEnabled(false);

			itsPrimerTargetTmTxtFld.setBackground(itsOptTARadioBtn.getBackground());

			itsPrimerTmToleranceTxtFld.setBackground(itsOptTARadioBtn.getBackground());

		} else {

			// Tm mode mirrors the Ta branch with the roles swapped.
			itsPrimerTargetTmTxtFld.setEnabled(true);

			itsPrimerTmToleranceTxtFld.setEnabled(true);

			itsPrimerTargetTmTxtFld.setBackground(Color.white);

			itsPrimerTmToleranceTxtFld.setBackground(Color.white);

			itsPrimerTargetTaTxtFld.setEnabled(false);

			itsPrimerTaToleranceTxtFld.setEnabled(false);

			itsPrimerTargetTaTxtFld.setBackground(itsOptTARadioBtn.getBackground());

			itsPrimerTaToleranceTxtFld.setBackground(itsOptTARadioBtn.getBackground());

		}
	}

	private void initAlphaProbeParams() throws TKOutOfRangeException {

		// Probe fields follow the same value, LR, UR, default argument order as the primer fields.
		itsMinProbeLenTxtFld = new IntegerField(itsProbeParameters.getMinLength(), itsProbeParameters.getMinLengthLR(),
				itsProbeParameters.getMinLengthUR(), itsProbeParameters.getMinLengthDefault());

		itsMinProbeLenTxtFld.setColumns(MAX_DIGITES);

		itsMinProbeLenTxtFld.validateOnFocusLost(true);

		itsMaxProbeLenTxtFld = new IntegerField(itsProbeParameters.getMaxLength(), itsProbeParameters.getMaxLengthLR(),
				itsProbeParameters.getMaxLengthUR(), itsProbeParameters.getMaxLengthDefault());

		itsMaxProbeLenTxtFld.setColumns(MAX_DIGITES);

		itsMaxProbeLenTxtFld.validateOnFocusLost(true);

		itsDonorTmTxtFld = new FloatField(itsProbeParameters.getDonorTm(), itsProbeParameters.getDonorTmLR(),
				itsProbeParameters.getDonorTmUR(), itsProbeParameters.getDonorTmDefault(), MAX_DIGITES);

		itsDonorTmTxtFld.setColumns(MAX_DIGITES);

		itsDonorTmTxtFld.validateOnFocusLost(true);

		itsDonorTmToleranceTxtFld = new FloatField(itsProbeParameters.getDonorTmTolerance(), itsProbeParameters
				.getDonorTmToleranceLR(), itsProbeParameters.getDonorTmToleranceUR(), itsProbeParameters
				.getDonorTmToleranceDefault(), MAX_DIGITES);

		itsDonorTmToleranceTxtFld.setColumns(MAX_DIGITES);

		itsDonorTmToleranceTxtFld.validateOnFocusLost(true);

		itsAcceptorTmTxtFld = new FloatField(itsProbeParameters.getAcceptorExcessTm(), itsProbeParameters
				.getAcceptorExcessTmLR(), itsProbeParameters.getAcceptorExcessTmUR(), itsProbeParameters
				.getAcceptorExcessTmDefault(), MAX_DIGITES);

		itsAcceptorTmTxtFld.setColumns(MAX_DIGITES);

		itsAcceptorTmTxtFld.validateOnFocusLost(true);

		itsAcceptorTmToleranceTxtFld = new FloatField(itsProbeParameters.getAcceptorExcessTmTol(), itsProbeParameters
				.getAcceptorExcessTmTolLR(), itsProbeParameters.getAcceptorExcessTmTolUR(), itsProbeParameters
				.getAcceptorExcessTmTolDefault(), MAX_DIGITES);

		itsAcceptorTmToleranceTxtFld.setColumns(MAX_DIGITES);

		itsAcceptorTmToleranceTxtFld.validateOnFocusLost(true);

		// The LR, UR and default getters here are spelled Probe while the value getters are
		// spelled Probes.
		itsFromDistBetProbes = new IntegerField(itsProbeParameters.getMinAlphaProbesDist(), itsProbeParameters
				.getMinAlphaProbeDistLR(), itsProbeParameters.getMinAlphaProbeDistUR(), itsProbeParameters
				.getMinAlphaProbeDistDefault());

		itsFromDistBetProbes.setColumns(MAX_DIGITES);

		itsFromDistBetProbes.validateOnFocusLost(true);

		itsToDistBetProbes = new IntegerField(itsProbeParameters.getMaxAlphaProbesDist(), itsProbeParameters
				.getMaxAlphaProbeDistLR(), itsProbeParameters.getMaxAlphaProbeDistUR(), itsProbeParameters
				.getMaxAlphaProbeDistDefault());

		itsToDistBetProbes.setColumns(MAX_DIGITES);

		itsToDistBetProbes.validateOnFocusLost(true);

		// Number of alternative oligos to report.
		itsProbeNoTxtFld = new IntegerField(itsProbeParameters.getAlternateOligoCount(), itsProbeParameters
				.getAltOligoCountLR(), itsProbeParameters.getAltOligoCountUR(), itsProbeParameters
				.getAltOligoCountDefault());

		itsProbeNoTxtFld.setColumns(MAX_DIGITES);

		itsProbeNoTxtFld.validateOnFocusLost(true);

		// create new
		itsSensePrbRBtn = new JRadioButton(AlphaProbeBundle.getValue("DESIGN_SENSE_PROBE"));
		itsAntiSensePrbRBtn = new JRadioButton(AlphaProbeBundle.getValue("DESIGN_ANTISENSE_PROBE"));

		// The buttons are selected before being grouped; if both stored flags are true,
		// ButtonGroup.add deselects the later-added antisense button, and if both are false
		// neither starts selected.
		itsSensePrbRBtn.setSelected(itsProbeParameters.isOutputSenseProbe());
		itsAntiSensePrbRBtn.setSelected(itsProbeParameters.isOutputAntiSenseProbe());

		itsSensePrbRBtn.setMnemonic('S');
		itsAntiSensePrbRBtn.setMnemonic('I');

		// Local group; it stays alive through the buttons' references to it.
		ButtonGroup probeDir = new ButtonGroup();

		probeDir.add(itsSensePrbRBtn);
		probeDir.add(itsAntiSensePrbRBtn);
	}

	/**
	 * This method takes care of all application defined actions on various
	 * components of the dialog.
	 * 
	 * @param event
	 *            the action event
	 */
	protected void actions(ActionEvent event) {

		// Events are matched by source identity, so each branch handles exactly one component.
		if (event.getSource().equals(itsAdvPrimerBtn)) {

			// The sub-dialog edits itsPrimerParameters in place; those edits reach disk only when
			// OK is later pressed here.
			new AdvAlphaPrimerDlg(itsParentFrame, itsPrimerParameters, "").showDlg();

		} else if (event.getSource().equals(itsAlphaAdvBtn)) {

			// isSNP is forwarded so the probe sub-dialog gets the same mode as this dialog.
			new AdvAlphaProbeDlg(itsParentFrame, itsProbeParameters, isSNP, "").showDlg();

		} else if (event.getSource().equals(itsOkBtn)) {

			// check for field validity..may be all were not validated if ok
			// clicked before . It is also necessarily done for range
			// validations which where not checked.

			if (checkBounds()) {
				
				// Cross-field checks run only after the focused field passes its own range check;
				// a failure shows a message and keeps the dialog open.
				boolean isValid = isValidParams();
				
				if(!isValid){
					return;
				}

				// Field values must be copied into the parameter objects before writing, otherwise
				// the file would hold the values loaded at open time.
				setValues();

				//save parameters
				writeAlphaSearchParam();

				// assign option before we dispose

				itsOption = 0;

				// itsOption is set to 0 just before this, so it is already set when the dialog
				// closes.
				dispose();

			}

		} else if (event.getSource().equals(itsDefaultBtn)) {

			// Resets only the visible fields; the parameter objects change only if OK follows.
			defaultValues();

		} else if (event.getSource().equals(itsOptTARadioBtn)) {

			// Same toggling as initPrimerParams, but disabled fields take the Advanced button's
			// background here.
			itsPrimerTargetTmTxtFld.setEnabled(false);

			itsPrimerTmToleranceTxtFld.setEnabled(false);

			itsPrimerTargetTmTxtFld.setBackground(itsAdvPrimerBtn.getBackground());

			itsPrimerTmToleranceTxtFld.setBackground(itsAdvPrimerBtn.getBackground());

			itsPrimerTargetTaTxtFld.setEnabled(true);

			itsPrimerTaToleranceTxtFld.setEnabled(true);

			itsPrimerTargetTaTxtFld.setBackground(Color.white);

			itsPrimerTaToleranceTxtFld.setBackground(Color.white);

		} else if (event.getSource().equals(itsOptTMRadioBtn)) {

			itsPrimerTargetTmTxtFld.setEnabled(true);

			itsPrimerTmToleranceTxtFld.setEnabled(true);

			itsPrimerTargetTmTxtFld.setBackground(Color.white);

			itsPrimerTmToleranceTxtFld.setBackground(Color.white);

			itsPrimerTargetTaTxtFld.setEnabled(false);

			itsPrimerTaToleranceTxtFld.setEnabled(false);

			itsPrimerTargetTaTxtFld.setBackground(itsAdvPrimerBtn.getBackground());

			itsPrimerTaToleranceTxtFld.setBackground(itsAdvPrimerBtn.getBackground());

		} else if (event.getSource().equals(itsHelpBtn)) {

			// Opens help at the topic index given to the constructor.
			new HelpDialog(itsParentFrame, itsHelpIndex).showHelp();

		}
	}
	
	/**
	 * Checks run in order and the first failing rule sets the message; on failure an error box is
	 * shown and false is returned.
	 */
	private boolean isValidParams(){
		
		boolean isValid = true;
		
		// Length of the first selected sequence, read through the parent cast to TopFrame, so the
		// parent must be a TopFrame.
		int len = ((SelectedSeqInfo) ((TopFrame) itsParentFrame).getSelectedSeqInfo().get(0)).getSeqLength();
		
		String msg = "";
		
		try {
			
			int pdtLen = itsMinProductTxtFld.getValue();
			
			int maxLen = itsMaxProductTxtFld.getValue();
			
			int minPrimLen = itsMinPrimerLenTxtFld.getValue();
			
			int dist = itsFromDistBetProbes.getValue();
			
			// Shortest span holding two minimum probes, the minimum gap and one minimum primer:
			// with probe 20, gap 10 and primer 18, this is 20+10+20+18 = 68, so a maximum product
			// of 68 fails and 69 passes.
			int commonLen = (itsMinProbeLenTxtFld.getValue() + dist) + itsMinProbeLenTxtFld.getValue() + minPrimLen;
			
			// Rejects a minimum product as long as the sequence itself; for example, a 100-bp
			// sequence with minimum product 100 fails.
			if(len <= pdtLen){
				
				isValid = false;
				
				msg = PrimerBundle.getValue("MIN_PDT_LEN");
				
			}else if(dist >= maxLen){
				
				msg = AlphaProbeBundle.getValue("MIN_DIS_BET_PROBES_EXCEEDS");
				
				isValid = false;
				
			}else if(commonLen >= maxLen){
				
				msg = AlphaProbeBundle.getValue("MIN_COMMON_AREA_EXCEEDS_PROD_LEN");
				
				isValid = false;
				
			}else if((minPrimLen*2) >= maxLen){
				
				
				msg = MSGBundle.getValue("SMALL_PROD_LEN");
				
				isValid = false;
			}
			
			
			
		} catch (Exception e) {
	
			// If a getValue call throws, isValid stays true, the later rules are not reached, and
			// the method returns true.
			e.printStackTrace();
		}
		
		if(!isValid){
			
			// Message titled with the application name, parented to the main frame.
			JOptionPane.showMessageDialog(itsParentFrame, msg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		
		return false;
		
		}
		
		return isValid;
	}

	/**
	 * This method will set the Values in the parameter object.
	 */

	protected boolean setValues() {

		// Failures are printed; setters run before the throwing getter keep their new values, and
		// the method returns true either way.
		try {

			// set primer parameters..

			setPrimerParams();

			// set variable of prob parameters..

			setProbeParams();

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return true;

	}

	private void setPrimerParams() throws TKOutOfRangeException {

		// The primer object receives every field, including those disabled by the current Ta/Tm
		// choice.
		itsPrimerParameters.setMinLength(itsMinPrimerLenTxtFld.getValue());

		itsPrimerParameters.setMaxLength(itsMaxPrimerLenTxtFld.getValue());

		itsPrimerParameters.setMinProductLen(itsMinProductTxtFld.getValue());

		itsPrimerParameters.setMaxProductLen(itsMaxProductTxtFld.getValue());

		itsPrimerParameters.setIdealTm(itsPrimerTargetTmTxtFld.getValue());

		itsPrimerParameters.setTmTolerance(itsPrimerTmToleranceTxtFld.getValue());

		itsPrimerParameters.setIdealTa(itsPrimerTargetTaTxtFld.getValue());

		itsPrimerParameters.setTaTolrence(itsPrimerTaToleranceTxtFld.getValue());

		// The Ta button's state is not stored separately; it is implied as the opposite of
		// optimizeTm.
		itsPrimerParameters.setOptimizeTm(itsOptTMRadioBtn.isSelected());

	}

	private void setProbeParams() throws TKOutOfRangeException {

		// Maximum probe length is stored before the minimum.
		itsProbeParameters.setMaxLength(itsMaxProbeLenTxtFld.getValue());

		itsProbeParameters.setMinLength(itsMinProbeLenTxtFld.getValue());

		// The acceptor value and tolerance also go through setAcceptorExcessTm and
		// setAcceptorExcessTmTol below; both setter pairs receive the same two field values.
		itsProbeParameters.setAcceptorTm(itsAcceptorTmTxtFld.getValue());

		itsProbeParameters.setAcceptorTmTolerance(itsAcceptorTmToleranceTxtFld.getValue());

		itsProbeParameters.setDonorTm(itsDonorTmTxtFld.getValue());

		itsProbeParameters.setDonorTmTolerance(itsDonorTmToleranceTxtFld.getValue());

		itsProbeParameters.setMaxAlphaProbesDist(itsToDistBetProbes.getValue());

		itsProbeParameters.setMinAlphaProbesDist(itsFromDistBetProbes.getValue());

		itsProbeParameters.setAlternateOligoCount(itsProbeNoTxtFld.getValue());

		// Each direction flag is copied from its radio; if neither button is selected, both flags
		// are stored false.
		itsProbeParameters.setOutputSenseProbe(itsSensePrbRBtn.isSelected());

		itsProbeParameters.setOutputAntiSenseProbe(itsAntiSensePrbRBtn.isSelected());

		itsProbeParameters.setAcceptorExcessTm(itsAcceptorTmTxtFld.getValue());

		itsProbeParameters.setAcceptorExcessTmTol(itsAcceptorTmToleranceTxtFld.getValue());

	}

	/**
	 * This method sets all the default values for all components on this dialog.
	 */
	private void defaultValues() {

		// setSelected fires no action event, so the enable and background toggling in actions()
		// does not run when defaults are restored.
		try {

			// select the target Ta option

			itsOptTARadioBtn.setSelected(true);

			itsOptTMRadioBtn.setSelected(false);

			// Defaults come from the same parameter objects whose getters seeded the fields.
			itsMinPrimerLenTxtFld.setValue(itsPrimerParameters.getMinLengthDefault());

			itsMaxPrimerLenTxtFld.setValue(itsPrimerParameters.getMaxLengthDefault());

			itsMinProductTxtFld.setValue(itsPrimerParameters.getMinProductLenDefault());

			itsMaxProductTxtFld.setValue(itsPrimerParameters.getMaxProductLenDefault());

			itsPrimerTargetTmTxtFld.setValue(itsPrimerParameters.getIdealTmDefault());

			itsPrimerTmToleranceTxtFld.setValue(itsPrimerParameters.getTmToleranceDefault());

			itsPrimerTargetTaTxtFld.setValue(itsPrimerParameters.getIdealTaDefault());

			itsPrimerTaToleranceTxtFld.setValue(itsPrimerParameters.getDefaultTaTolrence());

			itsMaxProbeLenTxtFld.setValue(itsProbeParameters.getMaxLengthDefault());

			itsMinProbeLenTxtFld.setValue(itsProbeParameters.getMinLengthDefault());

			itsAcceptorTmTxtFld.setValue(itsProbeParameters.getAcceptorExcessTmDefault());

			itsAcceptorTmToleranceTxtFld.setValue(itsProbeParameters.getAcceptorExcessTmTolDefault());

			itsDonorTmTxtFld.setValue(itsProbeParameters.getDonorTmDefault());

			itsDonorTmToleranceTxtFld.setValue(itsProbeParameters.getDonorTmToleranceDefault());

			itsToDistBetProbes.setValue(itsProbeParameters.getMaxAlphaProbeDistDefault());

			itsFromDistBetProbes.setValue(itsProbeParameters.getMinAlphaProbeDistDefault());

			// The sense/antisense radios are left as they are.
			itsProbeNoTxtFld.setValue(itsProbeParameters.getAltOligoCountDefault());

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/***************************************************************************
	 * This method is used to create all panels and place them to particular
	 * location on dialog, this method make user of two sub methods
	 * createPrimerPanel() and createAlphaPanel().
	 */
	protected void setLayout() {

		getContentPane().add(createPrimerPanel(), BorderLayout.NORTH);
		getContentPane().add(createAlphaPanel(), BorderLayout.CENTER);
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);

	}

	/**
	 * This method creates the north panel for primer parameters.
	 * 
	 * @return returns the JPanel.
	 */
	private JPanel createPrimerPanel() {

		// cLBL and degCLBL go in the Ta row; the Tm row gets new labels because a Swing component
		// can have only one parent.
		JLabel cLBL = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));

		JLabel degCLBL = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));

		JLabel minMaxLenLBL = new JLabel(MenuBundle.getValue("TO_LBL"));

		JLabel minMaxProuctLenLBL = new JLabel(MenuBundle.getValue("TO_LBL"));

		// Despite its name, this label shows the base-pair unit after the maximum primer length.
		JLabel degCLBL1 = new JLabel(MenuBundle.getValue("BP_LBL"));

		// set target properties

		itsOptTARadioBtn.setMargin(new Insets(0, 2, 0, 2));

		itsOptTARadioBtn.setText(MenuBundle.getValue("TARGET_TA_RADIOBTN"));

		itsOptTARadioBtn.setMnemonic('A');

		itsOptTMRadioBtn.setMargin(new Insets(0, 2, 0, 2));

		itsOptTMRadioBtn.setText(MenuBundle.getValue("TARGET_TM_RADIOBTN"));

		itsOptTMRadioBtn.setMnemonic('T');

		ButtonGroup targetGroup = new ButtonGroup();

		targetGroup.add(itsOptTARadioBtn);

		targetGroup.add(itsOptTMRadioBtn);

		JLabel primerLenLBL = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));

		primerLenLBL.setDisplayedMnemonic('L');

		primerLenLBL.setLabelFor(itsMinPrimerLenTxtFld);

		JLabel alphaLBL = new JLabel(AlphaProbeBundle.getValue("ALPHASCREEN_AMPLICON_LBL"));

		alphaLBL.setDisplayedMnemonic('M');

		alphaLBL.setLabelFor(itsMinProductTxtFld);

		// add the Radio buttons and labels, component to panel, using
		// constraints

		JPanel radioPnl = new JPanel(new GridLayout(0, 1));

		// The single-column radio grid lines up row by row with intFldPnl1: Tm, Ta, primer length,
		// product length.
		radioPnl.add(itsOptTMRadioBtn);

		radioPnl.add(itsOptTARadioBtn);

		radioPnl.add(primerLenLBL);

		radioPnl.add(alphaLBL);

		// fields and labels

		JPanel targetPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

		targetPnl.add(itsPrimerTargetTmTxtFld);

		targetPnl.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));

		targetPnl.add(itsPrimerTmToleranceTxtFld);

		targetPnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

		JPanel targetPnl1 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		targetPnl1.add(itsPrimerTargetTaTxtFld);

		targetPnl1.add(cLBL);

		targetPnl1.add(itsPrimerTaToleranceTxtFld);

		targetPnl1.add(degCLBL);

		// The difference between the tolerance label and the "to" label widths, in characters,
		// sizes the spacer below.
		int primerWidth = cLBL.getText().length();

		JPanel plannedPrimerPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

		plannedPrimerPnl.add(itsMinPrimerLenTxtFld);

		plannedPrimerPnl.add(minMaxLenLBL);

		int primerLBLWidth = minMaxLenLBL.getText().length();

		// spacer label so the length and product rows line up with the Ta row

		String temp = new String();

		int j;

		// The loop runs width difference plus one times: a 5-character range label and a
		// 2-character "to" give 4 spaces; equal widths give 1 space; a wider "to" label gives an
		// empty spacer.
		for (j = 0; j <= (primerWidth - primerLBLWidth); j++) {

			temp = temp + " ";
		}

		plannedPrimerPnl.add(new JLabel(temp));

		plannedPrimerPnl.add(itsMaxPrimerLenTxtFld);

		plannedPrimerPnl.add(degCLBL1);

		JPanel plannedPrimerPnl1 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		plannedPrimerPnl1.add(itsMinProductTxtFld);

		plannedPrimerPnl1.add(minMaxProuctLenLBL);

		// The same spacer string is reused so the product row's maximum field lines up with the
		// length row; this row has no unit label.
		plannedPrimerPnl1.add(new JLabel(temp));

		plannedPrimerPnl1.add(itsMaxProductTxtFld);

		JPanel intFldPnl1 = new JPanel();

		intFldPnl1.setLayout(new GridLayout(0, 1));

		intFldPnl1.add(targetPnl);

		intFldPnl1.add(targetPnl1);

		intFldPnl1.add(plannedPrimerPnl);

		intFldPnl1.add(plannedPrimerPnl1);

		// all in one panel

		JPanel allPnl = new JPanel(new GridLayout(1, 0));

		allPnl.add(radioPnl);

		allPnl.add(intFldPnl1);

		// Puts the primer Advanced button right-aligned under the primer fields.
		JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		btnPnl.add(itsAdvPrimerBtn);

		JPanel p = new JPanel();

		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

		p.add(allPnl);

		p.add(btnPnl);

		JPanel primerPnl = new JPanel();

		primerPnl.setLayout(new BoxLayout(primerPnl, BoxLayout.Y_AXIS));

		primerPnl.setAlignmentX(Component.LEFT_ALIGNMENT);

		// The title is a literal string, while every other label in this file comes from a bundle.
		p.setBorder(BorderFactory.createTitledBorder("Primer parameters"));

		primerPnl.add(p);

		// return JPanel

		return primerPnl;

	}

	/**
	 * The method creates the Alpha probe design panel.
	 * 
	 * @return the panel for Alpha probe creation
	 */
	private JPanel createAlphaPanel() {

		// create alpha screen Component

		JPanel alphaPnl = new JPanel();

		// Five single-column grids sit side by side: labels, minimum/value fields, "to"/±
		// separators, maximum/tolerance fields, and units. Each is padded with empty labels to
		// seven rows so the rows line up across the columns.
		alphaPnl.setLayout(new BoxLayout(alphaPnl, BoxLayout.X_AXIS));

		JLabel lengthrange_LBL = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));

		lengthrange_LBL.setDisplayedMnemonic('R');

		lengthrange_LBL.setLabelFor(itsMinProbeLenTxtFld);

		JLabel donorProbe_LBL = new JLabel(AlphaProbeBundle.getValue("DONOR_PROBE_TM_LBL"));

		donorProbe_LBL.setDisplayedMnemonic('O');

		donorProbe_LBL.setLabelFor(itsDonorTmTxtFld);

		JLabel acceptorProbe_LBL = new JLabel(AlphaProbeBundle.getValue("ACCEP_PROBE_TM_LBL"));

		acceptorProbe_LBL.setDisplayedMnemonic('E');

		acceptorProbe_LBL.setLabelFor(itsAcceptorTmTxtFld);

		// Row three's label joins the acceptor label with the donor-plus text and has no mnemonic
		// or labelFor.
		String temp = AlphaProbeBundle.getValue("ACCEP_PROBE_TM_LBL") + " " + AlphaProbeBundle.getValue("DONOR_PROBE_TM_PLUS_LBL");

		JLabel acceptorDonorPlusProbe_LBL = new JLabel(temp);

		JLabel distBtwnProbe_LBL = new JLabel(AlphaProbeBundle.getValue("DIST_BETW_PROBE_LBL"));

		distBtwnProbe_LBL.setDisplayedMnemonic('B');

		distBtwnProbe_LBL.setLabelFor(itsFromDistBetProbes);

		JLabel altProbe_LBL = new JLabel(AlphaProbeBundle.getValue("ALT_PROBE_LBL"));

		altProbe_LBL.setDisplayedMnemonic('P');

		altProbe_LBL.setLabelFor(itsProbeNoTxtFld);

		// sense anti sense probe radio buttons

		itsSensePrbRBtn.setPreferredSize(lengthrange_LBL.getPreferredSize());

		itsAntiSensePrbRBtn.setPreferredSize(lengthrange_LBL.getPreferredSize());

		// probe labels

		JPanel alphaLBLPnl = new JPanel(new GridLayout(0, 1, 5, 5));

		alphaLBLPnl.add(lengthrange_LBL);

		alphaLBLPnl.add(donorProbe_LBL);

		alphaLBLPnl.add(acceptorDonorPlusProbe_LBL);

		alphaLBLPnl.add(distBtwnProbe_LBL);

		alphaLBLPnl.add(altProbe_LBL);

		alphaLBLPnl.add(itsSensePrbRBtn);

		alphaLBLPnl.add(itsAntiSensePrbRBtn);

		// probe fields

		JPanel alphaFldPnl = new JPanel(new GridLayout(0, 1, 5, 5));

		alphaFldPnl.add(itsMinProbeLenTxtFld);

		alphaFldPnl.add(itsDonorTmTxtFld);

		alphaFldPnl.add(itsAcceptorTmTxtFld);

		alphaFldPnl.add(itsFromDistBetProbes);

		alphaFldPnl.add(itsProbeNoTxtFld);

		// Fillers bring this column to seven rows to match the five labels and two radios.
		JLabel filler1 = new JLabel("");

		JLabel filler2 = new JLabel("");

		alphaFldPnl.add(filler1);

		alphaFldPnl.add(filler2);

		JPanel alphaTODPnl = new JPanel(new GridLayout(0, 1, 5, 5));

		alphaTODPnl.add(new JLabel(" " + MenuBundle.getValue("TO_LBL")));

		alphaTODPnl.add(new JLabel(" " + MenuBundle.getValue("C_DEGREE_LBL") + "  " + MenuBundle.getValue("PLUS_MINUS")));

		alphaTODPnl.add(new JLabel(" " + MenuBundle.getValue("C_DEGREE_LBL") + "  " + MenuBundle.getValue("PLUS_MINUS")));

		alphaTODPnl.add(new JLabel(" " + MenuBundle.getValue("TO_LBL")));

		// Rows five to seven have no separator: the probe count row has a single field, and the
		// radio rows have none.
		alphaTODPnl.add(new JLabel(""));

		alphaTODPnl.add(new JLabel(""));

		alphaTODPnl.add(new JLabel(""));

		JPanel alphaORDPnl = new JPanel(new GridLayout(0, 1, 5, 5));

		alphaORDPnl.add(itsMaxProbeLenTxtFld);

		alphaORDPnl.add(itsDonorTmToleranceTxtFld);

		alphaORDPnl.add(itsAcceptorTmToleranceTxtFld);

		alphaORDPnl.add(itsToDistBetProbes);

		JLabel filler3 = new JLabel("");

		JLabel filler4 = new JLabel("");

		JLabel filler5 = new JLabel("");

		alphaORDPnl.add(filler3);

		alphaORDPnl.add(filler4);

		alphaORDPnl.add(filler5);

		// The horizontal gap is 2 here instead of 5; with one column it has no visible effect.
		JPanel alphaUnitPnl = new JPanel(new GridLayout(0, 1, 2, 5));

		alphaUnitPnl.add(new JLabel(" " + MenuBundle.getValue("BP_LBL")));

		alphaUnitPnl.add(new JLabel(" " + MenuBundle.getValue("C_DEGREE_LBL")));

		alphaUnitPnl.add(new JLabel(" " + MenuBundle.getValue("C_DEGREE_LBL")));

		alphaUnitPnl.add(new JLabel(""));

		alphaUnitPnl.add(new JLabel(""));

		alphaUnitPnl.add(new JLabel(""));

		alphaUnitPnl.add(new JLabel(""));

		JPanel alphaBtnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		alphaBtnPnl.add(itsAlphaAdvBtn);

		alphaPnl.add(alphaLBLPnl);

		alphaPnl.add(alphaFldPnl);

		alphaPnl.add(alphaTODPnl);

		alphaPnl.add(alphaORDPnl);

		alphaPnl.add(alphaUnitPnl);

		JPanel alphaPanel = new JPanel(new VerticalFlowLayout());

		// A vertical flow keeps the probe Advanced button below the grid columns.
		alphaPanel.setBorder(BorderFactory.createTitledBorder(AlphaProbeBundle.getValue("PROBE_PARAM_BORDER")));

		alphaPanel.add(alphaPnl);

		alphaPanel.add(alphaBtnPnl);

		return alphaPanel;
	}

	/**
	 * This method is used to create the button panel for this dialog and return
	 * that panel to the caller .
	 * 
	 * @return a panel containing all button used.
	 */
	private JPanel getBtnPanel() {

		// create panel with border layout

		JPanel bottomPnl = new JPanel();

		// Default goes west; OK, Cancel and Help go east in a grid that gives them equal sizes.
		bottomPnl.setLayout(new BorderLayout());

		// create another panel with grid layout to easy addition of button.

		JPanel p = new JPanel();

		p.setLayout(new GridLayout(1, 3, 5, 5));

		// OK, Cancel and Help are inherited from the base dialog.
		p.add(itsOkBtn);

		p.add(itsCancelBtn);

		p.add(itsHelpBtn);

		bottomPnl.add(itsDefaultBtn, BorderLayout.WEST);

		bottomPnl.add(p, BorderLayout.EAST);

		bottomPnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// return panel

		return bottomPnl;
	}

	private AlphaSearchParameters readAlphaParam() {

		AlphaSearchParameters param = null;

		try {

			// The path is the working directory, then the data folder name, then the parameter
			// file name, joined with the platform separator; writeAlphaSearchParam builds the same
			// path.
			ObjectInputStream paraStream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
					+ System.getProperty("file.separator") + AlphaProbeBundle.getValue("ALPHASCREEN_PARAM_FILE")));

			// The cast fails if the file holds another type; that failure, like a missing file,
			// ends in the catch below.
			param = (AlphaSearchParameters) paraStream.readObject();

			paraStream.close();

		} catch (Exception ex) {

		}

		// Any read failure is silently replaced by a new parameters object, so the dialog opens
		// with that object's values.
		if (param == null) {

			param = new AlphaSearchParameters();
		}

		return param;

	}

	private void writeAlphaSearchParam() {

		try {

			// A new wrapper is built around the current primer and probe objects, replacing the
			// loaded one, so getParameters returns what was written.
			itsSearchParameters = new AlphaSearchParameters();

			itsSearchParameters.setAlphaProbeParameters(itsProbeParameters);

			itsSearchParameters.setAlphaPrimerParameters(itsPrimerParameters);

			// Creating the output stream overwrites the previous file.
			ObjectOutputStream paraStream = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
					+ System.getProperty("file.separator") + AlphaProbeBundle.getValue("ALPHASCREEN_PARAM_FILE")));

			paraStream.writeObject(itsSearchParameters);

			paraStream.close();

		} catch (IOException ex) {

			// Only IOException is caught; the failure is printed and the dialog still closes as
			// accepted.
			ex.printStackTrace();
		}

	}

	/**
	 * Validates the text of the focused field before the dialog is accepted.
	 * 
	 * @return the boolean value
	 */

	private boolean checkBounds() {

		// Only the field holding focus is validated, because other fields check themselves on
		// focus loss; if focus is on a non-text component, the result is true.
		boolean valid = true;

		Component focusOwner = getFocusOwner();

		if (focusOwner instanceof PJTextField) {

			valid = ((PJTextField) focusOwner).validateText();

			try {

				// On failure, getValue is called only to trigger the field's range check; its
				// result is discarded and any out-of-range exception is printed.
				if (!valid) {

					// read the value only for its range check

					if (focusOwner instanceof IntegerField) {

						((IntegerField) focusOwner).getValue();
					}

					if (focusOwner instanceof FloatField) {

						((FloatField) focusOwner).getValue();
					}
				}

			} catch (TKOutOfRangeException ex) {

				ex.printStackTrace();
			}
		}

		// The result is validateText's answer, not the range check's.
		return valid;

	}

	/**
	 * This method sets the focus order of the components..
	 * 
	 */
	private void adjustFoucusOrder() {

		// The chain runs from the primer Advanced button through every probe field pair to the
		// sense radio; from the antisense radio, focus goes to the probe Advanced button.
		itsAdvPrimerBtn.setNextFocusableComponent(itsMinProbeLenTxtFld);

		itsMinProbeLenTxtFld.setNextFocusableComponent(itsMaxProbeLenTxtFld);

		itsMaxProbeLenTxtFld.setNextFocusableComponent(itsDonorTmTxtFld);

		itsDonorTmTxtFld.setNextFocusableComponent(itsDonorTmToleranceTxtFld);

		itsDonorTmToleranceTxtFld.setNextFocusableComponent(itsAcceptorTmTxtFld);

		itsAcceptorTmTxtFld.setNextFocusableComponent(itsAcceptorTmToleranceTxtFld);

		itsAcceptorTmToleranceTxtFld.setNextFocusableComponent(itsFromDistBetProbes);

		itsFromDistBetProbes.setNextFocusableComponent(itsToDistBetProbes);

		itsToDistBetProbes.setNextFocusableComponent(itsProbeNoTxtFld);

		itsProbeNoTxtFld.setNextFocusableComponent(itsSensePrbRBtn);

		itsAntiSensePrbRBtn.setNextFocusableComponent(itsAlphaAdvBtn);
	}

	/**
	 * This method returns the parameters.
	 * 
	 * @return java.lang.Object the parameter object.
	 */
	public Object getParameters() {

		// Before OK, this is the object loaded from disk; after OK, it is the new wrapper that was
		// saved.
		return itsSearchParameters;
	}

	protected Component getIntiatorComponent() {

		// The minimum primer length field, the first field in the layout, is the component
		// reported to the base dialog.
		return itsMinPrimerLenTxtFld;
	}
}
