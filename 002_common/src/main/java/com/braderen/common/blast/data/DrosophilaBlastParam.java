/*
 * Builds the query string for a blastn search of the "drosoph" database, limited to the Drosophila
 * melanogaster organism, with a fixed word size of 11. The user's advanced options, expect value,
 * description and alignment counts are appended. The optional GI and low-complexity filter flags
 * come last. The string ends with "QUERY=", so the caller appends the sequence.
 */
package com.braderen.common.blast.data;

public class DrosophilaBlastParam extends NCBIBlastParam
{
	static final long serialVersionUID = 8168907329871299329L;
	
	public DrosophilaBlastParam()
	{
		itsDatabaseArr    = new String[]{ "drosoph" };
	}
	
	public String[] getGenomeNameArr()
	{
		return new String[] { "Drosophila melanogaster" };
	}
	
	public String getRIDParam()
    {
		StringBuffer ridParam = new StringBuffer();
        // Word size is placed first, ahead of the fixed client, service and program fields.
        ridParam.append("WORD_SIZE=11").append( "&" );
        ridParam.append(  "CLIENT=web")
                .append( "&SERVICE=plain")
                .append( "&PAGE=Nucleotides")
                .append( "&CMD=Put")
                .append( "&AUTO_FORMAT=yes")
                .append( "&PROGRAM=blastn")
                .append( "&DATABASE=").append( getDataBase() )
                // restrict the search to Drosophila melanogaster
                .append("&ENTREZ_QUERY=Drosophila melanogaster [ORGN]".replace(' ','+'))
                .append( "&OTHER_ADVANCED=" ).append( getAdvCmd().trim().replace(' ','+') )
    			.append( "&EXPECT=" ).append( getExpect() )
    			.append( "&DESCRIPTIONS=" ).append( getDescription() )
    			.append( "&ALIGNMENTS=" ).append( getAlignment() )
    			.append( "&ALIGNMENT_VIEW=" ).append( 0 );
        
        // Flags are appended only when set; when they are off the parameter is left out entirely
        // instead of being sent as "no".
        if( getNcbiGi() )
        	ridParam.append( "&NCBI_GI=yes" );
    			
        if ( getFilter() )
        	ridParam.append( "&FILTER=L" );
            		
        ridParam.append( "&QUERY=" );
    		
    	return ridParam.toString();
    }
}
