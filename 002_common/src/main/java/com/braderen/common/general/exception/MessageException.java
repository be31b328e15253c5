/*
 * Exception whose toString returns just the stored message, or an empty string after the
 * no-argument constructor.
 */
package com.braderen.common.general.exception;

/**
 * <p>Title: MessageException</p>
 *
 */
public class MessageException extends Exception
{

public String message="";


  public MessageException()
  {

  }

  public MessageException(String message){

    super(message);
    this.message = message;
  }

  public String toString(){

    return this.message;
  }

}
