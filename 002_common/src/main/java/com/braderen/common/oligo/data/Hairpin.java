/*
 * A Structure that also keeps a middle-base string and a contBonds count, both read-only after
 * construction; toString appends them after Structure's own text.
 */
package com.braderen.common.oligo.data;

public class Hairpin extends Structure {

  private String itsMiddleBase;
  private int itsContBonds;

  public Hairpin(String seq1, String seq2, String bondGraph, String middleBase, float dg, boolean deltaFEnergy,
      int contBonds, int move, String title) {
    super(seq1, seq2, bondGraph, dg, deltaFEnergy, title);
    itsContBonds = contBonds;
    itsMiddleBase = middleBase;
  }

  public String getMiddleBase() {
    return itsMiddleBase;
  }

  public int getContBonds() {
    return itsContBonds;
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    // Labels run straight into their values with no separator, so a middle base of A prints as
    // MiddleBaseA.
    buf.append("Super").append(super.toString()).append(" ");
    buf.append("MiddleBase").append(itsMiddleBase).append(" ");
    buf.append("ContBonds").append(itsContBonds);
    return buf.toString();
  }

}
