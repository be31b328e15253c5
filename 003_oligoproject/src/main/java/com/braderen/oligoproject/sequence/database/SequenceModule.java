/*
 * Database access for nucleotide sequence records. Most methods fetch a named query from the query
 * manager, fill its #...# placeholders from a map or bind values on a prepared statement, run it
 * on the shared database, and map the rows to strings, lists or sequence objects. Subclasses
 * supply deletion, insertion and whole-table result sets; many other operations here are defaults
 * that return null, zero or an empty list, or do nothing. Some methods let SQLException propagate,
 * while the status, repeat-region, proxy-file and header readers print it and return a fallback
 * value.
 */
package com.braderen.oligoproject.sequence.database;

import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceModule extends AbstractDataModule {

	protected int itsAppMode;

	public void setAppMode(int inMode) {
		this.itsAppMode = inMode;
	}

	public int getAppMode() {
		return this.itsAppMode;
	}

	public SequenceModule() {
		// Every lookup that uses itsSectionName reads from this section; addRepeatRegions,
		// getRepeatRegions and getNSeqObjWithoutBases name the same section directly.
		itsSectionName = "SEQUENCE";
	}

	public abstract void delete(int inRecno);

	/**
	 * The sequence number is substituted into the delete template as text; the update count is not
	 * checked.
	 */
	protected void deleteSequence(int inSeqNo) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_PROPS_QRY");

		HashMap colsMap = new HashMap();
		colsMap.put("#SEQNO#", inSeqNo + "");
		String finalSQl = PAppDataBase.getQueryManager().getQuery(sql, colsMap);

		PAppDataBase.getDatabase().executeUpdate(finalSQl);
	}

	public int nextSeqNo() throws SQLException {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_MAX_SEQNO_QRY");
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);

		// Returns the maximum plus one, so a highest stored number of 41 gives 42. A SQL NULL
		// maximum reads as 0 through getInt, giving 1. If the query returns no row, the cursor is
		// invalid and getInt throws.
		rs.next();
		return rs.getInt(1) + 1;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Returns a LIST of GINumbers of all sequences in the DB.
	// ////////////////////////////////////////////////////////////////////////
	public List getGINoList() throws SQLException {
		List giNos = new ArrayList();

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_ALL_GINO_QRY");
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		// The column is resolved by key through getColumnName, so rows are read by that name
		// rather than by position.
		String giNoColName = getColumnName(0, "GINUMBER");

		while (resultSet.next() == true) {
			// Each number is stored as a string, so 12345 becomes "12345" and callers get a List
			// of String, not Integer.
			giNos.add("" + resultSet.getInt(giNoColName));
		}
		return giNos;
	}

	public List getAccnNoList() throws SQLException {

		List accnoList = new ArrayList();

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_ALL_ACCNO_QRY");
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		String accnColName = getColumnName(0, "ACCNNO");

		while (resultSet.next() == true) {
			accnoList.add(resultSet.getString(accnColName));
		}
		return accnoList;
	}

	public List getAssayIdList() throws SQLException {

		List assayIdlist = new ArrayList();

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_ALL_ASSAYID_QRY");
		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
		String accnColName = getColumnName(0, "ACCNNO");

		while (resultSet.next() == true) {
			assayIdlist.add(resultSet.getString(accnColName));
		}
		return assayIdlist;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Returns Bases for the inSeqNo.
	// ////////////////////////////////////////////////////////////////////////
	public String getBases(int inSeqNo) throws SQLException {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_BASES_QRY");

		HashMap colsMap = new HashMap();
		colsMap.put("#SEQNO#", inSeqNo + "");
		String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
				colsMap);

		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(finalSQl);

		// The result of next() is not checked: when no row matches, the following read throws
		// SQLException instead of returning null.
		resultSet.next();

		return resultSet.getString(getColumnName(0, "BASES"));
	}

	// ////////////////////////////////////////////////////////////////////////
	// Returns the part of the Bases for the inSeqNo that starts at
	// inStartIndex, with length inOffSet.
	// ////////////////////////////////////////////////////////////////////////
	public String getBases(int inSeqNo, int inStartIndex, int inOffSet)
			throws SQLException {

		// Stays empty when no row matches; otherwise the first column holds the substring the
		// database computed from #STARTINDX# and #OFFSET#.
		String sequence = "";
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_SUB_BASES_QRY");

		HashMap colsMap = new HashMap();
		colsMap.put("#SEQNO#", inSeqNo + "");
		colsMap.put("#STARTINDX#", inStartIndex + "");
		colsMap.put("#OFFSET#", inOffSet + "");
		String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
				colsMap);

		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(finalSQl);

		if (resultSet.next() == true) {
			sequence = resultSet.getString(1);
		}
		return sequence;
	}

	public String getDefinition(int inSeqNo) throws SQLException {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_DEFINITION_QRY");

		HashMap colsMap = new HashMap();
		colsMap.put("#SEQNO#", inSeqNo + "");
		String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
				colsMap);

		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(finalSQl);

		resultSet.next();

		return resultSet.getString(getColumnName(0, "DEFINITION"));
	}

	/**
	 * Returns true only when no row matches the accession number, so "valid" here means not yet
	 * stored. A null argument becomes the quoted text 'null'.
	 */
	public boolean isValidAccnNo(String inAccnNo) throws SQLException {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_ACCNO_QRY");

		HashMap colsMap = new HashMap();
		// Quotes are doubled so the value stays a single SQL literal
		String accnNo = "'" + (inAccnNo == null ? null : inAccnNo.replace("'", "''")) + "'";
		colsMap.put("#ACCNNO#", accnNo);

		String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
				colsMap);

		if (PAppDataBase.getDatabase().executeQuery(finalSQl).next() == true) {
			return false;
		}
		return true;
	}

	public String nextLocalAccNo(int inSeqNo) {

		// Pads the number behind a leading asterisk to seven characters. strLength is 7, so 42
		// takes substring(0, 5), which is "*0000", and yields "*000042". A seven-digit number
		// takes an empty prefix. Eight or more digits make the end index negative, and substring
		// throws StringIndexOutOfBoundsException.
		String seqNo = "*00000";
		final int strLength = seqNo.length() + 1;
		String strBuff = "";
		String strTmp1 = Integer.toString(inSeqNo);
		strBuff = seqNo.substring(0, strLength - strTmp1.length());
		strBuff = strBuff + strTmp1;
		return strBuff;

	}

	public abstract ResultSet getNewNSeqRS(int inSeqNo);

	public abstract ResultSet getNSeqRS();

	/**
	 * These defaults, and the similar ones below, return null, zero or an empty list, or do
	 * nothing.
	 */
	public ResultSet getNSeqRS(int inStartIndex, int inOffSet) {
		return null;
	}

	public ResultSet getReseqResultsRS(int inSeqNo) {
		return null;
	}

	public ResultSet getTilingResultsRS(int inSeqNo) {
		return null;
	}

	public List getNSeqFragList(int inSeqNo, int inStartIndex, int inOffSet,
			String inSortField) {
		return null;
	}

	public abstract void addSequence(NSequence inSeqObj) throws SQLException;

	public synchronized void addSequence(NSequence inNSeqObj, java.util.List seqFragList) throws SQLException {
	}

	public void deleteAllSeqFragements(int seqNo, int inSaveSeqNo) {
	}

	public void updateSearchStatus(int inSeqNo, String statusCol, String status) {
		try {

			String query = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "UPDATE_STATUS_QRY");

			HashMap colsMap = new HashMap();
			// The column name is spliced into the SQL text, while the status and the sequence
			// number are bound as parameters 1 and 2, so the template must list its question marks
			// in that order.
			colsMap.put("#STATUS_COL#", statusCol);
			String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
					colsMap);

			PreparedStatement ps = PAppDataBase.getDatabase()
					.getPreparedStatement(finalSQl);
			ps.setString(1, status);
			ps.setInt(2, inSeqNo);
			ps.executeUpdate();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}

	/**
	 * Unlike the status readers, this method lets SQLException reach the caller.
	 */
	public CDSInfo getCDSRegion(int inSeqNo) throws SQLException {

		CDSInfo region = null;
		HashMap colsMap = new HashMap();
		colsMap.put("#SEQNO#", inSeqNo + "");
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_CDSREGION_QRY");
		String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
				colsMap);

		ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(finalSQl);
		// Starts from an empty CDSInfo, so a missing row returns that empty object. A present row
		// returns the object the driver gives for the CDS column, cast to CDSInfo, which may be
		// null.
		region = new CDSInfo();

		String cdsColName = getColumnName(0, "CDSINFO");

		if (resultSet != null) {

			if (resultSet.next() == true) {
				region = (CDSInfo) resultSet.getObject(cdsColName);
			}
		}
		return region;

	}

	public String getSearchStatus(int inSeqNo, String inStatusCol) {
		// Null is returned both when no row matches and when the query fails.
		String status = null;
		try {

			HashMap colsMap = new HashMap();
			colsMap.put("#SEQNO#", inSeqNo + "");
			colsMap.put("#STATUS_COL#", inStatusCol);

			String query = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SEARCH_STATUS_QRY");
			String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
					colsMap);

			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(finalSQl);

			if (resultSet != null) {
				if (resultSet.next() == true) {
					status = resultSet.getString(1);
				}
			}

		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		return status;

	}

	/** Returns the bases and CDS region for a given sequence. */
	public ResultSet getBasesCDSRegion(int inSeqNo) throws SQLException {
		// The caller gets the result set unread and must call next() before reading the bases and
		// the CDS region.
		ResultSet resultSet = null;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_BASESCDS_QRY");

		HashMap colsMap = new HashMap();
		colsMap.put("#SEQNO#", inSeqNo + "");
		String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
				colsMap);

		resultSet = PAppDataBase.getDatabase().executeQuery(finalSQl);

		return resultSet;
	}

	/**
	 * Sets each of the given status columns of a given sequence to the given
	 * value.
	 */
	public void updateSearchStatus(int inSeqNo, List statusCols, String status) {
		try {

			String query = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "UPDATE_STATUS_COLS_QRY");

			HashMap colsMap = new HashMap();
			String cols = "";
			// Every column gets the same quoted, quote-doubled value: columns A and B with status
			// "done" build "A='done',B='done',", and the trailing comma is cut at lastIndexOf. An
			// empty list gives index -1, so substring throws StringIndexOutOfBoundsException,
			// which is not caught here. The sequence number is the only bound parameter.
			String escapedStatus = status == null ? null : status.replace("'", "''");
			for (Iterator itr = statusCols.iterator(); itr.hasNext();) {
				String col = (String) itr.next();
				cols = cols + col + "='" + escapedStatus + "',";
			}
			colsMap.put("#STATUS_COL#", cols.substring(0, cols.lastIndexOf(",")));
			String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
					colsMap);

			PreparedStatement ps = PAppDataBase.getDatabase()
					.getPreparedStatement(finalSQl);
			ps.setInt(1, inSeqNo);
			ps.executeUpdate();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}

	public NSequence getNSequenceObj(int inSeqNo) {
		return null;
	}

	public int addFragemnetSeq(NSequence inNSeqObj) {
		return 0;
	}

	public void addRepeatRegions(int inSeqNo, String inRepeatVersion, List regionsList) throws SQLException {

		// The template is prepared as is, with no placeholder substitution, and any failure
		// propagates as SQLException, unlike getRepeatRegions.
		String query = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "ADD_REPEAT_RGN_PROPS_QRY");
		PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(query);
		ps.setInt(1, inSeqNo);
		// Parameter 2 is always 1, and the region list is bound whole as a single object.
		ps.setInt(2, 1);
		ps.setString(3, inRepeatVersion);
		ps.setObject(4, regionsList);

		ps.executeUpdate();
	}

	public List getRepeatRegions(int inSeqNo) {
		// Returns an empty list when no row matches or the query fails; a stored null yields null.
		List regionsList = new ArrayList();
		try {

			String query = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_REPEAT_RGNS_ON_SEQ_QRY");
			HashMap colsMap = new HashMap();
			colsMap.put("#SEQNO#", inSeqNo + "");
			String finalSQl = PAppDataBase.getQueryManager().getQuery(query, colsMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(finalSQl);

			if (rs.next() == true) {
				regionsList = (List) rs.getObject(1);
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		return regionsList;
	}

	public void deleteAllSeqFragements(int inSaveSeqNo) {
	}

	/**
	 * Uses the same template and binding order as the String overload of updateSearchStatus, but
	 * binds the status as an int. Every exception is caught, not just SQLException.
	 */
	public void updateSeqGNStatus(int inSeqNo, String statusCol, int gnStatus) {
		try {

			String query = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "UPDATE_STATUS_QRY");
			HashMap colsMap = new HashMap();
			colsMap.put("#STATUS_COL#", statusCol);
			String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
					colsMap);

			PreparedStatement ps = PAppDataBase.getDatabase()
					.getPreparedStatement(finalSQl);
			ps.setInt(1, gnStatus);
			ps.setInt(2, inSeqNo);
			ps.executeUpdate();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public List getFragementSeqNoList(int inSeqNo) {
		return new ArrayList();
	}

	public int getTotalCountOfSeqWithFrags(List translationList) {
		// Counts the entries of the given list; a null list throws NullPointerException.
		return translationList.size();
	}

	public NSequence getNSeqObjWithoutBases(int inSeqNo) {

		NSequence seqObj = new NSequence();
		try {

			String query = PAppDataBase.getQueryManager().getQuery(
					"SEQUENCE", "GET_NSEQ_WITHOUT_BASES_QRY");
			HashMap colsMap = new HashMap();
			colsMap.put("#SEQNO#", inSeqNo + "");
			String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
					colsMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(finalSQl);

			// Columns are read by position 1 to 8, so the query must select sequence number,
			// accession, format, definition, source, GI number, GN status and type in that order.
			// With no row or any exception, the new, unfilled NSequence is returned.
			if (rs.next() == true) {

				seqObj.setSeqNo(rs.getInt(1));
				seqObj.setAccNo(rs.getString(2));
				seqObj.setOriginalFormat(rs.getInt(3));
				seqObj.setDefinition(rs.getString(4));
				seqObj.setSource(rs.getInt(5));
				seqObj.setGINo(rs.getInt(6));
				seqObj.setGNSearchStatus(rs.getInt(7));
				seqObj.setSeqType(rs.getInt(8));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return seqObj;
	}

	public String getProxyFileName(int inSeqNo) {

		HashMap colsMap = new HashMap();
		colsMap.put("#SEQNO#", "" + inSeqNo);

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_PROXY_FILE_NAME_QRY");

		String finalSQl = PAppDataBase.getQueryManager().getQuery(query,
				colsMap);

		// Stays empty when no row matches or the query fails.
		String fileName = "";

		try {
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
					finalSQl);
			if (resultSet != null) {
				if (resultSet.next() == true) {
					fileName = resultSet.getString(1);
				}
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return fileName;
	}

	public int getTaskEffortForSeqDeletion(int seqNo) {
		return 0;
	}

	public void updateFragmentInfo(NSequence fragCopiedObj) {
	}

	public void updateCopiedSeq(List copiedSeqList,
			List nonCopiedFragmentSeqsList) {
	}

	public String getOriginalAccNo(int inCopiedSeqNo) {
		return null;
	}

}
