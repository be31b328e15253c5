/*
 * Swing action that copies primer sequences through the frame's primer manager, passing true to
 * copyPrimerSeq.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure9
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure9(TopFrame frame, String copyONPrimerSeqs, Icon icon)
  {
    super(copyONPrimerSeqs, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // The true flag is the only difference from TopFrameClosure10, which passes false to the same
    // call.
    this.frame.itsPrimerManager.copyPrimerSeq(true);
  }
  
}
