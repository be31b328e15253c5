package com.braderen.common.blast.data;

import java.util.Map;

/**
 * This Interface defines the abstract methods that are accessed directly across two packages.
 */
public abstract class IBlastDataModel {

	/**constant for complete gene sequence*/
	public static final int BLAST_COMPLETE_SEQUENCE = 100;
	
	/**constant for Amplicon*/
	public static final int BLAST_AMPLICON = 101;
	
	/**constant for primer pair*/
	public static final int BLAST_PRIMER_PAIR = 102;
	
	/**constant for hybridization probe*/
	public static final int BLAST_PROBE = 103;
	
	/**constant for beacon probe*/
	public static final int BLAST_BEACON_PROBE = 104;
	
	/**constant for taq man probe*/
	public static final int BLAST_TAQMAN_PROBE = 105;
	
	/**constant for fret probe*/
	public static final int BLAST_FRET_PROBE = 106;
	
	/**constant for Project blast*/
	public static final int BLAST_PROJECT = 107;
	
	/** specifies the standard blast type*/
	public static final String STANDARD_BLAST = "nr Database BLAST"; // for standard Advanced Blast
	
	/** specifies the local blast type*/
	public static final String LOCAL_BLAST = "Local Database BLAST"; // for local ncbi Blast
	
	/** specifies the desktop blast type*/
	public static final String DESKTOP_BLAST = "Desktop BLAST"; // for blast which is installed on client machine
	
	/** specifies the project blast type*/
	public static final String PROJECT_BLAST = "Project Blast"; // for project blast
	
	/** specifies the other genomes*/
	public static final String[] LOCAL_GENOMES = {"","Human","Microbe","Others"};
	

	
	/**
	 * Returns the names of the available search types.
	 */
	public abstract String[] getSearchTypes();
	
	/** 
     * it returns the local directories
     *  to store local blast results data
     * @param String type of blast search
     * @return String[] - local directory names
     */
	public abstract String[] getGenomeGroups(String genomeName);
	
	/** 
     * it returns the number of local genomes  present depending upon the typeOfSearch.
     * @param int typeOfSearch nr database based or local genome based search
     * @return int number of local genomes
     */
	public abstract int getNum_Genome(int typeOfSearch);
	
	/** 
     * it returns the default local genome/desktop blast name depending on the typeOfSearch
     * @param String search type
     * @return String - name of the local blast / desktop blast local genome
     */
	public abstract String getDefaultGenome(String typeOfSearch);
	
	/** 
     * it returns local genome/desktop local genome name with the specified platformId and index
     * @param String search type
     * @param int platform id
     * @param int genome index
     * @return String - name of the local blast / desktop blast local genome
     */
	public abstract String getGenome(String typeOfSearch,int platformId,int genomeIndx);
   
		
	/**
	 * Returns the genome name stored at the given group index.
	 */
	public abstract String getGenomeForGroup(int genomeIndx);
	
	/**
	 * Gets the default local database index.
	 */
	public abstract int getDefDbIndx(String key,int platformId,int indx);

	/** 
     * it returns the genomeDBs for the genome name and platformId
     * @param String name of genome
     * @param int platformId
     * @param int indx
     * @return String[] - genome databses required for the specified name
     */
	public abstract String[] genomeDBNames(String name,int platformId, int indx);

	/** 
     * it gets genomeDBNames from the located local/desktop database
     * @return String[] - array of genome databses
     */
	public abstract String[] genomeDBNames();
	
	/** 
     * it sets genomeDBNames to the located local/desktop database
     * @param String[] - array of genome databses
     */
	public abstract void setGenomeDBNames(String[] DBNames);
	
	/** 
     * it sets DBGenomeHashMap
     * @param Map -  map contains database of genome
     */
	public abstract void setDBGenomeMap(Map ncbiDBgenomeIndexMap);

	/** 
     * gets DBGenomeHashMap - map contains database of genome
     * @return Map 
     */
	public abstract Map getDBGenomeMap();
	
	/** 
     * it returns all genomes names
     * @return String[] - array of strings containing genome names
     */
	public abstract String[] getAllGenomesAt(String genomeName,int platformId);
	
	
	/** 
     * sets all genomes names to selectedGenomesList
     * @param String - genome name
     * @param int - platform id
     */
	abstract public void fillSelectedGenomesList(String aGenomeName,int aPlatformId);
	
	/**
	 * Builds the query string for the given database, default index, parameter type and frame.
	 */
	public abstract String getQuery(String aDB,int defaultIndex,int aBlastParaType,int frameIndex);
	
	/** 
     * it returns the sttings [] which are depending on the current execution genome DB and platform Id and blast parameter type*/
	public abstract String[] getExpect(String aDB,int aBlastParaType, int frameIndex);
	
	/**
	 * Returns the expect values for the given database alone.
	 */
	public abstract String[] getExpect(String aDB);
	
	/** 
     * it returns the sttings [] which are depending on the current execution genome DB and platform Id and blast parameter type*/
	public abstract String[] getOrganism(String aDB,int aBlastParaType,int checkIndex);
	
	/**
	 * Returns the description settings for the database, parameter type and frame.
	 */
	public abstract String[] getDescription(String aDB,int aBlastParaType,int frameIndex);
	
	/**
	 * Returns the description settings for the given database alone.
	 */
	public abstract String[] getDescription(String aDB);
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public String getOutputFormat(){
		return null;
	}
	
	/**
	 * Does nothing unless a subclass overrides it.
	 */
	public void setOutputFormat(String aOutputFormat){
	}
	
	/**
	 * Stores the advanced search settings in one call.
	 */
	public abstract void setAdvanceParam(String aExpect,String aOrg,String aAdvCmd,String aDescription, boolean aHumanRepeat,
			boolean aFilter,String aAligns,int aDescriptionIndex,int aAlignIndex,String aOptDes,double aOptAlign);

	/**
	 * Stores the subset of settings used by the standard search.
	 */
	public abstract void setStandardAdvanceParam(String aExpect, boolean aFilter,String aAligns,int aDescriptionIndex,int aAlignIndex);

	/** 
     * it returns the default values
     * @param String - current execution genome
     * @param int - blast para type
     * @param int - frame index
     * @return String - description value
     */
	public abstract String getDefaultValues(String aDB,int aBlastParaType,int frameIndex);
	
	/**
	 * Builds the query string for the given database and vector.
	 */
	public abstract String getQuery(String aDB, String aVector);
	

}
