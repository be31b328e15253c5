/*
 * Mouse listener that passes each click event unchanged to the dialog's launchBrowser method.
 */
package com.braderen.oligoproject.blast.gui;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class ViewMicobialCHThresholdDlgClosure6 extends MouseInputAdapter {

  private final ViewMicobialCHThresholdDlg itsDialog;

  ViewMicobialCHThresholdDlgClosure6(ViewMicobialCHThresholdDlg viewmicobialchthresholddlg) {
      super();
      itsDialog = viewmicobialchthresholddlg;
  }

  public void mouseClicked(MouseEvent mouseevent) {
      itsDialog.launchBrowser(mouseevent);
  }
}
