/*
 * Opens a URLConnection through the Proxy returned by getProxy(), which subclasses override. When
 * a body is given, it sets the method and writes the body form-encoded in UTF-8, then returns the
 * response stream.
 */
package com.braderen.toolkit300.proxy.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URLConnection;

/**
 * Opens requests straight to the host they name.
 */
public class DirectURLManager implements IURLManager
{
    public InputStream openStream(java.net.URL url, String body, String method) throws IOException
    {
        // Passing a Proxy here decides the route for this connection, whatever the proxy system
        // properties say.
        URLConnection connection = url.openConnection(getProxy());
        if (body != null)
        {
            if (connection instanceof HttpURLConnection)
            {
                ((HttpURLConnection) connection).setRequestMethod(method);
            }
            // setDoOutput must come before getOutputStream, and the body stream is closed before
            // the response is read.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body.getBytes("UTF-8"));
            }
        }
        return connection.getInputStream();
    }

    protected Proxy getProxy()
    {
        return Proxy.NO_PROXY;
    }
}
