/*
 * Downloads one SNP record by assay id and hands it to the sequence module. query() appends the
 * trimmed assay id to the configured SNP server address. load() parses the returned text with
 * SnpFastaReader in the chosen sequence mode, names the sequence after the assay id and records a
 * status message and key. save() then adds the parsed sequence only when that key is
 * FILE_DL_SUCCESS, and drops the held result afterwards. load() must therefore run before save();
 * the status fields and the held result are the state the two share.
 */
package com.braderen.oligoproject.snp.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.SimpleException;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.control.SnpFastaReader;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.AccessQuery;

import java.io.BufferedReader;
import java.io.IOException;

public class SnpAccessQuery extends AccessQuery {

    private String itsAssayId;
    private NSequence itsResult;
    private int itsSeqMode;

    public SnpAccessQuery(String pAssayId, int pSeqMode) {
        // The initial status message and key mark the download as not started until load() runs.
        super(QueryBundle.getValue("SNP_QUERY_ADDRESS"), "", "",
        pAssayId + "-" + "FILE_DL_NOT_START",
        "FILE_DL_NOT_START");

        itsAssayId = pAssayId.trim();
        itsSeqMode = pSeqMode;
    }

    public void clearResult() {
        // Empties the held sequence's bases and then releases it; a non-null result is required
        // here.
        itsResult.setBases(new BigString());
        itsResult = null;
    }

    public Object result() {
        return itsResult;
    }

    public String toString() {
        return itsAssayId;
    }

    public String query() {
        StringBuffer queryWithHttpRequest = new StringBuffer();
        queryWithHttpRequest.append(itsServerAddress);
        queryWithHttpRequest.append(itsAssayId);
        return queryWithHttpRequest.toString();
    }

    /**
     * Adds the successfully downloaded sequence to the sequence module and clears the result
     */
    public void save() {
        // Any other key, such as FILE_INV_FORMAT or the not-started key left by an unexpected
        // exception, leaves the result unsaved.
        if (itsDownLoadMsgKey.equals("FILE_DL_SUCCESS") && itsResult != null) {
            try {
                // add the Snp sequence through the sequence module
                PApplication.itsSeqModule.addSequence(itsResult);
                clearResult();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void load(BufferedReader pReader) {
        // Status is reset first, so a load skipped for an interrupted thread, or one ending in an
        // unexpected exception, reports not started.
        itsDownLoadMsg = itsAssayId + "- " + "FILE_DL_NOT_START";
        itsDownLoadMsgKey = "FILE_DL_NOT_START";

        if (!Thread.currentThread().isInterrupted()) {
            SnpFastaReader snpSeqReader = new SnpFastaReader(pReader);
            try {
                itsResult = snpSeqReader.read(itsSeqMode);
                // The accession becomes "ss" followed by the trimmed assay id, e.g. assay 12345
                // gives ss12345.
                itsResult.setAccNo("ss" + itsAssayId);
                itsDownLoadMsg = itsAssayId + "- " + "FILE_DL_SUCCESS";
                itsDownLoadMsgKey = "FILE_DL_SUCCESS";
            } catch (SimpleException fiex) {
                itsDownLoadMsg = itsAssayId + "- " + QueryBundle.getValue("SNPFILE_INV_FORMAT");
                itsDownLoadMsgKey = "FILE_INV_FORMAT";
            } catch (IOException ioe) {
                ioe.printStackTrace();
                itsDownLoadMsg = itsAssayId + "- " + "FILE_DL_NOT_START";
                itsDownLoadMsgKey = "FILE_DL_NOT_START";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The reader is closed whether parsing succeeds or fails, but only on this
                // non-interrupted path.
                try {
                    pReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
