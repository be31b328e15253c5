/*
 * Builds a dialog that collects BLAST search settings, saves them and hands the chosen parameter
 * to the caller. The settings are the search target, one of five search groups, a database, a
 * genome and a server for local search. The constructor restores the saved BlastParameterList from
 * OligoBlast.dat before any component is built, because the components take their first values
 * from the current parameter. Radio-button and combo-box item events all go through stateChanged,
 * which switches the list's selected group and re-reads itsBlastParam; for local search, database
 * names are fetched from the server's blast.rc. Search validates the choice, copies the fields
 * into the parameter, writes the whole list back and closes the dialog with OK.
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

public class OligoBlastSearchDlg extends PAbstractDlg
{
   /**
    * Code passed in by the caller; initBlastForRadioBtns uses it to enable and select one target
    * button, and setParam stores it in the list.
    */
   private int itsBlastFor;
   protected JRadioButton itsPPairRadioBtn;
   protected JRadioButton itsAmpliconRadioBtn;
   protected JRadioButton itsProbeRadioBtn;
   /**
    * Holds the parameters of every search group and the selected group index; it is the object
    * written to and read from OligoBlast.dat.
    */
   protected BlastParameterList itsBlastParameterList;
   /**
    * Parameter of the list's currently selected group. It must be re-read with getParameter after
    * every setSelectedGroupIndex call, or later writes go to the wrong group.
    */
   protected BlastParameter itsBlastParam;
   protected JRadioButton itsHumanBlastRBtn;
   protected JRadioButton itsEukaryoteBlastRBtn;
   protected JRadioButton itsLocalBlastRBtn;
   protected JRadioButton itsMicrobialBlastRBtn;
   protected JRadioButton itsStdBlastRBtn;
   protected ButtonGroup itsSearchGp = new ButtonGroup();
   protected JTextField itsGenomeTxtFld;
   protected JTextField itsProgramField;
   protected JComboBox itsDataBaseCmbBox;
   protected JButton itsDefaultBtn;
   protected JButton itsGenomeBtn;
   protected JButton itsAdvanceBtn;
   protected AdvanceBlastDlg itsAdvanceDlg;
   protected TopFrame itsParentFrame;
   /**
    * Database names from the last successful blast.rc fetch; passed to the local genome dialog.
    */
   protected String itsLocalDBArray[] = null;
   protected JTextField itsServerTxtField;
   protected JButton itsHostBtn;
   protected JButton itsLocalHelpBtn;
   protected JLabel itsServerLbl;
   /**
    * Last server name that loaded successfully; showLocalBlastErrMsg restores it into the server
    * field after a failed load.
    */
   protected String itsPreviousServer = "";
   protected String itsLocalBlastHelpFile = "";
   protected String itsLocalGenomeHelpFile = "";
   private JCheckBox itsLaunchResultChkBox;
   private String itsAdvanceHelpPage = "";
   private String itsHelpFileName ="";
   private String itsEditServerHelpPage = "";
   /**
    * When false, the launch-result check box is not added to the layout and Search always stores
    * resultLaunch as false.
    */
   private boolean isShowLauchResult;
   protected JPanel itsProgLbPanel;
   protected JPanel itsProgTxPanel;
   /**
    * Notified whenever text is inserted into the genome field; search-group parameters register
    * with it through setPropertiesOfSearchType.
    */
   private Observable itsObservable = new BlastObservable(this);

   public OligoBlastSearchDlg(TopFrame pFrame, String pHelpFileName,
         String pAdvanceHelpPage, String pLocalBlastHelpFile,
         String pLocalGenomeHelpFile, String pDialogTitle, int pBlastFor,
         boolean pIsShowLauchResult)
   {
      // The four steps must run in this order: initializeComponents reads itsBlastParam, which
      // readBlastParam sets, and setLayout places components that initializeComponents creates.
      super(pFrame, pDialogTitle);
      isShowLauchResult = pIsShowLauchResult;
      itsBlastFor = pBlastFor;
      itsLocalBlastHelpFile = pLocalBlastHelpFile;
      itsLocalGenomeHelpFile = pLocalGenomeHelpFile;
      itsAdvanceHelpPage = pAdvanceHelpPage;
      itsHelpFileName = pHelpFileName;
      itsParentFrame = pFrame;
      readBlastParam();
      initializeComponents();
      setLayout();
      pack();
      
      this.addWindowListener(new OligoBlastSearchDlgClosure(this));
   }

   /**
    * Creates and configures every control from the current parameter. Listeners are attached
    * before setValues, so the radio selection made there already runs stateChanged and loads that
    * group's database list and genome.
    */
   protected void initializeComponents()
   {
      // The inherited buttons itsOkBtn, itsCancelBtn and itsHelpBtn are configured further down,
      // after this superclass setup.
      super.initializeComponents();
      
      itsLaunchResultChkBox = new JCheckBox(MenuBundle.
            getValue("LAUNCH_RES_CHKBOX_VAL"));
      itsLaunchResultChkBox.setSelected(itsBlastParam.isResultLaunch());
      itsLaunchResultChkBox.setMnemonic('R');

      itsHumanBlastRBtn = new JRadioButton(MenuBundle
            .getValue("HUMAN_GENOME_BLAST"));
      itsEukaryoteBlastRBtn = new JRadioButton(MenuBundle
            .getValue("EUKARYOTE_BLAST"));
      itsMicrobialBlastRBtn = new JRadioButton(MenuBundle
            .getValue("MICROBIAL_BLAST"));
      itsLocalBlastRBtn = new JRadioButton(MenuBundle
            .getValue("LOCAL_BLAST"));
      itsStdBlastRBtn = new JRadioButton(MenuBundle.getValue("STANDARD_BLAST"));

      itsSearchGp.add(itsHumanBlastRBtn);
      itsSearchGp.add(itsEukaryoteBlastRBtn);
      itsSearchGp.add(itsMicrobialBlastRBtn);
      itsSearchGp.add(itsLocalBlastRBtn);
      itsSearchGp.add(itsStdBlastRBtn);

      // Genome and program fields are display-only; the genome text is set from dialogs and
      // search-type handling, never typed by the user.
      itsGenomeTxtFld = new JTextField(25);
      itsGenomeBtn = new JButton(MenuBundle.getValue("GENOME_BTN"));
      itsProgramField = new JTextField("blastn", 12);
      // The combo starts with the databases of the group restored from disk; stateChanged replaces
      // its model when the group changes.
      itsDataBaseCmbBox = new JComboBox(itsBlastParam.getDatabaseArr());

      itsServerLbl = new JLabel(MenuBundle.getValue("HOST_LBL"));
      itsServerTxtField = new JTextField(itsBlastParam.getServerName(), 13);
      itsPreviousServer = itsServerTxtField.getText();

      String serverName = itsServerTxtField.getText();

      itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
      itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
      itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
      itsLocalHelpBtn = new JButton("");
      itsHostBtn = new JButton(MenuBundle.getValue("EDIT_LOCAL_ADD_BTN"));

      itsHostBtn.setDefaultCapable(false);

      itsProgramField.setEditable(false);
      itsProgramField.setEnabled(false);
      itsProgramField.setDisabledTextColor(Color.black);
      itsProgramField.setBackground(this.getBackground());
      itsGenomeTxtFld.setEditable(false);
      // Genome and server controls start disabled; selecting eukaryote, microbial or local search
      // enables them in stateChanged.
      setGenomeCompEnabled(false);
      itsGenomeTxtFld.setBackground(this.getBackground());
      itsGenomeTxtFld.getDocument().addDocumentListener(
            new ObservableDocListener());

      // The help button gets the cancel button's size, so the two buttons line up in the button
      // row.
      itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
      itsHelpBtn.setMinimumSize(itsCancelBtn.getPreferredSize());
      itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());

      itsDataBaseCmbBox.setPreferredSize(itsProgramField.getPreferredSize());

      itsServerLbl.setLabelFor(itsServerTxtField);
      itsServerTxtField.setEditable(false);
      itsServerTxtField.setBackground(this.getBackground());
      setLocalCompEnabled(false);
      itsServerTxtField.setForeground(Color.black);

      initBlastForRadioBtns();

      setMnemonics();
      setButtonsListener();
      setItemListener();
      setValues();
   }

   /**
    * Turns the itsBlastFor code into a single enabled, preselected target button; the other two
    * stay disabled. For example, 101 enables Amplicon, 102 Primer pair, and 103 to 106 Probe. Any
    * other code leaves all three disabled and unselected.
    */
   protected void initBlastForRadioBtns()
   {
      boolean primer = false;
      boolean probe = false;
      boolean amplicon = false;
      // the service code decides which search target is enabled
      switch (itsBlastFor)
      {
         case 101:
         {
            amplicon = true;
            break;
         }
         case 102:
         {
            primer = true;
            break;
         }
         case 103:
         {
            probe = true;
            break;
         }
         case 104:
         {
            probe = true;
            break;
         }
         case 105:
         {
            probe = true;
            break;
         }
         case 106:
         {
            probe = true;
            break;
         }
         default:
         {
            break;
         }
      }

      itsPPairRadioBtn = new JRadioButton("Primer pair");
      itsPPairRadioBtn.setEnabled(primer);
      itsPPairRadioBtn.setSelected(primer);
      itsProbeRadioBtn = new JRadioButton("Probe");
      itsProbeRadioBtn.setEnabled(probe);
      itsProbeRadioBtn.setSelected(probe);
      itsAmpliconRadioBtn = new JRadioButton("Amplicon");
      itsAmpliconRadioBtn.setEnabled(amplicon);
      itsAmpliconRadioBtn.setSelected(amplicon);
      
      // A separate group from itsSearchGp, so a target choice and a search-type choice do not
      // deselect each other.
      ButtonGroup btnGroup = new ButtonGroup();
      btnGroup.add(itsProbeRadioBtn);
      btnGroup.add(itsPPairRadioBtn);
      btnGroup.add(itsAmpliconRadioBtn);

   }

   /**
    * One listener instance serves the database combo and all five search-type buttons;
    * stateChanged tells them apart by event source.
    */
   protected void setItemListener()
   {
      SearchTypeListener listener = new SearchTypeListener();
      itsDataBaseCmbBox.addItemListener(listener);
      itsHumanBlastRBtn.addItemListener(listener);
      itsEukaryoteBlastRBtn.addItemListener(listener);
      itsMicrobialBlastRBtn.addItemListener(listener);
      itsLocalBlastRBtn.addItemListener(listener);
      itsStdBlastRBtn.addItemListener(listener);
   }


   /**
    * Genome, default and advance buttons are matched in actions by source or label text. The
    * server field and the host button get the fixed commands "Server" and "Edit", which actions
    * compares against.
    */
   private void setButtonsListener()
   {
      itsGenomeBtn.addActionListener(itsBtnListener);
      itsDefaultBtn.addActionListener(itsBtnListener);
      itsAdvanceBtn.addActionListener(itsBtnListener);
      itsServerTxtField.addActionListener(itsBtnListener);
      itsServerTxtField.setActionCommand("Server");
      itsHostBtn.addActionListener(itsBtnListener);
      itsHostBtn.setActionCommand("Edit");

   }

   /**
    * Selects the radio button for the stored group index: 0 human, 1 microbial, 2 local, 3
    * eukaryote, 4 standard. Because listeners are already attached, this selection drives
    * stateChanged. An index outside 0 to 4 selects nothing, and no group handling runs.
    */
   protected void setValues()
   {
      switch (itsBlastParameterList.getSelectedGroupIndex())
      {
         case 0:
         {
            itsHumanBlastRBtn.setSelected(true);
            break;
         }
         case 1:
         {
            itsMicrobialBlastRBtn.setSelected(true);
            break;
         }
         case 2:
         {
            itsLocalBlastRBtn.setSelected(true);
            break;
         }
         case 3:
         {
            itsEukaryoteBlastRBtn.setSelected(true);
            break;
         }
         case 4:
         {
            itsStdBlastRBtn.setSelected(true);
            break;
         }
      }
   }

   private void setMnemonics()
   {
      itsHumanBlastRBtn.setMnemonic('U');
      itsMicrobialBlastRBtn.setMnemonic('M');
      itsEukaryoteBlastRBtn.setMnemonic('K');
      itsLocalBlastRBtn.setMnemonic('L');
      itsStdBlastRBtn.setMnemonic('S');

      itsGenomeBtn.setMnemonic('G');
      itsHelpBtn.setMnemonic('H');
      itsDefaultBtn.setMnemonic('D');
      itsAdvanceBtn.setMnemonic('A');
      itsHostBtn.setMnemonic('E');
      itsPPairRadioBtn.setMnemonic('P');
      itsProbeRadioBtn.setMnemonic('R');
      itsAmpliconRadioBtn.setMnemonic('C');
   }

   /**
    * A one-row grid with as many columns as components; only the probe button is wrapped in a
    * left-aligned flow panel.
    */
   private JPanel createBlastForPanel()
   {
      JPanel topPanel = new JPanel();
      topPanel.setLayout(new GridLayout(1, 0));
      
      JPanel secondPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      secondPanel.add(itsProbeRadioBtn);
      
      topPanel.add(secondPanel);
      topPanel.add(itsAmpliconRadioBtn);
      topPanel.add(itsPPairRadioBtn);
      
      JPanel mainPanel = new JPanel(new GridLayout(0, 1));
      mainPanel.add(topPanel);
      
      mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
            createEtchedBorder(), "BLAST search for"));
      
      return mainPanel;
   }
   
   /**
    * localHostPanel is added to three containers in turn. A Swing component has only one parent,
    * so each add moves it, and it ends up in the SOUTH region of searchTypePanel.
    */
   protected JPanel createSearchTypePanel()
   {
      JPanel searchTypePanel = new JPanel(new BorderLayout());
      searchTypePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
            .createEtchedBorder(), MenuBundle.getValue("BLASTSRCH_B_TITLE")));

      JPanel localHostPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      localHostPanel.add(itsServerLbl);
      localHostPanel.add(itsServerTxtField);
      localHostPanel.add(itsHostBtn);

      JPanel westPanel = new JPanel(new VerticalFlowLayout());
      westPanel.add(itsHumanBlastRBtn);
      westPanel.add(itsStdBlastRBtn);
      westPanel.add(itsLocalBlastRBtn);
      westPanel.add(localHostPanel);

      JPanel centrePanel = new JPanel(new VerticalFlowLayout());
      centrePanel.add(itsEukaryoteBlastRBtn);
      centrePanel.add(itsMicrobialBlastRBtn);

      JPanel southPanel = new JPanel(new VerticalFlowLayout());
      southPanel.add(localHostPanel);

      searchTypePanel.add(westPanel, BorderLayout.WEST);
      searchTypePanel.add(centrePanel, BorderLayout.CENTER);
      searchTypePanel.add(localHostPanel, BorderLayout.SOUTH);

      return searchTypePanel;
   }

   /**
    * Program and database labels sit in one single-column grid and their fields in another, so
    * each label lines up with its field by row.
    */
   protected JPanel searchPanel()
   {
      JPanel genomePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      genomePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
            .createEtchedBorder(), MenuBundle.getValue("GENOME_BORDER_TITLE")));
      genomePanel.add(itsGenomeTxtFld);
      genomePanel.add(itsGenomeBtn);

      JLabel progLbl = new JLabel(MenuBundle.getValue("PROGRAM_LBL"));
      JLabel dataBaseLbl = new JLabel(MenuBundle.getValue("DATABASE_LABEL"));
      dataBaseLbl.setDisplayedMnemonic('B');
      dataBaseLbl.setLabelFor(itsDataBaseCmbBox);

      JPanel databasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      itsProgLbPanel = new JPanel(new GridLayout(0, 1));
      itsProgTxPanel = new JPanel(new GridLayout(0, 1));
      databasePanel.add(itsProgLbPanel);
      databasePanel.add(itsProgTxPanel);

      JPanel progLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
      progLblPanel.add(progLbl);
      JPanel dataLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
      dataLblPanel.add(dataBaseLbl);
      itsProgLbPanel.add(progLblPanel);
      itsProgLbPanel.add(dataLblPanel);

      JPanel progTxtPanel = new JPanel();
      progTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      progTxtPanel.add(itsProgramField);

      JPanel dataTxtPanel = new JPanel();
      dataTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      dataTxtPanel.add(itsDataBaseCmbBox);

      itsProgTxPanel.add(progTxtPanel);
      itsProgTxPanel.add(dataTxtPanel);

      // add check box to dialog
      JPanel chkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      // The check box is still created and read in actions; it is only left out of the layout
      // here.
      if(isShowLauchResult)
      {
        chkBoxPanel.add(itsLaunchResultChkBox);
      }
      JPanel advanceBtnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      advanceBtnPnl.add(itsAdvanceBtn);

      JPanel advancePnl = new JPanel(new BorderLayout());
      advancePnl.add(chkBoxPanel, BorderLayout.WEST);
      advancePnl.add(advanceBtnPnl, BorderLayout.EAST);

      // create main panel and add panels to it
      JPanel searchOptionPanel = new JPanel();
      searchOptionPanel.setLayout(new BoxLayout(searchOptionPanel,
            BoxLayout.Y_AXIS));

      searchOptionPanel.add(genomePanel);
      searchOptionPanel.add(databasePanel);
      searchOptionPanel.add(advancePnl);
      searchOptionPanel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), MenuBundle
                  .getValue("DATABASE_OPTION_BORDER_TITLE")));

      return searchOptionPanel;
   }

   /**
    * Clearing default-capable on the other buttons leaves the Search (OK) button as the one Enter
    * can trigger.
    */
   private JPanel createButtonPanel()
   {
      itsCancelBtn.setDefaultCapable(false);
      itsAdvanceBtn.setDefaultCapable(false);
      itsDefaultBtn.setDefaultCapable(false);
      itsGenomeBtn.setDefaultCapable(false);
      itsHelpBtn.setDefaultCapable(false);

      JPanel eastPanel;
      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());

      eastPanel = new JPanel();
      eastPanel.setLayout(new BoxLayout(eastPanel, BoxLayout.X_AXIS));
      JPanel defaultPanel = new JPanel();
      defaultPanel.add(itsDefaultBtn);
      eastPanel.add(itsOkBtn);
      eastPanel.add(Box.createRigidArea(new Dimension(5, 5)));
      eastPanel.add(itsCancelBtn);
      eastPanel.add(Box.createRigidArea(new Dimension(5, 5)));
      eastPanel.add(itsHelpBtn);
      eastPanel.add(Box.createRigidArea(new Dimension(5, 5)));

      panel.add(defaultPanel, BorderLayout.WEST);
      panel.add(eastPanel, BorderLayout.EAST);

      return panel;
   }

   /**
    * Resets only the launch check box and the database choice. Selecting the database fires an
    * item event, so during local search stateChanged also refreshes the genome text.
    */
   protected void defaultValues()
   {
      itsLaunchResultChkBox.setSelected(true);
      itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDefaultDatabase());
   }

   /**
    * Copies the visible database, server and genome values into the current group's parameter just
    * before the list is saved.
    */
   protected void setParam()
   {
      itsBlastParam.setDataBase((String) itsDataBaseCmbBox.getSelectedItem());
      itsBlastParam.setServerName(itsServerTxtField.getText());
      itsBlastParam.setGenome(itsGenomeTxtFld.getText());
      itsBlastParameterList.setBlastFor(itsBlastFor);
   }

   public BlastParameter getBlastParameter()
   {

      return this.itsBlastParam;
   }

   /**
    * Saves the whole list, not only the current parameter, so every group's settings are kept. The
    * stream is closed after writing. Any IOException is printed and the dialog still closes.
    */
   protected void writeBlastParam()
   {
      try
      {
         ObjectOutputStream objstr = new ObjectOutputStream(
               new FileOutputStream(System.getProperty("user.dir")
                     + System.getProperty("file.separator")
                     + FileBundle.getValue("DATA_FILES_FOLDER")
                     + System.getProperty("file.separator")
                     + "OligoBlast.dat"));
         objstr.writeObject(this.itsBlastParameterList);
         objstr.close();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Restores the saved list from the data folder under the working directory. Any failure, such
    * as a missing file or a class that no longer matches, is swallowed and leaves the list null. A
    * fresh list is then built and every parameter in each nested list is reset: empty advanced
    * command, expect "0.01", and description and alignment both set to DESCRIPTION_VALUE_LIST[1].
    * Entries that are not Lists are skipped.
    */
   protected void readBlastParam()
   {
      try
      {
         ObjectInputStream objstr = new ObjectInputStream(
               new FileInputStream(System.getProperty("user.dir")
                     + System.getProperty("file.separator")
                     + FileBundle.getValue("DATA_FILES_FOLDER")
                     + System.getProperty("file.separator")
                     + "OligoBlast.dat"));
         itsBlastParameterList = (BlastParameterList) objstr.readObject();
         itsBlastParam = itsBlastParameterList.getParameter();
         objstr.close();
      }
      catch (Exception pExp)
      {
      }
      if (itsBlastParameterList == null)
      {
         itsBlastParameterList = new BlastParameterList();
         List listOfLists = itsBlastParameterList.getAllBlastList();
         for(Iterator iter = listOfLists.iterator(); iter.hasNext(); )
         {
            Object obj = iter.next();
            if(obj instanceof List)
            {
               List list = (List)obj;
               for(Iterator it = list.iterator(); it.hasNext(); )
               {
                  BlastParameter param = (BlastParameter)it.next();
                  param.setAdvCmd("");
                  param.setExpect("0.01");
                  param.setDescription(IBlast.DESCRIPTION_VALUE_LIST[1]);
                  param.setAlignment(param.getDescription());
               }
            }
         }
         itsBlastParam = itsBlastParameterList.getParameter();
      }
      // Runs for both restored and fresh lists, so an advanced command never carries over from an
      // earlier session.
      itsBlastParam.setAdvCmd("");
   }

   /**
    * Switches to group searchType and refreshes itsBlastParam, the combo's database model and the
    * selected database; dbGenomeId is passed to setGenomeType. The parameter is added as an
    * observer of genome-text insertions. java.util.Observable ignores an observer already
    * registered, so repeated calls for the same group add it only once.
    */
   protected void setPropertiesOfSearchType(int searchType, int dbGenomeId)
   {
      itsBlastParameterList.setSelectedGroupIndex(searchType);
      itsBlastParam = itsBlastParameterList.getParameter();
      addObserver(itsBlastParam);
      itsBlastParam.setSearchType(searchType);
      itsDataBaseCmbBox.setModel(new DefaultComboBoxModel(itsBlastParam
            .getDatabaseArr()));
      itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDataBase());
      itsDataBaseCmbBox.setEnabled(true);
      itsBlastParam.setGenomeType(dbGenomeId);
   }

   protected void setGenomeCompEnabled(boolean enableState)
   {
      itsGenomeBtn.setEnabled(enableState);
      itsGenomeTxtFld.setEnabled(enableState);
   }

   public class SearchTypeListener implements ItemListener
   {
      public void itemStateChanged(ItemEvent pE)
      {
         stateChanged(pE);
      }
   }

   /**
    * Handles every item event from the combo and the search-type buttons. When a new button is
    * selected, ButtonGroup deselects the old one first, so a deselect branch below runs before the
    * new button's select branch and its genome reset is then overwritten.
    */
   protected void stateChanged(ItemEvent pE)
   {
      if (pE.getSource().equals(itsDataBaseCmbBox))
      {
         // Database changes matter only for local search (type 2), where the genome shown depends
         // on the chosen database.
         switch (itsBlastParam.getSearchType())
         {
            case 2:
               try
               {
                  Object selectedDB = itsDataBaseCmbBox.getSelectedItem();
                  // A null selection, as while the combo is being emptied, falls back to the
                  // stored database instead of overwriting it.
                  String selectedDBStr = "";    
                  if(selectedDB==null)       
                  {
                    selectedDBStr = itsBlastParam.getDataBase();           
                  }else
                  {
                    selectedDBStr = selectedDB.toString();
                    itsBlastParam.setDataBase(selectedDBStr);
                  }
                  HashMap dbGenomeMap = ((StandaloneBlastParam) itsBlastParam)
                        .getDBGenomeMap();

                  // If the database has no mapping, idx is null and the resulting exception is
                  // caught, leaving the genome field empty. Example: with map {"dbA"=1}, choosing
                  // "dbA" shows LOCAL_GENOMES[1].
                  Integer idx = (Integer) dbGenomeMap.get(selectedDBStr);
                  itsGenomeTxtFld
                        .setText(BlastParameterList.LOCAL_GENOMES[idx
                              .intValue()]);
               }
               catch (Exception pExp)
               {
                  itsGenomeTxtFld.setText("");
               }
               break;
         }
      }
      else if (pE.getSource().equals(itsEukaryoteBlastRBtn))
      {
         if (pE.getStateChange() == ItemEvent.SELECTED)
         {
            setPropertiesOfSearchType(3, 3);
            setGenomeCompEnabled(true);
            itsGenomeTxtFld.setText(itsBlastParam.getGenome());
         }
         else
         {
            // On deselection the field shows LOCAL_GENOMES[0] and the genome controls are disabled
            // again.
            itsGenomeTxtFld.setText(BlastParameterList.LOCAL_GENOMES[0]);
            setGenomeCompEnabled(false);
         }
      }
      else if (pE.getSource().equals(itsMicrobialBlastRBtn))
      {
         if (pE.getStateChange() == ItemEvent.SELECTED)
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
      else if (pE.getSource().equals(itsLocalBlastRBtn))
      {
         // Local search does not use setPropertiesOfSearchType: the group's parameter is selected
         // here directly, and the database list comes from the server, not from the stored array.
         if (pE.getStateChange() == ItemEvent.SELECTED)
         {
            itsBlastParameterList
                  .setSelectedGroupIndex(2);
            itsBlastParam = itsBlastParameterList.getParameter();
            itsBlastParam.setSearchType(2);
            setLocalCompEnabled(true);
            itsDataBaseCmbBox.removeAllItems();
            String tempServerName = itsServerTxtField.getText();
            // With a server name, databases are reloaded from it. If that fails, the method
            // returns before the genome field is updated, because parseLocalDB has already
            // restored the old items and reopened the server editor. With no name, the combo stays
            // empty and disabled.
            if (tempServerName.length() > 0)
            {
              boolean parseSuccess = parseLocalDB(tempServerName);
              if(!parseSuccess)
              {
               return;
              }
              itsDataBaseCmbBox.setSelectedItem(itsBlastParam.getDataBase());
            } else
            {
               itsDataBaseCmbBox.setEnabled(false);
            }
            
            try
            {
              Object selectedDB = itsDataBaseCmbBox.getSelectedItem();
              String selectedDBStr = "";    
              if(selectedDB==null)       
              {
                selectedDBStr = itsBlastParam.getDataBase();           
              }else
              {
                selectedDBStr = selectedDB.toString();
                itsBlastParam.setDataBase(selectedDBStr);
              }
              HashMap dbGenomeMap = ((StandaloneBlastParam) itsBlastParam)
                    .getDBGenomeMap();

              Integer idx = (Integer) dbGenomeMap.get(selectedDBStr);
              itsGenomeTxtFld
                    .setText(BlastParameterList.LOCAL_GENOMES[idx
                          .intValue()]);
            }
            catch (Exception pExp)
            {
               itsGenomeTxtFld.setText("");
            }
            // Genome controls are enabled only when at least one database is listed, since a
            // genome is chosen per database.
            int y = itsDataBaseCmbBox.getItemCount();
            if (y > 0)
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
            itsGenomeTxtFld.setText(BlastParameterList.LOCAL_GENOMES[0]);
            setLocalCompEnabled(false);
            setGenomeCompEnabled(false);
            itsServerTxtField.setBackground(this.getBackground());
         }
      }
      else if (pE.getSource().equals(itsHumanBlastRBtn))
      {
         // Human search enables only the genome text field, not the genome button.
         if (pE.getStateChange() == ItemEvent.SELECTED)
         {
            setPropertiesOfSearchType(0, 1);
            itsGenomeTxtFld.setEnabled(true);
            itsGenomeTxtFld.setText(itsBlastParam.getGenome());
         }
      }
      else if (pE.getSource().equals(itsStdBlastRBtn))
      {
         if (pE.getStateChange() == ItemEvent.SELECTED)
         {
            // Standard search reuses genome id 3 and clears the genome text. setText("") only
            // removes text, so genome observers are not notified.
            setPropertiesOfSearchType(4, 3);
            itsGenomeTxtFld.setEnabled(true);
            itsGenomeTxtFld.setText("");
         }
      }
   }

   /**
    * Stacks, top to bottom, the target panel, the search-type panel, the database options and the
    * button row.
    */
   protected void setLayout()
   {
      JPanel priPanel = new JPanel();
      priPanel.setLayout(new BoxLayout(priPanel, BoxLayout.Y_AXIS));
      priPanel.add(createBlastForPanel());
      priPanel.add(createTopPanel());
      priPanel.add(searchPanel());

      priPanel.add(createButtonPanel());

      this.getContentPane().add(priPanel);
   }

   protected JPanel createTopPanel()
   {
      JPanel topPanel = new JPanel(new BorderLayout());
      topPanel.add(createSearchTypePanel(), BorderLayout.SOUTH);
      return topPanel;
   }

   /**
    * Dispatches button and field actions, by source for advance and genome and by action command
    * for the rest.
    */
   protected void actions(ActionEvent pE)
   {
      if (pE.getSource().equals(itsAdvanceBtn))
      {
         itsAdvanceDlg = new AdvanceBlastDlg(this, itsBlastParam,
               itsHelpFileName, itsAdvanceHelpPage);
         // The advance dialog edits itsBlastParam directly, so later changes apply to whichever
         // group is current when it opens.
         itsAdvanceDlg.setDlgFor(2);
         itsAdvanceDlg.showDlg();
      }
      else if (pE.getSource().equals(itsGenomeBtn))
      {
         showGenomeDlg();
      }
      else if (pE.getActionCommand().equals(
            MenuBundle.getValue("DIALOG_BUTTON_SEARCH")))
      {
         boolean isOkay = true;
         if(isShowLauchResult)
         {
           itsBlastParam.setResultLaunch(itsLaunchResultChkBox.isSelected());
         } else
         {
           itsBlastParam.setResultLaunch(false); 
         }
         // Local search needs a loaded database list and a genome mapped to the chosen database
         // before it can run.
         if (itsBlastParam.getSearchType() == 2)
         {
            // An empty combo means the databases were never loaded; a failed reload sets isOkay
            // false and keeps the dialog open.
            if (itsDataBaseCmbBox.getItemCount() == 0)
            {
              isOkay = parseLocalDB(itsServerTxtField.getText());    
            }
            if(isOkay)
            {    
              HashMap dbGenomeMap = ((StandaloneBlastParam) itsBlastParam)
                  .getDBGenomeMap();
  
              // A database missing from the map, or mapped to -1, has no genome. The user is asked
              // whether to assign one, and the method returns either way, so the dialog stays
              // open. A choice of 0 is JOptionPane.YES_OPTION.
              if (!dbGenomeMap.containsKey(itsDataBaseCmbBox.getSelectedItem())
                    || ((Integer) dbGenomeMap.get(itsDataBaseCmbBox
                          .getSelectedItem())).intValue() == -1)
              {
                String msg = MSGBundle.getValue("DB_GENOME_ASSOCIATE");
                String title = MenuBundle.getValue("DB_GENOME_ASSOCIATE");
                int choice = JOptionPane.showConfirmDialog(itsParentFrame, msg,
                      title, JOptionPane.YES_NO_OPTION,
                      JOptionPane.QUESTION_MESSAGE);
                if (choice == 0)
                {
                  showGenomeDlg();
                }
                return;
              }
              else
              {
                itsBlastParam.setGenomeType(((Integer) dbGenomeMap
                      .get(itsDataBaseCmbBox.getSelectedItem())).intValue());
              }
            }
         }
         // Only a passing check reaches here: the fields are copied, the whole list is saved and
         // the dialog closes with OK_OPTION.
         if(isOkay)
         {
          setParam();
          writeBlastParam();
          itsOption = JOptionPane.OK_OPTION;
          dispose();
         }
      }
      else if (pE.getActionCommand().equals(
            MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
      {
         defaultValues();
      }
      else if (pE.getActionCommand().equals("Server"))
      {
         parseLocalDB(itsServerTxtField.getText());
      }
      else if (pE.getActionCommand().equals("Edit"))
      {
         showServerAddressDlg();
      }
      else if (pE.getActionCommand().equals(
            MenuBundle.getValue("DIALOG_BUTTON_HELP")))
      {
         try{
         itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
         itsHelpDialog.showHelp();
         }
         catch(Exception ex)
         {
             ex.printStackTrace();
         }
      }
   }

   /**
    * Opens the server editor; a result of 0 is treated as accepted. A null or empty address is
    * ignored. On a successful load the genome field is refreshed for the selected database, and
    * the address becomes both the shown server and itsPreviousServer. A failed load goes through
    * showLocalBlastErrMsg, which reopens this editor, so the user is prompted again until a server
    * loads or the editor is dismissed.
    */
   private void showServerAddressDlg()
   {
      EditServerDlg dlg = new EditServerDlg(itsParentFrame, MenuBundle
            .getValue("SERVER_NAME_LBL"), MenuBundle.getValue("HOST_TITLE"),
            itsServerTxtField.getText(), itsLocalBlastHelpFile);
      if (dlg.showDlg() == 0)
      {
         String serverName = dlg.getServerAddress();
         if ((serverName != null) && (serverName.length() > 0))
         {
            boolean isOkay = parseLocalDB(serverName);
            if(isOkay)
            {
            try
            {
              Object selectedDB = itsDataBaseCmbBox.getSelectedItem();
              String selectedDBStr = "";    
              if(selectedDB==null)       
              {
                selectedDBStr = itsBlastParam.getDataBase();           
              }else
              {
                selectedDBStr = selectedDB.toString();
                itsBlastParam.setDataBase(selectedDBStr);
              }
              HashMap dbGenomeMap1 = ((StandaloneBlastParam) itsBlastParam)
                    .getDBGenomeMap();

              Integer idx = (Integer) dbGenomeMap1.get(selectedDBStr);

               itsGenomeTxtFld.
                     setText(BlastParameterList.LOCAL_GENOMES[idx.intValue()]);
            }
            catch (Exception pExp)
            {
               itsGenomeTxtFld.setText("");
            }
            itsPreviousServer = serverName;
            itsServerTxtField.setText(serverName);
            }
         }
      }
   }

   private void setLocalCompEnabled(boolean enableState)
   {
      itsHostBtn.setEnabled(enableState);
      itsServerLbl.setEnabled(enableState);
      itsServerTxtField.setEnabled(enableState);
   }

   private boolean parseLocalDB(String serverName)
   {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));

      String separator = System.getProperty("file.separator");
      String rcfileName = new StringBuffer().append("http://").append(
            serverName).append("//blast//").append("blast.rc").toString();
      
      Object localDBArray[] = null;
      
      if (itsDataBaseCmbBox.getItemCount() > 0)
      {
        localDBArray = new Object[itsDataBaseCmbBox.getItemCount()];
        for (int i = 0; i < itsDataBaseCmbBox.getItemCount(); i++)
        {
          localDBArray[i] = itsDataBaseCmbBox.getItemAt(i);
        }
        itsDataBaseCmbBox.removeAllItems();
      }

      { 
        try
        {
          if (serverName.trim().length() <= 0)
          {
            // While the dialog is hidden, such as during construction, a failure switches to human
            // search, which deselects local search through stateChanged.
            if (!this.isVisible())
            {
              this.itsHumanBlastRBtn.setSelected(true);
            }
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            showLocalBlastErrMsg(localDBArray, true);
            return false;
          }
  
          boolean isValid = LocalServerVarifier.varify(InternetSettingMng.getISettingMgr(),
                serverName);
  
          if (!isValid)
          {
            if (!this.isVisible())
            {
              this.itsHumanBlastRBtn.setSelected(true);
            }
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            showLocalBlastErrMsg(localDBArray, false);
            return false;
          }
          // Genome controls are enabled only after the database list has loaded without an
          // exception.
          parseDataBases(rcfileName);
          setGenomeCompEnabled(true);
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        catch (Exception pExp)
        {
          pExp.printStackTrace();
          showLocalBlastErrMsg(localDBArray, true);
          return false;
        }
      }
      return true;
   }

   /**
    * Reports a failed server load and recovers from it. If the dialog is hidden it only resets the
    * cursor, selects human search and returns, without prompting or restoring anything. When host
    * is true, an OK/Help box is shown first; Help is the second option, so it returns NO_OPTION.
    * Then the previous server name and the saved database items are restored and the server editor
    * is reopened.
    */
   private void showLocalBlastErrMsg(Object[] localDBArray, boolean host)
   {
      if (!this.isVisible())
      {
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         this.itsHumanBlastRBtn.setSelected(true);
         return;
      }

      if (host)
      {
         String msg = MSGBundle.getValue("VALID_HOSTADD");
         String opt[] = {MenuBundle.getValue("DIALOG_BUTTON_OK"),
               MenuBundle.getValue("DIALOG_BUTTON_HELP")};
         int opVal = JOptionPane.showOptionDialog(itsParentFrame, msg, MSGBundle
               .getValue("INVALID_HOST_TITLE"), JOptionPane.YES_NO_OPTION,
               JOptionPane.ERROR_MESSAGE, null, opt, opt[0]);
         if (opVal == JOptionPane.NO_OPTION)
         {
             try{
               itsHelpDialog = new HelpDialog(itsParentFrame, itsLocalBlastHelpFile);
               itsHelpDialog.showHelp();
             }
             catch(Exception ex)
             {
            
             }
         }
      }         
      itsServerTxtField.setText(itsPreviousServer);
      if (localDBArray != null)
      {
         for (int i = 0; i < localDBArray.length; i++)
         {
            itsDataBaseCmbBox.addItem(localDBArray[i]);
         }
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      showServerAddressDlg();
   }

   /**
    * Fetches the database names listed for the program shown in the program field. A non-empty
    * result is stored in the parameter and becomes the combo's model. An empty result leaves the
    * combo empty and disabled. Exceptions, including from the fetch, go to parseLocalDB's catch.
    */
   private void parseDataBases(String rcfileName) throws Exception
   {
      RemoteTokenReader parser = new RemoteTokenReader(rcfileName);
      itsLocalDBArray = parser.fetchTokens(itsProgramField.getText());
      if (itsLocalDBArray.length > 0)
      {
         itsBlastParam.setDatabaseArr(itsLocalDBArray);
         itsDataBaseCmbBox.setModel(new DefaultComboBoxModel(itsLocalDBArray));
         itsDataBaseCmbBox.setEnabled(true);
      }
      else
      {
         itsDataBaseCmbBox.setEnabled(false);
      }
   }

   /**
    * Opens the genome dialog for the current search type: 1 microbial, 3 eukaryote, 2 local. Types
    * 0 and 4 do nothing.
    */
   private void showGenomeDlg()
   {
      switch (itsBlastParam.getSearchType())
      {
         case 1:
            MicrobialGenomeDlg microbialDlg = new MicrobialGenomeDlg(itsParentFrame,
                  itsBlastParameterList);
            // The microbial and eukaryote dialogs edit the whole list. On accept (0), the group is
            // applied again so itsBlastParam and the combo reflect the edit before the genome is
            // shown.
            if (microbialDlg.showDlg() == 0)
            {
               setPropertiesOfSearchType(1, 2);
               itsGenomeTxtFld.setText(itsBlastParam.getGenome());
            }
            break;
         case 3:
            EukGenomeDlg eukDlg = new EukGenomeDlg(itsParentFrame,
                  itsBlastParameterList);
            if (eukDlg.showDlg() == 0)
            {
               setPropertiesOfSearchType(3, 3);
               itsGenomeTxtFld.setText(itsBlastParam.getGenome());
            }
            break;
         case 2:
            // The local genome dialog gets an empty array instead of null when no databases have
            // been loaded.
            if ((itsLocalDBArray == null) || (itsLocalDBArray.length <= 0))
               itsLocalDBArray = new String[0];
            LocalGenomeDlg localDlg = new LocalGenomeDlg(itsParentFrame, itsLocalDBArray,
                  ((StandaloneBlastParam) itsBlastParam).getDBGenomeMap(),
                  itsDataBaseCmbBox.getSelectedIndex(), itsLocalGenomeHelpFile);
            if (localDlg.showDlg() == 0)
            {
               ((StandaloneBlastParam) itsBlastParam).setDBGenomeMap(localDlg
                     .getDBGenomeMap());
               try
               {
                  String lastSelectedDb = localDlg
                        .getLastSelectedDatabase();
                  // If the dialog reports no database, the current one is kept; otherwise it
                  // becomes the parameter's database and the combo's selection.
                  if (lastSelectedDb == null)
                  {
                     lastSelectedDb = itsBlastParam.getDataBase();
                  }
                  else
                  {
                    itsBlastParam.setDataBase(lastSelectedDb);
                    itsDataBaseCmbBox.setSelectedItem(lastSelectedDb);
                  }
                  
                  // The genome index comes from the newly accepted map. A missing mapping throws,
                  // is caught and leaves the genome field empty.
                  Integer idx = (Integer) ((StandaloneBlastParam) itsBlastParam)
                        .getDBGenomeMap().get(lastSelectedDb);
                  itsGenomeTxtFld
                        .setText(BlastParameterList.LOCAL_GENOMES[idx
                              .intValue()]);
                  itsBlastParam.setGenome(itsGenomeTxtFld.getText());
               }
               catch (Exception pExp)
               {
                  itsGenomeTxtFld.setText("");
               }
            }
            break;
      }
   }

   public Component getIntiatorComponent()
   {
      return null;
   }

   /**
    * Returns the code stored in the list, which this class updates only in setParam on Search;
    * before that it is the restored or freshly created list's value.
    */
   public int getBlastFor()
   {
      return itsBlastParameterList.getBlastFor();
   }

   public void addObserver(Observer pObs)
   {
      itsObservable.addObserver(pObs);
   }

   /**
    * Only insertions notify observers; removals and attribute changes are ignored. setText with
    * non-empty text removes and then inserts, so it sends one notification, while setText("")
    * sends none. Observers get no argument and must read the state they need themselves.
    */
   private class ObservableDocListener implements DocumentListener
   {
      public void changedUpdate(DocumentEvent pE)
      {
      }

      public void removeUpdate(DocumentEvent pE)
      {
      }

      public void insertUpdate(DocumentEvent pE)
      {
         notifyObservers();
      }

      private void notifyObservers()
      {
         itsObservable.notifyObservers();
      }

   }
   
   /**
    * Notifies on every call: java.util.Observable does nothing in notifyObservers unless the
    * changed flag is set, so the flag is set first and cleared afterwards.
    */
   private static class BlastObservable extends Observable
   {
      private final OligoBlastSearchDlg dlg;

      private BlastObservable(OligoBlastSearchDlg pDlg)
      {
         dlg = pDlg;
      }

      public void notifyObservers()
      {
         setChanged();
         super.notifyObservers();
         clearChanged();
      }
   }

}
