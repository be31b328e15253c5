/*
 * Turns a set of on/off column choices for beacon reports into three index-aligned lists for the
 * beacon table and three for the beacon parameter table. The beacon lists hold column names
 * qualified with the table name, headers from PrintBundle, and units. Callers first supply the two
 * column-name maps through the setters, then call addSelColumn with a parameter option, then read
 * the lists through the getters. Option 37 adds parameter columns only beside the selected beacon
 * columns, 38 replaces them with the full set from fillAllParamLists, and any other value leaves
 * them empty. The lists and maps are transient, so after deserialization they are null until set
 * again.
 */
package com.braderen.oligoproject.beacon.data;

import com.braderen.common.print.PrintBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class contains parameters specific to printing of the Beacon assay
 */
public class BeaconPrintParameters implements Serializable {
	/**
	 * serial version id
	 */
	static final long serialVersionUID = -745562643713228325L;

	/*
	 * Following parameters are used for setting the selection
	 */
	protected boolean isQuality = true;

	/**
	 * Every selection flag starts true, so without setter calls addSelColumn emits all twelve
	 * beacon columns.
	 */
	protected boolean isRating = true;

	private boolean isPosition = true;

	private boolean isLength = true;

	private boolean isProbeTM = true;

	private boolean isBeaconTM = true;

	private boolean isRunLength = true;

	private boolean isInternalSelfDimerDg = true;
	private boolean isInternalHairpinDg = true;

	protected boolean isInternalCrossDimerDg = true;

	/*
	 * Following is the list of units
	 */
	final String TM_UNIT = "\u00baC";

	final String DG_UNIT = "\u0394G";

	final String CAL_UNIT = "Kcal/Mol";

	final String LENGTH_UNIT = "bp";

	final String NO_UNIT = "na";

	/*
	 * Following lists are used to store the corresponding columns and Headers
	 */

	/*
	 * List to store selected beacon column names
	 */
	private transient List itsBeaconDBColsList;

	/**
	 * Holds one unit per entry of itsBeaconDBColsList, at the same index.
	 */
	private transient List itsBeaconUnitsList;

	/*
	 * List to store selected parameter column names
	 */
	private transient List itsBeaconParamDBColsList;

	/*
	 * list to store selected parameter headers
	 */
	private transient List itsParamHeaderList;

	/*
	 * list to store selected parameter units
	 */
	private transient List itsParamUnitsList;

	/*
	 * List to store selected column headers
	 */
	private transient List itsHeaderList;

	/*
	 * Hashmap of parameter table colnames strings
	 */
	private transient HashMap itsParamColNamesHashMap;

	/*
	 * Hashmap of colnames strings
	 */
	protected transient HashMap itsColNamesHashMap;

	/**
	 * Option deciding which parameter columns are included
	 */
	private int itsParamToInclude;

	/*
	 * String to store parameter table name followed by a dot
	 */
	private String itsParamTableName;

	public boolean isQuality() {
		return isQuality;
	}

	/**
	 * Setters only change the flag; the lists reflect it only after the next addSelColumn call.
	 */
	public void setIsQuality(boolean isQuality) {
		this.isQuality = isQuality;
	}

	public boolean isRating() {
		return isRating;
	}

	public void setIsRating(boolean isRating) {
		this.isRating = isRating;
	}

	public boolean isPosition() {
		return isPosition;
	}

	public void setIsPosition(boolean isPosition) {
		this.isPosition = isPosition;
	}

	public boolean isLength() {
		return isLength;
	}

	public void setIsLength(boolean isLength) {
		this.isLength = isLength;
	}

	public boolean isProbeTM() {
		return isProbeTM;
	}

	public void setIsProbeTM(boolean isProbeTM) {
		this.isProbeTM = isProbeTM;
	}

	public boolean isBeaconTM() {
		return isBeaconTM;
	}

	public void setIsBeaconTM(boolean isBeaconTM) {
		this.isBeaconTM = isBeaconTM;
	}

	public boolean isRunLength() {
		return isRunLength;
	}

	public void setIsRunLength(boolean isRunLength) {
		this.isRunLength = isRunLength;
	}

	public boolean isInternalSelfDimerDg() {
		return isInternalSelfDimerDg;
	}

	public void setIsInternalSelfDimerDg(boolean isInternalSelfDimerDg) {
		this.isInternalSelfDimerDg = isInternalSelfDimerDg;
	}

	public boolean isInternalHairpinDg() {
		return isInternalHairpinDg;
	}

	public void setIsInternalHairpinDg(boolean isInternalHairpinDg) {
		this.isInternalHairpinDg = isInternalHairpinDg;
	}

	public boolean isInternalCrossDimerDg() {
		return isInternalCrossDimerDg;
	}

	public void setIsInternalCrossDimerDg(boolean isInternalCrossDimerDg) {
		this.isInternalCrossDimerDg = isInternalCrossDimerDg;
	}

	/**
	 * To get toString of this class it will be used in debug prints
	 *
	 * @return a fixed description string
	 */
	public String toString() {
		String str = "ReportablePropertyArr ";
		return str;
	}

	/**
	 * Returns the selected column names list.
	 *
	 * @return List
	 */
	public List getBeaconDBColsList() {
		// Null until addSelColumn has run once; afterwards it is the list built by the most recent
		// call.
		return itsBeaconDBColsList;
	}

	/**
	 * Index-aligned with getBeaconDBColsList and getBeaconUnitsList; null before the first
	 * addSelColumn.
	 */
	public List getHeaderList() {
		return itsHeaderList;
	}

	/**
	 * This function creates the object of the lists, add the columns and their
	 * headers if selected
	 */
	protected void addSelColumn(int paramToInclude) {

		/*
		 * setting option deciding which parameter columns are included
		 */
		itsParamToInclude = paramToInclude;
		// All six lists are replaced rather than cleared, so lists handed out by an earlier call
		// keep their old contents and repeated calls never accumulate duplicates.
		itsBeaconDBColsList = new ArrayList();
		itsHeaderList = new ArrayList();
		itsBeaconUnitsList = new ArrayList();
		itsBeaconParamDBColsList = new ArrayList();
		itsParamHeaderList = new ArrayList();
		itsParamUnitsList = new ArrayList();

		/*
		 * Creating the column names
		 */
		itsParamTableName = itsParamColNamesHashMap.get("TABLENAME")
				+ ".";

		// Both maps must be set before this point, or the get calls throw NullPointerException; a
		// missing key is concatenated as the text null, so a map without TABLENAME yields names
		// starting with "null.". The parameter table prefix is computed whatever the option.
		String strTableName = itsColNamesHashMap.get("TABLENAME") + ".";

		// The type and beacon sequence columns are always added; each other column depends on its
		// flag, and every add writes a name, header and unit together so the three lists stay
		// index-aligned.
		itsBeaconDBColsList.add(strTableName
				+ itsColNamesHashMap.get("TYPE"));
		itsHeaderList.add(PrintBundle.getValue("TYPE_OF_PROBE"));
		itsBeaconUnitsList.add(NO_UNIT);

		// STATUS and BEACONRATING come before the sequence, so with both flags on the sequence is
		// the fourth column; turning either off shifts every later index by one.
		if (isQuality()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("STATUS"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_STATUS"));
			itsBeaconUnitsList.add(NO_UNIT);
		}

		if (isRating()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("BEACONRATING"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
			itsBeaconUnitsList.add(NO_UNIT);
		}

		itsBeaconDBColsList.add(strTableName
				+ itsColNamesHashMap.get("BEACONSEQ"));
		itsHeaderList.add(PrintBundle.getValue("EXPORT_BEACON_SEQ"));
		itsBeaconUnitsList.add(NO_UNIT);

		if (isPosition()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("BEACONPOS"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
			itsBeaconUnitsList.add(NO_UNIT);
		}

		if (isLength()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("LENGTH"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
			itsBeaconUnitsList.add(LENGTH_UNIT);

			// Option 37 parameter columns sit inside each flag's block, so they follow the beacon
			// selection: with every flag true this gives ten parameter columns, and with isLength
			// off only eight.
			if (itsParamToInclude == 37) {
				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("PROBEMINLENGTH"));
				itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL"));
				itsParamUnitsList.add(LENGTH_UNIT);

				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
				// The maximum column reuses the PROBE_LEN_LABEL text with a MAX suffix rather than
				// a bundle key of its own.
				itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL")
						+ " MAX ");
				itsParamUnitsList.add(LENGTH_UNIT);
			}
		}

		if (isProbeTM()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("PROBETM"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_PROBE_TM"));
			itsBeaconUnitsList.add(TM_UNIT);

			// Each TM selection contributes two parameter columns, the target value and its
			// tolerance, both in the TM unit.
			if (itsParamToInclude == 37) {
				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("IDEALPROBETM"));
				itsParamHeaderList.add(PrintBundle
						.getValue("TARGET_PRB_TM_LBL"));
				itsParamUnitsList.add(TM_UNIT);

				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("PROBETMTOLERANCE"));
				// The tolerance header is the target label with +/- appended.
				itsParamHeaderList.add(PrintBundle
						.getValue("TARGET_PRB_TM_LBL")
						+ "+/-");
				itsParamUnitsList.add(TM_UNIT);
			}

		}

		if (isBeaconTM()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("BEACONTM"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_BEACON_TM"));
			itsBeaconUnitsList.add(TM_UNIT);

			if (itsParamToInclude == 37) {
				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("IDEALBEACONTM"));
				itsParamHeaderList.add(PrintBundle
						.getValue("TARGET_BEACON_TM_LBL"));
				itsParamUnitsList.add(TM_UNIT);

				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("BEACONTMTOLERANCE"));
				itsParamHeaderList.add(PrintBundle
						.getValue("TARGET_BEACON_TM_LBL")
						+ "+/-");
				itsParamUnitsList.add(TM_UNIT);
			}

		}

		if (isRunLength()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("RUNLENGTH"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
			itsBeaconUnitsList.add(NO_UNIT);

			// Run length adds a single parameter column with no unit, unlike the paired length and
			// TM blocks.
			if (itsParamToInclude == 37) {
				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("BEACON_MAXRUNLEN"));
				itsParamHeaderList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
				itsParamUnitsList.add(NO_UNIT);
			}
		}
		if (isInternalSelfDimerDg()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("DIMERDGINTR"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
			itsBeaconUnitsList.add(DG_UNIT);

			if (itsParamToInclude == 37) {
				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("BEACON_SELFDIMERINTERNALDG"));
				itsParamHeaderList.add(PrintBundle
						.getValue("INTERNAL_SELF_DIMER_LBL"));
				itsParamUnitsList.add(DG_UNIT);
			}
		}
		if (isInternalHairpinDg()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("HPDGINTR"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
			itsBeaconUnitsList.add(DG_UNIT);

			if (itsParamToInclude == 37) {
				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("BEACON_HAIRPIN3ENDDG"));
				itsParamHeaderList.add(PrintBundle.getValue("INT_HAIRPIN_LBL"));
				itsParamUnitsList.add(DG_UNIT);
			}
		}
		if (isInternalCrossDimerDg()) {
			itsBeaconDBColsList.add(strTableName
					+ itsColNamesHashMap.get("CROSSDIMERDG"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_CROSS_DIMER_INTR_DG"));
			itsBeaconUnitsList.add(DG_UNIT);

			if (itsParamToInclude == 37) {
				itsBeaconParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("BEACON_CROSSDIMERDGLIMIT"));
				itsParamHeaderList.add(PrintBundle.getValue("CROSS_DIMER_LBL"));
				itsParamUnitsList.add(DG_UNIT);
			}
		}

		// option 38 includes every parameter column regardless of selection
		if (itsParamToInclude == 38) {
			// Option 38 discards the parameter lists built above and rebuilds all ten, so the
			// flags no longer affect parameter columns; beacon columns still follow the flags.
			fillAllParamLists();
		}

	}

	/**
	 * fill all parameter for each of the columns
	 */
	public void fillAllParamLists() {

		// Fresh lists are created here as well; this relies on itsParamTableName, which
		// addSelColumn sets, and on the parameter map being set, so it belongs after addSelColumn.
		itsBeaconParamDBColsList = new ArrayList();
		itsParamHeaderList = new ArrayList();
		itsParamUnitsList = new ArrayList();

		// Adds the ten parameter columns in the same order option 37 would produce with every flag
		// true, with matching headers and units at each index.
		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("PROBEMINLENGTH"));
		itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL"));
		itsParamUnitsList.add(LENGTH_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
		itsParamHeaderList
				.add(PrintBundle.getValue("PROBE_LEN_LABEL") + " MAX ");
		itsParamUnitsList.add(LENGTH_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("IDEALPROBETM"));
		itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
		itsParamUnitsList.add(TM_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("PROBETMTOLERANCE"));
		itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL")
				+ "+/-");
		itsParamUnitsList.add(TM_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("IDEALBEACONTM"));
		itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL"));
		itsParamUnitsList.add(TM_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("BEACONTMTOLERANCE"));
		itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL")
				+ "+/-");
		itsParamUnitsList.add(TM_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("BEACON_MAXRUNLEN"));
		itsParamHeaderList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
		itsParamUnitsList.add(NO_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("BEACON_SELFDIMERINTERNALDG"));
		itsParamHeaderList.add(PrintBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
		itsParamUnitsList.add(DG_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("BEACON_HAIRPIN3ENDDG"));
		itsParamHeaderList.add(PrintBundle.getValue("INT_HAIRPIN_LBL"));
		itsParamUnitsList.add(DG_UNIT);

		itsBeaconParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("BEACON_CROSSDIMERDGLIMIT"));
		itsParamHeaderList.add(PrintBundle.getValue("CROSS_DIMER_LBL"));
		itsParamUnitsList.add(DG_UNIT);
	}

	/**
	 * @return Returns the itsBeaconUnitsList.
	 */
	public List getBeaconUnitsList() {
		// Null until addSelColumn runs; index-aligned with the beacon column list.
		return itsBeaconUnitsList;
	}

	/**
	 * @return Returns the itsBeaconParamDBColsList.
	 */
	public List getBeaconParamDBColList() {
		// Empty after addSelColumn unless the option was 37 or 38; the header and unit for each
		// entry sit at the same index in the next two getters' lists.
		return itsBeaconParamDBColsList;
	}

	/**
	 * @return Returns the itsParamHeaderList.
	 */
	public List getParamHeaderList() {
		return itsParamHeaderList;
	}

	/**
	 * @return Returns the itsParamUnitsList.
	 */
	public List getParamUnitsList() {
		return itsParamUnitsList;
	}

	/**
	 * set the colnames hashmap of Beacon table
	 *
	 * @param colNamesHashMap
	 */
	public void setColNamesHashMap(HashMap colNamesHashMap) {
		// Stores the reference as given; addSelColumn reads TABLENAME and the beacon column keys
		// from it. Being transient, it must be set again after deserialization.
		itsColNamesHashMap = colNamesHashMap;
	}

	/**
	 * set the colnames hashmap of Beacon Parameter table
	 *
	 * @param paramColNamesHashMap
	 */
	public void setParamColNamesHashMap(HashMap paramColNamesHashMap) {
		// Likewise for the parameter table map; addSelColumn reads its TABLENAME on every call,
		// even when no parameter columns end up selected.
		itsParamColNamesHashMap = paramColNamesHashMap;
	}
}
