package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.help.HelpDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Base of the program's modal dialogs. It makes the OK, Cancel and Help buttons and hands every
 * event of itsBtnListener to the subclass's actions(); Cancel and the window's close box go to
 * closeDialog(). A subclass constructor calls initializeComponents() and setLayout() itself, then
 * packs; showDlg() shows the dialog and returns itsOption (0 for OK, 1 when cancelled).
 */
public abstract class AbstractDlg extends JDialog
{
    /**
     * 1 unless the subclass's actions() sets 0 on OK, so Cancel and the close box return 1.
     */
    protected int itsOption = 1;
    /** Public: window listeners of other classes put the focus on it. */
    public JButton itsOkBtn;
    protected JButton itsCancelBtn;
    protected JButton itsHelpBtn;
    protected ActionListener itsBtnListener;
    protected HelpDialog itsHelpDialog;
    protected TKFldFocusManager itsTKFldFocusManager;
    protected JFrame itsParentFrame;

    public AbstractDlg(JFrame parent)
    {
        this(parent, "");
    }

    public AbstractDlg(JFrame parent, String title)
    {
        // Modal, so showDlg() blocks in setVisible until closeDialog() hides the dialog.
        super(parent, title, true);
        itsParentFrame = parent;
        createButtons();
    }

    public AbstractDlg(JDialog parent, String title)
    {
        super(parent, title, true);
        // The nearest JFrame above the parent dialog, or null when there is none.
        itsParentFrame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, parent);
        createButtons();
    }

    private void createButtons()
    {
        // The close box only goes through windowClosing to closeDialog(), so a subclass can change
        // what closing does.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        itsTKFldFocusManager = new TKFldFocusManager();
        itsBtnListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                actions(e);
            }
        };
        itsOkBtn = new JButton("OK");
        itsCancelBtn = new JButton("Cancel");
        itsHelpBtn = new JButton("Help");
        itsHelpBtn.setMnemonic('H');
        itsOkBtn.addActionListener(itsBtnListener);
        itsCancelBtn.addActionListener(itsBtnListener);
        itsHelpBtn.addActionListener(itsBtnListener);
        // Cancel reaches both actions() and closeDialog(), so subclasses need not close on it
        // themselves.
        itsCancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeDialog();
            }
        });
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                closeDialog();
            }

            public void windowClosed(WindowEvent e)
            {
                // The dialog's fields installed its focus manager for the whole application.
                if (FocusManager.getCurrentManager() == itsTKFldFocusManager)
                {
                    FocusManager.setCurrentManager(null);
                }
            }
        });
    }

    /**
     * Subclasses make their components here, after calling this; the buttons and listeners exist
     * already.
     */
    protected void initializeComponents()
    {
    }

    protected abstract void setLayout();

    protected abstract void actions(ActionEvent e);

    /**
     * Hides and disposes the dialog; itsOption keeps what the buttons set (1 unless OK set 0).
     */
    public void closeDialog()
    {
        setVisible(false);
        dispose();
    }

    public int showDlg()
    {
        // Returns only after the dialog is hidden, so itsOption holds the button's choice.
        setVisible(true);
        return itsOption;
    }

    /**
     * Packs the dialog, gives it the size width x height, makes it resizable or not and centres it
     * on its parent.
     */
    public void pack(int width, int height, boolean resizable)
    {
        pack();
        // setSize after pack() overrides the packed size. Centring comes last so that it uses this
        // size.
        setSize(width, height);
        setResizable(resizable);
        setLocationRelativeTo(getParent());
    }

    public JFrame getParentFrame()
    {
        return itsParentFrame;
    }
}
