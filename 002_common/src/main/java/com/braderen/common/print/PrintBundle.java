/*
 * Supplies the English display strings for the print, print preview, page setup and report export
 * screens as a ListResourceBundle. Each row of the key/value table maps a lookup key to its text.
 * The static bundle field loads this class once, through ResourceBundle.getBundle, when the class
 * is initialised. The two static accessors then read from that shared bundle, either handing it
 * out whole or returning a single string by key.
 */
package com.braderen.common.print;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Because this extends ListResourceBundle, the base class builds its lookup map from getContents
 * on first access, so adding a string needs only a new key/value row in the table.
 */
public class PrintBundle extends ListResourceBundle{

    /**
     * Two-column table where column zero is the key that callers pass to getValue and column one
     * is the text shown. Every value here is a String, which getString requires; a value of
     * another type would make getString throw ClassCastException.
     */
    static final Object itsGenralContents[][]={
        
        {"JAXB_ERR_MSG", "Please check that the file which you are trying to open is " +
                           "in xml format "},
        {"PAGE_SETUP","Page Setup..."},
        {"PRINT_PREVIEW","Print Preview..."},
        {"PRINT_PREFERENCES", "Print Preferences..."},
        {"PRINT_PREVIEW_TITLE", "Generating Print Preview..."},
        {"PRINT_TITLE", "Preparing Report Contents..."},
        {"TOOLTIP_PRINT", "Print"},
        {"TOOLTIP_PRINT_PREVIEW", "Print Preview"},
        {"AVOID_TEMPLATE_SECONDARY_STRUCTURE", "Avoid Template Sec Struct"},
        {"PRINT_PREVIEW_DLG_TITLE", "Print Preview"},
        {"STATUSBAR_PRINT","Prints the results of selected sequence"},
        {"STATUSBAR_PRINT_PREVIEW","Generates the print preview of results of selected sequence"},
        {"PRINT","Print"},
        {"CLOSE","Close "},
        {"DEFAULT_SIZE","Default size "},
        {"SAVE", "Save"},
        {"PAGE_SETUP","Page Setup"},
        {"ZOOMIN","Zoom In"},
        {"ZOOMOUT","Zoom Out"},
        {"FIRST_PAGE","First Page"},
        {"LAST_PAGE","Last Page"},
        {"PREVIOUS_PAGE","Previous Page"},
        {"NEXT_PAGE","Next Page"},
        {"HELP","Help"},
        {"PRINT_TOOLTIP","Print"},
        {"PAGE_SETUP_TOOLTIP","Page Setup"},
        {"ZOOMIN_TOOLTIP","Zoom In"},
        {"ZOOMOUT_TOOLTIP","Zoom Out"},
        {"FIRST_PAGE_TOOLTIP","First Page"},
        {"LAST_PAGE_TOOLTIP","Last Page"},
        {"PREVIOUS_PAGE_TOOLTIP","Previous Page"},
        {"NEXT_PAGE_TOOLTIP","Next Page"},
        { "SAVE_TOOLTIP", "Save"},
        {"CLOSE_TOOLTIP","Close"},
        {"HELP_TOOLTIP","Help"},
        {"EXPORT_STATUS", "Quality"},
        {"EXPORT_RATING", "Rating"},
        {"EXPORT_SENSE_SEQ", "Sense Primer"},
        {"EXPORT_BEACON_SEQ", "Beacon Seq."},
        {"EXPORT_BEACON_COMP_SEQ", "Complementary Seq."},
        {"EXPORT_POS", "Position"},
        {"EXPORT_LENGTH", "Length"},
        {"PROBE_LEN_LABEL","Probe Len."},
        {"EXPORT_PROBE_TM", "Probe Tm"},
        {"TARGET_PRB_TM_LBL", "Target Probe Tm"},
        {"EXPORT_BEACON_TM", "Beacon Tm"},
        {"TARGET_BEACON_TM_LBL", "Target Beacon Tm"},
        {"EXPORT_RUN_LEN", "Run/Repeat Len."},
        {"RUNREPEAT_LBL", "Run/Repeat (dinucleotide) Max Len."},
        {"EXPORT_DIMER_DG_INT", "Self Dimer(Internal)"},
        {"INTERNAL_SELF_DIMER_LBL", "Self Dimer Max"},
        {"EXPORT_HP_DG_INT", "Hairpin(Internal)"},
        {"INT_HAIRPIN_LBL","Hairpin Max"},
        {"EXPORT_CROSS_DIMER_INTR_DG", "Cross Dimer(Internal)"},
        {"CROSS_DIMER_LBL","Cross Dimer Max"},
        {"EXPORT_PROBE_SEQ", "Probe Seq."},
        {"LENGTH_RANGE_LBL","Len. Range"},
        {"EXPORT_TM", "Tm"},
        {"EXPORT_GC_PER", "GC%"},
        {"EXPORT_HP_BOND_INT", "Hairpin Bond(Internal)"},
        {"EXPORT_DIMER_BOND_INT", "Self Dimer Bond(Internal)"},
        {"EXPORT_ANTI_SENSE_SEQ", "Anti-sense Primer"},
        {"TARGET_TM_LBL", "Target Tm"},
        {"TARGET_TA_RADIOBTN", "Target Ta"},
        {"EXPORT_GC_CLAMP", "GC Clamp"},
        {"MIN_GCCLAMP_LBL", "G/C clamp - Target Consecutive G/Cs at 3'  End"},
        {"EXPORT_MAX_3END_DG", "3'End"},
        {"3END_LBL", "3' End Max"},
        {"INT_SELF_DIMER_LBL", "Self Dimer Max (Internal)"},
        {"INTERNAL_HAIRPIN_LBL", "Hairpin Max (Internal)"},
        {"EXPORT_PAIR_STATUS", "Pair Quality"},
        {"EXPORT_PAIR_RATING", "Pair Rating"},
        {"EXPORT_PROD_LENGTH", "Product Len."},
        {"AMPLICON_LBL", "Amplicon Len."},
        {"EXPORT_PROD_TM", "Product Tm" },
        {"EXPORT_PROD_TA", "Product TaOpt"},
        {"CDIMER_INTERNAL_LBL", "Cross Dimer Max(Internal)"},
        {"EXPORT_CROSS_DIMER_INTR_BOND", "Cross Dimer Bond(Internal)"},
        {"EXPORT_AMBI_BASE", "Ambiguous Bases"},
        {"MAX_AMBIGUOUSBASES_LBL", "Max Ambiguous Bases in Amplicon"},
        {"EXPORT_HP_DG_3END", "Hairpin(3'End)"},
        {"MAX_HAIRPIN_LBL", "Hairpin Max(3' End)"},
        {"EXPORT_HP_BOND_3END", "Hairpin Bond(3'End)"},
        {"EXPORT_DIMER_DG_3END", "Self Dimer(3'End)"},
        {"SELF_DIMER_LBL", "Self Dimer Max(3' End)"},
        {"EXPORT_DIMER_BOND_3END", "Self Dimer Bond(3'End)"},
        {"EXPORT_CROSS_DIMER_3END_DG", "Cross Dimer(3'End)"},
        {"CDIMER_3END_LBL", "Cross Dimer Max(3' End)"},
        {"EXPORT_CROSS_DIMER_3END_BOND", "Cross Dimer Bond(3'End)"},
        //Taqman Report
        {"TAQMAN_TARGET_TM_LBL", "TaqMan Target Tm"},
        //Multiplexing Report
        {"AVOID_CROSS_HOMOLOGY", "Avoid Cross Homology"},
        {"MULTIPLEXING", "Multiplexing"},
        {"SEARCH_LOCATION", "Search Loc"},
        {"TYPE_OF_PROBE","Type of Probe"},        
        {"NANOMOLES_LBL","nM"},
        {"MMOLES_LBL","mM"},
        {"C_DEGREE_LBL","\u00baC"},
        {"NUCLEICACID_LBL","Nucleic Acid Conc."},
        {"MONOVALENTION_LBL","Monovalent Conc."},
        {"FREEMG_LBL","Free Mg++ Conc."},
        {"FREEENERGYTEMP_LBL","Temp. for Free Energy Calc."},
        {"BEACON_FREEENERGYTEMP_LBL","Temp. for Beacon Free Energy Calc."},
        {"SELECT_CORRESPONDING_PARAM","Select Corresponding Parameters"},
        {"SELECT_ALL_PARAM","Select All Parameters"},
        {"NONE", "None"},
        {"INCLUDE_BLAST_PARAM","Include BLAST Parameters"},
        {"REPORT_PREFERENCES","Report Preferences"},
        {"NAEQUI_LBL","Total Na[+] Equivalent"}
    };
    /**
     * Loads the bundle for the JVM default locale at class initialisation by naming this same
     * class. If the package or class is renamed, this string must change too, or getBundle throws
     * MissingResourceException and initialisation of the class fails.
     */
    private static ResourceBundle bundle= ResourceBundle.getBundle("com.braderen.common.print.PrintBundle");
    /**
     * Returns the one shared instance, so every caller reads the same cached lookup rather than
     * loading a new bundle.
     */
    public static ResourceBundle getRBInstance(){
        return bundle;
    }
    /**
     * An unknown key makes getString throw MissingResourceException rather than return null, so
     * callers must pass a key present in the table; for example, PRINT_PREVIEW returns Print
     * Preview...
     */
    public static  String getValue(String label){
        return bundle.getString(label);
    }


    /**
     * Returns the static table itself rather than a copy, so callers must not change its elements,
     * since every instance shares that array.
     */
    public Object[][] getContents() {
        return itsGenralContents;
    }
    
}
