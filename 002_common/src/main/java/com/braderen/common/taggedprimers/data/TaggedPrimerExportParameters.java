/*
 * Holds a serializable set of twenty-eight independent on/off switches, each with a plain getter
 * and a matching setter. Every flag starts as true, so a new instance has every option on until a
 * setter turns it off. No method reads or writes more than one flag, so the flags never affect
 * each other and the methods can be called in any order.
 */
package com.braderen.common.taggedprimers.data;

import java.io.Serializable;

public class TaggedPrimerExportParameters implements Serializable {

	/**
	 * Because the UID is fixed, stored instances still deserialize after fields are added or
	 * removed. A flag that is missing from an older stream then comes back false, not true,
	 * because Java deserialization does not run this class's field initialisers.
	 */
	static final long serialVersionUID = -9096682308285621336L;
	
	/**
	 * These initialisers only set the defaults for instances built with new. A restored instance
	 * takes its flag values from the stream instead.
	 */
	private boolean is3EndCrossDimerBonds = true;
	private boolean is3EndCrossDimerDg = true;
	private boolean is3EndHairpinBonds = true;
	private boolean is3EndHairpinDg = true;
	private boolean is3EndMaxDg = true;
	private boolean is3EndSelfDimerBonds = true;
	private boolean is3EndSelfDimerDg = true;
	
	/**
	 * This group, like the groups above and below, has no link to its neighbours. For example,
	 * turning off isGCClamp leaves isGCPer unchanged.
	 */
	private boolean isGCClamp = true;
	private boolean isGCPer = true;
	private boolean isInternalHairpinDg = true;	
	private boolean isInternalCrossDimerBonds = true;
	private boolean isInternalCrossDimerDg = true;
	private boolean isInternalHairpinBonds = true;
	private boolean isInternalSelfDimerBonds = true;
	private boolean isInternalSelfDimerDg = true;
	
	private boolean isLength = true;
	private boolean isNoOfAmbiguousBases = true;
	private boolean isPosition = true;
	private boolean isProdLength = true;
	private boolean isProdQuality = true;
	private boolean isProdRating = true;
	private boolean isProdTaOpt = true;
	private boolean isProdTm = true;
	private boolean isGSPTm = true;
	
	/**
	 * The blank lines only group the fields. Both serialization and the accessors treat isTagName
	 * exactly like every other flag.
	 */
	private boolean isTagName = true;
	
	private boolean isRating = true;
	private boolean isRunLength = true;
	private boolean isTM = true;
	

	/**
	 * Each getter returns its field with no derived logic. The result is the last value passed to
	 * the matching setter, or true if that setter has not been called since construction.
	 */
	public boolean is3EndCrossDimerBonds() {
		return is3EndCrossDimerBonds;
	}

	public boolean is3EndCrossDimerDg() {
		return is3EndCrossDimerDg;
	}

	public boolean is3EndHairpinBonds() {
		return is3EndHairpinBonds;
	}

	public boolean is3EndHairpinDg() {
		return is3EndHairpinDg;
	}

	public boolean is3EndMaxDg() {
		return is3EndMaxDg;
	}

	public boolean is3EndSelfDimerBonds() {
		return is3EndSelfDimerBonds;
	}

	public boolean is3EndSelfDimerDg() {
		return is3EndSelfDimerDg;
	}

	public boolean isGCClamp() {
		return isGCClamp;
	}

	public boolean isGCPer() {
		return isGCPer;
	}

	public boolean isInternalHairpinDg() {
		return isInternalHairpinDg;
	}

	public boolean isInternalCrossDimerBonds() {
		return isInternalCrossDimerBonds;
	}

	public boolean isInternalCrossDimerDg() {
		return isInternalCrossDimerDg;
	}

	public boolean isInternalHairpinBonds() {
		return isInternalHairpinBonds;
	}

	public boolean isInternalSelfDimerBonds() {
		return isInternalSelfDimerBonds;
	}

	public boolean isInternalSelfDimerDg() {
		return isInternalSelfDimerDg;
	}

	public boolean isLength() {
		return isLength;
	}

	public boolean isNoOfAmbiguousBases() {
		return isNoOfAmbiguousBases;
	}

	public boolean isPosition() {
		return isPosition;
	}

	public boolean isProdLength() {
		return isProdLength;
	}

	public boolean isProdQuality() {
		return isProdQuality;
	}

	public boolean isProdRating() {
		return isProdRating;
	}

	public boolean isProdTaOpt() {
		return isProdTaOpt;
	}

	public boolean isProdTm() {
		return isProdTm;
	}
	
	public boolean isGSPTm() {
		return isGSPTm;
	}

	public boolean isTagName() {
		return isTagName;
	}

	public boolean isRating() {
		return isRating;
	}

	public boolean isRunLength() {
		return isRunLength;
	}

	public boolean isTM() {
		return isTM;
	}

	
	
	/**
	 * Each setter overwrites only its own field, with no validation, no event and no check against
	 * other flags. For example, setIs3EndHairpinDg(false) leaves is3EndHairpinBonds as it was.
	 */
	public void setIs3EndCrossDimerBonds(boolean is3EndCrossDimerBonds) {
		this.is3EndCrossDimerBonds = is3EndCrossDimerBonds;
	}

	public void setIs3EndCrossDimerDg(boolean is3EndCrossDimerDg) {
		this.is3EndCrossDimerDg = is3EndCrossDimerDg;
	}

	public void setIs3EndHairpinBonds(boolean is3EndHairpinBonds) {
		this.is3EndHairpinBonds = is3EndHairpinBonds;
	}

	public void setIs3EndHairpinDg(boolean is3EndHairpinDg) {
		this.is3EndHairpinDg = is3EndHairpinDg;
	}

	public void setIs3EndMaxDg(boolean is3EndMaxDg) {
		this.is3EndMaxDg = is3EndMaxDg;
	}

	public void setIs3EndSelfDimerBonds(boolean is3EndSelfDimerBonds) {
		this.is3EndSelfDimerBonds = is3EndSelfDimerBonds;
	}

	public void setIs3EndSelfDimerDg(boolean is3EndSelfDimerDg) {
		this.is3EndSelfDimerDg = is3EndSelfDimerDg;
	}

	public void setIsGCClamp(boolean isGCClamp) {
		this.isGCClamp = isGCClamp;
	}

	public void setIsGCPer(boolean isGCPer) {
		this.isGCPer = isGCPer;
	}

	public void setIsInternalHairpinDg(boolean isInternalHairpinDg) {
		this.isInternalHairpinDg = isInternalHairpinDg;
	}

	public void setIsInternalCrossDimerBonds(boolean isInternalCrossDimerBonds) {
		this.isInternalCrossDimerBonds = isInternalCrossDimerBonds;
	}

	public void setIsInternalCrossDimerDg(boolean isInternalCrossDimerDg) {
		this.isInternalCrossDimerDg = isInternalCrossDimerDg;
	}

	public void setIsInternalHairpinBonds(boolean isInternalHairpinBonds) {
		this.isInternalHairpinBonds = isInternalHairpinBonds;
	}

	public void setIsInternalSelfDimerBonds(boolean isInternalSelfDimerBonds) {
		this.isInternalSelfDimerBonds = isInternalSelfDimerBonds;
	}

	public void setIsInternalSelfDimerDg(boolean isInternalSelfDimerDg) {
		this.isInternalSelfDimerDg = isInternalSelfDimerDg;
	}

	public void setIsLength(boolean isLength) {
		this.isLength = isLength;
	}

	public void setIsNoOfAmbiguousBases(boolean isNoOfAmbiguousBases) {
		this.isNoOfAmbiguousBases = isNoOfAmbiguousBases;
	}

	public void setIsPosition(boolean isPosition) {
		this.isPosition = isPosition;
	}

	public void setIsProdLength(boolean isProdLength) {
		this.isProdLength = isProdLength;
	}

	public void setIsProdQuality(boolean isProdQuality) {
		this.isProdQuality = isProdQuality;
	}

	public void setIsProdRating(boolean isProdRating) {
		this.isProdRating = isProdRating;
	}

	public void setIsProdTaOpt(boolean isProdTaOpt) {
		this.isProdTaOpt = isProdTaOpt;
	}

	public void setIsProdTm(boolean isProdTm) {
		this.isProdTm = isProdTm;
	}

	public void setIsGSPTm(boolean isGSPTm) {
		this.isGSPTm = isGSPTm;
	}

	public void setIsTagName(boolean isTagName) {
		this.isTagName = isTagName;
	}

	public void setIsRating(boolean isRating) {
		this.isRating = isRating;
	}

	public void setIsRunLength(boolean isRunLength) {
		this.isRunLength = isRunLength;
	}

	/**
	 * The getters and setters follow field order. A new flag needs a field with its default, an
	 * isX getter and a setIsX setter added together, or callers cannot reach it.
	 */
	public void setIsTM(boolean isTM) {
		this.isTM = isTM;
	}
	
	

	
}
