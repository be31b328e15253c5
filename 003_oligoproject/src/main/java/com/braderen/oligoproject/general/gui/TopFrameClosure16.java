/*
 * Swing action that shows or hides the frame's toolbar and updates the icon on the toolbar check
 * box to match.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

class TopFrameClosure16
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure16(TopFrame frame, String toolBar, Icon icon)
  {
    super(toolBar, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // Each call inverts the current visibility, so two clicks restore the starting state.
    this.frame.itsToolBar.setVisible(!this.frame.itsToolBar.isVisible());
    // The icon is chosen from the state after the toggle: Checked.gif when the toolbar is visible,
    // Close.gif when it is hidden.
    if(this.frame.itsToolBar.isVisible())
      this.frame.itsToolBarChkBox.setIcon(new ImageIcon(this.frame.itsImageLoader.getResource("images/Checked.gif")));
    else
      this.frame.itsToolBarChkBox.setIcon(new ImageIcon(this.frame.itsImageLoader.getResource("images/Close.gif")));    
  }
}
