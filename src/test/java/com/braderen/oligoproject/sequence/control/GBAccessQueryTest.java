package com.braderen.oligoproject.sequence.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.sequence.data.NSequence;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.URL;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import ncbi.NcbiServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GBAccessQueryTest {

    /**
     * The NCBI efetch request of GBAccessQuery, opened as ThreadCreator opens it, reaches the NCBI
     * replacement through the proxy setting and lands as a sequence.
     */
    @Test
    void fetchesGenBankRecordByAccessionThroughProxy(@TempDir File workDir) throws Exception {
        NcbiServer server = NcbiServer.start(new File("stubs/ncbi/data"), 0);
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", workDir.getPath());
        try {
            InternetSettingMng.getISettingMgr().setSettings(InternetSettingMng.PROXY, "127.0.0.1", server.getPort());
            GBAccessQuery query = new GBAccessQuery("XX000002", new DefaultVerifier(), 2);
            query.load(new BufferedReader(new InputStreamReader(new URL(query.query()).openStream())));

            assertEquals("FILE_DL_SUCCESS", query.getDownLoadMsgKey());
            NSequence sequence = (NSequence) query.result();
            assertEquals("XX000002", sequence.getAccNo());
            assertEquals(300, sequence.getBases().length());
        } finally {
            InternetSettingMng.getISettingMgr().setSettings(InternetSettingMng.DIRECT, "", 0);
            System.setProperty("user.dir", userDir);
            server.stop();
        }
    }
}
