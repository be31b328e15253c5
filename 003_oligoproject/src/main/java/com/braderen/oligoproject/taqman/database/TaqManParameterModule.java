/*
 * Stores and reads back TaqMan search parameters for each sequence number, using query texts
 * looked up by section name and key in the shared query manager. Writes go through add, which
 * first calls delete for the same sequence number and then binds twenty-one values from a
 * TaqManParameters object to a prepared insert. Reads go through getTaqManParamRS, which fills the
 * #SEQNO# placeholder of the select query. getTaqManParamObject maps the first row of that result
 * onto a new TaqManParameters. isTaqManParametersExist reports whether the same query, with
 * #SEQNO# and #PARAMETERFOR# filled, returns any row.
 */
package com.braderen.oligoproject.taqman.database;

import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Class provides the methods required to modify and retrieve data from
 * TaqManSearchParameters table.
 * 
 */
public class TaqManParameterModule extends AbstractDataModule {

	/**
	 * Section of the query manager from which every query key used in this class (ADD_PROPS_QRY,
	 * DELETE_PROPS_QRY, GET_RESULT_ON_SEQNO_QRY) is read.
	 */
	String itsSectionName = "TAQMANSEARCHPARAMETERS";

	/**
	 * Method to add the parameters of a sequence, replacing any stored ones.
	 * 
	 * @param aTaqManParameters
	 *            Object of <code>TaqManParameters</code>.
	 * @param aSeqNo
	 *            Sequence Number.
	 * @param aParmTag
	 *            1-based index into the start and end ranges.
	 */
	public void add(final TaqManParameters aTaqManParameters, final int aSeqNo,
			final int aParmTag, final Map aMap) {
		try {
			// Removes the earlier rows for this sequence before the insert, so repeated calls for
			// the same number do not pile up rows.
			delete(aSeqNo);
			String strInsertStatement = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "ADD_PROPS_QRY");
			PreparedStatement prepStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(strInsertStatement);
			// Positions 1 to 21 must match the placeholders of the ADD_PROPS_QRY text; moving a
			// line here without changing that query stores values in the wrong columns.
			prepStmt.setInt(1, aSeqNo);
			prepStmt.setBoolean(2, aTaqManParameters.isMultiplexing());
			prepStmt.setInt(3, aTaqManParameters.getMinLength());
			prepStmt.setInt(4, aTaqManParameters.getMaxLength());
			// aParmTag picks one entry of the range arrays: with aParmTag 2 the value at index 1
			// is stored, and aParmTag 0 or past the array length throws
			// ArrayIndexOutOfBoundsException, which the catch below does not handle.
			prepStmt.setInt(5, aTaqManParameters.getStartRange()[aParmTag - 1]);
			prepStmt.setInt(6, aTaqManParameters.getEndRange()[aParmTag - 1]);
			prepStmt.setFloat(7, aTaqManParameters.getIdealTm());
			prepStmt.setFloat(8, aTaqManParameters.getTmTolerance());
			prepStmt.setFloat(9, aTaqManParameters.getTqPrmTmDiff());
			prepStmt.setFloat(10, aTaqManParameters.getTqPrmTmDiffTol());
			prepStmt.setBoolean(11, aTaqManParameters.isGCCheck());
			prepStmt.setFloat(12, aTaqManParameters.getHairpinInternalDG());
			prepStmt.setFloat(13, aTaqManParameters.getHairpin3EndDG());
			prepStmt.setFloat(14, aTaqManParameters.getSelfDimerInternalDG());
			prepStmt.setFloat(15, aTaqManParameters.getSelfDimer3EndDG());
			prepStmt.setInt(16, aTaqManParameters.getMaxRunLen());
			prepStmt.setFloat(17, aTaqManParameters.getMultiplexDGlimit());
			prepStmt.setInt(18, aTaqManParameters.getMaxPriTqDiff());
			prepStmt.setInt(19, aTaqManParameters.getAlternateOligoCount());
			prepStmt.setBoolean(20, aTaqManParameters.isOutputSenseProbe());
			prepStmt.setBoolean(21, aTaqManParameters.isOutputAntiSenseProbe());
			prepStmt.executeUpdate();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			// SQL failures are printed and rethrown unchecked, so callers need no throws clause
			// but still see the failure.
			throw new RuntimeException(sqle);
		}
	}

	/**
	 * Method to delete the records of a sequence from the TaqManSearchParameters
	 * table.
	 * 
	 * @param aSeqNo
	 *            Sequence Number.
	 */

	public void delete(final int aSeqNo) {
		String strQuery = "";
		String strDeleteStatement = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "DELETE_PROPS_QRY");
		HashMap hashMap = new HashMap();
		// The sequence number is turned into text and substituted for #SEQNO# by the query
		// manager, not bound as a statement parameter.
		hashMap.put("#SEQNO#", aSeqNo + "");
		strQuery = PAppDataBase.getQueryManager().getQuery(
				strDeleteStatement, hashMap);
		PAppDataBase.getDatabase().executeUpdate(strQuery);
	}

	/**
	 * Returns an open ResultSet that the caller has to close; getTaqManParamObject closes it after
	 * reading.
	 */
	public ResultSet getTaqManParamRS(int aSeqNo) {
		String strQuery = "";
		try {
			strQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_RESULT_ON_SEQNO_QRY");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			strQuery = PAppDataBase.getQueryManager().getQuery(strQuery,
					hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultSet resultSet = PAppDataBase.getDatabase()
				.executeQuery(strQuery);
		return resultSet;
	}

	public TaqManParameters getTaqManParamObject(int aSeqNo)
			throws SQLException {
		TaqManParameters taqManParameters = new TaqManParameters();
		try {
			ResultSet resultSet = getTaqManParamRS(aSeqNo);
			// Each read below resolves its column through getColumnName and this map rather than
			// using the key directly as the column label.
			HashMap colValuesMap = getColNamesMap(0);
			// Only the first row is read; with no rows the new object is returned holding whatever
			// values its constructor sets.
			if (resultSet.next()) {
				taqManParameters.setMultiplex(resultSet
						.getBoolean(getColumnName(colValuesMap,
								"TAQMAN_MULTIPLEXED")));
				taqManParameters.setMinLength(resultSet.getInt(getColumnName(
						colValuesMap, "PROBEMINLENGTH")));
				taqManParameters.setMaxLength(resultSet.getInt(getColumnName(
						colValuesMap, "PROBEMAXLENGTH")));
				// The stored range comes back as a one-element array, so writing this object again
				// with add needs aParmTag 1.
				taqManParameters.setStartRange(new int[]{resultSet.getInt(getColumnName(
						colValuesMap, "STARTRANGE"))});
				taqManParameters.setEndRange(new int[]{resultSet.getInt(getColumnName(
						colValuesMap, "ENDRANGE"))});
				taqManParameters.setIdealTm(resultSet.getFloat(getColumnName(
						colValuesMap, "TAQMAN_IDEALTM")));
				taqManParameters.setTmTolerance(resultSet.getFloat(getColumnName(
						colValuesMap, "TAQMAN_TMTOLERANCE")));
				taqManParameters.setTqPrmTmDiff(resultSet.getFloat(getColumnName(
						colValuesMap, "TQPRMTMDIFF")));
				taqManParameters.setTqPrmTmDiffTol(resultSet.getFloat(getColumnName(
						colValuesMap, "TQPRMTMDIFFTOLERANCE")));
				taqManParameters.setGCCheck(resultSet.getBoolean(getColumnName(
						colValuesMap, "GCCHECK")));
				taqManParameters.setHairpinInternalDG(resultSet.getFloat(getColumnName(
						colValuesMap, "TAQMAN_HAIRPININTERNALDG")));
				taqManParameters.setHairpin3EndDG(resultSet.getFloat(getColumnName(
						colValuesMap, "TAQMAN_HAIRPIN3ENDDG")));
				taqManParameters.setSelfDimerInternalDG(resultSet.getFloat(getColumnName(
						colValuesMap, "TAQMAN_SELFDIMERINTERNALDG")));
				taqManParameters.setSelfDimerDG3EndDG(resultSet.getFloat(getColumnName(
						colValuesMap, "TAQMAN_SELFDIMER3ENDDG")));
				taqManParameters.setMaxRunLen(resultSet.getInt(getColumnName(
						colValuesMap, "TAQMAN_MAXRUNLEN")));
				taqManParameters.setMultiplexDGlimit(resultSet.getFloat(getColumnName(
						colValuesMap, "TAQMAN_MULTIPLEXDGLIMIT")));
				taqManParameters.setMaxPriTqDiff(resultSet.getInt(getColumnName(
						colValuesMap, "MAXPRITQDIFF")));
				taqManParameters.setAlternateOligoCount(resultSet.getInt(getColumnName(
						colValuesMap, "TAQMAN_ALTERNATEOLIGOCOUNT")));
				taqManParameters.setOutputSenseProbe(resultSet.getBoolean(getColumnName(
						colValuesMap, "OUTPUTSENSEPROBE")));
				taqManParameters.setOutputAntiSenseProbe(resultSet.getBoolean(getColumnName(
						colValuesMap, "OUTPUTANTISENSEPROBE")));
			}
			// Skipped when a read throws, since the catch only prints the exception and the method
			// still returns the partly filled object.
			resultSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taqManParameters;
	}
	
	/**
	 * Method to check whether parameters exist for the respective Sequence no
	 * and parameter tag.
	 * 
	 * @param aSeqNo
	 *            Sequence Number.
	 * @param aParmTag
	 *            Parameter For.
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isTaqManParametersExist(final int aSeqNo, final int aParmTag) {
		// Stays false unless the loop below sees at least one row.
		boolean isTaqManParametersExists = false;
		String strSelectStatement = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		// The tag narrows the result only if the GET_RESULT_ON_SEQNO_QRY text contains the
		// #PARAMETERFOR# placeholder.
		hashMap.put("#PARAMETERFOR#", aParmTag + "");
		String strQuery = PAppDataBase.getQueryManager().getQuery(
				strSelectStatement, hashMap);
		ResultSet resultSet = PAppDataBase.getDatabase()
				.executeQuery(strQuery);
		try {
			// Walks the rows just to set the flag; a single row is enough for the method to report
			// that parameters exist.
			while (resultSet.next()) {
				isTaqManParametersExists = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isTaqManParametersExists;
	}
}
