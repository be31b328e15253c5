/*
 * Holds the labels, titles, validation messages and parameter file name for AlphaScreen probe
 * search and export. They are reached through a static shared ResourceBundle, in the same way as
 * the other bundles.
 */
package com.braderen.oligoproject.alphaprobe;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class AlphaProbeBundle extends ListResourceBundle 
{
	/**
	 * Resolved under the alphaprobe package name, so its keys are separate from the top-level
	 * bundles. A key missing here makes getValue throw MissingResourceException even if another
	 * bundle defines it.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.alphaprobe.AlphaProbeBundle");
	
	public static ResourceBundle getRBInstance()
	{
		return itsResourceBundle;
	}
	
	public static String getValue(String aKey)
	{
		return itsResourceBundle.getString(aKey); 
	}

	public Object[][] getContents() 
	{		
		return itsGenralContents;
	}
	
	/**
	 * The _LBL values are label text, mostly ending in a colon, and DONOR_PROBE_TM_PLUS_LBL ends
	 * in a plus sign and a space. The two MIN_ entries are full sentences. ALPHASCREEN_PARAM_FILE
	 * names a .dat file like those in FileBundle.
	 */
	static final Object[][] itsGenralContents = 
	{ 	
		{"DONOR_TAIL_LBL", "Donor Tail:"},
		{"ALLELE1_TAIL_LBL", "Allele1 Tail:"},
		{"ALLELE2_TAIL_LBL", "Allele2 Tail:"},
		{"COMMON_TAIL_LBL", "Common Tail:"},
		{"REPEAT_LBL", "Repeat:"},
		{"TIMES_LBL", "times"},
		{"ADV_PROBE_PARAM_BORDER", "Advanced probe parameters"},
		{"EXP_ALPHASCREEN_TITLE", "Export AlphaScreen Probe Results"},
		{"EXP_ALPHASCREEN_PROBE_BORDER_TITLE", "AlphaScreen Probe"},
		{"ALPHASCREEN_DLG_TITLE", "AlphaScreen Probe Search"},
		{"DESIGN_SENSE_PROBE", "Design Sense Probe"},
		{"DESIGN_ANTISENSE_PROBE", "Design Anti-sense Probe"},
		{"MIN_DIS_BET_PROBES_EXCEEDS", "Minimum distance between the AlphaScreen probes exceeds maximum product length."},
		{"MIN_COMMON_AREA_EXCEEDS_PROD_LEN", "Minimum common area for AlphaScreen probes exceeds maximum product length."},
		
		{"ALPHASCREEN_AMPLICON_LBL", "Amplicon Length:"},
		{"DONOR_PROBE_TM_LBL", "Donor Probe Tm:"},
		{"ACCEP_PROBE_TM_LBL", "Acceptor Probe Tm:"},
		{"DIST_BETW_PROBE_LBL", "Distance Between Probes:"},
		{"ALT_PROBE_LBL", "Alternate Probes:"},
		{"PROBE_PARAM_BORDER", "Probe parameters"},
		{"ALPHASCREEN_PARAM_FILE", "alphaprobe.dat"},
		
		{"DONOR_TAB", "Donor Probe"},
		{"ACCEPTOR_TAB", "Acceptor Probe"},
		{"DONOR_PROBE_TM_PLUS_LBL", "Donor Probe Tm  + "},
		{"ALPHA_SEC_STRUCT_TITLE", "Alpha Probe Secondary Structures"}
	};	
}
