/*
 * Stores and reads back FRET probe design results for one sequence number, using SQL text fetched
 * by key from the FRETPROBES section of the query manager. Writing goes through addFRETProbe. It
 * first deletes the old properties, group, error and condition rows for the sequence, then inserts
 * one properties row per probe and one group row per group. Most readers start from the group
 * whose checked flag is 1: its probe number set drives property lookups, copy sequences and
 * display rows, and its selected primer pair limits exports and printouts. Queries are built by
 * replacing #NAME# placeholders in the fetched text with values. Most methods print and swallow
 * exceptions, then return an empty string, empty list, -1 or null.
 */
package com.braderen.oligoproject.fret.database;

import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* This class interfaces with three associated tables
* for FRET Sensors & Anchor Probes Design data storage.
* They are Primary Properties, Probe Group and
* Error Table respectively.
*/

public class FRETProbeModule extends AbstractOligoModule {

	/**
	 * Table index passed to the inherited column-name lookups for the probe group table; elsewhere
	 * in this class index 0 is used for properties columns and 1 for the error column.
	 */
	public static final int GROUP_TBL_INDEX = 2;


	public FRETProbeModule() {

		// Every query key below, such as "ADD_PROPS_QRY", is resolved under this section name, so
		// changing it switches the whole class to another set of query texts.
		itsSectionName 	= "FRETPROBES";
	}

	
	/**
	 * Replaces everything stored for seqNo. add begins by deleting the old rows, and the group
	 * rows are inserted after it, so group numbers start again at 1 on each call.
	 */
	public void addFRETProbe( int seqNo, List fretProbeList, List fretGroupList) {

		add( fretProbeList, seqNo);
		addProbeGroup( seqNo, fretGroupList);
	}


	/**
	 * Deletes all prior rows for seqNo first, so an empty list just clears the sequence. Each
	 * probe gets its own prepared statement, and parameters 1 to 20 must follow the placeholder
	 * order of the ADD_PROPS_QRY text. An SQLException ends the loop and is only printed, so
	 * probes inserted before it stay and later ones are not written.
	 */
	public void add( List fretProbeList, int seqNo) {

		delete( seqNo);

		try {
			String query 		= null;
			String qKey 		= null;

			for( int i = 0; i < fretProbeList.size(); i++) {

				FRETProbe fretProbe	= (FRETProbe) fretProbeList.get(i);
				qKey 					= "ADD_PROPS_QRY";
				query 				= PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
				PreparedStatement pStatement = PAppDataBase.getDatabase().getPreparedStatement( query);

				pStatement.setInt( 			1, seqNo);
				pStatement.setInt( 			2, fretProbe.getProbeNo());
				pStatement.setInt( 			3, fretProbe.getType());
				pStatement.setInt( 			4, fretProbe.getProbeType());
				pStatement.setFloat( 			5, fretProbe.getRating());
				pStatement.setString( 			6, fretProbe.getBases());
				pStatement.setInt(			7, fretProbe.getstartPos());
				pStatement.setInt( 			8, fretProbe.getLength());
				pStatement.setFloat( 			9, fretProbe.getTm());
				pStatement.setFloat( 			10, fretProbe.getGCPer());
				// The hairpin energy written is the lower of the internal and 3' end values, bound
				// at both 11 and 12; for example -2.1 and -3.4 give -3.4 twice.
				float hpDg = Math.min( fretProbe.getHPDgIntr(), fretProbe.getHPDg3End());
				pStatement.setFloat( 			11, hpDg);
				pStatement.setFloat( 			12, hpDg);
				// Bond counts keep the larger value instead, so 3 internal bonds and 5 at the 3'
				// end write 5 at both 13 and 14.
				int hpBond = Math.max( fretProbe.getHPBondIntr(), fretProbe.getHPBond3End());
				pStatement.setInt( 			13, hpBond);
				pStatement.setInt( 			14, hpBond);
				// Dimer energy and dimer bonds follow the same pairing: the minimum energy goes to
				// 15 and 16, the maximum bond count to 17 and 18.
				float dimerDg = Math.min( fretProbe.getDimerDgIntr(), fretProbe.getDimerDg3End());
				pStatement.setFloat( 			15, dimerDg);
				pStatement.setFloat( 			16, dimerDg);
				int dimerBond = Math.max( fretProbe.getDimerBondIntr(), fretProbe.getDimerBond3End());
				pStatement.setInt( 			17, dimerBond);
				pStatement.setInt( 			18, dimerBond);
				pStatement.setInt( 			19, fretProbe.getRunLength());
				pStatement.setString(          20, fretProbe.getStatus());
					
				pStatement.executeUpdate();
			}
		}

		catch( SQLException e) { e.printStackTrace(); }
	}


	/**
	 * Inserts one row per group in list order. count numbers the groups 1, 2, 3 and so on, and
	 * getFRETProbeGroup(seqNo, groupNo) later matches that number. Any exception stops the loop
	 * and is only printed, leaving the groups written so far.
	 */
	private void addProbeGroup( int seqNo, List fretGroupList) {

		try {
			String query = null;
			String qKey = null;

			qKey  = "ADD_GROUP_QRY";
			query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

			 int count = 1;
			 Iterator iter = fretGroupList.iterator();
			 FRETProbeGroup fretGroup = null;
			 PreparedStatement pStatement = null;

			 while( iter.hasNext()) {

				pStatement  = PAppDataBase.getDatabase().getPreparedStatement( query);
				fretGroup	= (FRETProbeGroup) iter.next();

				int pbCounter = 1;

				pStatement.setInt(	pbCounter++, seqNo);
				pStatement.setInt(		pbCounter++, count++);
				// The whole probe number List and primer pair List go to the driver through
				// setObject; the group readers get the same columns back with getObject and cast
				// them to List.
				pStatement.setObject( pbCounter++, fretGroup.getProbeNumsLis());
				pStatement.setObject( pbCounter++, fretGroup.getPPairNumsList());
				pStatement.setInt(		pbCounter++, fretGroup.getSelectedPrimerNo());
				pStatement.setFloat(  pbCounter++, fretGroup.getRating());
				pStatement.setString( pbCounter++, fretGroup.getStatus());  

				pStatement.setInt(	pbCounter++,  fretGroup.getType());
				pStatement.setFloat( pbCounter++, fretGroup.getCDDgInernal());
				pStatement.setFloat( pbCounter++,	fretGroup.getCDDg3End());	
				pStatement.setFloat( pbCounter++,	fretGroup.getCDBondsInternal());
				pStatement.setFloat( pbCounter++,	fretGroup.getCDBonds3End());
				pStatement.setInt(	pbCounter++,	fretGroup.getChecked());
				
				pStatement.executeUpdate();
			 }
		}

		catch( Exception e) { e.printStackTrace(); }
	}



	/**
	 * Clears the properties, group and error rows for seqNo, then asks the condition module to
	 * delete its rows for seqNo with the second argument 8.
	 */
	public void delete( int seqNo) {

		String query  = null;
		String qKey   = null;
		HashMap tokens = null;

		/* Delete FRET Probe Properties */
		qKey  = "DELETE_PROPS_QRY";
		query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

		tokens = new HashMap();
		// One token map holding only #SEQNO# is reused for all three delete texts, so each of
		// those texts must name the sequence with that placeholder.
		tokens.put("#SEQNO#", seqNo + "");
		// The two-argument getQuery substitutes each map key found in the text with its value, so
		// "#SEQNO#" becomes the sequence number, such as "12".
		query = PAppDataBase.getQueryManager().getQuery( query, tokens);
		PAppDataBase.getDatabase().executeUpdate( query);

		/* Delete FPR Group */
		qKey  = "DELETE_GROUP_QRY";
		query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

		query = PAppDataBase.getQueryManager().getQuery( query, tokens);
		PAppDataBase.getDatabase().executeUpdate( query);

		/* Delete FRET Probe Error */
		qKey  = "DELETE_ERR_QRY";
		query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

		query = PAppDataBase.getQueryManager().getQuery( query, tokens);
		PAppDataBase.getDatabase().executeUpdate( query);

		//AP Conditions
		DBModuleFactory.getRCondModuleInstance().delete( seqNo, 8);

	}

	/**
	 *	Returns the copy sequence of the checked probe group.
	 */
	public String getProbeCopySeq( int seqNo) {

		String copySequence = "";

		try {
			String query = null;
			String qKey = null;

			qKey  = "GET_PBNO_QRY";
			query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

			HashMap tokens = new HashMap();
			String newQuery = null;
			tokens.put( "#SEQNO#", seqNo + "");
			tokens.put( "#PB_CHECKED#", "1");
			newQuery = PAppDataBase.getQueryManager().getQuery( query, tokens);

			ResultSet rSet = PAppDataBase.getDatabase().executeQuery( newQuery);

			Object proNumObj = null;
			String probeNoStr = "";
			// Each checked group row supplies its probe number set. formatIdList turns that set
			// into text for #PBNOS_STR#, and the bases of those probes are appended with " , "
			// between them.
			while( rSet.next()) {

				proNumObj = rSet.getObject( getColumnName( GROUP_TBL_INDEX, "PROBENOSET"));
				probeNoStr = SequenceUtils.formatIdList(( List) proNumObj);

				query  = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_BASES_QRY");
				tokens = new HashMap();
				tokens.put( "#SEQNO#", seqNo + "");
				tokens.put( "#PBNOS_STR#", probeNoStr);
				String tQuery =  PAppDataBase.getQueryManager().getQuery( query, tokens);

				ResultSet bRSet = PAppDataBase.getDatabase().executeQuery( tQuery);
				while( bRSet.next()) {
					copySequence += bRSet.getString( getColumnName( 0, ("SEQBASE")));
					copySequence += " , ";}
				// Cuts at the last comma to drop the trailing separator. Bases ATG and CCG give
				// "ATG , CCG , " and then "ATG , CCG ", keeping the space before the comma. "" is
				// returned when there is no checked group or a step fails.
				if( copySequence.lastIndexOf( ",") != -1 )
				copySequence = copySequence.substring( 0, copySequence.lastIndexOf(","));
			}
		}

		catch( Exception e) { e.printStackTrace(); }

		return copySequence;
	}

	//Returns the stored search error of the sequence
	public String getSearchError( int seqNo) {
		String error = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_ERR_QRY");
			HashMap tokens = new HashMap();
			tokens.put( "#SEQNO#", seqNo + "");
			query = PAppDataBase.getQueryManager().getQuery( query, tokens);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery( query);
			// Only the first matching row is read, so a sequence with several stored errors
			// reports just one; "" comes back when none is stored or the query fails.
			if( rSet.next())
				error = rSet.getString( getColumnName( 1, "ERROR"));
		 }catch( SQLException e) { e.printStackTrace(); }

		return error;
	}

	/**
	 * Works as an update-or-insert. UPDATE_ERR_QRY is tried first, with the error as parameter 1
	 * and seqNo as 2. ADD_ERR_QRY runs, with seqNo first and the error second, only when the
	 * update changed no row. Because updated stays 0 when the update throws, a failed update also
	 * falls through to the insert.
	 */
	public void addSearchError( int seqNo, String error) {

		String query =  PAppDataBase.getQueryManager().getQuery( itsSectionName, "UPDATE_ERR_QRY");
		int updated = 0;

		try {

		   PreparedStatement pStatement = PAppDataBase.getDatabase().getPreparedStatement( query);
		   pStatement.setString( 1, error);
		   pStatement.setInt( 2, seqNo);

			updated = pStatement.executeUpdate();
		   }

			catch( SQLException e) { e.printStackTrace(); }

			//IF QUERY NOT UPDATED; INSERT THE ERROR//
			if( updated == 0) {

				query =  PAppDataBase.getQueryManager().getQuery( itsSectionName, "ADD_ERR_QRY");

			  try {

				PreparedStatement pStatement = PAppDataBase.getDatabase().getPreparedStatement( query);

				pStatement.setInt( 1, seqNo);
				pStatement.setString( 2, error);

				pStatement.executeUpdate();
			}

			catch( SQLException e) { e.printStackTrace(); }
		}
	}

	/**
	 *	@return FRETProbeGroup object
	 */
	public FRETProbeGroup getFRETProbeGroup( int seqNo) throws SQLException {

		String query = null;
		String qKey  = "GET_GROUP_QRY";

		query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
		HashMap tokens = new HashMap();
		tokens.put( "#SEQNO#", seqNo + "");
		tokens.put( "#PB_CHECKED#", "1");
		String newQuery = PAppDataBase.getQueryManager().getQuery( query, tokens);

		// A new group object is returned even when no checked group exists, so callers never get
		// null. Only the probe number list, the primer pair list and the selected primer pair
		// number are filled from the row.
		FRETProbeGroup fretProbeGroup = new FRETProbeGroup();

		ResultSet rSet = PAppDataBase.getDatabase().executeQuery( newQuery);

		if( rSet.next()) {

			HashMap coloumns = getColNamesMap( GROUP_TBL_INDEX);

			fretProbeGroup.setProbeNumsList( (List) rSet.getObject( getColumnName( coloumns, "PROBENOSET")));
			fretProbeGroup.setPPairNumsList( (List) rSet.getObject( getColumnName( coloumns, "PRIMERPAIRNOSET")));
			fretProbeGroup.setSelectedPrimerNo( rSet.getInt( getColumnName( coloumns, "SELPRIMERPAIRNO")));
		}

		return fretProbeGroup;
	}

	/**
	 *	@return FRETProbeGroup object
	 */
	public FRETProbeGroup getFRETProbeGroup( int seqNo, int groupNo) throws SQLException {

		String query = null;
		// Works like the checked-group lookup but selects by group number, the 1-based count
		// assigned in addProbeGroup. It also returns an unfilled group when nothing matches.
		String qKey  = "GET_GROUP_ON_GNO_QRY";

		query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
		HashMap tokens = new HashMap();
		tokens.put( "#SEQNO#", seqNo + "");
		tokens.put( "#GROUPNO#", groupNo	+ "");
		String newQuery = PAppDataBase.getQueryManager().getQuery( query, tokens);

		FRETProbeGroup fretProbeGroup = new FRETProbeGroup();

		ResultSet rSet = PAppDataBase.getDatabase().executeQuery( newQuery);

		if( rSet.next()) {

			 HashMap coloumns = getColNamesMap( GROUP_TBL_INDEX);

			 fretProbeGroup.setProbeNumsList( (List) rSet.getObject( getColumnName( coloumns, "PROBENOSET")));
			 fretProbeGroup.setPPairNumsList( (List) rSet.getObject( getColumnName( coloumns, "PRIMERPAIRNOSET")));
			 fretProbeGroup.setSelectedPrimerNo( rSet.getInt( getColumnName( coloumns, "SELPRIMERPAIRNO")));
		}

		return fretProbeGroup;
	}
	

	/**
	 * Moves the checked flag to groupNo and records primerNo on it. The steps run in order: the
	 * currently checked group is unchecked, then groupNo is checked. The third update binds the
	 * flag 1 instead of groupNo, so it relies on the second step having made groupNo the checked
	 * group. A failure skips the remaining steps and is only printed.
	 */
	public void updateSelectedFRETProbe( int seqNo, int groupNo, int primerNo) {

	    String query = null;
	    String qKey  = null;

	   try {
			/*First unchecked the current checked*/
			qKey  = "UPDATE_UNCHK_GROUP_QRY";
			query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

			PreparedStatement pStatement = PAppDataBase.getDatabase().getPreparedStatement( query);
			int counter = 1;

			pStatement.setInt(	counter++, 0);
			pStatement.setInt( 	counter++, seqNo);
			pStatement.setInt( 	counter++, 1);

			pStatement.executeUpdate();

			/*Second Checked the new one*/
			qKey  = "UPDATE_CHK_GROUP_QRY";
			query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

			pStatement = PAppDataBase.getDatabase().getPreparedStatement( query);
			counter = 1;

			pStatement.setInt(	counter++, 1);
			pStatement.setInt( 	counter++, seqNo);
			pStatement.setInt(      counter++, groupNo);

			pStatement.executeUpdate();

			//Update the selected primer pair of the checked group
			qKey  = "UPDATE_SEL_PRIMER_QRY";
			query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

			pStatement 	= PAppDataBase.getDatabase().getPreparedStatement( query);
			counter 		= 1;
			pStatement.setInt( counter++, primerNo);
			pStatement.setInt( counter++, seqNo);
			pStatement.setInt( counter++, 1);
			pStatement.executeUpdate();
	   }

	  catch( SQLException e) { e.printStackTrace(); }
	}


	/**
	 *	Return list of Primer Numbers of the checked group
	 *	which correspond to given SeqNo, without the selected one
	 */
	public List getAssoAltPrimerNoList( int seqNo) {

		String 	query = null;
		String 	qKey	= null;
		List  	altPrimerNoList = new ArrayList();

		try {
			qKey  		= "GET_GROUP_QRY";
			query 		= PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
			HashMap tokens 	= new HashMap();
			tokens.put( "#SEQNO#", seqNo + "");
			tokens.put( "#PB_CHECKED#", "1");
			String newQuery = PAppDataBase.getQueryManager().getQuery( query, tokens);
			ResultSet rSet 	= PAppDataBase.getDatabase().executeQuery( newQuery);

			if( rSet.next()) {

				altPrimerNoList 			  	= ( List) rSet.getObject( getColumnName( GROUP_TBL_INDEX, "PRIMERPAIRNOSET"));
				int selectedPrimerNo 		= rSet.getInt( getColumnName( GROUP_TBL_INDEX, "SELPRIMERPAIRNO"));
				// Boxing makes List.remove match by value instead of index. With [3, 5, 7] and
				// selection 5 the result is [3, 7], whereas remove(5) with an int would mean index
				// 5.
				altPrimerNoList.remove( new Integer( selectedPrimerNo));
			}
		}

		catch( SQLException e) { e.printStackTrace(); }

		return altPrimerNoList;
	}

	/**
	 * This method is used when export data 
	 * to a tab seprated text file.
	 * @param colNameList List of selected items( colNames).
	 * @param seqNoList List of seqNos.
	 */
	public ResultSet getExportRS( List colNameList, List seqNoList) {

		try {
			//string that contains seqbase and rest fet probe properties.
			String queryColumnsSet 	= colNameList.toString().replace( '[', ' ');
			queryColumnsSet 			= queryColumnsSet.replace( ']', ' ');
			// Square brackets in the formatted id list become parentheses so the text can stand as
			// a parenthesised set for #SEQNOSET#.
			String seqNoSet 			= SequenceUtils.formatIdList( seqNoList);
			seqNoSet 					= seqNoSet.replace( '[', '(');
			seqNoSet 					= seqNoSet.replace( ']', ')');

			//To get the selected Primer pair set and get only that prime
			//using the PPNO
			FRETProbeGroup fretProbeGroup = getFRETProbeGroup( Integer.parseInt( 
																		   seqNoList.get( 0).toString()));
			//now get the pbnoSet
			String probeNoSetOfSelected = fretProbeGroup.getProbeNumsLis().toString();
			// The checked group is read for the first seqNo only, and its probe numbers and
			// selected primer pair then apply to every sequence in the export. An empty seqNoList
			// makes get(0) throw, and the catch returns null. Probe text such as [2, 5] becomes
			// (2, 5) for #PROBENOS#.
			probeNoSetOfSelected 		   = probeNoSetOfSelected.replace( '[', '(');
			probeNoSetOfSelected 		   = probeNoSetOfSelected.replace( ']', ')');

			int primerNo = fretProbeGroup.getSelectedPrimerNo();

			String qKey  = "EXPORT_PROPS_QRY";
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

			HashMap tokens = new HashMap();
			tokens.put( "#COLUMNSSET#", queryColumnsSet);
			tokens.put( "#PRIMERPAIRNO#", primerNo + "");
			tokens.put( "#PP_CHECKED#", "1");
			tokens.put( "#PROBENOS#", probeNoSetOfSelected);
			tokens.put( "#SEQNOSET#", seqNoSet);
			query = PAppDataBase.getQueryManager().getQuery( query, tokens);

			return PAppDataBase.getDatabase().executeQuery( query);
		}

		catch( Exception e) { e.printStackTrace(); }

		return null;
	}

	/**
	 * This method is used when printed data 
	 * to a text file.
	 * @param colNameList List of selected items( colNames).
	 * @param seqNoList List of seqNos.
	 * @param isBlastChecked whether the blast queries are used
	 * @param resultFor int
	 */
	public ResultSet getPrintRS( List colNameList, List seqNoList,
											   boolean isBlastChecked, int resultFor) {

		// Builds the column list, sequence set, probe set and primer pair number exactly as
		// getExportRS does, and likewise uses the checked group of the first seqNo only. It
		// returns null on any failure.
		try {
			//string that contains seqbase and rest fet probe properties.
			String queryColumnsSet 	= colNameList.toString().replace('[', ' ');
			queryColumnsSet 			= queryColumnsSet.replace(']', ' ');
			String seqNoSet 			= SequenceUtils.formatIdList( seqNoList);
			seqNoSet 					= seqNoSet.replace( '[', '(');
			seqNoSet 					= seqNoSet.replace( ']', ')');

			//To get the selected Primer pair set and get only that prime
			//using the PPNO
			FRETProbeGroup fretProbeGroup = getFRETProbeGroup( Integer.parseInt(
																		   seqNoList.get( 0).toString()));
			//now get the pbnoSet
			String probeNoSetOfSelected = fretProbeGroup.getProbeNumsLis().toString();
			probeNoSetOfSelected 		   = probeNoSetOfSelected.replace( '[', '(');
			probeNoSetOfSelected 		   = probeNoSetOfSelected.replace( ']', ')');
			int primerNo = fretProbeGroup.getSelectedPrimerNo();

			int 		  isFurtherBlast = 0;
			String 	  qKey 				= null;
			String 	  query 				= null;
			// resultFor 39 selects the property texts. Any other value selects the parameter
			// texts, which also get #PARAMETERFOR# set to "4". isBlastChecked then chooses the
			// BLAST variant of either, giving four possible query keys.
			if( resultFor == 39) {

				if( isBlastChecked)
						qKey = "PRINT_PROPS_BLAST_QRY";
						
				else    qKey = "PRINT_PROPS_QRY";
			}

			else {
				isFurtherBlast = 1;

				if( isBlastChecked)  qKey = "PRINT_PARAMS_BLAST_QRY";
				else                 qKey = "PRINT_PARAMS_QRY";
			}

			query  	= PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
			HashMap tokens 	= new HashMap();
			tokens.put( "#COLUMNSSET#", queryColumnsSet);
			tokens.put( "#PRIMERPAIRNO#", primerNo + "");
			tokens.put( "#PP_CHECKED#", "1");
			tokens.put( "#PROBENOS#", probeNoSetOfSelected);
			tokens.put( "#SEQNOSET#", seqNoSet);

			if( isFurtherBlast != 0) tokens.put( "#PARAMETERFOR#", "4");

			query = PAppDataBase.getQueryManager().getQuery( query, tokens);
			return PAppDataBase.getDatabase().executeQuery( query);
		}

		catch( Exception e) { e.printStackTrace(); }

		return null;
	}

	/**
	 * This method is used when export data 
	 * to a text file(for error table)
	 * @param colNameList List of selected items( colNames).
	 * @param seqNoList List of seqNos.
	 */
	public ResultSet getExportErrorRS( List colNameList, List seqNoList) {

		// Uses the same column and sequence-set formatting as getExportRS but runs the error
		// export text, with no group lookup. It returns null when formatting or the query fails.
		try {
			//string that contains the selected column names.
			String queryColumnsSet = colNameList.toString().replace('[', ' ');
			queryColumnsSet = queryColumnsSet.replace(']', ' ');

			String seqNoSet = SequenceUtils.formatIdList( seqNoList);
			seqNoSet 		= seqNoSet.replace( '[', '(');
			seqNoSet 		= seqNoSet.replace( ']', ')');
			String qKey  = "EXPORT_ERROR_QRY";
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
			HashMap tokens = new HashMap();
			tokens.put( "#COLUMNSSET#", queryColumnsSet);
			tokens.put( "#SEQNOSET#", seqNoSet);
			query = PAppDataBase.getQueryManager().getQuery( query, tokens);
			return PAppDataBase.getDatabase().executeQuery( query);
		}

		catch( Exception e) { e.printStackTrace(); }
	
		return null;
	}

	/**
	 * This method is used when export data 
	 * to a text file(for not performed table)
	 * @param colNameList List of selected items( colNames).
	 * @param seqNoList List of seqNos.
	 */
	public ResultSet getExportNotPerfRS( List colNameList, List seqNoList) {

		// Mirrors getExportErrorRS for the not-performed export text; the only difference is the
		// query key.
		try {
			//string that contains the selected column names.
			String queryColumnsSet = colNameList.toString().replace('[', ' ');
			queryColumnsSet 			= queryColumnsSet.replace(']', ' ');
			String seqNoSet 			= SequenceUtils.formatIdList( seqNoList);
			seqNoSet 					= seqNoSet.replace( '[', '(');
			seqNoSet 					= seqNoSet.replace( ']', ')');
			String qKey  = "EXPORT_NOTPERF_QRY";
			String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
			HashMap tokens = new HashMap();
			tokens.put( "#COLUMNSSET#", queryColumnsSet);
			tokens.put( "#SEQNOSET#", seqNoSet);
			query = PAppDataBase.getQueryManager().getQuery( query, tokens);
			return PAppDataBase.getDatabase().executeQuery( query);
		}

		catch( Exception e) { e.printStackTrace(); }
	
		return null;
	}


	/**
	 *	Returns ResultSet of the properties of the given probe numbers
	 *	which correspond to given SeqNo.
	 *	@throws SQLException if the query fails.
	 */
	public ResultSet getCurrentFRETProbeRSet( int seqNo, String pBNoStr)
																							 throws SQLException {

		// pBNoStr is inserted as given. The caller must pass it already shaped for GET_PROPS_QRY,
		// as getFRETProbeSet and formatIdList do elsewhere in this class. An SQLException while
		// reading the result goes to the caller.
		String qKey  = "GET_PROPS_QRY";
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

		HashMap tokens = new HashMap();
		tokens.put( "#SEQNO#",      seqNo + "");
		tokens.put( "#PBNOS_STR#",  pBNoStr + "");
		query = PAppDataBase.getQueryManager().getQuery( query, tokens);

		return PAppDataBase.getDatabase().executeQuery( query);
	}


	/**
	 *	Returns ResultSet of the alternate (unchecked) probe groups which correspond to given SeqNo
	 */
	public ResultSet getAlternateRS( int seqNo) {

		// The same GET_GROUP_QRY text that finds the checked group is reused with the flag "0", so
		// the result holds the unchecked group rows for seqNo.
		String qKey  = "GET_GROUP_QRY";
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

		HashMap tokens = new HashMap();
		tokens.put( "#SEQNO#",      seqNo + "");
		tokens.put( "#PB_CHECKED#",      "0"); // 0 for alternate group
		query = PAppDataBase.getQueryManager().getQuery( query, tokens);

		return PAppDataBase.getDatabase().executeQuery( query);
	}



	/**
	 *	@return Vector Contaning Following details of the probes.
	 *
	 *		Oligo label
	 *		Rating
	 *		Bases
	 *		Start Pos.
	 *		Length
	 *		TM
	 *		GC %
	 *		HP Dg
	 *		Dimer Dg
	 *		Run Length
	 *		Blast status
	 *		Probe No
	 *		Sense type
	 */
	public Vector getProbeDataVector( int seqNo, List probeNos) {

		 String pBNoStr = "";

		 pBNoStr = SequenceUtils.formatIdList( probeNos);

		 // Column names are resolved once per call from the properties table map (index 0), not
		 // once per row.
		 HashMap colNamesMap = getColNamesMap( 0);

		 // This array fixes the order of entries after the label in each row. The blast status
		 // insertion below assumes PROBENO stays the last name.
		 String[] allotedColNames = {
												   getColumnName( colNamesMap, "RATING"),
												   getColumnName( colNamesMap, "SEQBASE"),
												   getColumnName( colNamesMap, "STARTPOS"),
												   getColumnName( colNamesMap, "LENGTH"),
												   getColumnName( colNamesMap, "TM"),
												   getColumnName( colNamesMap, "GCPER"),
													getColumnName( colNamesMap, "HPDGINTR"),
													getColumnName( colNamesMap, "DIMERDGINTR"),
													getColumnName( colNamesMap, "RUNLENGTH"),
													getColumnName( colNamesMap, "PROBENO")
		 };

		 String qKey  = "GET_PROPS_QRY";
		 String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
		 HashMap tokens = new HashMap();
		 tokens.put( "#SEQNO#",      		seqNo + "");
		 tokens.put( "#PBNOS_STR#",  	pBNoStr);

		 query = PAppDataBase.getQueryManager().getQuery( query, tokens);

		 Vector probeDataVec = new Vector();

		 try {
				ResultSet rSet 	= PAppDataBase.getDatabase().executeQuery( query);

				while( rSet.next()) {

					// Sense type is read before the row is built but appended last, after the
					// probe number.
					int senseType = rSet.getInt( getColumnName( colNamesMap, "SENSETYPE"));

					Vector vec = new Vector();
					// The first entry is the label for the PROBETYPE column, through the int
					// overload of getOligoLabel.
					vec.add( getOligoLabel( rSet.getInt( getColumnName( colNamesMap, "PROBETYPE"))));

					// Every column value goes through formatValue before it is added to the row.
					for( int i = 1; i <= allotedColNames.length; i++) {
						vec.add(SequenceUtils.formatValue( rSet.getObject( allotedColNames[i - 1])));
					}

					// The probe number is parsed with NumberFormat because the value has been
					// through formatValue and may not be a plain integer string.
					String probeNo = vec.get( vec.size() - 1).toString();
					boolean isBlastAvailable = isBlastResultAvailable( seqNo,
																	 NumberFormat.getInstance().parse( probeNo).intValue());

					// Inserting at size - 1 places the status just before the probe number. After
					// the loop the row has 11 entries (the label plus 10 values). The status goes
					// in at index 10 and pushes the probe number to 11, and the sense type then
					// lands at 12. A failure ends the whole loop, and the rows built before it are
					// returned.
					if( isBlastAvailable) vec.add( vec.size() - 1, "<HTML><U>Complete</U></HTML>");
					else 						 vec.add( vec.size() - 1, "");

					vec.add( new Integer( senseType));
					probeDataVec.add( vec);
				}
		  }

		  catch( SQLException sqle) { sqle.printStackTrace(); }
		  catch( Exception e) { e.printStackTrace(); }

			return probeDataVec;
	}

	/**
	 * Uses a numbering different from the int overload. For non-mutation sequences, 0 and 1 map to
	 * PROBE1 and PROBE2. For mutation sequences, 0, 1 and 2 map to MUTANT_SENSOR, WILD_SENSOR and
	 * ANCHOR. Other values give "".
	 */
	private String getOligoLabel( boolean isMutationSeq, int senseType) {

		String senseStr = "";

		if( !isMutationSeq) {
			switch( senseType) {

				case 0: senseStr = FRETMenuBundle.getValue( "PROBE1");
							break;
				case 1: senseStr = FRETMenuBundle.getValue( "PROBE2");
							break;

				default: break;
			}
		}

		else {

			switch( senseType) {

				case 0: senseStr = FRETMenuBundle.getValue( "MUTANT_SENSOR");
							break;
				case 1: senseStr = FRETMenuBundle.getValue( "WILD_SENSOR");
							break;
				case 2: senseStr = FRETMenuBundle.getValue( "ANCHOR");
							break;
				default: break;
			}
		}

		return senseStr;
	}

	//Maps the stored probe type to its display label
	private String getOligoLabel( int senseType) {

		String senseStr = "";

		// 1 to 5 map in order to PROBE1, PROBE2, WILD_SENSOR, MUTANT_SENSOR and ANCHOR; 0 or any
		// other value yields "".
		switch( senseType) {
			case 1: senseStr = FRETMenuBundle.getValue( "PROBE1");
						break;

			case 2: senseStr = FRETMenuBundle.getValue( "PROBE2");
						break;

			case 3: senseStr = FRETMenuBundle.getValue( "WILD_SENSOR");
						break;

			case 4: senseStr = FRETMenuBundle.getValue( "MUTANT_SENSOR");
						break;

			case 5: senseStr = FRETMenuBundle.getValue( "ANCHOR");
						break;

			default: break;
		}

		return senseStr;
	}


	/**
	 *	@return Vector Contaning all the details of a FRET Probe group.
	 */
	public Vector getDataVector( int seqNo) {

		// Passes the checked group's probe number list to getProbeDataVector. An empty Vector is
		// returned when no checked group exists or a step fails.
		String query 	= null;
		Vector dataVec = new Vector();

		try {
			query  = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_GROUP_QRY");
			HashMap tokens = new HashMap();

			tokens.put( "#SEQNO#", seqNo + "");
			tokens.put( "#PB_CHECKED#", "1");

			String newQuery = PAppDataBase.getQueryManager().getQuery( query, tokens);
			ResultSet rSet = PAppDataBase.getDatabase().executeQuery( newQuery);

			Object probeNumbers = null;
			if( rSet.next()) {

				probeNumbers 	= rSet.getObject( getColumnName( GROUP_TBL_INDEX, "PROBENOSET"));
				List probeNoList = ( List) probeNumbers;

				dataVec = getProbeDataVector( seqNo, probeNoList);
			}
		}

		catch( Exception e) { e.printStackTrace(); }

		return dataVec;
	}

	public int getSelectedPrimerPairNum( int seqNo) {

		// Stays -1 when GET_PPNO_QRY returns no row or reading it fails. The SELPRIMERPAIRNO
		// column name is taken from the group table map.
		int primerPairNo 	= -1;
		String qKey 		= null;
		String query 		= null;
		qKey  				= "GET_PPNO_QRY";
		query					= PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
		HashMap tokens 			= new HashMap();
		tokens.put( "#SEQNO#", seqNo + "");
		tokens.put( "#PP_CHECKED#", "1");
		
		String newQuery 	= PAppDataBase.getQueryManager().getQuery( query, tokens);

		ResultSet rSet 	= PAppDataBase.getDatabase().executeQuery( newQuery);
		try {
			if( rSet.next()) {
				primerPairNo 	= rSet.getInt( getColumnName( GROUP_TBL_INDEX, "SELPRIMERPAIRNO"));
			 }
	  }

	  catch( SQLException sqle) { sqle.printStackTrace(); }

	  return primerPairNo;
	}

	/**
	 *	@return List of FRETProbe objects
	 * take seq num as input , to extract its FRET Probe details from DB
	 *  checked records are taken to be extracted 
	 */
	public List getCheckedFRETProbeList( int seqNo) {
		List fretProbeList = new ArrayList();
		
		// The probe set text gates the whole lookup. An empty string, from no checked group or a
		// failed read, skips the query and returns an empty list.
		String FRETProbeNos = getFRETProbeSet(seqNo);
		
		if(FRETProbeNos.length() !=0) {
			try {
		
		String qKey  = "GET_PROPS_QRY";
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

		HashMap tokens = new HashMap();
		tokens.put( "#SEQNO#",      seqNo + "");
		tokens.put( "#PBNOS_STR#",  FRETProbeNos);
		query = PAppDataBase.getQueryManager().getQuery( query, tokens);
		
			
		ResultSet rSet = PAppDataBase.getDatabase().executeQuery( query);
		while( rSet.next()) {
			// The column map is fetched again for each row. Each properties column is copied into
			// a new FRETProbe, including both the internal and the 3' end energy and bond values.
			HashMap colNamesMap = getColNamesMap( 0);


			FRETProbe fretProbe = new FRETProbe();
			fretProbe.setSeqNo( rSet.getInt(getColumnName( colNamesMap, "SEQNO")));
			fretProbe.setProbeNo( rSet.getInt( getColumnName( colNamesMap, "PROBENO")));	
			fretProbe.setType( rSet.getInt( getColumnName( colNamesMap, "SENSETYPE")));
			fretProbe.setProbeType( rSet.getInt( getColumnName( colNamesMap, "PROBETYPE")));
			fretProbe.setRating(rSet.getFloat(getColumnName( colNamesMap, "RATING")));
			fretProbe.setBases(rSet.getString(getColumnName( colNamesMap, "SEQBASE")));
			fretProbe.setStartPos( rSet.getInt( getColumnName( colNamesMap, "STARTPOS")));
			// LENGTH is read with getByte, so the setter receives a byte-typed value.
			fretProbe.setLength( rSet.getByte( getColumnName( colNamesMap, "LENGTH")));
			fretProbe.setTm( rSet.getFloat( getColumnName( colNamesMap, "TM")));
			fretProbe.setGCPer( rSet.getFloat(getColumnName( colNamesMap, "GCPER")));
			fretProbe.setHPDgIntr( rSet.getFloat(getColumnName( colNamesMap, "HPDGINTR")));
			fretProbe.setHPDg3End( rSet.getFloat( getColumnName( colNamesMap, "HPDG3END")));
			fretProbe.setHPBondIntr( rSet.getInt( getColumnName( colNamesMap, "HPBONDINTR")));
			fretProbe.setHPBond3End( rSet.getInt( getColumnName( colNamesMap, "HPBOND3END")));
			fretProbe.setDimerDgIntr( rSet.getFloat( getColumnName( colNamesMap, "DIMERDGINTR")));
			fretProbe.setDimerDg3End( rSet.getFloat( getColumnName( colNamesMap, "DIMERDG3END")));
			fretProbe.setDimerBondIntr( rSet.getInt(getColumnName( colNamesMap, "DIMERBONDINTR")));
			fretProbe.setDimerBond3End( rSet.getInt(getColumnName( colNamesMap, "DIMERBOND3END")));
			fretProbe.setRunLength( rSet.getInt(getColumnName( colNamesMap, "RUNLENGTH")));
			fretProbe.setStatus( rSet.getString(getColumnName( colNamesMap, "STATUS")));

			fretProbeList.add( fretProbe);
		 }
	 }
	  
	  catch( Exception e) { e.printStackTrace(); }
    }
	return fretProbeList;
	}
	
	//Returns the Formatted set of FPR probe nos to query
	public String getFRETProbeSet( int seqNo) {
		// Concatenates column 1 of every returned row. It then turns brackets into parentheses by
		// passing "[" and "]" as keys to the same substitution used for placeholders, so a value
		// printed as [2, 5] becomes (2, 5). "" comes back when no row matches.
		String qKey  = "GET_PBNO_QRY";
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
		HashMap tokens = new HashMap();
		List	FPSetList	= new ArrayList();
		StringBuffer FPRNos = new StringBuffer();
		tokens.put( "#SEQNO#", seqNo + "");
		tokens.put( "#PB_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery( query, tokens);
		try {
				ResultSet rSet 	= PAppDataBase.getDatabase().executeQuery( query);

		 		Object FRETProbeObj = new Object();
				while( rSet.next()) {
			  		FPRNos.append(rSet.getObject(1).toString());
			   }
			   
				String probeNoStr 	= FPRNos.toString();
		
				if( FPRNos.length() != 0) {
					HashMap tokens1 = new HashMap();
					tokens1.put( "[", "(");
					tokens1.put( "]", ")");
					probeNoStr = PAppDataBase.getQueryManager().getQuery( probeNoStr, tokens1);
				}
	
	  			FPRNos = new StringBuffer( probeNoStr);
	   		
		}
		catch( Exception e) { e.printStackTrace(); }
		
		return FPRNos.toString();
	}
	
	 /**
	  * Joins the bases in column 1 of the checked probes with plain commas and drops the last
	  * comma. ATG and CCG give "ATG,CCG," and then "ATG,CCG", with no spaces, unlike
	  * getProbeCopySeq. "" is returned when there is no checked probe set.
	  */
	 public String getFRETProbeCopySeq( int seqNo) {
		 //get the checked probe nos for the copy sequence
		 String copySequence = "";
		 String FRETProbeNos = getFRETProbeSet(seqNo);
		 if(FRETProbeNos.length() != 0) {
		 try {
		 	String query  = PAppDataBase.getQueryManager().getQuery( itsSectionName, "GET_BASES_QRY");
		 	HashMap tokens = new HashMap();
		 	tokens.put( "#SEQNO#", seqNo + "");
		 	tokens.put( "#PBNOS_STR#", FRETProbeNos);
		 	String tQuery =  PAppDataBase.getQueryManager().getQuery( query, tokens);

		 	ResultSet bRSet = PAppDataBase.getDatabase().executeQuery( tQuery);
		 	while( bRSet.next()) {
			 	copySequence += bRSet.getString( 1);
			 	copySequence += ",";
		 	}
			if( copySequence.lastIndexOf( ",") != -1 )
			copySequence = copySequence.substring( 0, copySequence.lastIndexOf(","));
		 }
		 catch( SQLException sqle) { sqle.printStackTrace(); }
		 	 	
		 }
		 	return copySequence;	
	 }
	
	/**
	 * Turns the checked group's probe number set into a list of Strings rather than Integers. Only
	 * column 1 of the last returned row is used.
	 */
	public List getFRETProbeList(int seqNo)
	{
		String qKey  = "GET_PBNO_QRY";
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);
		HashMap tokens = new HashMap();
		List	FPSetList	= new ArrayList();
		tokens.put( "#SEQNO#", seqNo + "");
		tokens.put( "#PB_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery( query, tokens);

		try {
			ResultSet rSet 	= PAppDataBase.getDatabase().executeQuery( query);
		 	Object FRETProbeObj = null;
			
			while( rSet.next()) {
			  FRETProbeObj = rSet.getObject(1);
			  }
			 	  // With no row, FRETProbeObj stays null, toString throws, and the catch returns
			 	  // the empty list. Otherwise [2, 5, 9] loses its spaces to become [2,5,9], its
			 	  // first and last characters are removed to leave 2,5,9, and tokenizing on commas
			 	  // yields "2", "5" and "9".
			 	  StringBuffer srchQuery 	= new StringBuffer( FRETProbeObj.toString());	

				 // strip all spaces, before we can add more
			  	int idx 	= 0;
				 StringBuffer newBuff = new StringBuffer();
			  	while( idx < srchQuery.length()) {
			  		if( srchQuery.charAt( idx)  != ' ')
			  			newBuff.append( srchQuery.charAt( idx));
			  		idx++;
			  }
			 srchQuery = newBuff;
			 srchQuery.deleteCharAt( 0);
			 srchQuery.deleteCharAt( srchQuery.length() - 1);
			
			 StringTokenizer st = new StringTokenizer(srchQuery.toString(), ",");
			 String queryBases = "";
			 while (st.hasMoreTokens()) {
			 	queryBases = st.nextToken();
			 	FPSetList.add(queryBases);
			 }
			}
			catch( Exception e) { e.printStackTrace(); }
			
			return FPSetList;
	} 
	

	
	/**
	 * Runs the BLAST join for seqNo with forTGT wrapped as "( forTGT )", checkedOn as the mode,
	 * the fixed type set text and the checked flag 1. Each row overwrites ppNo, so the last row's
	 * PRIMERPAIRNO is returned, or -1 when no row matches. SQLException goes to the caller.
	 */
	public int getSelectedPPairNo( int seqNo, int forTGT, int checkedOn) throws SQLException {

		int ppNo = -1;

		String typeSet = "( 0 ,1, 1,2,3,4,5 )";

		String qKey  = "BLAST_FRET_JOIN_QRY";
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

		HashMap tokens = new HashMap();
		tokens.put( "#SEQNO#",  					seqNo 	+ "");
		tokens.put( "#BLASTFORSETA#", 			"( "	+ forTGT + " )");
		tokens.put( "#MODE#", 					checkedOn + "");
		tokens.put( "#TYPESET#",  	typeSet);
		tokens.put( "#PB_CHECKED#",  "1");

		query = PAppDataBase.getQueryManager().getQuery( query, tokens);

		ResultSet rSet = PAppDataBase.getDatabase().executeQuery( query);
		while( rSet.next())
			ppNo = rSet.getInt( "PRIMERPAIRNO");

		return ppNo;
	}
	
	//******************************
	// Methods for AlternateProbe design table
	//******************************
	public boolean isBlastResultAvailable( int seqNo, int pNo) {
		
			 // Delegates to the BLAST module with the fixed arguments 4 and 106 plus the sequence
			 // and probe numbers. Any exception reports false, which makes getProbeDataVector show
			 // an empty status.
			 int probe_Blast_Type = 106;
		 try {
		 	return DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable( seqNo,
					4, probe_Blast_Type, pNo);
		} catch( Exception e) { return false; }
	}


	/**
	 * Works like getSelectedPPairNo but keeps every PRIMERPAIRNO as an Integer in row order rather
	 * than only the last one. typeSet goes into #TYPESET# as a bare number instead of a
	 * parenthesised set.
	 */
	public List getOligoNoList( int seqNo, int forTGT, int checkedOn, int typeSet) 
																			  throws SQLException {

		List oligoNoList = new ArrayList();

		String bases = "";

		String qKey  = "BLAST_PROBE_NO_QRY";
		String query = PAppDataBase.getQueryManager().getQuery( itsSectionName, qKey);

		HashMap tokens = new HashMap();
		tokens.put( "#SEQNO#",  					seqNo 	+ "");
		tokens.put( "#BLASTFORSETA#", 			"( "	+ forTGT + " )");
		tokens.put( "#MODE#", 					checkedOn + "");
		tokens.put( "#TYPESET#",  					typeSet + "");
		query = PAppDataBase.getQueryManager().getQuery( query, tokens);

		ResultSet rSet = PAppDataBase.getDatabase().executeQuery( query);
		while( rSet.next())
			oligoNoList.add( new Integer( rSet.getInt( "PRIMERPAIRNO")));

		return oligoNoList;
	}
}
