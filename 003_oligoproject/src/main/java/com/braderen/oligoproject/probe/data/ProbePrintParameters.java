/*
 * Decides which probe result columns and probe search-parameter columns appear in a printed
 * report. Boolean flags, all true by default, select the columns. addSelColumn then rebuilds three
 * parallel lists for probe results (qualified database column, localized header, unit) and three
 * for search parameters. The selector value decides whether the parameter columns follow the
 * flags, cover every parameter or stay empty. Column names come from two maps that
 * setColNamesHashMap and setParamColNamesHashMap must supply first, and the list getters return
 * null until the first addSelColumn call.
 */
package com.braderen.oligoproject.probe.data;

import com.braderen.common.print.PrintBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProbePrintParameters
implements Serializable {
    static final long serialVersionUID = -6823678803678122177L;
    final String TM_UNIT = "\u00baC";
    final String DG_UNIT = "\u0394G";
    final String CAL_UNIT = "Kcal/Mol";
    final String LENGTH_UNIT = "bp";
    final String NO_UNIT = "na";
    /**
     * Parallel to itsProbeDBColsList and itsHeaderList: entry i is the unit of column i, with "na"
     * where no unit applies.
     */
    List itsProbeUnitList;
    /**
     * Selector from the last addSelColumn call: 37 adds parameter columns matching the enabled
     * flags, 38 adds all nine, and any other value leaves the parameter lists empty.
     */
    private int itsParamToInclude;
    /**
     * Kept only for its getter and setter; nothing in this class reads it while building lists.
     */
    private ProbePrintParameters itsProbePrintParameters;
    /**
     * The three parameter lists are index-aligned like the result lists and are rebuilt on every
     * addSelColumn call.
     */
    private List itsProbeParamDBColsList;
    private List itsProbeParamUnitsList;
    private List itsProbeParamHeaderList;
    private List itsProbeDBColsList;
    private ArrayList itsHeaderList;
    /**
     * Parameter table prefix including the trailing dot, cached by addSelColumn so
     * fillAllParamLists can build the same qualified names.
     */
    private String itsParamTableName;
    /**
     * Maps logical keys such as TABLENAME, TYPE or TM to the result table's real column names.
     */
    protected HashMap itsColNamesHashMap;
    private HashMap itsParamColNamesHashMap;
    /**
     * When a flag is true, addSelColumn adds its column; the type and sequence columns are added
     * regardless of any flag.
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

    public boolean isProdQuality() {
        return this.isProdQuality;
    }

    public void setIsProdQuality(boolean isProdQuality) {
        this.isProdQuality = isProdQuality;
    }

    public boolean isRating() {
        return this.isRating;
    }

    public void setIsRating(boolean isRating) {
        this.isRating = isRating;
    }

    public boolean isPosition() {
        return this.isPosition;
    }

    public void setIsPosition(boolean isPosition) {
        this.isPosition = isPosition;
    }

    public boolean isLength() {
        return this.isLength;
    }

    public void setIsLength(boolean isLength) {
        this.isLength = isLength;
    }

    public boolean isTM() {
        return this.isTM;
    }

    public void setIsTM(boolean isTM) {
        this.isTM = isTM;
    }

    public boolean isGCPer() {
        return this.isGCPer;
    }

    public void setIsGCPer(boolean isGCPer) {
        this.isGCPer = isGCPer;
    }

    public boolean isInternalHairpinDg() {
        return this.isInternalHairpinDg;
    }

    public void setIsInternalHairpinDg(boolean isInternalHairpinDg) {
        this.isInternalHairpinDg = isInternalHairpinDg;
    }

    public boolean is3EndHairpinDg() {
        return this.is3EndHairpinDg;
    }

    public void setIs3EndHairpinDg(boolean is3EndHairpinDg) {
        this.is3EndHairpinDg = is3EndHairpinDg;
    }

    public boolean isInternalSelfDimerDg() {
        return this.isInternalSelfDimerDg;
    }

    public void setIsInternalSelfDimerDg(boolean isInternalSelfDimerDg) {
        this.isInternalSelfDimerDg = isInternalSelfDimerDg;
    }

    public boolean is3EndSelfDimerDg() {
        return this.is3EndSelfDimerDg;
    }

    public void setIs3EndSelfDimerDg(boolean is3EndSelfDimerDg) {
        this.is3EndSelfDimerDg = is3EndSelfDimerDg;
    }

    public boolean isRunLength() {
        return this.isRunLength;
    }

    public void setIsRunLength(boolean isRunLength) {
        this.isRunLength = isRunLength;
    }

    /**
     * Returns a fixed label, not the flag values.
     */
    public String toString() {
        return "ReportablePropertyArr ";
    }

    /**
     * Rebuilds all six lists from scratch, so repeated calls do not accumulate entries. Each
     * selected column adds exactly one entry to each of its three lists, keeping them
     * index-aligned. With every flag true, the result lists get 11 entries: type, status, rating,
     * sequence, position, length, TM, GC, hairpin, dimer and run length. With selector 37 the
     * parameter lists get 9: 2 length, 4 TM, 1 hairpin, 1 dimer and 1 run length.
     */
    protected void addSelColumn(int aParamToInclude) {
        this.itsParamToInclude = aParamToInclude;
        this.itsProbeDBColsList = new ArrayList();
        this.itsHeaderList = new ArrayList();
        this.itsProbeUnitList = new ArrayList();
        // String.valueOf turns a missing TABLENAME into "null", giving the prefix "null." instead
        // of failing, and a missing column key appends "null". A null map throws
        // NullPointerException.
        String itsTableName = String.valueOf(String.valueOf(this.itsColNamesHashMap.get("TABLENAME"))) + ".";
        String paramTableName = String.valueOf(String.valueOf(this.itsParamColNamesHashMap.get("TABLENAME"))) + ".";
        this.itsParamTableName = paramTableName;
        // Qualified name is prefix plus mapped column; for example, table "P" with TYPE mapped to
        // "KIND" gives "P.KIND".
        this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("TYPE"));
        this.itsHeaderList.add(PrintBundle.getValue("TYPE_OF_PROBE"));
        this.itsProbeUnitList.add("na");
        // The parameter lists are reset before any flag is checked, so a disabled flag leaves no
        // entries from an earlier call.
        this.itsProbeParamDBColsList = new ArrayList();
        this.itsProbeParamUnitsList = new ArrayList();
        this.itsProbeParamHeaderList = new ArrayList();
        // The status and rating flags add result columns only, never parameter columns.
        if (this.isProdQuality()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("STATUS"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_STATUS"));
            this.itsProbeUnitList.add("na");
        }
        if (this.isRating()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("RATING"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
            this.itsProbeUnitList.add("na");
        }
        // The sequence column always sits after type, status and rating, so positions shift when
        // flags are off. For example, with status and rating both off, the sequence is entry 1
        // instead of 3.
        this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("SEQBASE"));
        this.itsHeaderList.add(PrintBundle.getValue("EXPORT_PROBE_SEQ"));
        this.itsProbeUnitList.add("na");
        if (this.isPosition()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("STARTPOS"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
            this.itsProbeUnitList.add("na");
        }
        if (this.isLength()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("LENGTH"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
            this.itsProbeUnitList.add("bp");
            // Minimum and maximum length both get the length-range header, so headers alone do not
            // tell these two columns apart; the column list does.
            if (this.itsParamToInclude == 37) {
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("PROBEMINLENGTH"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
                this.itsProbeParamUnitsList.add("na");
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
                this.itsProbeParamUnitsList.add("na");
            }
        }
        if (this.isTM()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("TM"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_TM"));
            this.itsProbeUnitList.add("\u00baC");
            // The TM flag adds four parameter columns at once, and only the third uses a different
            // header label from the other three.
            if (this.itsParamToInclude == 37) {
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_IDEALTM"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
                this.itsProbeParamUnitsList.add("\u00baC");
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_TMTOLERANCE"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
                this.itsProbeParamUnitsList.add("\u00baC");
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("TQPRMTMDIFF"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("TAQMAN_TARGET_TM_LBL"));
                this.itsProbeParamUnitsList.add("\u00baC");
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("TQPRMTMDIFFTOLERANCE"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
                this.itsProbeParamUnitsList.add("\u00baC");
            }
        }
        if (this.isGCPer()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("GCPER"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_GC_PER"));
            this.itsProbeUnitList.add("na");
        }
        if (this.isInternalHairpinDg()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("HPDGINTR"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
            this.itsProbeUnitList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_HAIRPININTERNALDG"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
                this.itsProbeParamUnitsList.add("\u0394G");
            }
        }
        if (this.isInternalSelfDimerDg()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("DIMERDGINTR"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
            this.itsProbeUnitList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_SELFDIMERINTERNALDG"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
                this.itsProbeParamUnitsList.add("\u0394G");
            }
        }
        if (this.isRunLength()) {
            this.itsProbeDBColsList.add(String.valueOf(String.valueOf(itsTableName)) + this.itsColNamesHashMap.get("RUNLENGTH"));
            this.itsHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
            this.itsProbeUnitList.add("na");
            if (this.itsParamToInclude == 37) {
                this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(paramTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_MAXRUNLEN"));
                this.itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
                this.itsProbeParamUnitsList.add("na");
            }
        }
        // The 37-only branches added nothing here, so the parameter lists are still empty and then
        // receive all nine columns whatever the flags say.
        if (this.itsParamToInclude == 38) {
            this.fillAllParamLists();
        }
    }

    /**
     * Returns the live list, so a caller's changes stay visible until the next addSelColumn
     * replaces it.
     */
    public List getProbeUnitList() {
        return this.itsProbeUnitList;
    }

    public ProbePrintParameters getProbePrintParams() {
        return this.itsProbePrintParameters;
    }

    public void setProbePrintParams(ProbePrintParameters aProbePrintParameters) {
        this.itsProbePrintParameters = aProbePrintParameters;
    }

    public List getProbeParamHeaderList() {
        return this.itsProbeParamHeaderList;
    }

    public List getProbeParamUnitList() {
        return this.itsProbeParamUnitsList;
    }

    public List getProbeParamDBColsList() {
        return this.itsProbeParamDBColsList;
    }

    public List getProbeDBColsList() {
        return this.itsProbeDBColsList;
    }

    public ArrayList getHeaderList() {
        return this.itsHeaderList;
    }

    /**
     * Resets the parameter lists and adds all nine parameter columns in a fixed order, ignoring
     * the flags. It relies on itsParamTableName, which only addSelColumn sets; if called earlier,
     * every name starts with "null.".
     */
    public void fillAllParamLists() {
        this.itsProbeParamDBColsList = new ArrayList();
        this.itsProbeParamUnitsList = new ArrayList();
        this.itsProbeParamHeaderList = new ArrayList();
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("PROBEMINLENGTH"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
        this.itsProbeParamUnitsList.add("na");
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
        this.itsProbeParamUnitsList.add("na");
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_IDEALTM"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
        this.itsProbeParamUnitsList.add("\u00baC");
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_TMTOLERANCE"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
        this.itsProbeParamUnitsList.add("\u00baC");
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("TQPRMTMDIFF"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("TAQMAN_TARGET_TM_LBL"));
        this.itsProbeParamUnitsList.add("\u00baC");
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("TQPRMTMDIFFTOLERANCE"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
        this.itsProbeParamUnitsList.add("\u00baC");
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_HAIRPININTERNALDG"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
        this.itsProbeParamUnitsList.add("\u0394G");
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_SELFDIMERINTERNALDG"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
        this.itsProbeParamUnitsList.add("\u0394G");
        this.itsProbeParamDBColsList.add(String.valueOf(String.valueOf(this.itsParamTableName)) + this.itsParamColNamesHashMap.get("TAQMAN_MAXRUNLEN"));
        this.itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
        this.itsProbeParamUnitsList.add("na");
    }

    /**
     * Stores the caller's map itself, so later changes to it affect the next addSelColumn.
     */
    public void setColNamesHashMap(HashMap aColNamesHashMap) {
        this.itsColNamesHashMap = aColNamesHashMap;
    }

    /**
     * Must contain TABLENAME as well as every parameter key that addSelColumn or fillAllParamLists
     * looks up.
     */
    public void setParamColNamesHashMap(HashMap aParamColNamesHashMap) {
        this.itsParamColNamesHashMap = aParamColNamesHashMap;
    }
}
