/*
 * Swing action that copies primer sequences through the frame's primer manager, passing false to
 * copyPrimerSeq.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure10
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure10(TopFrame frame, String copyOFFPrimerSeqs, Icon icon)
  {
    super(copyOFFPrimerSeqs, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // The false flag is the only difference from TopFrameClosure9, which passes true to the same
    // call.
    this.frame.itsPrimerManager.copyPrimerSeq(false);
  }
  
}
