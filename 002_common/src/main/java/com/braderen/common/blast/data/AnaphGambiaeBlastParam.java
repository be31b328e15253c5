/*
 * BLAST parameters for the Anopheles gambiae genome, offering only the scaffold database and
 * building the blastn submit query string from the inherited settings.
 */
package com.braderen.common.blast.data;

public class AnaphGambiaeBlastParam extends BlastParameter {
  static final long serialVersionUID = 4614645992229881527l;

  public static int DEFAULT_DATABASE_INDEX = 0; //scaffold

  public AnaphGambiaeBlastParam() {

    itsDatabaseArr = new String[1];
    itsDatabaseArr[0] = "scaffold";

    // Sets the default and selects it until setDataBase
    // is called again.
    itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
    // Needed because the superclass field initializer already set the current database to "mrna"
    // before this constructor ran.
    setDataBase(itsDefaultDatabase);

  }
  public String[] getGenomeNameArr() {
    return new String[]{"Anopheles gambiae"};
  }
  public String getRIDParam() {
    String param = ""
        + "DB_DIR_PREFIX=genomes"
        + "&DATABASE=agambiae"
        + "&CMD=PUT"
        + "&AUTO_FORMAT=on"
        + "&WWW_BLAST_TYPE=" + "agamb_genome"
        + "&DB=" + getDataBase().replace(' ', '+')
        + "&PROGRAM=blastn"
        + "&SHOW_OVERVIEW=yes"
        + "&EXPECT=" + getExpect()
        + "&DESCRIPTIONS=" + getDescription()
        + "&ALIGNMENTS=" + getAlignment()
        + "&OTHER_ADVANCED=" + getAdvCmd().trim().replace(' ', '+')
        ;
    if (getFilter()) {
      // Spaces become '+', so the appended text is "&FILTER=m+L;+R".
      param += "&FILTER=" + "m L; R".replace(' ', '+');
    }
    // The string ends with an empty QUERY value so the caller appends the sequence.
    param += "&" + "QUERY" + "=";

    return param;
  }

}
