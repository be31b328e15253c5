/*
 * Picks one primer pair from each of several candidate sets so that no two chosen pairs form a
 * strong cross dimer. The constructor stores the sets and two thresholds. search then fills a
 * dimer matrix for every pair of sets, using 20% of the progress model's maximum, and walks
 * ComboGenerator's index combinations with the remaining 80%. It keeps the valid combination whose
 * worst dimer dG is highest. getResult stays null until search has found a valid combination.
 */
package com.braderen.common.oligo.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.utility.ComboGenerator;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.primer.data.PrimerMulxData;
import com.braderen.common.primer.data.PrimerPair;

public class PrimerMulxSearch {
    private PairMatrix regionChecker;
    protected PrimerPair[][] primerPairSets;
    protected OligoAnalysis oligoAnalysis;
    protected float secondaryDgThreshold;
    protected float primaryDgThreshold;
    private int[] currentCombination = null;
    private int[] bestCombination = null;
    /**
     * Most negative pair dG of the last combination checked; isCombinationValid writes it and
     * search reads it right after.
     */
    private float minDgSoFar = 0.0F;
    /**
     * A valid combination becomes best only if its worst dG exceeds this value, which starts at
     * -100.
     */
    private float bestDg = -100.0F;
    private ComboGenerator combinationIterator;
    private PrimerMulxData result = null;
    private int lastPercent = 0;
    private SearchProgressModel progressModel;

    public PrimerMulxSearch(PrimerPair[][] primersToVerify, OligoAnalysis oa, float[] dGValues, SearchProgressModel sp) {
        this.primerPairSets = primersToVerify;
        this.oligoAnalysis = oa;
        this.progressModel = sp;
        // Thresholds are stored negated: dGValues {6, 9} become -6 and -9.
        this.primaryDgThreshold = -dGValues[0];
        this.secondaryDgThreshold = -dGValues[1];
    }

    public void search() {
        if (this.progressModel.getContinueSearch()) {
            this.buildDimerMatrices();
            int nofPairSets = this.primerPairSets.length;
            int[] sizes = new int[nofPairSets];

            int storedAdvance;
            for (storedAdvance = 0; storedAdvance < nofPairSets; ++storedAdvance)
                sizes[storedAdvance] = this.primerPairSets[storedAdvance].length;

            this.combinationIterator = new ComboGenerator(sizes);
            int solutionsFound = 0;
            storedAdvance = -1;
            int[] realPrimerPos = new int[nofPairSets];
            this.currentCombination = new int[nofPairSets];
            this.bestCombination = new int[nofPairSets];
            // Сколько всего от прогресса висит на консольном поиске
            int maxProgressConsoleSearch = progressModel.getMaxValue() * 80 / 100;
            while (this.combinationIterator.advance() && this.progressModel.getContinueSearch()) {
                // Общее количество прочитанных нами вариантов превратим в проценты
                int actualProgr = (int) (combinationIterator.steps * 100L / combinationIterator.total);
                // проценты превратим в шаги
                int p = (actualProgr - this.lastPercent) * maxProgressConsoleSearch / 100;
                // Only the growth in whole percent since the last step is reported: with a maximum
                // of 1000, 800 units belong here, so moving from 10% to 12% adds 2 * 800 / 100 =
                // 16.
                this.progressModel.updateCurrentValue(p);
                lastPercent = actualProgr;
                int[] selectedPairIndices = this.combinationIterator.getCurrent();

                // Copies the generator's indices in reverse, so position i takes the entry at
                // nofPairSets - i - 1.
                for (int i = 0; i < nofPairSets; ++i)
                    this.currentCombination[i] = selectedPairIndices[nofPairSets - i - 1];

                // Once a valid combination exists, the scan ends at the first combination whose
                // getAdvanceCount differs from the count stored at the latest valid one.
                if (solutionsFound > 0 && storedAdvance != this.combinationIterator.getAdvanceCount())
                    break;

                if (this.isCombinationValid(this.currentCombination)) {
                    storedAdvance = this.combinationIterator.getAdvanceCount();
                    ++solutionsFound;
                    // The strict comparison keeps the earlier combination on ties. The copy is
                    // needed because currentCombination is overwritten on the next step.
                    if (this.minDgSoFar > this.bestDg) {
                        this.bestDg = this.minDgSoFar;
                        System.arraycopy(this.currentCombination, 0, this.bestCombination, 0, this.currentCombination.length);
                    }
                }
            }

            if (solutionsFound > 0)
                this.result = new PrimerMulxData(this.bestCombination, this.bestDg);

        }
    }

    /**
     * Fills pairMatrices only above the diagonal (i < j), which matches the i < j order
     * isCombinationValid uses through PairMatrix. Each cell holds the most negative dimer dG
     * between pair x of set i and pair y of set j. Progress advances by an equal share once per
     * outer set.
     */
    private void buildDimerMatrices() {
        // Сколько всего от прогресса висит на создание матрицы на основе бикомбинаций комплементарности праймеров
        int maxProgressToBuildMatrix = progressModel.getMaxValue() * 20 / 100;
        int p = maxProgressToBuildMatrix / (primerPairSets.length - 1);
        int primerPairIndex = 0;
        DimerMatrix[][] pairMatrices = new DimerMatrix[this.primerPairSets.length][this.primerPairSets.length];

        for (int i = 0; i < this.primerPairSets.length - 1; ++i) {
            for (int j = i + 1; j < this.primerPairSets.length; ++j) {
                float[][] dgValues = new float[this.primerPairSets[i].length][this.primerPairSets[j].length];

                for (int x = 0; x < this.primerPairSets[i].length; ++x) {
                    for (int y = 0; y < this.primerPairSets[j].length; ++y) {
                        PrimerPair pair1 = this.primerPairSets[i][x];
                        PrimerPair pair2 = this.primerPairSets[j][y];
                        dgValues[x][y] = this.minDimerDg(pair1, pair2);
                        ++primerPairIndex;
                    }
                }
                pairMatrices[i][j] = new DimerMatrix(dgValues);
            }
            this.progressModel.updateCurrentValue(p);
        }
        this.regionChecker = new PairMatrix(pairMatrices);
    }

    /**
     * Tests all four strand pairings (sense/sense, sense/antisense, antisense/sense,
     * antisense/antisense), taking the lower of the internal and 3'-end dG from each, and returns
     * the lowest. Starting at 0 means positive values never count: results -3.2, -7.1, 0.5 and
     * -1.0 give -7.1.
     */
    private float minDimerDg(PrimerPair pair1, PrimerPair pair2) {
        float dg = 0.0F;
        BondsDGInfo h = this.oligoAnalysis.calcCDimersAndBonds(
                new StringBuffer(pair1.getSensePrimer().getBases()),
                new StringBuffer(pair2.getSensePrimer().getBases()));
        float minDg = Math.min(h.itsDgValueInternal, h.itsDgValue3End);

        if (minDg < dg)
            dg = minDg;

        h = this.oligoAnalysis.calcCDimersAndBonds(
                new StringBuffer(pair1.getSensePrimer().getBases()),
                new StringBuffer(pair2.getAntiSensePrimer().getBases()));
        minDg = Math.min(h.itsDgValueInternal, h.itsDgValue3End);

        if (minDg < dg)
            dg = minDg;

        h = this.oligoAnalysis.calcCDimersAndBonds(
                new StringBuffer(pair1.getAntiSensePrimer().getBases()),
                new StringBuffer(pair2.getSensePrimer().getBases()));
        minDg = Math.min(h.itsDgValueInternal, h.itsDgValue3End);

        if (minDg < dg)
            dg = minDg;

        h = this.oligoAnalysis.calcCDimersAndBonds(
                new StringBuffer(pair1.getAntiSensePrimer().getBases()),
                new StringBuffer(pair2.getAntiSensePrimer().getBases()));
        minDg = Math.min(h.itsDgValueInternal, h.itsDgValue3End);

        if (minDg < dg)
            dg = minDg;

        return dg;
    }

    /**
     * Checks every pair without stopping early, so minDgSoFar holds the worst dG of the whole
     * combination even when it is invalid. A pair fails when its dG is below the higher threshold:
     * with -6 and -9, a pair at -7 fails and one at -5 passes.
     */
    private boolean isCombinationValid(int[] currentCombination) {
        this.minDgSoFar = 0.0F;
        boolean isValid = true;

        for (int i = 0; i < currentCombination.length - 1; ++i) {
            for (int j = i + 1; j < currentCombination.length; ++j) {
                float dgValue = this.regionChecker.valueAt(i, j, currentCombination[i], currentCombination[j]);
                if (dgValue < this.minDgSoFar)
                    this.minDgSoFar = dgValue;
                if (dgValue < Math.max(this.secondaryDgThreshold, this.primaryDgThreshold))
                    isValid = false;
            }
        }
        return isValid;
    }

    public PrimerMulxData getResult() {
        return this.result;
    }
}
