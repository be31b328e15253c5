/*
 * Designs probe sets for each selected sequence and records the outcome in the database and the
 * results table. For every sequence, `searchProbes` runs a donor probe pass and an acceptor probe
 * pass, pairs the probes, searches for primers, then combines primers and probe pairs in a final
 * analysis. Any failing stage writes an error and stops work on that sequence. The progress
 * model's continue flag is checked between stages, and every save helper checks it again. The save
 * helpers read the current sequence from `getSelectedSeqInfo`, so it must be set before each
 * search.
 */
package com.braderen.oligoproject.alphaprobe.manager;

import com.braderen.common.alphaprobe.analysis.PrimerProbeSearch;
import com.braderen.common.alphaprobe.analysis.ProbePairSearch;
import com.braderen.common.alphaprobe.analysis.AlphaProbeAnalysis;
import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaSearchParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.AlphaProbePrimerSearch;
import com.braderen.common.primer.data.AlphaPrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.alphaprobe.database.AlphaProbeModule;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public class AlphaProbeAnalysisMng extends OligoAnalysisManager
{
    /**
     * Points at the same object as `itsAlphaProbeParams` once `searchProbes` runs. The Tm settings
     * written for each pass therefore land in the shared probe parameters, and the later stages
     * read them from there.
     */
    protected AlphaProbeParameters itsParameter;
    private AlphaSearchParameters itsAlphaSearchParams;
    private AlphaProbeParameters itsAlphaProbeParams;
    private AlphaPrimerParameters itsAlphaPrimerParams;

    /**
     * The probe and primer parameters are pulled out of the search parameters once here and reused
     * for every sequence in the list.
     */
    public AlphaProbeAnalysisMng(List v_selectedSeqInfo, SearchProgressModel searchPrgModel,
                                    ReactionConditions reactionConditions, TableModel tableModel,
                                    AlphaSearchParameters alphaSearchParameters)
    {
        super(v_selectedSeqInfo, searchPrgModel, reactionConditions, tableModel);
        itsAlphaSearchParams = alphaSearchParameters;
        itsAlphaProbeParams = itsAlphaSearchParams.getAlphaProbeParameters();
        itsAlphaPrimerParams = itsAlphaSearchParams.getAlphaPrimerParameters();
    }


    public void execute()
    {
        alphaSearch();
    }

    /**
     * Pauses 200 ms and then handles sequences in list order until the list ends or the continue
     * flag is cleared. An exception from any sequence ends the loop for the rest of the list.
     * `setDone` still runs afterwards, so the progress model is closed out on every path.
     */
    public void alphaSearch()
    {
        try
        {
            Thread.sleep(200);
            Iterator seqIter = getSelSeqInfoList().iterator();
            SelectedSeqInfo selSeqInfo;
            
            while(seqIter.hasNext() && itsSearchPrgModel.getContinueSearch())
            {
                selSeqInfo = (SelectedSeqInfo)seqIter.next();
                // Must come before `searchProbes`, because the save and error helpers take the
                // sequence number and table row from the selected sequence.
                setSelectedSeqInfo(selSeqInfo);
                searchProbes(selSeqInfo);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }
    
    /**
     * Per-sequence pipeline, run in this order: two probe passes, `ProbePairSearch`,
     * `AlphaProbePrimerSearch`, `PrimerProbeSearch`, then saving. Results are written only after
     * every stage succeeds.
     */
    private void searchProbes(SelectedSeqInfo selSeqInfo) throws Exception
    {        
        itsParameter = itsAlphaProbeParams;
        String seq = getSeqFromDB(selSeqInfo.getSeqNo());
        boolean snpPresent = true;
        Snp snp = getSnpFromDB(selSeqInfo);
        // A SNP location of `Integer.MAX_VALUE` is taken to mean the sequence has no SNP. In that
        // case the tail list has two entries instead of three, and `ProbePairSearch` is told no
        // SNP is present.
        if(snp.getSNPLocation() == Integer.MAX_VALUE)
        {
            snpPresent = false;
        }
        DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(selSeqInfo.getSeqNo());
        List probeTailList = getProbesTailList(snpPresent);
        List<List> donorProbeList = new ArrayList<List>();
        AlphaProbeAnalysis probeAnalysis;
        List alphaProbe;
        int base;
        int blocking;
        
        // First pass searches donor probes, second pass acceptor probes (without SNP)
        for(int q=0; q < 2 && itsSearchPrgModel.getContinueSearch();q++)
        {
            // Pass 0 uses the donor Tm and tolerance directly. Pass 1 raises the target Tm by the
            // acceptor excess and adds the two tolerances. For example, donor Tm 60, excess 5,
            // donor tolerance 2 and excess tolerance 1 give an ideal Tm of 65 with tolerance 3.
            if(q == 0)
            {
                base = 1;
                itsParameter.setIdealTm(itsAlphaProbeParams.getDonorTm());
                itsParameter.setTmTolerance(itsAlphaProbeParams.getDonorTmTolerance());
                blocking = 3;
            }
            else
            {
                base = 0;
                itsParameter.setIdealTm(itsAlphaProbeParams.getDonorTm()+
                                        itsAlphaProbeParams.getAcceptorExcessTm());
                itsParameter.setTmTolerance(itsAlphaProbeParams.getAcceptorExcessTmTol()+
                                                itsAlphaProbeParams.getDonorTmTolerance());
                blocking = 4;
                // The acceptor pass runs against an empty `Snp`. The real SNP is read from the
                // database again for the primer search further down.
                snp = new Snp();
            }
            
            probeAnalysis = new AlphaProbeAnalysis(seq, snp,
                        itsSearchPrgModel, itsParameter, itsRConds, selSeqInfo,
                        probeTailList, base, blocking);
            probeAnalysis.search();
            
            // An error in either pass ends the method, so the list reaches index 1 only when both
            // passes succeed. Entry 0 holds the donor probes and entry 1 the acceptor probes.
            if(probeAnalysis.getNumErrorMsg() == 0)
            {
                alphaProbe = probeAnalysis.collectProbes();
                
                // This second error check follows collectProbes and takes in any error raised while
                // the list is built.
                if(probeAnalysis.getNumErrorMsg() == 0)
                {
                    donorProbeList.add(alphaProbe);
                }
                else
                {
                    saveProbeSearchError(probeAnalysis.getErrorMsg());
                    return;
                }
            }
            else
            {
                saveProbeSearchError(probeAnalysis.getErrorMsg());
                return;
            }
        }
        
        // The loop can stop after one pass when the search is cancelled. Returning here keeps
        // `get(1)` from running on a one-entry list.
        if(!itsSearchPrgModel.getContinueSearch()) return;
        
        // Do Selection and Filtering of Probes.
        ProbePairSearch selectionAnalysis = 
                            new ProbePairSearch(itsSearchPrgModel,
                                donorProbeList.get(0), donorProbeList.get(1),
                                    5,   itsRConds, snpPresent,
                                        itsAlphaProbeParams, itsSelSeqInfo);
        selectionAnalysis.search();
        
        if(!itsSearchPrgModel.getContinueSearch()) return;
        
        // A status of 1 from the pair search is handled as failure, and its reason becomes the
        // stored probe error.
        if(selectionAnalysis.getStatus() == 1)
        {
            saveProbeSearchError(selectionAnalysis.getReason());
            return;
        }
        
        // Now call the Primer Search

        // Use the AlphaScreen Probe Params
        AlphaProbePrimerSearch alphaPrimerAnalyser = new AlphaProbePrimerSearch(seq, 
                                                        getSnpFromDB(selSeqInfo), 
                                                        itsSearchPrgModel, 
                                                        itsAlphaPrimerParams,
                                                        itsRConds, selSeqInfo, 
                                                        itsAlphaProbeParams);                            
       alphaPrimerAnalyser.search();
       
       if(!itsSearchPrgModel.getContinueSearch()) return;
       
       // On this primer failure, both the primer error and a probe-level error are recorded, and
       // stored search parameters are removed. Unlike `saveProbeSearchError`, existing primer
       // results are not deleted first; `savePrimerErr` writes the error status in their place.
       if(alphaPrimerAnalyser.getNumErrorMsg() == 1)
       {
           savePrimerErr(alphaPrimerAnalyser.getErrorMsg());
           saveError("No AlphaScreen probes found: Failed in designing optimum primer pair.");
           removeSearchParams();
           return; 
       }
       
       List primerList =  alphaPrimerAnalyser.genResultData();
       
       if(!itsSearchPrgModel.getContinueSearch()) return;
        
       // Do Final Analysis
       PrimerProbeSearch alphaFinalAnalyser = 
                            new PrimerProbeSearch(itsSearchPrgModel, 
                                new ArrayList(selectionAnalysis.getResults()),
                                primerList, itsRConds, donorProbeList.get(0),
                                 donorProbeList.get(1), selectionAnalysis.getMiddleProbes(), 
                                    itsAlphaProbeParams, itsSelSeqInfo); 
                                                          
        alphaFinalAnalyser.search();
            
        if(alphaFinalAnalyser.getFailed() == 1)
        {
            saveProbeSearchError(alphaFinalAnalyser.getReason());
            return;
        }
        
        // Probes, primers and then the parameters used are stored. Each write is skipped if the
        // search has been cancelled by then.
        saveResults(alphaFinalAnalyser.getUsedProbes(), probeTailList, alphaFinalAnalyser.getGroups());
        savePrimerResult(alphaFinalAnalyser.getUsedPairs(), "Good");
        saveSearchParams(itsAlphaSearchParams);
    }
    
    /**
     * Handles every probe-stage failure: stores the error, clears any stored primer results and
     * drops the saved search parameters for the sequence.
     */
    private void saveProbeSearchError(String errorMsg)
    {
        saveError(errorMsg);
        removePrimerResult();
        removeSearchParams();
    }
    
    /**
     * The status is derived from the rating of the first probe in the list, so the list must not
     * be empty. The probes, tails, groups and reaction conditions are then stored, and the status
     * is shown in the probe column.
     */
    private void saveResults(List alphaProbeList, List probeTailList, List primerTailList)
    {
        AlphaProbeModule alphaProbeModule = DBModuleFactory.getAlphaProbeModuleInstance();
        TableModel tableModel = itsTableModel;
        int seqNo = getSelectedSeqInfo().getSeqNo();
        if(itsSearchPrgModel.getContinueSearch())
        {
            String status = SequenceUtils.getSearchStatus(((AlphaProbe)alphaProbeList.get(0)).getRating());
            alphaProbeModule.addAlphProbe(seqNo, alphaProbeList, probeTailList, primerTailList);
            DBModuleFactory.getRCondModuleInstance().add(seqNo, 0, itsRConds);
            PApplication.itsSeqModule.updateSearchStatus(seqNo, "ALPHAPROBESTATUS", status);
            tableModel.setValueAt(status, getSelectedSeqInfo().getTableIndex(), GUIConstants.ALPHA_PROBE_COL_INDEX);
        }
    }
    
    /**
     * The error count grows even after cancellation. The database and table updates happen only
     * while the search continues. Old probe records for the sequence are deleted before the error
     * is added.
     */
    private void saveError(String intErr)
    {
        itsSearchPrgModel.incrementNumErrorMsgs(1);
        AlphaProbeModule alphaProbeModule = DBModuleFactory.getAlphaProbeModuleInstance();
        TableModel tableModel = itsTableModel;
        int seqNo = getSelectedSeqInfo().getSeqNo();
        if(itsSearchPrgModel.getContinueSearch())
        {
            alphaProbeModule.delete(seqNo);
            alphaProbeModule.addSearchError("ALPHAPROBESERROR", seqNo, intErr);
            PApplication.itsSeqModule.updateSearchStatus(seqNo, "ALPHAPROBESTATUS", IAppParameters.SEARCH_STATUS[3]);
            tableModel.setValueAt(IAppParameters.SEARCH_STATUS[3], getSelectedSeqInfo().getTableIndex(), GUIConstants.ALPHA_PROBE_COL_INDEX);
        }
    }
    
    /**
     * Stores the primer pairs and writes the given status text to both the sequence record and the
     * primer column.
     */
    private void savePrimerResult(List primerList, String statusTxt)
    {
        int seqNo = getSelectedSeqInfo().getSeqNo();
        if(itsSearchPrgModel.getContinueSearch())
        {
            TableModel columnModel = itsTableModel;
            DBModuleFactory.getAlphaPrimerModule().add(primerList, seqNo);
            PApplication.itsSeqModule.updateSearchStatus(seqNo, "ALPHAPRIMERSTATUS", statusTxt);
            columnModel.setValueAt(statusTxt, getSelectedSeqInfo().getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
        }
    }

    /**
     * Stores the primer error text and sets the primer status to the same error status used by
     * `saveError`.
     */
    private void savePrimerErr(String e)
    {
        if(itsSearchPrgModel.getContinueSearch())
        {
            int seqNo = getSelectedSeqInfo().getSeqNo();
            TableModel columnModel = itsTableModel;
            PApplication.itsSeqModule.updateSearchStatus(seqNo, "ALPHAPRIMERSTATUS", IAppParameters.SEARCH_STATUS[3]);
            DBModuleFactory.getAlphaPrimerModule().addPrimerSearchError(seqNo, e);
            columnModel.setValueAt(IAppParameters.SEARCH_STATUS[3], getSelectedSeqInfo().getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
        }
    }
    
    /**
     * Deletes the sequence's primer records and resets the primer status to the first entry of
     * `SEARCH_STATUS`.
     */
    private void removePrimerResult()
    {
        if(itsSearchPrgModel.getContinueSearch())
        {
            TableModel columnModel = itsTableModel;
            int seqNo = getSelectedSeqInfo().getSeqNo();
            DBModuleFactory.getAlphaPrimerModule().delete(seqNo);
            PApplication.itsSeqModule.updateSearchStatus(seqNo, "ALPHAPRIMERSTATUS", IAppParameters.SEARCH_STATUS[0]);
            columnModel.setValueAt(IAppParameters.SEARCH_STATUS[0], getSelectedSeqInfo().getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
        }
    }

    /**
     * Saves the parameters under category 6, the same category `removeSearchParams` deletes.
     */
    private void saveSearchParams(Object searchParam)
    {
        if(itsSearchPrgModel.getContinueSearch())
        {
            int seqNo = getSelectedSeqInfo().getSeqNo();
            DBModuleFactory.getSearchParamsModule().add(seqNo, 6, searchParam);
        }
    }

    private void removeSearchParams()
    {
        if(itsSearchPrgModel.getContinueSearch())
        {
            int seqNo = getSelectedSeqInfo().getSeqNo();
            DBModuleFactory.getSearchParamsModule().delete(seqNo, 6);
        }
    }
    
    /**
     * Picks tails by index from the configured tail list, so that list needs at least four
     * entries. With a SNP the order is entries 3, 0, 1; without one it is entries 3, 2. Entry 3
     * always comes first.
     */
    private List getProbesTailList(boolean snpIsPresent)
    {
        ArrayList tailBaseList = new ArrayList();
        if(snpIsPresent)
        {
            tailBaseList.add(itsAlphaProbeParams.getAlphaProbeTailList().get(3));
            tailBaseList.add(itsAlphaProbeParams.getAlphaProbeTailList().get(0));
            tailBaseList.add(itsAlphaProbeParams.getAlphaProbeTailList().get(1));
        }
        else
        {
            tailBaseList.add(itsAlphaProbeParams.getAlphaProbeTailList().get(3));
            tailBaseList.add(itsAlphaProbeParams.getAlphaProbeTailList().get(2));
        }
        return tailBaseList;
    }
}
