package com.braderen.oligoproject.beacon.database;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Module/Class declaring methods for performing CRUD operations on the beacon tables.
 * <B> NOTE: </B>
 * <UL>
 * <LI>If an instance for BeaconModule needs to be created, DBModuleFactory should be used only.
 * <LI>DO NOT CREATE ANY INSTANCE OF BeaconModule DIRECTLY FROM THIS CLASS.
 * </UL>
 * @see DBModuleFactory
 */

public class BeaconModule extends AbstractOligoModule {
    
    /** Constant denoting index of the beacon group table in the recursive-condition tables */
    public static final int BCONGRP_TBL_INDEX = 2;
    
    /** 
     * User has no cause to use the constructor, because it is loaded by the DBModuleFactory. 
     * But if for some reason it needs to be used, then pls. obtain instance through the Factory.
     */
    
    public BeaconModule(){
        itsSectionName = "BEACON";
    }
    
    /** Adds all beacons of the seqNo seq to database, after deleting the existing beacons of that seqNo.
     * @param list A list of Beacon objects.
     * @param seqNo Sequence number of target of which oligos have to be added.
     */
    
    public void add(List list, int seqNo){
        // Every existing beacon row, search error, beacon group and beacon-group condition of
        // seqNo goes before the insert, so a call always replaces the whole set rather than
        // merging into it.
        delete(seqNo);
        try {
            Iterator iter = list.iterator();
            // Beacon numbers restart at 1 on each call and follow list order, so the first element
            // of the list is always stored as beacon 1.
            int index=1;
            PreparedStatement ps;
            while(iter.hasNext()) {
                Beacon b = (Beacon) iter.next();
                String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
                ps.setInt(1, seqNo);
                ps.setInt(2, index++);
                // Parameters 3 to 15 are filled by setQueryParam and 1, 2 and 16 to 18 here;
                // together they must match the placeholder order of ADD_PROPS_QRY.
                setQueryParam(ps, b);
                ps.setInt(16, b.getChecked());
                ps.setString(17, b.getStatus());
                ps.setString(18, b.getRevCompBeaconSeq());
                ps.executeUpdate();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Assigns values to a dynamic query from a Beacon object.
     * @param ps The Prepared Statement object.
     * @param o A Beacon object.
     */
    
    private void setQueryParam(PreparedStatement ps, Object o) {
        // The caller must pass a Beacon; anything else throws ClassCastException, which this catch
        // does not handle.
        Beacon b = (Beacon) o;
        try {
            ps.setInt(3,b.getType());
            ps.setFloat(4,b.getBeaconRating());
            ps.setString(5,b.getBeaconSeq());
            ps.setInt(6,b.getstartPos());
            ps.setInt(7,b.getLength());
            ps.setFloat(8,b.getProbeTm());
            ps.setFloat(9,b.getBeaconTm());
            ps.setFloat(10,b.getHPDgIntr());
            ps.setFloat(11,b.getDimerDgIntr());
            ps.setInt(12,b.getRunLength());
            ps.setFloat(13,b.getCrossDimerDg());
            ps.setString(14,b.getStructure());
            ps.setString(15,b.getAllStructure());
        } catch(SQLException se) {
            se.printStackTrace();
        }
    }
    
    /**
     * Creates, parses and executes query to delete beacons of a seq-no.
     * @param seqNo seq-no
     */
    
    public void delete(int seqNo){
        // The same parameter map is reused by all three deletes, so each of these queries may use
        // only the #SEQNO# placeholder.
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        HashMap param = new HashMap();
        param.put("#SEQNO#",seqNo+"");
        qry = PAppDataBase.getQueryManager().getQuery(qry, param);
        PAppDataBase.getDatabase().executeUpdate(qry);
        
        qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
        qry = PAppDataBase.getQueryManager().getQuery(qry, param);
        PAppDataBase.getDatabase().executeUpdate(qry);
        
        qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_BCON_GRP_QRY");
        qry = PAppDataBase.getQueryManager().getQuery(qry, param);
        PAppDataBase.getDatabase().executeUpdate(qry);
        
        // Conditions stored under the beacon group table index are cleared last, after the group
        // rows of seqNo are gone.
        DBModuleFactory.getRCondModuleInstance().delete(seqNo, BCONGRP_TBL_INDEX);
    }
    
    /**
     * Fetches the checked beacons of a given seq-no as table rows, each marked with its blast completion state.
     * @param seqNo seq-no
     * @return Vector containing results of selection
     */
    
    public Vector getDataVector(int seqNo){
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap param = new HashMap();
        param.put("#SEQNO#",seqNo+"");
        param.put("#PB_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry, param);
        ResultSet rs = null;
        rs = PAppDataBase.getDatabase().executeQuery(qry);
        Vector vc = new Vector();
        try {
            ResultSetMetaData rsmd = rs.getMetaData();
            int numberOfColumns=rsmd.getColumnCount();
            while(rs.next()) {
                Vector vv=new Vector();
                // The TYPE value is read by name and shown through SequenceUtils.getSnpStatusLabel in the first cell; the
                // raw type is also appended as the last cell below.
                int type = rs.getInt(getColumnName(0, "TYPE"));
                vv.add(SequenceUtils.getSnpStatusLabel(type));
                // Column 1 is skipped because its place in the row is taken by the converted type
                // above; columns 2 onward are copied in query order.
                for (int l=2;l<=numberOfColumns; l++ )
                    vv.add(SequenceUtils.formatValue(rs.getObject(l)));
                // The blast lookup does not depend on the current row, so it returns the same
                // answer for every beacon of seqNo.
                String typeSet = "( 0,1,2,3,4,5 )";
                qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_BEACON_JOIN_QRY");
                // The map is cleared and refilled because the outer query no longer needs it; the
                // same map must not be reused for the outer query after this point.
                param.clear();
                param.put("#SEQNO#",seqNo+"");
                param.put("#BLASTFORSETA#", "( 104 )");
                param.put("#MODE#","0");
                param.put("#TYPESET#",typeSet);
                param.put("#PB_CHECKED#","1");
                qry=PAppDataBase.getQueryManager().getQuery(qry, param);
                ResultSet rs1 = PAppDataBase.getDatabase().executeQuery(qry);
                // Any row from the join marks the beacon as complete; the text is HTML so a table
                // cell can show it underlined.
                if(rs1.next()){
                    // Inserting at index 9 shifts later cells right and needs at least nine cells
                    // already in the row, meaning the query returns at least nine columns; fewer
                    // throws IndexOutOfBoundsException.
                    vv.add(9, "<HTML><U>"+"Complete"+"</U></HTML>");
                }
                else{
                    vv.add(9, "");
                }
                // The raw type goes last so callers can read it without parsing the display value
                // in cell 0.
                vv.add(new Integer (type));
                vc.add(vv);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return vc;
    }
    
    /**
     * Gets The beacon for a given seq-no.
     * @param seqNo seq-no
     * @return String containing beacon
     */
    
    public String getBeaconSeq(int seqNo){
        String beaconSeq="";
        try {
            String qry =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
            ResultSet rs = null;
            HashMap h = new HashMap();
            h.put("#SEQNO#",seqNo+"");
            h.put("#PB_CHECKED#",1+"");
            qry=PAppDataBase.getQueryManager().getQuery(qry, h);
            rs=PAppDataBase.getDatabase().executeQuery(qry);
            // Sequences are joined with " , "; for rows "A" and "B" the loop builds "A , B , " and
            // the trim below gives "A , B ".
            while(rs.next()){
                beaconSeq=beaconSeq+rs.getString(1);
                beaconSeq=beaconSeq+" , ";
            }
            // Only the text from the last comma on is cut, so one trailing space stays; with no
            // rows the result is the empty string.
            if(beaconSeq.lastIndexOf(",")!=-1){
                beaconSeq=beaconSeq.substring(0, beaconSeq.lastIndexOf(","));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beaconSeq;
    }
    
    /**
     * Gets The beacon probe for a given seq-no.
     * @param seqNo seq-no
     * @return String containing beacon
     */
    
    public String getBeaconProbe(int seqNo){
        String compBeaconSeq="";
        try {
            String qry =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_COMP_BEACON_QRY");
            ResultSet rs = null;
            HashMap h = new HashMap();
            h.put("#SEQNO#",seqNo+"");
            h.put("#PB_CHECKED#","1");
            qry=PAppDataBase.getQueryManager().getQuery(qry, h);
            rs=PAppDataBase.getDatabase().executeQuery(qry);
            String probes = "";
            boolean start = false;
            while(rs.next()){
                // The first probe has no leading comma; later probes are joined with "," and no
                // spaces, unlike getBeaconSeq.
                if(!start){
                    probes=SequenceUtils.reverseComplement(rs.getString("COMPBEACONSEQ"));
                    start = true;
                }else {
                    probes=probes+","+SequenceUtils.reverseComplement(rs.getString("COMPBEACONSEQ"));                
                }
            }
            compBeaconSeq = probes;
        } catch (Exception ex) {
            // Failures are dropped silently and the method returns whatever was assigned before
            // the error, which is the empty string when the query fails.
            ex.getMessage();
        }
        return compBeaconSeq;
    }
    
    /**
     * Returns the Secondary Structure of All beacons of given seq-no
     * @param seqNo seq-no
     * @return structure of all beacons
     */
    
    public String getAllBeaconStructure(int seqNo) throws SQLException{
        ResultSet rs = null;
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_STRUCT_QRY");
        HashMap h = new HashMap();
        h.put("#SEQNO#",seqNo+"");
        h.put("#PB_CHECKED#","1");
        qry=PAppDataBase.getQueryManager().getQuery(qry, h);        
        rs = PAppDataBase.getDatabase().executeQuery(qry);
        // The result of next() is not checked; with no checked beacon getString throws
        // SQLException, which reaches the caller.
        rs.next();
        String beacon= rs.getString(1);
        return beacon;
    }
    
    /**
     * Gets the ResultSet of Beacons which not selected for a seq-no.
     * @param seqNo seq-no
     * @return Resultset containing data
     */
    
    public  ResultSet getAlternateRS(int seqNo){
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName , "GET_ALT_PROPS_QRY");
        HashMap h = new HashMap();
        h.put("#SEQNO#",seqNo+"");
        // Only unchecked beacons are returned. The ResultSet is handed to the caller, who must
        // close it.
        h.put("#PB_CHECKED#","0");
        qry = PAppDataBase.getQueryManager().getQuery(qry , h );
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        return rs;
    }
    
    /**
     * Gets the beacon for a given beacon-no and seq-no.
     * @param seqNo seq-no
     * @param beaconNo beacon-no
     * @return The beacon object
     */
    
    public Beacon getBeacon(int seqNo, int beaconNo) {
        String qry =
                PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROP_ON_BCNNO_QRY");
        HashMap h = new HashMap();
        h.put("#SEQNO#",seqNo+"");
        h.put("#PB_NO#",beaconNo+"");
        qry = PAppDataBase.getQueryManager().getQuery(qry,h);
        // If no row matches, a Beacon with default field values is returned rather than null.
        return getBeaconResult(qry);
    }
    
    /**
     * Gets the beacon for a given seq-no.
     * @param seqNo seq-no
     * @return The beacon object
     */
    
    public Beacon getBeacon(int seqNo) {
        String qry =
                PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROP_ON_SEQ_QRY");
        HashMap h = new HashMap();
        h.put("#SEQNO#",seqNo+"");
        h.put("#PB_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,h);
        return getBeaconResult(qry);
    }
    
    /**
     * Runs the given query and builds a Beacon from the first row of its result.
     * @param qry Query
     * @return Beacon object
     */
    
    private Beacon getBeaconResult(String qry) {
        Beacon b = new Beacon();
        ResultSet rs = null;
        rs = PAppDataBase.getDatabase().executeQuery(qry);
        try {
            // Column names are looked up through the map for table index 0, so the query must use
            // that table's column names.
            HashMap colNamesMap = getColNamesMap(0);
            if(rs.next()){
                b.setBeaconSeq(rs.getString(getColumnName(colNamesMap, "BEACONSEQ")));
                b.setBeaconRating(rs.getFloat(getColumnName(colNamesMap, "BEACONRATING")));
                b.setStartPos(rs.getInt(getColumnName(colNamesMap, "BEACONPOS")));
                b.setLength(rs.getInt(getColumnName(colNamesMap, "LENGTH")));
                b.setTm(rs.getFloat(getColumnName(colNamesMap, "PROBETM")));
                b.setBeaconTm(rs.getFloat(getColumnName(colNamesMap, "BEACONTM")));
                b.setHPDgIntr(rs.getFloat(getColumnName(colNamesMap, "HPDGINTR")));
                b.setDimerDgIntr(rs.getFloat(getColumnName(colNamesMap, "DIMERDGINTR")));
                b.setCrossDimerDg(rs.getFloat(getColumnName(colNamesMap, "CROSSDIMERDG")));
                b.setStructure(rs.getString(getColumnName(colNamesMap, "STRUCTURE")));
                b.setAllStructure(rs.getString(getColumnName(colNamesMap, "ALLSTRUCTURE")));
                b.setRunLength(rs.getInt(getColumnName(colNamesMap, "RUNLENGTH")));
                b.setChecked(rs.getInt(getColumnName(colNamesMap, "CHECKED")));
                b.setStatus(rs.getString(getColumnName(colNamesMap, "STATUS")));
                b.setType(rs.getInt(getColumnName(colNamesMap, "TYPE")));
            }
        } catch(SQLException se) {
            se.printStackTrace();
        }
        return b;
    }
    
    /**
     * Marks one beacon of a seqNo as checked and another as unchecked.
     * @param seqNo seq-no
     * @param status beacon to be marked as checked
     * @param chkHeader beacon to be marked as unchecked
     */
    
    public void updateBeaconStatus(int seqNo, int status, int chkHeader){
        try {
            String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
            PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
            // Parameter 1 is the new checked value, 2 the seqNo and 3 the beacon number; the same
            // query is used for both updates.
            ps.setInt(1, 1);
            ps.setInt(2, seqNo);
            ps.setInt(3, status);
            // The check is set before the uncheck, so if status equals chkHeader the beacon ends
            // up unchecked.
            ps.executeUpdate();
            qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
            ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
            ps.setInt(1, 0);
            ps.setInt(2, seqNo);
            ps.setInt(3, chkHeader);
            ps.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Used in the situation where a non-default beacon is selected.
     * @param seqNo seq-no
     * @param noOfSelected BeaconNo. of selected beacon.
     * @param noOfUnselected BeaconNo. of unselected beacon.
     */
    
    public void interchangeBeacon(int seqNo, int noOfSelected, int noOfUnselected){
        try {
            String qry = "";
            String typeSet = "( 2 , 3 , 4 , 5 )";
            qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNP_PPAIRNO_QRY");
            HashMap params = new HashMap();
            params.put("#SEQNO#",seqNo+"");
            params.put("#TYPESET#",typeSet);
            qry=PAppDataBase.getQueryManager().getQuery(qry, params);
            ResultSet rs=PAppDataBase.getDatabase().executeQuery(qry);
            // The result of next() is not checked; with no beacons of types 2 to 5, getInt throws
            // and the catch ends the method before any blast data or beacon row changes.
            rs.next();
            // The numbers are joined with " , " to make one set for deleteBlastSnpInfo; for
            // beacons 3 and 7 this gives "3 , 7".
            String pBnoSet = ""+rs.getInt("BEACONNO");
            while(rs.next()){
                pBnoSet=pBnoSet+" , "+rs.getInt("BEACONNO");
            }
            // The blast data of these beacons is deleted before their rows are swapped, so no
            // stale blast data stays with a beacon number whose properties have changed.
            DBModuleFactory.getBlastModuleInstance().deleteBlastSnpInfo(seqNo,pBnoSet);
            String qry2=PAppDataBase.getQueryManager().getQuery(itsSectionName, "INTERCHANGE_BCN_QRY");
            HashMap h = new HashMap();
            h.put("#SEQNO#",seqNo+"");
            h.put("#PB_NOPREV#",noOfUnselected+"");
            h.put("#PB_NONEW#",noOfSelected+"");
            qry2=PAppDataBase.getQueryManager().getQuery(qry2, h);
            int i = 0;
            // pm fixes the target order. The first row returned by INTERCHANGE_BCN_QRY is written
            // to noOfSelected and the second to noOfUnselected, so that query must return the rows
            // in that order.
            int pm[] = {noOfSelected,noOfUnselected};
            ResultSet rs2 = PAppDataBase.getDatabase().executeQuery(qry2);
            PreparedStatement ps;
            // A third row would index past pm and throw ArrayIndexOutOfBoundsException; that
            // exception is caught below, but the first two updates stay applied.
            while(rs2.next()){
                qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_INTERCHANGE_BCN_QRY");
                ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
                // The name map is fetched again on every row; its contents do not depend on the
                // row.
                HashMap colNamesMap = getColNamesMap(0);
                ps.setInt(1,rs2.getInt(getColumnName(colNamesMap, "TYPE")));
                ps.setFloat(2,rs2.getFloat(getColumnName(colNamesMap, "BEACONRATING")));
                ps.setString(3, rs2.getString(getColumnName(colNamesMap, "BEACONSEQ")));
                ps.setInt(4,rs2.getInt(getColumnName(colNamesMap, "BEACONPOS")));
                ps.setInt(5,rs2.getInt(getColumnName(colNamesMap, "LENGTH")));
                ps.setFloat(6,rs2.getFloat(getColumnName(colNamesMap, "PROBETM")));
                ps.setFloat(7,rs2.getFloat(getColumnName(colNamesMap, "BEACONTM")));
                ps.setFloat(8,rs2.getFloat(getColumnName(colNamesMap, "HPDGINTR")));
                ps.setFloat(9,rs2.getFloat(getColumnName(colNamesMap, "DIMERDGINTR")));
                ps.setInt(10,rs2.getInt(getColumnName(colNamesMap, "RUNLENGTH")));
                ps.setFloat(11,rs2.getFloat(getColumnName(colNamesMap, "CROSSDIMERDG")));
                ps.setString(12,rs2.getString(getColumnName(colNamesMap, "STRUCTURE")));
                ps.setString(13,rs2.getString(getColumnName(colNamesMap, "ALLSTRUCTURE")));
                ps.setString(14,rs2.getString(getColumnName(colNamesMap, "STATUS")));
                ps.setString(15,rs2.getString(getColumnName(colNamesMap, "COMPBEACONSEQ")));
                // Parameters 16 and 17 are the key of the row being overwritten; 1 to 15 must
                // follow the column order of UPDATE_INTERCHANGE_BCN_QRY.
                ps.setInt(16, seqNo);
                ps.setInt(17, pm[i]);
                ps.executeUpdate();
                i++;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Adds search error of a seqNo, updating the existing entry if there is one.
     * @param seqNo seq-no
     * @param error error
     */
    
    public void addSearchError(int seqNo, String error){
        String qry = "";
        int r = 0;
        qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
        try {
            PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
            ps.setString(1, error);
            ps.setInt(2, seqNo);
            // r counts the rows updated; it stays 0 when the update fails, so an insert is tried
            // next.
            r = ps.executeUpdate();
        } catch(SQLException se) {
            se.printStackTrace();
        }
        // The update is tried before the insert, so seqNo keeps at most one error row as long as
        // the update matches by seqNo.
        if(r==0){
            qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
            try {
                PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
                // The insert binds seqNo first and error second, which is the reverse of the
                // update's order.
                ps.setInt(1, seqNo);
                ps.setString(2, error);
                ps.executeUpdate();
            } catch(SQLException se) {
                se.printStackTrace();
            }
        }
    }
    
    /** Gets search error for a seqNo.
     * @param seqNo seq-no
     * @return error message
     */
    
    public String getSearchError(int seqNo){
        String error = "";
        try {
            String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
            HashMap params = new HashMap();
            params.put("#SEQNO#",seqNo+"");
            qry=PAppDataBase.getQueryManager().getQuery(qry, params);
            ResultSet rs= PAppDataBase.getDatabase().executeQuery(qry);
            if(rs.next()){
                // Column names for table index 1 are used here, unlike the beacon queries, which
                // use index 0.
                error = rs.getString(getColumnName(1, "ERROR"));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return error;
    }
    
    /**
     * Fetches a List of checked beacons for a given seq-no.
     * @param seqNo seq-no
     * @return List of checked beacons
     */
    
    public List getCheckedBeaconList(int seqNo){
        List memberBeacons = new ArrayList();
        // This Beacon is created and never used.
        new Beacon();
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROP_ON_SEQ_QRY");
        HashMap h = new HashMap();
        h.put("#SEQNO#",seqNo+"");
        h.put("#PB_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry, h);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        try {
            while(rs.next()){
                // The name map is fetched again on every row; its contents do not depend on the
                // row.
                HashMap colNamesMap = getColNamesMap(0);
                Beacon b = new Beacon();
                // seqNo is set from the argument because getBeaconResult does not set it.
                b.setSeqNo(seqNo);
                b.setBeaconSeq(rs.getString(getColumnName(colNamesMap, "BEACONSEQ")));
                b.setBeaconRating(rs.getFloat(getColumnName(colNamesMap, "BEACONRATING")));
                b.setStartPos(rs.getInt(getColumnName(colNamesMap, "BEACONPOS")));
                b.setLength(rs.getInt(getColumnName(colNamesMap, "LENGTH")));
                b.setTm(rs.getFloat(getColumnName(colNamesMap, "PROBETM")));
                b.setBeaconTm(rs.getFloat(getColumnName(colNamesMap, "BEACONTM")));
                b.setHPDgIntr(rs.getFloat(getColumnName(colNamesMap, "HPDGINTR")));
                b.setDimerDgIntr(rs.getFloat(getColumnName(colNamesMap, "DIMERDGINTR")));
                b.setCrossDimerDg(rs.getFloat(getColumnName(colNamesMap, "CROSSDIMERDG")));
                b.setStructure(rs.getString(getColumnName(colNamesMap, "STRUCTURE")));
                b.setAllStructure(rs.getString(getColumnName(colNamesMap, "ALLSTRUCTURE")));
                b.setRunLength(rs.getInt(getColumnName(colNamesMap, "RUNLENGTH")));
                b.setChecked(rs.getInt(getColumnName(colNamesMap, "CHECKED")));
                b.setStatus(rs.getString(getColumnName(colNamesMap, "STATUS")));
                b.setType(rs.getInt(getColumnName(colNamesMap, "TYPE")));
                memberBeacons.add(b);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return memberBeacons;
    }
    
    /** Gets a resultset of beacon data for export of the given seqNos.
     * @param toFetch a list of columns to be fetched
     * @param seqNos a List of seqNos to be fetched
     * @return ResultSet comprising result
     */
    
    public ResultSet getExportRS(List toFetch, List seqNos){
        ResultSet rs = null;
        try {
            // The list's toString becomes the column list, so [A, B] turns into " A, B " with the
            // brackets replaced by spaces. The names go into the SQL text as they are.
            String fields = toFetch.toString().replace('[',' ').replace(']',' ');
            // The seqNo list becomes an SQL IN set, so [4, 9] becomes "(4, 9)"; an empty list
            // gives "()".
            String inSeqNos = seqNos.toString().replace('[','(').replace(']',')');
            String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
            HashMap params = new HashMap();
            params.put("#COLUMNSSET#",fields);
            params.put("#PP_CHECKED#","1");
            params.put("#PB_CHECKED#","1");
            params.put("#SEQNOSET#",inSeqNos);
            qry=PAppDataBase.getQueryManager().getQuery(qry, params);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }
    
    /** Gets a resultset of beacon data for printing the given seqNos.
     * @param toFetch a list of columns to be fetched
     * @param seqNos a List of seqNos to be fetched
     * @param withBlastInfo a boolean variable to show whether to include blast data or not.
     * @param outPutType 39 for the properties report, anything else for the parameters report
     * @return ResultSet comprising result
     */
    
    public ResultSet getPrintRS(List toFetch, List seqNos,boolean withBlastInfo, int outPutType){
        ResultSet rs = null;
        try {
            String fields = toFetch.toString().replace('[',' ').replace(']',' ');
            String inSeqNos = seqNos.toString().replace('[','(').replace(']',')');
            String qry ="";
            int i=0;
            // 39 selects the properties report; any other value gives the parameters report, which
            // also needs #PARAMETERFOR#.
            if(outPutType == 39){
                i=0;
                if(withBlastInfo){
                    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_BLAST_QRY");
                }else {
                    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_QRY");
                }
            }else {
                i=1;
                if(withBlastInfo){
                    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_BLAST_QRY");
                }else {
                    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_QRY");
                }
            }
            HashMap params = new HashMap();
            params.put("#COLUMNSSET#",fields);
            params.put("#PP_CHECKED#","1");
            params.put("#PB_CHECKED#","1");
            params.put("#SEQNOSET#",inSeqNos);
            // i only records which branch was taken, so that the parameters report gets
            // #PARAMETERFOR# set to 0.
            if(i != 0){
                params.put("#PARAMETERFOR#",0+"");
            }
            qry=PAppDataBase.getQueryManager().getQuery(qry, params);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }
    
    /** Gets a resultset of primer data for export of the given seqNos.
     * @param toFetch a list of columns to be fetched
     * @param seqNos a List of seqNos to be fetched
     * @return ResultSet comprising result
     */
    
    public ResultSet getPrimerExportRS(List toFetch, List seqNos){
        ResultSet rs = null;
        try {
            String fields = toFetch.toString().replace('[',' ').replace(']',' ');
            String inSeqNos = seqNos.toString().replace('[','(').replace(']',')');
            String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PRIMER_PROPS_QRY");
            HashMap params = new HashMap();
            params.put("#COLUMNSSET#",fields);
            params.put("#PP_CHECKED#","1");
            params.put("#SEQNOSET#",inSeqNos);
            qry=PAppDataBase.getQueryManager().getQuery(qry, params);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }
    
    /** Gets a resultset of broken/erroneous primer results for export.<BR>
     * @param toFetch a list of columns to be fetched<BR>
     * @param seqNos a List of seqNos to be fetched<BR>
     * @return ResultSet comprising result
     */
    
    public ResultSet getExportBknErrPriResRS(List toFetch, List seqNos){
        ResultSet rs = null;
        try {
            String fields = toFetch.toString().replace('[',' ').replace(']',' ');
            String inSeqNos = seqNos.toString().replace('[','(').replace(']',')');
            String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_BKN_ERR_PRI_RES_QRY");
            HashMap params = new HashMap();
            params.put("#COLUMNSSET#",fields);
            params.put("#PP_CHECKED#","1");
            params.put("#SEQNOSET#",inSeqNos);
            qry=PAppDataBase.getQueryManager().getQuery(qry, params);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }
    
    /** Gets a resultset of search errors for export.<BR>
     * @param toFetch a list of columns to be fetched<BR>
     * @param seqNos a List of seqNos to be fetched<BR>
     * @return ResultSet comprising result
     */
    
    public ResultSet getExportErrorRS(List toFetch, List seqNos){
        ResultSet rs = null;
        try {
            String qry =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
            qry = getExportErrQuery(toFetch, seqNos, qry);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }
    
    /**
     * Returns erroneous primer results for the given columns and seqNos, built the same way as
     * getExportErrorRS but from its own query. Failures are printed and give null.
     */
    public ResultSet getExportPrimerErrRS(List toFetch, List seqNos){
        ResultSet rs = null;
        try {
            String qry =
                    PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PRIMER_ERR_QRY");
            qry = getExportErrQuery(toFetch, seqNos, qry);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }
    
    /**
     * Fills #COLUMNSSET# and #SEQNOSET# with the same list-to-text conversion as the other export
     * methods; for [1, 2] the set becomes "(1, 2)".
     */
    private String getExportErrQuery(List toFetch, List seqNos, String qry){
        String fields = toFetch.toString().replace('[',' ').replace(']',' ');
        String inSeqNos = seqNos.toString().replace('[','(').replace(']',')');
        HashMap params = new HashMap();
        params.put("#COLUMNSSET#",fields);
        params.put("#SEQNOSET#",inSeqNos);
        qry=PAppDataBase.getQueryManager().getQuery(qry, params);
        return qry;
    }
    
    /** Gets a resultset of seqNos whose search was not performed, for export.<BR>
     * @param toFetch a list of columns to be fetched<BR>
     * @param seqNos a List of seqNos to be fetched<BR>
     * @return ResultSet comprising result
     */
    
    public ResultSet getExportNotPerfRS(List toFetch, List seqNos){
        ResultSet rs = null;
        try {
            String fields = toFetch.toString().replace('[',' ').replace(']',' ');
            // Here the seqNo list is turned into text by SequenceUtils.formatIdList rather than toString; the bracket
            // replacement assumes that text contains brackets.
            String inSeqNos = SequenceUtils.formatIdList(seqNos).replace('[','(').replace(']',')');
            String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
            HashMap params = new HashMap();
            params.put("#COLUMNSSET#", fields);
            params.put("#SEQNOSET#", inSeqNos);
            qry=PAppDataBase.getQueryManager().getQuery(qry, params);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
    }
    
    /**
     * Fetches checked beacon number for a given seq-no.
     * @param seqNo seq-no
     * @return List of checked beacons
     */
    
    public List getCheckedBeaconNoList(int seqNo){
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BCON_NO_QRY");
        HashMap h = new HashMap();
        h.put("#PB_CHECKED#","1");
        h.put("#SEQNO#",seqNo+"");
        qry=PAppDataBase.getQueryManager().getQuery(qry, h);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        int beaconNo = 0;
        List beaconList = new ArrayList();
        try {
            while(rs.next()){
                beaconNo = rs.getInt("BEACONNO");
                beaconList.add(new Integer(beaconNo));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beaconList;
    }
    
    /** Adds a beacon group, updating the existing one if there is one.
     * @param seqNo sequence number.
     * @param primerPairNo number of primer-pair under which the beacons have to be added.
     * @param beaconList a list of beacons
     */
    
    public void addBconGroup(int seqNo, int primerPairNo, List beaconList){
        String qry = "";
        int r = 0;
        qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_BCON_GRP_QRY");
        try {
            PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
            // The beacon list is stored as one object; getAssoBeaconNo reads it back as a List
            // from BCNOLIST.
            ps.setObject(1, beaconList);
            ps.setInt(2, primerPairNo);
            ps.setInt(3, seqNo);
            r = ps.executeUpdate();
        } catch(SQLException se) {
            se.printStackTrace();
        }
        // Update first and insert only when no row matched keeps one group per seqNo and
        // primerPairNo, provided the update matches on both keys.
        if(r==0){
            qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_BCON_GRP_QRY");
            try {
                PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
                ps.setInt(1, seqNo);
                ps.setInt(2, primerPairNo);
                ps.setObject(3,beaconList);
                ps.executeUpdate();
            } catch(SQLException se) {
                se.printStackTrace();
            }
        }
    }
    
    
    /** Sets the check property of all beacons of a seqNo to false.
     * @param seqNo sequence number
     */
    
    public void setAllBConUnselected(int seqNo){
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_CHKED_STATE_ON_SEQNO");
        try {
            PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(qry);
            ps.setInt(1, 0);
            ps.setInt(2, seqNo);
            ps.executeUpdate();
        } catch(SQLException se) {
            se.printStackTrace();
        }
    }
    
    
    /**
     * Fetches associated Beacons (Beacons associated with a given Primer-pair) from the beacon group.
     * @param seqNo seq-no
     * @param primerPairNo Primer-pairNo
     * @return List of beacon-no.
     */
    
    public List getAssoBeaconNo(int seqNo, int primerPairNo){
        ResultSet rs = getBeaconGroupRS(seqNo,primerPairNo);
        List beaconNo = new ArrayList();
        try {
            if(rs.next()){
                // The first group row replaces the empty default; with no group an empty list is
                // returned, and a stored value that is not a List is caught and printed, leaving
                // the empty list.
                beaconNo = (List) rs.getObject("BCNOLIST");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beaconNo;
    }
    
    /** Sets beacon check of a seqNo to a specific beacon list.
     * @param seqNo sequence number
     * @param beaconNo beacon numbers to be set
     * @param checked whether to mark the beacon as checked or unchecked
     */
    
    public void setBconChceck(int seqNo, List beaconNo, boolean checked){
        // The beacon numbers are made into text by SequenceUtils.formatIdList and placed in the query text as
        // #BEACONNO#.
        String strBeaconNo = SequenceUtils.formatIdList(beaconNo);
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_CHKED_STATE_ON_SEQNO_BCONLIST");
        HashMap h = new HashMap();
        if(checked){
            h.put("#CH_CHECKED#","1");
        } else {
            h.put("#CH_CHECKED#","0");
        }
        h.put("#SEQNO#",seqNo+"");
        h.put("#BEACONNO#",strBeaconNo);
        qry = PAppDataBase.getQueryManager().getQuery(qry,h);
        PAppDataBase.getDatabase().executeUpdate(qry);
    }
    
    /** Gets the beacon group associated with a seqNo and primer-pairNo.
     * @param seqNo sequence number
     * @param primerPairNo primer-pairNo number
     * @return ResultSet containing the beacon group with seqNo: seqNo and primer-pairNo:  primerPairNo
     */
    
    private ResultSet getBeaconGroupRS(int seqNo, int primerPairNo){
        // The ResultSet is handed to the caller, who must close it.
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BCON_GRP_QRY");
        HashMap h = new HashMap();
        h.put("#SEQNO#",seqNo+"");
        h.put("#PP_NO#",primerPairNo+"");
        qry = PAppDataBase.getQueryManager().getQuery(qry,h);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        return rs;
    }
    
    
    /** Checks whether a beacon group exists for a seqNo and primer-pair number.
     * @param seqNo sequence number
     * @param beaconNo primer-pair number of the group
     * @return true if a beacon group exists.
     */
    
    public boolean isInBconGroup(int seqNo, int beaconNo){
        boolean found = false;
        try {
            ResultSet bcrs = getBeaconGroupRS(seqNo,beaconNo);
            if(bcrs.next()){
                found=true;
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return found;
    }
    
    /**
     * Returns the comma-separated numbers of the beacons of types 2 to 5 of a seqNo.
     * @param seqNo  <I>Sequence no.</I>
     * @return comma-separated beacon numbers
     */
    
    public String getBeaconNo(int seqNo){
        String beaconNo = "";
        String typeSet = "( 2 , 3 , 4 , 5 )";
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNP_PPAIRNO_QRY");
        HashMap params = new HashMap();
        params.put("#SEQNO#",seqNo+"");
        params.put("#TYPESET#",typeSet);
        qry=PAppDataBase.getQueryManager().getQuery(qry, params);
        ResultSet rs;
        try {
            rs = PAppDataBase.getDatabase().executeQuery(qry);
            // The result of next() is not checked; with no matching beacon getInt throws and the
            // caught error leaves the empty string.
            rs.next();
            beaconNo = beaconNo+rs.getInt("BEACONNO");
            while(rs.next()) {
                beaconNo = beaconNo+" , "+rs.getInt("BEACONNO");
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return beaconNo;
    }
    
    /** Gets the number of the selected primerpair for a given seqNo, blastFor and mode.
     * @param seqNo seq-no
     * @param blastFor blastFor
     * @param mode mode
     * @throws java.sql.SQLException Database Exception
     * @return primerpair number
     */
    
    public int getSelectedPPairNo(int seqNo,int blastFor,int mode) throws SQLException{
        int pairNo=-1;
        String qry = "";
        String typeSet = "( 0,1,2,3,4,5 )";
        qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_BEACON_JOIN_QRY");
        HashMap params = new HashMap();
        params.put("#SEQNO#",seqNo+"");
        params.put("#BLASTFORSETA#","( "+blastFor+" )");
        params.put("#MODE#",mode+"");
        params.put("#TYPESET#",typeSet);
        params.put("#PB_CHECKED#","1");
        qry=PAppDataBase.getQueryManager().getQuery(qry, params);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        // Only the last row is kept, so with several matches the result depends on the query's row
        // order; -1 means no row.
        while(rs.next()){
            pairNo= rs.getInt("PRIMERPAIRNO");
        }
        return pairNo;
    }
    
    /** Gets a list containing primerpairnos corresponding to Oligos.
     * @param blastFor blastFor
     * @param mode mode
     * @param seqNo seq-no
     * @throws java.sql.SQLException Database Exception
     * @return List containing primerpairnos corresponding to Beacons.
     */
    
    public List getOligoNoList(int seqNo,int blastFor, int mode) throws SQLException{
        List pairNo = new ArrayList();
        String qry = "";
        String typeSet = "( 2,3,4,5 )";
        qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_BEACON_JOIN_QRY");
        HashMap params = new HashMap();
        params.put("#SEQNO#",seqNo+"");
        params.put("#BLASTFORSETA#","( "+blastFor+" )");
        params.put("#MODE#",mode+"");
        params.put("#TYPESET#",typeSet);
        params.put("#PB_CHECKED#","1");
        qry=PAppDataBase.getQueryManager().getQuery(qry, params);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        while(rs.next()){
            pairNo.add(new Integer(rs.getInt("PRIMERPAIRNO")));
        }
        return pairNo;
    }
    
    /** Gets type of the checked beacon of a seqNo.
     * @param seqNo seq-no
     * @return type of the last checked beacon of a seq-no, -1 if there is none
     */
    
    public int getType(int seqNo){
        int type=-1;
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap params = new HashMap();
        params.put("#SEQNO#",seqNo+"");
        params.put("#PB_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry, params);
        ResultSet rs = null;
        try {
            rs = PAppDataBase.getDatabase().executeQuery(qry);
            // Only the last checked beacon's type is kept; -1 is returned when there is none or
            // the query fails.
            while(rs.next()) {
                type = rs.getInt("TYPE");
            }
        } catch(SQLException se) {
            se.printStackTrace();
        }
        return type;
    }
    
    /**
     * Returns checked primer data for printing; 39 selects the properties query, any other value
     * the parameters query, and withBlastInfo the variant with blast data. Failures are printed
     * and give null.
     */
    public ResultSet getPrimerPrintRS(List toFetch, List seqNos, boolean withBlastInfo, int outPutType){
        ResultSet rs = null;
        try {
            String fields = toFetch.toString().replace('[',' ').replace(']',' ');
            String inSeqNos = seqNos.toString().replace('[','(').replace(']',')');
            String qry ="";
            if(outPutType == 39){
                if(withBlastInfo){
                    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PRIMER_PROPS_BLAST_QRY");
                }else {
                    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PRIMER_PROPS_QRY");
                }
            }else {
                if(withBlastInfo){
                    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PRIMER_PARAMS_BLAST_QRY");
                }else {
                    qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PRIMER_PARAMS_QRY");
                }
            }
            HashMap params = new HashMap();
            params.put("#COLUMNSSET#",fields);
            params.put("#PP_CHECKED#","1");
            params.put("#SEQNOSET#",inSeqNos);
            qry=PAppDataBase.getQueryManager().getQuery(qry, params);
            rs = PAppDataBase.getDatabase().executeQuery(qry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rs;
        
    }
    
    
    /**
     * Returns the numbers of the checked beacons of seqNo as strings, in query order; failures are
     * printed and give the rows collected so far.
     */
    public List getBeaconList(int seqNo){
        // This variable is never used.
        String beaconSeq="";
        String qry =
                PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap h = new HashMap();
        List beaconList = new ArrayList();
        h.put("#SEQNO#",seqNo+"");
        h.put("#PB_CHECKED#",1+"");
        qry = PAppDataBase.getQueryManager().getQuery(qry, h);
        try {
            ResultSet rs =null;
            rs=PAppDataBase.getDatabase().executeQuery(qry);
            while(rs.next()){
                beaconList.add(Integer.toString(rs.getInt(getColumnName(0, "BEACONNO"))));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beaconList;
    }
    
}//end of class BeaconModule
