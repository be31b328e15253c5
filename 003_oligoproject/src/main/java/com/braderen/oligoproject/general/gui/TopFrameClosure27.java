/*
 * Swing action that asks the frame to launch its help.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure27
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure27(TopFrame frame, String help, Icon icon)
  {
    super(help, icon);
    this.frame = frame;
  }
  public void actionPerformed(ActionEvent event)
  {
    // How help is found and shown is left to launchHelp on the frame; this action adds no checks.
    this.frame.launchHelp();
  }
}
