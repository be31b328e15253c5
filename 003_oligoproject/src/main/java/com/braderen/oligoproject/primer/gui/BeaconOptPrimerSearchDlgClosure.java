package com.braderen.oligoproject.primer.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the beacon optimized primer search dialog and sets the initial
 * focus when it is opened.
 */
class BeaconOptPrimerSearchDlgClosure extends WindowAdapter {
    
    private final BeaconOptPrimerSearchDlg dialog;
    
    /**
     * @param dlg - the dialog this adapter listens to
     */
    BeaconOptPrimerSearchDlgClosure( BeaconOptPrimerSearchDlg dlg ) 
    {
        dialog = dlg;
    }

    /**
     * @param evt
     */
    public void windowClosing( WindowEvent evt ) 
    {
        dialog.closeDialog();
    }

    /**
     * @param evt - window open event
     */
    public void windowOpened( WindowEvent evt) 
    {
        // When sequence-length mode is selected, focus goes to the first "from" field; otherwise
        // it goes to the primer location radio button.
        if( dialog.itsSeqLengthRBtn.isSelected() ) {
            dialog.itsSeqLenFromFldArr[0].requestFocus();
        }
        else {
            dialog.itsPrimerLocationRBtn.requestFocus(); 
        }
    }
    
}
