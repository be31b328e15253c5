/*
 * A primer pair marked as inner or outer within a nested set, carrying the numbers of the pairs it
 * is linked with and which one of them is selected. NestedPrimerSearch fills these links and trims
 * them through optimizeAssoPrimersList.
 */
package com.braderen.common.taggedprimers.data;

import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NestedPrimerPair extends TaggedPrimerPair {

  /**
   * The constants draw from this counter in declaration order, so INNER_PRIMERPAIR is 1 and
   * OUTER_PRIMERPAIR is 2.
   */
  private static int base = 0;
  public static final int INNER_PRIMERPAIR = ++base;
  public static final int OUTER_PRIMERPAIR = ++base;
  private List itsAssociatedPrimerPairsList = new ArrayList();
  private int itsType = NestedPrimerPair.INNER_PRIMERPAIR;
  /**
   * 0 means no linked pair has been selected yet.
   */
  private int itsSelAssociatedPPNo = 0;

  public NestedPrimerPair(PrimerPair pPrimerPair) {
    super(pPrimerPair);
  }

  public NestedPrimerPair(TaggedPrimer pSensePrimer, TaggedPrimer pAntiSensePrimer) {
    super(pSensePrimer, pAntiSensePrimer);
  }

  public void addAssociatedPrimerPair(int pOligoPairNo) {
    itsAssociatedPrimerPairsList.add(new Integer(pOligoPairNo));
  }

  public List getAssociatedPrimerPairList() {
    return itsAssociatedPrimerPairsList;
  }

  public void setAssociatedPrimerPairList(List pAssociatedList) {
    itsAssociatedPrimerPairsList = pAssociatedList;
  }

  public void setType(int pType) {
    itsType = pType;
  }

  public int getType() {
    return itsType;
  }

  public void setSelAssociatedPrimerPair(int pSelAssociatedPPNo) {
    itsSelAssociatedPPNo = pSelAssociatedPPNo;
  }

  public int getSelAssociatedPrimerPair() {
    return itsSelAssociatedPPNo;
  }

  /**
   * Every instance hashes to 0, so hashed collections fall back to equals, which compares pair
   * numbers only and needs a NestedPrimerPair argument.
   */
  public int hashCode() {
    return 0;
  }

  public boolean equals(Object pPrimerPair) {
    NestedPrimerPair nestedPrimerPair = (NestedPrimerPair) pPrimerPair;
    
    if (this.getPrimerPairNo() == nestedPrimerPair.getPrimerPairNo())
      return true;
    
    return false;
  }

  /**
   * Sorts the list ascending, then keeps only values found among its first min(max, size) entries;
   * retainAll keeps every copy of those values, so [7, 3, 9, 3] with max 2 becomes [3, 3].
   */
  public void optimizeAssoPrimersList(int pMaxAssociatedPrimers) {
    Collections.sort(itsAssociatedPrimerPairsList);
    
    List tempList = new ArrayList();
    tempList.addAll(itsAssociatedPrimerPairsList);

    int noOfAssociatedPrimerPairs = itsAssociatedPrimerPairsList.size();
    
    if (noOfAssociatedPrimerPairs > 0) {
      int endIndex = Math.min(pMaxAssociatedPrimers, noOfAssociatedPrimerPairs);
      itsAssociatedPrimerPairsList.retainAll(tempList.subList(0, endIndex));
    }
  }
  
  public String toString() {
    Primer sensePrimer = getSensePrimer();
    Primer antiSensePrimer = getAntiSensePrimer();

    return new StringBuffer().append("PrimerPairNo ").append(this.getPrimerPairNo()).append(" SensPos ").append(
        sensePrimer.getstartPos()).append(" AntiSPos ").append(antiSensePrimer.getstartPos()).append(" itsType ").append(
        itsType).append(" itsSelAssociatedPPNo ").append(itsSelAssociatedPPNo).append(" itsAssociatedPrimerPairsList ")
        .append(itsAssociatedPrimerPairsList).toString();
  }
}
