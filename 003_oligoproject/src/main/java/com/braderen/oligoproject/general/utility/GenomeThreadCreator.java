/*
 * Runs fragment analysis in parallel: each createThread call starts a FragmentThread in one shared
 * thread group, and that thread calls back into processFragment. processFragment builds a fresh
 * GenomeAnalysis from the objects stored at construction and analyses the fragment. Every thread
 * receives the same progress model, reaction conditions, table model and parameter objects.
 * getActiveThreadCount lets callers poll how many fragment threads are still alive.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.genomeprobe.manager.GenomeAnalysis;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import javax.swing.table.TableModel;

public class GenomeThreadCreator {

    public GenomeThreadCreator(SearchProgressModel searchPrgModel,
            ReactionConditions rConds, TableModel tableModel, GenomeProbeParameters probeParameter, BlastParameter blastParam) {

        itsSearchPrgModel = searchPrgModel;
        itsRConds = rConds;
        itsTableModel = tableModel;
        itsParameter = probeParameter;
        itsBlastParam = blastParam;
        // One group per creator, so activeCount covers only threads started here, plus any in
        // subgroups.
        itsThreadGroup = new ThreadGroup("MAIN THREAD");
        itsReferenceQueue = new ReferenceQueue();
    }

    /**
     * The lock covers only creating and starting the thread; the analysis runs outside it, so
     * fragments proceed concurrently.
     */
    public synchronized void createThread(NSequence fragmentSequenceInfo) {
        FragmentThread fragmentThread =
                new FragmentThread(this,
                itsThreadGroup, "CHILD THREAD",
                fragmentSequenceInfo);

        fragmentThread.start();
    }

    /**
     * An estimate from ThreadGroup.activeCount; it falls to zero once every started fragment
     * thread has left run.
     */
    public int getActiveThreadCount() {
        return itsThreadGroup.activeCount();
    }

    /**
     * Runs on the fragment thread; each fragment gets its own GenomeAnalysis, so no analysis
     * object is shared between threads, and this creator is passed in to it.
     */
    protected void processFragment(NSequence fragmentSequenceInfo) {

        GenomeAnalysis genomeAnalysis = new GenomeAnalysis(itsSearchPrgModel,
                itsRConds,
                itsTableModel,
                itsParameter,
                itsBlastParam,
                this);
        // Register the analysis with the reference queue
        new WeakReference(genomeAnalysis, itsReferenceQueue);

        genomeAnalysis.analyzeFragment(fragmentSequenceInfo);

    }
    private ThreadGroup itsThreadGroup;
    private SearchProgressModel itsSearchPrgModel;
    private ReactionConditions itsRConds;
    private TableModel itsTableModel;
    private BlastParameter itsBlastParam;
    private GenomeProbeParameters itsParameter;
    ReferenceQueue itsReferenceQueue;
}
