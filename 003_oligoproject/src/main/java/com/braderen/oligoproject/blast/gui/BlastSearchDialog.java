/*
 * Modal Swing dialog that collects BLAST search settings: the search type, genome, database,
 * program and advanced parameters, plus a server address or a database folder for the two local
 * search types. The constructor creates a BlastDataModel for the blastFor code, then
 * readBlastParam restores the saved CompositeBlastSelectionModel or builds defaults, and
 * initializeComponents builds the widgets and shows that saved selection. Each search-type radio
 * button has its own BlastSelectionModel inside the composite, and stateChanged switches to that
 * model and refills the genome, database and server fields from it. The Search button validates
 * the local database choice, copies the fields back into the model, builds an XMLBlastParameter
 * for getBlastParameter, and writes the composite to a file chosen by blastFor before disposing.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.control.RemoteTokenReader;
import com.braderen.common.blast.data.AdvanceParameter;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.common.blast.data.CompositeBlastSelectionModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.control.LocalServerVarifier;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.blast.data.XMLBlastParameter;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 *
 * A modal dialog .Here User can set the Blast
 * Parameters like Type of Genome ,Program Type,
 * dbname and Advance Parameters.User Can Retrieve the Save the Blast parameters
 *
 *
 */

public class BlastSearchDialog extends PAbstractDlg {

    /**
     * One radio button per entry of itsSearchTypeArr, in the same order, so index i here is also
     * the index passed to getNum_Genome; all of them join itsSearchGp, so only one can be selected
     * at a time.
     */
    protected JRadioButton[] itsSearchTypeRBtn;
    protected JRadioButton[] itsGenomeGrRBtn;
    protected ButtonGroup itsSearchGp = new ButtonGroup();
    protected ButtonGroup itsGenomeGp = new ButtonGroup();

    /**
     * Two single-column grids placed side by side: labels on the left, fields on the right, so row
     * 0 pairs the program label with its field and row 1 pairs the database label with the combo
     * box.
     */
    private JPanel itsProgLbPanel;
    private JPanel itsProgTxPanel;
    protected JTextField itsProgramField;

    /**
     * Read-only genome name; its text is the key under which the Search action stores the database
     * index and the advance parameters.
     */
    protected JTextField itsGenomeTxtFld;
    protected JComboBox itsDataBaseCmbBox;
    protected JButton itsDefaultBtn;
    protected JButton itsGenomeBtn;
    protected JButton itsAdvanceBtn;
    /**
     * Read-only; its text changes only through the Edit server dialog or when a saved or restored
     * server is loaded.
     */
    protected JTextField itsServerTxtField;
    protected JTextField itsDbLocationTxtField;
    protected JLabel itsDbLocationLbl;
    
    protected JButton itsHostBtn;
    protected JButton itsLocalHelpBtn;
    protected JButton itsDbLocBtn;
    protected JLabel itsServerLbl;
    JCheckBox itsLaunchResultChkBox;
    /**
     * Server that last loaded its database list; showLocalBlastErrMsg writes it back into the
     * server field when a new address fails.
     */
    protected String itsPreviousServer = "";
    private String itsEditServerHelpPage = "";
    /**
     * When false, the launch-result checkbox is left off the panel and the built parameter always
     * has result launch set to false.
     */
    private boolean isShowLauchResult;
    private BlastDataModel itsBlastDataModel = null;
    /**
     * Selection model of the current search type; stateChanged replaces it, and most handlers read
     * it without a null check.
     */
    private BlastSelectionModel itsBlastSelectionModel = null;
    /**
     * Holds one BlastSelectionModel per search type plus the last selected type; this object is
     * what is serialized to and from the data file.
     */
    private CompositeBlastSelectionModel itsCompositeBlastSelectionModel = null;
    private BlastParameter itsBlastParameter;
    /**
     * Trimmed label of the last selected search type, passed to updateAllBlastParam when Search is
     * pressed.
     */
    private String itsLastSelGenomeGrp;

    private boolean isPreviousPersists = false;
    /**
     * Search-type labels; readBlastParam fills it only when it builds defaults, otherwise
     * initializeComponents takes it from the data model.
     */
    private String[] itsSearchTypeArr;
    TopFrame itsTopFrame;

    /**
     * Database names from the last server read or folder scan; handed to LocalGenomeDlg so genomes
     * can be paired with them.
     */
    protected String[] itsLocalDBArray = null;
    protected String itsLocalBlastHelpFile = "";
    protected String itsLocalGenomeHelpFile = "";
    private String itsAdvanceHelpPage = "";
    private String itsHelpFileName = "";
    protected JRadioButton itsAmpliconBlastRBtn;
    protected JRadioButton itsPPairBlastRBtn;
    protected JRadioButton itsProbeBlastRBtn;
    /**
     * Folder last picked in the database-location chooser, kept even when the scan of it found no
     * databases.
     */
    private String itsDbRootLoc = "";



    /**
     * Builds the dialog with the launch-result checkbox shown. The order matters: the data model
     * must exist before readBlastParam picks a file by its blastFor value, and the saved composite
     * must be loaded before initializeComponents restores the last selection from it.
     */
    public BlastSearchDialog(TopFrame TopFrame, String pHelpFile, String pAdvHelpPage, String pLocalBlastHelpPage, String pLocalGenomeHelppage, int blastFor) {
        super(TopFrame);
        itsTopFrame = TopFrame;
        itsLocalBlastHelpFile = pLocalBlastHelpPage;
        itsLocalGenomeHelpFile = pLocalGenomeHelppage;
        itsAdvanceHelpPage = pAdvHelpPage;
        itsHelpFileName = pHelpFile;
        setDialogTitle(blastFor);
        itsBlastDataModel = new BlastDataModel(blastFor);
        readBlastParam();
        isShowLauchResult = true;
        initializeComponents();
        setModal(true);
        setLayout();
        pack();
    }

    /**
     * Same sequence as the other constructor, but the caller decides whether the launch-result
     * checkbox appears; the flag is set before setLayout, where searchPanel reads it.
     */
    public BlastSearchDialog(TopFrame TopFrame, String pHelpFile, String pAdvHelpPage, String pLocalBlastHelpPage, String pLocalGenomeHelppage, int blastFor, boolean pIsShowLauchResult) {
        super(TopFrame);
	itsTopFrame = TopFrame;
	itsLocalBlastHelpFile = pLocalBlastHelpPage;
        itsLocalGenomeHelpFile = pLocalGenomeHelppage;
        itsAdvanceHelpPage = pAdvHelpPage;
        itsHelpFileName = pHelpFile;
        setDialogTitle(blastFor);
        itsBlastDataModel = new BlastDataModel(blastFor);
        readBlastParam();
        isShowLauchResult = pIsShowLauchResult;

        initializeComponents();
        setModal(true);
        setLayout();
        pack();
    }

    /**
     * Stacks the top panel (blast-for and search-type choices), the database options and the
     * button row from north to south.
     */
    protected void setLayout() {
		getContentPane().add(createTopPanel(), BorderLayout.NORTH);
        getContentPane().add( searchPanel(), BorderLayout.CENTER );
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }

    /**
     * Turning off default capability keeps these buttons from becoming the root pane's default
     * button.
     */
    private JPanel createButtonPanel(){
        itsCancelBtn.setDefaultCapable(false);
        itsAdvanceBtn.setDefaultCapable(false);
        itsDefaultBtn.setDefaultCapable(false);
        itsGenomeBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);

         // The Defaults button sits alone on the left; Search, Cancel and Help run from left to
         // right on the east side with 5-pixel rigid gaps.
         JPanel buttonPanel=new JPanel(),panel1=null,panel2=null;
         buttonPanel.setLayout(new BorderLayout());
         panel1=new JPanel();panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
         panel2=new JPanel();panel2.add(itsDefaultBtn);

         panel1.add(itsOkBtn);
         panel1.add(Box.createRigidArea(new Dimension( 5, 5 )));
         panel1.add(itsCancelBtn);
         panel1.add(Box.createRigidArea(new Dimension( 5, 5 )));
         panel1.add(itsHelpBtn);
         panel1.add(Box.createRigidArea(new Dimension( 5, 5 )));

         buttonPanel.add(panel2,BorderLayout.WEST);
         buttonPanel.add(panel1,BorderLayout.EAST);

         return buttonPanel;
    }

    protected JPanel createTopPanel(){

        JPanel panel=new JPanel(new BorderLayout());

        // Only blastFor values 101 through 106 get the extra blast-for radio panel; every other
        // value, such as 100, shows just the search-type panel.
        switch(itsBlastDataModel.itsBlastFor){
                   case 101:
                   case 102:
                   case 103:
                   case 104:
                   case 105:
                   case 106:
                            panel.add(createBlastForPanel(),BorderLayout.NORTH);
                            panel.add(createSearchTypePanel(),BorderLayout.SOUTH);
                            break;
                   default:
                            panel.add(createSearchTypePanel(),BorderLayout.SOUTH);
         }
         return panel;
    }

    /**
     * Lays out the amplicon, primer-pair and probe radio buttons in one row, with runs of
     * blank-label spacing between them.
     */
    protected JPanel createBlastForPanel(){
        JPanel blastForPnl;
         JPanel  tempPanel=null;

          blastForPnl=new JPanel(new FlowLayout(FlowLayout.LEFT));

          blastForPnl.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("BLAST_FOR_TITLE")));
          tempPanel=new JPanel(new VerticalFlowLayout());tempPanel.add(itsAmpliconBlastRBtn);
          blastForPnl.add(tempPanel);
          tempPanel=new JPanel(new VerticalFlowLayout());tempPanel.add(itsPPairBlastRBtn);
          blastForPnl.add(new JLabel("               "));
          blastForPnl.add(tempPanel);  
      
	  // The probe option is not shown in application mode 5
	  if(itsTopFrame.getApp() .getAppMode()!= 5)
          {
              tempPanel=new JPanel(new VerticalFlowLayout());tempPanel.add(itsProbeBlastRBtn);
              blastForPnl.add(new JLabel("               "));
              blastForPnl.add(tempPanel);
	  }
          return blastForPnl;
   }
    /**
     * Builds the database-options box: genome field with its button, program and database rows,
     * then an option row with the launch checkbox on the left and the Advance button on the right.
     */
    protected JPanel searchPanel() {
       JPanel genomePanel=new JPanel(),dbOptionPanel = new JPanel(),programPanel=null,lblPanel=null;
       JPanel  btnPanel=null, tempOuterPanel = null;
       genomePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
          genomePanel.setBorder(BorderFactory.createTitledBorder(
                     BorderFactory.createEtchedBorder(),
                     MenuBundle.getValue("GENOME_BORDER_TITLE") ));
          genomePanel.add(itsGenomeTxtFld);
     genomePanel.add(itsGenomeBtn);

      JLabel progLbl =  new JLabel(MenuBundle.getValue("PROGRAM_LBL"));
      JLabel dbLbl = new JLabel(MenuBundle.getValue("DATABASE_LABEL"));
      // Alt+B moves focus to the database combo box through the label link.
      dbLbl.setDisplayedMnemonic('B');
      dbLbl.setLabelFor(itsDataBaseCmbBox);
      
     programPanel = new JPanel( new FlowLayout(FlowLayout.LEFT));
     itsProgLbPanel = new JPanel(new GridLayout(0, 1));
     itsProgTxPanel = new JPanel(new GridLayout(0,1));

     programPanel.add(itsProgLbPanel);
     programPanel.add(itsProgTxPanel);
     tempOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
     tempOuterPanel.add(progLbl);

     btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
     btnPanel.add(dbLbl);
     itsProgLbPanel.add(tempOuterPanel);
     itsProgLbPanel.add(btnPanel);
     tempOuterPanel = new JPanel();
     tempOuterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
     tempOuterPanel.add(itsProgramField);

     btnPanel = new JPanel();
     btnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
     btnPanel.add(itsDataBaseCmbBox);
     itsProgTxPanel.add(tempOuterPanel);
     itsProgTxPanel.add(btnPanel);

     lblPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));

      // The checkbox is always created in initializeComponents; it is only left off the layout
      // here.
      if(isShowLauchResult){
          lblPanel.add(itsLaunchResultChkBox);
      }

      tempOuterPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      tempOuterPanel.add(itsAdvanceBtn);

      JPanel optionPanel = new JPanel(new BorderLayout());

      optionPanel.add(lblPanel, BorderLayout.WEST);
      optionPanel.add(tempOuterPanel, BorderLayout.EAST);
      dbOptionPanel = new JPanel();
      dbOptionPanel.setLayout(new BoxLayout(dbOptionPanel, BoxLayout.Y_AXIS));

      dbOptionPanel.add(genomePanel);
      dbOptionPanel.add(programPanel);
      dbOptionPanel.add(optionPanel);
      dbOptionPanel.setBorder(BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(),
          MenuBundle.getValue("DATABASE_OPTION_BORDER_TITLE") ) );

      return dbOptionPanel;
     }
      
    /**
     * Creates every widget, then wires mnemonics and listeners and restores saved values.
     * setItemListener has to run before setPersistedValues, because selecting the saved
     * search-type button there fires stateChanged, which loads that type's selection model and
     * fills the fields.
     */
    protected void initializeComponents() {
       super.initializeComponents();

       itsLaunchResultChkBox=new JCheckBox(MenuBundle.getValue("LAUNCH_RES_CHKBOX_VAL"));
       itsLaunchResultChkBox.setSelected(true);
       itsLaunchResultChkBox.setMnemonic('R');

       // Already set when readBlastParam built defaults; otherwise the labels come from the data
       // model now.
       if(itsSearchTypeArr == null){
           itsSearchTypeArr = itsBlastDataModel.getSearchTypes();
       }

       itsSearchTypeRBtn=new JRadioButton[itsSearchTypeArr.length];
       for(int i=0;i<itsSearchTypeArr.length;i++){
           itsSearchTypeRBtn[i]=new JRadioButton(itsSearchTypeArr[i]);
           itsSearchGp.add(itsSearchTypeRBtn[i]);
       }

       itsAmpliconBlastRBtn = new JRadioButton(MenuBundle.getValue("AMPLICON_BLAST_LBL"));
       itsPPairBlastRBtn=new JRadioButton(MenuBundle.getValue("PPAIR_BLAST_LBL"));
       itsProbeBlastRBtn=new JRadioButton(MenuBundle.getValue("PROBE_BLAST_LBL"));

       // A separate group for the three blast-for buttons, independent of the search-type group,
       // so one of each can be selected.
       ButtonGroup searchButtonGroup=new ButtonGroup();
       searchButtonGroup.add(itsAmpliconBlastRBtn);
       searchButtonGroup.add(itsPPairBlastRBtn);
       searchButtonGroup.add(itsProbeBlastRBtn);

      itsGenomeTxtFld=new JTextField(25);
      itsGenomeBtn=new JButton(MenuBundle.getValue("GENOME_BTN"));
      // Starts as blastn; setPersistedValues replaces it with the saved program, and
      // parseDataBases sends this text when it reads a server's database list.
      itsProgramField=new JTextField("blastn",13);
      itsDataBaseCmbBox=new JComboBox();
      itsServerLbl = new JLabel(MenuBundle.getValue("HOST_LBL"));
      itsServerTxtField = new JTextField("",13);

      // Both values are empty here because the field was just created; a real server is recorded
      // only after a list loads.
      itsPreviousServer = itsServerTxtField.getText();
      String vServerVal =  itsServerTxtField.getText();
      itsDbLocationLbl = new JLabel(MenuBundle.getValue("DB_LOCATION"));
      itsDbLocationLbl.setPreferredSize(itsServerLbl.getPreferredSize());
      itsDbLocationTxtField = new JTextField("",13);
      itsDbLocBtn =  new JButton(MenuBundle.getValue("BROWSE_DB_LOCATION_BTN"));
      itsDbLocationTxtField.setEditable(false);

      itsDbLocBtn.setDefaultCapable(false);

      itsDefaultBtn=new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
      itsAdvanceBtn=new JButton(MenuBundle.getValue("ADVANCE_BTN"));
      itsLocalHelpBtn=new JButton("");

      itsHostBtn = new JButton(MenuBundle.getValue("EDIT_LOCAL_ADD_BTN"));
      itsHostBtn.setPreferredSize(itsDbLocBtn.getPreferredSize());
      itsHostBtn.setDefaultCapable(false);
      
	  // Disabled and not editable, yet shown in black on the dialog background so it reads as a
	  // plain value.
	  itsProgramField.setEditable(false);
     itsProgramField.setEnabled(false);
      itsProgramField.setDisabledTextColor(Color.black);
      itsProgramField.setBackground(this.getBackground());
     itsGenomeTxtFld.setEditable(false);
     itsGenomeTxtFld.setBackground(this.getBackground());
     itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
     itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
     itsHelpBtn.setMinimumSize(itsCancelBtn.getPreferredSize());
     itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());

      // Gives the database combo the same preferred size as the program field so the two rows line
      // up.
      itsDataBaseCmbBox.setPreferredSize(itsProgramField.getPreferredSize());
      itsServerLbl.setLabelFor(itsServerTxtField);
      itsServerTxtField.setEditable(false);
      itsServerTxtField.setBackground(getBackground());
      itsServerTxtField.setForeground(Color.black);

      setMnemonics();
      setButtonsListener();
      setItemListener();
      setPersistedValues();
   }

   /**
    * Restores the defaults for the current search type: launch-result checked and the database
    * index from getDefDbIndx for the current genome group and genome. An empty combo is left
    * alone, which avoids setting an index that names no item.
    */
   public void setDefaultValues(){

         itsLaunchResultChkBox.setSelected(true);
         if( itsDataBaseCmbBox.getItemCount()  >0 ){
             
             itsDataBaseCmbBox.setSelectedIndex(itsBlastDataModel.getDefDbIndx(itsBlastSelectionModel.getSupportedGenomeGrpName(), itsBlastSelectionModel.getGenomeGrpIndex(), itsBlastSelectionModel.getGenomeIndex()));
             itsDataBaseCmbBox.setToolTipText(itsDataBaseCmbBox.getSelectedItem().toString());
         }
      }
  /**
   * Shared handler for the database combo and all radio buttons. For the combo it only refreshes
   * the tooltip; for a newly selected search-type button it switches the selection model and
   * refills the fields, stopping at the first button that matches.
   */
  protected void stateChanged( ItemEvent pEvent ) {

      Object vObj = pEvent.getSource();

      if(vObj.equals(itsDataBaseCmbBox))
      {
          // The index is -1 while the combo is empty, for example right after removeAllItems, so
          // the tooltip is left unchanged then.
          if(itsDataBaseCmbBox.getSelectedIndex()!= -1)
          {
              itsDataBaseCmbBox.setToolTipText(itsDataBaseCmbBox.getSelectedItem().toString());
          }
      }

      for(int i = 0; i<itsSearchTypeRBtn.length ;i++){
           if(vObj.equals(itsSearchTypeRBtn[i])){
               // Only the SELECTED half of a radio switch does work; the deselect event of the
               // previously chosen button fails this check.
               if(itsSearchTypeRBtn[i].isSelected()){
                   itsLastSelGenomeGrp = itsSearchTypeRBtn[i].getText().trim();
                    itsBlastDataModel.setSearchType(itsSearchTypeRBtn[i].getText().trim());
                    // The composite's map is keyed by the untrimmed button label, while
                    // itsLastSelGenomeGrp and the data model receive the trimmed one.
                    itsBlastSelectionModel = (BlastSelectionModel)itsCompositeBlastSelectionModel.getSupportedGenomeGrpMap().get(itsSearchTypeRBtn[i].getText());

                    itsBlastSelectionModel.setSupportedGenomeGrpName(itsSearchTypeRBtn[i].getText());
                   // A value of 0 marks a search type with no built-in genome list; only the two
                   // local types are handled inside that branch, and any other type with 0 falls
                   // through to the remote path.
                   int ind=itsBlastDataModel.getNum_Genome(i);
                    if(ind==0){
                        // Local server path: the server text and genome map come from the saved
                        // model and the database list is read again from that server; the return
                        // skips the remote steps below.
                        if(itsSearchTypeRBtn[i].getText().equals("Local Database BLAST")){
                            itsGenomeBtn.setEnabled(false);
                            // Populate local server Text field
                            itsDataBaseCmbBox.removeAllItems();
                            itsDataBaseCmbBox.setToolTipText(null);

                            itsServerTxtField.setText(itsBlastSelectionModel.getServerTxt());
                            itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                            getDbFrmLocalServer(itsBlastSelectionModel.getServerTxt());
                            itsGenomeTxtFld.setText(itsBlastSelectionModel.getGenomeName());

                            // With no databases returned the combo is disabled, so the user must
                            // first set a working server through the Edit button.
                            if( itsDataBaseCmbBox.getItemCount() ==0)
                            {
                                itsDataBaseCmbBox.setEnabled(false);
                            }

                            itsHostBtn.setEnabled(true);
                            itsDbLocationTxtField.setText("");
                            itsDbLocBtn.setEnabled(false);
                            setAdvanceParameter();
                            return;
                       }
                       else if(itsSearchTypeRBtn[i].getText().equals("Desktop BLAST")){
                           itsGenomeBtn.setEnabled(false);
                           itsDataBaseCmbBox.removeAllItems();
                           itsDataBaseCmbBox.setToolTipText(null);
                           itsServerTxtField.setText("");
                           itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                           if(itsDbLocationTxtField.getText() == null)
                           {
                               itsDbLocationTxtField.setText("");
                           }

                           getDbFrmDesktopBlastDbLoc(itsBlastSelectionModel.getDesktopBlastDbLoc());
                           itsGenomeTxtFld.setText(itsBlastSelectionModel.getGenomeName());
                           if( itsDataBaseCmbBox.getItemCount() ==0)
                           {
                               itsDataBaseCmbBox.setEnabled(false);
                           }
                           itsHostBtn.setEnabled(false);
                           itsDbLocationTxtField.setText(itsBlastSelectionModel.getDesktopBlastDbLoc());
                           itsDbLocationTxtField.setToolTipText(itsBlastSelectionModel.getDesktopBlastDbLoc());
                           itsDbLocBtn .setEnabled(true);
                           setAdvanceParameter();
                           return;
                       }
                   }
                          // Remote path for every other search type: server and folder fields are
                          // cleared and the combo is refilled from the data model's database names
                          // for the current genome.
                          itsServerTxtField.setText("");
                          itsHostBtn.setEnabled(false);
                          itsDbLocationTxtField.setText("");
                          itsDbLocBtn.setEnabled(false);
						  itsDataBaseCmbBox.setEnabled(true);
                          itsGenomeTxtFld.setText(itsBlastSelectionModel.getGenomeName());
                          reinitialseDbCombo();
                          setAdvanceParameter();
                          // With getNum_Genome returning 1 the genome button is disabled; any
                          // other value enables it.
                          if(ind == 1)
						  {
                              itsGenomeBtn.setEnabled(false);
                          }
                          else
						  {
                               itsGenomeBtn.setEnabled(true);
                          }
						  break;
              }
          }
      }
  }
  
  /**
   * Replaces the combo items with pNames and then applies the saved database index. Adding the
   * first item to an empty combo selects it, so the tooltip normally shows either that item or the
   * restored one.
   */
  public void setDbComboBox(String[] pNames)
    {
        itsDataBaseCmbBox.removeAllItems();

        for(int i=0; i< pNames.length; i++)
        {
            itsDataBaseCmbBox.addItem(pNames[i]);
        }
        // The saved index is applied only if it is smaller than the item count. For example,
        // with 3 items a saved index of 2 is selected.
        if(itsDataBaseCmbBox.getItemCount() > itsBlastSelectionModel.getDatabaseIndex())
        {
            itsDataBaseCmbBox.setSelectedIndex(itsBlastSelectionModel.getDatabaseIndex());
        }
        itsDataBaseCmbBox.setToolTipText(itsDataBaseCmbBox.getSelectedItem().toString());
        if(itsDataBaseCmbBox.getItemCount() == 0){
            itsGenomeTxtFld.setText("");
        }
    }
    /**
     * Pushes the current model's advance parameters into the data model. A missing set is first
     * replaced by defaults, chosen by group name alone for the two local types and by group,
     * genome group index and genome index for all others, and stored back so later calls reuse it.
     */
    public void setAdvanceParameter (){
          AdvanceParameter vAdvParam = itsBlastSelectionModel.getAdvParam();
          if(vAdvParam==null){
              if(itsBlastDataModel.getSearchType().equals("Local Database BLAST") ||itsBlastDataModel.getSearchType().equals("Desktop BLAST"))
              {
              vAdvParam = itsBlastDataModel.getDefaultAdvParam(itsBlastSelectionModel.getSupportedGenomeGrpName());
          }
                else{
                    vAdvParam = itsBlastDataModel.getDefaultAdvParam( itsBlastSelectionModel.getSupportedGenomeGrpName(), itsBlastSelectionModel.getGenomeGrpIndex(),itsBlastSelectionModel.getGenomeIndex());

                }

              itsBlastSelectionModel.setAdvParam(vAdvParam);
          }
          itsBlastDataModel.setAdvanceParam(vAdvParam.getAdv_AdvOptions(),vAdvParam.getExpect(),vAdvParam.getAdv_Alignment(),
                          vAdvParam.getDescription(),vAdvParam.getAdv_Filter(),vAdvParam.getAdv_NcbiGi(),itsBlastSelectionModel.getSupportedGenomeGrpName(),itsBlastSelectionModel.getGenomeGrpIndex(),itsBlastSelectionModel.getGenomeIndex(), vAdvParam.getOutputFormat(), vAdvParam.getThrshldEVal());
          
          // Only the nr group carries the extra organism, repeat, score, maximum-sequence,
          // gap-cost and word-size settings.
          if(itsBlastSelectionModel.getSupportedGenomeGrpName().equals("nr Database BLAST"))
          {
                itsBlastDataModel.setStandardAdvanceParam(vAdvParam.getOrganismName(),vAdvParam.getHumanRepeats(),itsBlastSelectionModel.getSupportedGenomeGrpName(),itsBlastSelectionModel.getGenomeGrpIndex(),itsBlastSelectionModel.getGenomeIndex());
                 itsBlastDataModel.setRepeatValue(vAdvParam.getRepeatValue());
                 itsBlastDataModel.setScore(vAdvParam.getScore());
                 itsBlastDataModel.setMaxSeq(vAdvParam.getMaxSeq());
                 itsBlastDataModel.setGapCost(vAdvParam.getGapCost());
                 itsBlastDataModel.setWordSize(vAdvParam.getWordSize());
          }

      }
/**
 * Refills the database combo from the data model's names for the current group, genome group index
 * and genome index.
 */
public void reinitialseDbCombo(){
         
          setDbComboBox(itsBlastDataModel.genomeDBNames(itsBlastSelectionModel.getSupportedGenomeGrpName(), itsBlastSelectionModel.getGenomeGrpIndex(), itsBlastSelectionModel.getGenomeIndex()));
      }
   
    public void setGenomeTxt(String pName){
        itsGenomeTxtFld.setText(pName);
    }
    public String getGenomeTxt(){
         return itsGenomeTxtFld.getText() ;
     }
    /**
     * One listener instance serves every radio button and the database combo; stateChanged tells
     * them apart by the event source.
     */
    protected void setItemListener(){
     SearchTypeListener visitorsListener=new SearchTypeListener();
     for(int i=0;i<itsSearchTypeRBtn.length;i++){
         itsSearchTypeRBtn[i].addItemListener(visitorsListener);
     }

        itsAmpliconBlastRBtn.addItemListener(visitorsListener);
        itsPPairBlastRBtn.addItemListener(visitorsListener);
        itsProbeBlastRBtn.addItemListener(visitorsListener);

        itsDataBaseCmbBox.addItemListener(visitorsListener);
     }

     /**
      * All these buttons share one ButtonListener, which forwards to actions where the source
      * picks the behavior.
      */
     private void setButtonsListener(){
         ButtonListener visitorsListener=new ButtonListener();
         itsGenomeBtn.addActionListener( visitorsListener );
         itsAdvanceBtn.addActionListener( visitorsListener );
         itsDefaultBtn.addActionListener( visitorsListener );
         itsCancelBtn.addActionListener( visitorsListener );
         itsHostBtn.addActionListener(visitorsListener);
         itsDbLocBtn.addActionListener(visitorsListener);
     }

   /**
    * Splits the search-type buttons into two columns, then adds the server row and the
    * database-folder row beneath them.
    */
   protected JPanel createSearchTypePanel(){
        JPanel panel=new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(  BorderFactory.createEtchedBorder(),MenuBundle.getValue("BLASTSRCH_B_TITLE")));

        JPanel tmpPanel;

        JPanel tmpPanel1 = createDesktopBlastPanel();

        tmpPanel =new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmpPanel.add(itsServerLbl);
        tmpPanel.add(itsServerTxtField);
        tmpPanel.add(itsHostBtn);

        JPanel mainPnl = new JPanel(new BorderLayout());
        mainPnl.add(tmpPanel,BorderLayout.CENTER);
        mainPnl.add(tmpPanel1, BorderLayout.SOUTH);
        
        int k=0;
        JPanel tmpSubPnl=new JPanel();
        tmpSubPnl.setLayout(new BoxLayout(tmpSubPnl,BoxLayout.X_AXIS));
        // The first column takes the larger half: with 5 buttons, ceil(5 / 2.0) = 3, so buttons 0
        // to 2 go left and 3 to 4 go right.
        int colSize = (int) Math.ceil((double)itsSearchTypeRBtn.length/2.0d);

        JPanel tempPnl=new JPanel();
        tempPnl.setLayout(new BoxLayout(tempPnl,BoxLayout.Y_AXIS));

        for(k=0;k<colSize;k++){
                tempPnl.add(itsSearchTypeRBtn[k]);
        }

        tmpSubPnl.add(tempPnl);

        tempPnl=new JPanel();
        tempPnl.setLayout(new BoxLayout(tempPnl,BoxLayout.Y_AXIS));
        for(int i=colSize;i<itsSearchTypeRBtn.length;i++){
                  tempPnl.add(itsSearchTypeRBtn[i]);
              }
               // With an odd count the right column is one button short, so a horizontal strut as
               // wide as the last button is appended.
               if(itsSearchTypeRBtn.length%2!=0)
                  tempPnl.add(Box.createHorizontalStrut(itsSearchTypeRBtn[itsSearchTypeRBtn.length-1].getWidth()));

        tmpSubPnl.add(tempPnl);
        // A Swing component has only one parent, so each later add moves mainPnl; it ends up in
        // the south of the returned panel.
        tmpSubPnl.add(mainPnl);
        
        JPanel tmpP = null;
        
        tmpP = new JPanel(new VerticalFlowLayout());
        tmpP.add(mainPnl);
        panel.add(tmpSubPnl,BorderLayout.CENTER);

        panel.add(mainPnl, BorderLayout.SOUTH);
        return panel;

     }
    
   /**
    * One row with the database-location label, its read-only path field and the Browse button.
    */
   public JPanel createDesktopBlastPanel()
   {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel.add(itsDbLocationLbl);
    panel.add(itsDbLocationTxtField);
    panel.add(itsDbLocBtn);
    
    return panel;
    }

     /**
      * Opens the advance-parameter dialog, passing this dialog together with the general and
      * advance help page names.
      */
     public void showAdvanceDlg(){
        AdvanceDlg vDlg;
        vDlg=new AdvanceDlg(this,itsTopFrame,itsHelpFileName,itsAdvanceHelpPage);
        vDlg.setVisible(true);
    }

    /**
     * Runs before a search and returns false to keep the dialog open. For the two local types it
     * reloads an empty combo, then requires that the selected database is in the genome map with
     * an index other than -1; otherwise it offers the genome dialog and returns false either way.
     */
    public boolean checkforLocalDb(){
        boolean ret = true;
        
        if(itsBlastDataModel.getSearchType().equals("Local Database BLAST"))
        {
            if( itsDataBaseCmbBox.getItemCount() == 0)
            {
                // An empty combo means no list was loaded yet, so the server in the field is
                // queried again; a failure leaves ret false and skips the genome check.
                ret = parseLocalDB(itsServerTxtField.getText());
            }
            if(ret == true)
            {
                Map vMap = itsBlastDataModel.getDBGenomeMap();

                if(!(vMap.containsKey(itsDataBaseCmbBox.getSelectedItem())))
                {
                    String infoMsg =  MSGBundle.getValue("DB_GENOME_ASSOCIATE");

                    int option=JOptionPane.showConfirmDialog(itsParentFrame,infoMsg, MenuBundle.getValue("DB_GENOME_ASSOCIATE"),JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                    // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so this matches the
                    // Yes answer of the YES_NO dialog.
                    if(option == JOptionPane.OK_OPTION)
                    {
                        showGenomeDlg();
                    }

                    ret =false;
                }
                else
                {
                    // A stored index of -1 means the database has no genome paired with it yet.
                    Integer i =(Integer)vMap.get(itsDataBaseCmbBox.getSelectedItem()) ;
                    if( i.intValue() == -1)
                    {
                        String infoMsg =  MSGBundle.getValue("DB_GENOME_ASSOCIATE");

                        int option=JOptionPane.showConfirmDialog(itsParentFrame,infoMsg, MenuBundle.getValue("DB_GENOME_ASSOCIATE"),JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                        if(option == JOptionPane.OK_OPTION)
                        {
                            showGenomeDlg();
                        }

                        ret =false;
                    }
                }
            }
        }

    // Desktop type: an empty combo is refilled from the saved folder. When no folder is shown, the
    // user is told, and OK opens the folder chooser while Help opens the local BLAST help page.
    if(itsBlastDataModel.getSearchType().equals("Desktop BLAST"))
    {
        if(itsDataBaseCmbBox.getItemCount() == 0)
        {
            if(itsDbLocationTxtField.getText() == null)
            {
                itsDbLocationTxtField.setText("");
            }
            
            ret = setDBComboBoxFromRootDir(itsBlastSelectionModel.getDesktopBlastDbLoc());
                                    
                if(itsDbLocationTxtField.getText().equals(""))
                {
                    String infoMsg =  MSGBundle.getValue("VALID_ROOTDB_ADD");

                    String[] options = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
                    int i = JOptionPane.showOptionDialog(itsParentFrame, infoMsg, MSGBundle.getValue("INVALID_ROOTDB_TITLE"),JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                    if(i == 1) //if it is help button pressed
                    {
                        try
                        {
                              itsHelpDialog = new HelpDialog(itsParentFrame, itsLocalBlastHelpFile);
                              itsHelpDialog.showHelp();
                        }
                        catch(Exception e)
                        {

                        }
                    }
                    if(i == 0) // FOR OKAY BUTTON
                    {
                        showDbLocFileChooser();
                    }
                }
          }
          // Same genome-pairing check as the local server branch, run only when the folder scan
          // produced databases.
          if(ret == true)
          {
            Map vMap = itsBlastDataModel.getDBGenomeMap();

            if(!(vMap.containsKey(itsDataBaseCmbBox.getSelectedItem())))
            {
                String infoMsg =  MSGBundle.getValue("DB_GENOME_ASSOCIATE");

                int option=JOptionPane.showConfirmDialog(itsParentFrame,infoMsg, MenuBundle.getValue("DB_GENOME_ASSOCIATE"),JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                if(option == JOptionPane.OK_OPTION)
                {
                    showGenomeDlg();
                }

                ret =false;
            }
            else
            {
                Integer i =(Integer)vMap.get(itsDataBaseCmbBox.getSelectedItem()) ;
                if( i.intValue() == -1)
                {
                    String infoMsg =  MSGBundle.getValue("DB_GENOME_ASSOCIATE");

                    int option=JOptionPane.showConfirmDialog(itsParentFrame,infoMsg, MenuBundle.getValue("DB_GENOME_ASSOCIATE"),JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                    if(option == JOptionPane.OK_OPTION)
                    {
                        showGenomeDlg();
                    }

                    ret =false;
                }
            }
          }
      }

        return ret;
       
    }

   /**
    * Each check is independent and compares the event source with one button. Help is recognized
    * by its action command matching the localized help label rather than by its source.
    */
   protected void actions(ActionEvent evt ){
       if(evt.getSource().equals(itsGenomeBtn)){
           showGenomeDlg();
       } 
        if(evt.getSource().equals(itsAdvanceBtn)){
           showAdvanceDlg();
        }
        if(evt.getSource().equals(itsDefaultBtn)){            
            setDefaultValues();          
        }
        if( evt.getSource().equals(itsCancelBtn) ) {
           closeDialog();
        }
        if(evt.getSource().equals(itsHostBtn))
        {
            showServerAddressDlg();
        }
        if(evt.getSource().equals(itsDbLocBtn))
        {
            showDbLocFileChooser();
        }

        if(evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")) )
        {
            try 
            {
                itsHelpDialog = new HelpDialog(itsTopFrame, itsHelpFileName);
                itsHelpDialog.showHelp();
            }
            catch (Exception e) 
            {
                e.printStackTrace();
            }
        }

        // The && short-circuits, so checkforLocalDb and its prompts run only for the Search
        // button.
        if(evt.getSource().equals(itsOkBtn) && checkforLocalDb() == true) 
        {

                 // The current widget values are written into the selection model before it is
                 // saved, so the next opening restores them.
                 itsBlastSelectionModel.setDatabaseIndex(itsDataBaseCmbBox.getSelectedIndex());

             itsBlastSelectionModel.setServerTxt(itsServerTxtField.getText());
             
             // Records the database index and the advance parameters under the current genome
             // name, so a genome maps to the last database and settings used with it.
             itsBlastSelectionModel.getGenomeDatabaseMap().put(itsGenomeTxtFld.getText() , new Integer(itsDataBaseCmbBox.getSelectedIndex()));
                 itsBlastSelectionModel.setGenomeName(itsGenomeTxtFld.getText());
             
             itsBlastSelectionModel.getGenomeAdvParamMap().put( itsGenomeTxtFld.getText().trim(), itsBlastSelectionModel.getAdvParam());


             // Copies the current model into the composite under the last selected search type,
             // then builds the result parameter from both models.
             itsCompositeBlastSelectionModel.updateAllBlastParam(itsBlastSelectionModel,itsLastSelGenomeGrp);

             itsBlastParameter=new XMLBlastParameter(itsBlastDataModel,itsBlastSelectionModel);
             if(isShowLauchResult)
                itsBlastParameter.setResultLaunch( itsLaunchResultChkBox.isSelected() );
             else
                 itsBlastParameter.setResultLaunch( false );

             String rid;

             // Remote types build the query from group, genome group index, genome index and
             // database index; the two local types use the group name and the database name.
             if( !itsBlastDataModel.getSearchType().equals("Local Database BLAST") && !itsBlastDataModel.getSearchType().equals("Desktop BLAST") )
             {
                 rid = itsBlastDataModel.getQuery( itsBlastSelectionModel.getSupportedGenomeGrpName(),
                             itsBlastSelectionModel.getGenomeGrpIndex(), itsBlastSelectionModel.getGenomeIndex() ,itsDataBaseCmbBox.getSelectedIndex() );
             }
             else 
             {
                 rid = itsBlastDataModel.getQuery( itsBlastSelectionModel.getSupportedGenomeGrpName(),itsDataBaseCmbBox.getSelectedItem().toString() );
             }

             // Desktop searches get no RID parameter.
             if(!itsBlastDataModel.getSearchType().equals("Desktop BLAST"))
                 ((XMLBlastParameter)itsBlastParameter).setRIDParam(rid);
   
             //  Serialize the selection models
             writeBlastParam();
             // itsOption is set to 0 to mark the search as accepted before the dialog is disposed.
             itsOption=0;

             dispose();
        }
   }

    public BlastParameter getBlastParameter(){
        return itsBlastParameter;
    }

    /**
     * For the two local types, LocalGenomeDlg pairs databases with genomes and, on a 0 result, the
     * new map goes into both models and the last chosen database is selected. Every other type
     * opens CustomGenomeDlg instead.
     */
    public void showGenomeDlg() {
        if(itsBlastDataModel.getSearchType().equals("Local Database BLAST") || itsBlastDataModel.getSearchType().equals("Desktop BLAST"))
        {
             LocalGenomeDlg geneDlg = new LocalGenomeDlg(itsParentFrame,itsLocalDBArray, (HashMap)itsBlastDataModel.getDBGenomeMap(), itsDataBaseCmbBox.getSelectedIndex(),itsLocalGenomeHelpFile);
             if( geneDlg.showDlg()==0 )
             {
                itsBlastDataModel.setDBGenomeMap(geneDlg.getDBGenomeMap());
                itsBlastSelectionModel.setGenomeDatabaseMap(geneDlg.getDBGenomeMap());
                try
                {
                    String s = geneDlg.getLastSelectedDatabase();
                    itsDataBaseCmbBox.setSelectedItem(s);

                    Map vMap = itsBlastDataModel.getDBGenomeMap();
                    // A database missing from the map makes i null, and the exception this causes
                    // is caught below, clearing the genome name.
                    Integer i =(Integer)vMap.get(s) ;
                    if( i.intValue() != -1) // This means there is a genome corresponding to the selected db
                    {
                        itsGenomeTxtFld.setText(BlastDataModel.LOCAL_GENOMES[i.intValue()]);
                    }

                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    itsGenomeTxtFld.setText("");
               }

               itsBlastSelectionModel.setGenomeName(itsGenomeTxtFld.getText());          
               // A genome with no advance parameters yet gets the group defaults, stored under its
               // name in the genome map.
               if( itsBlastSelectionModel.getAdvParam() == null )
               {
                   AdvanceParameter vAdvParam = itsBlastDataModel.getDefaultAdvParam(itsBlastSelectionModel.getSupportedGenomeGrpName());
                   itsBlastSelectionModel.getGenomeAdvParamMap().put( itsBlastSelectionModel.getGenomeName(), vAdvParam );
               }
            }
        }
        else
        {
            CustomGenomeDlg geneDlg = new CustomGenomeDlg(this,itsTopFrame);
            geneDlg.setVisible(true);
        }
   }

   public int getBlastFor() {
       return itsBlastDataModel.itsBlastFor;
   }

       public static void main(String[] args)
    {
    }

    public void setBlastSelectionModel(BlastSelectionModel pBlastSelectionModel) {
        this.itsBlastSelectionModel = pBlastSelectionModel;
    }

    public BlastSelectionModel getBlastSelectionModel() {
        return itsBlastSelectionModel;
    }
    /**
     * The file name depends on blastFor: 100 uses persistance.dat, 101 Amp_param.dat, 102
     * PPair_Param.dat and 103 Probe_Param.dat; any other value keeps persistance.dat. The file
     * sits in the data folder under user.dir, and a write failure is only printed, so the search
     * still goes ahead.
     */
    protected void writeBlastParam() {
        String filename = "persistance.dat";
        switch(itsBlastDataModel.itsBlastFor){
            case 100 : filename = "persistance.dat"; break;
            case 101 : filename = "Amp_param.dat"; break;
            case 102 : filename = "PPair_Param.dat"; break;
            case 103 : filename = "Probe_Param.dat"; break;
        }
		try{
			ObjectOutputStream oos=new ObjectOutputStream( new FileOutputStream (System.getProperty("user.dir") +  System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + filename ));
			oos.writeObject(itsCompositeBlastSelectionModel);
			oos.close();
                       
		}
		catch(IOException ioExp){
                ioExp.printStackTrace();
		}
	}

        /**
         * For blastFor 100, writes the threshold E-value of the current advance parameters for
         * each selected sequence to the database and then reads the project expect value back row
         * by row, so evalue ends up holding the last row's value.
         */
        private void saveEValToDb()
        {
            TopFrame top = itsTopFrame; 
            int count = 0;
            for(int k=0; k<top.getSelectedSeqInfo().size(); k++)
            {
                SelectedSeqInfo vSeqInfo =(SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(k);
                int vSeqNo =vSeqInfo.getSeqNo();
                
                if(itsBlastDataModel.itsBlastFor == 100)
                {
                    DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(vSeqNo, itsBlastSelectionModel.getAdvParam().getThrshldEVal(), 0);

                    double evalue = 0;
                    try
                    {
                        ResultSet vRS = DBModuleFactory.getBlastParameterModule().getBlastParameterRS(vSeqNo, 0);
                        while(vRS.next())
                        {
                          evalue=  Double.valueOf(vRS.getString("PROJECTEXPECT")).doubleValue(); 
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            
        }
	/**
	 * Reads the composite from the same per-blastFor file that writeBlastParam uses. Every
	 * exception, including a missing file, is ignored, which leaves the composite null and sends
	 * control into the default-building block.
	 */
	protected void readBlastParam(){
                String filename = "persistance.dat";

                switch(itsBlastDataModel.itsBlastFor){
                    case 100 : filename = "persistance.dat"; break;
                    case 101 : filename = "Amp_param.dat"; break;
                    case 102 : filename = "PPair_Param.dat"; break;
                    case 103 : filename = "Probe_Param.dat"; break;
                }


           try{
                        ObjectInputStream ois=new ObjectInputStream( new FileInputStream(System.getProperty("user.dir") +  System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + filename ));
                         itsCompositeBlastSelectionModel=(CompositeBlastSelectionModel)ois.readObject();
                        // On success the current model becomes the one stored under the last
                        // selected search type.
                        itsCompositeBlastSelectionModel.saveLastSelection();
			itsBlastSelectionModel = (BlastSelectionModel)itsCompositeBlastSelectionModel.getSupportedGenomeGrpMap().get( itsCompositeBlastSelectionModel.getLastSelectedGenomeGrp());
                        ois.close();
           }
           catch(Exception ioe){
           }

           // Builds a model for every search type with a default database index (taken at genome
           // group 0 and genome 0), a genome name and default advance parameters.
           if( null ==itsCompositeBlastSelectionModel) {  // Create default values here
                itsSearchTypeArr = itsBlastDataModel.getSearchTypes();
                itsCompositeBlastSelectionModel = new CompositeBlastSelectionModel( itsSearchTypeArr );
                Map vMap = itsCompositeBlastSelectionModel.getSupportedGenomeGrpMap();
                Set vKeySet = vMap.keySet(); 
                Iterator iter = vKeySet.iterator();
                boolean isFirst = true;
                while (  iter.hasNext() )
                {
                    String genName = (String)iter.next();
                    int i = 0; int j = 0;

                    int dbIndx = itsBlastDataModel.getDefDbIndx(genName, i, j);
                    BlastSelectionModel tempModel = (BlastSelectionModel)vMap.get(genName);

                    String vGenomeName = "";

                    // The two local types start without a genome name because their genomes come
                    // from the database-to-genome pairing.
                    if((genName.equals("Local Database BLAST")) || (genName.equals("Desktop BLAST") ))
                    {
                        vGenomeName = "";
                    }
                    else
                    {
                        vGenomeName = itsBlastDataModel.getGenome(tempModel.getSupportedGenomeGrpName(), tempModel.getGenomeGrpIndex(),tempModel.getGenomeIndex());
                    }

                    tempModel.setGenomeName(vGenomeName);
                    tempModel.setDatabaseIndex(dbIndx);

                    if(tempModel.getAdvParam() == null)
                    {
                          AdvanceParameter vAdvParam ;

                          if(genName.equals("Local Database BLAST") || (genName.equals("Desktop BLAST") ))
                          {
                              vAdvParam = itsBlastDataModel.getDefaultAdvParam(tempModel.getSupportedGenomeGrpName()); 
                          }
                          else
                          {
                              vAdvParam = itsBlastDataModel.getDefaultAdvParam( tempModel.getSupportedGenomeGrpName(), tempModel.getGenomeGrpIndex(),tempModel.getGenomeIndex());
                          }

                          tempModel.setAdvParam(vAdvParam);
                    }

                    itsBlastSelectionModel = tempModel;

                    // The first key in the map's iteration order becomes the last selected search
                    // type, which setPersistedValues then selects.
                    if( isFirst)
                    {
                        itsBlastSelectionModel = (BlastSelectionModel)vMap.get(genName);
                        itsCompositeBlastSelectionModel.setLastSelectedGenomeGrp(genName);
                        isFirst = false;
                    }
            
                }
             itsCompositeBlastSelectionModel.saveLastSelection();
           }
        }

        /**
         * Selects the saved search-type button and refills the fields for it, then applies the
         * saved program and the blast-for choice. Selecting the button also fires stateChanged,
         * which runs before the rest of this loop body.
         */
        public void setPersistedValues(){
            for(int i=0; i < itsSearchTypeRBtn.length; i++){
                if( itsSearchTypeRBtn[i].getText().equals( itsCompositeBlastSelectionModel.getLastSelectedGenomeGrp()) ){
                    itsSearchTypeRBtn[i].setSelected(true);
                    itsBlastDataModel.setSearchType(itsSearchTypeRBtn[i].getText());
                    // Search types with no built-in genome list restore from the saved server or
                    // folder and then stop the loop with break.
                    if(itsBlastDataModel.getNum_Genome(i)==0){
                         if(itsSearchTypeRBtn[i].getText().equals("Local Database BLAST"))
                        {
                            itsServerTxtField.setText(itsBlastSelectionModel.getServerTxt());
                            getDbFrmLocalServer(itsBlastSelectionModel.getServerTxt());
                            itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                        }
                        else if(itsSearchTypeRBtn[i].getText().equals("Desktop BLAST"))
                        {
                            itsDbLocationTxtField.setText(itsBlastSelectionModel.getDesktopBlastDbLoc());
                            getDbFrmDesktopBlastDbLoc(itsBlastSelectionModel.getDesktopBlastDbLoc());
                            itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                            
                        }

                        // getDbFrmLocalServer does nothing when the saved server text is null or
                        // empty, so this call only reads from a server when one was saved.
                        itsBlastDataModel.setDBGenomeMap(itsBlastSelectionModel.getGenomeDatabaseMap());
                        getDbFrmLocalServer(itsBlastSelectionModel.getServerTxt());
                        itsGenomeTxtFld.setText(itsBlastSelectionModel.getGenomeName());

                        // The saved index is applied only when it names an item, so an empty
                        // list (no server or database folder chosen yet) selects nothing.
                        if( itsDataBaseCmbBox.getItemCount() > itsBlastSelectionModel.getDatabaseIndex())
                        {
                            itsDataBaseCmbBox.setSelectedIndex(itsBlastSelectionModel.getDatabaseIndex());
                            itsDataBaseCmbBox.setToolTipText(itsDataBaseCmbBox.getSelectedItem().toString());
                        }
                        break;
                    }
                    // Remote types take the genome name from the data model and refill the combo
                    // from its built-in database names.
                    itsGenomeTxtFld.setText(itsBlastDataModel.getGenome(itsBlastSelectionModel.getSupportedGenomeGrpName(),itsBlastSelectionModel.getGenomeGrpIndex(),itsBlastSelectionModel.getGenomeIndex()));
                    itsServerTxtField.setText("");
                    itsDbLocationTxtField.setText("");
                    reinitialseDbCombo();
                }
            }
               // Runs after the loop for every search type, including the local ones that left it
               // early.
               itsProgramField.setText(itsBlastSelectionModel.getProgram());
               itsGenomeTxtFld.setEditable(false);
               itsGenomeTxtFld.setBackground(this.getBackground());
               itsDataBaseCmbBox.setPreferredSize(itsProgramField.getPreferredSize());
               // Each blast-for value selects its own radio button and disables the other two, so
               // that choice is fixed for this dialog.
               switch(itsBlastDataModel.itsBlastFor){
                   case 101:
                       itsAmpliconBlastRBtn.setSelected(true);
                       itsPPairBlastRBtn.setEnabled(false);
                       itsProbeBlastRBtn.setEnabled(false);
                       itsBlastDataModel.setBlastFor(101);
                       break;
                   case 102:
                       itsPPairBlastRBtn.setSelected(true);
                       itsProbeBlastRBtn.setEnabled(false);
                       itsAmpliconBlastRBtn.setEnabled(false);
                       itsBlastDataModel.setBlastFor(102);
                       break;

                   case 103:
                       // The blast target depends on the application mode
       	               if(itsTopFrame.getApp() .getAppMode()== 0)
		       {
                           itsBlastDataModel.setBlastFor(104);
		       }
                       if( itsTopFrame.getApp() .getAppMode()== 1)
                       { 
                           itsBlastDataModel.setBlastFor(105);
                       }
                       if( itsTopFrame.getApp() .getAppMode()== 4)
                       { 
                           itsBlastDataModel.setBlastFor(106);
                       }
                        
                       // Whatever the app mode, the probe button is selected and the others
                       // disabled; for example, mode 1 turns data model value 103 into 105, while
                       // a mode other than 0, 1 or 4 leaves the value unchanged.
                       itsProbeBlastRBtn.setSelected(true);
                       itsPPairBlastRBtn.setEnabled(false);
                       itsAmpliconBlastRBtn.setEnabled(false);
                       break;

               }
            }

   public void setBlastDataModel(BlastDataModel blastDataModel) {
       this.itsBlastDataModel = blastDataModel;
    }

    public BlastDataModel getBlastDataModel() {
       return itsBlastDataModel;
    }

    public boolean getPreviousPersist()
    {
        return isPreviousPersists;
    }

    /**
     * Loads the database list from the server and shows the genome paired with the selected
     * database. Null, empty or unreachable servers change nothing, so the previous server text
     * stays.
     */
    public void getDbFrmLocalServer(String pServerName)
    {

         if( ((null != pServerName) && (pServerName.length() > 0)) && (parseLocalDB(pServerName)) )
         {
             try
             {
                    Object o = itsDataBaseCmbBox.getSelectedItem();
                    String s = "";

                    if( null != o)
                    { s = o.toString(); }

                    Map vMap = itsBlastDataModel.getDBGenomeMap();
                    Integer i =(Integer)vMap.get( s ) ;
                    // An index of -1 or a missing entry throws here; the catch turns either case
                    // into an empty genome name.
                    itsGenomeTxtFld.setText(BlastDataModel.LOCAL_GENOMES[ i.intValue() ]);  // -1 is okay for this
             }
             catch(Exception ex)
             {
                itsGenomeTxtFld.setText("");
             }

             // Recorded only after a successful read, so a later failure can restore this address.
             itsPreviousServer =pServerName;
             itsServerTxtField.setText(pServerName);
         }
     }
    

    /**
     * Scans the trimmed folder path for database files and shows the paired genome. The path field
     * is updated only when the scan produced at least one database.
     */
    public void getDbFrmDesktopBlastDbLoc(String pDbLocation)
    {
        if( (null != pDbLocation) && (pDbLocation.length() > 0))
        {
            String s = pDbLocation.trim();
            boolean i = setDBComboBoxFromRootDir(s);
            if(i == true)
            {
                 try
                {
                        Object o = itsDataBaseCmbBox.getSelectedItem();
                        String k = "";

                        if( null != o)
                        { k = o.toString(); }

                        Map vMap = itsBlastDataModel.getDBGenomeMap();
                        Integer j =(Integer)vMap.get( k );
                        // A missing entry is checked here, while an index of -1 still throws and
                        // is caught, clearing the genome name.
                        if(j != null)
                        {
                            itsGenomeTxtFld.setText(BlastDataModel.LOCAL_GENOMES[ j ]);  // -1 is okay for this
                        }
                        else
                        {
                             itsGenomeTxtFld.setText("");
                        }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    itsGenomeTxtFld.setText("");
                }

             itsDbLocationTxtField.setText(s);
            }

        }

    }

    
    
    /**
     * Asks for a new server address; a 0 result with a non-empty address that loads successfully
     * updates the field, itsPreviousServer and the model's server and genome name.
     */
    private void showServerAddressDlg()
    {
        EditServerDlg vDlg = new EditServerDlg(itsParentFrame,MenuBundle.getValue("SERVER_NAME_LBL"), MenuBundle.getValue("HOST_TITLE"), itsServerTxtField.getText(),itsLocalBlastHelpFile);

        if( (vDlg.showDlg())==0)
        {
            String s = vDlg.getServerAddress();
            if(  (null != s) && (s.length() > 0) && (parseLocalDB(s)) )
            {
                 try
                {
                        Object o = itsDataBaseCmbBox.getSelectedItem();
                        String k = "";

                        if( null != o)
                        { k = o.toString(); }

                        Map vMap = itsBlastDataModel.getDBGenomeMap();
                        Integer i =(Integer)vMap.get( k );
                        
                           
                        itsGenomeTxtFld.setText(BlastDataModel.LOCAL_GENOMES[ i.intValue() ]);  // -1 is okay for this
                }
                catch(Exception ex)
                {
                    itsGenomeTxtFld.setText("");
                }

                 itsPreviousServer = s;
                 itsServerTxtField.setText(s);
                 itsBlastSelectionModel.setGenomeName(itsGenomeTxtFld.getText());
                 itsBlastSelectionModel.setServerTxt(s);

            }
        }
    }

    /**
     * Picks a database folder, starting from the saved location or else from user.dir. A folder
     * that loads databases is stored in the model; otherwise the saved location and the genome map
     * are cleared.
     */
    private void showDbLocFileChooser()
    {
        String s = System.getProperty("user.dir");
        String dbBlastRootLoc = itsBlastSelectionModel.getDesktopBlastDbLoc();

        if(dbBlastRootLoc != null)
        {
            s= dbBlastRootLoc;
        }
        // The chooser comes from the top frame's factory; the numeric argument is passed on
        // unchanged.
        PFileChooser fchoser = itsTopFrame.createFileChooser(1006, s.trim());
        File dir=new File(s.trim());

        fchoser.setFileSelectionMode(PFileChooser.DIRECTORIES_ONLY);
        fchoser.setDialogType(PFileChooser.OPEN_DIALOG);
        fchoser.setDialogTitle("Select Database Location ");
        fchoser.removeChoosableFileFilter(fchoser.getAcceptAllFileFilter());

        if(fchoser.showOpenDialog(this.itsTopFrame) == PFileChooser.APPROVE_OPTION)
        {
            itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            File fFile = fchoser.getSelectedFile();
            itsDbRootLoc = fFile.toString();
            // A path that does not exist ends here, after the wait cursor is reset and a message
            // is shown.
            if(!fFile.exists())
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                String msg =  fFile + "." + PApplication.APP_EXTN + MSGBundle.getValue("FILE_NOT_FOUND");
                JOptionPane.showMessageDialog(itsTopFrame, msg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

                return;
            }

            if( (null != itsDbRootLoc) && (itsDbRootLoc.length() > 0))
            {
                boolean i = setDBComboBoxFromRootDir(itsDbRootLoc);
                if(i == true)
                {
                    itsDbLocationTxtField.setText(itsDbRootLoc);

                    itsBlastSelectionModel.setGenomeName(itsGenomeTxtFld.getText());
                    itsBlastSelectionModel.setDesktopBlastDbLoc(itsDbRootLoc);
                }
                else
                {
                    itsDbLocationTxtField.setText("");
                    itsGenomeTxtFld.setText("");
                    itsBlastSelectionModel.setDesktopBlastDbLoc("");

                    itsBlastDataModel.setDBGenomeMap(new HashMap());
                }
                // This runs in both cases, so the path field always ends up showing the chosen
                // folder even when the scan failed.
                itsDbLocationTxtField.setText(itsDbRootLoc);
            }
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
   
    /*
     * Reads the database list from http://<server>//blast//blast.rc
     * */
    private boolean parseLocalDB(String pServerName)
    {
        
		 // Empties the combo after copying its items, so any failure path can put them back.
		 // Returns true only after the server passes verification and its list is parsed.
		 setCursor(new Cursor(Cursor.WAIT_CURSOR));
		 boolean isSuccessful = false;
		 String sep = System.getProperty("file.separator");
		 String fileLoc = "http://"+ pServerName + "//blast//"+"blast.rc";
		 Object[] oldComboItems=null;
		 if(itsDataBaseCmbBox.getItemCount() >0)
		 {
		 	int dbSize = 0;
		 	oldComboItems = new Object[itsDataBaseCmbBox.getItemCount()];
		 	
		 	for ( dbSize = 0; dbSize < itsDataBaseCmbBox.getItemCount(); dbSize++)
		 	{
		 		oldComboItems[dbSize] = itsDataBaseCmbBox.getItemAt(dbSize);
		 	}
		 	
		 	itsDataBaseCmbBox.removeAllItems();
		 }

		 try
		 {
			
		 	// A blank name gets the error prompt; the earlier checks in callers keep null and
		 	// empty names from reaching this method.
		 	if(pServerName.trim().length() <= 0)
		 	{
		 		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		 		showLocalBlastErrMsg(oldComboItems, true);
		 		return isSuccessful;
		 	}
			
			// A server that fails verification gets the error handling without the OK/Help prompt.
			if(!(LocalServerVarifier.varify(InternetSettingMng.getISettingMgr(),pServerName) ))
			{
				 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				 showLocalBlastErrMsg(oldComboItems, false);
				 return isSuccessful;
			}
		
		 	parseDataBases(fileLoc);
		 	itsGenomeBtn.setEnabled(true);
		 	itsGenomeTxtFld.setEnabled(true);
		 	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		  	isSuccessful = true;
		 }
		 catch(Exception ioe)
		 {
			// Any parse or network error ends here, shows the prompt and returns false.
			System.out.println("Exception occured");
			showLocalBlastErrMsg(oldComboItems, true);

		 }
		 return isSuccessful;
		 
    }
    
    /**
     * Lists the folder's database files into the combo. Success means at least one file was found,
     * so an empty folder returns false without a message; the genome button and field are enabled
     * only when files exist.
     */
    private boolean setDBComboBoxFromRootDir(String pRootDirLoc)
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
		 boolean isSuccessful = false;
		 String sep = System.getProperty("file.separator");
                 Object[] oldComboItems=null;
		 if(itsDataBaseCmbBox.getItemCount() >0)
                 {
                        int dbSize = 0;
                        oldComboItems = new Object[itsDataBaseCmbBox.getItemCount()];

                        for ( dbSize = 0; dbSize < itsDataBaseCmbBox.getItemCount(); dbSize++)
                        {
                                oldComboItems[dbSize] = itsDataBaseCmbBox.getItemAt(dbSize);
                        }
                        itsDataBaseCmbBox.removeAllItems();
                 }
		
		 try
		 {

                        // A null location acts like an empty folder.
                        if(pRootDirLoc != null)
                        {
                            itsLocalDBArray = fetchFiles(new File(pRootDirLoc));
                        }
                        else
                        {
                            itsLocalDBArray = new String[0];
                        }
                        if(itsLocalDBArray.length > 0)
                        {
                                itsBlastDataModel.setGenomeDBNames(itsLocalDBArray);
                                setDbComboBox(itsLocalDBArray);
                                itsDataBaseCmbBox.setEnabled(true);
                                itsGenomeBtn.setEnabled(true);
                                itsGenomeTxtFld.setEnabled(true);
                        }
                        else
                        {
                            itsDataBaseCmbBox.setEnabled(false);
                            itsGenomeBtn.setEnabled(false);
                            itsGenomeTxtFld.setEnabled(false);
                            itsGenomeTxtFld.setText("");
                        }
                 
		 	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		  	isSuccessful = true;

              if(itsDataBaseCmbBox.getItemCount() == 0)
              {
                  isSuccessful = false;
              }
		}
		catch(Exception ioe)
		{
			// File.list returns null for a path that is not a readable folder, and the resulting
			// exception lands here, where the old combo items are restored.
			showDesktopBlastErrMsg(oldComboItems, true);

		}
            return isSuccessful;
        }

    /**
     * Handles a failed server read: optionally prompts with OK and Help, restores the last good
     * server and the old combo items, and then reopens the server dialog. Failing again repeats
     * this cycle until the dialog returns something other than 0 or the address works.
     */
    private void showLocalBlastErrMsg(Object[] pOldComboItems, boolean pShowPrompt )
    {
    	int i = 0;

	// While the dialog is not yet visible, as during construction, only the cursor is reset, so
	// the combo stays empty and no prompt appears.
	if( !(this.isVisible()))
	{
	      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	      return;
        }

        if(pShowPrompt == true)
        {
	    	String infoMsg =  MSGBundle.getValue("VALID_HOSTADD");
	    	String[] options = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
	    	// Option 0 is OK and option 1 is Help in the options array.
	    	i = JOptionPane.showOptionDialog(itsParentFrame, infoMsg, MSGBundle.getValue("INVALID_HOST_TITLE"),JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
	    if(i == 1) //if it is help button pressed
	    {
			try
			{

			    itsHelpDialog = new HelpDialog(itsParentFrame, itsLocalBlastHelpFile);
			    itsHelpDialog.showHelp();
			}
			 catch(Exception e)
			{

			}
	    }
       }

      itsServerTxtField.setText(itsPreviousServer);
      if(pOldComboItems != null)
      {
      	for(i=0; i<pOldComboItems.length; i++)
      	{
      		itsDataBaseCmbBox.addItem(pOldComboItems[i]);
      	}
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      this.showServerAddressDlg();
    }

    /**
     * Handles a failed folder scan: when visible it prompts, where Help opens the local BLAST help
     * and OK opens the folder chooser, and then it puts the old combo items back.
     */
    private void showDesktopBlastErrMsg(Object[] pOldCombo, boolean pShowPrompt)
    {
       if( !(this.isVisible()))
	   {
              setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	      return;
       }

       if(pShowPrompt == true)
       {
	    	String infoMsg =  MSGBundle.getValue("VALID_ROOTDB_ADD");
	    	String[] options = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
	    	int i = JOptionPane.showOptionDialog(itsParentFrame, infoMsg, MSGBundle.getValue("INVALID_ROOTDB_TITLE"),JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
	    if(i == 1) //if it is help button pressed
	    {
			try
			{
                            itsHelpDialog = new HelpDialog(itsParentFrame, itsLocalBlastHelpFile);
                            itsHelpDialog.showHelp();
			}
			 catch(Exception e)
			{

			}
		}
        if(i == 0) // If it is Okay pressed
        {
           showDbLocFileChooser();
        }
       }

      if(pOldCombo != null)
      {
      	for(int i=0; i<pOldCombo.length; i++)
      	{
      		itsDataBaseCmbBox.addItem(pOldCombo[i]);
      	}
      }

      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    /**
     * Reads the server's database list through RemoteTokenReader, passing the program field text
     * to fetchTokens, and loads the names into the data model and the combo; an empty list
     * disables the combo.
     */
    private void parseDataBases(String  pLocation) throws IOException,Exception
	{

            RemoteTokenReader fetchServerData =new RemoteTokenReader(pLocation);
			final String prog = this.itsProgramField.getText();
			itsLocalDBArray = fetchServerData.fetchTokens(prog);
			
                        if(itsLocalDBArray.length > 0)
                        {
                                itsBlastDataModel.setGenomeDBNames(itsLocalDBArray);
                                setDbComboBox(itsLocalDBArray);
                                itsDataBaseCmbBox.setEnabled(true);
                        }
                        else
                        {
                            itsDataBaseCmbBox.setEnabled(false);
                        }
       }
    
    /**
     * blastFor 100 gets the sequence title; any other value gets the shared title.
     */
    public void setDialogTitle(int pBlastFor)
    {
      if(pBlastFor == 100)
      {
          this.setTitle(MenuBundle.getValue("DIALOG_BLAST_TITLE_SEQUENCE"));
      }
      else
      {
        this.setTitle(MenuBundle.getValue("DIALOG_BLAST_TITLE_OTHERS"));
      }
    }
    /**
     * Fixed mnemonics for buttons; search-type buttons get one only when their label matches one
     * of the six localized names checked below.
     */
    private void setMnemonics()
    {        
        itsProbeBlastRBtn.setMnemonic('O');
        itsAmpliconBlastRBtn.setMnemonic('I');
        itsPPairBlastRBtn.setMnemonic('P');

        itsGenomeBtn.setMnemonic('G');
        
        itsHelpBtn.setMnemonic('H');
        itsDefaultBtn.setMnemonic('D');
        itsAdvanceBtn.setMnemonic('A');
        itsHostBtn.setMnemonic('E');
        itsDbLocBtn.setMnemonic('W');

        for(int i = 0; i < itsSearchTypeArr.length; i++)
        {
            if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("HUMAN_GENOME_BLAST")))
            {
                itsSearchTypeRBtn[i].setMnemonic('U');
            }
            else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("MICROBIAL_BLAST")))
            {
                itsSearchTypeRBtn[i].setMnemonic('M');
            }
            else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("EUKARYOTE_BLAST")))
            {
                itsSearchTypeRBtn[i].setMnemonic('K');
            }
            else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("LOCAL_BLAST")))
            {
                itsSearchTypeRBtn[i].setMnemonic('L');
            }
            else if(itsSearchTypeRBtn[i].getText().equals(MenuBundle.getValue("STANDARD_BLAST")))
            {
                itsSearchTypeRBtn[i].setMnemonic('N');
            }
            
            else if( itsSearchTypeRBtn[i].getText().equals( MenuBundle.getValue( "DESKTOP_BLAST" ) ))
            {
                itsSearchTypeRBtn[i].setMnemonic('T');
            }
        }
    }
    
    /**
     * Returns the names of non-empty regular files with an accepted extension, in the order
     * File.list gives them. For example, a.fa of 10 bytes, an empty b.txt and c.doc yield just
     * a.fa.
     */
    public String[] fetchFiles(File pDirPath)
    {
        File f;
        int j = 0, k = 0;
        String listFiles[] = pDirPath.list();

        // Sized for every entry first, then k counts the kept names and the second loop copies
        // only those into an exact-size array.
        String listAllFiles[] = new String[listFiles.length];

        for(j=0; j<listFiles.length; j++)
        {
            f = new File(pDirPath, listFiles[j]);
            if((f.isFile()) && (f.length() > 0) && (isAcceptFile(f)))
            {
                listAllFiles[k++] = f.getName();

            }
        }

        String[] tempList = new String[k];

        for(j = 0; j< k; j++)
        {
            tempList[j] = listAllFiles[j];
        }

        return tempList;
    }

    /**
     * Accepts names whose extension, after the last dot and lower-cased, is txt or fa. For
     * example, Human.FA and x.tar.txt pass, while .fa fails because its dot is first and genome.
     * fails because its dot is last.
     */
    public boolean isAcceptFile(File pFile)
    {
        String ext = null;
        String s = pFile.getName();
        int i = s.lastIndexOf('.');

        if (i > 0 &&  i < s.length() - 1)
        {
            ext = s.substring(i+1).toLowerCase();
        }

        if (ext != null )
        {
            if (ext.equals("txt") || ext.equals("fa"))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Forwards every button action to actions, so subclasses change behavior by overriding that
     * method.
     */
    public class ButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent evt){
            actions(evt);
        }
    }

    /**
     * Forwards item events from the radio buttons and the database combo to stateChanged.
     */
    public class SearchTypeListener implements ItemListener{
            public void itemStateChanged(ItemEvent eve){
              stateChanged(eve);
            }
    }
   
}
