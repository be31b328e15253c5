package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.SnpBeaconPair;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.MessageException;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.analysis.ProbeAnalysis;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Inherits from the ProbeAnalysis. Searches for beacons between the primers
 * of a primer pair, either over the whole amplicon or around a SNP.
 * <br>
 * Algorithm:<br> 1. Build Probes<br> 2. Build Beacons from Probes by adding
 * the stems<br> 3. Fold the Beacons to get tm and structure, then rank them
 * (scoreBeacons())<br> 4. (SNP) Build and rank Beacon pairs (scorePairs)
 */
public class BeaconSearcher extends ProbeAnalysis {

   /**
    * Used for passing in beacon specific search information such as the
    * stem sequences.
    */
   private BeaconParameters beaconParameters;
   /**
    * List of result beacons.
    */
   protected List beacons = new ArrayList();
   /**
    * The designed Primer pair. Required for the amplicon limits and the
    * cross dimer checks.
    */
   protected PrimerPair primerPair;
   /**
    * Result type: single beacons or beacon pairs.
    */
   private int resultType = 1;
   /**
    * Number of Probes rejected becasue of overlap with the Primers
    */
   private int overlapRejects = 0;
   /**
    * Number of beacon pairs rejected because of their cross dimer dG
    */
   private int multiplexRejects = 0;
   /**
    * Number of beacons rejected because of Tm not in Range
    */
   private int tmRejects = 0;
   /**
    * Number of Beacon rejected because of its self/cross structure dG value
    */
   private int structureRejects = 0;
   /**
    * Scaling factor used for convinience of coding.
    */
   private float weightScale = 0.0f;
   /**
    * Center position of the amplicon
    */
   private int centerPosition = 0;

   /**
    * BeaconParameters is the query object.
    */
   public BeaconSearcher(String originalSequence, Snp snp,
           SearchProgressModel searchPrgModel,
           BeaconParameters beaconParameters,
           ReactionConditions rxnConds,
           SelectedSeqInfo selSeqInfo,
           PrimerPair primerPair,
           AvoidRegions avoidRegions) {
      super(originalSequence, snp,
              searchPrgModel, beaconParameters, rxnConds, selSeqInfo, avoidRegions);
      bestProbeMode = false;
      this.beaconParameters = beaconParameters;


      // Tm weight is the reciprocal of the tolerance, so a Tm off by exactly the tolerance gives a
      // weighted difference just under 1 (0.999); e.g. a tolerance of 5 gives a weight of about
      // 0.2. A zero tolerance makes this float division yield Infinity instead of throwing.
      itsTmWt = 0.999f / this.beaconParameters.getTmTolerance();

      this.primerPair = primerPair;

      avoidCHomology = false;

      // Caps the number of oligos the base analysis keeps; buildProbes applies the same cap of 8
      // to its own output.
      oligoCount = 8;
      itsOligoName = BeaconBundle.getValue("BEACON");
   }

   private boolean isSnpInAmplicon() {

      int snpLocation = itsSnp.getSNPLocation();
      int spStartPosition = 0, apStartPosition = 0, spLength = 0, apLength = 0;

      spStartPosition = primerPair.getSensePrimer().getstartPos();
      apStartPosition = primerPair.getAntiSensePrimer().getstartPos();
      spLength = primerPair.getSensePrimer().getLength();
      apLength = primerPair.getAntiSensePrimer().getLength();

      // The SNP must sit far enough inside the amplicon to leave room for the primer, the stem,
      // the 6-base primer-to-stem gap and half of the shortest probe on that side. The length of
      // the first stem (getStemSeq5) is used as the margin on both sides.
      int minPos = spStartPosition + spLength
              + beaconParameters.getStemSeq5().length() + 6 + itsMinLen / 2;
      // The antisense primer's start position is its 3'-most coordinate on the sense strand, so
      // its length is subtracted to reach its inner edge.
      int maxPos = apStartPosition - apLength
              - beaconParameters.getStemSeq5().length() - 6 - itsMinLen / 2;
      if (snpLocation >= minPos && snpLocation <= maxPos) {
         return true;
      }
      // Below minPos the message says why: between the primer and minPos there is too little room,
      // inside the primer the SNP is in the primer, and before the primer it is outside the
      // amplicon.
      if (snpLocation < minPos) {// on the sense primer side
         if (snpLocation >= spStartPosition + spLength) {
            setErrorMsg(BeaconBundle.getValue("INSUFF_SENSE_DIFF"));
         } else {
            if (snpLocation >= spStartPosition) {
               setErrorMsg(BeaconBundle.getValue("SNP_IN_SENSE_PRIMER"));
            } else {
               setErrorMsg(BeaconBundle.getValue("SNP_OUT_OF_AMPLICON"));
            }
         }
         return false;
      } else {
         // Above maxPos the same three cases are checked, mirrored for the antisense primer.
         if (snpLocation > maxPos) {// on the antisense primer side
            if (snpLocation <= apStartPosition - apLength) {
               setErrorMsg(BeaconBundle.getValue("INSUFF_ANTI_DIFF"));
            } else {
               if (snpLocation <= apStartPosition) {
                  setErrorMsg(BeaconBundle.getValue("SNP_IN_ANTI_PRIMER"));
               } else {
                  setErrorMsg(BeaconBundle.getValue("SNP_OUT_OF_AMPLICON"));
               }
            }
            return false;
         }
      }

      // Reached only if the SNP is neither inside the range nor on either side of it, which cannot
      // happen with integer positions; false is returned without an error message.
      return false;
   }

   public int search() {

      // One fifth of the sequence length is reported as progress, both after the subsequence
      // search and after the scoring below.
      int searchProgress = itsSelectedSeqInfo.getSeqLength() / 5;

      // Integer.MAX_VALUE marks "no SNP location", which selects the whole-amplicon search instead
      // of the SNP search.
      if (itsSnp.getSNPLocation() != Integer.MAX_VALUE) {
         // searching for the beacons by location of the Snp is enabled
         itsOligoSearchLocation = 4;
         int subSeqLength = (itsMaxLen - 1);
         // The window reaches one maximum probe length minus one on each side of the SNP, so every
         // probe of up to itsMaxLen bases that covers the SNP fits inside it. The start is clamped
         // to position 1, and the end to the sequence length.
         int startPos = Math.max(1, (itsSnp.getSNPLocation() - subSeqLength));

         int endPos = itsSnp.getSNPLocation() + subSeqLength;
         endPos = Math.min(itsOrigSeq.length(), endPos);
         // The offset is zero-based, while startPos is one-based.
         itsSubStringOffset = startPos - 1;

         // If the SNP is not in a usable position, only an error message is set and no search
         // runs, so itsNumErrorMsgs stops the steps below.
         if (isSnpInAmplicon()) {
            super.searchSubsequence(startPos, endPos);
         }

      } else { // process all regions in the amplicon
         itsOligoSearchLocation = 2;
         // The search region starts after the sense primer plus the first stem length and the
         // 6-base gap, and ends at the same margin before the antisense primer.
         int startPos = primerPair.getSensePrimer().getstartPos()
                 + primerPair.getSensePrimer().getLength() + beaconParameters.getStemSeq5().length() + 6;
         int endPos = primerPair.getAntiSensePrimer().getstartPos()
                 - (primerPair.getAntiSensePrimer().getLength()
                 + beaconParameters.getStemSeq5().length() + 6);

        // If the region is shorter than the minimum probe length, no probe can fit in it.
        if ((endPos - startPos) >= itsMinLen) {
         super.searchSubsequence(startPos, endPos);
        } else {
         setErrorMsg(BeaconBundle.getValue("SMALL_BEACON_AMPLICON"));
        }
      }

      itsSearchPrgModel.updateCurrentValue(searchProgress);
      // Each later step runs only while no error has been recorded, because each step can add
      // errors of its own.
      if (itsNumErrorMsgs == 0) {

         Probe[] probes = getProbes();

         if (itsNumErrorMsgs == 0) {


            switch (itsOligoSearchLocation) {
               case 4: // SNP search: wild/mutant beacon pairs
                  List beaconsPairs = buildMultiplexBeacons(probes);
                  beaconsPairs = scorePairs(beaconsPairs);
                  // scorePairs returns null on an offline failure, and in that case
                  // itsNumErrorMsgs is 1, so this check keeps the loop from reaching the null
                  // list.
                  if(itsNumErrorMsgs == 0) {
                     for (int k = 0; k < beaconsPairs.size(); k++) {
                        SnpBeaconPair pair = (SnpBeaconPair) beaconsPairs.get(k);
                        // Results are stored flat as wild, mutant, wild, mutant, and so on;
                        // resultType 2 tells callers to read them in twos.
                        beacons.add(pair.getWildBeacon());
                        beacons.add(pair.getMutantBeacon());
                     }
                     resultType = 2;
                  }
                  break;
               case 2: // whole amplicon search: single beacons
                  beacons = buildSenseBeacons(probes);
                  // scoreBeacons can return null; annotateHairpins is then skipped because the
                  // error count is non-zero.
                  beacons = scoreBeacons(beacons);
                  break;
            }
         }
      }
      if (itsNumErrorMsgs == 0) {
         annotateHairpins(beacons);
      }

      itsSearchPrgModel.updateCurrentValue(searchProgress);
      // Only a search that completed, and that has a non-null result list, is counted as
      // processed.
      if (itsSearchPrgModel.getContinueSearch() && beacons != null) {
         itsSearchPrgModel.incrementNumSeqsProcessed(1);
         itsSearchPrgModel.incrementNumErrorMsgs(itsNumErrorMsgs);
      }

      return itsNumErrorMsgs;
   }

   /**
    * Builds the Probe array from the oligo sets.
    */
   public Probe[] getProbes() {

      List probesList = new ArrayList();
      // Location 4 is the SNP search, which builds wild/mutant probes; any other location builds
      // plain sense/antisense probes.
      if (itsOligoSearchLocation == 4) {
         probesList = buildMutantProbes();
      } else {
         probesList = buildProbes();
      }
      Probe[] probes = new Probe[probesList.size()];
      for (int i = 0; i < probesList.size(); i++) {
         probes[i] = (Probe) probesList.get(i);
      }
      return probes;
   }

   /**
    * Builds 'Probes' from the 'TPrimers'
    */
   private List buildProbes() {
      List[] oligoSets = new ArrayList[2];
      // The sets are copied so that the probes are built from a snapshot of the base analysis's
      // oligo sets.
      oligoSets[0] = new ArrayList(itsOligoSetArray[0]);
      oligoSets[1] = new ArrayList(itsOligoSetArray[1]);
      // The loop runs to the longer of the two sets. Once the shorter set runs out, only the
      // longer one supplies probes.
      int setLen = Math.max(oligoSets[0].size(), oligoSets[1].size());
      List probes = new ArrayList();
      if (setLen < 1) {
         setErrorMsg(BeaconBundle.getValue("PROBES_NOT_FOUND"));
         return probes;
      }


      try {
         Probe probe;
         int flank5, flank3, pos, len;
         int stopPos, subStrLen, oligoPos;
         String oligoBases;
         for (int i = 0; i < setLen; i++) {
            // At most 8 probes are built. The check runs only before each sense/antisense round,
            // so the count can reach 9 when a round starts at 7.
            if (probes.size() >= 8) {
               break;
            }


            // 0: sense, 1: antisense
            for (int k = 0; k <= 1; k++) {
               if (i >= oligoSets[k].size()) {
                  continue;
               }
               flank5 = ((TPrimer) oligoSets[k].get(i)).iB;
               flank3 = ((TPrimer) oligoSets[k].get(i)).iL;
               // iB is the 5' flank offset and iL the extra length past itsMinLen, so the probe
               // covers [flank5, flank5 + itsMinLen + flank3) of the base sequence.
               stopPos = flank5 + itsMinLen + flank3;
               subStrLen = itsMinLen + flank3;
               pos = 0;
               len = 0;
               oligoBases = "";
               if (k == 0) {
                  oligoBases = itsBaseSeq.substring(flank5, stopPos);
                  oligoPos = flank5 + itsSenseStartPos;
               } else {
                  oligoBases = SequenceUtils.reverseComplement(itsBaseSeq.substring(flank5, stopPos));
                  // An antisense probe's position is its last base on the sense strand, one-based
                  // through itsSenseStartPos; buildSenseBeacons relies on this when it subtracts
                  // the length.
                  oligoPos = stopPos + itsSenseStartPos - 1;

               }

               // The exclusion test is passed flank3 as the extra length, matching the stopPos
               // computation. The break ends only this round's sense/antisense loop: if the sense
               // probe is excluded, the antisense probe of that round is skipped as well.
               if (isProbeExcluded(flank5, flank3)) {
                  break;
               }

               probe = new Probe(
                       oligoPos,
                       subStrLen,
                       oligoBases,
                       oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[flank5][flank3])).floatValue(),
                       oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[flank5][flank3])).floatValue(),
                       itsRunLen[flank5][flank3],
                       ((TPrimer) oligoSets[k].get(i)).itsDemerit, 
                       oneDecimalFormat.parse(oneDecimalFormat.format(itsTm[flank5][flank3])).floatValue());

               probe.setType(k); // set the sense/antisense flag                       
               probes.add(probe);
            }
         }
      } catch (Throwable ex) {
         setErrorMsg(ex.getMessage());
         ex.printStackTrace();
      }

      // An empty result is reported as a corner-hairpin bond rejection, because isProbeExcluded is
      // the only filter inside this loop.
      if (probes.size() == 0) {
         setErrorMsg(BeaconBundle.getValue("CORNER_HAIRPIN_BOND_MSG"));
      }

      return probes;
   }

   /**
    * Builds the Beacons from the Primers and the Probes. Algorithm:- loop over
    * the three stems, loop over the Probes, and keep the best few Beacons of
    * every stem
    */
   private List buildSenseBeacons(Probe[] probes) {

      // (1) Stem sequences
      String[][] stems = new String[3][];
      // Each stem is run as its own pass; a beacon is the stem + probe + reverse complement of the
      // stem, so the stem ends pair into a hairpin.
      stems[0] = new String[]{beaconParameters.getStemSeq5()};
      stems[1] = new String[]{beaconParameters.getStemSeq6()};
      stems[2] = new String[]{beaconParameters.getStemSeq7()};

      int stems_Total = stems.length;
      List beaconsList = new ArrayList();
      ArrayList beacons = null;

      // These are the inner edges of the primers: the last base of the sense primer and the first
      // base of the antisense primer on the sense strand.
      int spStartPosition = primerPair.getSensePrimer().getstartPos()
              + primerPair.getSensePrimer().getLength() - 1;
      int apStartPosition = primerPair.getAntiSensePrimer().getstartPos()
              - primerPair.getAntiSensePrimer().getLength() + 1;

      int bStartPosition = 0;
      int bEndPosition = 0;

      // minimum distance between a primer and the stem
      int minDist = 6;

      // (2) Looping for all the three stems
      for (int i = 0; i < stems_Total; i++) {
         // This condition is used so that we return beacons of
         // whichever stem is completed first when the user wanted to
         // receive his results immediately
         if (itsSearchPrgModel.getContinueSearch() == false) {
            // If the user stops the search, the stems already completed are kept, so the results
            // may cover fewer than three stems.
            break;
         }
         beacons = new ArrayList();

         // For every Probe, build a Beacon with this stem and check
         // its cross dimer dG
         for (int j = 0; j < probes.length; j++) {
            switch (probes[j].getType()) {
               case 0: // sense
                  bStartPosition = probes[j].getstartPos();
                  bEndPosition = bStartPosition + probes[j].getLength() - 1;
                  break;
               case 1: // antisense
                  bStartPosition = probes[j].getstartPos() - probes[j].getLength() + 1;
                  bEndPosition = probes[j].getstartPos();
                  break;


            }

            // Between each primer edge and the probe there must be at least 6 bases plus this
            // stem's length. For example, with a 7-base stem the probe must start at least 14
            // bases past the sense primer's last base.
            if (((bStartPosition - 1 - spStartPosition)
                    >= (minDist + stems[i][0].length()))
                    && ((apStartPosition - 1 - bEndPosition)
                    >= (minDist + stems[i][0].length()))) {
               // valid region conditions
               String Sequence = probes[j].getBases();
               Beacon bc = new Beacon(itsSelectedSeqInfo.getSeqNo(), probes[j]);
               // assemble
               String beaconSeq = stems[i][0] + Sequence + SequenceUtils.reverseComplement(stems[i][0]);

               bc.setBeaconSeq(beaconSeq);
               bc.setStem(stems[i][0]);

               float crossDimerDg = 0;
               float Demerit = 0;


               // (2.1) CROSS DIMER STRUCTURE: Calc the Beacon Cross Dimer
               // structure and check the dg value against the limit
               crossDimerDg = computeCrossDimer(beaconParameters.getPrimerPairs(), beaconSeq);
               bc.setCrossDimerDg(crossDimerDg);
               // The cross dimer dG is at most 0 (computeCrossDimer keeps minimum values starting
               // from 0), so its absolute value is compared with the positive limit.
               if ((Math.abs(crossDimerDg) <= beaconParameters.getCrossDimerDGlimit())) {
                  // valid crossDimer
                  beacons.add(bc);
               }
            }

         }
         // At most 3 beacons are kept per stem, chosen by Beacon's natural ordering, so the list
         // holds at most 9 before folding.
         int numBeacons = Math.min(beacons.size(), 3);

         if (numBeacons > 0) {

            // (3) sorting, selecting and add to the output container
            Collections.sort(beacons);
            beaconsList.addAll(beacons.subList(0, numBeacons));
         }
      }

      return beaconsList;


   }

   private List scoreBeacons(List bcons) {

      List returnList = new ArrayList();


      // Folding requested Tm from Mfold for the
      // beacons now.
      if (bcons.size() > 0) {
         try {

            StringBuffer beaconsVsProbesDG = new StringBuffer();

            // Mfold op
            for (int w = 0; w < bcons.size(); w++) {
               Beacon bc = (Beacon) bcons.get(w);
               // All sequences are sent in a single folding request, separated by ';'. The result
               // arrays are then read by the same index, so the order here must match the order
               // below.
               beaconsVsProbesDG.append(bc.getBeaconSeq() + ";");
            }

            MfoldFoldingClient mfoldClient = new MfoldFoldingClient(itsSearchPrgModel, itsSelectedSeqInfo);

            mfoldClient.runFolding(beaconsVsProbesDG.toString(), beaconParameters.getEMailAdd());

            for (int w = 0; w < bcons.size(); w++) {

               Beacon bc = (Beacon) bcons.get(w);

               bc.setStructure(mfoldClient.getStructureTexts()[w]);
               bc.setBeaconTm(mfoldClient.getTmValues()[w]);

               // Used to find out the structure type, key for beacons design
               bc.setAllStructure(mfoldClient.getAllText()[w]);
            }            
            // Ta opt is added to the ideal Tm as an offset, so the beacon Tm window follows the
            // product's annealing temperature.
            returnList = rankBeacons(bcons, primerPair.getProdTaOpt());
         }
         catch (java.net.UnknownHostException ex) {
            // Offline and invalid-file failures stop the whole search and return null. Other
            // failures add an error message, and an empty list is returned.
            itsNumErrorMsgs = 1;            
            itsSearchPrgModel.setIntrupted();
            itsSearchPrgModel.setDone();
            itsSearchPrgModel.setConnOff();
            MessageDialog.updateMessage(BeaconBundle.getValue("USER_OFFLINE"));
            return null;
         } catch (MessageException ex) {
            itsNumErrorMsgs = 1;            
            itsSearchPrgModel.setIntrupted();
            itsSearchPrgModel.setDone();
            itsSearchPrgModel.setConnOff();
            MessageDialog.updateMessage(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));
            return null;
         } catch (IOException ex) {
            setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
         } catch (Exception ex) {
            ex.printStackTrace();
            setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
         }

      } else {
         // An empty input means every beacon failed the cross dimer limit in buildSenseBeacons, so
         // that limit is named in the message.
         setErrorMsg(new StringBuffer().append(BeaconBundle.getValue("BEACON_ERROR_CROSSDIMER")).append(System.getProperty("space")).append(BeaconBundle.getValue("BEACON_DG_LIM")).append(System.getProperty("space")).append(BeaconBundle.getValue("KCAL_LBL")).append(").").toString());
      }
      return returnList;
   }

   private List rankBeacons(List bcons, float tmOffset) throws ParseException {
      // The fixed divisor for single beacons; rankPairs uses demeritScale + 3 instead.
      float std_dev = 7.0f;

      // weights of the cross dimer dG and the beacon Tm
      float cDG_Wt = 0.999f / beaconParameters.getCrossDimerDGlimit();
      // As with itsTmWt, a deviation equal to the tolerance weighs just under 1, and the same
      // applies to the cross dimer dG at its limit.
      float bTm_Wt = 0.999f / beaconParameters.getBeaconTmTolerance();


      // Beacon Tm minimum, maximum and ideal
      float bTm_min = tmOffset + beaconParameters.getIdealBeaconTm()
              - beaconParameters.getBeaconTmTolerance();
      float bTm_max = tmOffset + beaconParameters.getIdealBeaconTm()
              + beaconParameters.getBeaconTmTolerance();
      float bTm_ideal = tmOffset + beaconParameters.getIdealBeaconTm();

      float bTmIntr, diff;
      for (Iterator i = bcons.iterator(); i.hasNext();) {
         Beacon bc = (Beacon) i.next();
         bTmIntr = bc.getBeaconTm();

         // reject the beacon if its Tm is outside the intended range
         if (!((bTmIntr >= bTm_min) && (bTmIntr <= bTm_max))) {

            // reject sense due to poor Tm 
            tmRejects++;
            i.remove();
            continue;
         }
         // Tm is checked before structure, so a beacon failing both is counted only under
         // tmRejects.
         if (!MfoldFoldingClient.isValidBeacon(bc)) {
            structureRejects++;
            i.remove();
            continue;
         }

         float crossDimerDG = cDG_Wt * bc.getCrossDimerDg();
         float crossDimerDGDemerit = crossDimerDG * crossDimerDG;
         diff = bTm_Wt * (bTmIntr - bTm_ideal);
         float BeaconTmDemerit = diff * diff;


         // demerit = crossDimer + tm + probe demerit
         float demerit = bc.getDemerit();

         // The total demerit is the sum of the squared weighted cross dimer dG, the squared
         // weighted Tm deviation, and the probe's own demerit. For example, a dG at half the limit
         // gives about 0.25, and a Tm 1 degree off with a tolerance of 2 gives about 0.25.
         bc.setBeaconSelDemerit(crossDimerDGDemerit + BeaconTmDemerit + demerit);
         bc.setDemerit(crossDimerDGDemerit + demerit + BeaconTmDemerit);
         // rating = 100·(1 − √(demerit / 7)). A demerit of 0 gives 100, 7 gives 0, and larger
         // demerits go negative. For example, a demerit of 0.7 gives about 68.4.
         float rating = (float) (100.0 * (1.0 - Math.sqrt(bc.getDemerit() / std_dev)));
         rating = oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue();
         bc.setBeaconRating(rating);
         bc.setStatus(SequenceUtils.getSearchStatus(rating));

      }// close for

      int numBeacons = bcons.size();

      if (numBeacons > 0) {
         Collections.sort(bcons, new BeaconDemeritComparator());
         // The best alternateOligoCount + 1 beacons are kept. subList returns a view of the
         // caller's list, not a copy.
         bcons =
                 bcons.subList(0, Math.min(beaconParameters.getAlternateOligoCount() + 1, numBeacons));
      } else {
         // An empty list here means every folded beacon was rejected by Tm or by structure, and
         // the message counts the two.
         reportNoBeacons();
      }

      return bcons;



   }

   /**
    * Fills in each beacon's hairpin dG from its folded output text, which therefore must be set
    * before this runs.
    */
   protected void annotateHairpins(List sHairpinAnnotationModel) {
      float sense_bDGIntr, bTmIntr;
      Iterator i = sHairpinAnnotationModel.iterator();
      Beacon b;
      while (i.hasNext()) {
         b = (Beacon) i.next();
         sense_bDGIntr = extractHairpinDg(b.getAllStructure());
         b.setHPDgIntr(sense_bDGIntr);
      }
   }

   /* Returns the hairpin Dg value for the folded Beacon sequence,
    * taken from the second line that holds a dG value.
    */
   private float extractHairpinDg(String source) {
      int lineNum = 0;

      String str;
      float dG = 0.0f;
      List sourceL = splitLines(source);
      Iterator i = sourceL.iterator();
      while (i.hasNext()) {
         str = (String) i.next();

         if (str.indexOf("dG =") > -1) {
            // The first line containing "dG =" is skipped and the second is used. Without a second
            // one the result stays 0.
            if (lineNum++ != 0) {
               dG = parseDeltaG(str);
               break;
            }
         }
      }

      return dG;
   }

   private List splitLines(String originalStr) {
      List sourceL = new ArrayList();
      int len = originalStr.length();
      int start = 0;
      StringBuffer source = new StringBuffer(originalStr);
      int end = 0;
      while (start < len) {
         // Each piece after the first starts with the separator itself. Any text after the last
         // separator is dropped, so a last line with no trailing separator is never returned.
         end = originalStr.indexOf(System.getProperty("line.separator"), start + 1);
         if (end >= len || end == -1) {
            break;
         }
         sourceL.add(originalStr.substring(start, end));
         start = end;
      }
      return sourceL;
   }

   /**
    * @param 'dgLine' is the entire line which has the dG value followed by
    * "&nbsp", eg " dG = -32.00 &nbsp;&nbsp; Tm = 83.0&deg;C ..."
    */
   private float parseDeltaG(String dgLine) {

      int start = dgLine.indexOf("dG =");
      // A line without "&nbsp", or one where "&nbsp" comes before "dG =", makes substring throw
      // here, outside the try.
      int end = dgLine.indexOf("&nbsp");
      String dg = dgLine.substring(start, end);
      // Drops the four characters "dG =" so only the number, with its spaces, is left;
      // Float.parseFloat ignores leading and trailing whitespace.
      dg = dg.substring(4);
      float returnDg = (float) 0.0;
      try {
         // An unparseable value silently becomes 0.
         returnDg = Float.parseFloat(dg);
      } catch (NumberFormatException ne) {
      } catch (Exception ex) {
      }

      return returnDg;
   }

   private void reportNoBeacons() {
      StringBuffer msg = new StringBuffer(" No Beacon found: ");
      // Shared by rankBeacons and rankPairs; it reports only the Tm and structure counters.
      itsRejectedOligos = tmRejects + structureRejects;


      if (itsRejectedOligos > 0) {
         msg.append(itsRejectedOligos);
         msg.append(" rejected (");
         if (tmRejects > 0) {
            msg.append(new StringBuffer().append("  Beacon Tm: ").append(tmRejects).toString());
         }
         if (structureRejects > 0) {
            msg.append(new StringBuffer().append("  Structure: ").append(structureRejects).toString());
         }
         msg.append(" )");
      }
      setErrorMsg(msg.toString());
   }

   protected void initialize() {

      super.resetSearchState();

   }

   /**
    * Returns the most negative alignment dG of the beacon against the sense and antisense primer
    * of every pair. It starts at 0, so the result is never positive, and an empty array gives 0.
    */
   private float computeCrossDimer(PrimerPair[] pParamArray, String primer) {


      float crossDimerDg = (float) 0.0;
      float tmpDg = (float) 0.0;
      String[] strParamArray = new String[2];
      int start = 0;
      int primerEnd = primer.length();
      int PrimerSensePairEnd = 0;


      // this loop retrieves Internal Dgs of all bp's contributing dimerization
      // Every bp as reference to get Internal Dgs of Primer vs. Every Primer
      // pair's Sense and AntiSense
      for (int i = 0; i < pParamArray.length; i++) {

         strParamArray[0] = primer;

         //Sense assemble
         strParamArray[1] = pParamArray[i].getSensePrimer().getBases();

         PrimerSensePairEnd = strParamArray[1].length();

         tmpDg = alignEnergy(0, 1, strParamArray, start, primerEnd, start,
                 PrimerSensePairEnd, true);

         if (tmpDg <= crossDimerDg) {
            crossDimerDg = tmpDg;
         }
         //AntiSense assemble
         strParamArray[1] = pParamArray[i].getAntiSensePrimer().getBases();
         PrimerSensePairEnd = strParamArray[1].length();

         tmpDg = alignEnergy(0, 1, strParamArray, start, primerEnd, start,
                 PrimerSensePairEnd, true);

         if (tmpDg <= crossDimerDg) {
            crossDimerDg = tmpDg;
         }

      }

      return crossDimerDg;

   }

   /**
    * prints the Probes array as a part of debug code
    */
   private void printProbes(Probe[] probes) {


      for (int m = 0; m < probes.length; m++) {
         System.out.println(new StringBuffer().append("Probe ").append(m).append(": ").append(probes[m]).toString());
      }
   }

   /**
    * Checks whether the first and the last base of the probe region can bond.
    *
    * @return true if the probe is excluded.
    */
   @Override
   protected boolean isProbeExcluded(int startPos, int len) {
      int nStart, nEnd;
      nStart = startPos;
      // The last base is at startPos + len + itsMinLen − 1, the same end as in buildProbes. If the
      // two end bases can bond, a corner hairpin can form.
      nEnd = nStart + len + itsMinLen;

      return (itsBonded[itsNumericSeq[nStart]][itsNumericSeq[nEnd - 1]]);
   }

   private List buildMultiplexBeacons(Probe[] probes) {

      // Multiplex: currently we allow only three stems
      String[] sStem = new String[3];
      sStem[0] = beaconParameters.getStemSeq5();
      sStem[1] = beaconParameters.getStemSeq6();
      sStem[2] = beaconParameters.getStemSeq7();

      int stemLen7 = sStem[2].length();
      int numStems = sStem.length;
      float bcCrossDimerGs = beaconParameters.getCrossDimerDGlimit();
      List beaconPairs = new ArrayList();
      List multiPairTemp = null;
      // minimum distance between a primer and the stem
      int minDist = 6;

      // Unlike buildSenseBeacons, the margin here always uses the third stem's length, whichever
      // stem is being built.
      minDist += stemLen7;
      Primer senseP = primerPair.getSensePrimer();
      Primer antiSenseP = primerPair.getAntiSensePrimer();
      int spStartPos = senseP.getstartPos() + senseP.getLength() + minDist;
      int apStartPos = antiSenseP.getstartPos() - antiSenseP.getLength() - minDist;
      for (int i = 0; i < numStems && itsSearchPrgModel.getContinueSearch(); i++) {
         multiPairTemp = new ArrayList();
         int k = 0;
         while (k < probes.length) {
            boolean overlapFlag = false;
            Beacon[] pairBeacons = new Beacon[2];
            // Probes come in consecutive wild/mutant pairs of types 2/3 or 4/5. The type of the
            // first probe of a pair decides the position test, and both probes are consumed
            // together.
            switch (probes[k].getType()) {
               case 2:
               case 3:
                  // Types 2/3 must lie fully between the margins. Types 4/5 pass a looser test:
                  // they only need to overlap the region between the margins.
                  overlapFlag = (probes[k].getstartPos() >= spStartPos
                          && (probes[k].getstartPos() + probes[k].getLength())
                          <= apStartPos);
                  break;
               case 4:
               case 5:
                  overlapFlag = (probes[k].getstartPos() <= apStartPos
                          && ((probes[k].getstartPos() + probes[k].getLength())
                          >= spStartPos));
                  break;
            }
            if (!overlapFlag) {
               // A rejected pair skips both of its probes and counts as one overlap reject.
               k = k + 2;
               overlapRejects++;
               continue;
            }
            // This assumes an even probe count; an odd count would read past the array end here.
            for (int j = 0; j < 2; j++, k++) {
               String Probe = probes[k].getBases();
               pairBeacons[j] = new Beacon(itsSelectedSeqInfo.getSeqNo(), probes[k]);

               String beaconSeq =
                       sStem[i] + Probe
                       + SequenceUtils.reverseComplement(sStem[i]);
               pairBeacons[j].setBeaconSeq(beaconSeq);
               pairBeacons[j].setStem(sStem[i]);

               float crossDimerDg = 0.0f;

               crossDimerDg = computeCrossDimer(beaconParameters.getPrimerPairs(), beaconSeq);
               pairBeacons[j].setCrossDimerDg(crossDimerDg);
            }

            // valid conditions
            if ((Math.abs(pairBeacons[0].getCrossDimerDg()) <= bcCrossDimerGs)
                    && (Math.abs(pairBeacons[1].getCrossDimerDg()) <= bcCrossDimerGs)) {

               multiPairTemp.add(new SnpBeaconPair(pairBeacons[0], pairBeacons[1]));

            } else {
               multiplexRejects++;
            }
         }
         int numBeacons = multiPairTemp.size();
         // At most 3 pairs are kept per stem, by SnpBeaconPair's natural ordering.
         numBeacons = Math.min(numBeacons, 3);
         if (numBeacons > 0) {

            Collections.sort(multiPairTemp);

            beaconPairs.addAll(multiPairTemp.subList(0, numBeacons));
         }
      }

      return beaconPairs;
   }

   private List scorePairs(List beaconPairs) {

      List returnList = new ArrayList();

      if (beaconPairs.size() > 0) {
         try {
            StringBuffer beaconsVsProbesDG = new StringBuffer();
            int numBeacons = beaconPairs.size();

            for (int i = 0; i < numBeacons; i++) {
               SnpBeaconPair beaconPair = (SnpBeaconPair) beaconPairs.get(i);
               // Wild and mutant sequences are sent alternately, so result 2i is the wild beacon
               // and 2i+1 the mutant beacon of pair i.
               beaconsVsProbesDG.append(
                       beaconPair.getWildBeacon().getBeaconSeq() + ";");
               beaconsVsProbesDG.append(
                       beaconPair.getMutantBeacon().getBeaconSeq() + ";");
            }

            MfoldFoldingClient mfoldClient = new MfoldFoldingClient(itsSearchPrgModel, itsSelectedSeqInfo);
            mfoldClient.runFolding(beaconsVsProbesDG.toString(), beaconParameters.getEMailAdd());

            int resultIndex = 0;
            for (int i = 0; i < numBeacons; i++) {
               SnpBeaconPair beaconPair = (SnpBeaconPair) beaconPairs.get(i);
               for (int j = 0; j < 2; j++) {
                  Beacon beacon;
                  if (j == 0) {
                     beacon = beaconPair.getWildBeacon();
                  } else {
                     beacon = beaconPair.getMutantBeacon();
                  }

                  beacon.setStructure(mfoldClient.getStructureTexts()[resultIndex]);
                  beacon.setBeaconTm(mfoldClient.getTmValues()[resultIndex]);
                  // Used to find out the structure type, key for beacons design
                  beacon.setAllStructure(mfoldClient.getAllText()[resultIndex++]);
               }
            }
            returnList = rankPairs(beaconPairs, primerPair.getProdTaOpt());

         } catch (java.net.UnknownHostException ex) {
            itsNumErrorMsgs = 1;            
            itsSearchPrgModel.setIntrupted();
            itsSearchPrgModel.setDone();
            itsSearchPrgModel.setConnOff();
            MessageDialog.updateMessage(BeaconBundle.getValue("USER_OFFLINE"));
            return null;

         } catch (IOException ex) {
            setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
         } catch (Exception ex) {
            setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
         }
      } else {
         StringBuffer msg = new StringBuffer(" No Beacon found: ");
         // The empty-list message here counts overlap and multiplex rejects, which are the only
         // filters in buildMultiplexBeacons.
         itsRejectedOligos = multiplexRejects + overlapRejects;

         if (itsRejectedOligos > 0) {
            msg.append(itsRejectedOligos);
            msg.append(" rejected (");
            if (overlapRejects > 0) {
               msg.append(new StringBuffer().append("  Overlap with primer: ").append(overlapRejects).toString());
            }
            if (multiplexRejects > 0) {
               msg.append(new StringBuffer().append("  Multiplexing: ").append(multiplexRejects).toString());
            }
            msg.append(" )");
         }
         setErrorMsg(msg.toString());
      }

      return returnList;
   }

   private List rankPairs(List bcons, float tmOffset) throws ParseException {
      // The rating divisor depends on demeritScale from the base analysis, unlike the fixed 7 used
      // for single beacons.
      float std_dev = demeritScale + 3.0f;

      // weights of the cross dimer dG and the beacon Tm
      float cDG_Wt = 0.999f / beaconParameters.getCrossDimerDGlimit();
      float bTm_Wt = 0.999f / beaconParameters.getBeaconTmTolerance();


      // Beacon Tm minimum, maximum and ideal
      float bTm_min = tmOffset + beaconParameters.getIdealBeaconTm()
              - beaconParameters.getBeaconTmTolerance();
      float bTm_max = tmOffset + beaconParameters.getIdealBeaconTm()
              + beaconParameters.getBeaconTmTolerance();
      float bTm_ideal = tmOffset + beaconParameters.getIdealBeaconTm();

      float bTmIntr, diff;

      Beacon beacon1, beacon2, beacons[];
      for (Iterator i = bcons.iterator(); i.hasNext();) {
         SnpBeaconPair pair = (SnpBeaconPair) i.next();
         beacon1 = pair.getWildBeacon();
         beacon2 = pair.getMutantBeacon();

         float bcTm1, bcTm2;
         bcTm1 = beacon1.getBeaconTm();
         bcTm2 = beacon2.getBeaconTm();

         // reject the pair if a beacon Tm is outside the intended range
         if (!(bcTm1 >= bTm_min && bcTm1 <= bTm_max && bcTm2 >= bTm_min && bcTm2 <= bTm_max)) {
            tmRejects++;
            i.remove();
            continue;
         }
         if (!MfoldFoldingClient.isValidBeacon(beacon1) || !MfoldFoldingClient.isValidBeacon(beacon2)) {
            structureRejects++;
            i.remove();
            continue;
         }

         beacons = new Beacon[2];
         beacons[0] = beacon1;
         beacons[1] = beacon2;
         for (int j = 0; j < 2; j++) {
            float crossDimerDG = cDG_Wt * beacons[j].getCrossDimerDg();
            float crossDimerDGDemerit = crossDimerDG * crossDimerDG;
            diff = bTm_Wt * (beacons[j].getBeaconTm() - bTm_ideal);
            float BeaconTmDemerit = diff * diff;


            // demerit = crossDimer + tm + probe demerit
            float demerit = beacons[j].getDemerit();
            beacons[j].setBeaconSelDemerit(crossDimerDGDemerit + BeaconTmDemerit + demerit);
            beacons[j].setDemerit(crossDimerDGDemerit + demerit + BeaconTmDemerit);
            float rating = (float) (100.0 * (1.0 - Math.sqrt(beacons[j].getDemerit() / std_dev)));
            rating = oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue();
            beacons[j].setBeaconRating(rating);
            beacons[j].setStatus(SequenceUtils.getSearchStatus(rating));
         }
      }// close for

      int numPairs = bcons.size();

      if (numPairs > 0) {
         Collections.sort(bcons, new SnpBeaconPairComparator());
         // The best alternateOligoCount + 1 pairs are kept, ordered by SnpBeaconPairComparator.
         bcons = bcons.subList(0, Math.min(beaconParameters.getAlternateOligoCount() + 1, numPairs));
      } else {
         reportNoBeacons();
      }
      return bcons;
   }

   // weight of a beacon: currently the squared scale factor
   float computeBeaconWeight(Beacon t) {

      int tLen = t.getLength();
      int center = t.getstartPos() + tLen / 2;
      float wt = weightScale * 1.0f;
      return (wt * wt);
   }

   // initialize the amplicon center and the weight scale
   private void initScaling() {
      int spGap = 0;
      spGap = primerPair.getAntiSensePrimer().getstartPos()
              - (primerPair.getSensePrimer().getstartPos()
              + primerPair.getSensePrimer().getLength() - 1);
      centerPosition = (primerPair.getAntiSensePrimer().getstartPos()
              - primerPair.getSensePrimer().getstartPos() + 1) / 2
              + primerPair.getSensePrimer().getstartPos();
      // Scale = 0.999 / (half the gap between the primers + 1 − 6 − (itsMinLen/2 + 1 + 5)). For
      // example, a gap of 100 with itsMinLen 20 gives 0.999 / 29. A denominator of 0 gives
      // Infinity.
      weightScale = 0.999f
              / (spGap / 2 + 1 - 6 - (itsMinLen / 2 + 1 + 5));
   }

   public int getStrandIndex() {
      return (beaconParameters.isOutputSenseBeacon() ? 0 : 1);
   }

   public int getSearchLocationType() {
      return 2;
   }

   public List getBeacons() {
      return beacons;
   }

   public int getResultType() {
      return resultType;
   }
}
