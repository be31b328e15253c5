/*
 * Swing action that opens the internet settings dialog, parented to the top frame, through the
 * shared InternetSettingMng instance.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.toolkit300.manager.InternetSettingMng;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TopFrameClosure26
    extends AbstractAction
{
  private final TopFrame frame;
  TopFrameClosure26(TopFrame frame, String iSettings, Icon icon)
  {
    super(iSettings, icon);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    // The settings manager comes from the static getISettingMgr call, so every click uses the same
    // manager object.
    InternetSettingMng.getISettingMgr().showISettingDlg(this.frame);
  }
}
