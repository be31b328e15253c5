/*
 * Deletes the selected sequences on a background thread while driving a progress bar, then removes
 * the matching table rows and row header entries. For each selected sequence it starts a
 * SeqDeleteThread, advances the progress model while that thread runs, and joins it. Only after
 * the join does it edit the table's data vector. selSeqList and selRowsVector are walked in step,
 * one entry of each per pass. The active tab picks both the progress message and which row header
 * model is trimmed.
 */
package com.braderen.ad.manager;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;

import java.awt.Cursor;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class ResequencingManagerClosure3 extends Thread {
    private final ProgressBarModel progressBarModel;

    private final PDefaultTableModel selTableModel;

    private final List selSeqList;

    private final Vector selRowsVector;

    private final ResequencingManager manager;

    ResequencingManagerClosure3(ResequencingManager manager, ProgressBarModel progressBarModel, PDefaultTableModel selTbModel, List selSeqList, Vector selRowsVector) {
        this.manager = manager;
        this.progressBarModel = progressBarModel;
        this.selTableModel = selTbModel;
        this.selSeqList = selSeqList;
        this.selRowsVector = selRowsVector;
    }

    public void run() {
        try {
            // this frame seq deletion  and mapped  rows deletion
            if(manager.itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {//deleting seqs
                progressBarModel.setMessage(MSGBundle.getValue("DELETING_SEQ"));
            } else { //deleting bases
                progressBarModel.setMessage(MSGBundle.getValue("DELETING_BASES"));
            }
            Vector dataVector = selTableModel.getDataVector();
            Iterator iter = selSeqList.iterator();
            Iterator rowIter = selRowsVector.iterator();

            Vector rowHeaderVector;
            if(manager.itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB)
                rowHeaderVector = manager.itsTopFrame.getSeqManager().getRowHeaderModel().getDataVector();
            else
                rowHeaderVector = manager.itsTopFrame.getReseqTblRowHeaderModel().getDataVector();

            // Interruption is checked only between sequences, so a deletion that has started is
            // still run and joined. selSeqList must hold at least as many entries as
            // selRowsVector; otherwise next() throws, the catch below ends the loop and the
            // remaining rows stay.
            while(rowIter.hasNext() && !progressBarModel.isIntrupted()) {
                SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) iter.next();
                int seqDeletionTaskEffort = PApplication.itsSeqModule.getTaskEffortForSeqDeletion(selSeqInfo.getSeqNo());
                int seqNo = selSeqInfo.getSeqNo();

                // Clears the renderer's remembered sequence number when it points at the sequence
                // now being deleted.
                if(ADMSeqCellRenderer.itsLastOpenedSeq == seqNo) {
                    ADMSeqCellRenderer.itsLastOpenedSeq=0;
                }

                Thread delSeqThread = new SeqDeleteThread(this,selSeqInfo);
                delSeqThread.start();

                // Progress advances by one every 15 ms while the deletion runs, capped at the task
                // effort; for example, effort 40 with a deletion taking about 150 ms gives about
                // 10 ticks.
                for(int ctr = 0; ctr < seqDeletionTaskEffort; ctr++) {
                    if(delSeqThread.isAlive()) {
                        Thread.sleep(15);
                        progressBarModel.updateCurrentValue(1);
                    } else
                        break;
                }
                // Waits for the deletion even when the tick budget ran out first, so the table is
                // edited only after the sequence is gone.
                delSeqThread.join();

                // Iterating a copy lets rows be removed from dataVector inside the loop without
                // shifting the indices being walked.
                Vector copyOfData = new Vector(dataVector); //COPY data Vector
                if(seqNo == selSeqInfo.getMSeqNo()) { //If deleted is a master seq, the mapped rows are also deleted
                    for(int ctr1 = 0; ctr1 < copyOfData.size(); ctr1++) { // check for mapped seq
                        Vector temp = (Vector)copyOfData.get(ctr1);
                        if(((Integer)temp.get(GUIConstants.MSEQNO_COLUMN_INDEX)).intValue() == seqNo) { //mapped seq
                            if(dataVector.contains(temp)) { // is present in data Vector
                                // Row headers are trimmed from the end, one per removed row, so
                                // the header count keeps matching the row count.
                                rowHeaderVector.remove(rowHeaderVector.size() - 1 );
                                dataVector.removeElement(temp);
                            }
                        }
                    }
                }
                Object rowNo = rowIter.next();
                // The selected row may already have been removed as a mapped row of an earlier
                // master sequence, in which case no header is dropped.
                if(dataVector.contains(rowNo)) { // row still present, so drop one row header entry for it
                    rowHeaderVector.remove(rowHeaderVector.size() - 1 );
                }
                dataVector.remove(rowNo);

                progressBarModel.updateCurrentValue(1);
            }
        } catch(Exception we) {
            we.printStackTrace();
        }
        // Reached after normal completion or any caught exception, so the progress model is
        // finished and the cursor restored either way.
        progressBarModel.setDone();
        manager.itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
