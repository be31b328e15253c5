package com.braderen.oligoproject.general.database;

/**
 * <p>Description: Stores the search parameters of a sequence, one object per sequence number and
 * parameter type, in the SEARCHPARAMS table.</p>
 */
public class SearchParamsModule extends AbstractParamModule {

  public SearchParamsModule() {
    // Set in the constructor, so the section name is in place before any add, getParam or delete
    // call.
    itsSectionName = "SEARCHPARAMS";
  }

  /**
   * Replaces the search parameters stored for the sequence and type.
   */
  public void add(int pSeqNo, int pParamType, Object pParams) {
    // The sequence number and type pair is the key used by getParam and delete too.
    addParam(pSeqNo, pParamType, pParams);
  }

  /**
   * Returns the stored search parameters, or null when there are none.
   */
  public Object getParam(int pSeqNo, int pParamType) {
    return getParamObject(pSeqNo, pParamType);
  }

  public void delete(int pSeqNo, int pParamType) {
    deleteParam(pSeqNo, pParamType);
  }
}
