/*
 * Abstract base for file-based databases reached over JDBC. Subclasses set the driver class name
 * and URL prefix, build itsDBPath, and open and close itsConnection. The base adds helpers that
 * run SQL on that connection, so these helpers need an open connection first. The helpers print
 * any SQLException and return a fixed value instead: false, -1 or null. User name and password
 * default to "PBI" unless the second constructor or openConnection replaces them.
 */
package com.braderen.common.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class Database {

	protected String itsPrevOS = null;
	protected String itsPrevVer = null;
	/**
	 * Each instance has its own close manager and queue; HsqlDatabase uses them to close
	 * connections on a background thread.
	 */
	protected ConnectionCloseManager itsConnetionCloseManager = new ConnectionCloseManager();
	protected ConnectionQueue itsQueue = new ConnectionQueue();
	protected String itsDBUrlPrefix = "";
	protected String itsDriver = "";
	protected String itsUserName = "PBI";
	protected String itsPassword = "PBI";
	protected final String FILE_SEPARATOR = System.getProperty("file.separator");
	public static final int FIRST = 1;

	protected String itsDBPath;
	protected String itsDBName;
	protected Connection itsConnection;
	
	/**
	 * This flag is static, so every instance shares it; subclasses set it on open and clear it on
	 * close.
	 */
	public static boolean IS_OPEN_PROJECT = false;

	/**
	 * returns previous os info
	 * @return String
	 */
	public String getPrevOS() {
		return itsPrevOS;
	}

	/**
	 * returns previous version
	 * @return String
	 */
	public String getPrevVer() {
		return itsPrevVer;
	}

	/**
	 * default constructor
	 */
	public Database() {
	}

	public Database(String pUserName, String pPassword) {
		itsUserName = pUserName;
		itsPassword = pPassword;
	}

	public abstract void openConnection() throws Exception;

	public abstract void openConnection(String pUserName, String pPassword)
		throws Exception;

	public abstract void closeConnection() throws Exception;

	public abstract void closeOnExit() throws Exception;

	public abstract boolean isValidDatabase();
	public abstract void setDBPathAndName(String pDBPath, String pDBName);

	public abstract void copyOldDB();

	public abstract void createDatabase(String pDir, String pDbName) throws Exception;

	/**
	 * The result is true only when the first result is a ResultSet, so false covers update counts
	 * and failures alike.
	 */
	public boolean execute(String pSQL) {
		boolean lResult = false;
		try {
			lResult = itsConnection.createStatement().execute(pSQL);
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} // try ends

		return lResult;
	}

	/**
	 * -1 signals failure, which callers can tell apart from an update that touched 0 rows.
	 */
	public int executeUpdate(String pSQL) {
		int lResult = -1;
		try {
			lResult = itsConnection.createStatement().executeUpdate(pSQL);
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} // try ends
		return lResult;
	}

	public int executeUpdate(PreparedStatement pPreparedStatement) {
		int lResult = -1;
		try {
			lResult = pPreparedStatement.executeUpdate();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} // try ends
		return lResult;
	}

	/**
	 * Returns null when preparing fails, so callers must check before using the result.
	 */
	public PreparedStatement getPreparedStatement(String pSQL) {
		try {
			return itsConnection.prepareStatement(pSQL);
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} // try ends
		return null;
	}

	/**
	 * Catches any Exception, not only SQLException, and returns null in that case.
	 */
	public ResultSet executeQuery(String pSQL) {
		ResultSet lResult = null;
		try {
			lResult = itsConnection.createStatement().executeQuery(pSQL);
		} catch (Exception exception) {
			exception.printStackTrace();
		} // try ends
		return lResult;
	}

	public Connection getConnection() {
		return itsConnection;
	}

	public String getUserName() {
		return itsUserName;
	}

	public String getPassword() {
		return itsPassword;
	}

}
