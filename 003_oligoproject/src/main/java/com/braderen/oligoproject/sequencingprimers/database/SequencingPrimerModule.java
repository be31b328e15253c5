/*
 * Stores and reads sequencing-primer pairs, keyed by sequence number and fragment number, through
 * named queries that the query manager looks up under the section name set in the constructor. add
 * writes each pair with a 51-parameter prepared statement: five key values, 43 pair properties
 * bound by setQueryParam from index 6, and three trailing flag values. Readers fill #SEQNO#,
 * #FRAGMENTNO# and #PP_CHECKED# placeholders into the query text; checked 1 marks the selected
 * pair and 0 the alternates. Search errors live behind separate queries and are updated first,
 * then inserted when no row changed. Exceptions are printed and swallowed, so callers get -1, an
 * empty string, an empty PrimerPair or null instead.
 */
package com.braderen.oligoproject.sequencingprimers.database;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class SequencingPrimerModule extends AbstractPrimerModule {

	public SequencingPrimerModule()
	{
		super();
		// Every query name below is resolved inside this section, so all reads and writes of this
		// module go to the SEQUENCINGPRIMER query set.
		itsSectionName = "SEQUENCINGPRIMER";
	}

	/**
	 * Does nothing; this module stores pairs only through the overload that also takes fragment
	 * number, product start and product length.
	 */
	public void add(List xtimerPairs, int xtimerPairNo) {
		//Empty
	}

	/**
	 * Does nothing, for the same reason as the two-argument overload above.
	 */
	public void add(List xtimerPairs, int seqNo, int fragmentNo) {
		//Empty
	}

	/**
	 * This method adds the list of primerpairs to the database
	 */
	public void add(List xtimerPairs, int seqNo, int fragmentNo, int prodStartPos,
	    int prodLength)
	{
		try {
			// Pairs are numbered by list position, so the order of xtimerPairs decides each stored
			// pair number; an empty list writes nothing.
			for (int i = 0; i < xtimerPairs.size(); i++) {

				PrimerPair primerPair = (PrimerPair) xtimerPairs.get(i);
				// An exception on any pair jumps to the catch below and skips the remaining pairs,
				// while rows already written stay in the table.
				String addQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				    "ADD_PROPS_QRY");

				PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(addQuery);
				statement.setInt(1, seqNo);
				statement.setInt(2, fragmentNo);
				// Example: the third element, i = 2, is stored as pair number 3.
				statement.setInt(3, i + 1);	// Primerpairnumber starts from 1
				statement.setInt(4, prodStartPos);
				statement.setInt(5, prodLength);

				// Fills indexes 6 through 48, so these three calls must stay at 49, 50 and 51
				// unless setQueryParam changes its count.
				setQueryParam(statement, primerPair);

				//Adding the last extra info.
				statement.setInt(49, primerPair.getChecked());
				// Always stored as the constant 1, so newly added pairs start with this flag set.
				statement.setInt(50, 1);
				statement.setString(51, primerPair.getStatus());

				PAppDataBase.getDatabase().executeUpdate(statement);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * This method sets the primer props to the query.
	 */
	protected void setQueryParam(PreparedStatement statement, Object obj) {
		PrimerPair pPair = (PrimerPair) obj;
		try {
			// Binds 43 values in a fixed order: 17 sense-primer values, 17 antisense-primer values
			// and 9 pair values, ending with i at 49. Adding or moving one shifts every later
			// index and must match the ADD_PROPS_QRY column order and the fixed indexes used in
			// add.
			int i = 6; // This index starts from 6, since from index 1 to 5 is used for seqNo, fragmentNo, pPairNo, prodstartpos & prodLength

			// Thirteen sense-primer scalar properties come first, bound at indexes 6 through 18.
			statement.setFloat(i++, pPair.getSensePrimer().getRating());
			statement.setString(i++, pPair.getSensePrimer().getBases());
			statement.setInt(i++, pPair.getSensePrimer().getstartPos());
			statement.setInt(i++, pPair.getSensePrimer().getLength());
			statement.setFloat(i++, pPair.getSensePrimer().getTm());
			statement.setFloat(i++, pPair.getSensePrimer().getGCPer());
			statement.setFloat(i++, pPair.getSensePrimer().getHPDgIntr());
			statement.setFloat(i++, pPair.getSensePrimer().getHPDg3End());
			statement.setFloat(i++, pPair.getSensePrimer().getDimerDgIntr());
			statement.setFloat(i++, pPair.getSensePrimer().getDimerDg3End());
			statement.setInt(i++, pPair.getSensePrimer().getRunLength());
			statement.setInt(i++, pPair.getSensePrimer().getGCClamp());
			statement.setFloat(i++, pPair.getSensePrimer().get3EndDg());

			//SensePrimer bond props
			statement.setInt(i++, pPair.getSensePrimer().getHPBondIntr());
			statement.setInt(i++, pPair.getSensePrimer().getHPBond3End());
			statement.setInt(i++, pPair.getSensePrimer().getDimerBondIntr());
			statement.setInt(i++, pPair.getSensePrimer().getDimerBond3End());

			// Antisense values repeat the sense layout at indexes 23 through 39.
			statement.setFloat(i++, pPair.getAntiSensePrimer().getRating());
			statement.setString(i++, pPair.getAntiSensePrimer().getBases());
			statement.setInt(i++, pPair.getAntiSensePrimer().getstartPos());
			statement.setInt(i++, pPair.getAntiSensePrimer().getLength());
			statement.setFloat(i++, pPair.getAntiSensePrimer().getTm());
			statement.setFloat(i++, pPair.getAntiSensePrimer().getGCPer());
			statement.setFloat(i++, pPair.getAntiSensePrimer().getHPDgIntr());
			statement.setFloat(i++, pPair.getAntiSensePrimer().getHPDg3End());
			statement.setFloat(i++, pPair.getAntiSensePrimer().getDimerDgIntr());
			statement.setFloat(i++, pPair.getAntiSensePrimer().getDimerDg3End());
			statement.setInt(i++, pPair.getAntiSensePrimer().getRunLength());
			statement.setInt(i++, pPair.getAntiSensePrimer().getGCClamp());
			statement.setFloat(i++, pPair.getAntiSensePrimer().get3EndDg());

			//AntiPrimer props
			statement.setInt(i++, pPair.getAntiSensePrimer().getHPBondIntr());
			statement.setInt(i++, pPair.getAntiSensePrimer().getHPBond3End());
			statement.setInt(i++, pPair.getAntiSensePrimer().getDimerBondIntr());
			statement.setInt(i++, pPair.getAntiSensePrimer().getDimerBond3End());

			// Pair-level values take indexes 40 through 48.
			statement.setFloat(i++, pPair.getPairRating());
			statement.setInt(i++, pPair.getProdLength());
			statement.setFloat(i++, pPair.getProdTm());
			statement.setFloat(i++, pPair.getProdTaOpt());
			statement.setFloat(i++, pPair.getAmbiguousBases());
			statement.setFloat(i++, pPair.getCrossDimerDgIntr());
			statement.setInt(i++, pPair.getCrossDimerBondsIntr());
			statement.setFloat(i++, pPair.getCrossDimerDg3End());
			statement.setInt(i++, pPair.getCrossDimerBonds3End());
		}
		catch (SQLException sqle) {
			// A failed bind is only printed, so add still runs executeUpdate with the parameters
			// bound so far.
			sqle.printStackTrace();
		}
	}

	/**
	 * This method is used to delete the best & alternate primers for the particular Seq
	 */
	public void delete(int seqNo) {

		try {
			// Deleting primerProperties for the particular Seq
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
			// The same map fills #SEQNO# in both delete queries, so properties and errors are
			// removed for the same sequence.
			HashMap map = new HashMap();
			map.put("#SEQNO#", seqNo + "");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			// If this delete throws, the error delete below is skipped.
			PAppDataBase.getDatabase().executeUpdate(query);

			//Deleting primer props Error
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			PAppDataBase.getDatabase().executeUpdate(query);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to retrieve resultset of the best primers belonging to a particular Sequence.
	 * This resultset has all the properties of both the primers.
	 */

	public ResultSet getDataResultSet(int seqNo) {

		String query = "";
		try {
			// Only pairs with checked 1, the selected ones, are returned, across all fragments of
			// the sequence.
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", seqNo + "");
			map.put("#PP_CHECKED#", "1");

			query = PAppDataBase.getQueryManager().getQuery(query, map);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Runs outside the try, so it executes even when building the query failed and query was
		// not fully filled in.
		ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
		return result;
	}

	public int getPrimerPairNum(int seqNo) {
		// Returns -1 without querying; lookups here need a fragment number, as in the overload
		// below.
		return -1;
	}

	/**
	 * This method returns the selected PrimerPairNo for a particular Sequence fragment, or -1 if none is found.
	 */
	public int getPrimerPairNum(int seqNo, int fragmentNo) {
		int result = -1;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");

		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		map.put("#FRAGMENTNO#", fragmentNo + "");
		map.put("#PP_CHECKED#", "1");

		query = PAppDataBase.getQueryManager().getQuery(query, map);

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		// There will be only one entry
		try {
			// The result of next() is not checked; with no matching row getInt throws, the catch
			// prints it and -1 is returned.
			rs.next();
			result = rs.getInt(getColumnName(0, "PRIMERPAIRNO"));
		}
		catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * This method returns the Primer Pair props for a particular Sequence.
	 */
	public PrimerPair getPrimerResult(int seqNo, int fragmentNo) {

		// Returned even when no row matches, so callers get a default pair rather than null.
		PrimerPair pPair = new PrimerPair();

		try {
			// Uses the same query as getAlternateRS but with checked 1, so it reads the selected
			// pair instead of the alternates.
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");

			HashMap map = new HashMap();
			map.put("#SEQNO#", seqNo + "");
			map.put("#FRAGMENTNO#", fragmentNo + "");
			map.put("#PP_CHECKED#", "1");

			query = PAppDataBase.getQueryManager().getQuery(query, map);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);

			// There will be only one entry
			if (rs.next()) {
				pPair.setSeqNo(rs.getInt(getColumnName(0, "SEQNO")));
				pPair.setPrimerPairNo(rs.getInt(getColumnName(0, "PRIMERPAIRNO")));
				pPair.getSensePrimer().setRating(rs.getFloat(getColumnName(0, "SENSERATING")));
				pPair.getSensePrimer().setBases(rs.getString(getColumnName(0, "SENSESEQBASE")));
				pPair.getSensePrimer().setStartPos(rs.getInt(getColumnName(0, "SENSEPOS")));
				pPair.getSensePrimer().setLength(rs.getInt(getColumnName(0, "SENSELENGTH")));
				pPair.getSensePrimer().setTm(rs.getFloat(getColumnName(0, "SENSETM")));
				pPair.getSensePrimer().setGCPer(rs.getFloat(getColumnName(0, "SENSEGCPER")));
				pPair.getSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(0, "SENSEHPDGINTR")));
				pPair.getSensePrimer().setHPDg3End(rs.getFloat(getColumnName(0, "SENSEHPDG3END")));
				pPair.getSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(0, "SENSEDIMERDGINTR")));
				pPair.getSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(0, "SENSEDIMERDG3END")));
				pPair.getSensePrimer().setRunLength(rs.getInt(getColumnName(0, "SENSERUNLENGTH")));
				pPair.getSensePrimer().setGCClamp(rs.getInt(getColumnName(0, "SENSEGCCLAMP")));
				pPair.getSensePrimer().set3EndDg(rs.getFloat(getColumnName(0, "SENSE3ENDDG")));

				//SensePrimer bond props
				pPair.getSensePrimer().setHPBondIntr(rs.getInt(getColumnName(0, "SENSEHPBONDINTR")));
				pPair.getSensePrimer().setHPBond3End(rs.getInt(getColumnName(0, "SENSEHPBOND3END")));
				pPair.getSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(0, "SENSEDIMERBONDINTR")));
				pPair.getSensePrimer().setDimerBond3End(rs.getInt(getColumnName(0, "SENSEDIMERBOND3END")));

				pPair.getAntiSensePrimer().setRating(rs.getFloat(getColumnName(0, "ANTIRATING")));
				pPair.getAntiSensePrimer().setBases(rs.getString(getColumnName(0, "ANTISEQBASE")));
				pPair.getAntiSensePrimer().setStartPos(rs.getInt(getColumnName(0, "ANTIPOS")));
				pPair.getAntiSensePrimer().setLength(rs.getInt(getColumnName(0, "ANTILENGTH")));
				pPair.getAntiSensePrimer().setTm(rs.getFloat(getColumnName(0, "ANTITM")));
				// The antisense GC column is named ANTISENSEGCPER, unlike the ANTI prefix on the
				// other antisense columns.
				pPair.getAntiSensePrimer().setGCPer(rs.getFloat(getColumnName(0, "ANTISENSEGCPER")));
				pPair.getAntiSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(0, "ANTIHPDGINTR")));
				pPair.getAntiSensePrimer().setHPDg3End(rs.getFloat(getColumnName(0, "ANTIHPDG3END")));
				pPair.getAntiSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(0, "ANTIDIMERDGINTR")));
				pPair.getAntiSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(0, "ANTIDIMERDG3END")));
				pPair.getAntiSensePrimer().setRunLength(rs.getInt(getColumnName(0, "ANTIRUNLENGTH")));
				pPair.getAntiSensePrimer().setGCClamp(rs.getInt(getColumnName(0, "ANTIGCCLAMP")));
				pPair.getAntiSensePrimer().set3EndDg(rs.getFloat(getColumnName(0, "ANTI3ENDDG")));

				//AntiPrimer props
				pPair.getAntiSensePrimer().setHPBondIntr(rs.getInt(getColumnName(0, "ANTIHPBONDINTR")));
				pPair.getAntiSensePrimer().setHPBond3End(rs.getInt(getColumnName(0, "ANTIHPBOND3END")));
				pPair.getAntiSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(0, "ANTIDIMERBONDINTR")));
				pPair.getAntiSensePrimer().setDimerBond3End(rs.getInt(getColumnName(0, "ANTIDIMERBOND3END")));

				pPair.setPairRating(rs.getFloat(getColumnName(0, "PAIRRATING")));
				pPair.setProdLength(rs.getInt(getColumnName(0, "PRODLENGTH")));
				pPair.setProdTm(rs.getFloat(getColumnName(0, "PRODTM")));
				pPair.setProdTaOpt(rs.getFloat(getColumnName(0, "PRODTAOPT")));
				pPair.setAmbiguousBases(rs.getFloat(getColumnName(0, "AMBIGUOUSBASES")));
				pPair.setCrossDimerDgIntr(rs.getFloat(getColumnName(0, "CROSSDIMERDGINTR")));
				pPair.setCrossDimerBondsIntr(rs.getInt(getColumnName(0, "CROSSDIMERBONDSINTR")));
				pPair.setCrossDimerDg3End(rs.getFloat(getColumnName(0, "CROSSDIMERDG3END")));
				pPair.setCrossDimerBonds3End(rs.getInt(getColumnName(0, "CROSSDIMERBONDS3END")));
				// Checked and status are read back here but are not bound by setQueryParam; add
				// binds them at indexes 49 and 51.
				pPair.setChecked(rs.getInt(getColumnName(0, "CHECKED")));
				pPair.setStatus(rs.getString(getColumnName(0, "STATUS")));
			}

		}
		catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		return pPair;
	}

	public String getPrimerSeq(int seqNo, boolean sense) {
		// Returns null without querying; the fragment-aware overload below does the lookup.
		return null;
	}

	/**
	 * This method returns the Primer bases for a particular Sequence.
	 */
	public String getPrimerSeq(int seqNo, int fragmentNo, boolean sense) {

		// Stays "" when no selected pair exists for the sequence and fragment; it can become null
		// if the chosen column is null.
		String primerSeq = "";
		try {
			String query = "";
			try {
				query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
				HashMap map = new HashMap();
				map.put("#SEQNO#", seqNo + "");
				map.put("#FRAGMENTNO#", fragmentNo + "");
				map.put("#PP_CHECKED#", "1");

				query = PAppDataBase.getQueryManager().getQuery(query, map);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// A failure while building the query is caught by the inner try, so this still runs
			// with the query as far as it was built.
			ResultSet res = PAppDataBase.getDatabase().executeQuery(query);
			if (res.next()) {
				// sense true returns the sense primer bases, false the antisense bases, both from
				// the one selected row.
				if (sense)
					primerSeq = res.getString(getColumnName(0, "SENSESEQBASE"));
				else
					primerSeq = res.getString(getColumnName(0, "ANTISEQBASE"));
			}

		}
		catch (SQLException e) {
			e.printStackTrace();
		}

		return primerSeq;
	}

	public ResultSet getAlternateRS(int seqNo) {
		// Returns null without querying; alternates are read per fragment in the overload below.
		return null;
	}

	/**
	 * This method returns resultset of the rest of the (i.e. apart from the best pairs) primers belonging to particular Sequence.
	 * This resultset has all the properties of both the primers.
	 */
	public ResultSet getAlternateRS(int seqNo, int fragmentNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
		    "GET_ALT_PROPS_QRY");

		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		map.put("#FRAGMENTNO#", fragmentNo + "");
		// Checked 0 selects every pair that is not the selected one for this fragment.
		map.put("#PP_CHECKED#", "0");

		query = PAppDataBase.getQueryManager().getQuery(query, map);

		ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
		return result;
	}

	public void updateSelectedPrimerPair(int seqNo, int fragmentNo, int formerPairNo,
	    int newPairNo) {
		try {
			//Unselecting former primerpair
			String qryName = PAppDataBase.getQueryManager().getQuery(itsSectionName,
			    "UPDATE_CHK_PROPS_QRY");
			PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(qryName);
			// Parameter order is new checked value, then sequence, fragment and pair number,
			// matching UPDATE_CHK_PROPS_QRY.
			statement.setInt(1, 0);
			statement.setInt(2, seqNo);
			statement.setInt(3, fragmentNo);
			statement.setInt(4, formerPairNo);
			statement.executeUpdate();

			//Selecting newly selected primerpair
			qryName = PAppDataBase.getQueryManager().getQuery(itsSectionName,
			    "UPDATE_CHK_PROPS_QRY");
			statement = PAppDataBase.getDatabase().getPreparedStatement(qryName);
			statement.setInt(1, 1);
			statement.setInt(2, seqNo);
			statement.setInt(3, fragmentNo);
			statement.setInt(4, newPairNo);
			statement.executeUpdate();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * This method updates the search error of the particular seq and fragment, or adds it when no row was updated.
	 */
	public void addPrimerSearchError(int seqNo, int fragmentNo, int primerPairNo,
	    int intExonNo, String error) {

		String updateQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
		    "UPDATE_ERR_QRY");

		PreparedStatement statement = null;
		// Stays 0 when the update throws, so a failed update also leads to an insert attempt.
		int rows = 0;

		try {
			statement = PAppDataBase.getDatabase().getPreparedStatement(updateQuery);
			statement.setString(1, error);
			statement.setInt(2, seqNo);
			statement.setInt(3, fragmentNo);

			// The update is keyed only on sequence and fragment, so an existing error row is
			// overwritten whatever its pair number.
			rows = statement.executeUpdate();
		}
		catch (SQLException exception) {
			exception.printStackTrace();
		}

		if (rows == 0) {
			String insertQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
			    "ADD_ERR_QRY");

			try {
				statement = PAppDataBase.getDatabase().getPreparedStatement(insertQuery);
				statement.setInt(1, seqNo);
				statement.setInt(2, fragmentNo);
				statement.setInt(3, primerPairNo);
				statement.setInt(4, intExonNo);
				// intExonNo is bound to both parameter 4 and parameter 5 of ADD_ERR_QRY.
				statement.setInt(5, intExonNo);
				statement.setString(6, error);

				statement.executeUpdate();
			}
			catch (SQLException exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * This method returns the errors for the particular global seq number
	 */
	public ResultSet getPrimerSearchErrors(int seqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
		    "GET_ERR_QRY");

		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);

		ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
		return result;
	}

	public String getSearchError(int seqNo) {
		return null;
	}

	/**
	 * This method returns the primer errors for the particular seq and fragment number
	 */
	public String getPrimerSearchError(int seqNo, int fragmentNo) {
		// Starts empty so that no matching rows gives "".
		String error = "";

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
		    "GET_ERR_QRY_ON_FRGNO");

		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		map.put("#FRAGMENTNO#", fragmentNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);

		ResultSet res = PAppDataBase.getDatabase().executeQuery(query);

		try {
			// Every matching row is appended with no separator, e.g. rows "A" and "B" give "AB".
			while (res.next()) {
				error = error
				    + res.getString(getColumnName(1, "ERROR"));
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
		}

		return error;
	}

	public PrimerPair getPrimerPair(int localPairNo) {
		// Returns null; this module has no lookup by a local pair number.
		return null;
	}

	public Vector getDataVector(int localCompletePairNo) {
		// Returns null; this module builds no data vector.
		return null;
	}

	public void setCheckedForExport(int seqNo, int fragmentNo, boolean checked) {
		// Maps the boolean to the 0/1 column value: true gives 1, false gives 0.
		int temp = 0;

		if (checked) {
			temp = 1;
		}

		String qryName = PAppDataBase.getQueryManager().getQuery(itsSectionName,
		    "UPDATE_EXPORTPROP_QRY");
		// Built outside the try, so an exception thrown here reaches the caller instead of being
		// printed.
		PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(qryName);
		try {
			statement.setInt(1, temp);
			statement.setInt(2, seqNo);
			statement.setInt(3, fragmentNo);
			// The property row is updated before the error row; if this update throws, the error
			// row keeps its old value.
			statement.executeUpdate();

			qryName = PAppDataBase.getQueryManager().getQuery(itsSectionName,
			    "UPDATE_EXPORTERR_QRY");
			statement = PAppDataBase.getDatabase().getPreparedStatement(qryName);
			statement.setInt(1, temp);
			statement.setInt(2, seqNo);
			statement.setInt(3, fragmentNo);
			statement.executeUpdate();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	public ResultSet getExportRS(List selectedColumns, List selectedSeqNos) {
		try {
			// List.toString gives "[a, b]"; swapping the brackets for spaces leaves " a, b ", a
			// comma list ready to substitute for #COLUMNSSET#.
			String propsSet = selectedColumns.toString().replace('[', ' ').replace(']', ' ');
			// Example: sequence numbers [3, 7] become " 3, 7 ", so EXPORT_PROPS_QRY must supply
			// its own parentheses around #SEQNOSET#.
			String seqSet = selectedSeqNos.toString().replace('[', ' ').replace(']', ' ');

			String qryName = PAppDataBase.getQueryManager().getQuery(itsSectionName,
			    "EXPORT_PROPS_QRY");
			HashMap map = new HashMap();
			map.put("#COLUMNSSET#", propsSet);
			// Only selected pairs, checked 1, are exported.
			map.put("#PP_CHECKED#", "1");
			map.put("#SEQNOSET#", seqSet);

			qryName = PAppDataBase.getQueryManager().getQuery(qryName, map);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qryName);

			// On any exception the method falls through and returns null, so callers must check
			// for null.
			return rs;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ResultSet getExportErrorRS(List selectedErrorColumns, List selectedSeqNos) {

		try {
			// Same bracket stripping as getExportRS; no checked filter is passed for errors.
			String propsSet = selectedErrorColumns.toString().replace('[', ' ').replace(']', ' ');
			String seqSet = selectedSeqNos.toString().replace('[', ' ').replace(']', ' ');

			String qryName = PAppDataBase.getQueryManager().getQuery(itsSectionName,
			    "EXPORT_ERR_QRY");
			HashMap map = new HashMap();
			map.put("#COLUMNSSET#", propsSet);
			map.put("#SEQNOSET#", seqSet);

			qryName = PAppDataBase.getQueryManager().getQuery(qryName, map);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qryName);

			return rs;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ResultSet getExportNotPerfRS(List selectedCoulums, List selectedSeqNos) {
		try {
			String propsSet = selectedCoulums.toString().replace('[', ' ').replace(']', ' ');
			// Unlike the other two exports, brackets become parentheses, e.g. [3, 7] gives "(3,
			// 7)", so EXPORT_NOTPERF_QRY receives a complete parenthesised list. An empty list
			// gives "()".
			String seqSet = selectedSeqNos.toString().replace('[', '(').replace(']', ')');

			String qryName = PAppDataBase.getQueryManager().getQuery(itsSectionName,
			    "EXPORT_NOTPERF_QRY");
			HashMap map = new HashMap();
			map.put("#COLUMNSSET#", propsSet);
			map.put("#SEQNOSET#", seqSet);

			qryName = PAppDataBase.getQueryManager().getQuery(qryName, map);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qryName);

			return rs;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
