/*
 * Carries tiling settings on top of ProbeParameters: product gap, product length and overlap with
 * their defaults and bounds, fragment and position modes, an output file name, and flags for
 * BLAST, repeat-region avoidance and ambiguous-base regions. The no-argument constructor leaves
 * every field here at its initializer value. The copy constructor starts from those same values
 * and then overwrites a subset with the source's values. Getters and setters read and write the
 * fields directly.
 */
package com.braderen.common.tiling.data;

import com.braderen.common.probe.data.ProbeParameters;

import java.io.Serializable;

public class TilingProbeParameters extends ProbeParameters implements Serializable {
	static final long serialVersionUID = 478163225846453867L;
	
	public final int DISTINCT_AMPLICON = 0;
	public final int OVERLAPPING_AMPLICON = 1;

	/**
	 * The FRAG_LENGTH and PROD_ bounds are not enforced by any setter in this class; setProdGap
	 * and setProdOverlap store any int.
	 */
	public final static int FRAG_LENGTH_LOWER_RANGE = 100;
	public final static int FRAG_LENGTH_UPPER_RANGE = 10000;
	public final static int FRAG_LENGTH_DEFAULT = 500;
	
	private int itsFragmentMode;
	private boolean itsPosMode;
	
    /**
     * Static but not final, so reassigning it changes the starting product length only for
     * instances created afterwards.
     */
    public static int PRODLEN_DEFAULT = 500;
    
    public final int PROD_GAP_DEFAULT = 7;
    public final int PROD_GAP_LOWER_RANGE = 1;
    public final int PROD_GAP_UPPER_RANGE = 15;
    
    /**
     * Fields initialize in declaration order, so itsProdGap copies the default after the default
     * is set: a new instance starts with gap 7 in 1..15, and below, overlap 5.
     */
    public int itsProdGapDefault = PROD_GAP_DEFAULT;
    public int itsProdGap = itsProdGapDefault;
    public int itsProdGapUR = PROD_GAP_UPPER_RANGE;
    public int itsProdGapLR = PROD_GAP_LOWER_RANGE;
    
    public int itsProductLenDefault = PRODLEN_DEFAULT;
    public int itsProductLen = itsProductLenDefault;
    
    public final int PROD_OVERLAP_DEFAULT = 5;
    public final int PROD_OVERLAP_LOWER_RANGE = 1;
    public int itsProdOverlapDefault = PROD_OVERLAP_DEFAULT;
    public int itsProdOverlap = itsProdOverlapDefault;
    public int itsProdOverlapLR = PROD_OVERLAP_LOWER_RANGE;
    public int itsProdOverlapUR = 0;

    public String itsFileName = "";
    
    public static final boolean PERFORM_BLAST = false;
    public boolean isPerformBlast = PERFORM_BLAST;
    
    public static final boolean AVOID_REPEAT_REGIONS = true;
    public boolean isAvoidRepeatRegions = AVOID_REPEAT_REGIONS;
    public boolean isAmbiguousBaseRegions = false;
    
	/**
	 * Field initializers run after super(aParam) and before this body. Fields not copied here,
	 * such as itsFileName, isPerformBlast and the default and range fields, therefore keep their
	 * initial values rather than the source's.
	 */
	public TilingProbeParameters(TilingProbeParameters aParam) {
	    super(aParam);
	    
		itsProdGap = aParam.getProdGap();
		itsProductLen = aParam.getProductLen();
		itsProdOverlap = aParam.getProdOverlap();
		itsFragmentMode = aParam.getFragementMode();
		
		isAvoidRepeatRegions = aParam.isAvoidRepeatRegions();
		isAmbiguousBaseRegions = aParam.isAmbiguousBaseRegions();
		
		itsPosMode = aParam.getPosMode();
    }
    
    public TilingProbeParameters() {
    	
    }
    
    public String getFileName() {
    	return itsFileName;
    }
    
    public void setFileName(String aString) {
    	itsFileName = aString;
    }
    
    public void setFragmentMode(int aMode) {
		itsFragmentMode = aMode;
	}
	public int getFragementMode() {
		return itsFragmentMode;
	}
	
	public void setPosMode(boolean aMode) {
		itsPosMode = aMode;
	}
	
	public boolean getPosMode() {
		return itsPosMode;
	}
	
	public boolean isPerformBlast() {
		return isPerformBlast;
	}
	
	public void setPerformBlast(boolean aBool) {
		isPerformBlast = aBool;
	}
	
	public boolean isAvoidRepeatRegions() {
		return isAvoidRepeatRegions;
	}
	
	public boolean isAmbiguousBaseRegions() {
		return isAmbiguousBaseRegions;
	}
	
	public void setAvoidRepeatRegions(boolean aBool) {
		isAvoidRepeatRegions = aBool;
	}
	
	public void setAmbiguousBaseRegions(boolean aBool) {
		isAmbiguousBaseRegions = aBool;
	}
	
	public void setProdGap(int aGap) {
		itsProdGap = aGap;
	}
	
    public int getProdGap() {
        return itsProdGap;
    }
    public int getProdGapUR() {
        return itsProdGapUR;
    }
    public int getProdGapLR() {
        return itsProdGapLR;
    }
    public int getProdGapDefault() {
        return itsProdGapDefault;
    }

    public int getProdOverlap() {
		return itsProdOverlap;
	}
    
    public void setProdOverlap(int overlap) {
		itsProdOverlap = overlap;
	}
    public int getProdOverlapDefault() {
        return itsProdOverlapDefault;
    }
    public int getProdOverlapLR() {
        return itsProdOverlapLR;
    }
    
    public int getProductLen() {
        return itsProductLen;
    }
}
