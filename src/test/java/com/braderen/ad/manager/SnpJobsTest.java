package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.TestProject;
import com.braderen.common.general.data.BigString;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SNP jobs of the Tools menu and toolbar, through the SeqFeatureModule calls ADFeatureManager and
 * FeatureManager make once their dialogs are confirmed.
 */
class SnpJobsTest {

	@TempDir
	File itsDir;
	private ADDatabase itsDb;
	private int itsSeqNo;
	private final SeqFeatureModule itsFeatures = DBModuleFactory.getSeqFeatureModule();

	@BeforeEach
	void projectWithOneSequence() throws Exception {
		itsDb = TestProject.create(itsDir, "p");
		NSequence lSeq = new NSequence();
		lSeq.setAccNo("SNP1");
		lSeq.setDefinition("SNP1");
		lSeq.setBases(new BigString("ACGTACGTACGTACGTACGT"));
		lSeq.setLength(20);
		PApplication.itsSeqModule.addSequence(lSeq);
		itsSeqNo = lSeq.getSeqNo();
	}

	@AfterEach
	void close() throws Exception {
		itsDb.closeConnection();
	}

	/** Add SNP (ADFeatureManager.addSNPAction): the dialog's SNP is stored, selected, and the sequence marked "Selected". */
	@Test
	void addedSnpIsStoredAndSelected() {
		SeqFeature lSnp = addSnp(7, "g");
		assertEquals(List.of(row("G", 7, 1)), itsFeatures.getDataVector(itsSeqNo));
		assertEquals(lSnp.getFeatureNo(), ((SeqFeature) itsFeatures.getSelectedFeatures(itsSeqNo).get(0)).getFeatureNo());
		assertEquals("Selected", snpStatus());
	}

	/** Delete SNP, selected only (ADFeatureManager.deleteSelectedSNP): the other SNP stays, renumbered, and is no longer selected. */
	@Test
	void deletingTheSelectedSnpKeepsTheOther() {
		addSnp(3, "A");
		SeqFeature lSelected = addSnp(12, "C");
		SeqFeature lToDelete = (SeqFeature) itsFeatures.getSelectedFeatures(itsSeqNo).get(0);
		assertEquals(lSelected.getFeatureNo(), lToDelete.getFeatureNo());
		itsFeatures.deleteFeature(itsSeqNo, lToDelete.getFeatureNo());
		itsFeatures.updateSnpStatus(itsSeqNo, "Not selected");
		assertEquals(List.of(row("A", 3, 1)), itsFeatures.getDataVector(itsSeqNo));
		assertTrue(itsFeatures.getSelectedFeatures(itsSeqNo).isEmpty());
		assertEquals("Not selected", snpStatus());
	}

	/** Select/unselect SNP for design (FeatureManager.overLookSnp): unselect drops the selection, select takes back the last one. */
	@Test
	void unselectThenSelectForDesign() {
		addSnp(5, "T");
		SeqFeature lLast = itsFeatures.getLastSelectedFeature(itsSeqNo);
		itsFeatures.updateSnpStatus(itsSeqNo, "Not selected");
		itsFeatures.deleteFeatureSelection(itsSeqNo, lLast.getFeatureNo(), 6);
		assertTrue(itsFeatures.getSelectedFeatures(itsSeqNo).isEmpty());
		assertEquals("Not selected", snpStatus());

		SeqFeature lAgain = itsFeatures.getLastSelectedFeature(itsSeqNo);
		itsFeatures.addFeatureSelection(itsSeqNo, lAgain.getFeatureNo(), 6);
		itsFeatures.updateSnpStatus(itsSeqNo, "Selected");
		assertEquals(5, ((SeqFeature) itsFeatures.getSelectedFeatures(itsSeqNo).get(0)).getStartPos());
		assertEquals("Selected", snpStatus());
	}

	/** As MultipleSNPAddDlg.setValues builds the SNP and ADFeatureManager.addSNPAction stores it. */
	private SeqFeature addSnp(int pPos, String pBase) {
		SeqFeature lSnp = new SeqFeature();
		lSnp.setSeqNo(itsSeqNo);
		lSnp.setLocationDescription("" + pPos);
		lSnp.setStartPos(pPos);
		lSnp.setEndPos(pPos);
		lSnp.setFeatureBases(pBase.toUpperCase());
		lSnp.setFeatureType("Snp");
		List<SeqFeature> lList = new ArrayList<>(List.of(lSnp));
		itsFeatures.addFeatures(lList);
		itsFeatures.addFeatureSelection(itsSeqNo, lSnp.getFeatureNo(), 6);
		itsFeatures.updateSnpStatus(lSnp.getSeqNo(), "Selected");
		return lSnp;
	}

	private String snpStatus() {
		return PApplication.itsSeqModule.getSearchStatus(itsSeqNo, PApplication.itsSeqModule.getColumnName(0, "SNPSTATUS")).trim();
	}

	private static Vector<String> row(String pBase, int pPos, int pNo) {
		return new Vector<>(List.of(pBase, "" + pPos, "" + pNo));
	}
}
