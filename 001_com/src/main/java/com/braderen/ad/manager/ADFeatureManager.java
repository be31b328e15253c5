/*
 * Replaces the inherited search and delete actions with SNP handling for the sequences chosen in
 * the frame's search status table. Search opens a dialog for new SNPs, stores them through the
 * sequence feature module, records a selection for each, and writes "Selected" into the table's
 * SNP status column. Delete tallies each chosen sequence's status, asks whether to remove only the
 * selected SNP or all SNPs, and hands each sequence to deleteSelectedSNP or deleteAllSNP. The
 * stored SNP status and the table's status cell are updated together and hold "Selected", "Not
 * selected" or an empty string.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.sequence.manager.FeatureManager;
import com.braderen.oligoproject.snp.gui.MultipleSNPAddDlg;
import com.braderen.oligoproject.snp.gui.SNPDeletePanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;

import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ADFeatureManager extends FeatureManager {

    public ADFeatureManager(TopFrame topFrame) {
        super(topFrame);
    }

    @Override
    public void search() {
        addSNPAction();
    }

    // Adds the SNPs entered for the selected sequences and marks each one as selected
    private void addSNPAction() {
        JTable table = itsTopFrame.getSearchStatusTable();
        // The row selection is captured before the dialog opens so it can be restored after the
        // status cells change.
        int[] selectedRow = table.getSelectedRows();
        itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
        itsTopFrame.setSelectedSeqTab(1);
        List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        MultipleSNPAddDlg multipleAddDlg;
        multipleAddDlg = new MultipleSNPAddDlg(itsTopFrame, selectedSeqInfo, ADFileBundle.getValue("ADDSNP_HELP_INDEX") + ".htm");
        // Only a return of 0 from the dialog goes on to write anything; any other value leaves the
        // database and table as they were.
        if (multipleAddDlg.showDlg() == 0) {
            List snpList = multipleAddDlg.getSnpList();
            try {
                if (!snpList.isEmpty()) {
                    SeqFeatureModule seqFeatureModule =
                        DBModuleFactory.getSeqFeatureModule();
                    seqFeatureModule.addFeatures(snpList);
                    // SNP i is paired with selected sequence i by position. An SNP list longer
                    // than selectedSeqInfo raises IndexOutOfBoundsException here. The catch prints
                    // it after the earlier pairs are already written.
                    for (int i = 0; i < snpList.size(); i++) {
                        SelectedSeqInfo selectedSeq = (SelectedSeqInfo) selectedSeqInfo.get(i);
                        SeqFeature sFeature = (SeqFeature) snpList.get(i);
                        int featureNo = sFeature.getFeatureNo();
                        seqFeatureModule.addFeatureSelection(
                            selectedSeq.getSeqNo(), featureNo, 6);
                        seqFeatureModule.updateSnpStatus(sFeature.getSeqNo(), "Selected");
                        table.getModel().setValueAt(
                            "Selected", selectedSeq.getTableIndex(),
                            GUIConstants.SNPSTATUS_COLUMN_INDEX);
                    }
                }
                // These three calls run whenever the dialog is confirmed, including when the SNP
                // list is empty. They restore the rows, disable SNP editing and refresh the
                // per-sequence results.
                itsTopFrame.setSelectedRows(selectedRow);
                itsTopFrame.disableSnp();
                itsTopFrame.showResultsPerSeq();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void delete() {
        deleteSNPAction();
    }

    private void deleteSNPAction() {
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
        itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
        List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        // With no sequence chosen, no dialog is shown and nothing changes.
        if (selectedSeqInfo.isEmpty())
            return;
        int selectedSeqNo = 0;
        int notSelectedSeqNo = 0;
        int notInputSeqNo = 0;
        int seqNo = 0;
        // The status is trimmed before comparing. A blank cell means no SNP was entered.
        // "Selected" and any other text both add to seqNo, which counts sequences that have some
        // SNP status.
        for (Iterator it = selectedSeqInfo.iterator(); it.hasNext(); ) {
            SelectedSeqInfo selectedSeq = (SelectedSeqInfo) it.next();
            String snpStatus =
                ( (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(selectedSeq.
                getTableIndex(), GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim();
            if (snpStatus.equals("")) {
                notInputSeqNo++;
            }
            else if (snpStatus.equals("Selected")) {
                selectedSeqNo++;
                seqNo++;
            }
            else {
                notSelectedSeqNo++;
                seqNo++;
            }
        }
        boolean enableSelectedSNPButton = true;
        // The option to delete only selected SNPs is disabled when every sequence with a status is
        // unselected. This includes when none has a status (0 == 0). Example: statuses "", "Not
        // selected", "Not selected" give seqNo 2 and notSelectedSeqNo 2, so it is disabled.
        // Changing one to "Selected" gives 3 against 2, so it is enabled.
        if (seqNo == notSelectedSeqNo) {
            enableSelectedSNPButton = false;
        }
        SNPDeletePanel snpDeletePanel =
            new SNPDeletePanel(enableSelectedSNPButton, false);
        int ret = JOptionPane.showConfirmDialog(itsTopFrame, snpDeletePanel, MenuBundle.
            getValue("DELETE_SNP_TITLE"),
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // In Swing, OK_OPTION and YES_OPTION share the value 0, so this is the Yes answer of the
        // YES_NO dialog.
        if (ret == JOptionPane.OK_OPTION) {
            int currentSeqNo;
            for (Iterator it = selectedSeqInfo.iterator(); it.hasNext(); ) {
                SelectedSeqInfo selectedSeq = (SelectedSeqInfo) it.next();
                currentSeqNo = selectedSeq.getSeqNo();
                // In selected-only mode, sequences whose cell is not "Selected" are skipped.
                // Otherwise every chosen sequence loses all its SNPs whatever its status.
                if (snpDeletePanel.isDeletSelectedSNP()) {
                    if ( ( (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
                        selectedSeq.
                        getTableIndex(), GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim().equals(
                        "Selected")) {
                        deleteSelectedSNP(currentSeqNo, selectedSeq);
                    }
                }
                else {
                    deleteAllSNP(currentSeqNo, selectedSeq);
                }
            }
            // Results are refreshed once, after all sequences are processed.
            itsTopFrame.showResultsPerSeq();
        }

    }

    /**
     * Removes every feature stored for the sequence and clears both the stored status and the
     * table cell. It also empties the inherited feature table model and notifies its listeners,
     * blanks the SNP panel fields and disables SNP editing. Any exception is printed and the
     * remaining steps are skipped.
     */
    protected void deleteAllSNP(int currentSeqNo, SelectedSeqInfo selectedSeq) {
        try {
            SelectedSeqInfo seq = selectedSeq;
            SeqFeatureModule seqFeatureModule =
                DBModuleFactory.getSeqFeatureModule();
            seqFeatureModule.delete(currentSeqNo);
            seqFeatureModule.updateSnpStatus(currentSeqNo, "");
            itsTopFrame.getSearchStatusTable().getModel().setValueAt("", seq.getTableIndex(),
                GUIConstants.SNPSTATUS_COLUMN_INDEX);
            ((PDefaultTableModel) itsTableModel).getDataVector().removeAllElements();
            ((PDefaultTableModel) itsTableModel).fireTableDataChanged();
            SnpPanel snpPanel = itsTopFrame.getSnpPanel();
            JTextField tf = snpPanel.getMutantBaseTxtField();
            tf.setText("");
            tf = snpPanel.getSnpPositionTxtField();
            tf.setText("");
            itsTopFrame.disableSnp();
        }
        catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void deleteSelectedSNP(int currentSeqNo, SelectedSeqInfo selectedSeq) {
        try {
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
            itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
            SelectedSeqInfo seq = selectedSeq;
            SnpPanel snpPanel = itsTopFrame.getSnpPanel();
            JTextField tf = snpPanel.getMutantBaseTxtField();
            tf.setText("");
            tf = snpPanel.getSnpPositionTxtField();
            tf.setText("");
            SeqFeatureModule seqFeatureModule =
                DBModuleFactory.getSeqFeatureModule();
            List selectedFeatures = seqFeatureModule.getSelectedFeatures(seq.getSeqNo());
            // Only the first selected feature is deleted. If the sequence has none, get(0) throws,
            // nothing is deleted, and the catch prints the error.
            SeqFeature snpSelectedFeature = (SeqFeature) selectedFeatures.get(0);
            seqFeatureModule.deleteFeature(currentSeqNo, snpSelectedFeature.getFeatureNo());
            List featureTable = seqFeatureModule.getDataVector(currentSeqNo);
            // The features left after the deletion decide the new status. Any remaining feature
            // gives "Not selected". None gives an empty status, the same state deleteAllSNP
            // leaves.
            if (featureTable.size() != 0) {
                seqFeatureModule.updateSnpStatus(currentSeqNo, "Not selected");
                itsTopFrame.getSearchStatusTable().getModel().setValueAt("Not selected",
                    seq.getTableIndex(), GUIConstants.SNPSTATUS_COLUMN_INDEX);
            }
            else {
                seqFeatureModule.updateSnpStatus(currentSeqNo, "");
                itsTopFrame.getSearchStatusTable().getModel().setValueAt("", seq.getTableIndex(),
                    GUIConstants.SNPSTATUS_COLUMN_INDEX);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
