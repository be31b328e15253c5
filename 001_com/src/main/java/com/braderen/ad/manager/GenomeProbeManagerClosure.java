/*
 * Runs the genome-probe export on a worker thread. run takes the export settings from the dialog
 * and passes them, with the progress model and the selected sequences, to the manager's
 * fetchDataAndExport. The model is marked done afterwards. If anything throws, the model is marked
 * done, the localized message is shown unchanged in an error dialog over the manager's top frame,
 * and the stack trace is printed.
 */
package com.braderen.ad.manager;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;

import java.util.List;

import javax.swing.JOptionPane;

class GenomeProbeManagerClosure extends Thread {

    private final ExportDlg exportDlg;

    private final ProgressBarModel progressModel;

    private final List selectedSeqList;

    private final GenomeProbeManager manager;

    GenomeProbeManagerClosure(GenomeProbeManager mgr, ExportDlg exportDlg,
            ProgressBarModel progressModel, List selectedSeqList) {
        this.manager = mgr;
        this.exportDlg = exportDlg;
        this.progressModel = progressModel;
        this.selectedSeqList = selectedSeqList;

    }

    public void run() {
        try {
            ExportInfo exportInfo = exportDlg.getExportInfo();
            manager.fetchDataAndExport(exportInfo, progressModel,
                    selectedSeqList);
        } catch (Exception e) {
            progressModel.setDone();
            JOptionPane.showMessageDialog(manager.itsTopFrame, e
                    .getLocalizedMessage(), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            progressModel.setDone();
            e.printStackTrace();
            return;
        }

        // Reached only when the export returns normally.
        progressModel.setDone();
    }
}
