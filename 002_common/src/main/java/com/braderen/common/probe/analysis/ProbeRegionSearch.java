package com.braderen.common.probe.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

/**
 * <p>This class searches for oligos between a given start and end positions.
 * It reports sense oligos as well as antisense oligos.</p>
 */
public class ProbeRegionSearch extends ProbeAnalysis {

    ProbeParameters probeParams4;

    /**
     * Constructor, assigns values
     */
    public ProbeRegionSearch(String origSeq, Snp snp, SearchProgressModel progressModel, OligoParameters oligoParams, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo) {
        super(origSeq, snp, progressModel, oligoParams, reactionConditions, selectedSeqInfo, new HomologyAvoidRegions());
        // The parameters must be a ProbeParameters, otherwise the cast throws ClassCastException.
        probeParams4 = (ProbeParameters) oligoParams;
    }

    public ProbeRegionSearch(String origSeq, Snp snp, SearchProgressModel progressModel, OligoParameters oligoParams, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo, AvoidRegions avoidRegions) {
        super(origSeq, snp, progressModel, oligoParams, reactionConditions, selectedSeqInfo, avoidRegions);
        probeParams4 = (ProbeParameters) oligoParams;
    }

    public ProbeRegionSearch(String origSeq, Snp snp, SearchProgressModel progressModel, OligoParameters oligoParams, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo, AvoidRegions avoidRegions, int oligoSearchLocation, int subStringOffset) {
        super(origSeq, snp, progressModel, oligoParams, reactionConditions, selectedSeqInfo, avoidRegions, oligoSearchLocation);
        // The given offset holds only for location 2; calculateSearchPositions resets it to 0 for
        // other locations.
        itsSubStringOffset = subStringOffset;
        probeParams4 = (ProbeParameters) oligoParams;
    }

    /**
     * override superclass method. Calculates search positions
     *
     * @returns integer No of errors reported
     */
    protected int calculateSearchPositions() {
        int iMinLineEndToSNP = probeParams4.getMaxBasesFromEnd();
        String tmp = GeneralBundle.getValue("MAX_LENGTH_RANGE");
        // The limit comes from the bundle; a non-numeric value throws NumberFormatException.
        int maxRange = Integer.parseInt(tmp);

        int origSeqLen = itsOrigSeq.length();
        // The sequence must be strictly longer than the minimum probe length.
        if (origSeqLen <= itsMinLen) {
            setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
            itsNumErrorMsgs = 1;
            return itsNumErrorMsgs;
        }

        if (itsOligoSearchLocation != 2) {
            itsSubStringOffset = 0;		//Reset offset to 0 if not doing a subsequence search
        }

        itsSenseStartPos = 1;
        switch (itsOligoSearchLocation) {
            case 0:
                // search from the end: start at most iMinLineEndToSNP (capped at maxRange) bases
                // plus a probe length before the end
                itsSenseStartPos = Math.max((origSeqLen - (Math.min(iMinLineEndToSNP, maxRange) + itsMaxLen - 1)), 1);
                itsSenseEndPos = origSeqLen;

                itsSubStringOffset = itsSenseStartPos - 1;
                break;
            case 1:
                // search from the beginning, limited to maxRange bases
                if (itsOrigSeq.length() > maxRange) {
                    // The base sequence set here is replaced at the end, though itsSeqLen from it
                    // still bounds the end position.
                    itsBaseSeq = itsOrigSeq.substring(0, maxRange);
                } else {
                    itsBaseSeq = itsOrigSeq;
                }
                itsSeqLen = itsBaseSeq.length();
                // maxRange is reused to hold the allowed start span; the minimum probe length is
                // taken off first.
                maxRange = Math.min(maxRange - itsMinLen, iMinLineEndToSNP);
                itsSenseEndPos = Math.min(itsSeqLen, maxRange + itsMaxLen - 1);
                break;
            case 2:
                // subsequence search from itsSubStringOffset
                if (itsOrigSeq.substring(itsSubStringOffset).length() > maxRange) {
                    // The second substring argument is an end index, not a length, so the window
                    // runs from the offset for maxRange bases.
                    itsBaseSeq = itsOrigSeq.substring(itsSubStringOffset, itsSubStringOffset + maxRange);
                } else {
                    itsBaseSeq = itsOrigSeq.substring(itsSubStringOffset);
                }
                // Start and end positions are in original sequence numbering, beginning after the
                // offset.
                itsSenseStartPos = itsSubStringOffset + 1;
                itsSenseEndPos = itsSubStringOffset + itsBaseSeq.length();
                break;
            case 3:
                // search on both sides of the SNP
                int snpLoc = itsSnp.getSNPLocation();
                itsSenseStartPos = Math.max(1, snpLoc - itsMaxLen);
                itsSenseEndPos = Math.min(snpLoc + itsMaxLen, origSeqLen);
                itsSubStringOffset = itsSenseStartPos - 1;			//offset converting start and end pos to original sequence numbering
                // The SNP position is made relative to the window; the sense probes end before it
                // and the antisense probes start at it.
                itsAntiSenseStartPos = snpLoc - itsSubStringOffset;
                itsAntiSenseEndPos = snpLoc - itsMinLen - itsSubStringOffset;


                break;
            case 4:
                // search for probes covering the SNP
                int oligowidth = Math.min(probeParams4.getMinLength(), probeParams4.getMinLength());
                snpLoc = itsSnp.getSNPLocation();
                // The SNP needs about half a probe width on each side; with width 20 it must lie
                // between 10 and length-9.
                if (snpLoc < (oligowidth / 2)) {
                    setErrorMsg(ProbeBundle.getValue("SNP_AT_END_OF_SEQ"));
                    itsNumErrorMsgs = 1;
                    return itsNumErrorMsgs;
                }
                if (snpLoc > (origSeqLen - ((oligowidth / 2) - 1))) {
                    setErrorMsg(ProbeBundle.getValue("SNP_AT_END_OF_SEQ"));
                    itsNumErrorMsgs = 1;
                    return itsNumErrorMsgs;
                }
                // The window allows any probe of up to maxLen bases that covers the SNP.
                itsSenseStartPos = Math.max(1, snpLoc - (itsMaxLen - 1));
                itsSenseEndPos = Math.min(origSeqLen, snpLoc + (itsMaxLen - 1));
                itsSubStringOffset = itsSenseStartPos - 1;			//offset converting start and end pos to original sequence numbering
                
            
        }

        //Here we write final itsBaseSeq
        itsBaseSeq = itsOrigSeq.substring(itsSenseStartPos - 1, itsSenseEndPos);
        itsSeqLen = itsBaseSeq.length();
        // These checks set the error count but do not return, so later checks still run and may
        // add messages.
        if (itsSeqLen < itsMinLen) {
            setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
            itsNumErrorMsgs = 1;
        }

        if ((itsSenseEndPos - itsSenseStartPos + 1) < itsMinLen) {
            setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
            itsNumErrorMsgs = 1;
        }
        if (itsOligoSearchLocation == 3) {
            // Location 3 needs a full minimum-length probe on each side of the SNP.
            if (itsMinLen > (itsAntiSenseStartPos - 1)) {
                setErrorMsg(ProbeBundle.getValue("MIN_SENSE_PROBE_EXCEEDS_SNP"));
                itsNumErrorMsgs = 1;
            }
            if ((itsAntiSenseStartPos + itsMinLen) > itsSeqLen) {
                setErrorMsg(ProbeBundle.getValue("MIN_ANTISENSE_PROBE_EXCEEDS_SNP"));
                itsNumErrorMsgs = 1;
            }
        }
        return itsNumErrorMsgs;
    }
}
