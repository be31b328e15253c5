/*
 * Mutable scored pairing of two primers, each given by a start (iB0, iB1) and a length value (iL0,
 * iL1), plus demerit, itsTaOpt, cross dG and bond counts for interior and 3' end, and an amplicon
 * number. setTo fills a pair in place or copies one, compareTo sorts by ascending demerit, and
 * isRedundant lets callers drop near-duplicate pairs.
 */
package com.braderen.common.oligo.data;

public class TPrimerPair implements Comparable{

  public static final int MIN_BASE_DIF=2;

  /**
   * Shared by every instance; setPrimerMinLen must be called before getProdLen, which otherwise
   * adds 0.
   */
  public static int itsMinLen;

  public int iB0,iL0;
  public int iB1,iL1;
  public float itsTaOpt;
  public int itsCrossBondsIntr;
  public int itsCrossBonds3End;
  public float itsCrossDgIntr;
  public float itsCrossDg3End;
  public float itsDemerit;
  public int itsAmpliconN;

  public TPrimerPair(){
    itsDemerit=100;
    // -100 in every position field marks the pair as unset.
    iB0=iL0=iB1=iL1=-100;
  }

  public TPrimerPair(float demerit){
    super();
    itsDemerit=demerit;
    iB0=iL0=iB1=iL1=-100;
  }

  static public void setPrimerMinLen(int ml){
    itsMinLen=ml;
  }

  public void setTo(int pb0, int pl0,int pb1, int pl1,float demerit, int amplN,
    float ta, float dg4Intr, float dg4End, int bnd4Intr, int bnd4End){
    itsDemerit=demerit;
    itsAmpliconN=amplN;
    itsTaOpt=ta;
    itsCrossDgIntr=dg4Intr;
    itsCrossDg3End=dg4End;
    itsCrossBondsIntr=bnd4Intr;
    itsCrossBonds3End=bnd4End;

    iB0=pb0;
    iL0=pl0;
    iB1=pb1;
    iL1=pl1;
  }

  public void setTo(TPrimerPair pr){
    itsDemerit=pr.itsDemerit;
    itsAmpliconN=pr.itsAmpliconN;
    itsTaOpt=pr.itsTaOpt;
    itsCrossDgIntr=pr.itsCrossDgIntr;
    itsCrossDg3End=pr.itsCrossDg3End;
    itsCrossBondsIntr=pr.itsCrossBondsIntr;
    itsCrossBonds3End=pr.itsCrossBonds3End;
    iB0=pr.iB0;
    iL0=pr.iL0;
    iB1=pr.iB1;
    iL1=pr.iL1;
  }

  /**
   * Redundant means the pairs sit within MIN_BASE_DIF (2) bases. First starts one apart: the
   * second starts alone decide. First starts 2 or more apart: equal second starts are redundant
   * only when second lengths differ, otherwise second starts under 2 apart decide. Equal first
   * starts: differing first lengths alone make it redundant. Example: iB0 10 vs 11 with iB1 200 vs
   * 201 gives true, and an identical pair also gives true.
   */
  public boolean isRedundant(TPrimerPair pr){

    if(iB0!=pr.iB0){
      if(Math.abs(iB0-pr.iB0)<MIN_BASE_DIF){
        if(Math.abs(iB1-pr.iB1)<MIN_BASE_DIF)
          return true;
        else
          return false;
}
      else{
        if(iB1==pr.iB1){
          if(iL1==pr.iL1)
            return false;
          else
            return true;
        }
        else{
          if(Math.abs(iB1-pr.iB1)<MIN_BASE_DIF)
            return true;
          else
            return false;
        }
      }

    }
    else{
      if(iL0!=pr.iL0)
        return true;
      if(Math.abs(iB1-pr.iB1)<MIN_BASE_DIF)
        return true;
      else
        return false;
    }

  }

  public int getProdLen(){
    // Spans from the first primer's start to the end of the second, taking itsMinLen + iL1 as its
    // length: iB0 10, iB1 200, itsMinLen 18, iL1 2 gives 210.
    return iB1+itsMinLen+iL1-iB0;
  }

    public float getTaOpt(){
      return itsTaOpt;
    }

  public int compareTo(Object o)
  {
    TPrimerPair p=(TPrimerPair)o;

    return itsDemerit==p.itsDemerit?0:itsDemerit<p.itsDemerit?-1:1;
  }
}
