/*
 * Manages the SNP features of the sequences chosen in the top frame. It loads a sequence's SNPs
 * into the SNP panel's table and records which one is selected through the sequence-feature
 * database module. It keeps the SNP status column of the search status table in step, writing
 * "Selected", "Not selected" or "" there. Most operations act on the first entry of the frame's
 * selected-sequence list, while overLookSnp and addFeatureSel walk the whole list. Feature numbers
 * taken from the panel table come from view column 3, and rows are located by getRowOfSelFeature.
 * Database changes are made before the matching status cell is written, and a frame refresh
 * follows.
 */
package com.braderen.oligoproject.sequence.manager;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.snp.gui.SNPAddDlg;
import com.braderen.oligoproject.snp.gui.SNPDeletePanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class FeatureManager extends AbstractManager {
    /**
     * Upper bound on how many in-use SNPs getSnpDeleteAllMsg names before it appends " ..."; with
     * 1, only the first is shown.
     */
    public static final int MAX_SNP_NO = 1;
    /**
     * Its getNextState value decides in overLookSnp whether each selected sequence's SNP is
     * unselected (1) or selected (any other value); updateState advances it after the batch.
     */
    protected PToggleBtn itsOverLookSnpTglBtn = new PToggleBtn("");
    /**
     * Bound by setAction to the SNP panel's select and unselect buttons; both are created disabled
     * in init.
     */
    private Action itsSelectSnpAction;
    private Action itsUnselectSnpAction;
    /**
     * Search status table whose SNP status column mirrors the database status. The no-argument
     * selectSnp and unselectSnp re-read it from the frame before writing, while setSeqInfoTable
     * can replace it.
     */
    private JTable itsSeqInfoTable;    private int itsLastSelRow = -1;

    public PToggleBtn getOverLookSnpBtn() {
        return itsOverLookSnpTglBtn;
    }    public void overLookSnp() {
        // The state is read once before the loop, so every sequence gets the same operation.
        // Sequences whose status cell is blank after trimming are skipped; "" is the value written
        // when a sequence has no SNP left. The results view is rebuilt once, at the end.
        int state = itsOverLookSnpTglBtn.getNextState();
        Iterator it = itsTopFrame.getSelectedSeqInfo().iterator();
        while (it.hasNext()) {
            SelectedSeqInfo ssi = (SelectedSeqInfo) it.next();
            final String value = (String) itsTopFrame.getSearchStatusTable().getModel()
                    .getValueAt(ssi.getTableIndex(),
                            com.braderen.oligoproject.general.gui.GUIConstants.SNPSTATUS_COLUMN_INDEX);
            if(value.trim().equals("")) {
                continue;
            }
            if (state == 1) { //unselect snp
                unselectSnp(ssi);
            } else {//select snp
                selectSnp(ssi);
            }
        }
        itsOverLookSnpTglBtn.updateState();
        itsTopFrame.showResultsPerSeq();
    }

    private void unselectSnp(SelectedSeqInfo ssi) {
        // The base and position fields are cleared first, so they end empty even when no selection
        // row is deleted below.
        final SnpPanel snpPanel = itsTopFrame.getSnpPanel();
        final JTable table = snpPanel.getTable();
        snpPanel.getMutantBaseTxtField().setText("");
        snpPanel.getSnpPositionTxtField().setText("");
        DBModuleFactory.getSnpModuleInstance();
        final SeqFeatureModule seqFeatureModule = DBModuleFactory.getSeqFeatureModule();
        // With no rows in the panel model, load refills it from the first selected sequence, which
        // may not be ssi, before the row lookup.
        if (itsTableModel.getRowCount() == 0) {
            load();
        }
        final int seqNo = ssi.getSeqNo();
        final int rowNo = ssi.getTableIndex();
        // getRowOfSelFeature is called before feat.getFeatureNo(), so a null feature gives row 0
        // there.
        final SeqFeature feat=seqFeatureModule.getLastSelectedFeature(seqNo);
        int row=getRowOfSelFeature(feat);
        // A missing last-selected feature gives feature number 0, and then no selection row is
        // deleted; the status still becomes "Not selected" in both the database and the search
        // table.
        final int featureNo = feat == null ? 0 : feat.getFeatureNo();
        seqFeatureModule.updateSnpStatus(seqNo, "Not selected");
        if (feat != null) {
            seqFeatureModule.deleteFeatureSelection(seqNo, featureNo, 6);
        }

        // rowNo is ssi's own row in the search status table, unrelated to the panel row.
        itsSeqInfoTable.getModel().setValueAt("Not selected", rowNo,
                com.braderen.oligoproject.general.gui.GUIConstants.SNPSTATUS_COLUMN_INDEX);
        snpPanel.getUnselectBtn().setEnabled(false);
        itsTopFrame.updateViewSeqDetails();
    }

    private void selectSnp(SelectedSeqInfo ssi) {
        try {
            final SnpPanel snpPanel = itsTopFrame.getSnpPanel();
            final int seqNo = ssi.getSeqNo();
            int row = 0;
            int rowNo = ssi.getTableIndex();
            final SeqFeatureModule seqFeatureModule = DBModuleFactory.
                    getSeqFeatureModule();
            // The panel model is reloaded with this sequence's rows every time, so the row indexes
            // below refer to ssi's data, not to what the panel showed before.
            Vector data = seqFeatureModule.getDataVector(seqNo);
            ((PDefaultTableModel) itsTableModel).setModel(data);

            int featureNo;
            final SeqFeature feat = seqFeatureModule.getLastSelectedFeature(
                    seqNo);
            // Without a recorded selection the first row is chosen by default. For example, if row
            // 0 holds feature 7, row 0 is highlighted and feature 7 is recorded.
            if (feat == null) {
                row = 0;
                featureNo = Integer.parseInt(itsTableModel.getValueAt(row, 3).
                                             toString());
            } else {
                // If the recorded feature is not among the reloaded rows, getRowOfSelFeature falls
                // back to row 0 while featureNo keeps the recorded number.
                row = getRowOfSelFeature(feat);
                featureNo = feat.getFeatureNo();
            }
            // Any exception up to this point ends the method in the catch below, before the panel,
            // the database or the status cell is touched.
            String base = itsTableModel.getValueAt(row, 1).toString();
            String loc = itsTableModel.getValueAt(row, 2).toString();
            snpPanel.getTable().setRowSelectionInterval(row, row);
            snpPanel.getMutantBaseTxtField().setText(base);
            snpPanel.getSnpPositionTxtField().setText(loc);
            snpPanel.getUnselectBtn().setEnabled(true);
            // The same constant 6 is passed as the last argument to every addFeatureSelection and
            // deleteFeatureSelection call in this class.
            seqFeatureModule.addFeatureSelection(seqNo, featureNo, 6);
            seqFeatureModule.updateSnpStatus(seqNo, "Selected");
            itsSeqInfoTable.getModel().setValueAt("Selected", rowNo,
                    com.braderen.oligoproject.general.gui.GUIConstants.
                                                SNPSTATUS_COLUMN_INDEX);
            itsTopFrame.updateViewSeqDetails();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public FeatureManager(TopFrame mainFrame) {
        super(mainFrame);
        // The status table is captured once here; the no-argument select and unselect methods
        // later re-read it from the frame.
        itsSeqInfoTable = mainFrame.getSearchStatusTable();
        init();
    }    public int getRowOfSelFeature(SeqFeature feat){
        // Linear search of the panel model for the row whose view column 3 parses to feat's
        // feature number; the first match wins. It returns 0 on no match, on an empty model, or
        // when an exception is caught (null feat, an unparsable cell), so 0 means either the first
        // row or not found.
        try{
            for (int i = 0; i < itsTableModel.getRowCount(); i++) {
                final int featureNo = Integer.parseInt(itsTableModel.getValueAt(i, 3).
                                                       toString());
                if(feat.getFeatureNo() == featureNo)
                    return i;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    private void init() {
        Vector columns = new Vector();
        columns.add(" # ");
        columns.add(MenuBundle.getValue("SNP_BASE_COLUMN"));
        columns.add(MenuBundle.getValue("SNP_POS_COLUMN"));

        final Vector rows = new Vector();

        // Column 0 is a computed 1-based row number, not stored data, so view columns 1 to 3 read
        // stored columns 0 to 2. The feature number lives in stored column 2 and is reachable only
        // as view column 3. For example, getValueAt(4, 0) returns "5", and getValueAt(4, 3)
        // returns stored element 2 of row 4.
        itsTableModel = new PDefaultTableModel(rows, columns) {
            public Object getValueAt(int row, int column) {
                switch (column) {
                    case 0:
                        return new String( (row + 1) + "");
                    case 1:
                    case 2:
                    case 3:
                        return super.getValueAt(row, column - 1);
                    default:
                        return super.getValueAt(row, column);
                }
            }
        };

        // Each action runs the matching no-argument method and then refreshes the sequence details
        // view.
        itsSelectSnpAction = new AbstractAction(MenuBundle.getValue(
                "SELECT_SNP_BTN")) {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                selectSnp();
                itsTopFrame.updateViewSeqDetails();

            }
        };

        itsUnselectSnpAction = new AbstractAction(MenuBundle.getValue(
                "UNSELECT_SNP_BTN")) {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                unselectSnp();
                itsTopFrame.updateViewSeqDetails();

            }
        };
        itsSelectSnpAction.setEnabled(false);
        itsUnselectSnpAction.setEnabled(false);
    }

    final void selectSnp() {
        // Acts only on the first selected sequence and on the row highlighted in the panel table.
        // With no highlighted row (-1), nothing changes.
        final SnpPanel snpPanel = itsTopFrame.getSnpPanel();
        itsSeqInfoTable = itsTopFrame.getSearchStatusTable();
        final JTable table = snpPanel.getTable();
        // Requires a non-empty selected-sequence list, since get(0) is read here.
        final SelectedSeqInfo ssi = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
        final int seqNo = ssi.getSeqNo();
        final int selectRow = table.getSelectedRow();
        if (selectRow != -1) {
            String featureNo = itsTableModel.getValueAt(selectRow, 3).toString();
            String base = itsTableModel.getValueAt(selectRow, 1).toString();
            String loc = itsTableModel.getValueAt(selectRow, 2).toString();
            snpPanel.getTable().setRowSelectionInterval(selectRow, selectRow);
            snpPanel.getMutantBaseTxtField().setText(base);
            snpPanel.getSnpPositionTxtField().setText(loc + "");
            snpPanel.getUnselectBtn().setEnabled(true);

            // A feature number that doesn't parse is silently left as 0, and that 0 is still
            // recorded as the selection.
            int featureno=0;
            try{
                featureno = Integer.parseInt(featureNo);
            }catch(Exception e){
            }
            if (!itsTopFrame.getSelectedSeqInfo().isEmpty()) {
                final SeqFeatureModule seqFeatureModule = DBModuleFactory.
                        getSeqFeatureModule();
                final int rowNo = ssi.getTableIndex();
                seqFeatureModule.addFeatureSelection(seqNo, featureno, 6);
                seqFeatureModule.updateSnpStatus(seqNo, "Selected");
                itsSeqInfoTable.getModel().setValueAt("Selected", rowNo,
                        com.braderen.oligoproject.general.gui.GUIConstants.
                        SNPSTATUS_COLUMN_INDEX);
            }
        }
    }

    /**
     * Clears the text fields even when no sequence is selected. With no highlighted row, the last
     * selected feature of the sequence is used.
     */
    final void unselectSnp() {
        final SnpPanel snpPanel = itsTopFrame.getSnpPanel();
        itsSeqInfoTable = itsTopFrame.getSearchStatusTable();
        final JTable table = snpPanel.getTable();
        snpPanel.getMutantBaseTxtField().setText("");
        snpPanel.getSnpPositionTxtField().setText("");
        if (!itsTopFrame.getSelectedSeqInfo().isEmpty()) {
            final SeqFeatureModule seqFeatureModule = DBModuleFactory.
                    getSeqFeatureModule();
            final SelectedSeqInfo ssi = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
            final int seqNo = ssi.getSeqNo();
            final int rowNo = ssi.getTableIndex();
            final int selRow = snpPanel.getTable().getSelectedRow();
            int featureNo=0;
            try{
                // A null last-selected feature or an unparsable cell is swallowed by the empty
                // catch, leaving featureNo at 0, which is still passed to deleteFeatureSelection.
                featureNo = selRow == -1
                        ? seqFeatureModule.getLastSelectedFeature(seqNo).getFeatureNo()
                        : Integer.parseInt(itsTableModel.getValueAt(selRow, 3).
                                             toString());
            }catch(Exception e){
            }
            seqFeatureModule.updateSnpStatus(seqNo, "Not selected");
            seqFeatureModule.deleteFeatureSelection(seqNo, featureNo, 6);

            itsSeqInfoTable.getModel().setValueAt("Not selected", rowNo,
                    com.braderen.oligoproject.general.gui.GUIConstants.
                                                SNPSTATUS_COLUMN_INDEX);
            snpPanel.getUnselectBtn().setEnabled(false);
        }

    }

    public void delete() {
        deleteSNPAction();
    }

    public void clearResults() {
        ( (PDefaultTableModel) itsTableModel).deleteAllRows();
        final SnpPanel snpPanel = itsTopFrame.getSnpPanel();
        snpPanel.getMutantBaseTxtField().setText("");
        snpPanel.getSnpPositionTxtField().setText("");
    }

    public void deleteAll() {

    }

    public void export() {

    }

    public void setAction() {
        final SnpPanel snpPanel = itsTopFrame.getSnpPanel();
        // The mnemonics are set after setAction, because setAction reconfigures the button from
        // the action's properties, which include the mnemonic.
        snpPanel.getSelectBtn().setAction(itsSelectSnpAction);
        snpPanel.getSelectBtn().setMnemonic(KeyEvent.VK_S);
        snpPanel.getUnselectBtn().setAction(itsUnselectSnpAction);
        snpPanel.getUnselectBtn().setMnemonic(KeyEvent.VK_U);
    }

    public void load(){
        // Rebuilds the panel for the first selected sequence. It reloads that sequence's rows and
        // finds the row of its last recorded selection (row 0 when there is none). It then
        // branches on the status held in SelectedSeqInfo rather than on the search table cell.
        final SnpPanel snpPanel = itsTopFrame.getSnpPanel();
        snpPanel.getMutantBaseTxtField().setText("");
        snpPanel.getSnpPositionTxtField().setText("");
        SelectedSeqInfo ssi = ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0));
        final SeqFeatureModule seqFeatureModule = DBModuleFactory.
                getSeqFeatureModule();
        Vector data = seqFeatureModule.getDataVector(ssi.getSeqNo());
        ((PDefaultTableModel)itsTableModel).setModel(data);
        int selrow=0;

        final SeqFeature feat=seqFeatureModule.getLastSelectedFeature(ssi.
                getSeqNo());
        if(feat != null)
            selrow=this.getRowOfSelFeature(feat);
        final String snpStatus = ssi.getSnpStatus();
        // "Selected" fills the fields through updateSnpPanel. "Not selected" highlights the
        // remembered row without filling the fields and disables unselect. Any other status, such
        // as "", disables the panel before the final no-argument setEnabled call.
        if(snpStatus.equals("Selected")){
            if(selrow > -1){
                this.updateSnpPanel(selrow);
            }
        }else if(snpStatus.equals("Not selected")){
                // addRowSelectionInterval extends the table's current selection rather than
                // replacing it.
                snpPanel.getTable().addRowSelectionInterval(selrow,selrow);
                snpPanel.getUnselectBtn().setEnabled(false);
        }else{
            snpPanel.setEnabled(false);
        }
        snpPanel.setEnabled();
    }    public void updateSnpPanel(int selectedRow){
        // Fills the panel from the first entry of the sequence's selected-feature list, passing
        // its bases and start position with selectedRow. With an empty list, the panel is left as
        // is.
        final SelectedSeqInfo ssi = ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0));
        final int seqNo=ssi.getSeqNo();
        final SeqFeatureModule seqFeatureModule = DBModuleFactory.
                getSeqFeatureModule();
        final List ll=seqFeatureModule.getSelectedFeatures(seqNo);
        if(!ll.isEmpty()){
            final SeqFeature selFeat = (SeqFeature)ll.get(0);
            itsTopFrame.getSnpPanel().setSnpPosAndBase(selectedRow,selFeat.getFeatureBases(),selFeat.getStartPos());
        }

    }

    public void search() {
        addSNPAction();
    }

    private void deleteSNPAction() {
            // The tabs are switched before the emptiness check, so the SNP tab is shown even when
            // nothing is selected and the method returns.
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
            itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
            List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
            if (selectedSeqInfo.isEmpty())
                return;
            SelectedSeqInfo selectedSeq = (SelectedSeqInfo)
                                          selectedSeqInfo.get(0);
            final String snpStatus = (String)itsTopFrame.getSearchStatusTable().getModel()
                    .getValueAt(selectedSeq.getTableIndex(),
                                GUIConstants.SNPSTATUS_COLUMN_INDEX);
            // snpSelected is false only for the exact text "Not selected", so "Selected" and ""
            // both count as selected. oneSnpExits is true only when the panel table has exactly
            // one row. Both flags are passed to SNPDeletePanel.
            boolean snpSelected = true;
            if (snpStatus.equals("Not selected")) {
                snpSelected = false;
            }
            boolean oneSnpExits = false;
            if (itsTopFrame.getSnpPanel().getTable().getRowCount() == 1) {
                oneSnpExits = true;
            }

            final SNPDeletePanel snpDeletePnl = new SNPDeletePanel(snpSelected,
                    oneSnpExits);
            if (JOptionPane.showConfirmDialog(itsTopFrame, snpDeletePnl,
                                              MenuBundle.getValue(
                    "DELETE_SNP_TITLE"),
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) == JOptionPane.
                YES_OPTION) {
                final int seqNo = selectedSeq.getSeqNo();


                // The panel's choice decides between removing the recorded selected SNP and
                // removing every SNP of the sequence. The results view is rebuilt either way, even
                // when a nested in-use prompt is declined.
                if (snpDeletePnl.isDeletSelectedSNP()) {
                    deleteSelectedSNP(seqNo);
                } else {
                    deleteAllSNP(seqNo);
                }
                itsTopFrame.showResultsPerSeq();

            }
    }

    private void deleteAllSNP(int seqNo) {
        try {
            // Only the table index of the first selected sequence is taken from here; the database
            // calls use the seqNo argument.
            SelectedSeqInfo selectedSeq = (SelectedSeqInfo)
                                          itsTopFrame.getSelectedSeqInfo().get(
                    0);
            final SeqFeatureModule seqFeatureModule = DBModuleFactory.
                    getSeqFeatureModule();
            boolean deleteSnp = false;
            // When any feature of the sequence is in use, a second confirmation lists the usage
            // list read right after the check, and declining it changes nothing. With no feature
            // in use, deletion proceeds without a further prompt.
            if (seqFeatureModule.isFeatureUsed(seqNo)) {
                List deleteList = seqFeatureModule.getFeatureUsageList();
                if (JOptionPane.showConfirmDialog(itsTopFrame,
                                                  getSnpDeleteAllMsg(
                        deleteList),
                                                  MenuBundle.getValue(
                        "DELETE_SNP_TITLE"),
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE) ==
                    JOptionPane.YES_OPTION) {
                    deleteSnp = true;
                }
            } else {
                deleteSnp = true;
            }
            if (deleteSnp) {
                /*
                 1. Delete all SNPs
                 2. Set "" for SnpStatus in search status table
                 3. Delete all from SnpPanel table
                 */
                seqFeatureModule.deleteAllFeatureType(seqNo, "Snp");
                // The status cell is blanked, the value overLookSnp skips.
                itsSeqInfoTable.getModel().setValueAt("",
                        selectedSeq.getTableIndex(),
                        GUIConstants.SNPSTATUS_COLUMN_INDEX);
                ((PDefaultTableModel) itsTableModel).getDataVector().
                        removeAllElements();
                ((PDefaultTableModel) itsTableModel).fireTableDataChanged();
                final SnpPanel snpPanel = itsTopFrame.getSnpPanel();
                snpPanel.getMutantBaseTxtField().setText("");
                snpPanel.getSnpPositionTxtField().setText("");
                itsTopFrame.disableSnp();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    String getSnpDeleteMsg() {
        // Fixed text shown by deleteSelectedSNP when the SNP to delete is in use.
        StringBuffer msgBuff = new StringBuffer(
                "The selected SNP is in use.\n Do you still want to delete?");

        return msgBuff.toString();
    }

    String getSnpDeleteAllMsg(List featureList) {
        StringBuffer snpsBuffer = new StringBuffer();
        SeqFeature tmpFeature;
        // With MAX_SNP_NO at 1 and features (A, 120) and (G, 300), snpsBuffer becomes " A / 120
        // ...", and the message starts "Some SNPs {  A / 120  ... } are in use". An empty list
        // gives "Some SNPs {  } are in use".
        for (int i = 0; i < featureList.size() && i < MAX_SNP_NO; i++) {
            tmpFeature = (SeqFeature) featureList.get(i);
            snpsBuffer.append(" ").append(tmpFeature.getFeatureBases()).append(
                    " / ").append(tmpFeature.getStartPos()).append(" ");
        }
        if (featureList.size() > MAX_SNP_NO) {
            snpsBuffer.append(" ...");
        }
        StringBuffer msgBuff = new StringBuffer("Some SNPs { ");
        msgBuff.append(snpsBuffer.toString()).append(
                " } are in use \n Do u still want to delete.");

        return msgBuff.toString();
    }

    /**
     * Deletes the SNP recorded as selected in the database. The row removed from the panel is the
     * row of that same SNP.
     */
    private void deleteSelectedSNP(int seqNo) {
        try {
            // Repeats the tab switch already done by deleteSNPAction.
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
            itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
            SelectedSeqInfo selectedSeq = (SelectedSeqInfo)
                                          itsTopFrame.getSelectedSeqInfo().get(
                    0);
            SnpPanel snpPanel = itsTopFrame.getSnpPanel();
            snpPanel.getMutantBaseTxtField().setText("");
            snpPanel.getSnpPositionTxtField().setText("");
            final SeqFeatureModule seqFeatureModule = DBModuleFactory.
                    getSeqFeatureModule();

            // The SNP to delete is the first entry of the selected-feature list. An empty list
            // throws here, and the catch ends the method with nothing deleted. The caller passes
            // the first selected sequence's number as seqNo, so both numbers agree.
            List snpList = seqFeatureModule.getSelectedFeatures(selectedSeq.
                    getSeqNo());
            SeqFeature selSNP = (SeqFeature) snpList.get(0);
            int snpNo = selSNP.getFeatureNo();
            boolean deleteSnp = false;
            if (seqFeatureModule.isFeatureUsed(seqNo, snpNo)) {
                if (JOptionPane.showConfirmDialog(itsTopFrame, getSnpDeleteMsg(),
                                                  MenuBundle.getValue(
                        "DELETE_SNP_TITLE"),
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE) ==
                    JOptionPane.YES_OPTION) {
                    deleteSnp = true;
                }
            } else {
                deleteSnp = true;
            }
            if (deleteSnp) {
                /*
                  1. delete it from DB.
                  2. set "Not selected" for search status in table,
                     or "" when no SNP is left.
                  3. delete the row from SnpPanel table.
              */
                seqFeatureModule.deleteFeature(seqNo, snpNo);

                // The row count is read before the panel model changes, so a count above 1 is
                // taken to mean other SNPs remain. In that case only the deleted SNP's row is
                // removed, located by feature number (row 0 if not found). With a single row, the
                // status becomes "" in the database and the table, the model is emptied and the
                // SNP controls are disabled.
                if (itsTableModel.getRowCount() > 1) {
                    seqFeatureModule.updateSnpStatus(seqNo, "Not selected");
                    itsSeqInfoTable.getModel().setValueAt("Not selected",
                            selectedSeq.getTableIndex(),
                            GUIConstants.SNPSTATUS_COLUMN_INDEX);
                    ((PDefaultTableModel) itsTableModel).getDataVector().
                            removeElementAt(getRowOfSelFeature(selSNP));
                    ((PDefaultTableModel) itsTableModel).fireTableDataChanged();
                } else {
                    seqFeatureModule.updateSnpStatus(seqNo, "");
                    itsSeqInfoTable.getModel().setValueAt("",
                            selectedSeq.getTableIndex(),
                            GUIConstants.SNPSTATUS_COLUMN_INDEX);
                    ((PDefaultTableModel) itsTableModel).getDataVector().
                            removeAllElements();
                    ((PDefaultTableModel) itsTableModel).fireTableDataChanged();
                    itsTopFrame.disableSnp();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    //add SNP details for sequences
    private void addSNPAction() {
        final JTable searchStatusTable = itsTopFrame.getSearchStatusTable();
        // The selected rows are captured before the dialog opens and handed back to the frame
        // after the additions, followed by disableSnp and a results refresh.
        int[] selRows = searchStatusTable.getSelectedRows();
        itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
        itsTopFrame.setSelectedSeqTab(1);
        final SelectedSeqInfo selectedSeq = (SelectedSeqInfo) itsTopFrame.
                                            getSelectedSeqInfo().get(0);
        final int seqLength = selectedSeq.getSeqLength();
        final String seqAccNo = selectedSeq.getAccNo();
        // The help page name is the bundle value with ".htm" appended.
        final String helpPage = FileBundle.getValue("ADDSNP_HELP_INDEX") + ".htm";
        final SNPAddDlg snpPopUp = new SNPAddDlg(itsTopFrame, seqAccNo, selectedSeq,
                helpPage);
        final int choice = snpPopUp.showDlg();
        String msg = null;
        List seqList = new ArrayList();
        // Only choice 0 goes on; any other result leaves the database and tables untouched. Even
        // when the returned list is empty, the row reselection and refresh below still run.
        if (choice == 0) {
            final List snpList = snpPopUp.getSnpList();
            try {
                if (!snpList.isEmpty()) {
                    JTable searchTable = itsTopFrame.getSearchStatusTable();
                    final SeqFeatureModule seqFeatureModule = DBModuleFactory.
                            getSeqFeatureModule();
                    List addDataList = new ArrayList();
                    for (int i = 0; i < snpList.size(); i++) {
                        addDataList.add( (SeqFeature) snpList.get(i));
                    }
                    seqFeatureModule.addFeatures(addDataList);
                    // The last SNP in the dialog's list becomes the selected one, its feature
                    // number read after addFeatures has stored the list. Adding three SNPs, for
                    // example, selects the third.
                    int selFeatureNo = ( (SeqFeature) snpList.get(snpList.size() -
                            1)).getFeatureNo();
                    seqFeatureModule.addFeatureSelection(selectedSeq.getSeqNo(),
                            selFeatureNo, 6);
                    seqFeatureModule.updateSnpStatus(selectedSeq.getSeqNo(),
                            "Selected");
                    searchTable.getModel().setValueAt("Selected",
                            selectedSeq.getTableIndex(),
                            GUIConstants.SNPSTATUS_COLUMN_INDEX);
                }
                int[] selRows2= new int[0];
                selRows2 = selRows;
                itsTopFrame.setSelectedRows(selRows2);
                itsTopFrame.disableSnp();
                itsTopFrame.showResultsPerSeq();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A featureNo of -1 asks the module to pick one. It is resolved again for each sequence, from
     * that sequence's own features. A result of 0 stops the whole loop.
     */
    public void addFeatureSel(int featureNo) {
        List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
        // Row reselection, disableSnp and showResultsPerSeq run inside the loop, once per
        // sequence, not once at the end.
        for (int seqIndex = 0; seqIndex < selectedSeqs.size(); seqIndex++) {
            SelectedSeqInfo selSeqInfo = (SelectedSeqInfo)
                                         selectedSeqs.get(seqIndex);
            final int seqNo = selSeqInfo.getSeqNo();
            int selFeatureNo = featureNo;
            if (selFeatureNo == -1) {
                selFeatureNo = DBModuleFactory.getSeqFeatureModule().
                            findFeatureNoToSel(seqNo);
            }
            // An early return leaves sequences earlier in the list with their selection and
            // "Selected" status already written.
            if (selFeatureNo == 0) {
                return;
            }
            DBModuleFactory.getSeqFeatureModule().addFeatureSelection(seqNo,
                    selFeatureNo, 6);
            DBModuleFactory.getSeqFeatureModule().
                    updateSnpStatus(seqNo, "Selected");
            itsTopFrame.getSearchStatusTable().getModel().setValueAt("Selected",
                    selSeqInfo.getTableIndex(),
                    GUIConstants.SNPSTATUS_COLUMN_INDEX);
            int[] selRows = itsTopFrame.getSearchStatusTable().getSelectedRows();
            itsTopFrame.setSelectedRows(selRows);
            itsTopFrame.disableSnp();
            itsTopFrame.showResultsPerSeq();
        }
    }
    public SeqFeature SnpAsFeature(Snp snp){
        // Converts an Snp into a single-position feature of type "Snp", the type deleteAllSNP
        // removes. Start and end are both the SNP location, and the description is its decimal
        // text, so location 245 gives start 245, end 245 and description "245". The feature number
        // is copied from the SNP number.
        SeqFeature feat = new SeqFeature();
        feat.setSeqNo(snp.getSeqNo());
        feat.setLocationDescription(snp.getSNPLocation()+"");
        feat.setEndPos(snp.getSNPLocation());
        feat.setStartPos(snp.getSNPLocation());
        feat.setFeatureBases(snp.getBase());
        feat.setFeatureName("");
        feat.setFeatureType("Snp");
        feat.setFeatureNo(snp.getSnpNo());
        return feat;
    }

    public void setSeqInfoTable(final JTable itsSeqInfoTable) {
        // Replaces the status table used by the paths that don't re-read it from the frame; the
        // no-argument selectSnp and unselectSnp overwrite it on each call.
        this.itsSeqInfoTable = itsSeqInfoTable;
    }


}
