/*
 * Action listener for the advanced dialog that calls setPreviousValues and then setValues.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenomeProbeTypePanelClosure6

    implements ActionListener

{
    private final GenomeProbeTypePanel.AdvanceDlg dialog;

    GenomeProbeTypePanelClosure6(GenomeProbeTypePanel.AdvanceDlg advancedlg)
    {
        dialog = advancedlg;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        dialog.setPreviousValues();
        // Only a true result from setValues records option 1 and disposes the dialog; otherwise
        // the dialog stays open for correction.
        if(dialog.setValues())
        {
            dialog.option = 1;
            dialog.dispose();
        }
    }
}
