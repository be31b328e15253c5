/*
 * Holds one sense and one antisense Primer together with numbers for the pair: product length, Tm
 * and TaOpt, internal and 3' end cross-dimer DG and bonds, ambiguous bases, rating, demerit, a
 * checked marker, a pair number, a sequence number and a status string. Nothing is computed here:
 * callers set every value through plain setters and read it back through getters. The no-argument
 * constructor starts with two fresh Primer objects, while the two-argument constructor stores the
 * Primers it is given. The copy constructor duplicates all scalar values but shares the Primers.
 */
package com.braderen.common.primer.data;

/* This class is having all the information of forward or upstream primer(sense primer)
and backward  or downstream primer. */

public class PrimerPair {

  /* The below are the Instance Variables */
  private float itsPairDemerit;
  /**
   * itsChecked and itsPrimerPairNo start at 0 explicitly. The other numeric fields also start at 0
   * by Java default, and itsStatus starts null until setStatus is called.
   */
  private int itsChecked = 0;
  private int itsPrimerPairNo = 0;
  private int itsSeqNo;
  private float itsPairRating;
  private int itsProdLength;
  private float itsProdTm;
  private float itsProdTaOpt;
  private float itsCrossDimerDgIntr;
  private float itsCrossDimerDg3End;
  private int itsCrossDimerBondsIntr;
  private int itsCrossDimerBonds3End;
  private float itsAmbiguousBases;
  private String itsStatus;
  private Primer itsSensePrimer;
  private Primer itsAntiSensePrimer;

  public Primer getSensePrimer() {
    return itsSensePrimer;
  }

  /**
   * The given Primer is stored by reference, not copied, and null is accepted. If null is stored,
   * getSensePrimer returns null and toString prints "null".
   */
  public void setSensePrimer(Primer p) {
    itsSensePrimer = p;

  }

  public Primer getAntiSensePrimer() {
    return itsAntiSensePrimer;
  }

  public void setAntiSensePrimer(Primer p) {
    itsAntiSensePrimer = p;

  }


  // Create primer pair with default values.

  public PrimerPair() {
    // Creating both Primers here means a pair built this way never returns null from
    // getSensePrimer or getAntiSensePrimer until a setter stores null.
    itsSensePrimer = new Primer();
    itsAntiSensePrimer = new Primer();
  }

  public PrimerPair(Primer sensePrimer, Primer antiSensePrimer) {
    itsSensePrimer = sensePrimer;
    itsAntiSensePrimer = antiSensePrimer;
  }

  // Used for cloning a PrimerPair Object
  public PrimerPair(PrimerPair p) {
    // Both Primer references are reused, so the copy and the original point to the same Primer
    // objects, and a change to a primer through one pair shows through the other. Only the scalar
    // fields and the status reference are independent. A null argument throws NullPointerException
    // on this line.
    this(p.itsSensePrimer, p.itsAntiSensePrimer);
    itsSeqNo = p.itsSeqNo;
    itsPrimerPairNo = p.itsPrimerPairNo;
    itsChecked = p.itsChecked;
    itsPairRating = p.itsPairRating;
    itsProdLength = p.itsProdLength;
    itsProdTm = p.itsProdTm;
    itsProdTaOpt = p.itsProdTaOpt;
    itsCrossDimerDgIntr = p.itsCrossDimerDgIntr;
    itsCrossDimerDg3End = p.itsCrossDimerDg3End;
    itsCrossDimerBondsIntr = p.itsCrossDimerBondsIntr;
    itsCrossDimerBonds3End = p.itsCrossDimerBonds3End;
    itsAmbiguousBases = p.itsAmbiguousBases;
    itsPairDemerit = p.itsPairDemerit;
    itsStatus = p.itsStatus;
  }


  public void setSeqNo(int seqNo) {
    itsSeqNo = seqNo;


  }

  public void setPairRating(float pairRating) {
    itsPairRating = pairRating;


  }


  public void setCrossDimerDgIntr(float crossDimerDgIntr) {
    itsCrossDimerDgIntr = crossDimerDgIntr;

  }


  public void setCrossDimerDg3End(float crossDimerDg3End) {
    itsCrossDimerDg3End = crossDimerDg3End;

  }


  public void setCrossDimerBondsIntr(int crossDimerBondsIntr) {
    itsCrossDimerBondsIntr = crossDimerBondsIntr;

  }


  public void setCrossDimerBonds3End(int crossDimerBonds3End) {
    itsCrossDimerBonds3End = crossDimerBonds3End;


  }


  public void setAmbiguousBases(float ambiguousBases) {
    itsAmbiguousBases = ambiguousBases;


  }

  public void setProdLength(int prodLength) {
    itsProdLength = prodLength;


  }

  public void setProdTm(float prodTm) {
    itsProdTm = prodTm;


  }

  public void setProdTaOpt(float prodTaOpt) {
    itsProdTaOpt = prodTaOpt;


  }

  /* The below are Getter methods */
  public int getSeqNo() {
    return itsSeqNo;
  }

  public float getPairRating() {
    return itsPairRating;
  }

  public int getProdLength() {
    return itsProdLength;
  }

  public float getProdTm() {
    return itsProdTm;
  }

  public float getProdTaOpt() {
    return itsProdTaOpt;
  }

  public float getCrossDimerDgIntr() {
    return itsCrossDimerDgIntr;
  }

  public float getCrossDimerDg3End() {
    return itsCrossDimerDg3End;
  }

  public int getCrossDimerBondsIntr() {
    return itsCrossDimerBondsIntr;
  }

  public int getCrossDimerBonds3End() {
    return itsCrossDimerBonds3End;
  }

  public float getAmbiguousBases() {
    return itsAmbiguousBases;
  }

  /**
   * The checked marker is an int, not a boolean, and any value is stored as given. Only the
   * starting value 0 is fixed by this class.
   */
  public void setChecked(int checked) {
    itsChecked = checked;

  }

  public int getChecked() {
    return itsChecked;
  }

  public void setPrimerPairNo(int primerPairNo) {
    itsPrimerPairNo = primerPairNo;
  }

  public int getPrimerPairNo() {
    return itsPrimerPairNo;
  }

  public String getStatus() {
    return itsStatus;
  }

  public void setStatus(String status) {
    itsStatus = status;
  }

  public void setPairDemerit(float pairDemerit) {
    itsPairDemerit = pairDemerit;

  }


  public float getPairDemerit() {
    return itsPairDemerit;
  }

  public String toString() {
    // The result is one line ending in "\n". The labels for AmbiguousBases, SensePrimer,
    // AntiSensePrimer and the final itsPairDemerit have no space before their values. Each Primer
    // is printed through its own toString. The status is not included.
    return new StringBuffer().append("Checked ").append(itsChecked)
        .append(" ").append("PrimerPairNo ").append(itsPrimerPairNo)
        .append(" ").append("SeqNo ").append(itsSeqNo)
        .append(" ").append("PairDemerit ").append(itsPairDemerit)
        .append(" ").append("PairRating ").append(itsPairRating)
        .append(" ").append("ProdLength ").append(itsProdLength)
        .append(" ").append("ProdTm ").append(itsProdTm)
        .append(" ").append("ProdTaOpt ").append(itsProdTaOpt)
        .append(" ").append("CrossDimerDgIntr ").append(itsCrossDimerDgIntr)
        .append(" ").append("CrossDimerDg3End ").append(itsCrossDimerDg3End)
        .append(" ").append("CrossDimerBondsIntr ").append(itsCrossDimerBondsIntr)
        .append(" ").append("CrossDimerBonds3End ").append(itsCrossDimerBonds3End)
        .append(" ").append("AmbiguousBases").append(itsAmbiguousBases)
        .append(" ").append("SensePrimer").append(itsSensePrimer)
        .append(" ").append("AntiSensePrimer").append(itsAntiSensePrimer)
        .append(" ").append("itsPairDemerit").append(itsPairDemerit).append("\n").toString();

  }

  public static void main(String[] str) {

  }

}
