/*
 * Chooses which sequence fields go into an export and turns that choice into two lists: qualified
 * database column names and matching header labels. Flags come from the constructors or setters.
 * The key-to-column map must be supplied with setColNamesHashMap before addSelColumn builds the
 * lists. The two getters return null until addSelColumn has run.
 */
package com.braderen.oligoproject.sequence.data;

import com.braderen.oligoproject.MenuBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SequencePrintParameters implements Serializable {

	static final long serialVersionUID = -6197416524713212712L;

	/**
	 * All three flags start true, so the no-argument constructor selects every field; the
	 * two-argument constructor turns CDS info off instead.
	 */
	protected boolean isSeqLength = true;
	protected boolean isSeqDefinition = true;
	protected boolean isCDSInfo = true;

	protected HashMap itsColNamesHashMap;
	private List itsSeqDBColsList;
	private ArrayList itsHeaderList;

	public SequencePrintParameters() {
	}

	public SequencePrintParameters(boolean isSeqLength, boolean isSeqDefinition) {
		this(isSeqLength, isSeqDefinition, false);
	}

	public SequencePrintParameters(boolean isSeqLength,
			boolean isSeqDefinition, boolean isCDSInfo) {
		super();
		this.isSeqLength = isSeqLength;
		this.isSeqDefinition = isSeqDefinition;
		this.isCDSInfo = isCDSInfo;
	}

	//
	// get && set Methods
	//
	public void setSeqLength(boolean isSeqLength) {
		this.isSeqLength = isSeqLength;
	}

	public boolean isSeqLength() {
		return this.isSeqLength;
	}

	public void setSeqDefinition(boolean isSeqDefinition) {
		this.isSeqDefinition = isSeqDefinition;
	}

	public boolean isSeqDefinition() {
		return this.isSeqDefinition;
	}

	public void setCDSInfo(boolean isCDSInfo) {
		this.isCDSInfo = isCDSInfo;
	}

	public boolean isCDSInfo() {
		return this.isCDSInfo;
	}

	public ArrayList getHeaderList() {
		return itsHeaderList;
	}

	public List getSequenceDBColsList() {
		return itsSeqDBColsList;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Add columns to the table based on Options
	// ////////////////////////////////////////////////////////////////////////
	public void addSelColumn() {

		itsSeqDBColsList = new ArrayList();
		itsHeaderList = new ArrayList();

		// Prefix for every column: with TABLENAME "SEQ" and ACCNNO "ACC" the first column is
		// "SEQ.ACC". If no map was set, this line throws NullPointerException.
		String nSeqTableName = itsColNamesHashMap.get("TABLENAME")
				+ ".";

		// The accession number is always the first column and the first header.
		itsSeqDBColsList.add(nSeqTableName
				+ itsColNamesHashMap.get("ACCNNO"));
		itsHeaderList.add(MenuBundle.getValue("EXPORT_ACCESSION_NO"));

		if (isSeqDefinition() == true) {
			itsSeqDBColsList
					.add(nSeqTableName
							+ itsColNamesHashMap.get("DEFINITION"));
			itsHeaderList.add(MenuBundle.getValue("EXPORT_SEQ_DEF"));
		}


		if (isSeqLength() == true) {
			itsSeqDBColsList
					.add(nSeqTableName
							+ itsColNamesHashMap.get("SEQLENGTH"));
			itsHeaderList.add(MenuBundle.getValue("EXPORT_SEQ_LEN"));
		}

		// CDS info adds a header but no column, so the header list can be one entry longer than
		// the column list.
		if (isCDSInfo() == true) {
			itsHeaderList.add("SNP");
		}

	}

	public void setColNamesHashMap(HashMap colNamesHashMap) {
		this.itsColNamesHashMap = colNamesHashMap;
	}

}
