/*
 * Builds the form parameters of a mouse nucleotide BLAST request. The constructor installs four
 * database labels, with "Ref RNA" as the default, and fixes the genome to Mouse. getRIDParam maps
 * the chosen label to the server's DATABASE and WWW_BLAST_TYPE pair, then appends the shared
 * search options, and ends with "QUERY=" for the caller to complete.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;

/**
 * Parameters for mouse searches. The database choice decides DATABASE and WWW_BLAST_TYPE.
 */
public class MouseBlastParam extends BlastParameter implements Serializable
{
  static final long serialVersionUID = -6237014429532581470L;

  public static final String SUPPORTING_DATABASES_ARR[] = {
    "genome",
    "Ref RNA",           // mm_refm
    "Build RNA",         // rna
    "Ab initio RNA"      // gnomon_rna
  };

  /**
   * This index into SUPPORTING_DATABASES_ARR is read only by the constructor. Changing it before
   * an instance is built changes that instance's default database.
   */
  public static int DEFAULT_DATABASE_INDEX = 1;

  public MouseBlastParam()
  {
    itsDatabaseArr = SUPPORTING_DATABASES_ARR;
    itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
    itsGenome = ("Mouse");
    setDataBase(itsDefaultDatabase);
  }

  /**
   * getRIDParam :the query used to sent RID request to the server
   */
  public String getRIDParam()
  {
    StringBuffer param_buffer = new StringBuffer();
    String dataBase = getDataBase();
    // Labels are compared exactly. A label matching none of the four adds no DATABASE pair, so the
    // string then begins with "&DB_DIR_PREFIX".
    if( dataBase.equals(SUPPORTING_DATABASES_ARR[0]) )
    {
      param_buffer.append("DATABASE=contig&WWW_BLAST_TYPE=mm_genome");
    }
    else if( dataBase.equals(SUPPORTING_DATABASES_ARR[1]) )
    {
      param_buffer.append("DATABASE=mm_refm&WWW_BLAST_TYPE=mm_refm");
    }
    else if( dataBase.equals(SUPPORTING_DATABASES_ARR[2]) ){
      param_buffer.append("DATABASE=rna&WWW_BLAST_TYPE=mm_refm");
    }
    else if( dataBase.equals(SUPPORTING_DATABASES_ARR[3]) ){
      param_buffer.append("DATABASE=gnomon_rna&WWW_BLAST_TYPE=mm_wgs_assembly");
    }

    param_buffer.append("&DB_DIR_PREFIX=mm_genome&").append("CMD=PUT&AUTO_FORMAT=on");

    // DB repeats the database label with spaces turned into '+'; for example, "Ref RNA" becomes
    // "Ref+RNA".
    param_buffer.append("&PROGRAM=blastn").
                append("&SHOW_OVERVIEW=yes").
                append("&DB=").append(getDataBase().replace(' ', '+')).
                append("&OTHER_ADVANCED=").append(getAdvCmd().trim().replace(' ', '+')).
                append("&EXPECT=").append(getExpect()).
                append("&DESCRIPTIONS=").append(getDescription()).
                append("&ALIGNMENTS=").append(getAlignment()).
                append("&ALIGNMENT_VIEW=").append(0);

    if( getFilter() == true ) {
      // The replace runs on the literal, giving "&FILTER=m+L;+R+-d+rodents.lib".
      param_buffer.append("&FILTER=m L; R -d rodents.lib".replace(' ', '+'));
    }

    param_buffer.append("&QUERY=");
    return param_buffer.toString();
  }

  public String[] getGenomeNameArr()
  {
    String arr[] =  { "Mouse" };
    return arr;
  }

}
