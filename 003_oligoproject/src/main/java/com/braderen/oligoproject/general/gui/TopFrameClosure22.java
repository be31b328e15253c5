/*
 * Swing action that asks the frame's primer manager to run primer multiplexing.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure22
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure22(TopFrame frame, String multiplexing, Icon icon)
  {
    super(multiplexing, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // Input checks and result display for multiplexing are handled inside multiplexPrimer, not by
    // this action.
    this.frame.itsPrimerManager.multiplexPrimer();
  }
}
