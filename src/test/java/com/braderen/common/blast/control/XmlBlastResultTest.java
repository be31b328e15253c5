/*
 * Feeds XmlBlastResultParser a hand-built BLAST XML report with two hits. It then checks what the
 * parser derives: the summary and sequence lists, the report text it keeps, each hit's checked
 * flag and E-value, and the first homology region of a hit.
 */
package com.braderen.common.blast.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class XmlBlastResultTest {
	/**
	 * Builds one Hit with a single HSP, and the bit score is always 40.1. The alignment length is
	 * derived as to - from + 1, so query bases 5 to 14 give 10.
	 */
	private static String hit(int num, String id, String def, int from, int to, int identity, String eValue) {
		return "<Hit><Hit_num>" + num + "</Hit_num><Hit_id>" + id + "</Hit_id><Hit_def>" + def + "</Hit_def>"
			+ "<Hit_hsps><Hsp><Hsp_bit-score>40.1</Hsp_bit-score><Hsp_evalue>" + eValue + "</Hsp_evalue>"
			+ "<Hsp_query-from>" + from + "</Hsp_query-from><Hsp_query-to>" + to + "</Hsp_query-to>"
			+ "<Hsp_identity>" + identity + "</Hsp_identity><Hsp_align-len>" + (to - from + 1)
			+ "</Hsp_align-len></Hsp></Hit_hsps></Hit>";
	}

	@Test
	void xmlResultGivesItsHits() throws Exception {
		String xml = "<?xml version=\"1.0\"?>\n<!DOCTYPE BlastOutput PUBLIC \"-//NCBI//NCBI BlastOutput/EN\" "
			+ "\"http://www.ncbi.nlm.nih.gov/dtd/NCBI_BlastOutput.dtd\">\n<BlastOutput><BlastOutput_iterations>"
			+ "<Iteration><Iteration_hits>" + hit(1, "gi|1|gb|S1|", "query itself", 1, 20, 20, "1e-05")
			+ hit(2, "gi|2|gb|S2|", "other", 5, 14, 9, "0.5") + "</Iteration_hits></Iteration>"
			+ "</BlastOutput_iterations></BlastOutput>\n";
		// The reader starts after the first newline, at the DOCTYPE line, and the declaration line
		// goes in through setReadText below. The kept output must then start with that declaration
		// and hold no DOCTYPE.
		XmlBlastResultParser extractor = new XmlBlastResultParser(new BufferedReader(new StringReader(xml.substring(xml.indexOf('\n') + 1))),
			new BlastSearchInfo(1, 1, 20, 100, -1, 2), 7);
		extractor.setReadText(xml.substring(0, xml.indexOf('\n') + 1));
		assertEquals(2, extractor.getSummary().size());
		assertEquals(2, extractor.getSequences().size());
		assertTrue(extractor.getOutput().toString().startsWith("<?xml"));
		assertEquals(-1, extractor.getOutput().indexOf("DOCTYPE"));
		// The first hit spans query bases 1 to 20 with 20 identities and is expected unchecked,
		// while the second is expected checked.
		CHomologySeq self = (CHomologySeq) extractor.getSequences().get(0);
		assertEquals("gi|1|gb|S1|", self.getSeqReference());
		assertFalse(self.isChecked());
		CHomologySeq other = (CHomologySeq) extractor.getSequences().get(1);
		assertTrue(other.isChecked());
		assertEquals("0.5", other.getEValue());
		HomologyRegion region = (HomologyRegion) other.getHomologyRegionList().get(0);
		assertEquals(5, region.getFromVal());
		assertEquals(14, region.getToVal());
		// An identity of 9 over an alignment length of 10 gives 9 / 10 * 100 = 90 percent.
		assertEquals(90f, region.getIdentities());
	}
}
