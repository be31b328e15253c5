package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

import java.awt.KeyboardFocusManager;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Base of the toolkit's checked text fields. A subclass tells in checkText() what is wrong with
 * the text; validateText() shows that to the user, gives the focus back to the field and returns
 * false. With validateOnFocusLost(true) the same check runs when the focus leaves the field,
 * except towards controls marked by TKFldMouseListener and during the keys TKFldFocusManager
 * ignores.
 */
public class PJTextField extends JTextField
{
    private final InputVerifier itsVerifier = new InputVerifier()
    {
        public boolean verify(JComponent input)
        {
            // verify only tests. The message is shown from shouldYieldFocus, which runs only when
            // the focus is about to move.
            return checkText() == null;
        }

        public boolean shouldYieldFocus(JComponent source, JComponent target)
        {
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            // While an ignored key is dispatched, the focus leaves without a check, even from
            // invalid text.
            if (manager instanceof TKFldFocusManager && ((TKFldFocusManager) manager).isIgnoring())
            {
                return true;
            }
            return validateText();
        }
    };

    /**
     * Returns true when the text is valid; otherwise tells the user why, puts the focus back in
     * the field and returns false.
     */
    public boolean validateText()
    {
        String error = checkText();
        if (error == null)
        {
            return true;
        }
        JOptionPane.showMessageDialog(this, error, IApplication.RES_MSG.getString("INVALID_TITLE"),
                                      JOptionPane.ERROR_MESSAGE);
        // The whole bad value is selected, so typing replaces it.
        selectAll();
        requestFocus();
        return false;
    }

    public void validateOnFocusLost(boolean on)
    {
        // null removes the focus-lost check.
        setInputVerifier(on ? itsVerifier : null);
    }

    /**
     * The reason the text is not valid, or null when it is.
     */
    protected String checkText()
    {
        // The base class accepts any text.
        return null;
    }
}
