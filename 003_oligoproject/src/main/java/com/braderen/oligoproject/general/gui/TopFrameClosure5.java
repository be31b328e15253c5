/*
 * Swing action that loads a local sequence through the sequence manager when the application is
 * activated.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure5
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure5(TopFrame frame, String loadLocal, Icon icon)
  {
    super(loadLocal, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // The isActivated check comes first, so the sequence loader is never reached when the
    // application is not activated; displayDemoMessage runs instead.
    if(this.frame.itsApp.isActivated())
      this.frame.itsSeqManager.loadLocalSeq();
    else
      this.frame.displayDemoMessage();
  }
}
