package com.braderen.oligoproject.fret.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the dialog opens, focuses itsSenseTxtFld if itsFRETSearchParameters.isEvalPPair() is true,
 * otherwise itsFRETProbe1TxtFld.
 */
class EvaluateFRETProbeDlgClosure extends WindowAdapter {
    private final EvaluateFRETProbeDlg dlg;

    EvaluateFRETProbeDlgClosure(EvaluateFRETProbeDlg dialog) {
        dlg = dialog;
    }

    public void windowOpened(WindowEvent e){
      if(dlg.itsFRETSearchParameters.isEvalPPair() )
        dlg.itsSenseTxtFld.requestFocus();
      else
        dlg.itsFRETProbe1TxtFld.requestFocus();
    }
  }
