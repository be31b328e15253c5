package com.braderen.oligoproject.blast.manager;

import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.general.control.IJob;
import com.braderen.common.general.control.IMultipleJobHandler;
import com.braderen.common.general.control.MultipleJobScheduler;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class is used to handle blast search in Project.
 * 
 */
public class ProjectBlastSearchJobHandler implements IMultipleJobHandler {

	private List itsSelSeqList;

	private List itsSelectedNSequenceList;

	private ProjectBlastParameter itsBlastParameter;

	private boolean isToContinueScheduling = true;

	private MultipleJobScheduler itsJobScheduler;

	private PDefaultTableModel itsSeqTblModel;

	private Map itsTblIndexMap;

	// Maximum Thread allowed
	private final int MAX_THREADS_ALLOWED = 5;

	// Keeps a track of the Jobs
	private boolean itsHasNextJob = false;
	
	// No of Jobs which have complete execution
	private int itsComplete;
	
	// Reference to TopFrame
	private TopFrame itsTopFrame;
	
	private int itsSelRowArr[];
	
	// List of ProjectBlast Jobs in the Blast Manager
	private LinkedList itsBlastJobList = new LinkedList();

	/**
	 * Constructor for ProjectBlastSearchJobHandler
	 * 
	 * @param topframe the main frame holding the search status table
	 * @param model the sequence table model
	 * @param indiceslist the selected sequence infos
	 * @param sequencelist the selected sequences
	 * @param params the blast parameters
	 */
	public ProjectBlastSearchJobHandler(TopFrame topframe,
			PDefaultTableModel model, List indiceslist, List sequencelist,
			ProjectBlastParameter params) {

		itsJobScheduler = new MultipleJobScheduler(this, 10);
		this.itsTopFrame = topframe;
		
		generateSeqTableIndexMap(indiceslist);
		itsSelSeqList = indiceslist;
		itsSelectedNSequenceList = sequencelist;
		itsBlastParameter = params;
		itsSeqTblModel = model;
		itsSelRowArr = itsTopFrame.getSearchStatusTable().getSelectedRows();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#execute()
	 */
	public void execute() {
		
		// Both flags are reset here so the same handler can be run again after an earlier run was
		// stopped.
		itsHasNextJob = true;
		isToContinueScheduling = true;
		
		ProjectBlast blstobj;
		ProjectBlastParameter blastparam;
		
		int index;

		// One job is queued per selected sequence, so the total job count always equals
		// getQuerySize().
		for (int i = 0; i < itsSelSeqList.size(); i++) {

			// Each job gets its own copy of the parameters, so a change made by one job cannot
			// reach the others.
			blastparam = new ProjectBlastParameter(itsBlastParameter);
			index = ((SelectedSeqInfo) itsSelSeqList.get(i)).getSeqNo();

			blstobj = new ProjectBlast(this, itsSelectedNSequenceList, index,
					blastparam);

			itsBlastJobList.add(blstobj);
		}

		// start the scheduler
		itsJobScheduler.startScheduler();
		// This call blocks the calling thread, polling every two seconds until no job is running;
		// call it off the event thread or the frame will freeze.
		do {
			try {
				Thread.currentThread().sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (itsJobScheduler.isAnyJobRunning()); // wait for the scheduler
		// to complete
		// again select the selected rows
		for (int i = 0; i < itsSelRowArr.length; i++) {

			itsTopFrame.getSearchStatusTable().addRowSelectionInterval(
					itsSelRowArr[i], itsSelRowArr[i]);

		}
		
		// The log view opens only if some message was written during the run.
		if(PApplication.itsMessageDoc.getLength()!=0)
			PApplication.itsViewLog.showLog(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#getMaximumJobInstance()
	 */
	public int getMaximumJobInstance() {
		return MAX_THREADS_ALLOWED;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#hasNextJob()
	 */
	public boolean hasNextJob() {

		return itsHasNextJob;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#isToContinueScheduling()
	 */
	public boolean isToContinueScheduling() {

		return isToContinueScheduling;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#saveJobResult(com.braderen.common.general.control.IJob)
	 */
	public synchronized void saveJobResult(IJob job) {
		// Only ProjectBlast jobs are queued, so this cast holds for every job produced by
		// nextJob().
		ProjectBlast blobj = (ProjectBlast) job;
		
		blobj.saveResult();
		// The count is raised inside the synchronized method so that jobs finishing at the same
		// time are each counted once; when it reaches the number of queries, the handler stops.
		itsComplete++;
		if (itsComplete == getQuerySize())
			stopJobHandler();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#stopJobHandler()
	 */
	public void stopJobHandler() {
		// Scheduling is stopped only while some job is still running; if none is running, neither
		// the flag nor the scheduler is touched.
		if (itsJobScheduler.isAnyJobRunning()) {
			isToContinueScheduling = false;
			itsJobScheduler.stopScheduler();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#getQuerySize()
	 */
	public int getQuerySize() {

		return itsSelSeqList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#getLoadedCount()
	 */
	public int getLoadedCount() {

		return itsComplete;
	}

	/**
	 * @return PDefaultTableModel
	 */
	public PDefaultTableModel getSeqTableModel() {
		return itsSeqTblModel;
	}

	/**
	 * This method creates a HashMap containing the TableIndex using the seqno
	 * as key.
	 * 
	 * @param list -
	 *            the list containing the relevant sequences
	 */
	private void generateSeqTableIndexMap(List list) {

		itsTblIndexMap = new HashMap();

		SelectedSeqInfo seqinfo;

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			seqinfo = (SelectedSeqInfo) iterator.next();

			// Sequence numbers are the keys here; if a sequence number appears twice, the later
			// table index replaces the earlier one.
			itsTblIndexMap.put(seqinfo.getSeqNoObj(), new Integer(seqinfo
					.getTableIndex()));
		}
	}

	/**
	 * It fetches the associated TableIndex of that particular seqno.
	 * 
	 * @param seqno
	 * @return int
	 */
	public int getSeqTableIndex(int seqno) {

		// An unknown sequence number gives null here, so intValue() throws a NullPointerException.
		return ((Integer) itsTblIndexMap.get(new Integer(seqno))).intValue();

	}

	/**
	 * @param b whether the scheduler should keep scheduling jobs
	 */
	public void setIsToContinueScheduling(boolean b) {
		isToContinueScheduling = b;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.common.general.control.IMultipleJobHandler#nextJob()
	 */
	public IJob nextJob() {
		// Jobs are handed out in FIFO order; once the list is empty, hasNextJob() turns false and
		// the method returns null.
		if (itsBlastJobList.size() > 0)
			return (IJob) itsBlastJobList.removeFirst();

		itsHasNextJob = false;
		return null;
	}

}
