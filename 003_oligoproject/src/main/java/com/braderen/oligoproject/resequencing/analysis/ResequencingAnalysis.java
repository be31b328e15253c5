/*
 * Designs resequencing probes for one short fragment centred on the base being resequenced. search
 * checks length and ambiguous or avoided bases, then builds the original fragment plus its three
 * single-base substitutions at the centre. It runs the inherited oligo pipeline on each variant
 * and scores a sense and an anti-sense probe spanning the whole fragment. Probes whose demerit is
 * under 4 go into itsProbeList, which is the job result. Rejections are counted for
 * formaSearchErrMsg. Construction must finish before search, because the constructors fill the
 * inherited length, weight and offset fields that scoring reads.
 */
package com.braderen.oligoproject.resequencing.analysis;

import com.braderen.common.general.control.IJob;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.analysis.OligoAnalysis;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.resequencing.data.ResequencedSequence;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.resequencing.ResequencingBundle;

import java.util.ArrayList;
import java.util.List;

public class ResequencingAnalysis extends OligoAnalysis implements IJob{

	/**
	 * Static and shared by every instance; both constructors set it, read from it and set it back
	 * to null before returning.
	 */
	private static ReseqProbeParameters itsReseqParameter;
	
	/**
	 * Demerit score for the oligo at a position with a length index. [position][length index]
	 */
	protected float itsDemerit[][];

	/**
	 * Demerit limit for an acceptable oligo
	 */
	protected float itsDemeritLim = 0;
	
	/**
	 * Accepted probes across all variants: at most 4 variants times 2 strands, so a full result
	 * has 8 entries.
	 */
	private ArrayList itsProbeList = new ArrayList();
	private static int itsProbeType = 0;
	private ResequencedSequence itsResequencedSequence;
	/**
	 * Copied from the fragment at construction, but forced to false when repeat-region avoidance
	 * is off.
	 */
	private boolean isFragmentHasAmbigousBases = false;
	private boolean isFragmentInAvoidRegion = false;
	private int itsMaxRunLen;

	/**
	 * Min and max length are both the probe length, so itsNumOligoLengths is 1 and every
	 * per-position array has a single length column. Each weight is 0.999 divided by its
	 * threshold, so a value exactly at the threshold scores 0.999, squares to about 0.998 and
	 * still passes the "< 1" tests. For example, a Tm tolerance of 5 gives a weight of about 0.2.
	 * After super has taken the inputs, the references to parameters, avoid regions, progress
	 * model, SNP, selected info and conditions are cleared.
	 */
	private ResequencingAnalysis(String sequence, Snp itsSnp, SearchProgressModel itsSearchProgressModel, ReseqProbeParameters itsResequencingParam,
							   ReactionConditions itsReactionCondition, SelectedSeqInfo selectedSeqInfo, AvoidRegions itsAvoidRegions) {
		
		
		super(sequence, itsSnp, itsSearchProgressModel, itsResequencingParam, itsReactionCondition, selectedSeqInfo, itsAvoidRegions);
		
		itsReseqParameter = itsResequencingParam;
		
		itsMaxBasesFromEnd = itsReseqParameter.getMaxBasesFromEnd();
		itsSelf3EndDimerWt = 0.999F / itsReseqParameter.getSelfDimer3EndDG();
		its3EndHairpinWt = 0.999F / itsReseqParameter.getHairpin3EndDG();
		itsTmWt = 0.999F / itsReseqParameter.getTmTolerance();
		itsDemeritLim = 4;
		itsOligoName = "resequencing probe";
		itsRejectedOligos = 0;
		itsMaxRunLen = itsReseqParameter.getMaxRunLen();
		itsMaxLen = itsReseqParameter.getProbeLength();
		itsMinLen = itsMaxLen;
		itsNumOligoLengths = itsMaxLen - itsMinLen + 1;
		// Any value other than 3 makes evaluateSense use the general hairpin and dimer arrays
		// instead of the sense-specific internal and 3' end arrays.
		itsOligoSearchLocation =2;
		itsReseqParameter = null;
		super.setOligoParameter(null);
		super.itsAvoidRegions = null;
		itsSearchPrgModel = null;
		this.itsSnp = null;
		itsSelectedSeqInfo = null;
		super.conditions = null;
		
	}
	
	public ResequencingAnalysis(ResequencedSequence resequencedSequence,Snp itsSnp, SearchProgressModel itsSearchProgressModel, ReseqProbeParameters itsResequencingParam,
			   ReactionConditions itsReactionCondition, SelectedSeqInfo selectedSeqInfo, AvoidRegions itsAvoidRegions) {
			// The fragment's bases become the analysed sequence; the fragment object itself is
			// kept for its offset, flags and sequence number.
			this(resequencedSequence.getBases().toString(),itsSnp,itsSearchProgressModel,itsResequencingParam,
			  itsReactionCondition,selectedSeqInfo,itsAvoidRegions);
			
			itsReseqParameter = itsResequencingParam;
			
			itsResequencedSequence = resequencedSequence;
			
			isFragmentHasAmbigousBases = itsResequencedSequence.getIsSeqHasAmbigousBase();
			isFragmentInAvoidRegion = itsResequencedSequence.getIsInAvoidRegion();
			
			if(itsReseqParameter.getAvoidRptRgn() == false){
				isFragmentHasAmbigousBases = false;
			}
			
			// Offset of the fragment in the full sequence, used for the SNP comparison in
			// evaluateSense, the unknown-base message and the position shown by toString.
			itsSubStringOffset = itsResequencedSequence.getStartFrom();
			
			itsReseqParameter = null;
	
		}

		/**
		 * search for valid probes
		 * @return total number of error msgs
		 */
		public int search() {
			// Any ambiguous base anywhere in the fragment rejects all 8 probes at once, so the
			// message reports 4 sense and 4 anti-sense rejections. Fewer than 8 accepted probes
			// also counts as an error, because every substitution must yield both strands.
			int errorMsg = 0;
			zeroTheFailureCount();
			errorMsg = calculateSearchPositions();
			if(errorMsg == 0){
				setAmbiguousBaseArray();
				// Centre of the probe, rounded left for even lengths: length 25 gives index 12,
				// and length 24 gives index 11.
				int resequencedBaseLoc = itsMaxLen%2==0 ? (itsMaxLen)/2-1 : (itsMaxLen)/2;
				int noOfAmbBases = howManyAmbiguousBasesBetween(0, itsSeqLen);
				if((noOfAmbBases>=1)||itsHasAmbiguousBase[resequencedBaseLoc][0]){
					itsRejectedOligos = 8;
					itsFailedAmbig = itsRejectedOligos;
					itsNumErrorMsgs = 1;
					return itsNumErrorMsgs;
				}
				if(isFragmentHasAmbigousBases ){
					itsFailedAmbig = noOfAmbBases;
					itsRejectedOligos = 8;
					itsNumErrorMsgs = 1;
					return itsNumErrorMsgs;
				}
				if(isFragmentInAvoidRegion){
					itsNumErrorMsgs = 1;
					return itsNumErrorMsgs;
				}
				
					resequencingProcess();
					if(itsProbeList.size()==0||itsProbeList.size()<8){
						itsNumErrorMsgs = 1;
					}
				
				
			}
			return itsNumErrorMsgs;
		}
		
		/**
		 * Uses the whole fragment as the search window; a fragment shorter than the probe length
		 * sets the SMALL_SEQ message and a nonzero error count, which stops search before any
		 * probe work.
		 */
		protected int calculateSearchPositions() {
			itsBaseSeq = itsOrigSeq;
			itsSeqLen = itsBaseSeq.length();
			if(itsSeqLen<itsMinLen){
				setErrorMsg(ResequencingBundle.getValue("SMALL_SEQ"));
				itsNumErrorMsgs = 1;
			}
			itsSenseStartPos = 1;
			itsSenseEndPos = itsBaseSeq.length();
			itsAntiSenseStartPos = itsBaseSeq.length();
			itsAntiSenseEndPos = 1;
			return itsNumErrorMsgs;
		}
		
		/**
		 * The original fragment is searched first, then each of the other three bases is written
		 * in place at the centre and searched in turn. Each new String is an independent copy of
		 * the array, so later writes don't alter strings already searched. Any other character at
		 * the centre, such as a lowercase base, leaves only the original searched, giving at most
		 * 2 probes.
		 */
		private void resequencingProcess(){
			int resequencedBaseLoc = itsMaxLen%2==0 ? (itsMaxLen)/2-1 : (itsMaxLen)/2;
			char oldBase,newBase;
			char baseArray[] = itsBaseSeq.toCharArray();
			oldBase = baseArray[resequencedBaseLoc];
			
			probeSearchOnResequencedFragment(new String(baseArray));
			
			switch(oldBase){
				case 'A':
					newBase= 'G';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					newBase= 'C';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					newBase= 'T';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					break;
				case 'G':
					newBase= 'C';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					newBase= 'T';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					newBase= 'A';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					break;
				case 'C':
					newBase= 'T';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					newBase= 'A';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					newBase= 'G';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					break;
				case 'T':
					newBase= 'A';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					newBase= 'G';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					newBase= 'C';
					baseArray[resequencedBaseLoc] = newBase;
					probeSearchOnResequencedFragment(new String(baseArray));
					break;
				default:
					System.out.println("Unkonwn Base at "+" "+(itsSubStringOffset+resequencedBaseLoc));
					break;
			}
		}
		
		/**
		 * Resets the window and reruns the full pipeline for one variant. initialize must come
		 * first because it allocates itsTm and itsDemerit at the variant's length, and the final
		 * step writes into both.
		 */
		private void probeSearchOnResequencedFragment(String newBaseSequence){
				itsBaseSeq = newBaseSequence;
			
				itsSeqLen = itsBaseSeq.length();
				itsSenseStartPos = 1;
				itsSenseEndPos = itsBaseSeq.length();
			
				initialize();
				TranslateBaseToNumeric();
				calcCumulativeDHandDS();
				findRuns();
				findInternalHairpinsAndDimers();		
				calculateDemeritAndSelectResequencedProbes();
		}
		
		/**
		 * initialize arrays
		 */
		protected void initialize(){
			itsTm = new float[itsSeqLen][itsNumOligoLengths];
			itsDemerit = new float[itsSeqLen][itsNumOligoLengths];
			itsNumErrorMsgs = 0;
			itsPosWt=0;
			itsDemeritLim=4;	
		}
		
		/**
		 * Only position 0 with length index 0 is scored, which is the probe covering the whole
		 * fragment when its length equals the probe length. Sense and anti-sense share
		 * itsDemerit[0][0], so setSenseProperties must read the sense value before
		 * evaluateAntiSense overwrites it. Each failing strand adds one to itsRejectedOligos, for
		 * up to 8 over the four variants.
		 */
		private void calculateDemeritAndSelectResequencedProbes(){
			itsDemerit[0][0] = evaluateSense(0, 0);
			Probe tSenseProbe = new Probe();
			Probe tAntiSenseProbe = new Probe();
	        if (itsDemerit[0][0] < itsDemeritLim) {
	        	TPrimer temp = new TPrimer(0, 0, itsDemerit[0][0]);
	        	tSenseProbe.setType(0);
	            setSenseProperties(temp.iB, temp.iL, tSenseProbe);
	            tSenseProbe.setStatus(SequenceUtils.getSearchStatus(tSenseProbe.getRating()));	            
	            tSenseProbe.setChecked(1);
	            tSenseProbe.setSeqNo(itsResequencedSequence.getSeqNo());
	            itsProbeList.add(tSenseProbe);
	        }else{
	        	itsRejectedOligos++;
	        }
	        
	        itsDemerit[0][0] = evaluateAntiSense(0, 0);
	        
	        if (itsDemerit[0][0] < itsDemeritLim) {
	        	TPrimer temp = new TPrimer(0, 0, itsDemerit[0][0]);
	        	tAntiSenseProbe.setType(1);
	        	setAntiSenseProperties(temp.iB, temp.iL, tAntiSenseProbe);
	        	tAntiSenseProbe.setStatus(SequenceUtils.getSearchStatus(tAntiSenseProbe.getRating()));	            
	        	tAntiSenseProbe.setChecked(1);
	        	tAntiSenseProbe.setSeqNo(itsResequencedSequence.getSeqNo());
	        	itsProbeList.add(tAntiSenseProbe);
	        }else{
	        	itsRejectedOligos++;
	        }
		}
		
		
		/**
		 * Returns 99.9, which is above the limit of 4, for any failure. Otherwise it returns the
		 * sum of squared run, Tm, hairpin and dimer terms, each already required to be under 1.
		 * The position and 3' end terms stay 0 here, so any passing sum is below 4 and always
		 * accepted. Each stage that fails bumps its own counter; a Tm out of range raises only the
		 * high or low Tm count.
		 */
		protected float evaluateAntiSense(int iBase, int iLen ) {
			float dimer3EndTerm,hairpin3EndTerm,posTerm,result = (float) 99.9;
	        dimer3EndTerm = hairpin3EndTerm = posTerm = 0;
			if (iBase < 0 || iBase + itsMinLen + iLen > itsSeqLen) {
	            return result;
	        }
			int iAdv = itsMinLen + iLen;
			
	        //Position 
	        if (posTerm < 1)
	        {        
	            // A run no longer than itsMaxRunLen is reduced by one before weighting; for
	            // example, a run of 3 with a maximum of 4 is scored as 2.
	            int temp2 = itsRunLen[iBase][iLen];
	            
	            if(temp2>0 && temp2 <= itsMaxRunLen)
	            	temp2 --;

	            float temp1,temp = (temp1 = itsRunLenWt * temp2)*temp1;
	            if (temp < 1)
	            {
	            	//Hairpin Term
	            	float hairpinTerm = itsHairpinWt * itsHpinDG[iBase][iLen];
	            	hairpinTerm = hairpinTerm * hairpinTerm;
	            	if (hairpinTerm < 1 && hairpin3EndTerm < 1) {
	                    //Dimer Term
	            		float dimerTerm = itsSelfDimerWt * itsDimerDG[iBase][iLen];
	            		dimerTerm = dimerTerm * dimerTerm;
	            		if (dimerTerm < 1 && dimer3EndTerm < 1) {
	            			itsTm[iBase][iLen] = calcTm(iBase, iBase + iAdv - 1);
	            			float tmTerm = itsTmWt * (itsTm[iBase][iLen] - itsIdealTm);
	            			if ( tmTerm >= 1 )
	            			{
	            				itsFailedHiTm++;
	            			}
	            			if ( tmTerm <= -1 )
	            			{
	            				itsFailedLoTm++;
	            			}
	            			tmTerm = tmTerm * tmTerm;
	            			if ( tmTerm < 1)
	            				result = ( temp + tmTerm + hairpinTerm + dimerTerm + posTerm + hairpin3EndTerm + dimer3EndTerm );
	            		}
	            		else
	            			itsFailedDimer++;
	            	}
	            	else
	            		itsFailedHpin++;
	            }
	            else
	            	itsFailedRun++;
	        }
	        else
	        	itsFailedPos++;
	        
	        return result;
		}

		/**
		 * Follows the same cascade as evaluateAntiSense. Under search location 3, only probes
		 * starting before the SNP position, relative to the fragment offset, get sense-specific
		 * hairpin, dimer and 3' end values; later ones keep zero energies and pass those checks.
		 */
		protected float evaluateSense(int iBase, int iLen) {
			float dimer3EndTerm,hairpin3EndTerm,posTerm,result = (float) 99.9;
	        dimer3EndTerm = hairpin3EndTerm = posTerm = 0;
	        if (iBase < 0 || iBase + itsMinLen + iLen > itsSeqLen) {
	            return result;
	        }
	        int iAdv = itsMinLen + iLen;
			
			if (iBase >= 0 && iBase + iAdv <= itsSeqLen && posTerm < 1) {
	                int temp2= itsRunLen[iBase][iLen]; 
	                
	                if(temp2>0 && temp2 <= itsMaxRunLen)
	                	temp2 --; 

	                float temp,temp1;
	                if((temp = (temp1 = itsRunLenWt * temp2)*temp1) < 1)
	                {
	                	float hairpinDG,dimerDG;
	                	hairpinDG = dimerDG = 0.0F;
	                	
	                	if(itsOligoSearchLocation==3){
		            		if(iBase < itsSeqSnpLocation - itsSubStringOffset){
		            			hairpinDG = itsSenseHPInternalDG[iBase][iLen];
		            			dimerDG = itsSenseDimerInternalDG[iBase][iLen];
		            			
		            			//Hairpin and dimer 3-end terms
		            			temp1 = its3EndHairpinWt * itsSenseHP3EndDG[iBase][iLen];
		            			hairpin3EndTerm = temp1 * temp1;
		            			temp1 = itsSelf3EndDimerWt * itsSenseDimer3EndDG[iBase][iLen];
		            			dimer3EndTerm = temp1 * temp1;
		            		}
	                	}else{
	                		hairpinDG = itsHpinDG[iBase][iLen];
	                		dimerDG = itsDimerDG[iBase][iLen];
	                	}

	                	float hairpinTerm = itsHairpinWt * hairpinDG;
	                	hairpinTerm = hairpinTerm * hairpinTerm;
	                	if (hairpinTerm < 1 && hairpin3EndTerm < 1) 
	                	{
	                		float dimerTerm = itsSelfDimerWt * dimerDG;
	                		dimerTerm = dimerTerm * dimerTerm;
	                		if (dimerTerm < 1 && dimer3EndTerm < 1) 
	                		{ 
	                			itsTm[iBase][iLen] = calcTm(iBase, iBase + iAdv - 1); 	                			
	                			float tm = itsTmWt * (itsTm[iBase][iLen] - itsIdealTm);
	                			if (tm >= 1 )
		            			    itsFailedHiTm++;	            			    
	                			if (tm <= -1 )
		            			    itsFailedLoTm++;
		            			tm = tm*tm;

	                			if (tm  < 1 ) {
	                				result = temp + tm + hairpinTerm + dimerTerm + posTerm + hairpin3EndTerm + dimer3EndTerm;
	                			}
	                		} 
	                		else 
	                			itsFailedDimer++;
	                	} 
	                	else 
	                		itsFailedHpin++;
	                }
	                else 
	                	itsFailedRun++;
	        }
	        else
	        	itsFailedPos++;
			return result;
		}
		
		/**
		 * An error text already set, such as the short-sequence message, is returned alone unless
		 * an avoid-region or ambiguity flag is set. Otherwise the rejection total is split evenly
		 * between strands, so 8 rejections read "No probes found: 4 sense probe(s) and 4
		 * anti-sense probe(s) rejected." The inherited failure breakdown, if any, is appended in
		 * parentheses.
		 */
		public String formaSearchErrMsg(String oType) {

			String tErrMsg = getErrorMsg();
			
			if(tErrMsg!=null && tErrMsg.trim().length()>0 && isFragmentInAvoidRegion == false && isFragmentHasAmbigousBases == false){
				return tErrMsg;
			}
			
			StringBuffer errMsg = new StringBuffer();
			
			if(isFragmentInAvoidRegion){
				errMsg.append(ResequencingBundle.getValue("NO_PROBE_FOUND")).append(": ");
				errMsg.append(ResequencingBundle.getValue("RESEQ_BASE_IN_AVOID_REGION"));				
			}else if(isFragmentHasAmbigousBases){
				errMsg.append(ResequencingBundle.getValue("NO_PROBE_FOUND")).append(": ");				
				errMsg.append(ResequencingBundle.getValue("ERR_RESEQ_BASE_AMBIGOUS"));
			}
			
			if(itsRejectedOligos == 8 && isFragmentHasAmbigousBases==false && isFragmentInAvoidRegion == false)
				errMsg.append(ResequencingBundle.getValue("NO_PROBE_FOUND")).append(": ");
			
			if (itsRejectedOligos > 0 && isFragmentHasAmbigousBases == false && isFragmentInAvoidRegion == false) {
		    	errMsg.append(itsRejectedOligos / 2);
				errMsg.append(ResequencingBundle.getValue("ERR_SENSE_PROBE"));
				errMsg.append(itsRejectedOligos / 2);
				errMsg.append(ResequencingBundle.getValue("ERR_ANTISENSE_PROBE"));
				errMsg.append(".").append(" ");
			} 
			String oErrStr = super.genSearchErrStr();
			
			if(oErrStr.trim().length() > 0){
				errMsg.append('(');
				errMsg.append(oErrStr.trim());
				errMsg.append(')');
			}		
			
			return errMsg.toString();
		}
		
		public List genResultData() {
			return itsProbeList;
		}
		
		/**
		 * Rating is 100 × (1 − √(demerit / 4)), so a demerit of 0 rates 100 and a demerit of 1
		 * rates 50. Values are rounded to one decimal by formatting and parsing back. Any
		 * exception is printed and swallowed, leaving the oligo only partly filled.
		 */
		protected void setSenseProperties(int iBase, int iLen, Oligo oligo) {
			try{
				super.setSenseProperties(iBase, iLen, oligo);
				oligo.setDemerit(itsDemerit[iBase][iLen]);
				float rating = (float)(100 * (1 - Math.sqrt(itsDemerit[iBase][iLen] / itsDemeritLim)));
				oligo.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue());
				
				oligo.setDimerBondIntr((byte) itsDimerLen[iBase][iLen] );
				oligo.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[iBase][iLen])).floatValue());
				oligo.setHPBondIntr( itsHpinLen[iBase][iLen] );
				oligo.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[iBase][iLen])).floatValue());
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Uses the same rating and rounding as the sense version, with the demerit read before the
		 * next variant overwrites the shared cell.
		 */
		protected void setAntiSenseProperties(int iBase, int iLen, Oligo oligo) {
			try{
				super.setAntiSenseProperties(iBase, iLen, oligo);
				float demerit = itsDemerit[iBase][iLen];
				oligo.setDemerit(demerit);
				float rating = (float)(100 * (1 - Math.sqrt(demerit / itsDemeritLim)));
				oligo.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue());
				
				oligo.setDimerBondIntr((byte) itsDimerLen[iBase][iLen] );
				oligo.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[iBase][iLen])).floatValue());
				oligo.setHPBondIntr( itsHpinLen[iBase][iLen] );
				oligo.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[iBase][iLen])).floatValue());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns false because probes are added directly by
		 * calculateDemeritAndSelectResequencedProbes, not by an inherited selection pass.
		 */
		protected boolean select() {
			return false;
		}

		public void setSubStringOffset(int subStringOffset) {
			this.itsSubStringOffset = subStringOffset;
		}

		public int getSubStringOffset() {
			return itsSubStringOffset;
		}
		
		public NSequence getNSequence(){
			return itsResequencedSequence;
		}
		
		/**
		 * The job entry point just runs search; the result is then read through getJobResult.
		 */
		public void executeJob(){
			search();
		}
		
		public int getAppxTimeDuration(){
			return 75;
		}
		
		public Object getJobResult(){
			return genResultData();
		}
		
		/**
		 * For an odd length this is the 1-based position of the centre base: start 100 with length
		 * 25 gives 100 + 12 + 1 = 113.
		 */
		public String toString(){
			return "Resequencing Analysis for Index : "+(itsResequencedSequence.getStartFrom()+itsResequencedSequence.getLength()/2+1);
		}

		public static int getProbeType() {
			return itsProbeType;
		}

		/**
		 * Static, so one value is shared by all instances.
		 */
		public static void setProbeType(int itsProbeType) {
			ResequencingAnalysis.itsProbeType = itsProbeType;
		}

		public void finalize12() throws Throwable {}
}
