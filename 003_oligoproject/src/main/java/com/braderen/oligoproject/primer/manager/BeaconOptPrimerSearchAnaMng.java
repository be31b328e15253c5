/*
 * Runs beacon-optimised primer searches over the selected sequences and writes the resulting
 * primer pairs, errors and status columns to the database modules and the table model. execute
 * picks the mode: type 5 either searches each sequence on its own, or searches each and then runs
 * a multiplex search across their candidate pairs, while type 7 analyses a manual primer for the
 * first sequence. Results reach savePrimerPairs through saveResults or saveMulxResults, failures
 * reach saveError, and updateStatus then resets homology and beacon state for that sequence.
 * itsParameter is shared mutable state that the loops reset and rewrite for every sequence. Each
 * search method polls the progress model for cancellation and calls setDone when it finishes, is
 * cancelled or catches an exception.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.AnalysisProgressModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.analysis.PrimerMulxSearch;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerPairSearch;
import com.braderen.common.primer.analysis.PrimerPairSearch2;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.PrimerMulxData;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.table.TableModel;

/**
 * Manager bound to one list of sequences, one progress model and one table model, whose rows are
 * addressed by each sequence's table index.
 */
public class BeaconOptPrimerSearchAnaMng extends OligoAnalysisManager {
    /**
     * Created at the start of each multiplex run and used there and in multiplex to hand out
     * sub-progress models.
     */
    PrimerSearchProgressManager itsPrimerProgressManager;
    /**
     * Mutated during a run: search location, range bounds, alternate count and max bases from end
     * are all overwritten per sequence.
     */
    protected PrimerParameters itsParameter;

    /**
     * Start and end range lists are read by position only when the search location is 5, so in
     * that case they need an entry for each sequence that reaches the range check.
     */
    private List itsRangeStartPosList = new ArrayList();
    private List itsRangeEndPosList = new ArrayList();

    /**
     * A multiplex run over more sequences than this ends at once with setDone and saves nothing.
     */
    public static int MAX_SEQ_NO_MULTIPLEXING = 5;
    /**
     * The multiplex search runs only when at least this many sequences produced primer pairs
     * without error.
     */
    public static int MIN_SEQ_NO_MULTIPLEXING = 2;
    /**
     * During multiplexing the alternate count is raised to at least this, so each sequence
     * supplies enough candidates to combine.
     */
    public static final int MIN_PRIMER_PAIR_MULX = 9;
    /**
     * Upper bound on candidate pairs per sequence handed to the multiplex search.
     */
    public static final int MAX_PRIMER_NO_MULX = 10;
    /**
     * The alternate count the caller asked for, kept so the saved lists can be trimmed back to it
     * after multiplexing.
     */
    private int itsOrignalAlternateOligoCount = 0;

    /**
     * Candidate matrix with one row per sequence in the map's key order, built in multiplex and
     * cleared once that search ends.
     */
    private PrimerPair[][] itsPPairArr = null;
    /**
     * Starts non-null and is replaced by the multiplex result, whose primer indexes pick one pair
     * per sequence in saveMulxResults.
     */
    private PrimerMulxData itsPrimerMulxData = new PrimerMulxData();

    /**
     * Use this constructor when the search location may be 5, since only it fills the range lists.
     */
    public BeaconOptPrimerSearchAnaMng(List seqInfo, SearchProgressModel spm,
                                  ReactionConditions rconds, TableModel tm, int analType,
                                  PrimerParameters parameter, List startRangeList, List endRangeList) {
        super(seqInfo, spm, rconds, tm, analType);

        itsParameter = parameter;

        itsRangeStartPosList = startRangeList;
        itsRangeEndPosList = endRangeList;
    }

    /**
     * Leaves both range lists empty, so a search location of 5 would make the range lookup throw
     * and end the search loop.
     */
    public BeaconOptPrimerSearchAnaMng(List seqInfo, SearchProgressModel spm,
                                  ReactionConditions rconds, TableModel tm, int analType,
                                  PrimerParameters parameter) {
        super(seqInfo, spm, rconds, tm, analType);

        itsParameter = parameter;
    }

    /**
     * Analysis types other than 5 and 7 do nothing here and never call setDone.
     */
    public void execute() {

        switch (itsAnalysisType) {
            case 5 :
                if(itsParameter.isMultiplexing()) {
                    beaconOptMultiplexPrimerSearch();
                }
                else
                    beaconOptPrimerSearch();
            break;

            case 7 :
                addManuaPrimer();
            break;
        }
    }

    /**
     * Searches each selected sequence independently and saves its results or error before moving
     * to the next one.
     */
    private void beaconOptPrimerSearch() {

        SelectedSeqInfo selSeqInfo;
        String sequence;
        Snp snp;
        TemplateStruct tStruct;
        int origSearchLocation = itsParameter.getSearchLocation();

        try {
            Thread.sleep(200);

            for(int i = 0; i < getSelSeqInfoList().size(); i++) {

                // Cancellation is checked before each sequence, so the current sequence finishes
                // and the rest are skipped.
                if (itsSearchPrgModel.getContinueSearch() == false) {
                    break;
                }

                selSeqInfo = (SelectedSeqInfo) getSelSeqInfoList().get(i);
                setSelectedSeqInfo(selSeqInfo);
                // setSearchOption may have rewritten the location for the previous sequence, so it
                // is restored to the caller's value first.
                itsParameter.setSearchLocation(origSearchLocation);

                if (itsParameter.getSearchLocation() == 5) {
                    itsParameter.setBPStartRange((Integer) itsRangeStartPosList.get(i));
                    itsParameter.setBPEndRange((Integer) itsRangeEndPosList.get(i));
                }

                // An empty template structure and an empty homology list are used unless the
                // matching avoid option is set.
                tStruct = new TemplateStruct();
                if (itsParameter.isAvoidTemplateStruct()) {
                    tStruct = DBModuleFactory.getTemplateStructModule().getResult(selSeqInfo.getSeqNo());
                }

                List cHomologSeqList = new ArrayList(0);
                if(itsParameter.isAvoidCHomology()) {
                    cHomologSeqList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(selSeqInfo.getSeqNo());
                }
                AvoidRegions avoidRgions = new HomologyAvoidRegions();
                avoidRgions.addAvoidedRegions(0, cHomologSeqList);

                sequence = getSeqFromDB(selSeqInfo.getSeqNo());

                snp = getSnpFromDB(selSeqInfo);

                // Runs after the range check, so the location-5 range is applied even when a SNP
                // then switches the location to 2.
                setSearchOption(snp, sequence.length());

                ReferenceQueue refQueue = new ReferenceQueue();

                com.braderen.common.primer.analysis.BeaconPrimerSearch primerSearch = new com.braderen.common.primer.analysis.BeaconPrimerSearch(sequence, snp, itsSearchPrgModel,
                                                                      (BeaconPrimerParams) itsParameter, itsRConds, selSeqInfo, avoidRgions, tStruct);
                new WeakReference(primerSearch, refQueue);
                new WeakReference(sequence, refQueue);

                // Search runs synchronously against the shared progress model, and saveResults
                // reads its error count and result data.
                primerSearch.search();
                saveResults(primerSearch);

                // Dropping the references before System.gc lets the sequence and search object be
                // collected between sequences.
                sequence = null;
                primerSearch = null;
                System.gc();
            }
        }
        catch (Exception e) {
            // Any exception ends the whole loop, leaving later sequences unsearched, but setDone
            // still runs below.
            e.printStackTrace();
        }

        itsSearchPrgModel.setDone();
    }

    /**
     * Handles only the first selected sequence and requires itsParameter to be ManualPrimerParams,
     * or the cast throws.
     */
    public void addManuaPrimer() {
        SelectedSeqInfo selSeqInfo;
        String sequence;

        try {
            selSeqInfo = (SelectedSeqInfo) getSelSeqInfoList().get(0);
            setSelectedSeqInfo(selSeqInfo);

            sequence = getSeqFromDB(selSeqInfo.getSeqNo());

            PrimerPairSearch2 manualPrimerAna = new PrimerPairSearch2(sequence, getSnpFromDB(selSeqInfo), itsSearchPrgModel,
                                                  (ManualPrimerParams) itsParameter, itsRConds, selSeqInfo);
            manualPrimerAna.runSearch();

            // When the analysis reports errors nothing is saved and no status is updated, yet the
            // sequence is still counted as processed.
            if (manualPrimerAna.getNumErrorMsg() == 0) {
                saveResults(manualPrimerAna);
            }

            itsSearchPrgModel.incrementNumSeqsProcessed(1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        itsSearchPrgModel.setDone();
    }

    /**
     * Stores results for the current selected sequence, which the caller must set before calling.
     */
    private void saveResults(PrimerPairSearch primerSearch) {
        if (itsSearchPrgModel.getContinueSearch() == false) {
            return;
        }

        int seqNo = getSelectedSeqInfo().getSeqNo();
        boolean error = true;

        // Exactly one error message saves that error; with zero, the pairs are generated and saved
        // with the first marked selected. Any other count, e.g. two messages, saves nothing but
        // still updates status as an error.
        switch(primerSearch.getNumErrorMsg()) {
            case 0 :
                error = false;
                java.util.List primerPairList = primerSearch.genResultData();
                primerSearch.setResults(primerPairList);
                savePrimerPairs(getSelectedSeqInfo(), primerPairList, 0);
                break;

            case 1 :
                error = true;
                saveError(seqNo, primerSearch.getErrorMsg(), getSelectedSeqInfo().getTableIndex(), itsTableModel);
                break;
        }
        updateStatus(getSelectedSeqInfo().getSeqNo(), getSelectedSeqInfo().getTableIndex(), itsTableModel, error);
    }

    /**
     * Searches every sequence with its own progress model, collects error-free candidate lists,
     * then multiplexes them so one compatible pair per sequence is chosen.
     */
    public void beaconOptMultiplexPrimerSearch()
    {
        itsPrimerProgressManager = new PrimerSearchProgressManager(itsSearchPrgModel);
        ReferenceQueue refQueue = new ReferenceQueue();
        SelectedSeqInfo cSelSeqInfo = null;
        AnalysisProgressModel cProgressModel;
        int seqLength;

        // E.g. a requested count of 3 is raised to 9 for the search; getPrimerPairList later keeps
        // only 3 alternates.
        itsOrignalAlternateOligoCount = itsParameter.getAlternateOligoCount();
        if(itsOrignalAlternateOligoCount < MIN_PRIMER_PAIR_MULX)
            itsParameter.setAlternateOligoCount(MIN_PRIMER_PAIR_MULX);

        try
        {
            Thread.sleep(200);

            Iterator iter = getSelSeqInfoList().iterator();
            if(getSelSeqInfoList().size() > this.MAX_SEQ_NO_MULTIPLEXING)
            {
                itsSearchPrgModel.setDone();
                return;
            }

            // Keyed by SelectedSeqInfo. multiplex builds matrix rows and saveMulxResults reads
            // result indexes by iterating this key set, so both rely on the map not changing in
            // between.
            Map primerPairMap = new WeakHashMap();
            ReactionConditions rconds = null;
            TemplateStruct tStruct;

            int origSearchLocation = itsParameter.getSearchLocation();
            int searchCount = 0;
            while (iter.hasNext() && itsSearchPrgModel.getContinueSearch())
            {
                cSelSeqInfo = (SelectedSeqInfo)iter.next();
                setSelectedSeqInfo(cSelSeqInfo);
                // Unlike the single search, setSearchOption runs before the range check here, and
                // searchCount advances only for sequences still at location 5, so a sequence moved
                // to location 2 by its SNP uses no range entry.
                itsParameter.setSearchLocation(origSearchLocation);

                String sequence = getSeqFromDB(cSelSeqInfo.getSeqNo());          //get sequence from database
                Snp snp = getSnpFromDB(cSelSeqInfo);
                setSearchOption(snp, sequence.length());

                if (itsParameter.getSearchLocation() == 5) {
                    itsParameter.setBPStartRange((Integer) itsRangeStartPosList.get(searchCount));
                    itsParameter.setBPEndRange((Integer) itsRangeEndPosList.get(searchCount));
                    searchCount++;
                }

                seqLength = cSelSeqInfo.getSeqLength();

                // Each sequence gets its own sub-progress model sized by its length.
                cProgressModel = itsPrimerProgressManager.getDefaultProgressModel(seqLength, 0);

                tStruct = new TemplateStruct();
                if (itsParameter.isAvoidTemplateStruct()) {
                    tStruct = DBModuleFactory.getTemplateStructModule().getResult(cSelSeqInfo.getSeqNo());
                }

                List cHomologSeqList = new ArrayList(0);
                if (itsParameter.isAvoidCHomology()) {
                    cHomologSeqList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(cSelSeqInfo.getSeqNo());
                }
                AvoidRegions avoidRgions = new HomologyAvoidRegions();
                avoidRgions.addAvoidedRegions(0, cHomologSeqList);

                com.braderen.common.primer.analysis.BeaconPrimerSearch beaconPrimerSearch = new com.braderen.common.primer.analysis.BeaconPrimerSearch(sequence, snp, cProgressModel,
                                                                          (BeaconPrimerParams) itsParameter, itsRConds, cSelSeqInfo, avoidRgions, tStruct);
                new WeakReference(beaconPrimerSearch, refQueue);
                new WeakReference(sequence, refQueue);

                beaconPrimerSearch.search();

                itsSearchPrgModel.incrementNumSeqsProcessed(1);

                // Only error-free sequences enter the map; failed ones are saved as errors at once
                // and counted.
                if(beaconPrimerSearch.getNumErrorMsg() == 0)
                    primerPairMap.put(cSelSeqInfo, beaconPrimerSearch.genResultData());
                else
                {
                    saveResults(beaconPrimerSearch);
                    itsSearchPrgModel.incrementNumErrorMsgs(1);
                }

                rconds = null;
                sequence = null;
                beaconPrimerSearch = null;
                System.gc();

                //update progress bar for searching sequence
                cProgressModel.updateCurrentValue(cProgressModel.getMaxValue() - cProgressModel.getCurrentValue());
            }

            if (itsSearchPrgModel.getContinueSearch() == false) {
                    itsSearchPrgModel.setDone();
                    return;
            }

            int num = 0;
            // Zero successes saves nothing more here, since the failures were already saved in the
            // loop.
            if(primerPairMap.size() >= MIN_SEQ_NO_MULTIPLEXING)
            {
                long time = System.currentTimeMillis();

                // cSelSeqInfo is the last sequence processed, so this search object is built for
                // it with empty avoid regions and template structure. It is never searched and
                // only serves multiplex as context.
                String sequence = getSeqFromDB(cSelSeqInfo.getSeqNo());
                com.braderen.common.primer.analysis.BeaconPrimerSearch beaconPrimerSearch = new com.braderen.common.primer.analysis.BeaconPrimerSearch(sequence, getSnpFromDB(cSelSeqInfo),
                                                                          itsSearchPrgModel, (BeaconPrimerParams) itsParameter, itsRConds, cSelSeqInfo, new HomologyAvoidRegions(), new TemplateStruct());
                new WeakReference(beaconPrimerSearch, refQueue);
                new WeakReference(sequence, refQueue);

                if (itsSearchPrgModel.getContinueSearch() == false) {
                    itsSearchPrgModel.setDone();
                    return;
                }

                multiplex(primerPairMap, beaconPrimerSearch);

                if (itsSearchPrgModel.getContinueSearch() == false) {
                    itsSearchPrgModel.setDone();
                    return;
                }

                time = (System.currentTimeMillis() - time) / 1000;

                // A null multiplex result marks every mapped sequence as failed.
                if(itsPrimerMulxData != null)
                {
                    saveMulxResults(primerPairMap);
                }
                else
                {
                    saveMulxError(primerPairMap);
                }

                sequence = null;
                beaconPrimerSearch = null;
                System.gc();
            }

            // With a single success there is nothing to combine, so its list is saved directly
            // using index 0.
            if(primerPairMap.size() == 1)
                saveMulxResults(primerPairMap);

            List primerPairList;
            if(itsPPairArr != null)
            {
                for(int i2 = 0; i2 < itsPPairArr.length; i2++)
                {
                    primerPairList = null;
                }
            }

            for(int i2 = 0; i2 < this.itsSelSeqInfoList.size(); i2++)
            {
                itsSelSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(i2);
                itsSelSeqInfo = null;
            }

            PrimerPairSearch primerSearch = null;
            System.gc();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }

    /**
     * The i-th key in iteration order takes the i-th entry of the multiplex primer indexes,
     * matching row i of the candidate matrix. E.g. indexes [2,0] put the first sequence's pair 2
     * first and the second sequence's pair 0 first.
     */
    private void saveMulxResults(Map primerPairMap)
    {
        if(itsSearchPrgModel.getContinueSearch() == false)
            return;

        int i = 0;
        SelectedSeqInfo sSeqInfo;
        List primerPairs;
        int index;

        for(Iterator seqInfoKeys = primerPairMap.keySet().iterator(); seqInfoKeys.hasNext();)
        {
            sSeqInfo = (SelectedSeqInfo)seqInfoKeys.next();
            int seqNo = sSeqInfo.getSeqNo();
            index = 0;
            if(primerPairMap.size() > 1)
                index = itsPrimerMulxData.getPrimersIndexes()[i];
            // getPrimerPairList removes the chosen pair from the list stored in the map, so that
            // list is changed by this call.
            primerPairs = getPrimerPairList((List)primerPairMap.get(sSeqInfo), index);
            savePrimerPairs(sSeqInfo, primerPairs, 0);
            updateStatus(seqNo, sSeqInfo.getTableIndex(), itsTableModel, false);
            i++;
        }
    }

    // selected pair first, followed by up to the original number of alternates
    public List getPrimerPairList(List pairList, int index)
    {
        ArrayList list = new ArrayList();
        // Removal shifts the later pairs down. E.g. 9 pairs, index 4 and a count of 3 give pair 4,
        // then original pairs 0, 1 and 2. With a count of 20, all 8 remaining pairs follow.
        PrimerPair paira = (PrimerPair)pairList.remove(index);
        paira.setChecked(1);
        list.add(paira);

        if(itsOrignalAlternateOligoCount <= pairList.size())
            list.addAll(pairList.subList(0, itsOrignalAlternateOligoCount));
        else
            list.addAll(pairList.subList(0, pairList.size()));

        return list;
    }

    /**
     * Builds the candidate matrix from the map, runs the multiplex search on it and stores the
     * outcome in itsPrimerMulxData.
     */
    private void multiplex(Map primerPairMap, com.braderen.common.primer.analysis.BeaconPrimerSearch beaconPrimerSearch)
    {
        ReferenceQueue refQueue = new ReferenceQueue();
        int i2 = 0;
        Set seqInfo = primerPairMap.keySet();
        itsPPairArr = new PrimerPair[primerPairMap.size()][];
        String[] accNo = new String[primerPairMap.size()];
        for(Iterator iterator = seqInfo.iterator(); iterator.hasNext();)
        {
            SelectedSeqInfo info = (SelectedSeqInfo)iterator.next(); accNo[i2] = info.getAccNo();

            List primerPairList = (List)primerPairMap.get(info);
            int numPairs = primerPairList.size();
            // E.g. a sequence with 15 candidates contributes only its first 10 pairs.
            if(numPairs > MAX_PRIMER_NO_MULX)
                numPairs = MAX_PRIMER_NO_MULX;
            itsPPairArr[i2] = new PrimerPair[numPairs];

            for(int j = 0; j < numPairs; j++)
                itsPPairArr[i2][j] = (PrimerPair)primerPairList.get(j);

            i2++;
        }
        // Accession numbers follow the same key order as the matrix rows, and process type 1
        // switches the progress model to the multiplex stage.
        itsSearchPrgModel.setAccNoArr(accNo);
        itsSearchPrgModel.setProcessType(1);

        AnalysisProgressModel cProgressModel = itsPrimerProgressManager.getDefaultProgressModel(itsSearchPrgModel.getMaxValue(), 1);

        // The same dG limit is placed in both slots of the limits array.
        float[] multiplexDGLimts = {itsParameter.getMultiplexDGlimit(), itsParameter.getMultiplexDGlimit()};
        PrimerMulxSearch beaconMulx = new PrimerMulxSearch(itsPPairArr, beaconPrimerSearch, multiplexDGLimts, cProgressModel);
        new WeakReference(beaconMulx, refQueue);
        new WeakReference(itsPPairArr, refQueue);

        if(itsSearchPrgModel.getContinueSearch() == false)
            return;

        beaconMulx.search();

        // If cancelled during the search the previous itsPrimerMulxData is kept, and the caller
        // returns on the same cancellation check.
        if(itsSearchPrgModel.getContinueSearch() == false)
            return;
        itsPrimerMulxData = beaconMulx.getResult();
        itsPPairArr = (PrimerPair[][])null;
        beaconMulx = null;
        System.gc();
    }


    /**
     * Marks every sequence in the map as failed with the same message and updates its status as an
     * error.
     */
    private void saveMulxError(Map primerPairMap)
    {
        if(itsSearchPrgModel.getContinueSearch() == false)
            return;

        String error = "No primer pair found : failed in multiplexing";
        int seqNo;
        for(Iterator seqInfoKeys = primerPairMap.keySet().iterator(); seqInfoKeys.hasNext();)
        {
            SelectedSeqInfo sSeqInfo = (SelectedSeqInfo)seqInfoKeys.next();
            seqNo = sSeqInfo.getSeqNo();
            saveError(seqNo, error, sSeqInfo.getTableIndex(), itsTableModel);
            updateStatus(seqNo, sSeqInfo.getTableIndex(), itsTableModel, true);
        }
    }

    /**
     * Marks the pair at index as selected and rates the sequence by that pair. It stores the whole
     * pair list with reaction conditions and parameters, then rebuilds feature usage from the
     * currently selected features.
     */
    private void savePrimerPairs(SelectedSeqInfo sSeqInfo, List primerPairs, int index)
    {
        if(itsSearchPrgModel.getContinueSearch() == false)
            return;                                                //not going to add these data to database

        TableModel tm = itsTableModel;
        List primerPairList =  primerPairs;
        PrimerPair primerPair = (PrimerPair)primerPairList.get(index); primerPair.setChecked(1);
        int seqNo = sSeqInfo.getSeqNo();
        // The rating comes from the selected pair only and is written to both the database status
        // and the primer column.
        String rating = com.braderen.common.general.utility.SequenceUtils.getSearchStatus(primerPair.getPairRating());
        DBModuleFactory.getBeaconPrimerModule().add(primerPairList, seqNo);     //beacon-primer pair
        DBModuleFactory.getRCondModuleInstance().add(seqNo, 1, itsRConds);
        DBModuleFactory.getPrimerParameterModule().add(itsParameter, seqNo, 0, null);
        // Old feature usage of kind 1 is deleted first so usage is not duplicated when a sequence
        // is searched again.
        DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo, 1);

        List features = DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(seqNo);
        for(int i = 0; i < features.size(); i++)
        {
            SeqFeature feature = (SeqFeature)features.get(i);
            int featureNo = feature.getFeatureNo();
            DBModuleFactory.getSeqFeatureModule().addFeatureUsage(seqNo, featureNo, 1);
        }

        saveBlastParametersUsage(seqNo);

        PApplication.itsSeqModule.updateSearchStatus(seqNo, "PRIMERSEARCHSTATUS", rating);     //update database
        tm.setValueAt(rating, sSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);                    //update table model
    }

    /**
     * Usage is always cleared and re-added only when homology avoidance took part in this search.
     */
    private void saveBlastParametersUsage(int seqNo) {
        DBModuleFactory.getBlastParameterModule().deleteUsage(seqNo, 1);
            if (itsParameter.isAvoidCHomology()) {
                DBModuleFactory.getBlastParameterModule().addUsage(seqNo, 1);
            }
    }

    /**
     * Existing pairs are deleted before the error is stored, so a failed rerun leaves no stale
     * pairs, and the primer status is set to entry 3 of the status table.
     */
    private void saveError(int seqNo, String errorMsg, int index, TableModel tm) {
        DBModuleFactory.getBeaconPrimerModule().delete(seqNo);
        DBModuleFactory.getBeaconPrimerModule().addPrimerSearchError(seqNo, errorMsg);
        PApplication.itsSeqModule.updateSearchStatus(seqNo, "PRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[3]);
        tm.setValueAt(IAppParameters.SEARCH_STATUS[3], index, GUIConstants.PRIMER_COLUMN_INDEX);
    }

    /**
     * Called after each save or error. It records homology status 1 if homology was avoided, 0 if
     * not, or deletes it on error. It then removes the primer BLAST result and beacon data and
     * resets the beacon status to entry 0.
     */
    private void updateStatus(int seqNo, int index, TableModel tm, boolean error)
    {
        if(error)
        {
            DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo, 0);
        }
        else
        {
            int homoStatus = 0;
            if(itsParameter.isAvoidCHomology())
            {
                homoStatus = 1;
            }
            //set blast to updated status as it was used in primer search result
            DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo, 0, homoStatus);
        }

        DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo, 0);

        DBModuleFactory.getBeaconModuleInstance().delete(seqNo);     //delete associated beacon as primer changed
        PApplication.itsSeqModule.updateSearchStatus(seqNo, "BEACONSEARCHSTATUS", IAppParameters.SEARCH_STATUS[0]);
        tm.setValueAt(IAppParameters.SEARCH_STATUS[0], index, GUIConstants.BEACON_COLUMN_INDEX);
    }

    /**
     * Picks the search location for one sequence from its SNP, overwriting the shared parameter
     * value.
     */
    private void setSearchOption(Snp snp, int length) {

        // A SNP position from 1 to the sequence length selects location 2; a position of 0, or
        // e.g. 600 in a 500-base sequence, counts as no SNP.
        if((snp.getSNPLocation() > 0) && (snp.getSNPLocation() <= length)) {
            itsParameter.setSearchLocation(2);
        }
        else {
            // With no SNP, location 7 becomes 0 and 8 becomes 1, other values stay, and the
            // maximum bases from end is set to the full length, e.g. 500.
            int tempSearchLocation = itsParameter.getSearchLocation();
            if(tempSearchLocation == 7)
                itsParameter.setSearchLocation(0);
            else if(tempSearchLocation == 8)
                itsParameter.setSearchLocation(1);

            itsParameter.setMaxBasesFromEnd(length);
        }
    }

}
