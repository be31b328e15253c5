/*
 * Window listener that hides its ViewLog when the window is closed from the title bar.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ViewLogWindowListener
    extends WindowAdapter
{
  private final ViewLog log;
  ViewLogWindowListener(ViewLog log)
  {
    this.log = log;
  }
  public void windowClosing(WindowEvent evt)
  {
    // Hides the dialog rather than disposing it, so it can be shown again, and leaves itsOption
    // unchanged.
    this.log.setVisible(false);
  }
}
