package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.SQObject;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.analysis.ProbeAnalysis;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Scorpion probe analysis. This class extends the ProbeAnalysis class to
 * utilize its arrays of common indices and parameters.
 */
public class ScorpionBeaconAnalysis extends ProbeAnalysis {

  private BeaconParameters beaconParams;

  protected PrimerPair primerPair;

  boolean senseOrientation = true; // postive strand

  /** Pending Count */
  int pendingCount = 0;

  /** Probe tail length. */
  final static int PROBE_TAIL_LEN = 3;

  /** Probe gap length. */
   final static int PROBE_GAP_LEN = 11;
  
  /**
   * Scorpion probe analysis constructor.
   * 
   * @param origSeq Original sequence
   * @param snp SNP data
   * @param model Model of sequence search progress.
   * @param params Parameters and conditions.
   * @param conditions Reaction conditions.
   * @param selectedSeqInfo Sequence information for which search is running.
   * @param primerPair primer pairs
   */
  public ScorpionBeaconAnalysis(String origSeq, Snp snp,
      SearchProgressModel model, BeaconParameters params,
      ReactionConditions conditions, SelectedSeqInfo selectedSeqInfo, PrimerPair primerPair) {

    super(origSeq, snp, model, params, conditions, selectedSeqInfo,new HomologyAvoidRegions());
    senseOrientation = true;
    itsOligoName = "ScorpionProbe";
    avoidCHomology = false;
    bestProbeMode = false;
    this.beaconParams = params;
    // The Tm weight is scaled so that a Tm error equal to the tolerance gives just under one
    // demerit when squared.
    itsTmWt = 0.999f / this.beaconParams.getTmTolerance();
    this.primerPair = primerPair;
    // At most 8 probes are kept per search.
    maxProbes=8;
  }
  
  /**
   * Scorpion probe analysis constructor.
   * 
   * @param origSeq Original sequence
   * @param snp SNP data
   * @param model Model of sequence search progress.
   * @param params Parameters and conditions.
   * @param conditions Reaction conditions.
   * @param selectedSeqInfo Sequence information for which search is running.
   * @param primerPair primer pairs
   * @param regions Regions to avoid.
   */
  public ScorpionBeaconAnalysis(String origSeq, Snp snp,
      SearchProgressModel model, BeaconParameters params,
      ReactionConditions conditions, SelectedSeqInfo selectedSeqInfo,
      PrimerPair primerPair, AvoidRegions regions) {
    super(origSeq, snp, model, params, conditions, selectedSeqInfo, regions);
    senseOrientation = true;
    itsOligoName = "ScorpionProbe";
    avoidCHomology = false;
    bestProbeMode = false;
    this.beaconParams = params;
    itsTmWt = 0.999f / this.beaconParams.getTmTolerance();
    this.primerPair = primerPair;
    maxProbes=8;
  }

  /**
   * Initializes local variables and arrays (mutator method).
   */
  protected void initialize() {
    itsOligoSetArray[0] = new TreeSet();
    itsOligoSetArray[1] = new TreeSet();
    itsTm = new float[itsSeqLen][itsNumOligoLengths];
    demerits = new float[itsSeqLen][itsNumOligoLengths];
    bestProbeMode = false;
    // Adds to the running oligoCount rather than resetting it, so repeated searches accumulate.
    oligoCount += beaconParams.getMultipleOligoCount();
    zeroTheFailureCount();
    itsNumErrorMsgs = 0;
    itsPosWt = 0.0f;

    // Sets the demerit cut-off that the evaluate methods use to accept candidates.
    demeritScale = 6.0f;
  }

  // ---------------------------------------------------------------
  // Method for search of scorpion probes
  // ---------------------------------------------------------------
  /** 
   * Public method to search for oligos.
   */
  public int search() {
    /*
     * initialize the search model, arrays, and counters. Construct the search
     * sequence. If that is satisfactory for searching, then analyze either the
     * sense or the antisense oligos, depending on the search orientation.
     */
    int subSequenceMidPoint = itsSelectedSeqInfo.getSeqLength() / 2;
    // The progress model shows the midpoint of the sequence while the search runs and again after
    // it ends.
    itsSearchPrgModel.updateCurrentValue(subSequenceMidPoint);
    setSearchLocation();
    itsNumErrorMsgs = calculateSearchPositions();
    if (itsNumErrorMsgs == 0) {
      /*
       * If sequence length is adequate, then initialize the arrays and counters
       * and prepare for oligo evaluation.
       */
      initialize();
      itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset,
          itsNumOligoLengths, itsMinLen);
      TranslateBaseToNumeric();
      calcCumulativeDHandDS();
      findRuns();
      setAmbiguousBaseArray();
      // Find invalid hairpins and dimers; location 3 searches both strands.
      if (itsOligoSearchLocation != 3) {
        findInternalHairpinsAndDimers();
      } else {
        findAllHairpinsAndDimers();
      }
      if (senseOrientation) { //positive strand
        itsNumErrorMsgs = evaluateSenseOligos();
      } else
        itsNumErrorMsgs = evaluateAntiSenseOligos();

      select();
    }
    // Restore the current value of the model, and if the thread was not reset,
    // then increment the number of search results and error messages.
    itsSearchPrgModel.updateCurrentValue(subSequenceMidPoint);
    // Probes are built only if the search was not cancelled; index 0 is the sense set and 1 the
    // antisense set.
    if (itsSearchPrgModel.getContinueSearch()) {
      if (senseOrientation) { //positive strand is selected.
        List reverseComplementList = createProbes(0);
        buildSQObjectList(reverseComplementList);
      } else { //negative strand is slected
        List reverseComplementList = createProbes(1);
        buildSQObjectList(reverseComplementList);
      }

      itsSearchPrgModel.incrementNumSeqsProcessed(1);
      itsSearchPrgModel.incrementNumErrorMsgs(itsNumErrorMsgs);         
    }
    return itsNumErrorMsgs;
  }

  /**
   * Construct an error message about why the needed number of oligos was not
   * located.
   * 
   * @param oligoName Name type of oligo.
   * 
   * @return Text for complete error message.
   */
  protected String formaSearchErrMsg(String oligoName) {
    // Create the initial part of the error message which details some of the
    // search parameters.
    String errMsg = genSearchErrStr();
    // If there were oligo sequences that were evaluated and had some
    // resemblance to preferred oligo sequence, then indicate their number
    // in the error message.
    StringBuffer errText = new StringBuffer(" No ");
    errText.append(oligoName);
    errText.append(" found: ");
    if (itsRejectedOligos > 0) {
      errText.append(integerFormat.format(itsRejectedOligos));
      errText.append(" rejected (");
      errText.append(errMsg);
      errText.append(" )");
    }
    return (errText.toString());
  }

  /**
   * Configure the error message to add the sequence length part.
   * 
   * @return Sequence length section of error message.
   */
  protected String genSearchErrStr() {
    StringBuffer errMsg = new StringBuffer(super.genSearchErrStr());
    // Get the number of error messages that relate to homology or avoid
    // regions that were rejected.
    int avoidErrors = itsAvoidRegions.getNumErrorMsg();
    // If there were accumulated errors, then add classification error count.
    if (avoidErrors > 0) {
      // Avoid-region rejections are added to the rejected total each time this is called, so
      // calling it twice counts them twice.
      itsRejectedOligos += avoidErrors;
      errMsg.append(itsAvoidRegions.getErrMsg());
    }
    return (errMsg.toString());
  }

  /**
   * Analyze sense oligo sequences and construct a sorted list of acceptable
   * ones. Note that all tests must complete with a value of true to pass.
   * 
   * @return Current number of error messages.
   */
  protected int evaluateSenseOligos() {
    // Notice that the number of evaluable oligo lengths adds one so that the
    // loop assesses one shorter than is needed since it will then grow to the
    // final tested oligo length.
    int probeEvalLen = itsSeqLen - (itsMinLen - 1);
    int passingSenseCount = 0;
    int i, j;

    /*
     * loop through all available start positions for oligos and test all
     * lengths at each position. Keep the ones that are best.
     */
    for (i = 0; i < probeEvalLen; i++) {
      for (j = 0; j < itsNumOligoLengths; j++) {
        // pos is the one-based end of the candidate in the original sequence, so only oligos that
        // end inside the sense window are scored.
        int pos = i + j + itsMinLen + itsSubStringOffset;
        if (pos < itsSenseStartPos || pos > itsSenseEndPos) {
          continue;
        }

        demerits[i][j] = evaluateSense(i, j);
        // Only candidates whose demerits stay under demeritScale (6.0, set in initialize) enter
        // the sorted set for this strand.
        if (demerits[i][j] < demeritScale) {
          passingSenseCount++;
          itsOligoSetArray[0].add(new TPrimer(i, j, demerits[i][j]));

        }
      }
    }
    System.out.println("Number of Probe passed"+passingSenseCount);
    return (itsNumErrorMsgs);
  }

  /**
   * Analyze antisense oligo sequences and construct a sorted list of acceptable
   * ones. Note that all tests must complete with a value of true to pass.
   * 
   * @return Current number of error messages.
   */
  protected int evaluateAntiSenseOligos() {
    // Notice that since the number of evaluable oligo lengths adds one then the
    // loop assesses one shorter since it will then grow to the final
    // evaluation length.
    int passingAntiSenseCount = 0;
    // Stopping at itsMaxLen keeps every tested length inside the substring, which the antisense
    // substring already pads for.
    int loopLength = itsSeqLen - (itsMaxLen - 1);
    int i, j;

    /*
     * loop through all available start positions in the sequence and test all
     * lengths at each position.
     */
    for (i = 0; i < loopLength; i++) {
      for (j = 0; j < itsNumOligoLengths; j++) {
        // If the start position is within the available region, then continue.
        if (i < (0) || (i + itsMinLen + j) > itsSeqLen) {
          continue;
        }
        demerits[i][j] = evaluateSense(i, j);
        // If the aggregate demerits are below the scale, then keep score.
        if (demerits[i][j] < demeritScale) {
          passingAntiSenseCount++;
          itsOligoSetArray[1].add(new TPrimer(i, j, demerits[i][j]));

        }
      }
    }
    System.out.println("Number of Probe passed"+passingAntiSenseCount);
    return (itsNumErrorMsgs);
  }

  /**
   * Calculate the start positions and sequence length for a currently submitted
   * sequence.
   * 
   * @return 1 if there is some error that will preclude search. Otherwise,
   *         return 0.
   */
  protected int calculateSearchPositions() {
    itsNumErrorMsgs = 0;

    // If the amplicon is small, then declare error. Small sub-string error is
    // next.
    if (itsOrigSeq.length() <= itsMinLen) {
      setErrorMsg(BeaconBundle.getValue("SMALL_AMPLICON"));
      itsNumErrorMsgs++;
      return (itsNumErrorMsgs);
    }

    itsSubStringOffset = 0;
    itsSenseStartPos = 1;
    System.out.println("");
    System.out.println("                                  Accession number ----> "+itsSearchPrgModel.getAccession());
    //If the search orientation is sense, then set variables for sense search.
    if (senseOrientation == true) {
      /*
       * Place the search region just before the antisense primer and
       * redefine the substring for search.
       */
      System.out.println("                              Sense Scorpian (Probe-->Sense, Primer-->AntiSense)----->");
      
      // The scorpion probe must sit before the antisense primer, so the window is measured back
      // from that primer's 5' end: the start position minus (length - 1).
      int temp = primerPair.getAntiSensePrimer().getstartPos() - (primerPair.getAntiSensePrimer().getLength() - 1);
      // The probe search window ends 4 bases short of the primer end found above and begins 12
      // bases short of it, giving an 8-position window; with temp = 100, positions run from 88 to
      // 96.
      itsSenseEndPos = temp - 4;
      
//    Adjust the length and start position as required.
      itsSenseStartPos = temp - 12;
      // Back up by itsMaxLen - 1 so that an oligo of maximum length ending at itsSenseStartPos
      // still lies inside the substring.
      int start = itsSenseStartPos - (itsMaxLen - 1);
      // The offset is zero-based, while the positions above are one-based.
      itsSubStringOffset = start - 1;
      itsBaseSeq = itsOrigSeq.substring(start - 1, itsSenseEndPos);
    } else {
      System.out.println("   Anti-Sense Scorpian (Probe-->AntiSense, Primer-->Sense)-----------> ");
      
//      Get the position of the last base of the sense primer.
      int tempPos = primerPair.getSensePrimer().getstartPos() + primerPair.getSensePrimer().getLength() - 1;
      // The antisense window starts 4 bases past the last base of the sense primer and ends 12
      // bases past it; with a sense primer at 50 of length 20, tempPos = 69 and the window is 73
      // to 81.
      itsSenseStartPos= tempPos + 4;
      int start = itsSenseStartPos;
//    Adjust the length and start position as required.
      itsSenseEndPos = tempPos + 12;
      // Extend the end by itsMaxLen - 1 so that an oligo of maximum length starting at the last
      // window position fits in the substring.
      int end = itsSenseEndPos + (itsMaxLen - 1);
      itsSubStringOffset = start - 1;
      itsBaseSeq = itsOrigSeq.substring(start - 1, end);

    }

    itsSeqLen = itsBaseSeq.length();
    // If sequence length is small, then return error.
    if (itsSeqLen < itsMinLen) {
      setErrorMsg(BeaconBundle.getValue("SMALL_SEQ"));
      itsNumErrorMsgs++;
    }
    return (itsNumErrorMsgs);
  }

  /**
   * Initialize failure count variables.
   */
  protected void zeroTheFailureCount() {
    super.zeroTheFailureCount();
  }

  /**
   * Build the list of query objects, grouped into blocks, so that a string
   * query for folding can be made.
   * 
   * @param reverseComplementList List of probes
   * @return List of constructed query objects
   */
  public List buildSQObjectList(List reverseComplementList){
    
//    Retrieve the primer from primerPair object 
    Primer selectedPrimer=null;
    if(senseOrientation==true){
      selectedPrimer=primerPair.getAntiSensePrimer(); 
      System.out.println("Anti Sense Primer's start pos--> "+selectedPrimer.getstartPos()+" length--> "+selectedPrimer.getLength()+" Sequence -->"+selectedPrimer.getBases());
    }
    else{
      selectedPrimer=primerPair.getSensePrimer();
      System.out.println("Sense Primer's start pos--> "+selectedPrimer.getstartPos()+" length--> "+selectedPrimer.getLength()+" Sequence -->"+selectedPrimer.getBases());    
    }
  
    
    // Every probe is tried with each of the three stem sequences, so a probe can yield up to three
    // query objects.
    String stemSequences[] = {beaconParams.getStemSeq5(),beaconParams.getStemSeq6(),beaconParams.getStemSeq7()};
                       

    //Maximum length upto where block is formed
    int maxLength = 600;
    int sumLength = 0;
    int blockNumber = 1;
    
    Probe probe = null;
    SQObject sqObject = null;
    List tempList = new ArrayList();
            
    String sequence = null;
    String querySequence = null;
    
    boolean flag = false;
    String quencherSeq = null;
    
    for (int j = 0; j < stemSequences.length; j++) {
      for (int i = 0; i < reverseComplementList.size(); i++) {
        probe = (Probe) reverseComplementList.get(i);
        sequence = probe.getBases();
        
        //Construct sequence after addding stem on both side of probe seq       
        querySequence = stemSequences[j] + sequence+SequenceUtils.reverseComplement(stemSequences[j]);
        // A stemmed probe is dropped if its cross-dimer energy with the paired primer exceeds the
        // limit in magnitude.
        float scanResult = scanMinEnergy(selectedPrimer.getBases(),querySequence);
        if(Math.abs(scanResult) > beaconParams.getCrossDimerDGlimit()){
        continue;
        }
        quencherSeq=SequenceUtils.reverseComplement(stemSequences[j]);
        String flankingSequence=null;
        int startPos=0;
        int endPos=0;
        flag=false;
        if(senseOrientation==true){
          startPos=probe.getstartPos()+probe.getLength()-1;
          // A probe is skipped when the first quencher base matches the base next to the probe end
          // (complemented on the antisense side).
          if(quencherSeq.charAt(0)==itsOrigSeq.charAt(startPos)){
            continue;
          }   
          flag=true;
          startPos=probe.getstartPos()-1;
          endPos=selectedPrimer.getstartPos();
          // The flanking stretch runs from the probe to the primer; the sense side is
          // reverse-complemented so that it reads on the primer strand.
          flankingSequence = SequenceUtils
              .reverseComplement(itsOrigSeq.substring(startPos, endPos));
        }
        else{
          endPos=probe.getstartPos()-(probe.getLength()-1)-2;
          if(quencherSeq.charAt(0)==SequenceUtils.complementBase(itsOrigSeq.charAt(endPos))){
            continue;
          }        
          flag=true;
          startPos=selectedPrimer.getstartPos()-1;
          endPos=probe.getstartPos();
          flankingSequence = itsOrigSeq.substring(startPos, endPos);            
        }
        
       
        if(flag==true){
        String foldSequence = new StringBuffer(sequence).append(quencherSeq).append(flankingSequence)
            .toString();
        // i records the probe's index in the input list.
        sqObject = new SQObject(querySequence,foldSequence, i);

        // Query objects are packed into blocks under 600 characters in total; an object that would
        // reach the limit opens a new block whose running length starts from that object.
        if ((sumLength + sqObject.getLength()) < maxLength) {
          sqObject.setBlockNumber(blockNumber);
          sumLength += sqObject.getLength();
        } else {
          blockNumber++;
          sqObject.setBlockNumber(blockNumber);
          sumLength = sqObject.getLength();
        }
        
        tempList.add(sqObject);
        System.out.println("");
        if(senseOrientation==true)
        System.out.println("Sense Probe's Start Pos--> "+probe.getstartPos()+" length-->  "+probe.getLength()+" Probe Sequence--> "+sequence+" Quencher Seq--> "+quencherSeq);
        else
        System.out.println("Anti Sense Probe's Start Pos--> "+probe.getstartPos()+" length-->  "+probe.getLength()+" Probe Sequence--> "+sequence+" Quencher Seq--> "+quencherSeq);
        System.out.println("SQObject:-  "+sqObject);
        }
        }
      }
    return tempList;
  }

  
  public void submitBlock(List list, int blockNo) {
    if (list.size() > 0) {

      try {
        StringBuffer block = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
          SQObject sqObject = (SQObject) list.get(i);
          // The list is in block order, so scanning stops at the first object of a later block.
          if (sqObject.getBlockNumber() == blockNo) {
            block = block.append(sqObject.getSQuery());
          } else if (sqObject.getBlockNumber() > blockNo)
            break;
        }
        MfoldFoldingClient  gClient = new MfoldFoldingClient(
            itsSearchPrgModel, itsSelectedSeqInfo);
        gClient.saveResultPage(block.toString(),beaconParams.getEMailAdd());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
