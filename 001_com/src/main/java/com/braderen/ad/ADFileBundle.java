/*
 * Supplies fixed file names, a folder name, a project extension, an image path and help-topic
 * identifiers as a ListResourceBundle keyed by constant strings. The class serves twice: the
 * ResourceBundle framework instantiates it and reads its table through getContents. The static
 * helpers share one bundle, which class initialisation fetches with ResourceBundle.getBundle under
 * this class's own name, so lookups pass through the standard locale-resolution chain.
 */
package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle creates class-based bundles reflectively through a public no-argument
 * constructor, which here is the implicit one, so any added constructor must keep a no-argument
 * form.
 */
public class ADFileBundle extends ListResourceBundle {

    /**
     * Filled once during class initialisation for the default locale current at that moment, so a
     * later Locale.setDefault does not change it. If getBundle throws here, the class fails to
     * initialise and every later use of it errors.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.
            getBundle("com.braderen.ad.ADFileBundle");
    /**
     * Each row is a key and its String value. Declaring this after itsResourceBundle works because
     * ListResourceBundle calls getContents lazily, on the first lookup, when this array is already
     * assigned.
     */
    static final Object[][] itsGenralContents = {
        {"ACTIVATION_INFO_FILE", "ArrayDesigner.dat"}, // For activation Information

        {"HISTORY_FILE", "ADProperties.dat"},

        {"PROJ_EXT", "adp"}, {"DEFAULT_PROJ_DIR", "ADProjects"},

        {"JWS_FOLDER", "Java Web Start"},
        {"JWS_RESOURCES_FOLDER", "resources"},
        {"LAUNCH_TOUR_IMAGE", "images/Play_tour.gif"},

        //Help File Details
        {"AD_HELPFILE", "Array_Designer_2_Help.hs"},
        {"INTERNET_SET_HELP_INDEX", "Internet_Settings"},
        {"BLAST_Search_Parameters", "Blast_Search_Parameters"},
        {"BLAST_ADV_HELP_INDEX", "Advanced_Options"},
        {"BLAST_LOCAL_HELP_FILE", "Troubleshooting.htm#Specify_valid_Server_name_IP_address_"},
        {"BLAST_LOCAL_GENOME_HELP_FILE", "Blast_Search_Parameters.htm#Local_BLAST"},
        {"BLAST_CHOMOLOGY_HELP_INDEX", "View_Cross_Homology"},
        {"ADDSNP_HELP_INDEX", "Add_SNP"},
        {"PRIMER_HELP_INDEX", "Primer_Search_Parameters"},
        {"PRIMER_ADV_HELP_INDEX", "Advanced_Search_Parameters_"},
        {"PRIMER_ALTERNATE_HELP_INDEX", "Primers_Search_Results"},
        {"PRIMER_ALTERNATE_HELP_INDEX_INTR", ""},
        {"PRIMER_SEC_STRUCTURE_HELP_INDEX", "View_Secondary_Structures"},
        {"MULTIPLEX_HELP_INDEX", "Multiplex_Results"},
        {"PRIMER_EXPORT_HELP_INDEX", "Export_Results"},
        {"PROBE_HELP_INDEX", "Probe_Search_Parameters"},
        {"PROBE_ADV_HELP_INDEX", "Probe_Advanced_Search_Parameters"},
        {"PROBE_ALTERNATE_HELP_INDEX", "Probe_Search_Results"},
        {"PROBE_ALTERNATE_HELP_INDEX_INTR", "Select_alternate_probe_for_Export"},
        {"PROBE_SEC_STRUCTURE_HELP_INDEX", "View_Secondary_Structures"},
        {"PROBE_EXPORT_HELP_INDEX", "Export_Results"},
        {"GENOME_PRIMER_DISTINCT_HELP_INDEX", "Distinct_Amplicon_type"},
        {"GENOME_PRIMER_OVERLAP_HELP_INDEX", "overlapping_Amplicon_type_"},
        {"GENOME_PRIMER_REDESIGN_HELP_INDEX", "Tiling_primer_Redesign"},
        {"TILING_PRIMER_HELP_INDEX", "Tiling_primer_search_parame"},
        {"TILING_PRIMER_ADV_HELP_INDEX", "Tiling_Advanced_Search_Parameters"},
        {"GENOME_PROBE_BYLENGTH_HELP_INDEX", "Design_Whole_genome_Probe_D"},
        {"GENOME_PROBE_BYPOSITION_HELP_INDEX", "Whole_genome_Probe_Design_-"},
        {"GENOME_PROBE_BYANNOTATION_HELP_INDEX", "Whole_genome_Probe_Design_-1"},
        {"GENOME_PROBE_REDESIGN_HELP_INDEX", "Whole_genome_Probe_Redesign"},
        {"GENOME_PROBE_HELP_INDEX", "Whole_genome_probe_search_p"},
        {"GENOME_PROBE_ADV_HELP_INDEX", "Whole_Genome_Advanced_Search_Parameters"},
        {"RESEQ_PROBE_PARAM_HELP_INDEX", "Resequencing_probe_search_p"},
        {"RESEQ_PROBE_ADV_PARAM_HELP_INDEX", "Resequencing_Advanced_Search_Parameters_"},
        {"XML_BLAST_RESULT_TAG", "Export_BLAST_Results_in_XML"},
        {"XML_PROJECT_BLAST_RESULT_TAG", "Export_Special_BLAST_Result"},
        {"PROJECT_BLAST_HELP", "Special_BLAST_search_parame"},
        {"PROJECT_BLAST_ADV_HELP", "ProjectBLAST_Advanced_Options"},
        {"CROSS_HYBRID_HELP", "View_Cross_Hybridization"},
        {"TILING_PROBE_HELP_INDEX", "Tiling_Probe_Search_Parameters"},
        {"TILING_PROBE_ADV_HELP_INDEX", "_Tiling_Probe_Search_Parameters"}
    };

    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Looks param up through getString on the shared bundle and its parents. For example,
     * getValue("PROJ_EXT") returns "adp", while an unknown key throws MissingResourceException and
     * null throws NullPointerException.
     */
    public static String getValue(String param) {
        return itsResourceBundle.getString(param);
    }

    /**
     * Every instance returns the same static array, and a null key or value in it would make the
     * first lookup throw NullPointerException.
     */
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
