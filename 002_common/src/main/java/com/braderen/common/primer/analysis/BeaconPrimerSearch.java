/*
 * Searches a template for sense and antisense primer pairs for molecular-beacon assays, building
 * on PrimerPairSearch. Search windows are set by one of two routes. calculateSearchPositions picks
 * them by search-location mode and, when a SNP location is known (any value other than
 * Integer.MAX_VALUE), keeps both primers a margin away from it. setBeaconPositions instead
 * brackets a given beacon and hands off to validatePositions. searchForBeacon runs the whole
 * pipeline: windows first, then the inherited precomputation, then scoring through evaluateSense
 * and evaluateAntiSense and finally selection; the evaluators read per-position arrays, write Tm,
 * Ta and 3'-end dG values back into shared arrays, and tally each rejection reason in counters.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

public class BeaconPrimerSearch extends PrimerPairSearch {
  /**
   * Same object passed to super, held with its beacon-specific type so the evaluators can read max
   * run length, minimum GC clamp, 3'-end dG limit and search location.
   */
  private BeaconPrimerParams beaconParams;

  /**
   * Used when a SNP is attached; Integer.MAX_VALUE in itsSeqSnpLocation marks that no SNP location
   * is known, so demeritScale becomes 5 only when the superclass recorded a real one.
   */
  public BeaconPrimerSearch(String template, Snp snpAttributes, SearchProgressModel progressModel, BeaconPrimerParams params, ReactionConditions reactionCondition, SelectedSeqInfo seqInfo, AvoidRegions avoidRegions, TemplateStruct templateStruct) {
    super(template, snpAttributes, progressModel, params, reactionCondition, seqInfo, avoidRegions, templateStruct);
    beaconParams = params;
    if (itsSeqSnpLocation != Integer.MAX_VALUE) {
      demeritScale = 5.0f;
    }
  }
  /**
   * Variant with no SNP argument; demeritScale keeps whatever the superclass set.
   */
  public BeaconPrimerSearch(SearchProgressModel progressModel, BeaconPrimerParams params, ReactionConditions reactionCondition, SelectedSeqInfo seqInfo, String template, AvoidRegions avoidRegions, TemplateStruct templateStruct) {
    super(progressModel, params, reactionCondition, seqInfo, template, avoidRegions, templateStruct);
    beaconParams = params;
  }
  /**
   * Returns the error count. Each failed check records one message and returns at once, so later
   * checks and the window counts are skipped. A location value other than 0, 1, 2 or 5 leaves the
   * window positions as they were.
   */
  protected int calculateSearchPositions()
  {
    // Get the search positions for sense and antisense oligos,
    // and check them against min length.

    itsSenseStartPos = 0;
    // The whole template must hold two minimum-length primers; e.g. minLen 18 needs at least 36
    // bases.
    if (itsOrigSeqLen < (2 * itsMinLen)) {
      setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsOrigSeqLen + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
      return itsNumErrorMsgs;
    }

    // Only the SNP branch of mode 2 sets minOutputs (to 22), so in other modes the SNP checks
    // below use minOutputs as last set.
    switch (itsOligoSearchLocation) {
    case 0: {
      setPositionsWindow();
      break;
    }
    case 1: {
      setPositionsFromEnd();
      break;
    }
    case 2: {
      switch (itsSeqSnpLocation) {
      case Integer.MAX_VALUE: {
        setPositionsMaxLength();
        break;
      }
      default:
        setPositionsAroundSnp();
      }
      break;
    }
    case 5: {
      setPositionsByRange();
      break;
    }
    }
    // All positions here are in substring coordinates. First a bare minimum-length primer must fit
    // before the SNP and after it; then each must still fit once the minOutputs margin is added.
    // E.g. minLen 18 and minOutputs 22 need the SNP at position 40 or later.
    if (itsSeqSnpLocation != Integer.MAX_VALUE) {
      if (itsMinLen > itsSeqSnpLocation - itsSubStringOffset - 2) {
        setErrorMsg(PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP"));
        return itsNumErrorMsgs;
      }
      if (itsSeqSnpLocation - itsSubStringOffset + itsMinLen + 1 > itsSeqLen) {
        setErrorMsg(PrimerBundle.getValue("MIN_ANTISENSE_PRIMER_EXCEEDS_SNP"));
        return itsNumErrorMsgs;
      }
      if (itsMinLen + minOutputs > itsSeqSnpLocation) {
        setErrorMsg(PrimerBundle.getValue("MIN_SENSE_PRIMER_SNP_DIS_EXCEEDS"));
        return itsNumErrorMsgs;
      }
      if (itsMinLen + minOutputs > itsSeqLen + itsSubStringOffset - itsSeqSnpLocation) {
        setErrorMsg(PrimerBundle.getValue("MIN_ANTI_PRIMER_SNP_DIS_EXCEEDS"));
        return itsNumErrorMsgs;
      }
    }
    // itsSeqLen is the possibly trimmed search length left by the window method, unlike the
    // untrimmed itsOrigSeqLen tested above.
    if (itsSeqLen < 2 * itsMinLen) {
      setErrorMsg(PrimerBundle.getValue("SEARCH_RANGE_SMALL1") + itsSeqLen + PrimerBundle.getValue("SEARCH_RANGE_SMALL2"));
      return itsNumErrorMsgs;
    }
    // Range searches (location 5) get their own message.
    if (itsSeqLen < minProductLen) {
      if (beaconParams.getSearchLocation() == 5)
        setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
      else
        setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
      return itsNumErrorMsgs;
    }

    // A count is end minus start plus one, so an end below its start gives 0 or less and fails.
    itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
    if (itsNumSenseOligos < 1) {
      setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
      return itsNumErrorMsgs;
    }

    itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
    if (itsNumAntiSenseOligos < 1) {
      setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
      return itsNumErrorMsgs;
    }

    // Buffers are sized by end position plus one so they can be indexed by absolute start position
    // within itsBaseSeq.
    itsSenseOligoBufLen = 1 + itsSenseEndPos;
    itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;

    return itsNumErrorMsgs;
  }

  /**
   * Example: SNP 500, maxProductLen 300, minLen 18, 1000 bases. Then sMinLoc is 241 and itsSeqLen
   * is 759 - 241 = 518. The sense window ends at 259 - 22 - 19 = 218, and the antisense window
   * runs from 259 + 21 = 280 to 518 - 18 = 500.
   */
  protected void setPositionsAroundSnp() {
    // Minimum distance kept between a primer and the SNP.
    minOutputs = 9 + "CGCGATC".length() + 6;
    int sMinLoc = 0;
    int aMinLoc = 0;

    // Restrict the sequence to the region within the maximum product length around the SNP.

    sMinLoc = Math.max(itsSeqSnpLocation - (maxProductLen - 1) + minOutputs + (itsMinLen + 1), 1) - 1;
    // The upper end is clamped to the template length, and the length is measured from sMinLoc.
    itsSeqLen = Math.min(itsSeqSnpLocation + (maxProductLen - 1) - (itsMinLen + minOutputs), itsOrigSeq.length()) - sMinLoc;
    // If the window covers the whole template no substring is taken and the offset stays 0, so
    // positions equal template positions.
    if (itsSeqLen < itsOrigSeq.length()) {
      itsBaseSeq = itsOrigSeq.substring(sMinLoc, sMinLoc + itsSeqLen);
      itsSubStringOffset = sMinLoc;
    }
    else {
      itsBaseSeq = itsOrigSeq;
      itsSeqLen = itsOrigSeq.length();
      itsSubStringOffset = 0;
    }

    itsSenseStartPos = 0;
    // The sense end leaves minOutputs plus a full primer plus one base before the SNP.
    itsSenseEndPos = (itsSeqSnpLocation - itsSubStringOffset) - (minOutputs) - (itsMinLen + 1);
    itsAntiSenseStartPos = (itsSeqSnpLocation - itsSubStringOffset) + (minOutputs - 1);
    itsAntiSenseEndPos = (itsSeqLen - (itsMinLen - 1)) - 1;
  }
  // evaluate a potential sense oligo
  protected float evaluateSense(int oligoStart, int lengthIndex)
  {

    float posDemerit = 0.0F;
    float runLenDemerit = 0.0F;
    float tmDemerit = 0.0F;
    float dgDemerit = 0.0F;
    float demerit = 99.9F;
    float secDemerit = 0.0F;
    float tmPdt = 0.0F;

    float internalSelfHairpinDemerit;
    float internalSSDimerDemerit;
    float threePrimeSelfDimerDemerit;
    float threePrimeHairpinDemerit;
    float oligo3EndDGDemerit = 0.0F;
    float demeritGCClamp;
    try {

      // The sense primer must end before the margin kept in front of the SNP.

      if (oligoStart + itsMinLen + lengthIndex <= itsSeqSnpLocation - itsSubStringOffset - minOutputs - 1) {

        // Product Tm is only used for annealing-temperature scoring. Mode 6 takes the rest of the
        // sequence from the primer start; other modes take at most optimalProdLen bases.
        if (!optimizeTm) {
          if (itsOligoSearchLocation == 6)
            tmPdt = calcTm(oligoStart, (itsSeqLen - 1));
          else {
            int pdtLen1 = Math.min(optimalProdLen, itsSeqLen - oligoStart);
            tmPdt = meltingTemperature(itsBaseSeq.substring(oligoStart, oligoStart + pdtLen1));
          }// calculate Tm for the probable product
        }

        if (!itsAvoidRegions.isInAvoidedRegion(oligoStart, lengthIndex)) {

          if (!itsHasAmbiguousBase[oligoStart][lengthIndex]) {

            int oligoLen = itsMinLen + lengthIndex;

            if ((itsOligoSearchLocation == 6) ||
                (itsOligoSearchLocation == 1)) {
              // Modes 6 and 1 penalise distance from the sequence start, squared. With itsPosWt
              // 0.01, start 50 gives 0.25 and start 100 reaches 1 and is rejected.
              itsPosDemerit = itsPosWt * oligoStart;
              itsPosDemerit *= itsPosDemerit;
            }
            else {
              itsPosDemerit = oligoStart + oligoLen > itsSeqSnpLocation - itsSubStringOffset - minOutputs - 1 ? 1.0F : 0.0F;
            }

            if (itsPosDemerit < 1.0F) {

              int maxOligoRunLen = itsRunLen[oligoStart][lengthIndex];

              // A run no longer than the allowed maximum is counted one shorter. E.g. run 3, max 4
              // and weight 0.25 give (0.25 * 2)^2 = 0.25.
              if (maxOligoRunLen > 0 && maxOligoRunLen <= beaconParams.getMaxRunLen()) {
                maxOligoRunLen -= 1;
              }
              runLenDemerit = itsRunLenWt * maxOligoRunLen;
              runLenDemerit *= runLenDemerit;

              if (runLenDemerit >= 1.0F) {
                itsFailedRun++;
                return demerit;
              }
              float minGCClamp = beaconParams.getMinGCClamp();
              // With a minimum clamp, more than 3 GC bases at the 3' end rejects with 1. Otherwise
              // the shortfall from the minimum, as a fraction, is squared and a surplus costs 0;
              // e.g. minimum 2 and strength 1 give 0.25. Without a minimum, only the more-than-3
              // case rejects, with 1.1.
              if (minGCClamp > 0) {
                if (calculateGCAt3EndForSP(oligoStart + oligoLen - 1) > 3) {
                  demeritGCClamp = 1;
                }
                else {
                  demeritGCClamp = (minGCClamp - itsSeqGCStrengthForSP[oligoStart + oligoLen - 1]) / minGCClamp;
                  demeritGCClamp = demeritGCClamp < 0 ? 0 : demeritGCClamp * demeritGCClamp;
                }
              }
              else if (calculateGCAt3EndForSP(oligoStart + oligoLen - 1) > 3) {
                demeritGCClamp = 1.1F;
              }
              else {
                demeritGCClamp = 0.0F;
              }

              if (demeritGCClamp < 1.0F) {

                // Precomputed hairpin and dimer energies are indexed here by absolute start,
                // unlike the antisense arrays.
                internalSelfHairpinDemerit = itsHairpinWt * itsSenseHPInternalDG[oligoStart][lengthIndex];
                internalSelfHairpinDemerit *= internalSelfHairpinDemerit;
                threePrimeHairpinDemerit = its3EndHairpinWt * itsSenseHP3EndDG[oligoStart][lengthIndex];
                threePrimeHairpinDemerit *= threePrimeHairpinDemerit;

                if ((internalSelfHairpinDemerit >= 1.0F) ||
                    (threePrimeHairpinDemerit >= 1.0F)) {
                  itsFailedHpin++;
                  return demerit;
                }

                internalSSDimerDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[oligoStart][lengthIndex];
                internalSSDimerDemerit *= internalSSDimerDemerit;
                threePrimeSelfDimerDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[oligoStart][lengthIndex];
                threePrimeSelfDimerDemerit *= threePrimeSelfDimerDemerit;

                // A dimer failure drops to the else branch, counts once and reaches the final
                // return of 99.9.
                if (internalSSDimerDemerit < 1.0F &&
                    threePrimeSelfDimerDemerit < 1.0F) {

                  // Tm is written into the shared itsTm array before it is scored.
                  itsTm[oligoStart][lengthIndex] = calcTm(oligoStart, oligoStart + oligoLen - 1);

                  // Only one of Tm and annealing temperature is scored; the other demerit is
                  // zeroed, so the sum and the shared itsTaDemerit field hold only the active one.
                  // High and low counters are bumped before squaring, but rejection comes further
                  // down.
                  if (optimizeTm) {
                    itsTaDemerit = 0.0F;
                    tmDemerit = itsTmWt * (itsTm[oligoStart][lengthIndex] - itsIdealTm);
                    if (tmDemerit >= 1.0F) {
                      itsFailedHiTm++;
                    }
                    if (tmDemerit <= -1.0F) {
                      itsFailedLoTm++;
                    }
                    tmDemerit *= tmDemerit;
                  }
                  else {
                    tmDemerit = 0.0F;
                    taOpt = calcTaOpt(itsTm[oligoStart][lengthIndex], tmPdt);
                    // A halved, weighted deviation: weight 0.2 with taOpt 5 degrees above idealTa
                    // gives 0.5, squared to 0.25.
                    itsTaDemerit = itsTaWt * (taOpt - idealTa) / 2.0F;
                    if (itsTaDemerit >= 1.0F) {
                      itsFailedHiTa++;
                    }
                    if (itsTaDemerit <= -1.0F) {
                      itsFailedLoTa++;
                    }
                    itsTaDemerit *= itsTaDemerit;
                    itsSenseTaOptDemerit[oligoStart][lengthIndex] = itsTaDemerit;
                  }

                  // Free energy of the last five bases, the sense 3' end.
                  itsOligo3EndDG[oligoStart][lengthIndex] = calcDG(oligoStart + oligoLen - 5, oligoStart + oligoLen - 1);
                  float limit = beaconParams.get3EndDGlimit();
                  // Beyond the limit rejects, and -4 or weaker costs 0. In between the demerit
                  // rises from 0 at -4 to 1 at -limit, which also rejects. E.g. limit 9 and dG
                  // -6.5: (6.5 - 9) / 5 = -0.5, so 1 - 0.25 = 0.75.
                  if (Math.abs(itsOligo3EndDG[oligoStart][lengthIndex]) > limit) {
                    oligo3EndDGDemerit = 1;
                  }
                  else {
                    if (4 + itsOligo3EndDG[oligoStart][lengthIndex] >= 0) {
                      oligo3EndDGDemerit = 0;
                    }
                    else {
                      float maxValue = limit - 4;
                      float currentVal = (Math.abs(itsOligo3EndDG[oligoStart][lengthIndex]) - beaconParams.get3EndDGlimit());
                      oligo3EndDGDemerit = 1 - (float) Math.pow(currentVal / maxValue, 2);
                    }
                  }

                  if (oligo3EndDGDemerit >= 1.0F) {
                    failed3EndDG++;
                    return demerit;
                  }
                  // Tm and Ta failures were already counted as high or low above, so they return
                  // without another counter, after the 3'-end dG check.
                  if (tmDemerit >= 1.0F ||
                      itsTaDemerit >= 1.0F) {
                    return demerit;
                  }
                  // The flag is true here and false in evaluateAntiSense.
                  secDemerit = structControl.computeScore(oligoStart, lengthIndex, true);
                  if (secDemerit >= 1) {
                    failedSecStruct++;
                    return demerit;
                  }
                  // Every term is below 1 by now; itsPosDemerit comes from the shared field set
                  // above.
                  demerit = itsPosDemerit + runLenDemerit + demeritGCClamp +
                      internalSelfHairpinDemerit + threePrimeHairpinDemerit +
                      internalSSDimerDemerit + threePrimeSelfDimerDemerit +
                      tmDemerit + itsTaDemerit + oligo3EndDGDemerit + secDemerit;
                  itsNumSense++;
                }
                else {
                  itsFailedDimer++;
                }
              }
              else {
                itsFailedGCClamp++;
              }
            }
            else {
              itsFailedPos++;
            }
          }
          else {
            itsFailedAmbig++;
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      return 100.0F;
    }

    return demerit;
  }

  /**
   * Uses the same return values and stage order as evaluateSense, but no exception is caught here.
   * The antisense 3' end is at oligoStart, so the GC clamp and 3'-end dG read the first bases.
   * Hairpin and dimer arrays are indexed relative to itsAntiSenseStartPos, while the run,
   * ambiguity, Tm and dG arrays use the absolute start.
   */
  protected float evaluateAntiSense(int oligoStart, int lengthIndex)
  {
    // Evaluate a potential antisense oligo.

    float posDemerit = 0.0F;
    float runLenDemerit = 0.0F;
    float tmDemerit = 0.0F;
    float dgDemerit = 0.0F;
    float demerit = 99.9F;
    float secDemerit = 0.0F;

    float threePrimeHairpinDemerit;
    float oligo3EndDGDemerit = 0.0F;
    float internalSecondaryDimerDemerit;
    float threePrimeSelfDimerDemerit;
    float internalSelfHairpinDemerit;
    float demeritGCClamp;

    float tmPdt = 0.0F;

    int oligoLen = itsMinLen + lengthIndex;
    if (!optimizeTm) {
      // The product is taken to end at this primer's end, reaching back at most optimalProdLen
      // bases (mode 6: back to the sequence start). E.g. start 400, length 20 and optimalProdLen
      // 150 give bases 270 to 419.
      int pdtEnd = Math.min(oligoStart + oligoLen, itsSeqLen) - 1;
      if (itsOligoSearchLocation == 6)
        tmPdt = calcTm(0, pdtEnd);
      else
        tmPdt = calcTm(Math.max(0, pdtEnd - optimalProdLen + 1), pdtEnd);
    }

    if (!itsAvoidRegions.isInAvoidedRegion(oligoStart, lengthIndex)) {
      if (!itsHasAmbiguousBase[oligoStart][lengthIndex]) {
        // A primer running past the search region returns 99.9 without a counter.
        if (oligoStart + oligoLen <= itsSeqLen) {
          // Modes 6 and 0 penalise the gap between the primer end and the sequence end, squared;
          // other modes add no position cost.
          if ((itsOligoSearchLocation == 6) || itsOligoSearchLocation == 0) {
            itsPosDemerit = itsPosWt * ((itsSeqLen) - (oligoStart + oligoLen));
            itsPosDemerit *= itsPosDemerit;
          }
          else {
            itsPosDemerit = 0.0F;
          }

          if (itsPosDemerit < 1.0F) {

            int maxOligoRunLen = itsRunLen[oligoStart][lengthIndex];
            if (maxOligoRunLen > 0 && maxOligoRunLen <= beaconParams.getMaxRunLen()) {
              maxOligoRunLen -= 1;
            }

            runLenDemerit = itsRunLenWt * maxOligoRunLen;

            runLenDemerit *= runLenDemerit;

            if (runLenDemerit >= 1.0F) {
              itsFailedRun++;

              return demerit;
            }

            float minGCClamp = beaconParams.getMinGCClamp();
            if (minGCClamp > 0) {
              // The GC count and the AP strength array are read at oligoStart, the antisense 3'
              // end.
              if (calculateGCAt3EndForAS(oligoStart) > 3)
                demeritGCClamp = 1;
              else {
                demeritGCClamp = (minGCClamp - itsSeqGCStrengthForAP[oligoStart]) / minGCClamp;
                demeritGCClamp = (demeritGCClamp < 0 ? 0 : demeritGCClamp * demeritGCClamp);
              }
            }
            else {
              demeritGCClamp = calculateGCAt3EndForAS(oligoStart) > 3 ? 1.1F : 0.0F;
            }

            if (demeritGCClamp < 1.0F) {

              // Offset by itsAntiSenseStartPos because these arrays begin at the antisense window.
              internalSelfHairpinDemerit = itsHairpinWt * itsAntiSenseHPInternalDG[oligoStart - itsAntiSenseStartPos][lengthIndex];
              internalSelfHairpinDemerit *= internalSelfHairpinDemerit;
              threePrimeHairpinDemerit = its3EndHairpinWt * itsAntiSenseHP3EndDG[oligoStart - itsAntiSenseStartPos][lengthIndex];
              threePrimeHairpinDemerit *= threePrimeHairpinDemerit;

              if ((internalSelfHairpinDemerit >= 1.0F) ||
                  (threePrimeHairpinDemerit >= 1.0F)) {
                itsFailedHpin++;
                return demerit;
              }

              internalSecondaryDimerDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[oligoStart - itsAntiSenseStartPos][lengthIndex];
              internalSecondaryDimerDemerit *= internalSecondaryDimerDemerit;
              threePrimeSelfDimerDemerit = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[oligoStart - itsAntiSenseStartPos][lengthIndex];
              threePrimeSelfDimerDemerit *= threePrimeSelfDimerDemerit;

              // Unlike in evaluateSense, a dimer failure returns here directly.
              if (internalSecondaryDimerDemerit >= 1.0F ||
                  threePrimeSelfDimerDemerit >= 1.0F) {
                itsFailedDimer++;
                return demerit;
              }

              itsTm[oligoStart][lengthIndex] = calcTm(oligoStart, oligoStart + (itsMinLen + lengthIndex) - 1);

              if (optimizeTm) {
                itsTaDemerit = 0.0F;
                tmDemerit = itsTmWt * (itsTm[oligoStart][lengthIndex] - itsIdealTm);
                if (tmDemerit >= 1.0F) {
                  itsFailedHiTm++;
                }
                if (tmDemerit <= -1.0F) {
                  itsFailedLoTm++;
                }
                tmDemerit *= tmDemerit;
              }
              else {
                tmDemerit = 0.0F;
                taOpt = calcTaOpt(itsTm[oligoStart][lengthIndex], tmPdt);
                itsTaDemerit = itsTaWt * (taOpt - idealTa) / 2.0F;
                if (itsTaDemerit >= 1.0F) {
                  itsFailedHiTa++;
                }
                if (itsTaDemerit <= -1.0F) {
                  itsFailedLoTa++;
                }
                itsTaDemerit *= itsTaDemerit;

                itsAntiSenseTaOptDemerit[oligoStart][lengthIndex] = itsTaDemerit;
              }

              // The first five bases, the antisense 3' end.
              itsOligo3EndDG[oligoStart][lengthIndex] = calcDG(oligoStart, oligoStart + 4);
              float limit = beaconParams.get3EndDGlimit();
              if (Math.abs(itsOligo3EndDG[oligoStart][lengthIndex]) > limit) {
                  oligo3EndDGDemerit = 1;
              }
              else {
                if (4 + itsOligo3EndDG[oligoStart][lengthIndex] >= 0) {
                  oligo3EndDGDemerit = 0;
                }
                else {
                  float maxValue = limit - 4;
                  float currentVal = (Math.abs(itsOligo3EndDG[oligoStart][lengthIndex]) - beaconParams.get3EndDGlimit());
                  oligo3EndDGDemerit = 1 - (float) Math.pow(currentVal / maxValue, 2);
                }
              }


              if (oligo3EndDGDemerit >= 1.0F) {
                failed3EndDG++;
                return demerit;
              }

              if (tmDemerit >= 1.0F ||
                  itsTaDemerit >= 1.0F) {
                return demerit;
              }

              secDemerit = structControl.computeScore(oligoStart, lengthIndex, false);
              if (secDemerit >= 1) {
                failedSecStruct++;
                return demerit;
              }
              // Same components as the sense sum.
              demerit = itsPosDemerit + runLenDemerit + internalSelfHairpinDemerit + threePrimeHairpinDemerit +
                  internalSecondaryDimerDemerit + threePrimeSelfDimerDemerit +
                  tmDemerit + itsTaDemerit + demeritGCClamp + oligo3EndDGDemerit + secDemerit;

              itsNumAntiSense++;
            }
            else {
              itsFailedGCClamp++;
            }
          }
          else {
            itsFailedPos++;
          }
        }
      }
      else {
        itsFailedAmbig++;
      }
    }

    return demerit;
  }
  /**
   * Zero without a SNP. With one, the weight uses integer halves of lengthIndex. E.g. lengthIndex
   * 100, minOutputs 22 and minLen 18 give 0.999 / (50 - 40) = 0.0999. A SNP 259 bases past the
   * sense start then gives (50 - 259) * 0.0999 ≈ -20.9, squared ≈ 436.
   */
  protected float beaconPenalty(int lengthIndex) {
    float beaconDemerit = 0.0F;
    if (itsSeqSnpLocation != Integer.MAX_VALUE) {
      float weight = 0.999F / ((lengthIndex / 2 - (minOutputs + itsMinLen + lengthIndex % 2)));
      float distFeatureToCenter = (lengthIndex / 2 - (itsSeqSnpLocation - itsSubStringOffset - itsSenseStartPos)) * weight;
      beaconDemerit = distFeatureToCenter * distFeatureToCenter;
    }
    return beaconDemerit;

  }
  protected void initialize() {
    super.initialize();
  }
  /**
   * Runs one beacon-based search and returns the error count. Windows come first because
   * calculateArrays takes itsSeqLen and itsSubStringOffset, which setBeaconPositions sets. select
   * runs only when both scoring passes return true, and antisense scoring is skipped if sense
   * scoring fails.
   */
  public int searchForBeacon(Beacon beacon) {

    int remainingProgress = 0;
    // Progress advances by a quarter of the selected sequence length before the search and again
    // after it, whether or not it succeeded.
    int oneFourthProgress = itsSelectedSeqInfo.getSeqLength() / 4;
    itsSearchPrgModel.updateCurrentValue(oneFourthProgress);
    setBeaconPositions(beacon); // search positions based on beacon type
    // The return value of setBeaconPositions is ignored; this field decides.
    if (itsNumErrorMsgs == 0) {

      initialize();
      itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);
      TranslateBaseToNumeric();
      calcCumulativeDHandDS();
      findRuns();
      setAmbiguousBaseArray();
      findAllHairpinsAndDimers();
      if (scoreSenseOligos() && scoreAntiSenseOligos())
        select();
    }
    itsSearchPrgModel.updateCurrentValue(oneFourthProgress);
    // Totals are updated only while the search has not been stopped.
    if (itsSearchPrgModel.getContinueSearch()) {
      itsSearchPrgModel.incrementNumSeqsProcessed(1);
      itsSearchPrgModel.incrementNumErrorMsgs(itsNumErrorMsgs);
    }
    return itsNumErrorMsgs;
  }

  /**
   * Uses the whole template as the search region and brackets the beacon. The sense window ends
   * before it and the antisense window starts after it, each fluorophoreStartDistance (stem length
   * plus 6) away. Type 0 treats getstartPos as the beacon's first base and type 1 as its last;
   * other types keep the previous sense end and antisense start.
   */
  protected int setBeaconPositions(Beacon beacon) {
    itsSenseStartPos = 0;
    itsBaseSeq = itsOrigSeq;
    itsSubStringOffset = 0;
    itsSeqLen = itsBaseSeq.length();

    int fluorophoreStartDistance = 6 + beacon.getStem().length();
    switch (beacon.getType()) {
      case 0:
        // Example type 0: stem 7, start 300, length 25 and minLen 18 give distance 13. The sense
        // end is 300 - 14 - 17 - 1 = 268 and the antisense start is 300 + 25 + 13 = 338.
        itsSenseEndPos = (beacon.getstartPos() - fluorophoreStartDistance - 1) - (itsMinLen - 1) - 1;
        itsAntiSenseStartPos = beacon.getstartPos() + beacon.getLength() + fluorophoreStartDistance;
        break;

      case 1:
        itsSenseEndPos = (beacon.getstartPos() - beacon.getLength() - fluorophoreStartDistance - 1) - (itsMinLen - 1) - 1;
        itsAntiSenseStartPos = beacon.getstartPos() + fluorophoreStartDistance;
        break;
    }
    // The product must span from the sense end through a full antisense primer: 338 + 18 - 268 =
    // 88 in the example.
    minProductLen = Math.max(minProductLen, (itsAntiSenseStartPos + itsMinLen - itsSenseEndPos));

    // Swapped so min stays at or below max; optimalProdLen is their integer midpoint.
    if (minProductLen > maxProductLen) {
      int temp = minProductLen;
      minProductLen = maxProductLen;
      maxProductLen = temp;
    }
    optimalProdLen = (minProductLen + maxProductLen) / 2;

    // The antisense window reaches the last start that leaves minLen plus one bases, clamped at 0
    // for short templates.
    itsAntiSenseEndPos = Math.max(0, (itsSeqLen - (1 + itsMinLen)));

    // The sense end is kept no lower than one before its start, so a sense window with no room
    // gives a count of 0 and fails in validatePositions. The antisense end is clamped up to its start.
    itsSenseEndPos = Math.max(itsSenseStartPos - 1, itsSenseEndPos);
    itsAntiSenseEndPos = Math.max(itsAntiSenseStartPos, itsAntiSenseEndPos);

    return validatePositions();
  }
  /**
   * Same checks as the tail of calculateSearchPositions, without the minOutputs margin checks and
   * with the template-length message.
   */
  private int validatePositions() {
    if (itsSeqSnpLocation != Integer.MAX_VALUE) {
      // E.g. minLen 18 needs the SNP at substring position 20 or later and at least 19 bases
      // before the region end.
      if (itsMinLen > itsSeqSnpLocation - itsSubStringOffset - 2) {
        setErrorMsg(PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP"));
        return itsNumErrorMsgs;
      }
      if (itsSeqSnpLocation - itsSubStringOffset + itsMinLen + 1 > itsSeqLen) {
        setErrorMsg(PrimerBundle.getValue("MIN_ANTISENSE_PRIMER_EXCEEDS_SNP"));
        return itsNumErrorMsgs;
      }
    }
    if (itsSeqLen < 2 * itsMinLen) {
      setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsSeqLen + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
      return itsNumErrorMsgs;
    }
    if (itsSeqLen < minProductLen) {
      setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
      return itsNumErrorMsgs;
    }

    itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
    if (itsNumSenseOligos < 1) {
      setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
      return itsNumErrorMsgs;
    }

    itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
    if (itsNumAntiSenseOligos < 1) {
      setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
      return itsNumErrorMsgs;
    }

    itsSenseOligoBufLen = 1 + itsSenseEndPos;
    itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;

    return itsNumErrorMsgs;
  }
}
