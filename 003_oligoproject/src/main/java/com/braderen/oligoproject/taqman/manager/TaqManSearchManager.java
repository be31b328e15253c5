/*
 * Designs probe-and-primer assays for the selected sequences and writes the chosen results to the
 * database and the search table. execute sends analysis type 4 to a probe-first search, which is
 * ordinary, housekeeping with locked sequences, or based on imported primers, and sends type 8 to
 * a manual search that evaluates user-supplied oligos. Each path finds candidate TaqMan probes and
 * PrimerPair lists per sequence. group or groupSnpTaqMan then tags each probe with the indexes of
 * the primer pairs that match it by Tm window, distance and cross-dimer energy. When several
 * sequences are multiplexed, selectTaqManGroup tests probe groups and primer combinations against
 * each other. genResult fills shared per-slot result fields that the save methods read afterwards,
 * so it must run before saving.
 */
package com.braderen.oligoproject.taqman.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.analysis.PrimerThermodynamics;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.analysis.TaqManSearch;
import com.braderen.common.taqman.data.EvaluateTaqManSearchParameters;
import com.braderen.common.taqman.data.PrimerIndexes;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManGroup;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.taqman.database.TaqManModule;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.table.TableModel;

/**
 * @description TaqMan search manager
 **/
public class TaqManSearchManager extends OligoAnalysisManager {

    // common parameters
    private int itsRejectedTaqGroup;
    /**
     * Rejection counters for the sequence being searched: Tm mismatch, primer-probe distance and
     * cross-dimer. group and groupSnpTaqMan increment them, zeroFailuerCount clears them per
     * sequence, and genSearchErrStr folds them into itsRejectedTaqGroup for the error message.
     */
    private int itsFailInTMMatch = 0;
    private int itsFailInTqPriDist = 0;
    private int itsFailInTQPriCD = 0;
    /**
     * Saved search parameters that evaluatePrimer and evaluateTaqMan copy primer and probe
     * settings from; the second constructor sets it to the given parameters and the third reads it
     * from the data file.
     */
    private TaqManSearchParameters itsLastTaqSearchParams;
    private TaqManSearchParameters itsParameter;
    /**
     * Sequence numbers whose stored best probe and primer pair are reused by houseKeepsearch;
     * entries are compared through toString and later cast to Integer, so they must be Integer
     * objects.
     */
    private List itsLockedList = new ArrayList();

    // Evaluate Search parameters
    private EvaluateTaqManSearchParameters itsEvalTqSrchParam;
    /**
     * Primer parameters; replaced in evaluatePrimer and evaluateTaqMan and changed in place by the
     * range and Tm setters, so later steps and saveTaqParameters see those changes.
     */
    private PrimerParameters itsTqPrimerParams;

    private TaqManParameters itsTaqManParam;
    private boolean isHouseKeep = false;

    /**
     * One list of mutant probes per result slot, filled by groupSnpTaqMan for SNP sequences and
     * left null otherwise; genResult and selectTaqManGroup index it with the same probe index as
     * the wild-type list, so both lists are removed from and trimmed in pairs.
     */
    private List[] itsMutantTaqManListArr;
    /**
     * Mutant probes of the group under test in selectTaqManGroup, read by muxMutantTaqManPrimer
     * during the primer combination search.
     */
    private TaqMan[] itsMutantTaqManArr;

    // result variables
    private boolean isSnpMux = false;
    /**
     * Output of genResult, one list per slot: probe results with the selected probe first, and
     * primer pairs in renumbered order; the save loops read them by the same slot index as seqNos.
     */
    private List[] itsTaqManResultListArr;
    private List[] itsPrimerResultListArr;

    /**
     * genResult appends the selected pair's status once per slot, in slot order, and no shown code
     * clears it; callers read it by position.
     */
    private List itsPrimerStatusList = new ArrayList();  // to hold status of the selected primer groups

    /**
     * Negative of the configured multiplex dG limit. A scanMinEnergy result below it fails: with a
     * limit of 9 this value is -9, so -10 fails and -8 passes.
     */
    private float itsCDimerDgLimit;

    /**
     * Thermodynamics engine built from the reaction conditions and used for every cross-dimer
     * energy check in this class.
     */
    private PrimerThermodynamics itsAnalysis;
    /**
     * itsTmDiff and itsTmTolerance define the primer Tm window around a probe: a probe at 68 with
     * difference 8 and tolerance 2 accepts primers from 58 to 62.
     */
    private float itsTmDiff;
    private float itsTmTolerance;
    /**
     * Imported primer sequences for the current sequence, passed to the pair search when
     * importing; itsSequencePrimerList holds one such list per selected sequence.
     */
    List itsPrimerSeqList;
    List itsSequencePrimerList;

    /**
     * Constructor used for searches that may run in housekeeping mode; it keeps the locked
     * sequence list and caches the Tm window and dimer limit from the probe parameters.
     */
    public TaqManSearchManager(List selSeqInfoList,
                               List lockedList,
                               SearchProgressModel searchPrgModel,
                               ReactionConditions rConds,
                               TableModel searchTableModel,
                               int analysisType,
                               TaqManSearchParameters params)
    {
        super(selSeqInfoList, searchPrgModel, rConds, searchTableModel, analysisType);
        itsParameter = params;
        itsTaqManParam = itsParameter.getTaqManParameters();
        itsTqPrimerParams = itsParameter.getTaqManPrimerParameters();
        itsLockedList = lockedList;
        itsAnalysis = new PrimerThermodynamics(itsRConds);
        itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
        itsTmTolerance = itsTaqManParam.getTqPrmTmDiffTol();
        itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();
    }

    /**
     * Constructor for searches with imported primers. The map's Integer key 1 holds one primer
     * list per selected sequence, and the first list becomes the current one;
     * itsLastTaqSearchParams is set to the given parameters so evaluatePrimer reads the same
     * settings.
     */
    public TaqManSearchManager(List selSeqInfoList,
                               SearchProgressModel searchPrgModel,
                               ReactionConditions rConds,
                               TableModel searchTableModel,
                               int analysisType,
                               TaqManSearchParameters params,
                               HashMap seqPrimerList)
    {
        super(selSeqInfoList, searchPrgModel, rConds, searchTableModel, analysisType);
        itsParameter = params;
        itsTaqManParam = itsParameter.getTaqManParameters();
        itsTqPrimerParams = itsParameter.getTaqManPrimerParameters();
        itsAnalysis = new PrimerThermodynamics(itsRConds);
        itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
        itsTmTolerance = itsTaqManParam.getTqPrmTmDiffTol();
        itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();
        itsLastTaqSearchParams = itsParameter;

        if (itsTqPrimerParams.isImportPrimers()) {
            itsSequencePrimerList = (List)seqPrimerList.get(new Integer(1));
            itsPrimerSeqList = (List)itsSequencePrimerList.get(0);
        }
    }


    /**
     * Constructor for the manual evaluation search. The saved search parameters come from
     * readTaqParams, and with importing enabled the map's Integer key 1 holds the primer list
     * itself rather than a list of lists.
     */
    public TaqManSearchManager(List selSeqInfoList,
                               SearchProgressModel searchPrgModel,
                               ReactionConditions rConds,
                               TableModel searchTableModel,
                               int analysisType,
                               EvaluateTaqManSearchParameters evaluateTaqManSearchParameters,
                               Map primerList)
    {
        super(selSeqInfoList, searchPrgModel, rConds, searchTableModel, analysisType);
        itsEvalTqSrchParam = evaluateTaqManSearchParameters;
        itsTaqManParam = itsEvalTqSrchParam.getTaqManParameters();
        itsTqPrimerParams = itsEvalTqSrchParam.getTaqManPrimerParameters();
        itsLastTaqSearchParams = readTaqParams();
        itsAnalysis = new PrimerThermodynamics(itsRConds);
        itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
        itsTmTolerance = itsTaqManParam.getTqPrmTmDiffTol();
        itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();
        if (itsTqPrimerParams.isImportPrimers())
            itsPrimerSeqList = (List)primerList.get(new Integer(1));
    }

    /**
     * Only analysis types 4 and 8 run anything; any other type returns without touching the
     * progress model.
     */
    public void execute() {

        switch (itsAnalysisType) {
            case 4: // TaqMan search
                if (itsTqPrimerParams.isImportPrimers())
                {
                    importSYBRPrimers();
                }
                else 
                {
                    taqManSearch();
                }
                break;
            case 8: // manual TaqMan search
                mannualTaqManSearch();
                break;

            default:
                break;
        }
    }

    /**
     * The short sleep runs before the search. Any Exception is printed, and setDone is still
     * reached so the progress model finishes.
     */
    public void taqManSearch() {
        try {
            Thread.sleep(200);
            if (itsTaqManParam.isHouseKeeping())
                houseKeepsearch();
            else
                search();
        } catch (Exception e) {
            e.printStackTrace();
        }

        itsSearchPrgModel.setDone();
    }

    /**
     * Searches each sequence with its imported primers. The primer pairs are evaluated first, then
     * probes are sought between the earliest sense start and the latest antisense end of those
     * pairs, and group links probes to pairs with the close-distance limit of 25. Results are
     * saved without multiplexing, using the first probe and first primer position of each slot.
     */
    public void importSYBRPrimers()
    {
        itsSelSeqInfoList = getSelSeqInfoList();
        itsSelSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);
        setSelectedSeqInfo(itsSelSeqInfo);

        // Large alternate count and full search effort for the primer evaluation that follows.
        itsTqPrimerParams.setAlternateOligoCount(10000);
        itsTqPrimerParams.setSearchEffort(100);

        int numSequences = itsSelSeqInfoList.size();

        TaqMan[] taqmans;
        int i,j;

        List[] taqManResLists;
        List[] primerPairsLists;

        taqManResLists = new List[numSequences];
        primerPairsLists = new List[numSequences];
        itsMutantTaqManListArr = new List[numSequences];

        int[] seqNos = new int[numSequences];
        int[] tableIndexes = new int[numSequences];
        int[] primerStartPositions = new int[numSequences];
        String[] accessions = new String[numSequences];

        int searchedSequence = 0;  // index of the searched sequence
        int validSequence = 0;     // to keep track of valid sequences

        // the original ranges are read once, the TaqMan search below replaces them
        int[] arrRanges = itsTaqManParam.getStartRange();
        int[] arrRangee = itsTaqManParam.getEndRange();

        // The loop stops early when the progress model asks to stop; searchedSequence indexes the
        // range arrays and the imported primer lists in selection order.
        for (Iterator i2 = itsSelSeqInfoList.iterator();
             i2.hasNext() && itsSearchPrgModel.getContinueSearch();
             searchedSequence++) {
            zeroFailuerCount();

            itsSelSeqInfo = (SelectedSeqInfo)i2.next();
            setSelectedSeqInfo(itsSelSeqInfo);

            // Relies on itsSequencePrimerList from the imported-primer constructor, which holds
            // one list per sequence in selection order.
            itsPrimerSeqList = (List)itsSequencePrimerList.get(searchedSequence);
            String seq = getSeqFromDB(itsSelSeqInfo.getSeqNo());

            itsTqPrimerParams.setBPStartRange(arrRanges[searchedSequence]);
            itsTqPrimerParams.setBPEndRange(arrRangee[searchedSequence]);

            int startPositionRange=0;

            List primerList=new ArrayList();
            List taqmanList=new ArrayList();
            primerList = evaluatePrimer(seq);
            if (!checkForSearchStatus(primerList)) 
            {
                continue;
            }

            //check for start and end of primer pair
            int startPrmpair=Integer.MAX_VALUE;
            int endPrmpair=0;
            int spos=0;
            // Example: pairs with sense starts 120 and 140 and antisense start/length 400/20 and
            // 380/22 give a probe window from 120 to 380; the antisense value is its start minus
            // its length, as in group.
            for(int u=0; u < primerList.size(); u++){
                PrimerPair prmRate=(PrimerPair)primerList.get(u);
                spos=prmRate.getSensePrimer().getstartPos();
                if(startPrmpair > spos){
                    startPrmpair=spos;
                }
                spos = prmRate.getAntiSensePrimer().getstartPos() - prmRate.getAntiSensePrimer().getLength();
                if(endPrmpair < spos){
                    endPrmpair=spos;
                }
            }

            // Only the probe range changes here; the probe's ideal Tm and tolerance stay as
            // configured.
            taqmanList = searchTaqMan(seq,startPrmpair,endPrmpair);
            if (!checkForSearchStatus(taqmanList)) 
            {
                continue;
            }

            // isGene true caps the primer-to-probe distance at 25; group removes probes with no
            // matching pair and sets unmatched pairs to null in place.
            group(primerList,taqmanList, true);

            if (!taqmanList.isEmpty()) 
            {
                // At most 51 probes are kept per slot. startPositionRange is still 0 here, so 0 is
                // saved as the start value.
                List tqResults = taqmanList.subList(0, Math.min(51, taqmanList.size()));
                seqNos[validSequence] = itsSelSeqInfo.getSeqNo();
                tableIndexes[validSequence] = itsSelSeqInfo.getTableIndex();
                primerStartPositions[validSequence] = startPositionRange; 
                accessions[validSequence] = itsSelSeqInfo.getAccNo();
                primerPairsLists[validSequence] = primerList;
                taqManResLists[validSequence++] = tqResults;
            }
            else
            {
                String errMsgStr = "";
                errMsgStr = formaSearchErrMsg("associated TaqMan\u00AE");
                itsSearchPrgModel.incrementNumErrorMsgs(1);
                itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength() / 5);
                saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), errMsgStr, primerList.isEmpty());
            }
            itsSearchPrgModel.incrementNumSeqsProcessed(1);
        }

        // Each slot takes its first probe and primer position 0. The copy gets its own TreeSet, so
        // later edits to the copy's primer set leave the listed probe's set untouched.
        taqmans=new TaqMan[validSequence];
        int[] taqManIndexArr = new int[validSequence];

        for(i=0; i < validSequence; i++)
        {
            taqManIndexArr[i] = 0;
            TaqMan tq = (TaqMan)taqManResLists[i].get(0);
            taqmans[i] = new TaqMan(tq);
            TreeSet ts = new TreeSet(tq.getPrimerIndexSet());
            taqmans[i].setPrimerIndexSet(ts);
        }

        PrimerIndexes pi = new PrimerIndexes(taqManIndexArr);
        // genResult removes the chosen probe from each slot's list and fills the result fields and
        // itsPrimerStatusList, which the save loop below reads by position.
        genResult(taqmans,taqManResLists,primerPairsLists,pi,taqManIndexArr);
        // Moves the progress bar to its maximum by adding the remaining difference.
        itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue() - itsSearchPrgModel.getCurrentValue());
        searchedSequence++;

        for (j = 0, i = 0; i < validSequence; i++) 
        {
            String prStatus = (String) itsPrimerStatusList.get(j++);
            saveTaqParameters(seqNos[i], 1);
            saveTaqResult(itsTaqManResultListArr[i], seqNos[i], tableIndexes[i],primerStartPositions[i]);
            savePrimerResult(itsPrimerResultListArr[i], seqNos[i], tableIndexes[i], prStatus);
        }
        itsSearchPrgModel.setDone();
    }

    /**
     * Ordinary probe-first search. Each sequence gets a probe search and then a primer search
     * whose form depends on the probe search's location; SNP locations search primers around the
     * SNP and split wild and mutant probes. With multiplexing enabled and more than one valid
     * sequence, the slots are combined through TaqManGroupSearch and selectTaqManGroup; otherwise
     * each slot keeps its first probe. Results are saved per slot, or an error is saved per
     * sequence.
     */
    public void search() throws Exception {
        itsSelSeqInfoList = getSelSeqInfoList();
        itsSelSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);

        itsTqPrimerParams.setAlternateOligoCount(10000);
        itsTqPrimerParams.setSearchEffort(100);

        int searchType = 0;
        // A getSelectionState result of 2 turns multiplexing off; 1 marks an SNP multiplex, which
        // makes selectTaqManGroup and multiplexPriPri also check mutant probes.
        boolean doMux = itsTaqManParam.isMultiplexing();
        if(doMux){
            int snpStatus;
            snpStatus = SequenceUtils.getSelectionState(itsSelSeqInfoList);
            doMux = (snpStatus != 2);
            if ( snpStatus == 1)
                isSnpMux = true;
        }

        int numSequences = itsSelSeqInfoList.size();

        TaqMan[] taqmans;
        int i,j;

        List[] taqManResLists;
        List[] primerPairsLists;

        taqManResLists = new List[numSequences];
        primerPairsLists = new List[numSequences];
        itsMutantTaqManListArr = new List[numSequences];

        int[] seqNos = new int[numSequences];
        int[] tableIndexes = new int[numSequences];
        int[] primerStartPositions = new int[numSequences];
        String[] accessions = new String[numSequences];

        int searchedSequence = 0;  // index of the searched sequence
        int validSequence = 0;     // to keep track of valid sequences

        Iterator i2 = itsSelSeqInfoList.iterator();
        while (i2.hasNext() && itsSearchPrgModel.getContinueSearch()) {
            zeroFailuerCount();

            itsSelSeqInfo = (SelectedSeqInfo)i2.next();
            setSelectedSeqInfo(itsSelSeqInfo);

            String seq = getSeqFromDB(itsSelSeqInfo.getSeqNo());

            // The range arrays are read on each pass and indexed by the sequence's selection
            // position, so they need an entry for every selected sequence.
            int[] arrRanges = itsTaqManParam.getStartRange();
            int[] arrRangee = itsTaqManParam.getEndRange();
            itsTqPrimerParams.setBPStartRange(arrRanges[searchedSequence]);
            itsTqPrimerParams.setBPEndRange(arrRangee[searchedSequence]);

            // searchedSequence is passed before it is incremented, so the probe search sees the
            // zero-based position of this sequence.
            TaqManSearch taqmanAnalysis = new TaqManSearch(seq,getSnpFromDB(itsSelSeqInfo),itsSearchPrgModel,itsTaqManParam,itsRConds,itsSelSeqInfo,searchedSequence++,new HomologyAvoidRegions());
            taqmanAnalysis.search();
            if (itsSearchPrgModel.getContinueSearch() && taqmanAnalysis.getNumErrorMsg() != 0) 
            {
                itsSearchPrgModel.incrementNumErrorMsgs(1);
                saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), taqmanAnalysis.getErrorMsg(), false);
            }

            List taqmanList = taqmanAnalysis.getTaqMans();
            int startSequence = taqmanAnalysis.getSubStringOffset();

            // A non-empty probe list with the search still running leads to the primer search;
            // otherwise the sequence is only counted as processed.
            if (!taqmanList.isEmpty() && itsSearchPrgModel.getContinueSearch()) 
            {
                int positionOfSNP = taqmanAnalysis.getSnp().getSNPLocation();

                TemplateStruct struct = new TemplateStruct();
                if (itsTqPrimerParams.isAvoidTemplateStruct()) 
                {
                    struct = DBModuleFactory.getTemplateStructModule()
                            .getResult(itsSelSeqInfo.getSeqNo());
                }

                List avoidHomology = new ArrayList();
                if (itsTqPrimerParams.isAvoidCHomology()) 
                {
                    avoidHomology = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
                }
                // The conserved-homology regions fetched above are added as avoided regions at
                // offset 0; with the option off the list is empty.
                AvoidRegions avoidRegions = new HomologyAvoidRegions();
                avoidRegions.addAvoidedRegions(0, avoidHomology);

                com.braderen.common.primer.analysis.TaqManPrimerSearch primerAnalysis = new com.braderen.common.primer.analysis.TaqManPrimerSearch(itsSearchPrgModel,
                                                             (TaqManPrimerParams)itsTqPrimerParams,
                                                             itsRConds,
                                                             itsSelSeqInfo,taqmanAnalysis.getOrigSeq(),
                                                             startSequence,avoidRegions,struct);

                List primerList;
                // Search location 4 marks an SNP search; primers are then bounded by the minimum
                // and maximum primer-probe distances around the SNP position.
                if (taqmanAnalysis.getOligoSearchLocation() == 4) 
                {
                    // SNP search: wild and mutant TaqMans are grouped together
                    primerAnalysis.searchWithRange(
                              positionOfSNP, itsTaqManParam.getMinPriTqDiff(),
                              itsTaqManParam.getMaxPriTqDiff());

                    if (itsSearchPrgModel.getContinueSearch() && primerAnalysis.getNumErrorMsg() != 0) 
                        saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), primerAnalysis.getErrorMsg());

                    // groupSnpTaqMan splits the probe list into wild and mutant lists, trims both,
                    // and returns the mutants for this slot.
                    primerList = primerAnalysis.getResults();
                    // group mutant taqman during conversion of primerList
                    itsMutantTaqManListArr[validSequence] = groupSnpTaqMan(primerList, taqmanList);
                } 
                else 
                {
                    primerAnalysis.search();
                    if (itsSearchPrgModel.getContinueSearch() && primerAnalysis.getNumErrorMsg() != 0) 
                        saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),primerAnalysis.getErrorMsg());

                    primerList = primerAnalysis.getResults();
                    itsMutantTaqManListArr[validSequence] = null;

                    // Non-SNP slots keep a null mutant list so genResult skips the wild/mutant
                    // interleave for them.
                    group(primerList,taqmanList, false);
                }
                itsSearchPrgModel.incrementNumSeqsProcessed(1);

                if (!taqmanList.isEmpty()) 
                {
                    List tqResults = taqmanList.subList(0, Math.min(51, taqmanList.size()));
                    seqNos[validSequence] = itsSelSeqInfo.getSeqNo();
                    tableIndexes[validSequence] = itsSelSeqInfo.getTableIndex();
                    // The SNP flag from the probe search is what gets saved as the start value for
                    // this slot.
                    primerStartPositions[validSequence] = taqmanAnalysis.getSnpFlag(); 
                    accessions[validSequence] = itsSelSeqInfo.getAccNo();
                    primerPairsLists[validSequence] = primerList;
                    taqManResLists[validSequence++] = tqResults;
                }
                else
                {
                    itsSearchPrgModel.incrementNumErrorMsgs(1);
                    itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength() / 5);
                    saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), formaSearchErrMsg("TaqMan\u00AE-Primer group"), primerList.isEmpty());
                }
            }
            else
            {
                itsSearchPrgModel.incrementNumSeqsProcessed(1);
            }
        }



        itsSearchPrgModel.setAccNoArr(accessions);
        // Multiplexing needs at least two slots, and only two, three or four slots are passed to
        // the group search. Each slot's list is copied into a new ArrayList before it is handed
        // over.
        if (doMux && validSequence > 1) 
        {
            itsSearchPrgModel.setProcessType(1);
            int[] muxTaqManIndexArray = {0,0,0,0};
            TaqManGroup testGroup = new TaqManGroup(muxTaqManIndexArray,0.0f);
            com.braderen.common.taqman.analysis.TaqManGroupSearch muxAnalysis = new com.braderen.common.taqman.analysis.TaqManGroupSearch(itsRConds,
                                                         itsTaqManParam.getMultiplexDGlimit(), itsSearchPrgModel);

            switch (validSequence) 
            {
                case 2:
                    muxAnalysis.searchPairs(new ArrayList(taqManResLists[0]), new ArrayList(taqManResLists[1]));
                    break;
                case 3:
                    muxAnalysis.searchTriples(new ArrayList(taqManResLists[0]), new ArrayList(taqManResLists[1]), new ArrayList(taqManResLists[2]));
                    break;
                case 4:
                    muxAnalysis.searchQuads(new ArrayList(taqManResLists[0]), new ArrayList(taqManResLists[1]), new ArrayList(taqManResLists[2]), new ArrayList(taqManResLists[3]));
                    break;
            }
            
            itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue()-itsSearchPrgModel.getCurrentValue());
            // On success the selected group's results are saved for every slot; on failure every
            // slot gets the multiplex failure message instead.
            if (selectTaqManGroup(taqManResLists, primerPairsLists, muxAnalysis.getGroups(), validSequence)) 
            {
                for (j=0, i = 0; i < validSequence; i++) 
                {
                    // j runs in step with i because genResult added one status per slot.
                    String prStatus = (String) itsPrimerStatusList.get(j++);
                    // save only selected taqman and primers for the group

                    saveTaqParameters(seqNos[i], searchedSequence);
                    saveTaqResult(itsTaqManResultListArr[i], seqNos[i], tableIndexes[i],primerStartPositions[i]);
                    savePrimerResult(itsPrimerResultListArr[i], seqNos[i], tableIndexes[i], prStatus);
                }
            } 
            else 
            {
                for (i = 0; i < validSequence; i++) 
                {
                    String muexErrMsg = MSGBundle.getValue("TAQMAN_MUX_FAIL");
                    saveTaqManErrorResult(seqNos[i], tableIndexes[i], muexErrMsg, false);
                }
            }
        } 
        else 
        {   // no multiplexing , so, group the result
            // Without multiplexing each slot uses its first probe and primer position 0, as in the
            // import path.
            taqmans=new TaqMan[validSequence];
            int[] taqManIndexArr = new int[validSequence];
            for(i=0; i < validSequence; i++)
            {
                taqManIndexArr[i] = 0;
                TaqMan tq = (TaqMan)taqManResLists[i].get(0);

                taqmans[i] = new TaqMan(tq);
                TreeSet ts = new TreeSet(tq.getPrimerIndexSet());
                taqmans[i].setPrimerIndexSet(ts);
            }
            PrimerIndexes pi = new PrimerIndexes(taqManIndexArr);
            genResult(taqmans,taqManResLists,primerPairsLists,pi,taqManIndexArr);
            itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue() - itsSearchPrgModel.getCurrentValue());
            for (j=0, i = 0; i < validSequence; i++) 
            {
                String prStatus = (String) itsPrimerStatusList.get(j++);
                saveTaqParameters(seqNos[i], searchedSequence);
                saveTaqResult(itsTaqManResultListArr[i], seqNos[i], tableIndexes[i],primerStartPositions[i]);
                savePrimerResult(itsPrimerResultListArr[i], seqNos[i], tableIndexes[i], prStatus);
            }
        }
    }

    /**
     * Links each probe to the primer pairs that fit it. A pair passes when both primer Tms fall in
     * the probe's window, the gap between probe and nearest primer lies within the distance limits
     * with the other primer past the probe, and neither primer forms a cross-dimer with the probe.
     * Passing positions go into the probe's primer index set, at most 51 per probe; probes with
     * none are removed, the list is cut to 51, and pairs no probe chose are set to null so stored
     * indexes keep pointing at the same positions.
     */
    private void group(List primerList, List taqmanList, boolean isGene) 
    {
        int numberOfAccepted = 0;
        int minDistance = itsTaqManParam.getMinPriTqDiff();

        // for gene expression the primer should be close to the probe
        int maxDistance = itsTaqManParam.getMaxPriTqDiff();
        if (isGene)
            maxDistance = 25;

        TreeSet selectedPrimerSet = new TreeSet();

        for (Iterator tqIterator = taqmanList.iterator();tqIterator.hasNext();) 
        {
            TaqMan tq = (TaqMan) tqIterator.next();
            String tqseq = tq.getBases();
            // The window is centred itsTmDiff below the probe Tm, so a positive difference asks
            // for primers cooler than the probe.
            float tqTmLow = tq.getTm() - itsTmDiff - itsTmTolerance;
            float tqTmHigh = tq.getTm() - itsTmDiff + itsTmTolerance;

            TreeSet primerSet = new TreeSet();
            // index is the pair's position in primerList and is advanced on every rejection too,
            // so stored indexes refer to primerList positions.
            int index=0;
            for (Iterator iterator = primerList.iterator(); iterator.hasNext();) 
            {
                PrimerPair primerSet1 = (PrimerPair) iterator.next();
                Primer senseP = primerSet1.getSensePrimer();
                Primer antisenseP = primerSet1.getAntiSensePrimer();

                if (senseP.getTm() < tqTmLow || senseP.getTm() > tqTmHigh
                    || antisenseP.getTm() < tqTmLow
                    || antisenseP.getTm() > tqTmHigh) 
                {
                    itsFailInTMMatch++;
                    index++;           
                    continue;
                }
                // The antisense end is its start minus its length and the sense end is its start
                // plus its length; the distance tests below use these two values.
                int antisense_end = antisenseP.getstartPos()- antisenseP.getLength();
                int sense_end = senseP.getstartPos()	+ senseP.getLength();

                boolean isPassed = false;
                switch (tq.getType()) 
                { // depending on type distance is calculated
                    case 0: // similar condition for
                    case 2: // all three
                    case 3:

                        // Types 0, 2 and 3: the sense end must lie minDistance to maxDistance
                        // before the probe start and the antisense end at or after the probe end.
                        // Example: probe start 100, length 25, sense start 70, length 20 give a
                        // gap of 10, which passes limits 0 to 25 when the antisense end is at
                        // least 125.
                        if ( (tq.getstartPos() - sense_end) >= minDistance
                             && (tq.getstartPos() - sense_end) <= maxDistance
                             && antisense_end >= tq.getstartPos()+ tq.getLength()) 
                            isPassed = true;
                        break;

                    case 1: // similar condition for
                    case 4: // all three
                    case 5:
                        // Types 1, 4 and 5 mirror this: the gap runs from the probe start to the
                        // antisense end, and the sense end must lie at or before the probe start
                        // minus its length.
                        if (	 (antisense_end	- tq.getstartPos())	>= minDistance
                                 && (antisense_end - tq.getstartPos())	<= maxDistance
                                 && sense_end <= tq.getstartPos() - tq.getLength()) 
                            isPassed = true;
                        break;
                }
                if (!isPassed) 
                {
                    itsFailInTqPriDist++;
                    index++;
                    continue;
                }

                if (!isPassInMux(tqseq, senseP.getBases(), antisenseP.getBases())) 
                {
                    itsFailInTQPriCD++;
                    index++;
                    continue;
                }
                primerSet.add(new Integer(index));
                selectedPrimerSet.add(new Integer(index));
                // The 51st accepted pair stops the scan of primerList for this probe.
                if(primerSet.size() < 51) 
                    index++;
                else 
                    break;
            }

            // Removing through the iterator keeps the outer loop valid, and removed probes do not
            // count toward the 51 accepted.
            if (primerSet.size() == 0) 
            {
                tqIterator.remove();
            } 
            else 
            {
                numberOfAccepted++;
                tq.setPrimerIndexSet(primerSet);
            }

            if (numberOfAccepted >= 51) 
                break;
        }

        // Rejected probes were removed as the loop went, so the first 51 left are the accepted
        // ones; trimming past 51 leaves every kept probe with a non-empty primer set.
        if (taqmanList.size() > 51) 
        {
            taqmanList.removeAll(new ArrayList(taqmanList.subList(51,taqmanList.size())));
        }

        //removes primer pair from primerPairLists if they don't qualify for selection
        for(int i=0; i<primerList.size(); i++)
            if(!selectedPrimerSet.contains(new Integer(i)))
                primerList.set(i, null);

    }

    /**
     * Tries multiplex groups in the set's order and stops at the first that passes every check.
     * Each group names one probe index per slot; copies of those probes get their own primer sets,
     * which muxTaqManPrimer prunes. SNP groups must also pass muxWildMutantTq. multiplexPriPri
     * then picks one primer pair per slot and genResult builds the results. Returns false when no
     * group passes, the search is stopped, or a group with demerit 100 is reached.
     */
    private boolean selectTaqManGroup(List[] taqManResLists,
                                      List[] primerPairsLists,
                                      TreeSet taqManGroupSet,
                                      int validSequence)
    {
        for (Iterator i = taqManGroupSet.iterator(); i.hasNext() && itsSearchPrgModel.getContinueSearch(); ) 
        {
            TaqManGroup t = (TaqManGroup) i.next();
            // a demerit of 100 marks a group that failed multiplexing
            if (t.getDemerit() == 100.0F) 
            {
                return false;
            }
            int[] taqmanIndexArray = t.getTaqManIndexArr();
            TaqMan[] taqmans= new TaqMan[validSequence];
            TaqMan taq;
            for(int k=0; k < validSequence; k++)
            {
                taq = (TaqMan)taqManResLists[k].get(taqmanIndexArray[k]);
                taqmans[k] = new TaqMan(taq);
                TreeSet ts = new TreeSet(taq.getPrimerIndexSet());
                taqmans[k].setPrimerIndexSet(ts);

            }
            // For an SNP multiplex the mutant probe at the same index is taken from each slot's
            // mutant list and stored in itsMutantTaqManArr for multiplexPriPri.
            if (isSnpMux) 
            {
                itsMutantTaqManArr = new TaqMan[validSequence];
                for (int j = 0; j < validSequence; j++) 
                    itsMutantTaqManArr[j] = (TaqMan) itsMutantTaqManListArr[j].get(taqmanIndexArray[j]);

                if (!muxWildMutantTq(taqmans, itsMutantTaqManArr)) 
                    continue;
            }

            // muxTaqManPrimer removes from each copy any pair that forms a dimer with another
            // slot's probe and fails if a copy is left with none.
            if ( muxTaqManPrimer(taqmans,primerPairsLists) && itsSearchPrgModel.getContinueSearch()) 
            {
                PrimerIndexes selectedPrimerPairSet;
                selectedPrimerPairSet = multiplexPriPri(taqmans, primerPairsLists);

                if (selectedPrimerPairSet != null) {
                    genResult(taqmans,taqManResLists,primerPairsLists,selectedPrimerPairSet,taqmanIndexArray);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Records that no result was found, and writes nothing once the search has been stopped. When
     * primers exist, their stored results are deleted and their status reset as well. In every
     * case the stored probes and feature usage are deleted, then the error text and error status
     * are written to the database and the table cell.
     */
    private void saveTaqManErrorResult(int seqno,
                                       int tableIndex,
                                       String errMsg,
                                       boolean primerListEmpty)
    {
        if (itsSearchPrgModel.getContinueSearch()) 
        {
            TableModel tableModel = this.itsTableModel;
            TaqManModule tm = DBModuleFactory.getTaqManModuleInstance();
            if(!primerListEmpty)
            {
                DBModuleFactory.getTaqManPrimerModule().delete(seqno);
                PApplication.itsSeqModule.updateSearchStatus(seqno,"TAQMANPRIMERSEARCHSTATUS",IAppParameters.SEARCH_STATUS[0]);
                tableModel.setValueAt(IAppParameters.SEARCH_STATUS[0], tableIndex,GUIConstants.PRIMER_COLUMN_INDEX);
            }

            tm.delete(seqno);
            DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqno,4);
            DBModuleFactory.getTaqManModuleInstance().addSearchError("TaqManError", seqno, errMsg);
            PApplication.itsSeqModule.updateSearchStatus(seqno,"PROBESEARCHSTATUS",IAppParameters.SEARCH_STATUS[3]);
            tableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], tableIndex,GUIConstants.TAQMAN_COLUMN_INDEX);
        }
    }

    private void saveTaqResult(List taqmanList,
                               int seqno,
                               int tableIndex,
                               int startSeq)
    {
        if (itsSearchPrgModel.getContinueSearch()) 
        {
            TaqManModule tm = DBModuleFactory.getTaqManModuleInstance();
            TableModel tableModel = this.itsTableModel;
            // The status comes from the list's first probe, which genResult places first as the
            // selected one, and is read before the list is stored.
            String prevSearchStatus = ((TaqMan)taqmanList.get(0)).getStatus();
            tm.add(taqmanList,seqno);

            tm.addTqSearchType(seqno,itsSearchPrgModel.getSearchType(), startSeq);
            DBModuleFactory.getRCondModuleInstance().add(seqno,3,itsRConds);
            DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqno,4);
            // The earlier feature usage is deleted in every case; new usage is saved only for
            // analysis type 4.
            if (itsAnalysisType == 4)
                DBModuleFactory.getSeqFeatureModule().saveFeatureUsageResults(seqno,4);

            PApplication.itsSeqModule.updateSearchStatus(seqno,"PROBESEARCHSTATUS",prevSearchStatus);
            tableModel.setValueAt(prevSearchStatus, tableIndex, GUIConstants.TAQMAN_COLUMN_INDEX);
            saveBlastParametersUsage(seqno);
        }
    }

    /**
     * Replaces the stored usage record: it is deleted first and added back only when homology
     * avoidance is on.
     */
    private void saveBlastParametersUsage(int seqNo) {
        DBModuleFactory.getBlastParameterModule().deleteUsage(seqNo, 4);
        if (itsTqPrimerParams.isAvoidCHomology())
            DBModuleFactory.getBlastParameterModule().addUsage(seqNo, 4);

    }

    //Set Parameters for Probe and Primer
    public void saveTaqParameters(int seqNo, int ESPPS ) 
    {
        // ESPPS is passed through unchanged: search and houseKeepsearch pass their
        // searched-sequence count, while the import and manual paths pass 1.
        DBModuleFactory.getTaqManParameterModule().add(itsTaqManParam, seqNo, ESPPS, null);
        DBModuleFactory.getPrimerParameterModule().add(itsTqPrimerParams, seqNo, 1, null);
    }


    /**
     * The homology status and the removal of earlier primer BLAST results run even when the search
     * was stopped; storing the pairs and the status only happens while it continues.
     */
    private void savePrimerResult(List primerList,
                                  int seqno,
                                  int tableIndex,
                                  String prevSearchStatus)
    {
        int homologyStatus =0;
        if (itsTqPrimerParams.isAvoidCHomology()) 
        {
            homologyStatus = 1;
        }
        DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqno,1,homologyStatus);
        DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqno,1);

        if (itsSearchPrgModel.getContinueSearch()) 
        {
            TableModel tableModel = this.itsTableModel;
            DBModuleFactory.getTaqManPrimerModule().add(primerList,seqno);
            PApplication.itsSeqModule.updateSearchStatus(seqno, "TAQMANPRIMERSEARCHSTATUS", prevSearchStatus);
            tableModel.setValueAt(prevSearchStatus, tableIndex, GUIConstants.PRIMER_COLUMN_INDEX);
        }
    }

    /**
     * This method does not check the continue flag; callers check it before calling.
     */
    private void saveTaqManPrimerErrResult(int seqno, int tableIndex, String errMsg) 
    {
        TableModel tableModel = this.itsTableModel;
        PApplication.itsSeqModule.updateSearchStatus(seqno, "TAQMANPRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[3]);
        DBModuleFactory.getTaqManPrimerModule().addPrimerSearchError(seqno,errMsg);
        DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqno,1);
        DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqno,1);
        DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqno,4);
        tableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], tableIndex, GUIConstants.PRIMER_COLUMN_INDEX);
    }

    /**
     * Lists every pair of positions below the given lengths that add up to sum. multiplexPriPri
     * calls it with sum rising from 0, so combinations come out in order of total position.
     * Example: lengths 2 and 3 with sum 2 give (0,2) then (1,1).
     */
    private List genIndx(int length,int length2, int sum) 
    {
        ArrayList arr = new ArrayList();
        for (int indx = 0; indx < length && indx <= sum; indx++) 
        {
            for (int indx2 = 0; indx2 < length2 && indx2 <= sum; indx2++) 
            {
                if ((indx + indx2) == sum) 
                {
                    int i[] = {indx,indx2};
                    PrimerIndexes pi = new PrimerIndexes(i);
                    arr.add(pi);
                }
            }
        }
        return arr;
    }

    /**
     * Three-slot form of the same enumeration; lengths 2, 2, 2 with sum 1 give (0,0,1), (0,1,0)
     * and (1,0,0).
     */
    private List genIndx(int length, int length2, int length3, int sum) 
    {
        ArrayList arr = new ArrayList();
        for (int indx = 0; indx < length && indx <= sum; indx++) 
        {
            for (int indx2 = 0; indx2 < length2 && indx2 <= sum; indx2++) 
            {
                for (int indx3 = 0; indx3 < length3 && indx3 <= sum; indx3++) 
                {
                    if ((indx + indx2 + indx3) == sum) 
                    {
                        int i[] = {indx,indx2 ,indx3};
                        PrimerIndexes pi = new PrimerIndexes(i);
                        arr.add(pi);
                    }
                }
            }
        }
        return arr;
    }

    /**
     * Four-slot form; each loop also stops at sum, so no single position above sum is tried.
     */
    private List genIndx(int length, int length2, int length3,
                         int length4, int sum) {
        ArrayList arr = new ArrayList();
        for (int indx = 0; indx < length && indx <= sum; indx++) {
            for (int indx2 = 0; indx2 < length2 && indx2 <= sum; indx2++) {
                for (int indx3 = 0; indx3 < length3 && indx3 <= sum; indx3++) {
                    for (int indx4 = 0; indx4 < length4 && indx4 <= sum; indx4++) {
                        if ((indx + indx2 + indx3 + indx4) == sum) {
                            int i[] = {indx,indx2, indx3, indx4};
                            PrimerIndexes pi = new PrimerIndexes(i);
                            arr.add(pi);
                        }
                    }
                }
            }
        }
        return arr;
    }

    /**
     * SNP form of group, working on wild and mutant probes in pairs. A pair of primers passes only
     * when both primer Tms fit both probes' windows, the distance test against the wild probe
     * passes, and neither probe forms a cross-dimer with either primer. Both probes receive the
     * same primer set, probe pairs without primers are removed from both lists, and unused primer
     * pairs are set to null. Returns the mutant list aligned with the trimmed wild list.
     */
    private List groupSnpTaqMan(List primerList,
                                List taqmanList)
    {
        List acceptedMutantTaqManList;
        acceptedMutantTaqManList = getMutantTaqmanList(taqmanList);
        int numberOfAccepted = 0;
        int minDistance = itsTaqManParam.getMinPriTqDiff();
        int maxDistance = itsTaqManParam.getMaxPriTqDiff();

        TreeSet selectedPrimerSet = new TreeSet();

        // The two iterators advance together, so each wild probe stays paired with its mutant; the
        // loop ends at the shorter list.
        for (Iterator t = taqmanList.iterator(), m = acceptedMutantTaqManList.iterator();
             t.hasNext() && m.hasNext(); ) 
        {
            TaqMan tq = (TaqMan) t.next();
            String tqseq = tq.getBases();
            float tqTmLow = tq.getTm() - itsTmDiff - itsTmTolerance;
            float tqTmHigh = tq.getTm() - itsTmDiff + itsTmTolerance;

            TaqMan mutantTaqMan = (TaqMan) m.next();
            String mutantTqSeq = mutantTaqMan.getBases();
            float mutantTqTmLow = mutantTaqMan.getTm() - itsTmDiff - itsTmTolerance;
            float mutantTqTmHigh = mutantTaqMan.getTm() - itsTmDiff + itsTmTolerance;

            TreeSet primerSet = new TreeSet();
            int index=0;
            for (Iterator iterator = primerList.iterator(); iterator.hasNext();) 
            {
                PrimerPair primerSet1 = (PrimerPair) iterator.next();
                Primer senseP = primerSet1.getSensePrimer();
                Primer antisenseP = primerSet1.getAntiSensePrimer();

                if (	senseP.getTm() < tqTmLow
                        || senseP.getTm() > tqTmHigh
                        || antisenseP.getTm() < tqTmLow
                        || antisenseP.getTm() > tqTmHigh
                        || senseP.getTm() < mutantTqTmLow
                        || senseP.getTm() > mutantTqTmHigh
                        || antisenseP.getTm() < mutantTqTmLow
                        || antisenseP.getTm() > mutantTqTmHigh) 
                {
                    itsFailInTMMatch++;
                    index++;
                    continue;
                }
                int antisense_end = antisenseP.getstartPos()- antisenseP.getLength();
                int sense_end = senseP.getstartPos()	+ senseP.getLength();

                boolean isPassed = false;
                switch (tq.getType()) 
                { // depending on type distance is calculated
                    case 0: // similar condition for
                    case 2: // all three
                    case 3:

                        if ( (tq.getstartPos() - sense_end) >= minDistance
                             && (tq.getstartPos() - sense_end) <= maxDistance
                             && antisense_end >= tq.getstartPos()+ tq.getLength()) 
                            isPassed = true;
                        break;

                    case 1: // similar condition for
                    case 4: // all three
                    case 5:
                        if (	 (antisense_end	- tq.getstartPos())	>= minDistance
                                 && (antisense_end - tq.getstartPos())	<= maxDistance
                                 && sense_end <= tq.getstartPos() - tq.getLength()) 
                            isPassed = true;
                        break;
                }
                if (!isPassed) 
                {
                    itsFailInTqPriDist++;
                    index++;
                    continue;
                }

                if (	!isPassInMux(tqseq, senseP.getBases(), antisenseP.getBases())
                        || !isPassInMux(mutantTqSeq, senseP.getBases(), antisenseP.getBases())) 
                {
                    itsFailInTQPriCD++;
                    index++;
                    continue;
                }
                primerSet.add(new Integer(index));
                selectedPrimerSet.add(new Integer(index));
                if(primerSet.size() < 51) {
                    index++;
                }
                else
                    break;
            }

            if (primerSet.size() == 0) 
            {
                t.remove();
                m.remove();
            } 
            else 
            {
                // The counter rises by two per accepted pair, so the limit of 52 stops after 26
                // pairs and half the counter is the number of kept pairs.
                numberOfAccepted++;
                tq.setPrimerIndexSet(primerSet);
                numberOfAccepted++;
                // The mutant receives the same TreeSet object as the wild probe, so a change to
                // one set shows in the other.
                mutantTaqMan.setPrimerIndexSet(primerSet);
            }

            if (numberOfAccepted >= 52) {
                break;
            }
        }

        // Both lists are cut to the tested pairs, so the mutant list stays aligned with the wild list.
        if (taqmanList.size() > numberOfAccepted / 2) {
            // Example: when 26 pairs have been accepted the counter reaches 52, so both lists are
            // cut to 26 entries.
            taqmanList.subList(numberOfAccepted / 2, taqmanList.size()).clear();
        }
        if (acceptedMutantTaqManList.size() > numberOfAccepted / 2) {
            acceptedMutantTaqManList.subList(numberOfAccepted / 2, acceptedMutantTaqManList.size()).clear();
        }

        //remove primerpair from primer list

        for(int i=0; i<primerList.size(); i++)
            if(!selectedPrimerSet.contains(new Integer(i)))
                primerList.set(i, null);
        return acceptedMutantTaqManList;
    }

    /**
     * Splits an alternating list in place: even positions stay as wild type and odd positions move
     * to the returned mutant list. Example: [W0, M0, W1, M1] leaves [W0, W1] and returns [M0, M1].
     */
    private List getMutantTaqmanList(List taqmanList) {

        int count = 0;
        List acceptedMutantTaqManList = new ArrayList();
        for (Iterator it = taqmanList.iterator(); it.hasNext(); count++) {
            if (count % 2 == 0) {
                // skip wild type
                it.next();
            } else {
                acceptedMutantTaqManList.add(it.next());
                it.remove();
            }
        }
        return acceptedMutantTaqManList;
    }

    /**
     * Builds the final result lists for each slot from the chosen probe indexes and primer
     * positions. The chosen probe is removed from its list, checked and placed first, and
     * alternates follow up to the configured count, interleaved with mutants for SNP slots outside
     * housekeeping. The primer indexes used by those probes are renumbered from 1 in ascending
     * order, and the primer result list follows that order. pi holds positions within each probe's
     * primer set, not primerList indexes.
     */
    private void genResult(TaqMan[] taqmans,
                           List[] taqManResLists,
                           List[] primerPairsLists,
                           PrimerIndexes pi,
                           int[] taqIndexArr)
    {
        int[] pIndexArr = pi.getPrimerIndexArr();
        itsTaqManResultListArr = new List[taqmans.length];
        itsPrimerResultListArr = new List[taqmans.length];

        for (int i = 0; i < taqmans.length; i++) 
        {
            itsTaqManResultListArr[i] = new ArrayList();

            List taqManList = taqManResLists[i];
            // The chosen probe is taken out of the list so it does not appear again among the
            // alternates.
            TaqMan selectedTaqman = (TaqMan) taqManList.remove(taqIndexArr[i]);
            selectedTaqman.setChecked(1);

            //	setting selectedTaqManIndex in every probe replacing primerindexset to previous object
            int selectedPrimerNumber = ((Integer) taqmans[i].getPrimerIndexSet().first()).intValue();
            // The first probe's selected primer is the lowest index left in the copy's set, which
            // muxTaqManPrimer may have pruned.
            selectedTaqman.setSelectedPrimerNo(selectedPrimerNumber);

            itsTaqManResultListArr[i].add(selectedTaqman);

            // Example: an alternate count of 5 with 3 probes left adds 3; SNP slots add each
            // alternate's mutant right after it, so the result alternates wild and mutant.
            int lengthCount = Math.min(itsTaqManParam.getAlternateOligoCount(), taqManList.size());
            //checking if it is a snp
            if (!isHouseKeep && itsMutantTaqManListArr[i] != null) 
            {
                // Removing the mutant at the same index keeps the mutant list aligned with the
                // wild list after the wild probe was removed.
                TaqMan selectedMutantTaqMan = (TaqMan) itsMutantTaqManListArr[i].remove(taqIndexArr[i]);
                selectedMutantTaqMan.setChecked(1);

                selectedMutantTaqMan.setSelectedPrimerNo(selectedPrimerNumber);
                itsTaqManResultListArr[i].add(selectedMutantTaqMan);
                for (int j = 0; j < lengthCount; j++) 
                {
                    itsTaqManResultListArr[i].add(taqManList.get(j));
                    itsTaqManResultListArr[i].add(itsMutantTaqManListArr[i].get(j));
                }
            } 
            else 
            {
                // subList is a view of the slot's list; addAll copies its elements into the result
                // list.
                itsTaqManResultListArr[i].addAll(taqManList.subList(0,lengthCount));
            }

            // count skips the first probe, whose selected primer was already set from the copy;
            // each later probe takes the lowest index in its own set.
            int count = 0;
            TreeSet primerIndexSetExisting = new TreeSet();
            for (Iterator j = itsTaqManResultListArr[i].iterator(); j.hasNext();) 
            {
                TaqMan selectedTaqman1 = (TaqMan) j.next();
                TreeSet primerIndexSet = selectedTaqman1.getPrimerIndexSet();
                if (count++ != 0)
                {
                    selectedTaqman1.setSelectedPrimerNo(((Integer) primerIndexSet.first()).intValue());
                }
                primerIndexSetExisting.addAll(selectedTaqman1.getPrimerIndexSet());
            }

            //renumbering primer

            int selectedPNo=1;
            // Maps each primerList index to a new number starting at 1. Example: indexes {3, 7,
            // 12} become 1, 2 and 3, and the primer result list holds pairs 3, 7 and 12 in that
            // order.
            Hashtable primerRenumberHash = new  Hashtable();
            int tempIndex = 0;
            itsPrimerResultListArr[i] = new ArrayList();

            for (Iterator j = primerIndexSetExisting.iterator(); j.hasNext();) 
            {
                Integer selectedPNum = (Integer) j.next();
                primerRenumberHash.put(selectedPNum,new Integer(selectedPNo ++));
                tempIndex = selectedPNum.intValue();
                itsPrimerResultListArr[i].add(primerPairsLists[i].get(tempIndex));
            }

            // Each probe's set and selected number are rewritten through the map, so stored probes
            // refer to positions in the saved primer list.
            for (Iterator j = itsTaqManResultListArr[i].iterator(); j.hasNext();) 
            {
                TaqMan selectedTaqman1 = (TaqMan) j.next();
                TreeSet renumberedprimerIndexSet = new TreeSet();
                Object[] actual = selectedTaqman1.getPrimerIndexSet().toArray();

                for(int p=0;p < actual.length; p++)
                {
                    Integer actualIndex = (Integer) actual[p];
                    renumberedprimerIndexSet.add(primerRenumberHash.get(actualIndex));
                }

                selectedTaqman1.setPrimerIndexSet(renumberedprimerIndexSet);
                int renumberedNo = ((Integer)primerRenumberHash.get(new Integer(selectedTaqman1.getSelectedPrimerNo()))).intValue();
                selectedTaqman1.setSelectedPrimerNo(renumberedNo);
            }

            // pIndexArr[i] is a position within the copy's ordered primer set, and toArray turns
            // it into the primerList index of the chosen pair.
            int pRealIndex = ((Integer)taqmans[i].getPrimerIndexSet().toArray()[pIndexArr[i]]).intValue();
            PrimerPair selectedPrimer = ((PrimerPair) primerPairsLists[i].get(pRealIndex));
            selectedPrimer.setChecked(1);
            // One status per slot, appended in slot order; the save loops read it back by
            // position.
            itsPrimerStatusList.add(selectedPrimer.getStatus());

        }

    }


    /**
     * Checks the probe group of an SNP multiplex: each pair of mutant probes first, then every
     * wild probe against the mutant probe of each other slot. Any energy below the dimer limit
     * rejects the group.
     */
    private boolean muxWildMutantTq(TaqMan[] taqmans,
                                    TaqMan[] mutantTaqMans)
    {
        for (int j = 0; j < mutantTaqMans.length; j++) 
        {
            for (int k = j+1; k < mutantTaqMans.length; k++) 
            {
                if (itsAnalysis.scanMinEnergy(mutantTaqMans[j].getBases(), mutantTaqMans[k].getBases()) < itsCDimerDgLimit) 
                {
                    return false;
                }
            }
        }

        for (int i = 0; i < taqmans.length; i++) 
        {
            for (int j = 0; j < taqmans.length; j++) 
            {
                if ( i==j) 
                    continue;

                if (	itsAnalysis.scanMinEnergy(taqmans[i].getBases(), mutantTaqMans[j].getBases())
                        < itsCDimerDgLimit) 
                {
                    return false;

                }
            }
        }
        return true;
    }


    /**
     * Each mutant probe in itsMutantTaqManArr is checked against both primers chosen for every
     * other slot; one failing check rejects the combination.
     */
    private boolean muxMutantTaqManPrimer( PrimerPair[] primerPairs)
    {
        for(int i=0; i<itsMutantTaqManArr.length; i++)
        {
            for(int j=0; j<itsMutantTaqManArr.length; j++)
            {
                if(i != j)
                    if(	!isPassInMux(itsMutantTaqManArr[i].getBases(), primerPairs[j].getSensePrimer().getBases(),
                                         primerPairs[j].getAntiSensePrimer().getBases()))
                        return false;


            }
        }
        return true;
    }
    /**
     * Passes when the probe forms no cross-dimer with either primer, meaning both scanMinEnergy
     * values are at or above itsCDimerDgLimit.
     */
    private boolean isPassInMux(String tagSeq, String primerSeq, String primerSeq2)
    {
        boolean isPassInMultiplex=false;
        if (	itsAnalysis.scanMinEnergy(tagSeq, primerSeq) < itsCDimerDgLimit
                || itsAnalysis.scanMinEnergy(tagSeq, primerSeq2) < itsCDimerDgLimit) 
        {
            // failed in multiplex, don't add
        } 
        else 
        {
            isPassInMultiplex = true;
        }
        return isPassInMultiplex;
    }

    /**
     * Every probe is checked against the primer sets of every other slot. The check prunes those
     * sets, which is why selectTaqManGroup passes copies.
     */
    private boolean muxTaqManPrimer( TaqMan[] tqs, List[] primerPairsLists)
    {
        for(int i=0; i<tqs.length; i++)
        {
            String taqManSeq = tqs[i].getBases();
            for(int j=0; j<tqs.length; j++)
            {
                if(j != i)
                    if( !isTaqManPrimerMuxPass(taqManSeq, tqs[j].getPrimerIndexSet(), primerPairsLists[j]))
                        return false;
            }
        }
        return true;
    }

    /**
     * Removes from the set each pair that forms a cross-dimer with the given probe, then reports
     * whether any remain; the set is edited in place through its iterator.
     */
    private boolean isTaqManPrimerMuxPass( String taqManSeq,
                                           TreeSet primerIndexSet,
                                           List primerList1) 
    {
        for(Iterator it = primerIndexSet.iterator(); it.hasNext();)
        {

            PrimerPair primerPair = (PrimerPair)primerList1.get(((Integer)it.next()).intValue());

            if(!isPassInMux(taqManSeq,primerPair.getSensePrimer().getBases(),primerPair.getAntiSensePrimer().getBases()))
                it.remove();
        }
        return !primerIndexSet.isEmpty();
    }

    /**
     * Two pairs are compatible when each primer of the first passes against both primers of the
     * second; multiplexPriPri checks both orders.
     */
    private boolean isPrimerPrimerMuxPass( PrimerPair primerPair1,
                                           PrimerPair primerPair2)
    {
        String sensePrimer1Seq = primerPair1.getSensePrimer().getBases();
        String antiSensePrimer1Seq = primerPair1.getAntiSensePrimer().getBases();

        if(	isPassInMux(sensePrimer1Seq,primerPair2.getSensePrimer().getBases(),primerPair2.getAntiSensePrimer().getBases())
            && isPassInMux(antiSensePrimer1Seq,primerPair2.getSensePrimer().getBases(),primerPair2.getAntiSensePrimer().getBases()))
            return true;
        return false;
    }

    /**
     * Finds the first set of primer pairs, one per slot, with no cross-dimer between any two
     * slots' pairs and, for an SNP multiplex, none between one slot's mutant probe and another
     * slot's pairs. Combinations are tried by rising total position in the probes' primer sets, so
     * lower positions are preferred. Returns positions within those sets, or null when none pass.
     */
    private PrimerIndexes multiplexPriPri(TaqMan[] taqmans,
                                          List[] primerPairsLists)
    {
        PrimerIndexes selectedPrimerIndex=null;
        int numMux=0;

        int[] ps = new int[taqmans.length];
        for(int i=0; i < taqmans.length; i++)
        {
            ps[i] = taqmans[i].getPrimerIndexSet().size();
            numMux += ps[i];
        }
        // numMux, the sum of the set sizes, bounds the total position; the largest reachable total
        // is that sum minus the slot count, so the last sums yield no combinations.
        for(int index=0; index <=numMux; index++)
        {
            List arr = new ArrayList();
            // Only two, three or four slots produce combinations; any other count leaves the list
            // empty.
            switch (taqmans.length) 
            {
                case 2:
                    arr = genIndx(ps[0], ps[1], index);
                    break;
                case 3:
                    arr = genIndx(ps[0], ps[1], ps[2], index);
                    break;
                case 4:
                    arr = genIndx(ps[0], ps[1], ps[2],ps[3], index);
                    break;
            }
            for(Iterator iterator = arr.iterator();iterator.hasNext();)
            {	 
                PrimerPair[] primerPairs = new PrimerPair[taqmans.length];
                PrimerIndexes index2 = (PrimerIndexes)iterator.next();
                int[] pia = index2.getPrimerIndexArr();
                for(int i=0; i < taqmans.length; i++)
                {

                    // toArray on the ordered set turns a position into the primerList index.
                    int ind = ((Integer)taqmans[i].getPrimerIndexSet().toArray()[pia[i]]).intValue();
                    primerPairs[i] = (PrimerPair)primerPairsLists[i].get(ind);
                }
                boolean checked = true;
                // Every ordered pair of slots is checked, and the loops stop at the first failure.
                for(int i=0; i<primerPairs.length && checked; i++)
                    for(int j=0; j<primerPairs.length && checked; j++)
                        if(i!=j && !isPrimerPrimerMuxPass(primerPairs[i], primerPairs[j]))
                            checked=false;
                if(checked)
                {	
                    // An SNP multiplex also needs each mutant probe to pass against the other
                    // slots' chosen pairs.
                    if(!isSnpMux) 
                    {
                        selectedPrimerIndex = index2;
                        return selectedPrimerIndex;
                    }
                    else 
                    {
                        if(muxMutantTaqManPrimer(primerPairs)) 
                        {
                            selectedPrimerIndex = index2;
                            return selectedPrimerIndex;
                        }
                    }

                } // if checked
            } // for primer index list
        }
        return null;
    }

    /**
     * Same sleep and finish as taqManSearch, but only an interruption of the sleep is caught here.
     */
    public void mannualTaqManSearch() 
    {
        try {
            Thread.sleep(200);
            manualSearch();
        } 
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }

    /**
     * Handles the manual evaluation for the first selected sequence only. Whatever the user
     * supplied, a primer pair, a probe or both, is evaluated, and a missing side is designed
     * around the first result of the other. With both supplied, their association is tested and a
     * failed test halves the probe's rating; otherwise group pairs them using the close-distance
     * limit. At most one slot is then saved.
     */
    private void manualSearch() {
        itsSelSeqInfoList = getSelSeqInfoList();
        int numSequences = itsSelSeqInfoList.size();
        int EvElSuEn = 1;
        int validSequence = 0;

        List[] taqManResLists;
        List[] primerPairsLists;

        taqManResLists = new List[numSequences];
        primerPairsLists = new List[numSequences];
        itsMutantTaqManListArr = new List[numSequences];

        int[] seqNos = new int[numSequences];
        int[] tableIndexes = new int[numSequences];
        int[] primerStartPositions = new int[numSequences];
        String[] accessions = new String[numSequences];


        String seq = getSeqFromDB(itsSelSeqInfo.getSeqNo());
        itsSelSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);
        setSelectedSeqInfo(itsSelSeqInfo);

        List primerList=new ArrayList();
        List taqmanList=new ArrayList();
        int currentSequence = 0;

        // An empty evaluation or a stopped search ends the method after counting the sequence, and
        // nothing is saved.
        if (itsEvalTqSrchParam.isEvalPPair())
        {
            primerList = evaluatePrimer(seq);

            if (!checkForSearchStatus(primerList)) 
            {
                return;
            }
        }

        if (itsEvalTqSrchParam.isEvalTaqMan())
        {
            PrimerPair bestPrimerPair = null;
            // With both supplied, the first evaluated pair bounds the probe evaluation; with only
            // a probe, null makes evaluateTaqMan use the whole sequence.
            if (itsEvalTqSrchParam.isEvalPPair())
            {
                bestPrimerPair = (PrimerPair)primerList.get(0);
            }
            taqmanList = evaluateTaqMan(seq,bestPrimerPair);
            if (!checkForSearchStatus(taqmanList)) 
            {
                return;
            }
        }

        // The first probe's position and type set the primer search window.
        if (!itsEvalTqSrchParam.isEvalPPair())
        {
            primerList = searchPrimer(seq,(TaqMan)taqmanList.get(0));
        }

        // The first pair bounds the probe search, and the probe's target Tm is taken from both of
        // its primers.
        if (!itsEvalTqSrchParam.isEvalTaqMan())
        {
            taqmanList = searchTaqMan(seq,(PrimerPair)primerList.get(0));
            if (!checkForSearchStatus(taqmanList)) 
            {
                return;
            }
        }

        int eachProgress = itsSelSeqInfo.getSeqLength() / 10;
        itsSearchPrgModel.updateCurrentValue(eachProgress);

        // Both sides came from the user, so the association is only tested and neither oligo is
        // dropped.
        if (itsEvalTqSrchParam.isEvalTaqMan() && itsEvalTqSrchParam.isEvalPPair()) 
        {
            // for this case, check whether the TaqMan is associated with the primer
            if (!groupManualTqPrimer(primerList, taqmanList)) 
            {
                // The probe is kept but its rating is halved.
                updateRatingToPoor((TaqMan) taqmanList.get(0));
            }
        } 
        else 
        {
            // group by applying multiplexing constraint
            group(primerList,taqmanList, true);

        }

        if (!taqmanList.isEmpty()) 
        {
            List tqResults = taqmanList.subList(0, Math.min(51, taqmanList.size()));
            seqNos[validSequence] = itsSelSeqInfo.getSeqNo();
            tableIndexes[validSequence] = itsSelSeqInfo.getTableIndex();
            primerStartPositions[validSequence] = currentSequence; 
            accessions[validSequence] = itsSelSeqInfo.getAccNo();
            primerPairsLists[validSequence] = primerList;
            taqManResLists[validSequence++] = tqResults;
        }
        else
        {
            String errMsgStr = "";
            // When the probe was not evaluated, the second message replaces the first.
            if (!itsEvalTqSrchParam.isEvalPPair())
            {
                errMsgStr = formaSearchErrMsg("TaqMan\u00AE optimized Primer pair");
            }
            if (!itsEvalTqSrchParam.isEvalTaqMan())
            {
                errMsgStr = formaSearchErrMsg("associated TaqMan\u00AE");
            }
            itsSearchPrgModel.incrementNumErrorMsgs(1);
            itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength() / 5);
            saveTaqManErrorResult( itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(), errMsgStr,primerList.isEmpty());
        }

        int i;

        int[] arr = new int[validSequence];
        TaqMan[] taqs = new TaqMan[validSequence];
        for(i=0; i < validSequence; i++)
        {
            arr[i] = 0;
            TaqMan tq = (TaqMan)taqManResLists[i].get(0);
            taqs[i] = new TaqMan(tq);
            TreeSet ts = new TreeSet(tq.getPrimerIndexSet());
            taqs[i].setPrimerIndexSet(ts);
        }
        PrimerIndexes pi = new PrimerIndexes(arr);
        genResult(taqs,taqManResLists,primerPairsLists,pi,arr);
        itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue() - itsSearchPrgModel.getCurrentValue());
        itsSearchPrgModel.incrementNumSeqsProcessed(1);
        // Statuses are read by slot index, matching the order in which genResult appended them.
        for (int k=0;  k < validSequence; k++ ) 
        {
            String prStatus = (String) itsPrimerStatusList.get(k);
            saveTaqParameters(seqNos[k], EvElSuEn );
            saveTaqResult(itsTaqManResultListArr[k], seqNos[k], tableIndexes[k],primerStartPositions[k]);
            savePrimerResult(itsPrimerResultListArr[k], seqNos[k], tableIndexes[k], prStatus);
        }
        itsSearchPrgModel.updateCurrentValue(eachProgress);
    }


    /**
     * Returns false and counts the sequence as processed when the list is empty or the search was
     * stopped; callers then skip the sequence or return.
     */
    private boolean checkForSearchStatus(List data) {
        if (data.isEmpty() || !itsSearchPrgModel.getContinueSearch()) 
        {
            itsSearchPrgModel.incrementNumSeqsProcessed(1);
            return false;
        }
        return true;
    }

    /**
     * Runs the primer pair evaluation and returns its results. Primer settings are first reloaded
     * from the saved search parameters, which replaces itsTqPrimerParams for later steps. Without
     * importing, the user's pair sequence from the evaluation parameters is evaluated; with
     * importing, the current imported list is used. Progress advances by a fifth of the sequence
     * length before and after.
     */
    private List evaluatePrimer(String seq){

        int eachProgress = itsSelSeqInfo.getSeqLength() / 5;
        itsSearchPrgModel.updateCurrentValue(eachProgress);
        com.braderen.common.primer.analysis.PrimerPairSearch2 primerAnalysis;

        itsTqPrimerParams = itsLastTaqSearchParams.getTaqManPrimerParameters();

        if(!itsTqPrimerParams.isImportPrimers())
        {
            ManualPrimerParams params = new ManualPrimerParams(itsTqPrimerParams, itsEvalTqSrchParam.getPPairSeq());
            primerAnalysis = new com.braderen.common.primer.analysis.PrimerPairSearch2(seq,new Snp(),itsSearchPrgModel,
                                           params,itsRConds,itsSelSeqInfo);
        }
        else
        {
            ManualPrimerParams params = new ManualPrimerParams(itsTqPrimerParams, null);
            primerAnalysis = new com.braderen.common.primer.analysis.PrimerPairSearch2(seq,new Snp(),itsSearchPrgModel,
                                           params,itsRConds,itsSelSeqInfo,itsPrimerSeqList);
        }
        primerAnalysis.runSearch();
        List results = primerAnalysis.genResultData();
        itsSearchPrgModel.updateCurrentValue(eachProgress);

        return results;
    }

    /**
     * Evaluates the user's probe and returns the matching probes. With a primer pair, the probe is
     * sought between the sense end and the antisense start minus its length, and the probe's ideal
     * Tm and tolerance are built from the primer settings plus the Tm difference and its
     * tolerance. Without one, the whole sequence from 1 is used and the primer ideal Tm is set
     * below the saved probe ideal Tm.
     */
    private List evaluateTaqMan(String seq, PrimerPair bestPrimerPair) {
        int eachProgress = itsSelSeqInfo.getSeqLength() / 5;

        itsSearchPrgModel.updateCurrentValue(eachProgress);
        com.braderen.common.taqman.analysis.ManualTaqManSearch taqManAnalysis;
        int searchIndex = 0;
        int startRange=1;
        int endRange=seq.length();
        if (bestPrimerPair != null) 
        {
            Primer sense = bestPrimerPair.getSensePrimer();
            Primer antisense = bestPrimerPair.getAntiSensePrimer();

            // Example: a sense primer at 100 of length 20 and an antisense primer at 300 of length
            // 22 give a range from 120 to 278.
            startRange=sense.getstartPos()+bestPrimerPair.getSensePrimer().getLength();
            endRange = antisense.getstartPos()-bestPrimerPair.getAntiSensePrimer().getLength();   

            itsTqPrimerParams = itsLastTaqSearchParams.getTaqManPrimerParameters();
            itsTaqManParam = itsLastTaqSearchParams.getTaqManParameters();

            itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
            itsTmTolerance = itsTaqManParam.getTqPrmTmDiffTol();
            itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();

            // Example: a primer ideal Tm of 60 with difference 8 gives a probe ideal Tm of 68;
            // tolerances 1 and 2 add up to 3.
            itsTaqManParam.setIdealTm(itsTqPrimerParams.getIdealTm()+itsTmDiff);
            itsTaqManParam.setTmTolerance(itsTqPrimerParams.getTmTolerance()+itsTmTolerance);
        } 
        else 
        {
            // These values are read from the current probe parameters before they are replaced by
            // the saved ones below, then copied into the saved ones so they carry over.
            itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
            itsTmTolerance = itsTaqManParam.getTqPrmTmDiffTol();
            itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();

            itsTaqManParam = itsLastTaqSearchParams.getTaqManParameters();
            itsTqPrimerParams.setIdealTm(itsLastTaqSearchParams.getTaqManParameters().getIdealTm() - itsTmDiff);

            itsTaqManParam.setTqPrmTmDiff(itsTmDiff);
            itsTaqManParam.setTqPrmTmDiffTol(itsTmTolerance);
            itsTaqManParam.setMultiplexDGlimit(-itsCDimerDgLimit);
        }

        taqManAnalysis = new com.braderen.common.taqman.analysis.ManualTaqManSearch(seq,new Snp(),itsSearchPrgModel,
                                      itsTaqManParam,itsRConds,itsSelSeqInfo,
                                      searchIndex,itsEvalTqSrchParam.getTaqManSeq(),
                                      itsEvalTqSrchParam.isEvalPPair());

        taqManAnalysis.designBetween(startRange,endRange);
        List result = taqManAnalysis.getTaqMans();
        itsSearchPrgModel.updateCurrentValue(eachProgress);
        return result;
    }

    /**
     * Designs primer pairs around a given probe. The probe type picks the window: for types 0, 2
     * and 3 it starts the maximum primer length plus 25 before the probe and reaches forward by
     * the maximum product length; types 1, 4 and 5 mirror this. The primer target Tm is set below
     * the probe Tm by the Tm difference, homology and structure avoidance are turned off, and the
     * search runs on the whole sequence with offset 0.
     */
    private List searchPrimer(String seq,
                              TaqMan tqt){
        switch (tqt.getType()) 
        {
            case 0: // similar condition for
            case 2: // all three
            case 3:
                // Example with probe start 200, primer lengths 18 to 25, minimum distance 0,
                // maximum product 150 and a 1000-base sequence: start = max(1, 200-25-25-1) = 149
                // and end = min(max(1, 200-0-18-1) + 150, 1000) = 331.
                int maxRange2 = Math.max(1,
                                         tqt.getstartPos()
                                         -25-itsTqPrimerParams.getMaxLength()-1);
                int minRange2 = Math.min(Math.max(1,
                                                  tqt.getstartPos()
                                                  -itsTaqManParam.getMinPriTqDiff()
                                                  -itsTqPrimerParams.getMinLength()-1)
                                         +itsTqPrimerParams.getMaxProductLen(),
                                         seq.length());

                itsTqPrimerParams.setBPStartRange(maxRange2);
                itsTqPrimerParams.setBPEndRange(minRange2);

                break; // 	plus Stand
            case 1: // similar condition for
            case 4: // all three
            case 5:

                // The same example for these types gives end = min(1000, 200+25+25) = 250 and
                // start = max(1, min(1000, 200+0+18) - 150 + 1) = 69.
                minRange2 = Math.min(seq.length(),
                                     tqt.getstartPos()
                                     +25
                                     +itsTqPrimerParams.getMaxLength());
                maxRange2 = Math.max(1,Math.min(seq.length(),
                                                tqt.getstartPos()
                                                +itsTaqManParam.getMinPriTqDiff()
                                                +itsTqPrimerParams.getMinLength())
                                     - itsTqPrimerParams.getMaxProductLen() +1);

                itsTqPrimerParams.setBPStartRange(maxRange2);
                itsTqPrimerParams.setBPEndRange(minRange2);
                break;
        }
        // These edits change the shared primer parameters, which saveTaqParameters later stores.
        itsTqPrimerParams.setSearchLocation(5);
        itsTqPrimerParams.setIdealTm(tqt.getTm()-itsTaqManParam.getTqPrmTmDiff());
        itsTqPrimerParams.setTmTolerance(itsTaqManParam.getTqPrmTmDiffTol());
        itsTqPrimerParams.setAvoidCHomology(false);
        itsTqPrimerParams.setAvoidTemplateStruct(false);
        itsTqPrimerParams.setAlternateOligoCount(10000);
        itsTqPrimerParams.setSearchEffort(100);

        com.braderen.common.primer.analysis.TaqManPrimerSearch primerAnalysis;
        primerAnalysis = new com.braderen.common.primer.analysis.TaqManPrimerSearch(itsSearchPrgModel,(TaqManPrimerParams)itsTqPrimerParams,
                                         itsRConds,
                                         itsSelSeqInfo,
                                         seq,
                                         0,new HomologyAvoidRegions(),new TemplateStruct());
        primerAnalysis.search();
        if (primerAnalysis.getNumErrorMsg() != 0 && itsSearchPrgModel.getContinueSearch()) 
            saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(),primerAnalysis.getErrorMsg());

        return primerAnalysis.getResults();
    }

    /**
     * Looks for probes between the pair's start positions, with a target Tm derived from both
     * primers, and replaces the range arrays with one-element arrays. Example: primers at 60 and
     * 62 give a mean of 61 and a half-spread of 1; with difference 8 and tolerance 2 the probe
     * target is 69 with tolerance 3.
     */
    private List searchTaqMan(String seq, PrimerPair bestPrimerPair)
    {
        Primer sense = bestPrimerPair.getSensePrimer();
        Primer antisense = bestPrimerPair.getAntiSensePrimer();
        int[] buf ={sense.getstartPos()};
        int[] buf2 ={antisense.getstartPos()};
        itsTaqManParam.setStartRange(buf);
        itsTaqManParam.setEndRange(buf2);
        float idealSenseAntisenseTm=(sense.getTm()+antisense.getTm())/2F;
        float tmtoleran =(float) Math.abs(sense.getTm()-antisense.getTm())/2F;
        float idealTaqManTm= idealSenseAntisenseTm + itsTaqManParam.getTqPrmTmDiff();
        float taqmantoleran =  tmtoleran + itsTaqManParam.getTqPrmTmDiffTol();
        itsTaqManParam.setIdealTm(idealTaqManTm);
        itsTaqManParam.setTmTolerance(taqmantoleran);

        TaqManSearch taqManAnalysis = new com.braderen.common.taqman.analysis.TaqManSearch(seq,new Snp(),itsSearchPrgModel,
                                         itsTaqManParam,itsRConds,itsSelSeqInfo,
                                         0,new HomologyAvoidRegions());
        taqManAnalysis.search();
        if (itsSearchPrgModel.getContinueSearch() && taqManAnalysis.getNumErrorMsg() != 0) 
        {
            itsSearchPrgModel.incrementNumErrorMsgs(1);
            saveTaqManErrorResult( itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), taqManAnalysis.getErrorMsg(), false);
        }

        return taqManAnalysis.getTaqMans();
    }

    /**
     * Looks for probes between the two positions; only the range arrays change, so the ideal Tm
     * and tolerance stay as configured.
     */
    private List searchTaqMan(String seq, int SPS, int endSequence)
    {
        int[] buf ={SPS};
        int[] buf2 ={endSequence};
        itsTaqManParam.setStartRange(buf);
        itsTaqManParam.setEndRange(buf2);
        TaqManSearch taqManAnalysis = new TaqManSearch(seq,new Snp(),itsSearchPrgModel,
                                         itsTaqManParam,itsRConds,itsSelSeqInfo,
                                         0,new HomologyAvoidRegions());
        taqManAnalysis.search();

        if (itsSearchPrgModel.getContinueSearch() && taqManAnalysis.getNumErrorMsg() != 0) 
        {
            itsSearchPrgModel.incrementNumErrorMsgs(1);
            saveTaqManErrorResult( itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), taqManAnalysis.getErrorMsg(), false);
        }

        return taqManAnalysis.getTaqMans();
    }

    /**
     * Association for user-supplied oligos, using only the first probe and the first pair. The
     * probe is given primer set {0} whether or not they associate, all other pairs are set to
     * null, and the result of isTaqPrimerAssociate is returned.
     */
    private boolean groupManualTqPrimer(List primerList,
                                        List taqmanList)
    {
        TreeSet selectedPrimerSet = new TreeSet();
        TreeSet taqmanPrimerSet = new TreeSet();
        boolean isAssociated;

        int index = 0;
        TaqMan taqman =  (TaqMan) taqmanList.get(0);

        isAssociated = isTaqPrimerAssociate(taqman, (PrimerPair) primerList.get(0));
        taqmanPrimerSet.add(new Integer(index));
        taqman.setPrimerIndexSet(taqmanPrimerSet);
        selectedPrimerSet.add(new Integer(index));
        index++;

        for(int i=0; i<primerList.size(); i++)
            if(!selectedPrimerSet.contains(new Integer(i)))
                primerList.set(i, null);

        return isAssociated;
    }

    /**
     * Same Tm window, distance and cross-dimer tests as group for a single probe and pair, with
     * the maximum distance fixed at 25 and no rejection counters.
     */
    private boolean isTaqPrimerAssociate(TaqMan taqman,
                                         PrimerPair primerPair) {
        Primer senseP = primerPair.getSensePrimer();
        Primer antisenseP = primerPair.getAntiSensePrimer();
        String tqseq = taqman.getBases();
        float tqTmLow = taqman.getTm() - itsTmDiff - itsTmTolerance;
        float tqTmHigh = taqman.getTm() - itsTmDiff + itsTmTolerance;
        int minDistance = itsTaqManParam.getMinPriTqDiff();
        int maxDistance= 25;
        if (senseP.getTm() < tqTmLow || senseP.getTm() > tqTmHigh
            || antisenseP.getTm() < tqTmLow
            || antisenseP.getTm() > tqTmHigh) 
        {
            return false;
        }
        int antisense_end = antisenseP.getstartPos()- antisenseP.getLength();
        int sense_end = senseP.getstartPos()	+ senseP.getLength();

        boolean isPassed = false;
        switch (taqman.getType()) 
        { // depending on type distance is calculated

            case 0: // similar condition for
            case 2: // all three
            case 3:

                if ( (taqman.getstartPos() - sense_end) >= minDistance
                     && (taqman.getstartPos() - sense_end) <= maxDistance
                     && antisense_end >= taqman.getstartPos()+ taqman.getLength()) 
                    isPassed = true;
                break;

            case 1: // similar condition for
            case 4: // all three
            case 5:
                if (	 (antisense_end	- taqman.getstartPos())	>= minDistance
                         && (antisense_end - taqman.getstartPos())	<= maxDistance
                         && sense_end <= taqman.getstartPos() - taqman.getLength()) 
                    isPassed = true;
                break;
        }
        if (!isPassed) 
        {
            return false;
        }

        if (!isPassInMux(tqseq, senseP.getBases(), antisenseP.getBases())) 
        {
            return false;
        }
        return true;
    }

    /**
     * Called at the start of each sequence so that error messages report only that sequence's
     * rejections.
     */
    private void zeroFailuerCount() {
        itsFailInTMMatch = 0;
        itsFailInTqPriDist = 0;
        itsFailInTQPriCD = 0;
        itsRejectedTaqGroup = 0;
    }

    /**
     * Builds the message for a sequence with no result. genSearchErrStr runs first because it adds
     * the current failures into itsRejectedTaqGroup, which the test below reads. Example: 3 Tm and
     * 2 distance failures with status X give " No X found: 5 rejected (  Tm Mismatch: 3  Distance:
     * 2 )".
     */
    protected String formaSearchErrMsg(String errorStatus)
    {
        String refErrStr = genSearchErrStr();
        StringBuffer buff = new StringBuffer(" No ");
        buff.append(errorStatus);
        buff.append(" found: ");
        if (itsRejectedTaqGroup > 0)
        {
            buff.append(itsRejectedTaqGroup);
            buff.append(" rejected (");
            buff.append(refErrStr);
            buff.append(" )");
        }
        return buff.toString();
    }

    protected String genSearchErrStr()
    {
        StringBuffer buff = new StringBuffer();
        int numFailures = itsFailInTMMatch + itsFailInTqPriDist + itsFailInTQPriCD;
        // Adds to the total rather than setting it, so a second call for the same sequence counts
        // the same failures again.
        itsRejectedTaqGroup += numFailures;
        if (numFailures > 0)
        {
            if (itsFailInTMMatch > 0)
                buff.append("  Tm Mismatch: " + itsFailInTMMatch);
            if (itsFailInTqPriDist > 0)
                buff.append("  Distance: " + itsFailInTqPriDist);
            if (itsFailInTQPriCD > 0)
                buff.append("  Cross Dimer: " + itsFailInTQPriCD);

        }
        return buff.toString();
    }

    /**
     * Example: a rating of 80 becomes 40.
     */
    private void updateRatingToPoor(TaqMan taqMan)
    {
        taqMan.setRating(taqMan.getRating() / 2.0F);
    }


    // locked TaqMans and their primers are put ahead of the searched ones in the result lists
    public void houseKeepsearch() throws Exception 
    {
        // Housekeeping search. Locked sequences are left out of the search and fill the first
        // slots from their stored best probe and pair, each linked to primer 0. The other
        // sequences are searched as in search but without SNP handling. Multiplexing is attempted
        // for all slots together, and only the searched slots from index0 on are saved.
        // isHouseKeep makes genResult skip the mutant lists.
        isHouseKeep = true;
        itsSelSeqInfoList = getSelSeqInfoList();
        List tempList = new ArrayList();

        // A selected sequence is searched only if its number is not in the locked list; tempList
        // keeps those sequences in selection order.
        for (int i = 0;i < itsSelSeqInfoList.size();i++){
            boolean lockedStatus = false;

            int seqNo = ((SelectedSeqInfo)itsSelSeqInfoList.get(i)).getSeqNo();
            for (int j = 0;j < itsLockedList.size();j++) 
            {
                if (seqNo == Integer.parseInt(itsLockedList.get(j).toString())) 
                {
                    lockedStatus = true;
                    break;
                }
            }

            if (lockedStatus == false) 
                tempList.add(itsSelSeqInfoList.get(i));
        }

        // tempList must hold at least one unlocked sequence here.
        itsSelSeqInfo = (SelectedSeqInfo)tempList.get(0);

        itsTqPrimerParams.setAlternateOligoCount(10000);
        itsTqPrimerParams.setSearchEffort(100);

        boolean doMux = true;

        int numSequences = tempList.size();

        int i;

        List[] taqManResLists;
        List[] primerPairsLists;

        // The slot arrays hold the locked sequences first, then the searched ones.
        taqManResLists = new List[numSequences+itsLockedList.size()];
        primerPairsLists = new List[numSequences+itsLockedList.size()];
        itsMutantTaqManListArr = new List[numSequences];

        int[] seqNos = new int[numSequences+itsLockedList.size()];
        int[] tableIndexes = new int[numSequences+itsLockedList.size()];
        int[] primerStartPositions = new int[numSequences+itsLockedList.size()];
        String[] accessions = new String[numSequences+itsLockedList.size()];


        int searchedSequence = 0;  // index of the searched sequence
        int validSequence = 0;     // to keep track of valid sequences

        // Locked slots carry sequence number 0 and no accession; they take part in the group
        // search but are not saved.
        for (i = 0; i < itsLockedList.size(); i++) 
        {
            seqNos[validSequence] = 0;
            tableIndexes [validSequence] = 0;
            primerStartPositions[validSequence] = 0; 
            accessions[validSequence] = null;

            List tqList = new ArrayList();
            List prList = new ArrayList();

            int seqNoTemp = ((Integer)itsLockedList.get(i)).intValue();
            TaqMan tempTaq = DBModuleFactory.getTaqManModuleInstance().getBestTaqMan(seqNoTemp);
            PrimerPair prPair = DBModuleFactory.getTaqManPrimerModule().getPrimerPair(seqNoTemp);

            // The stored probe is linked to position 0, the only pair in its primer list.
            TreeSet ts = new TreeSet();
            ts.add(new Integer(0));
            tempTaq.setPrimerIndexSet(ts);

            tqList.add(tempTaq);
            prList.add(prPair);
            primerPairsLists[validSequence] = prList;
            taqManResLists[validSequence] = tqList;

            validSequence++;
        }

        // index0 is the first searched slot.
        int index0 = validSequence;

        Iterator i2 = tempList.iterator();
        while (i2.hasNext() && itsSearchPrgModel.getContinueSearch()) {
            zeroFailuerCount();

            itsSelSeqInfo = (SelectedSeqInfo)i2.next();
            setSelectedSeqInfo(itsSelSeqInfo);

            // The sequence's position in the full selection is found by identity, so the range
            // arrays stay indexed as in the unfiltered selection.
            for (int m = 0;m < itsSelSeqInfoList.size(); m++) 
            {
                if (itsSelSeqInfoList.get(m) == itsSelSeqInfo) 
                {
                    searchedSequence = m;
                    break;
                }
            }

            String seq = getSeqFromDB(itsSelSeqInfo.getSeqNo());

            itsTqPrimerParams.setBPStartRange(itsTaqManParam.getStartRange()[searchedSequence]);
            itsTqPrimerParams.setBPEndRange(itsTaqManParam.getEndRange()[searchedSequence]);

            // The position is passed before the increment, as in search; after the loop
            // searchedSequence is one past the last searched position and is saved as the ESPPS
            // value.
            TaqManSearch taqmanAnalysis = new TaqManSearch(seq,getSnpFromDB(itsSelSeqInfo),itsSearchPrgModel,itsTaqManParam,itsRConds,itsSelSeqInfo,searchedSequence++,new HomologyAvoidRegions());
            taqmanAnalysis.search();

            if (itsSearchPrgModel.getContinueSearch() && taqmanAnalysis.getNumErrorMsg() != 0) 
            {
                itsSearchPrgModel.incrementNumErrorMsgs(1);
                saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), taqmanAnalysis.getErrorMsg(), false);
            }

            List taqmanList = taqmanAnalysis.getTaqMans();
            int startSequence = taqmanAnalysis.getSubStringOffset();

            if (!taqmanList.isEmpty() && itsSearchPrgModel.getContinueSearch()) 
            {
                int positionOfSNP = taqmanAnalysis.getSnp().getSNPLocation();

                TemplateStruct struct = new TemplateStruct();
                if (itsTqPrimerParams.isAvoidTemplateStruct()) 
                {
                    struct = DBModuleFactory.getTemplateStructModule().getResult(itsSelSeqInfo.getSeqNo());
                }

                List avoidHomology = new ArrayList();
                if (itsTqPrimerParams.isAvoidCHomology()) 
                {
                    avoidHomology = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
                }
                AvoidRegions avoidRegions = new HomologyAvoidRegions();
                avoidRegions.addAvoidedRegions(0, avoidHomology);

                com.braderen.common.primer.analysis.TaqManPrimerSearch primerAnalysis = new com.braderen.common.primer.analysis.TaqManPrimerSearch(itsSearchPrgModel,
                                                             (TaqManPrimerParams)itsTqPrimerParams,
                                                             itsRConds,
                                                             itsSelSeqInfo,taqmanAnalysis.getOrigSeq(),
                                                             startSequence,avoidRegions,struct);

                primerAnalysis.search();

                if (itsSearchPrgModel.getContinueSearch() && primerAnalysis.getNumErrorMsg() != 0) 
                {
                    saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),primerAnalysis.getErrorMsg());
                }
                List primerList = primerAnalysis.getResults();

                if (!isHouseKeep) 
                {
                    itsMutantTaqManListArr[validSequence] = null;
                }
                // Housekeeping groups without the SNP split and with the configured distance
                // limits.
                group(primerList,taqmanList, false);

                itsSearchPrgModel.incrementNumSeqsProcessed(1);

                if (!taqmanList.isEmpty()) 
                {
                    List tqResults = taqmanList.subList(0, Math.min(51, taqmanList.size()));
                    seqNos[validSequence] = itsSelSeqInfo.getSeqNo();
                    tableIndexes[validSequence] = itsSelSeqInfo.getTableIndex();
                    primerStartPositions[validSequence] = taqmanAnalysis.getSnpFlag(); 
                    accessions[validSequence] = itsSelSeqInfo.getAccNo();
                    primerPairsLists[validSequence] = primerList;

                    taqManResLists[validSequence++] = tqResults;
                }
                else
                {
                    itsSearchPrgModel.incrementNumErrorMsgs(1);
                    itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength() / 5);
                    saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), formaSearchErrMsg("TaqMan\u00AE-Primer group"), primerList.isEmpty());
                }
            }
            else
            {
                itsSearchPrgModel.incrementNumSeqsProcessed(1);
            }
        }

        itsSearchPrgModel.setAccNoArr(accessions);
        // doMux is true here, so this branch is taken; with fewer than two or more than four slots
        // no group search method is called.
        if (doMux) 
        {
            itsSearchPrgModel.setProcessType(1);
            int[] muxTaqManIndexArray = {0,0,0,0};
            TaqManGroup testGroup = new TaqManGroup(muxTaqManIndexArray,0.0f);
            com.braderen.common.taqman.analysis.TaqManGroupSearch muxAnalysis = new com.braderen.common.taqman.analysis.TaqManGroupSearch(itsRConds,
                                                         itsTaqManParam.getMultiplexDGlimit(), itsSearchPrgModel);

            switch (validSequence) 
            {
                case 2:
                    muxAnalysis.searchPairs(new ArrayList(taqManResLists[0]), new ArrayList(taqManResLists[1]));
                    break;
                case 3:
                    muxAnalysis.searchTriples(new ArrayList(taqManResLists[0]), new ArrayList(taqManResLists[1]), new ArrayList(taqManResLists[2]));
                    break;
                case 4:
                    muxAnalysis.searchQuads(new ArrayList(taqManResLists[0]), new ArrayList(taqManResLists[1]), new ArrayList(taqManResLists[2]), new ArrayList(taqManResLists[3]));
                    break;
            }

            itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue()-itsSearchPrgModel.getCurrentValue());

            if (selectTaqManGroup(taqManResLists, primerPairsLists, muxAnalysis.getGroups(), validSequence)) 
            {
                // Statuses are read by slot index i, starting at index0, since genResult added one
                // entry per slot, locked ones included.
                for (i = index0; i < validSequence; i++) 
                {
                    String prStatus = (String) itsPrimerStatusList.get(i);
                    // save only selected taqman and primers for the group

                    saveTaqParameters(seqNos[i], searchedSequence);
                    saveTaqResult(itsTaqManResultListArr[i], seqNos[i], tableIndexes[i],primerStartPositions[i]);
                    savePrimerResult(itsPrimerResultListArr[i], seqNos[i], tableIndexes[i], prStatus);
                }
            } 
            else 
            {
                for (i = index0; i < validSequence; i++) 
                {
                    String muexErrMsg = MSGBundle.getValue("TAQMAN_MUX_FAIL");
                    saveTaqManErrorResult(seqNos[i], tableIndexes[i], muexErrMsg, false);
                }
            }
        }
    }

    /**
     * Reads saved search parameters from taqmanp.dat in the data folder under the working
     * directory. Any exception while opening or reading leaves params null, and a default
     * TaqManSearchParameters is returned instead.
     */
    public TaqManSearchParameters readTaqParams()
    {
        String fileName = "taqmanp.dat";
        TaqManSearchParameters params = null;
        try {

            ObjectInputStream in = new ObjectInputStream(
                                           new FileInputStream(System.getProperty("user.dir")
                                                               + System.getProperty("file.separator")
                                                               + FileBundle.getValue("DATA_FILES_FOLDER")
                                                               + System.getProperty("file.separator")
                                                               + fileName));
            params = (TaqManSearchParameters) in.readObject();
            in.close();
        } catch (Exception e) 
        {
        }
        if (params == null) 
        {
            System.out.println("In null ");
            params = new TaqManSearchParameters();
        }
        return params;
    }

}
