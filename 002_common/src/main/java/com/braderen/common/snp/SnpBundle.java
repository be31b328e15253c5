/*
 * Serves SNP message text as a list resource bundle with one format-error entry; the static
 * helpers read from a bundle loaded once when the class initializes.
 */
package com.braderen.common.snp;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class SnpBundle
   extends ListResourceBundle
{
   private static ResourceBundle bundle = ResourceBundle.getBundle( "com.braderen.common.snp.SnpBundle");

   static final Object[][] itsGenralContents =
   {
      { "SNPFILE_INV_FORMAT", "Selected sequence is not in SNP file format." }
   };

   public SnpBundle()
   {
   }

   public static ResourceBundle getRBInstance()
   {
      return( bundle);
   }

   public static String getValue( String key)
   {
      // getString throws MissingResourceException for an unknown key.
      return( bundle.getString( key));
   }

   public Object[][] getContents()
   {
      return itsGenralContents;
   }

}
