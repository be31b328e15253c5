/*
 * Builds the blastn request string for seven plant genomes, where only rice offers a second, mRNA,
 * database. The constructor fills three database lists: a one-entry DNA list, a two-entry mRNA/DNA
 * list, and the working list itsDatabaseArr, which starts in the two-entry form. update swaps the
 * working list between the two fixed lists according to whether the current genome is rice, then
 * resets the default database to entry 0 of the new list. getRIDParam reads the current genome and
 * database, so update must bring the working list in line with the genome before a rice request is
 * built.
 */
package com.braderen.common.blast.data;

import java.util.Observable;

public class PlantsBlastParam extends BlastParameter
{
  static final long serialVersionUID = -7593865676526296628L;
  /**
   * Fixed database list for every genome other than rice; update copies it into the working list.
   */
  private String itsDatabaseArr_1[];
  /**
   * Fixed database list for rice, with mRNA first; update copies it into the working list.
   */
  private String itsDatabaseArr_2[];

  // The index of the DATABASE_ARR array that has the default value
  // for the database.
  public static int DEFAULT_DATABASE_INDEX = 0;

  public static final String SUPPORTING_GENOMES_ARR[] = { 
    "Avena sativa (oat)",
    "Glycine max (soybean)",
    "Hordeum vulgare (barley)",
    "Oryza sativa (rice)",
    "Triticum aestivum (wheat)", 
    "Zea mays (corn)", 
    "Lycopersicon esculentum (tomato)" 
  };

  protected String itsGenomeNameArr[] = SUPPORTING_GENOMES_ARR;

  /**
   * DEFAULT_GENOME_INDEX is static, so it already holds 0 when this instance field is set, which
   * gives the oat entry.
   */
  protected String itsDefaultGenome = itsGenomeNameArr[DEFAULT_GENOME_INDEX];
  
  public static int DEFAULT_GENOME_INDEX = 0;

  
  public PlantsBlastParam()
  {
    itsDatabaseArr_1 = new String[1];
    itsDatabaseArr_1[0] = "DNA sequence";
    
    itsDatabaseArr_2 = new String[2];
    itsDatabaseArr_2[0] = "mRNA";
    itsDatabaseArr_2[1] = "DNA sequence";
    
    itsDatabaseArr = new String[2];
    itsDatabaseArr[0] = "mRNA";
    itsDatabaseArr[1] = "DNA sequence";

    // Make a local reference to the default database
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

    // Names are matched ignoring case. A genome that matches none of the seven adds no DATABASE
    // pair, so the result then begins with &DB_DIR_PREFIX.
    if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[0]) ) {    // Avena sativa (oat)
      param_buffer.append("DATABASE=oat&WWW_BLAST_TYPE=oat_genome");
    }
    else if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1]) ) { // Glycine max (soybean)
      param_buffer.append("DATABASE=soybean&WWW_BLAST_TYPE=soy_genome");
    }
    else if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[2]) ) { // Hordeum vulgare (barley)
      param_buffer.append("DATABASE=barley&WWW_BLAST_TYPE=barley_genome");
    }
    else if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[3]) ) { // Oryza sativa (rice)
      // Rice picks its mRNA database only when the current database equals entry 0 of the working
      // list, which is mRNA once update has run for rice.
      if( getDataBase().equals(itsDatabaseArr[0]) ) {
        param_buffer.append("DATABASE=rice_mrna&WWW_BLAST_TYPE=rice_mrna");
      }
      else {
        param_buffer.append("DATABASE=rice&WWW_BLAST_TYPE=rice_genome");
      }
    }
    else if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[4]) ) { // Triticum aestivum (wheat)
      param_buffer.append("DATABASE=wheat&WWW_BLAST_TYPE=wheat_genome");
    }
    else if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[5]) ) { // Zea mays (corn)
      param_buffer.append("DATABASE=corn&WWW_BLAST_TYPE=corn_genome");
    }
    else if( genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[6]) ) { // Lycopersicon esculentum (tomato)
      param_buffer.append("DATABASE=tomato&WWW_BLAST_TYPE=tomato_genome");
    }

    param_buffer.append("&DB_DIR_PREFIX=genomes").append("&CMD=PUT").append("&AUTO_FORMAT=on");
    param_buffer.append("&PROGRAM=blastn");
    // Trims the advanced options and turns the spaces inside them into '+', so "-W 11" becomes
    // "-W+11".
    param_buffer.append("&OTHER_ADVANCED=").append(getAdvCmd().trim().replace(' ', '+'));
    param_buffer.append("&EXPECT=").append(getExpect());
    param_buffer.append("&DESCRIPTIONS=").append(getDescription());
    param_buffer.append("&ALIGNMENTS=").append(getAlignment());
    param_buffer.append("&ALIGNMENT_VIEW=").append(0);
    
    if( getFilter() == true ) {
      // The replace yields "m+L;+R".
      param_buffer.append("&FILTER=m L; R".replace(' ', '+'));
    }
    
    param_buffer.append("&QUERY=");
    return param_buffer.toString();
  }

  public void update(Observable arg0, Object arg1)
  {    
    // For rice, at index 3, the working list becomes a fresh copy of the mRNA/DNA list, and for
    // any other genome a copy of the DNA-only list. The default then becomes entry 0: mRNA for
    // rice, DNA sequence otherwise.
    if(getGenome().equalsIgnoreCase(itsGenomeNameArr[3])) {
      itsDatabaseArr = arrayCopy(itsDatabaseArr_2, itsDatabaseArr);
    } 
    else {
      itsDatabaseArr = arrayCopy(itsDatabaseArr_1, itsDatabaseArr);
    }    
    itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
  }

  /**
   * Returns a new array of the same length holding the source's elements in order, so the working
   * list never shares an array with the fixed lists.
   */
  private String[] arrayCopy(String[] source, String[] target)
  {
    int num = source.length;
    String[] result = new String[num];

    for(int i = 0; i < num; ++i){
        result[i] = source[i];
    }

    return result;
  }
}
