package com.braderen.toolkit300.help;

import javax.swing.JFrame;

/**
 * Opens the help window at a page ("Page.htm", "Page.htm#anchor" or "Page", with an optional
 * anchor) for a dialog's Help button.
 */
public class HelpDialog
{
    private final JFrame itsParent;
    private final String itsPage;
    private final String itsAnchor;

    public HelpDialog(JFrame parent, String page)
    {
        this(parent, page, null);
    }

    public HelpDialog(JFrame parent, String page, String anchor)
    {
        itsParent = parent;
        itsPage = page;
        itsAnchor = anchor;
    }

    public void showHelp()
    {
        String page = itsPage;
        String anchor = itsAnchor;
        // An anchor inside the page name wins over the constructor's anchor: "Setup.htm#proxy"
        // gives page "Setup" and anchor "proxy". The page must not be null.
        int hash = page.indexOf('#');
        if (hash >= 0)
        {
            anchor = page.substring(hash + 1);
            page = page.substring(0, hash);
        }
        // The help set's map IDs are the page names without their extension.
        int dot = page.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot as it is.
        if (dot > 0)
        {
            page = page.substring(0, dot);
        }
        HelpFrame.getHelpFrame().showPage(itsParent, page, anchor);
    }
}
