/*
 * Primer parameters for FRET searches. The parent's limits and defaults are replaced with FRET
 * values in the constructors.
 */
package com.braderen.common.fret.data;

import com.braderen.common.primer.data.PrimerParameters;

public class FRETOptPrimerParameters extends PrimerParameters {
  public static final int MIN_LENGTH_UPPER_RANGE = 70;
  public static final int MAX_LENGTH_UPPER_RANGE = 70;

  /**
   * These are public instance fields, not constants. They only feed the defaults at construction,
   * so changing them later has no effect on an instance.
   */
  public int MAX_PRODLEN_DEFAULT = 200;
  public int MINGC_CLAMP_DEFAULT = 2;
  public final float MAX_TMMISMATCH_UPPER_RANGE = 99.9f;

  public FRETOptPrimerParameters() {
    itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;
    itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE;
    itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
    // The current product length and GC clamp start at their defaults: 200 and 2.
    itsMaxProductLen = itsMaxProdLenDefault;
    itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
    itsMinGCClamp = itsMinGCClampDefault;
    itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
    setAvoidCHomology(true);
    setAvoidTemplateStruct(true);
  }

  public FRETOptPrimerParameters(FRETOptPrimerParameters params) {
    super(params);
    // Applied after the parent copy, so a copy always has a GC clamp of 2, whatever the source
    // held.
    itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
    itsMinGCClamp = itsMinGCClampDefault;
  }

  /**
   * Adds nothing to the parent's text.
   */
  public String toString() {
    String str = super.toString();
    return str;
  }
}
