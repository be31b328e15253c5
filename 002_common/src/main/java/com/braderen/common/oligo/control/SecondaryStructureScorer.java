/*
 * Scores an oligo placement from the loop codes built from the template's base pairs, plus a
 * penalty for nearby positions carrying the top code. With no base pairs the scorer is disabled,
 * loopCodes stays null, and computeScore and averageCode return 0.
 */
package com.braderen.common.oligo.control;

import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.List;

public class SecondaryStructureScorer {
    private static final int MAX_GAP = 10;
    private static final int MAX_SCORE = 10;
    protected byte[] loopCodes;
    private int tailLength;
    boolean enabled = true;

    public SecondaryStructureScorer(TemplateStruct templateStructure, int tailLength) {
        this.tailLength = tailLength;
        List bondsList = templateStructure.getBasePairsList();

        if ((bondsList == null) || (bondsList.isEmpty()))
            enabled = false;

        if (enabled)
            loopCodes = TemplateStruct.createLoopsArray(templateStructure.getRangeTo() - templateStructure.getRangeFrom() + 1, bondsList);
    }

    public float computeScore(int startPos, int oligoLength, boolean fw_bw) {
        if (!enabled) return 0;
        int sum = 0;
        // The window covers the oligo and its tail, and hitting the top code anywhere in it
        // returns 1 at once. Otherwise the mean code is scaled by 10 and squared: length 18, tail
        // 2 and sum 40 give (40 / 200)^2 = 0.04.
        for (int i = startPos; i < startPos + oligoLength + tailLength; i++) {
            if (loopCodes[i] == MAX_SCORE)
                return 1;
            sum += loopCodes[i];
        }
        return (float)Math.pow((((float) sum) / (MAX_SCORE * (oligoLength + tailLength))), 2) + gapPenalty(startPos, oligoLength, fw_bw);
    }

    /**
     * Searches up to MAX_GAP positions for the top code: past the window end when fw_bw is true,
     * before its start otherwise. The penalty ((10 - gap) / 10)^2 is 1 when that position is
     * adjacent, 0.49 at distance 3, and 0 when none is found.
     */
    private float gapPenalty(int startPos, int length, boolean fw_bw) {
        int gap = MAX_GAP;

        if (fw_bw) {
            int next_start = startPos + length + tailLength;
            int end = Math.min(next_start + MAX_GAP, loopCodes.length);
            for (int i = next_start; i < end; i++) {
                if (loopCodes[i] == MAX_SCORE) {
                    gap = i - next_start;
                    break;
                }
            }
        } else {
            int prevEnd = startPos - 1;
            int start = Math.max(prevEnd - MAX_GAP, 0);
            for (int i = prevEnd; i > start; i--) {
                if (loopCodes[i] == MAX_SCORE) {
                    gap = prevEnd - i;
                    break;
                }
            }
        }
        float var = ((float) (MAX_GAP - gap)) / MAX_GAP;
        return var * var;
    }


    public float averageCode(int from, int to) {
        int len = to - from;
        if (!enabled) return 0;
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += loopCodes[i];
        }
        return (float)Math.pow((((float) sum) / (MAX_SCORE * len)), 1);
    }

    private void dumpLoops() {
        for (int i = 0; i < loopCodes.length; i++) {
            System.out.println(i + "  " + loopCodes[i]);
        }
    }
}
