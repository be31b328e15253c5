package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.gui.ADTopFrame;
import com.braderen.ad.gui.TestFrame;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.sequence.manager.SeqManagerTest;
import com.braderen.oligoproject.snp.gui.MultipleSNPAddDlg;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The SNP jobs of the Tools menu and toolbar, on the main window, through ADFeatureManager and FeatureManager. */
@Timeout(60)
class SnpJobsTest {

	@TempDir
	File itsDir;
	private TestFrame itsApp;
	private ADTopFrame itsFrame;
	private final SeqFeatureModule itsFeatures = DBModuleFactory.getSeqFeatureModule();

	@BeforeEach
	void openProject() throws Exception {
		itsApp = TestFrame.open(itsDir, "ACGTACGTACGTACGTACGT");
		itsFrame = itsApp.getTopFrame();
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {0}));
	}

	@AfterEach
	void closeProject() throws Exception {
		TestFrame.onEdt(() -> itsApp.close());
	}

	/** Add SNP (ADFeatureManager.search): the dialog's SNP is stored, selected, and the sequence marked "Selected". */
	@Test
	void addedSnpIsStoredAndSelected() throws Exception {
		addSnp("7", "g");
		assertEquals(List.of(row("G", 7, 1)), itsFeatures.getDataVector(seqNo()));
		assertEquals(7, ((SeqFeature) itsFeatures.getSelectedFeatures(seqNo()).get(0)).getStartPos());
		assertEquals("Selected", status());
	}

	/** Add SNP past the sequence's end: refused, the message naming the range (the bundle's "and " adds a second space). */
	@Test
	void snpPastTheEndIsRefusedNamingTheRange() throws Exception {
		addSnp("999", "G");
		assertTrue(itsFeatures.getDataVector(seqNo()).isEmpty());
		assertEquals("Please enter SNP position between 1 and 20.", TestFrame.MESSAGES.get(0).replaceAll(" +", " "));
	}

	/** Delete SNP (ADFeatureManager.delete), the selected one as the dialog offers: the other SNP stays, renumbered, and none is selected. */
	@Test
	void deletingTheSelectedSnpKeepsTheOther() throws Exception {
		addSnp("3", "A");
		addSnp("12", "C");
		TestFrame.run(() -> itsFrame.itsFeatureManager.delete(), "Yes");
		assertEquals(List.of(row("A", 3, 1)), itsFeatures.getDataVector(seqNo()));
		assertTrue(itsFeatures.getSelectedFeatures(seqNo()).isEmpty());
		assertEquals("Not selected", status());
	}

	/** Delete SNP of the first of two SNPs while a TaqMan design used the second: its usage row moves with it to number 1. */
	@Test
	void deletingAnEarlierSnpKeepsTheUsageOfTheLaterOne() throws Exception {
		addSnp("3", "A");
		addSnp("12", "C");
		itsFeatures.saveFeatureUsageResults(seqNo(), 4);
		itsFeatures.addFeatureSelection(seqNo(), 1, 6);
		TestFrame.run(() -> itsFrame.itsFeatureManager.delete(), "Yes");
		assertTrue(itsFeatures.isFeatureUsed(seqNo(), 1));
		assertEquals(12, ((SeqFeature) itsFeatures.getFeatureUsageList().get(0)).getStartPos());
	}

	/** The toolbar's select/unselect SNP button (FeatureManager.overLookSnp): unselect drops the selection, select takes back the last one. */
	@Test
	void unselectThenSelectForDesign() throws Exception {
		addSnp("5", "T");
		TestFrame.onEdt(() -> itsFrame.itsFeatureManager.getOverLookSnpBtn().doClick());
		assertTrue(itsFeatures.getSelectedFeatures(seqNo()).isEmpty());
		assertEquals("Not selected", status());
		TestFrame.onEdt(() -> itsFrame.itsFeatureManager.getOverLookSnpBtn().doClick());
		assertEquals(5, ((SeqFeature) itsFeatures.getSelectedFeatures(seqNo()).get(0)).getStartPos());
		assertEquals("Selected", status());
	}

	/** The toolbar's select SNP button on two sequences with none selected: each gets its own SNP selected, the one with no last selection its first. */
	@Test
	void selectForDesignOnTwoSequencesTakesEachOnesOwnSnp() throws Exception {
		addSnp("7", "G");
		// unselected, so both sequences are "Not selected" and the button selects
		TestFrame.onEdt(() -> itsFrame.itsFeatureManager.getOverLookSnpBtn().doClick());
		// a second sequence with a gene as its feature 1, and two SNPs of which the selected one is deleted
		loadSequenceFile(SeqManagerTest.GENBANK);
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {1}));
		addSnp("3", "A");
		addSnp("12", "C");
		TestFrame.run(() -> itsFrame.itsFeatureManager.delete(), "Yes");

		TestFrame.onEdt(() -> {
			itsFrame.getSearchStatusTable().setRowSelectionInterval(0, 1);
			itsFrame.itsFeatureManager.getOverLookSnpBtn().doClick();
		});
		assertEquals(7, ((SeqFeature) itsFeatures.getSelectedFeatures(seqNo(0)).get(0)).getStartPos());
		assertEquals(3, ((SeqFeature) itsFeatures.getSelectedFeatures(seqNo(1)).get(0)).getStartPos());
	}

	/** The toolbar's unselect SNP button on two sequences, the first with none selected: the second one's selection is still dropped. */
	@Test
	void unselectPassesOverASequenceWithNoneSelected() throws Exception {
		// the first sequence keeps a SNP, none selected
		addSnp("3", "A");
		addSnp("12", "C");
		TestFrame.run(() -> itsFrame.itsFeatureManager.delete(), "Yes");
		loadSequenceFile(SeqManagerTest.GENBANK);
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {1}));
		addSnp("5", "C");

		TestFrame.onEdt(() -> {
			itsFrame.getSearchStatusTable().setRowSelectionInterval(0, 1);
			itsFrame.itsFeatureManager.getOverLookSnpBtn().doClick();
		});
		assertTrue(itsFeatures.getSelectedFeatures(seqNo(1)).isEmpty());
		assertEquals("Not selected", itsFrame.getSearchStatusTable().getModel().getValueAt(1, GUIConstants.SNPSTATUS_COLUMN_INDEX));
	}

	/** Add SNP on the selected sequence: types pBase and pPos into the dialog and presses OK. */
	private void addSnp(String pPos, String pBase) throws Exception {
		TestFrame.run(() -> itsFrame.itsFeatureManager.search(), lWin -> {
			if (lWin instanceof MultipleSNPAddDlg && !TestFrame.MESSAGES.isEmpty()) {
				// refused: the dialog is left as Cancel would
				lWin.setVisible(false);
			} else if (lWin instanceof MultipleSNPAddDlg) {
				((JTextField) TestFrame.find(lWin, StringField.class::isInstance)).setText(pBase);
				((JTextField) TestFrame.find(lWin, IntegerField.class::isInstance)).setText(pPos);
			}
		}, "OK");
	}

	/** File>Load of a local sequence file holding pText, the file chosen in the dialog. */
	private void loadSequenceFile(String pText) throws Exception {
		File lFile = new File(itsDir, "one.gb");
		Files.writeString(lFile.toPath(), pText);
		javax.swing.Timer lAnswer = TestFrame.answer(lFile, "OK");
		try {
			TestFrame.onEdt(() -> itsFrame.getSeqManager().loadLocalSeq());
		} finally {
			lAnswer.stop();
		}
	}

	private int seqNo() {
		return seqNo(0);
	}

	private int seqNo(int pRow) {
		return (Integer) itsFrame.getSearchStatusTable().getModel().getValueAt(pRow, GUIConstants.SEQNO_COLUMN_INDEX);
	}

	/** The SNP status of the sequence as stored; the status column shows the same. */
	private String status() {
		String lStatus = PApplication.itsSeqModule.getSearchStatus(seqNo(), PApplication.itsSeqModule.getColumnName(0, "SNPSTATUS")).trim();
		assertEquals(lStatus, ((String) itsFrame.getSearchStatusTable().getModel().getValueAt(0, GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim());
		return lStatus;
	}

	private static Vector<String> row(String pBase, int pPos, int pNo) {
		return new Vector<>(List.of(pBase, "" + pPos, "" + pNo));
	}
}
