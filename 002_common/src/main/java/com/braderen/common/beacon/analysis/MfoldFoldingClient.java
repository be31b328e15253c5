package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.MessageException;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Folds beacon sequences on the Quikfold server of mfold (the server the template structure search
 * uses) and reads the structures and Tm values from its result page.
 * <p>
 * Request: a form POST of T, NA_CONC, MG_CONC, UNITS, NA=DNA, EMAIL_ADDR, MAX_LENGTH, VERIFY and
 * SEQUENCE (the sequences, each ended by ';') to the server's CGI; the reply names the result with a
 * line "... folding on &lt;ID&gt; ...". Result: the text page &lt;server&gt;/mfoldq/&lt;ID&gt;.out.html,
 * read as text with its tags removed. For each sequence, in the order sent, it holds a section
 * starting at a line beginning with "Structure" (the optimal structure first); the section gives
 * the Tm in "Tm = &lt;value&gt;" and the structure as a dot-bracket line ('(' and ')' for paired
 * bases, '.' for unpaired ones). Only the first section of each sequence number is used.
 */
public class MfoldFoldingClient {
	/**
	 * The form page, the CGI and the result pages all sit under this base address.
	 */
	private static final String SERVER_ADDRESS = "http://www.bioinfo.rpi.edu/applications/mfold/old";
	private static final String CGI_NAME = "/cgi-bin/nph-quikfold-3.1.cgi";
	private static final String RESULT_FOLDER = "/mfoldq/";
	private static final String RESULT_EXTENSION = ".out.html";

	/**
	 * The VERIFY value sent with each request; null until one is fetched from the server's form.
	 */
	public static String itsVerifyToken = null;

	private SearchProgressModel itsSearchPrgModel;
	private SelectedSeqInfo itsSelectedSeqInfo;
	/**
	 * These start as empty arrays so the getters never return null before runFolding.
	 */
	private String[] itsStructureTexts = new String[0];
	private float[] itsTmValues = new float[0];
	private String[] itsAllText = new String[0];

	public MfoldFoldingClient(SearchProgressModel model, SelectedSeqInfo selectedSeqInfo) {
		itsSearchPrgModel = model;
		itsSelectedSeqInfo = selectedSeqInfo;
	}

	/**
	 * Reads the VERIFY value of the hidden form field (name="VERIFY" value="...") from the server's
	 * page; keeps the current value when the page has none.
	 */
	public static String fetchVerifyToken() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(SERVER_ADDRESS).openStream()));
		String line;
		while ((line = reader.readLine()) != null) {
			// Only the name match ignores case. The value is searched in the original line, so
			// "value=\"" must be lower case and on the same line.
			int pos = line.toUpperCase().indexOf("NAME=\"VERIFY\"");
			if (pos != -1 && line.indexOf("value=\"", pos) != -1) {
				// Adding 7 skips the text value=" itself.
				int start = line.indexOf("value=\"", pos) + 7;
				itsVerifyToken = line.substring(start, line.indexOf('"', start));
				break;
			}
		}
		reader.close();
		return itsVerifyToken;
	}

	/**
	 * Folds the ';'-separated sequences; the results are then given by index in the same order.
	 */
	public void runFolding(String sequences, String email) throws IOException, MessageException {
		// If fold throws, the previous results stay. Once the arrays below are replaced, a later
		// failure leaves them partly filled.
		String page = fold(sequences, email);
		// StringTokenizer skips empty tokens, so "ACGT;;GGCC;" counts as 2 sequences.
		int count = new StringTokenizer(sequences, ";").countTokens();
		itsStructureTexts = new String[count];
		itsTmValues = new float[count];
		itsAllText = new String[count];
		List sections = new ArrayList();
		StringBuffer section = null;
		StringTokenizer lines = new StringTokenizer(page, "\n");
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken();
			// Lines before the first "Structure" heading are dropped. Section i is taken for
			// sequence i.
			if (line.startsWith("Structure")) {
				section = new StringBuffer();
				sections.add(section);
			}
			if (section != null) {
				section.append(line).append("\n");
			}
		}
		// Fewer sections than sequences means the server sent an error or a partial page, so the
		// page text becomes the message.
		if (sections.size() < count) {
			throw new MessageException(page);
		}
		for (int i = 0; i < count; i++) {
			itsAllText[i] = sections.get(i).toString();
			itsStructureTexts[i] = dotBracket(itsAllText[i]);
			int tm = itsAllText[i].indexOf("Tm =");
			if (tm == -1) {
				throw new MessageException(itsAllText[i]);
			}
			// Adding 4 skips "Tm ="; the next whitespace-delimited token is parsed. For example
			// "Tm = 58.3 C" gives 58.3. A non-numeric token throws NumberFormatException.
			itsTmValues[i] = Float.parseFloat(new StringTokenizer(itsAllText[i].substring(tm + 4)).nextToken());
		}
	}

	/**
	 * Posts the sequences and returns the text of the result page.
	 */
	private String fold(String sequences, String email) throws IOException, MessageException {
		// The token is fetched once and shared by all instances through the static field.
		if (itsVerifyToken == null) {
			fetchVerifyToken();
		}
		URLConnection cxn = new URL(SERVER_ADDRESS + CGI_NAME).openConnection();
		cxn.setDoOutput(true);
		PrintWriter out = new PrintWriter(cxn.getOutputStream());
		// The conditions are fixed at 37 degrees, 50 mM sodium and 1 mM magnesium. MAX_LENGTH is
		// the length of the whole joined string, so "ACGT;GGCC;" gives 10.
		out.println("T=37&NA_CONC=50&MG_CONC=1&UNITS=mM&NA=DNA&EMAIL_ADDR=" + email + "&MAX_LENGTH=" + sequences.length()
				+ "&VERIFY=" + itsVerifyToken + "&SEQUENCE=" + sequences);
		// Closing the writer sends the request body; the reply can be read only after this.
		out.close();
		String resultId = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(cxn.getInputStream()));
		String line;
		// Reading stops at the first line naming the result, and the rest of the reply is not
		// read.
		while (resultId == null && (line = reader.readLine()) != null) {
			int pos = line.indexOf("folding on ");
			if (pos != -1) {
				// Adding 11 skips "folding on "; the ID is the next whitespace-delimited token.
				resultId = new StringTokenizer(line.substring(pos + 11)).nextToken();
			}
		}
		reader.close();
		// Interruption is checked only here, after posting and before the result page is fetched.
		if (resultId == null || itsSearchPrgModel.isIntrupted()) {
			throw new MessageException("No folding result");
		}
		reader = new BufferedReader(new InputStreamReader(
				new URL(SERVER_ADDRESS + RESULT_FOLDER + resultId + RESULT_EXTENSION).openStream()));
		StringBuffer page = new StringBuffer();
		while ((line = reader.readLine()) != null) {
			// Tags are stripped line by line, so only tags that open and close on one line are
			// removed.
			page.append(line.replaceAll("<[^>]*>", "")).append("\n");
		}
		reader.close();
		return page.toString();
	}

	/**
	 * Returns the first non-blank line made only of '(', ')' and '.', trimmed, or "" when there is
	 * none.
	 */
	private static String dotBracket(String text) {
		StringTokenizer lines = new StringTokenizer(text, "\n");
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken().trim();
			if (line.length() > 0 && line.matches("[().]+")) {
				return line;
			}
		}
		return "";
	}

	public String[] getStructureTexts() {
		return itsStructureTexts;
	}

	public float[] getTmValues() {
		return itsTmValues;
	}

	public String[] getAllText() {
		return itsAllText;
	}

	/**
	 * A beacon is valid when its folded structure is a single stem-loop: one run of paired bases
	 * opened within the 5' stem, an unpaired loop of at least three bases, and one closing run of
	 * the same length.
	 */
	public static boolean isValidBeacon(Beacon beacon) {
		String structure = dotBracket(beacon.getAllStructure() == null ? "" : beacon.getAllStructure());
		// The structure must be a single stem-loop such as "..((((....)))).." with a loop of at
		// least three unpaired bases. Two loops, or a gap inside a stem, fail.
		if (!structure.matches("\\.*\\(+\\.{3,}\\)+\\.*")) {
			return false;
		}
		int stemLength = beacon.getStem() == null ? 0 : beacon.getStem().length();
		// The first '(' must fall inside the stem, as a 0-based index below its length, and both
		// runs must be equally long. In "..((((....)))).." the '(' run spans 2..5 and the ')' run
		// 10..13, so with a stem of 5 it is valid. A null stem always fails.
		return structure.indexOf('(') < stemLength
				&& structure.lastIndexOf('(') - structure.indexOf('(') == structure.lastIndexOf(')') - structure.indexOf(')');
	}

	/**
	 * Folds the ';'-separated sequences and writes the result page to
	 * Output/Folding_&lt;accession&gt;.txt under the working folder.
	 */
	public void saveResultPage(String block, String email) throws Exception {
		// This sends the same request as runFolding, but the page is saved as it is, without
		// parsing.
		String page = fold(block, email);
		java.io.File folder = new java.io.File(System.getProperty("user.dir"), "Output");
		// The result of mkdirs is not checked. FileWriter throws IOException if the folder is
		// missing.
		folder.mkdirs();
		// An existing file for the same accession is overwritten.
		FileWriter writer = new FileWriter(new java.io.File(folder, "Folding_" + itsSelectedSeqInfo.getAccNo() + ".txt"));
		writer.write(page);
		writer.close();
	}
}
