/*
 * Base manager for BLAST results that keeps a four-column search-status table model and shows
 * stored results in a browser. Each viewer takes the first selected sequence and asks the BLAST
 * database module for one result page per blast id. It concatenates the pages, writes them to one
 * output file under the working directory and opens that file through SiteLauncher. The ids come
 * from a whole-sequence lookup, the primer pair or the probe list, chosen by type and app mode.
 * Subclasses must supply blastSearch.
 */
package com.braderen.oligoproject.blast.manager;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.SiteLauncher;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class BlastManager extends AbstractManager {

  /**
   * Column indexes for the status table; init names only columns 0 to 3.
   */
  public static final int BLAST_FOR_COLUMN = 0;

  public static final int GENOME_COLUMN = 1;

  public static final int DATABASE_COLUMN = 2;

  public static final int SEARCH_STATUS_COLUMN = 3;

  public static final int BLAST_FOR_INDEX_COLUMN = 4;

  public static final int BLAST_GROUP_INDEX_COLUMN = 5;

  /**
   * init runs right after the superclass constructor, so itsTableModel is assigned before any
   * subclass constructor body runs.
   */
  public BlastManager(TopFrame topframe) {
      super(topframe);
      init();
  }

  private void init() {
      Vector columnNames = new Vector();
      columnNames.add(" ");
      columnNames.add("Genome");
      columnNames.add("Database");
      columnNames.add("Search Status");
      Vector rows = new Vector();
      // The table starts with no rows, and column 0 has the blank header " ".
      itsTableModel = new PDefaultTableModel(rows, columnNames);
  }

  public void delete() {
  }

  /**
   * The cast relies on init having made the model a PDefaultTableModel.
   */
  public void clearResults() {
      ((PDefaultTableModel) itsTableModel).deleteAllRows();
  }

  public void deleteAll() {
  }

  public void export(int type) {
      viewBlastResult(type);
  }

  public void export(int type, int blastId) {
      // The mode comes from PApplication.itsSeqModule, not from itsTopFrame's app, and is passed
      // to the three-int overload.
      viewBlastResult(type, PApplication.itsSeqModule.getAppMode(), blastId);
  }

  public void exportBlastXMLResutls(int selectedRow) {
  }

  protected void viewBlastResult(int type) {
      String result = "";
      List list = null;
      // Nothing happens when no sequence is selected; only the first selected entry is used.
      if (!itsTopFrame.getSelectedSeqInfo().isEmpty()) {
          SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) itsTopFrame
                  .getSelectedSeqInfo().get(0);
          try {
              int id = -1;
              // Type 100 uses getBlastIdForCompleteSequence, types 101 and 102 use the selected
              // primer pair number, and every other type uses the probe list; each path yields a
              // list of id strings.
              if (type != 100) {
                  if (type == 102 || type == 101) {
                      id = getSelectedPPairNo(selSeqInfo.getSeqNo());
                      list = new ArrayList();
                      list.add(Integer.toString(id));
                  } else {
                      list = getSelectedProbeNo(selSeqInfo.getSeqNo(), false);
                  }
              }
              if (type == 100) {
                  id = getBlastIdForCompleteSequence(selSeqInfo.getSeqNo());
                  list = new ArrayList();
                  list.add(Integer.toString(id));
              }
              for (int index = 0; index < list.size(); index++) {
                  // Entries are parsed as strings, so the probe list must hold String ids; any
                  // other entry throws ClassCastException, which the general catch below absorbs.
                  id = Integer.parseInt((String) list.get(index));
                  // For ids 3 and 7 the output is page 3 followed directly by page 7, with nothing
                  // between them.
                  result = result
                          + DBModuleFactory
                                  .getBlastModuleInstance()
                                  .getBlastResultPg(selSeqInfo.getSeqNo(),
                                          itsTopFrame.getApp().getAppMode(), type, id);
              }

              // The path is user.dir, then OUT_FILES_FOLDER, then OUTPUT_FILE from FileBundle, and
              // every viewer here writes to this same path.
              String outputFile = System.getProperty("user.dir")
                      + System.getProperty("file.separator")
                      + FileBundle.getValue("OUT_FILES_FOLDER")
                      + System.getProperty("file.separator")
                      + FileBundle.getValue("OUTPUT_FILE");
              SequenceUtils.writeTextFile(result, outputFile);
              String url = "file://" + outputFile;
              SiteLauncher.displaySite(url);
          } catch (SQLException sqlexception) {
              // Failures are only printed: the caller gets no signal, and the browser is not
              // opened.
              sqlexception.printStackTrace();
          } catch (IOException ioexception) {
              ioexception.printStackTrace();
          } catch (Exception exception) {
              exception.printStackTrace();
          }
      }
  }

  public abstract void blastSearch(int type);

  public void projectBlastSearch() {
  }

  protected int getSelectedPPairNo(int no) {
      int pairNo = -1;
      // App mode picks the primer module: 0 beacon, 1 TaqMan, 4 FRET, 5 SYBR Green; any other mode
      // returns -1.
      switch (itsTopFrame.getApp().getAppMode()) {
          case 0:
              pairNo = DBModuleFactory.getBeaconPrimerModule().getPrimerPairNum(no);
              break;

          case 1:
              pairNo = DBModuleFactory.getTaqManPrimerModule().getPrimerPairNum(no);
              break;

          case 4:
              pairNo = DBModuleFactory.getFRETPrimerModule().getPrimerPairNum(no);
              break;

          case 5:
              pairNo = DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPairNum(no);
              break;
      }
      return pairNo;
  }

  /**
   * Modes 4, 0 and 1 return FRET, beacon or TaqMan probes; other modes give an empty list, so the
   * type-based viewer writes and opens an empty file.
   */
  protected List getSelectedProbeNo(int seqNo, boolean flag) {
      List list = new ArrayList();
      if (itsTopFrame.getApp().getAppMode() == 4) {
          list = DBModuleFactory.getFRETProbeModuleInstance().getFRETProbeList(seqNo);
      }
      if (itsTopFrame.getApp().getAppMode() == 0) {
          list = DBModuleFactory.getBeaconModuleInstance().getBeaconList(seqNo);
      }
      if (itsTopFrame.getApp().getAppMode() == 1) {
          list = DBModuleFactory.getTaqManModuleInstance().getTaqManList(seqNo);
      }
      return list;
  }

  /**
   * Shows a single known blast id, without the type and app-mode lookups used above.
   */
  public void viewBlastResult(int type, int blastId) {
      String result = "";
      if (!itsTopFrame.getSelectedSeqInfo().isEmpty()) {
          SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) itsTopFrame
                  .getSelectedSeqInfo().get(0);
          try {
              String page = DBModuleFactory.getBlastModuleInstance()
                      .getBlastResultPg(selSeqInfo.getSeqNo(),
                              itsTopFrame.getApp().getAppMode(), type, blastId);
              result = result + page;
              String outputFile = System.getProperty("user.dir")
                      + System.getProperty("file.separator")
                      + FileBundle.getValue("OUT_FILES_FOLDER")
                      + System.getProperty("file.separator")
                      + FileBundle.getValue("OUTPUT_FILE");
              SequenceUtils.writeTextFile(result, outputFile);
              String url = "file://" + outputFile;
              SiteLauncher.displaySite(url);
          } catch (SQLException sqlexception) {
              sqlexception.printStackTrace();
          } catch (IOException ioexception) {
              ioexception.printStackTrace();
          } catch (Exception exception) {
              exception.printStackTrace();
          }
      }
  }

  public void viewBlastResult(int type, List list) {
      String result = "";
      // An empty id list skips everything, so no file is written.
      if (!itsTopFrame.getSelectedSeqInfo().isEmpty() && !list.isEmpty()) {
          SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) itsTopFrame
                  .getSelectedSeqInfo().get(0);
          try {
              for (int index = 0; index < list.size(); index++) {
                  // Unlike the type-only viewer, this list must hold Integer objects.
                  int blastId = ((Integer) list.get(index)).intValue();
                  String page = DBModuleFactory
                          .getBlastModuleInstance()
                          .getBlastResultPg(selSeqInfo.getSeqNo(),
                                  itsTopFrame.getApp().getAppMode(), type, blastId);
                  result = result + page;
              }

              String outputFile = System.getProperty("user.dir")
                      + System.getProperty("file.separator")
                      + FileBundle.getValue("OUT_FILES_FOLDER")
                      + System.getProperty("file.separator")
                      + FileBundle.getValue("OUTPUT_FILE");
              SequenceUtils.writeTextFile(result, outputFile);
              String url = "file://" + outputFile;
              SiteLauncher.displaySite(url);
          } catch (IOException ioexception) {
              ioexception.printStackTrace();
          } catch (Exception exception) {
              exception.printStackTrace();
          }
      }
  }

  public void viewBlastResult(int type, List list, int mode) {

  }

  public void viewBlastResult(int type, int current_mode, int blast_id) {

  }

  /**
   * Looks the id up by sequence and mode; any exception, checked or not, becomes -1.
   */
  public int getBlastIdForCompleteSequence(final int seq_no, final int current_mode) {
      int blast_id;
      try {
          blast_id = DBModuleFactory.getBlastModuleInstance()
                  .getBlastIdForSeqNoAndMode(seq_no, current_mode);
      } catch (Exception e) {
          blast_id = -1;
      }

      return blast_id;
  }

  /**
   * Returns null for every input.
   */
  public String getOutputFormat(final int append_mode, final int current_mode) {

      return null;

  }

  /**
   * Looks the id up by sequence number alone and returns -1 on any failure; the type-100 viewer
   * then passes that -1 to getBlastResultPg as an id.
   */
  public int getBlastIdForCompleteSequence(final int seq_no) {
      int blast_id;
      try {
          blast_id = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeq(
                  seq_no);
      } catch (Exception e) {
          blast_id = -1;
      }

      return blast_id;

  }
}
