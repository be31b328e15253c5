/*
 * Gathers the probe, primer, sequence and advanced print settings for a probe assay and turns them
 * into a ReportInfo map keyed by small integers. getReportInfo first has the probe, primer and
 * sequence settings rebuild their column selections, then copies the resulting column, header and
 * unit lists into the map. Search-parameter lists are added only for some selector values, and
 * BLAST lists only on request. Author and comments from the advanced settings go into the project
 * print info last, which is stored under key 46.
 */
package com.braderen.oligoproject.probe.data;

import com.braderen.common.print.data.AdvPrintParameters;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.print.data.IOligoAssayPrintParam;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.io.Serializable;
import java.util.HashMap;

public class ProbeAssayPrintParam
extends OligoAssayPrintParam
implements IOligoAssayPrintParam,
Serializable {
    private boolean isBlastParamToInclude = false;
    private int itsSearchParamToInclude = 39;
    private ProbePrintParameters itsProbePrintParam;
    static final long serialVersionUID = -2627615883032071753L;

    /**
     * Only the probe settings field is declared in this class; the other three are inherited and
     * each gets a fresh default instance. The new probe settings have no column-name maps yet, so
     * they must be supplied through getProbeParameters before getReportInfo is called.
     */
    public ProbeAssayPrintParam() {
        this.itsProbePrintParam = new ProbePrintParameters();
        this.itsPrimerPrintParam = new PrimerPrintParameters();
        this.itsSeqPrintParam = new SequencePrintParameters();
        this.itsAdvPrintParam = new AdvPrintParameters();
    }

    /**
     * Precondition: both column-name maps of the probe settings must be set, because addSelColumn
     * reads them and a null map makes it throw. The selector is passed unchanged to the probe and
     * primer settings. For the probe settings, 37 and 38 produce parameter columns and any other
     * value leaves them empty.
     */
    public ReportInfo getReportInfo(int aSearchParamToInclude, boolean isBlastParamToInclude) {
        this.itsProbePrintParam.addSelColumn(aSearchParamToInclude);
        this.itsPrimerPrintParam.addSelColumn(aSearchParamToInclude);
        this.itsSeqPrintParam.addSelColumn();
        ReportInfo itsReportInfo = new ReportInfo();
        // Each key holds one list. For example, key 4 holds the probe's qualified column names and
        // keys 8 and 9 its headers and units. These three stay the same length because
        // addSelColumn appends to all three together.
        itsReportInfo.put(new Integer(2), this.itsSeqPrintParam.getSequenceDBColsList());
        itsReportInfo.put(new Integer(50), this.itsSeqPrintParam.getHeaderList());
        itsReportInfo.put(new Integer(3), this.itsPrimerPrintParam.getPrimerDBColsList());
        itsReportInfo.put(new Integer(4), this.itsProbePrintParam.getProbeDBColsList());
        // Probe headers go into the combined header list before primer headers, so their order
        // there follows these two calls.
        itsReportInfo.addHeaderList(this.itsProbePrintParam.getHeaderList());
        itsReportInfo.addHeaderList(this.itsPrimerPrintParam.getHeaderList());
        itsReportInfo.put(new Integer(10), this.itsPrimerPrintParam.getSenseDBColsList());
        itsReportInfo.put(new Integer(11), this.itsPrimerPrintParam.getAntiSenseDBColsList());
        itsReportInfo.put(new Integer(12), this.itsPrimerPrintParam.getProductDBColsList());
        itsReportInfo.put(new Integer(13), this.itsPrimerPrintParam.getSenseHeaderList());
        itsReportInfo.put(new Integer(14), this.itsPrimerPrintParam.getAntiSenseHeaderList());
        itsReportInfo.put(new Integer(15), this.itsPrimerPrintParam.getProductHeaderList());
        itsReportInfo.put(new Integer(16), this.itsPrimerPrintParam.getSenseUnitsList());
        itsReportInfo.put(new Integer(17), this.itsPrimerPrintParam.getAntiSenseUnitsList());
        itsReportInfo.put(new Integer(18), this.itsPrimerPrintParam.getProductUnitsList());
        itsReportInfo.put(new Integer(8), this.itsProbePrintParam.getHeaderList());
        itsReportInfo.put(new Integer(9), this.itsProbePrintParam.getProbeUnitList());
        // With the selector at 39, keys 19 to 36 are absent from the map, not present as empty
        // lists.
        if (aSearchParamToInclude != 39) {
            itsReportInfo.put(new Integer(19), this.itsProbePrintParam.getProbeParamDBColsList());
            itsReportInfo.put(new Integer(20), this.itsProbePrintParam.getProbeParamHeaderList());
            itsReportInfo.put(new Integer(21), this.itsProbePrintParam.getProbeParamUnitList());
            itsReportInfo.put(new Integer(22), this.itsPrimerPrintParam.getPrimerSearchOptionsParamDBColNamesList());
            itsReportInfo.put(new Integer(23), this.itsPrimerPrintParam.getPrimerSearchOptionsParamHeaderList());
            itsReportInfo.put(new Integer(24), this.itsPrimerPrintParam.getPrimerSearchOptionsParamUnitsList());
            itsReportInfo.put(new Integer(25), this.itsPrimerPrintParam.getPrimerParamDBColNamesList());
            itsReportInfo.put(new Integer(26), this.itsPrimerPrintParam.getPrimerParamHeaderList());
            itsReportInfo.put(new Integer(27), this.itsPrimerPrintParam.getPrimerParamUnitsList());
            itsReportInfo.put(new Integer(28), this.itsPrimerPrintParam.getPrimerAdvParamDBColNamesList());
            itsReportInfo.put(new Integer(29), this.itsPrimerPrintParam.getPrimerAdvParamHeaderList());
            itsReportInfo.put(new Integer(30), this.itsPrimerPrintParam.getPrimerAdvParamUnitsList());
            itsReportInfo.put(new Integer(31), this.itsPrimerPrintParam.getProductParamDBColNamesList());
            itsReportInfo.put(new Integer(32), this.itsPrimerPrintParam.getProductParamHeaderList());
            itsReportInfo.put(new Integer(33), this.itsPrimerPrintParam.getProductParamUnitsList());
            itsReportInfo.put(new Integer(34), this.itsPrimerPrintParam.getProductAdvParamDBColNamesList());
            itsReportInfo.put(new Integer(35), this.itsPrimerPrintParam.getProductAdvParamHeaderList());
            itsReportInfo.put(new Integer(36), this.itsPrimerPrintParam.getProductAdvParamUnitsList());
        }
        // Only keys 47 to 49 of the inherited BLAST map are copied; a key missing from that map is
        // stored here as null.
        if (isBlastParamToInclude) {
            HashMap itsHashMap = this.prepareBlastSearchParams();
            itsReportInfo.put(new Integer(47), itsHashMap.get(new Integer(47)));
            itsReportInfo.put(new Integer(48), itsHashMap.get(new Integer(48)));
            itsReportInfo.put(new Integer(49), itsHashMap.get(new Integer(49)));
        }
        // The inherited project print info is updated on each call and the same object is then
        // stored under key 46.
        this.itsProjectPrintInfo.setAuthor(this.itsAdvPrintParam.getAuthorName());
        this.itsProjectPrintInfo.setComments(this.itsAdvPrintParam.getComments());
        itsReportInfo.put(new Integer(46), this.itsProjectPrintInfo);
        return itsReportInfo;
    }

    /**
     * Always returns -1.
     */
    public int getAssayName() {
        return -1;
    }

    public Object getProbeParameters() {
        return this.itsProbePrintParam;
    }
}
