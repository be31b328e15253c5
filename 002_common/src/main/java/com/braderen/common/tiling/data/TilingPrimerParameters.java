/*
 * Holds the settings for tiling a region with products (amplicons), on top of the primer settings
 * inherited from PrimerParameters. These cover product length and its tolerance, the gap or
 * overlap between neighbouring products, a fragment mode, a repeat-avoidance flag and a list of
 * ranges. Most settings come as a default, a lower range and an upper range, copied at
 * construction from class constants, plus a current value that starts at the default. Setters
 * store values without checking them against those ranges. setProductLen also recomputes the
 * inherited amplicon limits, and the copy constructor transfers current values field by field.
 */
package com.braderen.common.tiling.data;

import com.braderen.common.primer.data.PrimerParameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TilingPrimerParameters
extends PrimerParameters implements Serializable 
{
	   static final long serialVersionUID = 162798097990355884L;

   /**
    * Fragment-mode codes; itsFragmentMode has no initializer, so a new object starts at 0, which
    * is DISTINCT_AMPLICON.
    */
   public final int DISTINCT_AMPLICON = 0 ;
   public final int OVERLAPPING_AMPLICON = 1;
   private int itsFragmentMode;
   
   public static final boolean AVOID_REPEAT_REGIONS = true;

/**
 * These are non-final instance fields, so changing them on an object does not reach
 * itsProductLenTolDefault or itsProductLenTolUR, which copied the values when the object was
 * built.
 */
public int PRODLEN_TOL_DEFAULT = 25;
	public static final int PRODLEN_TOL_LOWER_RANGE = 0;
public int PRODLEN_TOL_UPPER_RANGE = 25;
	
	public int itsProductLenTolDefault = PRODLEN_TOL_DEFAULT;
	public int itsProductLenTolLR = PRODLEN_TOL_LOWER_RANGE;
	public int itsProductLenTolUR = PRODLEN_TOL_UPPER_RANGE;
	
	protected int itsProductLenTol = itsProductLenTolDefault;
	
	/**
	 * Static and non-final: assigning these changes the defaults and ranges only for objects
	 * constructed afterwards, because the instance fields below take a snapshot in their
	 * initializers.
	 */
	public static int PRODLEN_DEFAULT = 500;
	public static int PRODLEN_LOWER_RANGE = 100;
	public static int PRODLEN_UPPER_RANGE = 5000;

	public int itsProductLenDefault = PRODLEN_DEFAULT;
	public int itsProductLenLR = PRODLEN_LOWER_RANGE;
	public int itsProductLenUR = PRODLEN_UPPER_RANGE;

	protected int itsProductLen = itsProductLenDefault;
	
	//Product Gap distances
	public final int PROD_GAP_DEFAULT = 10;
	public final int PROD_GAP_LOWER_RANGE = 2;
	public final int PROD_GAP_UPPER_RANGE = 15;
	
	/**
	 * The gap defaults to 10 and is bounded from 2 to 15.
	 */
	protected int itsProdGapDefault = PROD_GAP_DEFAULT;
	protected int itsProdGap = itsProdGapDefault;
	protected int itsProdGapUR = PROD_GAP_UPPER_RANGE;
	protected int itsProdGapLR = PROD_GAP_LOWER_RANGE;
	
	/**
	 * These start at 0 and are set only through their setters; nothing in this class derives them
	 * from the gap or overlap settings.
	 */
	protected int itsMinGapLength, itsMaxGapLength;
	
	//Tolerance ................

	public final int PROD_GAP_TOL_DEFAULT = 5;
	public final int PROD_GAP_TOL_LOWER_RANGE = 0;
	public final int PROD_GAP_TOL_UPPER_RANGE = 5;
	
	/**
	 * The gap tolerance defaults to 5, allowed from 0 to 5.
	 */
	protected int itsProdGapTolDefault = PROD_GAP_TOL_DEFAULT;
	protected int itsProdGapTol = itsProdGapTolDefault;
	protected int itsProdGapTolUR = PROD_GAP_TOL_UPPER_RANGE;
	protected int itsProdGapTolLR = PROD_GAP_TOL_LOWER_RANGE;

	//Product OVerlap distances

	public final int PROD_OVERLAP_DEFAULT = 50;
	public final int PROD_OVERLAP_LOWER_RANGE = 15;
	
	/**
	 * The overlap defaults to 50, with a lower bound of 15.
	 */
	protected int itsProdOverlapDefault = PROD_OVERLAP_DEFAULT;
	protected int itsProdOverlap = itsProdOverlapDefault;
	protected int itsProdOverlapLR = PROD_OVERLAP_LOWER_RANGE;
	protected int itsProdOverlapUR;
	protected int itsMinOverlapLength, itsMaxOverlapLength;

	//Tolerance .....

	public final int PROD_OVERLAP_TOL_DEFAULT = 5;
	public final int PROD_OVERLAP_TOL_LOWER_RANGE = 0;
	public final int PROD_OVERLAP_TOL_UPPER_RANGE = 10;

	protected int itsProdOverlapTolDefault = PROD_OVERLAP_TOL_DEFAULT ;
	protected int itsProdOverlapTol = itsProdOverlapTolDefault;
	protected int itsProdOverlapTolLR = PROD_OVERLAP_TOL_LOWER_RANGE;
	protected int itsProdOverlapTolUR = PROD_OVERLAP_TOL_UPPER_RANGE;

	/**
	 * Raw list that setRangeList replaces wholesale.
	 */
	List itsRangeList = new ArrayList();

	//Avoid repeat regions while designing probes
	protected boolean isAvoidRepeatRegions = true;

	/**
	 * Runs after the PrimerParameters constructor and this class's field initializers, so
	 * itsMaxProductLen and itsMinLength hold the superclass values. With a maximum product of 500
	 * and a primer minimum of 20, integer arithmetic gives 100 for the amplicon value and the
	 * default, and 460 for the upper range; this path does not clamp a negative upper range.
	 */
	public TilingPrimerParameters() {
    itsMaxAmpliconN = (20 * itsMaxProductLen) / 100;
    itsMaxAmpliconUR = itsMaxProductLen - 2 * itsMinLength;
    itsDefaultMaxAmplicon = itsMaxAmpliconN;
  }

  public void setMinGapLength(int minGapLen) {
  	this.itsMinGapLength = minGapLen;
  }

  public void setMaxGapLength(int maxGapLen) {
	this.itsMaxGapLength = maxGapLen;
  }

  public void setMaxOverlapLength(int maxOverlapLen) {
	this.itsMaxOverlapLength = maxOverlapLen;
  }

  public void setMinOverlapLength(int minOverlapLen) {
	this.itsMinOverlapLength = minOverlapLen;
  }
  public int getMinOverlapLength() {
	return itsMinOverlapLength;
  }

  public int getMinGapLength() {
	return itsMinGapLength;
  }

  public int getMaxGapLength() {
	return itsMaxGapLength;
  }

  public int getMaxOverlapLength() {
	return itsMaxOverlapLength;
  }

  // Upper range leaves room for both primers; the default is 20% of the product length
  public void setLimitsForAmpN(int productLen){
  	// For example, productLen 100 with itsMinLength 45 gives an upper range of 10 and a 20%
  	// default of 20, which is capped to 10. productLen 30 with a minimum of 20 gives -10, clamped
  	// to 0, so the default also becomes 0. Only the upper range and default change here;
  	// itsMaxAmpliconN keeps its value.
  	itsMaxAmpliconUR = productLen - 2 * itsMinLength;
  	if (itsMaxAmpliconUR < 0) {
  		itsMaxAmpliconUR = 0;
  	}
	// default between 0 and 20%, capped by the upper range
	itsDefaultMaxAmplicon = (20 * productLen)/100;
	itsDefaultMaxAmplicon = (itsDefaultMaxAmplicon <= itsMaxAmpliconUR ?
						   (itsDefaultMaxAmplicon) : (itsMaxAmpliconUR));


  }


  /**
   * Stores the maximum product length only; the amplicon limits keep their values until
   * setProductLen or setLimitsForAmpN runs.
   */
  public void setMaxProductLen(int prodLen) {
  	this.itsMaxProductLen = prodLen;
  }

  /**
   * No check against getProdGapLR or getProdGapUR; callers must apply the range themselves.
   */
  public void setProdGap(int prodGap) {
  	itsProdGap = prodGap;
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

  public void setProdGapTol(int prodGapTol) {
  	itsProdGapTol = prodGapTol;
  }

  public int getProdGapTol() {

	return itsProdGapTol;
  }

  public int getProdGapTolUR() {

	return itsProdGapTolUR;
  }

  public int getProdGapTolLR() {

	return itsProdGapTolLR;
  }

  public int getProdGapTolDefault() {

	return itsProdGapTolDefault;
  }

  public int getProdOverlap() {

	return itsProdOverlap;
  }

  public void setProdOverlap(int prodOverlap) {
	itsProdOverlap = prodOverlap;
  }

  public int getProdOverlapDefault() {

	return itsProdOverlapDefault;
  }

  public int getProdOverlapLR() {

	return itsProdOverlapLR;
  }

  public int getProdOverlapTol() {

	return itsProdOverlapTol;
  }

  public void setProdOverlapTol(int prodOverlapTol) {
	itsProdOverlapTol = prodOverlapTol;
  }

  public int getProdOverlapTolDefault() {

	return itsProdOverlapTolDefault;
  }

  public int getProdOverlapTolLR() {

	return itsProdOverlapTolLR;
  }

  public int getProdOverlapTolUR() {

	return itsProdOverlapTolUR;
  }

  public int getProductLenDefault() {

    return itsProductLenDefault;
  }

  public int getProductLenLR() {

    return itsProductLenLR;
  }

  public int getProductLenUR() {

    return itsProductLenUR;
  }

  public int getProductLen() {

    return itsProductLen;
  }

  /**
   * Changes the current product length and the amplicon limits together; for example, 1000 with a
   * primer minimum of 20 gives an upper range of 960 and a default of 200.
   */
  public void setProductLen(int prodLen) {
  	this.itsProductLen = prodLen;
    setLimitsForAmpN(prodLen);
  }

  public int getProductLenTolDefault() {

    return itsProductLenTolDefault;
  }

  public int getProductLenTolLR() {

    return itsProductLenTolLR;
  }

  public int getProductLenTolUR() {

    return itsProductLenTolUR;
  }

  public int getProductLenTol() {

    return itsProductLenTol;
  }

  public void setProductLenTol(int prodLenTol) {
  	itsProductLenTol = prodLenTol;
  }

	/**
	 * Only the superclass copy runs, not the no-arg body. The default and range fields come fresh
	 * from the initializers and the current static values, and the range list starts empty.
	 */
	public TilingPrimerParameters(TilingPrimerParameters tilingPrimerParameters) {
		super(tilingPrimerParameters);

    itsMaxGapLength = tilingPrimerParameters.getMaxGapLength();
    itsMaxOverlapLength = tilingPrimerParameters.getMaxOverlapLength();
    itsMinGapLength = tilingPrimerParameters.getMinGapLength();
    itsMinOverlapLength = tilingPrimerParameters.getMinOverlapLength();

	  itsProdGap = tilingPrimerParameters.getProdGap();
    itsProdGapTol = tilingPrimerParameters.getProdGapTol();

    itsProductLen = tilingPrimerParameters.getProductLen();
    itsProductLenTol = tilingPrimerParameters.getProductLenTol();

    itsProdOverlap = tilingPrimerParameters.getProdOverlap();
    itsProdOverlapTol = tilingPrimerParameters.getProdOverlapTol();

	  itsFragmentMode = tilingPrimerParameters.getFragementMode();
	  isAvoidRepeatRegions = tilingPrimerParameters.isAvoidRepeatRegions(); 
	}
	
	/**
	 * @param rList The itsRangeList to set.
	 */
	public void setRangeList(List rList) {
		// Copies into a new ArrayList, so later changes to the caller's list do not show here,
		// though the elements themselves are shared; a null argument throws NullPointerException.
		this.itsRangeList = new ArrayList(rList);
	}
	/**
	 * @return Returns the itsRangeList.
	 */
	public List getRangeList() {
		// Returns the internal list itself, so edits made by a caller change this object's ranges.
		return itsRangeList;
	}
   /**
	* @param fM The fragment mode to set.
	*/
   public void setFragmentMode(int fM) {
	   this.itsFragmentMode = fM;
   }
   /**
	* @return Returns the fragment mode.
	*/
   public int getFragementMode() {
	   // The copy constructor reads the mode through this getter, under this spelling.
	   return this.itsFragmentMode;
   }
    
   public boolean isAvoidRepeatRegions()
   {
	   return isAvoidRepeatRegions;
   }
   
   public void setAvoidRepeatRegions(boolean r)
   {
	   isAvoidRepeatRegions = r;
   }
}
