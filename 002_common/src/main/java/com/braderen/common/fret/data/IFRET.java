/*
 * Shared FRET constants. They cover primer-to-probe and probe-to-probe distances, probe role
 * codes, search effort counts, primer-pair limits, Tm difference ranges and the longest supported
 * sequence. Fields declared in an interface are implicitly static and final, so the repeated
 * modifiers add nothing.
 */
package com.braderen.common.fret.data;

public interface IFRET {
  public static final int MIN_PRIMER_PROBE_5END_DIS = 10;
  public static final int MIN_PRIMER_PROBE_3END_DIS = 1;

  public static final int MINPROBES_DISTANCE = 1;
  public static final int MAXPROBES_DISTANCE = 5;
  public static final int MAX_PROBE1_PAIRING_LIMIT = 25;

  /**
   * Role codes 1 to 5 are all distinct, so they can share one int field.
   */
  public static final int PROBE_1 = 1;
  public static final int PROBE_2 = 2;

  public static final int WILD_SENSOR = 3;
  public static final int MUTANT_SENSOR = 4;
  public static final int WILD_ANCHOR = 5;


  /**
   * The SNP search effort is 100, against 30 for ordinary probe and primer searches.
   */
  public static final int PROBES_SEARCH_EFFORTS = 30;
  public static final int PROBES_SEARCH_EFFORTS_SNP = 100;
  public static final int PRIMERS_SEARCH_EFFORTS = 30;

  public static final int MAX_PPAIRS_ASSOCIATED = 10;
  public static final int MAX_PRIMER_PAIRS = 100;



  /**
   * Ordinary probes may differ by at most 2 degrees. SNP probes must differ by between 3 and 6
   * degrees.
   */
  public static final float MAX_PROBES_TM_DIFF = 2.0f;

  public static final float MIN_PROBES_TM_DIFF_SNP = 3.0f;
  public static final float MAX_PROBES_TM_DIFF_SNP = 6.0f;

  /**
   * Range of Tm difference between Probe and Primerpair.
   */
  public static final float MIN_PRIMER_PROBE_TM_DIFF = 5.0f;
  public static final float MAX_PRIMER_PROBE_TM_DIFF = 10.0f;

  public static final int MAX_SUPPORTED_SEQ_LENGTH = 50000;
}
