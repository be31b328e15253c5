/*
 * Supplies the labels, messages, file names and server path parts used by the Template Structure
 * search, as a list-based resource bundle. A static bundle is loaded once by this class's own
 * name, so getValue and getRBInstance read back the pairs that getContents returns.
 */
package com.braderen.oligoproject.tempstruct;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Contains text values for objects of the Template Structure search views.
 */
public class TemplateStructBundle extends ListResourceBundle {
    /**
     * Loaded during class initialization; a failed lookup here surfaces as an
     * ExceptionInInitializerError on first use of the class.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle
            .getBundle("com.braderen.oligoproject.tempstruct.TemplateStructBundle");

    /**
     * Each row is a key and its value; QuikfoldQuery joins QUIKFOLD_SERVER_BASE_ADDRESS with
     * CGI_NAME for its post, and with QUERY_EXTENSION, a result ID and a file extension for result
     * files.
     */
    static final Object[][] itsGenralContents = {
            // LABELS
            {"TEMPLATE_STRUCT_SEARCH_DLG_TITLE", "Template Structure Search"},
            {"ACCESSION_NO_LBL", "Accession No:"}, {"RANGE_LBL", "Sequence Range:"},
            {"EMAIL_ADDRS_LBL", "E-mail Address:"}, {"TO_LBL", "to:"}, {"PARAMS_PANEL_TITLE", "Search parameters"},
            // OTHER MESSAGES
            {"INVALID_SEQ_RANGE_MSG", "The sequence range difference should be in between "},
            {"INVALID_SEQ_RANGE_TITLE", "Invalid Sequence Range"},
            {"TEMPLATE_STRUCT_PARAM_FILE", "templateStructSearch.dat"},
            {"TEMPLATE_STRUCT_RESULT", "Waiting for Template Structure search results..."},
            {"TEMPLATE_STRUCT_LOAD_TITLE", "Executing Template Structure Search..."}, {"QUIKFOLD_SERVER_BASE_ADDRESS",
            "http://www.bioinfo.rpi.edu/applications/mfold/old"},
            {"CGI_NAME", "/cgi-bin/nph-quikfold-3.1.cgi"}, {"QUERY_EXTENSION", "/mfoldq/"},
            {"RNAML_FILE_EXTENSION", ".rnaml"}, {"TEXT_FILE_EXTENSION", ".out.html"},
            {"LAUNCH_RES_CHKBOX_VAL", "Launch result page after search"}};

    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Throws MissingResourceException if the key is not in the table.
     */
    public static String getValue(String key) {
        return itsResourceBundle.getString(key);
    }

    public Object[][] getContents() {
        return itsGenralContents;
    }
}
