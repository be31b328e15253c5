/*
 * Collects accession identifiers typed or pasted into an editor pane and hands them back as a
 * deduplicated list after OK. On OK, actions passes the text to createAccNoSet, which splits it
 * and normalises each token according to the dialog title. The dialog then hides if the list is
 * non-empty; if it is empty, it shows an error chosen by matching the stored title.
 * initializeComponents must run before setLayout, which places the scroll pane that it creates.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PEditorPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GBQueryInputDlg extends PAbstractDlg
{
  PEditorPane itsAccnTextArea;
  /**
   * Starts empty and is replaced by createAccNoSet on every OK press.
   */
  private List itsAccNoList;
  private JScrollPane itsScrollPane;
  private String itsText;
  private String itsBorderTitle;
  private String itsHelpFile;
  private String itsInternalHelpLink;
  /**
   * Compared in actions to choose the empty-input message.
   */
  private String itsDialogTitle;

  public GBQueryInputDlg(TopFrame frame, String dialogTitle, String borderTitle, String helpFile, String internalHelpLink)
  {
    super(frame, dialogTitle);

    itsAccNoList = new ArrayList();
    itsText = "";
    itsHelpFile = "";
    itsInternalHelpLink = "";
    itsDialogTitle = "";

    itsDialogTitle = dialogTitle;
    itsHelpFile = helpFile;
    itsInternalHelpLink = internalHelpLink;
    itsBorderTitle = borderTitle;

    initializeComponents();
    setLayout();

    // Dialog mnemonics are assigned only when PApplication.itsOS equals 2.
    if(PApplication.itsOS == 2)
    {
      SequenceUtils.setMnemonicsForDialog(this);
    }

    pack();

    // Keeps focus in the accession text area whenever the dialog opens or is activated.
    addWindowListener(new WindowAdapter()
    {
      public void windowActivated(WindowEvent e)
      {
        itsAccnTextArea.requestFocus();
      }

      public void windowOpened(WindowEvent e)
      {
        itsAccnTextArea.requestFocus();
      }
    });


  }
  protected void setLayout()
  {
    JPanel panel = new JPanel(); 
    panel.setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), itsBorderTitle));
    panel.add(itsScrollPane); 

    this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS)); 
    this.getContentPane().add(panel); 
    this.getContentPane().add(btnPanel()); 


  }

  protected void initializeComponents()
  {
    super.initializeComponents();

    itsOkBtn.setMnemonic(KeyEvent.VK_O);
    itsAccnTextArea = new PEditorPane();
    itsScrollPane = new JScrollPane(itsAccnTextArea);
    // Fixed preferred size, so pack() sizes the dialog around a 350 by 204 text area.
    itsScrollPane.setPreferredSize(new Dimension(350, 204));

  }

  private JPanel btnPanel()
  {
    JPanel panel2 = new JPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
    panel2.add(itsOkBtn);
    panel2.add(itsCancelBtn);
    panel2.add(itsHelpBtn);
    this.getRootPane().setDefaultButton(itsOkBtn);

    return panel2;
  }

   public List getAccNoList()
  {
    return itsAccNoList;
  }

  protected void actions(ActionEvent e)
  {
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
    {
      try
      {

        itsText = itsAccnTextArea.getText();
        createAccNoSet(itsText);
        // A non-empty list closes the dialog with option 0. Otherwise an error appears only if the
        // stored title matches the dbSNP or the Entrez title; if neither matches, nothing is
        // shown.
        if (!itsAccNoList.isEmpty())
        {
          setVisible(false);
          itsOption = 0;
        } else
        {
          if(itsDialogTitle.equals(MenuBundle.getValue("DBSNP_DLG_TITLE")))
          {
            JOptionPane.showMessageDialog(this, MSGBundle.getValue("CONFIRM_DBSNP_DLG_MSG"), MSGBundle.getValue("CONFIRM_DBSNP_DLG_TITLE"), JOptionPane.ERROR_MESSAGE);
          }
          if(itsDialogTitle.equals(MSGBundle.getValue("ENTREZ_DIALOG_TITLE")))
          {
            JOptionPane.showMessageDialog(this, MSGBundle.getValue("CONFIRM_GB_DLG_MSG"), MSGBundle.getValue("CONFIRM_GB_DLG_TITLE"), JOptionPane.ERROR_MESSAGE);
          }
        }
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }

    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
    {
      try
      {
        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, itsInternalHelpLink);
        itsHelpDialog.showHelp();
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }

  }

  /**
   * Splits on spaces, commas, tabs and line breaks, so "12, 34\n34" gives the tokens 12, 34 and
   * 34. Under the dbSNP title, a token not starting with "ss" in any case gets "ss" prepended and
   * keeps its own case, giving {ss12, ss34}; "ss5" and "SS5" stay distinct. Under any other title
   * tokens are uppercased, so "ab1 AB1" gives the single entry AB1. The HashSet drops duplicates
   * but not input order, so the list's order is unspecified.
   */
  private void createAccNoSet(String inText)
  {
    Set accNo = new HashSet();

    StringBuffer rsIdBuffer = new StringBuffer();
    StringTokenizer st = new StringTokenizer(inText, " ,\n\t\r\f");
    while (st.hasMoreTokens())
    {
      String sToken = st.nextToken();
      boolean containsRsId = sToken.toLowerCase(Locale.ENGLISH).startsWith("ss");
      // Checks the live window title here, whereas actions compares the stored itsDialogTitle.
      if (this.getTitle().equals(MenuBundle.getValue("DBSNP_DLG_TITLE")))
      {
       if (containsRsId)
        {
          accNo.add(sToken);
        } else
        {
          accNo.add("ss" + sToken);
        }
      }
      else
      {
        accNo.add(sToken.toUpperCase(Locale.ENGLISH));
      }  
     }
    itsAccNoList = new ArrayList(accNo);
  }

  public Component getIntiatorComponent()
  {
    return itsAccnTextArea;
  }
}
