package com.braderen.oligoproject.general.database;

/**
 * <p>Description: Stores the reaction conditions of a sequence, one object per sequence number and
 * reaction condition type, in the RCONDITIONS table.</p>
 */
public class RConditionModule extends AbstractParamModule {

  public RConditionModule() {
    // Set in the constructor, so the section name is in place before any add, getParam or delete
    // call.
    itsSectionName = "RCONDITION";
  }

  /**
   * Replaces the reaction conditions stored for the sequence and type.
   */
  public void add(int pSeqNo, int pRCondType, Object pRConditions) {
    // The sequence number and type pair is the key used by getParam and delete too.
    addParam(pSeqNo, pRCondType, pRConditions);
  }

  /**
   * Returns the stored reaction conditions, or null when there are none.
   */
  public Object getParam(int pSeqNo, int pRCondType) {
    return getParamObject(pSeqNo, pRCondType);
  }

  public void delete(int pSeqNo, int pRCondType) {
    deleteParam(pSeqNo, pRCondType);
  }
}
