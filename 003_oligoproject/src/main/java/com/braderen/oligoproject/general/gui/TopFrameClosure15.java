/*
 * Swing action that shows or hides the frame's status bar and keeps the icon on the matching menu
 * check box in step with it.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

class TopFrameClosure15
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure15(TopFrame frame, String statusBar, Icon icon)
  {
    super(statusBar, icon);
    this.frame = frame;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    // Flips the current visibility, so each click reverses the last state.
    this.frame.itsStatusBar.setVisible(!this.frame.itsStatusBar.isVisible());
    // Visibility is read again after the toggle, so the icon always matches what is now on screen:
    // Checked.gif when shown, Close.gif when hidden.
    if(this.frame.itsStatusBar.isVisible())
      this.frame.itsStatusBarChkBox.setIcon(new ImageIcon(this.frame.itsImageLoader.getResource("images/Checked.gif")));
    else
      this.frame.itsStatusBarChkBox.setIcon(new ImageIcon(this.frame.itsImageLoader.getResource("images/Close.gif")));
  }
}
