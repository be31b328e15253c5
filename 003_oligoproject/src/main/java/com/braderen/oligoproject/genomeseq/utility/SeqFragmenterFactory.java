/*
 * Static factory that builds each concrete SequenceFragmenter from a sequence and its parameters
 * and returns it as the common SequenceFragmenter type, passing on any LocalizedException the
 * constructor throws.
 */
package com.braderen.oligoproject.genomeseq.utility;

import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingPrimerParameters;
import com.braderen.common.tiling.data.TilingProbeParameters;

import java.util.List;

/**
 *this is the factory class from which you can get the sequence fragmenter.
 */

public class SeqFragmenterFactory {

    /**
     * Private so that only the static methods are used.
     */
    private SeqFragmenterFactory()
    {
    }

    public static SequenceFragmenter getTilingSeqFragmenter(NSequence sequence ,TilingPrimerParameters theTilingParameters,List seqIdList)throws LocalizedException
    {
		return new TilingSeqFragmenter(sequence,theTilingParameters,seqIdList);
    }
	
	public static SequenceFragmenter getTilingProbeSeqFragmenter(NSequence sequence ,TilingProbeParameters theTilingProbeParameters,List galist)throws LocalizedException
	{
		return new TilingProbeSeqFragmenter(sequence,theTilingProbeParameters,galist);
	}

	   public static SequenceFragmenter getGenomeSeqFragmenter(NSequence sequence ,GenomeProbeParameters theProbeParameters)throws LocalizedException
	   {
			// The returned fragmenter already has its proxy file open and its first fragment
			// placed.
			return new GenomeSeqFragmenter(sequence,theProbeParameters);
	   }
}
