/*
 * Drives the main window's sequence jobs through SeqManager on a TestFrame opened over a
 * temp-folder project, then checks both the database and the search status table. Loading goes
 * through the same threads the menus start: loadFile writes a file, hands a preselected
 * PFileChooser to a SeqManagerClosure4 thread and joins it, while the masked load and the delete
 * use SeqManagerClosure3 and SeqManagerClosure the same way. Because each thread is joined before
 * any assertion, the stored rows and table are complete when checked. Swing components are reached
 * through the recursive find helper, and stored sequences through seqNo, which matches either
 * accession or definition.
 */
package com.braderen.oligoproject.sequence.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.gui.TestFrame;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.LogDocument;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.DuplicateSeqNameDlg;
import com.braderen.oligoproject.general.gui.FindSequenceDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The sequence jobs of the main window through SeqManager and the threads it starts, on a project
 * in a temp folder. Needs a display (xvfb-run).
 */
public class SeqManagerTest {

	/**
	 * One 60-base GenBank record with a single gene feature, sampA, over bases 11 to 50;
	 * concatenated with FASTA it makes a two-record file.
	 */
	public static final String GENBANK = "LOCUS       XX000001                  60 bp    DNA     linear   SYN\n"
			+ "DEFINITION  Sample one.\n"
			+ "ACCESSION   XX000001\n"
			+ "VERSION     XX000001.1  GI:900001\n"
			+ "FEATURES             Location/Qualifiers\n"
			+ "     gene            11..50\n"
			+ "                     /gene=\"sampA\"\n"
			+ "ORIGIN      \n"
			+ "        1 ttacccgcga ttagccacca tcgcggtagc gttattcggt tcctttttta ggatcaagac\n"
			+ "//\n";

	/**
	 * A FASTA record has no accession line, so tests find it by its definition, "Sample two".
	 */
	static final String FASTA = ">LOC2 Sample two\nACGTACGTACGTTTGGCCAAGGTTACGATCGATCGGCTA\n";

	@TempDir
	File itsDir;
	private TestFrame itsApp;
	private TopFrame itsFrame;
	private SeqManager itsManager;

	@BeforeEach
	void startOnNewProject() throws Exception {
		itsApp = TestFrame.open(itsDir);
		itsFrame = itsApp.getTopFrame();
		itsManager = itsFrame.getSeqManager();
		// A fresh message log per test keeps earlier messages out of any check.
		PApplication.itsMessageDoc = new LogDocument();
	}

	@AfterEach
	void close() {
		itsApp.close();
	}

	@Test
	void loadFromFileStoresEachRecordWithItsFeatures() throws Exception {
		loadFile("two.gb", GENBANK + FASTA);

		itsManager.load();
		// One row per record in the file: the GenBank record and the FASTA record.
		assertEquals(2, itsFrame.getSearchStatusTable().getRowCount());
		NSequence lGb = PApplication.itsSeqModule.getNSequenceObj(seqNo("XX000001"));
		assertEquals(60, lGb.getBases().length());
		assertEquals("sampA", ((SeqFeature) DBModuleFactory.getSeqFeatureModule().getAllFeatures(lGb.getSeqNo()).get(0)).getFeatureName());
		assertEquals("ACGTACGTACGTTTGGCCAAGGTTACGATCGATCGGCTA",
				PApplication.itsSeqModule.getBases(seqNo("Sample two")));
	}

	/** File>Open>Sequence(s) while the project cannot store the sequence: the progress dialog still closes. */
	@Test
	void failedStoreStillClosesTheLoadingProgress() throws Exception {
		PAppDataBase.getDatabase().executeUpdate("ALTER TABLE NSEQUENCE ADD COLUMN EXTRA INTEGER");

		// loadFile joins the thread before returning its model, so isDone() reports the state the
		// progress was left in after the failed store.
		assertTrue(loadFile("one.fa", FASTA).isDone());
	}

	@Test
	void saveSequenceAsCopiesTheSelectedSequenceUnderTheNewName() throws Exception {
		loadFile("two.gb", GENBANK);
		itsManager.load();
		select(0);
		// A new dialog is set on the manager so its name field can be filled before copySequence
		// reads it.
		itsManager.itsDuplicateSeqNameDlg = new DuplicateSeqNameDlg(itsFrame);
		((JTextField) find(itsManager.itsDuplicateSeqNameDlg, JTextField.class)).setText("MYCOPY");

		assertTrue(itsManager.copySequence(itsFrame.getSelectedSeqInfo()));

		// The copy is stored under the typed name with a leading "#".
		int lCopy = seqNo("#MYCOPY");
		assertEquals(PApplication.itsSeqModule.getBases(seqNo("XX000001")), PApplication.itsSeqModule.getBases(lCopy));
		assertEquals("XX000001", PApplication.itsSeqModule.getOriginalAccNo(lCopy));
	}

	/** Save Sequence As (duplicateSeq) on two selected sequences with one new name: both are copied, the second under the name with "_2", and the table shows them. */
	@Test
	void saveTwoSequencesAsOneNameCopiesBoth() throws Exception {
		loadFile("two.gb", GENBANK + FASTA);
		itsManager.load();
		// Selects both loaded rows, 0 and 1, so duplicateSeq works on two sequences.
		itsFrame.getSearchStatusTable().setRowSelectionInterval(0, 1);
		// Edit>Save Sequence As runs only behind the licence check
		itsApp.activate(true);
		// The handler types the name only into a DuplicateSeqNameDlg; "OK" and "No" are the button
		// texts passed for answering the dialogs that follow.
		TestFrame.run(() -> itsManager.duplicateSeq(), lWin -> {
			if (lWin instanceof DuplicateSeqNameDlg) {
				type((JTextField) find(lWin, JTextField.class), "MYCOPY");
			}
		}, "OK", "No");

		// An empty message list shows the copy ran without any error or warning dialog.
		assertEquals(List.of(), TestFrame.MESSAGES);
		assertEquals(PApplication.itsSeqModule.getBases(seqNo("XX000001")), PApplication.itsSeqModule.getBases(seqNo("#MYCOPY")));
		assertEquals("ACGTACGTACGTTTGGCCAAGGTTACGATCGATCGGCTA", PApplication.itsSeqModule.getBases(seqNo("#MYCOPY_2")));
		// Two originals plus two copies give 4 rows.
		assertEquals(4, itsFrame.getSearchStatusTable().getRowCount());
	}

	@Test
	void loadMaskedSequenceStoresItsRepeatRegions() throws Exception {
		itsApp.setAppMode(9);
		File lFile = new File(itsDir, "masked.fa");
		// Lowercase bases mark the masked run: the 10 uppercase bases come first, so the lowercase
		// ones are positions 11 to 20, the region checked below.
		Files.writeString(lFile.toPath(), ">MASK1 masked\nACGTACGTACacgtacgtacACGTACGTAC\n");
		ProgressBarModel lModel = new ProgressBarModel();
		Thread lLoad = new SeqManagerClosure3(itsManager, chooser(lFile), lModel, new ProgressDlg(itsFrame, lModel, "", false));
		lLoad.start();
		lLoad.join();

		// The FASTA record is found through its definition, "masked".
		RepeatRegion lRegion = (RepeatRegion) PApplication.itsSeqModule.getRepeatRegions(seqNo("masked")).get(0);
		assertEquals(11, lRegion.getFromVal());
		assertEquals(20, lRegion.getToVal());
	}

	@Test
	void deleteRemovesTheSelectedSequenceFromProjectAndTable() throws Exception {
		loadFile("two.gb", GENBANK + FASTA);
		itsManager.load();
		select(0);
		List lSel = itsFrame.getSelectedSeqInfo();
		Vector lRows = new Vector();
		// The table row is passed alongside the selection so the delete thread can remove it from
		// the table model as well as from the project.
		lRows.add(((PDefaultTableModel) itsManager.itsTableModel).getDataVector().get(0));
		ProgressBarModel lModel = new ProgressBarModel(0, 1);
		Thread lDelete = new SeqManagerClosure(itsManager, lModel, lSel, lRows);
		lDelete.start();
		lDelete.join();

		// Of the two loaded sequences, one row and one accession remain.
		assertEquals(1, itsManager.itsTableModel.getRowCount());
		assertEquals(1, PApplication.itsSeqModule.getAccnNoList().size());
	}

	@Test
	void viewLocalSequenceWritesItAsFastaPage() throws Exception {
		loadFile("two.fa", ">LOC3 local one\nACGTACGTAC\n");
		itsManager.load();
		select(0);
		new File(itsDir, "Output").mkdirs();
		String lUserDir = System.getProperty("user.dir");
		// export() writes under user.dir/Output, so user.dir is switched to the temp folder and
		// restored in the finally block even if the export throws.
		System.setProperty("user.dir", itsDir.getPath());
		try {
			itsManager.export();
		} finally {
			System.setProperty("user.dir", lUserDir);
		}
		String lPage = Files.readString(new File(itsDir, "Output/output.htm").toPath());
		assertTrue(lPage.contains(":-local one"), lPage);
		// The page lists the bases after their position number and a tab.
		assertTrue(lPage.contains("1\t ACGTACGTAC"), lPage);
	}

	@Test
	void findSequenceGivesTheRowOfTheAccessionTyped() throws Exception {
		loadFile("two.gb", GENBANK + FASTA);
		itsManager.load();
		FindSequenceDlg lDlg = new FindSequenceDlg(itsFrame, "");
		((JTextField) find(lDlg.getContentPane(), JTextField.class)).setText("xx000001");

		// The accession was typed in lowercase, so finding the XX000001 row shows the lookup
		// ignores case.
		int lRow = lDlg.getRowToFind();
		assertEquals("XX000001", itsManager.itsTableModel.getValueAt(lRow, GUIConstants.ACCNNO_COLUMN_INDEX));
		lDlg.dispose();
	}

	@Test
	void expandingAMasterSequenceShowsItsFragments() throws Exception {
		itsApp.setAppMode(7);
		// Both the frame and the sequence module are switched to mode 7, since the load below runs
		// through both.
		PApplication.itsSeqModule.setAppMode(7);
		// a sequence loaded in mode 7 gets its proxy file under user.dir/ProxySequence
		String lUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsDir.getPath());
		try {
			loadFile("one.gb", GENBANK);
		} finally {
			System.setProperty("user.dir", lUserDir);
		}
		int lMaster = seqNo("XX000001");
		NSequence lFrag = new NSequence();
		lFrag.setAccNo("XX000001_1");
		lFrag.setBases(new com.braderen.common.general.data.BigString("TTACCCGCGATTAGCCACCA"));
		lFrag.setSeqType(2);
		lFrag.setSeqMode(NSequence.GENOME_MODE);
		lFrag.setMseqNo(lMaster);
		// The fragment is tied to the master through setMseqNo, so loading the master below brings
		// in the master and this one fragment, 2 rows.
		PApplication.itsSeqModule.addFragemnetSeq(lFrag);

		itsManager.load(lMaster);

		assertEquals(2, itsManager.itsTableModel.getRowCount());
	}

	/**
	 * Writes pText to pName in the temp folder, loads it on a SeqManagerClosure4 thread and joins
	 * it, returning the model so callers can inspect the progress state.
	 */
	private ProgressBarModel loadFile(String pName, String pText) throws Exception {
		File lFile = new File(itsDir, pName);
		Files.writeString(lFile.toPath(), pText);
		ProgressBarModel lModel = new ProgressBarModel();
		Thread lLoad = new SeqManagerClosure4(itsManager, chooser(lFile), lModel, new ProgressDlg(itsFrame, lModel, "", false));
		lLoad.start();
		lLoad.join();
		return lModel;
	}

	/**
	 * Multi-selection with the one file already selected lets the load thread take the file
	 * without any user input.
	 */
	private PFileChooser chooser(File pFile) {
		PFileChooser lChooser = new PFileChooser(itsDir);
		lChooser.setMultiSelectionEnabled(true);
		lChooser.setSelectedFiles(new File[] {pFile});
		return lChooser;
	}

	/**
	 * Depth-first in component order: the first child of the wanted type wins, and null comes back
	 * when no component matches.
	 */
	private static Component find(Container pParent, Class pType) {
		for (Component lChild : pParent.getComponents()) {
			Component lFound = pType.isInstance(lChild) ? lChild
					: lChild instanceof Container ? find((Container) lChild, pType) : null;
			if (lFound != null) {
				return lFound;
			}
		}
		return null;
	}

	/** Types pText into the empty field key by key, as the dialog's key listener sees it. */
	private static void type(JTextField pField, String pText) {
		// A field that already holds text is left untouched.
		if (pField.getText().isEmpty()) {
			for (char lChar : pText.toCharArray()) {
				// KEY_TYPED events carry a character rather than a key code, hence VK_UNDEFINED
				// with lChar as the typed character.
				pField.dispatchEvent(new java.awt.event.KeyEvent(pField, java.awt.event.KeyEvent.KEY_TYPED,
						System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, lChar));
			}
		}
	}

	private void select(int pRow) {
		itsFrame.getSearchStatusTable().setRowSelectionInterval(pRow, pRow);
	}

	/** By accession, or by definition for a local (FASTA) sequence, which gets a local accession. */
	private static int seqNo(String pAccNo) throws Exception {
		// A FASTA sequence gets a local accession, so matching the definition as well finds it by
		// the name in its header.
		java.sql.PreparedStatement lPst = com.braderen.oligoproject.general.database.PAppDataBase.getDatabase()
				.getPreparedStatement("SELECT SEQNO FROM NSEQUENCE WHERE ACCNNO = ? OR DEFINITION = ?");
		lPst.setString(1, pAccNo);
		lPst.setString(2, pAccNo);
		java.sql.ResultSet lRs = lPst.executeQuery();
		assertTrue(lRs.next(), pAccNo + " not stored");
		return lRs.getInt(1);
	}
}
