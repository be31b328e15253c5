/*
 * Base for progress reporting during a search. Subclasses create, update and stop analysis
 * progress models, while the shared search progress model given to the constructor answers whether
 * the search should continue or was interrupted, and records the current accession.
 */
package com.braderen.common.general.manager;

import com.braderen.common.general.data.AnalysisProgressModel;
import com.braderen.common.general.data.SearchProgressModel;

/**
 * The ProgressBarManager class is used to update search progress model &
 * to check any search break request.
 */
public abstract class ProgressBarManager {

    protected SearchProgressModel itsSearchProgressModel;
    public AnalysisProgressModel itsDefaultAnalysisProgressModel;


    public ProgressBarManager(SearchProgressModel searchProgressModel) {
        itsSearchProgressModel = searchProgressModel;
    }

    public abstract void notify(AnalysisProgressModel model);

    public abstract void init();

    public abstract AnalysisProgressModel getNewProgressModel(int maxValue);

    public abstract void stop();


    public boolean isInterrupted(AnalysisProgressModel model) {
        if(itsSearchProgressModel.isIntrupted()) {
            // When the search model reports an interruption, the default analysis model is marked
            // interrupted too, so itsDefaultAnalysisProgressModel must be set before this can
            // return true.
            itsDefaultAnalysisProgressModel.setIntrupted();
            return true;
        }
        return false;
    }


    public boolean getContinueSearch() {
        return itsSearchProgressModel.getContinueSearch();
    }


    public void setAccessionNo(String aAccession) {
        itsSearchProgressModel.setAccession(aAccession);
    }


}
