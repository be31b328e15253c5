/*
 * A status bar with a wide message label on the left and, on the right, a search-status label next
 * to a mode icon label. The constructor sizes the labels from the screen width and fixed offsets.
 * Callers then change the messages, the mode icon and its tooltip through the setters, or reach
 * the labels through the getters.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MSGBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBarPanel
  extends JPanel
{
  private JLabel itsStatusBarLbl = new JLabel(MSGBundle.getValue("READY"));
  private JLabel itsSearchStatusLbl = new JLabel(" ");
  private JLabel itsModeLbl;
  
  public StatusBarPanel()
  {
    String separator = System.getProperty("file.separator");
    // The starting mode icon is read from an images folder under the working directory, so which
    // file is found depends on where the program is launched.
    File imagesDir = new File(System.getProperty("user.dir") + separator + "images" + separator);
    String iconPath = imagesDir.getPath() + separator + "Probe.gif";
    this.itsModeLbl = new JLabel(new ImageIcon(iconPath));
    // Each text label gets about a third of the screen width. On a 1920-pixel screen, i is 640, so
    // the status label is 610 wide and the search label is 660 wide. Both are 5 pixels taller than
    // a one-line label.
    int i = Toolkit.getDefaultToolkit().getScreenSize().width / 3;
    this.itsStatusBarLbl.setPreferredSize(new Dimension(i - 30, this.itsSearchStatusLbl.getPreferredSize().height + 5));
    this.itsSearchStatusLbl.setPreferredSize(new Dimension(i + 20, this.itsSearchStatusLbl.getPreferredSize().height + 5));
    this.itsModeLbl.setPreferredSize(new Dimension(this.itsModeLbl.getPreferredSize().width + 30,
                                                   this.itsSearchStatusLbl.getPreferredSize().height + 5));
    setLayout(new BorderLayout());
    JPanel rightPanel = new JPanel(new BorderLayout());
    rightPanel.add(this.itsSearchStatusLbl, "Center");
    rightPanel.setPreferredSize(new Dimension(rightPanel.getPreferredSize().width, 
                                                this.itsStatusBarLbl.getPreferredSize().height));
    JPanel modePanel = new JPanel();
    modePanel.add(this.itsModeLbl);
    // A Swing component has only one parent at a time, so adding the mode label here detaches it
    // from modePanel. The label therefore shows at the east edge of rightPanel.
    rightPanel.add(this.itsModeLbl, "East");
    this.itsModeLbl.setBorder(BorderFactory.createLoweredBevelBorder());
    this.itsStatusBarLbl.setBorder(BorderFactory.createLoweredBevelBorder());
    this.itsSearchStatusLbl.setBorder(BorderFactory.createLoweredBevelBorder());
    add(this.itsStatusBarLbl, "Center");
    add(rightPanel, "East");
    setVisible(true);
  }
  
  /**
   * Builds the icon from a file path; the other overload takes an icon that has already been
   * built.
   */
  public void setModeImage(String imagePath, String toolTip)
  {
    this.itsModeLbl.setIcon(new ImageIcon(imagePath));
    this.itsModeLbl.setToolTipText(toolTip);
  }
  
  public void setModeImage(Icon icon, String toolTip)
  {
    this.itsModeLbl.setIcon(icon);
    this.itsModeLbl.setToolTipText(toolTip);
  }
  
  public JLabel getStatusBarLbl()
  {
    return this.itsStatusBarLbl;
  }
  
  public void setStatusBarLbl(String text)
  {
    this.itsStatusBarLbl.setText(text);
  }
  
  public JLabel getSearchStatusBarLbl()
  {
    return this.itsSearchStatusLbl;
  }
  
  public void setSearchStatusBarLbl(String text)
  {
    this.itsSearchStatusLbl.setText(text);
  }
}
