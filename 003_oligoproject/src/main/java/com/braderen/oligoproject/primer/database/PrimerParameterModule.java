/*
 * Stores and reloads primer-search parameter sets in a database table, keyed by a sequence number
 * and a search type. add() deletes the matching row, then inserts the fields of a PrimerParameters
 * by position. The read path runs a templated query, picks a parameter class from the type, and
 * copies the first row's columns into it. The boolean helpers and the existence check reuse that
 * read path or its query. All SQL comes from the query manager's PRIMERSEARCHPARAMETERS section,
 * with placeholders filled by string substitution.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Inherits the column-name lookup (getColNamesMap, getColumnName) used when reading rows back. It
 * holds no state between calls except the section name.
 */
public class PrimerParameterModule extends AbstractDataModule
{
	/**
	 * Section of the query manager from which every query template in this class is fetched;
	 * changing it moves all lookups to another section.
	 */
	private  String		itsSectionName		=	"PRIMERSEARCHPARAMETERS";
	
	//Primer search types stored as PARAMETERFOR
	public static final int BEACON_TYPE		=	0;
	/**
	 * getPrimerParameterObject repeats these numbers as literals in its switch, including the gap
	 * at 2 and 3, so a value changed here must be changed there too.
	 */
	public static final int TAQMAN_TYPE		=	1;
	public static final int FRET_TYPE		=	4;
	public static final int SYBRGREEN_TYPE	=	5;
	
	/**
	 * Selects every type of a sequence in delete(); it matches no stored search type.
	 */
	public static final int ALL_TYPE		=	-1;
	
	/**
	 * Saves one parameter set per sequence number and type. The passed map is not used. An SQL error
	 * is printed and rethrown, so the caller learns that the insert after the delete failed.
	 */
	public void add(PrimerParameters args_pParams,int args_seqNo,int args_parameterFor, Map args_Hpars)
	{
		try
		{
			// An existing row for the same sequence number and type is deleted first, so add()
			// replaces instead of duplicating. Rows of other types for that sequence are kept.
			delete(args_seqNo,args_parameterFor);
			// The template must take exactly 30 positional parameters in the order set below. The
			// read path finds the same fields by column name instead, so both must agree with the
			// table.
			String qry     =	PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
			PreparedStatement prep_stmt = null;
			prep_stmt   = PAppDataBase.getDatabase().getPreparedStatement(qry);
			// Parameters 1 and 2 are the key that delete() and the lookups match on; the type
			// comes from the argument, not from the parameter object.
			prep_stmt.setInt(1,args_seqNo);
			prep_stmt.setInt(2,args_parameterFor);
			prep_stmt.setBoolean(3,args_pParams.isAvoidCHomology());
			prep_stmt.setBoolean(4,args_pParams.isAvoidTemplateStruct());
			prep_stmt.setBoolean(5, args_pParams.isMultiplexing());
			// Slot 6 is always written as false; no field of the parameter object feeds it.
			prep_stmt.setBoolean(6, false);
			prep_stmt.setInt(7,args_pParams.getSearchLocation());
			prep_stmt.setInt(8,args_pParams.getMinLength());
			prep_stmt.setInt(9,args_pParams.getMaxLength());
			prep_stmt.setFloat(10,args_pParams.getIdealTm());
			prep_stmt.setFloat(11, args_pParams.getTmTolerance());
			
			// Slots 12 to 15 hold the annealing-temperature target and tolerance, the
			// Tm-optimising flag later read by isPrimerParamTmOptimized, and the alternate oligo
			// count.
			prep_stmt.setFloat(12, args_pParams.getIdealTa());			
			prep_stmt.setFloat(13, args_pParams.getTaTolrence());
			prep_stmt.setBoolean(14, args_pParams.getOptimizeTm());			
			prep_stmt.setInt(15, args_pParams.getAlternateOligoCount());

			// Slots 16 to 30 hold product length bounds, hairpin, dimer and multiplex free-energy
			// limits, and run, clamp and amplicon counts; each index must follow the column order
			// of ADD_PROPS_QRY.
			prep_stmt.setInt(16, args_pParams.getMinProductLen());
			prep_stmt.setInt(17, args_pParams.getMaxProductLen());
			prep_stmt.setInt(18, args_pParams.getMaxBasesFromEnd());
			prep_stmt.setFloat(19, args_pParams.getHairpin3EndDG());
			prep_stmt.setFloat(20, args_pParams.getHairpinInternalDG());
			prep_stmt.setFloat(21, args_pParams.get3EndDGlimit());
			prep_stmt.setFloat(22, args_pParams.getSelfDimer3EndDG());
			prep_stmt.setFloat(23, args_pParams.getSelfDimerInternalDG());
			prep_stmt.setInt(24, args_pParams.getMaxRunLen());
			prep_stmt.setInt(25,args_pParams.getMinGCClamp());
			prep_stmt.setInt(26,args_pParams.getMaxAmpliconN());
			prep_stmt.setFloat(27,args_pParams.getMaxTmMismatch());
			prep_stmt.setFloat(28,args_pParams.getCrossDimerInternalDG());
			prep_stmt.setFloat(29,args_pParams.getCrossDimer3EndDG());
			prep_stmt.setFloat(30, args_pParams.getMultiplexDGlimit());
			prep_stmt.executeUpdate();
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Removes every stored parameter set of the sequence by passing ALL_TYPE.
	 */
	public void delete(int args_seqNo)
	{
		delete(args_seqNo, ALL_TYPE);
	}
	
	public void delete(int args_seqNo,int args_ParameterFor)
	{
		String query;
		Map qryParameters;
		// ALL_TYPE removes the rows of every type of that sequence; any other value removes only
		// the rows of that type.
		if (args_ParameterFor == ALL_TYPE)
		{
			// DELETE_ALL_QRY gets only #SEQNO#; e.g. delete(12) replaces the placeholder with "12"
			// and runs the resulting update.
			query		=	PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_ALL_QRY");
			qryParameters		=	new HashMap();
			qryParameters.put("#SEQNO#",args_seqNo+"");
			query	=	PAppDataBase.getQueryManager().getQuery(query,qryParameters);
			PAppDataBase.getDatabase().executeUpdate(query);
		}
		else
		{
			String result		=	"";
			// DELETE_PROPS_QRY gets both placeholders; delete(12, 1) substitutes "12" and "1", so
			// only the TaqMan row of sequence 12 is removed. Numbers go in as text through string
			// replacement, not as bound parameters.
			query		=	PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");
			qryParameters		=	new HashMap();
			qryParameters.put("#SEQNO#",args_seqNo+"");
			qryParameters.put("#PARAMETERFOR#",args_ParameterFor+"");
			query	=	PAppDataBase.getQueryManager().getQuery(query,qryParameters);
			PAppDataBase.getDatabase().executeUpdate(query);
		}	
	}
	/************************************************************************************
	
	
	Method Name				:getPrimerParamRS.
	Method Description		:returns rs
	Arguments				:
	Return Type				:ResultSet
	
	*************************************************************************************/
	public ResultSet  getPrimerParamRS(int args_seqNo,int args_parameterFor)
	{
		String query		=	"";
		Map qryParameters;
		try
		{
			// Fills the same template as isPrimerParametersExist. An exception while building it
			// is printed, not thrown, and the query is then run on whatever string it holds.
			query		=	PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_QRY");
			qryParameters		=	new HashMap();
			qryParameters.put("#SEQNO#",args_seqNo+"");
			qryParameters.put("#PARAMETERFOR#",args_parameterFor+"");
			query	=	PAppDataBase.getQueryManager().getQuery(query,qryParameters);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// The result set is handed back open; getPrimerParameterObject closes it only after
		// reading a row.
		return PAppDataBase.getDatabase().executeQuery(query);
	}
	/**
	 * Runs the lookup, then picks an empty parameter object of the class for the type and lets the
	 * ResultSet overload fill it. For example, type 4 yields a FRETOptPrimerParameters populated
	 * from the stored row. With no stored row the fresh object comes back with its own defaults.
	 * Callers must pass one of the four stored types, since any other value leaves result null.
	 */
	public PrimerParameters getPrimerParameterObject(int args_seqNo,int args_parameterFor) throws Exception
	{
		PrimerParameters result	=	null;
		ResultSet quePrimerParam		=	getPrimerParamRS(args_seqNo,args_parameterFor);
		switch (args_parameterFor)  
		{
		case  0 :
			result		=	new BeaconPrimerParams();
			break;
			
		case  1 :
			result		=	new TaqManPrimerParams();
			break;
			
		case  4 :
			result		=	new FRETOptPrimerParameters();
			break;
			
		case  5 :
			result		=	new SYBRGreenPrimerParams();
			break;
		default:
			break;			
		}
		result	=	getPrimerParameterObject(quePrimerParam,result);
		return result;
	}
	/**
	 * Reads only the first row. Each value is fetched by the column name the inherited map gives
	 * for a fixed key, so the order of the set calls does not matter. A null or empty result set
	 * returns the passed object untouched.
	 */
	public PrimerParameters getPrimerParameterObject(ResultSet  args_rsPrimerParams,PrimerParameters args_pParams) throws SQLException
	{
		if (args_rsPrimerParams!=null  && args_rsPrimerParams.next())
		{
		HashMap colNamesMap			=	getColNamesMap(0);	
		args_pParams.setAlternateOligoCount(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_ALTERNATEOLIGOCOUNT")));
		args_pParams.setCrossDimer3EndDG(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_CROSSDIMER3ENDDG")));
		args_pParams.set3EndDGlimit(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER3ENDDGLIMIT")));
		args_pParams.setAvoidCHomology(args_rsPrimerParams.getBoolean(getColumnName(colNamesMap,"PRIMER_CROSSHOMOLOGYAVOIDED")));
		args_pParams.setAvoidTemplateStruct(args_rsPrimerParams.getBoolean(getColumnName(colNamesMap,"PRIMER_TEMPLATESTRUCTAVOIDED")));
		args_pParams.setCrossDimerInternalDG(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_CROSSDIMERINTERNALDG")));
		args_pParams.setHairpin3EndDG(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_HAIRPIN3ENDDG")));
		args_pParams.setHairpinInternalDG(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_HAIRPININTERNALDG")));
		args_pParams.setIdealTa(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_IDEALTA")));
		args_pParams.setIdealTm(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_IDEALTM")));
		args_pParams.setMaxAmpliconN(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_MAXAMPLICONN")));
		args_pParams.setMaxBasesFromEnd(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_MAXBASESFROMEND")));
		args_pParams.setMaxLength(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_OLIGOMAXLENGTH")));
		args_pParams.setMaxProductLen(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_MAXPRODUCTLENGTH")));
		args_pParams.setMaxRunLen(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_MAXRUNLEN")));
		args_pParams.setMaxTmMismatch(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_MAXTMMISMATCH")));
		args_pParams.setMinGCClamp(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_MINGCCLAMP")));
		args_pParams.setMinLength(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_OLIGOMINLENGTH")));
		args_pParams.setMinProductLen(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_MINPRODUCTLENGTH")));
		args_pParams.setMultiplex(args_rsPrimerParams.getBoolean(getColumnName(colNamesMap,"PRIMER_MULTIPLEXED")));
		args_pParams.setMultiplexDGlimit(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_MULTIPLEXDGLIMIT")));
		args_pParams.setOptimizeTm(args_rsPrimerParams.getBoolean(getColumnName(colNamesMap,"PRIMER_TMOPTIMISED")));
		// The stored type is copied back into the object, so a loaded object records which search
		// it was saved for.
		args_pParams.setPrimerSearchFor(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PARAMETERFOR")));
		args_pParams.setSearchLocation(args_rsPrimerParams.getInt(getColumnName(colNamesMap,"PRIMER_SEARCHLOCATION")));
		args_pParams.setSelfDimerDG3EndDG(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_SELFDIMER3ENDDG")));
		args_pParams.setSelfDimerInternalDG(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_SELFDIMERINTERNALDG")));
		args_pParams.setTaTolrence(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_TATOLERANCE")));
		args_pParams.setTmTolerance(args_rsPrimerParams.getFloat(getColumnName(colNamesMap,"PRIMER_TMTOLERANCE")));
		// Closed only in this branch; an empty result set is not closed here.
		args_rsPrimerParams.close();
		}
		return args_pParams;
	}
	
	/**
	 * Loads the whole parameter set and answers from its Tm-optimising flag; a failed load is
	 * printed rather than thrown.
	 */
	public boolean isPrimerParamTmOptimized(int args_seqNo,int  args_parameterFor)
	{
		PrimerParameters pParams =	null;
		try
		{
			pParams	=	getPrimerParameterObject(args_seqNo,args_parameterFor);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return pParams.getOptimizeTm();
	}
	
	/**
	 * Runs the same lookup as getPrimerParamRS and reports whether any row matched. The loop walks
	 * all rows, but one is enough.
	 */
	public boolean  isPrimerParametersExist(int args_seqNo,int args_parameterFor)
	{
		String query		=	PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_QRY");
		Map qryParameters		=	new HashMap();
		qryParameters.put("#SEQNO#",args_seqNo+"");
		qryParameters.put("#PARAMETERFOR#",args_parameterFor+"");
		query	=	PAppDataBase.getQueryManager().getQuery(query,qryParameters);
		ResultSet rs				=	PAppDataBase.getDatabase().executeQuery(query);
		boolean isExists			=	false;
		try
		{
			while(rs.next())
			{
				isExists			=	true;
			}
		}
		catch ( SQLException ex )
		{
			// An SQL error is printed, and the result keeps whatever value the loop had reached,
			// so a failure before the first row reads as false.
			ex.printStackTrace();
		}
		return isExists;
	}
	
	/**
	 * Answers from the stored cross-homology flag. If loading throws, the default-constructed
	 * PrimerParameters answers instead. If no row is stored, the fresh type-specific object's
	 * default is returned.
	 */
	public boolean isCHomoAvoidedInPrimers(int args_seqNo,int args_parameterFor)
	{
		PrimerParameters result	=	new PrimerParameters();
		try
		{
			result		=	getPrimerParameterObject(args_seqNo,args_parameterFor);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result.isAvoidCHomology();
	}
	/**
	 * Same pattern as isCHomoAvoidedInPrimers, answering from the template-structure flag.
	 */
	public boolean  isTSSAvoidedInPrimers(int args_seqNo,int args_parameterFor)
	{
		PrimerParameters result	=	new PrimerParameters();
		try
		{
			result		=	getPrimerParameterObject(args_seqNo,args_parameterFor);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result.isAvoidTemplateStruct();
	}
}
