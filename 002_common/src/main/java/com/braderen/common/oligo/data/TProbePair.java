/*
 * Mutable pairing of two TProbe candidates that keeps each probe's start, length value, Tm and own
 * demerit alongside a combined demerit for the pair. Pairs are built or overwritten from two
 * TProbes or copied from another pair, sorted by ascending combined demerit, and filtered with
 * isRedundant.
 */
package com.braderen.common.oligo.data;

public class TProbePair implements Comparable{

  public static final int MIN_BASE_DIF=5;
  public static final float DISQUALIFY=(float) 99.9;
  public int iB0;
  public int iL0;
  public int iB1;
  public int iL1;
  public float itsTm0;
  public float itsTm1;
  public float itsDm0;
  public float itsDm1;
  public float itsDemerit;

  public TProbePair(){
    super();
    // An empty pair starts at DISQUALIFY with positions -100, so it sorts after any pair scored
    // below 99.9.
    itsDemerit=DISQUALIFY;
    iB0=iL0=iB1=iL1=-100;
  }

  public void setDemerit(float dem){
    itsDemerit=dem;
  }

  public TProbePair(TProbe p0,TProbe p1, float demerit){
    super();
    iB0=p0.iB;
    iB1=p1.iB;
    iL0=p0.iL;
    iL1=p1.iL;
    itsTm0=p0.itsTm;
    itsTm1=p1.itsTm;
    itsDm0=p0.itsDemerit;
    itsDm1=p1.itsDemerit;
    itsDemerit=demerit;
  }

  public TProbePair(TProbePair pr){
    super();
    iB0=pr.iB0;
    iB1=pr.iB1;
    iL0=pr.iL0;
    iL1=pr.iL1;
    itsTm0=pr.itsTm0;
    itsTm1=pr.itsTm1;
    itsDm0=pr.itsDm0;
    itsDm1=pr.itsDm1;
    itsDemerit=pr.itsDemerit;
  }

  public void set(TProbePair pr){
    iB0=pr.iB0;
    iB1=pr.iB1;
    iL0=pr.iL0;
    iL1=pr.iL1;
    itsTm0=pr.itsTm0;
    itsTm1=pr.itsTm1;
    itsDm0=pr.itsDm0;
    itsDm1=pr.itsDm1;
    itsDemerit=pr.itsDemerit;
  }

  public void set(TProbe p0,TProbe p1, float demerit){
    // Overwrites every field in place, letting one instance be reused while scanning candidates.
    iB0=p0.iB;
    iB1=p1.iB;
    iL0=p0.iL;
    iL1=p1.iL;
    itsTm0=p0.itsTm;
    itsTm1=p1.itsTm;
    itsDm0=p0.itsDemerit;
    itsDm1=p1.itsDemerit;
    itsDemerit=demerit;
  }

  public boolean isRedundant(TProbePair pr) {
      // True only when both starts and both length values each differ by less than MIN_BASE_DIF
      // (5): starts 100/300 vs 103/302 with lengths 20/22 vs 21/22 gives true, while any single
      // gap of 5 or more gives false.
      if (Math.abs(iB0 - pr.iB0) < MIN_BASE_DIF) {
        if (Math.abs(iB1 - pr.iB1) < MIN_BASE_DIF) {
          if (Math.abs(iL0 - pr.iL0) < MIN_BASE_DIF && Math.abs(iL1 - pr.iL1) < MIN_BASE_DIF)
            return true;
        }
        else
          return false;
      }
      else
        return false;

    return false;
  }

  public int compareTo(Object o)
  {
    TProbePair p=(TProbePair)o;

    return itsDemerit==p.itsDemerit?0:itsDemerit<p.itsDemerit?-1:1;
  }

  public String toString(){
    // Prints the four positions and then the combined demerit, set off by four spaces.
    return new StringBuffer().
        append(iB0).append(" ").
        append(iL0).append(" ").
        append(iB1).append(" ").
        append(iL1).append("    ").
        append(itsDemerit).toString();
  }
}
