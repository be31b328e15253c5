/*
 * Subclass of JMenuItem, built either from an Action or from plain text.
 */
package com.braderen.toolkit300.utility;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * The program's menu items.
 */
public class PMenuItem extends JMenuItem
{
    public PMenuItem(Action action)
    {
        super(action);
    }

    public PMenuItem(String text)
    {
        super(text);
    }
}
