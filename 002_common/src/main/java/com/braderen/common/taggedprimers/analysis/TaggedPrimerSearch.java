package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.analysis.PrimerPairSearch;
import com.braderen.common.primer.data.GenTaggedPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.taggedprimers.data.TaggedPrimer;
import com.braderen.common.taggedprimers.data.TaggedPrimerPair;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches primer pairs that amplify the coding sequence for cloning: the gene-specific part of the
 * sense primer starts at the CDS start and that of the anti-sense primer ends at the CDS end (or
 * after/before the codons left out by DESIGN_PRIMERS_EXCLUDING). Each primer of a result pair is a
 * TaggedPrimer that carries the tag, built by TagSequenceBuilder to keep the reading frame without
 * stop codons, in front of its gene-specific part, and the Tm of the whole tagged primer.
 */
public class TaggedPrimerSearch extends PrimerPairSearch {

	private GenTaggedPrimerParams itsTagParams;

	private CDSInfo itsCDSInfo;

	private TagSequenceBuilder itsTagBuilder;

	/**
	 * cdsSeq is the template holding the CDS at the positions of cdsInfo; stopCodons are the codons
	 * a tag must not end in.
	 */
	public TaggedPrimerSearch(SearchProgressModel model, GenTaggedPrimerParams params, ReactionConditions conditions,
			SelectedSeqInfo seqInfo, String cdsSeq, String fullSeq, List stopCodons, CDSInfo cdsInfo,
			AvoidRegions avoidRegions) {
		super(model, params, conditions, seqInfo, cdsSeq, avoidRegions, new TemplateStruct());
		itsTagParams = params;
		itsCDSInfo = cdsInfo;
		itsTagBuilder = new TagSequenceBuilder(params, stopCodons);
	}

	/**
	 * The searched region is the CDS less the excluded codons; sense primers start at its first
	 * base and the product spans the whole region.
	 */
	protected int calculateSearchPositions() {
		// CDS positions are 1-based and inclusive; start becomes a 0-based index and end an
		// exclusive one. A CDS at 10..309 gives substring(9, 309), 300 bases.
		int start = itsCDSInfo.getCDSStartPos() - 1;
		int end = itsCDSInfo.getCDSEndPos();
		boolean excluding = itsTagParams.getTaggedSearchType() == GenTaggedPrimerParams.DESIGN_PRIMERS_EXCLUDING;
		// Unless the excluded codon is the stop codon, the first codon (3 bases) is left out;
		// unless it is the start codon, the last codon is.
		if (excluding && itsTagParams.getExcludingCodon() != GenTaggedPrimerParams.DESIGN_PRIMER_EXCLUDING_STOP)
			start += 3;
		if (excluding && itsTagParams.getExcludingCodon() != GenTaggedPrimerParams.DESIGN_PRIMER_EXCLUDING_START)
			end -= 3;
		// Keeps the end inside the template so substring cannot run past it.
		end = Math.min(end, itsOrigSeq.length());
		// Each primer needs at least itsMinLen bases, so a shorter region is refused; the message
		// shows its length, never below 0.
		if (start < 0 || end - start < 2 * itsMinLen) {
			setErrorMsg(new StringBuffer().append(PrimerBundle.getValue("CDS_LEN_SMALL1")).append(Math.max(0, end - start))
					.append(PrimerBundle.getValue(excluding ? "CDS_LEN_SMALL3" : "CDS_LEN_SMALL2")).toString());
			return itsNumErrorMsgs;
		}
		itsBaseSeq = itsOrigSeq.substring(start, end);
		itsSubStringOffset = start;
		itsSeqLen = itsBaseSeq.length();
		itsSenseEndPos = 0;
		// Anti-sense candidates start within the last itsMaxLen bases and no later than a shortest
		// primer ending at the region's end.
		itsAntiSenseStartPos = Math.max(0, itsSeqLen - itsMaxLen);
		itsAntiSenseEndPos = itsSeqLen - itsMinLen;
		// Product length is fixed to the whole region, so only pairs spanning it fit.
		minProductLen = maxProductLen = optimalProdLen = itsSeqLen;
		// location 3 keeps the positions set here
		itsOligoSearchLocation = 3;
		return super.calculateSearchPositions();
	}

	/**
	 * Only anti-sense primers that end at the last base of the region are scored.
	 */
	protected float evaluateAntiSense(int iB, int iL) {
		// iB + itsMinLen + iL is the primer's end; a primer not ending at itsSeqLen gets the fixed
		// score 99.9 and is not evaluated.
		if (iB + itsMinLen + iL != itsSeqLen)
			return 99.9F;
		return super.evaluateAntiSense(iB, iL);
	}

	public int search() {
		// Without at least one tag per strand no tagged primer can be made, so the search stops
		// with an error before the base search runs.
		itsTagBuilder.buildTags();
		if (itsTagBuilder.getSenseTagSeqs() == null || itsTagBuilder.getSenseTagSeqs().isEmpty()) {
			setErrorMsg(PrimerBundle.getValue("MSG_SENSE_CODON_DETECTED"));
			return itsNumErrorMsgs;
		}
		if (itsTagBuilder.getAntiSenseTagSeqs() == null || itsTagBuilder.getAntiSenseTagSeqs().isEmpty()) {
			setErrorMsg(PrimerBundle.getValue("MSG_ANTISENSE_CODON_DETECTED"));
			return itsNumErrorMsgs;
		}
		return super.search();
	}

	/**
	 * Returns the pairs as TaggedPrimerPairs whose primers carry the first tag variant of each
	 * strand (with the additional tag in front of it where one is set).
	 */
	public List genResultData() {
		List pairs = super.genResultData();
		List tagged = new ArrayList();
		// Only index 0 of each list is used; the "" turns the concatenation into a String.
		String senseTag = itsTagBuilder.getAddiSenseTags().get(0) + "" + itsTagBuilder.getSenseTagSeqs().get(0);
		// the builder keeps anti-sense tags in sense orientation
		String antiSenseTag = itsTagBuilder.getAddiAntiSenseTags().get(0)
				+ SequenceUtils.reverseComplement(itsTagBuilder.getAntiSenseTagSeqs().get(0).toString());
		for (int i = 0; i < pairs.size(); i++) {
			PrimerPair pair = (PrimerPair) pairs.get(i);
			// Relies on pairCandidates holding the candidates in the same order as pairs: the i-th
			// result takes the i-th candidate's positions.
			TPrimerPair tp = pairCandidates[i];
			TaggedPrimer sense = new TaggedPrimer();
			// Rebuilt as TaggedPrimer objects so the tag fields can be set; bases and positions
			// come from the candidate.
			setSenseProperties(tp.iB0, tp.iL0, sense);
			TaggedPrimer antiSense = new TaggedPrimer();
			setAntiSenseProperties(tp.iB1, tp.iL1, antiSense);
			tag(sense, senseTag, itsTagBuilder.getSenseTagName());
			tag(antiSense, antiSenseTag, itsTagBuilder.getAntiSenseTagName());
			TaggedPrimerPair taggedPair = new TaggedPrimerPair(pair);
			taggedPair.setSensePrimer(sense);
			taggedPair.setAntiSensePrimer(antiSense);
			tagged.add(taggedPair);
		}
		return tagged;
	}

	private void tag(TaggedPrimer primer, String tag, String name) {
		// The tag goes in front of the gene-specific bases, and the Tm is computed on the whole
		// tagged sequence, not on the bases alone.
		primer.setTaggedSeq(tag + primer.getBases());
		primer.setTaggedName(name);
		primer.setTaggedTm(meltingTemperature(primer.getTaggedSeq()));
	}
}
