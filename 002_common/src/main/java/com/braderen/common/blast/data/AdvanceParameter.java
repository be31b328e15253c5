package com.braderen.common.blast.data;

import java.io.Serializable;

public class AdvanceParameter implements Serializable {
	/** Unique key to check the validity of the data */
	static final long serialVersionUID = -5352436716340589285l;

	private String itsAdv_Expect; // Holds the expect option of blast

	/**
	 * Combo box position of the expect value; kept apart from the text so the UI can restore the
	 * selection.
	 */
	private int itsAdv_ExpectIndex; // Holds the index of the expect in the

	// combo box, e.g 0.05

	private String itsAdv_Description; // Holds the description option of blast

	private int itsAdv_DescriptionIndex; // Holds the index of the description in

	// the combo box

	private String itsAdv_AdvOptions; // Holds the advanced options of blast

	private String itsAdv_Alignment; // Hold the alignment option of blast

	private boolean itsAdv_Filter; // Holds the filter option of the blast

	private boolean itsAdv_NcbiGi; // Holds the ncbi gi option of blast

	private String itsOutputFormat; // Holds the output format option of blast

	/**
	 * A double, unlike the other options which are carried as text.
	 */
	private double itsThrshldEVal; // Holds the treshold e value option of blast

	private boolean itsHumanRepeats; // Holds the repeats option of blast

	/**
	 * The remaining options are held as text as chosen in the UI, each with its combo index where
	 * one exists.
	 */
	private String itsRepeatValue;

	private String itsScore;

	private String itsMaxSeq;

	private String itsGapCost;

	private int itsGapCostIndex;

	private String itsWordSize;

	private String itsOrganismName;

	private int itsOrgIndex;

	private int itsAlignmentIndex;

	private int itsRepeatsIndex;

	private int itsMaxSeqIndex;

	private int itsScoreIndex;

	/**
	 * Whether the organism choice applies; its name and index are kept separately.
	 */
	private boolean isOrganism;

	public AdvanceParameter() {
	}

	/**
	 * Copies only some fields: expect, description, repeat value, score, max sequences, gap cost,
	 * word size, organism name and several combo indexes stay at their defaults.
	 */
	public AdvanceParameter(AdvanceParameter advanceParameter) {
		itsAdv_Filter = advanceParameter.getAdv_Filter();
		itsAdv_NcbiGi = advanceParameter.getAdv_NcbiGi();
		itsAdv_DescriptionIndex = advanceParameter.getAdv_DescriptionIndex();
		itsAdv_ExpectIndex = advanceParameter.getAdv_ExpectIndex();
		itsAdv_AdvOptions = advanceParameter.getAdv_AdvOptions();
		itsAdv_Alignment = advanceParameter.getAdv_Alignment();
		itsHumanRepeats = advanceParameter.getHumanRepeats();
		itsOrgIndex = advanceParameter.getOrgIndex();
		itsAlignmentIndex = advanceParameter.getAlignmentIndex();
		isOrganism = advanceParameter.isOrganism();
		itsOutputFormat = advanceParameter.getOutputFormat();
		itsThrshldEVal = advanceParameter.getThrshldEVal();

	}

	/**
	 * @param itsAdv_Expect
	 *          The itsAdv_Expect to set.
	 */
	public void setExpect(String itsAdv_Expect) {
		this.itsAdv_Expect = itsAdv_Expect;
	}

	/**
	 * @return Returns the itsAdv_Expect.
	 */
	public String getExpect() {
		return itsAdv_Expect;
	}

	public String getDescription() {
		return itsAdv_Description;
	}

	public void setDescription(String itsAdv_Description) {
		this.itsAdv_Description = itsAdv_Description;
	}

	public void setOrganismName(String itsOrganismName) {
		this.itsOrganismName = itsOrganismName;
	}

	public String getOrganismName() {
		return itsOrganismName;
	}

	public void setAlignmentIndex(int itsAlignmentIndex) {
		this.itsAlignmentIndex = itsAlignmentIndex;
	}

	public int getAlignmentIndex() {
		return itsAlignmentIndex;
	}

	public void setHumanRepeats(boolean humanRepeats) {
		this.itsHumanRepeats = humanRepeats;
	}

	public boolean getHumanRepeats() {
		return itsHumanRepeats;
	}

	public void setOrgIndex(int orgIndex) {
		this.itsOrgIndex = orgIndex;
	}

	public int getOrgIndex() {
		return itsOrgIndex;
	}

	/**
	 * Sets the index of the expect in the combo box.
	 * 
	 * @param ExpectIndex
	 *          (int)
	 */
	public void setAdv_ExpectIndex(int ExpectIndex) {
		this.itsAdv_ExpectIndex = ExpectIndex;
	}

	/**
	 * Gets the index of the expect in the combo box.
	 * 
	 * @return ExpectIndex (int)
	 */
	public int getAdv_ExpectIndex() {
		return itsAdv_ExpectIndex;
	}

	/**
	 * Sets the index of the description in the combo box.
	 * 
	 * @param DescriptionIndex
	 *          (int)
	 */
	public void setAdv_DescriptionIndex(int DescriptionIndex) {
		this.itsAdv_DescriptionIndex = DescriptionIndex;
	}

	/**
	 * Gets the index of the description text field in the combo box.
	 * 
	 * @return DescriptionIndex (int)
	 */
	public int getAdv_DescriptionIndex() {
		return itsAdv_DescriptionIndex;
	}

	public void setAdv_AdvOptions(String advOptions) {
		this.itsAdv_AdvOptions = advOptions;
	}

	public String getAdv_AdvOptions() {
		return itsAdv_AdvOptions;
	}

	public void setAdv_Alignment(String alignment) {
		this.itsAdv_Alignment = alignment;
	}

	public String getAdv_Alignment() {
		return itsAdv_Alignment;
	}

	public void setAdv_Filter(boolean filter) {
		this.itsAdv_Filter = filter;
	}

	public boolean getAdv_Filter() {
		return itsAdv_Filter;
	}

	public void setAdv_NcbiGi(boolean NcbiGi) {
		this.itsAdv_NcbiGi = NcbiGi;
	}

	public boolean getAdv_NcbiGi() {
		return itsAdv_NcbiGi;
	}

	public String getOutputFormat() {
		return itsOutputFormat;
	}

	public void setOutputFormat(String itsOutputFormat) {
		this.itsOutputFormat = itsOutputFormat;
	}

	public double getThrshldEVal() {
		return itsThrshldEVal;
	}

	public void setThrshldEVal(double itsThrshldEVal) {
		this.itsThrshldEVal = itsThrshldEVal;
	}

	public void setRepeatValue(String repeatValue) {
		this.itsRepeatValue = repeatValue;
	}

	public String getRepeatValue() {
		return itsRepeatValue;
	}

	public void setScore(String Score) {
		this.itsScore = Score;
	}

	public String getScore() {
		return itsScore;
	}

	public void setMaxSeq(String MaxSeq) {
		this.itsMaxSeq = MaxSeq;
	}

	public String getMaxSeq() {
		return itsMaxSeq;
	}

	public void setGapCost(String GapCost) {
		this.itsGapCost = GapCost;
	}

	public String getGapCost() {
		return itsGapCost;
	}

	public void setGapCostIndex(int GapCostIndex) {
		this.itsGapCostIndex = GapCostIndex;
	}

	public int getGapCostIndex() {
		return itsGapCostIndex;
	}

	public void setWordSize(String WordSize) {
		this.itsWordSize = WordSize;
	}

	public String getWordSize() {
		return itsWordSize;
	}

	public void setOrganism(boolean organism) {
		this.isOrganism = organism;
	}

	public boolean isOrganism() {
		return isOrganism;
	}

}
