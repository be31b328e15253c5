/*
 * Holds one instance of each BLAST parameter kind, groups them by search target, and lets
 * itsSelectedGroupIndex decide which instance getParameter hands out. The constructor wires the
 * instances into per-group lists and then into a list of those lists. The eukaryote group holds
 * eleven instances, and a second index, itsEukBlastParamIndex, picks among them. For that group,
 * getGenomeNameArr builds a name-to-code map once from every eukaryote instance's genome names.
 * setSelectedGenome then uses the map to move the index and pass the name to the chosen instance,
 * so getGenomeNameArr must run first. The class also stores what is being blasted and a eukaryote
 * category, both only returned by their getters.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlastParameterList implements Serializable {
	static final long serialVersionUID = -1541015222995810871L;
	
	/**
	 * itsBase is 0, so the *_PARAM codes below run from 0 to 13 and each equals its literal
	 * offset.
	 */
	private static final int itsBase = 0;
	
	/**
	 * Values for itsSelectedGroupIndex; getParameter handles 0 through 4 and yields null for
	 * USR_MAC, DESKTOP and PROJECT (5 to 7).
	 */
	public static final int HUMAN_BLAST_INDEX = 0;
	public static final int MICROBIAL_BLAST_INDEX = 1;
	public static final int LOCAL_BLAST_INDEX = 2;
	public static final int EUKARYOTE_BLAST_INDEX = 3;
	public static final int NCBI_BLAST_INDEX = 4;
	public static final int USR_MAC_BLAST_INDEX = 5;
	public static final int DESKTOP_BLAST_INDEX = 6;
	public static final int PROJECT_BLAST_INDEX = 7;
	
	public static final int SEQ_STD_BLAST_TYPE = 0;
	public static final int SEQ_PROJECT_BLAST_TYPE = 1;
	
    /**
     * Starts at HUMAN_BLAST_INDEX, so getParameter on a new instance returns the human parameter.
     */
    protected int itsSelectedGroupIndex = 0;	
	private List itsAllBlastList;

	private List itsHumanParameterList;
	private List itsMicrobialParameterList;
	private List itsLocalParameterList;	
	private List itsEukaryotesParameterList;
	private List itsNCBIBlastParameterList;

	protected HumanBlastParam itsHumanBlastParam = new HumanBlastParam();
	protected StandaloneBlastParam itsStandaloneBlastParam = new StandaloneBlastParam();
	protected MicrobialBlastParam itsMicrobialBlastParam = new MicrobialBlastParam();
	protected EukaryotesBlastParam itsEukaryotesBlastParam = new EukaryotesBlastParam();
	protected FuguBlastParam itsFuguBlastParam = new FuguBlastParam();
	protected RatBlastParam itsRatBlastParam = new RatBlastParam();
	protected MouseBlastParam itsMouseBlastParam = new MouseBlastParam();
	protected ArabidopsisBlastParam itsArabidopsisBlastParam = new ArabidopsisBlastParam();
	protected OryzaSativaBlastParam itsOryzaSativaBlastParam = new OryzaSativaBlastParam();
	protected ZebraFishBlastParam itsZebraFishBlastParam = new ZebraFishBlastParam();
	protected PlantsBlastParam itsPlantsBlastParam = new PlantsBlastParam();
	protected NematodesBlastParam itsNematodesBlastParam = new NematodesBlastParam();
	protected FliesBlastParam itsFliesBlastParam = new FliesBlastParam();
	protected YeastsBlastParam itsYeastsBlastParam = new YeastsBlastParam();
	protected PlasmodiumBlastParam itsPlasmodiumBlastParam = new PlasmodiumBlastParam();
	protected NCBIBlastParam itsNCBIBlastParam = new NCBIBlastParam();

	/**
	 * Codes understood by getEukBlastParam(int) and stored in the genome-name map; FUGU_PARAM (3)
	 * through PLASMODIUM_PARAM (13) give eukaryote instances, while HUMAN, LOCAL and MICROBIAL (0
	 * to 2) match no case there and give null.
	 */
	public static final int HUMAN_PARAM = itsBase + 0;
	public static final int LOCAL_PARAM = itsBase + 1;
	public static final int MICROBIAL_PARAM = itsBase + 2;
	public static final int FUGU_PARAM = itsBase + 3;
	public static final int RAT_PARAM = itsBase + 4;
	public static final int MOUSE_PARAM = itsBase + 5;
	public static final int ARABIDOPSIS_PARAM = itsBase + 6;
	public static final int ZEBRAFISH_PARAM = itsBase + 7;
	public static final int EUKARYOTES_PARAM = itsBase + 8;
	public static final int PLANTS_PARAM = itsBase + 9;
	public static final int NEMATODES_PARAM = itsBase + 10;
	public static final int FLIES_PARAM = itsBase + 11;
	public static final int YEASTS_PARAM = itsBase + 12;
	public static final int PLASMODIUM_PARAM = itsBase + 13;
	
	/**
	 * Chooses which eukaryote instance getParameter returns while the eukaryote group is selected;
	 * it stays on the fugu instance until setSelectedGenome changes it.
	 */
	protected int itsEukBlastParamIndex = FUGU_PARAM;

	/**
	 * Both stay null until getGenomeNameArr runs with the eukaryote group selected, and
	 * setSelectedGenome reads the map.
	 */
	private String[] itsEukGenomeNameArr = null;
	private EukaryotesGenomeNameMap itsGenomeNameMap = null;
	
	/**
	 * Codes for itsBlastFor; this class only stores and returns them.
	 */
	public static final int BLAST_COMPLETE_SEQUENCE	= 100;
	public static final int BLAST_AMPLICON = 101;
	public static final int BLAST_PRIMER_PAIR = 102;
	public static final int BLAST_PROBE = 103;
	public static final int BLAST_BEACON_PROBE = 104;
	public static final int BLAST_TAQMAN_PROBE = 105;
	
	public int itsBlastFor = BLAST_COMPLETE_SEQUENCE;
	
	//Genomes of locally installed include: Human, microbe and others
	private static int itsGenomeBase = 0;
	public static final int HUMAN_GENOME = 1;
	public static final int MICROBE_GENOME = 2;
	public static final int OTHER_GENOME = 3;
	public static final int PROJECT_BLAST_GENOME = 4;
	
	/**
	 * The first entry fills index 0, so HUMAN_GENOME (1), MICROBE_GENOME (2) and OTHER_GENOME (3)
	 * index "Human", "Microbe" and "Others" directly.
	 */
	public static final String[] LOCAL_GENOMES = {
		"",				
		"Human", "Microbe", "Others"
	};
	
	//Defining categories of eukaryotes blast
	public static final int VERTEBRATES_CATEGORY = 111;
	public static final int PLANTS_CATEGORY = 112;
	public static final int YEASTS_CATEGORY = 113;
	public static final int OTHER_EUK_CATEGORY = 114;
	
	/**
	 * Holds one of the *_CATEGORY codes (111 to 114); only stored and returned here.
	 */
	protected int itsEukBlastCategoryIndex = VERTEBRATES_CATEGORY;
	
	public int getSelectedGroupIndex() {
		return itsSelectedGroupIndex;
	}

	public void setSelectedGroupIndex(int groupIndex) {
		itsSelectedGroupIndex = groupIndex;
	}
	
	/**
	 * Each instance from the field initialisers goes into exactly one group list, so a list and
	 * its field refer to the same object and a change through either is seen by the other.
	 */
	public BlastParameterList() {
		itsHumanParameterList = new ArrayList();
		itsHumanParameterList.add(itsHumanBlastParam);
		itsLocalParameterList = new ArrayList();
		itsLocalParameterList.add(itsStandaloneBlastParam);
		itsMicrobialParameterList = new ArrayList();
		itsMicrobialParameterList.add(itsMicrobialBlastParam);		
		itsEukaryotesParameterList = new ArrayList();
		// Insertion order is fugu, rat, mouse, arabidopsis, zebrafish, general eukaryotes, plants,
		// nematodes, flies, yeasts, plasmodium, so list positions 0 to 10 are not the *_PARAM
		// codes (fugu is position 0 but code 3).
		itsEukaryotesParameterList.add(itsFuguBlastParam);
		itsEukaryotesParameterList.add(itsRatBlastParam);
		itsEukaryotesParameterList.add(itsMouseBlastParam);
		itsEukaryotesParameterList.add(itsArabidopsisBlastParam);
		itsEukaryotesParameterList.add(itsZebraFishBlastParam);
		itsEukaryotesParameterList.add(itsEukaryotesBlastParam);
		itsEukaryotesParameterList.add(itsPlantsBlastParam);
		itsEukaryotesParameterList.add(itsNematodesBlastParam);
		itsEukaryotesParameterList.add(itsFliesBlastParam);
		itsEukaryotesParameterList.add(itsYeastsBlastParam);
		itsEukaryotesParameterList.add(itsPlasmodiumBlastParam);
		itsNCBIBlastParameterList = new ArrayList();
		itsNCBIBlastParameterList.add(itsNCBIBlastParam);

		// Outer positions are 0 human, 1 local, 2 microbial, 3 eukaryotes, 4 NCBI, following
		// HUMAN_PARAM, LOCAL_PARAM and MICROBIAL_PARAM; they differ from the *_BLAST_INDEX values
		// for local (2) and microbial (1).
		itsAllBlastList = new ArrayList();
		itsAllBlastList.add(itsHumanParameterList);
		itsAllBlastList.add(itsLocalParameterList);
		itsAllBlastList.add(itsMicrobialParameterList);
		itsAllBlastList.add(itsEukaryotesParameterList);
		itsAllBlastList.add(itsNCBIBlastParameterList);
	}
	
	public List getAllBlastList() {
		return itsAllBlastList;
	}

	/**
	 * Does nothing unless the eukaryote group is selected. It first turns the name into a *_PARAM
	 * code through the map, so getGenomeNameArr must have run before; otherwise the map is null
	 * and this throws NullPointerException. getParameter then returns the instance for the new
	 * code, which receives the name. For example, a name registered from the rat instance sets the
	 * index to RAT_PARAM (4) and calls setGenome on itsRatBlastParam.
	 */
	public void setSelectedGenome(String genomeName) {
		switch (itsSelectedGroupIndex) {
			case EUKARYOTE_BLAST_INDEX:
				itsEukBlastParamIndex = itsGenomeNameMap.getValue(genomeName);
				getParameter().setGenome(genomeName);
				break;
		}
	}
	
	/**
	 * Returns null for every group except the eukaryote one. The first eukaryote call registers
	 * each instance's genome names under its *_PARAM code and caches the flattened array. Later
	 * calls return that same array, so the names are not read from the instances again.
	 */
	public String[] getGenomeNameArr() {
		String[] genomeNames = null;
		
		switch (itsSelectedGroupIndex) {
			case EUKARYOTE_BLAST_INDEX: {
				if (itsEukGenomeNameArr == null) {
					itsGenomeNameMap = new EukaryotesGenomeNameMap();
					itsGenomeNameMap.add(itsFuguBlastParam.getGenomeNameArr(), FUGU_PARAM);
					itsGenomeNameMap.add(itsRatBlastParam.getGenomeNameArr(), RAT_PARAM);
					itsGenomeNameMap.add(itsMouseBlastParam.getGenomeNameArr(), MOUSE_PARAM);
					itsGenomeNameMap.add(itsArabidopsisBlastParam.getGenomeNameArr(), ARABIDOPSIS_PARAM);
					itsGenomeNameMap.add(itsZebraFishBlastParam.getGenomeNameArr(), ZEBRAFISH_PARAM);
					itsGenomeNameMap.add(itsEukaryotesBlastParam.getGenomeNameArr(), EUKARYOTES_PARAM);	
					itsGenomeNameMap.add(itsPlantsBlastParam.getGenomeNameArr(), PLANTS_PARAM);
					itsGenomeNameMap.add(itsNematodesBlastParam.getGenomeNameArr(), NEMATODES_PARAM);
					itsGenomeNameMap.add(itsFliesBlastParam.getGenomeNameArr(), FLIES_PARAM);
					itsGenomeNameMap.add(itsYeastsBlastParam.getGenomeNameArr(), YEASTS_PARAM);
					itsGenomeNameMap.add(itsPlasmodiumBlastParam.getGenomeNameArr(), PLASMODIUM_PARAM);
					itsEukGenomeNameArr = itsGenomeNameMap.toArray();
				}
				genomeNames = itsEukGenomeNameArr;
				break;
			}
		}
		
		return genomeNames;
	}

	/**
	 * Dispatches on itsSelectedGroupIndex. For the eukaryote group the instance also depends on
	 * itsEukBlastParamIndex, and any index outside 0 to 4 gives null.
	 */
	public BlastParameter getParameter() {
		BlastParameter blastParam = null;

		switch (itsSelectedGroupIndex) {
			case HUMAN_BLAST_INDEX:
				blastParam = itsHumanBlastParam;
				break;
			case MICROBIAL_BLAST_INDEX:		
				blastParam = itsMicrobialBlastParam;
				break;
			case LOCAL_BLAST_INDEX:	
				blastParam = itsStandaloneBlastParam;
				break;
			case EUKARYOTE_BLAST_INDEX:
				blastParam = getEukBlastParam();
				break;
			case NCBI_BLAST_INDEX:
				blastParam = itsNCBIBlastParam;
				break;
		}
		return blastParam;
	}

	/**
	 * Maps a *_PARAM code to its eukaryote instance; it returns null for codes 0 to 2 and for
	 * anything outside 0 to 13.
	 */
	public BlastParameter getEukBlastParam(int index) {
		BlastParameter blastParam = null;
		switch(index) {
			case FUGU_PARAM:		
				blastParam = itsFuguBlastParam;
				break;
			case RAT_PARAM:		
				blastParam = itsRatBlastParam;
				break;
			case MOUSE_PARAM:		
				blastParam = itsMouseBlastParam;
				break;
			case ARABIDOPSIS_PARAM:		
				blastParam = itsArabidopsisBlastParam;
				break;
			case ZEBRAFISH_PARAM:		
				blastParam = itsZebraFishBlastParam;
				break;
			case EUKARYOTES_PARAM:		
				blastParam = itsEukaryotesBlastParam;
				break;
			case PLANTS_PARAM:		
				blastParam = itsPlantsBlastParam;
				break;
			case NEMATODES_PARAM:		
				blastParam = itsNematodesBlastParam;
				break;
			case FLIES_PARAM:		
				blastParam = itsFliesBlastParam;
				break;
			case YEASTS_PARAM:		
				blastParam = itsYeastsBlastParam;
				break;
			case PLASMODIUM_PARAM:		
				blastParam = itsPlasmodiumBlastParam;
				break;
		}
		return blastParam;
	}
	
	private BlastParameter getEukBlastParam() {
		return getEukBlastParam(itsEukBlastParamIndex);
	}

	public int getBlastFor() {
		return itsBlastFor;
	}

	public void setBlastFor(int blastFor) {
		itsBlastFor = blastFor;
	}

	public int getEukBlastCategoryIndex() {
		return itsEukBlastCategoryIndex;
	}

	public void setEukBlastCategoryIndex(int index) {
		itsEukBlastCategoryIndex = index;
	}
}
