/*
 * Swing action that opens the project file chooser through the project manager, but only while the
 * application reports itself activated.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure2
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure2(TopFrame frame, String openProject, Icon icon)
  {
    super(openProject, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // If isActivated returns false, the chooser never opens and the frame's displayDemoMessage is
    // shown instead.
    if(this.frame.itsApp.isActivated())
    {
      this.frame.itsProjectManager.openFileChooser();
    }
    else
    {
      this.frame.displayDemoMessage();
    }
  }
}
