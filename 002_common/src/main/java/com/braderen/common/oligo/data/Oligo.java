/*
 * Holds one oligo candidate as a mutable record: its start, length and bases, a rating and
 * demerit, melting temperature, GC percentage, hairpin and dimer delta G and bond counts each
 * split into internal and 3' end, and a run length. Values come either from the field-wise
 * constructor plus setters or by copying another Oligo. compareTo orders instances by start
 * position alone.
 */
package com.braderen.common.oligo.data;

public class Oligo implements Comparable{

  /**
   * A no-argument Oligo starts with every number at zero and bases as an empty string, so getBases
   * returns a non-null value unless setBases is given null.
   */
  private float itsRating   = 0.0f;
  private String    itsBases    = "";
  private int   itsStartPos = 0;
  private int    itsLength   = 0;

  // Probe calculated values.
  private float itsTm      = 0.0f;
  private float itsGCPer   = 0.0f;
  private float itsHPDgIntr     = 0.0f;
  private float itsHPDg3End     = 0.0f;
  private int itsHPBondIntr  = 0;
  private int itsHPBond3End  = 0;

  // Dimer calculated values.
  private float itsDimerDgIntr     = 0.0f;
  private float itsDimerDg3End     = 0.0f;
  private int itsDimerBondIntr  = 0;
  private int itsDimerBond3End  = 0;

  private int itsRunLength  = 0;

  private float itsDemerit = 0.0f;

  public Oligo() {
  }

  /**
   * Copies all sixteen fields through the source's getters, taking Tm from getProbeTm; a null
   * source throws NullPointerException on the first call.
   */
  public Oligo (Oligo pOligo) {
    itsRating = pOligo.getRating();
    itsBases = pOligo.getBases();
    itsStartPos = pOligo.getstartPos();
    itsLength  = pOligo.getLength();
    itsTm      = pOligo.getProbeTm();
    itsGCPer   = pOligo.getGCPer();
    itsHPDgIntr     = pOligo.getHPDgIntr();
    itsHPDg3End     = pOligo.getHPDg3End();
    itsHPBondIntr  = pOligo.getHPBondIntr();
    itsHPBond3End  = pOligo.getHPBond3End();
    itsDimerDgIntr     = pOligo.getDimerDgIntr();
    itsDimerDg3End     = pOligo.getDimerDg3End();
    itsDimerBondIntr  = pOligo.getDimerBondIntr();
    itsDimerBond3End  = pOligo.getDimerBond3End();
    itsRunLength  = pOligo.getRunLength();
    itsDemerit = pOligo.getDemerit();
}

  /**
   * Sets only start, length, bases, internal hairpin and dimer delta G, run length, demerit and
   * Tm; rating, GC percentage, every 3' end value and every bond count keep their zero defaults
   * until a setter fills them.
   */
  public Oligo ( int pStartPos, int pLength, String pBases,
                float pHPDg, float pDimerDg, int pRunLength,
                float pDemerit, float pTm) {
    itsStartPos = pStartPos;        // Start Position in Sequence
    itsLength  = (byte)pLength;     // Oligo Length
    itsBases   = pBases ;           // Oligo Bases

    itsHPDgIntr     = pHPDg;        // HairPin Delta G
    itsDimerDgIntr     = pDimerDg;  // Dimer Delta G

    itsRunLength = pRunLength;      // Run Length
    itsDemerit = pDemerit ;         // Demerit value

    itsTm = pTm; // Melting Temp
  }

  public int getstartPos () { return itsStartPos; }

  public float getDemerit () { return itsDemerit; }

  public int getLength () { return itsLength; }

  // Same as getProbeTm.
  public float getTm() { return itsTm; }


  public float getGCPer() { return itsGCPer; }

  /**
   * Returns the same field as getTm, so setTm changes what both report.
   */
  public float getProbeTm() { return itsTm; }


  public String getBases() {  return itsBases; }

  // Hairpin Probe Values
  /** Get HairPin Delta G - Internal. */
  public float getHPDgIntr() {  return itsHPDgIntr; }

  /** Get HairPin Delta G - 3 end. */
  public float getHPDg3End() {  return itsHPDg3End; }

  /** Get HairPin Bonds - Internal. */
  public int getHPBondIntr() {  return itsHPBondIntr; }

  /** Get HairPin Bonds - 3 end. */
  public int getHPBond3End() {  return itsHPBond3End; }

  // Dimer Probe Values
  /** Get Dimer Delta G - Internal. */
  public float getDimerDgIntr() {  return itsDimerDgIntr; }

  /** Get Dimer Delta G - 3 end. */
  public float getDimerDg3End() {  return itsDimerDg3End; }

  /** Get Dimer Bonds - Internal. */
  public int getDimerBondIntr() {  return itsDimerBondIntr; }

  /** Get Dimer Bonds - 3 end. */
  public int getDimerBond3End() {  return itsDimerBond3End; }


  public int getRunLength() { return itsRunLength;    }

  public float getRating()  { return itsRating; }

  public void setDemerit(float pDemerit) { itsDemerit = pDemerit; }

  public void setRating(float pRating) { itsRating = pRating; }

  public void setTm(float pTemp) { itsTm = pTemp; }
  public void setGCPer(float pGCPer) { itsGCPer = pGCPer; }

  public void setHPBondIntr(int pBonds)   { itsHPBondIntr = pBonds; }
  public void setHPBond3End(int pBonds3)   { itsHPBond3End = pBonds3; }

  public void setDimerDgIntr(float pDgIntr)   { itsDimerDgIntr = pDgIntr; }
  public void setDimerDg3End(float pDgEnd)   { itsDimerDg3End = pDgEnd; }

  public void setDimerBondIntr(int pDimerBondIntr)   { itsDimerBondIntr = pDimerBondIntr; }
  public void setDimerBond3End(int pDimerBond3End)   { itsDimerBond3End = pDimerBond3End; }


  /**
   * setLength and setBases are independent, so itsLength can differ from the length of itsBases;
   * the field-wise constructor also stores both without comparing them.
   */
  public void setStartPos(int pStart)   { itsStartPos = pStart; }
  public void setLength(int pLength)   { itsLength = pLength; }
  public void setBases(String pBases)   { itsBases = pBases; }

  public void setHPDgIntr(float pHPDgIntr)   { itsHPDgIntr = pHPDgIntr; }
  public void setHPDg3End(float pHPDg3End)   { itsHPDg3End = pHPDg3End; }

  public void setRunLength(int pRun)   { itsRunLength = pRun; }

  /**
   * Builds one tab-separated line holding only some fields; GC percentage, every 3' end value and
   * every bond count are left out.
   */
  public String toString() {
    String rStr = "stPos: " + getstartPos() + "\t" +
          "  Rating: " + getRating() + "\t" +
          "  Demerit: " + itsDemerit + "\t"+
          "  Ln :" + getLength() +"\t" + "  Bases :"+ getBases()+"\t" + "  Tm: " + getTm() + "\t" +
          "  dIntDG: " + getDimerDgIntr() + "\t" +
          "  HPinIntDG: " + getHPDgIntr() + "\t"+ "  RunLn: " + getRunLength() ;
    return(rStr);
  }

  // Orders oligos by start position.
  public int compareTo(Object obj){
    // A non-Oligo argument throws ClassCastException, and null throws NullPointerException at the
    // field read below.
    Oligo that = (Oligo)obj;
    // Uses explicit tests instead of subtraction: start 5 against 12 gives -1, 12 against 5 gives
    // 1, and equal starts give 0 whatever the other fields hold.
    return( (this.itsStartPos==that.itsStartPos)? 0: (this.itsStartPos<that.itsStartPos)?-1:1);
  }

}
