/*
 * Runs one folding request against the Quikfold server for a single sequence and stores the parsed
 * structure in the database. load drives the flow: it ensures a verify value exists, then
 * getResultId posts the sequence and uses parseId to pull a result ID from the reply.
 * loadRNAMLFormat then fetches and parses the RNAML file for that ID and calls save. The outcome
 * is kept in itsDownLoadMsg and itsDownLoadMsgKey, which save and updateStatus check later, so
 * updateStatus only acts after load has succeeded. Thread interruption is checked between steps so
 * a cancelled search stops early.
 */
package com.braderen.oligoproject.tempstruct.control;

import com.braderen.common.beacon.analysis.MfoldFoldingClient;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.exception.SimpleException;
import com.braderen.common.tempstruct.control.RnamlReader;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tempstruct.data.TemplateStructParameter;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.AccessQuery;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.tempstruct.TemplateStructBundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.table.TableModel;

/**
 * Queries the Quikfold server for a sequence's Template Structure and stores the result.
 */
public class QuikfoldQuery extends AccessQuery {

    /**
     * Sequence number that tags the parsed result, is the key passed to the database module, and
     * identifies the row in the search-status update.
     */
    private int itsSeqNo;
    private String itsAccessionNo = "";
    private TemplateStructParameter itsTemplateStructParam;
    private TemplateStruct itsTempSecStructResult;
    private String itsInputSequence;
    /**
     * Static, so one value is shared by every query; load fills it when null and getResultId
     * replaces it on retries, which also changes what later queries post.
     */
    public static String itsVerify = MfoldFoldingClient.itsVerifyToken;

    public QuikfoldQuery(String inputSequence, int seqNo, TemplateStructParameter tempStructParam, String accNo) {
        super(TemplateStructBundle.getValue("QUIKFOLD_SERVER_BASE_ADDRESS"), tempStructParam.getParam(), "",
                "FILE_DL_NOT_START", "FILE_DL_NOT_START");
        itsInputSequence = inputSequence;
        itsAccessionNo = accNo;
        itsTemplateStructParam = tempStructParam;
        // Starts as an empty TemplateStruct so result() is non-null before any search finishes.
        itsTempSecStructResult = new TemplateStruct();
        itsSeqNo = seqNo;
    }

    public int getSeqNo() {
        return itsSeqNo;
    }

    /**
     * Empties the text output and then drops the reference, so result() returns null afterwards
     * and save skips storing.
     */
    public void clearResult() {
        itsTempSecStructResult.setTextOutput(new BigString());
        itsTempSecStructResult = null;
    }

    public void setAccessionNo(String accessionNo) {
        itsAccessionNo = accessionNo;
    }
    public String getAccessionNo() {
        return itsAccessionNo;
    }

    public Object result() {
        return itsTempSecStructResult;
    }

    /**
     * Post target only: base address plus CGI_NAME; the parameters travel in the request body
     * built by queryParam.
     */
    public String query() {
        StringBuffer url = new StringBuffer();
        url.append(itsServerAddress + TemplateStructBundle.getValue("CGI_NAME"));
        return url.toString();
    }

    /**
     * The reader argument is only closed in the finally block; all server data comes from new
     * connections opened here. Both message fields are reset first so a success from an earlier
     * run cannot satisfy updateStatus.
     */
    public void load(BufferedReader reader) {
        itsDownLoadMsg = itsAccessionNo + " - " + "FILE_DL_NOT_START";
        itsDownLoadMsgKey = "FILE_DL_NOT_START";
        if (Thread.currentThread().isInterrupted()) {
            return;
        } else {
            try {
                // Fetches a verify value lazily when none is shared yet.
                if (itsVerify == null)
                    itsVerify = MfoldFoldingClient.fetchVerifyToken();
                String resultID = getResultId();
                if (!Thread.currentThread().isInterrupted()) {
                    if (resultID != null && resultID.length() > 0) {
                        loadRNAMLFormat(resultID);
                        // Overwrites the SEC_STRUCT_SEARCH_SUCCESS key set by loadRNAMLFormat, so
                        // updateStatus sees FILE_DL_SUCCESS; an interrupt here leaves the earlier
                        // key in place.
                        if (!Thread.currentThread().isInterrupted()) {
                            itsDownLoadMsgKey = "FILE_DL_SUCCESS";
                            itsDownLoadMsg = "FILE_DL_SUCCESS";
                        }
                    } else {
                        // A null or empty ID is treated like an I/O failure without throwing.
                        itsDownLoadMsg = itsAccessionNo + " - " + "IO_EXCEPTION" + "\n";
                        itsDownLoadMsgKey = "IO_EXCEPTION";
                    }
                }
            } catch (com.braderen.common.tempstruct.exception.InvalidRnamlFileException e) {
                e.printStackTrace();
                itsDownLoadMsg = itsAccessionNo + " - " + MSGBundle.getValue("TEMPLATE_INVALIDFORMT") + "\n";
                itsDownLoadMsgKey = "FILE_INV_FORMAT";
            } catch (UnknownHostException e) {
                itsDownLoadMsg = QueryBundle.getValue("USER_OFFLINE");
                itsDownLoadMsgKey = "USER_OFFLINE";
            } catch (SimpleException e) {
                itsDownLoadMsg = GeneralBundle.getValue("INVALID_FILE_EXCEPTION");
                itsDownLoadMsgKey = "IO_EXCEPTION";
            } catch (IOException e) {
                itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
                itsDownLoadMsgKey = "IO_EXCEPTION";
            } catch (Exception e) {
                itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
                itsDownLoadMsgKey = "IO_EXCEPTION";
            } finally {
                try {
                    // Close errors are ignored so they cannot replace the outcome already recorded
                    // above.
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posts up to three times. Attempt 1 uses the current verify value, attempt 2 a fresh one from
     * MfoldFoldingClient.fetchVerifyToken(), and attempt 3 the fixed fallback; a third empty ID rethrows. Success pushes cnt
     * past maxcheck to leave the loop.
     */
    private String getResultId() throws IOException, Exception {
        String resultID = null;
        int cnt = 0;
        int maxcheck = 3;

        while (cnt < maxcheck) {
            URL url = new URL(query());
            URLConnection cxn = url.openConnection();
            cxn.setDoOutput(true);
            // println adds a line separator after the parameter string; closing the writer sends
            // the body before the response is read.
            PrintWriter out = new PrintWriter(cxn.getOutputStream());
            out.println(queryParam());
            out.close();

            // read response
            BufferedReader reader = new BufferedReader(new InputStreamReader(cxn.getInputStream()));
            try {
                resultID = parseId(reader);
                // parseId never returns null, so only the length is tested.
                if (!(resultID.length() == 0)) {
                    // Example: an ID on the first attempt moves cnt from 0 to 3, ending the loop
                    // with that ID.
                    cnt = cnt + maxcheck;
                } else {
                    throw new SimpleException("Request ID Can't be Generated");
                }
            } catch (SimpleException invalidFileExcep) {
                // retry with a fresh verify value, then with the fallback value
                if (cnt == 0) {
                    // After this branch the reader is closed below and the loop posts again with
                    // the new verify value.
                    itsVerify = MfoldFoldingClient.fetchVerifyToken();
                    cnt = cnt + 1;
                } else if (cnt == 1) {
                    itsVerify = "VERIFY_TOKEN_PLACEHOLDER";
                    cnt = cnt + 1;
                } else {
                    cnt = cnt + 1;
                    // Closed here because throwing skips the close at the end of the loop body.
                    reader.close();
                    throw invalidFileExcep;
                }
            }
            reader.close();

        }
        return resultID;
    }

    /**
     * Scans reply lines until one contains "folding", then returns the token that follows the
     * first "on" in that line. It returns an empty string if that line has no "on", the input
     * ends, or the thread is interrupted. Example: the line "folding started on ABC123 now" yields
     * "ABC123".
     */
    private String parseId(BufferedReader in) throws IOException {
        String temp = "";
        String resultID = "";

        // read html
        while ((temp = in.readLine()) != null) {
            if (Thread.currentThread().isInterrupted())
                break;
            if (resultID.length() != 0) { // have read the first value needed
                break;
            }
            if (temp.indexOf("folding") != -1) {
                StringTokenizer stringTokenizer = new StringTokenizer(temp);
                while (stringTokenizer.hasMoreTokens()) {
                    if (stringTokenizer.nextToken().equals("on")) {
                        return stringTokenizer.nextToken();
                    }
                }
                return resultID;
            }
        }
        return resultID;
    }

    private void loadRNAMLFormat(String resultID) throws com.braderen.common.tempstruct.exception.InvalidRnamlFileException,
            UnknownHostException, IOException, Exception {

        // Example: result ID X gives the base address followed by /mfoldq/X.rnaml.
        String fileURLLocation =
                itsServerAddress + TemplateStructBundle.getValue("QUERY_EXTENSION")
                + resultID + TemplateStructBundle.getValue("RNAML_FILE_EXTENSION");
        URL url = new URL(fileURLLocation);

        InputStream inputStream = url.openStream();

        // On interrupt nothing is parsed, and the placeholder result and message keys stay as they
        // were.
        if (inputStream != null && !Thread.currentThread().isInterrupted()) {
            // Replaces the placeholder TemplateStruct created in the constructor with the parsed
            // structure.
            itsTempSecStructResult = new RnamlReader().read(inputStream);

            // Range and sequence number are copied from the request parameters, not read from the
            // RNAML file.
            itsTempSecStructResult.setRangeFrom(itsTemplateStructParam.getRangeFrom());
            itsTempSecStructResult.setRangeTo(itsTemplateStructParam.getRangeTo());
            itsTempSecStructResult.setSeqNo(itsSeqNo);
            itsTempSecStructResult.setTextOutput(new BigString());
            // save stores only while this key is set, so it has to be assigned before save is
            // called.
            itsDownLoadMsgKey = "SEC_STRUCT_SEARCH_SUCCESS";
            itsDownLoadMsg = "SEC_STRUCT_SEARCH_SUCCESS";
            save();
        }
    }

    private void loadTextFormat(String resultID) throws IOException, UnknownHostException {
        StringBuffer urlLocation = new StringBuffer();
        urlLocation.append(itsServerAddress + TemplateStructBundle.getValue("QUERY_EXTENSION")
                + resultID + TemplateStructBundle.getValue("TEXT_FILE_EXTENSION"));
    }

    private String queryParam() {
        StringBuffer query = new StringBuffer();
        query.append(itsQueryParam);
        // Reads the shared itsVerify at call time, so each retry in getResultId posts the latest
        // value.
        query.append("&VERIFY=" + itsVerify + "&SEQUENCE=" + itsInputSequence);
        return query.toString();
    }

    private BufferedReader createReader(String urlLocation) throws IOException, UnknownHostException {
        URL url = new URL(urlLocation);
        InputStream is = url.openStream();
        return new BufferedReader(new InputStreamReader(is));
    }

    /**
     * Reads the text-output page for a result ID line by line into a BigString, re-adding the
     * platform line separator that readLine strips; stops early if the thread is interrupted.
     */
    private BigString loadTextOutput(String resultID) throws IOException, UnknownHostException {
        BufferedReader reader = createReader(itsServerAddress + TemplateStructBundle.getValue("QUERY_EXTENSION")
                + resultID + TemplateStructBundle.getValue("TEXT_FILE_EXTENSION"));

        BigString bigString = new BigString();
        String temp = "";
        String newLine = System.getProperty("line.separator");
        while ((temp = reader.readLine()) != null) {
            if (Thread.currentThread().isInterrupted())
                break;
            if (temp != null) {
                StringBuffer bigStringData = new StringBuffer();
                bigStringData.append(temp).append(newLine);
                bigString.add(bigStringData.toString());
            }
        }
        return bigString;
    }

    /**
     * Stores the result as a one-element list under itsSeqNo. It acts only while the key is
     * SEC_STRUCT_SEARCH_SUCCESS, so once load has switched the key to FILE_DL_SUCCESS a further
     * call does nothing. Database errors are printed, not propagated.
     */
    public void save() {

        if (itsDownLoadMsgKey.equals("SEC_STRUCT_SEARCH_SUCCESS") && !Thread.currentThread().isInterrupted()) {

            if (itsTempSecStructResult != null) {
                try {
                    ArrayList tmpStructList = new ArrayList();
                    tmpStructList.add(itsTempSecStructResult);
                    DBModuleFactory.getTemplateStructModule().add(tmpStructList, itsSeqNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After a successful load, writes SEARCH_STATUS[2] into the template column of the given table
     * row and records the same value for itsSeqNo under SECSTRUCTSTATUS. Failures from either
     * update are printed and otherwise ignored.
     */
    public void updateStatus(TableModel model, int row) {

        if (itsDownLoadMsgKey.equals("FILE_DL_SUCCESS") && !Thread.currentThread().isInterrupted()) {

            try {
                String searchStatus = IAppParameters.SEARCH_STATUS[3];
                searchStatus = IAppParameters.SEARCH_STATUS[2];
                model.setValueAt(searchStatus, row, GUIConstants.TEMPLATE_COLUMN_INDEX);
                PApplication.itsSeqModule.updateSearchStatus(itsSeqNo, "SECSTRUCTSTATUS", searchStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void printArray(byte[] testArray) {
        for (int i = 0; i < testArray.length; i++) {
        }
    }
}
