/*
 * Builds the column, header and unit lists that a primer report or export reads, from a set of
 * on/off flags and two maps that turn logical keys into database column names. The flags and the
 * mode number come from the constructor defaults or the setters, and the two maps and the report
 * info come through their own setters. addSelColumn then rebuilds every list in one pass, and the
 * getters hand the lists out. Each selected measure adds one entry at the same index to a column
 * list, a PrintBundle header list and a units list, so each triple stays parallel. A second group
 * of triples describes search parameters from a separate parameter table, filled either per
 * selected measure or in full by fillAllParamLists.
 */
package com.braderen.oligoproject.primer.data;

import com.braderen.common.print.PrintBundle;
import com.braderen.oligoproject.general.data.ReportInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The output lists are null until addSelColumn first runs and keep their contents until the next
 * call, so changing a flag or a map afterwards has no effect until addSelColumn is called again.
 * Getters return the stored list objects themselves, so a caller that edits one changes what every
 * later caller sees.
 */
public class PrimerPrintParameters implements Serializable {
    /**
     * Java serialization compares this stamp when reading a stored instance, so changing it makes
     * instances written earlier unreadable by this class.
     */
    static final long serialVersionUID = 2328982819077318500L;
    /**
     * Holds the product, sense and antisense column names joined in that order; unlike the
     * parameter lists it is not transient, so it is kept through serialization.
     */
    private List itsPrimerDBColsList;
    /**
     * Transient, like every parameter list below: Java serialization skips it, so a deserialized
     * copy holds null here until addSelColumn runs again. The search-option triple always gets
     * exactly four entries when filled.
     */
    private transient List itsPrimerSearchOptionsParamDBColsList;
    private transient List itsPrimerSearchOptionsParamHeadersList;
    private transient List itsPrimerSearchOptionsParamUnitsList;
    /**
     * Primer parameter triple: the minimum and maximum length entries, then either target Tm or
     * target Ta with its tolerance, giving at most four entries.
     */
    private transient List itsPrimerParamDBColsList;
    private transient List itsPrimerParamHeadersList;
    private transient List itsPrimerParamUnitsList;
    /**
     * Primer advanced triple: one limit entry per selected energy, clamp or run-length measure, up
     * to seven entries.
     */
    private transient List itsPrimerAdvParamDBColsList;
    private transient List itsPrimerAdvParamHeadersList;
    private transient List itsPrimerAdvParamUnitsList;
    /**
     * Product parameter triple: the minimum and maximum product length pair, so it holds either
     * zero or two entries.
     */
    private transient List itsProductParamDBColsList;
    private transient List itsProductParamHeadersList;
    private transient List itsProductParamUnitsList;
    /**
     * Product advanced triple: the cross-dimer limits, plus the ambiguous-bases entry only when
     * fillAllParamLists builds it.
     */
    private transient List itsProductAdvParamDBColsList;
    private transient List itsProductAdvParamHeadersList;
    private transient List itsProductAdvParamUnitsList;
    /**
     * Header texts for itsPrimerDBColsList in the same product, sense, antisense order, so entry i
     * names column i. Sense and antisense use the same bundle keys, so a label such as the rating
     * header appears twice and headers can't serve as unique keys.
     */
    private List itsHeaderList;
    /**
     * Parameter table name with its trailing dot, saved by addSelColumn so fillAllParamLists can
     * prefix its columns without reading the map's TABLENAME again.
     */
    private String itsParamTableName;
    /**
     * Mode number: 37 adds the parameter entry tied to each selected measure, 38 replaces those
     * with the full fixed set, and any other value leaves every parameter list empty.
     */
    private int itsParamToInclude;
    /**
     * Per-group column lists copied from locals at the end of addSelColumn; sense and antisense
     * always start with the sequence column, so each holds at least one entry, while the product
     * list can be empty.
     */
    private List itsAntiSensePrimerDBColsList;
    private List itsSensePrimerDBColsList;
    private List itsProductDBColsList;
    private List itsAntiSensePrimerHeaderList;
    private List itsSensePrimerHeaderList;
    private List itsProductHeaderList;
    /**
     * Unit labels for temperatures, free energies, energy per mole, base-pair lengths and values
     * with no unit; the units lists receive these same texts written inline as literals.
     */
    final String TM_UNIT = "\u00baC";
    final String DG_UNIT = "\u0394G";
    final String CAL_UNIT = "Kcal/Mol";
    final String LENGTH_UNIT = "bp";
    final String NO_UNIT = "na";
    /**
     * Unit lists parallel to the sense, antisense and product column lists, e.g. a length entry
     * gets bp and a Tm entry gets ºC at the same index as its column.
     */
    private List itsAntiSenseUnitsList;
    private List itsSenseUnitsList;
    private List itsProductUnitsList;
    /**
     * Maps logical keys to result column names and must hold TABLENAME plus every key addSelColumn
     * reads. It has to be set before addSelColumn, whose first read would throw on a null map; an
     * absent key yields the text "null" in the column name, since HashMap.get returns null and
     * string concatenation prints it.
     */
    protected HashMap itsColNamesHashMap;
    /**
     * Same role for the search parameter table; its TABLENAME is read on every addSelColumn call,
     * even when no parameter entry is added.
     */
    protected HashMap itsParamColNamesHashMap;
    /**
     * When true, addSelColumn skips the 3' end hairpin columns and their parameter entry even if
     * that flag is on; it starts false.
     */
    private boolean isInternalFreeEngs;
    /**
     * Source of the TM_TA choice; it must hold a Boolean under that key before addSelColumn runs
     * in mode 37 with Tm selected, or in mode 38.
     */
    private ReportInfo itsReportInfo;
    /**
     * Selection flags, all true after construction; each one gates one block in addSelColumn,
     * which reads them through the getters.
     */
    protected boolean is3EndCrossDimerDg;
    protected boolean is3EndHairpinDg;
    protected boolean is3EndMaxDg;
    protected boolean is3EndSelfDimerDg;
    protected boolean isGCClamp;
    protected boolean isGCPer;
    protected boolean isInternalHairpinDg;
    protected boolean isInternalCrossDimerDg;
    protected boolean isInternalSelfDimerDg;
    protected boolean isLength;
    protected boolean isNoOfAmbiguousBases;
    protected boolean isPosition;
    protected boolean isProdLength;
    protected boolean isProdQuality;
    protected boolean isProdRating;
    protected boolean isProdTaOpt;
    protected boolean isProdTm;
    protected boolean isRating;
    protected boolean isRunLength;
    protected boolean isTM;

    public void setReportInfo(ReportInfo reportInfo) {
        this.itsReportInfo = reportInfo;
    }

    public ReportInfo getReportInfo() {
        return this.itsReportInfo;
    }

    public boolean is3EndCrossDimerDg() {
        return this.is3EndCrossDimerDg;
    }

    public boolean is3EndHairpinDg() {
        return this.is3EndHairpinDg;
    }

    public boolean is3EndMaxDg() {
        return this.is3EndMaxDg;
    }

    public boolean is3EndSelfDimerDg() {
        return this.is3EndSelfDimerDg;
    }

    public boolean isGCClamp() {
        return this.isGCClamp;
    }

    public boolean isGCPer() {
        return this.isGCPer;
    }

    public boolean isInternalHairpinDg() {
        return this.isInternalHairpinDg;
    }

    public boolean isInternalCrossDimerDg() {
        return this.isInternalCrossDimerDg;
    }

    public boolean isInternalSelfDimerDg() {
        return this.isInternalSelfDimerDg;
    }

    public boolean isLength() {
        return this.isLength;
    }

    public boolean isPosition() {
        return this.isPosition;
    }

    public boolean isProdLength() {
        return this.isProdLength;
    }

    public boolean isProdQuality() {
        return this.isProdQuality;
    }

    public boolean isProdRating() {
        return this.isProdRating;
    }

    public boolean isProdTaOpt() {
        return this.isProdTaOpt;
    }

    public boolean isProdTm() {
        return this.isProdTm;
    }

    public boolean isRating() {
        return this.isRating;
    }

    public boolean isRunLength() {
        return this.isRunLength;
    }

    public boolean isTM() {
        return this.isTM;
    }

    /**
     * Starts with every measure selected and mode 37, so an instance left unconfigured gives the
     * widest per-measure output: 7 product, 13 sense and 13 antisense columns while
     * isInternalFreeEngs stays false.
     */
    public PrimerPrintParameters() {
        this.is3EndCrossDimerDg = this.is3EndHairpinDg = this.is3EndMaxDg = this.is3EndSelfDimerDg = this.isGCClamp = this.isGCPer = this.isInternalHairpinDg = this.isInternalCrossDimerDg = this.isInternalSelfDimerDg = this.isLength = this.isNoOfAmbiguousBases = this.isPosition = this.isProdLength = this.isProdQuality = this.isProdRating = this.isProdTaOpt = this.isProdTm = this.isRating = this.isRunLength = this.isTM = true;
        this.itsParamToInclude = 37;
    }

    /**
     * Like every flag setter here it only stores the value; the lists change on the next
     * addSelColumn call.
     */
    public void setIs3EndCrossDimerDg(boolean is3EndCrossDimerDg) {
        this.is3EndCrossDimerDg = is3EndCrossDimerDg;
    }

    public void setIs3EndHairpinDg(boolean is3EndHairpinDg) {
        this.is3EndHairpinDg = is3EndHairpinDg;
    }

    public void setIs3EndMaxDg(boolean is3EndMaxDg) {
        this.is3EndMaxDg = is3EndMaxDg;
    }

    public void setIs3EndSelfDimerDg(boolean is3EndSelfDimerDg) {
        this.is3EndSelfDimerDg = is3EndSelfDimerDg;
    }

    public void setIsGCClamp(boolean isGCClamp) {
        this.isGCClamp = isGCClamp;
    }

    public void setIsGCPer(boolean isGCPer) {
        this.isGCPer = isGCPer;
    }

    public void setIsInternalHairpinDg(boolean isInternalHairpinDg) {
        this.isInternalHairpinDg = isInternalHairpinDg;
    }

    public void setIsInternalCrossDimerDg(boolean isInternalCrossDimerDg) {
        this.isInternalCrossDimerDg = isInternalCrossDimerDg;
    }

    public void setIsInternalSelfDimerDg(boolean isInternalSelfDimerDg) {
        this.isInternalSelfDimerDg = isInternalSelfDimerDg;
    }

    public void setIsLength(boolean isLength) {
        this.isLength = isLength;
    }

    public void setIsPosition(boolean isPosition) {
        this.isPosition = isPosition;
    }

    public void setIsProdLength(boolean isProdLength) {
        this.isProdLength = isProdLength;
    }

    public void setIsProdQuality(boolean isProdQuality) {
        this.isProdQuality = isProdQuality;
    }

    public void setIsProdRating(boolean isProdRating) {
        this.isProdRating = isProdRating;
    }

    public void setIsProdTaOpt(boolean isProdTaOpt) {
        this.isProdTaOpt = isProdTaOpt;
    }

    public void setIsProdTm(boolean isProdTm) {
        this.isProdTm = isProdTm;
    }

    public void setIsRating(boolean isRating) {
        this.isRating = isRating;
    }

    public void setIsRunLength(boolean isRunLength) {
        this.isRunLength = isRunLength;
    }

    public void setIsTM(boolean isTM) {
        this.isTM = isTM;
    }

    /**
     * Rebuilds every list from the current flags, maps and mode, then joins the group lists.
     * Within each group, the order of the blocks below sets the column order, so moving a block
     * changes the report layout; blocks for different groups can sit in any order because each
     * writes only to its own group's lists.
     */
    public void addSelColumn(int paramToInclude) {
        this.itsParamToInclude = paramToInclude;
        // Each list is replaced by a new object rather than cleared, so lists handed out by an
        // earlier call keep their old contents.
        this.itsHeaderList = new ArrayList();
        List senseHeaders = new ArrayList();
        List antiSenseHeaders = new ArrayList();
        List productHeaders = new ArrayList();
        List senseDBCols = new ArrayList();
        List antiSenseDBCols = new ArrayList();
        List productDBCols = new ArrayList();
        this.itsPrimerDBColsList = new ArrayList();
        this.itsAntiSenseUnitsList = new ArrayList();
        this.itsSenseUnitsList = new ArrayList();
        this.itsProductUnitsList = new ArrayList();
        this.itsPrimerSearchOptionsParamDBColsList = new ArrayList();
        this.itsPrimerSearchOptionsParamHeadersList = new ArrayList();
        this.itsPrimerSearchOptionsParamUnitsList = new ArrayList();
        this.itsPrimerParamDBColsList = new ArrayList();
        this.itsPrimerParamHeadersList = new ArrayList();
        this.itsPrimerParamUnitsList = new ArrayList();
        this.itsPrimerAdvParamDBColsList = new ArrayList();
        this.itsPrimerAdvParamHeadersList = new ArrayList();
        this.itsPrimerAdvParamUnitsList = new ArrayList();
        this.itsProductParamDBColsList = new ArrayList();
        this.itsProductParamHeadersList = new ArrayList();
        this.itsProductParamUnitsList = new ArrayList();
        this.itsProductAdvParamDBColsList = new ArrayList();
        this.itsProductAdvParamHeadersList = new ArrayList();
        this.itsProductAdvParamUnitsList = new ArrayList();
        // Both prefixes end in a dot, so with a table name P a key's column becomes P.COLUMN; this
        // line throws if the parameter map was never set.
        String paramTablePrefix = this.itsParamColNamesHashMap.get("TABLENAME") + ".";
        this.itsParamTableName = paramTablePrefix;
        String tablePrefix = this.itsColNamesHashMap.get("TABLENAME") + ".";
        // The sequence columns go in unconditionally, with the na unit, so index 0 of both the
        // sense and antisense lists is always the sequence.
        senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSESEQBASE"));
        antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTISEQBASE"));
        senseHeaders.add(PrintBundle.getValue("EXPORT_SENSE_SEQ"));
        antiSenseHeaders.add(PrintBundle.getValue("EXPORT_ANTI_SENSE_SEQ"));
        this.itsSenseUnitsList.add("na");
        this.itsAntiSenseUnitsList.add("na");
        // The four search options depend on no flag; they are added whenever the mode is 37.
        if (this.itsParamToInclude == 37) {
            this.itsPrimerSearchOptionsParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_CROSSHOMOLOGYAVOIDED"));
            this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("AVOID_CROSS_HOMOLOGY"));
            this.itsPrimerSearchOptionsParamUnitsList.add("na");
            this.itsPrimerSearchOptionsParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_TEMPLATESTRUCTAVOIDED"));
            this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("AVOID_TEMPLATE_SECONDARY_STRUCTURE"));
            this.itsPrimerSearchOptionsParamUnitsList.add("na");
            this.itsPrimerSearchOptionsParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_MULTIPLEXED"));
            this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("MULTIPLEXING"));
            this.itsPrimerSearchOptionsParamUnitsList.add("na");
            this.itsPrimerSearchOptionsParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_SEARCHLOCATION"));
            this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("SEARCH_LOCATION"));
            this.itsPrimerSearchOptionsParamUnitsList.add("na");
        }

        // Each primer block adds the same measure to sense and antisense, keeping both lists the
        // same length and order; with all flags on, rating lands at index 1, position at 2, length
        // at 3 and Tm at 4.
        if (this.isRating()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSERATING"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTIRATING"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_RATING"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_RATING"));
            this.itsSenseUnitsList.add("na");
            this.itsAntiSenseUnitsList.add("na");
        }

        if (this.isPosition()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSEPOS"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTIPOS"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_POS"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_POS"));
            this.itsSenseUnitsList.add("na");
            this.itsAntiSenseUnitsList.add("na");
        }

        // In mode 37 this also adds a minimum and maximum length pair; the maximum header is the
        // same label with " MAX " appended, so that suffix is the only thing telling the two
        // headers apart.
        if (this.isLength()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSELENGTH"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTILENGTH"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_LENGTH"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_LENGTH"));
            this.itsSenseUnitsList.add("bp");
            this.itsAntiSenseUnitsList.add("bp");
            if (this.itsParamToInclude == 37) {
                this.itsPrimerParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_OLIGOMINLENGTH"));
                this.itsPrimerParamHeadersList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
                this.itsPrimerParamUnitsList.add("bp");
                this.itsPrimerParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_OLIGOMAXLENGTH"));
                this.itsPrimerParamHeadersList.add(PrintBundle.getValue("LENGTH_RANGE_LBL") + " MAX ");
                this.itsPrimerParamUnitsList.add("bp");
            }
        }

        if (this.isTM()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSETM"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTITM"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_TM"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_TM"));
            this.itsSenseUnitsList.add("\u00baC");
            this.itsAntiSenseUnitsList.add("\u00baC");
            if (this.itsParamToInclude == 37) {
                // The cast unboxes the value, so an absent TM_TA entry throws NullPointerException
                // and a non-Boolean throws ClassCastException. True picks ideal Tm and its
                // tolerance, false picks ideal Ta and its tolerance; either way two ºC entries are
                // added and the tolerance header carries "+/-".
                if ((Boolean)this.itsReportInfo.getObj("TM_TA")) {
                    this.itsPrimerParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_IDEALTM"));
                    this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TM_LBL"));
                    this.itsPrimerParamUnitsList.add("\u00baC");
                    this.itsPrimerParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_TMTOLERANCE"));
                    this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TM_LBL") + "+/-");
                    this.itsPrimerParamUnitsList.add("\u00baC");
                } else {
                    this.itsPrimerParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_IDEALTA"));
                    this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TA_RADIOBTN"));
                    this.itsPrimerParamUnitsList.add("\u00baC");
                    this.itsPrimerParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_TATOLERANCE"));
                    this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TA_RADIOBTN") + "+/-");
                    this.itsPrimerParamUnitsList.add("\u00baC");
                }
            }
        }

        // The GC percent column is given the na unit rather than a percent unit.
        if (this.isGCPer()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSEGCPER"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTISENSEGCPER"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_GC_PER"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_GC_PER"));
            this.itsSenseUnitsList.add("na");
            this.itsAntiSenseUnitsList.add("na");
        }

        // In mode 37 the GC clamp adds one advanced entry, which stays first in the primer
        // advanced list because every other advanced entry is added after it.
        if (this.isGCClamp()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSEGCCLAMP"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTIGCCLAMP"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_GC_CLAMP"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_GC_CLAMP"));
            this.itsSenseUnitsList.add("na");
            this.itsAntiSenseUnitsList.add("na");
            if (this.itsParamToInclude == 37) {
                this.itsPrimerAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_MINGCCLAMP"));
                this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("MIN_GCCLAMP_LBL"));
                this.itsPrimerAdvParamUnitsList.add("na");
            }
        }

        // Each free-energy block follows one pattern: a ΔG column for both strands and, in mode
        // 37, one ΔG limit in the primer advanced list. With all flags on the advanced order
        // becomes GC clamp, 3' end limit, internal self dimer, internal hairpin, run length, 3'
        // hairpin, 3' self dimer.
        if (this.is3EndMaxDg()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSE3ENDDG"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTI3ENDDG"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_MAX_3END_DG"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_MAX_3END_DG"));
            this.itsSenseUnitsList.add("\u0394G");
            this.itsAntiSenseUnitsList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsPrimerAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER3ENDDGLIMIT"));
                this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("3END_LBL"));
                this.itsPrimerAdvParamUnitsList.add("\u0394G");
            }
        }

        if (this.isInternalSelfDimerDg()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSEDIMERDGINTR"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTIDIMERDGINTR"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
            this.itsSenseUnitsList.add("\u0394G");
            this.itsAntiSenseUnitsList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsPrimerAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_SELFDIMERINTERNALDG"));
                this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("INT_SELF_DIMER_LBL"));
                this.itsPrimerAdvParamUnitsList.add("\u0394G");
            }
        }

        if (this.isInternalHairpinDg()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSEHPDGINTR"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTIHPDGINTR"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
            this.itsSenseUnitsList.add("\u0394G");
            this.itsAntiSenseUnitsList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsPrimerAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_HAIRPININTERNALDG"));
                this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("INTERNAL_HAIRPIN_LBL"));
                this.itsPrimerAdvParamUnitsList.add("\u0394G");
            }
        }

        if (this.isRunLength()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSERUNLENGTH"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTIRUNLENGTH"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
            this.itsSenseUnitsList.add("na");
            this.itsAntiSenseUnitsList.add("na");
            if (this.itsParamToInclude == 37) {
                this.itsPrimerAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_MAXRUNLEN"));
                this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
                this.itsPrimerAdvParamUnitsList.add("na");
            }
        }

        // Product blocks fill only the product lists; with all flags on they give seven entries:
        // status, pair rating, length, Tm, optimal Ta, internal cross dimer, 3' cross dimer.
        if (this.isProdQuality()) {
            productDBCols.add(tablePrefix + this.itsColNamesHashMap.get("STATUS"));
            productHeaders.add(PrintBundle.getValue("EXPORT_PAIR_STATUS"));
            this.itsProductUnitsList.add("na");
        }

        if (this.isProdRating()) {
            productDBCols.add(tablePrefix + this.itsColNamesHashMap.get("PAIRRATING"));
            productHeaders.add(PrintBundle.getValue("EXPORT_PAIR_RATING"));
            this.itsProductUnitsList.add("na");
        }

        // In mode 37 this adds a product length pair, the second header marked by the " MAX "
        // suffix as in the primer length pair.
        if (this.isProdLength()) {
            productDBCols.add(tablePrefix + this.itsColNamesHashMap.get("PRODLENGTH"));
            productHeaders.add(PrintBundle.getValue("EXPORT_PROD_LENGTH"));
            this.itsProductUnitsList.add("bp");
            if (this.itsParamToInclude == 37) {
                this.itsProductParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_MINPRODUCTLENGTH"));
                this.itsProductParamHeadersList.add(PrintBundle.getValue("AMPLICON_LBL"));
                this.itsProductParamUnitsList.add("bp");
                this.itsProductParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_MAXPRODUCTLENGTH"));
                this.itsProductParamHeadersList.add(PrintBundle.getValue("AMPLICON_LBL") + " MAX ");
                this.itsProductParamUnitsList.add("bp");
            }
        }

        if (this.isProdTm()) {
            productDBCols.add(tablePrefix + this.itsColNamesHashMap.get("PRODTM"));
            productHeaders.add(PrintBundle.getValue("EXPORT_PROD_TM"));
            this.itsProductUnitsList.add("\u00baC");
        }

        if (this.isProdTaOpt()) {
            productDBCols.add(tablePrefix + this.itsColNamesHashMap.get("PRODTAOPT"));
            productHeaders.add(PrintBundle.getValue("EXPORT_PROD_TA"));
            this.itsProductUnitsList.add("\u00baC");
        }

        // The internal cross dimer is a pair-level measure, so it goes to the product lists and
        // the product advanced triple rather than to sense and antisense.
        if (this.isInternalCrossDimerDg()) {
            productDBCols.add(tablePrefix + this.itsColNamesHashMap.get("CROSSDIMERDGINTR"));
            productHeaders.add(PrintBundle.getValue("EXPORT_CROSS_DIMER_INTR_DG"));
            this.itsProductUnitsList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsProductAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_CROSSDIMERINTERNALDG"));
                this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("CDIMER_INTERNAL_LBL"));
                this.itsProductAdvParamUnitsList.add("\u0394G");
            }
        }

        // With isInternalFreeEngs true this block is skipped even when the flag is on, so with
        // everything else selected each strand has 12 columns instead of 13 and the 3' hairpin
        // limit is left out of the advanced list.
        if (!this.isInternalFreeEngs && this.is3EndHairpinDg()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSEHPDG3END"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTIHPDG3END"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_HP_DG_3END"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_HP_DG_3END"));
            this.itsSenseUnitsList.add("\u0394G");
            this.itsAntiSenseUnitsList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsPrimerAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_HAIRPIN3ENDDG"));
                this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("MAX_HAIRPIN_LBL"));
                this.itsPrimerAdvParamUnitsList.add("\u0394G");
            }
        }

        if (this.is3EndSelfDimerDg()) {
            senseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("SENSEDIMERDG3END"));
            antiSenseDBCols.add(tablePrefix + this.itsColNamesHashMap.get("ANTIDIMERDG3END"));
            senseHeaders.add(PrintBundle.getValue("EXPORT_DIMER_DG_3END"));
            antiSenseHeaders.add(PrintBundle.getValue("EXPORT_DIMER_DG_3END"));
            this.itsSenseUnitsList.add("\u0394G");
            this.itsAntiSenseUnitsList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsPrimerAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_SELFDIMER3ENDDG"));
                this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("SELF_DIMER_LBL"));
                this.itsPrimerAdvParamUnitsList.add("\u0394G");
            }
        }

        // Added after the internal cross dimer, so in mode 37 with both flags on the product
        // advanced list holds the internal entry at index 0 and the 3' end entry at index 1.
        if (this.is3EndCrossDimerDg()) {
            productDBCols.add(tablePrefix + this.itsColNamesHashMap.get("CROSSDIMERDG3END"));
            productHeaders.add(PrintBundle.getValue("EXPORT_CROSS_DIMER_3END_DG"));
            this.itsProductUnitsList.add("\u0394G");
            if (this.itsParamToInclude == 37) {
                this.itsProductAdvParamDBColsList.add(paramTablePrefix + this.itsParamColNamesHashMap.get("PRIMER_CROSSDIMER3ENDDG"));
                this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("CDIMER_3END_LBL"));
                this.itsProductAdvParamUnitsList.add("\u0394G");
            }
        }

        // The group lists are copied into new ArrayLists, so the per-group getters and the
        // combined list never share a list object and editing one leaves the other unchanged.
        this.itsSensePrimerDBColsList = new ArrayList(senseDBCols);
        this.itsAntiSensePrimerDBColsList = new ArrayList(antiSenseDBCols);
        this.itsProductDBColsList = new ArrayList(productDBCols);
        // Joined as product, sense, antisense: with all flags on and isInternalFreeEngs false,
        // indices 0 to 6 are product, 7 to 19 sense and 20 to 32 antisense, 33 columns in all.
        this.itsPrimerDBColsList.addAll(productDBCols);
        this.itsPrimerDBColsList.addAll(senseDBCols);
        this.itsPrimerDBColsList.addAll(antiSenseDBCols);
        this.itsAntiSensePrimerHeaderList = new ArrayList(antiSenseHeaders);
        this.itsSensePrimerHeaderList = new ArrayList(senseHeaders);
        this.itsProductHeaderList = new ArrayList(productHeaders);
        // Headers are joined in the same order as the columns, so header i always labels column i
        // of itsPrimerDBColsList.
        this.itsHeaderList.addAll(productHeaders);
        this.itsHeaderList.addAll(senseHeaders);
        this.itsHeaderList.addAll(antiSenseHeaders);
        // 38 lists every search parameter, regardless of the selected columns
        if (this.itsParamToInclude == 38) {
            // Runs last, after itsParamTableName has been set above; in mode 38 no per-measure
            // entries were added, since every such step checks for 37, so nothing is lost when the
            // lists are replaced.
            this.fillAllParamLists();
        }

    }

    /**
     * Replaces all five parameter triples with a fixed set, whatever the flags: 4 search options,
     * 4 primer parameters, 7 primer advanced, 2 product and 3 product advanced entries. It reads
     * itsParamTableName, which only addSelColumn sets, so called first on its own every column
     * name starts with "null"; the parameter map and report info must also be set.
     */
    public void fillAllParamLists() {
        this.itsPrimerSearchOptionsParamDBColsList = new ArrayList();
        this.itsPrimerSearchOptionsParamHeadersList = new ArrayList();
        this.itsPrimerSearchOptionsParamUnitsList = new ArrayList();
        this.itsPrimerParamDBColsList = new ArrayList();
        this.itsPrimerParamHeadersList = new ArrayList();
        this.itsPrimerParamUnitsList = new ArrayList();
        this.itsPrimerAdvParamDBColsList = new ArrayList();
        this.itsPrimerAdvParamHeadersList = new ArrayList();
        this.itsPrimerAdvParamUnitsList = new ArrayList();
        this.itsProductParamDBColsList = new ArrayList();
        this.itsProductParamHeadersList = new ArrayList();
        this.itsProductParamUnitsList = new ArrayList();
        this.itsProductAdvParamDBColsList = new ArrayList();
        this.itsProductAdvParamHeadersList = new ArrayList();
        this.itsProductAdvParamUnitsList = new ArrayList();
        // The search options match the mode-37 entries, so a search-options section has the same
        // layout in either mode.
        this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_CROSSHOMOLOGYAVOIDED"));
        this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("AVOID_CROSS_HOMOLOGY"));
        this.itsPrimerSearchOptionsParamUnitsList.add("na");
        this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_TEMPLATESTRUCTAVOIDED"));
        this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("AVOID_TEMPLATE_SECONDARY_STRUCTURE"));
        this.itsPrimerSearchOptionsParamUnitsList.add("na");
        this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_MULTIPLEXED"));
        this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("MULTIPLEXING"));
        this.itsPrimerSearchOptionsParamUnitsList.add("na");
        this.itsPrimerSearchOptionsParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_SEARCHLOCATION"));
        this.itsPrimerSearchOptionsParamHeadersList.add(PrintBundle.getValue("SEARCH_LOCATION"));
        this.itsPrimerSearchOptionsParamUnitsList.add("na");
        this.itsPrimerParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_OLIGOMINLENGTH"));
        this.itsPrimerParamHeadersList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
        this.itsPrimerParamUnitsList.add("bp");
        this.itsPrimerParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_OLIGOMAXLENGTH"));
        this.itsPrimerParamHeadersList.add(PrintBundle.getValue("LENGTH_RANGE_LBL") + " MAX ");
        this.itsPrimerParamUnitsList.add("bp");
        // Same TM_TA rule as in addSelColumn: it needs a non-null Boolean, true gives the Tm pair
        // and false the Ta pair.
        if ((Boolean)this.itsReportInfo.getObj("TM_TA")) {
            this.itsPrimerParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_IDEALTM"));
            this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TM_LBL"));
            this.itsPrimerParamUnitsList.add("\u00baC");
            this.itsPrimerParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_TMTOLERANCE"));
            this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TM_LBL") + "+/-");
            this.itsPrimerParamUnitsList.add("\u00baC");
        } else {
            this.itsPrimerParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_IDEALTA"));
            this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TA_RADIOBTN"));
            this.itsPrimerParamUnitsList.add("\u00baC");
            this.itsPrimerParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_TATOLERANCE"));
            this.itsPrimerParamHeadersList.add(PrintBundle.getValue("TARGET_TA_RADIOBTN") + "+/-");
            this.itsPrimerParamUnitsList.add("\u00baC");
        }

        // The primer advanced entries keep the order mode 37 gives with all flags on, even though
        // the two 3' end entries come later in this method, so consumers see the same order from
        // either mode.
        this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_MINGCCLAMP"));
        this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("MIN_GCCLAMP_LBL"));
        this.itsPrimerAdvParamUnitsList.add("na");
        this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER3ENDDGLIMIT"));
        this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("3END_LBL"));
        this.itsPrimerAdvParamUnitsList.add("\u0394G");
        this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_SELFDIMERINTERNALDG"));
        this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("INT_SELF_DIMER_LBL"));
        this.itsPrimerAdvParamUnitsList.add("\u0394G");
        this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_HAIRPININTERNALDG"));
        this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("INTERNAL_HAIRPIN_LBL"));
        this.itsPrimerAdvParamUnitsList.add("\u0394G");
        this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_MAXRUNLEN"));
        this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
        this.itsPrimerAdvParamUnitsList.add("na");
        this.itsProductParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_MINPRODUCTLENGTH"));
        this.itsProductParamHeadersList.add(PrintBundle.getValue("AMPLICON_LBL"));
        this.itsProductParamUnitsList.add("bp");
        this.itsProductParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_MAXPRODUCTLENGTH"));
        this.itsProductParamHeadersList.add(PrintBundle.getValue("AMPLICON_LBL") + " MAX ");
        this.itsProductParamUnitsList.add("bp");
        this.itsProductAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_CROSSDIMERINTERNALDG"));
        this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("CDIMER_INTERNAL_LBL"));
        this.itsProductAdvParamUnitsList.add("\u0394G");
        // This entry has no counterpart in addSelColumn; it sits between the two cross-dimer
        // entries, giving three product advanced entries here against at most two in mode 37.
        this.itsProductAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_MAXAMPLICONN"));
        this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
        this.itsProductAdvParamUnitsList.add("na");
        // isInternalFreeEngs is not checked here, so the 3' end hairpin limit is listed even when
        // addSelColumn would leave it out.
        this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_HAIRPIN3ENDDG"));
        this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("MAX_HAIRPIN_LBL"));
        this.itsPrimerAdvParamUnitsList.add("\u0394G");
        this.itsPrimerAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_SELFDIMER3ENDDG"));
        this.itsPrimerAdvParamHeadersList.add(PrintBundle.getValue("SELF_DIMER_LBL"));
        this.itsPrimerAdvParamUnitsList.add("\u0394G");
        this.itsProductAdvParamDBColsList.add(this.itsParamTableName + this.itsParamColNamesHashMap.get("PRIMER_CROSSDIMER3ENDDG"));
        this.itsProductAdvParamHeadersList.add(PrintBundle.getValue("CDIMER_3END_LBL"));
        this.itsProductAdvParamUnitsList.add("\u0394G");
    }

    /**
     * Returns the live combined list; it is null before the first addSelColumn and replaced on
     * every later call.
     */
    public List getPrimerDBColsList() {
        return this.itsPrimerDBColsList;
    }

    public List getHeaderList() {
        return this.itsHeaderList;
    }

    /**
     * Returns the antisense copy, which is independent of the combined list built from the same
     * local list.
     */
    public List getAntiSenseDBColsList() {
        return this.itsAntiSensePrimerDBColsList;
    }

    public List getSenseDBColsList() {
        return this.itsSensePrimerDBColsList;
    }

    public List getProductDBColsList() {
        return this.itsProductDBColsList;
    }

    /**
     * Units lists are filled in place rather than copied, so this is the very object addSelColumn
     * built.
     */
    public List getAntiSenseUnitsList() {
        return this.itsAntiSenseUnitsList;
    }

    public List getSenseUnitsList() {
        return this.itsSenseUnitsList;
    }

    public List getProductUnitsList() {
        return this.itsProductUnitsList;
    }

    public List getAntiSenseHeaderList() {
        return this.itsAntiSensePrimerHeaderList;
    }

    public List getSenseHeaderList() {
        return this.itsSensePrimerHeaderList;
    }

    public List getProductHeaderList() {
        return this.itsProductHeaderList;
    }

    /**
     * Parameter getters return empty lists when the mode is neither 37 nor 38, and null on a
     * deserialized copy until addSelColumn runs again.
     */
    public List getPrimerSearchOptionsParamDBColNamesList() {
        return this.itsPrimerSearchOptionsParamDBColsList;
    }

    public List getPrimerSearchOptionsParamHeaderList() {
        return this.itsPrimerSearchOptionsParamHeadersList;
    }

    public List getPrimerSearchOptionsParamUnitsList() {
        return this.itsPrimerSearchOptionsParamUnitsList;
    }

    public List getPrimerParamDBColNamesList() {
        return this.itsPrimerParamDBColsList;
    }

    public List getPrimerParamHeaderList() {
        return this.itsPrimerParamHeadersList;
    }

    public List getPrimerParamUnitsList() {
        return this.itsPrimerParamUnitsList;
    }

    public List getPrimerAdvParamDBColNamesList() {
        return this.itsPrimerAdvParamDBColsList;
    }

    public List getPrimerAdvParamHeaderList() {
        return this.itsPrimerAdvParamHeadersList;
    }

    public List getPrimerAdvParamUnitsList() {
        return this.itsPrimerAdvParamUnitsList;
    }

    public List getProductParamDBColNamesList() {
        return this.itsProductParamDBColsList;
    }

    public List getProductParamHeaderList() {
        return this.itsProductParamHeadersList;
    }

    public List getProductParamUnitsList() {
        return this.itsProductParamUnitsList;
    }

    public List getProductAdvParamDBColNamesList() {
        return this.itsProductAdvParamDBColsList;
    }

    public List getProductAdvParamHeaderList() {
        return this.itsProductAdvParamHeadersList;
    }

    public List getProductAdvParamUnitsList() {
        return this.itsProductAdvParamUnitsList;
    }

    /**
     * Stores the caller's map itself, so later edits the caller makes to it show up in the next
     * addSelColumn call.
     */
    public void setColNamesHashMap(HashMap colNamesHashMap) {
        this.itsColNamesHashMap = colNamesHashMap;
    }

    /**
     * Stored the same way; the next addSelColumn reads TABLENAME from it for itsParamTableName.
     */
    public void setParamColNamesHashMap(HashMap paramColNamesHashMap) {
        this.itsParamColNamesHashMap = paramColNamesHashMap;
    }
}
