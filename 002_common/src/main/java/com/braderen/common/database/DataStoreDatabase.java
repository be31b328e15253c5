/*
 * Connects over JDBC to a database held in a single DataStore file and manages that file directly
 * through the DataStore library. setDBPathAndName must run first: it builds itsDBPath, which
 * createDatabase, isValidDatabase, openConnection, closeConnection and copyOldDB all use.
 * openConnection opens the store directly to read saved VERSION and OS values and shuts it down
 * again, then connects through DriverManager and sets the shared IS_OPEN_PROJECT flag.
 * closeConnection closes the JDBC connection, then opens and shuts down the store to unload the
 * engine. buildDataStore places transaction logs in a "log" directory beside the store file.
 */
package com.braderen.common.database;

import com.borland.datastore.DataStore;
import com.borland.datastore.TxManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DataStoreDatabase extends Database {

	/**
	 * default constructor
	 */
	public DataStoreDatabase() {
		itsDriver = "com.borland.datastore.jdbc.DataStoreDriver";
		itsDBUrlPrefix = "jdbc:borland:dslocal:";
	}

	/**
	 * constructor that takes username and password
	 * @param pUserName String
	 * @param pPassword String
	 */
	public DataStoreDatabase(String pUserName, String pPassword) {
		super(pUserName, pPassword);
		itsDriver = "com.borland.datastore.jdbc.DataStoreDriver";
		itsDBUrlPrefix = "jdbc:borland:dslocal:";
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
	public void openConnection(String pUserName, String pPassword)
		throws Exception {

		itsUserName = pUserName;
		itsPassword = pPassword;
		// Opens the store on its own, with the current user name and password, to fill itsPrevVer
		// and itsPrevOS, and shuts it down before the JDBC connection is made.
		readPreviousInfo();
		// For example, an itsDBPath of "/data/proj.jds" gives the URL
		// "jdbc:borland:dslocal:/data/proj.jds".
		String lUrl = itsDBUrlPrefix + itsDBPath;
		// Loading the driver class lets it register with DriverManager before getConnection looks
		// up a driver for the URL.
		Class.forName(itsDriver);
		itsConnection = DriverManager.getConnection(
				lUrl, itsUserName, itsPassword);
		IS_OPEN_PROJECT = true;
	}

	/**
	 * closes connection and unloads the engine
	 */
	public void closeConnection() {
		try {
			itsConnection.close();
			// IS_OPEN_PROJECT is cleared only after both the connection close and closeStore
			// succeed; any exception is printed and the flag stays true.
			closeStore(itsDBPath);
			IS_OPEN_PROJECT = false;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void createDatabase(String pDBPath, String pDBName) throws Exception {
		setDBPathAndName(pDBPath, pDBName);
		createStore();
	}

	public void setDBPathAndName(String pDBPath, String pDBName) {
		itsDBPath = pDBPath;
		itsDBName = pDBName;
		// For example, ("/data", "proj") gives "/data/proj.jds" where the separator is "/".
		itsDBPath = itsDBPath + FILE_SEPARATOR + itsDBName + ".jds";
	}

	/**
	 * checks if the specified path has a valid database
	 * @return boolean
	 */
	public boolean isValidDatabase() {

		File dbFile = new File(itsDBPath);
		if (!dbFile.exists()) {
			return false;
		} // if ends
		return true;
	}

	// Copies the datastore into a new home directory and writes a .bdp descriptor beside it
	public void copyOldDB() {
		try {
			File lDatastore = new File(itsDBPath);
			String lHomeDirName = lDatastore.getName();

			// Eliminates .jds from name
			lHomeDirName = lHomeDirName.substring(0, lHomeDirName.lastIndexOf("."));

			// The home directory sits next to the store's parent directory: for "/a/b/proj.jds" it
			// is "/a/proj".
			File lHomeDir = new File(new File(lDatastore.getParent()).getParent() + File.separator + lHomeDirName);
			lHomeDir.mkdir();

			// For the same example, the descriptor is "/a/proj.bdp" and the new store file is
			// "/a/proj/proj.jds".
			File lAdp = new File(lHomeDir.getParent() + File.separator + lHomeDirName + ".bdp");
			lAdp.createNewFile();
			File lNewDir = new File(lHomeDir + File.separator + lHomeDirName + ".jds");
			lNewDir.createNewFile();

			Map<String, String> lAdpMap = new HashMap<String, String>();
			lAdpMap.put("dbpath", lAdp.getParent());
			lAdpMap.put("Title", lHomeDirName);
			lAdpMap.put("AdpPath", lAdp.getPath());
			lAdpMap.put("DatabasePath", lNewDir.getPath());
			// The descriptor holds the map in Java object serialization form, so it must be read
			// back with an ObjectInputStream.
			ObjectOutputStream lOOS = new ObjectOutputStream(new FileOutputStream(lAdp));
			lOOS.writeObject(lAdpMap);
			lOOS.close();

			BufferedInputStream lBIS = new BufferedInputStream(new FileInputStream(itsDBPath));
			BufferedOutputStream lBOS = new BufferedOutputStream(new FileOutputStream(lNewDir));
			int lC = -1;
			// Copies the old store byte by byte; the buffered streams keep this from becoming one
			// file access per byte.
			while ((lC = lBIS.read()) != -1) {
				lBOS.write(lC);
			} // while ends
			lBIS.close();
			lBOS.close();
		} catch (Exception pEx) {
			pEx.printStackTrace();
		}
	}

	private void createStore() throws Exception {
		DataStore lStore = buildDataStore(itsDBPath);
		// Creating and then shutting down leaves only the empty store file; openConnection reopens
		// it later.
		lStore.create();
		lStore.shutdown();
	}

	private void readPreviousInfo() {
		DataStore lStore = buildDataStore(itsDBPath);
		lStore.open();
		try {
			// VERSION is stored as a Float; if either value is missing or has another type, the
			// exception is ignored and the earlier values stay as they were.
			itsPrevVer = ((Float) lStore.readObject("VERSION")).toString();
			itsPrevOS = (String) lStore.readObject("OS");
		} catch (Exception pExc) {
		}
		lStore.shutdown();
	}

	/**
	 * For "/data/proj.jds" the log directory is "/data/log"; mkdir creates only that last level.
	 */
	private DataStore buildDataStore(String pFilePath) {
		TxManager lTxManager = new TxManager();
		// To write log files to DBPath/log directory
		String lLogPath = new File(pFilePath).getParent() + FILE_SEPARATOR +
				"log";
		File lLogDir = new File(lLogPath);
		if (!lLogDir.exists() || !lLogDir.isDirectory()) {
			lLogDir.mkdir();
		}
		// Both the A and B log directories point to the same directory.
		lTxManager.setALogDir(lLogPath);
		lTxManager.setBLogDir(lLogPath);
		lTxManager.setLogBlockSize(1);
		lTxManager.setMaxOpenLogs(2);
		lTxManager.setSoftCommit(true);
		lTxManager.setRecordStatus(false);
		lTxManager.setEnabled(true);
		DataStore lStore = new DataStore();
		lStore.setFileName(pFilePath);
		lStore.setTxManager(lTxManager);
		lStore.setUserName(itsUserName);
		lStore.setPassword(itsPassword);
		return (lStore);
	}

	/**
	 * Uses a separate DataStore with transactions disabled and no password set; opening it and
	 * then shutting it down releases the engine for this file.
	 */
	private void closeStore(String pFilePath) {
		TxManager lTxManager = new TxManager();
		lTxManager.setEnabled(false);
		DataStore lStore = new DataStore();
		lStore.setFileName(pFilePath);
		lStore.setTxManager(lTxManager);
		lStore.setUserName(itsUserName);
		lStore.open();
		if (lStore.isOpen()) {
			lStore.shutdown();
		}
	}

	/**
	 * Same as closeConnection; no extra cleanup on exit.
	 */
	public void closeOnExit() throws Exception {
		closeConnection();
	}
}
