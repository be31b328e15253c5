/*
 * Stores, finds and removes BLAST search results for sequences and for their primers and probes in
 * the application database. Every SQL text is fetched by name from the "BLAST" section of the
 * query manager, and its #NAME# tokens are filled from a HashMap. The add methods clear older data
 * for the same keys, take a fresh blast id, and then write these rows under that id: an info row
 * (sequence level when blastFor is 100, primer/probe level otherwise), the cross-homology rows and
 * the result page source. The readers and deleters first find blast ids by sequence number, mode,
 * blastFor code, primer pair number or type, and then act on the tables by id. Many methods print
 * exceptions and return -1, false, an empty value or null.
 */
package com.braderen.oligoproject.blast.database;

import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class BlastModule extends AbstractDataModule {

	/**
	 * Table index passed to getColumnName to read the cross-homology status column in
	 * getCHomologyStatus; the other reads in this class pass literal indices 0, 3, 4 and 5.
	 */
	public static final int CHOMOLOGY_STATUS_TBL_INDEX = 6;

	public BlastModule() {
		// Section under which every query key in this class is looked up, e.g.
		// "DELETE_CHOMO_PARAMS_QRY" is fetched from section "BLAST".
		itsSectionName = "BLAST";
	}

	/**
	 * Adds the "BlastResult" to database.
	 * 
	 * @param resultList
	 */
	public synchronized void add(List resultList) {
		// Each result is stored on its own, and its exceptions are caught inside the loop. A
		// failure therefore only prints a trace and moves on to the next result, keeping any rows
		// already written for the failing one.
		Iterator iterator = resultList.iterator();
		while (iterator.hasNext()) {
			BlastResult result = (BlastResult) iterator.next();
			int blastId;
			int seqNo = result.getSeqNo();
			// Collapses the raw blast type into the 0/1 flag that the delete and lookup queries
			// filter on: type 7 gives 1, and any other type, e.g. 3, gives 0.
			int blastType = result.getBlastType() == 7 ? 1 : 0;
			try {
				// Removes the rows stored earlier under the same sequence, mode, blastFor, primer
				// pair and type, so that re-running a search replaces its old result instead of
				// adding a second copy.
				delete(seqNo, result.getMode(), result.getBlastFor(), result.getPPairNo(), blastType);
				// The id is taken after the delete and is used for every row written for this
				// result, so all of them can later be found and removed by blast id alone.
				blastId = getNextBlastId();
				// Code 100 marks a search on the complete sequence; only that case writes
				// cross-homology rows, while the primer and probe codes (101, 102, 104 to 106) get
				// a primer info row instead.
				if (result.getBlastFor() == 100)// the blast is for complete sequence.
				{
					addSeqBlastInfo(result, blastId);
					addCHomologyResult(result, blastId);
				} else
					addPrimerBlastInfo(result, blastId);
				addBlastResult(result, blastId);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as add(List), except that a complete-sequence result of type 7 also writes one
	 * parameter row per cross-homology hit, each carrying thresholdVal.
	 */
	public synchronized void add(List resultList, float thresholdVal) {
		Iterator iterator = resultList.iterator();
		while (iterator.hasNext()) {
			BlastResult result = (BlastResult) iterator.next();
			int blastId;
			int seqNo = result.getSeqNo();
			int blastType = result.getBlastType() == 7 ? 1 : 0;
			try {
				delete(seqNo, result.getMode(), result.getBlastFor(), result.getPPairNo(), blastType);
				blastId = getNextBlastId();
				if (result.getBlastFor() == 100)// the blast is for complete sequence.
				{
					addSeqBlastInfo(result, blastId);
					addCHomologyResult(result, blastId);
					// Checks the raw type 7 directly, which is the same case in which delete
					// received flag 1 and cleared the old parameter rows.
					if (result.getBlastType() == 7)
						addCHomologyParams(result, blastId, thresholdVal);
				} else
					addPrimerBlastInfo(result, blastId);
				addBlastResult(result, blastId);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/************************************************************
	 * Function to set the query parameters
	 * 
	 * @param preparedStmt
	 *            PreparedStatement reference for an sql
	 * @param cHomologySeq
	 *            the element from which the params are taken.
	 *************************************************************/
	protected void setQueryParam(PreparedStatement preparedStmt, Object cHomologySeq) {
		// Fills parameters 3 to 9 only; the caller must already have set 1 (blast id) and 2 (check
		// number), as addCHomologyResult does. If a setter fails, the trace is printed and the
		// parameters after it stay unset.
		CHomologySeq element = (CHomologySeq) cHomologySeq;
		try {
			// The checked state is stored as 1 or 0; getCHomologySeqList maps it back, reading
			// only 1 as checked.
			preparedStmt.setInt(3, element.isChecked() ? 1 : 0);
			preparedStmt.setString(4, element.getSeqReference());
			preparedStmt.setString(5, element.getSeqDefinition());
			preparedStmt.setString(6, element.getScore());
			preparedStmt.setString(7, element.getEValue());
			// The region list is stored as an object and is cast back to List when read in
			// getCHomologySeqList.
			preparedStmt.setObject(8, element.getHomologyRegionList());
			preparedStmt.setFloat(9, element.getIdentities());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the info row and the result, cross-homology and parameter rows of one stored search.
	 * blastFor 100 means the complete sequence, and any other code means a primer or probe search.
	 * blastType is the 0/1 flag produced in add. When no row matches, the id stays -1 and the
	 * id-based deletes are run with -1.
	 */
	public void delete(int seqNo, int mode, int blastFor, int primerPairNo, int blastType) throws Exception {
		int blastId = -1;

		/*
		 * if blastFor is 100 it means the user wants to delete the blast info for the complete sequence else it is for
		 * its primers and probe
		 */
		blastId = getBlastIdForSeqNoAndMode(seqNo, blastType);
		if (blastFor == 100) {
			deleteCompleteSeqBlastInfo(seqNo, blastType);
		} else {
			// For primers and probes this replaces the id found just above, because those ids are
			// looked up by mode, blastFor and primer pair number rather than by type.
			blastId = getBlastIdForPrimer(seqNo, mode, blastFor, primerPairNo);
			deletePrimerBlastInfo(seqNo, mode, blastFor, primerPairNo);
		}
		if (blastType == 1) {
			// The parameter rows are also removed again by DELETE_CHOMO_PARAMS_QRY below, so they
			// are cleared whatever the type.
			deleteCrossHomoParams(blastId);
		}

		// The id is turned into text because deleteOnBlastId also accepts comma-separated id
		// lists, as the delete(int) overload passes.
		deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastId + "");// /delete from Blastresult
		deleteOnBlastId("DELETE_CHOMO_PROPS_QRY", blastId + "");
		deleteOnBlastId("DELETE_CHOMO_PARAMS_QRY", blastId + "");
	}

	/**
	 * Deletes the parameter rows of one blast id by filling #BLASTID# and running the SQL
	 * directly.
	 */
	public void deleteCrossHomoParams(int blastId) {
		String sql = null;

		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_CHOMO_PARAMS_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#BLASTID#", blastId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		PAppDataBase.getDatabase().execute(sql);
	}

	/**
	 * Writes the checked state of every hit by position: index i in checkNoList updates the row
	 * whose check number is i, matching the 0-based numbering used by addCHomologyResult. An empty
	 * array updates nothing, and an id of -1 is still used when no row is found.
	 */
	public void updateCHomologyCheck(int seqNo, boolean[] checkNoList, int blastType) {
		try {
			int blastId = getBlastIdForSeqNo(seqNo, blastType);

			String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHOMO_QRY");
			PreparedStatement prepareStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
			// The blast id is bound once, outside the loop, because it stays the same for every
			// row; only parameters 1 and 3 change on each pass.
			prepareStmt.setInt(2, blastId);
			for (int i = 0; i < checkNoList.length; i++) {
				prepareStmt.setInt(1, checkNoList[i] ? 1 : 0);
				prepareStmt.setInt(3, i);
				prepareStmt.executeUpdate();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the stored result page for one search, or "" when no row matches. The complete
	 * sequence is looked up with the current application mode, and primers and probes with the
	 * given mode and pair number.
	 */
	public String getBlastResultPg(int seqNo, int mode, int blastFor, int primerPairNo) throws Exception {
		String sql = null;
		int blastId = -1;

		if (blastFor == 100)// Only for complete sequence
			blastId = getBlastIdForSeqNoAndMode(seqNo);
		else
			blastId = getBlastIdForPrimer(seqNo, mode, blastFor, primerPairNo);

		// ////Prepare the where clause
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTPG_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#BLASTID#", blastId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		String blastPg = "";
		// Column name for the page source in table mapping 0; the same name is read back in each
		// getBlastResultPg overload.
		String col = getColumnName(0, "BLASTRESPG");
		if (rs.next())
			blastPg = rs.getString(col);
		return blastPg;
	}

	/**
	 * Picks the complete-sequence lookup when mode, not blastFor, equals 100. Otherwise it uses
	 * the three-argument primer lookup, which takes blastFor and primerPairNo, so the given mode
	 * is passed on as the pair number.
	 */
	public String getBlastResultPg(int seqNo, int mode, int blastFor) throws Exception {
		String sql = null;
		int blastId = -1;

		if (mode == 100)// Only for complete sequence
			blastId = getBlastIdForSeqNoAndMode(seqNo);
		else
			blastId = getBlastIdForPrimer(seqNo, mode, blastFor);

		// ////Prepare the where clause
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTPG_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#BLASTID#", blastId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		String blastPg = "";
		String col = getColumnName(0, "BLASTRESPG");
		if (rs.next())
			blastPg = rs.getString(col);
		return blastPg;
	}

	/**
	 * Reads the page source directly by a known blast id, skipping the id lookup; the result is ""
	 * when the id has no row.
	 */
	public String getBlastResultPg(int blastId) throws Exception {
		String sql = null;

		// ////Prepare the where clause
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTPG_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#BLASTID#", blastId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		String blastPg = "";
		String col = getColumnName(0, "BLASTRESPG");
		if (rs.next())
			blastPg = rs.getString(col);
		return blastPg;
	}

	/**
	 * Builds one CHomologySeq per stored hit of the complete-sequence search in the current
	 * application mode, without a type filter. The result is an empty list when nothing is stored.
	 */
	public List getCHomologySeqList(int seqNo) throws Exception {
		int blastId = getBlastIdForSeqNoAndMode(seqNo);
		List cHomoList = new ArrayList();
		CHomologySeq element;
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_CHOMO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#BLASTID#", blastId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		boolean checked;
		while (rs.next()) {
			element = new CHomologySeq();
			checked = false;
			// Only the stored value 1 counts as checked; 0 and any other value leave the hit
			// unchecked.
			if (rs.getInt(getColumnName(3, "CHECKED")) == 1)
				checked = true;
			element.setChecked(checked);
			element.setSeqReference(rs.getString(getColumnName(3, "REFERENCE")));
			element.setSeqDefinition(rs.getString(getColumnName(3, "DEFINITION")));
			element.setScore(rs.getString(getColumnName(3, "SCORE")));
			element.setEValue(rs.getString(getColumnName(3, "EVALUE")));
			element.setHomologyRegionList((List) rs.getObject(getColumnName(3, "HREGIONS")));
			// Identities are read by column position 9 rather than through getColumnName, so this
			// depends on the column order of GET_ALL_CHOMO_QRY.
			element.setIdentities(rs.getFloat(9));
			cHomoList.add(element);
		}
		return cHomoList;
	}

	/**
	 * Same as getCHomologySeqList(int), but the blast id is chosen by the 0/1 type flag as well,
	 * e.g. flag 1 picks the rows written for a type-7 search.
	 */
	public List getCHomologySeqList(int seqNo, int blastType) throws Exception {
		int blastId = getBlastIdForSeqNoAndMode(seqNo, blastType);
		List cHomoList = new ArrayList();
		CHomologySeq element;
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_CHOMO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#BLASTID#", blastId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);

		boolean checked;
		while (rs.next()) {
			element = new CHomologySeq();
			checked = false;
			if (rs.getInt(getColumnName(3, "CHECKED")) == 1)
				checked = true;
			element.setChecked(checked);
			element.setSeqReference(rs.getString(getColumnName(3, "REFERENCE")));
			element.setSeqDefinition(rs.getString(getColumnName(3, "DEFINITION")));
			element.setScore(rs.getString(getColumnName(3, "SCORE")));
			element.setEValue(rs.getString(getColumnName(3, "EVALUE")));
			element.setHomologyRegionList((List) rs.getObject(getColumnName(3, "HREGIONS")));
			element.setIdentities(rs.getFloat(9));
			cHomoList.add(element);
		}
		return cHomoList;
	}

	/**
	 * Reads the same rows with the same query as getCHomologySeqList(int); only the name of the
	 * list differs.
	 */
	public List getCHThresholdSeqList(int seqNo) throws Exception {
		int blastId = getBlastIdForSeqNoAndMode(seqNo);
		List cHThresholdList = new ArrayList();
		CHomologySeq element;
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_CHOMO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#BLASTID#", blastId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);

		boolean checked;
		while (rs.next()) {
			element = new CHomologySeq();
			checked = false;
			if (rs.getInt(getColumnName(3, "CHECKED")) == 1)
				checked = true;
			element.setChecked(checked);
			element.setSeqReference(rs.getString(getColumnName(3, "REFERENCE")));
			element.setSeqDefinition(rs.getString(getColumnName(3, "DEFINITION")));
			element.setScore(rs.getString(getColumnName(3, "SCORE")));
			element.setEValue(rs.getString(getColumnName(3, "EVALUE")));
			element.setHomologyRegionList((List) rs.getObject(getColumnName(3, "HREGIONS")));
			element.setIdentities(rs.getFloat(9));
			cHThresholdList.add(element);
		}
		return cHThresholdList;
	}

	/**
	 * Builds table rows of six cells: label, genome, database, "Complete", blastFor code as text,
	 * and blast group. Complete-sequence rows come first with code "100", followed by the
	 * amplicon, primer pair and probe rows of one primer pair. Query errors are printed, and the
	 * rows gathered so far are returned.
	 */
	public Vector getDataVector(int seqNo, int mode, int primerPairNo) {
		Vector dataVector = new Vector();
		Vector row;
		// Genome and database column names come from table mapping 4, while blastFor and blast
		// group are read through mapping 5.
		String cols[] = { getColumnName(4, "GENOME"), getColumnName(4, "DATABASE") };
		String rows[] = { MenuBundle.getValue("SEQ_BLAST_ROW_HEADER"),
				MenuBundle.getValue("AMPLICON_BLAST_ROW_HEADER"),
				MenuBundle.getValue("PRIMERPAIR_BLAST_ROW_HEADER"), MenuBundle.getValue("PROBE_BLAST_ROW_HEADER") };

		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SEQBLASTINFO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#MODE#", mode + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);

			while (rs.next()) {
				row = new Vector();
				row.add(rows[0]);

				for (int j = 0; j < cols.length; j++) {
					row.add(SequenceUtils.formatValue(rs.getObject(cols[j])));
				}
				row.add("Complete");
				row.add(100 + "");
				row.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");
				dataVector.add(row);
			}

			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PRIMERBLASTINFO_QRY");
			containerMap = new HashMap();
			containerMap.put("#SEQNO#", seqNo + "");
			// Fills #BLASTFOR# with a literal code list, so a single query returns the amplicon
			// (101), primer pair (102) and probe (104 to 106) searches together.
			containerMap.put("#BLASTFOR#", "101, 102, 104, 105, 106");
			containerMap.put("#MODE#", mode + "");
			containerMap.put("#PRIMERPAIRNO#", primerPairNo + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
			rs = PAppDataBase.getDatabase().executeQuery(sql);
			// only the first probe row is listed
			boolean rowOpen = true;
			while (rs.next()) {
				row = new Vector();
				int blastFor = rs.getInt(getColumnName(5, "BLASTFOR"));
				String rowStr = "";

				// The three probe codes share one label; the probe row still carries its own code,
				// e.g. "105".
				switch (blastFor) {
				case 101:
					rowStr = rows[1];
					break;
				case 102:
					rowStr = rows[2];
					break;
				case 104:
				case 105:
				case 106:
					rowStr = rows[3];
					break;
				}

				// Lists a probe row only while rowOpen is still true, so that of, say, three rows
				// with codes 104, 105 and 106 only the first one returned appears.
				if (rowStr.equals(rows[3]) && rowOpen) {
					rowOpen = false;
					row.add(rowStr);
					for (int j = 0; j < cols.length; j++)
						row.add(SequenceUtils.formatValue(rs.getObject(cols[j])));
					row.add("Complete");
					row.add(blastFor + "");
					row.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");
					dataVector.add(row);
				}

				// Amplicon and primer pair rows are listed every time, one row for each database
				// record.
				if (!rowStr.equals(rows[3])) {
					row.add(rowStr);
					for (int j = 0; j < cols.length; j++) {
						row.add(SequenceUtils.formatValue(rs.getObject(cols[j])));
					}
					row.add("Complete");
					row.add(blastFor + "");
					row.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");
					dataVector.add(row);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataVector;
	}

	/**
	 * Returns the blast alignment type at present for the sequence.
	 * 
	 * @param seqNo
	 * @return
	 */
	public int getBlastAlignmentType(int seqNo, int blastType) {
		// Returns the stored alignment type for the sequence under the current application mode
		// and the given 0/1 type flag. The result is -1 when no row exists or the query fails.
		String sql = "";
		try {
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALIGNTYPE_QRY");
			HashMap containerMap = new HashMap();
			containerMap.put("#SEQNO#", seqNo + "");
			containerMap.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
			containerMap.put("#TYPE#", blastType + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			if (rs.next())
				return rs.getInt(getColumnName(4, "ALIGNMENTTYPE"));
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * Writes the checked state and the region list of each hit back by position: the first element
	 * in the list updates check number 0, the next one 1, and so on. The list must therefore
	 * follow the order in which the hits were stored. An empty list updates nothing.
	 */
	public void updateCHomologyCheck(int seqNo, List cHomoList, int blastType) {
		try {
			int blastId = getBlastIdForSeqNoAndMode(seqNo, blastType);
			String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHOMO_ON_CHNO_QRY");
			PreparedStatement prepareStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
			// The blast id at parameter 3 is set once and kept for every update; only parameters
			// 1, 2 and 4 are set again on each pass.
			prepareStmt.setInt(3, blastId);
			int checkNo = 0;
			for (Iterator iter = cHomoList.iterator(); iter.hasNext();) {
				CHomologySeq element = (CHomologySeq) iter.next();
				prepareStmt.setInt(1, element.isChecked() ? 1 : 0);
				prepareStmt.setObject(2, element.getHomologyRegionList());
				prepareStmt.setInt(4, checkNo++);
				prepareStmt.executeUpdate();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Removes every stored search of one sequence: the ids found in both the sequence and primer
	 * info tables are deleted from each table, and then the cross-homology status of the sequence
	 * is cleared. When no ids are found, nothing is deleted, including the status.
	 */
	public void delete(int seqNo) {
		List blastIds = null;

		try {
			blastIds = getBlastResultOnSeqNo(seqNo);

			// Any '(' or ')' in the formatted id list is replaced by a space, so that the list
			// fits inside the query's own brackets; e.g. "(3,7)" becomes " 3,7 ".
			String blastIdStr = SequenceUtils.formatIdList(blastIds);
			blastIdStr = blastIdStr.replace('(', ' ');
			blastIdStr = blastIdStr.replace(')', ' ');
			if (blastIds.size() > 0) {
				// Every id-based delete is run with the whole id list, so one statement per table
				// removes all searches of the sequence.
				deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastIdStr);// /delete from Blastresult
				deleteOnBlastId("DELETE_CHOMO_PROPS_QRY", blastIdStr);
				deleteOnBlastId("DELETE_CHOMO_PARAMS_QRY", blastIdStr);
				deleteOnBlastId("DELETE_SEQBLASTINFO_ON_BLASTID_QRY", blastIdStr);// ///delete from SeqBlastinfo
				deleteOnBlastId("DELETE_PRIMERBLASTINFO_ON_BLASTID_QRY", blastIdStr);// ///Delete from
																						// Primerblastinfo
				deleteCHomologyStatus(seqNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same removal as delete(int) for many sequences. The numbers are sent in groups of up to 500
	 * per query string. The elements must be Integer; a bad element or a failed query prints a
	 * trace and stops the remaining groups. An empty list does nothing.
	 */
	public void delete(List listSeqNo) {
		List blastIds = null;

		try {

			if (listSeqNo.size() > 0) {
				int startPt = 0;
				// seq numbers are handled in batches of at most 500
				do {
					int counter = 0;
					String strIn = " ";
					// Adds up to 500 numbers to the current group, each followed by a comma; e.g.
					// 1203 numbers give groups of 500, 500 and 203, with startPt going 0, 500,
					// 1000, 1203.
					while ((startPt + counter < listSeqNo.size()) && (counter < 500)) {
						strIn = strIn + ((Integer) listSeqNo.get(startPt + counter)).intValue() + ",";
						++counter;
					}// end of while
					// Drops the trailing comma, so " 12,15," becomes " 12,15" and a one-number
					// group " 12," becomes " 12".
					strIn = strIn.substring(0, strIn.length() - 1);
					blastIds = getBlastResultOnSeqNo(strIn);

					String blastIdStr = SequenceUtils.formatIdList(blastIds);
					blastIdStr = blastIdStr.replace('(', ' ');
					blastIdStr = blastIdStr.replace(')', ' ');
					if (blastIds.size() > 0) {
						deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastIdStr);// /delete from Blastresult
						deleteOnBlastId("DELETE_CHOMO_PROPS_QRY", blastIdStr);
						deleteOnBlastId("DELETE_CHOMO_PARAMS_QRY", blastIdStr);
						deleteOnBlastId("DELETE_SEQBLASTINFO_ON_BLASTID_QRY", blastIdStr);// ///delete from
																							// SeqBlastinfo
						deleteOnBlastId("DELETE_PRIMERBLASTINFO_ON_BLASTID_QRY", blastIdStr);// ///Delete from
																								// Primerblastinfo
						deleteCHomologyStatus(strIn);
					}// end if

					// Moves past the numbers just handled; the loop ends once startPt reaches the
					// list size.
					startPt = startPt + counter;
				} while (startPt < listSeqNo.size());
			}// end of if

		} catch (Exception e) {
			e.printStackTrace();
		}// end of catch
	}// end of method

	/**
	 * Removes the result rows and primer info rows of every primer and probe search of one
	 * sequence in one mode; the complete-sequence rows are left alone. Exceptions are swallowed
	 * without any output.
	 */
	public void deletePrimerBlastResult(int seqNo, int mode) {
		try {
			String blastIdStr = SequenceUtils.formatIdList(getBlastIdsForPrimer(seqNo, mode));
			blastIdStr = blastIdStr.replace('(', ' ');
			blastIdStr = blastIdStr.replace(')', ' ');
			deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastIdStr);// /delete from Blastresult
			deleteOnBlastId("DELETE_PRIMERBLASTINFO_ON_BLASTID_QRY", blastIdStr);// ///Delete from Primerblastinfo
		} catch (Exception e) {
		}
	}// end of method

	/**
	 * Returns the blast id of the first complete-sequence info row of the sequence, with no mode
	 * or type filter, or -1 if none exists.
	 */
	public int getBlastIdForSeq(int seqNo) throws Exception {
		String sql = null;
		int blastId = -1;

		sql = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_SEQBLASTINFO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		if (rs.next())
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
		return blastId;
	}

	/**
	 * The mode comes from the current application mode, not from a parameter, so the same sequence
	 * can give different ids as the application mode changes. The result is -1 when nothing
	 * matches.
	 */
	public int getBlastIdForSeqNoAndMode(int seqNo, int blastType) throws Exception {
		String sql = null;
		int blastId = -1;

		sql = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_BLASTTYPE_MODE_SEQBLASTINFO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		containerMap.put("#TYPE#", blastType + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		if (rs.next())
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
		return blastId;
	}

	/**
	 * Like the overload above, but without the type filter, so when rows for both flags exist the
	 * id is taken from whichever row the query returns first.
	 */
	public int getBlastIdForSeqNoAndMode(int seqNo) throws Exception {
		String sql = null;
		int blastId = -1;

		sql = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_MODE_SEQBLASTINFO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		if (rs.next())
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
		return blastId;
	}

	/**
	 * Finds the id of one primer or probe search by sequence, mode, blastFor code and pair number.
	 * Query errors are printed and yield -1, while an error in fetching the query text is thrown
	 * to the caller.
	 */
	protected int getBlastIdForPrimer(int seqNo, int mode, int blastFor, int primerPairNo) throws Exception {
		String sql = null;
		int blastId = -1;

		sql = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_PRIMERBLASTINFO_QRY");

		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#BLASTFOR#", blastFor + "");
		containerMap.put("#MODE#", mode + "");
		containerMap.put("#PRIMERPAIRNO#", primerPairNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			if (rs.next())
				blastId = rs.getInt("BLASTID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blastId;
	}

	/**
	 * Same lookup without a mode filter. The GET_PRIMERBLASTINFO_ON_SEQNO_QRY text takes only
	 * #SEQNO#, #BLASTFOR# and #PRIMERPAIRNO#.
	 */
	protected int getBlastIdForPrimer(int seqNo, int blastFor, int primerPairNo) throws Exception {
		String sql = null;
		int blastId = -1;

		sql = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_PRIMERBLASTINFO_ON_SEQNO_QRY");

		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#BLASTFOR#", blastFor + "");
		containerMap.put("#PRIMERPAIRNO#", primerPairNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		try {

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			if (rs.next())
				blastId = rs.getInt("BLASTID");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return blastId;
	}

	/**
	 * Collects every primer and probe blast id of the sequence in the given mode, across all codes
	 * and pairs. The list may be empty.
	 */
	protected List getBlastIdsForPrimer(int seqNo, int mode) throws Exception {
		String sql = null;
		sql = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_PRIMERBLASTINFO_ONMODE_QRY");

		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#MODE#", mode + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		List blastIds = new ArrayList();
		while (rs.next()) {
			int id = rs.getInt(getColumnName(0, "BLASTID"));
			blastIds.add(new Integer(id));
		}
		return blastIds;
	}// end of method

	/**
	 * The next id is the first column of the first row of GET_COLCOUNT_QRY (the highest stored
	 * BLASTID) plus one. For example, 41 gives 42, and an empty table gives 1.
	 */
	protected int getNextBlastId() throws Exception {
		int rowCount = 0;
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_COLCOUNT_QRY");
		// The same SQL text is executed once with executeUpdate and then once with executeQuery;
		// only the query's result is used.
		PAppDataBase.getDatabase().executeUpdate(sql);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		if (rs.next())
			rowCount = rs.getInt(1);
		return ++rowCount;
	}

	/*********************************************************************************
	 * Function to add "Cross Homology Status" into the corresponding table
	 *********************************************************************************/
	public void addCHomologyStatus(int seqNo, int mode, int status) {
		String query = "";
		deleteCHomologyStatus(seqNo, mode);
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_CHOMO_STATUS_QRY");
		PreparedStatement pStmt = null;
		try {
			pStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pStmt.setInt(1, seqNo);
			pStmt.setInt(2, mode);
			pStmt.setInt(3, status);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Runs the insert outside the try block, so it is attempted even after a setter has
		// failed.
		PAppDataBase.getDatabase().executeUpdate(pStmt);
	}

	/*********************************************************************************
	 * Function to delete the "Cross Homology Status" in the corresponding table
	 *********************************************************************************/
	public void deleteCHomologyStatus(int seqNo, int mode) {
		String query = "";

		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_CHOMO_STATUS_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#MODE#", mode + "");
		query = PAppDataBase.getQueryManager().getQuery(query, containerMap);
		PAppDataBase.getDatabase().execute(query);
	}

	/**
	 * Removes the status rows of a sequence in every mode, as delete(int) needs.
	 */
	public void deleteCHomologyStatus(int seqNo) {
		String query = "";
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_CHOMO_STATUS_ON_SEQNO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, containerMap);
		PAppDataBase.getDatabase().execute(query);
	}

	/**
	 * multipleSeqNo is comma-separated text such as " 12,15", used as is in #SEQNO#.
	 */
	public void deleteCHomologyStatus(String multipleSeqNo) {
		String query = "";
		query = PAppDataBase.getQueryManager()
				.getQuery(itsSectionName, "DELETE_CHOMO_STATUS_ON_MULTIPLE_SEQNO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", multipleSeqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, containerMap);
		PAppDataBase.getDatabase().execute(query);
	}

	/*********************************************************************************
	 * Function to get the "Cross Homology Status" from the table with kind of Sequence
	 *********************************************************************************/
	public boolean getCHomologyStatus(int seqNo, int mode) {
		String query = "";
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_CHOMO_STATUS_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#MODE#", mode + "");
		query = PAppDataBase.getQueryManager().getQuery(query, containerMap);
		ResultSet cHStatusRS = PAppDataBase.getDatabase().executeQuery(query);
		int cHStatus = -1;
		try {
			if (cHStatusRS.next())
				cHStatus = cHStatusRS.getInt(getColumnName(CHOMOLOGY_STATUS_TBL_INDEX, "CHOMOLOGYSTATUS"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cHStatus == 1 ? true : false;
	}

	/**********************************************************
	 * Function to add the cross homology result into the corresponding table.
	 *********************************************************/
	protected void addCHomologyResult(BlastResult blastResult, int blastId) throws SQLException {
		// Writes one row per hit, using check numbers 0, 1, 2 ... in list order; these numbers are
		// the key that updateCHomologyCheck and the parameter rows use. An empty list writes
		// nothing, and a failure stops at that hit and is thrown to add.
		List cHomologyList = blastResult.getCHomologyList();
		CHomologySeq element;
		int checkNo = 0;
		int length = cHomologyList.size();
		String sql = "";
		PreparedStatement prepareStmt = null;
		for (int counter = 0; counter < length; counter++) {
			element = (CHomologySeq) cHomologyList.get(counter);
			// The query is fetched and a new statement is prepared on every pass of the loop.
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_CHOMO_PROPS_QRY");
			prepareStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
			prepareStmt.setInt(1, blastId);
			prepareStmt.setInt(2, checkNo++);
			setQueryParam(prepareStmt, element);
			PAppDataBase.getDatabase().executeUpdate(prepareStmt);
		}
	}

	/**
	 * Writes one parameter row per hit under the same check numbers as addCHomologyResult, each
	 * with the same identity value; e.g. three hits with threshold 0.9 give rows (id, 0, 0.9),
	 * (id, 1, 0.9) and (id, 2, 0.9).
	 */
	protected void addCHomologyParams(BlastResult blastResult, int blastId, float identity) throws SQLException {
		List cHomologyList = blastResult.getCHomologyList();
		CHomologySeq element;
		int checkNo = 0;
		int length = cHomologyList.size();
		String sql = "";
		PreparedStatement prepareStmt = null;
		for (int counter = 0; counter < length; counter++) {
			element = (CHomologySeq) cHomologyList.get(counter);
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_CHOMO_PARAMS_QRY");
			prepareStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
			prepareStmt.setInt(1, blastId);
			prepareStmt.setInt(2, checkNo++);
			prepareStmt.setFloat(3, identity);
			PAppDataBase.getDatabase().executeUpdate(prepareStmt);
		}
	}

	/**
	 * Changes the identity value of one parameter row, chosen by blast id and check number; errors
	 * are printed.
	 */
	public void UpdateCrossHomologySeqParams(int blastId, int checkNo, float identity) {
		try {
			String sql = "";
			PreparedStatement prepareStmt = null;
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHOMO_PARAMS_QRY");
			prepareStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
			prepareStmt.setFloat(1, identity);
			prepareStmt.setInt(2, blastId);
			prepareStmt.setInt(3, checkNo);
			PAppDataBase.getDatabase().executeUpdate(prepareStmt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*************************************************************
	 * This method add the "SeqBlastInfo" for the complete sequence into the corresponding table.
	 ************************************************************/
	protected void addSeqBlastInfo(BlastResult result, int blastId) throws SQLException {
		String sql = "";
		PreparedStatement prepareStmt = null;
		int blastType = result.getBlastType() == 7 ? 1 : 0;
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_SEQBLASTINFO_QRY");
		prepareStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
		prepareStmt.setInt(1, result.getSeqNo());
		prepareStmt.setInt(2, result.getAlignmentType());
		prepareStmt.setInt(3, blastId);
		prepareStmt.setString(4, result.getGenome());
		prepareStmt.setString(5, result.getDataBase());
		prepareStmt.setInt(6, result.getBlastType());
		prepareStmt.setInt(7, result.getMode());
		prepareStmt.setInt(8, blastType);
		PAppDataBase.getDatabase().executeUpdate(prepareStmt);
	}

	/**************************************************************
	 * This method adds the "PrimerBlastInfo" for primerpairs and probe into the corresponding table.
	 *************************************************************/
	protected void addPrimerBlastInfo(BlastResult result, int blastId) throws SQLException {
		String sql = "";
		PreparedStatement prepareStmt = null;
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PRIMERBLASTINFO_QRY");
		prepareStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
		prepareStmt.setInt(1, result.getSeqNo());
		prepareStmt.setInt(2, result.getPPairNo());
		prepareStmt.setInt(3, result.getMode());
		prepareStmt.setInt(4, result.getBlastFor());
		prepareStmt.setInt(5, blastId);
		prepareStmt.setString(6, result.getGenome());
		prepareStmt.setString(7, result.getDataBase());
		prepareStmt.setInt(8, result.getBlastType());
		PAppDataBase.getDatabase().executeUpdate(prepareStmt);
	}

	/*************************************************************
	 * Function to "add the blast result" into corresponding table
	 ************************************************************/
	protected void addBlastResult(BlastResult blastResult, int blastId) throws SQLException {
		String sql = "";
		PreparedStatement prepareStmt = null;
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PAGESRC_QRY");
		prepareStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
		prepareStmt.setInt(1, blastId);
		prepareStmt.setString(2, blastResult.getResultPageSrc().toString());
		PAppDataBase.getDatabase().executeUpdate(prepareStmt);
	}

	/**
	 * allUnqiueNos is the query key, and blastids is either one id or a comma-separated list that
	 * is used unchanged in #BLASTID#.
	 */
	protected void deleteOnBlastId(String allUnqiueNos, String blastids) throws SQLException {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, allUnqiueNos);
		HashMap containerMap = new HashMap();
		containerMap.put("#BLASTID#", blastids);
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
	}

	/**************************************************************
	 * This method deletes the "SeqBlastInfo" for the complete sequence from the corresponding table.
	 *************************************************************/
	protected void deleteCompleteSeqBlastInfo(int seqNo, int blastType) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_SEQBLASTINFO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		containerMap.put("#TYPE#", blastType + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
	}

	/**************************************************************
	 * This method deletes the "PrimerBlastInfo" for primerpairs and probe from the corresponding table.
	 *************************************************************/
	protected void deletePrimerBlastInfo(int seqNo, int mode, int blastFor, int primerPairNo) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PRIMERBLASTINFO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#BLASTFOR#", blastFor + "");
		containerMap.put("#MODE#", mode + "");
		containerMap.put("#PRIMERPAIRNO#", primerPairNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
	}

	/*********************************************************
	 * Function to get all the blast result for a particular SeqNo.
	 ********************************************************/
	protected List getBlastResultOnSeqNo(int seqNo) throws SQLException {
		Set blastResultForSeq;
		Set blastResultForPri;
		List blastResult;
		blastResultForSeq = getBlastResultOnSeqNo(PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_BLASTID_FOR_SEQ_ON_SEQNO_QRY"), seqNo);
		blastResultForPri = getBlastResultOnSeqNo(PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_BLASTID_FOR_PRI_ON_SEQNO_QRY"), seqNo);
		blastResultForSeq.addAll(blastResultForPri);
		blastResult = new ArrayList(blastResultForSeq);
		return blastResult;
	}

	/**
	 * listSeqNo is comma-separated text for #SEQNO#. The sequence-table query is also filtered by
	 * the current application mode, while the primer-table query is not.
	 */
	protected List getBlastResultOnSeqNo(String listSeqNo) throws SQLException {
		ResultSet rs;

		Set blastResultForSeq;
		List blastResult;

		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_BLASTID_FOR_SEQ_ON_SEQNO_AND_MODE_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", listSeqNo);
		containerMap.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		blastResultForSeq = new HashSet();
		while (rs.next())
			blastResultForSeq.add(new Integer(rs.getInt(getColumnName(0, "BLASTID"))));

		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTID_FOR_PRI_ON_SEQNO_QRY");
		containerMap = new HashMap();
		containerMap.put("#SEQNO#", listSeqNo);
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		while (rs.next())
			blastResultForSeq.add(new Integer(rs.getInt(getColumnName(0, "BLASTID"))));
		blastResult = new ArrayList(blastResultForSeq);
		return blastResult;
	}

	/**
	 * allUnqiueNos is already the SQL text, not a query key; only #SEQNO# is filled in before it
	 * runs.
	 */
	protected Set getBlastResultOnSeqNo(String allUnqiueNos, int seqNo) throws SQLException {
		ResultSet rs;
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		String sql = PAppDataBase.getQueryManager().getQuery(allUnqiueNos, containerMap);
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		Set blastResult = new HashSet();
		while (rs.next())
			blastResult.add(new Integer(rs.getInt(getColumnName(0, "BLASTID"))));
		return blastResult;
	}

	/**
	 * Like the method above, but #MODE# is also filled with the current application mode.
	 */
	protected Set getBlastResultOnSeqNoAndMode(String allUnqiueNos, int seqNo) throws SQLException {
		ResultSet rs;
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		String sql = PAppDataBase.getQueryManager().getQuery(allUnqiueNos, containerMap);
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		Set blastResult = new HashSet();
		while (rs.next())
			blastResult.add(new Integer(rs.getInt(getColumnName(0, "BLASTID"))));
		return blastResult;
	}

	/**
	 * Reports whether a stored search exists by checking whether its id lookup finds a row. For
	 * code 100 the lookup is getBlastIdForSeq, which filters by neither mode nor type.
	 */
	public boolean isBlastResultAvailable(int seqNo, int mode, int blastFor, int primerPairNo) throws Exception {
		int blastId = -1;

		if (blastFor == 100)// Only for complete sequence
			blastId = getBlastIdForSeq(seqNo);
		else
			blastId = getBlastIdForPrimer(seqNo, mode, blastFor, primerPairNo);

		if (blastId == -1)
			return false;
		else
			return true;
	}

	/**
	 * Deletes the primer info rows of one sequence, mode and blastFor code for every primer pair;
	 * the result rows under their ids are not touched.
	 */
	public void delete(int seqNo, int mode, int blastFor) {
		String sql;

		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PRIMERBLASTINFO_BLASTFOR_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#BLASTFOR#", blastFor + "");
		containerMap.put("#MODE#", mode + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);

		PAppDataBase.getDatabase().executeUpdate(sql);

	}// end of delete

	/*********************************************************************
	 * This method returns all the blast details in the form of a vector for a particular seqno from the corresponding
	 * tables specified in the table mapping file
	 **********************************************************************/
	public Vector getDataVector(int seqNo, int mode, int[] primerPairNo) {
		Vector dataVector = new Vector();
		Vector row;
		String cols[] = { getColumnName(4, "GENOME"), getColumnName(4, "DATABASE") };
		String rows[] = { MenuBundle.getValue("SEQ_BLAST_ROW_HEADER"),
				MenuBundle.getValue("AMPLICON_BLAST_ROW_HEADER"),
				MenuBundle.getValue("PRIMERPAIR_BLAST_ROW_HEADER"), MenuBundle.getValue("PROBE_BLAST_ROW_HEADER") };

		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SEQBLASTINFO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		// Only #SEQNO# is filled for the complete-sequence query, so its rows are not limited by
		// mode.
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			while (rs.next()) {
				row = new Vector();
				row.add(rows[0]);

				for (int j = 0; j < cols.length; j++) {
					row.add(SequenceUtils.formatValue(rs.getObject(cols[j])));
				}
				row.add("Complete");
				row.add(100 + "");
				row.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");
				dataVector.add(row);
			}

			/*
			 * 101 is used for amplicon, 102 PrimerPair, 104,105,106 Probe
			 */
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PRIMERBLASTINFO_QRY");
			containerMap = new HashMap();
			containerMap.put("#SEQNO#", seqNo + "");
			containerMap.put("#BLASTFOR#", "101, 102, 104, 105, 106");
			containerMap.put("#MODE#", mode + "");

			sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
			// Starts the probe pair list with -99, so the list is never empty; e.g. {3, 5, -1, 7}
			// gives "( -99, 5, 7 )", and {3} gives "( -99 )".
			sql = "-99";
			for (int i = 1; i < primerPairNo.length; i++) {
				if (primerPairNo[i] >= 0)
					sql = sql + ", " + primerPairNo[i];
			}
			String stra, strb;
			stra = "( 101,102 )";
			strb = "( " + sql + " )";

			ResultSet rst;
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_OLIGO_BLASTINFO_QRY");
			containerMap = new HashMap();
			containerMap.put("#SEQNO#", seqNo + "");
			containerMap.put("#MODE#", mode + "");
			containerMap.put("#BLASTFORSETA#", stra);
			// Amplicon and primer pair rows are limited to the first pair number, e.g. "( 3 )".
			containerMap.put("#PPNOS_STRA#", "( " + primerPairNo[0] + " )");
			containerMap.put("#BLASTFORSETB#", "( 104,105,106 )");
			containerMap.put("#PPNOS_STRB#", strb);
			sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
			rst = PAppDataBase.getDatabase().executeQuery(sql);
			// only the first probe row is listed
			boolean rowOpen = true;
			// row is replaced only after it has been added, so a probe row skipped by rowOpen adds
			// nothing to the cells of the next row.
			row = new Vector();
			while (rst.next()) {
				int blastFor = rst.getInt(getColumnName(5, "BLASTFOR"));
				String rowStr = "";

				switch (blastFor) {
				case 101:
					rowStr = rows[1];
					break;
				case 102:
					rowStr = rows[2];
					break;
				case 104:
				case 105:
				case 106:
					rowStr = rows[3];
					break;
				}

				if (rowStr.equals(rows[3]) && rowOpen) {
					rowOpen = false;
					row.add(rowStr);
					for (int j = 0; j < cols.length; j++)
						row.add(SequenceUtils.formatValue(rst.getObject(cols[j])));
					row.add("Complete");
					row.add(blastFor + "");
					row.add(rst.getInt(getColumnName(5, "BLASTGROUP")) + "");
					dataVector.add(row);
					row = new Vector();
				}

				if (!rowStr.equals(rows[3])) {
					row.add(rowStr);
					for (int j = 0; j < cols.length; j++) {
						row.add(SequenceUtils.formatValue(rst.getObject(cols[j])));
					}
					row.add("Complete");
					row.add(blastFor + "");
					row.add(rst.getInt(getColumnName(5, "BLASTGROUP")) + "");
					dataVector.add(row);
					row = new Vector();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataVector;
	}// end of method

	/**
	 * Deletes the info rows with fixed mode 0 and code 104 for the given pairs; ppnos such as
	 * "3,5" is wrapped as " ( 3,5 ) ".
	 */
	public void deleteBlastSnpInfo(int seqNo, String ppnos) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_BLAST_INFO_QRY");

		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#PPNOS_STR#", " ( " + ppnos + " ) ");
		containerMap.put("#MODE#", "0");
		containerMap.put("#BLASTFOR#", "104");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		PAppDataBase.getDatabase().execute(sql);
	}

	/**
	 * Returns true when at least one mode-0, code-104 row exists for the given pairs; a failed
	 * query gives false.
	 */
	public boolean isBlastInfo(int seqNo, String ppnos) {
		ResultSet rs = null;
		boolean flag = false;
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLAST_INFO_QRY");
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#PPNOS_STR#", " ( " + ppnos + " ) ");
		containerMap.put("#MODE#", "0");
		containerMap.put("#BLASTFOR#", "104");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		try {
			rs = PAppDataBase.getDatabase().executeQuery(sql);
			flag = rs.next();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Ignores primer pair numbers and returns the id of the last row read, or -1 when there is
	 * none.
	 */
	protected int getBlastIdForProbe(int seqNo, int mode, int blastFor) throws Exception {
		String sql = null;
		int blastId = -1;

		sql = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_PRIMERBLASTINFO_QRY");
		List blastIds = new ArrayList();
		HashMap containerMap = new HashMap();
		containerMap.put("#SEQNO#", seqNo + "");
		containerMap.put("#BLASTFOR#", blastFor + "");
		containerMap.put("#MODE#", mode + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			while (rs.next()) {
				blastId = rs.getInt("BLASTID");
				blastIds.add(new Integer(blastId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blastId;
	}

	/**
	 * Reads through every matching row and returns the last id, or -1 when nothing matches or the
	 * query fails.
	 */
	public int getBlastIdForSeqNo(int seqNo, int blastType) {
		int blastId = -1;
		try {
			String sql = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_BLASTID_FOR_SEQNO_BLASTTYPE_QRY");
			HashMap containerMap = new HashMap();
			containerMap.put("#SEQNO#", seqNo + "");
			containerMap.put("#BLASTTYPE#", blastType + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);

			while (rs.next()) {
				blastId = rs.getInt("BLASTID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blastId;
	}

	/**
	 * Returns the parameter rows of one blast id as an open ResultSet, or null when the query
	 * fails; the caller must check for null.
	 */
	public ResultSet getHSeqNoIdentity(int blastId) {
		try {
			String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "SELECT_CHOMO_PARAMS_QRY");
			HashMap containerMap = new HashMap();
			containerMap.put("#BLASTID#", blastId + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, containerMap);
			return PAppDataBase.getDatabase().executeQuery(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
