/*
 * Runs one sequence deletion through the sequence module on its own thread, so the caller can
 * update progress while waiting for it to finish.
 */
package com.braderen.ad.manager;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.app.PApplication;

class SeqDeleteThread extends Thread {
    private final SelectedSeqInfo selSeqInfo;

    SeqDeleteThread(ResequencingManagerClosure3 t1,SelectedSeqInfo seqInfo) {
        selSeqInfo = seqInfo;
    }

    public void run() {
        PApplication.itsSeqModule.delete(selSeqInfo.getSeqNo());
    }
}
