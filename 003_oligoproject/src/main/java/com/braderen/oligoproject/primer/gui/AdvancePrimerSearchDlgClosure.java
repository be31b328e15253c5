package com.braderen.oligoproject.primer.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the advance primer search dialog and sets the initial focus
 * when it is opened.
 */
class AdvancePrimerSearchDlgClosure extends WindowAdapter {
    
    private final AdvancePrimerSearchDlg dialog;
    
    /**
     * @param dlg - the dialog this adapter listens to
     */
    AdvancePrimerSearchDlgClosure( AdvancePrimerSearchDlg dlg ) 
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
        // Option 0 puts the focus on the hairpin 3' end field, and any other option puts it on the
        // maximum amplicon field.
        if( dialog.itsParamOption == 0 )
            dialog. itsHairpin3EndDGlimTextFld.requestFocus();
        else
            dialog.itsMaxAmpliconNTextFld.requestFocus();        
    }
    
}
