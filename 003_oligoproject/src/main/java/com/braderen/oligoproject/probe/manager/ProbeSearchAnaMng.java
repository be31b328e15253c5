/*
 * Runs a probe search over each selected sequence in turn and stores the outcome. For each
 * sequence, probeSearch reads the sequence and its SNP record, adapts the shared ProbeParameters
 * through setSearchOption, builds cross-homology avoid regions, runs ProbeRegionSearch and hands
 * it to saveResults. saveResults writes either the probe list or the error message to the database
 * and updates the status columns of the results table. Because setSearchOption rewrites the shared
 * parameter object, the constructor keeps the user's original location and end-distance values so
 * that each sequence starts from them.
 */
package com.braderen.oligoproject.probe.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.analysis.ProbeRegionSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.probe.database.ExpProbeModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public class ProbeSearchAnaMng extends OligoAnalysisManager
{
   /**
    * Shared parameter object; setSearchOption rewrites its search location and max bases from end
    * for every sequence before the search reads it.
    */
   private ProbeParameters itsParameter;

   /**
    * The user's chosen search location, captured once in the constructor so that the per-sequence
    * changes can be undone.
    */
   private int itsSelSearchOption ;
   private int itsMaxBasesFromEnd;
   /**
    * Smaller of the min and max probe length, so a swapped range still gives the shortest allowed
    * probe.
    */
   private int itsMinProbeLen;

   public void execute()
   {
      probeSearch();
   }
   public ProbeSearchAnaMng(List selSeqInfoList, SearchProgressModel searchPrgModel,
      ReactionConditions rConds, TableModel rdTableModel, ProbeParameters parameter)
   {
      super(selSeqInfoList, searchPrgModel, rConds, rdTableModel);
      itsParameter = parameter;
      itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
      itsSelSearchOption = itsParameter.getExpProbeSearchLocation();
      // Example: a minimum of 30 and a maximum of 25 give 25.
      itsMinProbeLen = Math.min(itsParameter.getMinLength(), itsParameter.getMaxLength());
   }

   public void probeSearch()
   {
      try	{
         // Short pause before the first sequence; an InterruptedException lands in the catch below
         // like any other failure.
         Thread.sleep(200);

         Iterator selSeqsIter = getSelSeqInfoList().iterator();
         SelectedSeqInfo selSeqInfo ;
         String seqStr;
         ProbeRegionSearch probeAna;
         Snp snpInfo;

         // The loop stops between sequences as soon as the progress model reports that the search
         // should not continue.
         while(selSeqsIter.hasNext() && itsSearchPrgModel.getContinueSearch())
         {
            selSeqInfo = (SelectedSeqInfo) selSeqsIter.next();
            // Set before saveResults runs, because saveResults reads the current sequence number
            // and table index from it.
            setSelectedSeqInfo(selSeqInfo);
            // extract the selected sequence
            seqStr = getSeqFromDB(selSeqInfo.getSeqNo());
            snpInfo = getSnpFromDB(selSeqInfo);
            // Must run before ProbeRegionSearch is built, since the search is given the adjusted
            // itsParameter.
            setSearchOption(snpInfo,seqStr.length());
            // create the analysis object and search for the probes
            //  Avoid regions
            List avoidRegionList =new ArrayList();
            // add cross-homology regions
            if(itsParameter.isAvoidCHomology() && !(selSeqInfo.getSnpStatus().equals("Selected")))
               avoidRegionList = DBModuleFactory.getBlastModuleInstance()
                  .getCHomologySeqList(itsSelSeqInfo.getSeqNo(),0) ;

            AvoidRegions avoidRegions = new HomologyAvoidRegions();
            avoidRegions.addAvoidedRegions(0,avoidRegionList);
            probeAna = new ProbeRegionSearch(seqStr,snpInfo,itsSearchPrgModel,itsParameter,itsRConds,selSeqInfo,avoidRegions);

            probeAna.search();
            // A cancellation during the search returns at once, so nothing is saved for this
            // sequence and setDone below is not reached.
            if(! itsSearchPrgModel.getContinueSearch())
               return;
            saveResults(probeAna);
         }
      }
      catch (Exception e) {
         // Any exception is only printed; the loop ends and setDone is still called.
         e.printStackTrace();
      }
      itsSearchPrgModel.setDone();

    }
    /**
     * Acts only on two error counts: 0 stores the results and 1 stores the error; any other count,
     * or a cancelled search, stores nothing and does not advance the processed count.
     */
    public void saveResults(com.braderen.common.probe.analysis.ProbeAnalysis analysisObj)
    {
       ExpProbeModule expProbeModule = DBModuleFactory.getExpProbeModuleInstance();
       TableModel rdTableModel = itsTableModel;
       int seqNo = getSelectedSeqInfo().getSeqNo();
       List analysisData = analysisObj.genResultData();
       if(itsSearchPrgModel.getContinueSearch())
       {
          switch (analysisObj.getNumErrorMsg()){
             // The status comes from the rating of the first probe, so the result list must be
             // non-empty when there is no error.
             case 0 :
                // Adding the data into the database;
                String SearchStatus = SequenceUtils.getSearchStatus(((Probe)analysisData.get(0)).getRating());

                // Only the first getResultMode() probes are marked as checked before the list is stored.
                for(int i = 0; i < analysisObj.getResultMode(); ++i)
                {
                    ((Probe)analysisData.get(i)).setChecked(1);
                }

                // Probes are stored with their checked flags already set, then the search type,
                // SNP flag and reaction conditions go under the same sequence number.
                expProbeModule.add(analysisData,seqNo);
                expProbeModule.addProbeSearchType(seqNo,itsSearchPrgModel.getSearchType(), analysisObj.getSnpFlag());
                DBModuleFactory.getRCondModuleInstance().add(seqNo,0,itsRConds);

                updateSearchStatus(seqNo,SearchStatus);

                // show the new search status in the table
                rdTableModel.setValueAt(SearchStatus, getSelectedSeqInfo().getTableIndex() ,
                  GUIConstants.PROBE_COLUMN_INDEX);

                // false marks a successful search, so the cross-homology status is stored rather
                // than deleted.
                updateBlastStatus(seqNo,false,rdTableModel);

                itsSearchPrgModel.incrementNumSeqsProcessed(1);
             break;
             case 1:
                // Earlier results are removed first so that only the error remains for this
                // sequence.
                expProbeModule.delete(seqNo,PApplication.itsSeqModule.getAppMode()); // Deleting if any results are available in the table

                expProbeModule.addSearchError(seqNo,analysisObj.getErrorMsg());
                // SEARCH_STATUS[3] is written for a failed search to both the database and the
                // table.
                updateSearchStatus(seqNo,IAppParameters.SEARCH_STATUS[3]);
                rdTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], getSelectedSeqInfo().getTableIndex() ,
                  GUIConstants.PROBE_COLUMN_INDEX);

                updateBlastStatus(seqNo,true,rdTableModel);

                itsSearchPrgModel.incrementNumErrorMsgs(1);
                itsSearchPrgModel.incrementNumSeqsProcessed(1);
             break;
          }
       }
    }

    /**
     * On error the cross-homology status under code 2 is deleted; on success it is stored as 1
     * when cross-homology avoidance is on and 0 when off. In both cases the blast module's delete
     * is called with 2 and 103, and the probe blast status is reset to SEARCH_STATUS[0] in the
     * database and in the table column.
     */
    private void updateBlastStatus(int seqNo,boolean flag, TableModel model)
    {
      if (flag){
         DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo,2);
      }
      else
      {
         int value = 0;
         if(itsParameter.isAvoidCHomology())
            value = 1;
         DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo,2,value);
      }
      DBModuleFactory.getBlastModuleInstance().delete(seqNo,2,103);
      PApplication.itsSeqModule.updateSearchStatus(seqNo,"PROBEBLASTSEARCHSTATUS",IAppParameters.SEARCH_STATUS[0]);
      model.setValueAt(IAppParameters.SEARCH_STATUS[0], itsSelSeqInfo.getTableIndex(),
        GUIConstants.PROBEBLAST_COLUMN_INDEX);
    }

    /**
     * Restores the saved user settings, then adjusts them for one sequence. A SNP located inside
     * the sequence forces location 2. Otherwise the end distance is capped so that a
     * minimum-length probe still fits: a 100-base sequence with minimum length 20 gives 81, and
     * with the end check on and a saved value of 50 it becomes 50. Options 0 and 7 map to location
     * 0, and 1 and 8 map to location 1; any other option keeps the restored values.
     */
    private void setSearchOption(Snp snpInfo, int seqLen)
    {
       // restore the user's original settings before adjusting them for this sequence
       itsParameter.setMaxBasesFromEnd(itsMaxBasesFromEnd);
       itsParameter.setExpProbeSearchLocation(itsSelSearchOption);
       int snpPos = 0;

       if(snpInfo.getSNPLocation()>0 && snpInfo.getSNPLocation()<=seqLen){
          itsParameter.setExpProbeSearchLocation(2);
       }
       else
       {
          // Math.max keeps the value at least 1 when the sequence is shorter than a minimum probe;
          // for example, 10 bases and length 20 give 1.
          int maxBaseFromEnd = Math.max(1,seqLen - itsMinProbeLen + 1);
          if(itsParameter.isMaxBasesFromEndCheck()){
             maxBaseFromEnd = Math.min(itsMaxBasesFromEnd,maxBaseFromEnd);
          }
          switch(itsSelSearchOption)
          {
             case 7:
             case 0:
             {
                itsParameter.setExpProbeSearchLocation(0);
                itsParameter.setMaxBasesFromEnd(maxBaseFromEnd);
             }
             break;
             case 8:
             case 1:
             {
                itsParameter.setExpProbeSearchLocation(1);
                itsParameter.setMaxBasesFromEnd(maxBaseFromEnd);
             }
          }
       }
    }

    /**
     * Chooses the status table by application mode: modes 7, 9 and 10 have their own tables, and
     * mode 2 and any other mode use PROBESEARCHSTATUS.
     */
    public void updateSearchStatus(int seqNo, String searchStatus)
    {
       String tableName = "";
       switch(PApplication.itsSeqModule.getAppMode()) {
          case 2:
             tableName = "PROBESEARCHSTATUS";
             break;
          case 7:
             tableName = "GENOMEPROBESEARCHSTATUS";
             break;
          case 9:
             tableName = "TILINGPROBESEARCHSTATUS";
             break;
          case 10:
             tableName = "RESEQUENCINGPROBESEARCHSTATUS";
             break;
          default:
             tableName = "PROBESEARCHSTATUS";
       }
       PApplication.itsSeqModule.updateSearchStatus(seqNo,tableName, searchStatus);
    }

}
