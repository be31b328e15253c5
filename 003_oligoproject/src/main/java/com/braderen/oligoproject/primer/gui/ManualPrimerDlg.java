/*
 * Collects a sense and an antisense primer sequence for one accession number, which is shown
 * read-only. Each constructor stores its inputs, then calls initializeComponents, setLayout and
 * pack in that order. A window listener then puts focus on the sense field when the window opens.
 * An optional checkbox copies imported primers into both fields or clears them. OK checks each
 * field against the minimum length read from the bundle, and only then disposes the dialog and
 * sets itsOption to 0; the getters return the typed text in upper case.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.StringField;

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
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ManualPrimerDlg extends PAbstractDlg {
	
	/**
	 * Runs on each check or uncheck of the import box. Checking overwrites both fields with the
	 * imported pair. Unchecking empties both fields, dropping whatever the user typed.
	 */
	private class ImportPrimerListener implements ItemListener{
		
		public void itemStateChanged(ItemEvent e) {
			
			// Disabling the box here does not end the method, so the branches below still run for
			// an SNP selection.
			if(isSelectedSNP)
				itsImportPrimersChkBox.setEnabled(false);
				
			if(!isPrimerImported)
				itsImportPrimersChkBox.setEnabled(false);
			else if (itsImportPrimersChkBox.isSelected()){
				// Needs itsImportedPrimers to hold at least two entries: index 0 fills the sense
				// field and index 1 fills the antisense field.
				itsSenseTxtFld.setText(itsImportedPrimers[0]);
				itsAntiSenseTxtFld.setText(itsImportedPrimers[1]);
			} else{
				itsSenseTxtFld.setText("");
				itsAntiSenseTxtFld.setText("");
			}
		}
	}
	/**
	 * Passed to both StringFields as the only accepted characters. Lower case is allowed here
	 * because the getters upper-case the result.
	 */
	private final char ALLOWED_CHARS[] = {
		'A', 'T', 'G', 'C', 'N', 'a', 't', 'g', 'c', 'n'
	};
	private JTextField itsAccessionNumberFld;
	StringField itsSenseTxtFld;
	private StringField itsAntiSenseTxtFld;
	private String itsAccessionNumber;
	/**
	 * Read from MIN_RANGE and MAX_RANGE in initializeComponents. Both bound each StringField, and
	 * the minimum is checked again when OK is pressed.
	 */
	private int itsMinValue;
	private int itsMaxValue;
	private String itsImportedPrimers[];
	private String itsHelpFileName; 
	JCheckBox itsImportPrimersChkBox;
	/**
	 * Both flags default to false, so with the first constructor the import box is created
	 * disabled and itsImportedPrimers stays null.
	 */
	private boolean isPrimerImported = false;
	private boolean isSelectedSNP = false;
	
	public ManualPrimerDlg(TopFrame frame,String itsAccessionNumber, String itsHelpFileName ) {
		super(frame, MenuBundle.getValue("MANUAL_PRIMER_DLG_TITLE"));
		this.itsAccessionNumber = itsAccessionNumber;
		this.itsHelpFileName = itsHelpFileName;
		initializeComponents();
		setLayout();
		pack();
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent windowevent) {
				closeDialog();
			}

			public void windowOpened(WindowEvent windowevent) {
				itsSenseTxtFld.requestFocus();
			}

		});

	}
	
	/**
	 * The import data and the SNP flag must be assigned before initializeComponents, because that
	 * method reads them to decide whether the checkbox is enabled. ioi is dereferenced directly,
	 * so it must not be null.
	 */
	public ManualPrimerDlg(TopFrame frame,String itsAccessionNumber, String itsHelpFileName, IOligoImport ioi,boolean isSelectedSNP) {
		super(frame, MenuBundle.getValue("MANUAL_PRIMER_DLG_TITLE"));
		this.itsAccessionNumber = itsAccessionNumber;
		this.itsHelpFileName = itsHelpFileName;
		itsImportedPrimers = ioi.getOligoSeq();
		this.isPrimerImported = ioi.isImported();
		this.isSelectedSNP = isSelectedSNP;
		initializeComponents();
		setLayout();
		pack();
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent windowevent) {
				closeDialog();
			}

			public void windowOpened(WindowEvent windowevent) {
				itsSenseTxtFld.requestFocus();
			}

		});

	}
	
	@Override
	protected void setLayout() {
		getContentPane().add(manualPrimerPanel(), BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
		
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		// Integer.valueOf throws NumberFormatException if either bundle value is not a plain
		// integer, and the constructor then fails.
		itsMinValue = Integer.valueOf(MenuBundle.getValue("MIN_RANGE"));
		itsMaxValue = Integer.valueOf(MenuBundle.getValue("MAX_RANGE"));
		itsAccessionNumberFld = new JTextField(25);
		itsAccessionNumberFld.setMinimumSize(new Dimension(310, 21));
		itsAccessionNumberFld.setMaximumSize(new Dimension(310, 21));
		itsAccessionNumberFld.setPreferredSize(new Dimension(310, 21));
		itsAccessionNumberFld.setEditable(false);
		// Disabled but drawn in black on the dialog background, so the accession number reads as a
		// label rather than an input.
		itsAccessionNumberFld.setEnabled(false);
		itsAccessionNumberFld.setDisabledTextColor(Color.black);
		itsAccessionNumberFld.setText(itsAccessionNumber);
		itsAccessionNumberFld.setBackground(getBackground());
		// Both primer fields share the same character set and the same length range, so the two
		// sequences are held to identical rules.
		itsSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
		itsSenseTxtFld.setColumns(25);
		itsSenseTxtFld.setShowCaps(true);
		itsSenseTxtFld.setMinimumSize(new Dimension(310, 21));
		itsSenseTxtFld.setMaximumSize(new Dimension(310, 21));
		itsSenseTxtFld.setPreferredSize(new Dimension(310, 21));
		itsAntiSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
		itsAntiSenseTxtFld.setColumns(25);
		itsAntiSenseTxtFld.setShowCaps(true);
		itsAntiSenseTxtFld.setMinimumSize(new Dimension(310, 21));
		itsAntiSenseTxtFld.setMaximumSize(new Dimension(310, 21));
		itsAntiSenseTxtFld.setPreferredSize(new Dimension(310, 21));
		
		itsImportPrimersChkBox = new JCheckBox("Import SYBR Green Primers");
		itsImportPrimersChkBox.setMnemonic(KeyEvent.VK_I);
		itsImportPrimersChkBox.addItemListener(new ImportPrimerListener());
		// Importing is only offered when primers were imported and no SNP is selected
		itsImportPrimersChkBox.setEnabled(isSelectedSNP || !isPrimerImported?false:true);
		itsImportPrimersChkBox.setSelected(false);
		
	}

	public String getSensePrimer() {
		// Locale.ENGLISH keeps the case mapping independent of the user's locale, so typed "atgn"
		// always becomes "ATGN".
		return itsSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
	}

	public String getAntiSensePrimer() {
		return itsAntiSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
	}
	
	/**
	 * This method will build the manual primers Panel
	 * 
	 * @return the panel holding the accession number and primer fields
	 */
	private JPanel manualPrimerPanel() {
		JLabel jlabel = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		jlabel.setLabelFor(itsAccessionNumberFld);
		JLabel jlabel1 = new JLabel(MenuBundle.getValue("SENSE_PRIMER_LBL"));
		jlabel1.setDisplayedMnemonic(KeyEvent.VK_S);
		jlabel1.setLabelFor(itsSenseTxtFld);
		JLabel jlabel2 = new JLabel(MenuBundle.getValue("5END_LBL"));
		JLabel jlabel3 = new JLabel(MenuBundle.getValue("3END_LABEL"));
		JLabel jlabel4 = new JLabel(MenuBundle.getValue("5END_LBL"));
		JLabel jlabel5 = new JLabel(MenuBundle.getValue("3END_LABEL"));
		JLabel jlabel6 = new JLabel(MenuBundle.getValue("ANTISENSE_PRIMER_LBL"));
		jlabel6.setDisplayedMnemonic(KeyEvent.VK_T);
		jlabel6.setLabelFor(itsAntiSenseTxtFld);
		JPanel jpanel = new JPanel();
		jpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpanel.add(jlabel);
		JPanel jpanel1 = new JPanel();
		jpanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpanel1.add(jlabel1);
		JPanel jpanel2 = new JPanel();
		jpanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpanel2.add(jlabel6);
		JPanel jpanel3 = new JPanel();
		jpanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpanel3.add(Box.createHorizontalStrut(10));
		jpanel3.add(itsAccessionNumberFld);
		JPanel jpanel4 = new JPanel();
		jpanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpanel4.add(jlabel2);
		jpanel4.add(itsSenseTxtFld);
		jpanel4.add(jlabel3);
		JPanel jpanel5 = new JPanel();
		jpanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpanel5.add(jlabel4);
		jpanel5.add(itsAntiSenseTxtFld);
		jpanel5.add(jlabel5);

		JPanel importPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// In app mode 0 the left column gains the checkbox row and the right column gains an empty
		// spacer row. Both single-column grids then have four rows and the labels stay level with
		// their fields; in other modes each column has three rows.
		if (itsParentFrame.getApp().getAppMode() == 0) {
			importPanel.add(itsImportPrimersChkBox);
		}
		JPanel spacingPanel = new JPanel();
		spacingPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel spacingLabel  = new JLabel("            ");
		// Right-hand column of fields; jpanel7 below is the matching left-hand column of labels.
		JPanel jpanel6 = new JPanel(new GridLayout(0, 1));
		jpanel6.add(jpanel3);
		if (itsParentFrame.getApp().getAppMode() == 0) {
			jpanel6.add(spacingPanel);
		}
		jpanel6.add(jpanel4);
		jpanel6.add(jpanel5);
		JPanel jpanel7 = new JPanel(new GridLayout(0, 1));
		jpanel7.add(jpanel);
		if (itsParentFrame.getApp().getAppMode() == 0) {
			jpanel7.add(importPanel);
		}
		jpanel7.add(jpanel1);
		jpanel7.add(jpanel2);
		JPanel jpanel8 = new JPanel();
		jpanel8.setLayout(new BoxLayout(jpanel8, BoxLayout.X_AXIS));
		jpanel8.add(jpanel7);
		jpanel8.add(jpanel6);
		jpanel8.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createRaisedBevelBorder()));
		return jpanel8;

	}

	private JPanel btnPanel() {
		// OK and Help take Cancel's preferred size, so all three buttons are the same width.
		Dimension dimension = itsCancelBtn.getPreferredSize();
		itsHelpBtn.setPreferredSize(dimension);
		itsHelpBtn.setMinimumSize(dimension);
		itsHelpBtn.setMaximumSize(dimension);
		itsOkBtn.setPreferredSize(dimension);
		itsOkBtn.setMinimumSize(dimension);
		itsOkBtn.setMaximumSize(dimension);
		JPanel jpanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jpanel.add(itsOkBtn);
		jpanel.add(itsCancelBtn);
		jpanel.add(itsHelpBtn);
		return jpanel;
	}

	@Override
	protected void actions(ActionEvent event) {
		// Separator placed around the minimum count in the validation messages. For example, with
		// MIN_RANGE 15 the message reads MIN_BASES1, separator, 15, separator, then the
		// field-specific text.
		String space = System.getProperty("space");
		
		if(event.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			// The sense field is checked first. Only the first field that is too short is reported
			// and focused, and the dialog stays open until both fields reach itsMinValue.
			if(itsSenseTxtFld.getText().length() < itsMinValue) {
				String senseMessage = (new StringBuffer()).append(MSGBundle.getValue("MIN_BASES1")).append(space).append(itsMinValue).append(space).append(MSGBundle.getValue("SENSE_MIN_BASES2")).toString();

				JOptionPane.showMessageDialog(itsParentFrame, senseMessage, PApplication.APP_TITLE, 0);
				itsSenseTxtFld.grabFocus();

			} else if(itsAntiSenseTxtFld.getText().length() < itsMinValue)
			{
				String antiSenseMessage = (new StringBuffer()).append(MSGBundle.getValue("MIN_BASES1")).append(space).append(itsMinValue).append(space).append(MSGBundle.getValue("ANTISENSE_MIN_BASES2")).toString();

				JOptionPane.showMessageDialog(itsParentFrame, antiSenseMessage, PApplication.APP_TITLE, 0);
				itsAntiSenseTxtFld.grabFocus();
			} else
			{

				// Reached only when both lengths pass. itsOption is set to 0 after dispose, so
				// callers should read it once the dialog has closed.
				dispose();

				itsOption = 0;
			}

		}
		// A separate check rather than an else branch, so each event is compared against both
		// commands. Any exception while building or showing help leaves the dialog unchanged.
		if(event.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			} catch(Exception e) {
				
			}
		}

	}

	/**
	 * Hands back the sense field, the same component that takes focus when the window opens.
	 */
	public Component getIntiatorComponent() {
		return itsSenseTxtFld;
	}

}
