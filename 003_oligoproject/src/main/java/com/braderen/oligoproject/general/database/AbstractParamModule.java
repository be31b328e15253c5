package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Base for modules that keep one parameter object per parameter type and sequence number.
 */
public abstract class AbstractParamModule extends AbstractDataModule {

  public abstract void add(int pParamType, int pSeqNo, Object pParamsObject);
  public abstract void delete(int pParamType, int pSeqNo);
  public abstract Object getParam(int pParamType,int pSeqNo);

  /**
   * Replaces the object stored for the sequence and type.
   */
  protected void addParam(int pSeqNo, int pType, Object pParam) {
    deleteParam(pSeqNo, pType);
    try {
      PreparedStatement lPst = getStatement("ADD_PROPS_QRY", pSeqNo, pType);
      lPst.setObject(3, pParam);
      lPst.executeUpdate();
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * Returns the object stored for the sequence and type, or null when there is none.
   */
  protected Object getParamObject(int pSeqNo, int pType) {
    Object lParam = null;
    try {
      ResultSet lRs = getStatement("GET_PROPS_QRY", pSeqNo, pType).executeQuery();
      if (lRs.next()) {
        lParam = lRs.getObject(1);
      }
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return lParam;
  }

  protected void deleteParam(int pSeqNo, int pType) {
    try {
      getStatement("DELETE_TYPE_PROPS_QRY", pSeqNo, pType).executeUpdate();
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
  }

  public void delete(int pSeqNo) {
    delete(Collections.singletonList(new Integer(pSeqNo)));
  }

  /**
   * Deletes the objects of the listed sequence numbers (Integers) of every type.
   */
  public void delete(List pSeqNos) {
    try {
      PreparedStatement lPst = PAppDataBase.getDatabase().getPreparedStatement(
          PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY"));
      for (int i = 0; i < pSeqNos.size(); i++) {
        lPst.setObject(1, pSeqNos.get(i));
        lPst.addBatch();
      }
      lPst.executeBatch();
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
  }

  /**
   * Prepares the section's query pKey with the sequence number and the type bound to its first
   * two parameters.
   */
  private PreparedStatement getStatement(String pKey, int pSeqNo, int pType) throws SQLException {
    PreparedStatement lPst = PAppDataBase.getDatabase().getPreparedStatement(
        PAppDataBase.getQueryManager().getQuery(itsSectionName, pKey));
    lPst.setInt(1, pSeqNo);
    lPst.setInt(2, pType);
    return lPst;
  }
}
