/*
 * Replacement of outside code: com.borland.datastore.TxManager of the Borland JDataStore engine,
 * which no package registry serves. Only the setters DataStoreDatabase calls; the replacement
 * engine (DataStore, jdbc.DataStoreDriver) keeps no transaction logs, so they store nothing.
 */
package com.borland.datastore;

public class TxManager {

	public void setALogDir(String pDir) {
	}

	public void setBLogDir(String pDir) {
	}

	public void setLogBlockSize(int pSize) {
	}

	public void setMaxOpenLogs(int pCount) {
	}

	public void setSoftCommit(boolean pSoftCommit) {
	}

	public void setRecordStatus(boolean pRecordStatus) {
	}

	public void setEnabled(boolean pEnabled) {
	}
}
