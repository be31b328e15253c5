/*
 * Replacement of outside code: com.borland.datastore.jdbc.DataStoreDriver of the Borland
 * JDataStore engine, which no package registry serves. It hands on to HSQLDB: connect copies the
 * .jds file (an HSQLDB .script; empty for a new store) into a temporary folder and opens it there,
 * and closing the connection shuts HSQLDB down and copies the script back over the .jds file, so
 * the whole database sits in that one file whenever no connection is open.
 */
package com.borland.datastore.jdbc;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Comparator;
import java.util.Properties;
import java.util.logging.Logger;

public class DataStoreDriver implements Driver {

	private static final String URL_PREFIX = "jdbc:borland:dslocal:";

	static {
		try {
			DriverManager.registerDriver(new DataStoreDriver());
		} catch (SQLException sqlException) {
			throw new ExceptionInInitializerError(sqlException);
		}
	}

	public boolean acceptsURL(String pUrl) {
		return pUrl != null && pUrl.startsWith(URL_PREFIX);
	}

	public Connection connect(String pUrl, Properties pInfo) throws SQLException {
		if (!acceptsURL(pUrl)) {
			return null;
		}
		Path lStore = new File(pUrl.substring(URL_PREFIX.length())).toPath();
		if (!Files.isRegularFile(lStore)) {
			throw new SQLException("No store: " + lStore);
		}
		try {
			// Each connection works on its own copy of the store, unlike a real database engine.
			// Two connections open at once don't see each other's changes, and the last to close
			// overwrites the file.
			Path lWorkDir = Files.createTempDirectory("jds");
			if (Files.size(lStore) > 0) {
				Files.copy(lStore, lWorkDir.resolve("db.script"));
			}
			Connection lConnection = DriverManager.getConnection("jdbc:hsqldb:file:"
					+ lWorkDir.resolve("db") + ";sql.enforce_size=false;hsqldb.lock_file=false", "SA", "");
			return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
					new Class[] {Connection.class}, (pProxy, pMethod, pArgs) -> {
						if (pMethod.getName().equals("close") && !lConnection.isClosed()) {
							saveAndClose(lConnection, lWorkDir, lStore);
							return null;
						}
						try {
							return pMethod.invoke(lConnection, pArgs);
						} catch (InvocationTargetException ex) {
							throw ex.getCause();
						}
					});
		} catch (java.io.IOException ioException) {
			throw new SQLException(ioException);
		}
	}

	/**
	 * Shuts HSQLDB down, moves its script over the .jds file and deletes the working folder.
	 */
	private static void saveAndClose(Connection pConnection, Path pWorkDir, Path pStore)
			throws Exception {
		pConnection.createStatement().execute("SHUTDOWN");
		Path lCopy = pStore.resolveSibling(pStore.getFileName() + ".tmp");
		Files.copy(pWorkDir.resolve("db.script"), lCopy, StandardCopyOption.REPLACE_EXISTING);
		Files.move(lCopy, pStore, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		Files.walk(pWorkDir).sorted(Comparator.reverseOrder()).forEach(pPath -> pPath.toFile().delete());
	}

	public DriverPropertyInfo[] getPropertyInfo(String pUrl, Properties pInfo) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
