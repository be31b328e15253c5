package com.braderen.common.blast.data;

/**
 * This class implements the blast paramaters for
 * human genome
 */
public class HumanBlastParam extends BlastParameter {
	
	static final long serialVersionUID = 8398217496989926233L;
	
	/** specifies ncbi human databases*/
	public final static String[] SUPPORTING_DATABASES_ARR =
		{"genome","Ref RNA","Build RNA","Ab initio RNA"};
	
	/** specifies the default datbase**/
	public static int DEFAULT_DATABASE_INDEX = 1;

	
	/** creates HumanBlastParam */
	public HumanBlastParam(){	
		super();
		// The array must be assigned before the default lookup on the next line reads it.
		itsDatabaseArr = SUPPORTING_DATABASES_ARR;
		// Index 1 selects "Ref RNA" as the starting database.
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		setDataBase(itsDefaultDatabase);
		itsGenome = "Human";
	}
	
	/** override this method to supply cgi parameters specific to this class*/
	public String getRIDParam(){
		// If the database matches none of the four entries, the database prefix stays empty and
		// the string starts with "&DB_DIR_PREFIX".
		String wRidParam = "";
		if(getDataBase().equals(SUPPORTING_DATABASES_ARR[0]))// genome
			wRidParam = "DATABASE=contig&WWW_BLAST_TYPE=hs_genome";
		else if(getDataBase().equals(SUPPORTING_DATABASES_ARR[1]))// ref. mRNA
			wRidParam = "DATABASE=hs_refm&WWW_BLAST_TYPE=hs_genes";
		else if(getDataBase().equals(SUPPORTING_DATABASES_ARR[2]))// build mRNA
			wRidParam = "DATABASE=rna&WWW_BLAST_TYPE=hs_genes";
		else if(getDataBase().equals(SUPPORTING_DATABASES_ARR[3]))// ab initio mRNA
			wRidParam = "DATABASE=gnomon_rna&WWW_BLAST_TYPE=hs_gscan";
		
		wRidParam = wRidParam +"&DB_DIR_PREFIX=hs_genome";
		wRidParam += "&CMD=PUT&AUTO_FORMAT=on";
			
		wRidParam += "&PROGRAM="+PROGRAM ;
		wRidParam += "&SHOW_OVERVIEW=yes" ;
		// Spaces become '+' for the form encoding, so "Ref RNA" is sent as "Ref+RNA".
		wRidParam += "&DB="+ getDataBase().replace(' ','+');
		wRidParam += "&OTHER_ADVANCED="+getAdvCmd().trim();
		wRidParam += "&EXPECT="+getExpect();
		wRidParam += "&DESCRIPTIONS="+ getDescription();
		wRidParam += "&ALIGNMENTS="+getAlignment();
		wRidParam += "&ALIGNMENT_VIEW="+ IBlast.ALIGN_VIEW_ID;
			
		if(getFilter()) // to send a filter of low sequence complexity region
			wRidParam += "&FILTER=" + "m L; R".replace(' ', '+'); //$NON-NLS-1$
			
			
		// QUERY is kept last with an empty value so the caller can append the sequence directly.
		wRidParam +="&QUERY=";
		return wRidParam;
	}
	
}
