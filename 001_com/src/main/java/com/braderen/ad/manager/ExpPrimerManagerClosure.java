/*
 * Runs a primer export on a worker thread. run reads the export settings from the dialog and
 * passes them, with the progress model and the analysis list, to the manager's fetchDataAndExport.
 * The progress model is marked done whether the export finishes or throws. On failure, the
 * localized message is shown in an error dialog over the manager's top frame.
 */
package com.braderen.ad.manager;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * A Thread subclass, so the caller must start it to begin the export; all four fields are fixed at
 * construction.
 */
class ExpPrimerManagerClosure extends Thread {

    private final ExportDlg exportDlg;

    private final ProgressBarModel progressModel;

    private final List anaList;

    private final ExpPrimerManager manager;

    ExpPrimerManagerClosure(ExpPrimerManager mgr, ExportDlg exportDlg,
            ProgressBarModel progressModel, List anaList) {
        this.manager = mgr;
        this.exportDlg = exportDlg;
        this.progressModel = progressModel;
        this.anaList = anaList;
    }

    public void run() {
        try {
            ExportInfo exportInfo = exportDlg.getExportInfo();
            manager
                    .fetchDataAndExport(exportInfo, progressModel, anaList);
        } catch (Exception e) {
            progressModel.setDone();
            String exceptionMsg = e.getLocalizedMessage();
            // Break the message before its parenthesised detail, if it has one
            int offset = exceptionMsg == null ? -1 : exceptionMsg.indexOf('(');
            String displayMsg = exceptionMsg;
            // Example: "Write failed (disk full)" is shown as "Write failed " with "(disk full)"
            // on the next line. A null message, or one without '(', gives offset -1 and is shown
            // unchanged.
            if (offset >= 0) {
                StringBuffer buffer = new StringBuffer(exceptionMsg.substring(0,
                        offset));
                buffer.append("\n");
                buffer.append(exceptionMsg.substring(offset));
                displayMsg = buffer.toString();
            }
            JOptionPane
                    .showMessageDialog(manager.itsTopFrame, displayMsg,
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            progressModel.setDone();
            e.printStackTrace();
            return;
        }

        // Reached only on success; the catch path marks the model done itself before returning.
        progressModel.setDone();
    }
}
