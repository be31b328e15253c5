package com.braderen.ad.database;

import com.braderen.common.database.DataStoreDatabase;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.database.QueryManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class ADDatabase extends PAppDataBase {

	private float itsOpenedProjectVersion = 0.0f;
	
	//constants for project versions - used for updation
	private static final float UPDATE_1 = 3.0f;
	private static final float UPDATE_2 = 4.0f;
		
	/**
	 * Copies the old project database into a backup project next to the old one
	 */
	public void copyOldDB(String itsOldPath, String fileName, float version){
		try{		
						
			File fold = new File(itsOldPath);
			
			// The backup name is the project name, the bundle suffix and the version times 100 cut
			// to an int, so version 3.5 gives "...350"; a float such as 2.99f may truncate one
			// lower.
			String filesuffix = fileName + MSGBundle.getValue("BKUP_PRJ_SUFFIX") + (int)(version*100);
			File thePrjDir = new File(new File(itsOldPath).getParent() + File.separator + filesuffix);
			
			// The result of mkdir is ignored; if the folder already exists the later files are
			// written into it anyway.
			thePrjDir.mkdir();
			
			// The .adp file goes beside the backup folder, in the old project's parent, while the
			// .jds file goes inside the folder.
			File theAdpFile = new File(thePrjDir.getParent() + File.separator + filesuffix + ".adp");
			
			theAdpFile.createNewFile();
			File theDbFile = new File( thePrjDir + File.separator + filesuffix + ".jds");
			
			theDbFile.createNewFile();
			
			//Storing data in project file
			HashMap data = new HashMap();
			
			data.put("dbpath", theAdpFile.getParent());
			data.put("Title", filesuffix);
			data.put("AdpPath", theAdpFile.getPath());
			data.put("DatabasePath", theDbFile.getPath());
			
			// The project file is a serialized HashMap, so it can only be read back with Java
			// object deserialization expecting those four keys.
			ObjectOutputStream itsOutput = new ObjectOutputStream(new FileOutputStream(theAdpFile));
			
			itsOutput.writeObject(data);
			itsOutput.close();
			
			// The source database is read from inside the old project folder under the same base
			// name with a .jds extension.
			String datafileName = itsOldPath + System.getProperty("file.separator") + fileName + ".jds";
			
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(datafileName));
			BufferedOutputStream outbuff = new BufferedOutputStream(new FileOutputStream(theDbFile));
			int ch = 0;
			// Copies one byte at a time; the buffered streams keep this from being one system call
			// per byte.
			while((ch=in.read())!=-1){
				outbuff.write(ch);
			}			
			in.close();
			outbuff.close();
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * The public constructor
	 */
	public ADDatabase(){
		try{
			ClassLoader classLoader = getClass().getClassLoader();
			// A missing query resource is only printed, so the database object is still built but
			// has no query manager set.
			setQuerymanager(new QueryManager(classLoader.getResourceAsStream("XMLFiles/ArrayQueries.xml")));
		}catch (Exception e) {
			e.printStackTrace();
		}
		setDatabase(new DataStoreDatabase());		
	}
	
	/**
	 * Returns the integer depending on the OS in which project is created
	 * @return int
	 */
	public int getOSName() throws SQLException{
		int osName = -1;
		try{
			 osName = DBModuleFactory.getProjectModule().getOSName();
		}catch (Exception e) {
			// When the project module cannot give an OS value, 1 is returned instead of the
			// initial -1.
			osName=1;
		}		
		return osName;
	}
		
	/**
	 * Returns the version of project	 
	 */
	public float getVersion() throws SQLException{
		float itsProjectVersion = 0.0f;
		try {
			itsProjectVersion = DBModuleFactory.getProjectModule().getVersion();
		}catch (Exception e) {
			// Falls back to the previous version string held by the database; a non-numeric string
			// throws NumberFormatException out of this method.
			itsProjectVersion = Float.parseFloat(getDatabase().getPrevVer());
		}
		// Every call records the read version, which updateDatabase then relies on.
		setOpenedProjectVersion(itsProjectVersion);	
		return itsProjectVersion;
	}
	
	/**
	 * Updates the database compatible for the current version of the application
	 */
	public boolean updateDatabase() {
		boolean value= true;
		try{
			// Constructing Update is what performs the step upgrades for the opened version.
			new Update(itsOpenedProjectVersion);
			// Projects at 3.0 or above already have a version row to update; older ones get the
			// version and OS name saved fresh.
			if(itsOpenedProjectVersion>= UPDATE_1){
				updateOldProjectVersion();		
			}else{
				DBModuleFactory.getProjectModule().saveVersion(Float.parseFloat(PApplication.VERSION));
				DBModuleFactory.getProjectModule().saveOSName(PApplication.itsOS);
			}
			// Projects before 4.0 have no identifier yet, so it is added; from 4.0 on the stored
			// one is overwritten.
			if(itsOpenedProjectVersion< UPDATE_2){
				addProjectIdentifier();
			}
			else{
				updateProjectIdentifier();
			}	
		}catch (Exception e) {
			// Any failure makes this return false after printing, with earlier steps possibly
			// already applied.
			value = false;
			e.printStackTrace();			
		}
		return value;
		
	}
	
	/**
	 * Creates the database for the newly created project 	 
	 * @param itsDbPath
	 * @param itsDbName
	 * @param aPrevVersion
	 * @throws Exception
	 */
	public void createDatabase(String itsDbPath, String itsDbName, float aPrevVersion) throws Exception{
		super.createDatabase( itsDbPath, itsDbName, aPrevVersion );
		// A new project gets its identifier straight after the base tables exist.
		addProjectIdentifier();
	}
	
	/**
	 * Adds the project identifier taken from the system properties to the project
	 * @throws SQLException
	 */
	private void addProjectIdentifier() throws SQLException{
		// The identifier comes from the JVM property and may be null if it was not set.
		String projectIdentifier = System.getProperty("project.identifier");
		setProjectIdentifier(projectIdentifier);
	}
	
	/**
	 * Updates the project identifier of the project from the system properties
	 * @throws SQLException
	 */
	private void updateProjectIdentifier() throws SQLException{
		String projectIdentifier = System.getProperty("project.identifier");		
		DBModuleFactory.getProjectModule().updateProjectIdentifier(projectIdentifier);
	}
	
	
	/**
	 * Creates the tables from the table definitions of the query manager
	 */
	public void createTables(){
		try{			
			List itsTableSQLs = getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
			
			int count = itsTableSQLs.size();
			String itsSql;			
			// Statements run in list order, so later definitions may rely on earlier tables; a
			// failure stops the rest.
			for(int i=0;i<count;++i){				
				itsSql = (String)itsTableSQLs.get(i);		
				getDatabase().executeUpdate( itsSql);
			}
		}catch(Exception e){e.printStackTrace();}
		
	}
	
	/**
	 * Sets the version of the project in the database 	 
	 * @throws SQLException
	 */
	private void updateOldProjectVersion() throws SQLException{
		DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(PApplication.VERSION));
		
	}
	/**
	 *  Method used to set the current version of opened project 	 
	 * @param aOpenedProjectVersion
	 */
	public void setOpenedProjectVersion(float aOpenedProjectVersion) {
		itsOpenedProjectVersion = aOpenedProjectVersion;
	}
	
	/**
	 * Method used to get the current version of opened project 	 
	 * @return float
	 */
	public float getOpenedProjectVersion() {		
		return itsOpenedProjectVersion;
	}
	
	
	
	
	
}
