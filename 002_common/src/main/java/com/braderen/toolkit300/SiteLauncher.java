package com.braderen.toolkit300;

import com.braderen.toolkit300.utility.LaunchApp;

import java.io.IOException;

/**
 * Shows a web page in the desktop's browser, or a local page given as "file://" plus a path
 * (backslashes and drive letters too) with the program the desktop opens it with.
 */
public class SiteLauncher
{
    public static void displaySite(String url) throws IOException
    {
        String address = url;
        if (url.startsWith("file:"))
        {
            String path = url.substring("file:".length());
            if (path.startsWith("//"))
            {
                path = path.substring(2);
            }
            address = path;
        }
        // Only ERROR_IN_ASSOCIATION counts as failure; any other returned value is taken as shown.
        if (new LaunchApp().launchApplication(address).equals(LaunchApp.ERROR_IN_ASSOCIATION))
        {
            throw new IOException("No browser could show " + url);
        }
    }
}
