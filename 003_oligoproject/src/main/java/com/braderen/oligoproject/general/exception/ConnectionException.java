/*
 * Checked exception for connection errors; it keeps its description in a public field and returns
 * only that text from toString, so the no-argument form prints as empty.
 */
package com.braderen.oligoproject.general.exception;

/**
 * <p>Exception for handling connection errors</p>
 */
public class ConnectionException extends Exception
{
  public String itsExceptionDescription = "";

  public ConnectionException()
  {

  }

  public ConnectionException(String description)
  {
    super(description);
    itsExceptionDescription = description;
  }

  @Override
  public String toString()
  {
    return itsExceptionDescription;
  }
}
