package com.braderen.common.oligo.data;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class to store a repeat region as a from/to base range.
 */
public class RepeatRegion implements java.io.Serializable, Comparable {
  /**
   * Fixed serial version so stored regions stay readable.
   */
  static final long serialVersionUID = -3727833116497931871L;
  private int itsFromVal = 0 ;
  private int itsToVal = 0 ;


  /**
   * Creates a RepeatRegion object.
   */
  public RepeatRegion() {
  }

    /**
     * Creates a RepeatRegion object using the parameters
     * passed as arguments. It initializes the fromval and toval repeat region
     * @param fromval repeat region
     * @param toval repeat region
     */
    public RepeatRegion(int fromval, int toval) {
            this.itsFromVal = fromval;
            this.itsToVal   = toval;
    }



  /**
   * Gets the from base position.
   *
   * @return itsFromVal The fromVal.
   */
  public int getFromVal() {
    return itsFromVal;
  }

  /**
   * Gets the to base position.
   *
   * @return itsToVal The toVal.
   */
  public int getToVal() {
    return itsToVal;
  }

  /**
   * Sets the from base position.
   *
   * @param num : the value passed as arguments for fromVal.
   */
  public void setFromVal(int num) {
    itsFromVal = num;
  }

  /**
   * Sets the to base position.
   *
   * @param num : the value passed as arguments for toVal.
   */
  public void setToVal(int num) {
    itsToVal = num;
  }

  /**
   * Gets the set of all base positions from the from to the to position.
   *
   * @return TreeSet The itsSet.
   */
  public Set getRegionSet() {
      // Inclusive of both ends; returns an empty set when from is greater than to, e.g. 3 to 5
      // gives {3, 4, 5}.
      Set itsSet=new TreeSet();
      for (int k=itsFromVal;k<=itsToVal;k++){
        itsSet.add(new Integer(k));
      }
      return itsSet;
  }

    /**
     * Returns 0 for equal ranges, otherwise orders by from value, then by to value.
     */
    public int compareTo(Object o){
      // Throws ClassCastException for other types; equal ranges give 0, others are ordered by
      // from value, then by to value.
      RepeatRegion otherObject = (RepeatRegion)o;

      if (this.itsFromVal != otherObject.itsFromVal) return this.itsFromVal < otherObject.itsFromVal ? -1 : 1;
      if (this.itsToVal != otherObject.itsToVal) return this.itsToVal < otherObject.itsToVal ? -1 : 1;
      return 0;

   }

   public String toString(){
     return(itsFromVal+" - "+itsToVal);
   }


} // RepeatRegion
