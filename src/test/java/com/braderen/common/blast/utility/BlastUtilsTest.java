/*
 * Runs a real local BLAST through BlastUtils. It formats a two-sequence FASTA file into a
 * database, searches it with a slice of the second sequence and checks that the XML report names
 * only that one. The tools are links under UserMacBlast in the current folder, made here when they
 * are absent.
 */
package com.braderen.common.blast.utility;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.blast.data.UserMachBlastParameter;
import com.braderen.common.general.data.BigString;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlastUtilsTest {

	private static final String SEQ_A = "GATTACAGGCTTACCGATCGGATCCTTAGCAATGCGTACGTTAGCCGATAGGCTTAACGGTCAGTCAGGATC";
	private static final String SEQ_B = "CCTGAAGTTCGAGCTTGCAGTTACGATCAAGTCGGCTAACTTGCACGGTATTCGCAAGCTGTCAACGTGGA";

	/**
	 * A database formatted from two sequences and searched with part of the second finds the second
	 * only; UserMacBlast/ holds links to Debian's legacy blastall and formatdb, as workdir/run.sh makes them.
	 */
	@Test
	void localBlastFindsMatchingSequence(@TempDir File pDir) throws Exception {
		Path lBlastDir = Path.of("UserMacBlast");
		// Recorded before the folder is created, so the cleanup below removes the folder only when
		// this test made it and leaves one that was already set up.
		boolean lCreated = !Files.exists(lBlastDir);
		Files.createDirectories(lBlastDir);
		for (String lTool : new String[] {"blastall", "formatdb"}) {
			if (!Files.exists(lBlastDir.resolve(lTool))) {
				Files.createSymbolicLink(lBlastDir.resolve(lTool), Path.of("/usr/bin", lTool));
			}
		}
		String lUserDir = System.getProperty("user.dir");
		// user.dir points at the temporary folder for the whole run and is put back in the finally
		// block, so later tests see the old value.
		System.setProperty("user.dir", pDir.getPath());
		try {
			File lFasta = new File(pDir, "two.fa");
			Files.writeString(lFasta.toPath(), ">seqA first\n" + SEQ_A + "\n>seqB second\n" + SEQ_B + "\n");
			BlastUtils.runFormatDb(lFasta.getPath(), "TwoSeq");

			UserMachBlastParameter lParameter = new UserMachBlastParameter();
			lParameter.setDataBase("TwoSeq");
			lParameter.setOutputFormat("XML");
			// The query is 40 bases taken from SEQ_B, and the report is read whole before the
			// reader is closed.
			BufferedReader lReader = BlastUtils.runSearch(lParameter, new BigString(SEQ_B.substring(10, 50)), 1);
			String lResult = lReader.lines().collect(Collectors.joining("\n"));
			lReader.close();

			assertTrue(lResult.contains("<Hit_def>seqB second</Hit_def>"), lResult);
			assertFalse(lResult.contains("seqA"));
		} finally {
			System.setProperty("user.dir", lUserDir);
			if (lCreated) {
				try (Stream<Path> lFiles = Files.walk(lBlastDir)) {
					// Reverse order puts each entry before its folder, so files and links are
					// deleted before UserMacBlast itself. Files.walk does not follow the links, so
					// their targets stay.
					lFiles.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}
	}
}
