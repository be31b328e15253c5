package com.braderen.toolkit300.proxy.manager;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Opens every request through an HTTP proxy server; the proxy's password is asked through the
 * default java.net.Authenticator.
 */
public class ProxyURLManager extends DirectURLManager
{
    private final Proxy itsProxy;

    public ProxyURLManager(String host, int port)
    {
        // The host is resolved once, here; a port outside 0 to 65535 throws
        // IllegalArgumentException.
        itsProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    protected Proxy getProxy()
    {
        return itsProxy;
    }
}
