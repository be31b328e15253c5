/*
 * Computes and holds the secondary-structure results (self dimers, hairpins, cross dimers,
 * single-base runs and repeats) for a pair of sense and antisense oligos or for molecular beacons.
 * Each of the four constructors builds one analyzer from the given reaction conditions
 * (OligoAnalyzer, BeaconAnalysis or OffsetRepeatFinder), runs it once and stores the returned
 * lists, which the getters hand out directly. Only the two-string constructor keeps its analyzer,
 * which getSecStructAnalysis exposes and calSecondaryStructures relies on. Static helpers reverse
 * and complement base sequences.
 */
package com.braderen.common.oligo.data;

import com.braderen.common.beacon.analysis.BeaconAnalysis;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.oligo.analysis.OffsetRepeatFinder;
import com.braderen.common.oligo.analysis.OligoAnalyzer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecStructure {
  private String itsAccNo = "";
  /**
   * Every list starts empty, so a getter returns an empty list for any part a constructor does not
   * fill, such as the cross dimers in both beacon constructors or all antisense lists in the
   * single-beacon constructor.
   */
  private List itsSenseDimerList      = new ArrayList();
  private List itsAntiSenseDimerList  = new ArrayList();
  private List itsSenseHairPinList    = new ArrayList();
  private List itsAntiSenseHairPinList= new ArrayList();
  private List itsCrossDimerList      = new ArrayList();
  private List itsSenseRunList        = new ArrayList();
  private List itsAntiSenseRunList    = new ArrayList();
  private List itsSenseRepeatList     = new ArrayList();
  private List itsAntiRepeatRunList   = new ArrayList();

  private String itsSensePrimer;
  /**
   * Set only by the beacon constructors; the string constructors leave it null, so getProbeSeq
   * returns null for them.
   */
  private String itsBeaconSeq;
  private String itsAntiSensePrimer;
  /**
   * Assigned only by the first constructor; the other constructors leave it null.
   */
  private OligoAnalyzer itsSecStructAnalysis;


    public SecStructure(ReactionConditions rConditions, String accNo, String senseSequence, String antisenseSequence) {
    itsAccNo = accNo;
    itsSensePrimer=senseSequence;
    itsAntiSensePrimer=antisenseSequence;

    // The analyzer must be assigned before calSecondaryStructures runs, because that method calls
    // it for every list.
    itsSecStructAnalysis = new OligoAnalyzer(rConditions);
    calSecondaryStructures(senseSequence,antisenseSequence);
  }

    public SecStructure(ReactionConditions rConditions,String accNo, Beacon itsSenseBeacon){
      itsAccNo = accNo;
      itsSensePrimer = itsSenseBeacon.getBeaconSeq();

      // The beacon sequence is split into two equal flanks around a core of getLength bases.
      int totalLength = itsSensePrimer.length();
      int beaconLen     = itsSenseBeacon.getLength();
      // Integer division puts any odd leftover base into the core: total 30 and beacon 20 give
      // flankLen 5 and core chars 5..24; total 31 gives flankLen 5 and a 21-base core.
      int flankLen = (totalLength - beaconLen)/2;
      String threePrimeFlank = itsSensePrimer.substring(0,flankLen);
      itsBeaconSeq = itsSensePrimer.substring(flankLen,totalLength-flankLen);


      BeaconAnalysis senseBeaconAnalzer = new BeaconAnalysis(rConditions);
      // Dimers are searched on the full sequence, hairpins on getAllStructure and runs and repeats
      // only on the core; these lists are not sorted here, unlike in the string constructors.
      itsSenseDimerList = senseBeaconAnalzer.dropDimerByBond(new StringBuffer(itsSensePrimer),threePrimeFlank);
      itsSenseHairPinList = senseBeaconAnalzer.findHairpins(new StringBuffer(itsSenseBeacon.getAllStructure()));
      itsSenseRunList   = senseBeaconAnalzer.findSingleBaseRepeats(new StringBuffer(itsBeaconSeq));
      itsSenseRepeatList = senseBeaconAnalzer.findDinucleotideRepeats(new StringBuffer(itsBeaconSeq));
    }

    /**
     * Either beacon may be null, but not both, since getType is called on whichever is present.
     */
    public SecStructure(ReactionConditions rConditions, String accNo, Beacon itsSenseBeacon, Beacon itsAntiSenseBeacon) {
    itsAccNo = accNo;
    boolean hairpinReversed = true;

    // The beacon type is taken from the antisense beacon when no sense beacon is given
    Beacon typeBeacon;
    // The sense beacon decides the type when both are given.
    if (itsSenseBeacon == null)
      typeBeacon = itsAntiSenseBeacon;
    else
      typeBeacon = itsSenseBeacon;

    // beacon types 0, 2 and 3 use a reversed hairpin structure
    if ((typeBeacon.getType() == 0) ||
        (typeBeacon.getType() == 3) ||
        (typeBeacon.getType() == 2))
      hairpinReversed = true;
    else
      hairpinReversed = false;


    if (itsSenseBeacon != null) {
      itsSensePrimer = itsSenseBeacon.getBeaconSeq();

      int totalLength = itsSensePrimer.length();
      int beaconLen = itsSenseBeacon.getLength();
      int flankLen = (totalLength - beaconLen) / 2;
      String threePrimeFlank = itsSensePrimer.substring(0, flankLen);
      itsBeaconSeq = itsSensePrimer.substring(flankLen, totalLength - flankLen);

      BeaconAnalysis senseBeaconAnalzer = new BeaconAnalysis(rConditions);
      itsSenseDimerList = senseBeaconAnalzer.dropDimerByBond(new StringBuffer(itsSensePrimer),threePrimeFlank);
      itsSenseHairPinList = senseBeaconAnalzer.getHairpins(new StringBuffer(itsSenseBeacon.getAllStructure()),
                                                                        	hairpinReversed);
      // Unlike the single-beacon constructor, the offset variants also receive flankLen together
      // with the core.
      itsSenseRunList   = senseBeaconAnalzer.getRepeatRunsOffset(new StringBuffer(itsBeaconSeq),flankLen);
      itsSenseRepeatList = senseBeaconAnalzer.getRepeatRunsShifted(new StringBuffer(itsBeaconSeq),flankLen);
    }

    // When both beacons are present this block runs second, so itsBeaconSeq ends up holding the
    // antisense core and getProbeSeq returns that.
    if (itsAntiSenseBeacon != null){
      itsAntiSensePrimer = itsAntiSenseBeacon.getBeaconSeq();
      int totalLength = itsAntiSensePrimer.length();
      int beaconLen = itsAntiSenseBeacon.getLength();
      int flankLen = (totalLength - beaconLen)/2;
      String threePrimeFlank = itsAntiSensePrimer.substring(0,flankLen);
      itsBeaconSeq = itsAntiSensePrimer.substring(flankLen,totalLength-flankLen);


      BeaconAnalysis antiSenseBeaconAnalzer = new BeaconAnalysis(rConditions);
      itsAntiSenseDimerList = antiSenseBeaconAnalzer.dropDimerByBond(new StringBuffer(itsAntiSensePrimer),threePrimeFlank);
      itsAntiSenseHairPinList = antiSenseBeaconAnalzer.getHairpins(new StringBuffer(itsAntiSenseBeacon.getAllStructure()),
                                                                        	hairpinReversed);
      itsAntiSenseRunList = antiSenseBeaconAnalzer.getRepeatRunsOffset(new StringBuffer(itsBeaconSeq),flankLen);
      itsAntiRepeatRunList = antiSenseBeaconAnalzer.getRepeatRunsShifted(new StringBuffer(itsBeaconSeq),flankLen);
    }
  }

    /**
     * Every list is sorted right after it is built; the two offset lengths are passed only to the
     * forward and reverse run finders.
     */
    public SecStructure(ReactionConditions rConditions, String accNo, String senseSequence,
                        String antisenseSequence, int senseOffsetLength, int antiSenseOffsetLength) {

      itsAccNo = accNo;
      itsSensePrimer=senseSequence;
      itsAntiSensePrimer=antisenseSequence;

      OffsetRepeatFinder  offsetFinder = new OffsetRepeatFinder(rConditions);
      itsSenseDimerList = offsetFinder.findSelfDimers(new StringBuffer(itsSensePrimer));
      // Collections.sort orders by the elements' own compareTo and throws ClassCastException if
      // they are not mutually Comparable.
      Collections.sort(itsSenseDimerList);

      itsAntiSenseDimerList = offsetFinder.findSelfDimers(new StringBuffer(antisenseSequence));
      Collections.sort(itsAntiSenseDimerList);

      itsSenseHairPinList = offsetFinder.findHairpins(new StringBuffer(itsSensePrimer));
      Collections.sort(itsSenseHairPinList);


      itsAntiSenseHairPinList = offsetFinder.findHairpins(new StringBuffer(itsAntiSensePrimer));
      Collections.sort(itsAntiSenseHairPinList);


      itsCrossDimerList = offsetFinder.findCrossDimers(new StringBuffer(itsSensePrimer),new StringBuffer(itsAntiSensePrimer));
      Collections.sort(itsCrossDimerList);


      itsSenseRunList   = offsetFinder.findForwardRuns(new StringBuffer(itsSensePrimer),senseOffsetLength);
      Collections.sort(itsSenseRunList);


      itsAntiSenseRunList   = offsetFinder.findForwardRuns(new StringBuffer(itsAntiSensePrimer),antiSenseOffsetLength);
      Collections.sort(itsAntiSenseRunList);


      itsSenseRepeatList = offsetFinder.findReverseRuns(new StringBuffer(itsSensePrimer),senseOffsetLength);
      Collections.sort(itsSenseRepeatList);

      itsAntiRepeatRunList = offsetFinder.findReverseRuns(new StringBuffer(itsAntiSensePrimer),antiSenseOffsetLength);
      Collections.sort(itsAntiRepeatRunList);
    }


    public String getAccNo() {
        return itsAccNo;
    }

    public List getSenseDimerList() {
      return itsSenseDimerList  ;
    }

    public List getAntiSenseDimerList() {
      return itsAntiSenseDimerList;
  }

    public List getSenseHairPinList() {
      return itsSenseHairPinList;
  }

    public List getAntiSenseHairPinList() {
      return itsAntiSenseHairPinList;
  }

    public List getCrossDimerList() {
      return itsCrossDimerList;
  }

    public List getSenseRunList() {
      return itsSenseRunList;
  }

    public List getAntiSenseRunList() {
      return itsAntiSenseRunList;
  }

    public List getSenseRepeatList() {
      return itsSenseRepeatList ;
    }

    public List getAntiSenseRepeatList() {
      return itsAntiRepeatRunList;
    }


    /**
     * Works on a copy, so the caller's buffer is unchanged: "ACG" gives "GCA".
     */
    public static StringBuffer revSequence(StringBuffer strandSeq){
      return new StringBuffer(strandSeq.toString()).reverse();
    }
    /**
     * Builds a complement without reversing: each base is looked up by its index in "ACGT" and
     * replaced by the char at that index in "TGCA", so 'A' (index 0) becomes 'T' and 'G' (index 2)
     * becomes 'C'.
     */
    public static StringBuffer ComplSequence(StringBuffer strandSeq){
      StringBuffer complSeq= new StringBuffer(strandSeq.toString());

     // Any char outside upper-case ACGT makes indexOf return -1, and charAt(-1) throws
     // StringIndexOutOfBoundsException.
     for (int beaconpos=0;beaconpos<complSeq.length();beaconpos++)
      complSeq.setCharAt(beaconpos,"TGCA".charAt("ACGT".indexOf(complSeq.charAt(beaconpos))));

     return complSeq;
    }

  /**
   * Unlike ComplSequence this never throws: any char other than upper-case A, C, G or T, lower
   * case included, yields a space.
   */
  public static char complement(char base) {
    char complement = ' ';
    switch(base) {
    case 'A': complement='T'; break;
    case 'T': complement='A'; break;
    case 'C': complement='G'; break;
    case 'G': complement='C'; break;
    }
    return(complement);
  }
  public String getSensePrimer() {
    return itsSensePrimer;
  }

    public String getProbeSeq() {
      return itsBeaconSeq;
    }

  public String getAntiSensePrimer() {
    return itsAntiSensePrimer;
  }

  /**
   * Lists are printed through their own toString; no space follows the "AccNo" label.
   */
  public String toString(){
    StringBuffer building=new StringBuffer();
    building.append("AccNo");
    building.append(itsAccNo);
    building.append(" ");

    building.append("SenseDimerList ");
    building.append(itsSenseDimerList);
    building.append(" ");

    building.append("AntiSenseDimerList ");
    building.append(itsAntiSenseDimerList);
    building.append(" ");

    building.append("SenseHairPinList ");
    building.append(itsSenseHairPinList);
    building.append(" ");

    building.append("AntiSenseHairPinList ");
    building.append(itsAntiSenseHairPinList);
    building.append(" ");

    building.append("CrossDimerList ");
    building.append(itsCrossDimerList);
    building.append(" ");

    building.append("SenseRunList ");
    building.append(itsSenseRunList);
    building.append(" ");

    building.append("AntiSenseRunList ");
    building.append(itsAntiSenseRunList);
    building.append(" ");

    building.append("SenseRepeatList ");
    building.append(itsSenseRepeatList);
    building.append(" ");

    building.append("AntiRepeatRunList ");
    building.append(itsAntiRepeatRunList);

    return building.toString();

  }


  /**
   * Calculates the dimers, hairpins, cross dimers, runs and repeats
   * of the sense and antisense primers, each list sorted.
   *
   * @param sensePrimerSeq    Primary sense primer sequence
   * @param antiSensePrimerSeq Primary   antisense sequence
   */
  public void calSecondaryStructures(String sensePrimerSeq,
                                                 String antiSensePrimerSeq){


    // Gets DimerList
    itsSenseDimerList = itsSecStructAnalysis.findSelfDimers(new StringBuffer(sensePrimerSeq));
    // Each list is replaced and then sorted in place, so a second call overwrites earlier results,
    // while itsSensePrimer and itsAntiSensePrimer keep the values the constructor stored.
    Collections.sort(itsSenseDimerList);

    itsAntiSenseDimerList = itsSecStructAnalysis.findSelfDimers(new StringBuffer(antiSensePrimerSeq));
    Collections.sort(itsAntiSenseDimerList);
    // Gets HairPinList
    itsSenseHairPinList = itsSecStructAnalysis.findHairpins(new StringBuffer(sensePrimerSeq));
    Collections.sort(itsSenseHairPinList);

    itsAntiSenseHairPinList = itsSecStructAnalysis.findHairpins(new StringBuffer(antiSensePrimerSeq));
    Collections.sort(itsAntiSenseHairPinList);
    // Gets CrossDimerList

    itsCrossDimerList = itsSecStructAnalysis.findCrossDimers(new StringBuffer(sensePrimerSeq),new StringBuffer(antiSensePrimerSeq));
    // The cross-dimer list is the only one built from both sequences together.
    Collections.sort(itsCrossDimerList);
    // Gets RunList
    itsSenseRunList   = itsSecStructAnalysis.findSingleBaseRepeats(new StringBuffer(sensePrimerSeq));
    // Runs come from single-base repeats and the repeat lists from dinucleotide repeats, each side
    // analyzed on its own.
    Collections.sort(itsSenseRunList);
    itsAntiSenseRunList   = itsSecStructAnalysis.findSingleBaseRepeats(new StringBuffer(antiSensePrimerSeq));
    Collections.sort(itsAntiSenseRunList);

    // Gets RepeatList
    itsSenseRepeatList = itsSecStructAnalysis.findDinucleotideRepeats(new StringBuffer(sensePrimerSeq));
    Collections.sort(itsSenseRepeatList);
    itsAntiRepeatRunList = itsSecStructAnalysis.findDinucleotideRepeats(new StringBuffer(antiSensePrimerSeq));
    Collections.sort(itsAntiRepeatRunList);
  }

  /**
   * Gets OligoAnalyzer object.
   * @return itsSecStructAnalysis
   */
  public OligoAnalyzer getSecStructAnalysis(){
    // Null for objects built by any constructor other than the first.
    return itsSecStructAnalysis;
  }
}
