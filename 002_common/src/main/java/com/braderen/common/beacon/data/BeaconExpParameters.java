/*
 * Serializable set of on/off switches, one per beacon property (position, length, probe and beacon
 * Tm, complementary sequence, run length, internal dimer and hairpin dG, plus quality and rating),
 * each starting true and read or changed through its own accessor pair.
 */
package com.braderen.common.beacon.data;

import java.io.Serializable;

public class BeaconExpParameters implements Serializable
{
    /**
     * Keeps saved instances readable after recompiling; changing it makes earlier serialized data
     * fail to deserialize with InvalidClassException.
     */
    static final long serialVersionUID = -745562643713228325L;
    
    /**
     * The protected flags can also be set directly by subclasses and same-package classes,
     * bypassing the setters.
     */
    protected boolean isQuality = true;
    protected boolean isRating = true;

    private boolean isPosition = true;
    private boolean isLength = true;
    private boolean isProbeTM = true;
    private boolean isBeaconTM = true;
    private boolean isBeaconCompSeq = true;
    private boolean isRunLength = true;
    private boolean isInternalSelfDimerDg = true;
    private boolean isInternalHairpinDg = true;
    protected boolean isInternalCrossDimerDg = true;
	
    public boolean isQuality()
    {
        return isQuality;
    }
	
    public void setIsQuality(boolean mIsQuality)
    {
        isQuality = mIsQuality;
    }
	
    public boolean isRating()
    {
        return isRating;
    }
	
    public void setIsRating(boolean mIsRating)
    {
        isRating = mIsRating;
    }
	
    public boolean isPosition()
    {
        return isPosition;
    }
	
    public void setIsPosition(boolean mIsPosition)
    {
        isPosition = mIsPosition;
    }
	
    public boolean isLength()
    {
        return isLength;
    }
	
    public void setIsLength(boolean mIsLength)
    {
        isLength = mIsLength;
    }
	
    public boolean isProbeTM()
    {
        return isProbeTM;
    }
	
    public void setIsProbeTM(boolean mIsProbeTM)
    {
        isProbeTM = mIsProbeTM;
    }
	
    public boolean isBeaconTM()
    {
        return isBeaconTM;
    }
	
    public void setIsBeaconTM(boolean mIsBeaconTM)
    {
        isBeaconTM = mIsBeaconTM;
    }
	
    public boolean isBeaconCompSeq()
    {
        return isBeaconCompSeq;
    }
	
    /**
     * Unlike the other setters, its name has no 'Is' prefix, so callers must use this exact name.
     */
    public void setBeaconCompSeq(boolean mIsBeaconCompSeq)
    {
        isBeaconCompSeq = mIsBeaconCompSeq;
    }
	
    public boolean isRunLength()
    {
        return isRunLength;
    }
	
    public void setIsRunLength(boolean mIsRunLength)
    {
        isRunLength = mIsRunLength;
    }
	
    public boolean isInternalSelfDimerDg()
    {
        return isInternalSelfDimerDg;
    }
	
    public void setIsInternalSelfDimerDg(boolean mIsInternalSelfDimerDg)
    {
        isInternalSelfDimerDg = mIsInternalSelfDimerDg;
    }
	
    public boolean isInternalHairpinDg()
    {
        return isInternalHairpinDg;
    }
	
    public void setIsInternalHairpinDg(boolean mIsInternalHairpinDg)
    {
        isInternalHairpinDg = mIsInternalHairpinDg;
    }
	
    public boolean isInternalCrossDimerDg()
    {
        return isInternalCrossDimerDg;
    }
	
    public void setIsInternalCrossDimerDg (boolean mIsInternalCrossDimerDg)
    {
        isInternalCrossDimerDg = mIsInternalCrossDimerDg;
    }
	
    public String toString()
    {
        // Returns the same fixed label whatever the flags hold, so it cannot show which switches
        // are on.
        return new StringBuffer().append("ExportablePropertyArr ").toString();
    }
}
