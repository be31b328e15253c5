/*
 * Runs a primer-pair search over one stored sequence by cutting it into fragments and saving each
 * fragment, with either its primer pairs or its error, back to the database. The constructor loads
 * the sequence, builds the fragmenter and sets the progress maximum. execute then calls
 * primerSearch, which loops over fragments while the progress model allows it. For each fragment,
 * setSearchOption tunes the shared GenomePrimerParameters, a PrimerPairSearch runs, and
 * saveResults stores the outcome and moves the fragmenter on. Because the parameters object and
 * itsSelSearchOption change between fragments, later fragments can search at a different location
 * than the first.
 */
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

public class GenomeArrSearchAnaMng extends OligoAnalysisManager
{

    /**
     * Runs the whole search on the calling thread; primerSearch marks the progress model done on
     * every exit.
     */
    public void execute()
    {
        primerSearch();
    }

    public GenomeArrSearchAnaMng(List list, SearchProgressModel searchprogressmodel, ReactionConditions reactionconditions, TableModel tablemodel, GenomePrimerParameters genomeprimerparameters)
    {
        super(list, searchprogressmodel, reactionconditions, tablemodel);
        itsParameter = genomeprimerparameters;
        itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
        itsSelSearchOption = itsParameter.getSearchLocation();
        // Taking the smaller of each min/max pair tolerates bounds entered in reverse order, e.g.
        // min 300 and max 200 give 200.
        itsMinProdLen = Math.min(itsParameter.getMinProductLen(), itsParameter.getMaxProductLen());
        itsMinPrimerLen = Math.min(itsParameter.getMinLength(), itsParameter.getMaxLength());
        // This changes the caller's parameters object, not a copy.
        itsParameter.setMultiplex(false);
        // itsSelSeqInfo comes from the superclass; getNSeqFromDB returns null if the read fails.
        itsSelNSequence = getNSeqFromDB(itsSelSeqInfo.getSeqNo());
        itsSeqFragementer = new SequenceFragementer(itsSelNSequence, itsParameter);
        itsSearchPrgModel.setMaxValue(itsSeqFragementer.getTaskLength());
    }

    /**
     * Every exit, including the too-short case and any caught exception, leaves the progress model
     * done.
     */
    public void primerSearch()
    {
        try
        {
            Thread.sleep(200L);
            ReferenceQueue referencequeue = new ReferenceQueue();
            SelectedSeqInfo selSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);
            // Uses the larger product bound, so a 250-base sequence with products of 100 to 300 is
            // rejected before any fragment is made.
            int minSeqLength = Math.max(itsParameter.getMaxProductLen(), itsParameter.getMinProductLen());
            if(selSeqInfo.getSeqLength() < minSeqLength)
            {
                // Suppresses the normal end message so that only the fragment-length message is
                // shown.
                itsSearchPrgModel.setShowEndMsg(false);
                itsSearchPrgModel.setDone();
                MessageDialog.updateMessage(PrimerBundle.getValue("MAX_FRAGEMENT_LEN"));
                return;
            }
            List cHomologySeqs = new ArrayList();
            // Without homology avoidance, the avoid regions get an empty list.
            if(itsParameter.isAvoidCHomology())
                cHomologySeqs = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(selSeqInfo.getSeqNo(), 0);
            AvoidRegions avoidRegions = new HomologyAvoidRegions();
            avoidRegions.addAvoidedRegions(0, cHomologySeqs);
            itsParameter.setAlternateOligoCount(0);
            // Status 1 is the value set just below, so fragments stored by an earlier run of this
            // search are deleted first and a rerun does not add to them.
            if(itsSelNSequence.getGNSearchStatus() == 1)
                deleteFragements(itsSelNSequence.getSeqNo());
            Snp snp = new Snp();
            updateSeqGNStatus(itsSelNSequence.getSeqNo());
            int fragmentNo = 0;
            // Cancellation is checked before each fragment, so stopping takes effect at the next
            // fragment boundary.
            while(itsSeqFragementer.hasNext() && itsSearchPrgModel.getContinueSearch()) 
            {
                NSequence fragment = (NSequence)itsSeqFragementer.next();
                String fragmentBases = fragment.getBases().toString();
                // This overwrites the length in the list's first entry, so the info handed to the
                // search describes the fragment rather than the whole sequence.
                selSeqInfo.setSeqLength(fragmentBases.length());
                setSearchOption(snp, fragmentBases.length());
                // Failure counts are kept per fragment.
                avoidRegions.clearFailureCount();
                PrimerPairSearch pairSearch = new PrimerPairSearch(fragmentBases, snp, itsSearchPrgModel, itsParameter, itsRConds, selSeqInfo, avoidRegions, new TemplateStruct(), fragment.getStartFrom());
                new WeakReference(pairSearch, referencequeue);
                pairSearch.search();
                // Numbering starts at 1 and becomes the accession suffix in saveSeqFragement.
                fragmentNo++;
                saveResults(fragment, pairSearch, fragmentNo);
                fragment = null;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }

    /**
     * Errors are printed, not thrown, so primerSearch goes on even if the delete fails.
     */
    public void deleteFragements(int seqNo)
    {
        try
        {
            PApplication.itsSeqModule.deleteAllSeqFragements(seqNo, 1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing once the search has been stopped, so a cancelled fragment is neither stored nor
     * used to advance the fragmenter.
     */
    private void saveResults(NSequence fragment, PrimerPairSearch pairSearch, int fragmentNo)
    {
        int nextStartPos = 0;
        try
        {
            if(itsSearchPrgModel.getContinueSearch())
            {
                // The fragment is stored first because its new sequence number keys the primers,
                // conditions and statuses saved below.
                int fragmentSeqNo = saveSeqFragement(fragment, fragmentNo);
                // Zero errors means a result and one means a stored error message; any other count
                // stores nothing and leaves nextStartPos at 0.
                switch(pairSearch.getNumErrorMsg())
                {
                case 0:
                    List list = pairSearch.genResultData();
                    pairSearch.setResults(list);
                    // The first pair in the result list is marked checked and sets the fragment's
                    // status. An empty list throws here and is caught below, so the fragmenter is
                    // not advanced.
                    PrimerPair primerpair = (PrimerPair)list.get(0);
                    primerpair.setChecked(1);
                    String searchStatus = SequenceUtils.getSearchStatus(primerpair.getPairRating());
                    DBModuleFactory.getExpPrimerModule().add(list, fragmentSeqNo);
                    DBModuleFactory.getRCondModuleInstance().add(fragmentSeqNo, 1, itsRConds);
                    PApplication.itsSeqModule.updateSearchStatus(fragmentSeqNo, "PRIMERSEARCHSTATUS", searchStatus);
                    nextStartPos = primerpair.getAntiSensePrimer().getstartPos();
                    updateBlastStatus(fragmentSeqNo, false);
                    break;

                case 1:
                    DBModuleFactory.getExpPrimerModule().delete(fragmentSeqNo);
                    DBModuleFactory.getExpPrimerModule().addPrimerSearchError(fragmentSeqNo, pairSearch.getErrorMsg());
                    PApplication.itsSeqModule.updateSearchStatus(fragmentSeqNo, "PRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[3]);
                    updateBlastStatus(fragmentSeqNo, true);
                    // On failure, the next fragment starts right after this one, e.g. start 1000
                    // and length 500 give 1500.
                    nextStartPos = itsSeqFragementer.getStartPosition() + itsSeqFragementer.getFragementLength();
                    break;
                }
                // Modes 0 and 1 resume from nextStartPos and then force every later fragment to
                // search location 1 with the max-bases-from-end check; mode 2 only advances.
                switch(itsParameter.getFragementMode())
                {
                case 0:
                case 1:
                    itsSeqFragementer.setOligoEndPosition(nextStartPos);
                    itsSeqFragementer.setNextFragementSP();
                    // setSearchOption reads this field, so the switch to location 1 carries into
                    // all later fragments.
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

    /**
     * Rewrites the fragment's accession, e.g. "ABC" as fragment 3 becomes "*ABC-PP3", sets type 1
     * and returns the new sequence number from the store.
     */
    protected int saveSeqFragement(NSequence nsequence, int fragmentNo)
    {
        nsequence.setAccNo((new StringBuffer()).append("*").append(nsequence.getAccNo()).append("-PP").append(fragmentNo).toString());
        nsequence.setSeqType(1);
        int j = PApplication.itsSeqModule.addFragemnetSeq(nsequence);
        return j;
    }

    /**
     * i is the fragment length. Each call first restores the saved location and max-bases values,
     * so earlier changes do not build up. An SNP inside the fragment forces location 2. Otherwise
     * j is length minus minimum product plus 1, at least 1: 1000 and 200 give 801, capped to 500
     * if the check is on and the saved maximum is 500. Options 7 and 0 map to location 0, and 8
     * and 1 to location 1; any other option keeps the restored values.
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
            int j = Math.max(1, (i - itsMinProdLen) + 1);
            if(itsParameter.isMaxBasesFromEndCheck())
                j = Math.min(itsMaxBasesFromEnd, j);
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
     * flag is true only on a failed fragment, which removes its homology status; success records
     * it with 1 when avoidance is on and 0 otherwise. Both paths then clear blast results 101 and
     * 102 and reset both blast statuses.
     */
    private void updateBlastStatus(int seqNo, boolean flag)
    {
        if(flag)
        {
            DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo, 2);
        } else
        {
            int j = 0;
            if(itsParameter.isAvoidCHomology())
                j = 1;
            DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo, 2, j);
        }
        DBModuleFactory.getBlastModuleInstance().delete(seqNo, 2, 102);
        DBModuleFactory.getBlastModuleInstance().delete(seqNo, 2, 101);
        List list = new ArrayList();
        list.add("PPAIRBLASTSEARCHSTATUS");
        list.add("AMPLICONBLASTSEARCHSTATUS");
        PApplication.itsSeqModule.updateSearchStatus(seqNo, list, IAppParameters.SEARCH_STATUS[0]);
    }

    /**
     * Errors are printed and null is returned.
     */
    public NSequence getNSeqFromDB(int seqNo)
    {
        NSequence nsequence = null;
        try
        {
            nsequence = PApplication.itsSeqModule.getNSequenceObj(seqNo);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return nsequence;
    }

    /**
     * Errors are printed and not rethrown.
     */
    public void updateSeqGNStatus(int seqNo)
    {
        try
        {
            PApplication.itsSeqModule.updateSeqGNStatus(seqNo, "GNSEARCHSTATUS", 1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Value read at construction, restored to the parameters before each fragment.
     */
    private int itsMaxBasesFromEnd;
    private int itsMinProdLen;
    private int itsMinPrimerLen;
    protected GenomePrimerParameters itsParameter;
    /**
     * Search location from construction, switched to 1 after the first saved fragment in modes 0
     * and 1.
     */
    private int itsSelSearchOption;
    private SequenceFragementer itsSeqFragementer;
    private NSequence itsSelNSequence;
}
