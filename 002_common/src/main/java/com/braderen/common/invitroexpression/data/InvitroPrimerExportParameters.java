/*
 * Holds a fixed set of independent on/off switches as a serializable value object. Every switch
 * starts true when an instance is built, is read through an is-method and is changed through a
 * matching setIs-method. No method reads or combines more than one flag, so callers decide what
 * each switch controls. The object has no other state and no order of calls it requires.
 */
package com.braderen.common.invitroexpression.data;

import java.io.Serializable;

public class InvitroPrimerExportParameters implements Serializable{
	/**
	 * Java serialization compares this value when reading a stored instance, and a mismatch makes
	 * loading fail with InvalidClassException. When a flag is added, fields missing from an older
	 * stream come back as false, not true, because field initializers are not run during
	 * deserialization of this class.
	 */
	static final long	serialVersionUID	    = -7205973670170472347L;
	
    /**
     * The seven flags with the 3End prefix. Each begins true, so a fresh instance has every switch
     * on until a setter clears it.
     */
    private boolean		is3EndCrossDimerBonds	= true;
    private boolean		is3EndCrossDimerDg	    = true;
    private boolean		is3EndHairpinBonds	    = true;
    private boolean		is3EndHairpinDg	        = true;
    private boolean		is3EndMaxDg	  		    = true;
    private boolean		is3EndSelfDimerBonds	= true;
    private boolean		is3EndSelfDimerDg	    = true;

    /**
     * Flags are grouped only by blank lines. Nothing in the class ties one group's flags to
     * another's.
     */
    private boolean		isGCClamp	  		    = true;
    private boolean		isGCPer				    = true;
    private boolean		isInternalCrossDimerBonds	= true;
    private boolean		isInternalCrossDimerDg	    = true;
    private boolean		isInternalHairpinBonds	    = true;
    
    /**
     * Declared apart from its group, but it behaves like every other flag: it defaults to true and
     * has one getter and one setter.
     */
    private boolean		isInternalHairpinDg  = true;
    
    private boolean		isInternalSelfDimerBonds= true;
    private boolean		isInternalSelfDimerDg   = true;
    private boolean		isLength	  		    = true;
    private boolean		isNoOfAmbiguousBases	= true;
    private boolean		isPosition	   		    = true;

    /**
     * The Prod-prefixed flags and isGSPTm are separate fields from isTM. Clearing one leaves the
     * others unchanged.
     */
    private boolean		isProdLength	  		= true;
    private boolean		isProdQuality			= true;
    private boolean		isProdRating	  		= true;
    private boolean		isProdTaOpt	     = true;
    private boolean		isProdTm  				= true;
    private boolean		isGSPTm  			    = true;

    /**
     * This is the last group. Together with the groups above it brings the total to thirty-one
     * flags, each with exactly one getter and one setter.
     */
    private boolean		isTagName	 	   		= true;
    private boolean		isRating  				= true;
    private boolean		isRunLength	     		= true;
    private boolean		isTM	  				= true;

    /**
     * Each getter returns its stored field with no side effect. The getters do not follow field
     * order (isInternalHairpinDg appears before the internal cross-dimer getters), so find them by
     * name.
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

    /**
     * This getter and its setter sit apart from the other Internal flags, but they read and write
     * the field declared on its own above.
     */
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
     * Each setter overwrites exactly one flag and checks nothing. There is no bulk reset, so
     * getting back to all true means building a new instance or calling every setter with true.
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

    /**
     * The setter names carry an extra "Is" that the getters lack, for example isGCClamp paired
     * with setIsGCClamp.
     */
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

    /**
     * Only isGSPTm is written here. isTM and isProdTm keep their own values.
     */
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
     * This is the last setter. A flag added to the class needs its own getter and setter pair
     * here, because no generic accessor exists.
     */
    public void setIsTM(boolean isTM) {
        this.isTM = isTM;
    }
}
