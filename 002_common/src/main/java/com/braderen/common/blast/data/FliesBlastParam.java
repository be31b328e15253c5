/*
 * Builds blastn query strings for three fly genome choices. The selected genome and whether the
 * current database is "Genomic" together pick the database and search type. The constructor makes
 * "mRNA" the default and selects it. update, an Observable callback, only resets the default to
 * index 1 and never changes the list.
 */
package com.braderen.common.blast.data;

import java.util.Observable;

/** General flies blast parameters
*/

public class FliesBlastParam  extends BlastParameter
{
	static final long serialVersionUID = 11269733838170827L;
	
    private String   itsDrosoDatabaseArr[] ;
    private String   itsOtherDatabaseArr[] ;
        
    /**
     * Index 1 makes "mRNA" the default database.
     */
    public static int DEFAULT_DATABASE_INDEX = 1;
	public static int DEFAULT_GENOME_INDEX = 0;

	public static final String SUPPORTING_GENOMES_ARR[] = { "Drosophila melanogaster",
													        "Anopheles gambiae",
                                                            "All Species"
												          };	
	
	protected String itsGenomeNameArr[] = SUPPORTING_GENOMES_ARR;
	/**
	 * Field initializers run in order, so the default genome resolves to "Drosophila
	 * melanogaster".
	 */
	protected String itsDefaultGenome = itsGenomeNameArr[DEFAULT_GENOME_INDEX];	
	
    public FliesBlastParam()
    {
        itsDatabaseArr = new String[] { "Genomic", "mRNA" };
        itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
        // The default is selected here so getDataBase has a value before any user choice.
        this.setDataBase( itsDefaultDatabase );
  
        itsDrosoDatabaseArr = new String[2];
    }
    
	public String getDefaultGenome() {
		return itsDefaultGenome;
	}	
	
	public String[] getGenomeNameArr() {
		return itsGenomeNameArr;
	}

	public void update( Observable aObs, Object aValue  )
	{		
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
	}
	
	// returns a copy of the source array; the destination array is not used
	private String[] arrayCopy( String aSourUrlArr[], String aDestUrlArr[] )
	{
		int len = aSourUrlArr.length;
		String arr[] = new String[len];
		for (int i=0; i < len; i++)
			arr[i] = aSourUrlArr[i];
		
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		
		return arr;
	}
	
	public String getRIDParam()
	{
		// Only an exact "Genomic" database takes the genomic branch; any other value takes the
		// mRNA branch. For example, "Anopheles gambiae" with "mRNA" gives
		// "DATABASE=ag_mrna&WWW_BLAST_TYPE=agamb_gene". Any genome other than the first two, not
		// only "All Species", takes the insect branch, and for mRNA that branch sends two DATABASE
		// parameters.
		String curGenome = getGenome();
        StringBuffer ridParam = new StringBuffer("");
		
        // check the genome selection!!!
		if ( curGenome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[0]) ) // drosoph
		{
			// synchronise the underlying webpage database
			if ( getDataBase().equals(itsDatabaseArr[0]) )
				ridParam.append( "DATABASE=dm_genomic" )
				.append( "&WWW_BLAST_TYPE=dm_gene");
			else
				ridParam.append( "DATABASE=dm" )
				.append( "&WWW_BLAST_TYPE=dm_gene");
		}
		else if ( curGenome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1]) ) // gambiae
		{
    		// synchronise the underlying webpage database
			if ( getDataBase().equals(itsDatabaseArr[0]) )
				ridParam.append( "DATABASE=agambiae" )
				.append( "&WWW_BLAST_TYPE=agamb_genome");
			else
				ridParam.append( "DATABASE=ag_mrna" )
				.append( "&WWW_BLAST_TYPE=agamb_gene");	
		}
        else // consider for all species!!!
        {
    		// synchronise the underlying webpage database
			if ( getDataBase().equals(itsDatabaseArr[0]) )
				ridParam.append( "DATABASE=insects_genomic" )
				.append( "&WWW_BLAST_TYPE=insect_db");
			else
				ridParam.append( "DATABASE=dm" ).append("&DATABASE=ag_mrna")
				.append( "&WWW_BLAST_TYPE=insect_db");				
        }

        // Every branch shares this tail.
        ridParam.append("&DB_DIR_PREFIX=genomes").append( "&CMD=PUT")
                .append("&AUTO_FORMAT=on")         
                .append("&PROGRAM=blastn").append( "&OTHER_ADVANCED=" ).append( getAdvCmd().trim().replace(' ', '+') )
                .append("&EXPECT=" ).append( getExpect() ).append( "&DESCRIPTIONS=" )
                .append(getDescription() ).append( "&ALIGNMENTS=" )
                .append(getAlignment() ).append( "&ALIGNMENT_VIEW=" )
                .append( 0 );

        if ( getFilter() )
        		ridParam.append("&FILTER=m L; R".replace(' ','+') );

        ridParam.append( "&QUERY=" );

        return ridParam.toString();
	}	

	/**
	 * Replacing the names does not recompute itsDefaultGenome, and getRIDParam still compares
	 * against SUPPORTING_GENOMES_ARR.
	 */
	public void setGenomeNameArr( String[] aGenomeNameArr )
	{
		itsGenomeNameArr = aGenomeNameArr;
	}
	
}
