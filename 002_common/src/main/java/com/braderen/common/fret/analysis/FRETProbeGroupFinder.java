/*
 * Pairs candidate FRET probes, scores the pairs, and turns the best pairs into numbered probe
 * groups for output. findPairs pairs ordinary candidates with each other, and findSnpPairs pairs
 * each SNP candidate with every other candidate. Each pair is tested for spacing, optional end
 * bases, Tm match and cross-dimer energy, and is given a demerit in buildPair or buildSnpPair.
 * addBestPair keeps the lowest-demerit pairs for each first probe, and these are collected into
 * bestPairs. The group builders then read bestPairs or a given pair list, create or reuse
 * FRETProbe records in primerProbes, and attach cross-dimer bonds, dG and a rating. The sequence
 * object is shared by all of these steps, and findSnpPairs sets the SNP fields that the SNP
 * branches of the builders read.
 */
package com.braderen.common.fret.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TProbe;
import com.braderen.common.oligo.data.TProbePair;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Holds the inputs of one search, the running pair buffers and the reject counters. An instance is
 * filled by findPairs or findSnpPairs and is then read by a group builder.
 */
public class FRETProbeGroupFinder {
	
	/**
	 * Set only by findSnpPairs. It switches buildPairGroups and buildSnpPairGroups to their
	 * three-probe layout.
	 */
	protected boolean snpMode=false;
	/**
	 * SNP candidates that take the first slot of a SNP pair. partnerProbes is read at the same
	 * index, so the two lists must line up one to one.
	 */
	protected List snpProbes;
	protected List partnerProbes;
	/**
	 * snpPosition is 1-based in the full sequence, and snpIndex is the matching 0-based index into
	 * the searched substring. The two base values are numeric codes that are written into that
	 * index.
	 */
	private int snpRefBase,snpAltBase,snpPosition,snpIndex;
	
	protected DecimalFormat dF;
	protected List primerProbes;
	/**
	 * The search threshold, passed on when probe records are filled. Type-5 probes are filled with
	 * one less than this value.
	 */
	protected float probeBaseValue;
	/**
	 * The demerit at which a group's rating reaches 0, since rating =
	 * 100*(1-sqrt(demerit/ratingScale)).
	 */
	protected float ratingScale;
	/**
	 * Set in the constructors so that the dimer penalty (dimerScale*dG)^2 stays below 1 only while
	 * |dG| is under getMulMaxDG()/0.999.
	 */
	protected float dimerScale=0.0f;
	protected float tmScale=0.0f;
	/**
	 * Marks a rejected pair or penalty. Every acceptance test requires a penalty below 1.0, so
	 * this value always fails them.
	 */
	public static final float MAX_DEMERIT=99.9f;
	/**
	 * Upper bound on the pairs kept in pairBuffer for one first probe.
	 */
	int maxPairsPerGroup=25;
	protected List probeList;
	/**
	 * Buffer for the current first probe. It stays in insertion order until it holds
	 * maxPairsPerGroup pairs and is sorted by ascending demerit from then on.
	 */
	protected List pairBuffer;
	/**
	 * Accepted pairs from every first probe, re-sorted by demerit after each outer loop pass.
	 */
	protected List bestPairs=new ArrayList();
	protected FRETProbeParameters probeParams;
	protected int minProbeLength;
	/**
	 * Reused result object of buildPair and buildSnpPair. addBestPair either copies it or takes
	 * the object itself into the buffer and installs the evicted pair here, so a returned pair
	 * must not be kept past the next build call.
	 */
	private TProbePair scratchPair=new TProbePair();
	/**
	 * Reject counters, read only by describeRejections. They accumulate over every search run on
	 * this instance.
	 */
	protected int tmRejectCount=0;
	protected int crossDimerRejects=0;
	protected int positionRejects=0;
	protected int avoidGRejects=0;
	protected FRETProbeSearch sequence;
	/**
	 * Start of the searched substring within the full sequence. Probe starts (iB) are
	 * full-sequence positions, so this value is subtracted before indexing the substring.
	 */
	protected int subStringOffset=0;
	protected AbstractRBundle messages;
	
	/**
	 * Same as the five-argument constructor, but replaces the default message bundle with the one
	 * given.
	 */
	public FRETProbeGroupFinder(TreeSet probes,ReactionConditions rc,FRETProbeParameters probeParam,FRETOptPrimerParameters primerParam,FRETProbeSearch sequence,AbstractRBundle messages){
		this(probes,rc,probeParam,primerParam,sequence);
		this.messages=messages;
	}
	
	/**
	 * Set-up for ordinary pairing. The probe set is copied into probeList in the set's iteration
	 * order. With a threshold of 1, ratingScale is 4. A tmScale of 0.4995 keeps the Tm penalty
	 * under 1 only for Tm gaps below about 2.0 degrees.
	 */
	public FRETProbeGroupFinder(TreeSet probes,ReactionConditions rc,FRETProbeParameters probeParam,FRETOptPrimerParameters primerParam,FRETProbeSearch sequence){
		this.sequence=sequence;
		ratingScale=sequence.getThreshold()*2.0f+2.0f;
		probeList=new ArrayList(probes);
		probeBaseValue=sequence.getThreshold();
		probeParams=probeParam;
		dimerScale=0.999f/probeParams.getMulMaxDG();
		tmScale=0.4995f;
		minProbeLength=probeParams.getMinLength();
		subStringOffset=sequence.getSubStringOffset();
		dF=new DecimalFormat("###0.#;-##0.#");
		messages=new FRETProbeBundle();
	}
	
	/**
	 * Set-up for SNP pairing. With a threshold of 1, ratingScale is 3-1+2 = 4. A tmScale of 0.1665
	 * maps a Tm gap of 6 to a factor of 0.999, the upper end of the 3 to 6 window that
	 * calcTmPenalty accepts.
	 */
	public FRETProbeGroupFinder(List fBaseCandidates,List sBaseCandidates,List partnerProbes,ReactionConditions rc,FRETProbeParameters probeParam,FRETOptPrimerParameters primerParam,FRETProbeSearch sequence){
		this.sequence=sequence;
		probeList=fBaseCandidates;
		snpProbes=sBaseCandidates;
		this.partnerProbes=partnerProbes;
		ratingScale=sequence.getThreshold()*3.0f-1.0f+2.0f;
		probeBaseValue=sequence.getThreshold();
		probeParams=probeParam;
		dimerScale=0.999f/probeParams.getMulMaxDG();
		tmScale=0.1665f;
		minProbeLength=probeParams.getMinLength();
		subStringOffset=sequence.getSubStringOffset();
		dF=new DecimalFormat("###0.#;-##0.#");
		messages=new FRETProbeBundle();
	}
	
	/**
	 * Same as the seven-argument SNP constructor, but with the given message bundle.
	 */
	public FRETProbeGroupFinder(List fBaseCandidates,List sBaseCandidates,List partnerProbes,ReactionConditions rc,FRETProbeParameters probeParam,FRETOptPrimerParameters primerParam,FRETProbeSearch sequence,AbstractRBundle messages){
		this(fBaseCandidates,sBaseCandidates,partnerProbes,rc,probeParam,primerParam,sequence);
		this.messages=messages;
	}
	
	/**
	 * Pairs each probe with the probes that follow it in probeList. For every first probe, up to
	 * maxPairsPerGroup of the lowest-demerit pairs are kept and then added to bestPairs.
	 */
	public void findPairs(){
		int startPtr=0;
		int endPtr=6;
		int startPos;
		TProbePair pair;
		TProbe pR,pS;
		Iterator iter=probeList.iterator();
		int size=probeList.size();
		// The last probe has no later partner, so the outer loop stops one short. A fresh buffer
		// is made for each first probe.
		for (int i=0;i<(size-1);i++){
			pairBuffer=new ArrayList();
			pR=(TProbe)probeList.get(i);
			for (int j=i+1;j<size;j++){
				pS=(TProbe)probeList.get(j);
				// Two probes that start at the same base cannot form a pair.
				if (pR.iB==pS.iB) continue;
				//check position requirements
				startPos=pS.iB-(pR.iB+pR.iL+minProbeLength);
				// startPos is the gap between the end of pR (its full length is iL+minProbeLength)
				// and the start of pS. For example, iB=10, iL=5 and minProbeLength=15 end pR at
				// 30, so pS.iB=33 gives a gap of 3. The first gap above 5 ends the inner loop, so
				// candidates after it in list order are never examined.
				if (startPos>5) break;
				// Only gaps of 1 to 5 are accepted. Gaps above 5 have already ended the loop, so
				// this test rejects overlapping or touching probes (gap 0 or less).
				if (!((startPos>startPtr)&&(startPos<endPtr))) {
					positionRejects++;
					continue;
				}
				if (probeParams.isAvoidGBase()&&hasGBaseAtEnds(pR,pS)){
					avoidGRejects++;
					continue;
				}
				// The returned object is the shared scratch pair. Only pairs that passed the Tm
				// and dimer tests carry a demerit other than MAX_DEMERIT.
				pair=buildPair(pR,pS);
				if (pair.itsDemerit!=MAX_DEMERIT){
					addBestPair(pair);
				}
			}
			// Sorting after each merge keeps bestPairs in ascending demerit order for later
			// readers.
			bestPairs.addAll(pairBuffer);
			Collections.sort(bestPairs,new PairDemeritComparator());
		}
	}
	
	/**
	 * SNP search. Each SNP candidate is paired with every ordinary candidate, and the order is
	 * whichever of the two starts first. This sets the SNP fields that the SNP dimer check and the
	 * SNP group builders use.
	 */
	public void findSnpPairs(){
		snpMode=true;
		snpPosition=this.sequence.getSNPPosition();
		// Converts the 1-based SNP position to an index into the substring. For example, position
		// 120 with an offset of 100 gives 19.
		snpIndex=snpPosition-1-subStringOffset;
		// The upper Tm limit for the ordinary probe. The SNP probe must be at least 3 degrees
		// below it.
		float acceptableTm=probeParams.getIdealTm()+probeParams.getTmTolerance();
		snpRefBase=sequence.getNumericSeq()[snpIndex];
		snpAltBase=sequence.getSnpBaseCode();
		int startPtr=0;
		int endPtr=6;
		int startPos;
		TProbePair pair;
		TProbe pR,pS;
		Iterator iter=probeList.iterator();
		boolean order;
		for (int i=0;i<snpProbes.size();i++){
			pairBuffer=new ArrayList();
			pR=(TProbe)snpProbes.get(i);
			for (int j=0;j<probeList.size();j++){
				pS=(TProbe)probeList.get(j);
				order=true;
				// order is false when the SNP probe starts after its partner. The gap is then
				// measured from the end of pS to the start of pR.
				if (pR.iB>pS.iB){
					order=false;
					startPos=pR.iB-(pS.iB+pS.iL+minProbeLength);
				}
				else
					startPos=pS.iB-(pR.iB+pR.iL+minProbeLength);
				//check position requirements
				if (!((startPos>startPtr)&&(startPos<endPtr))) {
					positionRejects++;
					continue;
				}
				// For example, an ideal Tm of 60 and a tolerance of 2 accept pS up to 62 and pR up
				// to 59.
				if(pS.itsTm>acceptableTm||pR.itsTm>acceptableTm-3.0f){//relax threshold by 3
					tmRejectCount++;
					continue;
				}
				// The base-code check takes order into account, so it always looks at the inner
				// ends of whichever probe comes first.
				if (probeParams.isAvoidGBase()&&hasGBaseWithOrder(pR,pS,order)){
					avoidGRejects++;
					continue;
				}
				// The partner probe is taken from partnerProbes at the SNP candidate's index i.
				pair=buildSnpPair(pR,pS,(TProbe)partnerProbes.get(i),order);
				if (pair.itsDemerit!=MAX_DEMERIT)
					addBestPair(pair);
			}
			bestPairs.addAll(pairBuffer);
			Collections.sort(bestPairs,new PairDemeritComparator());
		}
	}
	
	public void consumeList(String si,List list){
		Iterator iter=list.iterator();
		while (iter.hasNext()){
			iter.next();
		}
	}
	
	/**
	 * Appends src to dest. When consumeSlots is not 0, each source pair is first compared with the
	 * last consumeSlots entries of dest. A redundant source pair is dropped, and if its demerit is
	 * lower its values are copied into the dest entry. Returns the number of pairs appended.
	 */
	public int mergePairs(List dest,List src,int consumeSlots){
		if (consumeSlots==0){
			dest.addAll(src);
			return src.size();
		}
		TProbePair sP=null;//source
		TProbePair dP=null;//destination
		Iterator iter=src.iterator();
		int numItems=dest.size();
		// The compared window is fixed before the loop. For example, a dest size of 10 with
		// consumeSlots 3 compares indices 7 to 9, and source pairs appended by this call are never
		// compared with each other.
		int startPtr=numItems-consumeSlots;
		List removals=new ArrayList();
		while (iter.hasNext()){
			sP=(TProbePair)iter.next();
			boolean dropPair=false;
			dP=null;
			for (int i=startPtr;i<numItems;i++){
				dP=(TProbePair)dest.get(i);
				if (sP.isRedundant(dP)){
					dropPair=true;
					if (sP.itsDemerit<dP.itsDemerit){
						dP.set(sP);
					}
					break;
				}
			}
			if (!dropPair){
				removals.add(sP);
			}
		}
		int added=removals.size();
		dest.addAll(removals);
		return added;
		
	}
	
	
	/**
	 * Scores an ordinary pair. The Tm penalty is tested first, then the cross-dimer penalty, and
	 * each must be below 1. The demerit is the two probe demerits plus both penalties. On
	 * rejection the scratch pair keeps MAX_DEMERIT and the matching counter goes up.
	 */
	private TProbePair buildPair(TProbe pR,TProbe pS){
		float dimerDMin;
		scratchPair.itsDemerit=MAX_DEMERIT;
		float diffTm=Math.abs(pR.itsTm-pS.itsTm);
		// For example, a Tm gap of 1.5 gives (0.4995*1.5)^2 ≈ 0.561, which is accepted. A gap of
		// 2.1 gives about 1.10, which is rejected.
		float demerit=tmScale*diffTm;
		float tmPenalty=demerit*demerit;
		if (tmPenalty<1.0){//demeritAcceptance
			// Starts are made relative to the substring, and each length is the full probe length
			// iL+minProbeLength.
			float[] dGs=sequence.calcCrossDimerDgSS(pR.iB-subStringOffset,pR.iL+minProbeLength,pS.iB-subStringOffset,pS.iL+minProbeLength);
			// Only the stronger of the two returned dG values is scored.
			dimerDMin=Math.min(dGs[0],dGs[1]);
			demerit=dimerScale*dimerDMin;
			float dimerPenalty=demerit*demerit;
			if (dimerPenalty<1.0){//demeritAcceptance
				demerit=pR.itsDemerit;
				demerit+=pS.itsDemerit;
				demerit+=tmPenalty;
				demerit+=dimerPenalty;
				scratchPair.set(pR,pS,demerit);
			}
			else{
				crossDimerRejects++;
			}
		}
		else{
			tmRejectCount++;
		}
		return scratchPair;
	}
	
	/**
	 * Scores a SNP pair. The demerit adds the demerits of the SNP probe, its partner and the other
	 * probe, plus the Tm penalty and the averaged dimer penalty.
	 */
	private TProbePair buildSnpPair(TProbe pR,TProbe pS,TProbe pSP,boolean order){
		scratchPair.itsDemerit=MAX_DEMERIT;
		//check for Tm
		float tmPenalty=calcTmPenalty(pR,pS,pSP);
		if (tmPenalty<1.0){//demeritAcceptance
			float dimerPenalty=calcSnpDimerPenalty(pR,pS,pSP);
			if (dimerPenalty<1.0){//demeritAcceptance
				float demerit=pR.itsDemerit;
				demerit+=pSP.itsDemerit;
				demerit+=pS.itsDemerit;
				demerit+=tmPenalty;
				demerit+=dimerPenalty;
				scratchPair.set(pR,pS,demerit);
			}
			else{
				crossDimerRejects++;
			}
		}
		else{
			tmRejectCount++;
		}
		return scratchPair;
	}
	
	/**
	 * Accepts only when the ordinary probe's Tm is 3 to 6 degrees above the SNP probe's. For
	 * example, a gap of 4 gives (0.1665*4)^2 ≈ 0.444. Any gap outside that window returns
	 * MAX_DEMERIT.
	 */
	private float calcTmPenalty(TProbe pR,TProbe pS,TProbe pSP){
		float diffTm=MAX_DEMERIT;
		diffTm=pS.itsTm-pR.itsTm;
		if(diffTm>=3.0&&diffTm<=6.0){
			diffTm=tmScale*diffTm;
			return diffTm*diffTm;
		}
		else
			return MAX_DEMERIT;
	}
	
	/**
	 * Writes the reference base at the SNP index and checks pR against pS, then writes the
	 * alternate base and checks the partner against pS. The sequence keeps the last base written
	 * after this returns.
	 */
	private float calcSnpDimerPenalty(TProbe pR,TProbe pS,TProbe pSP){
		float dimerDMin,demerit;
		sequence.setSNPBase(snpIndex,snpRefBase);
		float[] dGs=sequence.calcCrossDimerDgSS(pR.iB-subStringOffset,pR.iL+minProbeLength,pS.iB-subStringOffset,pS.iL+minProbeLength);
		dimerDMin=Math.min(dGs[0],dGs[1]);
		demerit=dimerScale*dimerDMin;
		if (demerit*demerit<1.0){//demeritAcceptance
			sequence.setSNPBase(snpIndex,snpAltBase);
			dGs=sequence.calcCrossDimerDgSS(pSP.iB-subStringOffset,pSP.iL+minProbeLength,pS.iB-subStringOffset,pS.iL+minProbeLength);
			dimerDMin=Math.min(dGs[0],dGs[1]);
			float demeritAlt=dimerScale*dimerDMin;
			if (demeritAlt*demeritAlt<1.0){//demeritAcceptance
				// For example, penalties of 0.25 and 0.49 average to 0.37. Both penalties must
				// already be below 1 to reach this step.
				demerit=(demerit*demerit+demeritAlt*demeritAlt)/2.0f;//average of the two dimer penalties
			}
			else{
				return MAX_DEMERIT;
			}
		}
		else{
			return MAX_DEMERIT;
		}
		return demerit;
	}
	
	/**
	 * Keeps the maxPairsPerGroup lowest-demerit pairs in pairBuffer for the current first probe.
	 */
	private void addBestPair(TProbePair dP){
		// While there is room, a copy is stored, because the caller's object is the shared scratch
		// pair.
		if (pairBuffer.size()<maxPairsPerGroup){
			pairBuffer.add(new TProbePair(dP));
			// The buffer is sorted once, when it becomes full. Insertions made after that keep it
			// in order.
			if (pairBuffer.size()==maxPairsPerGroup)
				Collections.sort(pairBuffer,new PairDemeritComparator());
			return;
		}
		TProbePair sP=null;//source
		int i=-1;
		boolean dropNew=true;
		Iterator iter=pairBuffer.iterator();
		while (iter.hasNext()){
			++i;
			sP=(TProbePair)iter.next();
			// The buffer is ascending, so the first entry worse than dP is where dP belongs. If no
			// entry is worse, dP is not kept.
			if (dP.itsDemerit<sP.itsDemerit){
				dropNew=false;
				break;
			}
		}
		if (!dropNew){
			// The scratch object itself is inserted, which pushes the size to maxPairsPerGroup+1.
			// The last and worst pair is then removed and reused as the next scratch pair.
			pairBuffer.add(i,dP);
			//the evicted pair becomes the new scratch pair
			scratchPair=(TProbePair)pairBuffer.remove(maxPairsPerGroup);
			scratchPair.setDemerit(MAX_DEMERIT);
		}
	}
	
	/**
	 * Tests the last base of pR and the first base of pS, the two ends that face each other across
	 * the gap. The code compared with is 3 for sense output and 2 otherwise.
	 */
	private boolean hasGBaseAtEnds(TProbe pR,TProbe pS){
		boolean gBase=false;
		int[] num=sequence.getNumericSeq();
		if (probeParams.isOutputSenseProbe()){
			if ((num[pR.iB+pR.iL+minProbeLength-1-subStringOffset]==3)||(num[pS.iB-subStringOffset]==3)){
				gBase=true;
			}
		}
		else{
			if ((num[pR.iB+pR.iL+minProbeLength-1-subStringOffset]==2)||(num[pS.iB-subStringOffset]==2)){
				gBase=true;
			}
		}
		return gBase;
	}
	
	/**
	 * Same end-base test as hasGBaseAtEnds, but when order is false the roles swap, so the last
	 * base of pS and the first base of pR are tested.
	 */
	private boolean hasGBaseWithOrder(TProbe pR,TProbe pS,boolean order){
		boolean gBase=false;
		int[] num=sequence.getNumericSeq();
		if (order){
			if (probeParams.isOutputSenseProbe()){
				if (num[pR.iB+pR.iL+minProbeLength-1-subStringOffset]==3||num[pS.iB-subStringOffset]==3){
					gBase=true;
				}
			}
			else{
				if (num[pR.iB+pR.iL+minProbeLength-1-subStringOffset]==2||num[pS.iB-subStringOffset]==2){
					gBase=true;
				}
			}
		}
		else{
			if (probeParams.isOutputSenseProbe()){
				if ((num[pS.iB+pS.iL+minProbeLength-1-subStringOffset]==3)||(num[pR.iB-subStringOffset]==3)){
					gBase=true;
				}
			}
			else{
				if ((num[pS.iB+pS.iL+minProbeLength-1-subStringOffset]==2)||(num[pR.iB-subStringOffset]==2)){
					gBase=true;
				}
			}
		}
		return gBase;
	}
	
	/**
	 * Removes buffer pairs that are redundant with dP and have a higher demerit, then appends dP.
	 * dP is appended even when no pair was removed.
	 */
	private void replaceRedundantPair(TProbePair dP){
		TreeSet removals=new TreeSet();
		TProbePair sP=null;
		for (int i=0;i<pairBuffer.size();i++){
			sP=(TProbePair)pairBuffer.get(i);
			if (sP.isRedundant(dP)&&(sP.itsDemerit>dP.itsDemerit))
				removals.add(sP);
		}
		pairBuffer.removeAll(removals);
		pairBuffer.add(dP);
	}
	
	/**
	 * After this, probeList, pairBuffer, sequence and snpProbes are null. The group builders read
	 * sequence, so setSequence must be called before using them again.
	 */
	public List finishAndGetPairs(){
		releaseInputs();
		return bestPairs;
	}
	
	public List getPairs(){
		return bestPairs;
	}
	
	private void releaseInputs(){
		probeList=null;
		pairBuffer=null;
		sequence=null;
		snpProbes=null;
	}
	
	public float getRatingScale(){
		return ratingScale;
	}
	
	/**
	 * Builds a message from the bundle text, the total of cross-dimer, Tm and position rejects,
	 * and a breakdown. For example, 2 dimer and 3 Tm rejects give the text followed by "5 rejected
	 * (Cross Dimer 2, Tm 3)". Returns an empty string when those three counts are all zero.
	 */
	public String describeRejections(){
		int rejects=crossDimerRejects+tmRejectCount+positionRejects;
		StringBuffer msg;
		if (rejects>0){
			msg=new StringBuffer().append(messages.getValue("NO_PROBE_GROUP_FOUND"));
			msg.append(rejects);
			msg.append(" rejected (");
			if (crossDimerRejects>0){
				msg.append("Cross Dimer ");
				msg.append(crossDimerRejects);
				msg.append(", ");
			}
			if (tmRejectCount>0){
				msg.append("Tm ");
				msg.append(tmRejectCount);
				msg.append(", ");
			}
			if (positionRejects>0){
				msg.append("Position ");
				msg.append(positionRejects);
				msg.append(", ");
			}
			if (avoidGRejects>0){
				msg.append("Avoid G base ");
				msg.append(avoidGRejects);
				msg.append(", ");
			}
			// Replaces the trailing ", " of the last listed count with the closing parenthesis.
			msg.replace(msg.length()-2,msg.length(),")");
			return msg.toString();
		}
		return "";
	}
	
	public void setSequence(FRETProbeSearch sequence){
		this.sequence=sequence;
	}
	
	/**
	 * Builds groups from a given pair list. selectSnp true uses buildPairGroups (sense probes) and
	 * false uses buildSnpPairGroups (antisense probes). type is passed on as each group's sequence
	 * number. The first group is marked checked, so an empty result throws
	 * IndexOutOfBoundsException.
	 */
	public List buildPrimerGroups(List pairList,List primerPairsNumsList,int offSet,boolean selectSnp,int type){
		primerProbes=new ArrayList();
		List<FRETProbeGroup> primerGroups;
		if(selectSnp)
			primerGroups=buildPairGroups(pairList,primerPairsNumsList,offSet,type);
		else
			primerGroups=buildSnpPairGroups(pairList,primerPairsNumsList,offSet,type);
		primerGroups.get(0).setChecked(1);
		return primerGroups;

	}
	
	public List getPrimerProbes(){
		return primerProbes;
	}
	
	//type: -1 both group kinds, 0 SNP groups only, 1 direct groups only
	public List buildProbeGroups(int offset,int seqNum,int type){

		// type -1 builds both kinds of group, 0 builds SNP-style sense groups and 1 builds direct
		// antisense groups. Any other value returns an empty list. In each handled case the groups
		// are sorted by demerit and the first is marked checked, so an empty result throws.
		List groups=new ArrayList();
		primerProbes=new ArrayList();
		if (type==-1){
			Collections.sort(bestPairs,new PairDemeritComparator());
			groups=buildSnpGroups(offset,seqNum);
			List directProbes=new ArrayList();
			// Direct groups are numbered after the groups already built, and their new probes are
			// collected separately before being appended to primerProbes.
			groups.addAll(buildDirectGroups(directProbes,offset,seqNum,groups.size()));
			primerProbes.addAll(directProbes);
			Collections.sort(groups,new GroupDemeritComparator());
			((FRETProbeGroup)groups.get(0)).setChecked(1);
		}
		if (type==0){
			Collections.sort(bestPairs,new PairDemeritComparator());
			groups=buildSnpGroups(offset,seqNum);
			Collections.sort(groups,new GroupDemeritComparator());
			((FRETProbeGroup)groups.get(0)).setChecked(1);
		}
		if (type==1){
			Collections.sort(bestPairs,new PairDemeritComparator());
			List directProbes=new ArrayList();
			groups=buildDirectGroups(directProbes,offset,seqNum,0);
			primerProbes.addAll(directProbes);
			Collections.sort(groups,new GroupDemeritComparator());
			((FRETProbeGroup)groups.get(0)).setChecked(1);
		}
		return groups;
		
	}
	
	/**
	 * Builds one sense group per best pair. The second-position probe (iB1) becomes type 2 and the
	 * first (iB0) becomes type 1. A probe already recorded with the same start, length and type is
	 * reused.
	 */
	private List buildSnpGroups(int offset,int seqNum){
		List probeNumsList;
		TProbePair probePair;
		FRETProbeGroup group;
		List snpProbes=new ArrayList();
		FRETProbe probe1;
		FRETProbe probe2;
		for (int i=0;i<bestPairs.size();i++){
			Integer[] numsArray=new Integer[2];
			probePair=(TProbePair)bestPairs.get(i);
			group=new FRETProbeGroup();
			group.setNumber(i);
			group.setSeqNo(seqNum);
			group.setDemerit(probePair.itsDemerit);
			group.setType(0);
			int probeNum;
			probe1=null;
			// The lookup key is the 1-based start plus offset, the same form that fillSenseProbe
			// is expected to store as the start.
			probeNum=findProbeNoByType(probePair.iB1+1+offset,probePair.iL1+minProbeLength,2);
			if (probeNum==-1){
				probe1=new FRETProbe();
				// Probe numbers are 1-based positions in primerProbes, which is why reuse reads
				// index probeNum-1.
				probe1.setProbeNo(primerProbes.size()+1);
				TProbe tProbe=new TProbe(probePair.iB1,probePair.iL1,probePair.itsDm1,probePair.itsTm1);
				sequence.fillSenseProbe(probe1,tProbe,offset,probeBaseValue);
				numsArray[0]=new Integer(probe1.getProbeNo());
				primerProbes.add(probe1);
				probe1.setProbeType(2);
			}
			else{
				numsArray[0]=new Integer(probeNum);
				probe1=(FRETProbe)primerProbes.get(probeNum-1);
			}
			probeNum=-1;
			probe2=null;
			probeNum=findProbeNoByType(probePair.iB0+1+offset,probePair.iL0+minProbeLength,1);
			if (probeNum==-1){
				probe2=new FRETProbe();
				probe2.setProbeNo(primerProbes.size()+1);
				TProbe tProbe=new TProbe(probePair.iB0,probePair.iL0,probePair.itsDm0,probePair.itsTm0);
				sequence.fillSenseProbe(probe2,tProbe,offset,probeBaseValue);
				numsArray[1]=new Integer(probe2.getProbeNo());
				probe2.setProbeType(1);
				primerProbes.add(probe2);
			}
			else{
				numsArray[1]=new Integer(probeNum);
				probe2=(FRETProbe)primerProbes.get(probeNum-1);
			}
			try{
				// If this block throws, the group keeps its number, demerit and probe list but
				// gets no dimer or rating values.
				BondsDGInfo info=sequence.calcCDimersAndBonds(new StringBuffer(probe1.getBases()),new StringBuffer(probe2.getBases()));
				group.setCDBonds3End(info.itsBondValue3End);
				group.setCDBondsInternal(info.itsBondValueInternal);
				// Formatting and then parsing rounds the value to one decimal place, for example
				// -7.26 becomes -7.3.
				float dg=dF.parse(dF.format(info.itsDgValue3End)).floatValue();
				group.setCDDg3End(dg);
				dg=dF.parse(dF.format(info.itsDgValueInternal)).floatValue();
				group.setCDDgInernal(dg);
				// For example, a demerit of 1 with a ratingScale of 4 gives 100*(1-0.5) = 50.
				float rating=(float)(100*(1-Math.sqrt(probePair.itsDemerit/ratingScale)));
				group.setRating(dF.parse(dF.format(rating)).floatValue());
				group.setStatus(SequenceUtils.getSearchStatus(group.getRating()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
			probeNumsList=new ArrayList();
			for (int j=0;j<numsArray.length;j++)
				probeNumsList.add(numsArray[j]);
			group.setProbeNumsList(probeNumsList);
			snpProbes.add(group);
		}
		return snpProbes;
	}
	
	/**
	 * Builds sense groups from a given pair list, with primerPairNumsList parallel to it. Outside
	 * SNP mode the slots are [iB1 probe, iB0 probe]. In SNP mode they are [iB0 probe type 3, its
	 * partner type 4, iB1 probe type 5].
	 */
	private List buildPairGroups(List pairList,List primerPairNumsList,int offset,int seqNum){
		StringBuffer sb=new StringBuffer();
		char refBase=' ';
		char altBase=' ';
		if (snpMode){	
			// A working copy of the full sequence, used to swap the SNP base in and out while the
			// partner probe is filled.
			sb=new StringBuffer(sequence.getOrigSeq());
			refBase=SequenceUtils.indexToBase(snpRefBase);
			altBase=SequenceUtils.indexToBase(snpAltBase);
		}
		Integer[] numsArray=null;
		FRETProbeGroup group;
		List probeNumsList;
		TProbePair probePair;
		List pairGroups=new ArrayList();
		FRETProbe probe1=null;
		FRETProbe probe2=null;
		FRETProbe probe3=null;
		for (int i=0;i<pairList.size();i++){
			if (snpMode)
				numsArray=new Integer[3];
			else
				numsArray=new Integer[2];
			probePair=(TProbePair)pairList.get(i);
			group=new FRETProbeGroup();
			group.setNumber(i);
			group.setSeqNo(seqNum);
			group.setDemerit(probePair.itsDemerit);
			// The first entry of this group's primer number list becomes the selected primer.
			group.setPPairNumsList((List)primerPairNumsList.get(i));
			group.setSelectedPrimerNo(Integer.parseInt(((List)primerPairNumsList.get(i)).get(0).toString()));
			group.setType(0);
			int probeNum;
			probe1=null;
			//first section
			probeNum=findProbeNo(probePair.iB1+1+offset,probePair.iL1+minProbeLength);
			// The lookup matches on start and length only, so a probe of any type at the same
			// place is reused.
			if (probeNum==-1){
				if (snpMode){
					probe1=new FRETProbe();
					probe1.setProbeNo(primerProbes.size()+1);
					TProbe tProbe=new TProbe(probePair.iB1,probePair.iL1,probePair.itsDm1,probePair.itsTm1);
					// The type-5 probe is filled with one less than the base value.
					sequence.fillSenseProbe(probe1,tProbe,offset,probeBaseValue-1.0f);
					numsArray[2]=new Integer(probe1.getProbeNo());
					probe1.setProbeType(5);
					primerProbes.add(probe1);
				}
				else{
					probe1=new FRETProbe();
					probe1.setProbeNo(primerProbes.size()+1);
					TProbe tProbe=new TProbe(probePair.iB1,probePair.iL1,probePair.itsDm1,probePair.itsTm1);
					sequence.fillSenseProbe(probe1,tProbe,offset,probeBaseValue);
					numsArray[0]=new Integer(probe1.getProbeNo());
					primerProbes.add(probe1);
					probe1.setProbeType(2);
				}
			}
			else{
				if (snpMode)
					numsArray[2]=new Integer(probeNum);
				else
					numsArray[0]=new Integer(probeNum);
				probe1=(FRETProbe)primerProbes.get(probeNum-1);	
			}
			//second section
			probeNum=-1;
			probe2=null;
			probe3=null;
			probeNum=findProbeNo(probePair.iB0+1+offset,probePair.iL0+minProbeLength);
			if (probeNum==-1){
				if (snpMode){
					probe3=new FRETProbe();
					probe3.setProbeNo(primerProbes.size()+1);
					TProbe tProbe=new TProbe(probePair.iB0,probePair.iL0,probePair.itsDm0,probePair.itsTm0);
					sequence.fillSenseProbe(probe3,tProbe,offset,probeBaseValue);
					numsArray[0]=new Integer(probe3.getProbeNo());
					probe3.setProbeType(3);
					primerProbes.add(probe3);
					// The alternate base is written in at the 1-based SNP position so that the
					// partner probe is filled from the variant sequence. It is restored to the
					// reference base right afterwards.
					sb.setCharAt(snpPosition-1,altBase);
					sequence.setOrigSeq(sb.toString());
					probe2=new FRETProbe();
					probe2.setProbeNo(primerProbes.size()+1);
					// The partner is found by the same start and length. An empty TProbe comes
					// back when none matches.
					TProbe partnerProbe=findPartnerProbe(tProbe.iB,tProbe.iL);
					sequence.fillSenseProbe(probe2,partnerProbe,offset,probeBaseValue);
					numsArray[1]=new Integer(probe2.getProbeNo());
					probe2.setProbeType(4);
					primerProbes.add(probe2);
					sb.setCharAt(snpPosition-1,refBase);
					sequence.setOrigSeq(sb.toString());
				}
				else{
					probe3=new FRETProbe();
					probe3.setProbeNo(primerProbes.size()+1);
					TProbe tProbe=new TProbe(probePair.iB0,probePair.iL0,probePair.itsDm0,probePair.itsTm0);
					sequence.fillSenseProbe(probe3,tProbe,offset,probeBaseValue);
					numsArray[1]=new Integer(probe3.getProbeNo());
					probe3.setProbeType(1);
					primerProbes.add(probe3);
				}
			}
			else{
				if (snpMode){
					// The partner is taken from the slot right after the reused probe, because it
					// is always added directly after its type-3 probe.
					numsArray[0]=new Integer(probeNum);
					numsArray[1]=new Integer(probeNum+1);
					probe3=(FRETProbe)primerProbes.get(probeNum-1);
					probe2=(FRETProbe)primerProbes.get(probeNum);
				}
				else{
					numsArray[1]=new Integer(probeNum);
					probe3=(FRETProbe)primerProbes.get(probeNum-1);
				}
			}
			try{
				BondsDGInfo info;
				if (snpMode){
					info=sequence.calcCDimersAndBonds(new StringBuffer(probe1.getBases()),new StringBuffer(probe3.getBases()));
					BondsDGInfo info2=sequence.calcCDimersAndBonds(new StringBuffer(probe2.getBases()),new StringBuffer(probe3.getBases()));
					float dg0=0;
					float dg1=0;
					int bond0=0;
					int bond1=0;
					// Of the two dimer checks, the lower (stronger) dG is kept separately for the
					// 3' end and for internal binding, along with the bond count of the same
					// check.
					if (info.itsDgValue3End<info2.itsDgValue3End){
						dg0=info.itsDgValue3End;
						bond0=info.itsBondValue3End;
					}
					else{
						dg0=info2.itsDgValue3End;
						bond0=info2.itsBondValue3End;
					}
					if (info.itsDgValueInternal<info2.itsDgValueInternal){
						dg1=info.itsDgValueInternal;
						bond1=info.itsBondValueInternal;
					}
					else{
						dg1=info2.itsDgValueInternal;
						bond1=info2.itsBondValueInternal;
					}
					dg0=dF.parse(dF.format(dg0)).floatValue();
					dg1=dF.parse(dF.format(dg1)).floatValue();
					group.setCDBonds3End(bond0);
					group.setCDBondsInternal(bond1);
					group.setCDDg3End(dg0);
					group.setCDDgInernal(dg1);
				}
				else{	
					info=sequence.calcCDimersAndBonds(new StringBuffer(probe1.getBases()),new StringBuffer(probe3.getBases()));
					group.setCDBonds3End(info.itsBondValue3End);
					group.setCDBondsInternal(info.itsBondValueInternal);
					float dg=dF.parse(dF.format(info.itsDgValue3End)).floatValue();
					group.setCDDg3End(dg);
					dg=dF.parse(dF.format(info.itsDgValueInternal)).floatValue();
					group.setCDDgInernal(dg);
				}
				float rating=(float)(100.0*(1-Math.sqrt(probePair.itsDemerit/ratingScale)));
				group.setRating(dF.parse(dF.format(rating)).floatValue());
				group.setStatus(SequenceUtils.getSearchStatus(group.getRating()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
			probeNumsList=new ArrayList();
			for (int j=0;j<numsArray.length;j++)
				probeNumsList.add(numsArray[j]);
			group.setProbeNumsList(probeNumsList);
			pairGroups.add(group);
		}
		return pairGroups;
	}
	
	/**
	 * Antisense version of buildPairGroups, giving type 1 groups. Outside SNP mode the slots are
	 * [iB0 probe type 2, iB1 probe type 1]. In SNP mode they are [iB0 type 3, its partner type 4,
	 * iB1 type 5].
	 */
	private List buildSnpPairGroups(List pairList,List primerPairNumsList,int offset,int seqNum){
		StringBuffer sb=new StringBuffer();
		char refBase=' ';
		char altBase=' ';
		if (snpMode){	
			sb=new StringBuffer(sequence.getOrigSeq());
			refBase=SequenceUtils.indexToBase(snpRefBase);
			altBase=SequenceUtils.indexToBase(snpAltBase);
		}
		Integer[] numsArray=null;
		FRETProbeGroup group;
		List probeNumsList;
		TProbePair probePair;
		List pairGroups=new ArrayList();
		FRETProbe probe1=null;
		FRETProbe probe2=null;
		FRETProbe probe3=null;
		for (int i=0;i<pairList.size();i++){
			if (snpMode)
				numsArray=new Integer[3];
			else
				numsArray=new Integer[2];
			probePair=(TProbePair)pairList.get(i);
			group=new FRETProbeGroup();
			group.setNumber(i);
			group.setSeqNo(seqNum);
			group.setDemerit(probePair.itsDemerit);
			group.setPPairNumsList((List)primerPairNumsList.get(i));
			group.setSelectedPrimerNo(Integer.parseInt(((List)primerPairNumsList.get(i)).get(0).toString()));
			group.setType(1);
			int probeNum;
			probe1=null;
			probe3=null;
			//first section
			probeNum=findProbeNo(probePair.iB0+probePair.iL0+minProbeLength+offset,probePair.iL0+minProbeLength);
			// The lookup key is the probe's end position plus offset, which is where an antisense
			// probe's start lies.
			if (probeNum==-1){
				if (snpMode){
					probe1=new FRETProbe();
					probe1.setProbeNo(primerProbes.size()+1);
					TProbe tProbe=new TProbe(probePair.iB0,probePair.iL0,probePair.itsDm0,probePair.itsTm0);
					sequence.fillAntiSenseProbe(probe1,tProbe,offset,probeBaseValue);
					numsArray[0]=new Integer(probe1.getProbeNo());
					probe1.setProbeType(3);
					primerProbes.add(probe1);
					// The alternate base is written in only while the partner is filled, then the
					// reference base is restored.
					sb.setCharAt(snpPosition-1,altBase);
					sequence.setOrigSeq(sb.toString());
					probe3=new FRETProbe();
					probe3.setProbeNo(primerProbes.size()+1);
					TProbe partnerProbe=findPartnerProbe(tProbe.iB,tProbe.iL);
					sequence.fillAntiSenseProbe(probe3,partnerProbe,offset,probeBaseValue);
					numsArray[1]=new Integer(probe3.getProbeNo());
					probe3.setProbeType(4);
					primerProbes.add(probe3);
					sb.setCharAt(snpPosition-1,refBase);
					sequence.setOrigSeq(sb.toString());
				}
				else{
					probe1=new FRETProbe();
					probe1.setProbeNo(primerProbes.size()+1);
					TProbe tProbe=new TProbe(probePair.iB0,probePair.iL0,probePair.itsDm0,probePair.itsTm0);
					sequence.fillAntiSenseProbe(probe1,tProbe,offset,probeBaseValue);
					numsArray[0]=new Integer(probe1.getProbeNo());
					probe1.setProbeType(2);
					primerProbes.add(probe1);
				}
			}
			else{
				if (snpMode){
					numsArray[0]=new Integer(probeNum);
					// The partner sits in the slot right after the reused type-3 probe.
					numsArray[1]=new Integer(probeNum+1);
					probe1=(FRETProbe)primerProbes.get(probeNum-1);
					probe3=(FRETProbe)primerProbes.get(probeNum);
				}
				else{
					numsArray[0]=new Integer(probeNum);
					probe1=(FRETProbe)primerProbes.get(probeNum-1);
				}
			}
			//second section
			probeNum=-1;
			probe2=null;
			probeNum=findProbeNo(probePair.iB1+probePair.iL1+minProbeLength+offset,probePair.iL1+minProbeLength);
			if (probeNum==-1){
				if (snpMode){
					probe2=new FRETProbe();
					probe2.setProbeNo(primerProbes.size()+1);
					TProbe tProbe=new TProbe(probePair.iB1,probePair.iL1,probePair.itsDm1,probePair.itsTm1);
					// The type-5 probe is filled with one less than the base value, as in the
					// sense builder.
					sequence.fillAntiSenseProbe(probe2,tProbe,offset,probeBaseValue-1.0f);
					numsArray[2]=new Integer(probe2.getProbeNo());
					probe2.setProbeType(5);
					primerProbes.add(probe2);
				}
				else{
					probe2=new FRETProbe();
					probe2.setProbeNo(primerProbes.size()+1);
					TProbe tProbe=new TProbe(probePair.iB1,probePair.iL1,probePair.itsDm1,probePair.itsTm1);
					sequence.fillAntiSenseProbe(probe2,tProbe,offset,probeBaseValue);
					numsArray[1]=new Integer(probe2.getProbeNo());
					probe2.setProbeType(1);
					primerProbes.add(probe2);
				}
			}
			else{
				if (snpMode)
					numsArray[2]=new Integer(probeNum);
				else
					numsArray[1]=new Integer(probeNum);
				probe2=(FRETProbe)primerProbes.get(probeNum-1);
			}
			try{
				BondsDGInfo info;
				if (snpMode){	
					info=sequence.calcCDimersAndBonds(new StringBuffer(probe1.getBases()),new StringBuffer(probe2.getBases()));
					BondsDGInfo info2=sequence.calcCDimersAndBonds(new StringBuffer(probe3.getBases()),new StringBuffer(probe2.getBases()));
					float dg0=0;
					float dg1=0;
					int bond0=0;
					int bond1=0;
					// Of the two dimer checks, the stronger dG is kept for each measure, together
					// with its bond count.
					if (info.itsDgValue3End<info2.itsDgValue3End){
						dg0=info.itsDgValue3End;
						bond0=info.itsBondValue3End;
					}
					else{
						dg0=info2.itsDgValue3End;
						bond0=info2.itsBondValue3End;
					}
					if (info.itsDgValueInternal<info2.itsDgValueInternal){
						dg1=info.itsDgValueInternal;
						bond1=info.itsBondValueInternal;
					}
					else{
						dg1=info2.itsDgValueInternal;
						bond1=info2.itsBondValueInternal;
					}
					dg0=dF.parse(dF.format(dg0)).floatValue();
					dg1=dF.parse(dF.format(dg1)).floatValue();
					group.setCDBonds3End(bond0);
					group.setCDBondsInternal(bond1);
					group.setCDDg3End(dg0);
					group.setCDDgInernal(dg1);
				}
				else{	
					info=sequence.calcCDimersAndBonds(new StringBuffer(probe1.getBases()),new StringBuffer(probe2.getBases()));
					group.setCDBonds3End(info.itsBondValue3End);
					group.setCDBondsInternal(info.itsBondValueInternal);
					float dg=dF.parse(dF.format(info.itsDgValue3End)).floatValue();
					group.setCDDg3End(dg);
					dg=dF.parse(dF.format(info.itsDgValueInternal)).floatValue();
					group.setCDDgInernal(dg);
				}
				float rating=(float)(100.0*(1-Math.sqrt(probePair.itsDemerit/ratingScale)));
				group.setRating(dF.parse(dF.format(rating)).floatValue());
				group.setStatus(SequenceUtils.getSearchStatus(group.getRating()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
			probeNumsList=new ArrayList();
			for (int j=0;j<numsArray.length;j++)
				probeNumsList.add(numsArray[j]);
			group.setProbeNumsList(probeNumsList);
			pairGroups.add(group);
			probe1=null;
			probe2=null;
		}
		return pairGroups;
	}
	
	//new probes are collected in directGroups; the built groups are returned
	private List buildDirectGroups(List directGroups,int offset,int seqNum,int totalProbes){
		// Builds one antisense group per best pair. Probes are looked up by end position, length
		// and type, but only among the new probes in directGroups. New probes are numbered after
		// all of primerProbes.
		List probeNumsList;
		TProbePair probePair;
		FRETProbeGroup group;
		FRETProbe probe1;
		List groups=new ArrayList();
		List dGroups=directGroups;
		for (int i=0;i<bestPairs.size();i++){
			Integer[] numsArray=new Integer[2];
			probePair=(TProbePair)bestPairs.get(i);
			group=new FRETProbeGroup();
			// totalProbes offsets the group numbers so they follow any groups already built.
			group.setNumber(i+totalProbes);
			group.setSeqNo(seqNum);
			group.setDemerit(probePair.itsDemerit);
			group.setType(1);
			int probeNum;
			probe1=null;
			probeNum=findProbeNoInList(probePair.iB0+minProbeLength+probePair.iL0+offset,probePair.iL0+minProbeLength,dGroups,2);
			if (probeNum==-1){
				probe1=new FRETProbe();
				// For example, with 4 probes in primerProbes and 2 in dGroups, the new probe gets
				// number 7. Once added it sits at index 2, which is 7-4-1, the index that reuse
				// reads.
				probe1.setProbeNo(primerProbes.size()+dGroups.size()+1);
				TProbe tProbe=new TProbe(probePair.iB0,probePair.iL0,probePair.itsDm0,probePair.itsTm0);
				sequence.fillAntiSenseProbe(probe1,tProbe,offset,probeBaseValue);
				numsArray[0]=new Integer(probe1.getProbeNo());
				probe1.setProbeType(2);
				dGroups.add(probe1);
			}
			else{
				numsArray[0]=new Integer(probeNum);
				probe1=(FRETProbe)dGroups.get(probeNum-primerProbes.size()-1);
			}
			probeNum=-1;
			FRETProbe probe2=null;
			probeNum=findProbeNoInList(probePair.iB1+minProbeLength+probePair.iL1+offset,probePair.iL1+minProbeLength,dGroups,1);
			if (probeNum==-1){
				probe2=new FRETProbe();
				probe2.setProbeNo(primerProbes.size()+dGroups.size()+1);
				TProbe tProbe=new TProbe(probePair.iB1,probePair.iL1,probePair.itsDm1,probePair.itsTm1);
				sequence.fillAntiSenseProbe(probe2,tProbe,offset,probeBaseValue);
				numsArray[1]=new Integer(probe2.getProbeNo());
				probe2.setProbeType(1);
				dGroups.add(probe2);
			}
			else{
				numsArray[1]=new Integer(probeNum);
				probe2=(FRETProbe)dGroups.get(probeNum-primerProbes.size()-1);
			}
			try{
				BondsDGInfo info=sequence.calcCDimersAndBonds(new StringBuffer(probe1.getBases()),new StringBuffer(probe2.getBases()));
				group.setCDBonds3End(info.itsBondValue3End);
				group.setCDBondsInternal(info.itsBondValueInternal);
				float dg=dF.parse(dF.format(info.itsDgValue3End)).floatValue();
				group.setCDDg3End(dg);
				dg=dF.parse(dF.format(info.itsDgValueInternal)).floatValue();
				group.setCDDgInernal(dg);
				float rating=(float)(100*(1-Math.sqrt(probePair.itsDemerit/ratingScale)));
				group.setRating(dF.parse(dF.format(rating)).floatValue());
				group.setStatus(SequenceUtils.getSearchStatus(group.getRating()));
			}
			catch(Exception e){
				e.printStackTrace();
			}
			probeNumsList=new ArrayList();
			for (int j=0;j<numsArray.length;j++)
				probeNumsList.add(numsArray[j]);
			group.setProbeNumsList(probeNumsList);
			groups.add(group);
		}
		return groups;
	}
	
	/**
	 * Returns the 1-based number of the first recorded probe with the given start and length, or
	 * -1 when there is none.
	 */
	private int findProbeNo(int offSet, int length){
		if(primerProbes.isEmpty())
			return -1;
		FRETProbe probe;
		int startPos,len;
		for(int i=0;i<primerProbes.size();i++){
			probe=(FRETProbe)primerProbes.get(i);
			startPos=probe.getstartPos();
			len=probe.getLength();
			if((offSet==startPos)&&(length==len))
				return probe.getProbeNo();
		}
		return -1;
	}
	
	/**
	 * Like findProbeNo, but the probe type must also match.
	 */
	private int findProbeNoByType(int offSet, int length,int probeType){
		if(primerProbes.isEmpty())
			return -1;
		FRETProbe probe;
		int startPos,len;
		for(int i=0;i<primerProbes.size();i++){
			probe=(FRETProbe)primerProbes.get(i);
			startPos=probe.getstartPos();
			len=probe.getLength();
			if((offSet==startPos)&&(length==len)&&(probeType==probe.getProbeType()))
				return probe.getProbeNo();
		}
		return -1;
	}
	
	/**
	 * Like findProbeNoByType, but searches the given list instead of primerProbes.
	 */
	private int findProbeNoInList(int offSet, int length,List primers,int probeType){
		if(primers.isEmpty())
			return -1;
		FRETProbe probe;
		int startPos,len;
		for(int i=0;i<primers.size();i++){
			probe=(FRETProbe)primers.get(i);
			startPos=probe.getstartPos();
			len=probe.getLength();
			if((offSet==startPos)&&(length==len)&&(probeType==probe.getProbeType()))
				return probe.getProbeNo();
		}
		return -1;
	}

	public List getPartnerProbes(){
		return partnerProbes;
	}

	/**
	 * Returns the partner whose start and length match exactly. When there is no match it returns
	 * a new TProbe.
	 */
	private TProbe findPartnerProbe(int offSet, int length){
		TProbe tProbe;
		for(int i=0;i<partnerProbes.size();i++){
			tProbe=(TProbe)partnerProbes.get(i);
			if((offSet==tProbe.iB)&&(length==tProbe.iL))
				return tProbe;
		}
		return new TProbe();
	}
	
	/**
	 * Orders groups by ascending demerit.
	 */
	class GroupDemeritComparator implements Comparator{
		
		public int compare(Object o1,Object o2){
			FRETProbeGroup s1=(FRETProbeGroup)o1;
			FRETProbeGroup s2=(FRETProbeGroup)o2;
			return (s1.getDemerit()==s2.getDemerit())?(0):(s1.getDemerit()<s2.getDemerit())?(-1):(1);
		}
		
	}
	
	/**
	 * Orders pairs by ascending demerit, so the best pair comes first.
	 */
	class PairDemeritComparator implements Comparator{
		
		public int compare(Object o1,Object o2){
			TProbePair s1=(TProbePair)o1;
			TProbePair s2=(TProbePair)o2;
			return (s1.itsDemerit==s2.itsDemerit)?(0):(s1.itsDemerit<s2.itsDemerit)?(-1):(1);
		}
		
	}

	
}
