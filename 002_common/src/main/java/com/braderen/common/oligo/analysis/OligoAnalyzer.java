package com.braderen.common.oligo.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRun;
import com.braderen.common.oligo.data.SecStructure;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 *  This class contains functions that are used for hairpin, dimer,
 *  and repetitive segment analysis
 */
public class OligoAnalyzer {
    /**
     * The pattern keeps at most one fraction digit, so formatting a free energy and parsing it
     * back rounds it to one decimal, e.g. -5.46 becomes "-5.5" and then -5.5; findHairpins,
     * findCrossDimers and the first scan of findSelfDimers use it for that rounding.
     */
    DecimalFormat decimalFormat = new DecimalFormat("###0.#;-##0.#");
    private ReactionConditions conditions;
    /**
     * Built once in the constructor; every free energy in this class is its freeEnergy result for
     * the string of paired bases.
     */
    protected PrimerThermodynamics calculator;

    /**
     * Constructor
     *
     * @param conditions The experimental conditions
     */
    public OligoAnalyzer(ReactionConditions conditions) {
        // The same conditions object is handed to the calculator, so both refer to one reaction
        // setup.
        this.conditions=conditions;
        calculator=new PrimerThermodynamics(conditions);
    }

    /**
     *  Analyzes the length of palendromic regions and returns a list of dimer
     *  data objects with locations of the most stable dimers in the sequence.
     *
     *  @param seq A string buffer containing a sequence for analysis
     *  @return List of dimer data objects
     */
    public List findSelfDimers(StringBuffer seq){
        // Receives at most two Dimer entries per start index i: one from the shifted scan and one
        // from the palindrome scan, each the lowest rounded dG found for that i.
        List dimers=new ArrayList();
        // mixStr is SecStructure.ComplSequence of seq, revStr is mixStr passed through
        // revSequence, and mixStr2 is revSequence of seq; the first scan compares seq with mixStr,
        // the second with revStr, and mixStr2 is only printed as the lower row.
        StringBuffer mixStr = new
                StringBuffer(SecStructure.ComplSequence(seq).toString());
        StringBuffer revStr = SecStructure.revSequence(mixStr);
        StringBuffer mixStr2 = new
                StringBuffer(SecStructure.revSequence(seq).toString());
        int finish = 0;
        int incrementI = 0;
        int incrementJ = 0;
        int start = 0;
        int end = seq.length();
        int inc = 0;
        float mindg = 0;
        String subResStr = "";
        int hybEnd = 0;
        int isGCclamp = 0;
        int maxLength = 0;

        // Same pattern as decimalFormat; the palindrome scan rounds with this local instance.
        DecimalFormat df1 = new DecimalFormat("###0.#;-##0.#");
        // For each index I along seq.
        for (int i = start; i < end; i++) {
            int hIndex = 0;
            int gIndex = 0;
            // Stop before length is reached on 3'-side.
            if (i <= end - 3) {
                StringBuffer dimer1 = new StringBuffer(2 * end + 10);
                StringBuffer dimer2 = new StringBuffer(2 * end + 10);
                StringBuffer dimer3 = new StringBuffer(2 * end + 10);
                Dimer current = null;
                inc = 0;
                if (i != 0) {
                    // y runs one past the last index so that a run reaching the end is still
                    // closed and evaluated at y == end; inc counts consecutive positions where
                    // seq[y] equals mixStr[end - y + i - 1], which starts at mixStr[end - 1] for y
                    // = i and walks backwards.
                    for (int y = i; y <= end; y++) {
                        if (y != end &&
                                seq.charAt(y) ==
                                mixStr.charAt(end - y + i - 1)) {
                            inc++;
                        } else {
                            // Only interested in dimers of at least three base
                            // pairs.
                            if (inc < 3 &&
                                    !(inc == 3 &&
                                            (y < end - 3 || -i + y > 5))) {
                                inc = 0;
                            } else {
                                // matches I .. Y - 1
                                String pairs = seq.toString().
                                        substring(0, y);
                                // include only that part on 3'-side of X.
                                pairs = pairs.
                                        substring(pairs.length() - inc);
                                float dg = calculator.freeEnergy(pairs);
                                float rClamped;
                                // If parsing fails the unrounded dG is used instead.
                                try{
                                    rClamped=decimalFormat.parse(decimalFormat.format(dg)).
                                            floatValue();
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                    rClamped=dg;
                                }
                                // consider cases with least dG only
                                if (current == null || rClamped < current.getDg()) {
                                    // arrange representation of mixStr2, revStr, etc.
                                    subResStr = "5' ";
                                    // dimer1 is "5' " + seq + " 3'", so seq base k sits at column
                                    // k + 3; dimer2 below is indented by i spaces, shifting the
                                    // lower row i columns to the right.
                                    subResStr += seq.toString() + " 3'";
                                    dimer1 = new StringBuffer(subResStr);
                                    subResStr = "";
                                    for (int k = 0; k < i; k++) {
                                        subResStr += " ";
                                    }
                                    subResStr += "3' ";
                                    subResStr += mixStr2.toString();
                                    subResStr += " 5'";
                                    dimer2 = new StringBuffer(subResStr);
                                    // Pads dimer3 with spaces to at least the width of the wider
                                    // row, so the setCharAt calls below stay in range.
                                    for (int t = 0;
                                         t <= Math.max(dimer1.length(),
                                                 dimer2.length());
                                         t++) {
                                        dimer3.append(' ');
                                    }
                                    // Every matching position of the overlap gets the weak mark,
                                    // including matches outside the evaluated run.
                                    for (int k = i; k < end; k++) {
                                        if (seq.charAt(k) ==
                                                mixStr.charAt(end - k + i -
                                                        1)) {
                                            dimer3.setCharAt(k + 3, '¦');
                                        }
                                    }
                                    int endflag = 0;
                                    // endflag is set when the run's first column, y + 3 - inc, is
                                    // at most six columns past the last '3' in dimer2, its 3'
                                    // label; e.g. with i = 5 the label is at column 5, so a run
                                    // starting at seq index 7 (column 10) sets it.
                                    if (y + 3 - inc <=
                                            dimer2.toString().lastIndexOf("3") +
                                                    6) {
                                        endflag = inc;
                                    }
                                    // The run's columns y + 3 - inc to y + 2 get the strong mark,
                                    // overwriting any weak mark there.
                                    for (int k = 0; k < inc; k++) {
                                        // Mark each base pair of the matched run.
                                        dimer3.setCharAt(y + 3 - inc + k, '|');
                                    }
                                    int hstart = 0;
                                    // hstart is the last strong mark and hyend is dimer1's last
                                    // '3' minus five, which is the column of seq index end - 4;
                                    // with length 20 that is 24 - 5 = 19, so hybEnd is set when
                                    // the marks reach the last four bases.
                                    hstart = dimer3.toString().lastIndexOf("|");
                                    int hyend = 0;
                                    hyend = dimer1.toString().lastIndexOf("3") -
                                            5;
                                    hybEnd = 0;
                                    if (hstart >= hyend) {
                                        hybEnd = inc;
                                    }
                                    // Either end flag makes the Dimer's boolean argument true.
                                    if (hybEnd != 0 ||
                                            endflag != 0) {
                                        isGCclamp = 1;
                                    } else {
                                        isGCclamp = 0;
                                    }
                                    current=new Dimer(dimer1.toString(), dimer2.toString(), dimer3.toString(),
                                                    rClamped, isGCclamp==1, pairs);
                                }
                                // Resetting inc lets the y loop look for a later run at the same
                                // i.
                                inc = 0;
                            }
                        }
                    }
                    // Only the best run for this i is added.
                    if (current!=null){
                        dimers.add(current);
                    }
                }
            }

            /// Dimer palindrome
            inc = 0;
            // Consider only those situations that could result in dimer.
            // Skip case of I = 0 and I = End.
            if (i > 2 && i <= end - 1) {
                StringBuffer dimer1 = new StringBuffer(2 * end + 10);
                StringBuffer dimer2 = new StringBuffer(2 * end + 10);
                StringBuffer dimer3 = new StringBuffer(2 * end + 10);
                Dimer current = null;

                // Compares seq[y] with revStr[end - i - 1 + y]; for end = 20 and i = 5 that walks
                // revStr indices 14 to 19, its last i + 1 characters.
                for (int y = 0; y <= i; y++) {
                    // add one to inc for each matching pair.
                    if (seq.charAt(y) ==
                            revStr.charAt(end - i - 1 + y)) ++inc;
                    // A run is closed on a mismatch or when y reaches i with a match; in the
                    // latter case y is bumped to i + 1 so the substring below includes base i, and
                    // the loop then ends because y exceeds i.
                    if (y == i &&
                            seq.charAt(y) ==
                            revStr.charAt(end - i - 1 + y) ||
                            seq.charAt(y) !=
                            revStr.charAt(end - i - 1 + y)) {
                        // only interested in dimers of at least three base
                        // pairs.
                        if (y == i &&
                                seq.charAt(y) ==
                                revStr.charAt(end - i - 1 + y)) {
                            ++y;
                        }
                        // 5'-end case
                        if (inc < 3 &&
                                (end - i - 1 < 0 ||
                                        end - i - 1 + y - 4 > 2 ||
                                        inc != 3)) {
                            inc = 0;
                        } else {
                            // matches I .. Y - 1
                            String pairs = seq.toString().
                                    substring(0, y);
                            // include only that part on 3'-side of X.
                            pairs = pairs.
                                    substring(pairs.length() - inc);
                            float dg = calculator.freeEnergy(pairs);
                            float rClamped;
                            try{
                                rClamped=df1.parse(df1.format(dg)).
                                        floatValue();
                            }catch (Exception ex){
                                ex.printStackTrace();
                                rClamped=dg;
                            }
                            // consider cases with least dG only
                            if (current == null  || rClamped < current.getDg() ) {
                                // arrange representation of mixStr2, revStr, etc.
                                subResStr = "";
                                // Here the top row is shifted right by end - i - 1 columns instead
                                // of the lower one, so seq base k lands at column end - i - 1 + k
                                // + 3, the column the marks below use.
                                for (int z = 0; z < end - i - 1; z++) {
                                    subResStr += " ";
                                }
                                subResStr += "5' ";
                                subResStr += seq.toString() +
                                        " 3'";
                                dimer1 = new StringBuffer(subResStr);
                                subResStr = "3' ";
                                subResStr += mixStr2.toString();
                                subResStr += " 5'";
                                dimer2 = new StringBuffer(subResStr);
                                for (int t = 0;
                                     t <= Math.max(dimer1.length(),
                                             dimer2.length());
                                     t++) {
                                    dimer3.append(' ');
                                }
                                for (int k = 0; k <= i; k++) {
                                    if (seq.charAt(k) ==
                                            revStr.charAt(end - i - 1 + k)) {
                                        dimer3.setCharAt(end - i - 1 + k + 3, '¦');
                                    }
                                }
                                int endflag = 0;
                                // endflag compares the run's first column, shifted like the top
                                // row, with six columns past dimer2's last '3'.
                                if (end - i - 1 + y + 3 - inc <=
                                        dimer2.toString().lastIndexOf("3") +
                                                6) {
                                    endflag = inc;
                                }
                                // Strong marks for the run, using the same shift as the weak
                                // marks.
                                for (int k = 0; k < inc; k++) {
                                    // Mark each base pair of the matched run.
                                    dimer3.setCharAt(k + end - i - 1 +
                                            y + 3 - inc, '|');
                                }
                                int hstart = 0;
                                hstart = dimer3.toString().lastIndexOf("|");
                                int hyend = 0;
                                // After the shift, hyend is again the column of seq index end - 4,
                                // so hybEnd flags runs reaching the last four bases.
                                hyend = dimer1.toString().lastIndexOf("3") - 5;
                                hybEnd = 0;
                                if (hstart >= hyend) {
                                    hybEnd = inc;
                                }
                                if (endflag != 0 ||
                                        hybEnd != 0) {
                                    isGCclamp = 1;
                                } else {
                                    isGCclamp = 0;
                                }
                                current=new Dimer(dimer1.toString(),  dimer2.toString(), dimer3.toString(),
                                                rClamped, isGCclamp==1, pairs);
                            }
                            // Resetting inc lets later runs up to y = i be evaluated for this i.
                            inc = 0;
                        }
                    }
                }
                // Only the best palindrome run for this i is added.
                if (current!=null){
                    dimers.add(current);
                }
            }
        }
        return dimers;
    }

    /**
     * Finds the most stable hairpin structures. returning a list of Hairpin
     * objects.
     *
     * @param seq The hairpin sequence
     * @return List of hairpin data objects
     */
    public List findHairpins(StringBuffer seq){
        // Chooses the row glyphs: keys ending in 1 by default, keys ending in 2 on Windows 98,
        // Windows ME and on systems whose name starts with mac or linux; Locale.ENGLISH makes the
        // lowercasing independent of the default locale.
        String bgOS= System.getProperty("os.name");
        int previousOS=1;
        if (bgOS.toLowerCase(Locale.ENGLISH).startsWith("mac"))
            previousOS=2;
        if (bgOS.toLowerCase(Locale.ENGLISH).startsWith("linux"))
            previousOS=3;

        // Set up arrays for graphics output.
        String UP_CORNER= GeneralBundle.getValue("UP_CORNER1");
        String DOWN_CORNER= GeneralBundle.getValue("DOWN_CORNER1");
        String MID_BOND= GeneralBundle.getValue("MID_BOND1");
        switch(previousOS){
            case 1:
                if (bgOS.toLowerCase(Locale.ENGLISH).equals("windows 98") ||
                        bgOS.toLowerCase(Locale.ENGLISH).equals("windows me")){
                    UP_CORNER= GeneralBundle.getValue("UP_CORNER2");
                    DOWN_CORNER= GeneralBundle.getValue("DOWN_CORNER2");
                    MID_BOND= GeneralBundle.getValue("MID_BOND2");
                }
                break;
            case 2:
            case 3:
                UP_CORNER= GeneralBundle.getValue("UP_CORNER2");
                DOWN_CORNER= GeneralBundle.getValue("DOWN_CORNER2");
                MID_BOND= GeneralBundle.getValue("MID_BOND2");
                break;
        }
        // Each (loop, bLoopHalf) pair adds zero or more Hairpin entries, one per run start from
        // findComplementStarts that still yields counted matches.
        List hairpins=new ArrayList();
        int loop = 0;
        int matches = 0;
        int bStem = 0;
        int bLoopHalf = 0;
        int hStemLength = 0;
        int start = 0;
        int end = seq.length();
        int incrementI = 1;
        float mindg = 0;
        int saveDone = 0;
        int subRes = 0;
        int stemStart = 0;

        StringBuffer compStr = SecStructure.ComplSequence(seq);
        StringBuffer hLoopUp = new StringBuffer(2 * seq.length() + 1);
        StringBuffer hLoopDown = new StringBuffer(2 * seq.length() + 1);
        StringBuffer hBondStr = new StringBuffer(2 * seq.length() + 1);
        // revStr becomes a marker row of seq.length() spaces, reused for every candidate and
        // blanked after each bLoopHalf pass; mixStr holds the unpaired middle base or a space.
        StringBuffer revStr = new StringBuffer(2 * seq.length() + 1);
        StringBuffer mixStr = new StringBuffer(" ");
        for (int t = 0; t < seq.length(); t++) {
            revStr.append(' ');
        }
        // Loop over all loop sizes.
        for (loop = 3; loop < end - 3; loop++) {
            for (bLoopHalf = 0; bLoopHalf <= 1; bLoopHalf++) {
                // revStr2 is seq[0 .. loop - 1 + bLoopHalf] reversed and mixStr2 is seq[loop + 1
                // ..], so index t of both reads outward from the fold; with loop 5, bLoopHalf 0
                // pairs seq[4 - t] with seq[6 + t] around middle base seq[5], and bLoopHalf 1
                // pairs seq[5 - t] with seq[6 + t] with no middle base.
                StringBuffer revStr2 = new
                        StringBuffer(seq.toString().substring(0,
                                loop - 1 + bLoopHalf + 1));
                revStr2.reverse();
                StringBuffer mixStr2 = new
                        StringBuffer(seq.toString().substring(loop + 1,
                                seq.length()));
                float dg = 0;
                String subResStr;
                StringBuffer hBondStrStemLoop = new
                        StringBuffer(2 * seq.length() + 1);
                if (bLoopHalf == 1) {
                    mixStr.setCharAt(0, ' ');
                } else {
                    mixStr.setCharAt(0, seq.charAt(loop));
                }

                // Check for bulge at start of hairpin.
                bStem = bLoopHalf == 1 ? 2 : 1;

                hStemLength = 0;
                saveDone = 0;

                // Check for stem complementarity.
                for (int t = bStem;
                     t < revStr2.length() && t < mixStr2.length() &&
                             saveDone == 0;
                     t++) {
                    // Check for complementarity.
                    if (revStr2.charAt(t) !=
                            SecStructure.complement(mixStr2.charAt(t))) {
                        hStemLength = 0;
                    }
                    else {
                        hStemLength++;

                        // Require at least three bases pairing for any kind of
                        // consideration.
                        if (hStemLength < 3) {
                            continue;
                        } else if ((hStemLength == 3 &&
                                t >= mixStr2.length() - 1 -
                                        7 + 3)) {
                            saveDone = 1;
                            subRes = 4;
                        }

                        // Finally, evaluate the stem.
                        if (hStemLength >= 3) {
                            saveDone = 1;
                            subRes = 4;
                        }

                        if (saveDone != 0) {
                            // Identify all complementarity along stem.
                            int cols[] = findComplementStarts(revStr2.
                                    toString(),
                                    mixStr2.toString(),
                                    bStem);
                            // For each segment of complementarity, report the
                            // stem that starts at or after it.
                            int lastRunEnd = 0;
                            int q = cols.length;
                            while (q > 0) {
                                int ineffOnStem = 0;
                                int subResult = 0;

                                matches = 0;
                                // Each pass rescans from r = 1. A match counts only if it lies
                                // after t - subRes, directly follows the previous counted r
                                // (subResult is not reset on a mismatch, so counting stops at the
                                // first gap), and is at or after both lastRunEnd and the current
                                // run start.
                                for (int r = 1;
                                     r < revStr2.length() &&
                                             r <
                                                     mixStr2.length();
                                     r++) {
                                    if (revStr2.charAt(r) !=
                                            SecStructure.complement(mixStr2.
                                                    charAt(r))) {
                                        // remember where the last run of at
                                        // least three pairs ended
                                        if (ineffOnStem >= 3) {
                                            lastRunEnd = r;
                                        }
                                        ineffOnStem = 0;
                                    } else if (r > t - subRes &&
                                            (r - subResult == 1 ||
                                                    subResult == 0) &&
                                            r >= lastRunEnd &&
                                            r >= cols[cols.length - q]) {
                                        matches++;
                                        ineffOnStem++;
                                        if (matches == 1) {
                                            stemStart = r;
                                        }
                                        // With bLoopHalf 1, position 1 lies inside the loop, so it
                                        // gets the weak mark and its base is not added to the stem
                                        // string.
                                        if (bLoopHalf == 1 &&
                                                r == 1) {
                                            revStr.setCharAt(r,
                                                    '¦');
                                        } else {
                                            revStr.setCharAt(r,
                                                    '|');
                                            hBondStrStemLoop.append(revStr2.
                                                    charAt(r));
                                        }
                                        subResult = r;
                                    } else {
                                        // Matches that fail the conditions get the weak mark;
                                        // mismatches leave the marker row unchanged.
                                        revStr.setCharAt(r, '¦');
                                    }
                                }
                                // Report all stems (complementarity) detected.
                                if (matches != 0) {
                                    // Stem bases were taken from revStr2 in increasing r, which is
                                    // decreasing seq index, so reversing restores seq order before
                                    // the free energy is computed.
                                    hBondStrStemLoop.reverse();
                                    subResStr = hBondStrStemLoop.toString();
                                    dg = calculator.freeEnergy(hBondStrStemLoop.toString());

                                    // falloff is set when the last strong mark reaches the last
                                    // four indices of mixStr2's length; e.g. with 14 bases, a last
                                    // '|' at index 10 or more sets it.
                                    int falloff = 0;
                                    if (revStr.toString().lastIndexOf('|') >=
                                            mixStr2.length() - 4) {
                                        falloff = 1;
                                    }
                                    // offset is 2 * stemStart + 1 for bLoopHalf 0 and 2 *
                                    // stemStart for bLoopHalf 1; stemStart 3 gives 7 or 6.
                                    int offset=2 * (stemStart + 1) + 1 - 2;
                                    if (bLoopHalf==1){
                                        offset=2 * (stemStart + 1) - 2;
                                    }
                                    String bondLine;
                                    // A space in mixStr means there is no middle base, so MID_BOND
                                    // takes the bond row's first column.
                                    if (mixStr.toString().equals(" ")){
                                        bondLine=MID_BOND+revStr;
                                    } else {
                                        bondLine=mixStr.toString()+revStr;
                                    }
                                    try{
                                        // Concatenation copies revStr's current content into the
                                        // rows, so later marks do not change this Hairpin; this
                                        // pass's marks do remain in revStr for the next q.
                                        hairpins.add(new Hairpin(UP_CORNER+revStr2.
                                                    toString()+" 5'", DOWN_CORNER+mixStr2.
                                                    toString()+" 3'",
                                                    bondLine, mixStr.toString(),
                                                    decimalFormat.parse(
                                                            decimalFormat.format(dg))
                                                    .floatValue(),
                                                    (falloff==1),
                                                    matches,
                                                    offset, subResStr));
                                        // q is decremented only after the Hairpin is added, and
                                        // continue skips the decrement at the bottom of the loop.
                                        matches = 0;
                                        q--;
                                        hBondStrStemLoop = new StringBuffer(2 * seq.length() + 1);
                                    } catch (Exception pex){
                                        pex.printStackTrace();
                                    }
                                    continue;
                                }
                                q--;
                            }
                        }
                    }
                }
                // Blanks the marker row so the next bLoopHalf or loop size starts without marks.
                int limit = revStr.length();
                for (int a = 0; a < limit; a++) {
                    revStr.setCharAt(a, ' ');
                }
                hBondStrStemLoop = null;
            }
        }

        return hairpins;
    }

    /**
     * Looks for all complements that could match within the segment by
     * finding all beginning indices.   Returned are a list of column indices
     * where colndices begin.
     *
     * @param hairpinStr - (on loop side)
     * @param mismatchStr - (on loop side)
     * @param start - typically start of bulge help stem on loop side.
     * @return list of start positions for each segment of complementarity,
     * based on columns
     */
    private int[] findComplementStarts(String hairpinStr,
                                       String mismatchStr,
                                       int start){
        int helixSize = 0;
        int pos = 0;
        // res is sized mismatchStr.length() - 2 as an upper bound on run starts; findHairpins
        // passes a mismatchStr of at least three bases, so the size is at least one.
        int[] res = new int[mismatchStr.length() - 2];
        int hStemStart = mismatchStr.length() - 6;
        for (int i = start; i < hairpinStr.length() && i < mismatchStr.length(); i++) {
            if (hairpinStr.charAt(i) == SecStructure.complement(mismatchStr.charAt(i))) {
                ++helixSize;
                // Both branches do the same thing: a run is recorded once, when its length reaches
                // exactly three, at index i - 2. Example: start 1 with complementary positions 1,
                // 2, 3 and 5 to 8 gives {1, 5}.
                if (i - helixSize + 1 >= hStemStart) {
                    if (helixSize == 3) {
                        res[pos] = i - (helixSize - 1);
                        pos++;
                    }
                } else if (helixSize == 3) {
                    res[pos] = i - (helixSize - 1);
                    pos++;
                }
            } else {
                helixSize = 0;
            }
        }
        // Returns only the filled entries, in increasing index order.
        int[] res1 = new int[pos];
        for (int i = 0; i < pos; i++) {
            res1[i] = res[i];
        }
        return res1;
    }

    /**
     * Analyzes the length of complementary membership between two different
     * strains and returns a list of dimer data objects with locations of the
     * most stable dimers between the sequences.
     *
     * @param seq1 The sequence of the 5' end primer
     * @param seq2 The sequence of the 3' end primer
     * @return holds objects containing dimer formation at the top of
     *  the returned list.
     */
    public List findCrossDimers(StringBuffer seq1, StringBuffer seq2){
        List dimers=new ArrayList();
        // New buffers are made from the inputs' text, so reversing seqBuf2 leaves the caller's
        // seq2 unchanged.
        StringBuffer seqBuf1 = new StringBuffer(seq1.toString());
        StringBuffer seqBuf2 = new StringBuffer(seq2.toString());
        seqBuf2.reverse();
        int inc = 0;
        int iEnd = seqBuf1.length();
        int kEnd = seqBuf2.length();
        String subResStr;

        // Rows are built in buffers of 2 * max spaces; no column written goes past iEnd + kEnd +
        // 2, which always fits.
        int max = Math.max(iEnd, kEnd) + 6;
        StringBuffer pairs = new StringBuffer(2 * max);
        StringBuffer dimer3 = new StringBuffer(2 * max);
        StringBuffer dimer4 = new StringBuffer(2 * max);
        for (int t = 0; t < 2 * max; t++) {
            pairs.append(' ');
            dimer3.append(' ');
            dimer4.append(' ');
        }
        // j is the shift of reversed seq2 against seq1: seqBuf1[k] is compared with the complement
        // of seqBuf2[k - j], and j runs from -kEnd + 3 to iEnd - 3 so every shift overlaps by at
        // least three bases.
        for (int j = -kEnd + 3; j <= iEnd - 3; j++) {
            Dimer current = null;
            // k covers the overlap max(0, j) to min(iEnd, j + kEnd) - 1, plus one extra step at
            // end that closes a run touching the overlap's end.
            for (int k = Math.max(0, j), end = Math.min(iEnd, j + kEnd);
                 k < end + 1; k++) {
                if (k < end &&
                        seqBuf1.charAt(k) ==
                                SecStructure.complement(seqBuf2.charAt( -j +
                                        k))) {
                    ++inc;
                } else {
                    // Only interested in dimers of at least three base pairs.
                    if (inc >= 3) {
                        // matches K - inc .. K - 1
                        String tmp = seq1.substring(k - inc,
                                        k);
                        float dg = calculator.freeEnergy(tmp);
                        try{
                            dg=decimalFormat.parse(decimalFormat.format(dg)).
                                    floatValue();
                        }catch (ParseException pex){
                            pex.printStackTrace();
                        }
                        // consider cases with least dG only
                        if (current==null ||
                                current.getDg() >= dg) {
                            // hyp1 is the column of seq1's first base; hyp2 and hyp3 bound the
                            // run's columns. Example: j = -2 puts seq1 at column 5 and reversed
                            // seq2 at column 3, so seqBuf1[k] and seqBuf2[k + 2] both sit at
                            // column k + 5.
                            int hyp1 = Math.max( 3, -j + 3);
                            int hyp2 =  k - inc + hyp1;
                            int hyp3 = k + hyp1;
                            int b1, b2, b3;
                            // seq1 and its labels shift right by -j when j is negative; otherwise
                            // seq1 starts at column 3.
                            b1 = Math.max(0, -j);
                            dimer3.setCharAt(b1, '5');
                            b2 = Math.max(1, -j + 1);
                            dimer3.setCharAt(b2, '\'');
                            int b3b = Math.max(2, -j + 2);
                            dimer3.setCharAt(b3b, ' ');
                            int b4 = Math.max(3, -j + 3);
                            int x;
                            for (x = 0; x < iEnd; x++) {
                                dimer3.setCharAt(b4, seqBuf1.charAt(x));
                                b4++;
                            }
                            dimer3.setCharAt(b4, ' ');
                            dimer3.setCharAt(b4 + 1, '3');
                            dimer3.setCharAt(b4 + 2, '\'');
                            // Reversed seq2 goes into dimer4 shifted right by j when j is
                            // positive, with its 3' label first.
                            dimer4.setCharAt(Math.max(0, j), '3');
                            dimer4.setCharAt(Math.max(1, j + 1), '\'');
                            dimer4.setCharAt(Math.max(2, j + 2), ' ');
                            int y = Math.max(3, j + 3);
                            for (x = 0; x < kEnd; x++) {
                                dimer4.setCharAt(y, seqBuf2.charAt(x));
                                y++;
                            }
                            dimer4.setCharAt(y, ' ');
                            dimer4.setCharAt(y + 1, '5');
                            dimer4.setCharAt(y + 2, '\'');
                            // Every column where both rows hold A, C, G or T and the bases are
                            // complementary gets a mark, strong inside the run and weak elsewhere;
                            // all other columns are blanked, which also clears marks of an earlier
                            // best at this shift.
                            for (x = 0;
                                 x < dimer3.length() &&
                                         x < dimer4.length();
                                 x++) {
                                if ("ACGT".indexOf(dimer3.
                                        charAt(x)) != -1 &&
                                        "ACGT".indexOf(dimer4.
                                                charAt(x)) != -1 &&
                                        dimer3.charAt(x) ==
                                        SecStructure.complement(dimer4.
                                                charAt(x))) {
                                    if (x >= hyp2 &&
                                            x < hyp3) {
                                        pairs.setCharAt(x, '|');
                                    } else {
                                        pairs.setCharAt(x, '¦');
                                    }
                                } else {
                                    pairs.setCharAt(x, ' ');
                                }
                            }
                            // Rows are cut just after their last quote and the pair row after its
                            // last mark, dropping the trailing padding.
                            subResStr = dimer3.substring(0,
                                    dimer3.toString().lastIndexOf("'") + 1);
                            StringBuffer dimer1 = new StringBuffer(subResStr);
                            subResStr = dimer4.substring(0,
                                    dimer4.toString().lastIndexOf("'") + 1);
                            StringBuffer dimer2 = new StringBuffer(subResStr);
                            subResStr = pairs.substring(0,
                                    Math.max(pairs.toString().lastIndexOf(
                                            "|"),
                                            pairs.toString().lastIndexOf(
                                                    "¦")) + 1);
                            int endflag = 0;
                            // endflag is set when the run's last base k - 1 is among seq1's last
                            // four (the first test holds exactly when k is at least iEnd - 3) or
                            // when the run starts fewer than seven columns after dimer2's 3'
                            // label.
                            if (hyp2 + inc + 7 > dimer1.length() ||
                                    hyp2 <
                                            dimer2.indexOf("3'") +
                                                    7) {
                                endflag = inc;
                            }
                            current=new Dimer(dimer1.toString(),
                                        dimer2.toString(),
                                        subResStr,
                                        dg, endflag != 0, tmp
                            );
                        }
                        // Resetting inc lets later runs at the same shift be evaluated.
                        inc = 0;
                    } else {
                        inc = 0;
                    }
                }
            }
            // At most one Dimer, the best run, is added per shift.
            if (current!=null){
                dimers.add(current);
            }
            inc = 0;
            // Clean up and reinitialize string buffers.
            for (int t = 0; t < 2 * max; t++) {
                dimer3.setCharAt(t, ' ');
                dimer4.setCharAt(t, ' ');
                pairs.setCharAt(t, ' ');
            }
        }
        return dimers;
    }

    /**
     * Analyzes the sequence for single base repeats of length 2 or greater
     *
     * @param seq Sequence to be analyzed
     * @return List of RepeatRun object with single base repeat locations in
     * the sequence.
     */
    public List findSingleBaseRepeats(StringBuffer seq){
        List repeats=new ArrayList();
        int j = 0;
        int inc = 0;
        int start = 0;
        int end = seq.length();

        StringBuffer repeat;
        StringBuffer firstResult;
        StringBuffer secondResult;

        // this loop goes thru the passed in buffer. the last base cannot start a repeat.
        for (int i = start; i < end - 1; i++) {
            repeat = new StringBuffer(2);
            //initialize string buffers.
            firstResult = new StringBuffer(end + 1);
            repeat.append(seq.charAt(i));

            //this 'j' counts the bases of the current run.
            j = 0;
            firstResult.append(seq.charAt(i));
            j++;
            // this loop compares each following base with the repeated base
            for (int k = i + 1; k <= end - 1; k++) {

                secondResult = new StringBuffer(2);
                secondResult.append(seq.charAt(k));

                //extend the run while the bases match, until the end is reached.
                if ((new String(repeat.toString())).compareTo(secondResult.
                        toString()) ==
                        0) {
                    ++j;
                    firstResult.append(secondResult);
                    if (j >= 2 &&
                            k ==
                                    end - 1) {
                        // A run reaching the last base is recorded with 1-based start i + 1, and
                        // setting i to end - 1 ends the outer loop after this pass.
                        repeats.add(new RepeatRun(i + 1, j, firstResult.toString()));
                        i = end - 1;
                    }
                } else {
                    // this case is base mismatch, enter repeat into array and stop second comparison loop by incrementing k
                    if (j >= 2) {
                        // On the first different base, a run of two or more is recorded and i
                        // jumps to its last base, so the outer i++ resumes at the different base;
                        // e.g. main's sequence gives (1, 2, "AA") and resumes at i = 2.
                        repeats.add(new RepeatRun(i + 1, j, firstResult.toString()));
                        i += firstResult.length() - 1;
                    }
                    // Setting k past the end stops the comparison loop after the first different
                    // base.
                    k = end + 1;
                }
            } //comparison loop.
        }
        return repeats;
    }

    /**
     * Analyzes the sequence for dinucleotide repeats of
     * length 2 or greater
     *
     * @param seq Sequence to be analyzed
     * @return List of RepeatRun object with dinucleotide repeat locations in
     * the sequence.
     */
    public List findDinucleotideRepeats(StringBuffer seq){
        List  repeats=new ArrayList();
        int j = 0;
        int inc = 0;
        int start = 0;
        int end = seq.length();

        StringBuffer repeat;
        StringBuffer firstResult;
        StringBuffer secondResult;

        for (int i = start; i < end - 1; i++) {

            repeat = new StringBuffer(3);
            firstResult = new StringBuffer(end + 1);

            //a pair of identical bases is no dinucleotide, skip to next base
            if (seq.charAt(i) ==
                    seq.charAt(i + 1)) {
                continue;
            }
            //copy 2 bases into the repeat buffer
            repeat.append(seq.charAt(i));
            repeat.append(seq.charAt(i + 1));
            firstResult.append(repeat);

            // j counts copies of the two-base unit, starting with the one just copied.
            j = 1;

            // this loop compares each following pair of bases with the repeat buffer
            for (int k = i + 2; k < end - 1; k++) {
                secondResult = new StringBuffer(3);
                secondResult.append(seq.charAt(k));
                secondResult.append(seq.charAt(k + 1));
                if ((new String(repeat.toString())).compareTo(secondResult.
                        toString()) ==
                        0) {
                    ++j;
                    firstResult.append(secondResult);
                    if (j >= 2 &&
                            k >= end - 3) {
                        // A run reaching the end (k at least end - 3) is recorded with 1-based
                        // start i + 1 and j copies.
                        repeats.add(new RepeatRun(i + 1, j, firstResult.toString()));
                        // If exactly one base remains after the run and it equals the unit's first
                        // base, the same stretch read from i + 2 is also recorded as the swapped
                        // unit repeated j times, e.g. unit CA with a trailing C adds "ACAC..." at
                        // i + 2.
                        if (k == end - 3 &&
                                seq.charAt(end - 1) == repeat.charAt(0)) {
                            int sum = j * 2 + 2;
                            StringBuffer edit = new StringBuffer(sum);
                            for (int aa = 0; aa < j; aa++) {
                                edit.append(repeat.charAt(1));
                                edit.append(repeat.charAt(0));
                            }
                            repeats.add(new RepeatRun(i + 2, j, edit.toString()));
                        }

                        // Setting i to end - 1 ends the outer loop; the inner loop also ends
                        // because k passes end - 2 after its two increments.
                        i = end - 1;
                    }
                    k++; // skip the second base of the pair
                } else {
                    if (j >= 2) {
                        // On a mismatching pair, a run of two or more copies is recorded with
                        // 1-based start i + 1.
                        repeats.add(new RepeatRun(i + 1, j, firstResult.toString()));

                        //check the two letters at the beginning against one still remaining at the end
                        if (( (seq.charAt(i + j * 2) ==
                                repeat.charAt(0))))
                        {
                            //allocate memory for a new buffer of slide by j bases
                            int sum = j * 2 + 2;
                            StringBuffer edit = new StringBuffer(sum);
                            for (int aa = 0; aa < j; aa++) {
                                edit.append(repeat.charAt(1));
                                edit.append(repeat.charAt(0));
                            }
                            repeats.add(new RepeatRun(i + 2, j, edit.toString()));
                        }

                        // i jumps so the outer i++ resumes at the mismatching pair.
                        i = i + j * 2 - 1;
                    }
                    // Setting k to end stops the inner loop after the first mismatch.
                    k = end;
                }
            } //inner loop
        } //outer loop
        return repeats;
    }

    /**
     * Runs findSingleBaseRepeats on a fixed sequence and sorts the result; Collections.sort on
     * this raw list needs the RepeatRun elements to be mutually comparable.
     */
    public static void main(String[] args) {
        ReactionConditions conditions=new ReactionConditions(2);
        OligoAnalyzer analyzer=new OligoAnalyzer(conditions);

        StringBuffer sequence=new StringBuffer("AAGATCATCCACATTCCAAGG");

        List repeats=analyzer.findSingleBaseRepeats(sequence);
        Collections.sort(repeats);
    }

}
