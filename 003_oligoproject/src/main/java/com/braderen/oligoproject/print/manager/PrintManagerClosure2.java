/*
 * Runs a print manager's paginate call on its own thread with a shared progress-bar model, so
 * pagination happens off the caller's thread. The model is marked done on normal return and after
 * any Exception.
 */
package com.braderen.oligoproject.print.manager;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.app.PApplication;

import javax.swing.JOptionPane;

class PrintManagerClosure2
extends Thread {
    private final ProgressBarModel aPrgBarModel;
    private final PrintManager manager;

    PrintManagerClosure2(PrintManager manager, ProgressBarModel progressBarModel) {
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
