/*
 * Runs a tagged in-vitro primer search over each selected sequence until the progress model says
 * to stop. For every sequence it loads the bases and the CDS region, shortens a long CDS to its
 * two ends, and hands both strings to TaggedPrimerSearch. It then records the outcome through
 * saveResults in the database, the sequence search status and the results table. The progress
 * model is marked done after the loop, including when an exception ends it early.
 */
package com.braderen.oligoproject.invitroprimer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerPairSearch;
import com.braderen.common.primer.data.GenTaggedPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.CodonInfoParameters;
import com.braderen.common.taggedprimers.analysis.TaggedPrimerSearch;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public class InvitroPrimerSearchAnaMgr extends OligoAnalysisManager
{
	protected GenTaggedPrimerParams itsParameter;
	protected List itsStopCodonList;

	public InvitroPrimerSearchAnaMgr(List selSeqInfoList,
			SearchProgressModel searchPrgModel, ReactionConditions rConds,
			TableModel tableModel, GenTaggedPrimerParams parameter, List stopCodonList)
	{
		super(selSeqInfoList, searchPrgModel, rConds, tableModel);
		itsParameter = parameter;
		itsStopCodonList = stopCodonList;
	}

	public void execute() {
		primerSearch();
	}


	public void primerSearch()
	{
		try
		{
			String seqStr;
			Thread.sleep(200);
			// The continue flag is checked before each sequence, so a stop request takes effect
			// between sequences, not during one.
			for(Iterator iter = itsSelSeqInfoList.iterator();iter.hasNext() &&
					 itsSearchPrgModel.getContinueSearch();)
			{
				SelectedSeqInfo selSeqInfo = (SelectedSeqInfo)iter.next();
				setSelectedSeqInfo(selSeqInfo);
				// Get the sequence
				seqStr = SequenceUtils.toValidSequence(getSeqFromDB(selSeqInfo.getSeqNo()));

				CDSInfo cdsInfo = PApplication.itsSeqModule.getCDSRegion(selSeqInfo.getSeqNo());

				/* for a long CDS keep only (max length + 50) bases after the CDS start
				 * and before the CDS end, dropping the middle part */
				int startendpos = itsParameter.getMaxLength()+50;
				String cdsStr = "";
				// Example with a max length of 200: startendpos is 250, and for a CDS at 1001 to
				// 3000 the kept string is the first 1250 characters plus everything from index
				// 2750. The CDS end becomes 1500, which is where original position 3000 lands in
				// the joined string. The full sequence is still passed alongside.
				if((cdsInfo.getCDSEndPos() - cdsInfo.getCDSStartPos()) > 2*startendpos)
				{
					cdsStr = seqStr.substring(0,(cdsInfo.getCDSStartPos() - 1)+startendpos);
					cdsStr = cdsStr + seqStr.substring(cdsInfo.getCDSEndPos() - startendpos);

					int cdsEndPos = cdsInfo.getCDSStartPos()-1+(2*startendpos);
					// The CDSInfo object is edited in place, so its positions match cdsStr rather
					// than seqStr.
					cdsInfo.setCDSEndPos(cdsEndPos);
				}
				else
				{
					cdsStr = seqStr;
				}

				TaggedPrimerSearch tagSearch = new TaggedPrimerSearch(itsSearchPrgModel, itsParameter,
                                       itsRConds, selSeqInfo, cdsStr, seqStr, itsStopCodonList, cdsInfo, new com.braderen.common.oligo.control.HomologyAvoidRegions());
				tagSearch.search();

				saveResults(tagSearch);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// This sits outside the try, so the done state is set whether the loop finished, was
		// stopped or threw.
		itsSearchPrgModel.setDone();
	}

	private void saveResults(PrimerPairSearch ifoAnaObj)
	{
		int seqNo = 0,errorType;
		String bestPairRating = null;

		TableModel itsTableModel = this.itsTableModel;
		seqNo = itsSelSeqInfo.getSeqNo();
		//Increment progress and error msgs in the model
		itsSearchPrgModel.incrementNumSeqsProcessed(1);
		itsSearchPrgModel.incrementNumErrorMsgs(ifoAnaObj.getNumErrorMsg());

		// If user has asked to stop the search, we will not bother
		// to write to the database
		if (itsSearchPrgModel.getContinueSearch())
		{
			// The error message count selects the branch: zero stores results, one stores the
			// error, and any other count writes nothing.
			errorType = ifoAnaObj.getNumErrorMsg();

			switch (errorType)
			{
			case (0): // No errors encountered

				// The first generated pair is taken as the best: it is marked checked, and its
				// rating becomes the status shown in the table column and saved for the sequence.
				// Reaction conditions are stored for the sequence with type 7.
				List pairVector = ifoAnaObj.genResultData();

				ifoAnaObj.setResults(pairVector);

				PrimerPair pair;
				pair = (PrimerPair) pairVector.get(0);	 //Get me the first pair
				pair.setChecked(1);
				bestPairRating = SequenceUtils.getSearchStatus(pair.getPairRating());

				DBModuleFactory.getInvitroPrimerModuleInstance().add(pairVector, seqNo, 1);

				DBModuleFactory.getRCondModuleInstance().add(seqNo, 7, itsRConds);

				PApplication.itsSeqModule.updateSearchStatus(seqNo, "INVITROPRIMERSEARCHSTATUS", bestPairRating);

				itsTableModel.setValueAt(bestPairRating, itsSelSeqInfo.getTableIndex(), GUIConstants.INVITRO_COLUMN_INDEX);
				break;

			case (1):
				// Earlier primers for the sequence are deleted before the error is saved, so the
				// sequence keeps only the error and a status of SEARCH_STATUS[3].
				DBModuleFactory.getInvitroPrimerModuleInstance().delete(seqNo);
				//Add this errorMsg to the database
				DBModuleFactory.getInvitroPrimerModuleInstance().addPrimerSearchError(seqNo,ifoAnaObj.getErrorMsg());

				PApplication.itsSeqModule.updateSearchStatus(seqNo, "INVITROPRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[3]);

				//Set search status as ERROR in the table
				itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], itsSelSeqInfo.getTableIndex(), GUIConstants.INVITRO_COLUMN_INDEX);
				break;
			} // switch (errorType)
		} // if (itsSearchPrgModel.getContinueSearch())
	}

	private List readCodonParam()
	{
		CodonInfoParameters iParam = null;
        try
        {
            // Reads a serialized CodonInfoParameters from the data files folder under the working
            // directory, with both the folder and file names taken from FileBundle.
            ObjectInputStream oin = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") +
            				(System.getProperty("file.separator") +
            						FileBundle.getValue("DATA_FILES_FOLDER") +
            						System.getProperty("file.separator") +
            						FileBundle.getValue("CODON_PARAM"))));
            iParam = (CodonInfoParameters) oin.readObject();
            oin.close();
        }
        catch (Exception e) {
            // Any failure to open or read the file falls back to a fresh CodonInfoParameters, so a
            // stop codon list is still returned.
            iParam = new CodonInfoParameters();
        }
        return iParam.getStopCodonList();
	}
}
