package com.braderen.toolkit300.proxy;

import com.braderen.toolkit300.proxy.manager.DirectURLManager;
import com.braderen.toolkit300.proxy.manager.IURLManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

/**
 * A web address the program reads from. Every request goes through the URL manager that the
 * Internet settings chose (direct, proxy or NTLM proxy).
 */
public class URL
{
    /**
     * One manager shared by every URL and swapped by the Internet settings; volatile so that other
     * threads see a swap.
     */
    private static volatile IURLManager itsURLMgr = new DirectURLManager();

    private final java.net.URL itsURL;
    private final String itsBody;
    private final String itsMethod;

    public URL(String spec) throws MalformedURLException
    {
        // A null body means nothing is written and the connection's method is not set.
        this(spec, null, "GET");
    }

    /**
     * A request that sends body with the given method ("POST").
     */
    public URL(String spec, String body, String method) throws MalformedURLException
    {
        itsURL = new java.net.URL(spec);
        itsBody = body;
        itsMethod = method;
    }

    public InputStream openStream() throws IOException
    {
        // The manager is read on each call, so after a settings change even URLs made earlier use
        // the new one.
        return itsURLMgr.openStream(itsURL, itsBody, itsMethod);
    }

    public String toString()
    {
        return itsURL.toString();
    }

    public static IURLManager getIURLMgr()
    {
        return itsURLMgr;
    }

    public static void setIURLMgr(IURLManager urlMgr)
    {
        itsURLMgr = urlMgr;
    }
}
