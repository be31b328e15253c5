/*
 * Swing action that starts a feature search through the frame's feature manager, but only when the
 * search status table has a selection.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure19
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure19(TopFrame frame, String search, Icon icon)
  {
    super(search, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // With no rows selected the click is silently ignored; nothing is shown to the user.
    if(this.frame.itsSearchStatusTbl.getSelectedRowCount() > 0)
    {
      this.frame.itsFeatureManager.search();
    }
  }
}
