/*
 * Shared SNP constants: selection labels, integer codes for no, all or some SNPs, and a location
 * sentinel equal to Integer.MAX_VALUE.
 */
package com.braderen.common.snp.data;

public interface ISNP
{

   public int itsSnp=0;


   public static String SNP_SELECTED = "Selected";
   public static String SNP_UN_SELECTED = "Not selected";
   public static String SNP_NOT_EXIST = "";

   public int NO_SNP = 0;
   public int ALL_SNP = 1;
   public int SOME_SNP = 2;
   public int SNP_DISQUALIFY_LOCATION = Integer.MAX_VALUE;

}
