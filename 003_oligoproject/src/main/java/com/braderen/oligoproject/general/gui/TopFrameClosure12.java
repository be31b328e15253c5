/*
 * Swing action that hands sequence deletion to the frame's sequence manager, with no activation
 * check.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure12
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure12(TopFrame frame, String deleteSeq, Icon icon)
  {
    super(deleteSeq, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // Which sequences are removed, and whether the user is asked first, is decided inside
    // itsSeqManager.delete.
    this.frame.itsSeqManager.delete();
  }
}
