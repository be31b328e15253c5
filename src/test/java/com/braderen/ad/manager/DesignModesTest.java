/*
 * Calls the analysis managers behind the tiling primer, whole-genome probe and genome-fragment
 * BLAST actions directly on a new, empty project. The tests check what the managers store in the
 * sequence and BLAST modules and what they write into a one-row table model. Sequences come from a
 * Random seeded with the accession's hash, so their bases are the same on every run. Tests that
 * use files under the working folder point user.dir at the temporary folder and restore it in
 * finally. The redesign steps run the same manager again on one fragment, given as a single
 * SelectedSeqInfo whose parent is the master sequence.
 */
package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.gui.TestFrame;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.blast.data.UserMachBlastParameter;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.LogDocument;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingPrimerParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.GenomeThreadCreator;
import com.braderen.oligoproject.genomeprobe.manager.GenomeAnalysis;
import com.braderen.oligoproject.genomeprobe.manager.GenomeProbeSearchAnaMng;
import com.braderen.oligoproject.sequence.control.VerifierFactory;
import com.braderen.oligoproject.tiling.manager.TilingPrimerSearchAnaMng;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The design modes (tiling, whole genome, resequencing) through the analysis managers the menu actions start. */
class DesignModesTest {

	@TempDir
	File itsDir;
	private TestFrame itsApp;
	private DefaultTableModel itsTable;

	/** The main window on a new project: ADTopFrame sets the result-table columns (GUIConstants) the managers use. */
	@BeforeEach
	void createProject() throws Exception {
		itsApp = TestFrame.open(itsDir);
		// One row and 23 columns: the managers write their result into row 0, read back at column
		// 15 and at GUIConstants column indices.
		itsTable = new DefaultTableModel(1, 23);
	}

	@AfterEach
	void close() throws Exception {
		TestFrame.onEdt(() -> itsApp.close());
	}

	@Test
	void tilingPrimerSearchSavesPrimedFragmentsOfTheMasterSequence() throws Exception {
		// Mode 9 is the one the Mode menu's tiling item sets, as DesignModeJobsTest checks.
		PApplication.itsSeqModule.setAppMode(9);
		// A 1500-base master with products of 200 to 250 bases must split into at least two
		// fragments, checked below.
		NSequence lSeq = addSequence("TIL1", 1500);
		TilingPrimerParameters lParams = new TilingPrimerParameters();
		lParams.setMinProductLen(200);
		lParams.setMaxProductLen(250);
		lParams.setMinGapLength(5);
		lParams.setMaxGapLength(15);
		lParams.setFragmentMode(0);
		lParams.setAvoidRepeatRegions(false);
		lParams.setSearchLocation(2);
		SearchProgressModel lProgress = new SearchProgressModel("Primer");

		// The results are read as soon as execute returns, so the search must finish on the
		// calling thread.
		new TilingPrimerSearchAnaMng(select(lSeq), lProgress, new ReactionConditions(1), itsTable, lParams,
				new ArrayList(), 0).execute();

		List lFrags = PApplication.itsSeqModule.getFragementSeqNoList(lSeq.getSeqNo());
		assertTrue(lFrags.size() >= 2, "fragments: " + lFrags);
		assertEquals("1", itsTable.getValueAt(0, 15));
		// Holds the first fragment whose status is SEARCH_STATUS[0] or [3]; it stays -1 if every
		// fragment is primed.
		int lFailed = -1;
		for (Object lNo : lFrags) {
			if (lFailed == -1 && !isPrimed(((Integer) lNo).intValue())) {
				lFailed = ((Integer) lNo).intValue();
			}
		}

		// Analyze>Redesign on a fragment without primers, with wider limits
		List lSel = new ArrayList();
		// Covers bases 0 to 250 of fragment lFailed, with the master as its parent sequence
		// number.
		lSel.add(new SelectedSeqInfo(lFailed, "F", 0, 250, 0, "", null, lSeq.getSeqNo(), 0, "", ""));
		// A copy of the first search's parameters, taken through the copy constructor.
		TilingPrimerParameters lRedo = new TilingPrimerParameters(lParams);
		new TilingPrimerSearchAnaMng(lSel, new SearchProgressModel("Primer"), new ReactionConditions(1), itsTable,
				lRedo, new ArrayList(), 1).execute();
		// the redesign's result (a pair, or Not Found again) stands in the project and in the table row
		assertEquals(PApplication.itsSeqModule.getSearchStatus(lFailed, "TILINGPRIMERSEARCHSTATUS"),
				itsTable.getValueAt(0, GUIConstants.PRIMER_COLUMN_INDEX));
	}

	@Test
	void wholeGenomeProbeSearchSavesAProbeFragmentPerStretch() throws Exception {
		// whole-genome sequences are read from their proxy file (Data folder ProxySequence/<project id>/)
		String lUserDir = System.getProperty("user.dir");
		// The loader and the search resolve the Data folder against user.dir, which now points at
		// the temporary folder.
		System.setProperty("user.dir", itsDir.getPath());
		System.setProperty("project.identifier", "p_1");
		try {
			PApplication.itsSeqModule.setAppMode(7);
			// File>Open>Sequence(s) in mode 7: the reader writes the proxy file
			PApplication.itsMessageDoc = new LogDocument();
			File lFasta = new File(itsDir, "gen1.fa");
			// Only the bases of the seeded 900-base sequence are written, under the header GEN1.
			java.nio.file.Files.writeString(lFasta.toPath(), ">GEN1 genome\n" + sequence("GEN1", 900).getBases() + "\n");
			new LoadManager(VerifierFactory.getVerifier(1900)).LoadLocalSequences(new File[] {lFasta}, new ProgressBarModel(), 7);
			// In the new project the loaded genome is sequence 1.
			NSequence lSeq = PApplication.itsSeqModule.getNSeqObjWithoutBases(1);
			GenomeProbeParameters lParams = new GenomeProbeParameters();
			lParams.setFragementMode(3);
			// 900 bases in fragments of 300 give the 3 fragments asserted below.
			lParams.setFragLen(300);
			// the BLAST specificity option (UserMacBlast/formatdb, blastall) runs from the program's working folder only
			lParams.setPerformBlast(false);

			new GenomeProbeSearchAnaMng(select(lSeq), new SearchProgressModel("Probe"), new ReactionConditions(1),
					itsTable, lParams, 0).execute();

			List lFrags = PApplication.itsSeqModule.getFragementSeqNoList(lSeq.getSeqNo());
			assertEquals(3, lFrags.size());
			// Here column 15 holds an Integer, whereas the tiling manager writes the string "1".
			assertEquals(Integer.valueOf(1), itsTable.getValueAt(0, 15));
			// the search has let go of the proxy file it read the fragments from
			for (File lFd : new File("/proc/self/fd").listFiles()) {
				assertTrue(!lFd.getCanonicalPath().startsWith(itsDir.getCanonicalPath()), lFd.getCanonicalPath());
			}
			for (Object lNo : lFrags) {
				// Every fragment must end with one of the five result statuses, not unsearched.
				assertTrue(PApplication.itsSeqModule.getSearchStatus(((Integer) lNo).intValue(), "GENOMEPROBESEARCHSTATUS")
						.matches("Best|Good|Poor|Rejected|Not Found"), "fragment " + lNo);
			}

			// Analyze>Redesign (GenomeProbeManager.redoAnalysis) on a fragment left unsearched, as a
			// cancelled search leaves it: searched again, its status shown in its table row
			int lFrag = ((Integer) lFrags.get(1)).intValue();
			PApplication.itsSeqModule.updateSearchStatus(lFrag, "GENOMEPROBESEARCHSTATUS", IAppParameters.SEARCH_STATUS[0]);
			List lSel = new ArrayList();
			// The range 0 to 300 spans the whole fragment, as setFragLen gave it.
			lSel.add(new SelectedSeqInfo(lFrag, "F", 0, 300, 0, "", null, lSeq.getSeqNo(), 0, "", ""));
			new GenomeProbeSearchAnaMng(lSel, new SearchProgressModel("Probe"), new ReactionConditions(1), itsTable,
					lParams, 1).execute();
			String lStatus = PApplication.itsSeqModule.getSearchStatus(lFrag, "GENOMEPROBESEARCHSTATUS");
			assertTrue(lStatus.matches("Best|Good|Poor|Rejected|Not Found"), lStatus);
			assertEquals(lStatus, itsTable.getValueAt(0, GUIConstants.PROBE_COLUMN_INDEX));
		} finally {
			System.setProperty("user.dir", lUserDir);
		}
	}

	@Test
	void genomeFragmentBlastFindsItsHomologyInTheGenomeDatabase() throws Exception {
		// UserMacBlast/ in the process's working folder, linked as workdir/run.sh links it
		Path lBlastDir = Path.of("UserMacBlast");
		// Recorded so that finally deletes the folder only when this test created it.
		boolean lCreated = !Files.exists(lBlastDir);
		Files.createDirectories(lBlastDir);
		if (!Files.exists(lBlastDir.resolve("formatdb"))) {
			Files.createSymbolicLink(lBlastDir.resolve("formatdb"), Path.of("/usr/bin/formatdb"));
		}
		if (!Files.exists(lBlastDir.resolve("blastall"))) {
			// blastall points at the absolute path of workdir/blastall.sh, while formatdb points
			// at the system tool.
			Files.createSymbolicLink(lBlastDir.resolve("blastall"), Path.of("workdir/blastall.sh").toAbsolutePath());
		}
		String lUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsDir.getPath());
		try {
			PApplication.itsSeqModule.setAppMode(7);
			NSequence lGenome = sequence("GEN2", 600);
			File lFasta = new File(itsDir, "gen2.fa");
			Files.writeString(lFasta.toPath(), ">GEN2 genome\n" + lGenome.getBases() + "\n");
			// GenomeProbeSearchAnaMng.createBlastDatabase: the genome's database and the parameter naming it
			BlastUtils.runFormatDb(lFasta.getPath(), "GEN2DB");
			UserMachBlastParameter lBlast = new UserMachBlastParameter();
			lBlast.setDataBase("GEN2DB");
			NSequence lFrag = sequence("GEN2-PR2", 300);
			// The fragment's bases are genome bases 200 to 499, all 300 of them, so its single hit
			// spans the whole fragment, from 1 to 300, as asserted below.
			lFrag.setBases(new BigString(lGenome.getBases().toString().substring(200, 500)));
			PApplication.itsSeqModule.addSequence(lFrag);
			GenomeProbeParameters lParams = new GenomeProbeParameters();
			SearchProgressModel lProgress = new SearchProgressModel("Probe");

			// Only the BLAST step runs here, on this one fragment, against the GEN2DB database
			// named in lBlast.
			new GenomeAnalysis(lProgress, new ReactionConditions(1), itsTable, lParams, lBlast,
					new GenomeThreadCreator(lProgress, new ReactionConditions(1), itsTable, lParams, lBlast))
					.performBlastOnFragment(lFrag);

			// the homology the probe search avoids (GenomeAnalysis.probeSearch reads it the same way)
			List lHomology = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(lFrag.getSeqNo(), 0);
			// Exactly one homologous sequence is expected: the genome itself.
			assertEquals(1, lHomology.size());
			List lRegions = ((CHomologySeq) lHomology.get(0)).getHomologyRegionList();
			assertEquals(1, ((HomologyRegion) lRegions.get(0)).getFromVal());
			assertEquals(300, ((HomologyRegion) lRegions.get(0)).getToVal());
		} finally {
			System.setProperty("user.dir", lUserDir);
			if (lCreated) {
				try (Stream<Path> lFiles = Files.walk(lBlastDir)) {
					// Reverse order visits files before the folders that hold them, so each folder
					// is already empty when it is deleted.
					lFiles.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}
	}

	private static boolean isPrimed(int pSeqNo) {
		String lStatus = PApplication.itsSeqModule.getSearchStatus(pSeqNo, "TILINGPRIMERSEARCHSTATUS");
		// Only statuses SEARCH_STATUS[0] and [3] count as not primed; any other value, null
		// included, counts as primed.
		return !IAppParameters.SEARCH_STATUS[0].equals(lStatus) && !IAppParameters.SEARCH_STATUS[3].equals(lStatus);
	}

	private List select(NSequence pSeq) {
		List lList = new ArrayList();
		// One selection over the whole sequence, from 0 to its length, with the sequence as its
		// own parent.
		lList.add(new SelectedSeqInfo(pSeq.getSeqNo(), pSeq.getAccNo(), 0, pSeq.getLength(), 0, "", null,
				pSeq.getSeqNo(), 0, "", ""));
		return lList;
	}

	private static NSequence addSequence(String pAccNo, int pLength) throws Exception {
		NSequence lSeq = sequence(pAccNo, pLength);
		PApplication.itsSeqModule.addSequence(lSeq);
		return lSeq;
	}

	private static NSequence sequence(String pAccNo, int pLength) {
		// Seeding with the accession's hash makes equal accessions give equal bases, e.g. GEN1 is
		// the same on every run.
		Random lRandom = new Random(pAccNo.hashCode());
		StringBuilder lBases = new StringBuilder();
		for (int i = 0; i < pLength; i++) {
			lBases.append("ACGT".charAt(lRandom.nextInt(4)));
		}
		NSequence lSeq = new NSequence();
		lSeq.setAccNo(pAccNo);
		lSeq.setDefinition(pAccNo);
		lSeq.setBases(new BigString(lBases.toString()));
		lSeq.setLength(pLength);
		return lSeq;
	}
}
