/*
 * Maps symbolic keys to folder and file names, file extensions, help topic names and a port limit,
 * served through the standard ResourceBundle lookup. One bundle is loaded by this class's own
 * qualified name when the class initializes. getValue and getRBInstance then read from that shared
 * instance, which the bundle machinery fills from getContents.
 */
package com.braderen.oligoproject;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class FileBundle extends ListResourceBundle 
{	
	/**
	 * Looking up the class's own name makes getBundle create an instance of this class through its
	 * implicit no-argument constructor, for the default locale; that result is kept here and
	 * shared by every caller.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.FileBundle");

	public static ResourceBundle getRBInstance()
	{
		return itsResourceBundle;
	}
	
	/**
	 * Throws MissingResourceException when aKey is not in the bundle. Every value below is a
	 * String, so getString has no type mismatch for these keys.
	 */
	public static String getValue(String aKey)
	{
		return itsResourceBundle.getString(aKey); 
	}

	/**
	 * Each row is a key followed by its value; ListResourceBundle reads these pairs to answer
	 * getString.
	 */
	public Object[][] getContents() 
	{		
		return itsGenralContents;
	}

	/**
	 * Every _PARAM entry names a .dat file. XML_EXTENSION and OUTPUT_EXTENSION omit the leading
	 * dot, while the EXPORT, REPORT and HTML extensions include it. MAX_PORT_NO is stored as text,
	 * so callers get the String 65535 to parse.
	 */
	static final Object[][] itsGenralContents = 
	{ 		
		{"DATA_FILES_FOLDER", "Data"},
		{"PROXY_FILES_FOLDER", "ProxySequence"},
		{"OUT_FILES_FOLDER", "Output"},
		{"PROBE_PARAM", "probep.dat"},
		{"GENOME_PROBE_PARAM", "genprobep.dat"},
		{"PROBE_EXPORT_PARAM", "probeex.dat"},
		{"PROBE_HELP_INDEX", "Probe_Search_Parameters"},
		{"SEARCH_PARAM_FILE", "Params.dat"},
		{"SYBR_PRIMER_PARAM", "sybrprimerp.dat"},
		{"PRIMER_PARAM", "primerp.dat"},
		{"EXPORT_XML_PARAM","ExportXMLp.dat"},
		{"GENOME_PRIMER_PARAM", "genprimerp.dat"},
		{"BEACON_PARAM", "beaconp.dat"},
		{"TAQMAN_SEARCH_PARAM", "taqmanp.dat"},
		{"TAQMAN_EXPORT_PARAM", "taqmanEx.dat"},
		{"BEACON_EXPORT_PARAM", "beaconex.dat"},
		{"PRIMER_EXPORT_PARAM", "primerex.dat"},	
		{"OUTPUT_FILE", "output.htm"},
		{"ADV_BLAST_PARAM", "advBlast.dat" },
		{"CODON_PARAM", "codon.dat" },
		{"INTERNET_SETT_FILE", "ISetting.dat"},
		{"FRET_EXPORT_PARAM", "FRETEx.dat"},
		{"EVAL_BQ_FILE", "EValBcon.dat"},
		{"MISC_FILE", "Misc.dat"},
		{"XML_EXTENSION", "xml"},
		{"OUTPUT_EXTENSION", "xls"},
		{"DEFAULT_OUTPUT_FILE", "Output.xls"},
		{"DEFAULT_CSV_OUTPUT_FILE", "Output.csv"},
		{"EXPORT_RESULT_EXTENSION", ".xls"},
		{"EXPORT_OTHER_RESULT_EXTENSION", ".csv"},
		{"REPORT_RESULT_EXTENSION", ".bdr"},
		{"DEFAULT_PROJECT", "DefaultProject"},
		{"DEMO_PROJECT", "DemoProject"},
		{"MAX_PORT_NO", "65535"},
		{"EXPORT_FRET_HELPFILE", ""},
		{"CONN_PARAM", "conn.dat"},
		{"OPEN_FROM_DBSNP", "Open_Sequence_from__dbSNP"},
		{"REACTIONCONDITIONS_HELP_INDEX", "Reaction_Conditions"},
		{"ADDSNP_HELP_INDEX", "Add_SNP"},
		{"ENTREZ_OPEN_HELP_INDEX", "Open_Sequence_from_Entrez"},
		{"ENTREZ_OPEN_HELP_INDEX_ADD_TEXT_SEQ", "Add_Text__Sequence"},
		{"ENTREZ_OPEN_HELP_INDEX_FROM_DB_SNP", "Open_Sequence_from__dbSNP"},
		{"SEARCH_SEQ_HELP_INDEX", "Search_Sequence"},
		{"DEFAULT_REPORT_FILE", "Report.bdr"},
		{"BEACON_PRINT_PARAM", "BeaconPrintParam.dat"},
		{"TAQMAN_PRINT_PARAM", "TaqManPrintParam.dat"},
		{"SYBER_PRIMER_PRINT_PARAM", "SybrPrimerPrintParam.dat"},
		{"FRET_PRINT_PARAM", "FRETPrintParam.dat"},
		{"GENOME_PRIMER_DISTINCT_HELP_INDEX", "Distinct_Amplicon_Type"},
		{"GENOME_PRIMER_OVERLAP_HELP_INDEX", "Overlapping__Amplicon_Type"},
		{"GENOME_PROBE_STANDARD_HELP_INDEX", "Tiling_Probe_Design_By_Leng"},
		{"GENOME_PROBE_CUTOMIZED_HELP_INDEX", "Tiling_Probe_Design___By_Po"},
		{"ADVANCE_PRINT_PARAM" , "PrjNamAdvParam.dat"},
		{"PRINT_PREVIEW_HELP_INDEX", "Print_Preview"},
		{"REPORT_PREFERENCES_HELP_INDEX", "Generate_Report"},
		{"HTML_REPORT_RESULT_EXTENSION", ".html"},
		{"VIEWER_FLDR", "Viewer"},
		{"BLAST_VIEWER_FILE", "BlastViewer.xsl"}
	};	
}
