/*
 * Precomputes, for each window start offset and extra length, whether an oligo window covers any
 * position in the homology set built by SequenceUtils.collectHomologyRegions, so isAvoided is a
 * single array lookup. When that set is empty, the matrix is never built and hasHomology is false.
 * The avoid-region classes then substitute a NoRegionMask instead of calling isAvoided.
 */
package com.braderen.common.oligo.control;

import com.braderen.common.general.utility.SequenceUtils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * masks the blocked oligos avoiding homology regions.
 *
 */
public class HomologyRegionMask extends NoRegionMask {
    private boolean homologyFound = false;
    protected boolean[][] homologyMatrix;

    /**
     * Constructor for HomologyRegionMask.
     *
     * @param regions
     * @param seqPos
     * @param seqLength
     * @param numberOfOligos
     * @param oligoLength
     */
    public HomologyRegionMask(List regions, int seqPos, int seqLength, int numberOfOligos, int oligoLength) {
        // the first two position arguments are passed in swapped order
        computeHomologyMatrix(regions, seqLength, seqPos, numberOfOligos, oligoLength);
    }

    private void computeHomologyMatrix(List regions, int seqPos, int seqLength, int numberOfOligos, int oligoLength) {
        // creates homology allele set
        Set alleleSet = SequenceUtils.collectHomologyRegions(regions);
        if (alleleSet.isEmpty()) {
            homologyFound = false;
            return;
        }
        homologyFound = true;

        TreeSet seqPositions = new TreeSet();
        Set overlappingAlleles = new TreeSet();
        // Positions are 1-based past seqPos: with seqPos 100, the set starts at 101.
        for (int i = 0; i < seqLength; i++)
            seqPositions.add(new Integer(i + 1 + seqPos));

        homologyMatrix = new boolean[seqLength][numberOfOligos];
        for (int i = 0; i < seqLength; i++)
            for (int j = 0; j < numberOfOligos; j++) {
                // Row i is the start offset and column j lengthens the window. subSet excludes its
                // upper bound, so with seqPos 100, oligoLength 20, i 0 and j 2 the window is 101
                // to 122.
                overlappingAlleles = seqPositions.subSet(new Integer(seqPos + i + 1), new Integer(seqPos + i
                        + oligoLength + j + 1));
                overlappingAlleles.retainAll(alleleSet);
                if (overlappingAlleles.size() > 0)
                    homologyMatrix[i][j] = true;
            }
    }

    public boolean isAvoided(int oligoFrom, int oligoTo) {
        return homologyMatrix[oligoFrom][oligoTo];
    }

    public boolean[][] getHomologyMatrix() {
        return homologyMatrix;
    }

    public boolean hasHomology() {
        return homologyFound;
    }

}
