/*
 * Stores, numbers, reads and deletes sequence features per sequence number, using SQL templates
 * looked up from the query manager under this module's section and filled with #SEQNO#-style
 * placeholders or bound as prepared statements. Writes go through an update-then-insert path that
 * gives a new feature the next free number for its sequence, and the delete methods clear
 * selection rows, then usage rows, then the feature rows in that order. Readers first collect
 * feature numbers and then rebuild each SeqFeature with getFeatureObject, one query per feature.
 * The isFeatureUsed overloads refill the shared itsFeatureUsedList that getFeatureUsageList
 * returns, so one of them must run first. Selection calls also reset a per-sequence status flag so
 * that one feature is marked, which getLastSelectedFeature reads back.
 */
package com.braderen.oligoproject.sequence.database;

import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Relies on AbstractDataModule for itsSectionName and for the column-name helpers getColNamesMap
 * and getColumnName; map 0 is the one used here for feature rows.
 */
public class SeqFeatureModule extends AbstractDataModule
{
    /**
     * Same value as the literal 1 passed to getColNamesMap wherever usage rows are read.
     */
    public static final int USED_TBL_INDEX = 1;
    /**
     * Same value as the literal 2 passed to getColNamesMap wherever selection rows are read.
     */
    public static final int SELECTION_TBL_INDEX = 2;
    /**
     * Replaced by a new list on every isFeatureUsed call and filled with the features that call
     * found; null until the first such call.
     */
    List itsFeatureUsedList;
    public SeqFeatureModule() {
        // Every instance lookup in this class reads its templates from this section; the static
        // nextFNo names the same section directly.
        itsSectionName = "FEATUREINFO";
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeQuotes(String value) {
        // A null value stays null. For example 5'UTR becomes 5''UTR, which a quoted literal reads
        // back as 5'UTR.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Inserts one row with the feature's own feature number, without the max-number lookup that
     * addFeatures does. Slot 9 is always 1 and slot 10 always the text Description. Any failure is
     * printed and not rethrown, despite the declared SQLException.
     */
    public void add(SeqFeature feature) throws SQLException {
        try {
            String bases = "";
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
            PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(query);
            statement.setInt(1, feature.getSeqNo());
            statement.setInt(2,feature.getFeatureNo());
            statement.setString(3,feature.getFeatureType());
            statement.setString(4,feature.getFeatureName());
            statement.setString(5,feature.getLocationDescription());
            statement.setInt(6, feature.getStartPos());
            statement.setInt(7,feature.getEndPos());
            // The match is case-sensitive, and a null type simply fails it, so only features typed
            // exactly Snp get bases here; every other feature gets an empty string.
            if("Snp".equals(feature.getFeatureType())) {
                bases = findSnpBase(feature);
            }
            statement.setString(8,bases);
            statement.setInt(9,1);
            statement.setString(10,"Description");
            statement.setBoolean(11,feature.getStatus());
            statement.executeUpdate();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes the value of the first qualifier, so the feature needs at least one qualifier; the
     * initial empty string is always overwritten.
     */
    public String findSnpBase(SeqFeature feature) {
        String base = "";
        base = ((Qualifier) feature.getQualifierList().get(0)).getValue();
        return base;
    }

    /**
     * Stamps seqNo onto every feature, which changes the caller's objects, then upserts each one.
     * It tries an update first, inserts with a fresh number when nothing matched, and otherwise
     * reads back the stored number. Returns true when at least one feature got through either
     * branch, and false for an empty list or when every feature failed.
     */
    public boolean addFeatures(int seqNo, List features) {
        boolean added = false;
        String bases = "";
        Iterator iterator = features.iterator();
        // This pass must finish before the second loop, because the update keys and the max-number
        // query both read getSeqNo.
        while (iterator.hasNext()) {
            ((SeqFeature) iterator.next()).setSeqNo(seqNo);
        }
        iterator = features.iterator();
        while (iterator.hasNext()) {
            // Reset for each feature, so the fallback number is 1 when the max query returns no
            // row; a SQL NULL maximum also gives 1, since getInt reads NULL as 0.
            int featureNo = 1;
            SeqFeature feature = (SeqFeature) iterator.next();
            try {
                // Update the existing row; insert a new feature if none matched
                String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_PROPS_QRY");
                PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(query);

                // Parameters are bound out of index order: 1 bases, 2 status, 3 sequence number, 4
                // start position, 5 feature type.
                statement.setString(1,feature.getFeatureBases());
                statement.setInt(3,feature.getSeqNo());
                statement.setInt(4,feature.getStartPos());
                statement.setString(5,feature.getFeatureType());
                statement.setBoolean(2,feature.getStatus());

                int updated = statement.executeUpdate();
                // A zero count means no stored row matched these keys, so the feature is treated
                // as new.
                if (updated == 0) {

                    String maxQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_FEATURENO_QRY");
                    HashMap params = new HashMap();
                    // The placeholder map holds strings, hence the concatenation with an empty
                    // string.
                    params.put("#SEQNO#", feature.getSeqNo() + "");
                    maxQuery = PAppDataBase.getQueryManager().getQuery(maxQuery, params);
                    ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(maxQuery);
                    if (resultSet.next()) {
                        // Example: if the highest number stored for the sequence is 4, the new
                        // feature becomes 5.
                        featureNo = resultSet.getInt(1) + 1;
                    }
                    // Written back so the caller's object carries the number it was stored under.
                    feature.setFeatureNo(featureNo);

                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                    statement = PAppDataBase.getDatabase().getPreparedStatement(query);

                    statement.setInt(1,feature.getSeqNo());
                    statement.setInt(2,featureNo);
                    statement.setString(3,feature.getFeatureType());
                    statement.setString(4,feature.getFeatureName());
                    statement.setString(5,feature.getLocationDescription());
                    statement.setInt(6,feature.getStartPos());
                    statement.setInt(7,feature.getEndPos());
                    bases = "";
                    // Bases come from the feature itself when non-empty; otherwise a Snp feature
                    // falls back to its first qualifier, and any other type stores an empty
                    // string. Slot 10 gets an empty string here, unlike add.
                    if(feature.getFeatureBases() != null && !feature.getFeatureBases().equals(""))
                        bases = feature.getFeatureBases();
                    else if ("Snp".equals(feature.getFeatureType())) {
                        bases = findSnpBase(feature);
                    }
                    statement.setString(8,bases);
                    statement.setInt(9,1);
                    statement.setString(10,"");
                    statement.setBoolean(11,feature.getStatus());
                    statement.executeUpdate();
                    added = true;
                } else {

                    // For a row that already exists, its number is found by sequence number and
                    // start position, the start position filling #SNP_LOCATION#. If no row comes
                    // back, the feature keeps whatever number it already had.
                    String featureNoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FEATURENO_PROPS_QRY");
                    HashMap params = new HashMap();
                    params.put("#SEQNO#", feature.getSeqNo() + "");
                    params.put("#SNP_LOCATION#", feature.getStartPos() + "");
                    featureNoQuery = PAppDataBase.getQueryManager().getQuery(featureNoQuery, params);
                    ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(featureNoQuery);
                    if (resultSet.next()) {
                        feature.setFeatureNo(resultSet.getInt(1));
                    }
                    // Set even when the number lookup returned no row, because the update itself
                    // succeeded.
                    added = true;
                }
            } catch (Exception e) {
                // A failure affects only this feature: earlier inserts stay and the loop moves on
                // to the next feature.
                e.printStackTrace();
            }
        }
        return added;
    }
    /**
     * Selects the feature that findFeatureNoToSel returns, under mode 6. A result of 0, meaning no
     * row or a failed query, leaves the selection untouched.
     */
    public void setDefFeatureSel(int seqNo) {
        int featureNo = findFeatureNoToSel(seqNo);
        if (featureNo == 0) {
            return;
        }
        addFeatureSelection(seqNo, featureNo, 6);
    }
    /**
     * Elements must be Integer, because each one is cast. An empty list runs nothing, and a
     * failure is not caught here.
     */
    public void delete(List seqNos) {
        if (seqNos.size() > 0) {
            // Delete in batches of at most 500 sequence numbers
            for (int start = 0; start < seqNos.size();) {
                int count = 0;
                String seqNoList = " ";
                // Limited both by what remains and by 500 per batch; for example, 1200 numbers run
                // as batches of 500, 500 and 200.
                while(count + start < seqNos.size()  && count < 500) {
                    seqNoList = seqNoList + ((Integer)seqNos.get(count+start)).intValue() + ",";
                    count++;
                }
                // count is at least 1 whenever start is below the size, so the outer loop always
                // advances and ends.
                start += count;
                // Drops the trailing comma left by the loop, so " 7,9," becomes " 7,9".
                seqNoList = seqNoList.substring(0, seqNoList.length() - 1);
                // For each batch, selection rows go first, then usage rows, then the feature rows,
                // the same order that delete(int) uses.
                String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_SELECTION_QRY");
                HashMap selectionParams = new HashMap();
                selectionParams.put("#SEQNO#", seqNoList);
                query = PAppDataBase.getQueryManager().getQuery(query, selectionParams);
                PAppDataBase.getDatabase().executeUpdate(query);

                query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_USAGE_QRY");
                HashMap usageParams = new HashMap();
                usageParams.put("#SEQNO#", seqNoList);
                query = PAppDataBase.getQueryManager().getQuery(query, usageParams);

                PAppDataBase.getDatabase().executeUpdate(query);


                query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_FEATUREINFO_QRY");
                HashMap featureParams = new HashMap();
                featureParams.put("#SEQNO#", seqNoList);
                query = PAppDataBase.getQueryManager().getQuery(query, featureParams);
                PAppDataBase.getDatabase().executeUpdate(query);

            }
        }
    }
    /**
     * Same upsert as addFeatures(int, List), except that each feature keeps its own sequence
     * number, which must be set before the call.
     */
    public boolean addFeatures(List features)
    {
        boolean added = false;
        String bases = "";
        Iterator iterator = features.iterator();
        while (iterator.hasNext()) {
            // Reset for each feature, so 1 is used when the max query returns no row.
            int featureNo = 1;
            SeqFeature feature = (SeqFeature) iterator.next();
            try {
                // Update the existing row; insert a new feature if none matched
                String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_PROPS_QRY");
                PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(query);
                statement.setString(1,feature.getFeatureBases());
                statement.setInt(3,feature.getSeqNo());
                statement.setInt(4,feature.getStartPos());
                statement.setString(5,feature.getFeatureType());
                statement.setBoolean(2,feature.getStatus());
                int updated = statement.executeUpdate();
                // No row matched sequence number, start position and type, so a new row is
                // inserted under the next free number.
                if (updated == 0) {
                    String maxQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_FEATURENO_QRY");
                    HashMap params = new HashMap();
                    params.put("#SEQNO#", feature.getSeqNo() + "");
                    maxQuery = PAppDataBase.getQueryManager().getQuery(maxQuery, params);
                    ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(maxQuery);
                    if (resultSet.next()) {
                        featureNo = resultSet.getInt(1) + 1;
                    }
                    // Written back before the insert so the caller sees the assigned number.
                    feature.setFeatureNo(featureNo);
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                    statement = PAppDataBase.getDatabase().getPreparedStatement(query);

                    statement.setInt(1,feature.getSeqNo());
                    statement.setInt(2,featureNo);
                    statement.setString(3,feature.getFeatureType());
                    statement.setString(4,feature.getFeatureName());
                    statement.setString(5,feature.getLocationDescription());
                    statement.setInt(6,feature.getStartPos());
                    statement.setInt(7,feature.getEndPos());
                    bases = "";
                    // Own bases first, then the first qualifier for Snp features, else an empty
                    // string.
                    if(feature.getFeatureBases() != null && !feature.getFeatureBases().equals(""))
                        bases = feature.getFeatureBases();
                    else if ("Snp".equals(feature.getFeatureType())) {
                        bases = findSnpBase(feature);
                    }
                    statement.setString(8,bases);
                    statement.setInt(9,1);
                    statement.setString(10,"");
                    statement.setBoolean(11,feature.getStatus());
                    statement.executeUpdate();
                    added = true;
                } else {
                    // Update succeeded, so the stored number is fetched by sequence number and
                    // start position and copied into the feature.
                    String featureNoQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FEATURENO_PROPS_QRY");
                    HashMap params = new HashMap();
                    params.put("#SEQNO#", feature.getSeqNo() + "");
                    params.put("#SNP_LOCATION#", feature.getStartPos() + "");
                    featureNoQuery = PAppDataBase.getQueryManager().getQuery(featureNoQuery, params);
                    ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(featureNoQuery);
                    if (resultSet.next()) {
                        feature.setFeatureNo(resultSet.getInt(1));
                    }
                    added = true;
                }
            } catch (Exception e) {
                // Printed, and the loop continues with the next feature.
                e.printStackTrace();
            }
        }
        return added;
    }
    /**
     * Static, so it cannot read itsSectionName and names the section directly. Returns the highest
     * stored number plus one, or 1 when the query returns no row; for example, a maximum of 7
     * gives 8. An SQLException from reading the result reaches the caller.
     */
    public static int nextFNo(int seqNo)throws SQLException
    {
        int featureNo = 1;
        String query = PAppDataBase.getQueryManager().getQuery("FEATUREINFO", "GET_MAX_FEATURENO_QRY");
        HashMap params = new HashMap();
        params.put("#SEQNO#", seqNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, params);
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);

        if (resultSet.next()) {
            featureNo = resultSet.getInt(1) + 1;
        }

        return featureNo;
    }

    /**
     * Clears everything for one sequence, removing selection rows, then usage rows, then all
     * feature rows. It has no try block, so unchecked failures propagate.
     */
    public void delete(int seqNo) {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALL_SELECTION_QRY");
        HashMap selectionParams = new HashMap();
        selectionParams.put("#SEQNO#", seqNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, selectionParams);
        PAppDataBase.getDatabase().executeUpdate(query);

        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALL_USAGE_QRY");
        HashMap usageParams = new HashMap();
        usageParams.put("#SEQNO#", seqNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, usageParams);
        PAppDataBase.getDatabase().executeUpdate(query);

        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALL_QRY");
        HashMap featureParams = new HashMap();
        featureParams.put("#SEQNO#", seqNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, featureParams);
        PAppDataBase.getDatabase().executeUpdate(query);
    }
    /**
     * The selection and usage deletes use the same sequence-wide templates as delete(int), so they
     * clear those rows for every feature of the sequence. Only the final delete is limited to the
     * given type.
     */
    public void deleteAllFeatureType(int seqNo,String featureType) {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALL_SELECTION_QRY");
        HashMap selectionParams = new HashMap();
        selectionParams.put("#SEQNO#", seqNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, selectionParams);
        PAppDataBase.getDatabase().executeUpdate(query);

        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALL_USAGE_QRY");
        HashMap usageParams = new HashMap();
        usageParams.put("#SEQNO#", seqNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, usageParams);
        PAppDataBase.getDatabase().executeUpdate(query);

        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALL_FEATURETYPE_PROPS_QRY");
        HashMap featureParams = new HashMap();
        featureParams.put("#SEQNO#", seqNo + "");
        // Escaped and then wrapped in single quotes here, so Snp is passed in as 'Snp'.
        featureParams.put("#FEATURETYPE#", "'" + escapeQuotes(featureType) + "'");
        query = PAppDataBase.getQueryManager().getQuery(query, featureParams);
        PAppDataBase.getDatabase().executeUpdate(query);
    }

    public void deleteFeature(int seqNo,int featureNo) {
        // Rows that refer to the feature are removed before the feature row itself, in the same
        // order as the other deletes.
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_FEATURE_SELECTION_QRY");

        HashMap selectionParams = new HashMap();
        selectionParams.put("#SEQNO#", seqNo + "");
        selectionParams.put("#FEATURENO#", featureNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, selectionParams);
        PAppDataBase.getDatabase().executeUpdate(query);

        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_FEATURE_USAGE_QRY");
        HashMap usageParams = new HashMap();
        usageParams.put("#SEQNO#", seqNo + "");
        usageParams.put("#FEATURENO#", featureNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, usageParams);
        PAppDataBase.getDatabase().executeUpdate(query);

        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        HashMap featureParams = new HashMap();
        featureParams.put("#SEQNO#", seqNo + "");
        featureParams.put("#FEATURENO#", featureNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, featureParams);
        PAppDataBase.getDatabase().executeUpdate(query);

        // Shift the numbers of the following features down by one
        try {
            // Renumbers the features that follow the deleted one, in ascending order, so each row
            // moves into the number the step before it just freed. For example, deleting 3 from
            // features 1 to 5 turns 4 into 3 and then 5 into 4, leaving the numbers 1 to 4 with no
            // gap. The selection and usage rows for the deleted number were removed above, and the
            // rows that point at the shifted numbers are shifted with them after the loop.
            String sql = "SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = " + seqNo + " AND FEATURENO >= " + featureNo +" ORDER BY FEATURENO";
            // The feature row itself was deleted above, so the >= filter returns only the numbers
            // after it.
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(sql);
            while (resultSet.next()) {
                sql = " UPDATE FEATUREINFO SET FEATURENO = FEATURENO-1 " + "WHERE SEQNO = " + seqNo + " AND FEATURENO=" + resultSet.getInt("FEATURENO");
                PAppDataBase.getDatabase().executeUpdate(sql);
            }
            // Each related table is shifted in one statement with the numbers bound as parameters;
            // for example, a selection row for feature 5 becomes 4 after feature 3 is deleted.
            String[] rowUpdates = {"UPDATE FEATURESSELECTED SET FEATURENO = FEATURENO-1 WHERE SEQNO = ? AND FEATURENO > ?",
                    "UPDATE FEATURESUSED SET FEATURENO = FEATURENO-1 WHERE SEQNO = ? AND FEATURENO > ?"};
            for (int index = 0; index < rowUpdates.length; index++) {
                PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(rowUpdates[index]);
                statement.setInt(1, seqNo);
                statement.setInt(2, featureNo);
                statement.executeUpdate();
            }
        }
        catch (Exception e) {
            // A renumbering failure is only printed, and the deletes above are not undone.
            e.printStackTrace();
        }
    }
    /**
     * Returns the open result set of the feature rows for one sequence, for the caller to read. If
     * building the text throws, the error is printed and the text reached so far is still
     * executed.
     */
    public ResultSet getAllFeaturesRS(int seqNo) {
        String query = "";

        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ResultSet resultSet;
        return resultSet = PAppDataBase.getDatabase().executeQuery(query);
    }
    /**
     * Reads every feature number first and only then runs one getFeatureObject query per number,
     * so the first result set is fully read before the others open. Status is not filled in. On
     * failure it returns whatever was built so far.
     */
    public List getAllFeatures(int seqNo) {
        ArrayList features = new ArrayList();
        try {
            ResultSet resultSet = getAllFeaturesRS(seqNo);

            List featureNos = new ArrayList();

            HashMap colNames = getColNamesMap(0);

            while (resultSet.next())
            {
                featureNos.add(new Integer(resultSet.getInt(getColumnName(colNames, "FEATURENO"))));
            }

            int featureSeqNo = seqNo;
            int offset = 0;

            for (int index = 0; index < featureNos.size(); index++) {
                SeqFeature feature = getFeatureObject(featureSeqNo, ((Integer)featureNos.get(index)).intValue());
                features.add(feature);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return features;
    }
    /**
     * Like the overload below, but also filters the selection rows by mode.
     */
    public ResultSet getSelectedFeaturesRS(int seqNo, int mode)
    {
        String query = "";
        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTION_ON_SEQNO_ON_MODE_QRY");

            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            params.put("#MODE#", mode + "");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultSet resultSet;
        return resultSet = PAppDataBase.getDatabase().executeQuery(query);
    }
    /**
     * Selection rows for the sequence in any mode.
     */
    public ResultSet getSelectedFeaturesRS(int seqNo) {
        String query = "";
        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SELECTION_ON_SEQNO_QRY");

            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultSet resultSet;
        return resultSet = PAppDataBase.getDatabase().executeQuery(query);
    }

    /**
     * A null result set yields an empty list. Each selected number is rebuilt with
     * getFeatureObject, using the seqNo argument.
     */
    public List getSelectedFeatures(int seqNo, int mode) {
        ArrayList features = new ArrayList();
        List featureNos = new ArrayList();
        try
        {
            ResultSet resultSet = getSelectedFeaturesRS(seqNo, mode);
            HashMap colNames = getColNamesMap(2);
            if (resultSet != null) {
                while (resultSet.next()) {
                    featureNos.add(new Integer(resultSet.getInt(getColumnName(colNames, "FEATURENO"))));
                }

                for (int index = 0; index < featureNos.size(); index++) {
                    SeqFeature feature = getFeatureObject(seqNo, ((Integer)featureNos.get(index)).intValue());
                    features.add(feature);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return features;
    }
    /**
     * Same as the mode overload but across all modes; getSNPResult and saveFeatureUsageResults
     * build on it.
     */
    public List getSelectedFeatures(int seqNo) {
        ArrayList features = new ArrayList();
        List featureNos = new ArrayList();
        try
        {
            ResultSet resultSet = getSelectedFeaturesRS(seqNo);
            HashMap colNames = getColNamesMap(2);
            if (resultSet != null) {
                while (resultSet.next()) {
                    featureNos.add(new Integer(resultSet.getInt(getColumnName(colNames, "FEATURENO"))));
                }
                for (int index = 0; index < featureNos.size(); index++) {
                    SeqFeature feature = getFeatureObject(seqNo, ((Integer)featureNos.get(index)).intValue());
                    features.add(feature);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return features;
    }
    /**
     * Usage rows for one sequence and one mode, returned open for the caller to read.
     */
    public ResultSet getUsedFeaturesRS(int seqNo, int mode)
    {
        String query = "";
        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_USAGE_ON_SEQNO_ON_MODE_QRY");

            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            params.put("#MODE#", mode + "");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultSet resultSet;
        return resultSet = PAppDataBase.getDatabase().executeQuery(query);
    }
    /**
     * Builds every feature with the SEQNO read from the last usage row, not with the argument. A
     * null result set fails on next, and the catch prints the error and returns an empty list.
     */
    public List getUsedFeatures(int seqNo, int mode) {
        ArrayList features = new ArrayList();
        try
        {
            ResultSet resultSet = getUsedFeaturesRS(seqNo, mode);

            List featureNos = new ArrayList();

            int usedSeqNo = -1;
            HashMap colNames = getColNamesMap(1);

            while (resultSet.next())
            {
                featureNos.add(new Integer(resultSet.getInt(getColumnName(colNames, "FEATURENO"))));
                usedSeqNo = resultSet.getInt(getColumnName(colNames, "SEQNO"));
            }

            for (int index = 0; index < featureNos.size(); index++) {
                SeqFeature feature = getFeatureObject(usedSeqNo, ((Integer)featureNos.get(index)).intValue());
                features.add(feature);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return features;
    }

    /**
     * Template for the single row of one feature, chosen by sequence number and feature number.
     */
    public ResultSet getFeatureRS(int seqNo, int featureNo) {
        String query = "";

        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_ON_FEATURENO_QRY");

            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            params.put("#FEATURENO#", featureNo + "");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultSet resultSet;
        return resultSet = PAppDataBase.getDatabase().executeQuery(query);
    }

    /**
     * Never returns null: the object always carries the requested numbers, and its other fields
     * are set only when a row comes back. Only the first row is read, and type and location are
     * filled but status is not.
     */
    public SeqFeature getFeatureObject(int seqNo, int featureNo) {
        ResultSet resultSet = getFeatureRS(seqNo, featureNo);
        HashMap colNames = getColNamesMap(0);
        SeqFeature feature = new SeqFeature();
        try
        {
            feature.setSeqNo(seqNo);
            feature.setFeatureNo(featureNo);

            if ((resultSet != null) && (resultSet.next())) {
                feature.setFeatureName(resultSet.getString(getColumnName(colNames, "FEATURENAME")));
                feature.setFeatureBases(resultSet.getString(getColumnName(colNames, "BASES")));
                feature.setStartPos(resultSet.getInt(getColumnName(colNames, "STARTPOS")));
                feature.setEndPos(resultSet.getInt(getColumnName(colNames, "ENDPOS")));
                feature.setLocationDescription(resultSet.getString(getColumnName(colNames, "LOCATIONDESC")));
                feature.setFeatureType(resultSet.getString(getColumnName(colNames, "FEATURETYPE")));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return feature;
    }
    /**
     * Inserts a usage row of sequence, feature, mode and the constant 1. It checks for no existing
     * row first, and any error is printed.
     */
    public void addFeatureUsage(int seqNo, int featureNo, int mode) {
        try {
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_USAGE_QRY");
            PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(query);

            statement.setInt(1, seqNo);
            statement.setInt(2,featureNo );
            statement.setInt(3,mode);
            statement.setInt(4, 1);
            statement.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes one mode's usage rows for one feature. It has no try block.
     */
    public void deleteFeatureUsage(int seqNo, int featureNo, int mode) {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_USAGE_QRY");
        HashMap params = new HashMap();
        params.put("#SEQNO#", seqNo + "");
        params.put("#FEATURENO#", featureNo + "");
        params.put("#MODE#", mode + "");
        query = PAppDataBase.getQueryManager().getQuery(query, params);
        PAppDataBase.getDatabase().executeUpdate(query);
    }
    /**
     * Collects the number of every Snp feature of the sequence, then deletes that mode's usage
     * rows for each one. The type goes in without quotes, as in getDataVector, which uses the same
     * template.
     */
    public void deleteFeatureUsage(int seqNo, int mode) {
        ResultSet resultSet = null;
        try {
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNP_PROPS_QRY");

            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            params.put("#FEATURETYPE#", "Snp");
            query = PAppDataBase.getQueryManager().getQuery(query, params);
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
            List featureNos = new ArrayList();
            HashMap colNames = getColNamesMap(0);

            while (resultSet.next()) {
                featureNos.add(new Integer(resultSet.getInt(getColumnName(colNames, "FEATURENO"))));
            }

            for (int index = 0; index < featureNos.size(); index++)
                deleteFeatureUsage(seqNo, ((Integer)featureNos.get(index)).intValue(), mode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Reads columns by position, so the template's select list must return sequence number,
     * feature number, type, name, location, start, end and bases in that order. The full query is
     * printed to standard output. Status is not set.
     */
    public List getFeatureList(int seqNo, String featureType) {
        ArrayList features = new ArrayList();
        try {
            String template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FEATURE_ON_SEQNO_QRY");

            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            params.put("#FEATURETYPE#", escapeQuotes(featureType));
            String query = PAppDataBase.getQueryManager().getQuery(template, params);
            System.out.println("Query is >>>>>>>>>>>>>>>>>>" + query);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);

            while (resultSet.next()) {
                SeqFeature feature = new SeqFeature();
                feature.setSeqNo(resultSet.getInt(1));
                feature.setFeatureNo(resultSet.getInt(2));
                feature.setFeatureType(resultSet.getString(3));
                feature.setFeatureName(resultSet.getString(4));
                feature.setLocationDescription(resultSet.getString(5));
                feature.setStartPos(resultSet.getInt(6));
                feature.setEndPos(resultSet.getInt(7));
                feature.setFeatureBases(resultSet.getString(8));
                features.add(feature);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return features;
    }
    public List getFeatureList(int seqNo, String[] featureTypes) {
        ArrayList features = new ArrayList();
        try {
            String template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FEATURE_ON_SEQNO_TYPE_QRY");

            String typeList = " ";
            for(int index = 0;index < featureTypes.length ;index++) {
                // Each type is escaped, quoted and followed by a comma; for example, Snp and Gene
                // give " 'Snp','Gene',", and the next line cuts the last comma.
                typeList += "'"+escapeQuotes(featureTypes[index])+"',";
            }
            typeList = typeList.substring(0,typeList.length()-1);
            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            params.put("#FEATURETYPE#", typeList);
            String query = PAppDataBase.getQueryManager().getQuery(template, params);
            System.out.println("Query is >>>>>>>>>>>>>>>>>>" + query);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);

            while (resultSet.next()) {
                SeqFeature feature = new SeqFeature();
                feature.setSeqNo(resultSet.getInt(1));
                feature.setFeatureNo(resultSet.getInt(2));
                feature.setFeatureType(resultSet.getString(3));
                feature.setFeatureName(resultSet.getString(4));
                feature.setLocationDescription(resultSet.getString(5));
                feature.setStartPos(resultSet.getInt(6));
                feature.setEndPos(resultSet.getInt(7));
                feature.setFeatureBases(resultSet.getString(8));
                features.add(feature);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return features;
    }
    /**
     * Deletes every selection row of the sequence in any mode, then inserts the new one and moves
     * the status flag. If the insert fails, the old selection is already gone and the flags are
     * not updated.
     */
    public void addFeatureSelection(int seqNo, int featureNo, int mode) {
        try {
            String template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALL_SELECTION_QRY");
            HashMap params = new HashMap();
            params.put("#SEQNO#", seqNo + "");
            String query = PAppDataBase.getQueryManager().getQuery(template, params);
            PAppDataBase.getDatabase().executeUpdate(query);
            template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_SELECTION_QRY");
            PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(template);
            statement.setInt(1, seqNo);
            statement.setInt(2, featureNo);
            statement.setInt(3, mode);
            statement.executeUpdate();
            updateFeatureSel(seqNo, featureNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the status flag on all of the sequence's features and then sets it on the one given.
     * Run in the other order, the second statement would clear the flag just set.
     */
    public void updateFeatureSel(int seqNo, int featureNo)
    {
        try {
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ALLFEATUREINFO_STATUS_QRY");
            PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(query);
            statement.setBoolean(1, false);
            statement.setInt(2, seqNo);
            statement.executeUpdate();
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_FEATUREINFO_STATUS_QRY");
            statement = PAppDataBase.getDatabase().getPreparedStatement(query);
            statement.setBoolean(1, true);
            statement.setInt(2, seqNo);
            statement.setInt(3, featureNo);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Mode 6, the mode setDefFeatureSel uses, removes the feature's selection rows whatever their
     * mode. Any other mode removes only the rows with that mode.
     */
    public void deleteFeatureSelection(int seqNo, int featureNo, int mode) {
        String query = "";
        HashMap params = new HashMap();
        if (mode == 6) {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_FEATURE_SELECTION_QRY");

            params.put("#SEQNO#", seqNo + "");
            params.put("#FEATURENO#", featureNo + "");
        }
        else {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_SELECTION_QRY");

            params.put("#SEQNO#", seqNo + "");
            params.put("#FEATURENO#", featureNo + "");
            params.put("#MODE#", mode + "");
        }
        query = PAppDataBase.getQueryManager().getQuery(query, params);
        PAppDataBase.getDatabase().executeUpdate(query);
    }
    /**
     * Returns null when no row matches or the result set is null, unlike getFeatureObject.
     * #STATUS# is filled with the text TRUE. The first row is read, with its status, but not its
     * type.
     */
    public SeqFeature getLastSelectedFeature(int seqNo) {
        HashMap params = new HashMap();
        HashMap colNames = getColNamesMap(0);
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LAST_SELECTED_FEATURE_QRY");

        params.put("#SEQNO#", seqNo + "");
        params.put("#STATUS#", "TRUE");
        query = PAppDataBase.getQueryManager().getQuery(query, params);
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        SeqFeature feature = null;
        try {
            if ((resultSet != null) && (resultSet.next())) {
                feature = new SeqFeature();
                feature.setSeqNo(seqNo);
                feature.setFeatureNo(resultSet.getInt(getColumnName(colNames, "FEATURENO")));
                feature.setFeatureName(resultSet.getString(getColumnName(colNames, "FEATURENAME")));
                feature.setFeatureBases(resultSet.getString(getColumnName(colNames, "BASES")));
                feature.setStartPos(resultSet.getInt(getColumnName(colNames, "STARTPOS")));
                feature.setEndPos(resultSet.getInt(getColumnName(colNames, "ENDPOS")));

                feature.setLocationDescription(resultSet.getString(getColumnName(colNames, "LOCATIONDESC")));
                feature.setStatus(resultSet.getBoolean(getColumnName(colNames, "STATUS")));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return feature;
    }

    /**
     * Builds one row per Snp feature holding bases, end position as text and feature number as
     * text; for example, end 120 and feature 3 give [bases, "120", "3"]. Rows whose end position
     * equals Integer.MAX_VALUE are left out. On failure it returns the rows built so far.
     */
    public Vector getDataVector(int seqNo)
    {
        Vector rows = new Vector();
        Snp snp = new Snp();
        String template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNP_PROPS_QRY");

        HashMap params = new HashMap();
        params.put("#SEQNO#", seqNo + "");
        params.put("#FEATURETYPE#", "Snp");
        String query = PAppDataBase.getQueryManager().getQuery(template, params);
        try {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            int rowCount = 0;
            while (resultSet.next()) {
                rowCount++;
                String endPosColumn = getColumnName(0, "ENDPOS");
                if (resultSet.getInt(endPosColumn) != 2147483647) {
                    Vector row = new Vector();
                    row.add(resultSet.getString(getColumnName(0, "BASES")));
                    row.add(new Integer(resultSet.getInt(endPosColumn)).toString());

                    String featureNo = new Integer(resultSet.getInt(getColumnName(0, "FEATURENO"))).toString();
                    row.add(featureNo);
                    rows.add(row);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }
    /**
     * Returns the first column of the first row, or 0 when there is no row or the query fails.
     * Here the type is passed already quoted.
     */
    public int findFeatureNoToSel(int seqNo)
    {
        int featureNo = 0;
        String template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FIRST_SNP_FEATURENO_QRY");
        HashMap params = new HashMap();
        params.put("#SEQNO#", seqNo + "");
        params.put("#FEATURETYPE#", "'Snp'");
        String query = PAppDataBase.getQueryManager().getQuery(template, params);
        try {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet.next())
            {
                featureNo = resultSet.getInt(1);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return featureNo;
    }
    /**
     * Maps the first used feature into a Snp, taking the feature number as SNP number, the start
     * position as location and the feature's bases as the base. With no used features it returns a
     * default Snp, never null.
     */
    public Snp getUsedSNP(int seqNo, int mode)
    {
        Snp snp = new Snp();
        List usedFeatures = getUsedFeatures(seqNo, mode);
        if (!usedFeatures.isEmpty()) {
            snp = new Snp();
            SeqFeature feature = (SeqFeature)usedFeatures.get(0);
            snp.setSeqNo(feature.getSeqNo());
            snp.setSnpNo(feature.getFeatureNo());
            snp.setSNPLocation(feature.getStartPos());
            snp.setBase(feature.getFeatureBases());
        }
        return snp;
    }
    /**
     * Same mapping as getUsedSNP, but taken from the first selected feature in any mode.
     */
    public Snp getSNPResult(int seqNo)
    {
        Snp snp = new Snp();
        List selectedFeatures = getSelectedFeatures(seqNo);
        if (!selectedFeatures.isEmpty()) {
            snp = new Snp();
            SeqFeature feature = (SeqFeature)selectedFeatures.get(0);

            snp.setSeqNo(feature.getSeqNo());
            snp.setSnpNo(feature.getFeatureNo());
            snp.setSNPLocation(feature.getStartPos());
            snp.setBase(feature.getFeatureBases());
        }
        return snp;
    }
    /**
     * Resets the shared list before querying, so after a null result or a failure it is empty
     * rather than left over from an earlier call. Returns true when at least one usage row exists,
     * and loads each matching feature with the seqNo argument.
     */
    public boolean isFeatureUsed(int seqNo, int featureNo)
    {
        String template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_USAGE_ON_SEQNO_ON_FEATURENO_QRY");
        HashMap params = new HashMap();
        params.put("#SEQNO#", seqNo + "");
        params.put("#FEATURENO#", featureNo + "");
        String query = PAppDataBase.getQueryManager().getQuery(template, params);
        itsFeatureUsedList = new ArrayList();
        try {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet == null) return false;
            List featureNos = new ArrayList();
            HashMap colNames = getColNamesMap(1);

            boolean used = false;
            while (resultSet.next())
            {
                featureNos.add(new Integer(resultSet.getInt(getColumnName(colNames, "FEATURENO"))));

                used = true;
            }

            for (int index = 0; index < featureNos.size(); index++) {
                SeqFeature feature = getFeatureObject(seqNo, ((Integer)featureNos.get(index)).intValue());
                itsFeatureUsedList.add(feature);
            }

            return used; } catch (Exception e) {
            e.printStackTrace();
        }return false;
    }
    /**
     * Same as the overload above, but filtered by sequence and mode only.
     */
    public boolean isFeatureUsed(int seqNo, int mode, int unusedMode) {
        String template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_USAGE_ON_SEQNO_ON_MODE_QRY");

        HashMap params = new HashMap();
        params.put("#SEQNO#", seqNo + "");
        params.put("#MODE#", mode + "");
        String query = PAppDataBase.getQueryManager().getQuery(template, params);
        itsFeatureUsedList = new ArrayList();
        try {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet == null) return false;
            List featureNos = new ArrayList();
            HashMap colNames = getColNamesMap(1);
            boolean used = false;
            while (resultSet.next())
            {
                featureNos.add(new Integer(resultSet.getInt(getColumnName(colNames, "FEATURENO"))));

                used = true;
            }

            for (int index = 0; index < featureNos.size(); index++) {
                SeqFeature feature = getFeatureObject(seqNo, ((Integer)featureNos.get(index)).intValue());
                itsFeatureUsedList.add(feature);
            }

            return used; } catch (Exception e) {
            e.printStackTrace();
        }return false;
    }
    /**
     * Every usage row of the sequence in any mode; it also refills the shared list.
     */
    public boolean isFeatureUsed(int seqNo){
        String template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_USAGE_ON_SEQNO_QRY");

        HashMap params = new HashMap();
        params.put("#SEQNO#", seqNo + "");
        String query = PAppDataBase.getQueryManager().getQuery(template, params);
        itsFeatureUsedList = new ArrayList();
        try {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet == null) return false;
            List featureNos = new ArrayList();
            HashMap colNames = getColNamesMap(1);
            boolean used = false;
            while (resultSet.next())
            {
                featureNos.add(new Integer(resultSet.getInt(getColumnName(colNames, "FEATURENO"))));
                used = true;
            }
            for (int index = 0; index < featureNos.size(); index++) {
                SeqFeature feature = getFeatureObject(seqNo, ((Integer)featureNos.get(index)).intValue());
                itsFeatureUsedList.add(feature);
            }
            return used; } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns the field itself, filled by the most recent isFeatureUsed call, or null before any
     * call.
     */
    public List getFeatureUsageList()
    {
        return itsFeatureUsedList;
    }
    /**
     * Copies each selected feature of the sequence into a usage row under usemode; each insert
     * succeeds or fails on its own.
     */
    public void saveFeatureUsageResults(int seqno, int usemode) {
        List<SeqFeature> features = getSelectedFeatures(seqno);
        for (int count = 0; count < features.size(); count++) {
            int fno = ((SeqFeature)features.get(count)).getFeatureNo();
            addFeatureUsage(seqno, fno, usemode);
        }
    }

    /**
     * Delegates to the shared sequence module in PApplication, which must exist before this call.
     * Its map 0 resolves the SNPSTATUS column name, and the status text is written there.
     */
    public void updateSnpStatus(int seqno, String status) {
        String fldname = PApplication.itsSeqModule.getColumnName(0, "SNPSTATUS");
        PApplication.itsSeqModule.updateSearchStatus(seqno, fldname, status);
    }
}
