/*
 * Pairs an index array of primers with one multiplex DG value. The array is stored and returned by
 * reference, not copied.
 */
package com.braderen.common.primer.data;

public class PrimerMulxData {
  private int[] itsPrimersIndexes;
  private float itsMultiplexDG;

  public PrimerMulxData() {
    // With the no-argument constructor, the array has five slots, all zero, and the DG value is
    // zero.
    itsPrimersIndexes = new int[5];
    itsMultiplexDG = 0;
  }

  public PrimerMulxData(int[] primersIndexes, float multiplexDG) {
    itsPrimersIndexes = primersIndexes;
    itsMultiplexDG = multiplexDG;
  }

  public float getMultiplexDG() {
    return itsMultiplexDG;
  }

  public int[] getPrimersIndexes() {
    return itsPrimersIndexes;
  }


}
