package com.braderen.oligoproject.blast.control;

import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.URL;

import java.io.InputStream;

/**
 * Checks that a local web BLAST server answers before its database list is read.
 */
public class LocalServerVarifier {

    /**
     * True when http://serverName/blast/ can be opened. The request goes through proxy.URL, which
     * applies the internet settings (direct or through the proxy they name).
     */
    public static boolean varify(InternetSettingMng settings, String serverName) {
        try {
            // Opening the stream is the whole check; nothing is read and the stream is closed at
            // once.
            InputStream in = new URL("http://" + serverName + "/blast/").openStream();
            in.close();
            return true;
        } catch (Exception e) {
            // Any failure, including a malformed server name, counts as no server.
            return false;
        }
    }
}
