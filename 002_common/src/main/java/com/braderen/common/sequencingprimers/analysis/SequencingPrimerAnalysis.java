package com.braderen.common.sequencingprimers.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerPairSearch;
import com.braderen.common.sequencingprimers.data.SequencingPrimerParameters;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.List;

/**
 * Primer pair search on one window of a sequence for sequencing: the forward primer lies within
 * the parameters' maximum bases from the window start (search location 1).
 */
public class SequencingPrimerAnalysis extends PrimerPairSearch {

	public SequencingPrimerAnalysis(SearchProgressModel model, SequencingPrimerParameters params,
			ReactionConditions conditions, SelectedSeqInfo seqInfo, String windowSeq) {
		// New HomologyAvoidRegions and TemplateStruct objects are passed in, none shared with the
		// caller, so nothing set on them elsewhere reaches this search.
		super(model, params, conditions, seqInfo, windowSeq, new HomologyAvoidRegions(), new TemplateStruct());
	}

	/**
	 * Raw List, as getResults returns it; the element type is whatever the base search stores.
	 */
	public List getPrimerResultList() {
		return getResults();
	}

	/**
	 * Replaces the base search's result list with the given one.
	 */
	public void setPrimerResultList(List results) {
		setResults(results);
	}
}
