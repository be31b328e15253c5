package com.braderen.oligoproject.genomeprimer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.genomeprimer.data.GenomePrimerParameters;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.analysis.PrimerPairSearch;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.genomeseq.utility.SequenceFragementer;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Designs primers over a genome sequence one fragment at a time, saving each fragment and its best
 * primer pairs as a new sequence record.
 */
public class GenomeArrSearchAnaMng extends OligoAnalysisManager
{

    public void execute()
    {
        primerSearch();
    }

    /**
     * The min/max pairs are reordered with Math.min, so swapped bounds in the parameters still
     * give the smaller value; multiplex is switched off for this search.
     */
    public GenomeArrSearchAnaMng(List list, SearchProgressModel searchprogressmodel, ReactionConditions reactionconditions, TableModel tablemodel, GenomePrimerParameters genomeprimerparameters)
    {
        super(list, searchprogressmodel, reactionconditions, tablemodel);
        itsParameter = genomeprimerparameters;
        itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
        itsSelSearchOption = itsParameter.getSearchLocation();
        itsMinProdLen = Math.min(itsParameter.getMinProductLen(), itsParameter.getMaxProductLen());
        itsMinPrimerLen = Math.min(itsParameter.getMinLength(), itsParameter.getMaxLength());
        itsParameter.setMultiplex(false);
        // Loads the selected sequence and sizes the progress bar to the fragmenter's task length;
        // a failed load leaves the sequence null.
        itsSelNSequence = getNSeqFromDB(itsSelSeqInfo.getSeqNo());
        itsSeqFragementer = new SequenceFragementer(itsSelNSequence, itsParameter);
        itsSearchPrgModel.setMaxValue(itsSeqFragementer.getTaskLength());
    }

    /**
     * Any exception ends the loop but setDone is still called, so the progress model is always
     * released.
     */
    public void primerSearch()
    {
        try
        {
            Thread.sleep(200L);
            ReferenceQueue referencequeue = new ReferenceQueue();
            SelectedSeqInfo selectedseqinfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);
            // Uses the larger of the two product lengths, so a sequence shorter than either bound
            // is refused before any fragment is made.
            int i = Math.max(itsParameter.getMaxProductLen(), itsParameter.getMinProductLen());
            if(selectedseqinfo.getSeqLength() < i)
            {
                // Ends without the usual end message and shows the fragment-length notice instead.
                itsSearchPrgModel.setShowEndMsg(false);
                itsSearchPrgModel.setDone();
                MessageDialog.updateMessage(PrimerBundle.getValue("MAX_FRAGEMENT_LEN"));
                return;
            }
            List list = new ArrayList();
            if(itsParameter.isAvoidCHomology())
                list = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(selectedseqinfo.getSeqNo(), 0);
            AvoidRegions acontrolregions = new HomologyAvoidRegions();
            acontrolregions.addAvoidedRegions(0, list);
            itsParameter.setAlternateOligoCount(0);
            // A status of 1 marks an earlier search, so its saved fragments are removed before new
            // ones are added.
            if(itsSelNSequence.getGNSearchStatus() == 1)
                deleteFragements(itsSelNSequence.getSeqNo());
            Snp snp = new Snp();
            updateSeqGNStatus(itsSelNSequence.getSeqNo());
            int j = 0;
            // The loop stops between fragments when the progress model's continue flag is cleared.
            while(itsSeqFragementer.hasNext() && itsSearchPrgModel.getContinueSearch()) 
            {
                NSequence nsequence = (NSequence)itsSeqFragementer.next();
                String s = nsequence.getBases().toString();
                // The shared sequence info takes each fragment's length, so later checks see the
                // fragment, not the whole sequence.
                selectedseqinfo.setSeqLength(s.length());
                setSearchOption(snp, s.length());
                // Failure counts start from zero for every fragment.
                acontrolregions.clearFailureCount();
                PrimerPairSearch genericprimerdesign = new PrimerPairSearch(s, snp, itsSearchPrgModel, itsParameter, itsRConds, selectedseqinfo, acontrolregions, new TemplateStruct(), nsequence.getStartFrom());
                new WeakReference(genericprimerdesign, referencequeue);
                genericprimerdesign.search();
                j++;
                // The counter is incremented first, so fragment numbers start at 1.
                saveResults(nsequence, genericprimerdesign, j);
                nsequence = null;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }

    public void deleteFragements(int i)
    {
        try
        {
            PApplication.itsSeqModule.deleteAllSeqFragements(i, 1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Saves one fragment, then moves the fragmenter to the next start position. Nothing is saved
     * once the search has been stopped.
     */
    private void saveResults(NSequence nsequence, PrimerPairSearch genericprimerdesign, int i)
    {
        int j = 0;
        try
        {
            if(itsSearchPrgModel.getContinueSearch())
            {
                // The fragment record is written first; its key links the primers, conditions and
                // status rows.
                int k = saveSeqFragement(nsequence, i);
                // Only the first pair in the result list is marked checked, and its rating sets
                // the fragment's status.
                switch(genericprimerdesign.getNumErrorMsg())
                {
                case 0:
                    List list = genericprimerdesign.genResultData();
                    genericprimerdesign.setResults(list);
                    PrimerPair primerpair = (PrimerPair)list.get(0);
                    primerpair.setChecked(1);
                    String s = SequenceUtils.getSearchStatus(primerpair.getPairRating());
                    DBModuleFactory.getExpPrimerModule().add(list, k);
                    DBModuleFactory.getRCondModuleInstance().add(k, 1, itsRConds);
                    PApplication.itsSeqModule.updateSearchStatus(k, "PRIMERSEARCHSTATUS", s);
                    // The next fragment starts from the antisense primer's start position.
                    j = primerpair.getAntiSensePrimer().getstartPos();
                    updateBlastStatus(k, false);
                    break;

                case 1:
                    DBModuleFactory.getExpPrimerModule().delete(k);
                    DBModuleFactory.getExpPrimerModule().addPrimerSearchError(k, genericprimerdesign.getErrorMsg());
                    PApplication.itsSeqModule.updateSearchStatus(k, "PRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[3]);
                    updateBlastStatus(k, true);
                    // With an error, the next fragment starts past the end of this one, at start
                    // plus length.
                    j = itsSeqFragementer.getStartPosition() + itsSeqFragementer.getFragementLength();
                    break;
                }
                switch(itsParameter.getFragementMode())
                {
                // In modes 0 and 1, the first fragment may use the chosen location; every later
                // fragment is forced to location 1 with the bases-from-end check on.
                case 0:
                case 1:
                    itsSeqFragementer.setOligoEndPosition(j);
                    itsSeqFragementer.setNextFragementSP();
                    itsSelSearchOption = 1;
                    itsParameter.setSearchLocation(1);
                    itsParameter.setMaxBasesFromEndCheck(true);
                    break;

                case 2:
                    itsSeqFragementer.setNextFragementSP();
                    break;
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    protected int saveSeqFragement(NSequence nsequence, int i)
    {
        // Fragment accession is the parent accession with a star prefix and a "-PP" number suffix,
        // e.g. "*X-PP3" for fragment 3.
        nsequence.setAccNo((new StringBuffer()).append("*").append(nsequence.getAccNo()).append("-PP").append(i).toString());
        nsequence.setSeqType(1);
        int j = PApplication.itsSeqModule.addFragemnetSeq(nsequence);
        return j;
    }

    /**
     * Restores the user's limit and location on every call before this fragment adjusts them.
     */
    private void setSearchOption(Snp snp, int i)
    {
        itsParameter.setMaxBasesFromEnd(itsMaxBasesFromEnd);
        itsParameter.setSearchLocation(itsSelSearchOption);
        if(snp.getSNPLocation() > 0 && snp.getSNPLocation() <= i)
        {
            itsParameter.setSearchLocation(2);
        } else
        {
            // The bases-from-end limit is the last start that still fits the minimum product: a
            // 500-base fragment with a 100-base minimum gives 401; it is never below 1.
            int j = Math.max(1, (i - itsMinProdLen) + 1);
            if(itsParameter.isMaxBasesFromEndCheck())
                j = Math.min(itsMaxBasesFromEnd, j);
            // Options 7 and 0 map to location 0, and 8 and 1 map to location 1; any other option
            // keeps the restored location.
            if(itsSelSearchOption == 7 || itsSelSearchOption == 0)
            {
                itsParameter.setSearchLocation(0);
                itsParameter.setMaxBasesFromEnd(j);
            } else
            if(itsSelSearchOption == 8 || itsSelSearchOption == 1)
            {
                itsParameter.setSearchLocation(1);
                itsParameter.setMaxBasesFromEnd(j);
            }
        }
    }

    /**
     * An error fragment loses its homology status; a success fragment records whether homology was
     * avoided. Either way, both earlier BLAST results are dropped and both statuses are reset.
     */
    private void updateBlastStatus(int i, boolean flag)
    {
        if(flag)
        {
            DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(i, 2);
        } else
        {
            int j = 0;
            if(itsParameter.isAvoidCHomology())
                j = 1;
            DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(i, 2, j);
        }
        DBModuleFactory.getBlastModuleInstance().delete(i, 2, 102);
        DBModuleFactory.getBlastModuleInstance().delete(i, 2, 101);
        List list = new ArrayList();
        list.add("PPAIRBLASTSEARCHSTATUS");
        list.add("AMPLICONBLASTSEARCHSTATUS");
        PApplication.itsSeqModule.updateSearchStatus(i, list, IAppParameters.SEARCH_STATUS[0]);
    }

    public NSequence getNSeqFromDB(int i)
    {
        NSequence nsequence = null;
        try
        {
            nsequence = PApplication.itsSeqModule.getNSequenceObj(i);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return nsequence;
    }

    public void updateSeqGNStatus(int i)
    {
        try
        {
            PApplication.itsSeqModule.updateSeqGNStatus(i, "GNSEARCHSTATUS", 1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private int itsMaxBasesFromEnd;
    private int itsMinProdLen;
    private int itsMinPrimerLen;
    protected GenomePrimerParameters itsParameter;
    private int itsSelSearchOption;
    private SequenceFragementer itsSeqFragementer;
    private NSequence itsSelNSequence;
}
