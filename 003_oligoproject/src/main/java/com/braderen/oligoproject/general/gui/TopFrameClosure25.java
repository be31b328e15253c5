/*
 * Swing action that opens a fixed web address in a browser through SiteLauncher.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.toolkit300.SiteLauncher;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure25
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure25(TopFrame frame, String ncbiUrl, Icon icon)
  {
    super(ncbiUrl, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    try
    {
      // The frame field is stored but never used, because the address is hard-coded.
      SiteLauncher.displaySite("http://www.ncbi.nlm.nih.gov/Entrez/");
    }
    catch(Exception ex)
    {
      // Any failure to launch is only printed as a stack trace, so the user sees no error dialog.
      ex.printStackTrace();
    }
  }
}
