/*
 * Searches a sequence for alpha probes by adding tail-phase and bead cross-dimer checks to the
 * inherited probe scoring. search() runs a fixed pipeline only when calculateSearchPositions
 * reports no errors: translate bases, build cumulative dH and dS, find runs, ambiguous bases and
 * hairpins/dimers, then score both strands and select. evaluateSense and evaluateAntiSense accept
 * a candidate only when the tail-phase check succeeds and the bead dimer demerit stays below one;
 * each rejection is counted in beadDimerCount or tailPhaseCount, which genSearchErrStr reports and
 * zeroTheFailureCount clears. For the mutant search (location 4), buildMutantProbes first builds
 * template probes on the original sequence, then writes the SNP base into itsBaseSeq, reruns the
 * pipeline and pairs each template with a mutant probe scored against the tail at tailIndex+1.
 */
package com.braderen.common.alphaprobe.analysis;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.analysis.PrimerThermodynamics;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.analysis.ProbeAnalysis;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Used to construct AlphaProbes.
 *
 */
public class AlphaProbeAnalysis extends ProbeAnalysis {
    
    /**
     * Returned by the tail mismatch helpers when the adjacent base matches every repeat position
     * or lies outside the sequence; callers treat it as a failed tail phase.
     */
    private final int noMatch=-1;
    
    private OligoParameters alphaParams;
    
    /**
     * A value of 4 gives created probes probe type 4; any other value gives type 3.
     */
    protected int probeType;
    protected int beadDimerCount=0;
    protected int tailPhaseCount=0;
    /**
     * Scales a dimer energy so that squaring the product reaches 1 just past the CDimerDG limit.
     * With CDimerDG -10, a dimer of -5 gives (0.4995)^2 ≈ 0.25 and is kept, while -10.01 gives a
     * square of at least 1 and is rejected.
     */
    protected float dimerWeight=0;
    /**
     * Works at 25 degrees with salt and nucleic acid concentrations copied from the reaction, so
     * dimer energies do not follow the search temperature.
     */
    protected PrimerThermodynamics dimerCalc;
    
    /**
     * AlphaProbeTail entries: tailIndex selects this probe's tail, the mutant search also reads
     * tailIndex+1, and minBeadTailScore always reads entries 0 and 1.
     */
    protected List tails;
    protected int tailIndex;
    
    
    /** Creates new AlphaProbeAnalysis */
    public AlphaProbeAnalysis(final String seq, final Snp snp, final SearchProgressModel model, final OligoParameters alphaParams, final ReactionConditions reactCond,
            final SelectedSeqInfo selectedSeqInfo, final List tails, final int tailIndex, final int probeType) {
        
        // Starts with a HomologyAvoidRegions; the second constructor replaces it with the caller's
        // regions.
        super(seq, snp, model, alphaParams, reactCond, selectedSeqInfo, new HomologyAvoidRegions());
        this.alphaParams=alphaParams;
        this.tails=tails;
        this.tailIndex=tailIndex;
        this.probeType=probeType;
        
        dimerWeight = 0.999f/((AlphaProbeParameters)this.alphaParams).getCDimerDG();
        itsOligoName = "AlphaProbe";
        
        bestProbeMode = false;
        probeList=new ArrayList();
        
        // Kept separate from reactCond so that changing the temperature for dimer scans leaves the
        // search conditions untouched.
        final ReactionConditions reactionConditions = new ReactionConditions(2);
        reactionConditions.setMgConc(reactCond.getMgConc());
        reactionConditions.setMonovalentConc(reactCond.getMonovalentConc());
        reactionConditions.setNucleicAcidConc(reactCond.getNucleicAcidConc());
        reactionConditions.setTemperature(25.f);
        
        dimerCalc = new PrimerThermodynamics(reactionConditions);
    }
    
    
    /** Creates new AlphaProbeAnalysis */
    public AlphaProbeAnalysis(final String seq,  final Snp snp,  final SearchProgressModel model, final OligoParameters alphaParams, final ReactionConditions rxCond,
            final SelectedSeqInfo selectedSeqInfo, final List tails, final int tailIndex, final int probeType, final AvoidRegions random) {
        this(seq, snp, model, alphaParams, rxCond, selectedSeqInfo, tails, tailIndex, probeType);
        itsAvoidRegions = random;
    }
    
    
    /** Reset the search data and adjust the weights for the search location */
    protected void initialize(){
        super.resetSearchState();
        // Location 4 is the mutant search.
        if (itsOligoSearchLocation == 4) {
            // assign a new base position weight for the mutant search
            itsPosWt = 0.333f;
        }
        // Raises the demerit cutoff by one on every call, so repeated searches on one instance
        // keep raising it.
        demeritScale +=1f;
    }
    
    
    /**
     * Controls the search for Alphaprobes.
     *
     * @return An integer representing the number of error messages
     */
    public int search() {
        
        // Example: a sequence of 1200 bases gives 1200/6/2 = 100, reported once before the search
        // and once after it.
        final int halfProgress = itsSelectedSeqInfo.getSeqLength()/6/2;
        itsSearchPrgModel.updateCurrentValue(halfProgress);
        
        setSearchLocation();
        
        // The preparation steps below depend on each other's arrays and must keep this order.
        int errMsgs=calculateSearchPositions();
        if (errMsgs==0) {
            initialize();
            itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);
            TranslateBaseToNumeric();
            calcCumulativeDHandDS();
            findRuns();
            setAmbiguousBaseArray();
            findInternalHairpinsAndDimers();
            evaluateSenseOligos();
            evaluateAntiSenseOligos();
            if (itsOligoSearchLocation == 4){
                itsFailedPos = 0;
            }
            select();
        }
        
        itsSearchPrgModel.updateCurrentValue(halfProgress);
        
        // Returns the accumulated error count, not errMsgs.
        return itsNumErrorMsgs;
    }
    
    
    /**
     * Turns the scored positions for one strand into AlphaProbe objects, skipping excluded
     * positions and entries with the 99.9 failure demerit. The rating filled in by the
     * strand-specific property setter then sets the status.
     */
    protected ArrayList createProbes(final int strand){
        
        final ArrayList probes = new ArrayList();
        AlphaProbe probe;
        
        for (final Iterator iter=itsOligoSetArray[strand].iterator(); iter.hasNext();){
            
            final TPrimer tPrimer=(TPrimer)iter.next();
            
            if (!isProbeExcluded(tPrimer.iB, tPrimer.iL)){
                if (tPrimer.itsDemerit!=99.9f){
                    
                    probe = new AlphaProbe();
                    
                    probe.setType(strand);
                    if (probeType==4){
                        probe.setProbeType(4);
                    }else{
                        probe.setProbeType(3);
                    }
                    
                    if (strand == 0){
                        setSenseProperties(tPrimer.iB, tPrimer.iL, probe);
                    }else{
                        setAntiSenseProperties(tPrimer.iB, tPrimer.iL, probe);
                    }
                    
                    probe.setStatus(SequenceUtils.getSearchStatus(probe.getRating()));
                    probes.add(probe);
                }
            }
        }
        return probes;
    }
    
    
    /** Build and evaluate all the possible probes that pass the initial dimerization scoring test */
    public List collectProbes(){
        // Mutant mode returns template and mutant pairs; any other mode returns only the probes on
        // the configured strand.
        List probes =  new ArrayList();
        
        if (itsOligoSearchLocation == 4){
            probes=buildMutantProbes();
        }else{
            probes=createProbes(getStrandIndex());
        }
        
        return probes;
    }
    
    /**
     * Returns demeritScale, the rejection value, unless the inherited score is under it, the probe
     * fits the sequence, the tail phase is found and the squared bead dimer demerit is below 1.
     * For an accepted probe the result is the base score plus that demerit, for example 0.3 + 0.25
     * = 0.55.
     */
    protected float evaluateSense(final int base, final int len){
        
        float retVal=demeritScale;
        float demerit=0;
        final float score=super.evaluateSense(base, len);
        
        if (score < demeritScale){
            
            // The probe covers base through base+itsMinLen+len-1, so this keeps it inside the
            // sequence.
            if (base >= 0 && base+itsMinLen+len <= itsSeqLen){
                // only score if the tail phase was found
                if (senseTailMismatch(base, len, (AlphaProbeTail)tails.get(tailIndex))!=noMatch){
                    
                    // Only tails other than this probe's own are scanned, and the lowest energy
                    // found is used.
                    final float beadDimerBest=minOtherTailScore(TranslateNumericToBase(base, base+itsMinLen+len-1));
                    
                    demerit=beadDimerBest*dimerWeight;
                    demerit=demerit*demerit;
                    if (demerit < 1.0){
                        retVal=score+demerit;
                    }else{
                        // dimer too severe
                        beadDimerCount++;
                    }
                }else{
                    tailPhaseCount++;
                }
            }
        }
        return retVal;
    }
    
    
    /**
     * Mirrors evaluateSense for the antisense strand, checking the base before the probe. Only a
     * base score below demeritScale continues to the tail and dimer checks.
     */
    protected float evaluateAntiSense(final int base, final int len){
        
        float retVal=demeritScale;
        float demerit=0;
        final float score=super.evaluateAntiSense(base, len);
        
        if (score < demeritScale){
            
            if (base >= 0 && base+itsMinLen+len <= itsSeqLen){
                // only score if the tail phase was found
                if (antiSenseTailMismatch(base, len, (AlphaProbeTail)tails.get(tailIndex))!=noMatch){
                    
                    // The antisense probe is the reverse complement of the sequence region, so the
                    // region is reverse-complemented before the dimer scan.
                    final float beadDimerBest=minOtherTailScore(SequenceUtils.reverseComplement(TranslateNumericToBase(base, base+itsMinLen+len-1)));
                    
                    demerit=beadDimerBest*dimerWeight;
                    demerit=demerit*demerit;
                    if (demerit < 1.0){
                        retVal=score+demerit;
                    }else{
                        // dimer too severe
                        beadDimerCount++;
                    }
                }else{
                    tailPhaseCount++;
                }
            }
        }
        
        return retVal;
    }
    
    
    /**
     * Adds the tail phase to the inherited properties; probe must be an AlphaProbe. Any exception
     * is printed and ignored, which can leave the probe only partly filled.
     */
    protected void setSenseProperties(final int base, final int len, final Oligo probe){
        
        try{
            super.setSenseProperties(base, len, probe);
            
            final int phase=senseTailMismatch(base, len, (AlphaProbeTail)tails.get(tailIndex));
            ((AlphaProbe)probe).setTailPhase(phase);
            
        }catch (final Exception e){
            e.printStackTrace();
        }
    }
    
    
    protected void setAntiSenseProperties(final int base, final int len, final Oligo probe){
        try{
            super.setAntiSenseProperties(base, len, probe);
            
            final int phase=antiSenseTailMismatch(base, len, (AlphaProbeTail)tails.get(tailIndex));
            ((AlphaProbe)probe).setTailPhase(phase);
        }catch (final Exception e){
            e.printStackTrace();
        }
    }
    
    
    /** Gets the strand */
    public int getStrandIndex(){
        // 0 is the sense strand and 1 the antisense strand, matching the strand indices used when
        // creating probes.
        if (((ProbeParameters)alphaParams).isOutputSenseProbe()){
            return 0;
        }else{
            return 1;
        }
    }
    
    
    /** Always returns false */
    public boolean isBestProbeSearch(){
        return false;
    }
    
    
    /** Get the number of non-overlapping probes */
    public int getNumNonOverlapProbes(){
        return ((ProbeParameters)alphaParams).getNumNonOverlapProbes();
    }
    
    
    /** Set the number of non-overlapping probes */
    public void setNumNonOverlapProbes(final int value){
        ((ProbeParameters)alphaParams).setNumNonOverlapProbes(value);
    }
    
    
    /** Set the error message string */
    protected String genSearchErrStr(){
        // Each call adds both rejection counts to itsRejectedOligos, so the counters must be
        // cleared between reports.
        final StringBuffer err = new StringBuffer(super.genSearchErrStr());
        
        final int rejectCount=beadDimerCount+ tailPhaseCount;
        if(rejectCount > 0){
            
            itsRejectedOligos+=rejectCount;
            if (beadDimerCount>0){
                err.append("  Bead Cross Dimer: ");
                err.append(beadDimerCount);
            }
            if (tailPhaseCount>0){
                err.append("  Phase with tail: ");
                err.append(tailPhaseCount);
            }
        }
        return err.toString();
    }
    
    /**
     * Also clears the tail and bead counters so that the mutant pass counts its own rejections.
     */
    protected void zeroTheFailureCount(){
        super.zeroTheFailureCount();
        
        beadDimerCount = 0;
        tailPhaseCount = 0;
    }
    
    
    // Compares the base following the probe with the complementary tail repeat region and returns the index of the
    // first differing repeat position, or -1 if there is none
    private int senseTailMismatch(final int base, final int len, final AlphaProbeTail tail){
        
        // Checks the base just after the probe. Example: base 10, itsMinLen 18, len 2 give a probe
        // over 10..29, so character 30 is compared with each repeat character, and the index of
        // the first differing character is returned.
        final int altBase=base+itsMinLen+len;
        
        if (altBase < itsSeqLen) {
            
            final char nextBase = itsBaseSeq.charAt(altBase);
            
            final String rptRegion = tail.getCompTailRptRegion();
            
            for (int index=0; index<tail.getTailRepeatLength(); index++) {
                final char rptBase = rptRegion.charAt(index);
                if (nextBase != rptBase) return index;
            }
        }
        
        return noMatch;
    }
    
    
    private int antiSenseTailMismatch(final int base, final int len, final AlphaProbeTail tail){
        
        // Checks the base just before the probe; since altBase must be at least 1, probes starting
        // at 0 or 1 always get noMatch.
        final int altBase=base-1;
        
        if (altBase > 0) {
            
            final char nextBase = itsBaseSeq.charAt(altBase);
            
            final String rptRegion = tail.getCompTailRptRegion();
            
            for (int index=0; index<tail.getTailRepeatLength(); index++) {
                final char rptBase = rptRegion.charAt(index);
                if (nextBase != rptBase) return index;
            }
        }
        
        return noMatch;
    }
    
    
    /** Substitutes the SNP base into the sequence and builds template and mutant probe pairs */
    protected ArrayList buildMutantProbes(){
        
        // Templates are created before the sequence is mutated, so they keep their
        // original-sequence properties.
        final ArrayList mProbeList = new ArrayList();
        
        int len;
        AlphaProbe templateProbe;
        AlphaProbe mutantProbe;
        AlphaProbe nextProbe;
        int offset;
        String duplex="";
        String duplex2="";
        String duplex3="";
        
        final int strand = this.getStrandIndex();
        
        final ArrayList templateList = createProbes(strand);
        final Iterator itr=templateList.iterator();
        
        // mutate the sequence
        final String snpBase = itsSnp.getBase();
        final StringBuffer newPrime = new StringBuffer(itsBaseSeq);
        // base the SNP position on the oligo start position
        final int basePos = itsSeqSnpLocation-itsSubStringOffset-1;
        newPrime.replace(basePos,basePos+1,snpBase);
        itsBaseSeq=newPrime.toString();
        
        // itsBaseSeq now holds the mutant sequence, and every array below is rebuilt from it so
        // that scoreMutant and the property lookups read mutant values.
        this.zeroTheFailureCount();
        
        // Re-calc the cumulative dH and dS, translate the base array
        TranslateBaseToNumeric();
        calcCumulativeDHandDS();
        findRuns();
        setAmbiguousBaseArray();
        findInternalHairpinsAndDimers();
        
        int index=0;
        while (itr.hasNext()){
            index++;
            templateProbe=(AlphaProbe)itr.next();
            
            if (strand == 0){
                templateProbe.setType(2);
            }else{
                templateProbe.setType(4);
            }
            
            // len is the extra length beyond itsMinLen and is used as the second index into the
            // per-position arrays.
            len=templateProbe.getLength()-itsMinLen;
            
            // Sense start positions are the probe's first base counted from one. Antisense start
            // positions are its far end, so the full length is subtracted. Example: offset 100,
            // length 20 (itsMinLen 18, len 2), antisense start 150 give 150-100-2-18 = 30, the
            // same as sense start 131.
            if ((this.getStrandIndex()==0)){
                offset=(templateProbe.getstartPos()-itsSubStringOffset)-1;
            }else{
                offset=(templateProbe.getstartPos()-itsSubStringOffset)-len-itsMinLen;
            }
            
            // The template's bases are passed so that the duplex between template and mutant probe
            // is scored.
            float score = scoreMutant(offset, len, templateProbe.getBases());
            
            if (score!=99.9f){
                
                // Each accepted pair is added as a probe type 1 copy of the template followed by a
                // probe type 2 mutant.
                nextProbe=new AlphaProbe(templateProbe);
                nextProbe.setProbeType(1);
                nextProbe.setType(strand);
                mProbeList.add(nextProbe);
                
                mutantProbe=new AlphaProbe(templateProbe);
                mutantProbe.setDemerit(score);
                // Example: score 0.25 with demeritScale 2 gives 100*(1-sqrt(0.125)) ≈ 64.6; a
                // score of 0 gives 100.
                float rating=(float)(100.0*(1.0-Math.sqrt(score/this.demeritScale)));
                
                try{
                    // Formatting and reparsing rounds the value to one decimal place.
                    rating=oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue();
                    mutantProbe.setRating(rating);
                    mutantProbe.setStatus(SequenceUtils.getSearchStatus(rating));
                    
                    mutantProbe.setRunLength(itsRunLen[offset][len]);
                    
                    mutantProbe.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(itsTm[offset][len])).floatValue());
                    mutantProbe.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(this.calcGCPercent(offset, len))).floatValue());
                    
                    mutantProbe.setDimerBondIntr((byte)itsDimerLen[offset][len]);
                    mutantProbe.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[offset][len])).floatValue());
                    mutantProbe.setHPBondIntr(itsHpinLen[offset][len]);
                    mutantProbe.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[offset][len])).floatValue());
                }catch (final ParseException e){
                    e.printStackTrace();
                }
                
                // The mutant uses the next tail in the list, so tails must hold at least
                // tailIndex+2 entries.
                if (strand == 0){
                    mutantProbe.setBases(itsBaseSeq.substring(offset, offset+itsMinLen+len));
                    mutantProbe.setType(3);
                    final int phase=senseTailMismatch(offset, len, (AlphaProbeTail)tails.get(tailIndex+1));
                    mutantProbe.setTailPhase(phase);
                }
                
                if (strand == 1){
                    final String seq=itsBaseSeq.substring(offset, offset+itsMinLen+len);
                    mutantProbe.setBases(SequenceUtils.reverseComplement(seq));
                    mutantProbe.setType(5);
                    final int phase=antiSenseTailMismatch(offset, len, (AlphaProbeTail)tails.get(tailIndex+1));
                    mutantProbe.setTailPhase(phase);
                }
                
                mutantProbe.setProbeType(2);
                mutantProbe.setType(strand);
                mProbeList.add(mutantProbe);
            }
            
        }
        
        // An empty result records a search error message for the mutant probe.
        if (mProbeList.isEmpty()) {
            setErrorMsg(formaSearchErrMsg("Mutant "+itsOligoName));
        }
        
        return mProbeList;
    }
    
    
    /**
     * Starts from the inherited mutant score (99.9 means failure) and requires the tail phase at
     * tailIndex+1. It then takes the lowest energy from the template-versus-mutant duplex and from
     * bead tails 0 and 1, and adds its squared weighted value when that value is below 1.
     * Otherwise it returns 99.9 and counts the rejection.
     */
    protected float scoreMutant(final int offset, final int len, final String mutantSeq){
        
        float beadDimerBest=0;
        float retVal=99.9f;
        
        final float score=super.evaluateMutantProbe(offset, len);
        
        if (score!=99.9f){
            
            final int phase;
            final String cmpProbeSeq;
            if (getStrandIndex() == 0){
                
                phase=senseTailMismatch(offset, len, (AlphaProbeTail)tails.get(tailIndex+1));
                cmpProbeSeq=itsBaseSeq.substring(offset, offset+itsMinLen+len);
                
            }else{
                
                phase=antiSenseTailMismatch(offset, len, (AlphaProbeTail)tails.get(tailIndex+1));
                cmpProbeSeq=SequenceUtils.reverseComplement(itsBaseSeq.substring(offset, offset+itsMinLen+len));
            }
            
            if (phase != noMatch) {
                
                beadDimerBest=dimerCalc.scanMinEnergy(mutantSeq, cmpProbeSeq);
                
                final float beadMin=minBeadTailScore(cmpProbeSeq);
                
                // Energies are negative for stable dimers, so the smaller value is the worse
                // dimer.
                if (beadMin<beadDimerBest){
                    beadDimerBest=beadMin;
                }
                
                final float demerit=beadDimerBest*dimerWeight;
                final float newScore=demerit*demerit;
                
                if (newScore < 1.0){
                    retVal=score+newScore;
                }else{
                    beadDimerCount++;
                }
                
            }else{
                tailPhaseCount++;
            }
        }
        
        return retVal;
    }
    
    
    /**
     * Scans the doubled bead repeat regions of the first two tails. The minimum starts at 0, so
     * positive energies never count. The local array hides the tails field.
     */
    private float minBeadTailScore(final String compSeq){
        
        float minScore=0;
        float testScore;
        
        final AlphaProbeTail tail1=(AlphaProbeTail)tails.get(0);
        final AlphaProbeTail tail2=(AlphaProbeTail)tails.get(1);
        String testSeq;
        final String[] tails={tail2.getBeadOligoRptRegion()+tail2.getBeadOligoRptRegion(), tail1.getBeadOligoRptRegion()+tail1.getBeadOligoRptRegion()};
        
        for (int index=0; index<tails.length; index++){
            
            testSeq=tails[index];
            testScore=dimerCalc.scanMinEnergy(compSeq, testSeq);
            
            if (testScore<minScore){
                minScore=testScore;
            }
        }
        
        return minScore;
    }
    
    
    /**
     * With one tail or none the loop skips every entry and returns 0, giving no dimer demerit.
     */
    private float minOtherTailScore(final String compSeq){
        
        float minScore = 0f;
        
        for (int index=0; index<tails.size(); index++){
            
            if (index != tailIndex){
                final AlphaProbeTail tail=(AlphaProbeTail)tails.get(index);
                // The repeat region is doubled so the scan can see a bead oligo of two repeats.
                final String testSeq=tail.getBeadOligoRptRegion()+tail.getBeadOligoRptRegion();
                final float testScore=dimerCalc.scanMinEnergy(compSeq, testSeq);
                
                if (testScore<minScore){
                    minScore=testScore;
                }
            }
        }
        return minScore;
    }
    
    
}
