/*
 * Groups a delta G value and a bond count for an internal region and for the 3' end. All four
 * fields are public and start at zero, and toString prints each on its own line after a leading
 * newline.
 */
package com.braderen.common.oligo.data;

public class BondsDGInfo {

  public float itsDgValueInternal;
  public float itsDgValue3End;
  public int itsBondValueInternal;
  public int itsBondValue3End;

  public BondsDGInfo() {
    itsDgValueInternal = 0.00f;
    itsDgValue3End = 0.00f;
    itsBondValueInternal = 0;
    itsBondValue3End = 0;
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("\n itsDgValueInternal ").append(itsDgValueInternal).append("\n");
    buf.append(" itsDgValue3End ").append(itsDgValue3End).append("\n");
    buf.append(" itsBondValueInternal ").append(itsBondValueInternal).append("\n");
    buf.append(" itsBondValue3End ").append(itsBondValue3End);
    return buf.toString();
  }

}
