/*
 * Chooses primer pairs around a SNP so that room is left for probes near it. It does this by
 * cutting the template down to a window around the SNP before running the inherited primer-pair
 * scoring. search drives the run: calculateSearchPositions cuts the substring and sets the sense
 * and antisense position ranges relative to it. The inherited steps then build their tables over
 * that substring, and scoring and selection run only when no error message was recorded.
 * buildPairs crosses sense and antisense candidates and adds squared demerits stage by stage. It
 * drops a pair once one demerit exceeds 1 or the running score reaches the threshold, and keeps at
 * most 1000 pairs in TPrimerPair's ordering.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.Iterator;
import java.util.TreeSet;

public class AlphaProbePrimerSearch extends PrimerPairSearch {

  /**
   * Probe minimum length, probe spacing and the sense/antisense choice; all three shape the search
   * window in calculateSearchPositions.
   */
  private AlphaProbeParameters alphaProbeParams;
  /**
   * SNP position in the full original sequence, copied from the Snp in both constructors;
   * Integer.MAX_VALUE skips the SNP range checks.
   */
  private int snpLocation = 0;

  /**
   * Kept here as well as being passed to the superclass, because calculateSearchPositions and
   * buildPairs read max product length and Tm and ambiguity limits from it.
   */
  protected PrimerParameters primerParams;

  /**
   * Builds its own empty HomologyAvoidRegions and TemplateStruct, and calls the superclass
   * constructor that takes no Snp, passing the sequence string in a different argument position.
   */
  public AlphaProbePrimerSearch( String s, Snp snp, SearchProgressModel m, PrimerParameters primerParams, ReactionConditions reactionConditionInput, SelectedSeqInfo selectedSeqInfoInput, AlphaProbeParameters alphaProbeParams ) {
    super( m, primerParams, reactionConditionInput, selectedSeqInfoInput, s, new HomologyAvoidRegions(), new TemplateStruct() );
    this.primerParams = primerParams;
    snpLocation = snp.getSNPLocation();
    this.alphaProbeParams = alphaProbeParams;
  }


  /**
   * Passes the Snp and the caller's avoid regions and template structure on to the superclass.
   */
  public AlphaProbePrimerSearch( String s, Snp snp, SearchProgressModel m, PrimerParameters primerParams, ReactionConditions reactionConditionInput, SelectedSeqInfo selectedSeqInfoInput, AlphaProbeParameters alphaProbeParams, AvoidRegions avoidRegions, TemplateStruct templateStruct ) {
    super( s, snp, m, primerParams, reactionConditionInput, selectedSeqInfoInput, avoidRegions, templateStruct );
    this.primerParams = primerParams;
    snpLocation = snp.getSNPLocation();
    this.alphaProbeParams = alphaProbeParams;
  }


  public int search() {
    int retval= 0;
    // Progress is advanced by half of one sixth of the selected sequence length before and after
    // the work; for example, length 600 gives 50 and then 50.
    int updateIncrement = itsSelectedSeqInfo.getSeqLength() / 6;
    itsSearchPrgModel.updateCurrentValue( updateIncrement / 2 );

    calculateSearchPositions();

    if ( itsNumErrorMsgs == 0 ) {
      initialize();

      // Must follow calculateSearchPositions, which sets itsSeqLen to the substring length and
      // sets itsSubStringOffset, the values these arrays are sized and shifted by.
      itsAvoidRegions.calculateArrays( itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen );

      TranslateBaseToNumeric();

      calcCumulativeDHandDS();
      findRuns();
      setAmbiguousBaseArray();
      findAllHairpinsAndDimers();

      // select runs only when both scoring passes return true; the error count is returned either
      // way.
      if ( scoreSenseOligos() && scoreAntiSenseOligos() ) {
        select();
      }
    }
    itsSearchPrgModel.updateCurrentValue( updateIncrement / 2 );
    return itsNumErrorMsgs;
  }

  protected int calculateSearchPositions() {
    itsSeqLen = itsOrigSeq.length();
    int thisProductTarget = primerParams.getMaxProductLen();

    // The two minimum probe lengths, their spacing and one minimum primer must fit below the
    // maximum product; for example, 20+10+20+18=68 is under 150, so the search goes on.
    if ( alphaProbeParams.getMinLength() + alphaProbeParams.getMinAlphaProbesDist() + alphaProbeParams.getMinLength() + itsMinLen >= thisProductTarget ) {
      setErrorMsg("Minimum common area for AlphaScreen probes exceeds maximum product length.");
      return itsNumErrorMsgs;
    }

    // half a probe, the probe spacing and a whole probe
    int probeSpanLength = alphaProbeParams.getMinLength() / 2 + alphaProbeParams.getMinAlphaProbesDist() + alphaProbeParams.getMinLength();

    // A SNP inside the sequence narrows the search to a window; the sense-probe case places the
    // longer probe span downstream of the SNP, and the other case places it upstream.
    if ( snpLocation < itsSeqLen ) {
      if ( alphaProbeParams.isOutputSenseProbe() ) {

        // Example with probe min 20, spacing 10, primer min 18, max product 150 and SNP 200: span
        // 40 gives senseEnd 175 and antiSenseStart 237. Then senseStart is 237+18-150=105, and
        // antiSenseEnd is 175+132=307.
        itsSenseEndPos = snpLocation + 3 - alphaProbeParams.getMinLength() / 2 - itsMinLen ;
        itsSenseEndPos = Math.max( 0,  itsSenseEndPos );

        itsAntiSenseStartPos = snpLocation - 3 + probeSpanLength;
        itsAntiSenseStartPos = Math.min(  itsAntiSenseStartPos , itsSeqLen - itsMinLen );

        itsSenseStartPos = itsAntiSenseStartPos + itsMinLen - 1 - ( thisProductTarget - 1 );
        itsSenseStartPos= Math.max( 0,  itsSenseStartPos );

        // The offset is the sense start, where the substring begins, so the shift below by the
        // offset makes the sense start 0.
        itsSubStringOffset = itsSenseStartPos;

        itsAntiSenseEndPos = itsSenseEndPos + ( thisProductTarget - 1 - ( itsMinLen - 1 ) );
        itsAntiSenseEndPos = Math.min( itsAntiSenseEndPos , itsSeqLen - itsMinLen );

        // Continuing the example, the substring covers 105 to 325 with length 220. The shift below
        // gives sense positions 0–70 and antisense positions 132–202.
        itsBaseSeq = itsOrigSeq.substring( Math.max( 0,  itsSubStringOffset), itsAntiSenseEndPos + itsMinLen );
        itsSeqLen= itsBaseSeq.length();

        // All four positions become relative to the substring, which the inherited arrays are
        // indexed by.
        itsSenseStartPos -= itsSubStringOffset;
        itsSenseEndPos -= itsSubStringOffset;
        itsAntiSenseStartPos -= itsSubStringOffset;
        itsAntiSenseEndPos -= itsSubStringOffset;

      } else {

        // With the same numbers, senseEnd is 200+3-40-18=145, antiSenseStart is 207, senseStart is
        // 207-132=75 and antiSenseEnd is 277, so the window lies upstream.
        itsSenseEndPos = snpLocation + 3 - probeSpanLength - itsMinLen ;
        itsSenseEndPos = Math.max( 0,  itsSenseEndPos );

        itsAntiSenseStartPos = snpLocation - 3 + alphaProbeParams.getMinLength() / 2;
        itsAntiSenseStartPos = Math.min(  itsAntiSenseStartPos , itsSeqLen - itsMinLen );

        itsSenseStartPos = itsAntiSenseStartPos - ( thisProductTarget - itsMinLen );
        itsSenseStartPos= Math.max( 0,  itsSenseStartPos );

        itsSubStringOffset = itsSenseStartPos;

        itsAntiSenseEndPos = itsSenseEndPos + ( thisProductTarget - itsMinLen );
        itsAntiSenseEndPos = Math.min( itsAntiSenseEndPos , itsSeqLen - itsMinLen );

        itsBaseSeq = itsOrigSeq.substring( Math.max( 0,  itsSubStringOffset), itsAntiSenseEndPos + itsMinLen );
        itsSeqLen= itsBaseSeq.length();

        itsSenseStartPos -= itsSubStringOffset;
        itsSenseEndPos -= itsSubStringOffset;
        itsAntiSenseStartPos -= itsSubStringOffset;
        itsAntiSenseEndPos -= itsSubStringOffset;

      }

    } else {
      // With no SNP inside the sequence, the whole sequence is searched with product-length-based
      // ranges and no offset.
      itsBaseSeq= itsOrigSeq;
      itsSeqLen= itsBaseSeq.length();
      itsSubStringOffset= 0;
      itsSenseStartPos= 0;
      itsSenseEndPos= Math.max(0, itsSeqLen - (1 + minProductLen));
      itsAntiSenseStartPos= Math.max(itsMinLen, minProductLen - itsMaxLen);
      itsAntiSenseEndPos= Math.max(0, itsSeqLen - (1 + itsMinLen));
    }

    // if input, make sure the position of the snp is within the limits
    if ( snpLocation !=  Integer.MAX_VALUE ) {
      // The SNP, relative to the substring, must leave room for a minimum-length primer before it
      // (with 2 bases to spare) and one after it (with 1 to spare).
      if ( itsMinLen > snpLocation - itsSubStringOffset - 2 ) {
        setErrorMsg( PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP") );
        return itsNumErrorMsgs;
      }
      if ( (snpLocation - itsSubStringOffset) + itsMinLen + 1 > itsSeqLen ) {
        setErrorMsg( PrimerBundle.getValue("MIN_ANTISENSE_PRIMER_EXCEEDS_SNP") );
        return itsNumErrorMsgs;
      }
    }

    // Clamps each end so it is not before its start, since the window arithmetic above can cross
    // them.
    itsSenseEndPos=      Math.max(itsSenseStartPos, itsSenseEndPos);
    itsAntiSenseEndPos=  Math.max(itsAntiSenseStartPos, itsAntiSenseEndPos);

    if (itsSeqLen < 2 * itsMinLen) {
      setErrorMsg( PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsSeqLen + PrimerBundle.getValue("SEQ_LEN_SMALL2") );
      return itsNumErrorMsgs;
    } 
    if (itsSeqLen < minProductLen) {
      setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
      return itsNumErrorMsgs;
    }

    // Candidate counts include both ends of each range; buffer lengths run from index 0 to the end
    // position.
    itsNumSenseOligos= 1 + itsSenseEndPos - itsSenseStartPos;
    if (itsNumSenseOligos < 1) {
      setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
      return itsNumErrorMsgs;
    }
    itsNumAntiSenseOligos= 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
    if (itsNumAntiSenseOligos < 1) {
      setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
      return itsNumErrorMsgs;
    }

    itsSenseOligoBufLen= 1 + itsSenseEndPos;
    itsAntiSenseOligoBufLen= 1 + itsAntiSenseEndPos;      
    return itsNumErrorMsgs;
  }


  // build primer pairs (forward and reverse) from candidates

  protected int buildPairs() {

    // Gathers accepted pairs in TPrimerPair's natural ordering; duplicates by that ordering are
    // stored once.
    TreeSet<TPrimerPair> treeSetPairCandidates= new TreeSet<TPrimerPair>();

    int productLenlimitDist = 0;
    
    int primerArrayIndex;
    TPrimerPair.setPrimerMinLen( itsMinLen );
    // Placeholders give the threshold below a starting demerit; this array is replaced by the
    // collected pairs at the end.
    pairCandidates= new TPrimerPair[itsMaxOutputPairs + 1]; 

    for ( primerArrayIndex=0; primerArrayIndex<=itsMaxOutputPairs; primerArrayIndex++ ) {
      pairCandidates[primerArrayIndex]= new TPrimerPair( 99.9f );
    }

    TPrimerPair newInternalPair= new TPrimerPair();

    TPrimerPair replacedElPair= new TPrimerPair();
    TPrimerPair curr_pair= new TPrimerPair();

    float[] theseCrossDimerDGs= {0.0f, 0.0f};
    int endGap;

    // These adjust fields in place. For example, limits of 3 and 3 without Tm optimisation become
    // 2 and 2, and demeritScale grows by 1+4.
    if ( ! optimizeTm ) {
      itsSenseDemeritLim-= 1.0;
      itsAntiSenseDemeritLim-= 1.0;
      demeritScale+= 1.0;
    }
    demeritScale+= (itsSenseDemeritLim + itsAntiSenseDemeritLim);

    // num demerits for one degree of Tm severity
    float Tmdemerit= .999f / primerParams.getMaxTmMismatch();
    int maxAmpN= primerParams.getMaxAmpliconN();

    itsNumOutputPairs= 0;
    int numRevCandidates= senseCandidates.length - 1;
    int numFwdCandidates= antiSenseCandidates.length - 1;
    int pickedAnyPair= 0;
    int fwdIdx, revIdx;
    int fwdOligoPos, revOligoPos;
    int fwdOligoEnd, revOligoEnd;

    int maxSingleTrialCount= 1000;
    // Every sense candidate except the last array entry is paired with every antisense candidate
    // except the last; a cleared continue flag stops the run before the next sense candidate.
    for (fwdIdx= 0; fwdIdx < numRevCandidates && itsSearchPrgModel.getContinueSearch(); fwdIdx++) {

      fwdOligoPos= senseCandidates[fwdIdx].iB;
      fwdOligoEnd= senseCandidates[fwdIdx].iL;

      for (revIdx= 0; revIdx < numFwdCandidates; revIdx++) {

        revOligoPos= antiSenseCandidates[revIdx].iB;
        revOligoEnd= antiSenseCandidates[revIdx].iL;

        // Stays fixed during the loop because pairCandidates is not updated until the end.
        float min_pair_demerit= Math.min( demeritScale, 
            pairCandidates[itsMaxOutputPairs - 1].itsDemerit );
        float score= 0.0f;

        // sum of demerits for these oligos
        score= itsSenseDemerit[fwdOligoPos][fwdOligoEnd]
          + itsAntiSenseDemerit[revOligoPos][revOligoEnd];

        // Tm difference scaled so the maximum allowed mismatch gives just under 1. For example,
        // with a limit of 5, a gap of 5 gives 0.998 and a gap of 6 gives 1.44, which fails.
        float taOpt_diff_sq= 
          Tmdemerit * (itsTm[fwdOligoPos][fwdOligoEnd]
              - itsTm[revOligoPos][revOligoEnd]);
        taOpt_diff_sq*= taOpt_diff_sq;
        score+= taOpt_diff_sq;

        if (taOpt_diff_sq > 1.0) {
          failedTmMismatch++;
        } else if (score < min_pair_demerit) {
          // Spans from the sense start to the end of the antisense oligo, whose length is
          // itsMinLen plus iL. For example, 0 to 132 with iL 2 and minimum 18 gives 152.
          int productSize= revOligoPos + itsMinLen + revOligoEnd - fwdOligoPos;

          float beaconDemerit= beaconPenalty(productSize);
          score+= beaconDemerit;

          if (beaconDemerit > 1.0) {
            itsFailedPairBeaconRegion++;

          } else if (score < min_pair_demerit) {

            if (productSize >= minProductLen && 
                productSize <= maxProductLen) {

              // A count above maxAmpN fails outright; otherwise the demerit is the squared ratio.
              // For example, 2 of 4 allowed gives 0.2495.
              endGap = howManyAmbiguousBasesBetween(fwdOligoPos + fwdOligoEnd, revOligoPos - 1);
              float ambiguityDemerit;
              if (endGap <= 0) {
                ambiguityDemerit= 0.0f;
              } else if (endGap > maxAmpN) {
                ambiguityDemerit= 99.9f;
              } else {
                float ambiguityRatio= .999f * endGap / maxAmpN;
                ambiguityDemerit= ambiguityRatio * ambiguityRatio;
              }
              score+= ambiguityDemerit;

              if (ambiguityDemerit > 1.0) {
                // too many unknown bases
                failedAmbiguous++;
              } else if (score < min_pair_demerit) {
                // calculate Tm
                float recalcTm;

                // Tm of the whole product region, combined with the lower primer Tm to estimate
                // the optimal annealing temperature.
                recalcTm = calcTm(fwdOligoPos, fwdOligoPos + productSize - 1);
                float taOpt= calcTaOpt( Math.min( itsTm[fwdOligoPos][fwdOligoEnd], itsTm[revOligoPos][revOligoEnd] ), 
                    recalcTm );
                // When optimising Tm, the annealing deviation adds nothing; otherwise a weighted
                // gap of 1 or more is counted as too high or too low and then fails the check
                // below.
                if (optimizeTm) { 
                  taOpt_diff_sq= 0.0f;
                } else {
                  // add pentalty for deviation from desired annealing temperature
                  float diff= itsTaWt * ( taOpt - idealTa );
                  if ( diff >= 1.0 ) {
                    failedHighTaOpt++;
                  }
                  if ( diff <= -1.0 ) {
                    failedLowTaOpt++;
                  }
                  taOpt_diff_sq= diff * diff;
                }

                score+= taOpt_diff_sq;
                if (taOpt_diff_sq < 1.0f && score < min_pair_demerit) {
                  // check for high overall dimer score

                  theseCrossDimerDGs= calcCrossDimerDG(fwdOligoPos, fwdOligoEnd+itsMinLen, 
                      revOligoPos, revOligoEnd+itsMinLen);

                  // Index 0 is weighted as the internal cross-dimer value and index 1 as the
                  // 3'-end value; either squared term above 1 rejects the pair.
                  float crossDimerIntrWeighted= itsCrossDimerIntrWt * theseCrossDimerDGs[0];
                  float crossDimerIntr_demerit= crossDimerIntrWeighted * crossDimerIntrWeighted;

                  float cross3Weighted= itsCrossDimer3EndWt * theseCrossDimerDGs[1];
                  float cross3_demerit= cross3Weighted * cross3Weighted;

                  score+= crossDimerIntr_demerit + cross3_demerit;

                  if ( crossDimerIntr_demerit > 1.0 || cross3_demerit > 1.0 ) {
                    failedCrossDimer++;
                  } else if (score < min_pair_demerit) {
                    curr_pair= new TPrimerPair();
                    curr_pair.setTo( fwdOligoPos, fwdOligoEnd, revOligoPos, revOligoEnd, score, 
                        endGap, taOpt, theseCrossDimerDGs[0], theseCrossDimerDGs[1], 
                        bestMatchLength, matchIndex);

                    // keep only the best-scoring candidates
                    treeSetPairCandidates.add(curr_pair);
                    // Caps the set at 1000 by dropping its last element after each insert that
                    // overflows it.
                    if (treeSetPairCandidates.size() > maxSingleTrialCount) {
                      treeSetPairCandidates.remove( treeSetPairCandidates.last() );
                    }
                  }
                }
              }
            } else {
              failedProdLen++;
            }
          }
        }
      }
    }

    // convert tree set to pairCandidates
    pairCandidates= new TPrimerPair[treeSetPairCandidates.size()];
    // The array is filled in the set's iteration order, so index 0 holds its first element.
    primerArrayIndex= 0;
    Iterator<TPrimerPair> iterator= treeSetPairCandidates.iterator();
    while (iterator.hasNext()) {
      pairCandidates[primerArrayIndex++] = iterator.next();
    }

    // Zero means no pair passed every stage.
    return treeSetPairCandidates.size();
  }

}
