package com.braderen.toolkit300.utility;

import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;

/**
 * Focus manager a dialog installs while it shows checked fields: while it dispatches one of the
 * keys it is told to ignore (an Alt+character mnemonic such as Help or Default, or a key code such
 * as Escape), a field that loses the focus is not checked, so those keys stay usable while a field
 * holds an invalid value.
 */
public class TKFldFocusManager extends DefaultFocusManager
{
    private char[] itsIgnoreChars = new char[0];
    private int[] itsIgnoreKeys = new int[0];
    /**
     * true only while an ignored key is dispatched; PJTextField's verifier reads it.
     */
    private boolean isIgnoring;

    public void setIgnoreChars(char[] chars)
    {
        itsIgnoreChars = chars;
    }

    public void setIgnoreKeyEvents(int[] keys)
    {
        itsIgnoreKeys = keys;
    }

    boolean isIgnoring()
    {
        return isIgnoring;
    }

    public boolean dispatchKeyEvent(KeyEvent e)
    {
        if (!isIgnored(e))
        {
            return super.dispatchKeyEvent(e);
        }
        // Set around the dispatch, so focus moves the key triggers see it. finally clears it even
        // if dispatch throws.
        isIgnoring = true;
        try
        {
            return super.dispatchKeyEvent(e);
        }
        finally
        {
            isIgnoring = false;
        }
    }

    private boolean isIgnored(KeyEvent e)
    {
        for (int i = 0; i < itsIgnoreKeys.length; i++)
        {
            // Key codes match whatever modifiers are held.
            if (e.getKeyCode() == itsIgnoreKeys[i])
            {
                return true;
            }
        }
        if (e.isAltDown())
        {
            for (int i = 0; i < itsIgnoreChars.length; i++)
            {
                // Letter and digit key codes equal their upper-case characters, so 'h' and 'H'
                // both match VK_H.
                if (Character.toUpperCase((char) e.getKeyCode()) == Character.toUpperCase(itsIgnoreChars[i]))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
