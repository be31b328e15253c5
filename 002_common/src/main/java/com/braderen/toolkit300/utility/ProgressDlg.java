package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.data.DefaultProgressBarModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Modal dialog that shows the progress of a worker thread through its model. The caller starts the
 * worker and then blocks in showDlg(); the dialog closes as soon as the worker calls setDone() on
 * the model (at once if it is done already). Cancel and the close box set the model interrupted,
 * and the worker then stops and calls setDone().
 */
public class ProgressDlg extends JDialog
{
    /**
     * The event thread polls the model every 100 ms. The worker touches only the model, never
     * these components.
     */
    private static final int REFRESH_MS = 100;

    private final DefaultProgressBarModel itsModel;
    private final boolean isDeterminate;
    private final JLabel itsMessageLbl = new JLabel(" ");
    private final JProgressBar itsProgressBar = new JProgressBar();
    private final JButton itsCancelBtn = new JButton("Cancel");
    private final Timer itsTimer;

    public ProgressDlg(JFrame parent, DefaultProgressBarModel model, String title, boolean determinate)
    {
        // Modal, so setVisible(true) in showDlg blocks the caller until the dialog is disposed.
        super(parent, title, true);
        itsModel = model;
        isDeterminate = determinate;
        itsProgressBar.setIndeterminate(!determinate);
        itsProgressBar.setStringPainted(determinate);
        itsCancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancel();
            }
        });
        // The close box only sets the model interrupted. The dialog stays until the worker calls
        // setDone.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Once Cancel is disabled, by a cancel or by disableCancelBtn, the close box does
                // nothing.
                if (itsCancelBtn.isEnabled())
                {
                    cancel();
                }
            }
        });
        itsTimer = new Timer(REFRESH_MS, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                refresh();
            }
        });

        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(itsMessageLbl, BorderLayout.NORTH);
        panel.add(itsProgressBar, BorderLayout.CENTER);
        JPanel btnPanel = new JPanel();
        btnPanel.add(itsCancelBtn);
        panel.add(btnPanel, BorderLayout.SOUTH);
        getContentPane().add(panel);
        setSize(400, 140);
        setResizable(false);
        setLocationRelativeTo(parent);
    }

    /**
     * Shows the dialog until the model is done; returns 1 when the task was interrupted, else 0.
     */
    public int showDlg()
    {
        // If the worker is already done, nothing is shown and the result is read at once.
        if (!itsModel.isDone())
        {
            // The first frame shows current values instead of waiting for the first tick.
            refresh();
            itsTimer.start();
            setVisible(true);
        }
        // The result is 1 whenever Cancel or the close box was used, even if the worker then
        // reached the end.
        return itsModel.isIntrupted() ? 1 : 0;
    }

    public void disableCancelBtn()
    {
        // May be called from the worker thread, so the change is handed to the event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                itsCancelBtn.setEnabled(false);
            }
        });
    }

    private void cancel()
    {
        itsModel.setIntrupted();
        itsCancelBtn.setEnabled(false);
    }

    private void refresh()
    {
        String message = itsModel.getMessage();
        // A single space keeps the label's height when there is no message.
        itsMessageLbl.setText(message == null || message.length() == 0 ? " " : message);
        if (isDeterminate)
        {
            itsProgressBar.setMaximum(itsModel.getMaxValue());
            itsProgressBar.setValue(itsModel.getCurrentValue());
            // For 3 of 10 this gives "3", the PROGRESS_OF text, then "10".
            itsProgressBar.setString(itsModel.getCurrentValue() + IApplication.RES_MSG.getString("PROGRESS_OF")
                                     + itsModel.getMaxValue());
        }
        // Closes only once shown, so a worker that ends while the dialog is opening can't leave it
        // open for good.
        if (itsModel.isDone() && isShowing())
        {
            // The timer is stopped first, so refresh doesn't run again on a disposed dialog.
            itsTimer.stop();
            setVisible(false);
            dispose();
        }
    }
}
