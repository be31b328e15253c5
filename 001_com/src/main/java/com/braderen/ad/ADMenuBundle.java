/*
 * Provides the labels for menus, menu items, buttons, tabs, tooltips, dialog titles, design modes
 * and a few result messages as a ListResourceBundle keyed by constant strings. The ResourceBundle
 * framework creates instances and reads their table through getContents. The static getRBInstance
 * and getValue work on one shared bundle, which the static initialiser loads by this class's own
 * base name for the default locale. Here the table is an instance field, so each instance builds
 * its own array when constructed.
 */
package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle instantiates class-based bundles reflectively, so the public
 * no-argument constructor below has to stay. The static field triggers that instantiation while
 * this class is still being initialised.
 */
public class ADMenuBundle
        extends ListResourceBundle {

    /**
     * Loaded once during class initialisation and reused for every static lookup. The locale is
     * the default at that moment, and a failed load leaves the class uninitialised and unusable.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.
            getBundle("com.braderen.ad.ADMenuBundle");
    /**
     * Because this is an instance field, its initialiser runs inside each constructor call, so the
     * instance that getBundle creates already holds its rows when getContents is first read. Keys
     * match exactly, including spaces: "DIALOG_BUTTON_OK " carries a trailing space and "TILING
     * PROBE SEARCH STATUS" contains spaces, so getValue("DIALOG_BUTTON_OK") throws
     * MissingResourceException. Some keys appear twice, such as SNP_TAB and PROBE_TAB; the lookup
     * map keeps the later row, and for these two keys both rows hold the same text.
     */
    final Object[][] itsGenralContents = {
        {"HUMAN_GENOME_BLAST", "Human Genome BLAST"},
        {"DROSOPHILLA_BLAST", "Drosophila Genome BLAST"},
        {"EDIT_LOCAL_ADD_BTN", "Edit..."},
        {"DIALOG_BUTTON_SEARCH", "Search"},
        {"ADVANCE_BTN", "Advanced..."},
        {"DIALOG_BUTTON_OK ", "OK"},
        {"DIALOG_BUTTON_CANCEL", "Cancel"},
        {"DIALOG_BUTTON_HELP", "Help"},
        {"DIALOG_BUTTON_DEFAULT", "Default"},
        {"LOCAL_BLAST", "Local Database BLAST"},
        {"HOST_LBL", "Server Name/IP Address:"},
        {"HOST_TITLE", "Server Name/IP Address"},
        {"SERVER_NAME_LBL", "Enter server name/IP address:"},
        {"PRIMER_TAB", "Primer Properties"},

        {"RESEQUENCING_TAB", "Resequencing Results"},
        {"SAVE_PRJ_AS_ACTION", "Save Project As..."},
        {"SAVE_SEQ_AS_ACTION", "Save Sequence As..."},
        {"BLAST_TAB", "BLAST Properties"},
        {"SNP_TAB", "SNP Information"},
        {"PROBE_TAB", "Probe Properties"},
        {"SNP_TAB", "SNP Information"},
        {"ADD_SNP_MENUITEM", "Add..."},
        {"DELETE_SNP_MENUITEM", "Delete"},
        {"OPTION_OUTPUT_MENUITEM", "Export"},
        {"EXPORT_PRIMER", "Primer Results..."},
        {"ONLINE_REPEATMASKER", "Repeat Masker Home"},
        {"POPUP_COPY_SENSE_PRIMER", "Copy Sense Primer"},
        {"POPUP_COPY_ANTISENSE_PRIMER", "Copy Anti-sense Primer"},
        {"POPUP_ADD_SNP", "Add SNP..."},
        {"EDIT_COPY", "Copy"},
        {"COPY_PROBE", "Probe Sequence"},
        {"ALT_RESULT_MENU", "All "},
        {"ALL_PRIMERS_MENUITEM", "Primers..."},
        {"ALL_PROBE_MENUITEM", "Probes..."},
        {"ALL_STRUCT_MENU", "All Structures"},
        {"ALLSTRUCT_PRIMER", "Primer"},
        {"ALLSTRUCT_PROBE", "Probe"},
        {"VIEW_SEC_STRUCT_BTN", "All Structures"},
        {"ALL_PROBES_BTN", "All Probes...   "},
        {"VIEW_BLASTRESULT", "BLAST Details"},
        {"CROSS_HOMOLOGY_BTN", "Cross Homology"},
        {"PROBE_SEARCH", "Probe Search..."},

        //BLAST main menu item
        {"BLAST_ADVANCEBLAST", "Sequence..."},
        {"PROJECT_BLAST", "Project BLAST Search..."},
        {"PPAIRBLAST_SEARCH", "Primer Pair..."},
        {"AMPLICON_BLAST", "Amplicon..."},
        {"PROBE_BLAST", "Probe..."},

        {"BLAST_SEARCH_SUBMENU_LBL", "BLAST Search"},

        {"EXPORT_PROBE", "Probe Results..."},
        {"SNP_MENU", "SNP"},
        {"BLAST_DETAIL_BUTTON", "BLAST Details"},
        {"EDIT_LOCAL_ADD_BTN", "Edit..."},
        {"PROBE_TAB", "Probe Properties"},
        {"EDIT_COPY_SENSE_PRIMER", "Sense Primer"},
        {"EDIT_COPY_ANTISENSE_PRIMER", "Anti-sense Primer"},
        {"ALLPRIMERS_BTN", "All Primers...   "},
        {"POPUP_PROBE_COPY", "Copy Probe Sequence"},
        {"BLAST_OLIGO_DLG_TITLE", "BLAST Search"},
        {"EXPORT_PRIMER_TITLE", "Exporting Primer Results..."},
        {"EXPORT_PROBE_TITLE", "Exporting Probe Results..."},
        {"EXPORT_XML_BLAST_TITLE", "Exporting BLAST Results in XML..."},
        {"ABOUT_LBL", "About "},
        //Tooltip
        {"TOOLTIP_OVERLOOK", "Select/Unselect SNP"},
        {"DEFAULT_MODE", ""},
        {"SNP_SEARCH_TOOLTIP", "SNP Status"},
        {"PROJECT_BLAST_TOOLTIP", "Project BLAST Search Status"},
        {"PROJECT_BLAST_TOOLBAR_TOOLTIP", "Project BLAST Search"},
        {"BASE_POSITION_TOOLTIP", "Base Position"},

        {"RESEQUENCING_PROBE_SEARCH_TOOLTIP", " Resequencing Probe Search Status"},
        {"RESEQUENCING_PROBE_SEARCH_TOOLBAR_TOOLTIP", " Resequencing Probe Search"},
        {"RESEQ_PROBE_SEARCH_STATUS_TAB", " Resequencing Results"},
        {"RESEQUENCING_PROBE_SEARCH", "Resequencing Probe Search"},
        
        {"VIEW_CROSS_HYBRIDIZATION", "Cross Hybridization"},
        {"BLAST_ALLAGAINST_ALL", "Project BLAST Search"},
        {"ACC_NO_TOOLTIP", "Accession Number/Name"},
        {"TILING_PRIMER_SEARCH", "Tiling Primer Search..."},
        {"TILING_FRAGMENT_SEARCH", "Tiling Primer Redesign..."},
        //Resequencing Probe display results
        {"BASE_POSITION_LBL", "Base Position:"},
        {"CENTER_BASE_LBL", "Resequenced Base: "},
        {"BASE_POSITION_HEADER_LBL", "Base Position"},

        {"GENOME_PROBE_SEARCH", "Whole Genome Probe Search..."},

        {"GENOME_FRAGMENT_SEARCH", "Whole Genome Probe Redesign..."},
        {"LOAD_MASKED_SEQUENCE", "Load Masked Sequence(s)..."},
        {"FILE_LOADTILINGSEQUENCE_MENU", "Sequence"},
        {"FILE_LOADGENOMESEQUENCE_MENU", "Sequence"},

        {"FILE_LOADMASKEDSEQUENCE_MENU", "Masked Sequence(s)"},
        {"FILE_LOADMASKEDSEQUENCE", "Open Masked Sequence(s) From File"},
        {"STANDARD_MODE", "Standard Array Design"},
        {"TILING_MODE", "Tiling Array Design"},
        {"WHOLE_GENOME_MODE", "Whole Genome Array Design"},

        {"RESEQUENCING_MODE", "Resequencing Array Design"},
        {"COMP_RESEQ_RADIOBTN", "Complete Resequencing"},
        {"RGN_To_RESEQ_RADIOBTN", "Region to be Resequenced"},

        //Popup Menu CopyPaste
        {"COPY_SEQUENCE", "Duplicate Sequence(s)"},
        {"BLAST_SEARCH_TOOLTIP", "Sequence BLAST Search Status"},
        {"PPBLAST_SEARCH_TOOLTIP", "Primer pair BLAST Search Status"},
        {"AMPBLAST_SEARCH_TOOLTIP", "Amplicon BLAST Search Status"},
        {"PROBEBLAST_SEARCH_TOOLTIP", "Probe BLAST Search Status"},
        {"PROBE_SECSTRUCT_TITLE", "Probe Secondary Structure"},
        {"EXPOER_OPT_PROBE", "Export probe"},
        {"EXPOER_OPT_PRIMER_PAIR", "Export primer pair"},
        {"EXPOER_BEST_OLIGO", "Best"},
        {"EXPOER_ALL_OLIGO", "All"},
        //File
        {"FILE_NEWPROJECT", "New Project..."},
        {"SEQ_BLAST_DETAIL", "Sequence"},
        {"PRIMER_BLAST_DETAIL", "Primer Pair"},
        {"AMPLICON_BLAST_DETAIL", "Amplicon"},
        {"PROBE_BLAST_DETAIL", "Probe"},
        {"MODE_SHIFT", "Mode"},
        {"THRESHOLD_LBL", "Set cross hybridization threshhold:"},
        {"RESEQ_PROBE_SEARCH", "Resequencing Probe Search..."},
        {"CROSS_HYBRID", "Cross Hybridization"},
        {"EXPORT_BLAST_XML", "BLAST Results in XML..."},
        {"EXPORT_PROJECT_BLAST_XML", "Project BLAST Results in XML..."},
        {"EXPORT_BLASTXML_RESULT", "BLAST Results in XML"},
        {"EXPORT_SEQ_BLAST_XML", "Sequence..."},
        {"EXPORT_PPAIR_BLAST_XML", "Primer Pair..."},
        {"EXPORT_AMPLICON_BLAST_XML", "Amplicon..."},
        {"EXPORT_PROBE_BLAST_XML", "Probe..."},
        {"EXPORT_PROJECT_BLAST_XML", "Project BLAST Results in XML..."},

        {"PROJECT_BLAST_DETAIL", "Project BLAST Details"},

        {"TILING_PROB_SEARCH", "Tiling Probe Results"},

        {"TILING PROBE SEARCH STATUS", "Tiling Probe Search Status"},

        {"PROBE_BLAST_SEARCH_STATUS", "Probe Blast Search Status "},

        {"PROBE_POSITION", "Accession Number/Name"},
        {"ERR_TILING_BASE_AMBIGOUS", "No probe(s) found : Probes are not designed for ambiguous bases."},
        {"NO_PROBE_FOUND", "No probes found"},
        {"ERR_SENSE_PROBE", " No sense probes found "},
        {"ERR_ANTISENSE_PROBE", " No anti-sense probes found "},
        {"TILING_PROBE_SEARCH", "Tiling Probe Search..."},
        {"PROBE_POSITION_LBL", "Accession Number/Name:"}

    };

    /**
     * Has no body; the field initialiser for itsGenralContents runs as part of this constructor,
     * right after the superclass constructor returns.
     */
    public ADMenuBundle() {
    }

    /**
     * Returns the bundle held by itsResourceBundle. It may be this class or a locale-specific
     * variant found for the default locale, and getBundle also caches it per base name and locale.
     */
    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Looks param up with getString in the shared bundle and its parent chain. For example,
     * getValue("ADVANCE_BTN") returns "Advanced...", while an unknown key throws
     * MissingResourceException and null throws NullPointerException.
     */
    public static String getValue(String param) {
        return itsResourceBundle.getString(param);
    }

    /**
     * Returns this instance's own array. ListResourceBundle turns it into a key map on the first
     * lookup, where a null key or value would throw NullPointerException and a repeated key keeps
     * its last value.
     */
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
