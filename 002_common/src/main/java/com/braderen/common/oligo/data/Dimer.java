/*
 * A Structure subtype that adds no state and passes every constructor argument straight to
 * Structure.
 */
package com.braderen.common.oligo.data;

public class Dimer extends Structure {
  public Dimer(String seq1, String seq2, String bondGraph, float dg, boolean deltaFEnergy, String title) {
    super(seq1, seq2, bondGraph, dg,  deltaFEnergy,title );
    
  }
}
