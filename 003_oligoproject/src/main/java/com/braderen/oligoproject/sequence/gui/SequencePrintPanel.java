/*
 * Builds a Swing panel where the user picks which sequence fields to print. Each checkbox starts
 * with its state read from a shared SequencePrintParameters object, and setValues writes the
 * choices back to it. Each constructor stores that object and builds the checkboxes from it. It
 * then places a titled Sequence panel at the top of a BorderLayout, holding a read-only accession
 * number above a row of checkboxes. createProjectInfoPanel separately builds a Project Info panel
 * with a read-only project name and editable author, date and comment fields; no constructor adds
 * it.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Checkboxes and text fields are kept as fields so that selectAll, setValues and the panel
 * builders all act on the same component instances.
 */
public class SequencePrintPanel extends JPanel
{	
	/**
	 * ArrayList - all the column names of the table
	 */
	private ArrayList itsHeaderList ;
	
	/**
	 * List of columns names to be shown in SeqDbTable
	 */
	private List itsSeqDBColsList;
	
	/**
	 * Check box for sequence definition
	 */
	private JCheckBox itsSeqDefChkBox;
	
	/**
	 * Check box for sequence length
	 */
	private JCheckBox itsSeqLenChkBox;
	
	/**
	 * Check box for SNP
	 */
	private JCheckBox itsSNPChkBox;
	
	/**
	 * Name of current active project
	 */
	private String itsPrjName;
	
	/**
	 * Accession no of the currently selected Sequence
	 */
	private String itsSeqAccNo;
	
	/**
	 * Printable Project information
	 */
	private ProjectPrintInfo itsProjectPrintInfo;
	
	/**
	 * Textfields for Project information
	 */
	JTextField itsProjNameTxt,itsAuthorTxt,itsSeqAccNoTxt,itsDateTxt;
	
	/**
	 * Text area for entering comments
	 */
	JTextArea itsCommentsTxt;
	
	private JCheckBox itsCDSInfoChkBox;
	
	/**
	 * Shared with the caller: the checkbox defaults are read from it and setValues writes the
	 * selections back into it, so it must be non-null when a constructor runs.
	 */
	private SequencePrintParameters itsSequencePrintParams;
	
	/**
	 * Leaves the project name and accession number unset, so the accession field is built without
	 * a value.
	 */
	public SequencePrintPanel(SequencePrintParameters sequencePrintDialog) {
		this(sequencePrintDialog, false);
	}

	public SequencePrintPanel(SequencePrintParameters sequencePrintDialog, boolean isAllSeqPrinted )
	{
		super();
		
		// Assigned before initializeComponents because that method reads the checkbox defaults
		// from this object.
		itsSequencePrintParams = sequencePrintDialog; 
		
		// Must precede createSequencePanel, which adds the checkboxes created here.
		initializeComponents();
		
		this.setLayout(new BorderLayout());
		this.add(createSequencePanel(), BorderLayout.NORTH);
	}
	
	/**
	 * Delegates with the flag set to false.
	 */
	public SequencePrintPanel(SequencePrintParameters sequencePrintDialog, String itsPrjName, String seqAccNo) {
		this(sequencePrintDialog, itsPrjName, seqAccNo, false);
	}

	public SequencePrintPanel(SequencePrintParameters sequencePrintDialog, String itsPrjName, String itsSeqAccNo, boolean isPrintToCSV
	) {
		super();
		
		// Stored before createSequencePanel, which copies the accession number into its read-only
		// field; the project name is only used when createProjectInfoPanel is called.
		this.itsPrjName = itsPrjName;
		this.itsSeqAccNo = itsSeqAccNo;
		
		itsSequencePrintParams = sequencePrintDialog;
		initializeComponents();
		
		this.setLayout(new BorderLayout());
		this.add(createSequencePanel(), BorderLayout.NORTH);
	}
	
	/**
	 * Intializes the components of the class
	 * 
	 */
	private void initializeComponents() 
	{
		// Each checkbox starts in the state already held by the parameters object, so the panel
		// reflects whatever was last stored there.
		itsSeqDefChkBox = new JCheckBox(MenuBundle.getValue("SEQ_DEF_CHKBOX"), itsSequencePrintParams.isSeqDefinition());
		itsSeqLenChkBox = new JCheckBox(MenuBundle.getValue("SEQ_LEN_CHKBOX"), itsSequencePrintParams.isSeqLength());
		itsCDSInfoChkBox = new JCheckBox(MenuBundle.getValue("CDSINFO_CHKBOX"), itsSequencePrintParams.isCDSInfo());		
		itsSNPChkBox = new JCheckBox("SNP", itsSequencePrintParams.isCDSInfo());

	}

	/**
	 * Sets every checkbox to the same state, so selectAll(false) clears all choices; only the
	 * components change, and the parameters object is not touched until setValues runs.
	 */
	public void selectAll(boolean val)
	{
		itsSeqDefChkBox.setSelected(val);
		itsSeqLenChkBox.setSelected(val);
		itsSNPChkBox.setSelected(val);
		itsCDSInfoChkBox.setSelected(val);
	}
	
	/**
	 * Checkbox clicks alone do not update the parameters, so this must run before the caller reads
	 * them through getSequenceExpParams.
	 */
	public void setValues()
	{
		itsSequencePrintParams.setSeqDefinition(itsSeqDefChkBox.isSelected());
		itsSequencePrintParams.setSeqLength(itsSeqLenChkBox.isSelected());
		itsSequencePrintParams.setCDSInfo(itsSNPChkBox.isSelected());
	}
	public static void main(String[] args) {
		
	}
	

	/**
	 * Returns the same object given to the constructor, holding whatever setValues last wrote.
	 */
	public SequencePrintParameters getSequenceExpParams()
	{
		return itsSequencePrintParams;
	}
	/**
	 * Creates panel with selection ability for standard columns
	 * @return JPanel
	 */
	public JPanel createSequencePanel()
	{
		// Two rows: the accession row on top, the checkbox row below.
		JPanel seqTopPanel = new JPanel(new GridLayout(2, 1));
		seqTopPanel.setBorder(BorderFactory.createTitledBorder("Sequence"));
		JPanel accPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel cbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		
		cbPanel.add(itsSeqDefChkBox);
		cbPanel.add(itsSeqLenChkBox);
		cbPanel.add(itsSNPChkBox);
		
		// Nine columns wide; non-editable and disabled so it only displays, with a black
		// foreground and the panel's background so the disabled text still reads as plain text.
		itsSeqAccNoTxt = new JTextField(9);
		itsSeqAccNoTxt.setText(itsSeqAccNo);
		itsSeqAccNoTxt.setEditable(false);
		itsSeqAccNoTxt.setEnabled(false);
		itsSeqAccNoTxt.setForeground(Color.black);
		itsSeqAccNoTxt.setBackground(getBackground());
	
		JLabel l = new JLabel("Accession #:   ");
			
		// Keyboard mnemonics F, L and S toggle the matching checkbox.
		itsSeqDefChkBox.setMnemonic(KeyEvent.VK_F);
		itsSeqLenChkBox.setMnemonic(KeyEvent.VK_L);
		itsSNPChkBox.setMnemonic(KeyEvent.VK_S);		
		
		accPanel.add(l);
		accPanel.add(itsSeqAccNoTxt);
		
		seqTopPanel.add(accPanel);
		seqTopPanel.add(cbPanel);
		
		return seqTopPanel;
	}
	
	//Creating panel for Project information
	public JPanel createProjectInfoPanel()
	{
		JPanel projInfoPanel = new JPanel();
		projInfoPanel.setBorder(BorderFactory.createTitledBorder("Project Info"));
		projInfoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel projLabel = new JLabel("Project Name:");
		JLabel authorLabel = new JLabel("Author:");
		JLabel dateLabel = new JLabel("Date:");
		JLabel comLabel = new JLabel("Comments:");
		
		JLabel projColonLabel = new JLabel(":");
		JLabel authColonLabel = new JLabel(":");
		JLabel dateColonLabel = new JLabel(":");
		JLabel comColonLabel = new JLabel(":");
		
		// Same read-only display treatment as the accession field, filled from the stored project
		// name.
		itsProjNameTxt = new JTextField(20);
		itsProjNameTxt.setText(itsPrjName);
		itsProjNameTxt.setEditable(false);
		itsProjNameTxt.setEnabled(false);
		itsProjNameTxt.setForeground(Color.black);
		itsProjNameTxt.setBackground(getBackground());
		
		itsAuthorTxt = new JTextField(20);
		itsDateTxt = new JTextField(20);
		itsCommentsTxt = new JTextArea(5, 20);
		
		Date currentDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		
		// Calendar.MONTH is zero-based, hence the +1, and there is no zero padding: DATE 5 with
		// MONTH 2 gives "5/3/" followed by the year.
		String currentDateStr = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.YEAR);
		// Author starts with placeholder text for the user to overwrite.
		itsAuthorTxt.setText("Author Name");
		itsDateTxt.setText(currentDateStr);
		
		JScrollPane comScroll = new JScrollPane(itsCommentsTxt);
		comScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		
		JPanel labelPanel = new JPanel();
		
		labelPanel.setLayout(new BoxLayout(labelPanel,BoxLayout.Y_AXIS));
		
		// Fixed-height rigid areas space the labels so each lines up beside its field in
		// textFieldPanel, with the last gap leaving room beside the comment area.
		labelPanel.add(Box.createRigidArea(new Dimension(0,1)));
		labelPanel.add(projLabel);
		labelPanel.add(Box.createRigidArea(new Dimension(0,15)));
		labelPanel.add(authorLabel);
		labelPanel.add(Box.createRigidArea(new Dimension(0,15)));
		labelPanel.add(dateLabel);
		labelPanel.add(Box.createRigidArea(new Dimension(0,12)));
		labelPanel.add(comLabel);
		labelPanel.add(Box.createRigidArea(new Dimension(0,100)));
		
		JPanel colonPanel = new JPanel();
		
		colonPanel.setLayout(new BoxLayout(colonPanel,BoxLayout.Y_AXIS));
		
		colonPanel.add(Box.createRigidArea(new Dimension(0,1)));
		colonPanel.add(projColonLabel);
		colonPanel.add(Box.createRigidArea(new Dimension(20,15)));
		colonPanel.add(authColonLabel);
		colonPanel.add(Box.createRigidArea(new Dimension(20,15)));
		colonPanel.add(dateColonLabel);
		colonPanel.add(Box.createRigidArea(new Dimension(20,12)));
		colonPanel.add(comColonLabel);
		colonPanel.add(Box.createRigidArea(new Dimension(20,100)));
		
		
		// Fields are stacked in the same order as the labels, separated by 10-pixel gaps.
		JPanel textFieldPanel = new JPanel();
		
		textFieldPanel.setLayout(new BoxLayout(textFieldPanel,BoxLayout.Y_AXIS));
		
		textFieldPanel.add(itsProjNameTxt);
		textFieldPanel.add(Box.createRigidArea(new Dimension(20,10)));
		textFieldPanel.add(itsAuthorTxt);
		textFieldPanel.add(Box.createRigidArea(new Dimension(20,10)));
		textFieldPanel.add(itsDateTxt);
		textFieldPanel.add(Box.createRigidArea(new Dimension(20,10)));		
		textFieldPanel.add(comScroll);
		textFieldPanel.add(Box.createRigidArea(new Dimension(20,30)));
		
		
		// setLabelFor together with setDisplayedMnemonic lets the A, D or C mnemonic move focus to
		// the linked field.
		authorLabel.setLabelFor(itsAuthorTxt);
		dateLabel.setLabelFor(itsDateTxt);
		comLabel.setLabelFor(itsCommentsTxt);
		
		authorLabel.setDisplayedMnemonic(KeyEvent.VK_A);
		dateLabel.setDisplayedMnemonic(KeyEvent.VK_D);
		comLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		
		projInfoPanel.add(labelPanel);
		projInfoPanel.add(textFieldPanel);
		
		return projInfoPanel;
	}
	
	public ProjectPrintInfo getProjectPrintInfo()
	{
		return itsProjectPrintInfo;
	}
}
