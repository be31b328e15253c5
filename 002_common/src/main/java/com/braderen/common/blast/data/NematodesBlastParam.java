/*
 * Builds the form parameters of a nematode BLAST request. The genome name picks the briggsae or
 * elegans database family, and the database label picks genomic or mRNA within it. The shared
 * search options follow, and the string ends with "QUERY=" for the caller to add the sequence.
 */
package com.braderen.common.blast.data;

/** General nematodes blast parameters
*/

public class NematodesBlastParam extends BlastParameter
{
	static final long serialVersionUID = 4471905127763362853L;

	public static int DEFAULT_DATABASE_INDEX = 1;

	public static final String SUPPORTING_GENOMES_ARR[] = { "Caenorhabditis elegans",
	                                                        "Caenorhabditis briggsae"
	                                                      };

	/**
	 * This starts as the shared supported-genome array itself; setGenomeNameArr replaces only this
	 * instance's reference.
	 */
	protected String itsGenomeNameArr[] = SUPPORTING_GENOMES_ARR;

	public NematodesBlastParam()
	{
		itsDatabaseArr = new String[] { "Genomic", "mRNA sequences" };
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		this.setDataBase( itsDefaultDatabase );
	}

	public String[] getGenomeNameArr() {
		return itsGenomeNameArr;
	}

	public void setGenomeNameArr( String[] aGenomeNameArr )
	{
		itsGenomeNameArr = aGenomeNameArr;
	}

	public String getRIDParam()
	{
		StringBuffer ridParam = new StringBuffer("");

		// The genome is compared ignoring case. Any name other than briggsae, including an unknown
		// one, falls to the elegans databases.
		if ( getGenome().equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1]) ) // briggsae
		{
			// Only the exact label "Genomic" picks the genomic database; any other label, such as
			// "mRNA sequences", picks mRNA.
			if ( getDataBase().equals("Genomic") )
				ridParam.append( "DATABASE=cb_genomic" );
			else
				ridParam.append( "DATABASE=cb_mrna" );
		}
		else // elegans
		{
			if ( getDataBase().equals("Genomic") )
				ridParam.append( "DATABASE=ce_genomic" );
			else
				ridParam.append( "DATABASE=ce_mrna" );
		}
		ridParam.append( "&WWW_BLAST_TYPE=nematode_db" );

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
}
