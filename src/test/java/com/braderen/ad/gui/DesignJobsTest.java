package com.braderen.ad.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.toolkit300.utility.FloatField;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The standard design and result jobs of the main window, each from its action's manager call. */
@Timeout(120)
public class DesignJobsTest {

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
		itsApp = TestFrame.open(itsDir, SEQ1, SEQ2);
		itsFrame = itsApp.getTopFrame();
	}

	@AfterEach
	void closeProject() throws Exception {
		TestFrame.onEdt(() -> itsApp.close());
	}

	@Test
	void primerSearchSavesTheBestPairAndShowsIt() throws Exception {
		search(0, 1);
		TableModel lStatus = itsFrame.getSearchStatusTable().getModel();
		assertEquals(IAppParameters.SEARCH_STATUS[1], lStatus.getValueAt(0, GUIConstants.PRIMER_COLUMN_INDEX));
		assertEquals(IAppParameters.SEARCH_STATUS[1], lStatus.getValueAt(1, GUIConstants.PRIMER_COLUMN_INDEX));
		assertTrue(bases(itsFrame.itsPrimerManager.getModel()).length() >= 18);
	}

	@Test
	void resultsFollowTheSelectedRowAndTab() throws Exception {
		search(0);
		searchProbes();
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {1}));
		assertEquals(0, itsFrame.itsProbeManager.getModel().getRowCount());
		TestFrame.onEdt(() -> itsFrame.setSelectedRows(new int[] {0}));
		assertTrue(itsFrame.itsProbeManager.getModel().getRowCount() > 0);
		TestFrame.onEdt(() -> itsFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB));
		assertEquals(3, itsFrame.itsPrimerManager.getModel().getRowCount());
	}

	@Test
	void multiplexListsTheCrossDimersOfTheSelectedPairs() throws Exception {
		search(0, 1);
		run(() -> itsFrame.itsPrimerManager.multiplexPrimer(), "OK");
		MultiplexResultDlg lDlg = (MultiplexResultDlg) TestFrame.ANSWERED.get(0);
		assertTrue(lDlg.getMultiplexTable().getRowCount() > 0);
	}

	@Test
	void alternatePrimerAndProbeReplaceTheShownOnes() throws Exception {
		search(0);
		String lPrimer = bases(itsFrame.itsPrimerManager.getModel());
		replaceWithSecondAlternate(() -> ((com.braderen.ad.manager.ExpPrimerManager) itsFrame.itsPrimerManager).showAlternetResults());
		assertNotEquals(lPrimer, bases(itsFrame.itsPrimerManager.getModel()));
		searchProbes();
		String lProbe = bases(itsFrame.itsProbeManager.getModel());
		replaceWithSecondAlternate(() -> itsFrame.itsProbeManager.showAlternetResults());
		assertNotEquals(lProbe, bases(itsFrame.itsProbeManager.getModel()));
	}

	@Test
	void primerAndProbeStructuresOpen() throws Exception {
		search(0);
		run(() -> itsFrame.itsPrimerManager.showSecStructure(), "OK");
		assertTrue(TestFrame.ANSWERED.get(0) instanceof ViewSecStructDlg);
		searchProbes();
		run(() -> itsFrame.itsProbeManager.showSecStructure(), "OK");
		assertTrue(TestFrame.ANSWERED.get(0) instanceof ViewSecStructDlg);
	}

	@Test
	void probeSearchSavesAProbeAndCopyPutsItOnTheClipboard() throws Exception {
		searchProbes();
		assertNotEquals(IAppParameters.SEARCH_STATUS[0],
				itsFrame.getSearchStatusTable().getModel().getValueAt(0, GUIConstants.PROBE_COLUMN_INDEX));
		assertTrue(itsFrame.itsProbeManager.getModel().getRowCount() > 0);
		TestFrame.onEdt(() -> itsFrame.itsProbeManager.copyProbeSeq());
		assertEquals(bases(itsFrame.itsProbeManager.getModel()), clipboard().trim());
	}

	@Test
	void copySensePrimerPutsItOnTheClipboard() throws Exception {
		search(0);
		TestFrame.onEdt(() -> itsFrame.itsPrimerManager.copyPrimerSeq(true));
		assertEquals(bases(itsFrame.itsPrimerManager.getModel()), clipboard());
	}

	@Test
	void reactionConditionsDialogChangesTheConditionsInUse() throws Exception {
		ReactionConditions lConditions = itsFrame.getApp().getReactionConditions();
		Timer lType = new Timer(100, e -> {
			for (Window lWin : Window.getWindows()) {
				if (lWin instanceof ReactionConditionDlg && lWin.isShowing()) {
					field((ReactionConditionDlg) lWin).setText("45");
				}
			}
		});
		lType.start();
		run(() -> menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("OPTION_REACTIONCONDITION_MENUITEM")).doClick(), "OK");
		lType.stop();
		assertEquals(45f, lConditions.getTemperature());
	}

	@Test
	void deleteSnpIsOfferedWhenAnyOfTheSelectedSequencesHasAnSnp() throws Exception {
		// an SNP on the second sequence, stored and shown as ADFeatureManager.addSNPAction does
		TableModel lStatus = itsFrame.getSearchStatusTable().getModel();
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
		lFeatures.updateSnpStatus(lSeqNo, "Selected");
		TestFrame.onEdt(() -> {
			lStatus.setValueAt("Selected", 1, GUIConstants.SNPSTATUS_COLUMN_INDEX);
			itsFrame.setSelectedRows(new int[] {0, 1});
		});
		assertTrue(menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("DELETE_SNP_MENUITEM")).isEnabled());
	}

	@Test
	void deleteOfTheLastRowLeavesTheOtherSequenceShown() throws Exception {
		// Edit>Delete runs only behind the licence check
		itsApp.activate(true);
		try {
			run(() -> {
				// a click on the last row's name: that row and column selected
				itsFrame.getSearchStatusTable().changeSelection(1, 0, false, false);
				itsFrame.getSeqManager().delete();
			}, "Yes");
		} finally {
			itsApp.activate(false);
		}
		TestFrame.onEdt(() -> {
			JTable lTable = itsFrame.getSearchStatusTable();
			lTable.setSize(600, 100);
			lTable.paint(new BufferedImage(600, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		assertEquals(1, itsFrame.getSearchStatusTable().getRowCount());
	}

	@Test
	void enterOnAnOutOfRangeConditionKeepsTheDialogOpenWithTheEdit() throws Exception {
		List<Object> lMessages = new ArrayList<>();
		List<String> lKept = new ArrayList<>();
		Timer lAnswer = answerMessages(lMessages, lWin -> {
			if (lWin instanceof ReactionConditionDlg) {
				javax.swing.JTextField lField = (javax.swing.JTextField) ((ReactionConditionDlg) lWin).getIntiatorComponent();
				if (!lMessages.isEmpty()) {
					lKept.add(lField.getText());
					lWin.setVisible(false);
				} else if (!lField.getText().equals("500")) {
					// nucleic acid, range 0.1 - 100
					lField.setText("500");
					lField.requestFocusInWindow();
				} else if (lField.isFocusOwner()) {
					// Enter: the default button OK, pressed in the field
					javax.swing.SwingUtilities.invokeLater(((ReactionConditionDlg) lWin).getRootPane().getDefaultButton()::doClick);
				}
			}
		});
		TestFrame.onEdt(() -> menuItem(itsFrame.getJMenuBar(), MenuBundle.getValue("OPTION_REACTIONCONDITION_MENUITEM")).doClick());
		lAnswer.stop();
		assertEquals(List.of("500"), lKept);
	}

	@Test
	void snpPositionOutOfRangeMessageNamesTheRange() throws Exception {
		List<Object> lMessages = new ArrayList<>();
		Timer lAnswer = answerMessages(lMessages, lWin -> {
			if (lWin instanceof com.braderen.oligoproject.snp.gui.MultipleSNPAddDlg && lMessages.isEmpty()) {
				find(lWin, com.braderen.toolkit300.utility.StringField.class).setText("G");
				find(lWin, com.braderen.toolkit300.utility.IntegerField.class).setText("999");
				javax.swing.SwingUtilities.invokeLater(((javax.swing.JDialog) lWin).getRootPane().getDefaultButton()::doClick);
			} else if (lWin instanceof com.braderen.oligoproject.snp.gui.MultipleSNPAddDlg) {
				lWin.setVisible(false);
			}
		});
		TestFrame.onEdt(() -> {
			itsFrame.setSelectedRows(new int[] {0});
			itsFrame.itsFeatureManager.search();
		});
		lAnswer.stop();
		// the message bundle's "and " adds a second space before the length
		assertEquals("Please enter SNP position between 1 and 360.", lMessages.get(0).toString().replaceAll(" +", " "));
	}

	/** Every 100 ms: closes a showing message, its text added to pMessages, or else hands the showing windows to pStep. */
	private static Timer answerMessages(List<Object> pMessages, java.util.function.Consumer<Window> pStep) {
		Timer lTimer = new Timer(100, e -> {
			for (Window lWin : Window.getWindows()) {
				javax.swing.JOptionPane lPane = find(lWin, javax.swing.JOptionPane.class);
				if (lWin.isShowing() && lPane != null) {
					pMessages.add(lPane.getMessage());
					lWin.setVisible(false);
					return;
				}
			}
			for (Window lWin : Window.getWindows()) {
				if (lWin.isShowing()) {
					pStep.accept(lWin);
				}
			}
		});
		lTimer.start();
		return lTimer;
	}

	private static <T> T find(java.awt.Container pContainer, Class<T> pClass) {
		for (java.awt.Component lComp : pContainer.getComponents()) {
			T lFound = pClass.isInstance(lComp) ? pClass.cast(lComp) : lComp instanceof java.awt.Container ? find((java.awt.Container) lComp, pClass) : null;
			if (lFound != null) {
				return lFound;
			}
		}
		return null;
	}

	private static javax.swing.JMenuItem menuItem(javax.swing.MenuElement pMenu, String pText) {
		for (javax.swing.MenuElement lElem : pMenu.getSubElements()) {
			if (lElem instanceof javax.swing.JMenuItem && pText.equals(((javax.swing.JMenuItem) lElem).getText())) {
				return (javax.swing.JMenuItem) lElem;
			}
			javax.swing.JMenuItem lFound = menuItem(lElem, pText);
			if (lFound != null) {
				return lFound;
			}
		}
		return null;
	}

	private static FloatField field(ReactionConditionDlg pDlg) {
		try {
			java.lang.reflect.Field lField = ReactionConditionDlg.class.getDeclaredField("itsFreeEnergyTempTextFld");
			lField.setAccessible(true);
			return (FloatField) lField.get(pDlg);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The bases of the first row of a result table. */
	private static String bases(TableModel pResults) {
		return (String) pResults.getValueAt(0, 2);
	}

	/** Runs the alternates job, picking the second alternate and pressing Replace. */
	private static void replaceWithSecondAlternate(Runnable pJob) throws Exception {
		Timer lPick = new Timer(100, e -> {
			for (Window lWin : Window.getWindows()) {
				if (lWin instanceof AlternateOligoDlg && lWin.isShowing()) {
					((AlternateOligoDlg) lWin).getTable().setRowSelectionInterval(1, 1);
				}
			}
		});
		lPick.start();
		try {
			run(pJob, "Replace");
		} finally {
			lPick.stop();
		}
	}

	private static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	private void search(int... pRows) throws Exception {
		run(() -> {
			itsFrame.setSelectedRows(pRows);
			itsFrame.itsPrimerManager.search();
		}, "Search", "OK");
	}

	private void searchProbes() throws Exception {
		run(() -> {
			itsFrame.setSelectedRows(new int[] {0});
			itsFrame.itsProbeManager.search();
		}, "Search", "OK");
	}

	private static void run(Runnable pJob, String... pButtons) throws Exception {
		Timer lAnswer = TestFrame.answer(pButtons);
		try {
			TestFrame.onEdt(pJob);
		} finally {
			lAnswer.stop();
		}
	}
}
