/*
 * Gathers the column, header and unit lists that a primer-and-sequence report needs into a
 * ReportInfo map keyed by integer section codes. The constructor gives each instance new primer,
 * sequence and advanced print parameter objects. getReportInfo first applies the column selections
 * and then copies the lists into the map. It adds the search-parameter sections and the BLAST
 * sections only when they are asked for. Last, it stores the project print info with the author
 * and comments. This parameter set has no probe parameters and no assay code.
 */
package com.braderen.oligoproject.primer.data;

import com.braderen.common.print.data.AdvPrintParameters;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.print.data.IOligoAssayPrintParam;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.io.Serializable;
import java.util.HashMap;

public class SYBRAssayPrintParam 
    extends OligoAssayPrintParam implements IOligoAssayPrintParam,Serializable {
    private boolean isBlastParamToInclude = false;
    private int itsSearchParamToInclude = 39;
    
    /**
     * Assigns new objects to the inherited primer, sequence and advanced parameter fields, which
     * getReportInfo reads.
     */
    public SYBRAssayPrintParam() {
        super();
        itsPrimerPrintParam = new PrimerPrintParameters();
        itsSeqPrintParam = new SequencePrintParameters();
        itsAdvPrintParam = new AdvPrintParameters();
    }
    
    /**
     * primerSelection is passed on to the primer parameters and also decides whether keys 22 to 36
     * are added. isBlastParamToInclude is the argument, not the field of the same name.
     */
    public ReportInfo getReportInfo(int primerSelection, 
                                    boolean isBlastParamToInclude) {
        // The selection calls come before any list is read, so every list copied below is fetched
        // after them.
        itsPrimerPrintParam.addSelColumn(primerSelection);
        itsSeqPrintParam.addSelColumn();
        ReportInfo Reportinfo = new ReportInfo();
        // Sequence data goes under key 2 for the columns and key 50 for the headers.
        Reportinfo.put(new Integer(2), 
                       itsSeqPrintParam.getSequenceDBColsList());
        Reportinfo.put(new Integer(50), 
                       itsSeqPrintParam.getHeaderList());
        // Key 3 holds the primer columns. Keys 10 to 18 come in sense, antisense and product
        // order: 10 to 12 hold columns, 13 to 15 headers and 16 to 18 units.
        Reportinfo.put(new Integer(3), 
                       itsPrimerPrintParam.getPrimerDBColsList());
        Reportinfo.put(new Integer(10), 
                       itsPrimerPrintParam.getSenseDBColsList());
        Reportinfo.put(new Integer(11), 
                       itsPrimerPrintParam.getAntiSenseDBColsList());
        Reportinfo.put(new Integer(12), 
                       itsPrimerPrintParam.getProductDBColsList());        
          
        Reportinfo.put(new Integer(13), 
                       itsPrimerPrintParam.getSenseHeaderList());
        Reportinfo.put(new Integer(14), 
                       itsPrimerPrintParam.getAntiSenseHeaderList());      
        Reportinfo.put(new Integer(15), 
                       itsPrimerPrintParam.getProductHeaderList());        
          
        Reportinfo.put(new Integer(16), 
                       itsPrimerPrintParam.getSenseUnitsList());
        Reportinfo.put(new Integer(17), 
                       itsPrimerPrintParam.getAntiSenseUnitsList());      
        Reportinfo.put(new Integer(18), 
                       itsPrimerPrintParam.getProductUnitsList());
          
        // The primer headers are added through addHeaderList rather than put under a numeric key.
        Reportinfo.addHeaderList(itsPrimerPrintParam.getHeaderList());          
        // search option and parameter columns are skipped for selection 39
        if(primerSelection != 39) {
          // Keys 22 to 36 are five triples of column names, headers and units. They cover, in
          // order: search options, primer parameters, advanced primer parameters, product
          // parameters and advanced product parameters.
          Reportinfo.put(new Integer(22), 
                         itsPrimerPrintParam.getPrimerSearchOptionsParamDBColNamesList());
          Reportinfo.put(new Integer(23), 
                         itsPrimerPrintParam.getPrimerSearchOptionsParamHeaderList());
          Reportinfo.put(new Integer(24), 
                         itsPrimerPrintParam.getPrimerSearchOptionsParamUnitsList());
          Reportinfo.put(new Integer(25), 
                         itsPrimerPrintParam.getPrimerParamDBColNamesList());
          Reportinfo.put(new Integer(26), 
                         itsPrimerPrintParam.getPrimerParamHeaderList());
          Reportinfo.put(new Integer(27), 
                         itsPrimerPrintParam.getPrimerParamUnitsList());
          Reportinfo.put(new Integer(28), 
                         itsPrimerPrintParam.getPrimerAdvParamDBColNamesList());
          Reportinfo.put(new Integer(29), 
                         itsPrimerPrintParam.getPrimerAdvParamHeaderList());
          Reportinfo.put(new Integer(30), 
                         itsPrimerPrintParam.getPrimerAdvParamUnitsList());
          Reportinfo.put(new Integer(31), 
                         itsPrimerPrintParam.getProductParamDBColNamesList());
          Reportinfo.put(new Integer(32), 
                         itsPrimerPrintParam.getProductParamHeaderList());
          Reportinfo.put(new Integer(33), 
                         itsPrimerPrintParam.getProductParamUnitsList());
          Reportinfo.put(new Integer(34), 
                         itsPrimerPrintParam.getProductAdvParamDBColNamesList());
          Reportinfo.put(new Integer(35), 
                         itsPrimerPrintParam.getProductAdvParamHeaderList());
          Reportinfo.put(new Integer(36), 
                         itsPrimerPrintParam.getProductAdvParamUnitsList());
        }
        
        // Keys 47 to 49 are copied from the map that prepareBlastSearchParams returns, and any key
        // missing from that map is put as null.
        if(isBlastParamToInclude){
            HashMap blastInfo; 
            blastInfo = prepareBlastSearchParams();
            Reportinfo.put(new Integer(47), 
                           blastInfo.get(new Integer(47)));
            Reportinfo.put(new Integer(48), 
                           blastInfo.get(new Integer(48)));
            Reportinfo.put(new Integer(49), 
                           blastInfo.get(new Integer(49)));
        }
        // The inherited project print info is changed in place before it is stored under key 46,
        // so the stored object carries this author and these comments.
        itsProjectPrintInfo.setAuthor(itsAdvPrintParam.getAuthorName());
        itsProjectPrintInfo.setComments(itsAdvPrintParam.getComments()) ;
        Reportinfo.put(new Integer(46), itsProjectPrintInfo);         
        return Reportinfo;          
        
    }
    
    /**
     * Returns -1 rather than an assay code.
     */
    public int getAssayName() {
        return -1;
    }
    
    /**
     * Always null, so callers must handle the absence of probe parameters.
     */
    public Object getProbeParameters(){
        return null;
    }
}
