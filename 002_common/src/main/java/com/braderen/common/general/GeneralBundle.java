/*
 * Holds the application's fixed strings as a class-based resource bundle and shares them through
 * one static ResourceBundle. These include file extensions, default output names, file filter
 * labels, user messages and the box-drawing and ASCII characters used for bonds. The static field
 * loads the bundle by this class's own name, so ResourceBundle.getBundle instantiates this class,
 * which returns its table through getContents. Callers read a string by key through getValue or
 * getRBInstance.
 */
package com.braderen.common.general;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class GeneralBundle extends ListResourceBundle {
    
    /**
     * Set once when the class is first used; getBundle resolves the name for the default locale
     * and caches the result, so both static accessors hand out the same instance.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.common.general.GeneralBundle");
    
    /**
     * Each row is a key followed by its value, and every value is a String, so getString works for
     * all keys; numeric entries such as MAX_LENGTH_RANGE come back as text and must be parsed by
     * the caller.
     */
    final static Object[][] itsGenralContents = 
    {
        { "MAX_LENGTH_RANGE","50000"},
        { "OUTPUT_EXTENSION_XLS","xls"},
        { "OUTPUT_EXTENSION_CSV","csv"},
        { "EXPORT_FILE_FILTER","Tab Delimited Text Files"},
        { "XML_EXTENSION","xml"},
        { "REPORT_FILE_FILTER","Beacon Designer Report"},
        { "REPORT_RESULT_EXTENSION",".bdr"},						
        { "OUTPUT_EXTENSION","xls"},
        { "DEFAULT_OUTPUT_FILE","Output.xls"},
        { "DEFAULT_CSV_OUTPUT_FILE","Output.csv"},
        { "EXPORT_RESULT_EXTENSION",".xls"},
        { "EXPORT_OTHER_RESULT_EXTENSION",".csv"},
        { "INVALID_FILE_EXCEPTION","Request cannot be proccessed due to changes in the server."},

        { "UP_CORNER1","\u250c"},
        { "DOWN_CORNER1","\u2514"},
        { "MID_BOND1","\u2502"},
        { "UP_CORNER2","/"},
        { "DOWN_CORNER2","\\"},
        { "MID_BOND2","|"},
        { "HUMAN_GENOME_BLAST","Human Genome BLAST"},
        { "MICROBIAL_BLAST","Microbial Genome BLAST"},
        { "EUKARYOTE_BLAST","Eukaryotic Genome BLAST"},
        { "LOCAL_BLAST","Local Database BLAST"},
        { "REPORT_EXTENSION","bdr"},
        { "HTML_REPORT_EXTENSION","html"},
        { "HTML_REPORT_RESULT_EXTENSION",".html"},
        { "HTML_REPORT_FILE_FILTER","Beacon Designer Report"},
        { "SPREADSHEET_PROGRAM_EXCEL","Microsoft Excel"},
        { "SPREADSHEET_PROGRAM_OTHER","Others"},
        { "RANGE_OUT_OF_BOUND_MSG","Unable to design probes. Stop position of fragment exceeds sequence length."},
        { "RANGE_LESS_THAN_MIN_MSG","Unable to design probes. Fragment length must be > 100 bp."},
        { "RANGE_FILE_INAVLID_FORMAT","Invalid file format. Please view help for details on valid formats. "},

        { "INVALID_ANNOTATION_FORMAT_MSG","Unable to analyze the annotations. Please view \n\"Whole genome probe search : By annotation\" section in help."},
        { "NO_FRAGMENT_FOUND_MSG","No fragments formed due to repeat regions."},
        { "ANNOTATION_NOT_FOUND_MSG","No gene or exon annotation(s) found in the selected sequence."},
        { "GENE_NOT_FOUND_MSG","No gene annotation(s) found in the selected sequence."},
        { "EXON_NOT_FOUND_MSG","No exon annotation(s) found in the selected sequence."},
        { "RESOURCE_NOT_FOUND_MSG","Required  resource not found"},
        { "MAX_FRAGEMENT_LEN", "Maximum amplicon length exceeds sequence length."},

    };
    
    public static ResourceBundle getRBInstance()
    {
        return bundle;
    }
    
    public static String getValue(String key)
    {
        // Throws MissingResourceException when the key is absent instead of returning null.
        return bundle.getString(key);
    }
    /**
     * Returns an array of arrays containing all the key/value pairs.
     * The sub-arrays must be arrays of two objects, where the first object
     * is the key, and the second object is the value
     * that corresponds to the key.
     *
     * @return An array of Object arrays consisting of all key/value pairs.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy.
        return itsGenralContents;
    }
    
    
    public static void main(String[] args) {
        
        // Both lines read the same cached bundle, so each prints 50000.
        System.out.println(GeneralBundle.getRBInstance().getString("MAX_LENGTH_RANGE"));
        System.out.println(getRBInstance().getString("MAX_LENGTH_RANGE"));
    }
}//end of GeneralBundle
