/*
 * Makes probe-design fragments of a stored sequence, fetching bases from PApplication.itsSeqModule
 * by sequence number, start and length. In position mode, ranges from a file limit the work, and
 * hasMoreFragments moves to the next range once a minimum-length probe no longer fits. Otherwise
 * the whole sequence is scanned from position 1. getNextFragement returns one fragment, and
 * getNextFragementList returns one subsequence for each probe length from min to max at the
 * current start. moveToNextFragment sets the next start from the caller's length plus a gap or an
 * overlap.
 */
package com.braderen.oligoproject.genomeseq.utility;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.Range;
import com.braderen.common.general.exception.LocalizedException;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.app.PApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class TilingProbeSeqFragmenter extends SequenceFragmenter {
	List itsRepeatRgnList;
	private int itsGap;
	private int itsMinLength;
	private int itsMaxLength;
	/**
	 * Hides the base-class field; the methods in this class read and write this copy, which starts
	 * at 1 because positions here are 1-based.
	 */
	protected int itsStartPosition = 1;
	private int itsMinLengthPosGap;

	public List getRepeatRegions() {
		return itsRepeatRgnList;
	}

	public void setRepeatRegions(List rl) {
		itsRepeatRgnList = rl;
	}

	private Range itsRange;
	private TilingProbeParameters itsProbeParameters;
	private int itsRangeStartPosition;
	private int itsRangeEndPosition;

	private int itsMinLengthOfProbe;
	private int itsMaxLengthOfProbe;
	private int itsGapBetweenProbes;
	private int itsIndex = 0;

	public TilingProbeSeqFragmenter(NSequence sequence,
			TilingProbeParameters probeParameters, List repeatRegnList)
			throws LocalizedException {
		super(sequence);
		itsProbeParameters = probeParameters;
		itsRepeatRgnList = repeatRegnList;
		this.init();
		this.calculateTaskLength();
	}

	/**
	 * Sequences shorter than the minimum probe length are rejected with error 8. In position mode
	 * the first range sets the bounds, so range 300..120 gives start 120 and end 300;
	 * getFragmentRangeFrmFile throws on an empty list, so a first range exists here.
	 */
	protected void init() throws LocalizedException {

		itsFragmentLength = Math.max(itsProbeParameters.getMinLength(),
				itsProbeParameters.getMaxLength());
		itsMinLength = itsProbeParameters.getMinLength();
		itsMaxLength = itsProbeParameters.getMaxLength();
		int j = 0;

		if (itsNSequence.getLength() < itsMinLength) {
			throw new LocalizedException(8);
		}

		if (itsProbeParameters.getPosMode()) {
			itsRangeList = getFragmentRangeFrmFile(itsProbeParameters
					.getFileName());
			Range tempRanage = (Range) itsRangeList.get(itsIndex);
			itsStartPosition = Math.min(tempRanage.getStartPos(), tempRanage
					.getEndPos());
			itsRangeEndPosition = Math.max(tempRanage.getStartPos(),
					tempRanage.getEndPos());
			itsFragmentLength = tempRanage.getRangeGap();

		}

	}

	/**
	 * Uses the full sequence length whatever the mode.
	 */
	protected void calculateTaskLength() {

		itsTaskLength = itsNSequence.getLength();
		System.out.println("itsTaskLength>>^^" + itsTaskLength);
	}

	public List getNextFragementList() {
		List llist = new ArrayList();

		// With min 20 and max 25 this builds six subsequences of lengths 20 to 25, all at the same
		// start; a length whose fetch fails is printed and left out.
		for (int x = 0; x <= itsMaxLength - itsMinLength; x++) {

			NSequence newSeq = new NSequence(itsNSequence);
			newSeq.setMseqNo(itsNSequence.getSeqNo());
			newSeq.setOriginalFormat(3);
			newSeq.setSource(0); // initialize the source
			newSeq.setGNSearchStatus(0); // status weather it was searched in
											// gene bank

			BigString basesValue = new BigString();
			try {
				int pos = (itsStartPosition + itsMinLength) + x;
				int len = itsMinLength + x;
				basesValue.add(PApplication.itsSeqModule.getBases(itsNSequence
						.getSeqNo(), itsStartPosition, len));
				newSeq.setBases(basesValue);
				newSeq.setDefinition("SUBSEQUENCE");
				newSeq.setSeqType(2);
				newSeq.setStartFrom(itsStartPosition);

				llist.add(newSeq);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return llist;
	}

	public boolean hasMoreFragments() {
		if (itsProbeParameters.getPosMode()) {
			// With start 120, min 20 and range end 300: 119 + 20 = 139, which is at most 299, so
			// it returns true.
			if ((itsStartPosition - 1) + itsMinLength <= itsRangeEndPosition - 1) {
				return true;
			} else if (itsIndex < (getRangeList().size() - 1)) {
				itsIndex++;
				Range tempRanage = (Range) itsRangeList.get(itsIndex);
				itsStartPosition = Math.min(tempRanage.getStartPos(),
						tempRanage.getEndPos());
				itsRangeEndPosition = Math.max(tempRanage.getStartPos(),
						tempRanage.getEndPos());
				itsFragmentLength = tempRanage.getRangeGap();
				return true;
			} else {
				return false;
			}
		} else {
			if ((itsStartPosition - 1) + itsMinLength <= itsNSequence
					.getLength()) {
				return true;
			} else {
				return false;
			}
		}
	}

	public NSequence getNextFragement() {
		NSequence newSeq = new NSequence(itsNSequence);
		newSeq.setMseqNo(itsNSequence.getSeqNo());
		newSeq.setOriginalFormat(3);
		newSeq.setSource(0); // initialize the source
		newSeq.setGNSearchStatus(0); // status weather it was searched in gene
										// bank
		newSeq.setStartFrom(itsStartPosition);
		newSeq.setBases(getBasesFrmDB());
		newSeq.setDefinition("SUBSEQUENCE");
		newSeq.setSeqType(2);

		return newSeq;
	}

	/**
	 * Returns an empty BigString if the fetch throws.
	 */
	private BigString getBasesFrmDB() {
		BigString basesValue = new BigString();

		try {
			basesValue.add(PApplication.itsSeqModule.getBases(itsNSequence
					.getSeqNo(), itsStartPosition, itsFragmentLength));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return basesValue;
	}

	public void moveToNextFragment(int curentPrimerLen) {
		int lengthForPositionGap = 0;
		int len = 0;
		int prevStartPosition = 0;
		// -1 means use the minimum probe length.
		if (curentPrimerLen == -1) {
			curentPrimerLen = itsMinLength;

		}

		if (itsProbeParameters.getFragementMode() == 0) {
			itsGap = itsProbeParameters.getProdGap();
			lengthForPositionGap = itsGap;
			len = 1;
			// Evaluates to 11.
			prevStartPosition = Math.abs(-10) + len;

		}

		else if (itsProbeParameters.getFragementMode() == 1) {

			lengthForPositionGap = itsProbeParameters.getProdOverlap();
			len = 10; // take 10bases
			prevStartPosition = len;

		}

		if (itsProbeParameters.isAvoidRepeatRegions()) {

			if (itsProbeParameters.getFragementMode() == 0) {
				// The new start comes from the given length, not from the old start: length 25 and
				// gap 10 give 36.
				itsStartPosition = curentPrimerLen + lengthForPositionGap + 1;
			}
			if (itsProbeParameters.getFragementMode() == 1) {
				itsStartPosition = curentPrimerLen + lengthForPositionGap;
			}
		} else {
			// when not check in avoid region check
			if (itsProbeParameters.getFragementMode() == 0) {
				itsStartPosition = curentPrimerLen + lengthForPositionGap + 1;
			}

			if (itsProbeParameters.getFragementMode() == 1) {
				itsStartPosition = curentPrimerLen + lengthForPositionGap;
			}

			// Changes the shared parameters object and sets the bases-from-end limit to 11 in mode
			// 0 and 10 in mode 1.
			itsProbeParameters.setMaxBasesFromEnd(prevStartPosition);
			itsProbeParameters.setMaxBasesFromEndCheck(true);
		}
	}

	/**
	 * Checks the window rxStart+1 to rxStart+min against each repeat region and jumps rxStart to
	 * the region's end on an overlap. For example, with start 0, min 20 and region 10..50, it
	 * jumps to 50, finds 51..70 clear, and sets the start to 51. If no window is clear before
	 * length minus max, the start becomes the sequence length, so the non-position check in
	 * hasMoreFragments fails for any min above 1.
	 */
	protected void findStartPos(int start) {

		boolean stPosFound = false;
		int t = 0;

		int rxStart = start;
		int rxEnd = itsNSequence.getLength() - itsMaxLength;

		while (rxStart <= rxEnd) {
			// for repeat regions.....
			boolean itsRepeatRegion = false;
			for (int j = 0; j < itsRepeatRgnList.size(); j++) {
				RepeatRegion rr = (RepeatRegion) itsRepeatRgnList.get(j);

				int rStart, minLength, minLengthSart;
				rStart = rxStart + 1;
				minLength = itsMinLength;
				minLengthSart = rxStart + minLength;

				if (isInRepeatRegion(rStart, minLengthSart, rr)) {
					itsRepeatRegion = true;
					rxStart = rr.getToVal();
				}
			}

			if (itsRepeatRegion != true) {
				itsStartPosition = rxStart + 1;
				stPosFound = true;
				break;
			}

		}

		if (!stPosFound) {
			itsStartPosition = itsNSequence.getLength();
		}
	}

	/**
	 * Bounds are inclusive, and it covers the window start or end lying inside the region and the
	 * region start or end lying inside the window; window 51..70 against region 10..50 gives
	 * false.
	 */
	private boolean isInRepeatRegion(int rStart, int rEnd, RepeatRegion rr) {

		if ((rr.getFromVal() <= rStart) && (rStart <= rr.getToVal())) {
			return true;
		} else if ((rr.getFromVal() <= rEnd) && (rEnd <= rr.getToVal())) {
			return true;
		} else if ((rStart <= rr.getFromVal()) && (rr.getFromVal() <= rEnd)) {
			return true;
		} else if ((rStart <= rr.getToVal()) && (rr.getToVal() <= rEnd)) {
			return true;
		} else {
			return false;
		}
	}

	public List getFragmentRangeFrmFile(String fileName) throws LocalizedException {
		List rangeList = new ArrayList();
		Set rangeSet = new TreeSet();
		StringTokenizer st = null;
		String str = "", regex = "";
		BufferedReader in = null;
		int startPos, endPos;

		try {
			in = new BufferedReader(new FileReader(fileName));
			regex = System.getProperty("line.separator");
			while ((str = in.readLine()) != null) {

				str = str.trim();
				if (str.equals("\n") || str.equals("\r")
						|| str.equals(regex.trim())) {
					continue;
				}
				st = new StringTokenizer(str, ",\t- ");
				startPos = Integer.parseInt(st.nextToken().trim());
				endPos = Integer.parseInt(st.nextToken().trim());

				if (startPos > itsNSequence.getLength() || startPos <= 0
						|| endPos <= 0 || endPos > itsNSequence.getLength()) {
					throw new LocalizedException(1);
				}

				Range rng = new Range(startPos, endPos);

				// Ranges with a gap over 10000 are dropped without error, unlike positions out of
				// bounds, which give error 1.
				if (rng.getRangeGap() <= 10000) {
					rangeSet.add(rng);
				}
			}// while

			rangeList.addAll(rangeSet);

			// An empty result, including one where every range was dropped, gives error 3.
			if (rangeList.size() == 0)
				throw new LocalizedException(3);
		} catch (LocalizedException err) {
			throw err;
		} catch (Exception e) {
			throw new LocalizedException(3);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return rangeList;
	}

	public List getRangeList() {
		return itsRangeList;
	}

	public void setRangList(List rangeList) {
		itsRangeList = rangeList;
	}

}
