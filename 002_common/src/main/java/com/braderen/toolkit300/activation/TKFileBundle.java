/*
 * Gives fixed names for the toolkit's data folder, settings file, product version, verification
 * host and help set, looked up by key through the array getContents returns.
 */
package com.braderen.toolkit300.activation;

import java.util.ListResourceBundle;

/**
 * File and folder names of the toolkit, read through IApplication.RES_FILES.
 */
public class TKFileBundle extends ListResourceBundle
{
    static final Object[][] itsContents = {
        {"DATA_FOLDER", "Data"},
        {"ISETTING_FILE", "ISetting.dat"},
        {"PROD_VERSION", "4.25"},
        {"VERIFY_HOST", "www.ncbi.nlm.nih.gov"},
        {"HELP_SET", "Array_Designer_2_Help.hs"}
    };

    public Object[][] getContents()
    {
        return itsContents;
    }
}
