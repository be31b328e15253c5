/*
 * Reads two GenBank records through SequenceReader and checks the fields it fills in and the
 * notification it sends for each sequence. It also checks that malformed input is refused with
 * SimpleException.
 */
package com.braderen.common.sequence.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braderen.common.general.exception.SimpleException;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SequenceReaderTest {
	/**
	 * Two records, each ended by //. The first is a linear mRNA of 24 bases with a source and a
	 * CDS feature, and the second is a circular bacterial DNA of 12 bases with no FEATURES block.
	 */
	private static final String GENBANK =
		"LOCUS       AB000001                  24 bp    mRNA    linear   PRI 01-JAN-2000\n"
		+ "DEFINITION  Test gene one,\n"
		+ "            complete cds.\n"
		+ "ACCESSION   AB000001\n"
		+ "VERSION     AB000001.1  GI:1001\n"
		+ "SOURCE      Homo sapiens\n"
		+ "  ORGANISM  Homo sapiens\n"
		+ "            Eukaryota; Metazoa; Chordata.\n"
		+ "FEATURES             Location/Qualifiers\n"
		+ "     source          1..24\n"
		+ "                     /organism=\"Homo sapiens\"\n"
		+ "     CDS             4..21\n"
		+ "                     /gene=\"tg1\"\n"
		+ "ORIGIN      \n"
		+ "        1 ccgatgaaac ccgggttttg acgt\n"
		+ "//\n"
		+ "LOCUS       CP000002                  12 bp    DNA     circular BCT 01-JAN-2000\n"
		+ "DEFINITION  Test bacterium.\n"
		+ "ACCESSION   CP000002\n"
		+ "SOURCE      Escherichia coli\n"
		+ "  ORGANISM  Escherichia coli\n"
		+ "            Bacteria; Proteobacteria.\n"
		+ "ORIGIN      \n"
		+ "        1 aaccggttaa cc\n"
		+ "//\n";

	private List read(String text) throws Exception {
		SequenceReader reader = new SequenceReader(new BufferedReader(new StringReader(text)));
		final List notified = new ArrayList();
		// With notify-each on, the observer must receive every parsed sequence in order, and the
		// assertion below compares that list with what read returns.
		reader.setNotifyEach(true);
		reader.addObserver((obs, o) -> notified.add(o));
		List sequences = reader.read(NSequence.NCBI_SEQ, NSequence.DEFAULT_MODE);
		assertEquals(sequences, notified);
		return sequences;
	}

	@Test
	void readsGenBankRecordsWithFeatures() throws Exception {
		List sequences = read(GENBANK);
		assertEquals(2, sequences.size());
		NSequence first = (NSequence) sequences.get(0);
		assertEquals("AB000001", first.getAccNo());
		assertEquals(1001, first.getGINo());
		// The DEFINITION continuation line is joined to the first line with a single space.
		assertEquals("Test gene one, complete cds.", first.getDefinition());
		// Bases come out upper-cased, with the position number and the spaces dropped: 10 + 10 + 4
		// = 24.
		assertEquals("CCGATGAAACCCGGGTTTTGACGT", first.getBases().toString());
		assertEquals(24, first.getLength());
		// The source feature comes first, so the CDS is entry 1, and its range 4..21 also sets the
		// CDS end position.
		assertEquals(2, first.getFeatureList().size());
		SeqFeature cds = (SeqFeature) first.getFeatureList().get(1);
		assertEquals("CDS", cds.getFeatureType());
		assertEquals("tg1", cds.getFeatureName());
		assertEquals(4, cds.getStartPos());
		assertEquals(21, cds.getEndPos());
		assertEquals(21, first.getCDSInfo().getCDSEndPos());
		NSequence second = (NSequence) sequences.get(1);
		assertEquals("CP000002", second.getAccNo());
		assertEquals(12, second.getLength());
		// The second record, whose lineage starts with Bacteria, must give the bacterial organism
		// constant and the DNA molecule type.
		assertEquals(NSequence.ORGANISM_BACTERIA, second.getOrganism());
		assertEquals(NSequence.MOLECULETYPE_DNA, second.getMoleculeType());
	}

	@Test
	void refusesMalformedRecords() {
		assertThrows(SimpleException.class, () -> read("Error: ID list is empty\n"));
		// Both must throw: text that is no record at all, and a first record cut just before
		// ORIGIN, so it has no bases and no closing //.
		assertThrows(SimpleException.class, () -> read(GENBANK.substring(0, GENBANK.indexOf("ORIGIN"))));
	}
}
