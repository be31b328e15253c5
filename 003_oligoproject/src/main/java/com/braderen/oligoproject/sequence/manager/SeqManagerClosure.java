package com.braderen.oligoproject.sequence.manager;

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

/**
 * The thread that show the process of deleting the selected sequences.
 */
class SeqManagerClosure extends Thread {

    /**
     * Reference to the sequence manager.
     */
    private final SeqManager seqManager;

    /** The associated progress model. */
    private final ProgressBarModel progressBarModel;

    /** the selected sequences to be deleted. */
    private final List selSeqList;

    /** the vector of selected rows. */
    private final Vector selRowsVector;

    /**
     * Constructs a sequence deleting thread instance.
     * 
     * @param seqMgr
     *            Reference to the sequence manager.
     * @param progressModel
     *            The progress model.
     * @param sequenceList
     *            the list of selected sequences to be deleted.
     * @param selectedRows
     *            the vector of selected rows.
     */
    SeqManagerClosure(final SeqManager seqMgr, final ProgressBarModel progressModel, final List sequenceList,
            final Vector selectedRows) {

        seqManager = seqMgr;
        progressBarModel = progressModel;
        selSeqList = sequenceList;
        selRowsVector = selectedRows;
    }

    /**
     * Executes the task.
     */
    @Override
    public void run() {

        try {
            progressBarModel.setMessage(MSGBundle.getValue("DELETING_SEQ"));

            Vector dataVector = ((PDefaultTableModel) seqManager.itsTableModel).getDataVector();

            Iterator iterator = selSeqList.iterator();
            // Two cursors walk in step: the n-th selected sequence pairs with the n-th selected
            // row, so both lists must be the same length and in the same order. A shorter sequence
            // list throws on next() and ends the loop through the catch.
            Iterator iterator1 = selRowsVector.iterator();
            Vector rowHeaderData = seqManager.itsRowHeaderModel.getDataVector();

            // An interruption is only seen between sequences; a deletion already started always
            // runs to the end.
            while (iterator1.hasNext() && !progressBarModel.isIntrupted()) {
                final SelectedSeqInfo info = (SelectedSeqInfo) iterator.next();

                int taskEffort = PApplication.itsSeqModule.getTaskEffortForSeqDeletion(info.getSeqNo());

                // Verify if the selected sequences to be deleted is the last
                // sequence opened by the sequence viewer, then reset
                // lastOpenedSeq to 0, to avoid refreshing the sequence viewer when
                // deleting the sequence.
                final int seq = info.getSeqNo();
                if (ADMSeqCellRenderer.itsLastOpenedSeq == seq) {
                    ADMSeqCellRenderer.itsLastOpenedSeq = 0;
                }

                // The deletion runs on its own thread so this one can move the progress bar while
                // it waits.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        PApplication.itsSeqModule.delete(info.getSeqNo());
                    }
                };

                t.start();
                int value = 0;
                // The bar advances one step per 15 ms, but never more than taskEffort steps, and
                // stops early once the deletion thread ends. An effort of 200 gives about 3
                // seconds at most.
                while (value < taskEffort && t.isAlive()) {
                    Thread.sleep(15L);
                    progressBarModel.updateCurrentValue(1);
                    value++;
                }
                // Rows are removed from the table only after the deletion has finished.
                t.join();
                // A copy is walked because rows are removed from dataVector during the loop.
                Vector temp = new Vector(dataVector);

                // When the sequence is its own MSEQNO, every row carrying that MSEQNO is removed
                // as well, each with one row header.
                if (seq == info.getMSeqNo()) {
                    for (int i = 0; i < temp.size(); i++) {
                        Vector vector = (Vector) temp.get(i);
                        Object sSeq = vector.get(GUIConstants.MSEQNO_COLUMN_INDEX);
                        int m = ((Integer) sSeq).intValue();
                        if (m == seq && dataVector.contains(temp.get(i))) {
                            // Row headers are not tied to rows; the last one is dropped each time
                            // so the header count keeps matching the row count.
                            rowHeaderData.remove(rowHeaderData.size() - 1);
                            dataVector.removeElement(temp.get(i));
                        }
                    }
                }
                Object vector = iterator1.next();
                // The row may already be gone through the MSEQNO pass, so its header is dropped
                // only when it is still present.
                if (dataVector.contains(vector)) {
                    rowHeaderData.remove(rowHeaderData.size() - 1);
                }
                dataVector.remove(vector);
                // One step per sequence on top of the waiting steps.
                progressBarModel.updateCurrentValue(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success, interruption or failure, so the dialog always closes and the cursor
        // is reset.
        progressBarModel.setDone();
        seqManager.itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
