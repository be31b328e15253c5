/*
 * Processes one genome fragment. analyzeFragment builds a SelectedSeqInfo from the fragment, may
 * run a BLAST query and save its output, then runs a probe region search. It writes the probes,
 * reaction conditions and status values through DBModuleFactory and PApplication.itsSeqModule.
 * Each step checks the shared SearchProgressModel's continue flag, so a stop request skips the
 * remaining work. itsSelectedSeqInfo is set in analyzeFragment and read by probeSearch,
 * saveResults and releaseUsedResources, so analyzeFragment has to run first. Afterwards the search
 * files for the fragment's sequence number are deleted and all threads waiting on the
 * GenomeThreadCreator monitor are woken.
 */
package com.braderen.oligoproject.genomeprobe.manager;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.analysis.ProbeRegionSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.control.BlastQuery;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.utility.GenomeThreadCreator;
import com.braderen.oligoproject.probe.database.ExpProbeModule;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Runs the blast and the probe search on a single genome fragment and
 * saves the results.
 *
 * @see com.braderen.oligoproject.genomeprobe.manager.GenomeProbeSearchAnaMng
 */

public class GenomeAnalysis
{
	BlastParameter itsBlastParameter;
	SearchProgressModel itsSearchPrgModel;
	ReactionConditions itsRConds;
	TableModel itsTableModel;
	GenomeProbeParameters itsParameter;
	SelectedSeqInfo itsSelectedSeqInfo;
	/**
	 * Location and max-bases-from-end as first read from the parameters. setSearchOption writes
	 * these back into itsParameter before each search because it overwrites the values held there.
	 */
	private int itsSelSearchOption;
	private int itsMaxBasesFromEnd;
	private int itsMinProbeLen;
	private GenomeThreadCreator itsGenomeThreadCreator;

	public GenomeAnalysis(SearchProgressModel theSearchPrgModel,
						ReactionConditions theRConds,
						TableModel theTableModel,
						GenomeProbeParameters theParameter,
						BlastParameter theBlastParameter,
						GenomeThreadCreator theObj)
	{
		itsSearchPrgModel=theSearchPrgModel;
		itsRConds=theRConds;
		itsTableModel=theTableModel;
		itsParameter=theParameter;
		itsBlastParameter=theBlastParameter;

		itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
		itsSelSearchOption = itsParameter.getExpProbeSearchLocation();

		// The smaller of the two limits, so this stays the shortest allowed probe length even when
		// the minimum exceeds the maximum.
		itsMinProbeLen = Math.min(itsParameter.getMinLength(), itsParameter.getMaxLength());
		itsGenomeThreadCreator=theObj;
	}

	public void analyzeFragment(NSequence theFragment)
	{
		// Captures the fragment's number, accession, source and base count for the search and save
		// steps. It replaces the info kept from any fragment analyzed earlier by this object.
		itsSelectedSeqInfo =  new SelectedSeqInfo(new Integer(theFragment.getSeqNo()),
										theFragment.getAccNo(),
										theFragment.getSource(),
										theFragment.getBases().length(),
										0,
										theFragment.getSnpStatus(),
										theFragment.getCDSInfo());
		itsSelectedSeqInfo.setStartFrom(theFragment.getStartFrom());
		itsSelectedSeqInfo.setMSeqNo(theFragment.getSeqNo());

		if(itsParameter.isPerformBlast()){
			performBlastOnFragment(theFragment);
		}
		// Skipped once the search has been stopped, so a stop during BLAST also prevents the probe
		// search.
		if(itsSearchPrgModel.getContinueSearch()){
			probeSearch(theFragment);
		}
		// Runs whether or not the BLAST and probe steps ran, so the search files for this sequence
		// number are always removed.
		releaseUsedResources();

		// Wakes every thread waiting on this monitor. In GenomeProbeSearchAnaMng the manager waits
		// on its GenomeThreadCreator when too many threads are active, and a wake-up lets it
		// recheck the count.
		synchronized (itsGenomeThreadCreator)
		{
			itsGenomeThreadCreator.notifyAll();
		}
	}

	public void probeSearch(NSequence theFragment)
	{
		try
		{
			// Cleared before each search because the count is held on itsParameter, which outlives
			// a single fragment.
			itsParameter.setAlternateOligoCount(0);

			Snp aSNP = new Snp();
			int aStartingPos = 0;

			// Stays empty when homology avoidance is off, so no regions are added to the avoided
			// set below.
			List aRegionsList = new ArrayList();
			if (itsParameter.isAvoidCHomology())
			{
				aRegionsList = DBModuleFactory.getBlastModuleInstance().
						getCHomologySeqList(itsSelectedSeqInfo.getSeqNo(), 0);
			}

			AvoidRegions anAvoidedRegion = new HomologyAvoidRegions();
			anAvoidedRegion.addAvoidedRegions(0, aRegionsList);

			// Must run before ProbeRegionSearch is built, since it sets the location and
			// max-bases-from-end that the search reads from itsParameter.
			setSearchOption(aSNP, itsSelectedSeqInfo.getSeqLength());

			ProbeRegionSearch theProbeAnaObj = new
						ProbeRegionSearch(theFragment.getBases().toString(),
							 aSNP,
							 itsSearchPrgModel,
							 itsParameter,
							 itsRConds,
							 itsSelectedSeqInfo,
							 anAvoidedRegion,
							 itsSelectedSeqInfo.getStartFrom(),
							 aStartingPos);

			theProbeAnaObj.search();

			// A search stopped while running returns here without saving anything.
			if(!itsSearchPrgModel.getContinueSearch())
				return;
			saveResults(theProbeAnaObj);
		}
		catch (Exception e)
		{
			// Errors are printed and swallowed, so analyzeFragment still cleans up and notifies
			// waiting threads.
			e.printStackTrace();
		}
	}

	private void releaseUsedResources()
	{
		BlastUtils.deleteSearchFiles(itsSelectedSeqInfo.getSeqNo());
	}

	public void performBlastOnFragment(NSequence theFragment)
	{
		try
		{
			BlastSearchInfo aBlastSearchInfo = new BlastSearchInfo(
												2,
												5,
												theFragment.getLength(),
												100,
												-1,
												7);

			BlastQuery aBlastQuery = new BlastQuery(theFragment.getBases(),
										2,
										theFragment.getSeqNo(),
										itsBlastParameter,
										theFragment.getAccNo(),
										aBlastSearchInfo);
			BufferedReader anInputStream=null;
			// load and save run only while the search continues, and results are saved only when
			// BLAST reports no failure.
			if(itsSearchPrgModel.getContinueSearch())
			{
				aBlastQuery.load(anInputStream);
			}
			if (itsSearchPrgModel.getContinueSearch() &&
												!aBlastQuery.isBlastFailed())
			{
				aBlastQuery.save();
			}
			// Checking and updating under the progress model's lock keeps concurrent fragment
			// threads from interleaving their failure updates.
			synchronized (itsSearchPrgModel)
			{
				if(aBlastQuery.isBlastFailed()&&itsSearchPrgModel.getContinueSearch())
				{
					itsSearchPrgModel.setIntrupted();
					itsSearchPrgModel.setShowEndMsg(false);
					itsSearchPrgModel.setDone();
					MessageDialog.updateMessage(MSGBundle.getValue("SEARCH_FAILED"));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Get the search option selected by user and save the same in parameter
	 * in itsParameter
	 *
	 * @see #probeSearch
	 */
	private void setSearchOption(Snp theSNP, int theSeqLength)
	{
		boolean aContainSNP = false;
		itsParameter.setMaxBasesFromEnd(itsMaxBasesFromEnd);
		itsParameter.setExpProbeSearchLocation(itsSelSearchOption);

		// Location is checked against 1..theSeqLength. A SNP inside the sequence forces location
		// 2. Any other value, including the fresh Snp's, takes the no-SNP branch.
		int aSNPStart = theSNP.getSNPLocation();
		if (aSNPStart <= 0 || aSNPStart > theSeqLength)
			aContainSNP = false;
		else
			aContainSNP = true;

		if (aContainSNP)
		{
			itsParameter.setExpProbeSearchLocation(2);
		}
		else
		{
			// Last start that still fits a shortest probe. For example, length 500 and min length
			// 20 give 481, and with the check on and a limit of 100 the result is 100. Length 10
			// gives max(1, -9) = 1.
			int aMaxBasesFromEnd = Math.max(1, theSeqLength - itsMinProbeLen + 1);
			if (itsParameter.isMaxBasesFromEndCheck())
				aMaxBasesFromEnd = Math.min(itsMaxBasesFromEnd,
									aMaxBasesFromEnd);

			// Options 0 and 7 map to location 0, and 1 and 8 map to 1. Other options keep the
			// values written back at the top of the method.
			if (itsSelSearchOption == 0 ||
					itsSelSearchOption == 7)
			{
				itsParameter.setExpProbeSearchLocation(0);
				itsParameter.setMaxBasesFromEnd(aMaxBasesFromEnd);
			}
			else if (itsSelSearchOption == 1 ||
					itsSelSearchOption == 8)
			{
				itsParameter.setExpProbeSearchLocation(1);
				itsParameter.setMaxBasesFromEnd(aMaxBasesFromEnd);
			}
		}
	}

	/**
	 * Save the result (probes) in DB and update the
	 * search and blast status of the sequence
	 * @see #probeSearch
	 */
	public void saveResults(com.braderen.common.probe.analysis.ProbeAnalysis theAnalysis)
	{
		List aResultData = null;
		ExpProbeModule aExpProbeModule = DBModuleFactory.getExpProbeModuleInstance();

		// Result data is generated even when the search has been stopped, but it is only stored
		// while the search continues.
		aResultData = theAnalysis.genResultData();

		if(itsSearchPrgModel.getContinueSearch())
		{
			int aSeqNo = itsSelectedSeqInfo.getSeqNo();
			String aSearchStatus = "";
			int aMaxPos = 0;
			Probe aPProbe=null;
			// Only error counts 0 and 1 are handled. Any other count stores nothing and counts no
			// sequence as processed.
			switch(theAnalysis.getNumErrorMsg())
			{
				case 0:

					// The sequence's status comes from the rating of the first result entry.
					aSearchStatus = SequenceUtils.getSearchStatus(
							((Probe)aResultData.get(0)).getRating());

					// Only the first getResultMode() entries are locked and scanned. For type 0 the end
					// position counts, for type 1 the start. aMaxPos is computed but not stored
					// here.
					for (int i = 0; i < theAnalysis.getResultMode(); i++)
					{
						aPProbe = (Probe) aResultData.get(i);
						aPProbe.setChecked(1); // Probe Checked [Lock]
						int aMaxPosNew;

						if (aPProbe.getType() == 0) //For TqstartPos+tqlength
						{
							aMaxPosNew = aPProbe.getstartPos() + aPProbe.getLength();
							if (aMaxPos < aMaxPosNew)
								aMaxPos = aMaxPosNew;
						}
						else if (aPProbe.getType() == 1)
						{
							// For tqstartPos
							aMaxPosNew = aPProbe.getstartPos();
							if (aMaxPos < aMaxPosNew)
								aMaxPos = aMaxPosNew;
						}
					}
					/* Save results in the probe table */
					aExpProbeModule.add(aResultData, aSeqNo);
					// add probe search type of oligo
					aExpProbeModule.addProbeSearchType(aSeqNo,
												itsSearchPrgModel.getSearchType(),
												theAnalysis.getSnpFlag());
					// Reaction conditions are stored under this sequence number with 0 as the
					// second key.
					DBModuleFactory.getRCondModuleInstance().add(
									aSeqNo, 0, itsRConds);

					/***Update the search status in DB***/
					updateSearchStatus(aSeqNo, aSearchStatus);

					/***update CHomology & Blast status***/
					updateBlastStatus(aSeqNo, false);

					// The counter is shared by all fragment threads, so it is changed under the
					// model's lock.
					synchronized(itsSearchPrgModel)
					{
						itsSearchPrgModel.incrementNumSeqsProcessed(1);
					}
					break;

				case 1:/*** Update Status in Seq. Tab ***/

					// Probes saved earlier for this sequence in the current app mode are removed
					// before the error is recorded.
					aExpProbeModule.delete(
						aSeqNo, PApplication.itsSeqModule.getAppMode());

					aExpProbeModule.addSearchError(aSeqNo, theAnalysis.getErrorMsg());
					updateSearchStatus(aSeqNo, IAppParameters.SEARCH_STATUS[3]);
					updateBlastStatus(aSeqNo, true);
					synchronized(itsSearchPrgModel)
					{
						itsSearchPrgModel.incrementNumErrorMsgs(1);
						itsSearchPrgModel.incrementNumSeqsProcessed(1);
					}
					break;
			}
			aResultData = null;
		}
	}

	/**
	 * This method sets blast status
	 * And deletes the previously saved Blast results
	 */
	private void updateBlastStatus(int theSeqNo, boolean theFail)
	{
		// On failure the homology status stored under key 2 is deleted. Otherwise it is added with
		// flag 1 when homology avoidance is on and 0 when it is off.
		if(theFail)
		{
			DBModuleFactory.getBlastModuleInstance()
				.deleteCHomologyStatus(theSeqNo, 2);
		}
		else
		{
			int aBlastFlag=0;
			if(itsParameter.isAvoidCHomology()){
				aBlastFlag=1;
			}
			DBModuleFactory.getBlastModuleInstance()
				.addCHomologyStatus(theSeqNo, 2, aBlastFlag);
		}
		// Both branches then delete the stored BLAST records for the sequence and set its
		// genome-probe BLAST status to SEARCH_STATUS[0].
		DBModuleFactory.getBlastModuleInstance()
			.delete(theSeqNo, 7, 103);
		PApplication.itsSeqModule.updateSearchStatus(theSeqNo,
												"GENOMEPROBEBLASTSRCHSTATUS",
												IAppParameters.SEARCH_STATUS[0]);
	}

	public void updateSearchStatus(int theSeqNo, String theSearchStatus)
	{
		int aMode = PApplication.itsSeqModule.getAppMode();
		String aUpdateStatus = "";
		// Picks the status column by app mode: 7 uses the genome column, 9 the tiling column, and
		// 2 and every other mode use PROBESEARCHSTATUS.
		switch (aMode)
		{
			case 2: aUpdateStatus = "PROBESEARCHSTATUS";
					break;
			case 7: aUpdateStatus = "GENOMEPROBESEARCHSTATUS";
					break;
			case 9: aUpdateStatus = "TILINGPROBESEARCHSTATUS";
					break;
			default: aUpdateStatus = "PROBESEARCHSTATUS";
		}
		PApplication.itsSeqModule.updateSearchStatus(theSeqNo,
												aUpdateStatus,
												theSearchStatus);
	}
}
