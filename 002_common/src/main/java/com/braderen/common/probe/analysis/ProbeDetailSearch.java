package com.braderen.common.probe.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>This class locates a given target sequence (or its reverse complement)
 * and reports the details of the matching probe.</p>
 */
public class ProbeDetailSearch extends ProbeAnalysis {

    private ProbeParameters probeParameters;
    private String targetSeq;
    private int hitPos = 0,  hitOffset = 0;
    private boolean reverseHit = false;
    private int hitIndex;
    private Probe probe;

    /**
     * Constructor, assigns values
     */
    public ProbeDetailSearch(String origSeq, Snp snp, SearchProgressModel progressModel, ProbeParameters oligoParams, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo, String targetSeq) {
        // A ProbeParameters is passed as the base parameter type and also kept typed for
        // getMaxRunLen.
        super(origSeq, snp, progressModel, oligoParams, reactionConditions, selectedSeqInfo, new HomologyAvoidRegions());
        this.probeParameters = oligoParams;
        this.targetSeq = targetSeq;
        // The target length fixes the probe length, so hitOffset stays 0.
        itsMinLen = this.targetSeq.length();
        itsSenseDemeritLim = 4;
        itsAntiSenseDemeritLim = 4;
    }

    /**
     * Searches for the target probe between startPos and endPos.
     *
     * @returns integer no. of errors reported
     */
    public int searchRegion(int startPos, int endpos) {

        if (itsSelectedSeqInfo.getSeqLength() > startPos && endpos > startPos) {
            itsOligoSearchLocation = 2;
            itsSubStringOffset = startPos - 1;
            itsSenseStartPos = startPos;
            itsSenseEndPos = endpos;
            itsBaseSeq = itsOrigSeq.substring(startPos - 1, endpos);
            itsSeqLen = itsBaseSeq.length();
            // A return of 1 means neither strand holds the target, and nothing is stored.
            if (locateTarget() == 1) {
                return itsNumErrorMsgs;
            }
            initialize();
            // Stores the probe built from the scored hit; copyOligoSet then lets either strand
            // index find it.
            storeSenseOligo();
            copyOligoSet();
            select();
        } else {
            setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
        }
        return itsNumErrorMsgs;
    }

    private int locateTarget() {
        //Lookup for the target seq in sense strand
        hitIndex = itsBaseSeq.indexOf(targetSeq);
        // The sense strand is tried first; the reverse complement is searched only when the sense
        // search finds nothing.
        if (hitIndex <= -1) {
            //Target seq not available and hence lookup for reverse complemented target seq
            hitIndex = itsBaseSeq.indexOf(SequenceUtils.reverseComplement(targetSeq));
            if (hitIndex < 0) {
                itsNumErrorMsgs = 1;
                return itsNumErrorMsgs;
            }
            int itsBaseSeqLen = itsBaseSeq.length();
            int idl = itsBaseSeqLen / 2;
            int middle = Math.abs(idl - hitIndex);
            //pick the hit closest to the middle of the sequence
            int tmpHitIndex = hitIndex;
            // The last indexOf yields -1, whose distance idl+1 never beats the best, so -1 is
            // never kept.
            while (tmpHitIndex != -1) {
                tmpHitIndex = itsBaseSeq.indexOf(SequenceUtils.reverseComplement(targetSeq), tmpHitIndex + 1);
                int i = Math.abs(idl - tmpHitIndex);
                // Strict comparison keeps the earliest hit among equally central ones.
                if (i < middle) {
                    middle = i;
                    hitIndex = tmpHitIndex;

                }
            }
            reverseHit = true;
            hitPos = hitIndex;
            snpFlag = 1;
            //Set the Target seq to reverse complement
            targetSeq = SequenceUtils.reverseComplement(targetSeq);
        } else {
            int itsBaseSeqLen = itsBaseSeq.length();
            int idl = itsBaseSeqLen / 2;
            int middle = Math.abs(idl - hitIndex);
            //pick the hit closest to the middle of the sequence
            int tmpHitIndex = hitIndex;
            while (tmpHitIndex != -1) {
                tmpHitIndex = itsBaseSeq.indexOf(targetSeq, tmpHitIndex + 1);
                int i = Math.abs(idl - tmpHitIndex);
                if (i < middle) {
                    middle = i;
                    hitIndex = tmpHitIndex;

                }
            }
            snpFlag = 0;				//clear this flag
            hitPos = hitIndex;
            hitOffset = 0;
        }
        return itsNumErrorMsgs;

    }

    /**
     * Stores the probe hit found in the locateTarget() method.
     *
     */
    protected int storeSenseOligo() {
        // evaluateSense creates the probe field as a side effect; if the hit is out of range,
        // probe stays null or keeps its old value, and that is what gets added.
        evaluateSense(hitPos, hitOffset);
        if (reverseHit) {
            snpFlag = 1;
        }
        itsOligoSetArray[0].add(probe);
        return itsNumErrorMsgs;
    }

    /**
     * Copies already stored sense oligos into complement array
     *
     * @returns itsNumErrorMsgs no. of errors reported
     */
    protected int copyOligoSet() {
        // Both slots point to the same set, so getProbeList finds the probe whatever the strand
        // index.
        itsOligoSetArray[1] = itsOligoSetArray[0];
        return itsNumErrorMsgs;
    }

    /**
     * override superclass method to calculate probe demerit for sense strand using the target seq location provided.
     *
     * @param hitPos basePos to start analysis probe
     * @param hitOffset offset from itsMinLen for probe length.
     *
     * @returns the demerit value
     */
    protected float evaluateSense(int hitPos, int hitOffset) {
        float demerit = 99.9f;
        // Runs, hairpins and dimers are computed straight from the target string, not from
        // precomputed tables.
        StringBuffer seq = new StringBuffer(targetSeq);
        if (hitPos >= 0 && ((hitPos + itsMinLen + hitOffset) <= itsSeqLen)) {
            float runWeight = 0;
            float hairpinWeight = 0;
            float selfDimerWeight = 0;
            float TmWeight = 0;

            //Step 1: Consider Demerit value of runWeight
            int itsRunLenForSenseOligo = itsMinLen + hitOffset;
            int runLen = super.calcRuns(seq);
            // A run within maxRunLen counts one less; maxRunLen 4 and a run of 4 gives 3, then
            // 3*weight squared.
            if (runLen > 0 && runLen <= probeParameters.getMaxRunLen()) {
                runLen--;	//runs within the allowed maximum count one less
            }
            runWeight = itsRunLenWt * runLen;		//assign weight to run
            runWeight *= runWeight;

            //Step 2: Consider internal hairpin demerit value
            BondsDGInfo bondsDgInfo = super.calcHairpinsAndBonds(seq);
            BondsDGInfo dimerbondsDgInfo = super.calcDimersAndBonds(seq);

            float hp5PrimeDG = 0;
            float selfDimer5PrimeDG = 0;

            float selfDimerDGperProbe = dimerbondsDgInfo.itsDgValueInternal; //self dimer DG
            float DGperProbe = bondsDgInfo.itsDgValueInternal;	//hairpin DG
            hairpinWeight = itsHairpinWt * DGperProbe;
            hairpinWeight *= hairpinWeight;
            selfDimerWeight = itsSelfDimerWt * selfDimerDGperProbe;
            selfDimerWeight *= selfDimerWeight;



            //Step 3: Consider Probe Melting Temperature
            float tm = this.meltingTemperature(targetSeq);
            TmWeight = itsTmWt * (tm - itsIdealTm);
            TmWeight *= TmWeight;

            demerit = runWeight + TmWeight + hairpinWeight + selfDimerWeight;
            // The clamp keeps the demerit under the limit, so the score formula stays defined.
            if (demerit >= itsSenseDemeritLim) {

                demerit = itsSenseDemeritLim - 0.1f;
            }
            probe = new Probe();
            this.fillProbeDetails(tm, demerit, bondsDgInfo, dimerbondsDgInfo);
        }
        return demerit;
    }

    public void fillProbeDetails(float tm, float demerit, BondsDGInfo bondsDgInfo, BondsDGInfo dimerbondsDgInfo) {
        try {
            //Start Pos
            probe.setStartPos(hitPos + itsSubStringOffset + 1);
            //Bases
            probe.setBases(targetSeq);
            //Length
            probe.setLength(itsMinLen + hitOffset);
            //Run Length
            probe.setRunLength(super.calcRuns(new StringBuffer(targetSeq)));
            //Tm
            probe.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(tm)).floatValue());
            //GCPer
            probe.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(super.gcPercent(targetSeq))).floatValue());
            //Dimer DG
            float DGperProbe = 0;
            //Demerit
            probe.setDemerit(demerit);
            //Oligo score
            float score = (float) (100 * (1 - Math.sqrt(demerit / demeritScale)));
            probe.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(score)).floatValue());
            // Location 3 also records 3'-end values; other locations set only the internal values.
            if (itsOligoSearchLocation == 3) {
                probe.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(dimerbondsDgInfo.itsDgValueInternal)).floatValue());
                probe.setDimerBondIntr(dimerbondsDgInfo.itsBondValueInternal);
                probe.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(dimerbondsDgInfo.itsDgValue3End)).floatValue());
                probe.setDimerBond3End(dimerbondsDgInfo.itsBondValue3End);
                probe.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(bondsDgInfo.itsDgValueInternal)).floatValue());
                probe.setHPBondIntr(bondsDgInfo.itsBondValueInternal);
                probe.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(bondsDgInfo.itsDgValue3End)).floatValue());
                probe.setHPBond3End(bondsDgInfo.itsBondValue3End);

            } else {

                probe.setDimerBondIntr((byte) dimerbondsDgInfo.itsBondValueInternal);
                probe.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(dimerbondsDgInfo.itsDgValueInternal)).floatValue());
                probe.setHPBondIntr(bondsDgInfo.itsBondValueInternal);
                probe.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(bondsDgInfo.itsDgValueInternal)).floatValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * override superclass method. Initialises the search state
     */
    protected void initialize() {
        super.resetSearchState();
    }

    public List getProbeList() {
        //Retrieve the stored probe
        Probe probe = (Probe) itsOligoSetArray[getStrandIndex()].first();
        List<Probe> probeList = new ArrayList<Probe>();
        probeList.add(probe);
        return probeList;
    }

    public int getStrandIndex() {
        return reverseHit ? 1 : 0;
    }
}
