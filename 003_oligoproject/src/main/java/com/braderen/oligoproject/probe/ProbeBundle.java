/*
 * Supplies the probe screens' label strings as a list resource bundle, loaded once into a static
 * field when the class initializes.
 */
package com.braderen.oligoproject.probe;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ProbeBundle
extends ListResourceBundle {
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.probe.ProbeBundle");
    static final Object[][] itsGenralContents = new Object[][]{{"SEARCH_PARAMETERS", "Search parameters"}, {"ADV_PROBE_BORDER", "Advanced probe design parameters"}, {"PROBE_TYPE_LBL", "Probe Type:"}};

    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * getString throws MissingResourceException when the key is absent from the loaded bundle.
     */
    public static String getValue(String key) {
        return itsResourceBundle.getString(key);
    }

    public Object[][] getContents() {
        return itsGenralContents;
    }

    public static void main(String[] args) {
    }
}
