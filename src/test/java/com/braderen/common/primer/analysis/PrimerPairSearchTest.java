/*
 * Runs the primer pair search and the alpha probe primer search over one fixed template and checks
 * every returned pair against the limits set on the parameters. Each test follows the same order:
 * build the parameters and a SelectedSeqInfo over the whole template, construct the search, call
 * search(), and only then read getNumErrorMsg() and genResultData(). A failed search is caught by
 * the error count before any pair is inspected, with the error text as the failure message.
 */
package com.braderen.common.primer.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.List;

import org.junit.jupiter.api.Test;

class PrimerPairSearchTest {

	/**
	 * Shared template for both tests; each one selects it whole, from 0 to SEQ.length().
	 */
	private static final String SEQ =
		"ATGGCTAGCAAGGAGGAACTTTTCACTGGAGTTGTCCCAATTCTTGTTGAATTAGATGGTGATGTTAATGGGCACAAATTTTCTGTC"
		+ "AGTGGAGAGGGTGAAGGTGATGCAACATACGGAAAACTTACCCTTAAATTTATTTGCACTACTGGAAAACTACCTGTTCCATGGCCA"
		+ "ACACTTGTCACTACTTTCGGTTATGGTGTTCAATGCTTTGCGAGATACCCAGATCATATGAAACAGCATGACTTTTTCAAGAGTGCC"
		+ "ATGCCCGAAGGTTATGTACAGGAAAGAACTATATTTTTCAAAGATGACGGGAACTACAAGACACGTGCTGAAGTCAAGTTTGAAGGT";

	/** The pairs found, as the expression primer search saves them, keep the lengths and Tm window asked for. */
	@Test
	void pairsStayWithinLengthAndTmLimits() {
		PrimerParameters lParams = new PrimerParameters();
		lParams.setMinLength(18);
		lParams.setMaxLength(22);
		lParams.setIdealTm(58f);
		lParams.setTmTolerance(4f);
		SelectedSeqInfo lInfo = new SelectedSeqInfo(Integer.valueOf(1), "GFP1", 0, SEQ.length(), 0, "", null);

		// The plain Snp, default ReactionConditions and empty avoid regions leave only the length
		// and Tm limits set above to shape the result.
		PrimerPairSearch lSearch = new PrimerPairSearch(SEQ, new Snp(), new SearchProgressModel("Primer"),
			lParams, new ReactionConditions(0), lInfo, new HomologyAvoidRegions(), new TemplateStruct());
		lSearch.search();

		assertEquals(0, lSearch.getNumErrorMsg(), lSearch.getErrorMsg());
		List lPairs = lSearch.genResultData();
		// Guards the loop below: with no pairs the per-primer checks would pass without testing
		// anything.
		assertFalse(lPairs.isEmpty());
		for (Object lObj : lPairs) {
			PrimerPair lPair = (PrimerPair) lObj;
			// Both primers of each pair are held to the same limits.
			for (Primer lPrimer : new Primer[] {lPair.getSensePrimer(), lPair.getAntiSensePrimer()}) {
				int lLen = lPrimer.getBases().length();
				assertTrue(lLen >= 18 && lLen <= 22, lPrimer.getBases());
				// With ideal 58 and tolerance 4 the accepted window is 54 to 62, bounds included.
				assertTrue(Math.abs(lPrimer.getTm() - 58f) <= 4f, lPrimer.getBases() + " Tm " + lPrimer.getTm());
			}
		}
	}

	/** The AlphaScreen primer search keeps its antisense primers past the probe span beyond the SNP. */
	@Test
	void alphaProbePrimersStayOffTheProbeSpan() {
		PrimerParameters lParams = new PrimerParameters();
		lParams.setMinLength(18);
		lParams.setMaxLength(22);
		lParams.setMaxProductLen(200);
		AlphaProbeParameters lAlphaParams = new AlphaProbeParameters();
		lAlphaParams.setMinLength(20);
		lAlphaParams.setMinAlphaProbesDist(25);
		Snp lSnp = new Snp();
		// The SNP location anchors the antisense window checked below, together with the probe
		// length and distance set above.
		lSnp.setSNPLocation(150);
		SelectedSeqInfo lInfo = new SelectedSeqInfo(Integer.valueOf(1), "GFP1", 0, SEQ.length(), 0, "", null);

		AlphaProbePrimerSearch lSearch = new AlphaProbePrimerSearch(SEQ, lSnp, new SearchProgressModel("Primer"),
			lParams, new ReactionConditions(0), lInfo, lAlphaParams);
		lSearch.search();

		assertEquals(0, lSearch.getNumErrorMsg(), lSearch.getErrorMsg());
		// The antisense window starts at 0-based base 150 - 3 + (10 + 25 + 20) = 202.
		for (Object lObj : lSearch.genResultData()) {
			Primer lAnti = ((PrimerPair) lObj).getAntiSensePrimer();
			// The start position minus the primer length is taken as the primer's near end, so a
			// 20-base antisense primer with start 225 gives 205, which passes against 202.
			assertTrue(lAnti.getstartPos() - lAnti.getBases().length() >= 202, "antisense ends at " + lAnti.getstartPos());
		}
	}
}
