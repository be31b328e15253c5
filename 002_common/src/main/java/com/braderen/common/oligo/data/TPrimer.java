/*
 * Mutable primer candidate holding a start iB, a length value iL and a demerit, sortable so the
 * lowest demerit comes first.
 */
package com.braderen.common.oligo.data;

public class TPrimer implements Comparable{

  public float itsDemerit;
  public int iB;
  public int iL;

  public TPrimer(){
    super();
    // Starting at a demerit of one billion lets any real candidate compare lower; iB and iL stay
    // 0.
    itsDemerit=1000000000;
  }

  public TPrimer(int pb, int pl, float demerit){
    super();
    iB=pb;
    iL=pl;
    itsDemerit=demerit;
  }

  public TPrimer(float demerit){
    super();
    itsDemerit=demerit;
  }

  public void setTo(int pb, int pl, float demerit){
    itsDemerit=demerit;
    iB=pb;
    iL=pl;
  }

  public void setTo(TPrimer pr){
    itsDemerit=pr.itsDemerit;
    iB=pr.iB;
    iL=pr.iL;
  }

  public int compareTo(Object o)
  {
    TPrimer p=(TPrimer)o;

    return itsDemerit==p.itsDemerit?0:itsDemerit<p.itsDemerit?-1:1;
  }
}
