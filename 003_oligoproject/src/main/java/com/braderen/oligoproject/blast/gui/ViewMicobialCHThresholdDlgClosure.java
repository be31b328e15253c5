/*
 * Window listener for the threshold dialog: closing the window runs the dialog's closeDialog, and
 * opening it moves keyboard focus to the OK button.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ViewMicobialCHThresholdDlgClosure extends WindowAdapter {

  private final ViewMicobialCHThresholdDlg itsDialog;

  ViewMicobialCHThresholdDlgClosure(ViewMicobialCHThresholdDlg viewmicobialchthresholddlg) {
      super();
      itsDialog = viewmicobialchthresholddlg;
  }

  public void windowClosing(WindowEvent windowevent) {
      itsDialog.closeDialog();
  }

  public void windowOpened(WindowEvent windowEvent) {
      itsDialog.itsOkBtn.requestFocus();
  }
}
