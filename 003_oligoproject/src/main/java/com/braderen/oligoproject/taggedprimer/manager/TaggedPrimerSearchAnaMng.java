/*
 * Runs a tagged (nested) primer search over each selected sequence and stores the outcome for each
 * one. primerSearch walks the selection while the shared progress model allows it. For each
 * sequence it reads and normalises the sequence and shortens a long coding region to its two ends.
 * It optionally fetches common homology sequences, then runs NestedPrimerSearch and hands it to
 * saveResults. saveResults writes the pairs or an error message to the database, the sequence's
 * search status and the results table. The progress model is marked done once the loop ends or
 * fails.
 */
package com.braderen.oligoproject.taggedprimer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.GenTaggedPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.taggedprimers.analysis.NestedPrimerSearch;
import com.braderen.common.taggedprimers.data.NestedPrimerParameters;
import com.braderen.common.taggedprimers.data.TaggedPrimerParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public class TaggedPrimerSearchAnaMng
    extends OligoAnalysisManager {
  protected GenTaggedPrimerParams itsParameter;
  private List itsStopCodonList;

  public TaggedPrimerSearchAnaMng(List selSeqInfoList,
                                  SearchProgressModel progressModel,
                                  ReactionConditions rCond,
                                  TableModel tableModel,
                                  GenTaggedPrimerParams parameter,
                                  List stopCodonList) {
    super(selSeqInfoList, progressModel, rCond, tableModel);
    this.itsStopCodonList = stopCodonList;
    this.itsParameter = parameter;
  }

  public void execute() {
    primerSearch();
  }

  public void primerSearch() {
    String seq;
    try {
      Thread.sleep(200);
      // The continue flag is checked before each sequence, so a cancelled search stops at the next
      // sequence rather than partway through the current one.
      for (Iterator it = itsSelSeqInfoList.iterator(); it.hasNext() &&
           itsSearchPrgModel.getContinueSearch(); ) {
        SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) it.next();
        super.setSelectedSeqInfo(selSeqInfo);

        seq = SequenceUtils.toValidSequence(super.getSeqFromDB(selSeqInfo.
                                                 getSeqNo()));

        CDSInfo cds = PApplication.itsSeqModule.getCDSRegion(selSeqInfo.getSeqNo());

        String itsTempSeq = "";
        // The parameter object must also be a NestedPrimerParameters and a TaggedPrimerParameters,
        // or the casts below throw and the outer catch ends the whole run.
        int primerLength = itsParameter.getMaxLength();

        // Keep the longest primer length plus 50 bases at each end of the cds
        int outerPrimerLength = ( (NestedPrimerParameters) itsParameter).
            getOuterPrimerMaxLength();
        if (outerPrimerLength > primerLength) {
          primerLength = outerPrimerLength;
        }
        primerLength = primerLength + 50;

        // Example: a max length of 25 and an outer max of 30 give 80. For a CDS from 101 to 1000
        // the span 899 exceeds 160, so the first 180 bases (everything before the CDS plus its
        // first 80) are joined to everything from index 920 on. The CDS end then becomes 260 in
        // the shortened sequence.
        if ( (cds.getCDSEndPos() - cds.getCDSStartPos()) > (2 * primerLength)) {
          itsTempSeq = seq.substring(0, (cds.getCDSStartPos() - 1 + primerLength));
          itsTempSeq += seq.substring(cds.getCDSEndPos() - primerLength);
          cds.setCDSEndPos(cds.getCDSStartPos() - 1 + 2 * primerLength);

        }
        else {
          // A shorter coding region keeps the whole sequence, and its CDS positions stay
          // unchanged.
          itsTempSeq = seq.substring(0);
        }

        // get common homology sequence.
        List commonHomologySeqList = new ArrayList();
        // A failed homology lookup is only printed; the search still runs, using the empty list.
        try {
          if ( (itsParameter.getTaggedSearchType() == 3) &&
              itsParameter.isAvoidCHomology()) {
            commonHomologySeqList = DBModuleFactory.
                getBlastModuleInstance().
                getCHomologySeqList(selSeqInfo.getSeqNo());
  
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }

        // Search tagged primers
        NestedPrimerSearch oAnalyser =
            new NestedPrimerSearch(itsSearchPrgModel, (TaggedPrimerParameters)
                       itsParameter,
                       itsRConds, selSeqInfo, itsTempSeq, 
                       seq, itsStopCodonList, cds,commonHomologySeqList);

        // The search receives both the shortened sequence with the adjusted CDS and the full
        // untrimmed sequence.
        oAnalyser.search();

        // Save primer search results
        saveResults(oAnalyser);
      }
    }
    catch (Exception e) {
      // Any exception leaves the loop, so the remaining selected sequences are not searched, but
      // setDone below still runs.
      e.printStackTrace();
    }
    itsSearchPrgModel.setDone();
  }

  /**
   * Save primer search analysis results of the current sequence and
   * update its search status.
   *
   * @param oAnalyser The analyser that has done the search and holds
   * its results.
   *
   */
  private void saveResults(NestedPrimerSearch oAnalyser) {
    TableModel tableModel= this.itsTableModel;
    int seqNo = this.itsSelSeqInfo.getSeqNo();


    // If the search was stopped meanwhile, this sequence's results are discarded and it is not
    // counted as processed.
    if (itsSearchPrgModel.getContinueSearch()) {
      int errorGroup = 0;
      if (oAnalyser.getResultPairs().size() == 0) {
        errorGroup = 1;
      }


      itsSearchPrgModel.incrementNumSeqsProcessed(1);
      itsSearchPrgModel.incrementNumErrorMsgs(errorGroup);

      switch (errorGroup) {
        case 0:

          // The first pair in the result list is marked checked, and its rating becomes the status
          // stored for the sequence and shown in the table.
          List thePrimerPairs = oAnalyser.getResultPairs();

          ((PrimerPair) thePrimerPairs.get(0)).
              setChecked(1);
          String rating = SequenceUtils.getSearchStatus(
              ( (PrimerPair) thePrimerPairs.get(0)).getPairRating()
              );
          DBModuleFactory.getTaggedPrimerModuleInstance().
              add(thePrimerPairs, seqNo);

          // Search type 3 is the only type for which nested primer data is stored in addition to
          // the pairs.
          if (itsParameter.getTaggedSearchType() == 3) {
            DBModuleFactory.getTaggedPrimerModuleInstance().addNestedPrimer(seqNo,
                thePrimerPairs);

          }

          DBModuleFactory.getRCondModuleInstance().
              add(seqNo,
                  5, itsRConds);
          PApplication.itsSeqModule.updateSearchStatus(
              seqNo,
              "TAGGEDPRIMERSEARCHSTATUS", rating);

          tableModel.setValueAt(rating,
                                itsSelSeqInfo.getTableIndex(),
                                GUIConstants.TAGGEDPRIMER_COLUMN_INDEX);
          break;

        case 1:

          // Any earlier tagged primer results for the sequence are deleted before the error
          // message is stored, so no stale pairs stay next to the error status.
          DBModuleFactory.getTaggedPrimerModuleInstance().delete(seqNo);
          DBModuleFactory.getTaggedPrimerModuleInstance().addPrimerSearchError(
              seqNo,
              oAnalyser.getErrorMsg());
          PApplication.itsSeqModule.updateSearchStatus(seqNo,
              "TAGGEDPRIMERSEARCHSTATUS",
              IAppParameters.SEARCH_STATUS[3]);
          tableModel.setValueAt(IAppParameters.SEARCH_STATUS[3],
                                itsSelSeqInfo.getTableIndex(),
                                GUIConstants.TAGGEDPRIMER_COLUMN_INDEX);

          break;
      }
    }
  }
}
