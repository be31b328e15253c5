/*
 * Feeds progress from a single analysis into the overall search progress model. An analysis
 * reports absolute current values, and notify turns each one into the increment since the last
 * report and adds it to the search model. The last-seen value returns to zero whenever a fresh
 * analysis model is handed out or reset. getDefaultProgressModel also scales the model's maximum
 * by a per-model weight: 0.7 for primer search and 0.3 for multiplexing.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.AnalysisProgressModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.manager.ProgressBarManager;

public class PrimerSearchProgressManager extends ProgressBarManager{

	private final String PRIMER_SEARCH_STR = "Primer Search";
	float[] itsWtArray;
	public static final int PRIMER_SEARCH = 0;
	public static final int MULTIPLEXING_PRIMERS = 1;
	/**
	 * Last current value passed to notify; the next increment is measured from it.
	 */
	int itsPrevCurrValue = 0;
	
	public PrimerSearchProgressManager(SearchProgressModel primerSearchModel){
		super(primerSearchModel);
		init();
	}
	
	public void init(){
		itsDefaultAnalysisProgressModel = new AnalysisProgressModel(PRIMER_SEARCH_STR, this);		
		// Weights are indexed by model ID: PRIMER_SEARCH (0) and MULTIPLEXING_PRIMERS (1).
		itsWtArray = new float[2];		
		itsWtArray[0] = (float)0.7;
		itsWtArray[1] = (float)0.3;
	}

	public void notify(AnalysisProgressModel analysisProgressModel){
		
		int currentValue;
		if(!itsSearchProgressModel.isIntrupted()){
			currentValue = analysisProgressModel.getCurrentValue();
			// e.g. reports of 40 then 55 add 15 to the search model; nothing is added once the
			// search is interrupted.
			int prevValue = currentValue - itsPrevCurrValue;
			itsSearchProgressModel.updateCurrentValue(prevValue);
			itsPrevCurrValue = currentValue;			
		}
	}

	public void stop(){
		itsDefaultAnalysisProgressModel.setIntrupted();			
	}
	
	public AnalysisProgressModel getNewProgressModel(int minValue){
		itsDefaultAnalysisProgressModel = new AnalysisProgressModel("", this);
		itsDefaultAnalysisProgressModel.setMinValue(0);
		itsDefaultAnalysisProgressModel.setMaxValue(minValue);
		itsDefaultAnalysisProgressModel.setCurrentValue(0);
		itsPrevCurrValue = 0;
		return itsDefaultAnalysisProgressModel;
	}

	public AnalysisProgressModel reset(int minValue, int modelID){
		itsDefaultAnalysisProgressModel.setMinValue(0);
		itsDefaultAnalysisProgressModel.setCurrentValue(0);
		itsDefaultAnalysisProgressModel.setModelID(modelID);
		// Multiplexing takes the search model's maximum; any other ID uses minValue as the
		// maximum.
		if(modelID == MULTIPLEXING_PRIMERS)
			itsDefaultAnalysisProgressModel.setMaxValue(itsSearchProgressModel.getMaxValue());
		else
			itsDefaultAnalysisProgressModel.setMaxValue(minValue);
		itsPrevCurrValue = 0;
		return itsDefaultAnalysisProgressModel;
	}	
	
	private void setWeightage(AnalysisProgressModel analysisProgressModel){
		int modelID = analysisProgressModel.getModelID();
		int maxValue = itsDefaultAnalysisProgressModel.getMaxValue();
		// e.g. a maximum of 1000 with MULTIPLEXING_PRIMERS becomes 300; the model ID must be 0 or
		// 1 to index itsWtArray.
		itsDefaultAnalysisProgressModel.setMaxValue((int)(maxValue * itsWtArray[modelID]));
	}
	
	public AnalysisProgressModel getDefaultProgressModel(int minValue, int modelID){
		// reset runs first so the weight applies to a freshly set maximum instead of compounding
		// on an earlier weighted one.
		reset(minValue, modelID);
		setWeightage(itsDefaultAnalysisProgressModel);
		return itsDefaultAnalysisProgressModel;
	}
	
	
}
