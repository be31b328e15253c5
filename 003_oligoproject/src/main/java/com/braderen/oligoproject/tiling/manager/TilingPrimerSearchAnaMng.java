/*
 * Runs a tiling primer search over stored sequences and writes the results to the database and to
 * a Swing table model. execute picks a path from the analysis type fixed in the constructor. Type
 * 0 (primerSearch) cuts the first selected sequence into fragments with a tiling fragmenter,
 * searches each fragment with PrimerPairSearch and stores each one as a new sequence trimmed to
 * its amplicon. Type 1 (redoAnalysis) searches each selected sequence again as a whole, after
 * reloading its stored search parameters. Both paths build combined avoid regions from
 * common-homology sequences and repeat regions, share and change the same itsParameter object,
 * stop early when the progress model's continue flag is cleared, and end by calling setDone.
 */
package com.braderen.oligoproject.tiling.manager;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.CombinedAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerPairSearch;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tiling.data.TilingPrimerParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.genomeseq.utility.SeqFragmenterFactory;
import com.braderen.oligoproject.genomeseq.utility.SequenceFragmenter;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Manager for tiling primer search analysis requests
 *
 */
public class TilingPrimerSearchAnaMng extends OligoAnalysisManager {    

    /**
     * Search location copied from the parameters at construction; setSearchOption later changes
     * the parameter object itself, not this field.
     */
    private int itsSelSearchOption;
    private int itsMaxBasesFromEnd;
    private int itsMinPrimerLen;
    /**
     * Smaller of the minimum and maximum product length, so reversed bounds still give the lower
     * one, e.g. min 300 and max 200 give 200.
     */
    private int itsMinProdLen;

    /**
     * Same object the caller passed in, so the changes made here (multiplex off, alternate oligo
     * count 0, options reloaded by setSearchOption) are visible to the caller too.
     */
    protected TilingPrimerParameters itsParameter;
    /**
     * Created only for analysis type 0 and null otherwise, so primerSearch must not run on a type
     * 1 manager.
     */
    private SequenceFragmenter itsSeqFragementer;
    /**
     * Sequence record loaded without its bases, set only for type 0; primerSearch reads its GN
     * search status and sequence number.
     */
    private NSequence itsSelNSequence;	           

    /**
     * Used as avoid regions only when the parameters ask for repeat regions to be avoided.
     */
    List itsRepeatRgnList;
    /**
     * 0 runs primerSearch and 1 runs redoAnalysis; any other value makes execute return without
     * doing anything.
     */
    private int itsAnalysisType;
    /**
     * Bases of the sequence currently being redone; updateFragmentInfo cuts the amplicon out of
     * this string, so it has to be set before the redo path saves its results.
     */
    private String itsSelSeqBases;

    public void execute(){

        switch (itsAnalysisType) {
        case 0:
            primerSearch();
            break;
        case 1:	
            redoAnalysis();
            break;
        }

    }

    /**
     * Constructor
     * @param aSelSeqInfoList selected sequence information list
     * @param aSearchPrgModel progress bar model
     * @param aRConds reaction conditions information object
     * @param aTableModel model for table showing sequence information
     * @param aParam search parameters
     * @param aRepeatRegions list of repeat regions
     * @param aAnalysisType 0 for primer search, 1 to redo the analysis
     * @throws LocalizedException if the sequence fragmenter cannot be set up */
    public TilingPrimerSearchAnaMng(List aSelSeqInfoList, SearchProgressModel aSearchPrgModel,
            ReactionConditions aRConds, TableModel aTableModel, TilingPrimerParameters aParam, 
            List aRepeatRegions, int aAnalysisType) 
    throws LocalizedException {

        super(aSelSeqInfoList, aSearchPrgModel, aRConds, aTableModel);

        itsParameter = aParam;		

        itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
        itsSelSearchOption = itsParameter.getSearchLocation();
        itsMinProdLen = Math.min(itsParameter.getMinProductLen(), itsParameter.getMaxProductLen());
        // Same min-of-bounds rule as the product length, applied to primer length.
        itsMinPrimerLen = Math.min(itsParameter.getMinLength(), itsParameter.getMaxLength());
        itsRepeatRgnList = aRepeatRegions;
        // Tiling searches always run with multiplexing switched off.
        itsParameter.setMultiplex(false);
        itsAnalysisType = aAnalysisType;

        // Only the fragment search needs the fragmenter; the progress bar's maximum is set to the
        // fragmenter's task length so progress follows the fragment walk.
        if (itsAnalysisType == 0) {
            itsSelNSequence = getNSeqFromDB(itsSelSeqInfo.getSeqNo());
            itsSeqFragementer = SeqFragmenterFactory.getTilingSeqFragmenter(
                    itsSelNSequence, itsParameter, aRepeatRegions);
            itsSearchPrgModel.setMaxValue(itsSeqFragementer.getTaskLength());
        }
    }

    /**
     * Re-searches every selected sequence in turn, stopping at the end of the list or when the
     * progress model's continue flag is cleared.
     */
    public void redoAnalysis() {

        try {

            Thread.sleep(200);
            SelectedSeqInfo anInfo;

            for(Iterator aSelSeqItr = itsSelSeqInfoList.iterator();aSelSeqItr.hasNext() && itsSearchPrgModel.getContinueSearch(); ) {		

                anInfo = (SelectedSeqInfo)aSelSeqItr.next();
                // Makes this sequence the current one, because saveResults, updateFragmentInfo and
                // setSearchOption all read itsSelSeqInfo.
                setSelectedSeqInfo(anInfo);			

                // Both avoid lists default to empty lists, so CombinedAvoidRegions always gets a
                // list even when an option is off.
                List aCHomologSeqList = new ArrayList();
                if (itsParameter.isAvoidCHomology())
                    aCHomologSeqList = DBModuleFactory.getBlastModuleInstance()
                    .getCHomologySeqList(anInfo.getSeqNo(), 0);
                List aRepeatRegionList = new ArrayList();
                if (itsParameter.isAvoidRepeatRegions())
                    aRepeatRegionList = itsRepeatRgnList;

                // Slot 0 holds common-homology sequences and slot 1 holds repeat regions.
                AvoidRegions anAvoidRgnsOBJ = new CombinedAvoidRegions();
                anAvoidRgnsOBJ.addAvoidedRegions(0, aCHomologSeqList);
                anAvoidRgnsOBJ.addAvoidedRegions(1, aRepeatRegionList);

                itsParameter.setAlternateOligoCount(0);		

                itsSelSeqBases = getSeqFromDB(anInfo.getSeqNo());
                Snp aDummySnpInfo = new Snp();

                // Must run before PrimerPairSearch is built, so the search uses the location and
                // product-length options stored for this sequence.
                setSearchOption();
                PrimerPairSearch aPrimerSearchAlgObj = new PrimerPairSearch(itsSelSeqBases,
                        aDummySnpInfo, itsSearchPrgModel,
                        itsParameter, itsRConds,
                        anInfo,anAvoidRgnsOBJ,new TemplateStruct(), anInfo.getStartFrom());
                aPrimerSearchAlgObj.search();                    
                // Uses the overload with no fragment, which overwrites the existing sequence
                // record instead of adding a new fragment.
                saveResults(aPrimerSearchAlgObj); // save primer search results
            }

        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }

    /**
     * Perform primer search operation for sequence fragment(s)
     * 
     */
    public void primerSearch() {
        try {        

            Thread.sleep(200);
            SelectedSeqInfo anInfo;
            ReferenceQueue aRefQ = new ReferenceQueue();

            // Only the first selected sequence is tiled; the same info object is reused for every
            // fragment, with its length reset each time.
            anInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);
            List aCHomologSeqList = new ArrayList();
            if (itsParameter.isAvoidCHomology())
                aCHomologSeqList = DBModuleFactory.getBlastModuleInstance()
                .getCHomologySeqList(anInfo.getSeqNo(), 0);			
            List aRepeatRegionList = new ArrayList();
            if (itsParameter.isAvoidRepeatRegions())
                aRepeatRegionList = itsRepeatRgnList;

            AvoidRegions anAvoidRgnsOBJ = new CombinedAvoidRegions();
            anAvoidRgnsOBJ.addAvoidedRegions(0, aCHomologSeqList);
            anAvoidRgnsOBJ.addAvoidedRegions(1, aRepeatRegionList);

            itsParameter.setAlternateOligoCount(0);

            int aFragementNo = 0;

            // A GN search status of 1 or 2 means fragments from an earlier run exist; they are
            // deleted before new ones are added. updateSeqGNStatus sets status 1 at the end of a
            // run.
            if(itsSelNSequence.getGNSearchStatus() == 2 ||itsSelNSequence.getGNSearchStatus() == 1)
                deleteFragements(itsSelNSequence.getSeqNo());

            Snp aDummySnpInfo = new Snp();
            while(itsSeqFragementer.hasMoreFragments() && itsSearchPrgModel.getContinueSearch()) {

                NSequence aFragementOBJ = itsSeqFragementer.getNextFragement();
                String aSeqBases = aFragementOBJ.getBases().toString(); 
                // The fragment length is written into the shared info object so the search
                // measures against this fragment rather than the whole sequence.
                anInfo.setSeqLength(aSeqBases.length());
                // The avoid-regions object is shared by all fragments, so its failure count is
                // cleared for each fragment.
                anAvoidRgnsOBJ.clearFailureCount();
                PrimerPairSearch aPrimerSearchAlgObj = new PrimerPairSearch(aSeqBases, aDummySnpInfo,
                        itsSearchPrgModel, itsParameter, itsRConds, anInfo, anAvoidRgnsOBJ,
                        new TemplateStruct(), aFragementOBJ.getStartFrom());
                new WeakReference(aPrimerSearchAlgObj, aRefQ);
                aPrimerSearchAlgObj.search();                	
                // Fragment numbers start at 1 and appear in the saved accession suffix "-PP" plus
                // the number.
                aFragementNo++;                	
                int theLast = saveResults(aFragementOBJ, aPrimerSearchAlgObj, aFragementNo);
                // Converts the returned antisense position back to a sequence coordinate. Example:
                // fragment start 1000, sense 101, antisense 450; saving moves startFrom to 1100
                // and rebases antisense to 350, so 350 + 1100 = 1450 = 1000 + 450. A value of -1
                // is passed on unchanged.
                if(theLast != -1){	theLast = theLast+ aFragementOBJ.getStartFrom();}	                
                itsSeqFragementer.moveToNextFragment(theLast);	          
                aFragementOBJ = null;		                    	                                          
            }                    
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // Runs even after an exception, but marks the sequence only if the progress model
            // reports at least one processed sequence.
            if(itsSearchPrgModel.getNumSeqsProcessed() > 0)
                updateSeqGNStatus(itsSelNSequence.getSeqNo());			
        }
        itsSearchPrgModel.setDone();
    }    

    /**
     * Removes the stored fragments of the sequence; exceptions are printed and swallowed, so the
     * search goes on even if deletion fails.
     */
    public void deleteFragements(int aSeqNo) {
        try {
            PApplication.itsSeqModule.deleteAllSeqFragements(aSeqNo, 1);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the primer search result of the selected sequence in the database
     * and updates the table
     * 
     */

    private void saveResults(PrimerPairSearch aPrimerSearchAlgObj){

        TableModel aTableModel = itsTableModel;
        int aSeqNo = itsSelSeqInfo.getSeqNo();

        // Nothing is written if the search was cancelled while it ran.
        if(itsSearchPrgModel.getContinueSearch()){						

            // Zero errors stores the result and one error stores the error message; any other
            // error count writes nothing.
            switch(aPrimerSearchAlgObj.getNumErrorMsg()){

            case 0:

                List aPrimerPairList = aPrimerSearchAlgObj.genResultData();                    

                aPrimerSearchAlgObj.setResults(aPrimerPairList);

                // The first pair of the generated list is marked checked, and it alone drives the
                // rating, the fragment update and the position shift.
                PrimerPair aPPair = (PrimerPair)aPrimerPairList.get(0);
                aPPair.setChecked(1);

                String aSeqRating = com.braderen.common.general.utility.SequenceUtils.getSearchStatus(aPPair.getPairRating());					

                updateFragmentInfo(aPPair);
                // Must follow updateFragmentInfo, which needs the unshifted positions. The offset
                // of sense start minus 1 rebases both primers onto the stored amplicon, e.g. sense
                // 51 and antisense 300 become 1 and 250.
                updatePrimerPosition(aPPair,aPPair.getSensePrimer().getstartPos()-1);

                // add primer pair to database
                DBModuleFactory.getExpPrimerModule().add(aPrimerPairList, aSeqNo);
                // add reaction conditions to database
                DBModuleFactory.getRCondModuleInstance().add(aSeqNo,1, itsRConds);
                updateSearchStatus(aSeqNo, aSeqRating);	
                aTableModel.setValueAt(aSeqRating, itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                updateBlastStatus(aSeqNo, false,aTableModel);
                break;

            case 1:
                // Old primer records for the app mode are deleted before the error is stored, so a
                // failed redo leaves no stale primers.
                DBModuleFactory.getExpPrimerModule().delete(aSeqNo, PApplication.itsSeqModule.getAppMode());
                DBModuleFactory.getExpPrimerModule().addPrimerSearchError(aSeqNo, aPrimerSearchAlgObj.getErrorMsg());
                updateSearchStatus(aSeqNo, IAppParameters.SEARCH_STATUS[3]);	
                aTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3],
                        itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                updateBlastStatus(aSeqNo, true,aTableModel);
                break;
            }
        }
    }

    
    /**
     * Rewrites the current sequence record as the amplicon. Example: sequence start 0, sense 51,
     * antisense 300 gives startFrom 50, definition "Subsequence from 51", and bases substring(50,
     * 300), i.e. 1-based positions 51 to 300. The length is taken from the pair's product length,
     * not from the substring.
     */
    protected void updateFragmentInfo(PrimerPair  aPPair){
        int aStartPosition = aPPair.getSensePrimer().getstartPos(); 
        int anEndPosition =  aPPair.getAntiSensePrimer().getstartPos(); 
        NSequence aNewSeq = new NSequence();
        aNewSeq.setAccNo(itsSelSeqInfo.getAccNo());
        aNewSeq.setGNSearchStatus(0);
        aNewSeq.setMseqNo(itsSelSeqInfo.getMSeqNo());
        aNewSeq.setSeqMode(8);
        aNewSeq.setSeqNo(itsSelSeqInfo.getSeqNo());
        aNewSeq.setSeqType(1);
        aNewSeq.setSource(itsSelSeqInfo.getSource());
        aNewSeq.setStartFrom(itsSelSeqInfo.getStartFrom()+(aPPair.getSensePrimer().getstartPos()-1)); 
        aNewSeq.setDefinition("Subsequence from "+ 
                (aNewSeq.getStartFrom()+1));        
        aNewSeq.setLength(aPPair.getProdLength());
        aNewSeq.setBases(new BigString(itsSelSeqBases.substring(aStartPosition-1,anEndPosition)));        
        PApplication.itsSeqModule.updateFragmentInfo(aNewSeq);
        itsTableModel.setValueAt(aNewSeq.getDefinition(), itsSelSeqInfo.getTableIndex(), GUIConstants.DEFINITION_COLUMN_INDEX);
        itsTableModel.setValueAt(new Integer(aNewSeq.getLength()), itsSelSeqInfo.getTableIndex(), GUIConstants.LENGTH_COLUMN_INDEX);
    }
    
    /**
     * Saves the current fragment and its primer search result in the database
     * @return start position of the antisense primer, or -1 if no primer pair was saved
     */
    private int saveResults(NSequence aNSeq, PrimerPairSearch aPrimerSearchAlgObj, int iFragmentNo){

        // Stays -1 when the search was cancelled, when it reported an error, or when an exception
        // occurred, even if some database writes already happened.
        int aPosition = -1;

        try {

            if(itsSearchPrgModel.getContinueSearch()){

                switch(aPrimerSearchAlgObj.getNumErrorMsg()) {

                case 0:
                {
                    List aPrimerPairList = aPrimerSearchAlgObj.genResultData();                    

                    aPrimerSearchAlgObj.setResults(aPrimerPairList);

                    // Read before saveSeqFragement moves startFrom, so the difference computed
                    // below equals the sense start minus 1.
                    int aLastStartPosition = aNSeq.getStartFrom();
                    PrimerPair aPPair = (PrimerPair)aPrimerPairList.get(0);
                    aPPair.setChecked(1);

                    String aSeqRating = com.braderen.common.general.utility.SequenceUtils.getSearchStatus(aPPair.getPairRating());					

                    // Adds the fragment, trimmed to its amplicon, as a new sequence and returns
                    // the sequence number used for every following write.
                    int aSeqNo = saveSeqFragement(aNSeq, iFragmentNo, aPPair); 
                    updatePrimerPosition(aPPair,(aNSeq.getStartFrom()-aLastStartPosition));

                    // add primer pair to database
                    DBModuleFactory.getExpPrimerModule().add(aPrimerPairList, aSeqNo);

                    // add reaction conditions to database
                    DBModuleFactory.getRCondModuleInstance().add(aSeqNo,1, itsRConds);
                    // add search parameters to database
                    DBModuleFactory.getSearchParamsModule().add(aSeqNo, 0, itsParameter);                    		

                    updateSearchStatus(aSeqNo, aSeqRating);	
                    // Read after the shift, so this is the antisense start relative to the trimmed
                    // fragment; primerSearch adds the new startFrom back.
                    aPosition = aPPair.getAntiSensePrimer().getstartPos();
                    updateBlastStatus(aSeqNo, false);	                    
                }
                break;

                case 1:
                {
                    // Failed fragments are still stored, untrimmed, so the tiling keeps a record
                    // for every fragment.
                    int aSeqNo = saveSeqFragement(aNSeq, iFragmentNo);

                    DBModuleFactory.getExpPrimerModule().delete(aSeqNo, PApplication.itsSeqModule.getAppMode());
                    DBModuleFactory.getExpPrimerModule().addPrimerSearchError(aSeqNo, aPrimerSearchAlgObj.getErrorMsg());
                    updateSearchStatus(aSeqNo, IAppParameters.SEARCH_STATUS[3]);	                        
                    DBModuleFactory.getSearchParamsModule().add(aSeqNo, 0, itsParameter);                    		                        
                    updateBlastStatus(aSeqNo, true);	                    	                   	                            
                    aPosition = -1;
                }
                break;	  					

                } // end of switch
            } // end of if statement

        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return aPosition;

    }

    /**
     * Saves a fragment for which no primer pair was found
     * @param aNSeq fragment sequence
     * @param iFragmentNo fragment number
     * @return sequence number of the saved fragment
     */
    protected int saveSeqFragement(NSequence aNSeq, int iFragmentNo) {
        aNSeq.setDefinition("Subsequence from "+ 
                (aNSeq.getStartFrom()+1));
        aNSeq.setAccNo("*"+aNSeq.getAccNo()+"-PP"+iFragmentNo);
        aNSeq.setSeqType(1);
        return PApplication.itsSeqModule.addFragemnetSeq(aNSeq);
    }


    /**
     * Subtracts the same offset from both primers' start positions; it changes the pair in place.
     */
    private void updatePrimerPosition(PrimerPair aPPair, int anOffset) {
        Primer aPrimer = aPPair.getSensePrimer();
        int aStartPos = aPrimer.getstartPos();
        aPrimer.setStartPos(aStartPos-anOffset);
        aPrimer = aPPair.getAntiSensePrimer();
        aStartPos = aPrimer.getstartPos();
        aPrimer.setStartPos(aStartPos-anOffset);
    }
    /**
     * Trims the fragment to the amplicon from the sense start through the antisense start. The
     * definition is built before startFrom changes, so it equals the new startFrom plus 1. The
     * substring must run before setBases replaces the fragment bases.
     */
    protected int saveSeqFragement(NSequence aNSeq, int iFragmentNo, PrimerPair aPPair) {
        int aStartPosition = aPPair.getSensePrimer().getstartPos(); 
        int anEndPosition =  aPPair.getAntiSensePrimer().getstartPos(); 
        aNSeq.setAccNo("*"+aNSeq.getAccNo()+"-PP"+iFragmentNo);
        aNSeq.setDefinition("Subsequence from "+ 
                (aStartPosition+ aNSeq.getStartFrom()));        
        aNSeq.setLength(aPPair.getProdLength());
        aNSeq.setBases(new BigString(aNSeq.getBases().substring(aStartPosition-1,anEndPosition)));
        aNSeq.setStartFrom(aNSeq.getStartFrom()+(aPPair.getSensePrimer().getstartPos()-1));
        return PApplication.itsSeqModule.addFragemnetSeq(aNSeq);
    }

    /**
     * Loads the parameters stored with type 0 for the current sequence and copies four options
     * into the shared parameter object: location, max bases from end, its check flag, and the
     * min-of-bounds product length.
     */
    private void setSearchOption(){

        TilingPrimerParameters aGPPrimersrchparams =  (TilingPrimerParameters) 
        DBModuleFactory.getSearchParamsModule().
        getParam(itsSelSeqInfo.getSeqNo(), 0);
        itsParameter.setSearchLocation(aGPPrimersrchparams.getSearchLocation());
        itsParameter.setMaxBasesFromEnd(aGPPrimersrchparams.getMaxBasesFromEnd());
        itsParameter.setMaxBasesFromEndCheck(aGPPrimersrchparams.isMaxBasesFromEndCheck());
        itsParameter.setMinProductLen(Math.min(aGPPrimersrchparams.getMinProductLen(),aGPPrimersrchparams.getMaxProductLen()));
    }

    /**
     * On failure the common-homology status is removed; otherwise it is recorded with flag 1 only
     * when homology avoidance is on. In both cases the blast results of kinds 101 and 102 are
     * deleted and both tiling blast status columns are reset to SEARCH_STATUS[0].
     */
    private void updateBlastStatus(int aSeqNo, boolean isBlastSearchFailed) {

        if(isBlastSearchFailed) { // set status (none) of common homolog search in database
            DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(aSeqNo,2);
        } else {
            int aBlastFlag = 0;
            if(itsParameter.isAvoidCHomology())
                aBlastFlag = 1;	                             
            DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(aSeqNo, 2,aBlastFlag);
        }	                      

        // delete existing blast search results from database
        DBModuleFactory.getBlastModuleInstance().delete(aSeqNo, 9, 
                102);
        DBModuleFactory.getBlastModuleInstance().delete(aSeqNo, 9, 
                101);

        List aColNames = new ArrayList();
        aColNames.add("TILINGPPAIRBLASTSRCHSTATUS");
        aColNames.add("TILINGAMPBLASTSRCHSTATUS");
        PApplication.itsSeqModule.updateSearchStatus(aSeqNo, aColNames, IAppParameters.SEARCH_STATUS[0]);
    }
    /**
     * Same database steps as the overload above, and it also resets the two blast columns of the
     * current row in the given table.
     */
    private void updateBlastStatus(int aSeqNo, boolean isBlastSearchFailed,TableModel aTableModel) {

        if(isBlastSearchFailed) { // set status (none) of common homolog search in database
            DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(aSeqNo,2);
        } else {
            int aBlastFlag = 0;
            if(itsParameter.isAvoidCHomology())
                aBlastFlag = 1;	                             
            DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(aSeqNo, 2,aBlastFlag);
        }	                      

        // delete existing blast search results from database
        DBModuleFactory.getBlastModuleInstance().delete(aSeqNo, 9, 
                102);
        DBModuleFactory.getBlastModuleInstance().delete(aSeqNo, 9, 
                101);

        List aColNames = new ArrayList();
        aColNames.add("TILINGPPAIRBLASTSRCHSTATUS");
        aColNames.add("TILINGAMPBLASTSRCHSTATUS");
        PApplication.itsSeqModule.updateSearchStatus(aSeqNo, aColNames, IAppParameters.SEARCH_STATUS[0]);
        aTableModel.setValueAt(
                IAppParameters.SEARCH_STATUS[0], 
                itsSelSeqInfo.getTableIndex(), 
                GUIConstants.PPBLAST_COLUMN_INDEX);
        aTableModel.setValueAt(
                IAppParameters.SEARCH_STATUS[0], 
                itsSelSeqInfo.getTableIndex(), 
                GUIConstants.AMPBLAST_COLUMN_INDEX);
    }

    /**
     * Returns null if loading fails; the constructor then passes that null to the fragmenter
     * factory.
     */
    public  NSequence getNSeqFromDB(int anSeqNo) {

        NSequence aNSeq = null;

        try {

            aNSeq = PApplication.itsSeqModule.getNSeqObjWithoutBases(anSeqNo);
        }
        catch(Exception E) {
            E.printStackTrace();
        }

        return aNSeq;
    }
    
    
    /**
     * Status 1 written here is one of the values that make the next primerSearch delete this
     * sequence's fragments first; table column 15 gets the string "1".
     */
    public void updateSeqGNStatus(int anSeqNo) {

        try {                    
            PApplication.itsSeqModule.updateSeqGNStatus(anSeqNo, "GNSEARCHSTATUS", 1);
            itsTableModel.setValueAt("1", itsSelSeqInfo.getTableIndex(), 15);            
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * App mode 9 writes the tiling column and mode 7 the genome column; mode 2 and every other
     * mode write PRIMERSEARCHSTATUS.
     */
    public void updateSearchStatus(int aSeqNo, String aPSearchStatus) {

        String aColName="";
        switch(PApplication.itsSeqModule.getAppMode()){
        case 2:
        default:
            aColName = "PRIMERSEARCHSTATUS";
            break;
        case 9:
            aColName = "TILINGPRIMERSEARCHSTATUS";
            break; 
        case 7:
            aColName = "GENOMEPRIMERSEARCHSTATUS";
            break;       
        }	

        PApplication.itsSeqModule.updateSearchStatus(aSeqNo, aColName, aPSearchStatus);
    }

}
