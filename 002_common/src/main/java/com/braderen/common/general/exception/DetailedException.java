package com.braderen.common.general.exception;

/**
 * <p>Title: DetailedException</p>
 *
 * <p>Description: DetailedException will be thrown for these types of Exceptions whose internal
 * details also related with these exceptions, e.g. SQLException will have some internal error
 * message and External error message; toString() of this class returns the external message</p>
 *
 */
public class DetailedException extends Exception
{
  protected String message = "";
  protected String detail = "";

  /**
   * Leaves message and detail as empty strings, not null, so the getters never return null.
   */
  public DetailedException()
  {
  }

/**
 * DetailedException
 *
 * @param message String holds Message for external world
 * @param detail String Holds Message for Internal use
 */
  public DetailedException(String message,String detail)
  {
    // The same message goes to Exception so getMessage() and toString() agree.
    super(message);
    this.message = message;
    this.detail = detail;

  }

  public String toString()
  {
    return this.message;
  }

  public String getText()
  {
    return this.message;
  }

  public String getDetail()
  {
    return this.detail;
  }

}
