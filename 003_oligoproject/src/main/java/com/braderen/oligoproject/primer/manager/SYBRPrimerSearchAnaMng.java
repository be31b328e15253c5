/*
 * Runs SYBR Green primer searches or a manual primer evaluation for the selected sequences and
 * stores the outcome in the database and the results table. execute picks the path from the
 * analysis type. primerSearch loops over the sequences, preparing per-sequence search settings,
 * avoided regions and template structure, and runs a MutantPrimerSearch. evaluatePrimer runs a
 * PrimerPairSearch2 on the first sequence only. Both paths end in saveResults, which writes
 * primers, features, reaction conditions, parameters, status and cross-homology bookkeeping. The
 * shared itsParameter object is changed per sequence, so the values captured at construction are
 * used to reset it each time.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerPairSearch;
import com.braderen.common.primer.analysis.PrimerPairSearch2;
import com.braderen.common.primer.analysis.MutantPrimerSearch;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.SeqFeature;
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

public class SYBRPrimerSearchAnaMng extends OligoAnalysisManager {
    /**
     * Search location chosen at construction; setSearchOption restores it before each sequence
     * because that method overwrites the location on itsParameter.
     */
    private int itsSelSearchOption;

    /**
     * Maximum bases from end chosen at construction, restored for each sequence in the same way as
     * itsSelSearchOption.
     */
    private int itsMaxBasesFromEnd;

    /**
     * Start positions for search location 5, one per selected sequence in iteration order; only
     * the first constructor supplies real lists.
     */
    private List itsRangeStartPosList = new ArrayList();

    private List itsRangeEndPosList = new ArrayList();

    /**
     * Smaller of the minimum and maximum product lengths, so bounds entered in reverse order still
     * give the lower one.
     */
    private int itsMinProdLen;

    private int itsMinPrimerLen;

    /**
     * Set by evaluatePrimer before saving; saveResults then skips the mutant-primer step and drops
     * feature usage 6 instead.
     */
    private boolean isManualPrimerAnalysis = false;

    protected PrimerParameters itsParameter;

    /**
     * Uses only the first selected sequence, and itsParameter must be a ManualPrimerParams or the
     * cast throws. setDone runs even after an exception because it sits after the catch.
     */
    public void evaluatePrimer() {
        try {
            SelectedSeqInfo tSelectedSeqInfo = (SelectedSeqInfo) getSelSeqInfoList().get(0);
            setSelectedSeqInfo(tSelectedSeqInfo);
            String tBaseSeq = getSeqFromDB(tSelectedSeqInfo.getSeqNo());
            PrimerPairSearch2 tPrimerAna = new PrimerPairSearch2(tBaseSeq, getSnpFromDB(tSelectedSeqInfo), itsSearchPrgModel, (ManualPrimerParams) itsParameter, itsRConds, tSelectedSeqInfo);
            tPrimerAna.runSearch();
            // Results are saved only for an error-free evaluation, but the processed count still
            // rises by one.
            if (tPrimerAna.getNumErrorMsg() == 0) {
                isManualPrimerAnalysis = true;
                saveResults(tPrimerAna);
            }
            itsSearchPrgModel.incrementNumSeqsProcessed(1);
        } catch (Exception tEx) {
            tEx.printStackTrace();

        }
        itsSearchPrgModel.setDone();
    }

    public void execute() {
        // Type 7 evaluates manual primers; type 1 and every other value run the primer search.
        switch (itsAnalysisType) {
            case 7:
                // Evaluate primers
                evaluatePrimer();
                break;
            case 1:
                // Primer Search
                primerSearch();
                break;
            default:
                primerSearch();
                break;
        }

    }

    public SYBRPrimerSearchAnaMng(List pSelSeqInfoList, SearchProgressModel pSearchPrgModel, ReactionConditions pRConds, TableModel pTableModel, PrimerParameters pParameter, List pRangeStartPosList, List pRangeEndPosList) {
        super(pSelSeqInfoList, pSearchPrgModel, pRConds, pTableModel);
        itsParameter = pParameter;
        itsRangeStartPosList = pRangeStartPosList;
        itsRangeEndPosList = pRangeEndPosList;
        itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
        itsSelSearchOption = itsParameter.getSearchLocation();
        itsMinProdLen = Math.min(itsParameter.getMinProductLen(), itsParameter.getMaxProductLen());
        itsMinPrimerLen = Math.min(itsParameter.getMinLength(), itsParameter.getMaxLength());
        // Multiplex is switched off on the shared parameter object, so the caller's object is
        // changed as well.
        itsParameter.setMultiplex(false);
    }

    /**
     * Leaves both range lists empty, so search location 5 cannot be served through this
     * constructor.
     */
    public SYBRPrimerSearchAnaMng(List pSelSeqInfoList, SearchProgressModel pSearchPrgModel, ReactionConditions pRConds, TableModel pTableModel, int pAnaType, PrimerParameters pParameter) {
        super(pSelSeqInfoList, pSearchPrgModel, pRConds, pTableModel);
        itsParameter = pParameter;
        itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
        itsSelSearchOption = itsParameter.getSearchLocation();
        itsMinProdLen = Math.min(itsParameter.getMinProductLen(), itsParameter.getMaxProductLen());
        itsMinPrimerLen = Math.min(itsParameter.getMinLength(), itsParameter.getMaxLength());
        itsAnalysisType = pAnaType;
        itsParameter.setMultiplex(false);
    }

    public void primerSearch() {
        try {
            Thread.sleep(200);
            Iterator tSelSeqIter = itsSelSeqInfoList.iterator();
            String tBaseSeq;
            boolean isUniSearchRange = false;
            List t1List; //Cross-homology regions to be avoided in the search
            Snp tSnp;
            int tSeqCnt = 0;
            // Stops early once the progress model reports that the search should not continue.
            while (tSelSeqIter.hasNext() && itsSearchPrgModel.getContinueSearch()) {
                SelectedSeqInfo tSelectSeqInfo = (SelectedSeqInfo) tSelSeqIter.next();
                setSelectedSeqInfo(tSelectSeqInfo);
                t1List = new ArrayList();
                // After location 5 is seen once, the flag stays set, so later sequences still take
                // their own range entries even after setSearchOption changed the location. Each
                // entry is read by tSeqCnt, so the lists need at least one entry per sequence.
                if (itsParameter.getSearchLocation() == 5 || isUniSearchRange) {
                    isUniSearchRange = true;
                    itsParameter.setBPStartRange( (Integer) itsRangeStartPosList.get(tSeqCnt));
                    itsParameter.setBPEndRange( (Integer) itsRangeEndPosList.get(tSeqCnt++));
                }
                // Cross-homology regions are fetched only when avoidance is on and the sequence's
                // SNP status is not "Selected"; otherwise an empty list is registered.
                if (itsParameter.isAvoidCHomology() && !tSelectSeqInfo.getSnpStatus().equals("Selected")) {
                    t1List = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(tSelectSeqInfo.getSeqNo());
                }

                AvoidRegions tAvoidedReg = new HomologyAvoidRegions();
                tAvoidedReg.addAvoidedRegions(0, t1List);
                tBaseSeq = getSeqFromDB(tSelectSeqInfo.getSeqNo());
                tSnp = getSnpFromDB(tSelectSeqInfo);
                // Must run before the search is built, since it sets the location and
                // bases-from-end that MutantPrimerSearch reads from itsParameter.
                setSearchOption(tSnp, tBaseSeq.length());
                TemplateStruct tTempStruct = new TemplateStruct();
                // Without structure avoidance, an empty TemplateStruct is passed.
                if(itsParameter.isAvoidTemplateStruct())
                	tTempStruct = DBModuleFactory.getTemplateStructModule().getResult(tSelectSeqInfo.getSeqNo());
                MutantPrimerSearch tPrimerAna = new MutantPrimerSearch(tBaseSeq, tSnp, itsSearchPrgModel, itsParameter, itsRConds, tSelectSeqInfo, tAvoidedReg, tTempStruct);
                tPrimerAna.search();
                saveResults(tPrimerAna);
            }

        } catch (Exception tEx) {
            tEx.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }

    private void saveResults(PrimerPairSearch pPrimerAna) {
        TableModel tTableModel = itsTableModel;
        int tSeqNo = itsSelSeqInfo.getSeqNo();
        List tResultList;
        // Nothing is written if the search was cancelled, so a stopped run leaves the stored
        // results as they were.
        if (itsSearchPrgModel.getContinueSearch()) {
            switch (pPrimerAna.getNumErrorMsg()) {
                case 0:
                    // genResultData can itself record an error; a count of exactly one after it
                    // sends the sequence to the error save instead.
                    tResultList = pPrimerAna.genResultData();
                    if (pPrimerAna.getNumErrorMsg() == 1) {
                        saveErrResults(tSeqNo, pPrimerAna.getErrorMsg());
                    } else {
                        pPrimerAna.setResults(tResultList);
                        // The list must be non-empty here; its first pair is marked checked, and
                        // that pair's rating sets the status shown. For example, a rating turned
                        // into a status string goes to both the database and the table cell.
                        PrimerPair tPrimerPair1 = (PrimerPair) tResultList.get(0);
                        tPrimerPair1.setChecked(1);
                        String tSeqStatus = com.braderen.common.general.utility.SequenceUtils.getSearchStatus(tPrimerPair1.getPairRating());
                        // Old feature usage 6 is cleared before the currently selected features
                        // are re-linked, so no earlier links remain.
                        DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(tSeqNo, 6);
                        List tFeatureList = DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(itsSelSeqInfo.getSeqNo());
                        int tFeatureNo;
                        for (int tLoop = 0; tLoop < tFeatureList.size(); tLoop++) {
                            tFeatureNo = ((SeqFeature) tFeatureList.get(tLoop)).getFeatureNo();
                            DBModuleFactory.getSeqFeatureModule().addFeatureUsage(itsSelSeqInfo.getSeqNo(), tFeatureNo, 6);
                        }
                        DBModuleFactory.getSYBRGreenPrimerModule().add(tResultList, tSeqNo);
                        // Automatic searches store mutant primers and sides only when feature
                        // usage 6 exists for the sequence, so the cast to MutantPrimerSearch holds
                        // only on this non-manual path.
                        if (!isManualPrimerAnalysis) {
                            if (DBModuleFactory.getSeqFeatureModule().isFeatureUsed(tSeqNo, 6, -1)) {
                                DBModuleFactory.getSYBRGreenPrimerModule().addMutantPrimers(((MutantPrimerSearch) pPrimerAna).getPrimers(),
                                        tSeqNo, ((MutantPrimerSearch) pPrimerAna).getPrimerSides());
                            }
                        } else
                            DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(tSeqNo, 6);

                        //Save reaction conditions to DB
                        DBModuleFactory.getRCondModuleInstance().add(tSeqNo, 9, itsRConds);
                        // Parameters are stored after setSearchOption changed them, so the saved
                        // copy holds the per-sequence location and bases-from-end.
                        DBModuleFactory.getPrimerParameterModule().add(itsParameter, tSeqNo, 5, null);
                        PApplication.itsSeqModule.updateSearchStatus(tSeqNo, "SYBRPRIMERSTATUS", tSeqStatus);
                        tTableModel.setValueAt(tSeqStatus, itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                        saveBlastParametersUsage(tSeqNo);
                        updateBlastStatus(tSeqNo, false, tTableModel);
                    }
                    break;
                // A single error clears stored SYBR primers, records the message and marks the
                // sequence with the error status in the database and table.
                case 1:
                    DBModuleFactory.getSYBRGreenPrimerModule().delete(tSeqNo);
                    DBModuleFactory.getSYBRGreenPrimerModule().addPrimerSearchError(tSeqNo, pPrimerAna.getErrorMsg());
                    PApplication.itsSeqModule.updateSearchStatus(tSeqNo, "SYBRPRIMERSTATUS", IAppParameters.SEARCH_STATUS[3]);
                    tTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                    updateBlastStatus(tSeqNo, true, tTableModel);
                    break;
            }
        }
    }

    /**
     * Same as the single-error branch of saveResults, used when the error shows up only while
     * generating result data.
     */
    private void saveErrResults(int pSeqNo, String pErrMsg) {
        DBModuleFactory.getSYBRGreenPrimerModule().delete(pSeqNo);
        DBModuleFactory.getSYBRGreenPrimerModule().addPrimerSearchError(pSeqNo, pErrMsg);
        PApplication.itsSeqModule.updateSearchStatus(pSeqNo, "SYBRPRIMERSTATUS", IAppParameters.SEARCH_STATUS[3]);
        itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
        updateBlastStatus(pSeqNo, true, itsTableModel);
    }

    /**
     * Usage 6 is always cleared and re-added only when cross-homology avoidance was on.
     */
    private void saveBlastParametersUsage(int pSeqNo) {
        DBModuleFactory.getBlastParameterModule().deleteUsage(pSeqNo, 6);
        if (itsParameter.isAvoidCHomology())
            DBModuleFactory.getBlastParameterModule().addUsage(pSeqNo, 6);
    }

    private void setSearchOption(Snp pSnp, int pSeqLen) {
        int tMaxBasesFromEnd;
        itsParameter.setMaxBasesFromEnd(itsMaxBasesFromEnd);
        itsParameter.setSearchLocation(itsSelSearchOption);
        // A SNP inside the sequence (1..length) forces location 2 and keeps the restored
        // bases-from-end.
        if (pSnp.getSNPLocation() > 0 && pSnp.getSNPLocation() <= pSeqLen) {
            itsParameter.setSearchLocation(2);
        } else {
            //Without a located SNP, limit the bases from the end so that a product of minimum length still fits
            int t5EndBasesFromEnd = Math.max(1, (pSeqLen - itsMinProdLen + 1));
            int t5EndBasesFromEndNew;
            if (itsParameter.isMaxBasesFromEndCheck()) {
                t5EndBasesFromEndNew = Math.min(itsMaxBasesFromEnd, t5EndBasesFromEnd);
                tMaxBasesFromEnd = t5EndBasesFromEndNew;
            } else {
                tMaxBasesFromEnd = t5EndBasesFromEnd;
            }

            // Options 7 and 0 map to 0, and 8 and 1 map to 1, with the computed limit. Option 5
            // keeps its explicit range, and any other option keeps the location restored at the
            // top.
            if (itsSelSearchOption == 7 || itsSelSearchOption == 0) {
                itsParameter.setSearchLocation(0);
                itsParameter.setMaxBasesFromEnd(tMaxBasesFromEnd);
            } else if (itsSelSearchOption == 8 || itsSelSearchOption == 1) {
                itsParameter.setSearchLocation(1);
                itsParameter.setMaxBasesFromEnd(tMaxBasesFromEnd);
            } else if (itsSelSearchOption == 5) {
                itsParameter.setSearchLocation(5);
            }
        }

    }

    /**
     * An error removes the cross-homology status; success stores it with 1 or 0 for avoidance.
     * Either way, earlier primer BLAST results for this sequence are deleted.
     */
    private void updateBlastStatus(int pSeqNo, boolean pErrFlag, TableModel pTableModel) {
        if (pErrFlag) {
            DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(pSeqNo, 5);
        } else {
            int tAvoidCHomology = 0;
            if (itsParameter.isAvoidCHomology()) {
                tAvoidCHomology = 1;
            }
            DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(pSeqNo, 5, tAvoidCHomology);
        }
        DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(pSeqNo, 5);
    }

}
