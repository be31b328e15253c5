/*
 * Stores and reads tagged primer pair results, search errors and nested primer pairs for a source
 * sequence number. Each query template is looked up under the section name set by the constructor
 * and run through PAppDataBase. Writing replaces rather than merges: add clears the sequence's
 * pairs, error and nested rows before inserting, and addNestedPrimer clears the nested rows first.
 * A checked flag marks the chosen pair; most reads pass 1 for the checked token, and
 * updateSelectedPrimerPair moves the flag from one pair to another. Export methods turn Java lists
 * into comma-separated text for template tokens and return the open result set. SQL errors are
 * mostly printed and turned into empty, -1 or null results.
 */
package com.braderen.oligoproject.taggedprimer.database;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taggedprimers.data.NestedPrimerPair;
import com.braderen.common.taggedprimers.data.TaggedPrimer;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Database access module for Tagged primer.
 */
public class TaggedPrimerModule extends AbstractPrimerModule {

	/**
	 * Constructor for database module. 
	 */
	public TaggedPrimerModule() {
		// Every query lookup below passes this section name to the query manager, so it picks the
		// template set the whole module uses, and the superclass field must hold it before any
		// other method runs.
		itsSectionName = "TAGGEDPRIMER";
	}

	/**
	 * initializes the sense and anti sense primer column names
	 */
	public void initializeColNamesArr(){
		// Row 0 holds the eleven sense primer column names and row 1 the eleven anti sense names
		// in the same order, so index k in one row matches index k in the other. Each name goes
		// through getColumnName with first argument 0, the same lookup the read methods below use.
		// The 3' end and bond columns read in getPrimerResult do not appear in these rows.
		itsPrimerCol = 
			new String[][] 
			           {
				{
					// sense primer
					getColumnName(0,
							"SENSERATING"),
							getColumnName(
									0,
									"SENSESEQBASE"),
									getColumnName(
											0,
											"SENSEPOS"),
											getColumnName(
													0,
													"SENSELENGTH"),
													getColumnName(
															0,
															"SENSETM"),
															getColumnName(
																	0,
																	"SENSEGSPTM"),
																	getColumnName(
																			0,
																			"SENSEGCPER"),
																			getColumnName(
																					0,
																					"SENSEHPDGINTR"),
																					getColumnName(
																							0,
																							"SENSEDIMERDGINTR"),
																							getColumnName(
																									0,
																									"SENSERUNLENGTH"),
																									getColumnName(
																											0,
																											"SENSEGCCLAMP"),
				},
				{ 
					// anti sense primer
					getColumnName(0,
							"ANTIRATING"),
							getColumnName(
									0,
									"ANTISEQBASE"),
									getColumnName(
											0,
											"ANTIPOS"),
											getColumnName(
													0,
													"ANTILENGTH"),
													getColumnName(
															0,
															"ANTITM"),
															getColumnName(
																	0,
																	"ANTIGSPTM"),
																	getColumnName(
																			0,
																			"ANTISENSEGCPER"),
																			getColumnName(
																					0,
																					"ANTIHPDGINTR"),
																					getColumnName(
																							0,
																							"ANTIDIMERDGINTR"),
																							getColumnName(
																									0,
																									"ANTIRUNLENGTH"),
																									getColumnName(
																											0,
																											"ANTIGCCLAMP"),
				} 		
			           };		
	}

	/**
	 * replaces the primer pairs stored for the given sequence no
	 */
	public void add(List aPrimerPairList, int aSelectedSrcSeq) {
		// Clearing first makes add a replace. The sequence's old pairs, its search error and its
		// nested primer rows are all removed, even when the new list is empty.
		delete(aSelectedSrcSeq);

		try {			
			// Each pair becomes one insert with 51 parameters: sequence no and pair no at 1 and 2,
			// the 47 values from setQueryParam at 3 to 49, then checked at 50 and status at 51.
			// The template is fetched and prepared again on every pass. The list must hold
			// PrimerPair objects whose primers are TaggedPrimer. The first ClassCastException or
			// SQLException lands in the catch below and ends the loop, so later pairs are not
			// inserted.
			for (int i = 0; i<aPrimerPairList.size(); i++) {				
				PrimerPair primerPairObj = 
					(PrimerPair)aPrimerPairList.get(i);								
				String qry = PAppDataBase.getQueryManager().getQuery(
						itsSectionName,
						"ADD_PROPS_QRY");

				PreparedStatement pstmt = 
					PAppDataBase.getDatabase().getPreparedStatement(qry);
				pstmt.setInt(1, aSelectedSrcSeq);
				pstmt.setInt(2, primerPairObj.getPrimerPairNo());
				setQueryParam(pstmt, primerPairObj);				
				pstmt.setInt(50, primerPairObj.getChecked());
				pstmt.setString(51, primerPairObj.getStatus());
				PAppDataBase.getDatabase().executeUpdate(pstmt);
			}
		}
		catch (Exception _ex ) 
		{
			// Errors are only printed, so the caller gets no signal that fewer rows were written.
			_ex.printStackTrace();
		}
	}

	/**
	 * sets the primer pair properties as parameters 3 to 49 of the statement
	 */
	protected void setQueryParam(PreparedStatement aPstmt, Object aParam ) {
		// Slots 3 to 21 take the sense primer and slots 22 to 40 take the anti sense primer, both
		// in the same 19-value order: rating, bases, tagged name, start, length, tagged Tm, Tm,
		// GC%, then the dG, run, clamp and bond values. Slots 41 to 49 take the pair-level product
		// and cross dimer values. The casts throw ClassCastException, which this catch does not
		// handle, so it reaches the caller.
		PrimerPair _primerPairObj = (PrimerPair)aParam;		
		try{	
			aPstmt.setFloat(3, _primerPairObj.getSensePrimer().getRating());
			aPstmt.setString(4, _primerPairObj.getSensePrimer().getBases());
			aPstmt
					.setString(5, ((TaggedPrimer) _primerPairObj
							.getSensePrimer()).getTaggedName());
			aPstmt.setInt(6, _primerPairObj.getSensePrimer().getstartPos());
			aPstmt.setInt(7, _primerPairObj.getSensePrimer().getLength());
			aPstmt.setFloat(8, ((TaggedPrimer) _primerPairObj.getSensePrimer())
					.getTaggedTm());
			aPstmt.setFloat(9, _primerPairObj.getSensePrimer().getTm());
			aPstmt.setFloat(10, _primerPairObj.getSensePrimer().getGCPer());
			aPstmt.setFloat(11, _primerPairObj.getSensePrimer().getHPDgIntr());
			aPstmt.setFloat(12, _primerPairObj.getSensePrimer().getHPDg3End());
			aPstmt.setFloat(13, _primerPairObj.getSensePrimer().getDimerDgIntr());
			aPstmt.setFloat(14, _primerPairObj.getSensePrimer().getDimerDg3End());
			aPstmt.setInt(15, _primerPairObj.getSensePrimer().getRunLength());				
			aPstmt.setInt(16, _primerPairObj.getSensePrimer().getGCClamp());
			aPstmt.setFloat(17, _primerPairObj.getSensePrimer().get3EndDg());				
			aPstmt.setInt(18, _primerPairObj.getSensePrimer().getHPBondIntr());
			aPstmt.setInt(19, _primerPairObj.getSensePrimer().getHPBond3End());
			aPstmt.setInt(20, _primerPairObj.getSensePrimer().getDimerBondIntr());
			aPstmt.setInt(21, _primerPairObj.getSensePrimer().getDimerBond3End());

			// The anti sense block starts at 22, exactly 19 after the sense block. A new primer
			// field must therefore go into both blocks and shift the pair values as well as the 50
			// and 51 that add binds.
			aPstmt.setFloat(22, _primerPairObj.getAntiSensePrimer().getRating());
			aPstmt.setString(23, _primerPairObj.getAntiSensePrimer().getBases());
			aPstmt
					.setString(24, ((TaggedPrimer) _primerPairObj
							.getAntiSensePrimer()).getTaggedName());
			aPstmt.setInt(25, _primerPairObj.getAntiSensePrimer().getstartPos());
			aPstmt.setInt(26, _primerPairObj.getAntiSensePrimer().getLength());
			aPstmt.setFloat(27, ((TaggedPrimer) _primerPairObj
					.getAntiSensePrimer()).getTaggedTm());
			aPstmt.setFloat(28, _primerPairObj.getAntiSensePrimer().getTm());
			aPstmt.setFloat(29, _primerPairObj.getAntiSensePrimer().getGCPer());
			aPstmt.setFloat(30, _primerPairObj.getAntiSensePrimer().getHPDgIntr());
			aPstmt.setFloat(31, _primerPairObj.getAntiSensePrimer().getHPDg3End());
			aPstmt.setFloat(32, _primerPairObj.getAntiSensePrimer().getDimerDgIntr());
			aPstmt.setFloat(33, _primerPairObj.getAntiSensePrimer().getDimerDg3End());
			aPstmt.setInt(34, _primerPairObj.getAntiSensePrimer().getRunLength());				
			aPstmt.setInt(35, _primerPairObj.getAntiSensePrimer().getGCClamp());
			aPstmt.setFloat(36, _primerPairObj.getAntiSensePrimer().get3EndDg());				
			aPstmt.setInt(37, _primerPairObj.getAntiSensePrimer().getHPBondIntr());
			aPstmt.setInt(38, _primerPairObj.getAntiSensePrimer().getHPBond3End());
			aPstmt.setInt(39, _primerPairObj.getAntiSensePrimer().getDimerBondIntr());
			aPstmt.setInt(40, _primerPairObj.getAntiSensePrimer().getDimerBond3End());
			// Positions 41 to 49 must stay contiguous, because add binds checked and status at 50
			// and 51, right after the last one here.
			aPstmt.setFloat(41, _primerPairObj.getPairRating());
			aPstmt.setInt(42, _primerPairObj.getProdLength());
			aPstmt.setFloat(43, _primerPairObj.getProdTm());
			aPstmt.setFloat(44, _primerPairObj.getProdTaOpt());
			aPstmt.setFloat(45, _primerPairObj.getAmbiguousBases());	
			aPstmt.setFloat(46, _primerPairObj.getCrossDimerDgIntr());
			aPstmt.setInt(47, _primerPairObj.getCrossDimerBondsIntr());
			aPstmt.setFloat(48, _primerPairObj.getCrossDimerDg3End());
			aPstmt.setInt(49, _primerPairObj.getCrossDimerBonds3End());
		}catch(java.sql.SQLException _ex){
			_ex.printStackTrace();			
		}
	}

	/**
	 * deletes the primer pairs, search errors and nested primers of the sequence no
	 */
	public void delete(int aSelectedSrcSeq) {
		String lQuery = 
			PAppDataBase.getQueryManager().getQuery(itsSectionName, 
					"DELETE_PROPS_QRY");
		// Both delete templates get this same token map, so they filter on the same sequence no.
		// The nested rows are cleared last through deleteNestedPrimer, and its row count is not
		// used here.
		HashMap lParams = new HashMap();
		// The int becomes text by concatenation, since the token map holds strings; for example,
		// 12 gives "12".
		lParams.put("#SEQNO#",aSelectedSrcSeq+"");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
		
		lQuery = 
			PAppDataBase.getQueryManager().getQuery(itsSectionName, 
					"DELETE_ERR_QRY");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
		
		deleteNestedPrimer(aSelectedSrcSeq);
	}

	/**
	 * not implemented
	 */
	public Vector getDataVector(int aSequenceNo) {		
		// Always returns null, so callers cannot get a vector from this module.
		return null;
	}

	/**
	 * gets the bases of the checked sense or anti sense primer
	 */
	public String getPrimerSeq(int aSelectedSrcSeq, boolean aSensePrimer) {
		// Starts as the empty string, which is what the caller gets when no checked row exists or
		// the query fails.
		String lPrimerSeq = "";		 
		
		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_BEST_BASES_QRY");
			HashMap lHashMap = new HashMap();
			lHashMap.put("#SEQNO#",aSelectedSrcSeq+"");
			lHashMap.put("#PP_CHECKED#","1");
			lQuery = PAppDataBase.getQueryManager().getQuery(
					lQuery, lHashMap);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			// Only the first row is read, and the column name comes from getColumnName(0, ...), as
			// in itsPrimerCol. A SQL NULL base string comes back as null, not as the empty string.
			if(lResultSet.next()){
				if(aSensePrimer)
					lPrimerSeq = lResultSet.getString(
							getColumnName(0, 
							"SENSESEQBASE"));
				else
					lPrimerSeq = lResultSet.getString(
									getColumnName(0, 
									"ANTISEQBASE"));
					
			}
		} catch (SQLException _ex) {
			_ex.printStackTrace();
		}

		return lPrimerSeq;
	}

	/**
	 * gets the bases of the checked sense or anti sense primer of the given primer pair no
	 */
	public String getPrimerSeq(int aSelectedSrcSeq, int aPrimerPairNo, boolean aSensePrimer) {
		String lPrimerSeq = "";		 
		
		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_BEST_BASES_QRY");
			HashMap lHashMap = new HashMap();
			lHashMap.put("#SEQNO#",aSelectedSrcSeq+"");
			// Adds the pair number token on top of the sequence and checked tokens, using the same
			// GET_BEST_BASES_QRY template as the two-argument overload.
			lHashMap.put("#PP_NO#",aPrimerPairNo+"");
			lHashMap.put("#PP_CHECKED#","1");
			lQuery = PAppDataBase.getQueryManager().getQuery(
					lQuery, lHashMap);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			if(lResultSet.next()){
				if(aSensePrimer)
					lPrimerSeq = lResultSet.getString(
							getColumnName(0, 
							"SENSESEQBASE"));
				else
					lPrimerSeq = lResultSet.getString(
									getColumnName(0, 
									"ANTISEQBASE"));
					
			}
		} catch (SQLException _ex) {
			_ex.printStackTrace();
		}

		return lPrimerSeq;
	}

	/**
	 * retrieves resultset containing the alternate primer pairs
	 */
	public ResultSet getAlternateRS(int aSelectedSrcSeq){
		// Checked value 0 makes getPropsRS switch to the all-primers template when the sequence
		// has more than one checked primer, or put 0 into the checked token when it has exactly
		// one.
		return getPropsRS(aSelectedSrcSeq,0);
	}

	/**
	 * gets the checked primer pair no, -1 if none
	 */
	public int getPrimerPairNum(int aSelectedSrcSeq) {
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, 
				"GET_PPNO_QRY");
		HashMap lParams = new HashMap();
		lParams.put("#SEQNO#",aSelectedSrcSeq+"");
		lParams.put("#PP_CHECKED#","1");
		qry = PAppDataBase.getQueryManager().getQuery(qry, lParams);
		ResultSet _rs = PAppDataBase.getDatabase().executeQuery(qry);
		// -1 is returned when no checked row exists or the read fails, which keeps that case apart
		// from a real pair number such as 0.
		int primerPairNum = -1;
		try {		
			if(_rs.next()){
				primerPairNum = 
					_rs.getInt(getColumnName(0, 
							"PRIMERPAIRNO"));
			}	
		} catch (SQLException _e) {
			_e.printStackTrace();
		}		
		return primerPairNum;	
	}

	/**
	 * gets the checked primer pair of the sequence no
	 */
	public PrimerPair getPrimerResult(int aSelectedSrcSeq) {
		// A fresh PrimerPair is returned even when no checked row exists or a read fails, so the
		// result is never null, only default-valued or partly filled.
		PrimerPair _newPrimerPairObj = new PrimerPair();
		try {
			
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_PROPS_QRY");

			HashMap lParams = new HashMap();
			// The tokens #VAL# 1, the sequence no and checked 1 are the same ones getPropsRS
			// passes for a single checked primer with checked 1. This therefore reads the same row
			// that getDataResultSet returns in that case.
			lParams.put("#VAL#", "1");
			lParams.put("#SEQNO#",aSelectedSrcSeq+"");
			lParams.put("#PP_CHECKED#","1");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			if(lResultSet.next()){ 

				// Fields are copied one by one from the first row. The tagged name and tagged Tm
				// that setQueryParam writes are not read back here. A column missing from the
				// result set makes the getter throw SQLException, which leaves the object filled
				// only up to that field.
				_newPrimerPairObj.setSeqNo(
						lResultSet.getInt(getColumnName(0, 
								"SEQNO")));

				_newPrimerPairObj.setPrimerPairNo(
						lResultSet.getInt(getColumnName(0, 
								"PRIMERPAIRNO")));

				_newPrimerPairObj.getSensePrimer().setRating(
						lResultSet.getFloat(getColumnName(0, 
								"SENSERATING")));

				_newPrimerPairObj.getSensePrimer().setBases(
						lResultSet.getString(getColumnName(0, 
								"SENSESEQBASE")));

				_newPrimerPairObj.getSensePrimer().setStartPos(
						lResultSet.getInt(getColumnName(0, 
								"SENSEPOS")));

				_newPrimerPairObj.getSensePrimer().setLength(
						lResultSet.getInt(getColumnName(0, 
								"SENSELENGTH")));

				_newPrimerPairObj.getSensePrimer().setTm(
						lResultSet.getFloat(getColumnName(0, 
								"SENSETM")));

				_newPrimerPairObj.getSensePrimer().setGCPer(
						lResultSet.getFloat(getColumnName(0, 
								"SENSEGCPER")));

				_newPrimerPairObj.getSensePrimer().setHPDgIntr(
						lResultSet.getFloat(getColumnName(0, 
								"SENSEHPDGINTR")));

				_newPrimerPairObj.getSensePrimer().setHPDg3End(
						lResultSet.getFloat(getColumnName(0, 
								"SENSEHPDG3END")));

				_newPrimerPairObj.getSensePrimer().setDimerDgIntr(
						lResultSet.getFloat(getColumnName(0, 
								"SENSEDIMERDGINTR")));

				_newPrimerPairObj.getSensePrimer().setDimerDg3End(
						lResultSet.getFloat(getColumnName(0, 
								"SENSEDIMERDG3END")));

				_newPrimerPairObj.getSensePrimer().setRunLength(
						lResultSet.getInt(getColumnName(0, 
								"SENSERUNLENGTH")));

				_newPrimerPairObj.getSensePrimer().setGCClamp(
						lResultSet.getInt(getColumnName(0, 
								"SENSEGCCLAMP")));

				_newPrimerPairObj.getSensePrimer().set3EndDg(
						lResultSet.getFloat(getColumnName(0, 
								"SENSE3ENDDG")));

				_newPrimerPairObj.getSensePrimer().setHPBondIntr(
						lResultSet.getInt(getColumnName(0, 
								"SENSEHPBONDINTR")));

				_newPrimerPairObj.getSensePrimer().setHPBond3End(
						lResultSet.getInt(getColumnName(0, 
								"SENSEHPBOND3END")));

				_newPrimerPairObj.getSensePrimer().setDimerBondIntr(
						lResultSet.getInt(getColumnName(0, 
								"SENSEDIMERBONDINTR")));

				_newPrimerPairObj.getSensePrimer().setDimerBond3End(
						lResultSet.getInt(getColumnName(0, 
								"SENSEDIMERBOND3END")));

				_newPrimerPairObj.getAntiSensePrimer().setRating(
						lResultSet.getFloat(getColumnName(0, 
								"ANTIRATING")));

				_newPrimerPairObj.getAntiSensePrimer().setBases(
						lResultSet.getString(getColumnName(0, 
								"ANTISEQBASE")));

				_newPrimerPairObj.getAntiSensePrimer().setStartPos(
						lResultSet.getInt(getColumnName(0, 
								"ANTIPOS")));

				_newPrimerPairObj.getAntiSensePrimer().setLength(
						lResultSet.getInt(getColumnName(0, 
								"ANTILENGTH")));

				_newPrimerPairObj.getAntiSensePrimer().setTm(
						lResultSet.getFloat(getColumnName(0, 
								"ANTITM")));

				_newPrimerPairObj.getAntiSensePrimer().setGCPer(
						lResultSet.getFloat(getColumnName(0, 
								"ANTISENSEGCPER")));

				_newPrimerPairObj.getAntiSensePrimer().setHPDgIntr(
						lResultSet.getFloat(getColumnName(0, 
								"ANTIHPDGINTR")));

				_newPrimerPairObj.getAntiSensePrimer().setHPDg3End(
						lResultSet.getFloat(getColumnName(0, 
								"ANTIHPDG3END")));

				_newPrimerPairObj.getAntiSensePrimer().setDimerDgIntr(
						lResultSet.getFloat(getColumnName(0, 
								"ANTIDIMERDGINTR")));

				_newPrimerPairObj.getAntiSensePrimer().setDimerDg3End(
						lResultSet.getFloat(getColumnName(0, 
								"ANTIDIMERDG3END")));

				_newPrimerPairObj.getAntiSensePrimer().setRunLength(
						lResultSet.getInt(getColumnName(0, 
								"ANTIRUNLENGTH")));

				_newPrimerPairObj.getAntiSensePrimer().setGCClamp(
						lResultSet.getInt(getColumnName(0, 
								"ANTIGCCLAMP")));

				_newPrimerPairObj.getAntiSensePrimer().set3EndDg(
						lResultSet.getFloat(getColumnName(0, 
								"ANTI3ENDDG")));

				_newPrimerPairObj.getAntiSensePrimer().setHPBondIntr(
						lResultSet.getInt(getColumnName(0, 
								"ANTIHPBONDINTR")));

				_newPrimerPairObj.getAntiSensePrimer().setHPBond3End(
						lResultSet.getInt(getColumnName(0, 
								"ANTIHPBOND3END")));

				_newPrimerPairObj.getAntiSensePrimer().setDimerBondIntr(
						lResultSet.getInt(getColumnName(0, 
								"ANTIDIMERBONDINTR")));

				_newPrimerPairObj.getAntiSensePrimer().setDimerBond3End(
						lResultSet.getInt(getColumnName(0, 
								"ANTIDIMERBOND3END")));

				_newPrimerPairObj.setPairRating(
						lResultSet.getFloat(getColumnName(0, 
								"PAIRRATING")));

				_newPrimerPairObj.setProdLength(
						lResultSet.getInt(getColumnName(0, 
								"PRODLENGTH")));

				_newPrimerPairObj.setProdTm(
						lResultSet.getFloat(getColumnName(0, 
								"PRODTM")));

				_newPrimerPairObj.setProdTaOpt(
						lResultSet.getFloat(getColumnName(0, 
								"PRODTAOPT")));

				_newPrimerPairObj.setAmbiguousBases(
						lResultSet.getFloat(getColumnName(0, 
								"AMBIGUOUSBASES")));

				_newPrimerPairObj.setCrossDimerDgIntr(lResultSet.getFloat(
						getColumnName(0,
								"CROSSDIMERDGINTR")));

				_newPrimerPairObj.setCrossDimerBondsIntr(lResultSet.getInt(
						getColumnName(0, 
								"CROSSDIMERBONDSINTR")));

				_newPrimerPairObj.setCrossDimerDg3End(lResultSet.getFloat(
						getColumnName(0,
								"CROSSDIMERDG3END")));

				_newPrimerPairObj.setCrossDimerBonds3End(lResultSet.getInt(
						getColumnName(0, 
								"CROSSDIMERBONDS3END")));
				_newPrimerPairObj.setChecked(
						lResultSet.getInt(getColumnName(0, 
								"CHECKED")));

				_newPrimerPairObj.setStatus(
						lResultSet.getString(getColumnName(0, 
								"STATUS")));
			}

		} catch (SQLException _ex) {
			_ex.printStackTrace();
		}

		return _newPrimerPairObj;
	}

	/**
	 * gets the primer search error of the sequence no
	 */
	public String getSearchError(int aSelectedSrcSeq) {
		// Empty string when the sequence has no stored error or the query fails.
		String error = "";
		try {
			
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, 
					"GET_ERR_QRY");
			HashMap lParams = new HashMap();
			lParams.put("#SEQNO#",aSelectedSrcSeq+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);

			if(lResultSet.next()){
				// The error column is looked up with first argument 1 to getColumnName, while the
				// primer columns use 0.
				error = lResultSet.getString(getColumnName(1, 
						"ERROR"));
			}

		} catch (SQLException _ex) {
			_ex.printStackTrace();
		}

		return error;
	}

	/**
	 * moves the checked mark from one primer pair to another
	 */
	public void updateSelectedPrimerPair(int aSelectedSrcSeq, int aSelPrimerPairNum, int aSrcPrimerPairNum) {

		//unset checked
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_CHK_PROPS_QRY");
		// The same template serves both steps, with parameters checked value, sequence no and pair
		// no. The first run clears the flag on aSelPrimerPairNum and the second sets it on
		// aSrcPrimerPairNum. For example, 3 and 5 leave pair 3 at 0 and pair 5 at 1. If both
		// numbers are equal, the set runs last, so that pair ends checked. When the first update
		// throws, the second is skipped.
		PreparedStatement pstmt = 
			PAppDataBase.getDatabase().getPreparedStatement(qry);
		try {
			pstmt.setInt(1, 0);
			pstmt.setInt(2, aSelectedSrcSeq);
			pstmt.setInt(3, aSelPrimerPairNum);			
			// These updates call executeUpdate on the statement directly, not through the database
			// wrapper used in add.
			pstmt.executeUpdate();

			//set checked
			qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_CHK_PROPS_QRY");

			pstmt = 
				PAppDataBase.getDatabase().getPreparedStatement(qry);
			pstmt.setInt(1, 1);
			pstmt.setInt(2, aSelectedSrcSeq);
			pstmt.setInt(3, aSrcPrimerPairNum);
			pstmt.executeUpdate();
		}	 		
		catch (Exception _ex ) 
		{
			_ex.printStackTrace();
		}
	}

	/**
	 * updates the primer search error of the sequence no, adds it if none exists
	 */
	public void addPrimerSearchError(int aSequenceNo, String aError) {
		
		String qry = PAppDataBase.getQueryManager().getQuery(
				itsSectionName,
				"UPDATE_ERR_QRY");
		// res holds the affected-row count. It stays 0 if the update throws, so an exception also
		// leads to the insert below.
		int res = 0;
		try{
			PreparedStatement pstmt = 
				PAppDataBase.getDatabase().getPreparedStatement(qry);		
			// The update binds the error text first and the sequence no second, while the insert
			// below binds them the other way round.
			pstmt.setString(1,aError);
			pstmt.setInt(2,aSequenceNo);
			res = pstmt.executeUpdate();		
		}catch(SQLException _ex ) {
			_ex.printStackTrace();
		}
		// Zero rows updated means no error row matched the sequence, so a new one is inserted with
		// the same text.
		if(res==0){
			qry = PAppDataBase.getQueryManager().getQuery(
					itsSectionName,
					"ADD_ERR_QRY");
			try{
				PreparedStatement pstmt = 
					PAppDataBase.getDatabase().getPreparedStatement(qry);
				pstmt.setInt(1,aSequenceNo);
				pstmt.setString(2,aError);
				pstmt.executeUpdate();
			}catch(SQLException _ex ) {
				_ex.printStackTrace();
			}			
		}
	}

	/**
	* gets primerpair object associated with the sequence no.
	* @param aSequenceNo sequence no
	* @return primerpair 
	*/
	public PrimerPair getPrimerPair(int aSequenceNo) {
		// Uses the same template and tokens as getPrimerResult but hands the row to the
		// getPrimerPair(ResultSet) overload. A new PrimerPair is returned when there is no checked
		// row.
		PrimerPair primerPairObj = new PrimerPair();
		try {
			
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_PROPS_QRY");

			HashMap lParams = new HashMap();
			lParams.put("#VAL#", "1");
			lParams.put("#SEQNO#",aSequenceNo+"");
			lParams.put("#PP_CHECKED#","1");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);

			if(lResultSet.next()){
				primerPairObj = getPrimerPair(lResultSet);
			}

		} catch (SQLException _ex) {
			_ex.printStackTrace();
		}
		return primerPairObj;
	}

	/**
	 * retrieves resultset containing export information
	 * @param aColumnsSet list of columns to be exported
	 * @param aSequenceNos list of sequence nos
	 * @return resultset
	 */
	public ResultSet getExportRS(List aColumnsSet, List aSequenceNos){	
		ResultSet _resultSet = null;
		try {
			// List.toString gives "[a, b]", and swapping the brackets for spaces leaves " a, b ",
			// a comma-separated list for the token. For sequence nos [3, 7] the set becomes " 3, 7
			// ", and an empty list gives two spaces.
			String lColumnsSet = aColumnsSet.toString();
			lColumnsSet = lColumnsSet.replace('[',' ').replace(']',' ');

			String lSeqNos = aSequenceNos.toString();
			lSeqNos = lSeqNos.replace('[',' ').replace(']',' ');

			String lQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "EXPORT_PROPS_QRY");
			HashMap lParams = new HashMap();
			lParams.put("#COLUMNSSET#",lColumnsSet);
			lParams.put("#PP_CHECKED#","1");
			lParams.put("#SEQNOSET#",lSeqNos);
			lQuery = PAppDataBase.getQueryManager().getQuery(
					lQuery, lParams);
			// The result set is returned open for the caller to consume. null comes back if any
			// step throws.
			_resultSet = PAppDataBase.getDatabase().executeQuery(lQuery);

		}catch (Exception _ex) {
			_ex.printStackTrace();
		}
		return _resultSet;
	}

	/**
	 * retrieves resultset containing export error information
	 * @param aColumnsSet list of columns to be exported
	 * @param aSequenceNos list of sequence nos
	 * @return resultset
	 */
	public ResultSet getExportErrorRS(List aColumnsSet, List aSequenceNos){

		ResultSet _resultSet = null;
		try {

			// Same list-to-text conversion as getExportRS, but no checked token is passed to this
			// template.
			String lColumnsSet = aColumnsSet.toString();
			lColumnsSet = lColumnsSet.replace('[',' ').replace(']',' ');

			String lSeqNos = aSequenceNos.toString();
			lSeqNos = lSeqNos.replace('[',' ').replace(']',' ');

			String lQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "EXPORT_ERR_QRY");
			HashMap lParams = new HashMap();
			lParams.put("#COLUMNSSET#",lColumnsSet);
			lParams.put("#SEQNOSET#",lSeqNos);
			lQuery = PAppDataBase.getQueryManager().getQuery(
					lQuery, lParams);
			_resultSet = PAppDataBase.getDatabase().executeQuery(lQuery);

		}catch (Exception _ex) {
			_ex.printStackTrace();
		}

		return _resultSet;
	}

	/**
	 * retrieves resultset containing export information not performed for 
	 * corresponding sequence nos
	 * @param aColumnsSet list of columns to be exported
	 * @param aSequenceNos list of sequence nos
	 * @return resultset
	 */
	public ResultSet getExportNotPerfRS(List aColumnsSet, List aSequenceNos){

		ResultSet _resultSet = null;
		try {

			// Same conversion as getExportRS; this template also gets only the columns and
			// sequence tokens.
			String lColumnsSet = aColumnsSet.toString();
			lColumnsSet = lColumnsSet.replace('[',' ').replace(']',' ');

			String lSeqNoSet = aSequenceNos.toString();
			lSeqNoSet = lSeqNoSet.replace('[',' ').replace(']',' ');

			String lQuery= PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "EXPORT_NOTPERF_QRY");
			HashMap lParams = new HashMap();
			lParams.put("#COLUMNSSET#",lColumnsSet);
			lParams.put("#SEQNOSET#",lSeqNoSet);
			lQuery = PAppDataBase.getQueryManager().getQuery(
					lQuery, lParams);		
			_resultSet = PAppDataBase.getDatabase().executeQuery(lQuery);

		}catch (Exception _ex) {
			_ex.printStackTrace();
		}
		return _resultSet;
	}

	/**
	 * retrieves resultset containing formatted data information
	 * @param aSequenceNo sequence nos	
	 * @return resultset
	 */
	public ResultSet getDataResultSet(int aSequenceNo){
		// Checked value 1 asks getPropsRS for the chosen pair, or for the nested group filtered on
		// checked 1 when the sequence has more than one checked primer.
		return getPropsRS(aSequenceNo,1);
	}

	/**
	 * retrieves resultset containing checked data or all the data 
	 * associated with the seqno
	 * @param aSequenceNo sequence no
	 * @param aChecked checked flag, 0 selects all nested primer pairs
	 * @return resultset, null if there are no primers
	 */
	private ResultSet getPropsRS(int aSequenceNo, int aChecked){
		ResultSet _resultSet = null;
		// The count of checked pairs picks the template. More than one uses the nested templates,
		// exactly one uses the plain props template, and zero or less returns null without running
		// a query.
		int lPrimerCount = getPrimerCount(aSequenceNo);
		String qry = "";
		HashMap lParams = new HashMap();
		if(lPrimerCount>1){
			qry = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_NESTED_PRIMER_PROPS_QRY");
			// For a count of 2 and aChecked 1 the tokens are #VAL# 2, the sequence no,
			// #PP_CHECKED# 1, and #TYPE# as the inner and outer type constants joined by ", ".
			lParams.put("#VAL#",lPrimerCount+"");
			lParams.put("#SEQNO#",aSequenceNo+"");
			// For aChecked 0 the nested template fetched above is replaced by
			// GET_ALL_PRIMERS_PROPS_QRY and no checked token is set. The count, sequence and type
			// tokens still go in.
			if(aChecked == 0){
				qry = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "GET_ALL_PRIMERS_PROPS_QRY");
			}else{
				lParams.put("#PP_CHECKED#",aChecked+"");
			}
			lParams.put("#TYPE#",
					NestedPrimerPair.INNER_PRIMERPAIR+", "+NestedPrimerPair.OUTER_PRIMERPAIR);
			qry = PAppDataBase.getQueryManager().getQuery(
					qry, lParams);
			_resultSet = PAppDataBase.getDatabase().executeQuery(qry);

		}else if(lPrimerCount==1){
			// With one primer the checked token gets aChecked as it is, so 0 here filters on
			// checked 0 rather than switching templates.
			qry = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_PROPS_QRY");
			lParams.put("#VAL#",lPrimerCount+"");
			lParams.put("#SEQNO#",aSequenceNo+"");
			lParams.put("#PP_CHECKED#",aChecked+"");
			qry = PAppDataBase.getQueryManager().getQuery(
					qry, lParams);
			_resultSet = PAppDataBase.getDatabase().executeQuery(qry);
		}		
		return _resultSet;
	}

	/**
	 * retrieves primer count for the given sequence no
	 * @param aSequenceNo sequence no
	 * @return primer count
	 */
	private int getPrimerCount(int aSequenceNo){
		String qry = 
			PAppDataBase.getQueryManager().getQuery(itsSectionName, 
					"GET_PRIMER_COUNT_ON_SEQNO");
		HashMap lParams = new HashMap();
		lParams.put("#SEQNO#",aSequenceNo+"");
		lParams.put("#PP_CHECKED#","1");
		qry = PAppDataBase.getQueryManager().getQuery(
				qry, lParams);
		// Only the first column of the first row is read as the count. A SQLException is ignored
		// and, like an empty result, yields 0, which makes getPropsRS return null.
		ResultSet _resultSet = PAppDataBase.getDatabase().executeQuery(qry);
		int lPrimerCount = 0;
		try {
			if(_resultSet.next())
				lPrimerCount =_resultSet.getInt(1);
		} catch (SQLException _ex) {
		}
		return lPrimerCount;
	}

	/**
	 * replaces the nested primer pairs stored for the given sequence no
	 */
	public void addNestedPrimer(int aSequenceNo, List aPrimerPairList) {
		// Only the nested delete runs here, unlike delete, which also clears pairs and errors.
		deleteNestedPrimer(aSequenceNo);
		try {			
			for (int i = 0; i<aPrimerPairList.size(); i++) {
				NestedPrimerPair nestedPrimerPairObj = 
					(NestedPrimerPair)aPrimerPairList.get(i);								
				String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, 
						"ADD_NESTED_PRIMER_QRY");
				PreparedStatement pstmt = 
					PAppDataBase.getDatabase().getPreparedStatement(qry);
				// Each NestedPrimerPair becomes one insert: sequence no, pair no, type, the
				// associated pair list passed to setObject as it is, and the selected associated
				// pair. The first exception, including a cast failure, ends the loop.
				pstmt.setInt(1, aSequenceNo);
				pstmt.setInt(2, nestedPrimerPairObj.getPrimerPairNo());
				pstmt.setInt(3, nestedPrimerPairObj.getType());
				pstmt.setObject(4, nestedPrimerPairObj.getAssociatedPrimerPairList());
				pstmt.setInt(5, nestedPrimerPairObj.getSelAssociatedPrimerPair());
				PAppDataBase.getDatabase().executeUpdate(pstmt);
				
			}
		}catch (Exception _ex ) 
		{
			_ex.printStackTrace();
		}
	}

	/**
	 * deletes all the nested primer information associated with the sequenceno
	 * @param aSequenceNo sequnce no
	 * @return result of the delete update
	 */
	public int deleteNestedPrimer(int aSequenceNo){
		HashMap lParams = new HashMap();
		lParams.put("#SEQNO#",aSequenceNo+"");
		String qry = 
			PAppDataBase.getQueryManager().getQuery(itsSectionName, 
					"DELETE_NESTED_PRIMER_QRY");
		qry = PAppDataBase.getQueryManager().getQuery(
				qry, lParams);
		// Returns the wrapper's executeUpdate result, which delete does not use.
		return PAppDataBase.getDatabase().executeUpdate(qry);
	}

	/**
	 * gets nested primer sequence nos list
	 * @param aSequenceNos source sequence no list
	 * @return List
	 * @throws SQLException
	 */
	public List getNestedPrimerSeqNosList(List aSequenceNos) throws SQLException {
		
		// Unlike the export methods, the brackets become parentheses, so the token carries its
		// own. For example, [3, 7] gives "(3, 7)", and an empty list gives "()".
		String lSeqNo = aSequenceNos.toString();
		lSeqNo = lSeqNo.replace('[','(').replace(']',')');

		String lQuery= PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_NESTED_PRIMER_SEQNOS_QRY");
		HashMap lParams = new HashMap();      
		lParams.put("#SEQNOSET#",lSeqNo);
		lQuery = PAppDataBase.getQueryManager().getQuery(
				lQuery, lParams);
		ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);	
		List lSeqNoList = new ArrayList();
		int lSeqNum = 0;
		// Reads the literal SEQNO column rather than going through getColumnName. Rows are added
		// in result order, duplicates included, and a SQLException goes to the caller.
		while(lResultSet.next()){
			lSeqNum = lResultSet.getInt("SEQNO");
			lSeqNoList.add(new Integer(lSeqNum));
		}
		return lSeqNoList;
	}

	/**
	 * retrieves resultset containing format data for each sequence no.
	 * @param aColumnsSet columns set
	 * @param aSequenceNos sequence no
	 * @return resulset
	 */
	public ResultSet getNestedPrimerExportResultRS(List aColumnsSet, List aSequenceNos){

		ResultSet _resultSet = null;
		try {

			// Column names are first expanded into per-pair names by getNestedExportList, then
			// both lists are turned into comma text the same way as in getExportRS.
			List lColumnsSet = getNestedExportList(aColumnsSet);
			String lExportList = lColumnsSet.toString();			
			lExportList = lExportList.replace('[',' ').replace(']',' ');
			String lSeqNos = aSequenceNos.toString();
			lSeqNos = lSeqNos.replace('[',' ').replace(']',' ');

			String lQuery = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_NESTED_PRIMER_GRP_PROPS_QRY");
			HashMap lParams = new HashMap();
			lParams.put("#COLUMNSSET#",lExportList);
			lParams.put("#SEQNOSET#",lSeqNos);
			lParams.put("#PP_CHECKED#","1");
			// Both checked tokens are 1, and the outer and inner type constants go in as separate
			// tokens, while getPropsRS joins them into #TYPE#.
			lParams.put("#PB_CHECKED#","1");
			lParams.put("#OUTER_PRIMER#",NestedPrimerPair.OUTER_PRIMERPAIR+"");
			lParams.put("#INNER_PRIMER#",NestedPrimerPair.INNER_PRIMERPAIR+"");
			lQuery = PAppDataBase.getQueryManager().getQuery(
					lQuery, lParams);
			_resultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
		}catch (Exception _ex) {
			_ex.printStackTrace();
		}		
		return _resultSet;
	}

	/**
	 * builds the export column list for both pairs "A" and "B"; tagged primer
	 * result columns get the pair prefix, columns after the first of them are
	 * dropped otherwise
	 * @param aColumnsList export columns
	 * @return list
	 */
	private List getNestedExportList(List aColumnsList){		
		// Walks the column list once per pair, A then B. A name starting with TAGGEDPRIMERRESULT
		// is added with the pair letter in place of the text before its first dot, and it sets
		// outside to false for good. Other names are added only while outside is still true. For
		// example, [S.NAME, TAGGEDPRIMERRESULT.TM, X.Y] gives [S.NAME, A.TM, B.TM]. With no tagged
		// name, outside stays true and every column is added twice.
		List _columnsList = new ArrayList();
		String pairs[] = new String[2];
		pairs[0] = "A";
		pairs[1] = "B";		
		boolean outside = true;
		String columnName;
		for(int i=0; i<pairs.length; i++){
			for(int j=0; j<aColumnsList.size(); j++){
				columnName = aColumnsList.get(j).toString();
				if(columnName.startsWith("TAGGEDPRIMERRESULT")){
					outside = false;
					// substring keeps the dot, so TAGGEDPRIMERRESULT.TM becomes A.TM. A tagged
					// name without a dot makes indexOf return -1 and substring throw
					// StringIndexOutOfBoundsException, which getNestedPrimerExportResultRS catches
					// before returning null.
					_columnsList.add(pairs[i]+columnName.substring(columnName.indexOf(".")));
				}else if(outside){
					_columnsList.add(columnName);
				}
			}			
		}
		return _columnsList;
	}
}
