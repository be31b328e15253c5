package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.BigString;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;

import java.io.File;

import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The design modes of the main window: the Mode menu, and the tiling and resequencing probe searches. */
class DesignModeJobsTest {

	@TempDir
	File itsDir;
	private TestFrame itsApp;
	private ADTopFrame itsFrame;

	@BeforeEach
	void openProject() throws Exception {
		itsApp = TestFrame.open(itsDir, DesignJobsTest.SEQ1);
		itsFrame = itsApp.getTopFrame();
	}

	@AfterEach
	void closeProject() throws Exception {
		TestFrame.onEdt(() -> itsApp.close());
	}

	@Test
	void modeMenuSwitchesTheProjectAndTheWindowToTiling() throws Exception {
		TestFrame.onEdt(() -> itsFrame.itsTillingModeRItem.doClick());
		assertEquals(9, itsFrame.getProjectManager().getProjectInfo().getMode());
		assertEquals(9, PApplication.itsSeqModule.getAppMode());
		assertTrue(itsFrame.itsTillingModeRItem.isSelected());
		assertFalse(itsFrame.itsStandardModeRItem.isSelected());
	}

	@Test
	void tilingProbeSearchTilesTheSequenceWithProbeFragments() throws Exception {
		runOnFirstRow(9, () -> itsFrame.itsTilingProbeManager.search());
		assertEquals("TPrbFound", PApplication.itsSeqModule.getSearchStatus(1, "TILINGPROBESEARCHSTATUS"));
		assertTrue(PApplication.itsSeqModule.getFragementSeqNoList(1).size() > 1);
	}

	@Test
	void resequencingSearchSavesProbeFragments() throws Exception {
		// a sequence loaded in mode 10 (those of modes 2 and 9 stand disabled there)
		TestFrame.onEdt(() -> itsFrame.switchToMode(10));
		NSequence lSeq = new NSequence();
		lSeq.setAccNo("RSEQ");
		lSeq.setDefinition("resequencing target");
		lSeq.setBases(new BigString(DesignJobsTest.SEQ1.substring(0, 100)));
		lSeq.setLength(100);
		lSeq.setSeqMode(10);
		PApplication.itsSeqModule.addSequence(lSeq);
		TestFrame.onEdt(() -> itsFrame.switchToMode(10));
		// the search runs on its own thread after the dialog's Search
		Timer lAnswer = TestFrame.answer("Search", "OK");
		TestFrame.onEdt(() -> {
			itsFrame.setSelectedRows(new int[] {1});
			itsFrame.itsResequencingManager.search();
		});
		long lEnd = System.currentTimeMillis() + 60000;
		while (!"Found".equals(PApplication.itsSeqModule.getSearchStatus(lSeq.getSeqNo(), "RESEQUENCINGPROBESEARCHSTATUS"))
				&& System.currentTimeMillis() < lEnd) {
			Thread.sleep(100);
		}
		lAnswer.stop();
		assertEquals("Found", PApplication.itsSeqModule.getSearchStatus(lSeq.getSeqNo(), "RESEQUENCINGPROBESEARCHSTATUS"));
		assertEquals(100, PApplication.itsSeqModule.getFragementSeqNoList(lSeq.getSeqNo()).size());
	}

	private void runOnFirstRow(int pMode, Runnable pJob) throws Exception {
		TestFrame.onEdt(() -> itsFrame.switchToMode(pMode));
		Timer lAnswer = TestFrame.answer("Search", "OK");
		TestFrame.onEdt(() -> {
			itsFrame.setSelectedRows(new int[] {0});
			pJob.run();
		});
		lAnswer.stop();
	}
}
