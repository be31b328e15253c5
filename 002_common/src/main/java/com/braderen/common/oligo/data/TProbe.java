/*
 * Mutable probe candidate holding a start iB, a length value iL, a demerit and a Tm, sorted by
 * ascending demerit. It can be built from a Probe and shifted by the offsets of an intermediate
 * design stage, and it offers redundancy and equality tests that look only at position and length.
 */
package com.braderen.common.oligo.data;

import com.braderen.common.probe.data.Probe;

public class TProbe implements Comparable {

  public static final int MIN_BASE_DIF=2;
  public int iB;
  public int iL;
  public float itsDemerit;
  public float itsTm;

  public TProbe(){
    super();
    itsDemerit=1000000000;
  }

  public TProbe(int pb, int pl, float demerit,float tm){
    super();
    iB=pb;
    iL=pl;
    itsDemerit=demerit;
    itsTm=tm;
  }

  public TProbe(TProbe pr){
    super();
    iB=pr.iB;
    iL=pr.iL;
    itsTm=pr.itsTm;
    itsDemerit=pr.itsDemerit;
  }

  //pBO is a shift from base 0 of a template for an intermediate stage of probe design
  //pLO is a shift from len 0 of a template for an intermediate stage of probe design
  public TProbe(Probe pr,int pLO, int pBO){
    super();
    // Type 0 takes the start as one less than getstartPos, while any other type counts back from
    // getstartPos by the length: startPos 50 and length 20 give 49 or 30 before pBO is subtracted;
    // in both branches iL is the length minus pLO.
    if(pr.getType()==0){
      iB=pr.getstartPos()-1-pBO;
      iL=pr.getLength()-pLO;
    }
    else{
      iB=pr.getstartPos()-pr.getLength()-pBO;
      iL=pr.getLength()-pLO;
     }
    itsTm=pr.getTm();
    itsDemerit=pr.getDemerit();
  }

  public TProbe(float demerit){
    super();
    itsDemerit=demerit;
  }

  public void setTo(int pb, int pl, float demerit,float tm){
    itsDemerit=demerit;
    itsTm=tm;
    iB=pb;
    iL=pl;
  }

  public void setTo(TProbe pr){
    iB=pr.iB;
    iL=pr.iL;
    itsDemerit=pr.itsDemerit;
    itsTm=pr.itsTm;
  }

  public int compareTo(Object o)
  {
    TProbe p=(TProbe)o;

    return itsDemerit==p.itsDemerit?0:itsDemerit<p.itsDemerit?-1:1;
  }

  /**
   * Only probes with the same start can be redundant; then this length minus the other's below
   * MIN_BASE_DIF counts, so 20 vs 19 gives true and 22 vs 19 gives false.
   */
  public boolean isRedundant(TProbe pr) {
      if(iB!=pr.iB){
        return false;
      }

      if((iL-pr.iL)<MIN_BASE_DIF)
        return true;


    return false;
  }

  public boolean equals(Object o){
      // Demerit and Tm are ignored; the unchecked cast throws ClassCastException for other types.
      TProbe pr=(TProbe)o;
      if(iB==pr.iB&&iL==pr.iL)
        return true;
      else
        return false;

  }

  public String toString(){
    return new StringBuffer().
        append(iB).append(" ").
        append(iL).toString();
  }
}
