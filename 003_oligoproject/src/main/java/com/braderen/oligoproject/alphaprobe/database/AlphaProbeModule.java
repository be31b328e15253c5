/*
 * Saves and reads alpha-probe results for one sequence number, using SQL text looked up by key
 * under this class's query section and filled in either by replacing placeholders such as #SEQNO#
 * or by prepared-statement parameters. addAlphProbe saves a result set: it first clears every row
 * stored for the sequence, then writes the probe rows, the tail rows and the numbered groups, in
 * that order. Reads pick the checked group (flag 1) or the unchecked ones (flag 0) and turn its
 * probe-number set into an id list. Probe rows are then joined with tail rows to build display
 * rows of labels, formatted values and rotated tail repeats. Many methods catch SQL errors, print
 * them and return an empty or partial result rather than throwing.
 */
package com.braderen.oligoproject.alphaprobe.database;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeGroup;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlphaProbeModule extends AbstractOligoModule {
	/**
	 * Index passed to the inherited column-name lookups to pick the group table's columns; the
	 * probe table's columns are read with index 0 in this class.
	 */
	public static final int GROUP_TBL_INDEX = 2;
	/**
	 * Index passed to the same lookups for the tail table's columns, such as the repeat sequence
	 * and the repeat count.
	 */
	public static final int TAIL_TBL_INDEX = 3;
	
	public AlphaProbeModule() {
		super();
		// Selects the query section for every getQuery call in this class, so all keys below
		// resolve inside it.
		itsSectionName = "ALPHAPROBES";
	}

	/**
	 * The order matters: add begins by deleting all rows for the sequence, including tails and
	 * groups. If tails or groups were written before it, that delete would remove them again.
	 */
	public void addAlphProbe(int seqNo, List _data, List _tailData,List _groupData) {
		add(_data, seqNo);
		addProbeTail(seqNo, _tailData);
		addProbeGroup(seqNo, _groupData);
	}
	
	/**
	 * Replaces rather than appends, because delete runs first for the whole sequence number.
	 * Parameters 1 and 2 are set here, 3 to 19 in setQueryParam, and 20 to 22 after it, so the
	 * query must take exactly these 22 positions. An exception stops the loop, and rows already
	 * inserted stay in place.
	 */
	public void add(List _data, int _seqNo) {
		delete(_seqNo);
		try {
			for (int i = 0; i < _data.size(); i++) {
				AlphaProbe alphaProbe = (AlphaProbe) _data.get(i);
				String addPropsQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(addPropsQry);
				prepStmt.setInt(1, _seqNo);
				prepStmt.setInt(2, alphaProbe.getProbeNo());
				setQueryParam(prepStmt, alphaProbe);
				prepStmt.setInt(20, alphaProbe.getTailPhase());
				prepStmt.setInt(21, alphaProbe.getChecked());
				prepStmt.setString(22,alphaProbe.getStatus());
				prepStmt.executeUpdate(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes one row per tail entry, with the sequence number, the probe type, the repeat region
	 * and the repeat count. Any failure ends the loop early, and the error is only printed.
	 */
	private void addProbeTail(int _seqNo, List _data) {
		try {
			String addTailQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_TAIL_QRY");		
			for (Iterator iterator = _data.iterator(); iterator.hasNext();) {
				AlphaProbeTail alphaProbeTail = (AlphaProbeTail) iterator.next();
				PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(addTailQry);
				int index = 1;				
				prepStmt.setInt(index++, _seqNo);
				prepStmt.setInt(index++, alphaProbeTail.getTailProbeType());
				prepStmt.setString(index++,alphaProbeTail.getTailRepeatRegion());
				prepStmt.setInt(index++,alphaProbeTail.getTailRepeateCount());
				prepStmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Numbers the groups 1, 2, 3 in list order, so the position of a group in _data becomes the
	 * group number that getAlphaProbeGroup and updateSelectedAlphaProbe later look up. The probe
	 * and primer index sets are handed to setObject as whole list objects.
	 */
	private void addProbeGroup(int _seqNo, List _data) {
		try {
			String addGroupQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_GROUP_QRY");		
			int groupNo = 1;
			for (Iterator iterator = _data.iterator(); iterator.hasNext();) {
				AlphaProbeGroup alphaProbePrimerGroup = (AlphaProbeGroup) iterator.next();
				PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(addGroupQry);
				int index = 1;
				prepStmt.setInt(index++, _seqNo);
				prepStmt.setInt(index++, groupNo++);
				prepStmt.setObject(index++, alphaProbePrimerGroup.getProbeIndexSet());
				prepStmt.setObject(index++, alphaProbePrimerGroup.getPrimerIndexSet());				
				prepStmt.setInt(index++, alphaProbePrimerGroup.getSelPrimerIndex());
				prepStmt.setInt(index++,alphaProbePrimerGroup.getChecked());				
				prepStmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills positions 3 to 19 of the add query, and add depends on this exact numbering. Each pair
	 * of internal and 3'-end values is merged into one figure, which is written to both of its two
	 * positions.
	 */
	private void setQueryParam(PreparedStatement _prepStmt, Object _data) {
		AlphaProbe alphaProbe = (AlphaProbe)_data;
		try {			
			_prepStmt.setInt(3,alphaProbe.getType());
			_prepStmt.setInt(4,alphaProbe.getProbeType());
			_prepStmt.setFloat(5,alphaProbe.getRating());
			_prepStmt.setString(6,alphaProbe.getBases());
			_prepStmt.setInt(7,alphaProbe.getstartPos());
			_prepStmt.setInt(8,alphaProbe.getLength());
			_prepStmt.setFloat(9,alphaProbe.getTm());
			_prepStmt.setFloat(10,alphaProbe.getGCPer());			
			// Takes the lower of the two energies. For example, internal -3.2 and 3'-end -1.5 give
			// -3.2, and that value is bound to both 11 and 12.
			float lTempHPDgIntr = Math.min(alphaProbe.getHPDgIntr(), alphaProbe.getHPDg3End());						
			_prepStmt.setFloat(11,lTempHPDgIntr);
			_prepStmt.setFloat(12,lTempHPDgIntr);				
			// Bond counts keep the larger value, so 4 and 6 give 6, and 6 goes to both 13 and 14.
			int lTempHPBondIntr = Math.max(alphaProbe.getHPBondIntr(), alphaProbe.getHPBond3End());			
			_prepStmt.setInt(13,lTempHPBondIntr);		
			_prepStmt.setInt(14,lTempHPBondIntr);					
			float lTempDimerDgIntr= Math.min(alphaProbe.getDimerDgIntr(), alphaProbe.getDimerDg3End());
			_prepStmt.setFloat(15,lTempDimerDgIntr);
			_prepStmt.setFloat(16,lTempDimerDgIntr);
			int lTempDimerBondIntr = Math.max(alphaProbe.getDimerBondIntr(), alphaProbe.getDimerBond3End());
			_prepStmt.setInt(17,lTempDimerBondIntr);
			_prepStmt.setInt(18,lTempDimerBondIntr);			
			_prepStmt.setInt(19,alphaProbe.getRunLength());		
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes probe, group, tail and error rows for the sequence, and then the related condition
	 * data through the factory module. The same #SEQNO# map is reused for all four queries. None
	 * of these calls catch exceptions here.
	 */
	public void delete(int _seqNo) {
		String deletePropsQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		HashMap seqNoMap = new HashMap();
		seqNoMap.put("#SEQNO#", _seqNo + "");
		deletePropsQry = PAppDataBase.getQueryManager().getQuery(deletePropsQry, seqNoMap);
		PAppDataBase.getDatabase().executeUpdate(deletePropsQry);
		
		String deleteGroupQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_GROUP_QRY");
		deleteGroupQry = PAppDataBase.getQueryManager().getQuery(deleteGroupQry, seqNoMap);
		PAppDataBase.getDatabase().executeUpdate(deleteGroupQry);
		
		String deleteTailQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_TAIL_QRY");
		deleteTailQry = PAppDataBase.getQueryManager().getQuery(deleteTailQry, seqNoMap);
		PAppDataBase.getDatabase().executeUpdate(deleteTailQry);
				
		String deleteErrQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
		deleteErrQry = PAppDataBase.getQueryManager().getQuery(deleteErrQry, seqNoMap);
		PAppDataBase.getDatabase().executeUpdate(deleteErrQry);				
		
		// The second argument 0 is passed through unchanged to the condition module's delete.
		DBModuleFactory.getRCondModuleInstance().delete(_seqNo,0);
	}
	
	/**
	 * Uses only the first checked group row; with no checked group, the empty vector is returned.
	 * Each result row becomes a 13-element vector: the probe-type label, nine formatted columns,
	 * the tail string "(seq)count", the formatted probe number, and the sense type as an Integer.
	 */
	public Vector getDataVector(int _seqNo) {
		Vector retVet = new Vector();
		try {
			String getGroupQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
			HashMap seqNoMap = new HashMap();
			seqNoMap.put("#SEQNO#", _seqNo + "");
			seqNoMap.put("#PB_CHECKED#", "1");
			getGroupQry = PAppDataBase.getQueryManager().getQuery(getGroupQry, seqNoMap);
			ResultSet groupRset = PAppDataBase.getDatabase().executeQuery(getGroupQry);
			if (!groupRset.next()) {
				return retVet;
			}
			// Formats the group's probe-number list into the text that replaces #PBNOS_STR# in the
			// probe query.
			String probeNoStr = SequenceUtils.formatIdList((List)groupRset.getObject(getColumnName(GROUP_TBL_INDEX,"PROBENOSET")));
			HashMap colNamesMap = getColNamesMap(0);
			String[] colNames = {getColumnName(colNamesMap,"RATING"),getColumnName(colNamesMap,"SEQBASE"),getColumnName(colNamesMap,"STARTPOS"),
	 				 			 getColumnName(colNamesMap,"LENGTH"),getColumnName(colNamesMap,"TM"),
								 getColumnName(colNamesMap,"GCPER"),getColumnName(colNamesMap,"HPDGINTR"),
								 getColumnName(colNamesMap,"DIMERDGINTR"),getColumnName(colNamesMap,"RUNLENGTH")}; 
			String getAProbesQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
			HashMap seqNoMap1 = new HashMap();
			seqNoMap1.put("#SEQNOA#", _seqNo + "");
			seqNoMap1.put("#SEQNOB#", _seqNo + "");
			// The probe query takes the sequence number twice, once for the probe table and once
			// for the tail table.
			seqNoMap1.put("#PBNOS_STR#", probeNoStr);
			getAProbesQry = PAppDataBase.getQueryManager().getQuery(getAProbesQry, seqNoMap1);
			Vector dataRowVet = null;
			ResultSet dataRset = PAppDataBase.getDatabase().executeQuery(getAProbesQry);
			while(dataRset.next()) {
				dataRowVet = new Vector();
				int lTemp = dataRset.getInt(getColumnName(colNamesMap,"SENSETYPE"));
				String lPrbeType = this.getOligoLabel(dataRset.getInt(getColumnName(colNamesMap,"PROBETYPE")));
				dataRowVet.add(lPrbeType);
				for(int i=1;i<=colNames.length;i++) {
					dataRowVet.add(SequenceUtils.formatValue(dataRset.getObject(colNames[i-1])));
				}
				int tailPhase = dataRset.getInt(getColumnName(colNamesMap,"TAILPHASE"));
				String lTailSeq = dataRset.getString(getColumnName(TAIL_TBL_INDEX,"TAILRPTSEQ"));
				// The tail phase must lie between 0 and the tail length. For example, "ACG" with
				// phase 1 becomes "CGA", and with count "5" the cell reads "(CGA)5". A phase
				// outside that range throws, and the outer catch then ends the loop.
				lTailSeq = roted(lTailSeq, tailPhase);
				String lTailRepeatCount = dataRset.getString(getColumnName(TAIL_TBL_INDEX,"TAILRPTCOUNT"));				
				String  finalStr = "(" + lTailSeq + ")" + lTailRepeatCount;
				dataRowVet.add(finalStr);
				dataRowVet.add(SequenceUtils.formatInt(dataRset.getInt(getColumnName(colNamesMap,"PROBENO"))));
				dataRowVet.add(new Integer(lTemp));
				retVet.add(dataRowVet);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return retVet;
	}
	
	// Rotates the string left by mDeli characters.
	private String roted( String mQry, int mDeli){
		String q1 = mQry.substring(mDeli, mQry.length());
		String q2 = mQry.substring(0, mDeli);
		return q1 + q2;
	}
	
	/**
	 * Concatenates the bases of the probes in each checked group, separated by " , ". For one
	 * group with "AC" and "GT", the text "AC , GT , " is cut at its last comma, giving "AC , GT ".
	 * If no rows are found, the empty string is returned.
	 */
	public String getProbeCopySeq(int _seqNo) {
		String retVal = "";		
		try {
			String getGroupQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PBNO_QRY");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", _seqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			getGroupQry = PAppDataBase.getQueryManager().getQuery(getGroupQry, hashMap);
			ResultSet groupResultSet = PAppDataBase.getDatabase().executeQuery(getGroupQry);
			while(groupResultSet.next()) {
				String probeNosStr = SequenceUtils.formatIdList((List)groupResultSet.getObject(getColumnName(GROUP_TBL_INDEX,"PROBENOSET")));
				String getAProbesQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BASES_QRY");
				HashMap seqMap = new HashMap();
				seqMap.put("#SEQNO#", _seqNo + "");
				seqMap.put("#PBNOS_STR#", probeNosStr);
				getAProbesQry = PAppDataBase.getQueryManager().getQuery(getAProbesQry, seqMap);
				ResultSet dataRset = PAppDataBase.getDatabase().executeQuery(getAProbesQry);
				while(dataRset.next()) {	
					retVal += dataRset.getString(getColumnName(0,"SEQBASE"));	
					retVal += " , ";
				}
				// The trim runs after each group's rows, and only when a comma exists, so an empty
				// result stays "".
				if (retVal.lastIndexOf(",") != -1) {
					retVal = retVal.substring(0, retVal.lastIndexOf(","));
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Returns the unchecked alternates (flag 0) as an open ResultSet, which the caller must read
	 * and close.
	 */
	public ResultSet getAlternateRS(int _seqNo) {
		String getPrimersQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALT_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#",_seqNo + "");
		paramMap.put("#PB_CHECKED#","0");
		getPrimersQry = PAppDataBase.getQueryManager().getQuery(getPrimersQry,paramMap);
		return PAppDataBase.getDatabase().executeQuery(getPrimersQry);
	}
	
	/**
	 * Fills a new AlphaProbe from the first matching row. If there is no row or a read fails, the
	 * probe comes back with its default field values instead of null.
	 */
	public AlphaProbe getProbeResult(int _seqNo, int _probeNo) {
		AlphaProbe alphaProbe = new AlphaProbe();
		try {
			String getOnePrmrQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_ON_NO_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#",_seqNo + "");
			paramMap.put("#PB_NO#",_probeNo + "");
			getOnePrmrQry = PAppDataBase.getQueryManager().getQuery(getOnePrmrQry,paramMap);
			HashMap colNamesMap = getColNamesMap(0);
			ResultSet alphaProbResult = PAppDataBase.getDatabase().executeQuery(getOnePrmrQry);
			if(alphaProbResult.next()) {
					alphaProbe.setSeqNo(alphaProbResult.getInt(getColumnName(colNamesMap,"SEQNO")));
					alphaProbe.setProbeNo(alphaProbResult.getInt(getColumnName(colNamesMap,"PROBENO")));
					alphaProbe.setType(alphaProbResult.getInt(getColumnName(colNamesMap,"TYPE")));
					alphaProbe.setRating(alphaProbResult.getFloat(getColumnName(colNamesMap,"RATING")));
					alphaProbe.setBases(alphaProbResult.getString(getColumnName(colNamesMap,"SEQBASE")));
					alphaProbe.setStartPos(alphaProbResult.getInt(getColumnName(colNamesMap,"STARTPOS")));
					// The length column is read as a byte, so it must fit in the byte range.
					alphaProbe.setLength((byte)alphaProbResult.getByte(getColumnName(colNamesMap,"LENGTH")));
					alphaProbe.setTm(alphaProbResult.getFloat(getColumnName(colNamesMap,"TM")));
					alphaProbe.setGCPer(alphaProbResult.getFloat(getColumnName(colNamesMap,"GCPER")));
					alphaProbe.setHPDgIntr(alphaProbResult.getFloat(getColumnName(colNamesMap,"HPDGINTR")));
					alphaProbe.setHPDg3End(alphaProbResult.getFloat(getColumnName(colNamesMap,"HPDG3END")));
					alphaProbe.setHPBondIntr(alphaProbResult.getInt(getColumnName(colNamesMap,"HPBONDINTR")));
					alphaProbe.setHPBond3End(alphaProbResult.getInt(getColumnName(colNamesMap,"HPBOND3END")));
					alphaProbe.setDimerDgIntr(alphaProbResult.getFloat(getColumnName(colNamesMap,"DIMERDGINTR")));
					alphaProbe.setDimerDg3End(alphaProbResult.getFloat(getColumnName(colNamesMap,"DIMERDG3END")));
					alphaProbe.setDimerBondIntr(alphaProbResult.getInt(getColumnName(colNamesMap,"DIMERBONDINTR")));
					alphaProbe.setDimerBond3End(alphaProbResult.getInt(getColumnName(colNamesMap,"DIMERBOND3END")));
					alphaProbe.setRunLength(alphaProbResult.getInt(getColumnName(colNamesMap,"RUNLENGTH")));
					alphaProbe.setChecked(alphaProbResult.getInt(getColumnName(colNamesMap,"CHECKED")));
					alphaProbe.setStatus(alphaProbResult.getString(getColumnName(colNamesMap,"STATUS")));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return alphaProbe;
	}
	
	/**
	 * Sets the check flag to 1 for one probe and to 0 for another, in that order. If both numbers
	 * are the same, that probe ends up unchecked, because the second update runs last.
	 */
	public void updateProbeStatus(int _seqNo, int _checkProbeNo, int _uncheckProbeNo) {		
		String updateCheckQry = null;
		PreparedStatement prepStmt = null;
		try {
			updateCheckQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHECK_QUERY");
			prepStmt = PAppDataBase.getDatabase().getPreparedStatement(updateCheckQry);
			prepStmt.setInt(1, 1);
			prepStmt.setInt(2, _seqNo);
			prepStmt.setInt(3, _checkProbeNo);
			prepStmt.executeUpdate(); 
		
			updateCheckQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHECK_QUERY");		
			prepStmt = PAppDataBase.getDatabase().getPreparedStatement(updateCheckQry);
			prepStmt.setInt(1, 0);
			prepStmt.setInt(2, _seqNo);
			prepStmt.setInt(3, _uncheckProbeNo);
			prepStmt.executeUpdate(); 		
		}catch(SQLException sqlEx) {
			sqlEx.printStackTrace();
		}
	}
	
	/**
	 * Returns the stored error text for the sequence, or "" if there is none or the read fails.
	 * The _section argument does not affect the query.
	 */
	public String getSearchError(String _section,int _seqNo) {
		String retVal = "";
		try {
			String getErrQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", _seqNo + "");		
			getErrQry = PAppDataBase.getQueryManager().getQuery(getErrQry,hashMap);
			ResultSet rs= PAppDataBase.getDatabase().executeQuery(getErrQry);
			if (rs.next()) {
				int colNo = 1;
				retVal = rs.getString(getColumnName(colNo,"ERROR"));
			}
		}catch(SQLException sqlEx) {
			sqlEx.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Works as an upsert: it tries to update the existing error row, and if no row was changed it
	 * inserts one. If the update throws, updateCnt stays 0, so the insert is still attempted.
	 */
	public void addSearchError(String _section,int _seqNo,String _eMsg) {
		String updateErrQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");	

		PreparedStatement prepStmt = null;
		int updateCnt = 0;
		
		try {
			prepStmt = PAppDataBase.getDatabase().getPreparedStatement(updateErrQry);
			prepStmt.setString(1, _eMsg);
			prepStmt.setInt(2, _seqNo);
			updateCnt = prepStmt.executeUpdate(); 
		}catch (SQLException e) {			
			e.printStackTrace();
		}
		
		// Zero means no error row existed for this sequence yet, or the update failed.
		if (updateCnt == 0){
			String addErrQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");													
			try {
				prepStmt = PAppDataBase.getDatabase().getPreparedStatement(addErrQry);
				prepStmt.setInt(1, _seqNo);
				prepStmt.setString(2, _eMsg);
				prepStmt.executeUpdate(); 
			}catch (SQLException sqlEx) {
				sqlEx.printStackTrace();
			 }  
		}	
			
	}
	
	/**
	 * Maps probe-type codes 1 to 4 to display labels. Any other code gives "".
	 */
	private String getOligoLabel(int _probeType) {
		String retVal = "";
		switch(_probeType) {
		case 1:retVal = "Wild";
							 break;
		case 2:retVal = "Mutant";
							   break;
		case 3:retVal = "Donor";
							  break;
		case 4:retVal = "Acceptor";
		  					     break;
		default:break;
		}
		return retVal;
	}
	
	/**
	 * Reads the first row of the best-group query with the checked flag 1. If no row matches, an
	 * empty group is returned. SQL errors propagate to the caller.
	 */
	public AlphaProbeGroup getAlphaGroup(int _seqNo) throws Exception {
		String getBestPrmrQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", _seqNo + "");
		hashMap.put("#PB_CHECKED#", "1");
		getBestPrmrQry = PAppDataBase.getQueryManager().getQuery(getBestPrmrQry, hashMap);
		AlphaProbeGroup group = new AlphaProbeGroup();
		ResultSet bestPrmrRset = PAppDataBase.getDatabase().executeQuery(getBestPrmrQry);
			if(bestPrmrRset.next()) {
				HashMap colNamesMap = getColNamesMap(GROUP_TBL_INDEX);
				group.setProbeIndexSet((List)bestPrmrRset.getObject(getColumnName(colNamesMap,"PROBENOSET")));
				group.setPrimerIndexSet((List)bestPrmrRset.getObject(getColumnName(colNamesMap,"PRIMERPAIRNOSET")));
				group.setSelPrimerIndex(bestPrmrRset.getInt(getColumnName(colNamesMap,"SELPRIMERPAIRNO")));
			}
		return group;
	}

	/**
	 * Returns all unchecked groups (flag 0) as an open ResultSet for the caller to read and close.
	 */
	public ResultSet getAlphaProbeGroups(int _seqNo) {
		String getBestPrmrQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", _seqNo + "");
		hashMap.put("#PB_CHECKED#", "0");
		getBestPrmrQry = PAppDataBase.getQueryManager().getQuery(getBestPrmrQry, hashMap);
		return PAppDataBase.getDatabase().executeQuery(getBestPrmrQry);
	}
	
	/**
	 * Builds the same 13-element rows as getDataVector, but for the probe numbers given in
	 * _altPrNoStr instead of the checked group. The SQL is assembled here with one placeholder per
	 * number rather than taken from the query section.
	 */
	public Vector getAltProbeDataVector(int _seqNo,String _altPrNoStr) {
		Vector retVet = new Vector();
		try {			
			HashMap colNamesMap = getColNamesMap(0);
			String[] colNames = {getColumnName(colNamesMap,"RATING"),getColumnName(colNamesMap,"SEQBASE"),getColumnName(colNamesMap,"STARTPOS"),
								 getColumnName(colNamesMap,"LENGTH"),getColumnName(colNamesMap,"TM"),
								 getColumnName(colNamesMap,"GCPER"),getColumnName(colNamesMap,"HPDGINTR"),
								 getColumnName(colNamesMap,"DIMERDGINTR"),getColumnName(colNamesMap,"RUNLENGTH")}; 
			// Every signed integer in the text becomes one probe number. A null string gives an
			// empty list, so the IN clause is "()".
			List altProbeNos = getProbeNoList(_altPrNoStr);
			String getAProbesQry =  "SELECT * from ALPHAPROBES,ALPHAPROBESTAIL where ALPHAPROBES.PROBETYPE = ALPHAPROBESTAIL.PROBETYPE AND " +
									"ALPHAPROBES.SeqNo = ? AND " +
									"ALPHAPROBESTAIL.SeqNo = ? AND " +
									"ALPHAPROBES.ProbeNo In " + getInClause(altProbeNos.size()) +
									" ORDER BY " + 
									"ALPHAPROBES.PROBETYPE";
			PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(getAProbesQry);
			int index = 1;
			// The first two parameters match the two SeqNo conditions, and the probe numbers
			// follow from position 3 in list order.
			prepStmt.setInt(index++, _seqNo);
			prepStmt.setInt(index++, _seqNo);
			for (int i = 0; i < altProbeNos.size(); i++) {
				prepStmt.setInt(index++, ((Integer) altProbeNos.get(i)).intValue());
			}
			Vector dataRowVet = null;
			ResultSet dataRset = prepStmt.executeQuery();
			while(dataRset.next()) {
				dataRowVet = new Vector();
				int lTemp = dataRset.getInt(getColumnName(colNamesMap,"SENSETYPE"));
				String lPrbeType = this.getOligoLabel(dataRset.getInt(getColumnName(colNamesMap,"PROBETYPE")));
				dataRowVet.add(lPrbeType);
				for(int i=1;i<=colNames.length;i++) {
					dataRowVet.add(SequenceUtils.formatValue(dataRset.getObject(colNames[i-1])));
				}
				int tailPhase = dataRset.getInt(getColumnName(colNamesMap,"TAILPHASE"));
				String lTailSeq = dataRset.getString(getColumnName(TAIL_TBL_INDEX,"TAILRPTSEQ"));
				lTailSeq = roted(lTailSeq, tailPhase);
				String lTailRepeatCount = dataRset.getString(getColumnName(TAIL_TBL_INDEX,"TAILRPTCOUNT"));				
				String  finalStr = "(" + lTailSeq + ")" + lTailRepeatCount;
				dataRowVet.add(finalStr);
				dataRowVet.add(SequenceUtils.formatInt(dataRset.getInt(getColumnName(colNamesMap,"PROBENO"))));
				dataRowVet.add(new Integer(lTemp));
				retVet.add(dataRowVet);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return retVet;
	}
	
	/**
	 * Selects probe rows by sequence number and an explicit probe-number list. Parameter 1 is the
	 * sequence and the numbers follow it. The open ResultSet is returned and errors propagate.
	 */
	public ResultSet getCurrentAlphaProbeRSet(int _seqNo, String _probeNoStr) throws SQLException {
		List probeNos = getProbeNoList(_probeNoStr);
		String sql = "SELECT * FROM ALPHAPROBES WHERE SEQNO = ? AND " +
		 			 "PROBENO IN " + getInClause(probeNos.size());
		PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
		int index = 1;
		prepStmt.setInt(index++, _seqNo);
		for (int i = 0; i < probeNos.size(); i++) {
			prepStmt.setInt(index++, ((Integer) probeNos.get(i)).intValue());
		}
		return prepStmt.executeQuery();
	}
	
	/**
	 * Pulls integers out of free text in order of appearance. For example, "[3, 7, -2]" gives [3,
	 * 7, -2], and duplicates are kept.
	 */
	private List getProbeNoList(String _probeNoStr) {
		List probeNos = new ArrayList();
		if (_probeNoStr != null) {
			Matcher matcher = Pattern.compile("-?\\d+").matcher(_probeNoStr);
			while (matcher.find()) {
				probeNos.add(Integer.valueOf(matcher.group()));
			}
		}
		return probeNos;
	}
	
	/**
	 * Produces one placeholder per value. A count of 3 gives "(?,?,?)", and 0 gives "()".
	 */
	private String getInClause(int _count) {
		StringBuffer inClause = new StringBuffer("(");
		for (int i = 0; i < _count; i++) {
			inClause.append(i > 0 ? ",?" : "?");
		}
		inClause.append(")");
		return inClause.toString();
	}
	
	public ResultSet getExportRS(List _probeNoList,List _propNoList) {
		return null;		
	}
	
	public ResultSet getExportErrorRS(List _singleList,List _dualList) {
		return null;		
	}
	public ResultSet getExportNotPerfRS(List _singleList,List _dualList) {
		return null;		
	}
	
	/**
	 * Looks up a group by the number addProbeGroup assigned to it. If none exists, an empty group
	 * is returned. SQL errors propagate.
	 */
	public AlphaProbeGroup getAlphaProbeGroup(int _seqNo,int _groupNo) throws SQLException {
		String getGroupQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_ON_GNO_QRY");
		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", _seqNo + "");
		hashMap.put("#GROUPNO#", _groupNo + "");
		getGroupQry = PAppDataBase.getQueryManager().getQuery(getGroupQry, hashMap);
		AlphaProbeGroup group = new AlphaProbeGroup();
		ResultSet groupRset = PAppDataBase.getDatabase().executeQuery(getGroupQry);
		if(groupRset.next()) {
			HashMap colNamesMap = getColNamesMap(GROUP_TBL_INDEX);
			group.setProbeIndexSet((List)groupRset.getObject(getColumnName(colNamesMap,"PROBENOSET")));
			group.setPrimerIndexSet((List)groupRset.getObject(getColumnName(colNamesMap,"PRIMERPAIRNOSET")));
			group.setSelPrimerIndex(groupRset.getInt(getColumnName(colNamesMap,"SELPRIMERPAIRNO")));	
		}
		return group;
	}
	
	/**
	 * Runs three updates in sequence. The first sets the flag to 0 with 1 as its third argument.
	 * The second sets the flag to 1 for _groupNo. The third stores _primerIndex with 1 as its
	 * third argument. A failure in any step skips the later steps, and earlier updates stay
	 * applied.
	 */
	public void updateSelectedAlphaProbe(int _seqNo, int _groupNo, int _primerIndex) {
		String updateUnChkGroupQry = null;
		String updateChkGroupQry = null;
		String updateSelQry = null;
		PreparedStatement prepStmt = null;
		try {
			updateUnChkGroupQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_UNCHK_GROUP_QRY");			
			prepStmt = PAppDataBase.getDatabase().getPreparedStatement(updateUnChkGroupQry);
			prepStmt.setInt(1,0);
			prepStmt.setInt(2,_seqNo);
			prepStmt.setInt(3,1);
			prepStmt.executeUpdate();
			
			updateChkGroupQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_GROUP_QRY");			
			prepStmt = PAppDataBase.getDatabase().getPreparedStatement(updateChkGroupQry);
			prepStmt.setInt(1,1);
			prepStmt.setInt(2,_seqNo);
			prepStmt.setInt(3,_groupNo);
			prepStmt.executeUpdate();
			
			updateSelQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEL_PRIMER_QRY");			
			prepStmt = PAppDataBase.getDatabase().getPreparedStatement(updateSelQry);
			prepStmt.setInt(1,_primerIndex);
			prepStmt.setInt(2,_seqNo);
			prepStmt.setInt(3,1);
			prepStmt.executeUpdate();
		}catch(SQLException sqlEx) {
			sqlEx.printStackTrace();
		}
	}
	
	/**
	 * Returns the checked group's primer-pair numbers without the selected one. If there is no
	 * checked group or the query fails, an empty list is returned.
	 */
	public List getAssoAltPrimerNoList(int _seqNo) {
		List primerPairlst = new ArrayList();
		try {
			String getGroupQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", _seqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			getGroupQry = PAppDataBase.getQueryManager().getQuery(getGroupQry, hashMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(getGroupQry);
			if (rs.next()) {
				primerPairlst = (List)rs.getObject(getColumnName(GROUP_TBL_INDEX,"PRIMERPAIRNOSET"));
				// Wrapping the number in an Integer calls List.remove(Object), which removes the
				// first equal element rather than the element at that position.
				primerPairlst.remove(new Integer(rs.getInt(getColumnName(GROUP_TBL_INDEX,"SELPRIMERPAIRNO"))));
			}
		}catch(SQLException sqlEx) {
			sqlEx.printStackTrace();
		}
		return primerPairlst;
	}
}
