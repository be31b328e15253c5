package com.braderen.oligoproject.general.database;

/**
 * Base for modules that keep one parameter object per parameter type and sequence number.
 */
public abstract class AbstractParamModule extends AbstractDataModule {

  public abstract void add(int pParamType, int pSeqNo, Object pParamsObject);
  public abstract void delete(int pParamType, int pSeqNo);
  public abstract Object getParam(int pParamType,int pSeqNo);
}
