package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.TestProject;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingPrimerParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.tiling.manager.TilingPrimerSearchAnaMng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The design modes (tiling, whole genome, resequencing) through the analysis managers the menu actions start. */
class DesignModesTest {

	@TempDir
	File itsDir;
	private ADDatabase itsDb;
	private DefaultTableModel itsTable;

	@BeforeEach
	void createProject() throws Exception {
		itsDb = TestProject.create(itsDir, "p");
		// the result-table columns ADTopFrame.intializeGUIConst sets
		GUIConstants.ACCNNO_COLUMN_INDEX = 0;
		GUIConstants.PRIMER_COLUMN_INDEX = 1;
		GUIConstants.PROBE_COLUMN_INDEX = 2;
		GUIConstants.BLAST_COLUMN_INDEX = 3;
		GUIConstants.PPBLAST_COLUMN_INDEX = 4;
		GUIConstants.AMPBLAST_COLUMN_INDEX = 5;
		GUIConstants.PROBEBLAST_COLUMN_INDEX = 6;
		GUIConstants.DEFINITION_COLUMN_INDEX = 8;
		GUIConstants.LENGTH_COLUMN_INDEX = 10;
		itsTable = new DefaultTableModel(1, 23);
	}

	@AfterEach
	void close() throws Exception {
		itsDb.closeConnection();
	}

	@Test
	void tilingPrimerSearchSavesPrimedFragmentsOfTheMasterSequence() throws Exception {
		PApplication.itsSeqModule.setAppMode(9);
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

		new TilingPrimerSearchAnaMng(select(lSeq), lProgress, new ReactionConditions(1), itsTable, lParams,
				new ArrayList(), 0).execute();

		List lFrags = PApplication.itsSeqModule.getFragementSeqNoList(lSeq.getSeqNo());
		assertTrue(lFrags.size() >= 2, "fragments: " + lFrags);
		assertEquals("1", itsTable.getValueAt(0, 15));
	}

	private List select(NSequence pSeq) {
		List lList = new ArrayList();
		lList.add(new SelectedSeqInfo(pSeq.getSeqNo(), pSeq.getAccNo(), 0, pSeq.getLength(), 0, "", null,
				pSeq.getSeqNo(), 0, "", ""));
		return lList;
	}

	private static NSequence addSequence(String pAccNo, int pLength) throws Exception {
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
		PApplication.itsSeqModule.addSequence(lSeq);
		return lSeq;
	}
}
