package com.braderen.oligoproject.sequence.manager;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.sequence.control.VerifierFactory;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.File;

/**
 * The thread that show the process of loading the masked sequences.
 */
class SeqManagerClosure3 extends Thread {

    /**
     * Reference to the sequence manager.
     */
    private final SeqManager seqManager;

    /** The associated progress model. */
    private final ProgressBarModel progressBarModel;

    /** The associated progress dialog. */
    private final ProgressDlg progressDlg;

    /** The pfile chooser. */
    private final PFileChooser fileChooser;

    /**
     * Creates a thread instance.
     * 
     * @param seqMgr
     *            Reference to the sequence manager.
     * @param pfileChooser
     *            The pfile chooser.
     * @param progressModel
     *            The progress model.
     * @param progressDialog
     *            The progress dialog.
     */
    SeqManagerClosure3(final SeqManager seqMgr, final PFileChooser pfileChooser,
            final ProgressBarModel progressModel, final ProgressDlg progressDialog) {

        seqManager = seqMgr;
        fileChooser = pfileChooser;
        progressBarModel = progressModel;
        progressDlg = progressDialog;
    }

    /**
     * Executes the task.
     */
    @Override
    public void run() {
        // The folder is kept so the next chooser opens in it, even when no file was picked.
        seqManager.itsLastOpenedDir = fileChooser.getCurrentDirectory().getAbsolutePath();
        File[] files = fileChooser.getSelectedFiles();

        // A length is never negative, so this block always runs, even with an empty selection.
        if (files.length >= 0) {

            // Create a load manager.
            LoadManager loadManager = new LoadManager(VerifierFactory.getVerifier(seqManager.itsVerifierIndex));

            // Show the loading message and load the masked sequences.
            progressBarModel.setMessage(MSGBundle.getValue("LOADING_SEQ"));
            // The verifier is picked by the manager's current index and the load follows the
            // application's mode.
            // A failed store ends loading with an exception; the progress dialog is closed
            // before it is passed on, so the dialog does not wait for a thread that has died.
            try {
                loadManager.loadMaskedSequences(files, progressBarModel, seqManager.itsTopFrame.getApp().getAppMode());
            } catch (RuntimeException e) {
                progressBarModel.setDone();
                throw e;
            }
            // Cancelling is turned off once loading returns, so the update step that follows
            // cannot be cut short.
            progressDlg.disableCancelBtn();
            progressBarModel.setMessage(MSGBundle.getValue("UPDATING_RESULT"));
        }
        // Reached unless loading threw, which closes the progress dialog itself.
        progressBarModel.setDone();
    }
}
