/*
 * Stores and reads template-structure results for a sequence, using SQL templates looked up under
 * the TEMPLATESTRUCT section of the shared query manager. add writes each TemplateStruct in a list
 * as one row, after first deleting the rows held for that struct's sequence number. The read
 * methods fill the #SEQNO# placeholder of a query with the sequence number and map the result
 * columns back into a page string, a TemplateStruct or a bond list, naming each column through the
 * inherited getColumnName. Database failures are printed rather than thrown, except in
 * getTemplateStructResultPg, which passes SQLException on to its caller.
 */
package com.braderen.oligoproject.tempstruct.database;

import com.braderen.common.general.data.BigString;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TemplateStructModule extends AbstractDataModule{
    
    
    /** Creates a new instance of TemplateStructModule */
    public TemplateStructModule(){
        // Section key for every query lookup below, so all SQL for this module comes from the
        // TEMPLATESTRUCT section.
        itsSectionName = "TEMPLATESTRUCT";
    }
    
    /**
     * Synchronized, so two calls on the same instance run one at a time. Parameters are bound by
     * position, so their order (sequence number, template number, range start, range end, dG, bond
     * list, page text) must match the placeholders of ADD_PROPS_QRY.
     */
    public synchronized void add(List aResutList,int aSeqNo){
        
        PreparedStatement prepStmt = null;
        String query = null;
        int id =1;
        for(Iterator it = aResutList.iterator();it.hasNext();){
            TemplateStruct tempStruct = (TemplateStruct)it.next();
            tempStruct.setTemplateNo(id);
            // Clears the rows stored under this struct's sequence number before the insert, so
            // saving the same result again replaces its row instead of adding a second one.
            delete(tempStruct.getSeqNo());
            try {
                query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
                prepStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
                prepStmt.setInt(1,tempStruct.getSeqNo());
                prepStmt.setInt(2,tempStruct.getTemplateNo());
                prepStmt.setInt(3,tempStruct.getRangeFrom());
                prepStmt.setInt(4,tempStruct.getRangeTo());
                prepStmt.setFloat(5,tempStruct.getDG());
                // The bond list is bound as a plain object, and getResult and getBondList cast the
                // stored value straight back to List.
                prepStmt.setObject(6,tempStruct.getBasePairsList());
                prepStmt.setString(7,tempStruct.getTextOutput().toString());
                PAppDataBase.getDatabase().executeUpdate(prepStmt);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void delete(int aSeqNo){
        String query = null;
        
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");
        HashMap tokenMap = new HashMap();
        tokenMap.put("#SEQNO#",aSeqNo+"");
        
        // The second getQuery call takes the template and the token map and fills #SEQNO# with the
        // number as text, for example 42 becomes "42".
        query = PAppDataBase.getQueryManager().getQuery(query,tokenMap);
        
        PAppDataBase.getDatabase().executeUpdate(query);
    }
    
    /**
     * Returns an empty string when no row matches; only the first row's page is read.
     */
    public String getTemplateStructResultPg(int aSeqNo) throws SQLException{
        
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_STRUCTUREPG_QRY");
        HashMap tokenMap = new HashMap();
        tokenMap.put("#SEQNO#",aSeqNo+"");
        
        query = PAppDataBase.getQueryManager().getQuery(query,tokenMap);
        
        ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
        
        String res = "";
        String name = getColumnName(0, "STRUCTUREPAGE");
        
        if(rs.next()){
            res = rs.getString(name);
        }
        return res;
    }
    
    public TemplateStruct getResult(int aSeqNo){
        String query = null;
        ResultSet rs = null;
        TemplateStruct templateStr = new TemplateStruct();
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_QRY");
        HashMap tokenMap = new HashMap();
        tokenMap.put("#SEQNO#",aSeqNo+"");
        
        query = PAppDataBase.getQueryManager().getQuery(query,tokenMap);
        
        try{
            int col = 1;
            
            rs = PAppDataBase.getDatabase().executeQuery(query);
            // Each row overwrites the same struct, so the last row wins; with no rows the new,
            // unfilled TemplateStruct is returned.
            while (rs.next())
            {
                
                templateStr.setTemplateNo(rs.getInt(getColumnName(0, "TEMPLATENO")));
                templateStr.setRangeFrom(rs.getInt(getColumnName(0, "RANGEFROM")));
                templateStr.setRangeTo(rs.getInt(getColumnName(0, "RANGETO")));
                templateStr.setDG(rs.getFloat(getColumnName(0, "DG")));
                templateStr.setBasePairsList((List)rs.getObject(getColumnName(0, "BONDLIST")));
                // A null STRUCTUREPAGE makes toString throw; the catch prints it, and the struct
                // is returned with only the fields set before that point.
                templateStr.setTextOutput(new BigString(rs.getObject(getColumnName(0, "STRUCTUREPAGE")).toString()));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return templateStr;
    }
    
    public List getBondList(int aSeqNo){
        String query = null;
        ResultSet rs = null;
        List bondList = new ArrayList();
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BONDLIST_ON_SEQNO_QRY");
        HashMap tokenMap = new HashMap();
        tokenMap.put("#SEQNO#",aSeqNo+"");
        
        query = PAppDataBase.getQueryManager().getQuery(query,tokenMap);
        
        try{
            int col = 1;
            
            rs = PAppDataBase.getDatabase().executeQuery(query);
            while (rs.next())
            {
                // The last row's list wins; with no row, or on failure, the empty ArrayList
                // created above is returned.
                bondList = (List)rs.getObject(getColumnName(0, "BONDLIST"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return bondList;
    }
}
