/*
 * Repaints the splash every 100 ms until its init flag is set, then disposes it on the Swing event
 * thread.
 */
package com.braderen.toolkit300.activation;

import javax.swing.SwingUtilities;

/**
 * Keeps the splash window painted until the start-up has finished, then closes it.
 */
public class SplashUpdate implements Runnable
{
    private static final int REFRESH_MS = 100;
    private final SplashScreen itsSplash;

    public SplashUpdate(SplashScreen splash)
    {
        itsSplash = splash;
    }

    public void run()
    {
        try
        {
            while (!itsSplash.isInit())
            {
                itsSplash.repaint();
                Thread.sleep(REFRESH_MS);
            }
        }
        catch (InterruptedException e)
        {
            // Keeps the interrupt status set; the loop still ends and the splash is still closed
            // below.
            Thread.currentThread().interrupt();
        }
        // Swing components are to be changed on the event dispatch thread, so the dispose is
        // queued there.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                itsSplash.dispose();
            }
        });
    }
}
