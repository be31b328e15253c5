/*
 * Abstract base for a query sent to a server. It stores the server address, query parameter,
 * download format and download message with its key, each readable and settable through plain
 * accessors. Subclasses supply the query string, loading the response from a BufferedReader,
 * saving, and reading or clearing the result. delay lets a subclass wait on this object's monitor
 * for 60 seconds plus an extra amount.
 */
package com.braderen.oligoproject.general.control;

import java.io.BufferedReader;

public abstract class AccessQuery {
	public static final long MAX_DELAY = 60000L;

	protected String itsServerAddress;

	protected String itsQueryParam;

	protected String itsDownLoadFormat;

	protected String itsDownLoadMsg;

	protected String itsDownLoadMsgKey;

	public AccessQuery(String serverAddress, String queryParam,
			String downLoadFormat, String downLoadMsg, String downLoadMsgKey) {
		this.itsServerAddress = serverAddress;
		this.itsQueryParam = queryParam;
		this.itsDownLoadFormat = downLoadFormat;
		this.itsDownLoadMsg = downLoadMsg;
		this.itsDownLoadMsgKey = downLoadMsgKey;
	}

	public abstract Object result();

	public abstract void clearResult();

	public abstract String query();

	public abstract void load(BufferedReader reader);

	public abstract void save();

	public void setDownLoadFormat(String downLoadFormat) {
		this.itsDownLoadFormat = downLoadFormat;
	}

	public void setServerAddress(String serverAddress) {
		this.itsServerAddress = serverAddress;
	}

	public void setDownLoadMsg(String downLoadMsg) {
		this.itsDownLoadMsg = downLoadMsg;
	}

	public void setDownLoadMsgKey(String downLoadMsgKey) {
		this.itsDownLoadMsgKey = downLoadMsgKey;
	}

	public void setQueryParam(String queryParam) {
		this.itsQueryParam = queryParam;
	}

	public String getDownLoadFormat() {
		return this.itsDownLoadFormat;
	}

	public String getServerAddress() {
		return this.itsServerAddress;
	}

	public String getDownLoadMsg() {
		return this.itsDownLoadMsg;
	}

	public String getDownLoadMsgKey() {
		return this.itsDownLoadMsgKey;
	}

	public String getQueryParam() {
		return this.itsQueryParam;
	}

	protected void delay(long extraDelay) {
		try {
			// wait needs the caller to hold this object's lock, as in a synchronized method, or it
			// throws IllegalMonitorStateException; the base of 60000 ms equals MAX_DELAY.
			wait(60000L + extraDelay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public String toString() {
		// The labeled fields are joined with no separator between them, so the result is a single
		// unbroken line.
		return "Server Address  : " + this.itsServerAddress
				+ "Query Parameter : " + this.itsQueryParam
				+ "Download Format : " + this.itsDownLoadFormat
				+ "DownLoad Key    : " + this.itsDownLoadMsgKey
				+ "DownLoad Message: " + this.itsDownLoadMsg;
	}
}
