/*
 * Swing action that asks the frame's primer manager to show a secondary structure.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure18
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure18(TopFrame frame, String showSecStructure, Icon icon)
  {
    super(showSecStructure, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // No selection or activation check is made here, so every condition is left to
    // showSecStructure.
    this.frame.itsPrimerManager.showSecStructure();
  }
}
