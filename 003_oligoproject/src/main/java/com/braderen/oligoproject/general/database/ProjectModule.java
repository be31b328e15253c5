/*
 * Stores project-wide settings (the version, an OS code and a project identifier) as key/value
 * rows in this section's properties table. It reaches that table through the query manager and
 * database held statically by PAppDataBase. Writes bind the key and the value into prepared
 * statements built from the section's ADD or UPDATE queries. Reads pass the quoted key to the
 * query manager to complete GET_PROPS_QRY, then take the value column whose name comes from the
 * column map at table index 0. The constructor sets the section name, and setColNamesMap must be
 * called before any read.
 */
package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * <p>Description: Project Module provides information about Concrete Project such as the version of the
 * project, the OS name and the project identifier, stored as key/value properties.</p>
 */

public class ProjectModule extends AbstractDataModule{

  /**
   * These are the keys stored in the properties table; before a read substitutes a key, it wraps
   * it in single quotes, so VERSION becomes 'VERSION'.
   */
  public static final String VERSION = "VERSION";
  public static final String OS_NAME = "OSNAME";
  // property key for storing projectIdentifier
  public static final String PROJECT_IDENTIFIER = "PROJ_ID";


  /**
   * Runs the section's table-creation query as a plain update, and the whole SQL text comes from
   * the query manager.
   */
  public void createProjectInfoTable() throws SQLException{
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"PROPS_TBL_QRY");
    PAppDataBase.getDatabase().executeUpdate(query);
  }

  /**
   * Every query lookup in this class uses itsSectionName, so it must be set here before any other
   * method runs.
   */
  public ProjectModule() {
    itsSectionName = "PROJECTINFO";
  }

  /**
   * Binds the key first and the value second, then runs the statement; the float becomes text by
   * concatenation, so 2.5f is stored as "2.5". To change an existing row, use updateVersion
   * instead.
   */
  public void saveVersion(float versionVal) throws SQLException{
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
    PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(query);
    pst.setString(1,VERSION);
    pst.setString(2,versionVal+"");
    PAppDataBase.getDatabase().executeUpdate(pst);
  }

  /**
   * Passes the quoted key under IAttribute.APPKEY to complete GET_PROPS_QRY and reads only the
   * first row. The value column name is looked up at table index 0, so the column map must already
   * be set. With no row it returns 0; a stored "2.5" gives 2.5f.
   */
  public float getVersion() throws SQLException{
    float version = 0;
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
    HashMap hmap = new HashMap();
    String appKey = "'"+VERSION+"'";
    hmap.put(IAttribute.APPKEY,appKey);

    query = PAppDataBase.getQueryManager().getQuery(query,hmap);
    ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
    if (rs.next()){
      version = Float.parseFloat(rs.getString(getColumnName(0,
                       "APPVALUE")));
    }
    return version;
  }

  /**
   * UPDATE_PROPS_QRY binds the new value first and the key second, which is the reverse of the ADD
   * query order.
   */
  public void updateVersion(float versionVal)throws SQLException{
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROPS_QRY");
    PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(query);
    pst.setString(1,versionVal+"");
    pst.setString(2,VERSION);
    PAppDataBase.getDatabase().executeUpdate(pst);
  }

  /**
   * Uses the same binding order as updateVersion and changes the stored identifier in place.
   */
  public void updateProjectIdentifier(String projectIdentifier)throws SQLException{
      String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROPS_QRY");
      PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(query);
      pst.setString(1,projectIdentifier);
      pst.setString(2,PROJECT_IDENTIFIER);
      PAppDataBase.getDatabase().executeUpdate(pst);
  }
  /**
   * Binds and runs exactly the same statement as updateProjectIdentifier.
   */
  public void updateProjectId(String projectIdentifier)throws SQLException{
      String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_PROPS_QRY");
      PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(query);
      pst.setString(1,projectIdentifier);
      pst.setString(2,PROJECT_IDENTIFIER);
      PAppDataBase.getDatabase().executeUpdate(pst);
  }

  /**
   * PAppDataBase.setProjectIdentifier calls this; it always runs the ADD query, not the update
   * one.
   */
  public void saveProjectIdentifier(String projectIdentifier)throws SQLException{
      String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
      PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(query);
      pst.setString(1,PROJECT_IDENTIFIER);
      pst.setString(2,projectIdentifier);
      PAppDataBase.getDatabase().executeUpdate(pst);
  }

  /**
   * Uses the same lookup as getVersion but returns the raw text, or null when no matching row
   * exists.
   */
  public String getProjectIdentifier()throws SQLException{
    String prjId = null;
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
    HashMap hmap = new HashMap();
    String appKey = "'"+PROJECT_IDENTIFIER+"'";
    hmap.put(IAttribute.APPKEY,appKey);

    query = PAppDataBase.getQueryManager().getQuery(query,hmap);
    ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
    if (rs.next()){
        prjId = rs.getString(getColumnName(0,
                       "APPVALUE"));
    }
    return prjId;
  }

  /**
   * Stores the int as its decimal text, so 2 is saved as "2".
   */
  public void saveOSName(int osName)throws SQLException{
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
    PreparedStatement pst = PAppDataBase.getDatabase().getPreparedStatement(query);
    pst.setString(1,OS_NAME);
    pst.setString(2,new Integer(osName).toString());
    PAppDataBase.getDatabase().executeUpdate(pst);
  }

  /**
   * Reads the OSNAME value with the same lookup as getVersion and parses it with Integer.parseInt,
   * so the stored text must be an integer such as "2".
   */
  public int getOSName()throws SQLException{
    String strOs = "";
    String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
    HashMap hmap = new HashMap();
    String appKey = "'"+OS_NAME+"'";
    hmap.put(IAttribute.APPKEY,appKey);

    query = PAppDataBase.getQueryManager().getQuery(query,hmap);
    ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
    if (rs.next()){
        strOs = (rs.getString(getColumnName(0,"APPVALUE")));

    }
      return (Integer.parseInt(strOs));
  }

  /**
   * Fulfils the abstract delete of AbstractDataModule and removes nothing, whatever pType is
   * passed.
   */
  public void delete(int pType) {}
}
