package com.braderen.common.general.data;

import com.braderen.toolkit300.data.DefaultProgressBarModel;

/**
 * The model containing the current progress status
 */

public class ProgressBarModel extends DefaultProgressBarModel
{
	// the difference of updates since the last check
	private int itsUpdateFactor = 0;
	
	/**
	 * default constructor just initialzing default value
	 */
	public ProgressBarModel()
	{
		super();
	}
	
	/**
	 * consturctor
	 * @param minVal
	 * @param maxVal
	 */
	public ProgressBarModel(int minVal, int maxVal)
	{
	    super();
		itsMinValue   = minVal;
		itsMaxValue   = maxVal;
	}
	
	/**
	 * method set min value
	 * @param minValue
	 */
	public void setMinValue(int minValue)	{itsMinValue   = minValue;}
	
	/**
	 * set an updatefactor for the model, the model will be updated with this factor
	 * instead of fully refreshed each time
	 * @param updateFactor
	 */
	public void setUpdateFactor(int updateFactor)  {itsUpdateFactor = updateFactor;}
	
	/**
	 * update the progressbar
	 * this in fact updates the internal model data to reflect the 
	 * change
	 */
	public void updateProgressBar()
	{
		// Adds itsUpdateFactor each call, so with the factor left at 0 the bar never moves.
		itsCurrentValue += itsUpdateFactor;
	}
}
