package com.braderen.common.database;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

public class HsqlDatabase extends Database{

	/**
	 * default constructor
	 */
	public HsqlDatabase() {
		itsDriver = "org.hsqldb.jdbcDriver";
		itsDBUrlPrefix = "jdbc:hsqldb:";
	}

	/**
	 * constructor that takes username and password
	 * @param pUserName String
	 * @param pPassword String
	 */
	protected HsqlDatabase(String pUserName, String pPassword) {
		super(pUserName, pPassword);
		itsDriver = "org.hsqldb.jdbcDriver";
		itsDBUrlPrefix = "jdbc:hsqldb:";
	}

	/**
	 * opens connection with default username and password
	 *
	 * @throws Exception
	 */
	public void openConnection() throws Exception {
		openConnection(itsUserName, itsPassword);
	}

	/**
	 * opens connection with user provided username and password
	 * @param pUserName String
	 * @param pPassword String
	 * @throws Exception
	 */
	public void openConnection(String pUserName, String pPassword) throws Exception {
		itsUserName = pUserName;
		itsPassword = pPassword;
		String lUrl = itsDBUrlPrefix + itsDBPath;
			// Waits while an earlier connection to the same database is still being closed
			synchronized (this) {
				// Polls every two seconds until no connection being closed in the background still
				// has a URL containing this one.
				for (boolean lClosing = itsConnetionCloseManager.hasConnectionTo(lUrl);
						lClosing; lClosing = itsConnetionCloseManager.hasConnectionTo(lUrl)) {
					wait(2000);
				}
			}

		Class.forName(itsDriver);
		itsConnection = DriverManager.getConnection(lUrl, itsUserName, itsPassword);

		IS_OPEN_PROJECT = true;

		// Every opened connection is queued so closeConnection can hand the oldest one to the
		// background closer.
		itsQueue.enqueue(itsConnection);
	} // method ends

	public void copyOldDB(){

	}

	public boolean isValidDatabase() {
		// HSQLDB keeps a file database as several files named from the path; only the ".script"
		// file is checked here.
		File dbFile = new File(itsDBPath + ".script");
		if (!dbFile.exists()) {
			return false;
		} // if ends
		return true;
	}

	/**
	 * closes connection and unloads the engine
	 */
	public void closeConnection() {
		try {
			// dequeue blocks while the queue is empty, so calling this without a matching
			// openConnection waits indefinitely.
			itsConnetionCloseManager.closeConnectionLater(itsQueue.dequeue());;
			IS_OPEN_PROJECT = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public synchronized void closeOnExit() throws Exception{
		try {
			itsConnection.close();
			Vector lClosingConnections = itsConnetionCloseManager.getOpenConnections();
			// Waits until every background close started by closeConnection has finished, polling
			// every two seconds.
			for(int lCount = lClosingConnections.size(); lCount > 0; lCount = lClosingConnections.size()){
				wait(2000);
			}
			IS_OPEN_PROJECT = false;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void createDatabase(String pDBPath, String pDBName) throws Exception {
		// No files are created here; HSQLDB creates the database on the first connection to this
		// path.
		setDBPathAndName(pDBPath, pDBName);
	}

	public void setDBPathAndName(String pDBPath, String pDBName) {
		itsDBPath = pDBPath;
		itsDBName = pDBName;
		itsDBPath = itsDBPath + FILE_SEPARATOR + itsDBName;
	}
}
