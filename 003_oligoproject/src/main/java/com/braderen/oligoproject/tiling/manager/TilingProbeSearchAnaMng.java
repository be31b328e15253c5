/*
 * Runs a tiling probe search over one selected sequence and stores what it finds. A fragmenter
 * splits the sequence into windows, and each window's sub-sequences are analysed. The
 * highest-rated probe is kept unless its span touches a repeat region, and it is saved as a
 * fragment sequence with its probes, reaction conditions, search status and blast status. The
 * fragmenter that probeSearch walks is built in the constructor, and execute simply calls
 * probeSearch. State set during one step and read in a later one: isMaskedWithLowerCase is decided
 * at the start of the search, and itsFragmentRng is written by updateBestProbe before saveResults
 * uses it as the fragment's accession suffix.
 */
package com.braderen.oligoproject.tiling.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.CombinedAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tiling.analysis.TilingProbeAnalysis;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.genomeseq.utility.SeqFragmenterFactory;
import com.braderen.oligoproject.genomeseq.utility.SequenceFragmenter;
import com.braderen.oligoproject.probe.database.ExpProbeModule;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;


/**
 * Drives the tiling probe search for the first selected sequence, using the shared progress model
 * both to report progress and to learn when the user stops the search.
 */
public class TilingProbeSearchAnaMng extends OligoAnalysisManager {

    /**
     * Sequence record loaded without its bases; it is only used to build the fragmenter.
     */
    private NSequence itsSelNSequence;

    /**
     * True when the first repeat region contains neither 'N' nor 'X', taken to mean repeats are
     * marked some other way; checkRepeatRegionCase then skips the region check unless avoidance is
     * switched on.
     */
    private boolean isMaskedWithLowerCase;

    //Holds the analysis type; type 0 builds the fragmenter from the selected sequence
    private int itsAnalysisType;
    String itsBaseSeq="";
        //Holds the value length of the task
    private int itsTaskLength;
    private boolean itsAlgoState =true;
    //Holds the tiling probe parameters object
    protected TilingProbeParameters itsParameter;
    private int itsSelSearchOption;
    private int itsMinProdLen;

    //Holds the list of repeat regions
    List itsRepeatRgnList;

    private SequenceFragmenter itsSeqFragementer;
    private boolean isFileAvailable=false;

    private TilingProbeAnalysis itsBestProbeAnalysisObj;
    private String itsSelSeqBases;
    private int itsLastPosVal;
    private int itsRangeStartPos;
    private int itsRangeEndPos;
    private String itsFragmentRng;
    private int itsIndex=0;
    private Map itsRatingMap;
    private TopFrame itsTopFrame;
    private int itsMin;

    /**
     * Contructor to Initialize the tiling probe search
     * @param topFrame Top Frame object of the application
     * @param selSeqInfoList list of selected sequece information
     * @param searchPrgModel Search Progress model
     * @param rConds Reaction Condition used for search
     * @param tableModel holds the model of table which holds selected sequence information
     * @param tilingProbeParam Tiling probe parameters
     * @param repeatRgnList list of repeat regions
     * @param analysisType analysis type
     */
    public TilingProbeSearchAnaMng(TopFrame topFrame,List selSeqInfoList,SearchProgressModel searchPrgModel,ReactionConditions rConds,TableModel tableModel,
                                                   TilingProbeParameters tilingProbeParam,List repeatRgnList,int analysisType)
            throws LocalizedException {
        super(selSeqInfoList,searchPrgModel,rConds,tableModel);
        itsParameter=tilingProbeParam;
        itsTopFrame=topFrame;
        // A null file name in the parameters marks that no file is available.
        if(itsParameter.getFileName()==null){
            isFileAvailable=false;
        }else{
            isFileAvailable=true;
        }
        itsRepeatRgnList=repeatRgnList;
        itsAnalysisType=analysisType;
        // Only for type 0 is the sequence loaded and the fragmenter built; probeSearch
        // dereferences itsSeqFragementer without checking it.
        if (itsAnalysisType == 0) {
           itsSelNSequence=getNSeqFromDB(itsSelSeqInfo.getSeqNo());
           itsSeqFragementer = SeqFragmenterFactory.getTilingProbeSeqFragmenter(itsSelNSequence,itsParameter, itsRepeatRgnList);
        }
    }

    public void execute() {
        probeSearch();
    }

    /**
     * Walks every fragment until the fragmenter runs out or the user stops the search. On any
     * exception it marks the progress model interrupted and done, then returns without setting the
     * sequence status. On normal completion it sets the sequence to TPrbFound in the database and
     * in the status table, marks the model done and interrupted, and switches to the tiling tab,
     * in that order.
     */
    public void probeSearch() {
        try {
                Thread.sleep(200);

                ReferenceQueue rQueue = new ReferenceQueue();

                SelectedSeqInfo sSeqInfo = (SelectedSeqInfo) itsSelSeqInfoList.get(0);
                // Only the first repeat region is inspected; its bases, cut from the stored
                // sequence with fromVal inclusive and toVal exclusive, decide
                // isMaskedWithLowerCase.
                if(itsRepeatRgnList.size() > 0  ) {
                  String baseS =PApplication.itsSeqModule.getBases(sSeqInfo.getSeqNo());
                  RepeatRegion rRegion=(RepeatRegion)itsRepeatRgnList.get(0);
                  int s=rRegion.getFromVal();
                  int en=rRegion.getToVal();
                  String repBase=baseS.substring(s,en);
                  if((repBase.indexOf("N")!=-1)||(repBase.indexOf("X")!=-1)){
                      isMaskedWithLowerCase=false;
                  }else{
                      isMaskedWithLowerCase=true;
                  }

               }
               NSequence SubSeq=new NSequence();
               List SubList;

               List repRegLst=new ArrayList();
               // Repeat regions are passed to the avoid-region checker only when the user chose to
               // avoid them; otherwise it receives an empty list.
               if(itsParameter.isAvoidRepeatRegions()){
                 		repRegLst=itsRepeatRgnList;
                }
               // Reset so that the analyses below start from zero alternate oligos.
               itsParameter.setAlternateOligoCount(0);

               AvoidRegions aRegions = new CombinedAvoidRegions();
               aRegions.addAvoidedRegions(1, repRegLst);

               //delete fragments if search is redone
               if(itsTableModel.getValueAt(itsTopFrame.getSearchStatusTable().getSelectedRow(), 2).toString().equals("TPrbFound")){
                  deleteFragements(itsSelSeqInfo.getSeqNo());
               }
                     Snp snpPrb=new Snp();
                  // getContinueSearch turns false when the user cancels, which stops the loop
                  // after the current fragment is finished.
                  while((itsSeqFragementer.hasMoreFragments())&&(itsSearchPrgModel.getContinueSearch())){
                                  List allPrbs =  new ArrayList();// list to hold all the probes.
                                  SubSeq=new NSequence();
                                  SubList = itsSeqFragementer.getNextFragementList();
                                  // The window's range is taken from its first sub-sequence;
                                  // itsFragmentRng set here is overwritten by updateBestProbe
                                  // before it is saved.
                                  int mstartpos = ((NSequence)SubList.get(0)).getStartFrom();
                                  itsFragmentRng=String.valueOf(mstartpos)+"-" +String.valueOf(mstartpos+itsParameter.getMinLength());
                                  for(int i=0;i<SubList.size();i++){
                                      SubSeq=(NSequence)SubList.get(i);
                                      String mSubSeq = (SubSeq.getBases()).toString();
                                      // The shared selected-sequence info is changed to each
                                      // sub-sequence's length before that analysis runs.
                                      sSeqInfo.setSeqLength(mSubSeq.length());
                                      // Cleared per sub-sequence so that failures counted on one
                                      // sub-sequence do not carry into the next.
                                      aRegions.clearFailureCount();
                                      TilingProbeAnalysis prbObj=null;
                                     // Each sub-sequence is analysed with its absolute start
                                     // offset and its index i within the window, and its probes
                                     // are pooled into allPrbs.
                                     prbObj=new TilingProbeAnalysis(mSubSeq,snpPrb,itsSearchPrgModel,itsParameter,itsRConds,sSeqInfo,aRegions,SubSeq.getStartFrom(),true,i);
                                      new WeakReference(prbObj, rQueue);
                                      prbObj.search();
                                      allPrbs.addAll(prbObj.collectProbes());// add all the probes from Subseq i
                                      prbObj = null;
                                  }

                      // Sorting by RatingComparator puts the highest rating at index 0; the sort
                      // is stable, so equal ratings keep the order in which the sub-sequences
                      // produced them.
                      if(allPrbs.size()>0){Collections.sort(allPrbs, new RatingComparator());}
                          List bestPrb=new ArrayList();
                              int minLen=itsParameter.getMinLength();
                              // the best probe is the first one after sorting by rating
                              if(allPrbs.size()>0){
                                  minLen=((Probe)allPrbs.get(0)).getLength();
                                  itsSearchPrgModel.incrementNumSeqsProcessed(1);
                              }else{
                                  itsSearchPrgModel.incrementNumErrorMsgs(1);
                              }
                              //keep the best probe only if it does not fall into a repeat region
                              if(!updateBestProbe(SubSeq.getStartFrom(), minLen)){
                                    if(allPrbs.size()>0){
                                    bestPrb.add(allPrbs.get(0));}
                                    else{
                                        bestPrb=new ArrayList(); // this is not-Found case
                                    }
                              }
                          saveResults(bestPrb,mstartpos);
                                  // Set the Current Pos , here based on FragementedPrb
                          int incr=0;
                          // Normally the next window starts where the best probe's span ended, for
                          // example 100+25-1 = 124; in fragment mode 1 it restarts from the
                          // sub-sequence's own start, 100, and the fragmenter decides how far to
                          // advance.
                          incr=SubSeq.getStartFrom()+minLen-1;
                          if(itsParameter.getFragementMode()==1){
                              incr=SubSeq.getStartFrom();
                          }
                    itsSeqFragementer.moveToNextFragment(incr);
                    itsSearchPrgModel.updateProgressValue(incr);
               }
          }catch(Exception e){
              e.printStackTrace();
              itsSearchPrgModel.setIntrupted();
              itsSearchPrgModel.setDone();
              return;
          }
          PApplication.itsSeqModule.updateSearchStatus(itsSelSeqInfo.getSeqNo(),"TILINGPROBESEARCHSTATUS","TPrbFound");
          itsTopFrame.getSearchStatusTable().getModel().setValueAt("TPrbFound",getSelectedSeqInfo().getTableIndex(),GUIConstants.PROBE_COLUMN_INDEX);
          itsSearchPrgModel.setDone();
          itsSearchPrgModel.setIntrupted();
          itsTopFrame.setSelectedSeqTab(GUIConstants.TILING_PROBE_SEARCH_TAB);
  }



   /**
    * Returns true when either the start position or the end position (procSize holds the end, not
    * a length) lies within any repeat region, with both bounds inclusive. A probe that spans a
    * whole region without either end falling inside it is not flagged. The check runs when
    * avoidance is on, or when the first region was found to hold N or X bases; otherwise it
    * returns false.
    */
   private boolean checkRepeatRegionCase(int procPos,int procSize){
          boolean retVal=false;
          if(itsParameter.isAvoidRepeatRegions()){
               for(int j=0;j<itsRepeatRgnList.size();j++){
                       RepeatRegion rRegion=(RepeatRegion)itsRepeatRgnList.get(j);
                       if((procPos>=rRegion.getFromVal())&&(procPos<=rRegion.getToVal())){
                           return (retVal=true);
                        }else if((procSize>=rRegion.getFromVal())&&(procSize<=rRegion.getToVal())){
                           return (retVal=true);
                        }else{
                            retVal=false;
                        }
               }
          }else if(!isMaskedWithLowerCase){
               for(int j=0;j<itsRepeatRgnList.size();j++){
                     RepeatRegion rRegion=(RepeatRegion)itsRepeatRgnList.get(j);
                     if((procPos>=rRegion.getFromVal())&&(procPos<=rRegion.getToVal())){
                         return (retVal=true);
                     }else if((procSize>=rRegion.getFromVal())&&(procSize<=rRegion.getToVal())){
                           return (retVal=true);
                     }else{
                        retVal=false;
                      }
                }
          }else{
                retVal=false;
           }
          return retVal;
   }


   /**
    * Records the probe span as "start-end", with an inclusive end, in itsFragmentRng for
    * saveResults. It then reports whether that span touches a repeat region, and returns false
    * when no repeat regions exist.
    */
   private boolean updateBestProbe(int start,int ptrlen){
         boolean state=false;
         itsFragmentRng= String.valueOf(start) + "-" +String.valueOf(start+ptrlen-1);
         if(itsRepeatRgnList.size() > 0){
         state= checkRepeatRegionCase(start,start+ptrlen-1);
       }
       return state;

   }

  /**
   * Deletes all fragments of the given sequence
   */
  public void deleteFragements(int exSeqNo){

     try{
          PApplication.itsSeqModule.deleteAllSeqFragements(exSeqNo, 2);
          }catch(Exception e){
          e.printStackTrace();
          }
   }
   /**
    * Returns null if the lookup throws, after printing the stack trace.
    */
   public NSequence getNSeqFromDB(int seqNo){
           NSequence itsNSeqObj=null;
           try{

              itsNSeqObj=PApplication.itsSeqModule.getNSeqObjWithoutBases(seqNo);
              }catch(Exception e){
              e.printStackTrace();
              }
             return itsNSeqObj;
    }


   /**
    * Saves the results
    * @param allPrbs The list of probes
    * @param subSeqOffset Start position of the sub sequence
    */
   private void saveResults(List allPrbs,int subSeqOffset) {
       try {
            if(itsSearchPrgModel.getContinueSearch()){
                  List allPrbList=new ArrayList();
                  if(allPrbs.size()>0){
                   allPrbList=allPrbs;
                  }

                  ExpProbeModule expPrbModule = DBModuleFactory.getExpProbeModuleInstance();

                  if(allPrbList.size()>0){
                  // Only the first probe is stored, and it is flagged checked as the user's
                  // selected best probe.
                  Probe bestPrb =(Probe)allPrbList.get(0);
                  bestPrb.setChecked(1); // Update user selction of Best Prb in the Expporbe Table.
                  String frag_search_status="";
                  float rat= bestPrb.getRating();
                  com.braderen.common.general.utility.SequenceUtils.getSearchStatus(rat);
                  // The new fragment's sequence number becomes the key under which the probes,
                  // search type and reaction conditions are stored.
                  int seqNo=saveSeqFragement(itsFragmentRng,subSeqOffset);// using fragementSeq to store it in seqfragement with subseqInfo
                      expPrbModule.add(allPrbList, seqNo, true);
                      //Add in the SearchTypeTable
                      String searchType=itsSearchPrgModel.getSearchType();
                      expPrbModule.addProbeSearchType(seqNo, searchType, 0);

                     DBModuleFactory.getRCondModuleInstance().add(seqNo, 0, itsRConds);

                      //update status in seqFragTable
                      if(bestPrb.getRating() <= 0.0F){
                      frag_search_status="Rejected";
                          expPrbModule.addSearchError(seqNo, formaSearchErrMsg(true));
                      }else{
                    	  frag_search_status="Found";
                      }
                      PApplication.itsSeqModule.updateSearchStatus(seqNo,"TILINGPROBESEARCHSTATUS",frag_search_status);
                       updateBlastStatus(seqNo, false);
                  }else if(allPrbList.size()==0){
                          // No probe survived, either because none was found or because the best
                          // one touched a repeat region. A fragment is still saved so the window
                          // shows in the results, its probe rows are cleared, and the avoid-region
                          // or ambiguous-base error is recorded.
                          String frag_search_status="Not Found";
                          int mseqNo=saveSeqFragement(itsFragmentRng,subSeqOffset);// using fragementSeq to store it in seqfragement with subseqInfo

                          allPrbs=null;

                          expPrbModule.add(allPrbList, mseqNo);
                          expPrbModule.delete(mseqNo, PApplication.itsSeqModule.getAppMode());
                          expPrbModule.addSearchError(mseqNo, formaSearchErrMsg(false));
                          PApplication.itsSeqModule.updateSearchStatus(mseqNo,"TILINGPROBESEARCHSTATUS",IAppParameters.SEARCH_STATUS[3]);
                          updateBlastStatus(mseqNo, true);
                  }
            }
       }catch(Exception e) {
           e.printStackTrace();
       }
   }

   /**
    * Format the error message
    * @param resStatus Boolean value to indicate search status
    * @return String variable containing the error message
    */
   public String formaSearchErrMsg(boolean resStatus){
           StringBuffer errMsg=new StringBuffer();
           if(resStatus){
                errMsg.append(MenuBundle.getValue("TILING_PROBE_REJECTED"));
            return errMsg.toString();
           }
           if(itsParameter.isAvoidRepeatRegions()){
                errMsg.append(MenuBundle.getValue("TILING_BASE_IN_AVOID_REGION"));
             return errMsg.toString();
            }
           if(!itsParameter.isAvoidRepeatRegions()){
                errMsg.append(MenuBundle.getValue("ERR_TILING_BASE_AMBIGOUS"));
             return errMsg.toString();
           }
           return errMsg.toString();
   }
   /**
    * Helper method to asve the fragments
    * @param f_Rng Range of the fragment
    * @param subSeqOffset Start position of the sub sequence
    * @return the sequence no of the saved fragment
    */
   protected int saveSeqFragement(String f_Rng,int subSeqOffset){
                    NSequence subSeq=new NSequence(); // hold new subseq
                    subSeq.setSeqMode(9);
           		subSeq.setDefinition("subsequence from "+subSeqOffset);
                        subSeq.setMseqNo(itsSelSeqInfo.getMSeqNo());
			subSeq.setAccNo("*"+itsSelSeqInfo.getAccNo()+"-PR"+f_Rng);
			subSeq.setSeqType(2);
                   return  PApplication.itsSeqModule.addFragemnetSeq(subSeq);
   }

   /**
    * Updates the progrm specific status of the search
    * @param seqNo sequence no
    * @param searchMode Search status to store
    */
   public void updateSearchStatus(int seqNo,String searchMode){
       int appMode=PApplication.itsSeqModule.getAppMode();
       String status="";
       switch(appMode){
           case 7 :
               status="GENOMEPROBESEARCHSTATUS";
               break;
           case 9 :
               status="TILINGPROBESEARCHSTATUS";
               break;
           case 2 :
           default :
               status="PROBESEARCHSTATUS";
               break;
       }
       PApplication.itsSeqModule.updateSearchStatus(seqNo,status,searchMode);
       searchMode=null;
       status=null;
   }
   /**
    * Updates the blast order status as Global blast Search..
    * @param seqNo The sequence no
    * @param noResult true if no probe was found
    */
   private void updateBlastStatus(int seqNo,boolean noResult){

      if (!noResult) {
			int chFlag = 0;
			if (itsParameter.isAvoidCHomology()) {
				chFlag = 1;
			}

			DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo, 2, chFlag);
		} else {
			DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo, 2);
		}
      DBModuleFactory.getBlastModuleInstance().delete(seqNo, 7, 103);
      PApplication.itsSeqModule.updateSearchStatus(seqNo,"GENOMEPROBEBLASTSRCHSTATUS",IAppParameters.SEARCH_STATUS[0]);
    }
      /**
       * Orders probes by descending rating. When neither rating is positive, the pair compares as
       * equal, so non-positive probes keep their original order after the sort.
       */
      class RatingComparator implements Comparator{
           public int compare(Object upObj,Object downObj){
               int temp=0;
               float upRatgCount=((Probe)upObj).getRating();
               float downRatgCount=((Probe)downObj).getRating();

                 if((upRatgCount>0) || (downRatgCount>0)){
                     if(upRatgCount< downRatgCount){
                         temp=1;
                     }else if(upRatgCount> downRatgCount){
                         temp=-1;
                     }
                 }
                   return temp;
            }
       }
}
