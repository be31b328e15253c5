package com.braderen.oligoproject.general.control;

import com.braderen.common.blast.data.AbstractBlastUtility;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.blast.utility.FormatDb;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.control.MaskedSequenceReader;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tempstruct.data.TemplateStructParameter;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.control.BlastQuery;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.control.AbstractVerifier;
import com.braderen.oligoproject.sequence.control.GBAccessQuery;
import com.braderen.oligoproject.sequence.control.VerifierFactory;
import com.braderen.oligoproject.snp.control.SnpAccessQuery;
import com.braderen.oligoproject.tempstruct.control.QuikfoldQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class manages loading of sequences from local files and the running of
 * batch queries (sequence, SNP, BLAST and template structure) on worker
 * threads. The constructors build the batch query; call run() to start
 * processing it.
 * 
 */
public class LoadManager implements Runnable {
	public static final int SEQ_LOAD = 0;

	public static final int BLAST_SEARCH = 1;

	public static final int LOCAL_SEQ_LOAD = 2;

	public static final int SNP_LOAD = 3;

	public static final int TEMP_STRUCT_SEARCH = 4;

	private ArrayList itsBlastResultList = new ArrayList();

	private int itsManagerFor;

	private boolean itsStopTimer = false;

	// part of our query pool
	private BatchQuery itsBatchQuery = new BatchQuery();

	// a thread creator for the query thread
	private ThreadCreator itsSeqThreadCreator = new ThreadCreator();

	// thread group for the query threads
	private ThreadGroup itsThreadGroup = new ThreadGroup(
			"Thread Group");
	// the variable indicating whether the manager should continue to work on
	// queries
	// used when the stop button pressed
	private boolean isContinueQry = true;

	// counter for the number of sequences loaded
	private int itsLoadCount = 0;

	// whether it is a blast query
	private boolean isBlastQuery = false;

	private boolean isPopUpMessage = false;

	private String itsIOMessage = "";

	private boolean isOffLine = false;

	private PDefaultTableModel itsSeqTblModel;

	private Map itsTblIndexMap;

	private AbstractVerifier itsVerifier;

	private BlastParameter itsBlastParam;

	/**
	 * Create load manager for loading the local sequencses
	 * 
	 * @param aVerifier
	 *            verifier used to check the loaded sequences
	 */
	public LoadManager(AbstractVerifier aVerifier) {

		itsVerifier = aVerifier;
		PApplication.itsMessageDoc.clear();
		itsManagerFor = LOCAL_SEQ_LOAD;
	}


	public LoadManager(List aSelSeqList, BlastParameter aBlastParam,
			PDefaultTableModel aTblModel, AbstractBlastUtility aBlastUtility) {

		itsBlastParam = aBlastParam;
		itsSeqTblModel = aTblModel;

		generateSeqTableIndexMap(aSelSeqList);

		try {
			// For search type 6, the database under the root location is prepared before the
			// queries are built. A failure is only printed and does not stop construction.
			if (aBlastParam.getSearchType() == 6) {
				String separator = System.getProperty("file.separator");
				String dbPath = aBlastParam.getDbRootLoc() + separator
						+ aBlastParam.getDataBase();
				BlastUtils.deleteFile("UserMacBlast" + separator + FormatDb.currentDbName);
				BlastUtils.runFormatDb(dbPath, aBlastParam
						.getDataBase());
				BlastUtils.deleteFile("UserMacBlast" + separator + FormatDb.currentDbName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// generate the batch query needed for the threads
		generateBlastBatchQuery(aSelSeqList, aBlastParam, aBlastUtility);
		PApplication.itsMessageDoc.clear();
		itsManagerFor = BLAST_SEARCH;

	}

	public LoadManager(List aSelSeqList,
			TemplateStructParameter aTempStructParam,
			PDefaultTableModel aTblModel) {

		itsSeqTblModel = aTblModel;
		generateSeqTableIndexMap(aSelSeqList);
		generateSecStructBatchQuery(aSelSeqList, aTempStructParam);
		PApplication.itsMessageDoc.clear();
		itsManagerFor = TEMP_STRUCT_SEARCH;
	}

	/**
	 * Reuses an existing batch. It rewinds to the first query and resets the count so that run()
	 * processes the whole batch again.
	 */
	public LoadManager(BatchQuery aBatchQuery, List aSelSeqList,
			PDefaultTableModel aTblModel) {

		itsBatchQuery = aBatchQuery;
		generateSeqTableIndexMap(aSelSeqList);
		itsSeqTblModel = aTblModel;
		itsLoadCount = 0;
		// The index is rewound before the next-query flag is set.
		setIndex(0);
		setNextQuery(true);
		PApplication.itsMessageDoc.clear();
		itsManagerFor = BLAST_SEARCH;
	}

	public LoadManager(List comps, String popUpKey, int accType,
			AbstractVerifier aVerifier, int loadMode) {

		itsVerifier = aVerifier;

		// An access type of 1 means GenBank accession numbers. Any other value treats the list as
		// SNP ids.
		if (accType == 1) {
			generateGBBatchQuery(comps, loadMode);
			itsManagerFor = SEQ_LOAD;
		}

		else {

			generateSnpBatchQuery(comps, loadMode);
			itsManagerFor = SNP_LOAD;
		}

		PApplication.itsMessageDoc.clear();

		// An empty key means no pop-up message. A null key would throw a NullPointerException
		// here.
		if (!"".equals(popUpKey)) {
			PApplication.itsMessageDoc.appendException(popUpKey);

			isPopUpMessage = true;
		}

	}

	public LoadManager(List comps, String popUpKey, int accType, int loadMode) {

		// Uses the verifier that the factory returns for 1900.
		this(comps, popUpKey, accType, VerifierFactory
				.getVerifier(1900), loadMode);

	}

	public void LoadLocalSequences(File[] aFiles, ProgressBarModel aModel,
			int aSeqMode) {

		PApplication.itsMessageDoc.clear();
		for (int i = 0; i < aFiles.length; i++) {
			if (aModel.isIntrupted()) {
				break;
			}

			try {
				final File aCurrFile = aFiles[i];
				BufferedReader inBR = new BufferedReader(new FileReader(
						aCurrFile));
				com.braderen.common.sequence.control.SequenceReader seqReader = new com.braderen.common.sequence.control.SequenceReader(
						inBR);

				seqReader.setNotifyEach(true);
				seqReader.setProgressModel(aModel);

				// each parsed sequence is verified and stored as it is read
				seqReader.addObserver(new java.util.Observer() {
					// Counts every sequence parsed from this file, valid or not. It gives the
					// fallback name "Seq<n>", for example the third sequence is "Seq3".
					int j = 0;

					public void update(java.util.Observable obs, Object o) {

						NSequence seq1 = (NSequence) o;
						String accNo = seq1.getAccNo();
						if (accNo == null) {
							accNo = seq1.getGINo() + "";
						}
						// A missing accession falls back to the GI number. A GI of 0 becomes the
						// positional name, which is used only in the error message.
						if (accNo.trim().equalsIgnoreCase("0")) {
							accNo = "Seq" + (j + 1);
						}
						if (itsVerifier.verify(seq1)) {
							List aSeqList = new ArrayList();
							aSeqList.add(seq1);
							updateSeqToDB(aSeqList);
						} else {

							PApplication.itsMessageDoc.appendNormal(aCurrFile.getName() + " "
									+ accNo + "-"
									+ itsVerifier.getErrorMsg()
									+ System.getProperty("line.separator"));
						}
						j++;
					}

				});

				// Parsing runs synchronously, and the observer stores each sequence as it is read.
				// Sequences stored before a parse error stay in the database.
				seqReader.read(NSequence.LOCAL_SEQ,aSeqMode);

				// The reader is closed only on success. If parsing throws, the file is left open.
				inBR.close();

			} catch (FileNotFoundException e) {
				PApplication.itsMessageDoc.appendError(aFiles[i].getName() + "-"
						+ QueryBundle.getValue("FILE_NOT_FOUND")
						+ System.getProperty("line.separator"));
			} catch (com.braderen.common.general.exception.SimpleException pde) {
				PApplication.itsMessageDoc.appendNormal(aFiles[i].getName() + "-" + pde.getMessage() + System.getProperty("line.separator"));

			} catch (IOException e) {

				PApplication.itsMessageDoc.appendError(aFiles[i].getName() + "-"
						+ QueryBundle.getValue("IO_EXCEPTION")
						+ System.getProperty("line.separator"));
			}

		}

	}

	public void duplicateSequences(File[] aFiles, final int[] seqNoArray, int aSeqMode) {

		PApplication.itsMessageDoc.clear();
		for (int i = 0; i < aFiles.length; i++) {

			try {
				final File aCurrFile = aFiles[i];
				final int currentFileIndex = i;
				BufferedReader inBR = new BufferedReader(new FileReader(
						aCurrFile));
				com.braderen.common.sequence.control.SequenceReader seqReader = new com.braderen.common.sequence.control.SequenceReader(
						inBR);

				seqReader.setNotifyEach(true);

				// each stored sequence also gets the features of the original sequence
				seqReader.addObserver(new java.util.Observer() {
					int j = 0;

					public void update(java.util.Observable obs, Object o) {

						NSequence seq1 = (NSequence) o;
						String accNo = seq1.getAccNo();
						if (accNo == null) {
							accNo = seq1.getGINo() + "";
						}
						if (accNo.trim().equalsIgnoreCase("0")) {
							accNo = "Seq" + (j + 1);
						}
						if (itsVerifier.verify(seq1)) {
							List aSeqList = new ArrayList();
							aSeqList.add(seq1);
							updateSeqToDB(aSeqList);
							// Features are copied from seqNoArray[currentFileIndex], so seqNoArray
							// has to hold the original of each file, in file order.
							List allFeatures = DBModuleFactory
									.getSeqFeatureModule().getAllFeatures(
											seqNoArray[currentFileIndex]);
							// This uses the number that addSequence set on seq1, so it has to come
							// after updateSeqToDB.
							DBModuleFactory.getSeqFeatureModule()
									.addFeatures(seq1.getSeqNo(),
											allFeatures);

						} else {

							PApplication.itsMessageDoc.appendNormal(aCurrFile.getName()
									+ " " + accNo + "-"
									+ itsVerifier.getErrorMsg()
									+ System.getProperty("line.separator"));

						}
						j++;
					}

				});

				seqReader.read(NSequence.LOCAL_SEQ,aSeqMode);

				inBR.close();

			} catch (FileNotFoundException e) {
				PApplication.itsMessageDoc.appendError(aFiles[i].getName() + "-"
						+ QueryBundle.getValue("FILE_NOT_FOUND")
						+ System.getProperty("line.separator"));
			} catch (com.braderen.common.general.exception.SimpleException pde) {
				PApplication.itsMessageDoc.appendNormal(aFiles[i].getName() + "-" + pde.getMessage() + System.getProperty("line.separator"));

			} catch (IOException e) {

				PApplication.itsMessageDoc.appendError(aFiles[i].getName() + "-"
						+ QueryBundle.getValue("IO_EXCEPTION")
						+ System.getProperty("line.separator"));
			}

		}

	}

	public void loadMaskedSequences(File[] aFiles, ProgressBarModel aModel, final int aSeqMode) {

		PApplication.itsMessageDoc.clear();
		for (int i = 0; i < aFiles.length; i++) {
			if (aModel.isIntrupted()) {
				break;
			}

			try {
				File aCurrFile = aFiles[i];
				BufferedReader inBR = new BufferedReader(new FileReader(
						aCurrFile));
				MaskedSequenceReader seqReader = new MaskedSequenceReader(
						inBR);

				seqReader.addObserver(new java.util.Observer() {
					public void update(java.util.Observable anObj,
							Object anObject) {
						NSequence aSeq1 = (NSequence) anObject;
						List aCoordList = ((MaskedSequenceReader) anObj)
								.getMaskedRegions();
						// The mode is set before storing so that the masked sequence keeps the
						// caller's mode. The coordinate list comes from the reader for the
						// sequence that was just parsed.
						aSeq1.setSeqMode(aSeqMode);
						updateMaskedSeqToDB(aSeq1, aCoordList);
					}

				});

				seqReader.read();
				inBR.close();
			} catch (FileNotFoundException e) {
				PApplication.itsMessageDoc.appendError(aFiles[i].getName() + "-"
						+ QueryBundle.getValue("FILE_NOT_FOUND")
						+ System.getProperty("line.separator"));
			}

			catch (com.braderen.common.general.exception.SimpleException pde) {
				PApplication.itsMessageDoc.appendNormal(aFiles[i].getName() + "-" + pde.getMessage() + System.getProperty("line.separator"));

			} catch (IOException e) {

				PApplication.itsMessageDoc.appendError(aFiles[i].getName() + "-"
						+ QueryBundle.getValue("IO_EXCEPTION")
						+ System.getProperty("line.separator"));
			}

		}

	}

	public void oldLoadLocalSequences(File[] aFiles, ProgressBarModel aModel) {
		PApplication.itsMessageDoc.clear();
		String message = "";
		for (int i = 0; i < aFiles.length; i++) {
			if (aModel.isIntrupted()) {
				break;
			}
			try {
				BufferedReader inBR = new BufferedReader(
						new FileReader(aFiles[i]));

				com.braderen.common.sequence.control.SequenceReader seqReader = new com.braderen.common.sequence.control.SequenceReader(
						inBR);

				seqReader.setProgressModel(aModel);
				// Reads the whole file before verifying, with a fixed mode of 2. Positional names
				// use the index within the file.
				List aSeqList = seqReader.read(NSequence.LOCAL_SEQ,2);
				for (int k = 0; k < aSeqList.size(); k++) {
					String accNo = ((NSequence) aSeqList.get(k)).getAccNo();
					if (accNo == null) {
						accNo = ((NSequence) aSeqList.get(k)).getGINo() + "";
					}
					if (accNo.trim().equalsIgnoreCase("0")) {
						accNo = "Seq" + (k + 1);
					}
					if (itsVerifier.verify((NSequence) aSeqList.get(k))) {
						List aUpdateList = new ArrayList();
						aUpdateList.add(aSeqList.get(k));
						updateSeqToDB(aUpdateList);
					} else {

						PApplication.itsMessageDoc.appendNormal(aFiles[i].getName() + " " + accNo + "-"
								+ itsVerifier.getErrorMsg()
								+ System.getProperty("line.separator"));

					}
				}

				inBR.close();
			} catch (FileNotFoundException e) {
				PApplication.itsMessageDoc.appendError(aFiles[i].getName() + "-"
						+ QueryBundle.getValue("FILE_NOT_FOUND")
						+ System.getProperty("line.separator"));
			} catch (com.braderen.common.general.exception.SimpleException pde) {
				PApplication.itsMessageDoc.appendNormal(aFiles[i].getName() + "-" + pde.getMessage() + System.getProperty("line.separator"));

			} catch (IOException e) {

				PApplication.itsMessageDoc.appendError(aFiles[i].getName() + "-"
						+ QueryBundle.getValue("IO_EXCEPTION")
						+ System.getProperty("line.separator"));
			}

		}
	}

	/**
	 * The method is synchronized so that wait(1000) below holds this object's monitor. Queries are
	 * handed out only while isContinueQry is true, so a stop request ends the hand-out loop after
	 * the current query.
	 */
	public synchronized void run() {
		// start the initial threads
		itsSeqThreadCreator.createMinThreads(this);

		// if there are queries and the manager at this time should still
		// continue
		// to work on them (isContinueQry == true)
		// then the manager wait until there's an available thread before
		// starting another query
		while (isContinueQry && hasNextQuery()) {
			// createNextThread is handed one query per call, and it paces the loop by waiting for
			// a free thread.
			itsSeqThreadCreator.createNextThread(this, getNextQuery());
		}
		// manager wait for the unfinished threads to complete and clean up
		// after that
		int count = itsThreadGroup.activeCount();
		while (count != 0 && isContinueQry) {
			try {
				// With more than two threads still active, the manager blocks on the thread
				// creator. With two or fewer it polls the thread group once a second, so the last
				// threads are never waited on indefinitely.
				if (count > 2) {
					itsSeqThreadCreator.waitManager();
				} else {
					wait(1000);
				}
				count = itsThreadGroup.activeCount();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

		// The pool is cleaned up before isContinueQry is cleared, so results and messages are
		// collected when the run finished normally. After a stop, stopNSeqLoading has already
		// collected them, and a second cleanup would replace its results with an empty list.
		if (isContinueQry) {
			updateQuery();
		}
		isContinueQry = false;
	}



	/**
	 * This method is called when the stop button is pressed
	 * 
	 */
	public void stopNSeqLoading() {
		// The pool is cleaned up first so that finished queries are collected before the thread
		// group is interrupted. notifyParent then wakes a manager blocked in waitManager so that
		// run() can exit.
		updateQuery();
		isContinueQry = false;
		itsThreadGroup.interrupt();

		itsSeqThreadCreator.notifyParent();

	}

	/**
	 * Get the thread creator assigned to this manager
	 */
	public ThreadCreator getSeqThreadCreator() {
		return itsSeqThreadCreator;
	}

	/**
	 * Get the thread group assigned to this manager
	 * 
	 * @return the thread group of the manager
	 */
	public ThreadGroup getThreadGroup() {
		return itsThreadGroup;
	}

	/**
	 * Return whether the manager should continue to work on the queries by
	 * beginning new threads
	 */
	public boolean getContinueQry() {
		return isContinueQry;
	}

	/**
	 * generate a GenBank access query for each accession number
	 */
	private void generateGBBatchQuery(final List aSelSeqList, final int aLoadMode) {

		Iterator itr = aSelSeqList.iterator();

		while (itr.hasNext()) {
			String anAccNo = (String) itr.next();
			GBAccessQuery aGBAccQuery = new GBAccessQuery(anAccNo, itsVerifier, aLoadMode);
			addQuery(aGBAccQuery);
		}

	}

	/**
	 * generate a SNP access query for each id
	 */
	private void generateSnpBatchQuery(final List aSelSeqList, final int aLoadMode) {

		Iterator<String> itr = aSelSeqList.iterator();

		while (itr.hasNext()) {
			String anAccNo = (String)itr.next();
			// the query uses the id without its two-character prefix
			anAccNo = anAccNo.substring(2);
			AccessQuery anAccQuery = new SnpAccessQuery(anAccNo, aLoadMode);
			addQuery(anAccQuery);
		}

	}

	/**
	 * generate a BLAST query for each search region of the selected sequences
	 */
	private void generateBlastBatchQuery(List aSelSeqList,
			BlastParameter aBlastParam, AbstractBlastUtility aBlastUtility) {

		Iterator itr = aSelSeqList.iterator();
		SelectedSeqInfo aSelSeq;
		isBlastQuery = true;
		AccessQuery anAccQuery = null;
		while (itr.hasNext()) {
			aSelSeq = (SelectedSeqInfo) itr.next();
			try {
				// A failure for one sequence skips only that sequence's queries. The other
				// sequences are still queued.
				List<BlastSearchInfo> searchInfoList = aBlastUtility.getBlastSearchInfo(aSelSeq.getSeqNo());
				for(int i=0; i < searchInfoList.size(); i++) {
					BlastSearchInfo searchInfo = searchInfoList.get(i);
					String blastSeq = aBlastUtility.getBasesForBlast(aSelSeq.getSeqNo(), searchInfo);
					// The length recorded is that of the bases actually sent, not the region in
					// searchInfo.
					searchInfo.setSeqLen(blastSeq.length());
					anAccQuery = new BlastQuery(blastSeq,
							2, aSelSeq.getSeqNo(),
							aBlastParam, aSelSeq.getAccNo(), searchInfo);
					addQuery(anAccQuery);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * generate a template structure query for each selected sequence
	 */
	private void generateSecStructBatchQuery(List aSelSeqList,
			TemplateStructParameter aTempStructParam) {

		Iterator itr = aSelSeqList.iterator();
		SelectedSeqInfo aSelSeq;
		AccessQuery anAccQuery = null;
		while (itr.hasNext()) {
			aSelSeq = (SelectedSeqInfo) itr.next();

			try {

				String itsBases = getBasesForTempStruct(aSelSeq.getSeqNo(),
						aTempStructParam);
				anAccQuery = new QuikfoldQuery(itsBases, aSelSeq
						.getSeqNo(), aTempStructParam, aSelSeq.getAccNo());
				addQuery(anAccQuery);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// cuts the selected range into overlapping 600-base pieces, separated by ';'
	private String getBasesForTempStruct(int aSeqNo,
			TemplateStructParameter aTempParam) throws Exception {
		// The windows overlap by 300 bases, and at most three are taken, so only the first 1200
		// bases of the range are used.
		int[] aFromIndices = { 0, 300, 600 };
		int[] aToIndices = { 600, 900, 1200 };
		String aBases = PApplication.itsSeqModule.getBases(aSeqNo);
		int aRegionFrom = aTempParam.getRangeFrom();
		int aRegionTo = aTempParam.getRangeTo();

		// Clamps the 1-based inclusive range to the sequence, e.g. range 101..1500 on a 1000-base
		// sequence gives substring(100, 1000), 900 bases. A range whose start lies past the end
		// still throws here, and the caller then skips that sequence.
		String temp = aBases.substring(Math.max(0, aRegionFrom - 1), Math.min(
				aRegionTo, aBases.length()));
		StringBuffer temp1 = new StringBuffer();
		for (int i = 0; i < aFromIndices.length; i++) {
			int aCurrFrom = aFromIndices[i];
			int aCurrTo = aToIndices[i];
			aCurrTo = Math.min(temp.length(), aCurrTo);
			// Each window is followed by ';', including the last one, so the result always ends
			// with a separator. An empty range gives ";".
			temp1.append(temp.substring(aCurrFrom, aCurrTo) + ";");
			// The loop stops after the first window that was cut short. A 700-base range gives
			// "0..600;300..700;" and never asks for a third window whose start would lie past the
			// end.
			if (aCurrTo != aToIndices[i])
				break;
		}

		return temp1.toString();
	}

	/**
	 * @return get the count of the sequences loaded thus far
	 */
	public int getLoadedCount() {
		return itsLoadCount;
	}

	/**
	 * update the count as a thread has finished a query
	 */
	public void updateCount() {
		// This is not synchronized, although it is called when a thread finishes a query.
		itsLoadCount++;
	}

	/**
	 * add query to the manager
	 */
	public void addQuery(AccessQuery aQuery) {
		itsBatchQuery.addQuery(aQuery);
	}

	/**
	 * remove query from the manager
	 */
	public void removeQuery(AccessQuery aQuery) {
		itsBatchQuery.removeQuery(aQuery);
	}

	/**
	 * @return whether there is more query object in the batch corresponding to
	 *         this manager to execute
	 */
	public boolean hasNextQuery() {
		return itsBatchQuery.hasNextQuery();
	}

	/**
	 * @return get the next query in the batch corresponding to this manager
	 */
	public AccessQuery getNextQuery() {
		return itsBatchQuery.getNextQuery();
	}

	/**
	 * pass the next-query flag on to the batch query
	 */
	public void setNextQuery(boolean isSleep) {
		itsBatchQuery.setNextQuery(isSleep);
	}

	public void setIndex(int aNewQueryIndex) {
		itsBatchQuery.setIndex(aNewQueryIndex);
	}

	/**
	 * get the size of the batch of the query
	 */
	public int getQuerySize() {
		return itsBatchQuery.getQuerySize();
	}

	/**
	 * get a iterator to iterate through the batch queries
	 */
	public Iterator getIterator() {
		return itsBatchQuery.getIterator();
	}

	/**
	 *@return Returns the isOffLine.
	 */
	public boolean isOffLine() {
		return isOffLine;
	}

	public String getIOMessage() {
		return itsIOMessage;
	}

	/**
	 * update the query pool: remove the finished queries, collect their
	 * messages and the BLAST results
	 */
	private void updateQuery() {

		// Every call starts a new result list and new flags, so getBlastResultList and the flags
		// describe only the latest cleanup.
		itsBlastResultList = new ArrayList();
		isOffLine = false;
		isPopUpMessage = false;

		String downPropKey = "";
		Iterator itr = getIterator();
		AccessQuery aCurrQuery;
		boolean showErrMsgDialog = false;
		
		itsIOMessage = "";

		// A query can match more than one key test below. Each key is listed only once, so
		// itr.remove() is called at most once per query. The verifier's error key has to differ
		// from the fixed keys, or a second remove would throw IllegalStateException.
		while (itr.hasNext()) {
			aCurrQuery = (AccessQuery) itr.next();

			downPropKey = aCurrQuery.getDownLoadMsgKey();
			if (downPropKey.equals("FILE_DL_SUCCESS")) {
				itr.remove();
			}

			// if information cotain message is that the user is not online,
			// deleting
			// the query from que
			if (downPropKey.equals("USER_OFFLINE")
					|| downPropKey.equals("IO_EXCEPTION")) {

				itr.remove();
				isOffLine = true;
				itsIOMessage = aCurrQuery.getDownLoadMsg();

			}

			if (downPropKey.equals("FILE_DL_NOT_START")) {
				itr.remove();
			}

			if (downPropKey.equals("SEQ_EXIST")) {
				itr.remove();
				PApplication.itsMessageDoc.appendNormal(aCurrQuery.getDownLoadMsg()
						+ "\n");
				isPopUpMessage = true;
			}

			if (downPropKey.equals("FILE_INV_FORMAT")) {
				itr.remove();
				PApplication.itsMessageDoc.appendNormal(aCurrQuery.getDownLoadMsg()
						+ "\n");
				isPopUpMessage = true;
			}

			if (itsVerifier != null
					&& downPropKey.equals(itsVerifier.getErrorKey())) {
				PApplication.itsMessageDoc.appendNormal(aCurrQuery.getDownLoadMsg()
						+ "\n");
				isPopUpMessage = true;
				itr.remove();
			}

			// Failed BLAST queries are reported but left in the pool, unlike the other error keys.
			if (downPropKey.equals("BLAST_SEARCH_UNSUCCESS")
					|| downPropKey.equals("NOT_SUPPORTED_FORMAT")) {
				PApplication.itsMessageDoc.appendNormal(aCurrQuery.getDownLoadMsg()
						+ "\n");
				isPopUpMessage = true;
				showErrMsgDialog = true;
			}

			if (downPropKey.equals("BLAST_SEARCH_SUCCESS")) {
				BlastResult aBlastResult = (BlastResult) aCurrQuery.result();
				itsBlastResultList.add(aBlastResult);
				itr.remove();
			}

		}

		// The stop-timer flag is set only here and is never reset, so it stays true after the
		// first cleanup.
		itsStopTimer = true;
		
	}

	public ArrayList getBlastResultList() {
		return itsBlastResultList;
	}

	private void updateSeqToDB(List aSeqList) {
		try {
			Iterator<NSequence> aSeqItr = aSeqList.iterator();
			NSequence aSeq = null;
			while (aSeqItr.hasNext()) {
				aSeq = (NSequence) aSeqItr.next();
				PApplication.itsSeqModule.addSequence(aSeq);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private void updateMaskedSeqToDB(NSequence aMainSeq, List aListOfRules) {
		try {
			PApplication.itsSeqModule.addSequence(aMainSeq, aListOfRules);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}


	public boolean isPopUpMessage() {
		return isPopUpMessage;
	}

	public boolean getStopTimer() {
		return itsStopTimer;
	}

	/**
	 * @return Returns the itsManagerFor.
	 */
	public int getManagerFor() {
		return itsManagerFor;
	}

	/**
	 * @param itsManagerFor
	 *            The itsManagerFor to set.
	 */
	public void setManagerFor(int itsManagerFor) {
		this.itsManagerFor = itsManagerFor;
	}

	public BatchQuery getBatchQuery() {
		return itsBatchQuery;
	}

	private void generateSeqTableIndexMap(List aSelSeqList) {

		itsTblIndexMap = new HashMap();
		Iterator itr = aSelSeqList.iterator();
		SelectedSeqInfo aSelSeq;

		while (itr.hasNext()) {

			aSelSeq = (SelectedSeqInfo) itr.next();
			// A repeated sequence number keeps the last table index.
			itsTblIndexMap.put(aSelSeq.getSeqNoObj(), new Integer(aSelSeq
					.getTableIndex()));
		}

	}

	public int getSeqTableIndex(int aSeqNo) {
		// Only sequence numbers that were passed to the constructor are in the map. Any other
		// number makes get return null, and unboxing it throws a NullPointerException. The map is
		// null for managers built without a selection list.
		return ((Integer) itsTblIndexMap.get(new Integer(aSeqNo))).intValue();
	}

	public PDefaultTableModel getSeqTableModel() {
		return itsSeqTblModel;
	}

}
