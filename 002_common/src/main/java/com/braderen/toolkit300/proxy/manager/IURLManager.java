package com.braderen.toolkit300.proxy.manager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the program's web requests: directly or through a proxy server.
 */
public interface IURLManager
{
    /**
     * Sends the request (with body as the request body when it isn't null) and returns the
     * answer.
     */
    InputStream openStream(java.net.URL url, String body, String method) throws IOException;
}
