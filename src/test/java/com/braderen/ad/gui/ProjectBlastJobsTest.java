/*
 * Runs one project BLAST of two overlapping resequencing targets through the main window before
 * each test, then checks what the search left behind: the stored status and homology hits, the
 * page exported for a row, and the cross hybridization threshold dialog with its Update of the
 * identity. The set-up copies Data and Viewer into a temporary folder and points user.dir there,
 * so TestFrame opens its project in that folder. It then adds the two sequences and runs the
 * search, with a TestFrame timer answering its dialogs. Each test reads the shared results by the
 * sequence numbers kept in itsSeqNos, and the clean-up restores user.dir and deletes only the
 * folders the set-up made.
 */
package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.TestProject;
import com.braderen.ad.manager.ADBlastManager;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.ViewMicobialCHThresholdDlg;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The resequencing mode's (10) project BLAST jobs from the manager calls of their actions: Project
 * BLAST Search (local formatdb and blastall of each selected sequence against the others), View >
 * Project BLAST Details and the cross hybridization threshold review.
 */
@Timeout(120)
class ProjectBlastJobsTest {

	/**
	 * JUnit makes a new folder for each test and it becomes user.dir and the project's folder, so
	 * each test runs on its own database.
	 */
	@TempDir
	File itsDir;
	/**
	 * The user.dir in force before the set-up; closeProject puts it back so later tests resolve
	 * paths as before.
	 */
	private String itsUserDir;
	/**
	 * Holds only the folders the set-up had to create, so a UserMacBlast folder that already
	 * existed is kept after the test.
	 */
	private final List<Path> itsMade = new ArrayList<>();
	private TestFrame itsApp;
	private ADTopFrame itsFrame;
	/**
	 * Sequence numbers that addSequence gave RSEQA (index 0) and RSEQB (index 1); every test looks
	 * its results up by these.
	 */
	private int[] itsSeqNos = new int[2];

	@BeforeEach
	void projectBlast() throws Exception {
		itsUserDir = System.getProperty("user.dir");
		TestProject.copy(Path.of("workdir/Data"), itsDir.toPath().resolve("Data"));
		TestProject.copy(Path.of("workdir/Viewer"), itsDir.toPath().resolve("Viewer"));
		// UserMacBlast/ in the process's working folder, linked as workdir/run.sh links it
		Path lBlastDir = Path.of("UserMacBlast");
		if (!Files.exists(lBlastDir)) {
			itsMade.add(Files.createDirectories(lBlastDir));
		}
		// Links are made only when absent, so an existing UserMacBlast is reused as it is; the
		// blastall target is made absolute so the link resolves from inside that folder.
		if (!Files.exists(lBlastDir.resolve("formatdb"))) {
			Files.createSymbolicLink(lBlastDir.resolve("formatdb"), Path.of("/usr/bin/formatdb"));
		}
		if (!Files.exists(lBlastDir.resolve("blastall"))) {
			Files.createSymbolicLink(lBlastDir.resolve("blastall"), Path.of("workdir/blastall.sh").toAbsolutePath());
		}
		// Set only after the links are made; TestFrame.launchProduct relativizes itsDir against
		// user.dir for DEFAULT_PATH, which gives the empty path when both are this folder.
		System.setProperty("user.dir", itsDir.getPath());
		itsApp = TestFrame.open(itsDir);
		itsFrame = itsApp.getTopFrame();
		TestFrame.onEdt(() -> itsFrame.switchToMode(IAppParameters.RESEQUENCING_MODE));
		// two resequencing targets that share bases 61-180 of XX000001
		String lBases = BlastResultJobsTest.SAMPLE_A;
		// The first target takes indices 0-179 and the second everything from index 60, so indices
		// 60-179 (120 bases) occur in both.
		itsSeqNos[0] = add("RSEQA", lBases.substring(0, 180));
		itsSeqNos[1] = add("RSEQB", lBases.substring(60));
		TestFrame.onEdt(() -> itsFrame.switchToMode(IAppParameters.RESEQUENCING_MODE));
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {0, 1}));
		// Started before the call because onEdt waits for projectBlastSearch to return; the timer
		// clicks Search, OK or Close every 100 ms once the dialog holds the focus.
		Timer lAnswer = TestFrame.answer("Search", "OK", "Close");
		try {
			TestFrame.onEdt(() -> ((ADBlastManager) itsFrame.itsBlastManager).projectBlastSearch());
			// the search runs on a thread of its own (ProjectBlastSearchJobHandler.execute) after the dialog's Search
			for (Thread lThread : Thread.getAllStackTraces().keySet()) {
				for (StackTraceElement lCall : lThread.getStackTrace()) {
					if (lCall.getClassName().endsWith("ProjectBlastSearchJobHandler") && lCall.getMethodName().equals("execute")) {
						lThread.join(60000);
					}
				}
			}
		} finally {
			// Off the event thread, stop() waits up to 60 s until no dialog with Search, OK or
			// Close and no search progress dialog is open, so a late end message is answered
			// before a test runs.
			lAnswer.stop();
		}
	}

	@AfterEach
	void closeProject() throws Exception {
		// Disposes the frame and closes the project database on the event thread, before user.dir
		// is restored.
		TestFrame.onEdt(() -> itsApp.close());
		System.setProperty("user.dir", itsUserDir);
		for (Path lDir : itsMade) {
			try (Stream<Path> lFiles = Files.walk(lDir)) {
				// Reverse path order puts children before their folder, so each folder is already
				// empty when its delete runs.
				lFiles.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	@Test
	void projectBlastFindsEachSequenceInTheOther() throws Exception {
		for (int i = 0; i < 2; i++) {
			// Both targets must carry status index 2; status() turns a missing status into "" so
			// the comparison fails with a readable value instead of null.
			assertEquals(IAppParameters.SEARCH_STATUS[2], status(i));
			// Exactly one homology per target, the one other target, found through the 120 shared
			// bases.
			List lHits = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSeqNos[i], 1);
			assertEquals(1, lHits.size());
		}
	}

	@Test
	void projectBlastDetailsShowTheStoredPage() throws Exception {
		File lOut = new File(itsDir, "Output/output.htm");
		// Removed first so the read below can only see a page this export writes.
		lOut.delete();
		TestFrame.onEdt(() -> {
			itsFrame.setSelectedRows(new int[] {0});
			// Only row 0, RSEQA, is selected; the page passes when it names RSEQB and has a Query
			// part, and the failure message is the whole page.
			itsFrame.itsBlastManager.export(100, 1);
		});
		String lPage = Files.readString(lOut.toPath());
		assertTrue(lPage.contains("RSEQB") && lPage.contains("Query"), lPage);
	}

	@Test
	void crossHybridizationThresholdDialogListsTheHomology() throws Exception {
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {0}));
		TestFrame.run(() -> ((ADBlastManager) itsFrame.itsBlastManager).showCHThreshold(), "OK");
		// answer() cleared ANSWERED when run started, so index 0 is the first dialog clicked with
		// OK.
		assertTrue(TestFrame.ANSWERED.get(0) instanceof ViewMicobialCHThresholdDlg);
		// One checked value, matching RSEQA's single homology.
		assertEquals(1, ((ViewMicobialCHThresholdDlg) TestFrame.ANSWERED.get(0)).getCheckedValues().length);
	}

	/** The threshold review keeps the identity typed for a hit and applied with Update once closed with OK. */
	@Test
	void crossHybridizationThresholdStoresTheTypedIdentity() throws Exception {
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {0}));
		// pFill runs in the same timer tick before answer() queues its OK click, so the Update
		// click queued inside it runs first on the event thread.
		TestFrame.run(() -> ((ADBlastManager) itsFrame.itsBlastManager).showCHThreshold(), lWin -> {
			if (lWin instanceof ViewMicobialCHThresholdDlg) {
				((javax.swing.JTextField) TestFrame.find(lWin, c -> c instanceof com.braderen.toolkit300.utility.FloatField)).setText("70.5");
				javax.swing.JButton lUpdate = (javax.swing.JButton) TestFrame.find(lWin, c -> c instanceof javax.swing.JButton
						&& com.braderen.oligoproject.MenuBundle.getValue("RIGHT_UPDATE").equals(((javax.swing.JButton) c).getText()));
				// pressed before the OK that answer() clicks
				javax.swing.SwingUtilities.invokeLater(lUpdate::doClick);
			}
		}, "OK");
		java.sql.ResultSet lParams = DBModuleFactory.getBlastModuleInstance().getHSeqNoIdentity(
				DBModuleFactory.getBlastModuleInstance().getBlastIdForSeqNo(itsSeqNos[0], 1));
		assertTrue(lParams.next());
		// 70.5 is exact in float (141/2), so the exact comparison without a delta holds.
		assertEquals(70.5f, lParams.getFloat("IDENTITY"));
	}

	private String status(int pRow) {
		// The search status is read from the stored sequence by its number, under the project
		// BLAST status column name.
		String lStatus = PApplication.itsSeqModule.getSearchStatus(itsSeqNos[pRow], "PROJECTBLASTSEARCHSTATUS");
		return lStatus == null ? "" : lStatus;
	}

	/**
	 * Stores a resequencing-mode sequence and returns the number that addSequence set on lSeq,
	 * read after the call.
	 */
	private static int add(String pAccNo, String pBases) throws Exception {
		NSequence lSeq = new NSequence();
		lSeq.setAccNo(pAccNo);
		lSeq.setDefinition("resequencing target " + pAccNo);
		lSeq.setBases(new BigString(pBases));
		lSeq.setLength(pBases.length());
		lSeq.setSeqMode(IAppParameters.RESEQUENCING_MODE);
		PApplication.itsSeqModule.addSequence(lSeq);
		return lSeq.getSeqNo();
	}

}
