/*
 * Runs a probe export on a worker thread, passing the dialog's export settings, the progress model
 * and the analysis list to the manager's fetchAndExportSortedData. The model is marked done on
 * both success and failure. On failure, the localized message is shown in an error dialog over the
 * manager's top frame, split onto a second line before its first '('.
 */
package com.braderen.ad.manager;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;

import java.util.List;

import javax.swing.JOptionPane;

class ProbeManagerClosure extends Thread {

    private final ExportDlg exportDlg;

    private final ProgressBarModel progressModel;

    private final List anaList;

    private final ProbeManager manager;

    ProbeManagerClosure(ProbeManager mgr, ExportDlg exportDlg,
            ProgressBarModel progressModel, List anaList) {
        this.manager = mgr;
        this.exportDlg = exportDlg;
        this.progressModel = progressModel;
        this.anaList = anaList;
    }

    public void run() {
        try {
            ExportInfo exportInfo = exportDlg.getExportInfo();
            manager.fetchAndExportSortedData(exportInfo, progressModel, anaList);
        } catch (Exception e) {
            String exceptionMsg = e.getLocalizedMessage();
            // Break the message before its parenthesised detail, if it has one
            int offset = exceptionMsg == null ? -1 : exceptionMsg.indexOf('(');
            String displayMsg = exceptionMsg;
            // Example: "Export failed (no rows)" is shown as "Export failed " over "(no rows)". A
            // null message, or one without '(', is shown as is.
            if (offset >= 0) {
                StringBuffer buffer = new StringBuffer(exceptionMsg.substring(0, offset));
                buffer.append("\n");
                buffer.append(exceptionMsg.substring(offset));
                displayMsg = buffer.toString();
            }
            progressModel.setDone();
            JOptionPane.showMessageDialog(manager.itsTopFrame,
                    displayMsg, PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            progressModel.setDone();
            e.printStackTrace();
            return;
        }

        // Reached only on success; the catch block marks the model done itself.
        progressModel.setDone();
    }
}
