package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.oligo.analysis.PrimerThermodynamics;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqManGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Data and methods common to various TaqMan group searches
 * (e.g. TaqMan pairs, TaqMan triples)
 */
public class TaqManGroupSearch
{
    /**
     * Maximum number of groups to save (excluding best group)
     */
    final protected int maxGroups = 1000;

    /**
     * Sorted list of TaqMan groups (primer pair, triple, quad, etc.)
     */
    protected TreeSet groups = new TreeSet();
    
    /**
     * Accessor for sorted TaqMan group list
     */
    public TreeSet getGroups() {
        return groups;
    }
    
    /**
     * Maximum score for a single TaqMan group
     */
    final static public float maxScore = 100.0F;
    
    /**
     * Negative free energy threshold (kcal/mol) for hybridization of 2 TaqMans
     */
    protected float negThreshold = -6.0F;
    
    /**
     * Per-participant weights applied to the TaqMan indexes of a group
     */
    protected float[] weights;
    
    /**
     * Weighting factor for the combined index term of a group score
     */
    protected float groupWeight;
    
    /**
     * Scaling factor to transform dimer free energy to a distance
     */
    protected float distanceScale;
    
    /**
     * Weight for the distance term of a group score
     */
    protected float penaltyWeight;
    
    /**
     * Side weighting factor (set, but not used in scoring)
     */
    protected float sideWeight;

    /**
     * Calculates energy of dimers and hairpins.
     */
    protected PrimerThermodynamics aligner;

    /**
     * Dialog with progress bar to monitor or cancel design run.
     */
    protected SearchProgressModel progressModel;

    /**
     * Best (lowest scoring) TaqMan group.
     */
    protected TaqManGroup bestGroup;
    
    /**
    * Accessor for best TaqMan group.
    */
    public TaqManGroup getBestGroup() {
        return bestGroup;
    }

    /**
     * Constructor.
     * @param rxnConditions Buffer conditions, reaction temp, primer
     * concentration.
     * @param heteroTolerance Amplicon homology binding tolerance (kcal).
     * @param pModel Progress dialog, with cancel button.
     */
    public TaqManGroupSearch(ReactionConditions rxnConditions,
            float heteroTolerance, SearchProgressModel pModel) {
        // Matrices built by the search methods hold the minimum dimer energy this aligner reports
        // for each pair of base strings.
        aligner = new PrimerThermodynamics(rxnConditions);
        // use free energy cutoffs for dichotomous yes-or no tests
        negThreshold = -heteroTolerance;
        progressModel = pModel;
        // set score scaling factor and weights so minScore=0,
        // maxScore=maxSearchScore threshold for valid groups
        distanceScale = 0.999f / negThreshold;
        sideWeight = 0.4995f;
        int[] bestName = { 0 };
        // Starts at maxScore so that any real group scores lower. The search methods replace it
        // with a name array of their own group size.
        bestGroup = new TaqManGroup(bestName, maxScore);
    }
    
    /**
     * Stores each TaqMan group and its score.
     */
    public void addGroup(int[] coords, float score) {
        // Groups go into a TreeSet, so ordering and duplicate handling come from TaqManGroup's
        // comparison. A group that compares equal to one already stored is not added.
        groups.add(new TaqManGroup(coords, score));
        // drop highest score when threshold reached
        if (groups.size() > maxGroups)
            groups.remove(groups.last());
    }

    /**
     * Clears current best TaqMan group.
     * @param nailedDownIndexes list of indexes corresponding to nailed-down
     * TaqMans (currently unused)
     */
    public void resetBestGroup(List nailedDownIndexes) {
        int[] bestName = { 0 };
        // Unlike the constructor and the search methods, this resets the best score to 0 rather
        // than maxScore, and the name holds one index.
        bestGroup = new TaqManGroup(bestName, 0.0f);
    }

    /**
     * Searches pairs consisting of one TaqMan from each of the two
     * TaqMan lists.
     */
    public void searchPairs(List fwdTaqManArray,
            List revTaqManArray) {
        int fwdTaqManArrayLen = fwdTaqManArray.size();
        int revTaqManArrayLen = revTaqManArray.size();
        // total of 2 participants
        penaltyWeight = (0.999f);
        // penaltyWeight 0.999 and groupWeight 0.4995 are the pair settings. The triple and quad
        // searches overwrite them, so the weights always reflect the most recent search.
        groupWeight = 0.4995f;
        weights = new float[2];
        // Scales each index so the last index scores just under 1. An empty list gives an infinite
        // weight, but its loop never runs.
        weights[0] = (0.999f) / fwdTaqManArrayLen;
        weights[1] = (0.999f) / revTaqManArrayLen;
        float bestScore = maxScore;
        int[] bestName = { 0, 0 };
        bestGroup = new TaqManGroup(bestName, maxScore);

        // find and store dimer energies for each TaqMan pair
        float[][] eMatrix = buildDistanceMatrix(fwdTaqManArray, revTaqManArray);

        // bestName is reused for every candidate and passed to addGroup. Each stored group is only
        // independent of later changes if TaqManGroup copies the array.
        float distance;
        for (int fwdTaqManIndex = 0; fwdTaqManIndex < fwdTaqManArrayLen
                && progressModel.getContinueSearch(); fwdTaqManIndex++) {
            bestName[0] = fwdTaqManIndex;
            for (int revTaqManIndex = 0; revTaqManIndex < revTaqManArrayLen;
                    revTaqManIndex++) {
                bestName[1] = revTaqManIndex;

                // convert PxP energy to distance
                distance = distanceScale * eMatrix[fwdTaqManIndex][revTaqManIndex];
                // we square free energy to get variance for use in Euclidean dist
                distance = (float) (distance * distance);
                // require distance be reasonably meaningful
                if (distance < 1.0f) {
                    float score = computeScore(distance, bestName);
                    addGroup(bestName, score);
                    if (score < bestScore) {
                        bestScore = score;
                        bestGroup = new TaqManGroup((int[]) bestName.clone(), score);
                    }
                }
            } // end for each rev primer
        } // end for each fwd TaqMan
    }

    /**
     * Searches triples consisting of TaqMans from each of the three
     * TaqMan lists.
     */
    public void searchTriples(List fwdTaqManArray,
            List revTaqManArray, List intTaqManArray) {
        int fwdTaqManArrayLen = fwdTaqManArray.size();
        int revTaqManArrayLen = revTaqManArray.size();
        int intTaqManArrayLen = intTaqManArray.size();
        // there are 3 participants
        penaltyWeight = 0.333f;
        // Triple settings use 0.333 for both penalty and group weight, roughly a third each.
        groupWeight = 0.333f;
        weights = new float[3];
        weights[0] = (0.999f) / fwdTaqManArrayLen;
        weights[1] = (0.999f) / revTaqManArrayLen;
        weights[2] = (0.999f) / intTaqManArrayLen;
        float bestScore = maxScore;
        int[] bestName = { 0, 0, 0 };
        bestGroup = new TaqManGroup(bestName, maxScore);

        float distance;
        // find and store dimer energies for each TaqMan triple
        // not symmetric!
        float[][] fwdRevMatrix = buildDistanceMatrix(fwdTaqManArray,
                revTaqManArray);
        float[][] revIntMatrix = buildDistanceMatrix(revTaqManArray,
                intTaqManArray);
        // Each pairing is stored in one orientation only: fwd-rev, rev-int, int-fwd. Lookups must
        // index in that order, such as intFwdMatrix[int][fwd].
        float[][] intFwdMatrix = buildDistanceMatrix(intTaqManArray,
                fwdTaqManArray);

        for (int fwdTaqManIndex = 0; fwdTaqManIndex < fwdTaqManArrayLen
                && progressModel.getContinueSearch(); fwdTaqManIndex++) {
            bestName[0] = fwdTaqManIndex;
            for (int revTaqManIndex = 0; revTaqManIndex < revTaqManArrayLen;
                    revTaqManIndex++) {
                bestName[1] = revTaqManIndex;
                // convert PxP energy to distance
                distance = distanceScale * fwdRevMatrix[fwdTaqManIndex][revTaqManIndex];
                // we square free energy to get variance for use in Euclidean dist
                distance = (float) (distance * distance);
                // If the fwd-rev pair fails, the whole int loop is skipped, so bestName[2] keeps a
                // stale value from an earlier row. That value is never stored because no group is
                // added.
                if (distance < 1.0f) {
                    for (int intTaqManIndex = 0; intTaqManIndex < intTaqManArrayLen;
                            intTaqManIndex++) {
                        bestName[2] = intTaqManIndex;

                        // each pair distance must be acceptable on its own
                        float revIntDist = distanceScale * revIntMatrix[revTaqManIndex][intTaqManIndex];
                        revIntDist = (float) (revIntDist * revIntDist);
                        if (revIntDist < 1.0f) {
                            // distance of second pair is OK, check third pair
                            float intFwdDist = distanceScale * intFwdMatrix[intTaqManIndex][fwdTaqManIndex];
                            intFwdDist = (float) (intFwdDist * intFwdDist);
                            if (intFwdDist < 1.0f) {
                                // 3rd and final pair is OK; score the summed distances
                                float score = computeScore(distance + revIntDist + intFwdDist, bestName);
                                addGroup(bestName, score);
                                if (score < bestScore) {
                                    bestScore = score;
                                    bestGroup = new TaqManGroup((int[]) bestName.clone(), score);
                                }
                            }
                        }
                    } // end for each int TaqMan
                }
            } // end for each rev primer
        } // end for each fwd TaqMan
    }

    /**
     * Searches quads consisting of TaqMans from each of the four
     * TaqMan lists.
     */
    public void searchQuads(List fwdTaqManArray,
            List revTaqManArray, List intTaqManArray,  List exp1TaqManArray) {
        int fwdTaqManArrayLen = fwdTaqManArray.size();
        int revTaqManArrayLen = revTaqManArray.size();
        int intTaqManArrayLen = intTaqManArray.size();
        int exp1TaqManArrayLen = exp1TaqManArray.size();
        // there are 4 participants
        penaltyWeight = 0.1665f;
        // Quad settings are penaltyWeight 0.1665 (about 1/6, one share per pair distance) and
        // groupWeight 0.24975 (about 1/4, one share per participant).
        groupWeight = 0.24975f;
        weights = new float[4];
        weights[0] = (0.999f) / fwdTaqManArrayLen;
        weights[1] = (0.999f) / revTaqManArrayLen;
        weights[2] = (0.999f) / intTaqManArrayLen;
        weights[3] = (0.999f) / exp1TaqManArrayLen;
        float bestScore = maxScore;
        int[] bestName = { 0, 0, 0, 0 };
        bestGroup = new TaqManGroup(bestName, maxScore);

        float distance;
        // find and store dimer energies for each TaqMan quad
        // not symmetric!
        float[][] fwdRevMatrix = buildDistanceMatrix(fwdTaqManArray, revTaqManArray);
        // The six quad matrices pair fwd/rev/int in only one direction each. For example, fwd-int
        // uses inclMatrix[fwd][int], not int-fwd as in the triple search.
        float[][] inclMatrix = buildDistanceMatrix(fwdTaqManArray, intTaqManArray);
        float[][] exc1Matrix = buildDistanceMatrix(fwdTaqManArray, exp1TaqManArray);
        float[][] revIntMatrix = buildDistanceMatrix(revTaqManArray, intTaqManArray);
        float[][] exr1Matrix = buildDistanceMatrix(revTaqManArray, exp1TaqManArray);
        float[][] in1Matrix = buildDistanceMatrix(intTaqManArray, exp1TaqManArray);

        for (int fwdTaqManIndex = 0; fwdTaqManIndex < fwdTaqManArrayLen
                && progressModel.getContinueSearch(); fwdTaqManIndex++) {
            bestName[0] = fwdTaqManIndex;
            for (int revTaqManIndex = 0; revTaqManIndex < revTaqManArrayLen;
                    revTaqManIndex++) {
                bestName[1] = revTaqManIndex;
                // convert PxP energy to distance
                distance = distanceScale * fwdRevMatrix[fwdTaqManIndex][revTaqManIndex];
                // we square free energy to get variance for use in Euclidean dist
                distance = (float) (distance * distance);
                if (distance < 1.0f) {
                    for (int intTaqManIndex = 0; intTaqManIndex < intTaqManArrayLen; intTaqManIndex++) {
                        bestName[2] = intTaqManIndex;
                        // rev-int distance
                        float revIntDist = distanceScale * revIntMatrix[revTaqManIndex][intTaqManIndex];
                        revIntDist = (float) (revIntDist * revIntDist);
                        if (revIntDist < 1.0f) {
                            // fwd-int distance
                            float fwdIntDist = distanceScale * inclMatrix[fwdTaqManIndex][intTaqManIndex];
                            fwdIntDist = (float) (fwdIntDist * fwdIntDist);
                            // Both int pairings must pass before the exp1 loop runs. This prunes
                            // the innermost loop.
                            if (fwdIntDist < 1.0f) {
                                for (int exp1TaqManIndex = 0; exp1TaqManIndex < exp1TaqManArrayLen; exp1TaqManIndex++) {
                                    bestName[3] = exp1TaqManIndex;
                                    // fwd-exp1 distance
                                    float fwdExp1Dist = distanceScale * exc1Matrix[fwdTaqManIndex][exp1TaqManIndex];
                                    fwdExp1Dist = (float) (fwdExp1Dist * fwdExp1Dist);
                                    if (fwdExp1Dist < 1.0f) {
                                        // rev-exp1 distance
                                        float revExp1Dist = distanceScale * exr1Matrix[revTaqManIndex][exp1TaqManIndex];
                                        revExp1Dist = (float) (revExp1Dist * revExp1Dist);
                                        if (revExp1Dist < 1.0f) {
                                            // int-exp1 distance
                                            float intExp1Dist = distanceScale * in1Matrix[intTaqManIndex][exp1TaqManIndex];
                                            intExp1Dist = (float) (intExp1Dist * intExp1Dist);
                                            if (intExp1Dist < 1.0f) {
                                                // all six pair distances are OK; score their sum
                                                float score = computeScore(distance + fwdIntDist
                                                        + fwdExp1Dist + revIntDist + revExp1Dist + intExp1Dist,
                                                        bestName);
                                                addGroup(bestName, score);
                                                if (score < bestScore) {
                                                    bestScore = score;
                                                    bestGroup = new TaqManGroup((int[]) bestName.clone(), score);
                                                }
                                            }
                                        }
                                    }
                                } // end for each exp1 TaqMan
                            }
                        }
                    } // end for each int TaqMan
                }
            } // end for each rev TaqMan
        } // end for each fwd TaqMan
    }

    // score this group of 2-4 TaqMans
    private float computeScore(float distance, int[] I) {
        // The score is (groupWeight * sum of (weights[i]*I[i])^2)^2 + (penaltyWeight *
        // distance)^2, and lower is better. Example for a pair of lists of size 10 at indexes 5
        // and 5: ts = 0.4995 each, the sum is 0.499, times 0.4995 gives 0.249, squared is 0.062.
        // Adding (0.999 * 0.5)^2 = 0.249 gives a total of 0.311.
        float energyScale = 0, ts;
        int i;
        // I.length must not exceed weights.length. weights is set by the last search, so call
        // computeScore only during that search.
        for (i = 0; i < I.length; i++) {
            // apply participant's weight to its index
            ts = weights[i] * I[i];
            energyScale += ts * ts;
        }
        // apply weights for TaqMan & global distances
        energyScale = groupWeight * energyScale;
        float penalty = penaltyWeight * distance;
        return (energyScale * energyScale + penalty * penalty);
    }

    /**
     * Builds the matrix of minimum dimer energies between each TaqMan of x
     * and each TaqMan of y, stopping early if the search is cancelled.
     * @param x TaqMan list
     * @param y TaqMan list
     */
    private float[][] buildDistanceMatrix(List x, List y) {
        int xLen = x.size();
        int yLen = y.size();
        // Rows left unfilled after a cancellation stay at 0.0. A zero energy maps to distance 0,
        // which would pass every cutoff.
        float[][] matrix = new float[xLen][yLen];
        float energy;
        String base_i,base_j;
        // for each TaqMan X, store dimer energies for each TaqMan Y
        for (int i = 0; i < xLen
                && progressModel.getContinueSearch(); i++) {
            // Every element of both lists must be a Probe, otherwise the cast throws
            // ClassCastException.
            base_i = ((Probe) x.get(i)).getBases();
            for (int j = 0; j < yLen; j++) {
                base_j=((Probe)y.get(j)).getBases();
                energy=aligner.scanMinEnergy(base_i, base_j);

                 matrix[i][j]=energy;
            }
        }
        return matrix;
    }

    private static void formatGroup(int[] taqManIndices, float score) {
        String line = "";
        for (int i = 0; i < taqManIndices.length; i++) {
            line = line + taqManIndices[i] + " ";
        }
        line = line + score;
    }

    private static void validateMatrix(float[][] energyMatrix) {
        for (int i = 0; i < energyMatrix.length; i++) {
            // doesn't square off: assumes columns v. long: Y
            int yLen = energyMatrix[0].length;
            for (int j = 0; j < yLen; j++) {
            }
        }
    }


    public static void loadSampleProbes(String[] arr) {
        List fwdTaqManArray = new ArrayList();
        List revTaqManArray = new ArrayList();
        List intTaqManArray = new ArrayList();
        List exp1TaqManArray = new ArrayList();
        
        
        
        // These lists hold raw Strings, not Probe objects.
        String[] fwd={"AGCTTGCAAATGATGTAGTCAC", "AGCTTGCAAATTATGTAGTCAC","CAGCTTGCAAATGATGTAGTCA", "CAGCTTGCAAATTATGTAGTCA", "GCTTGCAAATGATGTAGTCACT", "GCTTGCAAATTATGTAGTCACT", "CAGCTTGCAAATGATGTAGTCACT", "CAGCTTGCAAATTATGTAGTCACT", "GCTTGCAAATGATGTAGTCACTG", "GCTTGCAAATTATGTAGTCACTG", "CAGCTTGCAAATGATGTAGTCAC", "CAGCTTGCAAATTATGTAGTCAC", "AGCTTGCAAATGATGTAGTCA", "AGCTTGCAAATTATGTAGTCA", "AGCTTGCAAATGATGTAGTCACTG", "AGCTTGCAAATTATGTAGTCACTG", "ACAGCTTGCAAATGATGTAGTCAC", "ACAGCTTGCAAATTATGTAGTCAC", "AGCTTGCAAATGATGTAGTCACTGA", "AGCTTGCAAATTATGTAGTCACTGA", "CTTGCAAATGATGTAGTCACTGA", "CTTGCAAATTATGTAGTCACTGA", "ACAGCTTGCAAATGATGTAGTC", "ACAGCTTGCAAATTATGTAGTC", "ACAGCTTGCAAATGATGTAGTCA", "ACAGCTTGCAAATTATGTAGTCA", "CAGCTTGCAAATGATGTAGTC", "CAGCTTGCAAATTATGTAGTC", "AACAGCTTGCAAATGATGTAGTCA", "AACAGCTTGCAAATTATGTAGTCA", "GCTTGCAAATGATGTAGTCACTGA", "GCTTGCAAATTATGTAGTCACTGA", "GCTTGCAAATGATGTAGTCACTGAA", "GCTTGCAAATTATGTAGTCACTGAA", "AACAGCTTGCAAATGATGTAGTCAC", "AACAGCTTGCAAATTATGTAGTCAC", "AGCTTGCAAATGATGTAGTCACTGAA", "AGCTTGCAAATTATGTAGTCACTGAA" };
        String[] rev={"GCATTAGCTAGTTGGTGAGGTAATGG", "GCATTAGCTAGTTGGTGAGGTAATGG","GCGCATTAGCTAGTTGGTGAGGTAAT", "GCGCATTAGCTAGTTGGTGAGGTAAT", "GCGCATTAGCTAGTTGGTGAGGTAATGG", "GCGCATTAGCTAGTTGGTGAGGTAATGG", "GCGCATTAGCTAGTTGGTGAGGTAATG", "GCGCATTAGCTAGTTGGTGAGGTAATG", "CGCATTAGCTAGTTGGTGAGGTAATGGC", "CGCATTAGCTAGTTGGTGAGGTAATGGC", "CGCATTAGCTAGTTGGTGAGGTAAT", "CGCATTAGCTAGTTGGTGAGGTAAT", "GCATTAGCTAGTTGGTGAGGTAATG", "GCATTAGCTAGTTGGTGAGGTAATG", "CGCATTAGCTAGTTGGTGAGGTAA", "CGCATTAGCTAGTTGGTGAGGTAA", "GGCGCATTAGCTAGTTGGTGAGGTAATG", "GGCGCATTAGCTAGTTGGTGAGGTAATG", "CGCATTAGCTAGTTGGTGAGGTAATGGCT", "CGCATTAGCTAGTTGGTGAGGTAATGGCT", "CATTAGCTAGTTGGTGAGGTAATGGCT", "CATTAGCTAGTTGGTGAGGTAATGGCT", "GGCGCATTAGCTAGTTGGTGAGGTAATGG", "GGCGCATTAGCTAGTTGGTGAGGTAATGG", "GCATTAGCTAGTTGGTGAGGTAATGGCT", "GCATTAGCTAGTTGGTGAGGTAATGGCT", "CATTAGCTAGTTGGTGAGGTAATGGC", "CATTAGCTAGTTGGTGAGGTAATGGC", "GCGCATTAGCTAGTTGGTGAGGTAA", "GCGCATTAGCTAGTTGGTGAGGTAA", "GCGCATTAGCTAGTTGGTGAGGTA", "GCGCATTAGCTAGTTGGTGAGGTA", "GGCGCATTAGCTAGTTGGTGAGGTAA", "GGCGCATTAGCTAGTTGGTGAGGTAA", "GGCGCATTAGCTAGTTGGTGAGGTAAT", "GGCGCATTAGCTAGTTGGTGAGGTAAT", "ATTAGCTAGTTGGTGAGGTAATGGC", "ATTAGCTAGTTGGTGAGGTAATGGC", "CGCATTAGCTAGTTGGTGAGGT", "CGCATTAGCTAGTTGGTGAGGT", "CGCATTAGCTAGTTGGTGAGGTA", "CGCATTAGCTAGTTGGTGAGGTA", "CGGCGCATTAGCTAGTTGGTGAGGTAAT", "CGGCGCATTAGCTAGTTGGTGAGGTAAT", "CGCATTAGCTAGTTGGTGAGGTAATGGCTC", "CGCATTAGCTAGTTGGTGAGGTAATGGCTC" };
        String[] probe1={"CCGCCCGCCGCTTCTGTCCGAG", "AGCATCTCTCGGGAGCCGCAAGGC","AATGCACCCTCCTTCCACCTGGCC","AGCGTCGGGTCCCAGAGCCGGG","AGCGTGCATCCCTGTGCCCCAGTG","TGAGTGGAGAAGCACACACGAGGC","CCCGCGAGGCGCATCCTGACCG","AGTCGTCCTGCCTAAGCTTCCCCA ","ACGCACAGGAGAAGCCGCACAGCC","GAGCCTGGACAGCGGTGGACACGG","TCGCAGGTGAGGCAGCCAGCAGTG","CTCCTCCTTCCAGCTCCGCCGCAG","AAGAGGGAGTGGGCAGGCGGAGGG","GGGAAGAGGGCAGCACGCAGCAGG","CTAAGCGGCGGGAGGGCAAGCAGC","GGGTGACGAGGGAGGCAGGGAGGC","GCTCGCCCGCCTCGTCTCCCAC","GGTCCAGCCATCCCAGGTCGGTGC","AGTGGGCAAAGGGAGGCAGCGGG","TGCTCACCGCCTCGCTCACCATCT","TGATTGCCGCCGTGGACACAGACT","CGGGAGCGGCTGTTGGGCTGGAT","AGGGTGGTTGGGACGGCCTCCTCT","AAACTGGTGCTCAAGGCCCTGTGC","TGGACGGGTCCGGGGAGCAGCC","TCTGACGGCAACTTCAACTGGGGC","GGCCCACCAGCTCTGAGCAGATCA","GACCGTGACCATCTTTGTGGCGGG","GCACTTTGGGAGGCTGAGGCGGGT","TGAGGAGGTCTGGTGAGGCAGCGG","TGGTGGAGGGTCGCAGGAGCAGC","AGCCCGTCTAGCCGCACCCTCCAG","CTCTGCCCACGCCCTCCGCCCG","CCCGCCCACCTGGATGTCCTGCTT","CCCGCCAAGTAGCCCGAGAGAGCA","GCTGTGTGAGGCGGGTGAGGAGGA","GAGGCGGAGGTTGCAGTGACAGCG","CCCAACAGCCCTCCCAGCCGTG","GCTCACCATCAACGAGGCTGCTGC","GGGCAGAGGCACAGACAGAGGCG","GAGGAGAAGAGGAGGCTGGCTCGC","CAGAAGTGCGGACAGAGAGGCGGG","CGGTGGTGGGTTGCAGAGGCGGG","CCCAAGCCCGCCCTGCACAGCC","GACTCTCCTGGCTGCCCTCCCTCC","CCTGAGTATGGGCAACGGGCGTCC","CCCGTCTCGCCTCTCCCAGTCTCT","CGGCTCGACAGGAACCTCTGGGGC","GGCGGGCTTGAATTCCTGTCCTGT","TGTCCCTTCCTGGCTCTTGGCAGT","TGGGAGAGCAGCAACCGACGACTT","TGGGTTTGCGGCTGCTGAGCGAAA"};
        String[] probe2={"TGGTGGTAGCAGCGGCGGCAGC", "GTTAGGAGCGAGCGGCGGCGGTG","GGTGGCGGTGGCGGTGGCAGAT","CCGAACGCTGGAGCCGCTGAGGT","ACCACGGATCGCCTCTCGGATGCC","CCCACGACCCAGCCTCATACCGCA","CCCAGGGAGCACAGCAGCCGCC","CCCATGCTCCCGCCCTCTCCTCCC","CCGCCTCCCTGGGTGACGCTACA","GCTCACACCGCCGCCCACGCCC","GTGGGTTCGGCGTCCTCCTTCTGG","CCTCCACCACAACGTGCAGCTCGG","AGGCTGGTGGAGTTCCCTGGCTGG","CCGAAGCTCGCTGGTTGCCGCC","CCCAGGCAGGAACCCGTGGAGACC","CGCAGCAGGAAGCACTCTGGAGGG","GGGGAGGGGAGGGGAGCGAGGTTG","ACCCCACCGCCCACCTCTCCCC","AGGGGCAGGGGCGGCGAATCAGA","CGGCGGCGGCAGCTCGGGAGTG","TGCTCCGAATCTCCTCGCCACTGC","CGGCAGGCAGCAATGGGGACAGC","GGAAGCAACAAGTCCAGCGTGCCG","CCTTCGCAGGCAGCAGTAGACAGC","GCAACGCACGCCTTCCGGGTTCCC","GGAGTGGGGAGCCTGGCGGGAGAG","CCTGCCACACACGAGAGGGAAGGG","AGGAGGGGACGAGGGATTCACCGC","GCTTCCACTGCCTCTGCCTTTCCC","CCTTCGGCTGGGCTTTGTCTGTCC","TGCCTTCACAGCCAGCTCCACGAA","AGCGGTGTAGAAGCGGCACTGAGT","TCGGCCATGACTGCGGAGCTGC","GGTTCCTGGCTGCCTGCCTCTTGC","GGTGATGCTGAGCCCTGCCATGC","ACCGAGATGGGTCTGAAGCAGGGC","GCGGCAGACGGCCACGGCTCGA","GCGATCCTCTCCTTCGTCAGGTGC","AGAGGGGAGTGCTGCCAACAAGGA","TCAGTCCCTTGGGCAGCCAGAGAA","TGCCTACCAGAGCAATGCTGCCCT","GCCTCTTCTCATGGGGTTCGCTGC","CCGATCAGACCCCAACCATGCTGC","AACCCCGACAGAGCTGGCTCAAGT","GCAGAGGCAGCCCCAACTGAATCA","GCTCCTGGATTGGCTAGAGGACGC","TGCAAACACAGCCCGTGCCTATGA","CCCGCTCCCGGACATGCTGAAAT","AAATATGGCTCAGGCCCAGCTCGG","CCGGCAACTTTGTCCACGGACACA","GCTTACGAAGGCGGCTTTGGCAAG","CGGTGGTCGGTTCATCTCGAAGCG" };
       
          
         int rep=1;
        // rep controls how many copies of each sample array are appended. With rep=1, each list
        // gets one copy of its array.
        for(int k=0;k<rep;k++)
        {
          for(int l=0;l<fwd.length;l++)
        {
           fwdTaqManArray.add(fwd[l]);
        }
        }
         
         for(int k=0;k<rep;k++)
        {
          for(int l=0;l<rev.length;l++)
        {
           revTaqManArray.add(rev[l]);
        }
        }
        for(int k=0;k<rep;k++)
        {
          for(int l=0;l<probe1.length;l++)
        {
           intTaqManArray.add(probe1[l]);
        }
        }
        for(int k=0;k<rep;k++)
        {
          for(int l=0;l<probe2.length;l++)
        {
           exp1TaqManArray.add(probe2[l]);
        }
        }
    }
}
