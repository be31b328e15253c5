/*
 * Supplies the display text for the FRET search screens as key/value pairs and also serves them
 * through one shared bundle handle. The static itsResourceBundle is looked up by this class's own
 * fully qualified name, so ResourceBundle resolves it for the default locale; callers then read
 * strings through getValue or getRBInstance, while the bundle machinery itself pulls the pairs
 * from getContents. Most values are dialog labels, border titles, column names and message
 * fragments, but FRET_SEARCH_PARAM holds a file name rather than display text.
 */
package com.braderen.oligoproject.fret;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Keys in the table must stay unique, because a ListResourceBundle builds its lookup from the
 * array and a repeated key would leave only one of its values reachable.
 */
public class FRETMenuBundle extends ListResourceBundle {
  
  /**
   * Loaded once when the class is initialised and shared by every caller; getBundle searches
   * candidate locales, so a localised variant with this base name for the default locale would be
   * returned instead of this class's own table.
   */
  private static ResourceBundle itsResourceBundle = ResourceBundle
    .getBundle("com.braderen.oligoproject.fret.FRETMenuBundle");

  static final Object[][] itsGenralContents = {
  		
      {
        "CROSS_DIMER_LBL_3End",
        "Cross Dimer Maximum \u0394G (3' End):"}, 

      {
        "CROSS_DIMER_LBL_Internal",
        "Cross Dimer Maximum \u0394G (Internal):"}, 

      {
        "HAIRPIN_INT__LBL",
        "Hairpin Maximum  \u0394G (Internal):"}, 

      {
        "HAIRPIN_3End__LBL",
        "Hairpin Maximum  \u0394G (3' End):"}, 

      {
        "SELF_DIMER_LBL_3End",
        "Self Dimer Maximum  \u0394G (3' End):"}, 

      {
        "SELF_DIMER_LBL_INTERNAL",
        "Self Dimer Maximum  \u0394G (Internal):"}, 

      {
        "MULTIPLEX_MAX_DG_INTERNAL",
        "Multiplex Maximum  \u0394G:"}, 
      
      {
      	"AVOID_GBASE",
      	"Avoid G base at fluorophore end"},
      	
      {
      	"FRET_PROBE_DLG_TITLE",
      	"FRET Search"},
      	
      {
      	"PRIMER_LEN_RANGE_LBL",
      	"Length Range:"},
      	
    {
    	"AMP_LEN_LBL",
    	"Amplicon Length:"},
    	
    {
    	"PRIMER_TARGET_TM_LBL",
    	"Target Tm:"},
    	
    {
    	"SEARCH_RANGE_LBL",
    	"Search Range:"},
    	
    {
    	"SEARCH_LOCATION",
    	"Search Location:"},
    	
    {
    	"PROBE_PARMETER_TITLE",
    	"Probe parameters"},
    	
    {
    	"PRIMER_PARAMETER_TITLE",
    	"Primer parameters"},
    	
    {
    	"ALT_FRET_PROBE_LBL",
    	"Alternate FRET Probes:"},
    	
    {
    	"FRET_SEARCH_PARAM",
    	"fretp.dat"},
    	
    {
    	"FILLER",
    	"           ",},
    	
    	{
    		"OUTPUT_SENSE_FRET",
    		"Design Sense FRET Probes"}, 
    	
    	{
    		"OUTPUT_ANTISENSE_FRET",
    		"Design Anti-sense FRET Probes"}, 
      
      {
        "PRIMER_TM_PLUS",
        "Primer Tm +"}, 
      
      {
      	"SEARCH_LOC",
      	"Search Location"},
      
      {
      	"SEARCH_RANGE",
      	"Search Range"},
      	
     {
     	"VIEW_ALT_PRIMERS",
     	"Alternate Primers"},
     	
     {
     	"VIEW_ALT_FRET",
     	"Alternate FRET"},
     	
     {
     	"EXP_FRET_TITLE",
     	"Export FRET Results"},
     	
     {
     	"EXP_FRET_PROBE_BORDER_TITLE",
     	"FRET Probe"},
     	
		 {
		 	"MUX_DG_CHKBOX",
		 	"Multiplex DG"},
		 	
		 {
		 	"MUX_BONDS_CHKBOX",
		 	"Multiplex Bonds"},
		 	
		 {
		 	"MUX_DG",
		 	"Multiplex DG"},
		 	
		 {
		 	"MUX_BONDS",
		 	"Multiplex Bonds"},
     
     	{
     	  "ADV_PRIMER_PARAM_BORDER",
     	  "Advanced primer parameters"},
     		
     	{
     		"ADV_PRIMERPAIR_PARAM_BORDER",
     		"Advanced primer pair parameters"},
     		
		 {
		   "FRET_PROBE_TITLE",
		   "Alternate FRET probes"},
		   
		  {
		     "SENSOR_PROBE",
		     "Sensor Probe"},
		  
		  {
		  	"ANCHOR_PROBE",
		  	"Anchor Probe"},
		  	
		  {
		     "PROBE1",
		     "Probe 1"},
		     
		  {
		     "PROBE2",
		     "Probe 2"},
				 
		  {
		     "MUTANT_SENSOR",
		     "Mutant Sensor"},
		   
		  {   
		     "WILD_SENSOR",
		     "Wild Sensor"},
		      	
		  {
		     "ANCHOR",
		     "Anchor"}	,
     		
     	{
     		  "ADV_PROBE_PARAM_BORDER",
     		  "Advanced probe parameters"},
		    	
		    {
		    	"FRET_SEC_STRUCT_TITLE",
		    	"FRET Probes Secondary Structures"},
		    	
		    	{
		    		"NO_FRET_OPT_PRIMER_MSG",
		    		"No Suitable Primer-pair found."},
		    	{
		    	
		    	"ADD_FRET_BASES2",
		    	"bases for the FRET."},
		    	{
		    		"PRIMER_OUT_OF_LENGTH_RANGE_DIFF",
		    		"The Primer length range difference should be less than"},
		    	{
		    		"FRET_OUT_OF_LENGTH_RANGE_DIFF",
		    		"The FRET length range difference should be less than"},
		    	{
		    	
		    	"EVALUATE_LBL",
		    	"Evaluate:"},
		    	
		    	{
		    		"SPRIMER_LENGTH",
		    		"Sense Primer Length:"},
		    	
		    	{
		    "ASPRIMER_LENGTH",
		"Anti-sense Primer Length:"},
	   	 	
	    	{
	   		 "FRET_LENGTH",
	    	 "FRET Probe Length:"} ,
	    	 
	    	 {
	    	 	"FRET_TM_ADDITIONAL_VAL_LBL",
	    	 	"Primer Tm + "},
	    	 	
	    	 {
	    	 	"PRIMER_TM_REDUCTIONAL_VAL_LBL",
	    	 	"FRET Probe Tm -   "},
	    	 	
		     {
		     	"SPRIMER_LOC",
		     	"Sense Primer Location:"},
		     			
		     {
		 "ASPRIMER_LOC",
		 "Anti-sense Primer Location:"},
		 
		 {
		 	"PREDESIGNED_BDR_TITLE",
		 	"Evaluate"},
	    	
				 
				 
  }; 

  /**
   * Returns an instance of this ResourceBundle object.
   * 
   * @return ResourceBundle instance of this class.
   */
  public static ResourceBundle getRBInstance() {

    // Returns the shared bundle rather than doing a new lookup, so repeated calls cost only a
    // field read.
    return itsResourceBundle;
  }

  /**
   * Retrieves value of the key passed.
   * 
   * @param key
   *          is of type String specifies the key for which the value
   *          is required in the resource bundle.
   * @return String value of the key passed in the resource bundle "this".
   */
  public static String getValue(String key) {

    // getString throws MissingResourceException when the key is absent from this bundle and its
    // parents, so a mistyped key fails at the call instead of yielding null.
    return itsResourceBundle.getString(key);
  }

  /**
   * Called by ListResourceBundle to build its lookup table; returning the static array means every
   * instance shares the same pairs.
   */
  public Object[][] getContents() {

    return itsGenralContents;
  }
}
