/*
 * Checks that sequences added through the application's shared sequence module come back by number
 * with the same accession and bases. Before each test a new project database is made in a
 * temporary folder and two sequences are added; after each test its connection is closed.
 * TestProject.create must run before seqModule is used, since it installs the module seqModule
 * reads.
 */
package com.braderen.ad.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.data.BigString;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ADDatabaseTest {

	@TempDir
	File itsDir;
	private ADDatabase itsDb;
	private NSequence[] itsSeqs;

	@BeforeEach
	void createProjectWithTwoSequences() throws Exception {
		itsDb = TestProject.create(itsDir, "p");
		itsSeqs = new NSequence[] {sequence("ACC1", "ACGTACGTAA"), sequence("ACC2", "GGCCTTAAGGCC")};
		for (NSequence lSeq : itsSeqs) {
			seqModule().addSequence(lSeq);
		}
	}

	@AfterEach
	void close() throws Exception {
		itsDb.closeConnection();
	}

	@Test
	void newProjectGivesBackItsSequences() {
		assertStored();
	}

	private void assertStored() {
		for (NSequence lSeq : itsSeqs) {
			NSequence lStored = seqModule().getNSequenceObj(lSeq.getSeqNo());
			assertEquals(lSeq.getAccNo(), lStored.getAccNo());
			assertEquals(lSeq.getBases().toString(), lStored.getBases().toString());
		}
	}

	private static ADSequenceModule seqModule() {
		// The cast holds only because TestProject.create assigns an ADSequenceModule to this
		// static field.
		return (ADSequenceModule) PApplication.itsSeqModule;
	}

	private static NSequence sequence(String pAccNo, String pBases) {
		NSequence lSeq = new NSequence();
		lSeq.setAccNo(pAccNo);
		lSeq.setDefinition(pAccNo);
		lSeq.setBases(new BigString(pBases));
		lSeq.setLength(pBases.length());
		return lSeq;
	}
}
