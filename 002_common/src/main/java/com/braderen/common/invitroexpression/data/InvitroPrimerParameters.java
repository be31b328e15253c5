/*
 * Holds primer-design settings that add promoter, RBS and spacer tags on the sense and antisense
 * sides, on top of the inherited tagged-primer parameters. Six built-in Tag arrays supply the
 * choices. Default indices pick one entry per slot for the Tag fields, and initDefaultValues joins
 * those same defaults into the inherited combined tag name and sequence. initDefaultTagList copies
 * each array into a list in the same order. The copy constructor shares the Tag objects but gives
 * the new instance its own lists.
 */
package com.braderen.common.invitroexpression.data;

import com.braderen.common.general.data.Tag;
import com.braderen.common.primer.data.GenTaggedPrimerParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvitroPrimerParameters extends GenTaggedPrimerParams implements Serializable {
	/**
	 * This value must stay unchanged for instances serialized earlier to load.
	 */
	static final long serialVersionUID = -1179430885093888991L;

	/**
	 * Index 0 of each of the six arrays is "None", and its sequence is a single space, not an
	 * empty string. The arrays are typed Object[], so every read needs a cast to Tag. final fixes
	 * only the array reference: writing to an element would change the defaults for every later
	 * instance.
	 */
	public static final Object[] PROMOTER_SENSETAG_ARR = { new Tag("None", " "),
			new Tag("Bacteriophage T3", "AATTAACCCTCACTAAAGG"), new Tag("Bacteriophage T7", "TAATACGACTCACTATAGG"),
			new Tag("Bacteriophage SP6", "ATTTAGGTGACACTATAGA") };


	/**
	 * Same names and sequences as the sense array, but built as separate Tag objects, so comparing
	 * a sense Tag with an antisense Tag using == gives false.
	 */
	public static final Object[] PROMOTER_ANTISENSETAG_ARR = { new Tag("None", " "),
			new Tag("Bacteriophage T3", "AATTAACCCTCACTAAAGG"), new Tag("Bacteriophage T7", "TAATACGACTCACTATAGG"),
			new Tag("Bacteriophage SP6", "ATTTAGGTGACACTATAGA") };
	/**
	 * The RBS arrays have five entries, indices 0 to 4. The default index 4 picks the last entry,
	 * "Shine-Dalgarno".
	 */
	public static final Object[] RBS_SENSETAG_ARR = { new Tag("None", " "),
			new Tag("Kozak Sequence 1", "ACCACC"), new Tag("Kozak Sequence 2", "GCCACC"),
			new Tag("RTS Inner primer", "AGAAGGAGATATACC"), new Tag("Shine-Dalgarno", "AGGAGG") };

	
	public static final Object[] RBS_ANTISENSETAG_ARR = { new Tag("None", " "),
			new Tag("Kozak Sequence 1", "ACCACC"), new Tag("Kozak Sequence 2", "GCCACC"),
			new Tag("RTS Inner primer", "AGAAGGAGATATACC"), new Tag("Shine-Dalgarno", "AGGAGG") };
				

				/**
				 * The spacer arrays have four entries, indices 0 to 3.
				 */
				public static final Object[] SPACER_SENSETAG_ARR = { new Tag("None", " "),
						new Tag("RTS Spacer", "AGGATTAGTTTATTA"), new Tag("Spacer1", "AACAG"),
						new Tag("Spacer2", "AGGATTAGT")};

				
				public static final Object[] SPACER_ANTISENSETAG_ARR = { new Tag("None", " "),
						new Tag("RTS Spacer", "AGGATTAGTTTATTA"), new Tag("Spacer1", "AACAG"),
						new Tag("Spacer2", "AGGATTAGT")};
				


	/**
	 * Each index must stay below its array's length (promoter 4, RBS 5, spacer 4). Otherwise the
	 * field initializers below throw ArrayIndexOutOfBoundsException when any instance is built.
	 * Index 2 picks "Bacteriophage T7" for the promoters and "Spacer1" for the spacers.
	 */
	public static final int SENSE_PROMOTOR_DEFAULT_INDEX = 2;
	public static final int ANTIS_PROMOTOR_DEFAULT_INDEX = 2;
	public static final int SENSE_RBS_DEFAULT_INDEX = 4;
	public static final int ANTIS_RBS_DEFAULT_INDEX = 4;
	public static final int SENSE_SPACER_DEFAULT_INDEX = 2;
	public static final int ANTIS_SPACER_DEFAULT_INDEX = 2;
	
	/**
	 * These initializers run after the superclass constructor and before either constructor body,
	 * so the copy constructor first sets these defaults and then overwrites them.
	 */
	protected boolean isSenseTranscript = true;;
	protected Tag itsSensePromotor = (Tag) PROMOTER_SENSETAG_ARR[SENSE_PROMOTOR_DEFAULT_INDEX];
	protected Tag itsAntisensePromotor = (Tag) PROMOTER_ANTISENSETAG_ARR[ANTIS_PROMOTOR_DEFAULT_INDEX];
	protected Tag itsSenseSpacer=(Tag) SPACER_SENSETAG_ARR[SENSE_SPACER_DEFAULT_INDEX];
	protected Tag itsAntisenseSpacer=(Tag) SPACER_ANTISENSETAG_ARR[ANTIS_SPACER_DEFAULT_INDEX];
	protected Tag itsSenseRBS = (Tag) RBS_SENSETAG_ARR[SENSE_RBS_DEFAULT_INDEX];
	protected Tag itsAntisenseRBS = (Tag) RBS_ANTISENSETAG_ARR[ANTIS_RBS_DEFAULT_INDEX];
	
	/**
	 * Raw Lists with no element type. The default constructor fills them with the matching array's
	 * entries, but a setter, or copying an instance whose list is null, can leave one null.
	 */
	protected List itsPromoterSenseTagList,itsPromoterAntiSTagList,itsSpacerSenseTagList,itsSpacerAntiSTagList,itsRBSSenseTagList,itsRBSAntiSTagList;
	
	/**
	 * Only this constructor calls initDefaultValues, which also overwrites fields inherited from
	 * the superclass after super() has set them.
	 */
	public InvitroPrimerParameters() {
		super();
		initDefaultValues();
	}
	/**
	 * The combined name and sequence come from the default-index constants, not from the current
	 * Tag fields, so later setSensePromotor-style calls do not update them.
	 */
	private void initDefaultValues(){
		initDefaultTagList();
		isReplaceStartCodon = false;
		isCheckStopCodon = false;
		itsTaggedSearchType = 0;
		itsTagType = 3;
		itsCoreGatewaySenseTagName = "";
		itsCoreGatewaySenseTagSeq = "";
		itsCoreGatewayAntiSTagName = "";
		itsCoreGatewayAntiSTagSeq = "";
		itsAddiGatwaySenseTagName = "";
		itsAddiGatwaySenseTagSeq = "";
		itsAddiGatwayAntiSTagName = "";
		itsAddiGatwayAntiSTagSeq = "";
		// The parts are joined as promoter, then RBS, then spacer, with no separator. With the
		// defaults the name is "Bacteriophage T7Shine-DalgarnoSpacer1", and the sequence below is
		// 19 + 6 + 5 = 30 characters.
		itsOtherSenseTagName = new StringBuffer().append(((Tag) PROMOTER_SENSETAG_ARR[SENSE_PROMOTOR_DEFAULT_INDEX]).getTagName())
				.append(((Tag) RBS_SENSETAG_ARR[SENSE_RBS_DEFAULT_INDEX]).getTagName())
				.append(((Tag) SPACER_SENSETAG_ARR[SENSE_SPACER_DEFAULT_INDEX]).getTagName()).toString();
		itsOtherSenseTagSeq = new StringBuffer().append(((Tag) PROMOTER_SENSETAG_ARR[SENSE_PROMOTOR_DEFAULT_INDEX]).getTagSequence())
				.append(((Tag) RBS_SENSETAG_ARR[SENSE_RBS_DEFAULT_INDEX]).getTagSequence())
				.append(((Tag) SPACER_SENSETAG_ARR[SENSE_SPACER_DEFAULT_INDEX]).getTagSequence()).toString();
		// The antisense pair reads only the antisense arrays and indices. With the current
		// constants it gives the same text as the sense pair.
		itsOtherAntiSTagName = new StringBuffer().append(((Tag) PROMOTER_ANTISENSETAG_ARR[ANTIS_PROMOTOR_DEFAULT_INDEX]).getTagName())
				.append(((Tag) RBS_ANTISENSETAG_ARR[ANTIS_RBS_DEFAULT_INDEX]).getTagName())
				.append(((Tag) SPACER_ANTISENSETAG_ARR[ANTIS_SPACER_DEFAULT_INDEX]).getTagName()).toString();
		itsOtherAntiSTagSeq = new StringBuffer().append(((Tag) PROMOTER_ANTISENSETAG_ARR[ANTIS_PROMOTOR_DEFAULT_INDEX]).getTagSequence())
				.append(((Tag) RBS_ANTISENSETAG_ARR[ANTIS_RBS_DEFAULT_INDEX]).getTagSequence())
				.append(((Tag) SPACER_ANTISENSETAG_ARR[ANTIS_SPACER_DEFAULT_INDEX]).getTagSequence()).toString();
	}


	/**
	 * super(param) copies the base values first. The transcript flag, promoter, RBS and spacer
	 * fields and the tag lists are then taken from param.
	 */
	public InvitroPrimerParameters(InvitroPrimerParameters param) {
		super(param);
		isSenseTranscript = param.isSenseTranscript;
		// The Tag fields are assigned by reference, so the copy and the source share the same Tag
		// objects.
		itsSensePromotor = param.itsSensePromotor;
		itsAntisensePromotor = param.itsAntisensePromotor;
		itsSenseSpacer = param.itsSenseSpacer;
		itsAntisenseSpacer = param.itsAntisenseSpacer;
		itsSenseRBS = param.itsSenseRBS;
		itsAntisenseRBS = param.itsAntisenseRBS;
		itsPromoterSenseTagList = copyList(param.itsPromoterSenseTagList);
		itsPromoterAntiSTagList = copyList(param.itsPromoterAntiSTagList);
		itsSpacerSenseTagList = copyList(param.itsSpacerSenseTagList);
		itsSpacerAntiSTagList = copyList(param.itsSpacerAntiSTagList);
		itsRBSSenseTagList = copyList(param.itsRBSSenseTagList);
		itsRBSAntiSTagList = copyList(param.itsRBSAntiSTagList);
	}

	/**
	 * A null list stays null. Otherwise the new ArrayList holds the same element references, so
	 * adding to or removing from the copy leaves the source list untouched.
	 */
	private static List copyList(List list) {
		return list == null ? null : new ArrayList(list);
	}

	public boolean isSenseTranscript() {
		return isSenseTranscript;
	}

	public void setSenseTranscript(boolean isSenseTranscript) {
		this.isSenseTranscript = isSenseTranscript;
	}

	/**
	 * This setter and the Tag setters below store the argument as given. They do not check that it
	 * is non-null or appears in any tag list.
	 */
	public void setSensePromotor(Tag senseT) {
		itsSensePromotor = senseT;
	}

	public Tag getSensePromotor() {
		return itsSensePromotor;
	}

	public void setAntisensePromotor(Tag antisenseT) {
		itsAntisensePromotor = antisenseT;
	}

	public Tag getAntisensePromotor() {
		return itsAntisensePromotor;
	}

	public void setSenseSpacer(Tag senseT) {
		itsSenseSpacer = senseT;
	}

	public Tag getSenseSpacer() {
		return itsSenseSpacer;
	}

	public void setAntisenseSpacer(Tag antisenseT) {
		itsAntisenseSpacer = antisenseT;
	}

	public Tag getAntisenseSpacer() {
		return itsAntisenseSpacer;
	}

	public void setSenseRBS(Tag senseT) {
		itsSenseRBS = senseT;
	}

	public Tag getSenseRBS() {
		return itsSenseRBS;
	}

	public void setAntisenseRBS(Tag antisenseT) {
		itsAntisenseRBS = antisenseT;
	}

	public Tag getAntisenseRBS() {
		return itsAntisenseRBS;
	}

	/**
	 * This getter and the others below return the live list, so changes made through the returned
	 * list change this object.
	 */
	public List getPromoterSenseTagList() {
		return itsPromoterSenseTagList;
	}

	/**
	 * These list setters keep the caller's list itself, unlike the copy constructor, which copies.
	 */
	public void setPromoterSenseTagList(List list) {
		itsPromoterSenseTagList = list;
	}

	public List getPromoterAntiSTagList() {
		return itsPromoterAntiSTagList;
	}

	public void setPromoterAntiSTagList(List list) {
		itsPromoterAntiSTagList = list;
	}

	public List getSpacerSenseTagList() {
		return itsSpacerSenseTagList;
	}

	public void setSpacerSenseTagList(List list) {
		itsSpacerSenseTagList = list;
	}

	public List getSpacerAntiSTagList() {
		return itsSpacerAntiSTagList;
	}

	public void setSpacerAntiSTagList(List list) {
		itsSpacerAntiSTagList = list;
	}

	public List getRBSSenseTagList() {
		return itsRBSSenseTagList;
	}

	public void setRBSSenseTagList(List list) {
		itsRBSSenseTagList = list;
	}

	public List getRBSAntiSTagList() {
		return itsRBSAntiSTagList;
	}

	public void setRBSAntiSTagList(List list) {
		itsRBSAntiSTagList = list;
	}

	/**
	 * Fresh lists are built and filled in array order, so list index i matches array index i until
	 * a list is changed.
	 */
	private void initDefaultTagList() {
		itsPromoterSenseTagList = new ArrayList();
		itsPromoterAntiSTagList = new ArrayList();
		itsRBSSenseTagList = new ArrayList();
		itsRBSAntiSTagList = new ArrayList();
		itsSpacerSenseTagList = new ArrayList();
		itsSpacerAntiSTagList = new ArrayList();
		for (int i = 0; i < PROMOTER_SENSETAG_ARR.length; i++) {
			itsPromoterSenseTagList.add(PROMOTER_SENSETAG_ARR[i]);
		}
		for (int i = 0; i < PROMOTER_ANTISENSETAG_ARR.length; i++) {
			itsPromoterAntiSTagList.add(PROMOTER_ANTISENSETAG_ARR[i]);
		}
		for (int i = 0; i < RBS_SENSETAG_ARR.length; i++) {
			itsRBSSenseTagList.add(RBS_SENSETAG_ARR[i]);
		}

		for (int i = 0; i < RBS_ANTISENSETAG_ARR.length; i++) {
			itsRBSAntiSTagList.add(RBS_ANTISENSETAG_ARR[i]);
		}
		for (int i = 0; i < SPACER_SENSETAG_ARR.length; i++) {
			itsSpacerSenseTagList.add(SPACER_SENSETAG_ARR[i]);
		}
		for (int i = 0; i < SPACER_ANTISENSETAG_ARR.length; i++) {
			itsSpacerAntiSTagList.add(SPACER_ANTISENSETAG_ARR[i]);
		}
	}

	// Indices inside the built-in promoter list count as constant promoters.
	public boolean isConstantSensePromotor(int promoterND) {
		// Compares only with the array length, 4, not with the size of itsPromoterSenseTagList, so
		// entries appended to that list at index 4 or above give false. For example, 3 gives true
		// and 4 gives false, and any negative index also gives true.
		if (promoterND >= PROMOTER_SENSETAG_ARR.length)
			return false;
		else
			return true;

	}
}
