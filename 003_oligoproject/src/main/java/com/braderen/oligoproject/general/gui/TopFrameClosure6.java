/*
 * Swing action that loads dbSNP data through the sequence manager when the application is
 * activated.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure6
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure6(final TopFrame frame, String loadDbSnp, Icon icon)
  {
    super(loadDbSnp, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // Gated like the other load actions: the frame's displayDemoMessage replaces the load when
    // isActivated returns false.
    if(this.frame.itsApp.isActivated())
      this.frame.itsSeqManager.loadDBSnp();
    else
      this.frame.displayDemoMessage();
  }
}
