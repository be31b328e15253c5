/*
 * Scores candidate oligos on one DNA sequence for hairpins, self-dimers, cross-dimers, base runs,
 * ambiguous bases, GC strength and melting temperature. A constructor upper-cases the sequence,
 * takes the SNP only when the selection asks for it, and fixes the length range and weights. The
 * table builders read itsBaseSeq and itsSeqLen, which must already hold the working sequence.
 * TranslateBaseToNumeric and calcCumulativeDHandDS must run before any free-energy work, because
 * every dG comes from calcDG over those arrays. The builders fill tables indexed by start and
 * length index for the abstract evaluate and select steps. Separate public methods score plain
 * primer strings and return BondsDGInfo or a run length.
 */
package com.braderen.common.oligo.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.snp.data.Snp;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Keeps the shared state and table builders of a search, and leaves the search itself, candidate
 * evaluation, selection and result formatting to subclasses. Most tables are two-dimensional,
 * indexed by start position and then by length index i, where the oligo length is itsMinLen+i.
 */
public abstract class OligoAnalysis extends PrimerThermodynamics {
	
	/**
	 * The first three constructors replace this default with their avoidRegions argument. The
	 * shortest constructor keeps it.
	 */
	protected AvoidRegions  itsAvoidRegions = new HomologyAvoidRegions() ;
	
	/**
	 * initializeSearchParameters sets these to 3, 2, 3 and 2. The shortest constructor never calls
	 * it, so there they stay 0.
	 */
	protected int MIN_HAIRPIN_LEN,MIN_HAIRPIN_LOOP,MIN_DIMER_LEN;
	protected int MIN_RUN_LEN;
	protected final int INDEX_INTR=0;
	protected final int INDEX_3END=1;

	protected final int SENSE = 0;
	protected final int ANTISENSE = 1;
	
	/**
	 * Case codes passed to the homologyFound methods. BIGDIMER marks a run whose first bonded pair
	 * sat right at the centre (bp 0, d 0), so each pair counts for two bases.
	 */
	protected final int DIMER=0, BIGDIMER=1,HAIRPIN=2;
	protected final int MIN_3END_DIFF =4;
	protected final float DISQUALIFY=99.9f;
	protected final float DEFAULT_3ENDDG=4.0f;
	
	protected int itsOligoSearchLocation = HAIRPIN;
	protected String itsOligoName = "";
	protected int itsNumSense,itsNumAntiSense;
	protected int itsSenseStartPos=0,itsAntiSenseStartPos=0;
	protected int itsSenseEndPos=0,itsAntiSenseEndPos=0;
	protected int itsNumSenseOligos;
	protected int itsSenseOligoBufLen;
	protected int itsNumAntiSenseOligos;
	protected int itsAntiSenseOligoBufLen;
	protected int itsNumOligoLengths;
	/**
	 * Stays Integer.MAX_VALUE unless a constructor reads a location from a Snp.
	 */
	protected int itsSeqSnpLocation=Integer.MAX_VALUE;
	protected int itsNumAmbiguousBasesInSeq;
	protected String itsOrigSeq;
	protected int itsOrigSeqLen;
	protected String itsBaseSeq;
	protected int itsSeqLen;
	protected int itsSubStringOffset;
	/**
	 * Only the constructor that takes an int start sets this. Every other path leaves it 0.
	 */
	protected int itsFragementStart=0;
	protected int itsNumOutputPairs=0;
	protected int itsMaxOutputPairs;
	protected int itsMinLen=0,itsMaxLen=0;
	protected int itsMaxBasesFromEnd;
	protected int itsNumErrorMsgs=0;
	protected int itsRejectedOligos=0;
	protected float itsIdealTm=0;
	protected int itsFailedHiTa,itsFailedLoTa,itsFailedPos,itsFailedRun;
	protected int itsFailedAmbig,itsFailedHpin,itsFailedDimer;
	protected int itsFailedHiTm,itsFailedLoTm,itsFailedGCClamp;
	protected int itsFailedPairBeaconRegion;
	protected float itsTmWt=0,itsTaWt=0,itsRunLenWt=0;
	protected float itsHairpinWt=0,its3EndHairpinWt=0,itsSelfDimerWt=0;
	protected float itsSelf3EndDimerWt=0,itsCrossDimerIntrWt=0,itsCrossDimer3EndWt=0;
	protected float itsPosWt=0,itsSenseDemeritLim,itsAntiSenseDemeritLim;
	protected float itsPosDemerit,itsTaDemerit;

	protected SelectedSeqInfo itsSelectedSeqInfo = null;

	protected SearchProgressModel itsSearchPrgModel;  //Instantiated in the constructor from the parameters

	/**
	 * setErrorMsg replaces this buffer whole. Messages never accumulate.
	 */
	private StringBuffer errorMessage = new StringBuffer();

	/**
	 * Read as itsTm[start][length index] by setSenseProperties and setAntiSenseProperties.
	 */
	protected float[][] itsTm;
	protected float[][] itsSenseTaOptDemerit,itsAntiSenseTaOptDemerit;
	protected float[][] itsSenseDemerit,itsAntiSenseDemerit;

	/**
	 * Filled by findInternalHairpinsAndDimers and homologyFound. A cell stays 0 until a stretch
	 * with dG below zero covers that window, and the matching length array holds that stretch's
	 * bond length.
	 */
	protected float[][] itsHpinDG, itsDimerDG;
	protected int[][]   itsHpinLen, itsDimerLen;

	/**
	 * Filled by findAllHairpinsAndDimers, split into 3'-end and internal cases. Sense rows are
	 * indexed by start directly. Antisense rows are indexed by start minus itsAntiSenseStartPos.
	 */
	protected float[][] itsSenseHPInternalDG,itsAntiSenseHPInternalDG;
	protected float[][] itsSenseHP3EndDG,itsAntiSenseHP3EndDG;
	protected float[][] itsSenseDimerInternalDG,itsAntiSenseDimerInternalDG;
	protected float[][] itsSenseDimer3EndDG,itsAntiSenseDimer3EndDG;
	protected byte[][]  itsSenseHPInternalBond, itsAntiSenseHPInternalBond;
	protected byte[][]  itsSenseHP3EndBond, itsAntiSenseHP3EndBond;
	protected byte[][]  itsSenseDimerInternalBond, itsAntiSenseDimerInternalBond;
	protected byte[][]  itsSenseDimer3EndBond, itsAntiSenseDimer3EndBond;

	/**
	 * Codes from TranslateBaseToNumeric: A=1, C=2, G=3, T=4, N=5, and 0 for any other character.
	 */
	protected int[]     itsNumericSeq;
	/**
	 * Sorted 'N' positions, plus a [start][length index] flag that is true when that window holds
	 * at least one 'N'.
	 */
	protected int[]     itsAmbiguousBaseArray;
	protected boolean[][] itsHasAmbiguousBase;
	protected int[][]   itsRunLen;
	/**
	 * Prefix sums over the dinucleotide steps. itsCumDH[e]-itsCumDH[s] is the total dH of the
	 * steps from s up to e.
	 */
	protected float[]   itsCumDH, itsCumDS;
	protected float[][] itsOligo3EndDG;
	/**
	 * Per-position counts of consecutive G or C, capped at 3. SP counts back towards the start, AP
	 * counts forward towards the end.
	 */
	protected byte[]   itsSeqGCStrengthForSP,itsSeqGCStrengthForAP;

	/*----------------------------------------------------------
	 * this array contains the sense and anti sense oligo
	 * the idices of the array are as follows
     * 0 -> sense
     * 1 -> anti sense oligo
	 --------------------------------------------------------*/
	protected TreeSet itsOligoSetArray[] = new TreeSet[2];
	/**
	 * Indexed by two numeric base codes. It is true only for 1 with 4 and 2 with 3, so code 0 and
	 * N (5) never bond.
	 */
	protected final boolean[][] itsBonded={{false,false,false,false,false,false},
			{false,false,false,false,true,false},
			{false,false,false,true,false,false},
			{false,false,true,false,false,false},
			{false,true,false,false,false,false},
			{false,false,false,false,false,false}};
	/**
	 * Indexed by loop length. The first three entries are 0.
	 */
	protected final float[] itsHpinLoopLenDG=
	{0.0f,0.0f,0.0f,5.2f,4.5f,
			4.4f,4.3f,4.1f,4.1f,4.2f,
			4.3f,4.5f,4.9f,5.2f,5.6f,
			5.8f,6.1f,6.4f,6.7f,6.9f,
			7.1f,7.3f,7.5f,7.7f,7.9f,
			8.1f,8.3f,8.4f,8.6f,8.8f,
			8.9f,9.1f,9.2f,9.3f,9.4f,
			9.5f,9.7f,9.8f,9.9f,10.0f,
			10.1f,10.2f,10.3f,10.4f,10.5f,
			10.6f,10.6f,10.7f,10.8f,10.9f,
			11.0f,11.0f,11.1f,11.1f,11.2f,
			11.2f,11.3f,11.3f,11.3f,11.4f,
			11.4f,11.5f,11.5f,11.5f,11.6f,
			11.6f,11.7f,11.7f,11.7f,11.8f,
			11.8f,11.9f,11.9f,11.9f,11.9f,
			11.9f,12.0f,12.0f,12.0f,12.0f,
			12.0f,12.1f,12.1f,12.1f,12.1f,
			12.1f,12.1f,12.1f,12.1f,12.1f,
			12.1f,12.2f,12.2f,12.2f,12.2f,
			12.2f,12.2f,12.2f,12.2f,12.2f,
			12.2f,12.3f
	};
	
	/**
	 * Read only by initializeSearchParameters in this class. Replacing it later through
	 * setOligoParameter leaves the derived limits and weights as they were.
	 */
	private OligoParameters oligoParameters;
	/**
	 * An empty Snp unless a constructor takes the caller's one.
	 */
	protected Snp itsSnp = new Snp();
	
	/**
	 * Full constructor. Validates the sequence, resolves the SNP, then sets limits and weights,
	 * and installs avoidRegions last.
	 */
	public OligoAnalysis(String s1, Snp s8,SearchProgressModel pProgressModel,
							OligoParameters pOligoParameters, ReactionConditions pReactionConditions,
							SelectedSeqInfo pSelectedSeqInfo,AvoidRegions avoidRegions){
		super(pReactionConditions);
		this.itsSearchPrgModel = pProgressModel;
		this.oligoParameters = pOligoParameters;
		this.itsSelectedSeqInfo = pSelectedSeqInfo;
		try {
			itsOrigSeq = s1.toUpperCase();
			// Runs before toValidSequence, so a subclass override sees the upper-cased but
			// unstripped sequence.
			initializeOrgSeq();
			itsOrigSeq = SequenceUtils.toValidSequence(itsOrigSeq);
			itsOrigSeqLen = itsOrigSeq.length();
			Snp tempSnp = new Snp();
			// The caller's Snp is used only when the status string is exactly "Selected".
			// Otherwise a fresh Snp supplies the location.
			if(itsSelectedSeqInfo.getSnpStatus().equals("Selected"))
				tempSnp = s8;
			this.itsSnp = tempSnp;
			itsSeqSnpLocation = tempSnp.getSNPLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    // Runs outside the try, so the progress model, selected sequence info and parameters must
	    // be non-null or the constructor throws.
	    initializeSearchParameters();
	    itsAvoidRegions = avoidRegions;
	}


	/**
	 * Same as the full constructor, but also records i as the fragment start.
	 */
	public OligoAnalysis(String s1, Snp s8,SearchProgressModel pProgressModel,
						OligoParameters pOligoParameters, ReactionConditions pReactionConditions,
						SelectedSeqInfo pSelectedSeqInfo,AvoidRegions avoidRegions,int i){
		super(pReactionConditions);
		this.itsSearchPrgModel = pProgressModel;
		this.oligoParameters = pOligoParameters;
		this.itsSelectedSeqInfo = pSelectedSeqInfo;
		itsFragementStart = i;
		try {
			itsOrigSeq = s1.toUpperCase();
			initializeOrgSeq();
			itsOrigSeq = SequenceUtils.toValidSequence(itsOrigSeq);
			itsOrigSeqLen = itsOrigSeq.length();
			Snp tempSnp = new Snp();
			if(itsSelectedSeqInfo.getSnpStatus().equals("Selected"))
				tempSnp = s8;
			this.itsSnp = tempSnp;
			itsSeqSnpLocation = tempSnp.getSNPLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    initializeSearchParameters();
	    itsAvoidRegions = avoidRegions;
	}
	
	/**
	 * Skips initializeOrgSeq and toValidSequence, so the sequence is only upper-cased. It also
	 * ignores any SNP and always uses an empty Snp.
	 */
	public OligoAnalysis(SearchProgressModel pProgressModel,
							OligoParameters pOligoParameters, ReactionConditions pReactionConditions,
							SelectedSeqInfo pSelectedSeqInfo, String seq, AvoidRegions avoidRegions){
		super(pReactionConditions);
		this.itsSearchPrgModel = pProgressModel;
		this.oligoParameters = pOligoParameters;
		this.itsSelectedSeqInfo = pSelectedSeqInfo;
		itsOrigSeq = seq.toUpperCase();
		itsOrigSeqLen = itsOrigSeq.length();
		Snp tempSnp = new Snp();
		itsSnp = tempSnp;
		itsSeqSnpLocation = tempSnp.getSNPLocation();
		initializeSearchParameters();
		itsAvoidRegions = avoidRegions;
	}

	/**
	 * Minimal form: sets only the reaction conditions and the upper-cased sequence. Limits,
	 * weights, MIN_* values and both TreeSets keep their defaults, so the array slots stay null.
	 */
	public OligoAnalysis(ReactionConditions pReactionConditions,String seq){
		super(pReactionConditions);
		itsOrigSeq = seq.toUpperCase();
	}

	/*----------------------------------------------------------
	 * Initilaize the Search Parameters and Counters
	 --------------------------------------------------------*/
    private void initializeSearchParameters() {

		// Throws on a null progress model or selected sequence info, since both are dereferenced
		// first.
		itsSearchPrgModel.setAccession(itsSelectedSeqInfo.getAccNo());

		MIN_HAIRPIN_LEN=3;
		MIN_HAIRPIN_LOOP=2;
		MIN_DIMER_LEN=3;
		MIN_RUN_LEN=2;

		itsMinLen = oligoParameters.getMinLength();
		itsMaxLen = oligoParameters.getMaxLength();

		// Swaps reversed limits, so min 24 and max 18 become 18 and 24.
		if (itsMinLen>itsMaxLen){
			int temp = itsMinLen;
			itsMinLen = itsMaxLen;
			itsMaxLen = temp;
		}
		// Number of length indexes, and the second dimension of every table. Lengths 18 to 24 give
		// 7.
		itsNumOligoLengths = itsMaxLen-itsMinLen+1;
		itsNumErrorMsgs=0;
		itsIdealTm=oligoParameters.getIdealTm();
        // Each weight is 0.999 over its limit, so a maximum run of 4 gives about 0.24975. The
        // division is in float, so a zero limit yields Infinity, not an exception.
        itsRunLenWt = 0.999f/oligoParameters.getMaxRunLen();
		itsHairpinWt = 0.999f/oligoParameters.getHairpinInternalDG();
		itsSelfDimerWt = 0.999f/oligoParameters.getSelfDimerInternalDG();
		// Fresh sets on every call. Index 0 holds sense oligos and index 1 holds antisense oligos.
		itsOligoSetArray[0] = new TreeSet();
		itsOligoSetArray[1] = new TreeSet();
	}

	/**
	 * Override point. The two main constructors call it after upper-casing and before the sequence
	 * is validated.
	 */
	protected void initializeOrgSeq()
	{
	}

    /**
     * Sets the count to 1 rather than adding to it, and drops any earlier message.
     */
    public void setErrorMsg(String msg){
		errorMessage = new StringBuffer(msg);
		itsNumErrorMsgs = 1;
	}

	public String getErrorMsg(){
		return errorMessage.toString();
	}

	//Converts the string seq into a numeric seq
	protected void TranslateBaseToNumeric(){
		// Needs itsBaseSeq and itsSeqLen set. Each base's code is its index in "ACGTN" plus 1, so
		// an unlisted character becomes 0.
		itsNumericSeq = new int[itsSeqLen];
	    String s1 = new String("ACGTN");
	    for (int i=0; i<itsSeqLen; i++){
	    	itsNumericSeq[i] = s1.indexOf(itsBaseSeq.charAt(i))+1;
	    }
	}
	//Converts the numeric seq to an string seq
	protected String TranslateNumericToBase(int start,int end){
		// Rebuilds bases start to end inclusive. Each code must be 1 to 5, since code 0 would
		// index position -1 of the alphabet.
		String s1 = new String("ACGTN");
	    StringBuffer lBuffer = new StringBuffer();
	    for (int i=start; i<=end; i++){
	    	lBuffer.append(s1.charAt(this.itsNumericSeq[i]-1));
	    }
	    return lBuffer.toString();
	}
	//Finds Hairpins and Dimers
	protected void findAllHairpinsAndDimers(){
		// Sense rows cover every start up to itsSenseEndPos plus a full maximum length, and at
		// least every start a found stretch can reach in the sequence. Antisense rows are offset
		// by itsAntiSenseStartPos.
		int NumOfSense =   Math.max(itsMaxLen + itsSenseEndPos + 1, itsSeqLen);
		// Antisense rows cover starts from itsAntiSenseStartPos to the sequence end.
		int NumOfAntiSense =itsSeqLen - itsAntiSenseStartPos+1;
		itsSenseHPInternalDG = new float[NumOfSense][itsNumOligoLengths];
		itsSenseHP3EndDG = new float[NumOfSense][itsNumOligoLengths];
		itsSenseDimerInternalDG = new float[NumOfSense][itsNumOligoLengths];
		itsSenseDimer3EndDG = new float[NumOfSense][itsNumOligoLengths];
		itsSenseHPInternalBond = new byte[NumOfSense][itsNumOligoLengths];
		itsSenseHP3EndBond = new byte[NumOfSense][itsNumOligoLengths];
		itsSenseDimerInternalBond = new byte[NumOfSense][itsNumOligoLengths];
		itsSenseDimer3EndBond = new byte[NumOfSense][itsNumOligoLengths];
		itsAntiSenseHPInternalDG = new float[NumOfAntiSense][itsNumOligoLengths];
		itsAntiSenseHP3EndDG = new float[NumOfAntiSense][itsNumOligoLengths];
		itsAntiSenseDimerInternalDG = new float[NumOfAntiSense][itsNumOligoLengths];
		itsAntiSenseDimer3EndDG = new float[NumOfAntiSense][itsNumOligoLengths];
		itsAntiSenseHPInternalBond = new byte[NumOfAntiSense][itsNumOligoLengths];
		itsAntiSenseHP3EndBond = new byte[NumOfAntiSense][itsNumOligoLengths];
		itsAntiSenseDimerInternalBond = new byte[NumOfAntiSense][itsNumOligoLengths];
		itsAntiSenseDimer3EndBond = new byte[NumOfAntiSense][itsNumOligoLengths];

	    // For each centre i, walks outwards comparing base i-d with base i+bp+1+d. bp 0 pairs i
	    // with i+1 at d 0, and bp 1 pairs i with i+2 so that one base sits between. For example,
	    // i=10 and bp=0 compares 10/11, then 9/12, then 8/13.
	    for (int i=itsSeqLen-3;i>=itsAntiSenseStartPos;i--){
			for (int bp=0;bp<2;bp++){
	    		int loopLen=0,runLen=0;
				// r is i-1 here, not i, so ix_l never goes below 1 for the antisense scan.
				int r = i-1;
	    		// l is the largest d that keeps ix_r inside the sequence and ix_l at or above 0.
	    		// When i+bp+1 is already past the end, l and w are negative and the d loop does
	    		// not run.
	    		int l = Math.min(itsSeqLen-1-(i+bp+1),r);
	    		int loopEnd=0,slide=0;
				// Scans at least half the longest oligo plus one. After that it continues only
				// while pairs keep bonding, up to l.
				int w = 1+(itsMaxLen/2);
	    		w = Math.min(w,l);
	     		boolean bonded=false;
	     		for (int d=0;d<=w||bonded&&d<l;d++){
	    			int ix_r = i+bp+1+d;
	    			int ix_l = i-d;
	    			bonded = itsBonded[itsNumericSeq[ix_r]][itsNumericSeq[ix_l]];
	    			if (bonded){
	    				// loopLen counts only pairs beyond d 1-bp, so the innermost pairs are left
	    				// as loop. For bp 0 counting starts at d 2, and for bp 1 at d 1.
	    				if (d>1-bp){
				    		loopLen++;
	    				}
	    				// A bond at d 0 with bp 0 makes the stretch one unbroken self-pairing run,
	    				// so it counts two bases per pair. Three bonded pairs give runLen 6 and a
	    				// BIGDIMER report.
	    				if ((d==0)&&(bp==0)) slide=1;
	    				if (slide!=0) runLen+=2;
	    				else runLen++;
						// Reports a stretch still bonding at the edge of the window, using the
						// current pair as its outer end.
						if (d==w){
							if (loopLen>=MIN_HAIRPIN_LEN){
								homologyFoundAntiSense(HAIRPIN,ix_r,ix_l,loopLen);
	    					}
			    			if (runLen>=MIN_DIMER_LEN){
		    					homologyFoundAntiSense((slide!=0)?BIGDIMER:DIMER,ix_r,ix_l,runLen);
			    			}
		    			}
	    			}else{
						// On a mismatch the outer pair is the previous one, hence ix_r-1 and
						// ix_l+1. Both counters and the slide flag then restart.
						if (loopLen>=MIN_HAIRPIN_LEN){
	    					homologyFoundAntiSense(HAIRPIN,ix_r-1,ix_l+1,loopLen);
	    				}
	    				loopLen=0;
		    			if (runLen>=MIN_DIMER_LEN){
	    					homologyFoundAntiSense((slide!=0)?BIGDIMER:DIMER,ix_r-1,ix_l+1,runLen);
		    			}
						runLen=0;
						slide=0;
		    		}
	    		}//d
	     	}//bp
		}//i

    	// Sense centres run from itsMaxLen+itsSenseEndPos down to 2, with r=i, so the longest
    	// oligo at the last sense start is still covered.
    	for (int i=itsMaxLen+itsSenseEndPos;i>=2;i--){
	    	for (int bp=0;bp<2;bp++){
		    	int loopLen=0,runLen=0;
				int r = i;
    			int l = Math.min(itsSeqLen-1-(i+bp+1),r);
    			int loopEnd=0,slide=0;
    			int w = 1+(itsMaxLen/2);
	    		w = Math.min(w,l);
	    		boolean bonded=false;
		    	for (int d=0;d<=w||bonded&&d<l;d++){
    				int ix_r = i+bp+1+d;
    				int ix_l = i-d;
    				bonded = itsBonded[itsNumericSeq[ix_r]][itsNumericSeq[ix_l]];
    				if (bonded){
    					if (d>1-bp){
			    			loopLen++;
    					}
    					if ((d==0)&&(bp==0)) slide=1;
    					if (slide!=0) runLen+=2;
	    				else runLen++;
		    			if (d==w){
			    			if (loopLen>=MIN_HAIRPIN_LEN){
			    				homologyFoundSense(HAIRPIN,ix_r,ix_l,loopLen);
	    					}
		    				if (runLen>=MIN_DIMER_LEN){
			    				homologyFoundSense((slide!=0)?BIGDIMER:DIMER,ix_r,ix_l,runLen);
		    				}
	    				}
    				}else{
		    			if (loopLen>=MIN_HAIRPIN_LEN){
		    				homologyFoundSense(HAIRPIN,ix_r-1,ix_l+1,loopLen);
		    			}
		    			loopLen=0;
		    			if (runLen>=MIN_DIMER_LEN){
		    				homologyFoundSense((slide!=0)?BIGDIMER:DIMER,ix_r-1,ix_l+1,runLen);
	    				}
		    			runLen=0;
		    			slide=0;
					}
	    		}//d
	 	    }//bp
    	}//i
    }
    //findInternalHairpinsAndDimers
	protected void findInternalHairpinsAndDimers(){
	    // Same walk as findAllHairpinsAndDimers over every centre from itsSeqLen-3 to 2. Results
	    // go to one table per kind, without the 3'-end and internal split.
	    itsHpinLen  = new int[itsSeqLen][itsNumOligoLengths]; //1st dim - pos, 2nd dim -- length
	    itsDimerLen = new int[itsSeqLen][itsNumOligoLengths];
		itsHpinDG = new float[itsSeqLen][itsNumOligoLengths]; //1st dim - pos, 2nd dim -- length
		itsDimerDG = new float[itsSeqLen][itsNumOligoLengths];

	    for (int i=itsSeqLen-3;i>=2;i--){
			for (int bp=0;bp<2;bp++){
	    		int loopLen=0,runLen=0;
				int r = i;
				int l = Math.min(itsSeqLen-1-(i+bp+1),r);
			    int loopEnd=0,slide=0;
	    		int w = 1+(itsMaxLen/2);
	    		w = Math.min(w,l);

	    		boolean bonded=false;
	     		for (int d=0;d<=w||bonded&&d<l;d++){
	    			int ix_r = i+bp+1+d;
	    			int ix_l = i-d;
	    			bonded = itsBonded[itsNumericSeq[ix_r]][itsNumericSeq[ix_l]];
	    			if (bonded){
	    				if (d>1-bp){
				    		loopLen++;
	    				}
	    				if ((d==0)&&(bp==0)) slide=1;
	    				if (slide!=0) runLen+=2;
	    				else runLen++;
						if (d==w){
							if (loopLen>=MIN_HAIRPIN_LEN){
								homologyFound(HAIRPIN,ix_r,ix_l,loopLen);
	    					}
			    			if (runLen>=MIN_DIMER_LEN){
		    					homologyFound((slide!=0)?BIGDIMER:DIMER,ix_r,ix_l,runLen);
			    			}
		    			}
	    			}else{
						if (loopLen>=MIN_HAIRPIN_LEN){

	    					homologyFound(HAIRPIN,ix_r-1,ix_l+1,loopLen);
	    				}
	    				loopLen=0;
		    			if (runLen>=MIN_DIMER_LEN){
	    					homologyFound((slide!=0)?BIGDIMER:DIMER,ix_r-1,ix_l+1,runLen);
		    			}
						runLen=0;
						slide=0;
		    		}
	    		}//d
	     	}//bp
		}//i
    }

	/**
	 * Spreads one found stretch over every antisense window that holds enough of it, keeping the
	 * lowest dG per window. ix_l and ix_r are the outer bonded pair and len is the stretch length.
	 */
	protected void homologyFoundAntiSense(int Icase,int ix_r,int ix_l,int len){

		int minLen;
		// hi is the inner end of the left arm and lo is the inner start of the right arm. For a
		// BIGDIMER with k pairs from the centre, lo equals ix_l and hi equals ix_r, so the whole
		// self-pairing stretch is covered.
		int lo = ix_r-(len-1);
		int hi = ix_l+(len-1);
		int st;

		switch (Icase){
			case DIMER:
			case BIGDIMER:
				minLen=MIN_DIMER_LEN;
				break;
			case HAIRPIN:
				minLen=MIN_HAIRPIN_LEN;
				break;
			default:
				minLen=3;
				break;
		}
		for (int i=0;i<itsNumOligoLengths;i++){
		    int olen = itsMinLen + i;
			// Windows must include at least minLen bases from lo and start at least minLen-1
			// before hi. With olen 20, lo 30, hi 40 and minLen 3, starts run from 13 to 38,
			// clipped below at itsAntiSenseStartPos.
			int Start = Math.max(itsAntiSenseStartPos,lo+minLen-olen);
			int End =hi-(minLen-1);
			for (st=Start;st<=End;st++){
				int en=st+olen-1;
				// The overlap is the part of the left arm whose partner base also lies in the
				// window. A BIGDIMER also trims its end so the mirrored part stays inside the
				// window.
				int ovlp_st=Math.max(ix_l,st);
				ovlp_st = Math.max(ovlp_st,ix_l+(ix_r-en));
				int ovlp_en = Math.min(hi,en);
				if (Icase==BIGDIMER)
					ovlp_en = Math.min(ovlp_en,hi-(st-ix_l));
				int ovlp_len = 1+ovlp_en-ovlp_st;
				float cur_dg = calcDG(ovlp_st,ovlp_en);
				switch (Icase){
					case DIMER:
					case BIGDIMER:
					// The antisense 3' end is at st. With hi 20 and ovlp_len 5 the test is
					// st+4>16, so any st of 13 or more counts as 3'-end.
					if (st+4>hi-ovlp_len+1){ //3'end dimer
						// Cells start at 0, so only a negative dG is ever stored. Dimer overlaps
						// shorter than MIN_DIMER_LEN are skipped.
						if ((ovlp_len>=MIN_DIMER_LEN)&&(cur_dg<itsAntiSenseDimer3EndDG[st-itsAntiSenseStartPos][i])){//check to overwrite previous dg
							itsAntiSenseDimer3EndDG[st-itsAntiSenseStartPos][i]=cur_dg;
							itsAntiSenseDimer3EndBond[st-itsAntiSenseStartPos][i]=(byte)ovlp_len;
						}
					}else{
						if ((ovlp_len>=MIN_DIMER_LEN)&&(cur_dg<itsAntiSenseDimerInternalDG[st-itsAntiSenseStartPos][i])){
							itsAntiSenseDimerInternalDG[st-itsAntiSenseStartPos][i]=cur_dg;
							itsAntiSenseDimerInternalBond[st-itsAntiSenseStartPos][i]=(byte)ovlp_len;
						}
					}
					break;
					// Hairpins keep any lower dG without the overlap-length check the dimer cases
					// apply.
					case HAIRPIN:
						if (st+4>hi-ovlp_len+1){
							if (cur_dg<itsAntiSenseHP3EndDG[st-itsAntiSenseStartPos][i]){
								itsAntiSenseHP3EndDG[st-itsAntiSenseStartPos][i]=cur_dg;
								itsAntiSenseHP3EndBond[st-itsAntiSenseStartPos][i]=(byte)ovlp_len;
							}
						}else{
							if (cur_dg<itsAntiSenseHPInternalDG[st-itsAntiSenseStartPos][i]){
								itsAntiSenseHPInternalDG[st-itsAntiSenseStartPos][i]=cur_dg;
								itsAntiSenseHPInternalBond[st-itsAntiSenseStartPos][i]=(byte)ovlp_len;
							}
						}
						break;
				}
			}//st
		}//i
	}


	/**
	 * Sense counterpart of homologyFoundAntiSense. Rows are indexed by st directly and starts are
	 * clipped at 0.
	 */
	protected void homologyFoundSense(int Icase,int ix_r,int ix_l,int len){

	    int minLen;
	    int lo = ix_r-(len-1);
		int hi = ix_l+(len-1);
	    int st;

		switch (Icase){
			case DIMER:
			case BIGDIMER:
				minLen=MIN_DIMER_LEN;
				break;
			case HAIRPIN:
				minLen=MIN_HAIRPIN_LEN;
				break;
			default:
				minLen=3;
				break;
		}

		for (int i=0;i<itsNumOligoLengths;i++){
			int olen = itsMinLen + i;
			int Start = Math.max(0,lo+minLen-olen);
			int End =hi-(minLen-1);
		    for (st=Start;st<=End;st++){
		    	int en=st+olen-1;
		    	int ovlp_st=Math.max(ix_l,st);
		    	ovlp_st = Math.max(ovlp_st,ix_l+(ix_r-en));
				int ovlp_en = Math.min(hi,en);
				if (Icase==BIGDIMER)
					ovlp_en = Math.min(ovlp_en,hi-(st-ix_l));
				int ovlp_len = 1+ovlp_en-ovlp_st;
				float cur_dg = calcDG(ovlp_st,ovlp_en);

				switch (Icase){
					case DIMER:
					case BIGDIMER:
					// The sense 3' end is at en. The stretch counts as 3'-end when en-4 falls
					// before lo+ovlp_len-1.
					if (en-4<lo+ovlp_len-1){
						if ((ovlp_len>=MIN_DIMER_LEN)&&(cur_dg<itsSenseDimer3EndDG[st][i])){//check to overwrite previous dg
							itsSenseDimer3EndDG[st][i]=cur_dg;
							itsSenseDimer3EndBond[st][i]=(byte)ovlp_len;
						}
					}else{
						if ((ovlp_len>=MIN_DIMER_LEN)&&(cur_dg<itsSenseDimerInternalDG[st][i])){
							itsSenseDimerInternalDG[st][i]=cur_dg;
							itsSenseDimerInternalBond[st][i]=(byte)ovlp_len;
						}
					}
					break;
					case HAIRPIN:
						if (en-4<lo+ovlp_len-1){
							if (cur_dg<itsSenseHP3EndDG[st][i]){
								itsSenseHP3EndDG[st][i]=cur_dg;
								itsSenseHP3EndBond[st][i]=(byte)ovlp_len;
							}
						}else{
							if (cur_dg<itsSenseHPInternalDG[st][i]){
								itsSenseHPInternalDG[st][i]=cur_dg;
								itsSenseHPInternalBond[st][i]=(byte)ovlp_len;
							}
						}
						break;
				}
			}//st
		}//i
	} //end of procedure

	/**
	 * Same window spreading as the sense and antisense versions. It writes only to
	 * itsDimerDG/itsDimerLen or itsHpinDG/itsHpinLen, keeping the lowest dG per cell.
	 */
	protected void homologyFound(int Icase, int ix_r, int ix_l, int len) {
	    int minLen;
	    int lo = ix_r - (len - 1);
	    int hi = ix_l + (len - 1);
	    int st;
		switch (Icase) {
			case DIMER :
			case BIGDIMER :
				minLen = MIN_DIMER_LEN;
			break;
			case HAIRPIN :
				minLen = MIN_HAIRPIN_LEN;
			break;
			default :
				minLen = 3;
			break;
		}
		for (int i = 0; i < itsNumOligoLengths; i++) {
		    int olen = itsMinLen+i;
			int Start = Math.max(0,lo+minLen-olen);
			int End =hi-(minLen-1);
		    for (st = Start; st <= End; st++) {
		    	int en=st+olen-1;
		    	int ovlp_st=Math.max(ix_l,st);
		    	ovlp_st = Math.max(ovlp_st,ix_l+(ix_r-en));
				int ovlp_en = Math.min(hi,en);
				if (Icase==BIGDIMER)
					ovlp_en = Math.min(ovlp_en,hi-(st-ix_l));
				int ovlp_len = 1+ovlp_en-ovlp_st;
				float cur_dg = calcDG(ovlp_st,ovlp_en);

				switch (Icase) {
					case DIMER :
					case BIGDIMER :
						if ((ovlp_len>=MIN_DIMER_LEN)&&(cur_dg<itsDimerDG[st][i])) {
			    			itsDimerDG[st][i] = cur_dg;
		    				itsDimerLen[st][i] = ovlp_len;
		    			}
	    			break;
	    			case HAIRPIN :
	    				if (cur_dg<itsHpinDG[st][i]) {
	    					itsHpinDG[st][i]=cur_dg;
	    					itsHpinLen[st][i]=ovlp_len;
	    				}
	    				break;
	    		}
	    	}//st
    	}//i
    } //end of procedure

    /**
     * Records base runs into itsRunLen as repeat counts. It reads two bases ahead, so the sequence
     * must have at least 3 bases.
     */
    protected void findRuns(){

	    itsRunLen = new int[itsSeqLen][itsNumOligoLengths];

	    // Dinucleotide repeats are read in two frames, starting at 0 and at 1. "ATATAT" gives
	    // frame 0 pairs AT, AT, AT, so n=3 is recorded as 6 bases at start 0.
	    for (int r=0; r<=1;r++){

		    int n=1,st;
	 		st=r;
		    char p1 = itsBaseSeq.charAt(r);
	 		char p2 = itsBaseSeq.charAt(r+1);
	 		// The bound keeps i+1 inside the sequence. A trailing odd base is never paired.
	 		for (int i=r+2;i<itsSeqLen-(r+1);i+=2){
	 			if ((itsBaseSeq.charAt(i)==p1)&&(itsBaseSeq.charAt(i+1)==p2)){
    				n++;
    			}
    			else{
    				if (n>=MIN_RUN_LEN){
    					updateRunLenArray(st,n,2);
    				}
    				st=i;
    				n=1;
    				p1 = itsBaseSeq.charAt(i);
    				p2 = itsBaseSeq.charAt(i+1);
    			}
	 		}
	 		// Flushes a run that lasts to the end of the frame.
	 		if (n>=MIN_RUN_LEN){
 				updateRunLenArray(st,n,2);
 			}
 		}
 		//Single nucs
 		int n=1,st=0;
 		char p1 = itsBaseSeq.charAt(0);
 		for (int i=1;i<itsSeqLen;i++){
 			if (itsBaseSeq.charAt(i)==p1){
 				n++;
 			}else{
 				if (n>=MIN_RUN_LEN){
 					updateRunLenArray(st,n,1);
 				}
 				st=i;
 				n=1;
 				p1 = itsBaseSeq.charAt(i);
 			}
 		}
 		if (n>=MIN_RUN_LEN){
    		updateRunLenArray(st,n,1);
    	}
    } //end of procedure

    /**
     * Lists every 'N' and flags every window that would contain one. Both arrays are rebuilt on
     * each call.
     */
    protected void setAmbiguousBaseArray(){
		int initalSize = 2+itsSeqLen/10;
	    Vector ambiguousBaseVector = new Vector(initalSize,initalSize);

	    for (int i=0; i<itsSeqLen; i++){
	    	if (itsBaseSeq.charAt(i)=='N')
	    		ambiguousBaseVector.add(new Integer(i));
	    }
	    itsNumAmbiguousBasesInSeq = ambiguousBaseVector.size();
	    itsAmbiguousBaseArray = new int[itsNumAmbiguousBasesInSeq];
	    itsHasAmbiguousBase = new boolean[itsSeqLen][itsNumOligoLengths];
	    for (int i=0; i<itsNumAmbiguousBasesInSeq; i++){
	    	int v = ((Integer)ambiguousBaseVector.get(i)).intValue();
	    	itsAmbiguousBaseArray[i] = v;

	    	for (int j=0; j<itsNumOligoLengths; j++){
	    		// Starts v-(olen-1) through v reach v. With v=30 and olen=18, starts 13 to 30 are
	    		// flagged.
	    		int startPos = Math.max(0,v-(itsMinLen+j-1));
	    		for (int k=startPos; k<=v; k++){
	    			itsHasAmbiguousBase[k][j] = true;
	    		}
	    	}
	    }

    } //end of procedure

    /**
     * Counts listed 'N' positions in start..end inclusive. Needs setAmbiguousBaseArray to have run
     * first.
     */
    protected int howManyAmbiguousBasesBetween(int start, int end){
    	int ct=0;

    	if (itsNumAmbiguousBasesInSeq>0){
    		for (int i=0; i<itsNumAmbiguousBasesInSeq; i++){
    			if ((itsAmbiguousBaseArray[i]>=start)&&(itsAmbiguousBaseArray[i]<=end))
    				ct++;
    		}
    	}
    	return ct;
    }

    /**
     * For each window holding at least MIN_RUN_LEN units of a run starting at start with n units
     * of u bases, stores the largest number of whole units inside.
     */
    protected void updateRunLenArray(int start,int n,int u){
			int runLen = n*u;
			int MIN_RUN = MIN_RUN_LEN*u;
 		    int end = start+runLen-1;
	 		for (int i=0;i<itsNumOligoLengths;i++){
	 			int olen = itsMinLen+i;
	 			// start 10, n 3, u 2 covers bases 10 to 15. With olen 8, starts 6 to 12 are
	 			// checked. Window 12 cuts 2 bases off the front, leaving 4 bases (2 units), and
	 			// window 8 holds all 3 units.
	 			int st = Math.max(0,start+MIN_RUN_LEN*u-olen);
    	    	int en = end-(MIN_RUN_LEN*u-1);
	    		for (int j=st;j<=en;j++){
		    		int leftLen  = Math.max(0,end-(j+olen-1));
					int rightLen = Math.max(0,j-start);
					int r = runLen-leftLen-rightLen;
					itsRunLen[j][i] = Math.max(itsRunLen[j][i],r/u);
				}
	 		}

	} //end of procedure

    /**
     * Needs itsNumericSeq. Entry i sums deltaH and deltaS of every step (j-1, j) for j up to i, so
     * any stretch's total is one subtraction.
     */
    protected void calcCumulativeDHandDS(){

		itsCumDH = new float[itsSeqLen];
		itsCumDS = new float[itsSeqLen];
	    itsCumDH[0] = 0f; itsCumDS[0] = 0f;
	    for (int i=1; i<itsSeqLen; i++){
			itsCumDH[i] = itsCumDH[i-1]+deltaH[itsNumericSeq[i-1]][itsNumericSeq[i]];
			itsCumDS[i] = itsCumDS[i-1]+deltaS[itsNumericSeq[i-1]][itsNumericSeq[i]];

	    } //end for
    } //end of procedure

    /**
     * Returns 0 when either input is below 1. Inputs 60 and 80 give 18+56-14.9 = 59.1.
     */
    protected float calcTaOpt(float GCperSelf,float GCperPartner){
		if ((GCperSelf<1f)||(GCperPartner<1f))
			return 0f;
		else
			return 0.3f*GCperSelf+0.7f*GCperPartner-14.90f;
	}

	/**
	 * Accepts the ends in either order and treats both as inclusive.
	 */
	protected float calcTm(int sPos, int ePos){
		if (ePos<sPos){
				int t = sPos;
				sPos = ePos;
				ePos = t; //swap
		}

			float dH = itsCumDH[ePos]-itsCumDH[sPos];
			float dS = itsCumDS[ePos]-itsCumDS[sPos];
			// Adds the row-0 deltaH and deltaS entries for both end bases. dS gets a salt term
			// that grows with the number of steps.
			dH = dH+(deltaH[0][itsNumericSeq[sPos]]+deltaH[0][itsNumericSeq[ePos]]);
			dS = (float)(dS+(deltaS[0][itsNumericSeq[sPos]]+deltaS[0][itsNumericSeq[ePos]])+
					0.000368*(ePos-sPos)*logSaltEquiv);
			float temp=(dH/(dS+rtLogConc))-273.15f;
			return (dH/(dS+rtLogConc))-273.15f; //value returned in celcius measure

	} //end of procedure

	/**
	 * Works on the bases sPos to ePos inclusive. With gc 50, 50 for the monovalent concentration
	 * and 200 bases, the result is 81.5+20.5-21.6-3.4, about 77.0.
	 */
	protected float calcProdTm(int sPos, int ePos){
		if (ePos<sPos){
				int t = sPos;
				sPos = ePos;
				ePos = t; //swap
		}
		String sequence=itsBaseSeq.substring(sPos,ePos+1);
		int len=sequence.length();
		float gc=gcPercent(sequence);
		double temp=Math.log((conditions.getMonovalentConc())/1000f)/Math.log(10.0);
		return 81.5f+ 0.41f*gc + 16.6f*(new Float(temp)) - 675f/len;
	}

	/**
	 * Same dH and dS as calcTm, turned into dG at the reaction temperature. Unlike calcTm it does
	 * not swap, so sPos must not exceed ePos.
	 */
	protected float calcDG(int sPos, int ePos){

			float dH = itsCumDH[ePos]-itsCumDH[sPos];
			float dS = itsCumDS[ePos]-itsCumDS[sPos];
			dH = dH+(deltaH[0][itsNumericSeq[sPos]]+deltaH[0][itsNumericSeq[ePos]]);
			dS = (float)(dS+(deltaS[0][itsNumericSeq[sPos]]+deltaS[0][itsNumericSeq[ePos]])+
					0.000368*(ePos-sPos)*logSaltEquiv);
			return dH-(temperature+273.15f)*dS;

	} //end of procedure

	/**
	 * Scans every diagonal of the sense stretch against the partner stretch for runs of identical
	 * numeric codes. Returns {internal dG, 3'-end dG}, each 0 or the lowest found, and sets the
	 * inherited bestMatchLength and matchIndex.
	 */
	protected float[] calcCrossDimerDG(int lSenPos,int lSenEnd,int sproc,int lProcLen){
		float dgs[] = {0f,0f};
		matchIndex = 0;
		bestMatchLength = 0;
		final int MIN_CROSS=3;
		int startDiag,endDiag;
		int maxDP;
		int matchStart=-1,senseMatchEnd=-1,diagDimerRun=-1,complMatchStart=-1;
		//--- set the boundary diagonals
		startDiag = -(lProcLen-MIN_CROSS);
		endDiag = (lSenPos+lSenEnd-lSenPos)-MIN_CROSS;
		int dRunLen=0;
		int sLim,dLim,dpOff,spOff;
		float dg;
		for (int d=startDiag;d<=endDiag;d++){
		//--- scan along this diagonal for the longest run
			senseMatchEnd = -1;
			matchStart = -1;
			diagDimerRun = -1;
			complMatchStart = -1;
			sLim = lSenPos+lSenEnd-lSenPos;
			dLim = lProcLen;
			//--- determine how far along the diagonal the sense and dimer overlap
			if (d<0)
				maxDP = Math.min(sLim,dLim+d);
			else
				maxDP = Math.min(dLim,sLim-d);
			// A negative d shifts the partner forward and a positive d shifts the sense stretch
			// forward. maxDP is the overlap on that diagonal.
			for (int i=0; i<maxDP; i++){
				if (d<0){
					dpOff = lSenPos+i; spOff = sproc+i-d;
				}else{
					dpOff = lSenPos+i+d; spOff = sproc+i;
				}
				//--- compare the bases at this offset
				//--- if they are identical then check if they are part of a run
				if (itsNumericSeq[dpOff]==itsNumericSeq[spOff]){
					//--- dpOff and spOff match so add to the current run info
					if (matchStart<0){ matchStart=dpOff; complMatchStart=spOff;}
					else{ senseMatchEnd=dpOff;	diagDimerRun=spOff;}
					//--- also check if the end of the diagonal has been reached while
					//--- extending a run
					if (i+1==maxDP&&senseMatchEnd-matchStart>=2){
						// A run still open at the diagonal's end is scored here when it spans 3 or
						// more bases.
						dg = calcDG(matchStart,senseMatchEnd);
						// Internal only when the run ends more than 4 bases before the sense end
						// and its partner start is at least 4 past sproc. Otherwise it counts as
						// 3'-end.
						if ((senseMatchEnd+4<lSenPos+lSenEnd)&&(complMatchStart-4>=sproc)) {
							if (dgs[0]>dg){ //--- is this run the best until now
								dgs[0]=dg;
								bestMatchLength = 1+senseMatchEnd-matchStart;
							}
						}else{
							if (dgs[1]>dg){
								dgs[1]=dg;
								matchIndex = 1+senseMatchEnd-matchStart;
							}
						}
					}
				}else{
					//--- run not present but was a run detected immediately before
					if (matchStart<0||senseMatchEnd<matchStart+MIN_CROSS-1){ //-- no
						// A run is scored only with 3 or more matches. One or two matches leave
						// senseMatchEnd below matchStart+2 and are dropped.
						senseMatchEnd=-1; matchStart=-1; diagDimerRun=-1; complMatchStart=-1;
					}else{  //--> yes
						//--- what energy is the run
						dg = calcDG(matchStart,senseMatchEnd);
						if ((senseMatchEnd+4<lSenPos+lSenEnd)&&(complMatchStart-4>=sproc)){
							if (dgs[0]>dg){
								dgs[0]=dg;
								bestMatchLength = 1+senseMatchEnd-matchStart;
							}
						}else{
							if (dgs[1]>dg){
								dgs[1]=dg;
								matchIndex = 1+senseMatchEnd-matchStart;
							}
						}
						//--- note the new run
						senseMatchEnd=-1; matchStart=-1; diagDimerRun=-1; complMatchStart=-1;
					}
				}
			}//--- for i
		}//---done
		return dgs;
	}

	/**
	 * Resets the same ten counters that genSearchErrStr adds up.
	 */
	protected void zeroTheFailureCount(){
		itsFailedAmbig = 0;
		itsFailedRun = 0;
		itsFailedPos = 0;
		itsFailedLoTa = 0;
		itsFailedHiTa = 0;
		itsFailedLoTm = 0;
		itsFailedHiTm = 0;
		itsFailedDimer = 0;
		itsFailedHpin = 0;
		itsFailedPairBeaconRegion = 0;
	}

	/**
	 * len is a length index, so the oligo has itsMinLen+len bases. Any failure is printed and
	 * leaves the oligo partly filled.
	 */
	protected void setSenseProperties(int location,int len,Oligo oligo){
	  	try{
			// 1-based position: location 99 with offset 0 gives 100.
			oligo.setStartPos(location+itsSubStringOffset+1); //sequence position
			oligo.setBases(itsBaseSeq.substring
					(location,location+itsMinLen+len));//bases
			oligo.setLength(itsMinLen+len);
			oligo.setRunLength(itsRunLen[location][len]);
			// Formatting and reparsing through oneDecimalFormat rounds Tm and GC to one decimal.
			oligo.setTm(oneDecimalFormat.parse(oneDecimalFormat.
					format(itsTm[location][len])).floatValue()); //Tm
			oligo.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.
					format(calcGCPercent(location,len))).floatValue()); //GC%
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected void setAntiSenseProperties(int location,int len,Oligo oligo){
		try{
			// Reports the 1-based position of the window's last base. Location 99 with length 20
			// covers 100 to 119, so 119 is stored.
			oligo.setStartPos(location+itsSubStringOffset+len+itsMinLen); //sequence position
			oligo.setLength(itsMinLen+len);
			oligo.setBases(SequenceUtils.reverseComplement(itsBaseSeq.substring
					(location,location+itsMinLen+len))); // reverse complement
			oligo.setRunLength(itsRunLen[location][len]);
			oligo.setTm(oneDecimalFormat.parse(oneDecimalFormat.
					format(itsTm[location][len])).floatValue()); //Tm
			oligo.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.
					format(calcGCPercent(location,len))).floatValue()); //GC%
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public int getNumErrorMsg(){
		return itsNumErrorMsgs;
	}

    /**
     * len is a length index. 9 C or G in 20 bases gives 45.
     */
    protected float calcGCPercent(int sPos, int len){
		int cnt=0;
	  	for (int i=sPos; i<sPos+itsMinLen+len; i++){
	 		char chr=itsBaseSeq.charAt(i);
	 		if (chr=='C' || chr=='G') cnt++;
		}
	 	return 100f*cnt/(itsMinLen+len);
    }

	/**
	 * Each entry counts consecutive G or C ending at that position and looking back, capped at 3.
	 * "AGCC" gives 0, 1, 2, 3. Needs at least 2 bases.
	 */
	protected void calculateSeqGCStrengthForSP()
	{
		final int GCSTR_MAX=32;
 		final int GCSTR_MAXLEN=3;
		itsSeqGCStrengthForSP = new byte[itsSeqLen];
		// The first two positions are set by hand because the loop looks back two bases.
		itsSeqGCStrengthForSP[1] = itsSeqGCStrengthForSP[0] = 0;
		char chr=itsBaseSeq.charAt(0);
		if (chr=='C' || chr=='G') itsSeqGCStrengthForSP[0]++;
		chr=itsBaseSeq.charAt(1);
		if (chr=='C' || chr=='G'){
			if (itsSeqGCStrengthForSP[0]==1) itsSeqGCStrengthForSP[1]=2;
			else itsSeqGCStrengthForSP[1]++;
		}
		for (int i=2; i<itsSeqLen; i++){
			itsSeqGCStrengthForSP[i]=0;
			for (int j=0; j<GCSTR_MAXLEN; j++){
				chr=itsBaseSeq.charAt(i-j);
				if (chr=='C' || chr=='G'){
					itsSeqGCStrengthForSP[i]++;
				}
				else break;
			}
		}
	} //end of procedure

	/**
	 * Mirror of the SP version. It counts consecutive G or C from each position forward, capped at
	 * 3, and sets the last two positions by hand.
	 */
	protected void calculateSeqGCStrengthForAP()
	{
		final int GCSTR_MAX=32;
 		final int GCSTR_MAXLEN=3;

 		itsSeqGCStrengthForAP = new byte[itsSeqLen];
		itsSeqGCStrengthForAP[itsSeqLen-2] = itsSeqGCStrengthForAP[itsSeqLen-1] = 0;
		char chr=itsBaseSeq.charAt(itsSeqLen-1);
		if (chr=='C' || chr=='G') itsSeqGCStrengthForAP[itsSeqLen-1]++;
		chr=itsBaseSeq.charAt(itsSeqLen-2);
		if (chr=='C' || chr=='G'){
			if (itsSeqGCStrengthForAP[itsSeqLen-1]==1) itsSeqGCStrengthForAP[itsSeqLen-2]=2;
			else itsSeqGCStrengthForAP[itsSeqLen-2]++;
		}
		for (int i=0; i<itsSeqLen-2; i++){
			itsSeqGCStrengthForAP[i]=0;
			for (int j=0; j<GCSTR_MAXLEN; j++){
				chr=itsBaseSeq.charAt(i+j);
				if (chr=='C' || chr=='G'){
					itsSeqGCStrengthForAP[i]++;
				}
				else break;
			}
		}
	} //end of procedure

	/**
	 * Counts G or C in the five bases ending at pos, so pos must be at least 4.
	 */
	public int calculateGCAt3EndForSP(int pos)
	{
		final int GCLen =5;
		int tmp=0;
		for (int i=0; i<GCLen; i++){
			char chr=itsBaseSeq.charAt(pos-i);
			if (chr=='C' || chr=='G') ++tmp;
		}
		return tmp;
	}

	/**
	 * Counts G or C in the five bases starting at pos, so pos+4 must be inside the sequence.
	 */
	public int calculateGCAt3EndForAS(int pos)
	{
		final int GCLen =5;
		int tmp=0;
		for (int i=0; i<GCLen; i++){
			char chr=itsBaseSeq.charAt(pos+i);
			if (chr=='C' || chr=='G') tmp++;
		}
		return tmp;
	}

	/**
	 * Sums the failure counters into itsRejectedOligos. Returns an empty string when none are set.
	 */
	protected String genSearchErrStr(){

		StringBuffer strbf= new StringBuffer();
		itsRejectedOligos = itsFailedPos +itsFailedHpin +itsFailedDimer+
							itsFailedRun+itsFailedAmbig +itsFailedHiTm +
							itsFailedLoTm+itsFailedHiTa +itsFailedLoTa+itsFailedPairBeaconRegion;

		// Each nonzero counter adds two spaces, a label and its value, in a fixed order. Hairpin 3
		// and Low Tm 12 read "  Hairpin: 3  Low Tm: 12", with numbers as integerFormat writes
		// them.
		if (itsRejectedOligos>0)
		{
			if (itsFailedAmbig>0){
				strbf.append("  AmbiguousBase: " +integerFormat.format(itsFailedAmbig));
			}
			if (itsFailedPos>0){
				strbf.append("  Position: " +integerFormat.format(itsFailedPos));
			}
			if (itsFailedRun>0){
				strbf.append("  Runs: " +integerFormat.format(itsFailedRun));
			}
			if (itsFailedHpin>0){
				strbf.append("  Hairpin: "+integerFormat.format(itsFailedHpin));
			}
			if (itsFailedDimer>0){
				strbf.append("  Dimer: "+integerFormat.format(itsFailedDimer));
			}
			if (itsFailedHiTm>0){
				strbf.append("  High Tm: "+integerFormat.format(itsFailedHiTm));
			}
			if (itsFailedLoTm>0){
				strbf.append("  Low Tm: "+integerFormat.format(itsFailedLoTm));
			}
			if (itsFailedHiTa>0){
				strbf.append("  High Ta Estimated: "+integerFormat.format(itsFailedHiTa));
			}
			if (itsFailedPairBeaconRegion>0)
			{
				strbf.append("  Primer Falls in the Avoided region: "+integerFormat.format(itsFailedPairBeaconRegion));
			}
			if (itsFailedLoTa>0){
				strbf.append("  Low Ta Estimated: "+integerFormat.format(itsFailedLoTa));
			}

		}

		return strbf.toString();
	}


	/**
	 * Left to subclasses. Nothing in this class calls these.
	 */
	protected abstract int calculateSearchPositions();

	public abstract int search();

	protected abstract float evaluateSense(int pos, int len);

	protected abstract float evaluateAntiSense(int pos, int len);
	protected abstract void initialize();

	protected abstract List genResultData();

	protected abstract String formaSearchErrMsg(String primitiveSearchErrMsg);

	protected abstract boolean select();

/**
 * The getters return the internal arrays themselves, so callers share and can change the tables.
 */
public int[] getNumericSeq(){

	return itsNumericSeq;
}
public float[] getCumDH(){
  return itsCumDH;
}
public float[] getCumDS(){
  return itsCumDS;
}
public int[][] getRunLen(){
	return itsRunLen;
}
public int[] getAmbiguousBaseArray(){
	return itsAmbiguousBaseArray;
}
public boolean[][] getHasAmbiguousBase(){
	return itsHasAmbiguousBase;
}
public String getOrigSeq(){
	return itsOrigSeq;
}
/**
 * Only upper-cases. It does not validate the string or update itsOrigSeqLen.
 */
public void setOrigSeq(String os){
	itsOrigSeq = os.toUpperCase();
}
public int getSubStringOffset(){
	return itsSubStringOffset;
}

/**
 * Integer.MAX_VALUE when no constructor supplied a location.
 */
public int getSNPPosition(){
	return itsSeqSnpLocation;
}
/**
 * Changes only the numeric code. itsBaseSeq and the cumulative dH and dS arrays keep their earlier
 * values.
 */
public void setSNPBase(int pos, int newbase){
	itsNumericSeq[pos]=newbase;
}
/**
 * 80 bases per line in groups of 10. Each line starts with its 1-based position and a tab, so the
 * second line starts "81\t".
 */
public String showBases()
{
	int l = itsBaseSeq.length();
	StringBuffer sbf = new StringBuffer(l+l%80+1);

	for (int i=0; i<l; ){
		String tmp = itsBaseSeq.substring(i,Math.min(i+80,l));
		StringBuffer tmpbf = new StringBuffer(tmp.length()+7);
		for (int j=0; j<tmp.length(); j+=10){
			tmpbf.append(tmp.substring(j,Math.min(j+10,tmp.length()))+' ');
		}
		sbf.append((i+1)+"\t"+tmpbf.toString()+"\n");
		i+=80;
	}
	return sbf.toString();
}
public Snp getSnp(){
	return itsSnp;
}

/**
 * Finds self-dimer runs of 3 or more matches in a primer over every shift. Keeps the lowest dG and
 * its run length in both the internal and 3'-end slots, replacing a slot only when the new dG is
 * lower. The Dimer drawings only decide whether a later run at the same shift is worth scoring.
 */
public BondsDGInfo calcDimersAndBonds(StringBuffer primerBuf){
	BondsDGInfo calcBonds = new BondsDGInfo();
	
	StringBuffer temp = new StringBuffer(SecStructure.ComplSequence(primerBuf).toString());
	StringBuffer bottomString = SecStructure.revSequence(temp);
	StringBuffer temp2 = new StringBuffer(SecStructure.revSequence(primerBuf).toString());

	int maxBond = 0;
	int maxAs = 0;
	int maxSs = 0;
	int len = primerBuf.length();
	float MinDF_cur = 0;
	String seq_cur = "";
	int length5_cur = 0;
	int length3_cur = 0;
	int Valid_cur = 0;

	DecimalFormat eFormat =  new DecimalFormat("###0.#;-##0.#");

	// Each shift can go through two passes: a sliding pass for shifts 1 to len-3, and an
	// end-aligned pass for shifts 3 to len-1.
	for(int shift = 0; shift < len; shift++) {
		int running = 0;
		int running_gc = 0;
		if((shift <= (len-3))) {
			StringBuffer topAs = new StringBuffer(2*len+10);
			StringBuffer bottomAs = new StringBuffer(2*len+10);
			StringBuffer matchesAs = new StringBuffer(2*len+10);
			if(shift != 0) {
				Dimer dimerAs = null;//best dimer top
				for(int s = shift; s <= len; s++) {
					// Compares primerBuf[s] with temp[len-s+shift-1]. s==len closes any run still
					// open.
					if((s != len) && (primerBuf.charAt(s) == temp.charAt(len-s+shift-1))) {
						//match
						running++;
					}
					else if((running < 3) && ((running != 3) || (s < len-3)) && ((running != 3) || ((-shift + s) > 5))) {
						//mismatch in as= not of interest
						running = 0;
					}
					else {//mismatch in as => interesting
						//calc the 3' endmost dimer
						String return_As1 = primerBuf.toString().substring(0, s);
						// The run's own bases, primerBuf[s-running..s-1], whose free energy is
						// rounded to one decimal.
						String return_As2 = return_As1.substring(return_As1.length()-running);
						float Curr_DG = freeEnergy(return_As2);
						String sub = return_As2;
						try{
						  Curr_DG = oneDecimalFormat.parse(oneDecimalFormat.format(Curr_DG)).floatValue();
						}
						catch(Exception e){
						  e.printStackTrace();
						}
						// Within one shift, a run no lower in dG than the best so far is dropped.
						// The extra clauses of the mismatch test above hold whenever running is
						// below 3, so any run of 3 or more reaches this point.
						if((dimerAs!=null) && (Curr_DG >= dimerAs.getDg())) {
							running = 0;
						}
						else {
							//draw it
							String _5endAs = new StringBuffer("5' ").append(primerBuf.toString()).append(" 3'").toString();
							StringBuffer tempAs = new StringBuffer(_5endAs);
							String a = "";
							for(int m = 0; m < shift; m++) {
								a = new StringBuffer(a).append(" ").toString();
							}
							String _3endAs = new StringBuffer(a).append("3' ").append(temp2.toString()).append(" 5'").toString();
							StringBuffer sAs = new StringBuffer(_3endAs);

							int k = 0;

							//blank the markers array
							for(k = 0; k <= Math.max(tempAs.length(), sAs.length()); k++)
								matchesAs.append(' ');

							// '¦' marks every match at this shift. The run's own columns are then
							// overwritten with '|'.
							for(k = shift; k < len; k++) {
								if(primerBuf.charAt(k) == temp.charAt(len-k+shift-1)) {
									matchesAs.setCharAt(k+3, '¦');
								}
							}

							//is the concatentation amount within range? get last space
							int last_AsX;
							// Nonzero when the run starts within 6 columns of the bottom line's
							// last '3'.
							if((s+3-running) <= (sAs.toString().lastIndexOf("3") + 6))
								last_AsX = running;
							else
								last_AsX = 0;

							for(k = 0; k < running; k++) {
								matchesAs.setCharAt(k+s+3-running, '|');
							}
							//is the concatentation amount within range? get last space
							int MStrand5_As;
							// Nonzero when the last '|' lies no more than 5 columns before the top
							// line's last '3'.
							if(matchesAs.toString().lastIndexOf("|") >= (tempAs.toString().lastIndexOf("3") - 5))
								MStrand5_As = running;
							else
								MStrand5_As = 0;

							boolean is3End;
							// Internal only when both end tests gave 0. Otherwise the run counts
							// as 3'-end.
							if((MStrand5_As == 0) && (last_AsX == 0)) {
								is3End = false;
								if(calcBonds.itsDgValueInternal > Curr_DG) {
									calcBonds.itsDgValueInternal = Curr_DG;
									calcBonds.itsBondValueInternal = running;
								}
							}
							else {
								is3End = true;
								if(calcBonds.itsDgValue3End > Curr_DG) {
									calcBonds.itsDgValue3End = Curr_DG;//is this better
									calcBonds.itsBondValue3End = running;
								}
							}

							dimerAs = new Dimer(tempAs.toString(), sAs.toString(), matchesAs.toString(), Curr_DG, is3End, sub);
							running = 0;
						}//new record
					}//if mismatch
				}//for s
			}//=shift
		}//if gt above 3 pos

		// Aligns primerBuf[0..shift] with bottomString from len-shift-1 onwards. As in the first
		// pass, runs below 3 are cleared and any longer run is scored.
		if(( (shift > 2) && (shift <= len-1))) {
			//align the sequences appropriately
			StringBuffer topAs = new StringBuffer(2*len+10);
			StringBuffer bottomAs = new StringBuffer(2*len+10);
			StringBuffer matchesAs = new StringBuffer(2*len+10);
			Dimer dimerAs = null;//best dimer bottom => actually top strand as it does not slide relative to the bottom sequence (top. s.)
			running = 0;
			running_gc = 0;
			int i = 0;
			for(i = 0; i <= shift; i++) {
				if(primerBuf.charAt(i) == bottomString.charAt(len-shift-1+i)) {
					running++;
				}
				if(((i == shift) && (primerBuf.charAt(i) == bottomString.charAt(len-shift-1+i))) || (primerBuf.charAt(i) != bottomString.charAt(len-shift-1+i))) {//end of as alignment ~ mismatch or reached the end of the seq.
					// When the last compared base matches, i moves one past it so the substring
					// below includes that base.
					if((i == shift) && (primerBuf.charAt(i) == bottomString.charAt(len-shift-1+i))) {
						i++;//inc the end counter to compensate here
					}
					//if the run is now too short then zero it
					if((running < 3) && (((len-shift-1) < 0) || (((len-shift-1)+i-4) > 2) || (running != 3))) {
						running = 0;
					}
					else {
						//is the run big enough an' stable enough
						String return_As1 = primerBuf.toString().substring(0, i);
						String return_As2 = return_As1.substring(return_As1.length()-running);
						String sub = return_As2;
						float Curr_DG = freeEnergy(return_As2);
						try{
						  // Rounded with eFormat here, where the first pass uses oneDecimalFormat.
						  Curr_DG = eFormat.parse(eFormat.format(Curr_DG)).floatValue();
						}
						catch(Exception e){
						  e.printStackTrace();
						}
						if((dimerAs!=null) && (Curr_DG >= dimerAs.getDg())) {
							running = 0;
						}
						else {
							int p;
							String _3endAs="";
							for(p = 0; p < len-shift-1; p++) {
								_3endAs = new StringBuffer(String.valueOf(_3endAs)).append(" ").toString();
							}
							_3endAs = new StringBuffer(String.valueOf(_3endAs)).append("5' ").append(primerBuf.toString()).append(" 3'").toString();
							StringBuffer tempAs = new StringBuffer(_3endAs);

							String _5endAs = new StringBuffer("3' ").append(temp2.toString()).append(" 5'").toString();
							StringBuffer sAs = new StringBuffer(_5endAs);

							for(p = 0; p <= Math.max(tempAs.length(), sAs.length()); p++)
								matchesAs.append(' ');

							for(p = 0; p <= shift; p++) {
								if(primerBuf.charAt(p) == bottomString.charAt(len-shift-1+p)) {
									matchesAs.setCharAt(len-shift-1+p+3, '¦');
								}
							}

							//is the concatentation amount within range? get last space
							int final_AsX;
							// Same end tests as the first pass, measured from the shifted start
							// column len-shift-1.
							if((len-shift-1+i+3-running) <= (sAs.toString().lastIndexOf("3") + 6))
								final_AsX = running;
							else
								final_AsX = 0;

							for(p = 0; p < running; p++) {
								matchesAs.setCharAt(p+len-shift-1+i+3-running, '|');
							}

							//is the concatentation amount within range? get last space
							int MStrand5_Sc;
							if(matchesAs.toString().lastIndexOf("|") >= (tempAs.toString().lastIndexOf("3") - 5))
								MStrand5_Sc = running;
							else
								MStrand5_Sc = 0;

							if((final_AsX == 0) && (MStrand5_Sc == 0)) {
								if(calcBonds.itsDgValueInternal > Curr_DG) {
									calcBonds.itsDgValueInternal = Curr_DG;
									calcBonds.itsBondValueInternal = running;
								}
							}
							else {
								if(calcBonds.itsDgValue3End > Curr_DG) {
									calcBonds.itsDgValue3End = Curr_DG;//is this better
									calcBonds.itsBondValue3End = running;
								}
							}

							running = 0;
						}//new record
					}
				}//if alignment ended
			}//for i
		}//if end as positions
	}//for shift

	return calcBonds;

}

/**
 * For each turn point i and each of two loop widths, scores the first stem with 3 consecutive
 * pairings across the turn. The lowest dG and its bond count go to the internal or 3'-end slot.
 */
public BondsDGInfo calcHairpinsAndBonds(StringBuffer buffer){
	BondsDGInfo calcBonds = new BondsDGInfo();

	GeneralBundle.getValue("UP_CORNER1");
	GeneralBundle.getValue("DOWN_CORNER1");
	String MID_BOND=GeneralBundle.getValue("MID_BOND1");

	int maxBond = 0;
	int maxHlPinIn = 0;
	int index = 0;
	int left = 0;
	int right = 0;
	int lookBack = 0;
	int _5PrimeDown = 0;
	int os = 0;
	int len = buffer.length();
	int consecutive = 0;
	float MinDF_cur = 0.0f;
	String seq_cur = "";
	boolean run_continue = true;

	SecStructure.ComplSequence(buffer);

	StringBuffer temp1;
	StringBuffer t1;

	StringBuffer topline = new StringBuffer(2*buffer.length()+1);
	StringBuffer bottomline = new StringBuffer(2*buffer.length()+1);
	StringBuffer bondline = new StringBuffer(2*buffer.length()+1);
	StringBuffer Markers = new StringBuffer(2*buffer.length()+1);
	StringBuffer return_Hp=new StringBuffer(" ");
	for(int i = 0; i < buffer.length(); i++) {
		Markers.append(' ');
	}
	// Turn points leave at least 3 bases on each side.
	for(int i = 3; i < len-3; i++) {
		for(int h = 0; h <= 1; h++) {
			// temp1 is the bases before the turn reversed, ending at i-1 for h 0 or at i for h 1.
			// t1 starts at i+1, so the two read outwards together.
			temp1 = new StringBuffer(buffer.toString().substring(0, i-1+h+1));
			temp1.reverse();
			t1 = new StringBuffer(buffer.toString().substring(i+1, buffer.length()));
			StringBuffer bseq = new StringBuffer(2*buffer.length()+1);
			if (h==1)
				return_Hp.setCharAt(0,' ');
			else
				return_Hp.setCharAt(0,buffer.charAt(i));
			int h2;
			if(h == 1)
				h2 = 2;
			else
				h2 = 1;
			// Starting k at h2 leaves the innermost bases as loop. For i=5, h 0 first compares
			// base 3 with base 7, and h 1 first compares base 3 with base 8.
			for(int k = h2; ((k < temp1.length()) && (k < t1.length())&&run_continue); k++) {

				if(temp1.charAt(k) == SecStructure.complement(t1.charAt(k))) {
					// Three consecutive pairings end the k scan for this turn point. lookBack 4
					// lets the marking pass take the run from k-3.
					if(++consecutive >= 3) {
						if((consecutive == 3) && (k >= t1.length()-1-7+3)) {
							run_continue = false;
							lookBack = 4;
						}
						if(consecutive >= 3) {
							run_continue = false;
							lookBack = 4;
						}
						if(!run_continue) {
							//Highlight the sequences
							int c = 0;
							int MaxRun_Sc2 = 0;
							// Gathers the run as contiguous pairings after k-4, possibly extending
							// past k. Other pairings get '¦' and are not counted.
							for(int j = 1; (j < temp1.length()) && (j < t1.length()); j++) {
								if(temp1.charAt(j) == SecStructure.complement(t1.charAt(j))) {
									if((j > k-lookBack) && (j - MaxRun_Sc2 == 1 || MaxRun_Sc2 == 0)) {
										if(++c == 1) _5PrimeDown = j;
										if(h == 1 && j == 1) {
											Markers.setCharAt(j,'¦');
										}
										else {
											Markers.setCharAt(j,'|');
											bseq.append(temp1.charAt(j));
										}
										MaxRun_Sc2 = j;
									}
									else
										Markers.setCharAt(j,'¦');
								}
							}
							bseq.reverse();
							bseq.toString();
							// The collected bases are reversed before their free energy is taken.
							float Curr_DG = freeEnergy(bseq.toString());
							//a bond near the 3' end counts as a 3' end hairpin
							if(Markers.toString().lastIndexOf('|') >= t1.length() - 4) {
								if(calcBonds.itsDgValue3End > Curr_DG) {
									calcBonds.itsDgValue3End = Curr_DG;
									calcBonds.itsBondValue3End = c;
								}
							}
							else {
								if(calcBonds.itsDgValueInternal > Curr_DG) {
									calcBonds.itsDgValueInternal = Curr_DG;
									calcBonds.itsBondValueInternal = c;
								}
							}
							int pos_cur;
							if(h == 1)
								pos_cur = 2*(_5PrimeDown+1) - 2;
							else
								pos_cur = 2*(_5PrimeDown+1) + 1 - 2;
							String bond = "";
							if(return_Hp.toString().equals(" "))
								new StringBuffer().append(MID_BOND).append((Object) Markers).toString();
							else
								new StringBuffer().append(return_Hp.toString()).append((Object) Markers).toString();
							consecutive = 0;
						}//Run has ended?
					}
				}//match found?
				else {
					consecutive = 0;
				}
			}//next k

			// Clears the state so the next loop width or turn point starts fresh.
			consecutive = 0;
			run_continue = true;

			int storeMax = Markers.length();
			for(int k = 0; k < storeMax; k++) {
				Markers.setCharAt(k,' ');
			}

			temp1 = null;
			t1 = null;
		}//next h
	}//next i

	return calcBonds;
}


/**
 * Returns the longest stretch of one repeated character, counting only stretches of 2 or more.
 * "AAGTTTC" gives 3, and an empty, one-character or run-free string gives 0.
 */
public int calcRuns(StringBuffer bufbf){
	int len,c=0;
	int pos=0,maxRun=0;
	len=bufbf.length();
	while(pos<len-1)
	{
		int cur=pos;
		StringBuffer mcOL=new StringBuffer(2);
		StringBuffer s=new StringBuffer(len+1);
		int dimerIDStart=0;
		int startRun=0;
		mcOL.append(bufbf.charAt(cur));
		c=1;
		s.append(bufbf.charAt(cur));
		for(int next=cur+1;next<=len-1;next++)
		{
			StringBuffer mcBC=new StringBuffer(2);
			mcBC.append(bufbf.charAt(next));
			if(new String(mcOL.toString()).compareTo(mcBC.toString())==0)
			{
				c++;
				s.append(mcBC);
				if( c>=2 && next==len-1)
				{
					if (c>maxRun) maxRun=c;
					pos=len-1;
					c=0;
				}
				continue;
			}
			else
			{
				if( c>=2 )
				{
					if (c>maxRun) maxRun=c;
					pos=pos+s.length()-1;
					c=0;
				}
				pos++;
				break;
			}
		}
	}
	return maxRun;
}

/**
 * Slides b2, reversed, along b1 and scores every run of 3 or more complementary bases by the free
 * energy of b1's part. The lowest dG and its length go to the internal or 3'-end slot.
 */
public BondsDGInfo calcCDimersAndBonds(StringBuffer b1, StringBuffer b2){
	BondsDGInfo calcBonds = new BondsDGInfo();
	StringBuffer b1Buff = new StringBuffer(b1.toString());
	StringBuffer b2Buff = new StringBuffer(b2.toString());
	// reverse works in place and returns the same buffer, so b2Buff and b2Inv are one reversed
	// object and the bottom line shows b2 reversed.
	StringBuffer b2Inv = b2Buff.reverse();
	int len_A = b1Buff.length();
	int len_B = b2Inv.length();
	int shift;
	int matchLen = 0;
	int lim=Math.max(len_A,len_B)+6;
	StringBuffer top=new StringBuffer(2*lim);
	StringBuffer bottom=new StringBuffer(2*lim);
	StringBuffer using=new StringBuffer(2*lim);
	for(int x=0;x<2*lim;x++)
	{
		top.append(' ');
		bottom.append(' ');
		using.append(' ');
	}

	// Each shift overlaps the strands by at least 3 bases. With lengths 20 and 18, shifts run from
	// -15 to 17.
	for(shift = -len_B+3; shift <= len_A-3; shift++) {
		Dimer d = null;
		int L = Math.min(len_A,len_B+shift);
		for(int p=Math.max(0,shift); p< L+1; p++) {
			// b1[p] faces b2Inv[p-shift]. Letting p reach L closes a run that lasts to the
			// overlap's end.
			if((p< L) && (b1Buff.charAt(p) == SecStructure.complement(b2Inv.charAt(-shift+p)))) {
				matchLen++;
			}
			else {
				if(matchLen >= 3) {
					// The run is b1[p-matchLen..p-1], and its dG is rounded to one decimal.
					float  Curr_DG = freeEnergy(b1.substring(p-matchLen, p));
					try{
					  Curr_DG = oneDecimalFormat.parse(oneDecimalFormat.format(Curr_DG)).floatValue();
					}
					catch(ParseException e){
					  e.printStackTrace();
					}
					if(d != null && d.getDg() < Curr_DG)
						matchLen = 0;
					else {
						int diff = Math.max(3, -shift+3);
						int dimerMatchStartX,dimerMatchEndX;
						//Make the match positions based on p (the end of the match run)
						dimerMatchStartX = p-matchLen+(diff);
						dimerMatchEndX = p+(diff);
						top.setCharAt(Math.max(0, -shift), '5');
						top.setCharAt(Math.max(1, -shift+1), '\'');
						top.setCharAt(Math.max(2, -shift+2), ' ');
						diff = Math.max(3, -shift+3);
						for(int m=0; m<len_A; m++) {
							top.setCharAt(diff, b1Buff.charAt(m));
							diff++;
						}
						top.setCharAt(diff, ' ');
						top.setCharAt(diff+1, '3');
						top.setCharAt(diff+2, '\'');

						bottom.setCharAt(Math.max(0, shift), '3');
						bottom.setCharAt(Math.max(1, shift+1), '\'');
						bottom.setCharAt(Math.max(2, shift+2), ' ');
						diff = Math.max(3, shift+3);
						for(int m=0; m<len_B; m++) {
							bottom.setCharAt(diff, b2Buff.charAt(m));
							diff++;
						}
						bottom.setCharAt(diff, ' ');
						bottom.setCharAt(diff+1, '5');
						bottom.setCharAt(diff+2, '\'');

						// '|' marks the scored run's columns and '¦' marks other complementary
						// columns.
						for(int m=0; m<top.length() && m < bottom.length(); m++) {
							if(("ACGT").indexOf(top.charAt(m)) != -1 && ("ACGT").indexOf(bottom.charAt(m)) != -1
									&& top.charAt(m) == SecStructure.complement(bottom.charAt(m))) {
								if(m >= dimerMatchStartX && m < dimerMatchEndX)
									using.setCharAt(m,'|');
								else
									using.setCharAt(m,'¦');
							}
							else
								using.setCharAt(m,' ');
						}

						// The run counts as 3'-end when it ends within 7 columns of the top line's
						// end or starts within 7 columns after the bottom line's "3'". Otherwise
						// it is internal.
						String top1 = top.substring(0, top.toString().lastIndexOf("'")+1);//find last '
						String bottom1 = bottom.substring(0, bottom.toString().lastIndexOf("'")+1); //find last '

						using.substring(0, 1 + Math.max(using.toString().lastIndexOf("|"), using.toString().lastIndexOf("¦")));
						//first check if this pair of dimers is greater than the last matched
						if((dimerMatchStartX+matchLen+7 > top1.length()) || dimerMatchStartX < bottom1.indexOf("3'")+7) { //3' end dimer
							if(calcBonds.itsDgValue3End > Curr_DG) {
								calcBonds.itsDgValue3End = Curr_DG;//is this better
								calcBonds.itsBondValue3End = matchLen;
							}
						}
						else {
							if(calcBonds.itsDgValueInternal > Curr_DG) {
								calcBonds.itsDgValueInternal = Curr_DG;
								calcBonds.itsBondValueInternal = matchLen;
							}
						}
					}//replacing the last sav'd dimer

					matchLen = 0; //reset this
				}// match>=3
				else
					matchLen = 0;
			} //match ends
		}// for amongest A and B
		// Clears the run count and the drawing lines between shifts.
		matchLen = 0;
		for(int f=0; f<2*lim; f++) {
			top.setCharAt(f,' ');//clear the bond lines
			bottom.setCharAt(f,' ');
			using.setCharAt(f,' ');
		}

	}//for the shift
	return calcBonds;
}

/**
 * Same diagonal scan as calcCrossDimerDG, but the partner base is read from the far end of its
 * stretch. A pair counts when the numeric codes sum to 5 (A=1 with T=4, C=2 with G=3).
 */
public float[] calcCrossDimerDgSS(int lSenPos,int lSenEnd,int sproc,int lProcLen){
	float dgs[] = {0f,0f};
	matchIndex = 0;
	bestMatchLength = 0;
	final int MIN_CROSS=3;
	int startDiag,endDiag;
	int maxDP;
	int matchStart=-1,senseMatchEnd=-1,diagDimerRun=-1,complMatchStart=-1;
	//--- set the boundary diagonals
	startDiag = -(lProcLen-MIN_CROSS);
	endDiag = (lSenPos+lSenEnd-lSenPos)-MIN_CROSS;
	int dRunLen=0;
	int sLim,dLim,dpOff,spOff,comp_index;
	float dg;
	// Index of the partner stretch's last base. comp_index counts back from it as spOff moves
	// forward.
	int complLim=sproc+lProcLen-1;
	for (int d=startDiag;d<=endDiag;d++){
	//--- scan along this diagonal for the longest run
		senseMatchEnd = -1;
		matchStart = -1;
		diagDimerRun = -1;
		complMatchStart = -1;
		sLim = lSenPos+lSenEnd-lSenPos;
		dLim = lProcLen;
		//--- determine how far along the diagonal the sense and dimer overlap
		if (d<0)
			maxDP = Math.min(sLim,dLim+d);
		else
			maxDP = Math.min(dLim,sLim-d);
		for (int i=0; i<maxDP; i++){
			if (d<0){
				dpOff = lSenPos+i; spOff = sproc+i-d;
			}else{
				dpOff = lSenPos+i+d; spOff = sproc+i;
			}
			//--- compare the suitable bases at this offset
			//--- if they are complementary then check if they are part of a run
			comp_index = complLim-(spOff-sproc);
			if (itsNumericSeq[dpOff]+itsNumericSeq[comp_index]==5){
				//--- dpOff and spOff are a dimer so add to the current run info
				if (matchStart<0){ matchStart=dpOff; complMatchStart=comp_index;}
				else{ senseMatchEnd=dpOff;	diagDimerRun=comp_index;}
				//--- also check if the end of the diagonal has been reached while
				//--- extending a run
				if (i+1==maxDP&&senseMatchEnd-matchStart>=2){
					dg = calcDG(matchStart,senseMatchEnd);
					if ((senseMatchEnd+4<lSenPos+lSenEnd)&&(complMatchStart-4>=sproc)) {
						if (dgs[0]>dg){ //--- is this run the best until now
							dgs[0]=dg;
							bestMatchLength = 1+senseMatchEnd-matchStart;
						}
					}else{
						if (dgs[1]>dg){
							dgs[1]=dg;
							matchIndex = 1+senseMatchEnd-matchStart;
						}
					}
				}
			}else{
				//--- run not present but was a run detected immediately before
				if (matchStart<0||senseMatchEnd<matchStart+MIN_CROSS-1){ //-- no
					senseMatchEnd=-1; matchStart=-1; diagDimerRun=-1; complMatchStart=-1;
				}else{  //--> yes
					//--- what energy is the run
					dg = calcDG(matchStart,senseMatchEnd);
					if ((senseMatchEnd+4<lSenPos+lSenEnd)&&(complMatchStart-4>=sproc)){
						if (dgs[0]>dg){
							dgs[0]=dg;
							bestMatchLength = 1+senseMatchEnd-matchStart;
						}
					}else{
						if (dgs[1]>dg){
							dgs[1]=dg;
							matchIndex = 1+senseMatchEnd-matchStart;
						}
					}
					//--- note the new run
					senseMatchEnd=-1; matchStart=-1; diagDimerRun=-1; complMatchStart=-1;
				}
			}
		}//--- for i
	}//---done
	return dgs;

}

/**
 * Only swaps the object. Length limits and weights set by initializeSearchParameters stay as they
 * were.
 */
public void setOligoParameter(OligoParameters pOligoParameters){
		this.oligoParameters = pOligoParameters;
}

}
