/*
 * Pairs a stem-loop sequence with itsScorpSeq and joins them into the query string
 * "stemLoop;scorp;", keeping a block number that stays -1 until set.
 */
package com.braderen.common.beacon.data;

public class SQObject
{
  public static final int MAX_QUERY_LEN_AMFOLD = 600;
  private String itsStemLoopSeq;
  private String itsScorpSeq;
  int itsLength=0;
  int itsBlockNumber = -1;
  int itsProbeNumber;

    public SQObject(String stemLoopSeq, String scorpSeq,int aProbeNumber)
    {
      this.itsStemLoopSeq = stemLoopSeq;
      this.itsScorpSeq = scorpSeq;
      // The +2 counts the two ';' separators that getSQuery adds, e.g. "ACGT" and "GG" give 8,
      // matching "ACGT;GG;"; a null argument throws NullPointerException here.
      itsLength=itsStemLoopSeq.length()+itsScorpSeq.length()+2;
      itsProbeNumber=aProbeNumber;
    }

    public int getLength()
    {
        return itsLength;
    }
    public void setBlockNumber(int blockNumber)
    {
       itsBlockNumber = blockNumber;
    }
    public int getBlockNumber()
    {
       return itsBlockNumber;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" Stem Loop Sequence---> ").append(itsStemLoopSeq).append("\n");
        sb.append(" Scorpian Seq --> ").append(itsScorpSeq);

       return sb.toString();
    }

  public String getSQuery()
  {
   return new StringBuffer().append(itsStemLoopSeq).append(";").append(
       itsScorpSeq).append(";").toString();
  }
}
