/*
 * Runs LoadManager on its own thread, as the sequence manager does, and checks what reaches the
 * project database. Before each test a local NCBI stub server starts, user.dir is pointed at the
 * temp folder, the shared internet settings switch to a proxy on the stub's port, and a fresh
 * project and message log are created. After each test the settings go back to direct, user.dir is
 * restored, the database is closed and the server stopped, so no test leaks process-wide state
 * into the next. Results are read back with SQL through the static seqNo helper and the
 * PApplication modules.
 */
package com.braderen.oligoproject.general.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.TestProject;
import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.LogDocument;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.sequence.control.VerifierFactory;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.BufferedReader;
import java.io.File;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ncbi.NcbiServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Fetching sequences and SNP records as SeqManager.loadGBSeq/loadDBSnp start it: a LoadManager run
 * on its own thread, through the proxy setting to the NCBI replacement, into a project in a temp
 * folder.
 */
class LoadManagerTest {

	@TempDir
	File itsDir;
	private String itsUserDir;
	private ADDatabase itsDb;
	private NcbiServer itsServer;

	@BeforeEach
	void startServerAndProject() throws Exception {
		// The stub serves the records under stubs/ncbi/data; its actual port is read back with
		// getPort() for the proxy setting.
		itsServer = NcbiServer.start(new File("stubs/ncbi/data"), 0);
		itsUserDir = System.getProperty("user.dir");
		// The project and its files land in the temp folder; the old value is kept in itsUserDir
		// so stop() can put it back.
		System.setProperty("user.dir", itsDir.getPath());
		InternetSettingMng.getISettingMgr().setSettings(InternetSettingMng.PROXY, "127.0.0.1", itsServer.getPort());
		itsDb = TestProject.create(itsDir, "p");
		// A fresh log document keeps message checks limited to what this test wrote.
		PApplication.itsMessageDoc = new LogDocument();
	}

	@AfterEach
	void stop() throws Exception {
		// The settings manager is a shared singleton, so the proxy must be switched off here or
		// later tests would still go through the stopped stub.
		InternetSettingMng.getISettingMgr().setSettings(InternetSettingMng.DIRECT, "", 0);
		System.setProperty("user.dir", itsUserDir);
		itsDb.closeConnection();
		itsServer.stop();
	}

	@Test
	void fetchByAccessionStoresTheGenBankRecords() throws Exception {
		// run() blocks until the load thread ends or 20 seconds pass, so the lookups below see the
		// finished inserts.
		run(new LoadManager(List.of("XX000001", "XX000002"), "", 1, VerifierFactory.getVerifier(1900), 2));

		assertEquals(360, PApplication.itsSeqModule.getBases(seqNo("XX000001")).length());
		assertEquals(300, PApplication.itsSeqModule.getBases(seqNo("XX000002")).length());
	}

	@Test
	void fetchSnpStoresTheFlankingSequenceWithItsSnp() throws Exception {
		run(new LoadManager(List.of("ss9000001"), "", 2, 2));

		int lSeqNo = seqNo("ss9000001");
		assertEquals("TTTGCGTCTCTGAAGCGAGCCGTCCAGGACTGTTTAATACATCCCAGAGAC", PApplication.itsSeqModule.getBases(lSeqNo));
		SeqFeature lSnp = (SeqFeature) DBModuleFactory.getSeqFeatureModule().getAllFeatures(lSeqNo).get(0);
		assertEquals(26, lSnp.getStartPos());
		assertEquals("G", lSnp.getFeatureBases());
		// selected for design, as its selection row says
		assertEquals(lSnp.getFeatureNo(), ((SeqFeature) DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(lSeqNo).get(0)).getFeatureNo());
		// The status is compared after trim(), so padding in the stored column value does not fail
		// the check.
		assertEquals("Selected", PApplication.itsSeqModule.getSearchStatus(lSeqNo, PApplication.itsSeqModule.getColumnName(0, "SNPSTATUS")).trim());
	}

	@Test
	void unknownIdIsReportedAndNothingStored() throws Exception {
		run(new LoadManager(List.of("ss1"), "", 2, 2));

		assertTrue(PApplication.itsMessageDoc.getText(0, PApplication.itsMessageDoc.getLength()).contains("not in SNP file format"));
		// The empty accession list shows that a rejected ID leaves no partial sequence row behind.
		assertTrue(PApplication.itsSeqModule.getAccnNoList().isEmpty());
	}

	/** Copying two sequences as SeqManager.copySequence does: one file each, and each copy gets its own original's features. */
	@Test
	void duplicateSequencesCopiesTheFeaturesOfEachFilesOriginal() throws Exception {
		run(new LoadManager(List.of("XX000001", "XX000002"), "", 1, VerifierFactory.getVerifier(1900), 2));
		int[] lOriginals = {seqNo("XX000001"), seqNo("XX000002")};
		File[] lFiles = new File[2];
		for (int i = 0; i < 2; i++) {
			lFiles[i] = new File(itsDir, "Query" + lOriginals[i] + ".fa");
			BlastUtils.writeCopyOfSequence("XX00000" + (i + 1), "", new BigString(PApplication.itsSeqModule.getBases(lOriginals[i])), lFiles[i].getPath());
		}

		// Files and original sequence numbers are passed in matching order, so file i is copied
		// with the features of lOriginals[i].
		new LoadManager(VerifierFactory.getVerifier(1900)).duplicateSequences(lFiles, lOriginals, 2);

		// the second copy's source feature spans XX000002's 300 bases
		SeqFeature lCopied = (SeqFeature) DBModuleFactory.getSeqFeatureModule().getAllFeatures(PApplication.itsSeqModule.nextSeqNo() - 1).get(0);
		assertEquals(300, lCopied.getEndPos());
	}

	/** Stop pressed on a BLAST run (DownLoadPrgDlg's Stop): the result of the search that had finished stays collected after run() ends. */
	@Test
	void stopKeepsTheFinishedBlastResult() throws Exception {
		// The latch lets the test thread wait until load() has marked the search a success, so the
		// stop below lands after the result exists but while the loader is still busy.
		CountDownLatch lFinished = new CountDownLatch(1);
		BatchQuery lBatch = new BatchQuery();
		lBatch.addQuery(new AccessQuery("", "", "", "", "") {
			public Object result() { return new BlastResult(1); }
			public void clearResult() { }
			public String query() { return ""; }
			public void save() { }
			public void load(BufferedReader pReader) {
				setDownLoadMsgKey("BLAST_SEARCH_SUCCESS");
				lFinished.countDown();
				try {
					// The long sleep keeps load() running until the stop interrupts it; the
					// interrupt is swallowed so load() simply returns.
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					// the stop interrupts the loader
				}
			}
		});
		LoadManager lManager = new LoadManager(lBatch, List.of(), null);
		// MIN_THREAD is set before the thread starts, as run() also does.
		PApplication.MIN_THREAD = 10;
		Thread lThread = new Thread(lManager);
		lThread.start();
		lFinished.await();
		lManager.stopNSeqLoading();
		// The join is bounded, so a manager that ignores the stop fails the size check after 20
		// seconds instead of hanging the build.
		lThread.join(20000);

		assertEquals(1, lManager.getBlastResultList().size());
	}

	/** File>Open>Sequence(s) while the project cannot store the sequence: the failed insert reaches the caller instead of the sequence being dropped unnoticed. */
	@Test
	void failedStoreOfALoadedSequenceReachesTheCaller() throws Exception {
		File lFasta = new File(itsDir, "one.fa");
		java.nio.file.Files.writeString(lFasta.toPath(), ">one\nACGTACGTACGTACGTACGT\n");
		// The altered NSEQUENCE table is what makes storing the loaded sequence fail in this test.
		PAppDataBase.getDatabase().executeUpdate("ALTER TABLE NSEQUENCE ADD COLUMN EXTRA INTEGER");

		assertThrows(RuntimeException.class, () -> new LoadManager(VerifierFactory.getVerifier(1900)).LoadLocalSequences(new File[] {lFasta}, new ProgressBarModel(), 2));
	}

	/**
	 * Starts the manager on a new thread and waits at most 20 seconds; if the load hangs, control
	 * returns anyway and the caller's assertions report it.
	 */
	private static void run(LoadManager pManager) throws Exception {
		PApplication.MIN_THREAD = 10;
		Thread lThread = new Thread(pManager);
		lThread.start();
		lThread.join(20000);
	}

	private static int seqNo(String pAccNo) throws Exception {
		// Looks up by accession only; a missing row fails the test with the accession in the
		// message rather than a SQL error.
		java.sql.PreparedStatement lPst = PAppDataBase.getDatabase().getPreparedStatement("SELECT SEQNO FROM NSEQUENCE WHERE ACCNNO = ?");
		lPst.setString(1, pAccNo);
		ResultSet lRs = lPst.executeQuery();
		assertTrue(lRs.next(), pAccNo + " not stored");
		return lRs.getInt(1);
	}
}
