/*
 * Creates, opens, closes, copies and exits projects, keeping the current project's serialized
 * ProjectInfo in itsProjectInfo and its database in step with the main frame. Every open path
 * follows the same sequence. It first reads a ProjectInfo from the chosen file, getting a fresh
 * one if reading fails. It then points the database at that info's path and name, validates it and
 * opens a connection. It compares the stored operating system and version with the application's,
 * and finally opens the project directly or through a progress-dialog thread.
 * Database.IS_OPEN_PROJECT decides whether the open project must be closed first, and closeProject
 * saves the current info before anything replaces it. Long work (upgrade, open, exit) is handed to
 * the ProjectManagerClosure classes while a progress dialog with its cancel button disabled is
 * shown.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.ProjectInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ProjectManager 
{
    /**
     * Project currently in use; each open path replaces it through readProjectInfo, and
     * saveProjectInfo writes it back. It is null until newProject, an open path or setProjectInfo
     * sets it; saveProjectInfo catches any exception, so saving with none set only prints a stack
     * trace.
     */
    ProjectInfo itsProjectInfo;
    TopFrame itsTopFrame;
    /**
     * Folder the choosers start in; it begins as the default path and is moved to the parent of
     * each file opened through openFileChooser or openReplacedPrj.
     */
    private String itsLastVisitedDir= "";
    private String itsDefaultPath;
    /**
     * When true, opening and exiting run their work on a background closure thread behind a
     * progress dialog; when false, they run directly on the calling thread.
     */
    private boolean isOpenPrjWithPrgBar = true;
    
    /**
     * Constructor
     */
    public ProjectManager(TopFrame frame, String path, boolean _isOpenPrjWithPrgBar)
    {
        // Only stores references; no file or database work happens until one of the project
        // actions is called.
        itsTopFrame = frame;
        itsDefaultPath = path;
        itsLastVisitedDir = itsDefaultPath;
        isOpenPrjWithPrgBar = _isOpenPrjWithPrgBar;
    }

    /**
     * Creates a new project.
     */
    public void newProject() 
    {
        File file = new File(itsLastVisitedDir);
        // The save dialog opens in the last visited folder; newProject itself never changes that
        // folder.
        PFileChooser fc = itsTopFrame.createFileChooser(1001, itsLastVisitedDir);
        
        if (fc.showSaveDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION) 
        {
            File newProjectFile = fc.getSelectedFile();
            
            // if project file already exists
            if(newProjectFile.exists())
            {
                // A name that already exists aborts before anything is closed, so the currently
                // open project stays open and untouched.
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(
                        itsTopFrame, MSGBundle.getValue("DUPLICATE_PROJECT")
                        , PApplication.APP_TITLE
                        , JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            else
            {
                // The wait cursor stays on through database creation and is reset at the end of
                // the method on both the success and the failure path.
                itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            }
            
            // A project left open is closed first, so closeProject saves its own info to its own
            // project file.
            if(Database.IS_OPEN_PROJECT)
            {
                closeProject();
            }
            
            // The new ProjectInfo derives the database folder and name from the chosen file; mkdir
            // below makes only the final folder level of that path.
            itsProjectInfo = new ProjectInfo(newProjectFile, PApplication.APP_EXTN);
            
            File localDBFile =new File(itsProjectInfo.getDatabasePath());
            localDBFile.mkdir();
            
            //Creates the project identifier.
            if(PApplication.APP_INDEX==0) 
            {
                // Runs before createDatabase so the project.identifier system property already
                // holds the new identifier when the database is created.
                createProjectIdentifer(newProjectFile.getName());
            }            
            
            // The version stored in the new database is PApplication.VERSION parsed as a float; a
            // value that does not parse throws here and lands in the catch, which reports an
            // invalid project name.
            try
            {
                //Creates database
                itsTopFrame.getApp().getDataBase().createDatabase(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName()
                        , Float.parseFloat(PApplication.VERSION));
                
                String fName = itsProjectInfo.getProjectFile();
                itsTopFrame.setTitle(PApplication.APP_TITLE + " - " + fName);
                itsTopFrame.getApp().getHistory().add(fName);
                itsTopFrame.updateFileMenu();
                itsTopFrame.clearResults();
                // Mode 0 is set first for every application; only when APP_INDEX is 0 is the
                // application's default mode applied on top of it.
                itsTopFrame.switchToMode(0);
                
                if(PApplication.APP_INDEX == 0)
                {
                    itsTopFrame.switchToMode(itsTopFrame.getApp().getDefaultAppMode());
                }
                
                // Select the primer tab.
                itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);  
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
                itsTopFrame.getSplitPane().setVisible(true);
                itsTopFrame.showResultsPerSeq();

                // The project file is written only after the database has been created, so a
                // failing createDatabase leaves no project file, though the folder made above
                // remains.
                saveProjectInfo();
                
                // Resets the state of menu items and toolbar buttons.
                itsTopFrame.setAction();
            }
            catch(Exception e)
            {
                // Any exception in the creation block, from the database or from the frame calls,
                // ends in the same invalid-name message that includes the chosen file name.
                e.printStackTrace();
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(
                        itsTopFrame, (PApplication.APP_NAME+" "+MSGBundle.getValue("INVALID_PRJ_NAME")+" "+newProjectFile.getName()+".")
                        , PApplication.APP_TITLE
                        , JOptionPane.ERROR_MESSAGE);
            }
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Closes a current project.
     */
    public void closeProject() 
    {
        try
        {
            // Saving comes first, while itsProjectInfo still describes the project being closed;
            // callers replace itsProjectInfo only after this returns. An exception at any step
            // skips the remaining UI resets and is only printed.
            saveProjectInfo();
            
            // close the connection.
            itsTopFrame.getApp().getDataBase().closeConnection();
            
            itsTopFrame.clearResults();
            itsTopFrame.setTitle(PApplication.APP_TITLE);
            
            // remove mode image and search status bar label.
            itsTopFrame.getStatusBar().setModeImage("",null);
            itsTopFrame.getStatusBar().setSearchStatusBarLbl("");
            
            itsTopFrame.setSplitPaneVisible(false);
            
            // Resets the actions
            itsTopFrame.setAction();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a selected project.
     */
    public void openProject() 
    {    
        // Expects itsProjectInfo to be set and the database connection already opened by the
        // caller; this method only loads data and updates the frame.
        String extension = PApplication.APP_EXTN;
        try
        {
            // When APP_INDEX is 0, the identifier is read back from the database into a system
            // property; a missing identifier throws, and the user is told the project was not
            // found before the method returns without loading anything.
            if(PApplication.APP_INDEX == 0)
            {
                setProjectIdentifer();
            }
        }
        catch(Exception e)
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            e.printStackTrace();
            String strMessage = itsProjectInfo.getProjectPath()
                    + System.getProperty("file.separator") + itsProjectInfo.getProjectName() + "." + extension + "\n"
                    + PApplication.APP_NAME + System.getProperty("space") + MSGBundle.getValue("PROJECT_NOT_FOUND1")
                    + MSGBundle.getValue("PROJECT_NOT_FOUND2");
            JOptionPane.showMessageDialog(itsTopFrame, strMessage, PApplication.APP_TITLE
                    , JOptionPane.INFORMATION_MESSAGE );
            return;
        }
        String projectFile = itsProjectInfo.getProjectFile();
        
        // The project file is added to the history before loading, so it is recorded even when
        // loading the sequences fails below.
        itsTopFrame.getApp().getHistory().add(projectFile);
        try
        {
            if(projectFile != null) {
                itsTopFrame.setTitle(PApplication.APP_TITLE + " - " + projectFile);
            }
            // Errors while loading sequences or selecting the first row are only printed; the
            // method still switches mode, shows the split pane and refreshes actions.
            itsTopFrame.getSeqManager().load();
            itsTopFrame.setSelectedRows(new int[] {0});
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The mode saved in the project info is restored, so a project reopens in the mode it was
        // saved with.
        itsTopFrame.switchToMode(itsProjectInfo.getMode());
        itsTopFrame.updateFileMenu();
        itsTopFrame.setSplitPaneVisible(true);
        itsTopFrame.setAction();
        itsTopFrame.showResultsPerSeq();

        itsTopFrame.getSequencePanel().getTable().requestFocus();
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
    }

    /**
     * Opens a File Chooser.
     */
    public void openFileChooser() 
    {
        // The start folder is created if missing so the chooser has an existing folder to open in.
        File file = new File(itsLastVisitedDir);
        if(!file.exists())
        {
            file.mkdir();
        }
        PFileChooser fc = itsTopFrame.createFileChooser(1002, itsLastVisitedDir);
        if (fc.showOpenDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION) 
        {
            // The wait cursor is set before any reading; every early return and error branch below
            // resets it to the default cursor.
            itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            File selectedFile = fc.getSelectedFile();
            
            // Guards against a typed name that does not exist; nothing is closed or read in that
            // case.
            if(!selectedFile.exists())
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String message = selectedFile + "." + PApplication.APP_EXTN + MSGBundle.getValue("FILE_NOT_FOUND");
                JOptionPane.showMessageDialog(itsTopFrame, message, PApplication.APP_TITLE
                        , JOptionPane.INFORMATION_MESSAGE );
                return;
            }
            // Remembered before any checks, so even a project that later fails validation moves
            // the next chooser to its folder.
            itsLastVisitedDir = selectedFile.getParent();
            
            // check for open database connection
            if(!Database.IS_OPEN_PROJECT)
            {      
                // read the project object or create the new project first
                itsProjectInfo = readProjectInfo(selectedFile.getAbsolutePath());
                // With no open project the info is read straight away and bound to the file
                // actually chosen, before its database path and name are used below.
                itsProjectInfo.setSelectedProject(selectedFile);
            }
            else
            {            
                // check project file if same or not
                if(itsProjectInfo.getProjectFile().equals(selectedFile.getAbsolutePath()))
                {
                    // remove cursor state and return
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // Choosing the project that is already open (same absolute path) does nothing.
                    return;
                }
            
                //close already opened project
                closeProject();
                
                // read the project object or create the new project first
                itsProjectInfo = readProjectInfo(selectedFile.getAbsolutePath());
                // The open project is closed, which also saves its info, before the new info is
                // read; the info tab is reset to its first page.
                itsProjectInfo.setSelectedProject(selectedFile);
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
            }
            
            // The database is pointed at the new project's path and name before isValidProject,
            // whose validate() is called on that same database object; an invalid project gets the
            // not-found message and no connection.
            try 
            {
                // set the database path and name
                itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName());
                
                // check for valid project
                if(isValidProject())
                {
                    // open connection with the database.
                    itsTopFrame.getApp().getDataBase().openConnection();
                    
                    // the project must come from the same operating system
                    if((itsTopFrame.getApp().getDataBase()).getOSName() != PApplication.itsOS)
                    {
                        // A stored OS value that differs from PApplication.itsOS stops the open:
                        // the message is shown and the just-opened connection is closed.
                        JOptionPane.showMessageDialog(itsTopFrame
                                , getMacVerErrMsg()
                                , PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        itsTopFrame.getApp().getDataBase().closeConnection();
                        return;
                    }
                    
                    // Same version decision as checkAndUpdateProject. Equal versions open the
                    // project. A version outside PREV_VERSION_FROM..PREV_VERSION_TO is refused. A
                    // version inside that range offers an upgrade. For example, with a range of
                    // 1.0 to 1.2 and an application at 1.3, a stored 1.1 offers the upgrade while
                    // a stored 1.4 is refused as newer.
                    float dbProjVersion = (itsTopFrame.getApp()).getDataBase().getVersion();
                    float projVersion = Float.parseFloat(PApplication.VERSION);
                    
                    // check proj versions if same then open the project
                    if( projVersion == dbProjVersion)
                    {
                        // The flag picks between the progress-dialog thread and a direct call;
                        // both end in loading the project.
                        if(isOpenPrjWithPrgBar)
                        {
                            openProjectWithPrgBar();
                        }
                        else
                        {
                            openProject();  
                        }
                    }
                    else
                    {
                        // check for prev version, if true the update project
                        if((dbProjVersion < PApplication.PREV_VERSION_FROM) || (dbProjVersion > PApplication.PREV_VERSION_TO) )
                        {   
                            // Refusing leaves no connection open; the message text depends on
                            // whether the stored version is newer or older than the application's.
                            JOptionPane.showMessageDialog(itsTopFrame
                                    , getUpdateErrMsg(projVersion, dbProjVersion, PApplication.PREV_VERSION_FROM)
                                    , PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            itsTopFrame.getApp().getDataBase().closeConnection();
                        }
                        else
                        {
                            String dlgMsg = createupdateDBMsg(dbProjVersion);                        
                            if(JOptionPane.showConfirmDialog(itsTopFrame, dlgMsg, PApplication.APP_TITLE
                                    , JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                            {
                                // updateDB runs the upgrade, reconnects and opens the project
                                // itself, so nothing more is done here on that path.
                                updateDB(dbProjVersion);
                            }
                            else
                            {
                                // Declining the upgrade closes the connection, leaving no project
                                // open.
                                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                itsTopFrame.getApp().getDataBase().closeConnection();
                            }
                        }
                    }
                }
                else
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    String strMessage = selectedFile + "\n"
                        + PApplication.APP_NAME + " " + MSGBundle.getValue("PROJECT_NOT_FOUND1")
                        + MSGBundle.getValue("PROJECT_NOT_FOUND2");
                    JOptionPane.showMessageDialog(itsTopFrame, strMessage, PApplication.APP_TITLE
                            , JOptionPane.INFORMATION_MESSAGE );
                }
            }
            catch(Exception ex)
            {
                // Any exception while connecting, reading the stored version or parsing the
                // application version ends in the not-found message with the chosen file.
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                ex.printStackTrace();
                String strMessage = selectedFile + "\n"
                    + PApplication.APP_NAME + " " + MSGBundle.getValue("PROJECT_NOT_FOUND1")
                    + MSGBundle.getValue("PROJECT_NOT_FOUND2");
                JOptionPane.showMessageDialog(itsTopFrame, strMessage, PApplication.APP_TITLE
                        , JOptionPane.INFORMATION_MESSAGE );
            }
        }
    }
    
    /**
     * Builds the upgrade question naming the project file, the target application version and the
     * backup file name. The backup name is the project name, the backup suffix, the stored version
     * times 100 rounded, and the extension. For example, a stored version of 2.5 gives 250 in the
     * name.
     */
    private String createupdateDBMsg(float dbProjVersion)
    {
        String prjName = itsProjectInfo.getProjectName();
        StringBuffer info = new StringBuffer(MSGBundle.getValue("UPDATE_PRJ_MSG1"));
        info.append(" "+ prjName + "."+PApplication.APP_EXTN+" ");
        info.append(MSGBundle.getValue("UPDATE_PRJ_MSG2")+" ");
        info.append(PApplication.VERSION + "\n");
        info.append(MSGBundle.getValue("UPDATE_PRJ_MSG3"));
        info.append(MSGBundle.getValue("UPDATE_PRJ_MSG4"));
        info.append(" "+prjName+MSGBundle.getValue("BKUP_PRJ_SUFFIX")+Math.round(100*dbProjVersion/1)+"."+PApplication.APP_EXTN+"."+"\n");
        info.append(MSGBundle.getValue("UPDATE_PRJ_MSG5"));
        return info.toString();
    }
    
    /**
     * Called only for versions that differ and fall outside the updatable range; a stored version
     * newer than the application gets the higher-version text, any other gets the lower-version
     * text.
     */
    private String getUpdateErrMsg(float projVersion, float dbProjVersion, float prevVersionFrom)
    {
        if(dbProjVersion > projVersion)
        {
            return getHigherVerErrMsg(dbProjVersion);
        }
        else
        {
            return getLowerVerErrMsg(prevVersionFrom);
        }
    }
    
    /**
     * Tells the user the project needs the newer application; the stored version appears twice and
     * the running version once.
     */
    private String getHigherVerErrMsg (float dbProjVersion)
    {
        String prjName = itsProjectInfo.getProjectName();
        StringBuffer info = new StringBuffer(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG1"));
        info.append(" "+ prjName + "."+PApplication.APP_EXTN+" ");
        info.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG2")+" ");
        info.append(PApplication.APP_NAME + " " + dbProjVersion + "." + "\n");
        info.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG3")+" ");
        info.append(PApplication.APP_NAME + " " + PApplication.VERSION + " ");
        info.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG4")+" ");
        info.append(PApplication.APP_NAME + " "+ dbProjVersion + ".");
        return info.toString();
    }
    
    /**
     * Names the oldest version an upgrade accepts; when PApplication.itsOS is 2, the OS-mismatch
     * text is returned instead.
     */
    private String getLowerVerErrMsg(float prevVersion)
    {
        if(PApplication.itsOS == 2)
        {
            return getMacVerErrMsg();
        }
        String prjName = itsProjectInfo.getProjectName();
        StringBuffer info = new StringBuffer(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG1"));
        info.append(" "+ prjName + "."+PApplication.APP_EXTN+" ");
        info.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG2") +"\n" );
        info.append(PApplication.APP_NAME + " " + prevVersion );
        info.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG3") + "\n");
        info.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG4"));
        info.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG5") +" ");
        return info.toString();
    }
    
    /**
     * Shared by the OS-mismatch checks and by getLowerVerErrMsg; it names the project file and the
     * running application version.
     */
    private String getMacVerErrMsg ()
    {
        String prjName = itsProjectInfo.getProjectName();
        StringBuffer info = new StringBuffer(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG1"));
        info.append(" "+ prjName + "."+PApplication.APP_EXTN+" ");
        info.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG2")+"\n");
        info.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG3")+" ");
        info.append(PApplication.APP_NAME + " " + PApplication.VERSION + " ");
        info.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG4"));
        return info.toString();
    }
    
    /**
     * This method calls the updating database
     *@throws Exception
     **/
    
    private void updateDB(float dbProjVersion) throws Exception
    {
        // The upgrade runs on ProjectManagerClosure, given this manager, the stored version and
        // the progress model, while the dialog is shown with cancel disabled.
        ProgressBarModel model = new ProgressBarModel();
        
        model.setMessage(MSGBundle.getValue("UPDATE_PRJ"));
        ProgressDlg updPrjDlg = new ProgressDlg(itsTopFrame, model, MenuBundle.getValue("UPDATE_PRJ_TITLE"), false);
        updPrjDlg.disableCancelBtn();
        new ProjectManagerClosure(this, dbProjVersion, model).start();
        updPrjDlg.showDlg();
        // After the dialog returns, a connection is opened and openProject is called directly, so
        // this path skips the progress-bar open even when isOpenPrjWithPrgBar is set.
        itsTopFrame.getApp().getDataBase().openConnection();
        openProject();
    }
    
    /**
     * Opens the selected project from the history list of project menu.
     */
    public void openFromHistory(ActionEvent event) 
    {
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The menu item's action command is the key used to look up the full project path in the
        // history.
        String fileName = itsTopFrame.getApp().getHistory().getFilePath(event.getActionCommand());

        // Same close-then-read flow as openFileChooser, but without an existence check or update
        // of the last visited folder; a missing file makes readProjectInfo return a new
        // ProjectInfo, and the outcome then rests on validate(). The already-open check compares
        // the history path as stored, not an absolute path.
        if(!Database.IS_OPEN_PROJECT)
        {      
            // read the project object or create the new project first
            File selectedFile = new File(fileName);
            itsProjectInfo = readProjectInfo(selectedFile.getAbsolutePath());
            itsProjectInfo.setSelectedProject(selectedFile);
        }
        else
        {            
            // check project file is same or not
            if(itsProjectInfo.getProjectFile().equals(fileName))
            {
                // remove cursor state and return
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
        
            //close already opened project
            closeProject();
            
            // read the project object or create the new project first
            File selectedFile = new File(fileName);
            itsProjectInfo = readProjectInfo(selectedFile.getAbsolutePath());
            itsProjectInfo.setSelectedProject(selectedFile);
        }
        
        try 
        {
            // set the path and name of project file.
            itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName());
        
            // check for valid project
            if(isValidProject())
            {
                // open connection with the database.
                itsTopFrame.getApp().getDataBase().openConnection();
                
                // Check and Update database
                if(!checkAndUpdateProject()) {
                    // False means the project was refused, declined, or already upgraded and
                    // opened by updateDB, so opening again here must not happen.
                    return;
                }
                
                if(isOpenPrjWithPrgBar)
                {
                    openProjectWithPrgBar();
                }
                else
                {
                    openProject();
                }      
            }
            else
            {
                // An invalid project gets the not-found message and no connection is opened.
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String strMessage = fileName + "\n"
                    + PApplication.APP_NAME + System.getProperty("space") + MSGBundle.getValue("PROJECT_NOT_FOUND1")
                    + MSGBundle.getValue("PROJECT_NOT_FOUND2");
                JOptionPane.showMessageDialog(itsTopFrame, strMessage, PApplication.APP_TITLE
                        , JOptionPane.INFORMATION_MESSAGE );
                return;
            }
        }
        catch(Exception ex)
        {
            // Any exception from the database calls or the checks ends in the same not-found
            // message.
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ex.printStackTrace();
            String strMessage = fileName + "\n"
                + PApplication.APP_NAME + System.getProperty("space") + MSGBundle.getValue("PROJECT_NOT_FOUND1")
                + MSGBundle.getValue("PROJECT_NOT_FOUND2");
            JOptionPane.showMessageDialog(itsTopFrame, strMessage, PApplication.APP_TITLE
                    , JOptionPane.INFORMATION_MESSAGE );
        }
    }
    
    /** Check the selected project against the app version */
    public boolean checkAndUpdateProject() throws Exception {
        // the project must come from the same operating system
        if((itsTopFrame.getApp().getDataBase()).getOSName() != PApplication.itsOS)
        {
            // Requires an open connection. The method returns true only when the stored OS matches
            // and the stored version equals the application's. Every false return leaves the
            // connection closed, or leaves the project already opened by updateDB. This branch
            // handles a differing OS value.
            JOptionPane.showMessageDialog(itsTopFrame
                    , getMacVerErrMsg()
                    , PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            itsTopFrame.getApp().getDataBase().closeConnection();
            return false;
        }
        // The comparison is exact float equality between the stored version and
        // PApplication.VERSION parsed as a float.
        float dbProjVersion = itsTopFrame.getApp().getDataBase().getVersion();
        float projVersion = Float.parseFloat(PApplication.VERSION);
        
        // check proj versions if same then open the project
        if( projVersion == dbProjVersion)
        {
            return true;
        }
        else
        {
            // check for prev version, if true the update project
            if((dbProjVersion < PApplication.PREV_VERSION_FROM) || (dbProjVersion > PApplication.PREV_VERSION_TO) )
            {   
                JOptionPane.showMessageDialog(itsTopFrame
                        , getUpdateErrMsg(projVersion, dbProjVersion, PApplication.PREV_VERSION_FROM)
                        , PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                itsTopFrame.getApp().getDataBase().closeConnection();
                return false;
            }
            else
            {
                String dlgMsg = createupdateDBMsg(dbProjVersion);                        
                if(JOptionPane.showConfirmDialog(itsTopFrame, dlgMsg, PApplication.APP_TITLE
                        , JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                {
                    // The upgrade path also returns false, because updateDB has already
                    // reconnected and opened the project.
                    updateDB(dbProjVersion);
                    return false;
                }
                else
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsTopFrame.getApp().getDataBase().closeConnection();
                    return false;
                }
            }
        }
    }

    /**
     * Sets the <code>ProjectInfo</code> to new object's reference.
     */
    public void setProjectInfo(ProjectInfo value) 
    {
        // Replaces the shared project info without saving the previous one.
        itsProjectInfo = value;
    }

    /**
     * Validates the current project.
     */
    public boolean isValidProject()
    {
        // Validity is decided entirely by the database object, which must already have been given
        // a path and name through setDBPathAndName.
        return (itsTopFrame.getApp().getDataBase()).validate();
    }

    /**
     * Returns the project information object.
     */
    public ProjectInfo getProjectInfo()
    {
        return itsProjectInfo;
    }

    /**
     * Saves the current project information.
     */
    public void saveProjectInfo() 
    {
        try 
        {
            // The info is written as a serialized Java object to the project file path,
            // overwriting any earlier contents; failures are only printed and the caller is not
            // told.
            String name = itsProjectInfo.getProjectFile();
            // writes itsProjectInfo object for the particular project directory
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(name));
            oos.writeObject(itsProjectInfo);
            oos.close();
        } 
        catch (IOException ioe) 
        {
            ioe.printStackTrace();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the project information from the root 
     * path of the project.
     */
    public ProjectInfo readProjectInfo(String name) 
    {
        // Never returns null. A missing file, an unreadable stream or an object that is not a
        // ProjectInfo all end in the catch. In each case a new ProjectInfo is built for the given
        // path and the status bar mode image is cleared.
        ProjectInfo projectInfo = null;
        try
        {
            // read the projectInfo object from the the current project 
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(name));
            // Only classes under com.braderen and java packages may be deserialized; the trailing
            // "!*" rejects every other class, and a rejected stream lands in the catch below as a
            // new, empty project.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.braderen.**;java.**;!*"));
            projectInfo = (ProjectInfo) ois.readObject();
        }
        catch(Exception fnfe)
        {
            // create the object to indicate new project
            itsTopFrame.getStatusBar().setModeImage("",null);
            projectInfo = new ProjectInfo(new File(name), PApplication.APP_EXTN);
        }
        return projectInfo;
    }
    
    /**
    * Opens the project with the help of progress Bar.
    */
    private void openProjectWithPrgBar()
    {
        // ProjectManagerClosure2 is started with this manager and the model before showDlg, so its
        // work runs while the dialog is up; no cancel is offered.
        final ProgressBarModel model = new ProgressBarModel();
        ProgressDlg opPrjDlg = new ProgressDlg(itsTopFrame, model, MSGBundle.getValue("OPEN_PRJ_TITLE"), false);
        model.setMessage(MSGBundle.getValue("OPEN_PRJ_MSG"));
        opPrjDlg.disableCancelBtn();
        new ProjectManagerClosure2(this, model).start();
        opPrjDlg.showDlg(); 
    }
    
    /**
     * This method closes connection when user trying to quit the application.
     */
    public void exitApplication() throws Exception
    {
        // write this project info to disk
        saveProjectInfo();
        // The project info is saved before either close path runs.
        if(isOpenPrjWithPrgBar)
        {
            // create model and dialog for the progress bar
            final ProgressBarModel pbModel = new ProgressBarModel(1, 10);
            // The closing thread gets this manager and the model; the dialog has cancel disabled,
            // like the other progress dialogs here.
            ProgressDlg closePrjDlg = new ProgressDlg(itsTopFrame, pbModel, MSGBundle.getValue("CLOSE_PRJ_TITLE"), false);
            closePrjDlg.disableCancelBtn();
            pbModel.setMessage(MSGBundle.getValue("CLOSE_PRJ_MSG"));
        
            // start the closing thread while the dialog is shown
            new ProjectManagerClosure3(this, pbModel).start();
            closePrjDlg.showDlg();
        }
        else
        {
            // Without the progress path, closeOnExit is called on the database returned by
            // PAppDataBase.getDatabase(), and any error is only printed.
            try
            {
                itsTopFrame.getApp().getDataBase();
                (PAppDataBase.getDatabase()).closeOnExit();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * This method creates the system properties called project identifier.
     */
    protected void setProjectIdentifer() throws Exception
    {
        // Reads the identifier stored in the project database; null throws a plain Exception,
        // which openProject turns into the not-found message.
        String projectIdentifier = DBModuleFactory.getProjectModule().getProjectIdentifier();
        if(projectIdentifier == null)
        {
            throw new Exception();
        }
        // The identifier is a JVM-wide system property, so it stays in effect for all code until
        // another project sets it.
        System.setProperty("project.identifier",projectIdentifier);
    }
    
    /**
     * This method creates the project identifier(logical name).
     */
    protected void createProjectIdentifer(String projectName)
    {
        // Builds a folder-safe identifier from the project name. Spaces become underscores, then
        // an underscore and a random number from 0 to 999 are appended. For example, "My Project"
        // becomes something like "My_Project_417".
        String strPrjName= projectName;
        String sep = System.getProperty("file.separator");
        if(strPrjName.indexOf(' ')!=-1)
        {
            strPrjName.trim();
            strPrjName=strPrjName.replace(' ', '_');
        }
        
        strPrjName += "_";
        int mx=1000;
        double id = Math.random()*mx;
        strPrjName += (int)id;
        
        // The identifier names a folder under the working directory's proxy-files folder. If that
        // folder exists, one more random 0..999 is appended (for example "My_Project_41782"), and
        // the second name is used as is.
        File fprojDir = new File(System.getProperty("user.dir")+sep+FileBundle.getValue("PROXY_FILES_FOLDER")+sep +strPrjName);
        if(fprojDir.exists())
        {   
            id = Math.random()*mx;
            strPrjName +=(int) id;
            fprojDir = new File(System.getProperty("user.dir")+sep+FileBundle.getValue("PROXY_FILES_FOLDER")+sep +strPrjName);
        }
        // The folder is created, including parents, before the identifier is published as the
        // project.identifier property.
        fprojDir.mkdirs();
        System.setProperty("project.identifier", strPrjName);
    }

    /**
     * A method to Copy one project in to other
     */
    public void saveAsProject()
    {
        try
        {
            // The source is the .jds file inside the project's own folder; if it does not exist,
            // save-as returns silently.
            String selectedProj = itsProjectInfo.getProjectPath() + System.getProperty("file.separator") + itsProjectInfo.getProjectName() 
                    + System.getProperty("file.separator") +  itsProjectInfo.getProjectName() + ".jds";
            File temp = new File(selectedProj);
            if(!temp.exists())
            {
                return;
            }
            String ext[]= new String[1];
            ext[0]=  PApplication.APP_EXTN;
            // The chooser shows only files with the application extension, replacing its default
            // filter.
            PCustomFileFilter fileFilter= new PCustomFileFilter(ext, ADFileBundle.getValue("DEFAULT_PROJ_DIR"));
            
            PFileChooser fc = itsTopFrame.createFileChooser(0, itsLastVisitedDir);
            fc.setDialogTitle(MSGBundle.getValue("TITLE_SAVE_AS_DIALOG"));
            fc.removeChoosableFileFilter(fc.getFileFilter());
            fc.addChoosableFileFilter(fileFilter);      
            
            if(fc.showSaveDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION)
            {
                File select = fc.getSelectedFile();
                
                String filename = select.getName();
                // A typed extension is stripped case-insensitively. For example, with extension
                // "xyz", "Copy.XYZ" becomes "Copy", losing the last four characters.
                if ( filename.toLowerCase().endsWith('.'+PApplication.APP_EXTN.toLowerCase()) )
                {
                    filename = select.getName().substring(0, select.getName().length()-(PApplication.APP_EXTN.length()+1));
                }
                
                // The copy gets its own folder named after the new project, beside where the
                // project file will go.
                String dir = select.getParent() + System.getProperty("file.separator") + filename;

                File d = new File(dir);
                // Both the new folder name and the new project file name are checked against the
                // parent folder's entries, ignoring case; either match aborts before anything is
                // closed or written.
                String list[] = d.getParentFile().list();
                for(int i = 0; i < list.length; i++)
                {
                    if(filename.equalsIgnoreCase(list[i]))
                    {
                        JOptionPane.showMessageDialog(itsTopFrame
                                , d.getAbsolutePath() + "." + PApplication.APP_EXTN + MSGBundle.getValue("PRJ_FILE_EXSIST"), PApplication.APP_TITLE
                                , JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }
                for(int ii = 0; ii < list.length; ii++)
                {
                    if((filename + "." + PApplication.APP_EXTN).equalsIgnoreCase(list[ii]))
                    {
                        JOptionPane.showMessageDialog(itsTopFrame
                                , d.getAbsolutePath() + "." + PApplication.APP_EXTN + MSGBundle.getValue("PRJ_FILE_NOT_EXSIST")
                                , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }
                // The current project is closed, which saves its info, before the copy is made.
                closeProject();
                // Copying happens only when mkdirs creates the folder; if it already exists or
                // cannot be made, nothing more is done.
                boolean success = d.mkdirs();
                if(success == true)
                {
                    new File(dir + System.getProperty("file.separator") + "log").mkdirs();
                    String file1 = dir + System.getProperty("file.separator") + filename + ".jds";
                    String file2 = dir + System.getProperty("file.separator") + filename + ".jds";
                    File temp1 = new File(file2);
                    // The .jds database file is copied byte by byte into the new folder under the
                    // new project's name.
                    BufferedInputStream bis =new BufferedInputStream(new FileInputStream(selectedProj));
                    BufferedOutputStream bos =new BufferedOutputStream(new FileOutputStream(file1));
                    int i=-1;
                    while((i=bis.read())!=-1)
                    {
                        bos.write(i);
                    }
                    bis.close();
                    bos.close();
                    // The in-memory info is renamed, and a new identifier, with its proxy folder,
                    // is generated; the old identifier is kept so its proxy files can be copied
                    // below.
                    itsProjectInfo.setProjectName(filename);
                    String sep = System.getProperty("file.separator");
                    String oldName = System.getProperty("project.identifier"); 
                    createProjectIdentifer(filename);
                    String newNa = System.getProperty("project.identifier");
                    // The new project file sits beside the new folder, with the folder path plus
                    // the extension; it is written first from the current project info, so the
                    // copy opens in the original's mode.
                    itsProjectInfo.setSelectedProject(new File(dir+"."+PApplication.APP_EXTN));
                    saveProjectInfo();
                    openReplacedPrj(dir+"."+PApplication.APP_EXTN);
                    try
                    {
                        // After the copy is opened, its database is given the new identifier and
                        // the old proxy folder's files are copied into the new one; failures here
                        // are only printed.
                        DBModuleFactory.getProjectModule().updateProjectId(newNa);
                                                
                        File or = new File(System.getProperty("user.dir")+sep+FileBundle.getValue("PROXY_FILES_FOLDER")+sep +oldName);
                        File ne = new File(System.getProperty("user.dir")+sep+FileBundle.getValue("PROXY_FILES_FOLDER")+sep +newNa);
                        if(!ne.exists())
                        {
                            ne.mkdirs();
                        }
                        File lh[] = or.listFiles();
                        for(int j =0 ; j < lh.length ; j++)
                        {
                            CopyFile(lh[j], new File(ne + sep + lh[j].getName()));
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The property is set to the new identifier again even if the database or file
                    // steps above failed.
                    System.setProperty("project.identifier", newNa);
                }
            }
        }
        catch(IOException ex)
        {
            // Only IOException is caught here; other exceptions pass to the caller.
            System.out.println("saving is not done appropriately.");
            ex.printStackTrace();
        }  
    }

    /**
     *This method would copy the old file in to new one.
     */
    public void CopyFile(File src, File dest)throws Exception
    {
        // Copies in 1024-byte chunks, writing only the bytes each read returned. For example, a
        // 2500-byte file is written as 1024, 1024 and 452 bytes. An existing destination is
        // overwritten.
        FileInputStream in = new FileInputStream(src);
        FileOutputStream out = new FileOutputStream(dest);
        
        int index = 0;
        byte[] b = new byte[1024];
        
        while((index = in.read(b)) != -1)
        {
            out.write(b, 0, index);
        }
        /* Closing the streams */
        in.close();
        out.close();
    }
    
    /**
     * This method would open up replaced project to work upon...!
     */
    public void openReplacedPrj(String prjName)
    {
        // create the project file if it does not exist
        File file = new File(prjName);
        // A missing project file is created empty; reading an empty file fails in readProjectInfo,
        // which then returns a fresh ProjectInfo.
        try 
        {
            if(!file.exists())
            {
            file.createNewFile();
            }
        }
        catch(Exception ex)
        {
            System.out.println("file can not be ccreated");
            ex.printStackTrace();
            return;
        }
        // Re-checks after creation and stops with a not-found message if the file still does not
        // exist.
        if(!file.exists())
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            String message = file + "." + PApplication.APP_EXTN + MSGBundle.getValue("FILE_NOT_FOUND");
            JOptionPane.showMessageDialog(itsTopFrame, message, PApplication.APP_TITLE
                    , JOptionPane.INFORMATION_MESSAGE );
            return;
        }
        // The chooser folder moves to where the replaced project lives.
        itsLastVisitedDir = file.getParent();
        
        // With no open project, the info is read from the file; with one open, the current info is
        // kept and only rebound to the file, and nothing is closed here.
        if(!Database.IS_OPEN_PROJECT)
        {      
            // read the project object or create the new project first
            itsProjectInfo = readProjectInfo(file.getAbsolutePath());
            itsProjectInfo.setSelectedProject(file);
        }
        else
        {            
            // check project file if same or not
            if(itsProjectInfo.getProjectFile().equals(file.getAbsolutePath()))
            {
                // remove cursor state and return
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            
            itsProjectInfo.setSelectedProject(file);
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
        }
        // Unlike the other open paths, no OS or version check runs here; a connection failure is
        // only printed, and opening still proceeds.
        try
        {
            // set the path and name of project file.
            itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName());
        
            // check for valid project
            if(isValidProject())
            {
                try
                {
                    // open connection with the database.
                    itsTopFrame.getApp().getDataBase().openConnection();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                if(isOpenPrjWithPrgBar)
                {
                    openProjectWithPrgBar();
                }
                else
                {
                    openProject();    
                }
            }
            else
            {
                // An invalid project gets the not-found message naming the file, and nothing is
                // loaded.
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String strMessage = file + "\n"
                    + PApplication.APP_NAME + " " + MSGBundle.getValue("PROJECT_NOT_FOUND1")
                    + MSGBundle.getValue("PROJECT_NOT_FOUND2");
                JOptionPane.showMessageDialog(itsTopFrame, strMessage, PApplication.APP_TITLE
                        , JOptionPane.INFORMATION_MESSAGE );
            }
        }
        catch(Exception ex)
        {
            // Any exception while pointing the database or opening ends in the same not-found
            // message.
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ex.printStackTrace();
            String strMessage = file + "\n"
                + PApplication.APP_NAME + " " + MSGBundle.getValue("PROJECT_NOT_FOUND1")
                + MSGBundle.getValue("PROJECT_NOT_FOUND2");
            JOptionPane.showMessageDialog(itsTopFrame, strMessage, PApplication.APP_TITLE
                    , JOptionPane.INFORMATION_MESSAGE );
        }
    }
}
