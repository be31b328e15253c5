/*
 * Key listener for the resequencing dialog: when Escape is pressed it removes the probe-length
 * focus listener from the probe-length field, and it ignores other keys.
 */
package com.braderen.oligoproject.resequencing.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ResequencingDlgClosure
    extends KeyAdapter {

  private final ResequencingDlg dialog;

  ResequencingDlgClosure(ResequencingDlg dialog) {
    super();
    this.dialog = dialog;
  }

  public void keyPressed(KeyEvent key) {
    if(key.getKeyCode() == KeyEvent.VK_ESCAPE) {
      dialog.itsPrbLengthTxtField.removeFocusListener(dialog.itsPrbListener);
    }
  }
}
