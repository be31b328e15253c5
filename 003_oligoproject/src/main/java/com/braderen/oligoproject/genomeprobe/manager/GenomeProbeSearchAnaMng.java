/*
 * Manages a genome probe search, either on one selected sequence or as a redo over the selected
 * list. For a new analysis (type 0), the constructor loads the sequence without bases and a
 * fragmenter. execute then may format a BLAST database from the sequence's proxy file, marks the
 * sequence as fragmented, saves each fragment as its own sequence record and hands it to a
 * GenomeThreadCreator. A redo (type 1) starts one thread per selected sequence and then refreshes
 * the table's status columns. Both loops throttle by waiting on the GenomeThreadCreator monitor
 * and then wait for active threads to reach zero before marking the progress model done.
 * isBlastFailed is set only by createBlastDatabase and ends both loops with a failure message.
 */
package com.braderen.oligoproject.genomeprobe.manager;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.UserMachBlastParameter;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.general.utility.GenomeThreadCreator;
import com.braderen.oligoproject.genomeseq.utility.SeqFragmenterFactory;
import com.braderen.oligoproject.genomeseq.utility.SequenceFragmenter;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * This class handles Genome PROBE Search analysis for selected files. <br>
 * The sequence is split into fragments which are analyzed in
 * separate threads.
 */
public class GenomeProbeSearchAnaMng extends OligoAnalysisManager
{
	/**
	 * A new thread is started only while the active count is at most this value. Otherwise the
	 * loop waits.
	 */
	final int MIN_THREAD = 5;
	private int itsSelSearchOption;
	private int itsMaxBasesFromEnd;
	private int itsMinProbeLen;
	private GenomeProbeParameters itsParameter;
	private SequenceFragmenter itsSeqFragmenter;
	private NSequence itsSelNSequence;
	private BlastParameter itsBlastParameter;
	private GenomeThreadCreator itsGenomeThreadCreator;

	/**
	 * One percent of the progress maximum, added to it when BLAST is on. createBlastDatabase
	 * advances the bar by a third of it twice: a task length of 1000 gives a factor of 10, a
	 * maximum of 1010 and two steps of 3.
	 */
	private int itsUpdaterFactor=0;
	private int itsAnalysisType; //0 - New analysis, 1-Redo analysis.
	private boolean  isBlastFailed=false;

	public GenomeProbeSearchAnaMng(List theSelSeqInfos,
								SearchProgressModel theSearchPrgModel,
								ReactionConditions theRConds,
								TableModel theTableModel,
								GenomeProbeParameters theParameter,
								int theAnglysisType)
									throws LocalizedException
	{
		super(theSelSeqInfos, theSearchPrgModel,
							theRConds, theTableModel);
		itsParameter=theParameter;
		itsAnalysisType=theAnglysisType;
		itsSelSearchOption =itsParameter.getExpProbeSearchLocation();
		itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();

		int aProgBarMax=0;
		if(itsAnalysisType==0)
		{
			// itsSelSeqInfo comes from the superclass. A new analysis uses its SeqNo, while a redo
			// uses its MSeqNo and keeps the existing progress maximum.
			itsSelNSequence = getNSeqFromDB(itsSelSeqInfo.getSeqNo());
			itsSeqFragmenter=SeqFragmenterFactory
						.getGenomeSeqFragmenter(itsSelNSequence,
												itsParameter);
			aProgBarMax=itsSeqFragmenter.getTaskLength();
		}
		else // redo analysis keeps the current progress bar maximum
		{
			itsSelNSequence = getNSeqFromDB(itsSelSeqInfo.getMSeqNo());
			aProgBarMax=itsSearchPrgModel.getMaxValue();
		}

		if( itsParameter.isPerformBlast() ){
			itsUpdaterFactor=aProgBarMax/100;
			aProgBarMax+=itsUpdaterFactor;
		}
		itsSearchPrgModel.setMaxValue(aProgBarMax);
	}

	private void init(){
		try{
			if( itsParameter.isPerformBlast() ){
				createBlastDatabase();
			}
			Thread.sleep(500);
			if (!isBlastFailed)
			{
				if (itsSearchPrgModel.getContinueSearch()){
					itsGenomeThreadCreator =
							new GenomeThreadCreator(itsSearchPrgModel,
									itsRConds,
									itsTableModel,
									itsParameter,
									itsBlastParameter);

					// A GN status of 1 is what updateSeqGNStatus writes, so fragments from an
					// earlier run are deleted before new ones are saved.
					if(itsSelNSequence.getGNSearchStatus()==1){
						deleteFragements(itsSelNSequence.getSeqNo());
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public void execute(){
		switch(itsAnalysisType)
		{
			case 0: probeSearch();
					break;
			case 1: redoAnalysis();
					break;
		}
	}

	public void probeSearch(){
		try{
			int aFragmentNo=1;
			// init must run first: it creates itsGenomeThreadCreator, which stays null when BLAST
			// fails or the search is already stopped.
			init();
			// The sequence is marked as fragmented only if at least one fragment will actually be
			// processed.
			if(itsSeqFragmenter.hasMoreFragments() &&
				itsSearchPrgModel.getContinueSearch() && !isBlastFailed){
				updateSeqGNStatus(itsSelNSequence.getSeqNo());
			}
			while(itsSeqFragmenter.hasMoreFragments() &&
						  itsSearchPrgModel.getContinueSearch())
			{
				try{
				if(!isBlastFailed)
				{

					synchronized (itsGenomeThreadCreator)
					{
						if (itsGenomeThreadCreator.getActiveThreadCount() <= MIN_THREAD)
						{
							NSequence aFragement=itsSeqFragmenter.getNextFragement();
							// The fragment is renamed and stored before its thread starts, so the
							// thread sees the fragment's own accession number.
							saveSeqFragement(aFragement, aFragmentNo);
							itsGenomeThreadCreator.createThread(aFragement);
							aFragmentNo++;
						}
						else
						{
							// wait releases the monitor until a notify arrives. The loop then
							// rechecks the active count without consuming a fragment.
							itsGenomeThreadCreator.wait();
						}
					} // synchronized ends
				}
				else{
				 	break;
				}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			itsSeqFragmenter.close();
			if(!isBlastFailed)
			{
				waitForAllActiveThread();
			}
			if(isBlastFailed )
			{
				itsSearchPrgModel.setShowEndMsg(false);
				itsSearchPrgModel.setDone();
				MessageDialog.updateMessage(
					MSGBundle.getValue("SEARCH_FAILED"));
			}else
			{
				itsSearchPrgModel.setDone();
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public void redoAnalysis(){

		try
		{
			Iterator aSelSeqInfo = getSelSeqInfoList().iterator();
			itsParameter.setAlternateOligoCount(0);
			if (itsParameter.isPerformBlast())
			{
				createBlastDatabase();
			}
			if(!isBlastFailed)
			{
				Thread.sleep(500);
				itsGenomeThreadCreator =
							new GenomeThreadCreator(itsSearchPrgModel,
							itsRConds,
							itsTableModel,
							itsParameter,
							itsBlastParameter);

				while (aSelSeqInfo.hasNext() &&
								itsSearchPrgModel.getContinueSearch())
				{
					try
					{
					if(!isBlastFailed)
					{
						synchronized (itsGenomeThreadCreator)
						{
							if (itsGenomeThreadCreator.getActiveThreadCount() <= MIN_THREAD)
							{
								NSequence aNSequence = getNSequenceObject(
									(SelectedSeqInfo) aSelSeqInfo.next());
								itsGenomeThreadCreator.createThread(aNSequence);
							}
							else
							{
								itsGenomeThreadCreator.wait();
							}
						} // synchronized ends
					}
					else
					{
						break;
					}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			if(!isBlastFailed)
			{
				waitForAllActiveThread();
			}
			// Runs even when BLAST failed, so the table always reflects what is stored in the
			// database.
			updateTableStatus();
			if(isBlastFailed )
			{
				itsSearchPrgModel.setShowEndMsg(false);
				itsSearchPrgModel.setDone();
				MessageDialog.updateMessage(
					MSGBundle.getValue
					("SEARCH_FAILED"));
			}else
			{
				itsSearchPrgModel.setDone();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * For each selected row, copies the probe and BLAST statuses from the database into the table
	 * and resets the combined probe-BLAST column to SEARCH_STATUS[0].
	 */
	public void updateTableStatus()
	{
		Iterator aSelSeqInfo = getSelSeqInfoList().iterator();
		String anOligoStatus = "";
		while (aSelSeqInfo.hasNext())
		{
			SelectedSeqInfo aSelSeqInfoObj = (SelectedSeqInfo) aSelSeqInfo.next();
			anOligoStatus = PApplication.itsSeqModule.
				getSearchStatus(aSelSeqInfoObj.getSeqNo(),
							   "GENOMEPROBESEARCHSTATUS");
			itsTableModel.setValueAt(anOligoStatus,
									aSelSeqInfoObj.getTableIndex(),
									GUIConstants.PROBE_COLUMN_INDEX);

			anOligoStatus = PApplication.itsSeqModule.
						getSearchStatus(aSelSeqInfoObj.getSeqNo(),
										"GENOMEBLASTSEARCHSTATUS");
			itsTableModel.setValueAt(anOligoStatus,
									aSelSeqInfoObj.getTableIndex(),
									GUIConstants.BLAST_COLUMN_INDEX);

			itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[0],
									aSelSeqInfoObj.getTableIndex(),
									GUIConstants.PROBEBLAST_COLUMN_INDEX);
		}
	}


	/**
	 * The timed wait rechecks at least once a second, so a stop request or a missed notify cannot
	 * block here indefinitely.
	 */
	public void waitForAllActiveThread(){
		if(itsGenomeThreadCreator!=null){
			while (itsGenomeThreadCreator.getActiveThreadCount() != 0 &&
					itsSearchPrgModel.getContinueSearch()){
				try{
					synchronized (itsGenomeThreadCreator){
						itsGenomeThreadCreator.wait(1000);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	protected int saveSeqFragement(NSequence theSequence, int theFragementNo){
		// Example: accession AB12 as fragment 3 becomes *AB12-PR3. Type 2 matches the type that
		// deleteFragements removes.
		theSequence.setAccNo("*"+theSequence.getAccNo()+"-PR"+theFragementNo);
		theSequence.setSeqType(2);
		return(PApplication.itsSeqModule.addFragemnetSeq(theSequence));
	}

	public void createBlastDatabase(){
		try{
			itsSearchPrgModel.updateCurrentValue(itsUpdaterFactor/3);
			// The '*' marks are turned into spaces and trimmed, so a fragment accession like *AB12
			// gives the database name AB12DB.
			String aDBName=itsSelNSequence.getAccNo()+"DB";
			if(aDBName.indexOf('*')!=-1){
				aDBName=aDBName.replace('*',' ').trim();
			}

                        String aProjectIdentifier = System.getProperty("project.identifier");
			// Builds the path from the proxy files folder, the project.identifier system property
			// and the sequence's proxy file location.
			BlastUtils.runFormatDb(FileBundle.getValue("PROXY_FILES_FOLDER") +
                                                System.getProperty("file.separator") +
                                                aProjectIdentifier +
                                                System.getProperty("file.separator") +
                                                itsSelNSequence.getProxyFileLocation(), aDBName);
			itsBlastParameter = new UserMachBlastParameter();
			itsBlastParameter.setDataBase(aDBName);
			itsSearchPrgModel.updateCurrentValue(itsUpdaterFactor/3);
		}catch(Exception e){
			System.out.println("EXCEPTION OCURRED IN FORMAT DB");
			// This is the only place the failure flag is set. Both execute paths check it to stop
			// dispatching threads.
			isBlastFailed = true;
		}
	}

	public NSequence getNSeqFromDB(int theSeqNo){
		NSequence aSelNSequence = null;
		try
		{
			// Returns null when the lookup throws, since the exception is only printed.
			aSelNSequence = PApplication.itsSeqModule.getNSeqObjWithoutBases(theSeqNo);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aSelNSequence;
	}

	private NSequence getNSequenceObject( SelectedSeqInfo theSelSeqInfoObj )
	{
		return PApplication.itsSeqModule.
			getNSequenceObj(theSelSeqInfoObj.getSeqNo());
	}


	public void updateSeqGNStatus(int theSeqNo){
		try{
		PApplication.itsSeqModule.updateSeqGNStatus(theSeqNo ,
													"GNSEARCHSTATUS" , 1);
		// Shows the fragmented state (1) in table column 15 of the selected row.
		itsTableModel.setValueAt(new Integer(1),
								 itsSelSeqInfo.getTableIndex(),
								 15);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void deleteFragements(int theSeqNo){
		try{
			PApplication.itsSeqModule.deleteAllSeqFragements(theSeqNo, 2);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
