/*
 * Swing action that forwards an export request to the frame's BLAST manager.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure13
    extends AbstractAction
{
  private final TopFrame frame;
  
  TopFrameClosure13(TopFrame frame, String exportBlast, Icon icon)
  {
    super(exportBlast, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // Runs whatever the project state, because no activation or open-project check is made before
    // the call.
    this.frame.itsBlastManager.export();
  }
}
