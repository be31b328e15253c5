/*
 * A dialog for BLAST search options that edits a shared BlastParameter. The program, genome and
 * database are shown read-only; the server address changes only through EditServerDlg. A new
 * address is accepted only after an HTTP check that the host serves a file. The constructor first
 * replaces the parameter's server name with one loaded from a serialized parameter file, then
 * builds the components from the parameter. actions() picks a branch by the event's source or
 * command; on OK the launch flag and server name are written back.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastParameterList;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OtherBlastSearchDlg extends PAbstractDlg {

    /**
     * Gets its listener when it is created in initializeComponents, not in setButtonsListener like
     * the other two buttons.
     */
    protected JButton itsDefaultBtn;

	/**
	 * Caller-owned object mutated in place: setServerName overwrites its server name in the
	 * constructor, setValues writes on OK, and the advanced dialog receives the same instance.
	 */
	protected BlastParameter itsBlastParam;

	private JCheckBox itsLaunchResultChkBox;
	protected JLabel itsServerLbl;
	/**
	 * Last address that passed the host check; put back into the server field when a newly entered
	 * address fails.
	 */
	protected String itsPreviousServer ="";
	protected JTextField itsServerTxtField;
	protected JButton itsHostBtn;
	/**
	 * Help page shown from the invalid-host error and also passed to EditServerDlg.
	 */
	protected String itsLocalBlastHelpFile = "";

	protected JButton itsAdvanceBtn;
	/**
	 * Recreated on every Advance click.
	 */
	protected AdvanceBlastDlg itsAdvanceDlg;

	protected JTextField itsProgramNameTxtFld;

	protected JTextField itsGenomeTxtFld;

	protected JTextField itsDatabaseTxtFld;

	private String itsHelpFileName = "";

	private String itsAdvanceHelpFileName = "";

	private String itsEditServerHelpFilePage = "";

	//******************************************
	// CONSTRUCTOR
	//*******************************************

	public OtherBlastSearchDlg(TopFrame aFrame,String aTitle, BlastParameter aBlastParam,String aHelpFileName,String aAdvanceHelpName,String aLocalBlastHelpFile,String aEditServerAddressFile) {

		super(aFrame,aTitle);
		itsBlastParam = aBlastParam;
		itsParentFrame = aFrame;
		itsLocalBlastHelpFile = aLocalBlastHelpFile;
		itsAdvanceHelpFileName = aAdvanceHelpName;
		itsHelpFileName = aHelpFileName;
		itsEditServerHelpFilePage = aEditServerAddressFile;
		// the server name is read before the components take it from the parameter
		setServerName();
		// initializeComponents reads itsBlastParam, setLayout needs the built components, and pack
		// must follow setLayout so the size fits the content.
		initializeComponents();
		initValues();
		setLayout();
		setButtonsListener();
		pack();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent aEvt) {
				closeDialog();
			}
			public void windowOpened(WindowEvent aEvt) {
				itsHostBtn.requestFocus();
			}

		});
	}



	/**
	* To initialize the swing components
	**/

	protected void initializeComponents() {
		super.initializeComponents();
		itsLaunchResultChkBox = new JCheckBox(MenuBundle.getValue("LAUNCH_RES_CHKBOX_VAL"));
		itsLaunchResultChkBox.setSelected(itsBlastParam.isResultLaunch());
		itsLaunchResultChkBox.setMnemonic(KeyEvent.VK_L);
		itsServerLbl = new JLabel(MenuBundle.getValue("HOST_LBL"));
		itsServerTxtField = new JTextField(itsBlastParam.getServerName(),14);
		// Seeds the fallback address with the server name loaded by setServerName.
		itsPreviousServer = itsServerTxtField.getText();
		String host = itsServerTxtField.getText();
		itsHostBtn =  new JButton(MenuBundle.getValue("EDIT_LOCAL_ADD_BTN"));
		itsHostBtn.setMnemonic(KeyEvent.VK_E);
		itsHostBtn.setDefaultCapable(false);
		itsServerLbl.setLabelFor(itsServerTxtField);
		// Read-only, so the host button and EditServerDlg are the only way to change the address.
		itsServerTxtField.setEditable(false);
		itsServerTxtField.setBackground(getBackground());
		// Must come after the host button, label and field are all created, or it fails on a null;
		// they stay disabled until setLocalCompEnabled(true) is called.
		setLocalCompEnabled(false);
		itsServerTxtField.setForeground(Color.black);

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);
		itsAdvanceBtn.setDefaultCapable(false);

		// The program is fixed; disabled fields keep black text through setDisabledTextColor so
		// they stay readable.
		itsProgramNameTxtFld = new JTextField("blastn",20);
		itsProgramNameTxtFld.setEditable(false);
		itsProgramNameTxtFld.setEnabled(false);
		itsProgramNameTxtFld.setDisabledTextColor(Color.black);
		itsProgramNameTxtFld.setBackground(this.getBackground());

		itsGenomeTxtFld = new JTextField(itsBlastParam.getGenome(),20);
		itsGenomeTxtFld.setEditable(false);
		itsGenomeTxtFld.setEnabled(false);
		itsGenomeTxtFld.setDisabledTextColor(Color.black);
		itsGenomeTxtFld.setBackground(this.getBackground());

		itsDatabaseTxtFld = new JTextField(itsBlastParam.getDataBase(),20);
		itsDatabaseTxtFld.setEditable(false);
		itsDatabaseTxtFld.setEnabled(false);
		itsDatabaseTxtFld.setDisabledTextColor(Color.black);
		itsDatabaseTxtFld.setBackground(this.getBackground());


	}

	/**
	* to intialize the value of the usr param
	**/
	protected void initValues() {

	}

	/**
	*
	* To set the dafault values of usr param
	**/
	protected void defaultValues()  {

		// Only the launch checkbox is reset; the server and the read-only fields are left as they
		// are.
		itsLaunchResultChkBox.setSelected(true);

   	}

	/**
	*
	*to set the values of the usr param
	**/
	 protected void setValues()  {
		// Reached only from the OK branch, so closing or cancelling leaves these two values
		// unchanged by this dialog.
		itsBlastParam.setResultLaunch(itsLaunchResultChkBox.isSelected());
		itsBlastParam.setServerName(itsServerTxtField.getText());

   	}

	/**
	*setting the layput of components
	**/
	protected void setLayout() {

		getContentPane().add(createSearchOptionsPanel(),BorderLayout.NORTH);
		getContentPane().add(createAdvanceButtonPanel(),BorderLayout.SOUTH);
	}

	private JPanel createSearchOptionsPanel() {

		JLabel pProgramLbl = new JLabel(MenuBundle.getValue("PROGRAM_LBL"));
		// Each label takes the server label's preferred size so the fields of all rows line up in
		// one column.
		pProgramLbl.setPreferredSize(itsServerLbl.getPreferredSize());

		JLabel pGenomeLbl = new JLabel(MenuBundle.getValue("BLAST_GENOME_LBL"));
		pGenomeLbl.setPreferredSize(itsServerLbl.getPreferredSize());

		JLabel pDatabaseLbl = new JLabel(MenuBundle.getValue("DATABASE_LABEL"));
		pDatabaseLbl.setPreferredSize(itsServerLbl.getPreferredSize());

		JPanel pFirstRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pFirstRowPanel.add(pProgramLbl);
		pFirstRowPanel.add(itsProgramNameTxtFld);

		JPanel pSecondRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pSecondRowPanel.add(pGenomeLbl);
		pSecondRowPanel.add(itsGenomeTxtFld);

		JPanel pThirdRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pThirdRowPanel.add(pDatabaseLbl);
		pThirdRowPanel.add(itsDatabaseTxtFld);

		JPanel pFourthRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pFourthRowPanel.add(itsServerLbl);
		pFourthRowPanel.add(itsServerTxtField);
		pFourthRowPanel.add(itsHostBtn);

		JPanel pFifthRowLPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pFifthRowLPanel.add(itsLaunchResultChkBox);

		JPanel pFifthRowRPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pFifthRowRPanel.add(itsAdvanceBtn);

		// BorderLayout pins the checkbox to the left edge and the Advance button to the right edge
		// of the same row.
		JPanel pFifthRowPanel = new JPanel(new BorderLayout());
		pFifthRowPanel.add(pFifthRowLPanel,BorderLayout.WEST);
		pFifthRowPanel.add(pFifthRowRPanel,BorderLayout.EAST);


		JPanel pSearchOptionsPanel = new JPanel();
		// Y_AXIS stacks the five rows top to bottom in the order they are added.
		pSearchOptionsPanel.setLayout(new BoxLayout(pSearchOptionsPanel, BoxLayout.Y_AXIS));
		pSearchOptionsPanel.add(pFirstRowPanel);
		pSearchOptionsPanel.add(pSecondRowPanel);
		pSearchOptionsPanel.add(pThirdRowPanel);
		pSearchOptionsPanel.add(pFourthRowPanel);
		pSearchOptionsPanel.add(pFifthRowPanel);
		pSearchOptionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),MenuBundle.getValue("BLAST_SEARCH_OPTION_BORDER_TITLE")));


		return pSearchOptionsPanel;

	}

	protected JPanel createAdvanceButtonPanel() {

		JPanel pAdvanceButtonPanel = new JPanel(new BorderLayout());
		// One row of three equal-width cells with 5-pixel gaps for OK, Cancel and Help.
		JPanel pButtonsPanel = new JPanel(new GridLayout(1,3,5,5));
		pButtonsPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		pButtonsPanel.add(itsOkBtn);
		pButtonsPanel.add(itsCancelBtn);
		pButtonsPanel.add(itsHelpBtn);

		JPanel pLeftPanel = new JPanel();
		pLeftPanel.add(itsDefaultBtn);

		// The Default button sits west of the OK/Cancel/Help group.
		JPanel pRightPanel = new JPanel(new BorderLayout());
		pRightPanel.add(pLeftPanel,BorderLayout.WEST);
		pRightPanel.add(pButtonsPanel,BorderLayout.EAST);

		pAdvanceButtonPanel.add(pRightPanel,BorderLayout.EAST);

		return pRightPanel;

	}

	/**
	* to perform the action on each of the actionevent
	**/

	protected void actions(ActionEvent aEvt) {

		String pActionCmd = aEvt.getActionCommand();

		// Matched by source before any command comparison; the advanced dialog edits the same
		// itsBlastParam.
		if(aEvt.getSource().equals(itsAdvanceBtn)) {
			itsAdvanceDlg = new AdvanceBlastDlg(this,itsBlastParam,itsHelpFileName,itsAdvanceHelpFileName);
			itsAdvanceDlg.setDlgFor(2);
			itsAdvanceDlg.showDlg();
			return;
		}

		else if (pActionCmd.equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			setValues();
			itsOption = JOptionPane.OK_OPTION;
			dispose();
			return;
		}

		else if (pActionCmd.equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {

			// Unlike OK, this branch leaves the dialog open.
			defaultValues();
		}

		else if (pActionCmd.equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {

			itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName,"Adance_Blast");
			itsHelpDialog.showHelp();
			return;
		}

		else if(aEvt.getActionCommand().equals("Edit")){
			showServerAddressDlg();
		}

	}

	public BlastParameter getBlastParameter() {

		return itsBlastParam;
	}

	public void setLocalCompEnabled(boolean aSetEnabled) {
		itsHostBtn.setEnabled(aSetEnabled);
		itsServerLbl.setEnabled(aSetEnabled);
		itsServerTxtField.setEnabled(aSetEnabled);
	}

	// to set the btn listener
	private void setButtonsListener() {
		itsAdvanceBtn.addActionListener(itsBtnListener);
		itsHostBtn.addActionListener(itsBtnListener);
		itsHostBtn.setActionCommand("Edit");
	}

	// checks that the host serves the blast.rc file
	private boolean parseLocalDB(String aHost) {

		// Reset to the default cursor on success below, or in showLocalBlastErrMsg on failure.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean pDBExists= false;
		String pSep = System.getProperty("file.separator");
		String pDbParam = new StringBuffer().
								append("http://").
								append(aHost).
								append("//blast//").
								append("blast.rc").toString();
		try {
			URL pDbParamFileUrl = new URL(pDbParam);
			BufferedReader pRdr = null;
			// Opening the stream is the whole check; a bad URL or any I/O failure lands in the
			// catch and the result stays false.
			pRdr = new BufferedReader( new InputStreamReader(pDbParamFileUrl.openStream()));
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			pDBExists = true;

		}
		catch(Exception aEx) {
			showLocalBlastErrMsg();
		}

		return pDBExists;

	}
	private void showLocalBlastErrMsg() {

		// When the dialog is hidden, only the cursor is reset: no message and no reopened editor.
		if(!isVisible()) {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		String pMesg = MSGBundle.getValue("VALID_HOSTADD");
		String[] pVal = { MenuBundle.getValue("DIALOG_BUTTON_OK"),
								MenuBundle.getValue("DIALOG_BUTTON_HELP")};
		// Options are OK at index 0 and Help at index 1; closing the box returns -1 and is handled
		// like OK.
		int pAns = JOptionPane.showOptionDialog(itsParentFrame,pMesg,
										 MSGBundle.getValue("INVALID_HOST_TITLE"),
										 JOptionPane.YES_NO_OPTION,
             		                     JOptionPane.ERROR_MESSAGE,
                    		             null, pVal, pVal[0]);
		if(pAns ==1) {

				// Help failures are swallowed so the retry below still runs.
				try {
				itsHelpDialog = new HelpDialog(itsParentFrame,itsLocalBlastHelpFile);
				itsHelpDialog.showHelp();
				}catch(Exception aEx) {
				}
		}
		itsServerTxtField.setText(itsPreviousServer);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Starts the loop edit, check, error, edit again, which nests one level deeper per failed
		// address until a valid one is entered or the editor is left without result 0.
		showServerAddressDlg();

	}
	private void showServerAddressDlg() {
		EditServerDlg pDl = new EditServerDlg(itsParentFrame, MenuBundle.getValue("SERVER_NAME_LBL"), MenuBundle.getValue("HOST_TITLE"),itsServerTxtField.getText(),itsLocalBlastHelpFile);
		int pVal =pDl.showDlg();
		// Continues only when showDlg returns 0.
		if(pVal == 0) {
			String pAddress = pDl.getServerAddress();
			// A null or empty address is ignored and the current server stays.
			if(pAddress!=null && pAddress.length()>0) {
				if(parseLocalDB(pAddress)) {
					// Both the fallback and the shown address change only after the host check
					// passes.
					itsPreviousServer = pAddress;
					itsServerTxtField.setText(pAddress);
				}
			}
		}
	}
	private void setServerName() {
		BlastParameter pBlastParam = null;
		try {
			// Builds user.dir + separator + data folder + separator + parameter file name from
			// FileBundle.
			String pParamFile= new StringBuffer().append(System.getProperty("user.dir")).
							append(System.getProperty("file.separator")).
							append(FileBundle.getValue("DATA_FILES_FOLDER")).
							append(System.getProperty("file.separator")).
							append(FileBundle.getValue("ADV_BLAST_PARAM")).toString();
			ObjectInputStream pIns = new ObjectInputStream(
						new FileInputStream(pParamFile));
			// Any failure here, such as a missing file or a wrong class, is swallowed and
			// pBlastParam stays null.
			BlastParameterList pBlastParameterList = (BlastParameterList) (pIns.readObject());
			pBlastParam = pBlastParameterList.getParameter();
			pIns.close();
		}catch(Exception aEx) {
			// falls back to the default parameters below
		}
		if(pBlastParam==null) {
			// Without a readable file, the server name comes from a freshly constructed
			// BlastParameterList.
			pBlastParam = new BlastParameterList().getParameter();
		}
		// Only the server name is copied into the caller's parameter; its other values are kept.
		itsBlastParam.setServerName(pBlastParam.getServerName());
	}


	/**
	 * Returns the host button.
	 */
	public Component getIntiatorComponent() {
		return itsHostBtn;

	}
}
