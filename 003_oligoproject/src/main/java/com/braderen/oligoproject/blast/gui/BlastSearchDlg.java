/*
 * A Swing dialog that lets the user choose a BLAST search type (human, eukaryote, microbial or a
 * local server), a database and a genome, then saves that choice. The constructor loads a
 * serialized BlastParameterList from the data folder, or builds a new one, and builds the
 * components from its current parameter. It then selects the radio button for the stored group,
 * and that selection's item event drives stateChanged. stateChanged and actions switch
 * itsBlastParam to the list's parameter for the chosen group and rebuild the database combo box;
 * in local mode the databases are fetched from the server through parseLocalDB. On Search the
 * chosen values are copied into itsBlastParam, the whole list is written back to the same file and
 * the dialog closes with option 0.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.control.RemoteTokenReader;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastParameterList;
import com.braderen.common.blast.data.IBlast;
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
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BlastSearchDlg extends PAbstractDlg
{
	protected BlastParameterList itsBlastParameterList;
	/**
	 * Re-fetched from itsBlastParameterList whenever the search group changes, so values written
	 * to it land in the parameter of the current group.
	 */
	protected BlastParameter itsBlastParam;

	protected JRadioButton itsHumanBlastRBtn,itsEukaryoteBlastRBtn,
	itsLocalBlastRBtn,itsMicrobialBlastRBtn;
	protected ButtonGroup itsSearchGp=new ButtonGroup();

	protected JTextField itsProgramField;
	protected JTextField itsGenomeTxtFld;
	protected JComboBox itsDataBaseCmbBox;

	protected JButton itsDefaultBtn,itsGenomeBtn,itsAdvanceBtn;

	protected AdvanceBlastDlg itsAdvanceDlg;	
	protected TopFrame itsParentFrame;
	/**
	 * Stays null until a local server's database list is fetched; showGenomeDlg substitutes an
	 * empty array while it is still null or empty.
	 */
	protected String itsLocalDBArray[]=null;
	protected JTextField itsServerTxtField;

	protected JButton itsHostBtn;
	protected JButton itsLocalHelpBtn;	
	protected JLabel itsServerLbl;
	/**
	 * Last server address that parsed successfully; showLocalBlastErrMsg puts it back in the field
	 * when a new address fails.
	 */
	protected String itsPreviousServer="";
	protected String itsLocalBlastHelpFile="",itsLocalGenomeHelpFile="";
	private JCheckBox itsLaunchResultChkBox;
	private String itsAdvanceHelpPage="";
	private String itsHelpFileName=""; 
	private String itsEditServerHelpPage="";		
	/**
	 * When false, the launch-result checkbox is never added to the layout, and Search stores false
	 * for the result-launch flag.
	 */
	private boolean isShowLauchResult=false;	

	protected JPanel itsProgLbPanel,itsProgTxPanel;
	/**
	 * Carries the genome field's insert events to the parameters registered through addObserver.
	 */
	private Observable itsObservable=new BlastObservable(this);
	
	/**
	 * constructor initialize field needful in Blast dialog
	 * @param parent parent Frame
	 */
	public BlastSearchDlg(TopFrame parent,String helpFileNm,String advanceHelpPage,String localBlastHelp,String localGenomeHelp,boolean isShowLauchResult)
	{
		super(parent,MenuBundle.getValue("DIALOG_BLAST_TITLE"));
		this.isShowLauchResult=isShowLauchResult;
		itsLocalBlastHelpFile=localBlastHelp;
		itsLocalGenomeHelpFile=localGenomeHelp;
		itsAdvanceHelpPage=advanceHelpPage;
		itsHelpFileName=helpFileNm; 
		itsParentFrame=parent;		
		// Must run before initializeComponents, which reads itsBlastParam and
		// itsBlastParameterList to seed the checkbox, combo box and server field.
		readBlastParam();
		initializeComponents();
		setLayout();
		pack();
		addWindowListener(new BlastSearchDlgClosure(this));
	}
	
	/** 
 	 * It is overridden.
	 * It creates the components to be shown in the dialog.
	 */
	protected void initializeComponents() 
	{
		super.initializeComponents();
		itsLaunchResultChkBox=new JCheckBox(MenuBundle.getValue("LAUNCH_RES_CHKBOX_VAL"));

		// The checkbox starts from the saved parameter, so the last choice persists across
		// sessions through the serialized list.
		itsLaunchResultChkBox.setSelected(itsBlastParam.isResultLaunch());
		itsLaunchResultChkBox.setMnemonic('R');
		
		itsHumanBlastRBtn=new JRadioButton(MenuBundle.getValue("HUMAN_GENOME_BLAST"));
		itsEukaryoteBlastRBtn=new JRadioButton(MenuBundle.getValue("EUKARYOTE_BLAST"));
		itsMicrobialBlastRBtn=new JRadioButton(MenuBundle.getValue("MICROBIAL_BLAST"));		
		itsLocalBlastRBtn=new JRadioButton(MenuBundle.getValue("LOCAL_BLAST"));
		
		itsSearchGp.add(itsHumanBlastRBtn);
		itsSearchGp.add(itsEukaryoteBlastRBtn);
		itsSearchGp.add(itsMicrobialBlastRBtn);
		itsSearchGp.add(itsLocalBlastRBtn);
		
		itsGenomeTxtFld=new JTextField(25);
		itsGenomeBtn=new JButton(MenuBundle.getValue("GENOME_BTN"));
		

		itsProgramField=new JTextField("blastn",12);
		// The combo box first lists the databases of the loaded parameter;
		// setPropertiesOfSearchType and parseDataBases later replace its model.
		itsDataBaseCmbBox=new JComboBox(itsBlastParam.getDatabaseArr());
		
		
		itsServerLbl=new JLabel(MenuBundle.getValue("HOST_LBL"));

		itsServerTxtField=new JTextField(itsBlastParam.getServerName(),13);
		// Taken as the last good server at open, so a failed edit can roll back to it.
		itsPreviousServer=itsServerTxtField.getText();
		itsServerTxtField.getText();
		// A JButton with no explicit action command uses its text, so actions identifies Search by
		// comparing with this same bundle value.
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));

		itsDefaultBtn=new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsAdvanceBtn=new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		
		itsLocalHelpBtn=new JButton("");
		itsHostBtn=new JButton(MenuBundle.getValue("EDIT_LOCAL_ADD_BTN"));itsHostBtn.setDefaultCapable(false);
		
		itsProgramField.setEditable(false);
		itsProgramField.setEnabled(false);
		itsProgramField.setDisabledTextColor(Color.black);
		itsProgramField.setBackground(this.getBackground());
		
		itsGenomeTxtFld.setEditable(false);
		// The genome and server controls start disabled; stateChanged enables them for the search
		// types that use them.
		setGenomeCompEnabled(false);
		itsGenomeTxtFld.setBackground(this.getBackground());	
		// Only insertions notify; setText("") removes text without inserting, so clearing the
		// genome field notifies nobody.
		itsGenomeTxtFld.getDocument().addDocumentListener(new ObservableDocListener());
		
		// The help button takes the cancel button's size so the row of buttons lines up in the
		// BoxLayout.
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMinimumSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());

		itsDataBaseCmbBox.setPreferredSize(itsProgramField.getPreferredSize());

		itsServerLbl.setLabelFor(itsServerTxtField);		
		itsServerTxtField.setEditable(false);
		itsServerTxtField.setBackground(this.getBackground());
		// The server controls stay disabled until the local radio button is selected.
		setLocalCompEnabled(false);
		
		itsServerTxtField.setForeground(Color.black);
		setMnemonics();

		setButtonsListener();		
		setItemListener();		
		// Called last because selecting a radio button fires SearchTypeListener, which needs every
		// component and listener already set up.
		setValues();
	}
	
	/**
	 * Its add item listener to the combo box as well as radio buttons
	 *
	 */
	protected void setItemListener()
	{
		// One listener serves the combo box and all four radio buttons; stateChanged tells them
		// apart by the event source.
		SearchTypeListener listener=new SearchTypeListener();

		itsDataBaseCmbBox.addItemListener(listener);

		itsHumanBlastRBtn.addItemListener(listener);
		itsEukaryoteBlastRBtn.addItemListener(listener);
		itsMicrobialBlastRBtn.addItemListener(listener);
		itsLocalBlastRBtn.addItemListener(listener);
	}
	
	/**
	 * Its add action listener to the different buttons and text field
	 *
	 */
	private void setButtonsListener()
	{
		itsGenomeBtn.addActionListener(itsBtnListener);			

		itsDefaultBtn.addActionListener(itsBtnListener);
		itsAdvanceBtn.addActionListener(itsBtnListener);

		// Pressing Enter in the server field fires the "Server" command, and actions answers it by
		// parsing that address; the Edit button uses "Edit".
		itsServerTxtField.addActionListener(itsBtnListener);itsServerTxtField.setActionCommand("Server");//for server textfield
		itsHostBtn.addActionListener(itsBtnListener);itsHostBtn.setActionCommand("Edit");//for Host Edit Button		
	}
	
	/**
	 * It shows the selected Blast Radio button
	 *
	 */
	protected void setValues()
	{
		// The stored group index maps to a button: 0 human, 1 microbial, 2 local, 3 eukaryote, the
		// same indices stateChanged passes to setSelectedGroupIndex; any other value selects no
		// button.
		int  searchType=itsBlastParameterList.getSelectedGroupIndex();
		switch(searchType)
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
	 * Its set the mnemonics of the permanent components
	 *
	 */
	private void setMnemonics()
	{	
		itsHumanBlastRBtn.setMnemonic('U');
		itsMicrobialBlastRBtn.setMnemonic('M');
		itsEukaryoteBlastRBtn.setMnemonic('K');
		itsLocalBlastRBtn.setMnemonic('L');

		itsGenomeBtn.setMnemonic('G');
		itsHelpBtn.setMnemonic('H');
		itsDefaultBtn.setMnemonic('D');	
		itsAdvanceBtn.setMnemonic('A');
		itsHostBtn.setMnemonic('E');
	}
	
	/**
	 * It returns the panel of radio buttons 
	 * @return JPanel it returns the panel of radio buttons
	 */
	protected JPanel createSearchTypePanel()
	{
		JPanel pnlRadioParent=new JPanel(new BorderLayout());
		pnlRadioParent.setBorder(BorderFactory.createTitledBorder
		(BorderFactory.createEtchedBorder(),
		MenuBundle.getValue("BLASTSRCH_B_TITLE")));
		
		JPanel pnlServer=new JPanel(new FlowLayout(FlowLayout.LEFT));		
		pnlServer.add(itsServerLbl);
		pnlServer.add(itsServerTxtField);	
		pnlServer.add(itsHostBtn);

		JPanel pnlLeft=new JPanel(new VerticalFlowLayout());
		pnlLeft.add(itsHumanBlastRBtn);
		pnlLeft.add(itsLocalBlastRBtn);
		pnlLeft.add(pnlServer);

		JPanel pnlRight=new JPanel(new VerticalFlowLayout());
		pnlRight.add(itsEukaryoteBlastRBtn);
		pnlRight.add(itsMicrobialBlastRBtn);
		JPanel pnlCenter=new JPanel(new VerticalFlowLayout());
		pnlCenter.add(pnlServer);	
		
		// The radio buttons sit in two columns, with the server row along the bottom of the titled
		// panel.
		pnlRadioParent.add(pnlLeft,BorderLayout.WEST);
		pnlRadioParent.add(pnlRight,BorderLayout.CENTER);
		pnlRadioParent.add(pnlServer,BorderLayout.SOUTH);
		return pnlRadioParent;
	}

	protected JPanel searchPanel()
	{
		JPanel pnlSearchTopPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlSearchTopPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),MenuBundle.getValue("GENOME_BORDER_TITLE")));

		pnlSearchTopPanel.add(itsGenomeTxtFld);
		pnlSearchTopPanel.add(itsGenomeBtn);
		
		JLabel lblProg=new JLabel(MenuBundle.getValue("PROGRAM_LBL"));
		JLabel lblDatabase =new JLabel(MenuBundle.getValue("DATABASE_LABEL"));
		// Alt+B moves focus to the database combo box through setLabelFor.
		lblDatabase.setDisplayedMnemonic(KeyEvent.VK_B);
		lblDatabase.setLabelFor(itsDataBaseCmbBox);

		JPanel pnlLabels=new JPanel(new FlowLayout(FlowLayout.LEFT));
			
			// One-column grids for labels and for fields, placed side by side, keep each label on
			// the same row as its field.
			itsProgLbPanel=new JPanel(new GridLayout(0,1));			
			itsProgTxPanel=new JPanel(new GridLayout(0,1));

		pnlLabels.add(itsProgLbPanel);
		pnlLabels.add(itsProgTxPanel);
		
			JPanel pnlLabProg=new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));pnlLabProg.add(lblProg);
			JPanel pnlLabDataBase=new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));pnlLabDataBase.add(lblDatabase);
		
		itsProgLbPanel.add(pnlLabProg);
		itsProgLbPanel.add(pnlLabDataBase);

		JPanel pnlProgramLabel=new JPanel();
		pnlProgramLabel.setLayout(new FlowLayout(FlowLayout.LEFT));
		pnlProgramLabel.add(itsProgramField);

		JPanel pnlDatabaseLabel=new JPanel();		
		pnlDatabaseLabel.setLayout(new FlowLayout(FlowLayout.LEFT));
		pnlDatabaseLabel.add(itsDataBaseCmbBox);

		itsProgTxPanel.add(pnlProgramLabel);
		itsProgTxPanel.add(pnlDatabaseLabel);

		JPanel pnlAdvanceBtn=new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The checkbox is added only when the caller asked for it; otherwise the panel on the left
		// stays empty.
		if(isShowLauchResult)
			pnlAdvanceBtn.add(itsLaunchResultChkBox);

		JPanel pnlAdvBtnPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlAdvBtnPanel.add(itsAdvanceBtn);

		JPanel pnlAdvancePanel=new JPanel(new BorderLayout());
		pnlAdvancePanel.add(pnlAdvanceBtn,BorderLayout.WEST);
		pnlAdvancePanel.add(pnlAdvBtnPanel,BorderLayout.EAST);

		JPanel pnlDatabaseOption=new JPanel();
		pnlDatabaseOption.setLayout(new BoxLayout(pnlDatabaseOption,BoxLayout.Y_AXIS));		
		pnlDatabaseOption.add(pnlSearchTopPanel);
		pnlDatabaseOption.add(pnlLabels);

		pnlDatabaseOption.add(pnlAdvancePanel);
		pnlDatabaseOption.setBorder(BorderFactory.createTitledBorder
		(BorderFactory.createEtchedBorder(),
		MenuBundle.getValue("DATABASE_OPTION_BORDER_TITLE")));
		return pnlDatabaseOption;
	}
	
    /**
    * It creates a panel with buttons (Ok,Cancel, Help). 
    * It returns the panel.
    * @return JPanel 
    */
	private JPanel createButtonPanel()
	{
		// Keeps these buttons from becoming the default button that Enter triggers, so Enter stays
		// with the Search button and the server field.
		itsCancelBtn.setDefaultCapable(false);
		itsAdvanceBtn.setDefaultCapable(false);
		itsDefaultBtn.setDefaultCapable(false);
		itsGenomeBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		
		JPanel pnlButtonPanel=new JPanel();
		pnlButtonPanel.setLayout(new BorderLayout());

		JPanel pnlOkCancelBtnPanel=new JPanel();
		pnlOkCancelBtnPanel.setLayout(new BoxLayout(pnlOkCancelBtnPanel,BoxLayout.X_AXIS));

		JPanel pnlDefaultBtnPanel=new JPanel();
		pnlDefaultBtnPanel.add(itsDefaultBtn);

		pnlOkCancelBtnPanel.add(itsOkBtn);
		pnlOkCancelBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
		pnlOkCancelBtnPanel.add(itsCancelBtn);
		pnlOkCancelBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
		pnlOkCancelBtnPanel.add(itsHelpBtn);
		pnlOkCancelBtnPanel.add(Box.createRigidArea(new Dimension(5,5)));		
		pnlButtonPanel.add(pnlDefaultBtnPanel,BorderLayout.WEST);
		pnlButtonPanel.add(pnlOkCancelBtnPanel,BorderLayout.EAST);
		
		return pnlButtonPanel;
	}
	
	/**
	 * It sets the components in default states.
	 *
	 */
	protected void defaultValues()
	{
		// Resets only the checkbox and the database choice; the search type, server and genome
		// keep their current values.
		itsLaunchResultChkBox.setSelected(true);
		itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDefaultDatabase());
	}

	
	/**
	 * It sets the values selected in the dialog box to itsBlastParam.
	 *
	 */
	protected void setParam()
	{
		// Copies the visible choices into the current group's parameter just before it is
		// serialized.
		itsBlastParam.setDataBase((String)itsDataBaseCmbBox.getSelectedItem());
		
		itsBlastParam.setServerName(itsServerTxtField.getText());

		itsBlastParam.setGenome(itsGenomeTxtFld.getText());
		
		// Records 100 as the list's blast-for value, which getBlastFor returns to the caller after
		// a search.
		itsBlastParameterList.setBlastFor(100);
	}
	
	/**
 	 * Get the BlastParameter Object for Search
 	 * @return BlastParameter Object
 	 */
 	public BlastParameter getBlastParameter()
 	{
 		return itsBlastParam;
 	}

	/**
	 * It write the list object into file.
	 *
	 */
	protected void writeBlastParam()
	{
		ObjectOutputStream outFile;
		try
		{
		// The stream is closed once the list is written, which flushes it and releases the file.
		outFile=new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("ADV_BLAST_PARAM")));
		outFile.writeObject(itsBlastParameterList);
		outFile.close();
		}
		catch(IOException e)
		{
			// A failed write is only printed; actions still disposes the dialog, so the choice
			// holds for this search but is not saved.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * It reads the list object from file.
	 *
	 */
	protected void readBlastParam()
	{
		ObjectInputStream inFile;
		try
		{
			inFile=new ObjectInputStream(
			new FileInputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle
				.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("ADV_BLAST_PARAM")));

			// The file path is built the same way writeBlastParam builds it, so a saved list is
			// read back on the next open.
			itsBlastParameterList=(BlastParameterList)inFile.readObject();
			itsBlastParam=itsBlastParameterList.getParameter();
			inFile.close();
		}
		catch(Exception e){}
		
		
		// Any read failure (missing file, unreadable or incompatible data) leaves the list null,
		// so a new list is built with its descriptions and alignments preset.
		if(itsBlastParameterList==null)
		{
			itsBlastParameterList=new BlastParameterList();
			setDescriptionAlign(itsBlastParameterList);
			itsBlastParam=itsBlastParameterList.getParameter();
		}
		// Cleared on every load, so an advanced command set in an earlier session never carries
		// into this dialog's search.
		itsBlastParam.setAdvCmd("");
	}
	
	/**
	 * 
	 * @param listType int list type
	 * @param genomeType int genome type
	 */
	protected void setPropertiesOfSearchType(int listType,int genomeType)
	{
		// Switching the group index first makes getParameter return that group's parameter, which
		// then replaces itsBlastParam.
		itsBlastParameterList.setSelectedGroupIndex(listType);
		itsBlastParam=itsBlastParameterList.getParameter();
		// java.util.Observable ignores an observer already registered, so choosing the same group
		// again does not add the parameter twice.
		addObserver(itsBlastParam);		
		itsBlastParam.setSearchType(listType);
		

		// The combo box is rebuilt from the new parameter's databases, and its saved database is
		// selected again.
		itsDataBaseCmbBox.setModel(new DefaultComboBoxModel(itsBlastParam.getDatabaseArr()));
		itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDataBase());
		itsDataBaseCmbBox.setEnabled(true);
		
		// Example: the eukaryote button calls this with (3,3), giving group index 3, search type 3
		// and genome type 3; microbial passes (1,2) and human (0,1).
		itsBlastParam.setGenomeType(genomeType);		
	}


	protected void setGenomeCompEnabled(boolean isSet)
	{
		itsGenomeBtn.setEnabled(isSet);
		itsGenomeTxtFld.setEnabled(isSet);		
	}

	/**
	 * It handles the item events of the database combo box and the search type radio buttons
	 *
	 */	
	protected void stateChanged(ItemEvent e)
	{
		// Database changes matter only in local mode (search type 2), where each database has its
		// own genome in the parameter's map.
		if(e.getSource().equals(itsDataBaseCmbBox))
			{
//for server
				if(itsBlastParam.getSearchType()==2)
				{
					try
					{
						Object selectedObj=itsDataBaseCmbBox.getSelectedItem();
						String selectedDB="";
						if(selectedObj==null)
							selectedDB=itsBlastParam.getDataBase();
						else
						{
							selectedDB=selectedObj.toString();
							itsBlastParam.setDataBase(selectedDB);
						}
						HashMap map=((StandaloneBlastParam) itsBlastParam).getDBGenomeMap();

						// The map value indexes LOCAL_GENOMES; if the database has no entry the
						// null Integer throws, and the catch blanks the genome field.
						Integer genomeType=((Integer)map.get(selectedDB));
						itsGenomeTxtFld.setText(itsBlastParameterList.LOCAL_GENOMES[genomeType.intValue()]);
					}
					catch(Exception ex)
					{
						itsGenomeTxtFld.setText("");						
					}
				}
			}
		else if(e.getSource().equals(itsEukaryoteBlastRBtn))
		{
			// ButtonGroup deselects the old button before the new one fires SELECTED, so the reset
			// in the else branch is then replaced by the new type's values.
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				setPropertiesOfSearchType(3,3);

				setGenomeCompEnabled(true);
				itsGenomeTxtFld.setText(itsBlastParam.getGenome());
			}
			else
			{
				// On deselection the genome field falls back to LOCAL_GENOMES[0] and is disabled.
				itsGenomeTxtFld.setText(itsBlastParameterList.LOCAL_GENOMES[0]);	
				setGenomeCompEnabled(false);
			}
		}
		else if(e.getSource().equals(itsMicrobialBlastRBtn))
		{
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				setPropertiesOfSearchType(1,2);

				setGenomeCompEnabled(true);
				itsGenomeTxtFld.setText(itsBlastParam.getGenome());
			}
			else
			{
				itsGenomeTxtFld.setText(itsBlastParameterList.LOCAL_GENOMES[0]);
				setGenomeCompEnabled(false);				
			}	
		}
		else if(e.getSource().equals(itsLocalBlastRBtn))
		{
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				// Mirrors setPropertiesOfSearchType for group 2 but does not register an observer
				// or rebuild the model, because the databases come from the server.
				itsBlastParameterList.setSelectedGroupIndex(2);
				itsBlastParam=itsBlastParameterList.getParameter();
				itsBlastParam.setSearchType(2);

				setLocalCompEnabled(true);
				// Cleared before fetching so the previous type's databases never show for the
				// local server.
				itsDataBaseCmbBox.removeAllItems();


				String serverName=itsServerTxtField.getText();
				if(serverName.length()>0)
				{
					// A failed parse has already shown its error and restored the old items, so
					// the rest of the setup is skipped.
					if(parseLocalDB(serverName)==false)
						return;
					itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDataBase());
				}
				else
					itsDataBaseCmbBox.setEnabled(false);
//for server
				try
				{
					Object selectedObj=itsDataBaseCmbBox.getSelectedItem();
					String selectedDB="";
					if(selectedObj==null)
						selectedDB=itsBlastParam.getDataBase();
					else
					{
						selectedDB=selectedObj.toString();
						itsBlastParam.setDataBase(selectedDB);
					}
					HashMap map=((StandaloneBlastParam) itsBlastParam).getDBGenomeMap();

					Integer genomeType=((Integer)map.get(selectedDB));
					itsGenomeTxtFld.setText(itsBlastParameterList.LOCAL_GENOMES[genomeType.intValue()]);
				}
				catch(Exception ex)
				{
					itsGenomeTxtFld.setText("");						
				}
				

				// The genome controls are enabled only when the server returned at least one
				// database.
				if(itsDataBaseCmbBox.getItemCount()>0)
				{
					setGenomeCompEnabled(true);					
				}
				else
				{
					setGenomeCompEnabled(false);
				}
			}
			else
			{
				itsGenomeTxtFld.setText(itsBlastParameterList.LOCAL_GENOMES[0]);
				setLocalCompEnabled(false);
				setGenomeCompEnabled(false);
				// Restores the background the server field was given at construction.
				itsServerTxtField.setBackground(this.getBackground());
			}	
		}
		else if(e.getSource().equals(itsHumanBlastRBtn))
		{
			if(e.getStateChange()==ItemEvent.SELECTED)
			{
				// Only the text field is enabled here; the genome button keeps whatever state it
				// had.
				setPropertiesOfSearchType(0,1);				
				
				itsGenomeTxtFld.setEnabled(true);			
				itsGenomeTxtFld.setText(itsBlastParam.getGenome());
			}	
		}
	}
	
	protected void setLayout()
	{
		getContentPane().add(createTopPanel(),BorderLayout.NORTH);
		getContentPane().add(searchPanel(),BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(),BorderLayout.SOUTH);	
	}
	
	protected JPanel createTopPanel()
	{
		JPanel pnlTopPanel=new JPanel(new BorderLayout());
		pnlTopPanel.add(createSearchTypePanel(),BorderLayout.SOUTH);
		return pnlTopPanel;
	}
		
	
    /**
     * It is the event handler function for button click events.
	 * @param e ActionEvent passed by system
     */	
	protected void actions(ActionEvent e)
	{
		// Buttons are matched by source first, then by action command, which for most buttons is
		// their localized text.
		if(e.getSource().equals(itsAdvanceBtn))
		{
			itsAdvanceDlg=new AdvanceBlastDlg(this,itsBlastParam,itsHelpFileName,itsAdvanceHelpPage);
			itsAdvanceDlg.showDlg();
		}
		else if(e.getSource().equals(itsGenomeBtn))
		{
			showGenomeDlg();
		}
		else if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH")))//search Button
		{	
			boolean isOkPress=true;
			// The launch flag honours the checkbox only when it is shown.
			if(isShowLauchResult)
				itsBlastParam.setResultLaunch(itsLaunchResultChkBox.isSelected());		
			else
			itsBlastParam.setResultLaunch(false);			
				
			if(itsBlastParam.getSearchType()==2)
			{
				// Local mode with an empty combo box means no server has been parsed yet, so the
				// field's address is fetched first; a failure leaves isOkPress false and the
				// dialog open.
				if(itsDataBaseCmbBox.getItemCount()==0)//
														//if selected local database but it is not check and parse
					isOkPress=parseLocalDB(itsServerTxtField.getText());

				if(isOkPress)//to check Valid DB/Genome association
				{
					HashMap map=((StandaloneBlastParam) itsBlastParam).getDBGenomeMap();
					// The selected database needs a mapped genome type other than -1; otherwise
					// the user is asked, and a Yes answer (0) opens the genome dialog. Either way
					// the dialog stays open.
					if(map.containsKey(itsDataBaseCmbBox.getSelectedItem())==false || ((Integer)map.get(itsDataBaseCmbBox.getSelectedItem())).intValue()==-1)
					{
						int choice=JOptionPane.showConfirmDialog(itsParentFrame,MSGBundle.getValue("DB_GENOME_ASSOCIATE"),MenuBundle.getValue("DB_GENOME_ASSOCIATE"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
						if(choice==0)
							showGenomeDlg();								
						return;
					}
					// Example: with the map {db1=2} and db1 selected, the parameter's genome type
					// becomes 2.
					itsBlastParam.setGenomeType(((Integer)map.get(itsDataBaseCmbBox.getSelectedItem())).intValue());
				}
			}


			if(isOkPress==true)
			{
				setParam();
				writeBlastParam();
				// Option 0 tells the caller that a search was confirmed; the parameter is read
				// afterwards through getBlastParameter.
				itsOption=0;
				dispose();
			}
		}
		else if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
		{
			defaultValues();
		}
		else if(e.getActionCommand().equals("Server"))//for server textfield
		{			
			parseLocalDB(itsServerTxtField.getText());
		}
		else if(e.getActionCommand().equals("Edit"))//for Host Edit Button
		{
			showServerAddressDlg();
		}
		else if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))//for Help Button
		{
			try
			{
				// A new help dialog opens on each press; failures are only printed.
				itsHelpDialog=new HelpDialog(itsParentFrame,itsHelpFileName);
				itsHelpDialog.showHelp();				
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}
	
	private void showServerAddressDlg()
	{
		EditServerDlg obj=new EditServerDlg(itsParentFrame,MenuBundle.getValue("SERVER_NAME_LBL"),MenuBundle.getValue("HOST_TITLE"),itsServerTxtField.getText(),itsLocalBlastHelpFile);

		// A return value of 0 means the user confirmed the edit; on cancel the server and
		// databases stay unchanged.
		if(obj.showDlg()==0)//0 for Ok
		{
			String newAddress=obj.getServerAddress();

			// An empty or null address is ignored rather than parsed.
			if(newAddress!=null && newAddress.length()>0)
			{
				if(parseLocalDB(newAddress)==true)		
				{
//for server
					try
					{
						Object selectedObj=itsDataBaseCmbBox.getSelectedItem();
						String selectedDB="";
						if(selectedObj==null)
							selectedDB=itsBlastParam.getDataBase();
						else
						{
							selectedDB=selectedObj.toString();
							itsBlastParam.setDataBase(selectedDB);
						}
						HashMap map=((StandaloneBlastParam) itsBlastParam).getDBGenomeMap();

						Integer genomeType=((Integer)map.get(selectedDB));
						itsGenomeTxtFld.setText(itsBlastParameterList.LOCAL_GENOMES[genomeType.intValue()]);
					}
					catch(Exception ex)
					{
						itsGenomeTxtFld.setText("");						
					}


					// Updated only after a successful parse, so itsPreviousServer always holds an
					// address that worked.
					itsPreviousServer=newAddress;
					itsServerTxtField.setText(newAddress);
				}
			}
		}
	}

	private void setLocalCompEnabled(boolean isSet)
	{
		itsHostBtn.setEnabled(isSet);
		itsServerLbl.setEnabled(isSet);
		itsServerTxtField.setEnabled(isSet);		
	}
	
	private boolean parseLocalDB(String serverAddress)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean isValid=false;		
		String fileSeparaotr=System.getProperty("file.separator");
		
		String path="http://"+serverAddress+"//blast//"+"blast.rc";
		Object[] oldDB=null;

		// The current items are saved before the combo box is cleared so showLocalBlastErrMsg can
		// restore them if this address fails.
		if(itsDataBaseCmbBox.getItemCount()>0)
		{	
			oldDB=new Object[itsDataBaseCmbBox.getItemCount()];
			for(int cnt=0;cnt<itsDataBaseCmbBox.getItemCount();cnt++)
			{
				oldDB[cnt]=itsDataBaseCmbBox.getItemAt(cnt);
			}
			itsDataBaseCmbBox.removeAllItems();
		}

		try
		{
			// A blank address fails without contacting the server; the true flag makes the error
			// dialog offer help.
			if(serverAddress.trim().length()<=0)
			{
				// While the dialog is hidden (as when setValues runs inside the constructor), the
				// search falls back to the human button.
				if(this.isVisible()==false)
					itsHumanBlastRBtn.setSelected(true);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				showLocalBlastErrMsg(oldDB,true);
				return false;
			}
			// The address is checked through LocalServerVarifier with the application's internet
			// settings before the databases file is read.
			if(LocalServerVarifier.varify(InternetSettingMng.getISettingMgr(),serverAddress)==false)
			{
				if(this.isVisible()==false)
					itsHumanBlastRBtn.setSelected(true);

				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				showLocalBlastErrMsg(oldDB,false);
				return false;
			}
			// The databases file is read over HTTP from the server's blast directory, and the
			// names it holds fill the combo box.
			parseDataBases(path);
			setGenomeCompEnabled(true);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			isValid=true;
		}
		catch(IOException ex)
		{
			// A read failure restores the old state and shows the host error with its help option.
			ex.printStackTrace();
				showLocalBlastErrMsg(oldDB,true);
		}
		catch(Exception ex)
		{
			// Any other exception is only printed, and the method returns false.
			ex.printStackTrace();
		}

		return isValid;
	}
	
	/**
	 * Its shows the messages if error generated
	 *
	 */
	private void showLocalBlastErrMsg(Object[] oldDB,boolean isNull)
	{
		// Hidden dialog: no message is shown, and the search falls back to the human button.
		if(this.isVisible()==false)
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			itsHumanBlastRBtn.setSelected(true);
			return ;
		}
		
		if(isNull)
		{
			String busyMsg=MSGBundle.getValue("VALID_HOSTADD");
			String hstBtn[]={MenuBundle.getValue("DIALOG_BUTTON_OK"),MenuBundle.getValue("DIALOG_BUTTON_HELP")};
			int status=JOptionPane.showOptionDialog(itsParentFrame,busyMsg,MSGBundle.getValue("INVALID_HOST_TITLE"),JOptionPane.YES_NO_OPTION,JOptionPane.YES_NO_OPTION,null,hstBtn,hstBtn[0]);
			// The options are OK and Help, so pressing Help returns index 1, which equals
			// NO_OPTION and opens the local BLAST help.
			if(status==JOptionPane.NO_OPTION)
			{
				try
				{
					itsHelpDialog=new HelpDialog(itsParentFrame,itsLocalBlastHelpFile);
					itsHelpDialog.showHelp();		
				}
				catch(Exception exc)
				{
				}
			}
		}

		// The field and combo box go back to the last good server and its databases.
		itsServerTxtField.setText(itsPreviousServer);

		if(oldDB!=null)
		{
			for(int i=0;i<oldDB.length;i++)
			{
				itsDataBaseCmbBox.addItem(oldDB[i]);
			}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	// The edit dialog reopens, so a bad address loops the user between error and edit until a
	// valid address is entered or the edit is cancelled.
	showServerAddressDlg();
	}

	private void parseDataBases(String localBlastServerPath)  throws IOException,Exception
	{
		RemoteTokenReader obj=new RemoteTokenReader (localBlastServerPath);
		// Tokens are fetched for the program field's text, which is fixed at "blastn" because the
		// field is not editable.
		itsLocalDBArray=obj.fetchTokens(itsProgramField.getText());
		// Only a non-empty list replaces the parameter's databases and the combo model.
		if(itsLocalDBArray.length > 0)
		{							
			itsBlastParam.setDatabaseArr(itsLocalDBArray);
			itsDataBaseCmbBox.setModel(new DefaultComboBoxModel(itsLocalDBArray));
			itsDataBaseCmbBox.setEnabled(true);		
		}
		else
		{
			// With no databases the combo box is disabled, and the parameter keeps its earlier
			// list.
			itsDataBaseCmbBox.setEnabled(false);
		}
	}
	
	protected void showGenomeDlg()
	{
		// Search type 0 (human) has no genome dialog, so nothing happens for it.
		switch(itsBlastParam.getSearchType())
		{
			case 1:
				GenomeDlg genomeDlg=new MicrobialGenomeDlg(itsParentFrame,itsBlastParameterList);
				if(genomeDlg.showDlg()==0)			
				{
					// Confirming the dialog reapplies group 1's properties, so the combo box and
					// genome field reflect the list after the dialog has finished with it.
					setPropertiesOfSearchType(1,2);					
					itsGenomeTxtFld.setText(itsBlastParam.getGenome());
				}
				break;

			case 2:					
				// The current combo index lets the local genome dialog open on the selected
				// database.
				int selectedIndex=itsDataBaseCmbBox.getSelectedIndex();

				if (itsLocalDBArray==null || itsLocalDBArray.length<=0)
				itsLocalDBArray=new String [0];

				LocalGenomeDlg obj=new LocalGenomeDlg(
				itsParentFrame,itsLocalDBArray,
				((StandaloneBlastParam) itsBlastParam).getDBGenomeMap(),selectedIndex,itsLocalGenomeHelpFile);

				// On confirmation the edited database-to-genome map replaces the parameter's map.
				if(obj.showDlg()==0)
				{
					((StandaloneBlastParam) itsBlastParam).setDBGenomeMap(obj.getDBGenomeMap());
					try
					{
						// If the dialog reports no last-selected database, the parameter's current
						// database is used for the genome lookup.
						String lastSelectedDB=obj.getLastSelectedDatabase();

						if(lastSelectedDB==null)
							lastSelectedDB=itsBlastParam.getDataBase();
						else
						{
							itsBlastParam.setDataBase(lastSelectedDB);
							itsDataBaseCmbBox.setSelectedItem(lastSelectedDB);
						}
							
						// Same lookup as in stateChanged: the mapped index picks the LOCAL_GENOMES
						// entry, which is also stored as the parameter's genome; a missing mapping
						// blanks the field.
						Integer genomeTp=((Integer)((StandaloneBlastParam) itsBlastParam).getDBGenomeMap().get(lastSelectedDB));
						itsGenomeTxtFld.setText(itsBlastParameterList.LOCAL_GENOMES[genomeTp.intValue()]);
						itsBlastParam.setGenome(itsGenomeTxtFld.getText());	


					}
					catch(Exception ex)
					{
						itsGenomeTxtFld.setText("");
					}
				}
				break;

			case 3:
					genomeDlg=new EukGenomeDlg(itsParentFrame,itsBlastParameterList);
					if(genomeDlg.showDlg()==0)
					{				
						setPropertiesOfSearchType(3,3);

						itsGenomeTxtFld.setText(itsBlastParam.getGenome());		
					}
				break;
		}
	}
	
	///////////////////////////////////////////////////////
	//inner classes
	///////////////////////////////////////////////////////

	/**
	 * Its listens the change state of Radio buttons and change the arrangement of components
	 *
	 */	
	public class SearchTypeListener implements ItemListener
	{
	    public void itemStateChanged(ItemEvent e)
		{
			// All item events go to stateChanged, which branches on the event source.
			stateChanged(e);
		}
	}

	public int getBlastFor()
	{
		// Returns 100 after a Search, since setParam stores that value; otherwise whatever value
		// the loaded list carried.
		return itsBlastParameterList.getBlastFor();
	}
	
	public Component getIntiatorComponent()
	{
		return null;
	}
	
	public void addObserver(Observer observer)
	{
		itsObservable.addObserver(observer);
	}
	
	protected void notifyObservers()
	{
		// Each registered parameter is told the genome text changed; the combo box is then rebuilt
		// from the current parameter's databases and selection.
		itsObservable.notifyObservers();
		itsDataBaseCmbBox.setModel(new DefaultComboBoxModel(itsBlastParam.getDatabaseArr()));
		itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDataBase());

	}
	
	private static class BlastObservable extends Observable
	{
		private final BlastSearchDlg dlg;

        private BlastObservable(BlastSearchDlg dlg)
		{
            this.dlg=dlg;
        }

        public void notifyObservers()
		{
            // Observable notifies only when its changed flag is set, and setChanged is protected,
            // so this subclass sets it on every call so that each insertion reaches the observers.
            setChanged();

			super.notifyObservers();
			clearChanged();
        }


	}
	
	private void setDescriptionAlign(final BlastParameterList list)
	{
		// Used only for a new list: every parameter in each group gets the same description and
		// alignment values.
		final Iterator<?> itr=list.getAllBlastList().iterator();
		while(itr.hasNext())
		{
			final Object obj=itr.next();
			// Entries that are not lists are skipped.
			if(obj instanceof List)
			{
				final List<? extends BlastParameter> internalL=(List<? extends BlastParameter>) obj;
				final Iterator<? extends BlastParameter>  it=internalL.iterator();
				while(it.hasNext())
				{
					final BlastParameter param=it.next();
					// The alignment copies the description just set, so the two start equal.
					param.setDescription(IBlast.DESCRIPTION_VALUE_LIST[2]);
					param.setAlignment(param.getDescription());
				}
			}
		}		
	}
		
	private class ObservableDocListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e)
		{
		}

		public void removeUpdate(DocumentEvent e)
		{
		}

		public void insertUpdate(DocumentEvent e)
		{
			// Insertions alone trigger notification; removals and attribute changes are ignored.
			notifyObservers();
		}
	}
}
