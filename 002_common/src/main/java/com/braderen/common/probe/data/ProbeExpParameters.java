/*
 * Holds fifteen boolean switches, one per probe property such as quality, rating, position,
 * length, Tm, GC percentage, run length, and the hairpin and self-dimer checks. Each is read
 * through an isX getter and written through a setIsX setter. The class is Serializable, so a whole
 * set of choices can be saved or sent as one object. No method reads more than one flag, so the
 * flags do not depend on each other.
 */
package com.braderen.common.probe.data;

import java.io.Serializable;

public class ProbeExpParameters implements Serializable{

    /**
	 * serialVersionUID
	 */
	static final long serialVersionUID = -6823678803678122177L;

	/**
	 * Every flag starts true, so a new object has all properties switched on until a setter turns
	 * one off.
	 */
	private boolean isProdQuality = true;
    /**
     * Protected, unlike the other flags, so subclasses and classes in this package can read and
     * write it without the accessors.
     */
    protected boolean isRating = true;
    private boolean isPosition = true;
    private boolean isLength = true;
    private boolean isTM = true;
    private boolean isGCPer = true;
    /**
     * Hairpin and self-dimer checks each come as a pair of flags, one Dg and one Bonds, at both
     * the internal and the 3' end positions: eight flags in all.
     */
    private boolean isInternalHairpinDg = true;
    private boolean isInternalHairpinBonds = true;
    private boolean is3EndHairpinDg = true;
    private boolean is3EndHairpinBonds = true;
    private boolean isInternalSelfDimerBonds = true;
    private boolean isInternalSelfDimerDg = true;
    private boolean is3EndSelfDimerBonds = true;
    private boolean is3EndSelfDimerDg = true;
    private boolean isRunLength = true;

    public boolean isProdQuality() {
        return isProdQuality;
    }

    /**
     * Setters are named setIsX rather than setX, so JavaBeans introspection does not pair them
     * with the isX getters as one read-write property.
     */
    public void setIsProdQuality(boolean inProdQuality) {
        isProdQuality = inProdQuality;
    }

    public boolean isRating() {
        return isRating;
    }

    public void setIsRating(boolean inRating) {
        isRating = inRating;
    }

    public boolean isPosition() {
        return isPosition;
    }

    public void setIsPosition(boolean inPosition) {
        isPosition = inPosition;
    }

    public boolean isLength() {
        return isLength;
    }

    public void setIsLength(boolean inLength) {
        isLength = inLength;
    }

    public boolean isTM() {
        return isTM;
    }

    public void setIsTM(boolean inTM) {
        isTM = inTM;
    }

    public boolean isGCPer() {
        return isGCPer;
    }

    public void setIsGCPer(boolean inGCPer) {
        isGCPer = inGCPer;
    }

    public boolean isInternalHairpinDg() {
        return isInternalHairpinDg;
    }

    public void setIsInternalHairpinDg(boolean inInternalHairpinDg) {
        isInternalHairpinDg = inInternalHairpinDg;
    }

    public boolean isInternalHairpinBonds() {
        return isInternalHairpinBonds;
    }

    public void setIsInternalHairpinBonds(boolean inInternalHairpinBonds) {
        isInternalHairpinBonds = inInternalHairpinBonds;
    }

    public boolean is3EndHairpinDg() {
        return is3EndHairpinDg;
    }

    public void setIs3EndHairpinDg(boolean in3EndHairpinDg) {
        is3EndHairpinDg = in3EndHairpinDg;
    }

    public boolean is3EndHairpinBonds() {
        return is3EndHairpinBonds;
    }

    public void setIs3EndHairpinBonds(boolean in3EndHairpinBonds) {
        is3EndHairpinBonds = in3EndHairpinBonds;
    }

    public boolean isInternalSelfDimerBonds() {
        return isInternalSelfDimerBonds;
    }

    public boolean isInternalSelfDimerDg() {
        return isInternalSelfDimerDg;
    }

    public void setIsInternalSelfDimerBonds(boolean inInternalSelfDimerBonds) {
        isInternalSelfDimerBonds = inInternalSelfDimerBonds;
    }

    public void setIsInternalSelfDimerDg(boolean inInternalSelfDimerDg) {
        isInternalSelfDimerDg = inInternalSelfDimerDg;
    }

    public boolean is3EndSelfDimerBonds() {
        return is3EndSelfDimerBonds;
    }

    public boolean is3EndSelfDimerDg() {
        return is3EndSelfDimerDg;
    }

    public void setIs3EndSelfDimerBonds(boolean in3EndSelfDimerBonds) {
        is3EndSelfDimerBonds = in3EndSelfDimerBonds;
    }

    public void setIs3EndSelfDimerDg(boolean in3EndSelfDimerDg) {
        is3EndSelfDimerDg = in3EndSelfDimerDg;
    }

    public boolean isRunLength() {
        return isRunLength;
    }

    public void setIsRunLength(boolean inRunLength) {
        isRunLength = inRunLength;
    }

    /**
     * Returns only the fixed label ExportablePropertyArr followed by a space; none of the flag
     * values appear in it.
     */
    public String toString(){
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("ExportablePropertyArr ");

        return strBuf.toString();
    }
}
