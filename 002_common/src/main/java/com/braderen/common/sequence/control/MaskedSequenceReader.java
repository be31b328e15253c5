package com.braderen.common.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.SimpleException;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.sequence.SequenceBundle;
import com.braderen.common.sequence.data.NSequence;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

/**
 * Reads repeat-masked sequences into NSequence objects with their masked regions.
 * <p>
 * Format read: FASTA as RepeatMasker writes it with soft masking (-xsmall): a header line
 * "&gt;name description" followed by lines of bases, where the repeats are in lower case and the
 * rest in upper case. Each run of lower-case bases is one masked region (a RepeatRegion, 1-based,
 * both ends inclusive). A sequence masked with N only (hard masking) is refused with
 * INV_MASKING_FORMAT, text that is not FASTA with MASKED_FILE_INV_FORMAT.
 * <p>
 * Observers get each sequence (bases in upper case) as soon as it is read; getMaskedRegions() then gives its
 * masked regions.
 */
public class MaskedSequenceReader extends Observable {
	private BufferedReader itsReader;

	private List itsMaskedRegions = new ArrayList();

	public MaskedSequenceReader(BufferedReader reader) {
		itsReader = reader;
	}

	/**
	 * Reads every sequence and notifies the observers with each.
	 */
	public void read() throws IOException, SimpleException {
		String line = itsReader.readLine();
		// Blank lines before the first header are skipped. Anything else in front of it is refused
		// as MASKED_FILE_INV_FORMAT.
		while (line != null && line.trim().length() == 0) {
			line = itsReader.readLine();
		}
		if (line == null || !line.startsWith(">")) {
			throw new SimpleException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
		}
		while (line != null) {
			String header = line.substring(1).trim();
			StringBuffer bases = new StringBuffer();
			// The loop stops at the next header, which the outer loop then reads as its header
			// line.
			while ((line = itsReader.readLine()) != null && !line.startsWith(">")) {
				bases.append(line.trim());
			}
			NSequence sequence = new NSequence();
			int space = header.indexOf(' ');
			sequence.setAccNo(space == -1 ? header : header.substring(0, space));
			sequence.setDefinition(space == -1 ? "" : header.substring(space + 1).trim());
			sequence.setOriginalFormat(NSequence.FASTA);
			sequence.setSource(NSequence.LOCAL_SEQ);
			// The list is replaced for each sequence, so observers must call getMaskedRegions
			// before the next sequence is read.
			itsMaskedRegions = new ArrayList();
			int from = -1;
			// The loop runs one step past the end so that a run reaching the last base is closed.
			// For "ACgtnAC" this gives one region, 3..5.
			for (int i = 0; i <= bases.length(); i++) {
				// Case is tested before the bases are upper-cased below.
				boolean masked = i < bases.length() && Character.isLowerCase(bases.charAt(i));
				if (masked && from == -1) {
					from = i + 1;
				} else if (!masked && from != -1) {
					itsMaskedRegions.add(new RepeatRegion(from, i));
					from = -1;
				}
			}
			String upper = bases.toString().toUpperCase(Locale.ENGLISH);
			// Digits, gaps, '*' and other letters are refused.
			if (!upper.matches("[ACGTUNRYKMSWBDHV]*")) {
				throw new SimpleException(SequenceBundle.getValue("MASKED_FILE_INV_FORMAT"));
			}
			// Ns with no lower case at all means hard masking, which is refused. A sequence with
			// neither passes with no regions.
			if (itsMaskedRegions.isEmpty() && upper.indexOf("N") != -1) {
				throw new SimpleException(SequenceBundle.getValue("INV_MASKING_FORMAT"));
			}
			sequence.setBases(new BigString(upper));
			// Without setChanged, notifyObservers does nothing.
			setChanged();
			notifyObservers(sequence);
		}
	}

	/**
	 * Returns the masked regions of the sequence read last.
	 */
	public List getMaskedRegions() {
		return itsMaskedRegions;
	}
}
