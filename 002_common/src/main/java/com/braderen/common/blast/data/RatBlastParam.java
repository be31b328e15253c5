/*
 * Builds the blastn request string for rat by mapping each of four database names to server
 * database and search-type values. The constructor makes the shared static database list the
 * working list, selects "Ref RNA" as both the default and the current database, and fixes the
 * genome to "Rat".
 */
package com.braderen.common.blast.data;

import java.io.Serializable;

public class RatBlastParam extends BlastParameter implements Serializable
{
  static final long serialVersionUID = 7475182947250284135L;

  public static final String SUPPORTING_DATABASES_ARR[] = {
    "genome",
    "Ref RNA",           // rn_refm
    "Build RNA",         // rna
    "Ab initio RNA"      // gnomon_rna
  };
  
  public static int DEFAULT_DATABASE_INDEX = 1;
  
  /**
   * RatBlastParam.java_Constructor
   * the constructor of RatBlastParam.java 
   * 
   *
   */
  public RatBlastParam()
  {
    // The working list is the public static array itself, so every instance shares the same array.
    itsDatabaseArr = SUPPORTING_DATABASES_ARR; 
    itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX]; 
    itsGenome = ("Rat");
    // Makes "Ref RNA" the current database as well, so getRIDParam has a matching branch from the
    // start.
    setDataBase(itsDefaultDatabase);
  }
 
  /**
   * RatBlastParam.java_Method
   * getRIDParam :the query used to sent RID request to the server 
   * 
   */
  public String getRIDParam()
  {
    StringBuffer param_buffer = new StringBuffer();
    String dataBase = getDataBase();
    // Matching is exact and case-sensitive; a database that matches none of the four adds no
    // DATABASE pair.
    if( dataBase.equals(SUPPORTING_DATABASES_ARR[0]) )
    {
      param_buffer.append("DATABASE=contig&WWW_BLAST_TYPE=rn_genome");
    }
    else if( dataBase.equals(SUPPORTING_DATABASES_ARR[1]) )
    {
      param_buffer.append("DATABASE=rn_refm&WWW_BLAST_TYPE=rn_refm");
    }
    else if( dataBase.equals(SUPPORTING_DATABASES_ARR[2]) ){
      param_buffer.append("DATABASE=rna&WWW_BLAST_TYPE=rn_refm");
    }
    else if( dataBase.equals(SUPPORTING_DATABASES_ARR[3]) ){
      param_buffer.append("DATABASE=gnomon_rna&WWW_BLAST_TYPE=rn_wgs_assembly");
    }
    
    // The trailing '&' joins with "CMD=PUT", giving
    // "&DB_DIR_PREFIX=rn_genome&CMD=PUT&AUTO_FORMAT=on".
    param_buffer.append("&DB_DIR_PREFIX=rn_genome&").append("CMD=PUT&AUTO_FORMAT=on");
              
    // DB repeats the display name with '+' in place of spaces, so "Ref RNA" gives "Ref+RNA".
    param_buffer.append("&PROGRAM=blastn").
                append("&SHOW_OVERVIEW=yes").
                append("&DB=").append(getDataBase().replace(' ', '+')).
                append("&OTHER_ADVANCED=").append(getAdvCmd().trim().replace(' ', '+')).
                append("&EXPECT=").append(getExpect()).
                append("&DESCRIPTIONS=").append(getDescription()).
                append("&ALIGNMENTS=").append(getAlignment()).
                append("&ALIGNMENT_VIEW=").append(0);

    if( getFilter() == true ) {
      // Becomes "m+L;+R+-d+rodents.lib".
      param_buffer.append("&FILTER=m L; R -d rodents.lib".replace(' ', '+'));
    }
    
    param_buffer.append("&QUERY=");
    return param_buffer.toString();
  }
  
  public String[] getGenomeNameArr()
  {
    // A new one-element array is made on each call.
    String arr[] =  { "Rat" };
    return arr;
  }

}
