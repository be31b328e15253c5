package com.braderen.toolkit300.utility;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Opens a file with the program the desktop associates with it, or a web address with the
 * desktop's browser (through the system's own open command where java.awt.Desktop can't).
 */
public class LaunchApp
{
    public static final String ERROR_IN_ASSOCIATION = "ERROR_IN_ASSOCIATION";
    private static final String LAUNCHED = "LAUNCHED";

    /**
     * Returns ERROR_IN_ASSOCIATION when nothing could open the file or address.
     */
    public String launchApplication(String fileOrUrl)
    {
        try
        {
            Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
            // A string holding "://" counts as an address, any other as a file path. One that
            // starts with "://" fits neither branch and goes to the system command.
            if (fileOrUrl.indexOf("://") < 0 && desktop != null && desktop.isSupported(Desktop.Action.OPEN))
            {
                desktop.open(new File(fileOrUrl));
            }
            else if (fileOrUrl.indexOf("://") > 0 && desktop != null && desktop.isSupported(Desktop.Action.BROWSE))
            {
                desktop.browse(new URI(fileOrUrl));
            }
            else
            {
                // The os.name prefix picks the command; anything neither Windows nor Mac is
                // expected to have xdg-open.
                String os = System.getProperty("os.name").toLowerCase();
                String[] command = os.startsWith("win") ? new String[] {"rundll32", "url.dll,FileProtocolHandler", fileOrUrl}
                                 : os.startsWith("mac") ? new String[] {"open", fileOrUrl}
                                 : new String[] {"xdg-open", fileOrUrl};
                // waitFor blocks until the command ends; a non-zero exit counts as no association.
                if (Runtime.getRuntime().exec(command).waitFor() != 0)
                {
                    return ERROR_IN_ASSOCIATION;
                }
            }
            return LAUNCHED;
        }
        catch (Exception e)
        {
            // A missing command or a malformed URI also ends here as ERROR_IN_ASSOCIATION.
            e.printStackTrace();
            return ERROR_IN_ASSOCIATION;
        }
    }
}
