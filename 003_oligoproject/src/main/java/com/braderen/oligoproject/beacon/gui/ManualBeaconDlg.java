/*
 * Collects a manually entered molecular beacon sequence for the selected accession, plus a stem
 * length, an email and the primer Ta settings, then stores them. The constructor first loads saved
 * beacon parameters, the primer Ta/tolerance map and the primer parameters from serialized files
 * under user.dir, then builds and lays out the components from those values. The OK action checks
 * the focused field, the sequence length, stem complementarity and the email. Only when every
 * check passes does it copy the widget values into the parameter objects, write them back to disk,
 * set itsOption to OK_OPTION and dispose. Callers then read the results through
 * getBeaconParameters, getPrimerParam, getBeaconSequence and getStemLen.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ManualBeaconDlg extends PAbstractDlg {

	/**
	 * The beacon StringField accepts only these characters: the four DNA bases in lower and upper
	 * case.
	 */
	private final char[] ALLOWED_CHARS = { 'a', 't', 'g', 'c', 'A', 'T', 'G', 'C' };

	private EmailIDField itsEmailIdTxtFld;

	private JCheckBox itsDesisnPrimerChkBox;

	private FloatField itsTargetTaFld;

	private FloatField itsToleranceFld;

	private JTextField itsAccessionNumberFld;

	/**
	 * Package-private; it gets focus when the window opens and is returned by
	 * getIntiatorComponent.
	 */
	StringField itsBeaconTxtFld;

	private JComboBox itsStemComboBox;

	private String itsAccessionNumber;

	private String itsHelpFileName;

	/**
	 * Read from MIN_RANGE; the fewest bases that must remain once both stems are removed from the
	 * beacon.
	 */
	private int minValue;

	private int maxValue;

	/**
	 * Loaded by readBeaconParam. saveValues updates its email and design flag, writeBeaconParam
	 * saves it on OK, and callers get it from getBeaconParameters.
	 */
	private BeaconParameters itsBeaconParam;

	// holds primer attributes like Primer TA and tolerance
	private HashMap itsPrimerHashMap;

	/**
	 * Loaded by readPrimerParam and given the ideal Ta and tolerance in saveValues; callers read
	 * it through getPrimerParam.
	 */
	private BeaconPrimerParams itsPrimerParam;

	private JLabel itsTargetTaLbl;

	private JLabel itsBeaconTmLbl;

	private JLabel itsCDegPlusMinusLbl;

	private JLabel itsCDegreeLbl;

	private JButton itsDefaultBtn;

	private int itsMinimumLen;

	/**
	 * The order matters: the three reads must run before initializeComponents, because the
	 * checkbox, email and Ta fields are seeded from them. initializeComponents must run before
	 * setLayout, because the panels add those fields, and pack sizes the finished layout.
	 */
	public ManualBeaconDlg(TopFrame parent, String accessNo, String helpFile) {
		super(parent, MSGBundle.getValue("MANUAL_BEACON_DLG_TITLE"));
		itsAccessionNumber = accessNo;
		itsHelpFileName = helpFile;
		itsBeaconParam = readBeaconParam();
		itsPrimerHashMap = readPrimerDesignParamMap();
		itsPrimerParam = readPrimerParam();
		initializeComponents();
		itsAccessionNumberFld.setText(itsAccessionNumber);
		setLayout();
		pack();

		// Closing the window goes through closeDialog. Opening it puts the cursor in the beacon
		// field so typing can start at once.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}

			public void windowOpened(WindowEvent evt) {
				itsBeaconTxtFld.requestFocus();
			}
		});
	}

	public BeaconParameters getBeaconParameters() {
		return itsBeaconParam;
	}

	/**
	 * The beacon entry rows sit at the top, the primer design rows in the centre and the button
	 * row below them.
	 */
	protected void setLayout() {
		JPanel beaconPanel = new JPanel(new BorderLayout());
		beaconPanel.add(manualBeaconPanel(), BorderLayout.NORTH);
		beaconPanel.add(primerDesignPanel(), BorderLayout.CENTER);
		beaconPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createRaisedBevelBorder()));
		getContentPane().add(beaconPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * A 2x1 grid holds the checkbox row above the Ta row. When the checkbox is hidden, the panel
	 * switches to a vertical BoxLayout so the single Ta row does not sit in half of a two-row
	 * grid.
	 */
	private JPanel primerDesignPanel() {

		JPanel primerDesignPnl = new JPanel(new GridLayout(2,1));						
		primerDesignPnl.setBorder(BorderFactory.createTitledBorder("Primer design"));		

		JPanel tempPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tempPanel1.add(itsTargetTaLbl);
		tempPanel1.add(Box.createGlue());
		// Alt+M moves focus to the Ta field through setLabelFor.
		itsBeaconTmLbl.setDisplayedMnemonic('M');
		itsBeaconTmLbl.setLabelFor(itsTargetTaFld);
		tempPanel1.add(itsBeaconTmLbl);
		tempPanel1.add(itsTargetTaFld);
		tempPanel1.add(itsCDegPlusMinusLbl);
		tempPanel1.add(itsToleranceFld);
		tempPanel1.add(itsCDegreeLbl);		
			
		/**
		 * Chk box for selection of primer design
		 */
		if(itsDesisnPrimerChkBox.isVisible()){
			JPanel tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			tempPanel.add(itsDesisnPrimerChkBox);
			primerDesignPnl.add(tempPanel);
		}else{
			primerDesignPnl.setLayout(new BoxLayout(primerDesignPnl,BoxLayout.Y_AXIS));
		}
		
		primerDesignPnl.add(tempPanel1);
		return primerDesignPnl;
	}

	protected void initializeComponents() {
		super.initializeComponents();
		String space = System.getProperty("space");
		
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic('D');
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.setDefaultCapable(false);
		
		/* the design primer check box is selected and hidden
		 * for these primer search states of the selected row
		 */		
		String searchStatus = (String)itsParentFrame.getSearchStatusTable().getModel().getValueAt( itsParentFrame.getSearchStatusTable().getSelectedRow(), GUIConstants.PRIMER_COLUMN_INDEX);		
		
		// The checkbox starts from the saved design flag. When the primer column of the selected
		// search-status row holds SEARCH_STATUS[0] or [3], it is forced on and hidden, so the user
		// cannot turn primer design off for those rows.
		itsDesisnPrimerChkBox = new JCheckBox("Design Optimum Primers",itsBeaconParam.isDesignOptPrimers());
		if(searchStatus.equals(IAppParameters.SEARCH_STATUS[0]) ||			   
			   searchStatus.equals(IAppParameters.SEARCH_STATUS[3])){
			itsDesisnPrimerChkBox.setSelected(true);
			itsDesisnPrimerChkBox.setVisible(false);
		}
		itsDesisnPrimerChkBox.setMnemonic('O');		

		itsTargetTaLbl = new JLabel(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
		itsBeaconTmLbl = new JLabel(MenuBundle.getValue("BEACONTM_LBL") + "  ");
		itsCDegPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
		itsCDegreeLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));

		// Keeps the Ta fields and their labels enabled only while the checkbox is ticked.
		itsDesisnPrimerChkBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {				
				setPrimerFldEnable();
			}
		});

		try{
			float primerTa;
			float primerTolerence;
			// this exception is handles for the first run if key is not written in mapped file
			try{ 
				primerTa = ((Float) itsPrimerHashMap.get("PrimerTa")).floatValue();
			    primerTolerence = ((Float) itsPrimerHashMap.get("PrimerTolerance")).floatValue();
			}catch(Exception e){
			    primerTa = 9.0f;		
			    primerTolerence = 5.0f;
			}
			// If the saved map gives no usable values, both fields start at 9.0 and 5.0. The
			// Default button later restores each field through getDefaultValue.
			itsTargetTaFld = new FloatField(primerTa,7.0f,12.0f,9.0f,6);
			itsTargetTaFld.setColumns(6);
			itsTargetTaFld.validateOnFocusLost(true);

			itsToleranceFld = new FloatField(primerTolerence,0.1f,10.0f,5.0f,6);
			itsToleranceFld.validateOnFocusLost(true);			
			itsToleranceFld.setColumns(6);
		}catch(Exception exp){exp.printStackTrace();}

		// Integer.valueOf throws NumberFormatException if a bundle entry is not a whole number,
		// and that would stop the dialog from being built.
		minValue = Integer.valueOf(MenuBundle.getValue("MIN_RANGE")).intValue();
		maxValue = Integer.valueOf(MenuBundle.getValue("MAX_RANGE")).intValue();
		itsMinimumLen = Integer.valueOf(MSGBundle.getValue("MIN_BEACON_RANGE")).intValue();

		// The accession number is for display only: the field is disabled and not editable. The
		// black disabled text keeps it readable, and the background matches the dialog.
		itsAccessionNumberFld = new JTextField(10);
		itsAccessionNumberFld.setMinimumSize(new Dimension(110, 21));
		itsAccessionNumberFld.setMaximumSize(new Dimension(110, 21));
		itsAccessionNumberFld.setPreferredSize(new Dimension(110, 21));
		itsAccessionNumberFld.setEditable(false);
		itsAccessionNumberFld.setEnabled(false);
		itsAccessionNumberFld.setText(itsAccessionNumber);
		itsAccessionNumberFld.setDisabledTextColor(Color.black);
		itsAccessionNumberFld.setBackground(getBackground());

		// Typed input is limited to ALLOWED_CHARS. Fixed minimum, maximum and preferred sizes keep
		// the field from being stretched or squeezed by the layouts around it.
		itsBeaconTxtFld = new StringField(ALLOWED_CHARS);
		itsBeaconTxtFld.setShowCaps(true);
		itsBeaconTxtFld.setColumns(25);
		itsBeaconTxtFld.setMinimumSize(new Dimension(310, 21));
		itsBeaconTxtFld.setMaximumSize(new Dimension(310, 21));
		itsBeaconTxtFld.setPreferredSize(new Dimension(310, 21));

		itsEmailIdTxtFld = new EmailIDField();
		itsEmailIdTxtFld.setText(itsBeaconParam.getEMailAdd());
		itsEmailIdTxtFld.setColumns(25);

		// The three stem lengths come from the bundle as Integers. Index 2 selects the STEM_7
		// entry, which the Default button restores as well.
		itsStemComboBox = new JComboBox();
		itsStemComboBox.addItem(Integer.valueOf(MSGBundle.getValue("STEM_5")));
		itsStemComboBox.addItem(Integer.valueOf(MSGBundle.getValue("STEM_6")));
		itsStemComboBox.addItem(Integer.valueOf(MSGBundle.getValue("STEM_7")));
		itsStemComboBox.setPreferredSize(new Dimension(50, 20));
		itsStemComboBox.setSelectedIndex(2);

		setRootPaneCheckingEnabled(false);
		itsCancelBtn.addMouseListener(new TKFldMouseListener());
		itsDefaultBtn.addMouseListener(new TKFldMouseListener());

		// Making OK the root pane's default button lets Enter trigger it. setPrimerFldEnable is
		// called directly because the item listener was added after the forced setSelected(true),
		// so it never fired for the starting state.
		itsOkBtn.grabFocus();
		this.getRootPane().setDefaultButton(itsOkBtn);
		setPrimerFldEnable();
		itsBeaconTxtFld.requestDefaultFocus();
	}

	public String getBeaconSequence() {
		return itsBeaconTxtFld.getText();
	}
	
	/**
	 * Builds three columns side by side: the labels, the fields, and a column whose middle row
	 * holds the 3' end label. Every column is a GridLayout(0,1) with three equal rows, so the 3'
	 * label lines up after the sequence field, and empty labels fill the first and third rows.
	 */
	private JPanel manualBeaconPanel() {
		JPanel beaconPanel = new JPanel();

		beaconPanel.setLayout(new BoxLayout(beaconPanel, BoxLayout.X_AXIS));

		JLabel acclbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		String fivePrime =  MenuBundle.getValue("5END_LBL");
		JLabel beaconLbl = new JLabel(MenuBundle.getValue("BEACON_SEQ_LBL") + "  " + fivePrime);
		beaconLbl.setDisplayedMnemonic('S');
		beaconLbl.setLabelFor(itsBeaconTxtFld);
		
		JLabel emailLabel = new JLabel(MenuBundle.getValue("EMAIL_ADD_LBL"));
		emailLabel.setDisplayedMnemonic('E');
		emailLabel.setLabelFor(itsEmailIdTxtFld);
		JLabel stemLbl = new JLabel(MenuBundle.getValue("STEM_LEN_LBL"));
		stemLbl.setDisplayedMnemonic('L');
		stemLbl.setLabelFor(itsStemComboBox);

		// The FlowLayout is replaced at once by a horizontal BoxLayout. It holds a strut, the
		// accession field, then the stem label and combo box aligned to the right.
		JPanel accessionPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		accessionPnl.setLayout(new BoxLayout(accessionPnl, BoxLayout.X_AXIS));
		itsAccessionNumberFld.setText(itsAccessionNumber);

		JPanel stemPanel = new JPanel();
		stemPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		stemPanel.add(stemLbl);
		accessionPnl.add(Box.createHorizontalStrut(5));
		stemPanel.add(itsStemComboBox);
		accessionPnl.add(itsAccessionNumberFld);
		accessionPnl.add(stemPanel);

		JPanel beaconSeqPanel = new JPanel();
		beaconSeqPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		beaconSeqPanel.add(itsBeaconTxtFld);

		JPanel emailPanel = new JPanel();
		emailPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		emailPanel.add(itsEmailIdTxtFld);

		JPanel accessionLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		accessionLblPnl.add(acclbl);

		JPanel beaconLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		beaconLblPnl.add(beaconLbl);

		JPanel emailLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		emailLblPnl.add(emailLabel);

		JPanel labelPnl = new JPanel();
		labelPnl.setLayout(new GridLayout(0, 1));
		labelPnl.add(accessionLblPnl);
		labelPnl.add(beaconLblPnl);
		labelPnl.add(emailLblPnl);

		JPanel fieldPnl = new JPanel();
		fieldPnl.setLayout(new GridLayout(0, 1));
		fieldPnl.add(accessionPnl);
		fieldPnl.add(beaconSeqPanel);
		fieldPnl.add(emailPanel);

		JPanel lblPnl = new JPanel();
		lblPnl.setLayout(new GridLayout(0, 1));
		lblPnl.add(new JLabel(""));
		JLabel temp1 = new JLabel(MenuBundle.getValue("3END_LABEL") + " ");
		lblPnl.add(temp1);
		lblPnl.add(new JLabel(""));

		beaconPanel.add(labelPnl);
		beaconPanel.add(fieldPnl);
		beaconPanel.add(lblPnl);

		return beaconPanel;
	}

	/**
	 * The Default button sits alone on the left. OK, Cancel and Help share an equal-width 1x3 grid
	 * on the right.
	 */
	private JPanel btnPanel() {
		JPanel temp = new JPanel();

		temp.setLayout(new BorderLayout());

		JPanel b = new JPanel();
		b.setLayout(new GridLayout(1, 3, 5, 5));
		b.add(itsOkBtn);
		b.add(itsCancelBtn);
		b.add(itsHelpBtn);

		// shortcut characters and keys ignored by the focus manager
		char[] shortNameTemp = { 'H', 'D' };
		int[] escapeKeysTemp = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(shortNameTemp);
		itsTKFldFocusManager.setIgnoreKeyEvents(escapeKeysTemp);
		TKFldMouseListener temp1 = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(temp1);
		itsDefaultBtn.addMouseListener(temp1);
		temp.add(itsDefaultBtn, BorderLayout.WEST);
		temp.add(b, BorderLayout.EAST);
		temp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return temp;
	}

	/**
	 * Buttons are told apart by comparing the action command with bundle labels, so each button's
	 * text must match its DIALOG_BUTTON_* entry. Only one of the three branches can match a
	 * command.
	 */
	protected void actions(ActionEvent ae) {

		String tempStr;
		String space = System.getProperty("space");
		int totalPrimerLength = 0;
		if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			// If checkBounds fails, nothing else happens and the dialog stays open for the user to
			// correct the field.
			if (checkBounds()) {
				tempStr = itsBeaconTxtFld.getText();
				int actualBeaconlen = itsBeaconTxtFld.getText().length();
				int stemLen = getStemLen();
				// Example: a 30-base beacon with stem 7 leaves 30 - 14 = 16 bases. If minValue
				// were 18, the message would ask for at least 18 + 14 = 32 bases.
				totalPrimerLength = actualBeaconlen - (stemLen * 2);
				if (totalPrimerLength < minValue) {
					tempStr = MSGBundle.getValue("MIN_BASES1") + space
							+ (minValue + stemLen * 2) + space + MSGBundle.getValue("MIN_BEACON_BASES2");
					JOptionPane.showMessageDialog(itsParentFrame, tempStr,
							MSGBundle.getValue("INVALIDCHARACTER"), JOptionPane.ERROR_MESSAGE);
					itsBeaconTxtFld.grabFocus();
					return;
				}
				// The first stemLen bases must equal the result of SequenceUtils.reverseComplement on the last stemLen
				// bases, otherwise OK is rejected; the length check above guarantees both
				// substrings fit.
				String fivePrime = tempStr.substring(0, stemLen);
				String threePrime = tempStr.substring(actualBeaconlen - stemLen);
				String threePrimeComplement = SequenceUtils.reverseComplement(threePrime);
					if (!fivePrime.equals(threePrimeComplement)) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
							.getValue("NOT_REVERSE_COMPLEMENT"), MSGBundle.getValue("INVALID_STEM"),
							JOptionPane.ERROR_MESSAGE);
					itsBeaconTxtFld.grabFocus();
					return;
				}

				// The email is checked last, so any sequence error is reported first. saveValues
				// must run before writeBeaconParam so that the written object carries the new
				// email and flag. An invalid email keeps the dialog open and moves focus to that
				// field.
				if (itsEmailIdTxtFld.validateText()) {
					saveValues();
					writeBeaconParam();
					writePrimerDesignParamMap();
					super.itsOption = JOptionPane.OK_OPTION;
					dispose();
				} else {
					itsEmailIdTxtFld.grabFocus();
				}
			}
		}
		if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}

		// Default resets the design flag, Ta, tolerance and stem length (index 2), but leaves the
		// sequence and email as they are. Changing the checkbox fires its listener, which updates
		// the field enabling.
		if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
			try {
				itsDesisnPrimerChkBox.setSelected(BeaconParameters.IS_DESIGN_PRIMRES);
				itsTargetTaFld.setValue(itsTargetTaFld.getDefaultValue());
				itsToleranceFld.setValue(itsToleranceFld.getDefaultValue());
				itsStemComboBox.setSelectedIndex(2);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
	}

	/**
	 * The combo box holds Integers, so the text round-trips to the number; for example 7 becomes
	 * "7" and then 7.
	 */
	public int getStemLen() {
		return Integer.parseInt(itsStemComboBox.getSelectedItem().toString());
	}

	/**
	 * Only the component that owns focus is checked, and only if it is a PJTextField; every other
	 * state counts as valid. A false result keeps the dialog open.
	 */
	private boolean checkBounds() {
		boolean temp = true;
		Component focusedComp = getFocusOwner();

		if (focusedComp instanceof PJTextField) {
			temp = ((PJTextField) focusedComp).validateText();
			try {
				if (!temp) {
					// getValue throws an exception for an out of range value
					// so that the error is displayed
					if (focusedComp instanceof IntegerField) {
						((IntegerField) focusedComp).getValue();
					}
					if (focusedComp instanceof FloatField) {
						((FloatField) focusedComp).getValue();
					}
				}
			} catch (TKOutOfRangeException exp) {
				// The exception is only printed; temp is already false, so the OK action still
				// stops.
				exp.printStackTrace();
			}
		}

		return temp;
	}

	/**
	 * Updates the two keys and then serializes the whole map to DATA_FILES_FOLDER/EVAL_BQ_FILE
	 * under user.dir, so any other keys loaded with it are kept. Failures are only printed, and
	 * the dialog closes anyway.
	 */
	private void writePrimerDesignParamMap(){
		try {		
			itsPrimerHashMap.put("PrimerTa",new Float(itsTargetTaFld.getValue()));		
			itsPrimerHashMap.put("PrimerTolerance",new Float(itsToleranceFld.getValue()));					
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")+
					System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")+
					System.getProperty("file.separator")+FileBundle.getValue("EVAL_BQ_FILE")));			
			out.writeObject(itsPrimerHashMap);	
			out.close();
		} catch(IOException ioe) {ioe.printStackTrace(); }
		  catch(Exception ge) {ge.printStackTrace();}
	}
	
	/**
	 * Any read failure, such as a missing file, a bad stream or a wrong type, leaves tempMap null
	 * and yields the 9.0/5.0 defaults. A map that loads but lacks the keys is returned as it is
	 * and handled by the fallback in initializeComponents.
	 */
	private HashMap readPrimerDesignParamMap(){	
		HashMap tempMap = null;
		try{			
			ObjectInputStream in= new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
					+System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")
					+System.getProperty("file.separator")+FileBundle.getValue("EVAL_BQ_FILE")));
			tempMap = (HashMap)in.readObject();			
			in.close();
		}catch(Exception e){}		
		if(tempMap == null){
			tempMap = new HashMap();
			tempMap.put("PrimerTa",new Float(9.0f));
			tempMap.put("PrimerTolerance",new Float(5.0f));
		}	
		return tempMap;	
	}

	/**
	 * This path is user.dir plus PRIMER_PARAM directly, without DATA_FILES_FOLDER, unlike the
	 * other files here. Any failure gives a new BeaconPrimerParams.
	 */
	private BeaconPrimerParams readPrimerParam() {
		BeaconPrimerParams tempBParam = null;
		try {
			String tempPrimerParam = FileBundle.getValue("PRIMER_PARAM");
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + tempPrimerParam));
			tempBParam = (BeaconPrimerParams) in.readObject();
			in.close();
		} catch (Exception e) {}
		if (tempBParam == null) {
			tempBParam = new BeaconPrimerParams();
		}
		return tempBParam;

	}

	/**
	 * The email is also written to the misc file, but only after the beacon object was written
	 * without an IOException.
	 */
	private void writeBeaconParam() {
		try{
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
					+ FileBundle.getValue("BEACON_PARAM")));
			out.writeObject(itsBeaconParam);
			out.close();
			writeEmail(itsBeaconParam.getEMailAdd());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * A missing or unreadable file gives a new BeaconParameters. A null or blank email is then
	 * filled from the misc file, so the email field starts with the last saved address.
	 */
	private BeaconParameters readBeaconParam() {
		BeaconParameters tempBParam = null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
					+ FileBundle.getValue("BEACON_PARAM")));
			tempBParam = (BeaconParameters) in.readObject();
			in.close();
		} catch (Exception e) {
		}
		if (tempBParam == null) {
			tempBParam = new BeaconParameters();
		}
		if (tempBParam.getEMailAdd() == null || tempBParam.getEMailAdd().trim().equals("")) {
			tempBParam.setEMailAdd(readEMail());
		}
		return tempBParam;

	}

	/**
	 * Returns an empty string, never null, when the misc file is missing or unreadable or has no
	 * EMAIL entry.
	 */
	private String readEMail() {
		String email = "";
		try {
			String tempBeaconParam = FileBundle.getValue("MISC_FILE");
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
					+ tempBeaconParam));
			HashMap map = (HashMap) in.readObject();

			email = (String) map.get("EMAIL");
			in.close();
		} catch (Exception e) {
		}
		if (email == null) {
			email = "";
		}
		return email;
	}

	/**
	 * Overwrites the misc file with a new map that holds only EMAIL, so any other entries that
	 * file held are lost.
	 */
	private void writeEmail(String email) {
		try {
			HashMap map = new HashMap();
			String tempMisc = FileBundle.getValue("MISC_FILE");
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
					+ tempMisc));
			map.put("EMAIL", email);
			out.writeObject(map);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BeaconPrimerParams getPrimerParam() {
		return itsPrimerParam;
	}

	/**
	 * Copies the widget values into both parameter objects in order. If a getValue call throws,
	 * for example the Ta value, the setters after it (tolerance and the design flag) are skipped
	 * and the exception is only printed.
	 */
	protected void saveValues() {
		try {
			itsBeaconParam.setEMailAdd(itsEmailIdTxtFld.getText());
			itsPrimerParam.setIdealTa(itsTargetTaFld.getValue());
			itsPrimerParam.setTaTolrence(itsToleranceFld.getValue());			
			itsBeaconParam.setDesignOptPrimers(itsDesisnPrimerChkBox.isSelected());
		}catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	/**
	 * Enabled fields get a white background. Disabled ones take the dialog's background so they
	 * look inactive.
	 */
	private void setPrimerFldEnable(){
		boolean isFldEnable = itsDesisnPrimerChkBox.isSelected();
		
		itsTargetTaLbl.setEnabled(isFldEnable);
		itsBeaconTmLbl.setEnabled(isFldEnable);
		itsCDegPlusMinusLbl.setEnabled(isFldEnable);
		itsCDegreeLbl.setEnabled(isFldEnable);
		
		itsTargetTaFld.setEnabled(isFldEnable);
		itsToleranceFld.setEnabled(isFldEnable);
		
		if(isFldEnable){
			itsTargetTaFld.setBackground(Color.white);
			itsToleranceFld.setBackground(Color.white);
		}else{
			itsTargetTaFld.setBackground(getBackground());
			itsToleranceFld.setBackground(getBackground());
		}		
	}

	public Component getIntiatorComponent(){
		return itsBeaconTxtFld;
	}

}
