/*
 * Swing action that closes the current project through the project manager, but only while the
 * application reports itself activated.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure3
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure3(TopFrame frame, String closeproject, Icon icon)
  {
    super(closeproject, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // When isActivated returns false, the project stays open and the frame's displayDemoMessage is
    // shown instead.
    if(this.frame.itsApp.isActivated())
    {
      this.frame.itsProjectManager.closeProject();
    }
    else
    {
      this.frame.displayDemoMessage();
    }
  }
}
