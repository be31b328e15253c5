package com.braderen.common.alphaprobe.analysis;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeGroup;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 
 * Search for best probe-primer pair candidates
 * using a weighted scoring system. For each probe combination
 * the best scored primer pairs are kept as a group.
 */
public class PrimerProbeSearch {
	
	//list to save search result
	private List groups = new ArrayList();
	
	/**
	 * These sets are shared across all groups, so a probe or pair keeps the number from the first
	 * group it appears in.
	 */
	private Set usedProbes = new HashSet();
	private Set usedPairs = new HashSet();
	
	//variable for displaying reject info
	private int rejectedCount = 0;
	private String reason = "";
	private int failed = 0;
	
	private int crossDimerCount = 0;
	private int distanceFailCount =0;
	
	//score limit for accepted candidates
	private float maxScore = 1000.0f;
	//thermodynamics calculator
	private com.braderen.common.oligo.analysis.PrimerThermodynamics calculator;
	private float dimerScale =0.0f;
	
	/**
	 * At most this many primer pairs are kept per probe combination.
	 */
	private int maxKeep = 51;
	
	private List combinations;
	private List primerPairs;
	private List firstProbes;
	private List lastProbes;
	private List middleProbes = null;
	
	private AlphaProbeParameters parameters;
	private SearchProgressModel progressModel;
	private SelectedSeqInfo seqInfo;
	
	public PrimerProbeSearch(SearchProgressModel model,List probeAlterLoc,List primers,
							 ReactionConditions condition,	                         
							 List firstProbes,List lastProbes,List middleProbes,
							 AlphaProbeParameters parameters,
							 SelectedSeqInfo selSeqInfo){

		this.progressModel = model;
		
		this.combinations = probeAlterLoc;
		this.primerPairs = primers;
		
		this.firstProbes = firstProbes;
		this.lastProbes = lastProbes;
		this.middleProbes = middleProbes;
		
		this.parameters = parameters;
		this.seqInfo = selSeqInfo;
		
		calculator = new com.braderen.common.oligo.analysis.PrimerThermodynamics(condition);
		// Scaled so that a dimer energy equal to the limit gives 0.999 (squared, about 0.998),
		// just under the rejection threshold of 1. Example: with a limit of -9, an energy of -6
		// gives 0.666, squared 0.444, and is accepted; an energy of -10 gives 1.11, squared 1.23,
		// and is rejected.
		dimerScale = 0.999f / this.parameters.getCDimerDG();
		
	}
	
	/**
	 * For each probe combination, scores every primer pair and keeps the best ones as a group.
	 * Stops early when the search is canceled or the group count goes past the alternate oligo
	 * limit. The progress bar gets half of seqLength/6 before and after: 600 bases give 50 twice.
	 */
	public void search(){
		
		//get progress bar increment
		int primerTotal = seqInfo.getSeqLength()/6;
		int inc = primerTotal/2;
		progressModel.updateCurrentValue(inc);
		
		int progressAlterLoc = 0;
		
		//outer loop to compare probes
		for (Iterator it = combinations.iterator(); it.hasNext() && progressModel.getContinueSearch();) {

			ScoredPosition probeCombo = (ScoredPosition) it.next();
		
			//list to hold results for one probe locations
			List singleResults = this.buildProbeIndices(probeCombo);
			
			//inner loop to compare with all primer pair 
			TreeSet bestPrimers = new TreeSet();
			// Must match the position in primerPairs, because the stored index is later used to
			// look the pair up. It advances for rejected pairs too.
			int primerIndex = 0;
			for (Iterator it3 = primerPairs.iterator(); it3.hasNext();) {
				PrimerPair pair = (PrimerPair) it3.next();
				//score of the probe combination with this primer pair
				float combinScore = this.scoreCandidate(probeCombo, pair);
				// Rejected candidates come back as exactly maxScore, so this test drops them. It
				// also drops accepted ones whose total reaches the limit.
				if (combinScore < maxScore) {
					ScoredIndex ssp = new ScoredIndex(primerIndex, combinScore);
					keepBest(ssp, bestPrimers);//sort and keep some of the best
				}
				primerIndex++;
			} 
			
			//if no primer found just continue to next probe in probe loop
			if(!bestPrimers.isEmpty()){
				//add probe position indices
				List primerIndices = this.collectSelectedIndices(bestPrimers);
				AlphaProbeGroup group = new AlphaProbeGroup(singleResults,primerIndices);
				groups.add(group);
			}
			
			primerIndex = 0;
			progressAlterLoc++;
			
			// Checked after adding, so the list can end with one group more than the limit.
			if(this.groups.size() >
					this.parameters.getAlternateOligoCount()){
				//cancel further searching if total number of results exceed limit
				break;
			}
			
		} 
		
		//arrange numbers for primers and probes unless the search was canceled
		if(progressModel.getContinueSearch()){
			// A canceled search keeps raw list indices in its groups and sets no failure reason.
			this.finalizeGroups();
		}
		
		progressModel.updateCurrentValue(inc);
	}
	
	private void printSummary(){
		
		System.out.println("TOTAL Primer" + primerPairs.size());
		System.out.println("TOTAL Probe " + this.combinations.size());
		System.out.println("TOTAL COMB  "  + this.combinations.size()*primerPairs.size());
		
		System.out.println("Fail Cross Dm : " + this.crossDimerCount);		
		System.out.println("Fail Position : " + this.distanceFailCount);
	
	}
	
	/**
	 * Replaces the list indices in every group with display numbers, in group order, and checks
	 * the first group. With no groups, only records the failure reason.
	 */
	private void finalizeGroups(){
		//no valid groups found
		if (this.groups.isEmpty()) {
			//log failed reason
			String errorMsg = this.buildFailureMessage("Primer-Probe Pair");
			this.setReason(errorMsg);
			return;
		}
		
		//arrange primer and probe number
		int probeNumber = 1;
		int primerNumber = 1;
		
		for (Iterator it = this.groups.iterator();it.hasNext();) {
			AlphaProbeGroup group = (AlphaProbeGroup) it.next();
			//set primer number
			primerNumber = this.assignPrimerNumbers(group,primerNumber);
			//set probe number
			probeNumber = this.assignProbeNumbers(group,probeNumber);
		} 
		
		//select the first group as default display
		((AlphaProbeGroup)groups.get(0)).setChecked(1);
		
		return;
	}
	
	/**
	 * Two indices mean first and last probes. Any other size is read as first, middle and last, so
	 * middleProbes must be set then. Indices are overwritten in place with probe numbers, so a
	 * group can be numbered only once. Returns the next free number.
	 */
	private int assignProbeNumbers(AlphaProbeGroup group,int probeNumber){
		
		List probeIndices = group.getProbeIndexSet();
		if(probeIndices.size() == 2){
			//two probes: first and last
			int probe1Index = ((Integer)probeIndices.get(0)).intValue();
			AlphaProbe probe1 = (AlphaProbe)this.firstProbes.get(probe1Index);
			if(this.usedProbes.add(probe1)){
				//set number only if probe not already used
				probe1.setProbeNo(probeNumber++);
			}
			
			int tmp = probe1.getProbeNo();
			probeIndices.set(0,new Integer(tmp));
			
			int probe2Index = ((Integer)probeIndices.get(1)).intValue();
			AlphaProbe probe2 = (AlphaProbe)this.lastProbes.get(probe2Index);
			if(this.usedProbes.add(probe2)){
				//set number only if probe not already used
				probe2.setProbeNo(probeNumber++);
			}
			tmp = probe2.getProbeNo();
			probeIndices.set(1,new Integer(tmp));
					
		}
		else{
			//three probes: first, middle and last
			int probe1Index = ((Integer)probeIndices.get(0)).intValue();
			AlphaProbe probe1 = (AlphaProbe)this.firstProbes.get(probe1Index);
			if(this.usedProbes.add(probe1)){
				//set number only if probe not already used
				probe1.setProbeNo(probeNumber++);
			}
			int tmp = probe1.getProbeNo();
			probeIndices.set(0,new Integer(tmp));
			//middle probe
			int probe2Index = ((Integer)probeIndices.get(1)).intValue();
			AlphaProbe probe2 = (AlphaProbe)this.middleProbes.get(probe2Index);
			if(this.usedProbes.add(probe2)){
				//set number only if probe not already used
				probe2.setProbeNo(probeNumber++);
			}
			tmp = probe2.getProbeNo();
			probeIndices.set(1,new Integer(tmp));
			//last probe
			int probe3Index = ((Integer)probeIndices.get(2)).intValue();
			AlphaProbe probe3 = (AlphaProbe)this.lastProbes.get(probe3Index);
			if(this.usedProbes.add(probe3)){
				//set number only if probe not already used
				probe3.setProbeNo(probeNumber++);
			}
			
			tmp = probe3.getProbeNo();
			probeIndices.set(2,new Integer(tmp));
			
		}
	
		
		return probeNumber;
	}
	
	/**
	 * The list comes from a TreeSet in ascending score, so entry 0, the default selection, is the
	 * best-scoring pair. It is never empty, because groups are only made from non-empty sets.
	 */
	private int assignPrimerNumbers(AlphaProbeGroup group,int primerNumber){
		
		List primerIndices = group.getPrimerIndexSet();
		for(int i = 0;i < primerIndices.size();i++){
			int primerIndex = ((Integer)primerIndices.get(i)).intValue();
			PrimerPair tmpPrimerPair = (PrimerPair)this.primerPairs.get(primerIndex);
			if(this.usedPairs.add(tmpPrimerPair)){
				tmpPrimerPair.setPrimerPairNo(primerNumber++);
			}
			int tmp = tmpPrimerPair.getPrimerPairNo();
				
			primerIndices.set(i, new Integer(tmp));				
		}
		
		//set default selected primer
		group.setSelPrimerIndex((Integer)primerIndices.get(0));
		
		return primerNumber;
	}
	
	/**
	 * Builds [first, middle, last] or [first, last]. Position indexes firstProbes and
	 * middleProbes; length indexes lastProbes.
	 */
	private List buildProbeIndices(ScoredPosition probePosition){
		//List to hold the probe positions for one result
		List singleResult = new ArrayList();
		int itmp = probePosition.position;
		singleResult.add(new Integer(itmp));
		
		if(this.middleProbes != null){//middle probes present
			//get index for middle probe
			singleResult.add(new Integer(probePosition.position));
			
		}
		
		itmp = probePosition.length;
		singleResult.add(new Integer(itmp));
		
		return singleResult;
	}
		
	/**
	 * Iteration runs in ascending score, so the list is best first.
	 */
	private List collectSelectedIndices(Set bestPrimers){
		
		List primerIndices = new ArrayList();
		
		Iterator primerIt = bestPrimers.iterator();
		while(primerIt.hasNext()){
			ScoredIndex ssp = (ScoredIndex) primerIt.next();
			//add original index to hold order
			primerIndices.add(new Integer(ssp.index));
		}
		return primerIndices;
		
	}
	
	/**
	 * Returns maxScore when rejected. An accepted score is the position penalty (0), plus the
	 * squared scaled dimer energy, plus the pair demerit. Each rejection adds to exactly one
	 * counter used in the failure message.
	 */
	private float scoreCandidate(ScoredPosition probeCombo, PrimerPair pair) {

		float combinScore = maxScore;
		float dm = 0.0f;
		float tmDiff = 0.0f;

		// part 1 - position checking
		float distanceScore = this.positionPenalty(probeCombo, pair);

		if (distanceScore < 1) {

			dm = this.minDimerDG(probeCombo, pair);
			dm = dm * dimerScale;
			dm = dm * dm;
			if (dm < 1) {

				// part 2 choose set with scaled dimer dg below limit
				combinScore = distanceScore
						+ dm
						+ pair.getPairDemerit();
			} else {
				// has cross dimerization
				this.crossDimerCount += 1;

			}
		} else {
			this.distanceFailCount += 1;
		}

		return combinScore;
	}
	
	/**
	 * Keeps the maxKeep lowest scores by evicting the highest after each add. A candidate with the
	 * same score as one already held is not added.
	 */
	private void keepBest(Object candidate, TreeSet bestTemp) {
		bestTemp.add(candidate);
		if (bestTemp.size() > maxKeep) {
			bestTemp.remove(bestTemp.last());
		}
	}
	
	/**
	 * Takes the most negative energy over every probe against both primers: 4 scans for two
	 * probes, 6 for three. Because it starts at 0, the result is never positive.
	 */
	private float minDimerDG(ScoredPosition combo, PrimerPair pp) {
		
		float minDimerDG = 0.0f;
		AlphaProbe firstProbe = (AlphaProbe) this.firstProbes
				.get(combo.position);
		AlphaProbe lastProbe = (AlphaProbe) this.lastProbes.get(combo.length);
		
		String[] probeBases;
		if (this.middleProbes == null) {
			//two probes
			probeBases = new String[2];
			probeBases[0] = firstProbe.getBases();
			probeBases[1] = lastProbe.getBases();
			
		} else {
			//three probes
			AlphaProbe middleProbe = (AlphaProbe) this.middleProbes
					.get(combo.position);
			probeBases = new String[3];
			probeBases[0] = firstProbe.getBases();
			probeBases[1] = middleProbe.getBases();
			probeBases[2] = lastProbe.getBases();
		}
		//get min energy
		Primer sense = pp.getSensePrimer();
		Primer antisense = pp.getAntiSensePrimer();
		//store bases to a array, convenient for looping-up
		String[] primerBases = new String[2];
		primerBases[0] = sense.getBases();
		primerBases[1] = antisense.getBases();
		
		float energy = 0.0f;
		for(int i=0;i<probeBases.length;i++){
			for(int j=0;j<primerBases.length;j++){
				energy = calculator.scanMinEnergy(probeBases[i], primerBases[j]);
				if(energy < minDimerDG){
					minDimerDG = energy;
				}
			}
		}
			
		return minDimerDG;
	}
	
	/**
	 * Returns 0 when both gaps are at least one base, else 1. For type 0, the first probe must
	 * start after the sense primer's last base, and the last probe must end before the antisense
	 * primer's low end. Example: a sense primer at 100 with length 20 ends at 119, so a probe at
	 * 125 gives 6.
	 */
	private float positionPenalty(ScoredPosition probeCombo, PrimerPair pair) {

		float penalty = 0.0f;
		int distance1 = 0;
		int distance2 = 0;

		AlphaProbe firstProbe = (AlphaProbe) this.firstProbes.get(probeCombo.position);
		AlphaProbe lastProbe = (AlphaProbe) this.lastProbes.get(probeCombo.length);
		Primer sense = pair.getSensePrimer();
		Primer antisense = pair.getAntiSensePrimer();
		
		if (firstProbe.getType() == 0) {
			
			//probe start - sense primer end, antisense primer end - last probe end
			distance1 = firstProbe.getstartPos() 
					- (sense.getstartPos() + sense.getLength() - 1);
						
			distance2 = (antisense.getstartPos() - antisense.getLength() + 1) 
				- (lastProbe.getstartPos() + lastProbe.getLength() - 1);
			
		} else {
			
			distance1 = (lastProbe.getstartPos() - lastProbe.getLength() + 1) 
					- (sense.getstartPos() + sense.getLength() - 1) ;
			
			distance2 = (antisense.getstartPos() - antisense.getLength() + 1 )
						- firstProbe.getstartPos(); 
			
			
		}

		//distance1 should > 0
		//distance2 should > 0

		if(distance1  >= 1 && distance2  >= 1 ){
			penalty = 0.0f;//distance correct
		}
		else{
			penalty = 1.0f;
		}

		return penalty;
	}

	public List getGroups() {
		return groups;
	}	
	
	/**
	 * Filled only by finalizeGroups; the order follows the set's iteration.
	 */
	public List getUsedProbes(){
		
		return new ArrayList(this.usedProbes);
	}
	
	/**
	 * Needs at least one group and one numbered pair, else get(0) throws. The pair marked checked
	 * is the first in set iteration order.
	 */
	public List getUsedPairs(){
		
		//get the first group
		AlphaProbeGroup group = (AlphaProbeGroup)groups.get(0);
		
		List pairList = new ArrayList(this.usedPairs);
		//set first default valid pair
		PrimerPair pair = (PrimerPair) pairList.get(0);
		pair.setChecked(1);
		
		return pairList;
	}
	
	private void setReason(String str){
		reason = str;
		failed = 1;		
	}

	public String getReason() {
		return this.reason;
	}
	
	public int getFailed() {
		return this.failed;
	}
	
	/**
	 * describeRejections must run first, because it adds the current counts to rejectedCount. Each
	 * call adds them again.
	 */
	protected String buildFailureMessage(String type){
		
		String describe = this.describeRejections();
		StringBuffer out = new StringBuffer(" No ");
		out.append(type);
		out.append(" found: ");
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
		
		int currentTotal = this.crossDimerCount + this.distanceFailCount;
		
		if(currentTotal > 0){
			
			this.rejectedCount += currentTotal;
			
			if(this.crossDimerCount > 0){
				out.append(" Cross Dimer:");
				out.append(this.crossDimerCount);
			}
			
			if(this.distanceFailCount > 0){
				out.append(" Distance between Primer and Probes:");
				out.append(this.distanceFailCount);
			}
	
		}
		
		
		return out.toString();
	}


}
