/*
 * For each selected sequence, loads the bases, optionally narrows them to the CDS, caps them at
 * 50000 bases and clears earlier sequencing-primer results. It then runs SequencingPrimerAnalysis
 * over a series of windows stepping along the sequence, each placed relative to the previous
 * round's best forward primer. saveResults turns each round's window-relative positions into
 * sequence positions and stores the pairs or the error message, and the per-sequence status goes
 * to the sequence module and the results table. itsParameter is shared with every analysis and its
 * max-bases-from-end value changes after the first round, so it is restored before each sequence;
 * saveResults reads itsSelSeqInfo, set by setSelectedSeqInfo early in each pass.
 */
package com.braderen.oligoproject.sequencingprimers.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequencingprimers.analysis.SequencingPrimerAnalysis;
import com.braderen.common.sequencingprimers.data.SequencingPrimerParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public class SequencingPrimerAnalysisMgr extends OligoAnalysisManager {
	private SequencingPrimerParameters itsParameter;
	
	public SequencingPrimerAnalysisMgr(List theSelSeqInfoList, SearchProgressModel theSearchPrgModel, 
			ReactionConditions theRConds, TableModel theTM, PrimerParameters theParameter)  {
		super(theSelSeqInfoList, theSearchPrgModel, theRConds, theTM);
		itsParameter = (SequencingPrimerParameters)theParameter;
	}

	public void execute()  { primerSearch(); }
	
	public void primerSearch()  {
		try {
			Thread.sleep(200L);
			int sequence_increment = 1; 
			int round_increment = 1; 
			boolean gotPrimeSeq;
			// the search loop changes this value, restore it for every sequence
			int saved_max_bases_from_end = itsParameter.getMaxBasesFromEnd(); 
			
			for (Iterator i = itsSelSeqInfoList.iterator(); i.hasNext() && itsSearchPrgModel.getContinueSearch(); ) {
				String error_message = null;
				round_increment = 1;
				gotPrimeSeq = false;
				itsParameter.setMaxBasesFromEnd(saved_max_bases_from_end);
				
				itsSearchPrgModel.incrementNumSeqsProcessed(sequence_increment);
				SelectedSeqInfo info = (SelectedSeqInfo)i.next();
				setSelectedSeqInfo(info);
				
				String sequence = SequenceUtils.toValidSequence(getSeqFromDB(info.getSeqNo()));
				CDSInfo cdsi = PApplication.itsSeqModule.getCDSRegion(info.getSeqNo());
				int begin_cds = cdsi.getCDSStartPos();
				int end_cds = cdsi.getCDSEndPos();
				// CDS positions are 1-based and inclusive, so CDS 101..400 gives substring(100,
				// 400), 300 bases; every window position below then counts from the CDS start.
				if (begin_cds > 0 && itsParameter.isDesignPrimerOnCDS())  sequence = 
					sequence.substring(begin_cds-1,end_cds);
				
				int seq_length = sequence.length();
				// Bases beyond 50000 are dropped and the progress maximum is lowered by their
				// count, e.g. a 62000-base sequence removes 12000 from it.
				if (seq_length > 50000)  {
					sequence = sequence.substring(0, 50000);
					int truncated = seq_length-50000;
					itsSearchPrgModel.setMaxValue(itsSearchPrgModel.getMaxValue() - truncated);
				}
				
				// Delete any previous results before inserting new data.
				DBModuleFactory.getSequencingPrimerModuleInstance().delete(info.getSeqNo());
				PApplication.itsSeqModule.updateSearchStatus(
					itsSelSeqInfo.getSeqNo(), 
					"SEQUENCINGSEARCHSTATUS", "");
				// The first window runs from base 1 to maxBasesFromEnd + maxProductLen; with 100
				// and 600 that is bases 1..700, clipped to the sequence length.
				int start = 1;
				int end = itsParameter.getMaxBasesFromEnd() + itsParameter.getMaxProductLen();
				int min_dist = itsParameter.getForwardPrimerMinDistance(); 
				int max_dist = itsParameter.getForwardPrimerMaxDistance();
				int start_previous = 0;
				while (true) {
					String int_seq = sequence.substring(start-1, Math.min(end, sequence.length()));
					// s is the number of bases newly covered since the previous window's end, so
					// progress counts each base once: windows ending at 700 and then 1349 add 700
					// and then 649.
					int s = (Math.min(end, sequence.length()) - start_previous);
					start_previous = Math.min(end, sequence.length());
					itsSearchPrgModel.updateCurrentValue(s);
				
					SequencingPrimerAnalysis sa = new SequencingPrimerAnalysis(itsSearchPrgModel, itsParameter, itsRConds, info, 
						int_seq);
					
					sa.search(); 
					
					saveResults(sa, round_increment, start, Math.min(end, sequence.length()), cdsi);

					round_increment++; 
					// On success the next window starts min_dist past the best sense primer and
					// ends max_dist + maxProductLen - 1 past it; with the primer at 250, min 400,
					// max 500 and product 600 that is 650..1349. saveResults has already shifted
					// that primer position to sequence coordinates.
					if (sa.getNumErrorMsg() == 0)  {
						gotPrimeSeq = true;			
						// resetting start and end positions for next loop.
						PrimerPair pair = (PrimerPair)sa.getPrimerResultList().get(0);
						start = min_dist + pair.getSensePrimer().getstartPos();
						end = pair.getSensePrimer().getstartPos() + max_dist + itsParameter.getMaxProductLen()-1;
						if (begin_cds > 0 && itsParameter.isDesignPrimerOnCDS())  {
							start = start - cdsi.getCDSStartPos() + 1;
							end = end - cdsi.getCDSStartPos() + 1; 
						}
					}
					else {
						// Without a primer the window slides on by min_dist: from start 1 it
						// becomes 401..1100 for the values above.
						start = start + min_dist;
						end = start + (max_dist - min_dist) + itsParameter.getMaxProductLen()-1;  
					}
					// After the first round the next primer is sought in a band max_dist -
					// min_dist + 1 wide, 101 bases for the values above.
					itsParameter.setMaxBasesFromEnd(max_dist - min_dist + 1);
					// An interruption leaves error_message empty and deletes everything saved for
					// this sequence, so a partly searched sequence keeps no rounds.
					if (itsSearchPrgModel.isIntrupted())  {
						error_message = "";
						DBModuleFactory.getSequencingPrimerModuleInstance().delete(info.getSeqNo());
						break;
					}
					// The loop ends once the next window would run past the sequence end, so that
					// window is never searched in clipped form.
					if (sequence.length() < end)  break;
				}

				// A sequence counts as complete if any round found a primer; otherwise it gets
				// entry 3 of SEARCH_STATUS and raises the error count.
				if (error_message == null)  {
					if (gotPrimeSeq) {
						error_message = "Complete";
						DBModuleFactory.getRCondModuleInstance().add(
								info.getSeqNo(), 6, 
									itsRConds);
					}	
					else {
						error_message = IAppParameters.SEARCH_STATUS[3];
						itsSearchPrgModel.incrementNumErrorMsgs(1);
					}
				}
				PApplication.itsSeqModule.updateSearchStatus(
					itsSelSeqInfo.getSeqNo(),
					"SEQUENCINGSEARCHSTATUS",
					error_message);
				itsTableModel.setValueAt(
					error_message, 
					itsSelSeqInfo.getTableIndex(), 
					GUIConstants.SEQUENCING_COLUMN_INDEX);
			}
		}
		catch (Exception e) { e.printStackTrace(); }
		// setDone runs after the loop, also when an Exception ended it, since the catch only
		// prints the trace.
		itsSearchPrgModel.setDone();
	}		
				
	private void saveResults(SequencingPrimerAnalysis sa, int round_increment, 
			int start, int end, CDSInfo cdsi) {
		int cds_end = end;
		// When designing on the CDS, the window start is moved from CDS to sequence coordinates by
		// adding CDS start minus one: window start 401 with CDS start 100 becomes 500.
		if (cdsi.getCDSStartPos() != -1 && 
				itsParameter.isDesignPrimerOnCDS())  {
			start = start + cdsi.getCDSStartPos() - 1;
			// The end is shifted by CDS start minus one under the same condition as the start.
			cds_end = end + (cdsi.getCDSStartPos() - 1);
		}
		
		int seq_no = itsSelSeqInfo.getSeqNo();
		// For stopping the searching process but not saving the model
		if (itsSearchPrgModel.getContinueSearch())  {
			// Only error counts 0 and 1 store anything; any other count leaves this round unsaved.
			switch(sa.getNumErrorMsg())  {
				case 0:		// Success
				{
					List pair_list = sa.genResultData();
					sa.setPrimerResultList(pair_list);
					for (int k = 0; k < pair_list.size(); k++)  {
						PrimerPair pair = (PrimerPair)pair_list.get(k);
						// Primer positions come back relative to the window, so each becomes start
						// + pos - 1: a sense primer at 25 in a window starting at 500 ends up at
						// 524.
						int new_start = pair.getSensePrimer().getstartPos() + start - 1;
						int new_antistart = pair.getAntiSensePrimer().getstartPos() + start - 1;
						pair.getSensePrimer().setStartPos(new_start);
						pair.getAntiSensePrimer().setStartPos(new_antistart);
						pair_list.set(k, pair);
					}
					
					// The first pair in the list is the one marked as checked.
					PrimerPair checked_pair = (PrimerPair)pair_list.get(0);
					checked_pair.setChecked(1);
					SequenceUtils.getSearchStatus(checked_pair.getPairRating());
					// save result data
					DBModuleFactory.getSequencingPrimerModuleInstance().add(
							pair_list, seq_no,  
							round_increment, start, cds_end);
					break;
				}	
				case 1:		// Search error, save the error message
				{
					DBModuleFactory.getSequencingPrimerModuleInstance().addPrimerSearchError(
							seq_no, round_increment, start, cds_end, sa.getErrorMsg());
					break;
				}		
			}
		}
	}		
}
