package com.braderen.oligoproject.general.database;

/**
 * <p>Description: ConcretePAppDatabase class during its execution perfroms series  of database operations
 * like Querying For Probe or Primer information,Adding records to BlastTable, DeletingOperations,
 * Exporting etc. It is possible that for each of these operations or queries the underline four factors tend to vary.
  * For example:
 * 1. For Querying For status information, concrete database needs to modify the Query template (by adding paramteres, removing
 *  unused parameters from Query etc)  providing status table index   and ProbeFor parameters to ModuleFactory,
 * 2. For saving Beacon Probe need to find out column names of Beacon Probe ProbeTable and for this specific ProbeTable it may  needs to
 *   access  blast result for the sequence number for which it want to save Probe.
 * 3. For deleting Sequences it may ask to delete Sequences in bulk. In which case it needs to set numberofSequences in Query Template
 * and also needs to persist queury template.
 * 4. Similliarly Exporting is a another important operations where each concrete database needs to modify Query Template as per   selection of specific
 * columns.
 * In order to represent above four factors it has been decided that each concrete database will prepare a 4XN matrix where each row
 * represents each factor. Here as there can be N numbers of such query templates and substitution values, every concrete database
 * will send a 4XN matrix [2d array] to get its concrete query templates and substitution values.<br>
 *
 *
 */

public interface IAttribute {
  /**
   * Placeholder tokens. The QueryManager replaces them in query templates with values taken from a
   * map keyed by these strings.
   */
  public static final String SEQNO    = "#SEQNO#";
  public static final String PARAMETERFOR    = "#PARAMETERFOR#";
  public static final String USEDFOR  = "#USEDFOR#";

  //series of public static final objects used to identify features by
  //PAppDatabase.
  public static final String FEATURENO = "#FEATURENO#";
  public static final String FEATURETYPE = "#FEATURETYPE#";

  public static final String  STATUS = "#STATUS#";

  public static final String MSEQNO = "#MSEQNO#";

  public static final String SEQTYPE = "#SEQTYPE#";
  public static final String FRAG_SEQTYPE = "#FRAG_SEQTYPE#";

  public static final String ACCNNO = "#ACCNNO#";
  public static final String STARTINDX = "#STARTINDX#";
  public static final String OFFSET = "#OFFSET#";

  public static final String CH_NO = "#CH_NO#";
  public static final String CH_CHECKED = "#CH_CHECKED#";

  public static final String SNP_NO = "#SNP_NO#";
  public static final String SNP_LOCATION = "#SNP_LOCATION#";
  public static final String RCONDITIONTYPE = "#RCONDITIONTYPE#";
  
  public static final String PARAMTYPE = "#PARAMTYPE#";

  public static final String PP_NO = "#PP_NO#";
  public static final String PP_CHECKED = "#PP_CHECKED#";
  public static final String PB_NO = "#PB_NO#";
  public static final String PB_CHECKED = "#PB_CHECKED#";
  public static final String PB_NOPREV="#PB_NOPREV#";
  public static final String PB_NONEW="#PB_NONEW#";

 /**
  * Tokens for the status columns and values that a query template filters or updates on.
  */
 public static final String STATUS_COL = "#STATUS_COL#";
 public static final String PRIMERSTATUS = "#PRIMERSTATUS#";
 public static final String PROBESTATUS = "#PROBESTATUS#";
 public static final String PPBLASTSTATUS = "#PPBLASTSTATUS#";
 public static final String PROBEBLASTSTATUS = "#PROBEBLASTSTATUS#";
 public static final String AMPLBLASTSTATUS = "#AMPLBLASTSTATUS#";

public static final String SEQBLASTSTATUS = "#SEQBLASTSTATUS#";

 //series of public static final objects [Map Keys]  used to set key-values
 //to DataStore ModuleFactory during  preside Query generation.

  //it is used to get N numbers of Seqnos from Seqinfo Table in format 'No1','No2'.....'NoN'
  public static final String SEQNOS_STR   = "#SEQNOS_STR#";

  //it is used in allprobequery to get rows for N number of Batchnos in a format 'BatchNo1','BatchNo2'.....'BatchNoN'
  public static final String PBNOS_STR   = "#PBNOS_STR#";

  //it is used in allprimerquery to get rows for N number of Primerpairnos in a format 'PPNo1','PPNo2'.....'PPNoN'
  public static final String PPNOS_STR   = "#PPNOS_STR#";
  
  //it is used for getting Primers from MulPrimers table for a/those Primerpairno/s in a format 'PPNo1'.....'PPNoN'
  public static final String PPNOS_STRA   = "#PPNOS_STRA#";
  
  //it is used for getting Primers from MulPrimers table for a/those Primerpairno/s in a format 'PPNo1'.....'PPNoN'
  public static final String PPNOS_STRB   = "#PPNOS_STRB#";
  
  /**
   * Counterparts of SEQNOS_STR for two separate sets, following the A/B pattern of
   * PPNOS_STRA/PPNOS_STRB.
   */
  public static final String SEQNOA   = "#SEQNOA#";
  
  public static final String SEQNOB   = "#SEQNOB#";
  // Used for Export Functionality
  public static final String EXPORT_COLUMNS="#COLUMNSSET#";
  /**
   * The token text differs from the constant name; templates must contain "#SEQNOSET#".
   */
  public static final String EXPORT_SEQNOS="#SEQNOSET#";


  public static final String GROUPNO = "#GROUPNO#";
  /**
   * The value is put into the query as it is, so callers wrap it in single quotes themselves, as
   * in 'VERSION'.
   */
  public static final String APPKEY = "#APPKEY#";

  /**
   * The token is "#FRAGMENTNO#", without the underscore the constant name has.
   */
  public static final String FRAGMENT_NO = "#FRAGMENTNO#";
  
  // used for storing blast type and blast search for blast node
  public static final String BLASTSEARCHMODE = "#BLASTSEARCHMODE#";
  public static final String BLASTTYPE = "#BLASTTYPE#";
  public static final String BLASTFOR="#BLASTFOR#";
  public static final String BLASTFORSETA="#BLASTFORSETA#";
  public static final String BLASTFORSETB="#BLASTFORSETB#";
  public static final String MODE = "#MODE#";
  public static final String BLASTID="#BLASTID#";

  /**
   * The token is "#PRIMERPAIRNO#", not "#PPAIRNO#".
   */
  public static final String PPAIRNO = "#PRIMERPAIRNO#";
  public static final String PROBENOS = "#PROBENOS#";
  public static final String BEACONNO = "#BEACONNO#";
  public static final String TYPE = "#TYPE#";
  
  public static final String TYPESET = "#TYPESET#";
  public static final String INNER_PRIMER = "#INNER_PRIMER#";
  public static final String OUTER_PRIMER = "#OUTER_PRIMER#";
  
  /**
   * Generic token for any single value that has no dedicated placeholder.
   */
  public static final String ARBITRARY_VALUE = "#VAL#";  
  public static final String SORT_COL = "#SORT_COL#";  
}
