package com.braderen.toolkit300.proxy.manager;

/**
 * Opens every request through a proxy server that authenticates with NTLM. NTLM authenticates a
 * connection, not a request, so callers keep to one connection at a time with it.
 */
public class NtlmURLManager extends ProxyURLManager
{
    public NtlmURLManager(String host, int port)
    {
        // Adds nothing to ProxyURLManager; the type only marks the NTLM setting.
        super(host, port);
    }
}
