/*
 * Swing action that forwards a sequence export request to the frame's sequence manager.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure14
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure14(TopFrame frame, String exportSeq, Icon icon)
  {
    super(exportSeq, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // No activation check is made here, unlike the load and add sequence actions.
    this.frame.itsSeqManager.export();
  }
}
