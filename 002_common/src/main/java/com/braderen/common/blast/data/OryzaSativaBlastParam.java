/*
 * Builds the form parameters of an Oryza sativa BLAST request against a DNA or mRNA database, with
 * mRNA as the default. The request asks for MEGABLAST and ends with "QUERY=" for the caller to
 * append the sequence.
 */
package com.braderen.common.blast.data;

public class OryzaSativaBlastParam extends BlastParameter{
  static final long serialVersionUID = -4046223720571937606L;

	public static int DEFAULT_DATABASE_INDEX = 1; //mRNA

	public OryzaSativaBlastParam(){

		itsDatabaseArr=new String[2];
		itsDatabaseArr[1]="mRNA";
    itsDatabaseArr[0]="DNA";

		itsDefaultDatabase=itsDatabaseArr[DEFAULT_DATABASE_INDEX];
    setDataBase(itsDefaultDatabase);
    itsGenome = "Oryza sativa";
	}

  public String[] getGenomeNameArr() {
    return new String[]{"Oryza sativa"};
  }

	public String getRIDParam() {
    String param;
    // Only the label "DNA" selects the genomic pair; every other label falls to the mRNA pair.
    if (getDataBase().equals(itsDatabaseArr[0])) {
      param = "WWW_BLAST_TYPE=" + "os_genome"
          + "&DATABASE=" + "os_genomic";
    }
    else { //mRNA
      param = "WWW_BLAST_TYPE=" + "os_refm"
          + "&DATABASE=" + "os_mrna";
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
      // The filter value is written already encoded as "m+L;+R".
      param += "&FILTER=" + "m+L;+R";
    }
    param += "&" + "QUERY" + "=";

    return param;
  }

}
