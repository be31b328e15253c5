package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

/**
 * Text field for an e-mail address (name@domain.tld).
 */
public class EmailIDField extends PJTextField
{
    protected String checkText()
    {
        return getText().trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? null
               : IApplication.RES_MSG.getString("INVALID_EMAIL");
    }
}
