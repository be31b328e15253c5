/*
 * Holds a float as text. A document filter caps the typed length at maxDigits, while setValue
 * bypasses that cap and rejects values outside the bounds. getValue parses leniently and checkText
 * reports range and parse errors. The range is therefore enforced when code sets a value and when
 * the text is validated, but not while the user types.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field for a decimal number within [minimum, maximum], with a default value; the text is at
 * most maxDigits characters long as typed.
 */
public class FloatField extends PJTextField
{
    private float itsMinValue;
    private float itsMaxValue;
    private float itsDefaultValue;
    /**
     * True only while setValue writes the text, so the filter lets through values longer than
     * maxDigits, such as 1.0E-5.
     */
    private boolean isSetting;

    public FloatField(float value, float min, float max, float def, final int maxDigits) throws TKOutOfRangeException
    {
        super();
        itsMinValue = min;
        itsMaxValue = max;
        itsDefaultValue = def;
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter()
        {
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException
            {
                // The length after an edit is the old length, minus the replaced span, plus the
                // new text. With maxDigits 5, typing one more character into "12.34" is refused,
                // but typing "99" over two selected characters keeps 5 and passes. A null text is
                // a pure removal and passes.
                if (isSetting || text == null || fb.getDocument().getLength() - length + text.length() <= maxDigits)
                {
                    super.replace(fb, offset, length, text, attrs);
                }
            }
        });
        // The bounds are stored before this call because setValue checks them and throws for a
        // value outside them.
        setValue(value);
    }

    /**
     * The number in the field; a number outside the range is returned as it stands, and a text
     * that is no number gives the default value: validateText checks both.
     */
    public float getValue() throws TKOutOfRangeException
    {
        try
        {
            return Float.parseFloat(getText().trim());
        }
        catch (NumberFormatException e)
        {
            return itsDefaultValue;
        }
    }

    public void setValue(float value) throws TKOutOfRangeException
    {
        if (value < itsMinValue || value > itsMaxValue)
        {
            throw new TKOutOfRangeException(rangeMessage());
        }
        isSetting = true;
        // String.valueOf(float) can give scientific notation, such as 1.0E10, which
        // Float.parseFloat reads back.
        setText(String.valueOf(value));
        isSetting = false;
    }

    public float getDefaultValue()
    {
        return itsDefaultValue;
    }

    public void setDefaultValue(float value)
    {
        itsDefaultValue = value;
    }

    public float getMinimumValue()
    {
        return itsMinValue;
    }

    public float getMaximumValue()
    {
        return itsMaxValue;
    }

    public void setMinimumValue(float min)
    {
        // The bounds aren't checked against each other or the current text; new bounds only matter
        // at the next setValue or checkText.
        itsMinValue = min;
    }

    public void setMaximumValue(float max)
    {
        itsMaxValue = max;
    }

    protected String checkText()
    {
        try
        {
            float value = Float.parseFloat(getText().trim());
            // The bounds are inclusive: with 0 and 10, 10 passes and 10.5 fails.
            return (value < itsMinValue || value > itsMaxValue) ? rangeMessage() : null;
        }
        catch (NumberFormatException e)
        {
            return IApplication.RES_MSG.getString("NOT_A_NUMBER") + " " + rangeMessage();
        }
    }

    private String rangeMessage()
    {
        // Floats print with a decimal point, so with bounds 0 and 10 the message ends in "0.0 -
        // 10.0.".
        return IApplication.RES_MSG.getString("OUT_OF_RANGE") + itsMinValue + " - " + itsMaxValue + ".";
    }
}
