/*
 * Builds a microbial blastn request for one of 22 fungal genomes, chosen by index rather than by
 * name. itsGenomeIDArr runs parallel to SUPPORTING_GENOMES_ARR, so entry i of one gives the ID for
 * entry i of the other. setGenomeIndex must be called with the chosen position before getRIDParam,
 * which looks up the ID at that position. The database list holds only "DNA".
 */
package com.braderen.common.blast.data;

public class YeastsBlastParam extends BlastParameter
{
  static final long serialVersionUID = 7325470887739152862L;

  // The index of the DATABASE_ARR array that has the default value
  // for the database.
  public static int DEFAULT_DATABASE_INDEX = 0;

  public static final String SUPPORTING_GENOMES_ARR[] =
   {
    "Aspergillus nidulans FGSC A4",        //227321
    "Aspergillus terreus",                 //33178
    "Candida albicans SC5314",             //237561
    "Coprinopsis cinerea okayama7#130",    //240176
    "Cryptococcus neoformans var. grubii H99",//235443
    "Encephalitozoon cuniculi",            //6035
    "Eremothecium gossypii",               //33169
    "Gibberella zeae PH-1",                //229533
    "Kluyveromyces waltii NCYC 2644",      //262981
    "Magnaporthe grisea 70-15",            //242507
    "Naumovia castellii NRRL Y-12630",     //226301
    "Neurospora crassa",                   //5141
    "Phanerochaete chrysosporium RP-78",   //273507
    "Saccharomyces bayanus 623-6C",        //226231
    "Saccharomyces bayanus MCYC 623",      //226127
    "Saccharomyces cerevisiae",            //4932
    "Saccharomyces kluyveri NRRL Y-12651", //226302
    "Saccharomyces kudriavzevii IFO 1802", //226230
    "Saccharomyces mikatae IFO 1815",      //226126
    "Saccharomyces paradoxus NRRL Y-17217",//226125
    "Schizosaccharomyces pombe",           //4896
    "Ustilago maydis 521"                  //237631
  };
  
  /**
   * Must keep the same order and length as SUPPORTING_GENOMES_ARR; inserting a genome in one list
   * without the other shifts every later ID.
   */
  protected String itsGenomeIDArr[] = 
    {   "227321", "33178", "237561", "240176", "235443","6035","33169",
        "229533", "262981", "242507", "226301", "5141","273507", "226231",
        "226127", "4932", "226302", "226230", "226126", "226125", "4896",
        "237631"
        
    };


  protected String itsGenomeNameArr[] = SUPPORTING_GENOMES_ARR;
  /**
   * Starts at 0, the first genome.
   */
  private int itsGenomeIndex = 0;
  protected String itsDefaultGenome = itsGenomeNameArr[DEFAULT_GENOME_INDEX];

  public static int DEFAULT_GENOME_INDEX = 0;

  
  public YeastsBlastParam()
  {
    itsDatabaseArr = new String[1];
    itsDatabaseArr[0] = "DNA";

    itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
  }
  
  public int getGenomeIndex()
  {
    return itsGenomeIndex;
  }
  
  /**
   * There is no range check here; an index outside 0 to 21 throws ArrayIndexOutOfBoundsException
   * when getRIDParam runs.
   */
  public void setGenomeIndex(int index)
  {
      itsGenomeIndex = index;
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
    String genome_id = itsGenomeIDArr[itsGenomeIndex];
    param_buffer.append("blastprogram=1&WWW_BLAST_TYPE=Microbial&DATABASE=").
                 append(genome_id).append("&typeofquery=1&typeofdb=1");
    param_buffer.append("&CLIENT=web&SERVICE=plain&TAXID_LIST=yes&PAGE=Nucleotides");

    param_buffer.append("&DB_DIR_PREFIX=Microbial").append("&CMD=PUT").append(
        "&AUTO_FORMAT=Semiauto");
    param_buffer.append("&PROGRAM=blastn");
    param_buffer.append("&OTHER_ADVANCED=").append(getAdvCmd().trim().replace(' ', '+'));

    param_buffer.append("&EXPECT=").append(getExpect());
    param_buffer.append("&DESCRIPTIONS=").append(getDescription());
    param_buffer.append("&ALIGNMENTS=").append(getAlignment());

    if( getFilter() == true ) {
      // The filter for this service is plain "L", and no ALIGNMENT_VIEW is sent.
      param_buffer.append("&FILTER=L");
    }
    
    param_buffer.append("&QUERY=");
    return param_buffer.toString();
  }
}
