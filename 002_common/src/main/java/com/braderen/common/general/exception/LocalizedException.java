/*
 * Exception that carries only an integer error code and turns it into user-facing text on demand.
 * getBundleMessage maps each known code constant to a key and reads that key's value from
 * GeneralBundle, so the text is fetched when asked for rather than stored in the exception.
 */
package com.braderen.common.general.exception;

import com.braderen.common.general.GeneralBundle;

public class LocalizedException extends Exception
{
  public static final int RANGE_FILE_INVALID_FORMAT = 0;
  public static final int OUT_OF_BOUND = 1;
  public static final int LESS_THAN_MIN = 2;
  public static final int INVALID_FILE_FORMAT = 3;
  public static final int ANNOTATION_NOT_FOUND = 4;
  public static final int RESOURCE_NOT_FOUND = 5;
  public static final int INVALID_ANNOTATION_FORMAT = 6;
  public static final int NO_FRAGMENT_FOUND = 7;
  public static final int MAX_FRAGMENT_LENGTH = 8;
  public static final int GENE_NOT_FOUND=9;
  public static final int EXON_NOT_FOUND=10;
  /**
   * Set by the constructors and read only by getBundleMessage; it is not passed to the superclass,
   * so getMessage from Throwable returns null.
   */
  private int errorCode;

  public LocalizedException()
  {
    // Zero is the value of RANGE_FILE_INVALID_FORMAT, so an exception built without a code reports
    // that code's text.
    this.errorCode = 0;
  }

  public LocalizedException(int errorCode)
  {
    this.errorCode = errorCode;
  }

  public String getBundleMessage()
  {
    String str = "";
      // Codes outside the constants fall to the default and give an empty string; for example,
      // code 9 looks up GENE_NOT_FOUND_MSG, while code 42 yields "".
      switch (errorCode) {
      case RANGE_FILE_INVALID_FORMAT:
        str = GeneralBundle.getValue("RANGE_FILE_INAVLID_FORMAT"); break;
      case OUT_OF_BOUND:
        str = GeneralBundle.getValue("RANGE_OUT_OF_BOUND_MSG"); break;
      case LESS_THAN_MIN:
        str = GeneralBundle.getValue("RANGE_LESS_THAN_MIN_MSG"); break;
      case INVALID_FILE_FORMAT:
        str = GeneralBundle.getValue("RANGE_FILE_INAVLID_FORMAT"); break;
      case ANNOTATION_NOT_FOUND:
        str = GeneralBundle.getValue("ANNOTATION_NOT_FOUND_MSG"); break;
      case RESOURCE_NOT_FOUND:
        str = GeneralBundle.getValue("RESOURCE_NOT_FOUND_MSG"); break;
      case INVALID_ANNOTATION_FORMAT:
        str = GeneralBundle.getValue("INVALID_ANNOTATION_FORMAT_MSG"); break;
      case NO_FRAGMENT_FOUND:
        str = GeneralBundle.getValue("NO_FRAGMENT_FOUND_MSG"); break;
      case MAX_FRAGMENT_LENGTH:
        str = GeneralBundle.getValue("MAX_FRAGEMENT_LEN"); break;
      case GENE_NOT_FOUND:str=GeneralBundle.getValue("GENE_NOT_FOUND_MSG");break;
      case EXON_NOT_FOUND:str=GeneralBundle.getValue("EXON_NOT_FOUND_MSG");break;
      default:str = "";
      }
      return str;
  }
  

 
}
