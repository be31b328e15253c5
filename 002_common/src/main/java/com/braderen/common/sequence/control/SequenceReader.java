package com.braderen.common.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.exception.SimpleException;
import com.braderen.common.sequence.SequenceBundle;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;

import com.braderen.oligoproject.FileBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

/**
 * Reads sequence text, from a local file or a downloaded record, into NSequence objects.
 * <p>
 * Formats read (one reader may hold several records, of one format or mixed):
 * <ul>
 * <li>GenBank flat file, as NCBI efetch returns it with rettype=gb&amp;retmode=text: a record starts
 * with a line "LOCUS", then "DEFINITION" (continued on indented lines), "ACCESSION" (first token is
 * the accession), "VERSION" (an optional "GI:nnn" gives the GI number), "  ORGANISM" followed by the
 * lineage lines (the first lineage word, Eukaryota, Bacteria or Archaea, is the organism),
 * "FEATURES" with a key in columns 6-20 and the location after it, qualifiers on lines starting
 * with "/" in column 22 (values in quotes may run over several lines), "ORIGIN" with numbered lines
 * of bases in groups of ten, and "//" ending the record.</li>
 * <li>FASTA: a header line "&gt;name description" (or the NCBI form "&gt;gi|nnn|gb|ACC.1| description")
 * followed by lines of bases.</li>
 * </ul>
 * Text that is neither, a GenBank record without ORIGIN or "//", and bases that are not nucleotide
 * letters are refused with a SimpleException carrying the SequenceBundle text.
 * Bases are stored in upper case. Each parsed sequence is handed to the observers when
 * notification is on.
 */
public class SequenceReader extends Observable {
	/**
	 * These are the IUPAC nucleotide letters, with U allowed; '-' and '*' are refused.
	 */
	private static final String BASES = "ACGTUNRYKMSWBDHV";

	private BufferedReader itsReader;

	private boolean itsNotifyEach = false;

	private ProgressBarModel itsModel;

	private String itsLine;

	public SequenceReader(BufferedReader reader) {
		itsReader = reader;
	}

	/**
	 * Observers are notified with each sequence as soon as it is parsed.
	 */
	public void setNotifyEach(boolean notifyEach) {
		itsNotifyEach = notifyEach;
	}

	/**
	 * Parsing stops at the next record once the model is interrupted.
	 */
	public void setProgressModel(ProgressBarModel model) {
		itsModel = model;
	}

	/**
	 * Parses every record; source is the NSequence source (LOCAL_SEQ or NCBI_SEQ) and seqMode the
	 * sequence mode each sequence gets.
	 */
	public List read(int source, int seqMode) throws IOException, SimpleException {
		List sequences = new ArrayList();
		itsLine = itsReader.readLine();
		// Leading blank lines are skipped; an empty or all-blank reader is refused as
		// FILE_INV_FORMAT.
		while (itsLine != null && itsLine.trim().length() == 0) {
			itsLine = itsReader.readLine();
		}
		if (itsLine == null) {
			throw new SimpleException(SequenceBundle.getValue("FILE_INV_FORMAT"));
		}
		while (itsLine != null) {
			// Interruption is checked only between records, and the records read so far are
			// returned.
			if (itsModel != null && itsModel.isIntrupted()) {
				break;
			}
			NSequence sequence;
			// Each record must begin at column 1 with "LOCUS" or ">". Any other line throws, and
			// records already read are not returned.
			if (itsLine.startsWith("LOCUS")) {
				sequence = readGenBank();
			} else if (itsLine.startsWith(">")) {
				sequence = readFasta();
			} else {
				throw new SimpleException(SequenceBundle.getValue("FILE_INV_FORMAT"));
			}
			sequence.setSource(source);
			sequence.setSeqMode(seqMode);
			// The proxy file is written before observers are notified, so they receive the proxy
			// location.
			if (seqMode == NSequence.GENOME_MODE) {
				writeProxyFile(sequence);
			}
			sequences.add(sequence);
			if (itsNotifyEach) {
				setChanged();
				notifyObservers(sequence);
			}
			// This skips blank lines between records.
			while (itsLine != null && itsLine.trim().length() == 0) {
				itsLine = itsReader.readLine();
			}
		}
		return sequences;
	}

	private NSequence readFasta() throws IOException, SimpleException {
		NSequence sequence = new NSequence();
		sequence.setOriginalFormat(NSequence.FASTA);
		String header = itsLine.substring(1).trim();
		int space = header.indexOf(' ');
		String name = space == -1 ? header : header.substring(0, space);
		sequence.setDefinition(space == -1 ? "" : header.substring(space + 1).trim());
		// "gi|123|gb|AB000001.1|" splits into gi, 123, gb and AB000001.1; split drops the trailing
		// empty part. The result is GI 123 and accession AB000001.
		String[] ids = name.split("\\|");
		// The whole name stays the accession unless a gb, emb, dbj or ref field follows.
		sequence.setAccNo(name);
		for (int i = 0; i + 1 < ids.length; i++) {
			if (ids[i].equals("gi")) {
				// A GI field that is not a number throws NumberFormatException.
				sequence.setGINo(Integer.parseInt(ids[i + 1]));
			} else if (ids[i].matches("gb|emb|dbj|ref")) {
				sequence.setAccNo(stripVersion(ids[i + 1]));
			}
		}
		StringBuffer bases = new StringBuffer();
		// This leaves itsLine on the next header, or null, for the read loop.
		while ((itsLine = itsReader.readLine()) != null && !itsLine.startsWith(">")) {
			bases.append(itsLine.trim());
		}
		sequence.setBases(new BigString(toBases(bases.toString())));
		return sequence;
	}

	private NSequence readGenBank() throws IOException, SimpleException {
		NSequence sequence = new NSequence();
		sequence.setOriginalFormat(NSequence.GENBANK);
		// The second LOCUS token is the accession until an ACCESSION line replaces it.
		String[] locus = itsLine.trim().split("\\s+");
		// "mRNA" anywhere in the LOCUS line, in any case, marks the molecule as mRNA.
		sequence.setMoleculeType(itsLine.toUpperCase(Locale.ENGLISH).indexOf("MRNA") != -1
				? NSequence.MOLECULETYPE_mRNA : NSequence.MOLECULETYPE_DNA);
		sequence.setAccNo(locus.length > 1 ? locus[1] : null);
		StringBuffer definition = new StringBuffer();
		StringBuffer bases = null;
		SeqFeature feature = null;
		Qualifier qualifier = null;
		String key = "";
		while ((itsLine = itsReader.readLine()) != null && !itsLine.startsWith("//")) {
			// After ORIGIN every line up to "//" is bases, with digits and whitespace removed. For
			// example "        1 acgtacgtac gtac" gives "acgtacgtacgtac".
			if (bases != null) {
				bases.append(itsLine.replaceAll("[\\s0-9]", ""));
				continue;
			}
			String text = itsLine.trim();
			// A line starting at column 1 starts a new keyword; the rest of the line is its text.
			if (!itsLine.startsWith(" ")) {
				key = itsLine.split("\\s+")[0];
				text = itsLine.substring(key.length()).trim();
			} else if (itsLine.startsWith("  ORGANISM")) {
				key = "ORGANISM";
				continue;
			}
			if (key.equals("DEFINITION")) {
				definition.append(definition.length() == 0 ? "" : " ").append(text);
			} else if (key.equals("ACCESSION")) {
				sequence.setAccNo(text.split("\\s+")[0]);
			} else if (key.equals("VERSION") && text.indexOf("GI:") != -1) {
				sequence.setGINo(Integer.parseInt(text.substring(text.indexOf("GI:") + 3).trim()));
			} else if (key.equals("ORGANISM")) {
				// The first word before ';', whitespace or '.' is taken, so "Bacteria;
				// Proteobacteria;" gives "Bacteria". Only Bacteria and Archaea are stored.
				String kingdom = text.split("[;\\s.]")[0];
				if (kingdom.equals(NSequence.ORGANISM_BACTERIA) || kingdom.equals(NSequence.ORGANISM_ARCHAEA)) {
					sequence.setOrganism(kingdom);
				}
				key = "";
			} else if (key.equals("FEATURES") && itsLine.startsWith("     ") && itsLine.length() > 21 && itsLine.charAt(5) != ' ') {
				feature = new SeqFeature();
				feature.setFeatureType(itsLine.substring(5, 21).trim());
				feature.setFeatureName(feature.getFeatureType());
				feature.setLocationDescription(itsLine.substring(21).trim());
				sequence.getFeatureList().add(feature);
				qualifier = null;
			} else if (key.equals("FEATURES") && feature != null && text.startsWith("/")) {
				int eq = text.indexOf('=');
				qualifier = new Qualifier();
				qualifier.setQualkey(eq == -1 ? text.substring(1) : text.substring(1, eq));
				qualifier.setValue(eq == -1 ? "" : text.substring(eq + 1));
				feature.addQualifier(qualifier);
			} else if (key.equals("FEATURES") && qualifier != null) {
				qualifier.setValue(qualifier.getValue() + " " + text);
			} else if (key.equals("FEATURES") && feature != null) {
				feature.setLocationDescription(feature.getLocationDescription() + text);
			} else if (key.equals("ORIGIN")) {
				bases = new StringBuffer();
			}
		}
		sequence.setDefinition(definition.toString());
		// A null line means the reader ended before "//".
		if (itsLine == null || bases == null) {
			throw new SimpleException(SequenceBundle.getValue("FILE_INV_FORMAT"));
		}
		// Reading past "//" lets the read loop see the next record.
		itsLine = itsReader.readLine();
		sequence.setBases(new BigString(toBases(bases.toString())));
		// Ranges are set after the bases, so CDSInfo receives the sequence length.
		for (int i = 0; i < sequence.getFeatureList().size(); i++) {
			setRange((SeqFeature) sequence.getFeatureList().get(i), sequence);
		}
		return sequence;
	}

	/**
	 * Sets the start and end from the first and last number of the location, takes the gene or
	 * product qualifier as the name, and makes the first CDS the sequence's CDS.
	 */
	private void setRange(SeqFeature feature, NSequence sequence) {
		// The first and last numbers are used, so "complement(join(12..80,150..300))" gives
		// 12..300. A location with no digits leaves the positions unchanged.
		String[] numbers = feature.getLocationDescription().replaceAll("[^0-9]+", " ").trim().split(" ");
		if (numbers[0].length() > 0) {
			feature.setStartPos(Integer.parseInt(numbers[0]));
			feature.setEndPos(Integer.parseInt(numbers[numbers.length - 1]));
		}
		// Walking the list backwards lets the first gene or product qualifier set the name.
		for (int i = feature.getQualifierList().size() - 1; i >= 0; i--) {
			Qualifier qualifier = (Qualifier) feature.getQualifierList().get(i);
			if (qualifier.getValue().startsWith("\"")) {
				// One leading quote and one trailing quote are removed.
				qualifier.setValue(qualifier.getValue().replaceAll("^\"|\"$", ""));
			}
			if (qualifier.getQualkey().equals("gene") || qualifier.getQualkey().equals("product")) {
				feature.setFeatureName(qualifier.getValue());
			}
		}
		// Only the first CDS is used, while the CDS end is still -1.
		if (feature.getFeatureType().equals("CDS") && sequence.getCDSInfo().getCDSEndPos() == -1) {
			sequence.setCDSInfo(new CDSInfo(feature.getStartPos(), feature.getEndPos(), sequence.getLength()));
		}
	}

	/**
	 * Returns the text in upper case, or throws NOT_NUCLEOTIDE for any character outside BASES.
	 */
	private String toBases(String text) throws SimpleException {
		String bases = text.toUpperCase(Locale.ENGLISH);
		for (int i = 0; i < bases.length(); i++) {
			if (BASES.indexOf(bases.charAt(i)) == -1) {
				throw new SimpleException(SequenceBundle.getValue("NOT_NUCLEOTIDE"));
			}
		}
		return bases;
	}

	/**
	 * Whole-genome sequences (mode 7) are read by the genome fragmenters from their proxy file
	 * user.dir/ProxySequence/&lt;project.identifier&gt;/&lt;accession&gt;.fa: the definition line, then the
	 * bases on one line.
	 */
	private void writeProxyFile(NSequence sequence) throws IOException {
		// There is one file per accession, and a later record with the same accession overwrites
		// it.
		String name = sequence.getAccNo() + ".fa";
		File file = new File(System.getProperty("user.dir") + File.separator + FileBundle.getValue("PROXY_FILES_FOLDER")
				+ File.separator + System.getProperty("project.identifier"), name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), ">" + sequence.getAccNo() + " " + sequence.getDefinition() + "\n"
				+ sequence.getBases() + "\n");
		// Only the file name is stored, not the folder path.
		sequence.setProxyFileLocation(name);
	}

	private String stripVersion(String accNo) {
		// The text after the first '.' is dropped, so "AB000001.1" gives "AB000001".
		return accNo.indexOf('.') == -1 ? accNo : accNo.substring(0, accNo.indexOf('.'));
	}
}
