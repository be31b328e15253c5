/*
 * Supplies the tag and option defaults for tagged-primer design on top of the inherited primer
 * parameters. Static arrays hold the built-in Tag entries and option strings. On construction,
 * initDefaultTagList copies them into twelve fresh lists, and initDefaultValues picks single
 * entries by index to fill the inherited tag name and sequence strings, the max length and the Tm
 * tolerance. Four Tag fields hold the chosen tags, and all getters and setters pass lists and tags
 * by reference with no copying.
 */
package com.braderen.common.taggedprimers.data;

import com.braderen.common.general.data.Tag;
import com.braderen.common.primer.data.GenTaggedPrimerParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaggedPrimerParameters extends GenTaggedPrimerParams implements Serializable {

	/**
	 * Writing an instance serializes its lists and chosen tags but not the static arrays. Every
	 * element reached that way must be serializable, or writeObject throws
	 * NotSerializableException.
	 */
	static final long serialVersionUID = -2799358371566270381L;
	
	/** Default max length*/
	public static final int MAX_LEN_DEFAULT = 26;
	
	/* Tm tolerance default*/
	public final float  TM_TOLERANCE_DEFAULT = 7.0F;
	
	/** Default tag value index */
	public static final int SENSE_GATEWAY_DEFAULT_INDEX = 1;
	/**
	 * Worked indices: gateway sense 1 and antisense 1 select the "attB1 (Adopter PCR)" and "attB2
	 * (Adopter PCR)" entries. Reordering or shortening an array moves these defaults, or makes
	 * every construction fail with ArrayIndexOutOfBoundsException.
	 */
	public static final int ANTIS_GATEWAY_DEFAULT_INDEX = 1;
	public static final int SENSE_OTHER_DEFAULT_INDEX = 3;
	public static final int ANTIS_OTHER_DEFAULT_INDEX = 5;
	/**
	 * These point at the last entry of GATEWAY_SENSETAG_ARR (index 4) and of
	 * GATEWAY_ANTISENSETAG_ARR (index 2), so they also depend on array order.
	 */
	public static final int GATEWAY_SENSE_TOPO_INDEX = 4;
	public static final int GATEWAY_ANTISENSE_TOPO_INDEX = 2;
	
	/**Tag value sequence Data*/
	public static final Object[] GATEWAY_SENSETAG_ARR = new Object[] {
		// Description											Tag Sequence
		new Tag("attB1",  								  			  "GGGGACAAGTTTGTACAAAAAAGCAGGCT"),
		new Tag("attB1 (Adopter PCR)",  				              "AAAAAGCAGGCT"),
		new Tag("attB1+Kozak",                                        "GGGGACAAGTTTGTACAAAAAAGCAGGCTNNGCCACC"),
		new Tag("attB1+Shine-Dalgarno",                               "GGGGACAAGTTTGTACAAAAAAGCAGGCTNNAGGAGG"),
		new Tag("TOPO\u00AE",                                         "CGGAACAAGGG")
	};
	
	/**
	 * Entries are Tag objects stored as Object, so every read from these arrays, or from the lists
	 * built from them, needs a (Tag) cast.
	 */
	public static final Object[] GATEWAY_ANTISENSETAG_ARR = new Object[] {
		// Description											Tag Sequence
		new Tag("attB2", "GGGGACCACTTTGTACAAGAAAGCTGGGT"),
		new Tag("attB2 (Adopter PCR)", "AGAAAGCTGGGT"),
		new Tag("TOPO\u00AE", "TGAGTCAAGGG")
		
	};
	/**
	 * The epitope sense and antisense arrays hold the same seven entries in the same order, so a
	 * given index names the same tag in either list.
	 */
	public static final Object[] EPITOPE_SENSETAG_ARR = new Object[] {
		// Description											Tag Sequence
		
		new Tag("c-myc","ATGGAACAAAAACTTATTTCTGAAGAAGATCTG"),
		new Tag("FLAG\u00AE epitope", "GACTACAAGGATGACGACGACAAG"),
		new Tag("HA", "TACCCATACGACGTCCCAGACTACGCT"),
		new Tag("His 6", "CATCATCACCATCACCAT"),
		new Tag("His 10", "CATCATCACCATCACCATCACCATCACCAT"),
		new Tag("TEV protease", "GAAAACCTGTATTTTCAGGGC"),
		new Tag("VSV-G","TACACTGATATCGAAATGAACCGCCTGGGTAAG")
		
	};
	
	public static final Object[] EPITOPE_ANTISENSETAG_ARR = new Object[] {
		// Description											Tag Sequence
		
		new Tag("c-myc","ATGGAACAAAAACTTATTTCTGAAGAAGATCTG"),
		new Tag("FLAG\u00AE epitope", "GACTACAAGGATGACGACGACAAG"),
		new Tag("HA", "TACCCATACGACGTCCCAGACTACGCT"),
		new Tag("His 6", "CATCATCACCATCACCAT"),
		new Tag("His 10", "CATCATCACCATCACCATCACCATCACCAT"),
		new Tag("TEV protease", "GAAAACCTGTATTTTCAGGGC"),
		new Tag("VSV-G","TACACTGATATCGAAATGAACCGCCTGGGTAAG")
		
	};
	
	/**
	 * Each of the four arrays from here to OTHER_ANTISENSETAG_ARR holds one Tag, so its list
	 * starts with one element and only index 0 is valid.
	 */
	public static final Object[] INFUSION_SENSETAG_ARR = new Object[] {
		// Description											Tag Sequence
		
		new Tag("pDNR-Dual Homology+ACC","GAAGTTATCAGTCGACACC")
	};
	
	public static final Object[] INFUSION_ANTISENSETAG_ARR = new Object[] {
		// Description											Tag Sequence
		
		new Tag("pDNR-Dual Homology","ATGGTCTAGAAAGCTTCC")
	};
	
	public static final Object[] OTHER_SENSETAG_ARR = new Object[] {
		// Description											Tag Sequence
		
		new Tag("EcoRI","GGAATTCC")
	};
	
	public static final Object[] OTHER_ANTISENSETAG_ARR = new Object[] {
		// Description											Tag Sequence
		
		new Tag("Bam HI","CGGATCCG")
	};
	
	public static final Object[] EPITOPE_SEARCH_OPTION_ARR = new Object[] {
		"N Terminal",
		"C Terminal"
	};
	
	/**
	 * Both strings carry trailing spaces of different lengths, so an equals match against them
	 * needs the exact text.
	 */
	public static final Object[] BD_SEARCH_OPTION_ARR = new Object[] {
		"3' Open   ",
		"3' Closed  "
	};
	
	/**
	 * Index 0 here is "Native" rather than a codon. OPEN_STOP_CODON_ARR has no such entry, so the
	 * two lists are not index-aligned.
	 */
	public static final Object[] CLOSE_STOP_CODON_ARR = new Object[] {
		"Native","TAA","TGA","TAG"
	};
	
	public static final Object[] OPEN_STOP_CODON_ARR = new Object[] {
		"GGT","TTG"
	};
	
	/**List that holds the close stop codon options */
	protected List itsCloseStopCodonList;
	
	/**List that holds the open stop codon options */
	protected List itsOpenStopCodonList;
	
	/**List that holds the epitope search options */
	protected List itsEpitopeSearchOptionList;
	
	/**List that holds the BD In-Fusion search options */
	protected List itsBDInFusionOptionList;
	
	/**List that holds the all the gateway sense tag parameters */
	protected List itsGatewaySenseTagList;
	
	/**List that holds the all the gateway anti-sense tag parameters */
	protected List itsGatewayAntiSTagList;
	
	/**List that holds the all the epitope sense tag parameters */
	protected List itsEpitopeSenseTagList;
	
	/**List that holds the all the epitope anti-sense tag parameters */
	protected List itsEpitopeAntiSTagList;
	
	/**List that holds the all the infusion sense tag parameters */
	protected List itsInFusionSenseTagList;
	
	/**List that holds the all the infusion anti-sense tag parameters */
	protected List itsInFusionAntiSTagList;
	
	/**List that holds the all the other sense tag parameters */
	protected List itsOtherSenseTagList;
	
	/**List that holds the all the other anti-sense tag parameters */
	protected List itsOtherAntiSTagList;
	
	/**Gateway sense tag */
	protected Tag itsGatewaySenseTag = (Tag)GATEWAY_SENSETAG_ARR[SENSE_GATEWAY_DEFAULT_INDEX];
	
	/**Gateway antisense tag */
	protected Tag itsGatewayAntiSTag = (Tag)GATEWAY_ANTISENSETAG_ARR[ANTIS_GATEWAY_DEFAULT_INDEX];
	
	/**Other Sense tag*/
	protected Tag itsOtherSenseTag = (Tag)EPITOPE_SENSETAG_ARR[SENSE_OTHER_DEFAULT_INDEX];
	
	/**Other AntiSense tag*/
	protected Tag itsOtherAntiSTag = (Tag)EPITOPE_ANTISENSETAG_ARR[ANTIS_OTHER_DEFAULT_INDEX];
	
	/**Constructor */
	public TaggedPrimerParameters(){
		// super() runs first, then the field initialisers set the four chosen Tag fields, and only
		// then does initDefaultValues run. Its assignments therefore replace whatever the parent
		// constructor left in those inherited fields.
		super();
		initDefaultValues();
	}
	
	/** Initialise Default values */
	private void initDefaultValues(){
		
		//Default list initialisation
		initDefaultTagList();
		
		// The name and sequence strings come from the same default Tag objects the chosen-tag
		// fields refer to. They are kept separately afterwards, so setGatewaySenseTag leaves
		// itsCoreGatewaySenseTagName unchanged.
		itsCoreGatewaySenseTagName = ((Tag)GATEWAY_SENSETAG_ARR[SENSE_GATEWAY_DEFAULT_INDEX]).getTagName();
		itsCoreGatewaySenseTagSeq  = ((Tag)GATEWAY_SENSETAG_ARR[SENSE_GATEWAY_DEFAULT_INDEX]).getTagSequence();
		itsCoreGatewayAntiSTagName = ((Tag)GATEWAY_ANTISENSETAG_ARR[ANTIS_GATEWAY_DEFAULT_INDEX]).getTagName();
		itsCoreGatewayAntiSTagSeq  = ((Tag)GATEWAY_ANTISENSETAG_ARR[ANTIS_GATEWAY_DEFAULT_INDEX]).getTagSequence();
		
		// The additional gateway name and sequence start as empty strings rather than null.
		itsAddiGatwaySenseTagName = "";
		itsAddiGatwaySenseTagSeq  = "";
		itsAddiGatwayAntiSTagSeq  = "";
		itsAddiGatwayAntiSTagName = "";
		
		// Trace: index 3 of EPITOPE_SENSETAG_ARR gives "His 6" with sequence "CATCATCACCATCACCAT",
		// and index 5 of EPITOPE_ANTISENSETAG_ARR gives "TEV protease". The OTHER_ arrays are not
		// used for these defaults.
		itsOtherSenseTagName = ((Tag)EPITOPE_SENSETAG_ARR[SENSE_OTHER_DEFAULT_INDEX]).getTagName();
		itsOtherSenseTagSeq  = ((Tag)EPITOPE_SENSETAG_ARR[SENSE_OTHER_DEFAULT_INDEX]).getTagSequence();
		itsOtherAntiSTagName = ((Tag)EPITOPE_ANTISENSETAG_ARR[ANTIS_OTHER_DEFAULT_INDEX]).getTagName();
		itsOtherAntiSTagSeq  = ((Tag)EPITOPE_ANTISENSETAG_ARR[ANTIS_OTHER_DEFAULT_INDEX]).getTagSequence();
		
		// The default is assigned before the current value, so both start equal: 26 here and 7.0
		// for the Tm tolerance below.
		itsMaxLengthDefault = MAX_LEN_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;
		
		itsTmToleranceDefault = TM_TOLERANCE_DEFAULT;
		itsTmTolerance = itsTmToleranceDefault;
	}
	
	/**Constructor */
	public TaggedPrimerParameters(TaggedPrimerParameters taggedPrimerParams){
		super(taggedPrimerParams);
		// The parent copy keeps tag names, sequences, max length and Tm tolerance; the chosen tags
		// are copied from the source, while the lists are fresh, not copied from the source.
		initDefaultTagList();
		itsMaxLengthDefault = MAX_LEN_DEFAULT;
		itsTmToleranceDefault = TM_TOLERANCE_DEFAULT;
		// The chosen tags become shared references to the source's Tag objects, replacing the
		// defaults the field initialisers set just before this body ran.
		itsGatewaySenseTag = taggedPrimerParams.itsGatewaySenseTag;
		itsGatewayAntiSTag = taggedPrimerParams.itsGatewayAntiSTag;
		itsOtherSenseTag = taggedPrimerParams.itsOtherSenseTag;
		itsOtherAntiSTag = taggedPrimerParams.itsOtherAntiSTag;
	}
	
	/**
	 * The parent text is returned unchanged, so chosen tags and list contents do not appear in it.
	 */
	public String toString(){
		return super.toString();
	};
	
	/**For intialisation, add the sense/antisense Tag lists with values*/
	private void initDefaultTagList(){
		// Each call replaces all twelve lists with new ArrayList instances. Lists handed in
		// through setters, or obtained earlier from getters, are then detached from this object.
		itsCloseStopCodonList = new ArrayList();
		itsOpenStopCodonList =  new ArrayList();
		itsEpitopeSearchOptionList = new ArrayList();
		itsBDInFusionOptionList = new ArrayList();
		itsGatewaySenseTagList = new ArrayList();
		itsGatewayAntiSTagList = new ArrayList();
		itsEpitopeSenseTagList = new ArrayList();
		itsEpitopeAntiSTagList = new ArrayList();
		itsInFusionSenseTagList = new ArrayList();
		itsInFusionAntiSTagList = new ArrayList();
		itsOtherSenseTagList = new ArrayList();
		itsOtherAntiSTagList = new ArrayList();
		
		// Lists keep array order and hold the array's own element references. List index i
		// therefore equals array index i, so the default index constants also find the default tag
		// in a list that has not been replaced.
		for(int i=0;i<GATEWAY_SENSETAG_ARR.length;i++){
			itsGatewaySenseTagList.add(GATEWAY_SENSETAG_ARR[i]);
		}
		
		for(int i=0;i<CLOSE_STOP_CODON_ARR.length;i++){
			itsCloseStopCodonList.add(CLOSE_STOP_CODON_ARR[i]);
		}
		for(int i=0;i<OPEN_STOP_CODON_ARR.length;i++){
			itsOpenStopCodonList.add(OPEN_STOP_CODON_ARR[i]);
		}
		for(int i=0;i<EPITOPE_SEARCH_OPTION_ARR.length;i++){
			itsEpitopeSearchOptionList.add(EPITOPE_SEARCH_OPTION_ARR[i]);
		}
		for(int i=0;i<BD_SEARCH_OPTION_ARR.length;i++){
			itsBDInFusionOptionList.add(BD_SEARCH_OPTION_ARR[i]);
		}
		for(int i=0;i<GATEWAY_ANTISENSETAG_ARR.length;i++){
			itsGatewayAntiSTagList.add(GATEWAY_ANTISENSETAG_ARR[i]);
		}
		for(int i=0;i<EPITOPE_SENSETAG_ARR.length;i++){
			itsEpitopeSenseTagList.add(EPITOPE_SENSETAG_ARR[i]);
		}
		for(int i=0;i<EPITOPE_ANTISENSETAG_ARR.length;i++){
			itsEpitopeAntiSTagList.add(EPITOPE_ANTISENSETAG_ARR[i]);
		}
		for(int i=0;i<INFUSION_SENSETAG_ARR.length;i++){
			itsInFusionSenseTagList.add(INFUSION_SENSETAG_ARR[i]);
		}
		for(int i=0;i<INFUSION_ANTISENSETAG_ARR.length;i++){
			itsInFusionAntiSTagList.add(INFUSION_ANTISENSETAG_ARR[i]);
		}
		for(int i=0;i<OTHER_SENSETAG_ARR.length;i++){
			itsOtherSenseTagList.add(OTHER_SENSETAG_ARR[i]);
		}
		for(int i=0;i<OTHER_ANTISENSETAG_ARR.length;i++){
			itsOtherAntiSTagList.add(OTHER_ANTISENSETAG_ARR[i]);
		}
		
		
	}
	
	/**
	 * Getters return the live internal list, so a caller's add or remove changes this object. The
	 * four option lists have no setters, so only initDefaultTagList replaces them.
	 */
	public List getEpitopeSearchOptionList() {
		return itsEpitopeSearchOptionList;
	}

	public List getBDInfusionSearchOptionList() {
		return itsBDInFusionOptionList;
	}
	
	public List getCloseStopCodonList() {
		return itsCloseStopCodonList;
	}

	public List getOpenStopCodonList() {
		return itsOpenStopCodonList;
	}
	
	public List getGatewaySenseTagList() {
		return itsGatewaySenseTagList;
	}
	
	/**
	 * Stores the caller's list as given, with no copy and no null check. A null list makes the
	 * matching getter return null.
	 */
	public void setGatewaySenseTagList(List inGatewaySenseTagList) {
		this.itsGatewaySenseTagList = inGatewaySenseTagList;
	}

	public List getGatewayAntiSTagList() {
		return itsGatewayAntiSTagList;
	}

	public void setGatewayAntiSTagList(List itsGatewayAntiSTagList) {
		this.itsGatewayAntiSTagList = itsGatewayAntiSTagList;
	}

	public List getEpitopeSenseTagList() {
		return itsEpitopeSenseTagList;
	}

	public void setEpitopeSenseTagList(List itsEpitopeSenseTagList) {
		this.itsEpitopeSenseTagList = itsEpitopeSenseTagList;
	}

	public List getEpitopeAntiSTagList() {
		return itsEpitopeAntiSTagList;
	}

	public void setEpitopeAntiSTagList(List itsEpitopeAntiSTagList) {
		this.itsEpitopeAntiSTagList = itsEpitopeAntiSTagList;
	}

	public List getInFusionSenseTagList() {
		return itsInFusionSenseTagList;
	}

	public void setInFusionSenseTagList(List itsInFusionSenseTagList) {
		this.itsInFusionSenseTagList = itsInFusionSenseTagList;
	}

	public List getInFusionAntiSTagList() {
		return itsInFusionAntiSTagList;
	}

	public void setInFusionAntiSTagList(List itsInFusionAntiSTagList) {
		this.itsInFusionAntiSTagList = itsInFusionAntiSTagList;
	}

	public List getOtherSenseTagList() {
		return itsOtherSenseTagList;
	}

	public void setOtherSenseTagList(List itsOtherSenseTagList) {
		this.itsOtherSenseTagList = itsOtherSenseTagList;
	}

	public List getOtherAntiSTagList() {
		return itsOtherAntiSTagList;
	}

	public void setOtherAntiSTagList(List itsOtherAntiSTagList) {
		this.itsOtherAntiSTagList = itsOtherAntiSTagList;
	}

	/**
	 * Stores the Tag as given, null included. The inherited name and sequence strings are not
	 * updated to match.
	 */
	public void setGatewaySenseTag(Tag itsGatewaySenseTag) {
		this.itsGatewaySenseTag = itsGatewaySenseTag;
	}

	public Tag getGatewaySenseTag() {
		return itsGatewaySenseTag;
	}

	public void setGatewayAntiSenseTag(Tag itsGatewayAntiSTag) {
		this.itsGatewayAntiSTag = itsGatewayAntiSTag;
	}

	public Tag getGatewayAntiSenseTag() {
		return itsGatewayAntiSTag;
	}

	public void setOtherSenseTag(Tag itsOtherSenseTag) {
		this.itsOtherSenseTag = itsOtherSenseTag;
	}

	public Tag getOtherSenseTag() {
		return itsOtherSenseTag;
	}

	public void setOtherAntiSenseTag(Tag itsOtherAntiSTag) {
		this.itsOtherAntiSTag = itsOtherAntiSTag;
	}

	public Tag getOtherAntiSenseTag() {
		return itsOtherAntiSTag;
	}
	
	
}
