/*
 * Runs BLAST search jobs without their dialog. Each test stores a sequence and builds the
 * XMLBlastParameter the dialog would build, then passes it to LoadManager with an ADBlastUtility.
 * It then checks the status written into a one-row table and what BlastModule saved. The set-up
 * copies Data into a temporary folder that becomes user.dir, creates the project database there,
 * and starts NcbiServer on the stub data; the NCBI test reaches it through a proxy setting and the
 * local-server test names it directly. Desktop BLAST tests link formatdb and blastall into
 * UserMacBlast in the process's working folder, and the clean-up restores a direct connection,
 * user.dir, the server and the database.
 */
package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.data.ADBlastUtility;
import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.TestProject;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.blast.data.XMLBlastParameter;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import ncbi.NcbiServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The BLAST jobs as ADBlastManager.blastSearch runs them once its dialog is closed with Search: the
 * dialog's parameter (XMLBlastParameter on Data/MainBlast.xml), ADBlastUtility, LoadManager and its
 * BlastQuery threads, results saved by BlastModule; in a working folder made from workdir/.
 */
public class BlastJobsTest {

	/** Bases 1-240 of XX000001 in stubs/ncbi/data/sample.gb. */
	public static final String SAMPLE_A = ("ttacccgcgattagccaccatcgcggtagcgttattcggttcctttttaggatcaagac"
			+ "ttcgcactcctgttcggctacacattttagcggatagataccgcctttacagccagctct"
			+ "ccgccagtcaggctacctctccgaaacgttcgtttgtctgatggacgtgagaatcaacct"
			+ "ccacggtaatagcattgcggcggtcttgctgaattgcgcggtaagatccgatagcctgtt").toUpperCase();

	@TempDir
	File itsDir;
	private String itsUserDir;
	private NcbiServer itsServer;
	private ADDatabase itsDb;

	@BeforeEach
	void openProject() throws Exception {
		itsUserDir = System.getProperty("user.dir");
		TestProject.copy(Path.of("workdir/Data"), itsDir.toPath().resolve("Data"));
		// Port 0 lets the server take a free port, read back later with getPort.
		itsServer = NcbiServer.start(new File("stubs/ncbi/data"), 0);
		System.setProperty("user.dir", itsDir.getPath());
		itsDb = TestProject.create(itsDir, "p");
		// These statics belong to PApplication and GUIConstants and outlive this test, so each
		// set-up assigns them again.
		PApplication.itsSeqModule.setAppMode(2);
		PApplication.itsMessageDoc = new com.braderen.common.general.utility.LogDocument();
		// Column indexes match table(): the accession is in column 0, and the tests read the BLAST
		// status from column 3.
		GUIConstants.ACCNNO_COLUMN_INDEX = 0;
		GUIConstants.BLAST_COLUMN_INDEX = 3;
	}

	@AfterEach
	void close() throws Exception {
		// The proxy lives in the manager returned by getISettingMgr, not in this test, so it is
		// reset to direct after every test.
		InternetSettingMng.getISettingMgr().setSettings(InternetSettingMng.DIRECT, "", 0);
		System.setProperty("user.dir", itsUserDir);
		itsServer.stop();
		itsDb.closeConnection();
	}

	@Test
	void sequenceBlastThroughNcbiReplacementSavesTheHits() throws Exception {
		// The proxy host and port are the stub server's, so the search's requests go to it.
		InternetSettingMng.getISettingMgr().setSettings(InternetSettingMng.PROXY, "127.0.0.1", itsServer.getPort());
		SelectedSeqInfo lSeq = addSequence("SEQ1", SAMPLE_A);
		PDefaultTableModel lTable = table(lSeq);

		// HTML output, the dialog's default (the XML page is read in BlastResultJobsTest)
		search(parameter(100, "Human Genome BLAST", "Human", "HTML"), 100, lSeq, lTable);

		// Status index 2 in the row's BLAST column, the value the hit-finding tests expect.
		assertEquals(IAppParameters.SEARCH_STATUS[2], lTable.getValueAt(0, GUIConstants.BLAST_COLUMN_INDEX));
		String lPage = DBModuleFactory.getBlastModuleInstance().getBlastResultPg(
				DBModuleFactory.getBlastModuleInstance().getBlastIdForSeq(lSeq.getSeqNo()));
		assertTrue(lPage.contains("XX000001"), lPage);
	}

	@Test
	void localServerBlastOfUnrelatedSequenceFindsNothing() throws Exception {
		StringBuilder lBases = new StringBuilder();
		// Seed 5 makes the 200 random bases the same on every run, so the no-hit result is
		// repeatable.
		java.util.Random lRandom = new java.util.Random(5);
		for (int i = 0; i < 200; i++) {
			lBases.append("ACGT".charAt(lRandom.nextInt(4)));
		}
		SelectedSeqInfo lSeq = addSequence("SEQ2", lBases.toString());
		PDefaultTableModel lTable = table(lSeq);
		// the dialog's Local Database BLAST: the database list read from the server's blast.rc,
		// the server name typed by the user
		BlastDataModel lModel = new BlastDataModel(100);
		lModel.setSearchType("Local Database BLAST");
		lModel.setOutputFormat("HTML");
		lModel.setGenomeDBNames(new String[] {"data"});
		BlastSelectionModel lSelection = new BlastSelectionModel();
		lSelection.setSupportedGenomeGrpName("Local Database BLAST");
		lSelection.setGenomeName("");
		lSelection.setServerTxt("127.0.0.1:" + itsServer.getPort());
		lSelection.setAdvParam(new com.braderen.common.blast.data.AdvanceParameter());
		lSelection.getAdvParam().setOutputFormat("HTML");
		lSelection.getAdvParam().setExpect("0.01");
		XMLBlastParameter lParam = new XMLBlastParameter(lModel, lSelection);
		lParam.setRIDParam(lModel.getQuery("Local Database BLAST", "data"));

		search(lParam, 100, lSeq, lTable);

		// Status index 3, the value this no-hit case expects.
		assertEquals(IAppParameters.SEARCH_STATUS[3], lTable.getValueAt(0, GUIConstants.BLAST_COLUMN_INDEX));
	}

	@Test
	void desktopBlastFindsTheSequenceInTheChosenDatabaseFile() throws Exception {
		// Indices 20-179 of the sample, 160 bases, all inside the first database entry.
		SelectedSeqInfo lSeq = addSequence("SEQ3", SAMPLE_A.substring(20, 180));
		PDefaultTableModel lTable = table(lSeq);
		// Two FASTA entries: the sample and its reversal (not complemented); one homology is
		// expected, not two.
		desktopBlast(100, ">sampA first\n" + SAMPLE_A + "\n>other second\n" + new StringBuilder(SAMPLE_A).reverse() + "\n", lSeq, lTable);

		assertEquals(IAppParameters.SEARCH_STATUS[2], lTable.getValueAt(0, GUIConstants.BLAST_COLUMN_INDEX));
		List lHits = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(lSeq.getSeqNo(), 0);
		assertEquals(1, lHits.size());
	}

	/** Desktop BLAST of a primer pair (102): each primer is searched whole, the anti-sense one too. */
	@Test
	void desktopPrimerPairBlastSearchesBothWholePrimers() throws Exception {
		SelectedSeqInfo lSeq = addSequence("SEQ4", SAMPLE_A);
		com.braderen.common.primer.data.PrimerPair lPair = new com.braderen.common.primer.data.PrimerPair();
		lPair.getSensePrimer().setBases(SAMPLE_A.substring(20, 40));
		// Reverse complement of indices 180-199; complementing to lowercase keeps a later replace
		// from undoing an earlier one, e.g. "ACGT" reversed is "TGCA", then A gives "TGCt", T
		// gives "aGCt", C gives "aGgt", G gives "acgt", and uppercase gives "ACGT".
		lPair.getAntiSensePrimer().setBases(new StringBuilder(SAMPLE_A.substring(180, 200)).reverse().toString()
				.replace('A', 't').replace('T', 'a').replace('C', 'g').replace('G', 'c').toUpperCase());
		lPair.setChecked(1);
		// The EXPPRIMER column names are loaded from ADTables.xml on the class path before add
		// stores the pair.
		DBModuleFactory.getExpPrimerModule().setColNamesMap(ADDatabase.getQueryManager().getTabColNamesMap(DocumentBuilderFactory
				.newInstance().newDocumentBuilder().parse(getClass().getClassLoader().getResourceAsStream("XMLFiles/ADTables.xml")), "EXPPRIMER"));
		DBModuleFactory.getExpPrimerModule().add(List.of(lPair), lSeq.getSeqNo());
		desktopBlast(102, ">sampA first\n" + SAMPLE_A + "\n", lSeq, table(lSeq));

		String lPage = DBModuleFactory.getBlastModuleInstance().getBlastResultPg(lSeq.getSeqNo(), 2, 102, -1);
		// Split with limit -1 keeps trailing empty pieces, so pieces minus one is the match count;
		// \b keeps "Length=200" from matching, and two matches mean both 20-base primers were
		// searched whole.
		assertEquals(2, lPage.split("Length=20\\b", -1).length - 1, lPage);
	}

	/**
	 * The dialog's Desktop BLAST of pSeq against the database file pFasta in a folder the user chose, with
	 * UserMacBlast/ and Output/ in the process's working folder, linked as workdir/run.sh links them.
	 */
	private void desktopBlast(int pBlastFor, String pFasta, SelectedSeqInfo pSeq, PDefaultTableModel pTable) throws Exception {
		// Relative, so file operations resolve it against the process's working folder, not the
		// user.dir set in the set-up.
		Path lBlastDir = Path.of("UserMacBlast");
		List<Path> lMade = new ArrayList<>();
		for (Path lDir : new Path[] {lBlastDir, Path.of("Output")}) {
			if (!Files.exists(lDir)) {
				// Added at the front so the finally deletes them in reverse creation order; only
				// folders made here are removed, and links in an existing folder stay.
				lMade.add(0, Files.createDirectories(lDir));
			}
		}
		if (!Files.exists(lBlastDir.resolve("formatdb"))) {
			Files.createSymbolicLink(lBlastDir.resolve("formatdb"), Path.of("/usr/bin/formatdb"));
		}
		if (!Files.exists(lBlastDir.resolve("blastall"))) {
			Files.createSymbolicLink(lBlastDir.resolve("blastall"), Path.of("workdir/blastall.sh").toAbsolutePath());
		}
		try {
			Path lDbDir = Files.createDirectories(itsDir.toPath().resolve("blastdb"));
			Files.writeString(lDbDir.resolve("genes.fa"), pFasta);
			BlastDataModel lModel = new BlastDataModel(pBlastFor);
			lModel.setSearchType("Desktop BLAST");
			lModel.setOutputFormat("HTML");
			// Named by file name only; its folder comes from setDesktopBlastDbLoc below.
			lModel.setGenomeDBNames(new String[] {"genes.fa"});
			BlastSelectionModel lSelection = new BlastSelectionModel();
			lSelection.setSupportedGenomeGrpName("Desktop BLAST");
			lSelection.setGenomeName("");
			lSelection.setDesktopBlastDbLoc(lDbDir.toString());
			lSelection.setAdvParam(lModel.getDefaultAdvParam("Desktop BLAST"));
			search(new XMLBlastParameter(lModel, lSelection), pBlastFor, pSeq, pTable);
		} finally {
			for (Path lDir : lMade) {
				try (Stream<Path> lFiles = Files.walk(lDir)) {
					// Reverse path order deletes children before their folder.
					lFiles.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}
	}

	/** The nr BLAST's default match/mismatch score is one its Advanced dialog lists, so the dialog shows and sends it. */
	@Test
	void nrDefaultScoreIsAnAdvancedDialogChoice() {
		// Both blast-for codes, 100 and 102, must pass the same check.
		for (int lFor : new int[] {100, 102}) {
			BlastDataModel lModel = new BlastDataModel(lFor);
			assertTrue(List.of(lModel.getScore("nr Database BLAST", 0, 0)).contains(lModel.getDefaultAdvParam("nr Database BLAST", 0, 0).getScore()));
		}
	}

	/** The parameter BlastSearchDialog's Search button builds for the first genome and database. */
	private static XMLBlastParameter parameter(int pBlastFor, String pSearchType, String pGenome, String pFormat) {
		BlastDataModel lModel = new BlastDataModel(pBlastFor);
		lModel.setSearchType(pSearchType);
		lModel.setOutputFormat(pFormat);
		lModel.genomeDBNames(pSearchType, 0, 0);
		BlastSelectionModel lSelection = new BlastSelectionModel();
		lSelection.setSupportedGenomeGrpName(pSearchType);
		lSelection.setGenomeName(pGenome);
		lSelection.setAdvParam(new com.braderen.common.blast.data.AdvanceParameter());
		lSelection.getAdvParam().setOutputFormat(pFormat);
		lSelection.getAdvParam().setExpect("0.01");
		XMLBlastParameter lParam = new XMLBlastParameter(lModel, lSelection);
		// The query for the first genome and database, the indices 0, 0 and 0 standing for the
		// first entries.
		lParam.setRIDParam(lModel.getQuery(pSearchType, 0, 0, 0));
		return lParam;
	}

	/** ADBlastManager.blastSearch: one BlastSearchInfo list per sequence, LoadManager run to its end. */
	private static void search(XMLBlastParameter pParam, int pBlastFor, SelectedSeqInfo pSeq, PDefaultTableModel pTable) {
		// One single-entry BlastSearchInfo list per sequence, kept by index with the seq number
		// string and the selected sequence below.
		List lInfo = new ArrayList();
		lInfo.add(new BlastSearchInfo(pParam.getGenomeType(), pParam.getSearchType(), pSeq.getSeqLength(),
				pBlastFor, -1, 2, (float) 0.0, 0));
		List lModel = new ArrayList();
		lModel.add(lInfo);
		List lSeqNos = new ArrayList();
		lSeqNos.add(String.valueOf(pSeq.getSeqNo()));
		List lSelected = new ArrayList();
		lSelected.add(pSeq);
		PApplication.MIN_THREAD = 1;
		// run() is called on the test thread, so search returns only after it does and the checks
		// follow.
		new LoadManager(lSelected, pParam, pTable, new ADBlastUtility(lSeqNos, lModel)).run();
	}

	private static SelectedSeqInfo addSequence(String pAccNo, String pBases) throws Exception {
		NSequence lSeq = new NSequence();
		lSeq.setAccNo(pAccNo);
		lSeq.setDefinition(pAccNo);
		lSeq.setBases(new BigString(pBases));
		lSeq.setLength(pBases.length());
		PApplication.itsSeqModule.addSequence(lSeq);
		return new SelectedSeqInfo(lSeq.getSeqNo(), pAccNo, 0, pBases.length(), 0, "", null, lSeq.getSeqNo(), 0, "", "");
	}

	private static PDefaultTableModel table(SelectedSeqInfo pSeq) {
		// A row of 23 cells of " " under 23 empty headers; only column 0 holds a value, the
		// accession, and column 3 receives the BLAST status.
		java.util.Vector lRow = new java.util.Vector(java.util.Collections.nCopies(23, " "));
		lRow.set(0, pSeq.getAccNo());
		java.util.Vector lRows = new java.util.Vector();
		lRows.add(lRow);
		return new PDefaultTableModel(lRows, new java.util.Vector(java.util.Collections.nCopies(23, "")));
	}

}
