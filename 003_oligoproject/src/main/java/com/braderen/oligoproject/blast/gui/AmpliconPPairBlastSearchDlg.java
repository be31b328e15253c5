/*
 * Builds the Swing dialog that sets up a BLAST search for either an amplicon or a primer pair: the
 * search group (human, eukaryote, microbial or a local server), the database, the genome and
 * whether results are launched. The constructor first loads saved settings from otherBlast.dat
 * through readBlastParam, then builds the components from them, lays them out and packs. Every
 * item event from the radio buttons, the check boxes and the database combo goes through
 * SearchTypeListener into stateChanged. That method swaps itsBlastParam to the parameter object of
 * the chosen group inside itsBlastParameterList and refreshes the database and genome fields.
 * Button events reach actions(), where Search checks the local database-to-genome link, copies the
 * UI into the parameters, saves them, sets itsOption to OK and disposes the dialog.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.control.RemoteTokenReader;
import com.braderen.common.blast.data.AmpliconPPairBlastValues;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastParameterList;
import com.braderen.common.blast.data.StandaloneBlastParam;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.control.LocalServerVarifier;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class AmpliconPPairBlastSearchDlg extends PAbstractDlg 
{
	/**
	 * Gates the four search-group handlers in stateChanged. While the sequence-parameter check box
	 * is selected and enabled and this flag is false, those handlers return at once. The check box
	 * handler sets it true just before setValues selects a group button, so that selection is
	 * processed, and false right after.
	 */
	private boolean isToUpdate = true;
	/**
	 * BlastParameterList instance
	*/
	protected BlastParameterList itsBlastParameterList;

	/**
	 * BlastParameter object.
	*/
	protected BlastParameter itsBlastParam; 

	/**
	 * Choose between amplicon (101) and primer pair (102); they share itsBlastForGrp, so exactly
	 * one of them is selected once initializeComponents has run.
	 */
	protected JRadioButton itsAmpliconBlastRBtn;
	protected JRadioButton itsPPairBlastRBtn;

	/**
	 * To store the search sequence genome.
	*/
	protected String itsSeqBlastGenome;

	/**
	 * To store the search sequence database.
	*/
	protected String itsSeqBlastDatabase;

	/**
	 * To store the search sequence searchtype
	*/
	
	protected int itsSeqBlastGroupIndex;
		/**
	 * To store the previous genome.
	*/
	protected String itsPrevBlastGenome;

	/**
	 * To store the previous database.
	*/
	protected String itsPrevBlastDatabase;

	/**
	 * To store the previous searchtype
	*/
	
	protected int itsPrevBlastGroupIndex;
	
	
	/**
	 * Root object read from and written to otherBlast.dat; its parameter list becomes
	 * itsBlastParameterList in readBlastParam.
	 */
	protected AmpliconPPairBlastValues itsAmpliconPPairBlastValues;

	/**
	 * Switches between the sequence-BLAST settings given to the constructor and the settings saved
	 * earlier; it is disabled when itsSeqBlastGroupIndex is -1.
	 */
	protected JCheckBox itsUseSeqBlastParamChkBox; 

	/**
	To group the blast-for radio buttons.
	*/
	protected ButtonGroup itsBlastForGrp = new ButtonGroup();
	
	
	/**
	 * To store the human radio button.
	*/
	protected JRadioButton itsHumanBlastRBtn;

	/**
	 * To store the eukaryote radio button.
	*/
	protected JRadioButton itsEukaryoteBlastRBtn;

	
	/**
	 * To store the local radio button.
	*/
	protected JRadioButton itsLocalBlastRBtn;

	/**
	 * To store the microbial radio button.
	*/
	protected JRadioButton itsMicrobialBlastRBtn;
	
		
	/**
	 * To group the search type radio buttons.
	*/
	protected ButtonGroup itsSearchGp=new ButtonGroup();

	/**
	 * To store the program text field.
	*/
	protected JTextField itsProgramField;
	
	/**
	 * To store the genome text field.
	*/
	protected JTextField itsGenomeTxtFld;
	
	/**
	 * To store the database combobox.
	*/
	protected JComboBox<Object> itsDataBaseCmbBox;

	/**
	 * To apply default value.
	*/
	protected JButton itsDefaultBtn;

	/**
	 * To display the genome dialog.
	*/
	protected JButton itsGenomeBtn;
	
	/**
	 * To display the Advance dialog.
	*/
	protected JButton itsAdvanceBtn;

	/**
	 * To display the Advance dialog.
	 */
	protected AdvanceBlastDlg itsAdvanceDlg;

	/**
	 * Owner for every child dialog and message box opened from here.
	 */
	protected TopFrame itsParentFrame;

	/**
	 * Database names last fetched from a local server by parseDataBases; null until then, and
	 * passed to LocalGenomeDlg.
	 */
	protected String[] itsLocalDBArray=null;

	/**
	 * Holds the local server address; its action command "Server" makes actions() fetch the
	 * database list again.
	 */
	protected JTextField itsServerTxtField;

	/**
	 * Opens EditServerDlg; its action command is "Edit".
	 */
	protected JButton itsHostBtn;

	protected JButton itsLocalHelpBtn;
	
	protected JLabel itsServerLbl;

	/**
	 * Last server address known to work; showLocalBlastErrMsg puts it back in the field when a new
	 * address fails.
	 */
	protected String itsPreviousServer="";

	protected String itsLocalBlastHelpFile="";

	protected String itsLocalGenomeHelpFile="";
	
	protected String itsAdvanceHelpPage="";
	
	protected String itsHelpFileName="";
	
	/**
	 * Its state is copied to itsBlastParam.setResultLaunch when Search is pressed.
	 */
	private JCheckBox itsLaunchResultChkBox;
	
	/**
	 * Panel to store the labels of Program and Database.
	*/
	protected JPanel itsProgLbPanel;

	/**
	 * Panel to store the textfield of Program & combobox of Database.
	*/
	protected JPanel itsProgTxPanel;
	
	
	/**
	 * Order matters: readBlastParam must run before initializeComponents, because the components
	 * take their initial state from itsBlastParam and itsAmpliconPPairBlastValues. readBlastParam
	 * can also set itsSeqBlastGroupIndex to -1, which disables the sequence-parameter check box.
	 */
	public AmpliconPPairBlastSearchDlg(TopFrame pParentFrame, String pTitle, String pSeqBlastGenome, int pSeqBlastGroupIndex, String pSeqBlastDatabase, String pHelpFileName, String pAdvanceHelpPage, String pLocalBlastHelpFile, String pLocalGenomeHelpFile)
	{
		super(pParentFrame,pTitle);

		itsLocalBlastHelpFile=pLocalBlastHelpFile;
		itsLocalGenomeHelpFile=pLocalGenomeHelpFile;
		itsAdvanceHelpPage=pAdvanceHelpPage;
		itsHelpFileName=pHelpFileName;
		itsParentFrame = pParentFrame;

		itsSeqBlastGenome= pSeqBlastGenome;
		itsSeqBlastGroupIndex= pSeqBlastGroupIndex;
		itsSeqBlastDatabase= pSeqBlastDatabase;

		readBlastParam();
		initializeComponents();		
		setLayout();
		pack();
		
		addWindowListener(new AmpliconPPairBlastSearchDlgClosure(this));
	}

	/**
	 * Initialize the Components.
	*/
	protected void initializeComponents()
	{
		// The OK, Cancel and Help buttons used below are inherited fields; the superclass call
		// comes before any use of them.
		super.initializeComponents();

		itsLaunchResultChkBox	   = new JCheckBox(MenuBundle.getValue("LAUNCH_RES_CHKBOX_VAL"));
		itsLaunchResultChkBox.setSelected(itsBlastParam.isResultLaunch());
		itsLaunchResultChkBox.setMnemonic('R');

		itsHumanBlastRBtn	   = new JRadioButton(MenuBundle.getValue("HUMAN_GENOME_BLAST"));
		itsEukaryoteBlastRBtn  = new JRadioButton(MenuBundle.getValue("EUKARYOTE_BLAST"));
		itsMicrobialBlastRBtn   = new JRadioButton(MenuBundle.getValue("MICROBIAL_BLAST"));
		itsLocalBlastRBtn	   = new JRadioButton(MenuBundle.getValue("LOCAL_BLAST"));
		
		itsSearchGp.add(itsHumanBlastRBtn);
		itsSearchGp.add(itsEukaryoteBlastRBtn);
		itsSearchGp.add(itsMicrobialBlastRBtn);
		itsSearchGp.add(itsLocalBlastRBtn);

		itsAmpliconBlastRBtn = new JRadioButton(MenuBundle.getValue("AMPLICON_BLAST"));
		itsPPairBlastRBtn   = new JRadioButton(MenuBundle.getValue("PPAIR_BLAST"));
		
		itsBlastForGrp.add(itsAmpliconBlastRBtn);
		itsBlastForGrp.add(itsPPairBlastRBtn);
		
		itsUseSeqBlastParamChkBox= new JCheckBox(MenuBundle.getValue("USE_SEQ_BLAST_PARAM_CHKBOX_LBL"));

		itsGenomeTxtFld      = new JTextField(25);
		itsGenomeBtn         = new JButton(MenuBundle.getValue("GENOME_BTN"));
		itsProgramField		= new JTextField("blastn",12);
		// The combo starts with the database list of the parameter that readBlastParam selected.
		itsDataBaseCmbBox	= new JComboBox<Object>(itsBlastParam.getDatabaseArr());
		((JTextField)itsDataBaseCmbBox.getEditor().getEditorComponent()).setDisabledTextColor(Color.black);
		itsServerLbl=new JLabel(MenuBundle.getValue("HOST_LBL"));
		itsServerTxtField=new JTextField(itsBlastParam.getServerName(),13);
		// The starting server becomes the value that is restored if a later address fails.
		itsPreviousServer=itsServerTxtField.getText();
		
		itsServerTxtField.getText();

		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsDefaultBtn=new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsAdvanceBtn=new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsLocalHelpBtn=new JButton("");
		itsHostBtn=new JButton(MenuBundle.getValue("EDIT_LOCAL_ADD_BTN"));
		
		itsHostBtn.setDefaultCapable(false);

		// The program is fixed to blastn and shown read-only; parseDataBases also passes this text
		// to fetchTokens when it reads the server's database list.
		itsProgramField.setEditable(false);
		itsProgramField.setEnabled(false);
		itsProgramField.setDisabledTextColor(Color.black);
		itsProgramField.setBackground(getBackground());		
		itsGenomeTxtFld.setEditable(false);
		setGenomeCompEnabled(false);
		itsGenomeTxtFld.setBackground(getBackground());
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMinimumSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		itsDataBaseCmbBox.setPreferredSize(itsProgramField.getPreferredSize());
		itsServerLbl.setLabelFor(itsServerTxtField);
		itsServerTxtField.setEditable(false);
		itsServerTxtField.setBackground(getBackground());
		// The server row stays disabled until the local group is selected.
		setLocalCompEnabled(false);
		itsServerTxtField.setForeground(Color.black);

		// Listeners are added before the blast-for buttons are selected below. That selection
		// therefore fires stateChanged, which writes 101 or 102 into itsBlastParameterList as
		// well.
		setMnemonics();
		setButtonsListener();
		setItemListener();
		
		// 101 = amplicon, 102 = primer pair
		if(itsAmpliconPPairBlastValues.getBlastFor()==101)
		{
			itsAmpliconBlastRBtn.setSelected(true);
		}
		else
		{
			itsPPairBlastRBtn.setSelected(true);
		}

		// The saved check box state is restored only when the check box is enabled. Restoring it
		// fires stateChanged, which swaps in the sequence-BLAST settings and locks the
		// search-group controls.
		if(itsSeqBlastGroupIndex==-1)
			itsUseSeqBlastParamChkBox.setEnabled(false);
		itsUseSeqBlastParamChkBox.setSelected(itsAmpliconPPairBlastValues.isSeqBlastParamUsed()&&itsUseSeqBlastParamChkBox.isEnabled());
	}

	protected void setItemListener()
	{
		// One listener instance serves every source; stateChanged tells the sources apart with
		// equals on the event source.
		SearchTypeListener searchTypeListener	= new SearchTypeListener();		
		itsDataBaseCmbBox.addItemListener(searchTypeListener);
		
		itsHumanBlastRBtn.addItemListener(searchTypeListener);
		itsEukaryoteBlastRBtn.addItemListener(searchTypeListener);
		itsMicrobialBlastRBtn.addItemListener(searchTypeListener);
		itsLocalBlastRBtn.addItemListener(searchTypeListener);
		
		itsAmpliconBlastRBtn.addItemListener(searchTypeListener);
		itsPPairBlastRBtn.addItemListener(searchTypeListener);
		
		itsUseSeqBlastParamChkBox.addItemListener(searchTypeListener);
		
	}

	/**
	 * Adds action listener to the button.
	*/
	private void setButtonsListener()
	{
		// itsBtnListener is inherited; actions() matches these buttons either by source or by
		// action command.
		itsGenomeBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsAdvanceBtn.addActionListener(itsBtnListener);
		itsServerTxtField.addActionListener(itsBtnListener);
		// The explicit commands "Server" and "Edit" are the strings actions() tests for; the other
		// buttons are matched by their localized labels.
		itsServerTxtField.setActionCommand("Server");
		itsHostBtn.addActionListener(itsBtnListener);
		itsHostBtn.setActionCommand("Edit");
	}

	protected void setValues()
	{
		// 0 = human, 1 = microbial, 2 = local, 3 = eukaryote
		switch(itsBlastParameterList.getSelectedGroupIndex())
		{
			case 0:
				itsHumanBlastRBtn.setSelected(true);
			break;
			case 1:
			itsMicrobialBlastRBtn.setSelected(true);
			break;
			case 2:
			itsLocalBlastRBtn.setSelected(true);
			break;
			case 3:
			itsEukaryoteBlastRBtn.setSelected(true);
			break;
		}
	}

	/**
	 * Set the mnemoniocs for the Components.
	*/
	private void setMnemonics()
	{
		itsHumanBlastRBtn.setMnemonic('U');
		itsMicrobialBlastRBtn.setMnemonic('M');
		itsEukaryoteBlastRBtn.setMnemonic('K');
		itsLocalBlastRBtn.setMnemonic('L');

		itsAmpliconBlastRBtn.setMnemonic('C');
		itsPPairBlastRBtn.setMnemonic('P');
		
		itsGenomeBtn.setMnemonic('G');
		itsHelpBtn.setMnemonic('H');
		itsDefaultBtn.setMnemonic('D');
		itsAdvanceBtn.setMnemonic('A');
		itsHostBtn.setMnemonic('E');
		itsUseSeqBlastParamChkBox.setMnemonic('S');
	}
	
	/**
	 * Creates Search Type Panel.
	*/
	protected JPanel createSearchTypePanel()
	{
		// Human and local sit in the west column, eukaryote and microbial in the centre, and the
		// server row is placed in the south region.
		JPanel pSearchPanel		= new JPanel(new BorderLayout());
		pSearchPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("BLASTSRCH_B_TITLE")));
		
		JPanel pTxtPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		pTxtPanel.add(itsServerLbl);
		pTxtPanel.add(itsServerTxtField);
		pTxtPanel.add(itsHostBtn);
		
		JPanel pSearchPanel1	= new JPanel(new VerticalFlowLayout());
		pSearchPanel1.add(itsHumanBlastRBtn);
		pSearchPanel1.add(itsLocalBlastRBtn);
		pSearchPanel1.add(pTxtPanel);
		
		JPanel pSearchPanel2    = new JPanel(new VerticalFlowLayout());
		pSearchPanel2.add(itsEukaryoteBlastRBtn);
		pSearchPanel2.add(itsMicrobialBlastRBtn);
		
		
		JPanel pSearchPanel3	= new JPanel(new VerticalFlowLayout());
		pSearchPanel3.add(pTxtPanel);
		
		pSearchPanel.add(pSearchPanel1,BorderLayout.WEST);
		pSearchPanel.add(pSearchPanel2,BorderLayout.CENTER);
		pSearchPanel.add(pTxtPanel,BorderLayout.SOUTH);

		return pSearchPanel;
	}

	/**
	 * Create Search Panel.
	*/
	protected JPanel searchPanel()
	{
		JPanel pGenomePanel		= new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		pGenomePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GENOME_BORDER_TITLE")));
		
		pGenomePanel.add(itsGenomeTxtFld);
		pGenomePanel.add(itsGenomeBtn);
		
		JLabel pProgramLabel	= new JLabel(MenuBundle.getValue("PROGRAM_LBL"));
		JLabel pDBLabel			= new JLabel(MenuBundle.getValue("DATABASE_LABEL"));

		pDBLabel.setDisplayedMnemonic('B');
		pDBLabel.setLabelFor(itsDataBaseCmbBox);

		JPanel pProgDBPanel	= new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		// GridLayout(0,1) on both columns keeps each label on the same row height as its field, so
		// Program and Database line up with their inputs.
		itsProgLbPanel		= new JPanel(new GridLayout(0,1));
		itsProgTxPanel		= new JPanel(new GridLayout(0,1));

		pProgDBPanel.add(itsProgLbPanel);
		pProgDBPanel.add(itsProgTxPanel);

		JPanel pPLPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
		pPLPanel.add(pProgramLabel);

		JPanel pDBPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
		pDBPanel.add(pDBLabel);

		itsProgLbPanel.add(pPLPanel);
		itsProgLbPanel.add(pDBPanel);
		
		JPanel pProTxtPanel		= new JPanel();
		pProTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		pProTxtPanel.add(itsProgramField);

		JPanel pDBTxtPanel		= new JPanel();
		pDBTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		pDBTxtPanel.add(itsDataBaseCmbBox);
		
		itsProgTxPanel.add(pProTxtPanel);
		itsProgTxPanel.add(pDBTxtPanel);
		
		JPanel pResultPanel	= new JPanel(new FlowLayout(FlowLayout.LEFT));

		pResultPanel.add(itsLaunchResultChkBox);
		JPanel pAdvancePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		pAdvancePanel.add(itsAdvanceBtn);
		JPanel pFinalPanel= new JPanel(new BorderLayout());
		pFinalPanel.add(pResultPanel,BorderLayout.WEST);
		pFinalPanel.add(pAdvancePanel,BorderLayout.EAST);

		JPanel pBasePanel = new JPanel();
		pBasePanel.setLayout(new BoxLayout(pBasePanel,BoxLayout.Y_AXIS));
		pBasePanel.add(pGenomePanel);
		pBasePanel.add(pProgDBPanel);
		pBasePanel.add(pFinalPanel);
		pBasePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DATABASE_OPTION_BORDER_TITLE")));

		return pBasePanel;
	}

	/**
	  * creates Button Panel
	 */
	private JPanel createButtonPanel()
	{
		// Keeps these buttons from being used as the root pane's default button, so Enter does not
		// trigger them.
		itsCancelBtn.setDefaultCapable(false);
		itsAdvanceBtn.setDefaultCapable(false);
		itsDefaultBtn.setDefaultCapable(false);
		itsGenomeBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);

		JPanel pButtonPanel = new JPanel();

		pButtonPanel.setLayout(new BorderLayout());

		JPanel pBtnPanel = new JPanel();

		pBtnPanel.setLayout(new BoxLayout(pBtnPanel,BoxLayout.X_AXIS));

		JPanel pPanel      = new JPanel();
		
		pPanel.add(itsDefaultBtn);
		pBtnPanel.add(itsOkBtn);
		pBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
		pBtnPanel.add(itsCancelBtn);
		pBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
		pBtnPanel.add(itsHelpBtn);
		pBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));

		pButtonPanel.add(pPanel,BorderLayout.WEST);
		pButtonPanel.add(pBtnPanel,BorderLayout.EAST);
	
		return pButtonPanel;
	}

	/**
	 * Resets the launch check box. It changes the database only when sequence parameters are not
	 * in effect, so values taken from the sequence search are not overwritten.
	 */
	protected void defaultValues()
	{
		itsLaunchResultChkBox.setSelected(true);

		if(itsUseSeqBlastParamChkBox.isSelected()&&itsUseSeqBlastParamChkBox.isEnabled())
			return;
		itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDefaultDatabase());
	}

	protected void setParam()
	{
		// The database, server and genome shown in the UI go into whichever parameter object is
		// current, which depends on the last group change.
		itsBlastParam.setDataBase((String)itsDataBaseCmbBox.getSelectedItem());
		itsBlastParam.setServerName(itsServerTxtField.getText());
		itsBlastParam.setGenome(itsGenomeTxtFld.getText());
		itsAmpliconPPairBlastValues.setBlastParameterList(itsBlastParameterList);
		
		// The radio buttons decide the blast-for code: primer pair gives 102 and anything else
		// gives 101. It is written both to the saved values and to the parameter list.
		if(itsPPairBlastRBtn.isSelected())
		{
			itsAmpliconPPairBlastValues.setBlastFor(102);
			itsBlastParameterList.setBlastFor(102);
		}	
		else
		{
			itsAmpliconPPairBlastValues.setBlastFor(101);
			itsBlastParameterList.setBlastFor(101);
		}

		// Counted as used only when the check box is both selected and enabled, matching the test
		// used throughout stateChanged.
		itsAmpliconPPairBlastValues.setSeqBlastParamUsed((itsUseSeqBlastParamChkBox.isSelected()&&itsUseSeqBlastParamChkBox.isEnabled()));
	}
	
	/**
	 * Returns the current group's parameter; group changes replace this reference, so callers
	 * should read it after the dialog closes.
	 */
	public BlastParameter getBlastParameter()
	{	
		return itsBlastParam;
	}

	public int getBlastFor()
	{
		// Reflects the blast-for radio buttons, which update the list as soon as they change.
		return itsBlastParameterList.getBlastFor();
	}
	
	/**
	 * Serializes itsAmpliconPPairBlastValues to user.dir/DATA_FILES_FOLDER/otherBlast.dat. An
	 * IOException is printed and not rethrown, so the search still goes ahead when saving fails.
	 */
	protected void writeBlastParam()
	{
		try {
			FileOutputStream out=new FileOutputStream(	System.getProperty("user.dir")+
													System.getProperty("file.separator") + 
													FileBundle.getValue("DATA_FILES_FOLDER")+
													System.getProperty("file.separator") + 
													"otherBlast.dat");
			ObjectOutputStream os=new ObjectOutputStream(out);
			os.writeObject(itsAmpliconPPairBlastValues);
			os.close();
		}
		catch(IOException e){e.printStackTrace();}
	}
	
	protected void readBlastParam()
	{
		try
		{
			// Any failure here (missing file, unreadable stream, incompatible class) is swallowed,
			// and the null check below supplies fresh defaults.
			FileInputStream in=new FileInputStream(	System.getProperty("user.dir")+
													System.getProperty("file.separator") + 
													FileBundle.getValue("DATA_FILES_FOLDER")+
													System.getProperty("file.separator") + 
													"otherBlast.dat");
			ObjectInputStream is=new ObjectInputStream(in);
			itsAmpliconPPairBlastValues=(AmpliconPPairBlastValues)is.readObject();
			is.close();
		}
		catch(Exception e){ }
		if(itsAmpliconPPairBlastValues==null)
		{
			itsAmpliconPPairBlastValues = new AmpliconPPairBlastValues();
		}
		itsBlastParameterList = itsAmpliconPPairBlastValues.getBlastParameterList();
		
		// An empty saved server name is filled from the advanced BLAST parameter file. If that is
		// empty as well and the sequence search used the local group (2), the sequence settings
		// are treated as unavailable (-1).
		if(itsBlastParameterList.getParameter().getServerName().trim().length()==0)
		{
			String serverName=readBlastServerName();
			itsBlastParameterList.getParameter().setServerName(serverName);
			if(itsSeqBlastGroupIndex==2 && serverName.equals(""))
				itsSeqBlastGroupIndex=-1;
		}	
		itsBlastParam = itsBlastParameterList.getParameter();

		// Snapshot of the current database, genome and group, restored by
		// setBlastParamValue(false) when the sequence settings are switched off.
		itsPrevBlastDatabase	= itsBlastParam.getDataBase();
		itsPrevBlastGenome	= itsBlastParam.getGenome();
		itsPrevBlastGroupIndex= itsBlastParam.getSearchType();
		// The advanced command is cleared each time the dialog opens, so it is not carried over
		// from an earlier run.
		itsBlastParam.setAdvCmd("");
	}

	private void updateDlgUI()
	{
	}

	/**
	 * With true, it first saves the current database, genome and group as the "previous" values,
	 * then applies the constructor's sequence-BLAST values. With false, it puts those saved values
	 * back. Example: current group 0 and sequence group 1 give true, which selects group 1 with
	 * the sequence database and genome; a later false selects group 0 again with its saved
	 * database.
	 */
	private void setBlastParamValue(boolean pBoolean)
	{
		if(pBoolean)
		{
			itsPrevBlastDatabase	= (String)itsDataBaseCmbBox.getSelectedItem();
			itsPrevBlastGenome	= itsBlastParam.getGenome();
			itsPrevBlastGroupIndex= itsBlastParam.getSearchType();
			
			itsBlastParameterList.setSelectedGroupIndex(itsSeqBlastGroupIndex);
			itsBlastParameterList.getGenomeNameArr();
			itsBlastParameterList.setSelectedGenome(itsSeqBlastGenome);
			itsBlastParam = itsBlastParameterList.getParameter();
			itsBlastParam.setDataBase(itsSeqBlastDatabase);
			itsBlastParam.setGenome(itsSeqBlastGenome);
			itsBlastParam.setSearchType(itsSeqBlastGroupIndex);
		}
		else
		{
			itsBlastParameterList.setSelectedGroupIndex(itsPrevBlastGroupIndex);
			itsBlastParameterList.getGenomeNameArr();
			itsBlastParameterList.setSelectedGenome(itsPrevBlastGenome);
			itsBlastParam = itsBlastParameterList.getParameter();
			itsBlastParam.setDataBase(itsPrevBlastDatabase);
			itsBlastParam.setGenome(itsPrevBlastGenome);
			itsBlastParam.setSearchType(itsPrevBlastGroupIndex);
		}
	}

	/**
	 * Locks or unlocks the search controls. When locking, the combo is made editable but disabled
	 * so it shows the parameter's database even if that name is not in its list, and the genome
	 * field shows the parameter's genome.
	 */
	private void setParamCompEnabled(boolean pBoolean)
	{
		setRBEnabled(itsHumanBlastRBtn, pBoolean);
		setRBEnabled(itsLocalBlastRBtn, pBoolean);
		setRBEnabled(itsEukaryoteBlastRBtn, pBoolean);
		setRBEnabled(itsMicrobialBlastRBtn, pBoolean);
		if(!pBoolean)
		{
			itsGenomeBtn.setEnabled(false);
			itsHostBtn.setEnabled(false);
			itsDataBaseCmbBox.setEditable(true);
			itsDataBaseCmbBox.setEnabled(false);
			itsGenomeTxtFld.setText(itsBlastParam.getGenome());
		}
		else
		{
			itsDataBaseCmbBox.setEditable(false);
			itsDataBaseCmbBox.setEnabled(true);
		}
	}
	/**
	 * A selected button is never disabled, so the active group stays readable while the rest are
	 * locked. Example: with false and human selected, human stays enabled and the other three are
	 * disabled.
	 */
	private void setRBEnabled(JRadioButton pRButton, boolean pBoolean)
	{
		if(pRButton.isSelected()||pBoolean)
			pRButton.setEnabled(true);
		else
			pRButton.setEnabled(false);
	}

	/**
	 * Makes the given group current, refills the combo with that group's databases, reselects its
	 * stored database and records the genome type. The callers pass (0,1) for human, (1,2) for
	 * microbial and (3,3) for eukaryote.
	 */
	protected void setPropertiesOfSearchType(int pTypeIndex, int pGenomeType)
	{
		itsBlastParameterList.setSelectedGroupIndex(pTypeIndex);
		itsBlastParam = itsBlastParameterList.getParameter();
		itsBlastParam.setSearchType(pTypeIndex);
			itsDataBaseCmbBox.setModel(new DefaultComboBoxModel<Object>(itsBlastParam.getDatabaseArr()));
		itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDataBase());
		itsDataBaseCmbBox.setEnabled(true);
		itsBlastParam.setGenomeType(pGenomeType);
	}

	protected void setGenomeCompEnabled(boolean pBoolean)
	{
		itsGenomeBtn.setEnabled(pBoolean);
		itsGenomeTxtFld.setEnabled(pBoolean);
	}
	/**
	*This class handles the choices from Search Type panel.
	*/
	public class SearchTypeListener implements ItemListener
	{
		/**
		 * Listen to Item state changes.
		*/
		public void itemStateChanged(ItemEvent e)
		{
			stateChanged(e);
		}
	}

	protected void stateChanged(ItemEvent e)
	{
		// For groups 0, 1 and 3 a database change does nothing here. For the local group the
		// chosen database is looked up in the database-to-genome map and shown through
		// LOCAL_GENOMES; example: a map value of 1 shows LOCAL_GENOMES[1]. A missing mapping, a
		// non-standalone parameter or an index out of range clears the genome field instead.
		if (e.getSource().equals(itsDataBaseCmbBox))
		{
			switch(itsBlastParam.getSearchType())
			{
				case 0:
				case 3:
				case 1:
				break;
				case 2:
					try
					{
						Object lDBObj = itsDataBaseCmbBox.getSelectedItem();
						String lDatabase="";
						if (lDBObj == null)
						{
							lDatabase = itsBlastParam.getDataBase();
						}
						else
						{
							lDatabase=lDBObj.toString();
							itsBlastParam.setDataBase(lDatabase);
						}
						HashMap lMap=((StandaloneBlastParam)itsBlastParam).getDBGenomeMap();
						Integer lGtype=(Integer)lMap.get(lDatabase);
						String[] lGenomeArray=BlastParameterList.LOCAL_GENOMES;
						String lGenomeKey=lGenomeArray[lGtype.intValue()];
						itsGenomeTxtFld.setText(lGenomeKey);
					}
					catch(Exception ex)
					{
						itsGenomeTxtFld.setText("");
					}
				break;
			}
		}
		else if(e.getSource().equals(itsEukaryoteBlastRBtn))
		{
			// In a ButtonGroup the old button's DESELECTED event comes before the new button's
			// SELECTED event, so the newly selected group's handler sets the genome field last.
			if(itsUseSeqBlastParamChkBox.isSelected()&&itsUseSeqBlastParamChkBox.isEnabled() && !isToUpdate)
				return;
				
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				setPropertiesOfSearchType(3, 3);
				setGenomeCompEnabled(true);
				itsGenomeTxtFld.setText(itsBlastParam.getGenome());
			}
			else
			{
				itsGenomeTxtFld.setText(BlastParameterList.LOCAL_GENOMES[0]);
				setGenomeCompEnabled(false);
			}
		}
		else if(e.getSource().equals(itsMicrobialBlastRBtn))
		{
			if(itsUseSeqBlastParamChkBox.isSelected()&&itsUseSeqBlastParamChkBox.isEnabled() && !isToUpdate)
				return;
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				setPropertiesOfSearchType(1, 2);
				setGenomeCompEnabled(true);
				itsGenomeTxtFld.setText(itsBlastParam.getGenome());
			}
			else
			{
				itsGenomeTxtFld.setText(BlastParameterList.LOCAL_GENOMES[0]);
				setGenomeCompEnabled(false);
			}
		}
		else if(e.getSource().equals(itsLocalBlastRBtn))
		{
			if(itsUseSeqBlastParamChkBox.isSelected()&&itsUseSeqBlastParamChkBox.isEnabled() && !isToUpdate)
				return;
				
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				// Group 2 is selected directly instead of through setPropertiesOfSearchType,
				// because the database list comes from the server and not from the parameter.
				itsBlastParameterList.setSelectedGroupIndex(2);
				itsBlastParam = itsBlastParameterList.getParameter();
				itsBlastParam.setSearchType(2);
				setLocalCompEnabled(true);
				
						
				// The combo is emptied first; with no server address it stays empty and disabled.
				itsDataBaseCmbBox.removeAllItems();
				String lServer=itsServerTxtField.getText();
				if(lServer.length()>0)
				{
					// parseLocalDB has already reported the failure and restored the old items, so
					// the genome lookup below is skipped.
					if(!parseLocalDB(lServer))
						return;
					itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDataBase());
				}
				else
				{
					itsDataBaseCmbBox.setEnabled(false);
				}
				//Show the genome string
				try
				{
					Object lDBObj = itsDataBaseCmbBox.getSelectedItem();
					String lDatabase="";
					if (lDBObj == null)
					{
						lDatabase = itsBlastParam.getDataBase();
					}
					else
					{
						lDatabase=lDBObj.toString();
						itsBlastParam.setDataBase(lDatabase);
					}
					HashMap lMap=((StandaloneBlastParam)itsBlastParam).getDBGenomeMap();
					Integer lGtype=(Integer)lMap.get(lDatabase);
					String[] lGenomeArray=BlastParameterList.LOCAL_GENOMES;
					String lGenomeKey=lGenomeArray[lGtype.intValue()];
					itsGenomeTxtFld.setText(lGenomeKey);
				}
				catch(Exception ex)
				{
					itsGenomeTxtFld.setText("");
				}
				
				
				// The genome controls are usable only when the server supplied at least one
				// database.
				if(itsDataBaseCmbBox.getItemCount()>0)
					setGenomeCompEnabled(true);
				else
					setGenomeCompEnabled(false);
			}
			else
			{
				itsGenomeTxtFld.setText(BlastParameterList.LOCAL_GENOMES[0]);
				setLocalCompEnabled(false);				
				setGenomeCompEnabled(false);
				itsServerTxtField.setBackground(getBackground());
			}
		}
		else if(e.getSource().equals(itsHumanBlastRBtn))
		{
			if(itsUseSeqBlastParamChkBox.isSelected()&&itsUseSeqBlastParamChkBox.isEnabled() && !isToUpdate)
				return;
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				// Unlike the other groups, human enables only the genome text and not the genome
				// button, and it has no DESELECTED branch; showGenomeDlg also does nothing for
				// group 0.
				setPropertiesOfSearchType(0, 1);
				itsGenomeTxtFld.setEnabled(true);	
				itsGenomeTxtFld.setText(itsBlastParam.getGenome());
			}
		}
		else if(e.getSource().equals(itsAmpliconBlastRBtn))
		{
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				// Written at once, so getBlastFor matches the buttons even before Search is
				// pressed.
				itsBlastParameterList.setBlastFor(101);
			}
		}
		else if(e.getSource().equals(itsPPairBlastRBtn))
		{
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				itsBlastParameterList.setBlastFor(102);
			}
		}
		else if(e.getSource().equals(itsUseSeqBlastParamChkBox))
		{
			// lFlag first says whether sequence settings exist, then is inverted to mean "controls
			// enabled". Example: index 1 applies the sequence values and locks the controls. Index
			// -1 restores the saved values and leaves the controls unlocked.
			boolean lFlag=true;
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				lFlag=(itsSeqBlastGroupIndex!=-1);
				setBlastParamValue(lFlag);
				lFlag=!lFlag;
				// Lets the group selection made by setValues run its handler even though the check
				// box is now selected.
				isToUpdate=true;
			}
			else
			{
				setBlastParamValue(false);
			}
			setValues();
			setParamCompEnabled(lFlag);
			// From here on, while the check box stays selected, group events are ignored.
			isToUpdate=false;
		}
	}

	/**
	 * set the layout for Panel
	*/
	protected void setLayout()
	{
		getContentPane().add(createTopPanel(),BorderLayout.NORTH);
		getContentPane().add(searchPanel(),BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(),BorderLayout.SOUTH);

	}

	protected JPanel createTopPanel()
	{
		JPanel lTopPanel=new JPanel(new BorderLayout());
		lTopPanel.add(createBlastForPanel(),BorderLayout.NORTH);
		
		lTopPanel.add(createSearchTypePanel(),BorderLayout.SOUTH);
		return lTopPanel;
	}

	protected JPanel createBlastForPanel()
	{
		JPanel lOptionPanel =new JPanel(new BorderLayout());
		lOptionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("BLAST_FOR_TITLE")));

		JPanel pCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pCheckBoxPanel.add(itsUseSeqBlastParamChkBox);

		JPanel lPanel1	= new JPanel(new VerticalFlowLayout());
		lPanel1.add(itsAmpliconBlastRBtn);
		
		// Giving amplicon the human button's width lines the blast-for column up with the
		// search-group column below it.
		itsAmpliconBlastRBtn.setPreferredSize(itsHumanBlastRBtn.getPreferredSize());
	
		JPanel lPanel2    = new JPanel(new VerticalFlowLayout());
		lPanel2.add(itsPPairBlastRBtn);
		
		lOptionPanel.add(lPanel1,BorderLayout.WEST);
		lOptionPanel.add(lPanel2,BorderLayout.CENTER);
		lOptionPanel.add(pCheckBoxPanel,BorderLayout.SOUTH);
		return lOptionPanel;
	}

	protected void actions(ActionEvent ae)
	{
		if(ae.getSource().equals(itsAdvanceBtn))
		{
			itsAdvanceDlg = new AdvanceBlastDlg(this,itsBlastParam,itsHelpFileName,itsAdvanceHelpPage);
			// The Advance dialog edits the current itsBlastParam in place.
			itsAdvanceDlg.setDlgFor(2);
			itsAdvanceDlg.showDlg();
		}
		else if(ae.getSource().equals(itsGenomeBtn))
		{
			showGenomeDlg();
		}
		else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH")))
		{
			boolean lFlag = true;
					
					// Search is matched by its localized label, so the OK button text set in
					// initializeComponents must equal this bundle value.
					itsBlastParam.setResultLaunch(itsLaunchResultChkBox.isSelected());		
				
					if(itsBlastParam.getSearchType()==2)
					{
						// With sequence settings in use, the genome type is the index of the
						// parameter's genome name in LOCAL_GENOMES, and 0 when the name is not
						// found. Example: a genome equal to LOCAL_GENOMES[2] gives type 2.
						if(itsUseSeqBlastParamChkBox.isSelected()&&itsUseSeqBlastParamChkBox.isEnabled())
						{
							String lGenomeName=itsBlastParam.getGenome();
							int lGType=0;
							String[] lGenomeArray=BlastParameterList.LOCAL_GENOMES;
							for(int i=0; i<lGenomeArray.length; i++)
							{
								if(lGenomeArray[i].equals(lGenomeName))
								{
									lGType=i;
									break;
								}
							}
							
							itsBlastParam.setGenomeType(lGType);
						}
						else
						{
							// An empty combo triggers a fetch from the server. If that fails,
							// lFlag stays false and the dialog stays open.
							if(itsDataBaseCmbBox.getItemCount()==0)
							{
								lFlag=parseLocalDB(itsServerTxtField.getText());
							}
							if(lFlag)
							{
								HashMap lDBGMap=((StandaloneBlastParam)itsBlastParam).getDBGenomeMap();
			
								// A database with no genome entry, or mapped to -1, stops the
								// search. The user can open the genome dialog to link it, and the
								// dialog stays open in either case.
								if((!lDBGMap.containsKey(itsDataBaseCmbBox.getSelectedItem()))|| ((Integer)lDBGMap.get(itsDataBaseCmbBox.getSelectedItem())).intValue()==-1 ) 
								{
									int lOption=JOptionPane.showConfirmDialog(itsParentFrame,	MSGBundle.getValue("DB_GENOME_ASSOCIATE"),
																								MenuBundle.getValue("DB_GENOME_ASSOCIATE"),
																								JOptionPane.YES_NO_OPTION,
																								JOptionPane.QUESTION_MESSAGE);
									if(lOption==JOptionPane.YES_OPTION)
									{
										showGenomeDlg();
									}
									return;
									
								}
								itsBlastParam.setGenomeType(((Integer)lDBGMap.get(itsDataBaseCmbBox.getSelectedItem())).intValue());
							}
						}
					}
					
					
					if(lFlag)
					{
						// Order matters: the parameters are filled before they are saved, and
						// itsOption is set before dispose so the caller sees OK.
						setParam();
						writeBlastParam();
						itsOption = JOptionPane.OK_OPTION;
						dispose();
					}
				}
				else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
				{
					defaultValues();
				}
				else if(ae.getActionCommand().equals("Server"))
				{
					parseLocalDB(itsServerTxtField.getText());
				}
				else if(ae.getActionCommand().equals("Edit"))
				{
					showServerAddressDlg();
				}
				else if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
				{
					try
					{
						itsHelpDialog  = new HelpDialog(itsParentFrame,itsHelpFileName);
						itsHelpDialog.showHelp();
					}
					catch(Exception ex){ex.printStackTrace();}
				}
		}

	private void showServerAddressDlg()
	{
		// If the new address fails, parseLocalDB's error path opens this dialog again. The prompt
		// therefore repeats until an address verifies or the user cancels.
		EditServerDlg lDlg=new EditServerDlg(itsParentFrame, MenuBundle.getValue("SERVER_NAME_LBL"), MenuBundle.getValue("HOST_TITLE"), itsServerTxtField.getText(), itsLocalBlastHelpFile);
		int opt=lDlg.showDlg();
		if(opt==JOptionPane.OK_OPTION)
		{
			String lServerAddress=lDlg.getServerAddress();
			if(lServerAddress!=null && lServerAddress.length()>0)
			{
				if(parseLocalDB(lServerAddress))
				{
						//Show the genome string
					try
					{
						Object lDBObj = itsDataBaseCmbBox.getSelectedItem();
						String lDatabase="";
						if (lDBObj == null)
						{
							lDatabase = itsBlastParam.getDataBase();
						}
						else
						{
							lDatabase=lDBObj.toString();
							itsBlastParam.setDataBase(lDatabase);
						}
						HashMap lMap=((StandaloneBlastParam)itsBlastParam).getDBGenomeMap();
						Integer lGtype=(Integer)lMap.get(lDatabase);
						String[] lGenomeArray=BlastParameterList.LOCAL_GENOMES;
						String lGenomeKey=lGenomeArray[lGtype.intValue()];
						itsGenomeTxtFld.setText(lGenomeKey);
					}
					catch(Exception ex)
					{
						itsGenomeTxtFld.setText("");
					}
					
					
					// The server is remembered as "previous" only after the database list loaded
					// successfully.
					itsPreviousServer=lServerAddress;
					itsServerTxtField.setText(lServerAddress);
				}
			}
		}
	}
	
	private void setLocalCompEnabled(boolean pFlag)
	{
		itsHostBtn.setEnabled(pFlag);
		itsServerLbl.setEnabled(pFlag);
		itsServerTxtField.setEnabled(pFlag);
	}

	private boolean parseLocalDB(String pServerName)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean lRetFlag=false;

		System.getProperty("file.separator");
		String lUrl = new StringBuffer("http://").append(pServerName).append("//blast//").append("blast.rc").toString();
		
		Object pLocalDBArray[]=null;
		// save the current database items
		if(itsDataBaseCmbBox.getItemCount()> 0)
		{
			pLocalDBArray=new Object[itsDataBaseCmbBox.getItemCount()];
			for(int i=0;i<itsDataBaseCmbBox.getItemCount(); i++)
			{
				pLocalDBArray[i]=itsDataBaseCmbBox.getItemAt(i);
			}
			itsDataBaseCmbBox.removeAllItems();
		}
		
		
		try
		{
			InternetSettingMng lISPMgr=InternetSettingMng.getISettingMgr();
			if(!LocalServerVarifier.varify(lISPMgr, pServerName))
			{
				// A failure while the dialog is not yet shown falls back to the human group rather
				// than prompting.
				if(!isVisible())
				{
					itsHumanBlastRBtn.setSelected(true);
				}
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
				showLocalBlastErrMsg(pLocalDBArray, false);				
				return false;
			}
			
			parseDataBases(lUrl);
			
			setGenomeCompEnabled(true);
			
			
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// Returns true only when the server verified and its database list was read without an
			// exception.
			lRetFlag=true;
		}
		catch(Exception lIOExp)
		{
			lIOExp.printStackTrace();
			showLocalBlastErrMsg(pLocalDBArray,true);
		}
		return lRetFlag;
	}

	private void showLocalBlastErrMsg(Object[] pLocalDBArray, boolean pWithErrMsg)
	{
		// Before the dialog is visible, no message or prompt is shown; the human group is selected
		// instead.
		if(!isVisible())
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			itsHumanBlastRBtn.setSelected(true);
			return;
		}
		if(pWithErrMsg)
		{
			String lErrMsg=MSGBundle.getValue("VALID_HOSTADD");

			String lOptions[]={	MenuBundle.getValue("DIALOG_BUTTON_OK"),
								MenuBundle.getValue("DIALOG_BUTTON_HELP")};
			
			int option=JOptionPane.showOptionDialog(itsParentFrame, 	lErrMsg,
														MSGBundle.getValue("INVALID_HOST_TITLE"), 
														JOptionPane.YES_NO_OPTION, 
														JOptionPane.ERROR_MESSAGE,
														null,
														lOptions,
														lOptions[0]);
			// check the answer if Help button is clicked
			if(option == 1)
			{
				try
					{
						itsHelpDialog  = new HelpDialog(itsParentFrame,itsLocalBlastHelpFile);
						itsHelpDialog.showHelp();
					}
					catch(Exception ex){}
			}
			
		}
		// Restores the last working server and the saved database items, then asks for a new
		// address.
		itsServerTxtField.setText(itsPreviousServer);
		if(pLocalDBArray!=null)
		{
			for(int i=0; i<pLocalDBArray.length; i++)
				itsDataBaseCmbBox.addItem(pLocalDBArray[i]);
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		showServerAddressDlg();
	}
	
	//START:Parse Local Databases
	private void parseDataBases(String pUrl) throws Exception
	{
		// Only entries matching the program text (blastn) are requested. The caller cleared the
		// combo beforehand, so an empty result leaves it empty and disabled.
		itsLocalDBArray = new RemoteTokenReader(pUrl).fetchTokens(itsProgramField.getText());
		if(itsLocalDBArray.length>0)
		{
			itsDataBaseCmbBox.setModel(new DefaultComboBoxModel<Object>(itsLocalDBArray));
			itsDataBaseCmbBox.setEnabled(true);
		}
		else
		{
			itsDataBaseCmbBox.setEnabled(false);
		}
	}
	//END

	private void showGenomeDlg()
	{
			int lIndex=0;
			// Each group has its own picker. Microbial and eukaryote reapply their group settings
			// after OK so the combo and genome type follow the new genome. Human has no picker.
			switch(itsBlastParam.getSearchType())
			{
				case 0:
				break;
				case 1:
					MicrobialGenomeDlg lMicrobialGenomeDlg=new MicrobialGenomeDlg(itsParentFrame, itsBlastParameterList);
					lIndex=lMicrobialGenomeDlg.showDlg();
					if(lIndex==JOptionPane.OK_OPTION)
					{
						setPropertiesOfSearchType(1, 2);
						itsGenomeTxtFld.setText(itsBlastParam.getGenome());
					}
				break;
				
				case 3:
					EukGenomeDlg lEukGenomeDlg=new EukGenomeDlg(itsParentFrame, itsBlastParameterList);
					lIndex=lEukGenomeDlg.showDlg();
					if(lIndex==JOptionPane.OK_OPTION)
					{
						setPropertiesOfSearchType(3, 3);
						itsGenomeTxtFld.setText(itsBlastParam.getGenome());
					}
				break;
				case 2:
					// The local picker always gets an array, empty when no database list was
					// fetched.
					if(itsLocalDBArray==null || itsLocalDBArray.length<=0)
						itsLocalDBArray=new String[0];
					LocalGenomeDlg lLocalGenomeDlg=new LocalGenomeDlg(itsParentFrame, itsLocalDBArray, ((StandaloneBlastParam)itsBlastParam).getDBGenomeMap(), itsDataBaseCmbBox.getSelectedIndex(), itsLocalGenomeHelpFile);
					
					lIndex=lLocalGenomeDlg.showDlg();
					if(lIndex==JOptionPane.OK_OPTION)
					{
						((StandaloneBlastParam)itsBlastParam).setDBGenomeMap(lLocalGenomeDlg.getDBGenomeMap());
							//Show the genome string
						try
						{
							// If the picker reports no last database, the parameter's current
							// database is used for the genome lookup. A missing mapping clears the
							// genome field, as in stateChanged.
							String lSelectedDB=lLocalGenomeDlg.getLastSelectedDatabase();
							
							if(lSelectedDB==null)
							{
								lSelectedDB=itsBlastParam.getDataBase();
							}
							else
							{
								itsBlastParam.setDataBase(lSelectedDB);
								itsDataBaseCmbBox.setSelectedItem(lSelectedDB);
							}
							HashMap lMap=((StandaloneBlastParam)itsBlastParam).getDBGenomeMap();
							Integer lGtype=(Integer)lMap.get(lSelectedDB);
							String[] lGenomeArray=BlastParameterList.LOCAL_GENOMES;
							String lGenomeKey=lGenomeArray[lGtype.intValue()];
							itsGenomeTxtFld.setText(lGenomeKey);
							itsBlastParam.setGenome(itsGenomeTxtFld.getText());
						}
						catch(Exception ex)
						{
							itsGenomeTxtFld.setText("");
						}
					}
				break;
			}
	}
	
	public Component getIntiatorComponent()
	{
		// Always null.
		return null;
	}
	
	
	
	 /** Reads the server name from the previously saved
	 *  advanced BLAST parameter list.
	 *
	 * @return 	the server name, or an empty string if it could not be read
	 */
	private String readBlastServerName()
	{
		String pServerName="";
		try
		{

			FileInputStream in=new FileInputStream(	System.getProperty("user.dir")+
													System.getProperty("file.separator") + 
													FileBundle.getValue("DATA_FILES_FOLDER")+
													System.getProperty("file.separator") + 
													FileBundle.getValue("ADV_BLAST_PARAM"));
			ObjectInputStream is=new ObjectInputStream(in);
			// Only the server name of the stored list's current parameter is used; any read
			// failure leaves the empty string.
			pServerName=((BlastParameterList)is.readObject()).getParameter().getServerName();
			is.close();
		}
		catch(Exception e){}
		
		return pServerName;
	}
	
}
