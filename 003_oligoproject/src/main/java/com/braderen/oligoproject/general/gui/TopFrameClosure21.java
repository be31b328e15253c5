/*
 * Swing action that starts a search through the frame's primer manager.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure21
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure21(TopFrame frame, String search, Icon icon)
  {
    super(search, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // Runs without any activation or selection check; every such rule is left to the primer
    // manager.
    this.frame.itsPrimerManager.search();
  }
}
