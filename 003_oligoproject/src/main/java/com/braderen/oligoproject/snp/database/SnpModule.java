/*
 * Stores and maintains the SNPs of each sequence as rows keyed by sequence number and SNP number,
 * each with a base and a location. Most statements come from the query manager under the "SNP"
 * section. Placeholders such as #SEQNO# and #SNP_NO# are replaced by text before those statements
 * run, while other steps use prepared statements. SNP number 1 acts as the selected SNP:
 * getSNPResult reads it, updateSelectedSNP moves another SNP into that slot, and deleteSelectedSNP
 * removes it and shifts the others down. Database errors in most methods are printed, and the
 * method carries on or returns what it has.
 */
package com.braderen.oligoproject.snp.database;

import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * This is a SnpModule Class , to perform all database operations on the SNP records
 */
public class SnpModule extends AbstractDataModule {
    /**
     * Constructor Method
     */
    public SnpModule() {
        // Selects the query manager section from which every named query of this class is taken.
        itsSectionName = "SNP";
    }

    /**
     * To update the given Snps, adding those that do not exist yet
     *
     * @param pSNPList  List
     * @param pDataModel TableModel
     * @param pRowIndices int[]
     */

    public void addSNP(List pSNPList, TableModel pDataModel, int[] pRowIndices) {
        Iterator iter;
        Snp pSNP;
        for (iter = pSNPList.iterator(); iter.hasNext();) {
            pSNP = (Snp) iter.next();
            try {
                // The update binds base, sequence number and location; when it changes no row the
                // SNP is treated as new and inserted below, otherwise its existing number is read
                // back into the Snp.
                String updateSnpQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_PROPS_QRY");
                PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(updateSnpQry);
                pstmt.setString(1, pSNP.getBase());
                pstmt.setInt(2, pSNP.getSeqNo());
                pstmt.setInt(3, pSNP.getSNPLocation());
                int count = pstmt.executeUpdate();

                if (count == 0) {
                    // The new SNP gets one more than the number the max query returns for its
                    // sequence, e.g. 4 when the sequence already has 1 to 3; with no row it stays
                    // 1, and a SQL NULL also gives 1 because getInt returns 0 for NULL.
                    int maxSnp = 1;
                    String val = new StringBuffer().append(pSNP.getSeqNo()).append("").toString();
                    String qMaxNo = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MAX_SNPNO_QRY");
                    Map paramMap = new HashMap();
                    paramMap.put("#SEQNO#", val);
                    qMaxNo = PAppDataBase.getQueryManager().getQuery(qMaxNo, paramMap);
                    ResultSet rs = PAppDataBase.getDatabase().executeQuery(qMaxNo);
                    if (rs.next()) {
                        maxSnp = rs.getInt(1) + 1;
                    }

                    pSNP.setSnpNo(maxSnp);

                    String addSnpQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                    PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(addSnpQry);
                    ps.setInt(1, pSNP.getSeqNo());
                    ps.setInt(2, maxSnp);
                    ps.setString(3, pSNP.getBase());
                    ps.setInt(4, pSNP.getSNPLocation());
                    ps.executeUpdate();
                } else {
                    String getSnpNoQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNPNO_PROPS_QRY");
                    String val = new StringBuffer().append(pSNP.getSeqNo()).append("").toString();
                    Map paramMap = new HashMap();
                    paramMap.put("#SEQNO#", val);
                    val = new StringBuffer().append(pSNP.getSNPLocation()).append("").toString();
                    paramMap.put("#SNP_LOCATION#", val);
                    getSnpNoQry = PAppDataBase.getQueryManager().getQuery(getSnpNoQry, paramMap);
                    ResultSet rs = PAppDataBase.getDatabase().executeQuery(getSnpNoQry);

                    if (rs.next()) {
                        pSNP.setSnpNo(rs.getInt(1));
                    }
                }
            } catch (Exception e) {
                // A failure is printed and the loop moves on, so one bad Snp does not stop the
                // rest of the list.
                e.printStackTrace();
            }
        }
    }

    /**
     * to delete the SNP
     *
     * @param pSeqNo int
     */
    public void delete(int pSeqNo) {
        String delSnpQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        Map paramMap = new HashMap();
        String val = new StringBuffer().append(pSeqNo).append("").toString();
        paramMap.put("#SEQNO#", val);
        delSnpQry = PAppDataBase.getQueryManager().getQuery(delSnpQry, paramMap);
        PAppDataBase.getDatabase().executeUpdate(delSnpQry);
    }

    /**
     * to delete the list of SNP, in batches of at most 500 sequence numbers
     *
     * @param pSNPList List
     */
    public void delete(List pSNPList) {
        // Each list element must be an Integer; an empty list runs no statement.
        if (pSNPList.size() > 0) {
            String snpNo = " ";
            int cnt = 0;
            int max = 500;
            int end = 0;
            // j advances by the size of the batch just built, so 1200 numbers give batches
            // starting at 0, 500 and 1000, holding 500, 500 and 200 numbers.
            for (int j = 0; j < pSNPList.size(); j += end) {
                snpNo = " ";
                end = 0;
                // Since cnt is 0, i always equals end, so element j + end is read and at most max
                // (500) numbers join one batch.
                for (int i = cnt;
                     ((j + end) < pSNPList.size()) && (i < max);
                     end++, i++) {
                    snpNo = new StringBuffer().append(snpNo).append(((Integer) pSNPList.get(i + j)).intValue()).append(",")
                    .toString();
                }
                // The inner loop runs at least once because j is below the size, so there is
                // always a trailing comma to cut, e.g. " 4,9," becomes " 4,9".
                snpNo = snpNo.substring(0, snpNo.length() - 1);

                String delSnpQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
                Map paramMap = new HashMap();
                // The whole comma-separated batch is substituted for #SEQNO# as plain text.
                paramMap.put("#SEQNO#", snpNo);
                delSnpQry = PAppDataBase.getQueryManager().getQuery(delSnpQry, paramMap);
                PAppDataBase.getDatabase().executeUpdate(delSnpQry);
            }
        }
    }

    /**
     * to delete the selected SNP
     *
     * @param pSeqNo int
     */
    public void deleteSelectedSNP(int pSeqNo) {
        // The fixed #SNP_NO# of "1" means only the selected SNP is removed here.
        String delQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_SELECTED_PROPS_QRY");
        Map paramMap = new HashMap();
        String val = new StringBuffer().append(pSeqNo).append("").toString();
        paramMap.put("#SEQNO#", val);
        paramMap.put("#SNP_NO#", "1");
        delQry = PAppDataBase.getQueryManager().getQuery(delQry, paramMap);
        PAppDataBase.getDatabase().executeUpdate(delQry);

        try {
            String updateSnpNoQry = " ";
            String selectSnpNoQry = " ";
            int snpno = 0;

            // Rows are read in ascending SNPNO order so each decrement targets a number already
            // freed: for 1, 2, 3 with 1 deleted, 2 becomes 1 and then 3 becomes 2.
            selectSnpNoQry = new StringBuffer().append("SELECT SNPNO FROM SNPINFO WHERE SEQNO = ").append(pSeqNo).append(
            " ORDER BY SNPNO").toString();
            ResultSet snpnoRS = PAppDataBase.getDatabase().executeQuery(selectSnpNoQry);

            while (snpnoRS.next()) {
                snpno = snpnoRS.getInt("SNPNO");
                // Each update matches the number as read, so every remaining row is shifted down
                // by exactly one.
                updateSnpNoQry = new StringBuffer().append(" UPDATE SNPINFO SET SNPNO = SNPNO-1 WHERE SEQNO = ").append(pSeqNo).append(
                " AND SNPNO=").append(snpno).toString();
                PAppDataBase.getDatabase().executeUpdate(updateSnpNoQry);
            }
        } catch (Exception e) {
            // The delete above runs outside this try, so it stays done even when renumbering
            // fails.
            e.printStackTrace();
        }

    }

    /**
     * to get all the SNP data into a Vector
     *
     * @param seqNo sequence number
     * @return rows of SNP number, base and location
     */
    public Vector getDataVector(int seqNo) {
        Vector dataVector = new Vector();
        int count = 0;
        Snp result = new Snp();
        String getAllSnpPropsQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROPS_QRY");
        Map paramMap = new HashMap();
        String val = new StringBuffer().append(seqNo).append("").toString();
        paramMap.put("#SEQNO#", val);
        getAllSnpPropsQry = PAppDataBase.getQueryManager().getQuery(getAllSnpPropsQry, paramMap);
        try {
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(getAllSnpPropsQry);
            while (rs.next()) {
                count = count + 1;
                String columnName = getColumnName(0,
                "LOCATION");
                // Rows whose location equals Integer.MAX_VALUE are left out of the result.
                if (rs.getInt(columnName) != Integer.MAX_VALUE) {
                    // Each kept row becomes three strings, e.g. SNP 2 with base A at 150 gives
                    // "2", "A", "150".
                    Vector snpVct = new Vector();
                    snpVct.add(new Integer(rs.getInt(getColumnName(
                    0, "SNPNO"))).toString());
                    snpVct.add(
                    rs.getString(getColumnName(0, "BASE")));
                    snpVct.add(new Integer(rs.getInt(columnName)).toString());
                    dataVector.add(snpVct);
                }
            }
        } catch (Exception e) {
            // On a database error the rows gathered so far are returned.
            e.printStackTrace();
        }

        return dataVector;
    }

    /**
     * Updates the SNP status column of the sequence
     *
     * @param seqNo sequence number
     * @param status new status
     */
    public void updateSnpStatus(int seqNo, String status) {
        // The SNPSTATUS column name is resolved through the sequence module, which then writes the
        // status into that sequence's row.
        String columnName = PApplication.itsSeqModule.getColumnName(0,
        "SNPSTATUS");
        PApplication.itsSeqModule.updateSearchStatus(seqNo, columnName, status);
    }

    /**
     * @param seqNo sequence number
     * @return the first SNP of the sequence, or an empty Snp if none is found
     */
    public Snp getSNPResult(int seqNo) {
        // This empty Snp is returned unchanged when SNP 1 is missing or the query fails.
        Snp result = new Snp();
        try {
            String getProps = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROPS_ON_SNPNO_QRY");
            Map paramMap = new HashMap();
            Integer val = new Integer(seqNo);
            String str = new StringBuffer().append(val).append("").toString();
            paramMap.put("#SEQNO#", str);
            val = new Integer(1);
            str = new StringBuffer().append(val).append("").toString();
            paramMap.put("#SNP_NO#", str);
            getProps = PAppDataBase.getQueryManager().getQuery(getProps, paramMap);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(getProps);

            // Only the first row is read.
            if (rs.next()) {
                result = new Snp();
                result.setSeqNo(rs.getInt(getColumnName(0,
                "SEQNO")));
                result.setSnpNo(rs.getInt(getColumnName(0,
                "SNPNO")));
                result.setSNPLocation(rs.getInt(getColumnName(0,
                "LOCATION")));
                result.setBase(rs.getString(getColumnName(0,
                "BASE")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Swaps the numbers of the first SNP and the given SNP, using 1000 as a temporary number
     *
     * @param seqNo sequence number
     * @param snpNo SNP number to make the first one
     */
    public void updateSelectedSNP(int seqNo, int snpNo) {
        try {
            // The query binds new number, sequence number and old number; the three runs move 1 to
            // 1000, snpNo to 1 and 1000 to snpNo, so for snpNo 3 the old first SNP ends up
            // numbered 3.
            String qUpdate = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SNPNO_QRY");
            PreparedStatement p = PAppDataBase.getDatabase().getPreparedStatement(qUpdate);
            // The swap requires that the sequence has no SNP numbered 1000, since the last step
            // renumbers every row with that number; for snpNo 1 the steps leave the numbering as
            // it was.
            p.setInt(1, 1000);
            p.setInt(2, seqNo);
            p.setInt(3, 1);
            p.executeUpdate();
            p = PAppDataBase.getDatabase().getPreparedStatement(qUpdate);
            p.setInt(1, 1);
            p.setInt(2, seqNo);
            p.setInt(3, snpNo);
            p.executeUpdate();
            p = PAppDataBase.getDatabase().getPreparedStatement(qUpdate);
            p.setInt(1, snpNo);
            p.setInt(2, seqNo);
            p.setInt(3, 1000);
            p.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a SNP for each variation feature of the list
     *
     * @param seqNo sequence number
     * @param pFeatureList list of SeqFeature
     * @return true if at least one SNP was added
     */
    public boolean addSNP(int seqNo, List pFeatureList) {
        // Numbering restarts at 1 on each call and counts only variation features, e.g. features
        // variation, gene, variation get SNP numbers 1 and 2.
        int snpCount = 1;
        boolean result = false;
        String type;
        Qualifier q;
        String loc;
        for (Iterator iter = pFeatureList.iterator(); iter.hasNext();) {
            SeqFeature f = (SeqFeature) iter.next();
            type = f.getFeatureType();
            // A feature without a type is treated as a variation.
            if (type==null){
                type = "VARIATION";
            }
            // The match is case-insensitive and by substring, so any type containing VARIATION
            // counts.
            if ((type.toUpperCase(Locale.ENGLISH)).indexOf("VARIATION") != -1) {
                // The first qualifier's value becomes the base and the trimmed location text must
                // be a plain integer; an empty qualifier list or a non-numeric location throws out
                // of the method, keeping rows already inserted.
                q = (Qualifier) f.getQualifierList().get(0);
                loc = f.getLocationDescription();
                int l = Integer.parseInt(loc.trim());
                String snpBase = q.getValue();
                try {
                    String addQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                    PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(addQry);
                    ps.setInt(1, seqNo);
                    // The number is consumed before the insert runs, so a failed insert leaves a
                    // gap in the numbering.
                    ps.setInt(2, snpCount++);
                    ps.setString(3, snpBase);
                    ps.setInt(4, l);
                    ps.executeUpdate();
                    result=true;
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
