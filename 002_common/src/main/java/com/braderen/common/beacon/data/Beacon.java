/*
 * Holds a probe extended with beacon data: full beacon sequence, stem, structure strings, beacon
 * Tm, cross-dimer dG, a rating and a selection demerit, plus a status and a sequence number.
 * compareTo orders beacons from largest to smallest cross-dimer dG and breaks ties by ascending
 * demerit, so a sort puts high-dG, low-demerit beacons first. getRevCompBeaconSeq and toString
 * both need the beacon sequence and the stem set.
 */
package com.braderen.common.beacon.data;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.probe.data.Probe;

public class Beacon extends Probe implements Comparable
{
    private int itsSeqNo;
    private String itsBeaconSeq;
    private String itsStem;
    private String itsStructure;
    private float itsBeaconTm;
    private float itsCrossDimerDg;
    private float itsBeaconRating=0;
    private float itsBeaconSelDemerit=0;
    private String itsAllStructure;
	
    private String itsStatus;

    public String getStatus()
    {
      return itsStatus;
    }
	
    public void setStatus(String itsStatus)
    {
      this.itsStatus=itsStatus;
    }
	
    public Beacon()
    {
    }
	
    public Beacon(int mSeqNo, Probe probe)
    {   
        // Probe data comes through Probe's copy constructor; the beacon fields stay at their
        // defaults until set.
        super(probe);
        itsSeqNo = mSeqNo;
    }

    //Sorts beacons by cross-dimer dG; if the dG is the same, by demerit
	public int compareTo(Object mObj)
    {
      // A non-Beacon argument throws ClassCastException.
      Beacon beacon=(Beacon)mObj;
      if(Float.compare(itsCrossDimerDg, beacon.itsCrossDimerDg)==0)
      {
        // With equal dG the lower demerit sorts first, e.g. demerits 2 and 4 give -1 for the
        // beacon with 2.
        return (beacon.getDemerit()<getDemerit())?1:((getDemerit()<beacon.getDemerit())?-1:0);
      }
      // A smaller cross-dimer dG gives a positive result, so it sorts after a larger one.
      return  Float.compare(beacon.itsCrossDimerDg, itsCrossDimerDg);
    }

    public void setBeaconSeq(String mBeaconSeq)
    {
        itsBeaconSeq = mBeaconSeq;
    }
	
    public void setStructure(String mStructure)
    {
       itsStructure=mStructure;
    }
	
    public void setStem(String mStem)
    {
        itsStem = mStem;
    }
	
    public void setBeaconTm(float mBeaconTm)
    {
        itsBeaconTm = mBeaconTm;
    }
	
    public void setCrossDimerDg(float mCrossDimerDg)
    {
        this.itsCrossDimerDg = mCrossDimerDg;
    }
	
    public void setBeaconRating(float mBeaconRating)
    {
        this.itsBeaconRating = mBeaconRating;
    }
	
    public void setSeqNo(int mSeqNo)
    {
        itsSeqNo = mSeqNo;
    }
	
    public void setAllStructure(String mAllStructure)
    {
        itsAllStructure = mAllStructure;
    }
	
    public int getSeqNo()
    {
        return itsSeqNo;
    }
	
    public String getBeaconSeq()
    {
        return itsBeaconSeq;
    }
	
    public String getStructure()
    {
        return itsStructure;
    }
		
    public String getStem()
    {
        return itsStem;
    }
	
    public float getBeaconTm()
    {
        return itsBeaconTm;
    }
	
    public float getCrossDimerDg()
    {
        return itsCrossDimerDg;
    }
	
    public float getBeaconRating()
    {
        return itsBeaconRating;
    }
	
    public String getAllStructure()
    {
        return itsAllStructure;
    }

    public float getBeaconSelDemerit()
	{
     return itsBeaconSelDemerit;
	}
	public void setBeaconSelDemerit(float itsBeaconSelDemerit)
	{
	  this.itsBeaconSelDemerit = itsBeaconSelDemerit;
	}
    
    public String getRevCompBeaconSeq()
    {
      int stemLen=itsStem.length();
      // Strips stem-length bases from each end: a 5-base stem on a 30-base beacon leaves bases 5
      // to 24, twenty bases, to reverse-complement. A stem longer than half the sequence makes
      // substring throw.
      return SequenceUtils.reverseComplement(itsBeaconSeq.substring(stemLen ,itsBeaconSeq.length()-stemLen));
    }
   
    public String toString()
    {
        // Calls getRevCompBeaconSeq, so it throws NullPointerException while the stem or beacon
        // sequence is unset.
        return new StringBuffer().append("PROBE:\n").append(super.toString()).append("\n")
        .append("BEACON:\n")
        .append("BeaconSeq ").append(itsBeaconSeq).append(" Stem ").append(itsStem).append(" Revese Complementry Beacon Sequence:").append(getRevCompBeaconSeq())
        .append(" CrossDimerDg ").append(itsCrossDimerDg).append(" BeaconTm ").append(itsBeaconTm)
        .append(" BeaconDG ").append(itsCrossDimerDg).append(" BeaconSelRating ").append(itsBeaconSelDemerit).append(" BeaconRating ").append(itsBeaconRating)
        .append(" itsStructure ").append(itsStructure)
        .append("\n")
        .toString();
    }
}
