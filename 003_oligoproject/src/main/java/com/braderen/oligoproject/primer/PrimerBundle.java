/*
 * Provides the primer screen's label and message text as a key-to-string table, and loads one
 * shared copy when the class initializes so that callers can look values up statically without
 * creating the bundle themselves.
 */
package com.braderen.oligoproject.primer;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PrimerBundle extends ListResourceBundle{
  /**
   * getBundle resolves this same class by its name, so the shared instance serves the table below.
   */
  private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle(
      "com.braderen.oligoproject.primer.PrimerBundle");
  public PrimerBundle(){    
  }
  public static ResourceBundle getRBInstance(){
   return itsResourceBundle;
  }
  /**
   * getString throws MissingResourceException when the key is not in the table.
   */
  public static String getValue(String name){
	  return itsResourceBundle.getString(name) ;
  }
  static final Object[][] itsGenralContents ={
       {"MULTIPLEX_DG_LIM_LBL","Multiplexing Maximum \u0394"+"G:"},
       {"BEACON_OPT_PRIMER_REPLACE_MSG","The selected Primer pair and the Beacon does not associate." + 
          "\nReplacing the Primer pair will result in the loss of Beacon." + 
          "\nDo you want to continue?"},
       {"AMPLICON_RADIOBTN","Amplicon Length:"},
       {"SEARCH_LOCATION","Search Location:"},
  };

 public static void main(String[] str){
   System.out.println(getValue("MULTIPLEX_DG_LIM_LBL"));
 }

   public Object[][] getContents() {
    return itsGenralContents;
  }
}
