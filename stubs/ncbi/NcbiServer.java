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

    public NcbiServer(File folder) throws IOException, InterruptedException {
        StringBuilder fasta = new StringBuilder();
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (String record : text.split("(?m)^>")) {
                if (record.startsWith("gnl|dbSNP|ss")) {
                    itsSnps.put(record.substring(12, record.replace('\n', ' ').indexOf(' ')), ">" + record);
                }
            }
            for (String record : text.split("(?m)^//[ \\t]*\\r?\\n?")) {
                if (record.trim().startsWith("LOCUS")) {
                    addGenBank(record.trim() + "\n//\n", fasta);
                }
            }
        }
        itsDbName = folder.getName();
        File dir = Files.createTempDirectory("ncbi-blastdb").toFile();
        File fastaFile = new File(dir, itsDbName + ".fa");
        Files.write(fastaFile.toPath(), fasta.toString().getBytes(StandardCharsets.UTF_8));
        itsDb = new File(dir, itsDbName);
        run(List.of("makeblastdb", "-in", fastaFile.getPath(), "-dbtype", "nucl", "-parse_seqids", "-title", itsDbName, "-out", itsDb.getPath()));
    }

    /**
     * Starts a server on 127.0.0.1; port 0 picks a free port (see getPort()). It is a plain socket
     * server because the program asks for paths such as "//blast//blast.rc", which
     * com.sun.net.httpserver refuses.
     */
    public static NcbiServer start(File folder, int port) throws IOException, InterruptedException {
        NcbiServer server = new NcbiServer(folder);
        server.itsSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server.itsWorkers = Executors.newFixedThreadPool(4);
        Thread acceptor = new Thread(() -> {
            while (!server.itsSocket.isClosed()) {
                try {
                    Socket socket = server.itsSocket.accept();
                    server.itsWorkers.execute(() -> server.serve(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "ncbi-server");
        acceptor.start();
        return server;
    }

    public int getPort() {
        return itsSocket.getLocalPort();
    }

    public void stop() throws IOException {
        itsSocket.close();
        itsWorkers.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "stubs/ncbi/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        start(folder, port);
        System.out.println("NCBI replacement on 127.0.0.1:" + port + " serving " + folder.getAbsolutePath());
    }

    private void addGenBank(String record, StringBuilder fasta) {
        String accession = field(record, "ACCESSION").split("\\s+")[0];
        String[] version = field(record, "VERSION").split("\\s+");
        String gi = "";
        for (String token : version) {
            if (token.startsWith("GI:")) {
                gi = token.substring(3);
            }
        }
        StringBuilder bases = new StringBuilder();
        int origin = record.indexOf("\nORIGIN");
        for (String line : record.substring(origin + 1).split("\n")) {
            if (!line.startsWith("ORIGIN") && !line.startsWith("//")) {
                bases.append(line.replaceAll("[^A-Za-z]", ""));
            }
        }
        for (String key : new String[] {accession, version[0], gi}) {
            if (key.length() > 0) {
                itsRecords.put(key.toUpperCase(Locale.ENGLISH), record);
                itsBases.put(key.toUpperCase(Locale.ENGLISH), bases.toString());
            }
        }
        String id = (gi.length() > 0 ? "gi|" + gi + "|" : "") + "gb|" + version[0] + "|";
        fasta.append('>').append(id).append(' ').append(field(record, "DEFINITION")).append('\n').append(bases).append('\n');
    }

    private static String field(String record, String key) {
        for (String line : record.split("\n")) {
            if (line.startsWith(key + " ")) {
                return line.substring(key.length()).trim();
            }
        }
        return "";
    }

    /**
     * One request per connection: request line, headers, a body of Content-Length bytes. The target
     * is a path or, when the server is used as a proxy, a whole URL.
     */
    private void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            if (request.length < 2) {
                reply(socket.getOutputStream(), new String[] {"400 Bad Request", "text/plain", "Bad request\n"});
                return;
            }
            int length = 0;
            for (String header = readLine(in); header.length() > 0; header = readLine(in)) {
                if (header.toLowerCase(Locale.ENGLISH).startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            String target = request[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
            Map<String, String> params = new HashMap<>();
            parse(target.indexOf('?') == -1 ? null : target.substring(target.indexOf('?') + 1), params);
            parse(new String(in.readNBytes(length), StandardCharsets.UTF_8), params);
            String path = (target.indexOf('?') == -1 ? target : target.substring(0, target.indexOf('?'))).replaceAll("/+", "/");
            reply(socket.getOutputStream(), answer(path.toLowerCase(Locale.ENGLISH), params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer to one request: {status, content type, body}.
     */
    private String[] answer(String path, Map<String, String> params) {
        try {
            if (path.endsWith("/efetch.fcgi")) {
                String record = itsRecords.get(params.getOrDefault("id", "").trim().toUpperCase(Locale.ENGLISH));
                return ok("text/plain", record != null ? record : "Error: ID " + params.get("id") + " not found in nucleotide\n");
            } else if (path.endsWith("/snp_retrieve.cgi")) {
                String record = itsSnps.get(params.getOrDefault("subsnp_id", "").trim());
                return ok("text/plain", record != null ? record : "Error: ss" + params.get("subsnp_id") + " not found\n");
            } else if (path.endsWith("/blast.rc")) {
                return ok("text/plain", "blastn " + itsDbName + "\n");
            } else if (path.endsWith("/blast.cgi")) {
                return blast(params);
            } else if (path.equals("/blast") || path.equals("/blast/")) {
                return ok("text/html", "<html><body><h1>BLAST</h1><p>Databases: " + itsDbName + "</p></body></html>\n");
            }
            return new String[] {"404 Not Found", "text/plain", "Not found\n"};
        } catch (Exception e) {
            return new String[] {"500 Internal Server Error", "text/plain", "Error: " + e + "\n"};
        }
    }

    private String[] blast(Map<String, String> params) throws Exception {
        String cmd = params.getOrDefault("CMD", "").toUpperCase(Locale.ENGLISH);
        if (cmd.equals("PUT")) {
            String rid = "LOCAL" + itsNextRid.getAndIncrement();
            itsJobs.put(rid, params);
            String length = String.valueOf(queryBases(params.getOrDefault("QUERY", "")).length());
            return ok("text/html", "<html><body><form action=\"Blast.cgi\">\n"
                    + "<input type=\"hidden\" name=\"RID\" value=\"" + rid + "\">\n"
                    + "<input type=\"hidden\" name=\"MYNCBI_USER\" value=\"0\">\n"
                    + "<input type=\"hidden\" name=\"QUERY_LENGTH\" value=\"" + length + "\">\n"
                    + "<input type=\"hidden\" name=\"REPEATS\" value=\"" + params.getOrDefault("REPEATS", "0") + "\">\n"
                    + "<input type=\"hidden\" name=\"RTOE\" value=\"1\">\n"
                    + "<input type=\"hidden\" name=\"JOB_TITLE\" value=\"" + rid + "\">\n"
                    + "</form></body></html>\n");
        } else if (cmd.equals("GET")) {
            Map<String, String> job = itsJobs.get(params.getOrDefault("RID", ""));
            if (job == null) {
                return ok("text/html", "<!--\nQBlastInfoBegin\n\tStatus=UNKNOWN\nQBlastInfoEnd\n-->\n");
            }
            Map<String, String> merged = new HashMap<>(job);
            for (String key : new String[] {"DESCRIPTIONS", "ALIGNMENTS"}) {
                if (params.containsKey(key)) {
                    merged.put(key, params.get(key));
                }
            }
            String format = params.getOrDefault("FORMAT_TYPE", "HTML").toUpperCase(Locale.ENGLISH);
            String result = runBlast(merged, format);
            if (format.equals("HTML")) {
                // NCBI's pages say so where no hit is found; the program reads that for the remote types
                result = result.replace("***** No hits found *****", "No significant similarity found.");
            }
            return ok(format.equals("XML") ? "text/xml" : "text/html",
                    format.equals("XML") ? result : "<!--\nQBlastInfoBegin\n\tStatus=READY\nQBlastInfoEnd\n-->\n" + result);
        } else {
            String format = "7".equals(params.get("ALIGNMENT_VIEW")) ? "XML" : "HTML";
            return ok(format.equals("XML") ? "text/xml" : "text/html", runBlast(params, format));
        }
    }

    private String runBlast(Map<String, String> params, String format) throws Exception {
        String bases = queryBases(params.getOrDefault("QUERY", ""));
        File query = File.createTempFile("query", ".fa");
        File out = File.createTempFile("result", ".out");
        try {
            Files.write(query.toPath(), (">query\n" + bases + "\n").getBytes(StandardCharsets.US_ASCII));
            String filter = params.getOrDefault("FILTER", "").trim();
            List<String> command = new ArrayList<>(List.of("blastn", "-task", bases.length() < 30 ? "blastn-short" : "blastn",
                    "-db", itsDb.getPath(), "-query", query.getPath(), "-out", out.getPath(),
                    "-evalue", number(params.get("EXPECT"), "10"),
                    "-dust", filter.length() > 0 && !filter.equals("F") ? "yes" : "no"));
            String descriptions = number(params.get("DESCRIPTIONS"), "100");
            String alignments = number(params.get("ALIGNMENTS"), "100");
            if (format.equals("XML")) {
                command.addAll(List.of("-outfmt", "5", "-max_target_seqs",
                        String.valueOf(Math.max(Integer.parseInt(descriptions), Integer.parseInt(alignments)))));
            } else {
                command.addAll(List.of("-num_descriptions", descriptions, "-num_alignments", alignments));
                if (format.equals("HTML")) {
                    command.add("-html");
                }
            }
            run(command);
            String result = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
            // BLAST+ HTML runs the hit list straight into the alignments; the old BLAST closed the
            // list with </PRE> first, and the program's parser (BlastResultParser) ends the list there
            return format.equals("HTML") ? result.replaceFirst("(?m)^><a ", "</PRE>\n<PRE>\n><a ") : result;
        } finally {
            query.delete();
            out.delete();
        }
    }

    /**
     * The query is bases, a FASTA text, or an accession of the folder, whose bases are then searched.
     */
    private String queryBases(String query) {
        String known = itsBases.get(query.trim().toUpperCase(Locale.ENGLISH));
        if (known != null) {
            return known;
        }
        String text = query.trim();
        if (text.startsWith(">")) {
            text = text.indexOf('\n') == -1 ? "" : text.substring(text.indexOf('\n'));
        }
        return text.replaceAll("[^A-Za-z]", "");
    }

    private static String number(String value, String fallback) {
        return value != null && value.trim().matches("[0-9.eE+-]+") ? value.trim() : fallback;
    }

    private static void run(List<String> command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(command.get(0) + " failed: " + output);
        }
    }

    private static void parse(String text, Map<String, String> params) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
    }

    private static String[] ok(String type, String text) {
        return new String[] {"200 OK", type, text};
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void reply(OutputStream out, String[] answer) throws IOException {
        byte[] body = answer[2].getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + answer[0] + "\r\nContent-Type: " + answer[1] + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
