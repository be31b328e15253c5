/*
 * Base for analyses that run as an ITask over a list of selected sequences, using shared reaction
 * conditions and writing into a table model. Each constructor takes the first list entry as the
 * current sequence and sets the progress model's maximum to the total length of all listed
 * sequences. analyze hands this task to a PThread and returns at once. Helpers fetch a sequence's
 * SNP data and its bases from the database.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.ITask;
import com.braderen.common.general.utility.PThread;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public abstract class OligoAnalysisManager implements ITask {

	/**
	 * Must hold SelectedSeqInfo entries and must not be empty, since both constructors read entry
	 * 0.
	 */
	protected List itsSelSeqInfoList;

	// the module used for checking the cancel requests.
	protected SearchProgressModel itsSearchPrgModel;

	// struct containing all the different reaction conditions for analysis
	protected ReactionConditions itsRConds;

	// the table model that will be filled up with the results
	protected TableModel itsTableModel;

	protected SelectedSeqInfo itsSelSeqInfo;

	// the type of analysis to run
	protected int itsAnalysisType = 0;

	/**
	 * The search progress model must be non-null here, because calculateTaskLength calls
	 * setMaxValue on it.
	 */
	@SuppressWarnings("unchecked")
	protected OligoAnalysisManager(List selSeqInfoList,
			SearchProgressModel searchPrgModel, ReactionConditions rConds,
			TableModel tableModel, int analysisType) {
		itsSelSeqInfoList = selSeqInfoList;
		itsSearchPrgModel = searchPrgModel;
		itsRConds = rConds;
		itsTableModel = tableModel;
		itsAnalysisType = analysisType;

		itsSelSeqInfo = ((SelectedSeqInfo) itsSelSeqInfoList.get(0));
		calculateTaskLength();
	}

	/**
	 * Leaves itsAnalysisType at its default of 0.
	 */
	@SuppressWarnings("unchecked")
	protected OligoAnalysisManager(List selSeqInfoList,
			SearchProgressModel searchPrgModel, ReactionConditions rConds,
			TableModel tableModel) {
		itsSelSeqInfoList = selSeqInfoList;
		itsSearchPrgModel = searchPrgModel;
		itsRConds = rConds;
		itsTableModel = tableModel;

		itsSelSeqInfo = ((SelectedSeqInfo) itsSelSeqInfoList.get(0));
		calculateTaskLength();
	}

	/**
	 * retrieves the snp information for the appropriate sequence
	 * 
	 * @param selectedSeqInfo
	 */
	protected Snp getSnpFromDB(SelectedSeqInfo selectedSeqInfo) {
		Snp snpResult = new Snp();

		String snpStatus = selectedSeqInfo.getSnpStatus();
		// Only the status "Selected" triggers a database lookup; any other status returns a fresh,
		// empty Snp.
		if (snpStatus.equals("Selected")) {
			snpResult = DBModuleFactory.getSeqFeatureModule().getSNPResult(
					selectedSeqInfo.getSeqNo());
		}
		return snpResult;
	}

	/**
	 * sets the maximum value of the search prog bar model
	 */
	private void calculateTaskLength() {
		// Sums sequence lengths across the list; for example, lengths 120 and 80 set the maximum
		// to 200.
		int taskLength = 0;
		Iterator selSeqInfoIter = itsSelSeqInfoList.iterator();
		SelectedSeqInfo selectedSeqInfo;
		while (selSeqInfoIter.hasNext()) {
			selectedSeqInfo = (SelectedSeqInfo) selSeqInfoIter.next();
			taskLength += selectedSeqInfo.getSeqLength();
		}

		itsSearchPrgModel.setMaxValue(taskLength);
	}

	/**
	 * retrieves the whole sequence for the given row from the database
	 * 
	 * @param rowId
	 */
	protected String getSeqFromDB(int rowId) {
		String sequence = "";
		// Any exception is printed and an empty string is returned instead.
		try {
			sequence = PApplication.itsSeqModule.getBases(rowId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sequence;
	}

	public void analyze() {
		Thread analyzer = new PThread(this);
		analyzer.start();
	}

	public void setAnalysisType(int analysisType) {
		itsAnalysisType = analysisType;
	}

	public int getAnalysisType() {
		return itsAnalysisType;
	}

	/**
	 * Does not recompute the task length, so the new model's maximum is not set here.
	 */
	public void setSearchPrgModel(SearchProgressModel searchPrgModel) {
		itsSearchPrgModel = searchPrgModel;
	}

	public void setReactionCond(ReactionConditions rConds) {
		itsRConds = rConds;
	}

	public ReactionConditions getReactionCond() {
		return itsRConds;
	}

	public void setTableMode(TableModel tableModel) {
		itsTableModel = tableModel;
	}

	public TableModel getTableModel() {
		return itsTableModel;
	}

	/**
	 * Does not update itsSelSeqInfo or the progress maximum.
	 */
	public void setSelSeqInfoList(List selSeqInfoList) {
		itsSelSeqInfoList = selSeqInfoList;
	}

	public List getSelSeqInfoList() {
		return itsSelSeqInfoList;
	}

	public void setSelectedSeqInfo(SelectedSeqInfo selSeqInfo) {
		itsSelSeqInfo = selSeqInfo;
	}

	public SelectedSeqInfo getSelectedSeqInfo() {
		return itsSelSeqInfo;
	}

}
