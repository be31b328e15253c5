/*
 * Supplies the English text for primer-design messages, such as failed length checks, SNP
 * overlaps, stop codons in tags and missing primer pairs, as a list-backed resource bundle. A
 * single static bundle instance, looked up by this class's own name, is shared, and callers read
 * messages by key through the static accessors rather than building the bundle themselves.
 */
package com.braderen.common.primer;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

// ---------------------------------------------------------------------------
public class PrimerBundle extends ListResourceBundle
{
	/**
	 * Loaded once when the class initializes, using the JVM's default locale; every static
	 * accessor reads this one shared instance.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle(PrimerBundle.class.getName());

	// ---------------------------------------------------------------------------
	public PrimerBundle()
	{

	}

	// ---------------------------------------------------------------------------
	public static ResourceBundle getRBInstance()
	{
		// Returns the shared bundle itself, for callers that need the full ResourceBundle API,
		// such as enumerating keys.
		return (resourceBundle);
	}

	// ---------------------------------------------------------------------------
	public static String getValue(String inKey)
	{
		// Looks up one message by key; a key absent from the table makes getString throw
		// MissingResourceException rather than return null.
		return (resourceBundle.getString(inKey));
	}

	/**
	 * Each row is a key and its text; entries ending in 1 and 2 (or 3) are halves placed either
	 * side of a base-pair count, so 40 gives "Sequence length is too short (40bp). ...".
	 */
	static final Object[][] itsGenralContents =
	{
			{"SENSE_PRIMERS","sense primer"},

			{"ANTISENSE_PRIMERS","anti-sense primer"},


			{"MIN_SENSE_PRIMER_EXCEEDS_SNP","No sense primer found: Minimum length primer overlaps SNP."},

			{"MIN_ANTISENSE_PRIMER_EXCEEDS_SNP","No anti-sense primer found: Minimum length primer overlaps SNP."},

			// ---------------------------------------------------------------------------

			{"SEQ_LEN_SMALL1","Sequence length is too short ("},
			{"SEQ_LEN_SMALL2","bp). Minimum sequence length must exceed the twice of minimum primer length."},

			// ---------------------------------------------------------------------------

			{"MIN_PDT_LEN","Minimum amplicon length exceeds sequence length."},

			// ---------------------------------------------------------------------------

			{"MIN_PDT_LEN_RANGE","Minimum amplicon length exceeds sequence length range."},

			// ---------------------------------------------------------------------------

			{"FAILED_LEN_CRITERIA_SENSE","Sense primer length exceeds the amplicon for the specified search location."},

			{"FAILED_LEN_CRITERIA_ANTI","Anti-sense primer length exceeds the amplicon for the specified search location."},

			{"SEARCH_RANGE_SMALL1","Search range is too short ("},
			{"SEARCH_RANGE_SMALL2","bp). Minimum search range must exceed the twice of minimum primer length."},

			// ---------------------------------------------------------------------------

			{"PAIR_NOT_FOUND","Primer pair sequence(s) could not be found  in the template."},

			// ---------------------------------------------------------------------------

			{"MSG_SENSE_CODON_DETECTED","Sense Tag contains a stop codon."},

			{"MSG_ANTISENSE_CODON_DETECTED","Anti-sense Tag contains a stop codon."},

			// ---------------------------------------------------------------------------

			{"MAX_FRAGEMENT_LEN","Maximum amplicon length exceeds sequence length."},

			{"MIN_SENSE_PRIMER_SNP_DIS_EXCEEDS","No sense primer found: Minimum length primer overlaps minimum SNP-primer distance."},

			{"MIN_ANTI_PRIMER_SNP_DIS_EXCEEDS","No anti-sense primer found: Minimum length primer overlaps minimum SNP-primer distance."},

			{"CDS_LEN_SMALL1" , "CDS length is too short ("},

			{"CDS_LEN_SMALL2" , "bp). Minimum CDS length must exceed the twice of minimum primer length."},

			{"CDS_LEN_SMALL3" , "bp). Minimum CDS length must exceed the twice of minimum primer length excluding start and stop codon."} ,

			{"NO_NESTED_PP_FOUND_MSG" , "No inner primer pair found on the amplicon of outer primer pair"} ,
	};

	/**
	 * ListResourceBundle reads this table to build its key lookup, so a duplicate key would be
	 * rejected there.
	 */
	public Object[][] getContents()
	{
		return itsGenralContents;
	}

}

// ---------------------------------------------------------------------------
