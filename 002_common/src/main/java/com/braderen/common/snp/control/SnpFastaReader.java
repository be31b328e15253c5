package com.braderen.common.snp.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.SimpleException;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.SnpBundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Reads one SNP record into an NSequence holding the flanking sequence and one "Snp" feature.
 * <p>
 * Format read: the dbSNP FASTA format (as in dbSNP's rs_fasta/ss_fasta files), one record:
 * <pre>
 * &gt;gnl|dbSNP|ss1234 rs=5678|pos=26|len=51|taxid=9606|mol="genomic"|class=1|alleles="A/G"
 * ACGTTGCAACGTTGCAACGTTGCAARCGTTGCAACGTTGCAACGTTGCAAC
 * </pre>
 * The header's fields are separated by '|'; "pos" is the 1-based position of the SNP in the
 * sequence lines that follow and "alleles" the '/'-separated alleles, the first one the reference.
 * The base at pos (an IUPAC code in dbSNP files) becomes the first allele when it is a single base;
 * the feature holds the position, the second allele as its bases and the alleles as its qualifier,
 * and the sequence's SNP status is "Selected", as the stored record's SNP is selected for design.
 * A record without a header, pos or alleles, or whose pos lies outside the sequence, is refused with
 * a SimpleException.
 */
public class SnpFastaReader {
	private BufferedReader itsReader;

	public SnpFastaReader(BufferedReader reader) {
		itsReader = reader;
	}

	/**
	 * Reading stops at the next line starting with '>', and that line is consumed here.
	 */
	public NSequence read(int seqMode) throws IOException, SimpleException {
		String line = itsReader.readLine();
		// Blank lines before the header are skipped; end of input there means no record and is
		// refused.
		while (line != null && line.trim().length() == 0) {
			line = itsReader.readLine();
		}
		if (line == null || !line.startsWith(">")) {
			throw new SimpleException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
		}
		String header = line.substring(1).trim();
		int pos = -1;
		String alleles = null;
		// Fields are taken from after the first space, so the identifier before it is never
		// searched for pos or alleles; with no space, indexOf gives -1 and the whole header is
		// split.
		String[] fields = header.substring(header.indexOf(' ') + 1).split("\\|");
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].startsWith("pos=")) {
				// A pos that isn't a number throws NumberFormatException, not SimpleException.
				pos = Integer.parseInt(fields[i].substring(4).trim());
			} else if (fields[i].startsWith("alleles=")) {
				// Quotes are dropped: alleles="A/G" gives A/G.
				alleles = fields[i].substring(8).replaceAll("\"", "").trim();
			}
		}
		StringBuffer bases = new StringBuffer();
		while ((line = itsReader.readLine()) != null && !line.startsWith(">")) {
			bases.append(line.trim().toUpperCase(Locale.ENGLISH));
		}
		// pos is 1-based, so it must lie in 1..number of bases; pos=26 with 51 bases passes.
		if (alleles == null || alleles.indexOf('/') == -1 || pos < 1 || pos > bases.length()) {
			throw new SimpleException(SnpBundle.getValue("SNPFILE_INV_FORMAT"));
		}
		String[] alleleArr = alleles.split("/");
		// Only a single-base first allele replaces the base at pos; a deletion "-" or a multi-base
		// allele leaves the file's base.
		if (alleleArr[0].length() == 1 && !alleleArr[0].equals("-")) {
			bases.setCharAt(pos - 1, alleleArr[0].toUpperCase(Locale.ENGLISH).charAt(0));
		}
		NSequence sequence = new NSequence();
		String name = header.indexOf(' ') == -1 ? header : header.substring(0, header.indexOf(' '));
		// The accession is the text after the last '|' of the identifier: gnl|dbSNP|ss1234 gives
		// ss1234.
		sequence.setAccNo(name.substring(name.lastIndexOf('|') + 1));
		sequence.setDefinition(header);
		sequence.setOriginalFormat(NSequence.SNP_SEQ);
		sequence.setSeqMode(seqMode);
		sequence.setBases(new BigString(bases.toString()));

		SeqFeature snp = new SeqFeature();
		snp.setFeatureType("Snp");
		snp.setFeatureName("Snp");
		snp.setLocationDescription(pos + "");
		snp.setStartPos(pos);
		snp.setEndPos(pos);
		// The feature bases hold only the second allele; any further alleles are kept in the
		// qualifier alone.
		snp.setFeatureBases(alleleArr[1].toUpperCase(Locale.ENGLISH));
		Qualifier qualifier = new Qualifier();
		qualifier.setQualkey("alleles");
		qualifier.setValue(alleles);
		snp.addQualifier(qualifier);
		sequence.getFeatureList().add(snp);
		sequence.setSnpStatus("Selected");
		return sequence;
	}
}
