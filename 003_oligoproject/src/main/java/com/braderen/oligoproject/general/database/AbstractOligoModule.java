/*
 * Extends the column-name module with the record operations that oligo modules provide: four
 * abstract methods for result sets, data vectors and adding rows, plus three overloads that do
 * nothing or return null unless a subclass overrides them.
 */
package com.braderen.oligoproject.general.database;

import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

public abstract class AbstractOligoModule extends AbstractDataModule {
	
 public abstract ResultSet getAlternateRS(int pBioSetNo);

 public abstract Vector getDataVector(int pQueryType);
 
 public abstract ResultSet getExportRS(List pColNamesList,List pSeqNosList);

 public abstract void add(List pColumnValueList, int pQryType);
 
 public  void add(List pColumnValueList, int pRowNo, int pQryType) {}
 
 public Vector getDataVector(int pQueryType, int pStatus) {return null;}
 
 public ResultSet getAlternateRS(int pBioSetNo, int pQueryType) {return null;}
}
