/*
 * Adds an organism and molecule-type rule on top of the ORF check, and runs it only when that
 * check passes.
 */
package com.braderen.oligoproject.sequence.control;

import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.MSGBundle;

public class OrganismVerifier 
extends ORFVerifier{
	public OrganismVerifier(){
		super();
	}

	public boolean verify(NSequence nsequence){
		boolean bResult = super.verify(nsequence);
		if(bResult){
			bResult = verifyOrganismMoleculeType(nsequence);
		}
		
		return bResult;
	}

	protected boolean verifyOrganismMoleculeType(NSequence nsequence){
		String strOrganism = nsequence.getOrganism();

		// Eukaryotic sequences need MRNA in the molecule type. Bacterial or archaeal ones accept
		// MRNA or DNA. Any other organism is rejected.
		boolean bResult = false;
		String strMolType = nsequence.getMoleculeType();
		//Organism이 Eukaryota인 경우 mRNA만 허용한다.
		if(strOrganism.indexOf("Eukaryota")!=-1){
			if((strMolType.indexOf("MRNA")!=-1)){
				bResult = true;
			}

		}else if(strOrganism.indexOf("Bacteria")!=-1||strOrganism.indexOf("Archaea")!=-1){
			if((strMolType.indexOf("MRNA")!=-1)||(nsequence.getMoleculeType().indexOf("DNA")!=-1)){
				bResult = true;
			}
		}

		if(!bResult){
			// Only the message changes; the error key stays NO_START_STOP from the parent
			// constructor.
			itsErrorMsg =MSGBundle.getValue("NOT_SUPPORTED_ORGANISM");
		}

		return bResult;
	}

};
