package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.resequencing.manager.ReseqSearchAnaManager;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
		// the analysis ResequencingManager.search starts on the dialog's parameters (region 1..100, 25-mers)
		TestFrame.onEdt(() -> itsFrame.switchToMode(10));
		ReseqProbeParameters lParams = new ReseqProbeParameters();
		lParams.setReseqLowerRange(1);
		lParams.setReseqUpperRange(100);
		lParams.setProbeLength(25);
		List lSel = new ArrayList();
		lSel.add(new SelectedSeqInfo(1, "SEQ1", 1, 360, 0, "", null, 1, 0, " ", " "));
		new ReseqSearchAnaManager(itsFrame, lSel, new SearchProgressModel("Probe"), new ReactionConditions(1),
				itsFrame.getSearchStatusTable().getModel(), 10, lParams).execute();
		assertEquals("Found", PApplication.itsSeqModule.getSearchStatus(1, "RESEQUENCINGPROBESEARCHSTATUS"));
		assertTrue(PApplication.itsSeqModule.getFragementSeqNoList(1).size() > 1);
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
