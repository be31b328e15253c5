/*
 * Holds one SNP's location, sequence number, base and SNP number, filled in through setters after
 * the no-argument constructor; instances sort by SNP number alone.
 */
package com.braderen.common.snp.data;

import java.io.Serializable;

public class Snp
	implements Serializable, Comparable	
{
   
   public static int DEFAULT_SNP_POSITION = 0;
   public static String DEFAULT_ACCESSION_NUMBER = "";

   /**
    * An unset location stays Integer.MAX_VALUE, the same value as ISNP.SNP_DISQUALIFY_LOCATION.
    */
   private int itsSnpLocation = Integer.MAX_VALUE;
   private int itsSeqNo = -1;
   private String itsBase = "";
   private int itsSnpNo = -1;

	public Snp()
	{
	   
	}
   
   public void setSeqNo( int aSeqNo)
   {
      itsSeqNo = aSeqNo;
   }
   
   public void setSnpNo( int aSnpNo)
   {
      itsSnpNo = aSnpNo;
   }
   
   public void setBase( String aBase)
   {
      itsBase = aBase;
   }
   
   public void setSNPLocation( int aSnpLocation)
   {
      itsSnpLocation = aSnpLocation;
   }
   
   public int getSeqNo()
   {
      return( itsSeqNo);
   }
   
   public int getSnpNo()
   {
      return( itsSnpNo);
   }
   
   public String getBase()
   {
      return( itsBase);
   }
   
   public int getSNPLocation()
   {
      return( itsSnpLocation);
   }
   
   public String toString()
   {
      return( " snpLocation " + itsSnpLocation + " seqNo " + itsSeqNo + " base " + itsBase + " snpNo " + itsSnpNo);   
   }

	public int compareTo( Object anotherObject)
	{
		Snp anotherSnp = (Snp) anotherObject;

		// Only itsSnpNo is compared, so SNPs with equal numbers but different locations compare as
		// 0. Explicit comparisons avoid the overflow a subtraction could hit.
		return( itsSnpNo == anotherSnp.itsSnpNo ? 0 :
			 ( itsSnpNo < anotherSnp.itsSnpNo ? -1 : 1));
	}

}
