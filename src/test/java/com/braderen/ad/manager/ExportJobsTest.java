package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.gui.TestFrame;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportJobsTest {

	/**
	 * Export probe results as the action runs it (ProbeManager.fetchAndExportSortedData, sorted by the
	 * selection): rows are keyed on the sequence number, so each unsearched sequence gets its line.
	 */
	@Test
	void probeExportWritesNotSearchedRowsInSelectionOrder(@TempDir File pDir) throws Exception {
		// Two 20-base sequences, exported under the accessions SEQ1 and SEQ2.
		TestFrame lApp = TestFrame.open(pDir, "ACGTACGTACGTACGTACGT", "GGGGCCCCAAAATTTTGGCC");
		try {
			File lOut = new File(pDir, "probe.csv");
			ExportInfo lInfo = exportInfo(lOut, "Accession No", "Status");
			// The selection lists sequence 2 before 1, so the expected order shows the export
			// follows the selection and not the sequence number. Both statuses are unsearched.
			List<SelectedSeqInfo> lSel = List.of(2, 1).stream().map(n -> new SelectedSeqInfo(n, "", 0, 20, 0, "", null, n, 0,
					IAppParameters.SEARCH_STATUS[0], IAppParameters.SEARCH_STATUS[0])).toList();
			new ProbeManager(lApp.getTopFrame()).fetchAndExportSortedData(lInfo, new ProgressBarModel(0, 1), lSel);

			// Every line, the header too, ends with a tab after its last column.
			String lMsg = "Probe " + MSGBundle.getValue("NOT_SEARCHED") + "\t";
			assertEquals(List.of("Accession No\tStatus\t", "SEQ2\t" + lMsg, "SEQ1\t" + lMsg), Files.readAllLines(lOut.toPath()));
		} finally {
			TestFrame.onEdt(() -> lApp.close());
		}
	}

	/** Export tiling probe results of a master sequence (mode 9): a row per probe fragment, keyed on its number. */
	@Test
	void tilingProbeExportWritesARowPerProbeFragment(@TempDir File pDir) throws Exception {
		TestFrame lApp = TestFrame.open(pDir, com.braderen.ad.gui.DesignJobsTest.SEQ1);
		try {
			TilingProbeManager lManager = searchTilingProbes(lApp.getTopFrame());
			File lOut = new File(pDir, "tiling.csv");
			List lFrags = ((com.braderen.ad.database.ADSequenceModule) PApplication.itsSeqModule).getNSeqFragList(1, 9, 2, "ASC", 2);
			lManager.fetchAndExportSortedData(exportInfo(lOut, "Accession No"), new ProgressBarModel(0, 1), lFrags, false);
			List<String> lLines = Files.readAllLines(lOut.toPath());
			// The header plus one line per fragment.
			assertEquals(lFrags.size() + 1, lLines.size());
			assertEquals("*SEQ1-PR1-22\t", lLines.get(1));
		} finally {
			TestFrame.onEdt(() -> lApp.close());
		}
	}

	/** File > Export > Probe Results on the tiling results tab (mode 9) with no result row selected: the tiling manager's message. */
	@Test
	void tilingProbeExportWithNoRowSelectedShowsTheMessage(@TempDir File pDir) throws Exception {
		TestFrame lApp = TestFrame.open(pDir, com.braderen.ad.gui.DesignJobsTest.SEQ1);
		com.braderen.ad.gui.ADTopFrame lFrame = lApp.getTopFrame();
		try {
			searchTilingProbes(lFrame);
			TestFrame.run(() -> {
				// Tab 2 is the tiling results tab.
				lFrame.getSeqInfoTabPane().setSelectedIndex(2);
				lFrame.getTilingResultsTable().clearSelection();
				TestFrame.menuItem(lFrame.getJMenuBar(), com.braderen.ad.ADMenuBundle.getValue("EXPORT_PROBE")).doClick();
			}, "OK");
			assertEquals(List.of(com.braderen.ad.ADMSGBundle.getValue("NO_RESULTS_FOR_EXPORT")), TestFrame.MESSAGES);
		} finally {
			TestFrame.onEdt(() -> lApp.close());
		}
	}

	/** Export resequencing probe results of a sequence (mode 10): a row per base probe (here each one's search message), keyed on its number. */
	@Test
	void resequencingProbeExportWritesARowPerBaseProbe(@TempDir File pDir) throws Exception {
		TestFrame lApp = TestFrame.open(pDir);
		com.braderen.ad.gui.ADTopFrame lFrame = lApp.getTopFrame();
		try {
			NSequence lSeq = new NSequence();
			lSeq.setAccNo("RSEQ");
			lSeq.setBases(new BigString(com.braderen.ad.gui.DesignJobsTest.SEQ1.substring(0, 30)));
			lSeq.setLength(30);
			lSeq.setSeqMode(IAppParameters.RESEQUENCING_MODE);
			PApplication.itsSeqModule.addSequence(lSeq);
			TestFrame.onEdt(() -> lFrame.switchToMode(IAppParameters.RESEQUENCING_MODE));
			// Presses Search and then OK on the dialogs while the search runs on its own thread;
			// stopped once the wait ends.
			javax.swing.Timer lAnswer = TestFrame.answer("Search", "OK");
			ResequencingManager lManager = new ResequencingManager(lFrame);
			TestFrame.onEdt(() -> {
				lFrame.setSelectedRows(new int[] {0});
				lManager.search();
			});
			// Polls for up to 30 s until there is one base probe per base of the 30-base sequence.
			// On timeout the line count below fails.
			long lEnd = System.currentTimeMillis() + 30000;
			while (PApplication.itsSeqModule.getFragementSeqNoList(lSeq.getSeqNo()).size() < 30 && System.currentTimeMillis() < lEnd) {
				Thread.sleep(100);
			}
			lAnswer.stop();
			File lOut = new File(pDir, "reseq.csv");
			List lFrags = PApplication.itsSeqModule.getNSeqFragList(lSeq.getSeqNo(), 10, 2, "ASC");
			lManager.fetchAndExportSortedData(exportInfo(lOut, "Accession No"), new ProgressBarModel(0, 1), lFrags, false);
			List<String> lLines = Files.readAllLines(lOut.toPath());
			// The header plus 30 rows.
			assertEquals(31, lLines.size());
			assertTrue(lLines.subList(1, 31).stream().allMatch(l -> l.startsWith("*RSEQ-")));
		} finally {
			TestFrame.onEdt(() -> lApp.close());
		}
	}

	/**
	 * Export primer results as the action runs it (ExpPrimerManager.fetchDataAndExport) with the
	 * amplicon sequence checked: the dialog heads a column with it, and each row holds the bases
	 * from the sense primer through the anti-sense primer there.
	 */
	@Test
	void primerExportWritesTheAmpliconUnderItsHeader(@TempDir File pDir) throws Exception {
		TestFrame lApp = TestFrame.open(pDir, com.braderen.ad.gui.DesignJobsTest.SEQ1);
		com.braderen.ad.gui.ADTopFrame lFrame = lApp.getTopFrame();
		try {
			ExpPrimerManager lManager = new ExpPrimerManager(lFrame);
			TestFrame.run(() -> {
				lFrame.setSelectedRows(new int[] {0});
				lManager.search();
			}, "Search", "OK");
			File lOut = new File(pDir, "primer.csv");
			ExportInfo lInfo = exportInfo(lOut, "Accession No", MenuBundle.getValue("EXPORT_AMPLICON_BASES"), "Sense Primer");
			com.braderen.common.primer.data.PrimerExpParameters lParams = new com.braderen.common.primer.data.PrimerExpParameters();
			lParams.setIsAmpliconBases(true);
			lInfo.getExportOutputInfo().setPrimerExpParameters(lParams);
			lInfo.put(Integer.valueOf(com.braderen.ad.gui.ExportDlg.PRIMER_PARAM), List.of("EXPPRIMERRESULT.SENSESEQBASE"));
			lManager.fetchDataAndExport(lInfo, new ProgressBarModel(0, 1), lFrame.getSelectedSeqInfo());

			// split drops trailing empty strings, so the tab that ends the line adds no field.
			String[] lRow = Files.readAllLines(lOut.toPath()).get(1).split("\t");
			assertEquals(3, lRow.length);
			// Column 1 is the amplicon, which starts with the sense primer in column 2 and is over
			// 100 bases long.
			assertTrue(lRow[1].startsWith(lRow[2]) && lRow[1].length() > 100, lRow[1]);
			assertTrue(com.braderen.ad.gui.DesignJobsTest.SEQ1.contains(lRow[1]));
		} finally {
			TestFrame.onEdt(() -> lApp.close());
		}
	}

	/** What the export dialog hands on: a spreadsheet file, the given headers, the accession column and no probe column. */
	private static ExportInfo exportInfo(File pOut, String... pHeaders) {
		// The column names of mode 0 give the table and accession names for the sequence column.
		HashMap lCols = PApplication.itsSeqModule.getColNamesMap(0);
		ExportInfo lInfo = new ExportInfo();
		// The file is named .csv, but the expected lines are tab-separated.
		lInfo.setExportOutputInfo(new ExportOutputInfo(0, GeneralBundle.getValue("SPREADSHEET_PROGRAM_OTHER"), ".csv", pOut.getPath()));
		lInfo.addHeaderList(new java.util.ArrayList(List.of(pHeaders)));
		lInfo.put(Integer.valueOf(com.braderen.ad.gui.ExportDlg.SEQ_PARAM), List.of(lCols.get("TABLENAME") + "." + lCols.get("ACCNNO")));
		// An empty list, so no probe columns are written.
		lInfo.put(Integer.valueOf(com.braderen.ad.gui.ExportDlg.PROBE_PARAM), List.of());
		return lInfo;
	}

	/** Tiling mode (9), then its probe search on the first sequence; returns the manager that ran it. */
	private static TilingProbeManager searchTilingProbes(com.braderen.ad.gui.ADTopFrame pFrame) throws Exception {
		// The mode is switched before the manager is made.
		TestFrame.onEdt(() -> pFrame.switchToMode(IAppParameters.TILING_MODE));
		TilingProbeManager lManager = new TilingProbeManager(pFrame);
		TestFrame.run(() -> {
			pFrame.setSelectedRows(new int[] {0});
			lManager.search();
		}, "Search", "OK");
		return lManager;
	}

}
