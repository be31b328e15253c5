/*
 * Stores and reads FRET primer pair results for a sequence number, using named SQL templates from
 * the FRETOPTPRIMER query section. Writes go through add, which clears a sequence's property and
 * error rows with delete before inserting one row per pair. updateSelectedPrimerPair passes the
 * value 1, the same value the read queries substitute for #PP_CHECKED#. The reads take the first
 * matching row and turn it into a display table, a PrimerPair, a primer sequence or a pair number.
 * Search errors are kept by an update-or-insert, and most methods catch failures, print the stack
 * trace and fall back to a default such as "", -1, an empty pair or null.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class FRETPrimerModule extends AbstractPrimerModule {

	/**
	 * Every query lookup in this class passes itsSectionName, so this constructor decides which
	 * section of templates the inherited query helpers read from.
	 */
	public FRETPrimerModule() {
		this.itsSectionName = "FRETOPTPRIMER";
	}

	/**
	 * Replaces all stored pairs for seqNo with the given list; an empty list leaves the sequence
	 * with no property rows and no error row, because delete runs first.
	 */
	public void add(List primerPairs, int seqNo) {
		
		// Runs outside the try, so old rows are gone before any insert is attempted.
		delete(seqNo);
		
		// One try wraps the whole loop, so an exception on pair k stops pairs k+1 onward while
		// rows already inserted stay in the table.
		try {
			
			for(int i=0; i < primerPairs.size(); i++) {
				
				PrimerPair pair = (PrimerPair) primerPairs.get(i);
				String addPropsQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				PreparedStatement addProps = PAppDataBase.getDatabase().getPreparedStatement(addPropsQry);
				addProps.setInt(1, seqNo);
				addProps.setInt(2, pair.getPrimerPairNo());
				// The inherited setQueryParam fills the pair's remaining properties between the
				// pair number and the status, which is bound last at index 46; if that parameter
				// count changes, index 46 must move with it.
				setQueryParam(addProps, pair);
				addProps.setString(46, pair.getStatus());
				PAppDataBase.getDatabase().executeUpdate(addProps);
				
			}
			
		} catch(Exception ex) {

			ex.printStackTrace();
						
		}
		
	}

	/**
	 * Removes the sequence's rows using two templates, the property delete and then the error
	 * delete, both built from the same #SEQNO# map.
	 */
	public void delete(int seqNo) {
		
		String delQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		HashMap keyValHash = new HashMap();
		keyValHash.put("#SEQNO#", seqNo+"");
		// The two-argument getQuery takes a template and a map of placeholder tokens, and the
		// string it returns is executed as is.
		delQry = PAppDataBase.getQueryManager().getQuery(delQry, keyValHash);
		PAppDataBase.getDatabase().executeUpdate(delQry);
		
		delQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
		delQry = PAppDataBase.getQueryManager().getQuery(delQry, keyValHash);
		PAppDataBase.getDatabase().executeUpdate(delQry);
		
	}

	/**
	 * Builds a three-row table for the first row of GET_BEST_PROPS_QRY: a sense row, an antisense
	 * row and a product row, each with 13 cells. It returns an empty Vector when no row matches or
	 * when reading fails, and it can return a partly built table if an error occurs midway.
	 */
	public Vector getDataVector(int seqNo) {
		
		String getQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
		HashMap keyValHash = new HashMap();
		// The template takes the sequence number under two placeholders, so both are given the
		// same value.
		keyValHash.put("#SEQNOA#", seqNo+"");
		keyValHash.put("#SEQNOB#", seqNo+"");
		keyValHash.put("#PP_CHECKED#", "1");
		getQry = PAppDataBase.getQueryManager().getQuery(getQry , keyValHash);
		
		Vector presentDataVector = new Vector();
		try {
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(getQry);
			Vector dataVector = null;
			if (rs.next()) {
				
				Vector vectors[] = new Vector[2];
				vectors[0] = new Vector();
				vectors[1] = new Vector();
				vectors[0].add(MenuBundle.getValue("SENSE"));
				vectors[1].add(MenuBundle.getValue("ANTISENSE"));
				Object obj = null;
				
				for (int j = 0; j < vectors.length; j++) {
					
					// Cell 0 of each primer row holds the localized label, cells 1–10 come from
					// the ten inherited column names in itsPrimerCol[j], and cells 11–12 are the
					// two blanks added next.
					for (int i = 0; i < 10; i++) {
						
						obj = rs.getObject(itsPrimerCol[j][i]);
						vectors[j].add(SequenceUtils.formatValue(obj));
						
					}

					vectors[j].add("");
					vectors[j].add("");
					
					presentDataVector.add(vectors[j]);
					
				}
				
				// Column table 0 is used here, the same table that getPrimerPair(ResultSet) reads
				// from.
				HashMap colNames = getColNamesMap(0);
				
				//3' HP Min
				float senseHpDgIntr = rs.getFloat(getColumnName(colNames, "SENSEHPDG3END"));
				float senseHp3End = rs.getFloat(getColumnName(colNames, "SENSEHPDGINTR"));
				// Math.min is symmetric, so the order of the two reads does not matter: an
				// internal value of -5.1 and a 3'-end value of -3.2 give -5.1. The result
				// overwrites cell 7, which the loop above had filled from itsPrimerCol[0][6].
				float senseHp = Math.min(senseHpDgIntr, senseHp3End);
				vectors[0].set(7,SequenceUtils.formatFloat(senseHp));
				
				//3' Dimer Min
				float senseDimerDgIntr = rs.getFloat(getColumnName(colNames, "SENSEDIMERDG3END"));
				float senseDimer3End = rs.getFloat(getColumnName(colNames, "SENSEDIMERDGINTR"));
				float senseDimer = Math.min(senseDimerDgIntr, senseDimer3End);
				// Cell 8 is overwritten in the same way with the lower of the two dimer values.
				vectors[0].set(8,SequenceUtils.formatFloat(senseDimer));
				
				//3' HP Min
				float antiHpDgIntr = rs.getFloat(getColumnName(colNames, "ANTIHPDG3END"));
				float antiHp3End = rs.getFloat(getColumnName(colNames, "ANTIHPDGINTR"));
				float antiHp = Math.min(antiHpDgIntr, antiHp3End);
				vectors[1].set(7,SequenceUtils.formatFloat(antiHp));

				//3' Dimer Min
				float antiDimerDgIntr = rs.getFloat(getColumnName(colNames, "ANTIDIMERDG3END"));
				float antiDimer3End = rs.getFloat(getColumnName(colNames, "ANTIDIMERDGINTR"));
				float antiDimer = Math.min(antiDimerDgIntr, antiDimer3End);
				vectors[1].set(8,SequenceUtils.formatFloat(antiDimer));

				// The product row is padded with blanks so its cells line up with the 13 primer
				// cells: rating goes in cell 1, length in cell 4, Tm in cell 5, TaOpt in cell 11
				// and the cross-dimer minimum in cell 12.
				dataVector = new Vector();
				dataVector.add("Product");
				dataVector.add(SequenceUtils.formatValue(rs.getObject(getColumnName(colNames, "PAIRRATING"))));
				dataVector.add("");
				dataVector.add("");
				dataVector.add(SequenceUtils.formatValue(rs.getObject(getColumnName(colNames, "PRODLENGTH"))));
				dataVector.add(SequenceUtils.formatValue(rs.getObject(getColumnName(colNames, "PRODTM"))));
				dataVector.add("");
				dataVector.add("");
				dataVector.add("");
				dataVector.add("");
				dataVector.add("");
				dataVector.add(SequenceUtils.formatValue(rs.getObject(getColumnName(colNames, "PRODTAOPT"))));

				float crossDimerDgIntr = rs.getFloat(getColumnName(colNames, "CROSSDIMERDGINTR"));
				float crossDimer3End = rs.getFloat(getColumnName(colNames, "CROSSDIMERDG3END"));
				float crossDimer = Math.min(crossDimerDgIntr, crossDimer3End);
				dataVector.add(SequenceUtils.formatFloat(crossDimer));

				presentDataVector.add(dataVector);
				
			}
			
		}catch(Exception ex){

			ex.printStackTrace();
						
		}
			
		return presentDataVector;
		
	}
	
	/**
	 * Returns the bases of the sense or antisense primer from the first flagged row, or "" when
	 * there is no row or the read fails.
	 */
	public String getPrimerSeq(int seqNo, boolean isSense) {
	
		String seq = "";
		
		try {
			
			String getQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
			HashMap keyValHash = new HashMap();
			keyValHash.put("#SEQNOA#", seqNo+"");
			keyValHash.put("#SEQNOB#", seqNo+"");
			keyValHash.put("#PP_CHECKED#", "1");
			getQry = PAppDataBase.getQueryManager().getQuery(getQry , keyValHash);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(getQry);
			if (rs.next()) {
				if (isSense)
					seq = rs.getString(getColumnName(0, "SENSESEQBASE"));
				else
					seq = rs.getString(getColumnName(0, "ANTISEQBASE"));
			}
			
		} catch (SQLException ex) {

			ex.printStackTrace();
		
		}
	
		return seq;
	
	}
	
	/**
	 * Asks the FRET probe module for the primer pair numbers tied to this sequence, then fetches
	 * those rows through getPrimerRS.
	 */
	public ResultSet getAlternateRS(int seqNo) {
		
		List ppNos = DBModuleFactory.getFRETProbeModuleInstance().getAssoAltPrimerNoList(seqNo);
		
		return getPrimerRS(seqNo, ppNos);
		
	}
	
	/**
	 * Has no catch of its own, and hands the caller the open ResultSet. An empty ppNos list is
	 * passed to formatIdList unchanged, so the resulting #PPNOS_STR# text depends on that helper.
	 */
	public ResultSet getPrimerRS(int seqNo, List ppNos) {
		
		ResultSet rs = null;
		String ppnosStr =  SequenceUtils.formatIdList(ppNos);
		
		String getPrimersQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PRM_ON_PPNOS_QRY");
		HashMap keyValHash = new HashMap();
		
		keyValHash.put("#SEQNO#", seqNo+"");
		keyValHash.put("#PPNOS_STR#", ppnosStr);
		getPrimersQry = PAppDataBase.getQueryManager().getQuery(getPrimersQry, keyValHash);
		rs = PAppDataBase.getDatabase().executeQuery(getPrimersQry);
		
		return rs;

	}
	
	/**
	 * Returns the PRIMERPAIRNO of the first row that GET_PPNO_QRY finds for the sequence, or -1
	 * when there is none or reading fails.
	 */
	public int getPrimerPairNum(int seqNo) {
		
		int ppno = -1;
		
		String getPropsQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
		HashMap keyValHash = new HashMap();
		keyValHash.put("#SEQNO#", seqNo+"");
		getPropsQry = PAppDataBase.getQueryManager().getQuery(getPropsQry, keyValHash);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(getPropsQry);
		
		try{
		
			if(rs.next()) {
				
				ppno = rs.getInt(getColumnName(0, "PRIMERPAIRNO"));
				
			}
			
		} catch (SQLException ex) {
		
			ex.printStackTrace();
		
		}
		
		return ppno;
		
	}
	
	/**
	 * Returns a freshly constructed PrimerPair with default fields when no flagged row exists, so
	 * callers cannot tell "none" from a stored pair by a null check.
	 */
	public PrimerPair getPrimerPair(int seqNo) {

		PrimerPair primer = new PrimerPair();
		
		try {
		
			String getQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
			HashMap keyValHash = new HashMap();
			keyValHash.put("#SEQNOA#", seqNo+"");
			keyValHash.put("#SEQNOB#", seqNo+"");
			keyValHash.put("#PP_CHECKED#", "1");
			getQry = PAppDataBase.getQueryManager().getQuery(getQry , keyValHash);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(getQry);
			
			if(rs.next()) {
				
				primer = getPrimerPair(rs);
				
			}
			
		} catch (SQLException ex) {
		
			ex.printStackTrace();
		
		}
		
		return primer;
	
	}
	

	/**
	 * Binds the pair number, the sequence number and the constant 1, in that order, to the
	 * UPDATE_CHK_PROPS_QRY template; the template must expect its parameters in that order. Unlike
	 * add, it runs the statement directly rather than through the database wrapper.
	 */
	public void updateSelectedPrimerPair(int seqNo, int ppno) {
		
		try {
			
			String updateQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
			PreparedStatement updateStmt = PAppDataBase.getDatabase().getPreparedStatement(updateQry);
			updateStmt.setInt(1, ppno);
			updateStmt.setInt(2, seqNo);
			updateStmt.setInt(3, 1);
			updateStmt.executeUpdate();
			
		} catch(SQLException e) {

			e.printStackTrace();

		}

	}
	
	/**
	 * Records one error text per sequence: it tries to update an existing row, and inserts a new
	 * one only when the update reported zero affected rows.
	 */
	public void addPrimerSearchError(int seqno, String error) {

		String updateSQL = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
		int i = 0;

		try {
			
			PreparedStatement updateStmt = PAppDataBase.getDatabase().getPreparedStatement(updateSQL);
			updateStmt.setString(1, error);
			updateStmt.setInt(2, seqno);			
			i = updateStmt.executeUpdate();
			
		} catch (SQLException ex) {
			
			ex.printStackTrace();
			
		}
		
		// i also stays 0 when the update threw, so a failed update falls through to an insert
		// attempt.
		if (i == 0) {

			String insertSQL = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");

			try {
				
				PreparedStatement insertStmt = PAppDataBase.getDatabase().getPreparedStatement(insertSQL);
				insertStmt.setInt(1, seqno);
				insertStmt.setString(2, error);
				insertStmt.executeUpdate();
				
			} catch (SQLException ex) {

				ex.printStackTrace();
				
			}
			
		}
		
	}
	
	/**
	 * Reads the ERROR column through column table 1 rather than table 0, and returns "" when the
	 * sequence has no error row or the read fails.
	 */
	public String getSearchError(int seqno) {

		String returnValue = "";

		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");

		HashMap keyValHash = new HashMap();
		keyValHash.put("#SEQNO#", seqno+"");
		sql = PAppDataBase.getQueryManager().getQuery(sql, keyValHash);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		try {
			
			if(rs.next())
				returnValue = rs.getString(getColumnName(1, "ERROR"));
						
		} catch (SQLException e){
			
			e.printStackTrace();
					
		}
		
		return returnValue;
		
	}
	
	/**
	 * Copies one row into a new PrimerPair: identifiers first, then 17 fields for each primer,
	 * then the pair-level product and cross-dimer values. dataRS must already be positioned on a
	 * row, and any SQLException goes to the caller.
	 */
	protected PrimerPair getPrimerPair(ResultSet dataRS) throws SQLException {
		
		PrimerPair pair = new PrimerPair();
		
		HashMap colNames = getColNamesMap(0);
		
		pair.setSeqNo(dataRS.getInt(getColumnName(colNames, "SEQNO")));
		pair.setPrimerPairNo(dataRS.getInt(getColumnName(colNames, "PRIMERPAIRNO")));
		
		pair.getSensePrimer().setRating(dataRS.getFloat(getColumnName(colNames, "SENSERATING")));
		pair.getSensePrimer().setBases(dataRS.getString(getColumnName(colNames, "SENSESEQBASE")));
		pair.getSensePrimer().setStartPos(dataRS.getInt(getColumnName(colNames, "SENSEPOS")));
		pair.getSensePrimer().setLength(dataRS.getInt(getColumnName(colNames, "SENSELENGTH")));
		pair.getSensePrimer().setTm(dataRS.getFloat(getColumnName(colNames, "SENSETM")));
		pair.getSensePrimer().setGCPer(dataRS.getFloat(getColumnName(colNames, "SENSEGCPER")));	
		pair.getSensePrimer().setHPDgIntr(dataRS.getFloat(getColumnName(colNames, "SENSEHPDGINTR")));
		pair.getSensePrimer().setHPDg3End(dataRS.getFloat(getColumnName(colNames, "SENSEHPDG3END")));
		pair.getSensePrimer().setDimerDgIntr(dataRS.getFloat(getColumnName(colNames, "SENSEDIMERDGINTR")));	
		pair.getSensePrimer().setDimerDg3End(dataRS.getFloat(getColumnName(colNames, "SENSEDIMERDG3END")));	
		pair.getSensePrimer().setRunLength(dataRS.getInt(getColumnName(colNames, "SENSERUNLENGTH")));	
		pair.getSensePrimer().setGCClamp(dataRS.getInt(getColumnName(colNames, "SENSEGCCLAMP")));	
		pair.getSensePrimer().set3EndDg(dataRS.getFloat(getColumnName(colNames, "SENSE3ENDDG")));	
		pair.getSensePrimer().setHPBondIntr(dataRS.getInt(getColumnName(colNames, "SENSEHPBONDINTR")));	
		pair.getSensePrimer().setHPBond3End(dataRS.getInt(getColumnName(colNames, "SENSEHPBOND3END")));	
		pair.getSensePrimer().setDimerBondIntr(dataRS.getInt(getColumnName(colNames, "SENSEDIMERBONDINTR")));		
		pair.getSensePrimer().setDimerBond3End(dataRS.getInt(getColumnName(colNames, "SENSEDIMERBOND3END")));
				
		pair.getAntiSensePrimer().setRating(dataRS.getFloat(getColumnName(colNames, "ANTIRATING")));
		pair.getAntiSensePrimer().setBases(dataRS.getString(getColumnName(colNames, "ANTISEQBASE")));
		pair.getAntiSensePrimer().setStartPos(dataRS.getInt(getColumnName(colNames, "ANTIPOS")));
		pair.getAntiSensePrimer().setLength(dataRS.getInt(getColumnName(colNames, "ANTILENGTH")));
		pair.getAntiSensePrimer().setTm(dataRS.getFloat(getColumnName(colNames, "ANTITM")));
		pair.getAntiSensePrimer().setGCPer(dataRS.getFloat(getColumnName(colNames, "ANTISENSEGCPER")));	
		pair.getAntiSensePrimer().setHPDgIntr(dataRS.getFloat(getColumnName(colNames, "ANTIHPDGINTR")));
		pair.getAntiSensePrimer().setHPDg3End(dataRS.getFloat(getColumnName(colNames, "ANTIHPDG3END")));
		pair.getAntiSensePrimer().setDimerDgIntr(dataRS.getFloat(getColumnName(colNames, "ANTIDIMERDGINTR")));	
		pair.getAntiSensePrimer().setDimerDg3End(dataRS.getFloat(getColumnName(colNames, "ANTIDIMERDG3END")));	
		pair.getAntiSensePrimer().setRunLength(dataRS.getInt(getColumnName(colNames, "ANTIRUNLENGTH")));	
		pair.getAntiSensePrimer().setGCClamp(dataRS.getInt(getColumnName(colNames, "ANTIGCCLAMP")));	
		pair.getAntiSensePrimer().set3EndDg(dataRS.getFloat(getColumnName(colNames, "ANTI3ENDDG")));	
		pair.getAntiSensePrimer().setHPBondIntr(dataRS.getInt(getColumnName(colNames, "ANTIHPBONDINTR")));	
		pair.getAntiSensePrimer().setHPBond3End(dataRS.getInt(getColumnName(colNames, "ANTIHPBOND3END")));	
		pair.getAntiSensePrimer().setDimerBondIntr(dataRS.getInt(getColumnName(colNames, "ANTIDIMERBONDINTR")));		
		pair.getAntiSensePrimer().setDimerBond3End(dataRS.getInt(getColumnName(colNames, "ANTIDIMERBOND3END")));		
		
		pair.setPairRating(dataRS.getFloat(getColumnName(colNames, "PAIRRATING")));
		pair.setProdLength(dataRS.getInt(getColumnName(colNames, "PRODLENGTH")));
		pair.setProdTm(dataRS.getFloat(getColumnName(colNames, "PRODTM")));
		pair.setProdTaOpt(dataRS.getFloat(getColumnName(colNames, "PRODTAOPT")));
		pair.setAmbiguousBases(dataRS.getFloat(getColumnName(colNames, "AMBIGUOUSBASES")));	
		pair.setCrossDimerDgIntr(dataRS.getFloat(getColumnName(colNames, "CROSSDIMERDGINTR")));	
		pair.setCrossDimerBondsIntr(dataRS.getInt(getColumnName(colNames, "CROSSDIMERBONDSINTR")));	
		pair.setCrossDimerDg3End(dataRS.getFloat(getColumnName(colNames, "CROSSDIMERDG3END")));	
		pair.setCrossDimerBonds3End(dataRS.getInt(getColumnName(colNames, "CROSSDIMERBONDS3END")));	
		pair.setStatus(dataRS.getString(getColumnName(colNames, "STATUS")));
		return pair;
		
	}
	
	/**
	 * Builds an export query from a caller-chosen column list and sequence list. It returns the
	 * open ResultSet, or null after printing the stack trace, so callers must check for null.
	 */
	public ResultSet getExportRS(List columns, List seqNo) {
		
		try {
			
			String columnSet = SequenceUtils.formatIdList(columns);
			// Any parentheses that formatIdList places around the column names become spaces so
			// the names can stand in #COLUMNSSET#; the sequence list keeps its formatting for
			// #SEQNOSET#.
			columnSet = columnSet.replace('(', ' ');
			columnSet = columnSet.replace(')', ' ');
			
			String seqnoSet = SequenceUtils.formatIdList(seqNo);

			String exportQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_PROPS_QRY");
			HashMap keyValHash = new HashMap();
			keyValHash.put("#COLUMNSSET#", columnSet);
			// Only the export of properties filters on the flag value, so only flagged pairs are
			// exported.
			keyValHash.put("#PP_CHECKED#", "1");
			keyValHash.put("#SEQNOSET#", seqnoSet);

			exportQry = PAppDataBase.getQueryManager().getQuery(exportQry,keyValHash);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(exportQry);
			return rs;									
			
		} catch(Exception ex) {
			
			ex.printStackTrace();
			
		}
		
		return null;
		
	}
	
	/**
	 * Works like getExportRS but uses EXPORT_ERROR_QRY and has no #PP_CHECKED# filter; it returns
	 * null on failure.
	 */
	public ResultSet getExportErrorRS(List columns, List seqNo) {

		try {
			
			String columnSet = SequenceUtils.formatIdList(columns);
			columnSet = columnSet.replace('(', ' ');
			columnSet = columnSet.replace(')', ' ');
			
			String seqnoSet = SequenceUtils.formatIdList(seqNo);

			String exportQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_ERROR_QRY");
			HashMap keyValHash = new HashMap();
			keyValHash.put("#COLUMNSSET#", columnSet);
			keyValHash.put("#SEQNOSET#", seqnoSet);

			exportQry = PAppDataBase.getQueryManager().getQuery(exportQry,keyValHash);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(exportQry);
			return rs;									
			
		} catch (Exception ex) {
			
			ex.printStackTrace();
			
		}
		
		return null;
		
	}
	
	/**
	 * Uses EXPORT_NOTPERF_QRY with the same column and sequence substitution and no flag filter;
	 * it returns null when any step throws.
	 */
	public ResultSet getExportNotPerfRS(List columns, List seqNo) {
		try {
			
			String columnSet = SequenceUtils.formatIdList(columns);
			columnSet = columnSet.replace('(', ' ');
			columnSet = columnSet.replace(')', ' ');
			
			String seqnoSet = SequenceUtils.formatIdList(seqNo);

			String exportQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_NOTPERF_QRY");
			HashMap keyValHash = new HashMap();
			keyValHash.put("#COLUMNSSET#", columnSet);
			keyValHash.put("#SEQNOSET#", seqnoSet);

			exportQry = PAppDataBase.getQueryManager().getQuery(exportQry,keyValHash);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(exportQry);
			return rs;									
			
		} catch (Exception ex) {
			
			ex.printStackTrace();
			
		}
		
		return null;
	}
	
}
