/*
 * Spaces out server requests. getPermission waits until at least 3000 ms have passed since the
 * last granted request, records the new time and always returns true. The last request time is
 * static, so it is shared across instances. A ConnectionTime can be read from or written to a
 * serialized file in the working directory, named by the CONN_PARAM bundle value.
 */
package com.braderen.oligoproject.general.control;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.data.ConnectionTime;
import com.braderen.oligoproject.general.exception.ConnectionException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ConnectionManager {
	private final int FREE_START_TIME_HOUR = 21;

	private final int FREE_END_TIME_HOUR = 5;

	private final long MAX_DELAY = 3000L;

	private static long itsLastRequestTime = 0L;

	private ConnectionTime itsConnectionTime;

	public ConnectionManager() {
		this.itsConnectionTime = new ConnectionTime();
	}

	public synchronized boolean getPermission() throws ConnectionException {
		long delayTime = calcDelayTime();
		if (delayTime > 0L)
			delay(delayTime);
		itsLastRequestTime = System.currentTimeMillis();
		return true;
	}

	// time still to wait so that requests are at least 3 seconds apart
	private long calcDelayTime() {
		// Math.max keeps the elapsed time at zero or above if the clock goes backward; e.g. 1200
		// ms after the last request, the wait is 1800 ms.
		long elapsed = Math.max(System.currentTimeMillis()
				- itsLastRequestTime, 0L);
		if (elapsed < 3000L) {
			return 3000L - elapsed;
		}
		return 0L;
	}

	protected void delay(long timeout) {
		try {
			// Called from the synchronized getPermission, so the lock that wait needs is held;
			// wait releases it while sleeping.
			wait(timeout);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private ConnectionTime readFromFile() {
		ObjectInputStream stream = null;
		ConnectionTime connectionTime = null;
		try {
			stream = new ObjectInputStream(new FileInputStream(new StringBuffer()
					.append(System.getProperty("user.dir"))
					.append(System.getProperty("file.separator")).append(FileBundle.getValue("CONN_PARAM")).toString()));
			connectionTime = (ConnectionTime) stream.readObject();
			stream.close();
		} catch (Exception e) {
		}
		// Any failure while opening or reading leaves connectionTime null, so a new default
		// ConnectionTime is returned instead.
		if (connectionTime == null)
			connectionTime = new ConnectionTime();
		return connectionTime;
	}

	private void writeToFile() {
		Object stream = null;
		try {
			stream = new ObjectOutputStream(new FileOutputStream(new StringBuffer()
					.append(System.getProperty("user.dir"))
					.append(System.getProperty("file.separator")).append(FileBundle.getValue("CONN_PARAM")).toString()));
			((ObjectOutputStream) stream).writeObject(this.itsConnectionTime);
			((ObjectOutputStream) stream).close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
