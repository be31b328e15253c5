/*
 * A modal dialog that collects a cross-hybridization identity threshold (a percent) for a BLAST
 * search and turns it into a ProjectBlastParameter when Search is pressed. The program shown is
 * fixed at blastn. The constructor needs this order: the data model is built first, then
 * readBlastParam loads the saved CompositeBlastSelectionModel or builds defaults, then
 * initializeComponents creates the widgets and shows the saved identity, and only then does
 * setLayout arrange them. Every button event goes through ButtonListener to actions. A valid
 * Search stores the identity, writes the composite model back to the same file readBlastParam
 * reads, and disposes the dialog, after which callers read getBlastParameter.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.common.blast.data.CompositeBlastSelectionModel;
import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProjectBlastDlg extends PAbstractDlg {
	
	// Control variables
	protected JButton itsDefaultBtn;
	/**
	 * Opens an AdvanceDlg owned by this dialog.
	 */
	protected JButton itsAdvanceBtn;

	private JLabel itsIdentitiesLbl;
	private JLabel itsProgramLbl;
	
	/**
	 * Identity threshold field shown as "<= value %"; its value reaches the selection model only
	 * when Search is accepted.
	 */
	private FloatField itsIdentitiesTxtFld;
	/**
	 * Read-only program display, set to blastn in initializeComponents and never editable.
	 */
	private JTextField itsProgramField;
	
	// Data model
	private BlastDataModel itsBlastDataModel 							= null;
	/**
	 * Current genome-group selection, looked up in the composite model's genome-group map by
	 * readBlastParam; setBlastSelectionModel can replace it.
	 */
	private BlastSelectionModel itsBlastSelectionModel 					= null;
	/**
	 * The object that is deserialized from and serialized to Special_Blast.dat.
	 */
	private CompositeBlastSelectionModel itsCompositeBlastSelectionModel = null;
	/**
	 * Stays null until Search passes validation, so getBlastParameter returns null after Cancel.
	 */
	private ProjectBlastParameter itsBlastParameter;
	/**
	 * Filled only when readBlastParam has to build defaults.
	 */
	private String [] itsSearchTypeArr;
	
	// Other
	TopFrame itsTopFrame;

	/**
	 * Help page and help file names are passed on to AdvanceDlg and HelpDialog.
	 */
	private String itsAdvanceHelpPage = "";
	private String itsHelpFileName    = "";

	/**
	 * Constructor class for ProjectBlastDlg objects.
	 * @param topFrame Primary window for the application.
	 */
	public ProjectBlastDlg(TopFrame topFrame, String helpFileName, String advanceHelpPage, int blastFor)
	{
		super(topFrame);
		itsTopFrame 	   = topFrame;
		itsAdvanceHelpPage = advanceHelpPage;
		itsHelpFileName    = helpFileName;
		setTitle(MenuBundle.getValue("PROJECT_BLAST_TITLE"));
		
		// The data model must exist before readBlastParam, because the default branch there asks
		// it for search types, database indexes and advanced parameters.
		itsBlastDataModel = new BlastDataModel(blastFor);
		readBlastParam();
		
		// Must follow readBlastParam, because setPersistedValues reads the identity from
		// itsBlastSelectionModel.
		initializeComponents();
		setModal(true);

		// Must follow initializeComponents, because the panels add the fields and buttons created
		// there.
		setLayout();
		pack();
	}

	/**
	 * Sets the layout for this object.
	 */
	protected void setLayout()
	{
		getContentPane().add(searchPanel(),BorderLayout.NORTH);
		getContentPane().add(createButtonPanel(),BorderLayout.SOUTH);
		
	}

	/**
	 * Creates the basic search panel.
	 * @return Basic search panel.
	 */
	private JPanel searchPanel()
	{
		// Container for gridPanel and advancePanel
		JPanel container = new JPanel();
		
		// Container for crossHybridPanel and programPanel
		JPanel crossPanel = new JPanel();
		// Two columns, with the label cell on the left and the field cell on the right.
		crossPanel.setLayout(new GridLayout(0,2));
		crossPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("CROSS_HYBRID_BORDER_TITLE")));
		
		// crossHybridPanel
		JLabel percentLbl = new JLabel("%");
		JPanel  percentPanel = new JPanel();
		percentPanel.add(percentLbl);
		
		JLabel lessEqualLbl = new JLabel("<=");
		JPanel lessEqualPanel = new JPanel();
		lessEqualPanel.add(lessEqualLbl);
		
		JPanel identitiesLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		identitiesLabelPanel.add(itsIdentitiesLbl);
		identitiesLabelPanel.add(lessEqualPanel);
		
		JPanel identitiesFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		identitiesFieldPanel.add(itsIdentitiesTxtFld);
		identitiesFieldPanel.add(percentPanel);
		
		crossPanel.add(identitiesLabelPanel);
		crossPanel.add(identitiesFieldPanel);
		
		// programPanel
		JPanel programPanel = new JPanel();
		programPanel.setLayout(new GridLayout(0,2));
		
		JPanel programLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		programLabelPanel.add(itsProgramLbl);
		
		JPanel programFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		programFieldPanel.add(itsProgramField);
		
		programPanel.add(programLabelPanel);
		programPanel.add(programFieldPanel);
		
		
		
		// advancePanel
		JPanel advanceBtnPanel = new JPanel (new FlowLayout(FlowLayout.RIGHT));
		advanceBtnPanel.add(itsAdvanceBtn);
		
		JPanel advancePanel = new JPanel(new BorderLayout());
		advancePanel.add(advanceBtnPanel,BorderLayout.EAST);
		
		
		
		// gridPanel
		JPanel gridPanel = new JPanel();
		// Two rows: the cross-hybridization row above the program row.
		gridPanel.setLayout(new GridLayout(2,0));
		gridPanel.add(crossPanel);
		gridPanel.add(programPanel);
		
		// Settings of container
		container.setLayout(new BoxLayout(container,BoxLayout.Y_AXIS));
		container.add(gridPanel);
		container.add(advancePanel);
		container.setBorder(
				BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("DATABASE_OPTION_BORDER_TITLE")));
		return container;
	}
	
	private JPanel createButtonPanel()
	{
	    // OK is left out of this list, so none of these buttons can become the root pane's default
	    // button.
	    itsCancelBtn.setDefaultCapable( false );
	    itsAdvanceBtn.setDefaultCapable( false );
	    itsDefaultBtn.setDefaultCapable( false );
	    itsHelpBtn.setDefaultCapable( false );
	    
	    
	    JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		
		JPanel rightButtonPanel = new JPanel();
		rightButtonPanel.setLayout(new BoxLayout(rightButtonPanel,BoxLayout.X_AXIS));
		
		JPanel leftButtonPanel = new JPanel();
		
		leftButtonPanel.add(itsDefaultBtn);
		rightButtonPanel.add(itsOkBtn);
		// Fixed 5-pixel gaps separate the buttons in the horizontal box.
		rightButtonPanel.add(Box.createRigidArea(new Dimension(5,5)));
		rightButtonPanel.add(itsCancelBtn);
		rightButtonPanel.add(Box.createRigidArea(new Dimension(5,5)));
		rightButtonPanel.add(itsHelpBtn);
		rightButtonPanel.add(Box.createRigidArea(new Dimension(5,5)));
		
		buttonPanel.add(leftButtonPanel,BorderLayout.WEST);
		buttonPanel.add(rightButtonPanel,BorderLayout.EAST);
		return buttonPanel;
	}
	
	protected void readBlastParam()
	{
		ObjectInputStream ois = null;
		// The same file name is used by writeBlastParam, so a saved selection is read back here
		// the next time.
		String fileName	= "Special_Blast.dat";
		try
		{
			// The path is user.dir, then the DATA_FILES_FOLDER entry, then the file name, joined
			// with the platform file separator.
			ois = new ObjectInputStream(new FileInputStream(
					System.getProperty("user.dir")+System.getProperty("file.separator")+
					FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")  + 
					fileName));
			// Assign saved value to the composite selection model
			itsCompositeBlastSelectionModel = (CompositeBlastSelectionModel)ois.readObject();
			itsCompositeBlastSelectionModel.saveLastSelection();
			// If the map has no entry for the last selected group, this yields null and the
			// default branch below runs.
			itsBlastSelectionModel = (BlastSelectionModel)itsCompositeBlastSelectionModel.getSupportedGenomeGrpMap()
															.get(itsCompositeBlastSelectionModel.getLastSelectedGenomeGrp());
			ois.close();	// Close ois stream
		}
		catch(Exception e)
		{
			// Any failure is only printed: a missing file, a failed read or a failed cast. If the
			// composite model loaded but this lookup failed, the null check below rebuilds both.
			System.out.println(" < File Not Found >");	
		}
		
		// If no previous selection was found, build the defaults.
		if(itsCompositeBlastSelectionModel == null || itsBlastSelectionModel == null)
		{
			// Default branch: one selection model exists per genome group in the new composite
			// model, and each is given defaults.
			itsSearchTypeArr = itsBlastDataModel.getSearchTypes();
			itsCompositeBlastSelectionModel = new CompositeBlastSelectionModel (itsSearchTypeArr);
			Map hMap = itsCompositeBlastSelectionModel.getSupportedGenomeGrpMap();
			boolean setLast = true;
			for (Iterator it = hMap.keySet().iterator(); it.hasNext(); )
			{
				String key = (String)it.next();
				
				String genomeName   = "";
				int databaseIndx = itsBlastDataModel.getDefDbIndx(key,0,0);
				
				BlastSelectionModel blastSelectionModel = (BlastSelectionModel) hMap.get(key); 
				blastSelectionModel.setGenomeName(genomeName);
				blastSelectionModel.setDatabaseIndex(databaseIndx);
				// 70 matches the field's initial value and setDefaultValues.
				blastSelectionModel.setIdentities(70);
				if(blastSelectionModel.getAdvParam() == null)
				{
					blastSelectionModel.setAdvParam (itsBlastDataModel.getDefaultAdvParam(blastSelectionModel.getSupportedGenomeGrpName()));
				}
				
				// This is overwritten on every pass; after the loop the last selected group is made
				// current.
				itsBlastSelectionModel = blastSelectionModel;
				
				// setLast is true only on the first pass, so the first key the map's iterator
				// returns becomes the last selected group.
				if (setLast)
				{
					itsBlastSelectionModel = (BlastSelectionModel)hMap.get(key);
					itsCompositeBlastSelectionModel.setLastSelectedGenomeGrp (key);
					setLast = false;
				}				
			}
			
			// Resets the current selection to the first-key group. For example, with keys A, B and
			// C, the loop leaves C current and this line switches back to A.
			itsBlastSelectionModel = (BlastSelectionModel)hMap.get(itsCompositeBlastSelectionModel.getLastSelectedGenomeGrp());
			itsCompositeBlastSelectionModel.saveLastSelection();
		}

	}
	
	/**
	 * Creates and configures the components of this dialog.
	 */
	protected void initializeComponents()
	{
		// The inherited OK, Cancel and Help buttons are configured below, so the base setup runs
		// first.
		super.initializeComponents();
		
		itsDefaultBtn  = new JButton (MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsAdvanceBtn  = new JButton (MenuBundle.getValue("ADVANCE_BTN"));
		
		itsProgramField = new JTextField ("blastn",8);
		
		itsIdentitiesLbl   = new JLabel(MenuBundle.getValue("IDENTITIES_LBL"));
		itsProgramLbl      = new JLabel(MenuBundle.getValue("PROGRAM_LBL"));
		
		try 
		{
			itsIdentitiesTxtFld = new FloatField (70, 0, 100, 70, 5);
			itsIdentitiesTxtFld.validateOnFocusLost(true);
			itsIdentitiesTxtFld.setColumns(8);
		}
		catch (TKOutOfRangeException exc)
		{
			exc.printStackTrace();
		}
		
		// A disabled field with black text on the dialog background reads as plain text rather
		// than a greyed-out input.
		itsProgramField.setEditable (false);
		itsProgramField.setEnabled (false);
		itsProgramField.setDisabledTextColor (Color.black);
		itsProgramField.setBackground (getBackground());
		
		
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		// OligoProject button organize
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMinimumSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		
		setMnemonics();
		setButtonsListener();
		// Must come after the identity field is created above.
		setPersistedValues();
	}

	
	/**
	 * Sets the button listeners for this dialog.
	 */
	private void setButtonsListener()
	{
		// One listener serves all these buttons, and actions tells them apart by source. Help is
		// not registered here; actions matches it by its action command.
		ButtonListener blListener = new ButtonListener();
		
		itsOkBtn.addActionListener(blListener);
		
		itsAdvanceBtn.addActionListener(blListener);
		
		itsDefaultBtn.addActionListener(blListener);
		
		itsCancelBtn.addActionListener(blListener);
	}

	/**
	 * Shows the advanced dialog
	 */
	public void showAdvanceDlg()
	{
		AdvanceDlg advanceDlg = new AdvanceDlg(this,itsTopFrame,itsHelpFileName,itsAdvanceHelpPage);
		advanceDlg.setVisible(true);
	}

	/**
	 * Handles actions that happen in this dialog.
	 * @param e Event that represents the action that occurred.
	 */
	protected void actions (ActionEvent e)
	{
		// These are independent ifs, not else-ifs, so each event is tested against every branch.
		if (e.getSource().equals(itsAdvanceBtn))
			showAdvanceDlg();

		if (e.getSource().equals(itsDefaultBtn))
			setDefaultValues();

		if (e.getSource().equals(itsCancelBtn))
			closeDialog();

		// Help is matched by the action command, which is the localized button text, rather than
		// by source.
		if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try 
			{
				itsHelpDialog = new HelpDialog (itsTopFrame,itsHelpFileName);
				itsHelpDialog.showHelp();
			}
			catch (Exception ex) 
			{
				ex.printStackTrace ();
			}
		}
		
		if (e.getSource().equals(itsOkBtn)) {
			// On a failed validation, focus goes back to the identity field and the dialog stays
			// open.
			if (setValues ()) {
				try 
				{
					itsBlastSelectionModel.setIdentities (itsIdentitiesTxtFld.getValue());
				}
				catch (TKOutOfRangeException exc) 
				{
					exc.printStackTrace ();
				}
				itsBlastParameter = new ProjectBlastParameter ( itsBlastDataModel, itsBlastSelectionModel);
				
				// itsOption is set to 0 only on this path; Cancel leaves it as the base class set
				// it.
				itsBlastParameter.setBlastSearchMode(1);
				itsOption  = 0;
				
				// The composite model is saved before the dialog closes, even if the write fails,
				// since errors are only printed.
				writeBlastParam();
				dispose();
			} 
			else 
			{
				itsIdentitiesTxtFld.requestFocus();
			}
		}
	}
	
	public ProjectBlastParameter getBlastParameter (){
		return itsBlastParameter;
	}
	
	protected void writeBlastParam()
	{				
		ObjectOutputStream oos 	= null;
		String fileName			= "Special_Blast.dat";
		
		try
		{
			oos = new ObjectOutputStream(new FileOutputStream(
					System.getProperty("user.dir")+System.getProperty("file.separator")+
					FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")  + 
					fileName));
			// The whole composite model is written; the finally block closes the stream whether or
			// not writing failed.
			oos.writeObject(itsCompositeBlastSelectionModel);
			
			
		}
		catch(IOException ioEx)
		{
			ioEx.printStackTrace();
		}
		finally
		{
			try { if (oos != null) oos.close(); } catch (IOException ioEx) { ioEx.printStackTrace(); }
		}
}

	/**
	 * Sets the default values for the dialog.
	 */
	public void setDefaultValues()
	{
		try 
		{
			// Only the field is reset; the selection model keeps its old identity until Search is
			// accepted.
			itsIdentitiesTxtFld.setValue(70);
		}
		catch (TKOutOfRangeException exc) 
		{
			exc.printStackTrace();
		}
	}

	/**
	 * Sets the values entered for searching if they are valid.
	 * @return True if the numbers are valid, false otherwise.
	 */
	public boolean setValues()
	{
		try 
		{
			// Validation looks only at the component that owns focus; with no focus owner, the
			// search is refused.
			Component comp = getFocusOwner ();

			if (comp == null) return false;

			// If the focused component is a PJTextField whose text fails validateText, getValue is
			// called so an out-of-range value throws and returns false. Otherwise, for example
			// when focus is on a button, this returns true.
			if ((comp instanceof PJTextField) && !((PJTextField)comp).validateText()) {

				if (comp instanceof IntegerField)
					((IntegerField)comp).getValue(); //if text invalid throw an exception

				if (comp instanceof FloatField)
					((FloatField)comp).getValue(); //if text invalid throw an exception
			} 
			else
				return true;
		}
		catch (TKOutOfRangeException exc) 
		{
			exc.printStackTrace ();
			return false;
		}

		// the focused text field holds invalid text
		return false;
	}

	/**
	 * Listens for and handles events that happen in this dialog.
	 */
	public class ButtonListener implements ActionListener
	{
		/**
		 * Forwards every event to actions.
		 */
		public void actionPerformed (ActionEvent e)
		{
			actions (e);
		}
	}

	/**
	 * Sets the mnemonic keys for the buttons in this dialog.
	 */
	private void setMnemonics()
	{
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);
		
		// Alt+S moves focus to the identity field through setLabelFor.
		itsIdentitiesLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		itsIdentitiesLbl.setLabelFor(itsIdentitiesTxtFld);
	}

	public int getBlastFor(){
		// Reads the data model's field directly; the model set through setBlastDataModel is the
		// one used.
		return itsBlastDataModel.itsBlastFor;
	}

	/**
	 * Only swaps the reference; it does not rerun readBlastParam or refresh the widgets.
	 */
	public void setBlastDataModel (BlastDataModel bml){
		itsBlastDataModel = bml;
	}
	
	public BlastDataModel getBlastDataModel (){
		return itsBlastDataModel;
	}
	
	public void setBlastSelectionModel (BlastSelectionModel sml){
		itsBlastSelectionModel = sml;
	}
	
	public BlastSelectionModel getBlastSelectionModel (){
		return itsBlastSelectionModel;
	}

	/**
	 * Sets persisted values as appropriate.
	 */
	public void setPersistedValues ()
	{
		// Runs on each call and sets the search type to "Project Blast" regardless of what was
		// loaded.
		itsBlastDataModel.setSearchType("Project Blast");
		try 
		{
			// Shows the identity of the loaded or default selection; an out-of-range value is only
			// printed, and the field keeps what it had.
			itsIdentitiesTxtFld.setValue (itsBlastSelectionModel.getIdentities());
		}
		catch (TKOutOfRangeException exc) 
		{
			exc.printStackTrace();
		}
	}
	
	
}
