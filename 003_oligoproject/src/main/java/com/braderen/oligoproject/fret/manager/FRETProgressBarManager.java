/*
 * Relays progress from an analysis model to the overall search model. An analysis model reports
 * its current value to notify, which forwards only the increase since the previous call, tracked
 * in itsPrevCurrValue. getNewProgressModel, reset and getDefaultProgressModel set that value back
 * to 0, so a fresh model counts from zero. getDefaultProgressModel also scales the maximum by a
 * weight chosen by model ID: 0.25 for ID 0 and 0.75 for ID 1.
 */
package com.braderen.oligoproject.fret.manager;

import com.braderen.common.general.data.AnalysisProgressModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.manager.ProgressBarManager;

public class FRETProgressBarManager extends ProgressBarManager {
	private final String FRET_SEARCH_STR = "FRET Probe";

	/**
	 * Weights indexed by model ID; because the array has two entries, model IDs passed to
	 * getDefaultProgressModel must be 0 or 1.
	 */
	float[] itsWtArray;

	public static final int FRET_PROBE_SEARCH = 0;

	public static final int FRET_PRIMER_SEARCH = 1;

	int itsPrevCurrValue;

	public FRETProgressBarManager(SearchProgressModel questmodel) {
		super(questmodel);

		this.itsPrevCurrValue = 0;

		init();
	}

	public void init() {
		this.itsDefaultAnalysisProgressModel = new AnalysisProgressModel(
				"FRET Probe", this);
		this.itsWtArray = new float[2];
		this.itsWtArray[0] = 0.25F;
		this.itsWtArray[1] = 0.75F;
	}

	public void notify(AnalysisProgressModel model) {
		// Once the search is interrupted, updates are dropped and itsPrevCurrValue stays
		// unchanged.
		if (!this.itsSearchProgressModel.isIntrupted()) {
			int currentValue = model.getCurrentValue();

			int value = currentValue;

			// only the progress made since the last notification is passed on
			int delta = currentValue - this.itsPrevCurrValue;

			// E.g. reports of 10 and then 25 add 10 and then 15 to the search model.
			this.itsSearchProgressModel.updateCurrentValue(delta);

			this.itsPrevCurrValue = value;
		}
	}

	public void stop() {
		// Only flags the current default analysis model; the search model is not touched here.
		this.itsDefaultAnalysisProgressModel.setIntrupted();
	}

	public AnalysisProgressModel getNewProgressModel(int maxValue) {
		this.itsDefaultAnalysisProgressModel = new AnalysisProgressModel("",
				this);
		this.itsDefaultAnalysisProgressModel.setMinValue(0);
		this.itsDefaultAnalysisProgressModel.setMaxValue(maxValue);
		this.itsDefaultAnalysisProgressModel.setCurrentValue(0);
		this.itsPrevCurrValue = 0;
		return this.itsDefaultAnalysisProgressModel;
	}

	public AnalysisProgressModel reset(int maxValue, int modelID) {
		this.itsDefaultAnalysisProgressModel.setMinValue(0);
		this.itsDefaultAnalysisProgressModel.setMaxValue(maxValue);
		this.itsDefaultAnalysisProgressModel.setCurrentValue(0);
		this.itsDefaultAnalysisProgressModel.setModelID(modelID);
		this.itsPrevCurrValue = 0;
		return this.itsDefaultAnalysisProgressModel;
	}

	// scales the maximum value by the weight of the search type
	private void setWeightage(AnalysisProgressModel model) {
		int modelID = model.getModelID();
		int maxValue = this.itsDefaultAnalysisProgressModel.getMaxValue();
		// E.g. a maximum of 1000 becomes 250 for ID 0 and 750 for ID 1; the cast drops any
		// fraction.
		maxValue = (int) (maxValue * this.itsWtArray[modelID]);

		this.itsDefaultAnalysisProgressModel.setMaxValue(maxValue);
	}

	public AnalysisProgressModel getDefaultProgressModel(int maxValue,
			int modelID) {
		reset(maxValue, modelID);
		setWeightage(this.itsDefaultAnalysisProgressModel);
		return this.itsDefaultAnalysisProgressModel;
	}
}
