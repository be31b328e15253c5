/*
 * Persists and reads expression-probe records keyed by sequence number, using SQL templates that
 * the query manager looks up by section name and key. Values reach the SQL either by replacing
 * #NAME# placeholders in the template text or by binding PreparedStatement parameters by position.
 * Many methods scope their rows by the application mode, which they read from
 * PApplication.itsSeqModule on each call rather than store. Saving follows a fixed order: clear
 * the sequence's rows for the current mode, then insert the new probes numbered after the highest
 * probe number still stored. Search-type and error rows are written update-first, with an insert
 * when no row matched. Most methods catch and print exceptions, then return whatever empty, zero,
 * null or partial result they hold.
 */
package com.braderen.oligoproject.probe.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.probe.data.Probe;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ExpProbeModule extends AbstractOligoModule {

    //******************************************
    //Constructor
    //******************************************

    public ExpProbeModule() {
        // Every query lookup in this module passes this section name, so all template keys used
        // below are resolved within the EXPRESSIONPROBE section.
        itsSectionName = "EXPRESSIONPROBE";
    }

    /**
     * Replaces the current mode's probes for seqno with the given list, inserting one row per
     * Probe in list order. Each element must be a Probe; any other type fails the cast and stops
     * the loop.
     */
    public void add(List probeList,int seqno) {
        int mode =PApplication.itsSeqModule.getAppMode();
        // The delete runs before numbering so that getLastProbeNo sees only rows that survive it.
        // getLastProbeNo is not filtered by mode, so probes stored under other modes keep their
        // numbers.
        delete(seqno,mode);
        try {
            // New probes are numbered after the highest stored number. For example, if the highest
            // remaining probe number is 4 and the list holds 3 probes, they are stored as 5, 6 and
            // 7.
            int lastprobeno = getLastProbeNo(seqno);
            for (int i=0; i<probeList.size(); i++) {
                Probe probe = (Probe)probeList.get(i);
                String ADDQRY_PROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
                PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(ADDQRY_PROPS);
                // The insert template must have 22 parameters in this order: 1 seqno, 2 probe
                // number, 3–18 from setQueryParam, 19 checked flag, 20 status, 21 search status,
                // 22 mode.
                pStmt.setInt(1, seqno);
                pStmt.setInt(2, (lastprobeno+i+1));
                setQueryParam(pStmt, probe);
                pStmt.setInt(19, probe.getChecked());
                pStmt.setString(20, probe.getStatus());
                // Every new row gets the first entry of IAppParameters.SEARCH_STATUS, whatever the
                // probe's own status.
                pStmt.setString(21, IAppParameters.SEARCH_STATUS[0]);
                pStmt.setInt(22, mode);
                pStmt.executeUpdate();
            }
        }
        catch (Exception ex) {
            // Any failure ends the loop. The delete has already run and earlier probes are already
            // inserted, so the stored set can hold only a prefix of the list.
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as the two-argument add. The only difference is that zeroSet is passed to
     * setQueryParam, which can clamp the rating.
     */
    public void add(List probeList, int seqno,boolean zeroSet) {
        int mode =PApplication.itsSeqModule.getAppMode();
        delete(seqno,mode);
        try {
            int lastprobeno = getLastProbeNo(seqno);
            for (int i=0; i<probeList.size(); i++) {
                Probe probe = (Probe)probeList.get(i);
                String ADDQRY_PROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
                PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(ADDQRY_PROPS);
                pStmt.setInt(1, seqno);
                pStmt.setInt(2, (lastprobeno+i+1));

                // Passing true clamps non-positive ratings to 0 before they are stored. Passing
                // false stores the rating unchanged, as the two-argument add does.
                setQueryParam(pStmt, probe, zeroSet);
                pStmt.setInt(19, probe.getChecked());
                pStmt.setString(20, probe.getStatus());
                pStmt.setString(21, IAppParameters.SEARCH_STATUS[0]);
                pStmt.setInt(22, mode);
                pStmt.executeUpdate();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the first column of the first row from the last-probe-number query for seqno, or 0
     * if that fails. The query is not scoped by mode.
     */
    public int getLastProbeNo(int seqno) {
        int lastprobeno = 0;
        String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_LAST_PROBENO_FOR_SEQNO_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
        try {
            // If the query returns no row, the following getInt is called with no current row and
            // throws SQLException. The exception is printed and 0 is returned, so numbering starts
            // at 1.
            rs.next();
            lastprobeno = rs.getInt(1);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return lastprobeno;
    }

    /**
     * Binds parameters 3 to 18 from the probe. When isAmpliconSet is true, the rating is clamped
     * so it is never below zero.
     */
    private void setQueryParam(PreparedStatement pStmt, Object dataBean,boolean isAmpliconSet) {
        Probe probe = (Probe)dataBean;
        try {
            pStmt.setInt(3, probe.getType());
            if(isAmpliconSet){
            // For example, a rating of -2.5 is stored as 0 and a rating of 0 stays 0, while 3.1 is
            // stored unchanged.
            if(probe.getRating() <= 0)
            pStmt.setFloat(4, 0);
            else
            pStmt.setFloat(4, probe.getRating());
            }
            else
            pStmt.setFloat(4, probe.getRating());
            pStmt.setString(5, probe.getBases());
            pStmt.setInt(6, probe.getstartPos());
            pStmt.setInt(7, probe.getLength());
            pStmt.setFloat(8, probe.getTm());
            pStmt.setFloat(9, probe.getGCPer());
            // Only one hairpin ΔG is stored, written to both columns 10 and 11. It is the lower of
            // the internal and 3'-end values, so intr -3.2 and 3'-end -1.5 give -3.2 in both.
            float hpDgval = Math.min(probe.getHPDgIntr(),probe.getHPDg3End());
            pStmt.setFloat(10, hpDgval);
            pStmt.setFloat(11, hpDgval);
            // Bond lengths take the larger value instead. Intr 4 and 3'-end 6 put 6 in both 12 and
            // 13; the dimer pair below follows the same min/max rule.
            int hpBondLen = Math.max(probe.getHPBondIntr(),probe.getHPBond3End());
            pStmt.setInt(12, hpBondLen);
            pStmt.setInt(13, hpBondLen);
            float dimerDgval = Math.min(probe.getDimerDgIntr(),probe.getDimerDg3End());
                pStmt.setFloat(14, dimerDgval);
                pStmt.setFloat(15, dimerDgval);
            int dimerBondLen = Math.max(probe.getDimerBondIntr(),probe.getDimerBond3End());
                pStmt.setInt(16, dimerBondLen);
                pStmt.setInt(17, dimerBondLen);
            pStmt.setInt(18, probe.getRunLength());
        }
        catch (SQLException ex) {
            // The exception is swallowed here. The caller still binds 19–22 and executes, so a
            // failed bind surfaces only when the statement runs.
            ex.printStackTrace();
        }
    }

    /**
     * Binds parameters 3 to 18 the same way as the overload above, with no rating clamp and the
     * same merging of the hairpin and dimer pairs.
     */
    private void setQueryParam(PreparedStatement pStmt, Object dataBean) {
        Probe probe = (Probe)dataBean;
        try {
            pStmt.setInt(3, probe.getType());
            pStmt.setFloat(4, probe.getRating());
            pStmt.setString(5, probe.getBases());
            pStmt.setInt(6, probe.getstartPos());
            pStmt.setInt(7, probe.getLength());
            pStmt.setFloat(8, probe.getTm());
            pStmt.setFloat(9, probe.getGCPer());
            float hpDgval = Math.min(probe.getHPDgIntr(),probe.getHPDg3End());
            pStmt.setFloat(10, hpDgval);
            pStmt.setFloat(11, hpDgval);
            int hpBondLen = Math.max(probe.getHPBondIntr(),probe.getHPBond3End());
            pStmt.setInt(12, hpBondLen);
            pStmt.setInt(13, hpBondLen);
            float dimerDgval = Math.min(probe.getDimerDgIntr(),probe.getDimerDg3End());
                pStmt.setFloat(14, dimerDgval);
                pStmt.setFloat(15, dimerDgval);
            int dimerBondLen = Math.max(probe.getDimerBondIntr(),probe.getDimerBond3End());
                pStmt.setInt(16, dimerBondLen);
                pStmt.setInt(17, dimerBondLen);
            pStmt.setInt(18, probe.getRunLength());
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the sequence's probe, search-type and error rows for every mode, each through its
     * own placeholder-filled template. It then asks the R-cond module to delete for the same
     * sequence.
     */
    public void delete(int seqno) {
        String DELQRY_PROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        DELQRY_PROPS = PAppDataBase.getQueryManager().getQuery(DELQRY_PROPS,hmap);
        PAppDataBase.getDatabase().executeUpdate(DELQRY_PROPS);

        String DELQRY_SEARCHTYPE = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_SEARCHTYPE_QRY");
        HashMap hmap1 = new HashMap();
        hmap1.put("#SEQNO#",seqno+"");
        DELQRY_SEARCHTYPE = PAppDataBase.getQueryManager().getQuery(DELQRY_SEARCHTYPE,hmap1);
        PAppDataBase.getDatabase().executeUpdate(DELQRY_SEARCHTYPE);

        String DELQRY_ERROR = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_ERR_QRY");
        HashMap hmap2 = new HashMap();
        hmap2.put("#SEQNO#",seqno+"");
        DELQRY_ERROR = PAppDataBase.getQueryManager().getQuery(DELQRY_ERROR,hmap2);
        PAppDataBase.getDatabase().executeUpdate(DELQRY_ERROR);

        // The second argument to the R-cond delete is 0.
        DBModuleFactory.getRCondModuleInstance().delete(seqno,0);
    }

    /**
     * Same three deletes as delete(int), but each template also gets #MODE#, so only the given
     * mode's rows go.
     */
    public void delete(int seqno, int mode) {
        String DELQRY_PROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MODE_PROPS_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        hmap.put("#MODE#", mode+"");
        DELQRY_PROPS = PAppDataBase.getQueryManager().getQuery(DELQRY_PROPS,hmap);
        PAppDataBase.getDatabase().executeUpdate(DELQRY_PROPS);

        String DELQRY_SEARCHTYPE = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MODE_SEARCHTYPE_QRY");
        HashMap hmap1 = new HashMap();
        hmap1.put("#SEQNO#",seqno+"");
        hmap1.put("#MODE#", mode+"");
        DELQRY_SEARCHTYPE = PAppDataBase.getQueryManager().getQuery(DELQRY_SEARCHTYPE,hmap1);
        PAppDataBase.getDatabase().executeUpdate(DELQRY_SEARCHTYPE);

        String DELQRY_ERROR = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MODE_ERR_QRY");
        HashMap hmap2 = new HashMap();
        hmap2.put("#SEQNO#",seqno+"");
        hmap2.put("#MODE#", mode+"");
        DELQRY_ERROR = PAppDataBase.getQueryManager().getQuery(DELQRY_ERROR, hmap2);
        PAppDataBase.getDatabase().executeUpdate(DELQRY_ERROR);

        // The R-cond delete receives 0 here too, not the mode argument.
        DBModuleFactory.getRCondModuleInstance().delete(seqno,0);
    }

    /**
     * Deletes probe, search-type and error rows for many sequences at once, in every mode.
     * Elements must be Integer. An empty list issues no queries.
     */
    public void delete(List seqlist) {
        if(seqlist.size()>0) {
            int nIndex = 0;
            while (nIndex < seqlist.size()) {
                // The string starts with a space, and each number is appended followed by a comma.
                String seqno = " ";
                int count = 0;
                // delete in batches of at most 500 sequence numbers
                while((nIndex + count) < seqlist.size() && count <500) {
                    seqno += ((Integer)seqlist.get(nIndex+count)).intValue()+",";
                    count+=1;
                }
                nIndex += count;
                // Dropping the trailing comma gives, for [3, 7], the text " 3,7" for #SEQNO#. A
                // list of 1200 entries runs three rounds of 500, 500 and 200.
                seqno = seqno.substring(0,seqno.length()-1);
                // Unlike the single-sequence deletes, this overload makes no R-cond module call.
                String DELQRY_PROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTIPLE_PROPS_QRY");
                HashMap hmap = new HashMap();
                hmap.put("#SEQNO#",seqno);
                DELQRY_PROPS = PAppDataBase.getQueryManager().getQuery(DELQRY_PROPS,hmap);
                PAppDataBase.getDatabase().executeUpdate(DELQRY_PROPS);

                String DELQRY_SEARCHTYPE = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTIPLE_SEARCHTYPE_QRY");
                HashMap hmap1 = new HashMap();
                hmap1.put("#SEQNO#",seqno);
                DELQRY_SEARCHTYPE = PAppDataBase.getQueryManager().getQuery(DELQRY_SEARCHTYPE,hmap1);
                PAppDataBase.getDatabase().executeUpdate(DELQRY_SEARCHTYPE);

                String DELQRY_ERROR = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTIPLE_ERR_QRY");
                HashMap hmap2 = new HashMap();
                hmap2.put("#SEQNO#",seqno);
                DELQRY_ERROR = PAppDataBase.getQueryManager().getQuery(DELQRY_ERROR,hmap2);
                PAppDataBase.getDatabase().executeUpdate(DELQRY_ERROR);
            }
        }
    }

    /**
     * Builds one table row per checked probe (PB_CHECKED 1) of seqno in the current mode, using
     * the GET_BEST_PROPS_QRY template.
     */
    public Vector getDataVector(int seqno) {
        int mode =PApplication.itsSeqModule.getAppMode();
        String[] props = null;
        Vector vData = new Vector();
        // Logical names such as RATING are turned into actual result-set column names through this
        // map and getColumnName, so the props array holds real column labels.
        HashMap colMap = getColNamesMap(0);
        props = new String[]{getColumnName(colMap,"RATING"),getColumnName(colMap,"SEQBASE"),getColumnName(colMap,"STARTPOS"),getColumnName(colMap,"LENGTH"),getColumnName(colMap,"TM"),getColumnName(colMap,"GCPER"),getColumnName(colMap,"HPDGINTR"),getColumnName(colMap,"DIMERDGINTR"),getColumnName(colMap,"RUNLENGTH"),getColumnName(colMap,"BLASTSTATUS"),getColumnName(colMap,"PROBENO")};

        String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BEST_PROPS_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        hmap.put("#PB_CHECKED#","1");
        hmap.put("#MODE#",mode+"");
        GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
        try {
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
            while(rs.next()) {
                Vector tmpVec = new Vector();
                // Element 0 holds SequenceUtils.getSnpStatusLabel(type). Elements 1 to 11 then hold the eleven props in
                // array order.
                int type = rs.getInt(getColumnName(colMap,"TYPE"));
                tmpVec.add(SequenceUtils.getSnpStatusLabel(type));
                for(int i=1;i<=props.length;i++)
                    tmpVec.add(SequenceUtils.formatValue(rs.getObject(props[i-1])));
                // Inserting at index 11 shifts the PROBENO value to index 12. Each finished row
                // is: label 0, RATING through BLASTSTATUS 1–10, RELPOSSTART 11, PROBENO 12, and
                // the Integer type 13.
                tmpVec.add(11, SequenceUtils.formatValue(rs.getObject("RELPOSSTART")));
                tmpVec.add(new Integer(type));
                vData.add(tmpVec);
            }
        }
        catch (Exception ex) {
            // If reading fails partway, the rows already collected are still returned.
            ex.printStackTrace();
        }
        return vData;
    }

    /**
     * Builds rows exactly as getDataVector(int) does, but from the GET_BEST_TIL_PRB_PROPS_QRY
     * template. The procid argument does not enter the query.
     */
    public Vector getDataVector(int seqno,int procid) {
        int mode =PApplication.itsSeqModule.getAppMode();
        String[] props = null;
        Vector vData = new Vector();
        HashMap colMap = getColNamesMap(0);
        props = new String[]{getColumnName(colMap,"RATING"),getColumnName(colMap,"SEQBASE"),getColumnName(colMap,"STARTPOS"),getColumnName(colMap,"LENGTH"),getColumnName(colMap,"TM"),getColumnName(colMap,"GCPER"),getColumnName(colMap,"HPDGINTR"),getColumnName(colMap,"DIMERDGINTR"),getColumnName(colMap,"RUNLENGTH"),getColumnName(colMap,"BLASTSTATUS"),getColumnName(colMap,"PROBENO")};

        String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BEST_TIL_PRB_PROPS_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        hmap.put("#PB_CHECKED#","1");
        hmap.put("#MODE#",mode+"");
        GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
        try {
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
            while(rs.next()) {
                Vector tmpVec = new Vector();
                int type = rs.getInt(getColumnName(colMap,"TYPE"));
                tmpVec.add(SequenceUtils.getSnpStatusLabel(type));
                for(int i=1;i<=props.length;i++) {
                    tmpVec.add(SequenceUtils.formatValue(rs.getObject(props[i-1])));
                }
                tmpVec.add(11, SequenceUtils.formatValue(rs.getObject("RELPOSSTART")));
                tmpVec.add(new Integer(type));
                vData.add(tmpVec);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return vData;
    }

    /**
     * Records the procedure name and op code for seqno in the current mode. It tries an update
     * first and inserts only if the update changed nothing, so each sequence and mode keeps a
     * single search-type row.
     */
    public void addProbeSearchType(int seqno,String procName,int opCode){
        int mode = PApplication.itsSeqModule.getAppMode();
        String UPDATEQRY_SEARCHTYPE = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_SEARCHTYPE_QRY");
        try {
            PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(UPDATEQRY_SEARCHTYPE);
            pStmt.setString(1, procName);
            pStmt.setInt(2, opCode);
            pStmt.setInt(3, seqno);
            pStmt.setInt(4, mode);
            int updStatus = PAppDataBase.getDatabase().executeUpdate(pStmt);
            // A count of 0 means no row existed yet for this sequence and mode.
            if(updStatus==0) {
                UPDATEQRY_SEARCHTYPE = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_SEARCHTYPE_QRY");
                PreparedStatement pStmt1 = PAppDataBase.getDatabase().getPreparedStatement(UPDATEQRY_SEARCHTYPE);
                // The insert template takes its parameters in a different order from the update:
                // seqno, procName, opCode, mode.
                pStmt1.setInt(1, seqno);
                pStmt1.setString(2, procName);
                pStmt1.setInt(3, opCode);
                pStmt1.setInt(4, mode);
                PAppDataBase.getDatabase().executeUpdate(pStmt1);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins the bases of the current mode's checked probes with " , " in the order the query
     * returns them. Returns an empty string when there are no rows.
     */
    public String getProbeCopySeq(int seqno){
        int mode = PApplication.itsSeqModule.getAppMode();
        String probeCopySeq = "";
        try {
            String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BEST_BASES_QRY");
            HashMap hmap = new HashMap();
            hmap.put("#SEQNO#",seqno+"");
            hmap.put("#PB_CHECKED#","1");
            hmap.put("#MODE#",mode+"");
            GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
            while(rs.next()) {
                probeCopySeq+=rs.getString(1);
                probeCopySeq+=" , ";
            }
            // Cutting at the last comma drops the final separator, but the space before it
            // remains. For rows ACGT and TTGA, "ACGT , TTGA , " becomes "ACGT , TTGA ".
            if(probeCopySeq.lastIndexOf(",")!=-1)
                probeCopySeq = probeCopySeq.substring(0,probeCopySeq.lastIndexOf(","));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return probeCopySeq;
    }

    /**
     * Reads the type from the first row only. Returns 0 when there is no row or the query fails.
     */
    public int getProbeType(int seqno) {
        int mode = PApplication.itsSeqModule.getAppMode();
        int probetype = 0;
        try {
            String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROBETYPE_QRY");
            HashMap hmap = new HashMap();
            hmap.put("#SEQNO#",seqno+"");
            hmap.put("#MODE#",mode+"");
            GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);

            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
            if(rs.next())
                probetype = rs.getInt(1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return probetype;
    }

    /**
     * Same as getProbeType(int), but narrowed to one probe through the #PP_NO# placeholder.
     */
    public int getProbeType(int seqno, int probeno) {
        int mode = PApplication.itsSeqModule.getAppMode();
        int probetype = 0;
        try {
            String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROBETYPE_FOR_PROBENO_QRY");
            HashMap hmap = new HashMap();
            hmap.put("#SEQNO#",seqno+"");
            hmap.put("#MODE#",mode+"");
            hmap.put("#PP_NO#",probeno+"");
            GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);

            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
            if(rs.next())
                probetype = rs.getInt(1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return probetype;
    }

    /**
     * Reads every row and keeps the last value, so with several rows the final one wins. Returns
     * an empty string if there are none.
     */
    public String getProbeSearchType(int seqno) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String proctype = "";
        try {
            String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SEARCHTYPE_QRY");
            HashMap hmap = new HashMap();
            hmap.put("#SEQNO#",seqno+"");
            hmap.put("#MODE#",mode+"");
            GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);

            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
            while(rs.next()){
                proctype = rs.getString(1);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return proctype;
    }

    /**
     * Returns the live, unread result set for all of seqno's rows in the current mode. The caller
     * iterates it.
     */
    public ResultSet getAlternateRS(int seqno) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALL_PROPS_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        hmap.put("#MODE#",mode+"");
        GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
        return rs;
    }

    /**
     * Same as getAlternateRS, but uses the template key that carries relative positions.
     */
    public ResultSet getAltRSWithRelPos(int seqno){
        int mode = PApplication.itsSeqModule.getAppMode();
        String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALL_RELPOS_PROPS_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        hmap.put("#MODE#",mode+"");
        GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
        return rs;
    }

    /**
     * Fills a new Probe from the row with this sequence and probe number, matched without a mode
     * filter. When no row matches or reading fails, the Probe is returned unfilled, never null.
     */
    public com.braderen.common.probe.data.Probe getProbeResult(int seqno,int probeno) {
        Probe pro = new Probe();
        try {
            String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROBES_ON_PROBENO_QRY");
            HashMap colMap = getColNamesMap(0);
            HashMap hmap = new HashMap();
            hmap.put("#SEQNO#",seqno+"");
            hmap.put("#PB_NO#",probeno+"");
            GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
            if(rs.next()) {
                pro.setSeqNo(rs.getInt(getColumnName(colMap,"SEQNO")));
                pro.setProbeNo(rs.getInt(getColumnName(colMap,"PROBENO")));
                pro.setType(rs.getInt(getColumnName(colMap,"TYPE")));
                // Length is read with getByte.
                pro.setRating(rs.getFloat(getColumnName(colMap,"RATING")));
                pro.setBases(rs.getString(getColumnName(colMap,"SEQBASE")));
                pro.setStartPos(rs.getInt(getColumnName(colMap,"STARTPOS")));
                pro.setLength(rs.getByte(getColumnName(colMap,"LENGTH")));
                pro.setTm(rs.getFloat(getColumnName(colMap,"TM")));
                pro.setGCPer(rs.getFloat(getColumnName(colMap,"GCPER")));
                pro.setHPDgIntr(rs.getFloat(getColumnName(colMap,"HPDGINTR")));
                pro.setHPDg3End(rs.getFloat(getColumnName(colMap,"HPDG3END")));
                pro.setHPBondIntr(rs.getInt(getColumnName(colMap,"HPBONDINTR")));
                pro.setHPBond3End(rs.getInt(getColumnName(colMap,"HPBOND3END")));
                pro.setDimerDgIntr(rs.getFloat(getColumnName(colMap,"DIMERDGINTR")));
                pro.setDimerDg3End(rs.getFloat(getColumnName(colMap,"DIMERDG3END")));
                pro.setDimerBondIntr(rs.getInt(getColumnName(colMap,"DIMERBONDINTR")));
                pro.setDimerBond3End(rs.getInt(getColumnName(colMap,"DIMERBOND3END")));
                pro.setRunLength(rs.getInt(getColumnName(colMap,"RUNLENGTH")));
                pro.setChecked(rs.getInt(getColumnName(colMap,"CHECKED")));
                pro.setStatus(rs.getString(getColumnName(colMap,"STATUS")));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return pro;
    }

    /**
     * Runs two updates in this order: 0 is bound with newprobeno, then 1 is bound with probeno,
     * both for seqno.
     */
    public void updateProbeStatus(int seqno, int probeno, int newprobeno) {
        String UPDQRY_TILLINGPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_CHK_PROPS_QRY");
        try {
            PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(UPDQRY_TILLINGPROPS);
            pstmt.setInt(1,0);
            pstmt.setInt(2,seqno);
            pstmt.setInt(3,newprobeno);
            PAppDataBase.getDatabase().executeUpdate(pstmt);

            // This second update runs only if the first one got through without an exception.
            UPDQRY_TILLINGPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_UNCHK_PROPS_QRY");
            PreparedStatement pstmt1 = PAppDataBase.getDatabase().getPreparedStatement(UPDQRY_TILLINGPROPS);
            pstmt1.setInt(1,1);
            pstmt1.setInt(2,seqno);
            pstmt1.setInt(3,probeno);
            PAppDataBase.getDatabase().executeUpdate(pstmt1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the error text for seqno in the current mode, or an empty string if there is none.
     * The column name is looked up through column map 1, not map 0.
     */
    public String getSearchError(int seqno) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String errdesc ="";
        try {
            String GETQRY_ERROR = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ERR_QRY");
            HashMap hmap = new HashMap();
            hmap.put("#SEQNO#",seqno+"");
            hmap.put("#MODE#",mode+"");
            GETQRY_ERROR = PAppDataBase.getQueryManager().getQuery(GETQRY_ERROR,hmap);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETQRY_ERROR);
            if (rs.next())
                errdesc = rs.getString(getColumnName(1,"ERROR"));
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return errdesc;
    }

    /**
     * Update-first write of the error text for seqno in the current mode, with an insert when the
     * update matched no row.
     */
    public void addSearchError(int seqno, String error) {
        int mode = PApplication.itsSeqModule.getAppMode();
        String UPDQRY_ERROR = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_ERR_QRY");
        int updStatus = 0;
        try {
            PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(UPDQRY_ERROR);
            pStmt.setString(1, error);
            pStmt.setInt(2, seqno);
            pStmt.setInt(3, mode);
            updStatus = PAppDataBase.getDatabase().executeUpdate(pStmt);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }

        // updStatus stays 0 if the update threw, so a failed update also leads to an insert
        // attempt.
        if (updStatus == 0) {
            UPDQRY_ERROR = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_ERR_QRY");
            try {
                PreparedStatement pStmt1 = PAppDataBase.getDatabase().getPreparedStatement(UPDQRY_ERROR);
                pStmt1.setInt(1, seqno);
                pStmt1.setString(2, error);
                pStmt1.setInt(3, mode);
                PAppDataBase.getDatabase().executeUpdate(pStmt1);
            }
            catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the checked-probe export query for the given columns and sequences. Returns null if
     * building or running it fails.
     */
    public ResultSet getExportRS(List expCols,List seqList){
        ResultSet rs = null;
        try {
        	String strColQuery = expCols.toString();
            // List.toString gives "[A, B]", so replacing the brackets with spaces yields " A, B "
            // for #COLUMNSSET#.
            strColQuery = strColQuery.replace('[',' ');
            strColQuery = strColQuery.replace(']',' ');
            String seqNoSet = seqList.toString();
            // The sequence list [1, 2] becomes "(1, 2)". An empty list becomes "()".
            seqNoSet = seqNoSet.replace('[','(');
            seqNoSet = seqNoSet.replace(']',')');
            String GETQUERY_EXPORT  = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_PROPS_QRY");
            HashMap hMap = new HashMap();
            hMap.put("#COLUMNSSET#",strColQuery);
            hMap.put("#PB_CHECKED#","1");
            hMap.put("#SEQNOSET#",seqNoSet);
            GETQUERY_EXPORT = PAppDataBase.getQueryManager().getQuery(GETQUERY_EXPORT,hMap);
            rs = PAppDataBase.getDatabase().executeQuery(GETQUERY_EXPORT);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }

    /**
     * Same text building as getExportRS, using EXPORT_PROPS_ALL_QRY and with no #PB_CHECKED# value
     * supplied.
     */
    public ResultSet getAllExportRS(List expCols,List seqList){
        ResultSet rs = null;
        try {
            String strColQuery = expCols.toString();
            strColQuery = strColQuery.replace('[',' ');
            strColQuery = strColQuery.replace(']',' ');
            String seqNoSet = seqList.toString();
            seqNoSet = seqNoSet.replace('[','(');
            seqNoSet = seqNoSet.replace(']',')');
            String GETQUERY_EXPORT  = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_PROPS_ALL_QRY");
            HashMap hMap = new HashMap();
            hMap.put("#COLUMNSSET#",strColQuery);
            hMap.put("#SEQNOSET#",seqNoSet);
            GETQUERY_EXPORT = PAppDataBase.getQueryManager().getQuery(GETQUERY_EXPORT,hMap);
            rs = PAppDataBase.getDatabase().executeQuery(GETQUERY_EXPORT);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }


    /**
     * Same text building as getExportRS, using the error export template and with no checked
     * filter value.
     */
    public ResultSet getExportErrorRS(List expCols,List seqList){
        ResultSet rs = null;
        try {
            String strColQuery = expCols.toString();
            strColQuery = strColQuery.replace('[',' ');
            strColQuery = strColQuery.replace(']',' ');
            String seqNoSet = seqList.toString();
            seqNoSet = seqNoSet.replace('[','(');
            seqNoSet = seqNoSet.replace(']',')');
            String GETQUERY_EXPORT  = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_ERROR_QRY");
            HashMap hMap = new HashMap();
            hMap.put("#COLUMNSSET#",strColQuery);
            hMap.put("#SEQNOSET#",seqNoSet);
            GETQUERY_EXPORT = PAppDataBase.getQueryManager().getQuery(GETQUERY_EXPORT,hMap);
            rs = PAppDataBase.getDatabase().executeQuery(GETQUERY_EXPORT);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }

    /**
     * The column list is built as in getExportRS. The sequence set comes from SequenceUtils.formatIdList instead of
     * toString, and its brackets are then swapped for parentheses.
     */
    public ResultSet getExportNotPerfRS(List expCols,List seqList){
        // Stays null if any step below throws.
        ResultSet rs = null;
        try {
            String strColQuery = expCols.toString();
            strColQuery = strColQuery.replace('[',' ');
            strColQuery = strColQuery.replace(']',' ');
            String seqNoSet = SequenceUtils.formatIdList(seqList);
            seqNoSet = seqNoSet.replace('[','(');
            seqNoSet = seqNoSet.replace(']',')');
            String GETQUERY_EXPORT  = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_NOTPERF_QRY");
            HashMap hMap = new HashMap();
            hMap.put("#COLUMNSSET#",strColQuery);
            hMap.put("#SEQNOSET#",seqNoSet);
            GETQUERY_EXPORT = PAppDataBase.getQueryManager().getQuery(GETQUERY_EXPORT,hMap);
            rs = PAppDataBase.getDatabase().executeQuery(GETQUERY_EXPORT);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }

    /**
     * Returns the probe numbers of seqno's checked probes in the current mode, as Integers in
     * query order. The list is empty when nothing matches.
     */
    public List getProbeNum(int seqno, boolean allprobes) {
        int mode = PApplication.itsSeqModule.getAppMode();
        int probeno = -1;
        String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROBENO_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        hmap.put("#PB_CHECKED#","1");
        hmap.put("#MODE#",mode+"");
        GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
        List problist = new ArrayList();
        try {
            // With allprobes true, every row is taken. Otherwise only the first row is taken,
            // giving a list of at most one element.
            if (allprobes) {
                while (rs.next()) {
                    probeno = rs.getInt(getColumnName(0,"PROBENO"));
                    problist.add(new Integer(probeno));
                }
            }
            else {
                if (rs.next()) {
                    probeno = rs.getInt(getColumnName(0,"PROBENO"));
                    problist.add(new Integer(probeno));
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return problist;
    }

    /**
     * Collects every checked probe number for seqno in the current mode. The order comes from the
     * sorted-probe-number template, not from Java code.
     */
    public List getSortedProbeNums(int seqno) {
        int mode = PApplication.itsSeqModule.getAppMode();
        int probeno = -1;
        String GETPROPS = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_SORTED_PROBENO_QRY");
        HashMap hmap = new HashMap();
        hmap.put("#SEQNO#",seqno+"");
        hmap.put("#PB_CHECKED#","1");
        hmap.put("#MODE#",mode+"");
        GETPROPS = PAppDataBase.getQueryManager().getQuery(GETPROPS,hmap);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
        List problist = new ArrayList();
        try {
            while (rs.next()) {
                probeno = rs.getInt(getColumnName(0,"PROBENO"));
                problist.add(new Integer(probeno));
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return problist;
    }

    /**
     * Returns the bases of one probe, joined and trimmed the same way as getProbeCopySeq. It is
     * not scoped by mode.
     */
    public String getProbeSeq(int seqNo, int probeNo) {
        String probeCopySeq = "";
        try {
            // This query is built inline with the numbers concatenated directly into it, rather
            // than taken from the query manager.
            String GETPROPS = "SELECT SEQBASE FROM PROBEPROPERTIES WHERE SEQNO = "+ seqNo+" AND PROBENO = "+probeNo;
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(GETPROPS);
            while(rs.next()) {
                probeCopySeq += rs.getString(1);
                probeCopySeq += " , ";
            }
            if (probeCopySeq.lastIndexOf(",") != -1)
                probeCopySeq = probeCopySeq.substring(0, probeCopySeq.lastIndexOf(","));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return probeCopySeq;
    }

    /**
     * Sets the status text on one probe row of seqno, binding status, seqno and probeno in that
     * order. Failures are printed only.
     */
    public void updateProbeBlastStatus(int seqno, int probeno, String status) {
        try {
            String qUpdBlastStatus = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_BLAST_STATUS_QRY");
            PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(qUpdBlastStatus);
            pStmt.setString(1, status);
            pStmt.setInt(2, seqno);
            pStmt.setInt(3, probeno);
            pStmt.executeUpdate();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
