/*
 * Runs molecular beacon probe searches for the selected sequences and writes the results to the
 * database, the sequence records and the progress table. execute picks a path by analysis type:
 * type 3 either searches beacons against primer pairs given in the parameters, or first re-scores
 * imported primer lists and searches against the top pair; type 6 handles one sequence by hand and
 * can design primers around the best beacon found. Each path sets the ideal Tm of the shared
 * beacon parameters from a primer annealing temperature before searching. Saving goes through
 * saveResult, saveBeaconOptPrimerResult and saveResults, which all write nothing once the progress
 * model reports the search stopped.
 */
package com.braderen.oligoproject.beacon.manager;

import com.braderen.common.beacon.analysis.ManualBeaconSearch;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.ManualBeaconParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerPairSearch2;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

public class BeaconAnalysisMng extends OligoAnalysisManager {

   /**
    * One object shared by every sequence; the search methods change its ideal Tm and tolerance in
    * place, and saveResult stores it per sequence right after, so each stored copy carries that
    * sequence's values.
    */
   private BeaconParameters itsParameter;
   /**
    * Null when the first constructor is used; read by importSYBRPrimers and by the primer-design
    * branch of addManualBeacon, which casts it to BeaconPrimerParams.
    */
   private PrimerParameters itsPrimerParameters;
   /**
    * One primer list per selected sequence, in the same order as the selection list; set only when
    * the parameters ask for imported primers.
    */
   private List itsSequencePrimerList;
   
   /**
    * Types other than 3 and 6 return without running a search or calling setDone on the progress
    * model.
    */
   public void execute(){
      switch(itsAnalysisType){
      case 3:
         // With imported primers the top pair comes from re-scoring the imported list; otherwise
         // the pairs already held in the beacon parameters are used directly.
         if(itsParameter.isImportPrimers()){
            importSYBRPrimers();
         }
         else beaconSearch();
      break;
      
      case 6:
        addManualBeacon();
      break;
         
      }
   }
   
   public BeaconAnalysisMng(List itsSelSeqInfoList,
         SearchProgressModel itsSearchPrgModel,
         ReactionConditions itsReactionConditions,
         TableModel itsTableModel, int itsAnalysisType,
         BeaconParameters itsParameter) {
      super(itsSelSeqInfoList, itsSearchPrgModel, itsReactionConditions,
            itsTableModel, itsAnalysisType);
      this.itsParameter = itsParameter;
   }
   
   public BeaconAnalysisMng(List itsSelSeqInfoList,
         SearchProgressModel itsSearchPrgModel,
         ReactionConditions itsReactionConditions,
         TableModel itsTableModel, int itsAnalysisType,
         BeaconParameters itsParameter, PrimerParameters itsPrimerParameters) {
      super(itsSelSeqInfoList, itsSearchPrgModel, itsReactionConditions,
            itsTableModel, itsAnalysisType);
      this.itsParameter = itsParameter;
      this.itsPrimerParameters = itsPrimerParameters;
   }

   /**
    * primerMap is read only when primers are imported; the entry under key 1 becomes the
    * per-sequence primer list.
    */
   public BeaconAnalysisMng(List itsSelSeqInfoList,
         SearchProgressModel itsSearchPrgModel,
         ReactionConditions itsReactionConditions,
         TableModel itsTableModel, int itsAnalysisType,
         BeaconParameters itsParameter, PrimerParameters itsPrimerParameters, Map primerMap) {
      super(itsSelSeqInfoList, itsSearchPrgModel, itsReactionConditions,
            itsTableModel, itsAnalysisType);
      this.itsParameter = itsParameter;
      this.itsPrimerParameters = itsPrimerParameters;
      if(itsParameter.isImportPrimers()){
         this.itsSequencePrimerList = (List)primerMap.get(new Integer(1));
      }
   }
   
   /**
    * For each sequence the imported list at index i is scored by PrimerPairSearch2, and element 0
    * of the result is the pair the beacon must fit.
    */
   public void importSYBRPrimers(){
      com.braderen.common.beacon.analysis.BeaconSearcher beaconSearch;
      PrimerPairSearch2 primerSearch;
      try{
         // An interrupt during this pause skips the whole loop and goes straight to setDone.
         Thread.sleep(200);
         int i = 0;
         BeaconParameters searchParam = itsParameter;
         Iterator selSeqIter = getSelSeqInfoList().iterator();
         List primerList;
         PrimerPair primer;
         // Checked before each sequence, so a stop request ends the run after the current
         // sequence.
         while(selSeqIter.hasNext() && itsSearchPrgModel.getContinueSearch()){
            SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)selSeqIter.next();
            setSelectedSeqInfo(selectedSeqInfo);
            // i rises for every sequence, including skipped ones, which keeps each primer list
            // aligned with its sequence.
            primerList = (List)itsSequencePrimerList.get(i);
            String seqInfo = getSeqFromDB(selectedSeqInfo.getSeqNo());
            ManualPrimerParams params = new ManualPrimerParams(itsPrimerParameters,null);
            primerSearch = new PrimerPairSearch2(seqInfo, 
                                 getSnpFromDB(selectedSeqInfo), 
                                 itsSearchPrgModel,
                                 params,
                                 itsRConds,selectedSeqInfo,primerList);
            primerSearch.runSearch();
            List primerPairList = primerSearch.genResultData();
            // A sequence for which the primer scoring produced no pair is skipped. Element 0 is
            // used as the pair for this sequence.
            if(primerPairList == null || primerPairList.isEmpty()){
               i++;
               continue;
            }
            primer = (PrimerPair)primerPairList.get(0);          
            // Ideal probe Tm is added as an offset to the pair's optimal annealing temperature: a
            // pair at 58 with an ideal probe Tm of 7 gives 65.
            searchParam.setIdealTm(primer.getProdTaOpt() + searchParam.getIdealProbeTm());
            searchParam.setTmTolerance(searchParam.getProbeTmTolerance());
            
            beaconSearch = new com.braderen.common.beacon.analysis.BeaconSearcher(
                                         seqInfo, 
                                         getSnpFromDB(selectedSeqInfo), 
                                         itsSearchPrgModel,
                                         searchParam,
                                         itsRConds,selectedSeqInfo,primer,new HomologyAvoidRegions());
            beaconSearch.setTemperature(itsRConds.getBeaconTemperature());
            beaconSearch.search();
            if(beaconSearch.getNumErrorMsg() != 0){
               primerSearch.setErrorMsg(""); 
            }
            // Order matters: saving the primer result deletes this sequence's beacon rows, so the
            // beacons must be saved after it or they would be wiped.
            saveBeaconOptPrimerResult(primerSearch);
            saveResult(beaconSearch);
            i++;
         }
      }catch(InterruptedException exp){
         exp.printStackTrace();
      }
      itsSearchPrgModel.setDone();
   }   
   
   /**
    * Uses the primer pairs held in the parameters, one per sequence in selection order; the array
    * needs at least as many entries as sequences searched.
    */
   public void beaconSearch(){
      com.braderen.common.beacon.analysis.BeaconSearcher beaconSearch;
      try{
         Thread.sleep(200);
         int i = 0;
         BeaconParameters searchParam = itsParameter;
         PrimerPair[] primerPair = searchParam.getPrimerPairs();
         Iterator selSeqIter = getSelSeqInfoList().iterator();
         while(selSeqIter.hasNext() && itsSearchPrgModel.getContinueSearch()){
            SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)selSeqIter.next();
            setSelectedSeqInfo(selectedSeqInfo);
            // Same rule as the import path: the pair's optimal annealing temperature plus the
            // ideal probe Tm becomes the target, with the probe tolerance as the window.
            searchParam.setIdealTm(primerPair[i].getProdTaOpt() + searchParam.getIdealProbeTm());
            searchParam.setTmTolerance(searchParam.getProbeTmTolerance());
            String seqInfo = getSeqFromDB(selectedSeqInfo.getSeqNo());
            beaconSearch = new com.braderen.common.beacon.analysis.BeaconSearcher(
                                         seqInfo, 
                                         getSnpFromDB(selectedSeqInfo), 
                                         itsSearchPrgModel,
                                         searchParam,
                                         itsRConds,selectedSeqInfo,primerPair[i],new HomologyAvoidRegions());
            beaconSearch.setTemperature(itsRConds.getBeaconTemperature());
            beaconSearch.search();
            saveResult(beaconSearch);
            i++;
         }
      }catch(InterruptedException exp){
         exp.printStackTrace();
      }
      itsSearchPrgModel.setDone();
   }
   
   /**
    * Works on the first selected sequence only; an empty selection does no search and only marks
    * the progress model done.
    */
   public void addManualBeacon(){
      ManualBeaconSearch beaconSearch;
      com.braderen.common.primer.analysis.BeaconPrimerSearch primerSearch;
      
      try{
         Thread.sleep(200);
         PrimerPair primer = null;
         List selInfoList = getSelSeqInfoList();
         if(!selInfoList.isEmpty()){
            SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)selInfoList.get(0);
            setSelectedSeqInfo(selectedSeqInfo);
            ManualBeaconParameters searchParam = (ManualBeaconParameters)itsParameter;
            // Without primer design the pair already stored for this sequence sets the target Tm;
            // with design no pair exists yet, so primer stays null and a fixed 55 is used instead,
            // giving 65 for an ideal probe Tm of 10.
            if(!searchParam.isDesignOptPrimers()){
              primer = DBModuleFactory.getBeaconPrimerModule().getPrimerPair(selectedSeqInfo.getSeqNo());
               searchParam.setIdealTm(primer.getProdTaOpt()+ searchParam.getIdealProbeTm());
            }
            else{
               searchParam.setIdealTm(55+searchParam.getIdealProbeTm());
            }
            searchParam.setTmTolerance(searchParam.getProbeTmTolerance());
            String seqInfo = getSeqFromDB(selectedSeqInfo.getSeqNo());
            beaconSearch = new ManualBeaconSearch(
                                         seqInfo,
                                         getSnpFromDB(selectedSeqInfo), 
                                         itsSearchPrgModel,
                                         searchParam,
                                         itsRConds,selectedSeqInfo,primer);
            beaconSearch.setTemperature(itsRConds.getBeaconTemperature());
            beaconSearch.search();
            // Taken together with the inner test, this saves only when the search had no errors,
            // no primer design is asked for and the search is still running; a result with errors
            // is not stored here.
            if((beaconSearch.getNumErrorMsg()!=0)||(((!searchParam.isDesignOptPrimers())&&(itsSearchPrgModel.getContinueSearch())))){
               if(beaconSearch.getNumErrorMsg() == 0)
                  saveResult(beaconSearch);
            }
            // In design mode the best beacon, element 0, becomes the anchor for a primer search.
            if((searchParam.isDesignOptPrimers())&&
                  (itsSearchPrgModel.getContinueSearch())&&(beaconSearch.getNumErrorMsg() == 0)){
               List beaconPairList = beaconSearch.getBeacons();
               if(!beaconPairList.isEmpty()){
                  Beacon beacon = (Beacon)beaconPairList.get(0);
                  BeaconPrimerParams primerparams = 
                     (BeaconPrimerParams)itsPrimerParameters;
                  // The field is read as an offset below the beacon Tm and overwritten with the
                  // absolute value: a beacon Tm of 68 and a stored 8 give 60. After this line the
                  // field holds the absolute Ta.
                  primerparams.setIdealTa(beacon.getBeaconTm() - primerparams.getIdealTa());
                  primerSearch = new com.braderen.common.primer.analysis.BeaconPrimerSearch(
                        itsSearchPrgModel,
                        primerparams,
                        itsRConds,selectedSeqInfo,beaconSearch.getOrigSeq(), new HomologyAvoidRegions(), new TemplateStruct());                  
                  primerSearch.searchForBeacon(beacon);
                  if(itsSearchPrgModel.getContinueSearch()){
                     // This also deletes the sequence's beacon rows and resets its beacon status;
                     // the saveResult call further down writes them again.
                     saveBeaconOptPrimerResult(primerSearch);
                  }
                  if(primerSearch.getNumErrorMsg() != 0){
                     // When no primer pair fits, the beacon search gets the not-found message
                     // before it is saved.
                     beaconSearch.setErrorMsg(MSGBundle.getValue("BCN_ERR_PRMR_NOTFOUND"));
                  }
                  else{
                     if(itsSearchPrgModel.getContinueSearch()){
                        List primPairList = primerSearch.getResults();
                        // The first pair returned is taken as the match, and the beacon is
                        // re-scored at that pair's optimal annealing temperature before saving.
                        PrimerPair primerPair = (PrimerPair)primPairList.get(0);
                        beaconSearch.setPrimerPair(primerPair);
                        beaconSearch.scoreBeacon(beacon,primerPair.getProdTaOpt());
                     } 
                  }
                  saveResult(beaconSearch);
               }
            }
         }
      }catch(InterruptedException exp){
            exp.printStackTrace();         
      }
      itsSearchPrgModel.setDone();      
   }
   
   /**
    * Only error counts 0 and 1 are handled; any other count stores nothing. Nothing is written
    * after the search is cancelled. On success, the first getResultType() beacons are marked checked, and the
    * status of beacon 0 goes to the database and the table.
    */
   private void saveResult(com.braderen.common.beacon.analysis.BeaconSearcher beaconSearch) {
      TableModel curTableModel = itsTableModel;
      BeaconModule beaconModule = DBModuleFactory.getBeaconModuleInstance();
      SelectedSeqInfo selectedSeqInfo = getSelectedSeqInfo();
      int selSeqNo = selectedSeqInfo.getSeqNo();
      if(itsSearchPrgModel.getContinueSearch()){
         switch(beaconSearch.getNumErrorMsg()){
            case 0:
               String beaconStatus;
               List resultData = beaconSearch.getBeacons();
               // Status is read from beacon 0 before the loop; the list must hold at least
               // getResultType() beacons or the loop fails.
               beaconStatus = ((Beacon)resultData.get(0)).getStatus();
               for(int i=0; i<beaconSearch.getResultType();i++){
                  ((Beacon)resultData.get(i)).setChecked(1);
               }
               beaconModule.add(resultData,selSeqNo);
               // Runs after add and after the checked flags are set, linking the sequence's primer
               // pair number with the numbers of its checked beacons.
               beaconModule.addBconGroup(selSeqNo,
                     DBModuleFactory.getBeaconPrimerModule().getPrimerPairNum(selSeqNo),
                     beaconModule.getCheckedBeaconNoList(selSeqNo));
               // Reaction conditions are stored under 2 here, where saveResults uses 1.
               DBModuleFactory.getRCondModuleInstance().add(selSeqNo,2,itsRConds);
               DBModuleFactory.getBeaconParameterModule().add(itsParameter,selSeqNo,null);
               PApplication.itsSeqModule.updateSearchStatus(selSeqNo,"BEACONSEARCHSTATUS",beaconStatus);
               curTableModel.setValueAt(beaconStatus,selectedSeqInfo.getTableIndex(),GUIConstants.BEACON_COLUMN_INDEX);
               break;
            case 1:
               // Old beacons are removed before the error is stored, and the sequence record and
               // table both show SEARCH_STATUS[3].
               beaconModule.delete(selSeqNo);
               beaconModule.addSearchError(selSeqNo,beaconSearch.getErrorMsg());
               PApplication.itsSeqModule.updateSearchStatus(selSeqNo,"BEACONSEARCHSTATUS",IAppParameters.SEARCH_STATUS[3]);
               curTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3],selectedSeqInfo.getTableIndex(),GUIConstants.BEACON_COLUMN_INDEX);
               break;
         }
      }
   }
   
   /**
    * Accepts both PrimerPairSearch2 and BeaconPrimerSearch. After the primer result is saved, the
    * sequence's homology status, primer blast results and beacons are cleared, and the beacon
    * column shows SEARCH_STATUS[0] until saveResult writes a new status.
    */
   private void saveBeaconOptPrimerResult(com.braderen.common.primer.analysis.PrimerPairSearch primerMgr){
      if(itsSearchPrgModel.getContinueSearch()){
         
         saveResults(primerMgr);
         TableModel curTableModel = itsTableModel;
         int selSeqNo = getSelectedSeqInfo().getSeqNo();

         // Both blast deletions pass 0 as the second argument for this sequence.
         DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(selSeqNo,0);
         DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(selSeqNo,0);
         DBModuleFactory.getBeaconModuleInstance().delete(selSeqNo);
         PApplication.itsSeqModule.updateSearchStatus(selSeqNo,"BEACONSEARCHSTATUS", IAppParameters.SEARCH_STATUS[0]);
         curTableModel.setValueAt(IAppParameters.SEARCH_STATUS[0],getSelectedSeqInfo().getTableIndex(),GUIConstants.BEACON_COLUMN_INDEX);
         
      }
   }
   
   
   /**
    * Error count 0 stores the pairs and marks the first checked; count 1 replaces stored pairs
    * with the error message; any other count, or a stopped search, writes nothing.
    */
   private void saveResults(com.braderen.common.primer.analysis.PrimerPairSearch primerMgr) {
      TableModel curTableModel = itsTableModel;
      int selSeqNo = getSelectedSeqInfo().getSeqNo();
         if(itsSearchPrgModel.getContinueSearch()){
            switch(primerMgr.getNumErrorMsg()){
            case 0:
             // The result list is generated again here and handed back to the search with
             // setResults before element 0 is read.
             List resultData = primerMgr.genResultData();
             primerMgr.setResults(resultData);
             PrimerPair absResultElement  = (PrimerPair)resultData.get(0);
             absResultElement.setChecked(1);
             // The sequence's primer status comes from the pair rating of the top pair only, and
             // is written to both the sequence record and the primer column.
             String primerStatus = com.braderen.common.general.utility.SequenceUtils.getSearchStatus(absResultElement.getPairRating());
             DBModuleFactory.getBeaconPrimerModule().add(resultData,selSeqNo);
             DBModuleFactory.getRCondModuleInstance().add(selSeqNo,1,itsRConds);
             PApplication.itsSeqModule.updateSearchStatus(selSeqNo,"PRIMERSEARCHSTATUS",primerStatus);
             curTableModel.setValueAt(primerStatus,
                                      getSelectedSeqInfo().getTableIndex(),
                                      GUIConstants.PRIMER_COLUMN_INDEX);
            break;
            case 1:
               // Stored pairs are deleted before the error is added, so the sequence keeps only
               // the error and status SEARCH_STATUS[3].
               DBModuleFactory.getBeaconPrimerModule().delete(selSeqNo);
               String errorMsg = primerMgr.getErrorMsg();
               DBModuleFactory.getBeaconPrimerModule().addPrimerSearchError(selSeqNo,errorMsg);
               PApplication.itsSeqModule.updateSearchStatus(selSeqNo,
                                                            "PRIMERSEARCHSTATUS",
                                                            IAppParameters.SEARCH_STATUS[3]);
               curTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3],
                                        getSelectedSeqInfo().getTableIndex(),
                                        GUIConstants.PRIMER_COLUMN_INDEX); 
            }
         }
   }
}
