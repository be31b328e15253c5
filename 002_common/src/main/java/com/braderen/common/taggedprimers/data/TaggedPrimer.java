/*
 * Extends a Primer with the Tm and sequence of its tagged form and the tag's name, all plain
 * stored values that stay 0 or null until set.
 */
package com.braderen.common.taggedprimers.data;

import com.braderen.common.primer.data.Primer;

public class TaggedPrimer extends Primer {

  private float itsTaggedTm;
  private String itsTaggedSeq;
  private String itsTagName;

  public void setTaggedTm(float pTaggedTm) {
    itsTaggedTm = pTaggedTm;
  }

  public void setTaggedSeq(String pTaggedSeq) {
    itsTaggedSeq = pTaggedSeq;
  }

  public void setTaggedName(String pTagName) {
    itsTagName = pTagName;
  }

  public float getTaggedTm() {
    return itsTaggedTm;
  }

  public String getTaggedSeq() {
    return itsTaggedSeq;
  }

  public String getTaggedName() {
    return itsTagName;
  }

  /**
   * Labels are joined to their values without a space, so an unset tag name prints as
   * TaggedNamenull.
   */
  public String toString() {
    return new StringBuffer().append("Super").append(super.toString())
    .append(" ").append("TaggedTm").append(itsTaggedTm)
    .append(" ").append("TaggedSeq").append(itsTaggedSeq)
    .append(" ").append("TaggedName").append(itsTagName).toString();
  }
}
