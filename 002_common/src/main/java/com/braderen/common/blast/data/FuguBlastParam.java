/*
 * Fixes the genome to "Fugu rubripes" with one database, "genomic sequence", and builds its blastn
 * query string. The DB parameter takes the database name with spaces turned into '+', so it reads
 * "genomic+sequence". The user's options and the optional filter follow, and the string ends with
 * "QUERY=" for the sequence.
 */
package com.braderen.common.blast.data;

public class FuguBlastParam extends BlastParameter
{
	static final long serialVersionUID = -5956300972115335197L;
	
	public FuguBlastParam()
	{
		itsDatabaseArr = new String[] { "genomic sequence" };
		itsDefaultDatabase = itsDatabaseArr[0];
        // The genome is set directly, so there is no selection to change for this class.
        itsGenome = "Fugu rubripes";
	}
	
	public String getRIDParam()
	{    
		StringBuffer ridParam = new StringBuffer("WWW_BLAST_TYPE=fugu");
        ridParam.append( "&DATABASE=fugu" )
		        .append( "&DB_DIR_PREFIX=genomes" )
		        .append( "&CMD=PUT" )
		        .append( "&AUTO_FORMAT=on" )
				.append( "&PROGRAM=blastn" )
				.append( "&DB=" ).append( getDataBase().replace(' ','+') )
		        .append( "&OTHER_ADVANCED=" ).append( getAdvCmd().trim().replace(' ','+') )
				.append( "&EXPECT=" ).append( getExpect() )
				.append( "&DESCRIPTIONS=" ).append( getDescription() )
				.append( "&ALIGNMENTS=" ).append( getAlignment() )
				.append( "&ALIGNMENT_VIEW=" ).append( 0 );
		
		// The filter is added only when enabled, as "m+L;+R".
		if ( getFilter() )
			ridParam.append( "&FILTER=m L; R".replace(' ','+') );
		
		ridParam.append( "&QUERY=" );
			
		return ridParam.toString();
	}

	public String[] getGenomeNameArr() {
		// A new one-element array is returned on every call.
		String[] genomeArr = {"Fugu rubripes"};
	
		return genomeArr;
	}

}
