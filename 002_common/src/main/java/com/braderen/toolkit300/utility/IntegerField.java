/*
 * Holds an inclusive integer range and a default value for a PJTextField. checkText parses the
 * trimmed text and returns either a not-a-number message or an out-of-range message, both built by
 * rangeMessage; PJTextField's validateText shows that message to the user. setValue refuses
 * numbers outside the range, while getValue parses the text without any range test.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.IApplication;

/**
 * Text field for a whole number within [minimum, maximum], with a default value.
 */
public class IntegerField extends PJTextField
{
    /**
     * The minimum and maximum start at the full int range, so a field built without bounds accepts
     * every int.
     */
    private int itsMinValue = Integer.MIN_VALUE;
    private int itsMaxValue = Integer.MAX_VALUE;
    /**
     * Stays 0 unless a constructor or setDefaultValue sets it; getValue returns it whenever the
     * text does not parse.
     */
    private int itsDefaultValue;

    public IntegerField()
    {
        super();
    }

    public IntegerField(int value)
    {
        super();
        setText(String.valueOf(value));
    }

    public IntegerField(int value, int min, int max, int def) throws TKOutOfRangeException
    {
        super();
        itsMinValue = min;
        itsMaxValue = max;
        itsDefaultValue = def;
        // Runs after min and max are stored, so an initial value outside [min, max] throws from
        // the constructor.
        setValue(value);
    }

    /**
     * The number in the field; a number outside the range is returned as it stands, and a text
     * that is no whole number gives the default value: validateText checks both.
     */
    public int getValue() throws TKOutOfRangeException
    {
        try
        {
            // Trimming lets " 42 " give 42; empty text or "4x" throws NumberFormatException and
            // falls to the default.
            return Integer.parseInt(getText().trim());
        }
        catch (NumberFormatException e)
        {
            return itsDefaultValue;
        }
    }

    public void setValue(int value) throws TKOutOfRangeException
    {
        // Both bounds are inclusive: with range 1 - 10, the value 10 is set and 11 throws.
        if (value < itsMinValue || value > itsMaxValue)
        {
            throw new TKOutOfRangeException(rangeMessage());
        }
        setText(String.valueOf(value));
    }

    public int getDefaultValue()
    {
        return itsDefaultValue;
    }

    public void setDefaultValue(int value)
    {
        itsDefaultValue = value;
    }

    public void setToDefaultValue() throws TKOutOfRangeException
    {
        // Throws when the default lies outside the current range.
        setValue(itsDefaultValue);
    }

    public int getMinimumValue()
    {
        return itsMinValue;
    }

    public int getMaximumValue()
    {
        return itsMaxValue;
    }

    public void setMinimumValue(int min) throws TKBadRangeException
    {
        // Compared against the current maximum, so moving a range of 1 - 10 to 20 - 30 needs
        // setMaximumValue(30) first; calling setMinimumValue(20) first throws.
        if (min > itsMaxValue)
        {
            throw new TKBadRangeException(min + " > " + itsMaxValue);
        }
        itsMinValue = min;
    }

    public void setMaximumValue(int max) throws TKBadRangeException, TKOutOfRangeException
    {
        if (max < itsMinValue)
        {
            throw new TKBadRangeException(max + " < " + itsMinValue);
        }
        itsMaxValue = max;
    }

    protected String checkText()
    {
        try
        {
            int value = Integer.parseInt(getText().trim());
            // The same inclusive test as setValue; null means the text is valid.
            return (value < itsMinValue || value > itsMaxValue) ? rangeMessage() : null;
        }
        catch (NumberFormatException e)
        {
            return IApplication.RES_MSG.getString("NOT_A_NUMBER") + " " + rangeMessage();
        }
    }

    private String rangeMessage()
    {
        // The resource text is followed by "min - max.", for example "1 - 10.".
        return IApplication.RES_MSG.getString("OUT_OF_RANGE") + itsMinValue + " - " + itsMaxValue + ".";
    }
}
