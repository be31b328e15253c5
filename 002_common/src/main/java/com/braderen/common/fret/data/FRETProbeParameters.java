/*
 * Probe parameters for FRET searches. Inherited length defaults and upper ranges are replaced with
 * FRET values: min 25, max 35, both capped at 70. Three FRET settings are added, each with a
 * default, a lower range and an upper range: added probe Tm (8, 5 to 20), its tolerance (3, 0.1 to
 * 20) and a multiplex maximum Dg (6, 0.1 to 99.9). Setters store any value without checking it
 * against these ranges. The range getters give callers the limits to check against.
 */
package com.braderen.common.fret.data;

import com.braderen.common.probe.data.ProbeParameters;

public class FRETProbeParameters extends ProbeParameters {
  public static final int MIN_LENGTH_DEFAULT = 25;
  public static final int MIN_LENGTH_UPPER_RANGE = 70;
  public static final int MAX_LENGTH_DEFAULT = 35;
  public static final int MAX_LENGTH_UPPER_RANGE = 70;
  /**
   * These are instance finals rather than statics, so they are reached through an object, not the
   * class.
   */
  public final int ALTERNATE_OLIGO_UPPRANGE = 50;
  public static final boolean AVOID_GBASE = true;
  public final float ADD_FRETPROBE_TM_DEFAULT = 8.0f;
  public final float ADD_FRETPROBE_TM_LOWER_RANGE = 5.0f;
  public final float ADD_FRETPROBE_TM_UPPER_RANGE = 20.0f;
  public final float ADD_FRETPROBE_TMTOL_DEFAULT = 3.0f;
  public final float ADD_FRETPROBE_TMTOL_LOWER_RANGE = 0.1f;
  public final float ADD_FRETPROBE_TMTOL_UPPER_RANGE = 20.0f;
  public final float MULPLX_MAX_DG_DEFAULT = 6.0f;
  public final float MULPLX_MAX_DG_LOWER_RANGE = 0.1f;
  public final float MULPLX_MAX_DG_UPPER_RANGE = 99.9f;

  protected boolean isAvoidGBase = AVOID_GBASE;
  /**
   * Field initializers run in declaration order. Each current value at 553, 557 and 563 reads a
   * default declared above it. A simple-name reference to a field declared below would not
   * compile.
   */
  protected float itsAddFRETProbeTmDefault = ADD_FRETPROBE_TM_DEFAULT;
  protected float itsAddFRETProbeTmLR = ADD_FRETPROBE_TM_LOWER_RANGE;
  protected float itsAddFRETProbeTmUR = ADD_FRETPROBE_TM_UPPER_RANGE;

  protected float itsAddFRETProbeTm = itsAddFRETProbeTmDefault;
  protected float itsAddFRETProbeTmTolDefault = ADD_FRETPROBE_TMTOL_DEFAULT;
  protected float itsAddFRETProbeTmTolLR = ADD_FRETPROBE_TMTOL_LOWER_RANGE;
  protected float itsAddFRETProbeTmTolUR = ADD_FRETPROBE_TMTOL_UPPER_RANGE;
  protected float itsAddFRETProbeTmTol = itsAddFRETProbeTmTolDefault;


  protected float itsMulMaxDGDefault = MULPLX_MAX_DG_DEFAULT;
  protected float itsMulMaxDGLR = MULPLX_MAX_DG_LOWER_RANGE;
  protected float itsMulMaxDGUR = MULPLX_MAX_DG_UPPER_RANGE;
  protected float itsMulMaxDG = itsMulMaxDGDefault;


  public FRETProbeParameters() {
    // Set after super() returns, so these replace the parent's values. The current lengths start
    // at the defaults 25 and 35.
    itsMinLengthDefault = MIN_LENGTH_DEFAULT;
    itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;
    itsMinLength = itsMinLengthDefault;

    itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
    itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE;
    itsMaxLength = itsMaxLengthDefault;

    // Caps the alternate oligo count at 50.
    itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;

  }

  /**
   * Besides the values from super, the copy constructor keeps the lengths and the Tm tolerance of
   * the given object. Unlike the no-argument constructor, it does not set the maximum length upper
   * range. The current FRET-specific values are copied as well.
   */
  public FRETProbeParameters(FRETProbeParameters fretProbeParams) {
    super(fretProbeParams);
    itsMinLengthDefault = MIN_LENGTH_DEFAULT;
    itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;
    itsMinLength = fretProbeParams.itsMinLength;

    itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
    itsMaxLength = fretProbeParams.itsMaxLength;

    itsTmToleranceDefault = fretProbeParams.itsTmToleranceDefault;
    itsTmToleranceUR = fretProbeParams.itsTmToleranceUR;
    itsTmTolerance = fretProbeParams.itsTmTolerance;

    itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;

    // The Default, LR and UR fields are not copied. They come from the field initializers and so
    // always hold the constant values.
    isAvoidGBase = fretProbeParams.isAvoidGBase;
    itsAddFRETProbeTm = fretProbeParams.itsAddFRETProbeTm;
    itsAddFRETProbeTmTol = fretProbeParams.itsAddFRETProbeTmTol;
    itsMulMaxDG = fretProbeParams.itsMulMaxDG;
  }

  public boolean isAvoidGBase() {
    return isAvoidGBase;
  }

  public void setAvoidGBase(boolean value) {
    isAvoidGBase = value;
  }

  public void setAddFRETProbeTm(float addProbeTm) {
    itsAddFRETProbeTm = addProbeTm;
  }

  public float getAddFRETProbeTm() {
    return itsAddFRETProbeTm;
  }

  public float getAddFRETProbeTmDefault() {
    return itsAddFRETProbeTmDefault;
  }

  public float getAddFRETProbeTmLR() {
    return itsAddFRETProbeTmLR;
  }

  public float getAddFRETProbeTmUR() {
    return itsAddFRETProbeTmUR;
  }

  public void setAddFRETProbeTmTol(float addProbeTmtol) {
    itsAddFRETProbeTmTol = addProbeTmtol;
  }

  public float getAddFRETProbeTmTol() {
    return itsAddFRETProbeTmTol;
  }

  public float getAddFRETProbeTmTolDefault() {
    return itsAddFRETProbeTmTolDefault;
  }

  public float getAddFRETProbeTmTolLR() {
    return itsAddFRETProbeTmTolLR;
  }

  public float getAddFRETProbeTmTolUR() {
    return itsAddFRETProbeTmTolUR;
  }

  public void setMulMaxDG(float maxDG) {
    itsMulMaxDG = maxDG;
  }

  public float getMulMaxDG() {
    return itsMulMaxDG;
  }

  public float getMulMaxDGDefault() {
    return itsMulMaxDGDefault;
  }

  public float getMulMaxDGLR() {
    return itsMulMaxDGLR;
  }

  public float getMulMaxDGUR() {
    return itsMulMaxDGUR;
  }

  /**
   * The multiplex Dg label is appended directly after the parent's text, with no separator.
   */
  public String toString() {
    String str = super.toString();
    str += "sMultiplexDGlimit " + itsMulMaxDG;
    return str;
  }

}
