package com.braderen.common.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ConnectionCloseManager {

	Vector openConnections = new Vector();

	/**
	 * Closes the connection on a low-priority thread; it is listed in openConnections from this
	 * call until close ends, so hasConnectionTo sees pending closes.
	 */
	public synchronized void closeConnectionLater(final Object conn) {
		openConnections.add(conn);
		Thread lThread = new Thread(){
			public void run() {
				try{
					System.currentTimeMillis();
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
		for (Connection con : new Vector<Connection>(openConnections)){
			// Matches by substring, so a URL that contains pUrl also counts as the same database.
			try{
				if(con.getMetaData().getURL().indexOf(pUrl) != -1){
					return true;
				}
			}catch (SQLException ex) {
				// closed already, only not yet taken off the list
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
