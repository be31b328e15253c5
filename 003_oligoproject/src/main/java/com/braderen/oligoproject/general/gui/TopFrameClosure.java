/*
 * Swing action that starts a new project through the frame's project manager, but only while the
 * application reports itself activated.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure(TopFrame frame, String newProject, Icon icon)
  {
    super(newProject, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // When isActivated returns false, no project is created and the frame's displayDemoMessage is
    // shown instead.
    if(this.frame.itsApp.isActivated())
    {
      this.frame.itsProjectManager.newProject();
    }
    else
    {
      this.frame.displayDemoMessage();
    }
  }
}
