package com.braderen.toolkit300.activation;

import java.awt.Frame;
import java.util.HashMap;

import javax.swing.JFrame;

/**
 * Base of a toolkit application. Its constructor runs the whole start-up: it notes the operating
 * system, lets the application set its name (initializePortNumAndMsg), unpack its bundled files
 * (extractFiles), runs the licence check, fills PROD_INFO_HASHMAP (appName, appVer, appTitle) and
 * then starts the product (launchProduct).
 */
public abstract class Application
{
    /** 1: demo mode, the application is not activated. */
    public static int MODE = 1;
    /** 0: Windows, 1: Mac OS, 2: any other system. */
    public static int OS_NAME;
    public static HashMap PROD_INFO_HASHMAP = new HashMap();
    public static String APP_NAME_STR = "";

    private static Application itsApplication;

    /**
     * The activation file, seeds and offsets are those of a licence key, which this build doesn't
     * issue (see checkLicence).
     */
    public Application(String[] args, String activationInfoFile, int firstSeed, int secondSeed,
                       int firstOffset, int secondOffset, boolean option, boolean isStandAlone)
    {
        // Set first so getApplication works inside the abstract start-up methods called below.
        itsApplication = this;
        // The messages put the "space" property between their words.
        System.setProperty("space", " ");
        // Lower-cased, Windows names start with "win" and Mac OS names with "mac", mapping to 0
        // and 1.
        String osName = System.getProperty("os.name").toLowerCase();
        OS_NAME = osName.startsWith("win") ? 0 : osName.startsWith("mac") ? 1 : 2;
        // Order matters: APP_NAME_STR must be set before PROD_INFO_HASHMAP reads it, and
        // launchProduct runs last on the filled map.
        initializePortNumAndMsg();
        extractFiles();
        checkLicence();
        // From TKFileBundle: with PROD_VERSION 4.25, appTitle reads "<name> 4.25".
        String version = IApplication.RES_FILES.getString("PROD_VERSION");
        PROD_INFO_HASHMAP.put("appName", APP_NAME_STR);
        PROD_INFO_HASHMAP.put("appVer", version);
        PROD_INFO_HASHMAP.put("appTitle", APP_NAME_STR + " " + version);
        // This runs inside the base constructor, so the subclass's own field initialisers have not
        // run yet when launchProduct starts.
        launchProduct();
    }

    /**
     * The running application.
     */
    public static Application getApplication()
    {
        return itsApplication;
    }

    /**
     * The licence check. This build holds no licence key and accepts no activation record, so
     * whatever the arguments, settings, files or date, the run goes on in demo mode (MODE 1).
     */
    private static void checkLicence()
    {
        MODE = 1;
        ActivationGUI.isFirstTimeActivated = false;
    }

    /**
     * Brings the application's frame back to the front (a second start asks for it).
     */
    public void setProperties(JFrame frame)
    {
        // Clears only the ICONIFIED bit, so a maximized state is kept when the frame is restored.
        if ((frame.getExtendedState() & Frame.ICONIFIED) != 0)
        {
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
        }
        frame.setVisible(true);
        frame.toFront();
        frame.requestFocus();
    }

    /** Sets APP_NAME_STR. */
    public abstract void initializePortNumAndMsg();

    /** Unpacks the files the application ships in jars. */
    public abstract void extractFiles();

    /** Builds and shows the application. */
    public abstract void launchProduct();
}
