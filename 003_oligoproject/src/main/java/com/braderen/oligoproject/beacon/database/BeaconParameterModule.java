/*
 * Stores and retrieves one row of beacon search parameters per sequence number. Every SQL text is
 * looked up by key in the BEACONSEARCHPARAMETERS section of the application's query manager. add
 * replaces a row by deleting it first and then binding 22 values into a prepared statement, while
 * delete and the read queries substitute the sequence number into a #SEQNO# placeholder. Reading
 * runs from getBeaconParamRS through one cursor step into the ResultSet overload, which maps named
 * columns back onto a BeaconParameters object and closes the set. Failures inside the try blocks
 * are printed or ignored rather than rethrown, so callers can receive default or partly filled
 * results.
 */
package com.braderen.oligoproject.beacon.database;

import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class BeaconParameterModule extends AbstractDataModule {
                /**
                 * Query-manager section under which every query key used by this module is looked
                 * up.
                 */
                private String itsSectionName = "BEACONSEARCHPARAMETERS";

                /**
                 * Replaces the stored parameters for aSeqNo: the existing row is deleted first, so
                 * a repeated add for the same number replaces the row instead of adding a second
                 * one. The placeholder indices 1 to 22 must match the column order of the
                 * ADD_PROPS_QRY text; reordering either side silently stores values in the wrong
                 * columns. aTemplateColNameMap is not read here.
                 */
                public void add(BeaconParameters aBeaconParam, int aSeqNo, Map aTemplateColNameMap) {

                                try {
                                                // Runs before the statement is prepared and in its
                                                // own call. If the insert below then fails, the
                                                // earlier row has already been removed.
                                                delete(aSeqNo);
                                                String selectQry;
                                                selectQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                                                PreparedStatement lPreStmt = PAppDataBase.getDatabase().getPreparedStatement(selectQry);
                                                lPreStmt.setInt(1, aSeqNo);

                                                lPreStmt.setBoolean(2, (aBeaconParam.isOutputSenseBeacon()));
                                                // Slot 3 is always written as false, whatever the
                                                // parameter object holds.
                                                lPreStmt.setBoolean(3, (false));
                                                lPreStmt.setInt(4, (aBeaconParam.getMinLength()));
                                                lPreStmt.setInt(5, (aBeaconParam.getMaxLength()));
                                                lPreStmt.setFloat(6, (aBeaconParam.getIdealProbeTm()));
                                                lPreStmt.setFloat(7, (aBeaconParam.getProbeTmTolerance()));
                                                lPreStmt.setFloat(8, (aBeaconParam.getIdealBeaconTm()));
                                                lPreStmt.setFloat(9, (aBeaconParam.getBeaconTmTolerance()));
                                                lPreStmt.setInt(10, (aBeaconParam.getAlternateOligoCount()));
                                                lPreStmt.setString(11, (aBeaconParam.getStemSeq5()));
                                                lPreStmt.setString(12, (aBeaconParam.getStemSeq6()));
                                                lPreStmt.setString(13, (aBeaconParam.getStemSeq7()));
                                                lPreStmt.setString(14, (aBeaconParam.getEMailAdd()));

                                                lPreStmt.setFloat(15, (aBeaconParam.getHairpin3EndDG()));
                                                lPreStmt.setFloat(16, (aBeaconParam.getHairpinInternalDG()));
                                                lPreStmt.setFloat(17, (aBeaconParam.getSelfDimer3EndDG()));
                                                lPreStmt.setFloat(18, (aBeaconParam.getSelfDimerInternalDG()));
                                                lPreStmt.setInt(19, (aBeaconParam.getMaxRunLen()));
                                                lPreStmt.setFloat(20, (aBeaconParam.getCrossDimerDGlimit()));
                                                lPreStmt.setBoolean(21, (aBeaconParam.isBestProbeSearch()));
                                                lPreStmt.setInt(22, (aBeaconParam.getNumNonOverlapProbes()));

                                                // An SQLException from any bind or from the update
                                                // is only printed, so the caller cannot tell whether
                                                // the row was written.
                                                lPreStmt.executeUpdate();
                                }
                                catch (SQLException ex) {
                                                ex.printStackTrace();
                                }
                }

                /**
                 * Deletes the row for aSeqNo by text substitution rather than binding. For
                 * example, 42 becomes the string "42" and replaces every #SEQNO# in the
                 * DELETE_PROPS_QRY template.
                 */
                public void delete(int aSeqNo) {

                                String lSelectQry = "";
                                try {

                                                lSelectQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
                                                HashMap lTempHashMap = new HashMap();
                                                lTempHashMap.put("#SEQNO#", aSeqNo + "");

                                                lSelectQry = PAppDataBase.getQueryManager().getQuery(lSelectQry, lTempHashMap);
                                                // Any exception, from lookup, substitution or
                                                // execution, is swallowed without a trace, so a
                                                // failed delete looks the same as a successful one.
                                                PAppDataBase.getDatabase().executeUpdate(lSelectQry);

                                }
                                catch (Exception e) {
                                }

                }

                /**
                 * Convenience path that runs the sequence-number query and moves to its first row
                 * before mapping. If no row matches, the column reads in the overload throw, the
                 * exception is printed, and a newly constructed BeaconParameters with its default
                 * field values is returned.
                 */
                public BeaconParameters getBeaconParameterObject(int aSeqNo) {
                                ResultSet lRS = getBeaconParamRS(aSeqNo);
                                try {
                                                lRS.next();
                                }
                                catch (SQLException e) {
                                                e.printStackTrace();
                                }
                                return getBeaconParameterObject(lRS);
                }

                /**
                 * Maps the current row of aRS onto a new BeaconParameters. The caller must already
                 * have positioned the cursor on a row. Physical column names come from the
                 * inherited getColNamesMap(0) and getColumnName lookups, so the keys here are
                 * logical names rather than literal column names. An exception partway through
                 * leaves the fields set before it and skips the close.
                 */
                public BeaconParameters getBeaconParameterObject(ResultSet aRS) {

                                BeaconParameters lBeaconParam = new BeaconParameters();
                                try {
                                                HashMap lColNames = getColNamesMap(0);
                                                lBeaconParam.setAlternateOligoCount(
                                                                                aRS.getInt(getColumnName(lColNames, "BEACON_ALTERNATEOLIGOCOUNT")));
                                                lBeaconParam.setAvoidCHomology(
                                                                                aRS.getBoolean(getColumnName(lColNames, "BEACON_CROSSHOMOLOGYAVOIDED")));
                                                lBeaconParam.setAvoidTemplateStruct(
                                                                                aRS.getBoolean(getColumnName(lColNames, "BEACON_TEMPLATESTRUCTAVOIDED")));
                                                lBeaconParam.setBeaconTmTolerance(
                                                                                aRS.getFloat(getColumnName(lColNames, "BEACONTMTOLERANCE")));
                                                lBeaconParam.setBestProbeSearch(aRS.getBoolean(getColumnName(lColNames, "BESTPROBESEARCHED")));
                                                lBeaconParam.setCrossDimerDGlimit(
                                                                                aRS.getFloat(getColumnName(lColNames, "BEACON_CROSSDIMERDGLIMIT")));
                                                lBeaconParam.setEMailAdd(aRS.getString(getColumnName(lColNames, "EMAILADD")));
                                                lBeaconParam.setHairpin3EndDG(aRS.getFloat(getColumnName(lColNames, "BEACON_HAIRPIN3ENDDG")));
                                                lBeaconParam.setHairpinInternalDG(
                                                                                aRS.getFloat(getColumnName(lColNames, "BEACON_HAIRPININTERNALDG")));
                                                lBeaconParam.setIdealBeaconTm(aRS.getFloat(getColumnName(lColNames, "IDEALBEACONTM")));
                                                lBeaconParam.setIdealProbeTm(aRS.getFloat(getColumnName(lColNames, "IDEALPROBETM")));
                                                lBeaconParam.setMaxLength(aRS.getInt(getColumnName(lColNames, "PROBEMAXLENGTH")));
                                                lBeaconParam.setMaxRunLen(aRS.getInt(getColumnName(lColNames, "BEACON_MAXRUNLEN")));
                                                lBeaconParam.setMinLength(aRS.getInt(getColumnName(lColNames, "PROBEMINLENGTH")));
                                                lBeaconParam.setNumNonOverlapProbes(
                                                                                aRS.getInt(getColumnName(lColNames, "NUMNONOVERLAPPROBES")));
                                                lBeaconParam.setOutputSenseBeacon(aRS.getBoolean(getColumnName(lColNames, "OUTPUTSENSEBEACON")));
                                                lBeaconParam.setProbeTmTolerance(aRS.getFloat(getColumnName(lColNames, "PROBETMTOLERANCE")));
                                                lBeaconParam.setSelfDimerDG3EndDG(aRS.getFloat(getColumnName(lColNames, "BEACON_SELFDIMER3ENDDG")));
                                                lBeaconParam.setSelfDimerInternalDG(
                                                                                aRS.getFloat(getColumnName(lColNames, "BEACON_SELFDIMERINTERNALDG")));
                                                lBeaconParam.setStemSeq5(aRS.getString(getColumnName(lColNames, "STEMSEQ5")));
                                                lBeaconParam.setStemSeq6(aRS.getString(getColumnName(lColNames, "STEMSEQ6")));
                                                lBeaconParam.setStemSeq7(aRS.getString(getColumnName(lColNames, "STEMSEQ7")));
                                                // Closing here means the same ResultSet cannot be
                                                // read again after mapping, including by
                                                // getBeaconParameterObject(int), which passes its
                                                // set straight in.
                                                aRS.close();

                                }
                                catch (SQLException lSQLException) {
                                                lSQLException.printStackTrace();
                                }
                                return lBeaconParam;
                }

                /**
                 * Builds the GET_RESULT_ON_SEQNO_QRY text with #SEQNO# replaced by the number and
                 * executes it, returning the open result set unpositioned. The caller must call
                 * next() before reading and is responsible for closing it.
                 */
                public ResultSet getBeaconParamRS(int aSeqNo) {
                                String selectQry = "";

                                try {
                                                selectQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                                                                                "GET_RESULT_ON_SEQNO_QRY");
                                                HashMap tempHashmap = new HashMap();
                                                tempHashmap.put("#SEQNO#", aSeqNo + "");
                                                selectQry = PAppDataBase.getQueryManager().getQuery(selectQry, tempHashmap);
                                }
                                catch (Exception e) {
                                                e.printStackTrace();
                                }

                                // Executed even if the lookup above threw; selectQry then holds
                                // whatever value it had reached, either the empty initial string
                                // or the unsubstituted template.
                                ResultSet rs = PAppDataBase.getDatabase().executeQuery(selectQry);
                                return rs;
                }

                /**
                 * Reports whether the sequence-number query returns at least one row, using the
                 * same query text as getBeaconParamRS.
                 */
                public boolean isBeaconParametersExist(int aSeqNo) {

                                String lSelectQry;

                                lSelectQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");

                                HashMap lParameters = new HashMap();
                                lParameters.put("#SEQNO#", aSeqNo + "");

                                lSelectQry = PAppDataBase.getQueryManager().getQuery(lSelectQry, lParameters);

                                ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lSelectQry);
                                boolean lResult = false;
                                try {
                                                // Steps through every row, although the first one
                                                // already decides the answer. An SQLException while
                                                // stepping is printed and the value reached so far
                                                // is returned.
                                                while (lRS.next()) {
                                                                lResult = true;
                                                }
                                }
                                catch (SQLException e) {
                                                e.printStackTrace();
                                }
                                return lResult;
                }
}
