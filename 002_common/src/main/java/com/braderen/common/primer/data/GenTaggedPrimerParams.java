/*
 * Holds design settings for tagged primers. The inherited thermodynamic limits are reset to tagged
 * defaults, and tag names and sequences, tag type, codon replacement, search type, In-Fusion
 * version, fusion terminal and check flags are added on top. The no-argument constructor writes
 * each default into both the inherited default field and its working field. The copy constructor
 * takes the base values through super(params) and then copies every tag field one by one. The
 * accessors read and write these fields directly with no range or code check, so callers must pass
 * the int codes declared here.
 */
package com.braderen.common.primer.data;

import java.io.Serializable;

/**
 * The GenTaggedPrimerParam saves parameters for
 * primer design
 */
public class GenTaggedPrimerParams extends PrimerParameters implements Serializable {

	/**
	 * Per-object defaults that only the no-argument constructor copies into inherited fields; the
	 * copy constructor never reads them.
	 */
	public final float IDEALTA_PRIMER_DEFAULT =  50f;
	public final float HAIRPIN_3END_DEFAULT   =   4f;
	public final float HAIRPIN_INT_DEFAULT	  =   8f;
	public final float SELF_DIMER_INT_DEFAULT =  12f;
	public final float SELF_DIMER_3END_DEFAULT =  6f;
	public final int MAX_RUNLEN_DEFAULT       =  4;
	public final int MINGC_CLAMP_DEFAULT	     =  0;
	public final float TM_TOLERANCE_DEFAULT    = 5f;
	public final float CROSS_DIMER_INT_DEFAULT = 12f;
	public final float CROSS_DIMER_3END_DEFAULT = 6f;
	public final float MAX_TMMISMATCH_DEFAULT =  3f;

	/**
	 * The following variables contains the tag (sequences)
	 * being used
	 */
	protected String itsCoreGatewaySenseTagSeq;
	/**
	 * Sequence and display name for three tag sets (core, additional and other), each with a sense
	 * and an antisense side. None has an initializer, so all are null until set or copied.
	 */
	protected String itsCoreGatewaySenseTagName;
	
	protected String itsCoreGatewayAntiSTagSeq;
	protected String itsCoreGatewayAntiSTagName;
	
	protected String itsAddiGatwaySenseTagName;
	protected String itsAddiGatwaySenseTagSeq;
	
	protected String itsAddiGatwayAntiSTagName;
	protected String itsAddiGatwayAntiSTagSeq;
	
	protected String itsOtherSenseTagName;
	protected String itsOtherSenseTagSeq;	
	protected String itsOtherAntiSTagName;
	protected String itsOtherAntiSTagSeq;	

	/**
	 * Values for the tag type
	 */
	public static final int GATEWAY_TAG     = 0;
	public static final int EPITOPE_TAG     = 1;
	public static final int INFUSION_TAG    = 2;
	public static final int OTHER_TAG       = 3;
	
	/**
	 * Starts at GATEWAY_TAG (0); setTagType stores any int, so a value outside 0 to 3 is kept as
	 * given.
	 */
	protected int itsTagType = GATEWAY_TAG;

	/**
	 * This field contains the default value for
	 * replacing the start codon sequence with tag sequence
	 */
	public static boolean REPLACE_START_CODON_DEFAULT = true;
	/**
	 * The start codon defaults to ATG with replacement on. REPLACE_START_CODON_DEFAULT is a
	 * non-final static read by this initializer, so changing it affects only objects created
	 * afterwards.
	 */
	protected boolean isReplaceStartCodon = REPLACE_START_CODON_DEFAULT;
	protected String itsStartCodon = "ATG";

	/**
	 * This field contains the default value for
	 * replacing the stop codon sequence with tag sequence
	 */
	public static boolean REPLACE_STOP_CODON_DEFAULT = false;
	protected boolean isReplaceStopCodon = REPLACE_STOP_CODON_DEFAULT;
	/**
	 * Unlike the start codon, the stop codon starts empty and its replacement is off.
	 */
	protected String itsStopCodon = "";

	/**
	 * Search types for tagged primer design
	 */
	public static final int AMPLIFY_ENTIRE_SEQUENCE = 0;
	public static final int DESIGN_PRIMERS_EXCLUDING = 1;
	public static final int DESIGN_PRIMERS_FOR = 2;
	public static final int DESIGN_NESTED_PRIMERS = 3;

	/**
	 * Starts at AMPLIFY_ENTIRE_SEQUENCE (0), one of the four search codes above.
	 */
	protected int itsTaggedSearchType = AMPLIFY_ENTIRE_SEQUENCE;
	/**
	 * Codes for itsExcludingCodon: exclude the start codon, the stop codon or both.
	 * DESIGN_PRIMER_EXCLUDING_DEFAULT takes the value of the start code once, when the class is
	 * initialized.
	 */
	public static int DESIGN_PRIMER_EXCLUDING_START = 0;
	public static int DESIGN_PRIMER_EXCLUDING_STOP  = 1;
	public static int DESIGN_PRIMER_EXCLUDING_BOTH  = 2;
	public static int DESIGN_PRIMER_EXCLUDING_DEFAULT = DESIGN_PRIMER_EXCLUDING_START;
	
	protected int itsExcludingCodon = DESIGN_PRIMER_EXCLUDING_DEFAULT;

	/**
	 * Open vs Closed version for the In-Fusion system
	 */
	public static final int OPEN_VERSION   = 0;
	public static final int CLOSE_VERSION	 = 1;
	public static int VERSION_DEFAULT = CLOSE_VERSION;

	/**
	 * Starts at CLOSE_VERSION (1), read from VERSION_DEFAULT when the object is built.
	 */
	protected int itsBDInFusionVersion = VERSION_DEFAULT;

	/**
	 *  Fusion at C-Terminal or
	 *  Fusion at N-Terminal
	 */
	public static final int FUSION_N_TERMINAL = 0;
	public static final int FUSION_C_TERMINAL = 1;
	public static int FUSION_TERMINAL_DEFAULT = FUSION_N_TERMINAL;

	/**
	 * Starts at FUSION_N_TERMINAL (0).
	 */
	protected int itsFusionTerminal = FUSION_TERMINAL_DEFAULT;

	/**
	 * A boolean to indicate whether the sense
	 * tag sequence should be used for primer design
	 * A default value is set for simplicity.
	 */
	public static final boolean USE_SENSE_TAG_DEFAULT = true;
	protected boolean isUseSenseTag = USE_SENSE_TAG_DEFAULT;

	/**
	 * A boolean to indicate whether the antisense
	 * tag sequence should be used for primer design
	 * A default value is set for simplicity.
	 */
	public static final boolean USE_ANTISENSE_TAG_DEFAULT = true;
	protected boolean isUseAntiSenseTag = USE_ANTISENSE_TAG_DEFAULT;

	/**
	 * A boolean to indicate whether gene primers are checked for stop codon
	 * A default value is set for simplicity.
	 */
	public static final boolean CHECK_STOPCODON_DEFAULT = true;
	protected boolean isCheckStopCodon = CHECK_STOPCODON_DEFAULT;

	/**
	 * A boolean flag that indicates whether primers should maintain reading frames.
	 * This defaults to false;
	 */
	public static final boolean MAINTAIN_RFRAME = false;
	/**
	 * Keeping the reading frame is off by default, while using both tags and checking for stop
	 * codons are on.
	 */
	protected boolean isMaintainRFrame = MAINTAIN_RFRAME;
	
	/**
	 * Runs after the superclass constructor and overrides its Ta, Tm tolerance, hairpin,
	 * self-dimer, cross-dimer, GC clamp, run length and Tm mismatch values. Each pair of lines
	 * first sets the inherited default and then the working value from it. For example, both
	 * itsIdealTaDefault and itsIdealTa become 50.
	 */
	public GenTaggedPrimerParams() {
		itsIdealTaDefault = this.IDEALTA_PRIMER_DEFAULT;
		itsIdealTa = itsIdealTaDefault;

		itsTmToleranceDefault = this.TM_TOLERANCE_DEFAULT;
		itsTmTolerance = itsTmToleranceDefault;

		itsHPDG3EndDefault  = this.HAIRPIN_3END_DEFAULT;
		itsHPDG3End         = itsHPDG3EndDefault;

		itsHPDGIntrDefault = this.HAIRPIN_INT_DEFAULT;
		itsHPDGIntr        = itsHPDGIntrDefault;

		itsDimerDG3EndDefault = this.SELF_DIMER_3END_DEFAULT;
		itsDimerDG3End        = itsDimerDG3EndDefault;

		itsDimerDGIntrDefault = this.SELF_DIMER_INT_DEFAULT;
		itsDimerDGIntr        = itsDimerDGIntrDefault;

		itsMinGCClampDefault = this.MINGC_CLAMP_DEFAULT;
		itsMinGCClamp        = itsMinGCClampDefault;

		itsMaxRunLenDefault = this.MAX_RUNLEN_DEFAULT;
		itsMaxRunLen        = itsMaxRunLenDefault;

		itsCrossDimer_IntrDefault = this.CROSS_DIMER_INT_DEFAULT;
		itsCrossDimerInternalDG   = itsCrossDimer_IntrDefault;

		itsCrossDimer3EndDefault  = this.CROSS_DIMER_3END_DEFAULT;  
		itsCrossDimer3EndDG       = itsCrossDimer3EndDefault;

		itsMaxTMMismatchDefault   =  this.MAX_TMMISMATCH_DEFAULT;
		itsMaxTmMismatch          =    itsMaxTMMismatchDefault;

		// Turns multiplexing and template-structure avoidance off and turns avoidance of C
		// homology on, whatever the superclass set.
		isMultiplex = false;
		isAvoidCHomology = true;
		isAvoidTemplateStruct = false;
	}

	/**
	 * Constructor saves base class and tagged parameters for tagged primers
	 */
	public GenTaggedPrimerParams(GenTaggedPrimerParams params) {
		// super(params) copies the base fields first. The tag fields that follow are copied by
		// reference, so the String objects are shared with the source.
		super(params);
		itsCoreGatewaySenseTagSeq = params.itsCoreGatewaySenseTagSeq;
		itsCoreGatewaySenseTagName = params.itsCoreGatewaySenseTagName;
		itsCoreGatewayAntiSTagSeq = params.itsCoreGatewayAntiSTagSeq;
		itsCoreGatewayAntiSTagName = params.itsCoreGatewayAntiSTagName;
		itsAddiGatwaySenseTagName = params.itsAddiGatwaySenseTagName;
		itsAddiGatwaySenseTagSeq = params.itsAddiGatwaySenseTagSeq;
		itsAddiGatwayAntiSTagName = params.itsAddiGatwayAntiSTagName;
		itsAddiGatwayAntiSTagSeq = params.itsAddiGatwayAntiSTagSeq;
		itsOtherSenseTagName = params.itsOtherSenseTagName;
		itsOtherSenseTagSeq = params.itsOtherSenseTagSeq;
		itsOtherAntiSTagName = params.itsOtherAntiSTagName;
		itsOtherAntiSTagSeq = params.itsOtherAntiSTagSeq;
		itsTagType = params.itsTagType;
		isReplaceStartCodon = params.isReplaceStartCodon;
		itsStartCodon = params.itsStartCodon;
		isReplaceStopCodon = params.isReplaceStopCodon;
		itsStopCodon = params.itsStopCodon;
		itsTaggedSearchType = params.itsTaggedSearchType;
		itsExcludingCodon = params.itsExcludingCodon;
		itsBDInFusionVersion = params.itsBDInFusionVersion;
		itsFusionTerminal = params.itsFusionTerminal;
		isUseSenseTag = params.isUseSenseTag;
		isUseAntiSenseTag = params.isUseAntiSenseTag;
		isCheckStopCodon = params.isCheckStopCodon;
		isMaintainRFrame = params.isMaintainRFrame;
		// These three flags are set to fixed values rather than copied. A copy therefore never
		// keeps the source's multiplex or avoidance settings, even though super(params) ran first.
		isMultiplex = false;
		isAvoidCHomology = true;
		isAvoidTemplateStruct = false;
	}

	/**
	 * Each accessor below returns or replaces one field as is, with no null, empty or format
	 * check.
	 */
	public String getCoreGatewaySenseTagSeq() {
		return itsCoreGatewaySenseTagSeq;
	}

	public void setCoreGatewaySenseTagSeq(String coreGatewaySenseTagSeq) {
		itsCoreGatewaySenseTagSeq = coreGatewaySenseTagSeq;
	}

	public String getCoreGatewaySenseTagName() {
		return itsCoreGatewaySenseTagName;
	}

	public void setCoreGatewaySenseTagName(String coreGatewaySenseTagName) {
		itsCoreGatewaySenseTagName = coreGatewaySenseTagName;
	}

	public String getCoreGatewayAntiSTagSeq() {
		return itsCoreGatewayAntiSTagSeq;
	}

	public void setCoreGatewayAntiSTagSeq(String coreGatewayAntiSTagSeq) {
		itsCoreGatewayAntiSTagSeq = coreGatewayAntiSTagSeq;
	}

	public String getCoreGatewayAntiSTagName() {
		return itsCoreGatewayAntiSTagName;
	}

	public void setCoreGatewayAntiSTagName(String coreGatewayAntiSTagName) {
		itsCoreGatewayAntiSTagName = coreGatewayAntiSTagName;
	}

	public String getAddiGatewaySenseTagSeq() {
		return itsAddiGatwaySenseTagSeq;
	}

	public void setAddiGatewaySenseTagSeq(String addiGatewaySenseTagSeq) {
		itsAddiGatwaySenseTagSeq = addiGatewaySenseTagSeq;
	}

	public String getAddiGatewaySenseTagName() {
		return itsAddiGatwaySenseTagName;
	}

	public void setAddiGatewaySenseTagName(String addiGatewaySenseTagName) {
		itsAddiGatwaySenseTagName = addiGatewaySenseTagName;
	}

	public String getAddiGatewayAntiSTagSeq() {
		return itsAddiGatwayAntiSTagSeq;
	}

	public void setAddiGatewayAntiSTagSeq(String addiGatewayAntiSTagSeq) {
		itsAddiGatwayAntiSTagSeq = addiGatewayAntiSTagSeq;
	}

	public String getAddiGatewayAntiSTagName() {
		return itsAddiGatwayAntiSTagName;
	}

	public void setAddiGatewayAntiSTagName(String addiGatewayAntiSTagName) {
		itsAddiGatwayAntiSTagName = addiGatewayAntiSTagName;
	}

	public String getOtherSenseTagSeq() {
		return itsOtherSenseTagSeq;
	}

	public void setOtherSenseTagSeq(String otherSenseTagSeq) {
		itsOtherSenseTagSeq = otherSenseTagSeq;
	}

	public String getOtherSenseTagName() {
		return itsOtherSenseTagName;
	}

	public void setOtherSenseTagName(String otherSenseTagName) {
		itsOtherSenseTagName = otherSenseTagName;
	}
	
	public String getOtherAntiSTagSeq() {
		return itsOtherAntiSTagSeq;
	}

	public void setOtherAntiSTagSeq(String otherAntiSTagSeq) {
		itsOtherAntiSTagSeq = otherAntiSTagSeq;
	}
	
	public String getOtherAntiSTagName() {
		return itsOtherAntiSTagName;
	}

	public void setOtherAntiSTagName(String otherAntiSTagName) {
		itsOtherAntiSTagName = otherAntiSTagName;
	}	
	
	/**
	 * Accepts any int; the codes defined here run from GATEWAY_TAG (0) to OTHER_TAG (3).
	 */
	public void setTagType(int val) {
		itsTagType = val;
	}

	public int getTagType() {
		return itsTagType;
	}
	
	public void setReplaceStartCodon(boolean val) {
		isReplaceStartCodon = val;
	}

	public boolean isReplaceStartCodon() {
		return isReplaceStartCodon;
	}

	/**
	 * Stores the codon as given, with no length or letter check.
	 */
	public void setStartCodon(String val) {
		itsStartCodon = val;
	}

	public String getStartCodon() {
		return itsStartCodon;
	}

	public void setReplaceStopCodon(boolean val) {
		isReplaceStopCodon = val;
	}

	public boolean isReplaceStopCodon() {
		return isReplaceStopCodon;
	}

	public void setStopCodon(String val) {
		itsStopCodon = val;
	}

	public String getStopCodon() {
		return itsStopCodon;
	}

	public int getTaggedSearchType() {
		return itsTaggedSearchType;
	}

	/**
	 * Expects AMPLIFY_ENTIRE_SEQUENCE through DESIGN_NESTED_PRIMERS (0 to 3) but stores any value.
	 */
	public void setTaggedSearchType(int val) {
		itsTaggedSearchType = val;
	}

	public int getExcludingCodon() {
		return itsExcludingCodon;
	}

	/**
	 * Expects one of the DESIGN_PRIMER_EXCLUDING codes (0 to 2).
	 */
	public void setExcludingCodon(int val) {
		itsExcludingCodon = val;
	}

	public int getBDInFusionVersion() {
		return itsBDInFusionVersion;
	}

	/**
	 * Expects OPEN_VERSION (0) or CLOSE_VERSION (1).
	 */
	public void setBDInFusionVersion(int val) {
		itsBDInFusionVersion = val;
	}

	public int getFusionTerminal() {
		return itsFusionTerminal;
	}

	/**
	 * Expects FUSION_N_TERMINAL (0) or FUSION_C_TERMINAL (1).
	 */
	public void setFusionTerminal(int val) {
		itsFusionTerminal = val;
	}

	public boolean isUseSenseTag() {
		return isUseSenseTag;
	}

	public void setUseSenseTag(boolean val) {
		isUseSenseTag = val;
	}

	public boolean isUseAntiSenseTag() {
		return isUseAntiSenseTag;
	}

	public void setUseAntiSenseTag(boolean val) {
		isUseAntiSenseTag = val;
	}

	public boolean isCheckStopCodon() {
		return isCheckStopCodon;
	}

	public void setCheckStopCodon(boolean val) {
		isCheckStopCodon = val;
	}

	public boolean isMaintainRFrame() {
		return isMaintainRFrame;
	}

	public void setMaintainRFrame(boolean val) {
		isMaintainRFrame = val;
	}
}
