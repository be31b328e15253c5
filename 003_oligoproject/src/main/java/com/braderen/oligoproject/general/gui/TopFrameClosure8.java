/*
 * Swing action that closes the application through its closeApp method.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure8
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure8(TopFrame frame, String closeApp, Icon icon)
  {
    super(closeApp, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // Runs with no activation check, so closing works whether or not the application is activated.
    this.frame.itsApp.closeApp();
  }
}
