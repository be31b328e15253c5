/*
 * BLAST parameters for Arabidopsis thaliana with DNA (index 0) and mRNA (index 1) databases, mRNA
 * by default; getRIDParam picks the BLAST type and database name from the selected one.
 */
package com.braderen.common.blast.data;

public class ArabidopsisBlastParam extends BlastParameter{
  static final long serialVersionUID = 5282860933461024767l;

	public static int DEFAULT_DATABASE_INDEX = 1; //mRNA

	public ArabidopsisBlastParam(){

		itsDatabaseArr=new String[2];
		itsDatabaseArr[1]="mRNA";
    itsDatabaseArr[0]="DNA";

		itsDefaultDatabase=itsDatabaseArr[DEFAULT_DATABASE_INDEX];
    // Required because the superclass initializer set the current database to "mrna", which is not
    // one of this class's entries.
    setDataBase(itsDefaultDatabase);

	}

  public String[] getGenomeNameArr() {
    return new String[]{"Arabidopsis thaliana"};
  }

	public String getRIDParam() {
    String param;
    // Exact, case-sensitive match on "DNA" picks the genome branch; any other value, such as
    // "mRNA" or "dna", falls to the mRNA branch.
    if (getDataBase().equals(itsDatabaseArr[0])) {
      param = "WWW_BLAST_TYPE=" + "at_genome"
          + "&DATABASE=" + "ara_clone";
    }
    else { //mRNA
      param = "WWW_BLAST_TYPE=" + "at_refm"
          + "&DATABASE=" + "ara";
    }
    param += ""
        + "&DB_DIR_PREFIX=genomes"
        + "&CMD=PUT"
        + "&AUTO_FORMAT=on"
        + "&PROGRAM=blastn"
        + "&DB=" + getDataBase().replace(' ', '+')
        + "&OTHER_ADVANCED=" + getAdvCmd().trim().replace(' ', '+')
        + "&EXPECT=" + getExpect()
        + "&DESCRIPTIONS=" + getDescription()
        + "&ALIGNMENTS=" + getAlignment()
        + "&MEGABLAST=yes"
        + "&ALIGNMENT_VIEW=" + 0
        ;
    if (getFilter()) {
      param += "&FILTER=" + "m+L;+R";
    }
    // Ends with an empty QUERY value for the caller to append the sequence.
    param += "&" + "QUERY" + "=";

    return param;
  }

}
