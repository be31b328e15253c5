package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: Stores the reaction conditions of a sequence, one object per sequence number and
 * reaction condition type, in the RCONDITIONS table.</p>
 */
public class RConditionModule extends AbstractParamModule {

  public RConditionModule() {
    itsSectionName = "RCONDITION";
  }

  /**
   * Replaces the reaction conditions stored for the sequence and type.
   */
  public void add(int pSeqNo, int pRCondType, Object pRConditions) {
    delete(pSeqNo, pRCondType);
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
    try {
      PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(query);
      pst.setInt(1, pSeqNo);
      pst.setInt(2, pRCondType);
      pst.setObject(3, pRConditions);
      pst.executeUpdate();
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * Returns the stored reaction conditions, or null when there are none.
   */
  public Object getParam(int pSeqNo, int pRCondType) {
    Object rConditions = null;
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROPS_QRY");
    HashMap map = new HashMap();
    map.put(IAttribute.SEQNO, pSeqNo + "");
    map.put(IAttribute.RCONDITIONTYPE, pRCondType + "");
    query = PAppDataBase.getQueryManager().getQuery(query, map);
    try {
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
      if (rs.next()) {
        rConditions = rs.getObject(getColumnName(PROPS_TBL_INDEX, "REACTIONCONDITION"));
      }
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return rConditions;
  }

  public void delete(int pSeqNo) {
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
    HashMap map = new HashMap();
    map.put(IAttribute.SEQNO, pSeqNo + "");
    PAppDataBase.getDatabase().executeUpdate(PAppDataBase.getQueryManager().getQuery(query, map));
  }

  public void delete(int pSeqNo, int pRCondType) {
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_TYPE_PROPS_QRY");
    HashMap map = new HashMap();
    map.put(IAttribute.SEQNO, pSeqNo + "");
    map.put(IAttribute.RCONDITIONTYPE, pRCondType + "");
    PAppDataBase.getDatabase().executeUpdate(PAppDataBase.getQueryManager().getQuery(query, map));
  }

  /**
   * Deletes the reaction conditions of the listed sequence numbers (Integers), BULK_DELETION_NO
   * at a time.
   */
  public void delete(List pSeqNos) {
    for (int i = 0; i < pSeqNos.size(); i = i + BULK_DELETION_NO) {
      String seqNos = pSeqNos.subList(i, Math.min(i + BULK_DELETION_NO, pSeqNos.size())).toString();
      String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
      HashMap map = new HashMap();
      map.put(IAttribute.SEQNO, seqNos.substring(1, seqNos.length() - 1));
      PAppDataBase.getDatabase().executeUpdate(PAppDataBase.getQueryManager().getQuery(query, map));
    }
  }
}
