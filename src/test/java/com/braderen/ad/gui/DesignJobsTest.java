/*
 * Drives the main window of a project opened on two sequences, SEQ1 and SEQ2, through primer and
 * probe searches, multiplex, alternates, secondary structure, clipboard copy, reaction conditions,
 * SNP and delete. Each test calls the manager method its action would call. Each job goes to
 * TestFrame.run with the labels of the buttons that answer the dialogs it opens, and optionally a
 * callback that is given each window. Answered windows are read back from TestFrame.ANSWERED. Each
 * test gets a fresh project in a temporary folder, closed afterwards on the event thread.
 */
package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.ProbeParameterFactory;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.probe.gui.ProbeSearchDlg;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.snp.gui.MultipleSNPAddDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The standard design and result jobs of the main window, each from its action's manager call. */
@Timeout(120)
public class DesignJobsTest {

	/**
	 * Public because the BLAST tests open their project with it and build a third sequence from
	 * its parts.
	 */
	public static final String SEQ1 = "GCTAAAGACAATTACATAACATACACGTCAGCACGAAACTTGTTGGCCCAGTGTGAATCGCTTAAGGGTTAAGTAAGTGTGATGCATACG"
			+ "CCTTTACTTGCTGTGTCCACCCCATCGGACTGGCATTTTTATTACACTCAGAAACAGAACTCGGGTAATTTTGACAGGTCACGCAGAGGCG"
			+ "CGCCCTCCTGAAGTGCGTGGACACTCGCTATGAATCTCTGATTTACCCACTCTGCCAAACTCCAGCGCGGTCAGTTCCATCACCCTAAGTAA"
			+ "CCGAATAATGCGTTCGCTCTATTGACTACGACGCGCTCATTCCCTTGTCGGAGAGTTATGGAACAAGGACGCTGTCTGAGACTAGAA";
	static final String SEQ2 = "GACAGATAGTGCACACGACCGGCGTCGGAGAAACTCTATTTGCCGCCTGACAAGTCAATGCGATCCGTAGGGGCAGCGCAGTATGCCAAG"
			+ "ACTATAGGCACTGTCGCATCACAAACGATTAACTGATAAATGAGCCCTTTATGACACGGGCATATGACTGGTTTACGATAGTATGTCCAACG"
			+ "GCGAGCTTTACATTTGCTGTGAGAGGTACAGGGATTAGTGAGAAGCCGTGCGTATCAATTCGTACCTTGGGGGTCGTTACCACTCTGTTCCC"
			+ "ACGAGCGGCATTTCTGGATGGCCAGCTTTTGACATTTAATTTCACCCATAAACCAGCGTAAAGCTGCAAGTGGCTCCATGAACTTA";

	@TempDir
	File itsDir;
	private TestFrame itsApp;
	private ADTopFrame itsFrame;

	@BeforeEach
	void openProject() throws Exception {
		// The tests address the two sequences by search status table rows 0 and 1.
		itsApp = TestFrame.open(itsDir, SEQ1, SEQ2);
		itsFrame = itsApp.getTopFrame();
	}

	@AfterEach
	void closeProject() throws Exception {
		// Closing runs on the event dispatch thread, where Swing components are meant to be
		// touched.
		TestFrame.onEdt(() -> itsApp.close());
	}

	@Test
	void primerSearchSavesTheBestPairAndShowsIt() throws Exception {
		// Searching both rows in one job lets both rows' primer status be checked against
		// SEARCH_STATUS[1].
		search(0, 1);
		TableModel lStatus = itsFrame.getSearchStatusTable().getModel();
		assertEquals(IAppParameters.SEARCH_STATUS[1], lStatus.getValueAt(0, GUIConstants.PRIMER_COLUMN_INDEX));
		assertEquals(IAppParameters.SEARCH_STATUS[1], lStatus.getValueAt(1, GUIConstants.PRIMER_COLUMN_INDEX));
		// The best pair's first row must hold at least 18 bases.
		assertTrue(bases(itsFrame.itsPrimerManager.getModel()).length() >= 18);
	}

	@Test
	void resultsFollowTheSelectedRowAndTab() throws Exception {
		search(0);
		searchProbes();
		// Row 1 was never searched, so selecting it must empty the probe table, and going back to
		// row 0 must fill it again.
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {1}));
		assertEquals(0, itsFrame.itsProbeManager.getModel().getRowCount());
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {0}));
		assertTrue(itsFrame.itsProbeManager.getModel().getRowCount() > 0);
		TestFrame.onEdt(() -> itsFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB));
		// Switching to the primer tab for row 0 must show exactly three result rows.
		assertEquals(3, itsFrame.itsPrimerManager.getModel().getRowCount());
	}

	@Test
	void multiplexListsTheCrossDimersOfTheSelectedPairs() throws Exception {
		search(0, 1);
		// search(0, 1) left both rows selected, so the multiplex runs over both pairs.
		// ANSWERED.get(0) is the result dialog closed with OK.
		TestFrame.run(() -> itsFrame.itsPrimerManager.multiplexPrimer(), "OK");
		MultiplexResultDlg lDlg = (MultiplexResultDlg) TestFrame.ANSWERED.get(0);
		assertTrue(lDlg.getMultiplexTable().getRowCount() > 0);
	}

	@Test
	void alternatePrimerAndProbeReplaceTheShownOnes() throws Exception {
		search(0);
		String lPrimer = bases(itsFrame.itsPrimerManager.getModel());
		// The cast is needed because showAlternetResults is called through ExpPrimerManager here,
		// while the probe manager is called directly.
		replaceWithSecondAlternate(() -> ((com.braderen.ad.manager.ExpPrimerManager) itsFrame.itsPrimerManager).showAlternetResults());
		assertNotEquals(lPrimer, bases(itsFrame.itsPrimerManager.getModel()));
		searchProbes();
		String lProbe = bases(itsFrame.itsProbeManager.getModel());
		replaceWithSecondAlternate(() -> itsFrame.itsProbeManager.showAlternetResults());
		assertNotEquals(lProbe, bases(itsFrame.itsProbeManager.getModel()));
	}

	@Test
	void primerAndProbeStructuresShowTheirRuns() throws Exception {
		search(0);
		TestFrame.run(() -> itsFrame.itsPrimerManager.showSecStructure(), "OK");
		// The first run's oligo, with its mark removed, must equal the shown primer's bases.
		assertEquals(bases(itsFrame.itsPrimerManager.getModel()), runShown());
		searchProbes();
		TestFrame.run(() -> itsFrame.itsProbeManager.showSecStructure(), "OK");
		assertEquals(bases(itsFrame.itsProbeManager.getModel()), runShown());
	}

	@Test
	void probeSearchSavesAProbeAndCopyPutsItOnTheClipboard() throws Exception {
		searchProbes();
		assertNotEquals(IAppParameters.SEARCH_STATUS[0],
				itsFrame.getSearchStatusTable().getModel().getValueAt(0, GUIConstants.PROBE_COLUMN_INDEX));
		assertTrue(itsFrame.itsProbeManager.getModel().getRowCount() > 0);
		TestFrame.onEdt(() -> itsFrame.itsProbeManager.copyProbeSeq());
		// The clipboard text is trimmed here but compared as-is in the sense-primer test.
		assertEquals(bases(itsFrame.itsProbeManager.getModel()), clipboard().trim());
	}

	@Test
	void copySensePrimerPutsItOnTheClipboard() throws Exception {
		search(0);
		// true asks for the sense primer, which is compared with the first result row.
		TestFrame.onEdt(() -> itsFrame.itsPrimerManager.copyPrimerSeq(true));
		assertEquals(bases(itsFrame.itsPrimerManager.getModel()), clipboard());
	}

	@Test
	void reactionConditionsDialogChangesTheConditionsInUse() throws Exception {
		// The conditions object is taken before the dialog opens. The later check on this same
		// object shows the dialog changed it in place.
		ReactionConditions lConditions = itsFrame.getApp().getReactionConditions();
		// The menu item is found by its MenuBundle label, so the test follows the label text.
		TestFrame.run(() -> TestFrame.menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("OPTION_REACTIONCONDITION_MENUITEM")).doClick(), lWin -> {
			if (lWin instanceof ReactionConditionDlg) {
				field((ReactionConditionDlg) lWin).setText("45");
			}
		}, "OK");
		assertEquals(45f, lConditions.getTemperature());
	}

	/** OK pressed by Enter (no focus change) on an out-of-range or empty value: the message, then the dialog stays with the edit. */
	@Test
	void enterOnAnOutOfRangeConditionKeepsTheDialogOpenWithTheEdit() throws Exception {
		List<String> lKept = new ArrayList<>();
		float lStored = itsApp.getReactionConditions().getNucleicAcidConc();
		// out of range, then no number
		for (String lText : new String[] {"500", ""}) {
			TestFrame.run(() -> TestFrame.menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("OPTION_REACTIONCONDITION_MENUITEM")).doClick(), lWin -> {
				if (lWin instanceof ReactionConditionDlg) {
					// nucleic acid, range 0.1 - 100
					JTextField lField = (JTextField) ((ReactionConditionDlg) lWin).getIntiatorComponent();
					// The dialog is seen again after the message. While no message has been
					// recorded, the callback types the value. Once one has, it records what the
					// field still holds and hides the dialog so the run can end.
					if (TestFrame.MESSAGES.isEmpty()) {
						lField.setText(lText);
					} else {
						lKept.add(lField.getText());
						lWin.setVisible(false);
					}
				}
			}, "OK");
		}
		// Both edits must still be in the field, and the stored concentration must be unchanged.
		assertEquals(List.of("500", ""), lKept);
		assertEquals(lStored, itsApp.getReactionConditions().getNucleicAcidConc());
	}

	@Test
	void deleteSnpIsOfferedWhenAnyOfTheSelectedSequencesHasAnSnp() throws Exception {
		// an SNP on the second sequence, stored and shown as ADFeatureManager.addSNPAction does
		TableModel lStatus = itsFrame.getSearchStatusTable().getModel();
		// The sequence number is read from the status table rather than assumed.
		int lSeqNo = (Integer) lStatus.getValueAt(1, GUIConstants.SEQNO_COLUMN_INDEX);
		SeqFeature lSnp = new SeqFeature();
		lSnp.setSeqNo(lSeqNo);
		lSnp.setLocationDescription("40");
		lSnp.setStartPos(40);
		lSnp.setEndPos(40);
		lSnp.setFeatureBases("C");
		lSnp.setFeatureType("Snp");
		SeqFeatureModule lFeatures = DBModuleFactory.getSeqFeatureModule();
		lFeatures.addFeatures(new ArrayList<>(List.of(lSnp)));
		lFeatures.addFeatureSelection(lSeqNo, lSnp.getFeatureNo(), 6);
		// Both the stored SNP status and the shown status cell are set before both rows are
		// selected.
		lFeatures.updateSnpStatus(lSeqNo, "Selected");
		TestFrame.onEdt(() -> {
			lStatus.setValueAt("Selected", 1, GUIConstants.SNPSTATUS_COLUMN_INDEX);
			itsFrame.setSelectedRows(new int[] {0, 1});
		});
		assertTrue(TestFrame.menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("DELETE_SNP_MENUITEM")).isEnabled());
	}

	@Test
	void deleteOfTheLastRowLeavesTheOtherSequenceShown() throws Exception {
		// Edit>Delete runs only behind the licence check
		itsApp.activate(true);
		try {
			TestFrame.run(() -> {
				// a click on the last row's name: that row and column selected
				itsFrame.getSearchStatusTable().changeSelection(1, 0, false, false);
				itsFrame.getSeqManager().delete();
			}, "Yes");
		} finally {
			itsApp.activate(false);
		}
		TestFrame.onEdt(() -> {
			JTable lTable = itsFrame.getSearchStatusTable();
			// Sizing and painting into an off-screen image makes the table render after the
			// delete, so a rendering failure on the remaining row would surface here.
			lTable.setSize(600, 100);
			lTable.paint(new BufferedImage(600, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		assertEquals(1, itsFrame.getSearchStatusTable().getRowCount());
	}

	/** The oligo of the first run the answered structure dialog lists on its Runs tab (upper half), without the run's mark. */
	private static String runShown() throws Exception {
		// This depends on the dialog layout: component 1 of the content pane is taken as the tab
		// pane, and the Runs tab's first child as a split pane.
		JTabbedPane lTabs = (JTabbedPane) ((ViewSecStructDlg) TestFrame.ANSWERED.get(0)).getContentPane().getComponent(1);
		int lRuns = lTabs.indexOfTab(MenuBundle.getValue("RUNS_TAB"));
		TestFrame.onEdt(() -> lTabs.setSelectedIndex(lRuns));
		JSplitPane lSplit = (JSplitPane) ((JPanel) lTabs.getComponentAt(lRuns)).getComponent(0);
		JTable lRunTable = (JTable) ((JScrollPane) lSplit.getTopComponent()).getViewport().getView();
		// Column 1 holds the run as HTML, and the regex strips every tag, which also removes the
		// run's mark.
		return lRunTable.getValueAt(0, 1).toString().replaceAll("<[^>]*>", "");
	}

	private static FloatField field(ReactionConditionDlg pDlg) {
		try {
			// The private field is reached by its name, so renaming it fails here with
			// IllegalStateException.
			java.lang.reflect.Field lField = ReactionConditionDlg.class.getDeclaredField("itsFreeEnergyTempTextFld");
			lField.setAccessible(true);
			return (FloatField) lField.get(pDlg);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The bases of the first row of a result table. */
	private static String bases(TableModel pResults) {
		// Column 2 of a result table holds the bases.
		return (String) pResults.getValueAt(0, 2);
	}

	/** Runs the alternates job, picking the second alternate and pressing Replace. */
	private static void replaceWithSecondAlternate(Runnable pJob) throws Exception {
		TestFrame.run(pJob, lWin -> {
			// Selecting row 1 takes the second alternate, so at least two alternates must be
			// listed.
			if (lWin instanceof AlternateOligoDlg) {
				((AlternateOligoDlg) lWin).getTable().setRowSelectionInterval(1, 1);
			}
		}, "Replace");
	}

	private static String clipboard() throws Exception {
		// Reads the system clipboard as a string, so the copy must have put text there.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/** Probe Search on a sequence with its SNP selected, the 35-44 class stored: the dialog opens on 18-24 with that class's parameters. */
	@Test
	void probeSearchOnASnpSequenceOpensOnTheShortestClass() throws Exception {
		TestFrame.run(() -> {
			itsFrame.setSelectedRows(new int[] {0});
			itsFrame.itsFeatureManager.search();
		}, lWin -> {
			if (lWin instanceof MultipleSNPAddDlg) {
				((JTextField) TestFrame.find(lWin, StringField.class::isInstance)).setText("G");
				((JTextField) TestFrame.find(lWin, IntegerField.class::isInstance)).setText("7");
			}
		}, "OK");
		// Parameter type 4 is the class the method comment names.
		ProbeParameterFactory lStored = new ProbeParameterFactory();
		lStored.setParameterType(4);
		String lUserDir = System.getProperty("user.dir");
		// the dialog reads the stored factory from the Data folder of the working folder
		System.setProperty("user.dir", itsDir.getPath());
		// The try/finally restores user.dir, which the rest of the suite relies on.
		try {
			File lData = new File(itsDir, FileBundle.getValue("DATA_FILES_FOLDER"));
			lData.mkdirs();
			// The factory is serialised under the file name FileBundle gives, inside the Data
			// folder.
			try (ObjectOutputStream lOut = new ObjectOutputStream(new FileOutputStream(new File(lData, FileBundle.getValue("PROBE_PARAM"))))) {
				lOut.writeObject(lStored);
			}
			float[] lTm = new float[1];
			TestFrame.run(() -> itsFrame.itsProbeManager.search(), lWin -> {
				if (lWin instanceof ProbeSearchDlg) {
					// The first float field found in the probe dialog is read as the ideal Tm
					// shown, and the dialog is then cancelled.
					lTm[0] = Float.parseFloat(((JTextField) TestFrame.find(lWin, FloatField.class::isInstance)).getText());
				}
			}, "Cancel");
			// It must match the ideal Tm of parameter set 0 in the stored factory.
			assertEquals(lStored.getProbeParametere(0).getIdealTm(), lTm[0]);
		} finally {
			System.setProperty("user.dir", lUserDir);
		}
	}

	/**
	 * The rows are passed through as given, so search(0, 1) searches both sequences in one job.
	 */
	private void search(int... pRows) throws Exception {
		TestFrame.run(() -> {
			itsFrame.setSelectedRows(pRows);
			itsFrame.itsPrimerManager.search();
		}, "Search", "OK");
	}

	/**
	 * Probe searches here always use row 0.
	 */
	private void searchProbes() throws Exception {
		TestFrame.run(() -> {
			itsFrame.setSelectedRows(new int[] {0});
			itsFrame.itsProbeManager.search();
		}, "Search", "OK");
	}
}
