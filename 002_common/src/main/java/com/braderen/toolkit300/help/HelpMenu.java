/*
 * Builds the menu in a fixed order: Contents, then the tour item only when showTour is true and
 * tourUrl is not null, then a separator and the About item only when showAbout is true. The tour
 * and About items carry their own listeners. The About item looks up the current application only
 * when clicked.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The Help menu: first a "Contents" item (a PMenuItem the frame gives its own action), then
 * optionally an item that opens an online tour page and an "About..." item that shows the running
 * application's About box.
 */
public class HelpMenu extends PMenu
{
    public HelpMenu(JFrame parent, String title, boolean showAbout)
    {
        // The short form passes a null tour URL and false, so it never adds a tour item.
        this(parent, title, showAbout, null, null, false, null);
    }

    public HelpMenu(JFrame parent, String title, boolean showAbout, final java.net.URL tourUrl,
                    String tourIconResource, boolean showTour, String tourItemText)
    {
        super(title);
        // Added first and given no listener here, so it stays at index 0 of the menu.
        add(new PMenuItem(IApplication.RES_MSG.getString("HELP_CONTENTS")));
        if (showTour && tourUrl != null)
        {
            PMenuItem tourItem = new PMenuItem(tourItemText);
            // The icon comes from the class path; if the resource is missing, the item just has no
            // icon.
            java.net.URL icon = getClass().getClassLoader().getResource(tourIconResource);
            if (icon != null)
            {
                tourItem.setIcon(new ImageIcon(icon));
            }
            tourItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        // tourUrl is final so the listener can capture it; if the site fails to
                        // open, the exception is only printed and the user sees nothing.
                        SiteLauncher.displaySite(tourUrl.toString());
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });
            add(tourItem);
        }
        if (showAbout)
        {
            addSeparator();
            PMenuItem aboutItem = new PMenuItem(IApplication.RES_MSG.getString("HELP_ABOUT"));
            aboutItem.setMnemonic('A');
            aboutItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The check runs at click time, so the About item does nothing while the
                    // current application is not an IApplication.
                    if (Application.getApplication() instanceof IApplication)
                    {
                        ((IApplication) Application.getApplication()).showAboutBox();
                    }
                }
            });
            add(aboutItem);
        }
    }
}
