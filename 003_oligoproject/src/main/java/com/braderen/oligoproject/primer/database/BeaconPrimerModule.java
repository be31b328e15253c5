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

public class BeaconPrimerModule extends AbstractPrimerModule{
    public BeaconPrimerModule() {
        super();
        itsSectionName = "BEACONOPTPRIMER";
    }

   /**
    * Add primer pairs to the database
    * @param list has the PrimerPair elements
    * @param id seqno
    */
    public void add(List list, int id){
        /*Delete existing rows from the database*/
        delete(id);
        try {
            /*insert one row for each primer pair*/
            for(int k=0;k<list.size();k++) {
                PrimerPair pp = (PrimerPair)list.get(k);
                //for each primer pair insert new row
                String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
                /*this qry has '?' for parameter values*/
                stmt.setInt(1,id);
                stmt.setInt(2, (k+1));
                // setQueryParam sets the shared parameters. Indexes 46 and 47 come after them, so
                // ADD_PROPS_QRY must have 47 placeholders.
                setQueryParam(stmt,pp);
                /*set other not common parameters*/
                stmt.setInt(46,pp.getChecked());
                stmt.setString(47,pp.getStatus());
                // Each row gets its own prepared statement, which is executed through the database
                // wrapper rather than directly.
                PAppDataBase.getDatabase().executeUpdate(stmt);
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
        String delQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        HashMap paramMap = new HashMap();
        paramMap.put("#SEQNO#",seqNo+"");
        String qry = PAppDataBase.getQueryManager().getQuery(delQry,paramMap);
        PAppDataBase.getDatabase().executeUpdate(qry);
        /*also delete that seqno's error row*/
        String delErr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
        qry = PAppDataBase.getQueryManager().getQuery(delErr,paramMap);
        PAppDataBase.getDatabase().executeUpdate(qry);
        /*also delete the related rcond data*/
        DBModuleFactory.getRCondModuleInstance().delete(seqNo,1);
    }

    /**
     * Return data for display of the checked primer pair
     * @param seqNo
     * @return Vector of primer data, empty if nothing is found
     */
    public Vector getDataVector(int seqNo) {
        String qry = PAppDataBase.getQueryManager().getQuery(
                                    this.itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap paramMap = new HashMap();
        paramMap.put("#SEQNO#",seqNo+"");
        paramMap.put("#PP_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,paramMap);
        Vector dataVec = new Vector();
        try {
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
            if(rs.next()) {
                //first get sense and antisense row fill elements and put it in vector
                Vector[] arr = {new Vector(),new Vector()};
                arr[0].add(MenuBundle.getValue("SENSE"));
                arr[1].add(MenuBundle.getValue("ANTISENSE"));
                for(int k = 0;k < arr.length;k++) {
                    for(int m = 0;m < 10;m++) {
                        Object obj = rs.getObject(itsPrimerCol[k][m]);
                        arr[k].add(SequenceUtils.formatValue(obj));
                    }
                    //put blanks for repeat fields for main primer pair
                    //instead of "Not Determined"
                    arr[k].add("");
                    arr[k].add("");
                    dataVec.add(arr[k]);
                }
                //calculate hairpin and dimer values to be shown for sense and antisense respectively
                HashMap map = getColNamesMap(0);
                //sense
                float senseHP = Math.min(rs.getFloat(
                        getColumnName(map, "SENSEHPDG3END")),
                        rs.getFloat(getColumnName(map, "SENSEHPDGINTR")));
                // The smaller of the two delta G values is shown. For example, -2.0 and -4.5 show
                // as -4.5. A NULL column reads as 0 through getFloat.
                arr[0].set(7,SequenceUtils.formatFloat(senseHP));
                float senseDimer = Math.min(rs.getFloat(getColumnName(map, "SENSEDIMERDG3END")),
                                            rs.getFloat(getColumnName(map, "SENSEDIMERDGINTR")));
                arr[0].set(8,SequenceUtils.formatFloat(senseDimer));
                //antisense
                float antiHP = Math.min(rs.getFloat(getColumnName(map, "ANTIHPDG3END")),
                                        rs.getFloat(getColumnName(map, "ANTIHPDGINTR")));
                arr[1].set(7,SequenceUtils.formatFloat(antiHP));
                float antiDimer = Math.min(rs.getFloat(getColumnName(map, "ANTIDIMERDG3END")),
                                           rs.getFloat(getColumnName(map, "ANTIDIMERDGINTR")));
                arr[1].set(8,SequenceUtils.formatFloat(antiDimer));
                //fill in product details
                //format:,Product,PairRating,...,ProdLength,ProdTm,
                //           ,             ,Db .. ,Db..
                //"Db" is interpreted in CommonTableModel as subrow
                Vector v = new Vector();
                // The product row has 13 entries, as wide as the primer rows: Product, rating, 2
                // blanks, length, Tm, 5 blanks, Ta opt and the cross dimer value.
                v.add("Product");
                v.add(SequenceUtils.formatValue(rs.getObject(getColumnName(map, "PAIRRATING"))));
                v.add(""); v.add("");
                v.add(SequenceUtils.formatValue(rs.getObject(getColumnName(map, "PRODLENGTH"))));
                v.add(SequenceUtils.formatValue(rs.getObject(getColumnName(map, "PRODTM"))));
                v.add(""); v.add(""); v.add(""); v.add(""); v.add("");
                v.add(SequenceUtils.formatValue(rs.getObject(getColumnName(map, "PRODTAOPT"))));
                //product dimer value is minimum of interruption and 3' end dimer delta G value
                v.add(SequenceUtils.formatFloat(Math.min(rs.getFloat(getColumnName(map, "CROSSDIMERDGINTR")),
                                   rs.getFloat(getColumnName(map, "CROSSDIMERDG3END")))));
                //Done.Now add this vector to final return vector
                dataVec.add(v);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The result is empty when no checked pair is found. An exception after the primer rows
        // were added returns just those two rows.
        return dataVec;
    }

    /**
     * get optimized primer bases
     * @param seqno
     * @param isSense true for sense primer
     *              false for antisense primer
     * @return primer bases
     */
    public String getPrimerSeq(int seqno,boolean isSense){
        // The method returns an empty string when no checked pair exists or the query fails.
        String bases = "";
        try {
            String qry = PAppDataBase.getQueryManager().
                            getQuery(itsSectionName, "GET_BEST_BASES_QRY");
            HashMap params = new HashMap();
            params.put("#SEQNO#",seqno+"");
            params.put("#PP_CHECKED#","1");
            qry = PAppDataBase.getQueryManager().getQuery(qry,params); 
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
            if(rs.next()){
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
     * Beacon Alternates of the seqno
     * @param seqno sequence number
     * @return returns result set object
     */
    public ResultSet getAlternateRS(int seqno){//this won't include auto  selected primer
        String qry = PAppDataBase.getQueryManager().
                                getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
        HashMap paramMap = new HashMap();
        paramMap.put("#SEQNO#",seqno+"");
        // PP_CHECKED is set to 0, so only unchecked pairs are returned. The checked pair is left
        // out of the alternates.
        paramMap.put("#PP_CHECKED#","0");
        qry = PAppDataBase.getQueryManager().getQuery(qry,paramMap);
        return PAppDataBase.getDatabase().executeQuery(qry);
    }

    /**
     * get the checked primer pair number.
     * @param seqno sequence number
     * @return primer pair number
     */
    public int getPrimerPairNum(int seqno){
        int ppno=-1; //stays -1 when no checked primer pair is found
        //search table for primer pair number which is checked for seq no equals seqno passed
        String qry = PAppDataBase.getQueryManager().
                                getQuery(itsSectionName, "GET_PPNO_QRY");
        HashMap param = new HashMap();
        param.put("#SEQNO#",seqno+"");
        param.put("#PP_CHECKED#","1");
        qry = PAppDataBase.getQueryManager().getQuery(qry,param);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        try{
            // Checking next() keeps ppno at -1 when the seqno has no checked pair.
            if(rs.next())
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
                pp = this.getPrimerPair(rs); // getPrimerPair is a extraction function,it only extract the fields required to fill in primer pair.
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
        try {
          //(PP_CHECKED=? where SEQNO=? AND PRIMERPAIRNO=?);
          String qry = PAppDataBase.getQueryManager().
                                  getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
          //Set old checked primer pair to false
          PreparedStatement pstmt1 = PAppDataBase.getDatabase().getPreparedStatement(qry);
          pstmt1.setInt(1,0);
          pstmt1.setInt(2,seqno);
          pstmt1.setInt(3,oldPPno);
          // The old pair is cleared first, so oldPPno equal to newPPno still ends checked. A
          // failure in the second update leaves no pair checked.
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
        //parameters: ERROR, SEQNO
        String qry = PAppDataBase.getQueryManager().
                                getQuery(itsSectionName,"UPDATE_ERR_QRY");
        int stat=0;
        /*Since only one row can be there for a seqno we don't need to do
         * any check*/
        try{
            PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
            pstmt.setString(1,msg);
            pstmt.setInt(2,seqno);
            // The update result is the number of rows changed. A result of zero, including after
            // an exception, leads to the insert below.
            stat = pstmt.executeUpdate();
        }catch(SQLException e){e.printStackTrace();}

        if(stat==0){
            //no row updated, need to insert row into database
            qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_ERR_QRY");
            //parameters: SEQNO, ERROR
            try{
                PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
                // The insert binds seqno first and the message second, the reverse of the update.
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
                // Map 1 names the error table columns, while primer pair columns use map 0.
                error = rs.getString(getColumnName(1,"ERROR"));
            }
        }catch(SQLException e){
            e.printStackTrace();
        }
        return error;
    }

    public ResultSet getExportRS(List columnsName,List seqnos){
        try {
            String columns = SequenceUtils.formatIdList(columnsName);
            // The column list loses its brackets, so the names go straight into #COLUMNSSET#. The
            // seqno list keeps its brackets when substituted.
            columns = columns.replace('(',' ');
            columns = columns.replace(')',' ');

            String seqnosStr = SequenceUtils.formatIdList(seqnos);

            String tempQry = PAppDataBase.getQueryManager().
                                    getQuery(itsSectionName, "EXPORT_PROPS_QRY");
            HashMap paramMap = new HashMap();
            paramMap.put("#COLUMNSSET#",columns);
            // Only checked pairs are exported, so each seqno contributes at most its selected
            // pair.
            paramMap.put("#PP_CHECKED#","1");
            paramMap.put("#SEQNOSET#",seqnosStr);
            tempQry = PAppDataBase.getQueryManager().getQuery(tempQry,paramMap);
            return PAppDataBase.getDatabase().executeQuery(tempQry);
        }catch(Exception e){
            e.printStackTrace();
            // The method returns null on any failure, so callers must check for null before
            // reading the result.
            return null;
        }
    }

    /**
     * get the export data of the search errors
     * @param columnsName
     * @param seqnos
     */
    public ResultSet getExportErrorRS(List columnsName,List seqnos){
        try {
            String columns = SequenceUtils.formatIdList(columnsName);
            columns = columns.replace('(',' ');
            columns = columns.replace(')',' ');

            String seqnosStr = SequenceUtils.formatIdList(seqnos);
            
            // Error export uses the same column and seqno substitution as getExportRS but without
            // the PP_CHECKED filter.
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
            HashMap param = new HashMap();
            param.put("#COLUMNSSET#",columns);
            param.put("#SEQNOSET#",seqnosStr);
            query = PAppDataBase.getQueryManager().getQuery(query,param);
            return PAppDataBase.getDatabase().executeQuery(query);
        }catch(Exception e){
          e.printStackTrace();
          return null;
        }
    }

    public ResultSet getExportNotPerfRS(List columnsName,List seqnos){
        try {
            String columns = SequenceUtils.formatIdList(columnsName);
            columns = columns.replace('(',' ');
            columns = columns.replace(')',' ');
            String seqnosStr = SequenceUtils.formatIdList(seqnos);
            
            // This export follows the same substitution rules as getExportErrorRS: column brackets
            // are stripped and seqno brackets are kept.
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
            HashMap param = new HashMap();
            param.put("#COLUMNSSET#",columns);
            param.put("#SEQNOSET#",seqnosStr);
            query = PAppDataBase.getQueryManager().getQuery(query,param);
            return PAppDataBase.getDatabase().executeQuery(query);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public com.braderen.common.primer.data.PrimerPair getPrimerPair(int seqno,int ppno){
        PrimerPair pp = new PrimerPair();
        try {
            String qry = PAppDataBase.getQueryManager().
                                            getQuery(itsSectionName, "GET_PRM_ON_PPNOS_QRY");
            HashMap param = new HashMap();
            param.put("#SEQNO#",seqno+"");
            // The single pair number is placed in #PPNOS_STR#, which reuses the list query with
            // one element.
            param.put("#PPNOS_STR#",ppno+"");
            qry = PAppDataBase.getQueryManager().getQuery(qry,param);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
            if(rs.next()){
                pp = getPrimerPair(rs);}
        }catch(SQLException e){
            e.printStackTrace();
        }
        // The method returns a new PrimerPair when no row matches the seqno and pair number or the
        // query fails.
        return pp;
    }
}
