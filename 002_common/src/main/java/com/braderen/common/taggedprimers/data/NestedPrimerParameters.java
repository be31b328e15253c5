/*
 * Holds the settings for the outer primers of a nested search on top of the tagged primer
 * settings. The settings are ideal Tm, Tm tolerance, ideal Ta, Ta tolerance, minimum and maximum
 * length, and maximum bases from the 5' and 3' ends. Each has a default, a lower and an upper
 * bound, and a current value that starts at the default. Only the current values have setters,
 * while defaults and bounds have just getters. NestedPrimerSearch copies the current outer Tm, Ta,
 * tolerances and lengths into the shared parameters before its outer search.
 */
package com.braderen.common.taggedprimers.data;

public class NestedPrimerParameters extends TaggedPrimerParameters {

  /**
   * Outer Tm defaults to 55 within 40 to 99.9, and its tolerance to 7 within 0.1 to 99.
   */
  public static final float IDEALTM_OUTER_PRIMER_DEFAULT = 55.0f;
  public static final float IDEALTM_OUTER_PRIMER_LOWER_RANGE = 40.0f;
  public static final float IDEALTM_OUTER_PRIMER_UPPER_RANGE = 99.9f;
  public static final float TMTOLERANCE_OUTER_DEFAULT = 7.0f;
  public static final float TMTOLERANCE_OUTER_LOWRANGE = 0.1f;
  public static final float TMTOLERANCE_OUTER_UPPRANGE = 99.0f;
  /**
   * Outer Ta defaults to 50 within 40 to 99.9, 5 below the default Tm, and its tolerance to 5
   * within 0.1 to 99.
   */
  public static final float IDEALTA_OUTER_PRIMER_DEFAULT = 50.0f;
  public static final float IDEALTA_OUTER_PRIMER_LOWER_RANGE = 40.0f;
  public static final float IDEALTA_OUTER_PRIMER_UPPER_RANGE = 99.9f;
  public static final float TATOLERANCE_OUTER_DEFAULT = 5.0f;
  public static final float TATOLERANCE_OUTER_LOWRANGE = 0.1f;
  public static final float TATOLERANCE_OUTER_UPPRANGE = 99.0f;
  /**
   * Outer lengths default to 18 to 26 bases, each bound kept between 10 and 99.
   */
  public static final int MIN_OUTER_LENGTH_DEFAULT = 18;
  public static final int MIN_OUTER_LENGTH_LOWER_RANGE = 10;
  public static final int MIN_OUTER_LENGTH_UPPER_RANGE = 99;
  public static final int MAX_OUTER_LENGTH_DEFAULT = 26;
  public static final int MAX_OUTER_LENGTH_LOWER_RANGE = 10;
  public static final int MAX_OUTER_LENGTH_UPPER_RANGE = 99;

   // Ideal Tm
  protected float itsOuterPrimerTmDefault = IDEALTM_OUTER_PRIMER_DEFAULT;
  protected float itsOuterPrimerTmLR = IDEALTM_OUTER_PRIMER_LOWER_RANGE;
  protected float itsOuterPrimerTmUR = IDEALTM_OUTER_PRIMER_UPPER_RANGE;
  /**
   * Instance fields initialise in text order, so the default above is already set when the current
   * value copies it; moving this line above it would leave the value at 0.
   */
  protected float itsOuterPrimerTm = itsOuterPrimerTmDefault;

   // TmTolerance
  protected float itsOuterPrimerTmToleranceDef = TMTOLERANCE_OUTER_DEFAULT;
  protected float itsOuterPrimerTmToleranceLR = TMTOLERANCE_OUTER_LOWRANGE;
  protected float itsOuterPrimerTmToleranceUR = TMTOLERANCE_OUTER_UPPRANGE;
  protected float itsOuterPrimerTmTolerance = itsOuterPrimerTmToleranceDef;

   // Ideal Ta
  protected float itsOuterPrimerTaDef = IDEALTA_OUTER_PRIMER_DEFAULT;
  protected float itsOuterPrimerTaLR = IDEALTA_OUTER_PRIMER_LOWER_RANGE;
  protected float itsOuterPrimerTaUR = IDEALTA_OUTER_PRIMER_UPPER_RANGE;
  protected float itsOuterPrimerTa = itsOuterPrimerTaDef;

   // TaTolerance
  protected float itsOuterPrimerTaToleranceDef = TATOLERANCE_OUTER_DEFAULT;
  protected float itsOuterPrimerTaToleranceLR = TATOLERANCE_OUTER_LOWRANGE;
  protected float itsOuterPrimerTaToleranceUR = TATOLERANCE_OUTER_UPPRANGE;
  protected float itsOuterPrimerTaTolerance = itsOuterPrimerTaToleranceDef;

   // MinLengthOuterPrimer
  protected int itsMinLengthOuterPrimerDef = MIN_OUTER_LENGTH_DEFAULT;
  protected int itsMinLengthOuterPrimerLR = MIN_OUTER_LENGTH_LOWER_RANGE;
  protected int itsMinLengthOuterPrimerUR = MIN_OUTER_LENGTH_UPPER_RANGE;
  protected int itsMinLengthOuterPrimer = itsMinLengthOuterPrimerDef;

   // MaxLengthOuterPrimer
  protected int itsMaxLengthOuterPrimerDef = MAX_OUTER_LENGTH_DEFAULT;
  protected int itsMaxLengthOuterPrimerLR = MAX_OUTER_LENGTH_LOWER_RANGE;
  protected int itsMaxLengthOuterPrimerUR = MAX_OUTER_LENGTH_UPPER_RANGE;
  protected int itsMaxLengthOuterPrimer = itsMaxLengthOuterPrimerDef;

  // Max bases from 5' end
  protected int itsMaxBasesFrom5EndDef = 50;
  protected int itsMaxBasesFrom5EndLR = 0;
  protected int itsMaxBasesFrom5EndUR = 300;
  /**
   * The end distances default to 50 bases within 0 to 300 and, unlike the other settings, have no
   * named constants.
   */
  protected int itsMaxBasesFrom5End = itsMaxBasesFrom5EndDef;

  // Max bases from 3' end
  protected int itsMaxBasesFrom3EndDef = 50;
  protected int itsMaxBasesFrom3EndLR = 0;
  protected int itsMaxBasesFrom3EndUR = 300;
  protected int itsMaxBasesFrom3End = itsMaxBasesFrom3EndDef;

  public static final boolean AVOID_CHOMOLOGY_NESTED_PRIMER_DEFAULT = false;
  
  public NestedPrimerParameters() {
  }

  /**
   * Setters store values as given; nothing here holds them within the LR and UR bounds, which
   * callers read through the matching getters.
   */
  public void setOuterPrimerTm(float pTm) {
    itsOuterPrimerTm = pTm;
  }

  public float getOuterPrimerTm() {
    return itsOuterPrimerTm;
  }

  public float getOuterPrimerTmLR() {
    return itsOuterPrimerTmLR;
  }

  public float getOuterPrimerTmUR() {
    return itsOuterPrimerTmUR;
  }

  public float getOuterPrimerTmDef() {
    return itsOuterPrimerTmDefault;
  }

  public void setOuterPrimerTmTolerance(float pTmTolerance) {
    itsOuterPrimerTmTolerance = pTmTolerance;
  }

  public float getOuterPrimerTmTolerance() {
    return itsOuterPrimerTmTolerance;
  }

  public float getOuterPrimerTmToleranceDef() {
    return itsOuterPrimerTmToleranceDef;
  }

  public float getOuterPrimerTmToleranceLR() {
    return itsOuterPrimerTmToleranceLR;
  }

  public float getOuterPrimerTmToleranceUR() {
    return itsOuterPrimerTmToleranceUR;
  }

  public void setOuterPrimerTa(float pTa) {
    itsOuterPrimerTa = pTa;
  }

  public float getOuterPrimerTa() {
    return itsOuterPrimerTa;
  }

  public float getOuterPrimerTaDef() {
    return itsOuterPrimerTaDef;
  }

  public float getOuterPrimerTaUR() {
    return itsOuterPrimerTaUR;
  }

  public float getOuterPrimerTaLR() {
    return itsOuterPrimerTaLR;
  }

  public void setOuterPrimerTaTolerance(float pTaTolerance) {
    itsOuterPrimerTaTolerance = pTaTolerance;
  }

  public float getOuterPrimerTaTolerance() {
    return itsOuterPrimerTaTolerance;
  }

  public float getOuterPrimerTaToleranceDef() {
    return itsOuterPrimerTaToleranceDef;
  }

  public float getOuterPrimerTaToleranceLR() {
    return itsOuterPrimerTaToleranceLR;
  }

  public float getOuterPrimerTaToleranceUR() {
    return itsOuterPrimerTaToleranceUR;
  }

  /**
   * The minimum and maximum lengths are set separately, and nothing here keeps the minimum at or
   * below the maximum.
   */
  public void setOuterPrimerMinLength(int pMinLength) {
    itsMinLengthOuterPrimer = pMinLength;
  }

  public int getOuterPrimerMinLength() {
    return itsMinLengthOuterPrimer;
  }

  public int getOuterPrimerMinLengthDef() {
    return itsMinLengthOuterPrimerDef;
  }

  public int getOuterPrimerMinLengthLR() {
    return itsMinLengthOuterPrimerLR;
  }

  public int getOuterPrimerMinLengthUR() {
    return itsMinLengthOuterPrimerUR;
  }

  public void setOuterPrimerMaxLength(int pMaxLength) {
    itsMaxLengthOuterPrimer = pMaxLength;
  }

  public int getOuterPrimerMaxLength() {
    return itsMaxLengthOuterPrimer;
  }

  public int getOuterPrimerMaxLengthDef() {
    return itsMaxLengthOuterPrimerDef;
  }

  public int getOuterPrimerMaxLengthLR() {
    return itsMaxLengthOuterPrimerLR;
  }

  public int getOuterPrimerMaxLengthUR() {
    return itsMaxLengthOuterPrimerUR;
  }

  public void setMaxBasesFrom5End(int pMaxBasesFrom5End) {
    itsMaxBasesFrom5End = pMaxBasesFrom5End;
  }

  public int getMaxBasesFrom5End() {
    return itsMaxBasesFrom5End;
  }

  public int getMaxBasesFrom5EndDef() {
    return itsMaxBasesFrom5EndDef;
  }

  public int getMaxBasesFrom5EndLR() {
    return itsMaxBasesFrom5EndLR;
  }

  public int getMaxBasesFrom5EndUR() {
    return itsMaxBasesFrom5EndUR;
  }

  public void setMaxBasesFrom3End(int pMaxBasesFrom3End) {
    itsMaxBasesFrom3End = pMaxBasesFrom3End;
  }

  public int getMaxBasesFrom3End() {
    return itsMaxBasesFrom3End;
  }

  public int getMaxBasesFrom3EndDef() {
    return itsMaxBasesFrom3EndDef;
  }

  public int getMaxBasesFrom3EndUR() {
    return itsMaxBasesFrom3EndUR;
  }

  public int getMaxBasesFrom3EndLR() {
    return itsMaxBasesFrom3EndLR;
  }

  /**
   * Appends only the current outer values after the base text, in the order Tm, Tm tolerance, Ta,
   * Ta tolerance, min length, max length, 3' end, 5' end.
   */
  public String toString() {
    return new StringBuffer().append(super.toString()).append(" ").append(itsOuterPrimerTm).append(" ").append(
        itsOuterPrimerTmTolerance).append(" ").append(itsOuterPrimerTa).append(" ").append(itsOuterPrimerTaTolerance)
        .append(" ").append(itsMinLengthOuterPrimer).append(" ").append(itsMaxLengthOuterPrimer).append(" ").append(
            itsMaxBasesFrom3End).append(" ").append(itsMaxBasesFrom5End).toString();
  }

}
