/*
 * Subclass of JMenu; both constructors pass straight through to JMenu.
 */
package com.braderen.toolkit300.utility;

import javax.swing.JMenu;

/**
 * The program's menus.
 */
public class PMenu extends JMenu
{
    public PMenu()
    {
        super();
    }

    public PMenu(String text)
    {
        super(text);
    }
}
