/*
 * Runs tiling-probe work for the sequences selected in the top frame. search first checks that the
 * first selected row is a whole sequence (its MSeqNo equals its SeqNo) of at least 200 bases. It
 * then passes the dialog parameters, the repeat regions and the search status model to
 * TilingProbeSearchAnaMng, and a SearchProgressDialog shares its SearchProgressModel. load reads
 * the stored probe rows of the first selected sequence, sorts them and puts them in the inherited
 * oligo panel. export and delete each run on a background thread and report to a ProgressBarModel
 * that a ProgressDlg watches; the worker calls setDone to end the dialog. delete picks the search
 * status table or the tiling results table from the selected tab and keeps row vectors and row
 * header vectors the same length.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.RowComparator;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.oligoproject.tiling.gui.TilingProbeSearchDlg;
import com.braderen.oligoproject.tiling.manager.TilingProbeSearchAnaMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Extends ProbeManager and uses its itsOligoPanel for the probe result table; all other state
 * comes from the TopFrame given to the constructor.
 */
public class TilingProbeManager extends ProbeManager {

    TopFrame itsTopFrame;

    private Cursor itsWaitCursor = new Cursor(Cursor.WAIT_CURSOR);

    private Cursor itsDefaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * Set once in the constructor to the frame's search status table.
     */
    protected JTable itsSeqTable;

    public TilingProbeManager(TopFrame topFrame) {
        super(topFrame);
        itsSeqTable = topFrame.getSearchStatusTable();
        itsTopFrame = topFrame;
    }

    /**
     * Validates the selection before it opens the search dialog. Only an OK return starts the
     * analysis, but any dialog return refreshes the per-sequence results and resets the status
     * label.
     */
    public void search() {
        itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
        JTable table = itsTopFrame.getSearchStatusTable();
        List selSeqInfo = itsTopFrame.getSelectedSeqInfo();
        // With no selected sequence there is nothing to search.
        if (selSeqInfo.isEmpty()) {
            return;
        }
        // Only the first selected row is checked and used for the repeat-region lookup, though the
        // whole selection list goes to the analysis manager.
        SelectedSeqInfo selSeqRowinfo = (SelectedSeqInfo) selSeqInfo.get(0);
        boolean itsIsRptRgnExist = true;
        NSequence oSequence = null;
        List list = new ArrayList();
        list = PApplication.itsSeqModule.getRepeatRegions(selSeqRowinfo.getSeqNo());
        // An empty repeat-region list clears the flag that the search dialog receives, so the
        // dialog knows whether repeat regions exist.
        if (list.size() <= 0) {
            itsIsRptRgnExist = false;
        }
        TilingProbeSearchDlg searchDlg = new TilingProbeSearchDlg(itsTopFrame, ADFileBundle.getValue("TILING_PROBE_HELP_INDEX") + ".htm", ADFileBundle.getValue("TILING_PROBE_ADV_HELP_INDEX"), 0, itsIsRptRgnExist);
        if (!selSeqInfo.isEmpty()) {
            // A row whose MSeqNo differs from its SeqNo is refused with the fragment-denial
            // message, and the cursor is reset before returning.
            if (selSeqRowinfo.getMSeqNo() != selSeqRowinfo.getSeqNo()) {
                JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("TILING_PROBE_FRAGMENT_SEARCH_DENY_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else {
                // The length limit is strict: a 199-base sequence is refused, while a 200-base one
                // goes on.
                if (selSeqRowinfo.getSeqLength() < 200) {
                    JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("TILING_SEQ_LENGTH_SEARCH_DENY_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else {
                    try {
                        oSequence = PApplication.itsSeqModule.getNSequenceObj(selSeqRowinfo.getSeqNo());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            int returnValue = searchDlg.showDlg();
            if (returnValue == JOptionPane.OK_OPTION) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PERFORM_TIL_PRB_ANALYSIS"));
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
                ReactionConditions rctnCnds = itsTopFrame.getApp().getReactionConditions();
                String[] colNames = {MenuBundle.getValue("TILING_PROBE"), MenuBundle.getValue("ACCESSIONNUMBER_LABEL"), MenuBundle.getValue("RESEQ_PROBE_FOUND"), MenuBundle.getValue("TIME_ESTIMATED")};
                SearchProgressModel searchPrgsMdl = new SearchProgressModel(MenuBundle.getValue("TILING_PROBE"), MenuBundle.getValue("TILING_PROBE_ERR"), colNames);
                searchPrgsMdl.setSearchType("B");
                TilingProbeParameters tilingPrmtrs = null;
                tilingPrmtrs = (TilingProbeParameters) (searchDlg.getParameters());
                NSequence sequence = null;
                // Repeat regions are read again after the dialog closes, and this list is what the
                // analysis manager gets.
                list = PApplication.itsSeqModule.getRepeatRegions(selSeqRowinfo.getSeqNo());
                if (list.size() <= 0) {
                    sequence = null;
                }

                // The analysis writes into the search status table model and reports progress
                // through searchPrgsMdl, which the progress dialog reads as well.
                TilingProbeSearchAnaMng searchAnlzManager = new TilingProbeSearchAnaMng(itsTopFrame, selSeqInfo, searchPrgsMdl, rctnCnds, table.getModel(), tilingPrmtrs, list, 0);
                SearchProgressDialog searchProDlg = new SearchProgressDialog(itsTopFrame, searchPrgsMdl, 2);
                // analyze is started before the progress dialog is shown, so the dialog opens on a
                // search that is already running.
                searchAnlzManager.analyze();
                searchProDlg.showDlg();
                try {
                    // After a cancel the code waits half a second before the results view is
                    // refreshed; an interrupt during that wait is ignored.
                    if (searchProDlg.isCanceled()) {
                        Thread.sleep(500);
                    }
                }
                catch (InterruptedException e) {
                }
            }
            itsTopFrame.showResultsPerSeq();
            itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
        }
        catch (LocalizedException e1) {
            JOptionPane.showMessageDialog(itsTopFrame, e1.getBundleMessage(), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Requires at least one selected sequence, because get(0) is read without a check. The rows
     * come from the export probe module with a second argument of 0, and its search error text
     * goes to the panel.
     */
    public void load() {
        List sInfoList = itsTopFrame.getSelectedSeqInfo();
        SelectedSeqInfo selSeqRowinfo = (SelectedSeqInfo) sInfoList.get(0);
        Vector vec = new Vector();
        vec = DBModuleFactory.getExpProbeModuleInstance().getDataVector(selSeqRowinfo.getSeqNo(), 0);
        String error = DBModuleFactory.getExpProbeModuleInstance().getSearchError(selSeqRowinfo.getSeqNo());
        // The comparator dispatches on the runtime type of each element. For row vectors, the
        // order is the first cell compared as a case-insensitive string. When itsNewColIndex
        // equals itsLastColIndex, every result is negated, which reverses the order.
        Collections.sort(vec, new RowComparator(3, 3) {
            public int compare(Object o1, Object o2) {
                // Elements that match no branch compare as 1, so their order is left to the sort.
                int result = 1;
                Class c1 = o1.getClass();
                if (o1 instanceof String) {
                    result = ((String) o1).compareToIgnoreCase((String) o2);
                } else if (c1.getSuperclass() == Number.class) {
                    result = compare((Number) o1, (Number) o2);
                } else if (c1.getSuperclass() == Date.class) {
                    result = compare((Date) o1, (Date) o2);
                } else if (c1.getSuperclass() == Boolean.class) {
                    result = compare((Boolean) o1, (Boolean) o2);
                } else if (o1 instanceof Vector) {
                    result = ((String) ((Vector) o1).get(0)).compareToIgnoreCase((String) ((Vector) o2).get(0));
                } else if (o1 instanceof Comparable) {
                    result = ((Comparable) o1).compareTo(o2);
                }
                if (itsNewColIndex == itsLastColIndex) {
                    result = -1 * result;
                }
                return result;
            }

            // Compares by double value, so Integer 3 and Double 3.0 compare equal.
            public int compare(Number n1, Number n2) {
                double d1 = n1.doubleValue();
                double d2 = n2.doubleValue();
                if (d1 < d2)
                {
                    return -1;
                } else if (d1 > d2) {
                    return 1;
                } else {
                    return 0;
                }
            }

            // Compares epoch milliseconds, which avoids the overflow that subtracting two longs
            // could cause.
            public int compare(Date date, Date date2) {
                long d1 = date.getTime();
                long d2 = date2.getTime();

                if (d1 < d2) {
                    return -1;
                } else if (d1 > d2) {
                    return 1;
                } else {
                    return 0;
                }
            }

            // Orders false before true: (true, false) returns 1 and equal values return 0.
            public int compare(Boolean b1, Boolean b2) {
                boolean bool1 = (b1).booleanValue();
                if (bool1 == b2.booleanValue()) {
                    return 0;
                }
                if (bool1) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        // The sorted vector replaces the panel model's data, so the displayed order is the order
        // set by the comparator.
        itsOligoPanel.getModel().setModel(vec);
        itsOligoPanel.setError(error);
        JTable probeTable = itsOligoPanel.getTable();
        // The first row is selected only when at least one row exists.
        if (probeTable.getRowCount() > 0) {
            probeTable.addRowSelectionInterval(0, 0);
        }
    }

    /**
     * Switches to the probe tab and sets the status label; it also reads the first selected row,
     * so a selection must exist.
     */
    public void showSecStructure() {
        itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
        JTable probeTable = itsOligoPanel.getTable();
        List sInfoList = itsTopFrame.getSelectedSeqInfo();
        SelectedSeqInfo oSelSeqRowInfo = (SelectedSeqInfo) sInfoList.get(0);
        int i, j;
        String targetSeq = "";
        String hybrid_seq = "";
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
        int[] selectedRows = {-1, -1};
    }

    private void secondaryStruct(SelectedSeqInfo oSelSeqRowInfo, String targetSeq, String hybrid_seq, int[] selectedRows) {
    }

    /**
     * Clears the tiling results rows and their row header rows together so the two tables stay the
     * same length.
     */
    public void clearResults() {

        ((PDefaultTableModel) itsTopFrame.getTilingResultsTable().getModel()).deleteAllRows();
        itsTopFrame.getTilingTblRowHeaderModel().deleteAllRows();

    }

    public void export() {
        // The export dialog is built before the selection is checked, so it exists even when the
        // method returns early.
        ExportDlg exDlg = new ExportDlg(itsTopFrame, 1, ADFileBundle.getValue("PROBE_EXPORT_HELP_INDEX"));
        final List selSeqInfo = itsTopFrame.getSelectedSeqInfo();
        if (selSeqInfo.size() == 0) {
            JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("NO_RESULTS_FOR_EXPORT"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        boolean tpFlg = false;
        SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selSeqInfo.get(0);
        List list = null;
        if (selSeqInfo.size() > 0) {
            // On tabs 0 and 1 exactly one sequence is allowed, and its fragment list is fetched
            // from the sequence module; every other tab exports the selected rows themselves.
            if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == 1 || itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == 0) {
                if (selSeqInfo.size() > 1) {
                    JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("SEL_CRITERIA_FOR_TILINGPROBE_EXPORT"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                list = ((ADSequenceModule) PApplication.itsSeqModule).getNSeqFragList(selectedSeqInfo.getSeqNo(), PApplication.itsSeqModule.getAppMode(), 2, "ASC", 2);
            } else {
                // tpFlg is true only on this branch; it tells fetchAndExportSortedData that the
                // list holds SelectedSeqInfo rows rather than NSequence objects.
                tpFlg = true;
                list = itsTopFrame.getSelectedSeqInfo();
            }
        }
        final List slctdSeqInfoList = list;
        final boolean fragmentTabSelected = tpFlg;
        if (exDlg.showDlg() == JOptionPane.OK_OPTION) {
            // The maximum set here is replaced inside fetchAndExportSortedData once the real
            // effort is known.
            final ProgressBarModel model = new ProgressBarModel(0, slctdSeqInfoList.size());
            final ProgressDlg progressDlg = new ProgressDlg(itsTopFrame, model, ADMenuBundle.getValue("EXPORT_PROBE_TITLE"), true);
            final ExportInfo exportInfo = exDlg.getExportInfo();
            itsTopFrame.getStatusBar().setStatusBarLbl("Exporting probe results...");
            // Any exception in the worker ends the progress model before the error dialog appears,
            // so the progress dialog is not left open.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        fetchAndExportSortedData(exportInfo, model, slctdSeqInfoList, fragmentTabSelected);
                    }
                    catch (Exception e1) {
                        model.setDone();
                        JOptionPane.showMessageDialog(itsTopFrame, e1.getLocalizedMessage(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        model.setDone();
                        e1.printStackTrace();
                        return;
                    }
                    model.setDone();
                }
            };
            thread.start();
            // Shown after the worker starts; the worker's setDone call is what ends it.
            progressDlg.showDlg();
        }
    }

    /**
     * Fetches result rows and error rows in blocks into the Export object's map, then writes them
     * sorted. tpFlg decides how the list elements are cast, so a wrong flag causes a
     * ClassCastException.
     */
    protected void fetchAndExportSortedData(ExportInfo expData, ProgressBarModel model, List slctdSeqInfoList, boolean tpFlg) throws Exception {

        // The first header is swapped for the accession label; this needs a non-empty header list.
        expData.getHeaderList().remove(0);
        expData.getHeaderList().add(0, MenuBundle.getValue("ACCESSION_LBL").trim());
        boolean itsIsMiltipleProbe = expData.getExportOutputInfo().isExportBestOligo();
        Export ex = new Export(itsTopFrame, expData.getExportOutputInfo(), expData.getHeaderList(), model);
        // The parameter list is copied so that adding the sequence-number column below leaves the
        // ExportInfo's own list unchanged.
        List seqParamsList = new ArrayList(expData.getParamsList(new Integer(ExportDlg.SEQ_PARAM)));
        // The map exporter keys each row on its first column (the sequence number) and leaves it out.
        seqParamsList.add(0, "NSEQUENCE.SEQNO");
        List probeParamsList = expData.getParamsList(new Integer(ExportDlg.PROBE_PARAM));
        // Result rows use the sequence columns followed by the probe columns.
        List allParamsList = new ArrayList();
        allParamsList.addAll(seqParamsList);
        allParamsList.addAll(probeParamsList);
        // Error rows use the sequence columns followed by a literal " Error " column.
        List errorParamsList = new ArrayList();
        errorParamsList.addAll(seqParamsList);
        errorParamsList.add(" Error ");
        List notSearchedParamsList = new ArrayList();
        notSearchedParamsList.addAll(seqParamsList);
        notSearchedParamsList.add(" 'Probe " + MSGBundle.getValue("NOT_SEARCHED") + "'");
        List allSeqNoList = new ArrayList();
        List failedSeqNoList = new ArrayList();
        List notSearchedSeqNoList = new ArrayList();
        // Every selected sequence number goes into all three lists, so the result pass and the
        // error pass cover the same sequences.
        if (tpFlg) {
            SelectedSeqInfo selectedSeqInfoRow = null;
            for (Object slctdSeqInfoList1 : slctdSeqInfoList) {
                selectedSeqInfoRow = (SelectedSeqInfo) slctdSeqInfoList1;
                selectedSeqInfoRow.getProbeStatus();
                notSearchedSeqNoList.add(selectedSeqInfoRow.getSeqNoObj());
                failedSeqNoList.add(selectedSeqInfoRow.getSeqNoObj());
                allSeqNoList.add(selectedSeqInfoRow.getSeqNoObj());
            }
        } else {
            Integer seqNo = null;
            NSequence selectedSequenceRow = null;
            for (Object seqObj : slctdSeqInfoList) {
                selectedSequenceRow = (NSequence) seqObj;
                seqNo = new Integer(selectedSequenceRow.getSeqNo());
                notSearchedSeqNoList.add(seqNo);
                failedSeqNoList.add(seqNo);
                allSeqNoList.add(seqNo);
            }
        }

        // results are fetched in blocks of this many sequences
        int maxResultBlock = 100;
        // The effort is twice the sequence count plus 300; for 250 sequences that gives 800.
        int totalTaskEffort = notSearchedSeqNoList.size() + allSeqNoList.size() + 300;
        model.setMaxValue(totalTaskEffort);

        if (notSearchedSeqNoList.size() > 0) {
            // Works in blocks of 100 and checks for interruption between blocks. With 250
            // sequences the blocks are 0-99, 100-199 and 200-249, and each block adds 100 to the
            // progress, even the block of 50.
            for (int i = 0; i < notSearchedSeqNoList.size() && !model.isIntrupted(); i += maxResultBlock) {
                List seqNos = new ArrayList();
                // The sublist is copied into a new list before it is passed to the database call.
                seqNos.addAll(notSearchedSeqNoList.subList(i, Math.min(i + maxResultBlock, notSearchedSeqNoList.size())));
                ex.addContentToMap(DBModuleFactory.getExpProbeModuleInstance().getAllExportRS(allParamsList, seqNos));
                model.updateCurrentValue(maxResultBlock);
            }
        }
        // The error pass uses the same blocks, so for 250 sequences progress reaches 600 of the
        // 800 maximum before the export finishes.
        if (allSeqNoList.size() > 0) {
            for (int i = 0; i < allSeqNoList.size() && !model.isIntrupted(); i += maxResultBlock) {
                List seqList2 = new ArrayList();
                seqList2.addAll(allSeqNoList.subList(i, Math.min(i + maxResultBlock, allSeqNoList.size())));
                if (seqList2.size() > 0) {
                    ex.addSearchMsgToMap(DBModuleFactory.getExpProbeModuleInstance().getExportErrorRS(errorParamsList, seqList2));
                }
                model.updateCurrentValue(maxResultBlock);
            }
        }
        // Writes every sequence number in failedSeqNoList, which holds every sequence number
        // gathered above, in sorted order, then finishes the output.
        ex.exportSortedResults(failedSeqNoList);
        ex.exportComplete();
        itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
        // The calling thread also calls setDone after this returns.
        model.setDone();
    }

    public void delete() {
        JTable table = null;
        PDefaultTableModel searchTableModel = null;
        String msg = MSGBundle.getValue("DELETE_CONFIRM");
        String title = MenuBundle.getValue("CONFIRM_DELETE_TITLE");
        // On any tab other than the tiling probe search tab, sequences are deleted from the search
        // status table; on that tab, probe positions are deleted from the tiling results table
        // with their own confirm texts.
        if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.TILING_PROBE_SEARCH_TAB) {
            table = itsTopFrame.getSearchStatusTable();
            searchTableModel = (PDefaultTableModel) itsTopFrame.getSearchStatusTable().getModel();
        } else {
            table = itsTopFrame.getTilingResultsTable();
            searchTableModel = (PDefaultTableModel) table.getModel();
            msg = MSGBundle.getValue("DELETE_CONFIRM_PROBE_POSITION");
            title = MenuBundle.getValue("CONFIRM_DELETE_PROBE_TITLE");
        }
        // The activation check and the open-project check run before any rows are read; the second
        // returns silently.
        if (!itsTopFrame.getApp().isActivated()) {
            itsTopFrame.displayDemoMessage();
            return;
        }
        if (!Database.IS_OPEN_PROJECT) {
            return;
        }
        final JTable table2 = table;
        final PDefaultTableModel selTableModel = searchTableModel;
        final int[] selectedRows = table2.getSelectedRows();
        // startRow is the first selected row, or -1 from getSelectedRow when nothing is selected,
        // and it is reselected after the deletion.
        final int startRow;
        if (table2.getSelectedRowCount() > 1) {
            startRow = selectedRows[0];
        } else {
            startRow = table2.getSelectedRow();
        }
        final List selSeqInfo = itsTopFrame.getSelectedSeqInfo();

        // Row vectors are captured by each sequence's table index before confirmation, so later
        // removals find them by object even as indexes shift.
        Iterator iterator1 = selSeqInfo.iterator();
        SelectedSeqInfo selectedSeqInfo = null;
        final Vector deletedSelectedRows = new Vector();
        while (iterator1.hasNext()) {
            selectedSeqInfo = (SelectedSeqInfo) iterator1.next();
            deletedSelectedRows.add(searchTableModel.getDataVector().get(selectedSeqInfo.getTableIndex()));
        }
        int result = JOptionPane.showConfirmDialog(itsTopFrame, msg, title, JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The progress maximum is the count of the selected sequences together with their
            // fragments.
            int maxEffort = PApplication.itsSeqModule.getTotalCountOfSeqWithFrags(selSeqInfo);
            final ProgressBarModel model = new ProgressBarModel(0, maxEffort);
            final ProgressDlg delProgressDlg = new ProgressDlg(itsTopFrame, model, MenuBundle.getValue("DEL_SEQ_TITLE"), true);
            Thread t1 = new Thread() {
                public void run() {
                    try {
                        if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.TILING_PROBE_SEARCH_TAB) {
                            model.setMessage(MSGBundle.getValue("DELETING_SEQ"));
                        } else {
                            model.setMessage(MSGBundle.getValue("DELETING_PROBES"));
                        }
                        Vector vector = selTableModel.getDataVector();
                        SelectedSeqInfo selectedSeqInfo = null;
                        Iterator seqIterator = selSeqInfo.iterator();
                        // Both iterators come from the same selection list and advance once per
                        // pass, so they stay in step.
                        Iterator deletedRowIterator = deletedSelectedRows.iterator();

                        Vector headerVector = null;
                        if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.TILING_PROBE_SEARCH_TAB) {
                            headerVector = itsTopFrame.getSeqManager().getRowHeaderModel().getDataVector();
                        } else {
                            headerVector = itsTopFrame.getTilingTblRowHeaderModel().getDataVector();
                        }

                        Thread t;
                        // Interruption is checked only between sequences; a deletion already
                        // started runs to its join.
                        while (deletedRowIterator.hasNext() && (!model.isIntrupted())) {

                            selectedSeqInfo = (SelectedSeqInfo) seqIterator.next();
                            int taskEffort = PApplication.itsSeqModule.getTaskEffortForSeqDeletion(selectedSeqInfo.getSeqNo());
                            int connSeqNo = selectedSeqInfo.getSeqNo();
                            // A deleted sequence that is recorded as the last opened one is
                            // cleared to 0.
                            if (ADMSeqCellRenderer.itsLastOpenedSeq == connSeqNo) {
                                ADMSeqCellRenderer.itsLastOpenedSeq = 0;
                            }
                            // the sequence is deleted in the background while progress is advanced here
                            t = new TilingProbeManagerClosure4(this, selectedSeqInfo);
                            t.start();
                            int step = 0;
                            // Progress advances one unit every 15 ms, up to the task effort, while
                            // the delete thread runs; for example, an effort of 40 and a delete
                            // that takes about 300 ms give about 20 units.
                            while (step < taskEffort && t.isAlive()) {
                                Thread.sleep(15);
                                model.updateCurrentValue(1);
                                step++;
                            }
                            // join waits for the deletion to finish even after the tick budget is
                            // used up.
                            t.join();
                            // A copy is iterated so that rows can be removed from the live vector
                            // inside the loop.
                            Vector temp1 = new Vector(vector);
                            // When the deleted row is its own master, every row whose MSeqNo
                            // column matches it is removed as well. One header row is dropped from
                            // the end for each removal, so only the header count has to match.
                            if (connSeqNo == selectedSeqInfo.getMSeqNo()) {
                                for (int i = 0; i < temp1.size(); i++) {
                                    Vector rowVector = (Vector) temp1.get(i);
                                    int tempSeqNo = ((Integer) rowVector.get(GUIConstants.MSEQNO_COLUMN_INDEX)).intValue();
                                    if (tempSeqNo == connSeqNo) {
                                        if (vector.contains(temp1.get(i))) {
                                            headerVector.remove(headerVector.size() - 1);
                                            vector.removeElement(temp1.get(i));
                                        }

                                    }
                                }
                            }
                            // The selected row is removed next; a header row is dropped only if
                            // the row is still present, because the master sweep may already have
                            // removed it.
                            Object selectedRow = deletedRowIterator.next();
                            if (vector.contains(selectedRow)) {
                                headerVector.remove(headerVector.size() - 1);
                            }
                            vector.remove(selectedRow);
                            model.updateCurrentValue(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    model.setDone();
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            };
            t1.start();
            delProgressDlg.showDlg();
            // Table events are fired only after the progress dialog returns, so the tables repaint
            // once with the final data.
            if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.TILING_PROBE_SEARCH_TAB) {
                ((PDefaultTableModel) itsTopFrame.getSearchStatusTable().getModel()).fireTableDataChanged();
                itsTopFrame.getSeqManager().getRowHeaderModel().fireTableDataChanged();
            } else {
                ((PDefaultTableModel) itsTopFrame.getTilingResultsTable().getModel()).fireTableDataChanged();
                itsTopFrame.getTilingTblRowHeaderModel().fireTableDataChanged();
            }
            // An emptied table clears the frame's results before the action state and the
            // selection are restored.
            if (table2.getRowCount() == 0) {
                itsTopFrame.clearResults();
            }
            itsTopFrame.setAction();
            int[] setRows = {startRow};
            itsTopFrame.setSelectedRows(setRows);
            itsTopFrame.showResultsPerSeq();
            itsTopFrame.scrollRectVisible();
        }
    }
}
