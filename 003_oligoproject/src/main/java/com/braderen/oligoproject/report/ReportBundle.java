/*
 * Supplies the report dialog's labels, messages and default file names as a list resource bundle
 * that loads itself by its own class name.
 */
package com.braderen.oligoproject.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Report strings come from this class's own table, loaded as the bundle of this base name.
 */
public class ReportBundle extends ListResourceBundle
{
   /**
    * Loaded once at class initialization; if the bundle cannot be found, ResourceBundle.getBundle
    * throws MissingResourceException here.
    */
   private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.report.ReportBundle");

   public static ResourceBundle getRBInstance(){
        return itsResourceBundle;
   }

   public static String getValue(String key){
        // getString throws MissingResourceException for a key that is not in the table below.
        return itsResourceBundle.getString(key);
   }

   public Object[][] getContents()
   {
      return itsGenralContents ;
   }

   /**
    * Key-value pairs read through getValue; the two extensions and the description define the HTML
    * file filter.
    */
   static final Object[][] itsGenralContents = {
      {"DEFAULT_REPORT_FILE","report"},
      {"REPORT_DLG_TITLE","Generate Report"},
      {"REPORT_PARAM_CHKBOX","Search Parameters"},
      {"REPORT_RCOND_CHKBOX","Reaction Conditions"},

      {"REPORT_AUTHOR","Please enter at least two characters for author name."},
      {"REPORT_FILE_BORDERTITLE","Report file"},
      {"REPORT_AUTHOR_NAME","Author Name:"},
      {"REPORTFILE","report.dat"},
      {"REPORT_EXTENSION1","htm"},
      {"REPORT_EXTENSION2","html"},
      {"REPORT_EXTN_DESCP","HTML Files"},
   };
}
