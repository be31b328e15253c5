package com.braderen.common.oligo.data;

/**
 * Class to store the sense oligo repeat sequence.
 */
public class RepeatRun implements Comparable {

private int itsStartPos;
private int itsRepeatCounts;
private String itsRepeatSeq;

  /**
   * Creates a RepeatRun object using the parameters passed as arguments. It
   * initializes the members of the object with these values.
   *
   * @param newStartPos   : RepeatRun SeqStartPos
   * @param newCount : RepeatRun Count
   * @param newSeq : RepeatRun Seq

   */
  public RepeatRun(int newStartPos, int newCount,  String newSeq ) {
    itsStartPos = newStartPos;
    itsRepeatCounts = newCount;
    itsRepeatSeq = newSeq;
  }

  /**
   * Gets the RepeatRun sense oligo repeat sequence.
   *
   * @return The itsRepeatSeq.
   */
  public String getRepeatSeq() {
    return itsRepeatSeq;
  }

  /**
   * Gets the RepeatRun sense oligo repeat sequence count value.
   *
   * @return The value of itsRepeatCounts.
   */
  public int getNoOfRepeat() {
    return itsRepeatCounts;
  }

  /**
   * Gets the RepeatRun sense oligo repeat sequence start position.
   *
   * @return itsStartPos The value of itsStartPos.
   */
  public int getStartPos() {
    return itsStartPos;
  }


  /**
   * Sets the RepeatRun sense oligo repeat sequence start position.
   *
   * @param seqindex : RepeatRun sense oligo repeat sequence position.
   */
  public void setStartPos(int seqindex) {
    itsStartPos = seqindex;
  }

    /**
     * Sorting by NoofRepeat
     */
    public int compareTo(Object o){
      RepeatRun otherObject= (RepeatRun)o;
      // Higher repeat counts sort first; among equal counts the earlier
      // start sorts first.
      if (this.itsRepeatCounts> otherObject.itsRepeatCounts)  return -1;
      else if (this.itsRepeatCounts== otherObject.itsRepeatCounts)  {
          if (this.itsStartPos >otherObject.itsStartPos) return 1;
          else if (this.itsStartPos < otherObject.itsStartPos) return -1;
          else return 0;
      }
      else return 1;
   }

   public String toString(){
     StringBuffer building=new StringBuffer();
     building.append("StartPos ");
     building.append(itsStartPos);
     building.append(" ");

     building.append("RepeatCounts ");
     building.append(itsRepeatCounts);
     building.append(" ");

     building.append("RepeatSeq ");
     building.append(itsRepeatSeq);
     return building.toString();
   } //toString

} //RepeatRun
