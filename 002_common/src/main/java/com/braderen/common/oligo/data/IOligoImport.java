/*
 * Contract for an oligo source, exposing import status, all oligos and selected oligos.
 */
package com.braderen.common.oligo.data;

import java.util.List;

public interface IOligoImport {
  public void init();
  public boolean isImported();
  public List getAllOligoList();
  public String[] getOligoSeq();
  public List getSelectedOlgo();
}
