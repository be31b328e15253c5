package com.braderen.toolkit300.utility;

/**
 * Thrown when a field holds or is given a value outside its range, or text that is no value.
 */
public class TKOutOfRangeException extends Exception
{
    public TKOutOfRangeException(String message)
    {
        // Carries the range message, or the rejected text from StringField.
        super(message);
    }
}
