package com.braderen.common.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ConnectionCloseManager {

	Vector openConnections = new Vector();

	/**
	 * Closes the connection on a low-priority thread; it is listed in openConnections only while
	 * close runs, so hasConnectionTo sees pending closes.
	 */
	public synchronized void closeConnectionLater(final Object conn) {
		Thread lThread = new Thread(){
			public void run() {
				try{
					System.currentTimeMillis();
					openConnections.add(conn);
					((Connection) conn).close();
					openConnections.remove(conn);
				}catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		lThread.setPriority(3);
		lThread.start();
	}

	public synchronized boolean hasConnectionTo(String pUrl) throws SQLException {
		for (Connection con : (Vector<Connection>) openConnections){
			// Matches by substring, so a URL that contains pUrl also counts as the same database.
			if(con.getMetaData().getURL().indexOf(pUrl) != -1){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the live list, so its size changes as background closes finish.
	 */
	public Vector getOpenConnections(){
		return openConnections;
	}
}
