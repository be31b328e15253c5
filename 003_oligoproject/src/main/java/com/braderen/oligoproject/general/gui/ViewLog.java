/*
 * Dialog that shows the application's shared message document read-only, with a message label and
 * OK and Cancel buttons below it. Each constructor builds the components first, then lays them
 * out, then sets a fixed size centred on the screen. showLog opens the dialog and returns the
 * option chosen through actions, where both buttons empty the document before hiding. The label
 * and button texts can be replaced with setMessageOptions and setOkCancelBtnTxt.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class ViewLog extends PAbstractDlg
{

  /**
   * Default label text; setMessageOptions replaces both this string and the label text.
   */
  protected String itsMessageStr = MSGBundle.getValue("RESEND_CONFIRM");
  /**
   * Button texts are kept here because actions matches incoming action commands against them.
   */
  protected String itsOkBtnStr = MenuBundle.getValue("DIALOG_BUTTON_OK");
  protected String itsCancelBtnStr = MenuBundle.getValue("DIALOG_BUTTON_CANCEL");

  private JTextPane itsLogPane;
  private JLabel itsResendMessage;
  /**
   * Only this constructor registers a ViewLogWindowListener; the JDialog-owned constructor below
   * registers none.
   */
  public ViewLog(TopFrame topFrame)
  {
    super(topFrame, MenuBundle.getValue("VIEW_LOG"));
    // Must run before setLayout, because getBtnPanel adds itsResendMessage, which is only created
    // in initializeComponents.
    this.initializeComponents();
    this.setLayout();
    this.pack();
    this.addWindowListener(new ViewLogWindowListener(this));
  }
  public ViewLog(JDialog dialog)
  {
    super(dialog, MenuBundle.getValue("VIEW_LOG"));
    this.initializeComponents();
    this.setLayout();
    this.pack();

  }
  /**
   * Takes no arguments, so it is an overload beside Container.setLayout(LayoutManager), not an
   * override of it.
   */
  protected void setLayout()
  {
    // The pane shows PApplication.itsMessageDoc itself, so the dialog displays whatever that
    // shared document holds.
    this.itsLogPane=new JTextPane(PApplication.itsMessageDoc);
    this.itsLogPane.setEditable(false);
    // Disabling the pane blocks user interaction, and setting the disabled text colour to black
    // keeps the text readable instead of greyed out.
    itsLogPane.setEnabled(false);
    itsLogPane.setDisabledTextColor(Color.black);
    JScrollPane scrollPane=new JScrollPane(this.itsLogPane);
    // Added without a constraint, so the scroll pane fills the centre when the content pane uses
    // BorderLayout.
    getContentPane().add(scrollPane);
    getContentPane().add(this.getBtnPanel(),BorderLayout.SOUTH);
  }
  private JPanel getBtnPanel()
  {
    JPanel openFilePanel = new JPanel();
    openFilePanel.add(this.itsResendMessage);
    openFilePanel.add(this.itsOkBtn);
    openFilePanel.add(this.itsCancelBtn);
    return openFilePanel;
  }
  /**
   * Replaces a layout-based size with a fixed 500 by 300 size, centred on the screen; on a 1920 by
   * 1080 screen the location is (710, 390).
   */
  public void pack()
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = new Dimension(500, 300);
    setSize(size);
    setLocation(screenSize.width / 2 - (size.width / 2),
                screenSize.height / 2 - (size.height / 2));
  }

  protected void initializeComponents()
  {
    super.initializeComponents();
    this.itsResendMessage = new JLabel(this.itsMessageStr);
    // Both buttons take the Cancel button's preferred size; setOkCancelBtnTxt later resizes them
    // again.
    this.itsOkBtn.setPreferredSize(this.itsCancelBtn.getPreferredSize());
    this.itsCancelBtn.setPreferredSize(this.itsCancelBtn.getPreferredSize());
    this.itsOkBtn.grabFocus();
    this.itsCancelBtn.setDefaultCapable(false);
    this.itsOkBtn.grabFocus();
    // Makes OK the button that the Enter key activates.
    getRootPane().setDefaultButton(itsOkBtn);
  }
  /**
   * The visible flag shows or hides only the message label and Cancel button; the dialog itself is
   * always shown.
   */
  public int showLog(boolean visible)
  {
    this.itsResendMessage.setVisible(visible);
    this.itsCancelBtn.setVisible(visible);
    this.setVisible(true);
    // Returns itsOption as it is once setVisible returns: 0 after OK, 1 after Cancel.
    return this.itsOption;
  }
  protected void actions(ActionEvent actionEvent)
  {
    // Commands are compared with the stored button strings, which setOkCancelBtnTxt updates
    // together with the button labels.
    if(actionEvent.getActionCommand().equals(this.itsOkBtnStr))
    {
      // Both OK and Cancel call clear() on the message document before hiding.
      PApplication.itsMessageDoc.clear();
      this.itsOption = 0;
      this.setVisible(false);
    }
    if(actionEvent.getActionCommand().equals(this.itsCancelBtnStr))
    {
      // Cancel records option 1, where OK records 0.
      itsOption = 1;
      PApplication.itsMessageDoc.clear();
      this.setVisible(false);
    }
  }
  public void setMessageOptions(String message)
  {
    this.itsMessageStr = message;
    this.itsResendMessage.setText(this.itsMessageStr);

  }
  /**
   * Both buttons are given the preferred size of a temporary JButton built with the longer text,
   * so they match in width.
   */
  public void setOkCancelBtnTxt(String ok, String cancel)
  {
    this.itsOkBtnStr = ok;
    itsOkBtn.setText(itsOkBtnStr);
    this.itsCancelBtnStr = cancel;
    itsCancelBtn.setText(itsCancelBtnStr);
    // set button size
    String larger = null;
    // Length is counted in characters; with "Yes" and "Cancel" the Cancel text wins, and a tie
    // also picks the Cancel text.
    if (itsOkBtnStr.length() > itsCancelBtnStr.length()) larger = itsOkBtnStr;
    else larger = itsCancelBtnStr;
    JButton b = new JButton(larger);

    itsOkBtn.setPreferredSize(b.getPreferredSize());
    itsCancelBtn.setPreferredSize(b.getPreferredSize());
  }
}
