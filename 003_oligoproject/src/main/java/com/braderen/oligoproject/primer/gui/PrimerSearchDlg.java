/*
 * Builds the modal dialog that collects primer search settings. It loads the last saved
 * PrimerParameters from a serialized file in the data folder and writes them back when a search is
 * accepted. The constructor reads the parameters, builds every field from their values, lays the
 * fields out in a primer panel and a primer pair panel, then packs and centers the dialog. The
 * same PrimerParameters object is shared with an AdvancePrimerSearchDlg, so both dialogs copy
 * their fields into it before the search checks run. Listeners enable or disable dependent fields
 * from the Ta/Tm radio pair, the search location combo box and the max bases check box.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.PrimerBundle;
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
import java.awt.Insets;
import java.awt.Toolkit;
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
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * On an accepted search, actions sets the inherited itsOption to PRIMER_PARAM; after Default it
 * sets it to DEFAULT_OPTION. getParameters returns the shared parameters object the fields were
 * copied into.
 */
@SuppressWarnings("serial")
public class PrimerSearchDlg extends PAbstractDlg {

	/** Itemlistener for radio button. */
	private class RBtnItemListener implements ItemListener {
		/**
		 * Item listener on the basic parameter filed of primer design dialog.
		 * Enables or disable the fields corresponding to the radio button
		 * selected.
		 * 
		 * @param itemEvent
		 */
		public void itemStateChanged(ItemEvent itemEvent) {
			// The source is cast without a check, so this listener may only be added to the two
			// radio buttons. It ignores whether the event is a select or a deselect, so the
			// deselected button's branch also runs; the final state is right because ButtonGroup
			// fires the old button's deselect before the new button's select.
			JRadioButton radioBtn = (JRadioButton) itemEvent.getSource();

			// Buttons are told apart by label text, so these keys must match the texts set on the
			// radio buttons in basicParamPanel.
			if (radioBtn.getText().equals(
					MenuBundle.getValue("TARGET_TA_RADIOBTN"))) {
				itsTargetTATextFld.setEnabled(true);
				itsTaToleranceTextFld.setEnabled(true);
				itsTmToleranceTextFld.setEnabled(false);
				itsTargetTMTextFld.setEnabled(false);

			}
			if (radioBtn.getText().equals(
					MenuBundle.getValue("TARGET_TM_RADIOBTN"))) {
				itsTmToleranceTextFld.setEnabled(true);
				itsTargetTMTextFld.setEnabled(true);
				itsTargetTATextFld.setEnabled(false);
				itsTaToleranceTextFld.setEnabled(false);

			}

		}
	}

	/**
	 * Preferred size of a label showing the AMPLICON_RADIOBTN text; basicParamPanel gives the
	 * length label this size.
	 */
	Dimension itsMaxLblSize = new JLabel(MenuBundle
			.getValue("AMPLICON_RADIOBTN")).getPreferredSize();;

	/**
	 * Preferred size of a label showing the C_RANGE_LBL text; pairParamPanel gives its "to" label
	 * this size.
	 */
	Dimension itsCRangeSize = new JLabel(MenuBundle
			.getValue("C_RANGE_LBL")).getPreferredSize();
	
	/** Check box enabling the max bases from end field. */
	JCheckBox itsMaxBasesFEndChkBox;

	/**
	 * Check box for avoiding primers with heterodimers in the 3'.
	 **/
	private JCheckBox itsAvoidCHomologyChkBox;

	/**
	 * Boolean to store whether check box is enable or disable.
	 */
	private boolean isHomologyMayAvoid;

	/**
	 * Column size for the different fields of the dialog.
	 */
	private final int COL_SIZE = 6;

	/**
	 * Max digite will be type in field.
	 */
	private final int MAX_DIGITES = 6;

	/** parameters for single primer */
	public static final int PRIMER_PARAM = 0;

	/** Parameter for primer pair */
	public static final int PRIMER_PAIR_PARAM = 1;

	/** Range of primer length. */
	private final int LENGTH_RANGE = 25;

	/** return value when default is pressed */
	public static final int DEFAULT_OPTION = 2;

	/** Default button. */
	private JButton itsDefaultButton;

	/** Radio button for target ta. */
	private JRadioButton itsOptTARadioBtn;

	/** Radio button for target tm. */
	private JRadioButton itsOptTMRadioBtn;

	/** Fied for target ta. */
	private FloatField itsTargetTATextFld;

	/** Field for target tm. */
	private FloatField itsTargetTMTextFld;

	/** Field for ta tolerance. */
	private FloatField itsTaToleranceTextFld;

	/** Field for tm tolerance. */
	private FloatField itsTmToleranceTextFld;

	/** Field for min primer length. */
	private IntegerField itsMinPrimerLenTextFld;

	/** Field for max primer length. */
	private IntegerField itsMaxPrimerLenTextFld;

	/** Field for min product length. */
	private IntegerField itsMinProductTextFld;

	/** Field for max product length. */
	private IntegerField itsMaxProductTextFld;

	/** Field for max bases from end. */
	private IntegerField itsMaxBasesFromEndTextFld;

	/** Combo box for primer location. */
	private JComboBox<String> itsPrimerLocCmbBox;

	/** Field for primer number. */
	private IntegerField itsPrimerNoTxtFld;

	/** Primer parameters object. */
	private PrimerParameters itsPrimerSearchParams;

	/** Dialog for advaned setting. */
	private AdvancePrimerSearchDlg itsAdvanceDlg;

	/** Advance button for basic parameters. */
	private JButton itsAdvanceBtn;

	/** Advance button for pair primer paramters. */
	private JButton itsPrimerAdvanceBtn;

	/** Html help file. */
	private String itsHelpIndex = "";

	/** Html help file for parent. */
	private String itsHelpAdvIndex = "";

	/**
	 * Method get search parameters.
	 * 
	 * @return Object
	 */
	public Object getParameters() {
		// Returns the shared object itself, not a copy; it holds the values read at construction
		// until setValues copies the fields into it.
		return itsPrimerSearchParams;
	}

	/**
	 * Constructor of PrimerSearchDlg
	 * 
	 * @param topFrame TopFrame
	 * @param isHomologyMayAvoid whether the avoid homology check box is enabled.
	 * @param helpIndex Html help file.
	 * @param parentIndex Html help file for parent.
	 */
	public PrimerSearchDlg(TopFrame topFrame, boolean isHomologyMayAvoid,
			String helpIndex, String parentIndex) {
		super(topFrame, MSGBundle.getValue("PRIMER_PARAM_DLG_TITLE"));
		// Parameters must be loaded before initializeComponents, because every field and check box
		// takes its starting value from this object.
		itsPrimerSearchParams = readPrimerParam();
		itsPrimerSearchParams.setMultiplex(false);
		// The help indexes are stored before initializeComponents, which passes them to the
		// AdvancePrimerSearchDlg it creates.
		itsHelpIndex = helpIndex;
		itsHelpAdvIndex = parentIndex;
		this.isHomologyMayAvoid = isHomologyMayAvoid;
		initializeComponents();
		// Layout runs after initialization because the panel builders add the fields created
		// there.
		setLayout();
		pack();
		addWindowListener(new PrimerSearchDlgClosure(this));

	}

	@Override
	public void pack() {
		super.pack();
		// Modality is set before the dialog is shown, so showing it blocks the caller until the
		// dialog is disposed.
		setModal(true);
		setResizable(false);
		// Centers the dialog: on a 1920x1080 screen a 600x400 dialog is placed at (660, 340).
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		this.setLocation(d.width / 2 - frameSize.width / 2, d.height / 2
				- frameSize.height / 2);
	}

	/**
	 * Set layout of dialog.
	 */
	protected void setLayout() {

		// The parameter panels fill the center and the button row sits at the bottom.
		getContentPane().add(basicParamPanel(), BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);

	}

	/**
	 * Intialize various components.
	 */
	protected void initializeComponents() {
		// Runs before the inherited itsHelpBtn and itsCancelBtn are configured further down.
		super.initializeComponents();
		try {
			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsPrimerAdvanceBtn = new JButton(
					MenuBundle.getValue("ADVANCE_BTN"));
			itsMaxBasesFEndChkBox = new JCheckBox(
					MenuBundle.getValue("MAX_BP_LBL"));
			itsMaxBasesFEndChkBox.setMnemonic(KeyEvent.VK_B);
			// Ticking the check box enables the max bases from end field and unticking disables
			// it.
			itsMaxBasesFEndChkBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					itsMaxBasesFromEndTextFld
							.setEnabled(itsMaxBasesFEndChkBox.isSelected());

				}

			});
			itsMaxBasesFEndChkBox.setSelected(itsPrimerSearchParams
					.isMaxBasesFromEndCheck());

			itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle
					.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
			itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_C);
			// When the constructor flag is false the check box stays disabled, and setValues then
			// stores avoid homology as false.
			itsAvoidCHomologyChkBox.setEnabled(isHomologyMayAvoid);
			itsAvoidCHomologyChkBox.setSelected(itsPrimerSearchParams
					.isCHomologyChBxSelected());

			// The advanced dialog receives this same parameters object, so its setAdvanceValues
			// writes into the object this dialog returns.
			itsAdvanceDlg = new AdvancePrimerSearchDlg(itsPrimerSearchParams,
					this, itsHelpIndex, itsHelpAdvIndex);

			// Each numeric field is built from the stored value, the matching LR and UR values and
			// a default; defaultValues later restores that default.
			itsMinPrimerLenTextFld = new IntegerField(itsPrimerSearchParams
					.getMinLength(), itsPrimerSearchParams.getMinLengthLR(),
					itsPrimerSearchParams.getMinLengthUR(),
					itsPrimerSearchParams.getMinLengthDefault());
			itsMinPrimerLenTextFld.validateOnFocusLost(true);

			itsMinPrimerLenTextFld.setColumns(COL_SIZE);

			itsMaxPrimerLenTextFld = new IntegerField(itsPrimerSearchParams
					.getMaxLength(), itsPrimerSearchParams.getMaxLengthLR(),
					itsPrimerSearchParams.getMaxLengthUR(),
					itsPrimerSearchParams.getMaxLengthDefault());
			itsMaxPrimerLenTextFld.validateOnFocusLost(true);
			itsMaxPrimerLenTextFld.setColumns(COL_SIZE);

			itsOptTARadioBtn = new JRadioButton();
			itsOptTMRadioBtn = new JRadioButton();

			itsTargetTATextFld = new FloatField(itsPrimerSearchParams
					.getIdealTa(), itsPrimerSearchParams.getIdealTaLR(),
					itsPrimerSearchParams.getIdealTaUR(),
					itsPrimerSearchParams.getIdealTaDefault(), MAX_DIGITES);
			itsTargetTATextFld.validateOnFocusLost(true);
			itsTargetTATextFld.setColumns(COL_SIZE);

			itsTargetTMTextFld = new FloatField(itsPrimerSearchParams
					.getIdealTm(), itsPrimerSearchParams.getIdealTmLR(),
					itsPrimerSearchParams.getIdealTmUR(),itsPrimerSearchParams.getIdealTmDefault(),
					MAX_DIGITES);
			itsTargetTMTextFld.validateOnFocusLost(true);
			itsTargetTMTextFld.setColumns(COL_SIZE);

			itsTaToleranceTextFld = new FloatField(itsPrimerSearchParams
					.getTaTolrence(), itsPrimerSearchParams.getTaTolrenceLR(),
					itsPrimerSearchParams.getTaTolrenceUR(), itsPrimerSearchParams
					.getDefaultTaTolrence(), MAX_DIGITES);
			itsTaToleranceTextFld.validateOnFocusLost(true);
			itsTaToleranceTextFld.setColumns(COL_SIZE);

			itsTmToleranceTextFld = new FloatField(itsPrimerSearchParams
					.getTmTolerance(), itsPrimerSearchParams.getTmToleranceLR(),
					itsPrimerSearchParams.getTmToleranceUR(), itsPrimerSearchParams
					.getTmToleranceDefault(), MAX_DIGITES);
			itsTmToleranceTextFld.validateOnFocusLost(true);
			itsTmToleranceTextFld.setColumns(COL_SIZE);

			// Exactly one side starts enabled: with getOptimizeTm true the Tm radio is selected
			// and the Tm target and tolerance are enabled, while the Ta pair is disabled.
			itsOptTARadioBtn
					.setSelected(!itsPrimerSearchParams.getOptimizeTm());
			itsTargetTATextFld.setEnabled(!itsPrimerSearchParams
					.getOptimizeTm());
			itsTaToleranceTextFld.setEnabled(!itsPrimerSearchParams
					.getOptimizeTm());

			itsOptTMRadioBtn.setSelected(itsPrimerSearchParams.getOptimizeTm());
			itsTargetTMTextFld.setEnabled(itsPrimerSearchParams.getOptimizeTm());
			itsTmToleranceTextFld.setEnabled(itsPrimerSearchParams
					.getOptimizeTm());

			itsMinProductTextFld = new IntegerField(itsPrimerSearchParams
					.getMinProductLen(), itsPrimerSearchParams
					.getMinProductLenLR(), itsPrimerSearchParams
					.getMinProductLenUR(), itsPrimerSearchParams
					.getMinProductLenDefault());
			itsMinProductTextFld.validateOnFocusLost(true);
			itsMinProductTextFld.setColumns(COL_SIZE);

			itsMaxProductTextFld = new IntegerField(itsPrimerSearchParams
					.getMaxProductLen(), itsPrimerSearchParams
					.getMaxProductLenLR(), itsPrimerSearchParams
					.getMaxProductLenUR(), itsPrimerSearchParams
					.getMaxProductLenDefault());
			itsMaxProductTextFld.validateOnFocusLost(true);
			itsMaxProductTextFld.setColumns(COL_SIZE);

			itsMaxBasesFromEndTextFld = new IntegerField(itsPrimerSearchParams
					.getMaxBasesFromEnd(), itsPrimerSearchParams
					.getMaxBasesFromEndLR(), itsPrimerSearchParams
					.getMaxBasesFromEndUR(), itsPrimerSearchParams
					.getMaxBasesFromEndDefault());
			itsMaxBasesFromEndTextFld.validateOnFocusLost(true);
			itsMaxBasesFromEndTextFld.setColumns(COL_SIZE);
			itsMaxBasesFromEndTextFld
					.setEnabled(itsMaxBasesFEndChkBox.isSelected());

			// Item order fixes the search location index: 0 for 3' end, 1 for 5' end, 2 for
			// anywhere; setValues stores the selected index directly.
			itsPrimerLocCmbBox = new JComboBox<>();
			itsPrimerLocCmbBox.setMaximumRowCount(COL_SIZE);
			itsPrimerLocCmbBox.addItem(MenuBundle.getValue("3END_COMBOBOX_ITEM"));
			itsPrimerLocCmbBox.addItem(MenuBundle.getValue("5END_COMBOBOX_ITEM"));
			itsPrimerLocCmbBox.addItem(MenuBundle
					.getValue("ANYWHERE_COMBOBOX_ITEM"));
			itsPrimerLocCmbBox.setSelectedIndex(itsPrimerSearchParams
					.getSearchLocation());
			// The combo listener is not attached yet, so the anywhere case has to disable the max
			// bases controls here by hand.
			if (itsPrimerLocCmbBox.getSelectedItem().equals(
					MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))) {
				itsMaxBasesFromEndTextFld.setEnabled(false);
				itsMaxBasesFEndChkBox.setEnabled(false);

			}

			itsPrimerNoTxtFld = new IntegerField(itsPrimerSearchParams
					.getAlternateOligoCount(), itsPrimerSearchParams
					.getAltOligoCountLR(), itsPrimerSearchParams
					.getAltOligoCountUR(), itsPrimerSearchParams
					.getAltOligoCountDefault());
			itsPrimerNoTxtFld.validateOnFocusLost(true);
			itsPrimerNoTxtFld.setColumns(COL_SIZE);

			// Keeps the max bases controls in step with the location: anywhere disables both, and
			// any other choice re-enables the check box and enables the field only if the box is
			// ticked.
			itsPrimerLocCmbBox.addActionListener(new ActionListener() {

				/**
				 * This method enables or disables on the basis of item selected
				 * from jcombobox
				 * 
				 * @param ae ActionEvent
				 * 
				 */
				public void actionPerformed(ActionEvent ae) {
					JComboBox<?> combo = (JComboBox<?>) ae.getSource();
					String selectedItem = (String) combo.getSelectedItem();

					if (selectedItem.equals(MenuBundle
							.getValue("ANYWHERE_COMBOBOX_ITEM"))) {
						itsMaxBasesFEndChkBox.setEnabled(false);
						itsMaxBasesFromEndTextFld.setEnabled(false);

					} else {
						itsMaxBasesFEndChkBox.setEnabled(true);
						itsMaxBasesFromEndTextFld
								.setEnabled(itsMaxBasesFEndChkBox.isSelected());

					}
				}

			});
			// The radio listener is attached after the initial setSelected calls, so the enabling
			// done above is what the dialog starts with.
			RBtnItemListener itemListener = new RBtnItemListener();
			itsOptTARadioBtn.addItemListener(itemListener);
			itsOptTMRadioBtn.addItemListener(itemListener);
			itsDefaultButton = new JButton(MenuBundle
					.getValue("DIALOG_BUTTON_DEFAULT"));

			itsDefaultButton.setMnemonic(KeyEvent.VK_D);
			// The OK button is replaced with one labelled Search; that label is also its action
			// command, which actions matches.
			itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));

			// The Help button is sized like the Search button so the row looks even.
			itsHelpBtn.setMaximumSize(itsOkBtn.getPreferredSize());
			itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
			// Only the Search button stays default capable, so Enter in the dialog triggers the
			// search.
			itsCancelBtn.setDefaultCapable(false);
			itsHelpBtn.setDefaultCapable(false);
			itsDefaultButton.setDefaultCapable(false);

			getRootPane().setDefaultButton(itsOkBtn);
			itsOkBtn.grabFocus();
		} catch (TKOutOfRangeException exc) {
			exc.printStackTrace();
			// The saved values are out of range, so the components are built again from the
			// built-in defaults of PrimerParameters.
			itsPrimerSearchParams = new PrimerParameters();
			itsPrimerSearchParams.setMultiplex(false);
			// The rebuild runs this whole method again, so every field and the advanced dialog are
			// recreated from the new parameters object.
			initializeComponents();
			return;
		}
		// This is reached only when every field was built; after an out-of-range exception the
		// rebuild above sets the focus order instead.
		setFocusOrder();

	}

	/**
	 * Set panel for various buttons().
	 * 
	 * @return JPanel
	 */
	private JPanel btnPanel() {
		// Installs the inherited focus manager as the current one for the application, not just
		// for this dialog.
		FocusManager.setCurrentManager(itsTKFldFocusManager);

		JPanel bPanel = new JPanel();
		bPanel.setLayout(new BorderLayout());

		JPanel bPanel1 = new JPanel();
		bPanel1.setLayout(new BoxLayout(bPanel1, BoxLayout.X_AXIS));

		JPanel bPanel0 = new JPanel();

		// The Default button goes alone on the left; Search, Cancel and Help go on the right,
		// separated by 5-pixel gaps.
		bPanel0.add(itsDefaultButton);
		bPanel1.add(itsOkBtn);
		bPanel1.add(Box.createRigidArea(new Dimension(5, 5)));
		bPanel1.add(itsCancelBtn);
		bPanel1.add(Box.createRigidArea(new Dimension(5, 5)));
		bPanel1.add(itsHelpBtn);
		bPanel1.add(Box.createRigidArea(new Dimension(5, 5)));

		// Search and Default send their events through itsBtnListener, which ends in actions.
		itsDefaultButton.addActionListener(itsBtnListener);
		itsOkBtn.addActionListener(itsBtnListener);

		bPanel.add(bPanel0, BorderLayout.WEST);
		bPanel.add(bPanel1, BorderLayout.EAST);

		// These characters and the Escape key are passed to the focus manager's ignore lists; 'D'
		// matches the Default button's mnemonic.
		char[] chars = { 'H', 'D' };
		int[] ints = { KeyEvent.VK_ESCAPE };

		itsTKFldFocusManager.setIgnoreChars(chars);

		itsTKFldFocusManager.setIgnoreKeyEvents(ints);
		TKFldMouseListener topDlgMouseListener = new TKFldMouseListener();

		// The same mouse listener is shared by the Help and Default buttons.
		itsHelpBtn.addMouseListener(topDlgMouseListener);
		itsDefaultButton.addMouseListener(topDlgMouseListener);

		return bPanel;

	}

	/**
	 * Handle the search, default and help button actions.
	 */
	@Override
	protected void actions(ActionEvent e) {

		// Action performed on click of OK button.
		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))) {
			// A false result means the focused field failed validation, and the dialog stays open.
			if (setValues()) {
				// Checks the length spread: min 18 and max 30 give 12, under 25, so the search
				// goes on; min 15 and max 45 give 30 and show the message.
				if ((Math.abs(itsPrimerSearchParams.getMaxLength()
						- itsPrimerSearchParams.getMinLength())) < LENGTH_RANGE) {
					// Math.min keeps the checks right even if the min and max values were entered
					// the other way round.
					int primerLen = Math.min(itsPrimerSearchParams
							.getMinLength(), itsPrimerSearchParams
							.getMaxLength());
					int productLen = Math.min(
							itsPrimerSearchParams.getMinProductLen(),
							itsPrimerSearchParams.getMaxProductLen());

					// When the whole sequence is searched, the product length check is skipped.
					if (!itsPrimerSearchParams.getEntireSeq()) {

						// The product must exceed twice the primer length: primer 18 and product
						// 100 pass (100 > 36), product 30 fails.
						if ((productLen) > (2 * primerLen)) {
							itsOption = PRIMER_PARAM;
							writePrimerParam();
							dispose();
						} else {
							JOptionPane.showMessageDialog(getParent(), MSGBundle
											.getValue("SMALL_PROD_LEN"),
									PApplication.APP_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
						}
					}

					else {
						// Accepted parameters are saved so the next dialog starts with them.
						writePrimerParam();
						itsOption = PRIMER_PARAM;

						dispose();
					}
				} else {
					// The message ends with the limit, for example the OUT_OF_RANGE_DIFF text
					// followed by " 25.".
					JOptionPane.showMessageDialog(getParent(),
							(MSGBundle.getValue("OUT_OF_RANGE_DIFF")) + " "
									+ LENGTH_RANGE + ".",
							PApplication.APP_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
					itsMinPrimerLenTextFld.grabFocus();
				}
			}

		}

		// Action performed on click of default button.
		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
			// Resets the advanced values as well as the basic ones; the dialog stays open, and
			// nothing is copied into the parameters until setValues runs.
			itsAdvanceDlg.defaultAllAdvValues();
			defaultValues();
			itsOption = DEFAULT_OPTION;
		}

		// Action performed on click of HELP button.
		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {

			try {
				// A new HelpDialog is created on each press, using the help index given to the
				// constructor.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}

	/**
	 * Set default values in the fields of the basic parameter part of the
	 * dialog.
	 */
	public void defaultValues() {

		try {
			// Changing the selection fires the radio listener, which re-enables the fields for the
			// default choice.
			itsOptTARadioBtn.setSelected(!itsPrimerSearchParams
					.getDefaultOptimizeTm());
			itsOptTMRadioBtn.setSelected(itsPrimerSearchParams
					.getDefaultOptimizeTm());

			// Each field returns to the default passed to it in initializeComponents.
			itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());

			itsTargetTATextFld.setValue(itsTargetTATextFld.getDefaultValue());

			itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
			
			itsTaToleranceTextFld.setValue(itsTaToleranceTextFld.getDefaultValue());

			itsMinPrimerLenTextFld.setValue(itsMinPrimerLenTextFld
					.getDefaultValue());
			itsMaxPrimerLenTextFld.setValue(itsMaxPrimerLenTextFld
					.getDefaultValue());
			itsPrimerNoTxtFld.setValue(itsPrimerNoTxtFld.getDefaultValue());

			itsMinProductTextFld.setValue(itsMinProductTextFld.getDefaultValue());
			itsMaxProductTextFld.setValue(itsMaxProductTextFld.getDefaultValue());

			itsMaxBasesFromEndTextFld.setValue(itsMaxBasesFromEndTextFld.getDefaultValue());
			
			// Index 2 is the anywhere item; selecting it fires the combo listener, which disables
			// the max bases controls.
			itsPrimerLocCmbBox.setSelectedIndex(2);

			// A disabled homology check box is left as it is.
			if (itsAvoidCHomologyChkBox.isEnabled()) {
				itsAvoidCHomologyChkBox.setSelected(true);
			}
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set values in field of dialog to object.
	 * 
	 * @return false if the focused field holds an invalid value, true otherwise
	 */
	public boolean setValues() {
		try {
			// Only the focused field is checked here, since the other fields are checked when they
			// lose focus.
			Component initiator = this.getFocusOwner();

			if (initiator instanceof PJTextField) {
				boolean valid = ((PJTextField) initiator).validateText();
				if (!valid) {
					// The value read here is not kept; a TKOutOfRangeException it raises is caught
					// at the end of this method.
					if (initiator instanceof IntegerField) {
						((IntegerField) initiator).getValue();
					}

					if (initiator instanceof FloatField) {
						((FloatField) initiator).getValue();
					}
					// Returns false before anything is copied, so the parameters keep their
					// earlier values.
					return valid;
				}
			}

			// The Tm radio state decides between Tm and Ta; both targets and both tolerances are
			// stored either way.
			itsPrimerSearchParams.setOptimizeTm(itsOptTMRadioBtn.isSelected());
			itsPrimerSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
			itsPrimerSearchParams.setIdealTa(itsTargetTATextFld.getValue());
			itsPrimerSearchParams.setTmTolerance(itsTmToleranceTextFld
					.getValue());
			itsPrimerSearchParams.setTaTolrence(itsTaToleranceTextFld
					.getValue());
			itsPrimerSearchParams.setMinLength(itsMinPrimerLenTextFld
					.getValue());

			itsPrimerSearchParams.setMaxLength(itsMaxPrimerLenTextFld
					.getValue());
			int selectItem = itsPrimerLocCmbBox.getSelectedIndex();
			itsPrimerSearchParams.setSearchLocation(selectItem);

			itsPrimerSearchParams.setAlternateOligoCount(itsPrimerNoTxtFld
					.getValue());
			itsPrimerSearchParams.setMinProductLen(itsMinProductTextFld
					.getValue());
			itsPrimerSearchParams.setMaxProductLen(itsMaxProductTextFld
					.getValue());

			itsPrimerSearchParams.setMaxBasesFromEnd(itsMaxBasesFromEndTextFld
					.getValue());

			// Avoid homology can be true only when the check box is enabled and ticked.
			if (itsAvoidCHomologyChkBox.isEnabled()) {
				itsPrimerSearchParams
						.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
			} else {
				itsPrimerSearchParams.setAvoidCHomology(false);
			}
			// Template structure avoidance is always stored as false from this dialog.
			itsPrimerSearchParams.setAvoidTemplateStruct(false);
			
			// The raw tick state is saved apart from the effective flag, so initializeComponents
			// can restore the box even when it was disabled.
			itsPrimerSearchParams.setAvoidChBxSelected(itsAvoidCHomologyChkBox
					.isSelected());
			// Saves the check box state that initializeComponents reads back into
			// itsMaxBasesFEndChkBox.
			itsPrimerSearchParams
					.setMaxBasesFromEndCheck(itsMaxBasesFEndChkBox
							.isSelected());
			// The advanced dialog copies its own fields into the shared parameters last.
			itsAdvanceDlg.setAdvanceValues();
		} catch (TKOutOfRangeException e) {
			// After a caught exception the method still returns true, with the fields copied up to
			// the one that threw.
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Create main panel holding the primer parameter and the primer pair
	 * parameter panels.
	 * 
	 * @return JPanel
	 */
	private JPanel basicParamPanel() {
		// Advance button on parameters part.
		itsAdvanceBtn.setMnemonic(KeyEvent.VK_V);

		// Not default capable, so Enter keeps triggering Search.
		itsAdvanceBtn.setDefaultCapable(false);

		itsAdvanceBtn.addActionListener(new ActionListener() {
			/**
			 * Method action performed.
			 * 
			 * @param ae ActionEvent
			 */
			public void actionPerformed(ActionEvent ae) {

				// Stays true when the focus owner is not a PJTextField, so the advanced dialog
				// then opens without a check.
				boolean valid = true;

				// Validate the focused field before opening the advanced dialog.
				Component comp = getFocusOwner();
				if (comp instanceof PJTextField) {
					valid = ((PJTextField) comp).validateText();
					try {
						if (!valid) {
							if (comp instanceof IntegerField)

								((IntegerField) comp).getValue();
							if (comp instanceof FloatField) {
								((FloatField) comp).getValue();
							}

						}
					} catch (TKOutOfRangeException exe) {

						exe.printStackTrace();
					}
				}

				// The advanced dialog opens on the single primer page only when the focused field
				// validated.
				if (valid) {
					itsAdvanceDlg.showAdvanceParamDlg(PRIMER_PARAM);
				}
			}

		});

		// Narrow side margins keep the radio rows compact.
		itsOptTARadioBtn.setMargin(new Insets(0, 2, 0, 2));
		itsOptTARadioBtn.setText(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
		itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);

		itsOptTMRadioBtn.setMargin(new Insets(0, 2, 0, 2));
		itsOptTMRadioBtn.setText(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
		itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_T);

		// The group keeps exactly one of Ta and Tm selected, which the radio listener relies on.
		ButtonGroup btnGroup = new ButtonGroup();

		btnGroup.add(itsOptTARadioBtn);
		btnGroup.add(itsOptTMRadioBtn);

		itsTargetTATextFld.setColumns(COL_SIZE);

		final JLabel targetTALabel = new JLabel(MenuBundle
				.getValue("C_RANGE_LBL"));

		final JLabel degreeTarLabel = new JLabel(MenuBundle
				.getValue("C_DEGREE_LBL"));

		itsTaToleranceTextFld.setColumns(COL_SIZE);

		itsTargetTMTextFld.setColumns(COL_SIZE);

		itsTmToleranceTextFld.setColumns(COL_SIZE);

		JLabel lenLabel = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
		// Alt+L on this label moves focus to the min primer length field.
		lenLabel.setDisplayedMnemonic(KeyEvent.VK_L);
		lenLabel.setLabelFor(itsMinPrimerLenTextFld);
		lenLabel.setPreferredSize(itsMaxLblSize);

		JLabel toLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
		toLbl.setDisplayedMnemonic(KeyEvent.VK_O);
		toLbl.setLabelFor(itsMaxPrimerLenTextFld);

		JLabel bpLabel = new JLabel(MenuBundle.getValue("BP_LBL"));

		itsMinPrimerLenTextFld.setColumns(COL_SIZE);

		itsMaxPrimerLenTextFld.setColumns(COL_SIZE);

		// Components are arranged in columns of GridLayout panels.
		JPanel leftTopPanel, rightTopPanel, radioPanel;
		// Three one-column grids form the columns: labels and radios, then targets with min
		// length, then tolerances with max length.
		radioPanel = new JPanel(new GridLayout(0, 1));
		radioPanel.add(getPanel(itsOptTMRadioBtn));
		radioPanel.add(getPanel(itsOptTARadioBtn));
		radioPanel.add(getPanel(lenLabel));

		leftTopPanel = getPanel(itsTargetTMTextFld);
		leftTopPanel.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		rightTopPanel = getPanel(itsTmToleranceTextFld);
		rightTopPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

		JPanel leftMid, rightMid;
		leftMid = getPanel(itsTargetTATextFld);
		leftMid.add(targetTALabel);
		rightMid = getPanel(itsTaToleranceTextFld);
		rightMid.add(degreeTarLabel);

		JPanel leftBot, rightBot;
		leftBot = getPanel(itsMinPrimerLenTextFld);
		leftBot.add(toLbl);
		rightBot = getPanel(itsMaxPrimerLenTextFld);
		rightBot.add(bpLabel);

		JPanel midPanel, rightPanel;

		midPanel = new JPanel(new GridLayout(0, 1));

		midPanel.add(leftTopPanel);
		midPanel.add(leftMid);
		midPanel.add(leftBot);

		rightPanel = new JPanel(new GridLayout(0, 1));
		rightPanel.add(rightTopPanel);
		rightPanel.add(rightMid);
		rightPanel.add(rightBot);

		// The three columns sit side by side; equal grid rows keep each label level with its
		// fields.
		JPanel panelParam = new JPanel();
		panelParam.setLayout(new BoxLayout(panelParam, BoxLayout.X_AXIS));

		panelParam.add(radioPanel);
		panelParam.add(midPanel);
		panelParam.add(rightPanel);
		JPanel panelAdvanceBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelAdvanceBtn.add(itsAdvanceBtn);

		JPanel avoidHomoPanel = getPanel(itsAvoidCHomologyChkBox);

		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
		bottomPanel.add(avoidHomoPanel);
		// A Swing component has one parent, so the Advance button ends up in this row beside the
		// homology check box.
		bottomPanel.add(itsAdvanceBtn);

		JPanel primerParamPanel = new JPanel();

		primerParamPanel.setLayout(new BoxLayout(primerParamPanel,
				BoxLayout.Y_AXIS));

		primerParamPanel.add(panelParam);
		primerParamPanel.add(bottomPanel);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		mainPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// The primer panel is stacked above the primer pair panel.
		primerParamPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Primer parameters"));
		mainPanel.add(primerParamPanel);
		mainPanel.add(pairParamPanel());
		return mainPanel;
	}

	/**
	 * Create paired primer panel to paris of paramaters.
	 * 
	 * @return JPanel
	 */
	private JPanel pairParamPanel() {
		// Alt+N activates the pair Advance button.
		itsPrimerAdvanceBtn.setMnemonic(KeyEvent.VK_N);

		itsPrimerAdvanceBtn.setDefaultCapable(false);
		// Advance button action listener.
		itsPrimerAdvanceBtn.addActionListener(new ActionListener() {
			/**
			 * Action performed on click of advance button.
			 * 
			 * @param ae ActionEvent
			 */
			public void actionPerformed(ActionEvent ae) {
				// Same check as the primer Advance button, but it opens the advanced dialog on the
				// primer pair page.
				boolean valid = true;

				Component comp = getFocusOwner();
				if (comp instanceof PJTextField) {
					valid = ((PJTextField) comp).validateText();

					try {
						if (!valid) {
							if (comp instanceof IntegerField)

								((IntegerField) comp).getValue();
							if (comp instanceof FloatField) {
								((FloatField) comp).getValue();
							}

						}
					} catch (TKOutOfRangeException exe) {

						exe.printStackTrace();
					}
				}
				if (valid)
					itsAdvanceDlg.showAdvanceParamDlg(PRIMER_PAIR_PARAM);
			}

		});

		// This "to" label takes the C_RANGE_LBL width so the pair rows line up with the primer
		// rows above.
		JLabel toLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
		toLbl.setLabelFor(itsMaxProductTextFld);
		toLbl.setPreferredSize(itsCRangeSize);

		JLabel bpLabel = new JLabel(MenuBundle.getValue("BP_LBL"));
		itsMaxBasesFromEndTextFld.setColumns(COL_SIZE);

		JLabel ampliconLabel = new JLabel(PrimerBundle
				.getValue("AMPLICON_RADIOBTN"));
		ampliconLabel.setDisplayedMnemonic(KeyEvent.VK_M);
		ampliconLabel.setLabelFor(itsMinProductTextFld);

		JLabel primerNoLabel = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
		primerNoLabel.setDisplayedMnemonic(KeyEvent.VK_P);

		primerNoLabel.setLabelFor(itsPrimerNoTxtFld);

		JLabel primerLocLbl = new JLabel(PrimerBundle
				.getValue("SEARCH_LOCATION"));

		primerLocLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		primerLocLbl.setLabelFor(itsPrimerLocCmbBox);

		JPanel leftPanel = getPanel(itsMinProductTextFld);
		leftPanel.add(toLbl);
		JPanel rightPanel = getPanel(itsMaxProductTextFld);
		rightPanel.add(bpLabel);

		JPanel bottomPanel = getPanel(itsMaxBasesFromEndTextFld);
		JPanel ledtPanelComp = getPanel(itsPrimerNoTxtFld);
		JPanel rightTopPanel = getPanel(itsPrimerLocCmbBox);
		JPanel ukPanel;

		// The label column has four rows: amplicon range, search location, max bases check box and
		// primer count.
		ukPanel = new JPanel(new GridLayout(0, 1));
		ukPanel.add(getPanel(ampliconLabel));
		ukPanel.add(getPanel(primerLocLbl));
		ukPanel.add(getPanel(itsMaxBasesFEndChkBox));
		ukPanel.add(getPanel(primerNoLabel));

		// The middle column holds the matching controls in the same four rows.
		JPanel hybridPanel = new JPanel(new GridLayout(0, 1));
		hybridPanel.add(leftPanel);
		hybridPanel.add(rightTopPanel);
		hybridPanel.add(bottomPanel);
		hybridPanel.add(ledtPanelComp);

		JPanel kukPanel = new JPanel(new GridLayout(0, 1));
		kukPanel.add(rightPanel);

		// Three empty labels give this column four rows, so the max product field lines up with
		// the first row.
		kukPanel.add(getPanel(new JLabel("")));
		kukPanel.add(getPanel(new JLabel("")));
		kukPanel.add(getPanel(new JLabel("")));

		JPanel pairPanel = new JPanel();
		pairPanel.setLayout(new BoxLayout(pairPanel, BoxLayout.X_AXIS));
		pairPanel.add(ukPanel);
		pairPanel.add(hybridPanel);
		pairPanel.add(kukPanel);

		JPanel btnPairPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPairPanel.add(itsPrimerAdvanceBtn);

		// The three columns are stacked above a right-aligned row holding the pair Advance button.
		JPanel pairParam = new JPanel();
		pairParam.setLayout(new BoxLayout(pairParam, BoxLayout.Y_AXIS));
		pairParam.add(pairPanel);
		pairParam.add(btnPairPanel);
		pairParam.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Primer pair parameters"));
		return pairParam;

	}

	/**
	 * Empty main method.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

	}

	/**
	 * Method to write primer parameter object into file in data folder.
	 */
	private void writePrimerParam() {

		try {
			// The file path is the working directory, then the DATA_FILES_FOLDER value, then the
			// PRIMER_PARAM value, joined with the platform separator.
			ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("PRIMER_PARAM")));

			// The whole PrimerParameters object is serialized, including the values set by the
			// advanced dialog.
			oos.writeObject(itsPrimerSearchParams);
			oos.close();
		} catch (IOException exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * Method to read primer parameter object from file in data folder.
	 * 
	 * @return PrimerParam object.
	 */
	private PrimerParameters readPrimerParam() {
		PrimerParameters param = null;
		// Reads from the same path that writePrimerParam writes.
		try {
			ObjectInputStream objI = new ObjectInputStream(new FileInputStream(
					System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("PRIMER_PARAM")));

			// A missing file, unreadable data or a wrong type is caught below and leaves param
			// null.
			param = (PrimerParameters) objI.readObject();
			objI.close();

		} catch (Exception exception) {
			// nothing need to be done.
		}
		// Without a saved file the built-in defaults of PrimerParameters are used.
		if (param == null) {
			param = new PrimerParameters();
		}
		return param;
	}

	/**
	 *  Create panel for component.
	 *  @param parent Component to place in the panel.
	 *  @return JPanel jpanel for the parameter component.
	 */
	private JPanel getPanel(Component parent) {
		// Wraps one component in a left-aligned flow panel so it keeps its preferred size inside a
		// grid cell.
		JPanel boxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		boxPanel.add(parent);
		return boxPanel;
	}
	
	/**
	 * Returns the target field of the parameter chosen for optimization.
	 * @return Component the target tm field if tm is chosen, else the target ta field
	 * */
	@Override
	public Component getIntiatorComponent() {
			// Picks the target field that matches the selected radio button; the Ta field is
			// returned whenever Tm is not selected.
			if(itsOptTMRadioBtn.isSelected())
			return itsTargetTMTextFld;
			else
			return itsTargetTATextFld;
	}
	
	/**
	 * Method to set correct focus order for the dialog.
	 */
	private void setFocusOrder(){
		// Tab moves through the Tm row, the Ta row and the length range, then the homology box and
		// first Advance button, then the pair fields in on-screen order, ending at the pair
		// Advance button.
		itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
		itsTmToleranceTextFld.setNextFocusableComponent(itsTargetTATextFld);
		itsTargetTATextFld.setNextFocusableComponent(itsTaToleranceTextFld);
		itsTaToleranceTextFld.setNextFocusableComponent(itsMinPrimerLenTextFld);
		itsMinPrimerLenTextFld.setNextFocusableComponent(itsMaxPrimerLenTextFld);
		itsMaxPrimerLenTextFld.setNextFocusableComponent(itsAvoidCHomologyChkBox);
		itsAvoidCHomologyChkBox.setNextFocusableComponent(itsAdvanceBtn);
		itsAdvanceBtn.setNextFocusableComponent(itsMinProductTextFld);
		itsMinProductTextFld.setNextFocusableComponent(itsMaxProductTextFld);
		itsMaxProductTextFld.setNextFocusableComponent(itsPrimerLocCmbBox);
		itsPrimerLocCmbBox.setNextFocusableComponent(itsMaxBasesFEndChkBox);
		itsMaxBasesFEndChkBox.setNextFocusableComponent(itsMaxBasesFromEndTextFld);
		itsMaxBasesFromEndTextFld.setNextFocusableComponent(itsPrimerNoTxtFld);
		itsPrimerNoTxtFld.setNextFocusableComponent(itsPrimerAdvanceBtn);
	}
}
