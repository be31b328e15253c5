/*
 * Swing action that asks the frame's primer manager to show its alternate results.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure17
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure17(TopFrame frame, String alternateResult, Icon icon)
  {
    super(alternateResult, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // Any guard against having no results to show lives in the primer manager, not in this action.
    this.frame.itsPrimerManager.showAlternetResults();
  }
}
