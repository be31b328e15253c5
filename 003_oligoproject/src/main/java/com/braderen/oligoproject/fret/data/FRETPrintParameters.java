/*
 * Builds, from a set of on/off flags, the index-aligned lists that say which probe columns and
 * which parameter columns a printed or exported report shows. Callers first supply the two
 * column-name maps through setColNamesHashMap and setParamColNamesHashMap, set the flags, then
 * call addSelColumn. addSelColumn rebuilds every list and, for selector 38, hands the parameter
 * side to fillAllParamLists. Each database column reference is the map's TABLENAME value, a dot,
 * then the mapped column name; headers come from PrintBundle and units from the string constants.
 * The getters hand out the built lists, and the list setters let a caller replace them outright.
 */
package com.braderen.oligoproject.fret.data;

import com.braderen.common.print.PrintBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable holder whose flags all default to true, so a fresh instance selects every optional
 * column that addSelColumn checks.
 */
public class FRETPrintParameters implements Serializable {


    /**
     * Flags read by addSelColumn decide whether the matching optional probe column, and in
     * per-column mode its parameter columns, are added.
     */
    private boolean isProdQuality = true;
    protected boolean isRating = true;
    private boolean isPosition = true;
    private boolean isLength = true;
    private boolean isTM = true;
    private boolean isGCPer = true;
    private boolean isInternalHairpinDg = true;
    private boolean is3EndHairpinDg = true;
    private boolean isInternalSelfDimerDg = true;
    private boolean is3EndSelfDimerDg = true;
    private boolean isRunLength = true;

    // Probe related lists
    List itsProbeUnitList;
    /**
     * The three param lists stay index-aligned: entry i of the DB column, header and unit lists
     * describes the same parameter column.
     */
    private List itsProbeParamHeaderList;
    private List itsProbeParamUnitsList;
    private List itsProbeParamDBColsList;
    /**
     * The probe header list is not aligned one-to-one with itsProbeDBColsList: the probe-type and
     * sense-type columns share the first header, so the column list is always one entry longer
     * than the header and unit lists.
     */
    private List itsHeaderList;
    private List itsProbeDBColsList;

    // HashMaps holding the database column names
    protected HashMap itsColNamesHashMap;
    /**
     * Parameter-table counterpart of itsColNamesHashMap. Both maps must be set before addSelColumn
     * runs, because it calls get on them directly and a null map raises a NullPointerException.
     */
    private HashMap itsParamColNamesHashMap;
    /**
     * Set by addSelColumn and read by its own branches. Any value other than 37 or 38 leaves the
     * three param lists empty.
     */
    private int itsParamToInclude;

    /**
     * Prefix such as "T." built from the param map's TABLENAME entry. fillAllParamLists reuses it,
     * so addSelColumn must have set it first.
     */
    private String itsParamTableName;

    /**
     * Unit strings stored in the unit lists beside each header; NO_UNIT marks columns that have no
     * unit.
     */
    final String TM_UNIT = "ºC";
    final String DG_UNIT = "ΔG";
    final String CAL_UNIT = "Kcal/Mol";
    final String LENGTH_UNIT = "bp";
    final String NO_UNIT = "na";

    /**
     * getter methods
     */
    public boolean isProdQuality() {
        return isProdQuality;
    }

    /**
     * setter methods
     */
    public void setIsProdQuality(boolean prodQuality) {
        isProdQuality = prodQuality;
    }

    /**
     * getter and setter methods
     */
    public boolean isRating() {
        return isRating;
    }

    public void setIsRating(boolean rating) {
        isRating = rating;
    }

    public boolean isPosition() {
        return isPosition;
    }

    public void setIsPosition(boolean position) {
        isPosition = position;
    }

    public boolean isLength() {
        return isLength;
    }

    public void setIsLength(boolean length) {
        isLength = length;
    }

    public boolean isTM() {
        return isTM;
    }

    public void setIsTM(boolean TM) {
        isTM = TM;
    }

    public boolean isGCPer() {
        return isGCPer;
    }

    public void setIsGCPer(boolean GCPer) {
        isGCPer = GCPer;
    }

    public boolean isInternalHairpinDg() {
        return isInternalHairpinDg;
    }

    public void setIsInternalHairpinDg(boolean internalHairpinDg) {
        isInternalHairpinDg = internalHairpinDg;
    }

    public boolean is3EndHairpinDg() {
        return is3EndHairpinDg;
    }

    public void setIs3EndHairpinDg(boolean hairpinDg) {
        is3EndHairpinDg = hairpinDg;
    }

    public boolean isInternalSelfDimerDg() {
        return isInternalSelfDimerDg;
    }

    public void setIsInternalSelfDimerDg(boolean selfDimerDg) {
        isInternalSelfDimerDg = selfDimerDg;
    }

    public boolean is3EndSelfDimerDg() {
        return is3EndSelfDimerDg;
    }

    public void setIs3EndSelfDimerDg(boolean selfDimerDg) {
        is3EndSelfDimerDg = selfDimerDg;
    }

    public boolean isRunLength() {
        return isRunLength;
    }

    public void setIsRunLength(boolean runLength) {
        isRunLength = runLength;
    }

    /**
     * Rebuilds all six lists from new ArrayLists, so repeated calls never accumulate entries, and
     * lists fetched earlier through the getters keep their old contents. Probe columns are
     * appended in a fixed order, with mandatory and flag-gated entries interleaved. Example with
     * every flag true and 37: the probe column list ends with 12 entries against 11 headers and 11
     * units, and each param list holds 7 entries.
     */
    protected void addSelColumn(int paramTablePos) {

        // decides which parameter table columns are added (37: per column, 38: all)
        this.itsParamToInclude = paramTablePos;

        // create list to store the all the given information, like Header, db column name
        itsProbeDBColsList = new ArrayList();
        itsHeaderList = new ArrayList();
        itsProbeUnitList = new ArrayList();

        // variable decides the TABLE from which parameter to pick
        itsParamTableName = itsParamColNamesHashMap.get("TABLENAME") + ".";

        itsProbeParamDBColsList = new ArrayList();
        itsProbeParamUnitsList = new ArrayList();
        itsProbeParamHeaderList = new ArrayList();

        // Probe columns use the probe map's own table name, kept separate from the parameter-table
        // prefix above.
        String tableName = itsColNamesHashMap.get("TABLENAME") + ".";

        // PROBE_TYPE and SENSE_TYPE share a single header and unit
        itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                "PROBETYPE"));
        itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                "SENSETYPE"));
        // Only one header and one unit are added for the two columns above; consumers must allow
        // for this offset when pairing columns with headers.
        itsHeaderList.add(PrintBundle.getValue("TYPE_OF_PROBE"));
        itsProbeUnitList.add(NO_UNIT);

        if (isProdQuality()) {
            // PROD_QUALITY
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "STATUS"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_STATUS"));
            itsProbeUnitList.add(NO_UNIT);
        }

        if (isRating()) {
            // RATING
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "RATING"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
            itsProbeUnitList.add(NO_UNIT);
        }

        // probe base sequence
        itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                "SEQBASE"));
        itsHeaderList.add(PrintBundle.getValue("EXPORT_PROBE_SEQ"));
        itsProbeUnitList.add(NO_UNIT);

        if (isPosition()) {
            // START POS
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "STARTPOS"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
            itsProbeUnitList.add(NO_UNIT);
        }

        if (isLength()) {
            // LENGTH
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "LENGTH"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
            itsProbeUnitList.add(LENGTH_UNIT);
            // Minimum and maximum length become two param columns that both carry
            // LENGTH_RANGE_LBL, which keeps the three param lists the same length.
            if (itsParamToInclude == 37) {
                // PROBE LENGTH RANGE (min and max)
                itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                        "PROBEMINLENGTH"));
                itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
                itsProbeParamUnitsList.add(LENGTH_UNIT);
                itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                        "PROBEMAXLENGTH"));
                itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
                itsProbeParamUnitsList.add(LENGTH_UNIT);
            }
        }

        if (isTM()) {
            // TM
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "TM"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_TM"));
            itsProbeUnitList.add(TM_UNIT);
            // Only in per-column mode do the TM difference and its tolerance join the param lists,
            // both under the same label and the TM unit.
            if (itsParamToInclude == 37) {
                // target probe TM DIFFERENCE
                itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                        "FRETPRMTMDIFF"));
                itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
                itsProbeParamUnitsList.add(TM_UNIT);
                // target probe TM DIFFERENCE TOLERANCE
                itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                        "FRETPRMTMDIFFTOLERANCE"));
                itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
                itsProbeParamUnitsList.add(TM_UNIT);
            }
        }

        // GC percentage has no matching parameter column, so only the probe lists grow here.
        if (isGCPer()) {
            // GC Percentage
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "GCPER"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_GC_PER"));
            itsProbeUnitList.add(NO_UNIT);
        }

        if (isInternalHairpinDg()) {
            // internal Hairpin Dg
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "HPDGINTR"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
            itsProbeUnitList.add(DG_UNIT);
            // The parameter column reuses the probe column's header key, so the report shows the
            // same label on both sides.
            if (itsParamToInclude == 37) {
                // internal hairpin Dg parameter
                itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                        "FRET_HAIRPININTERNALDG"));
                itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
                itsProbeParamUnitsList.add(DG_UNIT);
            }
        }

        if (isInternalSelfDimerDg()) {
            // internal self dimer Dg
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "DIMERDGINTR"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
            itsProbeUnitList.add(DG_UNIT);
            if (itsParamToInclude == 37) {
                // internal self dimer Dg parameter
                itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                        "FRET_SELFDIMERINTERNALDG"));
                itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
                itsProbeParamUnitsList.add(DG_UNIT);
            }
        }

        if (isRunLength()) {
            // RUN LENGTH
            itsProbeDBColsList.add(tableName + itsColNamesHashMap.get(
                    "RUNLENGTH"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
            itsProbeUnitList.add(NO_UNIT);
            // The run-length parameter takes NO_UNIT, like its probe column.
            if (itsParamToInclude == 37) {
                // max run length parameter
                itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                        "FRET_MAXRUNLEN"));
                itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
                itsProbeParamUnitsList.add(NO_UNIT);
            }
        }

        // In all-parameters mode the flags do not limit the parameter side: fillAllParamLists
        // replaces the still-empty param lists with the full set of seven, while the probe lists
        // stay as the flags chose.
        if (itsParamToInclude == 38) {

            // add all parameters to all the list
            fillAllParamLists();
        }


    } // end of addSelColumn method


    /**
     * getter methods
     */
    public List getProbeUnitList() {
        // Returns the field's list itself, not a copy, so caller changes are seen by later readers
        // until addSelColumn assigns a new list.
        return itsProbeUnitList;
    }

    public List getProbeParamHeaderList() {
        return itsProbeParamHeaderList;
    }

    public List getProbeParamUnitList() {
        return itsProbeParamUnitsList;
    }

    public List getProbeParamDBColsList() {
        return itsProbeParamDBColsList;
    }

    public List getHeaderList() {
        return itsHeaderList;
    }

    public List getProbeDBColsList() {
        return itsProbeDBColsList;
    }

    /**
     * setter methods
     */
    public void setProbeUnitList(List itsProbeUnitList) {
        // Replaces the list wholesale; a later addSelColumn call overwrites whatever was set here.
        this.itsProbeUnitList = itsProbeUnitList;
    }

    public void setProbeParamHeaderList(List probeParamHeaderList) {
        itsProbeParamHeaderList = probeParamHeaderList;
    }

    public void setProbeParamUnitList(List probeParamUnitList) {
        itsProbeParamUnitsList = probeParamUnitList;
    }

    public void setProbeParamDBColsList(List probeParamDBColsList) {
        itsProbeParamDBColsList = probeParamDBColsList;
    }

    public void setHeaderList(List headerList) {
        itsHeaderList = headerList;
    }

    public void setProbeDBColsList(List itsProbeDBColsList) {
        this.itsProbeDBColsList = itsProbeDBColsList;
    }

    /**
     * Allocates new param lists and appends the same seven parameter columns, in the same order
     * and with the same labels and units, that per-column mode adds when the length, TM, internal
     * hairpin, internal self-dimer and run-length flags are all on. It is public, but it reads
     * itsParamTableName and itsParamColNamesHashMap, so it expects the setup done by addSelColumn.
     */
    public void fillAllParamLists() {

        itsProbeParamDBColsList = new ArrayList();
        itsProbeParamUnitsList = new ArrayList();
        itsProbeParamHeaderList = new ArrayList();

        // Min and max length share LENGTH_RANGE_LBL, so all three lists gain one entry each per
        // column.
        itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                "PROBEMINLENGTH"));
        itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
        itsProbeParamUnitsList.add(LENGTH_UNIT);

        itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                "PROBEMAXLENGTH"));
        itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
        itsProbeParamUnitsList.add(LENGTH_UNIT);

        itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                "FRETPRMTMDIFF"));
        itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
        itsProbeParamUnitsList.add(TM_UNIT);

        itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                "FRETPRMTMDIFFTOLERANCE"));
        itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
        itsProbeParamUnitsList.add(TM_UNIT);

        itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                "FRET_HAIRPININTERNALDG"));
        itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
        itsProbeParamUnitsList.add(DG_UNIT);

        itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                "FRET_SELFDIMERINTERNALDG"));
        itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
        itsProbeParamUnitsList.add(DG_UNIT);

        itsProbeParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get(
                "FRET_MAXRUNLEN"));
        itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
        itsProbeParamUnitsList.add(NO_UNIT);

    }

    /**
     * Maps keys such as TABLENAME, STATUS or SEQBASE to probe-table names. The map is read only
     * while addSelColumn runs, so changing it later does not alter lists already built.
     */
    public void setColNamesHashMap(HashMap colNamesHashMap) {
        this.itsColNamesHashMap = colNamesHashMap;
    }

    /**
     * Does the same for the parameter table, supplying TABLENAME and the keys used for the
     * parameter columns.
     */
    public void setParamColNamesHashMap(HashMap paramColNamesHashMap) {
        this.itsParamColNamesHashMap = paramColNamesHashMap;
    }

}
