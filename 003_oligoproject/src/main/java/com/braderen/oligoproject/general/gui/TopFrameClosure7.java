/*
 * Swing action that adds a sequence typed as text through the sequence manager when the
 * application is activated.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure7
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure7(TopFrame frame, String addAsText, Icon icon)
  {
    super(addAsText, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // Text entry is only reached when isActivated is true; otherwise the frame's
    // displayDemoMessage is shown instead.
    if(this.frame.itsApp.isActivated())
      this.frame.itsSeqManager.addTextSeq();
    else
      this.frame.displayDemoMessage();
  }
}
