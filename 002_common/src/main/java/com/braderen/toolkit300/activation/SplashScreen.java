/*
 * Builds the start-up window: a JWindow, so it has no title bar or border of its own, showing a
 * loading label, the application title and an indeterminate progress bar, centred on the screen.
 * The isInit flag is the only state it shares with SplashUpdate, which polls it from another
 * thread and closes the window once setInit(true) is called.
 */
package com.braderen.toolkit300.activation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Window shown while the application starts: its title and a running bar, until setInit(true).
 */
public class SplashScreen extends JWindow
{
    /**
     * Volatile so that the polling thread sees a value written by a different thread.
     */
    private volatile boolean isInit;

    public SplashScreen()
    {
        super();
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                                                           BorderFactory.createEmptyBorder(30, 40, 30, 40)));
        // String.valueOf means a title not yet in the map shows as the text "null" instead of
        // failing.
        JLabel titleLbl = new JLabel(String.valueOf(Application.PROD_INFO_HASHMAP.get("appTitle")), JLabel.CENTER);
        titleLbl.setFont(titleLbl.getFont().deriveFont(Font.BOLD, 20f));
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        panel.add(titleLbl, BorderLayout.CENTER);
        panel.add(new JLabel(IApplication.RES_MSG.getString("LOADING")), BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.SOUTH);
        getContentPane().add(panel);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Tells the splash whether the start-up has finished; once it has, SplashUpdate closes it.
     */
    public void setInit(boolean init)
    {
        isInit = init;
    }

    boolean isInit()
    {
        return isInit;
    }
}
