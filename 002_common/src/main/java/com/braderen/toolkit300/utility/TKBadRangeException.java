package com.braderen.toolkit300.utility;

/**
 * Thrown when a field is given a minimum above its maximum or a maximum below its minimum.
 */
public class TKBadRangeException extends Exception
{
    public TKBadRangeException(String message)
    {
        // The message shows both values, for example "5 > 3".
        super(message);
    }
}
