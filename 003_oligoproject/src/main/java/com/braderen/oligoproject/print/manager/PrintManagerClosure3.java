/*
 * Paginates a print manager on a background thread and signals completion through the progress-bar
 * model given to the constructor.
 */
package com.braderen.oligoproject.print.manager;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.app.PApplication;

import javax.swing.JOptionPane;

class PrintManagerClosure3
extends Thread {
    private final ProgressBarModel aPrgBarModel;
    private final PrintManager manager;

    PrintManagerClosure3(PrintManager manager, ProgressBarModel progressBarModel) {
        this.manager = manager;
        this.aPrgBarModel = progressBarModel;
    }

    public void run() {
        try {
            this.manager.paginate(this.aPrgBarModel);
        }
        catch (Exception exp) {
            this.aPrgBarModel.setDone();
            JOptionPane.showMessageDialog(this.manager.itsParentFrame, exp.getLocalizedMessage(), PApplication.APP_TITLE, 0);
            this.aPrgBarModel.setDone();
            exp.printStackTrace();
            return;
        }
        this.aPrgBarModel.setDone();
    }
}
