/*
 * Stores and reads primer pair results and primer search errors for sequences, using named queries
 * taken from the query manager under the section set in the constructor. Queries are filled either
 * by swapping placeholders such as #SEQNO# and #MODE# through a map or by binding positional
 * parameters on prepared statements. Most reads and writes are scoped to the current application
 * mode from PApplication.itsSeqModule, and the "best" reads pass "1" as the checked flag, so they
 * return only the pair marked by updateSelectedPrimerPair or stored checked by add. SQL exceptions
 * are printed and swallowed, so callers get a default value (0, -1, an empty string, vector or
 * list, a fresh PrimerPair, or null for export result sets) instead of an error.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ExpPrimerModule extends AbstractPrimerModule {

    public ExpPrimerModule() {
        super();
        // Every query lookup in this class uses this section name, so the named queries must exist
        // under it in the query manager.
        itsSectionName = "EXPPRIMER";
    }

    /**
     * Replaces the stored pairs of seqNo for the current mode with the pairs in primerList, which
     * must hold PrimerPair objects. Each pair gets the next number after the highest one already
     * stored for the sequence. For example, if getLastPPNo returns 3 and the list holds two pairs,
     * they are stored as pairs 4 and 5.
     */
    public void add(List primerList, int seqNo) {
        int mode = PApplication.itsSeqModule.getAppMode();
        // The delete runs before the try block and removes both property and error rows for this
        // sequence and mode, so an exception there leaves add without inserting anything.
        delete(seqNo, mode);
        try {
            // The numbering query is filled only with the sequence number, so rows of other modes
            // that survive the delete still count when the next number is picked.
            int primerPairNo = getLastPPNo(seqNo);
            for (int i = 0; i < primerList.size(); i++) {
                PrimerPair primerPair = (PrimerPair) primerList.get(i);
                String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(queryStr);
                preparedStatement.setInt(1, seqNo);
                preparedStatement.setInt(2, primerPairNo + 1);
                setQueryParam(preparedStatement, primerPair);
                // setQueryParam fills the parameters between the two numbering ones and these
                // three, so positions 46 to 48 must match the column layout of ADD_PROPS_QRY.
                preparedStatement.setInt(46, primerPair.getChecked());
                preparedStatement.setString(47, primerPair.getStatus());
                preparedStatement.setInt(48, mode);
                preparedStatement.executeUpdate();
                primerPairNo++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the single value the numbering query yields for seqNo. If the query returns no row,
     * reading the column fails, the exception is printed, and 0 is returned, so numbering then
     * starts at 1.
     */
    public int getLastPPNo(int seqNo) {
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LAST_PPNO_FOR_SEQNO_QRY");
        HashMap hm = new HashMap();
        hm.put("#SEQNO#", seqNo + "");
        String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
        int primerPairNo = 0;
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        try {
            resultSet.next();
            primerPairNo = resultSet.getInt(1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return primerPairNo;
    }

    /**
     * Removes property and error rows of seqNo in every mode, since neither query gets a #MODE#
     * value, unlike the two-argument overload.
     */
    public void delete(int seqNo) {
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        HashMap hm = new HashMap();
        hm.put("#SEQNO#", seqNo + "");
        String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
        PAppDataBase.getDatabase().executeUpdate(query);

        String queryStr1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
        HashMap hm1 = new HashMap();
        hm1.put("#SEQNO#", seqNo + "");
        String query1 = PAppDataBase.getQueryManager().getQuery(queryStr1, hm1);
        PAppDataBase.getDatabase().executeUpdate(query1);
    }

    /**
     * Removes property and error rows of seqNo only for the given mode. add calls this so that
     * results of other modes are kept.
     */
    public void delete(int seqNo, int mode) {
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_PROPS_QRY");
        HashMap hm = new HashMap();
        hm.put("#SEQNO#", seqNo + "");
        hm.put("#MODE#", mode + "");
        String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
        PAppDataBase.getDatabase().executeUpdate(query);

        String queryStr1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_ERR_QRY");
        HashMap hm1 = new HashMap();
        hm1.put("#SEQNO#", seqNo + "");
        hm1.put("#MODE#", mode + "");
        String query1 = PAppDataBase.getQueryManager().getQuery(queryStr1, hm1);
        PAppDataBase.getDatabase().executeUpdate(query1);
    }

    /**
     * Removes property and error rows for many sequences at once in every mode. The list must hold
     * Integer values. An empty list runs no query. For example, 1201 numbers give three passes of
     * 500, 500 and 201.
     */
    public void delete(List seqNoList) {
        if (seqNoList.size() > 0) {
            int i = 0;
            // Deletes in batches of at most 500 sequence numbers
            while (i < seqNoList.size()) {
                // The set is built as a leading space followed by "n," for each number, and the
                // substring below drops the final comma, so 4 and 7 give " 4,7".
                String seqNoSet = " ";
                int j = 0;
                while (((i + j) < seqNoList.size()) && (j < 500)) {
                    seqNoSet += ((Integer) seqNoList.get(i + j)).intValue() + ",";
                    j++;
                }
                seqNoSet = seqNoSet.substring(0, seqNoSet.length() - 1);
                String queryStr0 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
                HashMap hm0 = new HashMap();
                hm0.put("#SEQNO#", seqNoSet);
                String query0 = PAppDataBase.getQueryManager().getQuery(queryStr0, hm0);
                PAppDataBase.getDatabase().executeUpdate(query0);

                String queryStr1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_ERR_QRY");
                HashMap hm1 = new HashMap();
                hm1.put("#SEQNO#", seqNoSet);
                String query1 = PAppDataBase.getQueryManager().getQuery(queryStr1, hm1);
                PAppDataBase.getDatabase().executeUpdate(query1);
                // Advancing by j, the count actually taken, lets the last pass be shorter than 500
                // without reading past the end of the list.
                i += j;
            }
        }
    }

    /**
     * Builds three table rows from the checked pair of seqNo in the current mode: sense,
     * anti-sense and product, in that order. Each row holds 14 cells, with blank strings padding
     * the columns that do not apply. If no checked pair exists the vector is empty, and an
     * exception part-way through leaves only the rows added so far.
     */
    public Vector getDataVector(int seqNo) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap hm = new HashMap();
        hm.put("#SEQNO#", seqNo + "");
        hm.put("#PP_CHECKED#", "1");
        hm.put("#MODE#", mode + "");
        String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
        Vector rowVector = new Vector();
        try {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet.next()) {

                Vector[] v = new Vector[2];
                v[0] = new Vector();
                v[1] = new Vector();

                v[0].add("Sense");
                v[1].add("Anti-sense");

                for (int i = 0; i < 2; i++) {
                    // Cells 1 to 10 come from the first ten entries of itsPrimerCol for this
                    // strand, and cells 11 and 12 are blank, so the eleventh entry lands in cell
                    // 13.
                    for (int j = 0; j < 10; j++) {
                        Object object = resultSet.getObject(itsPrimerCol[i][j]);
                        v[i].add(SequenceUtils.formatValue(object));
                    }
                    v[i].add("");
                    v[i].add("");

                    Object object = resultSet.getObject(itsPrimerCol[i][10]);
                    v[i].add(SequenceUtils.formatValue(object));
                    // The row is added before cells 7 and 8 are overwritten below, which still
                    // works because the vector added is the same object that is later changed.
                    rowVector.add(v[i]);
                }
                HashMap colNamesMap = getColNamesMap(0);
                // Cells 7 and 8 of each primer row hold the smaller of the 3' end and internal
                // values. For example, -3.2 and -5.1 give -5.1.
                float setValue1 = Math.min((resultSet.getFloat(getColumnName(colNamesMap, "SENSEHPDG3END"))), (resultSet.getFloat(getColumnName(colNamesMap, "SENSEHPDGINTR"))));
                v[0].set(7, SequenceUtils.formatFloat(setValue1));

                float setValue2 = Math.min((resultSet.getFloat(getColumnName(colNamesMap, "SENSEDIMERDG3END"))), (resultSet.getFloat(getColumnName(colNamesMap, "SENSEDIMERDGINTR"))));
                v[0].set(8, SequenceUtils.formatFloat(setValue2));

                float setValue3 = Math.min((resultSet.getFloat(getColumnName(colNamesMap, "ANTIHPDG3END"))), (resultSet.getFloat(getColumnName(colNamesMap, "ANTIHPDGINTR"))));
                v[1].set(7, SequenceUtils.formatFloat(setValue3));

                float setValue4 = Math.min((resultSet.getFloat(getColumnName(colNamesMap, "ANTIDIMERDG3END"))), (resultSet.getFloat(getColumnName(colNamesMap, "ANTIDIMERDGINTR"))));
                v[1].set(8, SequenceUtils.formatFloat(setValue4));

                // The product row follows the same 14-cell layout: label, rating, two blanks,
                // length, Tm, five blanks, PRODTAOPT, the smaller of the two cross-dimer values,
                // and a final blank.
                Vector vectPair = new Vector();
                vectPair.add("Product");

                Object o1 = resultSet.getObject(getColumnName(colNamesMap, "PAIRRATING"));
                vectPair.add(SequenceUtils.formatValue(o1));

                vectPair.add("");
                vectPair.add("");

                Object o2 = resultSet.getObject(getColumnName(colNamesMap, "PRODLENGTH"));
                vectPair.add(SequenceUtils.formatValue(o2));

                Object o3 = resultSet.getObject(getColumnName(colNamesMap, "PRODTM"));
                vectPair.add(SequenceUtils.formatValue(o3));

                vectPair.add("");
                vectPair.add("");
                vectPair.add("");
                vectPair.add("");
                vectPair.add("");

                Object o4 = resultSet.getObject(getColumnName(colNamesMap, "PRODTAOPT"));
                vectPair.add(SequenceUtils.formatValue(o4));

                float setValue5 = Math.min((resultSet.getFloat(getColumnName(colNamesMap, "CROSSDIMERDGINTR"))), (resultSet.getFloat(getColumnName(colNamesMap, "CROSSDIMERDG3END"))));
                vectPair.add(SequenceUtils.formatFloat(setValue5));

                vectPair.add("");

                rowVector.add(vectPair);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowVector;
    }

    /**
     * Returns the base sequence of the sense or anti-sense primer of the checked pair for seqNo in
     * the current mode, or an empty string when there is no such pair or the query fails.
     */
    public String getPrimerSeq(int seqNo, boolean isSense) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String primerSeq = "";
        try {
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
            HashMap hm = new HashMap();
            hm.put("#SEQNO#", seqNo + "");
            hm.put("#PP_CHECKED#", "1");
            hm.put("#MODE#", mode + "");
            String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet.next()) {
                if (isSense) {
                    primerSeq = resultSet.getString(getColumnName(0, "SENSESEQBASE"));
                } else {
                    primerSeq = resultSet.getString(getColumnName(0, "ANTISEQBASE"));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return primerSeq;
    }

    /**
     * Returns all stored pairs of seqNo in the current mode, checked or not. The open result set
     * goes to the caller, who must read and close it.
     */
    public ResultSet getAlternateRS(int seqNo) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROPS_QRY");
        HashMap hm = new HashMap();
        hm.put("#SEQNO#", seqNo + "");
        hm.put("#MODE#", mode + "");

        String query = PAppDataBase.getQueryManager().getQuery(queryStr,hm);
        return PAppDataBase.getDatabase().executeQuery(query);
    }

    /**
     * Like getAlternateRS but runs the query named for relative positions. The caller also owns
     * this result set.
     */
    public ResultSet getAltRSWithRelPos(int seqNo) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_RELPOS_PROPS_QRY");
        HashMap hm = new HashMap();
        hm.put("#SEQNO#", seqNo + "");
        hm.put("#MODE#", mode + "");
        String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
        return PAppDataBase.getDatabase().executeQuery(query);
    }

    /**
     * Returns the number of the checked pair for seqNo in the current mode. When no row matches,
     * reading the column fails and the starting value -1 is returned.
     */
    public int getPrimerPairNum(int seqNo) {
        int primerPairNum = -1;
        int mode = PApplication.itsSeqModule.getAppMode();
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
        HashMap hm = new HashMap();
        hm.put("#SEQNO#", seqNo + "");
        hm.put("#PP_CHECKED#", "1");
        hm.put("#MODE#", mode + "");
        String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        try {
            resultSet.next();
            primerPairNum = resultSet.getInt(getColumnName(0, "PRIMERPAIRNO"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return primerPairNum;
    }

    /**
     * Returns the checked pair for seqNo in the current mode, built from the row by the result-set
     * overload, or a new empty PrimerPair when no row matches or the query fails.
     */
    public PrimerPair getPrimerPair(int seqNo) {
        int mode = PApplication.itsSeqModule.getAppMode();
        PrimerPair primerPair = new PrimerPair();
        try {
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
            HashMap hm = new HashMap();
            hm.put("#SEQNO#", seqNo + "");
            hm.put("#PP_CHECKED#", "1");
            hm.put("#MODE#", mode + "");
            String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet.next()) {
                primerPair = getPrimerPair(resultSet);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return primerPair;
    }

    /**
     * Moves the checked mark of seqNo from pair i to pair j by running the same update twice, with
     * 0 for i and then 1 for j. Clearing first means that when i equals j the pair still ends up
     * marked. If the first update throws, the second is skipped. No mode is bound, so the pair
     * numbers alone select the rows.
     */
    public void updateSelectedPrimerPair(int seqNo, int i, int j) {
        try {
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
            PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(queryStr);
            preparedStatement.setInt(1, 0);
            preparedStatement.setInt(2, seqNo);
            preparedStatement.setInt(3, i);
            preparedStatement.executeUpdate();

            PreparedStatement preparedStatement1 = PAppDataBase.getDatabase().getPreparedStatement(queryStr);
            preparedStatement1.setInt(1, 1);
            preparedStatement1.setInt(2, seqNo);
            preparedStatement1.setInt(3, j);
            preparedStatement1.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the error text for seqNo in the current mode as an update-then-insert. An insert
     * follows only when the update changed no rows, which also happens when the update throws,
     * since records stays 0.
     */
    public void addPrimerSearchError(int seqNo, String error) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String updateQuery = "";
        String addQuery = "";
        long records = 0;
        updateQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
        try {
            PreparedStatement preparedStatement;
            preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(updateQuery);
            preparedStatement.setString(1, error);
            preparedStatement.setInt(2, seqNo);
            preparedStatement.setInt(3, mode);
            records = preparedStatement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (records == 0) {
            addQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
            try {
                PreparedStatement preparedStatement;
                preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(addQuery);
                // The insert binds sequence number, error and mode in this order, which differs
                // from the error, sequence number, mode order of the update above.
                preparedStatement.setInt(1, seqNo);
                preparedStatement.setString(2, error);
                preparedStatement.setInt(3, mode);
                preparedStatement.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the stored search error of seqNo for the current mode, or an empty string when none
     * is stored or the query fails. The column name is looked up with index 1, not 0 as the
     * property reads use.
     */
    public String getSearchError(int seqNo) {
        String error = "";
        int mode = PApplication.itsSeqModule.getAppMode();
        String queryStr = "";
        try {
            queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
            HashMap hm = new HashMap();
            hm.put("#SEQNO#", seqNo + "");
            hm.put("#MODE#", mode + "");
            String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);

            if (resultSet.next()) {
                error = resultSet.getString(getColumnName(1, "ERROR"));
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Runs the export query for the checked pairs of the listed sequences, with no mode filter.
     * Both lists are turned into SQL text from their toString form: columns [A, B] become " A, B "
     * and sequence numbers [1, 2] become "(1, 2)". An empty sequence list gives "()". Null is
     * returned on any failure.
     */
    public ResultSet getExportRS(List columnList, List seqNoList) {
        ResultSet resultSet = null;
        try {
            String columnSet = columnList.toString().replace('[', ' ');
            columnSet = columnSet.replace(']', ' ');
            String seqNoSet = seqNoList.toString().replace('[', '(');
            seqNoSet = seqNoSet.replace(']', ')');
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
            HashMap hm = new HashMap();
            hm.put("#COLUMNSSET#", columnSet);
            hm.put("#PP_CHECKED#", "1");
            hm.put("#SEQNOSET#", seqNoSet);
            String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSet;
    }

    /**
     * Same list formatting as getExportRS, but no checked flag is passed, so the query it names
     * covers pairs whether checked or not.
     */
    public ResultSet getAllExportRS(List columnList, List seqNoList) {
        ResultSet resultSet = null;
        try {
            String columnSet = columnList.toString().replace('[', ' ');
            columnSet = columnSet.replace(']', ' ');
            String seqNoSet = seqNoList.toString().replace('[', '(');
            seqNoSet = seqNoSet.replace(']', ')');
            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_ALL_QRY");
            HashMap hm = new HashMap();
            hm.put("#COLUMNSSET#", columnSet);
            hm.put("#SEQNOSET#", seqNoSet);
            String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSet;
    }

    /**
     * Exports stored search errors for the listed sequences, with the same column and
     * sequence-number formatting as the property exports.
     */
    public ResultSet getExportErrorRS(List columnList, List seqNoList) {
        ResultSet resultSet = null;
        try {
            String columnSet = columnList.toString().replace('[', ' ');
            columnSet = columnSet.replace(']', ' ');
            String seqNoSet = seqNoList.toString().replace('[', '(');
            seqNoSet = seqNoSet.replace(']', ')');

            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
            HashMap hm = new HashMap();
            hm.put("#COLUMNSSET#", columnSet);
            hm.put("#SEQNOSET#", seqNoSet);
            String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSet;
    }

    /**
     * Exports the listed sequences through the query named for sequences not performed. Null is
     * returned on failure.
     */
    public ResultSet getExportNotPerfRS(List columnList, List noPerfSeqNoList) {
        ResultSet resultSet = null;
        try {
            String columnSet = columnList.toString().replace('[', ' ');
            columnSet = columnSet.replace(']', ' ');
            // The sequence list goes through SequenceUtils.formatIdList before brackets are swapped, unlike the other
            // export queries.
            String seqNoSet = SequenceUtils.formatIdList(noPerfSeqNoList).replace('[', '(');
            seqNoSet = seqNoSet.replace(']', ')');

            String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
            HashMap hm = new HashMap();
            hm.put("#COLUMNSSET#", columnSet);
            hm.put("#SEQNOSET#", seqNoSet);
            String query = PAppDataBase.getQueryManager().getQuery(queryStr, hm);
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSet;
    }

    /**
     * Returns SENSETM, ANTITM and PRODTAOPT of the checked pair of seqNo in the current mode, in
     * that order, read by these literal column names and not through getColumnName. The list is
     * empty when no checked pair exists or the query fails.
     */
    public List getPrimerValuesList(int seqNo) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap hm = new HashMap();
        hm.put("#SEQNO#", seqNo + "");
        hm.put("#PP_CHECKED#", "1");
        hm.put("#MODE#", mode + "");
        String query = PAppDataBase.getQueryManager().getQuery(queryStr,hm);
        List tempList = new ArrayList();

        try {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet.next()) {

                tempList.add(resultSet.getObject("SENSETM"));
                tempList.add(resultSet.getObject("ANTITM"));
                tempList.add(resultSet.getObject("PRODTAOPT"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

}
