/*
 * Adds to PrimerParameters settings for gap length, overlap length and product length under the
 * distinct and overlapping amplicon modes, plus a range list and a fragment mode. Most settings
 * come as a current value, a default and lower and/or upper bounds, all seeded during field
 * initialization from the constant-style fields declared first. Setters store values as given, and
 * the copy constructor copies the current values and some of the defaults and bounds.
 */
package com.braderen.common.genomeprimer.data;

import com.braderen.common.primer.data.PrimerParameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GenomePrimerParameters extends PrimerParameters implements
		Serializable {

//FOR GRIDS AND CYCLES
	public final int MAX_GAP_LENGTH_DEFAULT = 10;

	/**
	 * Though final, these are instance fields, so each object holds and serializes its own copy.
	 */
	public final int MAX_GAP_LENGTH_LOWER_RANGE = 2;

	public final int MAX_GAP_LENGTH_UPPER_RANGE = 20;

	public final int MIN_GAP_LENGTH_DEFAULT = 5;

	public final int MIN_GAP_LENGTH_LOWER_RANGE = 2;

	public final int MIN_GAP_LENGTH_UPPER_RANGE = 20;

	public final int MAX_OVERLAP_LENGTH_DEFAULT = 75;

	public final int MAX_OVERLAP_LENGTH_LOWER_RANGE = 10;

	public final int MIN_OVERLAP_LENGTH_DEFAULT = 50;

	public final int MIN_OVERLAP_LENGTH_LOWER_RANGE = 10;

//FOR GAP RELATED FOR DISTINCT AND OVERLAP 
	public int MIN_PRODLEN_GAP_DEFAULT = 100;

	/**
	 * This one is static, so all instances share it and serialization does not write it.
	 */
	public static final int MIN_PRODLEN_GAP_LOWER_RANGE = 50;

	/**
	 * These product-length values are public and mutable, but the its* fields below copy them once
	 * during construction, so later changes here do not reach them.
	 */
	public int MIN_PRODLEN_GAP_UPPER_RANGE = 5000;

	public int MAX_PRODLEN_GAP_DEFAULT = 500;

	public int MAX_PRODLEN_GAP_LOWER_RANGE = 50;

	public int MAX_PRODLEN_GAP_UPPER_RANGE = 5000;

//FOR OVERLAP
	public int MIN_PRODLEN_OVERLAP_DEFAULT = 200;

	public int MIN_PRODLEN_OVERLAP_LOWER_RANGE = 50;

	public int MIN_PRODLEN_OVERLAP_UPPER_RANGE = 5000;

	public int MAX_PRODLEN_OVERLAP_DEFAULT = 500;

	public int MAX_PRODLEN_OVERLAP_LOWER_RANGE = 50;

	public int MAX_PRODLEN_OVERLAP_UPPER_RANGE = 5000;

//FOR TAB SELECTION
	public final int DISTINCT_AMPLICON = 0;

	public final int OVERLAPPING_AMPLICON = 1;

//FOR PRODUCT LENGTH

	public int itsMinProdLenGapDefault = MIN_PRODLEN_GAP_DEFAULT;

	/**
	 * Field initializers run in textual order, so each its* field can read the constant declared
	 * above it.
	 */
	public int itsMinProdLenGapLR = MIN_PRODLEN_GAP_LOWER_RANGE;

	public int itsMinProdLenGapUR = MIN_PRODLEN_GAP_UPPER_RANGE;

	/**
	 * Starts from the inherited itsMinProdLenDefault, not from itsMinProdLenGapDefault, so its
	 * initial value depends on PrimerParameters.
	 */
	protected int itsMinProductLenGap = itsMinProdLenDefault;

	public int itsMaxProdLenGapDefault = MAX_PRODLEN_GAP_DEFAULT;

	public int itsMaxProdLenGapLR = MAX_PRODLEN_GAP_LOWER_RANGE;

	public int itsMaxProdLenGapUR = MAX_PRODLEN_GAP_UPPER_RANGE;

	/**
	 * Likewise seeded from the inherited itsMaxProdLenDefault.
	 */
	protected int itsMaxProductLenGap = itsMaxProdLenDefault;

	public int itsMinProdLenOverlapDefault = MIN_PRODLEN_OVERLAP_DEFAULT;

	public int itsMinProdLenOverlapLR = MIN_PRODLEN_OVERLAP_LOWER_RANGE;

	public int itsMinProdLenOverlapUR = MIN_PRODLEN_OVERLAP_UPPER_RANGE;

	protected int itsMinProductLenOverlap = itsMinProdLenOverlapDefault;

	public int itsMaxProdLenOverlapDefault = MAX_PRODLEN_OVERLAP_DEFAULT;

	public int itsMaxProdLenOverlapLR = MAX_PRODLEN_OVERLAP_LOWER_RANGE;

	public int itsMaxProdLenOverlapUR = MAX_PRODLEN_OVERLAP_UPPER_RANGE;

	protected int itsMaxProductLenOverlap = itsMaxProdLenOverlapDefault;

//FOR GRIDS AND CYCLES
	protected int itsMinGapLengthDefault = MIN_GAP_LENGTH_DEFAULT;

	/**
	 * Current gap and overlap lengths begin equal to their defaults; the defaults have no setter
	 * here and change only through the copy constructor.
	 */
	protected int itsMinGapLength = itsMinGapLengthDefault;

	protected int itsMinGapLengthUR = MIN_GAP_LENGTH_UPPER_RANGE;

	protected int itsMinGapLengthLR = MIN_GAP_LENGTH_LOWER_RANGE;

	protected int itsMaxGapLengthDefault = MAX_GAP_LENGTH_DEFAULT;

	protected int itsMaxGapLength = itsMaxGapLengthDefault;

	protected int itsMaxGapLengthUR = MAX_GAP_LENGTH_UPPER_RANGE;

	protected int itsMaxGapLengthLR = MAX_GAP_LENGTH_LOWER_RANGE;

	protected int itsMaxOverlapLengthDefault = MAX_OVERLAP_LENGTH_DEFAULT;

	protected int itsMaxOverlapLength = itsMaxOverlapLengthDefault;

	/**
	 * Overlap lengths have only lower bounds; there is no upper-range field for them.
	 */
	protected int itsMaxOverlapLengthLR = MAX_OVERLAP_LENGTH_LOWER_RANGE;

	protected int itsMinOverlapLengthDefault = MIN_OVERLAP_LENGTH_DEFAULT;

	protected int itsMinOverlapLength = itsMinOverlapLengthDefault;

	protected int itsMinOverlapLengthLR = MIN_OVERLAP_LENGTH_LOWER_RANGE;

	// For fragment
	private int itsFragementMode;

	// FOR GRIDS AND CYCLES

	public void setMinGapLength(int minGapLength) {
		// Setters store the value as given; nothing checks it against the matching LR/UR bounds or
		// the paired minimum or maximum, so a minimum above its maximum is accepted.
		itsMinGapLength = minGapLength;
	}

	public void setMinGapLengthUR(int minGapLengthUR) {
		itsMinGapLengthUR = minGapLengthUR;
	}

	public void setMinGapLengthLR(int minGapLengthLR) {
		itsMinGapLengthLR = minGapLengthLR;
	}

	public void setMaxGapLength(int maxGapLength) {
		itsMaxGapLength = maxGapLength;
	}

	public void setMaxGapLengthUR(int maxGapLengthUR) {
		itsMaxGapLengthUR = maxGapLengthUR;
	}

	public void setMaxGapLengthLR(int maxGapLengthLR) {
		itsMaxGapLengthLR = maxGapLengthLR;
	}

	public void setMaxOverlapLength(int maxOverlapLength) {
		itsMaxOverlapLength = maxOverlapLength;
	}

	public void setMaxOverlapLengthLR(int maxOverlapLengthLR) {
		itsMaxOverlapLengthLR = maxOverlapLengthLR;
	}

	public void setMinOverlapLength(int minOverlapLength) {
		itsMinOverlapLength = minOverlapLength;
	}

	public void setMinOverlapLengthLR(int minOverlapLengthLR) {
		itsMinOverlapLengthLR = minOverlapLengthLR;
	}

	//FOR OVERLAPPING AMPLICON

	public void setMinProductLenGap(int minProductLenGap) {
		itsMinProductLenGap = minProductLenGap;
	}

	public void setMaxProductLenGap(int maxProductLenGap) {
		itsMaxProductLenGap = maxProductLenGap;
	}

	public void setMinProductLenOverlap(int minProductLenOverlap) {
		itsMinProductLenOverlap = minProductLenOverlap;
	}

	public void setMaxProductLenOverlap(int maxProductLenOverlap) {
		itsMaxProductLenOverlap = maxProductLenOverlap;
	}

//FOR GRID AND CYCLE	
	public int getMinGapLength() {
		// Getters return fields directly; the defaults come from initialization or from the copy
		// constructor.
		return itsMinGapLength;
	}

	public int getMinGapLengthDefault() {
		return itsMinGapLengthDefault;
	}

	public int getMinGapLengthUR() {
		return itsMinGapLengthUR;
	}

	public int getMinGapLengthLR() {
		return itsMinGapLengthLR;
	}

	public int getMaxGapLength() {
		return itsMaxGapLength;
	}

	public int getMaxGapLengthDefault() {
		return itsMaxGapLengthDefault;
	}

	public int getMaxGapLengthUR() {
		return itsMaxGapLengthUR;
	}

	public int getMaxGapLengthLR() {
		return itsMaxGapLengthLR;
	}

	public int getMaxOverlapLength() {
		return itsMaxOverlapLength;
	}

	public int getMaxOverlapLengthDefault() {
		return itsMaxOverlapLengthDefault;
	}

	public int getMaxOverlapLengthLR() {
		return itsMaxOverlapLengthLR;
	}

	public int getMinOverlapLength() {
		return itsMinOverlapLength;
	}

	public int getMinOverlapLengthDefault() {
		return itsMinOverlapLengthDefault;
	}

	public int getMinOverlapLengthLR() {
		return itsMinOverlapLengthLR;
	}

//FOR OVERLAPPING AMPLICON	
	public int getMinProductLenGap() {
		return itsMinProductLenGap;
	}

	public int getMinProductLenGapDefault() {
		// Unlike the gap- and overlap-length defaults, these product-length defaults are public
		// fields, so outside code can change what they return.
		return itsMinProdLenGapDefault;
	}

	public int getMinProductLenGapLR() {
		return itsMinProdLenGapLR;
	}

	public int getMinProductLenGapUR() {
		return itsMinProdLenGapUR;
	}

	public int getMaxProductLenGap() {
		return itsMaxProductLenGap;
	}

	public int getMaxProductLenGapDefault() {
		return itsMaxProdLenGapDefault;
	}

	public int getMaxProductLenGapLR() {
		return itsMaxProdLenGapLR;
	}

	public int getMaxProductLenGapUR() {
		return itsMaxProdLenGapUR;
	}

	public int getMinProductLenOverlap() {
		return itsMinProductLenOverlap;
	}

	public int getMinProductLenOverlapDefault() {
		return itsMinProdLenOverlapDefault;
	}

	public int getMinProductLenOverlapLR() {
		return itsMinProdLenOverlapLR;
	}

	public int getMinProductLenOverlapUR() {
		return itsMinProdLenOverlapUR;
	}

	public int getMaxProductLenOverlap() {
		return itsMaxProductLenOverlap;
	}

	public int getMaxProductLenOverlapDefault() {
		return itsMaxProdLenOverlapDefault;
	}

	public int getMaxProductLenOverlapLR() {
		return itsMaxProdLenOverlapLR;
	}

	public int getMaxProductLenOverlapUR() {
		return itsMaxProdLenOverlapUR;
	}

	/**
	 * Relies on field initializers alone; super() runs first implicitly.
	 */
	public GenomePrimerParameters() {

	}

	/**
	 * copy constructor
	 */
	public GenomePrimerParameters(GenomePrimerParameters arg) {
		// super(arg) runs before this class's field initializers, which reset every field here
		// before the copies below overwrite them.
		super(arg);

		// Copied: current values, defaults and bounds of the gap and overlap lengths, and the four
		// current product lengths. Not copied: product-length defaults and bounds and the
		// constant-style fields, which keep this object's initial values.
		itsMaxGapLength = arg.getMaxGapLength();
		itsMaxGapLengthDefault = arg.getMaxGapLengthDefault();
		itsMaxGapLengthLR = arg.getMaxGapLengthLR();
		itsMaxGapLengthUR = arg.getMaxGapLengthUR();

		itsMaxOverlapLength = arg.getMaxOverlapLength();
		itsMaxOverlapLengthDefault = arg.getMaxOverlapLengthDefault();
		itsMaxOverlapLengthLR = arg.getMaxOverlapLengthLR();

		itsMinGapLength = arg.getMinGapLength();
		itsMinGapLengthDefault = arg.getMinGapLengthDefault();
		itsMinGapLengthLR = arg.getMinGapLengthLR();
		itsMinGapLengthUR = arg.getMinGapLengthUR();

		itsMinOverlapLength = arg.getMinOverlapLength();
		itsMinOverlapLengthDefault = arg.getMinOverlapLengthDefault();
		itsMinOverlapLengthLR = arg.getMinOverlapLengthLR();

		itsMinProductLenGap = arg.getMinProductLenGap();
		itsMaxProductLenGap = arg.getMaxProductLenGap();
		itsMinProductLenOverlap = arg.getMinProductLenOverlap();
		itsMaxProductLenOverlap = arg.getMaxProductLenOverlap();

		// A fresh ArrayList of the same elements, so adding or removing entries on either object
		// does not affect the other; the elements themselves are shared.
		itsRangeList = new ArrayList(arg.getRangeList());
		itsFragementMode = arg.getFragementMode();

	}

	/**
	 * Declared after the constructors but still initialized before any constructor body runs, as
	 * all field initializers are.
	 */
	List itsRangeList = new ArrayList();

	public void setRangeList(List inputList) {
		// Copies the given list, so the caller's later changes are not seen; a null argument
		// throws NullPointerException from the ArrayList constructor.
		itsRangeList = new ArrayList(inputList);
	}

	public List getRangeList() {
		// Returns the live list, so callers can modify this object's ranges directly.
		return itsRangeList;
	}

	public void setFragmentMode(int argMode) {
		// itsFragementMode is 0 until set; any int is accepted.
		itsFragementMode = argMode;
	}

	public int getFragementMode() {
		return itsFragementMode;
	}

}
