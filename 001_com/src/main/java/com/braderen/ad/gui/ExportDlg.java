/*
 * Export-options dialog for either primer pairs or probes, chosen by the mode given to the
 * constructor. At construction, saved options are read from a serialized map in the data-files
 * folder, or defaults are built, and they seed the output, sequence, export-option and primer or
 * probe panels. When the export button is pressed and the output path passes its check, panel
 * values are gathered into an ExportInfo, the same choices are serialized back to that file for
 * next time, and the dialog hides; callers then read getExportInfo.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.probe.data.ProbeExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.probe.gui.ProbeExpPanel;
import com.braderen.oligoproject.sequence.gui.SequenceExpPanel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ExportDlg extends PAbstractDlg
{
  /**
   * Counter that hands out the map keys below in declaration order, 0 to 3; reordering them
   * changes the keys stored in saved parameter files.
   */
  private static int itsBase = 0;
  public static final int OUTPUT_PARAM = itsBase++;
  public static final int SEQ_PARAM = itsBase++;
  public static final int PRIMER_PARAM = itsBase++;
  public static final int PROBE_PARAM = itsBase++;

  /**
   * Created empty in initializeComponents and filled by setValues only when export is confirmed.
   */
  private ExportInfo itsExportInfo;
  private JButton itsSelectAllBtn;
  private JButton itsClearAllBtn;
  private OutputOptPanel itsOutputOptPanel;
  private SequenceExpPanel itsSeqExpPanel;
  private ADExportOptPanel itsExportOptPanel;

  private ProbeExpPanel itsProbeExpPanel;
  private PrimerPairExpPanel itsPrimerExpPanel;
  /**
   * Chosen export kind; every switch in this class branches on it, so it decides which of the
   * primer or probe panels exist.
   */
  private int itsExpDlgFor;
  /**
   * Base name of the help page; actions appends ".htm" to it.
   */
  private String  itsHelpIndex = "";

  private final boolean SHOW_INTERNAL_FREE_ENGS = false;
  private final boolean SHOW__ONLY_INTERNAL_FREE_ENGS = true;

  private int itsSelectedPanelIndex = 0;
  private JTabbedPane itsPrimerTabPane;


  public ExportDlg(TopFrame parent,int expMode,String help)
  {
    super(parent);
    // Stored before initializeComponents, because createPanels passes the frame to panels and
    // reads its application mode.
    itsParentFrame = parent;
    itsExpDlgFor = expMode;
    itsHelpIndex = help;
    initializeComponents();
    // Runs after initializeComponents, since it adds the panels and buttons created there; pack
    // then sizes the dialog to that layout.
    setLayout();
    pack();
    // Enter triggers export; the select and clear buttons are made non-default so they do not take
    // this role.
    getRootPane().setDefaultButton(itsOkBtn);
    itsOkBtn.grabFocus();
  }

  protected void initializeComponents()
  {
    // Panels are built first, reading the saved parameters, and the inherited buttons configured
    // below are set up afterwards.
    createPanels();
    super.initializeComponents();
    itsExportInfo = new ExportInfo();

    // The label shows export text while the action command stays the OK key that actions tests
    // for.
    itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
    itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));

    itsSelectAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
    itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);

    itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
    itsClearAllBtn.setMnemonic(KeyEvent.VK_C);

    // Both share the inherited listener; with no explicit action command, each button's command is
    // its label, which actions matches.
    itsSelectAllBtn.addActionListener(itsBtnListener);
    itsClearAllBtn.addActionListener(itsBtnListener);

    itsSelectAllBtn.setDefaultCapable(false);
    itsClearAllBtn.setDefaultCapable(false);
  }

  private void createPanels()
  {
    // Sequence column names, used by the sequence panel in both export kinds.
    HashMap seqColNames = PApplication.itsSeqModule.getColNamesMap(0);

    HashMap map;

    // 0: primer export, 1: probe export
    switch(itsExpDlgFor){
      case 0:
        setTitle(MSGBundle.getValue("EXPORT_PRIMER_TITLE"));
        // The map holds output, sequence and primer parameters under the integer keys declared
        // above.
        map = (HashMap)readExportParam(FileBundle.getValue("PRIMER_EXPORT_PARAM"));
        new SequenceExportParameters();
        itsOutputOptPanel =
                new OutputOptPanel((ExportOutputInfo)map.get(new Integer(OUTPUT_PARAM)), itsParentFrame);
        SequenceExportParameters param1 = (SequenceExportParameters)map.get(new Integer(SEQ_PARAM));
        itsSeqExpPanel = new SequenceExpPanel(param1, seqColNames);
        // The output and export-option panels receive the same ExportOutputInfo object taken from
        // the map.
        itsExportOptPanel = new ADExportOptPanel(itsParentFrame.getApp().getAppMode(),
                            (ExportOutputInfo)map.get(new Integer(OUTPUT_PARAM)),ADMenuBundle.getValue("EXPOER_OPT_PRIMER_PAIR"));
        HashMap primerDBColNames = DBModuleFactory.getExpPrimerModule().getColNamesMap(0);
        itsPrimerExpPanel = new PrimerPairExpPanel((PrimerExpParameters)map.get(new Integer(PRIMER_PARAM)),
                                               false, primerDBColNames);
        break;
      case 1:
        setTitle(MSGBundle.getValue("EXPORT_PROBE_TITLE"));
        // Same steps as the primer case, but with the probe parameter file and a probe panel
        // instead of a primer panel.
        map = (HashMap)readExportParam(FileBundle.getValue("PROBE_EXPORT_PARAM"));
        itsOutputOptPanel =
                new OutputOptPanel((ExportOutputInfo)map.get(new Integer(OUTPUT_PARAM)), itsParentFrame);
        SequenceExportParameters param = (SequenceExportParameters)map.get(new Integer(SEQ_PARAM));
        itsSeqExpPanel = new SequenceExpPanel(param,seqColNames);
        itsExportOptPanel = new ADExportOptPanel(itsParentFrame.getApp().getAppMode(),
                            (ExportOutputInfo)map.get(new Integer(OUTPUT_PARAM)),ADMenuBundle.getValue("EXPOER_OPT_PROBE"));
        HashMap probeDBColNames = DBModuleFactory.getExpProbeModuleInstance().getColNamesMap(0);
        itsProbeExpPanel =
                new ProbeExpPanel((ProbeExpParameters)map.get(new Integer(PROBE_PARAM)), probeDBColNames);
        break;

    }
  }


  /**
   * Commits every panel's widgets, copies results into itsExportInfo, and builds a fresh map
   * shaped like the one readExportParam returns, then serializes it.
   */
  private void setValues()
  {
    // Each panel commits its widget state before its getters are read.
    itsOutputOptPanel.setValues();
    itsSeqExpPanel.setValues();
    itsExportOptPanel.setValues();
    // Column lists are stored under SEQ_PARAM and the primer or probe key; header lists are
    // appended in order, sequence headers first.
    itsExportInfo.setExportOutputInfo(itsOutputOptPanel.getExportOutputInfo());
    itsExportInfo.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceDBColsList());
    itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
    // Mirrors the saved-file layout: output info, sequence parameters and one of primer or probe
    // parameters.
    HashMap map = new HashMap();            
    map.put(new Integer(OUTPUT_PARAM), itsOutputOptPanel.getExportOutputInfo());
    map.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceExpParams());

    switch(itsExpDlgFor){
      case 0:
        itsExportInfo.getExportOutputInfo().setPrimerExpParameters(
            itsPrimerExpPanel.getPrimerExpParams());
        itsPrimerExpPanel.setValues();
        itsExportInfo.put(new Integer(PRIMER_PARAM), itsPrimerExpPanel.getPrimerDBColsList());
        itsExportInfo.addHeaderList(itsPrimerExpPanel.getHeaderList());
        map.put(new Integer(PRIMER_PARAM), itsPrimerExpPanel.getPrimerExpParams());
        
        // Each export kind saves to its own file, so primer and probe choices are remembered
        // separately.
        writeExportParam(map, FileBundle.getValue("PRIMER_EXPORT_PARAM"));
        break;
      case 1:
        itsProbeExpPanel.setValues();
        itsExportInfo.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeDBColsList());
        itsExportInfo.addHeaderList(itsProbeExpPanel.getHeaderList());
        map.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeExpParams());
        writeExportParam(map, FileBundle.getValue("PROBE_EXPORT_PARAM"));
        break;

    }
  }

  public ExportInfo getExportInfo()
  {
    return itsExportInfo;
  }

  /**
   * Each command is tested in turn against a bundle key; only the OK branch can stop early.
   */
  protected void actions(ActionEvent ev)
  {
    if(ev.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))){
      // A failed path check returns at once, so nothing is saved and the dialog stays shown.
      if(itsOutputOptPanel.checkPath()){
        setValues();
        // Setting itsOption before hiding lets the caller tell a confirmed export from other ways
        // the dialog closed.
        itsOption = 0;
        setVisible(false);
      }
      else
        return;
    }
    if(ev.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){
      // Help errors are printed, not propagated, so the dialog stays usable.
      try{
        itsHelpDialog = new HelpDialog(
            itsParentFrame, 
            itsHelpIndex+".htm");
        itsHelpDialog.showHelp();
      }catch(Exception ew){
        ew.printStackTrace();
      }
    }

    // Select-all and clear-all share one routine that differs only in the flag.
    if(ev.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))){
      selectAll(true);
    }
    if(ev.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))){
      selectAll(false);
    }
  }

  /**
   * Stacks the primer or probe panel, then a two-column row holding the sequence and export-option
   * panels, then the output panel; buttons go to the south.
   */
  protected void setLayout()
  {
    JPanel basePanel = new JPanel();
    basePanel.setLayout(new BoxLayout(basePanel,BoxLayout.Y_AXIS));

    switch(itsExpDlgFor){
      case 0:
        basePanel.add(itsPrimerExpPanel);
        break;
      case 1:
        // Only the probe panel gets a titled border here.
        itsProbeExpPanel.setBorder(
            BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), MenuBundle.getValue("PROBE")));
        basePanel.add(itsProbeExpPanel);
        break;
    }
    JPanel seqOptPanel = new JPanel(new GridLayout(0,2));
    seqOptPanel.add(itsSeqExpPanel);
    seqOptPanel.add(itsExportOptPanel);
    basePanel.add(seqOptPanel);
    basePanel.add(itsOutputOptPanel);
    getContentPane().add(basePanel);
    getContentPane().add(btnPanel(),BorderLayout.SOUTH);
  }

  /**
   * Sets all checkboxes to val in the sequence panel and in the primer or probe panel; for
   * primers, tab 0 uses selectAllPrimers and any other tab selectAllProduct.
   */
  private void selectAll(boolean val){
    switch(itsExpDlgFor){
      case 0:
        if (itsPrimerExpPanel.getSelectedIndex() == 0) {
          itsPrimerExpPanel.selectAllPrimers(val);
        }
        else
          itsPrimerExpPanel.selectAllProduct(val);
        break;
      case 1:
        itsProbeExpPanel.selectAll(val);
        break;
    }
    itsSeqExpPanel.selectAll(val);
  }

  /**
   * Reads one serialized object from DATA_FILES_FOLDER under the working directory; any exception,
   * such as a missing file, leaves param null so defaults are built.
   */
  private Object readExportParam(String fileName){
    Object param = null;
    try{
      ObjectInputStream in = new ObjectInputStream(new FileInputStream(
          System.getProperty("user.dir")+System.getProperty("file.separator")+
          FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+
          fileName));
      param = in.readObject();
      in.close();
    }catch(Exception e){}

    // no saved parameters: build defaults
    if(param == null){
      // Defaults: new sequence parameters, output info with option 0, "excel" format, the bundle's
      // output extension and the default output file inside OUT_FILES_FOLDER.
      param = new HashMap();
      SequenceExportParameters seqOptParam = new SequenceExportParameters();
      ((HashMap)param).put(new Integer(SEQ_PARAM), seqOptParam);
      int exportOption = 0;
      String fmt = "excel";
      String ext = FileBundle.getValue("OUTPUT_EXTENSION");
      String out = System.getProperty("user.dir")+System.getProperty("file.separator")+
          FileBundle.getValue("OUT_FILES_FOLDER")+System.getProperty("file.separator")+
          FileBundle.getValue("DEFAULT_OUTPUT_FILE");
      File dataFiles = new File(
          System.getProperty("user.dir")+System.getProperty("file.separator")+
          FileBundle.getValue("OUT_FILES_FOLDER"));
      // The output folder is created if missing so the default path has a directory; mkdir creates
      // only this last level.
      if(!dataFiles.exists())
        dataFiles.mkdir();
      ((HashMap)param).put(new Integer(OUTPUT_PARAM), new ExportOutputInfo(exportOption, fmt, ext, out));

      // Adds the default primer or probe parameters matching the export kind, so both map layouts
      // match what createPanels reads.
      switch(itsExpDlgFor){
        case 1:
          ((HashMap)param).put(new Integer(PROBE_PARAM), new ProbeExpParameters());
          break;
        case 0:
          ((HashMap)param).put(new Integer(PRIMER_PARAM), new PrimerExpParameters());
          break;
      }
    }
    return param;
  }
  
  /**
   * Overwrites the named file in DATA_FILES_FOLDER; that folder is not created here, and IO
   * errors, including non-serializable contents, are only printed.
   */
  private void writeExportParam(Object param, String fileName){
    try{
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
          System.getProperty("user.dir")+System.getProperty("file.separator")+
          FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+
          fileName));
      out.writeObject(param);
      out.close();
    }catch(IOException e){
      e.printStackTrace();
    }
  }    

  /**
   * Select and clear buttons sit on the left, and export, cancel and help on the right.
   */
  private JPanel btnPanel(){
    JPanel sBtnPanel = new JPanel();
    sBtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    sBtnPanel.add(itsSelectAllBtn);
    sBtnPanel.add(itsClearAllBtn);

    JPanel nBtnPanel = new JPanel();
    nBtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    nBtnPanel.add(itsOkBtn);
    nBtnPanel.add(itsCancelBtn);
    nBtnPanel.add(itsHelpBtn);

    JPanel basePanel = new JPanel();
    basePanel.setLayout(new BorderLayout());
    basePanel.add(sBtnPanel,BorderLayout.WEST);
    // Added without a constraint, the glue goes to the BorderLayout center, between the two
    // groups.
    basePanel.add(Box.createHorizontalGlue());
    basePanel.add(nBtnPanel,BorderLayout.EAST);
    return basePanel;
  }

  /**
   * Opens the dialog in probe mode with no parent frame and an empty help name.
   */
  public static void main(String[] args){
    ExportDlg dlg = new ExportDlg(null, 1,"");
    dlg.showDlg();
  }
}
