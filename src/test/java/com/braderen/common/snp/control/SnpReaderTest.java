package com.braderen.common.snp.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class SnpReaderTest {
	@Test
	void readsSnpPositionAndAlleles() throws Exception {
		a reader = new a(new BufferedReader(new StringReader(
			">gnl|dbSNP|ss1234 rs=5678|pos=6|len=11|taxid=9606|mol=\"genomic\"|class=1|alleles=\"A/G\"\n"
			+ "ACGTTRCAACG\n")));
		NSequence sequence = reader.a(NSequence.DEFAULT_MODE);
		assertEquals("ACGTTACAACG", sequence.getBases().toString());
		SeqFeature snp = (SeqFeature) sequence.getFeatureList().get(0);
		assertEquals("Snp", snp.getFeatureType());
		assertEquals(6, snp.getStartPos());
		assertEquals("G", snp.getFeatureBases());
		assertEquals("A/G", ((Qualifier) snp.getQualifierList().get(0)).getValue());
	}
}
