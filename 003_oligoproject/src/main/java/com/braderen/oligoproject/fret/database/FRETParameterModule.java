/*
 * Saves and reads FRET probe search parameters keyed by sequence number, using the shared database
 * and query manager from PAppDataBase. Every query text is fetched under one section name. add
 * binds values by position to a prepared statement, while the delete, lookup and existence queries
 * get their values by placeholder substitution in the text. add runs delete first, so each save
 * replaces whatever that delete query removes. getFRETProbeParametersObject reads through
 * getFRETProbeParamRS, and errors are printed; only add rethrows.
 */
package com.braderen.oligoproject.fret.database;

import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class FRETParameterModule extends AbstractDataModule
{

    /**
     * Section key for all four query lookups, so changing it redirects every query this class
     * runs.
     */
    String itsSectionName = "FRETSEARCHPARAMETERS";

    public FRETParameterModule()
    {
    }

    /**
     * Writes one parameter row for seqNo; an SQL error is printed and rethrown as a
     * RuntimeException, so callers learn of a failed save.
     */
    public void add(FRETProbeParameters s, int seqNo, Map additionalProps)
    {
        try
        {
            // Clearing before inserting turns a repeated save for the same seqNo into a
            // replacement rather than an added row; a failure inside delete propagates before any
            // insert.
            delete(seqNo);
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
            PreparedStatement prepstat = PAppDataBase.getDatabase().getPreparedStatement(query);
            // Positions 1 to 18 must match the placeholder order in ADD_PROPS_QRY; a shifted index
            // stores values in the wrong columns without any error.
            prepstat.setInt(1, seqNo);
            prepstat.setBoolean(2, s.isAvoidCHomology());
            prepstat.setBoolean(3, s.isAvoidTemplateStruct());
            // Position 4 always receives true, whatever s holds.
            prepstat.setBoolean(4, true);
            prepstat.setInt(5, s.getMaxLength());
            prepstat.setInt(6, s.getMinLength());
            prepstat.setFloat(7, s.getAddFRETProbeTm());
            prepstat.setFloat(8, s.getAddFRETProbeTmTol());
            prepstat.setFloat(9, s.getHairpinInternalDG());
            prepstat.setFloat(10, s.getHairpin3EndDG());
            prepstat.setFloat(11, s.getSelfDimerInternalDG());
            prepstat.setFloat(12, s.getSelfDimer3EndDG());
            prepstat.setInt(13, s.getMaxRunLen());
            prepstat.setBoolean(14, s.isAvoidGBase());
            prepstat.setFloat(15, s.getMulMaxDG());
            prepstat.setInt(16, s.getAlternateOligoCount());
            prepstat.setBoolean(17, s.isOutputSenseProbe());
            prepstat.setBoolean(18, s.isOutputAntiSenseProbe());
            prepstat.executeUpdate();
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void delete(int seqNo)
    {
        String query = "";
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        HashMap propsMap = new HashMap();
        // The number becomes the text that replaces #SEQNO#, for example seqNo 42 gives "42";
        // appending an empty string changes nothing.
        propsMap.put("#SEQNO#", String.valueOf(seqNo) + "");
        String queryString = PAppDataBase.getQueryManager().getQuery(query, propsMap);
        PAppDataBase.getDatabase().executeUpdate(queryString);
    }


    /**
     * Returns the stored FRET probe parameters for the given sequence number.
     * @return java.sql.ResultSet
     * @param seqNo int
     */
    public ResultSet getFRETProbeParamRS(int seqNo)
    {
        ResultSet parameterRS = null;
        String getQuery = "";
        try
        {
            getQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
            HashMap propsMap = new HashMap();
            propsMap.put("#SEQNO#", String.valueOf(seqNo) + "");
            getQuery = PAppDataBase.getQueryManager().getQuery(getQuery, propsMap);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs even when building the query failed, using whatever getQuery last held, either the
        // empty string or the unsubstituted template. The caller owns the returned result set and
        // must close it.
        parameterRS = PAppDataBase.getDatabase().executeQuery(getQuery);
        return parameterRS;
    }


    /**
     * Builds a parameters object from the stored values for the given sequence number;
     * on error the object keeps its defaults.
     * @return com.braderen.common.fret.data.FRETProbeParameters
     * @param seqNo int
     */
    public FRETProbeParameters getFRETProbeParametersObject(int seqNo)
    {
        FRETProbeParameters dataObject = new FRETProbeParameters();
        try
        {
            ResultSet paramRS = getFRETProbeParamRS(seqNo);
            // The result of next() is not checked. If no row is stored, the first getter throws
            // and the catch prints it, leaving the constructor's defaults. If a later getter
            // fails, the fields set before it are kept.
            paramRS.next();
            // Each field is read by resolving its column name through this map with getColumnName,
            // so the column order in the query result does not matter, but each listed name must
            // exist in it.
            HashMap colNumMap = getColNamesMap(0);
            dataObject.setAvoidCHomology(paramRS.getBoolean(getColumnName(colNumMap, "FRET_CROSSHOMOLOGYAVOIDED")));
            dataObject.setAvoidTemplateStruct(paramRS.getBoolean(getColumnName(colNumMap, "FRET_TEMPLATESTRUCTAVOIDED")));
            dataObject.setMaxLength(paramRS.getInt(getColumnName(colNumMap, "PROBEMAXLENGTH")));
            dataObject.setMinLength(paramRS.getInt(getColumnName(colNumMap, "PROBEMINLENGTH")));
            dataObject.setAddFRETProbeTm(paramRS.getFloat(getColumnName(colNumMap, "FRETPRMTMDIFF")));
            dataObject.setAddFRETProbeTmTol(paramRS.getFloat(getColumnName(colNumMap, "FRETPRMTMDIFFTOLERANCE")));
            dataObject.setHairpinInternalDG(paramRS.getFloat(getColumnName(colNumMap, "FRET_HAIRPININTERNALDG")));
            dataObject.setHairpin3EndDG(paramRS.getFloat(getColumnName(colNumMap, "FRET_HAIRPIN3ENDDG")));
            dataObject.setSelfDimerInternalDG(paramRS.getFloat(getColumnName(colNumMap, "FRET_SELFDIMERINTERNALDG")));
            dataObject.setSelfDimerDG3EndDG(paramRS.getFloat(getColumnName(colNumMap, "FRET_SELFDIMERDG3ENDDG")));
            dataObject.setMaxRunLen(paramRS.getInt(getColumnName(colNumMap, "FRET_MAXRUNLEN")));
            dataObject.setAvoidGBase(paramRS.getBoolean(getColumnName(colNumMap, "AVOIDGBASE")));
            dataObject.setMulMaxDG(paramRS.getFloat(getColumnName(colNumMap, "FRET_MULTIPLEXDGLIMIT")));
            dataObject.setAlternateOligoCount(paramRS.getInt(getColumnName(colNumMap, "FRET_ALTERNATEOLIGOCOUNT")));
            dataObject.setOutputSenseProbe(paramRS.getBoolean(getColumnName(colNumMap, "OUTPUTSENSEPROBE")));
            dataObject.setOutputAntiSenseProbe(paramRS.getBoolean(getColumnName(colNumMap, "OUTPUTANTISENSEPROBE")));
            paramRS.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dataObject;
    }

    /**
     * Tells whether parameters are stored for the given sequence number and parameter type.
     * @return boolean
     * @param seqNo int
     * @param parametersFor int
     */
    public boolean isFRETParametersExist(int seqNo, int parametersFor)
    {
        boolean isExist = false;
        ResultSet rs = null;
        String isExistQuery = "";
        isExistQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_QRY");
        HashMap propsMap = new HashMap();
        propsMap.put("#SEQNO#", String.valueOf(seqNo) + "");
        propsMap.put("#PARAMETERFOR#", String.valueOf(parametersFor) + "");
        // Both placeholders are filled in the same pass; for example, seqNo 7 and parametersFor 2
        // put "7" and "2" into the text.
        isExistQuery = PAppDataBase.getQueryManager().getQuery(isExistQuery, propsMap);
        rs = PAppDataBase.getDatabase().executeQuery(isExistQuery);
        try
        {
            // Any row at all makes the result true, and the loop reads every row. An SQLException
            // while reading leaves the value found so far, which is false if it occurs before the
            // first row.
            while (rs.next())
            {
                isExist = true;
            }
        }
        catch (SQLException sqlEx)
        {
            sqlEx.printStackTrace();
        }
        return isExist;
    }

}
