/*
 * Parses a BLAST report read line by line, copying every line it consumes into a BigString output
 * while building a list of CHomologySeq hits and short summary lines. getSummary sets the order:
 * readHeader scans to the descriptions heading, readDescriptions turns each description line into
 * a hit, then readAlignments runs once per hit to collect merged query ranges up to the next hit's
 * anchor or "Matrix:". The shared reader position, lastLine and the flags tie these steps
 * together, so they depend on running in that order. The thread's interrupt flag is polled
 * throughout, and once it is set the parser stops reading and returns what it has so far.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.utility.SequenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class BlastResultParser implements BlastResultSource {
	/**
	 * Counts readScore calls. Only the first call may uncheck a hit for an expect of "0.0" when no
	 * threshold is set.
	 */
	private int detailCount = 0;
	
	/**
	 * Copied from searchInfo. Type 3 reads scores through readScore, while types 2 and 4 parse
	 * Score lines inside readAlignments.
	 */
	private int genomeType = 1;

	public static final String unsupportedFormat = "NOT_SUPPORTED_FORMAT"; 
	
	/**
	 * Assigned only in getSummary, so getGenomeType returns 0 until getSummary has run.
	 */
	private int resultType;

	/**
	 * Zero means no count has been found yet. readHeader keeps looking while it stays zero.
	 */
	private int totalLetters = 0;

	private BlastSearchInfo searchInfo;
	/**
	 * When false, description parsing stops at maxHits hits and the rest of the report is copied
	 * without parsing alignments.
	 */
	private boolean showAllHits = true;
	/**
	 * Holds the line that ended the previous readAlignments call. It may already carry the next
	 * hit's anchor.
	 */
	private String lastLine = "";
	private final int maxHits = 3;
	private BigString output;
	private List summaryLines = new ArrayList();
	private List homologySeqs = new ArrayList();
	/**
	 * Starts true and is only ever cleared, by readHeader.
	 */
	private boolean hasHits = true;
	/**
	 * Set only when the descriptions heading is seen.
	 */
	private boolean hasAlignments = false;
	private BufferedReader reader;
	private boolean interrupted = false;
    
	/**
	 * @return Returns the output of the parsed data.
	 */
	public BigString getOutput() {
		return output;
	}

	public BlastResultParser(BufferedReader reader,BlastSearchInfo searchInfo) {
		this.reader = reader;
		this.searchInfo= searchInfo;
		
		// searchInfo must be non-null; the genome type is read once, here.
		genomeType = this.searchInfo.getGenomeType();
		output = new BigString();
	}
	
	public List getSequences() {
		return homologySeqs;
	}

	public List getSummary() throws IOException, Exception  {

		interrupted = isInterrupted();
		if (!interrupted) {
			readHeader();
		}
		resultType = genomeType;

		// The no-hits check comes first, so a no-hits report returns only NO_SIG_SIM_FOUND even
		// though hasAlignments is also false.
		if (!hasHits) {
			summaryLines.add(BlastBundle.getValue("NO_SIG_SIM_FOUND"));
			
			return summaryLines;
		}

		interrupted = isInterrupted();
		if (!interrupted && !hasAlignments) {
			summaryLines.add(BlastBundle.getValue("NO_SIG_ALG_FOUND"));
			
			return summaryLines;
		}

		//Parses the Summary information in the description lines
		readDescriptions();
		
		if (!interrupted && !showAllHits) {			
			String sDescription = "";
			
			while (!interrupted && (sDescription = reader.readLine()) != null) {
				sDescription = SequenceUtils.replaceAllOccurrences(sDescription, "<a name = ", "<a name=");
				// copies the remaining lines to the output
				output.add(sDescription + System.getProperty("line.separator"));
				interrupted = isInterrupted();
			}
			
			return summaryLines;

		}

		
		for (int counter = 0; counter < homologySeqs.size(); counter++) {
			CHomologySeq homologyBean = (CHomologySeq) homologySeqs.get(counter);
			
			// Each hit's alignment block ends at the next hit's anchor, and the last hit's block
			// ends at "Matrix:". For hits A, B, C, A reads until B's anchor and C reads until
			// "Matrix:".
			String previousLink = "Matrix:";
			if ((counter + 1) < homologySeqs.size()) {							
				previousLink = "<a name=" + ((CHomologySeq)homologySeqs.get(counter + 1)).getLink() + "></a>";
			}
			
			CHomologySeq nextHomologySeq = null;

			List alignments = readAlignments(homologyBean, previousLink);
			
			homologyBean.setHomologyRegionList(alignments);
			
			// Blast type 7 averages identities over the merged regions. With an empty list, float
			// 0/0 gives NaN rather than throwing.
			if(searchInfo.getBlastType()==7) {
				
				float sumIdentity=0;
				
				for(int count=0;count<alignments.size();count++) {
					sumIdentity+=((HomologyRegion)alignments.get(count)).getIdentities();
				}
				
				homologyBean.setIdentities(sumIdentity/alignments.size());
				
				// Overrides any earlier state: the hit is checked unless its expect text is
				// exactly "0.0" or "0".
				if(!homologyBean.getEValue().equals("0.0") && !homologyBean.getEValue().equals("0")) {
					homologyBean.setChecked(true);
				} else {
					homologyBean.setChecked(false);
				}
			}

			interrupted = isInterrupted();
			if (interrupted) {
				break;
			}
		}
		
		// Copies the rest of the report so that output holds the whole input.
		if (!interrupted) {
			String sDescription = "";
			while (!isInterrupted() && (sDescription = reader.readLine()) != null) {
				sDescription = SequenceUtils.replaceAllOccurrences(sDescription, "<a name = ", "<a name=");
				output.add(sDescription + System.getProperty("line.separator"));
			}

		}

		//removing all homologs without alignment regions
		Iterator iterator = homologySeqs.iterator();
		// This runs even after an interruption cut the alignment loop short, but it stops as soon
		// as the flag is seen.
		while(!isInterrupted() && iterator.hasNext()) {
			if(((CHomologySeq)iterator.next()).getHomologyRegionList().isEmpty()) {
				iterator.remove();
			}
		}

		return summaryLines;
	}

	/**
	 * @throws IOException
	 * 
	 * This method reads the header of the blast file. When no significant hits found,
	 *  hasHits is set to false. Else sets to true.
	 *  
	 * This method reads the header of the blast file. It looks for totlal letters to compute the 
	 * total number of letters that are used in the search.
	 * 
	 *  also looks for Sequences producing significant alignments string.
	 */
	private void readHeader() throws IOException {	
		String sDescription = "";
		while(!isInterrupted() && (sDescription = reader.readLine()) != null) {
			// Only anchors directly preceded by ">" are normalized here, unlike the other readers.
			sDescription = SequenceUtils.replaceAllOccurrences(sDescription, "><a name = ", "><a name=");
			output.add(sDescription + System.getProperty("line.separator"));
			if (totalLetters == 0) {
				// Only the first line mentioning total letters is parsed. If parsing fails it
				// returns 0, so later lines are tried again.
				if (sDescription.toLowerCase(Locale.ENGLISH).indexOf("total letters") != -1) {
					totalLetters = parseTotalLetters(sDescription);
				}
			}

			// Breaking here leaves the reader just past the heading, where readDescriptions
			// expects to start.
			if (sDescription.indexOf("Sequences producing significant alignments:") != -1) {

				hasAlignments = true;
				break;
			}

			// Tests the accumulated output, not just this line. Once either message has appeared,
			// every later iteration keeps hasHits false.
			if (output.indexOf("No significant similarity found") != -1 || output.indexOf("No hits found")  != -1) { 
				
				hasHits = false;

			}
		}

	}

	/**
	 * Parses the first token of the line, without thousands separators, as the total letter count.
	 */
	private int parseTotalLetters(String str) {
		int totalLetters = 0;
		try {			
			// Takes the first whitespace token and drops commas: "1,234 ..." gives 1234. Any parse
			// failure is printed and yields 0.
			str = SequenceUtils.replaceAllOccurrences((new StringTokenizer(str)).nextToken(), ",", "");
			totalLetters = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalLetters;
	}

	/**
	 * 
	 * @throws IOException
	 * @throws Exception
	 * 
	 * This method reads the descriptions and parses it line by line.
	 */
	private void readDescriptions() throws IOException, Exception {
		String sDescription = "";

		// Polls the thread flag directly and caches it, which has the same effect as
		// isInterrupted().
		while (!interrupted && (sDescription = reader.readLine()) != null) {
			sDescription = SequenceUtils.replaceAllOccurrences(sDescription, "<a name = ", "<a name=");
			output.add(sDescription + System.getProperty("line.separator"));

			// The terminating line has already been written to output, so the closing tag is kept.
			if (sDescription.toUpperCase(Locale.ENGLISH).startsWith("</PRE>") || (!showAllHits && homologySeqs.size() >= maxHits)) {
				break;
			}

			if (sDescription.toUpperCase(Locale.ENGLISH).startsWith("</FORM>") || (!showAllHits && homologySeqs.size() >= maxHits)) {
				break;
			}

			// ignore blank line.  
			if( sDescription.trim().length()==0) {
				interrupted = Thread.currentThread().isInterrupted();
				continue;
			}
			
			// Tokenizer or parse exceptions from a malformed line propagate out of getSummary.
			parseDescriptionLine(sDescription);

			interrupted = Thread.currentThread().isInterrupted();
		}
	}
	
	/**
	 * @param string
	 * 
	 * Parses a description line into a homology sequence
	 *  and records a summary line for it.
	 */
	private boolean parseDescriptionLine(String string) throws Exception {
		CHomologySeq homologySeq = new CHomologySeq();
		StringBuffer sbSummaryLine = new StringBuffer();

		int totalScore = 0;
		String eValue = "";
		

		StringTokenizer st = new StringTokenizer(string);
		String sToken = "";

		// With "<>" as delimiters, tokens alternate between tag bodies and the text between tags.
		// The first nextToken here skips the opening tag's body and the second takes the
		// reference; the next pair skips "/a" and takes the definition. Each nextToken(delim) also
		// changes the delimiters for every later call.
		if(string.toUpperCase(Locale.ENGLISH).startsWith("<A"))
		{
			sToken = st.nextToken("<>");
			sToken = st.nextToken("<>").trim();
			homologySeq.setSeqReference(sToken);
			
			sToken = st.nextToken("<>");
			sToken = st.nextToken("<>").trim();
			homologySeq.setSeqDefinition(sToken);
		}
		else
		{
	
			// For a line without a leading anchor, the reference is the first whitespace token and
			// the definition is everything up to the next tag.
			sToken = st.nextToken().trim();
			homologySeq.setSeqReference(sToken);
			
			sToken = st.nextToken("<>").trim();
			homologySeq.setSeqDefinition(sToken);				
		}

		sToken = st.nextToken("<>").trim();
		// Keeps the text after '#'. Without a '#', indexOf gives -1 and the whole token is kept.
		homologySeq.setLink(sToken.substring(sToken.indexOf("#") + 1));

		sToken = st.nextToken("<>").trim();
		homologySeq.setScore(sToken);

		// the total score column is skipped
		sToken = st.nextToken("<>").trim();
						
		sToken = st.nextToken("<>").trim();
		eValue = sToken;
		homologySeq.setEValue(sToken);
		
		try {
			
			// With a zero threshold, only an expect of exactly "0.0" sets checked, to false;
			// otherwise the bean's default stays. With a threshold, the hit is checked when expect
			// exceeds it: threshold 1e-5 with expect "0.01" gives checked.
			if(searchInfo.getThrshldEVal()==0) {
				if(eValue.equals("0.0")) {
					homologySeq.setChecked(false);
				}
			} else {
				if(Double.valueOf(eValue)>searchInfo.getThrshldEVal()) {
					homologySeq.setChecked(true);
				} else {
					homologySeq.setChecked(false);
				}
			}
			
		} catch (NumberFormatException exc) {
			exc.printStackTrace();
			// Unparsable values such as "e-10" land here and leave the hit checked.
			homologySeq.setChecked(true);
		}

		// At most maxHits summary entries are recorded, in description order.
		if (summaryLines.size() < maxHits) {
			summaryLines.add(sbSummaryLine.toString().trim());
		}
		
		homologySeqs.add(homologySeq);
		return true;
	}

	/**
	 * Reads the alignments of the given sequence up to the next sequence's link
	 * and returns the merged query regions.
	 */
	private List readAlignments(CHomologySeq homologySeq, String previousLink) throws IOException,Exception {
		
		List curRegions = new ArrayList();

		String sAlignment = "";
		previousLink = SequenceUtils.replaceAllOccurrences(previousLink, "<a name = ", "<a name=");
		lastLine = SequenceUtils.replaceAllOccurrences(lastLine, "<a name = ", "<a name=");
		// If the previous call already stopped on this hit's anchor, searching again would skip
		// this hit's whole block, so the search is bypassed.
		if (lastLine.indexOf("<a name=" + homologySeq.getLink() + "></a>") == -1) {
			while (!isInterrupted() && (sAlignment = reader.readLine()) != null) {
				sAlignment = SequenceUtils.replaceAllOccurrences(sAlignment, "<a name = ", "<a name=");
				output.add(sAlignment + System.getProperty("line.separator"));
				if (sAlignment.indexOf("<a name=" + homologySeq.getLink() + "></a>") != -1) {
					break;
				}
			}
		}

		if(!isInterrupted()) {
			// For type 3, readScore consumes the first score block before region parsing begins.
			if (genomeType == 3) {
					readScore(homologySeq);
			} else if (genomeType == 2) {
							
				if(searchInfo.getThrshldEVal()==0) {
					homologySeq.setChecked(true);
				} else {
					try {
						if(Double.valueOf(homologySeq.getEValue())>searchInfo.getThrshldEVal()) {
							homologySeq.setChecked(true);
						} else {
							homologySeq.setChecked(false);
						}
					} catch (NumberFormatException exc) {
						exc.printStackTrace();
						homologySeq.setChecked(true);
					}
				}
				
			}
		}
			
			
		// (-1,-1) marks that no region is pending.
		HomologyRegion region = new HomologyRegion(-1,-1);

		Object alignmentInfo = null;
		String sEValue = "";
		float identities = 0.0f;
		boolean checked = true;
		int noOfAlgns = 0;

		while (!isInterrupted() && (sAlignment = reader.readLine()) != null) {
			sAlignment = SequenceUtils.replaceAllOccurrences(sAlignment, "<a name = ", "<a name=");
			output.add(sAlignment + System.getProperty("line.separator"));
			// Only these stop markers flush the pending region; end of input returns without
			// adding it. The stop line is saved so the next call can find its anchor.
			if ((sAlignment.indexOf(previousLink) != -1) || (sAlignment.indexOf("Matrix:") != -1)) {
				lastLine = sAlignment;
				if(region.getFromVal()!=-1 && region.getToVal()!=-1) {
					addIfAbsent(curRegions, region);
				}
				break;
			}			

			if ((genomeType == 2 && sAlignment.indexOf("Score") != -1) || (genomeType == 4 && sAlignment.indexOf("Score") != -1)) {

				noOfAlgns++;
				
				sEValue = parseExpect(sAlignment);

				// The identities line is expected directly after the Score line.
				sAlignment = reader.readLine();
				sAlignment = SequenceUtils.replaceAllOccurrences(sAlignment, "<a name = ", "<a name=");
				output.add(sAlignment + System.getProperty("line.separator"));

				checked = isSignificantIdentity(sAlignment);
				if(searchInfo.getThrshldEVal()!=0) {
					// An expect written as "e-10" becomes "1e-10", which parses as 1.0E-10.
					String sParsedEValue = sEValue.indexOf("e")==0 ? "1" + sEValue : sEValue;
					if(Double.valueOf(sParsedEValue)>searchInfo.getThrshldEVal()) {
						checked = true;						
					} else {
						checked = false;
					}
				}
				identities = parseIdentityPercent(sAlignment);
				
				// Only the first Score block of blast type 2 sets the hit's checked state, and
				// only when totalLetters is not 1.
				if((noOfAlgns==1)&&(searchInfo.getBlastType()==2)&&(totalLetters!=1)) {
					homologySeq.setChecked(checked);
				}
				homologySeq.setIdentities(identities);
				continue;
			}
			
			if (sAlignment.indexOf("Query") == -1 && sAlignment.indexOf("Query:") == -1) {
				continue;
			}
		
			HomologyRegion curRegion = parseQueryRange(sAlignment);

			curRegion.setEVal(sEValue);
			curRegion.setIdentities(identities);
			curRegion.setChecked(checked);

			// Contiguous ranges merge: pending 1-60 followed by 61-120 becomes 1-120. A following
			// 130-180 flushes 1-120 and becomes pending. A merged region keeps the expect,
			// identities and checked values of its first part.
			if(region.getFromVal()==-1&&region.getToVal()==-1) {
				region = curRegion;
			} else {
				if ((region.getToVal() + 1) == curRegion.getFromVal()) {
					region.setToVal(curRegion.getToVal());
				} else {
									
					addIfAbsent(curRegions, region);
					
					region = curRegion;
				}
			}	
		}
		
		return curRegions;
	}

	/**
	 * Reads the first score block of the sequence and sets its checked state and identities.
	 */
	private void readScore(CHomologySeq homologyBean) throws IOException {

		detailCount++;
		String sLine = "";

		while (!isInterrupted() && (sLine = reader.readLine()) != null) {
			sLine = SequenceUtils.replaceAllOccurrences(sLine, "<a name = ", "<a name=");
			output.add(sLine + System.getProperty("line.separator"));
			// Skips forward to the first Score line of the block.
			if (sLine.indexOf("Score") == -1) {
				continue;
			}

			String nextLine = sLine;

			sLine = reader.readLine();
			sLine = SequenceUtils.replaceAllOccurrences(sLine, "<a name = ", "<a name=");
			output.add(sLine + System.getProperty("line.separator"));

			boolean checked = isSignificantIdentity(sLine);

			float identities = parseIdentityPercent(sLine);

			sLine = parseExpect(nextLine);
			
			if(sLine.indexOf("e")==0) {
				StringBuffer sb = new StringBuffer("1");
				sb.append(sLine);
				sLine = sb.toString();
			}
			
			// An empty or unparsable expect throws NumberFormatException out to getSummary.
			double dEValue = Double.valueOf(sLine).doubleValue();
			// With a threshold or blast type 4, the hit is checked exactly when expect exceeds the
			// threshold. Otherwise, only on the first call, a hit left checked by the identity
			// test is unchecked when expect is "0.0".
			if (searchInfo.getThrshldEVal() != 0||searchInfo.getBlastType() == 4) {
				if(dEValue > searchInfo.getThrshldEVal()) {
					checked = true;
				} else {
					checked = false;			
				}
			}else {
				if (detailCount == 1 && checked) {
					checked = !sLine.equals("0.0");
				}
			}	

			homologyBean.setChecked(checked);
			homologyBean.setIdentities(identities);

			// Only the first score block is handled here; readAlignments reads the rest.
			break;
		}
	}

	/**
	 * Decides from an identities line whether the hit should stay checked.
	 */
	private boolean isSignificantIdentity(String str) {
		try {			
			// "Identities = 57/60 (95%)" tokenizes to Identities, 57, 60, 95, so seqLen takes 57.
			StringTokenizer st = new StringTokenizer(str , " =/(%)");
			st.nextToken();
			int seqLen = Integer.parseInt(st.nextToken());
			
			Integer.parseInt(st.nextToken());
			if(searchInfo.getBlastType() == 7) {				
				// For blast type 7, the hit is unchecked when the percentage exceeds the
				// configured identities.
				return Float.parseFloat(st.nextToken())>searchInfo.getIdentities()?false:true;							
			} 

			float identities = Float.parseFloat(st.nextToken());
			// Otherwise a hit is unchecked only when the first count equals the search length and
			// identity is 100. For example, 60/60 (100%) with length 60 gives false. Parse errors
			// leave it true.
			if(searchInfo.getSeqLen()==seqLen&&identities==100f) {
				return false;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;	
	}

	/**
	 * Returns the identity percentage of an identities line, or 0 if it cannot be parsed.
	 */
	private float parseIdentityPercent(String str) {
		float identities = 0;
		try {
			// Splitting "Identities = 57/60 (95%)" on "(" and "%" makes the second token "95",
			// giving 95.0. A line without "(" yields 0.
			StringTokenizer st = new StringTokenizer(str, "(%");
			st.nextToken();
			str = st.nextToken();
			
			identities =  Float.parseFloat(str);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return identities;
	}

	/**
	 * Returns the value after "Expect", or an empty string if there is none.
	 */
	private String parseExpect(String str) {
		try {
			// " Score = 110 bits, Expect = 2e-24" trims to "Expect = 2e-24" and returns "2e-24".
			// Without "Expect", substring throws and "" is returned.
			str = str.substring(str.indexOf("Expect"), str.length());
			StringTokenizer st = new StringTokenizer(str, " =");
			st.nextToken();
			return st.nextToken();
		} catch (Exception exc) {
			return "";
		} 
	}

	/**
	 * Parses the start and end positions of a query line.
	 */
	private HomologyRegion parseQueryRange(String str) throws Exception {
		StringTokenizer st = new StringTokenizer(str);

		String sCur = "";
		String sToken = "";

		int fromVal = -1;
		int toVal = -1;
		// "Query: 61 ACGT 120" sets fromVal to 61 from the token after "Query:". The next token
		// starts the inner loop, which runs to the last token, so toVal is 120.
		while (st.hasMoreTokens()) {
			sToken = st.nextToken();

			if (sToken.indexOf("Query") != -1 || sToken.indexOf("Query:") != -1) {
				fromVal = Integer.parseInt(st.nextToken());
				continue;
			}

			sCur = "";
			while (st.hasMoreTokens()) {
				sCur = st.nextToken();
			}
			toVal = Integer.parseInt(sCur);
		}
		return new HomologyRegion(fromVal, toVal);
		
	}

	public int getGenomeType() {
		return resultType;
	}

	/**
	 * Adds the element to the list unless it is already present.
	 */
	private boolean addIfAbsent(List list, Object element) {
		// Duplicates are found by List.contains, so they depend on how HomologyRegion defines
		// equals.
		if (!list.contains(element)) {
			list.add(element);
			return true;
		}
		return false;
	}

	public boolean isInterrupted() {
		
		// Thread.isInterrupted() reads the flag without clearing it, so every later poll sees the
		// same state.
		interrupted = Thread.currentThread().isInterrupted();
		
		return interrupted;
	}

}
