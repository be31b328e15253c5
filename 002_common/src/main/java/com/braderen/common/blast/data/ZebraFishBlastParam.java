/*
 * Builds the blastn request string for zebrafish by mapping two database names to server database
 * and search-type values. The database list is the shared static array, with "mRNA" as the
 * default, and the genome is fixed to "Zebrafish".
 */
package com.braderen.common.blast.data;

import java.io.Serializable;

public class ZebraFishBlastParam extends BlastParameter implements Serializable
{
  static final long serialVersionUID = 2200820722263363323L;

  public static final String SUPPORTING_DATABASES_ARR[] = {
    "mRNA",
    "Reference mRNAs"
  };
  public static int DEFAULT_DATABASE_INDEX = 0;
  
  /**
   * ZebraFishBlastParam.java_Constructor
   * the constructor of ZebraFishBlastParam.java 
   * 
   */
  public ZebraFishBlastParam()
  {
    itsDatabaseArr = SUPPORTING_DATABASES_ARR; 
    itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX]; 
    itsGenome = ("Zebrafish");
  }

  
  public String[] getGenomeNameArr()
  {
    String arr[] =  { "Zebrafish" };
    return arr;
  }

  public String getRIDParam()
  {
    StringBuffer param_buffer = new StringBuffer();
    
     // add the database parameters.
    String datalib = getDataBase();
    // Matching is exact; a database that matches neither name adds no DATABASE pair, so the result
    // then begins with &DB_DIR_PREFIX.
    if( datalib.equals(SUPPORTING_DATABASES_ARR[0]) )
    {
      param_buffer.append("DATABASE=dr_mrna&WWW_BLAST_TYPE=dr_genes");
    }
    else if( datalib.equals(SUPPORTING_DATABASES_ARR[1]) )
    {
      param_buffer.append("DATABASE=dr_refm&WWW_BLAST_TYPE=dr_refm");
    }

    param_buffer.append("&DB_DIR_PREFIX=dr_genome").append("&CMD=PUT");
    // Spaces become '+', so "Reference mRNAs" gives "Reference+mRNAs".
    param_buffer.append("&DB=").append(datalib.replace(' ', '+'));
    param_buffer.append("&PROGRAM=blastn").
                append("&SHOW_OVERVIEW=yes").
                append("&EXPECT=").append(getExpect()).
                append("&DESCRIPTIONS=").append(getDescription()).
                append("&ALIGNMENTS=").append(getAlignment()).
                append("&OTHER_ADVANCED=").append(getAdvCmd().trim().replace(' ', '+'));

    if( getFilter() == true ) {
      // Becomes "m+L;+R+-d+zebrafish.lib".
      param_buffer.append("&FILTER=m L; R -d zebrafish.lib".replace(' ', '+'));
    }
    
    param_buffer.append("&QUERY=");
    return param_buffer.toString();
  }
}
