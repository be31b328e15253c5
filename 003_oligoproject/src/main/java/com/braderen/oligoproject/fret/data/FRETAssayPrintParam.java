/*
 * Gathers the print settings for a FRET assay report, bringing probe, primer, sequence and
 * advanced print parameters into one ReportInfo. The constructor creates a fresh parameter object
 * of each kind. getReportInfo first applies the column selection to them, then copies their column
 * names, headers and units into the ReportInfo under fixed integer keys, adds optional
 * search-parameter and blast blocks, and finally stores the project print info. getProbeParameters
 * exposes the FRET probe part to code that works through the common assay interface.
 */
package com.braderen.oligoproject.fret.data;

import com.braderen.common.print.data.AdvPrintParameters;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.print.data.IOligoAssayPrintParam;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.io.Serializable;
import java.util.HashMap;

public class FRETAssayPrintParam extends OligoAssayPrintParam implements 
IOligoAssayPrintParam , Serializable{
	
	/**
	 * A fixed serialVersionUID keeps saved instances readable as long as the serialized fields
	 * stay compatible.
	 */
	static final long serialVersionUID = 5936289735736137851L;
	
	private FRETPrintParameters itsFRETPrintParam;
	
	private boolean isBlastParamToInclude=false;
	
	/**
	 * The default of 39 is the same value that getReportInfo treats as leaving out the
	 * search-parameter block, keys 19 to 36.
	 */
	private int itsSearchParamToInclude = 39;
		
		/**
		 * The primer, sequence and advanced objects go into fields held by the parent class; each
		 * must be set here because getReportInfo dereferences all of them without null checks.
		 */
		public FRETAssayPrintParam() {
			itsFRETPrintParam = new FRETPrintParameters();
			itsPrimerPrintParam = new PrimerPrintParameters();
			itsSeqPrintParam = new SequencePrintParameters();
			itsAdvPrintParam = new AdvPrintParameters();
		} 
		
	/**
     * Returns report information containing database column names, column headers, column units
     * and project print information for sequence, primer, probe, blast and advanced print parameters
     * 
     * @param paramToInclude the search parameters to include
     * @param toIncludeBlast whether blast search parameters are included
     * @return ReportInfo printinfo object containing such above parameters
     */
    public ReportInfo getReportInfo(int paramToInclude,boolean toIncludeBlast) {
    	    	    	    	    	
    	    	// Column selection runs before any list is read, so the lists placed in the report
    	    	// below reflect paramToInclude; the sequence parameters take no argument and are
    	    	// selected independently of it.
    	    	itsFRETPrintParam.addSelColumn(paramToInclude);
    	    	itsPrimerPrintParam.addSelColumn(paramToInclude);
    	    	itsSeqPrintParam.addSelColumn();
    	    	
    	    	ReportInfo printinfo = new ReportInfo();
    	    	
    	    	// The integer keys are the contract with the report reader: 2 and 50 hold sequence
    	    	// columns and headers, 3 and 4 primer and probe columns, 10 to 18 the sense,
    	    	// anti-sense and product columns, headers and units, and 8 and 9 the FRET probe
    	    	// headers and units.
    	    	printinfo.put(new Integer(2),itsSeqPrintParam.getSequenceDBColsList());
    	    	printinfo.put(new Integer(50),itsSeqPrintParam.getHeaderList());
    	    	printinfo.put(new Integer(3),itsPrimerPrintParam.getPrimerDBColsList());
    	    	printinfo.put(new Integer(4),itsFRETPrintParam.getProbeDBColsList());
    	    	printinfo.addHeaderList(itsFRETPrintParam.getHeaderList());
    	    	printinfo.addHeaderList(itsPrimerPrintParam.getHeaderList());
    	        printinfo.put(new Integer(10),itsPrimerPrintParam.getSenseDBColsList());
    			printinfo.put(new Integer(11),itsPrimerPrintParam.getAntiSenseDBColsList());
    			printinfo.put(new Integer(12),itsPrimerPrintParam.getProductDBColsList());
    			printinfo.put(new Integer(13),itsPrimerPrintParam.getSenseHeaderList());
    			printinfo.put(new Integer(14),itsPrimerPrintParam.getAntiSenseHeaderList());
    			printinfo.put(new Integer(15),itsPrimerPrintParam.getProductHeaderList());
    			printinfo.put(new Integer(16),itsPrimerPrintParam.getSenseUnitsList());
    			printinfo.put(new Integer(17),itsPrimerPrintParam.getAntiSenseUnitsList());
    			printinfo.put(new Integer(18),itsPrimerPrintParam.getProductUnitsList());
    	    	printinfo.addHeaderList(itsFRETPrintParam.getHeaderList());
    	    	printinfo.addHeaderList(itsPrimerPrintParam.getHeaderList());
				printinfo.put(new Integer(8),itsFRETPrintParam.getHeaderList()); 
				printinfo.put(new Integer(9),itsFRETPrintParam.getProbeUnitList());
		

    	    
    			// Any value other than 39 adds keys 19 to 36: probe search parameters at 19 to 21,
    			// then primer search options, primer parameters, advanced primer options,
    			// primer-pair options and advanced primer-pair options, each as a column-name,
    			// header and unit triple. With paramToInclude equal to 39, none of these keys are
    			// added.
    			if(paramToInclude!=39){
    					//Probe search options and search parameters
    				printinfo.put(new Integer(19),itsFRETPrintParam.getProbeParamDBColsList());
    		        printinfo.put(new Integer(20),itsFRETPrintParam.getProbeParamHeaderList());
    		        printinfo.put(new Integer(21),itsFRETPrintParam.getProbeParamUnitList());
    		        //Primer search options and search parameters
    		        printinfo.put(new Integer(22), itsPrimerPrintParam.getPrimerSearchOptionsParamDBColNamesList());
    		        printinfo.put(new Integer(23), itsPrimerPrintParam.getPrimerSearchOptionsParamHeaderList());
    		        printinfo.put(new Integer(24), itsPrimerPrintParam.getPrimerSearchOptionsParamUnitsList());
    		        printinfo.put(new Integer(25), itsPrimerPrintParam.getPrimerParamDBColNamesList());
    		        printinfo.put(new Integer(26), itsPrimerPrintParam.getPrimerParamHeaderList());
    		        printinfo.put(new Integer(27), itsPrimerPrintParam.getPrimerParamUnitsList());
    		        //Primer advanced search options
    		        printinfo.put(new Integer(28), itsPrimerPrintParam.getPrimerAdvParamDBColNamesList());
    		        printinfo.put(new Integer(29), itsPrimerPrintParam.getPrimerAdvParamHeaderList());
    		        printinfo.put(new Integer(30), itsPrimerPrintParam.getPrimerAdvParamUnitsList());
    		        //Primer pair search options
    		        printinfo.put(new Integer(31), itsPrimerPrintParam.getProductParamDBColNamesList());
    		        printinfo.put(new Integer(32), itsPrimerPrintParam.getProductParamHeaderList());
    		        printinfo.put(new Integer(33), itsPrimerPrintParam.getProductParamUnitsList());
    		        //Primer pair advanced search options
    		        printinfo.put(new Integer(34), itsPrimerPrintParam.getProductAdvParamDBColNamesList());
    		        printinfo.put(new Integer(35), itsPrimerPrintParam.getProductAdvParamHeaderList());
    		        printinfo.put(new Integer(36), itsPrimerPrintParam.getProductAdvParamUnitsList());
    			}
            	if(toIncludeBlast){
            	
            		// prepareBlastSearchParams is inherited; only its entries under 47, 48 and 49
            		// are copied, and a key missing from that map is copied as null because
            		// HashMap.get returns null.
            		HashMap hmap=prepareBlastSearchParams();
            		printinfo.put(new Integer(47),hmap.get(new Integer(47)));
            		printinfo.put(new Integer(48),hmap.get(new Integer(48)));
            		printinfo.put(new Integer(49),hmap.get(new Integer(49)));
				} 
        		
        		// Author and comments are refreshed from the advanced print parameters on every
        		// call before the project print info is stored under key 46, so edits made between
        		// calls appear in the next report.
        		itsProjectPrintInfo.setAuthor(itsAdvPrintParam.getAuthorName());
				itsProjectPrintInfo.setComments(itsAdvPrintParam.getComments());
        		printinfo.put(new Integer(46),itsProjectPrintInfo);
        		    	    	       	
        return printinfo;
    }
    
    
    /**
     * Always returns -1; nothing in this class assigns the FRET assay a number.
     */
    public int getAssayName(){
		return -1;
	}
    
    /**
     * Returns the held FRETPrintParameters as an Object; this is the same instance that
     * getReportInfo writes its column selection into, so callers see those changes.
     */
    public Object getProbeParameters(){
    	return itsFRETPrintParam;
    }



	
}
