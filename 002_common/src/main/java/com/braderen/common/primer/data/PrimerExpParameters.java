/*
 * Holds the yes/no switches that pick which primer and product values go into an export, plus one
 * switch for exporting all primers. The constructor turns every value switch on and leaves the
 * export-all switch off. Callers then clear single switches through the setIs... methods and read
 * them back through the matching is... methods. No method checks or combines the switches; each
 * one just stores or returns a single field. The class is Serializable, so a whole selection can
 * be saved and restored as one object.
 */
package com.braderen.common.primer.data;

import java.io.Serializable;

/**
 * This class is deal with all the parameters which will be exported in the
 * export file.
 */
public class PrimerExpParameters implements Serializable {
    /**
     * The fixed serialVersionUID lets saved instances load after the class is rebuilt, as long as
     * the fields stay compatible. If this number is changed, Java serialization rejects earlier
     * saved forms with InvalidClassException.
     */
    static final long serialVersionUID = 2328982819077318500L;
    /**
     * This is the only private switch and the only one that starts false. It is reached through
     * getExportAllPrimer and setExportAllPrimer rather than an is.../setIs... pair.
     */
    private boolean isExportAllPrimer;
    /**
     * The value switches from here on are protected, so subclasses and classes in this package can
     * read or write them directly, without going through the setters.
     */
    protected boolean is3EndCrossDimerBonds;
    protected boolean is3EndCrossDimerDg;
    protected boolean is3EndHairpinBonds;
    protected boolean is3EndHairpinDg;
    protected boolean is3EndMaxDg;
    protected boolean is3EndSelfDimerBonds;
    protected boolean is3EndSelfDimerDg;
    protected boolean isGCClamp;
    protected boolean isGCPer;
    protected boolean isInternalHairpinDg;
    protected boolean isInternalCrossDimerBonds;
    protected boolean isInternalCrossDimerDg;
    protected boolean isInternalHairpinBonds;
    protected boolean isInternalSelfDimerBonds;
    protected boolean isInternalSelfDimerDg;
    protected boolean isLength;
    protected boolean isNoOfAmbiguousBases;
    protected boolean isPosition;
    protected boolean isProdLength;
    protected boolean isProdQuality;
    protected boolean isProdRating;
    protected boolean isProdTaOpt;
    protected boolean isProdTm;
    protected boolean isRating;
    protected boolean isRunLength;
    protected boolean isTM;
    protected boolean isAmpliconBases;

    /**
     * A new instance selects every value but not all primers: the 27 value switches are set to
     * true and isExportAllPrimer to false. Adding a new switch field needs a line here too, or it
     * starts false and the value stays out of the export by default.
     */
    public PrimerExpParameters() {
        isExportAllPrimer = false;
        is3EndCrossDimerBonds = true;
        is3EndCrossDimerDg = true;
        is3EndHairpinBonds = true;
        is3EndHairpinDg = true;
        is3EndMaxDg = true;
        is3EndSelfDimerBonds = true;
        is3EndSelfDimerDg = true;
        isGCClamp = true;
        isGCPer = true;
        isInternalHairpinDg = true;
        isInternalCrossDimerBonds = true;
        isInternalCrossDimerDg = true;
        isInternalHairpinBonds = true;
        isInternalSelfDimerBonds = true;
        isInternalSelfDimerDg = true;
        isLength = true;
        isNoOfAmbiguousBases = true;
        isPosition = true;
        isProdLength = true;
        isProdQuality = true;
        isProdRating = true;
        isProdTaOpt = true;
        isProdTm = true;
        isRating = true;
        isRunLength = true;
        isTM = true;
        isAmpliconBases = true;
    }

    public boolean getExportAllPrimer() {
        return isExportAllPrimer;
    }

    public void setExportAllPrimer(boolean isExportAllPrimer) {
        this.isExportAllPrimer = isExportAllPrimer;
    }

    /**
     * Only the export-all switch is printed, with no separator between label and value, e.g.
     * "ExportAllPrimerfalse". The value switches never show up in this text, so it cannot be used
     * to tell two selections apart.
     */
    public String toString() {
        return ("ExportAllPrimer" + isExportAllPrimer);
    }

    /**
     * Each is... accessor returns its field as stored, with no side effects. The 3' end accessors
     * keep the digit in their names, e.g. is3EndCrossDimerBonds.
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

    public boolean isRating() {
        return isRating;
    }

    public boolean isRunLength() {
        return isRunLength;
    }

    public boolean isTM() {
        return isTM;
    }

    public boolean isAmpliconBases() {
        return isAmpliconBases;
    }

    /**
     * The 3' end setters take a parameter without the digit (isEndCrossDimerBonds) while writing
     * the is3End... field. Because the two names differ, no "this." is needed.
     */
    public void setIs3EndCrossDimerBonds(boolean isEndCrossDimerBonds) {
        is3EndCrossDimerBonds = isEndCrossDimerBonds;
    }

    public void setIs3EndCrossDimerDg(boolean isEndCrossDimerDg) {
        is3EndCrossDimerDg = isEndCrossDimerDg;
    }

    public void setIs3EndHairpinBonds(boolean isEndHairpinBonds) {
        is3EndHairpinBonds = isEndHairpinBonds;
    }

    public void setIs3EndHairpinDg(boolean isEndHairpinDg) {
        is3EndHairpinDg = isEndHairpinDg;
    }

    public void setIs3EndMaxDg(boolean isEndMaxDg) {
        is3EndMaxDg = isEndMaxDg;
    }

    public void setIs3EndSelfDimerBonds(boolean isEndSelfDimerBonds) {
        is3EndSelfDimerBonds = isEndSelfDimerBonds;
    }

    public void setIs3EndSelfDimerDg(boolean isEndSelfDimerDg) {
        is3EndSelfDimerDg = isEndSelfDimerDg;
    }

    /**
     * From here on each parameter has the same name as its field, so "this." is required. Without
     * it the parameter would be assigned to itself and the field would keep its old value.
     */
    public void setIsGCClamp(boolean isGCClamp) {
        this.isGCClamp = isGCClamp;
    }

    public void setIsGCPer(boolean isGCPer) {
        this.isGCPer = isGCPer;
    }

    /**
     * The setters are named setIsX while the getters are named isX. Standard JavaBeans
     * introspection therefore does not pair them as one read/write property.
     */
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

    public void setIsRating(boolean isRating) {
        this.isRating = isRating;
    }

    public void setIsRunLength(boolean isRunLength) {
        this.isRunLength = isRunLength;
    }

    public void setIsTM(boolean isTM) {
        this.isTM = isTM;
    }

    /**
     * Like the other setters, this one only stores the value. Nothing checks it against the other
     * switches or against isExportAllPrimer.
     */
    public void setIsAmpliconBases(boolean isAmpliconBases) {
        this.isAmpliconBases = isAmpliconBases;
    }
}
