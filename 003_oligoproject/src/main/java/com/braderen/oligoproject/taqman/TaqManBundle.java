/*
 * Supplies the English texts for the TaqMan screens as a list resource bundle keyed by constant
 * names. getContents hands the key/value table to ListResourceBundle. getValue and getRBInstance
 * look keys up through a bundle loaded once, at class initialisation, under this class's own name.
 */
package com.braderen.oligoproject.taqman;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class TaqManBundle extends ListResourceBundle {
  /**
   * getBundle resolves this name for the default locale, so a locale-specific bundle with a
   * suffixed name would be chosen over this table.
   */
  private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle(
      "com.braderen.oligoproject.taqman.TaqManBundle");

  static final Object[][] itsGenralContents = {

      {
      "PRIMER_OUT_OF_LENGTH_RANGE_DIFF",
      "The Primer length range difference should be less than"}
      , {
      "TAQMAN_OUT_OF_LENGTH_RANGE_DIFF",
      "The TaqMan\u00AE length range difference should be less than"}
      , {
      "TAQMAN_LENGTH_RANGE_LBL", "TaqMan\u00AE Length Range:"}
      , {
      "PRIMER_LENGTH_RANGE_LBL", "Primer Length Range:"}
      , {
      "LENGTH_RANGE_LBL", "Length Range:"}
      , {
      "EVAL_TAQ_TITLE", "Evaluate TaqMan\u00AE"}
      , {
      "OPT_PRIMER_CHKBOX", "Design Optimum Primers"}
      , {
      "SEQ_LBL", "Sequence"}
      , {
      "LEN_LOC_LBL", "Length and Location"}
      , {
      "SPRIMER_LENGTH", "Sense Primer Length:"}
      , {
      "SPRIMER_LOC", "Sense Primer Location:"}
      , {
      "ASPRIMER_LENGTH", "Anti-sense Primer Length:"}
      , {
      "ASPRIMER_LOC", "Anti-sense Primer Location:"}
      , {
      "TAQMAN_LENGTH", "TaqMan\u00AE Length:"}
      , {
      "TAQMAN_LOC", "TaqMan\u00AE Location:"}
      , {
      "TAQMAN_SEQ_LBL", "TaqMan\u00AE:"}
      , {
      "ADD_TAQ_BASES2", "bases for the TaqMan\u00AE."}
      , {
      "INPUT_BDR_TITLE", "Input type"}
      , {
      "PREDESIGNED_BDR_TITLE", "Evaluate"}
      , {
      "PRIMER_SRCH_PARAM_BDR_TITLE", "Primer search parameters"}
      , {
      "TAQMAN_SRCH_PARAM_BDR_TITLE", "TaqMan\u00AE search parameters"}
      , {
      "EVAL_TAQ_PRIMER_FILE", "EvalTqPrmP.dat"}
      , {
      "TAQMAN_SEC_STRUCT_TITLE", "TaqMan\u00AE Secondary Structures"}
      ,
      {
      "TAQMAN_TM_ADDITIONAL_VAL_LBL", "Primer Tm + "}
      , {
      "PRIMER_TM_REDUCTIONAL_VAL_LBL", "TaqMan\u00AE Tm - "}
      , {
      "EVALUATE_LBL", "Evaluate:"}
      , {
      "INPUT_TYPE_LBL", "Input Type:"}
      , {
      "TARGET_TM_LBL", "Target Tm:"}
      , {
      "NO_OF_TAQMANS", "Alternate TaqMan\u00AE:"}
      , {
      "EVAL_PRIMER_LBL", "Primer pair"}
      , {
      "EVAL_TAQMAN_LBL", "TaqMan\u00AE"}
      , {
      "EVAL_BOTH_LBL", "Both"}
      , {
      "TAQMAN_PRIMER_SEARCH_BDR_LBL", "Advanced TaqMan\u00AE parameters"}
      , {"MAX_PRIMER_PROBE_DIST_LBL", "Maximum Bases between Primer and TaqMan\u00AE:"}

  };

  /**
   * Method returns the current ResourceBundle
   * @return ResourceBundle
   */
  public static ResourceBundle getRBInstance() {
    return itsResourceBundle;
  }

  /**
   * Method returns the property entry
   * @param property String
   * @return String
   */
  public static String getValue(String property) {
    // getString throws MissingResourceException for a key found neither here nor in a parent
    // bundle, and NullPointerException for a null key.
    return itsResourceBundle.getString(property);
  }

  /**
   * Returns the key/value pairs of this bundle
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    // The same static array is returned on every call, not a copy.
    return itsGenralContents;
  }

  public static void main(String[] args) {
  }
}
