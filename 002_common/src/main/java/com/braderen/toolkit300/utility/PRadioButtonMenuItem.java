package com.braderen.toolkit300.utility;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

/**
 * The program's radio button menu items.
 */
public class PRadioButtonMenuItem extends JRadioButtonMenuItem
{
    public PRadioButtonMenuItem(Action action)
    {
        // Text, icon and enabled state come from the action.
        super(action);
    }
}
