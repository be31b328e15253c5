/*
 * Builds and shows a modal dialog with the application's name and version from
 * Application.PROD_INFO_HASHMAP and a licence line picked by Application.MODE. Because the dialog
 * is modal and made visible last, the constructor blocks until OK, Enter or the close box disposes
 * it.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal About box, shown by its constructor: product name, version and licence state.
 */
public class AboutBox extends JDialog
{
    public AboutBox(JFrame parent, String title)
    {
        // true makes the dialog modal, which is why setVisible at the end blocks the caller.
        super(parent, title, true);
        JPanel textPanel = new JPanel(new GridLayout(0, 1, 5, 5));
        textPanel.setBorder(BorderFactory.createEmptyBorder(15, 30, 15, 30));
        // String.valueOf turns a missing appName entry into the text "null" instead of throwing.
        textPanel.add(new JLabel(String.valueOf(Application.PROD_INFO_HASHMAP.get("appName"))));
        textPanel.add(new JLabel(IApplication.RES_MSG.getString("ABOUT_VERSION") + Application.PROD_INFO_HASHMAP.get("appVer")));
        // MODE 1 picks the ABOUT_DEMO text; every other value picks ABOUT_ACTIVATED.
        textPanel.add(new JLabel(IApplication.RES_MSG.getString(Application.MODE == 1 ? "ABOUT_DEMO" : "ABOUT_ACTIVATED")));
        JButton okBtn = new JButton("OK");
        okBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        JPanel btnPanel = new JPanel();
        btnPanel.add(okBtn);
        getContentPane().add(textPanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
        // Enter presses OK.
        getRootPane().setDefaultButton(okBtn);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        // Packing before centring lets setLocationRelativeTo use the final size.
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
}
