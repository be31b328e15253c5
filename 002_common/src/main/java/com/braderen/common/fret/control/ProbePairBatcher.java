/*
 * Groups probe pairs, taken in list order, into batches whose combined span stays within maxGap.
 * The constructor takes the first pair and works out its span. Each getBatch call then adds pairs
 * to that span until the next pair would make it too wide. That pair is held back as the start of
 * the following batch. Callers should loop on isAvailable and call getBatch only while it is true.
 */
package com.braderen.common.fret.control;

import com.braderen.common.general.data.Batch;
import com.braderen.common.general.utility.BatchProvider;
import com.braderen.common.oligo.data.TProbePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProbePairBatcher implements BatchProvider {

  int maxGap = 0;
  boolean pending = false;
  boolean forward = true;
  int oligoLength = 0;

  int batchStart = 0;
  int batchEnd = 0;


  Iterator iterator;
  TProbePair currentPair;

  public ProbePairBatcher(List pairs, int gap, int length, boolean direction) {
    maxGap = gap;
    forward = direction;
    oligoLength = length;
    iterator = pairs.iterator();

    if (iterator.hasNext()) {
      pending = true;
      currentPair = (TProbePair) iterator.next();
      // Span of one pair: forward runs from iB0 to iB1 + iL1 + oligoLength - 1; reverse runs from
      // iB0 - (iL0 + oligoLength - 1) to iB1. For example, forward with iB0=100, iB1=130, iL1=20
      // and oligoLength=5 gives 100..154.
      batchStart = forward ? currentPair.iB0 : currentPair.iB0 - (currentPair.iL0 + oligoLength - 1);
      batchEnd = forward ? currentPair.iB1 + (currentPair.iL1 + oligoLength - 1) : currentPair.iB1;
    }
  }

  @Override
  public boolean isAvailable() {
    return pending;
  }

  @Override
  public Batch getBatch() {
    int pairStart = 0;
    int pairEnd = 0;
    List currentPairs = new ArrayList();
    currentPairs.add(currentPair);

    while (iterator.hasNext()) {
      TProbePair pair = (TProbePair) iterator.next();

      pairStart = forward ? pair.iB0 : pair.iB0 - (pair.iL0 + oligoLength - 1);
      pairEnd = forward ? pair.iB1 + (pair.iL1 + oligoLength - 1) : pair.iB1;

      // Min and max let the span grow in either direction, so pairs need not arrive sorted.
      int mergedStart = Math.min(pairStart, batchStart);
      int mergedEnd = Math.max(pairEnd, batchEnd);

      // Continuing the example with maxGap=100: a next pair spanning 160..204 merges to 100..204,
      // a width of 104, so the batch 100..154 is returned.
      if ((mergedEnd - mergedStart) > this.maxGap) {
        Batch batch = new Batch(currentPairs, batchStart, batchEnd);

        currentPair = pair;
        batchStart = pairStart;
        batchEnd = pairEnd;

        return batch;
      }

      batchStart = mergedStart;
      batchEnd = mergedEnd;

      currentPairs.add(pair);
    }

    Batch batch = new Batch(currentPairs, batchStart, batchEnd);
    // Only the last batch, which uses up the iterator, clears pending.
    pending = false;
    return batch;
  }
}
