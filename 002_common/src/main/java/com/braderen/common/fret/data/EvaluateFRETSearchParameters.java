/*
 * Carries the settings for evaluating given FRET oligos. It holds the input type, three flags
 * choosing what to evaluate, and primer and probe parameter objects. It also holds two-slot
 * sequence arrays for probes and primer pairs. Every setter stores the reference it is given, and
 * every getter returns the live field. So changes made through a returned object or array show up
 * here.
 */
package com.braderen.common.fret.data;

import java.io.Serializable;

public class EvaluateFRETSearchParameters implements Serializable {
  /**
   * The sequence arrays have two slots, indexed 0 and 1.
   */
  private static final int PPAIR_SEQ_ARR_SIZE = 2;
  private static final int SENSE_INDEX = 0;
  private static final int ANTISENSE_INDEX = 1;

  /**
   * Possible values for itsInputType.
   */
  public static final int SEQUENCE_INPUT_TYPE = 0;
  public static final int LEN_LOC_INPUT_TYPE = 1;

  protected int itsInputType = SEQUENCE_INPUT_TYPE;
  protected boolean isEvalProbePair = false;
  /**
   * By default only primer-pair evaluation is switched on.
   */
  protected boolean isEvalPPair = true;
  protected boolean isEvalProbe = false;
  /**
   * Each instance starts with its own default parameter objects, so an unset instance never
   * returns null from these getters.
   */
  protected FRETProbeParameters itsFRETParameters = new FRETProbeParameters();
  protected FRETOptPrimerParameters itsFRETPrimerParameters = new FRETOptPrimerParameters();
  /**
   * Both arrays start with null entries until filled or replaced.
   */
  protected String[] itsFRETProbeSeq = new String[PPAIR_SEQ_ARR_SIZE];
  protected String[] itsPPairSeq = new String[PPAIR_SEQ_ARR_SIZE];

  public void EvaluateFRETSearchParameters(int inputType, boolean evalPPair, boolean evalProbePair, boolean evalProbe) {
    itsInputType = inputType;
    isEvalPPair = evalPPair;
    isEvalProbePair = evalProbePair;
    isEvalProbe = evalProbe;
  }

  public FRETOptPrimerParameters getFRETOptPrimerParameters() {
    return itsFRETPrimerParameters;
  }

  public void setFRETOptPrimerParameters(FRETOptPrimerParameters fretPrimerParams) {
    itsFRETPrimerParameters = fretPrimerParams;
  }

  public FRETProbeParameters getFRETParameters() {
    return itsFRETParameters;
  }

  public void setFRETParameters(FRETProbeParameters fretParams) {
    itsFRETParameters = fretParams;
  }

  public int getInputType() {
    return itsInputType;
  }

  public void setInputType(int type) {
    itsInputType = type;
  }

  public boolean isEvalProbePair() {
    return isEvalProbePair;
  }

  public void setEvalProbePair(boolean b) {
    isEvalProbePair = b;
  }

  public boolean isEvalProbe() {
    return isEvalProbe;
  }

  public void setEvalProbe(boolean b) {
    isEvalProbe = b;
  }

  public boolean isEvalPPair() {
    return isEvalPPair;
  }

  public void setEvalPPair(boolean b) {
    isEvalPPair = b;
  }

  public void setFRETProbeSeq(String[] seq) {
    itsFRETProbeSeq = seq;
  }

  public String[] getFRETProbeSeq() {
    return itsFRETProbeSeq;
  }

  public void setPPairSeq(String[] seq) {
    itsPPairSeq = seq;
  }

  public String[] getPPairSeq() {
    return itsPPairSeq;
  }
}
