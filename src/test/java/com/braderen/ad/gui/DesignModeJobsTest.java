/*
 * Drives the main window through its design modes on a project that TestFrame opens in a fresh
 * temporary folder with SEQ1 as its one sequence in row 0. The tests cover mode switching through
 * the Mode menu item or switchToMode, the row-selection rules of the search status table, the
 * tiling and resequencing probe searches, and Edit>Find on their result tables. Swing work goes
 * through TestFrame.onEdt. The dialogs an action opens are answered by TestFrame.run or by a
 * TestFrame.answer timer, given the labels of the buttons to press and optionally a callback for
 * each window. Each test closes the window on the event thread before the next one opens another.
 */
package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingProbeParameterFactory;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The design modes of the main window: the Mode menu, and the tiling and resequencing probe searches. */
class DesignModeJobsTest {

	/**
	 * A new folder for each test, so projects, ranges files and results never carry over between
	 * tests.
	 */
	@TempDir
	File itsDir;
	private TestFrame itsApp;
	private ADTopFrame itsFrame;

	@BeforeEach
	void openProject() throws Exception {
		// SEQ1 becomes row 0, and the assertions below read it back as sequence number 1.
		itsApp = TestFrame.open(itsDir, DesignJobsTest.SEQ1);
		itsFrame = itsApp.getTopFrame();
	}

	@AfterEach
	void closeProject() throws Exception {
		// Closed on the event thread that owns the window, before JUnit deletes the temporary
		// folder under it.
		TestFrame.onEdt(() -> itsApp.close());
	}

	@Test
	void modeMenuSwitchesTheProjectAndTheWindowToTiling() throws Exception {
		// Clicking the radio item runs the menu's own listener, so the asserts check that the
		// click reached the project record, the sequence module and the radio group alike.
		TestFrame.onEdt(() -> itsFrame.itsTillingModeRItem.doClick());
		assertEquals(9, itsFrame.getProjectManager().getProjectInfo().getMode());
		assertEquals(9, PApplication.itsSeqModule.getAppMode());
		assertTrue(itsFrame.itsTillingModeRItem.isSelected());
		assertFalse(itsFrame.itsStandardModeRItem.isSelected());
	}

	@Test
	void tablesStillPaintAfterSwitchingToResequencingWhereTheFirstRowStandsDisabled() throws Exception {
		// Both tables are painted into an off-screen 600x100 image at a matching size, so their
		// renderers run in resequencing mode, where row 0 stands disabled; any exception thrown
		// while painting fails the test.
		TestFrame.onEdt(() -> {
			itsFrame.switchToMode(IAppParameters.RESEQUENCING_MODE);
			for (JTable lTable : new JTable[] {itsFrame.getSearchStatusTable(), itsFrame.getSequencePanel().getTable()}) {
				lTable.setSize(600, 100);
				lTable.paint(new BufferedImage(600, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
			}
		});
		// -1 means the disabled row was not left holding the selection.
		assertEquals(-1, itsFrame.getSearchStatusTable().getSelectedRow());
	}

	@Test
	void upwardDragSelectsEveryRowItPasses() throws Exception {
		// With SEQ2 and SEQ3 added, the table has rows 0 to 2.
		addTwoSequences();
		TestFrame.onEdt(() -> {
			itsFrame.switchToMode(IAppParameters.STANDARD_MODE);
			// press on row 2, drag up to row 0
			itsFrame.getSearchStatusTable().changeSelection(2, 0, false, false);
			// toggle false and extend true make JTable extend from the anchor set on row 2, which
			// is a mouse drag up to row 0, so all three rows must end up selected.
			itsFrame.getSearchStatusTable().changeSelection(0, 0, false, true);
		});
		assertArrayEquals(new int[] {0, 1, 2}, itsFrame.getSearchStatusTable().getSelectedRows());
	}

	@Test
	void ctrlShiftClickLeavesAStatusOneRowUnselected() throws Exception {
		addTwoSequences();
		TestFrame.onEdt(() -> {
			itsFrame.switchToMode(IAppParameters.STANDARD_MODE);
			// Status 1 is written straight into row 1's SEQSTATUS cell.
			itsFrame.getSearchStatusTable().getModel().setValueAt(1, 1, GUIConstants.SEQSTATUS_COLUMN_INDEX);
			// click row 0, then ctrl-shift-click row 2 across the status-1 row 1
			itsFrame.getSearchStatusTable().changeSelection(0, 0, false, false);
			// With toggle and extend both true, JTable applies the anchor's selected state to rows
			// 0 to 2, yet the table must keep row 1 out.
			itsFrame.getSearchStatusTable().changeSelection(2, 0, true, true);
		});
		assertFalse(itsFrame.getSearchStatusTable().isRowSelected(1));
	}

	@Test
	void tilingProbeSearchTilesTheSequenceWithProbeFragments() throws Exception {
		runOnFirstRow(IAppParameters.TILING_MODE, () -> itsFrame.itsTilingProbeManager.search());
		// Row 0 is sequence 1, whose tiling status must now read TPrbFound.
		assertEquals("TPrbFound", PApplication.itsSeqModule.getSearchStatus(1, "TILINGPROBESEARCHSTATUS"));
		// More than one fragment means the sequence was tiled rather than kept whole.
		assertTrue(PApplication.itsSeqModule.getFragementSeqNoList(1).size() > 1);
	}

	@Test
	void tilingProbeSearchOnAPositionFileLetsGoOfTheFile() throws Exception {
		File lRanges = new File(itsDir, "ranges.txt");
		// One range covering bases 1 to 200.
		java.nio.file.Files.writeString(lRanges.toPath(), "1,200\n");
		TestFrame.onEdt(() -> itsFrame.switchToMode(IAppParameters.TILING_MODE));
		TestFrame.run(() -> {
			itsFrame.setSelectedRows(new int[] {0});
			itsFrame.itsTilingProbeManager.search();
		}, pDlg -> {
			// the position file, as Select File... puts it in the box beside the button
			Component lBrowse = TestFrame.find(pDlg, c -> c instanceof JButton
					&& MenuBundle.getValue("SELECTFILE_BTN").equals(((JButton) c).getText()));
			// The callback runs for every window the search opens; only the parameter dialog has
			// the Select File button, and the box is taken to be the first component of the
			// button's parent.
			if (lBrowse != null) {
				((JTextField) lBrowse.getParent().getComponent(0)).setText(lRanges.getPath());
			}
		}, "Search", "OK");
		assertEquals("TPrbFound", PApplication.itsSeqModule.getSearchStatus(1, "TILINGPROBESEARCHSTATUS"));
		// /proc/self/fd lists this process's open descriptors (Linux only); comparing canonical
		// paths catches a descriptor still open on ranges.txt, so the search must close the file
		// before it ends.
		for (File lFd : new File("/proc/self/fd").listFiles()) {
			assertFalse(lFd.getCanonicalFile().equals(lRanges.getCanonicalFile()));
		}
	}

	@Test
	void tilingProbeSearchOpensOnAStoredOverlapBeyondItsRange() throws Exception {
		// the overlap stored above the minimum length less one, as lowering the minimum length leaves it
		TilingProbeParameterFactory lStored = new TilingProbeParameterFactory();
		lStored.getCurrParameter().setProdOverlap(30);
		// Saved to the search parameters module before the search runs, so the dialog opens on the
		// stored value.
		DBModuleFactory.getSearchParamsModule().add(1, 0, lStored);
		runOnFirstRow(IAppParameters.TILING_MODE, () -> itsFrame.itsTilingProbeManager.search());
		assertEquals("TPrbFound", PApplication.itsSeqModule.getSearchStatus(1, "TILINGPROBESEARCHSTATUS"));
	}

	@Test
	void resequencingSearchSavesProbeFragments() throws Exception {
		// a sequence loaded in mode 10 (those of modes 2 and 9 stand disabled there)
		TestFrame.onEdt(() -> itsFrame.switchToMode(IAppParameters.RESEQUENCING_MODE));
		NSequence lSeq = new NSequence();
		lSeq.setAccNo("RSEQ");
		lSeq.setDefinition("resequencing target");
		lSeq.setBases(new BigString(DesignJobsTest.SEQ1.substring(0, 100)));
		lSeq.setLength(100);
		lSeq.setSeqMode(IAppParameters.RESEQUENCING_MODE);
		PApplication.itsSeqModule.addSequence(lSeq);
		// Switched again after the sequence is added so the window's tables show it as row 1,
		// which is selected below.
		TestFrame.onEdt(() -> itsFrame.switchToMode(IAppParameters.RESEQUENCING_MODE));
		// the search runs on its own thread after the dialog's Search
		Timer lAnswer = TestFrame.answer("Search", "OK");
		TestFrame.onEdt(() -> {
			itsFrame.setSelectedRows(new int[] {1});
			itsFrame.itsResequencingManager.search();
		});
		// The loop polls every 100 ms with a 60 s limit, so a search that never finishes fails the
		// assert below instead of hanging.
		long lEnd = System.currentTimeMillis() + 60000;
		while (!"Found".equals(PApplication.itsSeqModule.getSearchStatus(lSeq.getSeqNo(), "RESEQUENCINGPROBESEARCHSTATUS"))
				&& System.currentTimeMillis() < lEnd) {
			Thread.sleep(100);
		}
		// Stopped so the timer cannot press buttons in a later test.
		lAnswer.stop();
		assertEquals("Found", PApplication.itsSeqModule.getSearchStatus(lSeq.getSeqNo(), "RESEQUENCINGPROBESEARCHSTATUS"));
		// The 100-base sequence must give 100 fragments, one per base.
		assertEquals(100, PApplication.itsSeqModule.getFragementSeqNoList(lSeq.getSeqNo()).size());
	}

	@Test
	void findProbePositionSelectsTheTilingProbeStartingThere() throws Exception {
		runOnFirstRow(IAppParameters.TILING_MODE, () -> itsFrame.itsTilingProbeManager.search());
		TestFrame.onEdt(() -> itsFrame.itsSeqInfoTabPane.setSelectedIndex(GUIConstants.TILING_PROBE_SEARCH_TAB));
		// Position 55 must select the probe named *SEQ1-PR55-76.
		assertEquals("*SEQ1-PR55-76", find(itsFrame.getTilingResultsTable(), "55"));
	}

	@Test
	void findBasePositionSelectsTheResequencingProbeOfThatBase() throws Exception {
		TestFrame.onEdt(() -> itsFrame.switchToMode(IAppParameters.RESEQUENCING_MODE));
		NSequence lSeq = new NSequence();
		lSeq.setAccNo("RSEQ");
		lSeq.setBases(new BigString(DesignJobsTest.SEQ1.substring(0, 30)));
		lSeq.setLength(30);
		lSeq.setSeqMode(IAppParameters.RESEQUENCING_MODE);
		PApplication.itsSeqModule.addSequence(lSeq);
		TestFrame.onEdt(() -> itsFrame.switchToMode(IAppParameters.RESEQUENCING_MODE));
		Timer lAnswer = TestFrame.answer("Search", "OK");
		TestFrame.onEdt(() -> {
			itsFrame.setSelectedRows(new int[] {1});
			itsFrame.itsResequencingManager.search();
		});
		long lEnd = System.currentTimeMillis() + 30000;
		// The 30-base sequence is ready once 30 fragments, one per base, are stored, or the 30 s
		// limit runs out.
		while (PApplication.itsSeqModule.getFragementSeqNoList(lSeq.getSeqNo()).size() < 30 && System.currentTimeMillis() < lEnd) {
			Thread.sleep(100);
		}
		lAnswer.stop();
		TestFrame.onEdt(() -> {
			itsFrame.setSelectedRows(new int[] {1});
			itsFrame.itsSeqInfoTabPane.setSelectedIndex(GUIConstants.RESEQUENCING_RESULTS_TAB);
		});
		// Base 12 must select the row named *RSEQ-12BP.
		assertEquals("*RSEQ-12BP", find(itsFrame.getReseqResultsTable(), "12"));
	}

	/** Edit>Find on the results tab: types pPosition and Enter into the dialog it opens; returns the name of the row then selected. */
	private String find(JTable pTable, String pPosition) throws Exception {
		// The menu item is looked up by its bundle label, so the test follows the label's
		// language; the callback gets each window, and field returns null for one without a text
		// box.
		TestFrame.run(() -> TestFrame.menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("FIND_MENU_ITEM")).doClick(), lWin -> {
			JTextField lField = field((JDialog) lWin);
			if (lField != null) {
				lField.setText(pPosition);
				for (KeyListener lListener : lField.getKeyListeners()) {
					// The Enter release goes straight to the field's key listeners rather than
					// through the event queue, so the dialog acts on it before run returns.
					lListener.keyReleased(new KeyEvent(lField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
				}
			}
		});
		// The answer is read from the ACCNNO column of whichever row Find left selected.
		return (String) pTable.getModel().getValueAt(pTable.getSelectedRow(), GUIConstants.ACCNNO_COLUMN_INDEX);
	}

	/**
	 * A depth-first search that returns the first JTextField found in component order, or null
	 * when the container holds none.
	 */
	private static JTextField field(Container pContainer) {
		for (Component lComp : pContainer.getComponents()) {
			JTextField lField = lComp instanceof JTextField ? (JTextField) lComp
					: lComp instanceof Container ? field((Container) lComp) : null;
			if (lField != null) {
				return lField;
			}
		}
		return null;
	}

	/** SEQ2 and SEQ3 below the project's first sequence, so the search table has three rows. */
	private static void addTwoSequences() throws Exception {
		// Both sequences get SEQ1's first 30 bases, and only their accessions differ.
		for (int i = 2; i <= 3; i++) {
			NSequence lSeq = new NSequence();
			lSeq.setAccNo("SEQ" + i);
			lSeq.setBases(new BigString(DesignJobsTest.SEQ1.substring(0, 30)));
			lSeq.setLength(30);
			PApplication.itsSeqModule.addSequence(lSeq);
		}
	}

	/**
	 * The mode is switched first so that row 0 and the search manager's dialog belong to pMode.
	 */
	private void runOnFirstRow(int pMode, Runnable pJob) throws Exception {
		TestFrame.onEdt(() -> itsFrame.switchToMode(pMode));
		TestFrame.run(() -> {
			itsFrame.setSelectedRows(new int[] {0});
			pJob.run();
		}, "Search", "OK");
	}
}
