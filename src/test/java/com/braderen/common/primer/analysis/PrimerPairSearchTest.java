package com.braderen.common.primer.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

    private static final String SEQ =
        "ATGGCTAGCAAGGAGGAACTTTTCACTGGAGTTGTCCCAATTCTTGTTGAATTAGATGGTGATGTTAATGGGCACAAATTTTCTGTC"
        + "AGTGGAGAGGGTGAAGGTGATGCAACATACGGAAAACTTACCCTTAAATTTATTTGCACTACTGGAAAACTACCTGTTCCATGGCCA"
        + "ACACTTGTCACTACTTTCGGTTATGGTGTTCAATGCTTTGCGAGATACCCAGATCATATGAAACAGCATGACTTTTTCAAGAGTGCC"
        + "ATGCCCGAAGGTTATGTACAGGAAAGAACTATATTTTTCAAAGATGACGGGAACTACAAGACACGTGCTGAAGTCAAGTTTGAAGGT";

    /** The pairs found, as the expression primer search saves them, keep the lengths and Tm window asked for. */
    @Test
    void pairsStayWithinLengthAndTmLimits() {
        PrimerParameters params = new PrimerParameters();
        params.setMinLength(18);
        params.setMaxLength(22);
        params.setIdealTm(58f);
        params.setTmTolerance(4f);
        SelectedSeqInfo info = new SelectedSeqInfo(Integer.valueOf(1), "GFP1", 0, SEQ.length(), 0, "", null);

        PrimerPairSearch search = new PrimerPairSearch(SEQ, new Snp(), new SearchProgressModel("Primer"),
            params, new ReactionConditions(0), info, new HomologyAvoidRegions(), new TemplateStruct());
        search.search();

        assertEquals(0, search.getNumErrorMsg(), search.getErrorMsg());
        List pairs = search.genResultData();
        assertFalse(pairs.isEmpty());
        for (Object o : pairs) {
            PrimerPair pair = (PrimerPair) o;
            for (Primer p : new Primer[] {pair.getSensePrimer(), pair.getAntiSensePrimer()}) {
                int len = p.getBases().length();
                assertTrue(len >= 18 && len <= 22, p.getBases());
                assertTrue(Math.abs(p.getTm() - 58f) <= 4f, p.getBases() + " Tm " + p.getTm());
            }
        }
    }
}
