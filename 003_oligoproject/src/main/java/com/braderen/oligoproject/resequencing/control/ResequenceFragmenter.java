package com.braderen.oligoproject.resequencing.control;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.resequencing.data.ResequencedSequence;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.resequencing.ResequencingBundle;
import com.braderen.oligoproject.sequence.control.SeqFragmenter;

import java.util.List;

/**
 *<p>
 *This class is used to retrieve the defined regions from the sequence and perform
 *any validations over it with several other objects of the resequencing applicaiton.
 *</p>
 */
public class ResequenceFragmenter extends SeqFragmenter {

  private ReseqProbeParameters itsParameter;
  private List itsCHomologyList;
  private List itsRepeatRegList;
  private int itsNextIndex;
  private boolean[] itsRepeatRegionArray;
  private boolean[] itsAvoidRegionArray;
  public int itsAvoidRegionCount = 0;

  /**
   *Constructs a new object of this class with the given parameters.
   * @param aSequence NSequence object which contains the sequence to be analyzed
   * for probe generation
   * @param aLowerRange The lower range of the base where from the sequence will be analyzed.
   * @param aUpperRange The upper range of the base until where the sequence will be analyzed
   * @param aFragmentLength The length of each probe set.
   * @param aParam ProbeParameters object which contains the user defined values of the
   * different parameter for design the probes.
   * @param aCHomologyList List of CHomologySeq object which contains the cross hybridization
   * for the current sequence.
   * @param aRepeatRegList The list of repeat region for the current sequence.
   */

  public ResequenceFragmenter(NSequence aSequence, int aLowerRange,
                              int aUpperRange, int aFragmentLength,
                              ReseqProbeParameters aParam, List aCHomologyList, 
                              List aRepeatRegList) {
    super(aSequence, aLowerRange, aUpperRange, aFragmentLength);
    itsParameter = aParam;
    itsCHomologyList = aCHomologyList;
    itsRepeatRegList = aRepeatRegList;
    // The resequencing range comes from the parameters as 1-based positions and replaces the range
    // given to the superclass. Subtracting 1 converts it to 0-based indexes.
    itsStartIndex = itsParameter.getReseqLowerRange() - 1;
    itsEndIndex = itsParameter.getReseqUpperRange() - 1;
    int lower = itsStartIndex;
    int upper = itsEndIndex;
    // Orders the two bounds, so a range entered in reverse still iterates from low to high.
    itsStartIndex = lower <= upper ? lower : upper;
    itsEndIndex = upper >= lower ? upper : lower;
    itsNextIndex = itsStartIndex;
    // Must run after the range is set. Both arrays are sized to the full base sequence so they can
    // be indexed by absolute base position.
    intializeRepatRegionAndAvoidRegionArray();
    
  }

  public ResequenceFragmenter(NSequence aSequence, int aFragmentLength,
                              ReseqProbeParameters aParam, List aCHomologyList,
                              List aRepeatRegList) {
    // Covers the whole sequence, from 1-based position 1 to its length.
    this(aSequence, 1, aSequence.getLength(), aFragmentLength, aParam,
         aCHomologyList, aRepeatRegList);
  }

  /**
   * Returns the fragment of the available sequence. For each invocation of this method it will return a new
   * fragment of the base sequence even if  this method is invoked consecutively. It  returns null if there is no
   * further fragment.
   * @return Returns the fragment of the available sequence
   */

  public NSequence getNextFragment() {    
    ResequencedSequence sequence = null;
    boolean flag = false;
    int len = 0;
    int shift = 0;
    // Half-width of the window to the left of the current base. It shrinks to itsNextIndex near
    // the start, so i never goes below 0. For example, length 25 gives 12 left and 12 right, while
    // length 24 gives 11 left and 12 right.
    int shift_left = itsNextIndex - itsFragmentLength / 2 < 0 ? itsNextIndex :
        itsFragmentLength % 2 == 0 ? (itsFragmentLength / 2 - 1) :
        (itsFragmentLength / 2);

    // Clamps the right half-width at the last base of the base sequence. For an even length the
    // window gets one more base on the right than on the left.
    int shift_right = itsNextIndex + itsFragmentLength / 2 >
        (itsBaseNSequence.getLength() - 1) ?
        (itsBaseNSequence.getLength() - itsNextIndex - 1) :
        itsFragmentLength / 2;
    // The window bounds are computed once, before the loop, from the current itsNextIndex. Each
    // call yields at most one fragment, because flag stops the loop after the first pass.
    int i = itsNextIndex - shift_left;
    int j = itsNextIndex + shift_right;

    // Uses the non-short-circuit &, so both operands are always evaluated. The result is the same
    // as with && because neither operand has side effects.
    while (hasNextFragment() & flag == false) {
      boolean avoid = itsAvoidRegionArray[itsNextIndex];
      boolean rep = itsRepeatRegionArray[itsNextIndex];
      sequence = new ResequencedSequence();
      intializeFragment(sequence, i, j, itsNextIndex);
      sequence.setIsInAvoidRegion(avoid);
      sequence.setIsSeqHasAmbigousBase(rep);
      flag = true;
      itsNextIndex++;
    }
    return sequence;
  }

  private void intializeFragment(NSequence seq, int p_startIndex,
                                 int p_endIndex, int p_nextIndex) {
    // set the fragment bases
    seq.setBases(new BigString(itsBaseNSequence.getBases().
                               substring(p_startIndex, p_endIndex + 1)));
    // set fragment start
    seq.setStartFrom(p_startIndex);
    // set accNo with -
    StringBuffer buff = new StringBuffer("*");
    // The accession becomes "*" + base accession + "-" + 1-based position + "BP". For example,
    // index 9 gives "*ACC-10BP".
    buff.append(itsBaseNSequence.getAccNo()).append("-");
    buff.append(p_nextIndex + 1).append("BP");
    seq.setAccNo(buff.toString());
    buff = new StringBuffer(ResequencingBundle.getValue("RESEQ_BASE_AT"));
    buff.append(p_nextIndex + 1);
    seq.setDefinition(buff.toString());
    seq.setSeqMode(PApplication.itsSeqModule.getAppMode());
    seq.setSeqType(2);
    seq.setMseqNo(itsBaseNSequence.getSeqNo());
  }

  /**
   * Rerturns true if further fragment of the sequence exists otherwise false.
   * @return Returns true if further fragment of the sequence exists otherwise false.
   */
  public boolean hasNextFragment() {
    //check if there exists the further fragment to form another fragment
    return itsNextIndex <= itsEndIndex;

  }

  /**
   * Returns the possible number of fragments for this Sequence.
   * @return Returns the possible number of fragments for this Sequence.
   */
  public int getTaskLength() {
    // Inclusive count. For example, start 0 and end 9 give 10 fragments.
    return itsEndIndex - itsStartIndex+1;
  }

  private  void intializeRepatRegionAndAvoidRegionArray() {
    itsRepeatRegionArray = new boolean[itsBaseNSequence.getLength()];
    itsAvoidRegionArray = new boolean[itsBaseNSequence.getLength()];
    int i, j;
    for (int index = 0; index < itsRepeatRegList.size(); index++) {
      RepeatRegion r = (RepeatRegion) itsRepeatRegList.get(index);
      // Repeat regions may be stored with from > to, so the smaller value is taken as the start.
      // Both ends are 1-based and inclusive and are shifted to 0-based below. A region outside the
      // sequence length would overrun the array.
      i = r.getToVal() > r.getFromVal() ? r.getFromVal() : r.getToVal();
      j = r.getToVal() <= r.getFromVal() ? r.getFromVal() : r.getToVal();
      i--;
      j--;
      while (i <= j) {
        itsRepeatRegionArray[i++] = true;
      }
    }
    // Avoid regions are marked only when cross-hybridisation avoidance is on. They come from
    // homology regions of checked sequences whose own region is unchecked.
    if (itsParameter.getAvoidCrsHybrid()) {
      for (int index = 0; index < itsCHomologyList.size(); index++) {
        CHomologySeq cHSeq = (CHomologySeq) itsCHomologyList.get(index);
        if (cHSeq.isChecked()) {
          List regList = cHSeq.getHomologyRegionList();
          for (int index1 = 0; index1 < regList.size(); index1++) {
            HomologyRegion hR = (HomologyRegion) regList.get(index1);
            if (hR.isChecked() == false) {
              i = hR.getToVal() > hR.getFromVal() ? hR.getFromVal() : hR.getToVal();
              j = hR.getToVal() <= hR.getFromVal() ? hR.getFromVal() : hR.getToVal();
              i--;
              j--;
              while (i <= j) {
                itsAvoidRegionArray[i++] = true;
              }
            }
          }
        }
      }
    }
  }
}
