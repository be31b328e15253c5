package com.braderen.toolkit300.utility;

/**
 * Thrown when a set of parameters is given bounds that don't fit together.
 */
public class BadRangeException extends Exception
{
}
