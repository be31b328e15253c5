package com.braderen.common.oligo.analysis;

import com.braderen.common.oligo.data.ReactionConditions;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Handles thermodynamic properties and melting temperature, using nearest-neighbour
 * enthalpy and entropy tables.
 * <br>Tm=  delta H / (deltaS + rtlogconc) -273.15
 */

public class PrimerThermodynamics { 
	
	/* The gas constant (kcal/K mol) times the log of the oligo
	 * concentration scaled by 1.0e-9.
	 */
	protected float rtLogConc = 0.0f;
	
	/* Natural log of the salt concentration equivalent.
	 */
	protected float logSaltEquiv = 0.0f;
	
	// temperature in Celsuis
	protected float temperature;
	
	/* set by alignEnergy
	 */
	protected int bestMatchLength;
	protected int matchIndex;
	
	/* set by alignEnergy
	 */
	protected String bestMatch = "";
	
	/* formatting objects
	 */
    protected DecimalFormat integerFormat;
    protected DecimalFormat oneDecimalFormat;
    protected DecimalFormat twoDecimalFormat;
    
    /* delta H values in kcal/mol, corresponding to the
     * combinations of bases:
     *
     * rows indexed as: end/other,A,C,G,T,N
     * columns indexed as: end/other,A,C,G,T,N
     */
    protected final float[][] deltaH={
        {0.0f,2.3f,0.1f,0.1f,2.3f,1.2f},
        {2.3f,-7.9f,-8.4f,-7.8f,-7.2f,-7.8f},
        {0.1f,-8.5f,-8.0f,-10.6f,-7.8f,-8.7f},
        {0.1f,-8.2f,-9.8f,-8.0f,-8.4f,-8.6f},
        {2.3f,-7.2f,-8.2f,-8.5f,-7.9f,-8.0f},
        {1.2f,-8.0f,-8.6f,-8.7f,-7.8f,0.0f}};
    
	/* Delta S values, indexed as deltaH. */
    protected final float[][] deltaS={
        {0.0f,0.0041f,-0.0028f,-0.0028f,0.0041f,0.0006f},
        {0.0041f,-0.0222f,-0.0224f,-0.0210f,-0.0204f,-0.0215f},
        {-0.0028f,-0.0227f,-0.0199f,-0.0272f,-0.0210f,-0.0227f},
        {-0.0028f,-0.0222f,-0.0244f,-0.0199f,-0.0224f,-0.0222f},
        {0.0041f,-0.0213f,-0.0222f,-0.0227f,-0.0222f,-0.0221f},
        {0.0006f,-0.0221f,-0.0222f,-0.0227f,-0.0215f,0.0f}};
    
    protected ReactionConditions conditions;
      
	/**
	 * Make a new PrimerThermodynamics object.
	 *
	 * @param conditions Reaction conditions object containing everything else we need to
	 *	know.
	 */
	public PrimerThermodynamics(ReactionConditions conditions) {
		this.conditions = conditions;
		// cache some useful data
		rtLogConc = (float)(0.001987 * Math.log(conditions.getNucleicAcidConc() * 1.0e-9f));
		// A salt equivalent of zero gives negative infinity here and poisons every later entropy
		// correction.
		logSaltEquiv = (float)Math.log(conditions.getSaltEquiv());
		// allocate reusable unique objects
		integerFormat = new DecimalFormat("###0;-##0");
		oneDecimalFormat = new DecimalFormat("###0.#;-##0.#");
		twoDecimalFormat = new DecimalFormat("###0.##;-##0.##");
		// Fixed at construction; setTemperature is the only way to change the temperature
		// freeEnergy uses.
		temperature = conditions.getTemperature();
	}
	
	/** 
	 * Scans all alignments of the first sequence against the reverse
	 * complement of the second and returns the lowest free energy found.
	 *
	 * @param a One sequence (must contain only ACGT).
	 * @param b Another sequence (must contain only ACGT).
	 * @return Free energy value for the given alignment.
	 */
	public float scanMinEnergy(String a, String b) {
		int firstSeq = 0;
		int firstLength = a.length();
		int secondSeq = 0;
		int secondLength = b.length();
		// reverse the second string into a buffer
		StringBuffer reverser = new StringBuffer(b);
		String reversed = (reverser.reverse()).toString();
		// With secondSeq 0 this is just 0, so the reversed string is scanned from its start.
		int startRev = reversed.length() - secondSeq - secondLength;
		// stop shadoing the references to the original
		b = reversed; // prevents corrupting the input
		secondSeq = startRev;
		
		// work out the min shift and max shift, indexed by char in string
		final String bases = "ACGTN"; // for boundary checking
		// now do all the scanning
		float minEnergy = 0.0f;
		// Shifts stop 3 bases short of no overlap, and an interior run must span at least 3 bases
		// to be scored.
		int tolerance = 3; // allow the last 3 bases in each region to be unpaired
		int firstFixup = (-1);
		int lastFixup = (-1);
		// For lengths 10 and 8 the shifts run from -5 to 7; negative shifts slide the second
		// strand left.
		int minShift = (-(secondLength - tolerance));
		int maxShift = (firstLength - tolerance);
		for (int i = minShift; i <= maxShift; i++) {
			int startPos = (-1);
			int endPos = (-1);
			int olapLen = 0;
			// Overlap for shift -2 with lengths 10 and 8 is min(10, 6) = 6; for shift 4 it is
			// min(8, 6) = 6.
			if (i < 0)
				olapLen = Math.min(firstLength, 
					secondLength + i);
			else
				olapLen = Math.min(secondLength, 
					firstLength - i);
			for (int j = 0; j < olapLen; j++) {
				int firstPos = (i < 0) ? (j + firstSeq) :
					(j + firstSeq + i);
				int secondPos = (i < 0) ? (j + secondSeq - i)
					: (j + secondSeq);
				char fc = a.charAt(firstPos);
				char sc = b.charAt(secondPos);
				// Comparing against the complement of the reversed strand means equal characters
				// are Watson-Crick pairs.
				sc = com.braderen.common.general.utility.SequenceUtils.complementBase(sc);
				if (fc == sc) {
					if (startPos < 0)
						startPos = firstPos;
					else
						endPos = firstPos;
					// A run reaching the end of the overlap is scored here, since no mismatch
					// follows to close it; it needs at least 3 bases.
					if (((j + 1) == olapLen) && 
						((endPos - startPos) >= 2)) {
						String trialBond = "";
						for (int k = startPos; k <= endPos; k++)
							trialBond += a.charAt(k);
	    				float trialEnergy = freeEnergy(trialBond);
	    				if (trialEnergy < minEnergy)
	    					minEnergy = trialEnergy;
				}
				}
				else {
					// A mismatch closes the current run; only runs of at least tolerance bases are
					// scored, then the run resets.
					if ((startPos >= 0) &&
						(endPos >= (startPos + tolerance -
						1))) {
						String trialBond = "";
						for (int k = startPos; k <= endPos; k++)
							trialBond += a.charAt(k);
	    				float trialEnergy = freeEnergy(trialBond);
	    				if (trialEnergy < minEnergy)
	    					minEnergy = trialEnergy;
					}
					startPos = (-1);
					endPos = (-1);
				}
			}
		}
		// Zero when no run gives negative energy, so zero means no stable pairing found.
		return minEnergy;
	}
		
    /**
     * Get the energy for a duplex interaction of two strings (no end-gaps)
     * If the strings can't align with the minimum overlap, the energy is returned
     * as zero.
     * @param a The first string (must contain only letters from "ACGT").
     * @param b The second string (must contain only letters from "ACGT").
     * @return Energy for the given alignment.
     */
    
    public float duplexEnergy(String a, String b) {
    	String[] pair = new String[2];
    	pair[0] = a;
    	pair[1] = b;
    	// Aligns the whole of both strings, reverse complementing the second.
    	return alignEnergy(0, 1, pair, 0, a.length(), 0, b.length(), true);
	}
	
	/**
	 * Finds the lowest free energy over all alignments of two strands,
	 * recording the best matched sequence and its length.
	 * @param dim1 Reference to First strand in the array to use
	 * @param dim2 Reference to Second strand in the array to use
	 * @param seqs Array of all sequences (must contain only ACGT).
	 * @param firstStart Begin position in first seq
	 * @param firstLength Length of first sequence
	 * @param secondStart Begin position in second seq
	 * @param secondLength Length of second sequence
	 * @param reverseCompB True if the second sequence is to be reverse complemented.
	 * @return Free energy value for the given alignment.
	 */
	public float alignEnergy(int dim1, int dim2, String[] seqs, 
		int firstStart, int firstLength, int secondStart, 
		int secondLength, boolean reverseCompB) {
		String a = seqs[dim1];
		String b = seqs[dim2];
		if (reverseCompB) {
			// reverse the second string into a buffer
			StringBuffer reverse = new StringBuffer(b);
			String reversed = (reverse.reverse()).toString();
			// Maps the region start into the reversed string, e.g. length 20, start 5, length 10
			// gives 5 in reversed coordinates.
			int startRev = reversed.length() - secondStart - secondLength;
			// stop shadowing the references to the original
			b = reversed; // prevents corrupting the input
			secondStart = startRev;
		}
		// work out the min shift and max shift, indexed by char in string
		final String bases = "ACGTN"; // for boundary checking
		// now do all the scanning
		float minEnergy = 0.0f;
		// Reset each call so results from an earlier alignment never linger; bestMatch itself is
		// not reset.
		matchIndex = 0;
		bestMatchLength = 0;
		int tolerance = 3; // allow the last 3 bases in each region to be unpaired
		int firstFixup = (-1);
		int lastFixup = (-1);
		int minShift = (-(secondLength - tolerance));
		int maxShift = (firstLength - tolerance);
		int matchScore = 0;
		for (int i = minShift; i <= maxShift; i++) {
			int startPos = (-1);
			int endPos = (-1);
			int olapLen = 0;
			if (i < 0)
				olapLen = Math.min(firstLength, 
					secondLength + i);
			else
				olapLen = Math.min(secondLength, 
					firstLength - i);
			for (int j = 0; j < olapLen; j++) {
				int firstPos = (i < 0) ? (j + firstStart) :
					(j + firstStart + i);
				int secondPos = (i < 0) ? (j + secondStart - i)
					: (j + secondStart);
				char fc = a.charAt(firstPos);
				char sc = b.charAt(secondPos);
				if (reverseCompB) {
					sc = com.braderen.common.general.utility.SequenceUtils.complementBase(sc);
				}
				if (fc == sc) { 
					if (startPos < 0)
						startPos = firstPos;
					else
						endPos = firstPos;
					if (((j + 1) == olapLen) && 
						((endPos - startPos) >= 2)) {
						// Assigned but never read.
						int trialScore = 1;
						String trialBond = "";
						for (int k = startPos; k <= endPos; k++)
							trialBond += a.charAt(k);
	    				float trialEnergy = freeEnergy(trialBond);
	    				if (trialEnergy < minEnergy) {
	    					minEnergy = trialEnergy;
	    					bestMatch = trialBond;
	    					bestMatchLength = 1 + endPos - startPos;
	    				}
				}
				}
				else {
					if ((startPos >= 0) &&
						(endPos >= (startPos + tolerance -
						1))) {
						String trialBond = "";
						for (int k = startPos; k <= endPos; k++)
							trialBond += a.charAt(k);
	    				float trialEnergy = freeEnergy(trialBond);
	    				// Only a strictly lower energy replaces the best match, so the first of
	    				// equal minima is kept.
	    				if (trialEnergy < minEnergy) {
	    					minEnergy = trialEnergy;
	    					bestMatch = trialBond;
	    					bestMatchLength = 1 + endPos - startPos;
	    				}
					}
					startPos = (-1);
					endPos = (-1);
				}
			}
		}
		try {
			// Rounds to at most one decimal by format and parse, e.g. -7.46 becomes -7.5.
			minEnergy = oneDecimalFormat.parse(oneDecimalFormat.format(minEnergy)).floatValue();
		} catch (ParseException pe) {
			// On a parse failure the unrounded energy is returned.
			pe.printStackTrace();
		}
		return minEnergy;
	}
	
	/**
	 * Free energy of a single strand at the current temperature.
	 * 
	 * @param a One sequence (must contain only ACGTN).
	 * @return Free energy value for the given single strand.
	 */
	public float freeEnergy(String a) {
		float totalEnergy = 0.0f;
		float totalEntropy = 0.0f;
		int annealingTemp = 0;
		int meltingTemp = 0;
		final String bases="ACGTN";
		int length = a.length();
		// first pass for base-specific
		int j = bases.indexOf(a.charAt(0));
		for (int i = 0; i <= length - 2; i++) {
			int k = bases.indexOf(a.charAt(i + 1));
			// Sums nearest-neighbour terms for each adjacent pair; a single base adds none.
			totalEnergy += deltaH[j + 1][k + 1];
			totalEntropy += deltaS[j + 1][k + 1];
			j = k;
		}
		
		// -------------------------------------------------
		// second pass for the terminal bases
		// subtotal into a single value.
		totalEnergy = totalEnergy + (deltaH[0][1 +
			bases.indexOf(a.charAt(0))] + deltaH[0][1 +
			bases.indexOf(a.charAt(length - 1))]);
		
		// -----------------------------------------------
		// correction for salt equivalent concentration.
		totalEntropy = (float)(totalEntropy + (deltaS[0][1 +
			bases.indexOf(a.charAt(0))] + deltaS[0][1 +
			bases.indexOf(a.charAt(length - 1))]) + 0.000368
			* (length - 1) * logSaltEquiv);
			
		// Gibbs energy dG = dH - T dS with T in kelvin; an empty string fails at charAt(0).
		return (totalEnergy - (temperature + 273.15f) * totalEntropy);

	}
		
/*********************************************************************
 *																	
 * Gets melting temperature in Celsius from the nearest-neighbour
 * enthalpy and entropy, including the salt correction.
 * @param a The base sequence (A, C, G, T)		  	
 * @return Melting temperature in Celsius.			
 ********************************************************************/
	public float meltingTemperature(String a) {
		float totalEnergy = 0.0f;
		float totalEntropy = 0.0f;
		// first pass for base-specific
		int j = 0;
		int k = 0;
		final String bases="ACGTN";
		int length = a.length();
		// first pass for base-specific
		j = bases.indexOf(a.charAt(0));
		for (int i = 0; i <= length - 2; i++) {
			k = bases.indexOf(a.charAt(i + 1));
			totalEnergy += deltaH[j + 1][k + 1];
			totalEntropy += deltaS[j + 1][k + 1];
			j = k;
		}
		// -------------------------------------------------
		// second pass for the terminal bases
		// subtotal into a single value.
		int startSide = bases.indexOf(a.charAt(0));
		int endSide = bases.indexOf(a.charAt(a.length() - 1));
		totalEnergy = totalEnergy + (deltaH[0][startSide +
			1] + deltaH[0][endSide + 1]);
		// salt correction to entropy
		totalEntropy = (float)(totalEntropy + (deltaS[0][startSide +
			1] + deltaS[0][endSide + 1])
			+ 0.000368
			* (a.length() - 1) * logSaltEquiv);
		// Tm = dH / (dS + R ln C) in kelvin, then converted to Celsius.
		return (totalEnergy / (totalEntropy + rtLogConc)) - 273.15f;
		}		
	
	/***********************************************************
	 * This method returns the simple calculated melting temp
	 * of the oligo, given the supplied salt concentration
	 * and reaction details, from its length and GC content.
	 *
	 * @param a The base sequence (A, C, G, T)
	 * @return Melting temperature in Celsius.
	 ***********************************************************/ 
	public float basicMeltingTemp(String a) {
		int length = a.length();
		float gcComposition = gcPercent(a);
		// Monovalent concentration is divided by 1000 before the base-10 log.
		double conc = conditions.getMonovalentConc() / 1000f;
		double saltCorrect = Math.log(conc) / Math.log(10.0);
		// For 50% GC, conc 0.05 and length 20: 81.5 + 20.5 - 21.6 - 33.75, about 46.7.
		float f = 81.5f + 0.41f * gcComposition + 16.6f *
			(new Float(saltCorrect)).floatValue() - 675f /
			length;
		return f;
	}
	
	/****************************************************************
	 * 
	 * Gets the GC content of the sequence as a percentage.                                                                
	 *
	 * @param a The base sequence (A, C, G, T) 				
	 * @return GC content of this oligo, as a percentage.
	 ********************************************************************/
	
	protected float gcPercent(String a) {
		int rv = 0, i;
		for (i = 0; i < a.length(); i++) {
			char b = a.charAt(i);
			if (b == 'C' || b == 'G')
				rv++;
		}
		// Only uppercase C and G count; an empty string gives NaN from 0/0.
		return 100f * rv / a.length();
	} 
	
	// overrides the temperature used by freeEnergy
	public void setTemperature(float temp)
	{
		temperature = temp;
	}		
	
	/**********************************************************
     * Get the best matched sequence found by the last
     * call to alignEnergy().
	 * @return Best matched sequence.
     *********************************************************/
	public String getBestMatch() { return bestMatch; }
	
}
