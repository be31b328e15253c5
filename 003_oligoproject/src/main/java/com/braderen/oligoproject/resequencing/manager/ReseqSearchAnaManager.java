/*
 * Runs a resequencing probe search over the first selected sequence by cutting it into fragments
 * and analysing each fragment as a separate scheduled job. init loads the bases, homology list and
 * repeat regions, then builds the fragmenter and a job scheduler that gets this object as its
 * handler. execute clears results left by an earlier search, starts the scheduler and polls until
 * no job is running. Through nextJob each fragment is wrapped in a ResequencingAnalysis, and
 * saveJobResult stores each finished fragment with its probes. The progress model's continue flag
 * is the shared cancel switch that every stage reads.
 */
package com.braderen.oligoproject.resequencing.manager;

import com.braderen.ad.database.ADSequenceModule;
import com.braderen.common.general.control.IJob;
import com.braderen.common.general.control.IMultipleJobHandler;
import com.braderen.common.general.control.MultipleJobScheduler;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.resequencing.data.ResequencedSequence;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.resequencing.ResequencingBundle;
import com.braderen.oligoproject.resequencing.analysis.ResequencingAnalysis;
import com.braderen.oligoproject.resequencing.control.ResequenceFragmenter;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Acts as the scheduler's job source and result sink, allowing at most MAX_ALLOWED_JOB_INSTANCE
 * jobs at once.
 */
public class ReseqSearchAnaManager extends OligoAnalysisManager 
implements IMultipleJobHandler {

	private ReseqProbeParameters itsReseqParameter;
	private NSequence itsBaseSequence;
	private ResequenceFragmenter itsSeqFragmenter;
	private TopFrame itsTopFrame;
	/**
	 * Running total of probes saved across all fragments; saveJobResult adds to it.
	 */
	private long itsTotalProbes = 0;
	private int itsProbeType = 0;

	/**
	 * Cap on simultaneous jobs; it is passed to the scheduler and also returned by
	 * getMaximumJobInstance.
	 */
	private final int MAX_ALLOWED_JOB_INSTANCE = 15;

	private int itsMaxJobAllowed =  MAX_ALLOWED_JOB_INSTANCE;


	private MultipleJobScheduler itsMultipleJobScheduler;
	/**
	 * Both flags are set just before the scheduler starts; nextJob clears them when fragments run
	 * out or the search is cancelled.
	 */
	private boolean itsHasNextJob = false;
	private boolean itsToContinueScheduling = false;

	/**
	 * init runs last because it reads the parameters and frame assigned just before it.
	 */
	public ReseqSearchAnaManager(TopFrame topFrame, List selSeqInfoList, 
			SearchProgressModel searchPrgModel, ReactionConditions rConds,
			TableModel probeTableModel, int probeTableIndex,ReseqProbeParameters 
			reseqParam) 
	{
		super(selSeqInfoList, searchPrgModel, rConds, probeTableModel, 
				probeTableIndex);
		itsReseqParameter = reseqParam;
		itsTopFrame = topFrame;

		init();
	}



	/**
	 * Only the first entry of the selected-sequence list is used.
	 */
	private void init()	{

		//sets selected sequence information
		setSelectedSeqInfo((SelectedSeqInfo)getSelSeqInfoList().get(0));

		itsBaseSequence = new NSequence();
		// The bases are read from the database by sequence number, and the fragmenter cuts this
		// copy.
		itsBaseSequence.setBases(new BigString(getSeqFromDB(itsSelSeqInfo.getSeqNo())));
		itsBaseSequence.setAccNo(itsSelSeqInfo.getAccNo());
		itsBaseSequence.setLength(itsSelSeqInfo.getSeqLength());
		itsBaseSequence.setSeqNo(itsSelSeqInfo.getSeqNo());
		itsBaseSequence.setPrimerStatus(itsSelSeqInfo.getPrimerStatus());
		itsBaseSequence.setProbeStatus(itsSelSeqInfo.getProbeStatus());

		List itsChSeqList = new ArrayList();

		// If the homology lookup fails, the trace is printed and the empty list is kept, so the
		// fragmenter still gets a list.
		try
		{
			itsChSeqList = 
				DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo(), 1);
		} 
		catch(Exception exception) 
		{
			exception.printStackTrace();        
		}

		List itsRepeatList =  PApplication.itsSeqModule.getRepeatRegions(itsBaseSequence.getSeqNo());


		// One is subtracted from both range ends, so a range of 1 to 100 reaches the fragmenter as
		// 0 to 99.
		itsSeqFragmenter = 
			new ResequenceFragmenter(itsBaseSequence, 
					itsReseqParameter.getReseqLowerRange()-1,
					itsReseqParameter.getReseqUpperRange()-1, 					
					itsReseqParameter.getProbeLength(),
					itsReseqParameter, itsChSeqList,itsRepeatList);

		itsMultipleJobScheduler = 
			new MultipleJobScheduler(this, itsMaxJobAllowed);            

	}//end of init method.

	/**
	 * Runs the whole search on the caller's thread and returns only after the jobs have finished.
	 */
	public void execute() {

		resequencing();

	}

	/**
	 * Searches probe 
	 */
	private void resequencing() {

		Cursor wc = new Cursor(Cursor.WAIT_CURSOR);
		Cursor dc = new Cursor(Cursor.DEFAULT_CURSOR);
		try	{
			Thread.sleep(200);


		} catch(InterruptedException ex) {

			ex.printStackTrace();
		}

		// A search cancelled during the short pause returns before the dialog is shown or anything
		// is deleted.
		if(!itsSearchPrgModel.getContinueSearch()) {
			return;
		}

		//set the maximum size of tracker label
		itsSearchPrgModel.setMaxValue(itsSeqFragmenter.getTaskLength());
		//selected sequence's information
		SelectedSeqInfo aSelSeqInfo = 
			(SelectedSeqInfo)this.getSelSeqInfoList().get(0);
		itsReseqParameter.setExpProbeSearchLocation(2);

		//the progress dialog is shown on its own thread
		SearchProgressDialog aSearchPrgDlg = 
			new SearchProgressDialog(itsTopFrame, itsSearchPrgModel, 3, true);
		// The dialog is shown from another thread so that this method can go on with the search
		// while it is displayed.
		Runnable showDialog = new Runnable() {
			public void run() {
				aSearchPrgDlg.showDlg();
			}
		};
		new Thread(showDialog).start();

		//results of an earlier search are deleted before searching again
		if(itsBaseSequence.getProbeStatus().equals("Found")) {

			itsTopFrame.setCursor(wc);
			itsTopFrame.getStatusBar().
				setStatusBarLbl(MenuBundle.getValue("DEL_SEQ_TITLE"));

			int addUpValue = 0;
			boolean deleted = false;

			List seqNoList = PApplication.itsSeqModule.
			getFragementSeqNoList(itsSelSeqInfo.getSeqNo());


			//fragments are deleted in chunks of at most 500
			while(itsSearchPrgModel.getContinueSearch() && !deleted) {

				// Each pass takes up to 500 numbers. With 1200 fragments the passes cover 0-500,
				// 500-1000 and 1000-1200, and then addUpValue reaches 1200. An empty list gives
				// one pass over an empty sublist before the loop ends. Cancelling stops the loop
				// and leaves the remaining chunks in place.
				int toIndex = 0;

				if(seqNoList.size()-addUpValue >= 500)
					toIndex = 500;
				else
					toIndex = seqNoList.size()-addUpValue;


				List subSeqList = seqNoList.subList(addUpValue, addUpValue + toIndex);

				// The same chunk is removed from each related module so that no rows for old
				// fragments remain in any of them.
				DBModuleFactory.getBlastModuleInstance().delete(subSeqList);
				DBModuleFactory.getBlastParameterModule().delete(subSeqList);
				((ADSequenceModule) PApplication.itsSeqModule).deleteSeqFrmNSequence(subSeqList);
				DBModuleFactory.getSearchParamsModule().delete(subSeqList);
				DBModuleFactory.getRCondModuleInstance().delete(subSeqList);
				DBModuleFactory.getExpProbeModuleInstance().delete(subSeqList);

				addUpValue += toIndex;
				if(addUpValue >= seqNoList.size()) {
					deleted = true;
				}
			}
			itsTopFrame.setCursor(dc);
		}


		itsSearchPrgModel.setMaxValue(itsSeqFragmenter.getTaskLength());

		// With no fragment work there is nothing to schedule, so the search ends at once.
		if (itsSearchPrgModel.getMaxValue()== 0)  {

			itsSearchPrgModel.setDone();
			itsTopFrame.setCursor(dc);
			return;
		}

		// Also ends the search if the user cancelled during deletion.
		if (!itsSearchPrgModel.getContinueSearch())   {

			itsSearchPrgModel.setDone();
			itsTopFrame.setCursor(dc);
			return;
		}

		itsTopFrame.getStatusBar().
			setStatusBarLbl(ResequencingBundle.getValue("STATUSBAR_PROBE_SEARCH"));

		ReactionConditions aRCond = itsRConds;

		DBModuleFactory.getRCondModuleInstance().add(itsSelSeqInfo.getSeqNo(), 0,
				aRCond);

		// The flags must be set before startScheduler, because the scheduling callbacks read this
		// state.
		itsToContinueScheduling = true;
		itsHasNextJob = true;

		itsMultipleJobScheduler.startScheduler();
		//multiple jobs are scheduled here   
		do	{

			try {

				// Polls every 1125 ms until the scheduler reports no running job.
				Thread.currentThread().sleep(1125);

			} catch (InterruptedException iex)	{

				iex.printStackTrace(System.err);			
			}
		}
		while(itsMultipleJobScheduler.isAnyJobRunning());

		//end loop
		//so tracker label has been smoothly completed
		itsSearchPrgModel.setCurrentValue((itsSearchPrgModel.getCurrentValue() - 
				(2 * (itsSearchPrgModel.getMaxValue()  / 100)))); 


		// After a cancel, the method waits until the running-job count reaches zero before it
		// marks the sequence.
		if (!itsSearchPrgModel.getContinueSearch()) {
			do	{
				try {

					Thread.currentThread().sleep(1000);

				} catch (InterruptedException iex)	{

					iex.printStackTrace(System.err);			
				}
			}
			while(itsMultipleJobScheduler.getRunningJobCount()!=0);
		}

		// This point is reached whether the search finished or was cancelled, so the base sequence
		// is marked Found in either case.
		PApplication.itsSeqModule.
		updateSearchStatus(itsSelSeqInfo.getSeqNo(), 
				"RESEQUENCINGPROBESEARCHSTATUS",			
				"Found");


		// The Found status is also written to this sequence's row in the status table on screen.
		itsTopFrame.getSearchStatusTable().getModel().
		setValueAt("Found",
				getSelectedSeqInfo().getTableIndex(),GUIConstants.PROBE_COLUMN_INDEX);	

		// The scheduler is stopped only after the polling above shows that no job is running.
		itsMultipleJobScheduler.stopScheduler();

		itsSearchPrgModel.setDone();

		itsSearchPrgModel.setIntrupted();
		
		itsTopFrame.setSelectedSeqTab(GUIConstants.RESEQUENCING_RESULTS_TAB);
		itsTopFrame.setCursor(dc);
	}


	public int getMaximumJobInstance() {

		return MAX_ALLOWED_JOB_INSTANCE;
	}

	/**
	 * Reports true while the fragmenter still has fragments left.
	 */
	public boolean hasNextJob() {

		return itsSeqFragmenter.hasNextFragment();
	}

	/**
	 * Continuation follows the progress model's cancel flag, not itsToContinueScheduling.
	 */
	public boolean isToContinueScheduling() {

		return itsSearchPrgModel.getContinueSearch(); 
	}

	/**
	 * Synchronized so that results from jobs finishing at the same time are stored one at a time
	 * on this manager.
	 */
	public synchronized void saveJobResult(IJob job) {

		ExpProbeModule expProbeModule = 
			DBModuleFactory.getExpProbeModuleInstance();

		NSequence aSequence = 
			((ResequencingAnalysis)job).getNSequence();

		// Each fragment is stored as a new sequence, and the number returned here is given to
		// every probe it yielded.
		int aFragSeqNo = 
			PApplication.itsSeqModule.addFragemnetSeq(aSequence);

		List aProbeList = (List)job.getJobResult();

		// A fragment with no probes is recorded with a failure status and counted as an error
		// message in the progress model.
		if(aProbeList.size()>0)
		{
			for(int i=0; i<aProbeList.size(); i++)	{
				Probe aProbe = (Probe)aProbeList.get(i);
				aProbe.setSeqNo(aFragSeqNo);
			}

			itsTotalProbes+=aProbeList.size();
			expProbeModule.add(aProbeList, aSequence.getSeqNo());
			PApplication.itsSeqModule.
			updateSearchStatus(aSequence.getSeqNo(), 
					"RESEQUENCINGPROBESEARCHSTATUS",
					"Found");
		}
		else	{
			PApplication.itsSeqModule.
			updateSearchStatus(aSequence.getSeqNo(), 
					"RESEQUENCINGPROBESEARCHSTATUS",
					IAppParameters.SEARCH_STATUS[3]);
			itsSearchPrgModel.incrementNumErrorMsgs(1);
		}

		// An analysis with zero errors records the search type, one error records its formatted
		// message, and a higher count stores nothing.
		switch(((ResequencingAnalysis)job).getNumErrorMsg())	{
		case 0:	expProbeModule.addProbeSearchType(aSequence.getSeqNo(), itsSearchPrgModel.getSearchType(),
				ResequencingAnalysis.getProbeType());
		break;
		case 1:	expProbeModule.addSearchError(aSequence.getSeqNo(), 
				((ResequencingAnalysis)job).formaSearchErrMsg(""));
		break;
		default:
			break;

		}//endswitch

		//increment the position of tracker label of the progress bar
		itsSearchPrgModel.updateCurrentValue(1);

		//increment the total number of sequences that have been processed
		//(number of sequences on which a search has conducted)
		itsSearchPrgModel.incrementNumSeqsProcessed(1);
	}

	/**
	 * Returns null when no fragments are left and clears itsHasNextJob.
	 */
	public IJob nextJob() 
	{
		if(itsSeqFragmenter.hasNextFragment()) 
		{
			// A cancel only clears the scheduling flag here; a job is still built for the fragment
			// already taken.
			if (!itsSearchPrgModel.getContinueSearch())        itsToContinueScheduling = false; 

			NSequence aSeq = itsSeqFragmenter.getNextFragment();
			SelectedSeqInfo aSequenceInfo = 
				(SelectedSeqInfo)this.getSelSeqInfoList().get(0);

			Snp itsSNP = null;

			// Each job gets its own new Snp and HomologyAvoidRegions instead of sharing them with
			// other jobs.
			itsSNP = new Snp();

			HomologyAvoidRegions oligoControl = new HomologyAvoidRegions();

			// The cast requires the fragmenter to return ResequencedSequence instances.
			return new ResequencingAnalysis((ResequencedSequence) aSeq, itsSNP, 
					itsSearchPrgModel, itsReseqParameter, itsRConds,
					aSequenceInfo, oligoControl);

		}

		itsHasNextJob = false;
		return null;
	}


}//end of class
