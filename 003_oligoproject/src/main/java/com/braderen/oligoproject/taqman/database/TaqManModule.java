/*
 * Saves and reads TaqMan probe rows keyed by a sequence number, plus per-sequence search-type and
 * search-error rows, using query templates fetched under the section key set in the constructor.
 * The add method calls delete first, and delete runs the probe, search-type and search-error
 * delete templates and then the RCond module's delete. A search type or error written before add
 * therefore goes through that delete too, so write them afterwards. Most reads use the
 * GET_BEST_PROPS_QRY template with the checked token set to 1, getAlternateRS asks for 0, and
 * updateSelectedTaqMan moves that flag between probes. SQL failures are mostly printed and turned
 * into an empty, default or null result, and returned ResultSets stay open for the caller.
 */
package com.braderen.oligoproject.taqman.database;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.taqman.data.TaqMan;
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

/**
 * Every query is looked up by itsSectionName, inherited from AbstractOligoModule, so the value set
 * in the constructor decides which group of templates all methods read.
 */
public class TaqManModule extends AbstractOligoModule {

    public TaqManModule(){
        // Set before any other method runs, because each getQuery call takes this section key as
        // its first argument.
        itsSectionName = "TAQMAN";
    }

    /**
     * Adds the TaqMan probes for the given Sequence.
     * @param seqNo get seqNo.
     * @param taqManList  list of TaqMan objects.
     */
    public void add(List taqManList, int seqNo){
        // Runs before the loop, so calling add again for the same seqNo replaces earlier probes
        // instead of adding to them. It also runs the search-type, search-error and RCond deletes
        // for that seqNo.
        delete(seqNo);
        try{
            // The list order sets parameter 2: the first probe gets 1, the second 2, and so on. An
            // empty list leaves only the effect of delete.
            for(int i=0; i<taqManList.size(); i++){
                TaqMan taqMan = (TaqMan)taqManList.get(i);
                // The template is fetched and prepared again on every pass. Parameters 1 and 2 are
                // set here, 3 to 18 in setQueryParam, and 19 to 22 after it, so all 22
                // placeholders are filled before executeUpdate.
                String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                PreparedStatement preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
                preStmt.setInt   (1,  seqNo );
                preStmt.setInt   (2,  i+1 );
                setQueryParam(preStmt, taqMan);
                preStmt.setInt(19,  taqMan.getChecked());
                preStmt.setString(20,  taqMan.getStatus());
                // The primer index set is copied into a new ArrayList and passed through
                // setObject, so the column receives a List rather than the TaqMan's own set
                // object.
                preStmt.setObject(21, new ArrayList(taqMan.getPrimerIndexSet() ));
                preStmt.setInt(22, taqMan.getSelectedPrimerNo());
                preStmt.executeUpdate();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the Query Parameters to the Prepared statement.
     * @param preStmt Prepared Statement.
     * @param obj obj to be set.
     */
    private void setQueryParam(PreparedStatement preStmt,Object obj){
        TaqMan taqMan = (TaqMan)obj;
        try{
            preStmt.setInt       (3 , taqMan.getType());
            preStmt.setFloat     (4 , taqMan.getRating());
            preStmt.setString   (5 , taqMan.getBases());
            preStmt.setInt   (6 , taqMan.getstartPos());
            preStmt.setInt   (7 , taqMan.getLength());
            preStmt.setFloat     (8 , taqMan.getTm());
            preStmt.setFloat     (9 , taqMan.getGCPer());
            // The interior and 3'-end hairpin values are merged into one value: the smaller dG is
            // kept. For example, interior -2.5 and 3' end -4.0 give -4.0.
            float hpdg = Math.min(taqMan.getHPDgIntr(),taqMan.getHPDg3End());
            // The same merged dG goes into both 10 and 11, so the interior and 3'-end columns hold
            // equal values, and getBestTaqMan reads back that merged figure for both.
            preStmt.setFloat     (10,hpdg);
            preStmt.setFloat     (11,hpdg);
            // Bond counts keep the larger of the two values instead of the smaller. For example, 3
            // and 5 give 5, written to both 12 and 13.
            int hpbond = Math.max(taqMan.getHPBondIntr(),taqMan.getHPBond3End());
            preStmt.setInt       (12,hpbond);
            preStmt.setInt       (13,hpbond);
            // Dimer dG and dimer bonds follow the same rule: the minimum dG goes to 14 and 15, and
            // the maximum bond count to 16 and 17.
            float dimerdg = Math.min(taqMan.getDimerDgIntr(),taqMan.getDimerDg3End());
            preStmt.setFloat     (14,dimerdg);
            preStmt.setFloat     (15,dimerdg);
            int dimerbond = Math.max(taqMan.getDimerBondIntr(),taqMan.getDimerBond3End());
            preStmt.setInt       (16,dimerbond);
            preStmt.setInt       (17,dimerbond);
            preStmt.setInt       (18,taqMan.getRunLength());

        }catch(SQLException se){
            se.printStackTrace();
        }
    }

    /**
     * deletes the TaqMan probes for the specified sequence number.
     * All the Associated records with the TaqManNo are also deleted.
     * @param seqNo get seqNo.
     */
    public void delete(int seqNo){
        // delete the probe entries.
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        // One token map serves all three delete templates, because each needs only #SEQNO#, which
        // is the sequence number as a decimal string.
        HashMap queryMap = new HashMap();
        queryMap.put( "#SEQNO#", (seqNo)+"" );
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        PAppDataBase.getDatabase().executeUpdate(query);

        // delete the search type entry.
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_SEARCHTYPE_QRY");
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        PAppDataBase.getDatabase().executeUpdate(query);

        // delete the search error entry.
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        PAppDataBase.getDatabase().executeUpdate(query);

        // Runs after the three TaqMan deletes on every call, including the delete inside add.
        DBModuleFactory.getRCondModuleInstance().delete(seqNo,3);

    }

    /**
     * gets the Data Vector obtained for the given Sequence.
     * @param seqNo get seqNo.
     * @return Vector which holds the Data.
     */
    public Vector getDataVector(int seqNo){
        // Each element is one row Vector for a checked probe (#PB_CHECKED# is 1). An empty Vector
        // comes back when there are no rows or when the query fails.
        Vector dataVector = new Vector();

        HashMap colDetailsMap = getColNamesMap(0);
        // Ten columns in fixed display order, with TAQMANNO last. The insertion below relies on
        // TAQMANNO being the final element.
        String columnList[] = {getColumnName(colDetailsMap,"RATING"),
                getColumnName(colDetailsMap,"SEQBASE"),
                getColumnName(colDetailsMap,"STARTPOS"),
                getColumnName(colDetailsMap,"LENGTH"),
                getColumnName(colDetailsMap,"TM"),
                getColumnName(colDetailsMap,"GCPER"),
                getColumnName(colDetailsMap,"HPDGINTR"),
                getColumnName(colDetailsMap,"DIMERDGINTR"),
                getColumnName(colDetailsMap,"RUNLENGTH"),
                getColumnName(colDetailsMap,"TAQMANNO")
        };
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap queryMap = new HashMap();
        queryMap.put( "#SEQNO#", (seqNo)+"" );
        queryMap.put( "#PB_CHECKED#", 1+"" );
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        ResultSet resultSet = null;
        PreparedStatement preStmt = null;
        try{
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
            while(resultSet.next()){
                Vector rowVector = new Vector();
                // The TYPE column name comes from getColumnName(0, ...) rather than from
                // colDetailsMap. The raw int is kept so it can be appended again at the end of the
                // row.
                int type = resultSet.getInt(getColumnName(0,"TYPE"));
                rowVector.add(SequenceUtils.getSnpStatusLabel(type));
                // Runs from 1 to the array length and reads index i-1, so all ten columns are
                // added after the type label, making the row 11 elements long.
                for(int i=1;i<=columnList.length;i++){
                    rowVector.add(SequenceUtils.formatValue(resultSet.getObject(columnList[i-1])));
                }
                // The blast check uses the same fixed tokens for every row, so the query text and
                // its answer do not change from row to row.
                String typeSet = "( 0,1,2,3,4,5 )";
                query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_TAQMAN_JOIN_QRY");
                HashMap blastMap = new HashMap();
                blastMap.put( "#SEQNO#", (seqNo)+"" );
                blastMap.put( "#BLASTFORSETA#", "( 105 )");
                blastMap.put( "#MODE#", "1");
                blastMap.put( "#TYPESET#",typeSet );
                blastMap.put( "#PB_CHECKED#", 1+"" );
                query = PAppDataBase.getQueryManager().getQuery(query,blastMap);
                ResultSet blastResult = PAppDataBase.getDatabase().executeQuery(query);
                // With 11 elements, size()-1 is 10. The marker goes in at index 10, which pushes
                // TAQMANNO to 11, and the raw type then lands at 12. The final row is: label, nine
                // values, marker, TAQMANNO, type.
                if(blastResult.next()){
                    // a blast result exists, so mark the row as complete
                    rowVector.add(rowVector.size()-1,"<HTML><U>Complete</U></HTML>");
                }else{
                    rowVector.add(rowVector.size()-1,"");
                }
                rowVector.add( new Integer(type) );
                dataVector.add(rowVector);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return dataVector;
    }

    /**
     * Adds the TaqMan Search Type for the given Sequence.
     * If the record already exist for the given SeqNo, it updates the searchtype.
     * @param seqNo get seqNo.
     * @param searchType  search Type..
     */
    public  void addTqSearchType(int seqNo, String searchType, int targetSeqNo){
        // Works as update-or-insert: it tries UPDATE_SEARCHTYPE_QRY first and inserts only when
        // the update reports zero affected rows. Repeated calls therefore keep one stored value
        // per seqNo, assuming the update matches on seqNo.
        String query;
        try{
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEARCHTYPE_QRY");
            PreparedStatement preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
            // In the update, the search type is parameter 1 and seqNo is parameter 3, but in the
            // insert below seqNo comes first. Each template's placeholders must keep these
            // positions.
            preStmt.setString(1,searchType);
            preStmt.setInt(2,targetSeqNo);
            preStmt.setInt(3,seqNo);
            if( preStmt.executeUpdate() == 0){
                query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_SEARCHTYPE_QRY");
                preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
                preStmt.setInt(1,seqNo);
                preStmt.setString(2,searchType);
                preStmt.setInt(3,targetSeqNo);
                preStmt.executeUpdate();
            }
        }catch (SQLException se) {
            se.printStackTrace();
        }
    }

    /**
     * get the sequence of taqman copy.
     * @return comma separated bases of the checked probes of the given seqNo.
     * @param seqNo
     *
     */
    public String getTaqManCopySeq(int seqNo){
        // Starts empty, so a seqNo with no checked probes, or a failing query, returns "".
        String resultString = "";
        String query = null;
        ResultSet rset = null;
        try{
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#SEQNO#", (seqNo)+"" );
            queryMap.put( "#PB_CHECKED#", 1+"" );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            rset = PAppDataBase.getDatabase().executeQuery(query);
            while( rset.next() ){
                // Appends each row's first column followed by a comma. The trailing comma is cut
                // off after the loop, so rows "ACGT" and "GGCA" give "ACGT,GGCA".
                resultString = resultString + rset.getString(1);
                resultString = resultString + ",";
            }
            if (resultString.lastIndexOf(",") != -1){
                resultString = resultString.substring(0,resultString.lastIndexOf(","));
            }
        }catch(SQLException se){
            se.printStackTrace();
        }
        return resultString;
    }


    /**
     * get the type of the  taqman.
     * @return type of the given seqNo.
     * @param seqNo
     */
    public int getTaqManType(int seqNo){
        // Defaults to 0 when there is no row or the query fails. Only the first row is read,
        // unlike getType, which defaults to -1 and keeps the last row.
        int taqmanType = 0;
        try{
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNPTYPE_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#SEQNO#", (seqNo)+"" );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            ResultSet rset = PAppDataBase.getDatabase().executeQuery(query);
            if(rset.next()){
                taqmanType = rset.getInt(1);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return taqmanType ;
    }

    /**
     * get the searchType of the given sequence.
     * @return SearchType of the given seqNo.
     * @param seqNo
     */
    public String getTaqManSearchType(int seqNo){
        // Every row overwrites searchType, so the last row returned wins. The result is "" when
        // there are none.
        String searchType = "";
        try{
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SEARCHTYPE_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#SEQNO#", (seqNo)+"" );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            ResultSet rset = PAppDataBase.getDatabase().executeQuery(query);
            while(rset.next()){
                searchType =  rset.getString(1);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return searchType ;
    }

    /**
     * Sets #PB_CHECKED# to 0, the opposite of the other reads. No exception is caught here, and
     * the caller receives the open ResultSet and must close it.
     */
    public ResultSet getAlternateRS(int seqNo){
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
        HashMap queryMap = new HashMap();
        queryMap.put( "#SEQNO#", (seqNo)+"" );
        queryMap.put( "#PB_CHECKED#", 0+"" );
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        ResultSet  rs = PAppDataBase.getDatabase().executeQuery(query);
        return rs;
    }


    /**
     * Three steps in order: clear the flag, set it on the listed probes, then store primerNo.
     * Clearing first makes the listed probes the only ones left with flag 1. The taqmanNo argument
     * does not appear in any query.
     */
    public void updateSelectedTaqMan(int seqNo,int taqmanNo,int[] altTaqManNo, int primerNo){
        try{
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_UNCHK_PROPS_QRY");
            PreparedStatement preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
            // Parameter 1 is the new value 0, and parameters 2 and 3 are seqNo and the current
            // value 1. This resets every probe of the sequence that currently has the flag set.
            preStmt.setInt(1,0);
            preStmt.setInt(2,seqNo);
            preStmt.setInt(3,1);
            preStmt.executeUpdate();

            // Joins the numbers with " , ". For {4, 7} this builds "4 , 7 , ", and cutting at the
            // last comma leaves "4 , 7 " for #SEQNOS_STR#.
            String nos = "";
            for(int i=0;i<altTaqManNo.length;i++){
                nos = nos + altTaqManNo[i] + " , ";
            }
            // An empty array leaves nos as "", lastIndexOf returns -1, and substring throws
            // StringIndexOutOfBoundsException. That exception is not a SQLException, so it reaches
            // the caller after the reset step has already run.
            nos = nos.substring(0,nos.lastIndexOf(","));
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#SEQNOS_STR#", nos );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
            // The number list is placed in the query text itself, while the new flag value 1 and
            // seqNo are still bound parameters.
            preStmt.setInt(1,1);
            preStmt.setInt(2,seqNo);
            preStmt.executeUpdate();

            // Uses the same template and parameters as updateSelectedTaqManPrimerPair, and runs
            // after the re-check step, so the primer number lands on the newly checked probes.
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEL_PMR_QRY");
            preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
            preStmt.setInt(1,primerNo);
            preStmt.setInt(2,seqNo);
            preStmt.setInt(3,1);
            preStmt.executeUpdate();
        }catch(SQLException se){
            se.printStackTrace();
        }
    }

    public TaqMan getBestTaqMan(int seqNo){
        // Built before the query, so an empty result or an error returns a TaqMan holding only its
        // constructor defaults, never null.
        TaqMan taqMan = new TaqMan();
        try{
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#SEQNO#", (seqNo)+"" );
            queryMap.put( "#PB_CHECKED#", 1+"" );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
            // Only the first checked row is read. getCheckedTaqManList maps the same columns for
            // every row.
            if(result.next()){
                HashMap colDetailsMap = getColNamesMap(0);
                taqMan.setSeqNo(result.getInt(getColumnName(colDetailsMap,"SEQNO")));
                taqMan.setProbeNo(result.getInt(getColumnName(colDetailsMap,"TAQMANNO")));
                taqMan.setType(result.getInt(getColumnName(colDetailsMap,"TYPE")));
                taqMan.setRating(result.getFloat(getColumnName(colDetailsMap,"RATING")));
                taqMan.setBases(result.getString(getColumnName(colDetailsMap,"SEQBASE")));
                taqMan.setStartPos(result.getInt(getColumnName(colDetailsMap,"STARTPOS")));
                // LENGTH is read with getByte, so the stored length must fit in a byte for the
                // value to come back unchanged.
                taqMan.setLength(result.getByte(getColumnName(colDetailsMap,"LENGTH")));
                taqMan.setTm(result.getFloat(getColumnName(colDetailsMap,"TM")));
                taqMan.setGCPer(result.getFloat(getColumnName(colDetailsMap,"GCPER")));
                taqMan.setHPDgIntr(result.getFloat(getColumnName(colDetailsMap,"HPDGINTR")));
                taqMan.setHPDg3End(result.getFloat(getColumnName(colDetailsMap,"HPDG3END")));
                taqMan.setHPBondIntr(result.getInt(getColumnName(colDetailsMap,"HPBONDINTR")));
                taqMan.setHPBond3End(result.getInt(getColumnName(colDetailsMap,"HPBOND3END")));
                taqMan.setDimerDgIntr(result.getFloat(getColumnName(colDetailsMap,"DIMERDGINTR")));
                taqMan.setDimerDg3End(result.getFloat(getColumnName(colDetailsMap,"DIMERDG3END")));
                taqMan.setDimerBondIntr(result.getInt(getColumnName(colDetailsMap,"DIMERBONDINTR")));
                taqMan.setDimerBond3End(result.getInt(getColumnName(colDetailsMap,"DIMERBOND3END")));
                taqMan.setRunLength(result.getInt(getColumnName(colDetailsMap,"RUNLENGTH")));
                taqMan.setChecked(result.getInt(getColumnName(colDetailsMap,"CHECKED")));
                taqMan.setStatus(result.getString(getColumnName(colDetailsMap,"STATUS")));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return taqMan;
   }

    /**
     * Adds the errorString when any Exception occurs while search performed for TaqMan.
     * @param seqName
     * @param seqNo  sequence number.
     * @param error string to be inserted.
     */
    public void addSearchError(String seqName, int seqNo, String error){
        String query;
        // Stays 0 if the update affects no rows or throws, and in both cases the insert below is
        // tried.
        int no= 0;
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
        try{
            PreparedStatement preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
            preStmt.setString(1,error);
            preStmt.setInt(2,seqNo);
            // Runs through the database wrapper's executeUpdate(preStmt), whose return value is
            // taken as the affected-row count that decides whether to insert.
            no = PAppDataBase.getDatabase().executeUpdate(preStmt);
        }catch (SQLException se) {
            se.printStackTrace();
        }

        if(no == 0){
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
            try{
                PreparedStatement preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
                // The insert binds seqNo first and the error second, the reverse of the update's
                // order.
                preStmt.setInt(1,seqNo);
                preStmt.setString(2,error);
                PAppDataBase.getDatabase().executeUpdate(preStmt);
            }catch (SQLException se) {
                se.printStackTrace();
            }
        }
    }

    /**
     * get the  error  string from the taqman err table corresponding to the given seqNo.
     * @param errStr error String.
     * @param seqNo seqNo.
     * @return error string stored for the given seqNo.
     */
    public String getSearchError(String errStr,int seqNo){
        // Returns "" when there is no row or the query fails. Only the first row is read, and
        // errStr does not affect the result.
        String err = "";
        try{
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#SEQNO#", (seqNo)+"" );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            ResultSet rset = PAppDataBase.getDatabase().executeQuery(query);
            if(rset.next()){
                // The column name is looked up with index 1, while the probe reads use index 0.
                err = rset.getString(getColumnName(1,"ERROR"));
            }
        }catch(SQLException se){
            se.printStackTrace();
        }
        return err ;
    }


    /**
     * Reads every checked row into a new TaqMan using the same column mapping as getBestTaqMan.
     * Rows keep the query's order, and an error prints the trace and returns the TaqMan objects
     * built so far.
     */
    public List getCheckedTaqManList(int seqNo){
        List list = new ArrayList();
        try{
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#SEQNO#", (seqNo)+"" );
            queryMap.put( "#PB_CHECKED#", 1+"" );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            ResultSet result =  PAppDataBase.getDatabase().executeQuery(query);
            while(result.next()){
                HashMap colDetailsMap = getColNamesMap(0);
                TaqMan taqMan = new TaqMan();
                taqMan.setSeqNo(result.getInt(getColumnName(colDetailsMap,"SEQNO")));
                taqMan.setProbeNo(result.getInt(getColumnName(colDetailsMap,"TAQMANNO")));
                taqMan.setType(result.getInt(getColumnName(colDetailsMap,"TYPE")));
                taqMan.setRating(result.getFloat(getColumnName(colDetailsMap,"RATING")));
                taqMan.setBases(result.getString(getColumnName(colDetailsMap,"SEQBASE")));
                taqMan.setStartPos(result.getInt(getColumnName(colDetailsMap,"STARTPOS")));
                taqMan.setLength(result.getByte(getColumnName(colDetailsMap,"LENGTH")));
                taqMan.setTm(result.getFloat(getColumnName(colDetailsMap,"TM")));
                taqMan.setGCPer(result.getFloat(getColumnName(colDetailsMap,"GCPER")));
                taqMan.setHPDgIntr(result.getFloat(getColumnName(colDetailsMap,"HPDGINTR")));
                taqMan.setHPDg3End(result.getFloat(getColumnName(colDetailsMap,"HPDG3END")));
                taqMan.setHPBondIntr(result.getInt(getColumnName(colDetailsMap,"HPBONDINTR")));
                taqMan.setHPBond3End(result.getInt(getColumnName(colDetailsMap,"HPBOND3END")));
                taqMan.setDimerDgIntr(result.getFloat(getColumnName(colDetailsMap,"DIMERDGINTR")));
                taqMan.setDimerDg3End(result.getFloat(getColumnName(colDetailsMap,"DIMERDG3END")));
                taqMan.setDimerBondIntr(result.getInt(getColumnName(colDetailsMap,"DIMERBONDINTR")));
                taqMan.setDimerBond3End(result.getInt(getColumnName(colDetailsMap,"DIMERBOND3END")));
                taqMan.setRunLength(result.getInt(getColumnName(colDetailsMap,"RUNLENGTH")));
                taqMan.setChecked(result.getInt(getColumnName(colDetailsMap,"CHECKED")));
                taqMan.setStatus(result.getString(getColumnName(colDetailsMap,"STATUS")));
                list.add(taqMan);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Writes primerNo to the seqNo's probes whose flag is 1. This is the last step of
     * updateSelectedTaqMan run alone, without changing which probes are checked.
     */
    public void updateSelectedTaqManPrimerPair(int seqNo, int primerNo) {
        try{
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEL_PMR_QRY");
            PreparedStatement preStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
            preStmt.setInt(1,primerNo);
            preStmt.setInt(2,seqNo);
            preStmt.setInt(3,1);
            preStmt.executeUpdate();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * get the  list of the associated primer pair nos, without the selected one.
     * @param seqNo
     */
    public List getAlternatePrimerNoList(int seqNo){
        // Returns an empty ArrayList when no checked row exists. Otherwise it returns the List
        // stored in the PPAIRLIST column, minus the selected pair.
        List plist = new ArrayList();
        try{
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ASSOCIATED_PRM_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#SEQNO#", (seqNo)+"" );
            queryMap.put( "#PB_CHECKED#", 1+"" );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            ResultSet result =  PAppDataBase.getDatabase().executeQuery(query);
            if(result.next()){
                HashMap colDetailsMap = getColNamesMap(0);
                // The column value is cast straight to List, matching the ArrayList that add binds
                // as parameter 21. A value of another type throws ClassCastException, which this
                // catch does not handle.
                plist = (List)result.getObject(getColumnName(colDetailsMap,"PPAIRLIST"));
                int selPrimer = result.getInt(getColumnName(colDetailsMap,"SELPPAIRNO"));
                // Passing an Integer calls remove(Object), which removes the first equal element
                // rather than the element at that index. For example, [3, 5, 8] with selected 5
                // becomes [3, 8].
                plist.remove(new Integer(selPrimer));
            }
        }catch(SQLException se){
            se.printStackTrace();
        }
        return plist;
    }

    /**
     * Returns a result set for exporting.
     * The result set is generated for all the sequence nos mentioned in the given List.
     * @param columns list of columns.
     * @param seqNos list of Seq nos.
     * @return ResultSet.
     */
    public ResultSet getExportRS(List columns, List seqNos){
        try{
            // List.toString gives "[A, B]", and swapping the brackets for spaces leaves " A, B ",
            // a comma-separated column list placed into #COLUMNSSET#.
            String columnsSet = columns.toString().replace('[',' ').replace(']',' ');
            // Any square brackets in formatIdList's output become parentheses, so the sequence
            // numbers go into #SEQNOSET# as a parenthesized list.
            String seqNosSet =SequenceUtils.formatIdList(seqNos).replace('[','(').replace(']',')');
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#COLUMNSSET#", columnsSet );
            queryMap.put( "#PP_CHECKED#", "" + 1 );
            queryMap.put( "#PB_CHECKED#", 1 + "" );
            queryMap.put( "#SEQNOSET#", seqNosSet );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            // The open ResultSet goes to the caller. Any exception, including a null list
            // argument, prints the trace and returns null.
            return PAppDataBase.getDatabase().executeQuery(query);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns a result set for printing.
     * If the mode is 39 then the probe properties are printed,
     * otherwise the parameters are printed.
     * The result set is generated for all the sequence nos mentioned in the given List.
     * @param columns list of columns.
     * @param seqNos list of Seq nos.
     * @param reportContion whether the blast variant of the query is used.
     * @param mode holding the mode type.
     * @return ResultSet.
     */
    public ResultSet getPrintRS(List columns, List seqNos, boolean reportContion,int mode) {
        try {
            String columnsSet = columns.toString().replace('[', ' ').replace(']', ' ');
            String seqNosSet = SequenceUtils.formatIdList(seqNos).replace('[', '(').replace(']', ')');
            String query = null;
            int parameterFor = 0;
            // The mode chooses the template family: 39 selects the two property templates, and any
            // other value selects the two parameter templates. reportContion then picks the blast
            // variant within the family.
            if (mode == 39) {
                parameterFor = 0;
                if (reportContion) {
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_BLAST_QRY");
                }else{
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_QRY");
                }
            }else {
                parameterFor = 1;
                if (reportContion) {
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_BLAST_QRY");
                }else{
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_QRY");
                }
            }

            HashMap queryMap = new HashMap();
            queryMap.put("#COLUMNSSET#", columnsSet);
            queryMap.put("#PP_CHECKED#", "" + 1);
            queryMap.put("#PB_CHECKED#", 1 + "");
            queryMap.put("#SEQNOSET#", seqNosSet);
            // #PARAMETERFOR# is added only for the parameter templates. With mode 39 the map has
            // no such entry.
            if(parameterFor != 0){
                queryMap.put("#PARAMETERFOR#", "" + 1);
            }
            query = PAppDataBase.getQueryManager().getQuery(query, queryMap);
            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. On success the ResultSet has already been returned from
        // inside the try.
        return null;
    }


    /**
     * Returns a result set for Exporting errors.
     * The result set is generated for all the sequence nos mentioned in the given List.
     * @param columns list of columns.
     * @param seqNos list of Seq nos.
     * @return ResultSet.
     */
    public ResultSet getExportErrorRS(List columns, List seqNos) {
        // Builds the column and sequence lists the same way as getExportRS, but the template gets
        // only those two tokens and no checked flags.
        try{
            String columnsSet = columns.toString().replace('[',' ').replace(']',' ');
            String seqNosSet =SequenceUtils.formatIdList(seqNos).replace('[','(').replace(']',')');
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#COLUMNSSET#", columnsSet );
            queryMap.put( "#SEQNOSET#", seqNosSet );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            return PAppDataBase.getDatabase().executeQuery(query);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a result set for Exporting not performed list.
     * The result set is generated for all the sequence nos mentioned in the given List.
     * @param columns list of columns.
     * @param seqNos list of Seq nos.
     * @return ResultSet.
     */
    public ResultSet getExportNotPerfRS(List columns, List seqNos) {
        // Same list building as getExportErrorRS, using the EXPORT_NOTPERF_QRY template. Returns
        // null on any exception.
        try{
            String columnsSet = columns.toString().replace('[',' ').replace(']',' ');
            String seqNosSet =SequenceUtils.formatIdList(seqNos).replace('[','(').replace(']',')');
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
            HashMap queryMap = new HashMap();
            queryMap.put( "#COLUMNSSET#", columnsSet );
            queryMap.put( "#SEQNOSET#", seqNosSet );
            query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
            return PAppDataBase.getDatabase().executeQuery(query);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * get the primer pair no joined with the blast result for the given target,
     * or -1 if there is none.
     * @param seqNo
     * @param targetSeqNo
     * @param targetType
     */
    public int getSelectedPPairNo(int seqNo, int targetSeqNo, int targetType)throws SQLException{
        // Stays -1 when the join returns no rows. SQLException is declared and not caught, so the
        // caller handles query failures.
        int primerPairNo = -1;
        // The type set here covers 0 to 5. getOligoNoList passes the narrower set 2 to 5 to the
        // same template.
        String typeSet = "( 0,1,2,3,4,5 )";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_TAQMAN_JOIN_QRY");
        HashMap queryMap = new HashMap();
        queryMap.put( "#SEQNO#", (seqNo)+"" );
        queryMap.put( "#BLASTFORSETA#", "( "+targetSeqNo +" )");
        queryMap.put( "#MODE#", targetType+"");
        queryMap.put( "#TYPESET#",typeSet );
        queryMap.put( "#PB_CHECKED#", 1+"" );
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
        // Each row overwrites primerPairNo, so the last row's PRIMERPAIRNO is returned.
        while(result.next()){
            primerPairNo = result.getInt("PRIMERPAIRNO");
        }
        return primerPairNo;
    }



    /**
     * Runs the same blast join as getSelectedPPairNo with types 2 to 5 only, and collects
     * PRIMERPAIRNO from every row as an Integer. Duplicates are kept and SQLException propagates.
     */
    public List getOligoNoList(int seqNo,int targetSeqNo, int targetType) throws SQLException{
        List oligoList = new ArrayList();
        String query = "";
        String typeSet = "( 2,3,4,5 )";
         query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_TAQMAN_JOIN_QRY");
        HashMap queryMap = new HashMap();
        queryMap.put( "#SEQNO#", (seqNo)+"" );
        queryMap.put( "#BLASTFORSETA#", "( "+targetSeqNo +" )");
        queryMap.put( "#MODE#", targetType+"");
        queryMap.put( "#TYPESET#",typeSet );
        queryMap.put( "#PB_CHECKED#", 1+"" );
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
        while(result.next()){
            oligoList.add(new Integer(result.getInt("PRIMERPAIRNO")));
        }
        return oligoList;
    }


    /**
     * get the  Type of the  given Seq No.
     * @param seqNo
     */
    public int getType(int seqNo){
        // Returns -1 when there are no checked rows or the query fails. With several rows the last
        // row's TYPE wins, read by literal column name rather than through getColumnName.
        int type = -1;
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap queryMap = new HashMap();
        queryMap.put( "#SEQNO#", (seqNo)+"" );
        queryMap.put( "#PB_CHECKED#", 1+"" );
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        PreparedStatement preStmt = null;
        ResultSet result = null;
        try{
            result = PAppDataBase.getDatabase().executeQuery(query);
            while(result.next()){
                type = result.getInt("TYPE");
            }
        }catch(SQLException se){
            se.printStackTrace();
        }
        return type;
    }

    /**
     * get the  list of the checked TaqMan nos as strings.
     * @param seqNo
     */
    public List getTaqManList(int seqNo){
        // Returns each checked probe's TAQMANNO as a decimal string, for example 12 becomes "12",
        // in the query's row order.
        String taqManNoStr = "";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap queryMap = new HashMap();
        List taqMan = new ArrayList();
        queryMap.put( "#SEQNO#", (seqNo)+"" );
        queryMap.put( "#PB_CHECKED#", 1+"" );
        query = PAppDataBase.getQueryManager().getQuery(query,queryMap);
        try{
            ResultSet result = PAppDataBase.getDatabase().executeQuery(query);
            while( result.next() ){
                // getColumnName is called with index 0 on every row. A failure part-way returns
                // the strings collected so far.
                taqMan.add(   Integer.toString(result.getInt(getColumnName(0,"TAQMANNO")))  );
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return taqMan;
    }

}
