/*
 * Designs primer pairs in which one primer's 3' end lies within a few bases of a SNP, then puts
 * the SNP base into that primer and rescores the changed oligo. calculateSearchPositions narrows
 * the template, with setSearchWindow keeping up to maxProductLen bases on each side of the SNP.
 * evaluateSense scores single sense candidates and caches their Tm and 3' end values, and
 * searchPrimerPairs combines sense and antisense candidates into a demerit-ordered list of up to
 * 51 pairs. genResultData must run after searchPrimerPairs: it turns those pairs into PrimerPair
 * results, and for a selected SNP it scores each mutant through calcMutantDemerit, drops pairs
 * whose mutant failed, and sorts by rating. It then trims to the originally requested count,
 * keeping the primers array and primerSides list index-aligned with the returned list, and calls
 * reportFailures when nothing survives.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MutantPrimerSearch extends PrimerPairSearch {
	/**
	 * Window of five bases used twice: a primer end must lie 1 to 4 bases from the SNP
	 * (findSnpPosition), and the 3' end free energy is taken over the last five bases.
	 */
	public final int END_WINDOW_LEN = 5;
	
	
	
	/**
	 * Working pair count while searching, wider than the usual request so that pairs later dropped
	 * for a failed mutant primer still leave enough; genResultData trims back to
	 * savedMaxOutputPairs.
	 */
	public final int MAX_OUTPUT_PAIRS = 51;
	

	
	/**
	 * Side codes stored in primerSides: 1 when the SNP lies past the sense primer's end, so the
	 * antisense primer is mutated, and SENSE_SIDE (0) otherwise.
	 */
	public final int ANTISENSE_SIDE = 1;
	
	public final int SEARCH_LOC_SNP = 2;
	public final int SEARCH_LOC_THIRD = 3;

	public final int SENSE_SIDE = 0;
	/**
	 * Default value of searchMode.
	 */
	public final int SEARCH_LOC_NEW = 1;
	/**
	 * Replaced by the params passed to the constructor.
	 */
	protected PrimerParameters primerParams = new PrimerParameters();
	
	
	
	/**
	 * Template between the sense and the antisense primer.
	 */
	private String amplicon;
	
	/**
	 * Integer side codes, one per result after genResultData, in the same order as the returned
	 * list and getPrimers.
	 */
	public List getPrimerSides() {
		return primerSides;
	}

	/**
	 * Entry k belongs to result k; an entry is only filled when calcMutantDemerit reaches the end
	 * of its scoring for that pair.
	 */
	public Primer[] getPrimers() {
		return primers;
	}

	
	/**
	 * Search mode.
	 */
	protected int searchMode = SEARCH_LOC_NEW;
	
	/**
	 * For example a maximum Tm mismatch of 5 gives a weight of about 0.2.
	 */
	private float tmMismatchWeight = 0.0f; 
	
	/**
	 * For a selected SNP, where side to design primer - sense or antisense.
	 */

	private List primerSides = new ArrayList();
	

	private int pendingCount = 0;

	/**
	 * Max output pairs requested before the search widened it.
	 */
	private int savedMaxOutputPairs;

	/**
	 * Set when the mutant primer was designed on the sense side.
	 */
	private boolean antiSense;

	/**
	 * Mutant primers, one per output pair.
	 */
	private Primer[] primers;

	/**
	 * Set once a mutant primer fails one of its checks.
	 */
	private boolean hasFailed = false;

	/**
	 * Number of G/C bases in the last five bases of the last counted primer.
	 */
	private int endGCCount;

	
	/**
	 * Passes everything to PrimerPairSearch, then keeps its own reference to params for the limits
	 * read during scoring.
	 */
	public MutantPrimerSearch(String seqstr, Snp snp, SearchProgressModel progModel, PrimerParameters params, ReactionConditions conds, SelectedSeqInfo ssi,  AvoidRegions regions, TemplateStruct ts){
		super(seqstr, snp, progModel, params, conds, ssi, regions, ts);
		primerParams = params;
		// Integer.MAX_VALUE in itsSeqSnpLocation marks the absence of a SNP position throughout
		// this class.
		if(itsSeqSnpLocation != Integer.MAX_VALUE)
			tmMismatchWeight = 0.999f/primerParams.getMaxTmMismatch();
	}
	
	
	
	/**
	 * Picks the candidate start ranges for itsOligoSearchLocation, validates them and derives the
	 * candidate counts; every exit returns itsNumErrorMsgs after any message has been set.
	 */
	protected int calculateSearchPositions() {
		itsSenseStartPos = 0;

		// The whole sequence must hold at least two minimum-length primers.
		if(itsOrigSeqLen < 2*itsMinLen){
			setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsOrigSeqLen + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
			return itsNumErrorMsgs;
		}
		
		// Location 0 uses a window, 1 positions from the end, 2 the maximum length or the SNP
		// window, 5 a user range; any other value leaves only itsSenseStartPos set here.
		switch (itsOligoSearchLocation){
		case 0:
			setPositionsWindow();
			break;
		case 1:
			setPositionsFromEnd();
			break;
			
		case 2:
			// With no SNP position the maximum-length layout is used; otherwise the template is
			// cut down around the SNP.
			switch(itsSeqSnpLocation){
			case Integer.MAX_VALUE:
				setPositionsMaxLength();
				break;
			
			default:
				setSearchWindow();
			}
			break;
			
		case 5:
			setPositionsByRange();
			break;
		}
		
		// Repeats the length check on the narrowed sequence, which may be much shorter than the
		// original.
		if(itsSeqLen < 2*itsMinLen){
			setErrorMsg(PrimerBundle.getValue("SEARCH_RANGE_SMALL1") + itsSeqLen + PrimerBundle.getValue("SEARCH_RANGE_SMALL2"));
			return itsNumErrorMsgs;
		}

		if(itsSeqLen < minProductLen){
			if(primerParams.getSearchLocation() == 5)
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
			else
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
			return itsNumErrorMsgs;
		}

		// End positions are inclusive, so start 0 and end 9 give 10 sense candidates.
		itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos; 
		if(itsNumSenseOligos < 1){
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
			return itsNumErrorMsgs;
		}
		itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		if(itsNumAntiSenseOligos < 1){
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
			return itsNumErrorMsgs;
		}
		// Buffers reach up to and including the last candidate start.
		itsSenseOligoBufLen = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		return itsNumErrorMsgs;
	}

	
	/**
	 * This finds the position of the SNP based on what orientation the primer has
	 * relative to the template.
	 * 
	 * @return - position relative to the 3' end of the sense or the 5' end of the
	 * antisense, or -1 if the SNP is not near either primer.
	 */
	protected int findSnpPosition(int senseStart, int senseLen, int antiStart, int antiLen){
		// Converts the 1-based SNP position on the full sequence into an offset in itsBaseSeq; the
		// sense end is senseStart + itsMinLen + senseLen, e.g. 100 + 18 + 2 = 120, so a SNP at 117
		// gives 3. The sense side is tested first, and only distances from 1 to 4 are accepted.
		int snpPos = itsSeqSnpLocation - itsSubStringOffset;
		int snpOligoPos = -1;
		if(senseStart + itsMinLen + senseLen - snpPos < END_WINDOW_LEN && senseStart + itsMinLen + senseLen - snpPos > 0){
			snpOligoPos = senseStart + itsMinLen + senseLen - snpPos;
		}else if(snpPos - antiStart < END_WINDOW_LEN && snpPos - antiStart > 0){
			snpOligoPos = snpPos - antiStart;
		}
		return snpOligoPos;
	}

	/**
	 * Restricts the searched sequence to the maximum product length around the SNP.
	 */
	protected void setSearchWindow(){
		int searchStart;
		searchStart = 0;

		// Example: SNP at 500, maxProductLen 300, sequence length 2000 gives searchStart 200 and
		// itsSeqLen 800 - 200 + 1 = 601, i.e. substring(199, 800) with offset 199.
		searchStart = Math.max(itsSeqSnpLocation - maxProductLen, 1);
		
		itsSeqLen = Math.min(itsSeqSnpLocation + maxProductLen, itsOrigSeq.length()) - searchStart + 1;
		
		// When the window covers the whole sequence, the original is used unchanged and no offset
		// applies.
		if (itsSeqLen < itsOrigSeq.length()){
			itsBaseSeq = itsOrigSeq.substring(searchStart - 1, searchStart - 1 + itsSeqLen);
			itsSubStringOffset = searchStart - 1;
		}else{
			itsBaseSeq = itsOrigSeq;
			itsSeqLen = itsOrigSeq.length();
			itsSubStringOffset = 0;
		}
		
		itsSenseStartPos = 0;

		// Continuing the example: sense starts run 0..306 and antisense starts from 297, so each
		// primer can reach across the SNP by up to the end window.
		itsSenseEndPos = itsSeqSnpLocation + END_WINDOW_LEN - itsSubStringOffset;
		
		itsAntiSenseStartPos = itsSeqSnpLocation - END_WINDOW_LEN - itsSubStringOffset + 1;

		// Last antisense start that still leaves room for a minimum-length primer; with itsMinLen
		// 18 and itsSeqLen 601 that is 583.
		itsAntiSenseEndPos = itsSeqLen - (itsMinLen - 1) - 1;
	}
	
	
	public void onSearchStart() {

	}

	public void onSearchEnd() {

	}

	
	
	/**
	 * Combines the sense and antisense candidates and keeps the pairs with the
	 * lowest demerit in pairCandidates.
	 *    
	 * @return Number of output pairs found.
	 */
	protected int searchPrimerPairs() {
		
		// The requested count is saved so genResultData can trim back to it after mutant
		// filtering.
		savedMaxOutputPairs = itsMaxOutputPairs; 
		itsMaxOutputPairs = MAX_OUTPUT_PAIRS;
		
		int senseStart, senseLen, antiStart, antiLen,  
		howManyAmbiguousBasesBetween = 0;
		float senseAntiDemerit, tmDiff,  
		pairDemerit = 0;
		int ampliconLen = 0;

		TPrimerPair.setPrimerMinLen(itsMinLen);

		// One slot more than the kept pairs: the insertion loop writes index c + 1, up to
		// itsMaxOutputPairs. Seeding with 99.9 makes any real pair rank better than an empty slot.
		int num = itsMaxOutputPairs + 1;
		pairCandidates = new TPrimerPair[num];
		for (int i = 0; i <= itsMaxOutputPairs; ++i){
			pairCandidates[i] = new TPrimerPair(99.9f);
		}
		TPrimerPair tempTPrimerPair = new TPrimerPair();
		TPrimerPair tempTPrimerPair2 = new TPrimerPair();
		TPrimerPair currentTPrimerPair = new TPrimerPair();

		int refPos = 0;
		float[] refDimerDG = {0.0f, 0.0f};

		// Without Tm optimisation both per-primer limits shrink by one and the scale grows by one,
		// before the scale is raised by both limits; demeritScale then serves as the pair cutoff
		// ceiling and in the rating formula of genResultData.
		if(!optimizeTm){
			itsSenseDemeritLim--;
			itsAntiSenseDemeritLim--;
			demeritScale++; 
		}
		demeritScale += itsSenseDemeritLim + itsAntiSenseDemeritLim;


		// weight for the Tm mismatch between sense and antisense primer
		float tmDemeritWt = 0.999f / primerParams.getMaxTmMismatch();
		
		int maxAmpliconN = primerParams.getMaxAmpliconN();

		itsNumOutputPairs = 0;
		// The last entry of each candidate array is not visited.
		int senseCount = senseCandidates.length - 1;
		int antiCount = antiSenseCandidates.length - 1;
		int count = 0;
		int progStep = initialProgress(senseCount);
		// Progress is bumped every 100 sense candidates, and the outer loop ends early once the
		// progress model stops the search.
		for (int i = 0; i < senseCount && itsSearchPrgModel.getContinueSearch(); ++i){
			
			if((i + 1) % 100 == 0){
				itsSearchPrgModel.updateCurrentValue(progStep);
			}
			senseStart = senseCandidates[i].iB;
			senseLen = senseCandidates[i].iL;
			for (int j = 0; j < antiCount; ++j){
				antiStart = antiSenseCandidates[j].iB;
				antiLen = antiSenseCandidates[j].iL;
				// The antisense start must lie past the sense end plus one base; overlapping pairs
				// count as product-length failures.
				if (senseStart + senseLen + itsMinLen + 1 > antiStart){
					failedProdLen++;
					continue;
				}

				// Slot itsMaxOutputPairs - 1 is the worst kept pair, so a pair that cannot beat it
				// is dropped early; every later penalty re-tests the running total against this
				// cutoff.
				float demeritCutoff = Math.min(demeritScale, pairCandidates[itsMaxOutputPairs - 1].itsDemerit);
				senseAntiDemerit = itsSenseDemerit[senseStart][senseLen] + itsAntiSenseDemerit[antiStart][antiLen];

				// With a weight of 0.2, a Tm difference of 4 gives 0.8 and adds 0.64, while a
				// difference of 6 gives 1.2 and is rejected below.
				tmDiff = tmDemeritWt * (itsTm[senseStart][senseLen] - itsTm[antiStart][antiLen]);

				pairDemerit = senseAntiDemerit + tmDiff * tmDiff;
				// A pair whose weighted Tm difference exceeds 1 is counted as a Tm-mismatch
				// failure.
				if(Math.abs(tmDiff) > 1f){
					failedTmMismatch++;
					continue;
				}
				if(pairDemerit >= demeritCutoff){
					continue;
				}
				// refPos is the exclusive end of the antisense primer, so the structure average
				// spans the whole amplicon.
				refPos = antiStart + itsMinLen + antiLen;
				float structDemerit = structControl.averageCode(senseStart,  refPos);
				pairDemerit += structDemerit;

				if(structDemerit >= 1.f){
					failedStructPenalty++;
					continue;
				}else if(pairDemerit >= demeritCutoff){
					continue;
				}
				// Example: sense start 10, antisense start 200, itsMinLen 18, antiLen 2 give
				// refPos 220 and an amplicon of 210.
				ampliconLen = refPos - senseStart;
				//calculate snp spacing demerit
				float snpSpacingDemerit = calcSnpSpacingDemerit(senseStart, senseLen, antiStart, antiLen);
				pairDemerit += snpSpacingDemerit;
				if(snpSpacingDemerit > 1.f){
					failedSnpRegion++;
					continue;
				}else if(pairDemerit >= demeritCutoff){
					continue;
				}

				if(ampliconLen < minProductLen || ampliconLen > maxProductLen){
					failedProdLen++;
					continue;
				}
				//check for ambiguous characters
				howManyAmbiguousBasesBetween = howManyAmbiguousBasesBetween(senseStart + senseLen, antiStart - 1);
				
				float ambiguousBaseDem = 0;
				// With maxAmpliconN 10 and 5 ambiguous bases this adds 0.4995^2, about 0.25; with
				// maxAmpliconN 0 any ambiguous base takes the 99.9 branch, so no division by zero
				// happens.
				if(howManyAmbiguousBasesBetween <= 0)
					ambiguousBaseDem = 0f;
				else if(howManyAmbiguousBasesBetween > maxAmpliconN)
					ambiguousBaseDem = 99.9f;
				else{
					ambiguousBaseDem = 0.999f * howManyAmbiguousBasesBetween/(maxAmpliconN);
					ambiguousBaseDem *= ambiguousBaseDem;;
				}
				pairDemerit += ambiguousBaseDem;
				
				if(ambiguousBaseDem > 1f){
					failedAmbiguous++;
					continue;
				}else if(pairDemerit >= demeritCutoff){
					continue;
				}
				
				// get amplicon Tm
				float ampliconTm = calcTm(senseStart, senseStart + ampliconLen - 1);
				// The annealing optimum uses the lower of the two primer Tm values together with
				// the amplicon Tm.
				float tempTaOpt = calcTaOpt(Math.min(itsTm[senseStart][senseLen], itsTm[antiStart][antiLen]), ampliconTm);
				float localTaDemerit = 0;
				if (optimizeTm){
					localTaDemerit = 0;
				}else{
					// High and low counters are tested before squaring, so the sign of the
					// deviation still matters; a squared value of 1 or more rejects the pair.
					localTaDemerit = itsTaWt * (tempTaOpt - idealTa);
					if(localTaDemerit >= 1.f) failedHighTaOpt++;
					if(localTaDemerit <= -1.f) failedLowTaOpt++;
					localTaDemerit *= localTaDemerit;
				}

				pairDemerit += localTaDemerit;

				if(localTaDemerit >= 1.f){
					continue;
				}else if(pairDemerit >= demeritCutoff){
					continue;
				}

				// Are there excessive interactions between the two primers
				refPos = itsMinLen + antiLen;
				refDimerDG = calcCrossDimerDG(senseStart, itsMinLen + senseLen, antiStart, refPos);

				localTaDemerit = itsCrossDimerIntrWt*refDimerDG[0];
				localTaDemerit *= localTaDemerit;

				float crossDimer3EndDemerit = itsCrossDimer3EndWt*refDimerDG[1];
				crossDimer3EndDemerit *= crossDimer3EndDemerit;


				pairDemerit += localTaDemerit + crossDimer3EndDemerit;


				if(localTaDemerit > 1.f || crossDimer3EndDemerit > 1.f){
					failedCrossDimer++;
					continue;
				}else if(pairDemerit >= demeritCutoff){
					continue;
				}

				currentTPrimerPair.setTo(senseStart, senseLen, antiStart, antiLen, 
						pairDemerit, howManyAmbiguousBasesBetween, 
						tempTaOpt, refDimerDG[0], refDimerDG[1], 
						matchIndex, 
						bestMatchLength);
				// With a single output slot only the lowest demerit is kept.
				if(itsMaxOutputPairs == 1){
					if(currentTPrimerPair.itsDemerit < pairCandidates[0].itsDemerit){
						pairCandidates[0].setTo(currentTPrimerPair);
						itsNumOutputPairs = 1;
					}
				}else{
					/**
					* Fit the best pairs into array of best.
					*/
					boolean activeAdd = false;

					// Walks the kept pairs up to one past the current count; the first slot with a
					// higher demerit takes the new pair, and each displaced pair ripples down one
					// slot through the two temporaries. A better pair that is redundant with the
					// new one blocks the insertion.
					for (int c = 0; c < itsMaxOutputPairs && c < itsNumOutputPairs + 1; ++c){
						if (activeAdd == false){
							if(currentTPrimerPair.itsDemerit < pairCandidates[c].itsDemerit){
								activeAdd = true;
								itsNumOutputPairs++;
								tempTPrimerPair.setTo(pairCandidates[c]);  // temporarily save old pair
								pairCandidates[c].setTo(currentTPrimerPair);
							}else if(currentTPrimerPair.isRedundant(pairCandidates[c])){
								break;
							}
						}

						if (activeAdd){
							/*
							 * Drop the displaced pair if it is redundant with the new one;
							 * otherwise shift it down.
							 */
							if(currentTPrimerPair.isRedundant(tempTPrimerPair)){
								itsNumOutputPairs--;
								break;
							}else{

								tempTPrimerPair2.setTo(pairCandidates[c + 1]);  // temporarily save old pair
								pairCandidates[c + 1].setTo(tempTPrimerPair);
								tempTPrimerPair.setTo(tempTPrimerPair2);
							}
						}	
					}
				}  // end else
				// The ripple can push the count past the slot count, so it is clamped.
				if (itsNumOutputPairs > itsMaxOutputPairs){
					itsNumOutputPairs = itsMaxOutputPairs;
				}
			} // end for j
		}// end for i

		
		return itsNumOutputPairs;
	}

	/**
	 * Returns 0 when no SNP position is known, 99.9 when neither primer end is near the SNP, else
	 * (0.0999 * distance)^2, e.g. 0.00998 for distance 1.
	 */
	public float calcSnpSpacingDemerit(int senseStart, int senseLen, int antiStart, int antiLen) {
		float snpDem = 99.9f;
		if(itsSeqSnpLocation == Integer.MAX_VALUE)
			return 0f;
		int primerSnpDist = findSnpPosition(senseStart, senseLen, antiStart, antiLen);
		if(primerSnpDist != -1){
			float snpFactor = 0.0999f * primerSnpDist;
			snpDem = snpFactor * snpFactor;
		}
		return snpDem;
	}

	public List genResultData(){

		int matchLength = 0;
		float penalty = 0;

		int n1 = 1;
		float demerit;
		List result = new ArrayList();
		
		// cleared when a mutant primer fails its checks, so the pair is not output
		boolean flagMHP = true;
		
		// Sized for every candidate; surviving mutants are later compacted to the front.
		primers = new Primer[itsNumOutputPairs];
		
		boolean selectedSnp = SequenceUtils.isSelected(itsSelectedSeqInfo);
		for(int n = 0; n < itsNumOutputPairs; ++n){
			flagMHP = true;
			// Per-pair flags; calcMutantDemerit sets hasFailed on a failed check.
			hasFailed = false;

			try {
				TPrimerPair pair = (TPrimerPair)pairCandidates[n];
				PrimerPair pPair = new PrimerPair();
				matchLength = 0;
				pPair.setPrimerPairNo(n1++);

				int senseStart = pair.iB0;
				int senseLen = pair.iL0;
				int antiStart = pair.iB1;
				int antiLen = pair.iL1;
				
				setSenseProperties(senseStart, senseLen, pPair.getSensePrimer());
				setAntiSenseProperties(antiStart, antiLen, pPair.getAntiSensePrimer());

				demerit = 0f;
				
				// template between the two primers
				amplicon = itsBaseSeq.substring(pPair.getSensePrimer().getstartPos() - itsSubStringOffset, pPair.getAntiSensePrimer().getstartPos() - itsSubStringOffset);

				int side = 0;
				// Example: sense start 100 and length 20 reach 120, which is at least a SNP at
				// 118, so the sense primer is mutated.
				if(!(pPair.getSensePrimer().getstartPos() + pPair.getSensePrimer().getLength() >= itsSeqSnpLocation))
					side = ANTISENSE_SIDE;
				
				primerSides.add(new Integer(side));
				
				itsFailedHpin = 0;
				itsFailedDimer = 0;
				
				if(selectedSnp){
					if(((Integer)primerSides.get(n)).intValue() == ANTISENSE_SIDE){
						antiSense= false;
						demerit = calcMutantDemerit(pPair.getAntiSensePrimer(), n, ANTISENSE_SIDE);
					}else if(((Integer)primerSides.get(n)).intValue() == SENSE_SIDE){
						antiSense = true;
						demerit = calcMutantDemerit(pPair.getSensePrimer(), n, SENSE_SIDE); 
					}
					
					// A pair is dropped only when its mutant failed a check; an exception inside
					// calcMutantDemerit gives 100 without hasFailed, so that pair stays.
					if(demerit >= 1.0f && hasFailed){
						flagMHP = false;
					}
					
				}
				int prodLen = pair.getProdLen();
				pPair.setProdLength(prodLen);

				pPair.setPairDemerit(pair.itsDemerit + demerit);

				float pairRatingLocal;

				penalty = itsSenseDemeritLim;
				// Example: total demerit 1, limit 3 and demeritScale 6 give 100 * (1 - sqrt(1/9)),
				// about 66.7; the format and parse round trip keeps one decimal.
				pairRatingLocal = (float)(100 * (1.0 - Math.sqrt((pair.itsDemerit + demerit)/(+ penalty + (demeritScale)))));



				pPair.setPairRating(oneDecimalFormat.parse(oneDecimalFormat.format(pairRatingLocal)).floatValue());
				pPair.setStatus(SequenceUtils.getSearchStatus(pPair.getPairRating()));
				pPair.setProdTaOpt(oneDecimalFormat.parse(oneDecimalFormat.format(pair.itsTaOpt)).floatValue());

				// Product Tm spans from the sense start to the last base of the antisense primer.
				float ampliconTm = calcTm(senseStart, antiStart + antiLen + itsMinLen - 1);
				pPair.setProdTm(oneDecimalFormat.parse(oneDecimalFormat.format(ampliconTm)).floatValue());
				setCrossDimerProperties(pPair, pair);

				pPair.setAmbiguousBases((pair.itsAmpliconN));
				// keep the pair unless its mutant primer failed

				if(flagMHP){
					// result.size() is never greater than n, so copying down keeps primers and
					// primerSides aligned with result.
					primers[result.size()] = primers[n];
					primerSides.set(result.size(), primerSides.get(n));
					pairResults.add(pPair);
					result.add(pPair);
				}
			} catch (ParseException pe) {
				// A failed number parse skips this pair.
				pe.printStackTrace();
			}
		}

		// The flag makes reportFailures prefix its message and skip its early return; it is
		// cleared again afterwards.
		if(result.size() < 1){
			setFlag(true);
			reportFailures();
			setFlag(false);
			return result;
		}
		
		if(selectedSnp){			
			Primer tempPidPrimer;
			int tempParent = 0;		
			// Bubble sort by descending rating that swaps primers and primerSides in step with
			// result, so the three stay aligned.
			for(int i=0; i < result.size()-1; i++){
				for(int j=0;j < result.size()-1-i; j++){
					if(((PrimerPair)result.get(j)).getPairRating() < ((PrimerPair)result.get(j+1)).getPairRating()){
						tempPidPrimer = primers[j + 1];
						primers[j + 1] = primers[j];
						primers[j] = tempPidPrimer;
						// Inserting the later pair at j and removing index j + 2 swaps the two
						// neighbours.
						result.add(j, (PrimerPair)result.get(j+1));

						result.remove(j + 1 + 1);
						for(int k = 0; k < primerSides.size(); ++k)
							tempParent = ((Integer)primerSides.get(j + 1)).intValue();
						primerSides.add(j, new Integer(tempParent));
						primerSides.remove(j + 1 + 1);
					}				
				}
			}
		}
		
		// Back to the count requested before searchPrimerPairs widened it; primers and primerSides
		// are only trimmed when a SNP is selected.
		if(itsNumOutputPairs > savedMaxOutputPairs){
			itsNumOutputPairs = savedMaxOutputPairs;
			int k;
			if(selectedSnp){
				Primer[] temp = primers;
				primers = new Primer[itsNumOutputPairs];
				for(k = 0; k < itsNumOutputPairs; ++k)
					primers[k] = temp[k];
				k = itsNumOutputPairs;
				while(primerSides.size() > k){
					primerSides.remove(k);
				}
			}
			k = itsNumOutputPairs;
			while(result.size() > k){
				result.remove(k);
			}
		}
		
		return result;
	}

	/**
	 * Changes the base pair at appropriate index of the base sequence on the specified side.
	 */
	private String mutateBase(Primer baseSeq, int side) {
		// On the antisense side the SNP base is replaced by its complement; bases other than A, C,
		// G and T stay as given.
		String mutation = itsSnp.getBase();
		
		if(side == ANTISENSE_SIDE){
			if(mutation.equals("A")) mutation = "T";
			else if(mutation.equals("T")) mutation = "A";
			else if(mutation.equals("C")) mutation = "G";
			else if(mutation.equals("G")) mutation = "C";
		}
		StringBuffer buffer = new StringBuffer(baseSeq.getBases());
		int diff = 0;
		// The index is the distance between the primer start and the SNP, e.g. start 100 and SNP
		// 117 replace index 17.
		int position = baseSeq.getstartPos();
		if(itsSeqSnpLocation > position)
			diff = itsSeqSnpLocation - position;
		else
			diff = position - itsSeqSnpLocation;
		buffer.replace(diff, diff + 1, mutation);
		return buffer.toString();
	}

	// Scores the mutated primer and stores it in primers[index].
	protected float calcMutantDemerit(Primer pr, int index, int side) {
		float demerit = 0F;

		float optimalTm;
		float primaryRunLenDemerit, primaryGCClampDemerit, primaryTmDemerit;
		float secondaryHairpinDemerit,  secondarySelfDimerDemerit;
		float hairpinBond3endDemerit, selfDimerBond3endDemerit;
		float tmDemerit;
		float tempGCPer;
		
		String bases = mutateBase(pr, side);
		Primer bs = new Primer();
		bs.setBases(bases);
		bs.setStartPos(pr.getstartPos());
		bs.setLength(bases.length());
		
		
		// Cleared so no position demerit left over from candidate scoring enters the mutant score.
		itsPosDemerit = 0.0F;

		float demeritFail = 1f;

		StringBuffer localBases = new StringBuffer(bases);


		try{

				optimalTm = 0.0F;

				//Decide which mode is this type of search
				if(!optimizeTm){
					optimalTm = meltingTemperature(amplicon);
				}

				int runLen = calcRuns(localBases);

				// runs up to the allowed maximum are reduced by one
				runLen = runLen <= 0? runLen: runLen <= primerParams.getMaxRunLen()? runLen-1: runLen;

				bs.setRunLength(runLen);
				primaryRunLenDemerit = itsRunLenWt * (runLen);
				primaryRunLenDemerit *= primaryRunLenDemerit;

				float minGCClamp = primerParams.getMinGCClamp();
				// countGCClamp also sets endGCCount, so it must run before the test below.
				int calculatedGCClamp = countGCClamp(localBases.toString());
				if(minGCClamp > 0.0F){
					// More than three G/C at the 3' end rejects the mutant, counted as a spacing
					// failure; this test runs only when a minimum clamp is set.
					if(calculatedGCClamp > 3 || endGCCount > 3){
						demerit = 1.0F;
						failedSnpRegion++;
						hasFailed = true;
						return demerit;
					}
					// Example: minimum 2 and a clamp of 1 give (2 - 1) / 2 = 0.5, squared 0.25; a
					// clamp above the minimum gives 0.
					primaryGCClampDemerit = (minGCClamp - calculatedGCClamp)/(minGCClamp);

					if(primaryGCClampDemerit < 0.0F){
						primaryGCClampDemerit = 0.0F;
					}
					primaryGCClampDemerit *= primaryGCClampDemerit;

				}else{
					primaryGCClampDemerit = 0.0F;
				}
				bs.setGCClamp(calculatedGCClamp);

				tempGCPer= gcPercent(localBases.toString());
				bs.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(tempGCPer)).floatValue());

				BondsDGInfo bD = calcHairpinsAndBonds(localBases);

				secondaryHairpinDemerit =itsHairpinWt * bD.itsDgValueInternal;
				secondaryHairpinDemerit *= secondaryHairpinDemerit;

				bs.setHPBond3End(bD.itsBondValue3End);
				bs.setHPBondIntr(bD.itsBondValueInternal);
				// tempGCPer is reused only to round free-energy values to one decimal.
				tempGCPer = (float)bD.itsDgValue3End;
				bs.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(tempGCPer)).floatValue());
				tempGCPer = (float)bD.itsDgValueInternal;
				bs.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(tempGCPer)).floatValue());


				hairpinBond3endDemerit = its3EndHairpinWt * bD.itsDgValue3End;
				hairpinBond3endDemerit *= hairpinBond3endDemerit;

				if(hairpinBond3endDemerit >= demeritFail){
					itsFailedHpin++;
					hasFailed = true;
					return 1.0F;
				}

				bD = calcDimersAndBonds(localBases);

				secondarySelfDimerDemerit = itsSelfDimerWt * bD.itsDgValueInternal;
				secondarySelfDimerDemerit *= secondarySelfDimerDemerit;

				bs.setDimerBond3End(bD.itsBondValue3End);
				bs.setDimerBondIntr(bD.itsBondValueInternal);
				tempGCPer = (float)bD.itsDgValue3End;
				bs.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(tempGCPer)).floatValue());
				tempGCPer = (float)bD.itsDgValueInternal;
				bs.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(tempGCPer)).floatValue());

				selfDimerBond3endDemerit = itsSelf3EndDimerWt * bD.itsDgValue3End;
				selfDimerBond3endDemerit *= selfDimerBond3endDemerit;

				if(selfDimerBond3endDemerit >= demeritFail){
					itsFailedDimer++;
					hasFailed = true;
					return 1.0F;
				}


				float primerTm = meltingTemperature(localBases.toString());
				
				// Optimising Tm scores the primer against itsIdealTm; otherwise half the weighted
				// deviation of the annealing optimum from idealTa is squared.
				if(optimizeTm){

					itsTaDemerit = 0.0F;

					tmDemerit = itsTmWt * (primerTm - itsIdealTm);
					primaryTmDemerit = tmDemerit * tmDemerit;

				}else{
					primaryTmDemerit = 0.0F;
					taOpt = calcTaOpt(primerTm, optimalTm);

					itsTaDemerit = itsTaWt * (taOpt - idealTa)/2;
					itsTaDemerit *= itsTaDemerit;
				}
				bs.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(primerTm)).floatValue());

				 float dG3EndLimit = 0.0F;
				// Free energy of the last five bases; a primer shorter than five bases throws and
				// is scored 100.
				float strength = freeEnergy(localBases.substring(bases.length() - END_WINDOW_LEN));
				bs.set3EndDg(strength);
				dG3EndLimit = primerParams.get3EndDGlimit();

				// 3' end stability demerit
				if(Math.abs(strength) > dG3EndLimit){
					strength = 1.0F;
				}else if ((4 + strength) >= 0.0F){
					strength = 0.0F;
				}else{
					strength = 1 - (float)Math.pow(((Math.abs(strength) - primerParams.get3EndDGlimit())/(primerParams.get3EndDGlimit() - 4)), 2);
				}
				if(strength >= demeritFail){
					failed3EndDG++;
					hasFailed = true;
					return 1.0F;
				}

				demerit = itsPosDemerit +
						primaryRunLenDemerit + primaryGCClampDemerit + secondaryHairpinDemerit + hairpinBond3endDemerit +
						secondarySelfDimerDemerit + selfDimerBond3endDemerit + 
						primaryTmDemerit + itsTaDemerit +
						strength;

				bs.setDemerit(demerit);
				primers[index] = bs;
				// Example: demerit 1 with an antisense limit of 4 gives 100 * (1 - sqrt(0.25)) =
				// 50.
				tempGCPer = (float)(100 * (1.0 - Math.sqrt(demerit / itsAntiSenseDemeritLim)));

				bs.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(tempGCPer)).floatValue());

		}catch (Exception erl) {
			erl.printStackTrace();
			demerit = 100F;}

		return demerit;
	}

	
	/**
	 * Scans the last five bases from the 3' end: the return value counts the unbroken G/C run,
	 * endGCCount counts every G/C in the window. For a primer ending TGCGC both are 4; only
	 * upper-case G and C count, and a string shorter than five bases throws.
	 */
	public int countGCClamp(String seq){
		boolean flag = true;
		int GCNo = 0; 
		int primersGCClampMin = 3;
		int primersGCClampWindow = 5;
		int len = seq.length()-1;

		endGCCount = 0;
		for (int n = len; n > len - primersGCClampWindow; n--) {
			if (seq.charAt(n)=='C' || seq.charAt(n)=='G') {
				if (flag == true) {
					GCNo++;
				}
				endGCCount++;
			} else {
				flag = false;
			}
		}
		
		return GCNo;
	}
	
	/**
	 * Scores the sense candidate at senseOffset with pos extra bases beyond itsMinLen and returns
	 * 99.9 on any rejection. As side effects it fills itsTm, itsSenseTaOptDemerit and
	 * itsOligo3EndDG, which searchPrimerPairs reads. Candidates in an avoided region also return
	 * 99.9 with no counter raised.
	 */
	protected float evaluateSense(int senseOffset, int pos){
		int j = 0;

		float primarySenseDemerit, optimalTm;
		float primaryRunLenDemerit, primaryGCClampDemerit, primaryTmDemerit;
		float secondaryHairpinDemerit, secondarySelfDimerDemerit;
		float hairpinBond3endDemerit, selfDimerBond3endDemerit;
		float tmDemerit;

		float senseDemerit = 99.9f;


		try{
			// The primer must fit inside the searched sequence.
			if(senseOffset + itsMinLen + pos > itsSeqLen){
				return senseDemerit;
			}

			optimalTm = 0.0f;

			//Decide which mode is this type of search
			if(!optimizeTm){
				// Location 6 takes the optimal Tm from the offset to the end; otherwise at most
				// optimalProdLen bases are used.
				if(itsOligoSearchLocation == 6){
					optimalTm = calcTm(senseOffset, itsSeqLen-1);
				}else{
					j = Math.min(optimalProdLen, itsSeqLen - senseOffset);
					optimalTm = meltingTemperature(itsBaseSeq.substring(senseOffset, senseOffset+j));
				}
			}

			if(!itsAvoidRegions.isInAvoidedRegion(senseOffset, pos)){

				if(itsHasAmbiguousBase[senseOffset][pos]){
					itsFailedAmbig ++;
					return senseDemerit;
				}

				// From here pos is the full primer length, so table indices subtract itsMinLen
				// again.
				pos = itsMinLen + pos;
				primarySenseDemerit = 0.0F;


				// Position demerit applies only for locations 1 and 6: with weight 0.01, offset 50
				// gives 0.25 and offset 100 fails.
				if(itsOligoSearchLocation == 6 || itsOligoSearchLocation == 1){
					itsPosDemerit = itsPosWt * (senseOffset);
					itsPosDemerit *= itsPosDemerit;
				}else
					itsPosDemerit = 0.0F;

				if(itsPosDemerit >= 1.0F){
					itsFailedPos++;
					return senseDemerit;
				}


				int tempRunLen = itsRunLen[senseOffset][pos-itsMinLen];
				// runs up to the allowed maximum are reduced by one
				tempRunLen = tempRunLen <= 0? tempRunLen: tempRunLen <= primerParams.getMaxRunLen()? tempRunLen-1: tempRunLen;
				primaryRunLenDemerit = (float)(itsRunLenWt * (tempRunLen));
				primaryRunLenDemerit *= primaryRunLenDemerit;

				if(primaryRunLenDemerit >= 1.0F){
					itsFailedRun++;
					return senseDemerit;
				}

				float dgMinForClamp = primerParams.getMinGCClamp();
				if(dgMinForClamp > 0.0F){
					// Index pos + senseOffset - 1 is the last base; more than three G/C there
					// gives 1.1, which always rejects.
					if(calculateGCAt3EndForSP(pos + senseOffset - 1) > 3){
						primaryGCClampDemerit = 1.1F;
					}else{
						primaryGCClampDemerit = (dgMinForClamp - itsSeqGCStrengthForSP[pos + senseOffset - 1])/(dgMinForClamp);
						if(primaryGCClampDemerit < 0.0F){
							primaryGCClampDemerit = 0.0F;
						}
						primaryGCClampDemerit *= primaryGCClampDemerit;
					}
				}else{
					if(calculateGCAt3EndForSP(pos + senseOffset - 1) > 3){
						primaryGCClampDemerit = 1.1F;
					}else
						primaryGCClampDemerit = 0.0F;
				}

				if(primaryGCClampDemerit >= 1.0F){
					itsFailedGCClamp++;
					return senseDemerit;
				}

				secondaryHairpinDemerit = itsHairpinWt * itsSenseHPInternalDG[senseOffset][pos-itsMinLen];

				secondaryHairpinDemerit *= secondaryHairpinDemerit;

				hairpinBond3endDemerit = its3EndHairpinWt * itsSenseHP3EndDG[senseOffset][pos-itsMinLen];

				hairpinBond3endDemerit *= hairpinBond3endDemerit;

				if(secondaryHairpinDemerit >= 1.0F || hairpinBond3endDemerit >= 1.0F){
					itsFailedHpin++;
					return senseDemerit;
				}

				secondarySelfDimerDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[senseOffset][pos-itsMinLen];
				secondarySelfDimerDemerit *= secondarySelfDimerDemerit;

				selfDimerBond3endDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[senseOffset][pos-itsMinLen];
				selfDimerBond3endDemerit *= selfDimerBond3endDemerit;

				if(secondarySelfDimerDemerit >= 1.0F || selfDimerBond3endDemerit >= 1.0F){
					itsFailedDimer++;
					return senseDemerit;
				}

				itsTm[senseOffset][pos-itsMinLen] = calcTm(senseOffset, senseOffset + pos - 1);

				if(optimizeTm){

					itsTaDemerit = 0.0F;

					tmDemerit = itsTmWt * (itsTm[senseOffset][pos-itsMinLen] - itsIdealTm);
					if(tmDemerit >= 1.0F) itsFailedHiTm++;
					if(tmDemerit <= -1.0F) itsFailedLoTm++;
					primaryTmDemerit = tmDemerit * tmDemerit;

				}else{
					primaryTmDemerit = 0.0F;
					taOpt = calcTaOpt(itsTm[senseOffset][pos-itsMinLen], optimalTm);
					itsTaDemerit = itsTaWt * (taOpt - idealTa)/2;
					if(itsTaDemerit >= 1.0F) itsFailedHiTa++;
					if(itsTaDemerit <= -1.0F) itsFailedLoTa++;
					itsTaDemerit *= itsTaDemerit;
					itsSenseTaOptDemerit[senseOffset][pos-itsMinLen] = itsTaDemerit;
				}

				
				// 3' end free energy over the last five bases, scored below by the same curve as
				// in calcMutantDemerit.
				itsOligo3EndDG[senseOffset][pos-itsMinLen] = calcDG(senseOffset + pos - END_WINDOW_LEN, senseOffset + pos - 1);
				float dG3EndLimit = 0.0F;

				dG3EndLimit = primerParams.get3EndDGlimit();

				// 3' end stability demerit
				if(Math.abs(itsOligo3EndDG[senseOffset][pos-itsMinLen]) > dG3EndLimit){
					primarySenseDemerit = 1;
				}else if ((4 + itsOligo3EndDG[senseOffset][pos-itsMinLen]) >= 0.0F){
					primarySenseDemerit = 0.0F;
				}else{
					primarySenseDemerit = 1 - (float)Math.pow(((Math.abs(itsOligo3EndDG[senseOffset][pos-itsMinLen]) - primerParams.get3EndDGlimit())/(primerParams.get3EndDGlimit() - 4)), 2);
				}


				if(primarySenseDemerit >= 1.0F){
					failed3EndDG++;
					return senseDemerit;
				}


				// The high and low counters were raised above, so this reject adds no counter.
				if(primaryTmDemerit >= 1.0F || itsTaDemerit >= 1.0F){
					return senseDemerit;
				}

				float secStructDemerit = structControl.computeScore(senseOffset, pos - itsMinLen, true);
								
				if(secStructDemerit >= 1.0F){
					failedSecStruct++;
					return senseDemerit;
				}
				senseDemerit =  itsPosDemerit +
				primaryRunLenDemerit + primaryGCClampDemerit + secondaryHairpinDemerit + hairpinBond3endDemerit +
				secondarySelfDimerDemerit + selfDimerBond3endDemerit + primaryTmDemerit + itsTaDemerit +
				primarySenseDemerit + secStructDemerit;

				// Counts accepted sense candidates.
				itsNumSense++;

			}
		}catch (Exception erl) {
			erl.printStackTrace();
			senseDemerit = 100F;
		}

		return senseDemerit;
	}
	
	/**
	 * Runs the pair search; the count returned is the widened one, before genResultData trims it.
	 */
	public int buildPairs(){
		searchPrimerPairs();
		
		return itsNumOutputPairs;
	}
	

	public boolean isAntiSense(){
		return antiSense;
	}
	
	protected boolean reportFailures() {
		int totalRegFailed;
		StringBuffer msgBuffer = new StringBuffer();
		// With pairs found and no flag there is nothing to report.
		if (itsNumOutputPairs >= 1 && !flag)
			return true;
		if (flag){
			msgBuffer = new StringBuffer(" No mutant primers found:  ");
		}
		// Only SNP spacing, hairpin and dimer failures are reported; the message is passed to
		// setErrorMsg and false returned.
		totalRegFailed = failedSnpRegion + itsFailedHpin + 
		itsFailedDimer;
		if (totalRegFailed > 0){
			msgBuffer.append(integerFormat.format(totalRegFailed));
			msgBuffer.append(" rejected (");
			if (failedSnpRegion > 0){
				msgBuffer.append("  Primer-SNP spacing: ");
				msgBuffer.append(oneDecimalFormat.format(failedSnpRegion));
			}
			if (itsFailedHpin > 0){
				msgBuffer.append("  Hairpin: ");
				msgBuffer.append(oneDecimalFormat.format(itsFailedHpin));
			}
			if (itsFailedDimer > 0){
				msgBuffer.append("  Dimer: ");
				msgBuffer.append(oneDecimalFormat.format(itsFailedDimer));
			}
			msgBuffer.append(" )");
		}
		setErrorMsg(msgBuffer.toString());
		return false;
	}
}
