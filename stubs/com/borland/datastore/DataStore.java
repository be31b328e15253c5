/*
 * Replacement of outside code: com.borland.datastore.DataStore of the Borland JDataStore engine,
 * which no package registry serves. Only the members DataStoreDatabase calls. The data itself is
 * reached through jdbc.DataStoreDriver, which keeps the whole database in the one .jds file; this
 * class creates that file and checks that it is there.
 */
package com.borland.datastore;

import java.io.File;
import java.io.IOException;

public class DataStore {

	private String itsFileName;
	private boolean itsOpen = false;

	public void setFileName(String pFileName) {
		itsFileName = pFileName;
	}

	public void setTxManager(TxManager pTxManager) {
	}

	public void setUserName(String pUserName) {
	}

	public void setPassword(String pPassword) {
	}

	/**
	 * Creates the store as an empty .jds file, which the driver takes for a new database.
	 */
	public void create() throws IOException {
		if (!new File(itsFileName).createNewFile()) {
			throw new IOException("Store already exists: " + itsFileName);
		}
		itsOpen = true;
	}

	/**
	 * Throws IllegalStateException when the .jds file is missing.
	 */
	public void open() {
		if (!new File(itsFileName).isFile()) {
			throw new IllegalStateException("No store: " + itsFileName);
		}
		itsOpen = true;
	}

	public boolean isOpen() {
		return itsOpen;
	}

	/**
	 * Only stores of the old engine held objects outside the tables; this one holds none.
	 */
	public Object readObject(String pName) {
		return null;
	}

	public void shutdown() {
		itsOpen = false;
	}
}
