/*
 * Sets a proxy pointing at a loopback ServerSocket, reads Data/ISetting.dat back as a Properties
 * file, and checks http.proxyHost and verifyConnection; a direct connection is set again whatever
 * happens.
 */
package com.braderen.toolkit300.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InternetSettingMngTest {

	/** Online > Internet Settings, OK with a proxy: kept in Data/ISetting.dat, applied, and the proxy is reachable. */
	@Test
	void proxySettingIsKeptAppliedAndVerified(@TempDir File pDir) throws Exception {
		String lUserDir = System.getProperty("user.dir");
		InternetSettingMng lMng = InternetSettingMng.getISettingMgr();
		// Port 0 lets the system pick a free port; nothing reads from this socket, it only has to
		// accept connections.
		try (ServerSocket lProxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Set so Data/ISetting.dat is written under the temporary folder.
			System.setProperty("user.dir", pDir.getPath());
			lMng.setSettings(InternetSettingMng.PROXY, "127.0.0.1", lProxy.getLocalPort());
			Properties lKept = new Properties();
			try (FileInputStream lIn = new FileInputStream(new File(pDir, "Data/ISetting.dat"))) {
				lKept.load(lIn);
			}
			assertEquals("127.0.0.1", lKept.getProperty("HOST"));
			assertEquals(String.valueOf(lProxy.getLocalPort()), lKept.getProperty("PORT"));
			assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
			assertTrue(lMng.verifyConnection());
		} finally {
			// Runs after the socket is closed and while user.dir still points at the temporary
			// folder, so this write also lands there.
			lMng.setSettings(InternetSettingMng.DIRECT, "", 0);
			System.setProperty("user.dir", lUserDir);
		}
	}
}
