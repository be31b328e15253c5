/*
 * Runs a primer-pair search on each selected sequence and writes the outcome to the database and a
 * Swing table model. primerSearch walks the selected sequences while the progress model allows it.
 * For each one it collects cross-homology regions to avoid, adjusts the shared PrimerParameters
 * through setSearchOption and runs PrimerPairSearch. saveResults then stores the pairs or an error
 * message, and updateBlastStatus resets the related BLAST status. The parameter object is changed
 * for every sequence, so setSearchOption first restores the values saved by the constructor.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerPairSearch;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public class ExpPrimerSearchAnaMng extends OligoAnalysisManager {
	private int itsMinProdLen;
	private int itsSelSearchOption;
	private int itsMaxBasesFromEnd;
	protected PrimerParameters itsParameter;
	private int itsMinPrimerLen;

	public void execute() {
		primerSearch();
	}

	public ExpPrimerSearchAnaMng(List seqInfoList,
			SearchProgressModel searchPrgModel, ReactionConditions rConds,
			TableModel tableModel, PrimerParameters parameter) {
		super(seqInfoList, searchPrgModel, rConds, tableModel);
		itsParameter = parameter;

		// These values are captured once so that each sequence's adjustments start from the user's
		// settings instead of piling up on the previous sequence's changes.
		itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
		itsSelSearchOption = itsParameter.getSearchLocation();
		// Taking the minimum tolerates a reversed range; for example, a min of 300 and a max of
		// 200 gives 200.
		itsMinProdLen = Math.min(itsParameter.getMinProductLen(), itsParameter
				.getMaxProductLen());
		itsMinPrimerLen = Math.min(itsParameter.getMinLength(), itsParameter
				.getMaxLength());

		// Multiplex search is turned off.
		itsParameter.setMultiplex(false);
	}
	
	public void primerSearch() {
		try {
			Thread.sleep(200);
			// The continue flag is checked only between sequences, so a search already running
			// finishes, but saveResults checks the flag again and then stores nothing.
			for (Iterator it = itsSelSeqInfoList.iterator(); it.hasNext()
					&& itsSearchPrgModel.getContinueSearch();) {

				SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) it.next();
				// set the member variables
				setSelectedSeqInfo(selSeqInfo);
				List chList = new ArrayList();
				// Homology regions are fetched only when avoidance is on and the SNP status is not
				// "Selected"; otherwise the empty list excludes no regions.
				if (itsParameter.isAvoidCHomology()
						&& !selSeqInfo.getSnpStatus().equals("Selected")) {
					chList = DBModuleFactory.getBlastModuleInstance()
							.getCHomologySeqList(selSeqInfo.getSeqNo(), 0);
				}
				AvoidRegions excludedRegions = new HomologyAvoidRegions();
				excludedRegions.addAvoidedRegions(0, chList);
				String seq = getSeqFromDB(selSeqInfo.getSeqNo());
				Snp parSNP = getSnpFromDB(selSeqInfo);			
				// Needs the sequence length, so it must follow getSeqFromDB.
				setSearchOption(parSNP, seq.length());

				PrimerPairSearch expPrimerAnalysis = new PrimerPairSearch(seq, parSNP,
						itsSearchPrgModel, itsParameter, itsRConds,
						selSeqInfo, excludedRegions, new TemplateStruct());
				expPrimerAnalysis.search();

				saveResults(expPrimerAnalysis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		itsSearchPrgModel.setDone();
	}

	private void saveResults(PrimerPairSearch expPrimerAnalysis) {
		TableModel tabModel = itsTableModel;
		int seqNo = itsSelSeqInfo.getSeqNo();
		if (itsSearchPrgModel.getContinueSearch()) {
			String statusMsg;
			// An error count of 0 means pairs were found and 1 means failure; any other count
			// leaves the database and the table untouched.
			switch (expPrimerAnalysis.getNumErrorMsg()) {				
			case 0:// Found Primer
				List pairList = expPrimerAnalysis.genResultData();
				expPrimerAnalysis.setResults(pairList);
				// The first generated pair is treated as the best one and marked checked, which
				// assumes the list is not empty when no error was reported.
				PrimerPair bestPair = (PrimerPair) pairList.get(0);
				bestPair.setChecked(1);
				statusMsg = SequenceUtils.getSearchStatus(bestPair.getPairRating());
				DBModuleFactory.getExpPrimerModule().add(pairList, seqNo);
				DBModuleFactory.getRCondModuleInstance().add(seqNo,
						1, itsRConds);
				updateSearchStatus(seqNo, statusMsg);
				tabModel.setValueAt(statusMsg, itsSelSeqInfo.getTableIndex(),
						GUIConstants.PRIMER_COLUMN_INDEX);
				// update Blast status
				updateBlastStatus(seqNo, false, tabModel);
				break;
			case 1:// Failed Primer
				// Primers stored earlier for this sequence in the current application mode are
				// removed before the error is recorded.
				DBModuleFactory.getExpPrimerModule().delete(seqNo,
						PApplication.itsSeqModule.getAppMode());
				DBModuleFactory.getExpPrimerModule().addPrimerSearchError(
						seqNo, expPrimerAnalysis.getErrorMsg());	
				updateSearchStatus(seqNo, IAppParameters.SEARCH_STATUS[3]);
				tabModel.setValueAt(IAppParameters.SEARCH_STATUS[3], itsSelSeqInfo
						.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
				updateBlastStatus(seqNo, true, tabModel);
				break;
			default:
				break;
			}
		}
	}

	public void updateSearchStatus(int seqNo, String statusMsg) {		
		String status="";
		// the status column depends on the application mode
		switch (PApplication.itsSeqModule.getAppMode()) {
		case 2:
			status = "PRIMERSEARCHSTATUS";
			break;
		case 7:
			status = "GENOMEPRIMERSEARCHSTATUS";
			break;
		case 10:
			status = "RESEQUENCINGPRIMERSEARCHSTATUS";
			break;
		case 9:
			status = "TILINGPRIMERSEARCHSTATUS";
			break;
		default:
			status = "PRIMERSEARCHSTATUS";
		}
		PApplication.itsSeqModule.updateSearchStatus(seqNo, status,statusMsg);		
	}

	private void setSearchOption(Snp parSNP, int sequenceLen) {
		itsParameter.setMaxBasesFromEnd(itsMaxBasesFromEnd);
		itsParameter.setSearchLocation(itsSelSearchOption);
		// A SNP location inside 1..sequenceLen forces search location 2 and keeps the restored
		// max-bases-from-end value.
		if (parSNP.getSNPLocation() > 0
				&& parSNP.getSNPLocation() <= sequenceLen) {
			itsParameter.setSearchLocation(2);
		} else {
			// This counts the start positions that still leave room for the minimum product. For
			// example, a length of 500 and a min product of 100 give 401; the limit is floored at
			// 1 when the sequence is shorter than the product.
			int limitNPrimer = Math.max(1, sequenceLen - itsMinProdLen + 1);

			// Limit primer search range to the max bases from the end.
			if (itsParameter.isMaxBasesFromEndCheck()) {
				// With the check on and a max of 150 bases from the end, the 401 from above drops
				// to 150.
				if (itsMaxBasesFromEnd < limitNPrimer) {
					limitNPrimer = itsMaxBasesFromEnd;
				}
			}

		    // Options 7 and 0 map to location 0, and 8 and 1 map to location 1, each with the
		    // computed limit; other options keep the restored settings.
		    if (itsSelSearchOption == 7
					|| itsSelSearchOption == 0) {
				itsParameter.setSearchLocation(0);
				itsParameter.setMaxBasesFromEnd(limitNPrimer);
			} else if (itsSelSearchOption == 8
					|| itsSelSearchOption == 1) {
				itsParameter.setSearchLocation(1);
				itsParameter.setMaxBasesFromEnd(limitNPrimer);
			}
		}
	}
	
	/**
	 * On success this records the cross-homology status with the avoid flag; on error it deletes
	 * that status. In both cases it deletes BLAST results for codes 102 and 101 and resets both
	 * BLAST status columns in the database and the table to SEARCH_STATUS[0].
	 */
	private void updateBlastStatus(int seqNo,boolean isPrimerError, TableModel tabModel) {
		// update the database
		if (isPrimerError) {
			// If error occurred, then need to delete in the blast status table	
			DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo, 2);			
		} else {
			// Store whether cross homology is avoided.
			int isAvoidCHomology = 0;
			if (itsParameter.isAvoidCHomology()) {
				isAvoidCHomology = 1;
			}
			DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo,
					2, isAvoidCHomology);					
		}

		DBModuleFactory.getBlastModuleInstance().delete(seqNo,
				2, 102);
		
		DBModuleFactory.getBlastModuleInstance().delete(seqNo,
				2, 101);
		
		List statusList = new ArrayList();
		statusList.add("PPAIRBLASTSEARCHSTATUS");
		statusList.add("AMPLICONBLASTSEARCHSTATUS");
		PApplication.itsSeqModule.updateSearchStatus(seqNo, statusList,
				IAppParameters.SEARCH_STATUS[0]);				

		// update the table module
		tabModel.setValueAt(IAppParameters.SEARCH_STATUS[0], itsSelSeqInfo.getTableIndex(),
				GUIConstants.PPBLAST_COLUMN_INDEX);
		tabModel.setValueAt(IAppParameters.SEARCH_STATUS[0], itsSelSeqInfo.getTableIndex(),
				GUIConstants.AMPBLAST_COLUMN_INDEX);
	}
}
