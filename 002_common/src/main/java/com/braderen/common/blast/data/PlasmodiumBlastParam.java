/*
 * Builds the blastn request string for either of two Plasmodium genomes or both together, searched
 * against a single DNA database. getRIDParam maps the current genome to database names, then
 * appends the search settings read from the superclass getters.
 */
package com.braderen.common.blast.data;

public class PlasmodiumBlastParam extends BlastParameter
{
 
  static final long serialVersionUID = 11269733838170827L;

  // The index of the DATABASE_ARR array that has the default value
  // for the database.
  public static int DEFAULT_DATABASE_INDEX = 0;

  public static final String SUPPORTING_GENOMES_ARR[] = { "Plasmodium falciparum",
                                                          "Plasmodium yoelii",
                                                          "P. falciparum & P. yoelii"
  };

  protected String itsGenomeNameArr[] = SUPPORTING_GENOMES_ARR;

  /**
   * DEFAULT_GENOME_INDEX is static and already 0 at this point, so the default genome is the first
   * entry.
   */
  protected String itsDefaultGenome   = itsGenomeNameArr[DEFAULT_GENOME_INDEX];
  public static int DEFAULT_GENOME_INDEX = 0;

  
  public PlasmodiumBlastParam()
  {
    itsDatabaseArr = new String[1];
    itsDatabaseArr[0] = "DNA sequence";

    itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
  }

  public String getDefaultGenome()
  {
    return itsDefaultGenome;
  }

  public String[] getGenomeNameArr()
  {
    return itsGenomeNameArr;
  }

  public String getRIDParam()
  {
    StringBuffer param_buffer = new StringBuffer();
    // add the genome parameters.
    String genome = getGenome();
    // Matching ignores case. Any genome other than the first two, the combined entry included,
    // falls to the last branch, which sends two DATABASE pairs.
    if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[0]) ) { // P. falciparum
      param_buffer.append("DATABASE=p_falciparum&WWW_BLAST_TYPE=pfalcip_genome");
    }
    else if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1]) ) { // P. yoelii
      param_buffer.append("DATABASE=p_yoelii&WWW_BLAST_TYPE=pyoelii_genome");
    }
    else { // P. falciparum & P. yoelii
      param_buffer.append("DATABASE=p_falciparum&DATABASE=p_yoelii&WWW_BLAST_TYPE=both");
    }

    param_buffer.append("&DB_DIR_PREFIX=genomes").append("&CMD=PUT").append("&AUTO_FORMAT=on");
    param_buffer.append("&PROGRAM=blastn");
    // The advanced options are trimmed and their spaces become '+'.
    param_buffer.append("&OTHER_ADVANCED=").append(getAdvCmd().trim().replace(' ', '+'));
 
    param_buffer.append("&EXPECT=").append(getExpect());
    param_buffer.append("&DESCRIPTIONS=").append(getDescription());
    param_buffer.append("&ALIGNMENTS=").append(getAlignment());
    param_buffer.append("&ALIGNMENT_VIEW=").append(0);

    if( getFilter() == true ) {
      // Sends "m+L;+R" once the spaces become '+'.
      param_buffer.append("&FILTER=m L; R".replace(' ', '+'));
    }
    
    param_buffer.append("&QUERY=");
    return param_buffer.toString();
  }
}
