/*
 * Swing action that starts a search through the frame's BLAST manager.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure23
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure23(TopFrame frame, String search, Icon icon)
  {
    super(search, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // Called directly, with no activation, project or selection check made first.
    this.frame.itsBlastManager.search();
  }
}
