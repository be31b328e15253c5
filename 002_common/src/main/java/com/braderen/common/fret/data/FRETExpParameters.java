/*
 * Holds one on/off flag per oligo property, such as position, length, Tm, GC percent, hairpin,
 * self-dimer and run length. Every flag starts true. Each flag is read through an isX method and
 * changed through a matching setIsX method. Nothing here acts on the flags. The class is
 * Serializable, so its field set is part of its serialized form.
 */
package com.braderen.common.fret.data;

import java.io.Serializable;

public class FRETExpParameters implements Serializable {
  private boolean isProdQuality = true;
  /**
   * The only flag declared protected, so subclasses and same-package code can read or set it
   * without the accessors.
   */
  protected boolean isRating = true;
  private boolean isPosition = true;
  private boolean isLength = true;
  private boolean isTM = true;
  private boolean isGCPer = true;
  /**
   * The hairpin flags come in four variants: internal or 3' end, each as a Dg value or a bond
   * count.
   */
  private boolean isInternalHairpinDg = true;
  private boolean isInternalHairpinBonds = true;
  private boolean is3EndHairpinDg = true;
  private boolean is3EndHairpinBonds = true;
  /**
   * The self-dimer flags follow the same internal or 3' end by Dg or bonds split as the hairpin
   * flags.
   */
  private boolean isInternalSelfDimerBonds = true;
  private boolean isInternalSelfDimerDg = true;
  private boolean is3EndSelfDimerBonds = true;
  private boolean is3EndSelfDimerDg = true;
  private boolean isRunLength = true;

  public boolean isProdQuality() {
    return isProdQuality;
  }

  /**
   * Setters are named setIs plus the property, while getters are is plus the property. Both names
   * must change together if one is renamed.
   */
  public void setIsProdQuality(boolean value) {
    isProdQuality = value;
  }

  public boolean isRating() {
    return isRating;
  }

  public void setIsRating(boolean value) {
    isRating = value;
  }

  public boolean isPosition() {
    return isPosition;
  }

  public void setIsPosition(boolean value) {
    isPosition = value;
  }

  public boolean isLength() {
    return isLength;
  }

  public void setIsLength(boolean value) {
    isLength = value;
  }

  public boolean isTM() {
    return isTM;
  }

  public void setIsTM(boolean value) {
    isTM = value;
  }

  public boolean isGCPer() {
    return isGCPer;
  }

  public void setIsGCPer(boolean value) {
    isGCPer = value;
  }

  public boolean isInternalHairpinDg() {
    return isInternalHairpinDg;
  }

  public void setIsInternalHairpinDg(boolean value) {
    isInternalHairpinDg = value;
  }

  public boolean isInternalHairpinBonds() {
    return isInternalHairpinBonds;
  }

  public void setIsInternalHairpinBonds(boolean value) {
    isInternalHairpinBonds = value;
  }

  public boolean is3EndHairpinDg() {
    return is3EndHairpinDg;
  }

  public void setIs3EndHairpinDg(boolean value) {
    is3EndHairpinDg = value;
  }

  public boolean is3EndHairpinBonds() {
    return is3EndHairpinBonds;
  }

  public void setIs3EndHairpinBonds(boolean value) {
    is3EndHairpinBonds = value;
  }

  /**
   * Here the self-dimer getters are grouped ahead of their setters, unlike the getter-then-setter
   * order used above.
   */
  public boolean isInternalSelfDimerBonds() {
    return isInternalSelfDimerBonds;
  }

  public boolean isInternalSelfDimerDg() {
    return isInternalSelfDimerDg;
  }

  public void setIsInternalSelfDimerBonds(boolean value) {
    isInternalSelfDimerBonds = value;
  }

  public void setIsInternalSelfDimerDg(boolean value) {
    isInternalSelfDimerDg = value;
  }

  public boolean is3EndSelfDimerBonds() {
    return is3EndSelfDimerBonds;
  }

  public boolean is3EndSelfDimerDg() {
    return is3EndSelfDimerDg;
  }

  public void setIs3EndSelfDimerBonds(boolean value) {
    is3EndSelfDimerBonds = value;
  }

  public void setIs3EndSelfDimerDg(boolean value) {
    is3EndSelfDimerDg = value;
  }

  public boolean isRunLength() {
    return isRunLength;
  }

  public void setIsRunLength(boolean value) {
    isRunLength = value;
  }

}
