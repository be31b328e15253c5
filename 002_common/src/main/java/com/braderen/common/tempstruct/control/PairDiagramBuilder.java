package com.braderen.common.tempstruct.control;

import com.braderen.common.tempstruct.data.BondedBasePair;
import com.braderen.common.tempstruct.data.Loop;

import java.util.ArrayList;
import java.util.List;

/**
 * <BR>
 * Creates a text pair diagram representation for a secondary structure.
 * <BR><BR>
 * Call buildText() on a constructed instance to get the diagram.<BR>
 * Use toString() on the returned buffer to get text to write to a file<BR>
 *
 */
public class PairDiagramBuilder {

    //Characters specific to the display
    private final char SPACE = ' ';
    private final char GAP = '-';
    private final char CLOSE_BRACKET = '}';
    private final char PAIR_MARK = '|';

    //Position indices for the Pair locations
    private final int FIRST_VALUE = 0;
    private final int SECOND_VALUE = 1;

    //ZERO and ONE are constant values
    private final int ZERO_VALUE = 0;
    private final int ONE_VALUE = 1;

    //The String used to denote a break in the printed display
    private final String BREAK_MARK = "\\";

    //Interval between position labels
    private final int LINE_WIDTH = 10;

    //Other data fields
    private StringBuffer sequence = new StringBuffer(" ");
    private List loops = new ArrayList();
    /**
     * One entry per sequence index, including the padding at index 0.
     */
    private byte[] loopDepth;
    private List pairGroups = new ArrayList();
    private StringBuffer output = new StringBuffer();
    /**
     * Added only to printed label numbers, never to indexing.
     */
    private int offset;
    /**
     * The last label written on each label row, used by appendMarker to cancel that label's extra
     * width; cleared after every row.
     */
    private String lastFivePrimeLabel = "";
    private String lastThreePrimeLabel = "";

    /**
     * Standard constructor, all values required
     *
     * @param text Sequence
     * @param pairs List of BondedBasePair
     * @param loops List of Loop
     * @param offset Offset for the position of the first base with respect to the original sequence
     */
    public PairDiagramBuilder(String text, List pairs, List loops, int offset) {

        // The leading space already in sequence makes base positions 1-based: the first character
        // of text sits at index 1 and index 0 is padding.
        sequence.append(text);
        // normalizeLoops reads sequence.length(), so the text must be appended first, and
        // loopDepth must be computed after the loops are normalized.
        this.loops = normalizeLoops(loops);
        // The pair list must be non-empty and ordered, since only neighbouring pairs are compared
        // when grouping.
        this.pairGroups = groupByProximity(pairs);
        this.offset = offset;

        computeLoopDepth();

    }

    private void computeLoopDepth() {

        // Every loop bound must lie in 0..length-1, or the depth count goes out of range.
        loopDepth = new byte[sequence.length()];

        for (int i = 0; i < loops.size(); i++) {

            Loop loop = (Loop) loops.get(i);

            int startPosition = loop.getStartPosition();
            int endPosition = loop.getEndPosition();

            for (int position = startPosition; position <= endPosition; position++) {

                // Depth counts how many loops cover a position; in the sample, 260 lies in
                // (171,310), (218,281) and (254,274), so its depth is 3.
                loopDepth[position]++;

            }

        }

    }

    /**
     * Get Base at Position
     *
     * @param index Position
     *
     * @return Base
     *
     * @throws Exception thrown if out of range
     */
    private char baseAt(int index) throws Exception {

        char result;

        // charAt throws for an index outside 0..length-1; index 0 yields the padding space.
        result = ((Character) sequence.charAt(index)).charValue();

        return result;

    }

    /**
     * build Text Method
     *
     * @return StringBuffer with final results
     *
     * @throws Exception Catch-all for various errors
     */
    public StringBuffer buildText()
            throws Exception {

        String left = "";
        String right = "";

        boolean needWarning;

        int lastSpacePos = -1;
        int lastBotPos = 0;

        // Holds the indent for each nesting depth, so depths must stay below 10; -1 means not yet
        // set.
        int lastLoops[] = new int[10];

        for (int j = 0; j < lastLoops.length; j++) {

            lastLoops[j] = -1;

        }

        //Create the output for each row (i.e. group)
        for (int outer = 0; outer < pairGroups.size(); outer++) {

            //reset tracing boolean
            needWarning = false;

            //Get the loop boundaries
            Loop loop = (Loop) loops.get(outer);
            // Row outer is drawn inside loop outer, so there must be at least as many loops as
            // pair groups.
            int start = loop.getStartPosition();
            int end = loop.getEndPosition();
            // Only positions at exactly this depth are drawn in this row; deeper positions belong
            // to nested loops and appear in their own rows.
            byte loopLevel = this.loopDepth[start];

            //Stringbuffer initialization
            StringBuffer topLabelBuffer = new StringBuffer();
            StringBuffer topBuffer = new StringBuffer();
            StringBuffer bottomBuffer = new StringBuffer();
            StringBuffer spacingBuffer = new StringBuffer();
            StringBuffer bottomLabelBuffer = new StringBuffer();

            //Indent each StringBuffer by the previous break position, or by the indent stored for this loop level
            int maxLoop = lastSpacePos;
            // When the previous row had no break mark (-1) or had it at column 0, the indent
            // stored for this depth is used instead; -1 there means no indent.
            if (maxLoop < 1) {

                maxLoop = lastLoops[loopLevel];

            }

            // Appends maxLoop+1 spaces, so content starts one column right of the break mark; a
            // mark at index 7 gives 8 spaces.
            for (int ii = 0; ii <= maxLoop; ii++) {

                topLabelBuffer.append(SPACE);
                topBuffer.append(SPACE);
                bottomBuffer.append(SPACE);
                spacingBuffer.append(SPACE);
                bottomLabelBuffer.append(SPACE);

            }

            //Process the CE positions. Initialize first pair
            int base5 = -1;
            int base3 = -1;
            int count = 0;

            //Get the first base pair in the group
            BondedBasePair ceBond = (BondedBasePair) ((List) pairGroups.get(outer)).get(count);
            // previousPairing5/3 hold the next pair expected, not the last one drawn.
            int previousPairing5 = ceBond.get5PrimeBasePos();
            int previousPairing3 = ceBond.get3PrimeBasePos();
            count++;

            // Walks inward from both loop ends until they cross.
            while (end - start >= 0) {

                left = "";
                right = "";

                //Positions at the start of this step, used for the labels
                int fivePrimePos = start;
                int threePrimePos = end;

                //If the position has matched the expected base pair
                if ((previousPairing5 == start) && (previousPairing3 == end)) {

                    //Check if the bases is a loop (i.e. the level matches the loop's)
                    if ((this.loopDepth[start] == loopLevel) && (this.loopDepth[end] == loopLevel)) {

                        left = baseAt(start) + "";
                        topBuffer.append(left);
                        right = baseAt(end) + "";
                        bottomBuffer.append(right);
                        spacingBuffer.append(PAIR_MARK);

                    }

                    //Advance to next base pair assuming there is another one
                    //Otherwise, append the last position to the bottom label buffer
                    start++;
                    end--;
                    // Reading past the end of the group throws; that is how the walk ends after
                    // the last pair. Only the bottom label is added then, and the span still
                    // between start and end is drawn by the leftover code below.
                    try {

                        BondedBasePair nextBond = (BondedBasePair) ((List) pairGroups.get(outer)).get(count);
                        previousPairing5 = nextBond.get5PrimeBasePos();
                        previousPairing3 = nextBond.get3PrimeBasePos();
                        count++;

                    } catch (Exception e) {

                        bottomLabelBuffer = appendMarker(bottomLabelBuffer, bottomBuffer, threePrimePos, false);
                        break;

                    }

                } //The position is not a CE pair match
                else {

                    //adjust cursor left and right
                    int outer5Char = SPACE;
                    int outer3Char = SPACE;
                    //because always adding regardless of CE pairing, reduce positions...
                    char next5;
                    char next3;

                    // Each side advances only up to the expected pair's position, then pads with
                    // GAP so both strands stay column-aligned while the other side catches up.
                    if (start < previousPairing5) {

                        next5 = baseAt(start++);

                    } else {

                        next5 = GAP;

                    }

                    if (end > previousPairing3) {

                        next3 = baseAt(end--);

                    } else {

                        next3 = GAP;

                    }

                    // if in a loop, then append to both lines
                    if ((this.loopDepth[start] == loopLevel) && (this.loopDepth[end] == loopLevel)) {

                        left = next5 + "";
                        topBuffer.append(left);
                        right = next3 + "";
                        bottomBuffer.append(right);
                        spacingBuffer.append(' ');

                    } //Add at the top if the 5' base is in a loop
                    else if (this.loopDepth[start] == loopLevel) {

                        // The first time in a row that only the 5' side stays at this depth, '-'
                        // goes on top and the break mark on the bottom. That mark's column later
                        // sets the next row's indent.
                        if (!needWarning) {

                            topBuffer.append("-");
                            needWarning = true;
                            topLabelBuffer.append(' ');
                            bottomBuffer.append(BREAK_MARK);
                            spacingBuffer.append(' ');

                        }

                        left = next5 + "";
                        right = GAP + "";
                        // right is always GAP here, so a column is skipped when both strands would
                        // show a gap.
                        if (right.equals("-") && left.equals("-")) {

                            continue;

                        }

                        topBuffer.append(left);
                        bottomBuffer.append(right);
                        spacingBuffer.append(SPACE);

                    }

                }

                // Labels are added only for columns that received a base, which keeps the label
                // rows aligned. The positions used are those from before this step advanced.
                if (!left.equals("")) {

                    topLabelBuffer = appendMarker(topLabelBuffer, topBuffer, fivePrimePos, true);

                }

                if (!left.equals("")) {

                    bottomLabelBuffer = appendMarker(bottomLabelBuffer, bottomBuffer, threePrimePos, false);

                }

            }

            //At this point, start and end are "faded out" to the loopLevel so the middle chars can be written
            List offsetPositionArrayList = new java.util.ArrayList();
            int rowEnd = -1;

            //Write out a leftover loop
            for (int i = start; i <= end; i++) {

                if (this.loopDepth[i] == loopLevel) {

                    offsetPositionArrayList.add(i + "");

                } else if (rowEnd == -1) {

                    offsetPositionArrayList.add("-1");

                }

            }

            //write out the base pairs and the remaining Gaps
            int offsetPositionWidth = offsetPositionArrayList.size();
            if (offsetPositionWidth != 0) {

                // The list is folded from both ends, pairing entry j with entry j from the end.
                // For example, [5,6,7,8] gives columns (5,8) and (6,7), then '}'.
                if (offsetPositionWidth % 2 == 0) {

                    //If the pair array is of even length, the algorithm assumes this is a purely double stranded region
                    for (int j = 0; j < offsetPositionWidth / 2; j++) {

                        int frst = Integer.parseInt(offsetPositionArrayList.get(j).toString());
                        int scnd = Integer.parseInt(offsetPositionArrayList.get(offsetPositionWidth - 1 - j).toString());

                        if ((frst == -1) || (scnd == -1)) {

                            // The break mark is drawn at most once per row; when the 5' slot is
                            // missing, '-' and '\' swap rows.
                            if (!needWarning) {

                                needWarning = true;
                                left = '-' + "";
                                topLabelBuffer.append(' ');
                                right = '\\' + "";
                                spacingBuffer.append(' ');
                                if (frst == -1) {

                                    String temp = right;
                                    right = left;
                                    left = temp;

                                }

                                topBuffer.append(left);
                                bottomBuffer.append(right);

                            }

                        } else {

                            left = baseAt(frst) + "";
                            topBuffer.append(left);
                            right = baseAt(scnd) + "";
                            bottomBuffer.append(right);
                            spacingBuffer.append(' ');

                            if (!left.equals("")) {

                                topLabelBuffer = appendMarker(topLabelBuffer, topBuffer, frst, true);

                            }

                            if (!left.equals("")) {

                                bottomLabelBuffer = appendMarker(bottomLabelBuffer, bottomBuffer, scnd, false);

                            }

                        }

                    }

                    //Mark the end of the loop
                    spacingBuffer.append(CLOSE_BRACKET);

                } //Due to algorithm properties, an odd number of pairs indicates a loop condition
                else {

                    // The same folding applies, but the middle entry, such as 6 in [5,6,7], goes
                    // on the centre row between the strands.
                    int j;
                    for (j = 0; j < offsetPositionWidth / 2; j++) {

                        int first = Integer.parseInt(offsetPositionArrayList.get(j).toString());
                        int second = Integer.parseInt(offsetPositionArrayList.get(offsetPositionWidth - 1 - j).toString());

                        // A slot pair with both entries -1 adds no column.
                        if ((first != -1) || (second != -1)) {

                            if ((first != -1) && (second != -1)) {

                                left = baseAt(first) + "";
                                topBuffer.append(left);
                                right = baseAt(second) + "";
                                bottomBuffer.append(right);
                                spacingBuffer.append(' ');

                            } else if (!needWarning) {

                                needWarning = true;
                                topLabelBuffer.append(' ');
                                spacingBuffer.append(' ');
                                String temp = "\\";
                                if (first == -1) {

                                    right = baseAt(second) + "";
                                    left = temp;

                                } else {

                                    left = baseAt(first) + "";
                                    right = temp;

                                }

                                topBuffer.append(left);
                                bottomBuffer.append(right);

                            } else {

                                if (first == -1) {

                                    left = '-' + "";

                                } else {

                                    left = baseAt(first) + "";

                                }

                                if (second == -1) {

                                    right = '-' + "";

                                } else {

                                    right = baseAt(second) + "";

                                }

                                topBuffer.append(left);
                                bottomBuffer.append(right);
                                spacingBuffer.append(' ');

                            }

                            if (!left.equals("")) {

                                topLabelBuffer = appendMarker(topLabelBuffer, topBuffer, first, true);

                            }

                            if (!left.equals("")) {

                                bottomLabelBuffer = appendMarker(bottomLabelBuffer, bottomBuffer, second, false);

                            }

                        }

                    }

                    //the middle character
                    int middle = Integer.parseInt(offsetPositionArrayList.get(j).toString());
                    if (middle != -1) {

                        spacingBuffer.append(baseAt(middle));

                    } else {

                        spacingBuffer.append(CLOSE_BRACKET);

                    }

                }

            }

            //append the finished line to the final buffer
            appendRows(topLabelBuffer, topBuffer, spacingBuffer, bottomBuffer, bottomLabelBuffer);
            // Cleared so that the label-width correction in appendMarker does not reach into the
            // next row.
            lastFivePrimeLabel = "";
            lastThreePrimeLabel = "";

            //Store the indent for this loop level if it has not been set yet
            if (lastLoops[loopLevel] == -1) {

                lastLoops[loopLevel] = lastSpacePos;

            }

            //Find the constraint (if any) for the next string buffer box
            lastSpacePos = bottomBuffer.toString().indexOf(BREAK_MARK);
            if (lastSpacePos == -1) {

                lastSpacePos = topBuffer.toString().indexOf(BREAK_MARK);

            }

        }

        return output;

    }//buildText()

    /**
     * Append numeric labels every 10 positions
     *
     * @param labelBuffer Buffer containing position labels
     * @param buffer Buffer containing sequence
     * @param pos Position of the base
     * @param toptop Flag to use 5' end
     *
     * @return StringBuffer with numbers appended to it
     */
    private StringBuffer appendMarker(StringBuffer labelBuffer, StringBuffer buffer, int pos, boolean toptop) {

        // offset shifts only the printed number; pos is not used for indexing.
        pos += offset;

        //append labels
        String label = "";
        // Labels appear only where the offset position is a multiple of 10; every other column
        // gets one space.
        if (pos % LINE_WIDTH == 0) {

            int lLength = -1;
            String oldLabel = "";

            if (toptop) {

                // A label of n characters is n-1 characters wider than its column, and that excess
                // is deleted from the end of the row before the next label. "10" leaves one extra
                // character, which is removed before "20"; single-character labels remove nothing.
                lLength = lastFivePrimeLabel.length() - 1;
                label = pos + "";
                // When the column just written holds a gap, the label is blanked so no number
                // appears under a missing base.
                if (buffer.charAt(buffer.length() - 1) == GAP) {

                    label = " ";

                }

                lastFivePrimeLabel = label;
                if ((labelBuffer.length() >= lLength) && (lLength > 0)) {

                    labelBuffer.delete(labelBuffer.length() - lLength, labelBuffer.length());

                }

            } else {

                lLength = lastThreePrimeLabel.length() - 1;
                label = pos + "";
                // The bottom buffer can be empty here, hence the length check.
                if ((buffer.length() == 0) || (buffer.charAt(buffer.length() - 1) == GAP)) {

                    label = " ";

                }

                lastThreePrimeLabel = label;
                if ((labelBuffer.length() >= lLength) && (lLength > 0)) {

                    labelBuffer.delete(labelBuffer.length() - lLength, labelBuffer.length());

                }

            }

            labelBuffer.append(label);

        } else {

            labelBuffer.append(SPACE);

        }

        return labelBuffer;

    }

    /**
     * Normalize loops
     *
     * @param currentArrayList ArrayList containing Loop objects
     *
     * @return List containing Loop objects with adjusted boundaries
     */
    private List normalizeLoops(List currentArrayList) {

        List normalizedLoopArrayList = new ArrayList();

        //Last end position seen at each nesting level
        int lookUpArray[] = new int[10];
        for (int j = 0; j < lookUpArray.length; j++) {

            lookUpArray[j] = -1;

        }

        // Level 0 starts at 0, so the first top-level loop is snapped to start at 1, just after
        // the padding index.
        lookUpArray[ZERO_VALUE] = 0;

        //Track the last loop that starts after the previously tracked one ends
        int longest = -1;
        Loop longestLoop = new Loop();

        for (int i = 0; i < currentArrayList.size(); i++) {

            Loop currentLoop = (Loop) currentArrayList.get(i);
            int start = currentLoop.getStartPosition();
            int end = currentLoop.getEndPosition();

            // findLevel also clears every level deeper than the one it returns.
            int level = findLevel(lookUpArray, start);

            //If the constraint does not match the look up table value, then overwrite the loop start value with the end of the loop
            if ((start > lookUpArray[level]) && (lookUpArray[level] != -1)) {

                start = lookUpArray[level] + 1;
                lookUpArray[level] = end;
            } //set the look up table value at that level to be the new end value
            else if (lookUpArray[level] == -1) {

                lookUpArray[level] = end;

            }

            Loop newLoop = new Loop(start, end);
            // Follows the chain of loops that each start at or after the tracked one's end,
            // passing over nested loops; in the sample it ends at (336,375). That last loop is
            // then stretched to the final sequence index. With an empty loop list, longest stays
            // -1 and the get fails.
            if ((longest == -1) || (longestLoop.getEndPosition() <= newLoop.getStartPosition())) {

                longestLoop = newLoop;
                longest = i;

            }

            //Append the revised set of boundaries to the return ArrayList
            normalizedLoopArrayList.add(newLoop);

        }

        //Extend the tracked loop to the end of the sequence
        ((Loop) normalizedLoopArrayList.get(longest)).setEndPosition(sequence.length() - 1);

        return normalizedLoopArrayList;

    }

    /**
     * Sets the constraint level for the next marked space
     *
     * @param lookUpArray look up array containing the last end positions of each level
     * @param start position of input
     *
     * @return int - The first level whose stored end lies before start, or the array length if none does
     */
    private static int findLevel(int[] lookUpArray, int start) {

        // Example: with stored ends [310,-1,...] and start 218, level 1 is returned.
        int level = 0;

        for (level = 0; level < lookUpArray.length; ++level) {

            //If the current position is greater the look up bounded value, it's in a new loop at that level
            if (start > lookUpArray[level]) {

                // A new loop at this level closes every deeper one, so their stored ends no longer
                // apply.
                for (int i = level + 1; i < lookUpArray.length; i++) {

                    //reset higher loops. any level greater than this was unbounded against the previous level
                    lookUpArray[i] = -1;

                }

                break;

            }

        }

        return level;

    }

    /**
     * Group pair nucleotides by proximity
     *
     * @param ceList List of BondedBasePair objects
     *
     * @return ArrayList containing ArrayList objects, which contain groupings for actual rows
     */
    private List groupByProximity(List ceList) {

        // An empty list fails at get(0). Only consecutive pairs are compared, so a run broken once
        // never rejoins.
        List returnGroup = new ArrayList();

        //initialize first row
        BondedBasePair lastPair = (BondedBasePair) ceList.get(0);
        List tempArrayList = new java.util.ArrayList();
        tempArrayList.add(lastPair);

        //test each subsequent proximity of base pairs for close enough spread to consider being on the same row
        for (int counter = 1; counter < ceList.size(); counter++) {

            BondedBasePair currentPair = (BondedBasePair) ceList.get(counter);

            // A pair not in proximity to its predecessor starts a new row.
            if (!BondedBasePair.isInProximity(lastPair, currentPair)) {

                returnGroup.add(tempArrayList);
                tempArrayList = new java.util.ArrayList();

            }

            tempArrayList.add(currentPair);
            lastPair = currentPair;

        }

        returnGroup.add(tempArrayList);

        return returnGroup;

    }

    public static void main(String[] args) {

        List testLoopArrayList = new ArrayList();
        testLoopArrayList.add(new Loop(1, 36));
        testLoopArrayList.add(new Loop(37, 68));
        testLoopArrayList.add(new Loop(69, 115));
        testLoopArrayList.add(new Loop(116, 142));
        testLoopArrayList.add(new Loop(143, 170));
        testLoopArrayList.add(new Loop(171, 310));
        // (218,281) and (254,274) nest inside (171,310), giving depths 2 and 3.
        testLoopArrayList.add(new Loop(218, 281));
        testLoopArrayList.add(new Loop(254, 274));
        testLoopArrayList.add(new Loop(311, 335));
        testLoopArrayList.add(new Loop(336, 375));

        String testText = new String("AAATCAAGATCGAAAGTCAGAGGTTCGAAGACGATCAGATACCGTCGTAGTTCTGACCATAAACGATGCCAACTAGCGATCCGCCGGAGTTGCTTCAATGACTCGGCGGGCAGCTTACGGGAAACCAAAGTTTTTGGGTTCCGGGGGAAGTATGGTTGCAAAGCTGAAACTTAAAGGAATTGACGGAAGGGCACCACCAGGAGTGGAGCCTGCGGCTTAATTTGACTCAACACGGGAAAACTCACCCGGCCCGGACACTGTAAGGATTGACAGATTGAGAGCTCTTTCTTGATTCGGTGGGTGGTGGTGCATGGCCGTTCTTAGTTGGTGGAGCGATTTGTCTGGTTAATTCCGATAACGAACGAGACTCTAGCC");

        List testBasePairs = new ArrayList();
        testBasePairs.add(new BondedBasePair(8, 36));
        testBasePairs.add(new BondedBasePair(9, 35));
        testBasePairs.add(new BondedBasePair(10, 34));
        testBasePairs.add(new BondedBasePair(11, 33));
        testBasePairs.add(new BondedBasePair(12, 32));
        testBasePairs.add(new BondedBasePair(43, 68));
        testBasePairs.add(new BondedBasePair(44, 67));
        testBasePairs.add(new BondedBasePair(45, 66));
        testBasePairs.add(new BondedBasePair(46, 65));
        testBasePairs.add(new BondedBasePair(47, 64));
        testBasePairs.add(new BondedBasePair(48, 63));
        testBasePairs.add(new BondedBasePair(75, 115));
        testBasePairs.add(new BondedBasePair(76, 114));
        testBasePairs.add(new BondedBasePair(77, 113));
        testBasePairs.add(new BondedBasePair(80, 110));
        testBasePairs.add(new BondedBasePair(81, 109));
        testBasePairs.add(new BondedBasePair(82, 108));
        testBasePairs.add(new BondedBasePair(83, 107));
        testBasePairs.add(new BondedBasePair(84, 106));
        testBasePairs.add(new BondedBasePair(85, 105));
        testBasePairs.add(new BondedBasePair(86, 104));
        testBasePairs.add(new BondedBasePair(120, 142));
        testBasePairs.add(new BondedBasePair(121, 141));
        testBasePairs.add(new BondedBasePair(122, 140));
        testBasePairs.add(new BondedBasePair(123, 139));
        testBasePairs.add(new BondedBasePair(125, 137));
        testBasePairs.add(new BondedBasePair(126, 136));
        testBasePairs.add(new BondedBasePair(127, 135));
        testBasePairs.add(new BondedBasePair(128, 134));
        testBasePairs.add(new BondedBasePair(155, 170));
        testBasePairs.add(new BondedBasePair(156, 169));
        testBasePairs.add(new BondedBasePair(157, 168));
        testBasePairs.add(new BondedBasePair(159, 166));
        testBasePairs.add(new BondedBasePair(160, 165));
        testBasePairs.add(new BondedBasePair(191, 310));
        testBasePairs.add(new BondedBasePair(192, 309));
        testBasePairs.add(new BondedBasePair(193, 308));
        testBasePairs.add(new BondedBasePair(194, 307));
        testBasePairs.add(new BondedBasePair(195, 306));
        testBasePairs.add(new BondedBasePair(196, 305));
        testBasePairs.add(new BondedBasePair(197, 304));
        testBasePairs.add(new BondedBasePair(198, 303));
        testBasePairs.add(new BondedBasePair(199, 302));
        testBasePairs.add(new BondedBasePair(200, 285));
        testBasePairs.add(new BondedBasePair(201, 284));
        testBasePairs.add(new BondedBasePair(202, 283));
        testBasePairs.add(new BondedBasePair(203, 282));
        testBasePairs.add(new BondedBasePair(207, 217));
        testBasePairs.add(new BondedBasePair(208, 216));
        testBasePairs.add(new BondedBasePair(209, 215));
        testBasePairs.add(new BondedBasePair(210, 214));
        testBasePairs.add(new BondedBasePair(226, 279));
        testBasePairs.add(new BondedBasePair(227, 278));
        testBasePairs.add(new BondedBasePair(228, 277));
        testBasePairs.add(new BondedBasePair(229, 276));
        testBasePairs.add(new BondedBasePair(230, 275));
        testBasePairs.add(new BondedBasePair(233, 253));
        testBasePairs.add(new BondedBasePair(234, 252));
        testBasePairs.add(new BondedBasePair(235, 251));
        testBasePairs.add(new BondedBasePair(236, 250));
        testBasePairs.add(new BondedBasePair(258, 273));
        testBasePairs.add(new BondedBasePair(259, 272));
        testBasePairs.add(new BondedBasePair(260, 271));
        testBasePairs.add(new BondedBasePair(261, 270));
        testBasePairs.add(new BondedBasePair(316, 335));
        testBasePairs.add(new BondedBasePair(317, 334));
        testBasePairs.add(new BondedBasePair(318, 333));
        testBasePairs.add(new BondedBasePair(319, 332));
        testBasePairs.add(new BondedBasePair(320, 331));
        testBasePairs.add(new BondedBasePair(340, 368));
        testBasePairs.add(new BondedBasePair(341, 367));
        testBasePairs.add(new BondedBasePair(342, 366));
        testBasePairs.add(new BondedBasePair(343, 365));
        testBasePairs.add(new BondedBasePair(345, 363));
        testBasePairs.add(new BondedBasePair(346, 362));
        testBasePairs.add(new BondedBasePair(347, 361));

        try {

            // buildText is not called here, so nothing is printed.
            new PairDiagramBuilder(testText, testBasePairs,
                    testLoopArrayList, 0);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Appends a finished row to the output
     *
     * @param topLabel Top label StringBuffer
     * @param topBuf First RNA base position StringBuffer
     * @param pairMarks Pair mark StringBuffer
     * @param bottomBuf Second RNA base position StringBuffer
     * @param bottomLabel Bottom label StringBuffer
     */
    private void appendRows(StringBuffer topLabel, StringBuffer topBuf, StringBuffer pairMarks, StringBuffer bottomBuf, StringBuffer bottomLabel) {

        // Each row becomes five lines followed by a blank line.
        output.append(topLabel.toString());
        output.append("\n");
        output.append(topBuf.toString());
        output.append("\n");
        output.append(pairMarks.toString());
        output.append("\n");
        output.append(bottomBuf.toString());
        output.append("\n");
        output.append(bottomLabel.toString());
        output.append("\n\n");

    }

}
