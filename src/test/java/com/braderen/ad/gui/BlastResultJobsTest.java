package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.ad.database.TestProject;
import com.braderen.ad.manager.ADBlastManager;
import com.braderen.ad.manager.BlastJobsTest;
import com.braderen.oligoproject.blast.gui.BlastSearchDialog;
import com.braderen.oligoproject.blast.gui.CrossHomologyDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;


import ncbi.NcbiServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The BLAST jobs of the main window after a primer or probe search, from each action's manager call. */
@Timeout(120)
class BlastResultJobsTest {

	static final String SAMPLE_A = BlastJobsTest.SAMPLE_A;

	@TempDir
	File itsDir;
	private String itsUserDir;
	private NcbiServer itsServer;
	private TestFrame itsApp;
	private ADTopFrame itsFrame;

	@BeforeEach
	void openProject() throws Exception {
		itsUserDir = System.getProperty("user.dir");
		TestProject.copy(Path.of("workdir/Data"), itsDir.toPath().resolve("Data"));
		TestProject.copy(Path.of("workdir/Viewer"), itsDir.toPath().resolve("Viewer"));
		Files.createDirectories(itsDir.toPath().resolve("UserMacBlast"));
		for (String lTool : new String[] {"blastall", "formatdb"}) {
			Files.createSymbolicLink(itsDir.toPath().resolve("UserMacBlast").resolve(lTool), Path.of("/usr/bin", lTool));
		}
		itsServer = NcbiServer.start(new File("stubs/ncbi/data"), 0);
		System.setProperty("user.dir", itsDir.getPath());
		InternetSettingMng.getISettingMgr().setSettings(InternetSettingMng.PROXY, "127.0.0.1", itsServer.getPort());
		itsApp = TestFrame.open(itsDir, DesignJobsTest.SEQ1, SAMPLE_A);
		itsFrame = itsApp.getTopFrame();
	}

	@AfterEach
	void closeProject() throws Exception {
		TestFrame.onEdt(() -> itsApp.close());
		InternetSettingMng.getISettingMgr().setSettings(InternetSettingMng.DIRECT, "", 0);
		System.setProperty("user.dir", itsUserDir);
		itsServer.stop();
	}

	@Test
	void ampliconBlastRatesTheAmplicon() throws Exception {
		searchPrimers(1);
		blast(101);
		assertFound(GUIConstants.AMPBLAST_COLUMN_INDEX);
	}

	/** Probe BLAST rates the probes; the result (type 103) opened from the BLAST panel shows the stored page of the sequence's probe. */
	@Test
	void probeBlastRatesTheProbesAndShowsTheirPage() throws Exception {
		TestFrame.run(() -> {
			itsFrame.setSelectedRows(new int[] {1});
			itsFrame.itsProbeManager.search();
		}, "Search", "OK");
		blast(103);
		assertFound(GUIConstants.PROBEBLAST_COLUMN_INDEX);
		File lOut = new File(itsDir, "Output/output.htm");
		lOut.delete();
		// as a click on a BLAST panel row of type 103
		TestFrame.onEdt(() -> itsFrame.itsBlastManager.export(103, 103));
		assertTrue(lOut.exists(), "no result page");
		assertTrue(Files.readString(lOut.toPath()).contains("XX000001"));
	}

	@Test
	void clickOnPrimerPairBlastCellShowsTheResultPage() throws Exception {
		searchPrimers(1);
		blast(102);
		assertFound(GUIConstants.PPBLAST_COLUMN_INDEX);
		File lOut = new File(itsDir, "Output/output.htm");
		lOut.delete();
		javax.swing.JTable lTable = itsFrame.getSearchStatusTable();
		TestFrame.onEdt(() -> {
			java.awt.Rectangle lCell = lTable.getCellRect(1, GUIConstants.PPBLAST_COLUMN_INDEX, true);
			for (java.awt.event.MouseListener lListener : lTable.getMouseListeners()) {
				lListener.mouseClicked(new java.awt.event.MouseEvent(lTable, java.awt.event.MouseEvent.MOUSE_CLICKED,
						0, 0, lCell.x + 1, lCell.y + 1, 1, false));
			}
		});
		// the stored XML page, shown through Viewer/Blast/BlastViewer.xsl
		assertTrue(Files.readString(lOut.toPath()).contains("BLAST Results"));
	}

	@Test
	void sequenceBlastResultIsShownThroughTheStylesheet() throws Exception {
		blastSequence(1);
		assertFound(GUIConstants.BLAST_COLUMN_INDEX);
		File lOut = new File(itsDir, "Output/output.htm");
		lOut.delete();
		TestFrame.onEdt(() -> itsFrame.itsBlastManager.export(100, 0));
		String lPage = Files.readString(lOut.toPath());
		assertTrue(lPage.startsWith("<html") && lPage.contains("XX000001"), lPage);
	}

	@Test
	void crossHomologyDialogListsTheHits() throws Exception {
		blastSequence(1);
		assertFound(GUIConstants.BLAST_COLUMN_INDEX);
		TestFrame.run(() -> ((ADBlastManager) itsFrame.itsBlastManager).showCHomology(), "OK");
		assertTrue(TestFrame.ANSWERED.get(0) instanceof CrossHomologyDlg);
		assertTrue(((CrossHomologyDlg) TestFrame.ANSWERED.get(0)).getCheckedValues().length > 0);
	}

	@Test
	void exportBlastResultsAsXmlWritesAFilePerSequence() throws Exception {
		blastSequence(1);
		assertFound(GUIConstants.BLAST_COLUMN_INDEX);
		TestFrame.run(() -> itsFrame.itsBlastManager.exportBlastXMLResutls(0), "Export", "OK");
		String[] lFiles = new File(itsDir, "Output").list((d, n) -> n.startsWith("SEQ2") && n.endsWith(".xml"));
		assertEquals(1, lFiles.length, java.util.Arrays.toString(new File(itsDir, "Output").list()));
		assertTrue(Files.readString(new File(itsDir, "Output/" + lFiles[0]).toPath()).contains("XX000001"));
	}

	/** Primer Search, its Avoid Cross Homology box checked as it opens, keeps both primers out of the BLAST hit's regions. */
	@Test
	void primerSearchAvoidsTheCrossHomologyRegions() throws Exception {
		// a third sequence whose middle is bases 1-150 of XX000001
		String lBases = DesignJobsTest.SEQ1.substring(0, 100) + SAMPLE_A.substring(0, 150) + DesignJobsTest.SEQ1.substring(100, 200);
		com.braderen.common.sequence.data.NSequence lSeq = new com.braderen.common.sequence.data.NSequence();
		lSeq.setAccNo("SEQ3");
		lSeq.setBases(new com.braderen.common.general.data.BigString(lBases));
		lSeq.setLength(lBases.length());
		com.braderen.oligoproject.app.PApplication.itsSeqModule.addSequence(lSeq);
		TestFrame.onEdt(() -> itsFrame.switchToMode(IAppParameters.STANDARD_MODE));
		blastSequence(2);
		java.util.Set lRegions = com.braderen.common.general.utility.SequenceUtils.collectHomologyRegions(
				com.braderen.oligoproject.general.database.DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(lSeq.getSeqNo(), 0));
		assertTrue(!lRegions.isEmpty());
		searchPrimers(2);
		javax.swing.table.TableModel lPrimers = itsFrame.itsPrimerManager.getModel();
		// the sense primer (row 0) runs on from its position, the anti-sense one (row 1) back from it
		for (int lRow = 0; lRow < 2; lRow++) {
			int lPos = Integer.parseInt(lPrimers.getValueAt(lRow, 3).toString().trim());
			for (int i = 0; i < Integer.parseInt(lPrimers.getValueAt(lRow, 4).toString().trim()); i++) {
				assertTrue(!lRegions.contains(lRow == 0 ? lPos + i : lPos - i), lRow + ": " + lPos);
			}
		}
	}

	/** Desktop BLAST's folder, chosen with Browse..., is taken though it holds one database and the database index kept is 1 (from when it held two). */
	@Test
	void desktopFolderWithFewerDatabasesThanTheKeptIndexIsTaken() throws Exception {
		Path lDbDir = Files.createDirectories(itsDir.toPath().resolve("blastdb"));
		Files.writeString(lDbDir.resolve("genes.fa"), ">sampA first\n" + SAMPLE_A + "\n");
		java.awt.Window[] lDlg = new java.awt.Window[1];
		String[] lFolder = new String[1];
		javax.swing.Timer lAnswer = TestFrame.answer(lDbDir.toFile(), lWin -> {
			if (lWin instanceof BlastSearchDialog && lDlg[0] == null) {
				select((java.awt.Container) lWin, "Desktop BLAST");
				((BlastSearchDialog) lWin).getBlastSelectionModel().setDatabaseIndex(1);
				lDlg[0] = lWin;
			} else if (TestFrame.find((java.awt.Container) lWin, c -> c instanceof javax.swing.JFileChooser) == null) {
				lWin.setVisible(false); // a message
			}
		}, "Browse...");
		try {
			javax.swing.SwingUtilities.invokeLater(() -> itsFrame.itsBlastManager.search());
			// until the folder chooser is answered and closed
			while (TestFrame.ANSWERED.size() < 2 || TestFrame.ANSWERED.get(1).isShowing()) {
				Thread.sleep(100);
			}
			TestFrame.onEdt(() -> {
				lFolder[0] = ((BlastSearchDialog) lDlg[0]).getBlastSelectionModel().getDesktopBlastDbLoc();
				lDlg[0].setVisible(false);
			});
		} finally {
			lAnswer.stop();
		}
		assertEquals(lDbDir.toString(), lFolder[0]);
	}

	private void searchPrimers(int pRow) throws Exception {
		TestFrame.run(() -> {
			itsFrame.setSelectedRows(new int[] {pRow});
			itsFrame.itsPrimerManager.search();
		}, "Search", "OK");
	}

	/** The Analyze>BLAST Search action pType on the selected sequence, with Human Genome BLAST. */
	private void blast(int pType) throws Exception {
		TestFrame.run(() -> itsFrame.itsBlastManager.blastSearch(pType), pick("Human Genome BLAST"), "Search", "OK", "Close");
	}

	/** BLAST of the sequence in pRow (the second one is part of XX000001) with XML output. */
	private void blastSequence(int pRow) throws Exception {
		TestFrame.run(() -> {
			itsFrame.setSelectedRows(new int[] {pRow});
			itsFrame.itsBlastManager.search();
		}, pick("Human Genome BLAST"), "Search", "OK", "Close");
	}

	/** The second sequence is rated in pColumn as a query with hits. */
	private void assertFound(int pColumn) {
		assertEquals(IAppParameters.SEARCH_STATUS[2], itsFrame.getSearchStatusTable().getModel().getValueAt(1, pColumn));
	}

	/** Selects the search type pType in the BLAST dialog that opens. */
	private static java.util.function.Consumer<java.awt.Window> pick(String pType) {
		return lWin -> {
			if (lWin instanceof BlastSearchDialog) {
				select((java.awt.Container) lWin, pType);
				// the Advanced dialog's output format
				((BlastSearchDialog) lWin).getBlastSelectionModel().getAdvParam().setOutputFormat("XML");
			}
		};
	}

	private static void select(java.awt.Container pContainer, String pText) {
		for (java.awt.Component lComp : pContainer.getComponents()) {
			if (lComp instanceof javax.swing.JRadioButton && pText.equals(((javax.swing.JRadioButton) lComp).getText())
					&& !((javax.swing.JRadioButton) lComp).isSelected()) {
				((javax.swing.JRadioButton) lComp).doClick();
			} else if (lComp instanceof java.awt.Container) {
				select((java.awt.Container) lComp, pText);
			}
		}
	}

}
