/*
 * Saves and reads TaqMan primer-pair results for each sequence number in the application database.
 * Every SQL text comes from the query manager under the section set in the constructor. Values go
 * in either by replacing #...# placeholders from a HashMap or by binding prepared-statement
 * positions. For each sequence, add replaces all stored pairs, one pair is marked checked
 * (PP_CHECKED = 1), and most single-pair reads and the main export fetch only that checked pair. A
 * separate per-sequence error record is written by trying an update and inserting if nothing
 * changed.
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

public class TaqManPrimerModule extends AbstractPrimerModule {
	public TaqManPrimerModule() {
		// Every query this class runs is looked up under this section name, so all SQL keys below
		// must exist in the TAQMANOPTPRIMER section.
		itsSectionName = "TAQMANOPTPRIMER";
	}
	
	/**
	 * Replaces everything stored for the sequence with the given list. Pair numbers come from list
	 * order and start at 1, so list index 0 is stored as pair 1 and index 4 as pair 5.
	 */
	public void add(List list, int iSeqNumber) {
		// Clears both the property rows and the error row first, so calling add again does not
		// leave duplicate pair numbers or an old error behind.
		delete(iSeqNumber);
		try {
			for (int iPair = 0; iPair < list.size(); iPair++) {
				PrimerPair primerPair = (PrimerPair) list.get(iPair);
				String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				PreparedStatement ps1 = PAppDataBase.getDatabase().getPreparedStatement(sql);
				ps1.setInt(1, iSeqNumber);
				ps1.setInt(2, iPair + 1);
				// The inherited setQueryParam binds the pair's properties. Positions 46 and 47
				// then take the checked flag and status, so the placeholders in ADD_PROPS_QRY must
				// line up with this layout.
				setQueryParam(ps1, primerPair);
				ps1.setInt(46, primerPair.getChecked());
				String status = primerPair.getStatus();
				ps1.setString(47, status);
				PAppDataBase.getDatabase().executeUpdate(ps1);
			}
		}
		catch (Exception e) {
			// Any failure becomes an unchecked exception for the caller. Rows inserted before the
			// failing pair are not removed here.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void delete(int iSeqNumber) {
		// The sequence number is substituted as text into #SEQNO#, not bound as a parameter. Both
		// the pair rows and the search-error row for that sequence are removed.
		String query;
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", iSeqNumber + "");
		String delete = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(delete);

		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
		map = new HashMap();
		map.put("#SEQNO#", iSeqNumber + "");
		delete = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(delete);
	}

	/**
	 * Builds three table rows from the checked pair: sense, antisense, then product. Each row has
	 * 13 entries, so the columns line up across all three. The vector stays empty if there is no
	 * checked pair or the query fails.
	 */
	public Vector getDataVector(int iSeqNumber) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", iSeqNumber + "");
		map.put("#PP_CHECKED#", "1");
		String get = PAppDataBase.getQueryManager().getQuery(sql, map);
		Vector primers = new Vector();
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(get);
			if (rs.next()) {
				Vector[] vtValues = new Vector[2];
				vtValues[0] = new Vector();
				vtValues[1] = new Vector();
				vtValues[0].add(MenuBundle.getValue("SENSE"));
				vtValues[1].add(MenuBundle.getValue("ANTISENSE"));
				// Each primer row is a label, ten formatted values taken from itsPrimerCol for
				// that strand, then two blanks. That gives 13 entries, with indexes 11 and 12 left
				// empty for primers.
				for (int iRow = 0; iRow < vtValues.length; iRow++) {
					for (int iCol = 0; iCol < 10; iCol++) {
						Object obj = rs.getObject(itsPrimerCol[iRow][iCol]);
						vtValues[iRow].add(SequenceUtils.formatValue(obj));
					}
					vtValues[iRow].add("");
					vtValues[iRow].add("");
					
					primers.add(vtValues[iRow]);
				}
				HashMap colMap = getColNamesMap(0);
				// Index 7 shows the smaller of the 3'-end and internal hairpin ΔG values. For
				// example, -3.2 and -1.5 display as -3.2. Index 8 below does the same for
				// self-dimer ΔG.
				float senseHpDg = Math.min(rs.getFloat(getColumnName(colMap, "SENSEHPDG3END")), rs.getFloat(getColumnName(colMap, "SENSEHPDGINTR")));
				vtValues[0].set(7, SequenceUtils.formatFloat(senseHpDg));
				float senseDimerDg = Math.min(rs.getFloat(getColumnName(colMap, "SENSEDIMERDG3END")), rs.getFloat(getColumnName(colMap, "SENSEDIMERDGINTR")));
				vtValues[0].set(8, SequenceUtils.formatFloat(senseDimerDg));

				float antiHpDg = Math.min(rs.getFloat(getColumnName(colMap, "ANTIHPDG3END")), rs.getFloat(getColumnName(colMap, "ANTIHPDGINTR")));								
				vtValues[1].set(7, SequenceUtils.formatFloat(antiHpDg));
				float antiDimerDg = Math.min(rs.getFloat(getColumnName(colMap, "ANTIDIMERDG3END")), rs.getFloat(getColumnName(colMap, "ANTIDIMERDGINTR")));								
				vtValues[1].set(8, SequenceUtils.formatFloat(antiDimerDg));

				// The product row uses index 1 for rating, 4 for length, 5 for Tm, 11 for optimal
				// Ta and 12 for cross-dimer ΔG. The remaining entries are blanks so the columns
				// match the primer rows.
				Vector vtProduct = new Vector();
				vtProduct.add("Product");	//Product Name
				vtProduct.add(SequenceUtils.formatValue(rs.getObject(getColumnName(colMap, "PAIRRATING"))));		//Rating
				vtProduct.add("");
				vtProduct.add("");
				vtProduct.add(SequenceUtils.formatValue(rs.getObject(getColumnName(colMap, "PRODLENGTH"))));
				vtProduct.add(SequenceUtils.formatValue(rs.getObject(getColumnName(colMap, "PRODTM"))));
				vtProduct.add("");
				vtProduct.add("");
				vtProduct.add("");
				vtProduct.add("");
				vtProduct.add("");
				vtProduct.add(SequenceUtils.formatValue(rs.getObject(getColumnName(colMap, "PRODTAOPT"))));
				
				float dimerDg = Math.min(rs.getFloat(getColumnName(colMap, "CROSSDIMERDGINTR")), rs.getFloat(getColumnName(colMap, "CROSSDIMERDG3END")));
				vtProduct.add(SequenceUtils.formatFloat(dimerDg));
				primers.add(vtProduct);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return primers;
	}

	/**
	 * Returns the stored base sequence of the checked pair's sense or antisense primer. It returns
	 * an empty string when no checked pair exists or the query fails.
	 */
	public String getPrimerSeq(int iSeqNumber, boolean isSense) {
		String primerSeq = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", iSeqNumber + "");
			map.put("#PP_CHECKED#", "1");
			String sql = PAppDataBase.getQueryManager().getQuery(query, map);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			if(rs.next()) {
				if(isSense) {
					String senseSeq = rs.getString(getColumnName(0, "SENSESEQBASE"));
					primerSeq = senseSeq;
				}
				else {
					String antiSeq = rs.getString(getColumnName(0, "ANTISEQBASE"));
					primerSeq = antiSeq;
				}
			}
		}
		catch(SQLException se) {
			se.printStackTrace();
		}
		
		return primerSeq;
	}
	
	public ResultSet getAlternateRS(int iSeqNumber) {
		// The alternate pair numbers are supplied by the TaqMan module instance, and this class
		// then loads their properties.
		List altPrimerNoList = DBModuleFactory.getTaqManModuleInstance().getAlternatePrimerNoList(iSeqNumber);
		return getTaqManPrimerRS(iSeqNumber, altPrimerNoList);
	}
	
	public ResultSet getTaqManPrimerRS(int iSeqNumber, List primerNoList) {
		// The pair numbers become one formatted list that is substituted into #PPNOS_STR#. The
		// caller owns and must close the returned ResultSet.
		String ppNosStr = SequenceUtils.formatIdList(primerNoList);
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", iSeqNumber + "");
		map.put("#PPNOS_STR#", ppNosStr);
		String sql = PAppDataBase.getQueryManager().getQuery(query, map);
		return PAppDataBase.getDatabase().executeQuery(sql);
	}
	
	public int getPrimerPairNum(int iSeqNumber) {
		// -1 means no checked pair was found or the read failed.
		int primerPairNum = -1;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", iSeqNumber + "");
		map.put("#PP_CHECKED#", "1");
		String sql = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		try {
			if(rs.next()) {
				primerPairNum = rs.getInt(getColumnName(0, "PRIMERPAIRNO"));
			}
		}
		catch(SQLException sql1) {
			sql1.printStackTrace();
		}
		
		return primerPairNum;
	}
	
	/**
	 * Returns a freshly constructed, unfilled PrimerPair when there is no checked pair, so callers
	 * never receive null.
	 */
	public PrimerPair getPrimerPair(int iSeqNumber) {
		PrimerPair pair = new PrimerPair();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", iSeqNumber + "");
			map.put("#PP_CHECKED#", "1");
			String sql = PAppDataBase.getQueryManager().getQuery(query, map);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			if(rs.next()) {
				pair = getPrimerPair(rs);
			}
		}
		catch(SQLException sql1) {
			sql1.printStackTrace();
		}
		
		return pair;
	}
	
	/**
	 * Clears the checked flag on the old pair, then sets it on the new one, using the same
	 * statement with the order flag, sequence, pair number. If the second update fails, the
	 * sequence is left with no checked pair. If old equals new, the pair ends up checked.
	 */
	public void updateSelectedPrimerPair(int iSeqNumber, int iOldPPNO, int iNewPPNO) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
			PreparedStatement ps1 = PAppDataBase.getDatabase().getPreparedStatement(query);
			ps1.setInt(1, 0);
			ps1.setInt(2, iSeqNumber);
			ps1.setInt(3, iOldPPNO);
			ps1.executeUpdate();
			
			ps1 = PAppDataBase.getDatabase().getPreparedStatement(query);
			ps1.setInt(1, 1);
			ps1.setInt(2, iSeqNumber);
			ps1.setInt(3, iNewPPNO);
			ps1.executeUpdate();
		}
		catch(SQLException sql) {
			sql.printStackTrace();
		}
	}
	
	/**
	 * Updates the existing error row and, when zero rows change, inserts a new one. If the update
	 * throws, count stays 0 and the insert is still tried.
	 */
	public void addPrimerSearchError(int iSeqNumber, String error) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
		int count = 0;
		try {
			PreparedStatement ps1 = PAppDataBase.getDatabase().getPreparedStatement(query);
			ps1.setString(1, error);
			ps1.setInt(2, iSeqNumber);
			count = ps1.executeUpdate();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		if(count==0) {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
			try {
				PreparedStatement ps1 = PAppDataBase.getDatabase().getPreparedStatement(query);
				ps1.setInt(1, iSeqNumber);
				ps1.setString(2, error);
				ps1.executeUpdate();
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getSearchError(int iSeqNumber) {
		String error = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", iSeqNumber + "");
			String sql = PAppDataBase.getQueryManager().getQuery(query, map);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			if(rs.next()) {
				// Error columns are resolved through column map 1, while the primer property
				// columns use map 0.
				error = rs.getString(getColumnName(1, "ERROR"));
			}
		}
		catch(SQLException sql) {
			sql.printStackTrace();
		}
		return error;
	}
	
	/**
	 * Exports the checked pair of each listed sequence. The parentheses around the formatted
	 * column list are turned into spaces so the names can sit in a plain SELECT list. Returns null
	 * if building or running the query fails.
	 */
	public ResultSet getExportRS(List colNames, List seqNosList) {
		ResultSet rs = null;
		try {
			String colSet = SequenceUtils.formatIdList(colNames).replace('(', ' ').replace(')',
					' ');
			String seqNosSet = SequenceUtils.formatIdList(seqNosList);
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
			HashMap map = new HashMap();
			map.put("#COLUMNSSET#", colSet);
			map.put("#PP_CHECKED#", "1");
			map.put("#SEQNOSET#", seqNosSet);
			String sql = PAppDataBase.getQueryManager().getQuery(query, map);
			rs = PAppDataBase.getDatabase().executeQuery(sql);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * Same column and sequence substitution as getExportRS, but against the error query and
	 * without the checked-pair filter. Returns null on failure.
	 */
	public ResultSet getExportErrorRS(List colNames, List seqNosList) {
		ResultSet rs = null;
		try {
			String colSet = SequenceUtils.formatIdList(colNames).replace('(', ' ').replace(')',
					' ');
			String seqNosSet = SequenceUtils.formatIdList(seqNosList);
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
			HashMap map = new HashMap();
			map.put("#COLUMNSSET#", colSet);
			map.put("#SEQNOSET#", seqNosSet);
			String sql = PAppDataBase.getQueryManager().getQuery(query, map);
			rs = PAppDataBase.getDatabase().executeQuery(sql);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * Same pattern using EXPORT_NOTPERF_QRY with no checked-pair placeholder. Returns null when
	 * the query cannot be built or run.
	 */
	public ResultSet getExportNotPerfRS(List colNames, List seqNosList) {
		ResultSet rs = null;
		try {
			String colSet = SequenceUtils.formatIdList(colNames).replace('(', ' ').replace(')',
					' ');
			String seqNosSet = SequenceUtils.formatIdList(seqNosList);
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
			HashMap map = new HashMap();
			map.put("#COLUMNSSET#", colSet);
			map.put("#SEQNOSET#", seqNosSet);
			String sql = PAppDataBase.getQueryManager().getQuery(query, map);
			rs = PAppDataBase.getDatabase().executeQuery(sql);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
}
