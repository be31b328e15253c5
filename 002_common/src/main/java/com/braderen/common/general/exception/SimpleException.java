package com.braderen.common.general.exception;

/**
 * <p>Title: SimpleException</p>
*
* <p>Description: It is used to throw exceptions with only message string without wrapping
* any other exception</p>
*
 */
public class SimpleException extends Exception
{
  public SimpleException()
  {
  super();
  }

  /**
  * SimpleException
  *
  * @param message String
  */
  public SimpleException(String message)
  {
  // Thrown on its own, with no wrapped cause.
  super(message);
  }
}
