/*
 * Starts the Array Designer desktop application and prepares its files and database modules. main
 * reads an optional first argument and builds the application object. launchProduct then fills in
 * product settings, shows the splash screen, creates the database, maps each database module to
 * its column names from a bundled XML file, and only then builds and shows the top frame.
 * extractFiles unpacks bundled jars into the working directory, choosing jars by the integer OS
 * code itsOS, and for code 1 records a "Data" entry in Uninstall.dat.
 */
package com.braderen.ad.app;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ADTopFrame;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.toolkit300.utility.FileExtractor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class ArrayDesignerApp extends PApplication {

    private final float PREV_VERSION_FROM = 2.0f;
    private final float PREV_VERSION_TO = 4.24f;
    /**
     * Seed and offset constants are passed unchanged from main to the superclass constructor.
     */
    private static final int FIRST_SEED_NUM = 32;
    private static final int SECOND_SEED_NUM = 481;
    private static final int FIRST_OFFSET_NUM = 2;
    private static final int SECOND_OFFSET_NUM = 9;

    public ArrayDesignerApp(String args[], String activationInfoFile, int firstSeedNum,
	    int secondSeedNum, int firstOffSetNum, int secondOffSetNum, boolean isStandAlone) {

	super(args, activationInfoFile, firstSeedNum, secondSeedNum, firstOffSetNum,
		secondOffSetNum, true, isStandAlone);
    }

    public void showPrefsBox() {
    }

    protected void initDBModules() {
	Document colDoc = null;
	try {
	    ClassLoader classLoader = getClass().getClassLoader();
	    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	    // The table description is read from the classpath, not the file system, so it must ship
	    // inside the application jar.
	    InputStream is = classLoader.getResourceAsStream("XMLFiles/ADTables.xml");
	    colDoc = dBuilder.parse(is);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// Each module gets the column-name map for its own table element in the XML, looked up by
	// table name.
	itsSeqModule = new ADSequenceModule();
	itsSeqModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
		"NSEQUENCE"));
	DBModuleFactory.getBlastModuleInstance().setColNamesMap(
		PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
			"BLAST"));
	DBModuleFactory.getBlastParameterModule().setColNamesMap(
		PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
			"BLASTSEARCHPARAMETERS"));
	DBModuleFactory.getSnpModuleInstance().setColNamesMap(
		PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
			"SNP"));
	DBModuleFactory.getSeqFeatureModule().setColNamesMap(
		PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
			"FEATUREINFO"));
	DBModuleFactory.getRCondModuleInstance().setColNamesMap(
		PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
			"RCONDITION"));
	DBModuleFactory.getExpPrimerModule().setColNamesMap(
		PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
			"EXPPRIMER"));
	// The primer module's column array is built right after its map is set, in this same call
	// sequence.
	DBModuleFactory.getExpPrimerModule().initializeColNamesArr();
	DBModuleFactory.getExpProbeModuleInstance().setColNamesMap(
		PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
			"EXPPROBE"));
	DBModuleFactory.getProjectModule().setColNamesMap(
		PAppDataBase.getQueryManager().getTabColNamesMap(colDoc,
			"PROJECTINFO"));
    }

    public void launchProduct() {
	// The mode and names must be set before launchSplash and initApplication, which come later in
	// this block.
	APP_INDEX = 0;
	setDefaultAppMode(IAppParameters.STANDARD_MODE);
	try {
	    APP_NAME = (String) (PROD_INFO_HASHMAP.get("appName"));
	    VERSION = (String) (PROD_INFO_HASHMAP.get("appVer"));
	    APP_TITLE = (String) (PROD_INFO_HASHMAP.get("appTitle"));
	    APP_EXTN = ADFileBundle.getValue("PROJ_EXT");
	    DEFAULT_PATH = ADFileBundle.getValue("DEFAULT_PROJ_DIR");
	    PApplication.PREV_VERSION_FROM = 2.0f;
	    PApplication.PREV_VERSION_TO = 4.24f;
	    itsHistoryFileName = ADFileBundle.getValue("HISTORY_FILE");
	    //Create and launch splash
	    launchSplash();
	    //initialize
	    initApplication();
	    //create database
	    itsDatabase = new ADDatabase();
	    // Column maps are set after the database object exists and before createApplication and
	    // the top frame are built.
	    initDBModules();
	    //create the app
	    createApplication();
	    itsTopFrame = new ADTopFrame(this);
	    setAppMode(IAppParameters.STANDARD_MODE);
	    openApplication();
	    itsTopFrame.setVisible(true);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public static void main(String args[]) {
	boolean isProdMode = true;
	String projectPathFromJar = null;
	if (args.length > 0) {
	    projectPathFromJar = args[0];
	    // An argument of "0", with surrounding spaces ignored, turns off production mode; any
	    // other value is kept as the project path instead.
	    if (projectPathFromJar.trim().equals("0")) {
		isProdMode = false;
	    } else {
		PROJECT_PATH = projectPathFromJar;
	    }
	}
	String activationInfoFile = (String) ADFileBundle.getValue("ACTIVATION_INFO_FILE");
	// The instance is not stored; main ends once the constructor returns.
	ArrayDesignerApp theApp = new ArrayDesignerApp(args, activationInfoFile, FIRST_SEED_NUM,
		SECOND_SEED_NUM, FIRST_OFFSET_NUM, SECOND_OFFSET_NUM, isProdMode);
    }

    public void extractFiles() {
	// extract Data
	FileExtractor fileExtractor = new FileExtractor();
	String slash = System.getProperty("file.separator");
	String dirPath = System.getProperty("user.dir") + slash;
	// Each extraction takes a jar name, a target folder under the working directory, and a third
	// name argument.
	fileExtractor.extractFile("Proddata.jar", dirPath + "Data", "Prod");

	// extract JDSLicense
	fileExtractor.extractFile("JDSLicense.jar", dirPath, "JDSLicense");

	// extract Viewer
	fileExtractor.extractFile("Viewer.jar", dirPath + "Viewer", "Viewer");

	// extract UserMacBlast
	fileExtractor.extractFile("UserMacBlast.jar", dirPath + "UserMacBlast", "UserMacBlast");
	// For OS code 3, the two extracted binaries are made read-and-execute for everyone; waitFor
	// blocks until chmod finishes. This has to run after the UserMacBlast jar is extracted.
	if (itsOS == 3) {
	    String chmodCmdStr = "chmod 555 " + dirPath + "UserMacBlast" + slash + "formatdb "
		    + dirPath + "UserMacBlast" + slash + "blastall";
	    Process chmodProc = null;
	    try {
		chmodProc = Runtime.getRuntime().exec(chmodCmdStr);
		chmodProc.waitFor();
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
	// Extract ProxySequence
	if (itsOS == 1) {
	    fileExtractor.extractFile("WinProxySequence.jar", dirPath + "ProxySequence",
		    "ProxySequence");
	} else if (itsOS == 2) {
	    fileExtractor.extractFile("MacProxySequence.jar", dirPath + "ProxySequence",
		    "ProxySequence");
	}
	if (itsOS == 3) {
	    fileExtractor.extractFile("LinuxProxySequence.jar", dirPath + "ProxySequence",
		    "ProxySequence");
	}
	// extract DefaultProject
	String defaultProjPath = dirPath + ADFileBundle.getValue("DEFAULT_PROJ_DIR");
	// For code 1 the default project is extracted only if DefaultProject.adp is missing, so an
	// existing copy is kept; codes 2 and 3 extract it every time.
	if (itsOS == 1) {
	    if (!(new File(defaultProjPath + System.getProperty("file.separator")
		    + "DefaultProject.adp")).exists()) {
		fileExtractor.extractFile("WinDefaultProject.jar", defaultProjPath,
			"DefaultProject");
	    }
	    fileExtractor.extractFile("JWSResources.jar", System.getProperty("user.dir") + slash
		    + ADFileBundle.getValue("JWS_FOLDER") + slash
		    + ADFileBundle.getValue("JWS_RESOURCES_FOLDER"), "JWSResources");
	    // Only OS code 1 updates Uninstall.dat.
	    updateUninstallInfo();
	} else if (itsOS == 2) {
	    fileExtractor.extractFile("MacDefaultProject.jar", defaultProjPath, "DefaultProject");
	}
	if (itsOS == 3) {
	    fileExtractor.extractFile("LinuxDefaultProject.jar", defaultProjPath, "DefaultProject");
	    fileExtractor.extractFile("JWSResources.jar", System.getProperty("user.dir") + slash
		    + ADFileBundle.getValue("JWS_FOLDER") + slash
		    + ADFileBundle.getValue("JWS_RESOURCES_FOLDER"), "JWSResources");
	}
    }

    /**
     * Builds the uninstaller folder path from the OS code; any other code returns "".
     */
    private String findUninstallerPath() {
	String uninstallerFileName = "";
	ClassLoader loader = this.getClass().getClassLoader();
	String slash = System.getProperty("file.separator");
	String path = "";
	if (itsOS == 2) {
	    // For code 2 the path goes down two levels of the cache folder, taking at each level the
	    // first entry whose name starts with the uninstaller prefix, and then appends
	    // Contents/Resources/Java.
	    String uninstallerPath = System.getProperty("user.home") + slash + "Library" + slash
		    + "Caches" + slash + "Java Web Start" + slash + "Cache" + slash;
	    uninstallerFileName = getFile(uninstallerPath);
	    uninstallerPath = uninstallerPath + uninstallerFileName + slash;
	    uninstallerFileName = getFile(uninstallerPath);
	    uninstallerPath = uninstallerPath + uninstallerFileName + slash;
	    path = uninstallerPath + "Contents" + slash + "Resources" + slash + "Java";
	} else if (itsOS == 1) {
	    path = System.getProperty("user.dir") + slash + "UninstallerData";
	} else if (itsOS == 3) {
	    path = System.getProperty("user.dir") + slash + "UninstallerData";
	}
	return path;
    }

    private String getFile(String path) {
	File directory = new File(path);
	File files[] = directory.listFiles();
	// Returns the first match in listing order, which the file system does not define, or "" if no
	// name starts with the prefix.
	for (int i = 0; i < files.length; i++) {
	    String fName = files[i].getName();
	    if (fName.startsWith("Uninstall Array Designer")) {
		return fName;
	    }
	}
	return "";
    }

    private void updateUninstallInfo() {
	try {
	    String appPath = System.getProperty("user.dir");
	    String slash = System.getProperty("file.separator");
	    // Nothing is written when Uninstall.dat does not exist.
	    if ((new File(appPath + slash + "Uninstall.dat")).exists()) {
		FileReader fileReader = new FileReader(appPath + slash + "Uninstall.dat");
		BufferedReader br = new BufferedReader(fileReader);
		boolean found = false;
		String line = null;
		while ((line = br.readLine()) != null) {
		    // A line counts as a match when it starts with "Data", so "DataFiles" would also stop
		    // the search.
		    if (line.indexOf("Data") == 0) {
			found = true;
			break;
		    }
		}
		br.close();
		fileReader.close();
		if (found == false) {
		    // The file is opened in append mode, so "Data" is added once after the existing lines,
		    // and repeated calls do not add it again.
		    FileWriter writer = new FileWriter(appPath + slash + "Uninstall.dat", true);
		    BufferedWriter bWriter = new BufferedWriter(writer);
		    bWriter.write("Data\n");
		    bWriter.flush();
		    bWriter.close();
		    writer.close();
		}
	    }
	} catch (Exception ioexec) {
	    ioexec.printStackTrace();
	}
    }

    public void initializePortNumAndMsg() {
	// Only the display name is set here.
	APP_NAME_STR = "Array Designer";
    }
}
