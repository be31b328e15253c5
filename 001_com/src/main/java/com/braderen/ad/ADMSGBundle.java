/*
 * Holds the user-facing text for titles, tooltips, status-bar hints, progress notices and refusal
 * messages, plus two numeric settings, as a ListResourceBundle keyed by constant strings. The
 * ResourceBundle framework creates instances and reads the table through getContents. The static
 * getRBInstance and getValue share one bundle that class initialisation loads by this class's own
 * base name. Because that load happens in the static initialiser, the first use of the class
 * performs it. The returned bundle may be a locale-specific variant when one exists for the
 * default locale.
 */
package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Must keep its public no-argument constructor, since ResourceBundle.getBundle instantiates
 * class-based bundles reflectively through it. The static field below triggers such an
 * instantiation of this very class while the class is still initialising.
 */
public class ADMSGBundle
        extends ListResourceBundle {

    /**
     * Resolved once, for the default locale at class-initialisation time, and reused by every
     * static call. A MissingResourceException here surfaces as a failed class initialisation,
     * after which the class cannot be used.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.
            getBundle("com.braderen.ad.ADMSGBundle");
    /**
     * Each row pairs a key with a String value, and keys must match exactly. MIN_MUX_SEQ and
     * MAX_MUX_SEQ are held as text, so getValue returns "10" rather than an int and a caller has
     * to parse it. Fragments such as BLAST_MESSAGE_4 ", Please perform " keep leading or trailing
     * spaces inside the value, and some messages embed a newline so the returned text spans two
     * lines. This static array is assigned after itsResourceBundle, which works because
     * ListResourceBundle reads getContents only on the first key lookup.
     */
    static final Object[][] itsGenralContents = {
        {"INVALID_HOST_TITLE", "Invalid Server Name/IP Address"},
        {"VALID_HOSTADD", "Please specify a valid server name or IP address."},
        {"TOOLTIP_PROBE_SEARCH", "Probe Search"},
        {"TOOLTIP_PRIMER_EXPORT", "Export Primer Results"},
        {"TOOLTIP_CROSS_HOMOLOGY", "View Cross Homology"},
        {"TOOLTIP_CROSS_HYBRIDIZATION", "View Cross Hybridization"},
        {"STATUSBAR_PRIMER_EXPORT", "Exports primer results for the selected sequence(s)"},
        {"TOOLTIP_PROBE_EXPORT", "Export Probe Results"},
        {"STATUSBAR_PROBE_EXPORT", "Exports probe results for the selected sequence(s)"},
        {"STATUSBAR__RESEQ_PROBE_EXPORT", "Exports probe results for the selected sequence(s) or base position(s)"},
        {"STATUSBAR_PROBE", "Searches for optimal probes for selected sequence(s)"},
        {"MIN_MUX_SEQ", "2"}, {"MAX_MUX_SEQ", "10"},
        {"BLAST_RESULT", "Waiting for BLAST to complete..."},
        {"BLAST_LOAD_TITLE", "Executing BLAST Search..."},
        {"READY", "Ready"},
        {"ALLPROBE_DLG_TITLE", "All Probes"},
        {"STATUSBAR_PRIMER_SEARCH", "Searching for primers..."},
        {"STATUSBAR_TILING_PRIMER_SEARCH_MSG", "Searching for tiling primers..."},
        {"STATUSBAR_OVERLOOK_SNP", "Selects/Unselects SNP information for selected sequence(s)"},
        {"STATUSBAR_BLAST", "Performs BLAST search for selected sequence(s)"},
        {"STATUSBAR_ALL_BLAST", "Performs project BLAST search on selected sequences"},
        {"STATUSBAR_CROSSHOMOLOGY", "Show cross homologies of the target with database sequences"},
        {"TOOLTIP_ADDSNP", "Add a SNP"},
        {"STATUSBAR_ADDSNP", "Adds a SNP to the selected sequence(s)"},
        {"STATUSBAR_DELETE_SNP", "Delete SNP(s) from the selected sequence(s)"},

        //Messages for BLAST
        {"BLAST_MESSAGE_3", "before"},
        {"BLAST_MESSAGE_1", "Please perform"},
        {"BLAST_MESSAGE_2", "on the selected sequence(s)"},
        {"BLAST_MESSAGE_4", ", Please perform "},
        {"BLAST_MESSAGE_5", " on these sequence(s)."},
        {"BLAST_MESSAGE_6", "on the selected base(s)."},
        {"BLAST_MESSAGE_PROBE", "probe BLAST search."},
        {"BLAST_MESSAGE_PRIMER", "primer pair BLAST search."},
        {"BLAST_MESSAGE_AMPLICON", "amplicon BLAST search."},
        {"BLAST_MESSAGE_PROBESEARCH", "probe search"},
        {"BLAST_MESSAGE_PRIMERSEARCH", "primer search"},

        //Messages for Probe Search
        {"STATUSBAR_PROBE_SEARCH", "Searching for probes..."},

        //Messages for Genome Probe Search Dialog 
        {"STATUSBAR_GENOME_PROBE_SEARCH_MSG", "Searching for whole genome probes..."},

        {"TOOLTIP_TILING_PRIMER_SEARCH", "Tiling Primer Search"},
        {"STATUSBAR_TILING_PRIMER_SEARCH", "Searches for tiling primers on selected sequence..."},

        {"TOOLTIP_GENOME_PROBE_SEARCH", "Whole Genome Probe Search"},
        {"STATUSBAR_GENOME_PROBE_SEARCH", "Searches for whole genome probes on selected sequence..."},

        //Error Message For Search
        {"PRIMER_FRAGMENT_SEARCH_DENY_MSG", "Tiling primer search cannot be performed on subsequence(s)."},

        {"PROBE_FRAGMENT_SEARCH_DENY_MSG", "Whole genome probe search cannot be performed on fragment(s)."},

        // Resequencing Probe Search
        {"STATUSBAR_RESEQUENCING_PROBE_SEARCH", "Searches probes for the bases to be resequenced"},

        {"STATUSBAR_PROJECT_BLAST_SEARCH", "Performs project BLAST search on selected sequences"},

        {"STATUSBAR_VIEW_CROSS_HYBRIDIZATION", "Show cross hybridization of the target with database sequences"},

        {"TOOLTIP_TILING_FRAGMENT_SEARCH", "Tiling Primer Redesign"},
        {"STATUSBAR_TILING_FRAGMENT_SEARCH", "Redesigning tiling primers for subsequence(s)"},

        {"TOOLTIP_GENOME_FRAGMENT_SEARCH", "Whole Genome Probe Redesign"},
        {"STATUSBAR_GENOME_FRAGMENT_SEARCH", "Redesigning whole genome probes for fragment(s)"},
        {"RESOURCES_NOT_FOUND", "Required resources are not avaliable"},
        {"TOOLTIP_FILE_LOADMASKEDSEQUENCE", "Open Masked Sequence(s) From File"},
        {"STATUSBAR_FILE_LOADMASKEDSEQUENCE", "Open masked sequence(s) from file"},

        //Error Message For Search
        {"TILING_SEQ_LENGTH_SEARCH_DENY_MSG", "Minimum sequence length supported for tiling analysis is 200 bases."},

        {"WHOLE_GENOME_SEQ_LENGTH_SEARCH_DENY_MSG", "Minimum sequence length supported for whole genome analysis is 200 bases."},

        {"RESEQUENCING_SEQ_LENGTH_SEARCH_DENY_MSG", "Minimum template length is 10 bases."},
        {"RESOURCES_NOT_AVAILABLE_MSG", "Sorry, the sequence is lost, please load it again."},

        //Tiling Primer Redesign Messages
        {"TILING_PRIMER_REDESIGN_DENY_MSG", "Tiling primer redesign can be performed only on subsequence(s)."},

        {"TILING_REDESIGN_DENY_MSG", "Tiling primer redesign can  be performed only on \nsubsequence(s) with status \"Not Found\". "},

        //WholeGenome Probe Redesign
        {"WHOLE_GENOME_PROBE_REDESIGN_DENY_MSG", "Whole genome probe redesign can be performed only on fragment(s)."},

        {"WHOLE_GENOME_REDESIGN_DENY_MSG", "Whole genome probe redesign can only be performed on \n fragment(s) with either \"Not Found\" or no probe search status. "},

        //Miscellaneous messages
        {"SELECETED_FRAG_INFO_MSG", "Selected fragments should be from the same sequence."},

        {"DISABLED_SEQ", "Searched sequence is disabled."},

        {"SEL_CRITERIA_FOR_EXPORT", "Export can either be performed on single master \nsequence or any number of subsequence(s)."},

        {"SELECT_CRITERIA_FOR_RESEQ_EXPORT", "Please select a single resesquencing template for export."},

        {"NO_RESULTS_FOR_EXPORT", "No results to export found. Please run the analysis."},
        {"TOOLTIP_ALLAGAINSTALL_BLAST_SEARCH", "Project BLAST search"},

        {"PROJECT_BLAST_BOUNDATION", "Please select more than one sequence for project BLAST search."},
        {"STATUSBAR_PROJECT_BLAST", "Waiting for project BLAST search results..."},
        {"RESEQ_PROBE_BLAST_BOUNDATION", "Probe design results are unavailable for this base position."},

        //Tiling Probe Search Messages
        {"TILING_PROBE_FRAGMENT_SEARCH_DENY_MSG", "Tiling probe search cannot be performed on subsequence(s)."},
        {"STATUSBAR_TILING_PROBE_EXPORT", "Exports probe results for the selected sequence(s) or probe position(s)"},
        {"TOOLTIP_TILING_PROBE_SEARCH", "Tiling Probe Search"},
        {"STATUSBAR_TILING_PROBE_SEARCH", "Searches for tiling probes on selected sequence..."},
        {"SEL_CRITERIA_FOR_TILINGPROBE_EXPORT", "Export can be performed on single template."},
        {"TILING_PROBE_BLAST_BOUNDATION", "Probe design rAesults are unavailable for sequence."}
    };

    /**
     * Does no work of its own; the lookup table comes from getContents, which the superclass reads
     * lazily.
     */
    public ADMSGBundle() {
    }

    /**
     * Returns the shared bundle rather than a fresh instance, so callers see the same lookup state
     * and parent chain that getValue uses.
     */
    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Delegates to getString, which searches this bundle and then its parents. For example,
     * getValue("READY") yields "Ready", while an absent key throws MissingResourceException and a
     * null key throws NullPointerException.
     */
    public static String getValue(String param) {
        return itsResourceBundle.getString(param);
    }

    /**
     * Returns the one static array to every instance. ListResourceBundle copies its rows into a
     * map on the first lookup, and throws NullPointerException there if any key or value is null.
     */
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
