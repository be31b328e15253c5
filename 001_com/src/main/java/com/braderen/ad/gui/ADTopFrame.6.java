package com.braderen.ad.gui;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.manager.ProbeManager;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.oligoproject.probe.gui.ProbePanel;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;

public class ADTopFrame extends TopFrame {

  /**
   * Action of the overlook SNP toggle button.
   */
  protected Action itsOverLookSnpAction;
  protected ProbePanel itsProbePanel;

  /**
   * Scrolls the sequence table to the selected row.
   */
  public void scrollRectVisible() {
    super.scrollRectVisible();
    JTable table = itsSeqViewPanel.getTable();
    // Scrolls to column 1 of the selected row. When nothing is selected the row is -1 and
    // getCellRect returns a rectangle with an empty height.
    table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 1, false));
  }

  /**
   * Provides help on toolbar buttons.
   * @param me MouseEvent
   */
  protected void mouseEnteredOnToolbarButton(MouseEvent me) {
    Object obj = me.getSource();
    if (obj instanceof JButton) {
      super.mouseEnteredOnToolbarButton(me);

      JButton btn = (JButton) me.getSource();

      if (btn.isEnabled()) {
        btn.setBorderPainted(true);
      }
      // The status bar text is picked by matching the button's tooltip against bundle strings, so
      // a button is matched only if its tooltip is exactly one of these values. getToolTipText
      // returns null for a button with no tooltip, and this call would then throw.
      if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PROBE_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE"));
      }
      else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PRIMER_EXPORT"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PRIMER_EXPORT"));
      }
      else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PROBE_EXPORT"))) {
        // The probe export status text depends on the mode: mode 10 and mode 9 each have their own
        // text, and every other mode uses the general one.
        if(itsApp.getAppMode() == 10) {
         itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR__RESEQ_PROBE_EXPORT"));
        }
       else if (itsApp.getAppMode() == 9)
          itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_TILING_PROBE_EXPORT"));
        else {
          itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE_EXPORT"));
      }
     } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_BLAST"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_CROSS_HOMOLOGY"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_CROSSHOMOLOGY"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_ADDSNP"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_ADDSNP"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_DELETE_SNP"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_DELETE_SNP"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND_BASEPOSITION"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ_BASE"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND_PROBEPOSITION"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ_PROBE"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_TILING_PRIMER_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_TILING_PRIMER_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_GENOME_PROBE_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_GENOME_PROBE_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_TILING_PROBE_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_TILING_PROBE_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_TILING_FRAGMENT_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_TILING_FRAGMENT_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_GENOME_FRAGMENT_SEARCH"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_GENOME_FRAGMENT_SEARCH"));
       } else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_FILE_LOADMASKEDSEQUENCE"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_FILE_LOADMASKEDSEQUENCE"));
       } else if (btn.getToolTipText().equals(ADMenuBundle.getValue("RESEQUENCING_PROBE_SEARCH_TOOLBAR_TOOLTIP"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_RESEQUENCING_PROBE_SEARCH"));
      } else if (btn.getToolTipText().equals(ADMenuBundle.getValue("BLAST_ALLAGAINST_ALL"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROJECT_BLAST_SEARCH"));
      }
      else if (btn.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_CROSS_HYBRIDIZATION"))) {
        itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_VIEW_CROSS_HYBRIDIZATION"));
      }
      else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_BASE"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SEQ_BASES"));
      } else if (btn.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_PROBE"))) {
        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SEQ_PROBES"));
      }
    }
    else if (obj instanceof JComboBox) {
      itsStatusBar.setStatusBarLbl(MSGBundle.getValue("MODE_TOOLTIP"));

    }
  }

  /**
   * Removes help on toolbar buttons.
   * @param me MouseEvent
   */
  protected void mouseExitedFromToolbarButton(MouseEvent me) {
    Object obj = me.getSource();
    if (obj instanceof JButton) {
      super.mouseExitedFromToolbarButton(me);
      JButton btn = (JButton) obj;
      btn.setBorderPainted(false);

    }

    // The status bar goes back to "Ready" on exit for every source, not only for buttons.
    itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
  }


  /**
   * Switches the application to the given mode; unknown modes fall back to mode 2.
   */
  public void switchToMode(int mode) {
    // Only modes 2, 7, 9 and 10 are accepted; any other value is replaced by 2 before anything is
    // stored, so the project info, the application and the sequence module always agree on a known
    // mode.
    if (mode != 2 &&
        mode != 9 &&
        mode != 7 &&
        mode != 10
        ) {
      mode = 2;
    }
    // Resets the renderer's static last-opened-sequence marker to 0 before the new mode is
    // applied.
    ADMSeqCellRenderer.itsLastOpenedSeq = 0;
    itsProjectManager.getProjectInfo().setMode(mode);
    itsApp.setAppMode(mode);

    PApplication.itsSeqModule.setAppMode(mode);
    itsSearchStatusPanel.setAppMode(mode);

    //disables the database SNP action.
    if (mode == 10 || mode == 7) {
      itsDBSnpAction.setEnabled(false);
    }
    // Modes 2 and 9 follow the database project state, and modes 7 and 10 always disable the
    // action, so the action's state depends only on the mode and that flag.
    if (mode == 2 || mode == 9) {
      itsDBSnpAction.setEnabled(Database.IS_OPEN_PROJECT);
    }

    //shows/hides primer and probe blast column from panels.
    if ((mode == 2) || (mode == 10)) {
      ( (ADPrimerPanel) itsPrimerPanel).hideColumn();
      ( (ADProbePanel) itsProbePanel).hideColumn();

      //changes the probe panel blast column state.
      ProbeManager.PROBE_BLAST_COL = 10;

    }
    else {

      //show the primer blast column.
      ( (ADPrimerPanel) itsPrimerPanel).showColumn();
      ( (ADProbePanel) itsProbePanel).showColumn();

      //changes the probe Panel Blast column state.
      ProbeManager.PROBE_BLAST_COL = 11;


    }
    // Menu bar, mode toolbar and popup are rebuilt only after the mode and column state above are
    // set, so they reflect the new mode.
    updateMenuBar();
    updateModeToolbarAndPopup();

    ADMenuBundle.getValue("DEFAULT_MODE");

    getStatusBar().setModeImage(new ImageIcon(itsImageLoader.getResource("AD16x16.jpg")), "");

    itsApp.switchRCond(2);
    scrollRectVisible();
    showAppModeChanges();

    //set selected first row in the both seq info panel and sequence panel.
    setSelectedRows(new int[] {
        0});
    if (getSeqInfoTabPane().getSelectedIndex() == 0) {
      getSequencePanel().getTable().requestFocus();
    }
    else if (getSeqInfoTabPane().getSelectedIndex() == 1) {
      getSearchStatusTable().requestFocus();
    }

    // In mode 2 no column is editable in either table; in every other mode only column 0 is
    // editable.
    if (mode == 2) {
      int editingColumns[] = new int[0];
      ( (PDefaultTableModel) getSearchStatusTable().getModel()).setEditingColumns(editingColumns);
      ( (PDefaultTableModel) getSequencePanel().getTable().getModel()).setEditingColumns(
          editingColumns);
    }
    else {
      int editingColumns[] = new int[] {
          0};
      ( (PDefaultTableModel) getSearchStatusTable().getModel()).setEditingColumns(editingColumns);
      ( (PDefaultTableModel) getSequencePanel().getTable().getModel()).setEditingColumns(
          editingColumns);

    }
  }

  /*******************************************************************
   * This method returns the search status column names in Vector.
   ********************************************************************/
  protected Vector getSearchStatusColNames() {
    Vector v = new Vector();
    v.add(MenuBundle.getValue("ACCESSION_LBL"));
    v.add("");
    v.add("");
    v.add("");
    v.add("");
    v.add("");
    v.add("");
    v.add("");
  
    return v;
  }

  protected Vector getReseqResultsColNames() {
    Vector v = new Vector();
   v.add(ADMenuBundle.getValue("BASE_POSITION_HEADER_LBL"));
    v.add("");
    v.add("");
     return v;
  }

     /*******************************************************************
   * This method returns the tiling probe result column names in Vector.
   ********************************************************************/
  protected Vector getTilingResultColNames() {
    Vector v = new Vector();
    v.add(ADMenuBundle.getValue("PROBE_POSITION"));
    v.add("");
    v.add("");
    return v;
  }

  /*******************************************************************
   * This method returns the sequence view tab column names in Vector.
   ********************************************************************/
  protected Vector getSeqViewColNames() {
    Vector v = new Vector();
    v.add(MenuBundle.getValue("ACCESSION_LBL"));
    v.add(MenuBundle.getValue("DEFINITION_LBL"));
    v.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
    return v;
  }

  /**
   * This method sets the layout.
   */
  protected void setResultViewLayout() {
    ImageIcon primerIcon = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
    itsTabbedPane.addTab(ADMenuBundle.getValue("PRIMER_TAB"), primerIcon, itsPrimerPanel);
    ImageIcon probeIcon = new ImageIcon(itsImageLoader.getResource("images/Probe.gif"));
    itsTabbedPane.addTab(ADMenuBundle.getValue("PROBE_TAB"), probeIcon, itsProbePanel);
    ImageIcon snpIcon = new ImageIcon(itsImageLoader.getResource("images/Snp.gif"));
    itsTabbedPane.addTab(ADMenuBundle.getValue("SNP_TAB"), snpIcon, itsSnpPanel);
  }

  /**
   * This methods sets the GUIConstants values.
   */
  protected void intializeGUIConst() {
    //Tab index constants.
    GUIConstants.PRIMER_TAB = 0;
    GUIConstants.PROBE_TAB = 1;
    GUIConstants.SNP_TAB = 2;
    //Tab index constants end.

    //Result table column index values.
    GUIConstants.ACCNNO_COLUMN_INDEX = 0;
    GUIConstants.PRIMER_COLUMN_INDEX = 1;
    GUIConstants.PROBE_COLUMN_INDEX = 2;
    GUIConstants.BLAST_COLUMN_INDEX = 3;
    GUIConstants.PPBLAST_COLUMN_INDEX = 4;
    GUIConstants.AMPBLAST_COLUMN_INDEX = 5;
    GUIConstants.PROBEBLAST_COLUMN_INDEX = 6;
    GUIConstants.SNPSTATUS_COLUMN_INDEX = 7;
    GUIConstants.DEFINITION_COLUMN_INDEX = 8;
    // LENGTH and SEQNO are deliberately out of order: the sequence number is column 9 and the
    // length is column 10.
    GUIConstants.LENGTH_COLUMN_INDEX = 10;
    GUIConstants.SEQNO_COLUMN_INDEX = 9;
    GUIConstants.SOURCE_COLUMN_INDEX = 11;

    GUIConstants.MSEQNO_COLUMN_INDEX = 12;
    GUIConstants.START_FROM_COLUMN_INDEX = 13;

    GUIConstants.SEQMODE_COLUMN_INDEX = 14;
    GUIConstants.GNSTATUS_COLUMN_INDEX = 15;
    GUIConstants.SEQSTATUS_COLUMN_INDEX = 16;

    //Result table column index values end.

    GUIConstants.TILINGPRIMERSEARCHSTATUS_COLUMN_INDEX = 18;
    GUIConstants.GENOMEPRIMERSEARCHSTATUS_COLUMN_INDEX = 19;
     GUIConstants.TILINGPROBESEARCHSTATUS_COLUMN_INDEX = 20;
    GUIConstants.GENOMEPROBESEARCHSTATUS_COLUMN_INDEX = 21;
    GUIConstants.PROJECTBLAST_COLUMN_INDEX = 22;

    //no range column here.
    GUIConstants.RANGE_COLUMN_INDEX = -1;


    // A disabled label is used to read the look-and-feel's disabled background color.
    JLabel lbl = new JLabel();
    lbl.disable();
    GUIConstants.DISABLED_BGCOLOR = lbl.getBackground();

    //disabled font color value.
    GUIConstants.DISABLED_FONTCOLOR = UIManager.getColor("textInactiveText");

    // Both of these tab constants share index 2, the same index as SNP_TAB.
    GUIConstants.RESEQUENCING_RESULTS_TAB = 2;
    GUIConstants.TILING_PROBE_SEARCH_TAB = 2;
    //initializing of constants done.
  }

  /**
   * This method initializes the project manager.
   */
  protected void initProjectMng() {
    // The default project folder is the default project directory name placed under the working
    // directory.
    String defFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
        ADFileBundle.getValue("DEFAULT_PROJ_DIR");
    itsProjectManager = new ProjectManager(this, defFolder, false);
  }

  /**
   * Builds the internet settings file path; nothing is saved.
   */
  public void intializeInternetSettings() {
    // The path is built into a local variable and then dropped, so calling this method has no
    // effect.
    String fileSep = System.getProperty("file.separator");
    String fileName = System.getProperty("user.dir") + fileSep +
        FileBundle.getValue("DATA_FILES_FOLDER") + fileSep +
        FileBundle.getValue("INTERNET_SETT_FILE");
  }
  /**
   * This method enables /disables the overlook snp action.
   * it also updates the button state.
   */
  private void updateOverLookSnpActionState() {

    //nothing is updated in mode 10.
    if (itsApp.getAppMode() == 10) {
      ;
    }
    else {
      List selSeqInfo = getSelectedSeqInfo();
      int selectedCount = 0;
      int scheduledCount = 0;
      int blankCount = 0;
      int otherCount = 0;
      String remLocation;
      for (SelectedSeqInfo info : (List<SelectedSeqInfo>) selSeqInfo) {
        // Every pass reads the same cell, the SNP status of the table's selected row, so all
        // counts reflect that one row repeated once per selected sequence; the loop variable is
        // not used.
        remLocation = ((String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim();
        if (remLocation.equals("")) {
          blankCount++;
        }
        else if (remLocation.equals("Selected")) {
          selectedCount++;
          scheduledCount++;
        }
        else {
          otherCount++;
          scheduledCount++;
        }
      }
        // The delete SNP action is enabled as soon as any selected entry has a non-blank SNP
        // status, whatever that status is.
        if (scheduledCount > 0) {
            itsDeleteSNPAction.setEnabled(true);
          }
          else {
              itsDeleteSNPAction.setEnabled(false);
        }
      PToggleBtn toggleBtn = itsFeatureManager.getOverLookSnpBtn();
      // When every entry is blank (and also when the selection is empty, since 0 equals 0) the
      // overlook SNP action is disabled and its icon is set to the intermediate image.
      if (blankCount == selSeqInfo.size()) {
        disableOverlookSnpAction();
      }
      else if (selectedCount == scheduledCount) {
        itsOverLookSnpAction.setEnabled(true);
        toggleBtn.setState(0);
      }
      else if (otherCount == scheduledCount) {
        itsOverLookSnpAction.setEnabled(true);
        toggleBtn.setState(1);
      }
      else {
        itsOverLookSnpAction.setEnabled(true);
        toggleBtn.setState(2);
      }
    }

  }

  //dis able the over look btn.
  private void disableOverlookSnpAction() {
    // Disabling also sets the intermediate icon and removes the border, so the button's look stays
    // the same whatever toggle state it had before.
    PToggleBtn tgBtn = itsFeatureManager.getOverLookSnpBtn();
    tgBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/IntermediateSNP.gif")));
    tgBtn.setBorderPainted(false);
    itsOverLookSnpAction.setEnabled(false);
  }
}
