package com.braderen.oligoproject.general.database;

import com.braderen.common.database.Database;
import com.braderen.oligoproject.app.PApplication;

import java.sql.SQLException;

/**
 * <p>Description: This is an abstract class and contains methods which are applicable for
 * all projects. There are three types of methods.1)Concrete ones: which are same with all
 * projects but use concrete QueryManagers, and Database,2)Abstract ones: which are provided
 * by concrete projects, 3)Datastore Data Access Methods: whose definations
 * are concrete and mainly depends on Datastore related classes such as ModuleFactory, QueryManager and Database.</p>
 */

public abstract class PAppDataBase {

  /**
   * Both fields are static and must be set through setQuerymanager and setDatabase before any
   * instance or module method is used; otherwise those calls throw NullPointerException.
   */
  private static QueryManager itsQueryManager;
  private static Database itsDatabase;

  /**
   * Table Creation methods
   */

  public void createDatabase(String path,String dbname,float projectVersion) throws Exception{
    // The order matters: create the file, open the connection, then build the tables, and only
    // after that can the project properties be written.
    itsDatabase.createDatabase(path, dbname);
    itsDatabase.openConnection();
    createTables();
    // Writes the version and OS rows with ADD_PROPS_QRY, which assumes the properties table was
    // just created by createTables.
    DBModuleFactory.getProjectModule().saveVersion(projectVersion);
    DBModuleFactory.getProjectModule().saveOSName(PApplication.itsOS);

  }
  protected abstract void createTables();

  /**
   *  Project Revision UpdateTables method
   */
  public abstract boolean updateDatabase();

  /**
   * Tests whether the database selected by the user is proper
   * @return boolean true if Project tables are found
   */
  public boolean validate(){
    // Answers whatever the Database implementation checks; this class adds no tests of its own.
    return itsDatabase.isValidDatabase();
  }

  /**
   * Datastore Data Access Methods
   */
  public void closeConnection()throws Exception{
    itsDatabase.closeConnection();
  }

  public void setDBPathAndName(String path, String dbName) {
    itsDatabase.setDBPathAndName(path,dbName);
  }

  public void openConnection() throws Exception {
    itsDatabase.openConnection();
  }

  public void openConnection(String userName, String password) throws Exception{
    itsDatabase.openConnection(userName,password);
  }

  public int getOSName()throws SQLException{
      // Throws NumberFormatException if the OS row holds no integer, and also when the row is
      // missing.
      return DBModuleFactory.getProjectModule().getOSName();
  }

  public float getVersion() throws SQLException{
    // Returns 0 when no VERSION row exists.
    return DBModuleFactory.getProjectModule().getVersion();
  }

  public abstract void copyOldDB(String dbName,
                                 String dbPath,
                                 float oldVersion);

  public static void setQuerymanager(QueryManager manager){
      itsQueryManager = manager;
  }

  public static void setDatabase(Database db){
      itsDatabase = db;
  }

  public static QueryManager getQueryManager(){
    return itsQueryManager;
  }

  public static Database getDatabase(){
      return itsDatabase;
  }

  /**
   * Always inserts a new row; it never updates an existing one.
   */
  public static void setProjectIdentifier(String projectIdentifier)throws SQLException{
      DBModuleFactory.getProjectModule().saveProjectIdentifier(projectIdentifier);
  }
  public static String getProjectIdentifier()throws SQLException{
      return DBModuleFactory.getProjectModule().getProjectIdentifier();
  }

}
