/*
 * A record for one group of probes. It holds the probe numbers, the associated primer-pair numbers
 * and the chosen primer pair. It also holds cross-dimer Dg and bond values, internal and 3' end,
 * along with a rating, demerit, status, type and checked marker. The fields are set and read
 * through plain accessors, and toString prints them all on one tab-separated line.
 */
package com.braderen.common.fret.data;

import java.util.ArrayList;
import java.util.List;

public class FRETProbeGroup {
  private int itsSeqNo;
  private int itsNumber;
  /**
   * Stored as an int; only 0 is given as a default here.
   */
  private int itsChecked = 0;
  boolean isSNPFRET = false;
  private float itsRating;
  private String itsStatus;
  private int itsSelectedPrimerNo;
  /**
   * Null until setPPairNumsList is called; toString then prints "null".
   */
  private List itsPPairNumsList;
  private int itsType = 0;
  private float itsDemerit;
  private float itsCrossDgIntr; // CrossDimer Dg value, internal.
  private float itsCrossDg3End; // CrossDimer Dg value, 3' end.
  private int itsCrossBondsIntr; // CrossDimer bond count, internal.
  private int itsCrossBonds3End; // CrossDimer bond count, 3' end.
  /**
   * Starts as an empty list, unlike the primer-pair list.
   */
  private List itsProbeNumsList = new ArrayList();


  /**
   * Stores the caller's list itself, so later changes to it show in this group.
   */
  public void setProbeNumsList(List list) {
    itsProbeNumsList = list;
  }

  /**
   * The name lacks the final "t", so callers must use getProbeNumsLis as written.
   */
  public List getProbeNumsLis() {
    return itsProbeNumsList;
  }

  public void setDemerit(float value) {
    itsDemerit = value;
  }

  public float getDemerit() {
    return itsDemerit;
  }

  /**
   * Accessor names use "Inernal" as spelled; renaming them means updating every caller.
   */
  public void setCDDgInernal(float value) {
    itsCrossDgIntr = value;
  }

  public float getCDDgInernal() {
    return itsCrossDgIntr;
  }

  public void setCDDg3End(float value) {
    itsCrossDg3End = value;
  }

  public float getCDDg3End() {
    return itsCrossDg3End;
  }

  public void setCDBondsInternal(int value) {
    itsCrossBondsIntr = value;
  }

  public int getCDBondsInternal() {
    return itsCrossBondsIntr;
  }

  public void setCDBonds3End(int value) {
    itsCrossBonds3End = value;
  }

  public int getCDBonds3End() {
    return itsCrossBonds3End;
  }

  public void setSeqNo(int value) {
    itsSeqNo = value;
  }

  public int getSeqNo() {
    return itsSeqNo;
  }

  public void setNumber(int value) {
    itsNumber = value;
  }

  public int getNumber() {
    return itsNumber;
  }

  /**
   * Like the probe list, the list passed in is kept by reference.
   */
  public void setPPairNumsList(List list) {
    itsPPairNumsList = list;
  }

  public List getPPairNumsList() {
    return itsPPairNumsList;
  }

  public void setSelectedPrimerNo(int value) {
    itsSelectedPrimerNo = value;
  }

  public int getSelectedPrimerNo() {
    return itsSelectedPrimerNo;
  }

  public void setType(int value) {
    itsType = value;
  }

  public int getType() {
    return itsType;
  }

  public float getRating() {
    return itsRating;
  }

  public void setRating(float value) {
    itsRating = value;
  }

  public void setChecked(int value) {
    itsChecked = value;
  }

  public String getStatus() {
    return itsStatus;
  }

  public void setStatus(String value) {
    itsStatus = value;
  }

  public int getChecked() {
    return itsChecked;
  }

  /**
   * Tab-separated fields ending in a newline. Some labels, such as Selected PrimerPair and
   * itsPairDemerit, run straight into their values with no space.
   */
  public String toString() {
    return "Checked " + itsChecked + "\t" + "ProbeGroupNo " + itsNumber + "\t" + "Probes " + itsProbeNumsList + "\t" + "SeqNo " + itsSeqNo + "\t" + "Status " + itsStatus + "\t" + "Type " + itsType + "\t" + "CrossDimerDgIntr " + itsCrossDgIntr + "\t" + "CrossDimerDg3End "
        + itsCrossDg3End + "\t" + "CrossDimerBondsIntr " + itsCrossBondsIntr + "\t" + "CrossDimerBonds3End " + itsCrossBonds3End + "\t" + "Selected PrimerPair" + itsSelectedPrimerNo + "\t" + "PrimerPair List " + itsPPairNumsList + "\t" + "PairRating " + itsRating
        + "\t" + "itsPairDemerit" + itsDemerit + "\n";
  }
}
