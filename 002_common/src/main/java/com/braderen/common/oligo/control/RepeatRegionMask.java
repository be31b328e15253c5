/*
 * Uses the homology mask's scheme for repeat positions from SequenceUtils.collectRepeatRegions: a
 * table indexed by window start offset and extra length, true where the window holds a repeat.
 * When hasRepeats is false, repeatMatrix stays null, so isAvoided must not be used then.
 */
package com.braderen.common.oligo.control;

import com.braderen.common.general.utility.SequenceUtils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class RepeatRegionMask extends NoRegionMask {
    private boolean repeatsFound = false;
    protected boolean[][] repeatMatrix;

    public RepeatRegionMask(List regions, int seqPos, int seqLength, int numberOfOligos, int oligoLength) {
        // the first two position arguments are passed in swapped order
        computeRepeatMatrix(regions, seqLength, seqPos, numberOfOligos, oligoLength);
    }

    private void computeRepeatMatrix(List regions, int seqPos, int seqLength, int numberOfOligos, int oligoLength) {
        // creates repeat allele set
        Set alleleSet = SequenceUtils.collectRepeatRegions(regions);
        // An empty repeat set ends here with no matrix; CombinedAvoidRegions then swaps in a
        // NoRegionMask.
        if (alleleSet.isEmpty()) {
            repeatsFound = false;
            return;
        }
        repeatsFound = true;

        TreeSet seqPositions = new TreeSet();
        Set overlappingAlleles = new TreeSet();
        for (int i = 0; i < seqLength; i++)
            seqPositions.add(new Integer(i + 1 + seqPos));

        repeatMatrix = new boolean[seqLength][numberOfOligos];
        for (int i = 0; i < seqLength; i++)
            for (int j = 0; j < numberOfOligos; j++) {
                // The window for row i and column j covers oligoLength + j positions starting at
                // seqPos + i + 1. A cell is true if any of those positions is a repeat position.
                overlappingAlleles = seqPositions.subSet(new Integer(seqPos + i + 1), new Integer(seqPos + i
                        + oligoLength + j + 1));
                overlappingAlleles.retainAll(alleleSet);
                if (overlappingAlleles.size() > 0)
                    repeatMatrix[i][j] = true;
            }
    }

    public boolean isAvoided(int oligoFrom, int oligoTo) {
        return repeatMatrix[oligoFrom][oligoTo];
    }

    public boolean[][] getRepeatMatrix() {
        return repeatMatrix;
    }

    public boolean hasRepeats() {
        return repeatsFound;
    }
}
