/*
 * Shared base for the desktop application's startup and shutdown. A static block picks the
 * platform code, font and taskbar size when the class loads. `initApplication`,
 * `createApplication` and `openApplication` then prepare the data folder and history, load the
 * reaction-condition map, and open the project's database. `closeApp` writes the map, and the
 * history when activated, back to serialized files. Static fields such as `itsSeqModule`,
 * `itsMessageDoc` and `itsViewLog` are shared with the rest of the program. `itsTopFrame` and
 * `itsDatabase` must already be assigned when `openApplication` runs, since it uses both directly.
 */
package com.braderen.oligoproject.app;

import com.braderen.common.database.Database;
import com.braderen.common.general.data.History;
import com.braderen.common.general.data.ProjectInfo;
import com.braderen.common.general.utility.LogDocument;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.general.utility.WindowUtility;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.sequence.database.SequenceModule;
import com.braderen.toolkit300.activation.ActivationGUI;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.SplashScreen;
import com.braderen.toolkit300.activation.SplashUpdate;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.JOptionPane;

public abstract class PApplication extends Application implements IApplication
{
    public static float PREV_VERSION_FROM;
    public static float PREV_VERSION_TO;

    public static int TASKBAR_SIZE;
    /**
     * Stays 1 for any `os.name` that starts with neither "mac" nor "linux" in any case.
     */
    public static int itsOS = 1;

    public static String APP_NAME;
    public static String VERSION;
    public static String APP_TITLE;
    public static String APP_EXTN;
    public static String DEFAULT_PATH;
    private HashMap itsRCondMap;

    public static SequenceModule itsSeqModule;

    protected PAppDataBase itsDatabase;

    /**
     * Only used as the argument for the fallback `ReactionConditions` built when `switchRCond`
     * fails.
     */
    private int itsApp_Mode;
    /**
     * Chooses which default reaction-condition entries `readSearchParams` creates when no saved
     * file can be read.
     */
    public static int APP_INDEX=0;

    public static String PROJECT_PATH="";
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    public static ViewLog itsViewLog;
    public static LogDocument itsMessageDoc;
    protected TopFrame itsTopFrame;

    protected History itsProjHistory;
    private ReactionConditions itsReactionConditions;
    public static int MIN_THREAD=10;
    protected boolean isAppActivated;
    protected SplashScreen itsSpalshScreen;
    protected String itsHistoryFileName;
    private int itsDefaultAppMode;

    // Detect the OS (1 = default, 2 = Mac, 3 = Linux) and pick the fixed font and taskbar size
    static
    {
        String osName = System.getProperty("os.name");
        if(osName.toLowerCase().startsWith("mac"))
        {
            itsOS = 2;
        }
        else if(osName.toLowerCase().startsWith("linux"))
        {
            itsOS = 3;
        }
        // Courier New is the default face; only the Linux branch replaces it with the logical
        // "monospaced" font.
        SequenceUtils.fontFace = "Courier New";
        switch(itsOS)
        {
            case 1:
                TASKBAR_SIZE = 25;
                break;
            case 2:
                TASKBAR_SIZE = 0;
                break;
            case 3:
                SequenceUtils.fontFace = "monospaced";
                TASKBAR_SIZE = 25;
                break;
            default:
                TASKBAR_SIZE = 25;
                break;
        }
    }

    public PApplication(String args[],
                        String appName,
                        int aExpiryYear, int aExpiryMonth,
                        int aShowAbout,
                        int allow,
                        boolean countDown,
                        boolean projectEnable)
    {
        super(args,appName, aExpiryYear, aExpiryMonth,aShowAbout,allow,countDown,projectEnable);
        
    }

    /**
     * Waits on this object's monitor for at most `minTime` ms, or less if notified. An interrupt
     * is only printed and then the method returns.
     */
    private void waitApp(long minTime)
    {
        try
        {
            synchronized(this)
            {
                wait(minTime);
            }
        }
        catch(InterruptedException exp)
        {
            exp.printStackTrace();
        }
    }

    protected abstract void initDBModules();

    /**
     * The `SplashUpdate` thread is started before the screen is shown, and the first paint is
     * forced right away.
     */
    protected void launchSplash()
    {
    	itsSpalshScreen = new SplashScreen();
        new Thread(new SplashUpdate(itsSpalshScreen)).start();
        itsSpalshScreen.setVisible(true);
        itsSpalshScreen.update(itsSpalshScreen.getGraphics());
    }

    /**
     * The history starts empty here and is replaced from disk in `createApplication`. `MODE` 1
     * marks the application as not activated, which later selects the demo project and skips
     * saving history. The data folder is created with `mkdir` under the working directory.
     */
    protected void initApplication()
    {
        itsProjHistory = new History(APP_EXTN);

        isAppActivated = true;
        if(MODE == 1)
        {
            isAppActivated = false;
        }

        File file = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER"));
        if (!file.exists())
        {
            file.mkdir();
        }
	} 

    protected void createApplication()
    {
        waitApp(50);
            openHistory();

            waitApp(50);
    }

    /**
     * Steps run in order: log document, frame size, reaction-condition map, log viewer and title,
     * project choice, database connection. The frame is sized to the full screen width and 25
     * pixels less than the screen height.
     */
    protected void openApplication()
    {
            waitApp(50);
            itsMessageDoc = new LogDocument();
            itsTopFrame.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height-25);

            // Must run before any `switchRCond` call, including the one on the failure path below,
            // because it fills `itsRCondMap`.
            readSearchParams();
        
            itsViewLog = new ViewLog(itsTopFrame);
            WindowUtility.setFrameTitle(itsTopFrame, APP_TITLE);

            waitApp(50);
            ProjectManager projectMng = itsTopFrame.getProjectManager();
            String projectName = "";
            File selProject = null;
            // Project choice: without activation, the demo project file inside its own folder; on
            // first activation, the default project; otherwise the first history entry.
            if(!isAppActivated)
            {
                projectName = System.getProperty("user.dir")+ FILE_SEPARATOR +
                                FileBundle.getValue("DEMO_PROJECT")+
                                FILE_SEPARATOR+
                                FileBundle.getValue("DEMO_PROJECT")+
                                "."+APP_EXTN;
                selProject = new File(projectName);
                waitApp(50);
            }
            else
            {
                if(ActivationGUI.isFirstTimeActivated)
                {
                    projectName = System.getProperty("user.dir") + FILE_SEPARATOR + DEFAULT_PATH+
                            FILE_SEPARATOR + FileBundle.getValue("DEFAULT_PROJECT")+"."+APP_EXTN;
                }
                else
                {
                    try
                    {
                        // Any exception here, such as an empty history or an entry that is not a
                        // String, falls back to the default project path.
                        projectName = (String)itsProjHistory.get(0);
                    }
                    catch(Exception err)
                    {
                        projectName = System.getProperty("user.dir") + FILE_SEPARATOR + DEFAULT_PATH+
                            FILE_SEPARATOR + FileBundle.getValue("DEFAULT_PROJECT")+"."+APP_EXTN;
                    }
                }
                selProject = new File(projectName);
            }

            ProjectInfo projectInfo = projectMng.readProjectInfo(projectName);
            projectInfo.setSelectedProject(selProject);
            projectMng.setProjectInfo(projectInfo);

            try
            {

                itsDatabase.setDBPathAndName(projectInfo.getDatabasePath(), projectInfo.getDatabaseName());
                itsDatabase.openConnection();
                // The splash is marked initialised on both the success and failure paths.
                itsSpalshScreen.setInit(true);
                // The project is opened only when `checkAndUpdateProject` returns true.
                if(projectMng.checkAndUpdateProject())
                {
                    projectMng.openProject();
                }
            }
            catch(Exception exp)
            {
                // If setting up the database or opening the project throws, the BEACON conditions
                // are selected and the frame is shown with a not-found message naming the project
                // path.
                itsSpalshScreen.setInit(true);
                switchRCond(0);

                itsTopFrame.setTitle(APP_TITLE);
                itsTopFrame.setAction();
                itsTopFrame.setVisible(true);
                String message = projectName+".\n"+APP_NAME+" "+MSGBundle.getValue("PROJECT_NOT_FOUND1")+"\n"+MSGBundle.getValue("PROJECT_NOT_FOUND2");
                JOptionPane.showMessageDialog(itsTopFrame, message, APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            }

            waitApp(50) ;
    }


    public ReactionConditions getReactionConditions()
    {
        return itsReactionConditions;
    }

    public boolean isActivated()
    {
        return isAppActivated;
    }

    public History getHistory()
    {
        return itsProjHistory;
    }

    public int getDefaultAppMode()
    {
         return itsDefaultAppMode;
    }

    public void setDefaultAppMode(int appMode)
    {
        itsDefaultAppMode = appMode;
    }

    /**
     * Exits the project if one is open, writes the reaction-condition map, and writes the history
     * only when activated. If any of these throws, the trace is printed and `System.exit` is not
     * reached.
     */
    public void closeApp()
    {
        try
        {
            if(Database.IS_OPEN_PROJECT)
            {
                itsTopFrame.getProjectManager().exitApplication();
            }
            saveSearchParams();

            if(isAppActivated)
            {
                saveHistory();
            }
            System.exit(0);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }
    
    /**
     * With no history file, the history from `initApplication` is kept. A file that cannot be read
     * or cast is replaced by a new empty history.
     */
    protected void openHistory( )
	{
		String file1 = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
                                    System.getProperty("file.separator") + itsHistoryFileName ;

		File historyFile =new File(file1);
                if (historyFile.exists())
		{
			try 
                        {
                            ObjectInputStream objFile = new ObjectInputStream (new FileInputStream(file1));
                            itsProjHistory = (History)objFile.readObject();
			}
			catch (Exception e)
                        {
                            itsProjHistory = new History(APP_EXTN);
			}
                } 
	}

        protected void saveHistory() 
	{
		String file = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
                                    System.getProperty("file.separator") + itsHistoryFileName ;
                try 
		{
			ObjectOutputStream objFile = new ObjectOutputStream (new FileOutputStream(file));
			objFile.writeObject(itsProjHistory);
			objFile.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
                } 
	}

        /**
         * Any failure to read the saved map builds defaults. `case 1` has no `break`, so
         * `APP_INDEX` 1 gets all eight module entries. `APP_INDEX` 2 gets three, and any other
         * value gets none. `DEFAULT_RCOND` is added in every case, so the totals are nine, four
         * and one.
         */
        private void readSearchParams()
	{
		String fileName = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
                                    System.getProperty("file.separator") + FileBundle.getValue("SEARCH_PARAM_FILE");
		try
		{
	            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(fileName));
                    itsRCondMap = (HashMap)ois.readObject();
                    ois.close();
		}
		catch(Exception e)
		{
		    itsRCondMap = new HashMap();
		    switch(APP_INDEX)
                    {
                        case 1:
                            itsRCondMap.put("BEACON_RCOND", new ReactionConditions(2));
                            itsRCondMap.put("TAQMAN_RCOND", new ReactionConditions(3));
                            itsRCondMap.put("ALPHA_RCOND", new ReactionConditions(4));
                            itsRCondMap.put("FRET_RCOND", new ReactionConditions(8));
                            itsRCondMap.put("SYBRGREEN_RCOND", new ReactionConditions(9));
                        case 2:
                            itsRCondMap.put("TAGGED_RCOND", new ReactionConditions(5));
                            itsRCondMap.put("SEQUENCING_RCOND", new ReactionConditions(6));
                            itsRCondMap.put("INVITROEXPRESION_RCOND", new ReactionConditions(7));
                            break;
                        default:
                            break;
                    }

                    itsRCondMap.put("DEFAULT_RCOND", new ReactionConditions(1));
		}
	}

	/**
	 * `switchRCond` hands out the map's own `ReactionConditions` objects. Changes made through
	 * `getReactionConditions` are therefore saved with the map here.
	 */
	private void saveSearchParams()
	{
		String fileName = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") +
                                    System.getProperty("file.separator") + FileBundle.getValue("SEARCH_PARAM_FILE");
		try
		{
			ObjectOutputStream oos = new ObjectOutputStream (new FileOutputStream(fileName));
			oos.writeObject(itsRCondMap);
			oos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    public PAppDataBase getDataBase()
    {
        return itsDatabase;
    }

    /**
     * Index 0 maps to BEACON, 1 to TAQMAN, 2 to DEFAULT, 3 to ALPHA, 4 to FRET and 5 to SYBRGREEN.
     * Any other index leaves the current conditions unchanged.
     */
    public void switchRCond(int moduleIndex)
    {
        try
        {
            switch(moduleIndex)
            {
                case 0:
                    itsReactionConditions = (ReactionConditions)itsRCondMap.get("BEACON_RCOND");
                    break;

                case 1:
                    itsReactionConditions = (ReactionConditions)itsRCondMap.get("TAQMAN_RCOND");
                    break;

                case 2:
                    itsReactionConditions = (ReactionConditions)itsRCondMap.get("DEFAULT_RCOND");
                    break;

                case 3:
                    itsReactionConditions = (ReactionConditions)itsRCondMap.get("ALPHA_RCOND");
                    break;

                case 4:
                    itsReactionConditions = (ReactionConditions)itsRCondMap.get("FRET_RCOND");
                    break;

                case 5:
                    itsReactionConditions = (ReactionConditions)itsRCondMap.get("SYBRGREEN_RCOND");
                    break;

                default:
                    break;                    
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            itsReactionConditions = new ReactionConditions(itsApp_Mode);
        }
    }

    public void close()
    {
        closeApp();
    }

    public void showAboutBox()
    {
        itsTopFrame.showAboutBox();
    }       

    /**
     * Reapplies the application properties to the frame only after the frame exists.
     */
    public void handleNewAppRequest(String arg)
    {
        if(itsTopFrame != null)
        {
            setProperties(itsTopFrame);
        }
    }

    /**
     * Goes through `close`, which calls `closeApp`, so the same save-and-exit steps run.
     */
    public void exitApplication()
    {
        close();
    }

    public HashMap getRCondMap()
	{
		return itsRCondMap;
	}

    public void setAppMode(int appMode)
    {
        itsApp_Mode = appMode;
    }

    public int getAppMode()
    {
        return itsApp_Mode;
    }

}
