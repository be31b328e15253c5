/*
 * Swing action that starts a sequence search through the sequence manager when the application is
 * activated.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure4
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure4(TopFrame frame, String search, Icon icon)
  {
    super(search, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // Without activation the search is skipped and the frame's displayDemoMessage is shown
    // instead.
    if(this.frame.itsApp.isActivated())
      this.frame.itsSeqManager.search();
    else
      this.frame.displayDemoMessage();
  }
}
