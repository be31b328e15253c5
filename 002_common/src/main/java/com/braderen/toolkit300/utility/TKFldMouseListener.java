package com.braderen.toolkit300.utility;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Put on buttons such as Help, Default and Cancel: once the mouse reaches such a button, clicking
 * it doesn't run the focus-lost check of the field that holds the focus.
 */
public class TKFldMouseListener extends MouseAdapter
{
    public void mouseEntered(MouseEvent e)
    {
        if (e.getSource() instanceof JComponent)
        {
            ((JComponent) e.getSource()).setVerifyInputWhenFocusTarget(false);
        }
    }
}
