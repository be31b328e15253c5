/*
 * Focus listener that, each time focus leaves the dialog's itsMaxFragLen field, passes the field's
 * current value to itsMERPanel.initFieldsOnFragLength so the panel's fields follow the entered
 * length.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GenomeProbeSearchDlgClosure3 extends FocusAdapter

{
    private final GenomeProbeSearchDlg dlg;

    public GenomeProbeSearchDlgClosure3(GenomeProbeSearchDlg genomeprobesearchdlg)
    {
        dlg = genomeprobesearchdlg;
    }

    public void focusLost(FocusEvent focusevent)
    {
        try
        {
            dlg.itsMERPanel.initFieldsOnFragLength(dlg.itsMaxFragLen.getValue());
        }
        catch(TKOutOfRangeException tkoutofrangeexception)
        {
            tkoutofrangeexception.printStackTrace();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
