/*
 * Builds blastn query strings for four eukaryote genomes that fall into two groups. The first two
 * names form the microbial group and use numeric ids; the last two use whole genome shotgun
 * databases. getRIDParam picks a genome-specific prefix by the current genome name and adds a
 * common tail. update, an Observable callback, switches the database list between "DNA" and
 * "Genomic" by the same grouping.
 */
package com.braderen.common.blast.data;

import java.util.Arrays;
import java.util.Observable;

public class EukaryotesBlastParam  extends BlastParameter
{    
	static final long serialVersionUID = -1516528747872506636L;

	private String   itsDatabaseArr_1[] ;
	private String   itsDatabaseArr_2[] ;

	// the following is the default database constant
	public static int DEFAULT_DATABASE_INDEX = 0;
	public static int DEFAULT_GENOME_INDEX = 0;

	/**
	 * Order matters: indices 0 and 1 are microbial and match itsGenomeIdArr by position, while
	 * indices 2 and 3 are shotgun genomes in getRIDParam and update.
	 */
	public static final String SUPPORTING_GENOMES_ARR[] = { 
													"Encephalitozoon cuniculi",
													"Giardia lamblia ATCC 50803",
													"Drosophila pseudoobscura",
		                                            "Apis mellifera"
												};

	protected String itsGenomeNameArr[] = SUPPORTING_GENOMES_ARR;
	/**
	 * Field initializers run in order, so itsGenomeNameArr is already set here and the default
	 * genome is "Encephalitozoon cuniculi".
	 */
	protected String itsDefaultGenome = itsGenomeNameArr[DEFAULT_GENOME_INDEX];
	// for the microbial genomes only
	protected String itsGenomeIdArr[] = {"6035","184922"};
	private int itsGenomeIndex = DEFAULT_GENOME_INDEX;	
	
	public EukaryotesBlastParam()
	{
		// the databases of the microbial genomes
        itsDatabaseArr_1 = new String[] { "DNA" };
		// the databases of the whole genome shotgun genomes
        itsDatabaseArr_2 = new String[] { "Genomic" };

        itsDatabaseArr   = new String[] { "DNA" };
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];

		itsExpectArr = new String[] { "0.0001", "0.001", "0.01", "1", "10", 
				                      "100", "1000" };
		// Index 4 makes "10" the default expect value.
		itsDefaultExpect  = itsExpectArr[4];		
	}
			
	public String getDefaultGenome() {
		return itsDefaultGenome;
	}	
	
	public String[] getGenomeNameArr() {
		return itsGenomeNameArr;
	}
	
	/** The index of the organism actually chosen by the user
	*/		
    public void setGenomeIndex( int aGenomeIndex )
    {
    	itsGenomeIndex = aGenomeIndex;
    }

    public int getGenomeIndex()
    {
    	return itsGenomeIndex;
    }
	
	public String getRIDParam()
	{
		String curGenome = getGenome();
	    StringBuffer ridParam = new StringBuffer("");
		// consider all the parameters for the microbial genome
	    if ( curGenome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[0]) ||
				curGenome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1]) )
	    {
	        // The position is looked up in itsGenomeNameArr, not in SUPPORTING_GENOMES_ARR. For
	        // example, "Giardia lamblia ATCC 50803" at index 1 selects id "184922".
	        int genomeIndex = Arrays.asList(itsGenomeNameArr).indexOf( curGenome );
	        String id = itsGenomeIdArr[genomeIndex];
	        ridParam.append( "WWW_BLAST_TYPE=Microbial" )
			    .append( "&DATABASE=" ).append(id)
				.append( "&typeofquery=DNA" )
				.append( "&typeofdb=DNA")
			    .append( "&blastprogram=blastn" )
			    .append( "&CLIENT=web" )
			    .append( "&SERVICE=plain" )
			    .append( "&TAXID_LIST=yes" )
			    .append( "&PAGE=Nucleotides" )
			    .append( "&DB_DIR_PREFIX=Microbial" )
			    .append( "&AUTO_FORMAT=Semiauto" );
	    }
		else if ( curGenome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[2]) )
	    {
			ridParam.append( "DATABASE=dpWGS" )
			.append( "&WWW_BLAST_TYPE=dp_genome" )
			.append( "&DB_DIR_PREFIX=genomes" )
			.append( "&AUTO_FORMAT=on" );
	    }
		else if ( curGenome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[3]) )
	    {
			ridParam.append( "DATABASE=hbWGS" )
			.append( "&WWW_BLAST_TYPE=hbee_genome" )
			.append( "&DB_DIR_PREFIX=genomes" )
			.append( "&AUTO_FORMAT=on" );
	    }
	    
	   	// When the genome matches none of the four names, no prefix is written and the string
	   	// starts with "&PROGRAM=blastn".
	   	ridParam.append( "&PROGRAM=blastn" )
                .append( "&CMD=PUT" )
                .append( "&OTHER_ADVANCED=" ).append( getAdvCmd().trim().replace(' ','+') )
                .append( "&EXPECT=" ).append( getExpect() )
                .append( "&DESCRIPTIONS=" ).append( getDescription() )
                .append( "&ALIGNMENTS=" ).append( getAlignment() )
                .append( "&ALIGNMENT_VIEW=" ).append( 0 );

        if ( getFilter() )
                ridParam.append( "&FILTER=L" );

	   	ridParam.append( "&QUERY=" );

	   	return ridParam.toString(); 
	}	
    
	public void update( Observable aObs, Object aValue )
	{   
		// Indices 2 and 3 of the name array get the "Genomic" list; any other genome, including an
		// unknown one, gets "DNA".
		String curGenome = getGenome( );
		
		// the whole genome shotgun genomes use the genomic database
		if ( curGenome.equalsIgnoreCase(itsGenomeNameArr[2]) ||
				curGenome.equalsIgnoreCase(itsGenomeNameArr[3]) )
		{
			itsDatabaseArr = arrayCopy( itsDatabaseArr_2, itsDatabaseArr );
		}
		else
		{
			// the microbial genomes use the DNA database
			itsDatabaseArr = arrayCopy( itsDatabaseArr_1, itsDatabaseArr );
		}

		// After the swap the default database is index 0 of the new list, i.e. "Genomic" or "DNA".
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
	}
	
	// returns a copy of the source array; the destination array is not used
	private String[] arrayCopy( String aSourUrlArr[], String aDestUrlArr[] )
	{
		// Copies element by element, so later changes to the source array don't reach
		// itsDatabaseArr.
		int len = aSourUrlArr.length;
		String arr[] = new String[len];
		for (int i=0; i < len; i++)
			arr[i] = aSourUrlArr[i];
		
		return arr;
	}

	/**
	 * Replacing the names leaves itsDefaultGenome as it was, and the index-based checks in
	 * getRIDParam and update then read the new array.
	 */
	public void setGenomeNameArr( String[] aGenomeNameArr )
	{
		itsGenomeNameArr = aGenomeNameArr;
	}
}
