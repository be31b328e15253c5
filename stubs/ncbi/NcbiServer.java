/*
 * Stand-in for outside servers the program talks to, which can't be had here: the NCBI web services
 * (efetch of GenBank records, dbSNP retrieval, the Blast.cgi remote BLAST with RID put/poll) and a
 * local "www-blast" web server (/blast/, /blast/blast.rc, blast.cgi). It is not part of the program.
 *
 * One small HTTP server on 127.0.0.1. It answers by path, so it serves both as the HTTP proxy named in the
 * program's internet settings (requests then come with the NCBI host in the URL) and as the local
 * BLAST server the user types (host:port):
 *   .../efetch.fcgi?...&id=ACC          the GenBank record of ACC (accession, ACC.version or GI)
 *   .../snp_retrieve.cgi?subsnp_id=N    the dbSNP FASTA record of ssN
 *   .../blast.cgi CMD=Put               stores the query and answers a page holding its RID
 *   .../blast.cgi CMD=Get&RID=..        runs blastn and answers the result (FORMAT_TYPE HTML, XML or Text)
 *   .../blast.cgi without CMD           local server: runs blastn and answers the result at once
 *                                       (XML when ALIGNMENT_VIEW=7, else HTML)
 *   /blast/blast.rc, /blast/            the database list ("blastn <db>") and a plain page
 * Records come from the folder it is given: GenBank flat files ("LOCUS" ... "//") and dbSNP FASTA
 * records ("&gt;gnl|dbSNP|ssN ...|pos=..|alleles=.."). At start the GenBank sequences are put into a
 * BLAST database with Debian's makeblastdb; searches run Debian's blastn (package ncbi-blast+).
 *
 * Start (from the repo root): java -cp target/classes ncbi.NcbiServer [folder [port]]
 *   (defaults stubs/ncbi/data and 8080; needs blastn and makeblastdb on the PATH)
 */
package ncbi;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class NcbiServer {

	private final Map<String, String> itsRecords = new HashMap<>();
	private final Map<String, String> itsBases = new HashMap<>();
	private final Map<String, String> itsSnps = new HashMap<>();
	private final Map<String, Map<String, String>> itsJobs = new ConcurrentHashMap<>();
	private final AtomicInteger itsNextRid = new AtomicInteger(1);
	private final String itsDbName;
	private final File itsDb;
	private ServerSocket itsSocket;
	private ExecutorService itsWorkers;

	public NcbiServer(File pFolder) throws IOException, InterruptedException {
		StringBuilder lFasta = new StringBuilder();
		File[] lFiles = pFolder.listFiles();
		Arrays.sort(lFiles);
		for (File lFile : lFiles) {
			String lText = new String(Files.readAllBytes(lFile.toPath()), StandardCharsets.UTF_8);
			for (String lRecord : lText.split("(?m)^>")) {
				if (lRecord.startsWith("gnl|dbSNP|ss")) {
					itsSnps.put(lRecord.substring(12, lRecord.replace('\n', ' ').indexOf(' ')), ">" + lRecord);
				}
			}
			for (String lRecord : lText.split("(?m)^//[ \\t]*\\r?\\n?")) {
				if (lRecord.trim().startsWith("LOCUS")) {
					addGenBank(lRecord.trim() + "\n//\n", lFasta);
				}
			}
		}
		itsDbName = pFolder.getName();
		File lDir = Files.createTempDirectory("ncbi-blastdb").toFile();
		File lFastaFile = new File(lDir, itsDbName + ".fa");
		Files.write(lFastaFile.toPath(), lFasta.toString().getBytes(StandardCharsets.UTF_8));
		itsDb = new File(lDir, itsDbName);
		run(List.of("makeblastdb", "-in", lFastaFile.getPath(), "-dbtype", "nucl", "-parse_seqids", "-title", itsDbName, "-out", itsDb.getPath()));
	}

	/**
	 * Starts a server on 127.0.0.1; port 0 picks a free port (see getPort()). It is a plain socket
	 * server because the program asks for paths such as "//blast//blast.rc", which
	 * com.sun.net.httpserver refuses.
	 */
	public static NcbiServer start(File pFolder, int pPort) throws IOException, InterruptedException {
		NcbiServer lServer = new NcbiServer(pFolder);
		lServer.itsSocket = new ServerSocket(pPort, 50, InetAddress.getByName("127.0.0.1"));
		lServer.itsWorkers = Executors.newFixedThreadPool(4);
		Thread lAcceptor = new Thread(() -> {
			while (!lServer.itsSocket.isClosed()) {
				try {
					Socket lSocket = lServer.itsSocket.accept();
					lServer.itsWorkers.execute(() -> lServer.serve(lSocket));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "ncbi-server");
		lAcceptor.start();
		return lServer;
	}

	public int getPort() {
		return itsSocket.getLocalPort();
	}

	public void stop() throws IOException {
		itsSocket.close();
		itsWorkers.shutdownNow();
	}

	public static void main(String[] pArgs) throws Exception {
		File lFolder = new File(pArgs.length > 0 ? pArgs[0] : "stubs/ncbi/data");
		int lPort = pArgs.length > 1 ? Integer.parseInt(pArgs[1]) : 8080;
		start(lFolder, lPort);
		System.out.println("NCBI replacement on 127.0.0.1:" + lPort + " serving " + lFolder.getAbsolutePath());
	}

	private void addGenBank(String pRecord, StringBuilder pFasta) {
		String lAccession = field(pRecord, "ACCESSION").split("\\s+")[0];
		String[] lVersion = field(pRecord, "VERSION").split("\\s+");
		String lGi = "";
		for (String lToken : lVersion) {
			if (lToken.startsWith("GI:")) {
				lGi = lToken.substring(3);
			}
		}
		StringBuilder lBases = new StringBuilder();
		int lOrigin = pRecord.indexOf("\nORIGIN");
		for (String lLine : pRecord.substring(lOrigin + 1).split("\n")) {
			if (!lLine.startsWith("ORIGIN") && !lLine.startsWith("//")) {
				lBases.append(lLine.replaceAll("[^A-Za-z]", ""));
			}
		}
		for (String lKey : new String[] {lAccession, lVersion[0], lGi}) {
			if (lKey.length() > 0) {
				itsRecords.put(lKey.toUpperCase(Locale.ENGLISH), pRecord);
				itsBases.put(lKey.toUpperCase(Locale.ENGLISH), lBases.toString());
			}
		}
		String lId = (lGi.length() > 0 ? "gi|" + lGi + "|" : "") + "gb|" + lVersion[0] + "|";
		pFasta.append('>').append(lId).append(' ').append(field(pRecord, "DEFINITION")).append('\n').append(lBases).append('\n');
	}

	private static String field(String pRecord, String pKey) {
		for (String lLine : pRecord.split("\n")) {
			if (lLine.startsWith(pKey + " ")) {
				return lLine.substring(pKey.length()).trim();
			}
		}
		return "";
	}

	/**
	 * One request per connection: request line, headers, a body of Content-Length bytes. The target
	 * is a path or, when the server is used as a proxy, a whole URL.
	 */
	private void serve(Socket pSocket) {
		try (pSocket) {
			InputStream lIn = new BufferedInputStream(pSocket.getInputStream());
			String[] lRequest = readLine(lIn).split(" ");
			if (lRequest.length < 2) {
				reply(pSocket.getOutputStream(), new String[] {"400 Bad Request", "text/plain", "Bad request\n"});
				return;
			}
			int lLength = 0;
			for (String lHeader = readLine(lIn); lHeader.length() > 0; lHeader = readLine(lIn)) {
				if (lHeader.toLowerCase(Locale.ENGLISH).startsWith("content-length:")) {
					lLength = Integer.parseInt(lHeader.substring(15).trim());
				}
			}
			String lTarget = lRequest[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
			Map<String, String> lParams = new HashMap<>();
			parse(lTarget.indexOf('?') == -1 ? null : lTarget.substring(lTarget.indexOf('?') + 1), lParams);
			parse(new String(lIn.readNBytes(lLength), StandardCharsets.UTF_8), lParams);
			String lPath = (lTarget.indexOf('?') == -1 ? lTarget : lTarget.substring(0, lTarget.indexOf('?'))).replaceAll("/+", "/");
			reply(pSocket.getOutputStream(), answer(lPath.toLowerCase(Locale.ENGLISH), lParams));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The answer to one request: {status, content type, body}.
	 */
	private String[] answer(String pPath, Map<String, String> pParams) {
		try {
			if (pPath.endsWith("/efetch.fcgi")) {
				// Always the GenBank flat file from the folder. Unlike NCBI's efetch, rettype and
				// the other parameters are ignored.
				String lRecord = itsRecords.get(pParams.getOrDefault("id", "").trim().toUpperCase(Locale.ENGLISH));
				return ok("text/plain", lRecord != null ? lRecord : "Error: ID " + pParams.get("id") + " not found in nucleotide\n");
			} else if (pPath.endsWith("/snp_retrieve.cgi")) {
				String lRecord = itsSnps.get(pParams.getOrDefault("subsnp_id", "").trim());
				return ok("text/plain", lRecord != null ? lRecord : "Error: ss" + pParams.get("subsnp_id") + " not found\n");
			} else if (pPath.endsWith("/blast.rc")) {
				return ok("text/plain", "blastn " + itsDbName + "\n");
			} else if (pPath.endsWith("/blast.cgi")) {
				return blast(pParams);
			} else if (pPath.equals("/blast") || pPath.equals("/blast/")) {
				return ok("text/html", "<html><body><h1>BLAST</h1><p>Databases: " + itsDbName + "</p></body></html>\n");
			}
			return new String[] {"404 Not Found", "text/plain", "Not found\n"};
		} catch (Exception e) {
			return new String[] {"500 Internal Server Error", "text/plain", "Error: " + e + "\n"};
		}
	}

	private String[] blast(Map<String, String> pParams) throws Exception {
		String lCmd = pParams.getOrDefault("CMD", "").toUpperCase(Locale.ENGLISH);
		if (lCmd.equals("PUT")) {
			// The RID is a local counter and RTOE is always 1, unlike NCBI's RIDs and time
			// estimates.
			String lRid = "LOCAL" + itsNextRid.getAndIncrement();
			itsJobs.put(lRid, pParams);
			String lLength = String.valueOf(queryBases(pParams.getOrDefault("QUERY", "")).length());
			return ok("text/html", "<html><body><form action=\"Blast.cgi\">\n"
					+ "<input type=\"hidden\" name=\"RID\" value=\"" + lRid + "\">\n"
					+ "<input type=\"hidden\" name=\"MYNCBI_USER\" value=\"0\">\n"
					+ "<input type=\"hidden\" name=\"QUERY_LENGTH\" value=\"" + lLength + "\">\n"
					+ "<input type=\"hidden\" name=\"REPEATS\" value=\"" + pParams.getOrDefault("REPEATS", "0") + "\">\n"
					+ "<input type=\"hidden\" name=\"RTOE\" value=\"1\">\n"
					+ "<input type=\"hidden\" name=\"JOB_TITLE\" value=\"" + lRid + "\">\n"
					+ "</form></body></html>\n");
		} else if (lCmd.equals("GET")) {
			Map<String, String> lJob = itsJobs.get(pParams.getOrDefault("RID", ""));
			if (lJob == null) {
				return ok("text/html", "<!--\nQBlastInfoBegin\n\tStatus=UNKNOWN\nQBlastInfoEnd\n-->\n");
			}
			Map<String, String> lMerged = new HashMap<>(lJob);
			for (String lKey : new String[] {"DESCRIPTIONS", "ALIGNMENTS"}) {
				if (pParams.containsKey(lKey)) {
					lMerged.put(lKey, pParams.get(lKey));
				}
			}
			String lFormat = pParams.getOrDefault("FORMAT_TYPE", "HTML").toUpperCase(Locale.ENGLISH);
			// blastn runs during this request, so the answer is always READY. NCBI answers
			// Status=WAITING until a search has finished.
			String lResult = runBlast(lMerged, lFormat);
			if (lFormat.equals("HTML")) {
				// NCBI's pages say so where no hit is found; the program reads that for the remote types
				lResult = lResult.replace("***** No hits found *****", "No significant similarity found.");
			}
			return ok(lFormat.equals("XML") ? "text/xml" : "text/html",
					lFormat.equals("XML") ? lResult : "<!--\nQBlastInfoBegin\n\tStatus=READY\nQBlastInfoEnd\n-->\n" + lResult);
		} else {
			String lFormat = "7".equals(pParams.get("ALIGNMENT_VIEW")) ? "XML" : "HTML";
			return ok(lFormat.equals("XML") ? "text/xml" : "text/html", runBlast(pParams, lFormat));
		}
	}

	private String runBlast(Map<String, String> pParams, String pFormat) throws Exception {
		// Only QUERY, EXPECT, FILTER, DESCRIPTIONS and ALIGNMENTS are used. PROGRAM, DATABASE and
		// other BLAST parameters that NCBI honours are ignored, and the one folder database is
		// always searched.
		String lBases = queryBases(pParams.getOrDefault("QUERY", ""));
		File lQuery = File.createTempFile("query", ".fa");
		File lOut = File.createTempFile("result", ".out");
		try {
			Files.write(lQuery.toPath(), (">query\n" + lBases + "\n").getBytes(StandardCharsets.US_ASCII));
			String lFilter = pParams.getOrDefault("FILTER", "").trim();
			List<String> lCommand = new ArrayList<>(List.of("blastn", "-task", lBases.length() < 30 ? "blastn-short" : "blastn",
					"-db", itsDb.getPath(), "-query", lQuery.getPath(), "-out", lOut.getPath(),
					"-evalue", number(pParams.get("EXPECT"), "10"),
					"-dust", lFilter.length() > 0 && !lFilter.equals("F") ? "yes" : "no"));
			String lDescriptions = number(pParams.get("DESCRIPTIONS"), "100");
			String lAlignments = number(pParams.get("ALIGNMENTS"), "100");
			if (pFormat.equals("XML")) {
				lCommand.addAll(List.of("-outfmt", "5", "-max_target_seqs",
						String.valueOf(Math.max(Integer.parseInt(lDescriptions), Integer.parseInt(lAlignments)))));
			} else {
				lCommand.addAll(List.of("-num_descriptions", lDescriptions, "-num_alignments", lAlignments));
				if (pFormat.equals("HTML")) {
					lCommand.add("-html");
				}
			}
			run(lCommand);
			String lResult = new String(Files.readAllBytes(lOut.toPath()), StandardCharsets.UTF_8);
			// BLAST+ HTML runs the hit list straight into the alignments; the old BLAST closed the
			// list with </PRE> first, and the program's parser (BlastResultParser) ends the list there
			return pFormat.equals("HTML") ? lResult.replaceFirst("(?m)^><a ", "</PRE>\n<PRE>\n><a ") : lResult;
		} finally {
			lQuery.delete();
			lOut.delete();
		}
	}

	/**
	 * The query is bases, a FASTA text, or an accession of the folder, whose bases are then searched.
	 */
	private String queryBases(String pQuery) {
		String lKnown = itsBases.get(pQuery.trim().toUpperCase(Locale.ENGLISH));
		if (lKnown != null) {
			return lKnown;
		}
		String lText = pQuery.trim();
		if (lText.startsWith(">")) {
			lText = lText.indexOf('\n') == -1 ? "" : lText.substring(lText.indexOf('\n'));
		}
		return lText.replaceAll("[^A-Za-z]", "");
	}

	private static String number(String pValue, String pFallback) {
		return pValue != null && pValue.trim().matches("[0-9.eE+-]+") ? pValue.trim() : pFallback;
	}

	private static void run(List<String> pCommand) throws IOException, InterruptedException {
		Process lProcess = new ProcessBuilder(pCommand).redirectErrorStream(true).start();
		String lOutput = new String(lProcess.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (lProcess.waitFor() != 0) {
			throw new IOException(pCommand.get(0) + " failed: " + lOutput);
		}
	}

	private static void parse(String pText, Map<String, String> pParams) {
		if (pText == null) {
			return;
		}
		for (String lPair : pText.split("&")) {
			int lEq = lPair.indexOf('=');
			if (lEq > 0) {
				try {
					pParams.put(URLDecoder.decode(lPair.substring(0, lEq), StandardCharsets.UTF_8),
							URLDecoder.decode(lPair.substring(lEq + 1), StandardCharsets.UTF_8));
				} catch (IllegalArgumentException e) {
					pParams.put(lPair.substring(0, lEq), lPair.substring(lEq + 1));
				}
			}
		}
	}

	private static String[] ok(String pType, String pText) {
		return new String[] {"200 OK", pType, pText};
	}

	private static String readLine(InputStream pIn) throws IOException {
		ByteArrayOutputStream lLine = new ByteArrayOutputStream();
		for (int lChar = pIn.read(); lChar != -1 && lChar != '\n'; lChar = pIn.read()) {
			if (lChar != '\r') {
				lLine.write(lChar);
			}
		}
		return lLine.toString(StandardCharsets.ISO_8859_1);
	}

	private static void reply(OutputStream pOut, String[] pAnswer) throws IOException {
		byte[] lBody = pAnswer[2].getBytes(StandardCharsets.UTF_8);
		pOut.write(("HTTP/1.1 " + pAnswer[0] + "\r\nContent-Type: " + pAnswer[1] + "\r\nContent-Length: " + lBody.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		pOut.write(lBody);
		pOut.flush();
	}
}
