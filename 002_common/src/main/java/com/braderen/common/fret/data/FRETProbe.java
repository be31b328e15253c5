/*
 * A Probe that also carries an integer probe type and prints it after the parent's text.
 */
package com.braderen.common.fret.data;

import com.braderen.common.probe.data.Probe;

public class FRETProbe extends Probe {
  /**
   * Defaults to 0. Neither copy constructor sets it, so copies start with type 0.
   */
  private int itsProbeType;

  public FRETProbe() {}

  public FRETProbe(Probe newProbe) {
    super(newProbe);
  }

  public FRETProbe(FRETProbe newFRETProbe) {
    super(newFRETProbe);
  }

  public void setProbeType(int value) {
    itsProbeType = value;
  }

  public int getProbeType() {
    return itsProbeType;
  }

  public String toString() {
    // Printed as a tab-separated line ending in a newline.
    return "Probe No " + getProbeNo() + "\t" + super.toString() + "\t" + itsProbeType + "\n";
  }
}
