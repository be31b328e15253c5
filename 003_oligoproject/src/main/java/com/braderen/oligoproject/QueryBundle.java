/*
 * Supplies network query addresses, query parameters and user-facing error messages, following the
 * same pattern as FileBundle. A single static ResourceBundle is looked up by this class's name,
 * and getValue reads strings from it.
 */
package com.braderen.oligoproject;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class QueryBundle extends ListResourceBundle 
{	
	/**
	 * Loaded once at class initialization; getRBInstance hands this same instance to every caller.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.QueryBundle");

	public static ResourceBundle getRBInstance()
	{
		return itsResourceBundle;
	}
	
	/**
	 * Throws MissingResourceException for any key not listed below, such as a misspelled one.
	 */
	public static String getValue(String aKey)
	{
		return itsResourceBundle.getString(aKey); 
	}

	public Object[][] getContents() 
	{		
		return itsGenralContents;
	}
	
	/**
	 * Several address and parameter values end with a parameter name and '=' but no value, and
	 * BKUP_PRJ_SUFFIX is only a suffix. These entries are fragments, not complete strings.
	 */
	static final Object[][] itsGenralContents = 
	{ 	
		{"BKUP_PRJ_SUFFIX", "_old"},	
		{"SNP_QUERY_ADDRESS", "http://www.ncbi.nlm.nih.gov/SNP/snp_retrieve.cgi?subsnp_id="},
		{"BLAST_QUERY_ADDRESS", "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi"},	
		{"ENTREZ_QUERY_URL", "http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?db=nucleotide&dopt=gb&send=Send&sendto=t&list_uids="},
		{"GB_QUERY_ADDRESS", "http://www.ncbi.nlm.nih.gov/entrez/eutils/efetch.fcgi?"},	
		{"GB_QUERY_PARAM", "rettype=gb&retmode=text&db=nucleotide&retstart=0&retmax=1&id="},
		{"USER_OFFLINE", "Connection with the server could not be established, check the network connection."},
		{"IO_EXCEPTION", "Error in downloading, request could not be processed by the server, try again later."},
		{"FILE_NOT_FOUND", "File not found."},	
		{"SNPFILE_INV_FORMAT", "Selected sequence is not in SNP file format."},
		{"FILE_INV_FORMAT", "Selected sequence is not in GenBank/FASTA format."},
		{"BLAST_RID_NOT_FOUND", "BLAST search failed, check BLAST input parameters."},
		{"BLAST_SEARCH_UNSUCCESS", "Connection reset with the NCBI server during executing BLAST search."},
		{"NOT_SUPPORTED_FORMAT", "This is not a valid BLAST result page, or its format is not currently supported."},
		{"NO_SIG_SIM_FOUND", "No significant similarity found."},
		{"NR_GENOME", "NR_ORGANISM"}
		
	};	
}
