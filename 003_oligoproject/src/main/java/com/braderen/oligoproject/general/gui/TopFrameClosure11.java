/*
 * Swing action that selects every row of the frame's search status table and then asks the frame
 * to read the selected sequence information.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.database.Database;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure11
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure11(TopFrame frame, String selectAllSearchResult, Icon icon)
  {
    super(selectAllSearchResult, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // Does nothing at all unless the static Database.IS_OPEN_PROJECT flag is set.
    if(Database.IS_OPEN_PROJECT)
    {
      // An empty table returns early, so getSelectedSeqInfo is never called with nothing selected.
      if(this.frame.itsSearchStatusTbl.getRowCount() == 0)
        return;
      // Selecting all rows first means getSelectedSeqInfo sees the whole table as its selection.
      this.frame.itsSearchStatusTbl.selectAll();
      this.frame.getSelectedSeqInfo();
    }
  }
}
