package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: Stores the search parameters of a sequence, one object per sequence number and
 * parameter type, in the SEARCHPARAMS table.</p>
 */
public class SearchParamsModule extends AbstractParamModule {

  public SearchParamsModule() {
    itsSectionName = "SEARCHPARAMS";
  }

  /**
   * Replaces the search parameters stored for the sequence and type.
   */
  public void add(int pSeqNo, int pParamType, Object pParams) {
    delete(pSeqNo, pParamType);
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
    try {
      PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(query);
      pst.setInt(1, pSeqNo);
      pst.setInt(2, pParamType);
      pst.setObject(3, pParams);
      pst.executeUpdate();
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * Returns the stored search parameters, or null when there are none.
   */
  public Object getParam(int pSeqNo, int pParamType) {
    Object params = null;
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROPS_QRY");
    HashMap map = new HashMap();
    map.put(IAttribute.SEQNO, pSeqNo + "");
    map.put(IAttribute.PARAMTYPE, pParamType + "");
    query = PAppDataBase.getQueryManager().getQuery(query, map);
    try {
      ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
      if (rs.next()) {
        params = rs.getObject(1);
      }
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return params;
  }

  public void delete(int pSeqNo) {
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
    HashMap map = new HashMap();
    map.put(IAttribute.SEQNO, pSeqNo + "");
    PAppDataBase.getDatabase().executeUpdate(PAppDataBase.getQueryManager().getQuery(query, map));
  }

  public void delete(int pSeqNo, int pParamType) {
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_TYPE_PROPS_QRY");
    HashMap map = new HashMap();
    map.put(IAttribute.SEQNO, pSeqNo + "");
    map.put(IAttribute.PARAMTYPE, pParamType + "");
    PAppDataBase.getDatabase().executeUpdate(PAppDataBase.getQueryManager().getQuery(query, map));
  }

  /**
   * Deletes the search parameters of the listed sequence numbers (Integers), BULK_DELETION_NO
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
