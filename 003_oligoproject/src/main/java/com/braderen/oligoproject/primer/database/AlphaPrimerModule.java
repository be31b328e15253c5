package com.braderen.oligoproject.primer.database;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class AlphaPrimerModule extends AbstractPrimerModule{
    public AlphaPrimerModule() {
        super();
        itsSectionName = "ALPHAOPTPRIMER";
    }

   /**
    * Add primer pairs to the database
    * @param list has the PrimerPair elements
    * @param id seqno
    */
    public void add(List list, int id){
        /*Delete existing rows first*/
        delete(id);
        // The statement is prepared once and reused for every row. Each row overwrites all of its
        // parameters before executeUpdate. An exception stops the loop, and the rows inserted
        // before it remain.
        try {
            String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
            /*this qry has '?' for parameter values*/
            PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
            /*insert one row for each primer pair*/
            for(int k=0;k<list.size();k++) {
                // Each row's primer pair number is its 1-based position in the list. For example,
                // a list of three pairs is stored as numbers 1, 2 and 3 under the same seqno.
                PrimerPair pp = (PrimerPair)list.get(k);
                stmt.setInt(1,id);
                stmt.setInt(2, (k+1));
                // setQueryParam fills the parameters shared by all modules. Indexes 46 and 47 must
                // follow the last one it sets, so ADD_PROPS_QRY needs 47 placeholders in this
                // order.
                setQueryParam(stmt,pp);
                /*set other not common parameters*/
                stmt.setInt(46,pp.getChecked());
                stmt.setString(47,pp.getStatus());
                stmt.executeUpdate();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes primer pairs from the database
     * @param seqNo seqno
     */
    public void delete(int seqNo){
        /*Delete primer pair rows*/
        String delQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        HashMap paramMap = new HashMap();
        paramMap.put("#SEQNO#",seqNo+"");
        String qry = PAppDataBase.getQueryManager().getQuery(delQry,paramMap);
        PAppDataBase.getDatabase().executeUpdate(qry);
        /*also delete that seqno's error row*/
        String delErr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
        qry = PAppDataBase.getQueryManager().getQuery(delErr,paramMap);
        PAppDataBase.getDatabase().executeUpdate(qry);
    }

    /**
     * Return data for display in Edit Properties window
     * @param seqNo
     * @return Vector of primer data
     */
    public Vector getDataVector(int seqNo) {
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap paramMap = new HashMap();
        paramMap.put("#SEQNO#",seqNo+"");
        paramMap.put("#PP_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,paramMap);
        Vector dataVec = new Vector();
        try {
            ResultSet prmRS = PAppDataBase.getDatabase().executeQuery(qry);
            if(prmRS.next()){
                // Each primer row has 13 entries: the label, 10 column values and 2 blanks. Entry
                // k of a row holds column itsPrimerCol[row][k-1], so the sets at 7 and 8 overwrite
                // the 7th and 8th column values.
                Vector[] arr = {new Vector(),new Vector()};
                arr[0].add(MenuBundle.getValue("SENSE"));
                arr[1].add(MenuBundle.getValue("ANTISENSE"));
                //for left secondary fields
                for(int k=0;k<2;k++){
                    for(int m=0;m<10;m++) {
                        Object obj = prmRS.getObject(itsPrimerCol[k][m]);
                        arr[k].add(SequenceUtils.formatValue(obj));
                    }
                    //put blanks for repeat fields for main primer pair
                    //instead of "Not Determined"
                    arr[k].add("");
                    arr[k].add("");
                    dataVec.add(arr[k]);
                }
                //calculate hairpin and dimer values to be shown for left and right secondary fields
                HashMap map = getColNamesMap(0);
                //sense
                float senseHP = Math.min(prmRS.getFloat(getColumnName(map, "SENSEHPDG3END")),
                prmRS.getFloat(getColumnName(map, "SENSEHPDGINTR")));
                // The shown value is the smaller of the 3' end and the interior value. For
                // example, -3.2 and -5.1 display as -5.1. A SQL NULL is read by getFloat as 0, so
                // it takes part in the minimum as 0.
                arr[0].set(7,SequenceUtils.formatFloat(senseHP));
                float senseDimer = Math.min(prmRS.getFloat(getColumnName(map, "SENSEDIMERDG3END")),
                prmRS.getFloat(getColumnName(map, "SENSEDIMERDGINTR")));
                arr[0].set(8,SequenceUtils.formatFloat(senseDimer));
                //antisense
                float antiHP = Math.min(prmRS.getFloat(getColumnName(map, "ANTIHPDG3END")),
                prmRS.getFloat(getColumnName(map, "ANTIHPDGINTR")));
                arr[1].set(7,SequenceUtils.formatFloat(antiHP));
                float antiDimer = Math.min(prmRS.getFloat(getColumnName(map, "ANTIDIMERDG3END")),
                prmRS.getFloat(getColumnName(map, "ANTIDIMERDGINTR")));
                arr[1].set(8,SequenceUtils.formatFloat(antiDimer));
                //fill in product details
                //format:,Product,PairRating,...,ProdLength,ProdTm,
                //           ,             ,Db .. ,Db..
                //"Db" is interpreted in CommonTableModel as subrow
                Vector v = new Vector();
                // The product row also has 13 entries: Product, rating, 2 blanks, length, Tm, 5
                // blanks, Ta opt and the cross dimer value. This keeps the product row as wide as
                // the primer rows.
                v.add("Product");
                v.add(SequenceUtils.formatValue(prmRS.getObject(getColumnName(map, "PAIRRATING"))));
                v.add(""); v.add("");
                v.add(SequenceUtils.formatValue(prmRS.getObject(getColumnName(map, "PRODLENGTH"))));
                v.add(SequenceUtils.formatValue(prmRS.getObject(getColumnName(map, "PRODTM"))));
                v.add(""); v.add(""); v.add(""); v.add(""); v.add("");
                v.add(SequenceUtils.formatValue(prmRS.getObject(getColumnName(map, "PRODTAOPT"))));
                //product dimer value is minimum of interruption and 3' end dimer delta G value
                v.add(SequenceUtils.formatFloat(Math.min(prmRS.getFloat(getColumnName(map, "CROSSDIMERDGINTR")),
                            prmRS.getFloat(getColumnName(map, "CROSSDIMERDG3END")))));
                dataVec.add(v);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The result is empty when no checked pair exists or the query fails. If an exception
        // comes after the primer rows were added, only those two rows are returned.
        return dataVec;
    }

    /**
     * get optimized primer bases
     * @param seqNo
     * @param isSense true for sense primer
     *              false for antisense primer
     * @return primer bases
     */
    public String getPrimerSeq(int seqNo,boolean isSense){
        // The method returns an empty string when no checked pair exists or the query fails.
        String bases = "";
        try {
            String qry = PAppDataBase.getQueryManager().getQuery(
                            itsSectionName, "GET_BEST_BASES_QRY");
            HashMap params = new HashMap();
            params.put("#SEQNO#",seqNo+"");
            params.put("#PP_CHECKED#","1");
            qry = PAppDataBase.getQueryManager().getQuery(qry,params);
            ResultSet rs = PAppDataBase.getDatabase().
                                    executeQuery(qry);
            if(rs.next()) {
                if(isSense)
                    bases = rs.getString(getColumnName(0,"SENSESEQBASE"));
                else
                    bases = rs.getString(getColumnName(0,"ANTISEQBASE"));
            }
        }catch(SQLException e){
            e.printStackTrace();
        }
        return bases;
    }

    /**
     * Get columns from "PrimerPair" table for the
     * Alpha Alternates of the seqno
     * @param seqNo sequence number
     * @return returns result set object
     */
    public ResultSet getAlternateRS(int seqNo){
        List altPrimerNoList =
            DBModuleFactory.getAlphaProbeModuleInstance().getAssoAltPrimerNoList(seqNo);
        // The alternates are the primer pair numbers that the alpha probe module associates with
        // this seqno, not every unchecked pair.
        return getAssoPrimerRS(seqNo,altPrimerNoList);
    }

    /**
     * Gets the ResultSet object for the primer pair numbers
     * @param seqno Sequence number
     * @param ppNoList list of primer pair numbers
     * @return ResultSet object for the associated primers
     */
    public ResultSet getAssoPrimerRS(int seqno, List ppNoList){
        String ppNosStr = SequenceUtils.formatIdList(ppNoList);
        // The brackets from the joined list become spaces, so only the comma-separated numbers are
        // substituted into #PPNOS_STR#. The numbers are spliced into the query text rather than
        // bound as parameters.
        ppNosStr = ppNosStr.replace('(',' ');
        ppNosStr = ppNosStr.replace(')',' ');
        String qry = PAppDataBase.getQueryManager().
                                getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
        HashMap paramMap = new HashMap();
        paramMap.put("#SEQNO#",seqno+"");
        paramMap.put("#PPNOS_STR#",ppNosStr);
        qry = PAppDataBase.getQueryManager().getQuery(qry,paramMap);
        return PAppDataBase.getDatabase().executeQuery(qry);
    }

    /**
     * get the checked primer pair number.
     * @param seqno sequence number
     * @return primer pair number
     */
    public int getPrimerPairNum(int seqno){
        // ppno is -1 unless the first row yields a primer pair number.
        int ppno=-1; //stays -1 when no checked primer pair is found
        String qry = PAppDataBase.getQueryManager().
                                getQuery(itsSectionName, "GET_PPNO_QRY");
        HashMap param = new HashMap();
        param.put("#SEQNO#",seqno+"");
        param.put("#PP_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,param);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        try{
            rs.next();
            ppno = rs.getInt(getColumnName(0,"PRIMERPAIRNO"));
        }catch(SQLException e) {
            e.printStackTrace();
        }
        return ppno;
    }

    /**
     * get the optimize PrimerPair
     * @param seqno the Seq no for optimized primer.
     * @return Optimized primerpair object.
     */
    public com.braderen.common.primer.data.PrimerPair getPrimerPair(int seqno){
        //no primerpair found return unchecked object
        PrimerPair pp = new PrimerPair();
        try {
            String qry = PAppDataBase.getQueryManager().
                                    getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
            HashMap param = new HashMap();
            param.put("#SEQNO#",seqno+"");
            param.put("#PP_CHECKED#","1");
            qry = PAppDataBase.getQueryManager().getQuery(qry,param);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
            if(rs.next())
                pp = getPrimerPair(rs);
        }catch(SQLException e){
            e.printStackTrace();
        }
        return pp;
    }

    /**
     * sets the tick on the optimal primer pair
     * @param seqno the seq no for primer
     * @param oldPPno the old checked primer pair no.
     * @param newPPno the new primer pair no.
     */
    public void updateSelectedPrimerPair(int seqno,int oldPPno,int newPPno){
        try{
          String qry = PAppDataBase.getQueryManager().
                                  getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
          //(PP_CHECKED=? where SEQNO=? AND PRIMERPAIRNO=?);
          //Set old checked primer pair to false
          PreparedStatement pstmt1 = PAppDataBase.getDatabase().getPreparedStatement(qry);
          // The old pair is cleared before the new one is set, so passing the same number for both
          // leaves that pair checked. The two updates are separate statements. If the second
          // fails, the seqno is left with no checked pair.
          pstmt1.setInt(1,0);
          pstmt1.setInt(2,seqno);
          pstmt1.setInt(3,oldPPno);
          pstmt1.executeUpdate();

          //Set new checked primer pair to true
          PreparedStatement pstmt2 = PAppDataBase.getDatabase().getPreparedStatement(qry);
          pstmt2.setInt(1,1);
          pstmt2.setInt(2,seqno);
          pstmt2.setInt(3,newPPno);
          pstmt2.executeUpdate();
        }catch(SQLException e){
          e.printStackTrace();
        }
    }

    /**
     * add to error table
     * @param seqno
     * @param msg the error message
     */
    public void addPrimerSearchError(int seqno,String msg) {
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_ERR_QRY");
        //parameters: ERROR, SEQNO
        int stat=0;
        try{
            PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
            pstmt.setString(1,msg);
            pstmt.setInt(2,seqno);
            // executeUpdate returns the number of rows changed. Zero means this seqno has no error
            // row yet. An exception also leaves stat at 0, so an insert is then attempted.
            stat = pstmt.executeUpdate();
        }catch(SQLException e){e.printStackTrace();}

        if(stat==0){
            qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_ERR_QRY");
            //parameters: SEQNO, ERROR
            try{
                PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
                // ADD_ERR_QRY takes its parameters in the opposite order to UPDATE_ERR_QRY: seqno
                // first, then the message.
                pstmt.setInt(1,seqno);
                pstmt.setString(2,msg);
                pstmt.executeUpdate();
            }catch(SQLException e){
                e.printStackTrace();
            }
        }
    }

     /**
     * get the search error of optimized primers.
     * @param seqno The Search sequence no.
     * @return the error string.
     */
    public String getSearchError(int seqno) {
        String error="";
        try {
            String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
            HashMap param = new HashMap();
            param.put("#SEQNO#",seqno+"");
            qry = PAppDataBase.getQueryManager().getQuery(qry,param);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
            if(rs.next()){
                // The error column is looked up in column map 1, the error table, not map 0, which
                // is used for the primer pair columns.
                error = rs.getString(getColumnName(1,"ERROR"));
            }
        }catch(SQLException e){
            e.printStackTrace();
        }
        return error;
    }

    /**
     * The export methods of this module always return null.
     */
    public ResultSet getExportRS(List columnsName,List seqnos){
        return null;
    }
    public ResultSet getExportErrorRS(List columnsNames,List seqnos){
        return null;
    }
    public ResultSet getExportNotPerfRS(List columnsNames,List seqnos){
        return null;
    }
}
