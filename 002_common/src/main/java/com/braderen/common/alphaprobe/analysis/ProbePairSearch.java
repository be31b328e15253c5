/*
 * Pairs each probe in the first list with each probe in the second list and rejects pairs in
 * stages: first the melting-temperature gap, then the spacing between the probes, then the
 * cross-dimer energy. Accepted pairs are kept with their summed demerit in a bounded sorted set.
 * The constructor fills the probe lists, splitting an alternating first/middle input when middle
 * probes are used, and builds a thermodynamics calculator fixed at 25 degrees. search() then
 * drives scorePair(), which updates the shared rejection counters and pairCount. When nothing is
 * accepted, those counters produce the failure text.
 */
package com.braderen.common.alphaprobe.analysis;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ProbePairSearch {
	
	//probe lists to pair
	private List firstProbes = new ArrayList(), middleProbes, secondProbes = new ArrayList();
	//search results
	private TreeSet results = new TreeSet();
	
	//variable for displaying reject info
	private int rejectedCount = 0;
	private String reason = "";
	/**
	 * 0 until setReason() runs, then 1; only search() sets it, when no pair was accepted.
	 */
	private int status = 0;
	
	private int crossDimerFails = 0;
	private int tmMatchFails = 0;
	private int positionFails = 0;
	
	/**
	 * Counts pairs accepted by scorePair(), including any whose score did not get below bestScore
	 * and so never reached the result set.
	 */
	private int pairCount;
	
	//thermodynamics calculator
	private com.braderen.common.oligo.analysis.PrimerThermodynamics calculator;
	
	/**
	 * Cap on the result set; keepResult() drops the set's last element once the size passes this.
	 */
	private final int maxResults = 1000;
	private final float minTmDiff = 5.0f;
	private final float maxTmDiff = 10.0f;
	
	//score limit for accepted pairs
	private float bestScore = 1000.0f;
	/**
	 * Chosen so that an energy equal to getCDimerDG() scales to 0.999, just under the rejection
	 * limit of 1.
	 */
	private float dimerScale = 0.0f;
	
	//is middle probe involved
	private boolean useMiddle = true;
	
	private AlphaProbeParameters parameters;
	private SearchProgressModel progressModel;
	private SelectedSeqInfo seqInfo;
	
	public ProbePairSearch(SearchProgressModel pgModel,
						   List sensePrimers,
				   		   List antiPrimers,
						   int sensePrimerLength,
						   ReactionConditions conditions,
						   boolean isEndo,
						   AlphaProbeParameters parameters,
						   SelectedSeqInfo seqinfo){

		this.progressModel = pgModel;
		this.useMiddle = isEndo;
		this.parameters = parameters;
		this.secondProbes = antiPrimers;
		this.seqInfo = seqinfo;
		
		// Both lists are cut to their first 300 probes, as views over the caller's lists; in the
		// middle-probe branch the second list is not cut.
		if(!this.useMiddle){
			//save to  primer list
			this.firstProbes = sensePrimers;
			//keep only minimum probes required
			this.firstProbes = this.firstProbes.subList(0,(int)Math.min(300,firstProbes.size()));
			this.secondProbes = this.secondProbes.subList(0,(int)Math.min(300,secondProbes.size()));
		}
		else{
			//input holds first and middle probes alternately
			this.splitMiddleProbes(sensePrimers);
		}
		
		// A separate condition set is built so that the probe calculation runs at 25 degrees while
		// keeping the caller's salt and nucleic-acid concentrations.
		ReactionConditions probeConditions = new ReactionConditions(2);
		probeConditions.setMgConc(conditions.getMgConc());
		probeConditions.setMonovalentConc(conditions.getMonovalentConc());
		probeConditions.setNucleicAcidConc(conditions.getNucleicAcidConc());
		
		//fixed temperature for the probe calculation
		probeConditions.setTemperature(25.0f);
		
		calculator = new com.braderen.common.oligo.analysis.PrimerThermodynamics(probeConditions);
		dimerScale = 0.999f / this.parameters.getCDimerDG();
		
	}
	
	public void search(){
		
		int probeTotal = this.seqInfo.getSeqLength()/6;
		// Half of one sixth of the sequence length, in integer division; a length of 600 gives
		// 100, then 50. It is added once before the loop and once after a successful search.
		int inc = probeTotal/2;
		
		progressModel.updateCurrentValue(inc);
		
		float pairScore = 0.0f;
		int candidateCount = 0;
		
		int probeCount1=0;
		int probeCount2;
		
		Iterator iter1 = this.firstProbes.iterator();
		// probeCount1 and probeCount2 track list positions, because scorePair() works on indices,
		// and the middle probe is looked up by the first probe's index.
		while(iter1.hasNext() && progressModel.getContinueSearch()){
			//get downstream probe
			AlphaProbe probe1 = (AlphaProbe)iter1.next();
			probeCount2 = 0;
			Iterator iter2 = this.secondProbes.iterator();
			while(iter2.hasNext()){
				//get upstream probe
				iter2.next();
				//compute demerit
				pairScore = this.scorePair(probeCount1,probeCount2);
				
				if (pairScore < bestScore) {
					ScoredPosition sp = new ScoredPosition(probeCount1,probeCount2, pairScore);
					//record result
					keepResult(sp);
					candidateCount++;
				}
				
				probeCount2++;
				
			}
			
			probeCount1++;
		}
		
		// The reason and status are set, and the second progress step is skipped, when no pair
		// passed every check.
		if(this.pairCount == 0){
			String error = this.buildFailureMessage("probe pair");
			this.setReason(error);
			return;
		}
		
		
		progressModel.updateCurrentValue(inc);
		
		ScoredPosition maxScoredPos = (ScoredPosition)this.results.first();
		
	}
	
	private void printSummary(){
		
		System.out.println("Total Probe 1 : " + this.firstProbes.size());
		System.out.println("Total Probe 2 : " + this.secondProbes.size());
		System.out.println("Toatal Group  : " + this.firstProbes.size()*this.secondProbes.size());
		System.out.println("Fail Tm Match : " + this.tmMatchFails);
		System.out.println("Fail Cross Dm : " + this.crossDimerFails);
		System.out.println("Fail Position : " + this.positionFails);
		System.out.println("Final  Group  : " + this.pairCount);
	
	}
	
	private float scorePair(int index1, int index2){
		
		AlphaProbe probe1 = (AlphaProbe)this.firstProbes.get(index1);
		AlphaProbe probe2 = (AlphaProbe)this.secondProbes.get(index2);
		
		float pairScore = this.bestScore;
		float dimerScore = 0.0f;
		float positionScore = 0.0f;
		float middleScore = 0.0f; // middle probe demerit, 0.0f without middle probes
		
		// The second probe must melt 5 to 10 degrees above the first, inclusive; Tm values of 60
		// and 66 pass, while 60 and 71 fail.
		float tmDiff = probe2.getTm() - probe1.getTm();
		
		//step 1 check Tm
		if (tmDiff >= minTmDiff && tmDiff <= maxTmDiff) {
			//position constraints check
			positionScore = this.distancePenalty(probe1,probe2);
			
			if (positionScore < 1) {
				
				//check cross dimer,prone to produce false hybridization
				dimerScore = this.calculator.scanMinEnergy(probe1.getBases(), probe2.getBases());
				
				//get from middle probe if used
				if(this.useMiddle){
					// Middle probes run parallel to firstProbes, so index1 picks the middle probe
					// that came right after this first probe in the constructor's input.
					AlphaProbe middleProbe = (AlphaProbe)this.middleProbes.get(index1);
					middleScore = middleProbe.getDemerit();
					float fDimerScore = this.calculator.scanMinEnergy(middleProbe.getBases(),probe2.getBases());
					if(fDimerScore < dimerScore ){
						dimerScore = fDimerScore;
					}
				}
				
				//dimer score scale to [0,1]
				dimerScore = dimerScore*dimerScale;
				// Squaring removes the sign. With getCDimerDG() at -9, an energy of -6 gives 0.444
				// and is kept, while -9.1 gives about 1.02 and is rejected.
				dimerScore = dimerScore*dimerScore;
				
				if (dimerScore < 1) {
					// positionScore can only be 0 here, since 1 was rejected above, so the sum is
					// the demerits plus the scaled dimer term.
					pairScore = probe1.getDemerit()
					+ probe2.getDemerit() 
					+ positionScore
					+ dimerScore
					+ middleScore;
					
					this.pairCount++;

				} 
				else {
					// has cross dimerization
					this.crossDimerFails += 1;

				}
			} 
			else {
				this.positionFails += 1;
			}
		} else {
			this.tmMatchFails += 1;
		}
		
		return pairScore;
	}
	
	private void keepResult(Object result) {

		this.results.add(result);
		if (this.results.size() > this.maxResults) {
			this.results.remove(this.results.last());
		}
	}
	
	
	private float distancePenalty(AlphaProbe upProbe,AlphaProbe downProbe) {
		
		int preProbeStart = upProbe.getstartPos();
		int preProbeLength = upProbe.getLength();
		int afterProbeStart = downProbe.getstartPos();
		int afterProbeLength = downProbe.getLength();
		int distance = 0;
		
		if(upProbe.getType() == 0){
			// The gap between the probes' facing ends: an up probe at 100 with length 20 and a
			// down probe at 130 gives 10.
			distance = afterProbeStart - (preProbeStart + preProbeLength);
		}
		else{
			// On the other strand positions count downward: an up probe at 200 with length 20 and
			// a down probe at 150 gives 30.
			distance = preProbeStart - preProbeLength - afterProbeStart;
			
		}
		
		//check distance penalty
		float penalty = 0.0f;
		// Both limits are inclusive, so a gap equal to either one passes.
		if(distance < parameters.getMinAlphaProbesDist()
		       || distance > parameters.getMaxAlphaProbesDist()){
				penalty = 1.0f;
		}
		
		return penalty;
	}
	
	
	/**
	 * Returns the live set, ordered by ScoredPosition's own comparison.
	 */
	public Set getResults() {
		
		return this.results;
	}
	
	private void splitMiddleProbes(List probes){
		
		this.middleProbes = new ArrayList();
		Iterator iter = probes.iterator();
		while(iter.hasNext()){
			this.firstProbes.add(iter.next()); //get the first probe
			this.middleProbes.add(iter.next());//get the middle probe
			// The input must alternate first and middle probes and have an even length. Removing
			// each middle probe leaves only the first probes in the caller's list.
			iter.remove();//remove the middle probe 
		}
	}
	
	
	/**
	 * Null when middle probes are not used, because the field is only created by
	 * splitMiddleProbes().
	 */
	public List getMiddleProbes(){
		
		return this.middleProbes;		
	}
	
	
	private void setReason(String str){
		reason = str;
		this.status = 1;
	}

	public String getReason() {
		return this.reason;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	protected String buildFailureMessage(String type){
		
		String describe = this.describeRejections();
		StringBuffer out = new StringBuffer(" No ");
		out.append(type);
		out.append(" found: ");
		// The breakdown is added only when something was rejected; otherwise the text ends after "
		// found: ".
		if(this.rejectedCount > 0){
			out.append(this.rejectedCount); //total number
			out.append(" rejected (");
			out.append(describe);
			out.append(" )");
		}

		
		return out.toString();
	}

	protected String describeRejections(){
		
		StringBuffer out = new StringBuffer();
		
		int currentTotal = this.crossDimerFails 
							+ this.tmMatchFails
							+ this.positionFails;
		
		if(currentTotal > 0){
			
			// rejectedCount grows by the current totals on every call, so buildFailureMessage()
			// must call this before testing it.
			this.rejectedCount += currentTotal;
			
			if(this.crossDimerFails > 0){
				out.append(" Bead Cross Dimer:");
				out.append(this.crossDimerFails);
			}
			
			if(this.tmMatchFails > 0){
				out.append(" Tm match with Acceptor:");
				out.append(this.tmMatchFails);
			}
			
			if(this.positionFails > 0){
				out.append(" Distance between Donor and Acceptor:");
				out.append(this.positionFails);
			}
		}
		
		
		
		return out.toString();
	}
}
