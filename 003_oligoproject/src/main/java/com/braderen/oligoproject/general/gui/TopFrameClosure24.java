/*
 * Swing action that asks the frame to show its reaction-condition dialog.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure24
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure24(TopFrame frame, String RCondition, Icon icon)
  {
    super(RCondition, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // The action only opens the dialog; reading or applying the chosen values is done by TopFrame.
    this.frame.showRConditionDlg();
  }
}
