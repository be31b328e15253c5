/*
 * Lets the user type or paste a sequence and a definition line, and returns both after the Add
 * button is pressed. Every insertion into the editor goes through StringDocument, which drops
 * characters outside ALLOWED_CHARS and uppercases the rest. On Add, makeSequence keeps only
 * characters found in IAppParameters.AMBIGOUS_BASES, and an empty result shows an error instead of
 * closing. The constructor must call initializeComponents before setLayout, because createToolBar
 * looks up the cut, copy and paste actions in the table that createActionTable builds from the
 * editor pane's actions. A caret listener enables cut and copy only while text is selected.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PEditorPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class EditorDlg extends PAbstractDlg
{
  /**
   * Characters the editor accepts, compared case-insensitively; digits and whitespace get in here,
   * and anything that is not an entry of AMBIGOUS_BASES is dropped later by makeSequence.
   */
  private static final String ALLOWED_CHARS = "ACGTMRWSYKVHDBN1234567890 \t\n\r\f";
  PEditorPane itsSeqTxPane;
  private String itsSequence;
  private String itsSeqDef;
  private JTextField itsSeqDefTxFld;
  private StyledEditorKit itsEditorKit;
  /**
   * Editor-pane actions keyed by their Action.NAME; filled by createActionTable and read by
   * getActionByName.
   */
  private Hashtable itsActions;
  private UndoAction itsUndoAction;
  private RedoAction itsRedoAction;
  /**
   * Edit history shared by UndoAction, RedoAction and MyUndoableEditListener.
   */
  private UndoManager itsUndo;
  private JButton itsCutBtn;
  private JButton itsPasteBtn;
  private JButton itsCopyBtn;
  private String itsHelpFile;
  private String itsInternalHelpLink;

  public EditorDlg(TopFrame frame, String helpFileName, String internalHelpLink)
  {
    super(frame, MenuBundle.getValue("ADDSEQ_DLG_TITLE"));

    itsEditorKit = new StyledEditorKit();
    itsActions = new Hashtable();
    itsUndo = new UndoManager();
    itsHelpFile = "";
    itsInternalHelpLink = "";

    itsHelpFile = helpFileName;
    itsInternalHelpLink = internalHelpLink;

    initializeComponents();

    setLayout();

    // Gives OK, Cancel and Help one preferred size, taken from the wider of OK and Cancel; Help's
    // own width is not compared.
    if (itsOkBtn.getPreferredSize().width > itsCancelBtn.getPreferredSize().width)
    {
      itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
      itsCancelBtn.setPreferredSize(itsOkBtn.getPreferredSize());
    } else
    {
      itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
      itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
    }

    // Dialog mnemonics are assigned only when PApplication.itsOS equals 2.
    if(PApplication.itsOS == 2)
    {
      SequenceUtils.setMnemonicsForDialog(this);
    }

    pack(600, 400, false);

    // Sends focus to the sequence editor each time the dialog opens or is activated, so typing
    // goes straight into the sequence.
    addWindowListener(new WindowAdapter()
    {
      public void windowActivated(WindowEvent e)
      {
        itsSeqTxPane.requestFocus();
      }

      public void windowOpened(WindowEvent e)
      {
        itsSeqTxPane.requestFocus();
      }
    });
  }

  /**
   * Set on every Add press, even when the sequence turns out empty, and null before the first
   * press.
   */
  public String getSeqDef()
  {
    return itsSeqDef;
  }

  /**
   * Null before the first Add press; after a press whose text held no recognised bases, an empty
   * string.
   */
  public String getSequence()
  {
    return itsSequence;
  }

  protected void initializeComponents()
  {
    super.initializeComponents();

    itsSeqDefTxFld = new JTextField(MenuBundle.getValue("DEF_TEXT"), 40);
    itsSeqTxPane = new PEditorPane();
    // The filtering document is installed before any text arrives, so typed and pasted text both
    // pass through StringDocument.insertString.
    itsSeqTxPane.setDocument(new StringDocument());
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent windowevent)
      {
        closeDialog();
      }

      public void windowOpened(WindowEvent e)
      {
        itsSeqTxPane.requestFocus();
      }
    });
    // Dot equal to mark means an empty selection (dot 5, mark 5), which disables cut and copy; dot
    // 5 with mark 9 selects four characters and enables them.
    itsSeqTxPane.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent e)
      {
        int dot = e.getDot();
        int mark = e.getMark();
        if(dot == mark)
        {
          itsCutBtn.setEnabled(false);
          itsCopyBtn.setEnabled(false);

        } else
        {
          itsCutBtn.setEnabled(true);
          itsCopyBtn.setEnabled(true);
        }
      }

    });
    // Must run before createToolBar, which finds its clipboard actions by name in this table.
    createActionTable();
  }

  protected void setLayout()
  {
    // Editor area in the centre, clipboard and undo toolbar above, button row below.
    getContentPane().add(getSeqTxPane(), BorderLayout.CENTER);
    getContentPane().add(createToolBar(), BorderLayout.NORTH);
    getContentPane().add(btnPanel(), BorderLayout.SOUTH);

  }

  private JPanel getSeqTxPane()
  {
    JPanel seqTxPane = new JPanel();
    seqTxPane.setLayout(new BorderLayout());
    JPanel seqDefLblPnl = new JPanel();
    seqDefLblPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel seqDefLbl = new JLabel(MenuBundle.getValue("SEQ_DEF_LBL"));
    // The S mnemonic on the label moves focus to the definition field through setLabelFor.
    seqDefLbl.setDisplayedMnemonic(KeyEvent.VK_S);
    seqDefLbl.setLabelFor(itsSeqDefTxFld);
    seqDefLblPnl.add(seqDefLbl);
    seqDefLblPnl.add(itsSeqDefTxFld);
    seqTxPane.add(seqDefLblPnl, BorderLayout.NORTH);
    JScrollPane scrollPane = new JScrollPane(itsSeqTxPane);
    scrollPane.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), "Sequence"));
    seqTxPane.add(scrollPane);
    return seqTxPane;
  }

  private JPanel btnPanel()
  {
    // Relabelled Add, but it keeps the bundle's OK action command, and that command is what
    // actions() matches on.
    itsOkBtn.setText("Add");
    itsOkBtn.setMnemonic(KeyEvent.VK_A);
    itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
    JPanel jp1 = new JPanel();
    jp1.setLayout(new FlowLayout(FlowLayout.RIGHT));
    jp1.add(itsOkBtn);
    jp1.add(itsCancelBtn);
    jp1.add(itsHelpBtn);
    buttonPanel.add(jp1);
    buttonPanel.add(Box.createGlue());
    buttonPanel.add(Box.createGlue());
    buttonPanel.add(Box.createGlue());
    buttonPanel.add(Box.createGlue());

    return buttonPanel;
  }

  protected void actions(ActionEvent e)
  {
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
    {
      itsSeqDef = itsSeqDefTxFld.getText();
      // Prefixes the definition with one space, so "gene1" becomes " gene1".
      itsSeqDef = "" + " " + itsSeqDef;
      // Reduces the editor text to recognised bases; an empty result keeps the dialog open and
      // shows the invalid-sequence message.
      itsSequence = makeSequence(itsSeqTxPane.getText());
      if (itsSequence.length() != 0)
      {
        // Records option 0 before hiding; on failure the option is left unchanged.
        itsOption = 0;
        setVisible(false);
      } else
      {
        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("INVALID_SEQ_MSG"), MSGBundle.getValue("EMPTY_SEQ"), 0);
      }
    }
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
    {
      try
      {
        // A new HelpDialog is built on each press; any failure is only printed and the editor
        // stays open.
        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, itsInternalHelpLink);
        itsHelpDialog.showHelp();
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  private JToolBar createToolBar()
  {
    ToolBarListener toolBarListener = new ToolBarListener();
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    // These are the standard Swing editor-kit action names, so the buttons act through the pane's
    // own cut, copy and paste on the current selection.
    Action action = getActionByName("cut-to-clipboard");
    itsCutBtn = toolBar.add(action);
    // Text is cleared so that only the icon shows; cut and copy start disabled until the caret
    // listener sees a selection.
    itsCutBtn.setText("");
    itsCutBtn.setEnabled(false);
    ClassLoader c1 = getClass().getClassLoader();
    // Icons load from the classpath through this class's loader.
    ImageIcon cutIcon = new ImageIcon(c1.getResource("images/Cut.gif"));
    itsCutBtn.setIcon(cutIcon);
    setToolbarBtnProp(itsCutBtn, toolBarListener, MenuBundle.getValue("CUT_TOOLTIP"));
    Action action2 = getActionByName("copy-to-clipboard");
    itsCopyBtn = toolBar.add(action2);
    itsCopyBtn.setText("");
    itsCopyBtn.setEnabled(false);
    ImageIcon copyIcon = new ImageIcon(c1.getResource("images/Copy.gif"));
    itsCopyBtn.setIcon(copyIcon);
    setToolbarBtnProp(itsCopyBtn, toolBarListener, MenuBundle.getValue("COPY_TOOLTIP"));
    Action action1 = getActionByName("paste-from-clipboard");
    itsPasteBtn = toolBar.add(action1);
    itsPasteBtn.setText("");
    ImageIcon pasteIcon = new ImageIcon(c1.getResource("images/Paste.gif"));
    itsPasteBtn.setIcon(pasteIcon);
    setToolbarBtnProp(itsPasteBtn, toolBarListener, MenuBundle.getValue("PASTE_TOOLTIP"));
    itsUndoAction = new UndoAction();
    // The undo and redo buttons are bound to the pane's own undo and redo actions.
    JButton undoBtn = toolBar.add(itsSeqTxPane.getUndoAction());
    undoBtn.setIcon(new ImageIcon(c1.getResource("images/Undo.gif")));
    setToolbarBtnProp(undoBtn, toolBarListener, MenuBundle.getValue("UNDO_TOOLTIP"));
    itsRedoAction = new RedoAction();

    JButton redoBtn = toolBar.add(itsSeqTxPane.getRedoAction());
    redoBtn.setIcon(new ImageIcon(c1.getResource("images/Redo.gif")));
    setToolbarBtnProp(redoBtn, toolBarListener, MenuBundle.getValue("REDO_TOOLTIP"));
    return toolBar;
  }

  private void setToolbarBtnProp(JButton btn, ToolBarListener toolBarListener, String tooltip)
  {
    // Caps the button at 24 by 24 and hides its border until ToolBarListener paints it on hover.
    btn.setMaximumSize(new Dimension(24, 24));
    btn.setFocusPainted(false);
    btn.setBorderPainted(false);
    btn.addMouseListener(toolBarListener);
    btn.setToolTipText(tooltip);
  }

  private void createActionTable()
  {
    // An action whose name is already in the table replaces the earlier one.
    Action actions[] = itsSeqTxPane.getActions();
    for (int i = 0; i < actions.length; i++)
    {
      Action a = actions[i];
      itsActions.put(a.getValue(Action.NAME), a);
    }

  }

  private Action getActionByName(String name)
  {
    return (Action) itsActions.get(name);
  }

  /**
   * Undoes the last edit in itsUndo, then refreshes the enabled state of both actions, since an
   * undo makes a redo possible; a failed undo is printed and both states are still refreshed.
   */
  class UndoAction extends AbstractAction
  {
    public UndoAction()
    {
      super("");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent ev)
    {
      try
      {
        itsUndo.undo();
      } catch (CannotUndoException e)
      {
        e.printStackTrace();
      }
      updateUndoState();
      itsRedoAction.updateRedoState();
    }

    protected void updateUndoState()
    {
      if (itsUndo.canUndo())
      {
        setEnabled(true);
      } else
      {
        setEnabled(false);
      }
    }

  }

  /**
   * Mirror of UndoAction: redoes through itsUndo, then refreshes both actions, because a redo
   * makes an undo possible again.
   */
  class RedoAction extends AbstractAction
  {

    public RedoAction()
    {
      super("");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent ev)
    {
      try
      {
        itsUndo.redo();
      } catch (CannotRedoException ex)
      {
        ex.printStackTrace();
      }
      updateRedoState();
      itsUndoAction.updateUndoState();
    }

    protected void updateRedoState()
    {
      if (itsUndo.canRedo())
      {
        setEnabled(true);
      } else
      {
        setEnabled(false);
      }
    }

  }

  /**
   * Stores each document edit in itsUndo; UndoManager.addEdit discards any pending redo, so
   * updating both actions disables redo after a fresh edit.
   */
  private class MyUndoableEditListener
          implements UndoableEditListener
  {

    public void undoableEditHappened(UndoableEditEvent e)
    {
      //Remember the edit and update the undo/redo states.
      itsUndo.addEdit(e.getEdit());
      itsUndoAction.updateUndoState();
      itsRedoAction.updateRedoState();
    }
  }

  /**
   * Paints a toolbar button's border only while the mouse is over it and the button is enabled;
   * leaving always hides the border.
   */
  private static class ToolBarListener extends MouseAdapter
  {

    private ToolBarListener()
    {
    }

    public void mouseEntered(MouseEvent event)
    {
      JButton btn = (JButton) event.getSource();
      if (btn.isEnabled())
      {
        btn.setBorderPainted(true);
      }
    }

    public void mouseExited(MouseEvent event)
    {
      JButton btn = (JButton) event.getSource();
      btn.setBorderPainted(false);
    }

  }

//inner class to check the document for valid characters.
  private class StringDocument extends PlainDocument
  {
    /**
     * A character passes when its uppercase form occurs in the uppercased ALLOWED_CHARS, so 'a'
     * and 'A' both pass while 'X' and '-' do not; an all-blank ALLOWED_CHARS would accept
     * everything.
     */
    public boolean isValidChar(char c)
    {
      if(ALLOWED_CHARS.trim().length() == 0
        || ALLOWED_CHARS.toUpperCase(Locale.ENGLISH).indexOf(Character.toUpperCase(c)) != -1)
        return true;
      else
        return false;
    }

    /**
     * Drops rejected characters and uppercases the rest before inserting, so pasting "acg-t x"
     * inserts "ACGT ". Location and other exceptions are printed and nothing is inserted.
     */
    public void insertString(int offset, String s, AttributeSet attributeset)
    {
      try
      {
        int len = s.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++)
        {
          if(isValidChar(s.charAt(i)))
          {
            sb.append(s.charAt(i));
          }
        }

        super.insertString(offset, sb.toString().toUpperCase(Locale.ENGLISH), attributeset);
      } catch (BadLocationException e)
      {
        e.printStackTrace();
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }

  }

  /**
   * Keeps, in order, each uppercased character that equals some entry of AMBIGOUS_BASES and
   * discards every other character. Input with no such character yields an empty string, which
   * actions() treats as invalid.
   */
  private String makeSequence(String inSequence)
  {
    int inLen = inSequence.length();
    String inSeqUpperCase = inSequence.toUpperCase(Locale.ENGLISH);
    StringBuffer seqBuffer = new StringBuffer(inLen);

    char AMBG_BASE[] = IAppParameters.AMBIGOUS_BASES;

    for (int i = 0; i < inLen; i++)
    {
      char currentChar = inSeqUpperCase.charAt(i);
      for (int j = 0; j < AMBG_BASE.length; j++)
      {
        if (currentChar == AMBG_BASE[j])
        {
          seqBuffer.append(currentChar);
          break;
        }
      }
    }
    return seqBuffer.toString();
  }

  /**
   * Reports the sequence editor as this dialog's initiator component.
   */
  public Component getIntiatorComponent()
  {
    return itsSeqTxPane;
  }

}
