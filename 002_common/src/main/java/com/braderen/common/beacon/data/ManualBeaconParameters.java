/*
 * Adds a user-given beacon sequence and stem length to a copy of existing beacon parameters; both
 * are fixed at construction, having no setters, and toString appends them to the inherited text.
 */
package com.braderen.common.beacon.data;

/**
 * Class ManualBeaconParameters
 */
public class ManualBeaconParameters extends BeaconParameters
{
  /**
   * Tm 9 within 7 to 12 and tolerance 5 within 0.1 to 10, the same figures as the probe Tm
   * constants in BeaconParameters.
   */
  public static final float MANUALPRIMER_TA_DEFAULT     =    9F;
  public static final float MANUALPRIMER_TATOLERANCE_DEFAULT =    5F;

  public static final float MANUALPRIMER_TA_MIN     =    7F;
  public static final float MANUALPRIMER_TA_MAX     =    12;
  public static final float MANUALPRIMER_TATOLERANCE_MIN     =    .1F;
  public static final float MANUALPRIMER_TATOLERANCE_MAX     =    10;

  private String itsBeaconSeq;
  private int itsStemLen;

  public ManualBeaconParameters(BeaconParameters mParams, String aBeaconSeq, int aStemLen)
  {
    super(mParams);
    this.itsBeaconSeq = aBeaconSeq;
    this.itsStemLen = aStemLen;
  }

  public String getBeaconSeq()
  {
    return itsBeaconSeq;
  }

  public int getStemLen()
  {
    return itsStemLen;
  }

  public String toString()
  {
    return new StringBuffer().append(super.toString()).append("\n")
        .append("  BeaconSeq ").append(itsBeaconSeq).append(", StemLen ")
        .append(itsStemLen).toString();
  }

}
