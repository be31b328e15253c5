/*
 * Abstract base for per-genome BLAST settings: it holds expect, description, alignment, database,
 * filter, search type and related options with their defaults, and builds the result-fetch query
 * string. Subclasses supply getRIDParam for the submit request and usually replace the database
 * array and default in their constructors, then call setDataBase. Search type is kept as an int
 * code that getSearchTypeString and setSearchTypeString map to and from bundle text, and getGenome
 * uses that code to fall back on the subclass's first genome name.
 */
package com.braderen.common.blast.data;

import com.braderen.common.general.GeneralBundle;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public abstract class BlastParameter implements Serializable,Observer 
  {
	static final long serialVersionUID = -1541015222995810871l;
	public final static String PROGRAM = "blastn";

	protected  String itsAdvCmd = "";

	protected  String itsDescription = IBlast.DESCRIPTION_VALUE_LIST[2];

	/**
	 * Copies the initial description only; later setDescription calls leave the alignment
	 * unchanged unless setAlignment is also called.
	 */
	protected  String itsAlignment = itsDescription;

	protected String[] itsExpectArr = IBlast.HUMAN_EXPECT_LIST;

	protected  String itsDefaultExpect = "10";

	protected  String itsExpect=  itsDefaultExpect;

	protected  String[] itsDatabaseArr={"genome","mrna"}; // genomic for human

	protected  String itsDefaultDatabase="mrna";

	/**
	 * Initialized from the base default "mrna" before any subclass constructor runs, so a subclass
	 * that changes itsDefaultDatabase must also call setDataBase.
	 */
	private String itsDatabase= itsDefaultDatabase;

	/**
	 * Kept apart from itsDatabase: setDataBase does not change this index, nor does
	 * setSelectedDBaseIndex change the database.
	 */
	private int itsSelDatabaseIndex= 1; //default is mRNA for human

	private boolean isNCBIGi = true;

	protected  String itsOutputFormat = "HTML";

	private boolean hasFilter = false;

	private String itsServerName = "";

	protected int itsSearchType = 0;

	protected String itsSearchTypeString = "";

	protected int itsGenomeType = 1;

	protected int itsBlastSearchMode = 0;

	protected float itsIdentites = 0f; // default

	protected int itsSeqLengthFrom = -1;

	protected int itsSeqLengthTo = -1;

	protected String itsGenome = "";

  protected boolean isResultLaunch = true;

  protected boolean isHumanRepeat = false;

	public abstract String getRIDParam();

	/**
	 * Form for query strings: trimmed, with inner spaces turned to '+', so " a b " gives "a+b".
	 */
	public String getAdvCmd() {
		return itsAdvCmd.trim().replace(' ', '+');
	}

	/**
	 * Same trim without the '+' substitution.
	 */
	public String getAdvCommmand() {
		return itsAdvCmd.trim();
	}

	public void setAdvCmd(String itsAdvCmd) {
		this.itsAdvCmd = itsAdvCmd;
	}

	public String getDescription() {
		return itsDescription;
	}

	public void setDescription(String itsDescription) {
		this.itsDescription = itsDescription;
	}

	public String getAlignment() {
		return itsAlignment;
	}

	public void setAlignment(String itsAlignment) {
		this.itsAlignment = itsAlignment;
	}

	public String[] getExpectArr() {
		return itsExpectArr;
	}

	public String getDefaultExpect() {
		return itsDefaultExpect;
	}

	public String getExpect() {
		return itsExpect;
	}

	public void setExpect(String expect) {
		this.itsExpect = expect;
	}

	public String[] getDatabaseArr() {
		return itsDatabaseArr;
	}

	public void setDatabaseArr(String[] databaseArr) {
		this.itsDatabaseArr = databaseArr;
	}

	public String getDefaultDatabase() {
		return itsDefaultDatabase;
	}

	public String getDataBase() {
		return this.itsDatabase;
	}

	public void setDataBase(String database) {
		this.itsDatabase = database;
	}

	public void setSelectedDBaseIndex(int index) {
		this.itsSelDatabaseIndex = index;
	}

	public int getSelectedDBaseIndex() {
		return itsSelDatabaseIndex;
	}

	public boolean getNcbiGi() {
		return isNCBIGi;
	}

	public void setNcbiGi(boolean flag) {
		isNCBIGi = flag;
	}

	public String getOutputFormat() {
		return itsOutputFormat;
	}

	public void setOutputFormat(String format) {
		itsOutputFormat = format;
	}

	public boolean getFilter() {
		return hasFilter;
	}

	public void setFilter(boolean filter) {
		hasFilter = filter;
	}

	public String getServerName() {
		return itsServerName;
	}

	public void setServerName(String serverName) {
		itsServerName = serverName;
	}

	public int getSearchType() {
		return itsSearchType;
	}

	public void setSearchType(int searchType) {
		itsSearchType = searchType;
	}

	public String getSearchTypeString(){
	  // Maps the int code to its bundle text: 0 human genome, 1 microbial, 2 local, 3 eukaryote, 6
	  // desktop; any other code gives an empty string. The itsSearchTypeString field is not read
	  // here.
	  switch(itsSearchType){
	    case 0:
	      return GeneralBundle.getValue("HUMAN_GENOME_BLAST");
	    case 3:
	      return GeneralBundle.getValue("EUKARYOTE_BLAST");
	    case 1:
	      return GeneralBundle.getValue("MICROBIAL_BLAST");
	    case 2:
	      return GeneralBundle.getValue("LOCAL_BLAST");
	    case 6:
	      return GeneralBundle.getValue("DESKTOP_BLAST");
	    default:
	      return "";
	  }
	}

	public void setSearchTypeString(String strSearchType){
	  itsSearchTypeString = strSearchType;

	  // Matches against the same bundle texts in turn; text that matches none leaves itsSearchType
	  // unchanged, though itsSearchTypeString still takes the new value. For example the
	  // LOCAL_BLAST text sets code 2, which getSearchTypeString maps back to that same text.
	  if(strSearchType.equals(GeneralBundle.getValue("HUMAN_GENOME_BLAST")))
	    itsSearchType = 0;

	  else if(strSearchType.equals(GeneralBundle.getValue("MICROBIAL_BLAST")))
	    itsSearchType = 1;

	  else if(strSearchType.equals(GeneralBundle.getValue("EUKARYOTE_BLAST")))
	    itsSearchType = 3;

	  else if(strSearchType.equals(GeneralBundle.getValue("LOCAL_BLAST")))
	    itsSearchType = 2;

	  else if(strSearchType.equals(GeneralBundle.getValue("DESKTOP_BLAST")))
	    itsSearchType = 6;
	}

	public int getGenomeType() {
		return itsGenomeType;
	}

	public void setGenomeType(int genomeType) {
		itsGenomeType = genomeType;
	}

	public void setBlastSearchMode(int blastSearchMode) {
		itsBlastSearchMode = blastSearchMode;
	}

	public int getBlastSearchMode() {
		return itsBlastSearchMode;
	}

	/**
	 * Stores into itsIdentites, which getIdentites returns.
	 */
	public void setThresholdValue(float identites) {
		itsIdentites = identites;
	}

	public float getIdentites() {
		return itsIdentites;
	}

	public void setSeqLengthFrom(int seqLengthFrom) {
		itsSeqLengthFrom = seqLengthFrom;
	}

	public int getSeqLengthFrom() {
		return itsSeqLengthFrom;
	}

	public void setSeqLengthTo(int seqLengthTo) {
		itsSeqLengthTo = seqLengthTo;
	}

	public int getSeqLengthTo() {
		return itsSeqLengthTo;
	}

	/**
	 * Fixed options plus the current description and alignment; NCBI_GI=yes is added only while
	 * the flag is true, which is its default.
	 */
	public String getResultParam() {
		String param = ""
		    + "FORMAT_OBJECT=Alignment"
		    + "&FORMAT_TYPE=HTML"
		    + "&CLIENT=web"
		    + "&CMD=Get"
		    + "&PAGE=Nucleotides"
		    + "&RTOE=11"
		    + "&STEP_NUMBER=1"
		    + "&HITLIST_SIZE=500"
		    + "&DESCRIPTIONS=" + getDescription()
		    + "&ALIGNMENTS=" + getAlignment()
		    ;
		if (getNcbiGi())
			param += "&NCBI_GI=yes";
		// Ends with an empty RID value so the caller appends the request id.
		param += "&" + "RID" + "=" ;
		return param;
	}

	public String getURLString() {
		return "";
	}

	public String toString() {
		// The search type comes first without a label, followed by label and value pairs separated
		// by spaces.
		return " "
		    + itsSearchType
		    + " "
		    + "Expect "
		    + itsExpect
		    + " "
		    + "AdvCmd "
		    + itsAdvCmd
		    + " "
		    + "Description "
		    + itsDescription
		    + " "
		    + "Alignment "
		    + itsAlignment
		    + " "
		    + "Database "
		    + itsDatabase
		    + " "
		    + "NCBIGi "
		    + isNCBIGi
		    + " "
		    + "hasFilter "
		    + hasFilter
		    + " "
		    + "ServerName "
		    + itsServerName
		    + " "
		    + "SelDatabaseIndex "
		    + itsSelDatabaseIndex
		    + " "
		    + "Genome Type "
		    + itsGenomeType;

	}

  /**
   * The base has no root location: it returns null, and setDbRootLoc discards its argument.
   */
  public String getDbRootLoc() {
    return null;
  }

  public String[] getGenomeNameArr(){
		return new String[0];
	}
  public void setGenomeNameArr(String[] l){
  }
  public void setGenome(String genome) {
    this.itsGenome = genome;
  }

	/**
   * @param resultLaunch the resultLaunch to set
   */
  public void setResultLaunch(boolean resultLaunch) {
    isResultLaunch = resultLaunch;
  }

	/**
   * @return the resultLaunch
   */
  public boolean isResultLaunch() {
    return isResultLaunch;
  }

  public void setDbRootLoc(String rootLoc) {}
	public String getGenome(){
		// Lazy default: when no genome is set and the search type is 3 or 1, the first name from
		// getGenomeNameArr() is stored and returned; the base array is empty, so a subclass used
		// with those types must override it with at least one name.
		if(itsGenome.length() == 0 &&
		    ((itsSearchType == 3) ||
		    (itsSearchType == 1))){
			itsGenome = getGenomeNameArr()[0];
		}
		return itsGenome;
	}

  /**
   * Observer callback that ignores every notification.
   */
  public void update(Observable o, Object arg) {
  }

  /**
   * @param isHumanRepeat the isHumanRepeat to set
   */
  public void setHumanRepeat(boolean isHumanRepeat) {
    this.isHumanRepeat = isHumanRepeat;
  }

  /**
   * @return the isHumanRepeat
   */
  public boolean isHumanRepeat() {
    return isHumanRepeat;
  }

}
