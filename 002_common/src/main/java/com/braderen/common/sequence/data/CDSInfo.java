package com.braderen.common.sequence.data;

import java.io.Serializable;

/**
 * @(#)CDSInfo.java
 *
 * CDSInfo class is responsible for collecting required information required for cds.
 * It specifies the start and end position  of the coding region set by user in a sequence.
 */
public class CDSInfo implements Serializable,Comparable {

    /**
     * Fixed serial version so stored CDSInfo objects stay readable.
     */
    static final long serialVersionUID = 776811663426010060L;
    /**
     * Result codes of getUTRType, chosen by whether the coding region reaches the first base and
     * the last base.
     */
    public final static int NONE_UTR_PRESENT_TYPE = 0;
    public final static int BOTH_UTR_PRESENT_TYPE = 1;
    public final static int PRIME_3_UTR_PRESENT_TYPE = 2;
    public final static int PRIME_5_UTR_PRESENT_TYPE = 3;
    /**
     * Positions are 1-based, so the first base of a sequence is 1.
     */
    public final static int FIRST_BASE = 1;



    protected int itsCDSStartPos;
     protected int itsCDSEndPos;
     protected int itsSeqLength;
     
     
     /**
     * Default constructor which initializes member variables 
     * to default values.
     */ 
    public CDSInfo(){
        
        // -1 marks a position or length that has not been set; toString checks for it.
        itsCDSStartPos=-1;
        itsCDSEndPos=-1; 
        itsSeqLength=-1;
       
        
    }       
    /**
     * This  constructor  take three Parameters CDSStart
     * CDSEnd and SequenceLength.
     */
     public  CDSInfo(int CDSStart,int CDSEnd,int seqLength) {
      
      itsCDSStartPos=CDSStart;
        itsCDSEndPos=CDSEnd;
        
        itsSeqLength=seqLength;
     }
    /**
     * Returns Value of CDS Start
     */
    public int getCDSStartPos() {
        return itsCDSStartPos;
    }

    /**
     * Returns Value of CDS End
     */
    public int getCDSEndPos() {
        return itsCDSEndPos;
    }
    /**
     * Returns Value of CDS Sequence Length
     */
     public int getSeqlength(){
      return itsSeqLength;
    }
  /**
   * set Value of CDS Sequence Length
     */
   public void setSeqLength(int seqlength){
     itsSeqLength=seqlength;

   }

     
        

    /**
     * Sets the CDS Start Position
     */
    public void setCDSStartPos(int CDSStartPos) {
      
      	itsCDSStartPos = CDSStartPos;
      
    }

    /**
     * Sets the CDS End Position
     */
    public void setCDSEndPos(int CDSEndPos) {
      
      itsCDSEndPos = CDSEndPos;

    }



    /**
     * Orders by start position, then by end position; for example 5..40 sorts before 5..90, and
     * both before 10..20.
     */
    public int compareTo(Object object) {
          // Only another CDSInfo can be compared; any other type fails on this cast.
          CDSInfo info=(CDSInfo)object;
          if (info.getCDSStartPos() < this.getCDSStartPos())
            return 1;
          if (info.getCDSStartPos() > this.getCDSStartPos())
           return -1;

          if (info.getCDSEndPos() < this.getCDSEndPos())
             return 1;
          if (info.getCDSEndPos() > this.getCDSEndPos())
           return -1;

         return 0;
	}
     /**
      * Compares the coding region with the sequence ends; for example start 1, end 90, length 100
      * gives PRIME_3_UTR_PRESENT_TYPE, and start 1, end 100 gives NONE_UTR_PRESENT_TYPE.
      */
     public int getUTRType(){
        
       int utrtype;
       boolean hasCdsStartPosAtFirstBase=false;
       boolean hasCdsEndPosAtLastBase=false;
       
       if(this.getCDSStartPos()==FIRST_BASE){
          hasCdsStartPosAtFirstBase=true;
       }
      // If both the end and the length are still -1 they match, so an unset region counts as
      // ending at the last base.
      if(this.getCDSEndPos()==this.getSeqlength()){
        hasCdsEndPosAtLastBase=true;
       }
       if(hasCdsStartPosAtFirstBase && hasCdsEndPosAtLastBase){
          utrtype=NONE_UTR_PRESENT_TYPE;
        } else if (hasCdsStartPosAtFirstBase){
         utrtype=PRIME_3_UTR_PRESENT_TYPE;
        }  else if (hasCdsEndPosAtLastBase){
           utrtype=PRIME_5_UTR_PRESENT_TYPE;
        }else {
           utrtype=BOTH_UTR_PRESENT_TYPE;
        }
      return utrtype; 
    }
     /**
      * override toString of Object class 
     */
    public String toString(){
        // A single space is returned while either position is unset; otherwise the text reads like
        // "12...345".
        String  stringCds=" ";
        if(itsCDSStartPos!=-1 && itsCDSEndPos!=-1)
      	  stringCds=(new StringBuffer().append(itsCDSStartPos).append("...").
                     append(itsCDSEndPos)).toString();
      
       			
	return stringCds;	
   }


    }
