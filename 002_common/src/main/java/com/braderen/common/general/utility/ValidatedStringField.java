/*
 * A StringField that, after its base validation passes, runs a pluggable TextFieldFilter. On
 * rejection it restores the last accepted text, shows an error dialog and takes focus back.
 * lastValidText is the restore point, updated both by accepted input and by setValue.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import javax.swing.JOptionPane;

public class ValidatedStringField extends StringField
{
    private TextFieldFilter  validator;
    protected String errorMessage = "";
    protected String errorTitle = "";
    protected String lastValidText = "";

    public ValidatedStringField() { super(); }
    public ValidatedStringField(String s) { super(s); }
    public ValidatedStringField(char[] s) { super(s); }
    public ValidatedStringField(String s, int n, int p) { super(s, n, p); }
    public ValidatedStringField(char[] s, int n, int p) { super(s, n, p); }
    public ValidatedStringField(char[] s, int n, int p, int a) { super(new String(s), n,p, a); }
    public ValidatedStringField(String s, int n, int p, int a) { super(s, n,p, a); }

    public boolean validateText()
    {
        boolean accept = false;
        // Any exception in the block, such as one from a validator that was never set, is
        // swallowed, and the method returns whatever accept held at that point.
        try
        {
            getText();
            // When the base check fails, the method returns false without showing a message or
            // restoring text.
            if (super.validateText())
            {
                accept = validator.accept(this);
                if (accept)
                    lastValidText = getText();
                else
                {
                    // setValue also resets lastValidText to the same value before the dialog
                    // appears.
                    setValue(lastValidText);
                    JOptionPane.showMessageDialog(this, errorMessage, errorTitle, JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                }
            }
        }catch (Exception e){}
        return accept;
    }

    public void setErrorMessage(String errorMsg)
    {
        errorMessage = errorMsg;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorTitle(String s)
    {
        errorTitle = s;
    }

    public String getErrorTitle()
    {
        return errorTitle;
    }

    public void setValue(String s) throws TKOutOfRangeException
    {
        super.setValue(s);
        // Values set in code become the text restored after a later rejection.
        lastValidText = s;
    }

    public void setValidator(TextFieldFilter f)
    {
        validator = f;
    }
}
