/*
 * Swing action that hands feature deletion to the frame's feature manager.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure20
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure20(TopFrame frame, String deleteFeature, Icon icon)
  {
    super(deleteFeature, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // Unlike the feature search action, no selection check is made here before delegating.
    this.frame.itsFeatureManager.delete();
  }
}
