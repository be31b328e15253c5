/*
 * Holds a user's BLAST choices: program, genome group and genome, database and server settings,
 * and per-genome advanced parameters and databases kept in two maps keyed by genome name. The
 * advanced parameter follows the current genome name: setAdvParam files it under that name and
 * getAdvParam reloads it from the map. When switching genomes, setGenomeName must therefore come
 * first. A copy constructor clones another model for separate editing.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BlastSelectionModel implements Serializable {
	static final long serialVersionUID = -1898724810818011490L;
	
	/**
	 * Program used by a new model until setProgram is called.
	 */
	private String itsProgram = "blastn";
	
	private String itsGenomeName;	//Drosophila, Human etc.
	private int itsGenomeGrpIndex;
	private int itsGenomeIndex;
	private int itsDatabaseIndex;

	private float itsIdentities;

	private String itsServerTxt;
	private String itsGenomeGrpName;	//Eukaryotes etc.
	private String itsSupportedGenomeGrpName;
	private String itsDesktopBlastDbLocTxt;
	
	private AdvanceParameter itsAdvParam;
	/**
	 * Can end up with a null key, because setAdvParam stores under itsGenomeName even before any
	 * genome name is set, and HashMap accepts a null key.
	 */
	private Map itsGenomeAdvParamMap;
	/*key: genomeName, 
	 value: genome advance param instance as above*/
	private Map itsGenomeDatabaseMap;
	/*key: genomeName,
	 value: genome database instance as above*/

	public BlastSelectionModel() {
		itsGenomeAdvParamMap = new HashMap();
		itsGenomeDatabaseMap = new HashMap();
	}
	
	public BlastSelectionModel(String supportedAppName) {
		itsGenomeAdvParamMap = new HashMap();
		itsGenomeDatabaseMap = new HashMap();
		itsSupportedGenomeGrpName = supportedAppName;
	}

	/**
	 * Copies the scalar fields and builds new maps holding the source's entries. Adding or
	 * removing entries here leaves the source unchanged, but the value objects inside the maps are
	 * shared with it.
	 */
	public BlastSelectionModel(BlastSelectionModel sourceModel) {
		itsGenomeAdvParamMap = new HashMap();
		itsGenomeDatabaseMap = new HashMap();

		itsDatabaseIndex = sourceModel.getDatabaseIndex();
		itsGenomeGrpIndex = sourceModel.getGenomeGrpIndex();
		itsGenomeIndex = sourceModel.getGenomeIndex();
		// This copy is held only in itsAdvParam; the copied map still holds the source's own
		// instance under the genome name, and getAdvParam returns the map value.
		itsAdvParam = new AdvanceParameter(sourceModel.getAdvParam());
		itsGenomeGrpName = sourceModel.getGenomeGrpName();
		itsProgram = sourceModel.getProgram();
		itsGenomeName = sourceModel.getGenomeName();
		itsServerTxt = sourceModel.getServerTxt();
		itsSupportedGenomeGrpName = sourceModel.getSupportedGenomeGrpName();
		itsGenomeDatabaseMap = new HashMap(sourceModel.getGenomeDatabaseMap());
		itsGenomeAdvParamMap = new HashMap(sourceModel.getGenomeAdvParamMap());

		itsDesktopBlastDbLocTxt = sourceModel.getDesktopBlastDbLoc();
		itsIdentities = sourceModel.getIdentities();
	}
	
	public void setDesktopBlastDbLoc(String desktopBlastLoc) {
		itsDesktopBlastDbLocTxt = desktopBlastLoc;
	}
	
	public String getDesktopBlastDbLoc() {
		return itsDesktopBlastDbLocTxt;
	}
	
	public void setServerTxt(String serverTxt) {
		itsServerTxt = serverTxt;
	}
	
	public String getServerTxt() {
		return itsServerTxt;
	}
	
	/**
	 * Stores under the genome name current at the time of the call; a later setGenomeName does not
	 * move the entry.
	 */
	public void setAdvParam(AdvanceParameter advParam) {
		itsAdvParam = advParam;
		itsGenomeAdvParamMap.put(itsGenomeName, itsAdvParam);
	}

	/**
	 * Replaces itsAdvParam with the map entry for the current genome name, giving null when that
	 * genome has none yet.
	 */
	public AdvanceParameter getAdvParam() {
		itsAdvParam = (AdvanceParameter)itsGenomeAdvParamMap.get(itsGenomeName);
		return itsAdvParam;
	}

	public void setSupportedGenomeGrpName(String applicationName) {
		itsSupportedGenomeGrpName = applicationName;
	}

	public String getSupportedGenomeGrpName() {
		return itsSupportedGenomeGrpName;
	}

	public void setGenomeGrpName(String genomeGrpName) {
		itsGenomeGrpName = genomeGrpName;
	}

	public String getGenomeGrpName() {
		return itsGenomeGrpName;
	}

	public void setProgram(String program) {
		itsProgram = program;
	}

	public String getProgram() {
		return itsProgram;
	}

	public void setGenomeIndex(int genomeIndex) {
		itsGenomeIndex = genomeIndex;
	}

	public int getGenomeIndex() {
		return itsGenomeIndex;
	}

	public void setDatabaseIndex(int databaseIndex) {
		itsDatabaseIndex = databaseIndex;
	}

	public int getDatabaseIndex() {
		return itsDatabaseIndex;
	}

	/**
	 * Keeps the given map itself rather than a copy, so later changes the caller makes to it are
	 * seen here; setGenomeAdvParamMap behaves the same way.
	 */
	public void setGenomeDatabaseMap(Map databaseMap) {
		itsGenomeDatabaseMap = databaseMap;
	}
	
	public Map getGenomeDatabaseMap() {
		return itsGenomeDatabaseMap;
	}
	
	public void setGenomeAdvParamMap(Map advParamMap) {
		itsGenomeAdvParamMap = advParamMap;
	}
	
	public Map getGenomeAdvParamMap() {
		return itsGenomeAdvParamMap;
	}
	
	public void setGenomeName(String genomeName) {
		itsGenomeName = genomeName;
	}
	
	public String getGenomeName() {
		return itsGenomeName;
	}
	
	public void setGenomeGrpIndex(int index) {
		itsGenomeGrpIndex = index;
	}
	
	public int getGenomeGrpIndex() {
		return itsGenomeGrpIndex;
	}

	public float getIdentities() {
		return itsIdentities;
	}

	public void setIdentities(float identities) {
		this.itsIdentities = identities;
	}
}
