/*
 * Bundles the primer and probe parameter objects for a FRET search, together with a file extension
 * that defaults to ".csv". Each instance starts with fresh parameter objects. The setters replace
 * them by reference.
 */
package com.braderen.common.fret.data;

import java.io.Serializable;

public class FRETSearchParameters implements Serializable {

  private FRETOptPrimerParameters itsFRETOptPrimerParameters = new FRETOptPrimerParameters();
  private FRETProbeParameters itsFRETProbeParameters = new FRETProbeParameters();
  String itsExtension = ".csv";

  public void FRETSearchParameters() {
  }

  public FRETOptPrimerParameters getFRETOptPrimerParameters() {
    return itsFRETOptPrimerParameters;
  }

  public void setFRETOptPrimerParameters(FRETOptPrimerParameters value) {
    itsFRETOptPrimerParameters = value;
  }

  public FRETProbeParameters getFRETProbeParameters() {
    return itsFRETProbeParameters;
  }

  public void setFRETProbeParameters(FRETProbeParameters value) {
    itsFRETProbeParameters = value;
  }

  /**
   * The extension is stored exactly as given; the code adds no dot and does no checking.
   */
  public void setExtension(String extension) {
    itsExtension = extension;
  }

  public String getExtension() {
    return itsExtension;
  }
}
