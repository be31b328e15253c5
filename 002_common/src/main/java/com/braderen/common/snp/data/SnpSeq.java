/*
 * Holds a sequence's bases with one mutant base and its position; until the setters run, bases is
 * null and the base and position are zero.
 */
package com.braderen.common.snp.data;

public class SnpSeq
{

   private String itsBases;
   private char itsMutantBase;
   private int itsMutantBasePosition;

   public SnpSeq()
   {
      
   }
   
   public void setBases( String aBases)
   {
      itsBases = aBases;
   }
   
   public String getBases()
   {
      // Calling this before setBases throws NullPointerException, while toString below prints null
      // instead.
      return( itsBases.toString());
   }
   
   public void setMutantBase( char aMutantBase)
   {
      itsMutantBase = aMutantBase;
   }
   
   public char getMutantBase()
   {
      return( itsMutantBase);
   }
   
   public void setMutantBasePosition( int aMutantBasePosition)
   {
      itsMutantBasePosition = aMutantBasePosition;
   }
   
   public int getMutantBasePosition()
   {
      return( itsMutantBasePosition);
   }
   
   public String toString()
   {
      return( "[ Bases : " + itsBases + "  SnpBase : " + itsMutantBase
        + "  SnpBasePosition : " + itsMutantBasePosition + "]");
   }

}
