package com.braderen.common.blast.control;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Extracts BLAST results from NCBI BLAST XML output (blastall -m 7, or FORMAT_TYPE=XML of the
 * web BLAST): one or more concatenated documents whose BlastOutput holds Iteration elements with
 * Hit elements (Hit_id, Hit_def, Hit_accession, Hit_num) and their Hsp elements (Hsp_bit-score,
 * Hsp_evalue, Hsp_query-from, Hsp_query-to, Hsp_identity, Hsp_align-len).
 * <p>
 * Each Hit becomes a CHomologySeq whose homology regions are the query ranges of its Hsps, checked
 * by the same rules as the text results of BlastResultParser. The whole text is read and parsed on
 * the first getSummary call; later calls return the same summary, so the output, genome type and
 * sequences can be asked for in any order after it.
 */
public class XmlBlastResultParser implements BlastResultSource {
	/**
	 * Only the first three kept hits get a summary line; getSequences holds all of them.
	 */
	private static final int MAX_HITS = 3;

	private BufferedReader itsReader;

	private BlastSearchInfo itsSearchInfo;

	private String itsReadText = "";

	private BigString itsOutput = new BigString();

	private List itsSummary;

	private List itsHomologySeqs = new ArrayList();

	/**
	 * seqNo is the number of the sequence searched (the query in the output).
	 */
	public XmlBlastResultParser(BufferedReader reader, BlastSearchInfo searchInfo, int seqNo) {
		itsReader = reader;
		itsSearchInfo = searchInfo;
	}

	/**
	 * Gives text already read from the reader (the XML declaration consumed while polling), which
	 * is put in front of the rest.
	 */
	public void setReadText(String xml) {
		itsReadText = xml == null ? "" : xml;
	}

	/**
	 * Returns the result pages with their DOCTYPE declarations removed, so the pages can be shown
	 * and transformed without fetching the NCBI DTD.
	 */
	public BigString removeDoctypes(BigString page) {
		return new BigString(page.toString().replaceAll("<!DOCTYPE[^>]*>", ""));
	}

	public List getSummary() throws IOException, Exception {
		// The reader is consumed on the first call only; later calls return the cached list.
		if (itsSummary != null) {
			return itsSummary;
		}
		itsSummary = new ArrayList();
		StringBuffer text = new StringBuffer(itsReadText);
		String line;
		while (!isInterrupted() && (line = itsReader.readLine()) != null) {
			text.append(line).append(System.getProperty("line.separator"));
		}
		itsOutput = removeDoctypes(new BigString(text.toString()));
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// This is a Xerces parser feature. Turning it off keeps the parser from loading the
		// external DTD, and a factory without the feature throws ParserConfigurationException.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// The lookahead split keeps each "<?xml" declaration with its own document. Concatenated
		// documents are not well-formed as one text, and blank pieces are skipped below.
		String[] documents = itsOutput.toString().split("(?=<\\?xml)");
		for (int d = 0; d < documents.length; d++) {
			if (documents[d].trim().length() == 0) {
				continue;
			}
			Document document = builder.parse(new InputSource(new StringReader(documents[d].trim())));
			// The search covers every Iteration in the document.
			NodeList hits = document.getElementsByTagName("Hit");
			for (int i = 0; i < hits.getLength() && !isInterrupted(); i++) {
				addHit((Element) hits.item(i));
			}
		}
		// When no hit has a region, the summary holds only this message.
		if (itsHomologySeqs.isEmpty()) {
			itsSummary.add(BlastBundle.getValue("NO_SIG_SIM_FOUND"));
		}
		return itsSummary;
	}

	/**
	 * Hits without any Hsp are not added to the sequences or the summary.
	 */
	private void addHit(Element hit) {
		CHomologySeq homologySeq = new CHomologySeq();
		homologySeq.setSeqReference(value(hit, "Hit_id"));
		homologySeq.setSeqDefinition(value(hit, "Hit_def"));
		homologySeq.setLink(value(hit, "Hit_num"));
		List regions = new ArrayList();
		float sumIdentity = 0;
		NodeList hsps = hit.getElementsByTagName("Hsp");
		for (int i = 0; i < hsps.getLength(); i++) {
			Element hsp = (Element) hsps.item(i);
			// A missing tag yields "", and Integer.parseInt then throws NumberFormatException. The
			// from and to values may come in either order; the region orders them.
			int from = Integer.parseInt(value(hsp, "Hsp_query-from"));
			int to = Integer.parseInt(value(hsp, "Hsp_query-to"));
			int identical = Integer.parseInt(value(hsp, "Hsp_identity"));
			// The identity is rounded to a whole percent, so 47 identical bases over an alignment
			// of 50 give 94.0.
			float identities = Math.round(identical * 100f / Integer.parseInt(value(hsp, "Hsp_align-len")));
			String eValue = value(hsp, "Hsp_evalue");
			boolean checked;
			// For blast type 7 a region is checked when its identity is at most the search's
			// limit. Otherwise it is checked unless it matches the full query length at 100%.
			if (itsSearchInfo.getBlastType() == 7) {
				checked = identities <= itsSearchInfo.getIdentities();
			} else {
				// an exact full-length hit is the query itself
				checked = !(itsSearchInfo.getSeqLen() == identical && identities == 100f);
			}
			// A nonzero e-value threshold replaces the result above: the region is checked when
			// its e-value exceeds the threshold.
			if (itsSearchInfo.getThrshldEVal() != 0) {
				checked = Double.parseDouble(eValue) > itsSearchInfo.getThrshldEVal();
			}
			HomologyRegion region = new HomologyRegion(Math.min(from, to), Math.max(from, to));
			region.setEVal(eValue);
			region.setIdentities(identities);
			region.setChecked(checked);
			// A region equal to one already listed, by HomologyRegion.equals, is kept only once.
			if (!regions.contains(region)) {
				regions.add(region);
			}
			sumIdentity += identities;
			// The first Hsp supplies the score, e-value, checked flag and identity of the hit.
			if (i == 0) {
				homologySeq.setScore(value(hsp, "Hsp_bit-score"));
				homologySeq.setEValue(eValue);
				homologySeq.setChecked(checked);
				homologySeq.setIdentities(identities);
			}
		}
		if (regions.isEmpty()) {
			return;
		}
		if (itsSearchInfo.getBlastType() == 7) {
			// For type 7 the hit identity becomes the mean over all Hsps, including duplicates
			// dropped from the regions. For example, 90 and 100 give 95.
			homologySeq.setIdentities(sumIdentity / hsps.getLength());
		}
		homologySeq.setHomologyRegionList(regions);
		itsHomologySeqs.add(homologySeq);
		// Each summary line reads "id definition score evalue".
		if (itsSummary.size() < MAX_HITS) {
			itsSummary.add(homologySeq.getSeqReference() + " " + homologySeq.getSeqDefinition() + " "
					+ homologySeq.getScore() + " " + homologySeq.getEValue());
		}
	}

	private String value(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		// Returns the trimmed text of the first matching descendant, or "" when there is none.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	public int getGenomeType() {
		return itsSearchInfo.getGenomeType();
	}

	public List getSequences() {
		return itsHomologySeqs;
	}

	public BigString getOutput() {
		return itsOutput;
	}

	public boolean isInterrupted() {
		// This reads the interrupt flag of the calling thread without clearing it.
		return Thread.currentThread().isInterrupted();
	}
}
