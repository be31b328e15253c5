/*
 * Builds the oligo-import data for one sequence number. For a SNP it starts empty; otherwise it
 * loads the SYBR Green candidate primer pairs and the stored primer pair from the database module.
 * init runs from the constructor and fills the candidate list, the two primer base strings (sense
 * at index 0, antisense at index 1) and the one-entry selected list. The getters then hand out
 * those same objects, so a caller's changes reach this import.
 */
package com.braderen.oligoproject.sybrgreen.data;

import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.ArrayList;
import java.util.List;

public class SYBRGreenImport implements IOligoImport {
	private int itsSeqNo;
	private boolean isSnp;
	private boolean isImported;
	private List itsPrimerList;
	private List itsSelPrimerList = new ArrayList();
	private String[] itsPrimerSeq;
	public SYBRGreenImport(int seqNo, boolean isSnp) {
		this.itsSeqNo = seqNo;
		this.isSnp = isSnp;
		init();
	}
	/**
	 * itsSelPrimerList is created with the object and is not cleared here, so each non-SNP call
	 * adds one more selected pair, while the SNP branch leaves it empty.
	 */
	public void init() {
		if(isSnp){
			itsPrimerList = new ArrayList();
			itsPrimerSeq =new String[2] ;
			itsPrimerSeq[0]="";
			itsPrimerSeq[1]="";
			
			isImported = false;
		}else{
			itsPrimerList = DBModuleFactory.getSYBRGreenPrimerModule().getTPrimerPairList(itsSeqNo);
			PrimerPair primerPair = DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPair(itsSeqNo);
			String primerSense =primerPair.getSensePrimer().getBases();
			String primerAS=primerPair.getAntiSensePrimer().getBases();
			itsPrimerSeq =new String[2] ;
			itsPrimerSeq[0]=primerSense;
			itsPrimerSeq[1]=primerAS;
			
			// selected pair: zero-based sense start, antisense start shifted back by its length
			TPrimerPair selPrimerPair = new TPrimerPair();
			selPrimerPair.iB0 = primerPair.getSensePrimer().getstartPos()-1;
			selPrimerPair.iL0 = primerPair.getSensePrimer().getLength();
			selPrimerPair.iL1=primerPair.getAntiSensePrimer().getLength();
			// Example: an antisense startPos of 120 with length 20 gives iB1 = 100, and a sense
			// startPos of 10 gives iB0 = 9.
			selPrimerPair.iB1 = primerPair.getAntiSensePrimer().getstartPos()-selPrimerPair.iL1;
			itsSelPrimerList.add(selPrimerPair);
			// Imported means at least one candidate pair came back; the selected pair is added
			// either way.
			if (itsPrimerList.size() != 0) {
				isImported = true;
			} else {
				isImported = false;
			}
		}		
	}
	public List getAllOligoList() {
		return itsPrimerList;
	}
	public String[] getOligoSeq()
	{
	    return itsPrimerSeq;
	}
	public List getSelectedOlgo() {
		return itsSelPrimerList;
	}

	public boolean isImported() {
		return isImported;
	}
	public void setImported(boolean imported) {
		isImported = imported;
	}   

}
