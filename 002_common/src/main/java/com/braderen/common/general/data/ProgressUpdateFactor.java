package com.braderen.common.general.data;

/**
 * Class holds an array of update factors for the progress bar
 * float[] is used, to hold very small values (eg. when the use wants 1.000.000 values to search
 * for, an int progressBar will have MaxValue=1.000.000 in this case and can never reach
 * the 1.000.000 ticks.The only way is to use a veery small update Factor per step. eg. 0.000001
 */
public class ProgressUpdateFactor
{
    /** holds the initial update factor for the progress bar**/
    protected float[] itsUpdateFactorArray;
    
    /** keeps the index of the array values**/
    private int itsFactorIndex = 0;
    
    /** indicates wether there are more values in the array**/
    private boolean hasNext = false;
    
    
    /**
     * default consturactor
     */
    public ProgressUpdateFactor()
    {
    	itsUpdateFactorArray = new float[0];
    	hasNext = false;
    }
    
    /**
     * constructs a new ProgressUpdateFactorObject with the given factor array
     * @param a_float
     */
    public ProgressUpdateFactor(float[] a_float)
    {
        itsUpdateFactorArray = a_float;
        // A null array throws here; an empty one leaves hasNext false.
        if (itsUpdateFactorArray.length>0)
            hasNext = true;
        else hasNext = false;        
    }
    
    /**
     * resets the factor array
     * @param a_float
     */
    public void setUpdateFactorArray(float[] a_float)
    {
    	// Replaces the array and resets itsFactorIndex, so the new
    	// array is read from its start.
    	itsUpdateFactorArray = a_float;
    	itsFactorIndex = 0;
        if (itsUpdateFactorArray.length>0)
            hasNext = true;
        else hasNext = false; 	
    }
    
    /**
     * checks wether there are values left in the array
     * @return boolean
     */
    public boolean hasNext() { return hasNext; }
    
    /**
     * gets the next value in the update factor
     * @return float
     */
    public float getNext()
    {
        // Throws ArrayIndexOutOfBoundsException once the array is used up; check hasNext first.
        float value = itsUpdateFactorArray[itsFactorIndex++];
        
        // Recomputed after each read; for an array of 3, hasNext turns false after the third call.
        if (itsFactorIndex<itsUpdateFactorArray.length)
            hasNext = true;
        else
            hasNext = false;
        
        return value;
    }
}
