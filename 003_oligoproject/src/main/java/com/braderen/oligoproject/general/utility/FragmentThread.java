/*
 * Thread, placed in the creator's thread group, whose run hands its single sequence fragment back
 * to GenomeThreadCreator.processFragment, so each fragment is analysed on its own thread.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.sequence.data.NSequence;

class FragmentThread extends Thread {

    FragmentThread(GenomeThreadCreator buff, ThreadGroup thGroup,
            String threadName, NSequence fragmentSequenceInfo) {
        super(thGroup, threadName);

        itsBuff = buff;

        fragSeqInfo = fragmentSequenceInfo;

    }

    public void run() {

        itsBuff.processFragment(fragSeqInfo);

    }

    private final NSequence fragSeqInfo;
    private final GenomeThreadCreator itsBuff;
}
