/*
 * Runs one BLAST search and turns the reply into a BlastResult that is stored and shown. load()
 * drives the search: it posts the query to a remote address, resolves a request ID and polls for
 * the result page, or runs a local search through BlastUtils, then hands the reader to a plain or
 * XML parser chosen by the output format. The search type from BlastParameter and the blastFor
 * code from BlastSearchInfo pick the branches throughout. save() writes the result and status
 * columns to the database; updateStatus() writes the status into a table row, deletes the
 * temporary output file and drops the result, so save() must run first. Poll waits use this
 * object's monitor, and notifyLoader() can end a wait early.
 */
package com.braderen.oligoproject.blast.control;

import com.braderen.common.blast.control.BlastResultSource;
import com.braderen.common.blast.control.BlastResultParser;
import com.braderen.common.blast.control.XmlBlastResultParser;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.utility.UrlParameters;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.AccessQuery;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.toolkit300.proxy.URL;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.table.TableModel;

/**
 * This class uses for the BLAST as BLAST query .
 */
public class BlastQuery extends AccessQuery {

    /**
     * When false, saveBlastStatusOther() writes nothing, so save() then stores only the result and
     * parameters for non-sequence searches.
     */
    private boolean updateOligoBlastStatus = true;

    /**
     * Query kinds for queryParam(): sense and antisense take the part of itsFastaSeq before or
     * after the first ';', other takes all of it, and the sequence kind fetches the bases stored
     * for the current sequence number.
     */
    private final int SENSE_PRIMER_BLAST = 0;

    private final int ANTISENSE_PRIMER_BLAST = 1;

    private final int OTHER_BLAST = 2;

    // SEQ_BLAST used for only sequence BLAST
    private final int SEQ_BLAST = 3;

    /**
     * Values for itsBlastInputType; only ACCESSION_NO is tested, and any other value makes
     * queryParam() send FASTA text.
     */
    public static final int ACCESSION_NO = 1;

    public static final int FASTA_SEQ = 2;

    public static final String TYPE_ACCESSION = "Accession";

    public static final String TYPE_FASTA = "Fasta";

    private String itsAccessionNo = "";

    private String itsFastaSeq = "";

    /**
     * Starts as ACCESSION_NO; both constructors overwrite it.
     */
    private int itsBlastInputType = 1;

    private BlastParameter itsBlastParam;

    private String itsBlastNo = "";

    private BlastResult itsBlastResult;

    private BlastSearchInfo itsBlastSearchInfo;

    /**
     * Set by delay() when its wait is interrupted. Catching InterruptedException clears the
     * thread's interrupt status, so the Thread.isInterrupted() checks elsewhere no longer see it;
     * only resultPage(URL) reads this flag.
     */
    private boolean isInterrupted = false;

    private BigString itsBases = null;

    /**
     * Set by either local-search getResultRIDReader overload when runSearch throws an exception
     * they do not rethrow; nothing resets it.
     */
    private boolean isBlastFailed = false;

    private int itsSeqNo;

    private String itsTargetRID;

    /**
     * These fields are filled from the hidden form fields of the NR redirect page by
     * parseInputParameters() and read back by resultPageNRBLAST() to build the result request;
     * each stays null until its field is found.
     */
    private String itsRID;

    private String itsUserNumber;

    private String itsRTOE;

    private String itsRepeats;

    private String itsQueryInfo;

    private String itsQueryLength;

    private String itsJobTitle;

    /**
     * The line holding the XML declaration in an NR XML reply. resultPageNRBLAST() consumes it
     * while polling, so resultPage(BufferedReader) and the XML parser get it back from here.
     */
    private String itsXMLString;

    /*-----------------------------------------------------------------------------------------
     *   This Constructor sets the default blast parameters
     *   and the bases to search
     *------------------------------------------------------------------------------------------*/
    public BlastQuery(BigString inBases, int inBlastInpuType, int inSeqNo, BlastParameter inBlastParam,
	     String inBlastNo, BlastSearchInfo inBlastSearchInfo) {

	// The server address comes from the bundle and the query parameters are built from genome,
	// database and RID parameter; the checks below may replace them.
	super(QueryBundle.getValue("BLAST_QUERY_ADDRESS"), UrlParameters.rewriteUrlFor(inBlastParam.getGenome(), inBlastParam.getDataBase(),
		inBlastParam.getRIDParam()), "", "FILE_DL_NOT_START", "FILE_DL_NOT_START");

	itsBases = inBases;
	itsSeqNo = inSeqNo;
	itsBlastNo = inBlastNo;
	itsBlastSearchInfo = inBlastSearchInfo;
	this.itsBlastParam = inBlastParam;

	// Checking for the Search Type
	// Without a genome the NR genome is queried
	if (inBlastParam.getGenome().trim().length() == 0) {
	    setQueryParam(UrlParameters.rewriteUrlFor(QueryBundle.getValue("NR_GENOME"), inBlastParam.getDataBase(),
		    inBlastParam.getRIDParam()));
	}
	// Checked after the blank-genome case, so with search type 0 this rewrite wins and the genome
	// is used as given, even when blank.
	if (this.itsBlastParam.getSearchType() == 0) {
	    setQueryParam(UrlParameters.rewriteUrlFor(inBlastParam.getGenome(), inBlastParam.getDataBase(), inBlastParam.getRIDParam()));
	}

	itsBlastInputType = inBlastInpuType;
	// The result is keyed by sequence number; load() reads it back through getSeqNo() for local
	// searches and XML parsing, and updateStatus() uses it for the temporary file name.
	itsBlastResult = new BlastResult(inSeqNo);

    }

    /*-----------------------------------------------------------------------------------------
    *   This Constructor sets the default blast parameters
    *   and the fasta sequence or accession no.
    *------------------------------------------------------------------------------------------*/
    public BlastQuery(String inFastaSeq, int inBlastInpuType, int inSeqNo, BlastParameter inBlastParam,
	    String inBlastNo, BlastSearchInfo inBlastSearchInfo) {

	super(QueryBundle.getValue("BLAST_QUERY_ADDRESS"), UrlParameters.rewriteUrlFor(inBlastParam.getGenome(), inBlastParam.getDataBase(),
		inBlastParam.getRIDParam()), "", "FILE_DL_NOT_START", "FILE_DL_NOT_START");

	// Copying Parameters
	itsBases = new BigString(inFastaSeq);
	itsBlastNo = inBlastNo;
	itsBlastSearchInfo = inBlastSearchInfo;

	this.itsBlastParam = inBlastParam;
	// Checking for the Search Type
	// Without a genome the NR genome is queried
	if (inBlastParam.getGenome().trim().length() == 0) {
	    setQueryParam(UrlParameters.rewriteUrlFor(QueryBundle.getValue("NR_GENOME"), inBlastParam.getDataBase(),
		    inBlastParam.getRIDParam()));
	}
	if (this.itsBlastParam.getSearchType() == 0) {
	    setQueryParam(UrlParameters.rewriteUrlFor(inBlastParam.getGenome(), inBlastParam.getDataBase(), inBlastParam.getRIDParam()));
	}
	// Copying Input Type
	itsBlastInputType = inBlastInpuType;

	// Copying Accession No. or Fasta Sequence
	if (itsBlastInputType != ACCESSION_NO) {
	    // Either kind of input is also wrapped into itsBases above, so a local search on an
	    // accession-number query sends the accession text as its bases.
	    itsFastaSeq = inFastaSeq;
	} else {
	    itsAccessionNo = inFastaSeq;
	}

	itsBlastResult = new BlastResult(inSeqNo);
    }

    /**
     * Empties the page source before dropping the reference, so any other holder of the same
     * BlastResult no longer keeps the page text. Afterwards result() returns null and save()
     * stores nothing.
     */
    public void clearResult() {
	itsBlastResult.setResultPageSrc(new BigString());
	itsBlastResult = null;
    }

    public void setAccessionNo(String inAccessionNo) {

	itsAccessionNo = inAccessionNo;
    }

    public String getAccessionNo() {

	return itsAccessionNo;
    }

    public Object result() {

	return itsBlastResult;
    }

    public String toString() {

	return itsAccessionNo;
    }

    /**
     * Only the server address is returned; the search parameters are sent by load() itself.
     */
    public String query() {

	StringBuffer itsQueryBuffer = new StringBuffer();
	itsQueryBuffer.append(itsServerAddress);

	return itsQueryBuffer.toString();
    }

    /**
     * The reader argument is never read: each search path replaces it with the reader it opens,
     * and whichever reader is current is closed in the finally block. The message key starts at
     * FILE_DL_NOT_START and changes only on success or a caught failure; save() acts only when the
     * key ends as BLAST_SEARCH_SUCCESS.
     */
    public void load(BufferedReader reader) {

	itsDownLoadMsg = "- FILE_DL_NOT_START";

	itsDownLoadMsgKey = "FILE_DL_NOT_START";

	if (!Thread.currentThread().isInterrupted()) {

	    BigString tResultPageBuffer = null;

	    URL url = null;

	    try {

		// Search types 5, 6 and 7 run locally through BlastUtils and need no URL; every other type
		// posts the query to the address from getURLString().
		if ((itsBlastParam.getSearchType() != 5
			&& itsBlastParam.getSearchType() != 6 && itsBlastParam
			.getSearchType() != 7)) {
		    // query for RID
		    url = new URL(itsBlastParam.getURLString());
		}

		// blastFor 102 starts with the sense half of a primer pair and 100 fetches the sequence's
		// own bases; all other codes send the whole FASTA text.
		int tType = OTHER_BLAST;

		if (itsBlastSearchInfo.getBlastFor() == 102) {
		    tType = SENSE_PRIMER_BLAST;
		} else if (itsBlastSearchInfo.getBlastFor() == 100) {
		    tType = SEQ_BLAST;
		}

		if ((itsBlastParam.getSearchType() != 5
			&& itsBlastParam.getSearchType() != 6 && itsBlastParam
			.getSearchType() != 7)) {
		    reader = getResultRIDReader(url, tType);
		} else {
		    reader = getResultRIDReader();
		}

		// Types 2, 5, 6 and 7 already give the result page. The others give a page holding a
		// request ID that must be resolved: type 4 parses several hidden fields and polls the NR
		// result request, the rest parse only the RID and poll the result URL.
		if (itsBlastParam.getSearchType() != 2
			&& itsBlastParam.getSearchType() != 5
			&& itsBlastParam.getSearchType() != 6
			&& itsBlastParam.getSearchType() != 7) {
		    if (itsBlastParam.getSearchType() == 4) {
			// NR Genome
			reader = getNRBLASTResultReader(reader);
		    } else {
			// WholeGenome
			reader = getResultReader(reader);
		    }
		}

		// tBoolVar stays true only while every reader needed is non-null; a null reader comes from
		// a missing RID, an interrupted wait or a failed local search, and the message set on that
		// path is kept.
		boolean tBoolVar = true;

		if (reader == null)
		    tBoolVar = false;

		// For sequence searches (blastFor 100) the page is not read here, so the parser below
		// still gets the reader's unread content.
		if (tBoolVar && itsBlastSearchInfo.getBlastFor() != 100) {
		    tResultPageBuffer = resultPage(reader);
		}

		// A primer pair needs a second search for the antisense primer; its page is appended to
		// the sense page, which getSearchStatus() relies on when it compares the first and last
		// position of its marker.
		if (itsBlastSearchInfo.getBlastFor() == 102) {
		    BufferedReader tAntisenseReader;
		    // Only type 6 runs the antisense search locally; every other type posts it to url.
		    if (itsBlastParam.getSearchType() != 6)
			tAntisenseReader = getResultRIDReader(url, ANTISENSE_PRIMER_BLAST);
		    else
			tAntisenseReader = getResultRIDReader(ANTISENSE_PRIMER_BLAST);

		    if (itsBlastParam.getSearchType() != 2
			    && itsBlastParam.getSearchType() != 6) {
			if (itsBlastParam.getSearchType() == 4) {
			    /*
			     * Genome
			     */
			    tAntisenseReader = getNRBLASTResultReader(tAntisenseReader);
			} else {
			    /*
			     * WholeGenome
			     */
			    tAntisenseReader = getResultReader(tAntisenseReader);
			}
		    }

		    if (tAntisenseReader == null)
			tBoolVar = false;

		    // tResultPageBuffer is non-null here because the sense page was read under the same
		    // condition.
		    if (tBoolVar && itsBlastSearchInfo.getBlastFor() != 100)
			tResultPageBuffer.add(resultPage(tAntisenseReader).toString());
		}

		// Nothing is parsed if the thread was interrupted, so the earlier message stays in place.
		if (tBoolVar) {
		    if (!Thread.currentThread().isInterrupted()) {

			itsDownLoadMsg = itsBlastNo + "- " + "BLAST_SEARCH_SUCCESS" + "\n";
			itsDownLoadMsgKey = "BLAST_SEARCH_SUCCESS";

			try {

			    itsBlastResult.setBlastFor(itsBlastSearchInfo.getBlastFor());
			    itsBlastResult.setMode(itsBlastSearchInfo.getSelectedMode());
			    itsBlastResult.setGenome(itsBlastParam.getGenome());
			    itsBlastResult.setDataBase(itsBlastParam.getDataBase());

			    BlastResultSource aBlastExtractor = null;
			    // If Other BLAST Search

			    if (itsBlastSearchInfo.getBlastFor() != 100) {
				// Non-sequence searches store the page for later status checks and start with
				// empty best-result and homology lists; for XML the parser first strips DOCTYPE
				// declarations from that page.
				aBlastExtractor = new BlastResultParser(reader, itsBlastSearchInfo);
				if (itsBlastParam.getOutputFormat().equals("XML")) {
				    aBlastExtractor = new XmlBlastResultParser(reader, itsBlastSearchInfo, itsBlastResult
					    .getSeqNo());
				    tResultPageBuffer = (((XmlBlastResultParser) aBlastExtractor).removeDoctypes(tResultPageBuffer));
				}
				itsBlastResult.setPPairNo(itsBlastSearchInfo.getPPairNo());
				itsBlastResult.setAlignmentType(itsBlastParam.getSearchType());
				itsBlastResult.setBlastType(itsBlastParam.getSearchType());
				itsBlastResult.setResultPageSrc(tResultPageBuffer);
				itsBlastResult.setBestResultList(new ArrayList());
				itsBlastResult.setCHomologyList(new ArrayList());
			    }
			    // for sequence
			    else {

				// Type 5 records the length of itsBases, fills summary, alignment type and
				// homologies from the parser, and stores the fixed note from getDummyResultPage()
				// instead of the page.
				if (itsBlastParam.getSearchType() == 5) {
				    itsBlastSearchInfo.setSeqLen(itsBases.length());
				    aBlastExtractor = new BlastResultParser(
					    reader, itsBlastSearchInfo);

				    if (itsBlastParam.getOutputFormat().equals("XML"))
					aBlastExtractor = new XmlBlastResultParser(
						reader, itsBlastSearchInfo, itsBlastResult.getSeqNo());

				    List tSummaryList = aBlastExtractor.getSummary();
				    itsBlastResult.setBlastType(itsBlastParam.getSearchType());

				    itsBlastResult.setBestResultList(tSummaryList);
				    itsBlastResult.setAlignmentType(aBlastExtractor.getGenomeType());
				    itsBlastResult.setCHomologyList(
					    aBlastExtractor.getSequences());
				    itsBlastResult.setResultPageSrc(getDummyResultPage());
				    itsBlastResult.setPPairNo(-1);

				}

				// for NR Genome and other genomes
				if (itsBlastParam.getSearchType() != 5 && itsBlastParam.getSearchType() != 6) {
				    // Types other than 5 and 6 take the length from itsFastaSeq, which
				    // queryParam() replaces with the fetched bases when the query is posted
				    // remotely. For type 4 the XML parser is handed itsXMLString because that line
				    // was already read off the reader; other types get an empty string.
				    itsBlastSearchInfo.setSeqLen(itsFastaSeq.length());
				    aBlastExtractor = new BlastResultParser(
					    reader, itsBlastSearchInfo);
				    if (itsBlastParam.getOutputFormat().equals("XML")) {
					aBlastExtractor = new XmlBlastResultParser(
						reader, itsBlastSearchInfo, itsBlastResult.getSeqNo());
					if (itsBlastParam.getSearchType() == 4) {
					    ((XmlBlastResultParser) aBlastExtractor).setReadText(itsXMLString);
					} else {
					    ((XmlBlastResultParser) aBlastExtractor).setReadText("");
					}
				    }

				    List tSummaryList = aBlastExtractor.getSummary();
				    tResultPageBuffer = aBlastExtractor.getOutput();
				    itsBlastResult.setBlastType(itsBlastParam.getSearchType());

				    itsBlastResult.setBestResultList(tSummaryList);
				    itsBlastResult.setAlignmentType(aBlastExtractor.getGenomeType());
				    itsBlastResult.setCHomologyList(
					    aBlastExtractor.getSequences());
				    itsBlastResult.setResultPageSrc(tResultPageBuffer);
				    itsBlastResult.setPPairNo(-1);

				}
				// Type 6 takes the alignment type from the search parameters instead of the
				// parser.
				if (itsBlastParam.getSearchType() == 6) {
				    itsBlastSearchInfo.setSeqLen(itsFastaSeq.length());
				    aBlastExtractor = new BlastResultParser(reader, itsBlastSearchInfo);

				    if (itsBlastParam.getOutputFormat().equals("XML"))
					aBlastExtractor = new XmlBlastResultParser(reader, itsBlastSearchInfo, itsBlastResult.getSeqNo());
				    List tSummaryList = aBlastExtractor.getSummary();
				    tResultPageBuffer = aBlastExtractor.getOutput();
				    itsBlastResult.setBlastType(itsBlastParam.getSearchType());

				    itsBlastResult.setBestResultList(tSummaryList);
				    itsBlastResult.setAlignmentType(itsBlastParam.getGenomeType());
				    itsBlastResult.setCHomologyList(aBlastExtractor.getSequences());
				    itsBlastResult.setResultPageSrc(tResultPageBuffer);
				    itsBlastResult.setPPairNo(-1);
				}
			    }

			} catch (IOException ioe) {
			    // An I/O failure while parsing marks the search unsuccessful and any other
			    // exception is reported as an unsupported format; either way the key is no longer
			    // BLAST_SEARCH_SUCCESS, so save() skips this result.
			    ioe.printStackTrace();
			    itsDownLoadMsg = itsBlastNo + "- " + QueryBundle.getValue("BLAST_SEARCH_UNSUCCESS")
				    + "\n";
			    itsDownLoadMsgKey = "BLAST_SEARCH_UNSUCCESS";
			} catch (Exception ioe) {
			    ioe.printStackTrace();
			    itsDownLoadMsg = itsBlastNo + " - " + QueryBundle.getValue("NOT_SUPPORTED_FORMAT")
				    + "\n";
			    itsDownLoadMsgKey = "NOT_SUPPORTED_FORMAT";
			}

		    }
		}
	    } catch (UnknownHostException eUnknownHost) {
		itsDownLoadMsg = QueryBundle.getValue("USER_OFFLINE");
		itsDownLoadMsgKey = "USER_OFFLINE";
	    } catch (IOException eIO) {
		// For type 7 an I/O failure sets the sequence's project BLAST status to status index 0 and
		// logs the message, instead of setting the download message.
		if (itsBlastParam.getSearchType() == 7) {
		    PApplication.itsSeqModule.updateSearchStatus(itsSeqNo, "PROJECTBLASTSEARCHSTATUS",
			    IAppParameters.SEARCH_STATUS[0]);
		    PApplication.itsMessageDoc.appendNormal(itsBlastNo+"-"+eIO.getMessage()+System.getProperty("line.separator"));
		}else{
		itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
		itsDownLoadMsgKey = "IO_EXCEPTION";
		eIO.printStackTrace();
		}
	    } catch (Exception eIO) {
		itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
		itsDownLoadMsgKey = "IO_EXCEPTION";
		eIO.printStackTrace();
	    } finally {
		// Exceptions from close are ignored, including the NullPointerException raised when no
		// reader was opened.
		try {
		    reader.close();
		} catch (Exception e) {
		}
	    }
	}
    }

    /*-----------------------------------------------------------------------------------------
     *   public BigString removeDocType(BigString allResultPage)
     *   The remove doctype between <!DOCTYPE and .dtd">
     *------------------------------------------------------------------------------------------*/
    public BigString removeDocType(BigString allResultPage) {

	StringBuffer sBufr = new StringBuffer(allResultPage.toString());

	int startIndexofDocType = allResultPage.toString().indexOf("<!DOCTYPE");
	int endIndexofDocType = allResultPage.toString().indexOf(".dtd\">");

	// Only the first declaration is removed, and only if it ends in .dtd"> after its start; 6 is
	// the length of that end marker. A declaration at index 0 is kept because the start must be
	// greater than 0. Example: in x<!DOCTYPE r SYSTEM "r.dtd">y the start is 1 and the marker is
	// at 22, so characters 1 to 27 are deleted, leaving xy.
	if (startIndexofDocType > 0 && endIndexofDocType > startIndexofDocType) {
	    endIndexofDocType = endIndexofDocType + 6;
	    sBufr.delete(startIndexofDocType, endIndexofDocType);
	}
	return new BigString(sBufr.toString());
    }

    public void deleteTempOutputFiles(int seqno) {

	// Builds user.dir/OUT_FILES_FOLDER/output<seqno>.xml, e.g. output12.xml for sequence 12; a
	// missing file is left alone and a failed delete is ignored.
	String tempFolder = new StringBuffer().append(System.getProperty("user.dir")).append(
		System.getProperty("file.separator")).append(FileBundle.getValue("OUT_FILES_FOLDER")).append(
		System.getProperty("file.separator")).append("output").append(seqno).append(".xml").toString();
	File file = new File(tempFolder);
	if (file.exists()) {
	    file.delete();
	}
    }

    /**
     * This function returns a dummy result page for the blast search for
     * specificity check.
     * 
     * @return BigString contains a message saying that result can be viewed in
     *         cross homology window
     */
    private BigString getDummyResultPage() {

	// Stored as the page source for type-5 sequence searches in place of the real page.
	return new BigString(
		"The BLAST results for specificity check are not displayed, "
			+ "but the resultant homologies can be viewed in the"
			+ " cross-homology window. Please refer to "
			+ " Whole Genome Probe Search : By length"
			+ " Section 3a for more information");
    }

    private BufferedReader getResultReader(BufferedReader tRidReader) throws UnknownHostException, IOException,
	    Exception {

	// The RID page is read up to its first RID field, or to its end, and then closed; the result
	// URL is the search URL, '?', the result parameter and the RID.
	String temp = parseRID(tRidReader);
	tRidReader.close();
	BufferedReader tBR = null;

	if (temp != null && temp.length() > 0) {
	    String UrlString = new StringBuffer().append(itsBlastParam.getURLString()).append("?").append(
		    itsBlastParam.getResultParam()).append(temp).toString();
	    tBR = resultPage(new URL(UrlString));
	} else {
	    // Without an RID the reader stays null, which makes load() skip parsing and keep this
	    // message.
	    itsDownLoadMsg = itsBlastNo + "- " + QueryBundle.getValue("BLAST_RID_NOT_FOUND") + "\n";
	    itsDownLoadMsgKey = "BLAST_SEARCH_UNSUCCESS";
	}

	return tBR;
    }

    private BufferedReader getNRBLASTResultReader(BufferedReader tRidReader) throws UnknownHostException,
	    IOException, Exception {

	// parse the redirect page of the blast result
	parseInputParameters(tRidReader);
	tRidReader.close();
	BufferedReader tBR = null;
	// The request itself is built inside resultPageNRBLAST() from the RID, user, query length,
	// repeats and RTOE fields parsed above, so those fields must be set before it runs.
	if (itsRID != null && itsRID.length() > 0) {
	    String UrlString = itsBlastParam.getURLString() + "?" + itsBlastParam.getResultParam() + itsRID;
	    URL url = new URL(UrlString);
	    tBR = resultPageNRBLAST();
	} else {
	    itsDownLoadMsg = itsBlastNo + "- " + QueryBundle.getValue("BLAST_RID_NOT_FOUND") + "\n";
	    itsDownLoadMsgKey = "BLAST_SEARCH_UNSUCCESS";
	}
	return tBR;
    }

    public BufferedReader resultPageNRBLAST() throws Exception {

	// Asks for 100 descriptions and 100 alignments in the configured output format, with the
	// overview and new view turned off; each parsed field is appended as text.
	String HTML_XML_RESULT = new StringBuffer().append(
		"http://www.ncbi.nlm.nih.gov/blast/"
			+ "Blast.cgi?CMD=Get&METHOD=POST&GET_SEQUENCE=on&MYNCBI_USER=").append(itsUserNumber).append("&").append(
		"NEW_VIEW=off&").append("QUERY_LENGTH=").append(itsQueryLength).append("&").append("REPEATS=").append(
		itsRepeats).append("&").append("RID=").append(itsRID).append("&").append("RTOE=").append(itsRTOE).append(
		"&").append("SHOW_OVERVIEW=off").append("&").append("DESCRIPTIONS=100").append("&").append(
		"ALIGNMENTS=100").append("&").append("FORMAT_TYPE=").append(itsBlastParam.getOutputFormat()).toString();

	URL url = new URL(HTML_XML_RESULT);
	BufferedReader inputReader1 = new BufferedReader(new InputStreamReader(url.openStream()));

	// delay(5000) waits 60000 + 5000 = 65000 ms, so the first read happens about 65 s after the
	// request is opened, and each WAITING status adds another 65 s wait and reopens the stream.
	long delay = 5000;
	delay(delay);

	String line;
	if (itsBlastParam.getOutputFormat().equals("HTML")) {

	    // After a WAITING line, reading continues on the reopened stream from its first line. The
	    // READY checks differ only in the spacing around '='.
	    while ((line = inputReader1.readLine()) != null && !Thread.currentThread().isInterrupted()) {
		if (line.indexOf("Status=WAITING") != -1) {
		    delay(delay);
		    inputReader1 = new BufferedReader(new InputStreamReader(url.openStream()));
		} else if (line.indexOf("Status=READY") != -1) {
		    break;
		} else if (line.indexOf("Status = READY") != -1) {
		    break;
		} else if (line.indexOf("Status =READY") != -1) {
		    break;
		} else if (line.indexOf("Status=READY") != -1) {
		    break;
		}
	    }

	    // The two lines after the status line are skipped before the reader is returned.
	    line = inputReader1.readLine();
	    line = inputReader1.readLine();

	} else {

	    // For XML the loop stops at the line holding the XML declaration and keeps it in
	    // itsXMLString; that line is gone from the returned reader. If no such line appears, the
	    // reader is returned at its end.
	    while ((line = inputReader1.readLine()) != null && !Thread.currentThread().isInterrupted()) {

		if (line.indexOf("Status=WAITING") != -1) {
		    delay(delay);
		    inputReader1 = new BufferedReader(new InputStreamReader(url.openStream()));
		} else if (line.indexOf("<?xml version") != -1) {
		    itsXMLString = line;
		    break;
		}
	    }

	}
	return inputReader1;

    }

    private BufferedReader getResultRIDReader(URL url, int inType) throws UnknownHostException, IOException,
	    Exception {

	// QUERY INPUT
	String queryString = queryParam(inType);
	String URLString = "";

	// get XML report
	if (itsBlastParam.getOutputFormat().equals("XML")) {
	    URLString = new StringBuffer().append(url.toString()).append("?").append("ALIGNMENT_VIEW=7&").append(
		    queryString).toString();
	} else {
	    URLString = new StringBuffer().append(url.toString()).append("?").append(queryString).toString();
	}

	// The query string is sent as a POST to the base address; the reply page holds the request ID
	// for the types that load() resolves afterwards.
	url = new URL(url.toString(), queryString, "POST");
	BufferedReader inputReader1 = new BufferedReader(new InputStreamReader(url.openStream()));

	return inputReader1;

    }

    /**
     * Used by load() for types 5, 6 and 7, searching all of itsBases. An IOException reaches
     * load()'s handlers; any other failure sets isBlastFailed and returns null.
     */
    private synchronized BufferedReader getResultRIDReader() throws IOException {

	BufferedReader iBR = null;

	try {
	    iBR = com.braderen.common.blast.utility.BlastUtils.runSearch(itsBlastParam, itsBases, itsBlastResult.getSeqNo());
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    this.isBlastFailed = true;
	    e.printStackTrace();
	}

	return iBR;
    }

    private BufferedReader getResultRIDReader(int inType) throws IOException {

	BigString bSubseq;
	// Example for the cut below: with itsQueryParam null the prefix "null" is 4 characters, so
	// "nullACGT" becomes "ACGT". SEQ_BLAST searches itsBases as stored.
	if (inType != SEQ_BLAST) {
	    String queryParam = queryParam(inType);
	    // The query parameters (null for a local search, written as "null") are cut off. Only the
	    // bases that follow are sent to the local search.
	    String tEndBasesSubseq = queryParam.substring(String.valueOf(itsQueryParam).length());
	    bSubseq = new BigString(tEndBasesSubseq);

	} else {
	    bSubseq = itsBases;
	}
	BufferedReader iBR = null;
	// Unlike the no-argument overload, an IOException is caught here too; any failure sets
	// isBlastFailed and returns null.
	try {
	    iBR = com.braderen.common.blast.utility.BlastUtils.runSearch(itsBlastParam, bSubseq, itsBlastResult.getSeqNo());
	} catch (Exception e) {
	    this.isBlastFailed = true;
	    e.printStackTrace();
	}
	return iBR;

    }

    /**
     * True once either local search has failed with a caught exception; load() does not reset it.
     */
    public boolean isBlastFailed() {
	return isBlastFailed;
    }

    private String queryParam(int inType) {

	StringBuffer queryParamBuffer = new StringBuffer();

	// Starts with itsQueryParam, the parameter string set by the constructor, then appends the
	// accession number or the chosen part of the FASTA text; the whole string is trimmed at the
	// end.
	queryParamBuffer.append(itsQueryParam);

	if (itsBlastInputType == ACCESSION_NO) {
	    queryParamBuffer.append(itsAccessionNo);
	} else {

	    String pFastaSeq = "";
	    int colPos;
	    switch (inType) {
	    case SENSE_PRIMER_BLAST:
		// With no ';' both primer halves are empty. Example: ACGTT;GGCAA gives ACGTT for the sense
		// and GGCAA for the antisense query.
		colPos = itsFastaSeq.indexOf(";");
		if (colPos != -1) {
		    pFastaSeq = itsFastaSeq.substring(0, colPos);
		}
		break;
	    case ANTISENSE_PRIMER_BLAST:
		colPos = itsFastaSeq.indexOf(";");
		if (colPos != -1) {
		    pFastaSeq = itsFastaSeq.substring(colPos + 1, itsFastaSeq.length());
		}
		break;
	    case OTHER_BLAST:
		pFastaSeq = itsFastaSeq;
		break;
	    case SEQ_BLAST:

		// Fetches the bases for this sequence number and caches them in itsFastaSeq, whose length
		// load() later records; if fetching fails the sequence part stays empty.
		try {
		    pFastaSeq = PApplication.itsSeqModule.getBases(itsBlastResult.getSeqNo());
		    itsFastaSeq = pFastaSeq;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		break;

	    }

	    queryParamBuffer.append(pFastaSeq);
	}
	return queryParamBuffer.toString().trim();
    }

    private String parseRID(BufferedReader rid) throws IOException {

	String line;
	String tempStr = "";
	String temp = "";

	// Returns the token after the first one containing VALUE on the first line naming "RID" with a
	// value. Example: <input name="RID" value="AB12"> splits on = and quotes into <input name,
	// RID, ' value', AB12, > so AB12 is returned. An empty string comes back if no such line is
	// found or the thread is interrupted.
	while ((line = rid.readLine()) != null && !Thread.currentThread().isInterrupted()) {

	    if (line.indexOf("\"RID\"") != -1 && line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
		StringTokenizer st = new StringTokenizer(line, "=\"");
		while (st.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
		    tempStr = st.nextToken();
		    if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
			temp = st.nextToken();
			return temp;
		    }
		}
	    }
	}
	return temp;
    }

    private void parseInputParameters(BufferedReader RID) throws IOException {

	String line;
	String tempStr = "";
	// Reads to the end of the page because each field sits on its own line. A field line is split
	// on < and > to find the tag naming the field, that tag is split on = and quotes, and every
	// token is assigned in turn, so the last one wins. Example: input name="RTOE" value="12"
	// yields input name, RTOE, ' value', 12, leaving 12.
	while ((line = RID.readLine()) != null) {
	    if (line.indexOf("\"RID\"") != -1 && line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
		StringTokenizer FirstSt = new StringTokenizer(line, "<>");
		while (FirstSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
		    tempStr = FirstSt.nextToken();
		    if (tempStr.indexOf("\"RID\"") != -1) {
			StringTokenizer SecondSt = new StringTokenizer(tempStr, "=\"");

			while (SecondSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
			    String tToken = SecondSt.nextToken();
			    if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				itsRID = tToken;
			    }
			}
		    }
		}

		// no break here, because all the parameters are in
		// different lines
	    }

	    if (line.indexOf("\"MYNCBI_USER\"") != -1 && line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
		StringTokenizer FirstSt = new StringTokenizer(line, "<>");
		while (FirstSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
		    tempStr = FirstSt.nextToken();
		    if (tempStr.indexOf("\"MYNCBI_USER\"") != -1) {
			StringTokenizer SecondSt = new StringTokenizer(tempStr, "=\"");
			while (SecondSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
			    String tToken = SecondSt.nextToken();
			    if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				itsUserNumber = tToken;
			    }
			}
		    }
		}
	    }

	    if (line.indexOf("\"QUERY_LENGTH\"") != -1 && line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
		StringTokenizer FirstSt = new StringTokenizer(line, "<>");
		while (FirstSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
		    tempStr = FirstSt.nextToken();
		    if (tempStr.indexOf("\"QUERY_LENGTH\"") != -1) {
			StringTokenizer SecondSt = new StringTokenizer(tempStr, "=\"");
			while (SecondSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
			    String tToken = SecondSt.nextToken();
			    if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				itsQueryLength = tToken;
			    }
			}
		    }
		}
	    }

	    if (line.indexOf("\"REPEATS\"") != -1 && line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
		StringTokenizer FirstSt = new StringTokenizer(line, "<>");
		while (FirstSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
		    tempStr = FirstSt.nextToken();
		    if (tempStr.indexOf("\"REPEATS\"") != -1) {
			StringTokenizer SecondSt = new StringTokenizer(tempStr, "=\"");
			while (SecondSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
			    String tToken = SecondSt.nextToken();
			    if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				itsRepeats = tToken;
			    }
			}
		    }
		}
	    }

	    if (line.indexOf("\"RTOE\"") != -1 && line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
		StringTokenizer FirstSt = new StringTokenizer(line, "<>");
		while (FirstSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
		    tempStr = FirstSt.nextToken();
		    if (tempStr.indexOf("\"RTOE\"") != -1) {
			StringTokenizer SecondSt = new StringTokenizer(tempStr, "=\"");
			while (SecondSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
			    String tToken = SecondSt.nextToken();
			    if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				itsRTOE = tToken;
			    }
			}
		    }
		}
	    }

	    if (line.indexOf("\"JOB_TITLE\"") != -1 && line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
		StringTokenizer FirstSt = new StringTokenizer(line, "<>");
		while (FirstSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
		    tempStr = FirstSt.nextToken();
		    if (tempStr.indexOf("\"JOB_TITLE\"") != -1) {
			StringTokenizer SecondSt = new StringTokenizer(tempStr, "=\"");
			while (SecondSt.hasMoreTokens() && !Thread.currentThread().isInterrupted()) {
			    String tToken = SecondSt.nextToken();
			    if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				itsJobTitle = tToken;
			    }
			}
		    }
		}
	    }

	}
    }

    private synchronized BufferedReader resultPage(URL url) throws IOException, UnknownHostException, Exception {

	// The first wait is 60000 - 30000 = 30000 ms; delay is then set to 0, so each later wait is
	// 60000 ms. An interrupted wait makes the method return null.
	long delay = -30000L;
	BufferedReader inputReader1 = new BufferedReader(new InputStreamReader(url.openStream()));

	String line;

	while ((line = inputReader1.readLine()) != null && !Thread.currentThread().isInterrupted()) {

	    if (line.indexOf("Status=WAITING") != -1) {
		delay(delay);
		if (isInterrupted) {
		    return null;
		}

		delay = 0;

		inputReader1 = new BufferedReader(new InputStreamReader(url.openStream()));

	    } else if (line.indexOf("Status=READY") != -1) {
		line = inputReader1.readLine();
		break;
	    }
	}
	// Whatever ended the loop, a fresh stream is opened, so the caller reads the full result page
	// from its start rather than the rest of the status page.
	inputReader1 = new BufferedReader(new InputStreamReader(url.openStream()));

	return inputReader1;

    }

    private synchronized BigString resultPage(BufferedReader resultInputReader1) throws IOException,
	    UnknownHostException {

	BigString resultPageBuffer = new BigString();

	BufferedReader inputReader1 = resultInputReader1;
	String line = "";

	// For type-4 XML the declaration line that resultPageNRBLAST() already consumed is put back in
	// front of the stored page.
	if (inputReader1 != null && itsBlastParam.getOutputFormat().equals("XML")
		&& itsBlastParam.getSearchType() == 4) {
	    resultPageBuffer.add(itsXMLString);
	    resultPageBuffer.add(System.getProperty("line.separator"));
	}
	// Each line is stored followed by the platform line separator; reading stops early if the
	// thread is interrupted.
	while ((line = inputReader1.readLine()) != null && !Thread.currentThread().isInterrupted()) {
	    resultPageBuffer.add(line);
	    resultPageBuffer.add(System.getProperty("line.separator"));
	}
	return resultPageBuffer;
    }

    /**
     * Wakes one thread waiting in delay() on this object, ending its poll wait before the timeout.
     */
    public synchronized void notifyLoader() {
	super.notify();
    }

    public void save() {

	String status = IAppParameters.SEARCH_STATUS[3];

	// Only a successful search whose result has not yet been cleared is stored; status index 3 is
	// the default written.
	if (itsDownLoadMsgKey.equals("BLAST_SEARCH_SUCCESS")) {
	    if (itsBlastResult != null) {
		try {

		    ArrayList blastResultList = new ArrayList();
		    blastResultList.add(itsBlastResult);
		    // Search mode 1 also stores the identities setting with the result.
		    if (this.itsBlastParam.getBlastSearchMode() == 1) {
			DBModuleFactory.getBlastModuleInstance().add(blastResultList,
				this.itsBlastParam.getIdentites());
		    } else {

			DBModuleFactory.getBlastModuleInstance().add(blastResultList);
		    }

		    if (itsBlastResult.getBlastFor() != 100) {
			status = this.getSearchStatus(itsBlastResult.getResultPageSrc().toString());
		    }

		    // For sequence searches the status becomes index 2 only when homologies were found
		    // and, for HTML output, the first summary entry is not the no-similarity message;
		    // otherwise index 3 is written.
		    if (itsBlastResult.getBlastFor() == 100) {
			boolean isShowNoHomologiesMsg = false;
			if (itsBlastParam.getOutputFormat().equals("HTML")) {
			    String firstResult = ((String) itsBlastResult.getBestResultList().get(0));
			    if (firstResult.equals(QueryBundle.getValue("NO_SIG_SIM_FOUND"))) {
				isShowNoHomologiesMsg = true;
			    }
			}
			if (!itsBlastResult.getCHomologyList().isEmpty() && isShowNoHomologiesMsg == false) {
			    status = IAppParameters.SEARCH_STATUS[2];
			    PApplication.itsSeqModule.updateSearchStatus(itsBlastResult.getSeqNo(),
				    this.getSeqBlastColName(), status);
			} else {
			    PApplication.itsSeqModule.updateSearchStatus(itsBlastResult.getSeqNo(),
				    this.getSeqBlastColName(), status);
			}
			// The parameters are saved with the current search mode, which
			// saveBlastParameterstoDB() writes back into itsBlastParam.
			saveBlastParameterstoDB(itsBlastResult.getSeqNo(), this.itsBlastParam.getBlastSearchMode());
		    } else {
			// Other searches update their own status column first, then save the parameters with
			// blastFor 101, 102 or 103 as the search mode, or 0 for any other code.
			saveBlastStatusOther();
			int tempType = 0;
			if (itsBlastResult.getBlastFor() == 102) {
			    tempType = 102;
			} else if (itsBlastResult.getBlastFor() == 103) {
			    tempType = 103;
			} else if (itsBlastResult.getBlastFor() == 101) {
			    tempType = 101;
			}
			saveBlastParameterstoDB(itsBlastResult.getSeqNo(), tempType);
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}

	    }

	}

    }

    public void updateStatus(TableModel itsModel, int inRow) {

	String status = IAppParameters.SEARCH_STATUS[3];

	if (itsBlastResult.getBlastFor() != 100) {

	    try {

		// The column follows blastFor: 102 primer pair, 101 amplicon, 103 probe, and column 0 for
		// any other code.
		int colIndex = 0;
		if (itsBlastSearchInfo.getBlastFor() == 102) {
		    colIndex = GUIConstants.PPBLAST_COLUMN_INDEX;
		} else if (itsBlastSearchInfo.getBlastFor() == 101) {
		    colIndex = GUIConstants.AMPBLAST_COLUMN_INDEX;
		} else if (itsBlastSearchInfo.getBlastFor() == 103) {
		    colIndex = GUIConstants.PROBEBLAST_COLUMN_INDEX;
		}
		if (itsBlastResult.getBlastFor() != 100) {
		    status = this.getSearchStatus(itsBlastResult.getResultPageSrc().toString());
		}
		// Writing here returns at once, which skips the mode 9 and 10 writes and also the
		// temporary file deletion and clearResult() at the end. Those writes run only when this
		// column and row bound check fails.
		if (colIndex >= 0 && itsModel.getColumnCount() >= colIndex && itsModel.getRowCount() >= inRow) {
		    itsModel.setValueAt(status, inRow, colIndex);
		    return;
		}

		// Mode 10 and mode 9 probe searches show status index 2 when column 2 is not titled
		// Length.
		if (itsBlastSearchInfo.getSelectedMode() == 10
			&& !itsModel.getColumnName(2).equals("Length")
			&& colIndex == GUIConstants.PROBEBLAST_COLUMN_INDEX) {
		    itsModel.setValueAt(IAppParameters.SEARCH_STATUS[2],
			    inRow, colIndex);
		}

		if (itsBlastSearchInfo.getSelectedMode() == 9
			&& !itsModel.getColumnName(2).equals("Length")
			&& colIndex == GUIConstants.PROBEBLAST_COLUMN_INDEX) {
		    itsModel.setValueAt(IAppParameters.SEARCH_STATUS[2],
			    inRow, colIndex);
		}

	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} else {

	    if (itsDownLoadMsgKey.equals("BLAST_SEARCH_SUCCESS")) {
		try {

		    // Uses the same homology test as save(). Type 7 results go to the SNP status column
		    // and the column before PROJECTBLAST_COLUMN_INDEX, other types to the BLAST column;
		    // the status is also stored in the result.
		    boolean isShowNoHomologiesMsg = false;
		    if (itsBlastParam.getOutputFormat().equals("HTML")) {
			String firstResult = ((String) itsBlastResult.getBestResultList().get(0));
			if (firstResult.equals(QueryBundle.getValue("NO_SIG_SIM_FOUND"))) {
			    isShowNoHomologiesMsg = true;
			}
		    }
		    if (!itsBlastResult.getCHomologyList().isEmpty() && isShowNoHomologiesMsg == false) {
			status = IAppParameters.SEARCH_STATUS[2];
			if (itsBlastResult.getBlastType() == 7) {
			    itsModel.setValueAt(status, inRow, GUIConstants.SNPSTATUS_COLUMN_INDEX);
			    itsModel.setValueAt(status, inRow, GUIConstants.PROJECTBLAST_COLUMN_INDEX - 1);
			} else {
			    itsModel.setValueAt(status, inRow, GUIConstants.BLAST_COLUMN_INDEX);
			}

			itsBlastResult.setSearchStatus(status);
		    } else {
			if (itsBlastResult.getBlastType() == 7) {
			    itsModel.setValueAt(status, inRow, GUIConstants.SNPSTATUS_COLUMN_INDEX);
			    itsModel.setValueAt(status, inRow, GUIConstants.PROJECTBLAST_COLUMN_INDEX - 1);
			} else {
			    itsModel.setValueAt(status, inRow, GUIConstants.BLAST_COLUMN_INDEX);
			}
			itsBlastResult.setSearchStatus(status);
		    }

		} catch (Exception e) {
		    e.printStackTrace();
		}

	    } else {
		// On failure only type 7 searches get status index 0 written; other rows are left
		// unchanged.
		if (itsBlastSearchInfo.getBlastType() == 7) {
		    itsModel.setValueAt(IAppParameters.SEARCH_STATUS[0], inRow,
			    GUIConstants.PROJECTBLAST_COLUMN_INDEX - 1);
		}
	    }
	}

	// These two steps end this query's use of its result: after clearResult() save() finds no
	// result to store.
	deleteTempOutputFiles(itsBlastResult.getSeqNo());
	clearResult();
    }

    private void saveBlastStatusOther() {

	String status = IAppParameters.SEARCH_STATUS[3];
	// With the flag off this method writes nothing.
	if (updateOligoBlastStatus == true) {

	    String columnName = "";

	    // Column by blastFor: 101 amplicon, 102 primer pair and 103 probe use the mode-dependent
	    // names below, 104 to 106 fixed columns, any other code an empty name. For 103 the probe
	    // module receives the page-derived status before the mode overrides below change it.
	    switch (itsBlastSearchInfo.getBlastFor()) {

	    case 101:
		columnName = this.getAmplBlastColName();
		break;
	    case 102:
		columnName = this.getPPairBlastColName();
		break;
	    case 103:
		columnName = this.getProbeBlastColName();
		if (itsBlastResult.getBlastFor() != 100) {
		    status = this.getSearchStatus(itsBlastResult.getResultPageSrc().toString());
		}
		DBModuleFactory.getExpProbeModuleInstance().updateProbeBlastStatus(itsBlastResult.getSeqNo(),
			itsBlastResult.getPPairNo(), status);
		break;

	    case 104:
		columnName = "BEACONPROBEBLASTSEARCHSTATUS";
		break;

	    case 105:
		columnName = "TAQMANPROBEBLASTSEARCHSTATUS";
		break;

	    case 106:
		columnName = "FRETPROBEBLASTSEARCHSTATUS";
		break;

	    default:

		break;
	    }
	    if (itsBlastResult.getBlastFor() != 100) {
		status = this.getSearchStatus(itsBlastResult.getResultPageSrc().toString());
	    }
	    // Mode 10 probe searches are always marked index 2, and so are mode 9 probe searches whose
	    // accession number contains PR after its first character. Example: XPR7 has PR at index 1
	    // and matches; PR7 has it at 0 and does not.
	    if (itsBlastSearchInfo.getSelectedMode() == 10
		    && itsBlastResult.getBlastFor() == 103) {
		status = IAppParameters.SEARCH_STATUS[2];
	    }

	    String accno = PApplication.itsSeqModule.getNSeqObjWithoutBases(itsBlastResult.getSeqNo()).getAccNo();
	    if (itsBlastSearchInfo.getSelectedMode() == 9
		    && itsBlastResult.getBlastFor() == 103
		    && accno.indexOf("PR") > 0) {
		status = IAppParameters.SEARCH_STATUS[2];
	    }

	    PApplication.itsSeqModule.updateSearchStatus(itsBlastResult.getSeqNo(), columnName, status);
	}
    }

    public void updateOligoBlastStatus(boolean value) {
	this.updateOligoBlastStatus = value;
    }

    public boolean isUpdateOligoBlastStatus() {
	return this.updateOligoBlastStatus;
    }

    protected synchronized void delay(long aTimeInterval) {
	try {
	    // Waits 60000 ms plus the given interval on this object's monitor, releasing it meanwhile;
	    // notifyLoader() ends the wait early. Example: 5000 gives 65000 ms, -30000 gives 30000 ms.
	    wait(60000 + aTimeInterval);
	} catch (InterruptedException e) {
	    isInterrupted = true;
	    e.printStackTrace();
	}

    }

    private void saveBlastParameterstoDB(int seqNo, int blastType) {

	// Overwrites the search mode on the shared itsBlastParam before storing it, so the mode saved
	// is the blastType given. The expect-value threshold from the search info is then stored for
	// the same sequence.
	itsBlastParam.setBlastSearchMode(blastType);
	DBModuleFactory.getBlastParameterModule().add(itsBlastParam, seqNo);

	DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(seqNo, itsBlastSearchInfo.getThrshldEVal(), 0);

    }

    private String getAmplBlastColName() {

	String columnName = "";

	// Modes 2, 7, 9 and 10 pick their own column; any other mode falls back to the mode-2 column,
	// as in the other column-name methods below.
	switch (itsBlastSearchInfo.getSelectedMode()) {
	case 2:
	    columnName = "AMPLICONBLASTSEARCHSTATUS";
	    break;
	case 7:
	    columnName = "GENOMEAMPBLASTSRCHSTATUS";
	    break;
	case 9:
	    columnName = "TILINGAMPBLASTSRCHSTATUS";
	    break;
	case 10:
	    columnName = "RESEQUENCINGAMPBLASTSRCHSTATUS";
	    break;
	default:
	    columnName = "AMPLICONBLASTSEARCHSTATUS";

	}

	return columnName;
    }

    private String getSeqBlastColName() {
	String columnName = "";

	switch (itsBlastSearchInfo.getSelectedMode()) {
	case 2:
	    columnName = "BLASTSEARCHSTATUS";

	    break;
	case 7:
	    columnName = "GENOMEBLASTSEARCHSTATUS";

	    break;
	case 9:
	    columnName = "TILINGBLASTSEARCHSTATUS";

	    break;
	case 10:
	    // Mode 10 with search type 7 writes the project column instead of the resequencing one.
	    if (this.itsBlastParam.getSearchType() == 7)
		columnName = "PROJECTBLASTSEARCHSTATUS";
	    else
		columnName = "RESEQUENCINGBLASTSRCHSTATUS";

	    break;
	default:
	    columnName = "BLASTSEARCHSTATUS";

	}

	return columnName;
    }

    private String getProbeBlastColName() {
	String columnName = "";

	switch (itsBlastSearchInfo.getSelectedMode()) {
	case 2:
	    columnName = "PROBEBLASTSEARCHSTATUS";
	    break;
	case 7:
	    columnName = "GENOMEPROBEBLASTSRCHSTATUS";
	    break;
	case 9:
	    // In mode 9 a sequence search (blastFor 100) uses the plain probe column.
	    if (itsBlastSearchInfo.getBlastFor() == 100)

		columnName = "PROBEBLASTSEARCHSTATUS";
	    else
		columnName = "TILINGPROBEBLASTSRCHSTATUS";

	    break;
	case 10:
	    columnName = "RESEQUENCINGPROBEBLASTSRCHSTATUS";
	    break;

	default:
	    columnName = "PROBEBLASTSEARCHSTATUS";

	}

	return columnName;
    }

    private String getPPairBlastColName() {
	String columnName = "";

	switch (itsBlastSearchInfo.getSelectedMode()) {
	case 2:
	    columnName = "PPAIRBLASTSEARCHSTATUS";

	    break;
	case 7:
	    columnName = "GENOMEPPAIRBLASTSRCHSTATUS";
	    break;
	case 9:

	    columnName = "TILINGPPAIRBLASTSRCHSTATUS";

	    break;
	case 10:
	    columnName = "RESEQUENCINGPPAIRBLASTSRCHSTATUS";
	    break;
	default:
	    columnName = "PPAIRBLASTSEARCHSTATUS";
	}

	return columnName;
    }

    /**
     * This function used to check the user define sequence blast with the output
     * file the blast output string is verify to decide the success or
     * unsuccess.
     * 
     * @param rstVerStr
     *            String verify string contains the blast output string
     * @return String
     */
    public String getSearchStatus(String rstVerStr) {

	// Picks a marker: for types 2, 6 and 7 HTML pages are checked for "No hits found", other types
	// for "No significant similarity found", and XML pages for Hit_id. Index 3 is the default,
	// kept for any format other than HTML or XML.
	String condTrue = IAppParameters.SEARCH_STATUS[3];
	String verString = "No hits found";

	if (itsBlastParam.getSearchType() == 2
		|| itsBlastParam.getSearchType() == 6
		|| itsBlastParam.getSearchType() == 7) {
	    if (itsBlastParam.getOutputFormat().equals("HTML")) {
		verString = "No hits found";
	    } else {
		verString = "Hit_id";
	    }

	} else {
	    if (itsBlastParam.getOutputFormat().equals("HTML")) {
		verString = "No significant similarity found";
	    } else {
		verString = "Hit_id";
	    }

	}

	int verIndex = rstVerStr.indexOf(verString);
	int verIndex2 = rstVerStr.lastIndexOf(verString);
	// A primer-pair page holds two concatenated result pages, so the marker's first and last
	// positions are compared. HTML: the marker at two positions gives index 3, else index 2. XML:
	// Hit_id at two positions, e.g. 120 and 950, gives index 2; once or never (-1 and -1) gives
	// index 3.
	if (itsBlastSearchInfo.getBlastFor() == 102) {
	    if (itsBlastParam.getOutputFormat().equals("HTML")) {
		if (verIndex != verIndex2) {
		    condTrue = IAppParameters.SEARCH_STATUS[3];
		} else {
		    condTrue = IAppParameters.SEARCH_STATUS[2];
		}
	    } else if (itsBlastParam.getOutputFormat().equals("XML")) {
		if (verIndex != verIndex2) {
		    condTrue = IAppParameters.SEARCH_STATUS[2];
		} else {
		    condTrue = IAppParameters.SEARCH_STATUS[3];
		}
	    }
	} else {
	    // Other searches test presence alone: an HTML no-hit marker gives index 3, a Hit_id in XML
	    // gives index 2.
	    if (itsBlastParam.getOutputFormat().equals("HTML")) {
		if (verIndex != -1) {
		    condTrue = IAppParameters.SEARCH_STATUS[3];
		} else {
		    condTrue = IAppParameters.SEARCH_STATUS[2];
		}
	    } else if (itsBlastParam.getOutputFormat().equals("XML")) {
		if (verIndex != -1) {
		    condTrue = IAppParameters.SEARCH_STATUS[2];
		} else {
		    condTrue = IAppParameters.SEARCH_STATUS[3];
		}
	    }
	}

	return condTrue;
    }

}
