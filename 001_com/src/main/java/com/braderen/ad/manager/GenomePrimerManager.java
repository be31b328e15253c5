/*
 * Drives tiling-primer work for genome sequences chosen in the top frame's search-status table: a
 * new search, a redesign of fragments, picking an alternate primer pair, and export. Each action
 * reads the selected rows and checks them against guard rules, showing an information message and
 * returning on the first refusal. It then opens a dialog and acts only when that dialog returns
 * OK_OPTION. search and redoAnalysis both build a TilingPrimerSearchAnaMng that shares a
 * SearchProgressModel with a SearchProgressDialog. export runs fetchDataAndExport on a worker
 * thread while a ProgressDlg watches a ProgressBarModel.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.tiling.data.TilingPrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.manager.PrimerManager;
import com.braderen.oligoproject.tiling.gui.TilingPrimerSearchDlg;
import com.braderen.oligoproject.tiling.manager.TilingPrimerSearchAnaMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class GenomePrimerManager extends PrimerManager {

    /**
     * Hands the experimental-primer database module and 1 to PrimerManager, then sets the
     * multiplexing and secondary-structure help pages to ADFileBundle values with ".htm" appended.
     */
    public GenomePrimerManager(TopFrame topFrame) {
        super(topFrame, DBModuleFactory.getExpPrimerModule(), 1);
        setMultiplexingHlpFileName(ADFileBundle.getValue("MULTIPLEX_HELP_INDEX")
                + ".htm");
        setSecStructHlpFileName(ADFileBundle
                .getValue("PRIMER_SEC_STRUCTURE_HELP_INDEX")
                + ".htm");
    }

    /**
     * Lets the user swap the stored primer pair of the first selected sequence for one of its
     * alternates. The table is filled from getAlternateRS before the dialog opens. On OK, the
     * chosen rating updates the primer status column, both BLAST status columns are recomputed for
     * the chosen pair, and the choice is written through updateSelectedPrimerPair. The results
     * view is refreshed after any OK, even if a step threw.
     */
    public void showAlternetResults() {
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        // With nothing selected, only the cursor is restored; no tab switch or dialog happens.
        if (selectedSeqInfo.isEmpty()) {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
        // Only the first selection is used, even when several rows are selected.
        SelectedSeqInfo info = (SelectedSeqInfo) selectedSeqInfo.get(0);
        int seqNo = info.getSeqNo();
        // Read before any update and passed unchanged to updateSelectedPrimerPair at the end.
        int pairNum = itsPrimerModule.getPrimerPairNum(seqNo);
        ResultSet allPrimerRS = itsPrimerModule.getAlternateRS(seqNo);
        Vector colNames = getColNameVector();
        Vector rowData = new Vector();
        PDefaultTableModel tblModel = new PDefaultTableModel(rowData, colNames);
        rowData.addAll(getRowVector(allPrimerRS));
        AlternateOligoDlg altDlg = new AlternateOligoDlg(itsTopFrame, MSGBundle
                .getValue("ALLPRIMER_DLG_TITLE"), tblModel, this, ADFileBundle
                .getValue("PRIMER_ALTERNATE_HELP_INDEX"), ADFileBundle
                .getValue("PRIMER_ALTERNATE_HELP_INDEX_INTR"), true,
                0);
        JTable alternateTable = altDlg.getTable();
        if (altDlg.showDialog() == JOptionPane.OK_OPTION) {
            try {
                // The sequence row is addressed by the first selection's table index, while the
                // alternate row comes from the dialog's selected row.
                TableModel seqTblModel = itsTopFrame.getSearchStatusTable()
                        .getModel();
                TableModel alternateModel = alternateTable.getModel();
                // Column 10 of the chosen alternate row holds an Integer that serves below both as
                // the pair index for the BLAST lookups and as the stored selection.
                Integer seqNoObj = (Integer) alternateModel.getValueAt(altDlg
                        .getSelectedRow(), 10);
                // The dialog's rating level is converted to status text so it can be compared with
                // the text shown in the primer column.
                String selectedStringRating = SequenceUtils.getSearchStatus(altDlg.getRatingLvl());
                String colValue = (String) seqTblModel
                        .getValueAt(info.getTableIndex(),
                                GUIConstants.PRIMER_COLUMN_INDEX);
                // The database and table are written only when the chosen rating's text differs
                // from the text the primer column already shows.
                if (!colValue.equals(selectedStringRating)) {
                    PApplication.itsSeqModule.updateSearchStatus(seqNo,
                            "PRIMERSEARCHSTATUS",
                            selectedStringRating);
                    seqTblModel.setValueAt(selectedStringRating, info
                            .getTableIndex(),
                            GUIConstants.PRIMER_COLUMN_INDEX);
                }
                int selectedTableIndex = seqNoObj.intValue();
                // Each BLAST column defaults to SEARCH_STATUS[0] and becomes SEARCH_STATUS[2] only
                // if a result exists for the chosen pair. The lookup with 102 feeds the
                // primer-pair column, and the one with 101 feeds the amplicon column.
                String colStringValue = IAppParameters.SEARCH_STATUS[0];
                if (DBModuleFactory.getBlastModuleInstance()
                        .isBlastResultAvailable(seqNo,
                                2,
                                102,
                                selectedTableIndex)) {
                    colStringValue = IAppParameters.SEARCH_STATUS[2];
                }
                PApplication.itsSeqModule.updateSearchStatus(seqNo,
                        "PPAIRBLASTSEARCHSTATUS",
                        colStringValue);
                seqTblModel.setValueAt(colStringValue, info.getTableIndex(),
                        GUIConstants.PPBLAST_COLUMN_INDEX);
                // Reset before the second lookup, so the amplicon column does not inherit the
                // primer-pair result.
                colStringValue = IAppParameters.SEARCH_STATUS[0];
                if (DBModuleFactory.getBlastModuleInstance()
                        .isBlastResultAvailable(seqNo,
                                2,
                                101,
                                selectedTableIndex)) {
                    colStringValue = IAppParameters.SEARCH_STATUS[2];
                }
                PApplication.itsSeqModule.updateSearchStatus(seqNo,
                        "AMPLICONBLASTSEARCHSTATUS",
                        colStringValue);
                seqTblModel.setValueAt(colStringValue, info.getTableIndex(),
                        GUIConstants.AMPBLAST_COLUMN_INDEX);

                // Written last, after all three status columns. Any exception in this block is
                // printed and skips the remaining steps.
                DBModuleFactory.getExpPrimerModule()
                        .updateSelectedPrimerPair(seqNo, pairNum,
                                selectedTableIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            itsTopFrame.showResultsPerSeq();
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Starts a tiling-primer search for the first selected sequence. Fragments (master number
     * differs from the sequence number) are refused, as are sequences shorter than twice
     * PRODLEN_LOWER_RANGE. Repeat regions tell the dialog whether any exist, and on OK the
     * analysis runs with a progress dialog. With nothing selected, the dialog still opens, with
     * isRepeat true and an empty repeat list.
     */
    public void search() {
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        boolean isRepeat = true;
        List repeatRegions = new ArrayList();
        JTable resultTable = itsTopFrame.getSearchStatusTable();
        List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();

        if (!selectedSeqInfo.isEmpty()) {
            SelectedSeqInfo info = (SelectedSeqInfo) selectedSeqInfo.get(0);

            String primerStatus = (String) resultTable.getValueAt(info
                    .getTableIndex(), GUIConstants.BLAST_COLUMN_INDEX);

            // A row whose master number differs from its own number is refused here; redoAnalysis
            // accepts only such rows.
            if (info.getMSeqNo() != info.getSeqNo()) {
                JOptionPane
                        .showMessageDialog(itsTopFrame, ADMSGBundle
                                .getValue("PRIMER_FRAGMENT_SEARCH_DENY_MSG"),
                                PApplication.APP_TITLE,
                                JOptionPane.INFORMATION_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // Example: if PRODLEN_LOWER_RANGE were 200, a 350-base sequence is refused and a
            // 400-base one goes on.
            if (info.getSeqLength() < (2 * TilingPrimerParameters.PRODLEN_LOWER_RANGE)) {
                JOptionPane
                        .showMessageDialog(itsTopFrame, ADMSGBundle
                                .getValue("TILING_SEQ_LENGTH_SEARCH_DENY_MSG"),
                                PApplication.APP_TITLE,
                                JOptionPane.INFORMATION_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            repeatRegions = PApplication.itsSeqModule.getRepeatRegions(info
                    .getSeqNo());
            // isRepeat stays true only when the sequence has at least one repeat region.
            if (repeatRegions.size() <= 0)
                isRepeat = false;
        }
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

        // Built with 0 as its last argument; redoAnalysis builds the same dialog with 1.
        TilingPrimerSearchDlg primerSearchDlg = new TilingPrimerSearchDlg(
                itsTopFrame, isRepeat, ADFileBundle
                        .getValue("TILING_PRIMER_HELP_INDEX")
                        + ".htm", ADFileBundle
                        .getValue("TILING_PRIMER_ADV_HELP_INDEX"),
                0);

        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        try {
            int returnVal = primerSearchDlg.showDlg();
            if (returnVal == JOptionPane.OK_OPTION) {
                itsTopFrame.getStatusBar().setStatusBarLbl(
                        ADMSGBundle.getValue("STATUSBAR_TILING_PRIMER_SEARCH_MSG"));
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
                ReactionConditions reaction = itsTopFrame.getApp()
                        .getReactionConditions();
                // The progress message is the oligo name from the model placed between two
                // MenuBundle strings.
                SearchProgressModel progressModel = new SearchProgressModel(
                        "Primer");
                progressModel.setMessage(MenuBundle
                        .getValue("SUBSEQUENCE_WITH_NO")
                        + progressModel.getOligoName()
                        + MenuBundle.getValue("SEQ_FOUND"));
                TilingPrimerParameters primerParams = (TilingPrimerParameters) primerSearchDlg
                        .getParameters();
                // Receives the same selection, reaction conditions, table model, dialog parameters
                // and repeat regions, with 0 as its mode argument. It shares progressModel with
                // the SearchProgressDialog below.
                TilingPrimerSearchAnaMng primerSearchMngr = new TilingPrimerSearchAnaMng(
                        selectedSeqInfo, progressModel, reaction, resultTable
                                .getModel(), primerParams, repeatRegions,
                        0);
                SearchProgressDialog progDlg = new SearchProgressDialog(
                        itsTopFrame, progressModel, 2);
                primerSearchMngr.analyze();
                progDlg.showDlg();
                try {
                    // After a cancel, this thread pauses 500 ms before refreshing the sequence
                    // details; an interrupt only ends the pause early.
                    if (progDlg.isCanceled()) {
                        Thread.sleep(500);
                    }
                } catch (InterruptedException ie) {
                    //do nothing.
                }
                itsTopFrame.showSeqDetails();
            }
            // Runs whether or not the dialog returned OK, so the results view and the Ready status
            // are restored after a cancel as well.
            itsTopFrame.showResultsPerSeq();
            itsTopFrame.getStatusBar().setStatusBarLbl(
                    MSGBundle.getValue("READY"));
        } catch (com.braderen.common.general.exception.LocalizedException e) {
            // On a LocalizedException, the dialog's previous parameters are written back for the
            // first selected sequence before the message is shown.
            SelectedSeqInfo info = (SelectedSeqInfo) selectedSeqInfo.get(0);
            replaceParameter(primerSearchDlg.getPreviousSearchParameters(), info
                    .getSeqNo());
            JOptionPane.showMessageDialog(itsTopFrame, e.getBundleMessage(),
                    PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Stores params for seqNo through the search-parameters module, with 0 as the second argument.
     * Any failure is printed and swallowed, so the caller goes on to show its own message.
     */
    private void replaceParameter(TilingPrimerParameters params, int seqNo) {
        try {
            DBModuleFactory.getSearchParamsModule().add(seqNo,
                    0, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Redesigns primers for fragments of one master sequence. Every selected row must be a
     * fragment, share the first row's master number and show SEARCH_STATUS[3] in the primer
     * column; the first row that breaks a rule shows a message and ends the method. Repeat regions
     * come from the master sequence, and the dialog and analysis manager get 1 where search passes
     * 0.
     */
    public void redoAnalysis() {
        try {
            itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            boolean isRepeat = true;
            List repeatRegions = new ArrayList();
            JTable resultTable = itsTopFrame.getSearchStatusTable();
            List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
            // Set from the first selected row; every row in the loop must match it.
            int mSeqNo = -1;
            if (!selectedSeqInfo.isEmpty()) {
                SelectedSeqInfo info = (SelectedSeqInfo) selectedSeqInfo.get(0);
                String primerStatus;
                mSeqNo = info.getMSeqNo();
                // Only successfully searched fragments of one master sequence can be redesigned
                for (int iCount = 0; iCount < selectedSeqInfo.size(); iCount++) {
                    info = (SelectedSeqInfo) selectedSeqInfo.get(iCount);
                    primerStatus = (String) resultTable.getValueAt(info
                            .getTableIndex(),
                            GUIConstants.PRIMER_COLUMN_INDEX);

                    // Rows whose two numbers match are the ones search accepts; redesign refuses
                    // them.
                    if (info.getMSeqNo() == info.getSeqNo()) {
                        JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle
                                .getValue("TILING_PRIMER_REDESIGN_DENY_MSG"),
                                PApplication.APP_TITLE,
                                JOptionPane.INFORMATION_MESSAGE);
                        itsTopFrame
                                .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    if (info.getMSeqNo() != mSeqNo) {
                        JOptionPane
                                .showMessageDialog(itsTopFrame, ADMSGBundle
                                        .getValue("SELECETED_FRAG_INFO_MSG"),
                                        PApplication.APP_TITLE,
                                        JOptionPane.INFORMATION_MESSAGE);
                        itsTopFrame
                                .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    if (!primerStatus
                            .equals(IAppParameters.SEARCH_STATUS[3])) {
                        JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle
                                .getValue("TILING_REDESIGN_DENY_MSG"),
                                PApplication.APP_TITLE,
                                JOptionPane.INFORMATION_MESSAGE);
                        itsTopFrame
                                .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }

                }

                // info is the last row checked, and every row shares one master number, so this
                // fetches that master's repeat regions.
                repeatRegions = PApplication.itsSeqModule.getRepeatRegions(info
                        .getMSeqNo());
                if (repeatRegions.size() <= 0)
                    isRepeat = false;
            }
            itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
            TilingPrimerSearchDlg primerSearchDlg = new TilingPrimerSearchDlg(
                    itsTopFrame, isRepeat, ADFileBundle
                            .getValue("TILING_PRIMER_HELP_INDEX")
                            + ".htm", ADFileBundle
                            .getValue("TILING_PRIMER_ADV_HELP_INDEX"),
                    1);

            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // A LocalizedException from this call on goes to the catch, which only shows the
            // message; unlike search, nothing is saved back.
            int returnVal = primerSearchDlg.showDlg();
            if (returnVal == JOptionPane.OK_OPTION) {
                itsTopFrame.getStatusBar().setStatusBarLbl(
                        ADMSGBundle.getValue("STATUSBAR_TILING_PRIMER_SEARCH_MSG"));
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
                ReactionConditions reaction = itsTopFrame.getApp()
                        .getReactionConditions();
                SearchProgressModel progressModel = new SearchProgressModel(
                        "Primer");
                progressModel.setMessage(MenuBundle
                        .getValue("SUBSEQUENCE_WITH_NO")
                        + progressModel.getOligoName()
                        + MenuBundle.getValue("SEQ_FOUND"));
                TilingPrimerParameters primerParams = (TilingPrimerParameters) primerSearchDlg
                        .getParameters();
                TilingPrimerSearchAnaMng primerSearchMngr = new TilingPrimerSearchAnaMng(
                        selectedSeqInfo, progressModel, reaction, resultTable
                                .getModel(), primerParams, repeatRegions,
                        1);
                SearchProgressDialog progDlg = new SearchProgressDialog(
                        itsTopFrame, progressModel, 2);
                primerSearchMngr.analyze();
                progDlg.showDlg();
            }
            itsTopFrame.showResultsPerSeq();
            itsTopFrame.getStatusBar().setStatusBarLbl(
                    MSGBundle.getValue("READY"));
        } catch (com.braderen.common.general.exception.LocalizedException e) {
            JOptionPane.showMessageDialog(itsTopFrame, e.getBundleMessage(),
                    PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Asks for export settings, then runs fetchDataAndExport on a new thread while a ProgressDlg
     * shows progress over a 0-to-selection-count range. The worker marks the model done after
     * success and failure, and a failure also shows the localized message. If the dialog is not
     * confirmed, no model, progress dialog or thread is created.
     */
    public void export() {
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
        final ExportDlg exportDlg = new ExportDlg(itsTopFrame,
                0, ADFileBundle
                        .getValue("PRIMER_EXPORT_HELP_INDEX"));
        // Read before the dialog opens; it is final so the anonymous thread can use it.
        final List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();

        int rValue = exportDlg.showDlg();
        if (rValue != JOptionPane.OK_OPTION) {
            return;
        }

        final ProgressBarModel model = new ProgressBarModel(0, selectedSeqInfo
                .size());
        ProgressDlg progressDlg = new ProgressDlg(itsTopFrame, model,
                ADMenuBundle.getValue("EXPORT_PRIMER_TITLE"), true);

        Thread myThread = new Thread() {
            public void run() {
                try {
                    ExportInfo exportInfo = exportDlg.getExportInfo();
                    fetchDataAndExport(exportInfo, model, selectedSeqInfo);
                } catch (Exception e) {
                    model.setDone();
                    JOptionPane
                            .showMessageDialog(itsTopFrame, e
                                    .getLocalizedMessage(),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                    model.setDone();
                    e.printStackTrace();
                    return;
                }

                model.setDone();
            }
        };
        // The worker is started before showDlg, so the export is already under way when the
        // progress dialog appears.
        myThread.start();
        progressDlg.showDlg();
    }

    /**
     * Exports the primer results of the selected sequences.
     * 
     * @param exportInfo       ExportInfo
     * @param model            ProgressBarModel
     * @param selectedSeqInfo  List
     * @throws Exception       Exception
     */
    protected void fetchDataAndExport(ExportInfo exportInfo,
            ProgressBarModel model, List selectedSeqInfo) throws Exception {
        // Decides, for every batch, between getExportRS and getAllExportRS.
        boolean isBestOligo = exportInfo.getExportOutputInfo()
                .isExportBestOligo();
        Export export = new Export(itsTopFrame, exportInfo.getExportOutputInfo(),
                exportInfo.getHeaderList(), model);

        List seqAttrList = exportInfo.getParamsList(new Integer(
                ExportDlg.SEQ_PARAM));
        List primerAttrList = exportInfo.getParamsList(new Integer(
                ExportDlg.PRIMER_PARAM));
        // Exported columns are the sequence attributes followed by the primer attributes.
        List propertyList = new ArrayList();
        propertyList.addAll(seqAttrList);
        propertyList.addAll(primerAttrList);

        // Error rows and not-searched rows carry only the sequence attributes plus one literal
        // text column.
        List errorList = new ArrayList();
        errorList.addAll(seqAttrList);
        errorList.add(" Error ");

        List notperfomedList = new ArrayList();
        notperfomedList.addAll(seqAttrList);
        notperfomedList.add(" 'Primer " + MSGBundle.getValue("NOT_SEARCHED")
                + "'");
        ResultSet rs = null;
        List seqInfoList = new ArrayList();
        List seqInfoErrorList = new ArrayList();
        List seqInfoNotPerfomedList = new ArrayList();
        String strSearchStatus;

        // Each selected sequence lands in exactly one list, by the text in its primer status
        // column: SEARCH_STATUS[3] goes to errors, SEARCH_STATUS[0] goes to not performed, and
        // anything else goes to normal export. Example: rows showing [0], [2] and [3] send one
        // sequence number to each list.
        for (Iterator itr = selectedSeqInfo.iterator(); itr.hasNext();) {
            SelectedSeqInfo info = (SelectedSeqInfo) itr.next();
            strSearchStatus = (String) itsTopFrame.getSearchStatusTable()
                    .getModel().getValueAt(info.getTableIndex(),
                            GUIConstants.PRIMER_COLUMN_INDEX);
            if (strSearchStatus
                    .equals(IAppParameters.SEARCH_STATUS[3])) {
                seqInfoErrorList.add(info.getSeqNoObj());
            } else if (strSearchStatus
                    .equals(IAppParameters.SEARCH_STATUS[0])) {
                seqInfoNotPerfomedList.add(info.getSeqNoObj());
            } else {
                seqInfoList.add(info.getSeqNoObj());
            }
        }

        if (seqInfoList.size() > 0) {
            // Export in batches of 100 sequences
            for (int i = 0; i < seqInfoList.size()
                    && !model.isIntrupted(); i = i + 100) {
                List subseqInfoList = new ArrayList();
                // Example: 250 sequences give batches 0–99, 100–199 and 200–249, with min keeping
                // the last sublist in range. The loop also stops between batches once the model
                // reports an interruption.
                subseqInfoList.addAll(seqInfoList.subList(i, Math.min(i + 100,
                        seqInfoList.size())));
                if (isBestOligo)
                    rs = DBModuleFactory.getExpPrimerModule().getExportRS(
                            propertyList, subseqInfoList);
                else
                    rs = DBModuleFactory.getExpPrimerModule().getAllExportRS(
                            propertyList, subseqInfoList);

                export.exportProps(rs);
            }
        }

        // The error and not-performed groups are each fetched in a single query without batching,
        // and are written after the normal results.
        if (seqInfoErrorList.size() > 0) {
            rs = DBModuleFactory.getExpPrimerModule().getExportErrorRS(
                    errorList, seqInfoErrorList);
            export.exportSearchMessage(rs);
        }

        if (seqInfoNotPerfomedList.size() > 0) {
            rs = DBModuleFactory.getExpPrimerModule().getExportNotPerfRS(
                    notperfomedList, seqInfoNotPerfomedList);
            export.exportSearchMessage(rs);
        }

        // Called even when all three lists are empty.
        export.exportComplete();
    }

    public void generateReport() {

    }

}
