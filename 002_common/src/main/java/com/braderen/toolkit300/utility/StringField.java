/*
 * A DocumentFilter, installed once by the String constructor that all the others chain to,
 * upper-cases text and drops disallowed characters as it is typed or pasted. checkText tests only
 * the length, against the inclusive minimum and maximum. setValue runs the same filter and refuses
 * any text the filter would change.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field that takes only the characters it allows (all when none are given), optionally shows
 * letters in upper case, and whose text must be minimum to maximum characters long.
 */
public class StringField extends PJTextField
{
    /**
     * Null means every character is allowed.
     */
    private String itsAllowedChars;
    private int itsMinChars;
    /**
     * With the minimum at 0 and the maximum unbounded, text of any length is valid.
     */
    private int itsMaxChars = Integer.MAX_VALUE;
    private boolean isShowCaps;
    /**
     * Placed at the start of the length message; when left empty, the message begins with a space.
     */
    private String itsMessage = "";

    public StringField()
    {
        // The cast selects the String constructor, because null would match both the String and
        // the char[] constructors.
        this((String) null);
    }

    public StringField(String allowed)
    {
        super();
        itsAllowedChars = allowed;
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter()
        {
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
                throws BadLocationException
            {
                // If the filter drops every character, an empty string is inserted and the text
                // stays as it was.
                super.insertString(fb, offset, filter(text), attrs);
            }

            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException
            {
                // A null text means a pure removal, which is passed on unchanged because
                // filter(null) would throw.
                super.replace(fb, offset, length, text == null ? null : filter(text), attrs);
            }
        });
    }

    public StringField(char[] allowed)
    {
        this(new String(allowed));
    }

    public StringField(String allowed, int minChars, int maxChars)
    {
        this(allowed);
        itsMinChars = minChars;
        itsMaxChars = maxChars;
    }

    public StringField(char[] allowed, int minChars, int maxChars)
    {
        this(new String(allowed), minChars, maxChars);
    }

    public StringField(String allowed, int minChars, int maxChars, int columns)
    {
        this(allowed, minChars, maxChars);
        setColumns(columns);
    }

    /**
     * Sets the text; throws when it holds a character the field doesn't allow.
     */
    public void setValue(String value) throws TKOutOfRangeException
    {
        // With caps on and allowed "AB", the value "ab" becomes "AB" and is set, while "a1"
        // filters to "A", which differs from "A1", so it throws.
        String shown = isShowCaps ? value.toUpperCase() : value;
        if (!filter(shown).equals(shown))
        {
            throw new TKOutOfRangeException(value);
        }
        setText(shown);
    }

    public void setShowCaps(boolean showCaps)
    {
        // Affects only later insertions and setValue calls; text already in the field is not
        // upper-cased.
        isShowCaps = showCaps;
    }

    /**
     * Names the field in its error message.
     */
    public void setMessage(String message)
    {
        itsMessage = message;
    }

    public int getMinimumCharacters()
    {
        return itsMinChars;
    }

    public void setMinimumCharacters(int minChars)
    {
        itsMinChars = minChars;
    }

    public void setMaximumCharacters(int maxChars)
    {
        itsMaxChars = maxChars;
    }

    protected String checkText()
    {
        // The raw length is used, so leading and trailing spaces count.
        int length = getText().length();
        if (length >= itsMinChars && length <= itsMaxChars)
        {
            return null;
        }
        return itsMessage + " " + IApplication.RES_MSG.getString("INVALID_LENGTH") + itsMinChars + " - "
               + itsMaxChars + IApplication.RES_MSG.getString("CHARACTERS") + ".";
    }

    private String filter(String text)
    {
        if (isShowCaps)
        {
            // Upper-casing comes before the allowed-character test, so with caps on the allowed
            // set must contain capital letters.
            text = text.toUpperCase();
        }
        if (itsAllowedChars == null)
        {
            return text;
        }
        StringBuffer allowed = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            if (itsAllowedChars.indexOf(text.charAt(i)) >= 0)
            {
                allowed.append(text.charAt(i));
            }
        }
        return allowed.toString();
    }
}
