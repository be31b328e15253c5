/*
 * Swing action that asks the frame to find a sequence.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure28
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure28(TopFrame frame, String string, Icon icon)
  {
    super(string, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // The search input and the handling of a missing match both live in TopFrame.findSequence.
    this.frame.findSequence();
  }
}
