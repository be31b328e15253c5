/*
 * Scores primer pairs that the user supplies instead of searching for them. The input is either
 * one sense/antisense pair given as sequences and located in the original sequence, or a list of
 * imported pairs with absolute coordinates. runSearch picks the location step
 * (calculateSearchPositions or initFromImportedPairs), which trims itsBaseSeq and sets lengths,
 * offsets and start positions; the inherited preparation steps then run, followed by
 * scoreSenseOligos, scoreAntiSenseOligos and select. Each primer gets a demerit built from squared
 * weighted terms, and each pair adds Tm mismatch, ambiguous-base, Ta and cross-dimer terms before
 * landing in pairCandidates. Primer lengths are carried as itsMinLen plus an offset, so the
 * location step must run before any scoring.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the inherited search with manual-primer weights and limits. The two constructors differ
 * only in how pairCandidates is sized and where the primers come from.
 */
public class PrimerPairSearch2 extends PrimerPairSearch {

    /**
     * The same object passed to super, kept under its manual type so the manual-only getters can
     * be read.
     */
    private ManualPrimerParams manualParams;

    /**
     * Extra length of each primer over itsMinLen. calculateSearchPositions gives the longer primer
     * the difference and the other 0, so 22 and 20 bases give 2 and 0.
     */
    protected int senseOffset = 0;
    protected int antiSenseOffset = 0;
    /**
     * Index 0 is searched as the sense primer and index 1 as the antisense primer. Only the
     * non-import path reads it, and the import constructor leaves it unset.
     */
    protected String[] primerSequences;
    /**
     * Imported TPrimerPair objects with absolute coordinates. senseOligos and antiSenseOligos are
     * built in the same order, so index n of each belongs to pair n.
     */
    private List importedPairs;
    private List senseOligos;
    private List antiSenseOligos;

    /**
     * Builds a search for one pair given as sequences. pairCandidates holds a single slot because
     * selectCandidates writes only index 0.
     */
    public PrimerPairSearch2(String sequence, Snp snp, SearchProgressModel searchProgressModel, ManualPrimerParams params, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo) {
        super(sequence, snp, searchProgressModel, params, reactionConditions, selectedSeqInfo);

        this.manualParams = params;
        this.primerSequences = this.manualParams.getPrimers();
        this.pairCandidates = new TPrimerPair[1];
        this.itsMaxOutputPairs = (this.manualParams.getAlternateOligoCount() + 1);
        this.itsMaxBasesFromEnd = this.manualParams.getMaxBasesFromEnd();
        this.optimizeTm = this.manualParams.getOptimizeTm();
        this.idealTa = this.manualParams.getIdealTa();
        // Overwritten from the params by doNothing at the start of runSearch, before any scoring
        // reads it.
        this.itsOligoSearchLocation = 2;
        // Each weight is 0.999 over its tolerance, so a deviation equal to the tolerance weighs
        // 0.999, just under the 1.0 that the failure counters test. A tolerance of 5 gives 0.1998.
        // A tolerance of 0 yields float Infinity rather than an exception.
        this.itsTmWt = (0.999F / this.manualParams.getTmTolerance());
        this.itsTaWt = (0.999F / this.manualParams.getTaTolrence());
        this.itsCrossDimerIntrWt = (0.999F / this.manualParams.getCrossDimerInternalDG());
        this.itsCrossDimer3EndWt = (0.999F / this.manualParams.getCrossDimer3EndDG());
        this.itsPosWt = 0.0F;
        this.minProductLen = this.manualParams.getMinProductLen();
        this.maxProductLen = this.manualParams.getMaxProductLen();

        // Swapped when given in reverse, so 300 and 100 become 100 and 300, and optimalProdLen
        // becomes 200. calculateSearchPositions later replaces all three values in the non-import
        // path.
        if (this.minProductLen > this.maxProductLen) {
            int tmp = this.minProductLen;
            this.minProductLen = this.maxProductLen;
            this.maxProductLen = tmp;
        }
        this.optimalProdLen = ((this.minProductLen + this.maxProductLen) / 2);
        // Per-primer demerit caps. The evaluate methods clamp scores to 0.1 below these, and the
        // select methods adjust them while building demeritScale.
        this.itsSenseDemeritLim = 8.0F;
        this.itsAntiSenseDemeritLim = 8.0F;
    }

    /**
     * Same setup as the other constructor, but the primers come from importedPairs, which must not
     * be null. pairCandidates gets one slot per pair for selectImportedPairs.
     */
    public PrimerPairSearch2(String sequence, Snp snp, SearchProgressModel searchProgressModel, ManualPrimerParams params, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo, List importedPairs) {
        super(sequence, snp, searchProgressModel, params, reactionConditions, selectedSeqInfo);

        this.manualParams = params;
        this.importedPairs = importedPairs;
        this.pairCandidates = new TPrimerPair[importedPairs.size()];
        this.itsMaxOutputPairs = (this.manualParams.getAlternateOligoCount() + 1);
        this.itsMaxBasesFromEnd = this.manualParams.getMaxBasesFromEnd();
        this.optimizeTm = this.manualParams.getOptimizeTm();
        this.idealTa = this.manualParams.getIdealTa();
        this.itsOligoSearchLocation = 2;
        this.itsTmWt = (0.999F / this.manualParams.getTmTolerance());
        this.itsTaWt = (0.999F / this.manualParams.getTaTolrence());
        this.itsCrossDimerIntrWt = (0.999F / this.manualParams.getCrossDimerInternalDG());
        this.itsCrossDimer3EndWt = (0.999F / this.manualParams.getCrossDimer3EndDG());
        this.itsPosWt = 0.0F;
        this.minProductLen = this.manualParams.getMinProductLen();
        this.maxProductLen = this.manualParams.getMaxProductLen();

        if (this.minProductLen > this.maxProductLen) {
            int tmp = this.minProductLen;
            this.minProductLen = this.maxProductLen;
            this.maxProductLen = tmp;
        }
        this.optimalProdLen = ((this.minProductLen + this.maxProductLen) / 2);
        this.itsSenseDemeritLim = 8.0F;
        this.itsAntiSenseDemeritLim = 8.0F;
    }

    /**
     * Empty body, so a call to this step does nothing for this search.
     */
    protected void initializeOrgSeq() {
    }

    /**
     * Scores the sense primers once the base class has filled the run, hairpin and dimer tables.
     * Without import there is exactly one primer at itsSenseStartPos, added to itsOligoSetArray[0]
     * where selectCandidates reads it. With import, one primer per pair goes into senseOligos in
     * pair order.
     */
    protected boolean scoreSenseOligos() {

        int i;

        calculateSeqGCStrengthForSP();

        // Reset here; evaluateSense increments it once per scored primer.
        itsNumSense = 0;

        if (!this.manualParams.isImportPrimers()) {
            int tempSenseOffset = this.senseOffset;
            int startPos = this.itsSenseStartPos;
            this.itsSenseDemerit[startPos][tempSenseOffset] = evaluateSense(startPos, tempSenseOffset);
            this.itsOligoSetArray[0].add(new TPrimer(startPos, tempSenseOffset, this.itsSenseDemerit[startPos][tempSenseOffset]));
        } else {
            this.senseOligos = new ArrayList();
            for (i = 0; i < this.importedPairs.size(); i++) {
                TPrimerPair pair = (TPrimerPair) this.importedPairs.get(i);
                // Imported coordinates are absolute. Subtracting itsSubStringOffset makes them
                // relative to itsBaseSeq, and the length becomes an offset from itsMinLen. With
                // iB0 120, offset 100, iL0 22 and itsMinLen 20, this gives startPos 20 and offset 2.
                int tempSenseOffset = pair.iL0 - this.itsMinLen;
                int startPos = pair.iB0 - this.itsSubStringOffset;
                // evaluateSense takes its primer length from this.senseOffset rather than its n
                // argument, so this field must be set before each call.
                this.senseOffset = tempSenseOffset;
                this.itsSenseStartPos = startPos;
                this.itsSenseDemerit[startPos][tempSenseOffset] = evaluateSense(startPos, tempSenseOffset);
                this.senseOligos.add(new TPrimer(startPos, tempSenseOffset, this.itsSenseDemerit[startPos][tempSenseOffset]));
            }
        }

        return true;
    }

    /**
     * Mirrors scoreSenseOligos for the antisense side, feeding itsOligoSetArray[1] or
     * antiSenseOligos. In import mode itsAntiSenseStartPos keeps the value set by
     * initFromImportedPairs, because evaluateAntiSense indexes its hairpin and dimer tables
     * relative to it.
     */
    protected boolean scoreAntiSenseOligos() {

        int i;

        calculateSeqGCStrengthForAP();

        if (!this.manualParams.isImportPrimers()) {
            int tempAntiSenseOffset = this.antiSenseOffset;
            int startPos = this.itsAntiSenseStartPos;
            this.itsAntiSenseDemerit[startPos][tempAntiSenseOffset] = evaluateAntiSense(startPos, tempAntiSenseOffset);
            this.itsOligoSetArray[1].add(new TPrimer(startPos, tempAntiSenseOffset, this.itsAntiSenseDemerit[startPos][tempAntiSenseOffset]));
        } else {
            this.antiSenseOligos = new ArrayList();

            for (i = 0; i < this.importedPairs.size(); i++) {
                TPrimerPair pair = (TPrimerPair) this.importedPairs.get(i);
                // Same absolute-to-relative conversion as on the sense side, using the antisense
                // start iB1 and length iL1.
                int tempAntiSenseOffset = pair.iL1 - this.itsMinLen;
                int startPos = pair.iB1 - this.itsSubStringOffset;
                this.antiSenseOffset = tempAntiSenseOffset;
                this.itsAntiSenseDemerit[startPos][tempAntiSenseOffset] = evaluateAntiSense(startPos, tempAntiSenseOffset);
                this.antiSenseOligos.add(new TPrimer(startPos, tempAntiSenseOffset, this.itsAntiSenseDemerit[startPos][tempAntiSenseOffset]));
            }
        }

        return true;
    }

    /**
     * Sums squared, weighted penalties for one sense primer at posit with length offset n and
     * stores the total in itsSenseDemerit. The tables read here are indexed directly by posit, and
     * the primer length is itsMinLen plus this.senseOffset.
     */
    protected float evaluateSense(int posit, int n) {
        float templateTm = 0.0F;
        this.itsSenseDemerit[posit][n] = 99.9F;
        // Only the Ta route needs a template Tm. Location 6 measures from the primer to the
        // sequence end. Otherwise a window of up to optimalProdLen bases is used, so
        // optimalProdLen 200 with 150 bases left after posit gives 150.
        if (!this.optimizeTm) {
            if (this.itsOligoSearchLocation == 6) {
                templateTm = calcTm(posit, this.itsSeqLen - 1);
            } else {

                int templateLen = Math.min(this.optimalProdLen, this.itsSeqLen - posit);
                templateTm = meltingTemperature(this.itsBaseSeq.substring(posit, posit + templateLen));
            }
        }

        int len = this.itsMinLen + this.senseOffset;
        this.itsPosDemerit = 0.0F;
        float runsDem;
        int runlen = this.itsRunLen[posit][n];
        // Runs up to the allowed maximum count one base less. A run of 3 with a maximum of 4
        // contributes (2·itsRunLenWt)², while longer runs keep their full length.
        if ((runlen > 0) && (runlen <= this.manualParams.getMaxRunLen())) {
            runlen--;
        }
        runsDem = (this.itsRunLenWt * runlen) * (this.itsRunLenWt * runlen);

        float stabDem;
        float minGCClamp = this.manualParams.getMinGCClamp();
        if (minGCClamp > 0.0F) {
            // lastBase is posit plus len minus 1. With minGCClamp 2.0 and strength 1.5 at that
            // base, the shortfall is 0.25 and stabDem is 0.0625.
            int lastBase = len + posit - 1;
            // Fractional GC-clamp shortfall at the primer's 3' base, lastBase. It is clipped
            // at 0, so strength at or above the clamp adds nothing.
            float clampShortfall = (minGCClamp - this.itsSeqGCStrengthForSP[lastBase]) / minGCClamp;
            if (clampShortfall < 0.0F) {
                clampShortfall = 0.0F;
            }
            stabDem = clampShortfall * clampShortfall;
        } else {
            stabDem = 0.0F;
        }

        // Each structure term squares weight times the precomputed free energy, so the sign of the
        // energy does not change the penalty.
        float hairpinDem = (this.itsHairpinWt * this.itsSenseHPInternalDG[posit][n]) * (this.itsHairpinWt * this.itsSenseHPInternalDG[posit][n]);
        float hairpinEndDem = (this.its3EndHairpinWt * this.itsSenseHP3EndDG[posit][n]) * (this.its3EndHairpinWt * this.itsSenseHP3EndDG[posit][n]);
        float dimerDem = (this.itsSelfDimerWt * this.itsSenseDimerInternalDG[posit][n]) * (this.itsSelfDimerWt * this.itsSenseDimerInternalDG[posit][n]);
        float dimerEndDem = (this.itsSelf3EndDimerWt * this.itsSenseDimer3EndDG[posit][n]) * (this.itsSelf3EndDimerWt * this.itsSenseDimer3EndDG[posit][n]);

        float tmDem;
        float end3Dem;
        // The primer's own Tm is stored in itsTm, where the select methods read it for the
        // Tm-mismatch and pair Ta terms.
        this.itsTm[posit][n] = meltingTemperature(this.itsBaseSeq.substring(posit, posit + len));
        // With optimizeTm the primer is scored on Tm against itsIdealTm; otherwise it is scored on
        // the optimal annealing temperature, and the unused route contributes 0. A weighted
        // deviation of ±1 or more bumps a failure counter before squaring. Tolerance 5, Tm 62 and
        // ideal 60 give 0.3996, squared 0.16.
        if (this.optimizeTm) {
            this.itsTaDemerit = 0.0F;
            tmDem = this.itsTmWt * (this.itsTm[posit][n] - this.itsIdealTm);
            if (tmDem >= 1.0F) {
                this.itsFailedHiTm += 1;
            }
            if (tmDem <= -1.0F) {
                this.itsFailedLoTm += 1;
            }
            tmDem *= tmDem;
        } else {
            tmDem = 0.0F;
            this.taOpt = calcTaOpt(this.itsTm[posit][n], templateTm);
            // The Ta deviation is halved, so a primer counts as failing only at about twice the Ta
            // tolerance. Tolerance 3 with taOpt 6 above idealTa gives 0.999, which is not counted.
            this.itsTaDemerit = (this.itsTaWt * (this.taOpt - this.idealTa) / 2.0F);
            if (this.itsTaDemerit >= 1.0F) {
                this.itsFailedHiTa += 1;
            }
            if (this.itsTaDemerit <= -1.0F) {
                this.itsFailedLoTa += 1;
            }
            this.itsTaDemerit *= this.itsTaDemerit;

            this.itsSenseTaOptDemerit[posit][n] = this.itsTaDemerit;
        }

        // calcDG covers the last five bases of the primer, its 3' end.
        this.itsOligo3EndDG[posit][n] = calcDG(posit + len - 5, posit + len - 1);
        float f5 = this.manualParams.get3EndDGlimit();
        // A dG beyond the limit in either sign scores 1, and one at -4 or higher scores 0. Between
        // -4 and minus the limit the score rises as 1 minus the squared relative distance to the
        // limit. With limit 9 and dG -6.5: (6.5-9)/(9-4) is -0.5, giving 0.75.
        if (Math.abs(this.itsOligo3EndDG[posit][n]) > f5) {
            end3Dem = 1.0F;
        } else {
            float f6 = (float) (4.0D + this.itsOligo3EndDG[posit][n]);
            if (f6 >= 0.0F) {
                end3Dem = 0.0F;
            } else {
                float doubdem = (float) (Math.abs(this.itsOligo3EndDG[posit][n]) - this.manualParams.get3EndDGlimit());
                doubdem = doubdem / (this.manualParams.get3EndDGlimit() - 4.0F);
                end3Dem = (float) (1.0D - doubdem * doubdem);
            }
        }

        this.itsSenseDemerit[posit][n] = (this.itsPosDemerit + runsDem + stabDem + hairpinDem + hairpinEndDem + dimerDem + dimerEndDem + tmDem + this.itsTaDemerit + end3Dem);

        this.itsNumSense += 1;
        // Totals at or above the limit are clamped to 0.1 below it, so a limit of 8 gives 7.9.
        // itsNumSense counts the primer either way.
        if (this.itsSenseDemerit[posit][n] >= this.itsSenseDemeritLim) {
            this.itsSenseDemerit[posit][n] = (this.itsSenseDemeritLim - 0.1F);
        }
        return this.itsSenseDemerit[posit][n];
    }

    /**
     * Applies the same penalty scheme as evaluateSense to an antisense primer at j of length
     * itsMinLen plus n, scored on the reverse complement of substring(j, j+len). Because the
     * primer is reversed, its 3' end lies at j, so the GC clamp is read at j and calcDG covers j
     * to j+4. Hairpin and dimer tables are indexed by j minus itsAntiSenseStartPos.
     */
    protected float evaluateAntiSense(int posit, int n) {
        float templateTm = 0.0F;
        int i = n;
        int j = posit;
        this.itsAntiSenseDemerit[j][i] = 99.9F;
        if (!this.optimizeTm) {
            // Location 6 measures from the sequence start through the primer end; otherwise the
            // whole itsBaseSeq is the template.
            if (this.itsOligoSearchLocation == 6) {
                templateTm = calcTm(0, Math.min(j + this.itsMinLen + i, this.itsSeqLen) - 1);
            } else {
                this.itsBaseSeq.length();
                templateTm = meltingTemperature(this.itsBaseSeq);
            }
        }

        int len = this.itsMinLen + i;
        this.itsPosDemerit = 0.0F;
        float runsDem;
        int runlen = this.itsRunLen[j][i];
        if ((runlen > 0) && (runlen <= this.manualParams.getMaxRunLen())) {
            runlen--;
        }
        runsDem = (this.itsRunLenWt * runlen) * (this.itsRunLenWt * runlen);

        float stabDem;
        float minGCClamp = this.manualParams.getMinGCClamp();
        if (minGCClamp > 0.0F) {
            float clampShortfall = (minGCClamp - this.itsSeqGCStrengthForAP[j]) / minGCClamp;
            if (clampShortfall < 0.0F) {
                clampShortfall = 0.0F;
            }
            stabDem = clampShortfall * clampShortfall;
        } else {
            stabDem = 0.0F;
        }

        float hairpinDem = (this.itsHairpinWt * this.itsAntiSenseHPInternalDG[(j - this.itsAntiSenseStartPos)][i]) * (this.itsHairpinWt * this.itsAntiSenseHPInternalDG[(j - this.itsAntiSenseStartPos)][i]);

        float hairpinEndDem = (this.its3EndHairpinWt * this.itsAntiSenseHP3EndDG[(j - this.itsAntiSenseStartPos)][i]) * (this.its3EndHairpinWt * this.itsAntiSenseHP3EndDG[(j - this.itsAntiSenseStartPos)][i]);

        float dimerDem = (this.itsSelfDimerWt * this.itsAntiSenseDimerInternalDG[(j - this.itsAntiSenseStartPos)][i]) * (this.itsSelfDimerWt * this.itsAntiSenseDimerInternalDG[(j - this.itsAntiSenseStartPos)][i]);

        float dimerEndDem = (this.itsSelf3EndDimerWt * this.itsAntiSenseDimer3EndDG[(j - this.itsAntiSenseStartPos)][i]) * (this.itsSelf3EndDimerWt * this.itsAntiSenseDimer3EndDG[(j - this.itsAntiSenseStartPos)][i]);

        // Tm is taken on the primer as synthesised, which is the reverse complement of the
        // template window.
        this.itsTm[j][i] = meltingTemperature(SequenceUtils.reverseComplement(this.itsBaseSeq.substring(j, j + len)));

        float tmDem;
        float end3Dem;
        if (this.optimizeTm) {
            this.itsTaDemerit = 0.0F;
            tmDem = this.itsTmWt * (this.itsTm[j][i] - this.itsIdealTm);
            if (tmDem >= 1.0F) {
                this.itsFailedHiTm += 1;
            }
            if (tmDem <= -1.0F) {
                this.itsFailedLoTm += 1;
            }
            tmDem *= tmDem;
        } else {
            tmDem = 0.0F;
            this.taOpt = calcTaOpt(this.itsTm[j][i], templateTm);
            this.itsTaDemerit = (this.itsTaWt * (this.taOpt - this.idealTa) / 2.0F);
            if (this.itsTaDemerit >= 1.0F) {
                this.itsFailedHiTa += 1;
            }
            if (this.itsTaDemerit <= -1.0F) {
                this.itsFailedLoTa += 1;
            }
            this.itsTaDemerit *= this.itsTaDemerit;

            this.itsAntiSenseTaOptDemerit[j][i] = this.itsTaDemerit;
        }
        this.itsOligo3EndDG[j][i] = calcDG(j, j + 4);
        float f5 = this.manualParams.get3EndDGlimit();
        if (Math.abs(this.itsOligo3EndDG[j][i]) > f5) {
            end3Dem = 1.0F;
        } else {
            float f6 = (float) (4.0D + this.itsOligo3EndDG[j][i]);
            if (f6 >= 0.0F) {
                end3Dem = 0.0F;
            } else {
                float doubdem = (float) (Math.abs(this.itsOligo3EndDG[j][i]) - this.manualParams.get3EndDGlimit());
                doubdem = doubdem / (this.manualParams.get3EndDGlimit() - 4.0F);
                end3Dem = (float) (1.0D - doubdem * doubdem);
            }
        }

        this.itsAntiSenseDemerit[j][i] = (this.itsPosDemerit + runsDem + hairpinDem + hairpinEndDem + dimerDem + dimerEndDem + tmDem + this.itsTaDemerit + stabDem + end3Dem);

        this.itsNumAntiSense += 1;
        if (this.itsAntiSenseDemerit[j][i] >= this.itsAntiSenseDemeritLim) {
            this.itsAntiSenseDemerit[j][i] = (this.itsAntiSenseDemeritLim - 0.1F);
        }
        return this.itsAntiSenseDemerit[posit][n];
    }

    /**
     * Scores the single pair formed by the first primer of each oligo set and stores it in
     * pairCandidates[0]. The pair demerit is both primer demerits plus the squared Tm mismatch,
     * ambiguous-base, Ta and cross-dimer terms, capped just under demeritScale. The Ta term
     * applies only when Tm is not being optimised.
     */
    protected int selectCandidates() {
        int k = 0;
        int tempNumAmbigs = 0;

        TPrimerPair.setPrimerMinLen(this.itsMinLen);
        float[] crossDimer = {
                0.0F, 0.0F};

        // demeritScale is 4 plus both limits: 20 with limits of 8 when optimising Tm. On the Ta
        // route the limits are lowered by 1 and restored before returning, giving 5 + 7 + 7 = 19.
        this.demeritScale = 4.0F;
        if (!this.optimizeTm) {
            this.itsSenseDemeritLim -= 1.0F;
            this.itsAntiSenseDemeritLim -= 1.0F;

            this.demeritScale += 1.0F;
        }

        this.demeritScale += this.itsSenseDemeritLim + this.itsAntiSenseDemeritLim;

        float wtTm = 0.999F / this.manualParams.getMaxTmMismatch();
        int maxNonATGCBases = this.manualParams.getMaxAmpliconN();

        this.itsNumOutputPairs = 0;
        TPrimer sp = new TPrimer();
        TPrimer ap = new TPrimer();
        TPrimer pcs = (TPrimer) this.itsOligoSetArray[0].first();
        TPrimer pca = (TPrimer) this.itsOligoSetArray[1].first();
        int j = pcs.iB;
        int m = pcs.iL;
        int i = pca.iB;
        int n = pca.iL;
        float pairDemerit = Math.min(this.demeritScale, 99.9F);
        float demerit = this.itsSenseDemerit[j][m] + this.itsAntiSenseDemerit[i][n];

        // Weighted so that a mismatch equal to getMaxTmMismatch scores 0.999 before squaring.
        float tmMismatch = wtTm * (this.itsTm[j][m] - this.itsTm[i][n]);
        demerit += tmMismatch * tmMismatch;
        // The amplicon runs from the sense start to the antisense end, so j 0, i 180, itsMinLen 20
        // and n 2 give 202.
        int ampLen = i + this.itsMinLen + n - j;
        tempNumAmbigs = howManyAmbiguousBasesBetween(j + m, i - 1);
        // A count above the allowed maximum adds 99.9, which the cap below cuts back to the
        // ceiling. Otherwise 2 of an allowed 4 add 0.4995², about 0.25. A maximum of 0 sends any
        // ambiguous base to the first branch, so the division is never by 0.
        if (tempNumAmbigs > 0) {
            if (tempNumAmbigs > maxNonATGCBases) {
                demerit += 99.9F;
            } else {
                float ambigDemerit = 0.999F * tempNumAmbigs / maxNonATGCBases;
                demerit += ambigDemerit * ambigDemerit;
            }
        }

        // The amplicon Tm and the lower primer Tm give the pair's optimal annealing temperature.
        // Unlike the per-primer Ta term, this deviation is not halved.
        float ta = meltingTemperature(this.itsBaseSeq.substring(j, j + ampLen));

        float taOptm = calcTaOpt(Math.min(this.itsTm[j][m], this.itsTm[i][n]), ta);

        if (!this.optimizeTm) {
            float f1 = this.itsTaWt * (taOptm - this.idealTa);
            if (f1 >= 1.0F) {
                this.failedHighTaOpt += 1;
            }
            if (f1 <= -1.0F) {
                this.failedLowTaOpt += 1;
            }
            demerit += f1 * f1;
        }

        // calcCrossDimerDG returns the internal and 3'-end cross-dimer energies as elements 0 and
        // 1. Both are weighted, squared and added, and both are also stored in the pair.
        crossDimer = calcCrossDimerDG(j, this.itsMinLen + m, i, this.itsMinLen + n);
        demerit = demerit + this.itsCrossDimerIntrWt * crossDimer[0] * (this.itsCrossDimerIntrWt * crossDimer[0]) + this.itsCrossDimer3EndWt * crossDimer[1] * (this.itsCrossDimer3EndWt * crossDimer[1]);
        // Clamped to 0.2 below the ceiling, so a demeritScale of 20 gives 19.8.
        if (demerit >= pairDemerit) {
            demerit = pairDemerit - 0.2F;
        }
        TPrimerPair pr = new TPrimerPair();
        pr.setTo(j, m, i, n, demerit, tempNumAmbigs, taOptm, crossDimer[0], crossDimer[1], this.bestMatchLength, this.matchIndex);
        this.pairCandidates[k] = pr;

        if (!this.optimizeTm) {
            this.itsSenseDemeritLim += 1.0F;
            this.itsAntiSenseDemeritLim += 1.0F;

            this.demeritScale -= 1.0F;
        }

        // Returns 1 in this mode, the size set by the first constructor; select stores it as
        // itsNumOutputPairs.
        return this.pairCandidates.length;
    }

    /**
     * Scores pair n from senseOligos[n] and antiSenseOligos[n] with the same terms and caps as
     * selectCandidates, and stores it at pairCandidates[n]. Both lists and pairCandidates are
     * sized from importedPairs, so each index lines up.
     */
    protected int selectImportedPairs() {
        int k = 0;
        int tempNumAmbigs = 0;

        TPrimerPair.setPrimerMinLen(this.itsMinLen);
        float[] crossDimer = {
                0.0F, 0.0F};

        this.demeritScale = 4.0F;
        if (!this.optimizeTm) {
            this.itsSenseDemeritLim -= 1.0F;
            this.itsAntiSenseDemeritLim -= 1.0F;

            this.demeritScale += 1.0F;
        }

        this.demeritScale += this.itsSenseDemeritLim + this.itsAntiSenseDemeritLim;

        float wtTm = 0.999F / this.manualParams.getMaxTmMismatch();
        int maxNonATGCBases = this.manualParams.getMaxAmpliconN();

        this.itsNumOutputPairs = 0;
        TPrimer sp = new TPrimer();
        TPrimer ap = new TPrimer();

        for (int n = 0; n < this.senseOligos.size(); n++) {

            TPrimer pcs = (TPrimer) this.senseOligos.get(n);
            TPrimer pca = (TPrimer) this.antiSenseOligos.get(n);

            int i;
            int j = pcs.iB;
            int m = pcs.iL;
            i = pca.iB;
            int y = pca.iL;
            float pairDemerit = Math.min(this.demeritScale, 99.9F);
            float demerit = this.itsSenseDemerit[j][m] + this.itsAntiSenseDemerit[i][y];

            float tmMismatch = wtTm * (this.itsTm[j][m] - this.itsTm[i][y]);
            demerit += tmMismatch * tmMismatch;
            int ampLen = i + this.itsMinLen + y - j;
            tempNumAmbigs = howManyAmbiguousBasesBetween(j + m, i - 1);
            if (tempNumAmbigs > 0) {
                if (tempNumAmbigs > maxNonATGCBases) {
                    demerit += 99.9F;
                } else {
                    float ambigDemerit = 0.999F * tempNumAmbigs / maxNonATGCBases;
                    demerit += ambigDemerit * ambigDemerit;
                }
            }

            float ta = meltingTemperature(this.itsBaseSeq.substring(j, j + ampLen));

            float taOptm = calcTaOpt(Math.min(this.itsTm[j][m], this.itsTm[i][y]), ta);

            if (!this.optimizeTm) {
                float f1 = this.itsTaWt * (taOptm - this.idealTa);
                if (f1 >= 1.0F) {
                    this.failedHighTaOpt += 1;
                }
                if (f1 <= -1.0F) {
                    this.failedLowTaOpt += 1;
                }
                demerit += f1 * f1;
            }

            crossDimer = calcCrossDimerDG(j, this.itsMinLen + m, i, this.itsMinLen + y);
            demerit = demerit + this.itsCrossDimerIntrWt * crossDimer[0] * (this.itsCrossDimerIntrWt * crossDimer[0]) + this.itsCrossDimer3EndWt * crossDimer[1] * (this.itsCrossDimer3EndWt * crossDimer[1]);
            if (demerit >= pairDemerit) {
                demerit = pairDemerit - 0.2F;
            }
            TPrimerPair pr = new TPrimerPair();
            pr.setTo(j, m, i, y, demerit, tempNumAmbigs, taOptm, crossDimer[0], crossDimer[1], this.bestMatchLength, this.matchIndex);
            this.pairCandidates[n] = pr;
        }

        return this.pairCandidates.length;
    }

    /**
     * Runs the search end to end and returns the error count. doNothing must run first so the
     * search location is set, and the location step must set itsBaseSeq, lengths and positions
     * before the base-class tables are built. A non-zero count from calculateSearchPositions stops
     * the run before any scoring. Exceptions are printed and swallowed, and the count set so far
     * is returned.
     */
    public int runSearch() {
        this.itsNumErrorMsgs = 0;
        try {
            doNothing();
            if (this.manualParams.isImportPrimers()) {
                initFromImportedPairs();
            } else {
                calculateSearchPositions();
            }
            if (this.itsNumErrorMsgs != 0) {
                return this.itsNumErrorMsgs;
            }
            initialize();
            TranslateBaseToNumeric();
            calcCumulativeDHandDS();
            findRuns();
            setAmbiguousBaseArray();
            findAllHairpinsAndDimers();
            if ((scoreSenseOligos()) && (scoreAntiSenseOligos())) {
                select();
            }
            if (this.itsSearchPrgModel.getContinueSearch()) {
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return this.itsNumErrorMsgs;
    }

    /**
     * Copies the search location from the params, replacing the constructor's value of 2.
     */
    protected void doNothing() {
        this.itsOligoSearchLocation = this.manualParams.getSearchLocation();
    }

    /**
     * Sets the working window and ranges from the imported pairs. itsBaseSeq runs from the
     * leftmost sense start to one past the rightmost antisense end, and itsMinLen and itsMaxLen
     * span every primer length on both sides. Pairs (100,20,280,22) and (120,22,300,20), given as
     * iB0,iL0,iB1,iL1, give offset 100, end 321, lengths 20 to 22 and three oligo lengths. An
     * empty list leaves the start at Integer.MAX_VALUE, so substring throws and runSearch catches
     * it.
     */
    protected int initFromImportedPairs() {
        int senseStart = 0;
        int antiSenseStart = 0;
        int antiSenseEnd = 0;
        int leftmostPrimerPos = 2147483647;
        int rightmostPrimerEndPos = 0;
        int maxPrimerLen = 0;
        int minPrimerLen = 2147483647;
        for (int i = 0; i < this.importedPairs.size(); i++) {
            TPrimerPair pr = (TPrimerPair) this.importedPairs.get(i);
            if (leftmostPrimerPos > pr.iB0) {
                leftmostPrimerPos = pr.iB0;
            }
            antiSenseEnd = pr.iB1 + pr.iL1;
            if (rightmostPrimerEndPos < antiSenseEnd) {
                rightmostPrimerEndPos = antiSenseEnd;
            }
            if (minPrimerLen > pr.iL0) {
                minPrimerLen = pr.iL0;
            }
            if (minPrimerLen > pr.iL1) {
                minPrimerLen = pr.iL1;
            }
            if (maxPrimerLen < pr.iL0) {
                maxPrimerLen = pr.iL0;
            }
            if (maxPrimerLen < pr.iL1) {
                maxPrimerLen = pr.iL1;
            }
        }
        rightmostPrimerEndPos += 1;
        this.itsMinLen = minPrimerLen;
        this.itsMaxLen = maxPrimerLen;
        this.itsNumOligoLengths = (Math.abs(maxPrimerLen - minPrimerLen) + 1);
        this.itsSubStringOffset = leftmostPrimerPos;
        this.itsBaseSeq = this.itsOrigSeq.substring(leftmostPrimerPos, Math.min(rightmostPrimerEndPos, this.itsOrigSeq.length()));
        this.itsSeqLen = this.itsBaseSeq.length();

        // Sense positions span 0 to itsSeqLen minus minProductLen minus 1. Antisense positions
        // start at the larger of itsMinLen and minProductLen minus itsMaxLen. Each buffer length
        // is one past its end position.
        this.itsSenseStartPos = 0;
        this.itsSenseEndPos = Math.max(0, this.itsSeqLen - (1 + this.minProductLen));
        this.itsAntiSenseStartPos = Math.max(this.itsMinLen, this.minProductLen - this.itsMaxLen);
        this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen - this.itsMinLen);
        this.itsNumSenseOligos = (1 + this.itsSenseEndPos - this.itsSenseStartPos);
        this.itsNumAntiSenseOligos = (1 + this.itsAntiSenseEndPos - this.itsAntiSenseStartPos);
        this.itsSenseOligoBufLen = (1 + this.itsSenseEndPos);
        this.itsAntiSenseOligoBufLen = (1 + this.itsAntiSenseEndPos);
        return this.itsNumErrorMsgs;
    }

    /**
     * Locates the manual pair: the sense primer's first occurrence, then the antisense primer's
     * reverse complement starting at least one base later. On failure it ends the progress model
     * without its end message, shows the not-found text and returns 1, which stops runSearch. On
     * success each side has exactly one start position, so each oligo set gets one primer.
     */
    protected int calculateSearchPositions() {
        boolean found = false;

        // The antisense primer is looked for as its reverse complement after the sense primer.
        String afterRevComp = SequenceUtils.reverseComplement(this.primerSequences[1]);
        int pside = 0;
        int aside = 0;
        pside = this.itsOrigSeq.indexOf(this.primerSequences[0]);
        if (pside != -1) {
            aside = this.itsOrigSeq.indexOf(afterRevComp, pside + 1);
            if (aside != -1) {
                found = true;
            }
        }
        if (!found) {
            this.itsSearchPrgModel.setShowEndMsg(false);
            this.itsSearchPrgModel.setDone();
            MessageDialog.updateMessage(PrimerBundle.getValue("PAIR_NOT_FOUND"));
            this.itsNumErrorMsgs = 1;
            return this.itsNumErrorMsgs;
        }
        // Lengths become itsMinLen plus an offset, with the difference going to the longer primer.
        // Equal lengths match neither branch, so the offsets keep their prior values, which are 0
        // on a fresh object.
        this.itsMinLen = Math.min(this.primerSequences[0].length(), this.primerSequences[1].length());
        this.itsMaxLen = Math.max(this.primerSequences[0].length(), this.primerSequences[1].length());
        int diff = Math.abs(this.primerSequences[0].length() - this.primerSequences[1].length());
        if (this.primerSequences[0].length() > this.primerSequences[1].length()) {
            this.senseOffset = diff;
            this.antiSenseOffset = 0;
        }
        if (this.primerSequences[0].length() < this.primerSequences[1].length()) {
            this.senseOffset = 0;
            this.antiSenseOffset = diff;
        }
        this.itsNumOligoLengths = (diff + 1);
        this.itsSubStringOffset = pside;
        // The window runs from the sense start to the antisense end, clipped to the sequence.
        this.itsBaseSeq = this.itsOrigSeq.substring(pside, Math.min(aside + this.itsMaxLen + this.antiSenseOffset, this.itsOrigSeq.length()));

        this.itsSenseStartPos = 0;
        this.itsSenseEndPos = 0;
        // Antisense start and end collapse to the single found position, relative to pside.
        this.itsAntiSenseStartPos = (this.itsAntiSenseEndPos = aside - pside);
        this.itsSeqLen = this.itsBaseSeq.length();
        this.itsNumSenseOligos = (1 + this.itsSenseEndPos - this.itsSenseStartPos);
        this.itsNumAntiSenseOligos = (1 + this.itsAntiSenseEndPos - this.itsAntiSenseStartPos);
        this.itsSenseOligoBufLen = (1 + this.itsSenseEndPos);
        this.itsAntiSenseOligoBufLen = (1 + this.itsAntiSenseEndPos);
        // Product length becomes the actual amplicon: antisense start plus antisense length. For
        // pside 50, aside 230 and a 20-base antisense primer this is 180 + 20 = 200, and min, max
        // and optimal all become 200.
        this.minProductLen = (this.itsAntiSenseStartPos + (this.itsMinLen + this.antiSenseOffset) - this.itsSenseStartPos);
        this.maxProductLen = this.minProductLen;
        this.optimalProdLen = this.minProductLen;
        return this.itsNumErrorMsgs;
    }

    /**
     * Dispatches on the import flag; both branches set itsNumOutputPairs to the size of
     * pairCandidates.
     */
    protected boolean select() {
        if (!this.manualParams.isImportPrimers()) {
            this.itsNumOutputPairs = selectCandidates();
        } else {
            this.itsNumOutputPairs = selectImportedPairs();
        }
        return true;
    }
}
