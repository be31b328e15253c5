/*
 * Numeric codes 0 to 9 for reaction conditions, plus string keys naming them; the keys are
 * separate constants with no mapping to the codes here.
 */
package com.braderen.common.oligo.data;

public interface IRCondition {

  // Reaction conditions.
  int PROBE_RCONDITION = 0;
  int PRIMER_RCONDITION = 1;
  int BEACON_RCONDITION = 2;
  int TQPRIMER_RCONDITION = 3;
  /**
   * An alias, so code 3 answers to both the TaqMan and the TQ primer names.
   */
  int TAQMAN_RCONDITION = TQPRIMER_RCONDITION;

  int ALPHA_RCONDITION = 4;
  int TAGGED_RCONDITION = 5;
  int SEQUENCING_RCONDITION = 6;
  int INVITROEXPRESION_RCONDITION = 7;
  int FRET_RCONDITION = 8;
  int SYBRGREEN_RCONDITION = 9;
  
  // Reaction condition keys.
  String BEACON_RCOND = "BEACON_RCOND";
  String TAQMAN_RCOND = "TAQMAN_RCOND";
  String DEFAULT_RCOND = "DEFAULT_RCOND";
  String ALPHA_RCOND = "ALPHA_RCOND";
  String TAGGED_RCOND = "TAGGED_RCOND";
  String SEQUENCING_RCOND = "SEQUENCING_RCOND";
  String INVITROEXPRESION_RCOND = "INVITROEXPRESION_RCOND";
  String FRET_RCOND = "FRET_RCOND";
  String SYBRGREEN_RCOND = "SYBRGREEN_RCOND";

}
