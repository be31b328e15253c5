package com.braderen.oligoproject.blast.database;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 *
 * This class is used to store the selected blast parameters in the database.
 */
public class BlastParameterModule extends AbstractDataModule {
	/**
	 * Method BlastParameterModule.
	 */
	public BlastParameterModule() {
		itsSectionName = "BLASTSEARCHPARAMETERS";
	}

	/**
	 * This Method is used to add the blast parameters to the database.
	 * @param BlastParameter blastParams
	 * @param int seqNo
	 */
	public void add(BlastParameter blastParams, int seqNo) {

		// Removing the old row for this sequence and search mode first keeps at most one row per
		// pair, so calling add again replaces rather than duplicates.
		float expect = Float.parseFloat(blastParams.getExpect());
		int description = Integer.parseInt(blastParams.getDescription());
		int alignment = Integer.parseInt(blastParams.getAlignment());
		delete(seqNo, blastParams.getBlastSearchMode());

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
		try {
			PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);

			// transfer the blastParams to the preparedStatement
			preparedStatement.setInt(1, seqNo);
			preparedStatement.setString(2, blastParams.getSearchTypeString());
			preparedStatement.setInt(3, blastParams.getBlastSearchMode());
			preparedStatement.setString(4, blastParams.getGenome());
			// The program column is always stored as "blastn".
			preparedStatement.setString(5, "blastn");
			preparedStatement.setString(6, blastParams.getDataBase());
			preparedStatement.setBoolean(7, blastParams.isResultLaunch());
			preparedStatement.setString(8, blastParams.getAdvCmd());
			// Expect, description and alignment are stored as numbers; they are parsed before the
			// old row is deleted, so a non-numeric string throws NumberFormatException and the old
			// row stays.
			preparedStatement.setFloat(9, expect);
			// Parameter 10 is always stored as 0.
			preparedStatement.setDouble(10, 0);
			preparedStatement.setBoolean(11, blastParams.getFilter());
			preparedStatement.setInt(12, description);
			preparedStatement.setInt(13, alignment);
			preparedStatement.setBoolean(14, blastParams.getNcbiGi());
			preparedStatement.setString(15, blastParams.getOutputFormat());
			preparedStatement.setFloat(16, blastParams.getIdentites());

			preparedStatement.executeUpdate();
		} catch (SQLException sqle) {
                    sqle.printStackTrace();
        }
	}

// copies the stored blast parameters of a sequence into the usage table for the given usage
	public void addUsage(int seqNo, int usedFor) {

		// Only the first row of the stored parameters is copied; with no stored row, nothing is
		// inserted, yet the old usage row is still deleted.
		ResultSet result = getBlastParamRS(seqNo);

		deleteUsage(seqNo, usedFor);

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_USED_PROPS_QRY");

		try {
			int paramNo = 1;
			if (result.next()) {

				PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);

				// Copies each column by position, so ADD_USED_PROPS_QRY must take the same columns
				// in the same order as GET_RESULT_ON_SEQNO_QRY returns them, followed by usedFor.
				for(paramNo=1; paramNo<=result.getMetaData().getColumnCount(); paramNo++){
					Object obj = result.getObject(paramNo);
					// A null column value is copied as NULL, and a Number that is not Double,
					// Float or Integer is passed on as an object.
					if(obj == null)
						preparedStatement.setNull(paramNo, result.getMetaData().getColumnType(paramNo));
					else if(!(obj instanceof Number)){
						if(obj instanceof Boolean)
							preparedStatement.setBoolean(paramNo, ((Boolean)obj).booleanValue());
						else
							preparedStatement.setString(paramNo, obj.toString());
					}else{
						if(obj instanceof Double)
							preparedStatement.setDouble(paramNo, ((Double) obj).doubleValue());
						else if(obj instanceof Float)
							preparedStatement.setFloat(paramNo, ((Float) obj).floatValue());
						else if(obj instanceof Integer)
							preparedStatement.setInt(paramNo, ((Integer)obj).intValue());
						else
							preparedStatement.setObject(paramNo, obj);
					}
				}
				// After the loop paramNo is the column count plus one, which makes usedFor the
				// final parameter.
				preparedStatement.setInt(paramNo, usedFor);

				preparedStatement.executeUpdate();
			}
		} catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
	}

	public ResultSet getBlastParamRS(int seqNo) {

		String query = "";

		try {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", seqNo+"");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ResultSet result = PAppDataBase.getDatabase().executeQuery(query);

		return result;
	}

	public ResultSet getBlastParameterRS(int seqNo, int blastSearchMode) {

		String query = "";

		try {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_BLASTSRCHMODE_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", seqNo+"");
			map.put("#BLASTSEARCHMODE#", blastSearchMode+"");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
		} catch (Exception e) {
                    e.printStackTrace();
                }

		ResultSet result = PAppDataBase.getDatabase().executeQuery(query);

		return result;
	}

	public String getOutputFromat(int seqNo, int blastType) throws SQLException {
		String query = "";
		String output = "";

		try {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_BLASTTYPE_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", seqNo+"");
			map.put("#TYPE#", blastType+"");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
		} catch (Exception e) {
                    e.printStackTrace();
                }

		ResultSet result = PAppDataBase.getDatabase().executeQuery(query);

		// Only the first column of the last row is returned; with no rows the result is an empty
		// string.
		while (result.next())
			output = result.getString(1);

		return output;
	}

	public ResultSet getBlastParamRS(int seqNo, int usedFor) {

		String query = "";

		try {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_USED_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", seqNo+"");
			map.put("#USEDFOR#", usedFor+"");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
		} catch (Exception e) {
                    e.printStackTrace();
                }

		ResultSet result = PAppDataBase.getDatabase().executeQuery(query);

		return result;
	}

	/**
	 * Method delete.
	 * This Method is used to delete the blast parameters of a sequence from the database.
	 * @param int seqNo
	 */
	public void delete(int seqNo) {

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo+"");
		String finalQuery = PAppDataBase.getQueryManager().getQuery(query, map);

		PAppDataBase.getDatabase().executeUpdate(finalQuery);
	}

	/**
	 * Method delete.
	 * This Method is used to delete the blast parameters of a sequence for one search mode from the database.
	 * @param int seqNo
	 * @param int blastSearchMode
	 */
	private void delete(int seqNo, int blastSearchMode) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_PROPS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo+"");
		map.put("#BLASTSEARCHMODE#", blastSearchMode+"");
		String finalQuery = PAppDataBase.getQueryManager().getQuery(query, map);

		PAppDataBase.getDatabase().executeUpdate(finalQuery);
	}


	/**
	 * Deletes the blast parameters of the listed sequences, in batches of 500.
	 * @param list
	 */
	public void delete(List list){
		// The sequence numbers are sent in chunks of at most 500 per statement; 1,201 numbers, for
		// instance, run as three deletes of 500, 500 and 201.
		int size = 500;

		if(list.size() > 0){
			for(int i=0; i< list.size(); i=i+size){
				String temp = " ";
				for(int k=0; (k+i)<list.size() && k< size; k++){
					// Builds a comma list such as " 4,7,9," from which the trailing comma is
					// removed. Every element must be an Integer, otherwise ClassCastException is
					// thrown.
					temp = temp + ((Integer)list.get(k+i)).intValue() + ",";
				}
				temp = temp.substring(0, temp.length() - 1);

				String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
				HashMap map = new HashMap();
				map.put("#SEQNO#", temp);
				String query1 = PAppDataBase.getQueryManager().getQuery(query, map);

				PAppDataBase.getDatabase().executeUpdate(query1);
				}
			}
	}

	/**
	 * Method deleteUsage.
	 * This Method is used to delete the used blast parameters of a sequence for one usage.
	 * @param int seqNo
	 * @param int usedFor
	 */
	public void deleteUsage(int seqNo, int usedFor) {

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_USED_PROPS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo+"");
		map.put("#USEDFOR#", usedFor+"");
		String finalQuery = PAppDataBase.getQueryManager().getQuery(query, map);

		PAppDataBase.getDatabase().executeUpdate(finalQuery);
	}

	/**
	 * Method deleteAllUsage.
	 * This Method is used to delete all used blast parameters of a sequence.
	 * @param int seqNo
	 */
	public void deleteAllUsage(int seqNo) {

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_ALL_USED_PROPS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo+"");
		String finalQuery = PAppDataBase.getQueryManager().getQuery(query, map);

		PAppDataBase.getDatabase().executeUpdate(finalQuery);
	}

	/**
	 * Despite the parameter name, the value is matched against the #SEQNO# placeholder, the same
	 * query that getBlastParamRS(seqNo, usedFor) runs.
	 */
	public boolean isBlastParametersUsed(int projectNo, int usedFor) {

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_USED_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", projectNo+"");
		map.put("#USEDFOR#", usedFor+"");
		String finalQuery = PAppDataBase.getQueryManager().getQuery(query, map);

		ResultSet result = PAppDataBase.getDatabase().executeQuery(finalQuery);

		boolean used = false;
		try {
			// True as soon as at least one row exists; an SQL error leaves the result false.
			while (result.next())
				used = true;
		} catch (SQLException ex) {
                    ex.printStackTrace();
                }

		return used;
	}

	public void updateIdentityValue(int seqNumber, float identity) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_THRESHOLD_VALUE_QRY");
		HashMap map = new HashMap();
		map.put("#IDENTITYVALUE#", identity+"");
		map.put("#SEQNO#", seqNumber+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);

		PAppDataBase.getDatabase().executeUpdate(query);
	}

	public void updateRgnExpectValue(int seqNumber, double expect, int blastSearchMode) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROJECTEXP_VALUE_QRY");
                HashMap map = new HashMap();
		// The expect value goes into the query as its Java string form, so a very small value
		// appears in scientific notation such as "1.0E-10".
		map.put("#PROJECTEXPECT#", expect+"");
		map.put("#SEQNO#", seqNumber+"");
                 map.put("#BLASTSEARCHMODE#", blastSearchMode+"");
                query = PAppDataBase.getQueryManager().getQuery(query, map);

		PAppDataBase.getDatabase().executeUpdate(query);
        }

  	/**
  	 * Float counterpart of the double overload; it fills the same query and placeholders.
  	 */
  	public void updateRgnExpectValue(int seqNumber, float expect, int blastSearchMode) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROJECTEXP_VALUE_QRY");
                HashMap map = new HashMap();
                map.put("#PROJECTEXPECT#", expect+"");
		map.put("#SEQNO#", seqNumber+"");
                 map.put("#BLASTSEARCHMODE#", blastSearchMode+"");
                query = PAppDataBase.getQueryManager().getQuery(query, map);

		PAppDataBase.getDatabase().executeUpdate(query);
        }
}
