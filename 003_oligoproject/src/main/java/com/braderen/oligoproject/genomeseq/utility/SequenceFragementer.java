/*
 * Cuts a nucleotide sequence into fragment NSequence objects, one per call to next, using a start
 * position and a fragment length chosen by the fragment mode. Modes 0 and 1 take substrings of the
 * in-memory bases and step forward by a gap or back by an overlap from the oligo end position the
 * caller reports. Mode 3 tiles fixed-length chunks. Modes 2 and 4 walk a sorted list of Range
 * objects read from a file or from exon/gene annotations. In modes 2, 3 and 4 the bases come from
 * a proxy file stream, read onward from wherever the stream currently stands. Callers alternate
 * hasNext, next and setNextFragementSP, and itsIndex counts the fragments handed out.
 */
package com.braderen.oligoproject.genomeseq.utility;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.Range;
import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.genomeprimer.data.GenomePrimerParameters;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Implements the raw Iterator so generic loops can consume it; remove does nothing.
 */
public class SequenceFragementer implements Iterator {
	private NSequence itsNSequence = null;
	private String itsOrgSeqBases;
	private int itsStartPosition = 0;
	private int itsFragmentLength;
	private int itsFragmentMode;
	/**
	 * Counts the fragments handed out; in modes 2 and 4 it also selects the current entry of
	 * itsRangeList.
	 */
	int itsIndex = 0;
	private int itsMinGap;
	private int itsMaxGap;
	/**
	 * End of the last oligo placed on the previous fragment; modes 0 and 1 read it in
	 * setNextFragementSP, so set it before that call.
	 */
	private int itsOligoEndPosition;
	private int itsTaskLength;
	/**
	 * Upper bound used by hasNext, readChunks and calculateTaskLength; only the probe constructor
	 * assigns it.
	 */
	int itsSeqLength = 0;
	/**
	 * Opened on the proxy file by the probe constructor and left just past its first line.
	 */
	BufferedInputStream itsReader;
	List itsRangeList;

	/**
	 * Min and max pairs are normalised with Math.min/Math.max, so parameters given in either order
	 * give the same setup; for example, product lengths 500 and 200 give a fragment length of 500.
	 */
	public SequenceFragementer(NSequence sequence,
			GenomePrimerParameters params) {
		itsNSequence = sequence;

		itsFragmentMode = params.getFragementMode();

		itsOrgSeqBases = itsNSequence.getBases().toString();

		itsRangeList = params.getRangeList();

		switch (itsFragmentMode) {
		case 0:
			itsFragmentLength = Math.max ( params.getMaxProductLen (), 
										   params.getMinProductLen  () );  

			itsMinGap = Math.min ( params.getMinGapLength (), params.getMaxGapLength () );
			itsMaxGap = Math.max ( params.getMinGapLength (), params.getMaxGapLength () );
			break;
		case 1:
			itsFragmentLength = Math.max  (params.getMaxProductLen(), params.getMinProductLen   ());

			itsMinGap = Math.min  ( params.getMinOverlapLength(),params.getMaxOverlapLength());
			itsMaxGap = Math.max ( params.getMinOverlapLength(),  params.getMaxOverlapLength()) ;
			break;

		// Range positions are 1-based; subtracting 1 gives a 0-based substring index, so range
		// 101..300 starts at 100.
		case 2:
			if (hasNext()) {
				Range tempRanage = (Range) itsRangeList.get(itsIndex);
				itsStartPosition = Math.min(tempRanage.getStartPos(),
						tempRanage.getEndPos()) - 1;
				itsFragmentLength = tempRanage.getRangeGap();
			}
			break;

		default:
			break;
		}
		// Runs last because it reads the fragment length and range list set above.
		this.calculateTaskLength(params);
	}

	public SequenceFragementer(NSequence sequence, GenomeProbeParameters params)
			throws com.braderen.common.general.exception.LocalizedException {
		itsNSequence = sequence;

		itsFragmentMode = params.getFragementMode();
		
		itsSeqLength = itsNSequence.getLength();
		
		try {
			// Path is the working directory, then the PROXY_FILES_FOLDER bundle value, then the
			// sequence's proxy file location.
			String absoluteProxyFilename = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("PROXY_FILES_FOLDER")
					+ System.getProperty("file.separator")
					+ itsNSequence.getProxyFileLocation();

			itsReader = new BufferedInputStream(new FileInputStream(
					absoluteProxyFilename));
			// Skips the first line so that later reads start at the first base.
			moveSeqPointer();
		} catch (Exception e) {
			// Any failure while opening or skipping becomes LocalizedException(5).
			throw new com.braderen.common.general.exception.LocalizedException(5);
		}

		switch (itsFragmentMode) {
		case 2:
			itsRangeList = getFragmentRangeFrmFile(params.getFileName());
			if (hasNext()) {
				Range tempRanage = (Range) itsRangeList.get(itsIndex);
				itsStartPosition = Math.min(tempRanage.getStartPos(),
						tempRanage.getEndPos()) - 1;
				itsFragmentLength = tempRanage.getRangeGap();
			}

			break;
		case 3:
			itsFragmentLength = params.getFragLen();
			// Both gap bounds get the same value, capped at half a fragment; for example, fragment
			// 1000 and distance 600 give 500.
			itsMinGap = Math.min(params.getAdjacentProbeDist(), itsFragmentLength/2);
			itsMaxGap = Math.min(params.getAdjacentProbeDist(), itsFragmentLength/2);
			break;
		case 4:
			itsRangeList = getAnnotationRangeList();
			if (hasNext()) {
				Range tempRanage = (Range) itsRangeList.get(itsIndex);
				itsStartPosition = Math.min(tempRanage.getStartPos(),
						tempRanage.getEndPos()) - 1;
				itsFragmentLength = tempRanage.getRangeGap();
			}
			break;
		default:
			break;
		}
		this.calculateTaskLength(params);
	}

	public void setSequence(String seq) {
		itsOrgSeqBases = seq;
	}

	public void setFragementMode(int mode) {
		itsFragmentMode = mode;
	}

	public int getFragementMode() {
		return itsFragmentMode;
	}

	public void setFragementLength(int len) {
		itsFragmentLength = len;
	}

	public int getFragementLength() {
		return itsFragmentLength;
	}

	public void setMinGap(int gap) {
		itsMinGap = gap;
	}

	public int getMinGap() {
		return itsMinGap;
	}

	public void setMaxGap(int gap) {
		itsMaxGap = gap;
	}

	public int getMaxGap() {
		return itsMaxGap;
	}

	public void setOligoEndPosition(int endPos) {
		itsOligoEndPosition = endPos;
	}

	public int getStartPosition() {
		return itsStartPosition;
	}

	/**
	 * Modes 0 and 1 work from the reported oligo end: with end 480 and min gap 20, mode 0 starts
	 * the next fragment at 500, and mode 1 steps back by the max gap to overlap. Modes 2 and 4
	 * load the range at itsIndex, which getNextFragement has already advanced. Mode 3 places the
	 * next fragment right after the last one.
	 */
	public void setNextFragementSP() {
		switch (itsFragmentMode) {
		case 0:
			itsStartPosition = itsOligoEndPosition + itsMinGap;
			break;
		case 1:
			itsStartPosition = itsOligoEndPosition - itsMaxGap;
			break;
		case 2:
			if (hasNext()) {
				Range tempRanage = (Range) itsRangeList.get(itsIndex);
				itsStartPosition = Math.min(tempRanage.getStartPos(),
						tempRanage.getEndPos()) - 1;
				itsFragmentLength = tempRanage.getRangeGap();
			}
			break;
		case 3:
			itsStartPosition += itsFragmentLength;
			break;
		case 4:
			if (hasNext()) {
				Range tempRanage = (Range) itsRangeList.get(itsIndex);
				itsStartPosition = Math.min(tempRanage.getStartPos(),
						tempRanage.getEndPos()) - 1;
				itsFragmentLength = tempRanage.getRangeGap();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Range modes stop when the list is used up; other modes stop when a whole fragment no longer
	 * fits. For example, with start 900, length 100 and sequence length 1000 it returns true, but
	 * with start 901 it returns false.
	 */
	public boolean hasNext() {
		if ((itsFragmentMode == 2)
				|| (itsFragmentMode == 4)) {
			if (itsIndex < itsRangeList.size()) {
				return true;
			}
			return false;
		} else {
			if (itsStartPosition + itsFragmentLength <= itsSeqLength) {
				return true;
			} else {
				return false;
			}
		}
	}

	public Object next() {
		return getNextFragement();
	}

	public NSequence getNextFragement() {
		NSequence newSeq = new NSequence(itsNSequence);
		newSeq.setMseqNo(itsNSequence.getSeqNo());
		newSeq.setOriginalFormat(3);
		newSeq.setSource(0); //initialize the source
		newSeq.setGNSearchStatus(0); // status weather it was searched in gene
										// bank
		BigString basesValue=null;
		// Modes 2 and 3 fall through to mode 4 and read from the stream; the other modes cut from
		// the in-memory bases, with the end index exclusive.
		switch (itsFragmentMode) {
		case 2:
			
		case 3:
			
		case 4:
			basesValue = readChunks();
		
			break;
		default:
			basesValue = new BigString(itsNSequence.getBases().substring(itsStartPosition, (itsStartPosition+itsFragmentLength)));
			break;
		}
		newSeq.setStartFrom(itsStartPosition);
		newSeq.setBases(basesValue);

		// The description of the current range must be read before itsIndex is incremented below.
		if ((itsFragmentMode == 2)
				|| (itsFragmentMode == 4)) {
			newSeq.setDefinition("Fragment from "
					+ ((Range) itsRangeList.get(itsIndex)).getDescription()
					+ " of Accession NO : " + itsNSequence.getAccNo());
		} else {
			// Adds 1 to show the 0-based start as a 1-based position.
			newSeq.setDefinition("Fragment from "
					+ (newSeq.getStartFrom() + 1) + " of Accession NO : "
					+ itsNSequence.getAccNo());
		}
		itsIndex++;

		return newSeq;
	}

	/**
	 * Reads bytes one at a time until byte 10, the newline.
	 */
	private void moveSeqPointer() throws Exception {
		int assci = 32;

		while (assci != 10) // assci of NewLine
		{
			assci = itsReader.read();
		}
	}

	/**
	 * Reads itsFragmentLength bytes from the stream's current position, but only when the fragment
	 * fits inside itsSeqLength; otherwise it returns an empty BigString. Exceptions are printed
	 * and the partly filled result is returned.
	 */
	public BigString readChunks() {
		BigString fileData = new BigString();
		byte[] base = null;
		int counter = 0;
		try {
			if((itsStartPosition <= itsSeqLength)&&(itsStartPosition+itsFragmentLength) <= itsSeqLength){
				 base = new byte[itsFragmentLength];
				 itsReader.read(base);
							fileData.add(base);				
			}	 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fileData;
	}

	public void remove() {
		// not implemented
	}

	/**
	 * Each line holds two positions split by commas, tabs, hyphens or spaces, such as "101-300". A
	 * position outside 1 to the bases length gives error 1, and a range gap under 100 gives error
	 * 2. Any other failure, such as a missing file, a missing second token or text that is not a
	 * number, gives error 3.
	 */
	public List getFragmentRangeFrmFile(String fileName)
			throws com.braderen.common.general.exception.LocalizedException {
		List rangeList = new ArrayList();
		Set rangeSet = new TreeSet();
		StringTokenizer st = null;
		String str = "";
		String regex = "";
		BufferedReader in = null;
		int startPos;
		int endPos;

		try {
			in = new BufferedReader(new FileReader(fileName));
			regex = System.getProperty("line.separator");
			while ((str = in.readLine()) != null) {
				str = str.trim();
				if ((str.equals("\n")) || (str.equals("\r"))
						|| (str.equals(regex.trim()))) {
					continue;
				}

				st = new StringTokenizer(str, ",\t- ");
				startPos = Integer.parseInt(st.nextToken().trim());
				endPos = Integer.parseInt(st.nextToken().trim());

				if (startPos > itsOrgSeqBases.length() || startPos <= 0
						|| endPos <= 0 || endPos > itsOrgSeqBases.length()) {
					throw new com.braderen.common.general.exception.LocalizedException(1);
				}

				Range rng = new Range(startPos, endPos);
				if (rng.getRangeGap() < 100) {
					throw new com.braderen.common.general.exception.LocalizedException(2);
				}
				// The TreeSet orders the ranges by Range's own comparison and drops any it counts
				// as equal.
				rangeSet.add(rng);
			}// while

			rangeList.addAll(rangeSet);
		} catch (com.braderen.common.general.exception.LocalizedException err) {
			throw err;
		} catch (Exception e) {
			System.out.println("Parser Failed");
			throw new com.braderen.common.general.exception.LocalizedException(3);
		}

		return rangeList;

	}

	/**
	 * Loads the exon and gene features for this sequence number from the database; if there are
	 * none it throws error 4, and failures other than LocalizedException become error 3.
	 */
	public List getAnnotationRangeList()
			throws com.braderen.common.general.exception.LocalizedException {
		List rangeList = new ArrayList();
		Set tempSet = new TreeSet();
		String[] featureTypes = { "exon", "gene" };

		try {
			List featureList = DBModuleFactory.getSeqFeatureModule()
					.getFeatureList(itsNSequence.getSeqNo(), featureTypes);

			if (featureList.size() == 0) {
				throw new com.braderen.common.general.exception.LocalizedException(4);
			}

			for (int i = 0; i < featureList.size(); i++) {
				SeqFeature feature = (SeqFeature) featureList.get(i);
				Range rng = parseDescription(feature.getLocationDescription());
				tempSet.add(rng);
			}
			rangeList.addAll(tempSet);
		} catch (com.braderen.common.general.exception.LocalizedException err) {
			throw err;
		} catch (Exception ex) {
			throw new com.braderen.common.general.exception.LocalizedException(3);
		}
		return rangeList;
	}

	/**
	 * StringTokenizer treats each '.' as a delimiter, so "57612..62884" gives the tokens 57612 and
	 * 62884. It returns null for an empty string or when parsing fails, and prints the exception.
	 */
	protected Range parseDescription(String des) {
		// format eg. 57612..62884

		StringTokenizer token = new StringTokenizer(des, "..");
		Range rng = null;
		try {
			if (token.hasMoreTokens()) {
				int startPos = Integer.parseInt(token.nextToken());
				int endPos = Integer.parseInt(token.nextToken());
				rng = new Range(startPos, endPos);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return rng;
	}

	public int getTaskLength() {
		return itsTaskLength;
	}

	public void setTaskLength(int leng) {
		itsTaskLength = leng;
	}

	public void calculateTaskLength(OligoParameters param) {
		int prodLen = 0;
		int prodGap = 0;
		float avgLength = 0;

		switch (itsFragmentMode) {
		case 0:
			GenomePrimerParameters gpparam = (GenomePrimerParameters) param;
			int maxProdLen = gpparam.getMaxProductLen();
			int minProdLen = gpparam.getMinProductLen();

			// The integer division runs before the conversion to float: 200 and 501 give 350, not
			// 350.5.
			avgLength = (maxProdLen + minProdLen) / 2;
			if (itsFragmentLength - avgLength != 0) {
				// With fragment length 500 and an average of 350, this gives ceil(500/350 ×
				// itsSeqLength).
				itsTaskLength = ((int) Math.ceil(itsFragmentLength
						/ (float) avgLength * itsSeqLength));
			} else {
				itsTaskLength = itsSeqLength;
			}

			break;
		case 1:
			GenomePrimerParameters goparam = (GenomePrimerParameters) param;

			// maxValue gets the smaller product length and minValue the larger. With products 200
			// and 500 and overlap 50, the task length is ceil(500/150 × itsSeqLength).
			int maxValue = Math.min(goparam.getMinProductLen(), goparam.getMaxProductLen());
			int minValue = Math.max(goparam.getMinProductLen(), goparam.getMaxProductLen());

			prodLen = maxValue;
			prodGap = Math.max(goparam.getMinOverlapLength(),
					goparam.getMaxOverlapLength());

			if ((prodLen - prodGap) != 0) {
				itsTaskLength = ((int) Math.ceil(minValue
						/ (float) (prodLen - prodGap) * itsSeqLength));
			} else {
				itsTaskLength = itsSeqLength;
			}

			break;
		case 2:
		case 4:
			itsTaskLength = 0;
			Iterator it = itsRangeList.iterator();
			while (it.hasNext()) {
				Range temp = (Range) it.next();
				itsTaskLength += temp.getRangeGap();
			}
			// Falls back to the sequence length when the ranges add up to nothing.
			if(itsTaskLength == 0){
				itsTaskLength = itsSeqLength;
			}
			break;
		case 3:
			itsTaskLength = itsSeqLength;
			break;
		default:
			break;
		}

	}
}
