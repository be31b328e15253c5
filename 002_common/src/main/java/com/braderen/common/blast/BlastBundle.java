package com.braderen.common.blast;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource bundle for the Blast model classes and panels
 *  to access General blast formatting Messages
 */
public class BlastBundle extends ListResourceBundle {
	/**
	 * The bundle loads itself by its own class name, so the keys below are looked up through this
	 * same class when it is first used.
	 */
	private static ResourceBundle bundle 
		= ResourceBundle.getBundle( "com.braderen.common.blast.BlastBundle");

    public static ResourceBundle getRBInstance() {
    	return bundle;
    }

    public static String getValue(String key) {
    	return bundle.getString(key);
    }
	
	/**
	 *  Contents of this bundle. <br>
	 *  This contains the strings which are used 
	 *  by the Blast model classes and panels
	 */
	static  final Object[][] itsGenralContents = {
        {"NO_SIG_SIM_FOUND", "No significant similarity found."},	
		{"NO_SIG_ALG_FOUND", "No significant alignments found."},	
	};
	
	/**
	 * The keys here must match the keys BlastResultParser passes to getValue, or getString throws
	 * MissingResourceException.
	 */
	public Object[][] getContents() {        	
		return itsGenralContents;
	}
}
